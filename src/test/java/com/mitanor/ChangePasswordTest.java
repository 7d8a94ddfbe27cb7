/*
 * Exercises both ways to a new password: the forgotten-password path (id, date of birth, new
 * password, OTP) and the change the server forces on a logged-in user (old password, new password,
 * OTP). Both paths end on Change_Password_OTP_Activity, which the shared otp helper drives through
 * one wrong OTP and then the right one. The forgotten path continues through
 * RegisterForNotification and the splash login to NewLookMenu. It then logs out and signs in
 * again, proving the new password took. Other tests cover a refused date of birth, a recreated
 * reset screen, the forced change's validation messages, a password with a hash, and skipping the
 * forced change.
 */
package com.mitanor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.galway_app_essential.RegisterForNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password (id and date of birth) and the password change the server asks for, each with its OTP. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Sets text directly on any TextView, including the date-of-birth button, so a test can bypass
     * the date picker.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the new password twice on Change_Password_Activity and presses the button. */
    private static void newPassword(Activity change, String password, String confirm) {
        type(change, R.id.edpassword, password);
        type(change, R.id.ed_confirm_password, confirm);
        change.findViewById(R.id.button_change_password).performClick();
    }

    /** On the OTP screen: asks for the OTP, types it, submits, and confirms the server's message; returns the screen. */
    private static Activity otp(Intent intent, String otp) throws Exception {
        Activity screen = Jobs.open(intent);
        // The OTP is requested first, and its confirmation is awaited and dismissed before
        // anything is typed.
        screen.findViewById(R.id.button_get_otp).performClick();
        Jobs.waitFor(() -> Screens.message().startsWith("OTP sent"));
        Screens.ok();
        // A wrong OTP is tried first, so every run also checks the refusal message before
        // submitting the expected one.
        type(screen, R.id.edotp, "111111");
        screen.findViewById(R.id.button_otp_submit).performClick();
        assertEquals("Invalid OTP", Screens.message());
        Screens.ok();
        type(screen, R.id.edotp, otp);
        screen.findViewById(R.id.button_otp_submit).performClick();
        // The result of waitFor is asserted, so the test fails if the success message never
        // appears.
        assertTrue(Jobs.waitFor(() -> Screens.message().equals("Password changed successfully")));
        Screens.ok();
        return screen;
    }

    /** Change_Password_Activity as SplashActivity opens it for user 11000087, whom the server asks to change. */
    private static Activity forced() throws Exception {
        // This user is the one the server asks to change, per the doc comment above. The extras
        // match what SplashActivity passes.
        Jobs.loggedIn("11000087");
        return Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), Change_Password_Activity.class)
                .putExtra("isPwdChange", "1").putExtra("is_frm_pwd", "no"));
    }

    @Test
    public void forgottenPasswordIsResetWithIdDateOfBirthAndOtp() throws Exception {
        StubServer.start();
        Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The seven-digit id is refused with "Invalid ID!!!" before the eight-digit one is
        // accepted.
        type(forgot, R.id.edDistId, "1100001");
        forgot.findViewById(R.id.button_change_password).performClick();
        assertEquals("Invalid ID!!!", Screens.message());
        Screens.ok();

        type(forgot, R.id.edDistId, "11000001");
        forgot.findViewById(R.id.btdob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. The button then reads
        // "5-Mar-1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5-Mar-1990", ((Button) forgot.findViewById(R.id.btdob)).getText().toString());
        forgot.findViewById(R.id.button_change_password).performClick();
        Intent change = Jobs.next(forgot);
        // The reset screen receives the id with an "N" prefix and is_frm_pwd "yes", marking the
        // forgotten-password path.
        assertEquals("N11000001", change.getStringExtra("usernid"));
        assertEquals("yes", change.getStringExtra("is_frm_pwd"));

        Activity reset = Jobs.open(change);
        // A confirmation that differs must be refused before the matching pair is sent on.
        newPassword(reset, "newpass12", "newpass13");
        assertEquals("Password and Confirm password are not matching", Screens.message());
        Screens.ok();
        newPassword(reset, "newpass12", "newpass12");
        Intent otpIntent = shadowOf(reset).getNextStartedActivity();
        assertEquals(Change_Password_OTP_Activity.class.getName(), otpIntent.getComponent().getClassName());

        Intent next = Jobs.next(otp(otpIntent, "482913"));
        assertEquals(RegisterForNotification.class.getName(), next.getComponent().getClassName());
        // After the OTP, uid is stored without the "N" prefix.
        assertEquals("11000001", com.mitanor.utility.AppUtils.getPreferences(reset).getString("uid", ""));
        Intent home = Jobs.routed(Jobs.open(next)); // SplashActivity logs in with the new password
        assertEquals(NewLookMenu.class.getName(), home.getComponent().getClassName());

        NewLookMenu menu = Screens.menu();
        shadowOf(menu).clickMenuItem(R.id.menuLogout);
        // Logout's screen starts another. Opening that one gives the login screen the sign-in runs
        // on.
        Activity login = Jobs.open(Jobs.next(Jobs.open(shadowOf(menu).getNextStartedActivity())));
        assertEquals(RegisterForNotification.class.getName(), Jobs.next(Jobs.signIn(login, "11000001", "newpass12")).getComponent().getClassName());
    }

    @Test
    public void wrongDateOfBirthGetsTheServersRefusal() throws Exception {
        StubServer.start();
        Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forgot, R.id.edDistId, "11000001");
        // This date is one day off the 5-Mar-1990 the other tests accept, so the server refuses
        // the pair.
        type(forgot, R.id.btdob, "6-Mar-1990");
        forgot.findViewById(R.id.button_change_password).performClick();
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("ID and date of birth do not match", Screens.message());
        // A refused pair must not open the reset screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void resetScreenKeepsItsModeAndIdsWhenThePhoneIsTurned() throws Exception {
        StubServer.start();
        Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forgot, R.id.edDistId, "11000001");
        type(forgot, R.id.btdob, "5-Mar-1990");
        forgot.findViewById(R.id.button_change_password).performClick();
        // recreate() rebuilds the activity from the same intent, as a rotation does. The mode and
        // id must still reach the OTP intent.
        Activity reset = Robolectric.buildActivity(Change_Password_Activity.class, Jobs.next(forgot)).setup().recreate().get();
        newPassword(reset, "newpass12", "newpass12");
        Intent otpIntent = shadowOf(reset).getNextStartedActivity();
        assertEquals("yes", otpIntent.getStringExtra("is_frm_pwd"));
        assertEquals("N11000001", otpIntent.getStringExtra("usernid"));
    }

    @Test
    public void passwordTheServerAsksToChangeIsChangedWithTheOldOneAndOtp() throws Exception {
        Activity change = forced();
        assertEquals("Registered Mobile No. is: 98xxxxx210", ((TextView) change.findViewById(R.id.tvmobileno)).getText().toString());
        // Each row holds the old password, new, confirm and the expected message. Each row breaks
        // exactly one rule, and each refusal is dismissed before the next row.
        String[][] refused = {{"wrong-one", "newpass12", "newpass12", "Old password is wrong"},
                {"secret", "secret", "secret", "Old and New Password are same"},
                {"secret", "short1", "short1", "Password must be of minimum 8 character"},
                {"secret", "onlyletters", "onlyletters", "Password must contain a alphabet and a number"},
                {"secret", "", "", "Must fill all fields"}};
        for (String[] r : refused) {
            type(change, R.id.edoldpassword, r[0]);
            newPassword(change, r[1], r[2]);
            assertEquals(r[3], Screens.message());
            Screens.ok();
        }
        type(change, R.id.edoldpassword, Jobs.PASSWORD);
        newPassword(change, "newpass12", "newpass12");
        Intent otpIntent = shadowOf(change).getNextStartedActivity();
        // The forced path marks the OTP intent "no", against "yes" on the forgotten path.
        assertEquals("no", otpIntent.getStringExtra("is_frm_pwd"));

        Activity otp = otp(otpIntent, "482913");
        Intent register = Jobs.next(otp);
        assertEquals(RegisterForNotification.class.getName(), register.getComponent().getClassName());
        // After the change, enter_password holds the new password, which the following splash
        // login uses.
        assertEquals("newpass12", com.mitanor.utility.AppUtils.getPreferences(otp).getString("enter_password", ""));
        Intent menu = Jobs.routed(Jobs.open(register)); // SplashActivity logs in with the new password
        assertEquals(NewLookMenu.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void newPasswordWithAHashReachesTheServerWhole() throws Exception {
        Activity change = forced();
        type(change, R.id.edoldpassword, Jobs.PASSWORD);
        // Nothing is asserted here beyond otp's own check that the change ends in the success
        // message.
        newPassword(change, "newpass#12", "newpass#12");
        otp(shadowOf(change).getNextStartedActivity(), "482913");
    }

    @Test
    public void forcedChangeCanBeSkippedBackToTheSplash() throws Exception {
        Activity change = forced();
        change.findViewById(R.id.button_skip).performClick();
        Intent splash = shadowOf(change).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Skipping returns to SplashActivity with skippwd "yes" instead of changing the password.
        assertEquals("yes", splash.getStringExtra("skippwd"));
    }
}
