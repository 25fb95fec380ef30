/*
 * Opens the news screen before each test and checks the top item and the list below it, newest
 * first. It also checks the item details with their image and web link, a failed image download
 * and IDAList's news line builder. Images are compared by the width of their bitmaps. Several
 * checks read or set Settings.newsUrl, a static field that holds the opened item's image URL.
 */
package dk.rensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.xapie.core.LuaObject;

import dk.rensalor.app.news.NewsActivity;
import dk.rensalor.app.news.NewsDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news list and details, from the member API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private AppHost host;

	@Before
	public void openNews() throws Exception {
		host = AppHost.launch();
		host.tap("NYHEDER");
	}

	private static int imageWidth(ImageView image) {
		// Fails with a ClassCastException unless the image holds a BitmapDrawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void theListShowsTheNewestOnTopAndTheOthersNewestFirst() throws Exception {
		NewsActivity news = host.current(NewsActivity.class);
		List<String> texts = host.texts();

		// The top item's body is cut short and ends in three dots.
		assertEquals("Julefrokosten nærmer sig\n\n08.12.2026 11:00 \n\n"
				+ "Der er stadig ledige pladser til årets julefrokost. Tilmeld dig i arra...", texts.get(0));
		assertEquals(160, imageWidth((ImageView) news.findViewById(R.id.webview)));
		// The other items follow as title and date pairs, newest first, then the screen title and
		// MENU.
		assertEquals(Arrays.asList("Tillidsrepræsentanter samles i Odense", "24.11.2026 15:45",
				"Husk at opdatere dine medlemsoplysninger", "03.11.2026 09:00", "Lønstatistikken for 2026 er klar",
				"20.10.2026 14:15", "Kurser i arbejdsmiljø til efteråret", "01.10.2026 11:00",
				"Ny overenskomst er faldet på plads", "14.09.2026 09:30", "Nyheder", "MENU"), texts.subList(1, texts.size()));
		assertEquals(160, imageWidth((ImageView) news.findViewById(R.id.gridview).findViewById(R.id.newsitem_image)));
		AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.gridview);
		// Passing position 0's view as convertView checks that a reused view is rebound to
		// position 1's title; trim drops the padding around the title.
		View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("Husk at opdatere dine medlemsoplysninger", ((TextView) recycled.findViewById(R.id.newsitem_title)).getText().toString().trim());
	}

	@Test
	public void anItemShowsItsDetailsAndImage() throws Exception {
		host.tap("Lønstatistikken for 2026 er klar");

		NewsDetailsActivity details = host.current(NewsDetailsActivity.class);
		assertEquals("Lønstatistikken for 2026 er klar\n\n20.10.2026 14:15\n\n"
				+ "Lønstatistikken bygger på oplysninger fra over 3.000 medlemmer.", host.texts().get(0));
		assertEquals(AppHost.serverUrl() + "/images/news3.png", Settings.newsUrl);
		assertEquals(160, imageWidth((ImageView) details.findViewById(R.id.news_image)));
		LuaObject.touserdata(details).method("reload");
		host.tap("@ico_action_globe");
		assertEquals("https://www.rensalor.dk/nyheder/loenstatistik-2026", host.outside.get(0).getDataString());
		host.back();
		assertTrue(host.current() instanceof NewsActivity);

		host.tap("Julefrokosten nærmer sig");
		assertTrue(host.texts().get(0).startsWith("Julefrokosten nærmer sig\n\n08.12.2026 11:00"));
		host.tap("MENU");
		host.tap("NYHEDER");
		assertTrue(host.current() instanceof NewsActivity);
	}

	@Test
	public void aFailedImageDownloadShowsItsMessage() throws Exception {
		// Pointing newsUrl at a missing image before the click makes the download fail.
		Settings.newsUrl = AppHost.serverUrl() + "/images/missing.png";

		// The ItemClicked event is fired on the observers with a Lua index of 0 instead of a tap,
		// and follow moves the host to the screen that was started.
		host.current(NewsActivity.class).getObservers().onEvent("ItemClicked", Arrays.asList(LuaValue.valueOf(0)));
		host.follow();

		assertTrue(host.current() instanceof NewsDetailsActivity);
		assertEquals(AppHost.serverUrl() + "/images/missing.png: download failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buildNewsListMakesTheLineOfTheFirstItem() {
		IDAList list = new IDAList();
		list.setNewsList(new ArrayList<String>());

		list.buildNewsList(host.current(NewsActivity.class).getObservers());

		// There is one line, for the first item in the data: an image tag built from the server
		// URL, an h4 title, and the bold date followed by two spaces.
		assertEquals(Arrays.asList("<img class=\"twothird\" src=\"" + AppHost.serverUrl() + "/images/news1.png\" width=\"100%\" alt=\"\" "
				+ "height=\"130\" /><h4>Ny overenskomst er faldet på plads</h4> <b>14.09.2026  </b>"), list.getNewsList());
	}
}
