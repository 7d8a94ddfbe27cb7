/*
 * Checks the promotion achievement screen: its rows and their fields, what it shows offline after
 * a fetch that timed out, and where it goes when the session is refused. The offline test builds
 * three screens in order: one online load, one whose fetch gets no answer, and one with no
 * network. The third must still list the two rows from the first load.
 */
package com.mitanor.distributor.Account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.utility.InternetConnectivityError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion achievement (menu Promotion Achievement → ProReportActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProReportTest {

    @Test
    public void listsEachRankQualifiedWithItsDateAndPoints() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(ProReportActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listpro);
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the second row; the date sits in invno, the rank in invamt and the points
        // in status.
        View gold = list.getAdapter().getView(1, null, list);
        assertEquals("29-Feb-2024", ((TextView) gold.findViewById(R.id.invno)).getText().toString());
        assertEquals("Gold", ((TextView) gold.findViewById(R.id.invamt)).getText().toString());
        assertEquals("2400", ((TextView) gold.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void theLastRowsStayForTheOfflineViewWhenAFetchTimesOut() throws Exception {
        Jobs.distributor();
        ListView online = Robolectric.buildActivity(ProReportActivity.class).setup().get().findViewById(R.id.listpro);
        assertTrue(Jobs.waitFor(() -> online.getAdapter() != null));
        // An executor that drops every task means the background fetch never runs, so no answer
        // ever arrives.
        ShadowPausedAsyncTask.overrideExecutor(request -> { }); // the next fetch gets no answer
        Activity slow = Robolectric.buildActivity(ProReportActivity.class).setup().get();
        // Advancing the main looper by 60 seconds lets the screen's wait run out, and it then
        // starts InternetConnectivityError.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(InternetConnectivityError.class.getName(), shadowOf(slow).getNextStartedActivity().getComponent().getClassName());
        // With no active network, the next screen is built offline and must list the two rows from
        // the first, successful load.
        shadowOf((ConnectivityManager) slow.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView offline = Robolectric.buildActivity(ProReportActivity.class).setup().get().findViewById(R.id.listpro);
        assertEquals(2, offline.getCount());
    }

    @Test
    public void aSessionTheServerRefusesGoesBackToTheSplash() throws Exception {
        // The server refuses member 11000002's session, so the screen's next started activity must
        // be the splash.
        Jobs.loggedIn("11000002");
        Activity screen = Robolectric.buildActivity(ProReportActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), Jobs.next(screen).getComponent().getClassName());
    }
}
