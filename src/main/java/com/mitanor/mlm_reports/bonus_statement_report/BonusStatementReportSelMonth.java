/*
 * Lets the user pick a from month, a to month and a statement type, then saves them to app
 * preferences and opens the report screen. Two buttons open date pickers that share one listener;
 * pickTarget, set by the button before its dialog shows, decides which value and label
 * updateDateLabel writes. The to button refuses to open until a from month is set. The spinner
 * turns the chosen type into a code, and the show button commits all three values before leaving.
 */
package com.mitanor.mlm_reports.bonus_statement_report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;

public class BonusStatementReportSelMonth extends AppCompatActivity {

	Spinner typeSpinner;
	Button fromDateButton;
	Button toDateButton;
	Button showReportButton;

	Calendar calendar;
	/**
	 * Placeholders until onCreate loads today's date; the from fields seed the from picker and the
	 * to fields the to picker.
	 */
	int fromYear = 1;
	int fromMonth = 2;
	int fromDay = 5;
	int toYear = 1;
	int toMonth = 2;
	int toDay = 5;
	String monthNumber = "";
	String monthName = "";
	/**
	 * Either "FromDate" or "ToDate"; any other value makes updateDateLabel change neither button.
	 */
	String pickTarget = "";

	DatePickerDialog datePickerDialog;

	ArrayAdapter<String> typeAdapter;
	String[] statementTypes;


	/**
	 * Month values are the year followed by a two-digit month, for example "202403"; both stay
	 * empty until picked and are saved as they stand.
	 */
	String fromDateValue = "";
	String fromDateText = "";
	String toDateValue = "";
	String statementTypeCode = "";

	/**
	 * Serves both pickers: the picked year and month always land in fromYear and fromMonth, and
	 * the day is not kept.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			fromYear = year;
			fromMonth = monthOfYear;
			updateDateLabel();
		}
	};

	private void navigateHome() {
		Intent intent = new Intent(BonusStatementReportSelMonth.this, NewLookMenu.class);
		startActivity(intent);
		AppUtils.closeActivity(BonusStatementReportSelMonth.this);
	}

	/**
	 * Maps the zero-based Calendar month to a two-digit number and a short name, then writes to
	 * the field chosen by pickTarget. Example: year 2024 with monthOfYear 2 gives monthNumber
	 * "03", value "202403" and label "Mar-2024". A month outside 0 to 11 leaves both strings as
	 * they were.
	 */
	private void updateDateLabel() {
		switch (fromMonth) {
			case 0:
				monthNumber = "01";
				monthName = "Jan";
				break;
			case 1:
				monthNumber = "02";
				monthName = "Feb";
				break;
			case 2:
				monthNumber = "03";
				monthName = "Mar";
				break;
			case 3:
				monthNumber = "04";
				monthName = "Apr";
				break;
			case 4:
				monthNumber = "05";
				monthName = "May";
				break;
			case 5:
				monthNumber = "06";
				monthName = "Jun";
				break;
			case 6:
				monthNumber = "07";
				monthName = "July";
				break;
			case 7:
				monthNumber = "08";
				monthName = "Aug";
				break;
			case 8:
				monthNumber = "09";
				monthName = "Sep";
				break;
			case 9:
				monthNumber = "10";
				monthName = "Oct";
				break;
			case 10:
				monthNumber = "11";
				monthName = "Nov";
				break;
			case 11:
				monthNumber = "12";
				monthName = "Dec";
				break;
		}
		if (pickTarget.equalsIgnoreCase("FromDate")) {
			fromDateValue = fromYear + monthNumber;
			fromDateButton.setText(monthName + "-" + fromYear);
		} else if (pickTarget.equalsIgnoreCase("ToDate")) {
			toDateValue = fromYear + monthNumber;
			toDateButton.setText(monthName + "-" + fromYear);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		navigateHome();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_statement_report_selmonth);

		fromDateButton = findViewById(R.id.bt_fm_dt);
		toDateButton = findViewById(R.id.bt_to_dt);
		typeSpinner = findViewById(R.id.sp_type);

		statementTypes = new String[3];
		statementTypes[0] = "Tour Fund";
		statementTypes[1] = "Car Bonus";
		statementTypes[2] = "House Investment Fund";

		fromDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTarget = "FromDate";
				showDialog(1);
			}
		});

		toDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A from month must exist first; otherwise an alert is shown and the picker stays
				// closed.
				if (fromDateValue.isEmpty()) {
					AppUtils.showAlert("Please select from date first!!!", BonusStatementReportSelMonth.this);
				} else {
					pickTarget = "ToDate";
					// Dialog id 0 is the to picker and 1 the from picker, matching onCreateDialog.
					showDialog(0);
				}
			}
		});


		showReportButton = findViewById(R.id.bt_show_report);
		showReportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("bonus_from_dt", fromDateValue);
				editor.putString("bonus_to_dt", toDateValue);
				editor.putString("stType", statementTypeCode);
				// commit writes synchronously, so the report screen can read these values in its
				// onCreate.
				editor.commit();
				Intent intent = new Intent(BonusStatementReportSelMonth.this, BonusStatementReport.class);
				startActivity(intent);
				AppUtils.closeActivity(BonusStatementReportSelMonth.this);
			}
		});

		calendar = Calendar.getInstance();
		fromYear = calendar.get(Calendar.YEAR);
		fromMonth = calendar.get(Calendar.MONTH);
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);

		calendar = Calendar.getInstance();
		toYear = calendar.get(Calendar.YEAR);
		toMonth = calendar.get(Calendar.MONTH);
		toDay = calendar.get(Calendar.DAY_OF_MONTH);

		typeAdapter = new ArrayAdapter<String>(BonusStatementReportSelMonth.this, android.R.layout.simple_spinner_dropdown_item, statementTypes);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow statementTypes: Tour Fund sends "3", Car Bonus "4" and House
				// Investment Fund "5".
				switch (position) {
					case 0:
						statementTypeCode = "3";
						break;
					case 1:
						statementTypeCode = "4";
						break;
					case 2:
						statementTypeCode = "5";
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * showDialog calls this only the first time each id is shown and reuses that dialog afterward.
	 * An unknown id returns whatever dialog was built last, or null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				datePickerDialog = new DatePickerDialog(this, dateSetListener, toYear, toMonth, toDay);
				break;
			case 1:
				datePickerDialog = new DatePickerDialog(this, dateSetListener, fromYear, fromMonth, fromDay);
				break;
		}
		return datePickerDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Back goes to the home menu, the same as onBackPressed.
		switch (item.getItemId()) {
			case R.id.action_back:
				navigateHome();
				return true;
			case R.id.menuHome:
				intent = new Intent(BonusStatementReportSelMonth.this, NewLookMenu.class);
				break;
			case R.id.menuLogout:
				intent = new Intent(BonusStatementReportSelMonth.this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		AppUtils.closeActivity(BonusStatementReportSelMonth.this);
		return true;
	}
}
