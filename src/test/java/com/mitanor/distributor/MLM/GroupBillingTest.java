/*
 * Checks the group billing list of GroupBlllingActivity, first online and then offline. The same
 * activity is opened again with no active network, and the months shown must match the first load.
 * The offline rows carry different labels, and the error text reads "Offline Data". The second
 * test shows that a refused token sends the user to SplashActivity.
 */
package com.mitanor.distributor.MLM;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Group billing, online and from the copy it keeps for offline use. */
@RunWith(RobolectricTestRunner.class)
public class GroupBillingTest {

    /**
     * Builds a fresh GroupBlllingActivity and waits until its list has an adapter. The result of
     * the wait is not checked here, so a list that never fills shows up in the caller's row
     * checks.
     */
    private static ListView open() throws Exception {
        ListView list = Robolectric.buildActivity(GroupBlllingActivity.class).setup().get().findViewById(R.id.listpro);
        Jobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheMonthsOnlineAndKeepsThemForOffline() throws Exception {
        Jobs.distributor();
        ListView online = open();
        // Shown.row joins the texts of a row with "|". The online rows use "PV/BV" labels.
        assertEquals("PV/BV TurnOver: 4200|Jan-2024|Refund PV/BV: 200|Balance: 4000|", Shown.row(online, 0));
        assertEquals("PV/BV TurnOver: 3900|Feb-2024|Refund PV/BV: 0|Balance: 3900|", Shown.row(online, 1));
        // Clearing the active network makes the next screen fall back to the copy kept from the
        // online load.
        shadowOf((ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ListView offline = open();
        assertEquals("Offline Data", ((TextView) ((Activity) offline.getContext()).findViewById(R.id.tverrorpro)).getText().toString());
        // The offline rows show the same figures, 4200, 200 and 4000, under "IP" labels, and both
        // months are still there.
        assertEquals("IP TurnOver: 4200|Jan-2024|Refund IP: 200|Balance: 4000|", Shown.row(offline, 0));
        assertEquals(2, offline.getAdapter().getCount());
    }

    @Test
    public void aRefusedTokenSendsToTheSplashToLogInAgain() throws Exception {
        Jobs.loggedIn("11000006");
        Activity screen = Robolectric.buildActivity(GroupBlllingActivity.class).setup().get();
        // User 11000006's token is refused, and the screen's next started activity is
        // SplashActivity.
        assertEquals(SplashActivity.class.getName(), Jobs.next(screen).getComponent().getClassName());
    }
}
