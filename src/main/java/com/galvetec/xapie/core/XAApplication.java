/*
 * Creates the app's single Lua state at start-up and gives every screen access to it. onCreate
 * reads the server URL, installs the XADate library and a request function as globals, then runs
 * common.lua. runScript and the request callbacks enter Lua only while holding
 * XAObserverMap.LUA_LOCK, because network answers arrive apart from the screens' own calls.
 */
package com.galvetec.xapie.core;

import android.app.Application;
import android.os.AsyncTask;

import com.galvetec.xapie.mvc.XAViewControllerFactory;
import com.galvetec.xapie.networking.UrlRequest;
import com.galvetec.xapie.system.XAData;
import com.galvetec.xapie.system.XADateLib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Holds the one Lua state of the whole app, so what a script keeps (the log-in) lasts across
 * screens, the factory that opens screens by name, and the member server's URL (the string
 * resource server_url).
 */
public class XAApplication extends Application {

	private Globals globals;
	private XAViewControllerFactory viewControllerFactory;
	private String serverUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		// server_url is looked up by name. If the resource is missing the id is 0 and getString
		// fails, so the app cannot start.
		serverUrl = getString(getResources().getIdentifier("server_url", "string", getPackageName()));
		globals = JsePlatform.standardGlobals();
		// XADate and request are set before common.lua runs, so that script and every later one
		// can use them.
		globals.load(new XADateLib(this));
		globals.set("request", new Request());
		runScript("scripts/common.lua", LuaValue.NONE);
	}

	/**
	 * Runs an asset script with arg as its ... and returns its first result.
	 */
	public LuaValue runScript(String path, Varargs arg) {
		synchronized (XAObserverMap.LUA_LOCK) {
			try (InputStream in = getAssets().open(path)) {
				// The @path chunk name makes Lua errors cite the asset file, and mode t refuses
				// precompiled chunks. Only the script's first result is kept.
				return globals.load(in, "@" + path, "t", globals).invoke(arg).arg1();
			} catch (IOException e) {
				throw new LuaError("cannot read " + path + ": " + e);
			}
		}
	}

	public XAViewControllerFactory getViewControllerFactory() {
		return viewControllerFactory;
	}

	public void setViewControllerFactory(XAViewControllerFactory viewControllerFactory) {
		this.viewControllerFactory = viewControllerFactory;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Lua: request(path, params, callback[, "POST"]). params (a table or nil) become the query of a
	 * GET or the form of a POST; callback gets the decoded JSON on the main thread, nil on any
	 * failure.
	 */
	private class Request extends VarArgFunction {
		@Override
		public Varargs invoke(Varargs args) {
			String path = args.checkjstring(1);
			// Only a table with non-sequence keys converts to a Map. nil, a plain list such as {1,
			// 2}, or any other value sends no fields.
			Object params = LuaConverter.fromLuaValue(args.arg(2));
			final LuaValue callback = args.checkfunction(3);
			boolean post = "POST".equalsIgnoreCase(args.optjstring(4, "GET"));
			@SuppressWarnings("unchecked")
			final UrlRequest request = new UrlRequest(serverUrl + path,
					params instanceof Map ? (Map<String, Object>) params : null, post);
			new AsyncTask<Void, Void, XAData>() {
				@Override
				protected XAData doInBackground(Void... none) {
					try {
						return request.fetch();
					} catch (IOException e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(XAData data) {
					// This runs on the main thread. A failed fetch arrives as null and leaves
					// result nil.
					LuaValue result = LuaValue.NIL;
					try {
						if (data != null) {
							result = LuaConverter.fromJson(data.getString());
						}
					} catch (JSONException e) {
						// An answer that is no JSON is a failure too: the callback gets nil.
					}
					synchronized (XAObserverMap.LUA_LOCK) {
						callback.call(result);
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// Returns at once with no values, so the answer reaches Lua only through the callback.
			return NONE;
		}
	}
}
