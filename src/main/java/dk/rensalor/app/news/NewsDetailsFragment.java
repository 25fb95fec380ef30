/*
 * Shows one news item: it inflates the detail layout, records the screen size, downloads the
 * header image from Settings.newsUrl into the top ImageView, and later renders HTML handed in
 * through setContentWebView. A globe button is placed on the overlay frame; clicking it posts
 * "GoToWebsiteRequested" to the hosting NewsDetailsActivity's observers, and a scroll listener
 * slides it out of view and back. onResume posts "Loaded" to the same observers. The activity
 * casts require the host to be a NewsDetailsActivity, and onCreateView must run before
 * setContentWebView, because the views are only looked up there.
 */
package dk.rensalor.app.news;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.galvetec.xapie.core.XAObserverMap;
import com.galvetec.xapie.gfx.XAImage;
import com.galvetec.xapie.networking.DownloadImageTask;
import com.galvetec.xapie.networking.DownloadListener;
import com.galvetec.xapie.system.XAData;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.views.ExpandableHeightGridView;
import dk.rensalor.views.GridWebView;

import java.util.ArrayList;

/**
 * The lint check is suppressed because of the int constructor. When the framework recreates the
 * fragment, it calls the no-argument constructor, which leaves num at 0.
 */
@SuppressLint("ValidFragment")
public class NewsDetailsFragment extends Fragment {
	private int num = 0;

	private android.view.View rootView;
	private WebView contentWebView;
	private ImageView imageView;
	private boolean landscape;
	private GridWebView webView;
	private ArrayList sectionList;
	private int height;
	private int width;
	private int divMinValue;
	private int divMaxValue;
	private ExpandableHeightGridView gridview;
	private FrameLayout overlay;
	private ImageView search;

	
	public NewsDetailsFragment() {
		 
	}
	
	public NewsDetailsFragment(int n){
		num = n;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_details, null);
		// A retained instance keeps its fields when the activity is recreated, but onCreateView
		// still runs again for the new activity. Each run re-inflates the layout, restarts the
		// image download and adds a fresh globe button.
		setRetainInstance(true);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    width = displaymetrics.widthPixels;
	    height = displaymetrics.heightPixels;
	    
	    overlay = (FrameLayout) rootView.findViewById(R.id.overlay);

		contentWebView = (WebView) rootView.findViewById(R.id.event_detail_content);
		
		imageView = (ImageView) rootView.findViewById(R.id.news_image);
		// The listener only fills imageView on success. A failure leaves the image as the layout
		// defines it and shows a toast.
		DownloadImageTask dlTopImage = new DownloadImageTask(Settings.newsUrl, new DownloadListener() {
			@Override
			public void downloadedOK(XAData dldImageData) {
				XAImage zoomedImage = new XAImage(dldImageData);
				imageView.setImageBitmap(zoomedImage.getBitmapImage());
			}
			
			@Override
			public void downloadedFailed() {
				// By the time the download fails, the fragment may be detached, so getActivity()
				// can be null and no Context would exist for the toast.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), Settings.newsUrl + ": download failed.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		dlTopImage.execute();
		imageView.setAdjustViewBounds(false);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);	
		
		// The globe sits 20px from the top and 30px from the right of the overlay. It is final so
		// the scroll listener's anonymous classes can capture it and animate it.
		final ImageView globe = addOverlay(20, 30, R.drawable.ico_action_globe, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((NewsDetailsActivity) getActivity()).getObservers().onEvent("GoToWebsiteRequested");
			}
		});
		
		final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.newsscroller);
		// Slide the globe button out when scrolling down and back in when scrolling up
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			// The scroll Y where the last 100px threshold was crossed.
			private int scrollAnchor = 0;
			int currentScroll = 0;
			// True while the button is hidden. It stops the hide animation from restarting on
			// every further 100px step down.
			boolean scrollDown = false;

			@Override
			public void onScrollChanged() {
				
				currentScroll = scrollView.getScrollY();
				// Example: with the anchor at 0, scrolling to 150 passes 0+100, so the button
				// hides and the anchor becomes 150. Scrolling back to 60 is not below 150-100, so
				// nothing happens. At 40 the button shows and the anchor becomes 40. Movement
				// within 100px of the anchor never moves the anchor.
				if(currentScroll != scrollAnchor) {
					if(currentScroll > scrollAnchor + 100){
						if(scrollDown == false){
					
	                        // The animated value minus 500 moves it from 0 to -500 over one
	                        // second, moving the button fully above the overlay.
	                        final ValueAnimator animation = ValueAnimator.ofFloat(500f, 0f); 
	                        animation.setDuration(1000);
	                      	animation.start();
	                        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
	                        	@Override
	                            public void onAnimationUpdate(ValueAnimator animation) {
	                                if(globe != null)
	                                	globe.setTranslationY((Float)animation.getAnimatedValue()-500);
	                            }
	                        });
	                        scrollDown = true;
							
						}
						// The anchor moves even when the button is already hidden, so each later
						// threshold is measured from the last crossing.
						scrollAnchor = currentScroll;
					} else if (currentScroll < scrollAnchor - 100){
						if(scrollDown == true){
							// This is the reverse slide: it goes from -500 back to 0.
							final ValueAnimator animation = ValueAnimator.ofFloat(0f, 500f); 
	                        animation.setDuration(1000);
	                      	animation.start();
	                        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
	                        	@Override
	                            public void onAnimationUpdate(ValueAnimator animation) {
	                                if(globe != null)
	                                	globe.setTranslationY((Float)animation.getAnimatedValue()-500);
	                            }
	                        });
	                        scrollDown = false;
						}
						scrollAnchor = currentScroll;
					}
				}
			}
		});
		return rootView;
	}
	
	/**
	 * Adds an image in on the top right. That is on top of the image.
	 * 
	 * @param top Margin top
	 * @param right Margin right
	 * @param res Image resource
	 * @param listener Click listener
	 * @return The added image
	 */
	private ImageView addOverlay(int top, int right, int res, View.OnClickListener listener){
		ImageView img = new ImageView(getActivity());
		img.setImageResource(res);
		img.setBackgroundResource(R.drawable.overlay_bg);
		// Size, margins and padding are raw pixels, so the button's physical size varies with
		// screen density. The 20px padding insets the icon inside the overlay background.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(130, 130, Gravity.RIGHT);
		lp.setMargins(0, top, right, 0);
		img.setLayoutParams(lp);
		img.setPadding(20, 20, 20, 20);
		img.setOnClickListener(listener);
		// The overlay must already be looked up; onCreateView does this before calling this
		// method.
		overlay.addView(img);
		
		return img;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	/**
	 * This fires on every resume, not only the first one, so observers get "Loaded" again after
	 * returning from another screen.
	 */
	public void onResume(){
		super.onResume();
		((NewsDetailsActivity) getActivity()).getObservers().onEvent("Loaded");
	}
	
	public ExpandableHeightGridView getGridview() {
		return gridview;
	}

	public void setGridviewAdapter(XAObserverMap observerMap) {
		
	}
	
	public void setContentWebView(String content) {
		
		// With the asset folder as base URL, relative image or stylesheet paths in the HTML
		// resolve to files bundled in the app's assets. Calling this before onCreateView fails,
		// because contentWebView is still null.
		contentWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
	}

	

	

}
