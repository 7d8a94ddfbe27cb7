/*
 * Tests the mobile update report. The report screen asks for a period with two date buttons, which
 * Steps.date sets to days of January 2024, then lists the requests in a RecyclerView. A bound row
 * opens MobUpdateReportProcessLog with its step list. text() reads a field of a row by binding a
 * fresh view holder directly. The second test logs in as a member whose zones do not load and
 * checks that the report is refused until a zone is chosen.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.Account.Steps.date;
import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mobile-update report (menu Mobile Update Report → MobileUpdateReportActivity → MobUpdateReportProcessLog). */
@RunWith(RobolectricTestRunner.class)
public class MobileUpdateReportTest {

    /**
     * Creates a holder of view type 0 and binds it to the row, so a field can be read without a
     * layout pass or any scrolling.
     */
    private static String text(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void requestsOfThePeriodAreListedAndARowOpensItsLog() throws Exception {
        Jobs.distributor();
        Activity report = Robolectric.buildActivity(MobileUpdateReportActivity.class).setup().get();
        report.findViewById(R.id.bt_mobile_update_report).performClick();
        // No date has been picked yet, so the first dialog is the From Date prompt.
        assertEquals("Please select From Date first!!", messages().get(0));
        // Days 1 and 31 span January 2024, so the to button shows "31-Jan-2024".
        date(report, R.id.bt_fm_dt, 1);
        date(report, R.id.bt_to_dt, 31);
        assertEquals("31-Jan-2024", ((TextView) report.findViewById(R.id.bt_to_dt)).getText().toString());
        report.findViewById(R.id.bt_mobile_update_report).performClick();
        RecyclerView rows = report.findViewById(R.id.rlv_mbUpdate_report);
        assertTrue(Jobs.waitFor(() -> rows.getAdapter() != null));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("9123456780", text(rows, 0, R.id.tv_mb_report_new_mob));
        assertEquals("Approved", text(rows, 1, R.id.tv_mb_report_status));

        // Clicking the itemView of a holder bound to row 0 opens the process log for the first
        // request.
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        Intent log = shadowOf(report).getNextStartedActivity();
        assertEquals(MobUpdateReportProcessLog.class.getName(), log.getComponent().getClassName());
        Activity process = Jobs.open(log);
        RecyclerView steps = process.findViewById(R.id.rlv_report_process_log);
        assertTrue(Jobs.waitFor(() -> steps.getAdapter() != null));
        assertEquals(2, steps.getAdapter().getItemCount());
    }

    @Test
    public void aSyndicateWhoseFranchisesDoNotLoadIsAskedForTheZone() throws Exception {
        Jobs.loggedIn("11000004"); // member 4: the zones come from the franchise list, which the stand-in doesn't serve
        Activity report = Robolectric.buildActivity(MobileUpdateReportActivity.class).setup().get();
        // The latest dialog right after setup is taken as the loading dialog, and waiting for it
        // to close means the franchise load has ended before the dates are picked.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Jobs.waitFor(() -> !loading.isShowing()));
        date(report, R.id.bt_fm_dt, 1);
        date(report, R.id.bt_to_dt, 31);
        report.findViewById(R.id.bt_mobile_update_report).performClick();
        // The last message, not the first, is checked, since other dialogs may have been shown
        // earlier in this screen's life.
        assertEquals("Please select Zone first!!", messages().get(messages().size() - 1));
    }
}
