/*
 * Walks the recapture flow of a VC head. ReCaptureImage_Id takes a member id, and a known id leads
 * to RecaptureImage, which shows the member's name and reference number. That screen takes a
 * camera photo and uploads it. An unknown id gets the server's message and starts nothing, and an
 * id of only a space is refused at once.
 */
package com.mitanor.VC.ReCaptureImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A VC head looks up a member by id, takes a new photo and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class RecaptureImageTest {

    /**
     * Every test runs as user 11000014, whose home screen in VcHeadsMenuTest carries the recapture
     * button.
     */
    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000014");
    }

    private static Activity lookUp(String id) {
        Activity screen = Robolectric.buildActivity(ReCaptureImage_Id.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_id)).setText(id);
        screen.findViewById(R.id.bt_Submit).performClick();
        return screen;
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void idThenPhotoIsUploaded() throws Exception {
        Intent next = Jobs.next(lookUp("11000051"));
        assertEquals(RecaptureImage.class.getName(), next.getComponent().getClassName());
        Activity photo = Jobs.open(next);
        assertEquals("Neha Singh", ((TextView) photo.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5150", ((TextView) photo.findViewById(R.id.tv_ref_no)).getText().toString());
        // Submitting before any photo is taken is refused with an alert.
        photo.findViewById(R.id.btimgsubmit).performClick();
        assertEquals("Please capture the photo first...", alert());

        // the device keeps the app's external files under external storage, which the file provider's paths name
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(photo.getExternalFilesDir(null).toPath());
        photo.findViewById(R.id.imgbutbdverify).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivity();
        // The camera answers OK with no data. The photo itself is the file written next, named
        // after the reference number 5150 shown above.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        try (FileOutputStream out = new FileOutputStream(new File(photo.getExternalFilesDir(null), "5150-North.jpg"))) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small but valid picture to
            // upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo.findViewById(R.id.btimgsubmit).performClick();
        TextView percentage = photo.findViewById(R.id.txtPercentage);
        // The percentage text is filled while the upload runs, so it is polled before the final
        // alert is read.
        Jobs.waitFor(() -> percentage.getText().length() > 0);
        assertEquals("The file has been uploaded", alert());
    }

    @Test
    public void unknownIdShowsTheServersMessageAndEmptyIdSendsNothing() throws Exception {
        Activity screen = lookUp("11000099");
        // The server's answer arrives after the click, so the alert is awaited.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No VC found for id 11000099", alert());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // An id of only a space counts as empty and is refused without waiting.
        lookUp(" ");
        assertEquals("Please enter your id first...", alert());
    }
}
