/*
 * Finishes the given activity with RESULT_OK and an intent that carries the chosen drawable twice:
 * as a decoded bitmap under "icon" and as a shortcut icon resource. The caller can read whichever
 * extra it supports.
 */
package com.dorritec.naxosflat.icons.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Answers a launcher's icon pick request and closes the activity.
 */
public class IntentUtil {
	final static String TAG = "IntentUtil";

	public static void endWithIcon(Activity activity, int drawableId) {
		Log.i(TAG, "endWithIcon");
		Intent intent = new Intent();
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
		intent.putExtra("icon", bitmap);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, drawableId));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
