/*
 * Keeps a width and height in static fields shared process-wide; each setter logs at info level
 * before storing.
 */
package com.dorritec.naxosflat.wallpaper.core;

import android.util.Log;

/**
 * 
 * Holds the current pixel width and height.
 *
 */
public class CurrentPixels {  
  	  
    static final String TAG = "CurrentPixels";  
  
    /**
     * Both read as 0 until something assigns them.
     */
    public static int width;
    public static int height;
  
    public static int getHeight() {  
        return height;  
    }  
  
    public static void setHeight(int value) {  
    	 Log.i(TAG, "setHeight");
    	 height = value;  
    }  
    public static int getWidth() {  
        return width;  
    }  
  
    public static void setWidth(int value) {  
    	 Log.i(TAG, "setWidth");
    	 width = value;  
    }  
 }
