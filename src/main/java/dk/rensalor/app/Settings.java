package dk.rensalor.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Settings{

	/**
	 * @param px number of pixels
	 * @param context activity
	 * @return converts pixels to dp and returns the value
	 */
	public static int pxToDp(int px,Context context){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// The factor is the logical density: at density 2, 100 px becomes 50 dp.
		int dp =Math.round(px / displayMetrics.density);
		return dp;
	}

	/**
	 * @param dp number of dp
	 * @param context activity
	 * @return converts dp to pixels and returns the value
	 */
	public static int dpToPx(int dp,Context context){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// This uses the same density factor: at density 2, 22 dp becomes 44 px, rounded to the
		// nearest int.
		int px = Math.round(dp*displayMetrics.density);
		return px;
	}



	public static float pxToSp(float px,Context context) {
		float scaledDensity = context.getResources().getDisplayMetrics()
				.scaledDensity;
		// This divides by scaledDensity, so 20 at scaledDensity 2 returns 10.
		return px / scaledDensity;
	}

	/**
	 * change the top bar (action bar) in the landscape mode
	 * @param v the View
	 * @param title the title of the activity
	 */
	public static void setStaticABParamsLandscape(View v,String title) {
		// v must contain logoab as a child of a RelativeLayout, or the cast fails. The logo is 22
		// dp high here and 28 dp in portrait.
		ImageView im = (ImageView) v.findViewById(R.id.logoab);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im.getLayoutParams();
		params.height = dpToPx(22, v.getContext());
		im.setLayoutParams(params);
	

		Settings.setRightHeadParamsABLandscape(v);
		Settings.setTextViewParamsABLandscape(v,title);
	}

	/**
	 * change the actionbar on the right head in the landscape mode
	 * @param v the View
	 */
	public static void setRightHeadParamsABLandscape(View v){

		// This replaces any existing params with a fixed 10 x 27 dp box pinned to the right. The
		// top margin is 6 dp in landscape and 9 dp in portrait.
		RelativeLayout.LayoutParams newparams = new RelativeLayout.LayoutParams(dpToPx(10, v.getContext()),dpToPx(27, v.getContext()));
		newparams.setMargins(0, Settings.dpToPx(6, v.getContext()), 0, 0);
		newparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		TextView head = (TextView)v.findViewById(R.id.head_right);
		head.setLayoutParams(newparams);
	}

	/**
	 * change the actionbar textview in the landscape mode
	 * @param v the View
	 * @param title the title of the activity
	 */
	public static void setTextViewParamsABLandscape(View v,String title) {

		RelativeLayout.LayoutParams newparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		newparams.setMargins(0, Settings.dpToPx(8, v.getContext()), 0, 0);
		// RIGHT_OF only works if the title and logoab share the same RelativeLayout parent.
		newparams.addRule(RelativeLayout.RIGHT_OF, R.id.logoab);
		TextView head = (TextView) v.findViewById(R.id.actionbar_title);
		head.setLayoutParams(newparams);
		head.setText(title);
		// The size is in sp: 22 in landscape and 26 in portrait.
		head.setTextSize(22);

	}



	/**
	 * change the top bar (action bar) in the portrait mode
	 * @param v the View
	 * @param title the title of the activity
	 */
	public static void setStaticABParamsPortrait(View v, String title) {
		ImageView im = (ImageView) v.findViewById(R.id.logoab);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im.getLayoutParams();
		params.height = Settings.dpToPx(28, v.getContext());
		im.setLayoutParams(params);

		Settings.setRightHeadParamsABPortrait(v);
		Settings.setTextViewParamsABPortrait(v,title);

	}

	/**
	 * change the right head in the portrait mode
	 * @param v the View
	 */
	public static void setRightHeadParamsABPortrait(View v){


		RelativeLayout.LayoutParams newparams = new RelativeLayout.LayoutParams(dpToPx(10, v.getContext()),dpToPx(27, v.getContext()));
		newparams.setMargins(0, Settings.dpToPx(9, v.getContext()), 0, 0);
		newparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		TextView head = (TextView)v.findViewById(R.id.head_right);
		head.setLayoutParams(newparams);

	}
	/**
	 * change the actionbar title in the portrait mode
	 * @param v
	 * @param title the title of the activity
	 */
	public static void setTextViewParamsABPortrait(View v,String title){

		RelativeLayout.LayoutParams newparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		newparams.setMargins(0, Settings.dpToPx(9, v.getContext()), 0, 0);
		newparams.addRule(RelativeLayout.RIGHT_OF, R.id.logoab);
		TextView head = (TextView) v.findViewById(R.id.actionbar_title);
		head.setLayoutParams(newparams);
		head.setText(title);
		head.setTextSize(26);

	}


	/**
	 * This is static, so one value is shared across the whole process. It starts empty.
	 */
	public static String newsUrl="";
}
