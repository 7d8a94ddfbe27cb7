/*
 * Drives the purchase-order history report through Robolectric: a month chosen on the spinner
 * lists its orders, tapping one opens the item screen for that order, and a month with no orders
 * raises an alert. The two public helpers, cell and rows, read list rows and return a filled list,
 * and the GIG report tests use them too.
 */
package com.mitanor.distributor.pohistory;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A month's purchase orders, and the items of one of them. */
@RunWith(RobolectricTestRunner.class)
public class PoHistoryTest {

    /** The text of view id in row i of a list. */
    public static String cell(ListView list, int i, int id) {
        // A null convertView makes the adapter build a fresh row, so any index can be read whether
        // or not the ListView has laid that row out.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The list view id of screen once its rows have arrived. */
    public static ListView rows(Activity screen, int id) throws InterruptedException {
        ListView list = screen.findViewById(id);
        // The condition is met only once an adapter is attached, so callers read counts and cells
        // from a list that has its rows.
        Jobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void monthListsOrdersAndARowShowsItsItems() throws Exception {
        Jobs.distributor();
        Activity report = Robolectric.buildActivity(PO_History_Report.class).setup().get();
        report.findViewById(R.id.button_showpono).performClick();
        // With the spinner left at its initial choice, the search is refused with a toast.
        assertEquals("Please Select Month", ShadowToast.getTextOfLatestToast());

        ((Spinner) report.findViewById(R.id.spmonth)).setSelection(3);
        report.findViewById(R.id.button_showpono).performClick();
        ListView orders = rows(report, R.id.lvpono_data);
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("PO NO: PO5002", cell(orders, 1, R.id.tvpono));
        assertEquals("Tap on record for more details", ((TextView) report.findViewById(R.id.tvmsg)).getText().toString());
        // Row 1 is the PO5002 order checked above, so the item screen must show that same number.
        shadowOf(orders).performItemClick(1);
        Intent next = Jobs.next(report);
        assertEquals(PO_History_Report_Item.class.getName(), next.getComponent().getClassName());

        Activity items = Jobs.open(next);
        assertEquals("PO Number: PO5002", ((TextView) items.findViewById(R.id.tvPONO_Number)).getText().toString());
        assertEquals("Neem Soap (PO PO5002)", cell(rows(items, R.id.lvpono_data), 1, R.id.tvitem_name));
    }

    @Test
    public void monthWithoutOrdersSaysSo() throws Exception {
        Jobs.distributor();
        Activity report = Robolectric.buildActivity(PO_History_Report.class).setup().get();
        ((Spinner) report.findViewById(R.id.spmonth)).setSelection(1);
        report.findViewById(R.id.button_showpono).performClick();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No Data Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
