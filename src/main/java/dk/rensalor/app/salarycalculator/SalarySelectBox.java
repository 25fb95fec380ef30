/*
 * Describes one selectable salary parameter: a title, display options, the option ids at matching
 * indexes, and a default choice. The map constructor reads the keys "id", "displayName",
 * "changesRequestParameters", "options" and "defaultValue", and keeps only option entries that
 * have a "DisplayName". The title/options constructor leaves the id list null.
 */
package dk.rensalor.app.salarycalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class SalarySelectBox {
	private String[] options;
	private String[] specialDefaults = new String[]{};
	private String defaultChoice;
	private String title;
	private String id;
	private boolean changesRequestParameters;
	/**
	 * Runs in parallel with options, so index i in one matches index i in the other.
	 */
	private ArrayList<String> optionsIdList;
	
	public SalarySelectBox(String title, String[] options){
		setTitle(title);
		setOptions(options);
	}

	public SalarySelectBox(Map<String, Object> options){
		optionsIdList = new ArrayList<String>();
		buildSalaryBox(options);
	}
	
	/**
	 * A missing "options" list or a missing "changesRequestParameters" flag throws
	 * NullPointerException. Null entries, and entries without DisplayName, are skipped in both
	 * lists so they stay aligned. An entry without "Id" adds a null id.
	 */
	private String[] buildSalaryBox(Map<String,Object> parameters){
		setId((String) parameters.get("id"));
		title = (String) parameters.get("displayName");
		setChangesRequestParameters((Boolean)parameters.get("changesRequestParameters"));
		
		ArrayList<Map<String,String>> optionsList = 
				(ArrayList<Map<String, String>>) parameters.get("options");
		ArrayList<String> parameterStr = new ArrayList<String>();
		ArrayList<String> parameterId = new ArrayList<String>();

		for(int i = 0; i < optionsList.size(); i++){
			Map<String,String> paramMap = optionsList.get(i);
			if(paramMap != null && paramMap.containsKey("DisplayName")){
				parameterStr.add(paramMap.get("DisplayName"));
				optionsIdList.add(paramMap.get("Id"));
			}
		}
		Object[] pStrList = parameterStr.toArray();
		// Converts the Object[] from toArray into a real String[].
		options = Arrays.copyOf(pStrList, pStrList.length, String[].class);
		
		addDefaultChoice((String)parameters.get("defaultValue"));
		return null;
	}
	
	/**
	 * Matches defaultValue against the ids case-insensitively and takes the display name at the
	 * same index; for example, ids [a, b] with names [A, B] and default "B" gives "B". Without a
	 * match it falls back to the first option, which throws ArrayIndexOutOfBoundsException if
	 * there are no options.
	 */
	private void addDefaultChoice(String defaultValue) {
		// Now load default from defaultValue in Parameter
		if(defaultValue != null && !defaultValue.equalsIgnoreCase("")){
			for(int i = 0; i < optionsIdList.size(); i++){
				String item = optionsIdList.get(i);
				if(defaultValue.equalsIgnoreCase(item)){
					defaultChoice = options[i];
					return;
				}
			}
		}
		
		//No selected now choose first item in options
		defaultChoice = options[0];
		
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String[] getOptions() {
		return options;
	}
	public void setOptions(String[] options) {
		this.options = options;
	}

	public boolean isChangesRequestParameters() {
		return changesRequestParameters;
	}

	public void setChangesRequestParameters(boolean changesRequestParameters) {
		this.changesRequestParameters = changesRequestParameters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefaultChoice() {
		return defaultChoice;
	}

	public void setDefaultChoice(String defaultChoice) {
		this.defaultChoice = defaultChoice;
	}

	public ArrayList<String> getOptionsIdList() {
		return optionsIdList;
	}

	public void setOptionsIdList(ArrayList<String> optionsIdList) {
		this.optionsIdList = optionsIdList;
	}
	
}
