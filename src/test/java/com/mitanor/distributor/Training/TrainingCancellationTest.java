/*
 * Checks cancelling a training registration. CancelMonthActivity takes a month and opens
 * ShowRegActivity, whose rows are the registrations for that month. confirmRow, which the
 * registration test also uses, taps a row and accepts the androidx confirmation. It then opens the
 * screen started next and returns that screen's prompt once the prompt is not empty. A second test
 * runs under the hi qualifier to check that the month spinner is still filled.
 */
package com.mitanor.distributor.Training;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static com.mitanor.distributor.pohistory.PoHistoryTest.rows;
import static org.junit.Assert.assertEquals;

/** Cancel a training registration, from the menu's "Training Cancellation". */
@RunWith(RobolectricTestRunner.class)
public class TrainingCancellationTest {

    /** Taps row i of list, answers Yes to the confirmation, and returns the text the result screen shows. */
    static String confirmRow(ListView list, int i, Activity screen) throws Exception {
        // The click goes through the ListView itself, with a row view built from the adapter, so
        // the screen's item listener receives position and id both equal to i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result screen is opened from the intent that the confirmation started; its prompt
        // may still be empty at that point.
        TextView prompt = Jobs.open(Jobs.next(screen)).findViewById(R.id.regprompt);
        Jobs.waitFor(() -> prompt.getText().length() > 0);
        return prompt.getText().toString();
    }

    @Test
    public void monthListsTheRegistrationsAndOneIsCancelled() throws Exception {
        Jobs.distributor();
        Activity month = Robolectric.buildActivity(CancelMonthActivity.class).setup().get();
        month.findViewById(R.id.btcancel).performClick();
        // With no month chosen, the button gives a toast instead of a new screen.
        assertEquals("Please Select Month", ShadowToast.getTextOfLatestToast());
        ((Spinner) month.findViewById(R.id.spinnerselmonth)).setSelection(1);
        Activity registrations = press(month, R.id.btcancel, ShowRegActivity.class);

        ListView list = rows(registrations, R.id.listshowreg);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("KB-19", cell(list, 1, R.id.txtshowcodedisp));
        // Row 0 is cancelled, and its class code differs from the KB-19 read from row 1 just
        // above.
        assertEquals("Registration for class KB-12 cancelled", confirmRow(list, 0, registrations));
    }

    @Test
    @Config(qualifiers = "hi")
    public void monthsAreOfferedOnADeviceInAnotherLanguage() {
        Activity month = Robolectric.buildActivity(CancelMonthActivity.class).setup().get();
        // No login is set up here; the month spinner is still expected to offer three entries.
        assertEquals(3, ((Spinner) month.findViewById(R.id.spinnerselmonth)).getAdapter().getCount());
    }
}
