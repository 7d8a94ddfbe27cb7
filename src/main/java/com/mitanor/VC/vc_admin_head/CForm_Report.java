/*
 * Shows a quarter-by-quarter C form report for a financial year the user picks from a spinner.
 * onCreate puts a placeholder item in the spinner and, if the device is online and a token is
 * stored, builds a URL and calls loadFinancialYears, whose Volley response fills financialYears
 * and hands it to populateYearSpinner. Picking a real year in the spinner builds reportUrl and
 * calls loadQuarterReport, whose response sets the quarter fields and tokenStatus before
 * populateQuarterData writes them into the four text views. Both loads share one lazily created
 * request queue, the tokenStatus field and the progressDialog field, which each load replaces with
 * a new dialog. A missing token, or a status that is neither "1" nor empty, sends the user to the
 * splash screen.
 */
package com.mitanor.VC.vc_admin_head;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CForm_Report extends AppCompatActivity {

    Spinner yearSpinner;
    TextView q1Text, q2Text, q3Text, q4Text;
    List<String> yearList;
    String[] financialYears;
    /**
     * tokenStatus is written by both response parsers and read by the populate methods, so it
     * always reflects the most recently parsed row of the most recent response.
     */
    String financialYearUrl = "", reportUrl, tokenData = "", userId = "", tokenStatus = "", selectedYear = "";
    JSONArray resultArray = null;
    private LoadingDialog progressDialog;
    /**
     * The quarter values start empty, so populateQuarterData shows "-" for any quarter that no row
     * with status "1" has filled.
     */
    String quarter1 = "", quarter2 = "", quarter3 = "", quarter4 = "";
    SharedPreferences prefs;
    /**
     * Read from the "st_from" preference in onCreate; navigateHome compares it with "sheriff_now"
     * to pick which screen counts as home.
     */
    String role ="";
    private RequestQueue requestQueue;
    /**
     * The OK button does nothing beyond closing the dialog, and any exception while building or
     * showing it is swallowed, so a failed alert is silently skipped.
     */
    private void showAlert(String message) {
        // create alert dialog
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CForm_Report.this);

            // set title
            alertDialogBuilder.setTitle("Alert");

            // set dialog message
            alertDialogBuilder
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same dialog as showAlert, but OK calls navigateHome, so the user leaves this screen after
     * reading the message.
     */
    private void showAlertAndGoHome(String message) {
        // create alert dialog
        try {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    CForm_Report.this);

            // set title
            alertDialogBuilder.setTitle("Alert");

            // set dialog message
            alertDialogBuilder
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, go back home and close
                            // current activity
                            navigateHome();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();

        } catch (Exception e) {
        }
    }
    private void exitScreen()
    {
        this.finish();
    }

    /**
     * Created on first use; both loads go through this method, so one activity instance holds at
     * most one queue, which onDestroy can then stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(CForm_Report.this);
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still waiting are not processed after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Role "sheriff_now" (any case) leads to SheriffResponsibilities, every other role to
     * HomeAdminHead; the new screen is started before this one finishes. Back press and the back
     * menu item both come here.
     */
    private void navigateHome() {
        try {

            Intent intent;
            if (role.equalsIgnoreCase("sheriff_now"))
                intent = new Intent(CForm_Report.this, SheriffResponsibilities.class);
            else
                intent = new Intent(CForm_Report.this, HomeAdminHead.class);
            startActivity(intent);
            exitScreen();
        } catch (Exception e) {
        }
    }
    /**
     * The response listener dismisses the dialog before calling this, so the check here only
     * matters if the dialog is still up.
     */
    private void populateQuarterData(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only the TokenStatus of the last row parsed is checked here. "1" shows the quarters, ""
        // means the array had no rows (the field keeps the empty value set before parsing) and any other
        // status is treated as a rejected token, which sends the user back to the splash screen.
        if (tokenStatus.equals("1")) {

            try {


                // A quarter the service sent as an empty string is shown as "-", e.g. quarter2 ""
                // shows "-" while quarter1 "12" shows "12".
                if (quarter1.equalsIgnoreCase(""))
                    q1Text.setText("-");
                else
                    q1Text.setText(quarter1);

                if (quarter2.equalsIgnoreCase(""))
                    q2Text.setText("-");
                else
                    q2Text.setText(quarter2);
                if (quarter3.equalsIgnoreCase(""))
                    q3Text.setText("-");
                else
                    q3Text.setText(quarter3);
                if (quarter4.equalsIgnoreCase(""))
                    q4Text.setText("-");
                else
                    q4Text.setText(quarter4);



            } catch (Exception ex) {
                // A failure while writing the text views is reported as a toast with the exception
                // text, not an alert.
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }




        }
        else if(tokenStatus.equals(""))
            AppUtils.showAlert("No Data Available",CForm_Report.this);
        else {
            Intent intent1 = new Intent(CForm_Report.this, SplashActivity.class);
            CForm_Report.this.startActivity(intent1);
            exitScreen();
        }


    }

    /**
     * Replaces the placeholder adapter with one over the parsed years, using the same tokenStatus
     * rules as populateQuarterData.
     */
    private void populateYearSpinner() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {

            try {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        getBaseContext(), android.R.layout.simple_spinner_item,
                        financialYears);
                arrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // An adapter with no items triggers an alert whose OK button leaves the screen,
                // instead of showing an empty spinner.
                if (arrayAdapter.getCount() != 0)
                    yearSpinner.setAdapter(arrayAdapter);
                else {
                    showAlertAndGoHome("SomeThing Wrong! Please Try Again");
                }


            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }




        }
        else if(tokenStatus.equals(""))
            AppUtils.showAlert("No Data Available",CForm_Report.this);
        else {
            Intent intent1 = new Intent(CForm_Report.this, SplashActivity.class);
            CForm_Report.this.startActivity(intent1);
            exitScreen();
        }


    }

    /**
     * Expects reportUrl to have been built by the spinner listener before it is called.
     */
    public void loadQuarterReport() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        // The old year's figures are blanked before the request, so they are not shown while the
        // new year loads or if it fails.
        q1Text.setText("-");
        q2Text.setText("-");
        q3Text.setText("-");
        q4Text.setText("-");

        // One request queue is shared across loads and stopped when the screen is destroyed.
        RequestQueue MyRequestQueue = getRequestQueue();
        Request<String> MyStringRequest = new StringRequest(Request.Method.GET, reportUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array
                        resultArray = jsonObj.getJSONArray("Load_CallCFormReportResult");
                        // Resetting here means a response with an empty array leaves tokenStatus
                        // "", which populateQuarterData shows as "No Data Available".
                        tokenStatus = "";


                        // Every row overwrites tokenStatus, but quarters are copied only from rows
                        // with status "1". With rows of status "1" then "0", the quarters come
                        // from the first row while tokenStatus ends as "0", which sends the user
                        // to the splash screen.
                        for (int i = 0; i < resultArray.length(); i++) {

                            JSONObject c = resultArray.getJSONObject(i);
                            tokenStatus = c.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                quarter1 = c.getString("quarter_1");
                                quarter2 = c.getString("quarter_2");
                                quarter3 = c.getString("quarter_3");
                                quarter4 = c.getString("quarter_4");

                            }


                        }
                        populateQuarterData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure populateQuarterData is not called, so the views keep
                        // the "-" set before the request.
                        showAlert("SomeThing Wrong! Please Try Again");
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
            //End Response
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Network and HTTP failures are passed to AppUtils.openErrorPage with this
                // activity as context.
                AppUtils.openErrorPage(error,CForm_Report.this);
            }
        }) {
            // These overrides declare a JSON content type and utf-8 parameter encoding; the
            // request is a GET, so the data travels in the URL path.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }


        };
        // Each attempt may take up to 60000 ms before timing out, with Volley's default retry
        // count and backoff multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adds the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);


    }

    /**
     * Called once, from onCreate, after financialYearUrl has been built.
     */
    public void loadFinancialYears() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue MyRequestQueue = getRequestQueue();
        Request<String> MyStringRequest = new StringRequest(Request.Method.GET, financialYearUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array
                        resultArray = jsonObj.getJSONArray("Load_CallFinancialYearResult");

                        // The array has one slot per row; a slot whose row does not carry status
                        // "1" is not assigned and stays null.
                        financialYears = new String[resultArray.length()];
                        for (int i = 0; i < resultArray.length(); i++) {

                            JSONObject c = resultArray.getJSONObject(i);
                            // tokenStatus is not reset before this loop; on the call from onCreate
                            // it still holds its initial "", so an empty array ends in "No Data
                            // Available".
                            tokenStatus = c.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                        financialYears[i]=c.getString("financialyear");

                            }


                        }
                        populateYearSpinner();

                    } catch (JSONException e) {
                        // A parse failure is only logged, so the spinner keeps its placeholder and
                        // the user sees no alert.
                        e.printStackTrace();
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
            //End Response
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.openErrorPage(error,CForm_Report.this);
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
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adds the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);


    }

    /**
     * Back goes to the role's home screen, not to whichever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        navigateHome();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_admin_head_c_form_report);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Read before any navigation can happen, so navigateHome always sees the stored role.
        role = prefs.getString("st_from", "");
        yearSpinner = (Spinner) findViewById(R.id.spinner_financial_year);
        yearList = new ArrayList<>();
        // The listener compares against this exact text, so selecting the placeholder blanks the
        // quarters instead of requesting a report.
        yearList.add("Select Month Year");


        // The placeholder uses the app's own spinner text layout, while populateYearSpinner uses
        // the platform simple_spinner_item layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text, yearList);

// Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        q1Text = (TextView) findViewById(R.id.tv_q1data);
        q2Text = (TextView) findViewById(R.id.tv_q2data);
        q3Text = (TextView) findViewById(R.id.tv_q3data);
        q4Text = (TextView) findViewById(R.id.tv_q4data);


        // attaching data adapter to spinner
        yearSpinner.setAdapter(dataAdapter);
        // The spinner reports its initial selection too, which is the placeholder here, so opening
        // the screen only blanks the quarters.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String spinValue = yearSpinner.getSelectedItem().toString();

                if (spinValue.equalsIgnoreCase("Select Month Year")) {

                    q1Text.setText("-");
                    q2Text.setText("-");
                    q3Text.setText("-");
                    q4Text.setText("-");

                }
                else{
                    // Preferences are read again on every selection, so each request uses the
                    // token and ids stored at that moment.
                    selectedYear = spinValue.trim();
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    String nid = prefs.getString("nid", "");
                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");
                    // With no stored token the user goes to the splash screen, and the return
                    // stops the URL from being built with empty values.
                    if (tokenData.equals("") || tokenData == null) {
                        Intent intent1 = new Intent(CForm_Report.this, SplashActivity.class);
                        CForm_Report.this.startActivity(intent1);
                        exitScreen();
                        return;
                    }
                    // The path segments run year, nid, user id, token, in that order.
                    reportUrl = "https://wcf.service.example/vc.svc/Load_CallCFormReport/" +selectedYear+"/"+nid+"/" + userId
                            + "/" + tokenData;
                    // Connectivity is checked before every report load; when offline only an alert
                    // is shown and the quarters stay as they were.
                    NetworkChecker nc = new NetworkChecker();
                    if (!nc.isOnline(getBaseContext())) {

                        showAlert("You are not Connected with Internet");

                    } else {
                        loadQuarterReport();

                    }


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // When the device is offline at start, only an alert is shown, and the spinner keeps its
        // placeholder because loadFinancialYears never runs.
        NetworkChecker nc = new NetworkChecker();
        if (!nc.isOnline(this)) {

            showAlert("You are not Connected with Internet");

        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent intent1 = new Intent(CForm_Report.this, SplashActivity.class);
                CForm_Report.this.startActivity(intent1);
                exitScreen();
                return;
            }
            // The user id and token go into the URL path, so the year list depends on the
            // preferences read just above.
            financialYearUrl = "https://wcf.service.example/vc.svc//Load_CallFinancialYear/"+userId+"/"+tokenData;
            loadFinancialYears();



        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The back item returns to the role's home screen, home opens NewLookMenu and closes this
     * screen through AppUtils.closeActivity, and logout starts LogoutActivity and finishes this
     * screen. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_back: {
                navigateHome();
                return true;
            }
            case R.id.menuHome: {
                Intent intent = new Intent(CForm_Report.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(CForm_Report.this);
                return true;
            }

            case R.id.menuLogout: {
                startActivity(new Intent(CForm_Report.this,LogoutActivity.class));
                exitScreen();

                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
