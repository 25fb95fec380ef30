/*
 * Stand-in for the SlidingMenu library, written for this app: only the members the app calls.
 * The menu views live in the window next to the content, hidden; toggle() shows them over the
 * right side of the content and hides them again. Swipe gestures are not simulated.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	private final FrameLayout content;
	private final LinearLayout panel;
	private final View shadow;
	private final FrameLayout menus;

	public SlidingMenu(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		panel = new LinearLayout(context);
		// The open menu takes the touches over it, as the library's does.
		panel.setClickable(true);
		panel.setVisibility(GONE);
		shadow = new View(context);
		panel.addView(shadow, new LinearLayout.LayoutParams((int) (8 * density), LayoutParams.MATCH_PARENT));
		menus = new FrameLayout(context);
		panel.addView(menus, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		panelParams.leftMargin = (int) (60 * density);
		addView(panel, panelParams);
	}

	/**
	 * The app only uses mode 1 (right), where this stand-in always opens the menu.
	 */
	public void setMode(int mode) {
	}

	/**
	 * Touch modes choose where a swipe opens the menu; swipes are not simulated here.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setContent(int layoutId) {
		content.removeAllViews();
		inflate(getContext(), layoutId, content);
	}

	public void setMenu(int layoutId) {
		inflate(getContext(), layoutId, menus);
	}

	/**
	 * The secondary menu lies over the first one.
	 */
	public void setSecondaryMenu(int layoutId) {
		setMenu(layoutId);
	}

	public void setSecondaryShadowDrawable(int drawableId) {
		shadow.setBackgroundResource(drawableId);
	}

	private boolean isMenuShowing() {
		return panel.getVisibility() == VISIBLE;
	}

	/**
	 * toggle() and showContent() switch the panel at once, while the library's versions slide the
	 * menu with an animation by default.
	 */
	public void toggle() {
		panel.setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	public void showContent() {
		panel.setVisibility(GONE);
	}
}
