package com.dorritec.naxosflat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.StrictPolicy;
import com.dorritec.naxosflat.MainActivity;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.util.booleans.LicenseBoolean;

/**
 * Shown while no licence is recorded: runs the Play licence check. Allowed, it records the
 * licence and shows HomeFrag; refused, MainActivity shows its unlicensed dialog.
 */
public class LicenseFrag extends Fragment {

	final String TAG = "LicenseFrag";

	// The app's Play licensing public key goes here; it is left empty.
	private static final String BASE64_PUBLIC_KEY = "";

	private LicenseChecker mChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		// StrictPolicy decides from the server's answer alone and keeps no licence between checks.
		mChecker = new LicenseChecker(getActivity(), new StrictPolicy(), BASE64_PUBLIC_KEY);
		mChecker.checkAccess(new MyLicenseCheckerCallback());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_license, container, false);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// Releases the checker's connection to the licensing service.
		mChecker.onDestroy();
	}

	/**
	 * The answers may come on another thread, so the screen changes are posted through
	 * MainActivity's handler.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		public void allow(int reason) {
			Log.i(TAG, "allow");
			// The activity is captured now, since the posted Runnable runs later.
			final FragmentActivity activity = getActivity();
			// commit writes synchronously, so the flag is stored before the home screen is shown.
			activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
					.putBoolean("license_check", true).commit();
			LicenseBoolean.setValue(true);
			MainActivity.getHandler().post(new Runnable() {
				public void run() {
					activity.getSupportFragmentManager().beginTransaction()
							.replace(R.id.content_frame, new HomeFrag(), "HomeFrag").commit();
				}
			});
		}

		public void dontAllow(final int reason) {
			Log.i(TAG, "dontAllow");
			final FragmentActivity activity = getActivity();
			MainActivity.getHandler().post(new Runnable() {
				public void run() {
					// Id 1 is MainActivity's retry dialog, 0 its buy dialog.
					activity.showDialog(reason == Policy.RETRY ? 1 : 0);
				}
			});
		}

		/**
		 * Any licensing error counts as not licensed, so the buy dialog (id 0) is shown, never the
		 * retry dialog.
		 */
		public void applicationError(int errorCode) {
			Log.i(TAG, "applicationError " + errorCode);
			dontAllow(Policy.NOT_LICENSED);
		}
	}
}
