/*
 * Tests the bank details update flow in Robolectric. The first screen shows the account and its
 * status. An approved account asks for an OTP before the new-details form, and a rejected one goes
 * straight to the form. The form refuses one IFSC and accepts another, storing the details in
 * preferences, and the last screen uploads a document photo and submits those stored details.
 * Other tests cover the OTP screen's own fetch, the dialog for a user with no account, and a
 * pending account whose update button is hidden.
 */
package com.mitanor.distributor.Account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update bank details (menu Bank Update → BankUpdateActivity1 → BankOtp → BankUpdateActivity2 → 3). */
@RunWith(RobolectricTestRunner.class)
public class BankUpdateTest {

    private static String name(Intent intent) {
        // Expects an intent that names a component. If no activity was started, this throws
        // instead of returning null.
        return intent.getComponent().getClassName();
    }

    @Test
    public void approvedAccountAsksTheOtpThenTakesTheNewDetails() throws Exception {
        Jobs.distributor();
        Activity first = Robolectric.buildActivity(BankUpdateActivity1.class).setup().get();
        TextView account = first.findViewById(R.id.tvaccno);
        // The account arrives asynchronously. The test waits for the account number before reading
        // its status.
        assertTrue(Jobs.waitFor(() -> account.getText().length() > 0));
        assertEquals("12345678901", account.getText().toString());
        assertEquals("APPROVE", ((TextView) first.findViewById(R.id.tvbankmsg)).getText().toString());
        first.findViewById(R.id.btbanknewupdate).performClick();
        Intent otp = Jobs.next(first);
        assertEquals(BankOtp.class.getName(), name(otp));

        Activity otpScreen = Jobs.open(otp);
        ((TextView) otpScreen.findViewById(R.id.otpno)).setText("9999");
        otpScreen.findViewById(R.id.btmobileotpupdate).performClick();
        // A wrong OTP starts no activity.
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        ((TextView) otpScreen.findViewById(R.id.otpno)).setText("4321");
        otpScreen.findViewById(R.id.btmobileotpupdate).performClick();
        Intent form = shadowOf(otpScreen).getNextStartedActivity();
        assertEquals(BankUpdateActivity2.class.getName(), name(form));

        Activity details = Jobs.open(form);
        Spinner banks = details.findViewById(R.id.spbankname);
        // Waits until the bank list holds its two entries. It then selects index 1 and idles so
        // the selection is delivered before the fields are filled.
        assertTrue(Jobs.waitFor(() -> banks.getAdapter().getCount() == 2));
        banks.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) details.findViewById(R.id.edholdername)).setText("Asha Verma");
        ((TextView) details.findViewById(R.id.edaccno)).setText("5555 6666");
        ((TextView) details.findViewById(R.id.edbranch)).setText("Main Road");
        ((TextView) details.findViewById(R.id.edbankcity)).setText("Delhi");
        ((TextView) details.findViewById(R.id.edifsc)).setText("SBIN0001234");
        details.findViewById(R.id.btbanknewsubmit).performClick();
        // With the first IFSC the submit starts nothing. Only the IFSC changes before the second
        // submit, which goes through, so the IFSC alone decides the outcome.
        assertNull(shadowOf(details).getNextStartedActivity());
        ((TextView) details.findViewById(R.id.edifsc)).setText("PUNB0001234");
        details.findViewById(R.id.btbanknewsubmit).performClick();
        assertEquals(BankUpdateActivity3.class.getName(), name(shadowOf(details).getNextStartedActivity()));
        // The account number was typed as "5555 6666" and is stored without the space.
        assertEquals("55556666", AppUtils.getPreferences(details).getString("banksaccno", ""));
        assertEquals("Punjab Bank", AppUtils.getPreferences(details).getString("banksbankname", ""));
    }

    @Test
    public void theOtpScreenTakesTheOtpItFetchesItself() throws Exception {
        // The stored genbankotp value is 1111, but the OTP accepted below is 4321. So the screen
        // does not take the value already stored in preferences.
        Jobs.distributor().edit().putString("genbankotp", "1111").commit();
        Activity otpScreen = Robolectric.buildActivity(BankOtp.class).setup().get();
        otpScreen.findViewById(R.id.button_get_otp).performClick();
        // The fetch shows an androidx AlertDialog. The test waits for it, confirms it, and idles
        // so the confirm's work runs.
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) otpScreen.findViewById(R.id.otpno)).setText("4321");
        otpScreen.findViewById(R.id.btmobileotpupdate).performClick();
        assertEquals(BankUpdateActivity2.class.getName(), name(shadowOf(otpScreen).getNextStartedActivity()));
    }

    @Test
    public void withNoAccountYetTheDialogLeadsToTheUpload() throws Exception {
        Jobs.loggedIn("11000099");
        Activity first = Robolectric.buildActivity(BankUpdateActivity1.class).setup().get();
        assertTrue(Jobs.waitFor(() -> Steps.messages().contains("You have not Upload Bank data yet")));
        // button1 is the dialog's positive button. Pressing it and idling the looper starts the
        // details form.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BankUpdateActivity2.class.getName(), name(shadowOf(first).getNextStartedActivity()));
    }

    @Test
    public void photoOfTheDocumentIsUploadedThenTheDetailsSubmitted() throws Exception {
        // The details that BankUpdateActivity3 submits are taken from these preferences. The
        // reqreject flag is set to "true" so that its reset can be checked after the submit.
        Jobs.distributor().edit().putString("banksholdername", "Asha Verma").putString("banksaccno", "55556666")
                .putString("banksbranch", "Main Road").putString("banksbankcity", "Delhi").putString("banksifsc", "PUNB0001234")
                .putString("banksbankname", "Punjab Bank").putString("reqreject", "true").commit();
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Activity last = Robolectric.buildActivity(BankUpdateActivity3.class).setup().get();
        last.findViewById(R.id.imgdocument).performClick();
        // The document image is clicked first, which starts the camera step that Steps.photograph
        // then completes.
        Steps.photograph(last);
        last.findViewById(R.id.btnewsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the holder, bank and IFSC that were stored in preferences.
        assertEquals("Bank details of Asha Verma (Punjab Bank, PUNB0001234) submitted", shadowOf(done).getMessage().toString());
        // The default "x" differs from the expected value, so the assertion also fails if the key
        // is removed instead of set to the expected value.
        assertEquals("", AppUtils.getPreferences(last).getString("reqreject", "x"));
    }

    @Test
    public void aPendingAccountCannotBeChangedAndARejectedOneNeedsNoOtp() throws Exception {
        Jobs.loggedIn("11000006");
        Activity pending = Robolectric.buildActivity(BankUpdateActivity1.class).setup().get();
        TextView status = pending.findViewById(R.id.tvbankmsg);
        assertTrue(Jobs.waitFor(() -> status.getText().length() > 0));
        assertEquals("PENDING", status.getText().toString());
        // A PENDING account hides the update button entirely, so it cannot be clicked.
        assertEquals(android.view.View.GONE, pending.findViewById(R.id.btbanknewupdate).getVisibility());

        Jobs.loggedIn("11000002");
        Activity rejected = Robolectric.buildActivity(BankUpdateActivity1.class).setup().get();
        TextView rejectedStatus = rejected.findViewById(R.id.tvbankmsg);
        assertTrue(Jobs.waitFor(() -> rejectedStatus.getText().length() > 0));
        assertEquals("REJECT", rejectedStatus.getText().toString());
        rejected.findViewById(R.id.btbanknewupdate).performClick();
        // A REJECT account's update button starts the details form directly, without the BankOtp
        // step.
        assertEquals(BankUpdateActivity2.class.getName(), name(shadowOf(rejected).getNextStartedActivity()));
    }
}
