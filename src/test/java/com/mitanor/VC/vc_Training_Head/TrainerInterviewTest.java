/*
 * Walks the trainer interview flow. interview() logs in, picks a pending trainer and a language in
 * a dialog, follows the intent into TrainerInterviewActivity and waits until the first question
 * group's name appears. score() types marks into one question row, and saved() follows the final
 * intent to ShowMsg and returns its text. The tests step through groups with btNext, whose label
 * reads Submit on the last group, and check the total and status in the closing message.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The training head interviews a pending trainer, one group of questions after another, and saves the marks. */
@RunWith(RobolectricTestRunner.class)
public class TrainerInterviewTest {

    /**
     * Sets the marks on the edScore field of a row view the adapter builds afresh, passing null so
     * nothing is recycled; the asserts after each call rely on the adapter taking up that text, as
     * with the toast and the achieved-marks label.
     */
    private static void score(ListView list, int row, String marks) {
        ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.edScore)).setText(marks);
    }

    /** Picks the pending trainer of row, in the language of button (English positive, Hindi negative), and opens the interview once its questions have come. */
    private static Activity interview(int row, int language) throws Exception {
        Jobs.loggedIn("11000011");
        Activity pending = Robolectric.buildActivity(PendingInterviewActivity.class).setup().get();
        ListView trainers = pending.findViewById(R.id.list_training);
        assertEquals(2, rows(trainers));
        tap(trainers, row);
        press(language);
        Intent next = Jobs.next(pending);
        assertEquals(TrainerInterviewActivity.class.getName(), next.getComponent().getClassName());
        Activity interview = Jobs.open(next);
        TextView category = interview.findViewById(R.id.tvmainCat);
        // Questions arrive after the activity opens, so the group label is polled until it has
        // text; callers read the lists only after that.
        Jobs.waitFor(() -> category.getText().length() > 0);
        return interview;
    }

    private static String saved(Activity interview) throws Exception {
        Intent done = Jobs.next(interview);
        assertEquals(ShowMsg.class.getName(), done.getComponent().getClassName());
        return ((TextView) Jobs.open(done).findViewById(R.id.tvmsg)).getText().toString();
    }

    @Test
    public void interviewOfASingleGroupIsSubmittedFromItsFirstPage() throws Exception {
        Activity interview = interview(0, AlertDialog.BUTTON_POSITIVE);
        Button nextButton = interview.findViewById(R.id.btNext);
        assertEquals("Submit", nextButton.getText().toString());
        ListView questions = interview.findViewById(R.id.list_training);
        // Only the first question is scored here, and the first click leaves Knowledge on screen;
        // scoring the second row with 4 then saves 7 + 4 = 11 marks.
        score(questions, 0, "7");
        nextButton.performClick();
        assertEquals("Knowledge", ((TextView) interview.findViewById(R.id.tvmainCat)).getText().toString());
        score(questions, 1, "4");
        nextButton.performClick();
        assertEquals("Interview of N21 saved: 11 marks, status 1", saved(interview));
    }

    @Test
    public void pendingTrainerIsScoredGroupByGroupAndSaved() throws Exception {
        Activity interview = interview(1, AlertDialog.BUTTON_POSITIVE);
        ListView questions = interview.findViewById(R.id.list_training);
        TextView category = interview.findViewById(R.id.tvmainCat);
        assertEquals("Knowledge", category.getText().toString());
        assertEquals("Pass Marks: 5", ((TextView) interview.findViewById(R.id.tvPassMarks)).getText().toString());
        Button nextButton = interview.findViewById(R.id.btNext);
        // A score of 12 is refused with a toast, and the next click stays on Knowledge, so a
        // refused score keeps the group from advancing.
        score(questions, 0, "12");
        assertEquals("Must enter valid score", ShadowToast.getTextOfLatestToast());
        nextButton.performClick();
        assertEquals("Knowledge", category.getText().toString());
        score(questions, 0, "8");
        // The achieved marks follow the typed 8, above the pass mark of 5, and the click moves on
        // to Speaking; 8 + 6 then gives 14 marks with status 1.
        assertEquals("Achieved Marks: 8 ", ((TextView) interview.findViewById(R.id.tvAchieveMarks)).getText().toString());
        nextButton.performClick();
        assertEquals("Speaking", category.getText().toString());
        assertEquals("Submit", nextButton.getText().toString());
        score(questions, 0, "6");
        nextButton.performClick();
        assertEquals("Interview of N22 saved: 14 marks, status 1", saved(interview));
    }

    @Test
    public void hindiPickedForThePendingTrainerIsTheInterviewLanguage() throws Exception {
        Activity interview = interview(0, AlertDialog.BUTTON_NEGATIVE);
        // The negative button picks Hindi, and the choice is kept under the sellanguage
        // preference.
        assertEquals("hindi", AppUtils.getPreferences(interview).getString("sellanguage", ""));
    }

    @Test
    public void lastGroupBelowItsPassMarkIsSavedAsFailed() throws Exception {
        Activity interview = interview(1, AlertDialog.BUTTON_POSITIVE);
        ListView questions = interview.findViewById(R.id.list_training);
        Button nextButton = interview.findViewById(R.id.btNext);
        score(questions, 0, "8");
        nextButton.performClick();
        // 8 on Knowledge and 3 on Speaking give 11 marks, and the test name ties status 2 to the
        // last group falling below its pass mark.
        score(questions, 0, "3");
        nextButton.performClick();
        assertEquals("Interview of N22 saved: 11 marks, status 2", saved(interview));
    }
}
