/*
 * Checks SelfBillingActivity's form and the SelfReportActivity it opens. The report helper walks
 * the form's checks in order: to-date before from-date, then a missing type, then a valid submit.
 * It opens the report and waits for either a list or an alert. Its callers then only check the
 * report for a type. A separate test checks that the to-date picker cannot go earlier than the
 * chosen from-date.
 */
package com.mitanor.distributor.MLM;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Self billing, from the dates and type to the invoices of the period. */
@RunWith(RobolectricTestRunner.class)
public class SelfBillingTest {

    /** Picks the period and the type on the form, submits and opens the report it starts, once its answer has arrived. */
    private static Activity report(int type) throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(SelfBillingActivity.class).setup().get();
        form.findViewById(R.id.pickDateto).performClick();
        // Choosing the to-date first is refused with an alert, because the to-date depends on the
        // from-date.
        assertEquals("Please Select From Date First!!!", Shown.alert());
        // Months are 0-based, as in Calendar, so (2024, 0, 5) is 5 January 2024 and (2024, 1, 20)
        // is 20 February 2024.
        Shown.pickDate(form, R.id.pickDate, 2024, 0, 5);
        Shown.pickDate(form, R.id.pickDateto, 2024, 1, 20);
        form.findViewById(R.id.button1).performClick();
        // Both dates are set but no type is chosen yet, so submitting is refused with a toast.
        assertEquals("Must Select All Options", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner1)).setSelection(type);
        form.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SelfReportActivity.class.getName(), next.getComponent().getClassName());
        Activity report = Jobs.open(next);
        ListView list = report.findViewById(R.id.listself);
        // A type with no invoices ends in an alert and gets no adapter, so the wait ends on
        // either, and aTypeWithoutInvoicesSaysSo can return.
        Jobs.waitFor(() -> list.getAdapter() != null || !Shown.alert().isEmpty());
        return report;
    }

    @Test
    public void openInvoicesOfThePeriodAreListed() throws Exception {
        // Type index 2 returns the two open invoices, one dated in each month of the 5 January to
        // 20 February period.
        ListView list = report(2).findViewById(R.id.listself);
        assertEquals("Net Total: 2400.00|08-Jan-2024|Inv No: INV-1001|Inv IP: 120|Refund IP: 0|Status: Open|", Shown.row(list, 0));
        assertEquals("Net Total: 1500.00|14-Feb-2024|Inv No: INV-1017|Inv IP: 75|Refund IP: 0|Status: Open|", Shown.row(list, 1));
    }

    @Test
    public void theToDateStartsAtTheFromDate() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(SelfBillingActivity.class).setup().get();
        Shown.pickDate(form, R.id.pickDate, 2024, 1, 20);
        form.findViewById(R.id.pickDateto).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // From-date 20 February 2024 (month 1) sets the picker's minimum to midnight of that day
        // in the default time zone, the value GregorianCalendar(2024, 1, 20) gives.
        assertEquals(new GregorianCalendar(2024, 1, 20).getTimeInMillis(), picker.getMinDate());
    }

    @Test
    public void aTypeWithoutInvoicesSaysSo() throws Exception {
        report(3);
        // Type index 3 has no invoices in the period, so the helper returns with this alert in
        // place of a list.
        assertEquals("No Data Available", Shown.alert());
    }
}
