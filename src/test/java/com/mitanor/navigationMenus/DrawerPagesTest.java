/*
 * Robolectric tests that open screens reached from the menu's drawer through Screens.drawer and
 * then check what their WebViews, buttons and lists show once their content has arrived. Content
 * that fills in after the screen starts is awaited by polling with Jobs.waitFor. HTML pushed into
 * a WebView is read back through its shadow with page(), and pages loaded by address with
 * getLastLoadedUrl. Moves to another screen are checked on the next started Intent, and Jobs.open
 * is used only where the target screen itself must be inspected.
 */
package com.mitanor.navigationMenus;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.webkit.WebView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.distributor.Product.ProDisplay_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the menu's drawer: About/How to start/Privacy pages (English, Hindi), legal documents, agreement, product catalogue. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    /**
     * Takes a drawer menu item id and returns the screen that Screens.drawer opens for it.
     */
    private static Activity drawer(int item) throws Exception {
        return Screens.drawer(item);
    }

    /**
     * Returns an empty string until loadDataWithBaseURL has been called, so the waitFor predicates
     * can call contains before the page arrives without a NullPointerException.
     */
    private static String page(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutPageInEnglishThenHindiHowToStartAndPrivacy() throws Exception {
        Activity about = drawer(R.id.abt_glaze);
        WebView web = about.findViewById(R.id.web_details_nav);
        Jobs.waitFor(() -> page(web).contains("About us"));
        assertEquals("<h1>About us</h1><p>A direct-selling company for health and home products.</p>", page(web));
        // The Hindi item reloads the same WebView, and until then the English data is still the
        // last load, so the wait is on the Hindi heading.
        shadowOf(about).clickMenuItem(R.id.hindiLang);
        Jobs.waitFor(() -> page(web).contains("हमारे बारे में"));
        assertTrue(page(web).startsWith("<h1>हमारे बारे में</h1>"));

        Activity start = drawer(R.id.be_distributor);
        WebView startWeb = start.findViewById(R.id.web_details_nav);
        Jobs.waitFor(() -> page(startWeb).contains("How to start"));
        assertTrue(page(startWeb).contains("Register as a guest"));
        shadowOf(start).clickMenuItem(R.id.action_back);
        // Back is checked only as an Intent naming NewLookMenu, so the menu screen itself is not
        // built here.
        assertEquals(NewLookMenu.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        WebView privacy = drawer(R.id.privacy_policy).findViewById(R.id.web_details_nav);
        Jobs.waitFor(() -> page(privacy).contains("Privacy"));
        // The ampersand is compared in its escaped form because page() returns the raw HTML data,
        // not rendered text.
        assertTrue(page(privacy).startsWith("<h1>Terms &amp; Privacy</h1>"));
    }

    @Test
    public void legalDocumentsAreListedAndOpenInTheViewer() throws Exception {
        Activity legal = drawer(R.id.legal);
        Button first = legal.findViewById(R.id.bt_register);
        // The button labels are set after the document list loads, so the test waits for the first
        // label before reading the second.
        Jobs.waitFor(() -> first.getText().toString().equals("Registration Rules"));
        assertEquals("Reference ID Rules", ((Button) legal.findViewById(R.id.bt_ref_id)).getText().toString());
        legal.findViewById(R.id.bt_ref_id).performClick();
        Activity view = Jobs.open(shadowOf(legal).getNextStartedActivity());
        WebView doc = view.findViewById(R.id.pdf_viewer_nav);
        // The PDF address is passed as the url parameter of the Google Drive viewer's embed page,
        // so the WebView shows the document as a web page.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.portal.example/docs/reference-id-rules.pdf",
                shadowOf(doc).getLastLoadedUrl());
    }

    @Test
    public void agreementPagesTurnAndChangeLanguage() throws Exception {
        Activity agreement = drawer(R.id.agreement_policy);
        WebView web = agreement.findViewById(R.id.wv_business_tnc);
        // The first page is loaded by address after the screen starts, so the test waits until any
        // address has been loaded.
        Jobs.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://docs.portal.example/files/2/lang1/page1.html", shadowOf(web).getLastLoadedUrl());
        agreement.findViewById(R.id.bt_Next).performClick();
        assertEquals("https://docs.portal.example/files/2/lang1/page2.html", shadowOf(web).getLastLoadedUrl());
        // Next is hidden once page 2 is shown, so in this document page 2 is the last page.
        assertEquals(android.view.View.GONE, agreement.findViewById(R.id.bt_Next).getVisibility());
        agreement.findViewById(R.id.bt_previous_nav).performClick();
        assertEquals("https://docs.portal.example/files/2/lang1/page1.html", shadowOf(web).getLastLoadedUrl());
        ((Spinner) agreement.findViewById(R.id.ref_lang)).setSelection(1);
        // Idling the main looper lets the spinner's selection callback run, and the reload is then
        // awaited because it can finish later.
        ShadowLooper.idleMainLooper();
        Jobs.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("lang2"));
        // Changing the language swaps the lang1 path segment for lang2 and starts again at page 1,
        // even though page 1 was already showing.
        assertEquals("https://docs.portal.example/files/2/lang2/page1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void productCatalogueListsTheRangeWithDistributorPrices() throws Exception {
        Activity range = drawer(R.id.about_product);
        range.findViewById(R.id.btproductmain_galveda).performClick();
        Intent list = shadowOf(range).getNextStartedActivity();
        assertEquals(ProDisplay_New.class.getName(), list.getComponent().getClassName());
        Activity products = Jobs.open(list);
        ListView rows = products.findViewById(R.id.products_listview);
        Jobs.waitFor(() -> rows.getAdapter() != null);
        // The adapter rows are HashMaps keyed by field name, and the range shows exactly two
        // products.
        assertEquals(2, rows.getAdapter().getCount());
        HashMap<?, ?> first = (HashMap<?, ?>) rows.getAdapter().getItem(0);
        assertEquals("Herbal Hair Oil", first.get("pname"));
        // The distributor price is shown with a "DP/" prefix and two decimals, so 200 becomes
        // "DP/200.00".
        assertEquals("DP/200.00", first.get("dp"));
        // A product without a SKU has the key set to an empty string, not missing, so get returns
        // "" rather than null.
        assertEquals("", ((HashMap<?, ?>) rows.getAdapter().getItem(1)).get("sku"));

        Activity again = drawer(R.id.about_product);
        again.findViewById(R.id.btproductmain_nutriflow).performClick();
        Activity none = Jobs.open(shadowOf(again).getNextStartedActivity());
        // This range has no products, and its screen shows the "Coming Soon.." message instead of
        // a list.
        Jobs.waitFor(() -> Screens.message().length() > 0);
        assertEquals("Coming Soon..", Screens.message());
    }
}
