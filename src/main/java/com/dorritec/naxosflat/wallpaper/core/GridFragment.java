package com.dorritec.naxosflat.wallpaper.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.wallpaper.core.ui.TwoWayAdapterView;
import com.dorritec.naxosflat.wallpaper.core.ui.TwoWayGridView;

import java.util.ArrayList;

/**
 * Base fragment for a two-way wallpaper grid. Subclasses supply the click handling and item views
 * required by the interfaces.
 */
public abstract class GridFragment extends Fragment
    implements AdapterView.OnItemLongClickListener, Adapter.OnGetViewListener, TwoWayAdapterView.OnItemClickListener {

	private TwoWayGridView mGridView;
	private Adapter mAdapter;

	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 super.onCreateView(inflater, container, savedInstanceState);
		
		if (container == null) {
			// We have different layouts, and in one of them this
			// fragment's containing frame doesn't exist. The fragment
			// may still be created from its saved state, but there is
			// no reason to try to create its view hierarchy because it
			// isn't displayed.
			return null;
		}
		
		// Inflating with attachToRoot false is needed because the fragment manager attaches the
		// returned view itself.
		mView = inflater.inflate(R.layout.fragment_wallpaper_grid_base, container, false);
		mGridView = (TwoWayGridView) mView.findViewById(R.id.grid);
		
		return mView;
	}
	
	/**
	 * Needs onCreateView to have inflated the grid first; if it returned null for a missing
	 * container, mGridView is null here.
	 */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(getResources().getInteger(R.integer.column_count_wallpaper));
		// Rows reuse the column-count resource, so the grid always has as many rows as columns.
		mGridView.setNumRows(getResources().getInteger(R.integer.column_count_wallpaper));
        mGridView.setOnItemClickListener(this);		
		mGridView.setLongClickable(false);
		mGridView.setClickable(true);
	}
	
	public void setData(ArrayList<?> data) {
		// Requires the fragment to be attached, since the Adapter is built with the host activity.
		setAdapter(new Adapter(this, getActivity(), data));
	}

}
