/*
 * Drives AuditPendancyReportActivity the way a user would. It first checks the two validation
 * messages, then fills both dates and a status and submits. It expects a list of two audits whose
 * second row shows status 0.
 */
package com.mitanor;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static com.mitanor.VC.VcSteps.rows;
import static org.junit.Assert.assertEquals;

/** The training head's audit pendency report for a date range and status. */
@RunWith(RobolectricTestRunner.class)
public class AuditPendencyTest {

    @Test
    public void datesAndStatusListTheAudits() throws Exception {
        Jobs.loggedIn("11000011");
        Activity report = Robolectric.buildActivity(AuditPendancyReportActivity.class).setup().get();
        report.findViewById(R.id.btSubmit).performClick();
        // Submitting with nothing chosen must be refused before any request is made.
        assertEquals("Must Fill all the details", alert());
        report.findViewById(R.id.btToDate).performClick();
        // The to-date picker is refused until a from date exists, so the dates must be picked in
        // this order.
        assertEquals("Please select from date first..", alert());
        pickDate(report, R.id.btFromDate);
        pickDate(report, R.id.btToDate);
        ((Spinner) report.findViewById(R.id.spin_Status)).setSelection(1);
        // Runs the posted spinner-selection callback so the chosen status is in place before
        // submit reads it.
        ShadowLooper.idleMainLooper();
        report.findViewById(R.id.btSubmit).performClick();
        ListView list = report.findViewById(R.id.list_trainer_roster_report);
        assertEquals(2, rows(list));
        // Index 1 is the second row; its status view carries the "Status: " label before the
        // value.
        assertEquals("Status: 0",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.status_audit)).getText().toString());
    }
}
