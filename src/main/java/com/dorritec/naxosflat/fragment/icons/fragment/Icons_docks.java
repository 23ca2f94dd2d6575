/*
 * Shows dock images as a list of drawable resource ids in a ListFragment with its own layout. On
 * activity creation the list comes from saved state when present, otherwise from IconLoad, and
 * goes to an AdapterIcons with this fragment as listener; getView then builds each row.
 * onSaveInstanceState writes the list back, so a recreated fragment need not wait on IconLoad.
 * When ClickBoolean was set at creation, a tap passes the row's resource id to
 * IntentUtil.endWithIcon.
 */
package com.dorritec.naxosflat.fragment.icons.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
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
import com.dorritec.naxosflat.icons.core.IconLoad;
import com.dorritec.naxosflat.icons.core.IntentUtil;

import java.util.ArrayList;

/**
 * List of dock images. The data comes from IconLoad, or after a restore from the saved state, since
 * IconLoad's list is null until AsyncTaskIcons has finished loading docks.
 */
public class Icons_docks extends ListFragment implements AdapterIcons.AdapterListener {

	public AdapterIcons mAdapter;
	private ArrayList<Integer> mThumbs;

	private final String KEY_LIST_DATA_DOCKS = "docks_cache";
	private final String KEY_LIST_POSITION_DOCKS = "docks_position";
	private Boolean click;

	private int mPosition = -1;

	final static String TAG ="Icons_docks";
	
	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_docks_list_base, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// Captured once; later changes to ClickBoolean do not reach this list until
		// onActivityCreated runs again.
		click = ClickBoolean.getValue();

		// Saved state wins only when it carries the list; onSaveInstanceState skips the key while
		// mThumbs is null, so that case falls back to IconLoad.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LIST_DATA_DOCKS)) {
			// The cast is unchecked; the value is the ArrayList written by onSaveInstanceState.
			mThumbs = (ArrayList<Integer>) savedInstanceState.getSerializable(KEY_LIST_DATA_DOCKS);
		} else {
			Log.i(TAG, "savedInstanceState null");
			mThumbs = IconLoad.getDocks();
		}
		mAdapter = new AdapterIcons(this, getActivity().getBaseContext(), mThumbs);
		setListAdapter(mAdapter);

		// Clicks are handled per row in getView
		getListView().setOnItemClickListener(null);  
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		if (mThumbs != null) {
			outState.putSerializable(KEY_LIST_DATA_DOCKS, mThumbs);
			outState.putInt(KEY_LIST_POSITION_DOCKS, mPosition);
		}
		super.onSaveInstanceState(outState);
	}
	
	static class ViewHolder {
        ImageView imageView;
        ProgressBar progress;
        View mOverlay;      
	}

	/**
	 * AdapterListener row callback: reuses convertView and its ViewHolder tag when given, else
	 * inflates a row and tags it with a new holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView");
		final ViewHolder mHolder;
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_docks_list, null, false);
			mHolder = new ViewHolder();

			mHolder.imageView = (ImageView) view.findViewById(R.id.wp_thumb);
			mHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
			mHolder.mOverlay = view.findViewById(R.id.overlay);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

    	final Integer localIcon = mThumbs.get(position);

		mHolder.progress.setVisibility(View.GONE);
		mHolder.imageView.setImageResource(localIcon);

		// Unlike the icon grid, the listener here goes on the image view itself.
		if (click) {	     
			mHolder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IntentUtil.endWithIcon(getActivity(), localIcon);
				}
			});	
		} 
		return view;
	}
}
