/*
 * Checks ActiveSellerReport for two users. The distributor with records sees a row per month with
 * status and PV/BV, a summary of current status and default count, and a red background on the row
 * whose status is Default. A user with no records gets an alert whose OK button starts
 * NewLookMenu.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The active seller report, loaded for the logged-in distributor when the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSellerReportTest {

    @Test
    public void listsTheMonthsWithTheirStatusAndMarksADefaultMonth() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(ActiveSellerReport.class).setup().get();
        ListView list = screen.findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("Jan-2024|Status Active|PV/BV :150|", Shown.row(list, 0));
        assertEquals("Feb-2024|Status Default|PV/BV :20|", Shown.row(list, 1));
        // Status and default count are joined with a space and compared as one string, so this
        // reads current status Active and one default month.
        assertEquals("Active 1", ((TextView) screen.findViewById(R.id.tv_current_status_value)).getText() + " "
                + ((TextView) screen.findViewById(R.id.tv_defaultcount_value)).getText());
        // getView with a null convertView builds a fresh row, so the background check is not
        // affected by recycled rows.
        View marked = list.getAdapter().getView(1, null, list).findViewById(R.id.rel_lay1);
        assertEquals(screen.getColor(R.color.red), ((ColorDrawable) marked.getBackground()).getColor());
        // The active row has no background at all, not merely a different colour.
        assertNull(list.getAdapter().getView(0, null, list).findViewById(R.id.rel_lay1).getBackground());
    }

    @Test
    public void aDistributorWithoutRecordsGetsTheMessageAndOkLeadsToTheMenu() throws Exception {
        Jobs.loggedIn("11000006");
        Activity screen = Robolectric.buildActivity(ActiveSellerReport.class).setup().get();
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        assertEquals("You are not an active seller yet", Shown.alert());
        Shown.pressOk();
        assertEquals(NewLookMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
