/*
 * Shows the menu of duties for a VC event head and hands off to the screen each button names.
 * onCreate first reads the stored member ids. Other roles are sent to their own home screen in a
 * fresh task. After that, the collapsing toolbar is set up and every button is bound to a listener
 * field. Most listeners write context keys ("st_from", "st_coming_from", "coming_from",
 * "sheriff_notice_type", "Menu") into the app preferences with a synchronous commit, then start
 * the target and close this activity, so the next screen gets its mode from preferences rather
 * than from intent extras. Back, up and the menu items lead to NewLookMenu or to logout.
 */
package com.mitanor.vc_event_head;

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
import com.mitanor.VC.vc_Complaint_Head.ComplaintAction_SelData;
import com.mitanor.VC.vc_Complaint_Head.ComplaintAssign_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.apply_for_sheriff.AboutSheriffEligibility;
import com.mitanor.fieldofficer.Form_Questionnaire_9;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.sheriffDetails.SheriffStatusActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCNotice.Activity_New_Notice;
import com.mitanor.vc_event_head.VCNotice.Activity_Notice_Sel_Date_;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskList;
import com.mitanor.vc_event_head.task_allocation.SheriffTaskReport;
import com.mitanor.vc_event_head.task_allocation.TaskAllocation;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Every navigation path ends by starting another activity and calling AppUtils.closeActivity on
 * this one, so this screen is not left under its targets.
 */
public class VCResponsibility extends AppCompatActivity {

    /**
     * Holds the app preferences store; onCreate assigns it and each listener fetches it again
     * before writing its hand-off keys.
     */
    SharedPreferences 		 preferences;
    /**
     * Each button is looked up and given its listener in onCreate; none is read anywhere else in
     * this class.
     */
    Button complaintAssignButton,complaintActionButton,sheriffTaskAuditButton,sheriffTaskListButton,bdVerificationButton,videoAffidavitApprovalButton,editProfileApprovalButton,sheriffSelectionButton,sheriffInterviewButton;
    Button sheriffAllocationButton,vcSheriffRosterButton,newNoticeButton,deleteNoticeButton,noticeReportButton ,sheriffRosterAttendanceButton;
    Button sheriffTaskAllocationButton,vcEventHeadButton,noticeHtmlPageButton,sheriffTaskReportButton,sheriffStatusSearchButton,fieldOfficerButton;
    Button vcListButton,aboutSheriffInterviewButton;


    /**
     * Scratch value that some listeners overwrite just before writing it to preferences, so it
     * only carries the latest click's mode.
     */
    String          comingFrom = "";
    /**
     * Set to "VcEventHead" in onCreate and written by many listeners as "st_from", so targets can
     * tell they were opened from this menu.
     */
    String          stFrom = "";
    /**
     * Both ids come from preferences keys "memid" and "submemid" and default to "" when absent.
     */
    String          memberId = "" ;
    String          subMemberId = "";
    /**
     * Null until onCreate finds the view; applyTitleAppearance relies on it being set first.
     */
    private CollapsingToolbarLayout collapsingToolbar = null;


    /**
     * Shared by the back key and the up arrow. Exceptions thrown while starting NewLookMenu or
     * closing this screen are caught and ignored, so in that case the user stays on this screen.
     */
    private void openHomeMenu() {
        try{
            Intent intent = null;
            intent = new Intent(VCResponsibility.this,NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }catch(Exception e){}
    }

    /**
     * Replaces the default back behaviour, so back always leads to the home menu rather than to
     * whatever activity was below.
     */
    @Override
    public void onBackPressed() {

        openHomeMenu();
    }

    /**
     * Redirects users whose stored ids belong to another role, then builds the toolbar and binds
     * every button. The redirect branches do not return, so the setup below still runs on this
     * instance after the redirect is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_responsibilities_main_activity);

        // Assigned before the ids are read, because every branch below depends on them.
        preferences         = AppUtils.getAppPreferences(getApplicationContext());

        Intent intent = null;

        // Fixed tag that listeners pass on as "st_from" (and "st_coming_from" for complaints), so
        // it must be set before any click can happen.
        stFrom   = "VcEventHead";
        // When no ids are stored both stay "", no redirect branch matches, and the user remains on
        // this menu.
        memberId    = preferences.getString("memid", "");
        subMemberId = preferences.getString("submemid", "");

        // Members of other roles are sent to their own home screen
        if(memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("3")){

            // Worked case: memid "2" with submemid "3" opens HomeComplaintHead; submemid "5", "1"
            // and "23" pick admin, training and sales-agri homes, and any other submemid with
            // memid "2" stays here.
            intent = new Intent(this,HomeComplaintHead.class);

            // NEW_TASK with CLEAR_TASK empties the current task, so the target role's home becomes
            // its root and back cannot return to this menu.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }

        else if(memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("5")){

            intent = new Intent(this,HomeAdminHead.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }
        else if(memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("1")){

            intent = new Intent(this,HomeTrainingHead.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }
        else if(memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("23")){

            intent = new Intent(this,HomeSalesAgriHead.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }
        else if(memberId.equalsIgnoreCase("4")){

            // memid "4" is matched without looking at submemid; it shares HomeRCSyndicateActivity
            // with memid "5" and differs only in the "st_coming_from" value.
            intent = new Intent(this,HomeRCSyndicateActivity.class);
            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // Written with commit, which is synchronous, so the value is stored before the
            // syndicate screen starts and reads it.
            editor.putString("st_coming_from", "SYNDICATE");
            editor.commit();

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }
        else if(memberId.equalsIgnoreCase("5")){

            // memid "5" reaches the same home as "4" but marks itself as "RC" in preferences.
            intent = new Intent(this,HomeRCSyndicateActivity.class);
            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", "RC");
            editor.commit();

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }
        else if(memberId.equalsIgnoreCase("-1") && subMemberId.equalsIgnoreCase("-1")){

            // The pair "-1"/"-1" is checked last; because each condition names exact ids, branch
            // order only matters for memid "2", whose checks also need a matching submemid.
            intent = new Intent(this,SheriffResponsibilities.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);

            AppUtils.closeActivity(this);

        }

        /***** action bar *****/

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called below, or that call returns null.
        setSupportActionBar(toolbar);

        // Shows the up arrow; taps on it reach onOptionsItemSelected as android.R.id.home and open
        // the home menu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // The title is set on the collapsing layout instead of the action bar, since that layout
        // draws the title in both expanded and collapsed states.
        collapsingToolbar.setTitle(getResources().getString(R.string.vc_response_title));

        // Must follow the findViewById above, because applyTitleAppearance dereferences
        // collapsingToolbar.
        applyTitleAppearance();

        // Listener fields are initialised when the instance is constructed, before onCreate runs,
        // so each one is non-null when passed to setOnClickListener here.
        bdVerificationButton			= (Button) findViewById(R.id.btn_bd_verification1);
        bdVerificationButton.setOnClickListener(bdVerificationListener);

        complaintAssignButton			= (Button) findViewById(R.id.bt_Complaint_assign);
        complaintAssignButton.setOnClickListener(complaintAssignListener);

        complaintActionButton			= (Button) findViewById(R.id.bt_Complaint_action);
        complaintActionButton.setOnClickListener(complaintActionListener);

        sheriffTaskAuditButton			= (Button) findViewById(R.id.bt_sheriff_task_audit);
        sheriffTaskAuditButton.setOnClickListener(sheriffTaskAuditListener);

        sheriffTaskListButton			= (Button) findViewById(R.id.bt_sheriff_task_list);
        sheriffTaskListButton.setOnClickListener(sheriffTaskListListener);

        editProfileApprovalButton		= (Button) findViewById(R.id.bt_edit_profile_approval);
        editProfileApprovalButton.setOnClickListener(editProfileApprovalListener);

        videoAffidavitApprovalButton		= (Button) findViewById(R.id.bt_video_affidavit_approval);
        videoAffidavitApprovalButton.setOnClickListener(videoAffidavitApprovalListener);

        sheriffSelectionButton			= (Button) findViewById(R.id.bt_Sheriff_Selection);
        sheriffSelectionButton.setOnClickListener(sheriffSelectionListener);

        sheriffInterviewButton			= (Button) findViewById(R.id.bt_Sheriff_Interview);
        sheriffInterviewButton.setOnClickListener(sheriffInterviewListener);

        vcListButton			= (Button) findViewById(R.id.bt_vc_list);
        vcListButton.setOnClickListener(vcListListener);

        aboutSheriffInterviewButton			= (Button) findViewById(R.id.bt_about_sheriff_interview);
        aboutSheriffInterviewButton.setOnClickListener(aboutSheriffInterviewListener);

        sheriffAllocationButton			= (Button) findViewById(R.id.bt_Sheriff_Allocation);
        sheriffAllocationButton.setOnClickListener(sheriffAllocationListener);

        vcSheriffRosterButton			= (Button) findViewById(R.id.bt_vc_sheriff_roster);
        vcSheriffRosterButton.setOnClickListener(vcSheriffRosterListener);

        newNoticeButton				= (Button) findViewById(R.id.bt_new_Notice);
        newNoticeButton.setOnClickListener(newNoticeListener);

        deleteNoticeButton			= (Button) findViewById(R.id.bt_delete_Notice);
        deleteNoticeButton.setOnClickListener(deleteNoticeListener);

        noticeReportButton			= (Button) findViewById(R.id.bt_notice_report);
        noticeReportButton.setOnClickListener(noticeReportListener);

        sheriffRosterAttendanceButton			= (Button) findViewById(R.id.bt_sheriff_roster_attendance);
        sheriffRosterAttendanceButton.setOnClickListener(sheriffRosterAttendanceListener);

        sheriffTaskAllocationButton			= (Button) findViewById(R.id.bt_sheriff_task_allocation);
        sheriffTaskAllocationButton.setOnClickListener(taskAllocationListener);

        vcEventHeadButton			= (Button) findViewById(R.id.bt_vc_event_head);
        vcEventHeadButton.setOnClickListener(vcEventHeadListener);

        noticeHtmlPageButton			= (Button) findViewById(R.id.bt_notice_html_page);
        noticeHtmlPageButton.setOnClickListener(noticeHtmlPageListener);

        sheriffTaskReportButton			= (Button) findViewById(R.id.bt_sheriff_task_report);
        sheriffTaskReportButton.setOnClickListener(sheriffTaskReportListener);

        sheriffStatusSearchButton			= (Button) findViewById(R.id.bt_sheriff_status_search);
        sheriffStatusSearchButton.setOnClickListener(sheriffStatusListener);

        fieldOfficerButton			= (Button) findViewById(R.id.bt_field_officer);
        fieldOfficerButton.setOnClickListener(fieldOfficerListener);

    }

    /**
     * Applies separate text styles to the collapsed and the expanded title.
     */
    private void applyTitleAppearance() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * Inflates the shared menu that supplies the back, logout and home items handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Each handled item starts its target, closes this screen and returns true so the framework
     * does no further handling; unknown ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = null;

        switch (item.getItemId()) {

            // Does the same as menuHome and openHomeMenu, but without the try/catch.
            case R.id.action_back:
                intent = new Intent(VCResponsibility.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(VCResponsibility.this);
                return true;

            // Leaves through LogoutActivity and closes this menu.
            case R.id.menuLogout:
                intent = new Intent(VCResponsibility.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(VCResponsibility.this);
                return true;

            case R.id.menuHome:
                intent = new Intent(VCResponsibility.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(VCResponsibility.this);
                return true;

            // Up-arrow taps take the same path as the back key.
            case android.R.id.home:
                openHomeMenu();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the user to BDVerifyStep1Refno with "st_coming_from" set to "Event", a value used only
     * by this listener.
     */
    OnClickListener bdVerificationListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from","Event");
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, BDVerifyStep1Refno.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens the complaint action screen with "st_coming_from" set to stFrom ("VcEventHead").
     */
    OnClickListener complaintActionListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, ComplaintAction_SelData.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Mirrors the complaint action listener but opens the assignment screen; both write the same
     * key and value.
     */
    OnClickListener complaintAssignListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, ComplaintAssign_SelData.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens AboutSheriffEligibility in notice-board mode. It shares the target with
     * vcEventHeadListener, and only the "coming_from" value tells the two apart.
     */
    OnClickListener noticeHtmlPageListener = new OnClickListener() {

        public void onClick(View v) {

            // Uses the key "coming_from", not "st_coming_from"; the two keys are stored
            // separately.
            comingFrom = "Sheriff_Notice_Board";

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("coming_from", comingFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, AboutSheriffEligibility.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Same target and key as the notice-page listener, but writes "VC_Event_Head" as the mode.
     */
    OnClickListener vcEventHeadListener = new OnClickListener() {

        public void onClick(View v) {

            comingFrom = "VC_Event_Head";

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("coming_from", comingFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, AboutSheriffEligibility.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Opens SheriffTaskReport after storing "Show_to_VC" under "st_coming_from".
     */
    OnClickListener sheriffTaskReportListener = new OnClickListener() {

        @Override
        public void onClick(View v) {


            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", "Show_to_VC");
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffTaskReport.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Writes no preference keys before opening Form_Questionnaire_9, so any values already stored
     * under the shared keys stay in place.
     */
    OnClickListener fieldOfficerListener = new OnClickListener() {

        public void onClick(View v) {

            Intent intent = new Intent(VCResponsibility.this, Form_Questionnaire_9.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens SheriffTaskList in audit mode. sheriffTaskListListener opens the same class, and the
     * two differ only in the "st_coming_from" value.
     */
    OnClickListener sheriffTaskAuditListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // Both keys are written in one commit, so the target never sees one updated without
            // the other.
            editor.putString("st_coming_from", "Sheriff_Audit");
            editor.putString("st_from", stFrom);
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffTaskList.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Same target as the audit listener, with "st_coming_from" set to "Sheriff_Task_List" for
     * plain list mode.
     */
    OnClickListener sheriffTaskListListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", "Sheriff_Task_List");
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffTaskList.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

         }
    };

    /**
     * Only "st_from" is written here, so any earlier "st_coming_from" value is left unchanged for
     * TaskAllocation.
     */
    OnClickListener taskAllocationListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, TaskAllocation.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Stores "st_from" and opens the roster attendance selection screen.
     */
    OnClickListener sheriffRosterAttendanceListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffRosterAttendanceSeldata.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens the notice date selection screen in report mode: "sheriff_notice_type" is "report",
     * and "Menu" is "VC".
     */
    OnClickListener noticeReportListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // The three notice listeners write the same three keys and differ only in this type
            // value ("report", "delete" or "new").
            editor.putString("sheriff_notice_type","report");
            editor.putString("Menu","VC");
            editor.putString("st_from",stFrom);
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, Activity_Notice_Sel_Date_.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Opens Activity_New_Notice in delete mode; the same class serves new notices, told apart by
     * "sheriff_notice_type".
     */
    OnClickListener deleteNoticeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            //Delete Notice and New Notice are combined into one class Activity_New_Notice

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // Example: this click stores "delete", so the shared notice screen gets its mode from
            // this key.
            editor.putString("sheriff_notice_type","delete");
            editor.putString("Menu","VC");
            editor.putString("st_from",stFrom);
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, Activity_New_Notice.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens Activity_New_Notice in new-notice mode, with the same "Menu" and "st_from" values as
     * the delete path.
     */
    OnClickListener newNoticeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            //New Notice and DeleteNotice are combined into one class Activity_New_Notice

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sheriff_notice_type", "new");
            editor.putString("Menu", "VC");
            editor.putString("st_from", stFrom);
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, Activity_New_Notice.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Stores "st_from" and opens VCSheriffRoster.
     */
    OnClickListener vcSheriffRosterListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, VCSheriffRoster.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens AboutSheriffInterview directly, with no preference writes.
     */
    OnClickListener aboutSheriffInterviewListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(VCResponsibility.this, AboutSheriffInterview.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens VCList directly; like the other listeners that write nothing, it leaves earlier stored
     * keys unchanged.
     */
    OnClickListener vcListListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(VCResponsibility.this, VCList.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Stores "st_from" before opening the sheriff allocation selection screen.
     */
    OnClickListener sheriffAllocationListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffAllocationSeldata.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens SheriffSelectionSelData in interview mode; sheriffSelectionListener uses the same
     * class with a different mode value.
     */
    OnClickListener sheriffInterviewListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The field is set here and written at once, so its old value from other clicks does
            // not matter.
            comingFrom = "Interview";

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", comingFrom );
            editor.putString("st_from", stFrom );
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffSelectionSelData.class);
            startActivity(intent);

            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Same target and keys as the interview listener, but stores "Selection" so the shared screen
     * runs its selection flow.
     */
    OnClickListener sheriffSelectionListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            comingFrom = "Selection";

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("st_coming_from", comingFrom );
            editor.putString("st_from", stFrom );
           editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffSelectionSelData.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };

    /**
     * Opens the video affidavit approval list without writing any keys.
     */
    OnClickListener videoAffidavitApprovalListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(VCResponsibility.this, VideoAffidavitApprovalList.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };

    /**
     * Opens the edit-profile approval selection screen without writing any keys.
     */
    OnClickListener editProfileApprovalListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(VCResponsibility.this, EditProfileApprovalSelData.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);

        }
    };


    /**
     * Opens SheriffStatusActivity after tagging the origin under "st_coming_from".
     */
    OnClickListener sheriffStatusListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            // This literal is the same text onCreate assigns to stFrom, written here directly
            // instead of through the field.
            editor.putString("st_coming_from", "VcEventHead");
            editor.commit();

            Intent intent = new Intent(VCResponsibility.this, SheriffStatusActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(VCResponsibility.this);
        }
    };
}
