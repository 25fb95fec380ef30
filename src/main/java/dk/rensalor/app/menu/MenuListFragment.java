/*
 * Builds the secondary sliding-menu list from the MenuItems constants and reports taps to the
 * script side. setAdapter makes one row per constant, drops the salary-calculator row unless
 * logged in, and labels the last row by login state. getView binds each row, highlights the row
 * whose position equals num, and on a click sends "MenuSelected" with num and the tapped position
 * to the observer map. setAdapter relies on getActivity(), so it works only while the fragment is
 * attached.
 */
package dk.rensalor.app.menu;

import android.annotation.SuppressLint;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.R;
import dk.rensalor.views.IDATextView;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaValue;

/**
 * The framework re-creates this fragment through the no-argument constructor; the other
 * constructors are why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class MenuListFragment extends ListFragment {
	/**
	 * Row position to highlight, and the first argument of every MenuSelected event; NewsActivity
	 * passes 1 and NewsDetailsActivity passes 6.
	 */
	private int num;
	/**
	 * Receives the MenuSelected events, so it must be set before any row is clicked; the
	 * no-argument constructor leaves it null.
	 */
	private XAObserverMap observers;
	String[] menuTitles = new String[]{"HJEM","NYHEDER","ARRANGEMENTER","LØNBEREGNER","MEDLEMSKORT", "LOGUD"};
	private boolean loggedin;

	public MenuListFragment(){
	}

	public MenuListFragment(int num, XAObserverMap observers){
		this.observers = observers;
		this.num = num;
	}
	
	public MenuListFragment(int num, boolean loggedin, XAObserverMap observers){
		this.observers = observers;
		this.num = num;
		this.loggedin = loggedin;
	}

	/**
	 * num 0 highlights the first row.
	 */
	public MenuListFragment (XAObserverMap observers ){
		this.observers = observers;
		this.num = 0;
	}
	/**
	 * Builds a new adapter on each call, replacing the whole list; logged out gives five rows
	 * (HJEM, NYHEDER, ARRANGEMENTER, MEDLEMSKORT, LOG IND) at positions 0–4, logged in gives six.
	 */
	public void setAdapter(boolean loggedin){
		this.loggedin = loggedin;
		SampleAdapter adapter = new SampleAdapter(getActivity());
		MenuItems[] menuList = MenuItems.values();
		for(int i = 0 ; i < menuList.length ; i++){
			// The last constant is labelled from the login state, not from its own toString.
			if(i == menuList.length-1){
				adapter.add(new SampleItem(loggedin?"LOG UD":"LOG IND", R.drawable.arrow_white));
				continue;
			}else if(i == MenuItems.MENU_SALARYCALCULATOR.ordinal()){
				// The salary calculator is only listed for logged-in users
				if(loggedin){
					adapter.add(new SampleItem(menuList[i].toString(), R.drawable.arrow_white));
				}
				// When the salary row is skipped, later rows move up one, so position 3 becomes
				// MEDLEMSKORT rather than LØNBEREGNER.
				continue;
			}
			adapter.add(new SampleItem(menuList[i].toString(), R.drawable.arrow_white));
		}
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list, null);
		// Keeps this instance across configuration changes, so num, observers and loggedin are not
		// lost.
		this.setRetainInstance(true);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public class SampleAdapter extends ArrayAdapter<SampleItem> {
		private View convertView;

		public SampleAdapter(Context context) {
			super(context, 0);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			this.convertView = convertView;
			// Inflates a row only when the list offers no recycled view to reuse.
			if (convertView == null) {

				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconRes);
			IDATextView title = (IDATextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).tag);
			final RelativeLayout row_layout = (RelativeLayout) convertView.findViewById(R.id.list_row);

			// Compares list positions, so the highlighted row depends on whether the salary row is
			// present.
			if(position == num){
				row_layout.setBackgroundColor(Color.argb(255, 15, 255, 150));
			}

			// A new listener is set on every bind, so a recycled view reports its current
			// position, not an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					row_layout.setBackgroundColor(Color.GREEN);
					List<LuaValue> args = new ArrayList<LuaValue>();
					// Both arguments are list positions, not MenuItems ordinals.
					args.add(LuaValue.valueOf(num));
					args.add(LuaValue.valueOf(position));
					observers.onEvent("MenuSelected", args);
				}
			});
			return convertView;
		}
	}

	/**
	 * Label text and drawable resource for one row.
	 */
	private class SampleItem {
		public String tag;
		public int iconRes;
		public SampleItem(String tag, int iconRes) {
			this.tag = tag; 
			this.iconRes = iconRes;
		}
	}



	public XAObserverMap getObservers() {
		return observers;
	}



	public void setObservers(XAObserverMap observers) {
		this.observers = observers;
	}
	/**
	 * Declaration order fixes the list order. setAdapter relabels the last constant, so reordering
	 * changes which row is relabelled.
	 */
	public enum MenuItems{
		MENU_DASHBOARD("HJEM"),
		MENU_NEWS("NYHEDER"),
		MENU_EVENTS("ARRANGEMENTER"),
		MENU_SALARYCALCULATOR("LØNBEREGNER"),
		MENU_MEMBERSHIPCARD("MEDLEMSKORT"),
		MENU_LOGOUT("LOG UD");

		private String string;

		MenuItems(String string){
			this.string = string;
		}

		/**
		 * The Danish label returned here becomes the row text in setAdapter.
		 */
		public String toString(){
			return string;
		}
	}

}
