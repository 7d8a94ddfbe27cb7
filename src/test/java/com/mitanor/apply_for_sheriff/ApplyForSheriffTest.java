/*
 * Tests the apply-for-sheriff flow in Robolectric. Each step is checked by the class of the
 * activity the previous screen started, and the next screen is then built directly from its class.
 * The steps run from the menu through the terms and the eligibility list to the form and the OTP
 * submit. Other tests cover refusals: a failed criterion, a blank or unsent code, a member
 * category that cannot apply, and an earlier applicant. One test checks which HTML page each
 * description button loads. Alerts are read through a shared helper, and ShadowAlertDialog.reset
 * is called between alerts so the next read cannot return the previous dialog.
 */
package com.mitanor.apply_for_sheriff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.vc_event_head.VCResponsibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Apply for sheriff, from the menu's "Apply For Sheriff" through the terms, the eligibility check and the form to the OTP submission. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForSheriffTest {

    /** The message of the alert shown last once it appears (AppUtils.showAlert and the screens' own dialogs), "" if none. */
    public static String alert() throws InterruptedException {
        // Waits for any alert dialog to be shown and reads its message. If the dialog is still
        // null after the wait, it returns an empty string instead of throwing.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String started(Intent intent) {
        // Returns null when no activity was started, so an assertion compares against null rather
        // than throwing on a missing intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void distributorAppliesThroughTermsEligibilityFormAndOtp() throws Exception {
        Jobs.distributor();
        Activity menu = Robolectric.buildActivity(ApplyForSheriff.class).setup().get();
        menu.findViewById(R.id.bt_sheriff_application_form).performClick();
        assertEquals(SheriffDescription.class.getName(), started(Jobs.next(menu)));

        Activity terms = Robolectric.buildActivity(SheriffTermsCondition.class).setup().get();
        terms.findViewById(R.id.bt_Next_sheriff).performClick();
        // With the checkbox left unchecked, Next is refused with an alert and no screen is
        // started.
        assertEquals("Please accept terms and conditions...", alert());
        ((CheckBox) terms.findViewById(R.id.CheckBox2_Notice)).setChecked(true);
        terms.findViewById(R.id.bt_Next_sheriff).performClick();
        assertEquals(SheriffEligibilityCheck.class.getName(), started(Jobs.next(terms)));

        Activity check = Robolectric.buildActivity(SheriffEligibilityCheck.class).setup().get();
        ListView criteria = check.findViewById(R.id.lv_eligibility_status);
        // The eligibility list arrives asynchronously. The test waits for both criteria to be
        // listed before pressing Next.
        Jobs.waitFor(() -> criteria.getAdapter() != null && criteria.getAdapter().getCount() == 2);
        assertEquals(2, criteria.getAdapter().getCount());
        check.findViewById(R.id.bt_next_sheriff).performClick();
        assertEquals(SheriffApplicationForm.class.getName(), started(Jobs.next(check)));

        Activity form = Robolectric.buildActivity(SheriffApplicationForm.class).setup().get();
        Spinner heads = form.findViewById(R.id.spinner_location_code);
        Jobs.waitFor(() -> heads.getAdapter() != null);
        // The distributor name and both spinners are filled from the loaded data. The
        // location-code spinner is the one waited on, and index 0 belongs to the first head.
        assertEquals("Asha Verma", ((TextView) form.findViewById(R.id.tv_ditributor_Name)).getText().toString());
        assertEquals(2, ((Spinner) form.findViewById(R.id.spinner_location_head)).getAdapter().getCount());
        assertEquals("Head of L1", heads.getAdapter().getItem(0));
        form.findViewById(R.id.bt_next_sheriff_app_form).performClick();
        assertEquals(SubmitSheriffAppForm.class.getName(), started(shadowOf(form).getNextStartedActivity()));

        Activity submit = Robolectric.buildActivity(SubmitSheriffAppForm.class).setup().get();
        // Waits until the latest dialog, shown while the screen loads, is no longer showing, so
        // the OTP field is not typed into during loading.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText otp = submit.findViewById(R.id.edit_OTP_sheriff);
        otp.setText("1111");
        submit.findViewById(R.id.button_sheriff_submit).performClick();
        assertEquals("Invalid OTP", alert());
        // Clears the latest alert so the next alert call waits for the new dialog instead of
        // reading the Invalid OTP one again.
        ShadowAlertDialog.reset();
        otp.setText("4321");
        submit.findViewById(R.id.button_sheriff_submit).performClick();
        // The correct OTP submits the application for the first location and its head.
        assertEquals("Application submitted for location L1 under head NHL1", alert());
    }

    @Test
    public void aBlankCodeIsRefusedWhenNoCodeCouldBeLoaded() throws Exception {
        Jobs.loggedIn("11000099");
        Activity submit = Robolectric.buildActivity(SubmitSheriffAppForm.class).setup().get();
        // For this login no code could be loaded, and the screen says so as soon as it opens.
        assertEquals("No Data Available", alert());
        ShadowAlertDialog.reset();
        submit.findViewById(R.id.button_sheriff_submit).performClick();
        // Submitting the empty OTP field is refused as an invalid OTP.
        assertEquals("Invalid OTP", alert());
    }

    @Test
    public void aCodeTheServerDidNotSendIsNotReportedAsSent() throws Exception {
        Jobs.loggedIn("11000007");
        Activity submit = Robolectric.buildActivity(SubmitSheriffAppForm.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        submit.findViewById(R.id.button_get_otp_sheriff).performClick();
        // Asking for a code that the server did not send is reported as no data, not as a code
        // sent.
        assertEquals("No Data Available", alert());
    }

    @Test
    public void anApplicantWhoFailsAnEarlierCriterionIsRefused() throws Exception {
        Jobs.loggedIn("11000006");
        Activity check = Robolectric.buildActivity(SheriffEligibilityCheck.class).setup().get();
        ListView criteria = check.findViewById(R.id.lv_eligibility_status);
        Jobs.waitFor(() -> criteria.getAdapter() != null && criteria.getAdapter().getCount() == 2);
        check.findViewById(R.id.bt_next_sheriff).performClick();
        // One criterion fails, so Next shows the refusal and starts no activity.
        assertEquals("You are not qualified for Sheriff..", alert());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void theApplicationNamesTheHeadShownAtAnotherVenue() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(SheriffApplicationForm.class).setup().get();
        Spinner heads = form.findViewById(R.id.spinner_location_code);
        Jobs.waitFor(() -> heads.getAdapter() != null);
        ((Spinner) form.findViewById(R.id.spinner_location_head)).setSelection(1, false);
        Jobs.waitFor(() -> heads.getAdapter().getCount() == 2);
        assertEquals("Head of L2", heads.getSelectedItem());
        form.findViewById(R.id.bt_next_sheriff_app_form).performClick();

        // The submit screen is opened from the intent the form actually started, so it carries the
        // second head's choice.
        Activity submit = Jobs.open(shadowOf(form).getNextStartedActivity());
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) submit.findViewById(R.id.edit_OTP_sheriff)).setText("4321");
        submit.findViewById(R.id.button_sheriff_submit).performClick();
        // The message names the second location and its head, not the first.
        assertEquals("Application submitted for location L2 under head NHL2", alert());
    }

    @Test
    public void vcMemberIsRefusedWithoutARequestAndAnEarlierApplicantSeesTheServerMessage() throws Exception {
        Jobs.loggedIn("11000016");
        Activity menu = Robolectric.buildActivity(ApplyForSheriff.class).setup().get();
        menu.findViewById(R.id.bt_sheriff_application_form).performClick();
        // This login is refused at the menu itself.
        assertEquals("Option not available for you under this category.", alert());
        ShadowAlertDialog.reset();

        Jobs.loggedIn("11000007");
        // The menu is built again after Jobs.loggedIn is called with a different value. This time
        // the earlier application is reported and no activity is started.
        menu = Robolectric.buildActivity(ApplyForSheriff.class).setup().get();
        menu.findViewById(R.id.bt_sheriff_application_form).performClick();
        assertEquals("You have already applied for Sheriff.", alert());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /** The page the screen that the button starts shows. */
    private static String page(Activity from, int button, int webView) throws Exception {
        // Clicks the button, opens the activity it started and waits for its WebView to load a
        // URL. The greedy pattern then drops everything up to the last slash, so
        // "a/b/sheriff_2.html" becomes "sheriff_2.html".
        from.findViewById(button).performClick();
        Activity screen = Jobs.open(shadowOf(from).getNextStartedActivity());
        WebView view = screen.findViewById(webView);
        Jobs.waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl().replaceAll(".*/", "");
    }

    @Test
    public void eachSectionShowsItsOwnPage() throws Exception {
        Jobs.distributor();
        List<String> pages = new ArrayList<>();
        // Each page is read from a freshly built screen, because each read consumes that screen's
        // next started intent. The eligibility button's page is shown in a different WebView than
        // the three description buttons.
        pages.add(page(Robolectric.buildActivity(ApplyForSheriff.class).setup().get(), R.id.bt_about_sheriff_eligibility, R.id.wv_about_sheriff_eligibility));
        for (int button : new int[]{R.id.bt_about_sheriff, R.id.bt_how_to_be_sheriff, R.id.bt_sheriff_term_conditions}) {
            pages.add(page(Robolectric.buildActivity(ApplyForSheriff.class).setup().get(), button, R.id.wv_sheriff_description));
        }
        // The last two pages come from VCResponsibility, read under the other login.
        Jobs.loggedIn("11000016");
        for (int button : new int[]{R.id.bt_notice_html_page, R.id.bt_vc_event_head}) {
            pages.add(page(Robolectric.buildActivity(VCResponsibility.class).setup().get(), button, R.id.wv_about_sheriff_eligibility));
        }
        // The expected list follows the order in which the buttons were pressed above.
        assertEquals(List.of("sheriff_1002.html", "sheriff_2.html", "sheriff_1.html", "sheriff_1004.html", "sheriff_1012.html",
                "sheriff_1006.html"), pages);
    }
}
