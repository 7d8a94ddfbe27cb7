/*
 * Drives the drawer's other-apps screen down both routes of one app. Its Install button must start
 * an intent whose data is that app's market details URI. Tapping the app's title must start
 * AppPromotion, which is then opened and must show the app's name and description.
 */
package com.mitanor.otherApp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.app_promo.AppPromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's other apps: an app's card opens its promotion; its button sends to the store. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppActivityTest {

    @Test
    public void appOpensItsPromotionAndTheStore() throws Exception {
        Activity apps = Screens.drawer(R.id.action_glaze_app);
        assertEquals("Install", ((Button) apps.findViewById(R.id.btn_galwaykart)).getText().toString());
        apps.findViewById(R.id.btn_galwaykart).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the call after the
        // title click sees only the promotion intent.
        assertEquals("market://details?id=com.galwaykart", shadowOf(apps).getNextStartedActivity().getDataString());

        apps.findViewById(R.id.tv_app_galwaykart).performClick();
        Intent promo = shadowOf(apps).getNextStartedActivity();
        assertEquals(AppPromotion.class.getName(), promo.getComponent().getClassName());
        Activity card = Jobs.open(promo);
        View content = card.findViewById(android.R.id.content);
        // The promotion fills its content after it opens, so the test waits for the name before it
        // asserts the description.
        Jobs.waitFor(() -> Screens.texts(content).contains("Shopping App"));
        assertTrue(Screens.texts(content).contains("Order products at home"));
    }
}
