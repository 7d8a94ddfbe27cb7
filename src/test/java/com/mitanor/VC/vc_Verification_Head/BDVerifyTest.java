/*
 * Follows BD application verification in four steps. BDVerifyStep1Refno checks a reference number
 * and opens BDVerifyStep2Settings, which asks the questions one by one and stores the joined
 * answers in preferences. BDVerifyStep3Documents needs ticked forms and an uploaded photo before
 * it starts BDVerfiySplash, which sends everything and shows the reply. The last two steps are
 * tested on their own by seeding the preferences they read, so each test stands alone after the
 * shared login.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The verification head verifies a BD application, reference number, questions, and the final validation. */
@RunWith(RobolectricTestRunner.class)
public class BDVerifyTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000014");
    }

    /**
     * Types the reference number and clicks next without waiting; callers wait on whatever the
     * check produces.
     */
    private static Activity refNo(String refNo) {
        Activity step1 = Robolectric.buildActivity(BDVerifyStep1Refno.class).setup().get();
        ((TextView) step1.findViewById(R.id.edrefno)).setText(refNo);
        step1.findViewById(R.id.btnext).performClick();
        return step1;
    }

    @Test
    public void refNoThenTwoAnswersLeadToDocumentsWithTheJoinedAnswers() throws Exception {
        Intent step2 = Jobs.next(refNo("R100"));
        assertEquals(BDVerifyStep2Settings.class.getName(), step2.getComponent().getClassName());
        Activity questions = Jobs.open(step2);
        TextView question = questions.findViewById(R.id.qname);
        Jobs.waitFor(() -> question.getText().length() > 0);
        assertEquals("Ravi Kumar", ((TextView) questions.findViewById(R.id.txtname)).getText().toString());
        assertEquals("1. Did you meet the applicant?", question.getText().toString());
        ((RadioButton) questions.findViewById(R.id.radioButton2)).setChecked(true);
        // With the second option checked but no remark, this click leaves question 1 on screen;
        // once a remark is typed, the next click moves on, so that option needs one.
        questions.findViewById(R.id.btnext).performClick();
        assertEquals("1. Did you meet the applicant?", question.getText().toString());
        ((TextView) questions.findViewById(R.id.edRemark)).setText("not home");
        questions.findViewById(R.id.btnext).performClick();
        assertEquals("2. Is the address right?", question.getText().toString());
        assertEquals("Submit", ((Button) questions.findViewById(R.id.btnext)).getText().toString());
        // The link on question 2 opens a web view of the supporting document, and the test checks
        // only the URL it loaded.
        questions.findViewById(R.id.tvlinkname).performClick();
        android.webkit.WebView proof = Jobs.open(shadowOf(questions).getNextStartedActivity()).findViewById(R.id.webview);
        assertEquals("https://doc.vendor.example/Document/BD/100_address.jpg", shadowOf(proof).getLastLoadedUrl());
        ((RadioButton) questions.findViewById(R.id.radioButton1)).setChecked(true);
        questions.findViewById(R.id.btnext).performClick();
        // Submit asks for confirmation; after the positive button, the main looper is idled so the
        // start of the documents step has run before it is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(BDVerifyStep3Documents.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
        // The stored answer holds one dash-separated entry per question, joined by ~; the remark
        // typed as not home appears with its space as @@@, and ___ stands where no remark was
        // given.
        assertEquals("7-2-not@@@home~8-1-___", com.mitanor.utility.AppUtils.getPreferences(questions).getString("bdverifyfinalanswer", ""));
    }

    @Test
    public void unknownRefNoShowsTheRefusalAndEmptyRefNoSendsNothing() throws Exception {
        Activity step1 = refNo("R999");
        TextView error = step1.findViewById(R.id.tverror);
        Jobs.waitFor(() -> error.getText().length() > 0);
        assertEquals("Invalid Ref No", error.getText().toString());
        assertNull(shadowOf(step1).getNextStartedActivity());
        // An empty number is met with an alert.
        refNo("");
        assertEquals("Please enter Ref No first...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void documentsNeedTheUploadedPhotoThenTheTickedFormsGoToTheSplash() throws Exception {
        // Step 3 reads the reference number and zone from preferences, so they are committed
        // before the activity is built.
        com.mitanor.utility.AppUtils.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .putString("bdverifyrefno", "100").putString("bddbzone", "North").commit();
        Activity documents = Robolectric.buildActivity(BDVerifyStep3Documents.class).setup().get();
        for (int id : new int[]{R.id.chkappform, R.id.chkidform, R.id.chkaddressform, R.id.chkdeclaration}) {
            ((android.widget.CheckBox) documents.findViewById(id)).setChecked(true);
        }
        documents.findViewById(R.id.btsubmit).performClick();
        // Ticking all four forms is not enough, because without an uploaded photo submit gives a
        // toast.
        assertEquals(true, org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Image have not Uploaded Yet"));

        documents.findViewById(R.id.imgbutbdverify).performClick();
        Intent camera = shadowOf(documents).getNextStartedActivity();
        // The camera intent carries the output Uri; the test writes an 8 by 8 JPEG at its path
        // itself, then reports RESULT_OK with no data, as a camera that saved to that Uri would.
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo.getPath())) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(documents).receiveResult(camera, Activity.RESULT_OK, null);
        documents.findViewById(R.id.btimgsubmit).performClick();
        TextView uploaded = documents.findViewById(R.id.txtPercentage);
        // The upload completes later, so the label is polled until it reports the file uploaded;
        // only then does submit go on to the splash.
        Jobs.waitFor(() -> uploaded.getText().toString().equals("The file has been uploaded"));
        assertEquals("The file has been uploaded", uploaded.getText().toString());
        documents.findViewById(R.id.btsubmit).performClick();
        assertEquals(BDVerfiySplash.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashSendsTheAnswersAndShowsTheServersMessage() throws Exception {
        // The splash takes the number, answers and document list from preferences and is expected
        // to reply with a message naming the number.
        com.mitanor.utility.AppUtils.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .putString("bdverifyrefno", "100").putString("bdverifyfinalanswer", "7-1-___").putString("bdverifydocuments", "1,2").commit();
        Activity splash = Robolectric.buildActivity(BDVerfiySplash.class).setup().get();
        TextView message = splash.findViewById(R.id.tvmsg);
        Jobs.waitFor(() -> message.getText().length() > 0);
        assertEquals("Verification of 100 saved", message.getText().toString());
    }
}
