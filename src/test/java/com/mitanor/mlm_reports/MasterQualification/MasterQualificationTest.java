/*
 * Checks MasterQualificationReport_1 and the three member screens it opens. months opens the month
 * list. figure taps one figure field of a row, checks the target class and that the row passes its
 * month as month_year_data, then opens that screen and waits for a list or an alert. members
 * flattens the first two member rows into one string. The tests cover figures with and without
 * members, and the reload when the user returns.
 */
package com.mitanor.mlm_reports.MasterQualification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The master qualification report by month, and the members behind each figure of a month (_2, _MOB, _3). */
@RunWith(RobolectricTestRunner.class)
public class MasterQualificationTest {

    private static ListView months() throws Exception {
        Activity screen = Robolectric.buildActivity(MasterQualificationReport_1.class).setup().get();
        ListView list = screen.findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the figure field of a month's row and opens the screen it starts, once its list has arrived. */
    private static Activity figure(ListView months, int row, int field, Class<?> expected) throws Exception {
        // A fresh row view from the adapter is enough; clicking its field starts the next screen
        // from the month activity, which is the list's context.
        months.getAdapter().getView(row, null, months).findViewById(field).performClick();
        Intent next = shadowOf((Activity) months.getContext()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Row 0 is expected to carry 202401 and any other row 202402, so only rows 0 and 1 are
        // meaningful here.
        assertEquals(row == 0 ? "202401" : "202402", next.getStringExtra("month_year_data"));
        Activity members = Jobs.open(next);
        ListView list = members.findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null || !Shown.alert().isEmpty());
        return members;
    }

    private static String members(ListView months, int row, int field, Class<?> expected) throws Exception {
        ListView list = figure(months, row, field, expected).findViewById(R.id.list_report);
        return Shown.row(list, 0) + Shown.row(list, 1);
    }

    @Test
    public void monthsListTheirFiguresAndEachFigureOpensItsMembers() throws Exception {
        Jobs.distributor();
        ListView months = months();
        assertEquals("Jan-2024|Status :Qualified|P.Vol. :210|PGBV Self + Rollup :5400|900 PV lines:2|MB/TMB +TopUp :3|PMB + TopUp :1|Direct Downline|",
                Shown.row(months, 0));
        View feb = months.getAdapter().getView(1, null, months);
        // The second month hides its PV lines field, so that text is left out of its row string.
        assertEquals(View.GONE, feb.findViewById(R.id.tv_iplines).getVisibility());
        // %1$s appears twice, so one argument fills the status of both members: figure 1, 2 or 3
        // for the three screens.
        String figure = "11000041|Anil Mehta|Status :Figure %1$s|11000042|Pooja Singh|Status :Figure %1$s|";
        assertEquals(String.format(figure, "1"), members(months, 1, R.id.tv_masterbonus, MasterQualificationReport_2.class));
        assertEquals(String.format(figure, "2"), members(months, 1, R.id.tv_mob, MasterQualificationReport_MOB.class));
        assertEquals(String.format(figure, "3"), members(months, 1, R.id.tv_directdownline, MasterQualificationReport_3.class));
    }

    @Test
    public void aFigureWithoutMembersGetsTheServersMessageAndOkReturnsToTheMonths() throws Exception {
        Jobs.distributor();
        Activity members = figure(months(), 0, R.id.tv_masterbonus, MasterQualificationReport_2.class);
        assertEquals("No members for this figure", Shown.alert());
        Shown.pressOk();
        // OK on the empty-member alert starts MasterQualificationReport_1 again.
        assertEquals(MasterQualificationReport_1.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersAreListedOnceWhenTheUserComesBackToThem() throws Exception {
        Jobs.distributor();
        ListView months = months();
        months.getAdapter().getView(1, null, months).findViewById(R.id.tv_masterbonus).performClick();
        ActivityController<MasterQualificationReport_2> members = Robolectric.buildActivity(MasterQualificationReport_2.class,
                shadowOf((Activity) months.getContext()).getNextStartedActivity()).setup();
        ListView list = members.get().findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        ListAdapter first = list.getAdapter();
        // The full pause, stop, restart, start, resume cycle is replayed. The wait for a new
        // adapter instance shows that a reload happened, and the count of 2 shows it replaced the
        // old rows instead of adding to them.
        members.pause().stop().restart().start().resume(); // the user looks at another app and comes back
        Jobs.waitFor(() -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getCount());
    }
}
