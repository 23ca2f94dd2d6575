package com.dorritec.naxosflat.util.booleans;

import android.util.Log;

/**
 * Process-wide wallpaper screen flags kept in static fields and shared by every caller;
 * wallpaperAction and wallBackPressed start false.
 */
public class WallpaperBoolean {  
  	  
    static final String TAG = "WallpaperBoolean";  
  
    /**
     * determines whether an action on the wallpaper grid activity has been performed
     */
    public static boolean wallpaperAction;
    /**
     * determines whether a back button on the wallpaper grid activity has been pressed
     */
    public static boolean wallBackPressed;
    /**
     * determines whether wallpapers have been loaded
     */
    public static boolean wallpaperReady = false;
    /**
     * determines whether wallpapers are being loaded
     */
    public static boolean wallpaperLoad = true;
    
    /*
     * wallpaperAction
     */
    public static boolean getWallpaperAction() {  
        // Returns the shared value directly, without any locking or copying.
        return wallpaperAction;  
    }  
    /**
     * Each setter logs its name at info level and then logs the new value at verbose level with an
     * empty tag.
     */
    public static void setWallpaperAction(boolean value) {  
    	 Log.i(TAG, "setWallpaperAction");
    	 wallpaperAction = value;  
         Log.v("", "setWallpaperAction"+wallpaperAction);  
    }  
    
    /*
     * wallBackPressed
     */
    public static boolean getWallBackPressed() {  
        return wallBackPressed;  
    }  
    public static void setWallBackPressed(boolean value) {  
    	 Log.i(TAG, "setWallBackPressed");
    	 wallBackPressed = value;  
         Log.v("", "setWallBackPressed"+wallBackPressed);  
    }
  
    /*
     * wallpaperReady
     */
    public static boolean getWallpaperReady() {  
        return wallpaperReady;  
    }  
    public static void setWallpaperReady(boolean value) {  
    	 Log.i(TAG, "setWallpaperReady");
    	 wallpaperReady = value;  
         Log.v("", "setWallpaperReady"+wallpaperReady);  
    }  
    
    /*
     * wallpaperLoad
     */
    public static boolean getWallpaperLoad() {  
        return wallpaperLoad;  
    }  
    public static void setWallpaperLoad(boolean value) {  
    	 Log.i(TAG, "setWallpaperLoad");
    	 wallpaperLoad = value;  
         Log.v("", "setWallpaperLoad"+wallpaperLoad);  
    }
 }
