/*
 * Collects the filters for a rejection report (a from date, a to date, a date type and a status)
 * and passes them to the grid screen through shared preferences. onCreate reads where the screen
 * was opened from, wires the buttons, fills both spinners, and seeds the from and to date fields
 * with today. That same moment stays in calendar as the latest date either picker allows. Each
 * date button opens a picker whose callback updates its fields and label; the to date picker opens
 * only once the from label holds text, and it uses that parsed date as its minimum. Submit checks
 * that all four choices are made and that from is not after to, commits them, then starts
 * Rejection_Report_Grid and finishes.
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

public class Rejection_Report_SelData extends AppCompatActivity {
    TextView fromDateText;
    TextView toDateText;

    Button fromDateButton;
    Button toDateButton;
    Button submitButton;

    /**
     * Month fields hold Calendar's zero-based month (0 is January), as the pickers return it; both
     * label methods and the submit comparison rely on the 0 to 11 range.
     */
    private int fromYear;
    private int fromMonth;
    private int fromDay;

    private int toYear;
    private int toMonth;
    private int toDay;

    Calendar calendar;

    SharedPreferences preferences;

    /**
     * Starts as an empty string rather than null, so the submit check can call equalsIgnoreCase on
     * it; once the date type spinner reports a position it holds "select" or one of that spinner's
     * codes.
     */
    String dateType="";
    /**
     * Holds the code from the status spinner: "select" for the prompt, otherwise "-1", "0" or "1".
     */
    String status;

    /**
     * Text of the from date label, read again each time the to date picker is opened.
     */
    String fromDateValue;
    /**
     * Parsed from fromDateValue and used as the to date picker's minimum selectable date.
     */
    Date fromDate;
    Spinner dateTypeSpinner;
    Spinner statusSpinner;

    /**
     * Read from the "st_from" preference. "sheriff_now" in any case sends back navigation to
     * SheriffResponsibilities; any other value, including the empty default, goes to
     * HomeAdminHead.
     */
    String sourceType="";
    List<String> statusOptions;
    List<String> dateTypeOptions;

    /**
     * Created anew on each button press and kept here only as the callback handed to that press's
     * picker dialog.
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener;
    DatePickerDialog.OnDateSetListener toDateSetListener;

    //Show alert message

    private void showAlert(String message) {
        // Any exception while building or showing the dialog is swallowed, so a failed alert never
        // interrupts the caller.
        try{
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            // Not cancelable, so the user must press OK, and OK only closes the dialog, leaving
            // the user on this screen.
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);

            alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {

                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }catch(Exception e){

        }
    }


    //Close screen

    private void closeScreen(){
        finish();
    }

    //Return to the screen this report was opened from
    private void goBack(){
        try{
            Intent i;
            // The match ignores case, so "Sheriff_Now" takes the same branch as "sheriff_now".
            if (sourceType.equalsIgnoreCase("sheriff_now")) {
                i = new Intent(this, SheriffResponsibilities.class);
            }
            else {
                i = new Intent(this, HomeAdminHead.class);
            }
            startActivity(i);
            closeScreen();
        }catch(Exception e){

        }
    }

    //Assigned from date to from date text view

    private void updateFromDateText(){
        // Builds labels as unpadded day, English month abbreviation from the zero-based month, and
        // full year, joined by hyphens (day 5, month 2 gives "5-Mar-" then the year). The to date
        // picker parses this text back with dd-MMM-yyyy, so the two formats must stay in step.
        String monthStr="";

        switch (fromMonth) {
            case 0:
                monthStr = "Jan";
                break;
            case 1:
                monthStr = "Feb";
                break;
            case 2:
                monthStr = "Mar";
                break;
            case 3:
                monthStr = "Apr";
                break;
            case 4:
                monthStr = "May";
                break;
            case 5:
                monthStr = "Jun";
                break;
            case 6:
                monthStr = "Jul";
                break;
            case 7:
                monthStr = "Aug";
                break;
            case 8:
                monthStr = "Sep";
                break;
            case 9:
                monthStr = "Oct";
                break;
            case 10:
                monthStr = "Nov";
                break;
            case 11:
                monthStr = "Dec";
                break;
        }

        fromDateText.setText(new StringBuilder().append(fromDay)
                .append("-").append(monthStr).append("-").append(fromYear)
                .append(""));
    }

    //Assigned to date to to date text view

    private void updateToDateText(){
        // Same format as updateFromDateText, built from the to fields instead.
        String monthStr="";

        switch (toMonth) {
            case 0:
                monthStr = "Jan";
                break;
            case 1:
                monthStr = "Feb";
                break;
            case 2:
                monthStr = "Mar";
                break;
            case 3:
                monthStr = "Apr";
                break;
            case 4:
                monthStr = "May";
                break;
            case 5:
                monthStr = "Jun";
                break;
            case 6:
                monthStr = "Jul";
                break;
            case 7:
                monthStr = "Aug";
                break;
            case 8:
                monthStr = "Sep";
                break;
            case 9:
                monthStr = "Oct";
                break;
            case 10:
                monthStr = "Nov";
                break;
            case 11:
                monthStr = "Dec";
                break;
        }

        toDateText.setText(new StringBuilder().append(toDay)
                .append("-").append(monthStr).append("-").append(toYear)
                .append(""));

    }


    //to go main menu via back button
    @Override
    public void onBackPressed() {
        // System back takes the same route as the menu's back item, opening the source screen
        // chosen by sourceType.
        goBack();
    }

    //Screen Layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rejection_report_sel_data);

        // Keeps the soft keyboard hidden on entry; all input here comes from pickers and spinners.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Pointing the xml Objects with Java Objects
        preferences = AppUtils.getAppPreferences(getApplicationContext());

        // Read here, before any navigation can happen, because goBack branches on it.
        sourceType=preferences.getString("st_from", "");

        fromDateText = (TextView) findViewById(R.id.tvFromDate);
        toDateText = (TextView) findViewById(R.id.tvToDate);

        fromDateButton = (Button) findViewById(R.id.btFromDate);
        fromDateButton.setOnClickListener(fromDateClickListener);

        toDateButton = (Button) findViewById(R.id.btToDate);
        toDateButton.setOnClickListener(toDateClickListener);

        submitButton = (Button) findViewById(R.id.btSubmit);
        submitButton.setOnClickListener(submitClickListener);

        //Spinner for status

        statusSpinner = (Spinner) findViewById(R.id.spinner_Status);
        statusOptions = new ArrayList<String>();

        // List positions map to status codes in the listener below (0 prompt, 1 All, 2 Approved, 3
        // Block), so the list order and the switch cases must change together.
        statusOptions.add("---Please Select---");
        statusOptions.add("All");
        statusOptions.add("Approved");
        statusOptions.add("Block");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusOptions);
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        statusSpinner.setAdapter(adapter);

        // Spinner click listener
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 sets "select", which submit rejects; All becomes "-1", Approved "0"
                // and Block "1".
                switch (i) {
                    case 0:
                        status = "select";
                        break;
                    case 1:
                        status = "-1";
                        break;
                    case 2:
                        status = "0";
                        break;
                    case 3:
                        status = "1";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Spinner for date type

        dateTypeSpinner = (Spinner) findViewById(R.id.spinner_Date_Type);
        dateTypeOptions = new ArrayList<String>();

        // Positions map to date type codes in the listener below, so list order and switch cases
        // must change together.
        dateTypeOptions.add("---Please Select----");
        dateTypeOptions.add("Joining Date");
        dateTypeOptions.add("Rejection Date");
        dateTypeOptions.add("Approve Date");

        //creating adapter for spinner
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateTypeOptions);

        // Drop down layout style - list view with radio button
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        dateTypeSpinner.setAdapter(adapter1);

        // Spinner click listener
        dateTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 sets "select" so submit refuses it; the other positions set the code
                // that is stored as the report's date type.
                switch (position) {
                    case 0:
                        dateType = "select";
                        break;
                    case 1:
                        dateType = "JoiningDate";
                        break;
                    case 2:
                        dateType = "Rejection_Date";
                        break;
                    case 3:
                        dateType = "Approve_Date";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Both date triples start at today, but the labels are written only by the picker
        // callbacks, so submit still needs both dates picked.
        calendar = Calendar.getInstance();

        this.fromYear = calendar.get(Calendar.YEAR);
        this.fromMonth = calendar.get(Calendar.MONTH);
        this.fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Setting the calendar to its own date leaves the time of day as it was, so calendar keeps
        // the moment of creation and caps both pickers.
        calendar.set(fromYear, fromMonth, fromDay);


        // The to triple copies the same date, so the to picker also opens on today until a date is
        // chosen.
        this.toYear = calendar.get(Calendar.YEAR);
        this.toMonth = calendar.get(Calendar.MONTH);
        this.toDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(toYear, toMonth, toDay);

    }

    //Creating top Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Menu Options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menuHome:
                Intent intentnew=new Intent(this, NewLookMenu.class);
                startActivity(intentnew);
                // Home closes this screen through AppUtils.closeActivity, while logout and back
                // use finish.
                AppUtils.closeActivity(this);
                return true;

            case R.id.action_back:
                goBack();
                return true;

            case R.id.menuLogout:

                Intent i1 = new Intent(this, LogoutActivity.class);
                startActivity(i1);
                closeScreen();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    //From Date Pick
    View.OnClickListener fromDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The picker opens on the last chosen from date, or on today before any choice.
            fromDateSetListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;

                    updateFromDateText();
                }
            };
            DatePickerDialog frompd = new DatePickerDialog(Rejection_Report_SelData.this, fromDateSetListener, fromYear,
                    fromMonth, fromDay);
            DatePicker dp = frompd.getDatePicker();
            // Dates after the moment calendar was created in onCreate cannot be picked.
            dp.setMaxDate(calendar.getTimeInMillis());
            frompd.show();

        }
    };

    // To Date Pick
    View.OnClickListener toDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            toDateSetListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;

                    updateToDateText();
                }
            };

            // The to picker needs a from date as its lower bound, so it is shown only when the
            // from label has text.
            fromDateValue = fromDateText.getText().toString();

            if (!fromDateValue.equalsIgnoreCase("")) {

                DateFormat formatter;
                // Locale.ENGLISH matches the English month abbreviations written by
                // updateFromDateText, whatever language the device uses.
                formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

                try {
                    fromDate = formatter.parse(fromDateValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DatePickerDialog topd = new DatePickerDialog(Rejection_Report_SelData.this, toDateSetListener, toYear,
                        toMonth, toDay);
                DatePicker dp = topd.getDatePicker();
                // The minimum binds only this dialog; if the from date is changed afterwards, the
                // order is checked again on submit.
                dp.setMinDate(fromDate.getTime());
                dp.setMaxDate(calendar.getTimeInMillis());
                topd.show();

            } else {
                AppUtils.showAlert("Please select from date first..",Rejection_Report_SelData.this);
            }
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String selecteddatefrom = fromDateText.getText().toString();
            String selecteddateto = toDateText.getText().toString();

            // All four inputs are required: both labels non-empty and neither spinner left on its
            // prompt.
            if (!selecteddatefrom.equalsIgnoreCase("") && !selecteddateto.equalsIgnoreCase("") && !dateType.equalsIgnoreCase("select") && !status.equalsIgnoreCase("select")) {

                // Compares dates as year*10000 + month*100 + day, which orders correctly because
                // month stays below 12 and day below 100. Example in the same year: from 5 Mar
                // gives 2*100+5 = 205, to 28 Feb gives 1*100+28 = 128, and 205 > 128 refuses the
                // request.
                if (fromYear * 10000 + fromMonth * 100 + fromDay > toYear * 10000 + toMonth * 100 + toDay) {
                    showAlert("From date cannot be after to date");
                    return;
                }

                // The label strings, not the numeric fields, are stored as the dates, in the
                // day-Mon-year form.
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("rejectdatefrom", selecteddatefrom);
                editor.putString("rejectdateto", selecteddateto);
                editor.putString("rejectdatetype", dateType);
                editor.putString("rejectstatus",status);

                // commit writes synchronously, so the values are saved before the grid screen
                // starts.
                editor.commit();

                Intent i = new Intent(Rejection_Report_SelData.this, Rejection_Report_Grid.class);
                startActivity(i);
                closeScreen();

            }
            else {
                showAlert("Must Fill all the details");
            }


        }
    };
}
