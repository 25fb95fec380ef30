/*
 * Holds one row of an event list: the view that shows it, the number of the section it belongs to
 * and that section's date text, each readable and replaceable through getters and setters.
 */
package dk.rensalor.adapters;

import dk.rensalor.views.GridTextView;

/**
 * Instances of this class represent rows in a list of events.
 *
 */
public class EventListItem {
	
	private GridTextView textView;
	private int section;
	private String sectionDate;
	
	public EventListItem(GridTextView textView, int section, String sectionDate){
		this.sectionDate = sectionDate;
		this.textView = textView;
		this.section = section;
	}
	
	public GridTextView getTextView(){
		return this.textView;
	}
	
	public void setTextView(GridTextView textView){
		this.textView = textView;
	}
	
	public int getSection(){
		return this.section;
	}
	
	public void setSection(int section){
		this.section = section;
	}
	
	public String getSectionDate(){
		return this.sectionDate;
	}
	
	public void setSectionDate(String sectionDate){
		this.sectionDate = sectionDate;
	}
}
