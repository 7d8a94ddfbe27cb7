/*
 * Fetches a club qualification list for the id saved under the preference key nid and shows it
 * through a plain SimpleAdapter. It uses a shared report layout whose month-year section and
 * total-IP row are hidden. onCreate sets the heading and hides those sections, and onResume
 * rebuilds the URL and calls loadReport on every resume. loadReport clears the list, shows a
 * blocking LoadingDialog and sends a GET through a Volley queue that is created once and stopped
 * in onDestroy. A status_ of "0" on the first element sends the array to populateReport. An empty
 * or other status, a parse failure or a network error ends in showAlert, whose OK button returns
 * to NewLookMenu.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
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

public class ClubQualification extends AppCompatActivity {

    ScrollView scrollView;

    TextView headingView;
    RelativeLayout totalIpLayout;
    ListView listView;
    /**
     * loadReport resets message to empty before each request, so any text comes only from the
     * current response or a default.
     */
    String reportUrl = "", message = "";
    /**
     * loadReport clears this list and populateReport fills it. The SimpleAdapter is given this
     * same list as its data.
     */
    ArrayList<HashMap<String, String>> rows;
    private LoadingDialog progressDialog;
    private RequestQueue queue;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ClubQualification.this,NewLookMenu.class);
        startActivity(intent);
        AppUtils.closeActivity(ClubQualification.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlm_report_master_qualification_1);

        // The layout also holds a month-year section and a total-IP row. Nothing in this activity
        // fills them, so both are hidden before the first load.
        scrollView = (ScrollView) findViewById(R.id.view_show_monthyear);
        scrollView.setVisibility(View.GONE);
        headingView = (TextView) findViewById(R.id.tv_heading);
        headingView.setText(R.string.club_qual_report);
        totalIpLayout = (RelativeLayout) findViewById(R.id.rlayout_total_ip);
        totalIpLayout.setVisibility(View.GONE);
        rows = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.list_report);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                onBackPressed();
                return true;
            case R.id.menuHome:
                intent = new Intent(ClubQualification.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(ClubQualification.this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(ClubQualification.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ClubQualification.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

            // The URL is rebuilt from the preference on every resume, so the current nid is always
            // used. An absent nid leaves the path ending at the final slash.
            reportUrl = "https://wcf.company.example/Gateway.svc/ClubQualificationSearch/";
            SharedPreferences pref = AppUtils.getAppPreferences(getApplicationContext());
            reportUrl = reportUrl + pref.getString("nid", "");
            loadReport();

    }

    /**
     * The queue exists only after the first loadReport call, hence the null check before stopping
     * it.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Resets state before each request. It detaches the adapter, clears rows and message, then
     * shows a non-cancelable dialog that only the listeners dismiss.
     */
    private void loadReport() {
        listView.setAdapter(null);
        rows.clear();
        message = "";
        progressDialog = new LoadingDialog(ClubQualification.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {

            // The queue is created lazily on the first load and reused by later resumes.
            if (queue == null) queue = Volley.newRequestQueue(ClubQualification.this);
            // method 0 is GET
            Request<String> reportRequest = new StringRequest(Request.Method.GET,
                    reportUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String resData) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JSONObject jsonObj = null;
                        JSONArray jsonArray;
                        if (resData != null) {
                            jsonArray = new JSONArray(resData);
                            // getJSONObject(0) throws on an empty array, which lands in the catch
                            // below with a generic alert. Past this line the array holds at least
                            // one element.
                            jsonObj = jsonArray.getJSONObject(0);

                            String status = jsonObj.getString("status_");
                            if (!status.equals("")) {
                                // Only status "0" fills the list. Any other non-empty status shows
                                // msg_ from the first element.
                                if (jsonArray.length() > 0 && status.equals("0")) {
                                    ClubQualification.this.populateReport(jsonArray, jsonObj);
                                } else {
                                    jsonObj = jsonArray.getJSONObject(0);
                                    message = jsonObj.getString("msg_");
                                    // An empty msg_ falls back to the generic message, so the
                                    // alert never appears blank.
                                    if (message.equals(""))
                                        message = "Something went wrong !!!Try Again";
                                    ClubQualification.this.showAlert(message);
                                }
                            } else {
                                // message is a field, reset before each request, so only the
                                // default applies here.
                                if (message.equals(""))
                                    message = "No data available";
                                ClubQualification.this.showAlert(message);
                            }


                        } else {
                            // A null body shows a fixed "No data available" alert and never reads
                            // message.
                            ClubQualification.this.showAlert("No data available");
                        }
                    } catch (Exception e) {
                        // Any exception here, such as a missing status_ or msg_ key or a row key
                        // missing in populateReport, is logged before the generic alert.
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ClubQualification.this.showAlert("Something went wrong !!!Try Again");
                    }
                }

            }, new Response.ErrorListener() {
                // Errors are logged, the dialog dismissed and an alert shown.
                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ClubQualification.this.showAlert("Something went wrong !!!Try Again");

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
            // Caching is off, so each resume goes to the server. Each attempt has a 60000 ms
            // timeout, and Volley's default retry count and backoff multiplier apply.
            reportRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(reportRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable alert whose only button opens NewLookMenu and closes this activity,
     * so every failure path ends the screen. Exceptions thrown while building or showing the
     * dialog are swallowed, and then no alert appears.
     */
    private void showAlert(String msg) {
        try {
            AlertDialog.Builder dialogAlert = new AlertDialog.Builder(ClubQualification.this);
            dialogAlert.setTitle("Alert");
            dialogAlert.setCancelable(false);
            dialogAlert.setMessage(msg);
            dialogAlert.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ClubQualification.this, NewLookMenu.class);
                            startActivity(intent);
                            AppUtils.closeActivity(ClubQualification.this);
                        }
                    });
            AlertDialog alert = dialogAlert.create();
            alert.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Every element must have all four keys, or getString throws JSONException and the response
     * listener dismisses the dialog and shows an alert.
     */
    private void populateReport(JSONArray jsonarray, JSONObject jsonObj) throws JSONException {

        // Each array element becomes one row keyed by the same names the adapter's from array
        // uses.
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonObject = jsonarray.getJSONObject(i);
            HashMap<String, String> row = new HashMap<>();

            row.put("SNO_", jsonObject.getString("SNO_"));
            // Prefixing an empty string keeps the server text unchanged. For example, "Gold" stays
            // "Gold".
            row.put("ClubName_", "" + jsonObject.getString("ClubName_"));
            row.put("MonthYear_", "" + jsonObject.getString("MonthYear_"));
            row.put("super_club_with_contribution_ip_", "" + jsonObject.getString("super_club_with_contribution_ip_"));
            rows.add(row);
        }


        if (rows.size() > 0) {
            // The from and to arrays pair by index: SNO_ goes to the serial view, MonthYear_ to
            // the date, ClubName_ to the club and the contribution value to the superclub view.
            // Reordering one array without the other puts values in the wrong views.
            SimpleAdapter adapter = new SimpleAdapter(this, rows,
                    R.layout.club_qualification_report_item, new String[]{
                    "SNO_", "MonthYear_", "ClubName_", "super_club_with_contribution_ip_"}, new int[]{
                    R.id.tv_serial_no,
                    R.id.text_view_date,
                    R.id.tv_club,
                    R.id.tv_superclub});

            listView.setAdapter(adapter);
        } else {
            Toast.makeText(ClubQualification.this, "No data found",
                    Toast.LENGTH_LONG).show();

        }
    }
}
