/*
 * Drives SplashActivity under a stored session and checks where it sends the user. The route
 * helpers store a session for a user id through Jobs.loggedIn. They then set up SplashActivity
 * with an intent whose extras steer the routing, and return the intent it starts. Each user id is
 * paired with the screen its login answer leads to. Other tests set up the splash directly, read
 * its dialog through Screens and press OK to see where it goes next.
 */
package com.mitanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.bdRegistration.BDKycUploadActivity;
import com.mitanor.distributor.Alert.HomeNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Resuming the session in SplashActivity re-logs in with the stored id and password and routes on the answer. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The session is stored before the activity is built, so the splash finds it when setup runs.
     */
    private static Intent route(String uid, Intent splash) throws Exception {
        Jobs.loggedIn(uid);
        return Jobs.next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
    }

    /**
     * Same route, with a plain splash intent that carries no extras.
     */
    private static Intent route(String uid) throws Exception {
        return route(uid, new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class));
    }

    @Test
    public void resumedSessionShowsTheUserAndGoesToTheMenuOrTheNoticeOfTheLink() throws Exception {
        Jobs.distributor();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The name and the role share one view, split by a newline.
        assertEquals("Asha Verma\nDistributor BD", ((TextView) splash.findViewById(R.id.txtname)).getText().toString());
        assertEquals("01/04/2015", ((TextView) splash.findViewById(R.id.txtdoj)).getText().toString());
        assertEquals(NewLookMenu.class.getName(), Jobs.next(splash).getComponent().getClassName());
        // Reaching the menu also leaves bannerSeen set to splash in the app's preferences.
        assertEquals("splash", com.mitanor.utility.AppUtils.getPreferences(splash).getString("bannerSeen", ""));

        // A urlLink extra sends the same user to the notice screen instead of the menu.
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class).putExtra("urlLink", "notice/12");
        assertEquals(HomeNoticeActivity.class.getName(), route("11000001", link).getComponent().getClassName());
    }

    @Test
    public void serverForcesUpdatePasswordChangeOrKycUpload() throws Exception {
        Intent update = route("11000086");
        assertEquals(Version_Check_Activity.class.getName(), update.getComponent().getClassName());
        Activity store = Jobs.open(update);
        // Back is pressed first to show that it does not close the update screen; the isFinishing
        // check below covers both presses.
        store.onBackPressed();
        store.findViewById(R.id.txt_try_again).performClick();
        assertEquals("market://details?id=com.mitanor", shadowOf(store).getNextStartedActivity().getDataString());
        assertEquals(false, store.isFinishing());

        Intent password = route("11000087");
        assertEquals(Change_Password_Activity.class.getName(), password.getComponent().getClassName());
        assertEquals("1", password.getStringExtra("isPwdChange"));
        assertEquals("no", password.getStringExtra("is_frm_pwd"));
        // With skippwd set to yes, the same user skips the password change and reaches the menu.
        Intent skipped = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class).putExtra("skippwd", "yes");
        assertEquals(NewLookMenu.class.getName(), route("11000087", skipped).getComponent().getClassName());

        assertEquals(BDKycUploadActivity.class.getName(), route("11000088").getComponent().getClassName());
        // The KYC route also leaves the KYC flag and the document number in the preferences.
        android.content.SharedPreferences prefs = com.mitanor.utility.AppUtils.getPreferences(ApplicationProvider.getApplicationContext());
        assertEquals("1", prefs.getString("stIsKYCUpload", ""));
        assertEquals("ABCDE1234F", prefs.getString("saveDocNo", ""));
    }

    @Test
    public void withoutAnAppStoreTheUpdateScreenSaysSoAndStays() throws Exception {
        Activity store = Jobs.open(route("11000086"));
        // With activity checks on, Robolectric refuses to start an intent that nothing resolves.
        // The market link therefore fails, and the screen answers with a toast instead of closing.
        shadowOf(store.getApplication()).checkActivities(true);
        store.findViewById(R.id.txt_try_again).performClick();
        assertEquals("No app store available to open this link", ShadowToast.getTextOfLatestToast());
        assertEquals(false, store.isFinishing());
    }

    @Test
    public void changedPasswordGetsTheRefusalAndLogsOut() throws Exception {
        // Overwrites the stored password, so the re-login from the splash is refused.
        Jobs.distributor().edit().putString("enter_password", "old-one").commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The refusal arrives after setup returns, so the dialog text is polled until it shows.
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("Invalid User ID or Password", Screens.message());
        Screens.ok();
        assertEquals(LogoutActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkItOffersToContinueOffline() throws Exception {
        Jobs.distributor();
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows its dialog during setup, and OK continues to
        // the menu offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Internet Connectivity not Found", Screens.message());
        Screens.ok();
        assertEquals(NewLookMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
