/*
 * Drives the e-mail update screen under Robolectric after Jobs.distributor() has prepared a
 * logged-in distributor, filling fields with Steps.type and clicking its buttons. The first test
 * waits for the current address and member number to load, clicks the allow-update button before
 * typing, then checks two local refusals (a malformed address and a mismatched confirmation)
 * before the saved dialog appears. The second test sends an address the server refuses, expects
 * the server's text in tverror with submit still enabled, and then shows that a corrected address
 * is accepted.
 */
package com.mitanor.distributor.Account;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.Account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Update the e-mail (menu Email Update → EmailUpdateActivity). */
@RunWith(RobolectricTestRunner.class)
public class EmailUpdateTest {

    @Test
    public void newAddressIsCheckedThenSaved() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(EmailUpdateActivity.class).setup().get();
        TextView email = screen.findViewById(R.id.email);
        // The current address appears only after setup, so the test polls with Jobs.waitFor rather
        // than reading the field at once; the assertion fails if the text never matches.
        assertTrue(Jobs.waitFor(() -> "asha@example.com".equals(email.getText().toString())));
        assertEquals("11000001", ((TextView) screen.findViewById(R.id.edno)).getText().toString());
        screen.findViewById(R.id.btemailallowupdate).performClick();
        TextView error = screen.findViewById(R.id.tverror);
        // "asha.verma@example" has no dot after the @, and this is the case expected to give
        // "Incorrect Email" in tverror before any confirmation is typed.
        type(screen, R.id.email, "asha.verma@example");
        screen.findViewById(R.id.btemailsubmit).performClick();
        assertEquals("Incorrect Email", error.getText().toString());
        type(screen, R.id.email, "asha.verma@example.com");
        // The confirmation deliberately differs from the new address, so the valid address alone
        // is not enough and the mismatch message replaces the earlier error text.
        type(screen, R.id.confirmemail, "asha@example.com");
        screen.findViewById(R.id.btemailsubmit).performClick();
        assertEquals("Email and Confirm Email Not Match", error.getText().toString());
        type(screen, R.id.confirmemail, "asha.verma@example.com");
        screen.findViewById(R.id.btemailsubmit).performClick();
        // The saved dialog comes after the request is answered, so the test waits for an
        // AlertDialog before reading its title.
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("E-mail asha.verma@example.com saved", title.getText().toString());
    }

    @Test
    public void anAddressTheServerRefusesShowsItsMessageUnderTheForm() throws Exception {
        Jobs.distributor();
        Activity screen = Robolectric.buildActivity(EmailUpdateActivity.class).setup().get();
        TextView email = screen.findViewById(R.id.email);
        // This test only needs the load to finish, so any non-empty address is enough.
        assertTrue(Jobs.waitFor(() -> email.getText().length() > 0));
        screen.findViewById(R.id.btemailallowupdate).performClick();
        type(screen, R.id.email, "taken@example.com");
        type(screen, R.id.confirmemail, "taken@example.com");
        screen.findViewById(R.id.btemailsubmit).performClick();
        TextView error = screen.findViewById(R.id.tverror);
        assertTrue(Jobs.waitFor(() -> "This e-mail is already registered".equals(error.getText().toString())));
        // After the refusal the submit button must stay enabled, and the second submission below
        // depends on that.
        assertTrue(screen.findViewById(R.id.btemailsubmit).isEnabled());
        type(screen, R.id.email, "asha.verma@example.com");
        type(screen, R.id.confirmemail, "asha.verma@example.com");
        screen.findViewById(R.id.btemailsubmit).performClick();
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }
}
