/*
 * Opens ClubQualification under two users: the distributor gets two numbered rows of month, club
 * and amount, while user 11000006 gets the server's message in an alert instead of a list.
 */
package com.mitanor.mlm_reports;

import android.app.Activity;
import android.widget.ListView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The club qualification report of the logged-in distributor. */
@RunWith(RobolectricTestRunner.class)
public class ClubQualificationTest {

    @Test
    public void listsTheClubsQualifiedFor() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(ClubQualification.class).setup().get();
        ListView list = screen.findViewById(R.id.list_report);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1|Jan-2024|Silver Club|2500|", Shown.row(list, 0));
        assertEquals("2|Feb-2024|Gold Club|4100|", Shown.row(list, 1));
    }

    @Test
    public void aDistributorNotQualifiedGetsTheServersMessage() throws Exception {
        Jobs.loggedIn("11000006");
        Robolectric.buildActivity(ClubQualification.class).setup();
        // No handle to the screen is kept and only the alert is checked, so the wait is on a
        // showing message rather than on an adapter.
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        assertEquals("Not qualified for any club", Shown.alert());
    }
}
