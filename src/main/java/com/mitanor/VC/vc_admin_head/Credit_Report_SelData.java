/*
 * Collects a date range plus a credit type and a filter choice for the credit report, then hands
 * them to the grid screen through shared preferences. Both date buttons open pickers limited to
 * the moment the screen was created, and the to-date picker also uses the parsed from-date text as
 * its floor. Each spinner maps its position to a code from "-1" to "2", where "-1" marks the
 * prompt row. Submit checks that everything is filled and ordered, saves the values under the
 * credit keys, starts Credit_Report_GridData and finishes this screen. Back navigation picks its
 * target from the "st_from" preference read in onCreate.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class Credit_Report_SelData extends AppCompatActivity {

	TextView fromDateText, toDateText;
	Button fromDateButton, toDateButton, submitButton;
	/**
	 * Zero-based month fields, as DatePicker reports them; onCreate sets both dates to today, so
	 * each picker opens on today until the user picks a date.
	 */
	private int fromYear, toYear, fromMonth, toMonth, fromDay, toDay;
	Calendar calendar;
	Spinner creditTypeSpinner, filterBySpinner;
	List<String> creditTypeItems, filterItems;
	DatePickerDialog.OnDateSetListener fromDateListener, toDateListener;
	Date parsedFromDate;
	/**
	 * stFrom holds the "st_from" preference and decides where goHome goes.
	 */
	String fromDateString = "", stFrom = "";
	SharedPreferences prefs;
	/**
	 * Codes set by the spinner callbacks: "-1" for the prompt row, otherwise "0", "1" or "2" by
	 * position.
	 */
	String creditType, filterBy;

	View.OnClickListener fromDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			fromDateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					fromYear = year;
					fromMonth = monthOfYear;
					fromDay = dayOfMonth;
					updateFromDateText();
				}
			};
			DatePickerDialog datePickerDialog = new DatePickerDialog(Credit_Report_SelData.this, fromDateListener, fromYear, fromMonth, fromDay);
			// The ceiling is the calendar captured in onCreate, so no date after the screen opened
			// can be chosen.
			datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			datePickerDialog.show();
		}
	};

	View.OnClickListener toDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			toDateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					toYear = year;
					toMonth = monthOfYear;
					toDay = dayOfMonth;
					updateToDateText();
				}
			};
			// Reads the shown from-date back from its label, for example "5-Mar-2024", to use as
			// the to-picker's minimum.
			fromDateString = fromDateText.getText().toString();
			DateFormat inputFormatString = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			try {
				parsedFromDate = inputFormatString.parse(fromDateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(Credit_Report_SelData.this, toDateListener, toYear, toMonth, toDay);
			if (parsedFromDate != null) {
				datePickerDialog.getDatePicker().setMinDate(parsedFromDate.getTime());
			}
			datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			datePickerDialog.show();
		}
	};

	View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String stFromDate = fromDateText.getText().toString();
			String stToDate = toDateText.getText().toString();
			// Both labels must be non-empty and neither spinner may be on its prompt row.
			if (!stFromDate.equalsIgnoreCase("") && !stToDate.equalsIgnoreCase("") && !creditType.equalsIgnoreCase("-1") && !filterBy.equalsIgnoreCase("-1")) {
				// Packs each date as year*10000 + month*100 + day, which keeps calendar order even
				// with zero-based months: 5 Mar 2024 gives 20240205 and 28 Feb 2024 gives
				// 20240128, so that pair is rejected.
				if (fromYear * 10000 + fromMonth * 100 + fromDay > toYear * 10000 + toMonth * 100 + toDay) {
					showAlert("From Date must not be after To Date");
					return;
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("creditfrom", stFromDate);
				editor.putString("creditto", stToDate);
				editor.putString("credittype", creditType);
				editor.putString("creditfilter", filterBy);
				// commit writes synchronously, so the grid screen reads the new values.
				editor.commit();
				Intent intent = new Intent(Credit_Report_SelData.this, Credit_Report_GridData.class);
				startActivity(intent);
				closeScreen();
			} else {
				showAlert("Must Fill all the details");
			}
		}
	};

	/**
	 * Shows a one-button dialog whose OK does nothing beyond closing it; any exception while
	 * building it is swallowed.
	 */
	private void showAlert(String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Alert");
			alert.setMessage(message);
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.create().show();
		} catch (Exception ex) {

		}
	}

	private void closeScreen() {
		this.finish();
	}

	/**
	 * Goes to SheriffResponsibilities when the screen was reached with "st_from" equal to
	 * "sheriff_now", otherwise to HomeAdminHead, and finishes this screen in both cases.
	 */
	private void goHome() {
		try {
			if (stFrom.equalsIgnoreCase("sheriff_now")) {
				Intent h = new Intent(Credit_Report_SelData.this, SheriffResponsibilities.class);
				startActivity(h);
			} else {
				Intent h = new Intent(Credit_Report_SelData.this, HomeAdminHead.class);
				startActivity(h);
			}
			closeScreen();
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes the from-date as day-Mon-year with an unpadded day, e.g. day 5, month 2, year 2024
	 * gives "5-Mar-2024"; the to-date click parses this text with "dd-MMM-yyyy" in English.
	 */
	private void updateFromDateText() {
		String dateReqString = "";
		switch (fromMonth) {
			case 0:
				dateReqString = "Jan";
				break;
			case 1:
				dateReqString = "Feb";
				break;
			case 2:
				dateReqString = "Mar";
				break;
			case 3:
				dateReqString = "Apr";
				break;
			case 4:
				dateReqString = "May";
				break;
			case 5:
				dateReqString = "Jun";
				break;
			case 6:
				dateReqString = "Jul";
				break;
			case 7:
				dateReqString = "Aug";
				break;
			case 8:
				dateReqString = "Sep";
				break;
			case 9:
				dateReqString = "Oct";
				break;
			case 10:
				dateReqString = "Nov";
				break;
			case 11:
				dateReqString = "Dec";
				break;
		}

		fromDateText.setText(new StringBuilder().append(fromDay).append("-").append(dateReqString).append("-").append(fromYear).append(""));
	}

	/**
	 * Same format as the from label, shown in the to-date label; its text is what submit saves.
	 */
	private void updateToDateText() {
		String dateReqString = "";
		switch (toMonth) {
			case 0:
				dateReqString = "Jan";
				break;
			case 1:
				dateReqString = "Feb";
				break;
			case 2:
				dateReqString = "Mar";
				break;
			case 3:
				dateReqString = "Apr";
				break;
			case 4:
				dateReqString = "May";
				break;
			case 5:
				dateReqString = "Jun";
				break;
			case 6:
				dateReqString = "Jul";
				break;
			case 7:
				dateReqString = "Aug";
				break;
			case 8:
				dateReqString = "Sep";
				break;
			case 9:
				dateReqString = "Oct";
				break;
			case 10:
				dateReqString = "Nov";
				break;
			case 11:
				dateReqString = "Dec";
				break;
		}
		toDateText.setText(new StringBuilder().append(toDay).append("-").append(dateReqString).append("-").append(toYear).append(""));
	}

	@Override
	public void onBackPressed() {
		// Back leaves through goHome rather than simply finishing.
		goHome();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_admin_head_credit_report_seldata);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		stFrom = prefs.getString("st_from", "");
		fromDateText = findViewById(R.id.tvFromDate);
		toDateText = findViewById(R.id.tvToDate);
		fromDateButton = findViewById(R.id.btFromDate);
		fromDateButton.setOnClickListener(fromDateClickListener);
		toDateButton = findViewById(R.id.btToDate);
		toDateButton.setOnClickListener(toDateClickListener);
		submitButton = findViewById(R.id.btSubmit);
		submitButton.setOnClickListener(submitClickListener);

		creditTypeSpinner = findViewById(R.id.spinner_Credit_Type);
		creditTypeItems = new ArrayList<>();
		creditTypeItems.add("---Please Select---");
		creditTypeItems.add("Account Upload");
		creditTypeItems.add("Monthly Credit");
		creditTypeItems.add("On letter Credit");
		ArrayAdapter<String> sla1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, creditTypeItems);
		sla1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		creditTypeSpinner.setAdapter(sla1);
		creditTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is the prompt row, and the other three rows map to "0", "1" and "2".
				switch (i) {
					case 0:
						creditType = "-1";
						break;
					case 1:
						creditType = "0";
						break;
					case 2:
						creditType = "1";
						break;
					case 3:
						creditType = "2";
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		filterBySpinner = findViewById(R.id.spinner_FilterBy);
		filterItems = new ArrayList<>();
		filterItems.add("---Please Select----");
		filterItems.add("All");
		filterItems.add("Approved");
		filterItems.add("Pending");
		ArrayAdapter<String> sla2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filterItems);
		sla2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filterBySpinner.setAdapter(sla2);
		filterBySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Same position-to-code mapping as the credit type spinner: the prompt row gives
				// "-1".
				switch (i) {
					case 0:
						filterBy = "-1";
						break;
					case 1:
						filterBy = "0";
						break;
					case 2:
						filterBy = "1";
						break;
					case 3:
						filterBy = "2";
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		calendar = Calendar.getInstance();
		fromYear = calendar.get(Calendar.YEAR);
		fromMonth = calendar.get(Calendar.MONTH);
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Setting the same date again leaves the time at the current moment, and this instant
		// becomes the pickers' maximum date.
		calendar.set(fromYear, fromMonth, fromDay);
		toYear = calendar.get(Calendar.YEAR);
		toMonth = calendar.get(Calendar.MONTH);
		toDay = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(toYear, toMonth, toDay);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The back menu item behaves like the hardware back key; the home and logout items
			// finish this screen after starting their target.
			case R.id.action_back:
				goHome();
				return true;
			case R.id.menuHome:
				Intent homeIntent = new Intent(Credit_Report_SelData.this, NewLookMenu.class);
				startActivity(homeIntent);
				closeScreen();
				return true;
			case R.id.menuLogout:
				Intent intent = new Intent(Credit_Report_SelData.this, LogoutActivity.class);
				startActivity(intent);
				closeScreen();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
