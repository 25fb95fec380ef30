/*
 * Sends named events from Java into the table a screen's script returned. onQuery looks up the
 * name, calls the function found there with the arguments under LUA_LOCK, and copies its results
 * into an array. onEvent does the same but drops the results.
 */
package com.galvetec.xapie.core;

import java.util.Collections;
import java.util.List;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * The handler table a screen's script returns. Events and queries call the handler of that name,
 * if the script has one.
 */
public class XAObserverMap {

	/**
	 * Lua state is shared by the whole app and is not thread safe, so every call into it holds this
	 * lock, whichever thread it comes from.
	 */
	public static final Object LUA_LOCK = new Object();

	private final LuaValue handlers;

	public XAObserverMap(LuaValue handlers) {
		this.handlers = handlers;
	}

	public void onEvent(String name) {
		onQuery(name);
	}

	public void onEvent(String name, List<LuaValue> args) {
		onQuery(name, args);
	}

	public LuaValue[] onQuery(String name) {
		return onQuery(name, Collections.<LuaValue>emptyList());
	}

	/**
	 * Returns the handler's results, none when there is no handler.
	 */
	public LuaValue[] onQuery(String name, List<LuaValue> args) {
		synchronized (LUA_LOCK) {
			LuaValue handler = handlers.get(name);
			// A missing name or a value that is not a function yields an empty array, so events
			// with no handler are ignored.
			if (!handler.isfunction()) {
				return new LuaValue[0];
			}
			Varargs results = handler.invoke(LuaValue.varargsOf(args.toArray(new LuaValue[0])));
			// Example: a handler Next(n) returning n + 1, 'x', called with 1, gives an array of
			// length 2 holding 2 and 'x'.
			LuaValue[] values = new LuaValue[results.narg()];
			for (int i = 0; i < values.length; i++) {
				values[i] = results.arg(i + 1);
			}
			return values;
		}
	}
}
