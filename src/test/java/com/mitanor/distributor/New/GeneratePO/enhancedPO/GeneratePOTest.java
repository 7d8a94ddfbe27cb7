/*
 * Checks the newer purchase order path. SelectFranActivity validates the distributor ID and fills
 * the franchise and package spinners. GeneratePOActivity builds the cart, PreviewListActivity
 * confirms it, and GeneratePOSplash reports the PO number. A rule makes spinner selection behave
 * as on a device, so a test must wait for its effects. A row helper lays out a RecyclerView so its
 * rows can be clicked. The other tests cover a preview total under a comma-decimal locale and the
 * checks on the ID and the E-Voucher.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.New.GeneratePO.GeneratePOSplash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Generate a purchase order from the menu's "Purchase Order" entry. */
@RunWith(RobolectricTestRunner.class)
public class GeneratePOTest {

    /** A spinner's setSelection reports the row as Android does (posted once), not at once as well. */
    public static TestRule realSpinners() {
        // Sets the Robolectric property before each test and clears it after, so the setting does
        // not carry into other test classes.
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    @Rule
    public TestRule spinners = realSpinners();

    /** Row i of a list, laid out on a phone-sized screen. */
    public static android.view.View row(RecyclerView list, int i) {
        // Measuring at 1080 by 1920 and laying out binds the visible rows. Without layout,
        // findViewHolderForAdapterPosition returns null. Layout is requested again on each call,
        // so rows changed by a click are bound again.
        list.requestLayout();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void validatedIdChoosesFranchiseAndOrdersTwoProducts() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        prefs.edit().putString("st_coming_from", "HomePage").commit();
        Activity select = Robolectric.buildActivity(SelectFranActivity.class).setup().get();
        EditText id = select.findViewById(R.id.edit_distributorid);
        // With st_coming_from set to "HomePage", the ID field is filled with the logged-in
        // distributor.
        assertEquals("11000001", id.getText().toString());
        select.findViewById(R.id.btstep1).performClick();
        Spinner packages = select.findViewById(R.id.selCatType);
        // The spinners fill after the ID check answers, so the test waits until the package
        // spinner holds its two entries.
        Jobs.waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        assertEquals("Karol Bagh Store", ((Spinner) select.findViewById(R.id.selFranchisee)).getSelectedItem());
        assertEquals("Regular Order", packages.getSelectedItem());
        select.findViewById(R.id.btn_next_po).performClick();
        Intent products = Jobs.next(select);
        assertEquals(GeneratePOActivity.class.getName(), products.getComponent().getClassName());
        // The chosen franchise's code is stored as "stSelectedFranCode" before GeneratePOActivity
        // starts.
        assertEquals("F101", prefs.getString("stSelectedFranCode", ""));

        Activity cart = Jobs.open(products);
        RecyclerView list = cart.findViewById(R.id.lv_product_details);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Rows are fetched again for each click, because a click can bind the row again. Product 0
        // is added twice and product 1 once.
        row(list, 0).findViewById(R.id.img_add).performClick();
        row(list, 0).findViewById(R.id.img_add).performClick();
        row(list, 1).findViewById(R.id.img_add).performClick();
        assertTrue(((TextView) cart.findViewById(R.id.offertvsummary_gig)).getText().toString().contains("Total Amount: 290.00"));
        cart.findViewById(R.id.btfinalCheckout_gig).performClick();
        Intent preview = Jobs.next(cart);
        assertEquals(PreviewListActivity.class.getName(), preview.getComponent().getClassName());

        Activity previewScreen = Jobs.open(preview);
        assertEquals(2, ((RecyclerView) previewScreen.findViewById(R.id.lv_product_details)).getAdapter().getItemCount());
        previewScreen.findViewById(R.id.btfinalCheckout_gig).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        // GeneratePOSplash gets the new order number in the "pono" extra.
        Intent splash = Jobs.next(previewScreen);
        assertEquals(GeneratePOSplash.class.getName(), splash.getComponent().getClassName());
        assertEquals("PO5001", splash.getStringExtra("pono"));
        Activity done = Jobs.open(splash);
        assertEquals("Purchase order generated", ((TextView) done.findViewById(R.id.txterrorpo)).getText().toString());
    }

    @Test
    public void previewTotalsOnAPhoneWithDecimalCommas() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        // The stored offer answer holds one line with a net amount of 240. The cart extra is
        // empty, so the preview total comes only from this answer.
        prefs.edit().putString("offerResponse", "{\"status\":\"0\",\"msg\":\"\",\"list\":[{\"ItCd\":\"P100\",\"item_numeirc_id\":\"100\","
                + "\"free_ip\":\"0.000\",\"ewallet_Total\":\"0\",\"item_name\":\"Aloe Gel\",\"dp_\":\"120\",\"item_bv\":\"8\",\"item_ip\":\"10\","
                + "\"netamt\":\"240\",\"Qty\":\"2\",\"discount\":\"0\"}]}").commit();
        Locale phone = Locale.getDefault();
        // Germany writes decimals with a comma, but the expected total is "240.0", so the total
        // must be written with a point under any default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent cart = new Intent().putExtra("myCartList", new ArrayList<EnhancedPoItem>());
            Activity preview = Robolectric.buildActivity(PreviewListActivity.class, cart).setup().get();
            assertTrue(((TextView) preview.findViewById(R.id.offertvsummary_gig)).getText().toString().endsWith("Total Amount: 240.0"));
        } finally {
            // The default locale is process-wide, so it is put back in a finally block even when
            // the assertion fails.
            Locale.setDefault(phone);
        }
    }

    /**
     * Returns the message of the latest alert dialog, or null when none has been shown yet.
     */
    static String alert() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void wrongIdIsRefusedAndAVoucherPackageNeedsItsNumber() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        prefs.edit().putString("st_coming_from", "HomePage").commit();
        Activity select = Robolectric.buildActivity(SelectFranActivity.class).setup().get();
        EditText id = select.findViewById(R.id.edit_distributorid);
        // A four-digit ID raises no alert dialog.
        id.setText("1100");
        select.findViewById(R.id.btstep1).performClick();
        assertEquals(null, alert());
        id.setText("11000099");
        select.findViewById(R.id.btstep1).performClick();
        Jobs.waitFor(() -> alert() != null);
        // An ID with no record gets an alert, and btstep1 stays visible so the user can try again.
        assertEquals("Invalid Distributor ID", alert());
        assertEquals(android.view.View.VISIBLE, select.findViewById(R.id.btstep1).getVisibility());

        id.setText("11000001");
        select.findViewById(R.id.btstep1).performClick();
        Spinner packages = select.findViewById(R.id.selCatType);
        Jobs.waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        // Under real spinner selection, the effect of setSelection is posted, so the test waits
        // for the E-Voucher field to show.
        packages.setSelection(1);
        Jobs.waitFor(() -> select.findViewById(R.id.edEVoucher).getVisibility() == android.view.View.VISIBLE);
        select.findViewById(R.id.btn_next_po).performClick();
        assertEquals("Please enter E-Voucher number", alert());
        ((EditText) select.findViewById(R.id.edEVoucher)).setText(" EV77 ");
        select.findViewById(R.id.btn_next_po).performClick();
        // The voucher " EV77 " is stored trimmed, as "EV77". Package index 1 stores "7" as
        // "stSelectedIType".
        assertEquals(GeneratePOActivity.class.getName(), Jobs.next(select).getComponent().getClassName());
        assertEquals("EV77", prefs.getString("stEnteredEVoucher", ""));
        assertEquals("7", prefs.getString("stSelectedIType", ""));
    }
}
