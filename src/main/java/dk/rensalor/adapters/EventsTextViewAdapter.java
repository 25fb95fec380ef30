package dk.rensalor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.views.GridTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class EventsTextViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private XAObserverMap observerMap;
	private ArrayList<String> eventList = new ArrayList<String>();
	
	private int numberOfSections, nextSection, sectionCounter, numberOfEventsInSection, totalNumberOfEvents, numberInSection;
	private int[] sizeArray;
	private ArrayList<Map<String, Object>> sectionList;
	private int sectionNum;
	private int divMinValue;

	public EventsTextViewAdapter(Context c, int divW, int divH, int divMin, XAObserverMap obsMap, int numberOfSec){
		mContext = c;
		observerMap = obsMap;
		divMinValue = divMin;
		
		sectionNum = numberOfSec;
		
		
	}
	

	/**
	 * sizeOfSections must have at least one entry. numberInSection 0 makes the first row a header.
	 */
	public EventsTextViewAdapter(Context c, ArrayList<Map<String, Object>> li, XAObserverMap obsMap, int numberOfEve, int numberOfSec, int[] sizeOfSections){
    	mContext = c;
    	observerMap = obsMap;
    	totalNumberOfEvents = numberOfEve;
    	sectionList = li;
    	numberOfSections = numberOfSec;
    	sizeArray = sizeOfSections;
    	numberOfEventsInSection = sizeOfSections[0];
    	nextSection = sizeOfSections[0];
    	sectionCounter = 0;
    	numberInSection = 0;
    }

	 @Override
    public int getCount() {
        // Each section has one header row plus its events; for example, 2 sections and 5 events
        // give 7 rows.
        return numberOfSections + totalNumberOfEvents;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The section and the row's place in it come from the position, so getView may run for any
     * position, in any order and as often as the list needs. numberInSection 0 is the section's
     * header, 1 its first event.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    
    	sectionCounter = 0;
    	numberInSection = position;
    	while (numberInSection > sizeArray[sectionCounter]) {
    		numberInSection -= sizeArray[sectionCounter++] + 1;
    	}
    	Log.d("Hello", "position:"+position + "numberInSection: "+numberInSection+ " :------next: "+nextSection+" :------section: " + sectionCounter + " :------section start?: "+((numberInSection == 0 || numberInSection == nextSection) ? "true" : "false"));
    	
    	// A recycled view would keep the section and event it was made with, so each row gets a
    	// new view, made with the event's index in its section (0 for a header).
    	GridTextView eventTitleView = new GridTextView(mContext, Math.max(numberInSection - 1, 0), observerMap, sectionCounter);
    	eventTitleView.setBackgroundColor(Color.WHITE);
    	eventTitleView.setPadding(25, 20, 15, 20);
    	eventTitleView.setTextSize(15);
    	
    	Map<String, Object> section = sectionList.get(sectionCounter);
    	 
    	 if(numberInSection == 0){
    		 eventTitleView.setBackgroundColor(Color.BLACK);
    		 eventTitleView.setText((String)section.get("title"));
    	 } else {
	 
	    	 // Query parameters: section index and event index within the section
	    	 List<LuaValue> params = new ArrayList<LuaValue>();
	    	 params.add(LuaValue.valueOf(sectionCounter));
	    	 // The first event after a header has numberInSection 1, so it is queried as index 0.
	    	 params.add(LuaValue.valueOf(numberInSection-1));
	    	 LuaValue[] retVals = observerMap.onQuery("Item", params);
	    	 // A null or empty reply shows the placeholder row instead of an event.
	    	 if(retVals != null && retVals.length > 0){
	    		 LuaTable itemTable = (LuaTable)retVals[0];
	    		 HashMap<String, String> item = (HashMap<String, String>)LuaConverter.fromLuaTable(itemTable);
		    	 String title = "<h1>"+item.get("title")+"</h1><b>"+item.get("startTimeFormatted")+"</b>";
		    	 eventTitleView.setText(Html.fromHtml(title));
	    	 } else {
	    		 //No event on this day.
	    		 String title = "<h1>Ingen arrangementer denne dag.</h1><p>_________________________</p>";
	    		 eventTitleView.setText(Html.fromHtml(title));
	    	 }
    	 }
    	 
    	 return eventTitleView;
    	}

	

}
