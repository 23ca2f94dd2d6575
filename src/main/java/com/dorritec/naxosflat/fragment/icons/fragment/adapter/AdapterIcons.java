package com.dorritec.naxosflat.fragment.icons.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list of icon drawable ids; the views themselves come from the listener.
 */
public class AdapterIcons extends BaseAdapter {

	private AdapterListener mListener;
	private Context mContext;
	private ArrayList<Integer> mThumbs;

	public interface AdapterListener {
		View getView(int position, View convertView, ViewGroup parent);
	}

	public AdapterIcons(AdapterListener listener, Context context, ArrayList<Integer> thumbs) {
		mListener = listener;
		mContext = context;
		mThumbs = thumbs;
	}

	@Override
	public int getCount() {
		return mThumbs.size();
	}

	@Override
	public Object getItem(int position) {
		return mThumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mListener.getView(position, convertView, parent);
	}
}
