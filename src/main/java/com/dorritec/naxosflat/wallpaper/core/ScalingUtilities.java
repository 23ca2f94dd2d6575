package com.dorritec.naxosflat.wallpaper.core;

import android.graphics.Bitmap;

/**
 * Scales to the exact size given, with filtering; the aspect ratio is not kept.
 */
public class ScalingUtilities {

	/**
	 * The height comes before the width here, the reverse of Bitmap.createScaledBitmap.
	 */
	public static Bitmap performResize(Bitmap bitmap, int height, int width) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
