/*
 * Tests ReadNews as it is reached from MainActivity. Tapping a grid row records an intent, and
 * ReadNews is then built from that intent. Each news is a fragment page of a ViewPager, found by
 * the tag FragmentPagerAdapter gives it. The tests check a page's text and styling, the page count
 * when the oldest news is opened, each way back to MainActivity, and the download menu.
 */
package com.valnovia.planetmyanmarnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReadNewsTest extends AppTestBase {

	/** Taps the row at position in MainActivity's list and opens ReadNews as the tap asks. */
	private ReadNews tap(int position) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		((GridView) main.findViewById(R.id.list)).performItemClick(null, position, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ReadNews.class.getName(), intent.getComponent().getClassName());
		ReadNews read = Robolectric.buildActivity(ReadNews.class, intent).setup().get();
		settle();
		return read;
	}

	private static ViewPager pager(ReadNews read) {
		return (ViewPager) read.findViewById(R.id.pager);
	}

	private static View page(ReadNews read) {
		// FragmentPagerAdapter tags the fragment of each position "android:switcher:<pager
		// id>:<position>", so this finds the page now shown.
		return read.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager(read).getCurrentItem()).getView();
	}

	private static CharSequence text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText();
	}

	@Test
	public void opensOnTheTappedNewsAmongItsNeighbours() {
		downloadAll();
		// Position 3 of the newest-first grid is the fourth newest news.
		View page = page(tap(3));
		assertEquals("New port terminal handles its first ship", text(page, R.id.newstitle).toString());
		// One StyleSpan over the title means it is styled, not plain text.
		assertEquals(1, ((Spanned) text(page, R.id.newstitle)).getSpans(0, 1, StyleSpan.class).length);
		assertEquals("2026-12-03 10:30", text(page, R.id.newsupdated).toString());
		Spanned story = (Spanned) text(page, R.id.newsstory);
		assertEquals("The terminal can load two ships at once.", story.toString());
		// The story's HTML is rendered: the tags leave the text and become one style span.
		assertEquals(1, story.getSpans(0, story.length(), StyleSpan.class).length);
		assertEquals(320, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.newsimg)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void theOldestNewsHasItsPage() {
		downloadAll();
		ReadNews read = tap(5);
		// The oldest news has no older neighbours, so the window holds it and its 5 newer news, 6
		// pages in all, with the tapped news shown.
		assertEquals(6, pager(read).getAdapter().getCount());
		assertEquals("Rice harvest begins in the delta", text(page(read), R.id.newstitle).toString());
	}

	@Test
	public void upHomeAndBackReturnToMain() {
		store(1);
		ReadNews read = tap(0);
		// Up, the home menu item and the back key each start MainActivity.
		shadowOf(read).clickMenuItem(android.R.id.home);
		assertEquals(MainActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
		shadowOf(read).clickMenuItem(R.id.action_home);
		assertEquals(MainActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
		read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadAddsOnlyTheNewerNews() {
		store(4);
		ReadNews read = tap(0);
		shadowOf(read).clickMenuItem(R.id.action_download);
		settle();
		assertEquals("2 news added", toastText());
		assertEquals(3, storedCount());
		// After the download, ReadNews also starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

		// A second download now asks after the new newest id, and the server has nothing above it.
		shadowOf(read).clickMenuItem(R.id.action_download);
		settle();
		assertEquals("0 news added", toastText());
	}
}
