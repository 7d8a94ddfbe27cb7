/*
 * Walks the RC's stock verification. A franchise spinner and a calendar day are set on the choice
 * screen, and its next button opens the stock list. Each row's actual and damaged quantities are
 * entered by a row click plus OK, then Save and its confirm dialog open the result screen, whose
 * message echoes the saved rows. pickDay reaches into the CalendarView because a click cannot
 * choose a day. enter() relies on the row click having shown the quantity fields. The second test
 * builds StockVerification2 directly, after the choice screen has run.
 */
package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** The RC's stock verification of a franchise (StockVerification1 -> SubmitStockVerification -> StockVerifySplash). */
@RunWith(RobolectricTestRunner.class)
public class StockVerificationTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A day picked on the calendar, as a tap on it reports it to the screen's listener. */
    private static void pickDay(CalendarView calendar, int year, int month, int day) {
        // Reads the platform's private fields mDelegate and mOnDateChangeListener by name, so this
        // breaks if the CalendarView keeps its listener elsewhere.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        // Months count from zero as in Calendar, so 2026, 11, 5 is 5 December 2026, matching the
        // "5-Dec-2026" in the expected item name.
        listener.onSelectedDayChange(calendar, year, month, day);
    }

    /** Enters quantities for row i of the stock list and presses OK. */
    private static void enter(Activity stock, ListView list, int i, String actual, String damaged) {
        // The quantity fields are looked up on the activity right after the click, so the row tap
        // must be what makes them available.
        Hub.click(list, i);
        ((TextView) stock.findViewById(R.id.txtacqty)).setText(actual);
        ((TextView) stock.findViewById(R.id.txtdmqty)).setText(damaged);
        stock.findViewById(R.id.okbutton).performClick();
    }

    @Test
    public void theRcVerifiesTheStockOfTheChosenFranchiseAndDate() throws Exception {
        Hub.rc();
        Activity choice = Hub.press(R.id.bt_stock_verification_rc_syn);
        // Position 1 of the two franchises, taken only once the spinner's list stops changing.
        SyndWorkTest.pick(choice, R.id.spfranch, 1, 2);
        pickDay(choice.findViewById(R.id.calendarView1), 2026, 11, 5);
        choice.findViewById(R.id.gobtstep2).performClick();
        Activity stock = Jobs.open(Jobs.next(choice));
        ListView list = stock.findViewById(R.id.listViewItem);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("INV-F102-combo", text(stock, R.id.tvlastbill));
        assertEquals("Red Tile 5-Dec-2026 | Blue Tile", Hub.rows(list, R.id.itemname));
        assertEquals("Software Stock: 40 | Software Stock: 25", Hub.rows(list, R.id.itemsstock));

        stock.findViewById(R.id.ivSave).performClick();
        // Saving before any row is verified is refused with this message, and no dialog opens.
        assertEquals("Please Verify Data First", text(stock, R.id.tvwallot2error));
        enter(stock, list, 0, "38", "2");
        // Only row 0 shows its entered marker; row 1 stays GONE until it too is entered.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.itementer).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.itementer).getVisibility());
        enter(stock, list, 1, "25", "");
        stock.findViewById(R.id.ivSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stand-in saves only a post carrying the franchise, date, type, bill number and the login's ids, and its
        // answer names the rows it received.
        Activity done = Jobs.open(Jobs.next(stock));
        assertEquals(StockVerifySplash.class, done.getClass());
        // Traced: row 0 carries actual 38, software stock 40 and damaged 2. Row 1's blank damaged
        // field is saved as 0, giving 25@25@0@0.
        assertEquals("Stock verification saved: Red Tile 5-Dec-2026@P1@38@40@0@2@0@0@combo,Blue Tile@P2@25@25@0@0@0@0@-",
                text(done, R.id.txtmsg));
    }

    @Test
    public void aProductNameWithAQuestionMarkIsSavedWhole() throws Exception {
        Hub.rc();
        Activity choice = Hub.press(R.id.bt_stock_verification_rc_syn);
        SyndWorkTest.pick(choice, R.id.spfranch, 0, 2);
        pickDay(choice.findViewById(R.id.calendarView1), 2026, 11, 5);
        choice.findViewById(R.id.gobtstep2).performClick();
        // The next intent is only taken, not opened, so the choice screen finishes its step before
        // StockVerification2 is built.
        Jobs.next(choice);
        // StockVerification2, the screen with the same prefs whose save is a GET, which nothing in the app starts
        Activity stock = Robolectric.buildActivity(StockVerification2.class).setup().get();
        ListView list = stock.findViewById(R.id.listViewItem);
        Jobs.waitFor(() -> list.getAdapter() != null);
        enter(stock, list, 0, "10", "");
        stock.findViewById(R.id.ivSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity done = Jobs.open(Jobs.next(stock));
        // The question mark in the product name arrives intact in the saved text, with quantity 10
        // against software stock 12.
        assertEquals("Stock verification saved: Tile 60 cm (grey?)@P3@10@12@0@0@0@0@combo", text(done, R.id.txtmsg));
    }
}
