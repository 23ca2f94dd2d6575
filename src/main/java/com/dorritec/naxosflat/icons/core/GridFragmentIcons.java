package com.dorritec.naxosflat.icons.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorritec.naxosflat.R;

/**
 * Base fragment for an icon grid: a GridView with the ProgressBar R.id.pending over it, which the
 * subclass hides once its adapter is set.
 */
public class GridFragmentIcons extends Fragment {

	private GridView mGridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_icons_grid_base, container, false);
		mGridView = (GridView) view.findViewById(R.id.icons_grid);
		return view;
	}

	/**
	 * Null until onCreateView has run.
	 */
	public GridView getGridView() {
		return mGridView;
	}

	/**
	 * Only valid after onCreateView has set mGridView; called earlier, this throws a
	 * NullPointerException.
	 */
	public void setGridAdapter(ListAdapter adapter) {
		mGridView.setAdapter(adapter);
	}
}
