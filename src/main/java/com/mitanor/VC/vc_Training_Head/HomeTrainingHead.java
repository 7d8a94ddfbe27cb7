/*
 * Shows the training head's menu, where each button opens another screen, and when it is created
 * it sends members whose stored ids belong to other roles to their own home screen. onCreate reads
 * "memid" and "submemid" from the preferences that AppUtils.getPreferences returns and may start a
 * redirect. It then sets up the collapsing toolbar and gives every button its listener. Most
 * listeners write a few string keys ("st_from", "st_coming_from", "sheriff_notice_type", "Menu")
 * into those same preferences and commit them before starting the target activity, so the keys
 * carry context to the next screen. The back key and the home and up menu items lead to
 * NewLookMenu, and the logout item leads to LogoutActivity.
 */
package com.mitanor.VC.vc_Training_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.AuditPendancyReportActivity;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.ReCaptureImage.ReCaptureImage_Id;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAction_SelData;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAssign_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Verification_Head.Attendance_UploadActivity;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.sheriffDetails.SheriffStatusActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.SheriffAllocationSeldata;
import com.mitanor.vc_event_head.SheriffRosterAttendanceSeldata;
import com.mitanor.vc_event_head.SheriffSelectionSelData;
import com.mitanor.vc_event_head.VCNotice.Activity_New_Notice;
import com.mitanor.vc_event_head.VCNotice.Activity_Notice_Sel_Date_;
import com.mitanor.vc_event_head.VCResponsibility;
import com.mitanor.vc_event_head.VCSheriffRoster;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskList;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskReport;
import com.mitanor.vc_event_head.task_allocation.TaskAllocation;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeTrainingHead extends AppCompatActivity {

    /**
     * Stays null until onCreate assigns it, so setToolbarTitleAppearance may only run after that
     * assignment.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;
    /**
     * Each button is found in onCreate and given one listener below. If an id is missing from
     * activity_training_head_main, findViewById returns null and the following setOnClickListener
     * throws a NullPointerException during onCreate.
     */
    Button btRecaptureImg, btnAttendanceUpload, btnIrFeedback, btnSwapTrainer, btnCloseRegister,
            btnScheduleTraining, btnTrainerInterview, btnTrainerApproval, btnSheriffAllocate,
            btnSheriffAllocateReport, btnBdVerification, btComplaintAssign, btComplaintAction,
            btSheriffAllocation, btVcSheriffRoster, btSheriffSelection, btSheriffInterview,
            btSheriffTaskAudit, btSheriffTaskReport, btnAuditPendencyReport, btNewNotice,
            btDeleteNotice, btNoticeReport, btSheriffRosterAttendance,
            btSheriffTaskAllocation, btSheriffStatusSearch;
    /**
     * Reassigned from AppUtils.getPreferences by onCreate and at the start of nearly every
     * listener, so no writer relies on a value fetched earlier.
     */
    SharedPreferences prefs;
    /**
     * onCreate sets stFrom to "VcTrainingHead", and most listeners store it under "st_from". memId
     * and subMemId hold the stored ids that choose the redirect. comingFrom is set only by the two
     * sheriff selection listeners, and nothing else in this class reads it.
     */
    String comingFrom = "", stFrom = "", memId = "", subMemId = "";


    /**
     * Writes "st_coming_from" = "VcTrainingHead" as a literal, which equals stFrom's value but
     * does not read the field, and leaves "st_from" as an earlier screen stored it.
     */
    View.OnClickListener sheriffStatusSearchListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "VcTrainingHead");
            // commit() writes to storage synchronously before returning, so the key is saved
            // before startActivity runs. Every listener below keeps this write-then-start order.
            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, SheriffStatusActivity.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Stores "st_coming_from" = "Show_to_VC" together with "st_from" = stFrom, the same pair the
     * sheriff task report listener uses, and opens AuditPendancyReportActivity.
     */
    View.OnClickListener auditPendencyReportListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Show_to_VC");
            editor.putString("st_from", stFrom);

            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, AuditPendancyReportActivity.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Same two keys and values as the audit pendency listener; only the target, SheriffTaskReport,
     * differs.
     */
    View.OnClickListener sheriffTaskReportListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Show_to_VC");
            editor.putString("st_from", stFrom);

            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, SheriffTaskReport.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Opens SheriffTaskList tagged "st_coming_from" = "Sheriff_Audit", and it is the only listener
     * here that uses that tag.
     */
    View.OnClickListener sheriffTaskAuditListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Sheriff_Audit");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, SheriffTaskList.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes only "st_from" = stFrom. "st_coming_from" keeps whatever value an earlier screen
     * stored, and the same holds for the task allocation, roster attendance, sheriff roster and
     * sheriff allocation listeners.
     */
    View.OnClickListener recaptureImageListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, ReCaptureImage_Id.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes only "st_from" = stFrom before opening TaskAllocation.
     */
    View.OnClickListener sheriffTaskAllocationListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, TaskAllocation.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes only "st_from" = stFrom before opening SheriffRosterAttendanceSeldata.
     */
    View.OnClickListener sheriffRosterAttendanceListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, SheriffRosterAttendanceSeldata.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Each of the three notice listeners writes "Menu" = "VC" and "st_from" = stFrom. They differ
     * in "sheriff_notice_type": "report" opens the date selection screen, while "new" and "delete"
     * both open Activity_New_Notice.
     */
    View.OnClickListener noticeReportListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "report");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent k = new Intent(HomeTrainingHead.this, Activity_Notice_Sel_Date_.class);
            startActivity(k);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Opens the same activity as newNoticeListener, and the stored "delete" value is the only
     * thing that tells the two requests apart.
     */
    View.OnClickListener deleteNoticeListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "delete");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent k = new Intent(HomeTrainingHead.this, Activity_New_Notice.class);
            startActivity(k);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * The "new" counterpart of deleteNoticeListener, with the same target and the same other keys.
     */
    View.OnClickListener newNoticeListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "new");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent k = new Intent(HomeTrainingHead.this, Activity_New_Notice.class);
            startActivity(k);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes only "st_from" = stFrom before opening VCSheriffRoster.
     */
    View.OnClickListener sheriffRosterListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, VCSheriffRoster.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes only "st_from" = stFrom before opening SheriffAllocationSeldata.
     */
    View.OnClickListener sheriffAllocationListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, SheriffAllocationSeldata.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * The interview and selection listeners both open SheriffSelectionSelData, and the value
     * stored under "st_coming_from", "Interview" here and "Selection" below, is the only
     * difference between them.
     */
    View.OnClickListener sheriffInterviewListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Overwritten on every click, so the field holds whichever of the two sheriff buttons
            // was pressed last.
            comingFrom = "Interview";
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent q = new Intent(HomeTrainingHead.this, SheriffSelectionSelData.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Selection counterpart of sheriffInterviewListener: same target, same "st_from", but
     * "st_coming_from" = "Selection".
     */
    View.OnClickListener sheriffSelectionListener = new View.OnClickListener() {
        public void onClick(View v) {
            comingFrom = "Selection";
            prefs = AppUtils.getPreferences(getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", stFrom);
            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, SheriffSelectionSelData.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Stores stFrom ("VcTrainingHead") under "st_coming_from", not under "st_from", and leaves
     * "st_from" unchanged. The complaint assign listener does the same.
     */
    View.OnClickListener complaintActionListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", stFrom);
            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, ComplaintAction_SelData.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Same key and value as complaintActionListener, but opens ComplaintAssign_SelData.
     */
    View.OnClickListener complaintAssignListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", stFrom);
            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, ComplaintAssign_SelData.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * This listener and the interview, schedule, close registration and attendance upload
     * listeners write the literal "traininghead" into "st_from" instead of stFrom. Those screens
     * therefore get a different source tag than the sheriff and notice screens.
     */
    View.OnClickListener trainerApprovalListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", "traininghead");

            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, TrainerApproval.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Still attached in onCreate, but its button is set to View.GONE there, so no click reaches it
     * while the button stays hidden.
     */
    View.OnClickListener trainerInterviewListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", "traininghead");

            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, PendingInterviewActivity.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };


    /**
     * Writes the literal "traininghead" to "st_from" before opening ScheduleTraining.
     */
    View.OnClickListener scheduleTrainingListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", "traininghead");

            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, ScheduleTraining.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes the literal "traininghead" to "st_from" before opening CloseRegistration.
     */
    View.OnClickListener closeRegistrationListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", "traininghead");

            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, CloseRegistration.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes no preferences, so SwapTrainer1_Sel_Training sees whatever "st_from" and
     * "st_coming_from" values earlier screens left behind.
     */
    View.OnClickListener swapTrainerListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent q = new Intent(HomeTrainingHead.this, SwapTrainer1_Sel_Training.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };
    /**
     * Writes "st_coming_from" = "Training" and no "st_from" value, the same single key and value
     * the IT feedback listener writes.
     */
    View.OnClickListener bdVerificationListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Training");
            editor.commit();
            Intent k = new Intent(HomeTrainingHead.this, BDVerifyStep1Refno.class);
            startActivity(k);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Field name and button name differ (btnIrFeedback in onCreate), and the button is wired to
     * this listener. It opens It_feedback_webview with "st_coming_from" = "Training".
     */
    View.OnClickListener itFeedbackListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Training");
            editor.commit();
            Intent k = new Intent(HomeTrainingHead.this, It_feedback_webview.class);
            startActivity(k);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes the literal "traininghead" to "st_from", the same value as the trainer listeners,
     * before opening Attendance_UploadActivity.
     */
    View.OnClickListener attendanceUploadListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", "traininghead");

            editor.commit();

            Intent q = new Intent(HomeTrainingHead.this, Attendance_UploadActivity.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };

    /**
     * Writes no preferences before opening SheriffAllocationReport, like the swap trainer and
     * sheriff allocate listeners.
     */
    View.OnClickListener sheriffAllocationReportListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent q = new Intent(HomeTrainingHead.this, SheriffAllocationReport.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };
    /**
     * Writes no preferences before opening SheriffAllocation1, so the target sees only previously
     * stored values.
     */
    View.OnClickListener sheriffAllocateListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent q = new Intent(HomeTrainingHead.this, SheriffAllocation1.class);
            startActivity(q);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        }
    };


    /**
     * Dereferences collapsingToolbar, which is null until onCreate sets it. onCreate therefore
     * calls this only after that assignment, and any earlier call would throw a
     * NullPointerException.
     */
    private void setToolbarTitleAppearance() {


        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);


    }










    /**
     * Starts NewLookMenu without calling super.onBackPressed(), so the default finish of this
     * activity is not triggered here. Any exception from starting the activity is caught and
     * ignored, and the user then stays on this screen.
     */
    public void onBackPressed() {
        try {
            Intent i = new Intent(HomeTrainingHead.this, NewLookMenu.class);
            startActivity(i);
            AppUtils.afterStartActivity(HomeTrainingHead.this);
        } catch (Exception e) {
        }
    }

    /**
     * Runs in order: fix stFrom, read the stored ids, possibly start a redirect, then set up the
     * toolbar and listeners. No branch returns, so the toolbar and all buttons below are set up
     * even after a redirect has been started.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_training_head_main);

        // Set before any button is wired, so every click, which can only arrive after onCreate,
        // sees "VcTrainingHead".
        this.stFrom = "VcTrainingHead";
        this.prefs = AppUtils.getPreferences(getApplicationContext());
        // A missing key yields "", which matches no branch below, so that member stays on this
        // menu.
        this.memId = this.prefs.getString("memid", "");
        this.subMemId = this.prefs.getString("submemid", "");


        // Members of other roles are sent on to their own home screen
             if (this.memId.equalsIgnoreCase("2") && this.subMemId.equalsIgnoreCase("16")) {
            // For example, memid "2" with submemid "16" opens VCResponsibility. NEW_TASK together
            // with CLEAR_TASK starts it in a fresh task and clears the activities already in that
            // task. Memid "2" with an unlisted submemid such as "7" matches nothing and stays
            // here. On digit strings, equalsIgnoreCase acts as plain equality.
            Intent vchead = new Intent(this, VCResponsibility.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("2") && this.subMemId.equalsIgnoreCase("3")) {
            // Memid "2" with submemid "3" goes to HomeComplaintHead with the same task-clearing
            // flags.
            Intent vchead = new Intent(this, HomeComplaintHead.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("2") && this.subMemId.equalsIgnoreCase("5")) {
            // Memid "2" with submemid "5" goes to HomeAdminHead.
            Intent vchead = new Intent(this, HomeAdminHead.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("2") && this.subMemId.equalsIgnoreCase("23")) {
            // Memid "2" with submemid "23" goes to HomeSalesAgriHead.
            Intent vchead = new Intent(this, HomeSalesAgriHead.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("2") && this.subMemId.equalsIgnoreCase("4")) {
            // Memid "2" with submemid "4" goes to HomeVerificationHead, the last memid "2" case.
            Intent vchead = new Intent(this, HomeVerificationHead.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("4")) {
            // Memid "4" opens HomeRCSyndicateActivity whatever the submemid is. It cannot overlap
            // the earlier branches, which all require memid "2".
            Intent vchead = new Intent(this, HomeRCSyndicateActivity.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // The memid "5" branch below opens the same target, and the committed "st_coming_from"
            // value, "SYNDICATE" here and "RC" there, is the only difference between the two
            // launches. The commit comes before startActivity, so the value is saved first.
            this.prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("st_coming_from", "SYNDICATE");
            editor.commit();

            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("5")) {
            // Memid "5" also opens HomeRCSyndicateActivity regardless of submemid, tagged "RC".
            Intent vchead = new Intent(this, HomeRCSyndicateActivity.class);

            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            this.prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("st_coming_from", "RC");
            editor.commit();

            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        } else if (this.memId.equalsIgnoreCase("-1") && this.subMemId.equalsIgnoreCase("-1")) {
            // Only the pair "-1"/"-1" leads to SheriffResponsibilities. Memid "-1" with any other
            // submemid matches nothing and stays on this menu.
            Intent vchead = new Intent(this, SheriffResponsibilities.class);
            vchead.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(vchead);
            AppUtils.afterStartActivity(this);
        }
        // setSupportActionBar installs the layout's Toolbar, so the getSupportActionBar calls that
        // follow act on it. Enabling the up button makes taps on it arrive in
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Must be assigned before setToolbarTitleAppearance two lines below, which dereferences
        // it.
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbar.setTitle(getResources().getString(R.string.vc_training_title));
        setToolbarTitleAppearance();


        this.btRecaptureImg = (Button) findViewById(R.id.bt_recapture_img);
        this.btRecaptureImg.setOnClickListener(this.recaptureImageListener);

        this.btnAttendanceUpload = (Button) findViewById(R.id.btn_AttendanceUpload);
        this.btnAttendanceUpload.setOnClickListener(this.attendanceUploadListener);

        this.btnIrFeedback = (Button) findViewById(R.id.btn_ir_feedback);
        this.btnIrFeedback.setOnClickListener(this.itFeedbackListener);

        this.btnSwapTrainer = (Button) findViewById(R.id.btn_swap_trainer);
        this.btnSwapTrainer.setOnClickListener(this.swapTrainerListener);

        this.btnCloseRegister = (Button) findViewById(R.id.btn_close_register);
        this.btnCloseRegister.setOnClickListener(this.closeRegistrationListener);

        this.btnScheduleTraining = (Button) findViewById(R.id.btn_scheduleTraining);
        this.btnScheduleTraining.setOnClickListener(this.scheduleTrainingListener);

        this.btnTrainerInterview = (Button) findViewById(R.id.btn_trainerInterview);
        this.btnTrainerInterview.setOnClickListener(this.trainerInterviewListener);
        // Hidden after its listener is set, so the button takes no space and receives no clicks,
        // though the wiring stays ready if the visibility changes.
        this.btnTrainerInterview.setVisibility(View.GONE);


        this.btnTrainerApproval = (Button) findViewById(R.id.btn_trainerapproval);
        this.btnTrainerApproval.setOnClickListener(this.trainerApprovalListener);

        this.btnSheriffAllocate = (Button) findViewById(R.id.btn_shreiffAllocate);
        this.btnSheriffAllocate.setOnClickListener(this.sheriffAllocateListener);

        this.btnSheriffAllocateReport = (Button) findViewById(R.id.btn_shreiffAllocateReport);
        this.btnSheriffAllocateReport.setOnClickListener(this.sheriffAllocationReportListener);

        this.btnBdVerification = (Button) findViewById(R.id.btn_bd_verification);
        this.btnBdVerification.setOnClickListener(this.bdVerificationListener);

        this.btComplaintAssign = (Button) findViewById(R.id.bt_Complaint_assign);
        this.btComplaintAssign.setOnClickListener(this.complaintAssignListener);

        this.btComplaintAction = (Button) findViewById(R.id.bt_Complaint_action);
        this.btComplaintAction.setOnClickListener(this.complaintActionListener);

        this.btSheriffAllocation = (Button) findViewById(R.id.bt_Sheriff_Allocation);
        this.btSheriffAllocation.setOnClickListener(this.sheriffAllocationListener);

        this.btVcSheriffRoster = (Button) findViewById(R.id.bt_vc_sheriff_roster);
        this.btVcSheriffRoster.setOnClickListener(this.sheriffRosterListener);

        this.btNewNotice = (Button) findViewById(R.id.bt_new_Notice);
        this.btNewNotice.setOnClickListener(this.newNoticeListener);

        this.btDeleteNotice = (Button) findViewById(R.id.bt_delete_Notice);
        this.btDeleteNotice.setOnClickListener(this.deleteNoticeListener);

        this.btNoticeReport = (Button) findViewById(R.id.bt_notice_report);
        this.btNoticeReport.setOnClickListener(this.noticeReportListener);

        this.btSheriffRosterAttendance = (Button) findViewById(R.id.bt_sheriff_roster_attendance);
        this.btSheriffRosterAttendance.setOnClickListener(this.sheriffRosterAttendanceListener);

        this.btSheriffTaskAllocation = (Button) findViewById(R.id.bt_sheriff_task_allocation);
        this.btSheriffTaskAllocation.setOnClickListener(this.sheriffTaskAllocationListener);

        this.btSheriffSelection = (Button) findViewById(R.id.bt_Sheriff_Selection);
        this.btSheriffSelection.setOnClickListener(this.sheriffSelectionListener);

        this.btSheriffInterview = (Button) findViewById(R.id.bt_Sheriff_Interview);
        this.btSheriffInterview.setOnClickListener(this.sheriffInterviewListener);

        this.btSheriffTaskAudit = (Button) findViewById(R.id.bt_sheriff_task_audit);
        this.btSheriffTaskAudit.setOnClickListener(this.sheriffTaskAuditListener);

        this.btSheriffTaskReport = (Button) findViewById(R.id.bt_sheriff_task_report);
        this.btSheriffTaskReport.setOnClickListener(this.sheriffTaskReportListener);
        // Opens the audit pendency report, with the same "Show_to_VC" tag as the sheriff task
        // report button above.
        this.btnAuditPendencyReport = (Button) findViewById(R.id.btn_auditPendencyReport);
        this.btnAuditPendencyReport.setOnClickListener(this.auditPendencyReportListener);

        this.btSheriffStatusSearch = (Button) findViewById(R.id.bt_sheriff_status_search);
        this.btSheriffStatusSearch.setOnClickListener(this.sheriffStatusSearchListener);
    }

    /**
     * Inflates menu_menu, whose home and logout items are handled in onOptionsItemSelected, and
     * returns the superclass result.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handled items end at the shared return true, and any other id goes to the superclass. The
     * home item starts NewLookMenu directly, while the up arrow goes through onBackPressed, which
     * reaches the same screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent back;
        switch (item.getItemId()) {
            case R.id.menuHome:
                back = new Intent(HomeTrainingHead.this, NewLookMenu.class);
                startActivity(back);
                AppUtils.afterStartActivity(this);
                break;
            case R.id.menuLogout:
                // Starts LogoutActivity with no flags and writes no preferences first.
                back = new Intent(HomeTrainingHead.this, LogoutActivity.class);
                startActivity(back);
                AppUtils.afterStartActivity(this);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }
}
