/*
 * Inflates the menu_background layout and returns it. Passing false lets the fragment manager add
 * the view to container itself.
 */
package dk.rensalor.app.menu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.rensalor.app.R;

/**
 * The backdrop of the sliding menu, behind the menu list.
 */
public class MenuBackgroundFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menu_background, container, false);
	}
}
