/*
 * Lets the user pick a from date, a to date and a report type, then saves them to app preferences
 * and opens SelfReportActivity. Both date buttons share one set of year/month/day fields and open
 * managed dialogs 0 and 1. The date listeners write the chosen date back into those fields and
 * format it into the matching label as day-Mon-year. Choosing a from date clears both labels. The
 * to picker opens only once a from date is shown, and onPrepareDialog sets its minimum from the
 * parsed from label. Submit checks that both labels and a real type are set, stores them and
 * finishes this screen.
 */
package com.mitanor.distributor.MLM;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelfBillingActivity extends AppCompatActivity {

    Calendar calendar;
    /**
     * Shared by both pickers, with a zero-based month as Calendar and DatePicker use it; seeded
     * with today in onCreate and overwritten by whichever picker last set a date, and read by
     * onCreateDialog when it first builds a dialog.
     */
    private int year, month, day;
    DatePickerDialog datePickerDialog;
    Button toDateButton, fromDateButton;
    TextView fromText,toText;
    /**
     * Set to 0 by the from button and 1 by the to button, matching the dialog ids they show.
     */
    int pickerTarget;
    String fromDate="",toDate="";
    /**
     * Parsed from the from label and used as the to picker's minimum date; stays null when parsing
     * fails, so onPrepareDialog sets no minimum.
     */
    Date fromDateValue;
    Spinner typeSpinner;
    Button submitButton;

    public SelfBillingActivity() {
        View.OnClickListener oclSubmitBtn = new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        };
    }

    private void close() {
        finish();
    }
    /**
     * Copies the picked date into the shared fields before formatting, because updateToLabel reads
     * those fields rather than the callback arguments.
     */
    private DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SelfBillingActivity.this.year = year;
            SelfBillingActivity.this.month = month;
            SelfBillingActivity.this.day = day;
            updateToLabel();
        }
    };
    /**
     * Same order as the to listener: store the shared fields first, then let updateFromLabel
     * format them.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SelfBillingActivity.this.year = year;
            SelfBillingActivity.this.month = month;
            SelfBillingActivity.this.day = day;
            updateFromLabel();
        }
    };

    /**
     * Replaces the default back step with a jump to NewLookMenu and finishes this screen so it is
     * not left behind; any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(SelfBillingActivity.this,NewLookMenu.class));
            close();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfbilling);

        // The inputs are buttons and a spinner, so the soft keyboard is kept hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fromText = (TextView)findViewById(R.id.tvfrom);
        toText = (TextView)findViewById(R.id.tvto);

        toDateButton = (Button) findViewById(R.id.pickDateto);
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                pickerTarget = 1;
                new Date();

                // The to picker is gated on the from label being non-empty, which forces a from
                // date to be chosen first.
                fromDate = fromText.getText().toString();

                if ( !fromDate.equalsIgnoreCase("") ) {

                    // Create SimpleDateFormat with date format
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

                    fromDateValue = null;
                    try {
                        // The pattern matches what updateFromLabel writes, so month index 2 and
                        // day 7 give a label like 7-Mar- followed by the year, which parses back;
                        // single-digit days are accepted.
                        fromDateValue = sdf.parse(fromDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // With managed dialogs, onCreateDialog runs only the first time id 1 is shown,
                    // while onPrepareDialog runs on every show.
                    showDialog(1);

                } else {
                    AppUtils.showAlert("Please Select From Date First!!!", SelfBillingActivity.this);
                }
            }
        });

        fromDateButton = (Button) findViewById(R.id.pickDate);
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                pickerTarget = 0;

                // Clearing the from label and any to label means a new from date always requires a
                // new to date, which keeps the to date from falling before the from date.
                fromText.setText("");
                toDate = toText.getText().toString();

                if ( !toDate.equalsIgnoreCase("") ) {
                    toText.setText("");
                }

                showDialog(0);

            }
        });

        // get the current date
        calendar = Calendar.getInstance();
        // Today's date is the starting point for the first dialog of each kind.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        typeSpinner = (Spinner) findViewById(R.id.spinner1);
        List<String> list = new ArrayList<String>();
        // The placeholder is rejected by submit; the other three strings are mapped to option
        // codes by SelfReportActivity.
        list.add("Select Type");
        list.add("All");
        list.add("Open");
        list.add("Refund");

        // The closed spinner uses the app's text layout, and the open list uses the platform
        // dropdown row.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.my_spinner_text, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(dataAdapter);

        initExtras();
        initSubmitButton();
        String newLiveName = AppUtils.getAppPreferences(getApplicationContext()).getString("name", "");
        if (newLiveName != null) {
            newLiveName.equals("");
        }
    }

    /**
     * Maps the zero-based month to an English three-letter abbreviation and builds the label
     * without zero padding, for example day 7, month 2 becomes 7-Mar- plus the year; a month
     * outside 0 to 11 would leave the abbreviation empty.
     */
    private void updateFromLabel() {

        String smonth = "";

        switch (month) {
            case 0: smonth = "Jan";
                break;
            case 1: smonth = "Feb";
                break;
            case 2: smonth = "Mar";
                break;
            case 3: smonth = "Apr";
                break;
            case 4: smonth = "May";
                break;
            case 5: smonth = "Jun";
                break;
            case 6: smonth = "Jul";
                break;
            case 7: smonth = "Aug";
                break;
            case 8: smonth = "Sep";
                break;
            case 9: smonth = "Oct";
                break;
            case 10: smonth = "Nov";
                break;
            case 11: smonth = "Dec";
                break;
        }

        fromText.setText(day + "-" + smonth + "-" + year + "");
    }

    /**
     * Formats the shared date fields into the to label the same way updateFromLabel formats the
     * from label.
     */
    private void updateToLabel() {
        String smonth = "";

        switch (month) {
            case 0: smonth = "Jan";
                break;
            case 1: smonth = "Feb";
                break;
            case 2: smonth = "Mar";
                break;
            case 3: smonth = "Apr";
                break;
            case 4: smonth = "May";
                break;
            case 5: smonth = "Jun";
                break;
            case 6: smonth = "Jul";
                break;
            case 7: smonth = "Aug";
                break;
            case 8: smonth = "Sep";
                break;
            case 9: smonth = "Oct";
                break;
            case 10: smonth = "Nov";
                break;
            case 11: smonth = "Dec";
                break;
        }

        toText.setText(day + "-" + smonth + "-" + year + "");
        toDate = fromText.getText().toString();

    }

    /**
     * Wires the submit button; the spinner is looked up again here, so it does not depend on the
     * reference assigned in onCreate.
     */
    public void initSubmitButton (){

        typeSpinner = (Spinner)findViewById(R.id.spinner1);
        submitButton = (Button)findViewById(R.id.button1);

        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                try {
                    // All three must hold before continuing: a from label, a to label and a type
                    // other than the placeholder.
                    if (  !fromText.getText().equals("") &&
                            !toText.getText().equals("") &&
                            !typeSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Type") ) {
                        Intent streport = new Intent(SelfBillingActivity.this,SelfReportActivity.class);
                        SharedPreferences selfbillingPrefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = selfbillingPrefs.edit();
                        // These three keys are read back by SelfReportActivity in its onCreate.
                        editor.putString("selfbillfrom", fromText.getText().toString());
                        editor.putString("selfbillto", toText.getText().toString());
                        editor.putString("selfoption", typeSpinner.getSelectedItem().toString());
                        // commit writes synchronously, so the values are stored before the report
                        // screen starts and reads them.
                        editor.commit();
                        startActivity(streport);
                        close();
                    } else {
                        Toast.makeText(SelfBillingActivity.this,
                                "Must Select All Options",Toast.LENGTH_SHORT).show();
                    }
                } catch(Exception e){
                    // Any exception from the check or the save is shown to the user as a long
                    // toast.
                    Toast.makeText(SelfBillingActivity.this, e.toString(), Toast.LENGTH_LONG).show();}
            }

        });
    }

    /**
     * Id 0 builds the from picker and id 1 the to picker, both opened on the shared date and
     * capped at the current time so future dates cannot be chosen; any other id returns the last
     * dialog built, which is null if none has been built yet.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: datePickerDialog = new DatePickerDialog(this, fromDateListener, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;
            case 1: datePickerDialog = new DatePickerDialog(this, toDateListener, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                return datePickerDialog;
        }

        return datePickerDialog;
    }

    /**
     * Runs before every showing of a managed dialog, so the to picker's minimum follows the most
     * recently parsed from date.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 1 && fromDateValue != null) {
            ((DatePickerDialog) dialog).getDatePicker().setMinDate(fromDateValue.getTime());
        }
    }

    public void initExtras(){

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back and home both open NewLookMenu and logout opens LogoutActivity; each of these finishes
     * this screen, and any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent menus = null;
        switch (item.getItemId()) {
            case R.id.action_back:
                menus = new Intent(SelfBillingActivity.this, NewLookMenu.class);
                break;
            case R.id.menuHome:
                menus = new Intent(SelfBillingActivity.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                menus = new Intent(SelfBillingActivity.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(menus);
        close();
        return true;
    }
}
