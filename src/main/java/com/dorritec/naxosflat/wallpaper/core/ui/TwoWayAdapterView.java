package com.dorritec.naxosflat.wallpaper.core.ui;

import android.view.View;
import android.widget.Adapter;

/**
 * A view showing the items of an adapter of type T; holds the item click listener type.
 */
public interface TwoWayAdapterView<T extends Adapter> {

	/**
	 * TwoWayGridView passes itself as parent, so one listener can tell several grids apart.
	 */
	interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}
}
