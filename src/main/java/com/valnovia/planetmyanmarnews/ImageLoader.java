/*
 * Puts the no_image placeholder into the view, then fetches and decodes the picture on AsyncTask's
 * thread pool and hands it to the UI thread. The view's tag is set before the task starts and
 * checked when it ends, and it is the only state the call shares with its task.
 */
package com.valnovia.planetmyanmarnews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows no_image at once, then the picture at the url once it has loaded off the UI thread.
 */
public class ImageLoader {

	public ImageLoader(Context context)
	{
	}

	public void DisplayImage(final String url, final ImageView view)
	{
		view.setImageResource(R.drawable.no_image);
		// Rows are reused: a picture is set only while the view still waits for its url.
		view.setTag(url);
		// The thread pool lets several rows load at once instead of one after another.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try
				{
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				}
				catch (Exception e)
				{
					// Any failure gives null, so the placeholder stays: a bad URL, a network
					// error, or data that decodeStream can't decode.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(view.getTag()))
					view.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
