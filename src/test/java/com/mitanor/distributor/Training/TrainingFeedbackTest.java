/*
 * Checks training feedback. The program list opens a confirmation for the chosen class and then a
 * question list, which must be rated in full before the save goes through and the flow ends on the
 * menu. An account with no classes gets a message screen whose back button and back menu item lead
 * to HomeTrainingActivity. answer reads the latest androidx dialog's message before pressing one
 * of its buttons. rate selects a question row and reports a star rating through the rating bar's
 * listener.
 */
package com.mitanor.distributor.Training;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static com.mitanor.distributor.pohistory.PoHistoryTest.rows;
import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Training feedback, from the menu's "Training Feedback". */
@RunWith(RobolectricTestRunner.class)
public class TrainingFeedbackTest {

    /** Presses the positive button of the latest (androidx) dialog; its message first. */
    private static String answer(int button) {
        // The cast expects the latest dialog to be an androidx AlertDialog. The save flow waits
        // for one before it calls this helper.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog with no message view gives an empty string, so buttons can be pressed on
        // dialogs that show no message.
        String text = message == null ? "" : message.getText().toString();
        dialog.getButton(button).performClick();
        return text;
    }

    private static void rate(Activity screen, ListView questions, int i, float stars) {
        shadowOf(questions).performItemClick(i);
        RatingBar bar = screen.findViewById(R.id.ratingBar1);
        bar.setRating(stars);
        // The listener is called with fromUser true so the screen's handler records the rating for
        // the row just clicked.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void aClassIsRatedQuestionByQuestionAndTheFeedbackSent() throws Exception {
        Jobs.distributor();
        Activity feedback = Robolectric.buildActivity(TrainingFeedBack_ProgramList.class).setup().get();
        ListView programs = rows(feedback, R.id.listprograms);
        assertEquals(2, programs.getAdapter().getCount());
        shadowOf(programs).performItemClick(0);
        // The dialog opened by the program click is accepted, and after that the question list is
        // expected to fill.
        answer(DialogInterface.BUTTON_POSITIVE);
        ListView questions = feedback.findViewById(R.id.listquestions);
        Jobs.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        assertEquals("Was the venue comfortable?", cell(questions, 1, R.id.qname123));
        // Saving before any rating gives this alert.
        assertEquals("Please mark feedback for all questions", alertAfter(() -> feedback.findViewById(R.id.btsaveicon).performClick()));

        rate(feedback, questions, 0, 4);
        rate(feedback, questions, 1, 5);
        feedback.findViewById(R.id.btsaveicon).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The confirmation and the final alert are separate dialogs. The wait holds until a
        // different AlertDialog is the latest, and that dialog's message is the thank-you.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Thank You For Your FeedBack", answer(DialogInterface.BUTTON_POSITIVE));
        // Dismissing the thank-you alert leads to the menu.
        assertEquals(NewLookMenu.class.getName(), Jobs.next(feedback).getComponent().getClassName());
    }

    @Test
    public void withoutClassesToRateTheMessageLeadsToTheTrainingHome() throws Exception {
        // Logging in as 11000002 instead of the distributor gives an account that has no classes
        // to rate.
        Jobs.loggedIn("11000002");
        Activity feedback = Robolectric.buildActivity(TrainingFeedBack_ProgramList.class).setup().get();
        // With nothing to rate, the program list starts the message screen straight away.
        Activity message = Jobs.open(Jobs.next(feedback));
        assertEquals("No Data Available", ((TextView) message.findViewById(R.id.txtMsg)).getText().toString());
        message.findViewById(R.id.btback).performClick();
        assertEquals(HomeTrainingActivity.class.getName(), Jobs.next(message).getComponent().getClassName());
    }

    @Test
    public void theMessagesBackItemOpensOnlyTheTrainingHome() throws Exception {
        Jobs.loggedIn("11000002");
        Activity message = Jobs.open(Jobs.next(Robolectric.buildActivity(TrainingFeedBack_ProgramList.class).setup().get()));
        shadowOf(message).clickMenuItem(R.id.action_back);
        assertEquals(HomeTrainingActivity.class.getName(), Jobs.next(message).getComponent().getClassName());
        // Nothing is started after the home intent, so the menu item leads to that one screen
        // only.
        assertEquals(null, shadowOf(message).getNextStartedActivity());
    }
}
