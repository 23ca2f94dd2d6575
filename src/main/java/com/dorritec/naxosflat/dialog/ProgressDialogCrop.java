package com.dorritec.naxosflat.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Wait dialog shown while the wallpaper is written for the crop.
 */
public class ProgressDialogCrop extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Preparing crop...");
		// Indeterminate, so the dialog only spins, with no percentage, until dialogDismiss is
		// called.
		dialog.setIndeterminate(true);
		return dialog;
	}

	public void dialogDismiss() {
		dismiss();
	}
}
