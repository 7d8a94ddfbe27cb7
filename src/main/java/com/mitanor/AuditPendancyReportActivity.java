/*
 * Lets the user pick a from-date, a to-date and an audit status, then fetches an audit pendency
 * report from a web service and shows it as a list. The date buttons open pickers whose listeners
 * store the chosen day, month and year in fields and write them as text such as 5-Mar followed by
 * the year. The submit listener reads those texts back, saves them to preferences, and builds
 * reportUrl from them plus the nid and zone preferences and the spinner's status code. fetchReport
 * runs FetchAuditTask, which shows a loading dialog, parses the JSON into reportItems off the UI
 * thread, then binds them to the ListView. onCreate must run first, since it binds the views,
 * reads preferences and starts both dates at today.
 */
package com.mitanor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditPendancyReportActivity extends AppCompatActivity {

    ListView reportList;
    private LoadingDialog progressDialog;
    /**
     * Rows for the list, each mapping a JSON field name to a labelled display string; filled in
     * FetchAuditTask.doInBackground and bound in onPostExecute.
     */
    ArrayList<HashMap<String, String>> reportItems;
    // URL of the audit pendency report request
    String reportUrl = "", fromDateString;

    /**
     * Holds the last parsed result array; it is assigned on the background thread in
     * doInBackground.
     */
    JSONArray reportArray = null;
    SharedPreferences prefs;
    /**
     * nid and zone are read from preferences in onCreate and inserted as path segments of
     * reportUrl.
     */
    String nid = "";
    String zone = "";
    TextView fromDateText;
    Button fromDateButton;
    /**
     * These fields hold a zero-based month, as DatePicker and Calendar use, so 0 is January;
     * updateFromDateText turns them into display text.
     */
    private int fromYear;
    private int fromMonth;
    private int fromDay;
    DatePickerDialog.OnDateSetListener fromDateListener;
    Button toDateButton;
    TextView toDateText;
    private int toYear;
    private int toMonth;
    private int toDay;
    Calendar calendar;
    DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Set in toDateClick by parsing the from-date text, so the to-date picker can use it as its
     * earliest selectable day.
     */
    Date parsedFromDate;
    /**
     * topTable holds the filter inputs and bottomTable the results; a valid submit hides the first
     * and shows the second.
     */
    TableLayout topTable, bottomTable;
    Button submitButton;
    Spinner statusSpinner;
    /**
     * Spinner labels; their positions are mapped to status codes by the onItemSelected listener
     * set in onCreate.
     */
    String[] statusOptions = new String[]{
            "ALL", "PENDING", "PASS", "FAIL"
    };
    ArrayAdapter<String> statusAdapter;
    /**
     * Status code sent in the URL. It starts empty and becomes -1, 0, 1 or 2 when the spinner
     * reports a selection, which Android spinners also do for their initial item.
     */
    String statusFilter = "";

    /**
     * Checks that both date texts are set, stores them, switches the screen to the results table
     * and starts the fetch.
     */
    View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String fromDate = fromDateText.getText().toString();
            String toDate = toDateText.getText().toString();
            // If either date text is empty, only an alert is shown and the filter table stays
            // visible.
            if (fromDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase("")) {
                showAlert("Must Fill all the details");
            } else {
                // commit writes the dates under rejectdatefrom and rejectdateto synchronously,
                // before the request is built.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("rejectdatefrom", fromDate);
                prefsEditor.putString("rejectdateto", toDate);
                prefsEditor.commit();
                topTable.setVisibility(View.GONE);
                bottomTable.setVisibility(View.VISIBLE);
                // itemId is always 0 here and forms the last path segment.
                String itemId = "0";
                // The date texts go into the path exactly as displayed, hyphens included, so ALL
                // status gives .../AuditPendency/<from>/<to>/<nid>/<zone>/-1/0.
                reportUrl = "https://wcf.company.example/Management.svc/AuditPendency/" + fromDate + "/" + toDate + "/"
                        + nid + "/" + zone + "/" + statusFilter + "/" + itemId;
                // Without a connection the error screen opens instead of a fetch, and the results
                // table is left showing whatever it already had.
                if (!NetworkChecker.isConnected(AuditPendancyReportActivity.this)) {

                    Intent intent = new Intent(AuditPendancyReportActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                } else {
                    fetchReport();
                }
            }
        }
    };

    /**
     * Each tap builds a new listener and a picker preset to the last chosen from-date, which
     * starts as today from onCreate.
     */
    View.OnClickListener fromDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fromDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    fromYear = year;
                    fromMonth = month;
                    fromDay = day;
                    updateFromDateText();
                }
            };
            new DatePickerDialog(AuditPendancyReportActivity.this, fromDateListener, fromYear, fromMonth, fromDay).show();
        }
    };

    /**
     * Opens the to-date picker only after a from-date has been chosen, and limits it to days on or
     * after that date.
     */
    View.OnClickListener toDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            toDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    toYear = year;
                    toMonth = month;
                    toDay = day;
                    updateToDateText();
                }
            };

            // The from-date is read back from its text rather than from fromYear, fromMonth and
            // fromDay, so it is parsed with the same d-MMM-yyyy layout that updateFromDateText
            // writes.
            fromDateString = fromDateText.getText().toString();
            if (!fromDateString.equalsIgnoreCase("")) {
                DateFormat formatter;
                // English month abbreviations are written by updateFromDateText
                formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                try {
                    parsedFromDate = formatter.parse(fromDateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DatePickerDialog datepicker = new DatePickerDialog(AuditPendancyReportActivity.this, toDateListener,
                        toYear, toMonth, toDay);

                // setMinDate takes epoch milliseconds. The parsed date is local midnight of the
                // from-day, so that day itself stays selectable.
                datepicker.getDatePicker().setMinDate(parsedFromDate.getTime());
                datepicker.show();
            } else {
                // Tapping the to-date button before a from-date exists is refused with an alert.
                AppUtils.showAlert("Please select from date first..", AuditPendancyReportActivity.this);
            }

        }
    };

    /**
     * Shows a non-cancelable dialog whose OK button only closes it; any exception while building
     * or showing it is swallowed.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * The switch maps the zero-based month to an English abbreviation, and the day is not
     * zero-padded, so day 5 with month 2 gives 5-Mar- followed by the year. A month outside 0 to
     * 11 leaves the abbreviation empty.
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
        fromDateText.setText(new StringBuilder().append(fromDay).append("-").append(month).append("-").append(fromYear).append(""));
    }

    /**
     * Uses the same layout as updateFromDateText, built from the to fields; this text becomes the
     * to segment of the URL.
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
        toDateText.setText(new StringBuilder().append(toDay).append("-").append(month).append("-").append(toYear).append(""));
    }

    /**
     * The watchdog Handler is created on the UI thread, so its check runs there after 60000 ms. A
     * task that has already finished by then is left alone.
     */
    public void fetchReport() {
        final FetchAuditTask task = new FetchAuditTask();
        task.execute();
        // Stop the async task after one minute. Check the task is running or not.
        // After one minute if the task is still executing then cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only RUNNING is checked, so after onPostExecute the status is FINISHED and
                // nothing happens. cancel(true) interrupts the background thread and prevents
                // onPostExecute, so no list is bound.
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    // progressDialog was created in onPreExecute, which has already run for any
                    // task that is RUNNING.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(AuditPendancyReportActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /**
     * Back opens the HomeTrainingHead screen and finishes this one, rather than returning to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(AuditPendancyReportActivity.this, HomeTrainingHead.class);
            startActivity(intent);
            finishActivity();

        } catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_trainer_report);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        reportList = (ListView) findViewById(R.id.list_trainer_roster_report);
        statusSpinner = (Spinner) findViewById(R.id.spin_Status);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        prefs.getString("uid", "");
        nid = prefs.getString("nid", "");
        zone = prefs.getString("zone", "");
        String statecode = prefs.getString("", "");
        String username = prefs.getString("uid", "");

        fromDateText = (TextView) findViewById(R.id.tvFromDate);
        toDateText = (TextView) findViewById(R.id.tvToDate);
        fromDateButton = (Button) findViewById(R.id.btFromDate);
        fromDateButton.setOnClickListener(fromDateClick);
        toDateButton = (Button) findViewById(R.id.btToDate);
        toDateButton.setOnClickListener(toDateClick);
        submitButton = (Button) findViewById(R.id.btSubmit);
        submitButton.setOnClickListener(submitClick);
        bottomTable = (TableLayout) findViewById(R.id.tbl_bottom);
        bottomTable.setVisibility(View.GONE);
        topTable = (TableLayout) findViewById(R.id.tbl_top);
        topTable.setVisibility(View.VISIBLE);

        //Setting the calendar
        calendar = Calendar.getInstance();
        // Both dates start as the current date, with the month zero-based as Calendar.MONTH
        // returns it.
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH);
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(fromYear, fromMonth, fromDay);
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(toYear, toMonth, toDay);

        // The list is created once here, and each fetch appends to this same list.
        reportItems = new ArrayList<HashMap<String, String>>();
        statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, statusOptions);
        statusSpinner.setAdapter(statusAdapter);
        // Maps spinner positions to status codes: ALL to -1, PENDING to 0, PASS to 1 and FAIL to
        // 2.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        statusFilter = "-1";
                        break;
                    case 1:
                        statusFilter = "0";
                        break;
                    case 2:
                        statusFilter = "1";
                        break;
                    case 3:
                        statusFilter = "2";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back item behaves like onBackPressed. Home and Logout open their screens and close this
     * one through AppUtils.closeActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_back:
                Intent intent = new Intent(AuditPendancyReportActivity.this, HomeTrainingHead.class);
                startActivity(intent);
                finishActivity();
                return true;

            case R.id.menuHome:
                Intent i = new Intent(AuditPendancyReportActivity.this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(AuditPendancyReportActivity.this);
                return true;
            case R.id.menuLogout:
                Intent in = new Intent(AuditPendancyReportActivity.this, LogoutActivity.class);
                startActivity(in);
                AppUtils.closeActivity(AuditPendancyReportActivity.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class FetchAuditTask extends AsyncTask<Void, Void, Void> {


        /**
         * Runs on the UI thread before the request. It creates a non-cancelable loading dialog
         * with a transparent window background, which onPostExecute or the fetchReport watchdog
         * later dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(AuditPendancyReportActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        /**
         * Runs off the UI thread. It makes a GET to reportUrl, and each object in the
         * AuditPendencySearchResult array becomes one labelled map appended to reportItems. A null
         * response is only logged, and a JSON error stops parsing but keeps the rows already
         * added.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(reportUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    reportArray = jsonObj.getJSONArray("AuditPendencySearchResult");


                    // looping through all report entries
                    for (int i = 0; i < reportArray.length(); i++) {
                        JSONObject c = reportArray.getJSONObject(i);

                        // getString throws JSONException when a listed key is missing, which ends
                        // the loop at that entry.
                        String FName_ = c.getString("FName_");
                        String trainername_ = c.getString("trainername_");
                        String irname_ = c.getString("irname_");
                        String irno_ = c.getString("irno_");
                        String ClassCode_ = c.getString("ClassCode_");
                        String datefrom_ = c.getString("datefrom_");
                        String dateto_ = c.getString("dateto_");
                        String TrainerZone_ = c.getString("TrainerZone_");
                        String auditdatetime_ = c.getString("auditdatetime_");


                        // tmp hashmap for a single entry
                        HashMap<String, String> item = new HashMap<String, String>();
                        // Values are stored with their display labels already attached, so
                        // SimpleAdapter can bind them as they are.
                        item.put("FName_", "Francisee Name: " + FName_);
                        item.put("trainername_", "Trainer :" + trainername_);
                        item.put("irname_", "IR Name: " + irname_);
                        item.put("irno_", "IR ID: " + irno_);
                        item.put("ClassCode_", "ClassCode: " + ClassCode_);
                        // The from and to dates are combined into the datefrom_ entry; dateto_
                        // gets no key of its own.
                        item.put("datefrom_", "Date: " + datefrom_ + " - " + dateto_);
                        item.put("TrainerZone_", "Zone: " + TrainerZone_);
                        item.put("ClassCode_", "ClassCode: " + ClassCode_);
                        // The audit time value is shown under a Status label.
                        item.put("auditdatetime_", "Status: " + auditdatetime_);

                        // adding entry to the report list
                        reportItems.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * Runs back on the UI thread: it closes the loading dialog and binds the rows.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Keys and view ids pair up by position, so TrainerZone_ fills txt_state and
            // auditdatetime_ fills status_audit.
            ListAdapter adapter = new SimpleAdapter(AuditPendancyReportActivity.this, reportItems,
                    R.layout.audit_pendancy_list_item,
                    new String[]{"FName_", "trainername_", "irname_",
                            "TrainerZone_", "ClassCode_", "auditdatetime_", "irno_", "datefrom_"}, new int[]{
                    R.id.txt_francisee_name, R.id.txt_trainer_name,
                    R.id.txt_ir_name, R.id.txt_state, R.id.txt_training_class_code, R.id.status_audit, R.id.txt_ir_id , R.id.txt_date});

            // Set the adapter
            if (adapter.getCount() == 0) {
                // With no rows, only a toast is shown and the list keeps any adapter it already
                // had.
                Toast.makeText(AuditPendancyReportActivity.this, "No Data Available", Toast.LENGTH_LONG).show();

            } else {
                reportList.setAdapter(adapter);
            }

        }

    }
}
