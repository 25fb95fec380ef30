/*
 * Text view that renders in the font stored at fonts/ida-webfont.ttf in the app assets.
 */
package dk.rensalor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IDATextView extends TextView {

	public IDATextView(Context context) {
		this(context, null);
		initTypeFace(context);
	}

	public IDATextView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		initTypeFace(context);
	}

	/**
	 * The two-argument super constructor is used, so styling comes from the attributes and the
	 * default text view style.
	 */
	public IDATextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet);
		initTypeFace(context);
	}

	public void initTypeFace(Context context) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/ida-webfont.ttf");
		this.setTypeface(typeFace);
	}
}
