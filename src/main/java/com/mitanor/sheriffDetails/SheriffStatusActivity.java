/*
 * Collects a from date, a to date and a status filter for a sheriff status search, then opens
 * SheriffStatusListActivity. The search listener saves the three choices to preferences under
 * "st_" keys and only moves on when all three are chosen. Both date pickers are managed dialogs
 * made in onCreateDialog and share one set listener. The shared year, month and day fields hold
 * the last picked date, and dateTarget tells updateDateButton which button to fill. The to-date
 * picker's earliest allowed day is parsed from the from-date button's text, so the from date must
 * be picked first.
 */
package com.mitanor.sheriffDetails;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SheriffStatusActivity extends AppCompatActivity {

    SharedPreferences prefs;
    /**
     * Spinner labels; the selected position is turned into a status code stored in selectedStatus.
     */
    String[] statusOptions;
    /**
     * Set by the to-date listener just before showDialog(0); onCreateDialog uses it as that
     * picker's minimum.
     */
    Date minDate;
    Spinner statusSpinner;
    ArrayAdapter<String> statusAdapter;
    /**
     * Start values only: onCreate replaces them with today's date. month is zero-based as in
     * Calendar, and each picker opens at the last date set here.
     */
    int year = 1;
    int month = 2;
    int day = 5;
    String monthName = "";
    /**
     * Either "FromDate" or "ToDate"; set before a picker is shown so updateDateButton knows which
     * button to fill.
     */
    String dateTarget ="";
    String toDateText ="";
    String fromDateText ="";
    String fromDateValue ="";
    /**
     * Read once in onCreate; navigateBack uses it to pick the home screen.
     */
    String comingFrom="";
    String pickedFromText="";
    String toDateValue ="";
    /**
     * Holds either the "Select status" sentinel or a numeric code string from the spinner
     * listener.
     */
    String selectedStatus ="";
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    Button fromDateButton;
    Button toDateButton;
    Button searchButton;



    View.OnClickListener fromDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dateTarget="FromDate";
            // showDialog keeps the dialog made for each id, so onCreateDialog runs once for this id
            // and later opens reuse that dialog with its first settings. The to-date button removes
            // id 0 first, so that picker is rebuilt with the current from date.
            showDialog(1);
        }
    };
    View.OnClickListener toDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The from button's own text is the source of the minimum date; the check below treats
            // the text "Choose Date" as not yet picked.
            pickedFromText = fromDateButton.getText().toString();
            try {
                // Uses the same day-Mon-year layout that updateDateButton writes, with English
                // month names. On a parse failure the stack trace is printed and minDate keeps its
                // earlier value.
                minDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(pickedFromText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (pickedFromText.equalsIgnoreCase("Choose Date")){
                AppUtils.showAlert("Please select from date first!!!",SheriffStatusActivity.this);
            }else {


                dateTarget = "ToDate";
                // Removing the saved dialog makes onCreateDialog build a new to-date picker, so
                // its minimum follows the current from date and it opens at the latest picked
                // date.
                removeDialog(0);
                showDialog(0);
            }
        }
    };
    /**
     * Shared by both pickers: it stores the picked date in the shared fields and then fills
     * whichever button dateTarget names.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            updateDateButton();

        }
    };
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button texts are saved as they are, so the list screen gets them in the
            // day-Mon-year form, or the "Choose Date" text if a date was never picked.
            fromDateText = fromDateButton.getText().toString();
            toDateText = toDateButton.getText().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_from_date", fromDateText);
            editor.putString("st_selected_status_value", selectedStatus);
            editor.putString("st_to_date", toDateText);
            // The choices are saved before they are checked, so incomplete choices are saved too;
            // commit writes them at once.
            editor.commit();
            // The status check matches the sentinel set for position 0; equalsIgnoreCase makes
            // case differences harmless.
            if (fromDateText.equalsIgnoreCase("Choose Date")|| toDateText.equalsIgnoreCase("Choose Date") || selectedStatus.equalsIgnoreCase("Select status")){
                AppUtils.showAlert("Please select Date and Status first!!!",SheriffStatusActivity.this);
            }else {

                Intent intent = new Intent(SheriffStatusActivity.this, SheriffStatusListActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(SheriffStatusActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheriff_status);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        comingFrom =prefs.getString("st_coming_from","");

        TextView textView = (TextView) findViewById(R.id.tvMsg);
        fromDateButton = (Button) findViewById(R.id.bt_sheriff_status_fm_dt);
        fromDateButton.setOnClickListener(fromDateClickListener);
        TableLayout tableLayout = (TableLayout) findViewById(R.id.tbl_lay1);

        toDateButton = (Button) findViewById(R.id.bt_sheriff_status_to_dt);
        toDateButton.setOnClickListener(toDateClickListener);
        searchButton = (Button) findViewById(R.id.bt_sheriff_status_search);
        searchButton.setOnClickListener(searchClickListener);

        statusSpinner = (Spinner) findViewById(R.id.sheriff_status);
        // The array positions must match the cases in the spinner listener below.
        statusOptions = new String[8];
        statusOptions[0]="Select Status";
        statusOptions[1]="All";
        statusOptions[2]="Sheriff Application Applied";
        statusOptions[3]="Sheriff Application Selected";
        statusOptions[4]="Sheriff Application Rejected";
        statusOptions[5]="Hold For Interview";
        statusOptions[6]="Sheriff Roster Dates Created";
        statusOptions[7]="Sheriff Nominated";



        statusAdapter = new  ArrayAdapter<>(SheriffStatusActivity.this, android.R.layout.simple_spinner_dropdown_item, statusOptions);
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 ("All") gives "-1" and positions 2 to 7 give the position minus two,
                // for example "Hold For Interview" at position 5 gives "3".
                switch (position) {
                    case 0:
                        selectedStatus="Select status";
                        break;
                    case 1:
                        selectedStatus="-1";
                        break;
                    case 2:
                        selectedStatus="0";
                        break;
                    case 3:
                        selectedStatus="1";
                        break;
                    case 4:
                        selectedStatus="2";
                        break;
                    case 5:
                        selectedStatus="3";
                        break;
                    case 6:
                        selectedStatus="4";
                        break;
                    case 7:
                        selectedStatus="5";
                        break;
                }

            }




            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });





        // Both pickers open at today's date until a date is picked.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);


    }


    // id 0: to-date picker limited to the chosen from date; id 1: from-date picker
    @Override
    protected Dialog onCreateDialog(int id){

        // Id 0 needs minDate to be set, which the to-date listener does before calling
        // showDialog(0).
        switch (id){
            case 0:
                datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                return datePickerDialog;
            case 1:
                datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                return datePickerDialog;


        }

        // An unknown id returns the last picker built here, or null if none has been built yet.
        return datePickerDialog;
    }
    /**
     * Turns the zero-based month into a three-letter English name and writes day-Mon-year to the
     * target button; for example month 0 with day 7 gives "7-Jan-" and then the year. The day has
     * no zero padding, which the dd pattern still parses.
     */
    private void updateDateButton() {
        switch (month) {
            case Calendar.JANUARY:
                monthName = "Jan";
                break;
            case Calendar.FEBRUARY:
                monthName = "Feb";
                break;
            case Calendar.MARCH:
                monthName = "Mar";
                break;
            case Calendar.APRIL:
                monthName = "Apr";
                break;
            case Calendar.MAY:
                monthName = "May";
                break;
            case Calendar.JUNE:
                monthName = "Jun";
                break;
            case Calendar.JULY:
                monthName = "Jul";
                break;
            case Calendar.AUGUST:
                monthName = "Aug";
                break;
            case Calendar.SEPTEMBER:
                monthName = "Sep";
                break;
            case Calendar.OCTOBER:
                monthName = "Oct";
                break;
            case Calendar.NOVEMBER:
                monthName = "Nov";
                break;
            case Calendar.DECEMBER:
                monthName = "Dec";
                break;
        }
        // If dateTarget is neither value, the picked date is stored but no button changes.
        if (dateTarget.equalsIgnoreCase("FromDate")){

            fromDateValue = day + "-" + monthName + "-" + year;
            fromDateButton.setText(fromDateValue);


        }else if(dateTarget.equalsIgnoreCase("ToDate")){


            toDateValue =   day + "-" + monthName + "-" + year;
            toDateButton.setText(toDateValue);

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }
    /**
     * Back returns at once; home and logout start their screen and then pass this one to
     * AppUtils.closeActivity; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }
    @Override
    public void onBackPressed() {
        // super runs its default back handling first; navigateBack then may also start a home
        // screen.
        super.onBackPressed();
        navigateBack();
    }
    /**
     * Maps the saved comingFrom value to a home screen; an empty or unknown value returns without
     * starting anything, so the menu back item then does nothing.
     */
    private void navigateBack(){
        try {

            Intent intent;

            if (comingFrom.equalsIgnoreCase("VcAdminHead")) {
                intent = new Intent(this, HomeAdminHead.class);

            } else if (comingFrom.equalsIgnoreCase("VcComplaintHead")) {
                intent = new Intent(this, HomeComplaintHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcEventHead")) {
                intent = new Intent(this, VCResponsibility.class);

            } else if (comingFrom.equalsIgnoreCase("VcSalesAgriHead")) {
                intent = new Intent(this, HomeSalesAgriHead.class);

            } else if (comingFrom.equalsIgnoreCase("VcTrainingHead")) {
                intent = new Intent(this, HomeTrainingHead.class);

            } else if (comingFrom.equalsIgnoreCase("VcVerificationHead")) {
                intent = new Intent(this, HomeVerificationHead.class);

            }else if (comingFrom.equalsIgnoreCase("HomePageAll")){
                intent = new Intent(this, NewLookMenu.class);

            }else {
                return;
            }

            startActivity(intent);
            AppUtils.closeActivity(this);
        }catch (Exception e){}

    }
}
