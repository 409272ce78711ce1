/*
 * Base for the Robolectric tests. For each class it starts the news server on a free port and
 * sends the JVM's HTTP through it, so the app's absolute news and image URLs are answered locally.
 * Before each test, AsyncTasks go to a paused executor, so nothing in the background runs until
 * settle drives it. The helpers seed and count the news table, launch Index, run a full download
 * and read the last toast.
 */
package com.valnovia.planetmyanmarnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubs.NewsServer;

/** Runs the app against stubs/NewsServer, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private static HttpServer server;
	final Context context = RuntimeEnvironment.getApplication();
	private final PausedExecutorService background = new PausedExecutorService();

	@BeforeClass
	public static void startNewsServer() throws Exception {
		// Port 0 lets the OS choose a free port; the port actually bound is read back below for
		// the proxy setting.
		server = NewsServer.start(0, Paths.get("stubs/news.json"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopNewsServer() {
		server.stop(0);
	}

	@Before
	public void holdBackgroundTasks() {
		// A new executor for each test instance, so tasks left over from one test never run in the
		// next.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs the AsyncTasks started so far, and what they post to the main thread, to the end. */
	void settle() {
		// Idling the looper can start new tasks, and running tasks can post back to the looper.
		// The loop therefore repeats until a pass finds no task to run.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	Index launchIndex() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume, so whatever Index does
		// while launching has happened on return.
		return Robolectric.buildActivity(Index.class, launcher).setup().get();
	}

	/** Downloads every news of the news server, as the background sync does. */
	void downloadAll() {
		// Id "0" asks the server for every news, as a first run does.
		new SyncTask(context, "0").execute("0");
		settle();
	}

	void takeNetworkAway() {
		// With no active network, common.isNetAvailable returns false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Stores a news of category Old dated on day id of November 2026. */
	void store(int... ids) {
		DatabaseUtil db = new DatabaseUtil(context).open();
		for (int id : ids)
			db.insertRecord("" + id, "Old " + id, "", "", "Story " + id, "Old", "2026-11-" + (10 + id));
		db.close();
	}

	int storedCount() {
		DatabaseUtil db = new DatabaseUtil(context).open();
		Cursor c = db.getTotalRecord();
		int count = c.getInt(0);
		c.close();
		db.close();
		return count;
	}

	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Gives null when no toast has been shown. Otherwise it gives the text of the mytoast
		// layout's textView1, which common.myToast fills.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
	}
}
