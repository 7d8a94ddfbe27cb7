/*
 * Lets a user post a status update for a task chosen on an earlier screen, in one of two modes
 * ("Sheriff_Task_List" or "Sheriff_Audit"), with an optional image attachment; it also shows a
 * calendar of marked dates and a process log whose attachments can be downloaded. The chosen task,
 * the user and the token are read from SharedPreferences keys written elsewhere. Startup fetches
 * the current month's dates and then the next month's before the calendar is redrawn. Submitting
 * either goes straight to prepareSubmission, or first uploads the picked file and then submits it.
 * Many fields are shared between callbacks, above all loadingDialog and tokenStatus, so each
 * response handler reads the values the last handler left behind.
 */
package com.mitanor.vc_event_head.task_allocation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.MultipartBodyBuilder;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.vc_event_head.VCResponsibility;
import com.squareup.timessquare.CalendarPickerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in package-private fields, not locals, because the Volley, Ion and dialog
 * callbacks read and overwrite the same values; tokenStatus and loadingDialog are the main fields
 * shared between requests.
 */
public class SheriffTaskListSubmit extends AppCompatActivity {
    /**
     * Most Strings start as "" so the equals/equalsIgnoreCase checks below never run on null;
     * attachmentPath and status start as null. tokenStatus is overwritten by every response row
     * and read after each loop ends, so it holds the last row's value.
     */
    String vcNid = "", uid = "", selectedTaskId = "", tokenDataLog = "", message = "", vcType = "", vcName = "", remarks = "",
            statusValue = "", processDateTime = "", attachmentPath, status, nid = "", endDate = "", description = "",
            sheriffNid = "", applicationId = "", taskId = "", comingFrom = "", userId = "", zone = "", loginZone = "", tokenData = "",
            startDate = "", taskName = "", statusCode = "", submitUrl = "", imagePath = "", dateText = "", tokenStatus = "",
            downloadFileName = "", fromScreen = "";
    /**
     * A new LoadingDialog is assigned before each request, and every callback dismisses whichever
     * one is current. If two requests overlap, the first one's dialog can no longer be reached
     * through this field.
     */
    LoadingDialog loadingDialog;
    Intent pickImageIntent;
    /**
     * Filled by loadProcessLog and indexed by the position of each entry in the server's log
     * array. Entries whose TokenStatus_ is not "1" leave their slot null. ProcessLogAdapter and
     * DownloadFile both index it by list row position.
     */
    String[] attachmentPaths;
    TextView filePathView, headingView;
    SimpleDateFormat dateFormat, displayDateFormat;
    /**
     * Dates to mark on the calendar: today plus every server date after today, from both fetched
     * months.
     */
    ArrayList<Date> selectedDates;
    EditText descriptionInput;
    Button submitButton, showLogButton;
    HashMap<String, String> logItem;
    ArrayList<HashMap<String, String>> logItems;
    ListView logListView;
    Dialog logDialog;
    Spinner statusSpinner;
    ArrayAdapter<String> statusAdapter;
    String[] statusOptions;
    File uploadFile, renamedFile;
    private ProgressDialog downloadProgressDialog;
    SharedPreferences preferences;
    /**
     * comingFromMode is 1 or 2 in the submit URL; permissionRequestCode is whatever
     * AppUtils.requestStoragePermissions returned; pageIndex is reset to 1 each time the log URL
     * is built.
     */
    int comingFromMode, permissionRequestCode, pageIndex = 1;
    /**
     * calendarUrlCurrent first holds this month's URL and is replaced by calendarUrlNext before
     * the second calendar fetch; processLogUrl is built in logButtonListener.
     */
    String processLogUrl = "", calendarUrlCurrent = "", calendarUrlNext = "", fileName = "", todayText = "";
    CalendarPickerView calendarView;
    Date todayDate;
    String descriptionText = "";
    ImageButton uploadButton;
    /**
     * calendarLoaded is false until the first calendar response; handleCalendarLoaded uses it to
     * tell the first month's response from the second. uploadSucceeded is reset at the start of
     * each upload callback.
     */
    Boolean hasPermission = false, uploadSucceeded = false, calendarLoaded = false;
    /**
     * Original path of the picked file, kept so onUploadFinished can give the file back its name
     * after the upload.
     */
    String pendingFilePath = "";
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views and listeners first, then the calendar fetch, then
        // setupCalendar. setupCalendar sets todayDate, which the calendar response handler
        // compares against; that response is delivered later on the main thread, after onCreate
        // has returned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_sheriff_task_list);
        // The returned flag decides whether the upload button opens the picker at once or asks for
        // storage permission first.
        hasPermission = AppUtils.requestStorageAndCameraPermissions(this);
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        // "st_from" picks which home screen the OK button of the submit-result dialog opens.
        fromScreen = preferences.getString("st_from", "");
        // Used only in setupCalendar to parse the "01-M-yyyy" upper bound; a one-digit month still
        // parses because SimpleDateFormat accepts it for "MM".
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        selectedDates = new ArrayList<Date>();
        logItems = new ArrayList<HashMap<String, String>>();
        // Two spinner entries, filled by mode below. If "st_coming_from" matches neither mode,
        // both stay null and the heading keeps its layout text.
        statusOptions = new String[2];
        uploadButton = (ImageButton) findViewById(R.id.btn_sheriff_task_list_img_upload);
        uploadButton.setOnClickListener(uploadListener);
        submitButton = (Button) findViewById(R.id.bt_sheriff_task_list_submission);
        submitButton.setOnClickListener(submitListener);
        descriptionInput = (EditText) findViewById(R.id.edit_sheriff_task_list_description);
        filePathView = (TextView) findViewById(R.id.tv_sheriff_task_list_file_path);
        headingView = (TextView) findViewById(R.id.tv_heading);
        statusSpinner = (Spinner) findViewById(R.id.spinner_task_status);
        showLogButton = (Button) findViewById(R.id.bt_task_log_show);
        showLogButton.setOnClickListener(logButtonListener);
        comingFrom = preferences.getString("st_coming_from", "");
        if (comingFrom.equalsIgnoreCase("Sheriff_Task_List")) {
            headingView.setText("Sheriff Task List");
            statusOptions[0] = "InProcess";
            statusOptions[1] = "Completed";
        } else if (comingFrom.equalsIgnoreCase("Sheriff_Audit")) {
            headingView.setText("Sheriff Audit");
            statusOptions[0] = "Satisfied";
            statusOptions[1] = "Not Satisfied";
        }

        statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, statusOptions);
        statusSpinner.setAdapter(statusAdapter);
        // Maps spinner position to the statusCode sent on submit: task list position 0 gives "2"
        // and 1 gives "3"; audit position 0 gives "4" and 1 gives "5". The mode is read from
        // preferences again, not from the comingFrom field, so the mapping stays right even after
        // uploadListener overwrites that field.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String screenMode = preferences.getString("st_coming_from", "");
                if (screenMode.equalsIgnoreCase("Sheriff_Task_List")) {
                    // Android reports the spinner's first selection after the adapter is set, so
                    // statusCode normally starts as "2" or "4" before the user touches the
                    // spinner. If neither mode matches, statusCode stays "".
                    switch (position) {
                        case 0:
                            statusCode = "2";
                            break;
                        case 1:
                            statusCode = "3";
                            break;
                    }
                } else if (screenMode.equalsIgnoreCase("Sheriff_Audit")) {
                    switch (position) {
                        case 0:
                            statusCode = "4";
                            break;
                        case 1:
                            statusCode = "5";
                            break;
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Builds the yyyyMM month keys for the two calendar URLs. Example: in month 3,
        // String.format("%2s", "3") gives " 3", the space becomes "0", and urlMonth is the year
        // followed by "03".
        Calendar myCal = Calendar.getInstance();
        Date today = new Date();
        Date minDate = new Date();
        String year = String.valueOf(myCal.get(Calendar.YEAR));
        String month = String.valueOf(myCal.get(Calendar.MONTH) + 1);
        Calendar nextMonthCal = Calendar.getInstance();
        // Adding one month to a separate Calendar rolls the year over, so in December nextMonth is
        // "1" and its year is the following one.
        nextMonthCal.add(Calendar.MONTH, 1);
        String nextMonth = String.valueOf(nextMonthCal.get(Calendar.MONTH) + 1);
        // Left-pads one-digit months to two characters so the keys always have six digits; "12" is
        // left as it is.
        String paddedMonth = String.format("%2s", month).replace(' ', '0');
        String paddedNextMonth = String.format("%2s", nextMonth).replace(' ', '0');
        preferences = AppUtils.getAppPreferences(getApplicationContext());// ** Getting Values from SharedPrefernce ** //
        nid = preferences.getString("nid", "");
        uid = preferences.getString("uid", "");
        zone = preferences.getString("zone", "");
        tokenData = preferences.getString("tokendata", "");
        String urlMonth = year + paddedMonth;
        // The year comes from nextMonthCal, not from year, so in December the second key is
        // January of the next year, not January of the current year.
        String urlMonthPlus = String.valueOf(nextMonthCal.get(Calendar.YEAR)) + paddedNextMonth;
        sheriffNid = preferences.getString("st_selected_sheriff_nid", "");
        // Path segments in order: sheriff nid, yyyyMM, uid, token. Both URLs differ only in the
        // month key.
        calendarUrlCurrent = "https://wcf.tasks.example/Management.svc/sherriff_application_calander_search/" + sheriffNid + "/" + urlMonth + "/" + uid + "/" + tokenData;
        calendarUrlNext = "https://wcf.tasks.example/Management.svc/sherriff_application_calander_search/" + sheriffNid + "/" + urlMonthPlus + "/" + uid + "/" + tokenData;
        // Reset again here, so the list the response handlers fill holds no earlier entries.
        selectedDates = new ArrayList<Date>();
        // *** checking internet connection *** //
        NetworkChecker networkChecker = new NetworkChecker();
        // Without a connection no dates are fetched; setupCalendar still runs, so the calendar
        // shows with only today marked.
        if (networkChecker.isConnected(SheriffTaskListSubmit.this)) {
            loadCalendarDates();
        }
        setupCalendar();
    }

    /**
     * Gives all three GET requests one shared Volley queue, created lazily on the first request.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers along with the activity; nothing is stopped if no request
        // was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    //******************        calendar date fetching from server        *****************//
    private void loadCalendarDates() {
        // Non-cancelable spinner with a transparent window background; it is dismissed in both the
        // success and error listeners, and again in handleCalendarLoaded.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        // GETs whichever month calendarUrlCurrent holds at call time. The same method serves both
        // months because handleCalendarLoaded swaps the URL and calls it again.
        StringRequest sr = new StringRequest(Request.Method.GET, calendarUrlCurrent, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing result key throws JSONException; it is printed,
                        // handleCalendarLoaded is not called, and so the second month is never
                        // fetched and the calendar is not redrawn.
                        JSONArray jsonArray = jsonObject.getJSONArray("sherriff_application_calander_searchResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // English locale so month abbreviations in "dd-MMM-yyyy" parse the
                            // same way on every device locale.
                            displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                            tokenStatus = jsonObject1.getString("TokenStatus_");
                            // Only rows with TokenStatus_ "1" add dates; tokenStatus keeps the
                            // last row's value, which handleCalendarLoaded reads.
                            if (tokenStatus.equals("1")) {
                                dateText = jsonObject1.getString("Date_");
                                Date dateSelected = new Date();
                                try {
                                    // If parsing fails, dateSelected keeps the current moment.
                                    // That is later than todayDate, which is today at midnight, so
                                    // it is still added.
                                    dateSelected = displayDateFormat.parse(dateText);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // only dates after today are marked
                                if (dateSelected.compareTo(todayDate) > 0) {
                                    // todayDate is midnight today, so a server date equal to today
                                    // compares 0 and is not added here; setupCalendar marks today
                                    // separately.
                                    selectedDates.add(dateSelected);
                                }

                            }
                        }
                        // Runs after each month's array is read. The first call starts the
                        // next-month fetch; the second decides whether to redraw the calendar.
                        handleCalendarLoaded();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network or HTTP failures go to AppUtils.openErrorPage. handleCalendarLoaded is
                // not called, so an error on the first month also stops the second fetch.
                AppUtils.openErrorPage(error, SheriffTaskListSubmit.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // *** request time increase accept time-out *** //
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 60000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        queue.add(sr);
    }

    /**
     * Fetches one page of the task's process log and shows it in a full-screen dialog. logItems is
     * cleared first, so opening the log again replaces the rows instead of adding to them.
     */
    private void loadProcessLog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.show();
        logItems.clear();
        RequestQueue queue = getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.GET, processLogUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONArray jsonArray = jsonObject.getJSONArray("Load_sherriff_task_allocation_process_logResult");
                        // One slot per array entry, including entries that make no list row; a
                        // zero-length array gives an empty array and an empty list.
                        attachmentPaths = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            tokenStatus = jsonObject1.getString("TokenStatus_");
                            if (tokenStatus.equals("1")) {
                                // These fields are overwritten for every row, so after the loop
                                // they hold the last row's values; each list row keeps its own
                                // copy through logItem.
                                attachmentPath = jsonObject1.getString("path_");
                                vcName = jsonObject1.getString("vc_name_n_id_");
                                vcType = jsonObject1.getString("vc_type_name_");
                                remarks = jsonObject1.getString("remarks_");
                                statusValue = jsonObject1.getString("status_value_");
                                processDateTime = jsonObject1.getString("process_datetime_");
                                // Stored at index i of the server array, not at the list position.
                                // This matches the list rows only when every entry had
                                // TokenStatus_ "1".
                                attachmentPaths[i] = jsonObject1.getString("path_");


                                // Keys match the from[] array passed to ProcessLogAdapter; values
                                // carry their display labels, for example remarks "ok" becomes
                                // "Description: ok".
                                logItem = new HashMap<>();
                                logItem.put("process_datetime_", "Process Date Time: " + processDateTime);
                                logItem.put("remarks_", "Description: " + remarks);
                                logItem.put("vc_type_name_", "User Type: " + vcType);
                                logItem.put("status_value_", "Status: " + statusValue);
                                logItem.put("vc_name_n_id_", "User Name: " + vcName);
                                logItems.add(logItem);

                            }
                        }
                        // Decides from tokenStatus, so with an empty array it acts on whatever
                        // status an earlier response left in that field.
                        showProcessLog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Same error route as the calendar fetch; the log dialog is not opened.
                AppUtils.openErrorPage(error, SheriffTaskListSubmit.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // *** request time increase accept time-out *** //
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same route as the back menu item, opening the list screen again
        // instead of popping the stack.
        returnToList();
    }

    /**
     * Starts SheriffTaskList and then closes this screen through AppUtils. Any exception is
     * swallowed, so a failure here leaves the user on this screen.
     */
    private void returnToList() {
        try {
            Intent intent = new Intent(this, SheriffTaskList.class);
            startActivity(intent);
            AppUtils.closeActivity(SheriffTaskListSubmit.this);
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the read-only calendar from today to the first day of the month after next, so both
     * fetched months fit. It runs once from onCreate and again after the second month arrives,
     * each time with the dates gathered so far.
     */
    private void setupCalendar() {
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 1);
        Date today = new Date();
        Date maxDate = new Date();
        // Formatting and then parsing today strips the time of day, so todayDate is midnight; the
        // calendar response handler compares against it.
        todayText = (new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)).format(Calendar.getInstance().getTime());
        DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            todayDate = format.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String year = String.valueOf(nextYear.get(Calendar.YEAR));
        // nextYear is now plus one month, and its 0-based month +2 is the 1-based month after it.
        // Example: in month 3, nextYear is month index 3, so "5" is used and maxDate is the first
        // of month 5. In month 11, "13" is produced, and lenient parsing rolls "01-13-yyyy" into
        // January of the next year.
        String month = String.valueOf(nextYear.get(Calendar.MONTH) + 2);
        try {
            maxDate = dateFormat.parse("01-" + month + "-" + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Today is marked every time this runs, so it appears as selected whatever the server
        // returns.
        selectedDates.add(today);
        if (selectedDates.size() > 0) {
            // MULTIPLE mode lets withSelectedDates highlight all gathered dates at once instead of
            // only one.
            calendarView.init(today, maxDate).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(selectedDates);
        }
        calendarView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        calendarView.setClickable(false);
    }

    private void handleCalendarLoaded() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Two-step chain: the first call flips calendarLoaded and re-enters loadCalendarDates with
        // the next month's URL; the second call acts on the status of the last row received.
        if (calendarLoaded == false) {
            // second request: dates of the following month
            calendarLoaded = true;
            calendarUrlCurrent = calendarUrlNext;
            loadCalendarDates();
        } else {
            // "1" redraws the calendar with both months' dates; "" shows a blocking alert whose OK
            // goes back to the list; any other value sends the user to SplashActivity and closes
            // this screen.
            if (tokenStatus.equals("1")) {
                setupCalendar();
            }
            else if (tokenStatus.equals("")) {
                try {

                    // Non-cancelable, so the user can only leave through OK, which calls
                    // returnToList.
                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SheriffTaskListSubmit.this);
                    alertDialog1.setTitle("Alert");
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("No Data Available");
                    alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.create().dismiss();
                            returnToList();
                        }
                    });
                    AlertDialog alert11 = alertDialog1.create();
                    alert11.show();
                } catch (Exception e) {

                }
            } else {
                Intent intent = new Intent(SheriffTaskListSubmit.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(SheriffTaskListSubmit.this);
            }
        }
    }

    /**
     * Same three-way status branch as the other handlers. showLogDialog has to run before the
     * adapter is attached, because it is the step that assigns logListView.
     */
    private void showProcessLog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            showLogDialog();

            // The dialog opens first and the list is filled after, so the rows appear in the
            // already visible dialog.
            ProcessLogAdapter processLogAdapter = new ProcessLogAdapter(SheriffTaskListSubmit.this,
                    logItems, R.layout.sheriff_task_process_log,
                    new String[]{"process_datetime_", "remarks_", "vc_type_name_", "status_value_", "vc_name_n_id_"},
                    new int[]{R.id.tv_date_tm_, R.id.tv_description_, R.id.tv_vc_type_, R.id.tv_status_, R.id.tv_vc_name_n_id_});
            logListView.invalidate();
            logListView.setAdapter(processLogAdapter);

        }
        else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", SheriffTaskListSubmit.this);
        } else {
            Intent intent = new Intent(SheriffTaskListSubmit.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(SheriffTaskListSubmit.this);
        }
    }

    /**
     * On status "1", shows the server's msg_ from sendSubmission in the result dialog; the other
     * branches match showProcessLog.
     */
    private void showSubmitResult() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            showStatusDialog(message);
        }
        else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", SheriffTaskListSubmit.this);
        } else {
            Intent intent = new Intent(SheriffTaskListSubmit.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(SheriffTaskListSubmit.this);
        }
    }
    /**
     * Builds the log URL from preferences on every click, so it always uses the currently selected
     * task. Path segments: task id, vc nid, page, uid, token.
     */
    View.OnClickListener logButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preferences = AppUtils.getAppPreferences(getApplicationContext());// ** Getting Values from SharedPreferences ** //
            vcNid = preferences.getString("st_selected_vc_nid", "");
            uid = preferences.getString("uid", "");
            selectedTaskId = preferences.getString("st_selected_task_id", "");
            tokenDataLog = preferences.getString("tokendata", "");
            pageIndex = 1;
            processLogUrl = "https://wcf.tasks.example/Management.svc/Load_sherriff_task_allocation_process_log/" + selectedTaskId + "/" + vcNid + "/" + pageIndex + "/" + uid + "/" + tokenDataLog;
            // Spaces would be invalid in a URL path, so they become "%20"; other characters in
            // these values pass through unchanged.
            processLogUrl = processLogUrl.replaceAll(" ", "%20");
            NetworkChecker networkChecker = new NetworkChecker();
            if (networkChecker.isConnected(SheriffTaskListSubmit.this)) {
                loadProcessLog();
            } else {
                Toast.makeText(SheriffTaskListSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            }

        }
    };

    //  ** Dialog after Submission shown  ** //
    private void showStatusDialog(String statusMessage) {
        // Shows the submit result in a dialog the user cannot cancel. OK opens the home screen
        // chosen by fromScreen ("st_from"), compared ignoring case.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog.setTitle("Status");

            // Setting Dialog Message
            alertDialog.setMessage(statusMessage);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (fromScreen.equalsIgnoreCase("VcAdminHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, HomeAdminHead.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("VcComplaintHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, HomeComplaintHead.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("VcEventHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, VCResponsibility.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("VcSalesAgriHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, HomeSalesAgriHead.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("VcTrainingHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, HomeTrainingHead.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("VcVerificationHead")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, HomeVerificationHead.class);
                            startActivity(intent);
                        } else if (fromScreen.equalsIgnoreCase("sheriff_now")) {
                            Intent intent = new Intent(SheriffTaskListSubmit.this, SheriffResponsibilities.class);
                            startActivity(intent);
                        } else {
                            // An unknown fromScreen returns before closeActivity, so the dialog
                            // closes and the user stays on this screen.
                            return;
                        }

                        // Reached only after one of the known targets has been started.
                        AppUtils.closeActivity(SheriffTaskListSubmit.this);
                    } catch (Exception e) {

                    }
                }
            });
            AlertDialog alert11 = alertDialog.create();
            alert11.show();
        } catch (Exception e) {

        }
    }

    //******************** Dialog Showing Process Log for Sheriff Task Submission and Sheriff Audit *********************//
    private void showLogDialog() {
        // A new full-screen dialog is built on each call, and logListView is pointed at its list;
        // DownloadFile later reads positions from that list.
        logDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        logDialog.setContentView(R.layout.sheriff_task_log);
        logListView = (ListView) logDialog.findViewById(R.id.lv_task_log);
        ImageButton imgbtCancel = (ImageButton) logDialog.findViewById(R.id.imgBtCancel);
        logDialog.show();
        imgbtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only dismisses the log dialog; logItems and attachmentPaths
                // stay filled until the next load.
                if (logDialog.isShowing()) {
                    logDialog.dismiss();
                }
            }
        });
    }

    //     ***************************** upload Image ********************** //
    ImageButton.OnClickListener uploadListener = new ImageButton.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With permission, the picker is launched with request code 0, which onActivityResult
            // handles. Without it, the request code from AppUtils is stored and
            // onRequestPermissionsResult launches the picker once permission is granted.
            if (hasPermission) {
                openFilePicker();
                startActivityForResult(pickImageIntent, 0);
            } else {
                permissionRequestCode = AppUtils.requestStoragePermissions(SheriffTaskListSubmit.this);
                // prepareSubmission reads the mode from preferences again, so this value never
                // reaches the submit URL.
                comingFrom = "Imag_Btn_1";
            }
        }
    };

    //***************************** File Picker Activity **********************************//
    private void openFilePicker() {
        // Starts as an ACTION_PICK intent on the external images URI, then setAction switches it
        // to ACTION_GET_CONTENT while keeping that URI. setAction returns the same Intent, so
        // pickImageIntent is the changed object.
        Intent chooseFile;
        Intent intent = new Intent();
        chooseFile = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent = chooseFile.setAction(Intent.ACTION_GET_CONTENT);
    }

    //  ** Submitting Sheriff Task/Sheriff Audit Information to server  ** //
    Button.OnClickListener submitListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            // descriptionText gets the picked file path shown in filePathView, not the typed
            // description. A non-empty path means upload first and submit after; an empty one
            // submits at once.
            descriptionText = filePathView.getText().toString();
            if (!descriptionText.equalsIgnoreCase("")) {
                NetworkChecker networkChecker = new NetworkChecker();
                if (networkChecker.isConnected(SheriffTaskListSubmit.this)) {
                    // Offline with a path only shows a toast; the direct path has its own
                    // connectivity check inside prepareSubmission.
                    uploadAttachment();
                } else {
                    Toast.makeText(SheriffTaskListSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                }
            } else {
                prepareSubmission();
            }
        }
    };

    //** Upload Image to Server Using MultiPart ********************************//
    private void uploadAttachment() {
        // Renames the picked file in place to a generated name, uploads it as multipart through
        // Ion, and leaves the rest to the callback. Any exception thrown while building the
        // request is swallowed, and then nothing is uploaded or submitted.
        try {
            preferences = AppUtils.getAppPreferences(getApplicationContext());
            zone = preferences.getString("zone", "");
            nid = preferences.getString("nid", "");
            loginZone = preferences.getString("login_zone", "");
            userId = preferences.getString("uid", "");
            // Generated name: nid_zone_stamp.ext, with the stamp from this pattern. Example: nid
            // "N1", zone "Z2" and path "/p/a.b.jpg" split on dots into ["/p/a", "b", "jpg"],
            // giving "N1_Z2_<stamp>.jpg".
            SimpleDateFormat formFileName = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault());
            String formatDate = formFileName.format(new Date());
            String baseFileName = nid + "_" + zone + "_" + formatDate;
            String pathName = filePathView.getText().toString();
            if (!pathName.equalsIgnoreCase("")) {
                File file = new File(pathName);
                String tempFileName = file.getName();
                // Keeps the original path so onUploadFinished can rename the file back whatever
                // the upload's outcome.
                pendingFilePath = pathName;
                String originalFilePath = file.getAbsolutePath();
                // The directory part of the absolute path, so the renamed file stays in the same
                // folder as the original.
                String filePathRename = originalFilePath.substring(0, originalFilePath.lastIndexOf(File.separator));
                String[] split = pathName.split("\\.");
                String ext = split[split.length - 1];
                fileName = baseFileName + ext;
                File imgFile = new File(pathName);
                // This assignment replaces the one without a dot above; fileName is the name sent
                // later in the submit URL.
                fileName = baseFileName + "." + ext;
                renamedFile = new File(filePathRename + File.separator + fileName);
                uploadFile = renamedFile;
                // The boolean result of renameTo is not checked; the upload reads renamedFile
                // either way.
                imgFile.renameTo(renamedFile);
            }
            // Relies on the branch above having set renamedFile; that holds because submitListener
            // only calls this method when the path text is non-empty.
            String uploadFilePath = renamedFile.getPath();
            File imgFile = new File(uploadFilePath);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            // The same builder object is recast between Ion's builder interfaces, so the URL, each
            // form field and the file all add up to one multipart request.
            LoadBuilder<Builders.Any.B> uploadfiles = Ion.with(SheriffTaskListSubmit.this);
            uploadfiles.load("https://api.tasks.example/api/FileUpload/PostUploadMultipleFiles");
            MultipartBodyBuilder uploadParams = (Builders.Any.B) uploadfiles;
            // Form fields: a fixed type and subtype, the zone, the login zone and the user id; the
            // file goes under "files" as image/jpeg, whatever its real extension.
            uploadParams.setMultipartParameter("type", "19");
            uploadParams = (Builders.Any.M) uploadParams;
            uploadParams.setMultipartParameter("subtype", "task_list");
            uploadParams = (Builders.Any.M) uploadParams;
            uploadParams.setMultipartParameter("log_zn", zone);
            uploadParams = (Builders.Any.M) uploadParams;
            uploadParams.setMultipartParameter("join_zn", loginZone);
            uploadParams = (Builders.Any.M) uploadParams;
            uploadParams.setMultipartParameter("id", userId);
            uploadParams = (Builders.Any.M) uploadParams;
            uploadParams.setMultipartFile("files", "image/jpeg", imgFile);
            ((Builders.Any.M) uploadParams).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Success needs "response" equal to "0" and a non-empty "file_name". A null
                    // result becomes the text "null" and fails to parse, so it counts as a failure
                    // like any missing key.
                    uploadSucceeded = false;
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        String status = jsonObject.getString("response");
                        String filename = jsonObject.getString("file_name");
                        if (status.equals("0")) {
                            if (!filename.equalsIgnoreCase("")) {
                                uploadSucceeded = true;
                                // Success path: onUploadFinished renames the file back and then
                                // continues to prepareSubmission.
                                onUploadFinished();
                            }
                        }
                    } catch (Exception ex) {
                    }
                    if (!uploadSucceeded) {
                        // Failure also calls onUploadFinished, only to restore the file's original
                        // name; with uploadSucceeded false it submits nothing, and the alert
                        // follows.
                        onUploadFinished();
                        AppUtils.showAlert("Attachment upload failed. Please try again.", SheriffTaskListSubmit.this);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    //     ** after Upload Attachment **  ** //
    protected void onUploadFinished() {
        // The file is always renamed back to pendingFilePath first, so the user's copy keeps its
        // name; only a successful upload then goes on to the submit request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //  ** after Upload Attachment rename into original Name **  ** //
        File name = new File(pendingFilePath);
        uploadFile.renameTo(name);
        if (uploadSucceeded) {
            NetworkChecker networkChecker = new NetworkChecker();
            if (networkChecker.isConnected(SheriffTaskListSubmit.this)) {
                // The submit URL uses fileName, which uploadAttachment set to the generated name,
                // so the record points at the uploaded file.
                prepareSubmission();
            } else {
                AppUtils.showAlert("You are not Connected with Internet", SheriffTaskListSubmit.this);
            }


        }

    }

    void prepareSubmission() {
        // Builds the submit GET URL from the form and from preferences; every value is a path
        // segment, so none may be empty. Empty description and file name become "%20" to keep each
        // segment in its place.
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        startDate = preferences.getString("st_selected_start_dt", "");
        endDate = preferences.getString("st_selected_end_dt", "");
        taskName = preferences.getString("st_selected_task_name", "");
        // Uri.encode escapes reserved characters so user text cannot add path segments. Example:
        // "Done & ok" becomes "Done%20%26%20ok".
        description = Uri.encode(descriptionInput.getText().toString());
        if (description.equalsIgnoreCase("")) {
            description = "%20";
        }
        // Defaults to 1 and becomes 2 only in audit mode; any unknown mode still sends 1.
        comingFromMode = 1;
        zone = preferences.getString("zone", "");
        nid = preferences.getString("nid", "");
        userId = preferences.getString("uid", "");
        tokenData = preferences.getString("tokendata", "");
        // For submission, sheriffNid is taken from "st_selected_vc_nid", while the calendar URL in
        // onCreate used "st_selected_sheriff_nid".
        sheriffNid = preferences.getString("st_selected_vc_nid", "");
        applicationId = preferences.getString("st_selected_application_id_details", "");
        taskId = preferences.getString("st_selected_task_id", "");

        comingFrom = preferences.getString("st_coming_from", "");
        if (comingFrom.equalsIgnoreCase("Sheriff_Task_List")) {
            comingFromMode = 1;
        }
        if (comingFrom.equalsIgnoreCase("Sheriff_Audit")) {
            comingFromMode = 2;
        }
        // fileName is "" only until an upload has run in this screen; after that it keeps the
        // generated name for later submissions.
        if (fileName.equalsIgnoreCase("")) {
            fileName = "%20";
        }
        // Segment order: application id, nid, zone, start, end, task name, file, description,
        // status code, nid, task id, constant 1, mode, uid, token.
        submitUrl = "https://wcf.tasks.example/Management.svc/Load_sherriff_task_allocation_insert/" + applicationId + "/" + sheriffNid + "/" + zone +
                "/" + startDate + "/" + endDate + "/" + taskName + "/" + fileName + "/" + description + "/" + statusCode + "/" + nid +
                "/" + taskId + "/" + 1 + "/" + comingFromMode + "/" + userId + "/" + tokenData;
        // Encodes spaces left in unencoded values such as taskName ("Site visit" becomes
        // "Site%20visit"). The description is already encoded and has no spaces left to replace.
        submitUrl = submitUrl.replaceAll(" ", "%20");
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(SheriffTaskListSubmit.this)) {
            sendSubmission();
        } else {
            Toast.makeText(SheriffTaskListSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the submit URL as a GET; the loading dialog covers the request and is dismissed by
     * either listener.
     */
    private void sendSubmission() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET, submitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONArray jsonArray = jsonObject.getJSONArray("Load_sherriff_task_allocation_insertResult");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Only "1" rows set message and status; showSubmitResult then reads
                            // the last row's tokenStatus and the message that was set.
                            tokenStatus = jsonObject1.getString("TokenStatus_");
                            if (tokenStatus.equals("1")) {
                                message = jsonObject1.getString("msg_");
                                status = jsonObject1.getString("status_");
                            }
                        }
                        showSubmitResult();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // hide the progress dialog
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Failures go to the shared error page; no result dialog is shown.
                AppUtils.openErrorPage(error, SheriffTaskListSubmit.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // *** request time increase  accept time-out *** //
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    //  ** Getting file path of the Image picked from Gallery **  ** //
    public String getPathFromUri(Uri uri) {
        // Reads the DATA column for the picked URI through managedQuery. A null cursor or a
        // missing column throws, and onActivityResult catches that and asks the user to pick from
        // the gallery.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //  ** Showing the path of the picked file **  ** //
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 0 is handled; a cancelled picker leaves filePathView
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        imagePath = getPathFromUri(data.getData());
                        System.out.println("Image Path : " + imagePath);
                        // This text is what submitListener and uploadAttachment read as the
                        // attachment path.
                        filePathView.setText(imagePath);
                    } catch (Exception e) {
                        AppUtils.showAlert("You Should choose Gallery to Select Attachement", SheriffTaskListSubmit.this);
                    }
                    break;

            }
        }
    }

    // while downloading Attachment Progress Dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 is the horizontal download progress dialog, running from 0 to 100;
        // AttachmentDownloadTask opens it with showDialog(0) and closes it with dismissDialog(0).
        switch (id) {
            case 0:
                downloadProgressDialog = new ProgressDialog(this);
                downloadProgressDialog.setMessage("Downloading file. Please wait...");
                downloadProgressDialog.setIndeterminate(false);
                downloadProgressDialog.setMax(100);
                downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadProgressDialog.setCancelable(false);
                downloadProgressDialog.show();
                return downloadProgressDialog;
            default:
                return null;
        }
    }

    //**********************************************   Download File   **********************************************//
    public void DownloadFile(View v) {
        // Called with the clicked view, whose parent LinearLayout is a row of logListView; that
        // row's position indexes attachmentPaths, so the log must have been loaded first.
        View parentRow = (View) v.getParent();
        final int position = logListView.getPositionForView(parentRow);
        LinearLayout ll = (LinearLayout) v.getParent();
        TextView status = (TextView) ll.getChildAt(0);
        ImageButton getRowFiles = (ImageButton) ll.getChildAt(1);
        String id = attachmentPaths[position];
        // An empty path means the entry had no attachment; a null slot, from an entry that made no
        // row, would throw here.
        if (!attachmentPaths[position].equalsIgnoreCase("")) {
            ll.refreshDrawableState();
            // The stored path serves both as the download URL and as the source of the local file
            // name.
            String downloadUrl = attachmentPaths[position];
            File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads");
            if (!downloadFolder.exists()) {
                downloadFolder.mkdirs();
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads" + File.separator + attachmentPaths[position]);
            String fileName = file.getName();
            String originalFilePath = file.getAbsolutePath();
            originalFilePath = new File(originalFilePath).toString();
            // Backslashes become the platform separator before getName, so a value ending in
            // "\\sub\\a.jpg" is saved as "a.jpg" in Download/AppDownloads.
            originalFilePath = originalFilePath.replace("\\", File.separator);
            // AttachmentDownloadTask reads this field for the target file, so it has to be set
            // before the task starts.
            downloadFileName = new File(originalFilePath).getName();
            File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads");
            File f = new File(pictureFile, downloadFileName);
            // An existing file with that name is never downloaded again; the user is pointed to
            // the folder instead.
            if (f.exists()) {
                AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/AppDownloads Folder", SheriffTaskListSubmit.this);
            } else {
                //executing async task
                new AttachmentDownloadTask().execute(downloadUrl);
            }
        } else {
            Toast.makeText(SheriffTaskListSubmit.this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back returns to the task list; Home and Logout start their screens and close this one.
        // Other ids go to the superclass.
        switch (item.getItemId()) {

            case R.id.action_back:
                returnToList();
                return true;
            case R.id.menuHome:
                Intent intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(SheriffTaskListSubmit.this);
                return true;
            case R.id.menuLogout:
                Intent intent1 = new Intent(this, LogoutActivity.class);
                startActivity(intent1);
                AppUtils.closeActivity(SheriffTaskListSubmit.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads one URL into Download/AppDownloads/downloadFileName. doInBackground returns null
     * on success or the exception text on failure, and onPostExecute branches on that value.
     */
    class AttachmentDownloadTask extends AsyncTask<String, String, String> {


        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog(0) makes onCreateDialog build the progress dialog before the background
            // work starts.
            showDialog(0);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The first connection gives the content length; the bytes are read through
                // url.openStream, which opens a second connection.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                //Getting the Download Dir Path
                File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads");

                // Created here as well as in DownloadFile, in case the folder was removed between
                // the click and the download.
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs();

                }
                // Output stream to write file
                output = new FileOutputStream(downloadFolder + File.separator + downloadFileName);
                // Copies in 1 KB chunks. Progress is published only when the length is known;
                // example: 512 of 2048 bytes gives (512*100)/2048 = 25. total is a long, so
                // total*100 does not overflow on large files.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    //Writing data to file
                    output.write(data, 0, count);
                }
                //flushing output
                output.flush();
                //closing all connections
                output.close();
                // A stream closed here is closed again in finally; a second close has no effect
                // and any exception from it is ignored.
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // If the output file had been opened, the partial file is deleted so a later click
                // does not mistake it for a finished download.
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads" + File.separator + downloadFileName).delete();
            } finally {
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            // null means success; any other value is the failure text.
            return error;
        }

        /**
         * Values come from publishProgress as decimal strings from 0 to 100.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            downloadProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismisses the progress dialog before either toast. On success the file-exists check
            // repeats the alert that DownloadFile shows.
            dismissDialog(0);
            if (file_url != null) {
                Toast.makeText(SheriffTaskListSubmit.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(SheriffTaskListSubmit.this, "Successfully download", Toast.LENGTH_LONG).show();
            File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppDownloads");
            File f = new File(pictureFile, downloadFileName);
            if (f.exists()) {
                AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/AppDownloads Folder", SheriffTaskListSubmit.this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code stored by uploadListener is handled; only the first grant result is
        // checked before the picker opens.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                openFilePicker();
                startActivityForResult(pickImageIntent, 0);
            } else {
                AppUtils.showPermissionAlert(SheriffTaskListSubmit.this);
            }
        }
    }

    /**
     * SimpleAdapter whose getView fills the row itself through a ViewHolder and shows the download
     * button only for rows with a non-empty attachment path in attachmentPaths.
     */
    public class ProcessLogAdapter extends SimpleAdapter {
        private List<Map<String, Object>> items;
        private Context context;

        public ProcessLogAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from, int[] to) {
            super(context, items, resource, from, to);
            // Unchecked cast of the list passed in; getView reads each value back as a String.
            this.items = (List<Map<String, Object>>) items;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;
            LayoutInflater vi;

            // Row views are inflated and their children looked up only once; a recycled row gets
            // its holder back from the tag.
            if (rowView == null) {
                vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = vi.inflate(R.layout.sheriff_task_process_log, null);
                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.dateView = (TextView) rowView.findViewById(R.id.tv_date_tm_);
                viewHolder.descriptionView = (TextView) rowView.findViewById(R.id.tv_description_);
                viewHolder.typeView = (TextView) rowView.findViewById(R.id.tv_vc_type_);
                viewHolder.statusView = (TextView) rowView.findViewById(R.id.tv_status_);
                viewHolder.nameView = (TextView) rowView.findViewById(R.id.tv_vc_name_n_id_);
                viewHolder.downloadButton = (ImageButton) rowView.findViewById(R.id.img_attached_file_download_);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            // Values already carry their labels from loadProcessLog, for example "Status: " plus
            // the status.
            viewHolder.dateView.setText((String) items.get(position).get("process_datetime_"));
            viewHolder.descriptionView.setText((String) items.get(position).get("remarks_"));
            viewHolder.typeView.setText((String) items.get(position).get("vc_type_name_"));
            viewHolder.statusView.setText((String) items.get(position).get("status_value_"));
            viewHolder.nameView.setText((String) items.get(position).get("vc_name_n_id_"));

            // Row position indexes attachmentPaths, whose slots follow the server array; the two
            // line up when every log entry had TokenStatus_ "1".
            if (attachmentPaths[position].equalsIgnoreCase("")) {
                viewHolder.downloadButton.setVisibility(View.GONE);

            } else {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }


            return rowView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView dateView;
            TextView descriptionView;
            TextView typeView;
            TextView statusView;
            TextView nameView;
            ImageButton downloadButton;
        }
    }
}
