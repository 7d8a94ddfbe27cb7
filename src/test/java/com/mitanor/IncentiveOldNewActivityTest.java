/*
 * Drives the incentive scheme choice screen under Robolectric. The first test reaches the screen
 * from the main menu of user 11000053 and waits for both scheme lists and totals. It checks that
 * submitting with no choice is refused, then picks the new scheme and checks the saved message,
 * the return to the menu and the emptied pending flag. The second test opens the screen for user
 * 11000002 and expects it to route straight back to the menu. Loading and saving finish on other
 * threads, so checks on them go through Jobs.waitFor.
 */
package com.mitanor;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The menu sends a distributor whose choice is pending (user 11000053) to choose the old or the new incentive scheme. */
@RunWith(RobolectricTestRunner.class)
public class IncentiveOldNewActivityTest {

    /**
     * Reads a TextView's current text as a String; the cast fails if the id names another kind of
     * view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bothSchemesAreListedAndTheChoiceIsSaved() throws Exception {
        // For this user the menu starts the choice screen itself, so the menu's first started
        // intent must name IncentiveOldNewActivity.
        Intent next = shadowOf(Screens.menu("11000053")).getNextStartedActivity();
        assertEquals(IncentiveOldNewActivity.class.getName(), next.getComponent().getClassName());
        Activity choice = Jobs.open(next);
        RecyclerView oldList = choice.findViewById(R.id.lv_old_new_incentive);
        // A set adapter alone is not enough, because the new-scheme total is filled in separately.
        // The wait also needs that text to end in 2600.00 before counts and labels are read.
        Jobs.waitFor(() -> oldList.getAdapter() != null && text(choice, R.id.tv_total_new_incentive).endsWith("2600.00"));
        assertEquals(2, oldList.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.lv_new_new_incentive)).getAdapter().getItemCount());
        assertEquals("Total (old scheme): 2000.00", text(choice, R.id.tv_total_old_incentive));
        assertEquals("Rank : Silver", text(choice, R.id.tv_rank_incentive));

        // With neither radio button checked, submit shows a message dialog instead of saving; it
        // is dismissed before the real choice.
        choice.findViewById(R.id.btn_submit_incentive_request).performClick();
        assertEquals("Must select one option", Screens.message());
        Screens.ok();
        ((RadioButton) choice.findViewById(R.id.radio_new)).setChecked(true);
        choice.findViewById(R.id.btn_submit_incentive_request).performClick();
        // The saved message names the previous month as yyyyMM. Calendar.add rolls the year back
        // too, so a run in January expects December of the year before.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyyMM").format(last.getTime());
        Jobs.waitFor(() -> Screens.message().startsWith("Incentive scheme"));
        assertEquals("Incentive scheme 1 saved for " + month, Screens.message());
        Screens.ok();
        assertEquals(NewLookMenu.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        // The default "?" tells a missing key apart from an empty one: getting "" proves the
        // pending flag was stored as blank, not removed.
        assertEquals("", AppUtils.getPreferences(choice).getString("incentive_old_new_staus", "?"));
    }

    @Test
    public void nothingToChooseGoesBackToTheMenu() throws Exception {
        // The screen is built directly after logging in rather than through the menu; Jobs.next
        // then waits for the screen it routes to.
        Jobs.loggedIn("11000002");
        Activity choice = Robolectric.buildActivity(IncentiveOldNewActivity.class).setup().get();
        assertEquals(NewLookMenu.class.getName(), Jobs.next(choice).getComponent().getClassName());
        assertEquals("", AppUtils.getPreferences(choice).getString("incentive_old_new_staus", "?"));
    }
}
