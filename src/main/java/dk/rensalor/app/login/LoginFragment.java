/*
 * Inflates the log-in layout and wires its two buttons to the hosting activity. The log-in button
 * calls the activity's updateLogin; the forgotten-password button sends RetrievePasswordRequested
 * to the screen's script handlers.
 */
package dk.rensalor.app.login;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.rensalor.app.R;

/**
 * The log-in form: user name, password, the log-in button and the forgotten password button. It
 * must sit in a LoginActivity.
 */
public class LoginFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login, container, false);
		rootView.findViewById(R.id.login_button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LoginActivity) getActivity()).updateLogin();
			}
		});
		rootView.findViewById(R.id.retrieve_pass_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LoginActivity) getActivity()).getObservers().onEvent("RetrievePasswordRequested");
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		// This fires each time the fragment resumes, not only on first show, so the script's
		// Loaded handler may run several times.
		super.onResume();
		((LoginActivity) getActivity()).getObservers().onEvent("Loaded");
	}
}
