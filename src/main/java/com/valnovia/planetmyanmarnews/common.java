/*
 * Static helpers that share no state: a connectivity check, a toast in the app's own layout, a
 * blocking download of the news JSON, HTML rendering of a story, the about dialog, and a read of
 * the news window around one id. getJSONfromURL does network I/O on the calling thread, so Android
 * forbids calling it on the main thread.
 */
package com.valnovia.planetmyanmarnews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Helpers shared by the screens, the downloads and the sync service.
 */
public class common {

	public static boolean isNetAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Null means no active network. A network that exists but is not connected also counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	public static void myToast(Context context, String message)
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
		TextView text = (TextView) layout.findViewById(R.id.textView1);
		text.setText(message);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Asks the news server for the news newer than lastId: {"planetnews":[...]}.
	 * Returns null when no answer can be had.
	 */
	public static JSONObject getJSONfromURL(String url, String lastId)
	{
		try
		{
			// lastId is appended as it is, so lastId "35" requests url?id=35.
			InputStream in = new URL(url + "?id=" + lastId).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read blocks until at least one byte arrives or returns -1 at the end of the stream,
			// so the loop stops only at the end.
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			in.close();
			// The body is decoded as UTF-8 only once it is complete, so a multi-byte character
			// split across two reads stays whole.
			return new JSONObject(out.toString("UTF-8"));
		}
		catch (Exception e)
		{
			// Every failure gives null, malformed JSON included, so callers must check for it.
			return null;
		}
	}

	/** The story's HTML markup rendered as styled text. */
	public static CharSequence TransformString(String story)
	{
		return Html.fromHtml(story);
	}

	public static void showAbout(Activity activity)
	{
		new AlertDialog.Builder(activity)
			.setTitle(R.string.about)
			.setView(activity.getLayoutInflater().inflate(R.layout.about, null))
			.setPositiveButton(R.string.txtClose, null)
			.show();
	}

	/** The first column of each row of DatabaseUtil.fetchThumb: the news around newsId. */
	public static String[] GetIDData(Context context, String newsId)
	{
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		dbUtil.open();
		// newsId must be a decimal integer, or parseInt throws a NumberFormatException, which is
		// not caught here.
		Cursor c = dbUtil.fetchThumb(Integer.parseInt(newsId));
		String[] rows = new String[c.getCount()];
		for (int i = 0; i < rows.length; i++)
		{
			c.moveToPosition(i);
			// Each row is one ^-joined string with the id first, such as "10^Title 10^l10^day
			// 10^Story 10".
			rows[i] = c.getString(0);
		}
		c.close();
		dbUtil.close();
		return rows;
	}
}
