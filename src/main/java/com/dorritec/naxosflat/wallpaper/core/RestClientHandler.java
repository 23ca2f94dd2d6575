package com.dorritec.naxosflat.wallpaper.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the wallpaper manifest into categories and delivers them on the main thread. The manifest
 * is a JSON array: [{"name": category, "wallpapers": [{"name", "author", "url", "thumbUrl"}]}].
 * A failed fetch or a bad manifest is logged and toasted, and onResponse is not called.
 */
public class RestClientHandler {

	static final String TAG = "RestClientHandler";
	private OnRestResponseHandler mListener;
	/**
	 * Bound to the main looper, so the listener and the toast run on the UI thread whichever
	 * thread calls in.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public RestClientHandler(OnRestResponseHandler listener) {
		mListener = listener;
	}

	public interface OnRestResponseHandler {
		void onResponse(ArrayList<NodeCategory> response);
	}

	/**
	 * Called by RestClient with the body it read; may run on any thread.
	 */
	public void onSuccess(Context context, String body) {
		Log.i(TAG, "onSuccess");
		final ArrayList<NodeCategory> response = new ArrayList<NodeCategory>();
		try {
			// A missing key or a wrong type throws JSONException. So one bad wallpaper discards
			// the whole manifest, not just that entry.
			JSONArray categories = new JSONArray(body);
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				NodeCategory nodeCategory = new NodeCategory();
				nodeCategory.name = category.getString("name");
				nodeCategory.wallpaperList = new ArrayList<NodeWallpaper>();
				JSONArray wallpapers = category.getJSONArray("wallpapers");
				for (int j = 0; j < wallpapers.length(); j++) {
					JSONObject wallpaper = wallpapers.getJSONObject(j);
					NodeWallpaper nodeWallpaper = new NodeWallpaper();
					nodeWallpaper.name = wallpaper.getString("name");
					nodeWallpaper.author = wallpaper.getString("author");
					nodeWallpaper.url = wallpaper.getString("url");
					nodeWallpaper.thumbUrl = wallpaper.getString("thumbUrl");
					nodeCategory.wallpaperList.add(nodeWallpaper);
				}
				response.add(nodeCategory);
			}
		} catch (JSONException e) {
			onFailure(context, e);
			return;
		}
		// Posted only after the whole array has parsed. An empty array still delivers an empty
		// list.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onResponse(response);
			}
		});
	}

	/**
	 * Called by RestClient when the fetch failed, and by onSuccess for a bad manifest; may run on
	 * any thread.
	 */
	public void onFailure(final Context context, Throwable error) {
		// Runs on the caller's thread; only the toast is moved to the main thread.
		Log.e(TAG, "Wallpaper manifest not loaded", error);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Toast needs a looper thread, hence the post to the main looper.
				Toast.makeText(context, "Wallpapers Could Not Be Loaded, Please Try Again!", Toast.LENGTH_LONG).show();
			}
		});
	}
}
