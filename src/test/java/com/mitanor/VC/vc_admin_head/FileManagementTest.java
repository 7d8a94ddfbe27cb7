/*
 * Tests the file management screen in Robolectric. The test waits for the file-name and category
 * spinners to load, then chooses a file, which reloads the categories for that file. It records
 * the file with a category, update date and register document, checking the refusal and the saved
 * message. A second test picks the update date under a Hindi default locale and restores the
 * locale afterwards.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.Activity;
import android.app.Dialog;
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

import java.util.Locale;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.pickDate;
import static org.junit.Assert.assertEquals;

/** The admin head records a file: month, file, its category (loaded for the file), update date and register document. */
@RunWith(RobolectricTestRunner.class)
public class FileManagementTest {

    @Test
    public void fileOfTheChosenCategoryIsRecorded() throws Exception {
        Jobs.loggedIn("11000015");
        Activity files = Robolectric.buildActivity(FileManagement_selData.class).setup().get();
        Spinner months = files.findViewById(R.id.spinner_MonthYear);
        Spinner names = files.findViewById(R.id.spinner_FileName);
        Spinner categories = files.findViewById(R.id.spinner_Category_Name);
        // Both lists must hold their two entries before any selection. Otherwise a selection could
        // be made against an empty adapter.
        Jobs.waitFor(() -> names.getCount() == 2 && categories.getCount() == 2);
        months.setSelection(1);
        // The false argument selects without animation. The idle that follows delivers the
        // selection so the category reload starts.
        names.setSelection(1, false);
        ShadowLooper.idleMainLooper();
        // Waits until the category list has been replaced by the second file's categories and
        // every shown dialog is closed. This way the assertions never read a list that is still
        // loading.
        Jobs.waitFor(() -> "Bills of F2".equals(String.valueOf(categories.getItemAtPosition(0)))
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("Returns of F2", categories.getItemAtPosition(1));
        categories.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((TextView) files.findViewById(R.id.edRegDoc)).setText("REG-9");
        files.findViewById(R.id.btSubmit).performClick();
        // The update date is still empty, so the submit is refused even though the register
        // document is filled.
        assertEquals("Please fill required fields", alert());
        pickDate(files, R.id.btUpdatedon);
        files.findViewById(R.id.btSubmit).performClick();
        Jobs.waitFor(() -> alert().startsWith("File"));
        // The message joins the chosen file, the second category, the month picked at index 1 and
        // the register document text.
        assertEquals("File F2 / F2-C2 of Feb@@@2025 saved: REG-9", alert());
    }

    @Test
    public void updateDateIsPickedOnAHindiPhone() throws Exception {
        Jobs.loggedIn("11000015");
        Locale before = Locale.getDefault();
        // The default locale is changed for the whole JVM. The finally block restores it so later
        // tests keep the locale they expect.
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            Activity files = Robolectric.buildActivity(FileManagement_selData.class).setup().get();
            Spinner names = files.findViewById(R.id.spinner_FileName);
            Jobs.waitFor(() -> names.getCount() == 2);
            pickDate(files, R.id.btUpdatedon);
            // Only checks that the update date field is not blank after a pick under the Hindi
            // locale. The exact text is not compared.
            assertEquals(true, ((TextView) files.findViewById(R.id.tvUpdateon)).getText().length() > 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
