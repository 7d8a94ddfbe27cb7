/*
 * Tests the agri product register form in Robolectric. The form is built, its spinners are set,
 * and two dates are picked through the real DatePickerDialog. A picture file is attached through
 * the gallery step. The shown alert and text fields are then checked. One test runs the whole flow
 * from a refused submit to a registered one, and the other checks that picking the month again
 * leaves the update date alone.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickFromGallery;
import static org.junit.Assert.assertEquals;

/** The admin head registers an agri register: its type, stamp, month, last update and a picture of it. */
@RunWith(RobolectricTestRunner.class)
public class AgriProductRegisterTest {

    /**
     * Uses month index 2 by default. DatePickerDialog months are zero-based, so this picks 15
     * March 2025.
     */
    private static void pickDate(Activity screen, int button) {
        pickDate(screen, button, 2);
    }

    /**
     * Clicks the date button and takes the dialog it opened as the latest shown dialog. It sets
     * the day to the 15th of the given month of 2025 and confirms with the positive button. It
     * then idles the main looper so the text update posted by the confirm runs before the caller
     * reads any field.
     */
    private static void pickDate(Activity screen, int button, int month) {
        screen.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2025, month, 15);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registerWithPictureIsUploadedAndRegistered() throws Exception {
        Jobs.loggedIn("11000015");
        // Camera and storage permissions are granted before the form is built, so the later
        // attachment step never meets a permission request.
        org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = Robolectric.buildActivity(Agri_Product_Register_Form.class).setup().get();
        ((Spinner) form.findViewById(R.id.spinner_type_of_register)).setSelection(3);
        ((Spinner) form.findViewById(R.id.spinner_document_type)).setSelection(2);
        // Spinner selections are delivered through the main looper, so idling here lets the form
        // react to both choices before the first date is picked.
        ShadowLooper.idleMainLooper();
        pickDate(form, R.id.btn_select_date);
        // Only the month is set at this point, with no update date and no attachment, so the
        // submit is refused with the compulsory-field alert.
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Must Fill all Compulsary Fields...", alert());

        pickDate(form, R.id.btn_last_updation_date);
        File picture = new File(form.getCacheDir(), "register.jpg");
        // Writes three bytes so the picked file exists and is not empty.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pickFromGallery(form, R.id.btn_attachment_Upload, picture);
        // The attachment step shows the picked file's full path in tv_show_path.
        assertEquals(picture.getPath(), ((TextView) form.findViewById(R.id.tv_show_path)).getText().toString());
        form.findViewById(R.id.btn_Submit).performClick();
        Jobs.waitFor(() -> alert().startsWith("stock"));
        // 202503 is the month picked earlier: year 2025 and zero-based index 2 plus one, which is
        // March.
        assertEquals("stock register (stamp) of 202503 registered", alert());
    }

    @Test
    public void monthPickedAgainAfterTheUpdateDateFillsTheMonthOnly() throws Exception {
        Jobs.loggedIn("11000015");
        Activity form = Robolectric.buildActivity(Agri_Product_Register_Form.class).setup().get();
        // Sets March as the month, then March 15 as the update date, then January as the month
        // again. The later month pick must change only the month field.
        pickDate(form, R.id.btn_select_date);
        pickDate(form, R.id.btn_last_updation_date);
        pickDate(form, R.id.btn_select_date, 0);
        // Month index 0 gives January, formatted as month-year.
        assertEquals("Jan-2025", ((TextView) form.findViewById(R.id.tv_month_year)).getText().toString());
        // The update date keeps the value from its own pick, day-month-year, and is not
        // overwritten by the later month pick.
        assertEquals("15-Mar-2025", ((TextView) form.findViewById(R.id.tv_last_updated_date)).getText().toString());
    }
}
