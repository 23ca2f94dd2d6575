package com.dorritec.naxosflat.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Compares the installed versionCode with the last build number stored in preferences.
 */
public class ChangeLogUtil extends Activity {
    private static Context mContext;
    /**
     * Returns 0 when the installed build is newer than the stored one, storing the new build so
     * later calls return 1. The default of 1 means build 1 never counts as new on first run.
     */
    public static int checkBuild(Context c, SharedPreferences sp) {
        int CurrentBuild = 0;
        mContext = c;
        int BundleBuild = sp.getInt("Build Number", 1);
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                // Stays 0 if the package lookup fails, which always yields status 1.
                CurrentBuild = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        int ChangeLogStatus;
        if (CurrentBuild > BundleBuild) {
            ChangeLogStatus = 0;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("Build Number", CurrentBuild);
            editor.commit();
        } else {
            ChangeLogStatus = 1;
        }
        return ChangeLogStatus;
    }
    
    /**
     * Returns the versionCode, or 0 when the lookup fails.
     */
    public static int getVersion(Context c) {
        int VersionName = 0;
        mContext = c;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                VersionName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return VersionName;
    }

    /**
     * Returns the versionName, or null when the lookup fails.
     */
    public static String getBuild(Context c) {
        String BuildName = null;
        mContext = c;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                BuildName = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return BuildName;
    }
}
