/*
 * Exercises task allocation from the sheriff list to the submit screen. It checks the stored
 * sheriff id, the all-fields and start-date-first alerts, the final update alert, and the end-date
 * picker's lower bound. Both tests build the submit screen directly and wait for the dialog shown
 * at setup to close before touching any field. Dates are chosen relative to today with daysAhead,
 * so the checks hold on any day the tests run.
 */
package com.mitanor.vc_event_head.task_allocation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The VC event head allocates a task (dates, name, description) to one of the selected sheriffs. */
@RunWith(RobolectricTestRunner.class)
public class TaskAllocationTest {

    @Test
    public void taskIsAllocatedToThePickedSheriffOnceEveryFieldIsFilled() throws Exception {
        Jobs.loggedIn("11000016");
        Activity sheriffs = Robolectric.buildActivity(TaskAllocation.class).setup().get();
        ListView list = sheriffs.findViewById(R.id.lv_sheriff_selection);
        assertEquals(2, SheriffStatusTest.rows(list));
        // Row 0 is picked, and its sheriff id must be saved in preferences before the submit
        // screen is built.
        list.performItemClick(null, 0, 0);
        assertEquals(TaskAllocationSubmit.class.getName(), SheriffStatusTest.started(sheriffs));
        assertEquals("N11000002", AppUtils.getPreferences(sheriffs).getString("st_selected_sheriff_nid", ""));

        Activity task = Robolectric.buildActivity(TaskAllocationSubmit.class).setup().get();
        // A dialog is showing after setup, and the fields are touched only once it closes.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) task.findViewById(R.id.edit_task_name)).setText("Stock audit");
        task.findViewById(R.id.bt_task_allocation_submission).performClick();
        // Only the name is filled, so submit must stop at the all-fields alert.
        assertEquals("Must fill all fields!!!", ApplyForSheriffTest.alert());
        ShadowAlertDialog.reset();
        // Opening the end date before any start date must alert instead of showing a picker.
        task.findViewById(R.id.bt_task_end_date).performClick();
        assertEquals("Please select from date first!!!", ApplyForSheriffTest.alert());
        // A start two days ahead and an end four days ahead keep the end after the start.
        SheriffStatusTest.pick(task, R.id.bt_task_start_date, SheriffStatusTest.daysAhead(2));
        SheriffStatusTest.pick(task, R.id.bt_task_end_date, SheriffStatusTest.daysAhead(4));
        // The reset makes the final alert read fresh, not the earlier start-date alert.
        ShadowAlertDialog.reset();
        ((EditText) task.findViewById(R.id.edit_task_description)).setText("Count all items");
        task.findViewById(R.id.bt_task_allocation_submission).performClick();
        assertEquals("Task Stock audit updated: Count all items", ApplyForSheriffTest.alert());
    }

    @Test
    public void endDatePickerStartsAtTheStartDateChosenLast() throws Exception {
        Jobs.loggedIn("11000016");
        Activity sheriffs = Robolectric.buildActivity(TaskAllocation.class).setup().get();
        ListView list = sheriffs.findViewById(R.id.lv_sheriff_selection);
        assertEquals(2, SheriffStatusTest.rows(list));
        list.performItemClick(null, 0, 0);
        Activity task = Robolectric.buildActivity(TaskAllocationSubmit.class).setup().get();
        // Here the wait's result is asserted, so a dialog that never closes fails the test at this
        // line.
        assertTrue(Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        SheriffStatusTest.pick(task, R.id.bt_task_start_date, SheriffStatusTest.daysAhead(2));
        SheriffStatusTest.pick(task, R.id.bt_task_end_date, SheriffStatusTest.daysAhead(4));
        // The start moves to six days ahead after the end was already set, and the end picker's
        // minimum must follow this later start.
        SheriffStatusTest.pick(task, R.id.bt_task_start_date, SheriffStatusTest.daysAhead(6));
        task.findViewById(R.id.bt_task_end_date).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The minimum must be later than five days ahead. That holds only if it moved to the
        // six-day start, and not if it stayed at the two-day start or the four-day end.
        assertTrue(end.getDatePicker().getMinDate() > SheriffStatusTest.daysAhead(5).getTimeInMillis());
    }
}
