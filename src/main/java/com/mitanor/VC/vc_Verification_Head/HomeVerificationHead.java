/*
 * Acts as the home screen for one member role and routes other roles away. On creation it reads
 * the stored member and sub-member ids from the app preferences, and for certain id combinations
 * it starts a different home screen in a fresh task. It then builds the collapsing toolbar and
 * binds each button to a listener field. Each listener writes one or more navigation keys into the
 * shared preferences with commit, starts its target screen, and passes this activity to
 * AppUtils.closeActivity. Back, Up and the Home menu item lead to NewLookMenu, and the logout item
 * leads to LogoutActivity.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Training_Head.It_feedback_webview;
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

/**
 * Every way out of this activity follows the same two steps: startActivity, then
 * AppUtils.closeActivity on this instance. This holds for the redirects, the button listeners,
 * goBack and the menu items.
 */
public class HomeVerificationHead extends AppCompatActivity {

    /**
     * Set in onCreate and fetched again at the start of each listener. The listeners write their
     * navigation keys through it, and later screens read those keys from the same preference
     * store.
     */
    SharedPreferences prefs;
    /**
     * Stays null until onCreate looks it up by id. applyToolbarTextStyles dereferences it, so that
     * helper must only run after the lookup.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;
    /**
     * Each button is found by id in onCreate and given its matching listener field. The listeners
     * are field initializers, so they already exist when onCreate binds them.
     */
    Button refundVerificationButton, complaintAssignButton, complaintActionButton;
    Button recaptureImageButton, sheriffSelectionButton, sheriffInterviewButton;
    Button sheriffRosterAttendanceButton, noticeReportButton, deleteNoticeButton,
            vcSheriffRosterButton, sheriffAllocationButton, sheriffStatusSearchButton,
            newNoticeButton, bdVerificationButton, attendanceUploadButton;
    Button irFeedbackButton, sheriffTaskAllocationButton, sheriffTaskAuditButton, sheriffTaskReportButton;
    /**
     * comingFrom is a scratch value that four listeners overwrite just before storing it.
     * sourceScreen is set in onCreate and written as st_from by most listeners. The two ids are
     * read from preferences and default to empty strings.
     */
    String comingFrom = "", sourceScreen = "", memberId = "", subMemberId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_verification_head_main);
        // Must be set before any button can be clicked, because twelve listeners copy this value
        // into preferences under st_from.
        sourceScreen = "VcVerificationHead";
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // A missing key yields an empty string, which matches none of the redirect branches below,
        // so in that case this screen stays.
        memberId   = prefs.getString("memid", "");
        subMemberId = prefs.getString("submemid", "");

        // Redirect other member types to their own home screens
        if ((memberId.equalsIgnoreCase("2")) && (subMemberId.equalsIgnoreCase("16"))) {
            // Example: memberId "2" with subMemberId "16" lands here. NEW_TASK combined with
            // CLEAR_TASK drops the current task so the target becomes its root, and Back from the
            // target does not return to this screen.
            Intent intent = new Intent(HomeVerificationHead.this, VCResponsibility.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if ((memberId.equalsIgnoreCase("2")) && (subMemberId.equalsIgnoreCase("3"))) {
            // memberId "2" with subMemberId "3". The sub-member pairs under memberId "2" don't
            // overlap, so at most one of these branches matches. An unlisted pair such as "2" with
            // "7" matches none and keeps this screen.
            Intent intent = new Intent(HomeVerificationHead.this, HomeComplaintHead.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if ((memberId.equalsIgnoreCase("2")) &&  (subMemberId.equalsIgnoreCase("5")) ){
            Intent intent = new Intent(HomeVerificationHead.this, HomeAdminHead.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if ((memberId.equalsIgnoreCase("2")) && (subMemberId.equalsIgnoreCase("1"))) {
            Intent intent = new Intent(HomeVerificationHead.this, HomeTrainingHead.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if ((memberId.equalsIgnoreCase("2")) && (subMemberId.equalsIgnoreCase("23"))) {
            Intent intent = new Intent(HomeVerificationHead.this, HomeSalesAgriHead.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if (memberId.equalsIgnoreCase("4")){
            // memberId "4" and memberId "5" both open HomeRCSyndicateActivity whatever the
            // subMemberId is. The two branches differ only in the st_coming_from value written:
            // SYNDICATE here and RC below.
            Intent intent = new Intent(HomeVerificationHead.this, HomeRCSyndicateActivity.class);
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "SYNDICATE");
            // commit writes the value synchronously before returning, so the key is stored before
            // startActivity launches the next screen.
            editor.commit();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }else if (memberId.equalsIgnoreCase("5")){
            Intent intent = new Intent(HomeVerificationHead.this, HomeRCSyndicateActivity.class);
            prefs = AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "RC");
            editor.commit();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        } else if (memberId.equalsIgnoreCase("-1") && subMemberId.equalsIgnoreCase("-1")) {

            // Both ids must be "-1". A memberId of "-1" with any other subMemberId falls through
            // every branch and keeps this screen.
            Intent intent = new Intent(HomeVerificationHead.this, SheriffResponsibilities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }

        // None of the redirect branches returns, so the toolbar and button setup below runs
        // whether or not a redirect was started.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The Up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home and is
        // handled by goBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        String title = getResources().getString(R.string.vc_verification_title);
        collapsingToolbar.setTitle(title);
        // Called after the lookup just above, which it relies on because it dereferences
        // collapsingToolbar.
        applyToolbarTextStyles();

        // Each id must exist in vc_verification_head_main. If findViewById returned null, the
        // setOnClickListener call on the next line would throw a NullPointerException during
        // onCreate.
        refundVerificationButton = (Button) findViewById(R.id.bt_refund_verification);
        refundVerificationButton.setOnClickListener(refundVerificationListener);
        recaptureImageButton = (Button) findViewById(R.id.bt_recapture_img);
        recaptureImageButton.setOnClickListener(recaptureImageListener);
        attendanceUploadButton = (Button) findViewById(R.id.bt_attendance_upload);
        attendanceUploadButton.setOnClickListener(attendanceUploadListener);
        bdVerificationButton = (Button) findViewById(R.id.bt_bd_verification);
        bdVerificationButton.setOnClickListener(bdVerificationListener);
        complaintAssignButton = (Button) findViewById(R.id.bt_Complaint_assign);
        complaintAssignButton.setOnClickListener(complaintAssignListener);
        complaintActionButton = (Button) findViewById(R.id.bt_Complaint_action);
        complaintActionButton.setOnClickListener(complaintActionListener);
        irFeedbackButton = (Button) findViewById(R.id.btn_ir_feedback);
        irFeedbackButton.setOnClickListener(irFeedbackListener);
        sheriffAllocationButton = (Button) findViewById(R.id.bt_Sheriff_Allocation);
        sheriffAllocationButton.setOnClickListener(sheriffAllocationListener);
        vcSheriffRosterButton = (Button) findViewById(R.id.bt_vc_sheriff_roster);
        vcSheriffRosterButton.setOnClickListener(vcSheriffRosterListener);
        newNoticeButton = (Button) findViewById(R.id.bt_new_Notice);
        newNoticeButton.setOnClickListener(newNoticeListener);
        deleteNoticeButton = (Button) findViewById(R.id.bt_delete_Notice);
        deleteNoticeButton.setOnClickListener(deleteNoticeListener);
        noticeReportButton = (Button) findViewById(R.id.bt_notice_report);
        noticeReportButton.setOnClickListener(noticeReportListener);
        sheriffRosterAttendanceButton = (Button) findViewById(R.id.bt_sheriff_roster_attendance);
        sheriffRosterAttendanceButton.setOnClickListener(rosterAttendanceListener);
        sheriffTaskAllocationButton = (Button) findViewById(R.id.bt_sheriff_task_allocation);
        sheriffTaskAllocationButton.setOnClickListener(taskAllocationListener);
        sheriffSelectionButton = (Button) findViewById(R.id.bt_Sheriff_Selection);
        sheriffSelectionButton.setOnClickListener(sheriffSelectionListener);
        sheriffInterviewButton = (Button) findViewById(R.id.bt_Sheriff_Interview);
        sheriffInterviewButton.setOnClickListener(sheriffInterviewListener);
        sheriffTaskAuditButton = (Button) findViewById(R.id.bt_sheriff_task_audit);
        sheriffTaskAuditButton.setOnClickListener(sheriffTaskAuditListener);
        sheriffTaskReportButton = (Button) findViewById(R.id.bt_sheriff_task_report);
        sheriffTaskReportButton.setOnClickListener(sheriffTaskReportListener);
        sheriffStatusSearchButton = (Button) findViewById(R.id.bt_sheriff_status_search);
        sheriffStatusSearchButton.setOnClickListener(sheriffStatusListener);
    }

    /**
     * Writes the literal "VcVerificationHead", the same text as sourceScreen, under st_coming_from
     * rather than under st_from as most listeners here do.
     */
    OnClickListener sheriffStatusListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "VcVerificationHead");
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this,
                    SheriffStatusActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Stores "Verification" under st_coming_from, the same value bdVerificationListener stores. It
     * writes no st_from, so any st_from left by an earlier screen stays in preferences.
     */
    OnClickListener irFeedbackListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Verification");
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this, It_feedback_webview.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Writes two keys: st_coming_from set to "Show_to_VC" and st_from set to sourceScreen, which
     * is "VcVerificationHead".
     */
    OnClickListener sheriffTaskReportListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Show_to_VC");
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffTaskReport.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Follows the same pattern as the task report listener but opens SheriffTaskList. Its
     * st_coming_from value, "Sheriff_Audit", and its target screen are the only differences
     * between the two.
     */
    OnClickListener sheriffTaskAuditListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Sheriff_Audit");
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffTaskList.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Writes only st_from, so whatever st_coming_from value a previous screen stored remains
     * unchanged for ReCaptureImage_Id.
     */
    OnClickListener recaptureImageListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, ReCaptureImage_Id.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Same st_from-only write as recaptureImageListener, with TaskAllocation as the target.
     */
    OnClickListener taskAllocationListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, TaskAllocation.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * The commit comes before startActivity, so the stored st_from is already on disk when
     * SheriffRosterAttendanceSeldata is created.
     */
    OnClickListener rosterAttendanceListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffRosterAttendanceSeldata.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * The three notice listeners share the keys sheriff_notice_type, Menu and st_from. This one
     * writes "report" and opens Activity_Notice_Sel_Date_, while the other two open
     * Activity_New_Notice.
     */
    OnClickListener noticeReportListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "report");
            editor.putString("Menu", "VC");
            editor.putString("st_from", sourceScreen);
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this, Activity_Notice_Sel_Date_.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Opens the same activity as newNoticeListener. The only difference between them is
     * sheriff_notice_type: "delete" here and "new" there.
     */
    OnClickListener deleteNoticeListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "delete");
            editor.putString("Menu", "VC");
            editor.putString("st_from", sourceScreen);
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this, Activity_New_Notice.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Menu is set to "VC" by all three notice listeners. This one pairs it with
     * sheriff_notice_type "new".
     */
    OnClickListener newNoticeListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sheriff_notice_type", "new");
            editor.putString("Menu", "VC");
            editor.putString("st_from", sourceScreen);
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this, Activity_New_Notice.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Writes only st_from before opening VCSheriffRoster, following the same pattern as the
     * allocation listener below.
     */
    OnClickListener vcSheriffRosterListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, VCSheriffRoster.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * No st_coming_from is written here, so SheriffAllocationSeldata sees whatever value was last
     * stored under that key.
     */
    OnClickListener sheriffAllocationListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffAllocationSeldata.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Overwrites the shared comingFrom field before storing it. The interview and selection
     * listeners open the same SheriffSelectionSelData and differ only in this value, "Interview"
     * or "Selection".
     */
    OnClickListener sheriffInterviewListener = new OnClickListener() {
        public void onClick(View v) {
            comingFrom = "Interview";
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffSelectionSelData.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Because comingFrom is a field, its value after a click is the one set by whichever of the
     * four assigning listeners ran last. It is always reassigned before being written, though.
     */
    OnClickListener sheriffSelectionListener = new OnClickListener() {
        public void onClick(View v) {
            comingFrom = "Selection";
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", comingFrom);
            editor.putString("st_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, SheriffSelectionSelData.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Writes sourceScreen under st_coming_from, not st_from. complaintAssignListener does the same
     * and differs only in its target screen.
     */
    OnClickListener complaintActionListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, ComplaintAction_SelData.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    OnClickListener complaintAssignListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", sourceScreen);
            editor.commit();

            Intent intent = new Intent(HomeVerificationHead.this, ComplaintAssign_SelData.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Uses the key coming_from, without the st_ prefix used elsewhere, so it leaves st_coming_from
     * untouched. The stored value is "Sheriff_Notice_Board".
     */
    OnClickListener refundVerificationListener = new OnClickListener() {
        public void onClick(View v) {
            comingFrom = "Sheriff_Notice_Board";
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("coming_from", comingFrom);
            editor.commit();
            Intent intent;
            intent = new Intent(HomeVerificationHead.this, Refund_Verification_Validate.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Also writes coming_from. Its value "VC_Event_Head" replaces any value
     * refundVerificationListener stored earlier under that key.
     */
    OnClickListener attendanceUploadListener = new OnClickListener() {
        public void onClick(View v) {
            comingFrom = "VC_Event_Head";
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("coming_from", comingFrom);
            editor.commit();
            Intent intent;
            intent = new Intent(HomeVerificationHead.this, Attendance_UploadActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Stores "Verification" under st_coming_from, the same key and value as irFeedbackListener,
     * before opening BDVerifyStep1Refno.
     */
    OnClickListener bdVerificationListener = new OnClickListener() {
        public void onClick(View v) {
            prefs = com.mitanor.utility.AppUtils.getAppPreferences(
                    getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_coming_from", "Verification");
            editor.commit();
            Intent intent = new Intent(HomeVerificationHead.this, BDVerifyStep1Refno.class);
            startActivity(intent);
            AppUtils.closeActivity(HomeVerificationHead.this);
        }
    };

    /**
     * Shared by Back and the Up arrow. It starts NewLookMenu without task-clearing flags and
     * closes this screen. Any exception thrown by either call is caught and ignored.
     */
    private void goBack() {
        final Intent intent;
        try {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        } catch (Exception e) {
        }
    }

    // Apply the collapsed and expanded title text appearances
    private void applyToolbarTextStyles() {
        collapsingToolbar.setCollapsedTitleTextAppearance(
                R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(
                R.style.expandedappbar);
    }

    /**
     * Overrides the default Back behaviour: instead of returning to the previous activity on the
     * stack, it goes through goBack to NewLookMenu.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        // Returns the superclass result after inflating menu_menu, whose menuHome and menuLogout
        // items are handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // intent stays null only on the branches that return early, so the startActivity call
        // after the switch always receives a non-null Intent.
        Intent intent = null;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                goBack();
                return true;
            // Reaches the same NewLookMenu target as goBack, but without its try/catch around the
            // start and close calls.
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                // Any other item, for example one added by a fragment, is left to the superclass
                // and this activity stays open.
                return super.onOptionsItemSelected(item);
        }

        // Shared tail for the Home and Logout items: start the chosen screen, then close this one,
        // matching the exit pattern used throughout this class.
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }
}
