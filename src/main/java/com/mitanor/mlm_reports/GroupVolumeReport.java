/*
 * Drives a two-step group volume report screen: the user picks a period from a list loaded from
 * the server, then sees the matching report rows with a panel of summary labels. Each time the
 * screen resumes, fetchMonthYears loads the period list. The Show Report button runs searchReport,
 * which builds the report URL from stored ids and the selected value and calls fetchReportData.
 * populateReport then fills the list and switches the layout from the picker to the results. Both
 * requests run on one lazily created Volley queue and share one loading-dialog field. The hasData
 * flag lets Back return from the results to the picker before leaving the screen.
 */
package com.mitanor.mlm_reports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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

/**
 * Activity whose fields hold both the request state (URLs, selected value, messages) and the view
 * references that the network callbacks update on the main thread.
 */
public class GroupVolumeReport extends AppCompatActivity {
    /**
     * Report URL rebuilt by searchReport on each valid search and read only by fetchReportData.
     */
    String url;
    /**
     * Set once in onCreate and reused by every fetchMonthYears call.
     */
    String monthYearUrl;
    private LoadingDialog loadingDialog;
    /**
     * Row maps shown by the list adapter; populateReport clears and refills this same instance, so
     * the adapter always sees the latest search.
     */
    ArrayList<HashMap<String, String>> reportList;
    Button showReportButton;
    ListView reportListView;
    RelativeLayout staticValuesLayout;
    Button showRptButton;
    ImageView closeStaticImage;
    ScrollView monthYearView;
    TextView label1, label2, label3, label4, label5, label6, label7, label8, monthYearLabel9;
    Spinner monthYearSpinner;
    /**
     * Display texts for the spinner, filled in parallel with years by fetchMonthYears.
     */
    String months[];
    /**
     * Holds the value sent to the server for each spinner position, at the same index as months.
     */
    String years[];
    /**
     * Starts empty, so searchReport rejects a search until the spinner has reported a selection.
     */
    String monthYear = "";
    /**
     * Reset at the start of each searchReport call and set when no period is chosen.
     */
    Boolean error = false;
    /**
     * True while the results are shown; onBackPressed uses it to decide between returning to the
     * picker and leaving.
     */
    Boolean hasData = false;
    /**
     * Keeps the last msg_ read from the period list and is reused as the error text if a later
     * response is null.
     */
    String msg = "";
    /**
     * Persists between searches, so a null response shows the previous server message if there was
     * one, else the default text.
     */
    String errorMessage ="";
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use and returns the same one afterwards; onDestroy clears the
     * field, so a later call builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }


    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it always goes to the main
     * menu and closes this screen. Any exception while building or showing it is caught and
     * ignored.
     */
    private void showErrorDialog(String message) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage(message);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(GroupVolumeReport.this, NewLookMenu.class);
                    startActivity(i);
                    AppUtils.closeActivity(GroupVolumeReport.this);
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        } catch (Exception ee) {

        }
    }

    /**
     * Throws JSONException if any row lacks one of the read keys, which the caller in
     * fetchReportData catches and turns into a generic alert.
     */
    private void populateReport(JSONArray jsonArray,JSONObject object) throws JSONException {
        // Clearing first keeps rows from an earlier search out of the new result.
        reportList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.getJSONObject(i);
            HashMap<String, String> dataMap = new HashMap<>();

            // The six keys match, by position, the six view ids given to the adapter below, so ID_
            // goes to text_id and CountedIP_ to text_counted_ip_value.
            dataMap.put("ID_", dataObj.getString("ID_"));
            dataMap.put("Name_", "" + dataObj.getString("Name_"));
            dataMap.put("JoiningDate_", "" + dataObj.getString("JoiningDate_"));
            dataMap.put("qualify_cd_date_", "" + dataObj.getString("qualify_cd_date_"));
            dataMap.put("TotalIP_", "" + dataObj.getString("TotalIP_"));
            dataMap.put("CountedIP_", "" + dataObj.getString("CountedIP_"));
            reportList.add(dataMap);

            // The summary labels are taken from the first row only
            if (i == 0) {
                label1.setText(dataObj.getString("Label1_") + ": " + dataObj.getString("Text1_"));
                label2.setText(dataObj.getString("Label2_") + ": " + dataObj.getString("Text2_"));
                label3.setText(dataObj.getString("Label3_") + ": " + dataObj.getString("Text3_"));
                label4.setText(dataObj.getString("Label4_") + ": " + dataObj.getString("Text4_"));
                label5.setText(dataObj.getString("Label5_") + ": " + dataObj.getString("Text5_"));
                label6.setText(dataObj.getString("Label6_") + ": " + dataObj.getString("Text6_"));
                label7.setText(dataObj.getString("Label7_") + ": " + dataObj.getString("Text7_"));
                label8.setText(dataObj.getString("Label8_") + ": " + dataObj.getString("Text8_"));
                monthYearLabel9.setText(dataObj.getString("Label9_") + ": " + dataObj.getString("Text9_"));
            }
        }
        // Only a non-empty result switches the layout; otherwise the picker stays visible and only
        // a toast is shown.
        if (reportList.size() > 0) {
            SimpleAdapter adapter = new SimpleAdapter(this, reportList,
                    R.layout.mlm_group_volume_report_item, new String[]{"ID_", "Name_", "JoiningDate_", "qualify_cd_date_", "TotalIP_", "CountedIP_"},
                    new int[]{R.id.text_id, R.id.text_Name, R.id.text_joindate_value, R.id.text_cd_qualify_value, R.id.text_total_ip_value, R.id.text_counted_ip_value});
            reportListView.setAdapter(adapter);
            // Hides the picker and shows both the list and the summary panel, and sets hasData so
            // Back can undo this.
            monthYearView.setVisibility(View.GONE);
            reportListView.setVisibility(View.VISIBLE);
            staticValuesLayout.setVisibility(View.VISIBLE);
            hasData = true;
        } else {
            Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Validates the selection and builds the request path as base, uid, nid and monthYear joined
     * by slashes; for example uid u1, nid n2 and value V give .../u1/n2/V.
     */
    private void searchReport() {
        error = false;
        try {
            // The NullPointerException catch treats a null monthYear the same as an empty one.
            if (monthYear.equals("")) {
                error = true;
            }
        } catch (NullPointerException ne) {
            error = true;
        }
        if (error) {
            Toast.makeText(this, "Fill all compulsory field", Toast.LENGTH_LONG).show();
        } else {
            url = "https://wcf.portal.example/Gateway.svc/GroupVolumnMonthSearch_v1/";
            SharedPreferences sharedPreferences = AppUtils.getAppPreferences(getApplicationContext());
            // Missing preferences default to empty strings, which leaves an empty path segment
            // instead of failing here.
            url = url + sharedPreferences.getString("uid", "")+"/";
            url = url + sharedPreferences.getString("nid", "")+"/";
            url =url+monthYear;
            fetchReportData();
        }
    }

    /**
     * Shows a blocking loading dialog, then fetches the period list and fills the spinner; each
     * response path dismisses the dialog before doing anything else.
     */
    private void fetchMonthYears() {
        // Replaces the shared loadingDialog field, which fetchReportData also reassigns, so each
        // callback dismisses whichever dialog was created last.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        try {
            // All calls share one request queue.
            RequestQueue queue = getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, monthYearUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseString) {
                            try {
                                // Dismissed before parsing, so a parse failure still leaves the
                                // screen usable.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (responseString != null) {
                                    JSONArray jsonArray = new JSONArray(responseString);
                                    // An empty array throws here. The catch below dismisses
                                    // the dialog and shows the error dialog.
                                    JSONObject firstObj = jsonArray.getJSONObject(0);
                                    // The arrays are sized to the response, so each row supplies
                                    // one months entry and one years entry at the same index.
                                    months = new String[jsonArray.length()];
                                    years = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        months[i] = object.getString("month_");
                                        years[i] = object.getString("year_");
                                        // Overwritten on every row, so only the last row's msg_ is
                                        // kept.
                                        msg = object.getString("msg_");
                                    }
                                    // The spinner shows the months texts, while the selection
                                    // listener in onCreate reads years at the same position.
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(GroupVolumeReport.this, android.R.layout.simple_spinner_item, months);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    monthYearSpinner.setAdapter(dataAdapter);
                                } else {
                                    // Falls back to a default text only when no earlier response
                                    // has set msg.
                                    if (msg.equals(""))
                                        msg = "Something Went wrong !!! try Again";
                                    showErrorDialog(msg);
                                }
                            } catch (Exception e) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                e.printStackTrace();
                                showErrorDialog("Something Went wrong !!! try Again");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A failure loading the month list or the report hands off to the shared
                    // error page.
                    AppUtils.openErrorPage(volleyError, GroupVolumeReport.this);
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
            request.setShouldCache(false);
            // Sets a 60 000 ms timeout with Volley's default retry count and backoff multiplier;
            // fetchReportData uses the same policy.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report request and, if the first row's status_ is "0", passes the whole array to
     * populateReport; otherwise it shows that row's msg_ in an alert.
     */
    private void fetchReportData() {
        Log.e("url_api",url);
        // A new dialog per search; it is not cancellable, so the user waits for one of the
        // callbacks below to dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        try {
            RequestQueue queue = getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseString) {
                            try {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (responseString != null) {
                                    JSONArray jsonArray = new JSONArray(responseString);
                                    // The first row carries the status and message for the whole
                                    // response; an empty array throws here and ends in the generic
                                    // alert.
                                    JSONObject object = jsonArray.getJSONObject(0);
                                    // Status is compared as a string, so a value of "0" in any
                                    // other form counts as failure.
                                    if (object.getString("status_").equals("0")) {
                                        populateReport(jsonArray, object);
                                    } else {
                                        object = jsonArray.getJSONObject(0);
                                        // An empty msg_ is replaced by the default text before the
                                        // alert.
                                        errorMessage = object.getString("msg_");
                                        if (errorMessage.equals(""))
                                            errorMessage = "Something went wrong !!!Try Again";
                                        AppUtils.showAlert(errorMessage, GroupVolumeReport.this);
                                    }
                                } else {
                                    // For a null body, the message kept from an earlier failed
                                    // search is reused if there is one.
                                    if (errorMessage.equals(""))
                                        errorMessage = "Something went wrong !!!Try Again";
                                    showErrorDialog(errorMessage);
                                }

                            } catch (Exception e) {
                                // Catches JSON errors from both parsing here and populateReport,
                                // dismisses the dialog, and shows a generic alert without leaving
                                // the screen.
                                e.printStackTrace();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                AppUtils.showAlert("Something went wrong !!!Try Again", GroupVolumeReport.this);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppUtils.openErrorPage(error, GroupVolumeReport.this);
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
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Gives Back two levels: from the results it restores the picker view, and from the picker it
     * opens the main menu and closes this screen.
     */
    @Override
    public void onBackPressed() {
        // Also hides the button that reopens the summary panel, so the picker view starts clean.
        if (hasData) {
            reportListView.setVisibility(View.GONE);
            monthYearView.setVisibility(View.VISIBLE);
            staticValuesLayout.setVisibility(View.GONE);
            showRptButton.setVisibility(View.GONE);
            hasData = false;
        } else {
            Intent intent = new Intent(GroupVolumeReport.this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(GroupVolumeReport.this);
        }
    }

    /**
     * Binds the views and listeners and sets the month-list URL, but loads nothing itself;
     * onResume starts the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mlm_group_volume_report);
        monthYearView = (ScrollView) findViewById(R.id.view_show_monthyear);
        reportList = new ArrayList<HashMap<String, String>>();
        staticValuesLayout = (RelativeLayout) findViewById(R.id.relayout_static_value);
        // The summary panel and its reopen button start hidden until populateReport shows the
        // panel.
        staticValuesLayout.setVisibility(View.GONE);
        showRptButton = (Button) findViewById(R.id.bt_show_rpt);
        showRptButton.setVisibility(View.GONE);
        // The button and the close image toggle each other: closing the panel shows the button,
        // and the button brings the panel back and hides itself.
        showRptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticValuesLayout.setVisibility(View.VISIBLE);
                showRptButton.setVisibility(View.GONE);
            }
        });

        closeStaticImage = (ImageView) findViewById(R.id.image_close_static);
        closeStaticImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticValuesLayout.setVisibility(View.GONE);
                showRptButton.setVisibility(View.VISIBLE);
            }
        });
        label1 = (TextView) findViewById(R.id.Label_1);
        label2 = (TextView) findViewById(R.id.Label_2);
        label3 = (TextView) findViewById(R.id.Label_3);
        label4 = (TextView) findViewById(R.id.Label_4);
        label5 = (TextView) findViewById(R.id.Label_5);
        label6 = (TextView) findViewById(R.id.Label_6);
        label7 = (TextView) findViewById(R.id.Label_7);
        label8 = (TextView) findViewById(R.id.Label_8);
        monthYearLabel9 = (TextView) findViewById(R.id.Label_9);

        monthYearSpinner = (Spinner) findViewById(R.id.spinner_month_year);
        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the years entry at the chosen position, which searchReport appends to the
                // report URL.
                monthYear = years[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        showReportButton = (Button) findViewById(R.id.bt_show_report);
        showReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchReport();
            }
        });
        reportListView = (ListView) findViewById(R.id.list_report);
        // The list stays hidden until a search returns rows.
        reportListView.setVisibility(View.GONE);
        monthYearUrl = "https://wcf.portal.example/MLMReports.svc/";
        // The trailing path segment is fixed, so every load asks for the same list.
        monthYearUrl = monthYearUrl + "MonthYearSearch/5";

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and Logout open their screens and close this one, while the back item runs
     * onBackPressed, so from the results it only returns to the picker.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        switch (item.getItemId()) {
            case R.id.menuHome:
                i = new Intent(this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                break;

            case R.id.action_back:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Reached only from the Home and Logout cases, which are the only ones that set i.
        startActivity(i);
        AppUtils.closeActivity(GroupVolumeReport.this);
        return true;
    }


    /**
     * Runs on every resume, not only the first, so returning to the screen reloads the list and
     * replaces the spinner adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchMonthYears();
    }

    /**
     * Stops the shared queue's dispatchers and clears the field, so callbacks are not processed
     * through a stopped queue after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
