package com.dorritec.naxosflat.fragment.drawer;

import android.content.Context;

/**
 * Rows of the right drawer; the same as the left drawer's, from the right drawer's row layout.
 */
public class NavDrawerAdapterRight extends NavDrawerAdapter {

	/**
	 * Behaves exactly as NavDrawerAdapter; only the type and the layout passed in differ.
	 */
	public NavDrawerAdapterRight(Context context, int textViewResourceId, NavDrawerItem[] objects) {
		super(context, textViewResourceId, objects);
	}
}
