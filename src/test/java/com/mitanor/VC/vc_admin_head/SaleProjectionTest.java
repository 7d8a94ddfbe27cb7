/*
 * Tests the monthly sale projection screens in Robolectric. A shared helper opens the selection
 * screen once its month list has loaded and chooses a month and a kit. From there a test either
 * reads the refusal for a month already submitted, or moves to the combo screen or the item grid
 * and saves quantities. The saved data is checked in the alert, whose text joins fields with @ and
 * separates items with commas.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The admin head projects the retail sale of a month, item by item, in the window the server opens. */
@RunWith(RobolectricTestRunner.class)
public class SaleProjectionTest {

    /** Opens the selection, once the server's window and months have come, with the kit chosen. */
    private static Activity selection(int kit) throws Exception {
        // Each call logs in again and builds a fresh selection screen. Callers may therefore call
        // this more than once per test.
        Jobs.loggedIn("11000015");
        Activity selection = Robolectric.buildActivity(Sale_Projection_selData.class).setup().get();
        Spinner months = selection.findViewById(R.id.spmyear);
        // The month list holds two entries. Index 1 is selected first, and callers that need the
        // other month switch to index 0 themselves.
        Jobs.waitFor(() -> months.getCount() == 2);
        months.setSelection(1);
        ((Spinner) selection.findViewById(R.id.spkit)).setSelection(kit);
        ShadowLooper.idleMainLooper();
        return selection;
    }

    /** Opens the combo projection of the open month. */
    private static Activity combo() throws Exception {
        // Kit index 0 leads to the combo screen. The month is then switched back to index 0, the
        // month that is still open.
        Activity selection = selection(0);
        ((Spinner) selection.findViewById(R.id.spmyear)).setSelection(0);
        ShadowLooper.idleMainLooper();
        selection.findViewById(R.id.btstep2).performClick();
        // Opens the activity that the step-two click started, so the caller gets the combo screen
        // itself.
        return Jobs.open(Jobs.next(selection));
    }

    @Test
    public void comboProjectionShowsTheComboAndSavesTheSaleQuantity() throws Exception {
        Activity combo = combo();
        assertEquals("Blue Tile", ((TextView) combo.findViewById(R.id.tviname)).getText().toString());
        combo.findViewById(R.id.btsubmitData).performClick();
        // With no sale quantity entered, the submit is refused before anything is saved.
        assertEquals("Must Enter Sale Quantity ", alert());
        ((TextView) combo.findViewById(R.id.edsale)).setText("45");
        combo.findViewById(R.id.btsubmitData).performClick();
        Jobs.waitFor(() -> alert().startsWith("Projection"));
        // In the saved text, 45 is the quantity entered here and Blue Tile is the combo's item
        // name. 032026 is the month at index 0.
        assertEquals(true, alert().startsWith("Projection of 032026 saved: Blue Tile@P2@45@25@Jan@10@"));
    }

    @Test
    public void retailProjectionOfAnOpenMonthIsSaved() throws Exception {
        Activity selection = selection(1);
        Spinner months = selection.findViewById(R.id.spmyear);
        selection.findViewById(R.id.btstep2).performClick();
        TextView error = selection.findViewById(R.id.tverror);
        // The refusal for the month at index 1 appears in tverror on this screen and does not open
        // the grid. The test waits for that text to arrive.
        Jobs.waitFor(() -> error.getText().length() > 0);
        assertEquals("Projection of 042026 is already submitted", error.getText().toString());
        months.setSelection(0);
        ShadowLooper.idleMainLooper();
        // After switching to month index 0, the same button opens the grid.
        selection.findViewById(R.id.btstep2).performClick();

        Activity grid = Jobs.open(Jobs.next(selection));
        ListView items = grid.findViewById(R.id.listViewItem);
        assertEquals(2, rows(items));
        // Each pass taps a row, fills that row's sale and remark in the row editor and confirms
        // with okbutton. Row 0 gets 50 and row 1 gets 26.
        for (int row = 0; row < 2; row++) {
            tap(items, row);
            ((TextView) grid.findViewById(R.id.txtsales)).setText(row == 0 ? "50" : "26");
            ((TextView) grid.findViewById(R.id.txtremarks)).setText("ok");
            grid.findViewById(R.id.okbutton).performClick();
        }
        grid.findViewById(R.id.ivSave).performClick();
        // The save asks for confirmation, and the positive button sends the projection.
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert() != null && alert().startsWith("Projection"));
        assertEquals(true, alert().startsWith("Projection of 032026 saved: Red and White Tile@P1@50@40@Jan@20@"));
        // The second item follows the first after a comma, with the 26 entered for row 1.
        assertEquals(true, alert().contains(",Blue Tile@P2@26@25@"));
    }

    @Test
    public void remarkWithTheSeparatorKeepsTheComboFieldsInPlace() throws Exception {
        Activity combo = combo();
        ((TextView) combo.findViewById(R.id.edsale)).setText("45");
        ((TextView) combo.findViewById(R.id.edremark)).setText("2@3 boxes");
        combo.findViewById(R.id.btsubmitData).performClick();
        Jobs.waitFor(() -> alert() != null && alert().startsWith("Projection"));
        // The remark contains an @, which is the field separator. A limit of -1 keeps trailing
        // empty fields, so the field count is exact. The expected 14 holds only if the remark's @
        // adds no field.
        assertEquals(14, alert().split("@", -1).length);
    }
}
