/*
 * Drives the trainer swap on one screen under Robolectric. After login, tapping the second class
 * fills a trainer list and a class-code label on the same activity. Tapping a trainer and
 * confirming the dialog then starts ShowMsg, and the test reads the message that screen displays.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The training head picks a class, then the trainer who takes it over. */
@RunWith(RobolectricTestRunner.class)
public class SwapTrainerTest {

    @Test
    public void classThenNewTrainerIsSwapped() throws Exception {
        Jobs.loggedIn("11000011");
        Activity swap = Robolectric.buildActivity(SwapTrainer1_Sel_Training.class).setup().get();
        ListView classes = swap.findViewById(R.id.list_training);
        assertEquals(2, rows(classes));
        // The second row is expected to be class C102, and both the label and the final message
        // name it.
        tap(classes, 1);
        ListView trainers = swap.findViewById(R.id.list_trainer);
        assertEquals(2, rows(trainers));
        assertEquals("Class Code: C102", ((TextView) swap.findViewById(R.id.exttvroster_classcode)).getText().toString());
        tap(trainers, 0);
        // Confirming with the positive button is what starts the next screen; the expected message
        // names the class and both trainer codes.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent next = Jobs.next(swap);
        assertEquals(ShowMsg.class.getName(), next.getComponent().getClassName());
        assertEquals("Class C102: trainer N22 swapped for N71", ((TextView) Jobs.open(next).findViewById(R.id.tvmsg)).getText().toString());
    }
}
