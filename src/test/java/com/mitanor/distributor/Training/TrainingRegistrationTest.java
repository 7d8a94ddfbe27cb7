/*
 * Checks training registration. RegisterFormActivity chains spinners for franchise, program level
 * and program, and a button press after the franchise choice brings the level list. Registering
 * stores the franchise and program codes in preferences and opens RegisterConfirmActivity, whose
 * class rows are confirmed through TrainingCancellationTest.confirmRow. The other tests restart
 * the form, or pause the class screen while it loads. They check that back still leads to the
 * menu, and that the classes appear once with no dialog left showing.
 */
package com.mitanor.distributor.Training;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Spinner;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenu;
import com.mitanor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.mitanor.distributor.New.GeneratePO.enhancedPO.GeneratePOTest.realSpinners;
import static com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.GuestRegistrationTest.press;
import static com.mitanor.distributor.pohistory.PoHistoryTest.rows;
import static com.mitanor.gig.purchase.CashMemoTest.alertAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register for a training class, from the menu's "Training Registration". */
@RunWith(RobolectricTestRunner.class)
public class TrainingRegistrationTest {

    /**
     * The same spinner rule as in the guest registration test applies here.
     */
    @Rule
    public TestRule spinners = realSpinners();

    /** Waits for the spinner id of screen to hold count rows, then selects row. */
    private static void choose(Activity screen, int id, int count, int row) throws InterruptedException {
        Spinner spinner = screen.findViewById(id);
        // The exact count must match, not just a non-null adapter, so the spinner is not used
        // before its loaded list is in place.
        Jobs.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        spinner.setSelection(row);
        // The main looper is idled so that the selection's callback has run before the caller goes
        // on.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void franchiseLevelAndProgramLeadToAClassAndTheRegistration() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        Activity form = Robolectric.buildActivity(RegisterFormActivity.class).setup().get();
        choose(form, R.id.spinnerfranchise, 3, 1);
        // The level list is expected only after this press, which is why the level spinner is
        // chosen afterwards.
        form.findViewById(R.id.calljsonbutton).performClick();
        choose(form, R.id.spinnerprolevel, 2, 0);
        // Level index 0 counts as no level chosen, so the register button is refused.
        assertEquals("Please select Program Level..!!!", alertAfter(() -> form.findViewById(R.id.btregister).performClick()));
        choose(form, R.id.spinnerprolevel, 2, 1);
        choose(form, R.id.spinnerpro, 2, 1);
        Activity classes = press(form, R.id.btregister, RegisterConfirmActivity.class);
        // The stored codes are those of franchise row 1 and program row 1.
        assertEquals("F101", prefs.getString("regfcode", ""));
        assertEquals("22", prefs.getString("regprocode", ""));

        ListView list = rows(classes, R.id.listregconf);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is registered, and the result text names class KB-19.
        assertEquals("Registered for class KB-19", TrainingCancellationTest.confirmRow(list, 1, classes));
    }

    @Test
    public void backAfterLeavingAndReturningGoesToTheMenu() throws Exception {
        Jobs.distributor();
        ActivityController<RegisterFormActivity> controller = Robolectric.buildActivity(RegisterFormActivity.class).setup();
        Activity form = controller.get();
        choose(form, R.id.spinnerfranchise, 3, 1);
        form.findViewById(R.id.calljsonbutton).performClick();
        choose(form, R.id.spinnerprolevel, 2, 0);
        // The form is stopped and restarted with level index 0 selected. Back afterwards must
        // still start the menu.
        controller.pause().stop().restart().start().resume();
        form.onBackPressed();
        assertEquals(NewLookMenu.class.getName(), Jobs.next(form).getComponent().getClassName());
    }

    @Test
    public void aResumeWhileTheClassesLoadShowsThemOnceAndNoLoader() throws Exception {
        Jobs.distributor();
        Activity form = Robolectric.buildActivity(RegisterFormActivity.class).setup().get();
        choose(form, R.id.spinnerfranchise, 3, 1);
        form.findViewById(R.id.calljsonbutton).performClick();
        choose(form, R.id.spinnerprolevel, 2, 1);
        choose(form, R.id.spinnerpro, 2, 1);
        form.findViewById(R.id.btregister).performClick();
        ActivityController<RegisterConfirmActivity> classes =
                Robolectric.buildActivity(RegisterConfirmActivity.class, Jobs.next(form)).setup();
        classes.pause().resume(); // the screen turned off and on while the classes load
        ListView list = classes.get().findViewById(R.id.listregconf);
        // The adapter and the absence of any showing dialog are required together, so a loader
        // left up by the resume fails the wait.
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        // Exactly two rows show that the resume did not add the classes a second time.
        assertEquals(2, list.getAdapter().getCount());
    }
}
