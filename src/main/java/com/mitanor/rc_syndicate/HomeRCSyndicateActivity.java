/*
 * Acts as the menu screen for RC and syndicate users. onCreate reads the member ids and the
 * "st_coming_from" value from the app preferences and first sends certain member-id pairs to their
 * own home screens. It then sets up a collapsing toolbar and wires seventeen buttons to listener
 * fields. Each listener stores "sheriff_notice_type" and "Menu" in the same preferences, plus
 * "st_from" for two of them, then opens its target screen and calls AppUtils.closeActivity. No
 * Intent here carries extras, so these values travel only through the preferences. Four approval
 * and franchise-opening buttons are hidden for the "rc" admin level or member id "5", and the back
 * key, up arrow and options menu lead to NewLookMenu or LogoutActivity.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.VC.vc_admin_head.Sale_Projection_selData;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCNotice.Activity_New_Notice;
import com.mitanor.vc_event_head.VCNotice.Activity_Notice_Sel_Date_;
import com.mitanor.vc_event_head.VCResponsibility;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class HomeRCSyndicateActivity extends AppCompatActivity {
	
	/**
	 * Shared app preferences, loaded in onCreate and fetched again in every listener right before
	 * editing, so a click never depends on the value onCreate stored.
	 */
	SharedPreferences prefs;
	
	
	/**
	 * Seventeen menu buttons, each bound in onCreate to the listener field of the matching name.
	 * Four of them (credit approval, its report, franchise opening and its report) can be hidden
	 * by the admin-level check at the end of onCreate.
	 */
	Button bt_new_Notice, bt_delete_Notice, bt_notice_report, bt_work_allotment,bt_work_log, bt_credit_pendency_report , 
	bt_self_training_report,bt_franch_opening_app , bt_franch_opening_app_report,bt_sale_projection ,	bt_stock_verification,
	bt_attendance_report,bt_refund_addressal,bt_credit_approval,bt_credit_approval_report,bt_franch_audit,bt_franch_audit_report;
	

	/**
	 * st_from is fixed to "RCSyndicate" in onCreate and forwarded only by the work-log and
	 * work-allotment listeners. memberId and subMemberId hold the "memid" and "submemid"
	 * preferences for the redirect check, and are "" when a key is absent.
	 */
	String st_from ="", memberId = "",subMemberId = "";
	/**
	 * Stays null until onCreate looks up the view, so applyToolbarTextAppearance must not run
	 * before that lookup.
	 */
	private CollapsingToolbarLayout collapsingToolbar = null;
	
	/**
	 * Holds the "st_coming_from" preference. "RC" or "SYNDICATE", compared ignoring case, picks
	 * the toolbar title, and any other value leaves the title unset by this code.
	 */
	String comingFrom = "";
	
	@Override
	public void onBackPressed() {
		// super is not called, so the default back handling does not run and Back always leads to
		// NewLookMenu through the shared helper.
		navigateToNewLookMenu();
	}
	
	private void navigateToNewLookMenu() {
		// Any exception from building or starting the intent is swallowed. If startActivity
		// throws, closeActivity is never reached and the user stays on this screen with no
		// message.
		try {
			Intent i = new Intent(this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(this);
			return;
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Needs collapsingToolbar to be assigned already. onCreate calls it right after the
	 * findViewById lookup, and calling it earlier would throw a NullPointerException.
	 */
	private void applyToolbarTextAppearance() {
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rc_syndicate);
		
		// Must come first in onCreate because the redirect, the title choice and the admin-level
		// check all read from prefs.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		st_from = "RCSyndicate";
		comingFrom = prefs.getString("st_coming_from", "");
		
		
		// Redirect VC members to their own home screen
		 memberId = prefs.getString("memid", "");
			 subMemberId = prefs.getString("submemid", "");
	
			
	        // Only member id "2" is redirected, and only for sub-member ids 16, 3, 5, 1, 23 and 4,
	        // each pair opening a different home screen. A missing key yields "", which matches
	        // none of them, so such users stay on this menu.
	        if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("16")) {
			
				Intent i = new Intent(HomeRCSyndicateActivity.this, VCResponsibility.class);
	    		// NEW_TASK together with CLEAR_TASK clears the existing task so the target becomes
	    		// its root, and Back from there cannot return to this screen.
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		// None of the redirect branches returns after this call. The toolbar setup and
	    		// button wiring below still run during this onCreate for a redirected user.
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
						
			}
			
	         else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("3")) {
	        	
				Intent i = new Intent(HomeRCSyndicateActivity.this, HomeComplaintHead.class);
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
				
				
			}
	         else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("5")) {
	        	
				Intent i = new Intent(HomeRCSyndicateActivity.this, HomeAdminHead.class);
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
						
	            
			}
	         else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("1")) {
	        	
				Intent i = new Intent(HomeRCSyndicateActivity.this, HomeTrainingHead.class);
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
						
			}
	        
	        else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("23")) {
	        	
				Intent i = new Intent(HomeRCSyndicateActivity.this, HomeSalesAgriHead.class);
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
						
			}
	        else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("4")) {
	        	
				// This is the last redirect case. For example, member id "2" with sub-member id
				// "7" falls through all six checks and gets this menu.
				Intent i = new Intent(HomeRCSyndicateActivity.this, HomeVerificationHead.class);
	    		i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(i);
	    		AppUtils.closeActivity(HomeRCSyndicateActivity.this);
						
			}
	        
        
		//Toolbar,Buttom,Collapsing Start
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Making the toolbar the action bar is what routes the up arrow (android.R.id.home) and
		// the options menu items to onOptionsItemSelected.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// "rc" or "Syndicate" match as well, because case is ignored. An empty comingFrom, from a
		// missing preference, sets no title here.
		if(comingFrom.equalsIgnoreCase("RC")){
			collapsingToolbar.setTitle(getResources().getString(R.string.rc_title));
		}else if(comingFrom.equalsIgnoreCase("SYNDICATE")){
			collapsingToolbar.setTitle(getResources().getString(R.string.syndicate_title));
		}
		applyToolbarTextAppearance();
		
		//Toolbar,Buttom,Collapsing End

		bt_new_Notice = (Button) findViewById(R.id.bt_new_Notice_rc_syn);
		// The listener fields are initialised with the instance, before onCreate runs. They only
		// read prefs and st_from when clicked, by which time onCreate has set st_from.
		bt_new_Notice.setOnClickListener(newNoticeListener);

		bt_delete_Notice = (Button) findViewById(R.id.bt_delete_Notice_rc_syn);
		bt_delete_Notice.setOnClickListener(deleteNoticeListener);

		bt_notice_report = (Button) findViewById(R.id.bt_notice_report_rc_syn);
		bt_notice_report.setOnClickListener(noticeReportListener);

		bt_work_log = (Button) findViewById(R.id.bt_work_log_rc_syn);
		bt_work_log.setOnClickListener(workLogListener);

		bt_work_allotment = (Button) findViewById(R.id.bt_work_allotment_rc_syn);
		bt_work_allotment.setOnClickListener(workAllotmentListener);

		bt_credit_pendency_report = (Button) findViewById(R.id.bt_credit_pendency_report_rc_syn);
		bt_credit_pendency_report.setOnClickListener(creditPendencyReportListener);

		bt_self_training_report = (Button) findViewById(R.id.bt_self_training_report_rc_syn);
		bt_self_training_report.setOnClickListener(selfTrainingReportListener);

		
		// Row kept so it can be hidden together with its button
		TableRow tRow_bt_franch_opening_app = null;
		tRow_bt_franch_opening_app = (TableRow) findViewById(R.id.trow_bt_franch_opening_app_rc_syn);
		
        bt_franch_opening_app = (Button) findViewById(R.id.bt_franch_opening_app_rc_syn);
        bt_franch_opening_app.setOnClickListener(franchOpeningAppListener);
        
        // Row kept so it can be hidden together with its button
		TableRow tRow_bt_franch_opening_app_report = null;
		tRow_bt_franch_opening_app_report = (TableRow) findViewById(R.id.trow_bt_franch_opening_app_report_rc_syn);
        
        bt_franch_opening_app_report = (Button) findViewById(R.id.bt_franch_opening_app_report_rc_syn);
        bt_franch_opening_app_report.setOnClickListener(franchOpeningAppReportListener);
		
        bt_sale_projection = (Button) findViewById(R.id.bt_sale_projection_rc_syn);
        bt_sale_projection.setOnClickListener(saleProjectionListener);
        
        bt_stock_verification = (Button) findViewById(R.id.bt_stock_verification_rc_syn);
        bt_stock_verification.setOnClickListener(stockVerificationListener);
        
        bt_attendance_report = (Button) findViewById(R.id.bt_attendance_report_rc_syn);
        bt_attendance_report.setOnClickListener(attendanceReportListener);
        
        bt_refund_addressal = (Button) findViewById(R.id.bt_refund_addressal_rc_syn);
        bt_refund_addressal.setOnClickListener(refundAddressalListener);
        
         // Row kept so it can be hidden together with its button
        TableRow tRow_bt_credit_approval = null;
        tRow_bt_credit_approval = (TableRow) findViewById(R.id.trow_bt_credit_approval_rc_syn);
        
        bt_credit_approval = (Button) findViewById(R.id.bt_credit_approval_rc_syn);
        bt_credit_approval.setOnClickListener(creditApprovalListener);
        
        // The credit approval report follows the same row-and-button pairing as the entries above,
        // so both can be set to GONE together.
        TableRow tRow_bt_credit_approval_report = null;
        tRow_bt_credit_approval_report = (TableRow) findViewById(R.id.trow_bt_credit_approval_report_rc_syn);
        
        bt_credit_approval_report = (Button) findViewById(R.id.bt_credit_approval_report_rc_syn);
        bt_credit_approval_report.setOnClickListener(creditApprovalReportListener);
        
        bt_franch_audit = (Button) findViewById(R.id.bt_franch_audit_rc_syn);
        bt_franch_audit.setOnClickListener(franchAuditListener);
        
        bt_franch_audit_report = (Button) findViewById(R.id.bt_franch_audit_report_rc_syn);
        bt_franch_audit_report.setOnClickListener(franchAuditReportListener);
        
        // adminlevel START
        String adminLevel = prefs.getString("adminlevel", "");
        // Makes sure adminLevel is non-null before equalsIgnoreCase is called on it.
        if (adminLevel == null || adminLevel.equals("")) {
        	adminLevel = "";
        }
        // memid is read again from the same key with the same default as memberId, so the two hold
        // equal values.
        String memid = prefs.getString("memid", "");
        // adminlevel END
        
        if (adminLevel.equalsIgnoreCase("rc") || memid.equals("5")) {
			//RC Syndicate
				bt_credit_approval.setVisibility(View.GONE);
				// Reached when adminLevel equals "rc" ignoring case, or memid is exactly "5". For
				// these users both the button and its row become GONE, so the hidden entries take
				// no space. Every other button stays visible.
				tRow_bt_credit_approval.setVisibility(View.GONE);

				bt_credit_approval_report.setVisibility(View.GONE);
				tRow_bt_credit_approval_report.setVisibility(View.GONE);

				bt_franch_opening_app.setVisibility(View.GONE);
				tRow_bt_franch_opening_app.setVisibility(View.GONE);

				bt_franch_opening_app_report.setVisibility(View.GONE);
				tRow_bt_franch_opening_app_report.setVisibility(View.GONE);
		}
	}
	
	
	//Button Event Start
	View.OnClickListener newNoticeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The three notice buttons all write "Menu" as "RC" and differ only in
			// sheriff_notice_type. "new" and "delete" open Activity_New_Notice, and "report" opens
			// Activity_Notice_Sel_Date_.
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			// commit writes synchronously and returns only after the values are persisted, so they
			// are stored before startActivity runs.
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, Activity_New_Notice.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};

	View.OnClickListener deleteNoticeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			// This value is the only difference from newNoticeListener, which opens the same
			// screen.
			ed.putString("sheriff_notice_type", "delete");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, Activity_New_Notice.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};

	View.OnClickListener noticeReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "report");
			ed.putString("Menu", "RC");
			ed.commit();
			// The report variant opens the date selection screen instead of the notice screen.
			Intent i = new Intent(HomeRCSyndicateActivity.this, Activity_Notice_Sel_Date_.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener workLogListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			// Unlike the other listeners, this one and workAllotmentListener also store st_from,
			// which holds "RCSyndicate" once onCreate has run.
			ed.putString("st_from", st_from);
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, Synd_WorkLogStatus1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener workAllotmentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.putString("st_from", st_from);
			ed.commit();
			// Same preference writes as the work-log button, with Synd_WorkAllot1 as the target.
			Intent i = new Intent(HomeRCSyndicateActivity.this, Synd_WorkAllot1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener creditPendencyReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			// From here on, every listener writes the same "new" and "RC" pair with no st_from,
			// and differs only in the target class.
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, CreditPendencyReport.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener selfTrainingReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, RC_Self_Training_Report1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener franchOpeningAppListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			// This button and the next one are hidden for the "rc" admin level or memid "5", so
			// only other users reach these two screens from here.
			Intent i = new Intent(HomeRCSyndicateActivity.this, FOApproveActivity.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener franchOpeningAppReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, FranchApp_Synd_SelDate.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener saleProjectionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			
			// Opens a screen from the VC admin head package, reached from here with the same
			// preference values as the other report buttons.
			Intent i = new Intent(HomeRCSyndicateActivity.this, Sale_Projection_selData.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener stockVerificationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, StockVerification1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener attendanceReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, RC_Attendance_Report.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener refundAddressalListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, RC_Refund_Addressal_Report.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener creditApprovalListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			// Reachable only when the admin-level check left this button visible.
			Intent i = new Intent(HomeRCSyndicateActivity.this, OnLetterCreditApproReject.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener creditApprovalReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			// Same visibility rule as the credit approval button above.
			Intent i = new Intent(HomeRCSyndicateActivity.this, OnLetter_Synd_SelDate.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener franchAuditListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			Intent i = new Intent(HomeRCSyndicateActivity.this, FranchAudit1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	
	View.OnClickListener franchAuditReportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("sheriff_notice_type", "new");
			ed.putString("Menu", "RC");
			ed.commit();
			// The last button; like the others, it closes this screen after starting its target.
			Intent i = new Intent(HomeRCSyndicateActivity.this, FranchAuditReport1.class);
			startActivity(i);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
		}
	};
	//Button Event End
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_menu, menu);
		// The menu_menu resource supplies the action_back, menuHome and menuLogout items handled
		// in onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays null for the up arrow and for unknown items, and the check below relies on that.
		Intent intent = null;

		switch (item.getItemId()) {
		// The up arrow goes through navigateToNewLookMenu and returns on its own, so it gets the
		// helper's exception catching.
		case android.R.id.home:
			navigateToNewLookMenu();
			return true;
		// action_back and menuHome both open NewLookMenu directly, without the helper's try-catch.
		case R.id.action_back:
			intent = new Intent(HomeRCSyndicateActivity.this, NewLookMenu.class);
			break;
		case R.id.menuHome:
			intent = new Intent(HomeRCSyndicateActivity.this, NewLookMenu.class);
			break;
		// Logout opens LogoutActivity. Like the other items, it then closes this screen in the
		// shared block below.
		case R.id.menuLogout:
			intent = new Intent(HomeRCSyndicateActivity.this, LogoutActivity.class);
			break;
		default:
			break;
		}
		// Only the three matched items start an activity and close this screen. Any other id is
		// passed on to super unchanged.
		if (intent != null) {
			startActivity(intent);
			AppUtils.closeActivity(HomeRCSyndicateActivity.this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
