package com.dorritec.naxosflat.fragment.icons.fragment.adapter;

import android.content.Context;

import com.dorritec.naxosflat.wallpaper.core.Adapter;

import java.util.ArrayList;

/**
 * Adapter over a list of icon drawable ids; the views themselves come from the listener.
 */
public class AdapterIcons extends Adapter {

	/**
	 * Adds nothing to OnGetViewListener; it only names the listener type for icon grids.
	 */
	public interface AdapterListener extends Adapter.OnGetViewListener {
	}

	public AdapterIcons(AdapterListener listener, Context context, ArrayList<Integer> thumbs) {
		super(listener, context, thumbs);
	}
}
