/*
 * Walks the notice screens the role screen leads to for filing a new notice, removing a filed one
 * and reporting over a date range. All three paths go through the same department, notice-list and
 * detail screens. Department buttons appear in their layout only after setup, so each test waits
 * for children before reading or clicking them. Detail submissions are checked in order: first the
 * missing-fields alert, then a confirmation whose positive button sends the data, then a result
 * alert that must be a different dialog from the confirmation. The report tests share a helper
 * that picks the range and returns the department buttons.
 */
package com.mitanor.vc_event_head.VCNotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.mitanor.vc_event_head.VCResponsibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC event head files a new notice: department, notice, then its filing details. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void newNoticeIsFiledWithAllItsDetails() throws Exception {
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        role.findViewById(R.id.bt_new_Notice).performClick();
        // Only the started class is checked, and the next screen is then built directly.
        assertEquals(Activity_New_Notice.class.getName(), SheriffStatusTest.started(role));

        Activity departments = Robolectric.buildActivity(Activity_New_Notice.class).setup().get();
        ViewGroup buttons = departments.findViewById(R.id.rlayout_new_notice);
        // The layout may be empty right after setup, so the test waits for buttons before reading
        // their names.
        Jobs.waitFor(() -> buttons.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            names.add(((Button) buttons.getChildAt(i)).getText().toString());
        }
        // Order matters, because the click below relies on button 0 being Accounts.
        assertEquals(List.of("Accounts", "Training"), names);
        buttons.getChildAt(0).performClick();
        assertEquals(Activity_new_Notice_Dept_Data_List.class.getName(), SheriffStatusTest.started(departments));

        Activity notices = Robolectric.buildActivity(Activity_new_Notice_Dept_Data_List.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_new_notice_data);
        // Two notices are expected for the first department, and row 1 is picked.
        assertEquals(2, SheriffStatusTest.rows(list));
        list.performItemClick(null, 1, 1);
        assertEquals(Activity_New_Notice_Submission_List.class.getName(), SheriffStatusTest.started(notices));

        Activity filing = Robolectric.buildActivity(Activity_New_Notice_Submission_List.class).setup().get();
        TextView subject = filing.findViewById(R.id.tv_subject);
        // The subject is filled after setup, so the test waits for it before entering the filing
        // details.
        Jobs.waitFor(() -> subject.getText().length() > 0);
        assertEquals("Notice 12", subject.getText().toString());
        ((EditText) filing.findViewById(R.id.ed_official_notice_no)).setText("ON-9");
        ((EditText) filing.findViewById(R.id.ed_almirah_no)).setText("A4");
        // File number, page, remarks and date are still empty, so submit must stop at the
        // all-fields alert.
        filing.findViewById(R.id.bt_submit).performClick();
        assertEquals("Must enter data on all fields", ApplyForSheriffTest.alert());
        ((EditText) filing.findViewById(R.id.ed_file_no)).setText("F-13");
        ((EditText) filing.findViewById(R.id.ed_page_no)).setText("2");
        ((EditText) filing.findViewById(R.id.ed_remarks)).setText("Filed in accounts");
        // GregorianCalendar months are zero-based, so month 2 is March and the upload date is 6
        // March 2024.
        SheriffStatusTest.pick(filing, R.id.bt_notice_upload_date, new GregorianCalendar(2024, 2, 6));
        // The reset keeps the confirmation read next from being mistaken for the all-fields alert.
        ShadowAlertDialog.reset();
        filing.findViewById(R.id.bt_submit).performClick();
        assertEquals("Are you sure want to submit?", ApplyForSheriffTest.alert());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button is what sends the filing.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the click posted before the test waits for the result.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until a dialog other than the confirmation is the latest one, which is the result
        // alert.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("Notice 12 filed as ON-9 in almirah A4", ApplyForSheriffTest.alert());
    }

    @Test
    public void filedNoticeIsRemovedWithADateAndRemarks() throws Exception {
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        // The started class is read and ignored here, because VCEventHeadTest already checks where
        // this button goes.
        role.findViewById(R.id.bt_delete_Notice).performClick();
        SheriffStatusTest.started(role);
        Activity departments = Robolectric.buildActivity(Activity_New_Notice.class).setup().get();
        ViewGroup buttons = departments.findViewById(R.id.rlayout_new_notice);
        Jobs.waitFor(() -> buttons.getChildCount() > 0);
        // Button 1 picks the second department, which is expected to hold a single filed notice.
        buttons.getChildAt(1).performClick();
        Activity notices = Robolectric.buildActivity(Activity_new_Notice_Dept_Data_List.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_new_notice_data);
        assertEquals(1, SheriffStatusTest.rows(list));
        list.performItemClick(null, 0, 0);

        Activity removal = Robolectric.buildActivity(Activity_New_Notice_Submission_List.class).setup().get();
        EditText official = removal.findViewById(R.id.ed_official_notice_no);
        // Reached from delete, the detail screen fills the existing official number, so the test
        // waits for it.
        Jobs.waitFor(() -> official.getText().length() > 0);
        assertEquals("ON-5", official.getText().toString());
        // Submitting without a removal date or remarks must alert.
        removal.findViewById(R.id.bt_submit).performClick();
        assertEquals("Must enter data on all fields", ApplyForSheriffTest.alert());
        // Month index 3 is April, so this picks 2 April 2024.
        SheriffStatusTest.pick(removal, R.id.bt_removal_date, new GregorianCalendar(2024, 3, 2));
        ((EditText) removal.findViewById(R.id.ed_remove_remarks)).setText("Superseded");
        ShadowAlertDialog.reset();
        removal.findViewById(R.id.bt_submit).performClick();
        assertEquals("Are you sure want to submit?", ApplyForSheriffTest.alert());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        // The date is shown as d-MMM-yyyy, so 2 April 2024 appears as 2-Apr-2024.
        assertEquals("Notice 21 removed on 2-Apr-2024: Superseded", ApplyForSheriffTest.alert());
    }

    /** The notice report's departments for a picked range, as the event head reaches them. */
    private static ViewGroup reportDepartments(Calendar from, Calendar to) throws Exception {
        // The helper builds its own role screen, so each caller starts from a fresh login and
        // screen.
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        role.findViewById(R.id.bt_notice_report).performClick();
        SheriffStatusTest.started(role);
        Activity range = Robolectric.buildActivity(Activity_Notice_Sel_Date_.class).setup().get();
        // Each end of the range is set through its own date button before the report is requested.
        SheriffStatusTest.pick(range, R.id.bt_select_from_date, from);
        SheriffStatusTest.pick(range, R.id.bt_select_to_date, to);
        range.findViewById(R.id.bt_get_report).performClick();
        // The report reuses the department screen that filing uses.
        assertEquals(Activity_New_Notice.class.getName(), SheriffStatusTest.started(range));
        Activity departments = Robolectric.buildActivity(Activity_New_Notice.class).setup().get();
        ViewGroup buttons = departments.findViewById(R.id.rlayout_new_notice);
        Jobs.waitFor(() -> buttons.getChildCount() > 0);
        // The layout is returned only after at least one button is present.
        return buttons;
    }

    @Test
    public void reportListsTheDepartmentsOfItsValidRowsOnly() throws Exception {
        // In January 2024 the first notice's row carries a status other than 1.
        ViewGroup buttons = reportDepartments(new GregorianCalendar(2024, 0, 1), new GregorianCalendar(2024, 0, 31));
        // Only Training is expected, so the other department is left out of the list rather than
        // shown.
        assertEquals(1, buttons.getChildCount());
        assertEquals("Training", ((Button) buttons.getChildAt(0)).getText().toString());
    }

    @Test
    public void reportRangeKeepsEachPickedDateOnItsOwnButton() throws Exception {
        // Month index 2 is March, so the range runs from 1 to 31 March 2024.
        ViewGroup buttons = reportDepartments(new GregorianCalendar(2024, 2, 1), new GregorianCalendar(2024, 2, 31));
        buttons.getChildAt(0).performClick();
        Activity notices = Robolectric.buildActivity(Activity_new_Notice_Dept_Data_List.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_new_notice_data);
        // The row count is read here but not asserted.
        SheriffStatusTest.rows(list);
        list.performItemClick(null, 0, 0);

        Activity report = Robolectric.buildActivity(Activity_New_Notice_Submission_List.class).setup().get();
        TextView subject = report.findViewById(R.id.tv_subject);
        Jobs.waitFor(() -> subject.getText().length() > 0);
        // From is set to two days back, then To is set, then From is picked again at one day back.
        // The checks below show that re-picking From leaves To alone and that From shows only its
        // last pick.
        SheriffStatusTest.pick(report, R.id.bt_select_from_date, SheriffStatusTest.daysAhead(-2));
        SheriffStatusTest.pick(report, R.id.bt_select_to_date, SheriffStatusTest.daysAhead(0));
        SheriffStatusTest.pick(report, R.id.bt_select_from_date, SheriffStatusTest.daysAhead(-1));
        // The buttons show dates as d-MMM-yyyy in English, for example 3-Mar-2024 for 3 March.
        SimpleDateFormat shown = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
        assertEquals(shown.format(SheriffStatusTest.daysAhead(-1).getTime()), ((Button) report.findViewById(R.id.bt_select_from_date)).getText().toString());
        assertEquals(shown.format(SheriffStatusTest.daysAhead(0).getTime()), ((Button) report.findViewById(R.id.bt_select_to_date)).getText().toString());
    }
}
