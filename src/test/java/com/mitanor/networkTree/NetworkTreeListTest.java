/*
 * Robolectric tests of the network tree list: a member and month are chosen on NetworkTreeSelData,
 * Next opens NetworkListActivity, and the test then moves down a member's downline and back again.
 * The starting member is given through shared preferences written before the selection screen is
 * built. Each member's group row and detail child are read as joined text through Shown.texts. A
 * tap on Downline either reloads the same list for that member or, if the member has none, shows
 * an alert. Back starts a new list screen whose traverse-id extra holds the way back to the root
 * member.
 */
package com.mitanor.networkTree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.mlm_reports.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network tree as a list, from the month choice through a downline and back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTreeListTest {

    /** The prefs the menu's "List View" writes, the month chosen (last month) and the list screen Next opens. */
    private static Activity myTree() throws Exception {
        return myTreeScreen().get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive the list screen's
     * lifecycle later; the helper returns only after the first group, 11000051, has loaded.
     */
    private static ActivityController<NetworkListActivity> myTreeScreen() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        // commit writes synchronously, so NetworkTreeSelData already sees the member when it reads
        // the preferences during setup.
        prefs.edit().putString("stType", "0").putString("tree_uid", "11000001").putString("tree_name", "Asha Verma")
                .putString("comeFromTree", "Home").commit();
        Activity select = Robolectric.buildActivity(NetworkTreeSelData.class).setup().get();
        assertEquals("Asha Verma(11000001)", ((TextView) select.findViewById(R.id.tv_sel_data)).getText().toString());
        ((Spinner) select.findViewById(R.id.monthyear_sel)).setSelection(1);
        select.findViewById(R.id.btNext_netTree).performClick();
        assertEquals(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")), prefs.getString("stSelectedMYear", ""));
        // The list screen is built from the Intent that Next started, so it receives the same
        // extras that the selection screen passed on.
        ActivityController<NetworkListActivity> tree = Robolectric.buildActivity(NetworkListActivity.class, shadowOf(select).getNextStartedActivity()).setup();
        loaded(tree.get(), "11000051");
        return tree;
    }

    private static void loaded(Activity tree, String firstId) throws InterruptedException {
        ExpandableListView list = tree.findViewById(R.id.expandableListView);
        // Because && binds tighter than ||, the wait also ends as soon as an alert appears, so a
        // load failure ends the wait without the first group matching; the ids are trimmed before
        // they are compared.
        Jobs.waitFor(() -> list.getExpandableListAdapter() != null
                && ((NetworkGroup) list.getExpandableListAdapter().getGroup(0)).getId().trim().equals(firstId) || !Shown.alert().isEmpty());
    }

    private static ExpandableListAdapter members(Activity tree) {
        return ((ExpandableListView) tree.findViewById(R.id.expandableListView)).getExpandableListAdapter();
    }

    /** Taps Downline in the details of member group of the list. */
    private static void downline(Activity tree, int group) {
        ExpandableListView list = tree.findViewById(R.id.expandableListView);
        // getChildView is called with a null convertView, so it inflates a fresh detail view, and
        // its Downline button is clicked directly without laying out the list.
        members(tree).getChildView(group, 0, true, null, list).findViewById(R.id.downline).performClick();
    }

    @Test
    public void theDirectDownlineIsListedAndADownlineOpensItsOwnAndBackReturns() throws Exception {
        Activity tree = myTree();
        ExpandableListView list = tree.findViewById(R.id.expandableListView);
        assertEquals(2, members(tree).getGroupCount());
        assertEquals("Ravi Kumar(11000051)|Level: Director|P.Vol: 180|Joining Date: 02/03/2019|",
                Shown.texts(members(tree).getGroupView(0, false, null, list)));
        View details = members(tree).getChildView(1, 0, true, null, list);
        // The detail row of the second member lists its fields in a fixed order and ends with the
        // Downline, Upline and Main Upline labels.
        assertEquals("Meena Joshi|Distributor|11/07/2021|40|900|No|300|0|0|Not Qualified|Downline|Upline|Main Upline|", Shown.texts(details));
        downline(tree, 0);
        // After Downline the same screen reloads with the first member's own downline, so 11000061
        // now heads the list.
        loaded(tree, "11000061");
        assertEquals("Kavita Nair(11000061)|Level: Distributor|P.Vol: 60|Joining Date: 20/01/2022|",
                Shown.texts(members(tree).getGroupView(0, false, null, list)));
        tree.onBackPressed();
        Intent back = shadowOf(tree).getNextStartedActivity();
        assertEquals(NetworkListActivity.class.getName(), back.getComponent().getClassName());
        // Back does not simply finish the screen; it restarts the list with a traverse stack that
        // holds only the root member.
        assertEquals(Arrays.asList("11000001"), back.getStringArrayListExtra("arrTraverseId"));
        // The tree_uid preference is set back to the root member, so the restarted list shows that
        // member's downline.
        assertEquals("11000001", com.mitanor.utility.AppUtils.getPreferences(tree).getString("tree_uid", ""));
    }

    @Test
    public void aMemberWithoutDownlineGetsTheMessageAndTheListStays() throws Exception {
        Activity tree = myTree();
        downline(tree, 1);
        Jobs.waitFor(() -> !Shown.alert().isEmpty());
        // The second member, 11000052, has no downline, so an alert is shown instead of a reload.
        assertEquals("No downline found for 11000052", Shown.alert());
        // The branch name and group count are unchanged, which shows the failed lookup left the
        // current list as it was.
        assertEquals("Asha Verma(11000001)", ((TextView) tree.findViewById(R.id.tv_branch_name)).getText().toString());
        assertEquals(2, members(tree).getGroupCount());
    }

    @Test
    public void afterComingBackToTheAppADownlineAndBackReturnToMyTree() throws Exception {
        ActivityController<NetworkListActivity> screen = myTreeScreen();
        Activity tree = screen.get();
        ExpandableListAdapter first = members(tree);
        // Returning to the screen replaces the adapter, so the test waits for a new instance
        // before tapping Downline on the reloaded rows.
        screen.pause().stop().restart().start().resume(); // the user looks at another app and comes back
        Jobs.waitFor(() -> members(tree) != first);
        downline(tree, 0);
        loaded(tree, "11000061");
        tree.onBackPressed();
        // The back stack still leads to the root member after the reload.
        assertEquals(Arrays.asList("11000001"), shadowOf(tree).getNextStartedActivity().getStringArrayListExtra("arrTraverseId"));
    }
}
