/*
 * Shows the news list screen and exposes methods that the script layer calls through the observer
 * map. onCreate builds a custom action bar whose title size depends on orientation, places a
 * MenuBackgroundFragment behind the content, a NewsFragment in front, and a MenuListFragment with
 * row 1 highlighted as the secondary menu. Resume and back presses are forwarded to the observers
 * as events. reload queries the observers for the item count and the last item, fills the top
 * section with its text and a downloaded image, then hands the count to the grid.
 * attachMenuToViewController rebuilds the menu for the current login state.
 */
package dk.rensalor.app.news;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.XABaseActivity;
import com.galvetec.xapie.gfx.XAImage;
import com.galvetec.xapie.networking.DownloadImageTask;
import com.galvetec.xapie.networking.DownloadListener;
import com.galvetec.xapie.system.XAData;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.app.menu.MenuBackgroundFragment;
import dk.rensalor.app.menu.MenuListFragment;
import dk.rensalor.views.GridTopLayout;
import dk.rensalor.views.IDATextViewRegular;
import dk.rensalor.views.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class NewsActivity extends XABaseActivity {
	/**
	 * Written by showUpdating and setUpdating; no shown code reads it.
	 */
	private boolean updatingData;
	protected Fragment mFrag;
	private TextView tv;
	private int width;
	private int height;

	/**
	 * Set in onCreate and updated again on each fitInTwoLines call.
	 */
	private boolean landscape;

	private int divMinValue;

	private int divMaxValue;


	public NewsActivity() {
		super(R.string.activity_title);
	}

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
		tv.setText("Nyheder");

		// Landscape uses a 22 title size, portrait 26.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if(landscape){
			tv.setTextSize(22.0f);
			Settings.setStaticABParamsLandscape(v,"Nyheder");
		}else{
			tv.setTextSize(26.0f);
			Settings.setStaticABParamsPortrait(v,"Nyheder");
		}
		actionBar.setCustomView(v);

		setBehindContentView(R.layout.menu_frame);
		// Only a fresh start adds the menu fragment; after recreation the fragment manager has
		// already restored it, so it is looked up instead of being added twice.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getFragmentManager()
					.beginTransaction();
			mFrag = new MenuBackgroundFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = this.getFragmentManager().findFragmentById(R.id.menu_frame);
		}
		// The content fragment is replaced on every creation, whether or not state was saved.
		setContentView(R.layout.content_frame);
		this.getFragmentManager()
		.beginTransaction()
		.replace(R.id.content_frame, new NewsFragment(5))
		.commit();

		this.getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		this.getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		// Row 1 is NYHEDER, so the news entry is highlighted.
		this.getFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuListFragment(1, getObservers())).commit();
	}

	@Override
	public void clickEvent(View v) {
		// Opens or closes the sliding menu.
		toggle();	
	}

	@Override
	public void onResume(){
		// Scripts get "Resume" before the framework's own resume work runs.
		this.getObservers().onEvent("Resume");
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu is empty.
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
		// super is not called, so the activity closes only if the BackRequested handler does it.
		this.getObservers().onEvent("BackRequested");
	}

	/**
	 * Cuts the teaser to 70 characters plus "..." (a 100-character teaser becomes 73) and sets the
	 * view to 5 lines in landscape or 7 in portrait; shorter text is returned unchanged.
	 */
	private String fitInTwoLines(String teaser, TextView tvr) {
		String text = teaser;
		int maxChars = 70;
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;	
		if(landscape){
			tvr.setMaxLines(5);
		}else{
			tvr.setMaxLines(7);
		}
		if(text.length() > maxChars){
			text = text.substring(0,maxChars) + "...";
		}
		return text;
	}

	private void loadTopSection() {

	}
	@SuppressWarnings("unchecked")
	@LuaExport
	public void reload(){
		// Null when content_frame holds no fragment yet, since commits from onCreate run
		// asynchronously.
		NewsFragment newsFragment = (NewsFragment)this.getFragmentManager().findFragmentById(R.id.content_frame);
		if(newsFragment!=null){
			ScaleImageView newsImage = newsFragment.getTopImage();
			GridTopLayout topLayout = newsFragment.getTopLayout();
			IDATextViewRegular tvr = (IDATextViewRegular)topLayout.findViewById(R.id.news_top);
			topLayout.setObserverMap(this.getObservers());
			// The first query result must be a Lua integer, because checkint raises a LuaError
			// otherwise.
			LuaValue[] sizeList = this.getObservers().onQuery("NumberOfItems");
			List<LuaValue> args = new ArrayList<LuaValue>();
			int numberOfItems = sizeList[0].checkint();
			// The top section shows the last item
			args.add(LuaValue.valueOf(numberOfItems-1));
			LuaTable ret = (LuaTable)this.getObservers().onQuery("Item",args)[0];
			// The keys title, publishDateFormatted, teaser and imageUrl are read; an absent title
			// or date is concatenated as the text "null".
			HashMap<String, String> hashValue = (HashMap<String, String>) LuaConverter.fromLuaTable(ret);
			String top_text = "<h2>"+hashValue.get("title")+"</h2> <b>"+ hashValue.get("publishDateFormatted")+"</b> <h4>"+this.fitInTwoLines(hashValue.get("teaser"),tvr)+"</h4>";
			// The image loads in the background, and the listener sets the bitmap or shows a toast
			// when it finishes.
			DownloadImageTask dlTopImage = new DownloadImageTask(hashValue.get("imageUrl"), new DownloadListener(){

				@Override
				public void downloadedOK(XAData im) {
					XAImage image = new XAImage(im);
					newsImage.setImageBitmap(image.getBitmapImage());
				}

				@Override
				public void downloadedFailed() {
					Toast.makeText(NewsActivity.this, "download failed.", Toast.LENGTH_LONG).show();
				}

			});
			// The lines after this run before the image arrives, so the scale settings are already
			// in place when the bitmap is set.
			dlTopImage.execute();

			newsImage.setAdjustViewBounds(false);
			newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

			tvr.setText(Html.fromHtml(top_text));
			topLayout.setImageUrl(hashValue.get("imageUrl"));
			// The grid receives the full item count along with the observers.
			newsFragment.setGridviewAdapter(numberOfItems,this.getObservers());
		}

	}


	@LuaExport
	public void getFromDB(LuaTable table){
		table.get(0);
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
		// frag is null if the menu commit has not run yet; then the call does nothing.
		MenuListFragment frag = (MenuListFragment)this.getFragmentManager().findFragmentById(R.id.menu_frame_two);
		if(frag!=null){
			frag.setAdapter(loggedin.toboolean());
		}
	}

	@LuaExport
	public void closeMenu(){
		// Closes the sliding menu and shows the content.
		this.showContent();
	}

	public TextView getTv() {
		return tv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

}
