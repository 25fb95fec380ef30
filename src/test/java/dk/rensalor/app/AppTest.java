/*
 * Launches the app under Robolectric and checks what a user first meets: the dashboard and its
 * custom action bar title, the menu opened by MENU, moving between screens by menu rows and Back,
 * and a screen restored from a saved Bundle. The last test checks that every R reference in the
 * main sources names a resource that exists. The other tests start from AppHost.launch and drive
 * the app by visible text, reading shown texts and list rows back from whichever activity is
 * current.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.xapie.core.XABaseActivity;

import dk.rensalor.app.dashboard.DashboardActivity;
import dk.rensalor.app.membership.MembershipCardActivity;
import dk.rensalor.app.news.NewsActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as it starts from its launcher: dashboard, menu, Back, and its resources. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startsOnTheDashboardThroughTheApplicationAndLauncher() throws Exception {
		AppHost host = AppHost.launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof IDAApplication);
		DashboardActivity dashboard = host.current(DashboardActivity.class);
		// The title is read from the action bar's custom view, not from the activity title.
		TextView title = (TextView) dashboard.getActionBar().getCustomView().findViewById(R.id.actionbar_title);
		assertEquals("Rensalor", title.getText().toString());
		List<String> texts = host.texts();
		assertEquals(dashboard.getString(R.string.welcome_text), texts.get(0));
		assertTrue(texts.containsAll(Arrays.asList("LOG IND", "NYHEDER", "ARRANGEMENTER", "LØNBEREGNER")));
		assertTrue(((TextView) host.find("LOG IND")).getMinHeight() > 0);
	}

	@Test
	public void aScreenComesBackFromItsSavedStateWithItsMenu() throws Exception {
		AppHost.launch();
		Bundle state = new Bundle();
		// State is saved from one fully set-up activity and handed to a second, freshly built one;
		// the restored menu must still have its five logged-out rows, the same five the menu test
		// lists.
		Robolectric.buildActivity(DashboardActivity.class).setup().saveInstanceState(state);

		DashboardActivity restored = Robolectric.buildActivity(DashboardActivity.class).setup(state).get();

		assertEquals(5, ((ListView) restored.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void theMenuButtonShowsTheMenuWhoseRowsOpenTheirScreens() throws Exception {
		AppHost host = AppHost.launch();
		// Before MENU is tapped, the menu rows are not among the shown texts.
		assertFalse(host.texts().contains("HJEM"));

		host.tap("MENU");

		assertEquals(Arrays.asList("HJEM", "NYHEDER", "ARRANGEMENTER", "MEDLEMSKORT", "LOG IND"), host.rows(android.R.id.list));
		assertTrue(host.texts().contains("HJEM"));
		host.tap("MEDLEMSKORT");
		assertTrue(((IDAApplication) RuntimeEnvironment.getApplication()).getViewControllerFactory() instanceof ViewControllerFactory);
		assertTrue(host.current() instanceof MembershipCardActivity);
		assertEquals("MembershipCard", host.current().getIntent().getStringExtra(XABaseActivity.CONTROLLER_NAME));
		// Choosing a row also closes the menu, so its rows are no longer shown.
		assertFalse(host.texts().contains("HJEM"));
	}

	@Test
	public void theRowOfTheScreenShownOnlyClosesTheMenu() throws Exception {
		AppHost host = AppHost.launch();
		host.tap("MENU");

		host.tap("HJEM");

		assertTrue(host.current() instanceof DashboardActivity);
		assertFalse(host.texts().contains("HJEM"));
	}

	@Test
	public void backClosesAScreen() throws Exception {
		AppHost host = AppHost.launch();
		host.tap("NYHEDER");
		assertTrue(host.current() instanceof NewsActivity);

		host.back();

		assertTrue(host.current() instanceof DashboardActivity);
	}

	@Test
	public void everyResourceTheCodeUsesIsInTheBuiltApk() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// The look-behind skips android.R references, and \b stops R from matching as the tail of
		// a longer name; for R.id.events_gridview, group 1 is id and group 2 is events_gridview.
		Pattern use = Pattern.compile("(?<!android\\.)\\bR\\.(\\w+)\\.(\\w+)");
		List<Path> sources;
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// Path.endsWith compares whole name elements, so only files named exactly R.java are
			// left out.
			sources = files.filter(f -> f.toString().endsWith(".java") && !f.endsWith("R.java")).collect(Collectors.toList());
		}
		int checked = 0;
		for (Path source : sources) {
			for (Matcher m = use.matcher(new String(Files.readAllBytes(source), "UTF-8")); m.find(); checked++) {
				// The nested class, for example R$id, is loaded by reflection and its static field
				// read with a null receiver; a missing class or field throws and fails the test.
				int id = Class.forName("dk.rensalor.app.R$" + m.group(1)).getField(m.group(2)).getInt(null);
				// getResourceName gives package:type/name, so an id that exists but belongs to
				// another resource also fails, with the source file in the message.
				assertEquals(source + " uses R." + m.group(1) + "." + m.group(2),
						"dk.rensalor.app:" + m.group(1) + "/" + m.group(2), resources.getResourceName(id));
			}
		}
		// Guards against a walk or pattern that finds nothing, which would otherwise pass without
		// checking anything.
		assertTrue(checked > 100);
	}
}
