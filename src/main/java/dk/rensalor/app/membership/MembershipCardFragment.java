/*
 * Holds the membership card view and hands its text views to the hosting activity, which writes
 * the member details into them. onCreateView inflates fragment_membership and stores the welcome,
 * headline, bottom and member-number views; until it runs, their getters return null. The instance
 * asks to be retained across configuration changes, but the view references are refreshed on each
 * onCreateView.
 */
package dk.rensalor.app.membership;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dk.rensalor.app.R;
import dk.rensalor.app.login.LoginDialog;

@SuppressLint("ValidFragment")
public class MembershipCardFragment extends Fragment {
	private LoginDialog loginDialog;
	/**
	 * Only set through setLoginButton, since onCreateView never assigns it; loginDialog works the
	 * same way.
	 */
	private Button loginButton;
	private TextView member_number;
	private TextView welcomeText;
	private TextView member_headline;
	private TextView member_bottom;
	/**
	 * Stored from the one-argument constructor; the no-argument constructor leaves it at 0.
	 */
	private int num = 0;
	
	
	public MembershipCardFragment() {
		
	}
	
	public MembershipCardFragment(int num) {
		this.num = num;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root view.
		View rootView = inflater.inflate(R.layout.fragment_membership, null);
		this.setRetainInstance(true);
		this.setWelcomeText((TextView) rootView.findViewById(R.id.welcome_text));
		member_headline = (TextView) rootView.findViewById(R.id.member_headline);
		member_bottom = (TextView) rootView.findViewById(R.id.member_bottom);
		member_number = (TextView) rootView.findViewById(R.id.accnumber_text);
		
		
		return rootView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public LoginDialog getLoginDialog() {
		return loginDialog;
	}

	public void setLoginDialog(LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	public Button getLoginButton() {
		return loginButton;
	}

	public void setLoginButton(Button loginButton) {
		this.loginButton = loginButton;
	}

	public TextView getWelcomeText() {
		return welcomeText;
	}

	public void setWelcomeText(TextView welcomeText) {
		this.welcomeText = welcomeText;
	}

	public TextView getHeadlineText() {
		return member_headline;
	}
	
	public TextView getBottomText() {
		return member_bottom;
	}
	public TextView getMemberNumberText() {
		return member_number;
	}


	

}
