/*
 * Both public methods parse the title with one fixed yyyy-MM-dd pattern in the Danish locale and
 * reformat it with their own pattern. convert is the shared step and falls back to the input on a
 * parse error.
 */
package dk.rensalor.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the events' section titles (yyyy-MM-dd) into Danish labels. A title that is no such date
 * is returned as it is.
 */
public class DateConverter {

	private static final Locale DANISH = new Locale("da", "DK");

	/**
	 * The day header, e.g. "2026-12-24" gives "Torsdag d. 24. december 2026".
	 */
	public static String dateConverter(String date) {
		String header = convert(date, "EEEE 'd.' d. MMMM yyyy");
		// Danish weekday names are lower case, so the first letter is raised by hand.
		return header.substring(0, 1).toUpperCase(DANISH) + header.substring(1);
	}

	/**
	 * The fast-scroll label, e.g. "2026-12-24" gives "24/12".
	 */
	public static String dateShortConverter(String date) {
		return convert(date, "d/M");
	}

	private static String convert(String date, String pattern) {
		try {
			Date day = new SimpleDateFormat("yyyy-MM-dd", DANISH).parse(date);
			return new SimpleDateFormat(pattern, DANISH).format(day);
		} catch (ParseException e) {
			return date;
		}
	}
}
