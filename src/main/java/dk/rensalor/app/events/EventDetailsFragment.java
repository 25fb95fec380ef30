/*
 * Content pane of the event-details screen. It inflates the layout, shows HTML from the activity
 * in a WebView, and wires two buttons and two floating overlay icons to the
 * "AddToCalendarRequested" and "GoToWebsiteRequested" observer events. addOverlay creates the
 * icons at runtime inside the overlay FrameLayout. A scroll listener slides them out of view while
 * the ScrollView moves down and back in when it moves up. contentWebView and overlay are assigned
 * in onCreateView, so setContentWebView and addOverlay need that method to have run. Every handler
 * casts getActivity() to EventDetailsActivity.
 */
package dk.rensalor.app.events;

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
import dk.rensalor.views.GridWebView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EventDetailsFragment extends Fragment {

    /**
     * Set only by the one-argument constructor, and 0 after the framework re-creates the fragment.
     */
    private int num = 0;


    private WebView contentWebView;
    private ExpandableHeightGridView gridview;

    private GridWebView webView;
    private ArrayList sectionList;

    private int divMinValue;
    private int divMaxValue;
    private int width;
    private int height;
    private boolean landscape;
    private View rootView;
    private FrameLayout overlay;

    public EventDetailsFragment() {

    }

    public EventDetailsFragment(int num) {
        this.num = num;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.event_details, null);
        // Keeps the instance across activity re-creation. The views, and the width and height read
        // below, are rebuilt each time this method runs.
        this.setRetainInstance(true);

        // Screen size in pixels, measured each time the view is built, so it follows the current
        // orientation.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        contentWebView = (WebView)rootView.findViewById(R.id.event_detail_content);
        // Must be assigned before the addOverlay calls below, because addOverlay adds its icons to
        // this layout.
        overlay = (FrameLayout) rootView.findViewById(R.id.overlay);



        Button calendarButton = (Button)rootView.findViewById(R.id.add_calendar_button);

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventDetailsActivity)getActivity()).getObservers().onEvent("AddToCalendarRequested");
            }
        });




        Button eventButton = (Button)rootView.findViewById(R.id.submit_event_button);

        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventDetailsActivity)getActivity()).getObservers().onEvent("GoToWebsiteRequested");
            }
        });


        // Declared final so the scroll listener can capture the icons. Both are 130 px wide and
        // right-aligned. The globe, 30 px from the right, covers 30 to 160 px from the edge. The
        // calendar, 180 px from the right, covers 180 to 310, which leaves a 20 px gap.
        final ImageView globe = addOverlay(20, 30, R.drawable.ico_action_globe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventDetailsActivity)getActivity()).getObservers().onEvent("GoToWebsiteRequested");
            }
        });

        final ImageView calendar = addOverlay(20, 180, R.drawable.ico_action_calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventDetailsActivity)getActivity()).getObservers().onEvent("AddToCalendarRequested");
            }
        });

        // Slide the overlay buttons out when scrolling down and back in when scrolling up
        final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroller);
        // The reference point scrollAnchor moves only after the scroll position has gone more
        // than 100 px past it, so small movements are ignored. Scrolling down moves them from 0 to
        // -500 over 1 s, moving the icons out of view upward; scrolling up plays the reverse.
        // scrollDown makes each animation run once per change of direction.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            // These fields live on the listener object, so their values carry from one scroll
            // callback to the next.
            private int curr = 0;
            private int scrollAnchor = 0;
            private boolean scrollDown = false;

            @Override
            public void onScrollChanged() {
                curr = scrollView.getScrollY();
                Log.e("scroll", curr + ":curr-----dir:"+scrollAnchor);
                if(curr != scrollAnchor){
                    // For example, with scrollAnchor 0, a curr of 150 starts the slide out and
                    // moves the anchor to 150. A curr of 120 then matches neither branch, since
                    // 120 is not below 50. A curr of 40 slides the icons back in.
                    if(curr > scrollAnchor + 100){
                        if(!scrollDown){
                            ValueAnimator a = ValueAnimator.ofFloat(500, 0);
                            a.setDuration(1000);
                            a.start();
                            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if( globe != null)
                                        globe.setTranslationY((float) animation.getAnimatedValue() - 500);
                                    if(calendar != null)
                                        calendar.setTranslationY((float) animation.getAnimatedValue() - 500);

                                }
                            });
                            scrollDown = true;
                        }


                        // The anchor moves even when no animation starts, so further scrolling in
                        // the same direction only shifts the reference point.
                        scrollAnchor = curr;
                    }else if(curr < scrollAnchor - 100){
                        if(scrollDown){
                            // Animated values from 0 to 500, minus 500, give a translation from
                            // -500 back to 0, returning the icons to their layout position.
                            ValueAnimator a = ValueAnimator.ofFloat(0, 500);
                            a.setDuration(1000);
                            a.start();
                            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if(globe != null)
                                        globe.setTranslationY((float) animation.getAnimatedValue() - 500);
                                    if(calendar != null)
                                        calendar.setTranslationY((float) animation.getAnimatedValue() -500);

                                }
                            });
                            scrollDown = false;
                        }


                        scrollAnchor = curr;
                    }
                }

            }


        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((EventDetailsActivity)getActivity()).getObservers().onEvent("Loaded");
    }

    /**
     * Builds a 130 by 130 px icon with 20 px padding, which leaves 90 by 90 for the drawable. It
     * is pinned to the right with the given top and right margins, added to overlay, and returned
     * so the caller can animate it.
     */
    private ImageView addOverlay(int top, int right, int res, View.OnClickListener onClick){
        ImageView m = new ImageView(getActivity());
        m.setImageResource(res);
        m.setBackgroundResource(R.drawable.overlay_bg);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(130, 130, Gravity.RIGHT);
        layoutParams.setMargins(0, top, right, 0);
        m.setLayoutParams(layoutParams);
        m.setPadding(20, 20, 20, 20);
        m.setOnClickListener(onClick);
        overlay.addView(m);
        return m;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    public ExpandableHeightGridView getGridview() {
        return gridview;
    }


    public void setGridviewAdapter(XAObserverMap o) {


    }

    public void setContentWebView(String content) {
        // The base URL makes relative links in the HTML resolve against the app's assets folder.
        // Calling this before onCreateView throws, since contentWebView is still null.
        contentWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    }
}
