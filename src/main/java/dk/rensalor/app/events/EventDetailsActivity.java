/*
 * Hosts the event-details screen in the same sliding-menu frame as the dashboard: a left
 * MenuBackgroundFragment, a right MenuListFragment and an EventDetailsFragment as content. The
 * action bar shows "Arrangement", set up through Settings for the orientation at creation and
 * rebuilt when the configuration changes. Lua calls the exported methods to load HTML into the
 * content fragment's web view, set an updating flag and set the right menu's state. Back presses
 * become a "BackRequested" observer event, and Resume is sent before super.onResume.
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

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;
import com.galvetec.xapie.core.XAObserverMap;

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

public class EventDetailsActivity extends XABaseActivity {

    /**
     * Written by both showUpdating and setUpdating. checkboolean on a LuaBoolean returns its
     * value.
     */
    private boolean updatingData;

    protected Fragment mFrag;
    private ExpandableHeightGridView gridview;


        
    private TextView tv;
    /**
     * Records the orientation at onCreate only. onConfigurationChanged does not update it.
     */
    private boolean landscape;
    private GridWebView webView;


    private int divMinValue;
    private int divMaxValue;
    private int width;
    private int height;

    public EventDetailsActivity() {
        super(R.string.activity_title);
    }

    @SuppressLint("NewApi") @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSlidingMenu().setMode(1);
        getSlidingMenu().setTouchModeAbove(1);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar1, null);
        tv = (TextView) v.findViewById(R.id.actionbar_title);
        tv.setText("Arrangement");



        // Landscape uses a title size of 22 instead of 26.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if(landscape){
            tv.setTextSize(22);
            Settings.setStaticABParamsLandscape(v, "Arrangement");
        }else{
            tv.setTextSize(26);
            Settings.setStaticABParamsPortrait(v, "Arrangement");
        }

        actionBar.setCustomView(v);

        // set the Behind View
        setBehindContentView(R.layout.menu_frame);
        // Same restore rule as the dashboard: add the menu only on a fresh start, otherwise find
        // the one the framework re-added.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getFragmentManager().beginTransaction();
            mFrag = new MenuBackgroundFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        } else {
            mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
        }

        setContentView(R.layout.content_frame);
        // A new content fragment replaces the old one on every onCreate, even though the fragment
        // retains its instance.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new EventDetailsFragment(5)).commit();

        getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
        getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
        // This MenuListFragment constructor takes no login flag. attachMenuToViewController can
        // set the menu's state later.
        getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(7, this.getObservers())).commit();

    }

    /**
     * Runs when the activity handles an orientation change itself without being recreated. A fresh
     * action bar view is inflated, and the tv field still points to the old one. Any orientation
     * other than landscape or portrait leaves the new view as inflated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBar actionBar = getActionBar();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar1, null);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Settings.setStaticABParamsLandscape(v, "Arrangement");
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Settings.setStaticABParamsPortrait(v, "Arrangement");
        }

        actionBar.setCustomView(v);

    }

    @Override
    public void clickEvent(View v) {
        toggle();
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

    @LuaExport
    public void reload(){
        // Does nothing when content_frame holds no EventDetailsFragment. Otherwise the fragment
        // receives the observer map.
        EventDetailsFragment f = (EventDetailsFragment) getFragmentManager().findFragmentById(R.id.content_frame);

        if (f != null) {
            f.setGridviewAdapter(getObservers());
        }
    }

    @LuaExport
    public void getFromDB(LuaTable t){
        t.get(0);


    }

    @LuaExport
    public void setContent(LuaString content){
        EventDetailsFragment f = (EventDetailsFragment) getFragmentManager().findFragmentById(R.id.content_frame);

        if (f != null) {
            // Converts the Lua string to Java and hands it to the fragment as HTML.
            f.setContentWebView(content.tojstring());
        }
    }

    @Override
    public void onResume(){
        XAObserverMap o = getObservers();
        if(o!=null){
            o.onEvent("Resume");

        }

        super.onResume();
    }
    /**
     * Same behaviour as setContent. Both names are exported, so Lua can call either one.
     */
    @LuaExport
    public void content(LuaString content){
        EventDetailsFragment f = (EventDetailsFragment) getFragmentManager().findFragmentById(R.id.content_frame);

        if (f != null) {
            f.setContentWebView(content.tojstring());
        }
    }

    @LuaExport
    public LuaString getContent(){
        // Returns the fixed text "content", independent of what the web view shows.
        return LuaString.valueOf("content");
    }

    @LuaExport
    public void showUpdating(LuaBoolean updating){
        updatingData = updating.checkboolean();
    }

    @LuaExport
    public void setUpdating(LuaBoolean updating){
        updatingData = updating.checkboolean();
    }

    @LuaExport
    public void reloadItem(LuaInteger updating){

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so leaving the screen depends on what the observer
        // does with the event. Exceptions, a null map included, are printed and swallowed.
        try {
            getObservers().onEvent("BackRequested");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @LuaExport
    public void setUserDetails(LuaTable resdata) {
        Map<String, Object> user = (Map<String, Object>) LuaConverter.fromLuaValue(resdata);
    }

    @LuaExport
    public void attachMenuToViewController(LuaBoolean loggedIn) {
        // Updates the menu adapter only if the right menu fragment exists.
        MenuListFragment f = ((MenuListFragment)getFragmentManager().findFragmentById(R.id.menu_frame_two));
        if (f != null) {
            f.setAdapter(loggedIn.toboolean());
        }
    }

    @LuaExport
    public void closeMenu() {
        // Returns to the content pane through the base class showContent.
        showContent();
    }

}
