/*
 * Web view whose whole surface acts as a single tap target: every touch is consumed before the
 * page sees it. A finger release sends "ItemClicked" with the "NumberOfItems" query result plus
 * this view's position. The stored image URL is written to the shared Settings.newsUrl first so
 * the handler can read it.
 */
package dk.rensalor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.galvetec.xapie.core.XAObserverMap;

import dk.rensalor.app.Settings;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.LuaValue;

public class GridWebView extends WebView {

	private int position = -1;
	private XAObserverMap observerMap;
	private String imageUrl;

	public GridWebView(Context context) {
		super(context);
	}

	public GridWebView(Context context, int position) {
		super(context);
		this.position = position;
	}

	public GridWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridWebView(Context context, AttributeSet attrs, int defStyle) {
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
		// Because super is not called, the loaded page never receives touches, so it cannot be
		// scrolled or clicked by touch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (observerMap != null) {

				LuaValue[] sizeList = observerMap.onQuery("NumberOfItems");

				List<LuaValue> args = new ArrayList<LuaValue>();
				// A default position of -1 with 4 items gives index 3.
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
