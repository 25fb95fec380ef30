/*
 * Ties one Android screen to one Lua script. onCreate picks the script from the intent's
 * controller name and runs it with this activity wrapped as userdata. It keeps the returned table
 * as an XAObserverMap that fragments and views send events to. The @LuaExport methods are what the
 * script may call on that userdata: mostly starting other activities, or showing a toast.
 */
package com.galvetec.xapie.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

/**
 * A screen driven by the script assets/scripts/&lt;controller name&gt;.lua. The script gets the
 * screen as ... and returns its handler table, which becomes getObservers(). The controller name
 * is the one show() was called with; a start without one (the launcher) is "root".
 */
public class XABaseActivity extends SlidingActivity {

	public static final String CONTROLLER_NAME = "controllerName";

	/**
	 * Set by each subclass's constructor and applied as the window title before the script runs.
	 */
	private final int titleId;
	private XAObserverMap observers;

	public XABaseActivity(int titleId) {
		this.titleId = titleId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleId);
		String name = getIntent().getStringExtra(CONTROLLER_NAME);
		String script = "scripts/" + (name != null ? name : "root") + ".lua";
		// This runs again on every onCreate, so a recreated screen gets a fresh handler table.
		observers = new XAObserverMap(getXAApplication().runScript(script, LuaObject.touserdata(this)));
	}

	public XAObserverMap getObservers() {
		return observers;
	}

	private XAApplication getXAApplication() {
		return (XAApplication) getApplication();
	}

	/**
	 * The action bar's menu button (android:onClick in actionbar1).
	 */
	public void clickEvent(View v) {
		toggle();
	}

	@LuaExport
	public void show(LuaString name) {
		// setViewControllerFactory must have been called before this. The name goes into the
		// intent so the new screen loads scripts/<name>.lua.
		Intent intent = getXAApplication().getViewControllerFactory().getViewControllerWithName(this, name.tojstring());
		startActivity(intent.putExtra(CONTROLLER_NAME, name.tojstring()));
	}

	@LuaExport
	public void close() {
		finish();
	}

	@LuaExport
	public void openUrl(LuaString url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.tojstring())));
	}

	@LuaExport
	public void dial(LuaString number) {
		// The number gets a tel: prefix, so the dialler opens with it filled in, without calling.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.tojstring())));
	}

	/**
	 * Opens the calendar's insert screen; the times are milliseconds since 1970.
	 */
	@LuaExport
	public void addToCalendar(LuaString title, LuaValue startMillis, LuaValue endMillis, LuaString location) {
		// startMillis and endMillis are LuaValue parameters, so the export dispatch lets any value
		// through and checklong does the checking.
		startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.Events.TITLE, title.tojstring())
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis.checklong())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis.checklong())
				.putExtra(CalendarContract.Events.EVENT_LOCATION, location.tojstring()));
	}

	@LuaExport
	public void toast(LuaString text) {
		Toast.makeText(this, text.tojstring(), Toast.LENGTH_LONG).show();
	}
}
