/*
 * Serves as the home menu for the complaint-head role, but first reads the member codes from app
 * preferences and, for several code combinations, forwards to another role's home screen.
 * Otherwise it sets up a collapsing toolbar and gives each menu button a listener. Each listener
 * writes a few routing keys into the shared preferences, starts its target screen and hands this
 * activity to AppUtils.closeActivity. The keys, chiefly "st_from", "st_coming_from",
 * "sheriff_notice_type" and "Menu", tell the next screen where it was opened from and which mode
 * to run in. Back, the up arrow and the Home item lead to NewLookMenu, and Logout leads to
 * LogoutActivity.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.ReCaptureImage.ReCaptureImage_Id;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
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

public class HomeComplaintHead extends AppCompatActivity
{
	/**
	 * Shared app preferences. The field is set in onCreate and fetched again from
	 * AppUtils.getAppPreferences inside most listeners before each write.
	 */
	SharedPreferences prefs;
	/**
	 * One field per menu button. Each is looked up and given its listener in onCreate, so none is
	 * usable before that runs.
	 */
	Button	complaintRegButton,complaintAssignButton,complaintActionButton,bdVerificationButton,irFeedbackButton,recaptureImgButton,sheriffAllocationButton,
			sheriffRosterButton,newNoticeButton,noticeReportButton,deleteNoticeButton,sheriffRosterAttendanceButton,taskAllocationButton,sheriffSelectionButton,
			sheriffInterviewButton,sheriffTaskAuditButton,sheriffTaskReportButton,sheriffStatusSearchButton;
	/**
	 * onCreate sets from to "VcComplaintHead", and many listeners copy it into "st_from".
	 * comingFrom holds whatever value the last listener that sets it stored. memId and subMemId
	 * are the member codes read from preferences that decide the redirect in onCreate.
	 */
	String comingFrom="",from="",memId="",subMemId="";
	/**
	 * Stays null until onCreate looks it up. applyToolbarTextAppearance dereferences it, so that
	 * method can run only after the lookup.
	 */
	private  CollapsingToolbarLayout collapsingToolbar=null;

	/**
	 * Opens the sheriff status screen and tags the visit with "VcComplaintHead" under
	 * "st_coming_from". Unlike most listeners here, it does not write "st_from".
	 */
	View.OnClickListener sheriffStatusListener = new View.OnClickListener() 
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", "VcComplaintHead");
			// commit writes synchronously, so the value is already stored when the next screen
			// starts and reads it.
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffStatusActivity.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * Opens the task report in the "Show_to_VC" mode and passes this screen's origin through
	 * "st_from".
	 */
	View.OnClickListener taskReportListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", "Show_to_VC");
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffTaskReport.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * Task audit reuses the SheriffTaskList screen. The "Sheriff_Audit" value under
	 * "st_coming_from" is what sets this path apart from other ways of reaching that list.
	 */
	View.OnClickListener taskAuditListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", "Sheriff_Audit");
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffTaskList.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * Writes only "st_from". Any "st_coming_from" value an earlier screen left in preferences
	 * stays unchanged.
	 */
	View.OnClickListener taskAllocationListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,TaskAllocation.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * Like task allocation, this passes only "st_from" before opening the roster attendance
	 * selection screen.
	 */
	View.OnClickListener rosterAttendanceListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffRosterAttendanceSeldata.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * The notice report goes to the date selection screen rather than the notice editor. "report"
	 * under "sheriff_notice_type" and "VC" under "Menu" are written for that screen to read.
	 */
	View.OnClickListener noticeReportListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "sheriff_notice_type", "report");
			editor.putString( "Menu", "VC");
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,Activity_Notice_Sel_Date_.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);		
		}
	};
	
	/**
	 * Delete notice and new notice open the same Activity_New_Notice screen. The two listeners
	 * differ only in the "sheriff_notice_type" value: "delete" here and "new" below.
	 */
	View.OnClickListener deleteNoticeListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "sheriff_notice_type", "delete");
			editor.putString( "Menu", "VC");
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,Activity_New_Notice.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);		
		}
	};
	
	View.OnClickListener newNoticeListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "sheriff_notice_type", "new");
			editor.putString( "Menu", "VC");
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,Activity_New_Notice.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);		
		}
	};
	
	/**
	 * Passes only "st_from" before opening the sheriff roster.
	 */
	View.OnClickListener sheriffRosterListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,VCSheriffRoster.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	View.OnClickListener sheriffAllocationListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffAllocationSeldata.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);			
		}
	};
	
	/**
	 * Interview and selection open the same SheriffSelectionSelData screen. The only difference is
	 * the comingFrom value: "Interview" here and "Selection" below.
	 */
	View.OnClickListener interviewListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			// The mode is kept in the field as well as in preferences, so the field holds the last
			// mode chosen on this screen.
			comingFrom="Interview";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", comingFrom);
			editor.putString( "st_from",from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffSelectionSelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);		
		}
	};
	
	View.OnClickListener selectionListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			comingFrom="Selection";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", comingFrom);
			editor.putString( "st_from", from);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,SheriffSelectionSelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);	
		}
	};
	
	/**
	 * Complaint action and complaint assign both write "VcComplaintHead" (the same value as from)
	 * under "st_coming_from". Neither writes "st_from".
	 */
	View.OnClickListener complaintActionListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			comingFrom="VcComplaintHead";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", comingFrom);
			editor.commit();
			Intent intent = new Intent(HomeComplaintHead.this,ComplaintAction_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	
	View.OnClickListener complaintAssignListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			comingFrom="VcComplaintHead";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", comingFrom);
			editor.commit();			
			Intent intent = new Intent(HomeComplaintHead.this,ComplaintAssign_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	
	/**
	 * Writes no preference keys, so registration sees whatever routing values an earlier screen
	 * stored.
	 */
	View.OnClickListener complaintRegListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			Intent intent = new Intent(HomeComplaintHead.this,ComplaintRegistration_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	
	/**
	 * BD verification and IR feedback both mark the visit as "Complaint" under "st_coming_from".
	 * This is a different tag from the "VcComplaintHead" used by the complaint action and assign
	 * listeners.
	 */
	View.OnClickListener bdVerificationListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", "Complaint");
			editor.commit();
			
			Intent intent = new Intent(HomeComplaintHead.this, BDVerifyStep1Refno.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	
	View.OnClickListener irFeedbackListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_coming_from", "Complaint");
			editor.commit();
			
			Intent intent = new Intent(HomeComplaintHead.this, It_feedback_webview.class);//vc_Training_Head
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	
	/**
	 * Recapture passes only "st_from" to the image recapture screen.
	 */
	View.OnClickListener recaptureImgListener = new View.OnClickListener()
	{
		public void onClick(View view) 
		{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "st_from", from);
			editor.commit();
			
			Intent intent = new Intent(HomeComplaintHead.this,ReCaptureImage_Id.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeComplaintHead.this);
		}
	};
	/**
	 * Sets the title styles for the collapsed and expanded toolbar states. onCreate calls it right
	 * after collapsingToolbar is assigned.
	 */
	private void applyToolbarTextAppearance() {
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
	}
	/**
	 * Back starts NewLookMenu instead of returning to the previous activity in the stack. If
	 * starting it throws, the exception is swallowed and the user stays on this screen.
	 */
	@Override
	public void onBackPressed() 
	{		
		try
		{
			Intent intent = new Intent(this,NewLookMenu.class);
			startActivity(intent);
			AppUtils.closeActivity(this);
		}
		catch (Exception e) {}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_head_main);
		
		// The member codes default to "" when absent. In that case none of the branches below
		// match, and this screen's own menu is built.
		prefs = AppUtils.getAppPreferences(getApplicationContext());		
		from="VcComplaintHead";
		memId=prefs.getString("memid", "");
		subMemId=prefs.getString("submemid", "");
		
		// The branches are checked in order, and the first match forwards to another home screen.
		// For example, memId "2" with subMemId "16" opens VCResponsibility, while memId "2" with
		// an unlisted subMemId such as "7" falls through to the complaint-head menu. For these
		// numeric codes, equalsIgnoreCase behaves like equals.
		if(memId.equalsIgnoreCase("2") && subMemId.equalsIgnoreCase("16"))
		{
			Intent intent = new Intent(this,VCResponsibility.class);
    		// NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, so back from
    		// it cannot return to this screen.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("2") && subMemId.equalsIgnoreCase("5"))
		{
			Intent intent = new Intent(this,HomeAdminHead.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("2") && subMemId.equalsIgnoreCase("1"))
		{
			Intent intent = new Intent(this, HomeTrainingHead.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("2") && subMemId.equalsIgnoreCase("23"))
		{
			Intent intent = new Intent(this, HomeSalesAgriHead.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("2") && subMemId.equalsIgnoreCase("4"))
		{
			Intent intent = new Intent(this, HomeVerificationHead.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("4")) 				// for all Syndicate user
		{
			// Syndicate and RC users share HomeRCSyndicateActivity. The "st_coming_from" value
			// ("SYNDICATE" here, "RC" below) tells them apart and is committed before the activity
			// starts.
			Intent intent = new Intent(this, HomeRCSyndicateActivity.class);
    		
    		prefs = AppUtils.getAppPreferences(getApplicationContext()); 
			SharedPreferences.Editor	editor = prefs.edit();
			editor.putString("st_coming_from", "SYNDICATE");	
			editor.commit();
			
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);    		
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("5")) 		// for all RC user
		{
			Intent intent = new Intent(this, HomeRCSyndicateActivity.class);
    		
    		prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor	editor = prefs.edit();
			editor.putString("st_coming_from", "RC");	
			editor.commit();
			
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);    		
    		AppUtils.closeActivity(this);
		}
		else if(memId.equalsIgnoreCase("-1") && subMemId.equalsIgnoreCase("-1"))
		{
			Intent intent = new Intent(this,SheriffResponsibilities.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		startActivity(intent);    		
    		AppUtils.closeActivity(this);
		}
		
		// No branch above returns, so the toolbar and button setup below still runs after a
		// redirect has been started.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		// getSupportActionBar returns the toolbar just installed by setSupportActionBar. The up
		// arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(getResources().getString(R.string.vc_Complaint_Head));
		applyToolbarTextAppearance();
		
		// Each button id must exist in activity_complaint_head_main. findViewById returns null for
		// a missing id, and the setOnClickListener call that follows would then throw.
		recaptureImgButton=(Button) findViewById(R.id.bt_recapture_img);
		recaptureImgButton.setOnClickListener(recaptureImgListener);
		
		irFeedbackButton=(Button) findViewById(R.id.btn_ir_feedback);
		irFeedbackButton.setOnClickListener(irFeedbackListener);
		irFeedbackButton=(Button) findViewById(R.id.btn_ir_feedback);
		irFeedbackButton.setOnClickListener(irFeedbackListener);
		
		complaintRegButton=(Button) findViewById(R.id.bt_Complaint_reg);
		complaintRegButton.setOnClickListener(complaintRegListener);
		complaintAssignButton=(Button) findViewById(R.id.bt_Complaint_assign);
		complaintAssignButton.setOnClickListener(complaintAssignListener);
		complaintActionButton=(Button) findViewById(R.id.bt_Complaint_action);
		complaintActionButton.setOnClickListener(complaintActionListener);
		
		bdVerificationButton=(Button) findViewById(R.id.btn_bd_verification);
		bdVerificationButton.setOnClickListener(bdVerificationListener);
		
		sheriffAllocationButton=(Button) findViewById(R.id.bt_Sheriff_Allocation);
		sheriffAllocationButton.setOnClickListener(sheriffAllocationListener);
		
		sheriffRosterButton=(Button) findViewById(R.id.bt_vc_sheriff_roster);
		sheriffRosterButton.setOnClickListener(sheriffRosterListener);
		
		newNoticeButton=(Button) findViewById(R.id.bt_new_Notice);
		newNoticeButton.setOnClickListener(newNoticeListener);
		
		deleteNoticeButton=(Button) findViewById(R.id.bt_delete_Notice);
		deleteNoticeButton.setOnClickListener(deleteNoticeListener);
		
		noticeReportButton=(Button) findViewById(R.id.bt_notice_report);
		noticeReportButton.setOnClickListener(noticeReportListener);
		
		sheriffRosterAttendanceButton=(Button) findViewById(R.id.bt_sheriff_roster_attendance);
		sheriffRosterAttendanceButton.setOnClickListener(rosterAttendanceListener);
		
		taskAllocationButton=(Button) findViewById(R.id.bt_sheriff_task_allocation);
		taskAllocationButton.setOnClickListener(taskAllocationListener);
		
		sheriffSelectionButton=(Button) findViewById(R.id.bt_Sheriff_Selection);
		sheriffSelectionButton.setOnClickListener(selectionListener);
		sheriffInterviewButton=(Button) findViewById(R.id.bt_Sheriff_Interview);
		sheriffInterviewButton.setOnClickListener(interviewListener);
		
		sheriffTaskAuditButton=(Button) findViewById(R.id.bt_sheriff_task_audit);
		sheriffTaskAuditButton.setOnClickListener(taskAuditListener);
		
		sheriffTaskReportButton=(Button) findViewById(R.id.bt_sheriff_task_report);
		sheriffTaskReportButton.setOnClickListener(taskReportListener);
		
		sheriffStatusSearchButton=(Button) findViewById(R.id.bt_sheriff_status_search);
		sheriffStatusSearchButton.setOnClickListener(sheriffStatusListener);
	}
	
	/**
	 * Inflates menu_menu, whose menuHome and menuLogout items are handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{

			// The up arrow reuses onBackPressed, so both lead to NewLookMenu.
			case android.R.id.home:
					onBackPressed();
					return true;
			
			// Goes to the same destination as back, but without the try/catch around it.
			case R.id.menuHome:
					Intent returnBack = new Intent(this,NewLookMenu.class);
					startActivity(returnBack);
					AppUtils.closeActivity(this);
					return true;

			case R.id.menuLogout:

					Intent intent = new Intent(this, LogoutActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(this);
					return true;
			default:

					return super.onOptionsItemSelected(item);
			
		}
	}
}
