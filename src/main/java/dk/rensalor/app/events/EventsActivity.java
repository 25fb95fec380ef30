/*
 * Runs the events screen. onCreate builds a custom action bar title, a left sliding menu, an
 * EventsFragment as the main content, and a MenuListFragment as the secondary menu, which is wired
 * to the activity's observers. Lua scripts drive the screen through the @LuaExport methods: they
 * reload the fragment's list, set the updatingData flag, and rebuild the secondary menu. The flag
 * that setUpdating or showUpdating stores decides what the next reload does, so scripts set it
 * before they call reload. A back press first closes the fragment's search box and otherwise goes
 * to the observers as an event.
 */
package dk.rensalor.app.events;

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
import org.luaj.vm2.LuaValue;

public class EventsActivity extends XABaseActivity {

	private GridWebView webView;
	private TextView tv;

	private ExpandableHeightGridView gridview;
	private int height;

	private int width;

	private boolean landscape;

	private int divMaxValue;

	private int divMinValue;
	/**
	 * The left-menu fragment. It is created on first start and looked up again when the activity
	 * is restored from saved state.
	 */
	protected Fragment mFrag;
	/**
	 * When true, the next reload re-sends the filter instead of rebuilding the list, and that
	 * reload clears it.
	 */
	private boolean updatingData;

	public EventsActivity() {
		super(R.string.activity_title);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(1);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar1, null);
		tv = (TextView) v.findViewById(R.id.actionbar_title);
		// The inflated view is kept in tv and becomes the action bar's custom view below. The
		// orientation picks which layout parameters Settings applies to it.
		tv.setText("Arrangementer");

		int orien = getResources().getConfiguration().orientation;
		landscape = (orien == Configuration.ORIENTATION_LANDSCAPE);

		if (landscape) {
			Settings.setStaticABParamsLandscape(v, "Arrangementer");
		} else {
			Settings.setStaticABParamsPortrait(v, "Arrangementer");
		}

		actionBar.setCustomView(v);

		setBehindContentView(R.layout.menu_frame);
		// On a restore the framework re-creates the menu fragment itself, so adding it again would
		// stack a second copy. It is only looked up instead.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager()
					.beginTransaction();
			mFrag = new MenuBackgroundFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
		}

		setContentView(R.layout.content_frame);

		// Unlike the menu, the content fragment is replaced on every onCreate, whether or not the
		// activity is restored.
		Fragment grid = new EventsFragment(5);
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, grid).commit();

		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.menu_frame_two,
						new MenuListFragment(2, getObservers())).commit();

	}

	@Override
	public void clickEvent(View v) {
		toggle();
	}

	@Override
	public void onResume() {
		getObservers().onEvent("Resume");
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
		EventsFragment eventsFragment = (EventsFragment) getFragmentManager()
				.findFragmentById(R.id.content_frame);
		// An open search box takes the back press. The box is closed and the flag cleared, so the
		// next back press goes to the observers.
		if (eventsFragment.isShowSearch()) {
			eventsFragment.removeSearchBox();
			eventsFragment.setShowSearch(false);
		} else {
			// The default back handling is not invoked. What happens next is left to the
			// observers' "BackRequested" handler.
			getObservers().onEvent("BackRequested");
		}
	}

	@LuaExport
	public void reload() {
		EventsFragment eventsFragment = ((EventsFragment) getFragmentManager()
				.findFragmentById(R.id.content_frame));
		// In the normal case the list is fully rebuilt from the observers. With updatingData set,
		// the list is instead refreshed by a filter request with an empty keyword and include
		// false, and the flag is cleared. Without a fragment, nothing happens.
		if (!updatingData && eventsFragment != null) {
			eventsFragment.setGridviewAdapter(getObservers());
		} else if (eventsFragment != null) {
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
		// This method and setUpdating only store the flag that reload reads.
		updatingData = updating.checkboolean();
	}

	@LuaExport
	public void setUpdating(LuaBoolean updating) {
		updatingData = updating.checkboolean();
	}

	@LuaExport
	public void reloadItem(LuaInteger updating) {

	}

	@LuaExport
	public void toggleFilterForm(LuaBoolean toggle) {
	}

	@LuaExport
	public void setUserDetails(LuaTable resdata) {
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) LuaConverter
				.fromLuaValue(resdata);
	}

	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedIn) {
		// The fragment in the secondary frame was added in onCreate. Until it is attached the
		// lookup returns null, and the call is skipped.
		MenuListFragment menu = ((MenuListFragment) getFragmentManager()
				.findFragmentById(R.id.menu_frame_two));
		if (menu != null) {
			menu.setAdapter(loggedIn.toboolean());
		}
	}

	@LuaExport
	public void addEventItem(final LuaTable table) {

		// The title is read on a worker thread. A Toast needs a thread with a Looper, which this
		// plain thread lacks, so showing it is posted to the UI thread.
		new Thread(new Runnable() {
			public void run() {

				LuaValue value = table.get("title");
				final String title = value.tojstring();

				EventsActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(EventsActivity.this, title,
								Toast.LENGTH_SHORT).show();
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

	public void setTv(TextView tv) {
		this.tv = tv;
	}
}
