/*
 * Plain JUnit checks, without Robolectric, of DateConverter's long and short day labels and of how
 * SalarySelectBox picks its default choice.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;

import dk.rensalor.app.salarycalculator.SalarySelectBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules of the day labels and of the salary select boxes. */
public class RulesTest {

	@Test
	public void dayLabelsAreDanish() {
		assertEquals("Torsdag d. 24. december 2026", DateConverter.dateConverter("2026-12-24"));
		assertEquals("24/12", DateConverter.dateShortConverter("2026-12-24"));
	}

	@Test
	public void aTitleThatIsNoDateStaysAsItIs() {
		// Input that does not parse as a date comes back unchanged from both converters.
		assertEquals("I morgen", DateConverter.dateConverter("I morgen"));
		assertEquals("I morgen", DateConverter.dateShortConverter("I morgen"));
	}

	private static SalarySelectBox box(String defaultValue) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("id", "sector");
		parameter.put("displayName", "Sektor");
		parameter.put("changesRequestParameters", false);
		parameter.put("defaultValue", defaultValue);
		// Options use the keys Id and DisplayName, unlike the lower-case keys of the parameter
		// map.
		List<Map<String, String>> options = new ArrayList<>();
		for (String[] option : new String[][] { { "privat", "Privat" }, { "offentlig", "Offentlig" } }) {
			Map<String, String> map = new HashMap<>();
			map.put("Id", option[0]);
			map.put("DisplayName", option[1]);
			options.add(map);
		}
		parameter.put("options", options);
		return new SalarySelectBox(parameter);
	}

	@Test
	public void theDefaultChoiceIsTheOptionWithTheDefaultId() {
		// The default id OFFENTLIG matches the option id offentlig, so the match ignores case.
		assertEquals("Offentlig", box("OFFENTLIG").getDefaultChoice());
	}

	@Test
	public void withoutThatOptionTheDefaultChoiceIsTheFirst() {
		assertEquals("Privat", box("kommunal").getDefaultChoice());
		// A null default falls back to the first option, just as an unknown id does.
		assertEquals("Privat", box(null).getDefaultChoice());
	}
}
