/*
 * Tests SyncService started as the alarm starts it. onStart must return before the download ends.
 * Once the download ends, the service stops itself, and only if news were added does it vibrate,
 * post a notification that opens Index, and play the default notification sound. A latch holds the
 * download back until startCommand has returned.
 */
package com.valnovia.planetmyanmarnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SyncServiceTest extends AppTestBase {

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void deviceWithANotificationSound() {
		// Without media info for the default notification URI, ShadowMediaPlayer can't prepare
		// that source and errors.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo());
		// As a device has it: a default notification sound, and the ring volume up.
		((AudioManager) context.getSystemService(AudioManager.class)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Keeps every player created, so the state of the last one can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private List<Notification> runAsTheAlarmDoes() throws InterruptedException {
		CountDownLatch started = new CountDownLatch(1);
		// A real single thread, so the download runs outside Robolectric's paused executor while
		// the test goes on.
		ExecutorService download = Executors.newSingleThreadExecutor();
		// The download waits (at most 5 s) for onStart to return: a service that waits for it fails.
		ShadowPausedAsyncTask.overrideExecutor(task -> download.execute(() -> {
			try {
				started.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			task.run();
		}));
		SyncService service = Robolectric.buildService(SyncService.class).create().startCommand(0, 1).get();
		started.countDown();
		// Just after onStart nothing is posted and the service is still running, so all the work
		// is in the background.
		assertTrue("onStart waited for the download", notifications().isEmpty());
		assertFalse(shadowOf(service).isStoppedBySelf());
		// shutdown lets the queued download finish; awaitTermination waits up to 10 s for it.
		download.shutdown();
		assertTrue(download.awaitTermination(10, TimeUnit.SECONDS));
		// Runs what the finished task posted to the main thread; only after this has the service
		// stopped itself.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return notifications();
	}

	@Test
	public void addsNewerNewsThenVibratesNotifiesAndPlaysTheSound() throws InterruptedException {
		// The server has 2 news above id 4, so the table grows to 3 and the notification counts 2.
		store(4);
		List<Notification> posted = runAsTheAlarmDoes();
		assertEquals(3, storedCount());
		// The service vibrates for 300 ms.
		assertEquals(300, shadowOf((Vibrator) context.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("2 - news have been updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Index.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
	}

	@Test
	public void nothingNewPostsNothing() throws InterruptedException {
		// No served news has an id above 99, so nothing is added, nothing is posted and nothing
		// vibrates.
		store(99);
		assertTrue(runAsTheAlarmDoes().isEmpty());
		assertFalse(shadowOf((Vibrator) context.getSystemService(Vibrator.class)).isVibrating());
	}
}
