/*
 * Walks the KYC update report from the filter in EditProfileReportActivity, through the request
 * list RequestedKYCUpdateList, to one request's details. search() fills the filter with a date
 * range and a status index and returns the opened list. Status 1 lists two requests. The second
 * request's details show the changed fields, a process-log dialog, and one attachment. Downloading
 * that attachment saves it under the app's files dir and starts an ACTION_VIEW with a content URI.
 * Status 4 yields only the server's no-request message.
 */
package com.mitanor.profile.newEditProfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.mitanor.distributor.Account.Steps.date;
import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track KYC update requests (menu KYC Update Report → EditProfileReportActivity → RequestedKYCUpdateList → RequestedKYCIDDetails). */
@RunWith(RobolectricTestRunner.class)
public class KycUpdateReportTest {

    /**
     * Needs a login set up first. The first message it checks sits at index 0 of messages(), so
     * nothing may have been shown earlier in the test.
     */
    private static Activity search(int status) throws Exception {
        Activity filter = Robolectric.buildActivity(EditProfileReportActivity.class).setup().get();
        // Pressing search before any date or status is chosen must be refused with the prompt.
        filter.findViewById(R.id.bt_sheriff_status_search).performClick();
        assertEquals("Please select Date and Status first!!!", messages().get(0));
        // Both dates are set through the shared date step, day 1 for the from date and day 31 for
        // the to date.
        date(filter, R.id.bt_sheriff_status_fm_dt, 1);
        date(filter, R.id.bt_sheriff_status_to_dt, 31);
        ((Spinner) filter.findViewById(R.id.sheriff_status)).setSelection(status);
        // Idling the main looper lets any callback posted by setSelection run before search reads
        // the status.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.bt_sheriff_status_search).performClick();
        Intent list = shadowOf(filter).getNextStartedActivity();
        assertEquals(RequestedKYCUpdateList.class.getName(), list.getComponent().getClassName());
        // The list screen is opened from the intent search started, and that activity is returned.
        return Jobs.open(list);
    }

    @Test
    public void requestsOfThePeriodAreListedAndOneOpensWithItsFieldsAndLog() throws Exception {
        Jobs.distributor();
        Activity requests = search(1);
        ListView rows = requests.findViewById(R.id.lv_req_kyc_list);
        assertTrue(Jobs.waitFor(() -> rows.getAdapter() != null));
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second request, and its status text carries the "Status: " prefix.
        assertEquals("Status: Fully Approved", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("status"));
        // The shadow's item click on row 1 starts the details screen for that request.
        shadowOf(rows).performItemClick(1);
        Activity details = Jobs.open(shadowOf(requests).getNextStartedActivity());
        ListView fields = details.findViewById(R.id.lv_req_kyc_list);
        // The wait also requires two rows, because the adapter may be set before its rows are.
        assertTrue(Jobs.waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getCount() == 2));
        // "newvalue" holds the value the request asks for, here the new e-mail address.
        assertEquals("asha.verma@example.com", ((Map<?, ?>) fields.getAdapter().getItem(1)).get("newvalue"));
        details.findViewById(R.id.btn_process_log).performClick();
        Dialog log = ShadowDialog.getLatestDialog();
        ListView steps = log.findViewById(R.id.lv_kyc_process_log);
        // The log dialog lists one map per process step, and row 1 names the user type that
        // handled it.
        assertEquals("User Type: RC", ((Map<?, ?>) steps.getAdapter().getItem(1)).get("st_usertype"));
    }

    @Test
    public void anAttachmentIsDownloadedIntoTheAppsOwnFilesAndOpened() throws Exception {
        Jobs.distributor();
        Activity requests = search(1);
        ListView rows = requests.findViewById(R.id.lv_req_kyc_list);
        assertTrue(Jobs.waitFor(() -> rows.getAdapter() != null));
        shadowOf(rows).performItemClick(1);
        Activity details = Jobs.open(shadowOf(requests).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView documents = details.findViewById(R.id.kyc_document_down_recycler_view);
        assertTrue(Jobs.waitFor(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == 1));
        // The download button sits in row 0 of the recycler view, the only document.
        Screens.row(documents, 0).findViewById(R.id.download_document_btn).performClick();
        Intent viewer = Jobs.next(details);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer gets a content URI rather than a file path.
        assertEquals("content", viewer.getData().getScheme());
        // the identity document is kept in the app's own files, where no other app can read or replace it
        File saved = new File(details.getFilesDir(), "appfile/address.jpg");
        assertEquals("Address proof of request K72\n", new String(Files.readAllBytes(saved.toPath())));
        // The same name must not exist in the public Downloads folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appfile/address.jpg").exists());
    }

    @Test
    public void aPeriodWithNoRequestGetsTheServersMessage() throws Exception {
        Jobs.distributor();
        // Status index 4 lists no requests; the test waits for the server's message to appear
        // among those shown.
        Activity requests = search(4);
        assertTrue(Jobs.waitFor(() -> messages().contains("No KYC update request found")));
    }
}
