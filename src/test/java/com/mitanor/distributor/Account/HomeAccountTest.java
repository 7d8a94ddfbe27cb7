/*
 * Starts each test from the old account hub built by hub() and follows its buttons with
 * Steps.press, which returns the Intent of the next app screen, then opens that screen with
 * Jobs.open. updateMobile runs the whole old mobile update through MobileOtp and returns the title
 * of the final dialog, so two tests differ only in the number sent and the answer expected.
 * Another test opens MobileOtp directly after seeding preferences, and the last checks that three
 * hub buttons open screens that stay open.
 */
package com.mitanor.distributor.Account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitanor.Jobs;
import com.mitanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.mitanor.distributor.Account.Steps.press;
import static com.mitanor.distributor.Account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old account hub (HomeAccountActivity), its provisional incentive and its old mobile update. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {

    /**
     * Calls Jobs.distributor() before building a fresh hub, so each test starts from its own
     * logged-in screen rather than sharing one.
     */
    private static Activity hub() throws Exception {
        Jobs.distributor();
        return Robolectric.buildActivity(HomeAccountActivity.class).setup().get();
    }

    @Test
    public void provisionalIncentiveListsEachLevelWithItsDate() throws Exception {
        Intent next = press(hub(), R.id.bt_promotional_Activity);
        assertEquals(ProvisionalActivity.class.getName(), next.getComponent().getClassName());
        Activity provisional = Jobs.open(next);
        ListView list = provisional.findViewById(R.id.listv);
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is the second row; each row is a map keyed by the server's field names, such as
        // LevelID_ and Vdate_.
        Map<?, ?> gold = (Map<?, ?>) list.getAdapter().getItem(1);
        assertEquals("Gold", gold.get("LevelID_"));
        assertEquals("20-02-2024", gold.get("Vdate_"));
    }

    /** Runs the old mobile update from the hub to the answer of the OTP screen, whose title it returns. */
    private static String updateMobile(String number) throws Exception {
        Activity update = Jobs.open(press(hub(), R.id.bt_mobile_update_Activity));
        TextView mobile = update.findViewById(R.id.mobile);
        assertTrue(Jobs.waitFor(() -> "9876543210".equals(mobile.getText().toString())));
        // Before the allow-update button is clicked, the update button is GONE, so the click below
        // is what makes submission possible.
        assertEquals(View.GONE, update.findViewById(R.id.btmobileupdate).getVisibility());
        update.findViewById(R.id.btmobileallowupdate).performClick();
        type(update, R.id.mobile, number);
        // A different confirmation is typed on purpose to get the mismatch toast before the
        // matching one is entered.
        type(update, R.id.confirmmobile, "9123400000");
        update.findViewById(R.id.btmobileupdate).performClick();
        assertEquals("Mobile No and Confirm Mobile Not Match", ShadowToast.getTextOfLatestToast());
        type(update, R.id.confirmmobile, number);
        Intent otp = press(update, R.id.btmobileupdate);
        assertEquals(MobileOtp.class.getName(), otp.getComponent().getClassName());

        Activity confirm = Jobs.open(otp);
        // "1111" is expected to be refused with the otp_msg_toast string, and "4321" is then the
        // OTP that goes through to the answer dialog.
        type(confirm, R.id.otpno, "1111");
        confirm.findViewById(R.id.btmobileotpupdate).performClick();
        assertEquals(confirm.getString(R.string.otp_msg_toast), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.otpno, "4321");
        confirm.findViewById(R.id.btmobileotpupdate).performClick();
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) answer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void oldMobileUpdateAsksTheOtpThenSavesTheNumber() throws Exception {
        // "9123456780" is a number the server accepts, so the OTP flow ends with the success
        // title.
        assertEquals("Mobile No successfully Updated", updateMobile("9123456780"));
    }

    @Test
    public void aNumberAlreadySubmittedIsRefused() throws Exception {
        // For "9000000000" the same flow ends with the server's refusal title instead of the
        // success one.
        assertEquals("Mobile Number Already Submitted", updateMobile("9000000000"));
    }

    @Test
    public void theOtpScreenTakesTheOtpItFetchesItself() throws Exception {
        SharedPreferences prefs = Jobs.distributor();
        // Seeds genotp and insertmobile_url before MobileOtp is built, so the screen opened on its
        // own has a pending request; the URL carries the nid and tokendata read from those same
        // preferences.
        prefs.edit().putString("genotp", "1111").putString("insertmobile_url", "https://wcf.service.example/Distributor.svc/Load_MobileNo/"
                + prefs.getString("nid", "") + "/9123456780/9123456780/andapp/4/11000001/" + prefs.getString("tokendata", "")).commit();
        Activity confirm = Robolectric.buildActivity(MobileOtp.class).setup().get();
        // Get OTP opens a confirmation dialog; its positive button is clicked and the main looper
        // is idled so the work posted by that click runs before the update button is checked.
        confirm.findViewById(R.id.button_get_otp).performClick();
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(confirm.findViewById(R.id.btmobileotpupdate).isEnabled());
        type(confirm, R.id.otpno, "4321");
        confirm.findViewById(R.id.btmobileotpupdate).performClick();
        // The latest dialog may not yet be the answer, so a missing title counts as not done and
        // the wait keeps polling.
        assertTrue(Jobs.waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
            return title != null && "Mobile No successfully Updated".equals(title.getText().toString());
        }));
    }

    @Test
    public void theHubOpensTheMlmNewAndSaleHubs() throws Exception {
        Activity hub = hub();
        // buttons and screens are parallel arrays: index i pairs a hub button with a class name
        // under com.mitanor.distributor.
        int[] buttons = {R.id.bt_goto_mlm, R.id.bt_goto_New, R.id.bt_goto_sale};
        String[] screens = {"MLM.HomeMLMActivity", "New.GeneratePO.HomeNewActivity", "Sale.HomeSaleActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Intent next = press(hub, buttons[i]);
            assertEquals("com.mitanor.distributor." + screens[i], next.getComponent().getClassName());
            // isFinishing being false shows that each opened screen did not close itself straight
            // away.
            assertEquals(false, Jobs.open(next).isFinishing());
        }
    }
}
