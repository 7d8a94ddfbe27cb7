/*
 * Dialog button handler that writes "downline" into the activity's recipientType, which
 * sendMessage puts in the send URL, and then calls the wrapped ReportClickListener's
 * showDownlineDialog.
 */
package com.mitanor.distributor.MLMTalk;

import android.content.DialogInterface;

class DownlineClickListener implements DialogInterface.OnClickListener {
    final ReportClickListener clickListener;
    
    DownlineClickListener(ReportClickListener reportclicklistener) {
        clickListener = reportclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        clickListener.activity.recipientType = "downline";
        clickListener.showDownlineDialog();
    }
}
