/*
 * Checks that each VC entry form posts its date, id and remarks to its own service. The fill
 * helper picks 9 January 2025 in the date picker, types the id and the remark, and submits. The
 * answer helper then waits for an alert starting with Vc, which is the service's reply; the forms'
 * own validation alerts do not start that way. The warehouse form also needs a gallery picture
 * before it posts.
 */
package com.mitanor.VC;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Event;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Problem;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Sharing;
import com.mitanor.VC.vc_Sales_Agri_Head.AchivementDay_EntryForm;
import com.mitanor.VC.vc_admin_head.Builty_Entry_Form_SelData;
import com.mitanor.VC.vc_admin_head.Cash_Record_Form;
import com.mitanor.VC.vc_admin_head.Sales_Tax_Amedment_SelData;
import com.mitanor.VC.vc_admin_head.Warehouse_Pic_Upload_Entry_Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.mitanor.VC.VcSteps.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The entry forms of the sales-agri head (achiever corner, achievement day) and of the admin head
 * (cash record, builty entry, sales-tax amendment, warehouse picture): date, id and remarks posted to each form's service.
 */
@RunWith(RobolectricTestRunner.class)
public class VcEntryFormTest {

    private static Activity fill(Class<? extends Activity> form, String id) {
        Activity screen = Robolectric.buildActivity(form).setup().get();
        screen.findViewById(R.id.btn_select_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 0, 9);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the date listener queued by the OK press before the fields are typed and submitted.
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.edit_entry_id)).setText(id);
        ((TextView) screen.findViewById(R.id.edit_entry_remarks)).setText("all in order");
        screen.findViewById(R.id.btn_entry_submit).performClick();
        return screen;
    }

    private static String answer() throws InterruptedException {
        // Waiting for the Vc prefix passes over any earlier alert that is still the latest one.
        Jobs.waitFor(() -> alert() != null && alert().startsWith("Vc"));
        return alert();
    }

    @Test
    public void eachFormPostsItsEntryToItsOwnService() throws Exception {
        Jobs.loggedIn("11000023");
        // The forms and the services are paired by index. For i = 4, the cash record form with id
        // E4 expects "VcAdminCashRecord: E4 of 9-1-2025 saved (all in order)": month 0 from the
        // picker is shown as 1.
        Class<?>[] forms = {Achiever_Corner_Event.class, Achiever_Corner_Problem.class, Achiever_Corner_Sharing.class,
                AchivementDay_EntryForm.class, Cash_Record_Form.class, Builty_Entry_Form_SelData.class, Sales_Tax_Amedment_SelData.class};
        String[] services = {"VcSalesAgriHeadAchieverCornerEvent", "VcSalesAgriHeadAchieverCornerProblem", "VcSalesAgriHeadAchieverCornerSharing",
                "VcSalesAgriHeadAchievementDayEntry", "VcAdminCashRecord", "VcAdminBuiltyEntry", "VcAdminSalesTaxAmendment"};
        for (int i = 0; i < forms.length; i++) {
            // asSubclass turns the Class<?> into the activity class that fill takes.
            fill(forms[i].asSubclass(Activity.class), "E" + i);
            assertEquals(services[i] + ": E" + i + " of 9-1-2025 saved (all in order)", answer());
        }
        // A cash record form submitted with nothing filled is refused on the device, with no wait.
        Activity empty = Robolectric.buildActivity(Cash_Record_Form.class).setup().get();
        empty.findViewById(R.id.btn_entry_submit).performClick();
        assertEquals("Plaese Fill Compulsory fileds...", alert());
    }

    @Test
    public void warehousePictureIsUploadedBeforeTheEntry() throws Exception {
        Jobs.loggedIn("11000015");
        Activity form = fill(Warehouse_Pic_Upload_Entry_Form.class, "W1");
        // The submit inside fill comes before any picture is chosen, so it is refused.
        assertEquals("Please select the warehouse picture first...", alert());
        android.net.Uri picture = android.net.Uri.parse("content://gallery.test/shelf.jpg");
        // Registers three bytes under the picture's uri, so the form can read them through its
        // content resolver.
        shadowOf(form.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}));
        form.findViewById(R.id.img_entry_picture).performClick();
        // Answers the picker that the picture press started, with the uri as the result's data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture));
        form.findViewById(R.id.btn_entry_submit).performClick();
        // The uploaded file name is built from the logged-in user id 11000015.
        assertEquals("VcAdminWarehousePicUpload: W1 with 11000015_warehouse_pic.jpg saved", answer());
    }
}
