/*
 * Fills the GIG customer form step by step, and submit is refused first for a missing mobile
 * number, then for a missing birth date. With every field filled the registration succeeds, and
 * confirming the alert returns to the menu. pickDate is shared with the report tests.
 */
package com.mitanor.gig;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;

/** Register a GIG customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRegistrationTest {

    /** Picks a date in the dialog that button opens; the button's text after. */
    public static String pickDate(Activity screen, int button, int year, int month, int day) throws InterruptedException {
        TextView label = screen.findViewById(button);
        String before = label.getText().toString();
        label.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker's fields; the positive button then hands them to the screen's
        // listener.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The condition only holds once the label text differs from before, so picking the date it
        // already shows would never meet it.
        Jobs.waitFor(() -> !before.equals(label.getText().toString()));
        return label.getText().toString();
    }

    @Test
    public void filledFormRegistersTheCustomerAndReturnsToTheMenu() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(CustomerRegistrationActivity.class).setup().get();
        TextView pin = form.findViewById(R.id.edit_pin_gig);
        // The pin arrives already filled, so the form is used only once that value is in place.
        Jobs.waitFor(() -> "110005".equals(pin.getText().toString()));
        ((TextView) form.findViewById(R.id.edit_firstName_gig)).setText("Kiran");
        ((TextView) form.findViewById(R.id.edit_lastName_gig)).setText("Das");
        assertEquals("Please enter your mobile number!", alertAfter(() -> form.findViewById(R.id.bt_submit_edited_gig).performClick()));
        ((TextView) form.findViewById(R.id.edit_mobile_gig)).setText("9811122233");
        assertEquals("Please select your DOB!", alertAfter(() -> form.findViewById(R.id.bt_submit_edited_gig).performClick()));

        // Months are zero-based in the picker: 2 is March, and the label shows 5-Mar-1990 with no
        // leading zero on the day.
        assertEquals("5-Mar-1990", pickDate(form, R.id.bt_dob_gig, 1990, 2, 5));
        ((TextView) form.findViewById(R.id.edit_occupation_gig)).setText("Farmer");
        ((TextView) form.findViewById(R.id.edit_family_mem_gig)).setText("4");
        assertEquals("Customer registered in Delhi Central, Delhi", alertAfter(() -> form.findViewById(R.id.bt_submit_edited_gig).performClick()));
        // -1 is DialogInterface.BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        // WhatsApp is not installed here: the share is skipped and the menu opens.
        assertEquals(NewLookMenu.class.getName(), Jobs.next(form).getComponent().getClassName());
    }
}
