/*
 * Checks the training head's sheriff screens after a shared login. Choosing a sheriff from a list
 * and confirming leads to a KRA list, where at least one KRA must be ticked before submit. The
 * report screen lists two KRAs, and the IT feedback screen loads its form in a WebView.
 */
package com.mitanor.VC.vc_Training_Head;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.VC.VcSteps.alert;
import static com.mitanor.VC.VcSteps.press;
import static com.mitanor.VC.VcSteps.rows;
import static com.mitanor.VC.VcSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The training head allots KRAs to a sheriff, reads the KRA report, and opens the IT feedback form. */
@RunWith(RobolectricTestRunner.class)
public class SheriffAllocationTest {

    @Before
    public void login() throws Exception {
        Jobs.loggedIn("11000011");
    }

    @Test
    public void sheriffThenTwoKrasAreAllotted() throws Exception {
        Activity sheriffs = Robolectric.buildActivity(SheriffAllocation1.class).setup().get();
        ListView list = sheriffs.findViewById(R.id.list_sheriff);
        assertEquals(2, rows(list));
        tap(list, 1);
        // Tapping a sheriff asks for confirmation, and the positive button leads on to the KRA
        // screen.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent next = Jobs.next(sheriffs);
        assertEquals(SheriffAllocation2_selkra.class.getName(), next.getComponent().getClassName());

        Activity kras = Jobs.open(next);
        ListView kraList = kras.findViewById(R.id.list_sheriff);
        assertEquals(2, rows(kraList));
        kras.findViewById(R.id.ivSubmit).performClick();
        // Submitting with no KRA ticked is refused.
        assertEquals("Must Select KRA", alert());
        // Tapping both rows selects both KRAs.
        tap(kraList, 0);
        tap(kraList, 1);
        kras.findViewById(R.id.ivSubmit).performClick();
        // Submit shows a dialog while it works; success is judged by that dialog closing with no
        // toast raised.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The sheriff tapped earlier, row 1, remains in preferences under selSheriffnid after the
        // submit.
        assertEquals("N82", com.mitanor.utility.AppUtils.getPreferences(kras).getString("selSheriffnid", ""));
    }

    @Test
    public void reportListsTheKrasOfTheZoneAndFeedbackOpensTheForm() throws Exception {
        Activity report = Robolectric.buildActivity(SheriffAllocationReport.class).setup().get();
        assertEquals(2, rows(report.findViewById(R.id.list_sheriff)));
        // The feedback screen loads its fixed form address into the WebView when it is created.
        WebView form = Robolectric.buildActivity(It_feedback_webview.class).setup().get().findViewById(R.id.webview);
        assertEquals("https://feedback.example/form", shadowOf(form).getLastLoadedUrl());
    }
}
