/*
 * Collects launcher activities on the device whose "package/class" name is absent from
 * CurrentActivities. Each one becomes an IconRequestInfo with its label, package, class,
 * application icon and a false flag. setIconRequestList fills a static list and getIconRequestList
 * returns that same list.
 */
package com.dorritec.naxosflat.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dorritec.naxosflat.BuildConfig;

import java.util.ArrayList;
import java.util.List;

public class IconRequestList {
    static final String TAG = "IconRequestList";

	/**
	 * Never cleared here, so a second setIconRequestList call appends every entry again as a
	 * duplicate.
	 */
	static final ArrayList<IconRequestInfo> appList = new ArrayList<IconRequestInfo>();
	public static void setIconRequestList(Context context) {
        Log.i(TAG, "setIconRequestList");
        
        // Entries are compared as exact "package/class" strings.
        final ArrayList<String> currentActivitiesList = CurrentActivities.getCurrentActivities();
	    
        /*
         * Get List of Launcher Intents
         */
        final PackageManager pm = context.getPackageManager();

        // Loading list of launcher activities
        List<ResolveInfo> launcherActivities = pm.queryIntentActivities(
        		new Intent(Intent.ACTION_MAIN)
        		.addCategory(Intent.CATEGORY_LAUNCHER),
        		0
        );

        // With no launcher activities the method returns and leaves the list unchanged.
        if (launcherActivities == null || launcherActivities.isEmpty()) {
            return;
        }
        
        // One exception, such as getApplicationIcon failing for a package, ends the whole loop.
        // Entries already added stay in the list.
        try {

        for (ResolveInfo launchableActivity : launcherActivities) {

        	if (!currentActivitiesList.contains(launchableActivity.activityInfo.packageName + "/" + 
                    launchableActivity.activityInfo.name)) {

        		final String appName = launchableActivity.loadLabel(pm).toString();
        		final String appClass = launchableActivity.activityInfo.name;
	            final String packageName = launchableActivity.activityInfo.packageName;
	            // Uses the package's application icon, not the activity's own icon.
	            final Drawable appIcon = pm.getApplicationIcon(packageName);
		        appList.add(new IconRequestInfo(appName, packageName, appClass, appIcon, false));
        	}

        	}
        } catch(Exception e) {
            // Logged only in debug builds; release builds drop the exception silently.
            if (BuildConfig.DEBUG)
                Log.w(TAG, e);

        }
	}
	
    /**
     * Returns the live shared list, not a copy, so changes made by a caller are seen by every
     * other caller.
     */
    public static ArrayList<IconRequestInfo> getIconRequestList() {
        return appList;
    }
}
