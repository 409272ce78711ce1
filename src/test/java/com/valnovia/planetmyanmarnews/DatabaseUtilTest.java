/*
 * Checks DatabaseUtil's queries on 35 news with ids 1 to 35, odd ids in category Odd and even ids
 * in Even. Duplicate ids are refused, listings stop at the 30 newest, the reading window holds up
 * to 11 rows around an id, and DeleteOldData trims the table. Robolectric gives each test a fresh
 * application and so a fresh database.
 */
package com.valnovia.planetmyanmarnews;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	private final DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication()).open();

	private void insert(int id) {
		db.insertRecord("" + id, "Title " + id, "s" + id, "l" + id, "Story " + id, id % 2 == 0 ? "Even" : "Odd", "day " + id);
	}

	private static int firstId(Cursor c) {
		// Splits a window row on ^ and parses its first field, so "15^Title 15^..." gives 15.
		return Integer.parseInt(c.getString(0).split("\\^")[0]);
	}

	@Test
	public void keepsTheRulesOfTheNewsTable() {
		for (int id = 1; id <= 35; id++)
			insert(id);
		// An id already stored is refused with -1, and the count stays at 35.
		assertEquals(-1, db.insertRecord("7", "again", "", "", "", "Odd", ""));
		assertEquals(35, db.getTotalRecord().getInt(0));
		assertEquals("35", db.getlastRecord().getString(0));
		assertEquals("Title 7", db.fetchNews("7").getString(0));

		Cursor all = db.fetchAllData("ALL");
		assertEquals(30, all.getCount());
		assertEquals(35, all.getInt(0));
		Cursor even = db.fetchAllData("Even");
		// The even ids 2 to 34 make 17 rows, under the cap of 30, with 34 first.
		assertEquals(17, even.getCount());
		assertEquals(34, even.getInt(0));

		// The window: the news, up to 5 older and 5 newer, newest first.
		Cursor window = db.fetchThumb(10);
		// Ids 5 to 15 make 11 rows: 15 comes first, the asked id 10 is at position 5, and 5 comes
		// last.
		assertEquals(11, window.getCount());
		assertEquals(15, firstId(window));
		window.moveToPosition(5);
		assertEquals("10^Title 10^l10^day 10^Story 10", window.getString(0));
		window.moveToLast();
		assertEquals(5, firstId(window));

		Cursor categories = db.fetchAllCategory();
		assertEquals("Even", categories.getString(0));
		assertEquals(2, categories.getCount());

		assertEquals(true, db.DeleteOldData(10));
		// The first call removes 9 of 35 rows and returns true. The same call again finds nothing
		// to remove and returns false.
		assertEquals(26, db.getTotalRecord().getInt(0));
		assertEquals(false, db.DeleteOldData(10));
	}
}
