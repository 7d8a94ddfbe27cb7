package com.mitanor.distributor.MLMTalk;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Listener for the positive button click in the Upline recipient selection dialog.
 * Processes the selected checkboxes and formats the recipient list.
 */
class UplineSelectionListener implements DialogInterface.OnClickListener {

    /**
     * Reference to the parent click listener that created this handler.
     * Used to access the activity for resources and UI components.
     */
    private final ReportClickListener reportListener;

    /**
     * Collection of indices selected by the user in the dialog.
     * Contains integer values corresponding to positions in the recipient array.
     */
    private final ArrayList selected;

    /**
     * Constructs a new UplineSelectionListener with the necessary references.
     *
     * @param a The parent click listener
     * @param s The list of selected recipient indices
     */
    UplineSelectionListener(ReportClickListener a, ArrayList s) {
        reportListener = a;
        selected = s;
    }
    /**
     * Processes the selected upline recipients when the OK button is clicked.
     * Formats the selected recipients with underscore separators and notifies the activity.
     *
     * @param dialog The dialog interface that was clicked
     * @param which The ID of the button that was clicked
     */
    public void onClick(DialogInterface dialog, int which) {
        // Get the array of recipient names from resources
        String[] receivers = reportListener.activity.getResources().getStringArray(
                reportListener.activity.receiverArrayRes);

        // Append each selected recipient to the receiver builder string with underscore separators
        for (int i = 0; i < selected.size(); i++){
            String str = receivers[(int)selected.get(i)];
            reportListener.activity.selectedRoles =reportListener.activity.selectedRoles.append(str+"_");
        }
        reportListener.activity.sendMessage(); // Notify the activity that receivers were chosen
    }
}
