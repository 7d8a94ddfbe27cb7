package com.mitanor.distributor.FAQ;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.NewLookMenuTest;
import com.mitanor.R;
import com.mitanor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FAQ page (the menu's voice shortcut "FAQ"), whose visit is recorded (Faq_Insert) while a loading dialog holds the page. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void visitIsRecordedAndThePageShowsItsQuestionsAndAnswers() throws Exception {
        NewLookMenu menu = Screens.menu("11000001");
        // the welcome banner shows before the FAQ opens, so the FAQ's loading dialog is the latest one
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null));
        Intent faq = shadowOf(NewLookMenuTest.heard(menu, "FAQ")).getNextStartedActivity();
        assertEquals(HomeFaqActivity.class.getName(), faq.getComponent().getClassName());
        Activity page = Jobs.open(faq);
        Dialog loading = ShadowDialog.getLatestDialog();
        // the answer's listener dismisses the dialog and sets the Hindi font from the assets (a missing font throws)
        assertTrue(Jobs.waitFor(() -> !loading.isShowing()));
        assertEquals("Question 1, Answer 1, Question 2, Answer 2, Question 3, Answer 3, Question 4, Answer 4, Question 5, Answer 5, "
                + "Question 6, Answer 6, Question 7, Answer 7, Question 8, Answer 8, Question 9, Answer 9, Question 10, Answer 10, "
                + "Question 11, Answer 11", String.join(", ", Screens.texts((View) page.findViewById(R.id.ques1_faq).getParent())));
    }
}
