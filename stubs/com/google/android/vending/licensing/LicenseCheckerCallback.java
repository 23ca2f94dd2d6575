// Stand-in for the Google Play licensing library (com.google.android.vending.licensing):
// only the members this app calls.
package com.google.android.vending.licensing;

/**
 * The answer of a licence check.
 */
public interface LicenseCheckerCallback {
	public void allow(int reason);
	public void dontAllow(int reason);
	public void applicationError(int errorCode);
}
