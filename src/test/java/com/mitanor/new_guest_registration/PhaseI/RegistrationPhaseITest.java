/*
 * Robolectric walkthrough of the first phase of registering a new guest: the terms screen,
 * personal details, address, family, co-applicant, a preview, an OTP check and the closing screen
 * that shows the reference number. Each step is filled with Steps.type, and press clicks a button
 * and returns the Intent it started, which Jobs.open turns into the next screen. Values entered
 * move between screens through shared preferences; the test reads some of these back, such as the
 * sponsor name and the saved city, and checks that the closing screen clears them. The other tests
 * cover an address whose district lists no cities, a guest who changes to single, and the route
 * from the login page, where the sponsor is looked up first.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.NewLookMenuTest;
import com.mitanor.R;
import com.mitanor.Screens;
import com.mitanor.new_guest_registration.PhaseII.RegNewCheck1;
import com.mitanor.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.mitanor.distributor.Account.Steps.messages;
import static com.mitanor.distributor.Account.Steps.type;
import static com.mitanor.distributor.Account.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a new guest, phase I (menu Distributor Registration → RegInitialTermsCondition … RegSplash). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationPhaseITest {

    /**
     * Waits until the spinner's adapter holds the expected text at the given position before
     * selecting it, because the lists fill one after another: state, then district, then city.
     */
    private static void pick(Activity screen, int spinner, int position, String text) throws InterruptedException {
        Spinner list = screen.findViewById(spinner);
        // Checking the count before calling getItem keeps the wait from failing on a list that is
        // still short, and calling text.equals tolerates null items.
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position
                && text.equals(list.getAdapter().getItem(position))));
        list.setSelection(position, false); // Robolectric reports a plain setSelection at once and again at layout
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestRunsThroughTheStepsAndTheOtpToTheReferenceNumber() throws Exception {
        Activity menu = Screens.menu("11000001");
        Activity terms = Jobs.open(NewLookMenuTest.click(menu, menu.getString(R.string.dist_reg)));
        terms.findViewById(R.id.bt_Next).performClick();
        assertEquals("Must agree with terms and conditions", ShadowToast.getTextOfLatestToast());
        // Without the agreement box checked, Next only shows a toast and starts no screen.
        assertNull(shadowOf(terms).getNextStartedActivity());
        ((CheckBox) terms.findViewById(R.id.Cb_tnc_2)).setChecked(true);
        Activity personal = Jobs.open(press(terms, R.id.bt_Next));
        assertEquals(RegStep2New.class, personal.getClass());

        // The sponsor field is filled in ahead with the logged-in member's id.
        assertEquals("11000001", ((TextView) personal.findViewById(R.id.sponsor)).getText().toString());
        type(personal, R.id.fname, "Meena");
        type(personal, R.id.lname, "Rao");
        type(personal, R.id.mobile, "912345678");
        type(personal, R.id.fathername, "Mohan Rao");
        type(personal, R.id.idproofno_boxes, "123412341234");
        type(personal, R.id.sponsor_mobile, "9876543210");
        ((Spinner) personal.findViewById(R.id.gender)).setSelection(2);
        personal.findViewById(R.id.btstep3).performClick();
        // The mobile number is checked before the date of birth; nine digits are rejected and the
        // ten digits typed next are accepted.
        assertEquals("Must enter valid mobile number", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.mobile, "9123456780");
        personal.findViewById(R.id.btstep3).performClick();
        assertEquals("Must select your date of birth", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.dob, "05-Mar-1990");
        Activity address = Jobs.open(press(personal, R.id.btstep3));
        // Moving to the address step stores the sponsor's name, which is looked up from the
        // sponsor id, in the preferences.
        assertEquals("Asha Verma", AppUtils.getPreferences(personal).getString("new_guest_sponsor_name", ""));

        pick(address, R.id.state, 1, "Delhi");
        pick(address, R.id.district, 1, "Delhi Central");
        pick(address, R.id.city, 2, "Paharganj");
        TextView pin = address.findViewById(R.id.txtpincode);
        // Choosing the city fills in the PIN code, possibly later, so the test waits for it.
        assertTrue(Jobs.waitFor(() -> "110005".equals(pin.getText().toString())));
        type(address, R.id.address, "12 Main Bazar");
        Activity family = Jobs.open(press(address, R.id.btstep4));
        assertEquals(RegStep4New.class, family.getClass());

        type(family, R.id.mothername, "Lata Rao");
        type(family, R.id.txthuswife, "Kiran Rao");
        type(family, R.id.nomineename, "Kiran Rao");
        type(family, R.id.nomineerelation, "Husband");
        Activity coApplicant = Jobs.open(press(family, R.id.btgo));
        type(coApplicant, R.id.conapplicant, "Kiran Rao");
        type(coApplicant, R.id.occuptation, "Farmer");
        Activity preview = Jobs.open(press(coApplicant, R.id.bt_gonext));
        assertEquals(RegPreview.class, preview.getClass());
        assertEquals("Meena", ((TextView) preview.findViewById(R.id.fname)).getText().toString());
        assertEquals("Paharganj", ((TextView) preview.findViewById(R.id.city)).getText().toString());
        // Going back from the preview opens the personal step again; the id proof typed earlier
        // into idproofno_boxes shows up in the idproofno field.
        Activity personalAgain = Jobs.open(press(preview, R.id.gobtstep5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123412341234", ((TextView) personalAgain.findViewById(R.id.idproofno)).getText().toString());

        // The preview screen still exists after opening the earlier step, so its submit button can
        // still be pressed.
        Activity otp = Jobs.open(press(preview, R.id.btfsubmit));
        TextView getOtp = otp.findViewById(R.id.button_get_otp);
        // The button's label changes to Resend OTP once an OTP has been sent, and that change is
        // what the test waits for.
        assertTrue(Jobs.waitFor(() -> "Resend OTP".equals(getOtp.getText().toString())));
        type(otp, R.id.edotp, "1111");
        otp.findViewById(R.id.button_otp_submit).performClick();
        // A wrong OTP only adds a message, and the screen stays open for another try.
        assertEquals("otp does not match", messages().get(messages().size() - 1));
        type(otp, R.id.edotp, "4321");
        Activity splash = Jobs.open(press(otp, R.id.button_otp_submit));
        TextView refNo = splash.findViewById(R.id.text_api_ref_no);
        assertTrue(Jobs.waitFor(() -> refNo.getText().length() > 0));
        assertEquals("G200", refNo.getText().toString());
        assertEquals("Welcome Meena Rao\nYour application is saved", ((TextView) splash.findViewById(R.id.tvmsg)).getText().toString());
        // The default "x" shows that new_guest_fname is set to an empty string after saving, not
        // removed.
        assertEquals("", AppUtils.getPreferences(splash).getString("new_guest_fname", "x"));

        Intent phaseII = press(splash, R.id.btback);
        assertEquals(RegNewCheck1.class.getName(), phaseII.getComponent().getClassName());
        // The back button leads to phase II and passes the application PDF address and the saved
        // reference id R200.
        assertEquals("https://docs.portal.example/application/R200.pdf", phaseII.getStringExtra("app_link"));
        assertEquals("R200", AppUtils.getPreferences(splash).getString("new_guest_st_ref_id", ""));
    }

    @Test
    public void aCityTypedWhereTheDistrictListsNoneIsTheOneSaved() throws Exception {
        Jobs.loggedIn("11000001");
        // Building RegStep3 directly, after Jobs.loggedIn, leads to RegStep4 rather than
        // RegStep4New.
        Activity address = Robolectric.buildActivity(RegStep3.class).setup().get();
        pick(address, R.id.state, 2, "Punjab");
        pick(address, R.id.district, 2, "Punjab South");
        // The free-text city field appears only when the chosen district lists no cities, and the
        // typed city is what gets saved.
        assertTrue(Jobs.waitFor(() -> address.findViewById(R.id.edcity).getVisibility() == View.VISIBLE));
        type(address, R.id.edcity, "Ludhiana");
        type(address, R.id.txtpincode, "141001");
        type(address, R.id.address, "4 Mall Road");
        Intent next = press(address, R.id.btstep4);
        assertEquals("Ludhiana", AppUtils.getPreferences(address).getString("new_guest_city", ""));
        assertEquals(RegStep4.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGuestWhoTurnsSingleAndClearsTheNomineeKeepsNeitherSpouseNorNominee() throws Exception {
        Activity family = Robolectric.buildActivity(RegStep4New.class).setup().get();
        type(family, R.id.txthuswife, "Kiran Rao");
        type(family, R.id.nomineename, "Kiran Rao");
        type(family, R.id.nomineerelation, "Husband");
        Activity coApplicant = Jobs.open(press(family, R.id.btgo));
        // Stepping back from the co-applicant step rebuilds the family screen with its earlier
        // values, including the nominee.
        family = Jobs.open(press(coApplicant, R.id.bt_goprev));
        assertEquals("Kiran Rao", ((TextView) family.findViewById(R.id.nomineename)).getText().toString());
        type(family, R.id.nomineename, "");
        type(family, R.id.nomineerelation, "");
        // Position 1 of the marital-status list is Single.
        pick(family, R.id.mstatus, 1, "Single");
        assertEquals(RegStep5New.class.getName(), press(family, R.id.btgo).getComponent().getClassName());
        // With the status single and the nominee fields cleared, both the spouse and nominee
        // preferences are stored as empty.
        assertEquals("", AppUtils.getPreferences(family).getString("new_guest_huswife", ""));
        assertEquals("", AppUtils.getPreferences(family).getString("new_guest_noname", ""));
    }

    @Test
    public void fromTheLoginPageTheSponsorIsLookedUpAndConfirmedFirst() throws Exception {
        server.StubServer.start();
        AppUtils.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .putString("comingFrom", "Login").commit();
        Activity terms = Robolectric.buildActivity(RegInitialTermsCondition.class,
                new Intent().putExtra("comingFrom", "Login")).setup().get();
        ((CheckBox) terms.findViewById(R.id.Cb_tnc_2)).setChecked(true);
        Activity sponsor = Jobs.open(press(terms, R.id.bt_Next));
        assertEquals(RegStep2SelData.class, sponsor.getClass());
        type(sponsor, R.id.sponsor, "11000002");
        // The sponsor id is looked up as it is typed, and an unknown id adds a message.
        assertTrue(Jobs.waitFor(() -> messages().contains("Sponsor ID 11000002 not found")));
        type(sponsor, R.id.sponsor, "11000001");
        // For a known id a details dialog opens, and the test waits for its confirm button before
        // reading the sponsor's name.
        assertTrue(Jobs.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null));
        android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Ravi Kumar", ((TextView) details.findViewById(R.id.tv_pop_rd_name_value)).getText().toString());
        details.findViewById(R.id.confirm_btn).performClick();
        Activity personal = Jobs.open(shadowOf(sponsor).getNextStartedActivity());
        TextView sponsorId = personal.findViewById(R.id.sponsor);
        assertEquals("11000001", sponsorId.getText().toString());
        // The confirmed sponsor is carried into the personal step, where the sponsor field cannot
        // be edited.
        assertEquals(false, sponsorId.isEnabled());
    }
}
