/*
 * Drives the gig purchase screen end to end under Robolectric. It waits for two product rows and
 * checks that an empty cart is refused. It then adds quantities and walks the preview dialog
 * through a failed and then a successful customer lookup, through saving the cash memo, to
 * NewLookMenu. alertAfter is the shared helper that turns an action into the text of the alert it
 * raises, and being public static it is open to other tests.
 */
package com.mitanor.gig.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.distributor.pohistory.PoHistoryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.New.GeneratePO.enhancedPO.GeneratePOTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A cash memo of two products for a registered customer. */
@RunWith(RobolectricTestRunner.class)
public class CashMemoTest {

    /** The message of the alert that action leads to, once it shows. */
    public static String alertAfter(Runnable action) throws InterruptedException {
        // Resetting first matters: without it, getLatestAlertDialog could still hold an alert from
        // an earlier step, the wait below would pass at once, and the old message would be
        // returned.
        ShadowAlertDialog.reset();
        action.run();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void productsAndCustomerMakeACashMemo() throws Exception {
        Jobs.distributor();
        Activity memo = Robolectric.buildActivity(Gig_POActivity.class).setup().get();
        RecyclerView products = memo.findViewById(R.id.lv_product_details);
        Jobs.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        // Checkout must be refused before any quantity is added; the expected text is matched
        // verbatim, spelling included.
        assertEquals("Must select atleast one project", alertAfter(() -> memo.findViewById(R.id.btfinalCheckout_gig).performClick()));
        row(products, 0).findViewById(R.id.img_add).performClick();
        row(products, 0).findViewById(R.id.img_add).performClick();
        row(products, 1).findViewById(R.id.img_add).performClick();
        // The three taps give quantity 2 on row 0 and 1 on row 1, which is why the summary reads a
        // total quantity of 3.
        assertEquals("Total Qty: 3\nTotal Amount: 325.0", ((TextView) memo.findViewById(R.id.offertvsummary_gig)).getText().toString());

        memo.findViewById(R.id.btfinalCheckout_gig).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        ListView cart = preview.findViewById(R.id.lv_cart_product);
        assertEquals("Wall Paint (W02)", PoHistoryTest.cell(cart, 1, R.id.tv_sel_product_name));
        ((TextView) preview.findViewById(R.id.edit_introductory_mob_no_preview)).setText("C9999");
        // An unknown customer code keeps the preview open behind an alert, so the second lookup
        // below runs in the same dialog.
        assertEquals("No customer found for C9999", alertAfter(() -> preview.findViewById(R.id.bt_next_preview).performClick()));
        ((TextView) preview.findViewById(R.id.edit_introductory_mob_no_preview)).setText("C1001");
        preview.findViewById(R.id.bt_next_preview).performClick();
        TextView name = preview.findViewById(R.id.tv_name_preview);
        Jobs.waitFor(() -> name.getText().toString().equals("Name: Kiran Das"));
        assertEquals("Name: Kiran Das", name.getText().toString());

        assertEquals("Cash memo saved", alertAfter(() -> preview.findViewById(R.id.btn_submit_cash_memo).performClick()));
        // Button -1 is DialogInterface.BUTTON_POSITIVE; pressing it answers the saved alert, after
        // which the screen is expected to start NewLookMenu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        assertEquals(NewLookMenu.class.getName(), Jobs.next(memo).getComponent().getClassName());
    }
}
