/*
 * Checks that a video affidavit is approved only once a remark is typed. Picking a list row shows
 * the approve/reject panel with the applicant's name and id, an empty remark raises an alert, and
 * a filled remark leads to a dialog whose title reports the update.
 */
package com.mitanor.vc_event_head;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC event head approves a new distributor's video affidavit with a remark. */
@RunWith(RobolectricTestRunner.class)
public class VideoAffidavitTest {

    @Test
    public void affidavitIsApprovedOnlyWithARemark() throws Exception {
        Jobs.loggedIn("11000016");
        Activity approvals = Robolectric.buildActivity(VideoAffidavitApprovalList.class).setup().get();
        ListView list = approvals.findViewById(R.id.list_video_approval);
        assertEquals(2, SheriffStatusTest.rows(list));
        // Clicking row 1 must make the panel visible and fill the name with the id in brackets.
        list.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.rlayout_approve_reject).getVisibility());
        assertEquals("Pooja Rani(11000032)", ((TextView) approvals.findViewById(R.id.show_id_name)).getText().toString());

        approvals.findViewById(R.id.button_approve).performClick();
        assertEquals("Must Enter Remarks", ApplyForSheriffTest.alert());
        // The reset lets the wait below see only the dialog raised by the second approve.
        ShadowAlertDialog.reset();
        ((EditText) approvals.findViewById(R.id.ed_vc_Remark)).setText("clear video");
        approvals.findViewById(R.id.button_approve).performClick();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The title expects 'clear video' to come back as 'clear_video', so the space in the
        // remark is replaced along the way.
        assertEquals("Affidavit 502 marked 1/1: clear_video", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
