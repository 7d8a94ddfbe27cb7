/*
 * Records a monthly sales projection meeting through a chain of three GET requests on one shared
 * Volley queue. onCreate reads the token and uid from the app preferences and requests the allowed
 * date range. A successful range response triggers the month-name request, whose result fills the
 * month spinner. Submitting builds a URL from the form fields and sends it after confirmation. The
 * fields tokenStatus and loadingDialog are shared by all three calls, so each response handler
 * overwrites them before its follow-up method reads them.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each network step stores its result in fields and then calls the next step, so the month-name
 * request can only run after the date-range response has set monthNameUrl.
 */
public class Monthly_Sale_Projection_Meeting extends AppCompatActivity {

    /**
     * Parallel lists that loadMonthNames always appends to together, so a spinner position indexes
     * both; position 2 gives the third display name and the third submitted value.
     */
    ArrayList<String> monthNames;
    ArrayList<String> monthValues;
    Calendar calendar;
    EditText conductedPersonEdit;
    EditText totalPresentEdit;
    EditText remarksEdit;
    Button selectDateButton;
    Button submitButton;
    Spinner monthSpinner;
    TextView meetingDateText;
    SharedPreferences loginPrefs;

    /**
     * Read from the "tokendata" preference and appended as the last path segment of every request
     * URL; an empty value sends the user to the splash screen instead of making a request.
     */
    String tokenData = "";
    String userId = "";
    /**
     * Overwritten by each element of every response array, so the last element decides which
     * branch the follow-up method takes. For an array whose statuses are "1" then "0", the "0"
     * sends the user to the splash screen even though the first element was accepted.
     */
    String tokenStatus = "";
    /**
     * Placeholder values that onCreate replaces with today's date; month is zero-based as in
     * Calendar, which updateDateText depends on.
     */
    int year = 1;
    int month = 2;
    int day = 5;
    String monthYearUrl = "";
    String monthName;
    String monthNameUrl = "";
    String submitUrl = "";
    /**
     * Hold the range text from the first response in dd-MMM-yyyy form, and stay empty until a
     * status "1" element supplies them.
     */
    String minDateText = "";
    String maxDateText = "";
    String selectedMonthName;
    /**
     * Empty until the spinner reports a selection; submission is refused while it is empty.
     */
    String selectedMonthValue = "";
    String statusCode;
    String statusMessage = "";
    String totalPresent = "";
    String conductedPerson = "";
    String remarks = "";
    String meetingDate = "";
    String nid = "";
    String zone = "";
    String monthValue = "";
    String userNid = "";
    String memberCode = "";
    SharedPreferences userPrefs;
    /**
     * Replaced by each request method; the callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    LoadingDialog loadingDialog;
    Date minDate;
    Date maxDate;
    private RequestQueue requestQueue;

    /**
     * Parses the range text again on every click, so the picker always uses the latest values from
     * the first response.
     */
    View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    // The picker reports a zero-based month, which is stored unchanged and turned
                    // into a short name by updateDateText.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    updateDateText();
                }
            };
            // The pattern must match the server's mindate/maxdate text. "MMM" uses English
            // short month names, as the server sends them. On a parse failure the stack trace is
            // printed and minDate/maxDate keep their previous values.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                minDate = dateFormat.parse(minDateText);
                maxDate = dateFormat.parse(maxDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the range never loaded, parsing the empty text fails, the dates stay null, and
            // the user gets an alert instead of a picker.
            if (minDate == null || maxDate == null) {
                AppUtils.showAlert("No Data Available", Monthly_Sale_Projection_Meeting.this);
                return;
            }
            // The picker opens on the stored date, which is today until the user picks one, and
            // after that opens on the last pick.
            DatePickerDialog datePickerDialog = new DatePickerDialog(Monthly_Sale_Projection_Meeting.this, dateSetListener, year, month, day);
            // Both bounds are converted to epoch milliseconds, so the user can only choose days
            // inside the server's range.
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            datePickerDialog.show();
        }
    };
    /**
     * Nothing is read or sent until the user confirms with OK; Cancel only closes the dialog.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Monthly_Sale_Projection_Meeting.this);
                builder1.setTitle("Alert");
                builder1.setCancelable(false);
                builder1.setMessage("Are you sure want to submit");
                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The attendance count is taken as typed, without trimming or space
                        // replacement, and is later only URI-encoded.
                        totalPresent = totalPresentEdit.getText().toString();
                        conductedPerson = conductedPersonEdit.getText().toString().trim();
                        // Each space becomes "@@@" because the value goes into a URL path segment.
                        // "Field Team" becomes "Field@@@Team", and two spaces in a row produce six
                        // @ characters.
                        conductedPerson = conductedPerson.replaceAll(" ", "@@@");
                        remarks = remarksEdit.getText().toString().trim();
                        remarks = remarks.replaceAll(" ", "@@@");
                        // This is the text written by updateDateText, for example "5-Jan-"
                        // followed by the year, and it is placed in the URL without encoding.
                        meetingDate = meetingDateText.getText().toString();
                        // nid and zone come from the preferences loaded in onCreate; userNid below
                        // is read separately from the preferences fetched at submit time.
                        nid = loginPrefs.getString("nid", "");
                        zone = loginPrefs.getString("zone", "");
                        userPrefs = AppUtils.getAppPreferences(getApplicationContext());
                        tokenData = userPrefs.getString("tokendata", "");
                        userId = userPrefs.getString("uid", "");
                        userNid = userPrefs.getString("nid", "");
                        memberCode = "0";
                        // The token is read again at submit time, so a token cleared while the
                        // screen was open sends the user to the splash screen instead of
                        // submitting.
                        if (tokenData.equals("") || tokenData == null) {
                            Intent intent = new Intent(Monthly_Sale_Projection_Meeting.this, SplashActivity.class);
                            startActivity(intent);
                            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                            return;
                        }
                        // Path order is nid, conducted person, date, count, remarks, zone, month
                        // value, user nid, member code, uid, token. Uri.encode with "@" allowed
                        // keeps the @@@ markers literal while escaping other reserved characters
                        // in the three free-text fields.
                        submitUrl = "https://api.vendor.example/vc.svc/Load_monthly_meeting_submitDetails/" + nid + "/" + Uri.encode(conductedPerson, "@") + "/" + meetingDate + "/" + Uri.encode(totalPresent, "@") + "/" + Uri.encode(remarks, "@") + "/" + zone + "/" + selectedMonthValue + "/" + userNid + "/" + memberCode + "/" + userId + "/" + tokenData;

                        // These checks run on the trimmed, marker-replaced values, so a
                        // whitespace-only name or remark counts as empty. A month must also be
                        // selected.
                        if (totalPresent.equals("") || conductedPerson.equals("") || remarks.equals("")
                                || meetingDate.equals("") || nid.equals("") || zone.equals("")
                                || selectedMonthValue.equals("")) {
                            // The URL is already built at this point, but it is only sent when
                            // every required value is non-empty.
                            AppUtils.showAlert("Please Fill Compulsory Fields...", Monthly_Sale_Projection_Meeting.this);

                        } else {
                            // submitMeeting reads submitUrl from the field, so the URL must be
                            // assigned before this call.
                            submitMeeting();
                        }
                    }
                });
                builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            } catch (Exception ignore) {
            }
        }
    };

    /**
     * The dialog cannot be cancelled, so the user must press OK, which always leaves for the home
     * screen and closes this activity.
     */
    private void showStatusDialog(String message) {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Status");
            builder1.setCancelable(false);
            builder1.setMessage(message);
            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Monthly_Sale_Projection_Meeting.this, HomeSalesAgriHead.class);
                    startActivity(intent);
                    AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Lazily creates a single queue that the three requests share and that onDestroy stops.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /**
     * Fetches the allowed date range. Each call uses the screen's shared RequestQueue and replaces
     * the loadingDialog field.
     */
    private void loadMonthYears() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQ = getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.GET,
                monthYearUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing so that a JSON failure below does not leave the spinner
                // on screen.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                String monthyearInfo = String.valueOf(response);
                if (monthyearInfo != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(monthyearInfo);
                        // The response must be an object holding this array key; mindate and
                        // maxdate are taken only from status "1" elements, and later elements
                        // overwrite earlier ones.
                        JSONArray monthArray = jsonObj.getJSONArray("Load_monthly_meeting_MonthyearResult");
                        for (int k = 0; k < monthArray.length(); k++) {
                            JSONObject monthObj = monthArray.getJSONObject(k);
                            tokenStatus = monthObj.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {

                                minDateText = monthObj.getString("mindate");
                                maxDateText = monthObj.getString("maxdate");

                            }
                        }
                        // Runs only if parsing succeeds; a JSON error is printed, the chain stops
                        // here, and the loading dialog has already been dismissed.
                        onMonthYearLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Volley failures, including the timeouts set below, are handed to
                // AppUtils.openErrorPage, and the chain stops.
                AppUtils.openErrorPage(error,Monthly_Sale_Projection_Meeting.this);
            }
        })
        {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // With Volley's default policy of one retry and a backoff multiplier of 1, the first
        // attempt waits 60 s and the retry waits 60 + 60 × 1 = 120 s, so a request can take up to
        // 180 s before the error listener runs.
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        requestQ.add(sr);
    }

    /**
     * Second step of the chain; it requires monthNameUrl, which onMonthYearLoaded sets just before
     * calling it.
     */
    private void loadMonthNames() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQ = getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.GET,
                monthNameUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                String monthNameInfo = String.valueOf(response);
                if (monthNameInfo != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(monthNameInfo);
                        JSONArray monthNameArray = jsonObj.getJSONArray("Load_monthly_meeting_MonthNameResult");
                        for (int k = 0; k < monthNameArray.length(); k++) {
                            JSONObject monthObj = monthNameArray.getJSONObject(k);
                            tokenStatus = monthObj.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                // Only status "1" elements are added, and always to both lists in
                                // the same step, so their indices stay aligned.
                                monthName = monthObj.getString("monthname");
                                monthValue = monthObj.getString("monthvalue");
                                monthNames.add(monthName);
                                monthValues.add(monthValue);
                            }
                        }
                        // Called even when no element was added; with empty lists the spinner
                        // shows nothing, and submission stays blocked because no month value is
                        // ever selected.
                        populateMonthSpinner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                AppUtils.openErrorPage(error,Monthly_Sale_Projection_Meeting.this);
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

        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        requestQ.add(sr);


    }

    /**
     * Back navigation always opens the home screen explicitly and closes this activity, rather
     * than returning to whatever screen came before.
     */
    private void goHome() {
        try {
            Intent intent11 = new Intent(this, HomeSalesAgriHead.class);
            startActivity(intent11);
            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * Branches on the status from the date-range response. "1" continues the chain, "" shows no
     * data (for example, an empty array leaves the initial ""), and any other value sends the user
     * to the splash screen.
     */
    private void onMonthYearLoaded() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        if (tokenStatus.equals("1")) {
            userPrefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = userPrefs.getString("tokendata", "");
            userId = userPrefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                return;
            }
            // Built from a token read again from preferences, so the second request uses the
            // current stored token.
            monthNameUrl = "https://api.vendor.example/vc.svc/Load_monthly_meeting_MonthName/" + userId + "/" + tokenData;
            loadMonthNames();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
        }
    }

    /**
     * Binds the spinner to the same monthNames list the response filled; the listener copies the
     * matching value at the same position from monthValues.
     */
    private void populateMonthSpinner() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        if (tokenStatus.equals("1")) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, monthNames);
            monthSpinner.setAdapter(dataAdapter);
            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fires for the spinner's first selection as well as for user changes, so
                    // selectedMonthValue is set without the user touching the spinner when at
                    // least one month exists.
                    selectedMonthName = monthNames.get(position);
                    selectedMonthValue = monthValues.get(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
        }
    }

    /**
     * Uses the status from the submit response; on "1" it shows the msg of the last accepted
     * element, and the OK button then leaves the screen.
     */
    private void showSubmitResult() {

        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        if (tokenStatus.equals("1")) {
            showStatusDialog(statusMessage);
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
        }

    }

    /**
     * Third step; it sends the URL that the submit confirmation built, with the same loading,
     * timeout and error handling as the two load requests.
     */
    private void submitMeeting() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQ = getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.GET,
                submitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                String submitInfo = String.valueOf(response);
                if (submitInfo != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(submitInfo);
                        JSONArray submitArray = jsonObj.getJSONArray("Load_monthly_meeting_submitDetailsResult");
                        for (int k = 0; k < submitArray.length(); k++) {
                            JSONObject submitObj = submitArray.getJSONObject(k);
                            // As in the other handlers, the last element's status wins, and status
                            // and msg are taken only from elements whose status is "1".
                            tokenStatus = submitObj.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                statusCode = submitObj.getString("status");
                                statusMessage = submitObj.getString("msg");
                            }
                        }
                        // statusCode is stored, but the next step only shows statusMessage to the
                        // user.
                        showSubmitResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                AppUtils.openErrorPage(error,Monthly_Sale_Projection_Meeting.this);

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

        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        requestQ.add(sr);
    }

    /**
     * Views and the two month lists are created before any request is queued, because the response
     * callbacks and the spinner adapter use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_sales_agri_head_monthly_sale_projection_meeting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loginPrefs = AppUtils.getAppPreferences(getApplicationContext());

        conductedPersonEdit = (EditText) findViewById(R.id.edit_Conducted_Person_Id);
        totalPresentEdit = (EditText) findViewById(R.id.edit_Total_Present_Person);
        remarksEdit = (EditText) findViewById(R.id.edit_Remarks);
        meetingDateText = (TextView) findViewById(R.id.tv_Meeting_Projection_Date);
        selectDateButton = (Button) findViewById(R.id.btn_Select_Valid_Date);
        selectDateButton.setOnClickListener(selectDateListener);
        submitButton = (Button) findViewById(R.id.btn_Submit_Monthly_Sale_Projection_Meeting);
        submitButton.setOnClickListener(submitListener);
        monthSpinner = (Spinner) findViewById(R.id.spinner_Select_Month);

        monthNames = new ArrayList<String>();
        monthValues = new ArrayList<String>();


        // Today's date becomes the picker's starting point; month is zero-based, matching what the
        // picker and updateDateText expect.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);

        userPrefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = userPrefs.getString("tokendata", "");
        userId = userPrefs.getString("uid", "");
        // Without a stored token the screen closes at once and no request is made.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
            return;
        }
        monthYearUrl = "https://api.vendor.example/vc.svc/Load_monthly_meeting_Monthyear/" + userId + "/" + tokenData;
        new NetworkChecker();
        // When offline, only a toast is shown; nothing is loaded and nothing retries, so the date
        // picker later shows "No Data Available".
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            loadMonthYears();
        }
    }

    /**
     * Stops the shared queue's dispatchers when the activity is destroyed; the queue exists only
     * if a request was made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.stop();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each of the three menu items starts its own screen and closes this one; any other item falls
     * through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.action_back:
                intent = new Intent(Monthly_Sale_Projection_Meeting.this, HomeSalesAgriHead.class);
                startActivity(intent);
                AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                return true;
            case R.id.menuHome:
                intent = new Intent(Monthly_Sale_Projection_Meeting.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(Monthly_Sale_Projection_Meeting.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Monthly_Sale_Projection_Meeting.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turns the zero-based month into an English short name so the text has the same d-MMM-yyyy
     * shape as the range text. Month 0 and day 5 give "5-Jan-" plus the year, and the day is not
     * zero-padded.
     */
    private void updateDateText() {
        String stringMonth = "";
        switch (month) {
            case 0:
                stringMonth = "Jan";
                break;
            case 1:
                stringMonth = "Feb";
                break;
            case 2:
                stringMonth = "Mar";
                break;
            case 3:
                stringMonth = "Apr";
                break;
            case 4:
                stringMonth = "May";
                break;
            case 5:
                stringMonth = "Jun";
                break;
            case 6:
                stringMonth = "Jul";
                break;
            case 7:
                stringMonth = "Aug";
                break;
            case 8:
                stringMonth = "Sep";
                break;
            case 9:
                stringMonth = "Oct";
                break;
            case 10:
                stringMonth = "Nov";
                break;
            case 11:
                stringMonth = "Dec";
                break;
            default:
                stringMonth = "";
        }
        // The text written here is read back at submit time as meetingDate and sent unchanged in
        // the URL.
        meetingDateText.setText(day + "-" + stringMonth + "-" + year + "");
    }

}
