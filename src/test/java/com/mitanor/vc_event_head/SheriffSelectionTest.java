/*
 * Drives the sheriff-selection flow with Robolectric, from the role screen to the application list
 * and then to one application's detail screen, checking what each screen shows and the alert each
 * action raises. Each test logs in first. It then builds each next screen itself with
 * buildActivity after checking which class a click started, so the built screen gets a default
 * intent and none of the click's extras. Two tests end on the same application update with
 * different remark text, one through the hold-for-interview button and one through the selected
 * button.
 */
package com.mitanor.vc_event_head;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC event head picks an application for selection, sees its process log and holds it for interview. */
@RunWith(RobolectricTestRunner.class)
public class SheriffSelectionTest {

    @Test
    public void applicationIsHeldForInterviewWithRemarks() throws Exception {
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        role.findViewById(R.id.bt_Sheriff_Selection).performClick();
        // Takes the intent the click queued off the queue without checking it, so the click counts
        // only for what it leaves behind.
        shadowOf(role).getNextStartedActivity();

        Activity list = Robolectric.buildActivity(SheriffSelectionSelData.class).setup().get();
        assertEquals("Sheriff Selection", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView applications = list.findViewById(R.id.lv_sheriff_selection);
        // Exactly two rows are expected, and clicking position 1 below picks the second of them.
        assertEquals(2, SheriffStatusTest.rows(applications));
        // With a null view, performItemClick still passes position 1 and id 1 to the list's
        // item-click listener.
        applications.performItemClick(null, 1, 1);
        // Only the started activity's class name is compared, so this checks the destination
        // screen and not any extras.
        assertEquals(SheriffProcessLogShow.class.getName(), SheriffStatusTest.started(list));

        Activity application = Robolectric.buildActivity(SheriffProcessLogShow.class).setup().get();
        TextView total = application.findViewById(R.id.tv_total_time_in_glaze);
        // The total is not filled straight after setup, so the test waits for non-empty text
        // before comparing.
        Jobs.waitFor(() -> total.getText().length() > 0);
        assertEquals("9 years", total.getText().toString());
        application.findViewById(R.id.bt_process_log_show).performClick();
        // The process-log list may appear only after the click returns, so the test waits until
        // the latest dialog holds it.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_process_log) != null);
        assertEquals(2, SheriffStatusTest.rows(ShadowDialog.getLatestDialog().findViewById(R.id.lv_process_log)));
        // Closes the log dialog before remarks are typed into the activity underneath.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) application.findViewById(R.id.edit_given_remarks)).setText("Good candidate");
        application.findViewById(R.id.bt_Hold_for_Interview).performClick();
        // The alert carries the application number and the remark exactly as typed.
        assertEquals("Application 702 updated: Good candidate", ApplyForSheriffTest.alert());
    }

    @Test
    public void interviewGuideOpensItsPage() throws Exception {
        Jobs.loggedIn("11000016");
        Activity guide = Robolectric.buildActivity(AboutSheriffInterview.class).setup().get();
        WebView page = guide.findViewById(R.id.wv_about_sheriff_interview);
        // The page load is recorded after setup, so the test waits until the WebView shadow
        // reports a URL.
        Jobs.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://wcf.portal.example/docs/sheriff_1008.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void applicationIsSelectedAfterInterviewWithRemarksAsTyped() throws Exception {
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        // The interview button leads to the same selection list class as the selection button, so
        // the list built next is the same screen reached from another entry.
        role.findViewById(R.id.bt_Sheriff_Interview).performClick();
        shadowOf(role).getNextStartedActivity();

        Activity list = Robolectric.buildActivity(SheriffSelectionSelData.class).setup().get();
        ListView applications = list.findViewById(R.id.lv_sheriff_selection);
        assertEquals(2, SheriffStatusTest.rows(applications));
        applications.performItemClick(null, 1, 1);
        assertEquals(SheriffProcessLogShow.class.getName(), SheriffStatusTest.started(list));

        Activity application = Robolectric.buildActivity(SheriffProcessLogShow.class).setup().get();
        View selected = application.findViewById(R.id.bt_Selected);
        // The selected button may not be visible right after setup, so the test waits for it
        // before clicking.
        Jobs.waitFor(() -> selected.getVisibility() == View.VISIBLE);
        ((EditText) application.findViewById(R.id.edit_given_remarks)).setText("Ranked #2 in the batch");
        selected.performClick();
        // The remark comes back unchanged, including the '#' and its spaces.
        assertEquals("Application 702 updated: Ranked #2 in the batch", ApplyForSheriffTest.alert());
    }
}
