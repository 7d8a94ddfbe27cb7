/*
 * Shows a member's downline turnover report for a chosen period, fetched in two network stages
 * with Volley. Each time the screen resumes, it downloads a list of month and year pairs, shows
 * the month names in a spinner and keeps the year of the selected entry in selectedYear. The
 * generate button combines the stored member id and that year into a report URL and fetches a JSON
 * array. On status "0" it binds each element into a list that replaces the form. Back first
 * returns from the list to the form, then leaves for the main menu; both requests share one lazily
 * built queue and one progress dialog field.
 */
package com.mitanor.mlm_reports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectDownlineDDGDD extends AppCompatActivity {
    TextView headingView;
    ScrollView monthYearView;
    Spinner monthYearSpinner;
    Button generateButton;
    ImageView closeImage;
    ListView reportList;
    RelativeLayout staticValuesLayout;
    Button showButton;
    /**
     * monthNames and yearNames are parallel arrays filled from the same JSON entries, so the
     * spinner position chosen in the month list also indexes the year. Both stay null until the
     * first month-year response arrives.
     */
    String[] monthNames, yearNames;

    /**
     * downlineUrl is rebuilt on each generate press. selectedYear starts empty, and fetchDownline
     * will not build a request while it is still empty.
     */
    String downlineUrl = "", monthYearUrl = "", selectedYear = "";
    /**
     * True only while the report list is on screen; onBackPressed reads it to choose between
     * returning to the form and leaving the screen.
     */
    Boolean showingReport = false;
    /**
     * Both messages outlive a single request. monthYearMessage keeps the msg_ of the last
     * month-year entry read, and errorMessage keeps whatever an earlier report response set, so a
     * later empty-status or null response can show that older text instead of the default.
     */
    String monthYearMessage = "", errorMessage = "";
    /**
     * Backing list for the report adapter. It is created once in onCreate and cleared before each
     * fill, so rows from an earlier report never mix with new ones.
     */
    ArrayList<HashMap<String, String>> reportData;
    /**
     * Holds the most recently created dialog. Each fetch replaces it, so a callback dismisses
     * whichever dialog was created last.
     */
    private LoadingDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use and reuses it for both requests, so onDestroy has a
     * single queue to stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Builds a non-cancelable alert whose only button leaves this screen for the main menu, so any
     * message shown here ends the report flow. Failures while building or showing the dialog are
     * swallowed.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent menuIntent = new Intent(DirectDownlineDDGDD.this, NewLookMenu.class);
                    startActivity(menuIntent);
                    AppUtils.closeActivity(DirectDownlineDDGDD.this);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Turns each element of the report array into one row map and binds the rows through
     * SimpleAdapter. The key array and the view id array are matched by position, so they must
     * keep the same length and order; for example the fourth key, LineID_, fills
     * text_cd_qualify_value. The four constant keys carry the column captions, repeated in every
     * row. The second argument is not read.
     */
    private void populateReport(JSONArray reportArray, JSONObject reportObject) throws JSONException {
        reportData.clear();
        for (int i = 0; i < reportArray.length(); i++) {
            JSONObject item = reportArray.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            // Only ID and name get a visible prefix; the other values appear as the raw strings
            // from the response. getString throws if any of the six fields is missing, and the
            // caller's catch turns that into a generic alert.
            map.put("ID_", "ID: " + item.getString("ID_"));
            map.put("Name_", "Name :" + item.getString("Name_"));
            map.put("LevelID_", "" + item.getString("LevelID_"));
            map.put("LineID_", "" + item.getString("LineID_"));
            map.put("Second_Purchase_", "" + item.getString("Second_Purchase_"));
            map.put("Turnover_", "" + item.getString("Turnover_"));
            map.put("Level ID", "" + "Level ID");
            map.put("Line Name", "" + "Line Name");
            map.put("Second Purchase", "" + "Second Purchase");
            map.put("Turnover", "" + "Turnover");

            reportData.add(map);
        }
        // On success the form is hidden and the list shown, and showingReport lets back undo
        // exactly this swap.
        if (reportData.size() > 0) {
            SimpleAdapter adapter = new SimpleAdapter(this, reportData, R.layout.mlm_group_volume_report_item, new String[]{"ID_", "Name_", "LevelID_", "LineID_", "Second_Purchase_", "Turnover_", "Level ID", "Line Name", "Second Purchase", "Turnover"}, new int[]{
                    R.id.text_id, R.id.text_Name, R.id.text_joindate_value, R.id.text_cd_qualify_value, R.id.text_total_ip_value, R.id.text_counted_ip_value, R.id.text_joindate, R.id.text_cd_qualify, R.id.text_total_ip, R.id.text_counted_ip
            });
            reportList.setAdapter(adapter);
            monthYearView.setVisibility(View.GONE);
            reportList.setVisibility(View.VISIBLE);
            showingReport=true;
        } else {
            Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks that a year has been selected, then builds the report URL from the saved member id
     * and the selected year value. For a stored nid of A1 and a year value Y, the path ends in
     * DD_GDD_DownlineTurnOverSearch/A1/Y. An empty stored nid still produces a request, with an
     * empty path segment.
     */
    private void fetchDownline() {
        Boolean fillAll = true;
        String selection = "";
        try {
            selection = selectedYear;
        } catch (NullPointerException nullPtr) {
        }
        if (selection.equals("")) {
            fillAll = false;
        }
        if (fillAll) {
            downlineUrl = "https://wcf.service.example/Gateway.svc/DD_GDD_DownlineTurnOverSearch/";
            SharedPreferences userPref = AppUtils.getAppPreferences(getApplicationContext());
            String id = userPref.getString("nid", "");
            downlineUrl = downlineUrl + id + "/";
            downlineUrl = downlineUrl + selectedYear;
            fetchDownlineReport();
        } else {
            Toast.makeText(this, "Fill all compulsory field", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from onResume, so the spinner is reloaded and its adapter replaced every time the
     * screen returns to the foreground. Shows a blocking dialog, then parses the response as an
     * array of objects, each holding month_, year_ and msg_.
     */
    private void fetchMonthYears() {
        progressDialog = new LoadingDialog(DirectDownlineDDGDD.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            RequestQueue monthYearRequestQueue = getRequestQueue();
            StringRequest monthYearRequest = new StringRequest(Request.Method.GET, monthYearUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String monthYearResult) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (monthYearResult != null) {
                            JSONArray monthYearArray = new JSONArray(monthYearResult);
                            // getJSONObject(0) throws on an empty array. The catch below then
                            // dismisses the dialog and shows the alert.
                            JSONObject monthYearObject = monthYearArray.getJSONObject(0);
                            monthNames = new String[monthYearArray.length()];
                            yearNames = new String[monthYearArray.length()];
                            // Each entry overwrites monthYearMessage, so only the last entry's
                            // msg_ survives for the null-response branch.
                            for (int i = 0; i < monthYearArray.length(); i++) {
                                JSONObject item = monthYearArray.getJSONObject(i);
                                monthNames[i] = item.getString("month_");
                                yearNames[i] = item.getString("year_");
                                monthYearMessage = item.getString("msg_");
                            }
                            // The spinner shows month names only; the selection listener later
                            // looks up the year for a position in yearNames.
                            ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(DirectDownlineDDGDD.this, android.R.layout.simple_spinner_item, monthNames);
                            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            monthYearSpinner.setAdapter(monthAdapter);
                        } else {
                            if (monthYearMessage.equals("")) {
                                monthYearMessage = "Something Went wrong !!! try Again";
                            }
                            showAlert(monthYearMessage);
                        }
                    } catch (Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        showAlert("Something Went wrong !!! try Again");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network failures go to AppUtils.openErrorPage instead of the local alert.
                    AppUtils.openErrorPage(error,DirectDownlineDDGDD.this);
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
            monthYearRequest.setShouldCache(false);
            // Allows a 60 second timeout per attempt with Volley's default retry count and
            // backoff, unlike the report request, which is not retried.
            monthYearRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            monthYearRequestQueue.add(monthYearRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report request built by fetchDownline and branches on the status_ field of the
     * first array element. An empty status shows an alert through AppUtils that keeps the user on
     * this screen. "0" fills the list. Any other value shows its msg_ through the local alert that
     * returns to the menu. A body that is not a JSON array, or an empty array, throws inside the
     * listener and ends in a generic alert.
     */
    private void fetchDownlineReport() {
        progressDialog = new LoadingDialog(DirectDownlineDDGDD.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {

            RequestQueue downlineRequestQueue = getRequestQueue();

            StringRequest downlineRequest = new StringRequest(Request.Method.GET, downlineUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String downlineResult) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (downlineResult != null) {
                            JSONArray downlineArray = new JSONArray(downlineResult);
                            // The first element carries the status for the whole response; when it
                            // is "0", the same element is also the first report row.
                            JSONObject downlineObject = downlineArray.getJSONObject(0);
                            String status = downlineObject.getString("status_");
                            if (status.equals("")) {
                                if (errorMessage.equals("")) {
                                    errorMessage = "No data available";
                                }
                                AppUtils.showAlert(errorMessage, DirectDownlineDDGDD.this);
                            } else if (status.equals("0")) {
                                populateReport(downlineArray, downlineObject);
                            } else {
                                JSONObject errorObject = downlineArray.getJSONObject(0);
                                errorMessage = errorObject.getString("msg_");
                                if (errorMessage.equals("")) {
                                    errorMessage = "Something went wrong !!!Try Again";
                                }
                                showAlert(errorMessage);
                            }
                        } else {
                            if (errorMessage.equals("")) {
                                errorMessage = "Something went wrong !!!Try Again";
                            }
                            showAlert(errorMessage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showAlert("Something went wrong !!!Try Again", DirectDownlineDDGDD.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.openErrorPage(error,DirectDownlineDDGDD.this);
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
            downlineRequest.setShouldCache(false);
            // Zero retries and a zero backoff multiplier mean one attempt with a 60 second
            // timeout, after which the error listener opens the error page.
            downlineRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    0.0F));
            downlineRequestQueue.add(downlineRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back acts in two steps. From the report list it restores the form and hides the static panel
     * and its show button. From the form it opens the main menu and closes this screen.
     */
    @Override
    public void onBackPressed() {
        if(showingReport)
        {
            reportList.setVisibility(View.GONE);
            monthYearView.setVisibility(View.VISIBLE);
            staticValuesLayout.setVisibility(View.GONE);
            showButton.setVisibility(View.GONE);
            showingReport=false;
        }
        else{
        Intent menuIntent = new Intent(this, NewLookMenu.class);
        startActivity(menuIntent);
        AppUtils.closeActivity(this);
    }}

    /**
     * Wires up the views and listeners but sends no request. fetchMonthYears first uses the
     * month-year URL set at the end of this method when onResume runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mlm_group_volume_report);
        headingView = (TextView) findViewById(R.id.tv_heading);
        headingView.setText(R.string.dd_downline_report);
        monthYearView = (ScrollView) findViewById(R.id.view_show_monthyear);
        reportData = new ArrayList<HashMap<String, String>>();
        staticValuesLayout = (RelativeLayout) findViewById(R.id.relayout_static_value);
        staticValuesLayout.setVisibility(View.GONE);
        showButton = (Button) findViewById(R.id.bt_show_rpt);
        showButton.setVisibility(View.GONE);
        closeImage = (ImageView) findViewById(R.id.image_close_static);
        // Closing the static panel reveals showButton; both start hidden.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticValuesLayout.setVisibility(View.GONE);
                showButton.setVisibility(View.VISIBLE);
            }
        });
        TextView label1, label2, label3, label4, label5, label6, label7, label8, label9;
        label1 = (TextView) findViewById(R.id.Label_1);
        label2 = (TextView) findViewById(R.id.Label_2);
        label3 = (TextView) findViewById(R.id.Label_3);
        label4 = (TextView) findViewById(R.id.Label_4);
        label5 = (TextView) findViewById(R.id.Label_5);
        label6 = (TextView) findViewById(R.id.Label_6);
        label7 = (TextView) findViewById(R.id.Label_7);
        label8 = (TextView) findViewById(R.id.Label_8);
        label9 = (TextView) findViewById(R.id.Label_9);
        monthYearSpinner = (Spinner) findViewById(R.id.spinner_month_year);
        // Stores the year of the chosen position. The spinner's adapter is built from monthNames,
        // which has the same length as yearNames, so a position here falls inside it.
        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedYear = yearNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Pressing generate only validates and queues the request; the list appears later, from
        // the response callback.
        generateButton = (Button) findViewById(R.id.bt_show_report);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDownline();
            }
        });
        reportList = (ListView) findViewById(R.id.list_report);
        reportList.setVisibility(View.GONE);
        // The month-year URL is a fixed path, built once here and reused on every resume.
        monthYearUrl = "https://wcf.service.example/MLMReports.svc/";
        monthYearUrl = monthYearUrl + "MonthYearSearch/7";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Home and logout each start a new screen and close this one. The back action goes through
     * onBackPressed, so it gets the same two-step behavior.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent menuIntent = new Intent(this, NewLookMenu.class);
                startActivity(menuIntent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent logoutIntent = new Intent(this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.action_back:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloading here fetches the month-year list on first display and again on every return to
     * this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchMonthYears();
    }

    /**
     * Stopping the shared queue halts its dispatchers, so requests still queued are not processed
     * after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
