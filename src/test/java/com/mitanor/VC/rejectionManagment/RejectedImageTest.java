/*
 * Drives the rejected-application flow end to end under Robolectric. A distributor session is set
 * up, then the id screen first refuses an empty id and, once given one, produces an intent for the
 * upload screen. The upload screen is opened from that same intent, so it receives what the id
 * screen passed on. It shows the applicant's name and reference, and after an image is picked and
 * saved the test polls the recorded messages for the update notice.
 */
package com.mitanor.VC.rejectionManagment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.Account.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.distributor.Account.Steps.messages;
import static com.mitanor.distributor.Account.Steps.press;
import static com.mitanor.distributor.Account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Re-upload a rejected registration image (RejectionManagmentSelData → RejectedImageUpload; nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class RejectedImageTest {

    @Test
    public void theRejectedApplicationIsFoundAndItsNewImageUploaded() throws Exception {
        Jobs.distributor();
        Activity find = Robolectric.buildActivity(RejectionManagmentSelData.class).setup().get();
        find.findViewById(R.id.bt_Submit).performClick();
        // The empty-id refusal is expected as the first recorded message, so it has to be
        // triggered before the id is typed.
        assertEquals("Please enter your id first...", messages().get(0));
        type(find, R.id.edit_id, "R300");
        Intent next = press(find, R.id.bt_Submit);
        assertEquals(RejectedImageUpload.class.getName(), next.getComponent().getClassName());

        Activity upload = Jobs.open(next);
        assertEquals("Ravi Kumar", ((TextView) upload.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("R300", ((TextView) upload.findViewById(R.id.tv_ref_no)).getText().toString());
        upload.findViewById(R.id.imgbutbdverify).performClick();
        Steps.pick(upload);
        upload.findViewById(R.id.bt_Save).performClick();
        // Saving completes asynchronously, so the notice is polled for rather than read at once;
        // the assertion fails if waitFor gives up before the message appears.
        assertTrue(Jobs.waitFor(() -> messages().contains("Document of 11000077 updated")));
    }
}
