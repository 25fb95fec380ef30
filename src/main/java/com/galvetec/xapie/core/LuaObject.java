/*
 * Lets Lua call Java methods. touserdata wraps an object in a LuaUserdata whose metatable is built
 * once per class by reflection and then cached; the metatable maps each exported name to an
 * ExportedMethod. On a call, ExportedMethod picks the overload by argument count, checks each
 * argument's Lua type against the parameter type, invokes the method reflectively and turns its
 * result back into Lua values.
 */
package com.galvetec.xapie.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Base of the objects handed to Lua. Lua calls obj:name(args) reach the @LuaExport method of that
 * name and argument count; exports named like __tostring become metamethods.
 */
public class LuaObject {

	/**
	 * Filled lazily by metatable() with one entry per class and never cleared, so all instances of
	 * a class share one metatable.
	 */
	private static final Map<Class<?>, LuaTable> metatables = new HashMap<Class<?>, LuaTable>();

	public LuaUserdata touserdata() {
		return touserdata(this);
	}

	/**
	 * Wraps any object, such as a screen, whose @LuaExport methods Lua may then call.
	 */
	public static LuaUserdata touserdata(Object object) {
		return new LuaUserdata(object, metatable(object.getClass()));
	}

	private static synchronized LuaTable metatable(Class<?> type) {
		LuaTable metatable = metatables.get(type);
		if (metatable == null) {
			Map<String, List<Method>> exports = new HashMap<String, List<Method>>();
			for (Method method : type.getMethods()) {
				if (method.isAnnotationPresent(LuaExport.class) && !method.isBridge()) {
					if (!exports.containsKey(method.getName())) {
						exports.put(method.getName(), new ArrayList<Method>());
					}
					exports.get(method.getName()).add(method);
				}
			}
			metatable = new LuaTable();
			LuaTable index = new LuaTable();
			for (Map.Entry<String, List<Method>> export : exports.entrySet()) {
				// Names starting with __ go straight into the metatable, so __tostring serves
				// tostring(p). All other names go into the __index table, so p.name finds the
				// export and p.hidden, which has no @LuaExport, reads as nil.
				LuaTable target = export.getKey().startsWith("__") ? metatable : index;
				target.set(export.getKey(), new ExportedMethod(export.getKey(), export.getValue()));
			}
			metatable.set(LuaValue.INDEX, index);
			metatables.put(type, metatable);
		}
		return metatable;
	}

	private static class ExportedMethod extends VarArgFunction {
		private final String name;
		private final List<Method> methods;

		ExportedMethod(String name, List<Method> methods) {
			this.name = name;
			this.methods = methods;
		}

		@Override
		public Varargs invoke(Varargs args) {
			Object target = args.checkuserdata(1);
			// obj:name(a, b) passes obj, a and b, so the userdata is argument 1 and count leaves
			// it out. The first overload with that many parameters is used, and a type mismatch in
			// it raises at once.
			int count = args.narg() - 1;
			for (Method method : methods) {
				Class<?>[] types = method.getParameterTypes();
				if (types.length != count) {
					continue;
				}
				Object[] params = new Object[count];
				for (int i = 0; i < count; i++) {
					LuaValue value = args.arg(i + 2);
					// A LuaValue parameter accepts anything and a LuaTable parameter accepts only
					// tables. p:length('text') fails with "bad argument #1 to 'length' (LuaTable
					// expected, got string)", numbering from the first argument after self.
					if (!types[i].isInstance(value)) {
						throw new LuaError("bad argument #" + (i + 1) + " to '" + name + "' ("
								+ types[i].getSimpleName() + " expected, got " + value.typename() + ")");
					}
					params[i] = value;
				}
				return call(method, target, params);
			}
			throw new LuaError("no method '" + name + "' with " + count + " arguments");
		}

		private Varargs call(Method method, Object target, Object[] params) {
			Object result;
			try {
				result = method.invoke(target, params);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof LuaError) {
					throw (LuaError) e.getCause();
				}
				throw new LuaError(e.getCause());
			} catch (IllegalAccessException e) {
				throw new LuaError(e);
			}
			// A List result becomes several Lua results and may hold only LuaValues, since toArray
			// into a LuaValue[] fails otherwise. A void method's null, or any other non-LuaValue
			// result, returns no values.
			if (result instanceof List) {
				return LuaValue.varargsOf(((List<?>) result).toArray(new LuaValue[0]));
			}
			return result instanceof LuaValue ? (LuaValue) result : LuaValue.NONE;
		}
	}
}
