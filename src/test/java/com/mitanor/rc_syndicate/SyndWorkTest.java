/*
 * Covers the work log and the work allotment flows. workLog() presses the hub button, picks a
 * status and opens the listed work logs, checking both workflow ids, then opens the chosen row's
 * log. The log tests fill the description, and optionally a category or a picture, then submit to
 * WorkLogStatusFinal, whose text reports what was saved. Pictures come in three ways: a path in
 * the selfileworklog preference, a camera result made by photograph(), or a gallery pick.
 * uploaded() reads back the file received for the upload. The allotment tests step through
 * department, category and type, then a duration set with date pickers, then a description, and
 * end on an alert and a return to NewLookMenu. pick() is shared with StockVerificationTest.
 */
package com.mitanor.rc_syndicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.VcSteps;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Syndicate / RC work log and work allotment (GDDSelDataActivity also reaches them). */
@RunWith(RobolectricTestRunner.class)
public class SyndWorkTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Selects position of a spinner once its list of count items has stopped being replaced (a screen may load it
     * twice, the answers in either order), and lets its listener (and any request it makes) run.
     */
    static void pick(Activity screen, int spinner, int position, int count) throws InterruptedException {
        Spinner s = screen.findViewById(spinner);
        // One-element arrays let the lambda keep state across polls: the adapter seen last, and
        // how many polls in a row found it unchanged.
        Object[] list = {null};
        int[] unchanged = {0};
        Jobs.waitFor(() -> {
            // Stable means the expected count and the very same adapter object as the last poll. A
            // reload with an equal count swaps the adapter and restarts the tally.
            if (s.getCount() == count && s.getAdapter() == list[0]) {
                // Traced: the poll that first sees the final adapter stores it with a tally of 0.
                // Nine further matching polls raise it to 9, and 9 > 8 ends the wait.
                return ++unchanged[0] > 8;
            }
            list[0] = s.getAdapter();
            unchanged[0] = 0;
            return false;
        });
        // Selecting only after the list is stable keeps a late second load from replacing the
        // spinner's contents after the choice; false skips the selection animation.
        s.setSelection(position, false);
        Jobs.waitFor(() -> true);
    }

    /** The work log of the first row of the status list, opened through WF_validation. */
    private static Activity workLog(int row) throws Exception {
        Activity status = Hub.press(R.id.bt_work_log_rc_syn);
        // Position 3 of the seven statuses; the two rows asserted below are what this status
        // lists.
        pick(status, R.id.spworklogstatus, 3, 7);
        status.findViewById(R.id.btworklogstep2).performClick();
        Activity list = Jobs.open(Jobs.next(status));
        ListView logs = list.findViewById(R.id.listworklog);
        Jobs.waitFor(() -> logs.getAdapter() != null);
        // This check runs on every call, so both rows must be listed whichever one is then opened.
        assertEquals("WorkFlow ID: WF-0-1 | WorkFlow ID: WF-0-2", Hub.rows(logs, R.id.wid));
        Hub.click(logs, row);
        return Jobs.open(Jobs.next(list));
    }

    @Test
    public void workLogOfAnOpenItemIsUpdatedWithItsDescriptionAndStatus() throws Exception {
        Hub.syndicate();
        Activity log = workLog(0);
        assertEquals("Monthly", text(log, R.id.tvwstatus));
        assertEquals(View.VISIBLE, log.findViewById(R.id.tablelayout_edit_panel).getVisibility());
        log.findViewById(R.id.btworkallotsubmit).performClick();
        // With an empty description, submit stops at this message and nothing is started.
        assertEquals("Must Enter Long Description", text(log, R.id.tverror));
        ((TextView) log.findViewById(R.id.eddesc)).setText("visited shop");
        // With category position 3 picked the saved status reads 5; the picture test, which picks
        // none, gets status 1.
        pick(log, R.id.spworklogcat, 3, 4);
        log.findViewById(R.id.btworkallotsubmit).performClick();
        Activity done = Jobs.open(Jobs.next(log));
        assertEquals(WorkLogStatusFinal.class, done.getClass());
        // Trimmed so that only the message itself is compared.
        assertEquals("Work log WL1 saved: visited shop (status 5)", text(done, R.id.tverror).trim());
    }

    @Test
    public void aDescriptionWithAQuestionMarkIsSavedWhole() throws Exception {
        Hub.syndicate();
        Activity log = workLog(0);
        ((TextView) log.findViewById(R.id.eddesc)).setText("shop shut? call again");
        pick(log, R.id.spworklogcat, 3, 4);
        log.findViewById(R.id.btworkallotsubmit).performClick();
        Activity done = Jobs.open(Jobs.next(log));
        // The description is saved whole, not cut at its question mark.
        assertEquals("Work log WL1 saved: shop shut? call again (status 5)", text(done, R.id.tverror).trim());
    }

    @Test
    public void aPictureChosenForTheWorkLogIsUploadedAndNamedInTheSave() throws Exception {
        // The temp file is empty because only its path matters; it goes into selfileworklog before
        // the log screen opens.
        File picture = File.createTempFile("visit", ".png");
        Hub.syndicate().edit().putString("selfileworklog", picture.getPath()).commit();
        Activity log = workLog(0);
        ((TextView) log.findViewById(R.id.eddesc)).setText("photo of shop");
        log.findViewById(R.id.btworkallotsubmit).performClick();
        Activity done = Jobs.open(Jobs.next(log));
        String saved = text(done, R.id.tverror);
        // Only the two ends are fixed, as the uploaded name carries a middle part between the
        // prefix and "WL1_.png" that this test doesn't pin.
        assertTrue(saved, saved.startsWith("Work log WL1 saved: photo of shop (status 1) LOGFILEN11000004_North_"));
        assertTrue(saved, saved.endsWith("WL1_.png"));
    }

    /** The camera the work log starts writes the photo at its EXTRA_OUTPUT and returns RESULT_OK. */
    private static void photograph(Activity log, String photo) throws Exception {
        // Each press starts a fresh camera intent, read back here with getNextStartedActivity.
        log.findViewById(R.id.imageButton1).performClick();
        Intent camera = shadowOf(log).getNextStartedActivity();
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Parent directories are created because the intent only names the file; the test writes
        // the bytes as a camera would.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), photo.getBytes());
        // The result data is null because, with EXTRA_OUTPUT, the picture is at the given path
        // rather than in the result.
        shadowOf(log).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The file the stand-in kept for the upload named at the end of the saved work log's text. */
    private static String uploaded(Activity done) throws Exception {
        String saved = text(done, R.id.tverror).trim();
        // Traced: for a text ending "(status 1) LOGFILEN11000004_North_..._WL1_.png", everything
        // after the last space is the file name, read from the directory held in the stub.uploads
        // system property.
        return new String(Files.readAllBytes(new File(System.getProperty("stub.uploads"), saved.substring(saved.lastIndexOf(' ') + 1)).toPath()));
    }

    @Test
    public void aRetakenPhotoIsTheOneUploaded() throws Exception {
        Hub.syndicate();
        Activity log = workLog(0);
        photograph(log, "first shot");
        // The second camera result replaces the first, so the upload must contain "retake".
        photograph(log, "retake");
        ((TextView) log.findViewById(R.id.eddesc)).setText("photo of shop");
        log.findViewById(R.id.btworkallotsubmit).performClick();
        assertEquals("retake", uploaded(Jobs.open(Jobs.next(log))));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAsACopyAndStaysWhereItWas() throws Exception {
        File picture = File.createTempFile("visit", ".jpg");
        Files.write(picture.toPath(), "gallery picture".getBytes());
        Hub.syndicate();
        Activity log = workLog(0);
        VcSteps.pickFromGallery(log, R.id.imageButton2, picture);
        ((TextView) log.findViewById(R.id.eddesc)).setText("photo of shop");
        log.findViewById(R.id.btworkallotsubmit).performClick();
        assertEquals("gallery picture", uploaded(Jobs.open(Jobs.next(log))));
        // The gallery file must still exist afterwards, so the upload is made from a copy and the
        // original stays where it was.
        assertTrue(picture.exists());
    }

    @Test
    public void aClosedItemShowsItsConversationAndSyndicatesButNoEditPanel() throws Exception {
        Hub.syndicate();
        // Row 1 is the closed item; its log screen hides the edit panel.
        Activity log = workLog(1);
        assertEquals(View.GONE, log.findViewById(R.id.tablelayout_edit_panel).getVisibility());
        log.findViewById(R.id.tvshw).performClick();
        Activity conversation = Jobs.open(Jobs.next(log));
        ListView talk = conversation.findViewById(R.id.listworklogconv);
        Jobs.waitFor(() -> talk.getAdapter() != null);
        // The conversation lines of WL2, joined by " | ".
        assertEquals("Visited WL2 for D2 | Stock counted", Hub.rows(talk, R.id.convtext));
        // The flow is run again from the hub, to get a fresh log screen for the syndicates link.
        Activity again = workLog(1);
        again.findViewById(R.id.tvallsynd).performClick();
        Activity syndicates = Jobs.open(Jobs.next(again));
        ListView names = syndicates.findViewById(R.id.listworkloglist);
        Jobs.waitFor(() -> names.getAdapter() != null);
        assertEquals("Syndicate WL2 | RC North", Hub.rows(names, R.id.syndname));
    }

    /** Sets the date of the date picker a button opens and confirms it. */
    private static void date(Activity screen, int button, int day) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 11 is December and day 20 shows as 20-Dec-2026.
        picker.updateDate(2026, 11, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback, so the text views are updated before
        // the test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void workIsAllottedByDepartmentCategoryTypeAndDuration() throws Exception {
        Hub.rc();
        Activity first = Hub.press(R.id.bt_work_allotment_rc_syn);
        first.findViewById(R.id.btworkallotstep2).performClick();
        // Next with nothing chosen is refused with this message.
        assertEquals("Must Select Category and Type", text(first, R.id.tvwallot1error));
        pick(first, R.id.spworklogdept, 0, 2);
        Spinner category = first.findViewById(R.id.spworklogcat);
        // Categories are picked only after a department; position 1 is the first entry after the
        // placeholder at position 0.
        pick(first, R.id.spworklogcat, 1, 3);
        assertEquals("Visit D1 for member 5, rank 1", category.getSelectedItem());
        pick(first, R.id.spworklogtype, 2, 3);
        first.findViewById(R.id.btworkallotstep2).performClick();
        Activity duration = Jobs.open(Jobs.next(first));
        // Today's date, as the server gives it; without it (its host unreachable) an alert, and the start is picked below.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || text(duration, R.id.tvstartdate).length() > 0);
        ((TextView) duration.findViewById(R.id.tvstartdate)).setText("");
        duration.findViewById(R.id.btworkallotnext2).performClick();
        assertEquals("Must Select Duration of Work", text(duration, R.id.tvwallot2error));
        date(duration, R.id.btsyndworklogsdate, 20);
        // Start day 20 and end day 24 of December 2026 come back as the range in the allotment
        // alert.
        date(duration, R.id.btsyndworklogedate, 24);
        assertEquals("20-Dec-2026", text(duration, R.id.tvstartdate));
        duration.findViewById(R.id.btworkallotnext2).performClick();
        Activity details = Jobs.open(Jobs.next(duration));
        details.findViewById(R.id.btworkallotsubmit).performClick();
        assertEquals("Must Enter Long Description", text(details, R.id.tvwallot3error));
        ((TextView) details.findViewById(R.id.eddesc)).setText("Visit the \"new\" franchise");
        details.findViewById(R.id.btworkallotsubmit).performClick();
        Jobs.waitFor(() -> Hub.alert().startsWith("Work allotted"));
        // The quotes in the description come back unchanged in the alert.
        assertEquals("Work allotted: category 11, type 311, dept D1, 20-Dec-2026 to 24-Dec-2026: Visit the \"new\" franchise", Hub.alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the alert returns to NewLookMenu.
        assertEquals(NewLookMenu.class.getName(), Jobs.next(details).getComponent().getClassName());
    }

    @Test
    public void aCategoryPutBackToItsPlaceholderHoldsTheAllotmentBack() throws Exception {
        Hub.rc();
        Activity first = Hub.press(R.id.bt_work_allotment_rc_syn);
        pick(first, R.id.spworklogdept, 0, 2);
        pick(first, R.id.spworklogcat, 1, 3);
        pick(first, R.id.spworklogtype, 2, 3);
        // Putting the category back to position 0 after a type was chosen must undo the earlier
        // choice.
        pick(first, R.id.spworklogcat, 0, 3);
        first.findViewById(R.id.btworkallotstep2).performClick();
        assertEquals("Must Select Category and Type", text(first, R.id.tvwallot1error));
        // Nothing is started while the category is at its placeholder.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void theEndDateCannotBeEarlierThanTheServersDate() throws Exception {
        Hub.rc();
        // Built directly with the RC login, skipping the first step, so only the server's date
        // fills the start.
        Activity duration = Robolectric.buildActivity(Synd_WorkAllot2.class).setup().get();
        Jobs.waitFor(() -> text(duration, R.id.tvstartdate).length() > 0);
        assertEquals("18-Dec-2026", text(duration, R.id.tvstartdate));
        duration.findViewById(R.id.btsyndworklogedate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getMinDate is in milliseconds; formatted in English as dd-MMM-yyyy, it must read the
        // server's date.
        long min = picker.getDatePicker().getMinDate();
        assertEquals("18-Dec-2026", new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(min)));
    }
}
