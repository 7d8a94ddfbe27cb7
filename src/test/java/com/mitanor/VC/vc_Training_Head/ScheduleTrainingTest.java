/*
 * Follows the training head from the list of pending prospect trainers to the details screen. That
 * screen needs a VC from a spinner, a venue, a date and a start time before it will schedule an
 * interview. Tapping a trainer produces the intent that opens the details screen. A submit made
 * before the date and time are set is refused by a toast, and only then are the pickers used. The
 * scheduling result arrives later and is awaited by its exact text.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The training head picks a prospect trainer and schedules the interview with a VC, date, time and venue. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTrainingTest {

    @Test
    public void trainerThenVcDateTimeAndVenueAreScheduled() throws Exception {
        Jobs.loggedIn("11000011");
        Activity pending = Robolectric.buildActivity(ScheduleTraining.class).setup().get();
        ListView trainers = pending.findViewById(R.id.list_trainer);
        assertEquals(2, rows(trainers));
        // Row 0, the first trainer, is the one that the details screen then names.
        tap(trainers, 0);
        Intent next = Jobs.next(pending);
        assertEquals(ScheduleTraining2_FillDetails.class.getName(), next.getComponent().getClassName());

        Activity details = Jobs.open(next);
        assertEquals("Prospect Trainer :Ravi (11000021)", ((TextView) details.findViewById(R.id.tv_trainername)).getText().toString());
        Spinner vcs = details.findViewById(R.id.spvc);
        // The VC spinner fills asynchronously, so it must hold two entries before position 1 is
        // chosen.
        Jobs.waitFor(() -> vcs.getCount() == 2);
        vcs.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((TextView) details.findViewById(R.id.edVenue)).setText("Delhi office");
        details.findViewById(R.id.btsubmit).performClick();
        assertEquals("Must enter all fields", ShadowToast.getTextOfLatestToast());

        pickDate(details, R.id.dob);
        details.findViewById(R.id.starttime).performClick();
        // The start-time field opens a TimePickerDialog, which is set to 10:30 and confirmed with
        // its positive button; idling the looper lets the chosen time reach the label.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, ((TextView) details.findViewById(R.id.tvfrom)).getText().toString().isEmpty());
        details.findViewById(R.id.btsubmit).performClick();
        // N21 and N62 are the ids the result uses for the chosen trainer and the chosen VC.
        Jobs.waitFor(() -> "Interview of N21 with N62 at Delhi office scheduled".equals(alert()));
        assertEquals("Interview of N21 with N62 at Delhi office scheduled", alert());
    }
}
