package com.mitanor.distributor.Account;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The messages of the dialogs shown so far (alerts of either AlertDialog class), oldest first. */
public final class Shown {

    private Shown() {
    }

    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null) {
                messages.add(text.getText().toString());
            }
        }
        return messages;
    }
}
