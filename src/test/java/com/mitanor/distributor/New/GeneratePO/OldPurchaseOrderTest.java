/*
 * Checks the older purchase order path: from HomeNewActivity's PO button, through
 * SelectFranchisePOActivity, to GeneratePOActivity. The franchise list fills asynchronously, so
 * each test waits for the spinner's adapter before choosing. The chosen franchise is checked in
 * shared preferences under "frnchidpo" and "frnchnamepo", where the product step can find it.
 */
package com.mitanor.distributor.New.GeneratePO;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.New.GeneratePO.enhancedPO.GeneratePOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The purchase order from the older hub (HomeAccountActivity's PO button): HomeNewActivity, then the franchise, to the products. */
@RunWith(RobolectricTestRunner.class)
public class OldPurchaseOrderTest {

    @Test
    public void franchiseIsChosenBeforeTheProducts() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        Activity hub = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // press, from GuestRegistrationTest, clicks the button and returns the screen of the given
        // class that it opens.
        Activity select = press(hub, R.id.bt_generate_po, SelectFranchisePOActivity.class);
        Spinner stores = select.findViewById(R.id.spfranch);
        Jobs.waitFor(() -> stores.getAdapter() != null);
        // Going on before a real franchise is chosen shows the error text and starts no screen.
        select.findViewById(R.id.btstep2).performClick();
        assertEquals("Please Select Frachisee", ((TextView) select.findViewById(R.id.tverror)).getText().toString());
        // Index 1 is the first franchise, Karol Bagh Store (F101), since choosing nothing at the
        // start gives the error above.
        stores.setSelection(1);
        press(select, R.id.btstep2, GeneratePOActivity.class);
        assertEquals("F101", prefs.getString("frnchidpo", ""));
        assertEquals("Karol Bagh Store", prefs.getString("frnchnamepo", ""));
    }

    @Test
    public void theLastFranchiseeOfTheListCanBeChosen() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        Activity hub = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        Activity select = press(hub, R.id.bt_generate_po, SelectFranchisePOActivity.class);
        Spinner stores = select.findViewById(R.id.spfranch);
        assertTrue(Jobs.waitFor(() -> stores.getAdapter() != null));
        // Choosing index count - 1 checks that the last entry, F102, maps to its own ID.
        stores.setSelection(stores.getAdapter().getCount() - 1);
        press(select, R.id.btstep2, GeneratePOActivity.class);
        assertEquals("F102", prefs.getString("frnchidpo", ""));
    }
}
