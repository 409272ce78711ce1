/*
 * Tests MainActivity against the news the test server serves: the grid's rows, their layout per
 * screen size, filtering by category, the manual download and the about dialog, and ImageLoader's
 * handling of a reused view. Each row is built straight from the adapter and then settled, so its
 * image has loaded before it is checked.
 */
package com.valnovia.planetmyanmarnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

	private MainActivity main;

	private MainActivity open() {
		// settle runs the LatestNewsTask started in onCreate, so the header and grid are filled
		// when this returns.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	private String header() {
		return ((TextView) main.findViewById(R.id.txtJobsHeader)).getText().toString();
	}

	private View row(int position) {
		GridView list = (GridView) main.findViewById(R.id.list);
		// With a null convertView a new row is inflated; settle then lets its image task finish.
		View row = list.getAdapter().getView(position, null, list);
		settle();
		return row;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheNewestNewsFirstWithTheirImages() {
		downloadAll();
		open();
		assertEquals("6 latest news", header());
		View row = row(0);
		// The default screen size lays a row out horizontally; the next test shows a large screen
		// gives a vertical one.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) row).getOrientation());
		assertEquals("Ministers meet on border trade", text(row, R.id.text1));
		assertEquals("Politics on 2026-12-06 13:20", text(row, R.id.text2));
		// A width of 320 shows that the bitmap downloaded from the server is set.
		assertEquals(320, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	@Config(qualifiers = "large")
	public void aLargeScreenUsesTheGridLayout() {
		store(1);
		open();
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(0)).getOrientation());
	}

	@Test
	public void choosingACategoryListsOnlyItsNews() {
		downloadAll();
		open();
		ListView sidelist = (ListView) main.findViewById(R.id.sidelist);
		// The data holds two categories; Politics is at position 1 in fetchAllCategory's order.
		assertEquals(2, sidelist.getAdapter().getCount());
		assertEquals("Politics", sidelist.getAdapter().getItem(1));
		// The view is null, which the listener doesn't use; only the position picks the category.
		sidelist.performItemClick(null, 1, 1);
		settle();
		assertEquals("3 latest news", header());
		for (int i = 0; i < 3; i++)
			assertTrue(text(row(i), R.id.text2).startsWith("Politics on"));
	}

	@Test
	public void aReusedRowKeepsOnlyTheImageOfItsNewUrl() {
		ImageView view = new ImageView(context);
		ImageLoader loader = new ImageLoader(context);
		// The second call sets the tag to the missing URL before either task runs. When the first
		// bitmap arrives, the tag check drops it, and the 404 for the second gives null, so the
		// 320-wide picture never appears.
		loader.DisplayImage("http://www.newsportal.example/large.png", view);
		loader.DisplayImage("http://www.newsportal.example/missing.png", view);
		settle();
		assertFalse(view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 320);
	}

	@Test
	public void downloadAddsOnlyTheNewerNews() {
		// Only 2 served news have ids above 4, so the table grows from 1 to 3.
		store(4);
		open();
		shadowOf(main).clickMenuItem(R.id.action_download);
		settle();
		assertEquals("2 news added", toastText());
		assertEquals(3, storedCount());
	}

	@Test
	public void aboutOpensTheAboutDialog() {
		store(1);
		open();
		shadowOf(main).clickMenuItem(R.id.action_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(about).getTitle().toString());
		// settle lets the dismissal run before isShowing is checked.
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(about.isShowing());
	}
}
