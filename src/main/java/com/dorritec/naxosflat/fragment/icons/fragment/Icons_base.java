/*
 * Shows drawable resource ids as a grid of images inside GridFragmentIcons. Once the activity is
 * created, the list is read from the arguments and given to an AdapterIcons that takes this
 * fragment as its AdapterListener; getView then builds each cell. Tap handling is copied from
 * ClickBoolean at that point, and a tap passes the cell's resource id to IntentUtil.endWithIcon.
 */
package com.dorritec.naxosflat.fragment.icons.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.fragment.icons.ClickBoolean;
import com.dorritec.naxosflat.fragment.icons.fragment.adapter.AdapterIcons;
import com.dorritec.naxosflat.icons.core.GridFragmentIcons;
import com.dorritec.naxosflat.icons.core.IntentUtil;

import java.util.ArrayList;

/**
 * Grid of icon drawables. The list also goes into the arguments, so a grid that the system
 * recreates with the no-argument constructor reads it back from there.
 */
public class Icons_base extends GridFragmentIcons implements AdapterIcons.AdapterListener { 
	public AdapterIcons mAdapter;
	private ArrayList<Integer> mThumbs;
	private Boolean click;
	final static String TAG ="Icons_base";
	private final String KEY_LIST_DATA_ICONS = "icons_list";
	
	public Icons_base(ArrayList<Integer> icons) {
		Bundle args = new Bundle();
		args.putIntegerArrayList(KEY_LIST_DATA_ICONS, icons);
		setArguments(args);
	}

	public Icons_base() {
	}

	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");

		super.onActivityCreated(savedInstanceState);
		// Read once here, so a later change to ClickBoolean has no effect on this grid until
		// onActivityCreated runs again.
		click = ClickBoolean.getValue();
		// Needs arguments holding the list, as the one-argument constructor sets them; the same
		// list object serves the adapter and getView.
		mThumbs = getArguments().getIntegerArrayList(KEY_LIST_DATA_ICONS);
		mAdapter = new AdapterIcons(this, getActivity().getBaseContext(), mThumbs);
		// Column count comes from a resource, so it can differ per screen configuration.
		getGridView().setNumColumns(getResources().getInteger(R.integer.column_count_icon));
		setGridAdapter(mAdapter);

		// Clicks are handled per cell in getView
		getGridView().setOnItemClickListener(null);  

		// Nothing loads asynchronously here, so the layout's pending spinner is hidden as soon as
		// the adapter is set.
		ProgressBar progress = (ProgressBar) getView().findViewById(R.id.pending);
		progress.setVisibility(View.GONE);

	}
	
	/**
	 * Caches a cell's views and rides on the cell as its tag, so recycled cells skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
        ImageView imageView;
        ProgressBar progress;
        View mOverlay;
	}

	/**
	 * AdapterListener row callback: inflates a cell only when there is no recycled convertView,
	 * then binds the id at position to it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_icons_grid, null, false);
			mHolder = new ViewHolder();

			mHolder.imageView = (ImageView) view.findViewById(R.id.wp_thumb);
			mHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
			mHolder.mOverlay = view.findViewById(R.id.overlay);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

    	// Final so the listener below captures this cell's id; position must lie within mThumbs.
    	final Integer localIcon = mThumbs.get(position);

		mHolder.progress.setVisibility(View.GONE);
		mHolder.imageView.setImageResource(localIcon);
		
		// With clicks on, the listener goes on the overlay view, not on the image.
		if (click) {	     
			mHolder.mOverlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.v("", ""+localIcon);
					IntentUtil.endWithIcon(getActivity(), localIcon);
				}
			});	
		} 
		return view;
	}
}
