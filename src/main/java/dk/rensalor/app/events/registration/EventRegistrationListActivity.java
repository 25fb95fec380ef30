/*
 * Shows the event list screen with the same frame as the single-event screen: a custom action bar
 * titled "Arrangementer", the background menu, EventRegistrationListFragment as content, and a
 * MenuListFragment built with the observer map. Back presses first close the fragment's search box
 * and only then reach the observers. The LuaExport methods steer refreshes through the
 * updatingData flag. showUpdating or setUpdating set it, and the next reload either consumes it by
 * re-running the fragment's filter or, when it is clear, resets the grid adapter. addEventItem
 * reads a Lua table off the main thread and shows its title in a toast.
 */
package dk.rensalor.app.events.registration;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;
import dk.rensalor.views.ExpandableHeightGridView;
import dk.rensalor.views.GridWebView;

import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaTable;

public class EventRegistrationListActivity extends XABaseActivity {
	/**
	 * Flag read by reload and cleared when it was set.
	 */
	private boolean updatingData;
	protected Fragment mFrag;
	private TextView tv;
	private boolean landscape;
	private int width;
	private int height;
	private ExpandableHeightGridView gridview;
	private GridWebView webView;
	private int divMinValue;
	private int divMaxValue;

	public EventRegistrationListActivity() {
		super(R.string.activity_title);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// customize the SlidingMenu
		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(1);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar1, null);
		tv = (TextView) v.findViewById(R.id.actionbar_title);
		tv.setText("Arrangementer");
		// Unlike the single-event screen, the title keeps the layout's text size in both
		// orientations.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (landscape) {
			Settings.setStaticABParamsLandscape(v, "Arrangementer");

		} else {
			Settings.setStaticABParamsPortrait(v, "Arrangementer");
		}

		actionBar.setCustomView(v);

		setBehindContentView(R.layout.menu_frame);
		// Only a first start creates the background menu. After recreation the restored one is
		// reused.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager().beginTransaction();
			mFrag = new MenuBackgroundFragment();

			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
		}
		// The list fragment is replaced anew on each create, even after recreation.
		setContentView(R.layout.content_frame);
		// set the Above View
		getFragmentManager().beginTransaction().replace(R.id.content_frame, new EventRegistrationListFragment(5))
				.commit();
		// set the Behind View
		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);

		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		this.getFragmentManager().beginTransaction()
				.replace(R.id.menu_frame_two, new MenuListFragment(2, getObservers())).commit();
	}

	@Override
	public void clickEvent(View v) {
		toggle();
	}

	@Override
	public void onResume() {
		// Unlike the single-event screen there is no null check, so getObservers must return a map
		// here.
		this.getObservers().onEvent("Resume");
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		EventRegistrationListFragment eventsFragment = (EventRegistrationListFragment) this.getFragmentManager()
				.findFragmentById(R.id.content_frame);
		// Assumes content_frame holds the list fragment. With search shown, the first back removes
		// the box and clears the flag, and the next back raises BackRequested. super is never
		// called, so the default finish does not happen here.
		if (eventsFragment.isShowSearch()) {
			eventsFragment.removeSearchBox();
			eventsFragment.setShowSearch(false);
		} else {
			this.getObservers().onEvent("BackRequested");
		}
	}

	@LuaExport
	public void reload() {

		EventRegistrationListFragment eventsFragment = (EventRegistrationListFragment) this.getFragmentManager()
				.findFragmentById(R.id.content_frame);

		// For example, setUpdating(true) then reload clears the flag and runs filterEvents("",
		// false). A second reload then resets the adapter.
		if (!updatingData) {
			if (eventsFragment != null) {
				eventsFragment.setGridviewAdapter(getObservers());
			}
		} else {
			updatingData = false;
			eventsFragment.filterEvents("", false);
		}
	}

	@LuaExport
	public void getFromDB(LuaTable table) {
		table.get(0);
	}

	@LuaExport
	public void showUpdating(LuaBoolean updating) {
		this.updatingData = updating.checkboolean();

	}

	@LuaExport
	public void setUpdating(LuaBoolean updating) {
		this.updatingData = updating.checkboolean();
	}

	@LuaExport
	public void reloadItem(LuaInteger position) {
	}

	@LuaExport
	public void toggleFilterForm(LuaBoolean isOpen) {
	}

	@LuaExport
	public void setUserDetails(LuaTable resdata) {
		Map<String, String> list = (Map<String, String>) LuaConverter.fromLuaValue(resdata);

	}

	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedIn) {
		MenuListFragment frag = (MenuListFragment) this.getFragmentManager().findFragmentById(R.id.menu_frame_two);
		if (frag != null) {
			frag.setAdapter(loggedIn.toboolean());
		}
	}

	@LuaExport
	public void addEventItem(final LuaTable table) {

		// The table is read on a new thread. A Toast must be shown from the UI thread, so the
		// title is posted back with runOnUiThread.
		new Thread(new Runnable() {

			public void run() {

				// A missing title key yields nil, whose tojstring is the text "nil".
				final String title = table.get("title").tojstring();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(EventRegistrationListActivity.this, title, Toast.LENGTH_SHORT).show();
					}
				});

			}
		}).start();

	}

	@LuaExport
	public void closeMenu() {
		showContent();
	}

	public TextView getTv() {
		return tv;
	}

	/**
	 * Only the field changes. The action bar keeps the view set in onCreate.
	 */
	public void setTv(TextView tv) {
		this.tv = tv;
	}

}
