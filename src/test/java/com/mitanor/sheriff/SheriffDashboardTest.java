/*
 * Drives the sheriff's own screens as user 11000002. It goes from the role screen to the
 * dashboard, whose KRA rows and name labels are checked, then to the availability calendar, where
 * one more date is picked and saved. It also checks the KRA list screen after switching its
 * language. Each next screen is built with Robolectric.buildActivity instead of from the intent
 * that launched it, so a click is checked only by the class name it started. Shared helpers from
 * SheriffStatusTest read started intents and list rows, and ApplyForSheriffTest.alert reads alert
 * text.
 */
package com.mitanor.sheriff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sheriff's dashboard (from the role screen), its calendar of available dates, and the KRA list. */
@RunWith(RobolectricTestRunner.class)
public class SheriffDashboardTest {

    @Test
    public void dashboardShowsTheSheriffAndKrasThenTheCalendarSavesTwoDates() throws Exception {
        // Every activity below is set up after this call, so whatever Jobs.loggedIn stores is in
        // place before their onCreate runs.
        Jobs.loggedIn("11000002");
        Activity role = Robolectric.buildActivity(SheriffResponsibilities.class).setup().get();
        // The condition reads the latest dialog, so setup must have shown one; with none,
        // getLatestDialog returns null and the lambda throws NullPointerException.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        role.findViewById(R.id.bt_sheriff_dashboard).performClick();
        // started consumes the next queued intent, so this launch is read exactly once and cannot
        // satisfy a later check.
        assertEquals(Sheriff_Dashboard_Activity.class.getName(), SheriffStatusTest.started(role));

        Activity dashboard = Robolectric.buildActivity(Sheriff_Dashboard_Activity.class).setup().get();
        assertEquals(2, SheriffStatusTest.rows(dashboard.findViewById(R.id.lv_kra_list)));
        assertEquals("Name: Ravi Sheriff", ((TextView) dashboard.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("VC: Event Head (11000016)", ((TextView) dashboard.findViewById(R.id.tv_vc_name_id)).getText().toString());
        dashboard.findViewById(R.id.bt_next).performClick();
        assertEquals(Sheriff_Dashboard_Calendar.class.getName(), SheriffStatusTest.started(dashboard));

        // The calendar is set up directly, so it does not depend on any extras the dashboard put
        // in its intent.
        Activity calendar = Robolectric.buildActivity(Sheriff_Dashboard_Calendar.class).setup().get();
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Selecting one date and expecting a size of 2 means the picker allows several dates and
        // already held one selected date after loading.
        picker.selectDate(day.getTime());
        assertEquals(2, picker.getSelectedDates().size());
        calendar.findViewById(R.id.bt_next).performClick();
        assertEquals("Available dates saved", ApplyForSheriffTest.alert());
        // Pressing OK leaves work posted on the main looper; idling runs it, so the launch of the
        // role screen is queued before started reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SheriffResponsibilities.class.getName(), SheriffStatusTest.started(calendar));
    }

    @Test
    public void kraListLoadsInEitherLanguage() throws Exception {
        Jobs.loggedIn("11000002");
        Activity kras = Robolectric.buildActivity(KRAList.class).setup().get();
        ListView list = kras.findViewById(R.id.lv_kra_list);
        // The English rows must be loaded before the spinner changes, or the Hindi wait below
        // could match an empty list.
        assertEquals(2, SheriffStatusTest.rows(list));
        ((Spinner) kras.findViewById(R.id.spinner_select_lang_kra_list)).setSelection(1, false);
        // The reload keeps the shown list until the Hindi rows arrive.
        Jobs.waitFor(() -> list.getAdapter().getCount() > 0
                && String.valueOf(((Map<?, ?>) list.getAdapter().getItem(0)).values()).contains("Hindi"));
        // The count is read only after a Hindi row appeared, so 2 is the size of the Hindi list,
        // not of the English one kept during the reload.
        assertEquals(2, list.getAdapter().getCount());
        String row = String.valueOf(((Map<?, ?>) list.getAdapter().getItem(0)).values());
        // The first row's values are the assertion message, so a failure shows what that row
        // actually held.
        assertEquals(row, true, row.contains("Conduct the swap of trainers (Hindi)"));
    }
}
