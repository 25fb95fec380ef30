/*
 * Shows the login screen inside a sliding-menu activity. onCreate builds a custom action bar, a
 * background fragment behind the content, the login form in the content frame and a side menu list
 * that starts logged out. Methods marked @LuaExport are called from Lua: they fill the user and
 * password fields, switch the side menu, or (updateLogin) send the typed values out through the
 * observers' LogInRequested event.
 */
package dk.rensalor.app.login;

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
import android.widget.EditText;
import android.widget.TextView;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class LoginActivity extends XABaseActivity {
	/**
	 * Background fragment in menu_frame. A fresh start creates it; after a restore it is looked up
	 * from the fragment manager, so the restored instance is reused.
	 */
	protected Fragment mFrag;
	private boolean landscape;

	public LoginActivity() {
		super(R.string.activity_title);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(
				1);
		
		// Create the ActionBar
		
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar1, null);
        
        TextView title = (TextView) v.findViewById(R.id.actionbar_title);
        title.setText("Log ind");
        actionBar.setCustomView(v);
        
		
		setBehindContentView(R.layout.menu_frame);
		// On restore the fragment manager re-creates the background fragment itself, so only a
		// fresh start makes a new one.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager()
					.beginTransaction();
			mFrag = new MenuBackgroundFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(
					R.id.menu_frame);
		}

		setContentView(R.layout.content_frame);

		// Only a fresh start adds the login fragment; a restored one keeps what was typed.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new LoginFragment()).commit();
		}

		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setSecondaryShadowDrawable(
				R.drawable.shadowright);
		
		// Unlike the other fragments, the menu list is replaced on every onCreate, including
		// restores, and always starts in the logged-out state (false).
		getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(5, false, this.getObservers())).commit();
		
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (landscape) {Settings.setStaticABParamsLandscape(v, "Log ind");} 
		else {Settings.setStaticABParamsPortrait(v, "Log ind");
	    }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    ActionBar actionBar = getActionBar();
	    LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new action bar view is inflated on each configuration change instead of reusing the
        // one from onCreate. Portrait and landscape each pick a Settings helper; any other
        // orientation value leaves the view as inflated.
        View v = inflator.inflate(R.layout.actionbar1, null); 
	    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	        Settings.setStaticABParamsLandscape(v, "Log ind");
	    }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	        Settings.setStaticABParamsPortrait(v, "Log ind");
	    }
	    actionBar.setCustomView(v);
	}
	

	
	public void onResume() {
		super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed without doing anything; every other item goes to the base
		// class.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void clickEvent(View v) {
		// The clicked view is ignored, so any view wired to this handler just toggles the menu.
		this.toggle();
	}

	/**
	 * Sends LogInRequested with the typed user name and password.
	 */
	@LuaExport
	public void updateLogin() {
		List<LuaValue> args = new ArrayList<LuaValue>();
		// Both fields are looked up in the activity's view tree, so the login fragment must
		// already be attached. Empty fields send empty strings, and the list order is user name
		// first, then password.
		args.add(LuaValue.valueOf(((EditText) findViewById(R.id.user_edit)).getText().toString()));
		args.add(LuaValue.valueOf(((EditText) findViewById(R.id.password_edit)).getText().toString()));
		getObservers().onEvent("LogInRequested", args);
	}

	@LuaExport
	public void setPassword(LuaString pass) {
		((EditText) findViewById(R.id.password_edit)).setText(pass.tojstring());
	}

	@LuaExport
	public void setUserName(LuaString userName) {
		((EditText) findViewById(R.id.user_edit)).setText(userName.tojstring());
	}

	@LuaExport
	public void setUserDetails(LuaTable resdata) {
		@SuppressWarnings("rawtypes")
		Map resmap = (Map) LuaConverter
				.fromLuaValue(resdata);
	}

	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedin) {
		MenuListFragment slideFrag = (MenuListFragment) getFragmentManager()
				.findFragmentById(R.id.menu_frame_two);
		// If no menu list fragment is in menu_frame_two, the call does nothing.
		if (slideFrag != null) {
			slideFrag.setAdapter(loggedin.toboolean());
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
