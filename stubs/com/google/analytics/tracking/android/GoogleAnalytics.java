// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android): no hits leave the
// device; the Tracker only writes them to the Android log.
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Its logger only records the level that Tracker.send reads, unlike the library's Logger, which
 * also logs messages.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean appOptOut;
    private boolean dryRun;
    private Logger.LogLevel logLevel = Logger.LogLevel.INFO;
    private final Logger logger = new Logger() {
        public void setLogLevel(Logger.LogLevel level) {
            logLevel = level;
        }
    };

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public Logger getLogger() {
        return logger;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public Logger.LogLevel getLogLevel() {
        return logLevel;
    }
}
