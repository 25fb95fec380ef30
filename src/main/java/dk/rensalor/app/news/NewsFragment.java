/*
 * Builds the news overview: a header layout above a non-scrolling, fully expanded grid. Its column
 * setup depends on screen width and orientation. buildNewsGrid runs at view creation and again
 * from onConfigurationChanged, which also swaps in a new action bar view and changes how many
 * lines the header text shows. setGridviewAdapter attaches a NewsAdapter built from the width,
 * height and column count stored by the last buildNewsGrid, so it must be called after
 * onCreateView.
 */
package dk.rensalor.app.news;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.adapters.NewsAdapter;
import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.views.ExpandableHeightGridView;
import dk.rensalor.views.GridTopLayout;
import dk.rensalor.views.IDATextViewRegular;
import dk.rensalor.views.ScaleImageView;

@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment {
	
	private int num = 0;

	private android.view.View rootView;
	private GridTopLayout topLayout;
	private ScaleImageView topImage;
	private boolean landscape;
	private ExpandableHeightGridView gridview;
	private int height;
	private int width;
	private int divMinValue;
	private int divMaxValue;

	
	public NewsFragment() {	 
	}
	
	public NewsFragment(int n){
		num = n;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_activity, null);
		setRetainInstance(true);

		buildNewsGrid(rootView);

		return rootView;
	}
	
	private void buildNewsGrid(View rootView){


		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    width = displaymetrics.widthPixels;
	    height = displaymetrics.heightPixels;
	    landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; 

	    topLayout = (GridTopLayout)rootView.findViewById(R.id.FlashBarLayout);

	    topImage = (ScaleImageView) rootView.findViewById(R.id.webview);

	    gridview = (ExpandableHeightGridView) rootView.findViewById(R.id.gridview);
		gridview.setExpanded(true);
		gridview.setVerticalScrollBarEnabled(false);
		
		// Column width comes from the larger divisor, while the column count comes from the
		// smaller one. Example: portrait at 1080px wide gives width 540 and 2 columns. Landscape
		// at 1920px gives width 480 (1920/4) but 3 columns.
		divMaxValue = landscape ? 4 : 2;
		divMinValue = landscape ? 3 : 2;
		gridview.setColumnWidth(width/divMaxValue);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();		
		// Only portrait sets the 3px left margin. Landscape leaves whatever margin is already on
		// topLayout.
		if(!landscape)
			params.setMargins(3, 0, 0, 0);
		topLayout.setPadding(0, 20, 0, 0);

	
	    // divMinValue is also handed to NewsAdapter, so the adapter and the grid use the same
	    // column count.
	    gridview.setNumColumns(divMinValue);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	    // Any exception here, such as a null activity or a failed cast, is printed and swallowed,
	    // and the previous action bar view stays.
	    try{
			ActionBar actionBar = getActivity().getActionBar();
			LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.actionbar1, null);
			
			IDATextViewRegular tvr = (IDATextViewRegular) topLayout.findViewById(R.id.news_top);
			// An orientation that is neither landscape nor portrait skips the rebuild. The freshly
			// inflated, unconfigured action bar view is still installed below.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				buildNewsGrid(rootView);
				// Landscape shows up to 5 lines of the header text, portrait up to 7.
				tvr.setMaxLines(5);
				Settings.setStaticABParamsLandscape(v, "Nyheder");
				
			}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
				buildNewsGrid(rootView);
				tvr.setMaxLines(7);
				Settings.setStaticABParamsPortrait(v, "Nyheder");
			}
			actionBar.setCustomView(v);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	public ExpandableHeightGridView getGridview() {
		return gridview;
	}

	/**
	 * A new adapter replaces any previous one on each call. It is sized by the values from the
	 * most recent buildNewsGrid, so calling this before onCreateView fails on a null gridview.
	 */
	public void setGridviewAdapter(int number, XAObserverMap observerMap) {
		gridview.setAdapter(new NewsAdapter(getActivity(), width, height, divMinValue, observerMap, number));
	}

	public ScaleImageView getTopImage() {
		return topImage;
	}

	public void setTopImage(ScaleImageView topImage) {
		this.topImage = topImage;
	}

	public GridTopLayout getTopLayout() {
		return topLayout;
	}

	public void setTopLayout(GridTopLayout topLayout) {
		this.topLayout = topLayout;
	}

	

}
