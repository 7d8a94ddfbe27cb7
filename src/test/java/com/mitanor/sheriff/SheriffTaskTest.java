/*
 * Covers the sheriff's task list and task report for user 11000002, each reached from the role
 * screen and then set up directly. The list flow picks a task, sets a status and a description,
 * submits, and opens the task's log dialog. The report flow checks that a to date needs a from
 * date, that the to picker takes its minimum from the latest from date, and that rows open their
 * own logs after a pause-and-resume and after a log dialog is closed. search and searched share
 * one query, 1 to 28 January 2024 with status index 1, and logOf reads the first remarks of a
 * row's log.
 */
package com.mitanor.sheriff;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskList;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskListSubmit;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sheriff's task list (update a task's status, see its log) and task report, from the sheriff's role screen. */
@RunWith(RobolectricTestRunner.class)
public class SheriffTaskTest {

    /**
     * Logs in, then builds the role screen; each test calls this first, so every run starts from a
     * fresh login and a fresh screen.
     */
    private static Activity role() throws Exception {
        Jobs.loggedIn("11000002");
        Activity role = Robolectric.buildActivity(SheriffResponsibilities.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return role;
    }

    @Test
    public void sheriffMarksATaskCompletedAndSeesItsLog() throws Exception {
        Activity role = role();
        role.findViewById(R.id.bt_sheriff_task_list).performClick();
        assertEquals(SheriffTaskList.class.getName(), SheriffStatusTest.started(role));

        Activity tasks = Robolectric.buildActivity(SheriffTaskList.class).setup().get();
        ListView list = tasks.findViewById(R.id.lv_sheriff_task_list);
        // Two tasks are expected; the one at position 1 is the task submitted below.
        assertEquals(2, SheriffStatusTest.rows(list));
        // With a null view, position 1 and id 1 go straight to the list's item listener.
        list.performItemClick(null, 1, 1);
        assertEquals(SheriffTaskListSubmit.class.getName(), SheriffStatusTest.started(tasks));

        Activity submit = Robolectric.buildActivity(SheriffTaskListSubmit.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The loading dialog is closed before this reset, so alert can read only what the
        // submission raises.
        ShadowAlertDialog.reset();
        ((Spinner) submit.findViewById(R.id.spinner_task_status)).setSelection(1);
        // Spinner selection callbacks are posted, not called at once; idling delivers the status
        // change before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) submit.findViewById(R.id.edit_sheriff_task_list_description)).setText("Checked both classes");
        submit.findViewById(R.id.bt_sheriff_task_list_submission).performClick();
        // The answer names the task at row 1 and repeats the typed description.
        assertEquals("Task Training attendance audit updated: Checked both classes", ApplyForSheriffTest.alert());

        submit.findViewById(R.id.bt_task_log_show).performClick();
        // The log opens in a dialog, and its list view is looked up only once that dialog holds
        // it.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_log) != null);
        ListView log = ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_log);
        assertEquals(2, SheriffStatusTest.rows(log));
        // Log rows are maps; the remark text sits under the key remarks_.
        assertEquals("Description: Task 32 allotted", ((Map<?, ?>) log.getAdapter().getItem(0)).get("remarks_"));
    }

    @Test
    public void reportNeedsDatesAndStatusThenListsTheTasks() throws Exception {
        Activity role = role();
        role.findViewById(R.id.bt_sheriff_task_report).performClick();
        assertEquals(SheriffTaskReport.class.getName(), SheriffStatusTest.started(role));

        Activity report = Robolectric.buildActivity(SheriffTaskReport.class).setup().get();
        report.findViewById(R.id.bt_sheriff_task_to_date).performClick();
        // With no from date chosen, the to-date button gives this alert instead of opening a
        // picker.
        assertEquals("Please select from date first!!!", ApplyForSheriffTest.alert());
        search(report);
    }

    @Test
    public void toDatePickerStartsAtTheFromDateChosenLast() throws Exception {
        role().findViewById(R.id.bt_sheriff_task_report).performClick();
        Activity report = Robolectric.buildActivity(SheriffTaskReport.class).setup().get();
        // From 1 January, to 28 January, then from moved to 15 January.
        SheriffStatusTest.pick(report, R.id.bt_sheriff_task_from_date, new GregorianCalendar(2024, 0, 1));
        SheriffStatusTest.pick(report, R.id.bt_sheriff_task_to_date, new GregorianCalendar(2024, 0, 28));
        SheriffStatusTest.pick(report, R.id.bt_sheriff_task_from_date, new GregorianCalendar(2024, 0, 15));
        report.findViewById(R.id.bt_sheriff_task_to_date).performClick();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The to picker, reopened after the from date moved, must start at midnight of 15 January,
        // not at the 1 January set when it was first opened.
        assertEquals(new GregorianCalendar(2024, 0, 15).getTimeInMillis(), to.getDatePicker().getMinDate());
    }

    /** The task report of January 2024 for all statuses, opened from the role screen and searched; its list has 2 rows. */
    private static ActivityController<SheriffTaskReport> searched() throws Exception {
        role().findViewById(R.id.bt_sheriff_task_report).performClick();
        // The controller is returned instead of the activity, so callers can drive the report's
        // lifecycle afterwards.
        ActivityController<SheriffTaskReport> controller = Robolectric.buildActivity(SheriffTaskReport.class).setup();
        search(controller.get());
        return controller;
    }

    /** Searches January 2024 for all statuses on the report screen; its list has 2 rows. */
    private static void search(Activity report) throws Exception {
        SheriffStatusTest.pick(report, R.id.bt_sheriff_task_from_date, new GregorianCalendar(2024, 0, 1));
        SheriffStatusTest.pick(report, R.id.bt_sheriff_task_to_date, new GregorianCalendar(2024, 0, 28));
        ((Spinner) report.findViewById(R.id.spinner_task_status_report)).setSelection(1);
        // Runs the posted status selection before the search click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.bt_sheriff_task_search).performClick();
        // Two rows; the other tests show row 0 opens Task 31's log and row 1 opens Task 32's.
        assertEquals(2, SheriffStatusTest.rows(report.findViewById(R.id.lv_sheriff_task_report)));
    }

    /** The remarks of the first row of the task log that tapping the report's row opens. */
    private static String logOf(ListView report, int row) throws Exception {
        // The row number serves as both position and id.
        report.performItemClick(null, row, row);
        // Wrapped in assertTrue, so a log that never appears fails here and not as a null list on
        // the next line.
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_log) != null));
        ListView log = ShadowDialog.getLatestDialog().findViewById(R.id.lv_task_log);
        return String.valueOf(((Map<?, ?>) log.getAdapter().getItem(0)).get("remarks_"));
    }

    @Test
    public void reportRowOpensItsLogAfterTheAppWasLeftAndResumed() throws Exception {
        ActivityController<SheriffTaskReport> report = searched();
        // Pause, stop, restart, start and resume the report; a row tapped afterwards must still
        // open its own task's log.
        report.pause().stop().restart().start().resume();
        assertEquals("Description: Task 32 allotted", logOf(report.get().findViewById(R.id.lv_sheriff_task_report), 1));
    }

    @Test
    public void reportKeepsItsRowsBehindAndAfterATaskLog() throws Exception {
        ListView list = searched().get().findViewById(R.id.lv_sheriff_task_report);
        assertEquals("Description: Task 31 allotted", logOf(list, 0));
        // Back closes the log dialog; row 1 must still hold the second task afterwards and open
        // Task 32's log.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals("Training attendance audit", ((Map<?, ?>) list.getAdapter().getItem(1)).get("task_name_"));
        assertEquals("Description: Task 32 allotted", logOf(list, 1));
    }
}
