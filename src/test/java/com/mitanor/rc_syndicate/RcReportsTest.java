/*
 * Drives the RC and syndicate month reports under Robolectric. A hub button opens a month screen.
 * report() waits for the two-entry month spinner, selects the second entry, presses Next and opens
 * the report that starts. rows() then reads the franchise names and the zone lines of the report
 * list, joined by " / ". Hub.rc() or Hub.syndicate() sets the login first, and the last two tests
 * overwrite the tokendata preference so that the month screen meets an empty month list or an
 * expired token.
 */
package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The RC's month reports (credit pendency, self-training, attendance, refund addressal). */
@RunWith(RobolectricTestRunner.class)
public class RcReportsTest {

    /** Picks the second month on a month screen, presses Next and opens the report it starts. */
    private static Activity report(int button) throws Exception {
        Activity months = Hub.press(button);
        Spinner spinner = months.findViewById(R.id.spmyear);
        // Selecting before the list has loaded would have no effect, so the wait holds until both
        // entries are present; position 1 is then the second of them.
        Jobs.waitFor(() -> spinner.getCount() == 2);
        spinner.setSelection(1);
        // The condition is already true, so this only gives the selection's listener a turn before
        // Next is pressed.
        Jobs.waitFor(() -> true);
        months.findViewById(R.id.btstep2).performClick();
        return Jobs.open(Jobs.next(months));
    }

    private static String rows(Activity report) throws InterruptedException {
        ListView list = report.findViewById(R.id.listViewItem);
        Jobs.waitFor(() -> list.getAdapter() != null);
        // Each side lists the rows' texts separated by " | ", so two franchises read as "nameA |
        // nameB / zoneA | zoneB".
        return Hub.rows(list, R.id.frname) + " / " + Hub.rows(list, R.id.zone);
    }

    @Test
    public void creditPendencyListsTheFranchisesOfTheChosenMonth() throws Exception {
        Hub.rc();
        assertEquals("Shree Traders 042026 (North) | Ganga Agro (East) / Credit pendency after 3rd: 3 | Credit pendency after 3rd: 5",
                rows(report(R.id.bt_credit_pendency_report_rc_syn)));
    }

    @Test
    public void selfTrainingReportTotalsTheTrainings() throws Exception {
        Hub.rc();
        Activity report = report(R.id.bt_self_training_report_rc_syn);
        assertEquals("Shree Traders 042026 (North) | Ganga Agro (East) / No of Training: 4 | No of Training: 3", rows(report));
        assertEquals("Total Franchisee: 2", ((TextView) report.findViewById(R.id.totalfr)).getText().toString());
        assertEquals("Total Training Conducted: 7", ((TextView) report.findViewById(R.id.totaltrconduct)).getText().toString());
        // Traced from the rows: 4 + 3 = 7 trainings over 2 franchises, and 7 / 2 = 3.5 per
        // franchise.
        assertEquals("Average Training Session: 3.5", ((TextView) report.findViewById(R.id.avgtraining)).getText().toString());
    }

    @Test
    public void attendanceAndRefundAddressalReportsForASyndicate() throws Exception {
        Hub.syndicate();
        assertEquals("Shree Traders 042026 (North) | Ganga Agro (East) / Status  : 12 | Status  : 9",
                rows(report(R.id.bt_attendance_report_rc_syn)));
        assertEquals("Shree Traders 042026 (North) | Ganga Agro (East) / Refund Addressal: 2 | Refund Addressal: 1",
                rows(report(R.id.bt_refund_addressal_rc_syn)));
    }

    @Test
    public void noMonthsGivesTheAlertAndNextIsRefused() throws Exception {
        // The edit is committed before the hub button is pressed, so the month screen's request
        // already carries the changed token.
        Hub.rc().edit().putString("tokendata", "nomonths").commit();
        Activity months = Hub.press(R.id.bt_attendance_report_rc_syn);
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Data Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        months.findViewById(R.id.btstep2).performClick();
        // After the empty answer no month is selected, so Next must start nothing and show the
        // error instead.
        assertNull(shadowOf(months).getNextStartedActivity());
        assertEquals("Must Select Year Month", ((TextView) months.findViewById(R.id.tverror)).getText().toString());
    }

    @Test
    public void anExpiredTokenGoesBackToTheSplash() throws Exception {
        Hub.rc().edit().putString("tokendata", "expired").commit();
        Activity months = Hub.press(R.id.bt_refund_addressal_rc_syn);
        // With the expired token, the month screen starts the splash by itself, before any month
        // is chosen.
        Intent next = Jobs.next(months);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
