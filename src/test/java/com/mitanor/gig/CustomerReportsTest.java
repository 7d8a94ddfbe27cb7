/*
 * Tests the customer report screen, one activity that serves two reports chosen by the
 * stComingFrom preference. With CRReport a date range lists customers and a row opens one
 * customer's details. With CMReport an introductory number lists cash memos and a row opens that
 * memo's lines. An unknown number ends in a message with no loading dialog left showing; rows are
 * read with the PoHistoryTest helpers.
 */
package com.mitanor.gig;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.galway_app_essential.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static com.mitanor.distributor.pohistory.PoHistoryTest.rows;
import static com.mitanor.gig.CustomerRegistrationTest.pickDate;
import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The customer-registration and cash-memo reports (menu "Customer Report" / "CASH MEMO REPORT"). */
@RunWith(RobolectricTestRunner.class)
public class CustomerReportsTest {

    private static Activity report(String comingFrom) throws Exception {
        // The preference is written before the activity is built, so it is already set when setup
        // runs onCreate.
        Jobs.distributor().edit().putString("stComingFrom", comingFrom).commit();
        return Robolectric.buildActivity(CustomerRegistrationReportActivity.class).setup().get();
    }

    /** Taps row i of the list and opens the screen it starts, which must be expected. */
    private static Activity tap(Activity screen, ListView list, int i, Class<?> expected) throws Exception {
        // The Intent from Jobs.next has its class checked before the screen is opened, so a wrong
        // target fails at this point.
        shadowOf(list).performItemClick(i);
        Intent next = Jobs.next(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Jobs.open(next);
    }

    @Test
    public void datesListTheCustomersAndARowShowsOne() throws Exception {
        Activity choose = report("CRReport");
        assertEquals("1-Mar-2026", pickDate(choose, R.id.bt_from_dt_gig, 2026, 2, 1));
        // A from date alone is refused, so the to date is picked next.
        assertEquals("Please select To date first", alertAfter(() -> choose.findViewById(R.id.bt_next_search).performClick()));
        assertEquals("10-Mar-2026", pickDate(choose, R.id.bt_to_dt_gig, 2026, 2, 10));
        Activity customers = press(choose, R.id.bt_next_search, CustomerReportActivity.class);
        ListView rows = rows(customers, R.id.lv_cust_details);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("C1002", cell(rows, 1, R.id.tv_value_introductory));
        Activity one = tap(customers, rows, 0, IndividualReportActivity.class);
        TextView mobile = one.findViewById(R.id.edit_mobile_gig_report);
        // The details fill in after the screen opens, so the mobile text is awaited before any
        // field is read.
        Jobs.waitFor(() -> mobile.getText().length() > 0);
        assertEquals("9811122233", mobile.getText().toString());
        assertEquals("Kiran", ((TextView) one.findViewById(R.id.edit_firstName_gig_report)).getText().toString());
    }

    @Test
    public void introductoryNumberListsTheCashMemosAndARowShowsItsItems() throws Exception {
        Activity choose = report("CMReport");
        ((TextView) choose.findViewById(R.id.edit_introductory_mob_no)).setText("C1001");
        // With CMReport and a number entered, the search leads to the cash-memo list instead of
        // the customer list.
        Activity memos = press(choose, R.id.bt_next_search, POIDActivity.class);
        ListView rows = rows(memos, R.id.lv_po_list);
        assertEquals(2, rows.getAdapter().getCount());
        Activity items = tap(memos, rows, 1, IndividualPOReportActivity.class);
        ListView lines = rows(items, R.id.lv_po_details);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Wall Paint of order 702 (W02)", cell(lines, 1, R.id.tv_sel_product_name_po));
    }

    @Test
    public void anUnknownNumberIsToldAndTheScreenIsFreed() throws Exception {
        Activity choose = report("CRReport");
        ((TextView) choose.findViewById(R.id.edit_introductory_mob_no)).setText("C9999");
        // With CRReport and a number in place of dates, the search goes straight to the single
        // customer's screen.
        press(choose, R.id.bt_next_search, IndividualReportActivity.class);
        Jobs.waitFor(() -> !Screens.message().isEmpty());
        assertEquals("No customer found for C9999", Screens.message());
        // Only LoadingDialog instances that are still showing count, so a dismissed loader kept in
        // the shown list does not fail the check.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }
}
