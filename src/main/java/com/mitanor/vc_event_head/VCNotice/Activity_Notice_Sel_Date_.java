package com.mitanor.vc_event_head.VCNotice;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Collects a from and to date for the notice report and stores them as "report_from_date" and
 * "report_to_date". It then opens Activity_New_Notice, which reads them in report mode.
 */
public class Activity_Notice_Sel_Date_ extends AppCompatActivity {

	Button fromDateButton, toDateButton;
	Button reportButton;
	Calendar calendar;
	SharedPreferences prefs;
	/**
	 * Months are zero-based as Calendar and DatePickerDialog give them (0 = Jan), matching the
	 * switch in updateDateButton.
	 */
	private int fromYear, toYear, fromMonth, toMonth, fromDay, toDay;
	DatePickerDialog datePickerDialog;
	Date fromDate;
	String stFrom = "";

	String pickerTarget = "";

	String menu = "";

	private void goToMenu() {
		try{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			menu = prefs.getString("Menu", "");

			if(menu.equalsIgnoreCase("RC")){
				Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeRCSyndicateActivity.class);
				Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
				AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
			}
			else if(menu.equalsIgnoreCase("VC")){

				if(stFrom.equalsIgnoreCase("VcAdminHead")) {
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeAdminHead.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}else if(stFrom.equalsIgnoreCase("VcEventHead")){
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, VCResponsibility.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}
				else if(stFrom.equalsIgnoreCase("VcComplaintHead")){
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeComplaintHead.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}
				else if(stFrom.equalsIgnoreCase("VcSalesAgriHead")){
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeSalesAgriHead.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}
				else if(stFrom.equalsIgnoreCase("VcTrainingHead")){
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeTrainingHead.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}
				else if(stFrom.equalsIgnoreCase("VcVerificationHead")){
					Intent mainActivity = new Intent(Activity_Notice_Sel_Date_.this, HomeVerificationHead.class);
					Activity_Notice_Sel_Date_.this.startActivity(mainActivity);
					AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				}
			}

		}catch(Exception e){
		}

	}

	@Override
	public void onBackPressed() {
		goToMenu();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_report_date_sel);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		stFrom = prefs.getString("st_from","");

		this.calendar = Calendar.getInstance();
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so both pickers open on
		// today.
		this.fromYear = (this.calendar.get(1));
		this.fromMonth = (this.calendar.get(2));
		this.fromDay = (this.calendar.get(5));
		this.calendar.set(this.fromYear, this.fromMonth, this.fromDay);
		this.toYear = (this.calendar.get(1));
		this.toMonth = (this.calendar.get(2));
		this.toDay = (this.calendar.get(5));
		this.calendar.set(this.toYear, this.toMonth, this.toDay);

		reportButton = (Button) findViewById(R.id.bt_get_report);
		reportButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fd = fromDateButton.getText().toString();
				String td = toDateButton.getText().toString();
				SharedPreferences.Editor editor = prefs.edit();
				// These are stored before the check below, so an unpicked date leaves the
				// placeholder stored. In that case nothing is opened.
				editor.putString("report_from_date", fd);
				editor.putString("report_to_date", td);
				editor.commit();

				// A button still showing "Choose Date" means no date has been picked for it.
				if (fd.equalsIgnoreCase("Choose Date") || td.equalsIgnoreCase("Choose Date")) {
					AppUtils.showAlert("Please choose date first!!!", Activity_Notice_Sel_Date_ .this);
					return;
				}
				Intent newNoticeIntent = new Intent(Activity_Notice_Sel_Date_.this, Activity_New_Notice.class);
				Activity_Notice_Sel_Date_.this.startActivity(newNoticeIntent);
				// Finished so that back from the report does not return here.
				finish();
			}
		});

		fromDateButton = (Button) findViewById(R.id.bt_select_from_date);
		toDateButton = (Button) findViewById(R.id.bt_select_to_date);

		fromDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pickerTarget = "FromDate";
				// Managed dialogs are created once per id, so onCreateDialog runs only on the
				// first click for each of ids 1 and 2.
				showDialog(1);
			}
		});
		toDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The from date is parsed so the to-date picker can use it as its minimum. If
				// parsing fails, fromDate keeps its earlier value, which is null before any
				// successful parse.
				String fd = fromDateButton.getText().toString();

				try {
					SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
					fromDate = df.parse(fd);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (fd.equalsIgnoreCase("Choose Date")) {
					AppUtils.showAlert("Please select from date first!!!", Activity_Notice_Sel_Date_.this);
					return;
				} else {
					pickerTarget = "ToDate";
					showDialog(2);
				}

			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 1:
				this.datePickerDialog = new DatePickerDialog(this, this.fromDateListener, this.fromYear, this.fromMonth, this.fromDay);
				this.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
				return this.datePickerDialog;
			case 2:
				this.datePickerDialog = new DatePickerDialog(this, this.toDateListener, this.toYear, this.toMonth, this.toDay);
				this.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
				// The to date cannot fall before the from date parsed in the click handler. Both
				// pickers stop at today.
				this.datePickerDialog.getDatePicker().setMinDate(this.fromDate.getTime());
				return this.datePickerDialog;
		}
		// Any id other than 1 or 2 returns the last picker built, or null if none was built.
		return this.datePickerDialog;
	}

	private DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			fromYear = year;
			fromMonth = monthOfYear;
			fromDay = dayOfMonth;
			updateDateButton();
		}
	};

	private DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			toYear = year;
			toMonth = monthOfYear;
			toDay = dayOfMonth;
			updateDateButton();
		}
	};

	private void updateDateButton() {
		String month = "";
		// pickerTarget, set by the click that opened the picker, selects the date to format.
		// Anything other than "ToDate" uses the from month.
		int monthIndex = pickerTarget.equalsIgnoreCase("ToDate") ? this.toMonth : this.fromMonth;

		switch (monthIndex) {
			case 0:
				month = "Jan";
				break;
			case 1:
				month = "Feb";
				break;
			case 2:
				month = "Mar";
				break;
			case 3:
				month = "Apr";
				break;
			case 4:
				month = "May";
				break;
			case 5:
				month = "Jun";
				break;
			case 6:
				month = "Jul";
				break;
			case 7:
				month = "Aug";
				break;
			case 8:
				month = "Sep";
				break;
			case 9:
				month = "Oct";
				break;
			case 10:
				month = "Nov";
				break;
			case 11:
				month = "Dec";
				break;
		}

		if (pickerTarget.equalsIgnoreCase("FromDate")) {
			// The text is day-Mon-year with no zero padding, e.g. day 5 and month index 2 give
			// "5-Mar-" plus the year. The "dd-MMM-yyyy" parse accepts a one-digit day. This text
			// also becomes URL path segments in Activity_New_Notice.
			fromDateButton.setText(this.fromDay + "-" + month + "-" + this.fromYear);
		}
		if (pickerTarget.equalsIgnoreCase("ToDate")) {
			toDateButton.setText(this.toDay + "-" + month + "-" + this.toYear);
		}
	}


	/**
	 * Initialize the contents of the Activity's standard options menu.  You
	 * should place your menu items in to <var>menu</var>.
	 * <p/>
	 * <p> This is only called once, the first time the options menu is
	 * displayed.  To update the menu every time it is displayed, see
	 * {@link #onPrepareOptionsMenu}.
	 * <p/>
	 * <p>The default implementation populates the menu with standard system
	 * menu items.  These are placed in the {@link Menu#CATEGORY_SYSTEM} group so that
	 * they will be correctly ordered with application-defined menu items.
	 * Deriving classes should always call through to the base implementation.
	 * <p/>
	 * <p>You can safely hold on to <var>menu</var> (and any items created
	 * from it), making modifications to it as desired, until the next
	 * time onCreateOptionsMenu() is called.
	 * <p/>
	 * <p>When you add items to the menu, you can implement the Activity's
	 * {@link #onOptionsItemSelected} method to handle them there.
	 *
	 * @param menu The options menu in which you place your items.
	 * @return You must return true for the menu to be displayed;
	 * if you return false it will not be shown.
	 * @see #onPrepareOptionsMenu
	 * @see #onOptionsItemSelected
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * The default implementation simply returns false to have the normal
	 * processing happen (calling the item's Runnable or sending a message to
	 * its Handler as appropriate).  You can use this method for any items
	 * for which you would like to do processing without those other
	 * facilities.
	 * <p/>
	 * <p>Derived classes should call through to the base class for it to
	 * perform the default menu handling.
	 *
	 * @param item The menu item that was selected.
	 * @return boolean Return false to allow normal menu processing to
	 * proceed, true to consume it here.
	 * @see #onCreateOptionsMenu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_back:
				goToMenu();
				return true;
			case R.id.menuHome:
				Intent in = new Intent(Activity_Notice_Sel_Date_.this, NewLookMenu.class);
				startActivity(in);
				AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				return true;
			case R.id.menuLogout:
				in = new Intent(Activity_Notice_Sel_Date_.this, LogoutActivity.class);
				startActivity(in);
				AppUtils.closeActivity(Activity_Notice_Sel_Date_.this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
