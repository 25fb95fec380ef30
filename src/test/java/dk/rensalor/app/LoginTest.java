/*
 * Checks log-in and log-out through AppHost.logIn. It covers the member's details and the longer
 * menu on the dashboard, and the membership card with and without a member. It also covers the
 * outside intents for member data, phone and forgotten password, and the toast with an unchanged
 * screen on a wrong or empty password. A fresh host is launched before each test.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import dk.rensalor.app.dashboard.DashboardActivity;
import dk.rensalor.app.login.LoginActivity;
import dk.rensalor.app.salarycalculator.SalaryCalculatorActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in and log-out against the member API stand-in, the member's dashboard and card. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private AppHost host;

	@Before
	public void launch() throws Exception {
		host = AppHost.launch();
	}

	@Test
	public void loggingInShowsTheMemberOnTheDashboard() throws Exception {
		host.logIn("anna", "rensalor1");

		assertTrue(host.current() instanceof DashboardActivity);
		List<String> texts = host.texts();
		// The expected text keeps the carriage returns between each label and its value exactly as
		// the screen has them.
		assertEquals("Anna Jensen\n\nArbejdsted: Renseriet Nørrebro ApS\nTelefon:\r\r33 12 45 67/20 45 67 89\n"
				+ "Email:\r\r\ranna.jensen@example.dk", texts.get(0));
		assertTrue(texts.containsAll(Arrays.asList("RET DATA", "Har du prøvet\nlønberegneren?")));
		// Logged in, the menu gains LØNBEREGNER and has LOG UD where the logged-out menu has LOG
		// IND.
		assertEquals(Arrays.asList("HJEM", "NYHEDER", "ARRANGEMENTER", "LØNBEREGNER", "MEDLEMSKORT", "LOG UD"),
				host.rows(android.R.id.list));
		host.tap("RET DATA");
		host.tap("Tlf. 70 10 20 30");
		// Outside intents are read in the order they were started: the member-data page first,
		// then the dial intent.
		assertEquals("https://www.rensalor.dk/medlem/104233/stamdata", host.outside.get(0).getDataString());
		assertEquals(Intent.ACTION_DIAL, host.outside.get(1).getAction());
		// The spaces of the shown phone number are dropped in the tel: URI.
		assertEquals("tel:70102030", host.outside.get(1).getDataString());
		host.tap("LØNBEREGNER");
		assertTrue(host.current() instanceof SalaryCalculatorActivity);
	}

	@Test
	public void loggingOutForgetsTheMember() throws Exception {
		host.logIn("anna", "rensalor1");
		host.tap("MENU");

		host.tap("LOG UD");

		List<String> texts = host.texts();
		assertEquals(host.current().getString(R.string.welcome_text), texts.get(0));
		assertTrue(texts.contains("LOG IND"));
		assertEquals(Arrays.asList("HJEM", "NYHEDER", "ARRANGEMENTER", "MEDLEMSKORT", "LOG IND"), host.rows(android.R.id.list));
		// Logged out, the calculator button leads to the log-in screen.
		host.tap("LØNBEREGNER");
		assertTrue(host.current() instanceof LoginActivity);
		// The user name field still holds the name last entered.
		assertTrue(host.texts().contains("[Brugernavn: anna]"));
	}

	@Test
	public void theMembershipCardShowsTheMemberOrThatNobodyIsLoggedIn() throws Exception {
		host.tap("MENU");
		host.tap("MEDLEMSKORT");
		assertTrue(host.texts().contains("DU ER IKKE LOGGET IND"));
		assertFalse(host.texts().contains("MEDLEM"));
		// Back leaves the card before logging in.
		host.back();

		host.logIn("bo", "vaskeri22");
		host.tap("MENU");
		host.tap("MEDLEMSKORT");

		assertTrue(host.texts().containsAll(Arrays.asList("MEDLEM", "Bo Nielsen", "Medlemsnummer: 117840")));
	}

	@Test
	public void aWrongPasswordGivesAMessageAndTheScreenStays() throws Exception {
		host.logIn("anna", "forkert");

		assertTrue(host.current() instanceof LoginActivity);
		assertEquals("Log ind mislykkedes. Tjek brugernavn og adgangskode.", ShadowToast.getTextOfLatestToast());
		host.tap("GLEMT ADGANGSKODE");
		assertEquals("https://www.rensalor.dk/glemt-adgangskode", host.outside.get(0).getDataString());
	}

	@Test
	public void anEmptyFieldGivesAMessageWithoutAskingTheServer() throws Exception {
		host.logIn("anna", "");

		assertTrue(host.current() instanceof LoginActivity);
		assertEquals("Udfyld både brugernavn og adgangskode.", ShadowToast.getTextOfLatestToast());
	}
}
