/*
 * Intercepts setImageDrawable. For bitmap drawables it builds a new BitmapDrawable from
 * MembershipCardActivity.getRoundedCornerBitmap's result before passing it on.
 */
package dk.rensalor.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import dk.rensalor.app.membership.MembershipCardActivity;

/**
 * An image view that shows its bitmap with rounded corners.
 */
public class RoundedImageView extends ImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Other drawable types, and null, are passed on unchanged.
		if (drawable instanceof BitmapDrawable) {
			drawable = new BitmapDrawable(getResources(),
					MembershipCardActivity.getRoundedCornerBitmap(((BitmapDrawable) drawable).getBitmap()));
		}
		super.setImageDrawable(drawable);
	}
}
