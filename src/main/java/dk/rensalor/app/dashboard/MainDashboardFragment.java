/*
 * Content pane of the dashboard. It inflates the dashboard layout and keeps the welcome text and
 * login button, which DashboardActivity rewrites through the getters. Taps on the buttons and the
 * footer become named events on the activity's observer map. The login button sends
 * "EditUserDetailsRequested" when the activity reports a logged-in user and "LogInRequested"
 * otherwise. Each handler casts getActivity() to DashboardActivity, so the fragment depends on
 * being hosted there.
 */
package dk.rensalor.app.dashboard;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dk.rensalor.app.R;
import dk.rensalor.app.login.LoginDialog;

@SuppressLint("ValidFragment")
public class MainDashboardFragment extends Fragment {

    /**
     * Only held through the getter and setter. Nothing in this class opens it.
     */
    private LoginDialog loginDialog;
    private Button loginButton;
    private TextView welcomeText;

    /**
     * Set only by the one-argument constructor. It stays 0 when the framework re-creates the
     * fragment through the no-argument constructor.
     */
    private int num = 0;


    /**
     * The framework needs this no-argument constructor to re-instantiate the fragment. The
     * ValidFragment suppression covers the other constructor.
     */
    public MainDashboardFragment() {
    }

    public MainDashboardFragment(int num) {
        this.num = num;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_dashbord, null);
        // Keeps this instance when the activity is re-created, so its fields carry over. The views
        // are still rebuilt on each onCreateView.
        this.setRetainInstance(true);

        // Stored through the setter that getWelcomeText reads. Both getters return null until this
        // method has run.
        setWelcomeText((TextView)rootView.findViewById(R.id.welcome_text));
        loginButton = (Button) rootView.findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so a later setUserDetails changes which event
                // this button sends.
                if (((DashboardActivity)getActivity()).getLoggedIn()) {
                    ((DashboardActivity)getActivity()).getObservers().onEvent("EditUserDetailsRequested");
                } else {
                    ((DashboardActivity)getActivity()).getObservers().onEvent("LogInRequested");
                }
            }
        });


        RelativeLayout eventButton = (RelativeLayout) rootView.findViewById(R.id.button_layout4);
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((DashboardActivity)getActivity()).getObservers().onEvent("ShowEvents");
            }
        });
        RelativeLayout newsButton = (RelativeLayout) rootView.findViewById(R.id.button_layout3);
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity)getActivity()).getObservers().onEvent("ShowNews");
            }
        });
        TextView footer = (TextView) rootView.findViewById(R.id.contact_number);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity)getActivity()).getObservers().onEvent("PhoneNumberAction");
            }
        });
        RelativeLayout loenButton = (RelativeLayout) rootView.findViewById(R.id.loenberegner);
        loenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler guards onEvent. Any exception, a null observer map included,
                // shows a short toast instead of propagating.
                try{
                    ((DashboardActivity)getActivity()).getObservers().onEvent("ShowSalaryCalculator");
                }catch(Exception e){

                    Toast.makeText(getActivity(), "Kunne ikke hente data!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    public LoginDialog getLoginDialog() {
        return this.loginDialog;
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
}
