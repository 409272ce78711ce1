/*
 * Tests the Index start screen through its status text, toast, started activities, scheduled alarm
 * and exit dialog, either with the network taken away or with news already stored. When news is
 * stored, Index opens nothing at launch. After two seconds of main-looper time it has scheduled
 * the repeating SyncService alarm and started MainActivity.
 */
package com.valnovia.planetmyanmarnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class IndexTest extends AppTestBase {

	private String status(Index index) {
		return ((TextView) index.findViewById(R.id.txtLastUpdated)).getText().toString();
	}

	@Test
	public void withoutNetworkAsksForOneAndEnterOpensMain() {
		// Must come before the launch, because Index checks the network while it launches and
		// toasts at once.
		takeNetworkAway();
		Index index = launchIndex();
		assertEquals("Click Enter button.", status(index));
		assertEquals("Data connection unavailable. Open wifi/3G connection to install data.", toastText());
		index.findViewById(R.id.btnEnter).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunDownloadsEveryNews() {
		// No news stored and a network present, so the launch starts the full download, which only
		// runs inside settle.
		launchIndex();
		settle();
		// 6 is every news the server's data file holds.
		assertEquals("6 news added", toastText());
		assertEquals(6, storedCount());
	}

	@Test
	public void laterRunShowsNewestDateThenSchedulesSyncAndOpensMain() {
		store(1, 2);
		Index index = launchIndex();
		// The status shows the newest stored date, that of id 2.
		assertEquals("Updated on 2026-11-12", status(index));
		assertEquals(null, shadowOf(index).getNextStartedActivity());

		// The paused looper advances its clock, so posts delayed up to 2 s run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// 1200000 ms puts 20 minutes between sync runs.
		assertEquals(1200000, alarm.getIntervalMs());
		assertEquals(SyncService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeMovingTheTaskToTheBack() {
		takeNetworkAway();
		Index index = launchIndex();
		// Returning true means Index takes the back key and asks first instead of finishing.
		assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		// The negative answer only dismisses the dialog. The looper is idled so the dismissal is
		// processed before isShowing is checked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(shadowOf(index).isTaskMovedToBack());

		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive answer moves the task to the back rather than finishing the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(index).isTaskMovedToBack());
	}
}
