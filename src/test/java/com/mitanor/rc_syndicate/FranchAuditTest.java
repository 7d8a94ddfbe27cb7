/*
 * Drives the RC's franchise audit through Hub. On the first screen the franchise, the two times
 * and the auditor must all be filled before Go opens step 2. answer() then chains seven steps up
 * to FranchAudit9, storing each answer in prefs. On step 9, submit is refused until three
 * attachments are picked. It then saves the audit, uploads the pictures under the audit's
 * reference number, clears the answers, and its OK goes back to FranchAudit1. The report test
 * picks a year and then a month, and expects the two audits of March in the current year.
 */
package com.mitanor.rc_syndicate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.VC.VcSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RC's franchise audit (FranchAudit1 -> ... -> FranchAudit9) and its report (FranchAuditReport1). */
@RunWith(RobolectricTestRunner.class)
public class FranchAuditTest {

    /** Answers No to the first question and Yes to the second on an audit step, presses Go and opens the next step. */
    private static Activity answer(Activity step) throws Exception {
        // The prefs store No as "2" and Yes as "1", which gives the alternating pattern checked
        // later.
        step.findViewById(R.id.radio1No).performClick();
        step.findViewById(R.id.radio2Yes).performClick();
        step.findViewById(R.id.btfauditgo).performClick();
        // Returns the opened next step so that the caller can chain calls.
        return Jobs.open(Jobs.next(step));
    }

    /**
     * Writes a temp file ending in .jpg with four fixed bytes; only its extension reaches the save
     * URL.
     */
    private static File picture(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    @Test
    public void anAuditWalksThroughTheQuestionsAndIsSubmittedWithItsThreePictures() throws Exception {
        SharedPreferences prefs = Hub.rc();
        // Storage and camera permissions are granted before any screen opens.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity first = Hub.press(R.id.bt_franch_audit_rc_syn);
        SyndWorkTest.pick(first, R.id.spfranch, 1, 2);
        ((TextView) first.findViewById(R.id.edstarttime)).setText("10:00");
        ((TextView) first.findViewById(R.id.edendtime)).setText("12:30");
        // The auditor is still empty here, so Go is refused with the toast.
        first.findViewById(R.id.btfauditgo).performClick();
        assertEquals("Please Select All Fields", ShadowToast.getTextOfLatestToast());
        ((TextView) first.findViewById(R.id.edauditby)).setText("Asha Verma");
        first.findViewById(R.id.btfauditgo).performClick();
        Activity step = Jobs.open(Jobs.next(first));
        // Passing Go stores the chosen franchise's zone under "fauditzone".
        assertEquals("F102", prefs.getString("fauditzone", ""));
        // Seven answer calls lead from step 2 to step 9.
        for (int i = 2; i <= 8; i++) {
            step = answer(step);
        }
        assertEquals(FranchAudit9.class, step.getClass());
        // Sampled keys from several steps alternate "2" and "1", matching No then Yes on each
        // step.
        assertEquals("2 1 2 1 2 1 2 1", String.join(" ", prefs.getString("h1_1", ""), prefs.getString("h1_2", ""),
                prefs.getString("h2_1", ""), prefs.getString("h3_1_2", ""), prefs.getString("h4_1", ""),
                prefs.getString("h5_2", ""), prefs.getString("h7_1_1", ""), prefs.getString("h9_2", "")));

        step.findViewById(R.id.btfauditsubmit).performClick();
        // Submit without pictures is refused before anything is sent.
        assertEquals("Must Select Attachments", ShadowToast.getTextOfLatestToast());
        // the stand-in saves the audit only for a URL that carries the three pictures' extensions, whatever they are
        // (here /.jpg/.jpg/.jpg)
        VcSteps.pickFromGallery(step, R.id.fileButton1, picture("shop"));
        VcSteps.pickFromGallery(step, R.id.fileButton2, picture("board"));
        VcSteps.pickFromGallery(step, R.id.fileButton3, picture("stock"));
        ((TextView) step.findViewById(R.id.eddesc)).setText("shop clean");
        // These are the names the uploads must take; they are deleted first so that their presence
        // afterwards proves this submit wrote them.
        File[] uploads = {new File(System.getProperty("stub.uploads"), "H1_3_FA-1.jpg"),
                new File(System.getProperty("stub.uploads"), "H1_4_FA-1.jpg"), new File(System.getProperty("stub.uploads"), "MAIN_FA-1.jpg")};
        for (File upload : uploads) {
            upload.delete();
        }
        step.findViewById(R.id.btfauditsubmit).performClick();
        // The wait's result is not checked; the assert on the next line fails if the alert never
        // came.
        Jobs.waitFor(() -> Hub.alert().equals("Data Successfully Submitted"));
        assertEquals("Data Successfully Submitted", Hub.alert());
        // the pictures are uploaded under the reference number the save gave the audit (FA-1)
        for (File upload : uploads) {
            assertTrue(upload.getName(), upload.exists());
        }
        // The default "-" makes "" prove the key was cleared, not merely absent.
        assertEquals("", prefs.getString("h1_1", "-"));
        // OK on the success alert starts the first audit screen again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(FranchAudit1.class.getName(), Jobs.next(step).getComponent().getClassName());
    }

    @Test
    public void theAuditReportListsTheAuditsOfTheChosenMonth() throws Exception {
        Hub.rc();
        Activity report = Hub.press(R.id.bt_franch_audit_report_rc_syn);
        ((Spinner) report.findViewById(R.id.spinnersaleyear)).setSelection(1);
        // A year alone is refused with the same toast.
        report.findViewById(R.id.btshow).performClick();
        assertEquals("Please Select All Fields", ShadowToast.getTextOfLatestToast());
        ((Spinner) report.findViewById(R.id.spinnersale)).setSelection(3);
        report.findViewById(R.id.btshow).performClick();
        ListView list = report.findViewById(R.id.listreport);
        Jobs.waitFor(() -> list.getAdapter() != null);
        // The year comes from the clock, so the expected dates follow the current year.
        String year = String.valueOf(java.time.Year.now().getValue());
        // Hub.rows joins each row's text with " | ", in list order.
        assertEquals("Req No: FA-101 | Req No: FA-102", Hub.rows(list, R.id.rowtext1));
        assertEquals("Audit Date: 02-03-" + year + " | Audit Date: 09-03-" + year, Hub.rows(list, R.id.rowtext3));
    }
}
