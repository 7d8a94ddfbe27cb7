/*
 * Exercises EditProfileSubmit, which builds six field rows in EditTextList with matching edit
 * buttons in ButtonList. Submit checks its rules one at a time and shows the first one that fails.
 * The rules come in order: declaration, at least one changed field, another document, then the KYC
 * form. Only when all pass is the request saved. messages() collects every message shown, and
 * last() reads the newest. The second test checks that resuming rebuilds the rows without doubling
 * them, and that two submits put the changed field into fieldsJson once. The third checks that the
 * older SubmitEditProfile keeps saved spinner values when its edit icons are pressed.
 */
package com.mitanor.profile.newEditProfile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.distributor.Account.Steps;
import com.mitanor.profile.SubmitEditProfile;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.mitanor.distributor.Account.Steps.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Request a KYC/profile update (menu KYC Update → EditProfileSubmit). */
@RunWith(RobolectricTestRunner.class)
public class KycUpdateRequestTest {

    /**
     * Reads the latest message. List.get throws on an empty list, so call it only after some
     * message has shown.
     */
    private static String last() {
        List<String> shown = messages();
        return shown.get(shown.size() - 1);
    }

    /** Picks an image in the slot, uploads it and waits until its upload button is hidden. */
    private static void attach(EditProfileSubmit screen, int image, int upload) throws Exception {
        // The image slot is clicked before the pick, and only a picked image makes the upload
        // button visible.
        screen.findViewById(image).performClick();
        Steps.pick(screen);
        View button = screen.findViewById(upload);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The upload button hides itself once the upload is done, so GONE marks completion.
        assertTrue(Jobs.waitFor(() -> button.getVisibility() == View.GONE));
    }

    @Test
    public void aChangedFieldWithADocumentAndTheFormIsSent() throws Exception {
        Jobs.distributor();
        EditProfileSubmit screen = Robolectric.buildActivity(EditProfileSubmit.class).setup().get();
        assertTrue(Jobs.waitFor(() -> screen.EditTextList.size() == 6));
        assertEquals("Ram Verma", screen.EditTextList.get(1).getText().toString());
        // Row 2 starts as "-" and is the row the test changes later.
        assertEquals("-", screen.EditTextList.get(2).getText().toString());
        // Row 0 has no edit button on show.
        assertEquals(View.GONE, screen.ButtonList.get(0).getVisibility());

        View submit = screen.findViewById(R.id.btn_Submit);
        // Each press below meets the next rule in order, so the steps cannot be reordered without
        // changing the expected message.
        submit.performClick();
        assertEquals("Please select declaration first!", last());
        ((CheckBox) screen.findViewById(R.id.check_dec_profile)).setChecked(true);
        submit.performClick();
        assertEquals("Please update atleast one field!", last());
        // Row 2's edit button is pressed before its text is set, which turns that row into a
        // changed field.
        screen.ButtonList.get(2).performClick();
        screen.EditTextList.get(2).setText("12 Main Bazar, Delhi");
        submit.performClick();
        assertEquals("Please upload any other document !", last());
        attach(screen, R.id.img_aadhar_card, R.id.btn_aadhar_card);
        submit.performClick();
        assertEquals("Please download and upload KYC form first!", last());
        attach(screen, R.id.img_kyc_form, R.id.btn_kyc_form);
        submit.performClick();
        // The save is asynchronous, so the test waits until the newest message names the saved
        // request.
        assertTrue(Jobs.waitFor(() -> "KYC update request 11000001 saved".equals(last())));
    }

    @Test
    public void aResumedFormKeepsItsRowsAndARepeatedSubmitSendsTheFieldOnce() throws Exception {
        Jobs.distributor();
        ActivityController<EditProfileSubmit> controller = Robolectric.buildActivity(EditProfileSubmit.class).setup();
        EditProfileSubmit screen = controller.get();
        assertTrue(Jobs.waitFor(() -> screen.EditTextList.size() == 6));
        View lastRow = screen.EditTextList.get(5);
        controller.pause().resume();
        // A different last-row object shows that resume rebuilt the rows.
        assertTrue(Jobs.waitFor(() -> screen.EditTextList.get(screen.EditTextList.size() - 1) != lastRow));
        // There are still six rows, not twelve, so the rebuild replaced the old rows rather than
        // adding to them.
        assertEquals(6, screen.EditTextList.size());

        ((CheckBox) screen.findViewById(R.id.check_dec_profile)).setChecked(true);
        screen.ButtonList.get(2).performClick();
        screen.EditTextList.get(2).setText("12 Main Bazar, Delhi");
        View submit = screen.findViewById(R.id.btn_Submit);
        submit.performClick();
        // The second press meets the same document rule as the first.
        submit.performClick();
        assertEquals("Please upload any other document !", last());
        // fieldsJson is a comma-joined run of objects; wrapped in brackets it parses as an array,
        // and length 1 means the field was not added twice.
        assertEquals(1, new JSONArray("[" + screen.fieldsJson + "]").length());
    }

    @Test
    public void theOldEditFormKeepsTheSavedQualificationAndGenderWhenTheirListsOpen() throws Exception {
        Jobs.distributor();
        SubmitEditProfile old = Robolectric.buildActivity(SubmitEditProfile.class).setup().get();
        Spinner qualification = old.findViewById(R.id.spinner_qualification_profile);
        Spinner gender = old.findViewById(R.id.spinner_gender_profile);
        assertTrue(Jobs.waitFor(() -> qualification.getAdapter() != null));
        // The edit icons open the lists, and the saved choices must stay selected afterwards.
        old.findViewById(R.id.bt_editQualification_icon).performClick();
        old.findViewById(R.id.bt_editGender_icon).performClick();
        assertEquals("Graduate", qualification.getSelectedItem());
        assertEquals("Female", gender.getSelectedItem());
    }
}
