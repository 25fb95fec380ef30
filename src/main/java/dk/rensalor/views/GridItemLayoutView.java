/*
 * Linear layout that takes over all touch input for a grid cell. When a finger lifts, it writes
 * its news URL to the shared Settings.newsUrl and sends an "ItemClicked" event with its position
 * to the observer map. Until setObserverMap is called, releases do nothing.
 */
package dk.rensalor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.Settings;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaValue;

public class GridItemLayoutView extends LinearLayout{
	
	/**
	 * Stays -1 until a constructor or setObserverMap provides the cell index.
	 */
	private int position = -1;
	private XAObserverMap observerMap;
	private String newsUrl;
	
	public GridItemLayoutView(Context context) {
		super(context);
	}

	public GridItemLayoutView(Context context, int position) {
		super(context);
		this.position = position;
	}

	public GridItemLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridItemLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isInTouchMode() {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event is consumed and super is never called, so child views get no touches; only
		// ACTION_UP acts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			if (observerMap != null) {
				List<LuaValue> args = new ArrayList<LuaValue>();
				args.add(LuaValue.valueOf(position));
				// Set before onEvent so the observer can read the URL while handling the click.
				Settings.newsUrl = newsUrl;
				observerMap.onEvent("ItemClicked", args);
			}
			break;
		}
		return true;
	}
	
	public XAObserverMap getObserverMap() {
		return observerMap;
	}

	public void setObserverMap(XAObserverMap observerMap, int position, String newsUrl) {
		this.position = position;
		this.observerMap = observerMap;
		this.newsUrl = newsUrl;
	}
}
