/*
 * Shows the membership card inside a sliding-menu activity and fills it from user data supplied by
 * Lua. onCreate builds the custom action bar, background menu, card fragment and side menu list.
 * Lua later calls setUserDetails: a non-empty table becomes a map whose name and member number are
 * written onto the card, and an empty table shows the logged-out card. Either way the side menu is
 * then rebuilt for the resulting loggedIn state. onResume tells the observers with a Resume event
 * each time the activity comes to the foreground.
 */
package dk.rensalor.app.membership;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;

import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class MembershipCardActivity extends XABaseActivity {

	protected Fragment mFrag;
	private boolean landscape;
	/**
	 * Set only through setLoggedIn(boolean). It is read when the side menu list is created and
	 * when setUserDetails refreshes the menu's adapter.
	 */
	private boolean loggedIn;

	public MembershipCardActivity() {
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
        title.setText(this.getTitle());

        actionBar.setCustomView(v);
        
		
		
		setBehindContentView(R.layout.menu_frame);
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

		// Unlike the login screen, the card fragment is replaced on every onCreate, including
		// after a restore.
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new MembershipCardFragment(5))
				.commit();

		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setSecondaryShadowDrawable(
				R.drawable.shadowright);
		
		// The menu list is built with whatever loggedIn holds at this point; setUserDetails
		// updates it once user data arrives.
		getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(4, loggedIn, this.getObservers())).commit();
		
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (landscape) {Settings.setStaticABParamsLandscape(v, "");} 
		else {Settings.setStaticABParamsPortrait(v, "");
	    }
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    ActionBar actionBar = getActionBar();
	    LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar1, null); 
	    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	        Settings.setStaticABParamsLandscape(v, "");
	    }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	        Settings.setStaticABParamsPortrait(v, "");
	    }
	    actionBar.setCustomView(v);
	}
	
	public void clickEvent(View v) {
		this.toggle();
	}
	
	public void onResume() {
		// Observers hear Resume before the base class's onResume runs.
		this.getObservers().onEvent("Resume");
		super.onResume();
	}

    @LuaExport
    public void showData(LuaTable resdata){
        LuaTable t = (LuaTable) resdata.get(1);
        LuaValue id = t.get(LuaValue.valueOf("id"));
        // Show the table length
        Toast.makeText(this, "length: "+resdata.length(), Toast.LENGTH_LONG).show();
        
    }
    
	@LuaExport
	public void closeMenu() { 
		showContent();
	}
	
	
	@LuaExport
	public void setUserDetails(LuaTable resdata) {
		// A table with no keys means logged out; a table with any key at all is treated as logged
		// in.
		if (resdata.keyCount() > 0) {
			@SuppressWarnings("unchecked")
			Map<String, Object> resmap = (Map<String, Object>) LuaConverter
					.fromLuaValue(resdata);
			
			setLoggedIn(resmap);
			// The card is filled before the flag is set; the flag is what the side menu reads
			// below.
			setLoggedIn(true);
		} else {
			setLoggedIn(false);
			// If the card fragment is not in content_frame yet, the logged-out text is skipped,
			// but the flag and the menu are still updated.
			MembershipCardFragment cardFragment = (MembershipCardFragment) getFragmentManager()
					.findFragmentById(R.id.content_frame);
		
			if (cardFragment != null) {
			
			cardFragment.getWelcomeText().setText("");
		
			cardFragment.getHeadlineText().setText("DU ER IKKE LOGGET IND");
			cardFragment.getBottomText().setVisibility(View.INVISIBLE);
			cardFragment.getMemberNumberText().setText("");
			}
		}
		MenuListFragment slideFrag = (MenuListFragment) getFragmentManager()
				.findFragmentById(R.id.menu_frame_two);
		if (slideFrag != null) {
			slideFrag.setAdapter(loggedIn);
		}
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap the same size as the input, with its corners rounded to a 12
	 * px radius; the input bitmap is left unchanged. For example, with a 100x60 image an opaque
	 * rounded rectangle from 0,0 to 100,60 is drawn first. The image is then drawn with SRC_IN,
	 * which keeps image pixels only where that rectangle is opaque, so the corner areas stay
	 * transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
	        .getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final int color = 0xff424242;
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    final float roundPx = 12;

	    paint.setAntiAlias(true);
	    // Clears the canvas to fully transparent, so pixels outside the rounded rectangle have
	    // zero alpha.
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);

	    return output;
	  }
	
	/**
	 * Like the logged-out card, this leaves the card as it is while the content fragment or its
	 * views are not there yet.
	 */
	public void setLoggedIn(Map<String, Object> resmap) {
		
		MembershipCardFragment cardFragment = (MembershipCardFragment) getFragmentManager()
				.findFragmentById(R.id.content_frame);
		if (cardFragment == null || cardFragment.getWelcomeText() == null) {
			return;
		}
		
		TextView t = cardFragment.getWelcomeText();
		t.setGravity(Gravity.LEFT);
		// A missing key gives null, and a value of any type other than String throws
		// ClassCastException. A null member number shows as "Medlemsnummer: null".
		String userName = (String) resmap.get("name");
		String memberNumber = (String) resmap.get("memberNumber");
		t.setText(userName);
		// setTextSize(float) uses scaled pixels (sp). The welcome text is also switched to
		// left-aligned to show the member name.
		t.setTextSize(30);
		
		cardFragment.getHeadlineText().setText("MEDLEM");
		cardFragment.getBottomText().setVisibility(View.VISIBLE);
		
		cardFragment.getMemberNumberText().setText("Medlemsnummer: "+memberNumber);
				
	}
	
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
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
	public void attachMenuToViewController(LuaBoolean loggedin) {
		MenuListFragment slideFrag = (MenuListFragment) getFragmentManager()
				.findFragmentById(R.id.menu_frame_two);
		// The menu list fragment must already be in menu_frame_two when Lua calls this.
		slideFrag.setAdapter(loggedin.toboolean());
	}
	
	

}
