/*
 * Runs login through LoginPageActivity for several users and inputs, with StubServer started
 * before each test. A right password leads to RegisterForNotification, then SplashActivity, then
 * NewLookMenu. A wrong or empty password stays on the form with an error text. A launch carrying
 * notification extras shows NotificationSplashActivity first. User 11000009 is sent to
 * ValidateWithOtp, where a wrong code is refused before the right one proceeds. Each step reads
 * the intent a screen starts and opens it with the Jobs helpers.
 */
package com.mitanor.singleDeviceLogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NotificationSplashActivity;
import com.mitanor.galway_app_essential.RegisterForNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in on this device, through the app's own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() throws Exception {
        // Started before every test, so each login request has a server to answer it.
        StubServer.start();
    }

    private static Activity submit(String id, String password) {
        // Hands a freshly set-up login screen to Jobs.signIn with the id and password; the
        // activity it returns is what callers inspect.
        return Jobs.signIn(Robolectric.buildActivity(LoginPageActivity.class).setup().get(), id, password);
    }


    @Test
    public void rightPasswordRunsThroughRegistrationAndSplashToTheMenu() throws Exception {
        Activity login = submit("11000001", Jobs.PASSWORD);
        Intent register = Jobs.next(login);
        assertEquals(RegisterForNotification.class.getName(), register.getComponent().getClassName());
        Intent splash = Jobs.next(Jobs.open(register));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent menu = Jobs.next(Jobs.open(splash));
        assertEquals(NewLookMenu.class.getName(), menu.getComponent().getClassName());
        // At the end of the chain, uid in the app preferences holds the id that signed in.
        assertEquals("11000001", com.mitanor.utility.AppUtils.getPreferences(login).getString("uid", ""));
    }

    @Test
    public void wrongPasswordGetsTheRefusalAndStaysOnTheForm() throws Exception {
        Activity login = submit("11000001", "wrong");
        TextView error = login.findViewById(R.id.txterror);
        // The error label is compared only once it holds text.
        Jobs.waitFor(() -> error.getText().length() > 0);
        assertEquals("Invalid User ID or Password", error.getText().toString());
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backFromThePushNotificationShowsTheFormAndSignsIn() throws Exception {
        // The title and message extras make the login screen start NotificationSplashActivity
        // during setup.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("title", "Notice").putExtra("message", "Office closed on Friday");
        ActivityController<LoginPageActivity> page = Robolectric.buildActivity(LoginPageActivity.class, push).setup();
        Intent shown = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(NotificationSplashActivity.class.getName(), shown.getComponent().getClassName());
        page.pause().stop().restart().start().resume();
        // The first launch was already consumed above, so null here means leaving and returning
        // did not start the notification screen again.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        Intent register = Jobs.next(Jobs.signIn(page.get(), "11000001", Jobs.PASSWORD));
        assertEquals(RegisterForNotification.class.getName(), register.getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = submit("11000001", "");
        // Read at once without waiting: the empty-field refusal is set on the click, before any
        // request.
        assertEquals("Must Fill all the Fields", ((TextView) login.findViewById(R.id.txterror)).getText().toString());
    }

    @Test
    public void idLoggedInElsewhereConfirmsTheOtpBeforeRegistrationAndTheMenu() throws Exception {
        Intent next = Jobs.next(submit("11000009", Jobs.PASSWORD));
        assertEquals(ValidateWithOtp.class.getName(), next.getComponent().getClassName());
        Activity otp = Jobs.open(next);
        otp.findViewById(R.id.button_get_otp).performClick();
        // The OTP request must first report that the code was sent; Screens.ok then dismisses that
        // message.
        Jobs.waitFor(() -> Screens.message().startsWith("OTP sent"));
        Screens.ok();
        TextView code = otp.findViewById(R.id.edotp);
        code.setText("111111");
        otp.findViewById(R.id.button_otp_submit).performClick();
        assertEquals("Invalid OTP", Screens.message());
        Screens.ok();
        // After 111111 is refused, nothing is started; only 482913 is accepted below.
        assertNull(shadowOf(otp).getNextStartedActivity());
        code.setText("482913");
        otp.findViewById(R.id.button_otp_submit).performClick();
        Intent register = Jobs.next(otp);
        assertEquals(RegisterForNotification.class.getName(), register.getComponent().getClassName());
        // The menu intent is taken from the registration screen with Jobs.routed instead of
        // Jobs.next.
        Intent menu = Jobs.routed(Jobs.open(register));
        assertEquals(NewLookMenu.class.getName(), menu.getComponent().getClassName());
    }
}
