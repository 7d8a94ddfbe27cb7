/*
 * Covers the e-credit incentive report: a date form refuses to search until both dates are picked,
 * then starts a list screen showing the balances and the period's entries. From that list an entry
 * can be recalled to the bank account after a confirmation. Further tests check that an empty
 * period shows an alert, that a pause and resume while loading leave one set of entries and no
 * open dialog, and that moving the from date later raises the to picker's minimum.
 */
package com.mitanor.eCreditRecall;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-credit incentive of a period, and recalling an entry to the e-credit or bank account. */
@RunWith(RobolectricTestRunner.class)
public class ECreditRecallTest {

    /** Picks January 2024 on the form (after the two mistakes it refuses), searches, and opens the list it starts. */
    private static Activity january() throws Exception {
        Activity form = Robolectric.buildActivity(ECreditReportActivity.class).setup().get();
        form.findViewById(R.id.bt_e_credit_search).performClick();
        // A search with no dates is refused first, and then the to date alone is refused, so the
        // form makes the user pick from before to.
        assertEquals("Please select Date first!!!", Shown.alert());
        form.findViewById(R.id.bt_e_credit_to_dt).performClick();
        assertEquals("Please select from date first!!!", Shown.alert());
        // Months are zero-based as in Calendar, so 0 is January and the period runs from 1 to 31
        // January 2024.
        Shown.pickDate(form, R.id.bt_e_credit_fm_dt, 2024, 0, 1);
        Shown.pickDate(form, R.id.bt_e_credit_to_dt, 2024, 0, 31);
        form.findViewById(R.id.bt_e_credit_search).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ECreditReportListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Jobs.open(next);
        RecyclerView entries = list.findViewById(R.id.lv_ecredit_details);
        // The condition holds when entries arrive or when an alert appears, so this helper serves
        // both the filled period and the empty one in aPeriodWithoutEntriesSaysSo.
        Jobs.waitFor(() -> entries.getAdapter() != null || !Shown.alert().isEmpty());
        return list;
    }

    @Test
    public void thePeriodsEntriesAreListedAndOneIsRecalledToTheBank() throws Exception {
        Jobs.distributor();
        Activity list = january();
        RecyclerView entries = list.findViewById(R.id.lv_ecredit_details);
        // Each expected text ends in a '|' separator, so the two views join into this one line.
        assertEquals("E-Credit Amount: Rs.2750.00|Opening Balance: Rs.1500.00|",
                Shown.texts(list.findViewById(R.id.tv_e_credit_amt)) + Shown.texts(list.findViewById(R.id.tv_total_balance)));
        assertEquals("EC1001|1250.00|0.00|05-Jan-2024|December incentive|Recall|", Shown.row(entries, 0));
        assertEquals("EC1002|0.00|400.00|19-Jan-2024|Purchase order PO-88|Recall|", Shown.row(entries, 1));
        entries.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_recall_link).performClick();
        // The second entry's recall dialog hides the bank account choice; it is closed before the
        // first entry, whose dialog does offer that choice, is tapped.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_bankAcc).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btCloseDialog).performClick();
        entries.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_recall_link).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.btn_bankAcc).performClick();
        assertEquals("Are you sure want to transfer your E-credit Incentive to your Bank Account", Shown.alert());
        Shown.pressOk();
        // The confirmation alert is still the latest right after OK, so the condition waits for
        // the reply's text rather than for any alert.
        Jobs.waitFor(() -> Shown.alert().startsWith("Recall request"));
        assertEquals("Recall request for EC1001 registered", Shown.alert());
    }

    @Test
    public void aResumeWhileTheListLoadsShowsItsEntriesOnceAndNoLoader() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(ECreditReportActivity.class).setup().get();
        Shown.pickDate(form, R.id.bt_e_credit_fm_dt, 2024, 0, 1);
        Shown.pickDate(form, R.id.bt_e_credit_to_dt, 2024, 0, 31);
        form.findViewById(R.id.bt_e_credit_search).performClick();
        ActivityController<ECreditReportListActivity> screen =
                Robolectric.buildActivity(ECreditReportListActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        screen.pause().resume(); // the screen turned off and on while the balance loads
        RecyclerView entries = screen.get().findViewById(R.id.lv_ecredit_details);
        // Both parts must hold together: entries shown and no dialog still showing, so a loader
        // left open by the resume keeps the condition false.
        Jobs.waitFor(() -> entries.getAdapter() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(2, entries.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aPeriodWithoutEntriesSaysSo() throws Exception {
        Jobs.loggedIn("11000006");
        january();
        assertEquals("No Data Available", Shown.alert());
    }

    @Test
    public void aFromDateMovedLaterAlsoBoundsTheToPickerOpenedBefore() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(ECreditReportActivity.class).setup().get();
        Shown.pickDate(form, R.id.bt_e_credit_fm_dt, 2024, 0, 1);
        Shown.pickDate(form, R.id.bt_e_credit_to_dt, 2024, 0, 5);
        Shown.pickDate(form, R.id.bt_e_credit_fm_dt, 2024, 0, 20);
        form.findViewById(R.id.bt_e_credit_to_dt).performClick();
        // The to picker was first opened while the from date was 1 January; after from moves to 20
        // January, reopening it must report that new date as its minimum.
        assertEquals(new GregorianCalendar(2024, 0, 20).getTimeInMillis(),
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate());
    }
}
