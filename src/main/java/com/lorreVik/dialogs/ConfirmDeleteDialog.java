/*
 * Builds an OK/cancel alert that calls back into the activity showing it. The path goes in through
 * newInstance and the fragment's arguments rather than a constructor, so it is still there when
 * the framework re-creates the dialog.
 */
package com.lorreVik.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorreVik.R;

/**
 * Asks before the list screens delete their ticked files. OK hands the path back to the host
 * activity, which implements ConfirmListener; cancel only closes the dialog.
 */
public class ConfirmDeleteDialog extends DialogFragment {

    private static final String PATH = "path";

    public interface ConfirmListener {
        void onConfirmDelete(String path);
    }

    public static ConfirmDeleteDialog newInstance(String path) {
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String path = getArguments().getString(PATH);
        // The host activity must implement ConfirmListener, because OK casts it and passes the
        // path; any other host fails with a ClassCastException on the tap. Cancel has no listener
        // and only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirmDelete)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((ConfirmListener) getActivity()).onConfirmDelete(path);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
