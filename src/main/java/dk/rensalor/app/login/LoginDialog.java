package dk.rensalor.app.login;

/**
 * The log-in dialog the dashboard and membership card fragments can hold; the log-in itself is
 * the login screen.
 */
public class LoginDialog {
}
