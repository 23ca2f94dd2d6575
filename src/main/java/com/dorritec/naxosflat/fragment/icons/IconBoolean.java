/*
 * Process-wide flag held in a public static field, replaced through setValue, which logs the call
 * and the new value.
 */
package com.dorritec.naxosflat.fragment.icons;

import android.util.Log;

public class IconBoolean {
	public static boolean boolValue;
	final static String TAG ="IconBoolean";
	   
	      public static boolean getValue() {
	        return boolValue;
	    }

	    public static void setValue(boolean newValue) {
	    	Log.i(TAG, "setValue");
	        boolValue = newValue;
	        Log.v("", ""+boolValue);
	    }
}
