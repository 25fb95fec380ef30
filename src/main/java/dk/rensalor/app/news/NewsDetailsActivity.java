/*
 * Shows a single news article screen, built like the news list but with a NewsDetailsFragment as
 * content and a MenuListFragment constructed with row 6. The script layer sends the article body
 * through setContent or content, which pass it to the fragment's web view, and reload rebuilds the
 * fragment's grid. onConfigurationChanged replaces the action bar view after rotation, and back
 * presses go to the observers with any exception caught. attachMenuToViewController refreshes the
 * menu for the login state.
 */
package dk.rensalor.app.news;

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
import dk.rensalor.views.ExpandableHeightGridView;
import dk.rensalor.views.GridWebView;

import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;

public class NewsDetailsActivity extends XABaseActivity{
	private boolean updatingData;
	protected Fragment mFrag;
	private TextView tv;
	private ExpandableHeightGridView gridview;
	private int width;
	private int height;
	private boolean landscape;
	private GridWebView webView;
	private int divMinValue;
	private int divMaxValue;

	public NewsDetailsActivity() {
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

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar1, null);


		tv = (TextView) v.findViewById(R.id.actionbar_title);
		tv.setText("Nyhed");


		// Landscape uses a 22 title size, portrait 26.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if(landscape){
			tv.setTextSize(22.0f);
			Settings.setStaticABParamsLandscape(v,"Nyhed");
		}else{
			tv.setTextSize(26.0f);
			Settings.setStaticABParamsPortrait(v,"Nyhed");
		}
		actionBar.setCustomView(v);



		setBehindContentView(R.layout.menu_frame);

		// Only a fresh start adds the menu fragment; after recreation it is looked up from the
		// restored state.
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
		this.getFragmentManager()
		.beginTransaction()
		.replace(R.id.content_frame, new NewsDetailsFragment(5))
		.commit();

		this.getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		this.getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		// The menu has at most six rows, at positions 0–5, so 6 highlights none; 6 is still sent
		// as the first MenuSelected argument.
		this.getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(6, getObservers())).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		ActionBar actionBar = getActionBar();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated, so the title size set in onCreate does not carry over.
		View v = inflater.inflate(R.layout.actionbar1, null);
		// For any orientation other than landscape or portrait, the new view is installed without
		// either parameter set.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Settings.setStaticABParamsLandscape(v,"Nyhed");
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Settings.setStaticABParamsPortrait(v,"Nyhed");
		}	
		actionBar.setCustomView(v);
	}

	@Override
	public void clickEvent(View v) {
		toggle();	
	}

	@Override
	public void onResume(){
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
		// An exception from the script handler is printed rather than crashing, and super is not
		// called, so the screen stays unless the handler closes it.
		try {
			this.getObservers().onEvent("BackRequested");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@LuaExport
	public void reload(){
		NewsDetailsFragment detailsFragment = (NewsDetailsFragment)this.getFragmentManager().findFragmentById(R.id.content_frame);
		if(detailsFragment!=null){
			// The fragment rebuilds its grid from the observers alone, with no item count.
			detailsFragment.setGridviewAdapter(this.getObservers());
		}
	}

	@LuaExport
	public void closeMenu(){
		showContent();
	}



	@LuaExport
	public void getFromDB(LuaTable table){
		table.get(0);
	}

	@LuaExport
	public void setContent(LuaString content){
		NewsDetailsFragment detailsFragment = (NewsDetailsFragment)this.getFragmentManager().findFragmentById(R.id.content_frame);
		if(detailsFragment!=null){
			// content performs the same update, so scripts may call either name.
			detailsFragment.setContentWebView(content.tojstring());
		}
	}


	@LuaExport
	public void content(LuaString content){
		NewsDetailsFragment detailsFragment = (NewsDetailsFragment)this.getFragmentManager().findFragmentById(R.id.content_frame);
		if(detailsFragment!=null){
			detailsFragment.setContentWebView(content.tojstring());
		}
	}

	@LuaExport
	public LuaString getContent(){
		// Returns the literal text "content", not the content shown in the web view.
		return LuaString.valueOf("content");
	}

	@LuaExport
	public void showUpdating(LuaBoolean updating) {
		updatingData = updating.checkboolean();

	}
	@LuaExport
	public void setUpdating(final LuaBoolean updating){
		updatingData = updating.checkboolean();
	}


	@LuaExport
	public void reloadItem(LuaInteger updating){

	}

	@LuaExport
	public void setUserDetails(LuaTable resdata){
		Map<String,Object> map = (Map<String,Object>) LuaConverter.fromLuaValue(resdata);

	}
	@LuaExport
	public void attachMenuToViewController(LuaBoolean loggedin){
		// Does nothing when the menu fragment is not yet in menu_frame_two.
		MenuListFragment frag = (MenuListFragment)this.getFragmentManager().findFragmentById(R.id.menu_frame_two);
		if(frag!=null){
			frag.setAdapter(loggedin.toboolean());
		}
	}


}
