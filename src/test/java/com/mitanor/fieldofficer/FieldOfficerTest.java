/*
 * Walks the field-officer application: the role screen opens the behaviour questionnaire, saving
 * it shows the encoded answers, and confirming opens the dashboard. The dashboard stores the
 * application id and income in preferences, disables the sections already done, and each other
 * button starts its own form. Two further tests open the language and identification forms
 * directly, seeding the application id the dashboard test found, and check their validation alerts
 * and the saved summary.
 */
package com.mitanor.fieldofficer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.apply_for_sheriff.ApplyForSheriffTest;
import com.mitanor.sheriffDetails.SheriffStatusTest;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The field-officer application: the behaviour questionnaire, then the dashboard of its sections. */
@RunWith(RobolectricTestRunner.class)
public class FieldOfficerTest {

    @Test
    public void answersAreSavedAndTheDashboardShowsWhichSectionsAreDone() throws Exception {
        Jobs.loggedIn("11000016");
        Activity role = Robolectric.buildActivity(VCResponsibility.class).setup().get();
        role.findViewById(R.id.bt_field_officer).performClick();
        // started yields a class name string, as the comparison with getName shows, so the
        // field-officer button must lead to the questionnaire.
        assertEquals(Form_Questionnaire_9.class.getName(), SheriffStatusTest.started(role));

        Activity questions = Robolectric.buildActivity(Form_Questionnaire_9.class).setup().get();
        ((ToggleButton) questions.findViewById(R.id.toggleButton_1)).setChecked(true);
        ((ToggleButton) questions.findViewById(R.id.toggleButton_3)).setChecked(true);
        questions.findViewById(R.id.bt_save_record).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog status = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Toggles 1 and 3 were checked, and the expected text has @1@1 and @3@1 for them while
        // each other question up to 15 carries 2, tying each pair to a question and its toggle.
        assertEquals("Answers saved for N11000016: @1@1~@2@2~@3@1~@4@2~@5@2~@6@2~@7@2~@8@2~@9@2~@10@2~@11@2~@12@2~@13@2~@14@2~@15@2",
                ((TextView) status.findViewById(android.R.id.message)).getText().toString());
        status.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the dashboard start is
        // recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Field_officer_dashboard.class.getName(), SheriffStatusTest.started(questions));

        Activity dashboard = Robolectric.buildActivity(Field_officer_dashboard.class).setup().get();
        // The income key stays empty until the dashboard's load is done, so the condition on it
        // puts the preference checks after that load.
        Jobs.waitFor(() -> !AppUtils.getPreferences(dashboard).getString("fo_total_income", "").isEmpty());
        assertEquals("FO77", AppUtils.getPreferences(dashboard).getString("st_fo_app_id_", ""));
        assertEquals("240000", AppUtils.getPreferences(dashboard).getString("fo_total_income", ""));
        // Behaviour, just answered, and academic are both expected disabled; the loop below taps
        // only the eight other sections.
        assertFalse(dashboard.findViewById(R.id.bt_behaviour).isEnabled());
        assertFalse(dashboard.findViewById(R.id.bt_academic).isEnabled());

        int[] sections = {R.id.bt_personnel, R.id.bt_alternate_address, R.id.bt_personnel_identification, R.id.bt_role_served,
                R.id.bt_computer, R.id.bt_other, R.id.bt_work_exp, R.id.bt_language};
        List<String> opened = new ArrayList<>();
        for (int id : sections) {
            dashboard.findViewById(id).performClick();
            // The greedy pattern removes everything up to the last dot, so a full name such as
            // com.mitanor.fieldofficer.Field_Language_10 becomes Field_Language_10.
            opened.add(SheriffStatusTest.started(dashboard).replaceAll(".*\\.", ""));
        }
        // The names follow the order of the sections array, so bt_other is expected to open
        // Form_Academic_Other_7.
        assertEquals(List.of("Show_Personel_Details_Activity_1", "Form_Alternative_Address_2", "Form_Personal_Identification_3",
                "Form_Served_Role", "Form_Computer_Other_6", "Form_Academic_Other_7", "Form_Work_Experience_8", "Field_Language_10"), opened);
    }

    @Test
    public void languagesAreSavedWithTheirSkills() throws Exception {
        // Writes the FO77 id, the one the dashboard test found under st_fo_app_id_, into the
        // logged-in preferences, so the form has an application without the questionnaire.
        Jobs.loggedIn("11000016").edit().putString("st_fo_app_id_", "FO77").commit();
        Activity languages = Robolectric.buildActivity(Field_Language_10.class).setup().get();
        languages.findViewById(R.id.bt_next).performClick();
        // Saving with no language entered is refused with an alert.
        assertEquals("Must enter atleast one langauge and its knowledge", ApplyForSheriffTest.alert());
        ((EditText) languages.findViewById(R.id.ed_language_1)).setText("Tamil");
        ((CheckBox) languages.findViewById(R.id.chk_write_1)).setChecked(true);
        ((CheckBox) languages.findViewById(R.id.chk_speak_1)).setChecked(true);
        ((EditText) languages.findViewById(R.id.ed_language_2)).setText("Hindi");
        ((CheckBox) languages.findViewById(R.id.chk_read_2)).setChecked(true);
        languages.findViewById(R.id.bt_next).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Each language gives three numbers, 0 when a box is unticked: Tamil with write and speak
        // gives 1,0,3 and Hindi with read gives 0,2,0, so the slots stand for write, read and
        // speak.
        assertEquals("Languages saved for FO77: @Tamil@1@0@3~@Hindi@0@2@0",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void identificationNeedsAFullAadharNumberThenSavesTheVehicles() throws Exception {
        Jobs.loggedIn("11000016").edit().putString("st_fo_app_id_", "FO77").commit();
        Activity identification = Robolectric.buildActivity(Form_Personal_Identification_3.class).setup().get();
        ((EditText) identification.findViewById(R.id.ed_aadhar)).setText("1234");
        ((EditText) identification.findViewById(R.id.ed_pan)).setText("ABCDE1234F");
        identification.findViewById(R.id.bt_next).performClick();
        // A four-digit Aadhar number is refused; the twelve-digit number entered next is accepted.
        assertEquals("Must enter valid Aadhar Number", ApplyForSheriffTest.alert());
        ((EditText) identification.findViewById(R.id.ed_aadhar)).setText("123412341234");
        ((RadioButton) identification.findViewById(R.id.radio_gp_driving_yes)).setChecked(true);
        ((CheckBox) identification.findViewById(R.id.chk_scooter)).setChecked(true);
        ((CheckBox) identification.findViewById(R.id.chk_car)).setChecked(true);
        identification.findViewById(R.id.bt_next).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Only the ticked vehicles appear, comma-joined in the order scooter, car.
        assertEquals("Identification saved: 123412341234 ABCDE1234F Scooter,Car",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
