// Stand-in for the Google Play licensing library (com.google.android.vending.licensing):
// only the members this app calls.
package com.google.android.vending.licensing;

/**
 * The reasons a licence answer can carry.
 */
public interface Policy {
	public static final int NOT_LICENSED = 0x0231;
	public static final int RETRY = 0x0123;
}
