/*
 * Checks OtpHistoryActivity for two logins. For the distributor login, the last OTP and its sent
 * time appear inside otp_ly. For login 11000002, otp_ly stays gone, text_msg_tv shows instead, and
 * a snackbar carries the server's message naming that ID. Each test waits on a view's visibility
 * because the screen fills itself only after setup returns.
 */
package com.mitanor.otphistory;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Last OTPs (menu Last OTP → OtpHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
public class OtpHistoryTest {

    @Test
    public void showsTheLastOtpAndItsTime() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(OtpHistoryActivity.class).setup().get();
        View otp = screen.findViewById(R.id.otp_ly);
        // otp_ly turning visible is the sign that the answer has arrived, so both texts are read
        // only after this holds.
        assertTrue(Jobs.waitFor(() -> otp.getVisibility() == View.VISIBLE));
        assertEquals("482913", ((TextView) screen.findViewById(R.id.otp_no_tv)).getText().toString());
        assertEquals("18-Dec-2024 10:15 AM", ((TextView) screen.findViewById(R.id.otp_no_time_tv)).getText().toString());
    }

    @Test
    public void noOtpShowsTheServersMessageInstead() throws Exception {
        Jobs.loggedIn("11000002");
        Activity screen = Robolectric.buildActivity(OtpHistoryActivity.class).setup().get();
        View message = screen.findViewById(R.id.text_msg_tv);
        assertTrue(Jobs.waitFor(() -> message.getVisibility() == View.VISIBLE));
        // The two layouts are exclusive here: the message shows and the OTP block stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.otp_ly).getVisibility());
        // The snackbar's text view is found by the material library's id in the activity's view
        // tree.
        TextView bar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No OTP sent to 11000002 in the last 24 hours", bar.getText().toString());
    }
}
