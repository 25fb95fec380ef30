/*
 * Text view that renders in the same slab typeface file used by the grid text views and buttons,
 * loaded from the app assets.
 */
package dk.rensalor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IDATextViewRegular extends TextView {
	public IDATextViewRegular(Context context) {
		this(context, null);
		initTypeFace(context);
	}

	public IDATextViewRegular(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		initTypeFace(context);
	}

	public IDATextViewRegular(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet);
		initTypeFace(context);
	}

	/**
	 * Each call creates a new Typeface from the asset file instead of reusing an existing one.
	 */
	public void initTypeFace(Context context) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/berlingske_slab-regular-webfont.ttf");
		this.setTypeface(typeFace);

	}
}
