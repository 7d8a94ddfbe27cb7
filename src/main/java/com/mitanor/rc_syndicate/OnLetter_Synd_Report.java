/*
 * Shows a report of letter-of-credit approval requests for the month and year chosen on
 * OnLetter_Synd_SelDate. onCreate reads nid, the month abbreviation and the year from app
 * preferences, and turns the abbreviation into a two-digit month. If the network and saved token
 * allow, it builds the service URL and calls fetchData. fetchData runs a Volley GET, turns each
 * element with TokenStatus_ "1" into a labelled row map, and calls displayResults. displayResults
 * binds the rows to the list, shows a no-data message, or returns to the splash screen. Back and
 * the menu's back item both lead to the date selection screen.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLetter_Synd_Report extends AppCompatActivity {
    /**
     * onCreate overwrites this with the report URL before fetchData reads it, and fetchData always
     * uses whatever this field holds.
     */
    String url = "https://api.company.example/ServiceAPI2/";
    String token = "";
    String uid = "";
    /**
     * Parsed response array. It is only read inside the response listener.
     */
    JSONArray Result = null;

    /**
     * Row maps keyed zn_, damt_, reqdate_, reqno_ and status_. Every value except reqdate_ already
     * carries its display label.
     */
    ArrayList<HashMap<String, String>> resultList;
    /**
     * TokenStatus_ of the last element parsed. It stays "" when the response array is empty.
     */
    String status = "";
    ListView listView;
    TextView messageText;
    /**
     * Created in fetchData. displayResults calls isShowing on it, so it must not run before
     * fetchData.
     */
    private LoadingDialog loadingDialog;
    /**
     * Back goes to OnLetter_Synd_SelDate rather than the previous activity, and finishes this
     * screen. Exceptions are swallowed.
     */
    public void onBackPressed() {
        try {
            Intent intent = new Intent(OnLetter_Synd_Report.this,OnLetter_Synd_SelDate.class);
            startActivity(intent);
            closeScreen();
        }
        catch(Exception ignored){
        }
    }

    /**
     * Each navigation path here starts the next screen first and then finishes this activity
     * through this method.
     */
    private void closeScreen() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synd_onletter_report);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        messageText = findViewById(R.id.tvmsg);
//Hiding the message text
        messageText.setVisibility(View.GONE);
        listView = findViewById(R.id.listonletter);
        resultList = new ArrayList<>();


        // nid, month and year come from preferences. OnLetter_Synd_SelDate writes the month and
        // year just before it starts this screen.
        SharedPreferences sharedPref = AppUtils.getAppPreferences(getApplicationContext());
        String nid  = sharedPref.getString("nid", "");
        if (nid == null || nid.equals("")) {
            nid = "";
        }

        //Getting data  from the previous screen (month and year )
        String month_ = sharedPref.getString("onlettersalemonth", "");
        if (month_ == null || month_.equals("")) {
            month_ = "";
        }


        String year_ = sharedPref.getString("onlettersaleyear", "");
        if (year_ == null || year_.equals("")) {
            year_ = "";
        }

        // The conversion has two steps: the abbreviation becomes 1-12 here, then 1-12 becomes a
        // two-digit string below. For example, "Mar" gives 3 and then "03".
        int month_Text_to_number = 1;

        // Matching is exact and case-sensitive, so "mar" or "" falls through to default.
        switch (month_) {
            case "Jan":
                month_Text_to_number = 1;
                break;
            case "Feb":
                month_Text_to_number = 2;
                break;
            case "Mar":
                month_Text_to_number = 3;
                break;
            case "Apr":
                month_Text_to_number = 4;
                break;
            case "May":
                month_Text_to_number = 5;
                break;
            case "Jun":
                month_Text_to_number = 6;
                break;
            case "Jul":
                month_Text_to_number = 7;
                break;
            case "Aug":
                month_Text_to_number = 8;
                break;
            case "Sep":
                month_Text_to_number = 9;
                break;
            case "Oct":
                month_Text_to_number = 10;
                break;
            case "Nov":
                month_Text_to_number = 11;
                break;
            case "Dec":
                month_Text_to_number = 12;
                break;

            // An unknown or empty month gives -1, which no case in the second switch matches.
            default:
                month_Text_to_number = -1;
        }

        // Stays "1" when the month was not recognised, so the URL then carries "1" as its month
        // segment.
        String mnth_ = "1";

        // Pads months to two characters. For example, 9 becomes "09" and 12 stays "12".
        switch (month_Text_to_number) {
            case 1:
                // "January";
                mnth_ = "01";
                break;
            case 2:
                // "February";
                mnth_ = "02";
                break;
            case 3:
                // "March";
                mnth_ = "03";
                break;
            case 4:
                // "April";
                mnth_ =  "04";
                break;
            case 5:
                // "May";
                mnth_ = "05";
                break;
            case 6:
                // "June";
                mnth_ = "06";
                break;
            case 7:
                // "July";
                mnth_ = "07";
                break;
            case 8:
                // "August";
                mnth_ = "08";
                break;
            case 9:
                // "September";
                mnth_ = "09";
                break;
            case 10:
                //  "October";
                mnth_ = "10";
                break;
            case 11:
                // "November";
                mnth_ = "11";
                break;
            case 12:
                // "December";
                mnth_ = "12";
                break;

        }


        // Without a network connection the connectivity error screen is started and no request is
        // made. closeScreen is not called on this path, so this activity stays open under that
        // screen.
        NetworkChecker net = new NetworkChecker();
        if(!net.isNetworkAvailable(OnLetter_Synd_Report.this))
        {
            Intent i = new Intent(OnLetter_Synd_Report.this,InternetConnectivityError.class);
            startActivity(i);
        }
        else
        {
//Fetching user details from shared preferences
            SharedPreferences sharedPref2 = AppUtils.getAppPreferences(getApplicationContext());
            // An empty token sends the user to SplashActivity and returns before fetchData.
            // Otherwise the token becomes the last URL segment.
            token = sharedPref2.getString("tokendata", "");
            uid  = sharedPref2.getString("uid", "");
            // finish() does not return from onCreate, so onCreate returns explicitly after the
            // splash screen is started.
            if(token.equals("") || token==null)
            {
                Intent intent = new Intent(OnLetter_Synd_Report.this,SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }
//setting data to the url/

            String baseUrl = "https://wcf.company.example/rcsyndicate.svc/Load_credit_approval_show_report/";
            // For example, nid N, month "Mar", year Y, uid U and token T give
            // .../Load_credit_approval_show_report/N/03/Y/U/T. Empty values leave nothing between
            // the slashes.
            url = baseUrl + nid + "/" + mnth_ + "/" + year_ + "/" + uid + "/" + token;

//calling the fatch data method
            fetchData();

        }


    }


    /**
     * Methos to show data to the screen.
     */
    private void displayResults() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The branch depends on the last element's TokenStatus_. "1" shows the rows, "" shows an
        // alert, and any other value, such as "0", sends the user to SplashActivity even if
        // earlier elements were "1".
        if(status.equals("1")) {

            // The from and to arrays pair by index: zn_ to reqzone, damt_ to reqamount, reqdate_
            // to reqdate, reqno_ to reqno, and status_ to reqstatus.
            ListAdapter adapter = new SimpleAdapter(
                    OnLetter_Synd_Report.this, resultList,
                    R.layout.onletter_report, new String[] { "zn_",
                    "damt_","reqdate_", "reqno_","status_" },
                    new int[] { R.id.reqzone, R.id.reqamount,
                            R.id.reqdate, R.id.reqno,R.id.reqstatus });

            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            }
            else
            {
                Toast.makeText(OnLetter_Synd_Report.this, "No Data Available", Toast.LENGTH_LONG).show();
            }
        }
        else if(status.equals(""))
        {
            // Reached when the response array is empty, because status then keeps its initial "".
            AppUtils.showAlert("No Data Available", OnLetter_Synd_Report.this);
        }
        else
        {
            Intent intent = new Intent(OnLetter_Synd_Report.this,SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
    }

/**
* Method to fetch data from the server
* */
    public void fetchData() {
        // A new non-cancelable dialog with a transparent window background blocks input until a
        // listener dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest
                stringRequest
                = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog is gone even when parsing fails.
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null) {
                            try {
                                // A non-JSON body or a missing
                                // "Load_credit_approval_show_reportResult" key throws
                                // JSONException, which is printed and reported with an alert.
                                // The dialog is already dismissed.
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Getting JSON Array node
                                Result = jsonObj.getJSONArray("Load_credit_approval_show_reportResult");

                                // looping through All element
                                for (int i = 0; i < Result.length(); i++) {
                                    // If an element is not an object or lacks a field read below,
                                    // JSONException leaves the loop and displayResults is skipped.
                                    JSONObject c = Result.getJSONObject(i);

                                    // Overwritten for every element. Only its last value reaches
                                    // displayResults.
                                    status = c.getString("TokenStatus_");
                                    // Elements with any other status add no row.
                                    if(status.equals("1"))
                                    {
                                        String zone_ = c.getString("zn_");
                                        String reqdate_ = c.getString("reqdate_");
                                        String reqnoint_ = c.getString("reqno_");
                                        String amt_ = c.getString("damt_");
                                        String status_ = c.getString("status_");

                                        // This local map shadows the Result array field inside the
                                        // block.
                                        HashMap<String, String> Result = new HashMap<>();

                                        // Labels are added here for display. For example, reqno_
                                        // "42" is shown as "Req No: 42".
                                        Result.put("reqno_", "Req No: " + reqnoint_);
                                        Result.put("zn_", "Zone: " + zone_);
                                        Result.put("reqdate_", reqdate_);
                                        Result.put("damt_", "Req Amount: " + amt_);
                                        Result.put("status_", "Status: " + status_);
                                        // Unlike OnLetterCreditApproReject, no zone filter is
                                        // applied, so every status-"1" element becomes a row.
                                        resultList.add(Result);

                                    }

                                }

                                // Called once after the loop, on the main thread where Volley
                                // delivers responses.
                                displayResults();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("No Data Available", OnLetter_Synd_Report.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is dismissed and AppUtils.openErrorPage
                // takes over. No rows are shown.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error,OnLetter_Synd_Report.this);
            }
        })
        {
            @Override
            public String getBodyContentType() {
                // Declares JSON as the body content type and UTF-8 as the parameter encoding. No
                // parameters are added by this request.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Sets an initial timeout of 60000 ms (60 s), with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The menu's back item returns to OnLetter_Synd_SelDate, the same screen as onBackPressed.
        // Home and logout go to their own screens. Every handled item finishes this screen and
        // returns true.
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(OnLetter_Synd_Report.this, OnLetter_Synd_SelDate.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuHome:
                intent = new Intent(OnLetter_Synd_Report.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                intent = new Intent(OnLetter_Synd_Report.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
