/*
 * Stand-in for the SlidingMenu library's SlidingActivity, written for this app: only the members
 * the app calls. The window holds a SlidingMenu: setContentView fills its content,
 * setBehindContentView its (hidden) menu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setBehindContentView(int layoutId) {
		slidingMenu.setMenu(layoutId);
	}

	/**
	 * Only the id form is redirected; setContentView(View) here replaces the whole SlidingMenu,
	 * unlike the library's.
	 */
	@Override
	public void setContentView(int layoutId) {
		slidingMenu.setContent(layoutId);
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}
}
