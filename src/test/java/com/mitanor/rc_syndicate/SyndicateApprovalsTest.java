/*
 * Tests the syndicate-only screens of the RC/syndicate hub. Franchise-opening requests and
 * on-letter credit requests are opened from their lists with row() and approved or rejected with
 * remarks. They are checked through the resulting alert, the screen started after it and the
 * preferences the screens write. monthReport() fills the month/year screen that both reports share
 * and opens the list. The last test builds the hub for three logins, checks which buttons it shows
 * and checks that one login is sent straight on. Hub.syndicate() returns the preferences read
 * afterwards for flags such as showcheck.
 */
package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Syndicate's franchise-opening approval and report, on-letter credit approval and report. */
@RunWith(RobolectricTestRunner.class)
public class SyndicateApprovalsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity screen, int id) throws InterruptedException {
        ListView list = screen.findViewById(id);
        // The adapter is set only once the list's answer arrives, so rows are read after that.
        Jobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Presses a hub button, checks the texts two views show in the rows of its list and opens the screen that row i starts. */
    private static Activity row(int button, int listId, int i, int id1, String rows1, int id2, String rows2) throws Exception {
        Activity screen = Hub.press(button);
        ListView list = list(screen, listId);
        assertEquals(rows1, Hub.rows(list, id1));
        assertEquals(rows2, Hub.rows(list, id2));
        // The two row fields each list all rows joined by " | "; only then is row i clicked and
        // the screen it starts opened.
        Hub.click(list, i);
        return Jobs.open(Jobs.next(screen));
    }

    /** Picks a month and a year on a month/year screen, presses its button and opens the report it starts. */
    private static Activity monthReport(int button) throws Exception {
        // Month position 4 and year position 1 are chosen; the reports' expected ids carry 04 and
        // the current year.
        Activity dates = Hub.press(button);
        ((Spinner) dates.findViewById(R.id.spinnersale)).setSelection(4);
        ((Spinner) dates.findViewById(R.id.spinnersaleyear)).setSelection(1);
        // Gives the spinners' listeners a turn before the button is pressed.
        Jobs.waitFor(() -> true);
        dates.findViewById(R.id.btregister).performClick();
        return Jobs.open(Jobs.next(dates));
    }

    @Test
    public void franchiseOpeningApprovalShowsTheRequestAndApprovesItWithTheRemarks() throws Exception {
        SharedPreferences prefs = Hub.syndicate();
        Activity request = row(R.id.bt_franch_opening_app_rc_syn, R.id.listfranchisee, 0,
                R.id.fdate, "Req Id: FO/101 | Req Id: FO/102", R.id.franchname, "User Type: Concern Syndicate | User Type: RC");
        assertEquals("APP-12000101", text(request, R.id.appno));
        assertEquals("Ravi Kumar", text(request, R.id.reqname));
        // Row 0 comes from a Concern Syndicate user, so the four check boxes are shown.
        assertEquals(View.VISIBLE, request.findViewById(R.id.chekb1).getVisibility());
        ((TextView) request.findViewById(R.id.edremark)).setText("site checked");
        request.findViewById(R.id.btapprove).performClick();
        // Remarks alone are not enough: with any box unticked, approval stops at this toast.
        assertEquals("All Options must be select", ShadowToast.getTextOfLatestToast());
        for (int box : new int[]{R.id.chekb1, R.id.chekb2, R.id.chekb3, R.id.chekb4}) {
            request.findViewById(box).performClick();
        }
        request.findViewById(R.id.btapprove).performClick();
        Jobs.waitFor(() -> Hub.alert().length() > 0);
        // The space in "site checked" comes back as an underscore in the answer.
        assertEquals("Application 12000101 approved: site_checked", Hub.alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(FOApproveActivity.class.getName(), Jobs.next(request).getComponent().getClassName());
        // For this syndicate request the approval screen stored showcheck as "true"; the RC
        // request in the next test stores "false".
        assertEquals("true", prefs.getString("showcheck", ""));
    }

    @Test
    public void anRcRequestIsRejectedWithoutTheChecksButNotWithoutRemarks() throws Exception {
        SharedPreferences prefs = Hub.syndicate();
        Activity pending = Hub.press(R.id.bt_franch_opening_app_rc_syn);
        Hub.click(list(pending, R.id.listfranchisee), 1);
        Activity request = Jobs.open(Jobs.next(pending));
        assertEquals("false", prefs.getString("showcheck", ""));
        // With showcheck false the boxes are hidden, so a reject needs only remarks.
        assertEquals(View.GONE, request.findViewById(R.id.chekb1).getVisibility());
        request.findViewById(R.id.btreject).performClick();
        assertEquals("Must enter remarks", ShadowToast.getTextOfLatestToast());
        ((TextView) request.findViewById(R.id.edremark)).setText("no site");
        request.findViewById(R.id.btreject).performClick();
        Jobs.waitFor(() -> Hub.alert().length() > 0);
        assertEquals("Application 12000102 rejected: no_site", Hub.alert());
    }

    @Test
    public void franchiseOpeningReportListsTheChosenMonth() throws Exception {
        Hub.syndicate();
        Activity report = monthReport(R.id.bt_franch_opening_app_report_rc_syn);
        ListView list = list(report, R.id.listreport);
        // The year is read at run time, so the expectation follows the current year.
        String year = String.valueOf(java.time.Year.now().getValue());
        assertEquals("Req Id: FO/04-" + year + "/1 | Req Id: FO/04-" + year + "/2", Hub.rows(list, R.id.rowtext1));
        assertEquals("Status: Approved | Status: Rejected", Hub.rows(list, R.id.rowtext5));
    }

    @Test
    public void reportWithoutAMonthIsRefused() throws Exception {
        Hub.syndicate();
        Activity dates = Hub.press(R.id.bt_credit_approval_report_rc_syn);
        ((Spinner) dates.findViewById(R.id.spinnersaleyear)).setSelection(1);
        Jobs.waitFor(() -> true);
        dates.findViewById(R.id.btregister).performClick();
        assertEquals("Please Select All Fields", ShadowToast.getTextOfLatestToast());
        // The screen refuses before starting anything.
        assertNull(shadowOf(dates).getNextStartedActivity());
    }

    @Test
    public void onLetterCreditIsApprovedWithRemarksAndTheListComesBack() throws Exception {
        SharedPreferences prefs = Hub.syndicate();
        Activity credit = row(R.id.bt_credit_approval_rc_syn, R.id.listfranch, 1,
                R.id.creditReqNo, "Req No: 1001 | Req No: 1002", R.id.creditamt, "Req Amount: 25000 | Req Amount: 40000");
        assertEquals("Req No: 1002", text(credit, R.id.tvreqno));
        credit.findViewById(R.id.approveAccept).performClick();
        // Remarks are required before the credit request is sent.
        assertEquals("Must Enter Remarks", ShadowToast.getTextOfLatestToast());
        ((TextView) credit.findViewById(R.id.approveEditText)).setText("letter received");
        credit.findViewById(R.id.approveAccept).performClick();
        Jobs.waitFor(() -> Hub.alert().equals("Successfully Updated"));
        // The "-" default tells a key set to empty apart from a missing one; after success the key
        // is empty.
        assertEquals("", prefs.getString("LtCrAppRejReqno", "-"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(OnLetterCreditApproReject.class.getName(), Jobs.next(credit).getComponent().getClassName());
    }

    @Test
    public void onLetterCreditReportListsTheChosenMonth() throws Exception {
        Hub.syndicate();
        ListView list = list(monthReport(R.id.bt_credit_approval_report_rc_syn), R.id.listonletter);
        String year = String.valueOf(java.time.Year.now().getValue());
        assertEquals("Req No: 1001 | Req No: 1002", Hub.rows(list, R.id.reqno));
        assertEquals("04/" + year + " | 04/" + year, Hub.rows(list, R.id.reqdate));
        assertEquals("Status: Approved | Status: Rejected", Hub.rows(list, R.id.reqstatus));
    }

    @Test
    public void theHubHidesTheSyndicateOnlyButtonsFromTheRcAndSendsAVcHeadOn() throws Exception {
        Hub.rc();
        Activity rc = Robolectric.buildActivity(HomeRCSyndicateActivity.class).setup().get();
        for (int button : new int[]{R.id.bt_credit_approval_rc_syn, R.id.bt_credit_approval_report_rc_syn,
                R.id.bt_franch_opening_app_rc_syn, R.id.bt_franch_opening_app_report_rc_syn}) {
            // Each of the four syndicate-only buttons must be hidden for the RC login.
            assertEquals(View.GONE, rc.findViewById(button).getVisibility());
        }
        Hub.syndicate();
        Activity syndicate = Robolectric.buildActivity(HomeRCSyndicateActivity.class).setup().get();
        assertEquals(View.VISIBLE, syndicate.findViewById(R.id.bt_credit_approval_rc_syn).getVisibility());
        // With this user id logged in, the hub starts HomeVerificationHead as soon as it opens.
        Jobs.loggedIn("11000014");
        Activity vc = Robolectric.buildActivity(HomeRCSyndicateActivity.class).setup().get();
        Intent next = shadowOf(vc).getNextStartedActivity();
        assertEquals(HomeVerificationHead.class.getName(), next.getComponent().getClassName());
    }
}
