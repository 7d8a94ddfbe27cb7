package com.mitanor.distributor.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mitanor.Jobs;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the jobs12 tests share: typing into a screen, pressing its button, and the messages shown so far. */
public final class Steps {

    private Steps() {
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Presses the button and returns the screen it starts, waiting for the answers it needs first. */
    public static Intent press(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        return Jobs.next(screen);
    }

    /** The messages of the dialogs shown so far (alerts of either AlertDialog class), oldest first. */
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
