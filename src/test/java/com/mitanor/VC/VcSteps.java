package com.mitanor.VC;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The taps the VC heads' job tests repeat: a row of a list, a button of the dialog on top, the text of an alert. */
public final class VcSteps {

    private VcSteps() {
    }

    /** Taps row of a list whose adapter has arrived. */
    public static void tap(AdapterView<?> list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** Waits for rows in list, at most 10 s. */
    public static int rows(ListView list) throws InterruptedException {
        com.mitanor.Jobs.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the latest alert dialog. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the latest alert dialog. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
