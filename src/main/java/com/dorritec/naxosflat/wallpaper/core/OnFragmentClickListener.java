/*
 * Callbacks for selecting or closing a wallpaper, on top of action-bar navigation events.
 */
package com.dorritec.naxosflat.wallpaper.core;

import android.app.ActionBar;

public interface OnFragmentClickListener extends ActionBar.OnNavigationListener {
	
	public void onWallpaperSelected(NodeWallpaper image);
	public void onWallpaperClosed();
	
}
