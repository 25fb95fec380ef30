/*
 * Opens the events screen before each test and checks the list grouped under day headers, keyword
 * search with and without closed sign-ups, the details screen with its calendar intent, the
 * sign-up screen and IDAList's line builder. Expected headers, dates and clock times are derived
 * from day offsets from today's UTC date, so the expectations move with the day the tests run.
 * Header and section labels come from DateConverter itself, so these checks cover grouping and
 * order rather than the label wording.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.galvetec.xapie.core.LuaObject;

import dk.rensalor.app.events.EventDetailsActivity;
import dk.rensalor.app.events.EventsActivity;
import dk.rensalor.app.events.registration.EventRegistrationActivity;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The events by day, search, details, calendar and sign-up; the stand-in's days count from today. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	private AppHost host;

	@Before
	public void openEvents() throws Exception {
		host = AppHost.launch();
		host.tap("ARRANGEMENTER");
	}

	/**
	 * Offset 0 is today's UTC date; -3 is three days before it.
	 */
	private static LocalDate day(int fromToday) {
		return LocalDate.now(ZoneOffset.UTC).plusDays(fromToday);
	}

	private static String header(int fromToday) {
		// LocalDate.toString gives the ISO yyyy-MM-dd form that DateConverter takes.
		return DateConverter.dateConverter(day(fromToday).toString());
	}

	private static String date(int fromToday) {
		return day(fromToday).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	/** The Danish clock time, summer time included, of that UTC time on the day. */
	private static String clock(int fromToday, String utc) {
		// For example, clock(3, "07:00") gives 08:00 when that day falls in winter time and 09:00
		// when it falls in summer time.
		return day(fromToday).atTime(LocalTime.parse(utc)).atZone(ZoneOffset.UTC)
				.withZoneSameInstant(ZoneId.of("Europe/Copenhagen")).format(DateTimeFormatter.ofPattern("HH:mm"));
	}

	/** The first line of each row of the list: day headers and event titles. */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (String row : host.rows(R.id.events_gridview)) {
			// A row holds the title and then, after a blank line, the time and place; only the
			// part before the first newline is kept.
			rows.add(row.split("\n")[0]);
		}
		return rows;
	}

	private void search(String keyword, boolean includeClosed) throws Exception {
		// The search icon is tapped by its drawable name, given with an @ prefix.
		host.tap("@icon_search_black");
		host.enter("Søgeord", keyword);
		if (includeClosed) {
			host.tap("Medtag arrangementer med overskredet tilmeldingsfrist");
		}
		host.tap("SØG");
	}

	@Test
	public void theListShowsEachDayUnderItsHeader() throws Exception {
		// Six headers and eleven events make 17 rows, the count the filter-removal test expects
		// back.
		assertEquals(Arrays.asList(header(3), "Kursus: Kemikalier på arbejdspladsen", "Julefrokost for medlemmer", header(5),
				"Tillidsrepræsentant-træf", "Medlemsmøde om overenskomsten", header(8), "Familiedag i Tivoli",
				"Foredrag: Ergonomi i vaskeriet", header(12), "Kursus: Din løn og dine rettigheder", "Pensionsrådgivning",
				header(16), "Nytårskur", header(20), "Kursus: Førstehjælp", "Generalforsamling"), rows());
		assertEquals("Kursus: Kemikalier på arbejdspladsen\n\nkl. " + clock(3, "07:00") + ", Fagforeningshuset, Odense", host.rows(R.id.events_gridview).get(1));
		ListView list = (ListView) host.current().findViewById(R.id.events_gridview);
		List<Object> labels = new ArrayList<>();
		// There is one short section label per day header, in the same order, as the adapter's
		// SectionIndexer returns them.
		for (int fromToday : new int[] { 3, 5, 8, 12, 16, 20 }) {
			labels.add(DateConverter.dateShortConverter(day(fromToday).toString()));
		}
		assertEquals(labels, Arrays.asList(((SectionIndexer) list.getAdapter()).getSections()));
	}

	@Test
	public void aKeywordShowsTheMatchingEventsStillOpenForSignUp() throws Exception {
		search("kursus", false);

		// Without the box, only the course on day 12 is left; the courses on days 3 and 20 appear
		// only once closed events are included.
		assertEquals(Arrays.asList(header(12), "Kursus: Din løn og dine rettigheder"), rows());
	}

	@Test
	public void theDeadlineBoxAlsoShowsEventsWhoseSignUpHasClosed() throws Exception {
		search("kursus", true);

		assertEquals(Arrays.asList(header(3), "Kursus: Kemikalier på arbejdspladsen", header(12),
				"Kursus: Din løn og dine rettigheder", header(20), "Kursus: Førstehjælp"), rows());
	}

	@Test
	public void removingTheFilterShowsAllEventsAgain() throws Exception {
		search("kursus", false);
		// The search dialog is opened again to reach its filter-removal button.
		host.tap("@icon_search_black");

		host.tap("FJERN FILTER");

		assertEquals(17, rows().size());
		assertTrue(host.current() instanceof EventsActivity);
	}

	@Test
	public void anEventShowsItsDetailsAndGoesIntoTheCalendar() throws Exception {
		host.tap("Medlemsmøde om overenskomsten");

		assertTrue(host.current() instanceof EventDetailsActivity);
		assertEquals("Medlemsmøde om overenskomsten\n\n" + date(5) + " kl. " + clock(5, "16:00") + " - " + clock(5, "18:00") + "\nFagforeningshuset, Aarhus\n\n"
				+ "Hør om den nye overenskomst og stil spørgsmål til forhandlerne.", host.texts().get(0));
		// reload is called through the Lua bridge first, so the calendar tap runs on the reloaded
		// screen.
		LuaObject.touserdata(host.current()).method("reload");
		host.tap("TILFØJ TIL KALENDER");
		Intent calendar = host.outside.get(0);
		assertEquals(Intent.ACTION_INSERT, calendar.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
		assertEquals("Medlemsmøde om overenskomsten", calendar.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Fagforeningshuset, Aarhus", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
		// The intent's times are epoch milliseconds taken from the UTC time, while the shown text
		// used Danish clock time; the two-hour event ends 7,200,000 ms later.
		long start = day(5).atTime(16, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
		assertEquals(start, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(start + 2 * 3600000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	@Test
	public void theSignUpScreenShowsTheTermsAndTheEventsPage() throws Exception {
		host.tap("Julefrokost for medlemmer");

		host.tap("TILMELDING");

		assertTrue(host.current() instanceof EventRegistrationActivity);
		assertEquals("Tilmelding: Julefrokost for medlemmer\n\nTilmeldingsfrist: " + date(1) + " kl. " + clock(1, "12:00")
				+ "\n\nPris: 150 kr.",
				host.texts().get(0));
		host.tap("@ico_action_globe");
		assertEquals("https://www.rensalor.dk/arrangementer/1", host.outside.get(0).getDataString());
		// Two Backs leave the sign-up and details screens to reach the list again.
		host.back();
		host.back();
		host.tap("Pensionsrådgivning");
		host.tap("TILMELDING");
		// A deadline three days past is flagged as passed, and a free event shows Gratis as its
		// price.
		assertTrue(host.texts().get(0).contains(" kl. " + clock(-3, "12:00") + " (overskredet, tilmelding er ikke længere mulig)\n\nPris: Gratis"));
	}

	@Test
	public void buildEventListMakesTheLineOfTheFirstEvent() {
		IDAList list = new IDAList();
		list.setEventList(new ArrayList<String>());

		// Given the events screen's observers, buildEventList adds a single line, for the first
		// event only: heading, bold date and a rule line.
		list.buildEventList(host.current(EventsActivity.class).getObservers());

		assertEquals(Arrays.asList("<h1>Kursus: Kemikalier på arbejdspladsen</h1><b>" + date(3) + "</b><p>_________________________</p>"),
				list.getEventList());
	}
}
