/*
 * Walks the guest registration wizard under Robolectric, one activity per step: sponsor,
 * franchise, personal, address, nominee, co-applicant, preview, OTP and the result screen. Each
 * step is reached through press, which clicks a button, checks which activity the click started
 * and opens it, so a refused step shows up as an assertion at that button. Other tests start
 * single steps directly to check their validation messages. They also check the OTP resend button
 * across a restart, and that the result screens show no new dialog when they come back. Values
 * carried between steps are read from the shared preferences that Jobs.distributor returns.
 */
package com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.New.GeneratePO.enhancedPO.GeneratePOTest;
import com.mitanor.distributor.ReferenceGenerate.RefGenOTP;
import com.mitanor.distributor.ReferenceGenerate.RefGenPreview;
import com.mitanor.distributor.ReferenceGenerate.RefGenSubmit;
import com.mitanor.distributor.ReferenceGenerate.RefGenSubmitVolley;
import com.mitanor.distributor.ReferenceGenerate.RegStep1Sponsors;
import com.mitanor.distributor.ReferenceGenerate.RegStep2Franchise;
import com.mitanor.distributor.ReferenceGenerate.RegStep3Personnel;
import com.mitanor.distributor.ReferenceGenerate.RegStep4Address;
import com.mitanor.distributor.ReferenceGenerate.RegStep5Nominee;
import com.mitanor.distributor.ReferenceGenerate.RegStep6Coapp;
import com.mitanor.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a guest under me, from the menu's "Guest Registration" entry to the reference number. */
@RunWith(RobolectricTestRunner.class)
public class GuestRegistrationTest {

    /**
     * The spinner rule from GeneratePOTest applies to these tests. The selections on stores,
     * gender, marital status and qualification below run under it.
     */
    @Rule
    public TestRule spinners = GeneratePOTest.realSpinners();

    /**
     * The cast to TextView lets both input fields and plain text views be filled. setText also
     * triggers any text watchers the screen has attached.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Presses button and opens the screen it starts, which must be expected. */
    public static Activity press(Activity screen, int button, Class<?> expected) throws Exception {
        // Clicking alone proves nothing, so the intent the click started is taken and its target
        // class is compared with the expected class.
        screen.findViewById(button).performClick();
        Intent next = Jobs.next(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The opened activity is returned so callers can chain step after step. Other test classes
        // import this helper for the same purpose.
        return Jobs.open(next);
    }

    /** Fills the personal step for a guest with this mobile and marital status (1 married, 2 unmarried). */
    private static void personal(Activity screen, String mobile, int maritalStatus) {
        type(screen, R.id.fname, "Ravi");
        type(screen, R.id.lname, "Kumar");
        type(screen, R.id.mobile, mobile);
        type(screen, R.id.fathername, "Mohan Kumar");
        type(screen, R.id.mothername, "Sita Devi");
        type(screen, R.id.occuptation, "Teacher");
        // The date goes in as typed text, and the spinner selections follow. Marital status is
        // left to the caller, because 1 makes the spouse fields required, a case that another test
        // checks.
        type(screen, R.id.tvfrom, "01-Jan-1990");
        ((Spinner) screen.findViewById(R.id.gender)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.mstatus)).setSelection(maritalStatus);
        ((Spinner) screen.findViewById(R.id.qualification)).setSelection(4);
    }

    @Test
    public void guestRunsThroughEverySteptoTheReferenceNumber() throws Exception {
        Jobs.distributor();
        Activity sponsor = Robolectric.buildActivity(RegStep1SponsorsNew.class).setup().get();
        // After Jobs.distributor the sponsor screen shows 11000001 in its reference field without
        // anything being typed.
        assertEquals("11000001", ((TextView) sponsor.findViewById(R.id.ref)).getText().toString());
        // Pressing next with the director id empty must raise this alert instead of starting the
        // next screen.
        sponsor.findViewById(R.id.btstep1).performClick();
        assertEquals("Please enter Director/Senior Director ID", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        type(sponsor, R.id.rdno, "11000010");
        // 11000010 is a director id that this step accepts; the later test shows that 11000099 is
        // refused.
        Activity franchise = press(sponsor, R.id.btstep1, RegStep2Franchise.class);

        Spinner stores = franchise.findViewById(R.id.spfranch);
        // The franchise spinner has no adapter until its list arrives, so the selection waits on
        // that condition.
        Jobs.waitFor(() -> stores.getAdapter() != null);
        stores.setSelection(1);
        type(franchise, R.id.idproofno, "1234");
        // A four-digit id number is refused through the error text view; the twelve-digit number
        // typed next passes.
        franchise.findViewById(R.id.btstep2).performClick();
        assertEquals("Aadhar Number is not valid", ((TextView) franchise.findViewById(R.id.tverror)).getText().toString());
        type(franchise, R.id.idproofno, "123412341234");
        Activity personal = press(franchise, R.id.btstep2, RegStep3Personnel.class);

        // Marital status 2 leaves the spouse fields out of the check.
        personal(personal, "9812345678", 2);
        Activity address = press(personal, R.id.btstep3, RegStep4Address.class);

        // The next button's enabled state marks the address step as loaded. The city spinner is
        // read only after that.
        Jobs.waitFor(() -> address.findViewById(R.id.btstep4).isEnabled());
        assertEquals("Saket", ((Spinner) address.findViewById(R.id.city)).getAdapter().getItem(1));
        type(address, R.id.address, "12/4 Main Road");
        type(address, R.id.txtpincode, "110005");
        Activity nominee = press(address, R.id.btstep4, RegStep5Nominee.class);

        type(nominee, R.id.nomineename, "Sita Devi");
        type(nominee, R.id.nomineerelation, "Mother");
        Activity coApplicant = press(nominee, R.id.btstep5, RegStep6Coapp.class);
        // The co-applicant step starts the preview without any button press, so its intent is
        // taken directly.
        Intent preview = Jobs.next(coApplicant);
        assertEquals(RefGenPreview.class.getName(), preview.getComponent().getClassName());

        Activity previewScreen = Jobs.open(preview);
        assertEquals("F101", ((TextView) previewScreen.findViewById(R.id.frnchid)).getText().toString());
        // The slash typed in the address comes back as a caret on the preview, so the text is
        // changed somewhere between the steps.
        assertEquals("12^4 Main Road", ((TextView) previewScreen.findViewById(R.id.address)).getText().toString());
        Activity otp = press(previewScreen, R.id.btfsubmit, RefGenOTP.class);

        // An OTP has to be requested before one can be entered. This toast is the sign that the
        // request has answered.
        otp.findViewById(R.id.button_get_otp).performClick();
        Jobs.waitFor(() -> "OTP sent to the guest's mobile".equals(ShadowToast.getTextOfLatestToast()));
        // The code entered is the result of AppUtils.decodeString on this literal; the wrong-OTP
        // test types 000000 instead.
        type(otp, R.id.otpno, AppUtils.decodeString("6f27aFEDC"));
        Activity done = press(otp, R.id.btmobileotpupdate, RefGenSubmitVolley.class);
        TextView message = done.findViewById(R.id.textView1);
        // The result text arrives later than the screen opens, so the assertion waits until the
        // text is not empty.
        Jobs.waitFor(() -> message.getText().length() > 0);
        assertEquals("Guest registered with reference no G5001", message.getText().toString());
        assertEquals("Ravi Kumar", ((TextView) done.findViewById(R.id.tvgname)).getText().toString());
    }

    @Test
    public void theLastFranchiseeOfTheListCanBeChosen() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        Activity sponsor = Robolectric.buildActivity(RegStep1SponsorsNew.class).setup().get();
        type(sponsor, R.id.rdno, "11000010");
        Activity franchise = press(sponsor, R.id.btstep1, RegStep2Franchise.class);
        Spinner stores = franchise.findViewById(R.id.spfranch);
        assertTrue(Jobs.waitFor(() -> stores.getAdapter() != null));
        // getCount() - 1 picks the last entry. The preference check below shows that its id, F102,
        // is the one stored.
        stores.setSelection(stores.getAdapter().getCount() - 1);
        type(franchise, R.id.idproofno, "123412341234");
        press(franchise, R.id.btstep2, RegStep3Personnel.class);
        assertEquals("F102", prefs.getString("frnchid", ""));
    }

    @Test
    public void unknownDirectorTakenMobileAndWrongOtpStopTheirStep() throws Exception {
        Jobs.distributor().edit().putString("refregmobile", "9812345678").commit();
        Activity sponsor = Robolectric.buildActivity(RegStep1SponsorsNew.class).setup().get();
        // 11000099 is refused, and the message arrives in the error text view, not in an alert.
        type(sponsor, R.id.rdno, "11000099");
        sponsor.findViewById(R.id.btstep1).performClick();
        TextView error = sponsor.findViewById(R.id.tverror);
        Jobs.waitFor(() -> error.getText().length() > 0);
        assertEquals("Invalid Director/Senior Director ID", error.getText().toString());

        // Here each step is built on its own, without the steps before it, so that its validation
        // is checked in isolation.
        Activity personal = Robolectric.buildActivity(RegStep3Personnel.class).setup().get();
        // Even with every other field empty, the five-digit mobile number is what gets reported.
        type(personal, R.id.mobile, "98123");
        personal.findViewById(R.id.btstep3).performClick();
        assertEquals("Mobile Number must be 10 digit", ShadowToast.getTextOfLatestToast());
        // Marital status 1 makes the spouse fields required, and they stay empty here.
        personal(personal, "9999999999", 1);
        personal.findViewById(R.id.btstep3).performClick();
        assertEquals("Must Fill Husband/Wife Fields", ShadowToast.getTextOfLatestToast());
        ((Spinner) personal.findViewById(R.id.mstatus)).setSelection(2);
        personal.findViewById(R.id.btstep3).performClick();
        // With status 2 the form's own checks pass, and the number is refused by the registration
        // check through a toast. The next assertion shows that no screen was started.
        Jobs.waitFor(() -> "Mobile Number already Registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(personal).getNextStartedActivity());

        Activity otp = Robolectric.buildActivity(RefGenOTP.class).setup().get();
        otp.findViewById(R.id.button_get_otp).performClick();
        Jobs.waitFor(() -> "OTP sent to the guest's mobile".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code is refused with the otp_msg_toast string, and the OTP screen stays in
        // place.
        type(otp, R.id.otpno, "000000");
        otp.findViewById(R.id.btmobileotpupdate).performClick();
        assertEquals(otp.getString(R.string.otp_msg_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void olderSponsorStepFindsTheDirectorAndValidatesTheSponsor() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        // In this older sponsor step the reference is typed in, not filled in by the screen.
        Activity sponsor = Robolectric.buildActivity(RegStep1Sponsors.class).setup().get();
        type(sponsor, R.id.ref, "11000001");
        type(sponsor, R.id.rdno, "11000099");
        sponsor.findViewById(R.id.btstep1).performClick();
        TextView error = sponsor.findViewById(R.id.tverror);
        Jobs.waitFor(() -> error.getText().length() > 0);
        // The wording differs from the newer screen, with Id instead of ID.
        assertEquals("Invalid Director/Senior Director Id", error.getText().toString());
        type(sponsor, R.id.rdno, "11000010");
        press(sponsor, R.id.btstep1, RegStep2Franchise.class);
        // A valid director fills three preferences. They are compared as one joined string, so a
        // mismatch shows all three at once.
        assertEquals("Asha_Verma|9876543210|11000020", prefs.getString("spname", "") + "|"
                + prefs.getString("spmob", "") + "|" + prefs.getString("rdid", ""));
    }

    @Test
    public void otpResendStaysOffWhenTheScreenReturnsDuringTheCountdown() throws Exception {
        Jobs.distributor();
        ActivityController<RefGenOTP> controller = Robolectric.buildActivity(RefGenOTP.class).setup();
        View resend = controller.get().findViewById(R.id.button_get_otp);
        resend.performClick();
        Jobs.waitFor(() -> "OTP sent to the guest's mobile".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is stopped and restarted right after the code was sent. The resend button
        // must still be disabled afterwards.
        controller.pause().stop().restart().start().resume();
        assertFalse(resend.isEnabled());
    }

    @Test
    public void referenceIsSubmittedOnceWhenTheResultScreenReturns() throws Exception {
        // The names are preset because the result screen is opened directly, without the steps
        // that would store them.
        Jobs.distributor().edit().putString("fname", "Ravi").putString("lname", "Kumar").commit();
        ActivityController<RefGenSubmit> controller = Robolectric.buildActivity(RefGenSubmit.class).setup();
        TextView message = controller.get().findViewById(R.id.textView1);
        Jobs.waitFor(() -> message.getText().length() > 0);
        assertEquals("Guest registered with reference no G5001 G5001", message.getText().toString());
        // The dialog from the first submit is kept. After the restart, assertSame shows that no
        // newer dialog appeared, which is how a second submit would show up.
        Dialog submitting = ShadowDialog.getLatestDialog();
        controller.pause().stop().restart().start().resume();
        assertSame(submitting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void guestIsPostedOnceWhenTheResultScreenReturns() throws Exception {
        Jobs.distributor().edit().putString("fname", "Ravi").putString("lname", "Kumar").commit();
        ActivityController<RefGenSubmitVolley> controller = Robolectric.buildActivity(RefGenSubmitVolley.class).setup();
        TextView message = controller.get().findViewById(R.id.textView1);
        Jobs.waitFor(() -> message.getText().length() > 0);
        Dialog posting = ShadowDialog.getLatestDialog();
        // The same check for the other result screen: a restart must not bring up a new dialog.
        controller.pause().stop().restart().start().resume();
        assertSame(posting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void personalStepOffersBloodGroupsAndLabelsTheSpouseWhenMarried() throws Exception {
        Jobs.distributor();
        Activity personal = Robolectric.buildActivity(RegStep3Personnel.class).setup().get();
        Spinner bloodGroup = personal.findViewById(R.id.bloodgroup);
        // The spinner starts on its heading entry, and O+ sits at index 7.
        assertEquals("Blood Group", bloodGroup.getSelectedItem());
        assertEquals("O+", bloodGroup.getAdapter().getItem(7));
        ((Spinner) personal.findViewById(R.id.mstatus)).setSelection(1, false);
        // Spinner selection callbacks run later on the main looper. The looper is idled before the
        // spouse block's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.huswife).getVisibility());
    }
}
