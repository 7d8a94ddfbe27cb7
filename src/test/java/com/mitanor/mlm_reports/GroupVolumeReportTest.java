/*
 * Tests GroupVolumeReport through show, which opens the screen, waits for the month spinner,
 * selects the given position and asks for the report. Position 0 yields two member rows plus a
 * summary panel with the group figure and the month; the close icon hides that panel and
 * bt_show_rpt brings it back. Position 1 gives the server's no-volume message.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The group volume report for a month. */
@RunWith(RobolectricTestRunner.class)
public class GroupVolumeReportTest {

    private static Activity show(int month) throws Exception {
        Activity screen = Robolectric.buildActivity(GroupVolumeReport.class).setup().get();
        Spinner months = screen.findViewById(R.id.spinner_month_year);
        Jobs.waitFor(() -> months.getAdapter() != null);
        months.setSelection(month);
        screen.findViewById(R.id.bt_show_report).performClick();
        return screen;
    }

    @Test
    public void listsTheGroupWithTheMonthsSummaryThatCanBeHiddenAndShownAgain() throws Exception {
        Jobs.distributor();
        Activity screen = show(0);
        ListView list = screen.findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("11000031|Kiran Rao|Joining Date|05/01/2023|CD Qualify Date|10/02/2023|Total IP|900|Counted IP|700|", Shown.row(list, 0));
        // An empty qualify date still leaves its separator, because Shown.texts adds "|" for every
        // visible TextView, empty ones included.
        assertEquals("11000032|Sunil Das|Joining Date|12/03/2023|CD Qualify Date||Total IP|600|Counted IP|500|", Shown.row(list, 1));
        assertEquals("Group IP: 1600", ((TextView) screen.findViewById(R.id.Label_2)).getText().toString());
        assertEquals("Month: Jan-2024", ((TextView) screen.findViewById(R.id.Label_9)).getText().toString());
        // Closing sets the panel to GONE rather than INVISIBLE, and the report button shows that
        // same panel again.
        screen.findViewById(R.id.image_close_static).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.relayout_static_value).getVisibility());
        screen.findViewById(R.id.bt_show_rpt).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relayout_static_value).getVisibility());
    }

    @Test
    public void aMonthWithoutVolumeGetsTheServersMessage() throws Exception {
        Jobs.distributor();
        show(1);
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        assertEquals("No group volume for this month", Shown.alert());
    }
}
