package com.mitanor.distributor.MLMTalk;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Listener for checkbox selections in the downline recipient dialog.
 * Handles the checking and unchecking of recipient options.
 */
class ReceiverCheckListener implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Reference to the parent click listener that created this handler.
     * Used to access the activity for updating the selected items.
     */
    private final ReportClickListener reportListener;

    /**
     * Collection of indices for currently selected items.
     * Maintained to track which checkboxes are checked for processing when the dialog is confirmed.
     */
    private final ArrayList selected;

    /**
     * Constructs a new ReceiverCheckListener with the necessary references.
     *
     * @param a The parent click listener
     * @param s The list tracking selected items
     */
    ReceiverCheckListener(ReportClickListener a, ArrayList s) {
        reportListener = a;
        selected = s;
    }

    /**
     * Processes checkbox state changes when a user checks or unchecks an option.
     * Delegates to the activity to update the selected items.
     *
     * @param dialog The dialog interface that was clicked
     * @param which The index of the item that was checked or unchecked
     * @param isChecked Whether the item is now checked (true) or unchecked (false)
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        reportListener.activity.toggleSelection(selected, which, isChecked);
    }
}
