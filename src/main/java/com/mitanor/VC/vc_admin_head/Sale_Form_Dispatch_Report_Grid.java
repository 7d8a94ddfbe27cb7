/*
 * Loads and lists a sale form dispatch report using filters saved earlier in shared preferences.
 * onCreate checks the network, reads the date range, status, zone, user id and token, builds a GET
 * URL with them as path segments, and calls loadReport. loadReport shows a loading dialog and
 * sends the request through Volley. The response handler turns each row whose TokenStatus is "1"
 * into a map of display strings in reportRows. showReport then binds those rows to the list or,
 * depending on the last TokenStatus, sends the user to SplashActivity or shows an alert whose OK
 * returns to the selection screen.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sale_Form_Dispatch_Report_Grid extends AppCompatActivity {
    ListView reportList;
    SharedPreferences preferences;
    /**
     * One map per kept row, keyed by the names showReport passes to SimpleAdapter; each value
     * already carries its caption, such as "Req No: ".
     */
    ArrayList<HashMap<String, String>> reportRows;
    /**
     * Created in loadReport, so showReport and both Volley listeners rely on loadReport having run
     * first.
     */
    private LoadingDialog loadingDialog;

    String reportUrl="";
    String token = "";
    String userId = "";
    /**
     * TokenStatus of the last row parsed; it stays empty when the response array has no rows,
     * which showReport treats as no data.
     */
    String tokenStatus="";

    // report rows from the response
    JSONArray reportData = null;

    //Show alert message

    private void showAlert(String message) {
        // Exceptions while building or showing the dialog are swallowed so a failed alert does not
        // interrupt the caller.
        try{

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage(message);

            alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {
                    // OK leaves the report and reopens the selection screen, so every alert here,
                    // including the offline one, ends this screen.
                    returnToSelection();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }catch(Exception e){

        }
    }

    //Close screen

    private void closeScreen(){
        finish();
    }

    //Return to report selection screen
    private void returnToSelection(){
        Intent i = new Intent(this, Sale_Form_Dispatch_Report_selData.class);
        startActivity(i);
        closeScreen();
    }

    //Create list for displaying data

    private void showReport(){

        // The response handler has normally dismissed the dialog already; the isShowing check
        // skips a second dismiss.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Three outcomes follow from the last row's status: "1" shows the rows, any other
        // non-empty value sends the user to SplashActivity, and an empty value (no rows at all)
        // shows "No Data Available".
        if (tokenStatus.equals("1")) {
            ListAdapter adapter;
            // The key array and the view id array pair up by index, so adding or moving a field
            // means changing both at the same position.
            adapter = new SimpleAdapter(this,reportRows,R.layout.vc_admin_head_sale_form_dispatch_report_grid_list,
                    new String[] {"sf_reqno", "sf_no_of_sf_send", "sf_sendby", "sf_send_date", "sf_name", "sf_user_mobileno", "sf_docketno", "sf_no_of_pending", "sf_entrydate", "sf_status", "sf_actiondate", "sf_isinsequence", "sf_courier_receive_date", "sf_period", "sf_adminremarks" },
                    new int[] { R.id.tvreqno, R.id.tvsf_no_of_sf_send, R.id.tvsendby, R.id.tvondate, R.id.tvname, R.id.tvmobile, R.id.tvdocketno, R.id.tvsfperiod, R.id.tvsf_entrydate, R.id.tvstatus, R.id.tvsf_actiondate, R.id.tvsf_isinsequence, R.id.tvreceivedate, R.id.tvperiod, R.id.tvremarks});
            if (adapter.getCount() != 0) {
                reportList.setAdapter(adapter);
            }
            else{
                showAlert("No Data Available");
            }
        }
        else if (!tokenStatus.equals("")) {
            Intent i = new Intent(this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
        else{
            showAlert("No Data Available");
        }

    }

    public void loadReport(){

        // A new dialog for each call; not cancelable, so the user waits until the response or
        // error listener dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // Creating volley request obj
        RequestQueue requestQueue = Volley.newRequestQueue(Sale_Form_Dispatch_Report_Grid.this);
        // Volley runs both listeners on the main thread, so they can update views and start
        // activities directly.
        Request<String> request=new StringRequest(Request.Method.GET,reportUrl, new Response.Listener<String>() {
            @Override
            public void onResponse( String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // The root object must hold this array. Each row must carry every key read
                        // below, or getString throws, the catch shows an alert, and showReport is
                        // never called.
                        reportData = jsonObj.getJSONArray("Load_CallSaleFormDispatchReportResult");
                        int lengthJsonArr1 = reportData.length();
                        // Rows whose TokenStatus is not "1" are skipped, but tokenStatus is still
                        // overwritten, so showReport's outcome follows the last row. Example:
                        // statuses "1", "1", "0" keep two rows yet send the user to
                        // SplashActivity.
                        for(int i=0; i < reportData.length(); i++) {
                            JSONObject reportRow = reportData.getJSONObject(i);
                            tokenStatus = reportRow.getString("TokenStatus");

                            if (tokenStatus.equals("1")) {
                                String sfreqno = reportRow.getString("sf_reqno");
                                String sfsentcount = reportRow.getString("sf_no_of_sf_send");
                                String sfsendby = reportRow.getString("sf_sendby");
                                String date = reportRow.getString("sf_send_date");
                                String name = reportRow.getString("sf_name");
                                String mobileno = reportRow.getString("sf_user_mobileno");
                                String docketno = reportRow.getString("sf_docketno");
                                String period = reportRow.getString("sf_period");
                                String entrydate = reportRow.getString("sf_entrydate");
                                String actiondate = reportRow.getString("sf_actiondate");
                                String status = reportRow.getString("sf_status");
                                String adminremarks = reportRow.getString("sf_adminremarks");
                                String isinsequence = reportRow.getString("sf_isinsequence");
                                String courierreceivedate = reportRow.getString("sf_courier_receive_date");
                                String pending = reportRow.getString("sf_no_of_pending");

                                // hashmap for single row
                                HashMap<String, String> reportInfo = new HashMap<String, String>();

                                // adding each child node to HashMap key => value
                                reportInfo.put("sf_reqno", "Req No: " + sfreqno);
                                reportInfo.put("sf_no_of_sf_send", "Sale Form send: " + sfsentcount);
                                reportInfo.put("sf_sendby", "Sent By: " + sfsendby);
                                reportInfo.put("sf_send_date", "Send Date: " + date);
                                reportInfo.put("sf_name", "Name: " + name);
                                reportInfo.put("sf_user_mobileno", "Mobile: " + mobileno);
                                reportInfo.put("sf_docketno", "Docket no: " + docketno);
                                reportInfo.put("sf_period", "Period: " + period);
                                reportInfo.put("sf_entrydate", "Entry Date: " + entrydate);
                                reportInfo.put("sf_actiondate", "Action Date: " + actiondate);
                                reportInfo.put("sf_status", "Status: " + status);
                                reportInfo.put("sf_adminremarks", "Remarks: " + adminremarks);
                                reportInfo.put("sf_isinsequence", "In sequence: " + isinsequence);
                                reportInfo.put("sf_courier_receive_date", "Courier Date: " + courierreceivedate);
                                reportInfo.put("sf_no_of_pending", "Pending sf: " + pending);

                                reportRows.add(reportInfo);

                            }

                        }

                        // Reached only when every row parsed without error.
                        showReport();

                    } catch (JSONException e) {

                        e.printStackTrace();
                        showAlert("No Data Available");

                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorStatus) {
                // On a network or server error the dialog is closed first, then
                // AppUtils.openErrorPage handles the VolleyError.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(errorStatus,Sale_Form_Dispatch_Report_Grid.this);

            }
        }){

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {

                return "utf-8";
            }
        };

        // 60 second timeout, one retry, backoff multiplier 1
        request.setRetryPolicy(new DefaultRetryPolicy(
                30 * 2000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }


    //to go back via back button
    @Override
    public void onBackPressed() {
        // Back first starts the selection screen and finishes this one, then runs the default back
        // handling.
        returnToSelection();
        super.onBackPressed();
    }

    //Creating top Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Menu Options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menuHome:
                Intent intentnew=new Intent(this, NewLookMenu.class);
                startActivity(intentnew);
                // Home closes this screen through AppUtils.closeActivity, while back and logout
                // use finish.
                AppUtils.closeActivity(this);
                return true;

            case R.id.action_back:
                returnToSelection();
                return true;

            case R.id.menuLogout:

                Intent i1 = new Intent(this, LogoutActivity.class);
                startActivity(i1);
                closeScreen();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    //Screen Layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_admin_head_sale_form_dispatch_report_grid);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        reportRows = new ArrayList<HashMap<String, String>>();
        reportList = (ListView) findViewById(R.id.listViewReport);

        // When offline, no request is made and the alert's OK leads back to the selection screen.
        NetworkChecker nc = new NetworkChecker();
        boolean checking = NetworkChecker.isNetworkAvailable(this);
        if (!checking) {
            showAlert("You are not Connected with Internet");
        }
        else {

            preferences = AppUtils.getAppPreferences(getApplicationContext());

            // These keys hold the filters saved for this report; a missing key becomes an empty
            // URL path segment.
            String dispatchdatefrom = preferences.getString("dispatchdatefrom", "");
            String dispatchdateto = preferences.getString("dispatchdateto", "");
            String dispatchstatus = preferences.getString("dispatchstatus", "");
            String zoneval = preferences.getString("zone", "");

            // token and userId form the last two path segments, after the dates, zone and status.
            token = preferences.getString("tokendata", "");
            userId = preferences.getString("uid", "");

            // Without a stored token, the user is sent to SplashActivity and the return skips the
            // request.
            if (token.equals("") || token == null) {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
                closeScreen();
                return;
            }

            //Create url for fetching data

            reportUrl = "https://wcf.service.example/vc.svc/Load_CallSaleFormDispatchReport/" + dispatchdatefrom + "/" + dispatchdateto
                        + "/" + zoneval + "/" + dispatchstatus + "/" + userId + "/" + token;

            //Load data from online

            loadReport();

        }

    }

}
