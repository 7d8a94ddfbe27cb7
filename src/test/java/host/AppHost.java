/*
 * Runs the app's login flow without a device and prints what each screen shows. run calls
 * StubServer.start(), opens the login activity, types the uid and password system properties
 * (empty when unset) and clicks sign in, then follows up to eight started activities. After each
 * step, waitForNext turns the main looper until the current screen starts another activity or ten
 * seconds pass. showMessages then prints any showing dialog and the latest toast, and show prints
 * the new screen's visible text through the recursive print.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mitanor.R;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: Robolectric stands in for the phone. It starts the backend stand-in, opens the launcher, logs in
 * with -Duid=... -Dpassword=... and prints what each screen it reaches shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // the system makes the manifest's providers at start; Robolectric doesn't
        Activity screen = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        show(screen);
        ((TextView) screen.findViewById(R.id.username)).setText(System.getProperty("uid", ""));
        ((TextView) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        // The click's handler runs now, but any work it posts to the main looper runs only when
        // waitForNext idles it.
        screen.findViewById(R.id.email_sign_in_button).performClick();
        // At most eight screens are opened, and an intent with no component does not use up a
        // step.
        for (int step = 0; step < 8; step++) {
            Intent next = waitForNext(screen);
            showMessages();
            // Null means 200 polls passed with no new activity, so the run ends there.
            if (next == null) {
                return;
            }
            // An implicit intent names no class to build, so it is only printed and the same
            // screen is polled again.
            if (next.getComponent() == null) {
                System.out.println("   [asks the phone] " + next);
                step--;
                continue;
            }
            // The intent is passed on so the new activity sees its extras, and setup() takes it
            // through create, start and resume.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            show(screen);
        }
    }

    /** Lets the main looper run until the screen starts another one, or the answers stop coming (10 s). */
    private static Intent waitForNext(Activity screen) throws InterruptedException {
        // 200 polls with a 50 ms sleep each give the ten-second limit.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // The returned intent is taken off Robolectric's queue, so each started activity is
            // reported once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity screen) {
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    private static void showMessages() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // A list that already has child views falls through to the plain ViewGroup walk instead.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getChildCount() == 0 && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter rows = ((AdapterView<?>) view).getAdapter(); // a list not laid out yet: its rows as the adapter makes them
            for (int i = 0; i < rows.getCount(); i++) {
                print(rows.getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
