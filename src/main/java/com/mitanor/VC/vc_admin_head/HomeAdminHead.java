/*
 * Serves as a home menu of buttons that each open another screen of the app, after first routing
 * users of other roles away to their own home screens. onCreate reads the stored "memid" and
 * "submemid" values from the app preferences, starts a different home activity in a fresh task for
 * several known pairs, and then wires every button to its listener. Most listeners write hand-off
 * values such as "st_coming_from", "st_from", "sheriff_notice_type" and "Menu" into the shared
 * preferences, commit them, and only then start the target screen. The others start their target
 * with no preference writes. Back, the toolbar's up arrow and the options menu lead to the main
 * menu or to logout.
 */
package com.mitanor.VC.vc_admin_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.mitanor.VC.vc_Complaint_Head.ComplaintRegistration_SelData;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Training_Head.It_feedback_webview;
import com.mitanor.VC.vc_Verification_Head.BDVerifyStep1Refno;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.rc_syndicate.Synd_WorkAllot1;
import com.mitanor.rc_syndicate.Synd_WorkLogStatus1;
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

public class HomeAdminHead extends AppCompatActivity {

	/**
	 * Each button field is bound in onCreate by findViewById and given its listener there; none is
	 * read before that.
	 */
	Button newNoticeButton;
	Button recaptureImageButton;
	Button bdVerificationButton;
	Button complaintRegButton;
	Button workAllotmentRcSynButton, workLogRcSynButton;
	Button noticeReportButton;
	Button deleteNoticeButton;
	Button sheriffRosterAttendanceButton;
	Button sheriffTaskAllocationButton;
	Button sheriffStatusSearchButton;
	Button irFeedbackButton;
	Button saleFormDispatchReportButton;
	Button rejectionReportButton;
	Button fileMgmtButton;
	Button cFormReportButton;
	Button saleTaxAmendmentButton;
	Button builtyEntryFormButton;
	Button warehousePicUploadEntryFormButton;
	Button agriProductRegisterFormButton;
	Button cashRecordFormButton;
	Button creditReportButton;
	Button saleProjectionButton;
	Button stockVerifyButton;
	Button vcSheriffRosterButton;
	Button sheriffAllocationButton;
	Button sheriffSelectionButton;
	Button sheriffInterviewButton;
	Button complaintAssignButton;
	Button complaintActionButton;
	Button sheriffTaskAuditButton;
	Button sheriffTaskReportButton;
	/**
	 * Shared preferences handle, reassigned from AppUtils.getAppPreferences in onCreate and again
	 * inside most listeners before editing.
	 */
	SharedPreferences prefs;
	/**
	 * Stays null until onCreate looks it up, so applyTitleStyles must not run before that
	 * assignment.
	 */
	private CollapsingToolbarLayout collapsingToolbar = null;
	/**
	 * Written only by the interview and selection listeners, just before being stored as
	 * "st_coming_from".
	 */
	String selectionType = "";
	/**
	 * Set to "VcAdminHead" in onCreate; listeners copy it into "st_from" or "st_coming_from" so
	 * the next screen can tell where it was opened from.
	 */
	String sourceScreen = "";
	/**
	 * Both ids are read from preferences in onCreate, default to the empty string, and drive the
	 * role redirect there.
	 */
	String memberId = "";
	String subMemberId = "";
	
	/**
	 * Ends this activity with finish(), so it leaves the back stack once the next screen is
	 * started.
	 */
	private void closeScreen() {
		finish();
	}
	
	/**
	 * Starts the main menu and then finishes this screen. Any exception is swallowed; if
	 * startActivity throws, closeScreen is skipped and the user stays here.
	 */
	private void goToMenu() {
		try {
			Intent intent = new Intent(this, NewLookMenu.class);
			startActivity(intent);
			closeScreen();
		}
		catch (Exception error) {
			
		}
	}
	
	/**
	 * Applies the collapsed and expanded title styles from the app's style resources. It
	 * dereferences collapsingToolbar, so it is only safe after onCreate has looked that view up.
	 */
	private void applyTitleStyles() {
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
	}
	
	/**
	 * Back is overridden to open the main menu and finish this screen, instead of simply popping
	 * back to whatever activity lay below.
	 */
	@Override
	public void onBackPressed() {
		goToMenu();
	}
	
	/**
	 * Writes the literal "VcAdminHead" as "st_coming_from", which equals sourceScreen, then opens
	 * the sheriff status screen. commit() writes synchronously, so the value is stored before the
	 * next activity can read it.
	 */
	OnClickListener sheriffStatusListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor editor = prefs.edit();
			editor.putString("st_coming_from","VcAdminHead");
			editor.commit();
			Intent sheri = new Intent(HomeAdminHead.this, SheriffStatusActivity.class);
			startActivity(sheri);
			AppUtils.closeActivity(HomeAdminHead.this);
			
		}
	};

	/**
	 * Task report and task audit store different "st_coming_from" markers ("Show_to_VC" versus
	 * "Sheriff_Audit") together with the same "st_from", and open different sheriff task screens.
	 */
	OnClickListener sheriffTaskReportListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor editor = prefs.edit();
			editor.putString("st_coming_from","Show_to_VC");
			editor.putString("st_from", sourceScreen);
			editor.commit();
			Intent sheri = new Intent(HomeAdminHead.this, SheriffTaskReport.class);
			startActivity(sheri);
			AppUtils.closeActivity(HomeAdminHead.this);

		}
	};

	OnClickListener sheriffTaskAuditListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor editor = prefs.edit();
			editor.putString("st_coming_from","Sheriff_Audit");
			editor.putString("st_from", sourceScreen);
			editor.commit();
			Intent sheri = new Intent(HomeAdminHead.this, SheriffTaskList.class);
			startActivity(sheri);
			AppUtils.closeActivity(HomeAdminHead.this);

		}
	};
	
	/**
	 * Complaint registration marks its origin as "st_admin_head", a different string from
	 * sourceScreen, and leaves "st_from" untouched.
	 */
	OnClickListener complaintRegistrationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", "st_admin_head");
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					ComplaintRegistration_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	/**
	 * Stores "Admin" as the origin before opening the first verification step; the IR feedback
	 * listener stores the same value under the same key.
	 */
	OnClickListener bdVerifyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", "Admin");
			edit.commit();
			Intent verifyStep2 = new Intent(HomeAdminHead.this, BDVerifyStep1Refno.class);
			startActivity(verifyStep2);
			AppUtils.closeActivity(HomeAdminHead.this);

		}
	};
	
	/**
	 * Only "st_from" is rewritten here, so "st_coming_from" keeps whatever an earlier screen last
	 * stored in it.
	 */
	OnClickListener recaptureImageListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent recaptureImage = new Intent(HomeAdminHead.this,
					ReCaptureImage_Id.class);
			startActivity(recaptureImage);
			AppUtils.closeActivity(HomeAdminHead.this);

		}
	};
	
	
	/**
	 * Work allotment and work log status write identical values ("new", "RC" and sourceScreen) and
	 * differ only in the screen they start.
	 */
	OnClickListener workAllotmentListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("sheriff_notice_type", "new");
			edit.putString("Menu", "RC");
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent workAllotIntent = new Intent(HomeAdminHead.this,
					Synd_WorkAllot1.class);
			startActivity(workAllotIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};


	OnClickListener workLogStatusListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("sheriff_notice_type", "new");
			edit.putString("Menu", "RC");
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent workLogIntent = new Intent(HomeAdminHead.this,
					Synd_WorkLogStatus1.class);
			startActivity(workLogIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	/**
	 * Task allocation, roster attendance, VC sheriff roster and sheriff allocation each store only
	 * "st_from" before starting their screen.
	 */
	OnClickListener taskAllocationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent taskAllocation = new Intent(HomeAdminHead.this,
					TaskAllocation.class);
			startActivity(taskAllocation);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener sheriffRosterAttendanceListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					SheriffRosterAttendanceSeldata.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	/**
	 * The three notice listeners all set "Menu" to "VC"; "sheriff_notice_type" selects the mode:
	 * "report" opens the date selection screen, while "delete" and "new" both open the same notice
	 * screen, which must tell them apart from this key.
	 */
	OnClickListener noticeReportListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("sheriff_notice_type", "report");
			edit.putString("Menu", "VC");
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent noticeReport = new Intent(HomeAdminHead.this,
					Activity_Notice_Sel_Date_.class);
			startActivity(noticeReport);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener deleteNoticeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("sheriff_notice_type", "delete");
			edit.putString("Menu", "VC");
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent newNotice = new Intent(HomeAdminHead.this,
					Activity_New_Notice.class);
			startActivity(newNotice);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener newNoticeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("sheriff_notice_type", "new");
			edit.putString("Menu", "VC");
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent newNotice = new Intent(HomeAdminHead.this,
					Activity_New_Notice.class);
			startActivity(newNotice);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener vcSheriffRosterListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					VCSheriffRoster.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener sheriffAllocationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					SheriffAllocationSeldata.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	/**
	 * Interview and selection open the same selection screen; the stored "st_coming_from" value
	 * ("Interview" or "Selection") is what distinguishes the two paths.
	 */
	OnClickListener sheriffInterviewListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectionType = "Interview";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from",selectionType);
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					SheriffSelectionSelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	OnClickListener sheriffSelectionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selectionType = "Selection";
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from",selectionType);
			
			edit.putString("st_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					SheriffSelectionSelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};
	
	/**
	 * Complaint action and complaint assign pass sourceScreen under "st_coming_from" rather than
	 * "st_from", unlike most other listeners here.
	 */
	OnClickListener complaintActionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					ComplaintAction_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};	
	
	OnClickListener complaintAssignListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", sourceScreen);
			edit.commit();
			Intent intent = new Intent(HomeAdminHead.this,
					ComplaintAssign_SelData.class);
			startActivity(intent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}
	};	
	
	/**
	 * This listener and the sales and stock ones that follow start their target with no preference
	 * writes and then call finish() directly through closeScreen.
	 */
	OnClickListener stockVerificationListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent stockVerification = new Intent(HomeAdminHead.this, StockVerification1.class);
			startActivity(stockVerification);
			closeScreen();
		}
	};
	OnClickListener saleProjectionListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent saleProjection = new Intent(HomeAdminHead.this, Sale_Projection_selData.class);
			startActivity(saleProjection);
			closeScreen();
		}
	};
	
	OnClickListener creditReportListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent creditReport = new Intent(HomeAdminHead.this, Credit_Report_SelData.class);
			startActivity(creditReport);
			closeScreen();
		}
	};
	
	OnClickListener cashRecordListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent cashRecord = new Intent(HomeAdminHead.this, Cash_Record_Form.class);
			startActivity(cashRecord);
			closeScreen();
		}
	};
	
	/**
	 * The only sales-form listener that stores "st_from" before leaving; the target form can read
	 * it from the shared preferences.
	 */
	OnClickListener agriProductRegisterListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_from",sourceScreen);
			edit.commit();
			Intent agriProductRegister = new Intent(HomeAdminHead.this, Agri_Product_Register_Form.class);
			startActivity(agriProductRegister);
			closeScreen();
		}
	};
	
	OnClickListener warehousePicUploadListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent warehousePicUpload = new Intent(HomeAdminHead.this, Warehouse_Pic_Upload_Entry_Form.class);
			startActivity(warehousePicUpload);
			closeScreen();
		}
	};
	
	OnClickListener builtyEntryListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent builtyEntry = new Intent(HomeAdminHead.this, Builty_Entry_Form_SelData.class);
			startActivity(builtyEntry);
			closeScreen();
		}
	};
	
	OnClickListener salesTaxAmendmentListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent salesTaxAmendment = new Intent(HomeAdminHead.this, Sales_Tax_Amedment_SelData.class);
			startActivity(salesTaxAmendment);
			closeScreen();
		}
	};
	
	OnClickListener cFormReportListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent cFormReport = new Intent(HomeAdminHead.this, CForm_Report.class);
			startActivity(cFormReport);
			closeScreen();
		}
	};
	
	OnClickListener fileManagementListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent fileMgmt = new Intent(HomeAdminHead.this, FileManagement_selData.class);
			startActivity(fileMgmt);
			closeScreen();
		}
	};
	
	OnClickListener rejectionReportListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent rejectionReport = new Intent(HomeAdminHead.this, Rejection_Report_SelData.class);
			startActivity(rejectionReport);
			closeScreen();
		}
	};
	
	OnClickListener saleFormDispatchListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent saleFormDispatchReport = new Intent(HomeAdminHead.this, Sale_Form_Dispatch_Report_selData.class);
			startActivity(saleFormDispatchReport);
			closeScreen();
		}
	};
	
	/**
	 * Stores "Admin" as "st_coming_from" and then finishes this screen through closeScreen, not
	 * through AppUtils.
	 */
	OnClickListener irFeedbackListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", "Admin");
			edit.commit();
			Intent irFeedback = new Intent(HomeAdminHead.this, It_feedback_webview.class);
			startActivity(irFeedback);
			closeScreen();
		}
	};
	
	/**
	 * Sets up the layout, redirects known roles away, and wires all buttons and the toolbar. The
	 * redirect branches do not return, so the toolbar and button setup below runs for every user,
	 * redirected or not.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_head_main);
		// Keeps the soft keyboard hidden whenever this screen opens, since it contains only
		// buttons.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must be set before any click can happen, because every listener that forwards the origin
		// reads this field.
		sourceScreen="VcAdminHead";
		prefs = AppUtils.getAppPreferences(getApplicationContext()); 
		memberId = prefs.getString("memid", "");
		subMemberId = prefs.getString("submemid", "");
		// Other roles are sent on to their own home screen
		if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("16")) {	
			Intent vcIntent = new Intent(HomeAdminHead.this, VCResponsibility.class);
			// NEW_TASK with CLEAR_TASK discards the existing task, so Back from the redirected
			// home screen cannot return here.
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}  else if (memberId.equalsIgnoreCase("-1") && subMemberId.equalsIgnoreCase("-1")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, SheriffResponsibilities.class);
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}  else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("3")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeComplaintHead.class);
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		} else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("1")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeTrainingHead.class);
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		} else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("23")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeSalesAgriHead.class);
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		} else if (memberId.equalsIgnoreCase("2") && subMemberId.equalsIgnoreCase("4")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeVerificationHead.class);
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}else if (memberId.equalsIgnoreCase("4")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeRCSyndicateActivity.class);
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", "SYNDICATE");
			edit.commit();
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}  else if (memberId.equalsIgnoreCase("5")) {
			Intent vcIntent = new Intent(HomeAdminHead.this, HomeRCSyndicateActivity.class);
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			Editor edit = prefs.edit();
			edit.putString("st_coming_from", "RC");
			edit.commit();
			vcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(vcIntent);
			AppUtils.closeActivity(HomeAdminHead.this);
		}

		// The layout must contain this toolbar id, or setSupportActionBar receives null and
		// getSupportActionBar below returns null.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Showing the up arrow makes taps arrive in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(getResources().getString(R.string.vc_admin_head));
		// Called here because collapsingToolbar has only just been assigned on the line above.
		applyTitleStyles();
		
		// Each id must exist in activity_admin_head_main; a missing one leaves findViewById
		// returning null and setOnClickListener throws.
		sheriffStatusSearchButton = (Button) findViewById(R.id.bt_sheriff_status_search);
		sheriffStatusSearchButton.setOnClickListener(sheriffStatusListener);
		
		complaintRegButton = (Button) findViewById(R.id.bt_Complaint_reg);
		complaintRegButton.setOnClickListener(complaintRegistrationListener);
		
		bdVerificationButton = (Button) findViewById(R.id.bt_bd_verification);
		bdVerificationButton.setOnClickListener(bdVerifyListener);
		
		recaptureImageButton = (Button) findViewById(R.id.bt_recapture_img);
		recaptureImageButton.setOnClickListener(recaptureImageListener);
		
		workLogRcSynButton = (Button) findViewById(R.id.bt_work_log_rc_syn);
		workLogRcSynButton.setOnClickListener(workLogStatusListener);

		workAllotmentRcSynButton = (Button) findViewById(R.id.bt_work_allotment_rc_syn);
		workAllotmentRcSynButton.setOnClickListener(workAllotmentListener);
		
		irFeedbackButton = (Button) findViewById(R.id.btn_ir_feedback);
		irFeedbackButton.setOnClickListener(irFeedbackListener);
		
		saleFormDispatchReportButton = (Button) findViewById(R.id.bt_sale_form_dispatch_report);
		saleFormDispatchReportButton.setOnClickListener(saleFormDispatchListener);
		
		rejectionReportButton = (Button) findViewById(R.id.bt_rejection_report);
		rejectionReportButton.setOnClickListener(rejectionReportListener);
		
		fileMgmtButton = (Button) findViewById(R.id.bt_file_mgmt);
		fileMgmtButton.setOnClickListener(fileManagementListener);
		
		cFormReportButton = (Button) findViewById(R.id.bt_cFormReport);
		cFormReportButton.setOnClickListener(cFormReportListener);
		
		saleTaxAmendmentButton = (Button) findViewById(R.id.bt_sale_tax_amendment);
		saleTaxAmendmentButton.setOnClickListener(salesTaxAmendmentListener);
		
		builtyEntryFormButton = (Button) findViewById(R.id.bt_builty_entry_form);
		builtyEntryFormButton.setOnClickListener(builtyEntryListener);
		
		warehousePicUploadEntryFormButton = (Button) findViewById(R.id.bt_warehouse_pic_upload_entry_form);
		warehousePicUploadEntryFormButton.setOnClickListener(warehousePicUploadListener);
		
		agriProductRegisterFormButton = (Button) findViewById(R.id.bt_agri_product_register_form);
		agriProductRegisterFormButton.setOnClickListener(agriProductRegisterListener);
		
		cashRecordFormButton = (Button) findViewById(R.id.bt_cash_record_form);
		cashRecordFormButton.setOnClickListener(cashRecordListener);
		
		creditReportButton = (Button) findViewById(R.id.bt_creditReport);
		creditReportButton.setOnClickListener(creditReportListener);
		
		saleProjectionButton = (Button) findViewById(R.id.bt_saleProjection);
		saleProjectionButton.setOnClickListener(saleProjectionListener);
		
		stockVerifyButton = (Button) findViewById(R.id.bt_stockVerify);
		stockVerifyButton.setOnClickListener(stockVerificationListener);
		
		complaintAssignButton = (Button) findViewById(R.id.bt_Complaint_assign);
		complaintAssignButton.setOnClickListener(complaintAssignListener);
		
		complaintActionButton = (Button) findViewById(R.id.bt_Complaint_action);
		complaintActionButton.setOnClickListener(complaintActionListener);
		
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
		sheriffRosterAttendanceButton.setOnClickListener(sheriffRosterAttendanceListener);
		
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
	}


	
	/**
	 * Inflates the shared menu resource whose home and logout items are handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item returns true to mark the event consumed; anything else goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goToMenu();
			return true;

		// The home item opens the main menu like the up arrow, but hands this activity to
		// AppUtils.closeActivity instead of calling finish() itself.
		case R.id.menuHome:
			Intent i = new Intent(HomeAdminHead.this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(HomeAdminHead.this);
			return true;
		// Opens the logout screen and finishes this one, so it is gone from the stack.
		case R.id.menuLogout:
			Intent logout = new Intent(HomeAdminHead.this, LogoutActivity.class);
			startActivity(logout);
			closeScreen();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
