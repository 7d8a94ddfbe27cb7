package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The RC's product demand, combo and retail. Nothing in the app starts ProductDemand1 (its manifest entry is
 * its way in), so it is opened with the prefs the RC hub's buttons leave.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDemandTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** ProductDemand1 with a kit, a franchise and a month chosen. */
    private static Activity demand(int kit, int franchise) throws Exception {
        Hub.rc().edit().putString("sheriff_notice_type", "new").putString("Menu", "RC").commit();
        Activity first = Robolectric.buildActivity(ProductDemand1.class).setup().get();
        SyndWorkTest.pick(first, R.id.spfranch, franchise, 2);
        SyndWorkTest.pick(first, R.id.spmyear, 1, 2);
        SyndWorkTest.pick(first, R.id.spkit, kit, 2);
        return first;
    }

    @Test
    public void aComboDemandIsCheckedLoadedAndSaved() throws Exception {
        Activity first = demand(0, 0);
        first.findViewById(R.id.btstep2).performClick();
        Jobs.waitFor(() -> text(first, R.id.tverror).length() > 0);
        assertEquals("Demand of Shree Traders for 042026 is already submitted", text(first, R.id.tverror));

        Activity second = demand(0, 1);
        second.findViewById(R.id.btstep2).performClick();
        Activity product = Jobs.open(Jobs.next(second));
        assertEquals("Red Tile Combo", text(product, R.id.tviname));
        assertEquals("C1-042026", text(product, R.id.tvicode));
        product.findViewById(R.id.btsubmitData).performClick();
        assertEquals("Must Enter Sale Quantity", ShadowToast.getTextOfLatestToast());
        ((TextView) product.findViewById(R.id.edsale)).setText("50");
        product.findViewById(R.id.btsubmitData).performClick();
        // The stand-in saves only a post carrying the combo flag, month, franchise, the login's ids and a statement,
        // and its answer names the statement it received: the product's figures with the typed quantity.
        Activity done = Jobs.open(Jobs.next(product));
        assertEquals(ProductDemandSplash.class, done.getClass());
        assertEquals("Sale demand saved: Red___Tile___Combo@C1-042026@50@40@Jan@20@Feb@25@Mar@30@60",
                text(done, R.id.txtmsg));
    }

    @Test
    public void nextAfterTheSessionEndedOnlyGoesBackToTheSplash() throws Exception {
        Activity first = demand(0, 1);
        AppUtils.getAppPreferences(first).edit().remove("tokendata").commit();
        first.findViewById(R.id.btstep2).performClick();
        // No check is sent with the empty token: no loading dialog comes up over the closing screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    /** The retail grid that Next opens for the second franchise. */
    private static Activity retail() throws Exception {
        Activity first = demand(1, 1);
        first.findViewById(R.id.btstep2).performClick();
        Activity grid = Jobs.open(Jobs.next(first));
        ListView list = grid.findViewById(R.id.listViewItem);
        Jobs.waitFor(() -> list.getAdapter() != null);
        return grid;
    }

    @Test
    public void aRetailDemandTakesQuantitiesPerProductAndIsSaved() throws Exception {
        Activity grid = retail();
        ListView list = grid.findViewById(R.id.listViewItem);
        assertEquals("Red Tile | Blue Tile F102", Hub.rows(list, R.id.itemname));
        assertEquals("Availabe Stock: 40 | Availabe Stock: 25", Hub.rows(list, R.id.astock));
        Hub.click(list, 1);
        assertEquals("Blue Tile F102", text(grid, R.id.showproname));
        ((TextView) grid.findViewById(R.id.txtsales)).setText("35");
        ((TextView) grid.findViewById(R.id.txtremarks)).setText("festival");
        grid.findViewById(R.id.okbutton).performClick();
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.itementer).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.itementer).getVisibility());
        grid.findViewById(R.id.ivSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stand-in saves only a post carrying the retail flag, month, franchise, the login's ids and a statement,
        // and its answer names the rows it received: only the entered product, with its quantity, stock, three months,
        // forecast and remark.
        Activity done = Jobs.open(Jobs.next(grid));
        assertEquals("Sale demand saved: @P2@35@25@Jan@10@Feb@12@Mar@9@30@festival@%20", text(done, R.id.txtmsg));

        // A second demand on this device lists each product once again.
        ListView again = retail().findViewById(R.id.listViewItem);
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void aRemarkWithAQuestionMarkIsSavedWhole() throws Exception {
        retail();
        // ProductDemandRetail1, the grid with the same prefs whose save is a GET, which nothing in the app starts
        Activity grid = Robolectric.buildActivity(ProductDemandRetail1.class).setup().get();
        ListView list = grid.findViewById(R.id.listViewItem);
        Jobs.waitFor(() -> list.getAdapter() != null);
        Hub.click(list, 1);
        ((TextView) grid.findViewById(R.id.txtsales)).setText("35");
        ((TextView) grid.findViewById(R.id.txtremarks)).setText("rush? ask again");
        grid.findViewById(R.id.okbutton).performClick();
        grid.findViewById(R.id.ivSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity done = Jobs.open(Jobs.next(grid));
        assertEquals("Sale demand saved:  @P2@35@25@Jan@10@Feb@12@Mar@9@30@rush? ask again@ ", text(done, R.id.txtmsg));
    }
}
