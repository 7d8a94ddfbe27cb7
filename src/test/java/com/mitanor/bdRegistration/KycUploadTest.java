/*
 * Tests the KYC upload screen in Robolectric. The screen loads a reference and a name, then takes
 * a photo and a signature through separate upload buttons. A final submit is refused until both
 * have been uploaded and then succeeds with a third photograph. A second test checks the server's
 * message for an ID with no upload pending.
 */
package com.mitanor.bdRegistration;

import android.Manifest;
import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.Account.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload KYC documents (menu KYC Upload, iAm=MenuPage → BDKycUploadActivity). */
@RunWith(RobolectricTestRunner.class)
public class KycUploadTest {

    @Test
    public void photoSignatureAndPanAreUploadedThenTheKycSubmitted() throws Exception {
        // The preference is committed synchronously, so it is already stored when the screen is
        // built on the next line.
        Jobs.distributor().edit().putString("iAm", "MenuPage").commit();
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity kyc = Robolectric.buildActivity(BDKycUploadActivity.class).setup().get();
        TextView ref = kyc.findViewById(R.id.tvIDValue);
        // The reference and the name arrive asynchronously. The test waits for the reference
        // before reading the name.
        assertTrue(Jobs.waitFor(() -> "R500".equals(ref.getText().toString())));
        assertEquals("Asha Verma", ((TextView) kyc.findViewById(R.id.tvNameValue)).getText().toString());

        Steps.photograph(kyc, R.id.imgpic);
        kyc.findViewById(R.id.btimgsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().contains("Photo successfully uploaded")));
        ((CheckBox) kyc.findViewById(R.id.checkDeclaration)).setChecked(true);
        kyc.findViewById(R.id.btFinalSubmit).performClick();
        // The final submit with only the photo uploaded is refused with a toast that asks for both
        // the photo and the signature.
        assertEquals("Must Upload Profile Pic and Signature", ShadowToast.getTextOfLatestToast());
        Steps.photograph(kyc, R.id.imgSignpic);
        kyc.findViewById(R.id.btimgSignsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().contains("Signature successfully uploaded")));
        Steps.photograph(kyc, R.id.imgaadhar);
        // The third photograph is placed in imgaadhar. No separate upload click comes before the
        // final submit.
        kyc.findViewById(R.id.btFinalSubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().contains("KYC documents submitted")));
    }

    @Test
    public void anIdWithNothingPendingGetsTheServersMessage() throws Exception {
        Jobs.loggedIn("11000002");
        // Only building the screen is needed here. The server's message arrives without any click.
        Robolectric.buildActivity(BDKycUploadActivity.class).setup();
        assertTrue(Jobs.waitFor(() -> messages().contains("No KYC upload pending for 11000002")));
    }
}
