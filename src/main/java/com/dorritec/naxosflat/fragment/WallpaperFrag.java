/*
 * Extends GridFragment by giving it the wallpaper list through setData and overriding its getView
 * and item-click hooks. mData is the same list passed to setData, so a grid position indexes it
 * directly for both drawing and clicks. A tap sets the back-press flag before the activity, which
 * must implement OnFragmentClickListener, opens the chosen wallpaper.
 */
package com.dorritec.naxosflat.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.util.booleans.WallpaperBoolean;
import com.dorritec.naxosflat.wallpaper.core.GridFragment;
import com.dorritec.naxosflat.wallpaper.core.NodeWallpaper;
import com.dorritec.naxosflat.wallpaper.core.OnFragmentClickListener;
import com.dorritec.naxosflat.wallpaper.core.ui.TwoWayAdapterView;

import java.util.ArrayList;

/**
 * Grid of the wallpapers passed in the "WallpaperFrag_data" argument, each cell with its
 * thumbnail, name and author. A tap opens the wallpaper through the activity.
 */
public class WallpaperFrag extends GridFragment {

	final String TAG = "WallpaperFrag";
	private ArrayList<NodeWallpaper> mData;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The argument must hold an ArrayList of NodeWallpaper stored as a Serializable.
		// getArguments returns null when the fragment was created without arguments.
		mData = (ArrayList<NodeWallpaper>) getArguments().getSerializable("WallpaperFrag_data");
		setData(mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A new cell is inflated only when there is none to reuse; every cell gets its
			// thumbnail and texts set again.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallpaper_grid_item, parent, false);
		}
		NodeWallpaper node = mData.get(position);
		// Thumbnail loading by URL is handed to the app's shared image loader.
		ThemeApp.getImageLoader().displayImage(node.thumbUrl, (ImageView) view.findViewById(R.id.wp_thumb));
		((TextView) view.findViewById(R.id.wp_name)).setText(node.name);
		((TextView) view.findViewById(R.id.wp_author)).setText(node.author);
		return view;
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "onItemClick");
		// Back from the full view returns to this grid while the flag is set.
		WallpaperBoolean.setWallBackPressed(true);
		((OnFragmentClickListener) getActivity()).onWallpaperSelected(mData.get(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves long presses unhandled.
		return false;
	}
}
