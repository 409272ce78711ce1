/*
 * Works as a runnable demo rather than a check: it asserts nothing, so it passes whatever the
 * screen shows.
 */
package com.valnovia.planetmyanmarnews;

import android.widget.TextView;

import org.junit.Test;

/**
 * The start: launches Index in Robolectric, with stubs/NewsServer as the news server, lets its
 * first-run download finish and prints what the screen shows. Run: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		Index index = launchIndex();
		// Without settle, the paused tasks would never run and the status would show the screen
		// before the download.
		settle();
		System.out.println("Index shows: " + ((TextView) index.findViewById(R.id.txtLastUpdated)).getText());
		System.out.println("Toast: " + toastText());
	}
}
