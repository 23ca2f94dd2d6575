/*
 * Pulls every item tag from the appfilter XML resource and keeps the text inside the braces of its
 * component attribute. It hands the resulting list to IconLoad, which is where
 * getCurrentActivities reads it back, so setCurrentActivities must run before the getter can
 * return this list.
 */
package com.dorritec.naxosflat.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.icons.core.IconLoad;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the components covered by res/xml/appfilter.xml as "package/activity" strings. The list is
 * kept in IconLoad, so both getters return the same list.
 */
public class CurrentActivities {
    static final String TAG = "CurrentActivities";

    public static void setCurrentActivities(Context context) {
        Log.i(TAG, "setCurrentActivities");
        ArrayList<String> currentActivities = new ArrayList<String>();
        XmlResourceParser xpp = context.getResources().getXml(R.xml.appfilter);
        try {
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("item")) {
                    // component="ComponentInfo{package/activity}" keeps only what is inside the braces
                    String component = xpp.getAttributeValue(null, "component");
                    // For "ComponentInfo{com.example/com.example.Main}" the substring runs from
                    // after "{" to before "}", giving "com.example/com.example.Main".
                    currentActivities.add(component.substring(component.indexOf("{") + 1, component.indexOf("}")));
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error ends the loop; the entries read so far are still passed to
            // IconLoad.
            Crashlytics.logException(e);
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
        // The parser is closed once parsing ends, whether or not an error was caught.
        xpp.close();
        IconLoad.setCurrentActivities(currentActivities);
    }

    public static ArrayList<String> getCurrentActivities() {
        return IconLoad.getCurrentActivities();
    }
}
