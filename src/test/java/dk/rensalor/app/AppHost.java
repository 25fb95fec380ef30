/*
 * Runs the real app inside Robolectric for end-to-end tests. A stack of ActivityControllers
 * mirrors Android's back stack. Every action ends in follow, which waits for background work
 * through settle and then opens, records or closes screens until nothing changes. find, texts and
 * rows read the current screen by walking its view tree parent before child, treating a ListView
 * as all of its adapter's rows.
 */
package dk.rensalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galvetec.xapie.core.XAApplication;

import dk.rensalor.stubs.MemberApiServer;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as its users do, in Robolectric, with the member API stand-in on the server URL
 * setting: launches the launcher activity, follows every screen opened and closed, taps views by
 * their text, types into fields and presses Back. Intents for other apps (browser, dialler,
 * calendar) are kept in outside.
 */
public class AppHost {

	/**
	 * The head of the deque is the current screen: a screen is pushed on open and popped when it
	 * finishes.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	public final List<Intent> outside = new ArrayList<>();

	/** Launches the app on a phone set to Danish time. */
	public static AppHost launch() throws Exception {
		// Set before launch so that every date the screens format uses Copenhagen time.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"));
		Context context = RuntimeEnvironment.getApplication();
		// The stub server listens on the port taken from the app's own server URL and serves files
		// from stubs/data.
		MemberApiServer.ensureRunning(URI.create(serverUrl()).getPort(), Paths.get("stubs/data"));
		AppHost host = new AppHost();
		host.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		return host;
	}

	/** The member server's URL, the app's setting. */
	public static String serverUrl() {
		return ((XAApplication) RuntimeEnvironment.getApplication()).getServerUrl();
	}

	public Activity current() {
		// peek returns null once every screen has closed, so check isOpen first.
		return screens.peek().get();
	}

	public <T extends Activity> T current(Class<T> type) {
		return type.cast(current());
	}

	private void open(Intent intent) throws ClassNotFoundException {
		if (!screens.isEmpty()) {
			// The covered screen is paused, as Android does when another activity starts on top of
			// it.
			screens.peek().pause();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the new activity through create, start and resume, so its script has run
		// before follow looks at it.
		screens.push(Robolectric.buildActivity(type, intent).setup());
		follow();
	}

	/** Opens the screens the current one started and leaves the ones that finished. */
	public void follow() throws ClassNotFoundException {
		settle();
		Intent started = shadowOf(current()).getNextStartedActivity();
		// An intent with a component is opened, which calls follow again. One without a component,
		// such as ACTION_VIEW or ACTION_DIAL, is recorded, and follow repeats because the screen
		// may have started more.
		if (started != null && started.getComponent() != null) {
			open(started);
		} else if (started != null) {
			outside.add(started);
			follow();
		} else if (current().isFinishing()) {
			// A finishing screen goes through pause, stop and destroy, and the one below resumes,
			// running its onResume again. When the last screen closes, follow simply returns.
			screens.pop().pause().stop().destroy();
			if (!screens.isEmpty()) {
				screens.peek().resume();
				follow();
			}
		}
	}

	/** Runs the main thread until the background work (downloads, the events list) is done. */
	private void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Each round runs the main looper's tasks due within 50 ms, then checks the AsyncTask pool
		// and every looper. Three quiet rounds in a row end the wait, and 200 rounds are the cap.
		// Example: a download still running in round 4 resets quiet to 0; if round 5 runs its
		// onPostExecute and nothing new starts, rounds 5 to 7 count up to 3.
		for (int quiet = 0, round = 0; quiet < 3 && round < 200; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				busy |= !shadowOf(looper).isIdle();
			}
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public boolean isOpen() {
		return !screens.isEmpty();
	}

	/** Taps the shown view with that text (the topmost if several), as a finger does. */
	public void tap(String text) throws Exception {
		View view = find(text);
		// A clickable view is clicked itself. Otherwise the nearest ancestor with an
		// OnClickListener takes the click, and only when none has one is a touch sent.
		View target = view.isClickable() ? view : null;
		for (Object v = view; target == null && v instanceof View; v = ((View) v).getParent()) {
			target = ((View) v).hasOnClickListeners() ? (View) v : null;
		}
		if (target != null) {
			target.performClick();
		} else {
			touch(view);
		}
		follow();
	}

	/** A finger down and up, handled by the first view up from this one that takes it. */
	private static void touch(View view) {
		for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
			View candidate = (View) v;
			// The down event goes to each view upward until one consumes it. The up event then
			// goes to that same view, at its centre in its own coordinates.
			if (candidate.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, candidate))) {
				candidate.dispatchTouchEvent(event(MotionEvent.ACTION_UP, candidate));
				return;
			}
		}
	}

	private static MotionEvent event(int action, View view) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
	}

	/**
	 * Types the text into the field with that hint, or chooses the option of that text in the
	 * select box under that label.
	 */
	public void enter(String field, String value) throws Exception {
		View view = find(field);
		// A field is matched by its hint and filled directly. Otherwise the found view is a label,
		// and the select box is the first Spinner among its siblings.
		if (view instanceof EditText) {
			((EditText) view).setText(value);
		} else {
			Spinner spinner = (Spinner) find((ViewGroup) view.getParent(), Spinner.class);
			SpinnerAdapter adapter = spinner.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// Options are compared by the text of their drop-down views. With no match the
				// selection stays as it was; with several matches the last one wins.
				if (value.equals(((TextView) adapter.getDropDownView(i, null, spinner)).getText().toString())) {
					spinner.setSelection(i);
				}
			}
		}
		follow();
	}

	/** Logs in from the dashboard as a member does. */
	public void logIn(String user, String password) throws Exception {
		// The first tap opens the log-in screen from the dashboard. The second presses the log-in
		// button there, after the fields have been filled by hint.
		tap("LOG IND");
		enter("Brugernavn", user);
		enter("Adgangskode", password);
		tap("LOG IND");
	}

	public void back() throws Exception {
		current().onBackPressed();
		follow();
	}

	/** The texts shown on the screen, top to bottom: labels, fields and web pages. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(current().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is a TextView, so it must be tested first to be shown as [hint: text]. Empty
		// labels are left out, and a WebView gives the HTML it was last loaded with, as plain
		// text.
		if (view instanceof EditText) {
			texts.add("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			texts.add(Html.fromHtml(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).toString().trim());
		}
		for (View child : children(view)) {
			collect(child, texts);
		}
	}

	/** The texts of each row of the list with that id on the current screen. */
	public List<String> rows(int listId) {
		List<String> rows = new ArrayList<>();
		for (View row : children(current().findViewById(listId))) {
			List<String> texts = new ArrayList<>();
			collect(row, texts);
			rows.add(String.join("\n", texts));
		}
		return rows;
	}

	/** A list's children are all its rows, also those the user scrolls to. */
	private static List<View> children(View view) {
		List<View> children = new ArrayList<>();
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// Every adapter position gets a fresh view from getView, with no view to reuse. Rows
			// outside the visible part are therefore included, and they are rebuilt on every call.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				children.add(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				children.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return children;
	}

	/**
	 * The last shown view, in drawing order, whose text (or its first line) or hint is the given
	 * one, or, for "@name", the image showing the drawable of that name.
	 */
	public View find(String text) {
		List<View> found = new ArrayList<>();
		search(current().getWindow().getDecorView(), text, found);
		if (found.isEmpty()) {
			throw new AssertionError("No view shows \"" + text + "\" on " + current().getLocalClassName() + ": " + texts());
		}
		// Matches are gathered parent before child, so the last match is the deepest or latest
		// drawn.
		return found.get(found.size() - 1);
	}

	private static void search(View view, String text, List<View> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// "@name" matches images by drawable. Any other text matches a TextView whose trimmed
		// first line or whose hint equals it, so a two-line label is found by its first line.
		if (text.startsWith("@") ? shows(view, text.substring(1)) : view instanceof TextView
				&& (((TextView) view).getText().toString().trim().split("\n")[0].equals(text)
						|| text.equals(String.valueOf(((TextView) view).getHint())))) {
			found.add(view);
		}
		for (View child : children(view)) {
			search(child, text, found);
		}
	}

	/** Whether the view is an image showing the drawable of that name. */
	private static boolean shows(View view, String drawable) {
		Resources resources = view.getResources();
		int id = resources.getIdentifier(drawable, "drawable", view.getContext().getPackageName());
		// Drawables loaded from the same resource share one ConstantState, so equal states mean
		// the same drawable. A name with no drawable gives id 0, and getDrawable fails.
		return view instanceof ImageView && ((ImageView) view).getDrawable() != null
				&& ((ImageView) view).getDrawable().getConstantState() == resources.getDrawable(id, null).getConstantState();
	}

	private static View find(ViewGroup group, Class<? extends View> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError("No " + type.getSimpleName() + " beside the label");
	}
}
