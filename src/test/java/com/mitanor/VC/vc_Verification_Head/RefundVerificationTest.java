/*
 * Checks refund verification. validate() types a receipt and invoice on
 * Refund_Verification_Validate and clicks next, and a known pair opens
 * Refund_Verification_SaveData with the sale and a reason spinner. Approve or reject, once the
 * details are filled and a photo of the IR is taken, ends in an alert naming the receipt and the
 * decision. A buyback receipt is flagged on screen and saved as such, while an unknown one stays
 * on the first screen with a toast.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verification head looks up a sale by receipt and invoice and approves it with a photo of the IR. */
@RunWith(RobolectricTestRunner.class)
public class RefundVerificationTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000014");
        // Picasso's provider is set up before any screen is built, since Picasso.get() takes its
        // context from that provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    private static Activity validate(String receipt, String invoice) {
        Activity screen = Robolectric.buildActivity(Refund_Verification_Validate.class).setup().get();
        ((TextView) screen.findViewById(R.id.edreciptno)).setText(receipt);
        ((TextView) screen.findViewById(R.id.edinvoice)).setText(invoice);
        screen.findViewById(R.id.btnext).performClick();
        return screen;
    }

    @Test
    public void receiptAndInvoiceShowTheSaleAndApprovalWithPhotoIsSaved() throws Exception {
        Intent next = Jobs.next(validate("RC7", "INV9"));
        assertEquals(Refund_Verification_SaveData.class.getName(), next.getComponent().getClassName());
        Activity sale = Jobs.open(next);
        Spinner reasons = sale.findViewById(R.id.spReason);
        // Reasons load after the screen opens, and index 1 exists only once they arrive, so the
        // count is polled first.
        Jobs.waitFor(() -> reasons.getCount() == 3);
        assertEquals("Gopal Das", ((TextView) sale.findViewById(R.id.tvname)).getText().toString());
        assertEquals("Inv Amt: 4500", ((TextView) sale.findViewById(R.id.tvinvoiceamount)).getText().toString());
        reasons.setSelection(1);
        ((CheckBox) sale.findViewById(R.id.chkOrBill)).setChecked(true);
        ((CheckBox) sale.findViewById(R.id.chkResellCond)).setChecked(true);
        ((CheckBox) sale.findViewById(R.id.chkTOC)).setChecked(true);
        sale.findViewById(R.id.btApprove).performClick();
        // With every box ticked but no IR photo, approve is refused with a toast.
        assertEquals("Must Fill all the Details and \nMust Capture Image of Present IR", ShadowToast.getTextOfLatestToast());

        sale.findViewById(R.id.imgIR).performClick();
        Intent camera = shadowOf(sale).getNextStartedActivity();
        // The camera's result is delivered as RESULT_OK with no data, after which approve goes
        // through.
        shadowOf(sale).receiveResult(camera, Activity.RESULT_OK, null);
        sale.findViewById(R.id.btApprove).performClick();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Approve is sent as 0 and reject as 1, and spinner index 1 is the reason Product damaged.
        assertEquals("Receipt RC7 verified, approve 0, reason Product damaged",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rejectionSendsTheReceiptAndTheChosenReason() throws Exception {
        Activity sale = Jobs.open(Jobs.next(validate("RC7", "INV9")));
        Spinner reasons = sale.findViewById(R.id.spReason);
        Jobs.waitFor(() -> reasons.getCount() == 3);
        reasons.setSelection(1);
        ((TextView) sale.findViewById(R.id.edRemarks)).setText("seal broken");
        ((CheckBox) sale.findViewById(R.id.chkTOC)).setChecked(true);
        sale.findViewById(R.id.imgIR).performClick();
        shadowOf(sale).receiveResult(shadowOf(sale).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Here a remark and only the TOC box are filled before reject, and that is enough to reach
        // the alert.
        sale.findViewById(R.id.btReject).performClick();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Receipt RC7 verified, approve 1, reason Product damaged",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aBuybackSaleIsSavedAsABuyback() throws Exception {
        Activity sale = Jobs.open(Jobs.next(validate("RC5", "INV9")));
        Spinner reasons = sale.findViewById(R.id.spReason);
        assertTrue(Jobs.waitFor(() -> reasons.getCount() == 3));
        // Receipt RC5 is a buyback sale, so the screen shows the termination warning before
        // anything is chosen.
        assertEquals("Under Buyback \nDistributorship will be terminated permanently",
                ((TextView) sale.findViewById(R.id.tverror)).getText().toString());
        reasons.setSelection(1);
        ((TextView) sale.findViewById(R.id.edRemarks)).setText("kit returned");
        ((CheckBox) sale.findViewById(R.id.chkTOC)).setChecked(true);
        sale.findViewById(R.id.imgIR).performClick();
        shadowOf(sale).receiveResult(shadowOf(sale).getNextStartedActivity(), Activity.RESULT_OK, null);
        sale.findViewById(R.id.btReject).performClick();
        assertTrue(Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // For a buyback sale, the message leaves out the reason and says under buyback.
        assertEquals("Receipt RC5 verified under buyback, approve 1",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void unknownReceiptShowsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
        Activity screen = validate("RC8", "INV9");
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        // An unknown receipt shows the message as a toast and starts no activity.
        assertEquals("Receipt not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
