/*
 * Displays an event's details: a WebView filled with HTML by setContentWebView, two buttons, and
 * two floating image buttons added to the overlay frame. Every click, like onResume, casts the
 * host to EventRegistrationActivity and raises a named event on its observer map, so the fragment
 * depends on that activity. A scroll listener watches the ScrollView. It slides both floating
 * buttons up out of view after a downward move of over 100 px and brings them back after an upward
 * one. The instance is retained, but onCreateView still rebuilds the views and the listener each
 * time it runs.
 */
package dk.rensalor.app.events.registration;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.R;
import dk.rensalor.views.ExpandableHeightGridView;

/**
 * The lint check is silenced because of the int constructor; the framework recreates fragments
 * through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class EventRegistrationFragment extends Fragment {

	private ExpandableHeightGridView gridview;
	private WebView contentWebView;
	private View rootView;
	/**
	 * Frame the floating buttons are added to. addOverlay relies on it being found first.
	 */
	private FrameLayout overlay;

	public EventRegistrationFragment() {

	}

	public EventRegistrationFragment(int number) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.event_details, null);
		// Retaining keeps this object across configuration changes, so the view fields are
		// reassigned to new views on each onCreateView.
		this.setRetainInstance(true);
				
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		contentWebView = (WebView) rootView.findViewById(R.id.event_detail_content);
		overlay = (FrameLayout) rootView.findViewById(R.id.overlay);

		Button addCalendarButton = (Button) rootView.findViewById(R.id.add_calendar_button);
		addCalendarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getActivity is null once the fragment is detached, and the cast fails under any
				// other host, so every click handler here relies on being attached to
				// EventRegistrationActivity.
				EventRegistrationActivity act = (EventRegistrationActivity) getActivity();
				act.getObservers().onEvent("AddToCalendarRequested");

			}
		});

		Button submitEventButton = (Button) rootView.findViewById(R.id.submit_event_button);
		submitEventButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EventRegistrationActivity act = (EventRegistrationActivity) getActivity();
				act.getObservers().onEvent("GoToWebsiteRequested");
			}
		});

		// The margins are top 20 and right 30. With 130 px wide images, the globe spans 30 to 160
		// from the right edge, and the calendar at right 180 sits 20 px to its left.
		final ImageView globe = addOverlay(20, 30, R.drawable.ico_action_globe, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventRegistrationActivity act = (EventRegistrationActivity) getActivity();
				act.getObservers().onEvent("GoToWebsiteRequested");
			}
		});

		final ImageView calendar = addOverlay(20, 180, R.drawable.ico_action_calendar, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventRegistrationActivity act = (EventRegistrationActivity) getActivity();
				act.getObservers().onEvent("AddToCalendarRequested");
			}
		});

        final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroller);
		// Slide the overlay buttons out when scrolling down and back in when scrolling up
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			// Holds the scroll Y where the last accepted move happened. It only moves after a
			// change of more than 100 px. For example, with an anchor of 0,
			// scrolling to 101 hides the buttons and the anchor becomes 101.
			private int scrollAnchor = 0;
			private int currentScroll = 0;
			// True while the buttons are hidden. It keeps repeated downward moves from restarting
			// the hide animation, and repeated upward moves from restarting the show.
			private boolean scrollDown = false;
			
			@Override
			public void onScrollChanged() {
				currentScroll = scrollView.getScrollY();
				Log.e("scroll", currentScroll + ":curr-----dir:" + scrollAnchor);
				// A callback with the same Y as the anchor does nothing.
				if (currentScroll != scrollAnchor) {
					if (currentScroll > (scrollAnchor + 100)) {
						if(!scrollDown){
							// The animated value goes from 500 to 0, so the offset value - 500 from
							// the laid-out place goes from 0 to -500: the buttons slide up out of
							// view.
							ValueAnimator animation = ValueAnimator.ofFloat(500, 0);
							animation.setDuration(1000);
							animation.start();
							animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							    public void onAnimationUpdate(ValueAnimator animation) {
							       if(globe!= null){
							    	   // With animated value v the offset is v - 500. For example,
							    	   // halfway at v = 250 the buttons sit 250 px above their
							    	   // place.
							    	   globe.setTranslationY((Float)animation.getAnimatedValue() - 500); 
							       }
							       
							       if(calendar!= null){
							    	   calendar.setTranslationY((Float)animation.getAnimatedValue() - 500);
							       }
							    }
							});
							scrollDown = true;
						}
						// The anchor follows even when no animation runs. Hidden at 101 and
						// scrolled on to 300, the anchor becomes 300. Going back to 250 does
						// nothing, and only a move below 200 shows the buttons again.
						scrollAnchor = currentScroll;
					} else if (currentScroll < (scrollAnchor - 100)) {
						if(scrollDown){
							// This reverses the hide: the offset goes from -500 back to 0.
							ValueAnimator animation = ValueAnimator.ofFloat(0, 500);
							animation.setDuration(1000);
							animation.start();
							animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							    public void onAnimationUpdate(ValueAnimator animation) {
							       if(globe!= null){
							    	   globe.setTranslationY((Float)animation.getAnimatedValue() - 500); 
							       }
							       
							       if(calendar!= null){
							    	   calendar.setTranslationY((Float)animation.getAnimatedValue() - 500);
							       }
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

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so observers get Loaded after each return to
		// this screen.
		EventRegistrationActivity act = (EventRegistrationActivity) getActivity();
		act.getObservers().onEvent("Loaded");
	}

	private ImageView addOverlay(int top, int right, int imageResource, View.OnClickListener onitemClickListener) {

		ImageView overlayImage = new ImageView(this.getActivity());
		overlayImage.setImageResource(imageResource);
		overlayImage.setBackgroundResource(R.drawable.overlay_bg);

		// Sizes are raw pixels: a 130 px square at the right edge. The 20 px padding on each side
		// leaves a 90 px square for the icon.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(130, 130, Gravity.RIGHT);
		params.setMargins(0, top, right, 0);
		overlayImage.setLayoutParams(params);
		overlayImage.setPadding(20, 20, 20, 20);
		overlayImage.setOnClickListener(onitemClickListener);
		overlay.addView(overlayImage);
		// The view is returned so the scroll listener can move it.
		return overlayImage;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public ExpandableHeightGridView getGridview() {
		return gridview;
	}

	public void setGridviewAdapter(XAObserverMap observerMap) {
	}

	public void setContentWebView(String content) {
		// Relative links in the HTML resolve against the app's assets folder. The call must come
		// after onCreateView, which assigns contentWebView.
		contentWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);

	}

}
