/*
 * Exercises the search, list, detail, browser and favorites screens against the real character
 * table that DBHelper builds. Screens are started through Robolectric with the extras they read.
 * Rows are read by asking each list's adapter for its views. Character ids come from querying the
 * table, so expectations follow the data rather than fixed numbers. Dialogs are answered through
 * the latest AlertDialog, and the main looper is idled so their effects land before the next
 * check.
 */
package com.raltanix.guhanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.skyapp.util.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Puts both extras on every screen so one helper serves each list screen; the "t" title is
	 * what readingListMatchesWholeReadingsOnly expects in the header.
	 */
	private static <T extends Activity> T open(Class<T> screen, String searchContent) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("searchContent", searchContent);
		intent.putExtra("title", "t");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Detail detail(int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class);
		intent.putExtra("item_id", id);
		return Robolectric.buildActivity(Detail.class, intent).setup().get();
	}

	/**
	 * Returns the _id of the row whose zi matches. With no match, moveToFirst fails and getInt
	 * throws, so this only works for characters the data holds. Each call opens a new helper over
	 * the same database file.
	 */
	static int idOf(String zi) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery("select _id from ghy where zi = ?", new String[] { zi });
		c.moveToFirst();
		int id = c.getInt(0);
		c.close();
		db.close();
		return id;
	}

	private static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list_result);
		// Builds the row view from the adapter rather than taking the ListView's children, so rows
		// can be read even if the list has not laid them out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The characters listed, in order. */
	private static List<String> listed(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_result);
		List<String> zi = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			zi.add(text(row(screen, i), R.id.item_hanzi));
		}
		return zi;
	}

	private static boolean tipShown(Activity screen) {
		return screen.findViewById(R.id.tip).getVisibility() == View.VISIBLE;
	}

	private static void answerYes() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the dialog's click left queued on the main thread before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchByReadingListsItsCharactersByStrokes() {
		SearchActivity search = open(SearchActivity.class, "hao");
		List<String> zi = listed(search);
		assertTrue(zi.contains("好"));
		assertTrue(zi.contains("号"));
		assertFalse(zi.contains("女"));
		assertFalse(tipShown(search));
		int last = -1;
		for (int i = 0; i < zi.size(); i++) {
			// Stroke counts must never decrease down the list, e.g. 5, 6, 6, 9; equal counts may
			// come in any order.
			int strokes = Integer.parseInt(text(row(search, i), R.id.item_strokes));
			assertTrue(strokes >= last);
			last = strokes;
		}
	}

	@Test
	public void searchByCharacterAndSearchWithNoMatch() {
		SearchActivity search = open(SearchActivity.class, "好");
		assertEquals(1, listed(search).size());
		assertEquals("好", listed(search).get(0));
		assertEquals("女", text(row(search, 0), R.id.item_bushou));

		SearchActivity none = open(SearchActivity.class, "xyz");
		assertEquals(0, listed(none).size());
		// With no match, the list is empty and the tip view becomes visible.
		assertTrue(tipShown(none));
	}

	@Test
	public void readingListMatchesWholeReadingsOnly() {
		PinYinList list = open(PinYinList.class, "hao");
		assertTrue(listed(list).contains("好"));
		// "ha" is a prefix of "hao", not a reading of 好
		assertFalse(listed(open(PinYinList.class, "ha")).contains("好"));
		// lǜ is kept as lv
		assertTrue(listed(open(PinYinList.class, "lv")).contains("绿"));
		// The header shows the "title" extra that open() always sets to "t".
		assertEquals("t", text(list.getWindow().getDecorView(), R.id.searchtitle));
	}

	@Test
	public void radicalListAndRowTapOpenDetail() {
		BuShouList list = open(BuShouList.class, "女");
		List<String> zi = listed(list);
		assertTrue(zi.contains("好"));
		assertTrue(zi.contains("妈"));
		assertFalse(zi.contains("子"));
		int position = zi.indexOf("好");
		ListView view = (ListView) list.findViewById(R.id.list_result);
		// performItemClick is given the row view, its position and its adapter id, as a real tap
		// on that row would report them.
		view.performItemClick(row(list, position), position, view.getAdapter().getItemId(position));
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(idOf("好"), detail.getIntExtra("item_id", -1));
	}

	@Test
	public void detailShowsTheRowAndTheStarSavesAndRemovesIt() {
		Detail detail = detail(idOf("好"));
		assertEquals("好", text(detail.getWindow().getDecorView(), R.id.label_hanzi));
		assertEquals("拼音: hǎo,hào", text(detail.getWindow().getDecorView(), R.id.label_pinyin));
		assertEquals("部首: 女", text(detail.getWindow().getDecorView(), R.id.label_bushou));
		assertEquals("笔画: 6", text(detail.getWindow().getDecorView(), R.id.label_strokes));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.label_detail).startsWith("good"));

		// The saved state lives in the database, not in this view, which is why the second Detail,
		// built from scratch, shows the filled star.
		detail.findViewById(R.id.iv_favorite_normal).performClick();
		assertEquals("添加收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_favorite_pressed).getVisibility());
		// a new Detail of the same character knows it is saved
		Detail again = detail(idOf("好"));
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_favorite_pressed).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_favorite_normal).getVisibility());

		again.findViewById(R.id.iv_favorite_pressed).performClick();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// After the removal, a fresh Detail shows the empty star again.
		assertEquals(View.VISIBLE, detail(idOf("好")).findViewById(R.id.iv_favorite_normal).getVisibility());
	}

	@Test
	public void websearchOpensBrowserOnTheCharacter() throws Exception {
		Detail detail = detail(idOf("好"));
		detail.findViewById(R.id.websearch).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
		Browser browser = Robolectric.buildActivity(Browser.class, intent).setup().get();
		assertEquals("好", text(browser.getWindow().getDecorView(), R.id.title));
		String url = shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl();
		// Only the encoded query at the end of the URL is checked, so the search address itself
		// can change without breaking this test.
		assertTrue(url, url.endsWith(URLEncoder.encode("好", "UTF-8")));
		browser.findViewById(R.id.back_btn).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void favoritesNewestFirstDeleteOneAndClearAll() {
		detail(idOf("好")).findViewById(R.id.iv_favorite_normal).performClick();
		// Two seconds of looper time pass between the two saves, so 女, saved second, can be
		// expected first in the newest-first list instead of tying with 好.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail(idOf("女")).findViewById(R.id.iv_favorite_normal).performClick();

		Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
		assertEquals(List.of("女", "好"), listed(favorite));
		assertFalse(tipShown(favorite));
		ListView list = (ListView) favorite.findViewById(R.id.list_result);
		// Position 1 is 好, the older save.
		list.performItemClick(row(favorite, 1), 1, list.getAdapter().getItemId(1));
		assertEquals(idOf("好"), shadowOf(favorite).getNextStartedActivity().getIntExtra("item_id", -1));

		ListAdapter adapter = list.getAdapter();
		// The long-click listener is called directly for row 0, 女; once the confirmation is
		// answered, only 好 remains.
		list.getOnItemLongClickListener().onItemLongClick(list, row(favorite, 0), 0, adapter.getItemId(0));
		answerYes();
		assertEquals(List.of("好"), listed(favorite));

		// The edit control asks for confirmation and then clears every favorite, leaving an empty
		// list and the tip shown.
		favorite.findViewById(R.id.editbtn).performClick();
		answerYes();
		assertEquals(0, listed(favorite).size());
		assertTrue(tipShown(favorite));
	}

	@Test
	public void backButtonsCloseTheirScreens() {
		SearchActivity search = open(SearchActivity.class, "hao");
		search.findViewById(R.id.back_btn).performClick();
		assertTrue(search.isFinishing());
		// Id 1 exists because DBHelper numbers the asset's lines from 1.
		Detail detail = detail(1);
		detail.findViewById(R.id.back_btn).performClick();
		assertTrue(detail.isFinishing());
		Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
		// No favorite has been saved in this test, so the tip shows.
		assertTrue(tipShown(favorite));
		favorite.findViewById(R.id.back_btn).performClick();
		assertTrue(favorite.isFinishing());
	}
}
