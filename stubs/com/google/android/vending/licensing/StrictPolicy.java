// Stand-in for the Google Play licensing library (com.google.android.vending.licensing):
// only the members this app calls.
package com.google.android.vending.licensing;

/**
 * The policy handed to LicenseChecker; this stand-in has nothing to decide, as the checker
 * always refuses.
 */
public class StrictPolicy implements Policy {
}
