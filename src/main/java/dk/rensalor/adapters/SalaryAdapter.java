/*
 * Supplies a spinner with text rows from a string list, with an extra slot at index 0 that shows a
 * placeholder label in the closed view. The constructor shifts the list right by one, and
 * setDefaultText swaps the placeholder into slot 0. The first getDropDownView call puts the saved
 * value back and hides that row in the list.
 */
package dk.rensalor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.views.IDATextViewRegular;

public class SalaryAdapter extends BaseAdapter {
	private Context mContext;
	private int picHeight = 100;
	private String[] mSalaryTextList = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "" };
	private XAObserverMap observerMap;
	private boolean isFirstTime;
	private String firstElement;

	public SalaryAdapter(Context c, XAObserverMap observerMap,
			String[] salaryTextList, String defaultText) {
		mContext = c;
		mSalaryTextList = salaryTextList;
		// The copy is one element longer so that index 0 is free: {"A","B"} becomes {"", "A",
		// "B"}.
		String[] strTemp = new String[mSalaryTextList.length + 1];
		strTemp[0] = "";
		for (int i = 1; i < strTemp.length; i++) {
			strTemp[i] = mSalaryTextList[i - 1];
		}
		mSalaryTextList = strTemp;

		this.observerMap = observerMap;
		isFirstTime = true;
		// This must run after the copy, because it saves the empty slot 0 into firstElement before
		// overwriting it.
		setDefaultText(defaultText);
	}

	@Override
	public int getCount() {
		return mSalaryTextList.length;
	}

	@Override
	public Object getItem(int position) {
		// Positions are shifted by one, so with {"", "A", "B"} position 0 yields "A".
		return mSalaryTextList[position + 1];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// This runs only once; after it, slot 0 holds the saved value in both views.
		if (isFirstTime) {
			mSalaryTextList[0] = firstElement;
			isFirstTime = false;
		}
		IDATextViewRegular textView = customDefault(position, convertView, true);
		if (position <= 0) {
			textView.setHeight(0);
			textView.setVisibility(View.GONE);
		}
		return textView;
	}

	public void setDefaultText(String defaultText) {
		firstElement = mSalaryTextList[0];
		mSalaryTextList[0] = defaultText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IDATextViewRegular salaryView = customDefault(position, convertView,
				false);
		return salaryView;
	}

	private IDATextViewRegular customDefault(int position, View convertView,
			boolean fromDropDown) {
		IDATextViewRegular salaryView = new IDATextViewRegular(mContext);

		salaryView.setTextSize(20);
		salaryView.setTextColor(Color.argb(255, 50, 50, 50));
		salaryView.setPadding(25, 8, 8, 8);
		String salaryLine = mSalaryTextList[position];

		if (!fromDropDown) {
			// The closed view keeps one line, so a 30-character entry becomes its first 25
			// characters plus "...".
			if (salaryLine.length() > 25) {
				salaryLine = salaryLine.substring(0, 25) + "...";
			}
			salaryView.setSingleLine(true);
		} else {
			salaryView.setSingleLine(false);
		}

		salaryView.setText(salaryLine);
		return salaryView;
	}
}
