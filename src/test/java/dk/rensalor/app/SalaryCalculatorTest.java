/*
 * Logs in as a member and opens the salary calculator before each test. It checks the quartile
 * result for chosen options and the table view with one row per experience band. It also checks
 * how addResultTable pads and aligns cells by type. Results are read from the result table row by
 * row as the cell texts are shown.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvetec.xapie.core.LuaObject;

import dk.rensalor.app.salarycalculator.SalaryCalculatorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;

/** The salary calculator, computed by the member API stand-in from its salary records. */
@RunWith(RobolectricTestRunner.class)
public class SalaryCalculatorTest {

	private AppHost host;

	@Before
	public void openCalculator() throws Exception {
		host = AppHost.launch();
		host.logIn("bo", "vaskeri22");
		host.tap("LØNBEREGNER");
	}

	/** The cells of the result table, as shown, a list per row. */
	private List<List<String>> cells() {
		TableLayout table = (TableLayout) host.current().findViewById(R.id.salary_res_table);
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			List<String> cells = new ArrayList<>();
			for (int j = 0; j < row.getChildCount(); j++) {
				cells.add(((TextView) row.getChildAt(j)).getText().toString());
			}
			rows.add(cells);
		}
		return rows;
	}

	@Test
	public void calculatesTheQuartilesForTheChosenOptions() throws Exception {
		// Options are chosen by the selector's label and the option's shown text.
		host.enter("Uddannelse", "Mellemlang uddannelse");
		host.enter("Erfaring", "10 år eller mere");

		host.tap("BEREGN");
		// reloadItem is called through the Lua bridge with index 1 after the calculation.
		LuaObject.touserdata(host.current()).method("reloadItem", LuaValue.valueOf(1));

		// The summary lists the chosen options, the untouched default sector and the number of
		// salary records behind the result.
		assertEquals("Månedsløn for dine valg\n\nMellemlang uddannelse, 10 år eller mere, Privat: 4 lønoplysninger.",
				((TextView) host.current().findViewById(R.id.salary_res_text)).getText().toString());
		// There are three rows of label and amount; label cells carry one leading space and three
		// trailing spaces.
		assertEquals(Arrays.asList(Arrays.asList(" Nedre kvartil   ", "39.800 kr."), Arrays.asList(" Median   ", "40.800 kr."),
				Arrays.asList(" Øvre kvartil   ", "41.825 kr.")), cells());
		assertEquals(Arrays.asList("Uddannelse", "Mellemlang uddannelse", "Erfaring", "10 år eller mere", "Sektor", "Privat"),
				host.texts().subList(0, 6));
	}

	@Test
	public void theTableViewHasAHeadRowAndSwitchesBack() throws Exception {
		host.tap("SKIFT TIL WEBTABEL");
		// The table view has no Erfaring selector, because experience becomes the first column.
		assertEquals(Arrays.asList("Uddannelse", "Faglært", "Sektor", "Privat", "BEREGN", "SKIFT TIL LØNBEREGNING"),
				host.texts().subList(0, 6));

		host.tap("BEREGN");

		List<List<String>> cells = cells();
		assertEquals(Arrays.asList(" Erfaring   ", " Nedre kvartil   ", " Median   ", " Øvre kvartil   "), cells.get(0));
		assertEquals(Arrays.asList(" 0-4 år   ", "30.300 kr.", "31.300 kr.", "32.325 kr."), cells.get(1));
		// A head row plus three experience bands makes four rows.
		assertEquals(4, cells.size());
		host.tap("SKIFT TIL LØNBEREGNING");
		// Switching back restores the Erfaring selector, showing 5-9 år.
		assertEquals(Arrays.asList("Uddannelse", "Faglært", "Erfaring", "5-9 år", "Sektor", "Privat", "BEREGN", "SKIFT TIL WEBTABEL"),
				host.texts().subList(0, 8));
	}

	@Test
	public void cellsAreFormattedByType() {
		LuaTable row = LuaValue.listOf(new LuaValue[] { cell("Label", "a"), cell("Number", "1"), cell("Percentage", "2 %"),
				cell("Text", "t") });
		LuaTable table = LuaValue.tableOf();
		table.set("title", "T");
		table.set("rows", LuaValue.listOf(new LuaValue[] { row }));

		// addResultTable is called directly with a hand-built Lua table holding a title and one
		// row.
		host.current(SalaryCalculatorActivity.class).addResultTable(table);

		// Padding depends on type: Label gets one space before and three after, Number none,
		// Percentage one after, and Text two after.
		assertEquals(Arrays.asList(Arrays.asList(" a   ", "1", "2 % ", "t  ")), cells());
		TableRow cells = (TableRow) ((TableLayout) host.current().findViewById(R.id.salary_res_table)).getChildAt(0);
		int[] gravity = new int[4];
		for (int i = 0; i < 4; i++) {
			// Only the horizontal bits of each gravity are compared.
			gravity[i] = ((TextView) cells.getChildAt(i)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		}
		// Label is left-aligned, Number is centered, and Percentage and Text are right-aligned.
		assertEquals(Arrays.toString(new int[] { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.RIGHT }),
				Arrays.toString(gravity));
	}

	private static LuaTable cell(String type, String value) {
		LuaTable cell = LuaValue.tableOf();
		cell.set("type", type);
		cell.set("value", value);
		return cell;
	}
}
