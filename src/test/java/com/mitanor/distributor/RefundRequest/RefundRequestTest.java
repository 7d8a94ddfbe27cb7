/*
 * Checks the refund request flow. The search screen finds an invoice from an invoice number and a
 * receipt number, and the submit screen shows that invoice and files the request. A wrong pairing
 * gives an alert, while a matching one starts Refund_Request_Submit. Submitting with remarks
 * returns the request number in an alert, after which no LoadingDialog may still be showing.
 */
package com.mitanor.distributor.RefundRequest;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Request a refund of an invoice, from the menu's "Refund Request". */
@RunWith(RobolectricTestRunner.class)
public class RefundRequestTest {

    @Test
    public void invoiceAndReceiptFindTheInvoiceAndTheRequestIsFiled() throws Exception {
        Jobs.distributor();
        Activity search = Robolectric.buildActivity(Refund_Request.class).setup().get();
        ((TextView) search.findViewById(R.id.edinvoice)).setText("INV100");
        search.findViewById(R.id.btnext).performClick();
        // An invoice number without a receipt number raises no alert at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((TextView) search.findViewById(R.id.edreciptno)).setText("RC9");
        ((TextView) search.findViewById(R.id.edinvoice)).setText("INV999");
        // The message shows the receipt with a North- prefix, the same prefix the submit screen
        // puts in front of the invoice number.
        assertEquals("No invoice found for receipt North-RC9", alertAfter(() -> search.findViewById(R.id.btnext).performClick()));
        ((TextView) search.findViewById(R.id.edinvoice)).setText("INV100");
        search.findViewById(R.id.btnext).performClick();
        Intent next = Jobs.next(search);
        // Once the receipt is filled, the correct invoice number moves on to the submit screen.
        assertEquals(Refund_Request_Submit.class.getName(), next.getComponent().getClassName());

        Activity submit = Jobs.open(next);
        assertEquals("Inv No: North-INV100", ((TextView) submit.findViewById(R.id.tvinvoiceno)).getText().toString());
        // The invoice amount is shown with two decimal places.
        assertEquals("Inv Amt: 2400.00", ((TextView) submit.findViewById(R.id.tvinvoiceamount)).getText().toString());
        ((TextView) submit.findViewById(R.id.edRemarks)).setText("box dented.");
        // Remarks are filled before approving; the request number comes back in the alert text.
        assertEquals("Refund request 5501 submitted", alertAfter(() -> submit.findViewById(R.id.btApprove).performClick()));
        // the answer takes the loading dialog down, so the screen can be used again
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }
}
