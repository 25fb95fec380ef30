/*
 * Shows a single event screen. onCreate builds a custom action bar titled "Arrangement", puts
 * MenuBackgroundFragment behind the content, EventRegistrationFragment in content_frame, and a
 * MenuListFragment in the secondary menu that is handed the observer map. Resume and back presses
 * are reported to the observer map as named events instead of being handled here. The methods
 * marked LuaExport take luaj values and find the fragments by container id. Such a lookup can
 * return null before its transaction has committed, so they check for null before forwarding HTML
 * content or the logged-in flag.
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

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;
import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;

public class EventRegistrationActivity extends XABaseActivity {
	private boolean updatingData;
	protected Fragment mFrag;
	private TextView tv;
	private boolean landscape;

	public EventRegistrationActivity() {
		super(R.string.activity_title);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(1);
		ActionBar actionBar = getActionBar();
		// Passing a single flag replaces all other display options, so only the custom view set
		// below is shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means layout parameters declared on the XML root are not
		// applied.
		View v = inflater.inflate(R.layout.actionbar1, null);
		tv = (TextView) v.findViewById(R.id.actionbar_title);
		tv.setText("Arrangement");

		// Orientation is read once here. setTextSize takes scaled pixels, so the title is 22sp in
		// landscape and 26sp otherwise.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (landscape) {
			tv.setTextSize(22);
			Settings.setStaticABParamsLandscape(v, "Arrangement");
		} else {
			tv.setTextSize(26);
			Settings.setStaticABParamsPortrait(v, "Arrangement");
		}

		actionBar.setCustomView(v);

		setBehindContentView(R.layout.menu_frame);
		// A null bundle means a first start. After recreation the fragment manager has already
		// restored the menu fragment, so it is looked up instead of stacking a second one.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager().beginTransaction();
			mFrag = new MenuBackgroundFragment();

			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
		}
		// Unlike the menu above, the content fragment is replaced on every create, so a restored
		// one in content_frame gives way to a fresh instance.
		setContentView(R.layout.content_frame);
		// set the Above View
		getFragmentManager().beginTransaction().replace(R.id.content_frame, new EventRegistrationFragment(5))
				.commit();
		// set the Behind View
		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		// The menu list gets this activity's observer map, the same one that receives the Resume
		// and BackRequested events.
		this.getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(7, getObservers())).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActionBar actionBar = getActionBar();

		// A new action bar view is inflated on each change. tv and landscape still refer to the
		// onCreate view and orientation, and this view gets no text size from here.
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar1, null);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Settings.setStaticABParamsLandscape(v, "Arrangement");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Settings.setStaticABParamsPortrait(v, "Arrangement");
		}

		actionBar.setCustomView(v);
	}

	@Override
	public void clickEvent(View v) {
		// Calls toggle whichever view was clicked.
		toggle();
	}

	@Override
	public void onResume() {

		// Observers get Resume before super.onResume runs. A null map skips the event.
		XAObserverMap observers = this.getObservers();
		if (observers != null) {
			observers.onEvent("Resume");
		}
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated into the menu, but returning true still lets it show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action. Every other item goes to the base class.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// super is not called, so back does not finish the activity here and the observers decide.
		// Any exception, including one from a null observer map, is printed and swallowed.
		try {
			this.getObservers().onEvent("BackRequested");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@LuaExport
	public void reload() {

		// The cast assumes content_frame holds an EventRegistrationFragment. Null means it is not
		// attached yet.
		EventRegistrationFragment registrationFragment = (EventRegistrationFragment) this.getFragmentManager()
				.findFragmentById(R.id.content_frame);

	
			if (registrationFragment != null) {
			    registrationFragment.setGridviewAdapter(getObservers());
			}
	}

	@LuaExport
	public void getFromDB(LuaTable table) {
		table.get(0);
	}

	@LuaExport
	public void setContent(LuaString content) {
            
                // Converts the Lua string to Java and hands it to the fragment, which loads it as
                // HTML. content below takes the same path.
                EventRegistrationFragment registrationFragment = (EventRegistrationFragment) this.getFragmentManager()
				.findFragmentById(R.id.content_frame);
		if (registrationFragment != null) {
			registrationFragment.setContentWebView(content.tojstring());
		}

	}
        
        @LuaExport
	public void content(LuaString content) {
		EventRegistrationFragment registrationFragment = (EventRegistrationFragment) this.getFragmentManager()
				.findFragmentById(R.id.content_frame);
		if (registrationFragment != null) {
			registrationFragment.setContentWebView(content.tojstring());
		}
                
                
	}
   
        
        @LuaExport
        public LuaString getContent(){
            return LuaString.valueOf("content");
        }
        
        
	@LuaExport
	public void showUpdating(LuaBoolean updating) {
           
		// showUpdating and setUpdating both store the Java value of the flag in updatingData.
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
	public void setUserDetails(LuaTable resdata) {
		LuaConverter.fromLuaValue(resdata);
		
	}

	
	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedIn) {
		// The login flag goes to the menu list in the secondary container. If that fragment is not
		// attached yet, the call is dropped.
		MenuListFragment frag = (MenuListFragment) this.getFragmentManager().findFragmentById(R.id.menu_frame_two);
		if (frag != null) {
			frag.setAdapter(loggedIn.toboolean());
		}
	}

	/**
	 * Closes the menu; a closed menu stays closed.
	 */
	@LuaExport
	public void closeMenu() {
		showContent();
	}

}
