package com.dorritec.naxosflat.wallpaper.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The platform GridView with a row count and TwoWayAdapterView item clicks.
 */
public class TwoWayGridView extends GridView implements TwoWayAdapterView<ListAdapter> {

	public TwoWayGridView(Context context) {
		super(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No effect: the grid scrolls vertically, so the rows follow from the columns.
	 */
	public void setNumRows(int numRows) {
	}

	/**
	 * Overloads rather than overrides the platform setter. Each call replaces the earlier
	 * listener, and the wrapped listener gets this grid and the adapter's item id.
	 */
	public void setOnItemClickListener(final TwoWayAdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(TwoWayGridView.this, view, position, id);
			}
		});
	}
}
