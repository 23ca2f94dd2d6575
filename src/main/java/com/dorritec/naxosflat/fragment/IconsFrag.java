/*
 * Hosts a ViewPager whose adapter is created only after IconLoad's lists have been filled
 * elsewhere; it polls for them on a main-thread Handler. It also adds a search action bound to the
 * activity's searchable configuration and reports a screen view to Analytics on each start.
 */
package com.dorritec.naxosflat.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.fragment.adapters.IconsFragmentAdapter;
import com.dorritec.naxosflat.fragment.icons.LoadBoolean;
import com.dorritec.naxosflat.icons.core.IconLoad;
import com.dorritec.naxosflat.util.ApplyTheme;

/**
 * Icon screen: seven titled tabs, one per icon list of IconLoad. The pager adapter is set only
 * once the docks list, the last one AsyncTaskIcons publishes, is there; until then it checks again
 * every 100 ms.
 */
public class IconsFrag extends Fragment {

	final static String TAG = "IconsFrag";
	private ViewPager mPager;
	/**
	 * Created while the fragment is built on the main thread, so the polling Runnable and setPager
	 * run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	private Runnable mWaitIcons = new Runnable() {
		@Override
		public void run() {
			// The docks list stands for all the lists being loaded. A null value reschedules this
			// same Runnable, so the check repeats every 100 ms until the list appears.
			if (IconLoad.getDocks() == null) {
				mHandler.postDelayed(mWaitIcons, 100);
			} else {
				setPager();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the search action does not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_icons, container, false);
		mPager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The first check runs at once, so the pager is set without delay when the icons are
		// already loaded.
		mWaitIcons.run();
	}

	@Override
	public void onDestroyView() {
		// Drops any pending check, so setPager cannot run against a pager from a view that has
		// been destroyed.
		mHandler.removeCallbacks(mWaitIcons);
		super.onDestroyView();
	}

	private void setPager() {
		Log.i(TAG, "setPager");
		// Uses the child fragment manager because the pages are fragments nested in this one.
		mPager.setAdapter(new IconsFragmentAdapter(getChildFragmentManager(), getActivity()));
		LoadBoolean.setValue(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = new SearchView(getActivity());
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		// COLLAPSE_ACTION_VIEW shows only the icon until it is tapped, then expands the SearchView
		// in the action bar.
		menu.add("Search")
			.setIcon(ApplyTheme.getIconSearchIcon(getActivity()))
			.setActionView(searchView)
			.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
