/*
 * Goes from BonusStatementReportSelMonth to BonusStatementReport. Dates are picked on two buttons,
 * a type is selected, and the report screen is opened from the started intent. show waits until
 * the recycler view has an adapter or the heading has text, then idles the main looper so bound
 * values are drawn. heading reads the first child of heading_layout's parent, where the server's
 * message appears when there are no rows.
 */
package com.mitanor.mlm_reports.bonus_statement_report;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The bonus statement, from the month choice through the view model to the rows data binding shows. */
@RunWith(RobolectricTestRunner.class)
public class BonusStatementTest {

    /** Shows the report for the months picked so far and the type at typePosition; returns it once its answer is shown. */
    private static Activity show(Activity select, int typePosition) throws Exception {
        ((Spinner) select.findViewById(R.id.sp_type)).setSelection(typePosition);
        select.findViewById(R.id.bt_show_report).performClick();
        Intent next = Jobs.next(select);
        assertEquals(BonusStatementReport.class.getName(), next.getComponent().getClassName());
        Activity report = Jobs.open(next);
        RecyclerView list = report.findViewById(R.id.recycler_view);
        Jobs.waitFor(() -> list.getAdapter() != null || heading(report).getText().length() > 0);
        // Idling runs posted work such as pending data-binding updates; without it, rows could
        // still show empty text.
        ShadowLooper.idleMainLooper();
        return report;
    }

    private static TextView heading(Activity report) {
        // The text view is reached by position, index 0 of the parent of heading_layout, so moving
        // it in the layout would break this lookup.
        return (TextView) ((ViewGroup) report.findViewById(R.id.heading_layout).getParent()).getChildAt(0);
    }

    @Test
    public void monthsAndTypeChosenShowTheirStatementRows() throws Exception {
        Jobs.distributor();
        Activity select = Robolectric.buildActivity(BonusStatementReportSelMonth.class).setup().get();
        // Months are zero-based in updateDate, so 0 and 1 here mean January and February.
        Shown.pickDate(select, R.id.bt_fm_dt, 2024, 0, 1);
        Shown.pickDate(select, R.id.bt_to_dt, 2024, 1, 1);
        assertEquals("Jan-2024 Feb-2024", ((TextView) select.findViewById(R.id.bt_fm_dt)).getText() + " "
                + ((TextView) select.findViewById(R.id.bt_to_dt)).getText());
        RecyclerView list = show(select, 1).findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Earning: 5000|MonthYear: Jan-2024|Consumed: 1200|Balance: 3800|", Shown.row(list, 0));
        // Balance carries over from row to row: 5000 - 1200 = 3800, then 3800 + 2500 - 800 = 5500.
        assertEquals("Earning: 2500|MonthYear: Feb-2024|Consumed: 800|Balance: 5500|", Shown.row(list, 1));
    }

    @Test
    public void noMonthsChosenGetsTheServersMessageAndNoRows() throws Exception {
        Jobs.distributor();
        Activity select = Robolectric.buildActivity(BonusStatementReportSelMonth.class).setup().get();
        Activity report = show(select, 0);
        assertNull(((RecyclerView) report.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals("No record found for the selected months", heading(report).getText().toString());
    }
}
