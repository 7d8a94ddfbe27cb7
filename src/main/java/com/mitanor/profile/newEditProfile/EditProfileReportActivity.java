/*
 * Lets the user pick a from date, a to date and a request status, then stores them in shared
 * preferences and opens the requested-KYC list. Both date buttons share one DatePickerDialog
 * listener. The fromDt marker records which button opened the picker, so updateDateButton writes
 * the chosen date to the right button. The to-date picker cannot go earlier than the date parsed
 * from the from button, so the from date has to be chosen first. Search saves the button texts and
 * the status code, then moves on only when all three are set.
 */
package com.mitanor.profile.newEditProfile;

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
import android.widget.TableLayout;
import android.widget.TextView;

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

public class EditProfileReportActivity extends AppCompatActivity
{
    SharedPreferences prefs;


    DatePickerDialog datePickerDialog;
    Calendar cal;
    /**
     * Holds the last picked date, or today's date as set in onCreate; month is zero-based as in
     * Calendar, so 0 is January. The starting values here are always overwritten in onCreate.
     */
    int year = 1;
    int month = 2;
    int day = 5;
    Button fm_dt_bt, to_dt_bt, search_bt;
    String monthName = "";

    Spinner status_spinner;
    String []status_array;

    ArrayAdapter<String> status_adpt;

    /**
     * Parsed from the from button's text when the to button is pressed, and used as the minimum
     * date of the to-date picker.
     */
    Date fromSelectedDate;

    /**
     * fromDt is "FromDate" or "ToDate" and tells updateDateButton which button receives the picked
     * date.
     */
    String fromDt = "", fromDateStr = "", toDateStr = "", status_selected="";


    @Override
    public void onBackPressed() {
        returnHome();
    }

    /**
     * Any exception while leaving for the menu is swallowed, so the user simply stays on this
     * screen.
     */
    private void returnHome() {
        try
        {
            Intent intent = new Intent(EditProfileReportActivity.this,NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(EditProfileReportActivity.this);
        }
        catch (Exception e)
        {

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_rep);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        prefs.getString("st_coming_from", "");

        TextView tv_msg = (TextView) findViewById(R.id.tvMsg);

        fm_dt_bt = (Button) findViewById(R.id.bt_sheriff_status_fm_dt);
        fm_dt_bt.setOnClickListener(fromDateEvent);
        TableLayout tbllay1 = (TableLayout) findViewById(R.id.tbl_lay1);
        to_dt_bt = (Button) findViewById(R.id.bt_sheriff_status_to_dt);
        to_dt_bt.setOnClickListener(toDateEvent);
        search_bt = (Button) findViewById(R.id.bt_sheriff_status_search);
        search_bt.setOnClickListener(searchEvent);

        status_spinner = (Spinner)findViewById(R.id.sheriff_status);
        status_array = new String[6];
        status_array[0] = "Select Status";
        status_array[1] = "All";
        status_array[2] = "Pending";
        status_array[3] = "Fully Approved";
        status_array[4] = "Fully Rejected";
        status_array[5] = "Partially Approved/Rejected";

        status_adpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, status_array);
        status_spinner.setAdapter(status_adpt);
        // Turns the spinner position into the status code that search saves. Position 0 stores the
        // sentinel "Select status", which search matches case-insensitively. Positions 1 to 5
        // store "0" to "4"; for example "Fully Approved" at position 3 stores "2".
        status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i)
                {
                    case 0:
                        status_selected = "Select status";
                        break;
                    case 1:
                        status_selected = "0";
                        break;
                    case 2:
                        status_selected = "1";
                        break;
                    case 3:
                        status_selected = "2";
                        break;
                    case 4:
                        status_selected = "3";
                        break;
                    case 5:
                        status_selected = "4";
                        break;
                    case 6:
                        status_selected = "5";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Seeds year, month and day with today's date, so the first picker opens on today.
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DATE);
        cal.set(year, month, day);
    }


    View.OnClickListener fromDateEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            fromDt="FromDate";
            // Id 1 builds the picker without a minimum date in onCreateDialog.
            showDialog(1);
        }
    };

    String from_selected_dt = "";

    String to_date_formatted = "", from_date_formatted = "";

    /**
     * Turns the zero-based month into an English three-letter name and writes "day-Mon-year" to
     * the button chosen by fromDt. The day is not zero-padded: day 7 with month 2 gives "7-Mar-"
     * followed by the year.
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
            default:
                break;
        }

        if (fromDt.equalsIgnoreCase("FromDate"))
        {
            from_date_formatted = day + "-" + monthName + "-" + year;
            fm_dt_bt.setText(from_date_formatted);
        }
        else if (fromDt.equalsIgnoreCase("ToDate"))
        {
            to_date_formatted = day + "-" + monthName + "-" + year;
            to_dt_bt.setText(to_date_formatted);
        }
    }

    View.OnClickListener toDateEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // The button text is read back with the same day-month-year pattern that
            // updateDateButton writes. With the English locale, "Mar" parses in any device
            // language.
            from_selected_dt = fm_dt_bt.getText().toString();

            // Month names on the button are always English
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try
            {
                // While the button still reads "Choose Date" the parse fails. The exception is
                // only printed, and fromSelectedDate keeps its earlier value.
                fromSelectedDate = formatter.parse(from_selected_dt);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            if(from_selected_dt.equalsIgnoreCase("Choose Date"))
            {
                AppUtils.showAlert("Please select from date first!!!", EditProfileReportActivity.this);
            }
            else
            {
                // Marks the to button as the target, then id 0 opens the picker whose minimum date
                // is the from date.
                fromDt = "ToDate";
                showDialog(0);
            }
        }
    };


    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Both pickers open on the fields' current year, month and day. After a from pick, these
        // hold the from date. Under the managed showDialog API this method runs only the first
        // time each id is shown, so the starting date and minimum date are fixed then.
        switch (id)
        {
            case 0:
                datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                datePickerDialog.getDatePicker().setMinDate(fromSelectedDate.getTime());
                return datePickerDialog;
            case 1:
                datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                return datePickerDialog;
        }

        // Any other id gets back whichever picker was built last.
        return datePickerDialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year1, int month1, int day1) {
            year = year1;
            month = month1;
            day = day1;
            updateDateButton();
        }
    };


    View.OnClickListener searchEvent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The values are stored before they are checked. A search with a missing date or
            // status still overwrites the stored keys, but then only shows the alert. commit
            // writes them synchronously, before the list screen is started.
            fromDateStr = fm_dt_bt.getText().toString();
            toDateStr = to_dt_bt.getText().toString();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from_date_kyc", fromDateStr);
            editor.putString("st_selected_status_value_kyc", status_selected);
            editor.putString("st_to_date_kyc", toDateStr);
            editor.commit();

            if(fromDateStr.equalsIgnoreCase("Choose Date") || toDateStr.equalsIgnoreCase("Choose Date") || status_selected.equalsIgnoreCase("Select status"))
            {
                AppUtils.showAlert("Please select Date and Status first!!!", EditProfileReportActivity.this);
            }
            else
            {
                Intent intent = new Intent(EditProfileReportActivity.this, RequestedKYCUpdateList.class);
                startActivity(intent);
                AppUtils.closeActivity(EditProfileReportActivity.this);
            }
        }
    };



    /**
     * The home menu provides back, home and logout. Back and home both return to NewLookMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;

        switch (item.getItemId())
        {
            case R.id.action_back:
                returnHome();
                return true;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(EditProfileReportActivity.this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(EditProfileReportActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
