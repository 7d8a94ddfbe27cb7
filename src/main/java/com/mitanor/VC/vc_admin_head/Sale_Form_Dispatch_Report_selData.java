/*
 * Collects a date range and a report status, saves them to the app preferences, then opens the
 * dispatch report grid and closes itself. The from and to buttons open DatePickerDialogs capped at
 * the current moment held in c. The to picker opens only after a from date is shown, and it uses
 * that date as its minimum. Submit reparses both texts and checks the range and status before it
 * writes the three "dispatch" keys. Back and menu navigation depend on the "st_from" preference
 * read in onCreate.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Sale_Form_Dispatch_Report_selData extends AppCompatActivity{

	SharedPreferences prefs;
	/**
	 * Picked date parts; months are zero-based as in Calendar, so 0 is January.
	 */
	private int fromDay,fromYear,toDay,toMonth,fromMonth,toYear;

	TextView fromDateView,toDateView;
	Button fromDateButton,toDateButton,submitButton;
	Date fromDate,parsedFromDate;
	long parsedFromMillis;
	/**
	 * Holds the moment onCreate ran; both pickers use it as their maximum selectable date.
	 */
	Calendar c ;
	Spinner statusSpinner;
	List<String> status_categories;
	
 	 /**
 	  * Spinner position of the status list, where 0 is the placeholder entry; submit treats 0 as
 	  * no status chosen.
 	  */
 	 int statusIndex;
	String fromDateText="",st_from="",toDateText="";

	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.vc_admin_head_sale_form_dispatch_report_sel_data);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		// Read once here; goback uses it to choose between the sheriff screen and the admin home
		// screen.
		st_from = prefs.getString("st_from", "");
		fromDateView = (TextView) findViewById(R.id.tvFromDate);
		toDateView = (TextView) findViewById(R.id.tvToDate);
		fromDateButton = (Button) findViewById(R.id.btFromDate);
		fromDateButton.setOnClickListener(fromDateClickListener);
		toDateButton = (Button) findViewById(R.id.btToDate);
		toDateButton.setOnClickListener(toDateClickListener);
		submitButton = (Button) findViewById(R.id.btSubmit);
		submitButton.setOnClickListener(submitClickListener);
		
		statusSpinner = (Spinner) findViewById(R.id.spinner_Status);
		status_categories = new ArrayList<String>();
		// The order matters: submit subtracts 2 from the chosen position, so All is stored as -1,
		// Approved as 0, Block as 1 and Pending as 2.
		status_categories.add("---Please Select---");
		status_categories.add("All");
		status_categories.add("Approved");
		status_categories.add("Block");
		status_categories.add("Pending");
 		
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapterCustomer = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, status_categories);
		dataAdapterCustomer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		String sectionList[] = new String[status_categories.size()];
		statusSpinner.setAdapter(dataAdapterCustomer);
		
		  
		statusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		
			 public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
				 statusIndex=pos;
			    }

			    public void onNothingSelected(AdapterView<?> parent) {
			    }
			});
		// Both the from and the to date parts start at today, so each picker first opens on the
		// current date.
		c = Calendar.getInstance();
		fromYear = c.get(Calendar.YEAR);
		fromMonth = c.get(Calendar.MONTH);
		fromDay = c.get(Calendar.DAY_OF_MONTH);
		c.set(fromYear,fromMonth,fromDay);
		toYear = c.get(Calendar.YEAR);
		toMonth = c.get(Calendar.MONTH);
		toDay = c.get(Calendar.DAY_OF_MONTH);
		c.set(toYear,toMonth,toDay);
	}
	OnClickListener fromDateClickListener = new OnClickListener() {

		public void onClick(View v) {
			// Each click installs a fresh listener with the same behaviour as the field
			// initializer below, and the dialog gets the new one.
			fromDateListener = new OnDateSetListener() {
				// the callback received when the user "sets" the date in our
				// custom Dialog
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					fromYear = year;
					fromMonth = monthOfYear;
					fromDay = dayOfMonth;
					updateFromDateText();
				}
			};

			DatePickerDialog dpd = new DatePickerDialog(
					Sale_Form_Dispatch_Report_selData.this, fromDateListener,
					fromYear,fromMonth,fromDay);
			// Future dates cannot be picked because the maximum is the moment the screen was
			// created.
			dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
			dpd.show();
		}
	};
	
 	OnClickListener toDateClickListener = new OnClickListener() {

		public void onClick(View v) {
			toDateListener = new OnDateSetListener() {
				// the callback received when the user "sets" the date in our
				// custom Dialog
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					toYear = year;
					toMonth = monthOfYear;
					toDay = dayOfMonth;
					updateToDateText();
				}
			};
			// The to picker depends on the from text, because its minimum date comes from parsing
			// that text.
			fromDateText = fromDateView.getText().toString();
			if (!fromDateText.equalsIgnoreCase("")) {
			
				DateFormat formatter ; 
		        formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				try {
					// updateFromDateText writes the day without zero padding, for example "7", and
					// the dd pattern still accepts it when parsing.
					fromDate = formatter.parse(fromDateText);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
			DatePickerDialog dpd = new DatePickerDialog(
					Sale_Form_Dispatch_Report_selData.this, toDateListener,
					toYear,toMonth,toDay);
			// The minimum is midnight of the from day, so the to date can equal the from date but
			// not come before it.
			dpd.getDatePicker().setMinDate(fromDate.getTime());
			dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
			dpd.show();
			}else{
				AppUtils.showAlert("Please select from date first..",
						Sale_Form_Dispatch_Report_selData.this);
			}
		}
	};
	OnClickListener submitClickListener = new OnClickListener() {
		public void onClick(View v) {
			fromDateText = fromDateView.getText().toString();
			toDateText = toDateView.getText().toString();
			SimpleDateFormat formatter;
			formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			// If either text fails to parse, for example an empty to date, inverted stays false
			// and the empty-field check below rejects the input.
			boolean inverted = false;
			try {
				parsedFromDate = formatter.parse(fromDateText);
				parsedFromMillis = parsedFromDate.getTime();
				// Uses a strict after, so equal from and to dates count as a valid range.
				inverted = parsedFromDate.after(formatter.parse(toDateText));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		 
			// Copied before statusIndex is decremented, so the placeholder check uses the raw
			// spinner position.
			int st=statusIndex;
			 
			if(inverted){
				showAlert("From date must not be after to date");
			}else if(!fromDateText.equalsIgnoreCase("")&&!toDateText.equalsIgnoreCase("")&&st!=0){			 
				Editor editor = prefs.edit();
				editor.putString("dispatchdatefrom", fromDateText);
				editor.putString("dispatchdateto", toDateText);
				// Two decrements shift the position past the placeholder and "All": Approved at
				// position 2 becomes 0, and All at position 1 becomes -1.
				statusIndex--;
				statusIndex--;
				editor.putString("dispatchstatus",String.valueOf(statusIndex));
				// commit writes synchronously, so the values are stored before the next activity
				// is started.
				editor.commit();
				Intent admin_home = new Intent(Sale_Form_Dispatch_Report_selData.this,Sale_Form_Dispatch_Report_Grid.class);
	 			startActivity(admin_home);
				// Finishing keeps this selection screen off the back stack once the grid opens.
				closeScreen();
			}else{
			showAlert("Must Fill all the details");}
		}
	};
	
	/**
	 * Shows a modal alert whose OK button only dismisses it; any exception raised while building
	 * or showing it is ignored.
	 */
	private void showAlert(String alertMsg) {
		try {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					this);
			dialogBuilder.setTitle("Alert");
			dialogBuilder.setMessage(alertMsg);

			dialogBuilder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});

			AlertDialog dialog = dialogBuilder.create();
			dialog.show();

		} catch (Exception ex) {

		}
	}
	/**
	 * Default from listener; the from button's click replaces it with an equivalent instance
	 * before showing the dialog.
	 */
	OnDateSetListener fromDateListener = new OnDateSetListener() {
		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int year, int month, int day) {
			fromYear = year;
			fromMonth = month;
			fromDay = day;
			updateFromDateText();
		}
	};
	/**
	 * Stays null until the to button is clicked, which assigns it just before the dialog is built.
	 */
	OnDateSetListener toDateListener;
 
	private void closeScreen() {
		finish();
	}

	private void goback() {
		try {
			Intent i = null;

			// The match ignores case, and any other value, including the empty default, leads to
			// HomeAdminHead.
			if (st_from.equalsIgnoreCase("sheriff_now")) {

				i = new Intent(this, SheriffResponsibilities.class);

			} else {
				i = new Intent(this, HomeAdminHead.class);

			}
			startActivity(i);
			closeScreen();

		} catch (Exception ex) {

		}
	}

	// updates the from date in the TextView
	private void updateFromDateText() {
		// Maps the zero-based month to the three-letter English name that the dd-MMM-yyyy parser
		// expects; a value outside 0 to 11 leaves it empty.
		String month = "";
		if (fromMonth == 0) {
			month = "Jan";
		} else if (fromMonth == 1) {
			month = "Feb";
		} else if (fromMonth == 2) {
			month = "Mar";
		} else if (fromMonth == 3) {
			month = "Apr";
		} else if (fromMonth == 4) {
			month = "May";
		} else if (fromMonth == 5) {
			month = "Jun";
		} else if (fromMonth == 6) {
			month = "Jul";
		} else if (fromMonth == 7) {
			month = "Aug";
		} else if (fromMonth == 8) {
			month = "Sep";
		} else if (fromMonth == 9) {
			month = "Oct";
		} else if (fromMonth == 10) {
			month = "Nov";
		} else if (fromMonth == 11) {
			month = "Dec";
		}
		// Produces text such as day 7, month 2 giving "7-Mar-" followed by the year; the trailing
		// empty append adds nothing.
		fromDateView.setText(new StringBuilder()
		.append(fromDay).append("-").append(month).append("-").append(fromYear)
				.append(""));

	}

	// updates the to date in the TextView
	private void updateToDateText() {
		// Same mapping as the from date, so both texts parse with the same pattern in submit.
		String month = "";
		if (toMonth == 0) {
			month = "Jan";
		} else if (toMonth == 1) {
			month = "Feb";
		} else if (toMonth == 2) {
			month = "Mar";
		} else if (toMonth == 3) {
			month = "Apr";
		} else if (toMonth == 4) {
			month = "May";
		} else if (toMonth == 5) {
			month = "Jun";
		} else if (toMonth == 6) {
			month = "Jul";
		} else if (toMonth == 7) {
			month = "Aug";
		} else if (toMonth == 8) {
			month = "Sep";
		} else if (toMonth == 9) {
			month = "Oct";
		} else if (toMonth == 10) {
			month = "Nov";
		} else if (toMonth == 11) {
			month = "Dec";
		}
		// The to text is written in the same unpadded day-month-year form that submit later
		// parses.
		toDateView.setText(new StringBuilder()
		.append(toDay).append("-").append(month).append("-").append(toYear)
				.append(""));

	}

 

 
	// Handling hardware button
	// ------------------------------------------------------------
	@Override
	public void onBackPressed() {
		// The hardware back key uses the same preference-based routing as the menu's back item
		// instead of just finishing.
		goback();
	}

	// ------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home and logout start their screens and finish this one; back goes through goback; any
		// other item goes to the default handling.
		int id = item.getItemId();

		Intent intent;

		switch (id) {

		case R.id.menuHome:
			intent = new Intent(this, NewLookMenu.class);
			startActivity(intent);
			closeScreen();
			return true;

		case R.id.action_back:
			goback();
			return true;

		case R.id.menuLogout:
		 	intent = new Intent(this, LogoutActivity.class);
			startActivity(intent);
			closeScreen();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

 

}
