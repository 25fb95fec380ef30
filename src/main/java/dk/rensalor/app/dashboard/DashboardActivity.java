/*
 * Hosts the dashboard screen. It builds a custom action bar title and puts a left
 * MenuBackgroundFragment, a right MenuListFragment and a MainDashboardFragment content pane into
 * the sliding-menu frame of the base class. Lua code calls the @LuaExport methods to push user
 * details and the logged-in state. setUserDetails rewrites the content fragment's welcome text and
 * login button, then rebuilds the right menu from the loggedIn field. That same field is read by
 * the content fragment when it chooses which event its login button sends.
 */
package dk.rensalor.app.dashboard;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;
import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.R;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;

import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class DashboardActivity extends XABaseActivity {

    /**
     * The left menu fragment: newly created on a fresh start, or, after a restore, the one the
     * fragment manager has already put back into menu_frame.
     */
    protected Fragment mFrag;
    /**
     * Starts false. Only setLoggedIn(boolean) changes it. It is read when the right menu's adapter
     * is built and when the login button is clicked.
     */
    private boolean loggedIn;

    public DashboardActivity() {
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
        TextView tv = (TextView) v.findViewById(R.id.actionbar_title);
        tv.setText(getTitle());

        actionBar.setCustomView(v);

        // set the Behind View
        setBehindContentView(R.layout.menu_frame);
        // Only a fresh start adds the menu fragment. On a restore the framework has re-added it
        // already, so it is looked up instead and no duplicate is created.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getFragmentManager().beginTransaction();
            mFrag = new MenuBackgroundFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        } else {
            mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
        }

        setContentView(R.layout.content_frame);
        // Unlike the left menu, the content fragment is replaced on every onCreate, restores
        // included. The 5 is kept in the fragment's num field.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new MainDashboardFragment(5)).commit();

        getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
        getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
        // The menu gets loggedIn as it is at creation, which is false in a new activity.
        // setUserDetails and attachMenuToViewController update it later.
        getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(0, this.loggedIn, this.getObservers())).commit();
    }

    @Override
    public void clickEvent(View v) {
        // Every click routed here opens or closes the sliding menu through the base class toggle.
        toggle();
    }

    @Override
    public void onResume(){
        // getObservers can return null at this point. "Resume" is sent only when a map exists, and
        // it goes out before super.onResume.
        XAObserverMap o = getObservers();
        if(o!=null){
            o.onEvent("Resume");
        }

        super.onResume();
    }

    /**
     * Entry 1 is the first element, since Lua tables start at 1. The cast throws if that entry is
     * not a table.
     */
    @LuaExport
    public void showData(LuaTable resdata) {
        LuaTable data = (LuaTable)resdata.get(1);
        LuaValue id = data.get(LuaValue.valueOf("id"));
        // Shows the count of array entries. For example, a table of three records gives "length:
        // 3".
        Toast.makeText(this, "length: "+resdata.length(), Toast.LENGTH_LONG).show();
    }

    @LuaExport
    public void closeMenu() {
        showContent();
    }

    @LuaExport
    public void setUserDetails(LuaTable resdata) {
        // Looked up before the branch because both branches may set its text.
        TextView t = (TextView)findViewById(R.id.arr_button_text2);

        // A table with no keys counts as logged out. In the other branch the welcome text is
        // filled from the map before loggedIn becomes true.
        if (resdata.keyCount() > 0) {
            // The converted table is cast to a String-keyed map, which setLoggedIn(Map) reads
            // field by field.
            Map<String, Object> user = (Map<String, Object>) LuaConverter.fromLuaValue(resdata);
            setLoggedIn(user);
            t.setText("Har du prøvet\nlønberegneren?");
            setLoggedIn(true);
        } else {
            setLoggedIn(false);

            MainDashboardFragment f = ((MainDashboardFragment) getFragmentManager().findFragmentById(R.id.content_frame));
            if (f != null) {
                TextView welcome = f.getWelcomeText();
                welcome.setGravity(Gravity.CENTER);
                welcome.setText(this.getResources().getString(R.string.welcome_text));
                // Adds 1 px of extra spacing on top of a 1.2 line-height multiplier.
                welcome.setLineSpacing(1, 1.2f);
                f.getLoginButton().setText("LOG IND");
                t.setText("Log ind for at benytte\nlønberegneren!");
            }
        }
        // Runs after either branch, so the menu is built from the loggedIn value that was just
        // set.
        MenuListFragment menuFragment = ((MenuListFragment)getFragmentManager().findFragmentById(R.id.menu_frame_two));
        if (menuFragment != null) {
            menuFragment.setAdapter(loggedIn);
        }
    }

    /**
     * Does nothing if content_frame holds no fragment. A missing key gives null, which string
     * concatenation prints as "null". For example, name "A", workPlace "B", phones "1" and "2" and
     * email "e" give "A", a blank line, "Arbejdsted: B", "Telefon:\r\r1/2" and "Email:\r\r\re".
     */
    public void setLoggedIn(Map<String, Object> data) {
        MainDashboardFragment f = ((MainDashboardFragment) getFragmentManager().findFragmentById(R.id.content_frame));
        if (f != null) {
            TextView welcome = f.getWelcomeText();
            welcome.setGravity(Gravity.LEFT);

            String name = (String) data.get("name");
            String wp = (String) data.get("workPlace");
            String pn = (String) data.get("phoneNumber");
            String mpn = (String) data.get("mobilePhoneNumber");
            String em = (String) data.get("emailAddress");

            String welcomeString = name + "\n" +
                                   "\n" +
                                   "Arbejdsted: " + wp +
                                   "\n" +
                                   "Telefon:\r\r" +  pn + "/" + mpn +
                                   "\n" +
                                   "Email:\r\r\r" + em;

            welcome.setText(welcomeString);
            f.getLoginButton().setText("RET DATA");
        }
    }

    /**
     * Of the two overloads, only this one changes the field. The Map version changes only views.
     */
    public void setLoggedIn(boolean t) {
        loggedIn = t;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action. Every other item goes to the base class.
        if(item.getItemId() == R.id.action_settings){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @LuaExport
    public void attachMenuToViewController(LuaBoolean loggedIn) {
        MenuListFragment f = ((MenuListFragment)getFragmentManager().findFragmentById(R.id.menu_frame_two));
        if (f != null) {
            f.setAdapter(loggedIn.toboolean());
        }
    }
}
