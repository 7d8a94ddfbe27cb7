/*
 * Shows a home screen of buttons for one head role, where each button opens another screen.
 * onCreate reads the member id and sub-member id from the app preferences and sends other role
 * combinations to their own home screens. It then sets up the collapsing toolbar and binds every
 * button to one of the listener fields. Most listeners first commit navigation context keys such
 * as "st_coming_from", "st_from", "sheriff_notice_type" and "Menu" to the shared preferences, so
 * the next activity can read them, and then start that activity and close this one through
 * AppUtils.closeActivity. The rest start their target and finish directly, and back and home both
 * lead to NewLookMenu.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.ReCaptureImage.ReCaptureImage_Id;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAction_SelData;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAssign_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Training_Head.It_feedback_webview;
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

public class HomeSalesAgriHead extends AppCompatActivity {
    Button weeklyMeetingClosureButton;
    Button kisanGoshthiPlannerButton;
    Button kisanGoshthiFeedbackButton;
    Button monthlySaleProjectionButton;
    Button achieverCornerEventButton;
    Button achieverCornerSharingButton;
    Button bdVerificationButton;
    Button irFeedbackButton;
    Button achieverCornerProblemButton;
    Button sheriffRosterButton;
    Button sheriffSelectionButton;
    Button sheriffInterviewButton;
    Button sheriffAllocationButton;
    Button complaintAssignButton;
    Button complaintActionButton;
    Button newNoticeButton;
    Button recaptureImageButton;
    Button taskAuditButton;
    Button taskReportButton;
    Button statusSearchButton;
    Button noticeReportButton;
    Button deleteNoticeButton;
    Button rosterAttendanceButton;
    Button taskAllocationButton;
    /**
     * Shared preferences handle from AppUtils.getAppPreferences. onCreate and most listeners fetch
     * it again before use, so every write goes through a freshly obtained instance.
     */
    SharedPreferences prefs;
    Button checkListAchievementButton;
    Button achievementDayEntryButton;
    /**
     * Written only by the interview and selection listeners, just before they store it under
     * "st_coming_from". It keeps whichever of those two values was set last.
     */
    String comingFrom = "";
    /**
     * Empty until onCreate sets it to "VcSalesAgriHead". Listeners copy it into the "st_from"
     * preference. Clicks can only arrive after onCreate has bound the buttons, so the listeners
     * always see the assigned value.
     */
    String stFrom = "";
    /**
     * Read from the "memid" preference, defaulting to "" when the key is absent. An empty value
     * matches none of the redirect branches in onCreate, so this screen stays.
     */
    String memberId = "";
    /**
     * Read from "submemid" with a "" default. It is compared against a sub-id only together with
     * specific memberId values.
     */
    String subMemberId = "";
    /**
     * Stays null until onCreate looks it up, so applyToolbarTextAppearance must run after that
     * assignment.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;

    /**
     * Writes the literal "VcSalesAgriHead" under "st_coming_from" instead of "st_from", for the
     * sheriff status screen to read.
     */
    View.OnClickListener statusSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", "VcSalesAgriHead");
            // commit() writes synchronously and returns only after the value is stored, so the
            // activity started next reads the new value. The other listeners follow the same
            // commit-then-start order.
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffStatusActivity.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Same shape as the audit listener below. The two differ only in the "st_coming_from" value
     * ("Show_to_VC" here, "Sheriff_Audit" there) and in the target activity.
     */
    View.OnClickListener taskReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", "Show_to_VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffTaskReport.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Marks the request as an audit with "Sheriff_Audit" and opens SheriffTaskList rather than the
     * report screen.
     */
    View.OnClickListener taskAuditListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", "Sheriff_Audit");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffTaskList.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Stores only "st_from", so any "st_coming_from" value a previous screen left in the
     * preferences stays as it was.
     */
    View.OnClickListener taskAllocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, TaskAllocation.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Stores only "st_from" and opens the roster attendance date selection.
     */
    View.OnClickListener rosterAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffRosterAttendanceSeldata.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * One of three notice listeners sharing the keys "sheriff_notice_type", "Menu" and "st_from".
     * Here the type is "report" and the target is the date selection screen instead of
     * Activity_New_Notice.
     */
    View.OnClickListener noticeReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("sheriff_notice_type", "report");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, Activity_Notice_Sel_Date_.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Opens the same Activity_New_Notice as the new-notice listener. Only the "delete" value under
     * "sheriff_notice_type" tells that screen which mode to use.
     */
    View.OnClickListener deleteNoticeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("sheriff_notice_type", "delete");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, Activity_New_Notice.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Sets "sheriff_notice_type" to "new". The delete listener above opens the same activity with
     * "delete" in this key.
     */
    View.OnClickListener newNoticeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("sheriff_notice_type", "new");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, Activity_New_Notice.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Stores only "st_from" before opening the sheriff roster screen.
     */
    View.OnClickListener vcRosterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, VCSheriffRoster.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Stores only "st_from" before opening the sheriff allocation selection screen.
     */
    View.OnClickListener sheriffAllocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffAllocationSeldata.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Opens the same SheriffSelectionSelData as the selection listener. The target can only tell
     * the two apart by the "st_coming_from" value, here "Interview".
     */
    View.OnClickListener interviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            comingFrom = "Interview";
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffSelectionSelData.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Sets "st_coming_from" to "Selection" for the same target as the interview listener.
     */
    View.OnClickListener selectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            comingFrom = "Selection";
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, SheriffSelectionSelData.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Unlike the sheriff listeners, both complaint listeners store stFrom under "st_coming_from"
     * and leave "st_from" untouched.
     */
    View.OnClickListener complaintActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, ComplaintAction_SelData.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Same key choice as the complaint action listener, but opens the assignment selection screen.
     */
    View.OnClickListener complaintAssignListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_coming_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, ComplaintAssign_SelData.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Stores only "st_from" before opening the image recapture screen.
     */
    View.OnClickListener recaptureImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = HomeSalesAgriHead.this.prefs.edit();
            editor.putString("st_from", stFrom);
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, ReCaptureImage_Id.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Writes the fixed value "Sales_agri" under "st_coming_from". It edits through prefs directly,
     * which was just reassigned and is the same object the qualified form would reach.
     */
    View.OnClickListener irFeedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Sales_agri");
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, It_feedback_webview.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * Writes the same "Sales_agri" marker before opening the first BD verification step.
     */
    View.OnClickListener bdVerificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Sales_agri");
            editor.commit();
            Intent intent = new Intent(HomeSalesAgriHead.this, BDVerifyStep1Refno.class);
            HomeSalesAgriHead.this.startActivity(intent);
            AppUtils.closeActivity(HomeSalesAgriHead.this);
        }
    };

    /**
     * This listener and the eight after it write no preferences. They start their target and call
     * closeScreen, which calls finish() directly instead of AppUtils.closeActivity.
     */
    View.OnClickListener kisanFeedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, KishanGostiFeedbackValidate.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener achieverCornerEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, Achiever_Corner_Event.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener achieverCornerSharingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, Achiever_Corner_Sharing.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener achieverCornerProblemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, Achiever_Corner_Problem.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener kisanPlannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, Kisan_Goshthi_Planner.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener salesProjectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, Monthly_Sale_Projection_Meeting.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener weeklyClosureListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, WeeklyMeetingClosure_seldata.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener achievementDayEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, AchivementDay_EntryForm.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    View.OnClickListener checkListListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HomeSalesAgriHead.this, CheckList_Achievement_Day.class);
            HomeSalesAgriHead.this.startActivity(intent);
            HomeSalesAgriHead.this.closeScreen();
        }
    };

    /**
     * Wraps finish(). The preference-free listeners, onBackPressed and the home and logout menu
     * items all use it to close this screen after starting the next one.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Uses the collapsed and expanded title styles from the app's resources. It reads
     * collapsingToolbar, so onCreate calls it only after that field is assigned.
     */
    private void applyToolbarTextAppearance() {
        this.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        this.collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * Replaces the default back behaviour without calling super. It opens NewLookMenu and finishes
     * this screen. If starting the activity throws, the exception is swallowed and this screen
     * stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            this.startActivity(new Intent(this, NewLookMenu.class));
            this.closeScreen();
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The steps run in this order: inflate the layout, read the role ids, possibly redirect, then
     * build the toolbar and bind the buttons. The toolbar and button lookups need the layout set
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_agri_head_main);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Assigned before any listener can run, so every "st_from" write carries this value.
        stFrom = "VcSalesAgriHead";
        memberId = prefs.getString("memid", "");
        subMemberId = prefs.getString("submemid", "");
        // Users of other roles are redirected to their own home screen in a fresh task
        Intent intent;
        // The ids are compared as strings, ignoring case. For example, memid "2" with submemid
        // "16" opens VCResponsibility, and memid "2" with a sub-id that no branch lists falls
        // through and this screen stays.
        if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("16")) {
            intent = new Intent(this, VCResponsibility.class);
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the redirected
            // screen becomes the task root and back from it cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(this);
        } else {
            if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("3")) {
                intent = new Intent(this, HomeComplaintHead.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("5")) {
                intent = new Intent(this, HomeAdminHead.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("1")) {
                intent = new Intent(this, HomeTrainingHead.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("4")) {
                intent = new Intent(this, HomeVerificationHead.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("4")) {
                intent = new Intent(this, HomeRCSyndicateActivity.class);
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("st_coming_from", "SYNDICATE");
                editor.commit();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("5")) {
                intent = new Intent(this, HomeRCSyndicateActivity.class);
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("st_coming_from", "RC");
                editor.commit();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            } else if (memberId.equalsIgnoreCase("-1") && subMemberId.equalsIgnoreCase("-1")) {
                intent = new Intent(this, SheriffResponsibilities.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.closeActivity(this);
            }
        }
        // Installs the layout's Toolbar as the action bar, which is why the following
        // getSupportActionBar calls have an action bar to configure.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        // Shows the up arrow. A press arrives in onOptionsItemSelected as android.R.id.home and is
        // routed to onBackPressed.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.collapsingToolbar = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbar.setTitle(this.getResources().getString(R.string.vc_sales_agri_head));
        this.applyToolbarTextAppearance();
        // Fetches the preferences again, because the syndicate and RC branches may have reassigned
        // prefs after writing to them.
        this.prefs = AppUtils.getAppPreferences(this.getApplicationContext());
        String name = this.prefs.getString("name", "");
        if (name != null && !name.equals("")) {
        }
        // Each button is looked up by id and bound to its listener field. Every id used here must
        // exist in activity_sales_agri_head_main, because a missing view gives null and the
        // setOnClickListener call on it would throw.
        this.recaptureImageButton = (Button) this.findViewById(R.id.bt_recapture_img);
        this.recaptureImageButton.setOnClickListener(this.recaptureImageListener);
        this.irFeedbackButton = (Button) this.findViewById(R.id.bt_ir_feedback);
        this.irFeedbackButton.setOnClickListener(this.irFeedbackListener);
        this.bdVerificationButton = (Button) this.findViewById(R.id.bt_bd_verification);
        this.bdVerificationButton.setOnClickListener(this.bdVerificationListener);
        this.checkListAchievementButton = (Button) this.findViewById(R.id.btCheckListAchievement);
        this.checkListAchievementButton.setOnClickListener(this.checkListListener);
        this.achievementDayEntryButton = (Button) this.findViewById(R.id.btAchievementDayEntryForm);
        this.achievementDayEntryButton.setOnClickListener(this.achievementDayEntryListener);
        this.weeklyMeetingClosureButton = (Button) this.findViewById(R.id.btWeeklyMeetingClosure);
        this.weeklyMeetingClosureButton.setOnClickListener(this.weeklyClosureListener);
        this.monthlySaleProjectionButton = (Button) this.findViewById(R.id.btMonthlySaleProjectionMeeting);
        this.monthlySaleProjectionButton.setOnClickListener(this.salesProjectionListener);
        this.kisanGoshthiPlannerButton = (Button) this.findViewById(R.id.bt_KisanGoshthiPlanner);
        this.kisanGoshthiPlannerButton.setOnClickListener(this.kisanPlannerListener);
        this.kisanGoshthiFeedbackButton = (Button) this.findViewById(R.id.bt_KisanGoshthifeedback);
        this.kisanGoshthiFeedbackButton.setOnClickListener(this.kisanFeedbackListener);
        this.achieverCornerEventButton = (Button) this.findViewById(R.id.bt_AchieverCornerEvent);
        this.achieverCornerEventButton.setOnClickListener(this.achieverCornerEventListener);
        this.achieverCornerSharingButton = (Button) this.findViewById(R.id.bt_AchieverCornerSharing);
        this.achieverCornerSharingButton.setOnClickListener(this.achieverCornerSharingListener);
        this.achieverCornerProblemButton = (Button) this.findViewById(R.id.bt_AchieverCornerProblem);
        this.achieverCornerProblemButton.setOnClickListener(this.achieverCornerProblemListener);
        this.complaintAssignButton = (Button) this.findViewById(R.id.bt_Complaint_assign);
        this.complaintAssignButton.setOnClickListener(this.complaintAssignListener);
        this.complaintActionButton = (Button) this.findViewById(R.id.bt_Complaint_action);
        this.complaintActionButton.setOnClickListener(this.complaintActionListener);
        this.sheriffAllocationButton = (Button) this.findViewById(R.id.bt_Sheriff_Allocation);
        this.sheriffAllocationButton.setOnClickListener(this.sheriffAllocationListener);
        this.sheriffRosterButton = (Button) this.findViewById(R.id.bt_vc_sheriff_roster);
        this.sheriffRosterButton.setOnClickListener(this.vcRosterListener);
        this.newNoticeButton = (Button) this.findViewById(R.id.bt_new_Notice);
        this.newNoticeButton.setOnClickListener(this.newNoticeListener);
        this.deleteNoticeButton = (Button) this.findViewById(R.id.bt_delete_Notice);
        this.deleteNoticeButton.setOnClickListener(this.deleteNoticeListener);
        this.noticeReportButton = (Button) this.findViewById(R.id.bt_notice_report);
        this.noticeReportButton.setOnClickListener(this.noticeReportListener);
        this.rosterAttendanceButton = (Button) this.findViewById(R.id.bt_sheriff_roster_attendance);
        this.rosterAttendanceButton.setOnClickListener(this.rosterAttendanceListener);
        this.taskAllocationButton = (Button) this.findViewById(R.id.bt_sheriff_task_allocation);
        this.taskAllocationButton.setOnClickListener(this.taskAllocationListener);
        this.sheriffSelectionButton = (Button) this.findViewById(R.id.bt_Sheriff_Selection);
        this.sheriffSelectionButton.setOnClickListener(this.selectionListener);
        this.sheriffInterviewButton = (Button) this.findViewById(R.id.bt_Sheriff_Interview);
        this.sheriffInterviewButton.setOnClickListener(this.interviewListener);
        this.taskAuditButton = (Button) this.findViewById(R.id.bt_sheriff_task_audit);
        this.taskAuditButton.setOnClickListener(this.taskAuditListener);
        this.taskReportButton = (Button) this.findViewById(R.id.bt_sheriff_task_report);
        this.taskReportButton.setOnClickListener(this.taskReportListener);
        this.statusSearchButton = (Button) this.findViewById(R.id.bt_sheriff_status_search);
        this.statusSearchButton.setOnClickListener(this.statusSearchListener);
    }

    /**
     * Inflates menu_menu, which supplies the home and logout items handled below, and returns the
     * superclass result so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the three items it handles and passes any other id to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back key, including its exception
            // handling.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            // Does the same as back, but without the try/catch, so an exception from startActivity
            // is not caught here.
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                this.startActivity(intent);
                this.closeScreen();
                return true;
            // Opens LogoutActivity and finishes this screen, so this menu is no longer on the
            // stack.
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                this.startActivity(intent);
                this.closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
