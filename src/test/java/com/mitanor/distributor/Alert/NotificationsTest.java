/*
 * Checks the notice list and the web page a notice can open. The cell, rows and alertAfter helpers
 * come from other test classes. The first test checks the rows and then follows the intent from a
 * link click into NotificationWebPageActivity and its WebView. The second checks the alert shown
 * when the user has no notices.
 */
package com.mitanor.distributor.Alert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import com.mitanor.Jobs;
import com.mitanor.Legal.NotificationWebPageActivity;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.distributor.pohistory.PoHistoryTest.cell;
import static com.mitanor.distributor.pohistory.PoHistoryTest.rows;
import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notifications, and the page a notice links to. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void noticesAreListedAndALinkOpensItsPage() throws Exception {
        Jobs.distributor();
        Activity notices = Robolectric.buildActivity(HomeNoticeActivity.class).setup().get();
        ListView list = rows(notices, R.id.listnotice);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Training camp", cell(list, 1, R.id.notice_title));
        // Getting a fresh view for row 0 shows that its link is hidden. Only the second notice
        // carries a clickable link.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.notice_link).getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.notice_link).performClick();
        Intent page = Jobs.next(notices);
        assertEquals(NotificationWebPageActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built with the same AppUtils.encodeString call, so the test does not
        // depend on what the encoding produces.
        String link = "https://app.acme.example/acme_mobile/camp.php?query_dt_enc=" + AppUtils.encodeString("id=7");
        assertEquals(link, page.getStringExtra("urlLink"));
        // The URL passed in the "urlLink" extra must be the one loaded into the page's WebView.
        WebView web = Jobs.open(page).findViewById(R.id.legal_doc_webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userWithoutNoticesIsToldSo() throws Exception {
        Jobs.loggedIn("11000002");
        // alertAfter builds the screen and returns the text of the alert it raises.
        assertEquals("No notification found", alertAfter(() -> Robolectric.buildActivity(HomeNoticeActivity.class).setup()));
    }
}
