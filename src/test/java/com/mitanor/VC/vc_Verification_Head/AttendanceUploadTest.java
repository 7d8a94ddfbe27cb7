/*
 * Covers attendance upload by the verification head. The class list screen leads to
 * Attendance_ListAttende for the tapped class, where rows are tapped to mark absentees. Submitting
 * then moves on through Attendance_Splash to a message that names the class, the absentees and the
 * photo. roster() brings a test to the point just before submitting, so the two tests differ only
 * in the photo step.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The verification head marks the absentees of a pending class and uploads the attendance. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceUploadTest {

    /** The attendees of the second pending class, with the second one marked absent. */
    private static Activity roster() throws Exception {
        Jobs.loggedIn("11000014");
        Activity classes = Robolectric.buildActivity(Attendance_UploadActivity.class).setup().get();
        ListView classList = classes.findViewById(R.id.lst_close_class);
        assertEquals(2, rows(classList));
        tap(classList, 1);
        // The roster is opened from the intent the tapped class starts, and its two rows are the
        // attendees of C102.
        Activity roster = Jobs.open(Jobs.next(classes));
        ListView rosterList = roster.findViewById(R.id.lst_close_class);
        assertEquals(2, rows(rosterList));
        tap(rosterList, 1);
        return roster;
    }

    @Test
    public void attendanceWithAPhotoOfTheClassIsUploadedToo() throws Exception {
        Activity roster = roster();
        java.io.File picture = new java.io.File(roster.getCacheDir(), "class.jpg");
        // The photo's content is three arbitrary bytes; the path label must equal the file's path,
        // and the expected message shows only its .jpg extension.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        com.mitanor.VC.VcSteps.pickFromGallery(roster, R.id.fileButton1, picture);
        assertEquals(picture.getPath(), ((TextView) roster.findViewById(R.id.tvshowpath)).getText().toString());
        roster.findViewById(R.id.ivSubmit).performClick();
        Activity done = Jobs.open(Jobs.next(roster));
        assertEquals("Attendance of C102 saved, absent N32, photo .jpg", ((TextView) done.findViewById(R.id.tvmsg)).getText().toString());
        // The picked file is expected to still be on disk after submitting.
        assertEquals(true, picture.exists());
    }

    @Test
    public void pendingClassThenOneAbsenteeSavesAndShowsTheMessage() throws Exception {
        Jobs.loggedIn("11000014");
        Activity classes = Robolectric.buildActivity(Attendance_UploadActivity.class).setup().get();
        ListView classList = classes.findViewById(R.id.lst_close_class);
        assertEquals(2, rows(classList));
        assertEquals("Tap on Record for Details", ((TextView) classes.findViewById(R.id.tverror)).getText().toString());
        tap(classList, 1);
        Intent attendees = Jobs.next(classes);
        assertEquals(Attendance_ListAttende.class.getName(), attendees.getComponent().getClassName());

        Activity roster = Jobs.open(attendees);
        ListView rosterList = roster.findViewById(R.id.lst_close_class);
        assertEquals(2, rows(rosterList));
        tap(rosterList, 1);
        // Tapping the first row twice toggles it back, so only the second attendee, N32, stays
        // absent and the total reads 1.
        tap(rosterList, 0);
        tap(rosterList, 0);
        assertEquals("Total Absent: 1", ((TextView) roster.findViewById(R.id.tvTAbsent)).getText().toString());
        roster.findViewById(R.id.ivSubmit).performClick();
        Intent splash = Jobs.next(roster);
        assertEquals(Attendance_Splash.class.getName(), splash.getComponent().getClassName());
        Activity done = Jobs.open(splash);
        // With no photo picked, the message shows - in the photo slot.
        assertEquals("Attendance of C102 saved, absent N32, photo -", ((TextView) done.findViewById(R.id.tvmsg)).getText().toString());
    }
}
