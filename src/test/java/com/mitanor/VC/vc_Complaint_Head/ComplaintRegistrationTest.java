/*
 * Walks the complaint-registration wizard under Robolectric. It starts with an id step guarded by
 * an OTP dialog, then the complainer's details with subject and 'against' spinners. A branch
 * screen follows, chosen by the 'against' position, and last comes a form that needs remarks,
 * filing fields and a first attachment. Each click produces an intent, which Jobs.next reads and
 * Jobs.open starts. against() instead writes TAG_id_no into the logged-in preferences before
 * building the details screen, so some steps start mid-wizard, as they also do through filledForm.
 * Other tests check that an OTP only counts for the id it was sent for, and that picked files are
 * uploaded from copies.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The complaint head registers a complaint: complainer's id and OTP, the subject, the member complained against, the remarks. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintRegistrationTest {

    /**
     * Sets text through the TextView base type, so the same helper works for every edit field
     * without a cast at each call.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void complainerWithOtpThenOthersComplaintIsRegistered() throws Exception {
        Jobs.loggedIn("11000013");
        Activity id = Robolectric.buildActivity(ComplaintRegistration_SelData.class).setup().get();
        // Pressing next with no id typed is refused with an alert.
        id.findViewById(R.id.btn_Next).performClick();
        assertEquals("Please Enter your ID no..", alert());
        type(id, R.id.edit_ID_No, "11000041");
        id.findViewById(R.id.btn_Next).performClick();
        // With an id typed, next opens the OTP dialog instead of moving on, and getLatestDialog
        // picks that dialog up.
        Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.button_get_otp_dialog).performClick();
        // Sending the OTP finishes in the background, so the toast is awaited before its text is
        // compared.
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("OTP sent to the mobile of 11000041", ShadowToast.getTextOfLatestToast());
        ((TextView) otp.findViewById(R.id.edotp_dialog)).setText("1111");
        // The wrong code 1111 is refused; the next entry, 4321, is the one this setup accepts,
        // after which the id screen's intent leads on.
        otp.findViewById(R.id.button_otp_submit_dialog).performClick();
        assertEquals("Invalid OTP!", alert());
        ((TextView) otp.findViewById(R.id.edotp_dialog)).setText("4321");
        otp.findViewById(R.id.button_otp_submit_dialog).performClick();

        Activity complainer = Jobs.open(Jobs.next(id));
        Spinner subjects = complainer.findViewById(R.id.spinner_Complain_related_to);
        // The subject spinner fills asynchronously; waiting for two entries ensures that
        // setSelection(1) below has an item to pick.
        Jobs.waitFor(() -> subjects.getCount() == 2);
        assertEquals("Gopal Das", ((TextView) complainer.findViewById(R.id.tv_name)).getText().toString());
        // Next is refused while no 'against' choice has been made.
        complainer.findViewById(R.id.btn_NextRegDetail).performClick();
        assertEquals("Please Select Complaint Against..", alert());
        subjects.setSelection(1);
        ((Spinner) complainer.findViewById(R.id.spinner_Complain_against)).setSelection(6);
        // Robolectric posts spinner selection callbacks instead of running them inline, so idling
        // the main looper lets the screen see both choices before next is clicked.
        ShadowLooper.idleMainLooper();
        complainer.findViewById(R.id.btn_NextRegDetail).performClick();
        Intent others = Jobs.next(complainer);
        // Position 6 of the 'against' spinner routes to the screen for complaints against others;
        // against() below shows that positions 5 and 1 lead to other screens.
        assertEquals(OthersComplaint_selData.class.getName(), others.getComponent().getClassName());

        Activity againstId = Jobs.open(others);
        type(againstId, R.id.edit_others_ID_No, "11000042");
        againstId.findViewById(R.id.btn_Next4Complaint_reg_others).performClick();
        Activity against = Jobs.open(Jobs.next(againstId));
        TextView againstName = against.findViewById(R.id.tv_Againstname);
        // The member's name is filled in after a lookup, so the test waits for non-empty text
        // before comparing it.
        Jobs.waitFor(() -> againstName.getText().length() > 0);
        assertEquals("Hari Lal", againstName.getText().toString());
        against.findViewById(R.id.btn_next4submit).performClick();
        Intent submit = Jobs.next(against);
        assertEquals(Submit_Complaint.class.getName(), submit.getComponent().getClassName());

        Activity form = Jobs.open(submit);
        type(form, R.id.edit_Complainerremarks, "rude at the store");
        form.findViewById(R.id.btn_submitComplaint).performClick();
        // With only the complainer's remarks typed and no attachment, submit is refused.
        assertEquals("First Attachment  and All Fields are Compulsory", alert());
        type(form, R.id.edit_VCremarks, "seen");
        type(form, R.id.edit_fileNo, "F1");
        type(form, R.id.edit_pageNo, "2");
        type(form, R.id.edit_AlmiraNo, "A3");
        // A three-byte file is written in the cache directory so the gallery pick has a real path
        // to return.
        java.io.File picture = new java.io.File(form.getCacheDir(), "letter.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        com.mitanor.VC.VcSteps.pickFromGallery(form, R.id.imgBtUpload1, picture);
        // The chosen file's path is shown in the first slot's label.
        assertEquals(picture.getPath(), ((TextView) form.findViewById(R.id.tvshowpath1)).getText().toString());
        form.findViewById(R.id.btn_submitComplaint).performClick();
        // Submit asks for confirmation first; the positive button sends the complaint, and its
        // result alert arrives later, so the test waits for it by prefix.
        Jobs.waitFor(() -> "Are you sure want to Submit...".equals(alert()));
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Complaint"));
        // The result names the complainer's id, the 'against' category and the complainer's
        // remarks.
        assertEquals("Complaint of 11000041 against Others registered (rude at the store)", alert());
    }

    @Test
    public void noCodeIsTakenBeforeOneIsSentForTheIdOfTheDialog() throws Exception {
        Jobs.loggedIn("11000013");
        Activity id = Robolectric.buildActivity(ComplaintRegistration_SelData.class).setup().get();
        type(id, R.id.edit_ID_No, "11000041");
        id.findViewById(R.id.btn_Next).performClick();
        Dialog otp = ShadowDialog.getLatestDialog();
        // Submitting an empty code before any code has been requested is refused.
        otp.findViewById(R.id.button_otp_submit_dialog).performClick();
        assertEquals("Invalid OTP!", alert());
        otp.findViewById(R.id.button_get_otp_dialog).performClick();
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Cancelling closes this dialog after a code was sent for 11000041.
        otp.findViewById(R.id.img_cancel).performClick();

        // Clearing the recorded alert dialogs means the Invalid OTP check below cannot be
        // satisfied by the earlier refusal.
        ShadowAlertDialog.reset();
        type(id, R.id.edit_ID_No, "11000042");
        id.findViewById(R.id.btn_Next).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        ((TextView) other.findViewById(R.id.edotp_dialog)).setText("4321");
        // 4321 is accepted for 11000041 in the first test, but no code was sent for 11000042, so
        // it is refused here and the id screen starts nothing.
        other.findViewById(R.id.button_otp_submit_dialog).performClick();
        assertEquals("Invalid OTP!", alert());
        assertNull(shadowOf(id).getNextStartedActivity());
    }

    /** The complaint form with every field typed and no attachment yet. */
    private static Activity filledForm() throws Exception {
        // The helper logs in itself because this class has no @Before method.
        Jobs.loggedIn("11000013");
        Activity form = Robolectric.buildActivity(Submit_Complaint.class).setup().get();
        type(form, R.id.edit_Complainerremarks, "rude");
        type(form, R.id.edit_VCremarks, "seen");
        type(form, R.id.edit_fileNo, "F1");
        type(form, R.id.edit_pageNo, "2");
        type(form, R.id.edit_AlmiraNo, "A3");
        return form;
    }

    @Test
    public void attachmentAfterAnEmptySlotIsUploadedBeforeTheConfirmation() throws Exception {
        Activity form = filledForm();
        // Slots 1 and 3 are filled while slot 2 stays empty, to show that a gap does not stop
        // later attachments from being handled.
        for (int slot : new int[]{R.id.imgBtUpload1, R.id.imgBtUpload3}) {
            java.io.File picture = new java.io.File(form.getCacheDir(), slot + ".jpg");
            java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
            com.mitanor.VC.VcSteps.pickFromGallery(form, slot, picture);
        }
        form.findViewById(R.id.btn_submitComplaint).performClick();
        Jobs.waitFor(() -> "Are you sure want to Submit...".equals(alert()));
        // The copy made for slot 3 carries a _Doc3 suffix in the cache directory. Exactly one such
        // file must exist there, and a file with the same name must exist in the directory named
        // by the stub.uploads system property.
        String[] third = form.getCacheDir().list((dir, name) -> name.endsWith("_Doc3.jpg"));
        assertEquals(1, third.length);
        assertTrue(new java.io.File(System.getProperty("stub.uploads"), third[0]).exists());
    }

    @Test
    public void thePickedPhotoIsUploadedFromACopyAndStaysAsItWas() throws Exception {
        Activity form = filledForm();
        // The photo is written in the files directory, outside the cache directory where the
        // previous test finds the upload copies.
        java.io.File picture = new java.io.File(form.getFilesDir(), "letter.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        com.mitanor.VC.VcSteps.pickFromGallery(form, R.id.imgBtUpload1, picture);
        form.findViewById(R.id.btn_submitComplaint).performClick();
        assertTrue(Jobs.waitFor(() -> "Are you sure want to Submit...".equals(alert())));
        // The original still holds the bytes written above, so the upload did not alter or move
        // the picked file.
        org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, java.nio.file.Files.readAllBytes(picture.toPath()));
    }

    /** The complainer's step as the id step leaves it, with complaint against the option at position against. */
    private static Intent against(int against) throws Exception {
        // commit() stores TAG_id_no synchronously, so the details screen built on the next line
        // already reads the id that the id step would have left.
        Jobs.loggedIn("11000013").edit().putString("TAG_id_no", "11000041").commit();
        Activity complainer = Robolectric.buildActivity(ComplaintRegistration_ComplainerDetails.class).setup().get();
        Spinner subjects = complainer.findViewById(R.id.spinner_Complain_related_to);
        Jobs.waitFor(() -> subjects.getCount() == 2);
        ((Spinner) complainer.findViewById(R.id.spinner_Complain_against)).setSelection(against);
        ShadowLooper.idleMainLooper();
        complainer.findViewById(R.id.btn_NextRegDetail).performClick();
        return Jobs.next(complainer);
    }

    @Test
    public void productComplaintTakesTheBillAndVcComplaintTheMemberFromTheList() throws Exception {
        // Position 5 of the 'against' spinner leads to the bill screen for a product complaint.
        Activity bill = Jobs.open(against(5));
        type(bill, R.id.edit_bill_No, "B-17");
        bill.findViewById(R.id.btn_billNext).performClick();
        // A bill number alone is refused; the bill date must be picked too.
        assertEquals("Please Enter Bill No and Bill Date..", alert());
        com.mitanor.VC.VcSteps.pickDate(bill, R.id.btn_select_billDate);
        bill.findViewById(R.id.btn_billNext).performClick();
        Activity details = Jobs.open(Jobs.next(bill));
        assertEquals("B-17", ((TextView) details.findViewById(R.id.tv_product_bill_no)).getText().toString());
        details.findViewById(R.id.btn_next4product_submit).performClick();
        assertEquals(Submit_Complaint.class.getName(), Jobs.next(details).getComponent().getClassName());

        // Position 1 of the 'against' spinner leads to a list of members to complain against.
        Activity members = Jobs.open(against(1));
        android.widget.ListView list = members.findViewById(R.id.lv_complaintagainstdata);
        assertEquals(2, com.mitanor.VC.VcSteps.rows(list));
        // getView is called on the adapter to read the second row's label without laying out the
        // list.
        assertEquals("Mohan Jha (type 1)", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_complaintagainstName)).getText().toString());
        com.mitanor.VC.VcSteps.tap(list, 1);
        Activity member = Jobs.open(Jobs.next(members));
        TextView name = member.findViewById(R.id.tv_Againstname);
        Jobs.waitFor(() -> name.getText().length() > 0);
        // Tapping the second member carries its id to the details screen, where the name is loaded
        // later.
        assertEquals("11000044", ((TextView) member.findViewById(R.id.tv_Againstid_no)).getText().toString());
    }
}
