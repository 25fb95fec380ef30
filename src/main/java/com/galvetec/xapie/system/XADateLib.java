/*
 * When passed to globals.load, installs the XADate table in the Lua globals. Its two functions
 * wrap a java.util.Date in an XADate userdata, the current time or a parsed one.
 */
package com.galvetec.xapie.system;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;

/**
 * The Lua library XADate: XADate.now() and XADate.fromString(iso8601) make XADate objects.
 */
public class XADateLib extends TwoArgFunction {

	/**
	 * ISO 8601 with seconds and a zone, as in 2026-12-24T17:00:00Z.
	 */
	public static final String formatStringISO8601Const = "yyyy-MM-dd'T'HH:mm:ssXXX";

	public XADateLib(Context context) {
	}

	@Override
	public LuaValue call(LuaValue moduleName, LuaValue env) {
		LuaTable library = new LuaTable();
		library.set("now", new ZeroArgFunction() {
			@Override
			public LuaValue call() {
				return new XADate(new Date()).touserdata();
			}
		});
		library.set("fromString", new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue text) {
				try {
					// A new SimpleDateFormat is made per call because instances are not safe to
					// share between threads. XXX accepts Z as well as offsets such as +01:00, and
					// Locale.US keeps parsing independent of the phone's language.
					Date date = new SimpleDateFormat(formatStringISO8601Const, Locale.US).parse(text.checkjstring());
					return new XADate(date).touserdata();
				} catch (ParseException e) {
					// The ParseException becomes a LuaError, so pcall(XADate.fromString, 'no
					// date') returns false.
					throw new LuaError("not an ISO 8601 date: " + text);
				}
			}
		});
		// env is the globals table that load passes in, so XADate becomes a global.
		env.set("XADate", library);
		return library;
	}
}
