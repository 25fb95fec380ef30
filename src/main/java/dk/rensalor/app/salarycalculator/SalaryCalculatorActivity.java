/*
 * Hosts the salary calculator screen inside a sliding menu. The left side holds a
 * MenuBackgroundFragment, the right side a MenuListFragment, and the content area a
 * SalaryCalculatorFragment. The methods marked @LuaExport let a script drive the screen: each
 * looks up whichever fragment currently sits in the content or right menu frame and forwards the
 * call, doing nothing when that fragment is absent. Some of these methods have no body. Resume and
 * back presses are reported to the observers as events rather than handled locally, so the script
 * decides what they do.
 */
package dk.rensalor.app.salarycalculator;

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

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;

import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class SalaryCalculatorActivity extends XABaseActivity {
	protected Fragment mFrag;
	private boolean updatingData;
	private TextView tv;
	private boolean landscape;
	private int width;
	private int height;
	private int divMinValue;
	private int divMaxValue;

	public SalaryCalculatorActivity() {
		super(R.string.title_salary);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Get navigation drawer
		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(2);

		ActionBar actionBar = getActionBar();
		// Setting the options as one value turns off every other display option, so only the
		// custom view inflated below appears.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar1, null);
		tv = (TextView) v.findViewById(R.id.actionbar_title);
		tv.setText(getTitle());

		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; 

		if(landscape)
			Settings.setStaticABParamsLandscape(v, (String) getTitle());
		else
			Settings.setStaticABParamsPortrait(v, (String) getTitle());

		actionBar.setCustomView(v);

		setBehindContentView(R.layout.menu_frame);
		// On a fresh start the menu fragment is created. After a restore, the fragment manager has
		// already recreated it, so it is only looked up, which avoids a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager().beginTransaction();
			mFrag = new MenuBackgroundFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
		}


		setContentView(R.layout.content_frame);

		// This replacement runs on every onCreate, including restores, so a restored calculator
		// fragment is swapped for a new one.
		getFragmentManager().beginTransaction()
		.replace(R.id.content_frame, new SalaryCalculatorFragment(5)).commit();

		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(3, getObservers())).commit();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActionBar actionBar = getActionBar();
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar1, null);
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Here the title is a fixed string, not getTitle(). Orientations other than these two
			// install the view without configuring it.
			Settings.setStaticABParamsLandscape(v, "Lønberegner");
			
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			Settings.setStaticABParamsPortrait(v, "Lønberegner");
		}
		actionBar.setCustomView(v);
    }

	@Override
	public void onResume() {
		// The event is posted before super.onResume(), so observers react before the base
		// activity's own resume work.
		getObservers().onEvent("Resume");
		super.onResume();
	}



	@Override
	public void clickEvent(View view) {
		toggle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with nothing inflated gives an empty options menu.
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
		// super.onBackPressed() is never called, so back does not close the activity by itself.
		// What happens is up to the observers handling "BackRequested", and any exception they
		// throw is printed and ignored.
		try {
			getObservers().onEvent("BackRequested");
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@LuaExport
	public void setUpdating(LuaBoolean updatingBool) {
		// checkboolean() raises a LuaError when the script passes anything other than a boolean.
		updatingData = updatingBool.checkboolean();
	}

	@LuaExport
	public void reloadItem(LuaInteger id) {
		updatingData = id.toboolean();
	}

	@LuaExport
	public void beginUpdate() {
		// commit() runs transactions asynchronously, so a script call arriving before the content
		// transaction from onCreate executes finds no fragment and is dropped.
		SalaryCalculatorFragment salaryFragment = (SalaryCalculatorFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		if(salaryFragment != null)
			salaryFragment.startSalarySelectTable();
	}	

	@LuaExport
	public void endUpdate() {
	}
	
	@LuaExport
	public void addSubmitButton() {
		SalaryCalculatorFragment salaryFragment = (SalaryCalculatorFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		if(salaryFragment != null)
			salaryFragment.addCalculateButton();
	}
	
	@LuaExport
	public void addRetryButton(LuaTable buttonParams) {
	}

	@LuaExport
	public void addChangeViewButton(LuaTable buttonParams) {
		SalaryCalculatorFragment salaryFragment = (SalaryCalculatorFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		if(salaryFragment != null) 
			salaryFragment.addChangeToWebTableButton();
	}

	@LuaExport
	public void addParameter(LuaTable parameter) {
		SalaryCalculatorFragment salaryFragment = (SalaryCalculatorFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		if(salaryFragment != null) {
			// The unchecked cast expects the table to convert to a Map. The resulting select box
			// is appended to the fragment's list.
			Map<String, Object> paramMap = (Map<String, Object>) LuaConverter.fromLuaValue(parameter);
			SalarySelectBox salaryBox = new SalarySelectBox(paramMap);
			salaryFragment.addSalarySelectBox(salaryBox);
		}	
	}

	@LuaExport
	public void addResultTable(LuaTable luaTable) {
		SalaryCalculatorFragment salaryFragment = (SalaryCalculatorFragment) getFragmentManager().findFragmentById(R.id.content_frame);
		if(salaryFragment != null) {
			Map<String, Object> resultTableMap = (Map<String, Object>) LuaConverter.fromLuaValue(luaTable);
			// A missing "preamble" or "title" key passes null through. The whole map, not just
			// these two entries, is handed to the fragment.
			String preamble = (String)resultTableMap.get("preamble");
			String title = (String)resultTableMap.get("title");
			salaryFragment.inflateSalaryResultTable(title, preamble, resultTableMap);
		}
	}

	@LuaExport
	public void addResultText(LuaTable text) {
	}

	@LuaExport
	public void addResultImage(LuaTable img) {
	}

	@LuaExport
	public void updateResultImage(LuaTable img) {
		}

	@LuaExport
	public void clearResult(LuaValue resultId) {
		LuaConverter.fromLuaValue(resultId);
	}

	@LuaExport
	public void scrollToResult() {
		
	}

	@LuaExport
	public void setUserDetails(LuaTable details) {
		Map<String, Object> detailsMap = (Map<String, Object>) LuaConverter.fromLuaValue(details);
	}

	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedIn) {
		// In LuaJ, toboolean() is false only for nil and false. The result picks which adapter the
		// right menu list uses.
		boolean logged = loggedIn.toboolean();
		MenuListFragment menuFragment = (MenuListFragment) getFragmentManager().findFragmentById(R.id.menu_frame_two);
		if (menuFragment != null)
			menuFragment.setAdapter(logged);
	}

	@LuaExport
	public void closeMenu() {
		showContent();
	}
}
