/*
 * Builds a salary-calculator screen at runtime inside a retained fragment and reports user choices
 * back through the host activity's observer map. onCreateView inflates the root view and fetches
 * that map. Callers must then call startSalarySelectTable, which finds and clears salary_layout,
 * before appending select boxes, buttons and result tables to it. Spinner picks send
 * "ParameterChanged" events with Lua arguments, and button presses send "ChangeViewRequested" or
 * "UpdateRequested". Result tables arrive as maps whose "head" and "rows" lists hold cell maps
 * with "type" and "value", and their rows are striped in two grays.
 */
package dk.rensalor.app.salarycalculator;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.adapters.SalaryAdapter;
import dk.rensalor.app.R;
import dk.rensalor.app.login.LoginDialog;
import dk.rensalor.views.IDATextViewRegular;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaValue;

@SuppressLint("ValidFragment")
public class SalaryCalculatorFragment extends Fragment {
	/**
	 * Event sink taken from the host activity; every user action in this screen is forwarded to it
	 * as a named event.
	 */
	private XAObserverMap observerMap;
	private LayoutInflater inflater;
	private View rootView;
	private LinearLayout salary_layout;
	private Button loginButton;
	private LoginDialog loginDialog;
	private LinearLayout button_item;
	private int num = 0;
	/**
	 * Zero-based index into the select box's option id list of the last real (non-placeholder)
	 * choice.
	 */
	private int currentSpinnerPosition;
	private LinearLayout grid_item;
	private TextView welcomeText;
	private boolean landscape;

	public SalaryCalculatorFragment() {
	}

	public SalaryCalculatorFragment(int num) {
		this.num = num;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a SalaryCalculatorActivity, or this cast throws ClassCastException.
		observerMap = ((SalaryCalculatorActivity)getActivity()).getObservers();
		rootView = inflater.inflate(R.layout.fragment_salary,null);
		// Retaining the instance keeps fields such as salary_layout and button_item across
		// configuration changes.
		setRetainInstance(true);
		this.inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This shared layout holds both buttons that addButton wires up and returns.
		button_item = (LinearLayout) inflater.inflate(R.layout.salary_button, null);

		return rootView;
	}

	/**
	 * Produces one result block: a caption, then a table built with buildHeadTable when "head" is
	 * present and with buildRowsTable otherwise; if "rows" is missing, only the caption is shown.
	 * The block is appended to salary_layout, so startSalarySelectTable must have run first.
	 */
	public LinearLayout inflateSalaryResultTable(String headTitle, String preamble, Map<String,Object> table){
		
		inflater = (LayoutInflater)
				getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout grid_item = (LinearLayout) inflater.inflate(R.layout.salary_res_table, null);
		TextView salary_text = (TextView) grid_item.findViewById(R.id.salary_res_text);
		// For example, headTitle "Løn" with preamble "Før skat" shows "Løn\n\nFør skat"; a null or
		// empty preamble shows only the title.
		salary_text.setText(((preamble != null && !preamble.equalsIgnoreCase("")) ? headTitle+"\n\n"+preamble:headTitle));
		
		TableLayout salary_table = (TableLayout) grid_item.findViewById(R.id.salary_res_table);
		List head = (List) table.get("head");
		List rows = (List) table.get("rows");
		
		if(rows != null){
			if(head != null){
				buildHeadTable(head,rows,salary_table);
			}else{
				buildRowsTable(rows,salary_table);
			}
		}
		salary_layout.addView(grid_item);
		return grid_item;
	}

	/**
	 * Builds only when the first row has as many cells as the header. The header then gets the
	 * darker gray, and data rows alternate, starting with the lighter gray at index 0. The return
	 * value is always null.
	 */
	private LinearLayout buildHeadTable(List head, List rowList,
			LinearLayout salary_table) {

		List rows = (List<List<Map<String,String>>>) rowList.get(0);
		if(rows.size() == head.size()){
			int color = Color.argb(255, 209, 209, 209);
			salary_table.addView(inflateTableRow(head, color));
			for(int i = 0; i < rowList.size(); i++){
				int color1;
				if(i%2 == 0){//is even number
					color1 = Color.argb(255, 230, 230, 230);
				}else{
					color1 = Color.argb(255, 209, 209, 209);
				}
				salary_table.addView(inflateTableRow((List<Map<String,Object>>) rowList.get(i), color1));
			}
		}
		return null;
	}

	/**
	 * With no header, row 0 takes the darker gray, so the first row still stands out like a header
	 * row.
	 */
	private LinearLayout buildRowsTable(List<List<Map<String, Object>>> rows,
			LinearLayout salary_table) {

		for(int i = 0; i < rows.size(); i++){
			int color;
			if(i%2 == 0){//is even number
				color = Color.argb(255, 209, 209, 209);
			}else{
				color = Color.argb(255, 230, 230, 230);
			}
			List<Map<String,Object>> row = rows.get(i);
			salary_table.addView(inflateTableRow(row, color));
		}

		return null;
	}

	/**
	 * Each cell map becomes one text view appended to a freshly inflated row; the cell's type
	 * decides both its padding and its alignment.
	 */
	private LinearLayout inflateTableRow(List<Map<String,Object>> rows, int color) {
		LinearLayout table_row = (LinearLayout) inflater.inflate(R.layout.salary_res_table_row, null);
		TableRow row = (TableRow) table_row.findViewById(R.id.salary_res_table_row);
		row.setBackgroundColor(color);
		for(int i = 0; i < rows.size(); i++){
			Map<String, Object> rowMap = rows.get(i);
			TextView text = new IDATextViewRegular(getActivity());
			String type = (String)rowMap.get("type");
			Object value = rowMap.get("value");
			text.setText(convertToString(type,value));
			formatTextView(text,type);
			row.addView(text);
		}
		return table_row;
	}

	/**
	 * Labels keep the default gravity, and other types are right-aligned. The Number check runs
	 * second, so it overrides right alignment with centering. A null type throws
	 * NullPointerException.
	 */
	private void formatTextView(TextView text, String type) {
		text.setTextSize(16);
		if(!type.equalsIgnoreCase("Label")){
			text.setGravity(Gravity.RIGHT);
		}
		if(type.equalsIgnoreCase("Number")){
			text.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Pads by type: Label gets one leading and three trailing spaces, Percentage one trailing
	 * space, Text two trailing spaces; Number and unknown types are unchanged. A non-String value
	 * throws ClassCastException.
	 */
	private String convertToString(String type, Object value) {
		return (type.equalsIgnoreCase("Label")) ? " "+((String)value)+"   " :
			(type.equalsIgnoreCase("Percentage")) ? ((String)value)+" ": 
				(type.equalsIgnoreCase("Text")) ? ((String)value)+"  " : 
					(type.equalsIgnoreCase("Number")) ? ((String)value) : (String)value;
	
		
	}

	/**
	 * Inflates a fresh copy of the button layout and wires its calculate and web-table buttons to
	 * the local handlers.
	 */
	private LinearLayout inflateSalaryButton(LayoutInflater inflater, String button1Text, String button2Text) {
		LinearLayout grid_item = (LinearLayout) inflater.inflate(R.layout.salary_button, null);
		Button calculateButton = (Button) grid_item.findViewById(R.id.salary_calculate);
		calculateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calculateSalary();
			}
		});
		
		Button webTableButton = (Button) grid_item.findViewById(R.id.salary_webtable);
		webTableButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				useWebTable();
			}
		});
		return grid_item;
	}

	private void calculateSalary() {
		
	}
	
	private void useWebTable() {
		
	}
	
	/**
	 * The listener acts on the button's current caption: each click on either web-table/salary
	 * caption swaps it to the other and fires ChangeViewRequested, and any other caption fires
	 * UpdateRequested. Both buttons sit in the one shared button_item.
	 */
	private LinearLayout addButton(String text, int buttonRes){
		final Button salary_button = (Button) button_item.findViewById(buttonRes);
		salary_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The case-insensitive match is against the displayed text, so changing these
				// captions in the layout changes which event fires.
				if(salary_button.getText().toString().equalsIgnoreCase("SKIFT TIL WEBTABEL")){
					salary_button.setText("SKIFT TIL LØNBEREGNING");
					observerMap.onEvent("ChangeViewRequested");
				}else if (salary_button.getText().toString().equalsIgnoreCase("SKIFT TIL LØNBEREGNING")){
					salary_button.setText("SKIFT TIL WEBTABEL");
					observerMap.onEvent("ChangeViewRequested");
				}else{
					observerMap.onEvent("UpdateRequested");
				}

			}
		});
		return button_item;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Looks up the container that every add method appends to and clears earlier content, so it
	 * must be called before them.
	 */
	public void startSalarySelectTable(){
		salary_layout = (LinearLayout) rootView.findViewById(R.id.salary_layout);
		if(salary_layout.getChildCount() > 0){
			salary_layout.removeAllViews();
		}
	}

	public void addCalculateButton(){
		button_item = addButton("BEREGN", R.id.salary_calculate);
	}

	public void addChangeToWebTableButton(){
		// Adding the returned shared layout puts both wired buttons on screen together.
		LinearLayout grid_item = addButton("SKIFT TIL WEBTABEL", R.id.salary_webtable);
		salary_layout.addView(grid_item);
	}

	public void addResultTable(){

	}
	
	
	/**
	 * Adds one titled spinner for a select box, whose adapter gets the options and the default
	 * choice.
	 */
	public void addSalarySelectBox(final SalarySelectBox salaryBox){
		grid_item = (LinearLayout) inflater.inflate(R.layout.salary_listitem, null);
		final TextView salary_text = (TextView) grid_item.findViewById(R.id.salary_text);
		salary_text.setText(salaryBox.getTitle());
		final Spinner salary_spinner = (Spinner) grid_item.findViewById(R.id.salary_edit);
		final String[] spinnerAdapterText = salaryBox.getOptions();
		SalaryAdapter adapter = new SalaryAdapter(getActivity(),
				null, spinnerAdapterText, salaryBox.getDefaultChoice());
		salary_spinner.setAdapter(adapter);
		currentSpinnerPosition = 0;
		salary_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int index, long rowId) {
				// Position 0 is the placeholder entry
				boolean placeHolderChosen = (index == 0);
				
				// Spinner positions are one higher than option ids because of the placeholder; for
				// example, position 2 maps to getOptionsIdList().get(1).
				if(!placeHolderChosen){
					index--;
					List<LuaValue> argList = new ArrayList<LuaValue>();
					
					
					String id = salaryBox.getId();
					argList.add(LuaValue.valueOf(id));
					
					
					String optionId = salaryBox.getOptionsIdList().get(index);
					argList.add(LuaValue.valueOf(optionId));
					
					
					// The arguments are the box id followed by the chosen option id.
					observerMap.onEvent("ParameterChanged",argList);
					currentSpinnerPosition = index;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(getActivity(),
						"No item selected!",
						Toast.LENGTH_SHORT).show();
			}
		});	

		salary_layout.addView(grid_item);
	}

	

}
