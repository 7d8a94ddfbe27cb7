/*
 * Checks that document entries of the main menu for user 11000001, and two voice phrases, each
 * open a web screen loading the document page for that document and member. document finds and
 * clicks a menu entry by its label through NewLookMenuTest.click, then hands the started intent to
 * page. page checks the screen class, opens it, and compares the loaded URL's base address and its
 * query_dt_enc parameter.
 */
package com.mitanor.Legal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenuTest;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The document screens: each menu entry (or voice shortcut) opens the member's document page for its document. */
@RunWith(RobolectricTestRunner.class)
public class LegalDocumentActivityTest {

    /** Asserts that a menu entry opens the screen that asks the document page for this document of the member. */
    private static void document(Activity menu, int label, Class<?> screen, String document) throws Exception {
        // The label is resolved through getString, so the check follows whatever text the menu
        // shows in the current locale.
        page(NewLookMenuTest.click(menu, menu.getString(label)), screen, document);
    }

    private static void page(Intent intent, Class<?> screen, String document) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        WebView page = Jobs.open(intent).findViewById(R.id.legal_doc_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the part before '?' is compared here; if the URL had no query, indexOf would return
        // -1 and substring would throw.
        assertEquals("https://intranet.vendor.example/frmLegalDocument.aspx", url.substring(0, url.indexOf('?')));
        // The expected value is built with AppUtils.encodeString from the plain query, so the test
        // states doc and nid readably instead of a hard-coded encoded string.
        // Uri.getQueryParameter percent-decodes the parameter before the comparison.
        assertEquals(AppUtils.encodeString("doc=" + document + "&nid=N11000001"), Uri.parse(url).getQueryParameter("query_dt_enc"));
    }

    @Test
    public void menuEntriesOpenTheirDocuments() throws Exception {
        Activity menu = Screens.menu("11000001");
        document(menu, R.string.st_downline_register_form, LegalDocumentActivity.class, "downlineRegister");
        document(menu, R.string.graphical_view_tree, LegalDocumentActivity.class, "tree");
        document(menu, R.string.st_power_house, LegalDocumentActivity.class, "power_house");
        document(menu, R.string.leader_reports, LegalDocumentActivity.class, "leaderreport");
        // The rejection entry starts RejectionWebActivity, yet page expects it to show the same
        // web view id and load the same page address.
        document(menu, R.string.vc_rej_mgmt_img, RejectionWebActivity.class, "rej_mgmt");
        // Voice shortcuts start their screen from the voice screen that heard returns, not from
        // the menu, so the intent is read from that activity.
        page(shadowOf(NewLookMenuTest.heard(menu, "business training video")).getNextStartedActivity(), LegalDocumentActivity.class, "Business Training");
        page(shadowOf(NewLookMenuTest.heard(menu, "editor agreement")).getNextStartedActivity(), LegalDocumentActivity.class, "editor_agreement");
    }
}
