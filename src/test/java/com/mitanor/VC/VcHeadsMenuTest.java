/*
 * Checks the home screens of the VC heads. For each head, a user id is logged in, the head's home
 * screen is set up and each of its buttons is pressed in turn. Every press must start the screen
 * paired with it. The started screens are never created; only the target class of each intent is
 * compared. The verification head has four buttons, the complaint head three, the training and
 * sales-agri heads nine each, and the admin head twelve.
 */
package com.mitanor.VC;

import android.app.Activity;

import com.mitanor.AuditPendancyReportActivity;
import com.mitanor.Jobs;
import com.mitanor.R;
import com.mitanor.VC.ReCaptureImage.ReCaptureImage_Id;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAction_SelData;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAssign_SelData;
import com.mitanor.VC.vc_Complaint_Head.ComplaintRegistration_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Event;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Problem;
import com.mitanor.VC.vc_Sales_Agri_Head.Achiever_Corner_Sharing;
import com.mitanor.VC.vc_Sales_Agri_Head.AchivementDay_EntryForm;
import com.mitanor.VC.vc_Sales_Agri_Head.CheckList_Achievement_Day;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Sales_Agri_Head.Kisan_Goshthi_Planner;
import com.mitanor.VC.vc_Sales_Agri_Head.KishanGostiFeedbackValidate;
import com.mitanor.VC.vc_Sales_Agri_Head.Monthly_Sale_Projection_Meeting;
import com.mitanor.VC.vc_Sales_Agri_Head.WeeklyMeetingClosure_seldata;
import com.mitanor.VC.vc_Training_Head.CloseRegistration;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Training_Head.It_feedback_webview;
import com.mitanor.VC.vc_Training_Head.PendingInterviewActivity;
import com.mitanor.VC.vc_Training_Head.ScheduleTraining;
import com.mitanor.VC.vc_Training_Head.SheriffAllocation1;
import com.mitanor.VC.vc_Training_Head.SheriffAllocationReport;
import com.mitanor.VC.vc_Training_Head.SwapTrainer1_Sel_Training;
import com.mitanor.VC.vc_Training_Head.TrainerApproval;
import com.mitanor.VC.vc_Verification_Head.Attendance_UploadActivity;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_Verification_Head.Refund_Verification_Validate;
import com.mitanor.VC.vc_admin_head.Agri_Product_Register_Form;
import com.mitanor.VC.vc_admin_head.Builty_Entry_Form_SelData;
import com.mitanor.VC.vc_admin_head.CForm_Report;
import com.mitanor.VC.vc_admin_head.Cash_Record_Form;
import com.mitanor.VC.vc_admin_head.Credit_Report_SelData;
import com.mitanor.VC.vc_admin_head.FileManagement_selData;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.VC.vc_admin_head.Rejection_Report_SelData;
import com.mitanor.VC.vc_admin_head.Sale_Form_Dispatch_Report_selData;
import com.mitanor.VC.vc_admin_head.Sale_Projection_selData;
import com.mitanor.VC.vc_admin_head.Sales_Tax_Amedment_SelData;
import com.mitanor.VC.vc_admin_head.StockVerification1;
import com.mitanor.VC.vc_admin_head.Warehouse_Pic_Upload_Entry_Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VC heads' role screens: each button of a head opens its first screen. */
@RunWith(RobolectricTestRunner.class)
public class VcHeadsMenuTest {

    /** Logs the head in, opens its role screen, and presses each button, expecting the screen beside it. */
    private static void buttons(String uid, Class<? extends Activity> home, Object... buttonsAndScreens) throws Exception {
        // Each call logs its own user in, so one test can check two heads in a row.
        Jobs.loggedIn(uid);
        Activity screen = Robolectric.buildActivity(home).setup().get();
        // The varargs alternate a view id and a screen class, so the loop steps by two. An odd
        // count fails at i + 1, and a wrong type fails at the cast.
        for (int i = 0; i < buttonsAndScreens.length; i += 2) {
            screen.findViewById((Integer) buttonsAndScreens[i]).performClick();
            // getNextStartedActivity takes each started intent off the queue, so each assertion
            // sees only what the current press started. A press that starts nothing gives null and
            // fails on getComponent.
            assertEquals(((Class<?>) buttonsAndScreens[i + 1]).getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void verificationAndComplaintHeads() throws Exception {
        // User 11000014 is checked as the verification head; its recapture button leads to the id
        // lookup that RecaptureImageTest drives.
        buttons("11000014", HomeVerificationHead.class, R.id.bt_bd_verification, BDVerifyStep1Refno.class,
                R.id.bt_attendance_upload, Attendance_UploadActivity.class, R.id.bt_refund_verification, Refund_Verification_Validate.class,
                R.id.bt_recapture_img, ReCaptureImage_Id.class);
        // The complaint head is a different user, checked in the same test through a second
        // buttons call.
        buttons("11000013", HomeComplaintHead.class, R.id.bt_Complaint_reg, ComplaintRegistration_SelData.class,
                R.id.bt_Complaint_assign, ComplaintAssign_SelData.class, R.id.bt_Complaint_action, ComplaintAction_SelData.class);
    }

    @Test
    public void trainingHead() throws Exception {
        // The audit pendency button opens a screen of the com.mitanor package, outside the
        // training head's own package.
        buttons("11000011", HomeTrainingHead.class, R.id.btn_trainerInterview, PendingInterviewActivity.class,
                R.id.btn_scheduleTraining, ScheduleTraining.class, R.id.btn_trainerapproval, TrainerApproval.class,
                R.id.btn_swap_trainer, SwapTrainer1_Sel_Training.class, R.id.btn_close_register, CloseRegistration.class,
                R.id.btn_shreiffAllocate, SheriffAllocation1.class, R.id.btn_shreiffAllocateReport, SheriffAllocationReport.class,
                R.id.btn_auditPendencyReport, AuditPendancyReportActivity.class, R.id.btn_ir_feedback, It_feedback_webview.class);
    }

    @Test
    public void salesAgriHead() throws Exception {
        // Four of these buttons open entry forms that VcEntryFormTest fills: the three achiever
        // corner screens and the achievement day form.
        buttons("11000023", HomeSalesAgriHead.class, R.id.bt_KisanGoshthiPlanner, Kisan_Goshthi_Planner.class,
                R.id.bt_KisanGoshthifeedback, KishanGostiFeedbackValidate.class, R.id.btWeeklyMeetingClosure, WeeklyMeetingClosure_seldata.class,
                R.id.btMonthlySaleProjectionMeeting, Monthly_Sale_Projection_Meeting.class, R.id.btCheckListAchievement, CheckList_Achievement_Day.class,
                R.id.bt_AchieverCornerEvent, Achiever_Corner_Event.class, R.id.bt_AchieverCornerSharing, Achiever_Corner_Sharing.class,
                R.id.bt_AchieverCornerProblem, Achiever_Corner_Problem.class, R.id.btAchievementDayEntryForm, AchivementDay_EntryForm.class);
    }

    @Test
    public void adminHead() throws Exception {
        // The last four admin buttons open the entry forms that VcEntryFormTest posts from,
        // including the warehouse picture form.
        buttons("11000015", HomeAdminHead.class, R.id.bt_agri_product_register_form, Agri_Product_Register_Form.class,
                R.id.bt_cFormReport, CForm_Report.class, R.id.bt_creditReport, Credit_Report_SelData.class,
                R.id.bt_rejection_report, Rejection_Report_SelData.class, R.id.bt_sale_form_dispatch_report, Sale_Form_Dispatch_Report_selData.class,
                R.id.bt_file_mgmt, FileManagement_selData.class, R.id.bt_saleProjection, Sale_Projection_selData.class,
                R.id.bt_stockVerify, StockVerification1.class, R.id.bt_cash_record_form, Cash_Record_Form.class,
                R.id.bt_builty_entry_form, Builty_Entry_Form_SelData.class, R.id.bt_sale_tax_amendment, Sales_Tax_Amedment_SelData.class,
                R.id.bt_warehouse_pic_upload_entry_form, Warehouse_Pic_Upload_Entry_Form.class);
    }
}
