// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android): hit field names.
package com.google.analytics.tracking.android;

public class Fields {
    public static final String SCREEN_NAME = "&cd";
}
