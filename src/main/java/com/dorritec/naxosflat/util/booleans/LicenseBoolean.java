/*
 * Holds one process-wide boolean in a static field, read by getValue and written, with logging, by
 * setValue.
 */
package com.dorritec.naxosflat.util.booleans;

import android.util.Log;

public class LicenseBoolean {  
  	  
    static final String TAG = "LicenseBoolean";  
  
    public static boolean boolValue;
  
    public static boolean getValue() {  
        return boolValue;  
    }  
  
    public static void setValue(boolean value) {  
    	 Log.i(TAG, "setValue");
    	 boolValue = value;  
         Log.v("", ""+boolValue);  
    }  
 }
