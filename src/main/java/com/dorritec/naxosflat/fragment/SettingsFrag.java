/*
 * Wires each settings row once the view exists: clicks open the theme dialog, clear the cache or
 * saved files and refresh the size labels, store the Analytics opt-out preference, or export a
 * Themer theme and report whether its zip appeared. Sizes are read from ThemeApp when the view is
 * built and again after each delete. A screen view is sent to Analytics on every start.
 */
package com.dorritec.naxosflat.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.dialog.settings.AppThemeDialog;
import com.dorritec.naxosflat.util.LoadThemer;

import java.io.File;

/**
 * Settings screen: app theme, cache and saved files with their sizes, the Analytics opt-out and
 * the Themer export.
 */
public class SettingsFrag extends Fragment {

	final String TAG = SettingsFrag.class.getSimpleName();

	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen under the class's simple name, the same value as TAG.
		ThemeApp.getGaTracker().send(MapBuilder
				.createAppView()
				.set("&cd", SettingsFrag.class.getSimpleName())
				.build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	/**
	 * Views are looked up through getView, which is available here because this runs after
	 * onCreateView.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// App theme
		TextView appTheme = (TextView) getView().findViewById(R.id.settings_app_theme);
		appTheme.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "app theme");
				// On OK, AppThemeDialog casts the activity to its listener, so the hosting
				// activity must implement AlertPositiveListener_app_theme.
				new AppThemeDialog().show(getFragmentManager(), "AppThemeDialog");
			}
		});

		// Clear cache
		final TextView cacheSize = (TextView) getView().findViewById(R.id.settings_cache_size);
		// The size is read synchronously on the UI thread each time the label is set.
		cacheSize.setText(sizeText(ThemeApp.getCacheSize()));
		getView().findViewById(R.id.settings_clear_cache).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "clear cache");
				ThemeApp.trimCache(getActivity());
				// The size is read again after the trim, so the label shows what is left.
				cacheSize.setText(sizeText(ThemeApp.getCacheSize()));
			}
		});

		// Delete saved wallpapers and icon requests
		final TextView filesSize = (TextView) getView().findViewById(R.id.settings_files_size);
		// Same pattern as the cache row, but for the saved files directory.
		filesSize.setText(sizeText(ThemeApp.getDirectorySize()));
		getView().findViewById(R.id.settings_delete_files).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "delete files");
				ThemeApp.trimDirectory();
				filesSize.setText(sizeText(ThemeApp.getDirectorySize()));
			}
		});

		// Analytics opt-out: ThemeApp's preference listener passes the value to setAppOptOut
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		CheckBox tracking = (CheckBox) getView().findViewById(R.id.settings_tracking);
		// Defaults to false, which leaves tracking on, until the box has been changed once.
		tracking.setChecked(prefs.getBoolean("trackingPreference", false));
		tracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i(TAG, "trackingPreference " + isChecked);
				// commit writes synchronously, so the preference listener sees the new value
				// before this returns.
				prefs.edit().putBoolean("trackingPreference", isChecked).commit();
			}
		});

		// Export Themer theme: LoadThemer copies only into folders Themer has already made
		TextView themer = (TextView) getView().findViewById(R.id.settings_export_themer);
		themer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "export themer");
				// Success is decided only by whether the zip file at this fixed path exists once
				// createThemerTheme returns.
				LoadThemer.createThemerTheme(getActivity());
				File zip = new File(Environment.getExternalStorageDirectory()
						+ "/MyColorScreen/Themer/Exported/zip/BigDX_Clean.zip");
				if (zip.exists()) {
					Toast.makeText(getActivity(), "Themer theme exported", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "Themer folders not found", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// For example 2560 bytes gives "2.5 KB"
	private String sizeText(long bytes) {
		// Always in KB with one decimal, for example 0 gives "0.0 KB" and 1048576 gives "1024.0
		// KB". The decimal separator follows the default locale.
		return String.format("%.1f KB", bytes / 1024f);
	}
}
