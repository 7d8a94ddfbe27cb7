/*
 * Robolectric tests of uploading the missing registration documents of member 11000054. The menu
 * opens PhaseDocUpload on its own for this member, PhaseDocUpload waits for the document link, and
 * its View button starts WebActivity with that link as the doc_url extra. The form() helper
 * repeats that route so that each WebActivity test starts from a real Intent. The WebActivity
 * tests drive its WebViewClient directly and check downloads, offline retry, back-key handling and
 * recreation. Messages shown to the user are collected in Steps.messages and checked by their
 * order.
 */
package com.mitanor.new_guest_registration;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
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
import com.mitanor.Screens;
import com.mitanor.distributor.Account.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload the missing registration documents of user 11000054 (NewLookMenu when onlinedoc_status_ is 0 → PhaseDocUpload → WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhaseDocUploadTest {

    @Test
    public void theFilledFormOpensAndThePickedDocumentIsUploaded() throws Exception {
        // For this member the menu starts PhaseDocUpload by itself, so the next started Intent is
        // read without tapping anything.
        Intent next = shadowOf(Screens.menu("11000054")).getNextStartedActivity();
        assertEquals(PhaseDocUpload.class.getName(), next.getComponent().getClassName());
        PhaseDocUpload upload = (PhaseDocUpload) Jobs.open(next);
        // docLink is a field that fills once the document link has loaded, and the View button is
        // visible only after that.
        assertTrue(Jobs.waitFor(() -> upload.docLink.length() > 0));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.bt_view_download).getVisibility());
        upload.findViewById(R.id.bt_view_download).performClick();
        Intent form = shadowOf(upload).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://docs.portal.example/forms/11000054/application.pdf", form.getStringExtra("doc_url"));

        upload.findViewById(R.id.btworkallotsubmit).performClick();
        // Submitting before an attachment is chosen gives this first message and nothing else.
        assertEquals("Must select attachment", messages().get(0));
        upload.findViewById(R.id.imageButton_single).performClick();
        // The attachment button opens a chooser dialog, and it is closed through its negative
        // button before Steps.pick is called.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dialog's click handling before the pick.
        shadowOf(Looper.getMainLooper()).idle();
        Steps.pick(upload);
        upload.findViewById(R.id.btworkallotsubmit).performClick();
        // The upload finishes later, so the test waits for a third message, and the third one is
        // the success message.
        assertTrue(Jobs.waitFor(() -> messages().size() == 3));
        assertEquals("Document of 11000054 updated", messages().get(2));
    }

    /** The document form that user 11000054's View button opens. */
    private static Intent form() throws Exception {
        PhaseDocUpload upload = (PhaseDocUpload) Jobs.open(shadowOf(Screens.menu("11000054")).getNextStartedActivity());
        assertTrue(Jobs.waitFor(() -> upload.docLink.length() > 0));
        upload.findViewById(R.id.bt_view_download).performClick();
        return shadowOf(upload).getNextStartedActivity();
    }

    @Test
    public void downloadsShareOneCompletionReceiverThatGoesWithTheForm() throws Exception {
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, form()).setup();
        WebView view = web.get().findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // a download of another screen completes first
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        // The client tells a download apart by the MIME type of the file extension, so pdf has to
        // be mapped in Robolectric's MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        client.shouldOverrideUrlLoading(view, "https://docs.portal.example/forms/11000054/guide.pdf");
        client.shouldOverrideUrlLoading(view, "https://docs.portal.example/forms/11000054/rules.pdf");
        // Two downloads still leave only one receiver registered, so repeated downloads do not
        // stack receivers.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
        web.destroy();
        // Destroying the screen unregisters the receiver, so none is left behind.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void aFormOpenedOfflineLoadsOnRetryOnceOnline() throws Exception {
        Intent form = form();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline, so the error layout
        // is shown instead of the form.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity web = Robolectric.buildActivity(WebActivity.class, form).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.lLayoutRequestError).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Retry reloads the form from the doc_url extra once the network is back, and it also
        // leaves a WebViewClient set.
        web.findViewById(R.id.btnRetry).performClick();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals("https://docs.portal.example/forms/11000054/application.pdf", page.getLastLoadedUrl());
        assertTrue(page.getWebViewClient() != null);
    }

    @Test
    public void aLinkedWebPageShowsInTheForm() throws Exception {
        Activity web = Robolectric.buildActivity(WebActivity.class, form()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html");
        // A link whose extension maps to text/html is loaded in the same WebView, and no
        // DownloadManager request is made for it.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://docs.portal.example/forms/help.html");
        assertEquals("https://docs.portal.example/forms/help.html", page.getLastLoadedUrl());
        assertEquals(0, shadowOf((DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void onlyBackStepsBackThroughTheForm() throws Exception {
        Activity web = Robolectric.buildActivity(WebActivity.class, form()).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        page.setCanGoBack(true); // the user moved on within the form
        // A key other than Back must not move the WebView back, even when the page history allows
        // it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, page.getGoBackInvocations());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void theFormKeepsItsDocumentWhenTheScreenTurns() throws Exception {
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, form()).setup();
        // Recreating the screen, as on rotation, loads the document address again from the Intent.
        web.recreate();
        assertEquals("https://docs.portal.example/forms/11000054/application.pdf",
                shadowOf((WebView) web.get().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
