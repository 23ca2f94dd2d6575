package com.dorritec.naxosflat.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Swaps one of Typeface's static default typefaces for a font from the assets.
 */
public class FontsOverride {

	static final String TAG = "FontsOverride";

	/**
	 * Runtimes that refuse writing a static final field throw here; that is logged and the
	 * default typeface stays as it was.
	 */
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		try {
			final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
			// The name must be one of Typeface's own static fields, such as DEFAULT or SANS_SERIF.
			// Any other name throws NoSuchFieldException, which is caught below.
			final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			staticField.setAccessible(true);
			staticField.set(null, regular);
		} catch (Exception e) {
			Log.w(TAG, "Cannot set " + staticTypefaceFieldName + " to " + fontAssetName + ": " + e);
		}
	}
}
