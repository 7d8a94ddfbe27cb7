/*
 * Tests the business tools search in Robolectric. A shared helper waits for the choice lists,
 * selects a type and a category by index, presses search and opens the list screen that the search
 * started. It returns once rows or an alert have appeared. The tests cover a list with rows and a
 * language choice that opens a video, an empty result that returns to the choice, and a pause and
 * resume that must not list the tools twice.
 */
package com.mitanor.biztool;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Business tools of a type and category (nothing in the app starts BizToolSelData; the test starts it). */
@RunWith(RobolectricTestRunner.class)
public class BizToolsTest {

    /** Chooses a type and a category once both lists have arrived, searches and opens the list it starts. */
    private static Activity tools(int type, int category) throws Exception {
        Jobs.distributor();
        Activity select = Robolectric.buildActivity(BizToolSelData.class).setup().get();
        Spinner types = select.findViewById(R.id.sp_sel_type);
        Spinner categories = select.findViewById(R.id.sp_sel_cat);
        // Only the category adapter is waited on. Selections are made by position, so the chosen
        // indexes must exist once it has loaded.
        Jobs.waitFor(() -> categories.getAdapter() != null);
        types.setSelection(type);
        categories.setSelection(category);
        select.findViewById(R.id.bt_search_tool).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        // Checks that the search started the list screen before opening it. This way a wrong
        // target fails here and not later.
        assertEquals(BizToolList.class.getName(), next.getComponent().getClassName());
        Activity list = Jobs.open(next);
        RecyclerView rows = list.findViewById(R.id.rl_biz_tool_list);
        // Stops waiting on either outcome, rows or an alert. This lets the same helper serve both
        // found and empty results.
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() > 0 || !Shown.alert().isEmpty());
        return list;
    }

    @Test
    public void theToolsOfTheChoiceAreListedAndOneOpensInTheLanguageChosen() throws Exception {
        RecyclerView rows = tools(1, 0).findViewById(R.id.rl_biz_tool_list);
        // Shown.row joins a row's visible texts with a bar after each one.
        assertEquals("Product|Product Demo|Video|English|Download|", Shown.row(rows, 0));
        assertEquals("Product|Skin Care Range|Video|English|Download|", Shown.row(rows, 1));
        ((Spinner) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.sp_lang_list)).setSelection(1);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_action).performClick();
        Intent open = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent carries the first tool's media address for the chosen language.
        assertEquals("https://media.example/tools/demo_hi.mp4", open.getDataString());
    }

    @Test
    public void aChoiceWithoutToolsSaysSoAndOkReturnsToTheChoice() throws Exception {
        Activity list = tools(0, 1);
        assertEquals("No Data Found", Shown.alert());
        // Pressing OK on the no-data alert starts the choice screen again.
        Shown.pressOk();
        assertEquals(BizToolSelData.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuickPauseAndResumeListsEachToolOnce() throws Exception {
        // The type and category are stored as the preferences the list screen reads. This test
        // therefore starts the list directly, without the choice screen.
        Jobs.distributor().edit().putString("stSelectedType", "Video").putString("stSelectedCat", "Product").commit();
        ActivityController<BizToolList> list = Robolectric.buildActivity(BizToolList.class).setup();
        // Pausing and resuming right after setup can start a second load of the same choice.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rl_biz_tool_list);
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Ten steps of 50 milliseconds, about half a second in all, each idling the main looper.
        // An answer from the second load has that time to be applied before the count is checked.
        for (int i = 0; i < 10; i++) { // lets the second answer arrive too
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Two rows means the second answer did not add a second copy of each tool.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
