/*
 * Backs a GridView with a list of drawable resource ids, where each cell is an ImageView showing
 * one id, fitted into a full-width, fixed-height slot. The constructor keeps the caller's list
 * itself rather than a copy, so the grid shows whatever that list holds when it redraws.
 */
package com.dorritec.naxosflat.dialog.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The changelog grid's adapter: one image per drawable id.
 */
public class IconsAdapterNew extends BaseAdapter {

	// Each icon is shown this many pixels high, as wide as its column allows.
	private static final int ICON_SIZE = 96;

	private Activity mContext;
	private ArrayList<Integer> mThumbs;

	public IconsAdapterNew(Activity c, ArrayList<Integer> thumbs) {
		mContext = c;
		mThumbs = thumbs;
	}

	@Override
	public int getCount() {
		return mThumbs.size();
	}

	@Override
	public Integer getItem(int position) {
		return mThumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot in the list rather than a
		// particular drawable.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly made cell gets its layout params and scale type. Every cell gets its
		// image set again because a recycled one still shows its previous icon.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, ICON_SIZE));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(mThumbs.get(position));
		return imageView;
	}
}
