/*
 * Reads the installed package's version code and version name through PackageManager. It also
 * compares the code with one remembered in caller-supplied preferences, to report whether the app
 * is newer than last recorded. Each method stores its context in the static mContext before using
 * it.
 */
package com.dorritec.naxosflat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class ChangeLogUtil {
    private static Context mContext;
    /**
     * "Build Number" defaults to 1. If versionCode 12 is installed and nothing is stored, 12 > 1
     * saves 12 and returns 0; the next call finds 12 > 12 false and returns 1. A failed lookup
     * leaves currentBuild at 0, so it returns 1 and saves nothing, as does a first run with
     * versionCode 1.
     */
    public static int checkBuild(Context c, SharedPreferences sp) {
        int currentBuild = 0;
        mContext = c;
        int storedBuild = sp.getInt("Build Number", 1);
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                currentBuild = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        int changeLogStatus;
        if (currentBuild > storedBuild) {
            changeLogStatus = 0;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("Build Number", currentBuild);
            editor.commit();
        } else {
            changeLogStatus = 1;
        }
        return changeLogStatus;
    }
    
    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersion(Context c) {
        int versionCode = 0;
        mContext = c;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                versionCode = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Returns null if the package lookup fails.
     */
    public static String getBuild(Context c) {
        String versionName = null;
        mContext = c;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                versionName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}
