/*
 * Checks that VC head screens send the user back to SplashActivity when the stored session token
 * is missing or refused by the server.
 */
package com.mitanor.VC;

import android.app.Activity;

import com.mitanor.Jobs;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Training_Head.TrainerApproval;
import com.mitanor.VC.vc_Verification_Head.Attendance_UploadActivity;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the VC heads' screens do with a session that is gone: back to SplashActivity to log in again. */
@RunWith(RobolectricTestRunner.class)
public class VcSessionTest {

    @Test
    public void noStoredTokenSendsTheHeadToSplash() throws Exception {
        // With tokendata emptied, the screen redirects during setup, so the next started intent is
        // read straight off the shadow.
        Jobs.loggedIn("11000014").edit().putString("tokendata", "").commit();
        Activity screen = Robolectric.buildActivity(BDVerifyStep1Refno.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenTheServerRefusesSendsTheHeadToSplash() throws Exception {
        // User 11000098 holds a token the server refuses, and the redirect comes with the server's
        // answer; it is read through Jobs.next.
        Jobs.loggedIn("11000098");
        // Both the attendance upload and the trainer approval screens are checked under the same
        // refused token.
        for (Class<? extends Activity> list : java.util.Arrays.asList(Attendance_UploadActivity.class, TrainerApproval.class)) {
            Activity screen = Robolectric.buildActivity(list).setup().get();
            assertEquals(SplashActivity.class.getName(), Jobs.next(screen).getComponent().getClassName());
        }
    }
}
