/*
 * Inflates a fixed layout and keeps no state or listeners, so everything shown comes from
 * fragment_screens.
 */
package com.dorritec.naxosflat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritec.naxosflat.R;

/**
 * Shows the theme's screenshots in a horizontal strip.
 */
public class ScreensFrag extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_screens, container, false);
	}
}
