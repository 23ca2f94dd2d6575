// Stand-in for the Google Play licensing library (com.google.android.vending.licensing):
// only the members this app calls.
package com.google.android.vending.licensing;

/**
 * The reasons a licence answer can carry.
 */
public interface Policy {
	public static final int NOT_LICENSED = 1;
	public static final int RETRY = 2;
}
