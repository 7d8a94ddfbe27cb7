/*
 * Opens PromotionIncentiveReport under two logins. The distributor sees a Gold current level, the
 * last promotion date and a list of two clubs. Login 11000002, whose session the server refuses,
 * must only start SplashActivity. List rows are maps keyed by the server's field names.
 */
package com.mitanor.profile;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Promotion and incentive report (menu Promotion and Incentive → PromotionIncentiveReport). */
@RunWith(RobolectricTestRunner.class)
public class PromotionIncentiveReportTest {

    @Test
    public void showsTheCurrentLevelThenEachClubQualified() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(PromotionIncentiveReport.class).setup().get();
        ListView clubs = screen.findViewById(R.id.lv_promotion_list);
        // A set adapter marks the loaded report, and the header texts are read only after it.
        assertTrue(Jobs.waitFor(() -> clubs.getAdapter() != null));
        assertEquals("Gold", ((TextView) screen.findViewById(R.id.tv_current_level)).getText().toString());
        assertEquals("29-Feb-2024", ((TextView) screen.findViewById(R.id.tv_last_promotion_dt)).getText().toString());
        assertEquals(2, clubs.getAdapter().getCount());
        // Index 1 is the second club. The key keeps its trailing underscore as the row map stores
        // it.
        assertEquals("Gold Club", ((Map<?, ?>) clubs.getAdapter().getItem(1)).get("ClubName_"));
    }

    @Test
    public void aSessionTheServerRefusesGoesBackToTheSplash() throws Exception {
        Jobs.loggedIn("11000002");
        Activity screen = Robolectric.buildActivity(PromotionIncentiveReport.class).setup().get();
        // Jobs.next gives the intent the screen started, and its component must be the splash.
        assertEquals(SplashActivity.class.getName(), Jobs.next(screen).getComponent().getClassName());
    }
}
