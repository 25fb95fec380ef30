/*
 * Backs a sectioned list of events with a caller-owned list of EventListItem, and each item brings
 * its own ready-made view. Section numbers are read from the items. Section labels come from a
 * list of date strings that getView can extend as rows are drawn, so getSections gives the initial
 * labels plus any added since.
 */
package dk.rensalor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.views.GridTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventsAdapter extends ArrayAdapter<EventListItem> implements SectionIndexer{
	
	private Context mContext;
	private XAObserverMap observerMap;
	private List<String> dateArray;
	private List<EventListItem> eventList;
	
	
	private int numberOfSections, nextSection, sectionCounter, numberOfEventsInSection, totalNumberOfEvents, numberInSection;
	private int[] sizeArray;
	private ArrayList<Map<String, Object>> sectionList;
	private int index;
	private int sectionNum;
	private int divMinValue;
	

	public EventsAdapter(Context context, int resource, List<EventListItem> objects, List<String> dateList){
	    // The superclass receives the same list, but getItem and getCount are overridden to read
	    // eventList directly.
	    super(context, resource, objects);
	    // The adapter keeps using the caller's list rather than a copy.
	    eventList = objects;
	    dateArray = dateList;
}

	@Override
	public EventListItem getItem(int position){
		return eventList.get(position); 
	}
	
    @Override
	public int getCount(){
		return eventList.size();
	}
    
    @Override
    public boolean hasStableIds(){
    	return true;
    }
    
    /**
     * Reports whether any item shares the section of the item at position.
     */
    private boolean inSections(int position){
    	
    	for(int i=0; i<eventList.size(); i++){
    		if(getSectionForPosition(position) == eventList.get(i).getSection()){
    			return true;
    		}
    	}
    	return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	EventListItem event = eventList.get(position);
    	GridTextView eventTitleView = event.getTextView();
    	if(!inSections(position)){
    			// This adds to the caller's date list itself, because dateArray keeps the list
    			// passed in.
    			dateArray.add(event.getSectionDate());
    	}
    	
    	return eventTitleView;
    }
    
    @Override
    public Object[] getSections() {
        return dateArray.toArray();
    }
    
    public void setSections(List<String> dateList) {
        this.dateArray = dateList;
    }
    
    @Override
    public int getPositionForSection(int sectionIndex) {
    	// Returns the first item in that section. For sections 0, 0, 1 and index 1 the result is
    	// 2; an index no item uses gives 0.
    	for(int i=0; i<eventList.size(); i++){
    		if(eventList.get(i).getSection() == sectionIndex){
    			return i;
    		}
    	}
    	return 0;
    }
    
    @Override
    public int getSectionForPosition(int eventIndex) {
        // A position outside the list makes get throw IndexOutOfBoundsException.
        return eventList.get(eventIndex).getSection();
    }

	
}
