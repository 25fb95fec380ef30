/*
 * Builds and shows the scrolling event list and its search overlay from data supplied by Lua
 * observers. setGridviewAdapter asks the observers for the sections and each section's item count.
 * setEventList then inflates the list, builds the first START_EVENT_SECTIONS sections at once with
 * buildEventList, and starts a background HandlerThread. That thread calls dynamicListUpdate to
 * append the remaining sections, posting each batch to the adapter on the UI thread.
 * buildEventList stores the section maps, counts and observer map in fields, which
 * dynamicListUpdate reads together with sectionCounter, so the first build must run before any
 * background batch. A search icon over the list hides while scrolling down; its search box sends
 * filter or clear-filter events to the observers and refuses to do so while the loader's updating
 * flag is set.
 */
package dk.rensalor.app.events;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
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
public class EventsFragment extends Fragment {
	private GridWebView webView;

	private ExpandableHeightGridView gridview;

	private int width;

	private int height;

	private int halfNumberOfSections;

	private ImageView search;
	/**
	 * True while the search box is open. EventsActivity reads it so the back key closes the box
	 * first.
	 */
	private boolean showSearch;

	private List<TextView> partOfEventList;

	/**
	 * All rows in the list: for each section, a header row followed by one row per item. The
	 * adapter shares this list, and the loader's batches append to it.
	 */
	private ArrayList<EventListItem> fullEventList;

	private ArrayList sectionList;

	private EventsAdapter eventsAdapter;

	/**
	 * Index of the next section to build. The first build leaves it at 1, or at 0 when there are
	 * no sections, and each background batch moves it to the end of its range.
	 */
	private int sectionCounter;

	private FrameLayout overlay;

	private CheckBox searchCheck;

	private XAObserverMap observerMap;

	/**
	 * Sum of the item counts over all sections, taken from the last setGridviewAdapter.
	 */
	private int totalNumberOfEvents;

	private LinearLayout search_layout;

	private View rootView;

	/**
	 * Item count per section, indexed by section. It is null when the sections query failed, and
	 * dynamicListUpdate then does nothing.
	 */
	private int[] sizeArray;

	private Dialog m_ProgressDialog;

	private int fullSizeDiv2;

	/**
	 * Number of sections built synchronously before the list is first shown.
	 */
	private final int START_EVENT_SECTIONS = 1;
	/**
	 * Upper bound used when sizing each background batch.
	 */
	private final int NUMBER_OF_SECTIONS_TO_LOAD = 5;

	private int numberOfListElements;

	private int divMaxValue;

	private int divMinValue;

	private boolean landscape;

	/**
	 * One short date per section header, in build order. It is handed to the adapter along with
	 * the rows.
	 */
	private List<String> dateList;

	/**
	 * True while the background loader runs. The search buttons refuse to filter during that time.
	 */
	private boolean updating = false;

	/**
	 * The last keyword and checkbox state, restored when the search box is reopened.
	 */
	private String searchText = "";

	private boolean filterChecked;

	private int num = 0;

	public EventsFragment() {

	}

	public EventsFragment(int num) {
		this.num = num;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.events, null);

		// The fragment instance is kept across configuration changes, so the list and search state
		// survive rotation. onConfigurationChanged only redraws the action bar.
		setRetainInstance(true);

		// screen height and width
		DisplayMetrics metrics = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// This frame later holds the search icon and the search box, layered above the list.
		overlay = (FrameLayout) rootView.findViewById(R.id.overlay);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ActionBar actionBar = getActivity().getActionBar();

		LayoutInflater inflator = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar1, null);

		// Only landscape and portrait restyle the new bar view. Any other orientation value leaves
		// it as inflated.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Settings.setStaticABParamsLandscape(v, "Arrangementer");

		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				Settings.setStaticABParamsPortrait(v, "Arrangementer");
			}
		}

		actionBar.setCustomView(v);
	}

	public ExpandableHeightGridView getGridview() {
		return gridview;
	}

	/**
	 * Builds the rows for sections start (inclusive) to end (exclusive), stopping early at the
	 * last section: with start 0 and end 1, only section 0 is built. Each section adds a black
	 * header row with its converted date, then one row per item, filled from the observers' "Item"
	 * query with the section and item indexes. As a side effect it stores its inputs in the fields
	 * that dynamicListUpdate reads later, and appends one short date per section to dateList.
	 */
	private ArrayList<EventListItem> buildEventList(
			final ArrayList<Map<String, Object>> sectionListMaps,
			XAObserverMap observerMap, int[] sizeArray, int start, int end) {

		this.sizeArray = sizeArray;
		sectionList = sectionListMaps;

		this.observerMap = observerMap;

		ArrayList<EventListItem> eventList = new ArrayList<EventListItem>(1000);
		GridTextView eventTitleView = null;
		int i = start;
		// Any exception ends the build but keeps the rows built so far. A null sizeArray therefore
		// yields an empty list.
		try {

			while (i < sizeArray.length && i < end) {

				Map<String, Object> eventsMap = (Map<String, Object>) sectionList
						.get(i);
				String dateUnConverted = (String) eventsMap.get("title");
				dateList.add(DateConverter.dateShortConverter(dateUnConverted));
				String date = DateConverter.dateConverter(dateUnConverted);

				eventTitleView = initNewTextView(date, 0, this.observerMap, i);
				eventTitleView.setBackgroundColor(Color.BLACK);
				eventTitleView.setTextColor(Color.WHITE);

				EventListItem eventTitleItem = new EventListItem(
						eventTitleView, i, date);
				eventList.add(eventTitleItem);

				for (int j = 0; j < sizeArray[i]; j++) {
					eventTitleView = initNewTextView(
							(String) eventsMap.get("title"), j,
							this.observerMap, i);

					List<LuaValue> params2 = new ArrayList<>();
					params2.add(LuaValue.valueOf(i));
					params2.add(LuaValue.valueOf(j));
					LuaValue[] retValItem = this.observerMap.onQuery("Item",
							params2);

					// A missing or empty query result still adds a row, showing placeholder text
					// instead of a title and start time.
					if (retValItem != null && retValItem.length > 0) {
						LuaTable luaTable = (LuaTable) retValItem[0];
						HashMap<String, String> hashValue = (HashMap<String, String>) LuaConverter
								.fromLuaTable(luaTable);
						eventTitleView.setText(Html.fromHtml("<h1>"
								+ hashValue.get("title") + "</h1>" + "<b>"
								+ hashValue.get("startTimeFormatted")
								+ "</b>"));
					} else {
						eventTitleView
								.setText(Html
										.fromHtml("<h1>Ingen arrangementer denne dag.</h1>"
												+ "<p>_________________________</p>"));
					}

					EventListItem eventItem = new EventListItem(eventTitleView,
							i, date);
					eventList.add(eventItem);
				}
				i++;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return eventList;
	}

	private GridTextView initNewTextView(String text, int numberInSection,
			XAObserverMap observerMap, int sectionNumber) {
		// Every row starts white with fixed padding and text size. Header rows overwrite the
		// colors afterwards.
		GridTextView eventTitleView = new GridTextView(getActivity(),
				numberInSection, observerMap, sectionNumber);

		eventTitleView.setBackgroundColor(Color.WHITE);

		eventTitleView.setPadding(25, 20, 15, 20);
		eventTitleView.setTextSize(15);

		eventTitleView.setText(text);

		return eventTitleView;
	}

	@SuppressLint("NewApi")
	private void setEventList(View rootView,
			final ArrayList<Map<String, Object>> sectionListMaps,
			final XAObserverMap observerMap, int[] sizeArray) {

		try {
			// Counts header rows plus item rows: 3 sections holding 2, 0 and 4 items give 6 + 3 =
			// 9. A null section list throws here, the exception is caught, and the earlier value
			// is kept.
			numberOfListElements = totalNumberOfEvents + sectionListMaps.size();

		} catch (Exception e) {
			e.printStackTrace();
		}

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout grid_item = (LinearLayout) inflater.inflate(
				R.layout.event_griditem, null);

		LinearLayout event_layout = (LinearLayout) getView().findViewById(
				R.id.event_layout);
		// A reload replaces the old list view rather than stacking a second one beside it.
		if (event_layout.getChildCount() > 0) {
			event_layout.removeAllViews();
		}

		ListView listview = (ListView) grid_item
				.findViewById(R.id.events_gridview);
		listview.setVerticalScrollBarEnabled(true);

		listview.setFastScrollEnabled(true);
		listview.setFastScrollAlwaysVisible(true);

		listview.setScrollBarSize(Settings.dpToPx(10, getActivity()));

		int orien = getResources().getConfiguration().orientation;
		landscape = (orien == Configuration.ORIENTATION_LANDSCAPE);

		divMaxValue = 1;
		divMinValue = 1;

		listview.setBackgroundColor(Color.BLACK);

		// Reset here because buildEventList only appends. Synchronized, as the background loader
		// appends while the adapter reads it.
		dateList = Collections.synchronizedList(new ArrayList<String>());

		fullEventList = buildEventList(sectionListMaps, observerMap, sizeArray,
				0, START_EVENT_SECTIONS);

		// With no rows a toast is shown, but an adapter over an empty list is still set, so
		// background batches have something to append to.
		if (fullEventList != null && fullEventList.size() > 0) {
			Log.d("Events", fullEventList.size() + " fullEventList.size()");
			eventsAdapter = new EventsAdapter(getActivity(),
					R.layout.event_listitem, fullEventList, dateList);
			listview.setAdapter(eventsAdapter);
		} else {
			fullEventList = new ArrayList<EventListItem>();
			Toast.makeText(getActivity(), "Der er ingen events!",
					Toast.LENGTH_LONG).show();
			listview.setAdapter(eventsAdapter = new EventsAdapter(getActivity(),
					R.layout.event_listitem, fullEventList, dateList));
		}

		if (fullEventList != null) {
			halfNumberOfSections = fullEventList.size() / 2;
		}

		// With sections present, the first START_EVENT_SECTIONS of them are already built, so the
		// next one is 1; with none, it is 0.
		sectionCounter = sizeArray != null ? Math.min(START_EVENT_SECTIONS,
				sizeArray.length) : 0;

		// load the remaining sections in the background
		final HandlerThread updater = new HandlerThread("EventsLoader");
		updater.start();
		Handler handler = new Handler(updater.getLooper());
		// After 100 ms the loader thread calls dynamicListUpdate once per section. Calls past the
		// last section build nothing, because buildEventList also stops at sizeArray.length.
		// quitSafely then ends the thread's looper once this run has finished.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updating = true;
				for (int sectionIdx = 0; sectionListMaps != null && sectionIdx < sectionListMaps.size(); sectionIdx++) {
					dynamicListUpdate();
				}
				updating = false;
				updater.quitSafely();
			}
		}, 100);

		// lastFirstVisibleItem holds the last firstVisibleItem. scrollDown makes each direction change
		// start only one animation.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastFirstVisibleItem = 0;
			private boolean scrollDown = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Scroll callbacks that keep the same first visible row do nothing. Only a change
				// of that row counts as a direction.
				if (firstVisibleItem == lastFirstVisibleItem) {
					return;
				}
				if (firstVisibleItem > lastFirstVisibleItem) {
					if (scrollDown == false) {
						// Animated 500→0 minus 500 moves the icon 0→-500 from its place, sliding it up
						// out of view while scrolling down. The reverse animation brings it back.
						ValueAnimator animation = ValueAnimator.ofFloat(500, 0);
						animation.setDuration(1000);
						animation.start();
						animation
								.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {
										if (search != null) {
											search.setTranslationY((Float) animation
													.getAnimatedValue() - 500);
										}
									}
								});
						scrollDown = true;
					}
					lastFirstVisibleItem = firstVisibleItem;
				} else {
					if (scrollDown == true) {
						ValueAnimator animation = ValueAnimator.ofFloat(0, 500);
						animation.setDuration(1000);
						animation.start();
						animation
								.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {
										if (search != null) {
											search.setTranslationY((Float) animation
													.getAnimatedValue() - 500);
										}
									}
								});
						scrollDown = false;
					}
					lastFirstVisibleItem = firstVisibleItem;
				}

			}
		});

		grid_item.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		event_layout.addView(grid_item);
	}

	/**
	 * Runs on the loader thread and stops once sectionCounter reaches numberOfListElements. The
	 * batch covers sections sectionCounter up to sectionTemp, exclusive. From sectionCounter 1
	 * with at least 5 left, sectionTemp is 1 + 1 + 5 = 7, so sections 1 to 6 are built; with 3
	 * left it is 5, so sections 1 to 4 are built.
	 */
	private void dynamicListUpdate() {

		if (sizeArray != null) {
			int sizeLeft = numberOfListElements - sectionCounter;
			if (sizeLeft <= 0) {
				return;
			}
			Log.e("here", "" + (sectionCounter + 1 + Math.min(NUMBER_OF_SECTIONS_TO_LOAD, sizeLeft)));

			final int sectionTemp = sectionCounter + 1
					+ Math.min(NUMBER_OF_SECTIONS_TO_LOAD, sizeLeft);
			Log.d("onScroll ", String.valueOf(sectionCounter)
					+ "sectionNow------------------sectionTemp" + sectionTemp
					+ "-");

			final List<EventListItem> tempEventList = buildEventList(
					sectionList, observerMap, sizeArray, sectionCounter,
					sectionTemp);
			// The counter is advanced before posting, so a batch dropped because the fragment is
			// detached is not built again.
			sectionCounter = sectionTemp;

			if (getActivity() != null) {
				// Rows are built on the loader thread, but the adapter is changed only on the UI
				// thread.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {

						for (EventListItem event : tempEventList) {
							eventsAdapter.add(event);
						}
						eventsAdapter.notifyDataSetChanged();
						halfNumberOfSections = eventsAdapter.getCount() / 2;
						Log.d("Scroll", "new Halfway! : "
								+ halfNumberOfSections);
						Log.e("here", "updated");
					}
				});
			}

		}
	}

	public void buildTextViewArray() {

	}

	public void setGridviewAdapter(XAObserverMap observerMap) {
		// The section list comes from the activity's observers, while the per-section counts below
		// use the observerMap argument.
		LuaValue[] retVal = ((EventsActivity) getActivity()).getObservers()
				.onQuery("Sections");

		int i = 0;
		int size = 0;

		int[] sizeArray = null;
		int numberOfEvents = 0;
		int eventsInSection = 0;

		try {
			// If the query returns nothing or a value that is not a list, the exception is caught.
			// sizeArray then stays null, and setEventList ends with an empty list and its toast.
			sectionList = (ArrayList<Map<String, Object>>) LuaConverter
					.fromLuaValue(retVal[0]);

			if (sectionList != null && sectionList.size() > 0) {
				size = sectionList.size();
				sizeArray = new int[size];

				for (i = 0; i < size; i++) {

					List<LuaValue> params = new ArrayList<>();
					params.add(LuaValue.valueOf(i));
					LuaValue[] retVal2 = observerMap.onQuery(
							"NumberOfItemsInSection", params);

					eventsInSection = retVal2[0].toint();
					numberOfEvents += eventsInSection;

					sizeArray[i] = eventsInSection;

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		totalNumberOfEvents = numberOfEvents;

		setEventList(getView(), sectionList, observerMap, sizeArray);

		// Called after the list is built, so the icon sits in the overlay above it. A reload keeps
		// an icon that is already shown.
		addSearchOverlay();

	}

	private void addSearchOverlay() {
		// The icon is created lazily as a 50dp square at the right with a 33dp right margin, and
		// added once: a reload keeps the icon that is already shown.
		if (search == null) {
			search = new ImageView(getActivity());
			search.setImageResource(R.drawable.icon_search_black);
			search.setBackgroundColor(Color.argb(150, 150, 150, 150));
			search.setBackgroundResource(R.drawable.overlay_bg);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					Settings.dpToPx(50, getActivity()), Settings.dpToPx(50,
							getActivity()), Gravity.RIGHT);
			params.setMargins(0, 3, Settings.dpToPx(33, getActivity()), 0);

			search.setLayoutParams(params);

			search.setPadding(20, 20, 20, 20);

			search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSearchBox();
				}
			});
			overlay.addView(search);
		}

	}

	private void showSearchBox() {

		// The guard keeps repeated taps from stacking a second box. The icon is removed while the
		// box is open.
		if (search_layout == null) {
			setShowSearch(true);
			((FrameLayout) search.getParent()).removeView(search);
			search = null;
			final InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// Forces the soft keyboard open. Both buttons hide it again.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout container = (LinearLayout) inflater.inflate(
					R.layout.search_box, overlay, false);

			search_layout = (LinearLayout) container
					.findViewById(R.id.search_layout);

			searchCheck = (CheckBox) search_layout
					.findViewById(R.id.include_deadline);

			Typeface typeFace = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/berlingske_slab-regular-webfont.ttf");
			searchCheck.setTypeface(typeFace);
			searchCheck.setTextSize(16);
			searchCheck.setChecked(filterChecked);

			final EditText searchEdit = (EditText) search_layout
					.findViewById(R.id.key_edit);

			searchEdit.setText(searchText);
			searchEdit.requestFocus();

			Button filterButton = (Button) search_layout
					.findViewById(R.id.filter_button);

			filterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Filtering is refused while the loader runs, and a toast asks the user to
					// retry. Otherwise the checkbox state is stored, the box is closed, which
					// brings the icon back, and the typed keyword is sent to the observers.
					if (!updating) {
						filterChecked = searchCheck.isChecked();
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
								0);
						removeSearchBox();
						searchText = searchEdit.getText().toString();
						filterEvents(searchText, filterChecked);
						setShowSearch(false);
					} else {
						Toast.makeText(getActivity(),
								"Opdaterer liste prøv igen senere!",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			Button removeFilterButton = (Button) search_layout
					.findViewById(R.id.remove_filter_button);

			removeFilterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!updating) {
						// Resets the saved search so a reopened box starts empty and unchecked,
						// then asks the observers to clear the filter.
						filterChecked = false;
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
								0);
						removeSearchBox();
						removeFilter();
						searchText = "";
						setShowSearch(false);
					} else {
						Toast.makeText(getActivity(),
								"Opdaterer liste prøv igen senere!",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			overlay.addView(search_layout);
		}
	}

	/**
	 * Requires an open box: search_layout must be set, which callers ensure through isShowSearch
	 * or the box's own buttons. Nulling search makes addSearchOverlay create a fresh icon.
	 */
	public void removeSearchBox() {
		((FrameLayout) search_layout.getParent()).removeView(search_layout);

		search_layout = null;
		search = null;
		addSearchOverlay();
	}

	public void filterEvents(String filter, boolean include) {
		LuaTable filterParams = new LuaTable();

		filterParams.set("keyword", LuaValue.valueOf(filter));
		// The checkbox value is sent inverted: filterEvents("jazz", true) sends keyword "jazz"
		// with subscribePossible false.
		filterParams.set("subscribePossible", LuaValue.valueOf(!include));

		LuaValue[] args = new LuaValue[] { filterParams };
		((EventsActivity) getActivity()).getObservers().onEvent(
				"FilterRequested", Arrays.asList(args));

	}

	private void removeFilter() {
		((EventsActivity) getActivity()).getObservers().onEvent(
				"ClearFilterRequested");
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

	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}

}
