/*
 * Adds nothing to ImageView beyond the constructor that layout inflation needs, so it behaves like
 * a plain ImageView.
 */
package dk.rensalor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The news image; its scaling is set by the screen that shows it.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
