package com.dorritec.naxosflat.dialog.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.dorritec.naxosflat.util.ApplyTheme;

/**
 * Single choice of the four app themes, listed in ApplyTheme's position order; OK hands the
 * chosen position to the hosting activity.
 */
public class AppThemeDialog extends DialogFragment {
	final String TAG = "AppThemeDialog";
	private int position;

	/**
	 * The hosting activity implements this to save the position and restart in the new theme.
	 */
	public interface AlertPositiveListener_app_theme {
		void onPositiveClick_app_theme(int position);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog");
		// 0 AppThemeTrans, 1 AppThemeTransDark, 2 AppTheme.Light, 3 AppTheme
		String[] themes = {"Trans", "Trans Dark", "Light", "Dark"};
		// The saved position preselects its row, so the order of themes must stay in step with
		// ApplyTheme's positions.
		position = ApplyTheme.getSharedPref(getActivity());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("App Theme")
		.setSingleChoiceItems(themes, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A row tap only records the choice; nothing is passed on until Okay.
				position = which;
			}
		})
		.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
			// The hosting activity must implement AlertPositiveListener_app_theme, or this cast
			// throws ClassCastException.
			public void onClick(DialogInterface dialog, int id) {
				((AlertPositiveListener_app_theme) getActivity()).onPositiveClick_app_theme(position);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
