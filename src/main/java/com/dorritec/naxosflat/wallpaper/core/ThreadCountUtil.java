package com.dorritec.naxosflat.wallpaper.core;

public class ThreadCountUtil {

	private static final double RATIO = 6.5;
	private static final int DEFAULT_MAX = 25;
	private static final int DEFAULT_MIN = 5;
	@SuppressWarnings("unused")
	private static final String TAG = "ThreadCountUtil";
	
	/**
	 * @return the amount of threads based on a given ratio by multiplying it against the number of available processors,
	 *         clamped between DEFAULT_MIN and DEFAULT_MAX
	 */
	public static int getThreadCount() {
		// The processor count times 6.5, rounded. For example, 2 CPUs give 13 and 4 CPUs give 26,
		// which is capped at 25.
		int threadCount = (int) Math.round(Runtime.getRuntime().availableProcessors() * RATIO);
		
		if (threadCount >= DEFAULT_MAX) {
			threadCount = DEFAULT_MAX;
		}
		
		// The minimum is checked last, so the result always falls between 5 and 25.
		if (threadCount <= DEFAULT_MIN) {
			threadCount = DEFAULT_MIN;
		}
		
		return threadCount;
	}
}
