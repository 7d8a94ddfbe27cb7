package com.mitanor.new_guest_registration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.Account.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: upload the missing registration documents (NewLookMenu when onlinedoc_status_ is 0 → PhaseDocUpload → WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhaseDocUploadTest {

    @Test
    public void theFilledFormOpensAndThePickedDocumentIsUploaded() throws Exception {
        Jobs.distributor().edit().putString("onlinedoc_status_", "0").commit();
        PhaseDocUpload upload = Robolectric.buildActivity(PhaseDocUpload.class).setup().get();
        assertTrue(Jobs.waitFor(() -> upload.docLink.length() > 0));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.bt_view_download).getVisibility());
        upload.findViewById(R.id.bt_view_download).performClick();
        Intent form = shadowOf(upload).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://docs.portal.example/forms/11000001/application.pdf", form.getStringExtra("doc_url"));

        upload.findViewById(R.id.btworkallotsubmit).performClick();
        assertEquals("Must select attachment", messages().get(0));
        upload.findViewById(R.id.imageButton_single).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Steps.pick(upload);
        upload.findViewById(R.id.btworkallotsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().size() == 3));
        assertEquals("Document of 11000001 updated", messages().get(2));
    }
}
