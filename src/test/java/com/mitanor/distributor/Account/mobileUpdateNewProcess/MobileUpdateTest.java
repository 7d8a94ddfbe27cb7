/*
 * Checks the mobile number change across its three screens: the detail form, the OTP check and the
 * final request with its reason. Each screen is reached from the intent the one before it starts,
 * so the steps must run in order. The new number is carried between the screens in shared
 * preferences. Messages pile up across a test, so later checks read them at positions counted from
 * a recorded size. The other two tests cover a resent OTP that must survive a pause and resume,
 * and an ID with no distributor record.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.galway_app_essential.ApiUrls;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.mitanor.distributor.Account.Steps.messages;
import static com.mitanor.distributor.Account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update the mobile number (menu Mobile Number Update → MobileUpdateDetail → OTPValidate → UpdateMobileNumber). */
@RunWith(RobolectricTestRunner.class)
public class MobileUpdateTest {

    @Test
    public void newNumberIsConfirmedByOtpAndTheRequestSaved() throws Exception {
        Jobs.distributor();
        // The activity is built only after Jobs.distributor() has set up the session, so the
        // screen has that session from its first lifecycle call.
        Activity detail = Robolectric.buildActivity(MobileUpdateDetail.class).setup().get();
        detail.findViewById(R.id.btn_next).performClick();
        TextView name = detail.findViewById(R.id.edname);
        // The name is filled after an asynchronous answer, so the test waits until the field has
        // text before reading it.
        assertTrue(Jobs.waitFor(() -> name.getText().length() > 0));
        assertEquals("Asha Verma", name.getText().toString());
        assertEquals("98XXXXXX10", ((TextView) detail.findViewById(R.id.mobile)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.login_form).getVisibility());
        // The two entries differ only in the last digit, so the first click must be refused with
        // the mismatch message.
        type(detail, R.id.mobile_new, "9123456780");
        type(detail, R.id.confirmmobile, "9123456789");
        detail.findViewById(R.id.btn_get_otp).performClick();
        assertEquals("New Mobile number and Confirm Mobile number should be same!!", messages().get(0));
        type(detail, R.id.confirmmobile, "9123456780");
        detail.findViewById(R.id.btn_get_otp).performClick();
        // With matching entries the screen starts OTPValidate and stores the new number under
        // "new_mob_no", which the later screens read.
        Intent otp = Jobs.next(detail);
        assertEquals(OTPValidate.class.getName(), otp.getComponent().getClassName());
        assertEquals("9123456780", AppUtils.getPreferences(detail).getString("new_mob_no", ""));

        Activity validate = Jobs.open(otp);
        // "1111" is refused: no activity is started, which the null next intent shows.
        type(validate, R.id.entered_otp, "1111");
        validate.findViewById(R.id.btmobileotpupdate).performClick();
        assertNull(shadowOf(validate).getNextStartedActivity());
        type(validate, R.id.entered_otp, "4321");
        validate.findViewById(R.id.btmobileotpupdate).performClick();
        Intent submit = shadowOf(validate).getNextStartedActivity();
        assertEquals(UpdateMobileNumber.class.getName(), submit.getComponent().getClassName());

        Activity update = Jobs.open(submit);
        // Messages from the earlier screens are still in the list, so the indexes below are
        // counted from this size and not from zero.
        int before = messages().size();
        update.findViewById(R.id.btn_submit_mb).performClick();
        assertEquals("Please enter reason and upload filled Mobile Update Form first!!", messages().get(before));
        type(update, R.id.ed_reason, "Old SIM lost");
        update.findViewById(R.id.btn_submit_mb).performClick();
        // Two messages are expected after this size, the missing-form refusal and then the
        // saved-request message, so the wait ends only when both have arrived.
        assertTrue(Jobs.waitFor(() -> messages().size() == before + 2));
        assertEquals("Request for 9123456780 saved: Old SIM lost", messages().get(before + 1));
    }

    @Test
    public void aResentOtpIsStillTakenAfterTheScreenReturns() throws Exception {
        // The stored OTP is the encoded "1111", while "4321" is accepted below. Passing proves
        // that the resend replaces the stored code and that a pause and resume do not bring the
        // old one back.
        Jobs.distributor().edit().putString("new_mob_no", "9123456780").putString("api_otp", AppUtils.encodeString("1111")).apply();
        ActivityController<OTPValidate> screen = Robolectric.buildActivity(OTPValidate.class).setup();
        Activity validate = screen.get();
        validate.findViewById(R.id.button_get_otp).performClick();
        assertTrue(Jobs.waitFor(() -> "OTP sent to 9123456780".equals(ShadowToast.getTextOfLatestToast())));
        // Pausing and resuming the controller runs onPause and onResume, as when the user leaves
        // for another app and comes back.
        screen.pause().resume(); // the user reads the new code in the messages app
        type(validate, R.id.entered_otp, "4321");
        validate.findViewById(R.id.btmobileotpupdate).performClick();
        assertEquals(UpdateMobileNumber.class.getName(), shadowOf(validate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownIdIsRefusedAndTheFormLinkOpensTheDocument() throws Exception {
        // No distributor record exists for this ID, so exactly one refusal message is expected and
        // nothing else.
        Jobs.loggedIn("11000099");
        Activity detail = Robolectric.buildActivity(MobileUpdateDetail.class).setup().get();
        detail.findViewById(R.id.btn_next).performClick();
        assertTrue(Jobs.waitFor(() -> messages().size() == 1));
        assertEquals(Arrays.asList("No distributor found for 11000099"), messages());
        detail.findViewById(R.id.tv_formLink).performClick();
        assertEquals(DownloadDocActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Following the form link stores the change-request form URL under "stAttachment" before
        // DownloadDocActivity starts.
        assertEquals(ApiUrls.Companion.getChangeRequestFormUrl(), AppUtils.getPreferences(detail).getString("stAttachment", ""));
    }
}
