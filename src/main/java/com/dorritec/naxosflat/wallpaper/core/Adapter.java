/*
 * Wraps a list for a list or grid view. Count and items come from the list, which is held by
 * reference. getView is handed to the listener, so the listener decides how each position looks
 * and which views it reuses.
 */
package com.dorritec.naxosflat.wallpaper.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list whose item views are built by the listener.
 */
public class Adapter extends BaseAdapter {

	private OnGetViewListener mListener;
	private ArrayList<?> mData;

	public Adapter(OnGetViewListener listener, Context context, ArrayList<?> data) {
		mListener = listener;
		mData = data;
	}

	public interface OnGetViewListener {
		View getView(int position, View convertView, ViewGroup parent);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mListener.getView(position, convertView, parent);
	}
}
