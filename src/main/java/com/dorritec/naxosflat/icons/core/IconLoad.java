/*
 * Static store for the icon and dock lists and a list of strings, shared across the app.
 * loadIconCategories starts an AsyncTaskIcons, which fills the icon and dock lists through the
 * setters from its background thread; every getter returns null until its setter has run. Setters
 * keep the reference they are given, so callers of a getter share that same list object.
 */
package com.dorritec.naxosflat.icons.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class IconLoad {

	private static ArrayList<Integer> mThumbsNew;
	private static ArrayList<Integer> mThumbsApps;
	private static ArrayList<Integer> mThumbsGames;
	private static ArrayList<Integer> mThumbsSystem;
	private static ArrayList<Integer> mThumbsGoogle;
	private static ArrayList<Integer> mThumbsMisc;
	private static ArrayList<Integer> mThumbsDocks;
	private static ArrayList<String> currentActivities;
	/**
	 * Holds the most recent task; each call to loadIconCategories replaces it.
	 */
	public static AsyncTaskIcons aTaskIcons;
	private static final String TAG = "IconLoad";

	public static void loadIconCategories(Context context) {
		Log.i(TAG, "loadIconCategories");
		// A new task per call, since an AsyncTask instance can run execute only once.
		aTaskIcons = new AsyncTaskIcons();
		aTaskIcons.updateActivity(context);
		aTaskIcons.execute();
	}

	public static void setIconsNew(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsNew");
		mThumbsNew = icons;
	}

	public static void setIconsApps(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsApps");
		mThumbsApps = icons;
	}

	public static void setIconsGames(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsGames");
		mThumbsGames = icons;
	}

	public static void setIconsGoogle(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsGoogle");
		mThumbsGoogle = icons;
	}

	public static void setIconsSystem(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsSystem");
		mThumbsSystem = icons;
	}

	public static void setIconsMisc(ArrayList<Integer> icons) {
		Log.i(TAG, "setIconsMisc");
		mThumbsMisc = icons;
	}

	public static void setDocks(ArrayList<Integer> icons) {
		Log.i(TAG, "setDocks");
		mThumbsDocks = icons;
	}

	public static ArrayList<Integer> getIconsNew() {
		Log.i(TAG, "getIconsNew");
		return mThumbsNew;
	}

	public static ArrayList<Integer> getIconsApps() {
		Log.i(TAG, "getIconsApps");
		return mThumbsApps;
	}

	public static ArrayList<Integer> getIconsGames() {
		Log.i(TAG, "getIconsGames");
		return mThumbsGames;
	}

	public static ArrayList<Integer> getIconsGoogle() {
		Log.i(TAG, "getIconsGoogle");
		return mThumbsGoogle;
	}

	public static ArrayList<Integer> getIconsSystem() {
		Log.i(TAG, "getIconsSystem");
		return mThumbsSystem;
	}

	public static ArrayList<Integer> getIconsMisc() {
		Log.i(TAG, "getIconsMisc");
		return mThumbsMisc;
	}

	/**
	 * Icons_docks reads this when it has no saved list, so it gets null if the task has not yet
	 * reached the dock step.
	 */
	public static ArrayList<Integer> getDocks() {
		Log.i(TAG, "getDocks");
		return mThumbsDocks;
	}

	public static void setCurrentActivities(ArrayList<String> activities) {
		Log.i(TAG, "setCurrentActivities");
		currentActivities = activities;
	}

	public static ArrayList<String> getCurrentActivities() {
		Log.i(TAG, "getCurrentActivities");
		return currentActivities;
	}
}
