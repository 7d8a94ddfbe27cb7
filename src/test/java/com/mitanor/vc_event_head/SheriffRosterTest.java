/*
 * Tests the roster work of the VC event head, user 11000016. VCSheriffRoster needs a chosen
 * sheriff, three dates and a class for each date before it creates the roster. The attendance flow
 * goes from the roster-date list to one date's sheriff list, where submitting needs an uploaded
 * file path. dateWithClass fills one date button and its class spinner, and attendanceOf opens the
 * sheriff list of the roster date at a given row.
 */
package com.mitanor.vc_event_head;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC event head creates a sheriff roster (dates with a training class each), then marks attendance. */
@RunWith(RobolectricTestRunner.class)
public class SheriffRosterTest {

    /** Picks a date days ahead of today in the date dialog the button opens, and a class for it. */
    private static void dateWithClass(Activity screen, int button, int spinner, int days) {
        // Dates are counted from today, so the picked dates always fall after the day the test
        // runs.
        SheriffStatusTest.pick(screen, button, SheriffStatusTest.daysAhead(days));
        ((Spinner) screen.findViewById(spinner)).setSelection(1);
        // Delivers the posted spinner selection before the next date or the submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rosterNeedsThreeDatesEachWithAClassThenIsCreated() throws Exception {
        Jobs.loggedIn("11000016");
        Activity roster = Robolectric.buildActivity(VCSheriffRoster.class).setup().get();
        ListView sheriffs = roster.findViewById(R.id.lv_vc_sheriff_roster_list);
        assertEquals(2, SheriffStatusTest.rows(sheriffs));
        Spinner firstClass = roster.findViewById(R.id.trainning_class_dt1);
        Jobs.waitFor(() -> firstClass.getAdapter() != null);
        // The class spinner holds two entries; index 1 is the class picked for every date.
        assertEquals(2, firstClass.getAdapter().getCount());

        // Row 1 selects the sheriff whose application, 702, the created roster names.
        sheriffs.performItemClick(null, 1, 1);
        roster.findViewById(R.id.bt_submit_vc_sheriff_roster).performClick();
        assertEquals("Please select dates and their corresponding training class", ApplyForSheriffTest.alert());
        dateWithClass(roster, R.id.bt_vc_training_head_date1, R.id.trainning_class_dt1, 3);
        dateWithClass(roster, R.id.bt_vc_training_head_date2, R.id.trainning_class_dt2, 4);
        roster.findViewById(R.id.bt_submit_vc_sheriff_roster).performClick();
        // Two dated classes are refused; a third is required.
        assertEquals("Atleast three dates are compulsory...", ApplyForSheriffTest.alert());
        dateWithClass(roster, R.id.bt_vc_training_head_date3, R.id.trainning_class_dt3, 5);
        // Clears earlier alerts so the creation answer is the one read.
        ShadowAlertDialog.reset();
        roster.findViewById(R.id.bt_submit_vc_sheriff_roster).performClick();
        // The classes of the three dates, 22 each, are joined with ~ in the answer.
        assertEquals("Roster created for application 702 with classes 22~22~22", ApplyForSheriffTest.alert());
    }

    /** The attendance list of the event head's roster date at row, as the roster dates screen opens it. */
    private static Activity attendanceOf(int row) throws Exception {
        Jobs.loggedIn("11000016");
        Activity dates = Robolectric.buildActivity(SheriffRosterAttendanceSeldata.class).setup().get();
        ListView rosterDates = dates.findViewById(R.id.lv_sheriff_roster_data_list);
        assertEquals(2, SheriffStatusTest.rows(rosterDates));
        rosterDates.performItemClick(null, row, row);
        // The tapped date must launch SheriffRosterListPopulated; that screen is then built
        // directly.
        assertEquals(SheriffRosterListPopulated.class.getName(), SheriffStatusTest.started(dates));
        return Robolectric.buildActivity(SheriffRosterListPopulated.class).setup().get();
    }

    @Test
    public void attendanceOfTheRosterDateIsSavedWithTheUploadedSheet() throws Exception {
        Activity attendance = attendanceOf(0);
        ListView sheriffs = attendance.findViewById(R.id.lv_vc_sheriff_roster_attendance_list);
        assertEquals(2, SheriffStatusTest.rows(sheriffs));
        attendance.findViewById(R.id.bt_submit_sheriff_roster_attendance).performClick();
        // Submitting before any file path is set gives this alert.
        assertEquals("Please upload Attendance file!!!", ApplyForSheriffTest.alert());
        ShadowAlertDialog.reset();
        sheriffs.performItemClick(null, 0, 0);
        File sheet = new File(attendance.getCacheDir(), "attendance.jpg");
        // A three-byte file is written to the cache dir, and its path goes into the label that
        // submitting reads.
        Files.write(sheet.toPath(), new byte[]{1, 2, 3});
        // the label the gallery's answer fills (onActivityResult reads the picked image's path from the media store)
        ((TextView) attendance.findViewById(R.id.tv_uploaded_file_path)).setText(sheet.getPath());
        ((EditText) attendance.findViewById(R.id.edit_remarks_sheriff_attendance)).setText("All present");
        attendance.findViewById(R.id.bt_submit_sheriff_roster_attendance).performClick();
        // The answer names @701, the sheriff marked at row 0, and 08-02-2024, the date at roster
        // row 0.
        assertEquals("Attendance of @701 saved for 08-02-2024", ApplyForSheriffTest.alert());
    }

    @Test
    public void attendanceListOfADateWithAnUnlistedRowShowsAndMarksItsSheriffs() throws Exception {
        // the list of 15/02/2024 starts with a row whose TokenStatus_ is not "1"
        Activity attendance = attendanceOf(1);
        ListView sheriffs = attendance.findViewById(R.id.lv_vc_sheriff_roster_attendance_list);
        assertEquals(2, SheriffStatusTest.rows(sheriffs));
        // Marking row 0 must keep both rows in the list.
        sheriffs.performItemClick(null, 0, 0);
        assertEquals(2, sheriffs.getAdapter().getCount());
        View first = sheriffs.getAdapter().getView(0, null, sheriffs);
        assertEquals("Ravi Sheriff", ((TextView) first.findViewById(R.id.tv_sheriff_name_roster)).getText().toString());
        // The first row shows Ravi Sheriff with its itementer view visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.itementer).getVisibility());
    }
}
