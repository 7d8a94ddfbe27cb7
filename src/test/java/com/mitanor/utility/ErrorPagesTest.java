/*
 * Checks which activity AppUtils.openErrorPage starts for each Volley error and the heading that
 * page shows. NoConnectionError and TimeoutError lead to InternetConnectivityError, ServerError to
 * ServerErrorActivity, and ParseError to ExceptionError. page starts from a bare Activity, asserts
 * the started class and opens the page; the offline page's try-again link must then finish it.
 */
package com.mitanor.utility;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.new_guest_registration.CommonErrorPage.ServerErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error pages: what AppUtils.openErrorPage opens for each failure of a request, and their way back. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPagesTest {

    /** The page opened for an error from a screen, opened; asserts its class. */
    private static Activity page(VolleyError error, Class<?> expected) throws Exception {
        // A plain Activity is enough as the source, since only the intent it starts is read.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.openErrorPage(error, screen);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Jobs.open(intent);
    }

    private static String head(Activity page) {
        return ((TextView) page.findViewById(R.id.error_head)).getText().toString();
    }

    @Test
    public void eachFailureHasItsPageAndTryAgainGoesBack() throws Exception {
        Activity offline = page(new NoConnectionError(), InternetConnectivityError.class);
        assertEquals("No Internet Connection", head(offline));
        // Only the class of the timeout page is checked, not its heading.
        page(new TimeoutError(), InternetConnectivityError.class);
        assertEquals("Unable to reach Server !!! ", head(page(new ServerError(), ServerErrorActivity.class)));
        assertEquals("Something Wrong!!! ", head(page(new ParseError(), ExceptionError.class)));

        offline.findViewById(R.id.txt_try_again).performClick();
        // Try again finishes the page, so the screen beneath it is shown again.
        assertTrue(offline.isFinishing());
    }
}
