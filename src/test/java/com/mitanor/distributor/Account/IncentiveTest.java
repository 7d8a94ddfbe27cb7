/*
 * Covers the monthly incentive flow: pick() builds the month list, waits for its two months,
 * clicks one row and returns the Intent it starts. The tests check the extras passed to
 * IncentiveStatementActivity and the statement's rows, total and level; that the month code
 * survives a French default locale; and that a member with no statement sees the server's two
 * messages in order and no list.
 */
package com.mitanor.distributor.Account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.IncentiveStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Monthly incentive (menu Monthly Incentive → IncentiveActivity → IncentiveStatementActivity). */
@RunWith(RobolectricTestRunner.class)
public class IncentiveTest {

    /**
     * Row 0 is Jan-2024 and row 1 is Feb-2024; the wait requires exactly two months before the row
     * is clicked.
     */
    private static Intent pick(int row) throws Exception {
        Activity months = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
        ListView list = months.findViewById(R.id.listincen);
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("Feb-2024", ((Map<?, ?>) list.getAdapter().getItem(1)).get("MonthYear_"));
        shadowOf(list).performItemClick(row);
        return shadowOf(months).getNextStartedActivity();
    }

    @Test
    public void aMonthOpensItsStatementWithTheComponentsAndTotal() throws Exception {
        Jobs.distributor();
        Intent statement = pick(0);
        assertEquals(IncentiveStatementActivity.class.getName(), statement.getComponent().getClassName());
        // The month code is the year followed by the two-digit month, so Jan-2024 gives "202401".
        assertEquals("202401", statement.getStringExtra("stSelectedMYear"));
        assertEquals("Jan-2024", statement.getStringExtra("showstSelectedMYear"));
        Activity screen = Jobs.open(statement);
        ListView rows = screen.findViewById(R.id.listview_added_data);
        assertTrue(Jobs.waitFor(() -> rows.getAdapter() != null));
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("1200.00", ((TextView) screen.findViewById(R.id.tv_head_total_incentive_value)).getText().toString());
        assertEquals("Level :Silver", ((TextView) screen.findViewById(R.id.textView_id)).getText().toString());
    }

    @Test
    public void aPhoneInAnotherLanguageStillPassesTheMonth() throws Exception {
        Jobs.distributor();
        Locale before = Locale.getDefault();
        // With Locale.FRANCE as the default, the month shown as Feb-2024 must still become
        // "202402"; the finally block restores the previous default so that later tests are
        // unaffected.
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("202402", pick(1).getStringExtra("stSelectedMYear"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aMonthWithNoStatementGetsTheServersMessage() throws Exception {
        // Member 11000006 has no statement for Feb-2024, so the statement screen shows two dialogs
        // and never sets an adapter.
        Jobs.loggedIn("11000006");
        Activity screen = Jobs.open(pick(1));
        assertTrue(Jobs.waitFor(() -> messages().size() == 2));
        assertEquals(java.util.Arrays.asList("No incentive statement for this month", "No data available"), messages());
        assertEquals(null, ((ListView) screen.findViewById(R.id.listview_added_data)).getAdapter());
    }
}
