/*
 * Loads ViewMyProfile and reads its public lists fieldViews, editTexts and linkViews directly. The
 * distributor's profile builds one label-and-text pair per field in editTextContainer and one link
 * per document in imgDocContainer, here two of each. The second test runs a full stop and restart,
 * then checks that the reload leaves two children per container rather than adding more. The third
 * test uses unknown ID 11000099 and expects an "Invalid token" alert with an empty field
 * container.
 */
package com.mitanor.profile;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View my profile (menu Profile → ViewMyProfile), its fields and document links from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewMyProfileTest {

    @Test
    public void showsEachFieldDecodedAndALinkPerDocument() throws Exception {
        Jobs.distributor();
        ViewMyProfile screen = Robolectric.buildActivity(ViewMyProfile.class).setup().get();
        LinearLayout fields = screen.findViewById(R.id.editTextContainer);
        LinearLayout links = screen.findViewById(R.id.imgDocContainer);
        // The wait is on the link count only. The field count is then read without waiting, so the
        // fields must already be in place once both links are.
        assertTrue(Jobs.waitFor(() -> links.getChildCount() == 2));
        assertEquals(2, fields.getChildCount());
        assertEquals("Name", screen.fieldViews.get(0).getText().toString());
        assertEquals("Asha Verma", screen.editTexts.get(0).getText().toString());
        assertEquals("9876543210", screen.editTexts.get(1).getText().toString());
        // Links are labelled "View" plus the document's name, in the order the documents came.
        assertEquals("View PAN", screen.linkViews.get(0).getText().toString());
        assertEquals("View Pic", screen.linkViews.get(1).getText().toString());
        // The PAN link opens a dialog that shows this document in its WebView while the image view
        // stays gone.
        screen.linkViews.get(0).performClick();
        android.app.Dialog pan = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.VISIBLE, pan.findViewById(R.id.wv_profile_doc).getVisibility());
        assertEquals(android.view.View.GONE, pan.findViewById(R.id.img_profile_doc).getVisibility());
    }

    @Test
    public void comingBackToTheScreenShowsEachFieldAndLinkOnce() throws Exception {
        Jobs.distributor();
        ActivityController<ViewMyProfile> shown = Robolectric.buildActivity(ViewMyProfile.class).setup();
        ViewMyProfile screen = shown.get();
        LinearLayout links = screen.findViewById(R.id.imgDocContainer);
        assertTrue(Jobs.waitFor(() -> links.getChildCount() == 2));
        // The whole pause-stop-restart-start-resume cycle runs, which is the path a return to the
        // screen takes.
        shown.pause().stop().restart().start().resume();
        // The progress dialog closing marks the end of the reload, so the children are counted
        // only after that.
        assertTrue(Jobs.waitFor(() -> !screen.progressDialog.isShowing()));
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.editTextContainer)).getChildCount());
        assertEquals(2, links.getChildCount());
    }

    @Test
    public void anUnknownIdGetsTheRefusalAndNoFields() throws Exception {
        Jobs.loggedIn("11000099");
        ViewMyProfile screen = Robolectric.buildActivity(ViewMyProfile.class).setup().get();
        assertTrue(Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid token", shadowOf(alert).getMessage().toString());
        // After the refusal no field row is built at all.
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.editTextContainer)).getChildCount());
    }
}
