/*
 * Checks the monthly rejection report. SaleActivity takes a month and a year from two spinners
 * and, once both are chosen, opens SaleSplashActivity, whose list holds the rejected sale forms
 * with the guest's name and joining date.
 */
package com.mitanor.distributor.Sale;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.pohistory.PoHistoryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static org.junit.Assert.assertEquals;

/** The sale-form rejection report of a month, from the menu's "Rejection Report". */
@RunWith(RobolectricTestRunner.class)
public class RejectionReportTest {

    @Test
    public void monthAndYearListTheRejectedForms() throws Exception {
        Jobs.distributor();
        Activity choose = Robolectric.buildActivity(SaleActivity.class).setup().get();
        ((Spinner) choose.findViewById(R.id.spinnersale)).setSelection(3);
        choose.findViewById(R.id.btregister).performClick();
        // A month alone is refused with a toast, and the year spinner must be set too.
        assertEquals("Please Select All Fields", ShadowToast.getTextOfLatestToast());
        Spinner year = choose.findViewById(R.id.spinnersaleyear);
        year.setSelection(1);
        ListView rows = PoHistoryTest.rows(press(choose, R.id.btregister, SaleSplashActivity.class), R.id.listself);
        // The chosen month and year list exactly two rejected forms.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Neha Singh(G5002)", PoHistoryTest.cell(rows, 1, R.id.invdate));
        // The expected date is built from the selected year item, so it follows whatever year the
        // spinner holds at index 1.
        assertEquals("DOJ: 09-03-" + year.getSelectedItem() + "03", PoHistoryTest.cell(rows, 1, R.id.invno));
    }
}
