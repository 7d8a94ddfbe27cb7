/*
 * Dialog button handler that sets the activity's recipientType to "upline", the value sendMessage
 * puts in the send URL, and then calls the wrapped ReportClickListener's showUplineDialog.
 */
package com.mitanor.distributor.MLMTalk;

import android.content.DialogInterface;

class UplineClickListener implements DialogInterface.OnClickListener {
    final ReportClickListener clickListener;
    
    UplineClickListener(ReportClickListener reportclicklistener) {
        clickListener = reportclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        clickListener.activity.recipientType = "upline";
        clickListener.showUplineDialog();
    }
}
