/*
 * Exercises the complaint head's two list-driven flows, assignment and action, which take the same
 * route through the screens. secondComplaint opens a list screen, checks that it holds two
 * complaints, and taps the second one. It then opens the details screen from the resulting intent
 * and moves on to the submit step. Every test logs in first through the @Before method. The submit
 * helper types the remarks, clicks submit and waits for an alert other than the compulsory-fields
 * warning. The action test also follows the documents screen down to the web page that shows one
 * attachment.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The complaint head assigns a complaint, and acts on one after viewing its documents. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAssignTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so every screen built below reads the same logged-in user.
        Jobs.loggedIn("11000013");
    }

    /** Taps the second complaint of list on screen, moves on from its details with next, and returns the submit step. */
    private static Activity secondComplaint(Class<? extends Activity> screen, int list, int detailsList, int next) throws Exception {
        Activity complaints = Robolectric.buildActivity(screen).setup().get();
        ListView rows = complaints.findViewById(list);
        assertEquals(2, rows(rows));
        // Index 1 is zero-based, so this picks the second of the two rows; the expected messages
        // below call that complaint C8.
        tap(rows, 1);
        Activity details = Jobs.open(Jobs.next(complaints));
        assertEquals(2, rows(details.findViewById(detailsList)));
        details.findViewById(next).performClick();
        return Jobs.open(Jobs.next(details));
    }

    private static String submit(Activity step, String remarks) throws Exception {
        ((TextView) step.findViewById(R.id.edit_ComplaintRemarks)).setText(remarks);
        step.findViewById(R.id.btn_SubmitComplaintProcess).performClick();
        // The wait skips both a null alert and the compulsory-fields warning that an earlier blank
        // submit leaves showing, so the text returned is the reply to this submit.
        Jobs.waitFor(() -> !"Plaese Fill Compulsory fileds...".equals(alert()) && alert() != null);
        return alert();
    }

    @Test
    public void complaintIsAssignedWithRemarksAndEmptyRemarksAreRefused() throws Exception {
        Activity step = secondComplaint(ComplaintAssign_SelData.class, R.id.lv_complaintassigndata, R.id.lv_complaintassignDetail,
                R.id.btn_Next4ComplaintProcess);
        // Submitting before any remarks are typed must be refused with the compulsory-fields
        // alert.
        step.findViewById(R.id.btn_SubmitComplaintProcess).performClick();
        assertEquals("Plaese Fill Compulsory fileds...", alert());
        assertEquals("Complaint C8 assigned: warned both", submit(step, "warned both"));
        // Confirming the result alert sends the user back to the assignment list, which the next
        // assertion reads as the next started activity.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ComplaintAssign_SelData.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionScreenShowsTheComplaintsDocumentThenSavesTheAction() throws Exception {
        Activity step = secondComplaint(ComplaintAction_SelData.class, R.id.lv_complaintactiondata, R.id.lv_complaintactionDetail,
                R.id.btn_Next4ComplaintActionProcess);
        // The empty-string default keeps this condition false until the step has written a
        // document path, so the documents screen is opened only after that path exists.
        Jobs.waitFor(() -> !com.mitanor.utility.AppUtils.getPreferences(step).getString("TAG_filepath1", "").isEmpty());
        step.findViewById(R.id.btn_ViewDocuments).performClick();
        Activity documents = Jobs.open(Jobs.next(step));
        // Waiting for a click listener keeps the click from landing before the image has been
        // wired up.
        Jobs.waitFor(() -> documents.findViewById(R.id.img_view1).hasOnClickListeners());
        documents.findViewById(R.id.img_view1).performClick();
        Intent large = Jobs.next(documents);
        assertEquals(DocumentWebView.class.getName(), large.getComponent().getClassName());
        WebView page = Jobs.open(large).findViewById(R.id.largeimg_view);
        assertEquals("https://doc.vendor.example/Document/complaint/C8_1.png", shadowOf(page).getLastLoadedUrl());

        // This submit screen is built directly, with no intent from the flow above, yet it still
        // reports complaint C8. The complaint must therefore come from state kept by the earlier
        // screens.
        Activity again = Robolectric.buildActivity(ComplaintAction_Submit.class).setup().get();
        assertEquals("Action on complaint C8 saved: refund ordered", submit(again, "refund ordered"));
    }
}
