package com.mitanor.new_guest_registration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.distributor.Account.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload the missing registration documents of user 11000054 (NewLookMenu when onlinedoc_status_ is 0 → PhaseDocUpload → WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhaseDocUploadTest {

    @Test
    public void theFilledFormOpensAndThePickedDocumentIsUploaded() throws Exception {
        Intent next = shadowOf(Screens.menu("11000054")).getNextStartedActivity();
        assertEquals(PhaseDocUpload.class.getName(), next.getComponent().getClassName());
        PhaseDocUpload upload = (PhaseDocUpload) Jobs.open(next);
        assertTrue(Jobs.waitFor(() -> upload.docLink.length() > 0));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.bt_view_download).getVisibility());
        upload.findViewById(R.id.bt_view_download).performClick();
        Intent form = shadowOf(upload).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://docs.portal.example/forms/11000054/application.pdf", form.getStringExtra("doc_url"));

        upload.findViewById(R.id.btworkallotsubmit).performClick();
        assertEquals("Must select attachment", messages().get(0));
        upload.findViewById(R.id.imageButton_single).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Steps.pick(upload);
        upload.findViewById(R.id.btworkallotsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().size() == 3));
        assertEquals("Document of 11000054 updated", messages().get(2));
    }
}
