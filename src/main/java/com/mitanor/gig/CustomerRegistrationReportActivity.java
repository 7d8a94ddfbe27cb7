/*
 * Collects a search for customer registration reports: either an introductory number, or a from/to
 * date range picked through two date dialogs whose chosen dates are written onto the buttons as
 * text. On search the values go into shared preferences as stIntroductoryNo, dtFrom and dtTo, and
 * the stComingFrom preference read in onResume decides the next screen: POIDActivity for CMReport,
 * and for CRReport either CustomerReportActivity for a date range or IndividualReportActivity for
 * a number. The button text is the only record of a chosen date, so the search check and the
 * To-date dialog both parse it back with the dd-MMM-yyyy pattern.
 */
package com.mitanor.gig;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerRegistrationReportActivity extends AppCompatActivity {

	EditText introductoryNoInput;
	Button fromDateButton;
	Button toDateButton;
	Button searchButton;

	Date fromDate;
	SharedPreferences prefs;

	/**
	 * Month fields hold Calendar-style indexes from 0 for January to 11 for December, as
	 * DatePickerDialog reports them; the two update methods map them to names.
	 */
	private int fromYear;
	private int toYear;
	private int fromMonth;
	private int toMonth;
	private int fromDay;
	private int toDay;
	Calendar calendar;

	int currentYear = 1;
	int currentMonth = 2;
	int currentDay = 5;

	String fromDateText = "";
	String introductoryNo = "";
	String toDateText = "";
	String comingFrom = "";

	DatePickerDialog.OnDateSetListener fromDateListener;
	DatePickerDialog.OnDateSetListener toDateListener;

	/**
	 * The superclass handles back first, then NewLookMenu is started through returnToMenu.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		returnToMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_customer_report);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		// Keeps the keyboard hidden when the screen opens, even though introductoryNoInput is an
		// editable field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		introductoryNoInput = (EditText) findViewById(R.id.edit_introductory_mob_no);
		TextView title = (TextView) findViewById(R.id.tv_title_report);
		toDateButton = (Button) findViewById(R.id.bt_to_dt_gig);
		toDateButton.setOnClickListener(toDateClickListener);
		fromDateButton = (Button) findViewById(R.id.bt_from_dt_gig);
		fromDateButton.setOnClickListener(fromDateClickListener);
		searchButton = (Button) findViewById(R.id.bt_next_search);
		searchButton.setOnClickListener(searchClickListener);

		// calendar marks the current moment and later bounds both date dialogs through setMaxDate;
		// onResume replaces it with a fresh instance.
		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(currentYear, currentMonth, currentDay);
	}

	View.OnClickListener searchClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			introductoryNo = introductoryNoInput.getText().toString().trim();
			toDateText = toDateButton.getText().toString().trim();
			fromDateText = fromDateButton.getText().toString();
			// A non-empty introductory number takes priority: the date buttons are then ignored
			// entirely and the else branch runs.
			if (introductoryNo.equalsIgnoreCase("")) {
				// A button still showing either placeholder label means no date was picked, since
				// only the date listeners change that text.
				if (fromDateText.equalsIgnoreCase("From Date") || fromDateText.equalsIgnoreCase("तारीख से")) {
					AppUtils.showAlert("Please select from date first",
							CustomerRegistrationReportActivity.this);
					return;
				}
				if (toDateText.equalsIgnoreCase("To Date") || toDateText.equalsIgnoreCase("तारीख तक")) {
					AppUtils.showAlert("Please select To date first",
							CustomerRegistrationReportActivity.this);
					return;
				}
				// Parsing needs Locale.ENGLISH to match the English month names written by the
				// update methods; a To date equal to the From date passes, because after is
				// strict.
				DateFormat rangeFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				try {
					if (rangeFormat.parse(fromDateText).after(rangeFormat.parse(toDateText))) {
						AppUtils.showAlert("From date cannot be after To date",
								CustomerRegistrationReportActivity.this);
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SharedPreferences.Editor editor = prefs.edit();
				// stIntroductoryNo is cleared so a number saved by an earlier search does not
				// carry into this date search.
				editor.putString("stIntroductoryNo", "");
				editor.putString("dtFrom", fromDateText);
				editor.putString("dtTo", toDateText);
				editor.commit();
				// With any stComingFrom other than CMReport or CRReport, the preferences are still
				// saved but no screen is opened.
				if (comingFrom.equalsIgnoreCase("CMReport")) {
					Intent intent = new Intent(
							CustomerRegistrationReportActivity.this,
							POIDActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
				} else if (comingFrom.equalsIgnoreCase("CRReport")) {
					Intent intent = new Intent(
							CustomerRegistrationReportActivity.this,
							CustomerReportActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
				}
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("stIntroductoryNo", introductoryNo);
				// Fixed date strings fill dtFrom and dtTo on this path, and coming_from is set to
				// individual, which the date path does not write.
				editor.putString("dtFrom", "1947-08-15");
				editor.putString("dtTo", "1947-08-15");
				editor.putString("coming_from", "individual");
				editor.commit();
				if (comingFrom.equalsIgnoreCase("CMReport")) {
					Intent intent = new Intent(
							CustomerRegistrationReportActivity.this,
							POIDActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
				} else if (comingFrom.equalsIgnoreCase("CRReport")) {
					Intent intent = new Intent(
							CustomerRegistrationReportActivity.this,
							IndividualReportActivity.class);
					startActivity(intent);
					AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
				}
			}
		}
	};

	View.OnClickListener toDateClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// The listener is rebuilt on every tap; it copies the picked date into the to fields
			// and rewrites the To button text.
			toDateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int y, int m, int d) {
					toYear = y;
					toMonth = m;
					toDay = d;
					updateToDateText();

				}
			};
			fromDateText = fromDateButton.getText().toString();
			// month names on the buttons are always English
			DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			// The To dialog opens only once a From date exists, because its minimum is taken from
			// the parsed From date.
			if(!fromDateText.equalsIgnoreCase("From Date") && !fromDateText.equalsIgnoreCase("तारीख से")){
				try {
					fromDate = dateFormat.parse(fromDateText);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The dialog starts at the last picked To date, or today after onResume, and
				// allows dates from the From date up to calendar's current time.
				DatePickerDialog dialog = new DatePickerDialog(
						CustomerRegistrationReportActivity.this, toDateListener, toYear,
						toMonth, toDay);
				DatePicker datePicker = dialog.getDatePicker();
				datePicker.setMinDate(fromDate.getTime());
				datePicker.setMaxDate(calendar.getTimeInMillis());
				dialog.show();
			}else{
				AppUtils.showAlert("Please select from date first!",CustomerRegistrationReportActivity.this);
			}

		}
	};

	View.OnClickListener fromDateClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			fromDateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int y, int m, int d) {
					fromYear = y;
					fromMonth = m;
					fromDay = d;
					updateFromDateText();
				}
			};
			// The From dialog has only a maximum, so a From date later than an existing To date
			// can be picked here and is then caught by the search check.
			DatePickerDialog dialog = new DatePickerDialog(
					CustomerRegistrationReportActivity.this, fromDateListener, fromYear,
					fromMonth, fromDay);
			DatePicker datePicker = dialog.getDatePicker();
			datePicker.setMaxDate(calendar.getTimeInMillis());
			dialog.show();
		}
	};

	/**
	 * Example: fromMonth 2 maps to Mar, so day 5 renders as 5-Mar- followed by the year; the day
	 * is not zero-padded, which the dd-MMM-yyyy parsers still accept.
	 */
	private void updateFromDateText() {
		String month = "";
		switch (fromMonth) {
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
		fromDateButton.setText(new StringBuilder().append(fromDay).append("-")
				.append(month).append("-").append(fromYear).append(""));
	}

	/**
	 * Uses the same month mapping as updateFromDateText, applied to the to fields and
	 * toDateButton.
	 */
	private void updateToDateText() {
		String month = "";
		switch (toMonth) {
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
		toDateButton.setText(new StringBuilder().append(toDay).append("-")
				.append(month).append("-").append(toYear).append(""));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Here action_back goes to NewLookMenu through returnToMenu and returns early, while home and
	 * logout share the start-and-close code below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		case R.id.action_back:
			returnToMenu();
			return true;
		case R.id.menuHome:
			i = new Intent(CustomerRegistrationReportActivity.this, NewLookMenu.class);
			break;
		case R.id.menuLogout:
			i = new Intent(CustomerRegistrationReportActivity.this, LogoutActivity.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		startActivity(i);

		AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
		return true;

	}

	private void returnToMenu() {
		Intent i = new Intent(CustomerRegistrationReportActivity.this, NewLookMenu.class);
		startActivity(i);

		AppUtils.closeActivity(CustomerRegistrationReportActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// stComingFrom is reread on every resume, so its latest value decides the target of the
		// next search.
		comingFrom = prefs.getString("stComingFrom", "");
		// Both the from and to fields restart at today each time the screen resumes, while the
		// button texts keep any earlier picks.
		calendar = Calendar.getInstance();
		fromYear = calendar.get(Calendar.YEAR);
		fromMonth = calendar.get(Calendar.MONTH);
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(fromYear, fromMonth, fromDay);

		toYear = calendar.get(Calendar.YEAR);
		toMonth = calendar.get(Calendar.MONTH);
		toDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(toYear, toMonth, toDay);
	}

}
