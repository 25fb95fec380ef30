/*
 * Relative layout that consumes all touch input. On finger release it reports an item click whose
 * index is offset past the count returned by the observer's "NumberOfItems" query. The image URL
 * goes into the shared Settings.newsUrl before the event fires, so setObserverMap and setImageUrl
 * must be called beforehand.
 */
package dk.rensalor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.Settings;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaValue;

public class GridTopLayout extends RelativeLayout {

	/**
	 * Stays -1 unless the position constructor is used, so the default index is count - 1.
	 */
	private int position = -1;
	private XAObserverMap observerMap;
	private String imageUrl;

	public GridTopLayout(Context context) {
		super(context);
	}

	public GridTopLayout(Context context, int position) {
		super(context);
		this.position = position;
	}

	public GridTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridTopLayout(Context context, AttributeSet attrs, int defStyle) {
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
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (observerMap != null) {

				LuaValue[] sizeList = observerMap.onQuery("NumberOfItems");

				List<LuaValue> args = new ArrayList<LuaValue>();
				// checkint raises a LuaError if the first result is not an integer; with 12 items
				// and position 3 the event carries 15.
				args.add(LuaValue.valueOf(sizeList[0].checkint() + this.position));
				Settings.newsUrl = this.imageUrl;
				observerMap.onEvent("ItemClicked", args);
			}

			break;
		}
		return true;
	}

	public XAObserverMap getObserverMap() {
		return observerMap;
	}

	public void setObserverMap(XAObserverMap observerMap) {
		this.observerMap = observerMap;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
