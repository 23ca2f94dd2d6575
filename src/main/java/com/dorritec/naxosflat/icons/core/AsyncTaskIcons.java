/*
 * Background task that turns the drawable names listed in seven string-array resources into
 * drawable resource ids and publishes each list to IconLoad. updateActivity must supply the
 * Context before execute, since doInBackground reads resources through it;
 * IconLoad.loadIconCategories calls them in that order. Each category is handed to IconLoad as
 * soon as it is built, so readers may find early categories set while later ones, such as docks,
 * are still null. It then passes the Context to CurrentActivities and IconRequestList; the result
 * is null and onPostExecute only logs.
 */
package com.dorritec.naxosflat.icons.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.util.CurrentActivities;
import com.dorritec.naxosflat.util.IconRequestList;

import java.util.ArrayList;

public class AsyncTaskIcons extends AsyncTask<Void, Integer, ArrayList<Integer>> {
    /**
     * Each run replaces these with fresh lists, the same objects that IconLoad then holds.
     */
    public ArrayList<Integer> mThumbsNew;
    public ArrayList<Integer> mThumbsApps;  
    public ArrayList<Integer> mThumbsGames;
    public ArrayList<Integer> mThumbsSystem;
    public ArrayList<Integer> mThumbsGoogle;
    public ArrayList<Integer> mThumbsMisc;
    public ArrayList<Integer> mThumbsDocks;
    public ArrayList<String> currentActivities;
	private Context mContext;
	final static String TAG ="AsyncTaskIcons";
	
	/**
	 * Must be called before execute; doInBackground dereferences mContext immediately.
	 */
	public void updateActivity(Context context) {
		Log.i(TAG, "updateActivity");
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ArrayList<Integer> doInBackground(Void... params) {
		Log.i(TAG, "doInBackground");
		  Resources res = mContext.getResources(); 
		  
	// Newest icons
	mThumbsNew = new ArrayList<Integer>();
	// Name lookup: an entry such as "foo" becomes "drawable/foo", which getIdentifier resolves in
	// this app's package; a name with no such drawable yields 0 and is dropped, so a list can be
	// shorter than its array.
	String[] extras_new = res.getStringArray(R.array.icon_pack_new);
	for (final String extra : extras_new) {
		final String uri = "drawable/" + extra;
		final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
		if (iconResId != 0) {
			mThumbsNew.add(iconResId);
		}
	}
	IconLoad.setIconsNew(mThumbsNew);
			   
	    // All  apps icons	
		mThumbsApps = new ArrayList<Integer>();
		String[] extras_apps = res.getStringArray(R.array.icon_pack_apps);
		for (final String extra : extras_apps) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsApps.add(iconResId);
			}
		}
		IconLoad.setIconsApps(mThumbsApps);
		   
	    // Games icons	
		mThumbsGames = new ArrayList<Integer>();
		String[] extras_games = res.getStringArray(R.array.icon_pack_games);
		for (final String extra : extras_games) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsGames.add(iconResId);
			}
		}
		IconLoad.setIconsGames(mThumbsGames);
						   
	    // System icons	
		mThumbsSystem = new ArrayList<Integer>();
		String[] extras_system = res.getStringArray(R.array.icon_pack_system);
		for (final String extra : extras_system) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsSystem.add(iconResId);
			}
		}
		IconLoad.setIconsSystem(mThumbsSystem);
		
	    // Google icons	
		mThumbsGoogle = new ArrayList<Integer>();
		String[] extras_google = res.getStringArray(R.array.icon_pack_google);
		for (final String extra : extras_google) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsGoogle.add(iconResId);
			}
		}
		IconLoad.setIconsGoogle(mThumbsGoogle);
		   
	    // Miscellaneous icons	
		mThumbsMisc = new ArrayList<Integer>();
		String[] extras_misc = res.getStringArray(R.array.icon_pack_misc);
		for (final String extra : extras_misc) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsMisc.add(iconResId);
			}
		}
		IconLoad.setIconsMisc(mThumbsMisc);
		
	    // Dock images	
		mThumbsDocks = new ArrayList<Integer>();
		// Docks use the same name-to-id steps but read the dock_pack array.
		String[] extras_docks = res.getStringArray(R.array.dock_pack);
		for (final String extra : extras_docks) {
			final String uri = "drawable/" + extra;
			final int iconResId = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (iconResId != 0) {
				mThumbsDocks.add(iconResId);
			}
		}
		IconLoad.setDocks(mThumbsDocks);
		
		// Runs after all seven lists are published, still on the background thread, with the same
		// Context.
		CurrentActivities.setCurrentActivities(mContext);
		IconRequestList.setIconRequestList(mContext);

		// The lists reach callers only through IconLoad, so no result is returned.
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... value) {
	}

	@Override
	protected void onPostExecute(ArrayList<Integer> result) {
		Log.i(TAG, "onPostExecute");
	}
}
