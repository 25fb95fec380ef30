/*
 * Button with fixed styling: the slab typeface from the app assets, white 20sp text and centred
 * gravity.
 */
package dk.rensalor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class IDAButton extends Button {
	
	public IDAButton(Context context) {
		this(context, null);
		initTypeface(context);
	}

	public IDAButton(Context context, AttributeSet attributeSet) {
		// Passes the platform button style as the default, so the button keeps the standard button
		// background and padding.
		this(context, attributeSet, android.R.attr.buttonStyle);
		initTypeface(context);
	}

	public IDAButton(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initTypeface(context);
	}

	/**
	 * Because it is public, callers can run it again, which resets colour, size and gravity to
	 * these values.
	 */
	public void initTypeface(Context context) {
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/berlingske_slab-regular-webfont.ttf");
		this.setTypeface(typeFace);
		this.setTextColor(Color.WHITE);
		this.setTextSize(20f);
		this.setGravity(Gravity.CENTER);
	}

}
