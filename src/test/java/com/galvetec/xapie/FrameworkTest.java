/*
 * JUnit tests that run small Lua snippets in a fresh luaj state, with a Probe object as the
 * script's argument. They check export dispatch, the Lua-to-Java and JSON-to-Lua conversions,
 * observer dispatch and the XADate library. Each snippet gets its own Globals through run, so no
 * test sees another's state.
 */
package com.galvetec.xapie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.LuaObject;
import com.galvetec.xapie.core.XAObserverMap;
import com.galvetec.xapie.system.XADateLib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

/** The rules the screens' scripts rest on: exports, conversions, observers and dates. */
public class FrameworkTest {

	public static class Probe {
		@LuaExport
		public LuaValue name(LuaValue a) {
			return LuaValue.valueOf("one");
		}

		@LuaExport
		public LuaValue name(LuaValue a, LuaValue b) {
			return LuaValue.valueOf("two");
		}

		@LuaExport
		public List<LuaValue> pair() {
			return Arrays.<LuaValue>asList(LuaValue.valueOf(1), LuaValue.valueOf("b"));
		}

		@LuaExport
		public LuaValue length(LuaTable table) {
			return LuaValue.valueOf(table.length());
		}

		@LuaExport
		public LuaString __tostring() {
			return LuaString.valueOf("probe");
		}

		public LuaValue hidden() {
			return LuaValue.TRUE;
		}
	}

	private static Varargs run(String script) {
		Globals globals = JsePlatform.standardGlobals();
		globals.load(new XADateLib(null));
		// The Probe userdata is the chunk's ..., and all its results come back, not only the
		// first.
		return globals.load(script).invoke(LuaObject.touserdata(new Probe()));
	}

	@Test
	public void luaCallsTheExportOfThatNameAndArgumentCount() {
		// p:name(1) has one argument after self and reaches the first overload, p:name(1, 2)
		// reaches the second, and tostring uses __tostring.
		assertEquals("one two probe", run("local p = ... return p:name(1) .. ' ' .. p:name(1, 2) .. ' ' .. tostring(p)").tojstring(1));
		assertEquals(LuaValue.NIL, run("local p = ... return p.hidden").arg1());
	}

	@Test
	public void anExportCanReturnSeveralResults() {
		Varargs results = run("local p = ... return p:pair()");
		assertEquals(2, results.narg());
		assertEquals(1, results.toint(1));
		assertEquals("b", results.tojstring(2));
	}

	@Test
	public void aWrongArgumentIsALuaError() {
		Varargs wrongType = run("local p = ... return pcall(p.length, p, 'text')");
		assertFalse(wrongType.toboolean(1));
		assertTrue(wrongType.tojstring(2), wrongType.tojstring(2).contains("LuaTable expected, got string"));
		// With no argument after self the count is 0, no length overload takes 0 parameters, and
		// pcall returns false.
		Varargs wrongCount = run("local p = ... return pcall(p.length, p)");
		assertFalse(wrongCount.toboolean(1));
		assertEquals(3, run("local p = ... return p:length({1, 2, 3})").toint(1));
	}

	@Test
	public void luaValuesBecomeJavaValues() {
		Varargs values = run("return {1, 'a', true}, {x = 1.5, list = {2}}, 'text', 3, 2.5, false, nil");
		// 1 is stored as an integer and comes back as Integer, so it equals the boxed int in
		// Arrays.asList.
		assertEquals(Arrays.asList(1, "a", true), LuaConverter.fromLuaValue(values.arg(1)));
		Map<String, Object> map = new HashMap<>();
		// 1.5 stays a Double, and the nested {2} becomes a one-element list.
		map.put("x", 1.5);
		map.put("list", Arrays.asList(2));
		assertEquals(map, LuaConverter.fromLuaValue(values.arg(2)));
		assertArrayEquals(new Object[] { "text", 3, 2.5, false, null }, new Object[] { LuaConverter.fromLuaValue(values.arg(3)),
				LuaConverter.fromLuaValue(values.arg(4)), LuaConverter.fromLuaValue(values.arg(5)),
				LuaConverter.fromLuaValue(values.arg(6)), LuaConverter.fromLuaValue(values.arg(7)) });
	}

	@Test
	public void jsonBecomesLuaTables() throws Exception {
		LuaValue json = LuaConverter.fromJson("[{\"name\": \"Anna\", \"age\": 41, \"member\": true, \"phone\": null}]");
		assertEquals("Anna", json.get(1).get("name").tojstring());
		// JSON 41 arrives as a Lua double, and toint turns it back into 41.
		assertEquals(41, json.get(1).get("age").toint());
		assertTrue(json.get(1).get("member").toboolean());
		assertTrue(json.get(1).get("phone").isnil());
	}

	@Test
	public void observersCallTheHandlerOfThatNameIfThereIsOne() {
		XAObserverMap observers = new XAObserverMap(run("return { Next = function(n) return n + 1, 'x' end }").arg1());

		LuaValue[] results = observers.onQuery("Next", Arrays.<LuaValue>asList(LuaValue.valueOf(1)));

		assertEquals(2, results.length);
		assertEquals(2, results[0].toint());
		assertEquals("x", results[1].tojstring());
		assertEquals(0, observers.onQuery("Missing").length);
		observers.onEvent("Missing");
	}

	@Test
	public void datesFromLua() {
		// The default zone is fixed so that results do not depend on the machine running the test.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"));
		Varargs dates = run("local d = XADate.fromString('2026-12-24T17:30:00Z')\n"
				+ "local before = d:dateByAddingTimeInterval(-90000)\n"
				+ "return d:format('yyyy-MM-dd HH:mm'), d:format('yyyy-MM-dd HH:mm', 'Europe/Copenhagen'),"
				+ " before:format('dd HH:mm', 'UTC'), d:dateComponents()");
		// The one-argument format writes GMT+04:00, the two-argument one the zone it is given.
		assertEquals("2026-12-24 21:30", dates.tojstring(1));
		// Copenhagen is one hour ahead of UTC in winter, so 17:30Z shows as 18:30.
		assertEquals("2026-12-24 18:30", dates.tojstring(2));
		// In summer the offset is two hours, so 10:00Z moved to local time and then written as UTC
		// reads 12:00.
		assertEquals("12:00", run("return XADate.fromString('2026-07-01T10:00:00Z'):toLocalTime():format('HH:mm', 'UTC')").tojstring(1));
		// 90000 seconds is 25 hours, so 17:30 on the 24th less 25 hours is 16:30 on the 23rd.
		assertEquals("23 16:30", dates.tojstring(3));
		// dateComponents starts with year, month and day, which follow the three format strings as
		// results 4 to 6.
		assertEquals(Arrays.asList(2026, 12, 24), Arrays.asList(dates.toint(4), dates.toint(5), dates.toint(6)));
		assertFalse(run("return pcall(XADate.fromString, 'no date')").toboolean(1));
	}
}
