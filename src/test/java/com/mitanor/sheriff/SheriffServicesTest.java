/*
 * Checks the VC services a sheriff may hold on the role screen. For user 11000002 it checks which
 * service buttons show, and for user 11000022 where every button leads. SERVICES is the single
 * list of button ids both tests walk, and its order fixes the order of each expected list. For
 * every id the second test builds a fresh role screen and clicks the button. If nothing starts, it
 * records the button label with the alert text. Otherwise it records the started screen's name,
 * opens that screen, and checks it stays open and starts nothing further once its loading dialog
 * is gone.
 */
package com.mitanor.sheriff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The VC services delegated to a sheriff: the role screen shows the ones the server names, and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SheriffServicesTest {

    /**
     * Nineteen ids; the second expected list has one entry per id in this same order, so adding or
     * moving an id means changing that list too.
     */
    private static final int[] SERVICES = {R.id.bt_1028, R.id.bt_1029, R.id.bt_1029_1, R.id.bt_1029_2, R.id.bt_1030,
            R.id.bt_1031, R.id.bt_1032, R.id.bt_1032_1, R.id.bt_1032_2, R.id.bt_1034, R.id.bt_1035, R.id.bt_1036,
            R.id.bt_1037, R.id.bt_1038, R.id.bt_1039, R.id.bt_1040, R.id.bt_1041, R.id.bt_1042, R.id.bt_1043};

    /**
     * Callers must log in first; the wait assumes setup shows a loading dialog, since a null
     * latest dialog would throw inside the condition.
     */
    private static Activity role() throws InterruptedException {
        Activity role = Robolectric.buildActivity(SheriffResponsibilities.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return role;
    }

    @Test
    public void onlyTheServicesTheServerNamesAreShown() throws Exception {
        Jobs.loggedIn("11000002");
        Activity role = role();
        List<String> shown = new ArrayList<>();
        for (int id : SERVICES) {
            Button button = role.findViewById(id);
            // A button counts as shown only when it and its direct parent are both VISIBLE, so a
            // hidden container hides a visible button; levels above the parent are not checked.
            if (button.getVisibility() == View.VISIBLE && ((View) button.getParent()).getVisibility() == View.VISIBLE) {
                shown.add(button.getText().toString());
            }
        }
        // Of the nineteen buttons, only these two pass the visibility check for user 11000002, in
        // SERVICES order.
        assertEquals(List.of("Swap Trainer", "Stock Verification"), shown);
    }

    @Test
    public void everyDelegatedServiceOpensItsScreen() throws Exception {
        Jobs.loggedIn("11000022");
        List<String> opened = new ArrayList<>();
        for (int id : SERVICES) {
            // A new role screen per button keeps each click free of the previous button's dialogs
            // and started intents.
            Activity role = role();
            // Drops recorded alert dialogs so the alert read for this button cannot be one left
            // from an earlier button.
            ShadowAlertDialog.reset();
            role.findViewById(id).performClick();
            Intent next = shadowOf(role).getNextStartedActivity();
            // No started intent means the click raised an alert instead; the entry becomes label
            // plus alert text, e.g. "Trainer Interview: Coming Soon".
            if (next == null) {
                opened.add(((Button) role.findViewById(id)).getText() + ": " + ApplyForSheriffTest.alert());
                continue;
            }
            // The regex removes everything up to the last dot, so ".x.CloseRegistration" becomes
            // "CloseRegistration".
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // Each launching click must have stored st_from as sheriff_now in the app preferences
            // before the next screen opens.
            assertEquals("sheriff_now", com.mitanor.utility.AppUtils.getPreferences(role).getString("st_from", ""));
            Activity screen = Jobs.open(next);
            assertFalse(next.getComponent().getClassName(), screen.isFinishing());
            // Unlike role(), a null latest dialog is accepted here, because an opened screen may
            // show no dialog at all.
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            Intent after = shadowOf(screen).getNextStartedActivity();
            // Any intent the opened screen starts after loading fails the check, with the screen's
            // short name in the message.
            assertNull(next.getComponent().getShortClassName() + " loads without an error page", after);
        }
        assertEquals(List.of("SwapTrainer1_Sel_Training", "CloseRegistration", "Attendance_UploadActivity", "ScheduleTraining",
                "TrainerApproval", "Trainer Interview: Coming Soon", "FileManagement_selData", "Cash_Record_Form",
                "Builty_Entry_Form_SelData", "StockVerification1", "Credit_Report_SelData", "Sale_Projection_selData", "CForm_Report",
                "Agri_Product_Register_Form", "ComplaintAction_SelData", "Rejection_Report_SelData",
                "Sale_Form_Dispatch_Report_selData", "Sales_Tax_Amedment_SelData", "Service 1043: Coming Soon"), opened);
    }
}
