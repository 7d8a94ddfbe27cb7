/*
 * Tests AccumulativeDateWiseReport in both of its modes, chosen by the boolean extra acc_type.
 * True gives the date-wise form with one month-year choice; false gives the month-wise form with a
 * from and a to month. open builds the screen for a mode and waits for the month spinner to be
 * filled. show presses the report button and waits until either the list has an adapter or a
 * dialog message is showing, so callers can check rows or the server's message.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The accumulative PV/BV report, date-wise and month-wise, as the menu opens it (extra acc_type). */
@RunWith(RobolectricTestRunner.class)
public class AccumulativeReportTest {

    /** The report screen of one mode, once its month-year choices have arrived. */
    private static Activity open(boolean dateWise) throws Exception {
        Jobs.distributor();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccumulativeDateWiseReport.class).putExtra("acc_type", dateWise);
        Activity screen = Robolectric.buildActivity(AccumulativeDateWiseReport.class, intent).setup().get();
        Spinner from = screen.findViewById(R.id.spinner_month_year);
        Jobs.waitFor(() -> from.getAdapter() != null);
        return screen;
    }

    private static ListView show(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.bt_show_report).performClick();
        ListView list = screen.findViewById(R.id.list_report);
        // Without the alert branch, the no-records test would wait for an adapter that never
        // arrives.
        Jobs.waitFor(() -> list.getAdapter() != null || !Shown.alert().isEmpty());
        return list;
    }

    @Test
    public void dateWiseForADirectDownlineListsItsDates() throws Exception {
        Activity screen = open(true);
        ((Spinner) screen.findViewById(R.id.spinner_month_year)).setSelection(1);
        ((TextView) screen.findViewById(R.id.radio_directdownline)).performClick();
        // With direct downline chosen and no ID typed, the button only shows a toast; the ID is
        // entered afterwards.
        screen.findViewById(R.id.bt_show_report).performClick();
        assertEquals("Fill all compulsory field", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.ed_input_id)).setText("11000005");
        ListView list = show(screen);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("03/02/2024|Accumulative PV/BV :120|PV/BV :120|", Shown.row(list, 0));
        assertEquals("17/02/2024|Accumulative PV/BV :350|PV/BV :230|", Shown.row(list, 1));
        // The till-date total equals the last row's accumulative value, the sum of the two daily
        // values: 120 + 230 = 350.
        assertEquals("Accumulated PV/BV (Till Date) : 350", ((TextView) screen.findViewById(R.id.tv_total_acc_ip)).getText().toString());
    }

    @Test
    public void monthWiseListsTheRangeAndBackReturnsToTheFormThenTheMenu() throws Exception {
        Activity screen = open(false);
        ((Spinner) screen.findViewById(R.id.spinner_to_month_year)).setSelection(1);
        ListView list = show(screen);
        assertEquals("Jan-2024|Accumulative PV/BV :500|PV/BV :500|", Shown.row(list, 0));
        // Month-wise totals accumulate the same way: 500 + 750 = 1250.
        assertEquals("Feb-2024|Accumulative PV/BV :1250|PV/BV :750|", Shown.row(list, 1));
        // The first back press returns from the list to the form without finishing the screen;
        // only the second starts NewLookMenu.
        screen.onBackPressed();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.view_show_monthyear).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(NewLookMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dateWiseStaysDateWiseWhenTheScreenIsRecreated() throws Exception {
        Jobs.distributor();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccumulativeDateWiseReport.class).putExtra("acc_type", true);
        // recreate() destroys and rebuilds the activity from the same intent, so the checks below
        // show the mode stays date-wise: a single month label, and the to-month spinner gone.
        Activity screen = Robolectric.buildActivity(AccumulativeDateWiseReport.class, intent).setup().recreate().get();
        assertEquals("Select Month Year", ((TextView) screen.findViewById(R.id.tv_fromyear)).getText().toString());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.spinner_to_month_year).getVisibility());
    }

    @Test
    public void aMonthWithoutRecordsShowsTheServersMessage() throws Exception {
        // The spinner is left at position 0, a month for which the server answers with no records.
        Activity screen = open(true);
        show(screen);
        assertEquals("No record found", Shown.alert());
    }
}
