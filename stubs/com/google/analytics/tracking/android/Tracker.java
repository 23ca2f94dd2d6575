// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android): send writes the hit to
// the Android log instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";
    private final GoogleAnalytics analytics;
    private final String trackingId;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        // Opted-out apps and dry runs drop the hit, as the library does.
        if (analytics.getAppOptOut() || analytics.isDryRunEnabled()) {
            return;
        }
        if (analytics.getLogLevel().ordinal() <= Logger.LogLevel.INFO.ordinal()) {
            Log.i(TAG, "hit " + trackingId + " " + params);
        }
    }
}
