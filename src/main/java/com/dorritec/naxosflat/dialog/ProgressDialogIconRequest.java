/*
 * Supplies a plain ProgressDialog with a fixed message as this fragment's dialog, and
 * dialogDismiss lets the caller close it through the fragment rather than through the dialog
 * itself.
 */
package com.dorritec.naxosflat.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Progress dialog shown while the icon request zip is prepared.
 */
public class ProgressDialogIconRequest extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Preparing icon request...");
        return dialog;
    }

    public void dialogDismiss() {
        dismiss();
    }
}
