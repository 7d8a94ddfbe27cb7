/*
 * Covers two sales-agri head screens after a shared login. The first is the Kisan Goshthi planner,
 * where organisers are added one at a time through an id lookup. The second is the farmer feedback
 * flow, which checks an id, gathers answers and hands them to a save screen. The planner's submit
 * sends one record per organiser, each repeating the date, venue and expected participants.
 * Records are joined by '~' and fields by '@', so deleting an organiser drops its record. The
 * planner first shows a dialog, and the tests wait for it to close before using the form.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.VC.VcSteps.addByLookup;
import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static com.mitanor.VC.VcSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sales-agri head plans a Kisan Goshthi with two organisers, and enters a farmer's feedback. */
@RunWith(RobolectricTestRunner.class)
public class KisanGoshthiTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000023");
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Passes the planner's organiser button, id field, lookup button, name label and done button
     * to addByLookup, so each call adds one organiser by id.
     */
    private static void organiser(Activity planner, String id) throws InterruptedException {
        addByLookup(planner, R.id.btn_Add_Organiser, R.id.edit_Organiser_Id, R.id.btn_Organiser_Details, R.id.tv_Organiser_name,
                R.id.btn_Add_Record_Done, id);
    }

    @Test
    public void dateVenueAndTwoOrganisersArePlanned() throws Exception {
        Activity planner = Robolectric.buildActivity(Kisan_Goshthi_Planner.class).setup().get();
        // The planner shows a dialog when it opens; the fields are touched only after that dialog
        // has closed.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pickDate(planner, R.id.btn_date);
        // The button's text after picking is read back, so the expected result is built from the
        // same text rather than from a fixed date.
        String date = ((Button) planner.findViewById(R.id.btn_date)).getText().toString();
        type(planner, R.id.edit_Venue, "Village hall");
        type(planner, R.id.edit_Expct_Participant, "40");

        // An unknown id is first looked up by hand to see the invalid-id alert.
        planner.findViewById(R.id.btn_Add_Organiser).performClick();
        type(planner, R.id.edit_Organiser_Id, "11000099");
        planner.findViewById(R.id.btn_Organiser_Details).performClick();
        Jobs.waitFor(() -> "Invalid Id...".equals(alert()));
        assertEquals("Invalid Id...", alert());
        organiser(planner, "11000061");
        organiser(planner, "11000062");
        // Only the two valid lookups became rows; the refused id added none.
        assertEquals(2, ((ListView) planner.findViewById(R.id.lv_Record_List)).getAdapter().getCount());
        planner.findViewById(R.id.btn_Submit_Kisan_Goshthi_Planner_Form).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Kisan"));
        // Each organiser gets its own record, and ids 11000061 and 11000062 appear in them as 61
        // and 62.
        assertEquals("Kisan Goshthi planned: " + date + "@Village hall@40@61~" + date + "@Village hall@40@62", alert());
    }

    @Test
    public void aDeletedOrganiserIsLeftOutOfThePlan() throws Exception {
        Activity planner = Robolectric.buildActivity(Kisan_Goshthi_Planner.class).setup().get();
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(planner, R.id.edit_Venue, "Village hall");
        type(planner, R.id.edit_Expct_Participant, "40");
        organiser(planner, "11000061");
        organiser(planner, "11000062");
        ListView organisers = planner.findViewById(R.id.lv_Record_List);
        // The long-click listener is called directly for position 0, the first organiser, and the
        // positive button then confirms the removal.
        organisers.getOnItemLongClickListener().onItemLongClick(organisers, null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        pickDate(planner, R.id.btn_date);
        String date = ((Button) planner.findViewById(R.id.btn_date)).getText().toString();
        planner.findViewById(R.id.btn_Submit_Kisan_Goshthi_Planner_Form).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Jobs.waitFor(() -> alert().startsWith("Kisan"));
        // Only 11000062's record remains after the first organiser was deleted.
        assertEquals("Kisan Goshthi planned: " + date + "@Village hall@40@62", alert());
    }

    @Test
    public void farmersFeedbackIsSavedAfterHisIdIsChecked() throws Exception {
        Activity check = Robolectric.buildActivity(KishanGostiFeedbackValidate.class).setup().get();
        type(check, R.id.ir_id_kishan_gosti, "11000098");
        check.findViewById(R.id.id_check_button).performClick();
        TextView message = check.findViewById(R.id.validate_msg);
        // The check fills the message asynchronously; an unknown id yields a not-found message.
        Jobs.waitFor(() -> message.getText().length() > 0);
        assertEquals("ID 11000098 not found", message.getText().toString());
        type(check, R.id.ir_id_kishan_gosti, "11000041");
        check.findViewById(R.id.id_check_button).performClick();
        // A known id ends with 'done' and fills in the farmer's name.
        Jobs.waitFor(() -> message.getText().toString().equals("done"));
        assertEquals("Gopal Das", ((TextView) check.findViewById(R.id.ir_name_kishan_gosti)).getText().toString());
        check.findViewById(R.id.next_kishan_feedback_button).performClick();
        // Next is refused with a toast while address and land are empty.
        assertEquals("Mandatory fields must be filled !", ShadowToast.getTextOfLatestToast());
        type(check, R.id.ir_address_kishan_gosti, "Agra road");
        type(check, R.id.ir_jameen_kishan_gosti, "2 acre");
        check.findViewById(R.id.next_kishan_feedback_button).performClick();

        Activity feedback = Jobs.open(Jobs.next(check));
        for (int id : new int[]{R.id.rb_ques1_yes, R.id.rb_ques2_yes, R.id.rb_ques3_no, R.id.rb_ques4_yes}) {
            ((RadioButton) feedback.findViewById(id)).setChecked(true);
        }
        feedback.findViewById(R.id.submit_kishan_gosti_button).performClick();
        // The suggestion text is required even when every question has been answered.
        assertEquals("Apna Soojhav De !", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.soojhav_kishan_gosti, "more seeds");
        feedback.findViewById(R.id.submit_kishan_gosti_button).performClick();
        Intent saved = Jobs.next(feedback);
        assertEquals(SaveKisanGostiFeedback.class.getName(), saved.getComponent().getClassName());
        String shown = ((TextView) Jobs.open(saved).findViewById(R.id.msg_textview)).getText().toString();
        // The saved record joins id, name, mobile, address and land with '@', and spaces inside
        // values appear as three underscores. Only this prefix is checked.
        assertTrue(shown, shown.startsWith("Feedback of 11000041@Gopal___Das@9800000041@Agra___road@2___acre@"));
    }
}
