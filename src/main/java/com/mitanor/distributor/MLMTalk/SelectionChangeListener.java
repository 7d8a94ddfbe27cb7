/*
 * Multi-choice dialog handler that passes each tick or untick to the activity's toggleSelection,
 * so the list given at construction gains or loses that item's index.
 */
package com.mitanor.distributor.MLMTalk;

import android.content.DialogInterface;

import java.util.ArrayList;

class SelectionChangeListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
    final ReportClickListener clickListener;
    final ArrayList selectedItems;
    
    SelectionChangeListener(ReportClickListener reportclicklistener, ArrayList arraylist) {
        clickListener = reportclicklistener;
        selectedItems = arraylist;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i, boolean flag)
    {
        clickListener.activity.toggleSelection(selectedItems, i, flag);
    }
}
