/*
 * Checks two list-and-dialog screens of the training head that share one path, captured in decide.
 * That path builds the screen, expects two rows, taps a row, presses a dialog button, follows the
 * started intent to ShowMsg and returns its message. The tests then match that message against the
 * row and button they chose.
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

/** The training head approves or rejects a trainer, and closes a class's registration. */
@RunWith(RobolectricTestRunner.class)
public class TrainerApprovalTest {

    /**
     * Any screen passed in must keep its list under list_training and end in ShowMsg, or the
     * asserts inside fail before any message is returned.
     */
    private static String decide(Class<? extends Activity> screen, int row, int button) throws Exception {
        Activity list = Robolectric.buildActivity(screen).setup().get();
        ListView rows = list.findViewById(R.id.list_training);
        assertEquals(2, rows(rows));
        tap(rows, row);
        press(button);
        Intent next = Jobs.next(list);
        assertEquals(ShowMsg.class.getName(), next.getComponent().getClassName());
        return ((TextView) Jobs.open(next).findViewById(R.id.tvmsg)).getText().toString();
    }

    @Test
    public void approveAndRejectSendTheirDecisionForTheTappedTrainer() throws Exception {
        Jobs.loggedIn("11000011");
        // Positive on the second row yields decision 0 for T2, and negative on the first yields
        // decision 1 for T1, so the button picks the decision and the row picks the request.
        assertEquals("Request T2 decision 0 saved", decide(TrainerApproval.class, 1, AlertDialog.BUTTON_POSITIVE));
        assertEquals("Request T1 decision 1 saved", decide(TrainerApproval.class, 0, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void closingARegistrationNamesTheTappedClass() throws Exception {
        Jobs.loggedIn("11000011");
        assertEquals("Registration of class C102 closed", decide(CloseRegistration.class, 1, AlertDialog.BUTTON_POSITIVE));
    }
}
