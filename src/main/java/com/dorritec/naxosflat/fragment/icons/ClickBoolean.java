/*
 * Process-wide flag in a static field; the icon fragments read it once in onActivityCreated to
 * decide whether cells take clicks.
 */
package com.dorritec.naxosflat.fragment.icons;

import android.util.Log;

public class ClickBoolean {
	public static boolean boolValue;
	final static String TAG ="ClickBoolean";
	   
	      public static boolean getValue() {
	        return boolValue;
	    }

	    public static void setValue(boolean newValue) {
	    	Log.i(TAG, "setValue");
	        boolValue = newValue;
	        Log.v("", ""+boolValue);
	    }
}
