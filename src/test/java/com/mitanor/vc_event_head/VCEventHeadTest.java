/*
 * Tests the VC event head's role screen and the screens it leads to: where each button goes, the
 * VC lists, edit-profile approval from search to decision, KRA allocation, and notice acceptance.
 * Most tests start from the shared helper that logs in and builds a fresh role screen. After
 * checking which class a click started, they build that destination with Robolectric. Validation
 * alerts are checked in the order a user meets them, and ShadowAlertDialog is reset before any
 * step whose alert must be told apart from an earlier one. Some tests seed preferences through the
 * editor the login call returns, before building the screen expected to use them.
 */
package com.mitanor.vc_event_head;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.fieldofficer.Form_Questionnaire_9;
import com.mitanor.sheriffDetails.SheriffStatusActivity;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCNotice.Activity_New_Notice;
import com.mitanor.vc_event_head.VCNotice.Activity_Notice_Sel_Date_;
import com.mitanor.vc_event_head.task_allocation.TaskAllocation;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC event head's role screen (memid 2, submemid 16): each button's screen; the VC list; edit-profile approval. */
@RunWith(RobolectricTestRunner.class)
public class VCEventHeadTest {

    /**
     * Every call builds a new activity, so a click on one role screen never carries over to the
     * next.
     */
    private static Activity role() throws Exception {
        Jobs.loggedIn("11000016");
        return Robolectric.buildActivity(VCResponsibility.class).setup().get();
    }

    @Test
    public void eachButtonOpensItsEntryScreen() throws Exception {
        // The fifteen button ids are listed in the same order as the expected classes below,
        // because the two lists are compared index by index.
        int[] buttons = {R.id.bt_Sheriff_Allocation, R.id.bt_vc_sheriff_roster, R.id.bt_sheriff_roster_attendance,
                R.id.bt_Sheriff_Selection, R.id.bt_Sheriff_Interview, R.id.bt_about_sheriff_interview, R.id.bt_sheriff_task_allocation,
                R.id.bt_edit_profile_approval, R.id.bt_video_affidavit_approval, R.id.bt_vc_list, R.id.bt_new_Notice,
                R.id.bt_delete_Notice, R.id.bt_notice_report, R.id.bt_field_officer, R.id.bt_sheriff_status_search};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            // A new role screen for each button keeps each click's started activity apart from the
            // others.
            Activity role = role();
            role.findViewById(id).performClick();
            // Collecting every result before asserting lets one failure message show the whole
            // list of destinations.
            opened.add(SheriffStatusTest.started(role));
        }
        List<String> expected = new ArrayList<>();
        // The selection and interview buttons both lead to the selection list, and new-notice and
        // delete-notice both lead to the new-notice screen, so those two classes each appear
        // twice.
        for (Class<?> c : new Class<?>[]{SheriffAllocationSeldata.class, VCSheriffRoster.class, SheriffRosterAttendanceSeldata.class,
                SheriffSelectionSelData.class, SheriffSelectionSelData.class, AboutSheriffInterview.class, TaskAllocation.class,
                EditProfileApprovalSelData.class, VideoAffidavitApprovalList.class, VCList.class, Activity_New_Notice.class,
                Activity_New_Notice.class, Activity_Notice_Sel_Date_.class, Form_Questionnaire_9.class, SheriffStatusActivity.class}) {
            expected.add(c.getName());
        }
        // List equality checks length and order as well as the names.
        assertEquals(expected, opened);
    }

    @Test
    public void vcListShowsTheZonesHeads() throws Exception {
        // The click matters only for what it leaves behind, and the VC list is then built
        // directly.
        role().findViewById(R.id.bt_vc_list).performClick();
        Activity list = Robolectric.buildActivity(VCList.class).setup().get();
        ListView vcs = list.findViewById(R.id.lv_vc_list);
        assertEquals(2, SheriffStatusTest.rows(vcs));
        // Row 1 is cast to a Map, so the adapter's items must be maps keyed by column name, or the
        // cast fails the test.
        assertEquals("Verification Head (11000014)", ((Map<?, ?>) vcs.getAdapter().getItem(1)).get("location_head_name_"));

        Activity all = Robolectric.buildActivity(AllVCDetails.class).setup().get();
        ListView heads = all.findViewById(R.id.lv_vc_list);
        assertEquals(2, SheriffStatusTest.rows(heads));
        // The item is checked through its string form, so the test only asserts that the digits
        // appear somewhere in its text.
        assertEquals(true, String.valueOf(heads.getAdapter().getItem(1)).contains("9876500014"));
    }

    @Test
    public void editProfileRequestIsFoundByItsReferenceNumber() throws Exception {
        Activity role = role();
        role.findViewById(R.id.bt_edit_profile_approval).performClick();
        Activity search = Robolectric.buildActivity(EditProfileApprovalSelData.class).setup().get();
        // Searching with an empty reference number must stop at an alert before any screen starts.
        search.findViewById(R.id.bt_search_profile).performClick();
        assertEquals("Please fill Reference No.", ApplyForSheriffTest.alert());
        ((EditText) search.findViewById(R.id.edit_ref_no)).setText(" EP1001 ");
        search.findViewById(R.id.bt_search_profile).performClick();
        assertEquals(EditProfileApproval.class.getName(), SheriffStatusTest.started(search));

        Activity approval = Robolectric.buildActivity(EditProfileApproval.class).setup().get();
        ListView changes = approval.findViewById(R.id.lv_edit_profile_req_details);
        assertEquals(2, SheriffStatusTest.rows(changes));
        assertEquals("Asha Verma", ((TextView) approval.findViewById(R.id.tv_name)).getText().toString());
        // Submitting before any row has a decision must raise the approve-or-reject alert.
        approval.findViewById(R.id.bt_Submit_profile_approval).performClick();
        assertEquals("Please approve or reject atleast one request", ApplyForSheriffTest.alert());
        // Each row gets its decision by being clicked, having a radio button ticked and then being
        // confirmed with the done button. Row 0 is approved and row 1 is rejected.
        changes.performItemClick(null, 0, 0);
        ((RadioButton) approval.findViewById(R.id.radio_approved_status)).setChecked(true);
        approval.findViewById(R.id.bt_given_status_done).performClick();
        changes.performItemClick(null, 1, 1);
        ((RadioButton) approval.findViewById(R.id.radio_reject_status)).setChecked(true);
        approval.findViewById(R.id.bt_given_status_done).performClick();
        // With both decisions made, the next missing piece the submit reports is the attachment.
        approval.findViewById(R.id.bt_Submit_profile_approval).performClick();
        assertEquals("Attachment is compulsory", ApplyForSheriffTest.alert());
        // A three-byte file in the cache dir gives the path a real file to point at.
        File proof = new File(approval.getCacheDir(), "proof.jpg");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        // the label the gallery's answer fills (onActivityResult reads the picked image's path from the media store)
        ((TextView) approval.findViewById(R.id.tv_show_file_path_profile)).setText(proof.getPath());
        ((EditText) approval.findViewById(R.id.edit_remarks_profile)).setText("Checked the proof");
        // The reset makes the alert read next the submit's answer and not the earlier attachment
        // alert.
        ShadowAlertDialog.reset();
        approval.findViewById(R.id.bt_Submit_profile_approval).performClick();
        // The whole decision string is compared, so any change in how rows or separators are
        // joined fails this line.
        assertEquals("Request EP1001 decided: @1@12 Old Road@7 New Street@1~@2@9876543210@9876501234@2", ApplyForSheriffTest.alert());

        ShadowAlertDialog.reset();
        // Pointing the stored reference at one with no request makes setup alone raise the no-data
        // alert, without any click.
        Jobs.loggedIn("11000016").edit().putString("st_ref_no", "EP9999").commit();
        Robolectric.buildActivity(EditProfileApproval.class).setup();
        assertEquals("No Data Available", ApplyForSheriffTest.alert());
    }

    @Test
    public void submitOnAnApprovalOpenedOfflineAsksForADecision() throws Exception {
        Jobs.loggedIn("11000016").edit().putString("st_ref_no", "EP1001").commit();
        // Clearing the active network info leaves the device offline before the approval screen is
        // built.
        shadowOf((ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity approval = Robolectric.buildActivity(EditProfileApproval.class).setup().get();
        // Even offline, submit is expected to stop at the same missing-decision alert as online.
        approval.findViewById(R.id.bt_Submit_profile_approval).performClick();
        assertEquals("Please approve or reject atleast one request", ApplyForSheriffTest.alert());
    }

    @Test
    public void aKraIsAllocatedToTheTickedSheriffsOnceATypeIsChosen() throws Exception {
        role().findViewById(R.id.bt_Sheriff_Allocation).performClick();
        Activity select = Robolectric.buildActivity(SheriffAllocationSeldata.class).setup().get();
        // Next without a type must alert before any list is shown.
        select.findViewById(R.id.bt_next_sheriff_allocation).performClick();
        assertEquals("Please select type...", ApplyForSheriffTest.alert());
        ((Spinner) select.findViewById(R.id.spinner_selection_type)).setSelection(1);
        // Idling the main looper lets queued main-thread work, such as the spinner's selection
        // callback, run before Next is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.bt_next_sheriff_allocation).performClick();
        ListView kras = select.findViewById(R.id.lv_kra_sheriff_list);
        assertEquals(2, SheriffStatusTest.rows(kras));
        assertEquals("KRA: Verify the franchisee stock (English)", ((Map<?, ?>) kras.getAdapter().getItem(1)).get("Question_"));
        kras.performItemClick(null, 1, 1);
        // Keeping the started intent lets it be checked here and then opened below.
        Intent allocation = Jobs.next(select);
        assertEquals(SheriffPopulatedList.class.getName(), allocation.getComponent().getClassName());
        assertEquals("1034", AppUtils.getPreferences(select).getString("st_KRA_id", ""));

        // Unlike the other steps, this screen is opened from the captured intent, so the extras
        // the click set reach it.
        Activity sheriffs = Jobs.open(allocation);
        ListView list = sheriffs.findViewById(R.id.lv_sheriff_populated_list);
        assertEquals(2, SheriffStatusTest.rows(list));
        ShadowAlertDialog.reset();
        sheriffs.findViewById(R.id.bt_submit_populated_list).performClick();
        // Submitting with no sheriff ticked must alert.
        assertEquals("Please select atleast one...", ApplyForSheriffTest.alert());
        // Clicking row 1 ticks that sheriff before the second submit.
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.reset();
        sheriffs.findViewById(R.id.bt_submit_populated_list).performClick();
        // the stand-in's answer names the KRA@sheriff pairs it was sent
        assertEquals("KRA allocation saved: @1034@N11000012", ApplyForSheriffTest.alert());
        // The return to the type-selection screen is expected only after the saved alert is
        // answered.
        Screens.ok();
        assertEquals(SheriffAllocationSeldata.class.getName(), SheriffStatusTest.started(sheriffs));
    }

    @Test
    public void noticeIsAcceptedOnlyOnceTicked() throws Exception {
        // The page URL and version are seeded before the notice screen is built, and the test
        // expects that URL to be the one it loads.
        Jobs.loggedIn("11000016").edit().putString("Html_file_path", "https://wcf.portal.example/docs/notice.html")
                .putString("version_no", "3").commit();
        Activity notice = Robolectric.buildActivity(Notice.class).setup().get();
        assertEquals("https://wcf.portal.example/docs/notice.html", shadowOf((WebView) notice.findViewById(R.id.wv_notice)).getLastLoadedUrl());
        // Submitting with the acceptance box unticked must alert and not move on.
        notice.findViewById(R.id.btn_submitNotice).performClick();
        assertEquals("Please give your acceptance", ApplyForSheriffTest.alert());
        ((CheckBox) notice.findViewById(R.id.CheckBox2_Notice)).setChecked(true);
        notice.findViewById(R.id.btn_submitNotice).performClick();
        // Once the box is ticked, submit must start the main menu.
        assertEquals(NewLookMenu.class.getName(), Jobs.next(notice).getComponent().getClassName());
    }
}
