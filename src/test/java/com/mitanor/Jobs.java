package com.mitanor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the backend stand-in, the login, and waiting for the answers. */
public final class Jobs {

    public static final String PASSWORD = "secret";

    private Jobs() {
    }

    /**
     * Logs user uid (a user of stubs/server/data/Distributor.svc/MobileAppSingleLogin_V2[ID=uid,...]) in through the login
     * page, RegisterForNotification and SplashActivity, as the phone would; returns the prefs as they are when
     * SplashActivity starts the screen it routes to (the main menu).
     */
    public static SharedPreferences loggedIn(String uid) throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // the system makes the manifest's providers at start; Robolectric doesn't
        Field roots = FileProvider.class.getDeclaredField("sCache"); // each test's phone has its own storage folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity login = signIn(Robolectric.buildActivity(LoginPageActivity.class).setup().get(), uid, PASSWORD);
        routed(login); // the session is saved once SplashActivity routes on
        return AppUtils.getPreferences(login);
    }

    /** Types the id and password on the login page and presses sign-in; returns the page. */
    public static Activity signIn(Activity login, String id, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(id);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return login;
    }

    /** Opens each screen that screen starts, up to SplashActivity; returns the screen that SplashActivity routes to. */
    public static Intent routed(Activity screen) throws Exception {
        while (!(screen instanceof SplashActivity)) {
            screen = open(next(screen));
        }
        return next(screen);
    }

    /** A distributor (user 11000001). */
    public static SharedPreferences distributor() throws Exception {
        return loggedIn("11000001");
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
