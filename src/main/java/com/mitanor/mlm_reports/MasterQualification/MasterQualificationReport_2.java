/*
 * Lists the id, name and status entries returned for one month and one detail type; it is opened
 * from the month report with that month's id. onCreate reads the month_year_data extra and, when
 * one is present, builds a GET URL from the stored nid, the month id and detailType(). Each
 * onResume then runs loadReport, which fetches a JSON array through a lazily created Volley queue
 * behind a blocking loading dialog. On status_ "0", populateList replaces the shown rows; any
 * other status raises an alert whose OK returns to the month report.
 */
package com.mitanor.mlm_reports.MasterQualification;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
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

public class MasterQualificationReport_2 extends AppCompatActivity {

    // Declare Variables
    ArrayList<HashMap<String, String>> rows;
    /**
     * Built once in onCreate; it stays empty when no month id was received.
     */
    String requestUrl="";
    /**
     * The month-year id from the month_year_data extra, read only on a fresh start and not when
     * recreated from saved state.
     */
    String monthYear="";
    String errorMessage="";
    private LoadingDialog progressDialog;
    private RequestQueue requestQueue;
    ScrollView reportScroll;
    ListView reportList;

    /**
     * Non-cancelable alert whose OK opens MasterQualificationReport_1 and closes this screen;
     * exceptions while showing it are swallowed.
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
                    Intent i = new Intent(MasterQualificationReport_2.this, MasterQualificationReport_1.class);
                    startActivity(i);
                    AppUtils.closeActivity(MasterQualificationReport_2.this);
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e){

        }
    }

    /**
     * Clears rows, then turns each array element into a map of ID_, name_ and a "Status
     * :"-prefixed status_name_; for example, "Active" shows as "Status :Active". Throws
     * JSONException when an element lacks any of these keys.
     */
    private void populateList(JSONArray jsonArray,JSONObject jsonObject) throws JSONException
    {
        rows.clear();
        for(int i=0;i<jsonArray.length();i++)
        {
            // Get the result of current object from array
            JSONObject e = jsonArray.getJSONObject(i);
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("ID_", e.getString("ID_"));
            row.put("status_name_", "Status :" + e.getString("status_name_"));
            row.put("name_", e.getString("name_"));
            rows.add(row);
        }
        if(rows.size() > 0)
        {
            // Binds the three keys to the item layout's TextViews; a new adapter is set on each
            // successful load.
            SimpleAdapter adapter=new SimpleAdapter(this,rows, R.layout.master_qualification_report_2_item, new
                    String[]{"ID_","name_","status_name_"}, new
                    int[]{R.id.tv_id,R.id.tv_name,R.id.tv_status});
            reportList.setAdapter(adapter);
        }
        else {
            Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
        }
    }

    private void loadReport()
    {
            // Closes a dialog still open from an earlier load before the field is replaced by a
            // new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            try {
                if (requestQueue == null) {
                    // Lazily created once, so later resumes reuse the same queue.
                    requestQueue = Volley.newRequestQueue(this);
                }
                Request<String> request = new StringRequest(Request.Method.GET, requestUrl, new
                        Response.Listener<String>() {
                            public void onResponse(String result) {

                                try {

                                    // The dialog is dismissed before parsing, so every path
                                    // through the handler closes it.
                                    if(progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                    }
                                    if(result !=null)
                                    {
                                        // The first element's status_ decides success. An empty or
                                        // non-array body throws into the catch, which only logs
                                        // and dismisses.
                                        JSONArray jsonArray=new JSONArray(result);
                                        JSONObject jsonObject=jsonArray.getJSONObject(0);

                                        if(jsonObject.getString("status_").equals("0"))
                                        {
                                            populateList(jsonArray, jsonObject);
                                        }
                                        else
                                        {
                                            JSONObject e = jsonArray.getJSONObject(0);
                                            errorMessage = e.getString("msg_");
                                            // A blank msg_ falls back to the generic message.
                                            if(errorMessage.equals(""))
                                            {
                                                errorMessage="Something went wrong !!!Try Again";
                                            }
                                            showAlert(errorMessage);
                                        }

                                    }
                                    else {
                                        // errorMessage keeps text stored by an earlier failure;
                                        // the generic text is used only when none was stored.
                                        if(errorMessage.equals(""))
                                        {
                                            errorMessage="Something went wrong !!!Try Again";
                                        }
                                        showAlert(errorMessage);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {
                    // Errors close the dialog and show a generic toast; the list keeps whatever it
                    // showed before.
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(MasterQualificationReport_2.this, "Something went wrong !!!Try Again", Toast.LENGTH_LONG).show();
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

                // Caching is off; a 60-second timeout is combined with Volley's default retry
                // count and backoff multiplier.
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * The last path segment of the detail request: which figure of the month row was tapped
     * ("1" for MB/TMB + TopUp).
     */
    protected String detailType() {
        return "1";
    }

    public void onBackPressed() {
        // Uses the default back behaviour, so the screen is simply left.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlm_report_master_qualification_1);
        rows=new ArrayList<HashMap<String, String>>();
        // Extras are read only on a fresh start; after recreation from saved state monthYear stays
        // empty and the screen backs out below.
        if(savedInstanceState==null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                monthYear = extras.getString("month_year_data");
            }
        }
        if(!monthYear.equals("")) {
            reportScroll = (ScrollView) findViewById(R.id.view_show_monthyear);
            reportScroll.setVisibility(View.GONE);
            reportList = (ListView) findViewById(R.id.list_report);
            requestUrl = "https://wcf.reports.example/MLMReports.svc/MasterQualifyReportMonthWiseDoubleClick/";
            SharedPreferences sp = AppUtils.getAppPreferences(getApplicationContext());
            String nid = sp.getString("nid", "");
            requestUrl = requestUrl + nid + "/";
            // With nid "1001" and month id "45" this gives
            // .../MasterQualifyReportMonthWiseDoubleClick/1001/45/1.
            requestUrl = requestUrl + monthYear + "/" + detailType();
        }
        else
        {
            // Without a month id there is nothing to request, so the screen leaves through the
            // default back handling.
            onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The toolbar back action uses the same default back handling.
            case R.id.action_back:
                onBackPressed();
                return true;

            case R.id.menuHome:
                Intent i = new Intent(this, NewLookMenu.class);
                startActivity(i);
                AppUtils.closeActivity(MasterQualificationReport_2.this);
                return true;

            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                startActivity(i);
                AppUtils.closeActivity(MasterQualificationReport_2.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume; the clear in populateList keeps the list from growing.
        loadReport();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops pending requests when the activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
