/*
 * Runs the direct-downline report for two users through one helper, report. It opens
 * DirectDownlineDDGDD, waits for the month spinner to be filled, picks position 1 and presses the
 * report button. User 11000006 gets rows of downline members with level, line, second purchase and
 * turnover; the distributor is refused by the server with an alert.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The President / Royal President direct-downline turnover report. */
@RunWith(RobolectricTestRunner.class)
public class DirectDownlineTest {

    private static Activity report() throws Exception {
        Activity screen = Robolectric.buildActivity(DirectDownlineDDGDD.class).setup().get();
        Spinner month = screen.findViewById(R.id.spinner_month_year);
        Jobs.waitFor(() -> month.getAdapter() != null);
        // The selection must come after the wait, since before the adapter is set there is no
        // position 1 to choose.
        month.setSelection(1);
        screen.findViewById(R.id.bt_show_report).performClick();
        return screen;
    }

    @Test
    public void aPresidentSeesTheTurnoverOfTheDirectDownlineForTheMonth() throws Exception {
        Jobs.loggedIn("11000006");
        ListView list = report().findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("ID: 11000021|Name :Ravi Kumar|Level ID|1|Line Name|Line A|Second Purchase|Yes|Turnover|54000|", Shown.row(list, 0));
        assertEquals("ID: 11000022|Name :Meena Joshi|Level ID|1|Line Name|Line B|Second Purchase|No|Turnover|31000|", Shown.row(list, 1));
    }

    @Test
    public void anotherRankGetsTheServersRefusal() throws Exception {
        Jobs.distributor();
        report();
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        assertEquals("This report is for a President or Royal President only", Shown.alert());
    }
}
