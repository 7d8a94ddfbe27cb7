/*
 * Tests the stock verification flow in Robolectric. On the first screen a type is chosen and a
 * calendar day is tapped through the view's internal listener. The next screen lists items and the
 * last bill. A save before any row is counted is refused, and after two rows are counted the save
 * is confirmed. The test checks the saved message names the day, the bill and both items.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;

/** The admin head verifies the stock of a day, item by item, after the last bill. */
@RunWith(RobolectricTestRunner.class)
public class StockVerificationTest {

    /** Taps a day of the calendar, as the user does (the view keeps its listener in its delegate). */
    private static void tapDay(CalendarView calendar, int year, int month, int day) throws Exception {
        // CalendarView keeps its listener in a private delegate. Calling setDate would not
        // reproduce a user's tap, so the listener is reached by reflection instead.
        Field delegate = CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object inner = delegate.get(calendar);
        // Walks the delegate's class and its superclasses for the first field typed
        // OnDateChangeListener and calls it once. If no such field exists, the method returns
        // without tapping anything.
        for (Class<?> c = inner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CalendarView.OnDateChangeListener.class) {
                    f.setAccessible(true);
                    ((CalendarView.OnDateChangeListener) f.get(inner)).onSelectedDayChange(calendar, year, month, day);
                    return;
                }
            }
        }
    }

    /**
     * Opens the row's editor by tapping it, enters the actual and short quantities, and confirms
     * with okbutton.
     */
    private static void count(Activity screen, ListView items, int row, String actual, String shortQty) {
        tap(items, row);
        ((TextView) screen.findViewById(R.id.txtacqty)).setText(actual);
        ((TextView) screen.findViewById(R.id.txtshortqty)).setText(shortQty);
        screen.findViewById(R.id.okbutton).performClick();
    }

    @Test
    public void dayAndTypeThenTwoCountedItemsAreSaved() throws Exception {
        Jobs.loggedIn("11000015");
        Activity day = Robolectric.buildActivity(StockVerification1.class).setup().get();
        ((Spinner) day.findViewById(R.id.spidtype)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Month 0 is January, so this taps 9 January 2025. That date appears as 9-Jan-2025 in the
        // saved message.
        tapDay(day.findViewById(R.id.calendarView1), 2025, 0, 9);
        day.findViewById(R.id.gobtstep2).performClick();

        Activity stock = Jobs.open(Jobs.next(day));
        ListView items = stock.findViewById(R.id.listViewItem);
        assertEquals(2, rows(items));
        TextView lastBill = stock.findViewById(R.id.tvlastbill);
        // The last bill is loaded separately from the item list. The test waits for it so that the
        // bill number is present in the message.
        Jobs.waitFor(() -> lastBill.getText().toString().contains("INV"));
        stock.findViewById(R.id.ivSave).performClick();
        // A save with no counted rows shows its refusal in tvwallot2error, not in an alert.
        assertEquals("Please Verify Data First", ((TextView) stock.findViewById(R.id.tvwallot2error)).getText().toString());
        count(stock, items, 0, "38", "2");
        // The second row is counted with an empty short quantity, and the save still goes through.
        count(stock, items, 1, "25", "");
        stock.findViewById(R.id.ivSave).performClick();
        // The positive button confirms the save prompt.
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert() != null && alert().startsWith("Stock"));
        assertEquals(true, alert().startsWith("Stock of 9-Jan-2025 after bill INV-North-77 saved: "));
        assertEquals(true, alert().contains("P1") && alert().contains("P2"));
    }
}
