package com.dorritec.naxosflat.wallpaper.core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a background thread and hands the body, or the error, to the handler.
 */
public class RestClient {

	static final String TAG = "RestClient";

	public static void get(final Context context, final String url, final RestClientHandler handler) {
		Log.i(TAG, "get " + url);
		// A new thread per call. The handler is called on this thread, not on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// An HTTP error status makes getInputStream throw, so it ends in onFailure.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Reads the whole body into memory; there is no size limit.
					byte[] buffer = new byte[4096];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
					in.close();
					connection.disconnect();
					// The body is decoded as UTF-8 whatever charset the response declares.
					handler.onSuccess(context, out.toString("UTF-8"));
				} catch (IOException e) {
					handler.onFailure(context, e);
				}
			}
		}).start();
	}
}
