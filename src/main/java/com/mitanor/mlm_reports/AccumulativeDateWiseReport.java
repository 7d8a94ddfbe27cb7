/*
 * Shows an accumulated PV/BV report in one of two modes, date-wise or month-wise, chosen by the
 * boolean "acc_type" extra that onCreate reads. Each onResume fetches the list of selectable
 * month-years and fills the spinners with it. The user then picks a range and, optionally, a
 * downline id, and submitSearch checks the input, builds a GET path and calls fetchReport. A
 * successful response is turned into list rows by populateReport, which hides the selection form,
 * shows the results and sets isReportShown. Because of that flag, onBackPressed first returns to
 * the form and only leaves for the menu on a second press. Both requests share one lazily created
 * Volley queue, which onDestroy stops.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccumulativeDateWiseReport extends AppCompatActivity {

    Spinner monthYearSpinner, toMonthYearSpinner;
    EditText inputIdField;
    CheckBox directDownlineCheck;
    Button showReportButton;
    ListView reportList;
    TextView totalAccIpView;
    String reportUrl = "";
    ScrollView monthYearScroll;
    RelativeLayout totalIpLayout;
    private LoadingDialog progressDialog;
    /**
     * These are parallel arrays filled at the same index from each month-year element. The
     * spinners display monthNames, while the selected position is used to read yearNames.
     */
    String[] monthNames, yearNames;
    /**
     * fromMonthYear and toMonthYear hold yearNames entries picked by the spinners. submitSearch
     * compares them as integers and places them in the report path.
     */
    String monthYearUrl = "", fromMonthYear = "", toMonthYear = "";
    /**
     * isDateWise is set once in onCreate and picks the endpoints, the JSON date key and which
     * controls are visible. isReportShown records whether the result list is currently in place of
     * the form.
     */
    Boolean isDateWise = false, isReportShown = false;
    ArrayList<HashMap<String, String>> reportRows;
    TextView headingView, fromYearLabel, toYearLabel;
    TextInputLayout inputLayout;
    /**
     * After populateReport runs, accumulativeIp and reportMessage hold the values from the last
     * element of the report array.
     */
    String accumulativeIp = "", monthYearMessage = "", reportMessage = "";
    private RequestQueue requestQueue;

    /**
     * The queue is created on first use. onDestroy stops it and sets the field back to null, so
     * any later call would build a fresh queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AccumulativeDateWiseReport.this);
        }
        return requestQueue;
    }

    /**
     * The dialog cannot be dismissed without pressing OK, and OK runs onBackPressed. That either
     * closes the result list or leaves for the menu. Any exception while building or showing the
     * dialog is swallowed.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccumulativeDateWiseReport.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds one row map per array element with three keys. The date key is "date_" in date-wise
     * mode and "monthyear_" otherwise, and the same key is used both to read the JSON and in the
     * adapter mapping below.
     */
    private void populateReport(JSONArray monthYearReport, JSONObject monthYearStatus) throws JSONException {
        int j = 0;
        // A new list is created on each call, so rows from a previous search never mix with the
        // new ones.
        reportRows = new ArrayList<>();
        accumulativeIp = "";
        while (j < monthYearReport.length()) {
            JSONObject object = monthYearReport.getJSONObject(j);
            HashMap<String, String> map = new HashMap<>();
            String accumulativeValue = object.getString("accumulative_ip_");
            map.put("accumulative_ip_", "Accumulative PV/BV :" + accumulativeValue);
            map.put("ip_", "PV/BV :" + object.getString("ip_"));
            map.put(isDateWise ? "date_" : "monthyear_", object.getString(isDateWise ? "date_" : "monthyear_"));
            reportMessage = object.getString("msg_");
            // Overwritten on every pass, so the total shown is the last row's value. For example,
            // rows with accumulative values 10, 25 and 40 display "Accumulated PV/BV (Till Date) :
            // 40".
            accumulativeIp = accumulativeValue;
            reportRows.add(map);
            j++;
        }
        // When called from fetchReport, the array has at least one element, because element 0 was
        // already read there.
        if (reportRows.size() > 0) {
            totalAccIpView.setText("Accumulated PV/BV (Till Date) : " + accumulativeIp);
            // The keys map by position onto the views: the accumulative text to tv_ac_ip, the date
            // or month-year to text_view_date, and the PV/BV text to tv_ip.
            SimpleAdapter simpleAdapter = new SimpleAdapter(this, reportRows, R.layout.activity_acc_datewise_report_items,
                    new String[]{"accumulative_ip_", isDateWise ? "date_" : "monthyear_", "ip_"}
                    , new int[]{R.id.tv_ac_ip, R.id.text_view_date, R.id.tv_ip});
            reportList.setAdapter(simpleAdapter);
            monthYearScroll.setVisibility(View.GONE);
            reportList.setVisibility(View.VISIBLE);
            totalIpLayout.setVisibility(View.VISIBLE);
            totalAccIpView.setVisibility(View.VISIBLE);
            isReportShown = true;
        } else {
            Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The URL is rebuilt from the base each time, so repeated searches do not keep appending
     * segments to an earlier path.
     */
    private void submitSearch() {
        reportUrl = "https://wcf.reports.example/MLMReports.svc/";
        reportUrl += isDateWise ? "AccumualtiveIPReportDateWise_v1/" : "AccumualtiveIPReportMonthWise/";
        Boolean valid = true;
        String nid = inputIdField.getText().toString().trim();
        String fromMonthYear_ = "", toMonthYear_ = "";
        try {
            fromMonthYear_ = fromMonthYear;
            toMonthYear_ = isDateWise ? "" : toMonthYear;
        } catch (NullPointerException exp) {
        }
        // Each of the chained checks can only turn valid to false. The input passes only if all of
        // them leave it true.
        valid = fromMonthYear_.equals("") ? false : valid;
        valid = isDateWise || !toMonthYear_.equals("") ? valid : false;
        // Thanks to short-circuiting, the integer parse only runs in month-wise mode when both
        // values are already known to be non-empty. For example, from 5 and to 3 gives 3 >= 5,
        // which is false, so the search is rejected.
        valid = isDateWise || !valid || Integer.parseInt(toMonthYear_) >= Integer.parseInt(fromMonthYear_) ? valid : false;
        // With the downline box checked, a non-empty id is required. With it unchecked, the id
        // field is ignored.
        valid = !directDownlineCheck.isChecked() || !nid.equals("") ? valid : false;
        if (valid) {
            // Date-wise adds only the from value, while month-wise adds "from/to". With the box
            // unchecked, month-wise from A to B with stored nid N gives
            // ".../AccumualtiveIPReportMonthWise/A/B/N/0/0".
            reportUrl += "" + (isDateWise ? fromMonthYear_ : fromMonthYear_ + "/" + toMonthYear_) + "/";
            SharedPreferences pref = AppUtils.getPreferences(getApplicationContext());
            // The logged-in member's id comes from the stored "nid" preference. If it is absent,
            // it becomes an empty segment.
            reportUrl += "" + pref.getString("nid", "") + "/";
            // The last two segments are "id/0" when a downline id was entered and "0/0" otherwise.
            reportUrl += "" + (directDownlineCheck.isChecked() ? nid + "/0" : "0/0");
            fetchReport();
        } else {
            Toast.makeText(this, "Fill all compulsory field", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches every UI handler. It runs after configureForReportType has already set the starting
     * visibility of the id field.
     */
    private void setupListeners() {
        directDownlineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The id field and its input layout are shown only while the downline box is
                // checked.
                if (isChecked) {
                    directDownlineCheck.setChecked(true);
                    inputIdField.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    inputLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                } else {
                    directDownlineCheck.setChecked(false);
                    inputIdField.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    inputLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });

        showReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearch();
            }
        });

        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes yearNames, so the stored value is the year_ entry of the
                // chosen row, even though the spinner shows its month_ text.
                fromMonthYear = yearNames[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        toMonthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both values are parsed as integers. An earlier "to" value only triggers a
                // warning: the selection is kept and submitSearch rejects the reversed range.
                toMonthYear = yearNames[i];
                int toValue = Integer.parseInt(toMonthYear);
                if (toValue < Integer.parseInt(fromMonthYear)) {
                    AppUtils.showMessage("Must be greater than From Month Year", AccumulativeDateWiseReport.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Called from every onResume, so the month-year list and the spinners are reloaded each time
     * the activity comes back to the foreground. A new LoadingDialog replaces the shared
     * progressDialog field, which both response listeners dismiss.
     */
    private void fetchMonthYears() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            RequestQueue requestQueue = getRequestQueue();
            StringRequest monthYearStringRequest = new StringRequest(Request.Method.GET, monthYearUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response != null) {
                            JSONArray monthYearArray = new JSONArray(response);
                            JSONObject status;
                            // An empty array throws here. The catch below then dismisses the
                            // dialog and shows the alert.
                            status = monthYearArray.getJSONObject(0);
                            // Only status "0" fills the spinners. Any other status shows nothing
                            // and leaves the spinners with whatever adapter they had before.
                            if (status.getString("status_").equals("0"))
                            {
                                int j = 0;
                                monthNames = new String[monthYearArray.length()];
                                yearNames = new String[monthYearArray.length()];
                                while (j < monthYearArray.length()) {
                                    JSONObject object = monthYearArray.getJSONObject(j);
                                    monthNames[j] = object.getString("month_");
                                    yearNames[j] = object.getString("year_");
                                    // Each element's msg_ overwrites the previous one, so only the
                                    // last element's message is kept.
                                    monthYearMessage = object.getString("msg_");
                                    j++;
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(AccumulativeDateWiseReport.this,
                                        android.R.layout.simple_spinner_item, monthNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // In month-wise mode, both spinners share one adapter and
                                // therefore offer the same list.
                                if (isDateWise) {
                                    monthYearSpinner.setAdapter(adapter);
                                } else {
                                    monthYearSpinner.setAdapter(adapter);
                                    toMonthYearSpinner.setAdapter(adapter);
                                }
                            }
                        } else {
                            // The fallback text is used when no earlier message has been stored.
                            monthYearMessage = (monthYearMessage.equals("")) ? "Something Went wrong !!! try Again" : monthYearMessage;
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
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showVolleyError(volleyError,AccumulativeDateWiseReport.this);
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
            // Caching is turned off so that each fetch goes to the network instead of reusing
            // Volley's cached response.
            monthYearStringRequest.setShouldCache(false);
            requestQueue.add(monthYearStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to the reportUrl that submitSearch has just built, with the same loading-dialog
     * handling as the month-year fetch.
     */
    private void fetchReport() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            // The activity's shared request queue is used for every report request.
            RequestQueue requestQueue = getRequestQueue();
            StringRequest reportRequest = new StringRequest(Request.Method.GET, reportUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response != null) {
                            JSONArray reportArray = new JSONArray(response);
                            JSONObject firstItem;
                            firstItem = reportArray.getJSONObject(0);
                            // Status "0" in the first element marks success, and then the whole
                            // array, including that element, becomes report rows.
                            if (firstItem.getString("status_").equals("0"))
                            {
                                populateReport(reportArray, firstItem);
                            } else {
                                // This is the same element as firstItem. Its msg_ is
                                // shown, or fallback text if msg_ is empty.
                                JSONObject object = reportArray.getJSONObject(0);
                                reportMessage = object.getString("msg_");
                                reportMessage = !reportMessage.equals("") ? reportMessage : "Something went wrong !!!Try Again";
                                AppUtils.showMessage(reportMessage, AccumulativeDateWiseReport.this);
                            }
                        } else {
                            reportMessage = (!reportMessage.equals("")) ? "Something Went wrong !!! try Again" : reportMessage;
                            showAlert(reportMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Covers JSON errors and missing keys in a response. Unlike the month-year
                        // fetch, it shows a message instead of the alert that navigates back.
                        AppUtils.showMessage("Something went wrong !!!Try Again", AccumulativeDateWiseReport.this);
                    }
                }
            }, new Response.ErrorListener() {
                // A network error for the report is logged and shown to the user, like the
                // month-year fetch.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showVolleyError(volleyError, AccumulativeDateWiseReport.this);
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
            reportRequest.setShouldCache(false);
            // Each attempt gets a 60000 ms timeout, with Volley's default retry count and backoff
            // multiplier, to give slow report queries longer to finish.
            reportRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(reportRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before configureForReportType and setupListeners, because both use these fields.
     * The total views start hidden until a report arrives.
     */
    private void bindViews() {
        fromYearLabel = (TextView) findViewById(R.id.tv_fromyear);
        toYearLabel = (TextView) findViewById(R.id.tv_toyear);
        monthYearSpinner = (Spinner) findViewById(R.id.spinner_month_year);
        toMonthYearSpinner = (Spinner) findViewById(R.id.spinner_to_month_year);
        inputIdField = (EditText) findViewById(R.id.ed_input_id);
        directDownlineCheck = (CheckBox) findViewById(R.id.radio_directdownline);
        showReportButton = (Button) findViewById(R.id.bt_show_report);
        reportList = (ListView) findViewById(R.id.list_report);
        monthYearScroll = (ScrollView) findViewById(R.id.view_show_monthyear);
        inputLayout = (TextInputLayout) findViewById(R.id.text_input_layout1);
        headingView = (TextView) findViewById(R.id.tv_heading);
        totalIpLayout = (RelativeLayout) findViewById(R.id.rlayout_total_ip);
        totalIpLayout.setVisibility(View.GONE);
        totalAccIpView = (TextView) findViewById(R.id.tv_total_acc_ip);
        totalAccIpView.setVisibility(View.GONE);
    }

    /**
     * In date-wise mode, the "to" label and spinner are hidden and the from label asks for a
     * single month-year. The base reportUrl set here is rebuilt again by submitSearch.
     */
    private void configureForReportType() {
        fromYearLabel.setText(isDateWise ? "Select Month Year" : "From Month Year");
        toYearLabel.setVisibility(isDateWise ? View.GONE : View.VISIBLE);
        toMonthYearSpinner.setVisibility(isDateWise ? View.GONE : View.VISIBLE);
        reportUrl = "https://wcf.reports.example/MLMReports.svc/";
        reportUrl += isDateWise ? "AccumualtiveIPReportDateWise_v1/" : "AccumualtiveIPReportMonthWise/";
        // This sets the id field's starting visibility from the checkbox state, because its change
        // listener is not attached yet.
        if (directDownlineCheck.isChecked()) {
            inputIdField.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputIdField.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        }
        headingView.setText(isDateWise ? R.string.acc_date_report : R.string.acc_month_report);
    }

    /**
     * Back works in two stages. With a report shown, it restores the selection form; otherwise it
     * opens the menu activity and closes this one.
     */
    @Override
    public void onBackPressed() {
        if (isReportShown) {
            reportList.setVisibility(View.GONE);
            totalIpLayout.setVisibility(View.GONE);
            totalAccIpView.setVisibility(View.GONE);
            monthYearScroll.setVisibility(View.VISIBLE);
            isReportShown = false;
        } else {
            startActivity(new Intent(this,NewLookMenu.class));
            AppUtils.closeActivity(this);
        }
    }

    /**
     * The order matters: the mode must be read before the views are configured, views must be
     * bound before listeners are attached, and monthYearUrl must be set before onResume triggers
     * fetchMonthYears.
     */
    @Override
    protected void onCreate(Bundle instantBundle) {
        super.onCreate(instantBundle);
        setContentView(R.layout.activity_acc_datewise_report);
        Bundle bundle;
        // The mode is read from the launching intent, which is kept when the activity is
        // recreated.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null)
            {
                isDateWise = bundle.getBoolean("acc_type");
            }
        }
        bindViews();
        configureForReportType();
        setupListeners();
        monthYearUrl = "https://wcf.reports.example/MLMReports.svc/";
        // The search type segment is 1 for date-wise and 2 for month-wise.
        monthYearUrl += isDateWise ? "MonthYearSearch/1" : "MonthYearSearch/2";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and logout each start their target activity and close this one. The back item reuses
     * the two-stage onBackPressed logic.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHome:
                startActivity(new Intent(AccumulativeDateWiseReport.this, NewLookMenu.class));
                AppUtils.closeActivity(AccumulativeDateWiseReport.this);
                return true;

            case R.id.menuLogout:
                startActivity(new Intent(AccumulativeDateWiseReport.this, LogoutActivity.class));
                AppUtils.closeActivity(AccumulativeDateWiseReport.this);
                return true;
            case R.id.action_back:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shared queue is stopped and released when the activity is destroyed, before the
     * superclass cleanup runs.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Refetches the month-year list on every resume, including the first one right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchMonthYears();
    }
}
