// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android): builds the map of a
// hit's fields that Tracker.send takes.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<String, String>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder()
                .set("&t", "event")
                .set("&ec", category)
                .set("&ea", action)
                .set("&el", label);
        if (value != null) {
            builder.set("&ev", value.toString());
        }
        return builder;
    }

    public MapBuilder set(String paramName, String paramValue) {
        map.put(paramName, paramValue);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
