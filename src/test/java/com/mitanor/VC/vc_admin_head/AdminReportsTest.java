/*
 * Runs the admin head's report screens under one login. The three selection screens share grid():
 * an empty submit is refused, both dates and the spinners are then set, and the submit opens a
 * report whose list must hold two rows. text() reads one field from one built row. The C-form
 * report fills quarter labels on its own screen once a year is chosen, and the last two tests
 * check date order and date display under a Hindi default locale.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static com.mitanor.VC.VcSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin head's reports: C-form pendency by financial year, credit, sale-form rejection and sale-form dispatch. */
@RunWith(RobolectricTestRunner.class)
public class AdminReportsTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000015");
    }

    /**
     * Builds the row's view from the adapter with no view to reuse and reads one TextView, so it
     * sees what the adapter binds for that position.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Fills the dates and chooses the spinners' items on a selection screen, submits it, and returns the grid it opens. */
    private static ListView grid(Class<? extends Activity> screen, int[] spinners, int item) throws Exception {
        Activity selection = Robolectric.buildActivity(screen).setup().get();
        selection.findViewById(R.id.btSubmit).performClick();
        // The first submit, with no dates or spinners set, must raise this alert.
        assertEquals("Must Fill all the details", alert());
        pickDate(selection, R.id.btFromDate);
        pickDate(selection, R.id.btToDate);
        for (int spinner : spinners) {
            ((Spinner) selection.findViewById(spinner)).setSelection(item);
        }
        // Spinner selections reach their listeners through the main looper, so the looper is idled
        // before submitting for the choices to take effect.
        ShadowLooper.idleMainLooper();
        selection.findViewById(R.id.btSubmit).performClick();
        ListView list = Jobs.open(Jobs.next(selection)).findViewById(R.id.listViewReport);
        assertEquals(2, rows(list));
        return list;
    }

    @Test
    public void cFormPendencyOfTheChosenYear() throws Exception {
        Activity report = Robolectric.buildActivity(CForm_Report.class).setup().get();
        Spinner years = report.findViewById(R.id.spinner_financial_year);
        // Years arrive after the screen opens, and index 1 is the second of the two.
        Jobs.waitFor(() -> years.getCount() == 2);
        years.setSelection(1);
        ShadowLooper.idleMainLooper();
        TextView q1 = report.findViewById(R.id.tv_q1data);
        // Quarter data loads after the choice, so the first label is polled until it starts with
        // the year; quarters without data show -.
        Jobs.waitFor(() -> q1.getText().toString().startsWith("2024"));
        assertEquals("2024-2025: 3 pending", q1.getText().toString());
        assertEquals("-", ((TextView) report.findViewById(R.id.tv_q3data)).getText().toString());
    }

    @Test
    public void creditRejectionAndDispatchGridsListTheirRows() throws Exception {
        ListView credit = grid(Credit_Report_SelData.class, new int[]{R.id.spinner_Credit_Type, R.id.spinner_FilterBy}, 2);
        // Items 2, 3 and 4 of each screen's spinners decide which rows come back, and each call
        // checks one field of one row.
        assertEquals("Particular: Monthly credit 1", text(credit, 0, R.id.tvparticular));
        ListView rejection = grid(Rejection_Report_SelData.class, new int[]{R.id.spinner_Status, R.id.spinner_Date_Type}, 3);
        assertEquals("Name: Hari Lal (11000042)", text(rejection, 1, R.id.tvname));
        ListView dispatch = grid(Sale_Form_Dispatch_Report_selData.class, new int[]{R.id.spinner_Status}, 4);
        assertEquals("Status: 2", text(dispatch, 1, R.id.tvstatus));
    }

    private static void pickDay(Activity screen, int button, int day) {
        screen.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, since DatePicker months count from 0; only the day varies between
        // calls.
        dialog.updateDate(2025, 2, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets anything the date callback posted run before the next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fromDateMovedPastTheToDateIsRefused() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(Credit_Report_SelData.class, Rejection_Report_SelData.class, Sale_Form_Dispatch_Report_selData.class);
        // spinners[s] lists the spinners of screens.get(s), so the two must stay in the same
        // order.
        int[][] spinners = {{R.id.spinner_Credit_Type, R.id.spinner_FilterBy}, {R.id.spinner_Status, R.id.spinner_Date_Type}, {R.id.spinner_Status}};
        for (int s = 0; s < screens.size(); s++) {
            Activity selection = Robolectric.buildActivity(screens.get(s)).setup().get();
            for (int spinner : spinners[s]) {
                ((Spinner) selection.findViewById(spinner)).setSelection(2);
            }
            pickDay(selection, R.id.btFromDate, 10);
            pickDay(selection, R.id.btToDate, 12);
            // From is moved to the 20th after To was set to the 12th, so submit must give an alert
            // starting with From and open nothing.
            pickDay(selection, R.id.btFromDate, 20);
            selection.findViewById(R.id.btSubmit).performClick();
            assertEquals(true, alert().startsWith("From "));
            assertNull(shadowOf(selection).getNextStartedActivity());
        }
    }

    @Test
    public void toDateIsPickedOnAHindiPhone() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is switched to Hindi (India) and restored in finally, because it is
        // global and would otherwise carry over into other tests.
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            for (Class<? extends Activity> screen : Arrays.asList(Rejection_Report_SelData.class, Sale_Form_Dispatch_Report_selData.class)) {
                Activity selection = Robolectric.buildActivity(screen).setup().get();
                pickDate(selection, R.id.btFromDate);
                pickDate(selection, R.id.btToDate);
                // Both dates come from the same helper, so the two labels must read the same text
                // under this locale.
                assertEquals(((TextView) selection.findViewById(R.id.tvFromDate)).getText().toString(),
                        ((TextView) selection.findViewById(R.id.tvToDate)).getText().toString());
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
