/*
 * Opens the work screen as two different logged-in users and checks the rank each one gets in the
 * title. The first user's allotment button leads to the work allotment screen with a three-entry
 * category spinner. The second user's work log button leads to the log screen, and a back press
 * there starts the work screen again.
 */
package com.mitanor.gdd;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.rc_syndicate.Synd_WorkAllot1;
import com.mitanor.rc_syndicate.Synd_WorkLogStatus1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The President / Royal President work screen, which leads to work allotment and the work log. */
@RunWith(RobolectricTestRunner.class)
public class GDDSelDataActivityTest {

    /**
     * Logs in before setup, since setup runs onCreate and the title shown depends on the user.
     */
    private static Activity open(String uid) throws Exception {
        Jobs.loggedIn(uid);
        return Robolectric.buildActivity(GDDSelDataActivity.class).setup().get();
    }

    @Test
    public void presidentAllotsWorkAsGddWithHisRankAndComesBackFromTheWorkLog() throws Exception {
        Activity gdd = open("11000006");
        assertEquals(gdd.getString(R.string.dd_rank), ((CollapsingToolbarLayout) gdd.findViewById(R.id.collapsing_toolbar)).getTitle());
        gdd.findViewById(R.id.bt_work_allotment_dd_gdd).performClick();
        Activity allot = Jobs.open(shadowOf(gdd).getNextStartedActivity());
        assertEquals(Synd_WorkAllot1.class, allot.getClass());
        Spinner category = allot.findViewById(R.id.spworklogcat);
        Jobs.waitFor(() -> category.getCount() == 3);
        assertEquals("Visit D1 for member 0, rank 6", category.getAdapter().getItem(1));

        gdd = open("11000017");
        assertEquals(gdd.getString(R.string.gdd_rank), ((CollapsingToolbarLayout) gdd.findViewById(R.id.collapsing_toolbar)).getTitle());
        gdd.findViewById(R.id.bt_work_log_dd_gdd).performClick();
        Activity log = Jobs.open(shadowOf(gdd).getNextStartedActivity());
        assertEquals(Synd_WorkLogStatus1.class, log.getClass());
        // Back here starts the work screen with an Intent, which is why a started activity is
        // expected rather than just a finish.
        log.onBackPressed();
        Intent back = shadowOf(log).getNextStartedActivity();
        assertEquals(GDDSelDataActivity.class.getName(), back.getComponent().getClassName());
    }
}
