package com.mitanor.distributor.FAQ;

import android.app.Dialog;

import com.mitanor.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Job 60: the FAQ page, whose visit is recorded (Faq_Insert) while a loading dialog holds the page. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void visitIsRecordedAndThePageIsReleased() throws Exception {
        Jobs.distributor();
        Robolectric.buildActivity(HomeFaqActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // the answer's listener dismisses the dialog and sets the Hindi font from the assets (a missing font throws)
        assertTrue(Jobs.waitFor(() -> !loading.isShowing()));
    }
}
