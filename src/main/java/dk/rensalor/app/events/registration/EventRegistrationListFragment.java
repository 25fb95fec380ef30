/*
 * Shows a scrolling list of events grouped into dated sections, with all data fetched by querying
 * Lua-side observers through XAObserverMap. setGridviewAdapter is the entry point. It asks for the
 * sections and each section's item count, then setEventList builds the first section on the UI
 * thread and starts a background HandlerThread that builds the rest in batches through
 * dynamicListUpdate. Each batch is handed to the adapter on the UI thread. sectionCounter,
 * sizeArray, sectionList and dateList are shared between the two threads, and the updating flag
 * blocks search actions while batches load. A search icon on the overlay slides with scrolling and
 * opens a search box that sends filter or clear events to the observers.
 */
package dk.rensalor.app.events.registration;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.adapters.EventListItem;
import dk.rensalor.adapters.EventsAdapter;
import dk.rensalor.app.DateConverter;
import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.views.ExpandableHeightGridView;
import dk.rensalor.views.GridTextView;
import dk.rensalor.views.GridWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

@SuppressLint("ValidFragment")
public class EventRegistrationListFragment extends Fragment
{
	
	private int num = 0;
	
	private View rootView;
	private ExpandableHeightGridView gridview;
	private GridWebView webView;
	private int width;
	private int height;
	private boolean landscape;
	
	/**
	 * Stored by buildEventList on each call, so later background batches query the same observers.
	 */
	private XAObserverMap observerMap;
	private List<TextView>	partOfEventList;
	private FrameLayout overlay;
	private ImageView search;
	private LinearLayout search_layout;
	private CheckBox searchCheck;
	private boolean showSearch;
	private boolean filterChecked;
	private String searchText = "";
	private Dialog progressDialog;
	
	
	private EventsAdapter eventsAdapter;
	private ArrayList<EventListItem> fullEventList;
	private List<String> dateList;
	private ArrayList sectionList; // should be a list of string maps.
	/**
	 * Index of the next section to build; advanced only by setEventList and dynamicListUpdate.
	 */
	private int sectionCounter;
	/**
	 * Number of sections built synchronously before the list is first shown.
	 */
	private final int START_EVENT_SECTIONS = 1;
	/**
	 * With the extra one added in dynamicListUpdate, each background batch covers up to six
	 * sections.
	 */
	private final int NUMBER_OF_SECTIONS_TO_LOAD = 5;
	private int totalNumberOfEvents;
	/**
	 * Item count plus one header per section, used as the upper bound in dynamicListUpdate.
	 */
	private int numberOfListElements;
	/**
	 * Number of items in each section, indexed like sectionList.
	 */
	private int[] sizeArray;
	private int fullSizeDiv2;
	/**
	 * Half of the list length, headers included, not half of the sections.
	 */
	private int halfNumberOfSections;
	private int divMaxValue;
	private int divMinValue;
	
	/**
	 * Written by the loader thread and read by the search box buttons on the UI thread.
	 */
	private boolean updating = false;
	 
	
	/**
	 * The platform recreates fragments through the no-argument constructor, so num stays 0 in a
	 * fragment it recreates.
	 */
	public EventRegistrationListFragment (int num) {
		this.num = num;
	}
	
	public EventRegistrationListFragment () {
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
    	rootView = inflater.inflate(R.layout.events, null);
        // Keeps this instance and all its fields across configuration changes such as rotation,
        // which onConfigurationChanged handles for the action bar.
        setRetainInstance(true);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        
        // The container the search icon and search box are added to and removed from.
        overlay = (FrameLayout) rootView.findViewById(R.id.overlay);
        
		return rootView;
       
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
    }  
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	 
	    ActionBar actionBar = getActivity().getActionBar();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A fresh custom action bar view is inflated on each change. Orientations other than
        // landscape and portrait get it without the static parameters.
        View v = inflater.inflate(R.layout.actionbar1, null);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	Settings.setStaticABParamsLandscape(v, "Arrangementer");
        	
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	Settings.setStaticABParamsPortrait(v, "Arrangementer");
        }
	    actionBar.setCustomView(v);
	    
	}
    
    public ExpandableHeightGridView getGridview () {
    	return gridview;
    }
    
    /**
     * Builds list rows for sections startIndex up to endIndex - 1, each a header row followed by
     * one row per item. Item text comes from an "Item" query per item, and the date strings are
     * appended to dateList as a side effect.
     */
    private ArrayList<EventListItem> buildEventList(ArrayList<Map<String,Object>> sectionList, XAObserverMap observerMap, int[] sizeArray, int startIndex, int endIndex) {
    	
    	// Kept in fields so dynamicListUpdate can pass the same data back on later batches.
    	this.sizeArray = sizeArray;
    	this.sectionList = sectionList;
    	this.observerMap = observerMap;
    	
    	ArrayList<EventListItem> eventList = new ArrayList<EventListItem>(1000);
    	GridTextView eventTitleView;
    	
        try {
        	// Bounded by both endIndex and sizeArray.length. With 10 sections, start 7 and end 13
        	// build sections 7, 8 and 9. A start of 10 or more returns an empty list.
        	for (int i = startIndex ; i < sizeArray.length && i < (endIndex); i++) {  // this loop builds all the sections
        		
        		// Create new section
        		
        		Map<String, Object> section = (Map<String,Object>) this.sectionList.get(i); 
        		String sectionDate = (String) section.get("title");
    			// One short date per header, in header order; the adapter was given this same
    			// list.
    			dateList.add(DateConverter.dateShortConverter(sectionDate));
    			sectionDate = DateConverter.dateConverter(sectionDate);
        		// Headers are created with number 0 and the section index, like the first item of
        		// that section.
        		eventTitleView = initNewTextView(sectionDate, 0, observerMap, i);
        		eventTitleView.setBackgroundColor(Color.BLACK);
        		eventTitleView.setTextColor(Color.WHITE);
        		EventListItem eventItem = new EventListItem(eventTitleView, i, sectionDate);
        		eventList.add(eventItem);
    			
    			for(int j=0; j<sizeArray[i]; j++) { // this loop builds all the items in a section
    				
    				// The raw title is only a first text; both branches below replace it.
    				eventTitleView = initNewTextView((String) section.get("title"), j, observerMap, i);
    				
    				List<LuaValue> args = new ArrayList();
    				args.add(LuaValue.valueOf(i));
    				args.add(LuaValue.valueOf(j));
    				
    		        // Arguments are the section index and item index. The first return value is
    		        // expected to be a LuaTable with title and startTimeFormatted keys.
    		        LuaValue[] retVals = observerMap.onQuery("Item", args);
    		        if (retVals != null && retVals.length > 0) {
    		        	LuaTable ret = (LuaTable) retVals[0]; 
    		            HashMap<String, String> hashValue = (HashMap<String, String>) LuaConverter.fromLuaTable(ret);
    		
    		            eventTitleView.setText(Html.fromHtml("<h1>" + hashValue.get("title") + "</h1>" 
    		            					+ "<b>" + hashValue.get("startTimeFormatted") + "</b>"));
    		    } else //No future events 
    		    {
    		    	// Fixed placeholder text used when the query returns null or nothing.
    		    	eventTitleView.setText ((Html.fromHtml("<h1>Ingen arrangementer denne dag.</h1>"
    		    							+ "<p>_________________________</p>")));
    		    }
    		    // Each item carries the same section index and converted date as its header.
    		    EventListItem eventItem1 = new EventListItem(eventTitleView, i, sectionDate);
    		    eventList.add(eventItem1);
    			
    			}
    		}
        		
        	} catch (Exception e) {
        		// Any exception, whether a cast, a conversion or a date parse, ends the loop. The
        		// rows built so far are still returned, so the batch is cut short at the failing
        		// row.
        		e.printStackTrace();
        	}
        
        return eventList;
    }
    
    
    /**
     * Padding is in pixels; setTextSize with one argument uses scaled pixels.
     */
    private GridTextView initNewTextView (String text, int numberInSection, XAObserverMap observerMap, int sectionCounter) 
    {
    	// Create new GridTextView
		GridTextView eventTitleView = new GridTextView(getActivity(), numberInSection, observerMap, sectionCounter);
		eventTitleView.setBackgroundColor(Color.WHITE);
		eventTitleView.setPadding(25, 20, 15, 20);
		eventTitleView.setTextSize(15);
		eventTitleView.setText(text);
		return eventTitleView;
    }
    
    
 
    /**
     * Replaces the list shown in event_layout. It builds the first section synchronously, sets the
     * adapter, starts the background loader and installs the scroll listener that slides the
     * search icon.
     */
    @SuppressLint("NewApi")
	private void setEventList(View rootView, ArrayList<Map<String,Object>> sectionList, XAObserverMap observerMap, int[] sizeArray)  {
    	
    	// Keeps track of how many elements there are in the list
    	try {
    		// A null sectionList throws here, and the catch keeps the previous value.
    		numberOfListElements = totalNumberOfEvents + sectionList.size();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout grid_item = (LinearLayout) inflater.inflate(R.layout.event_griditem, null);
		// Looked up through getView(), not the rootView argument. Children from an earlier call
		// are removed, so a reload replaces the list instead of stacking it.
		final LinearLayout event_layout = ((LinearLayout) getView().findViewById(R.id.event_layout));
		
		if(event_layout.getChildCount() > 0) {
			event_layout.removeAllViews();
		}
		

		
    	final ListView listview = (ListView) grid_item.findViewById(R.id.events_gridview);
    	listview.setVerticalScrollBarEnabled(true);
    	listview.setFastScrollEnabled(true);
    	listview.setFastScrollAlwaysVisible(true);
    	// 10 dp converted to pixels for this screen.
    	listview.setScrollBarSize(Settings.dpToPx(10, getActivity()));

        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE; // check if landscape or portrait mode
        divMaxValue = 1;
        divMinValue = 1;

        
    	listview.setBackgroundColor(Color.BLACK);
    	
    	// This is reset before the first build because buildEventList only appends to it. It is
    	// synchronized, as the background loader appends while the adapter reads it.
    	dateList= Collections.synchronizedList(new ArrayList<String>());
    	// Builds the first sections of the list
    	
    	fullEventList = buildEventList(sectionList, observerMap, sizeArray, 0, START_EVENT_SECTIONS);
    	// eventsAdapter is assigned in both branches. The empty branch still gives the loader an
    	// adapter to add batches to.
    	if(fullEventList != null && fullEventList.size() > 0) {
    		Log.d("Events", fullEventList.size() + " fullEventList.size()");

    		eventsAdapter = new EventsAdapter(getActivity(),R.layout.event_listitem, fullEventList, dateList);
    		listview.setAdapter(eventsAdapter);
    		
    	} else {
    		fullEventList = new ArrayList<EventListItem>();
    		Toast.makeText(getActivity(), "Der er ingen events!", Toast.LENGTH_LONG).show();
    		listview.setAdapter(eventsAdapter = new EventsAdapter(getActivity(),R.layout.event_listitem, fullEventList, dateList));
    	}

    	if(fullEventList != null)
    	halfNumberOfSections = fullEventList.size() / 2;
    	// 1 when there is at least one section, so the first background batch starts right after
    	// the section built above; 0 when there are none.
    	sectionCounter = sizeArray != null ? Math.min(START_EVENT_SECTIONS, sizeArray.length) : 0;

    	// Loads the remaining sections in the background
    	final HandlerThread updater = new HandlerThread("EventsLoader");
    	updater.start();
    	
		Handler handler = new Handler(updater.getLooper());
		handler.postDelayed(new Runnable() {
			
		    @Override
		    public void run() {
		    	updating = true;
		    	for (int i = 0; sectionList != null && i < sectionList.size(); i++) {
		    		dynamicListUpdate();
		    	}
		    	updating = false;
		    	updater.quitSafely();
		    }
		    }, 100);
    	
    	// lastFirstVisibleItem holds the last first visible position. scrollDown makes each slide run
    	// only once per change of direction.
    	listview.setOnScrollListener(new AbsListView.OnScrollListener()
           	 
        {

            private int lastFirstVisibleItem = 0;
            private boolean scrollDown = false;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
 
        }
 
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
        {
        	// Slides the search button out when scrolling down and back in when scrolling up
        	if(firstVisibleItem != lastFirstVisibleItem)
        	{
	        	// Scrolling down means the first visible position grew.
	        	if(firstVisibleItem > lastFirstVisibleItem)
	    	    {
	        		if(!scrollDown)
	        		{	
	        			// With setTranslationY(value - 500), the icon moves from 0 to -500 over one
	        			// second. The reverse animation below brings it back to 0.
	        			ValueAnimator animation = ValueAnimator.ofFloat(500, 0);
	        			animation.setDuration(1000);
	        			animation.start();
	        			 
	        			animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        			 
	        			    @Override
	        			    public void onAnimationUpdate(ValueAnimator animation) {
	        			        if (search != null)
	        			        	search.setTranslationY((Float) animation.getAnimatedValue() - 500);      
	        			    }
	        			});
	        			scrollDown = true;
	        		}
	    	    lastFirstVisibleItem = firstVisibleItem;
	    	             
	    	    }
	        	else 
		        {
	        		if(scrollDown)
	        		{	
	        			// Animates the value from 0 to 500, which moves the icon from -500 back to
	        			// 0.
	        			ValueAnimator animation = ValueAnimator.ofFloat(0, 500);
	        			animation.setDuration(1000);
	        			animation.start();
	        			 
	        			animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        			 
	        			    @Override
	        			    public void onAnimationUpdate(ValueAnimator animation) {
	        			        if (search != null)
	        			        	search.setTranslationY((Float) animation.getAnimatedValue() - 500);          
	        			    }
	        			});
	        			scrollDown = false;
	        		}
		            lastFirstVisibleItem = firstVisibleItem;
		    	             
		        }
        	}
        }

    });
        
    	
    	// Full width and wrapped height inside event_layout.
    	grid_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	event_layout.addView(grid_item);

    }
    

    
    /**
     * Builds the next batch of sections on the calling thread and posts the rows to the UI thread,
     * where they are appended to eventsAdapter. It returns at once when setGridviewAdapter
     * produced no size array.
     */
    private void dynamicListUpdate() {
    	if (sizeArray == null)
    		return;
    	
    	// Compares the list length with a section index. With 10 sections and 20 items, the 30
    	// elements keep it positive well after the last section.
    	final int sizeLeft = numberOfListElements - sectionCounter;
    	
        if (sizeLeft > 0)
        {
        	Log.e("here", "" + (sectionCounter + 1 + Math.min(NUMBER_OF_SECTIONS_TO_LOAD, sizeLeft))); 
        	// Example with sectionCounter 1: sizeLeft 29 gives 1 + 1 + 5 = 7, building sections 1
        	// to 6. The next call builds from 7 to 12, capped at 9 by buildEventList.
        	int sectionTemp = sectionCounter + 1 + Math.min(NUMBER_OF_SECTIONS_TO_LOAD, sizeLeft);
        	Log.d("onScroll ", sectionCounter + "sectionNow------------------sectionTemp" + sectionTemp + "-");
        	final List<EventListItem> tempEventList = buildEventList(sectionList, observerMap, sizeArray, sectionCounter, sectionTemp);
        	// Advanced before posting, so the next call continues from here even if this batch is
        	// dropped below.
        	sectionCounter = sectionTemp;
        	
        	// Once the fragment is detached, the built rows are discarded.
        	if (getActivity() != null) {
        	getActivity().runOnUiThread(new Runnable() {
          	  @Override
          	  public void run() {
          	    for (EventListItem event : tempEventList) {
          	    eventsAdapter.add(event);
          	    }
          	    eventsAdapter.notifyDataSetChanged();
          	    // Recomputed from the adapter count, headers included.
          	    halfNumberOfSections = eventsAdapter.getCount()/2;
          	    Log.d("Scroll", "new Halfway! : " + halfNumberOfSections);
          	  Log.e("here", "updated"); 
          	  }
          	});
        }
        }
    }
    
    public void buildTextViewArray ()
    {
    }  
    
    /**
     * Entry point; it needs the fragment's view to exist because setEventList uses getView().
     * Sections come from the activity's observers, and item counts come from the observerMap
     * argument. If a query fails partway, the totals and size array keep only what was counted
     * before the failure.
     */
    public void setGridviewAdapter(XAObserverMap observerMap)  {  	
    	LuaValue[] retVal= ((EventRegistrationListActivity) getActivity()).getObservers().onQuery("Sections");
    	
    	int numberOfEvents = 0;
    	int[] sizeArray = null;
    	
        try {
        	// Expected to be a list of maps whose "title" entry is the section's date string.
        	sectionList = (ArrayList<Map<String, Object>>) LuaConverter.fromLuaValue(retVal[0]);
                
                if (sectionList != null && sectionList.size() > 0) {
                		int size = sectionList.size();
                		
                        sizeArray = new int[size];
                        int eventsInSection;

                        for (int i = 0; i < size; i++) {
                                List<LuaValue> args = new ArrayList<LuaValue>();
                                args.add(LuaValue.valueOf(i));

                                // The first return value of the count query is taken as an int for
                                // section i.
                                eventsInSection = observerMap.onQuery("NumberOfItemsInSection", args)[0].toint();
                                numberOfEvents += eventsInSection;
                                sizeArray[i] = eventsInSection;
                        }
                }
        } catch (Exception e) {
                e.printStackTrace();
        }
    	
        this.totalNumberOfEvents = numberOfEvents; 
    	
		setEventList(getView(), sectionList, observerMap, sizeArray);
		addSearchOverlay();
	}
    
    /**
     * Creates a 50 dp square icon at the top right of the overlay, with a 3 px top margin and a 33
     * dp right margin. Clicking it opens the search box.
     */
    private void addSearchOverlay () {
    	// The icon is created and added only when search is null: a reload keeps the icon that is
    	// already shown. showSearchBox detaches it and removeSearchBox nulls it first.
    	if (search == null)
    	{
	    	search = new ImageView(getActivity());
	    	search.setImageResource(R.drawable.icon_search_black);
	    	search.setBackgroundColor(Color.argb(150, 150, 150, 150));
	    	search.setBackgroundResource(R.drawable.overlay_bg);
	    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (Settings.dpToPx(50, getActivity()), Settings.dpToPx(50, getActivity()), Gravity.RIGHT);
	    	params.setMargins(0, 3, Settings.dpToPx(33, getActivity()), 0);
	    	search.setLayoutParams(params);
	    	search.setPadding(20, 20, 20, 20);
	    	search.setOnClickListener(new View.OnClickListener() 
	        {
	             @Override
	             public void onClick(View view) 
	             {
	            	 showSearchBox();
	             }
	        });
	    	overlay.addView(search);
    	}
   }
    
    /**
     * Does nothing while a box is already open. It removes the icon, forces the soft keyboard, and
     * fills the box with the last submitted text and checkbox state.
     */
    private void showSearchBox () {
    	if (search_layout == null)
    	{
    		setShowSearch(true);
			((FrameLayout) search.getParent()).removeView(search);
    		search = null;
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			search_layout = (LinearLayout) inflater.inflate(R.layout.search_box, overlay, false);
			search_layout = (LinearLayout) search_layout.findViewById(R.id.search_layout);
			searchCheck = (CheckBox) search_layout.findViewById(R.id.include_deadline);
			Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/berlingske_slab-regular-webfont.ttf");
			searchCheck.setTypeface(typeFace);
			searchCheck.setTextSize(16);
			searchCheck.setChecked(filterChecked);
			
			final EditText searchEdit = (EditText) search_layout.findViewById(R.id.key_edit); 
			searchEdit.setText(searchText);
			searchEdit.requestFocus();
			Button filterButton = (Button) search_layout.findViewById(R.id.filter_button);
			filterButton.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View view) 
                {
                	// While the loader thread is running, filtering is refused with a toast and
                	// the box stays open.
                	if (!updating)
                	{
	                	filterChecked = searchCheck.isChecked();
	                	// The keyboard is hidden using the edit field's window token before the
	                	// box is detached.
	                	imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	                	removeSearchBox();
	                	// The text is read from the detached EditText after removeSearchBox, so it
	                	// is the value typed before closing.
	                	searchText = searchEdit.getText().toString();
	                	filterEvents(searchText, filterChecked);
	                	setShowSearch(false);
                	}
                	else
                	{
                		Toast.makeText(getActivity(), "Opdaterer liste prøv igen senere!", Toast.LENGTH_LONG).show();
                	}
                }
            });
			
			Button removeFilterButton = (Button) search_layout.findViewById(R.id.remove_filter_button);
			removeFilterButton.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View view) 
                {
                	if (!updating)
                	{
	                	// Resets the saved checkbox and text, so the box reopens empty.
	                	filterChecked = false;
	                	imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	                	removeSearchBox();
	                	removeFilter();
	                	searchText = "";
	                	setShowSearch(false);
                	}
                	else
                	{
                		Toast.makeText(getActivity(), "Opdaterer liste prøv igen senere!", Toast.LENGTH_LONG).show();
                	}
                }
            });
			overlay.addView(search_layout);
    	}
    }
    
	/**
	 * Requires the box to be open, because search_layout is dereferenced. search is cleared so
	 * that addSearchOverlay creates a new icon in place of the one showSearchBox detached.
	 */
	public void removeSearchBox ()
	{
		((FrameLayout) search_layout.getParent()).removeView(search_layout);
		search_layout = null;
		search = null;
		addSearchOverlay();
	}
	
	/**
	 * Sends FilterRequested with a single LuaTable argument. subscribePossible is the inverse of
	 * include: a checked box sends false and an unchecked box sends true.
	 */
	public void filterEvents (String filter, boolean include) {
		LuaTable filterParams = new LuaTable();
		filterParams.set("keyword", LuaValue.valueOf(filter));
		filterParams.set("subscribePossible", LuaValue.valueOf(!include));
		LuaValue[] args = {filterParams};
		((EventRegistrationListActivity) getActivity()).getObservers().onEvent("FilterRequested", Arrays.asList(args));
	}
	
	/**
	 * Sends ClearFilterRequested with no arguments; the list itself is not rebuilt here.
	 */
	private void removeFilter () {
		((EventRegistrationListActivity) getActivity()).getObservers().onEvent("ClearFilterRequested");
	}
	
	public GridWebView getWebView() {
		return webView;
	}
	public void setWebView(GridWebView webView) {
		this.webView = webView;
	}
	public boolean isShowSearch() {
		return showSearch;
	}
	/**
	 * True from opening the box until one of its buttons succeeds.
	 */
	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}
}
