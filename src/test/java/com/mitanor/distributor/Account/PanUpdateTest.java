/*
 * Follows a PAN update from the form to the photo upload. The form waits for the loaded name,
 * refuses two invalid numbers, and then asks for confirmation of a valid one before starting
 * PanImageUpload. On that screen the local photograph helper plays the camera, checking that the
 * photo is written in the app's own files through the FileProvider rather than in the shared
 * Pictures folder, and the upload ends with a message that names the PAN and the holder.
 */
package com.mitanor.distributor.Account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.mitanor.distributor.Account.Steps.messages;
import static com.mitanor.distributor.Account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update the PAN (menu PAN Update → PanFormActivity → PanImageUpload). */
@RunWith(RobolectricTestRunner.class)
public class PanUpdateTest {

    @Test
    public void panIsCheckedThenItsPhotoUploadedAndTheDetailsSubmitted() throws Exception {
        Jobs.distributor();
        // The CAMERA permission is granted up front so that the document image click goes straight
        // to the camera.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Activity form = Robolectric.buildActivity(PanFormActivity.class).setup().get();
        TextView name = form.findViewById(R.id.panName);
        assertTrue(Jobs.waitFor(() -> "Asha Verma".equals(name.getText().toString())));
        form.findViewById(R.id.btpanupdate).performClick();
        // ABCDE1234F differs from the accepted ABCPE1234F only in its fourth letter, and
        // AB1PE1234F has a digit among its first five characters; each is expected to be refused.
        type(form, R.id.PANNo, "ABCDE1234F");
        form.findViewById(R.id.btpansubmit).performClick();
        assertEquals("Pan No not Valid", messages().get(messages().size() - 1));
        type(form, R.id.PANNo, "AB1PE1234F");
        form.findViewById(R.id.btpansubmit).performClick();
        // messages() lists every dialog shown so far, so exactly two entries proves that each
        // refusal showed one message and nothing else appeared.
        assertEquals(java.util.Arrays.asList("Pan No not Valid", "Pan No not Valid"), messages());
        type(form, R.id.PANNo, "ABCPE1234F");
        form.findViewById(R.id.btpansubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the confirmation lets the posted start of PanImageUpload happen before the
        // next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent upload = shadowOf(form).getNextStartedActivity();
        assertEquals(PanImageUpload.class.getName(), upload.getComponent().getClassName());

        Activity photo = Jobs.open(upload);
        photo.findViewById(R.id.panimgdocument).performClick();
        photograph(photo);
        // the identity document is kept out of the shared Pictures folder
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appfile/11000001.jpg").exists());
        photo.findViewById(R.id.btpanimageupdate).performClick();
        assertTrue(Jobs.waitFor(() -> messages().contains("PAN ABCPE1234F of Asha Verma submitted")));
    }

    /**
     * The camera is handed the file provider's Uri of the user's photo in the app's own files, writes the photo there
     * and returns RESULT_OK.
     */
    private static void photograph(Activity screen) throws Exception {
        // A launch for result is also recorded among plain started activities, so that entry is
        // taken off as well and cannot be mistaken later for an app screen.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(screen.getFilesDir(), "Pictures/appfile/11000001.jpg");
        // The camera must receive the FileProvider Uri for files/Pictures/appfile/11000001.jpg
        // under the com.mitanor.fileProvider authority, with the member number as the file name.
        assertEquals(FileProvider.getUriForFile(screen, "com.mitanor.fileProvider", photo), output);
        try (OutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed to JPEG gives a real, small image file for the upload to
            // read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
