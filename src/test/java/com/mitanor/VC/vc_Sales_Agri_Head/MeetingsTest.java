/*
 * Exercises three sales-agri head screens after a shared login. The first is the weekly meeting
 * closure, which goes from place, date and action points to an attendee list filled through id
 * lookups. The other two are the monthly projection meeting and the achievement-day checklist.
 * Each submit passes through a positive-button confirmation, and its result alert is awaited by
 * prefix. A Hindi-locale test re-runs both date pickers so that each screen must still fill its
 * date label under that configuration.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.mitanor.VC.VcSteps.addByLookup;
import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The sales-agri head closes a weekly meeting, records the monthly projection meeting and the achievement-day checklist. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000023");
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Adds one attendee by id through the shared lookup helper, given the weekly screen's attendee
     * button, id field, lookup button, name label and done button.
     */
    private static void attendee(Activity screen, String id) throws InterruptedException {
        addByLookup(screen, R.id.btn_Add_Attendee, R.id.edit_AttendeeId, R.id.btn_attendee_details, R.id.tv_attendee_name,
                R.id.btn_add_attendee_done, id);
    }

    @Test
    public void weeklyMeetingWithTwoAttendeesIsClosed() throws Exception {
        Activity meeting = Robolectric.buildActivity(WeeklyMeetingClosure_seldata.class).setup().get();
        // The screen shows a dialog when it opens; the fields are used only after that dialog
        // closes.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(meeting, R.id.edit_placeofMeeting, "Agra office");
        meeting.findViewById(R.id.btn_next_weekly_meeting_closure).performClick();
        // A place alone is refused; the date and action points are also needed.
        assertEquals("Please Fill Compulsory Fields...", alert());
        pickDate(meeting, R.id.btn_ChooseDate);
        type(meeting, R.id.edit_ActionPoints, "Double the demos");
        meeting.findViewById(R.id.btn_next_weekly_meeting_closure).performClick();

        Activity attendees = Jobs.open(Jobs.next(meeting));
        attendees.findViewById(R.id.btn_Add_Attendee).performClick();
        type(attendees, R.id.edit_AttendeeId, "11000099");
        attendees.findViewById(R.id.btn_attendee_details).performClick();
        // The lookup of an unknown id answers asynchronously, hence the wait for the alert.
        Jobs.waitFor(() -> "Invalid ID...".equals(alert()));
        assertEquals("Invalid ID...", alert());
        attendee(attendees, "11000061");
        attendee(attendees, "11000062");
        // Only the two valid lookups became rows; the refused id added none.
        assertEquals(2, ((ListView) attendees.findViewById(R.id.lv_Attendee_list)).getAdapter().getCount());
        attendees.findViewById(R.id.btn_Weekly_meeting_Submit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Meeting"));
        // The record starts with the first attendee's entry. The contains checks show that no
        // record after a '~' starts with 0, and that the second attendee follows with its own role
        // and number.
        assertEquals(true, alert().startsWith("Meeting closed: N61@Distributor@2@"));
        assertEquals(false, alert().contains("~0@"));
        assertEquals(true, alert().contains("~N62@Manager@3@"));
    }

    @Test
    public void monthlyProjectionMeetingIsSavedForTheChosenMonth() throws Exception {
        Activity meeting = Robolectric.buildActivity(Monthly_Sale_Projection_Meeting.class).setup().get();
        Spinner months = meeting.findViewById(R.id.spinner_Select_Month);
        // Months load asynchronously; two entries must exist before position 1 is chosen.
        Jobs.waitFor(() -> months.getCount() == 2);
        months.setSelection(1);
        // Idling the looper delivers the selection, so the screen records the chosen month.
        ShadowLooper.idleMainLooper();
        type(meeting, R.id.edit_Conducted_Person_Id, "11000061");
        type(meeting, R.id.edit_Total_Present_Person, "18");
        type(meeting, R.id.edit_Remarks, "targets set");
        meeting.findViewById(R.id.btn_Submit_Monthly_Sale_Projection_Meeting).performClick();
        // Confirming with no date picked still yields the compulsory-fields alert, so on this
        // screen validation runs after the confirmation.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Fill Compulsory Fields...", alert());
        pickDate(meeting, R.id.btn_Select_Valid_Date);
        meeting.findViewById(R.id.btn_Submit_Monthly_Sale_Projection_Meeting).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Meeting"));
        // The result echoes the value of the chosen month, the conductor id and the count of
        // people present typed above.
        assertEquals("Meeting of month 202502 by 11000061 saved (18 present)", alert());
    }

    @Test
    @Config(qualifiers = "hi")
    public void meetingDatesCanBePickedOnAPhoneInHindi() throws Exception {
        Activity weekly = Robolectric.buildActivity(WeeklyMeetingClosure_seldata.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pickDate(weekly, R.id.btn_ChooseDate);
        assertEquals(false, ((TextView) weekly.findViewById(R.id.tv_valid_date)).getText().toString().isEmpty());
        Activity monthly = Robolectric.buildActivity(Monthly_Sale_Projection_Meeting.class).setup().get();
        Spinner months = monthly.findViewById(R.id.spinner_Select_Month);
        // As on the English path, the month spinner is awaited before the date is picked.
        Jobs.waitFor(() -> months.getCount() == 2);
        pickDate(monthly, R.id.btn_Select_Valid_Date);
        assertEquals(false, ((TextView) monthly.findViewById(R.id.tv_Meeting_Projection_Date)).getText().toString().isEmpty());
    }

    @Test
    public void checklistSendsTheTickedParticularsWithTheirRemarks() throws Exception {
        Activity checklist = Robolectric.buildActivity(CheckList_Achievement_Day.class).setup().get();
        ListView particulars = checklist.findViewById(R.id.listCategory);
        assertEquals(2, rows(particulars));
        // Saving with no row filled is refused after the confirmation.
        checklist.findViewById(R.id.ivSave).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please tap on list item and fill compulsory field...", alert());
        // Each of the two rows is tapped to open its entry fields, given a remark, ticked and
        // confirmed with OK.
        for (int row = 0; row < 2; row++) {
            tap(particulars, row);
            type(checklist, R.id.edRemarks, row == 0 ? "ready" : "printed");
            ((CheckBox) checklist.findViewById(R.id.chkCategory)).setChecked(true);
            checklist.findViewById(R.id.okbutton).performClick();
        }
        checklist.findViewById(R.id.ivSave).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Checklist"));
        // Ticked particulars are sent as code@remark pairs joined by '~', in row order.
        assertEquals("Checklist saved: P1@ready~P2@printed", alert());
    }
}
