/*
 * Feeds a drawer list from a fixed NavDrawerItem array. Count, items, ids and enabled state come
 * straight from the array, and getView inflates the row layout given to the constructor, fills the
 * label and shows an icon only for menu items.
 */
package com.dorritec.naxosflat.fragment.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritec.naxosflat.R;

/**
 * Rows of the left drawer, each built from the given layout; a header row shows its label with the
 * icon hidden.
 */
public class NavDrawerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int layout;
	private NavDrawerItem[] items;

	public NavDrawerAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
		this.inflater = LayoutInflater.from(context);
		this.layout = textViewResourceId;
		this.items = objects;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public NavDrawerItem getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's own, not its position, so reordering the array does not change it.
		return items[position].getId();
	}

	@Override
	public boolean isEnabled(int position) {
		return items[position].isEnabled();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as it is and only a missing one is inflated. Every call sets
		// the label and the icon visibility again, so a recycled row keeps nothing from the item
		// it showed before.
		if (row == null) {
			row = inflater.inflate(layout, parent, false);
		}
		ImageView icon = (ImageView) row.findViewById(R.id.navmenuitem_icon);
		TextView label = (TextView) row.findViewById(R.id.navmenuitem_label);
		NavDrawerItem item = items[position];
		label.setText(item.getLabel());
		if (item.getType() == NavMenuItem.ITEM_TYPE) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(((NavMenuItem) item).getIcon());
		} else {
			icon.setVisibility(View.GONE);
		}
		return row;
	}
}
