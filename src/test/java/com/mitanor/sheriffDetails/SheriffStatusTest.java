/*
 * Tests the sheriff status search for user 11000016 and the detail screens it leads to, and holds
 * helpers other test classes share. pick sets a date through the dialog a button opens, daysAhead
 * gives a date counted from today, started reads the next launched screen, and rows counts a list
 * once it has loaded. The search flows pick 1 to 31 January 2024 and a status, open the result
 * list and tap a row. The tapped sheriff is checked in the preferences under selectedSheriffNid
 * and selectedSheriffAppId.
 */
package com.mitanor.sheriffDetails;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search sheriff status (menu "Sheriff Status"), then a sheriff's details, process log, roster dates and KRAs. */
@RunWith(RobolectricTestRunner.class)
public class SheriffStatusTest {

    /** Picks the day in the date dialog that the button opens. */
    public static void pick(Activity screen, int button, Calendar day) {
        screen.findViewById(button).performClick();
        // The cast fails unless the button opened a DatePickerDialog as its latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and updateDate both count months from zero, so the value passes through
        // unchanged; January is 0.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button posts the date callback; idling runs it before the caller
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day that many days from today. */
    public static Calendar daysAhead(int days) {
        // Counts from the current date and time, so e.g. 3 days from 30 January gives 2 February,
        // since add rolls over the month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** The class name of the screen that screen started last. */
    public static String started(Activity screen) {
        // getNextStartedActivity consumes the oldest unread intent, so two calls read two
        // launches; with none it returns null and this throws NullPointerException.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the rows of a screen's list and gives their count. */
    public static int rows(ListView list) throws InterruptedException {
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The count is read even if the wait ends without rows; a null adapter gives 0 instead of
        // an exception.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void searchListsTwoSheriffsAndEachDetailOpens() throws Exception {
        // st_coming_from is set to HomePageAll before the search screen is built, so its setup
        // already sees it.
        Jobs.loggedIn("11000016").edit().putString("st_coming_from", "HomePageAll").commit();
        Activity search = Robolectric.buildActivity(SheriffStatusActivity.class).setup().get();
        search.findViewById(R.id.bt_sheriff_status_search).performClick();
        // Searching before choosing dates and a status gives this alert.
        assertEquals("Please select Date and Status first!!!", ApplyForSheriffTest.alert());
        pick(search, R.id.bt_sheriff_status_fm_dt, new GregorianCalendar(2024, 0, 1));
        pick(search, R.id.bt_sheriff_status_to_dt, new GregorianCalendar(2024, 0, 31));
        ((Spinner) search.findViewById(R.id.sheriff_status)).setSelection(5);
        // Status index 5 is chosen; this search returns two sheriffs.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.bt_sheriff_status_search).performClick();
        assertEquals(SheriffStatusListActivity.class.getName(), started(search));

        Activity list = Robolectric.buildActivity(SheriffStatusListActivity.class).setup().get();
        ListView sheriffs = list.findViewById(R.id.lv_sheriff_status_report);
        assertEquals(2, rows(sheriffs));
        // Row 1's map carries the formatted name under the key Name_.
        assertEquals("Sheriff Name: Meena Singh", ((java.util.Map<?, ?>) sheriffs.getAdapter().getItem(1)).get("Name_"));
        sheriffs.performItemClick(null, 1, 1);
        // Tapping a sheriff opens a dialog holding lv_sheriff_details; its row 1 starts the
        // process log.
        ListView details = ShadowDialog.getLatestDialog().findViewById(R.id.lv_sheriff_details);
        details.performItemClick(null, 1, 1);
        assertEquals(ProcessLogActivity.class.getName(), started(list));
        // Application id 702 of the tapped sheriff is saved in the preferences.
        assertEquals("702", com.mitanor.utility.AppUtils.getPreferences(list).getString("selectedSheriffAppId", ""));

        Activity log = Robolectric.buildActivity(ProcessLogActivity.class).setup().get();
        assertEquals(2, rows(log.findViewById(R.id.lv_sheriff_details_)));
        assertEquals("Application 702 received",
                ((java.util.Map<?, ?>) ((ListView) log.findViewById(R.id.lv_sheriff_details_)).getAdapter().getItem(0)).get("remarks_"));
        for (Class<? extends Activity> detail : java.util.List.of(SingleSheriffDetailsActivity.class, RosterDateActivity.class, SheriffKraActivity.class)) {
            Activity screen = Robolectric.buildActivity(detail).setup().get();
            // Single-sheriff details show one row; the roster dates and KRA screens show two each.
            int expected = detail == SingleSheriffDetailsActivity.class ? 1 : 2;
            assertEquals(detail.getSimpleName(), expected, rows(screen.findViewById(R.id.lv_sheriff_details_)));
        }
    }

    @Test
    public void aTappedRowAfterASkippedEntrySavesThatSheriff() throws Exception {
        Jobs.loggedIn("11000016").edit().putString("st_coming_from", "HomePageAll").commit();
        Activity search = Robolectric.buildActivity(SheriffStatusActivity.class).setup().get();
        pick(search, R.id.bt_sheriff_status_fm_dt, new GregorianCalendar(2024, 0, 1));
        pick(search, R.id.bt_sheriff_status_to_dt, new GregorianCalendar(2024, 0, 31));
        ((Spinner) search.findViewById(R.id.sheriff_status)).setSelection(1);
        // Status index 1 this time; the list screen below is opened from the started intent
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.bt_sheriff_status_search).performClick();

        Activity list = Jobs.open(Jobs.next(search));
        ListView sheriffs = list.findViewById(R.id.lv_sheriff_status_report);
        assertEquals(2, rows(sheriffs));
        sheriffs.performItemClick(null, 1, 1);
        // The nid and application id stored must both belong to the sheriff at displayed row 1.
        assertEquals("N11000012", com.mitanor.utility.AppUtils.getPreferences(list).getString("selectedSheriffNid", ""));
        assertEquals("702", com.mitanor.utility.AppUtils.getPreferences(list).getString("selectedSheriffAppId", ""));
    }

    @Test
    public void aRosterWithASkippedDateShowsTheAttachmentOfEachShownRow() throws Exception {
        Jobs.loggedIn("11000016").edit().putString("st_coming_from", "HomePageAll").commit();
        Activity search = Robolectric.buildActivity(SheriffStatusActivity.class).setup().get();
        pick(search, R.id.bt_sheriff_status_fm_dt, new GregorianCalendar(2024, 0, 1));
        pick(search, R.id.bt_sheriff_status_to_dt, new GregorianCalendar(2024, 0, 31));
        ((Spinner) search.findViewById(R.id.sheriff_status)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.bt_sheriff_status_search).performClick();
        ListView sheriffs = Jobs.open(Jobs.next(search)).findViewById(R.id.lv_sheriff_status_report);
        assertEquals(2, rows(sheriffs));
        // Row 0 is tapped, so the roster dates screen built next loads that sheriff.
        sheriffs.performItemClick(null, 0, 0);

        ListView dates = Robolectric.buildActivity(RosterDateActivity.class).setup().get().findViewById(R.id.lv_sheriff_details_);
        assertEquals(2, rows(dates));
        // Each view is built with a null convertView, so no recycled view carries over visibility:
        // row 0 shows the download icon and row 1 hides it.
        assertEquals(View.VISIBLE, dates.getAdapter().getView(0, null, dates).findViewById(R.id.img_download_att_attachment).getVisibility());
        assertEquals(View.GONE, dates.getAdapter().getView(1, null, dates).findViewById(R.id.img_download_att_attachment).getVisibility());
    }

    @Test
    public void aFromDateMovedLaterAlsoBoundsTheToPickerOpenedBefore() throws Exception {
        Jobs.loggedIn("11000016");
        Activity search = Robolectric.buildActivity(SheriffStatusActivity.class).setup().get();
        pick(search, R.id.bt_sheriff_status_fm_dt, new GregorianCalendar(2024, 0, 1));
        pick(search, R.id.bt_sheriff_status_to_dt, new GregorianCalendar(2024, 0, 5));
        pick(search, R.id.bt_sheriff_status_fm_dt, new GregorianCalendar(2024, 0, 20));
        // The to picker was first opened while from was 1 January; after from moves to 20 January,
        // reopening it must raise its minimum to 20 January at midnight.
        search.findViewById(R.id.bt_sheriff_status_to_dt).performClick();
        assertEquals(new GregorianCalendar(2024, 0, 20).getTimeInMillis(),
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate());
    }
}
