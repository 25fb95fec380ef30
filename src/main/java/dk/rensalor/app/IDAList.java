package dk.rensalor.app;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.XAObserverMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class IDAList {

	/**
	 * Event list contains all the specific information of IDA events
	 */
	private ArrayList<String> eventList;
	/**
	 * newsList contains all the news information
	 */
	private ArrayList<String> newsList;

	/**
	 * This function has all the specific HTML elements provided from IDA.
	 * @param observers
	 */
	public void buildEventList(XAObserverMap observers) {
		// The "Item" query gets two zero arguments here, and only one in buildNewsList. Its first
		// return value must be a LuaTable, or the cast throws.
		List<LuaValue> args = new ArrayList<LuaValue>();
		args.add(LuaValue.valueOf(0));
		args.add(LuaValue.valueOf(0));

		LuaValue[] retVals = observers.onQuery("Item", args);
		LuaTable ret = (LuaTable) retVals[0];
		HashMap<String, String> hashValue = (HashMap<String, String>) LuaConverter
				.fromLuaTable(ret);

		// A missing key ends up as the text "null" in the HTML, through string concatenation.
		String html = "<h1>" + hashValue.get("title") + "</h1>"
				+ "<b>" + hashValue.get("publishDateFormatted")
				+ "</b>" + "<p>_________________________</p>";
		// eventList is only assigned through setEventList, so it must be set before this is
		// called.
		eventList.add(html);
	}

	/**
	 * Function to build the list of the news, provided from IDA
	 * @param observers
	 */
	public void buildNewsList(XAObserverMap observers) {
		List<LuaValue> args = new ArrayList<LuaValue>();
		args.add(LuaValue.valueOf(0));

		LuaValue[] retVals = observers.onQuery("Item", args);
		LuaTable ret = (LuaTable) retVals[0];
		int picHeight = 130;
		HashMap<String, String> hashValue = (HashMap<String, String>) LuaConverter
				.fromLuaTable(ret);
		// substring(0,12) needs a publishDateFormatted of at least 12 characters, or it throws
		// StringIndexOutOfBoundsException. A missing date throws NullPointerException.
		String html = "<img class=\"twothird\" src=\""
				+ hashValue.get("imageUrl")
				+ "\" width=\"100%\" alt=\"\" height=\"" + picHeight + "\" />"
				+ "<h4>" + hashValue.get("title") + "</h4>" + " <b>"
				+ hashValue.get("publishDateFormatted").substring(0,12)
				+ "</b>";
		// newsList is only assigned through setNewsList, so it must be set first.
		newsList.add(html);
	}

	/**
	 * Get and set the Event list
	 */
	public ArrayList<String> getEventList() {
		return eventList;
	}

	public void setEventList(ArrayList<String> eventList) {
		this.eventList = eventList;
	}

	public ArrayList<String> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<String> newsList) {
		this.newsList = newsList;
	}

}
