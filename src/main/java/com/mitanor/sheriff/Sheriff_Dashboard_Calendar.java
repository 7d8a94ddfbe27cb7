/*
 * Lets a sheriff mark days on a two-month calendar and sends the picked days to a web service. On
 * start the calendar runs from today to the end of next month with today preselected. If online,
 * LoadDatesTask fetches saved days for the current month and then the next, keeps those after
 * today, and rebuilds the calendar. The Next button splits the picked days by month,
 * InsertDatesTask sends the first group, and submitNextMonth then sends the rest, with dataLoaded
 * marking which request is the last. A TokenStatus_ other than "1" sends the user to
 * SplashActivity.
 */
package com.mitanor.sheriff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tasks below read their URLs from these fields and write their results back into them, rather
 * than passing values through AsyncTask parameters or return values, so this state is shared
 * between the UI thread and the background work.
 */
public class Sheriff_Dashboard_Calendar extends AppCompatActivity {

    CalendarPickerView calendarView;
    Button nextButton;
    /**
     * dateFormat starts as the numeric day-month-year pattern that setupCalendar uses to parse its
     * end date; submitSelectedDates replaces it with a three-letter-month pattern.
     */
    SimpleDateFormat dateFormat, searchDateFormat;
    ArrayList<Date> preselectedDates;
    SharedPreferences prefs;
    /**
     * tokenStatus holds the TokenStatus_ of the last entry read from the most recent response: "1"
     * is accepted, empty means nothing was read, and any other value leads to SplashActivity.
     */
    String todayText = "", insertUrl, nextInsertUrl, tokenStatus = "", message, status;
    /**
     * Midnight of the current day, set in setupCalendar; a service day is kept only when strictly
     * after it, so an entry for today itself is skipped.
     */
    Date todayDate;
    /**
     * nextLoaded makes LoadDatesTask chain exactly one more search, for the next month. dataLoaded
     * is true while the request in flight is the last one of a submit, so InsertDatesTask shows
     * its outcome instead of chaining.
     */
    Boolean nextLoaded = false, dataLoaded = false;
    LoadingDialog progressDialog;
    /**
     * True when the first-month group of picked days is non-empty.
     */
    Boolean hasSelection = false;

    String searchUrl, nextSearchUrl;

    //OnBackPressed to Dashboard
    @Override
    public void onBackPressed() {
        // Back always opens the sheriff dashboard and closes this screen, without calling the
        // default handler.
        goToDashboard();
    }

    //Move to SheriffDashboard Activity
    private void goToDashboard() {
        // Any exception while starting the dashboard is swallowed, so this screen simply stays
        // open.
        try {
            Intent myIntent = new Intent(Sheriff_Dashboard_Calendar.this, Sheriff_Dashboard_Activity.class);
            startActivity(myIntent);
            AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_dashboard_calender);

        // Numeric pattern that setupCalendar relies on to parse the calendar's end date.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        Date minDate = new Date();
        Date maxDate = new Date();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        Calendar nextCal = Calendar.getInstance();
        // add also rolls the year, so from December nextYear is the following year and nextMonth
        // is 1.
        nextCal.add(Calendar.MONTH, 1);
        String nextYear = String.valueOf(nextCal.get(Calendar.YEAR));
        String nextMonth = String.valueOf(nextCal.get(Calendar.MONTH) + 1);
        // Left-pads to two digits: month 3 becomes " 3" through %2s, then "03", so year plus month
        // gives the six-character yyyyMM key used in the path.
        month = String.format("%2s", month).replace(' ', '0');
        nextMonth = String.format("%2s", nextMonth).replace(' ', '0');

        //Get Shared Preference
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        String uid = prefs.getString("uid", "");
        String zone = prefs.getString("zone", "");
        String tokendata = prefs.getString("tokendata", "");

        String dateString = year + month;
        String nextDateString = nextYear + nextMonth;

        // The path carries nid, the yyyyMM key, uid and the token, in that order, by plain
        // concatenation.
        searchUrl = "https://api.example/Management.svc/sherriff_application_calander_search/" + nid + "/" + dateString + "/" + uid + "/" + tokendata;
        nextSearchUrl = "https://api.example/Management.svc/sherriff_application_calander_search/" + nid + "/" + nextDateString + "/" + uid + "/" + tokendata;

        preselectedDates = new ArrayList<>();
        NetworkChecker nc = new NetworkChecker();
        boolean isConnected = nc.isConnected(Sheriff_Dashboard_Calendar.this);

        //Setup Calender
        setupCalendar();
        // When offline, the calendar keeps only today preselected and no saved days are fetched.
        if(isConnected) {
            new LoadDatesTask().execute();
        }

        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitSelectedDates();
            }
        });
    }

    //Submit Selected Dates
    private void submitSelectedDates(){

        String currentMonthAvailableDates = "";
        String nextMonthAvailableDates = "";

        // Overwrites the shared dateFormat so each day is written with a three-letter English
        // month, the same pattern LoadDatesTask parses back.
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

        String currentMonth = "", nextMonth = "", monthText = "", year = "", nextYear = "";

        final Date date = calendarView.getSelectedDate();
        String text = "Selected: " + date;
        ArrayList<Date> chosen = (ArrayList<Date>) calendarView.getSelectedDates();


        // Dates in the first selected month go to one request, all others to a second one
        for (int i = 0; i < chosen.size(); i++)
        {
            Date d = chosen.get(i);
            String availableDate = dateFormat.format(d);

            // The first chosen day fixes the reference month text, so it always lands in the first
            // group; that group is empty only when nothing is selected.
            if(monthText.equals(""))
                monthText = inputFormat.format(d);

            // The test only looks for the three-letter month text inside the formatted day, so the
            // year plays no part; currentMonth and year end up as those of the last day matched.
            if(availableDate.contains(monthText)){

                currentMonth = monthFormat.format(d);
                year = yearFormat.format(d);
                // Each day is prefixed with @ and joined by ~; with the closing @ added below, two
                // days give @d1~@d2@, where each d is a dd-MMM-yyyy text.
                if(currentMonthAvailableDates.equals(""))
                    currentMonthAvailableDates = "@" + availableDate;
                else
                    currentMonthAvailableDates = currentMonthAvailableDates + "~" + "@" + availableDate;
            }else{

                nextMonth = monthFormat.format(d);
                nextYear = yearFormat.format(d);
                if(nextMonthAvailableDates.equals(""))
                    nextMonthAvailableDates = "@" + availableDate;
                else
                    nextMonthAvailableDates = nextMonthAvailableDates + "~" + "@" + availableDate;
            }
        }


        // The trailing @ is added only to a non-empty group, so an empty group stays an empty path
        // segment.
        if(!currentMonthAvailableDates.equals("")){
            currentMonthAvailableDates = currentMonthAvailableDates + "@";
        }

        if(!nextMonthAvailableDates.equals("")){
            nextMonthAvailableDates = nextMonthAvailableDates + "@";
        }

        //Get Shared Preference
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        String uid = prefs.getString("uid", "");
        String zone = prefs.getString("zone", "");
        String tokendata = prefs.getString("tokendata", "");

        String dateString = year + currentMonth;
        // nextDateString stays empty when no picked day fell outside the first month.
        String nextDateString = nextYear + nextMonth;

        insertUrl = "https://api.example/Management.svc/Load_sherriff_application_calander_insert/" + nid + "/" + dateString + "/" + "1" + "/" + currentMonthAvailableDates + "/" + uid + "/" + tokendata;
        // Both months share the same path layout; only the yyyyMM key and the day list differ.
        nextInsertUrl = "https://api.example/Management.svc/Load_sherriff_application_calander_insert/" + nid + "/" + nextDateString + "/" + "1" + "/" + nextMonthAvailableDates + "/" + uid + "/" + tokendata;

        hasSelection = !currentMonthAvailableDates.equals("");
        // With dataLoaded false, the first-month request is not the last, so its onPostExecute
        // hands over to submitNextMonth.
        dataLoaded = false;

        NetworkChecker nc = new NetworkChecker();
        boolean isConnected = nc.isConnected(Sheriff_Dashboard_Calendar.this);

        // When offline, nothing is sent and no message is shown.
        if(isConnected) {
            // With nothing selected, a single request using the second URL is sent and marked as
            // the last one.
            if(!hasSelection){
                insertUrl = nextInsertUrl;
                dataLoaded = true;
            }

            new InsertDatesTask().execute();
        }


    }

    //Setup Calender
    private void setupCalendar() {

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        final Calendar cal = Calendar.getInstance();
        // Moved one month ahead only to work out the end of the selectable range.
        cal.add(Calendar.MONTH, 1);
        final Date today = new Date();
        Date maxDate = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String formattedDate = sdf.format(Calendar.getInstance().getTime());
        todayText = formattedDate;


        DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            // Formatting and then parsing today drops the time of day, giving midnight for the
            // comparison in LoadDatesTask.
            todayDate = inputFormat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String year = String.valueOf(cal.get(Calendar.YEAR));
        // MONTH is zero-based, so +2 on the already advanced calendar gives the month after next
        // in 1-based form. In January the advanced index is 1, giving "01-3-year", the first of
        // March; in November it gives "01-13-year", which the lenient parser rolls into January of
        // the next year.
        String nextMonth = String.valueOf(cal.get(Calendar.MONTH) + 2);
        try {
            // Parsed with dateFormat, which must still hold the numeric pattern set in onCreate.
            maxDate = dateFormat.parse("01-"+nextMonth+"-"+year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // setupCalendar runs again after loading, and by then this list also holds the saved days
        // fetched by LoadDatesTask, so all of them are preselected.
        preselectedDates.add(today);


        if(preselectedDates.size()>0){
            // The library treats maxDate as exclusive, so the selectable range runs from today
            // through the last day of next month.
            CalendarPickerView.FluentInitializer fd = calendarView.init(today, maxDate);
            // MULTIPLE lets the user pick any number of days.
            fd.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
            fd.withSelectedDates(preselectedDates);
        }
        else{

            CalendarPickerView.FluentInitializer  fd = calendarView.init(today, maxDate);
            fd.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        }
    }


    //Load Data from Service
    private class LoadDatesTask extends AsyncTask<String, Void, String> {
        /**
         * Reads every entry of the search result; entries with TokenStatus_ "1" carry a Date_ in
         * dd-MMM-yyyy form, and those after today are added to preselectedDates for the next
         * setupCalendar call.
         */
        @Override
        protected String doInBackground(String... args) {
            String jsonStr;
            jsonStr = new HttpHelper().request(searchUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray fdpoints = jsonObj.getJSONArray("sherriff_application_calander_searchResult");

                    for (int m = 0; m < fdpoints.length(); m++) {
                        JSONObject mJsonObject = fdpoints.getJSONObject(m);

                        searchDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        // Overwritten on each entry, so the last entry decides what onPostExecute
                        // does.
                        tokenStatus = mJsonObject.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {

                            message = mJsonObject.getString("Date_");
                            Date d = new Date();

                            try {
                                d = searchDateFormat.parse(message);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // An unparsable Date_ is skipped and the loop moves on to the next
                                // entry.
                                continue;
                            }

                            if(d.compareTo(todayDate) > 0)
                                preselectedDates.add(d);

                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing array stops the reading; days already added
                    // are kept.
                    e.printStackTrace();
                }
            }
            else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            // Results travel through fields, so the return value is unused.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // After the first run, the next-month URL replaces searchUrl and a fresh task is
            // started, because an AsyncTask instance runs only once.
            if (nextLoaded == false) {

                nextLoaded = true;
                searchUrl = nextSearchUrl;
                new LoadDatesTask().execute();
            } else {


                // Only the second run acts here. tokenStatus comes from the next-month response,
                // or is left over from the first if that response gave nothing, and "1" rebuilds
                // the calendar with the gathered days.
                if (tokenStatus.equals("1")) {

                    setupCalendar();

                } else if (!tokenStatus.equals("")) {
                    // An empty status, as when no response came back, leaves the calendar as it
                    // was built in onCreate.
                    Intent splashact = new Intent(Sheriff_Dashboard_Calendar.this, SplashActivity.class);
                    startActivity(splashact);
                    AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
                }
            }


        }

        @Override
        protected void onPreExecute() {
            // Each run creates its own dialog and dismisses it in onPostExecute; non-cancelable
            // means Back cannot close it while a request runs.
            progressDialog = new LoadingDialog(Sheriff_Dashboard_Calendar.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }
    }

    //Submit Data to Service
    private class InsertDatesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            String jsonStr;
            // Reset so that a missing or unreadable response reads as empty instead of repeating
            // an earlier request's status.
            tokenStatus = "";
            // insertUrl holds the first-month or the next-month URL, depending on which step of
            // the submit is running.
            jsonStr = new HttpHelper().request(insertUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray fdpoints = jsonObj.getJSONArray("Load_sherriff_application_calander_insertResult");

                    for (int m = 0; m < fdpoints.length(); m++) {
                        JSONObject mJsonObject = fdpoints.getJSONObject(m);
                        tokenStatus = mJsonObject.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {
                            // msg_ and status_ are taken only from accepted entries, and the last
                            // one wins.
                            message = mJsonObject.getString("msg_");
                            status = mJsonObject.getString("status_");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (tokenStatus.equals("1")) {
                // dataLoaded true means this was the last request, so its outcome is shown to the
                // user.
                if (dataLoaded == true) {
                    // Status "0" shows a non-cancelable alert whose OK button moves to
                    // SheriffResponsibilities; any other status only shows the message and keeps
                    // this screen.
                    if (status.equalsIgnoreCase("0")) {

                        try {
                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(Sheriff_Dashboard_Calendar.this);
                            builder.setTitle("Alert");
                            builder.setMessage(message);
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent myIntent = new Intent(Sheriff_Dashboard_Calendar.this, SheriffResponsibilities.class);
                                            startActivity(myIntent);
                                            AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
                                        }
                                    });
                            builder.setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        catch (Exception ex){

                        }

                    } else {
                        AppUtils.showAlert(message, Sheriff_Dashboard_Calendar.this);
                    }
                }
                else {
                    // The first-month request was accepted, so the second one is sent.
                    submitNextMonth();
                }
            } else if (!tokenStatus.equals("")) {

                // Any other non-empty token status leaves for SplashActivity.
                Intent splashact = new Intent(Sheriff_Dashboard_Calendar.this, SplashActivity.class);
                startActivity(splashact);
                AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
            }
            else
            {
                // Without a readable status, the first step still moves on to the next month; only
                // the last step reports the failure.
                if (dataLoaded == true) {
                    AppUtils.showAlert("Something wrong. Try Again", Sheriff_Dashboard_Calendar.this);
                }
                else{
                    submitNextMonth();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(Sheriff_Dashboard_Calendar.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }
    }

    /**
     * Sends the second-month insert at most once. Setting dataLoaded before starting marks it as
     * the last request, and the guard stops a repeat call. The request goes out even when no day
     * fell in the second group, with empty segments. When offline the flag is still set, but
     * nothing is sent or shown.
     */
    private void submitNextMonth() {

        if(dataLoaded == false){
            insertUrl = nextInsertUrl;

            NetworkChecker nc = new NetworkChecker();
            boolean isConnected = nc.isConnected(Sheriff_Dashboard_Calendar.this);
            dataLoaded = true;
            if (isConnected) {
                new InsertDatesTask().execute();
            }
        }
    }

    //Menu Methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_back:
                // The action-bar back item behaves like the hardware Back button.
                goToDashboard();
                return true;

            case R.id.menuHome:
                // Home and Logout both start their screen and close this one.
                Intent intentHome = new Intent(Sheriff_Dashboard_Calendar.this, NewLookMenu.class);
                startActivity(intentHome);
                AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
                return true;

            case R.id.menuLogout:
                Intent intentLogout = new Intent(Sheriff_Dashboard_Calendar.this, LogoutActivity.class);
                startActivity(intentLogout);
                AppUtils.closeActivity(Sheriff_Dashboard_Calendar.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
