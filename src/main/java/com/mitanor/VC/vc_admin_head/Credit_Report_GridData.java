/*
 * Fetches a credit report from a web service and shows it as a scrollable list in one of three row
 * layouts. onCreate reads the report filters and session token from app preferences, builds one
 * GET URL, and picks a load method by the stored credit type (0, 1 or 2). Each load method shows a
 * modal loading dialog and sends the request through Volley. It turns each JSON row whose
 * TokenStatus is "1" into a map of labelled strings added to the shared rows list, then calls its
 * matching display method, which binds rows to a SimpleAdapter. The shared tokenStatus field, left
 * holding the last parsed row's status, decides whether the display method shows data, a no-data
 * alert, or the splash screen.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Credit_Report_GridData extends AppCompatActivity {

    /**
     * Application preferences; read only in onCreate for the report filters, zone, uid and session
     * token.
     */
    SharedPreferences prefs;
    /**
     * Each load method creates a new dialog here; the response listener, the error listener and
     * the display methods dismiss it only if it is still showing, so repeated dismiss calls are
     * harmless.
     */
    LoadingDialog loadingDialog;

    TextView headingView;

    ListView listView;

    // URL of the grid details service
    String url = "";

    /**
     * tokenData and uid come from preferences and become the last two path segments of the request
     * URL.
     */
    String tokenData="";
    String uid="";
    /**
     * Starts empty and is overwritten by every parsed row, so after a response it holds the final
     * row's status: "1" shows data, "" (no rows parsed) shows a no-data alert, and any other value
     * sends the user to the splash screen.
     */
    String tokenStatus="";

    /**
     * Holds the most recent "Load_gridDetailsResult" array; the response listeners replace it and
     * then read it right away.
     */
    JSONArray details = null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> rows;

    /**
     * The OK button calls returnToSelection, so dismissing a no-data message also leaves this
     * screen for the filter selection screen. Any exception while building or showing the dialog
     * is swallowed.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    returnToSelection();
                }
            });
            builder.create().show();
        } catch (Exception ex) {

        }
    }

    /**
     * Finishing after each navigation removes this grid from the back stack, so going back from
     * the next screen does not return to it.
     */
    private void closeScreen() {
        finish();
    }

    /**
     * Opens the selection screen explicitly and finishes this one; both back paths and the alert's
     * OK button use it. Exceptions during navigation are swallowed.
     */
    private void returnToSelection() {
        try {
            Intent in = new Intent(this, Credit_Report_SelData.class);
            startActivity(in);

            closeScreen();
        } catch (Exception ex) {

        }
    }

    /**
     * Display step for credit type 0, called from loadReportZero after parsing. It must run after
     * the loop so tokenStatus reflects the final row.
     */
    private void displayGridOne() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            // SimpleAdapter pairs keys and view ids by position, so "approvedate" fills
            // tvapprovedate and "approvedby" fills tvapprovedby. These keys must match the ones
            // loadReportZero puts into each row map, or the views stay blank.
            ListAdapter adapter = new SimpleAdapter(this, rows,
                    R.layout.vc_admin_head_credit_report_grid_list_0,
                    new String[]{"approvedate", "particular", "reqno", "amount", "reconsile", "approvedby"},
                    new int[]{R.id.tvapprovedate, R.id.tvparticular, R.id.tvreqno, R.id.tvamount, R.id.tvreconsile, R.id.tvapprovedby});
            // The adapter is attached only when rows has entries. Otherwise the user sees an alert
            // that returns to selection, plus a toast; only this variant adds the toast.
            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            } else {
                showAlert("No Data Available");
                Toast.makeText(getBaseContext(), "No Data Available", Toast.LENGTH_LONG).show();
            }
        } else if(tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        }
        else{
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }

    }

    /**
     * Display step for credit type 1, with five columns. Its first key is "particulars" (plural),
     * matching the key loadReportOne writes, unlike the other two layouts.
     */
    private void displayGridTwo() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            ListAdapter adapter = new SimpleAdapter(this, rows,
                    R.layout.vc_admin_head_credit_report_grid_list_1,
                    new String[]{"particulars", "reqagainst", "approvedate", "reqdate", "amount"},
                    new int[]{R.id.tvparticular, R.id.tvreqAgainst, R.id.tvapprovedate, R.id.tvreqdate, R.id.tvamount});
            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            } else {
                showAlert("No Data Available");
            }
        } else if(tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        }
        else{
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }

    }

    /**
     * Display step for credit type 2, with nine columns. The order of the keys and ids pairs
     * nextexpdate with tvnextexpdate, whatever order the parser used when reading them.
     */
    private void displayGridThree() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            ListAdapter adapter = new SimpleAdapter(this, rows,
                    R.layout.vc_admin_head_credit_report_grid_list_2,
                    new String[]{"approvedate", "particular", "reqno", "amount", "reversal", "paidamt", "nextexpdate", "balance", "lastremark"},
                    new int[]{R.id.tvapprovedate, R.id.tvparticular, R.id.tvreqno, R.id.tvamount, R.id.tvreversal, R.id.tvpaidamt,
                            R.id.tvnextexpdate, R.id.tvbalance, R.id.tvlastremark});
            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            } else {
                showAlert("No Data Available");
            }
        } else if(tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        }
        else{
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }

    }

    /**
     * Loads the type 0 report from url, which onCreate must set first. The dialog is
     * non-cancelable and has a transparent window background, so the user cannot dismiss it while
     * the request runs. A new request queue is created on each call.
     */
    public void loadReportZero() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {

                            // The dialog is dismissed before parsing, so a JSON failure below does
                            // not leave the spinner up.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            String response = String.valueOf(response1);

                            if (response != null) {
                                try {
                                    // If the body is not a JSON object or lacks the result array,
                                    // a JSONException jumps to the catch. The stack trace is
                                    // printed and no display method runs, so the list stays empty.
                                    JSONObject jsonObj = new JSONObject(response);

                                    // Getting JSON Array node
                                    details = jsonObj.getJSONArray("Load_gridDetailsResult");

                                    int length = details.length();

                                    // looping through all rows
                                    for (int i = 0; i < details.length(); i++) {
                                        JSONObject v = details.getJSONObject(i);
                                        String token = v.getString("TokenStatus");
                                        tokenStatus = token;
                                        if (token.equals("1")) {
                                            // getString throws if a field is missing, which aborts
                                            // the whole loop. Rows added before that stay in the
                                            // list but are never displayed.
                                            String col1 = v.getString("approvedate");
                                            String col2 = v.getString("particular");
                                            String col3 = v.getString("reqno");
                                            String col4 = v.getString("amount");
                                            String col5 = v.getString("reconsile");
                                            String col6 = v.getString("approvedby");

                                            // tmp hashmap for single row
                                            HashMap<String, String> values = new HashMap<>();

                                            // Each value carries its label because SimpleAdapter
                                            // sets the text as given; an amount of "500" appears
                                            // as "Amount: 500".
                                            values.put("approvedate", "ApproveDate: " + col1);
                                            values.put("particular", "Particular: " + col2);
                                            values.put("reqno", "Req No: " + col3);
                                            values.put("amount", "Amount: " + col4);
                                            values.put("reconsile", "Reconcile: " + col5);
                                            values.put("approvedby", "Approved By: " + col6);

                                            // adding row to list
                                            rows.add(values);
                                        }
                                    }

                                    // Runs once, after the whole array is processed.
                                    displayGridOne();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("ServiceHandler", "Couldn't get any data from the url");

                            }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures skip parsing entirely; the dialog is closed and the
                // Volley error is passed to AppUtils.openErrorPage with this activity.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, Credit_Report_GridData.this);
            }
        }) {
            // Sets UTF-8 as the parameter encoding and a JSON content type on the request.
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sending is asynchronous: the method returns at once, and Volley delivers the listener
        // callbacks on the main thread later.
        queue.add(stringRequest);


    }

    /**
     * Loads the type 1 report. It follows the same dialog, request and error flow as
     * loadReportZero but reads five fields and hands off to displayGridTwo.
     */
    public void loadReportOne() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String response = String.valueOf(response1);

                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);

                                // Getting JSON Array node
                                details = jsonObj.getJSONArray("Load_gridDetailsResult");

                                int length = details.length();

                                // looping through all rows
                                for (int i = 0; i < details.length(); i++) {
                                    // As in type 0, each row overwrites tokenStatus, so the final
                                    // row decides what displayGridTwo does.
                                    JSONObject v = details.getJSONObject(i);
                                    String token = v.getString("TokenStatus");
                                    tokenStatus = token;
                                    if (token.equals("1")) {
                                        // The service field is "particulars" here; the map key
                                        // below keeps that spelling so the type 1 layout binds it.
                                        String col1 = v.getString("particulars");
                                        String col2 = v.getString("reqagainst");
                                        String col3 = v.getString("approvedate");
                                        String col4 = v.getString("reqdate");
                                        String col5 = v.getString("amount");

                                        // tmp hashmap for single row
                                        HashMap<String, String> values = new HashMap<>();

                                        // Labels are added for display; for example, a reqagainst
                                        // value "X" appears as "Req Against: X".
                                        values.put("particulars", "Particular: " + col1);
                                        values.put("reqagainst", "Req Against: " + col2);
                                        values.put("approvedate", "Approved Date: " + col3);
                                        values.put("reqdate", "Req Date: " + col4);
                                        values.put("amount", "Amount: " + col5);

                                        // adding row to list
                                        rows.add(values);
                                    }
                                }

                                // Reached only if every row parsed without a JSONException.
                                displayGridTwo();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error,Credit_Report_GridData.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);


    }

    /**
     * Loads the type 2 report with nine fields per row, using the same request setup as the other
     * two load methods, then calls displayGridThree.
     */
    public void loadReportTwo() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String response = String.valueOf(response1);

                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);

                                // Getting JSON Array node
                                details = jsonObj.getJSONArray("Load_gridDetailsResult");

                                int length = details.length();

                                // looping through all rows
                                for (int i = 0; i < details.length(); i++) {
                                    // The status rule is the same here: only "1" rows are added,
                                    // and the last row's status is what displayGridThree checks.
                                    JSONObject v = details.getJSONObject(i);
                                    String token = v.getString("TokenStatus");
                                    tokenStatus = token;
                                    if (token.equals("1")) {
                                        String col1 = v.getString("approvedate");
                                        String col2 = v.getString("particular");
                                        String col3 = v.getString("reqno");
                                        String col4 = v.getString("amount");
                                        String col5 = v.getString("reversal");
                                        String col6 = v.getString("paidamt");
                                        // balance is read before nextexpdate; the order does not
                                        // matter, because the adapter binds by key, not by read
                                        // order.
                                        String col7 = v.getString("balance");
                                        String col8 = v.getString("nextexpdate");
                                        String col9 = v.getString("lastremark");

                                        // tmp hashmap for single row
                                        HashMap<String, String> values = new HashMap<>();

                                        values.put("approvedate", "Approve Date: " + col1);
                                        values.put("particular", "Particular: " + col2);
                                        values.put("reqno", "Req No:" + col3);
                                        values.put("amount", "Amount: " + col4);
                                        values.put("reversal", "Reversal: " + col5);
                                        values.put("paidamt", "Paid Amount: " + col6);
                                        values.put("balance", "Balance: " + col7);
                                        values.put("nextexpdate", "Next Exp Date: " + col8);
                                        values.put("lastremark", "Last Remarks: " + col9);

                                        // adding row to list
                                        rows.add(values);

                                    }
                                }

                                // Shows the parsed rows, or routes to the alert or splash screen
                                // according to tokenStatus.
                                displayGridThree();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error,Credit_Report_GridData.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);


    }

    /**
     * Back does not pop the stack normally; it reopens the selection screen and finishes this one.
     */
    @Override
    public void onBackPressed() {
        returnToSelection();
    }

    /**
     * Sets up the views, reads the stored filters, and starts exactly one of the three loads,
     * chosen by the credit type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout that provides listViewReport and tvHeading, which are used below.
        setContentView(R.layout.vc_admin_head_sale_form_dispatch_report_grid);

        // Keeps the soft keyboard hidden, since this screen has no input fields.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // rows must exist before any load starts, because the response listeners append to it.
        rows = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listViewReport);
        headingView = (TextView) findViewById(R.id.tvHeading);
        headingView.setText("Credit Report");

        // Filters saved under the "credit…" keys, plus zone, token and uid, are read from
        // preferences; a missing key gives an empty string.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String fmdt = prefs.getString("creditfrom", "");
        String todt = prefs.getString("creditto", "");
        String type = prefs.getString("credittype", "");
        String filter = prefs.getString("creditfilter", "");
        String zone = prefs.getString("zone", "");
        tokenData = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");

        // Without a session token, the user is sent to the splash screen, and the early return
        // means no URL is built and no request is sent.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
            return;
        }

        // the credit type selects which grid layout and fields are loaded
        int vtype = Integer.parseInt(type);

        if (vtype == 0) {
            // Path segments are in the order from date, to date, zone, type, filter, uid, token.
            // All three types use the same URL; only the parser and layout differ.
            url = "https://wcf.example/vc.svc/Load_gridDetails/" + fmdt + "/" + todt + "/" + zone + "/" + type + "/" + filter + "/" + uid + "/" + tokenData;
            loadReportZero();
        }

        if (vtype == 1) {
            url = "https://wcf.example/vc.svc/Load_gridDetails/" + fmdt + "/" + todt + "/" + zone + "/" + type + "/" + filter + "/" + uid + "/" + tokenData;
            loadReportOne();
        }

        if (vtype == 2) {
            url = "https://wcf.example/vc.svc/Load_gridDetails/" + fmdt + "/" + todt + "/" + zone + "/" + type + "/" + filter + "/" + uid + "/" + tokenData;
            loadReportTwo();
        }
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the shared home menu, with back, home and logout items, to the action bar.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Assigned only by the home and logout cases, which then share the start-and-finish code
        // after the switch.
        Intent intent;
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Back returns straight away through returnToSelection, so it skips the shared
            // startActivity below.
            case R.id.action_back:
                returnToSelection();
                return true;
            // Home and logout only choose the target; the code after the switch starts it and
            // finishes this screen.
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            // Other items fall through to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
        // Finishing here keeps this report off the back stack once the user leaves through home or
        // logout.
        startActivity(intent);
        closeScreen();
        return true;
    }


}
