/*
 * Replays scripted steps in one Robolectric test: start() hands each step to the host as a back
 * press, a field entry or a tap, and show() then reports the screen that results. After each
 * report show() clears host.outside and remembers the toast count, so every report holds only the
 * intents and the message caused by its own step.
 */
package dk.rensalor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (./start.sh, see README), not a test: runs the app as its users would, in
 * Robolectric, with the member API stand-in. The system property start.steps holds the steps, one
 * a line: the text of a view to tap, "hint=text" to type into a field (or "label=option" to choose
 * in a select box), or BACK. After each step it prints the screen's texts, and saves a screenshot
 * in target/screens where the machine can draw one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private int toastsShown;

	@Test
	public void start() throws Exception {
		AppHost host = AppHost.launch();
		show(host, 0, "start");
		int step = 1;
		for (String action : System.getProperty("start.steps", "").split("\n")) {
			// An unset property splits into one empty step, which is skipped here; once the app
			// has closed, the remaining steps are skipped rather than ending the loop.
			if (action.isEmpty() || !host.isOpen()) {
				continue;
			}
			if (action.equals("BACK")) {
				host.back();
			} else if (action.contains("=")) {
				// Splits at the first '=' only, so "Note=a=b" types "a=b" into the field hinted
				// "Note".
				host.enter(action.substring(0, action.indexOf('=')), action.substring(action.indexOf('=') + 1));
			} else {
				host.tap(action);
			}
			show(host, step++, action);
		}
	}

	private void show(AppHost host, int step, String action) throws Exception {
		System.out.println("== " + step + ": " + action + " -> "
				+ (host.isOpen() ? host.current().getLocalClassName() : "the app has closed"));
		for (Intent intent : host.outside) {
			System.out.println("   (opens outside the app: " + intent.getAction() + " " + intent.getDataString()
					+ (intent.getExtras() != null ? " " + intent.getExtras() : "") + ")");
		}
		host.outside.clear();
		if (ShadowToast.shownToastCount() > toastsShown) {
			System.out.println("   (message: " + ShadowToast.getTextOfLatestToast() + ")");
		}
		toastsShown = ShadowToast.shownToastCount();
		if (!host.isOpen()) {
			return;
		}
		for (String text : host.texts()) {
			// Line breaks and the whitespace around them become " / ", so each text prints on a
			// single line.
			System.out.println("   " + text.replaceAll("\\s*\n\\s*", " / "));
		}
		// A screenshot is drawn only in Robolectric's NATIVE graphics mode; otherwise the report
		// is text alone.
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			View screen = host.current().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			new File("target/screens").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/screens/step-" + step + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
