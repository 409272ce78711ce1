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

public class SyncServiceTest extends AppTestBase {

	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void deviceWithANotificationSound() {
		// SyncService waits for its SyncTask on the main thread: the task runs on its real threads.
		ShadowPausedAsyncTask.overrideExecutor(null);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo());
		// As a device has it: a default notification sound, and the ring volume up.
		((AudioManager) context.getSystemService(AudioManager.class)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private List<Notification> runAsTheAlarmDoes() {
		Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void addsNewerNewsThenVibratesNotifiesAndPlaysTheSound() {
		store(4);
		List<Notification> posted = runAsTheAlarmDoes();
		assertEquals(3, storedCount());
		assertEquals(300, shadowOf((Vibrator) context.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("2 - news have been updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Index.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
	}

	@Test
	public void nothingNewPostsNothing() {
		store(99);
		assertTrue(runAsTheAlarmDoes().isEmpty());
		assertFalse(shadowOf((Vibrator) context.getSystemService(Vibrator.class)).isVibrating());
	}
}
