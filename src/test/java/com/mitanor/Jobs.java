package com.mitanor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.mitanor.utility.AppUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the backend stand-in, the prefs that login leaves, and waiting for the answers. */
public final class Jobs {

    public static final String PASSWORD = "secret";

    private Jobs() {
    }

    /**
     * Starts the stand-in and leaves the prefs that login and SplashActivity leave for user uid (a user of
     * stubs/server/data/Distributor.svc/MobileAppSingleLogin_V2[ID=uid,...]): memid/submemid/adminlevel/stRankId set the role.
     */
    public static SharedPreferences loggedIn(String uid, String memid, String submemid, String adminlevel, String rankId) throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // the system makes the manifest's providers at start; Robolectric doesn't
        Field roots = FileProvider.class.getDeclaredField("sCache"); // each test's phone has its own storage folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SharedPreferences prefs = AppUtils.getPreferences(ApplicationProvider.getApplicationContext());
        prefs.edit().putString("uid", uid).putString("UID", "UID:" + uid).putString("tree_uid", uid)
                .putString("enter_password", PASSWORD).putString("nid", "N" + uid).putString("name", "Asha Verma")
                .putString("doj", "01/04/2015").putString("zone", "North").putString("login_zone", "North")
                .putString("rank", "Distributor").putString("st_rank_nm_full", "Distributor").putString("master_rank", "Distributor")
                .putString("memid", memid).putString("submemid", submemid).putString("adminlevel", adminlevel)
                .putString("stRankId", rankId).putString("usermobile", "9876543210").putString("tokendata", "token-" + uid)
                .putString("login_refno", "REF" + uid).putString("onlinedoc_status_", "1").putString("incentive_old_new_staus", "1")
                .putString("apiversion", "3point").putString("onetime", "Confirmed").putString("oneTimeLogin", "done")
                .putString("isLogin", "Yes").putString("reg_for_notification", "registered").putString("pageFrom", "NewLook")
                .putString("logged_user_state", "Delhi").putString("IsLocation_trackingOn_", "0").putString("show_otp_ref", "0")
                .putString("new_guest_sponsor", uid).commit();
        return prefs;
    }

    /** A distributor (user 11000001). */
    public static SharedPreferences distributor() throws Exception {
        return loggedIn("11000001", "0", "0", "distributor", "1");
    }

    /** Lets the main looper run until done holds (the stand-in's answers arrive on other threads), at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Opens the screen an intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The screen that screen starts next, waiting for the answers it needs first; null if it starts none. */
    public static Intent next(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
