/*
 * Text view in a slab typeface loaded from the app assets. It consumes all touch input and, on
 * each finger release, sends an "ItemClicked" query with section id and position to its observer
 * map. Every constructor applies the typeface, but only the two constructors that take an
 * XAObserverMap make taps do anything.
 */
package dk.rensalor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galvetec.xapie.core.XAObserverMap;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaValue;

public class GridTextView extends TextView {

	int position = -1;
	private XAObserverMap observerMap;
	/**
	 * Stays 0 unless the four-argument constructor sets it.
	 */
	private int sectionId;
	private int itemId;

	public GridTextView(Context context) {
		super(context);
		initTypeFace(context);

	}

	public GridTextView(Context context, int pos, XAObserverMap map) {
		super(context);
		initTypeFace(context);
		this.position = pos;
		this.observerMap = map;

	}

	/**
	 * item fills both position and itemId, so section 2 and item 5 later send [2, 5].
	 */
	public GridTextView(Context context, int item, XAObserverMap map,
			int section) {
		super(context);
		initTypeFace(context);
		this.position = item;
		this.observerMap = map;
		this.sectionId = section;
		this.itemId = item;

	}

	public GridTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeFace(context);

	}

	public GridTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeFace(context);

	}

	public void initTypeFace(Context context) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/berlingske_slab-regular-webfont.ttf");
		this.setTypeface(typeFace);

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
		// All events are consumed and super is never called, so the default text view touch
		// handling does not run.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			eventClicked();
			break;
		}
		return true;
	}

	private void eventClicked() {
		// Views created without an observer map have nobody to notify
		if (observerMap == null) {
			return;
		}

		List<LuaValue> args = new ArrayList<LuaValue>();
		args.add(LuaValue.valueOf(sectionId));
		args.add(LuaValue.valueOf(position));

		// The values returned by the query are not used.
		observerMap.onQuery("ItemClicked", args);
	}

}
