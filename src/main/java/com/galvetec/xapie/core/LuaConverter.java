/*
 * Converts values in both directions. fromLuaValue walks a Lua value recursively into Lists, Maps,
 * Strings, Booleans, Integers, Doubles and null, choosing list or map for each table. fromJson
 * tokenizes JSON text and toLuaValue rebuilds it as nested LuaTables. The methods keep no state;
 * XAApplication uses them to turn a script's request parameters into form fields and the server's
 * answer back into Lua.
 */
package com.galvetec.xapie.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Turns Lua values into plain Java values and the server's JSON into Lua values.
 */
public class LuaConverter {

	/**
	 * A sequence becomes an ArrayList, another table a HashMap with string keys, a string a String,
	 * a boolean a Boolean, a whole number an Integer, another number a Double and nil null.
	 */
	public static Object fromLuaValue(LuaValue value) {
		switch (value.type()) {
		case LuaValue.TTABLE:
			return fromLuaTable((LuaTable) value);
		case LuaValue.TSTRING:
			return value.tojstring();
		case LuaValue.TBOOLEAN:
			return value.toboolean();
		case LuaValue.TNUMBER:
			// isinttype decides between the boxed types, so 3 gives Integer 3 while 2.5 gives
			// Double 2.5.
			if (value.isinttype()) {
				return value.toint();
			}
			return value.todouble();
		default:
			return null;
		}
	}

	public static Object fromLuaTable(LuaTable table) {
		int length = table.length();
		// A table is a list only when every key lies in its 1..length sequence. {1, 'a', true} has
		// 3 keys and length 3, so it becomes a 3-element ArrayList. {1, 2, x = 1} has 3 keys but
		// length 2, so it becomes a map with keys "1", "2" and "x". An empty table has 0 keys and
		// length 0, so it becomes an empty list, never an empty map.
		if (table.keyCount() == length) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 1; i <= length; i++) {
				list.add(fromLuaValue(table.get(i)));
			}
			return list;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// next() visits every key and tojstring turns each one into a map key, so number key 1 and
		// string key "1" collide and the one visited later wins.
		for (Varargs entry = table.next(LuaValue.NIL); !entry.arg1().isnil(); entry = table.next(entry.arg1())) {
			map.put(entry.arg1().tojstring(), fromLuaValue(entry.arg(2)));
		}
		return map;
	}

	/**
	 * Decodes JSON text into Lua tables, strings, numbers, booleans and nil.
	 */
	public static LuaValue fromJson(String json) throws JSONException {
		return toLuaValue(new JSONTokener(json).nextValue());
	}

	/**
	 * JSONObject.NULL matches none of the branches and becomes NIL, so a null field leaves its key
	 * absent. Every number becomes a Lua double, so JSON 41 reads back as 41 only through toint.
	 */
	private static LuaValue toLuaValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			LuaTable table = new LuaTable();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				table.set(key, toLuaValue(object.get(key)));
			}
			return table;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			LuaTable table = new LuaTable();
			for (int i = 0; i < array.length(); i++) {
				table.set(i + 1, toLuaValue(array.get(i)));
			}
			return table;
		}
		if (value instanceof String) {
			return LuaValue.valueOf((String) value);
		}
		if (value instanceof Boolean) {
			return LuaValue.valueOf((Boolean) value);
		}
		if (value instanceof Number) {
			return LuaValue.valueOf(((Number) value).doubleValue());
		}
		return LuaValue.NIL;
	}
}
