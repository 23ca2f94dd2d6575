// Stand-in for the Google Play licensing library (com.google.android.vending.licensing):
// only the members this app calls.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Always refuses: every check answers dontAllow(Policy.NOT_LICENSED), posted on the main looper
 * as a server's answer would come later. There is no key check and no way to be allowed.
 */
public class LicenseChecker {

	private static final String TAG = "LicenseChecker";
	/**
	 * The library calls back on a background thread, not the main one.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		Log.i(TAG, "checkAccess: not licensed");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		});
	}

	/**
	 * Drops an answer not yet delivered.
	 */
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
