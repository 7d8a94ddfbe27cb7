/*
 * Lets the user pick a start date and an end date for the e-credit report. Each choice is shown on
 * its button as day-abbreviated month-year. On search, both button texts are saved in shared
 * preferences and the list screen is opened, which reads them back. Both pickers share one
 * listener and the fields year, month, day and dateType: a button click sets dateType, the picker
 * writes the chosen values into the fields, and updateDateButton uses dateType to pick the button
 * that gets the text. The To picker's lower bound is the parsed From date, so the From date must
 * be chosen first, and both pickers are capped at the current moment.
 */
package com.mitanor.eCreditRecall;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ECreditReportActivity extends AppCompatActivity {

    /**
     * Obtained in onCreate; search writes the two date strings here under the keys the list screen
     * reads.
     */
    SharedPreferences prefs;
    Button fromDateButton, toDateButton, searchButton;
    /**
     * year, month and day start as today's date and are overwritten by each pick, so the next
     * picker built opens on the last chosen date; month is zero-based, as in Calendar.
     */
    int year;
    int month;
    int day;
    /**
     * Parsed from the From button text on each To click; it keeps its previous value, or null,
     * when that parse fails.
     */
    Date minDate;
    DatePickerDialog datePickerDialog;
    String monthName = "";
    /**
     * Holds "FromDate" or "ToDate", set by the button clicked; updateDateButton reads it to decide
     * which button shows the picked date.
     */
    String dateType = "";
    String toDate = "";
    String fromDate = "";
    String fromDateText = "";
    String selectedFromDate = "";
    String toDateText = "";

    View.OnClickListener fromDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dateType = "FromDate";
            showDialog(1);
        }
    };
    View.OnClickListener toDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedFromDate = fromDateButton.getText().toString();
            // The parse runs before the placeholder check. While the button still reads "Choose
            // Date" it throws and is only logged, but the alert branch below then keeps the dialog
            // from opening.
            try {
                minDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(selectedFromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (selectedFromDate.equalsIgnoreCase("Choose Date")) {
                AppUtils.showAlert("Please select from date first!!!", ECreditReportActivity.this);
            } else {
                dateType = "ToDate";
                // Removing id 0 makes showDialog call onCreateDialog again, so the new picker gets
                // the current minDate and the last picked year, month and day.
                removeDialog(0);
                showDialog(0);
            }
        }
    };
    /**
     * Shared by both pickers: it copies the picked values into the fields, then formats them onto
     * whichever button dateType names.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    ECreditReportActivity.this.year = year;
                    month = monthOfYear;
                    day = dayOfMonth;
                    updateDateButton();
                }
            };
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fromDate = fromDateButton.getText().toString();
            toDate = toDateButton.getText().toString();
            // The texts are committed before validation; commit writes synchronously, so the list
            // screen started below reads the values just stored.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from_date_ecredit", fromDate);
            editor.putString("st_to_date_ecredit", toDate);
            editor.commit();
            if (fromDate.equalsIgnoreCase("Choose Date") || toDate.equalsIgnoreCase("Choose Date")) {
                AppUtils.showAlert("Please select Date first!!!", ECreditReportActivity.this);
            } else {
                Intent eCreditList = new Intent(ECreditReportActivity.this, ECreditReportListActivity.class);
                startActivity(eCreditList);
                // This screen is closed after starting the list; the list's back action starts a
                // new instance of it.
                AppUtils.closeActivity(ECreditReportActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        goToHome();
    }

    private void goToHome() {
        Intent intent = new Intent(this, NewLookMenu.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    private void bindListeners() {
        fromDateButton.setOnClickListener(fromDateClickListener);
        toDateButton.setOnClickListener(toDateClickListener);
        searchButton.setOnClickListener(searchClickListener);
    }

    /**
     * Maps the zero-based month to an English abbreviation and joins day-month-year without zero
     * padding; for example, month 2 and day 5 give "5-Mar-" followed by the year. The dd-MMM-yyyy
     * parse with Locale.ENGLISH in the To listener accepts this unpadded form.
     */
    private void updateDateButton() {
        switch (month) {
            case 0:
                monthName = "Jan";
                break;
            case 1:
                monthName = "Feb";
                break;
            case 2:
                monthName = "Mar";
                break;
            case 3:
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "Jun";
                break;
            case 6:
                monthName = "Jul";
                break;
            case 7:
                monthName = "Aug";
                break;
            case 8:
                monthName = "Sep";
                break;
            case 9:
                monthName = "Oct";
                break;
            case 10:
                monthName = "Nov";
                break;

            case 11:
                monthName = "Dec";
                break;

        }
        if (dateType.equalsIgnoreCase("FromDate")) {

            fromDateText = day + "-" + monthName + "-" + year;
            fromDateButton
                    .setText(fromDateText);
        } else if (dateType.equalsIgnoreCase("ToDate")) {

            toDateText = day + "-" + monthName + "-" + year;
            toDateButton
                    .setText(toDateText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecredit_report);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        fromDateButton = findViewById(R.id.bt_e_credit_fm_dt);
        toDateButton = findViewById(R.id.bt_e_credit_to_dt);
        searchButton = findViewById(R.id.bt_e_credit_search);
        // Seeds the picker fields with today, so the first dialog opens on the current date.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

    }


    /**
     * showDialog builds each id once and reuses it afterwards; the To button removes id 0 first, so
     * its start date and min date are set here on each opening, the From dialog's at first creation
     * only.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                datePickerDialog = new DatePickerDialog(this,
                        dateSetListener,
                        year, month, day);
                // The lower bound is midnight of the From date in the default time zone, taken
                // from minDate as set by the To listener's parse.
                datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;


            case 1:
                datePickerDialog = new DatePickerDialog(this,
                        dateSetListener,
                        year, month, day);
                // The From date has no lower bound; its upper bound is the moment this dialog is
                // built, since the dialog is reused afterwards.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;
        }
        // Any other id returns the last dialog built, or null if none has been built yet.
        return datePickerDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back and Home both lead to the home menu, and Logout to the logout screen, each closing this
     * one; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            goToHome();
            return true;
        }
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome: {
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                break;
            }
            case R.id.menuLogout: {
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        AppUtils.closeActivity(this);
        return true;
    }

    /**
     * Listeners are attached on every resume; setOnClickListener replaces the previous listener,
     * so none pile up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindListeners();
    }
}
