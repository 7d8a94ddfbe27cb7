/*
 * Robolectric walkthrough of the second phase of a distributor application, started from the login
 * page with StubServer serving the replies. An application is looked up by reference id, mobile
 * number and date of birth. The declarations are then agreed to, the terms screen is passed with a
 * captcha, and the photo, signature and ID-proof images are uploaded before the final submit leads
 * to RegSplashNew. Messages are read through Steps.messages, and the values passed between screens
 * are read from preferences and extras.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.Account.Steps;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import server.StubServer;

import static com.mitanor.distributor.Account.Steps.messages;
import static com.mitanor.distributor.Account.Steps.type;
import static com.mitanor.distributor.Account.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete the distributor application, phase II (login radio "local" → RegStep21 … RegSplashNew). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationPhaseIITest {

    @Test
    public void applicationIsFoundAgreedCaptchaCheckedAndDocumentsUploaded() throws Exception {
        StubServer.start();
        // commit writes the comingFrom value synchronously before RegStep21 is built.
        AppUtils.getPreferences(ApplicationProvider.getApplicationContext()).edit().putString("comingFrom", "Login").commit();
        Activity find = Robolectric.buildActivity(RegStep21.class, new Intent().putExtra("comingFrom", "Login")).setup().get();
        type(find, R.id.ref_id, "R999");
        type(find, R.id.mobile_no_ref, "9123456780");
        type(find, R.id.dob_ref, "05-Mar-1990");
        find.findViewById(R.id.gobtstep22).performClick();
        assertTrue(Jobs.waitFor(() -> messages().size() == 1));
        // Reference R999 matches no application, so the lookup gives only this message and stays
        // on the screen.
        assertEquals("No application found for these details", messages().get(0));
        type(find, R.id.ref_id, "R200");
        Activity declarations = Jobs.open(press(find, R.id.gobtstep22));
        // Finding application R200 stores its selected identity document in the preferences.
        assertEquals("Pan Card", AppUtils.getPreferences(find).getString("saveSelectedDoc", ""));

        LinearLayout list = declarations.findViewById(R.id.linearLayout);
        // The declarations are added at runtime as four views; children 1 and 3 are checkboxes and
        // child 2 is a text.
        assertTrue(Jobs.waitFor(() -> list.getChildCount() == 4));
        assertEquals("I have not applied for another distributorship in my name.", ((TextView) list.getChildAt(2)).getText().toString());
        ((CheckBox) list.getChildAt(1)).setChecked(true);
        declarations.findViewById(R.id.bt_next).performClick();
        // With only child 1 checked, Next shows a toast; checking child 3 as well lets the screen
        // move on.
        assertEquals("Must Agree with Terms and condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) list.getChildAt(3)).setChecked(true);
        RegStep22 terms = (RegStep22) Jobs.open(press(declarations, R.id.bt_next));

        // filePaths fills once the terms screen has loaded its files, and the test waits for two
        // entries.
        assertTrue(Jobs.waitFor(() -> terms.filePaths.length == 2));
        CheckBox agree = terms.findViewById(R.id.Cb_tnc);
        agree.setChecked(true);
        terms.findViewById(R.id.bt_Next).performClick();
        agree.setChecked(true);
        terms.findViewById(R.id.bt_Next).performClick();
        agree.setChecked(true);
        String answer = null;
        // checkAnswer is tried on every four-digit string from 0000 to 9999, padded with %04d so
        // that 7 becomes "0007", and the loop stops at the first match.
        for (int i = 0; answer == null && i < 10000; i++) {
            answer = terms.captchaView.checkAnswer(String.format("%04d", i)) ? String.format("%04d", i) : null;
        }
        // The wrong answer is chosen so it can never match: 1111 when the answer is 0000, and 0000
        // otherwise.
        type(terms, R.id.edt_text_image, answer.equals("0000") ? "1111" : "0000");
        terms.findViewById(R.id.bt_Next).performClick();
        assertEquals("Captcha does not match", ((TextView) terms.findViewById(R.id.edt_text_image)).getError().toString());
        // A wrong captcha sets an error on the field, and no screen is started.
        assertNull(shadowOf(terms).getNextStartedActivity());
        type(terms, R.id.edt_text_image, answer);
        Intent upload = press(terms, R.id.bt_Next);
        assertEquals(RegStep24.class.getName(), upload.getComponent().getClassName());

        // The camera and storage permissions are granted before the upload screen opens, so taking
        // pictures is not stopped at a permission request.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity documents = Jobs.open(upload);
        documents.findViewById(R.id.btFinalSubmit).performClick();
        Steps.photograph(documents, R.id.imgpic);
        documents.findViewById(R.id.btimgsubmit).performClick();
        // Each upload confirms itself with its own message, so the test waits for that message
        // before taking the next picture.
        assertTrue(Jobs.waitFor(() -> messages().contains("Photo successfully uploaded")));
        Steps.photograph(documents, R.id.imgSignpic);
        documents.findViewById(R.id.btimgSignsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> messages().contains("Signature successfully uploaded")));
        // The ID-proof image has no separate submit button in this flow, so it goes with the final
        // submit once the declaration box is checked.
        Steps.photograph(documents, R.id.imgaadhar);
        ((CheckBox) documents.findViewById(R.id.checkDeclaration)).setChecked(true);
        Intent done = press(documents, R.id.btFinalSubmit);
        assertEquals(RegSplashNew.class.getName(), done.getComponent().getClassName());
        assertEquals("KYC documents submitted", done.getStringExtra("msg"));
        assertEquals("https://docs.portal.example/application/kyc.pdf", done.getStringExtra("app_link"));
        // The default "x" shows that the reference id is set to an empty string after submission,
        // not removed.
        assertEquals("", AppUtils.getPreferences(documents).getString("new_guest_st_ref_id", "x"));
    }
}
