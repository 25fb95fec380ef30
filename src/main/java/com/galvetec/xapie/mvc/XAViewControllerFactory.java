/*
 * Maps a screen name to the Intent that starts it. XAApplication holds one factory, and
 * XABaseActivity.show asks it for every screen a script opens.
 */
package com.galvetec.xapie.mvc;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a controller name, as scripts pass it to show(), into the intent of its screen.
 */
public interface XAViewControllerFactory {
	Intent getViewControllerWithName(Context context, String controllerName);
}
