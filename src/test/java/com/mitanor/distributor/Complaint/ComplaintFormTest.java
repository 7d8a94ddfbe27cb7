/*
 * Checks the complaint form WebView in MainActivity. It covers the start URL, which is built from
 * the session's encoded query. It also covers how the WebViewClient treats links, sending a PDF to
 * DownloadManager while an ASPX or HTML link loads in place. The error panel and Retry, the Back
 * key, and the single download-complete receiver that is removed on destroy are covered as well.
 * Each test drives the client taken from the ShadowWebView directly, so no page is fetched over
 * the network.
 */
package com.mitanor.distributor.Complaint;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The complaint / grievance web form, from the menu's "Complaint Grievance". */
@RunWith(RobolectricTestRunner.class)
public class ComplaintFormTest {

    @Test
    public void formOpensForTheUserLinksLoadFilesDownloadAndAFailedPageRetries() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = form.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        String start = "https://intranet.vendor.example/frmComplaint.aspx?query_dt_enc=" + AppUtils.encodeString("SourceId=5&nid=N11000001");
        // The expected start URL is built with AppUtils.encodeString, so the check compares query
        // parameters and not encoded text.
        assertEquals(start, page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://intranet.vendor.example/frmComplaintStatus.aspx?id=9");
        assertEquals("https://intranet.vendor.example/frmComplaintStatus.aspx?id=9", page.getLastLoadedUrl());
        // Robolectric's shadow MimeTypeMap starts with no entries, so the pdf mapping is added
        // before the link to let the client see it as a file.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        client.shouldOverrideUrlLoading(web, "https://intranet.vendor.example/docs/receipt9.pdf");
        DownloadManager downloads = (DownloadManager) form.getSystemService(Context.DOWNLOAD_SERVICE);
        // The PDF link is queued as exactly one download, and the page stays on the status URL
        // that was loaded before it.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://intranet.vendor.example/frmComplaintStatus.aspx?id=9", page.getLastLoadedUrl());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html");
        // With "html" mapped to text/html, the link loads in the WebView and adds no download, so
        // the count stays at one.
        client.shouldOverrideUrlLoading(web, "https://intranet.vendor.example/help.html");
        assertEquals("https://intranet.vendor.example/help.html", page.getLastLoadedUrl());
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The form must hide the WebView and show the error
        // panel in its place.
        client.onReceivedError(web, -2, "host lookup", start);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lLayoutRequestError).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Retry reverses the swap, showing the WebView again and hiding the error panel.
        form.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lLayoutRequestError).getVisibility());
    }

    @Test
    public void onlyBackStepsBackThroughTheForm() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = form.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        // Without a page to go back to, the Back key could leave the screen, so the shadow is told
        // the form has history.
        page.setCanGoBack(true); // the user moved on within the form
        // A key other than Back, here volume up, must not step the page back.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, page.getGoBackInvocations());
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void downloadsShareOneCompletionReceiverThatGoesWithTheForm() throws Exception {
        Jobs.distributor();
        ActivityController<MainActivity> form = Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = form.get().findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // a download of another screen completes first
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        // Idling the main looper delivers the broadcast before any download starts, so the
        // receiver count below is not affected by it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        client.shouldOverrideUrlLoading(web, "https://intranet.vendor.example/docs/receipt9.pdf");
        client.shouldOverrideUrlLoading(web, "https://intranet.vendor.example/docs/receipt10.pdf");
        // Two downloads still leave one receiver registered for ACTION_DOWNLOAD_COMPLETE.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
        form.destroy();
        // Destroying the activity unregisters that receiver, so none is left on the application.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void aFormOpenedOfflineLoadsOnRetryOnceOnline() throws Exception {
        Jobs.distributor();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is saved before it is cleared, so the same one can be restored
        // for the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // The screen is built with no active network, so it shows the error panel from the start.
        Activity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.lLayoutRequestError).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        form.findViewById(R.id.btnRetry).performClick();
        ShadowWebView page = shadowOf((WebView) form.findViewById(R.id.webview));
        assertEquals("https://intranet.vendor.example/frmComplaint.aspx?query_dt_enc=" + AppUtils.encodeString("SourceId=5&nid=N11000001"), page.getLastLoadedUrl());
        // After the retry the start URL is loaded and the WebView has a client, so links in the
        // form are handled as in the first test.
        assertTrue(page.getWebViewClient() != null);
    }
}
