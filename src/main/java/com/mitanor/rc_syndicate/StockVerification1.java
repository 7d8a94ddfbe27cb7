/*
 * Lets a user pick a date, a stock type and a franchisee, saves those choices to the app
 * preferences and then opens SubmitStockVerification. onCreate wires up the calendar, both
 * spinners and the next button. If the device is online and a token is stored, it builds the
 * service URL from stored preferences and calls loadFranchises. That GET request fills the
 * parallel franchiseNames and franchiseCodes arrays from the JSON reply and records tokenStatus,
 * and populateFranchiseSpinner then shows the names or routes the user elsewhere. The selection
 * listeners write selectedDate, selectedType and selectedFranchiseCode, which the next button
 * reads when it saves to the preferences.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockVerification1 extends AppCompatActivity {

    /**
     * Assigned in onCreate only on the online path, where nid, tokendata and uid are read from it.
     */
    SharedPreferences prefs;

    Spinner typeSpinner, franchiseSpinner;

    List<String> typeOptions, franchiseOptions;

    /**
     * Parallel arrays indexed by spinner position: once the loaded adapter is set,
     * franchiseCodes[i] is the code for the name shown at position i.
     */
    String[] franchiseNames, franchiseCodes;

    Button nextButton;
    CalendarView dateCalendar;
    JSONArray franchiseJsonArray = null;
    /**
     * selectedDate stays empty until the calendar reports a change. tokenStatus keeps the value
     * from the last array element read, and that value decides the branch taken in
     * populateFranchiseSpinner.
     */
    String tokenData = "", selectedFranchiseCode = "", selectedType, selectedDate = "", userId = "", tokenStatus = "";

    /**
     * Static, so it is shared by every instance of this activity; onCreate rebuilds it before each
     * loadFranchises call.
     */
    private static String serviceUrl = "";
    private LoadingDialog loadingDialog;
    TextView errorText;

    /**
     * Runs after the JSON reply is parsed. A tokenStatus of "1" shows the loaded names, an empty
     * status shows a message, and any other status sends the user to SplashActivity and closes
     * this screen.
     */
    private void populateFranchiseSpinner(){

        // onResponse has already dismissed the dialog, so the isShowing check makes this a no-op
        // in that case; loadingDialog must have been assigned by loadFranchises before this runs.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {

            try {

                ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, franchiseNames);
                stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // When the count is zero, the placeholder adapter from onCreate stays in place and
                // the error text is made visible instead.
                if (stateAdapter.getCount()!=0) {
                    franchiseSpinner.setAdapter(stateAdapter);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("No Data Available");

                    Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();

            }

        } else if (tokenStatus.equals("")) {
            AppUtils.showMessage("No Data Available", StockVerification1.this);

        } else {

            startActivity(new Intent(StockVerification1.this, SplashActivity.class));
            finishActivity();
        }
    }

    /**
     * Shows a non-cancelable loading dialog and queues a GET to serviceUrl on a new Volley queue.
     * Volley delivers both callbacks on the main thread, so they can touch the views and the
     * dialog directly.
     */
    public void loadFranchises() {

        loadingDialog = new LoadingDialog(StockVerification1.this);
        loadingDialog.setCancelable(false);
        // A transparent window background leaves only the dialog's own layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest jsonReq = new StringRequest(Request.Method.GET,
                serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        franchiseJsonArray = jsonObj.getJSONArray("Load_saledemand_getfranchResult");

                        // Both arrays are sized to the full reply length, so an element whose
                        // TokenStatus_ is not "1" leaves null at its index.
                        franchiseNames = new String[franchiseJsonArray.length()];
                        franchiseCodes = new String[franchiseJsonArray.length()];

                        // looping through all franchises
                        for (int i = 0; i < franchiseJsonArray.length(); i++) {
                            JSONObject c = franchiseJsonArray.getJSONObject(i);
                            // Overwritten for every element, so after the loop it holds the last
                            // element's status.
                            tokenStatus = c.getString("TokenStatus_");
                            if (tokenStatus.equals("1")) {
                                String franchnamesingle = c.getString("fname_");
                                franchiseNames[i] = c.getString("fname_");

                                String franchnamesiglecode = c.getString("fcode_");
                                franchiseCodes[i] = c.getString("fcode_");
                            }
                        }

                        // Reached only after a successful parse. For a two-element reply where
                        // both statuses are "1", the spinner gets two names, and position 1 maps
                        // to franchiseCodes[1].
                        populateFranchiseSpinner();

                    } catch (JSONException e) {

                        e.printStackTrace();

                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");

                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // On a network or HTTP failure the dialog closes and AppUtils reports the error;
                // the arrays and the spinner are left unchanged.
                AppUtils.showError(error, StockVerification1.this);
            }

        }) {
            // Declares a JSON content type and UTF-8 parameter encoding for this request.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonReq);
    }

    private void finishActivity(){
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            Intent i = new Intent(this, HomeRCSyndicateActivity.class);
            startActivity(i);
            finishActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockverification1);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        errorText = findViewById(R.id.tvwallot2error);
        errorText.setVisibility(View.GONE);

        dateCalendar = findViewById(R.id.calendarView1);
        // Builds selectedDate as day-Mon-year. For example, dayOfMonth 5 with zero-based month 2
        // gives "5-Mar-" followed by the year.
        dateCalendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                String monthName = "";
                // month is zero-based
                switch (String.valueOf(month)) {
                    case "0":
                    case "00":
                        monthName = "Jan";
                        break;
                    case "1":
                    case "01":
                        monthName = "Feb";
                        break;
                    case "2":
                    case "02":
                        monthName = "Mar";
                        break;
                    case "3":
                    case "03":
                        monthName = "Apr";
                        break;
                    case "4":
                    case "04":
                        monthName = "May";
                        break;
                    case "5":
                    case "05":
                        monthName = "Jun";
                        break;
                    case "6":
                    case "06":
                        monthName = "Jul";
                        break;
                    case "7":
                    case "07":
                        monthName = "Aug";
                        break;
                    case "8":
                    case "08":
                        monthName = "Sep";
                        break;
                    case "9":
                    case "09":
                        monthName = "Oct";
                        break;
                    case "10":
                        monthName = "Nov";
                        break;
                    case "11":
                        monthName = "Dec";
                        break;
                }
                selectedDate = dayOfMonth + "-" + monthName + "-" + year;
            }
        });

        nextButton = (Button) findViewById(R.id.gobtstep2);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // commit writes synchronously, so the three values are stored before
                // SubmitStockVerification is started. selectedType is lowercased, so "Combo"
                // becomes "combo", and selectedDate is empty if the calendar was never changed.
                SharedPreferences.Editor editor = AppUtils.getAppPreferences(getApplicationContext()).edit();
                editor.putString("stockseldate", selectedDate);
                editor.putString("stockseltype", selectedType.toLowerCase());
                editor.putString("stockselfr", selectedFranchiseCode);
                editor.commit();

                Intent myIntent = new Intent(StockVerification1.this, SubmitStockVerification.class);
                startActivity(myIntent);
                finishActivity();

            }

        });

        // This one-item placeholder adapter stays in place until populateFranchiseSpinner replaces
        // it with the loaded names.
        franchiseSpinner = findViewById(R.id.spfranch);
        franchiseOptions = new ArrayList<String>();
        // Default text

        franchiseOptions.add("Select Franchisee");
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,
                R.layout.my_spinner_text, franchiseOptions);

        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        franchiseSpinner.setAdapter(stateAdapter);

        franchiseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder text is matched by value. Once the loaded adapter is set, the
                // selected position indexes franchiseCodes directly, so both arrays must keep the
                // same order as the names.
                String item = franchiseSpinner.getSelectedItem().toString();

                if (!item.equalsIgnoreCase("---Please Select---")) {

                    if (item.equals("Select Franchisee")) {

                    } else {
                        int itempos = franchiseSpinner.getSelectedItemPosition();
                        selectedFranchiseCode = franchiseCodes[itempos];
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        typeSpinner = findViewById(R.id.spidtype);
        typeOptions = new ArrayList<String>();

        // Setting this adapter normally makes the spinner select position 0 and fire
        // onItemSelected, so selectedType becomes "Combo" without any user action.
        typeOptions.add("Combo");
        typeOptions.add("Retail");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, typeOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(arrayAdapter);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = typeSpinner.getSelectedItem().toString();
                selectedType = item;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When the device is offline, the user goes to NewLookMenu and no request is made.
        NetworkChecker nw = new NetworkChecker();
        if (!nw.isConnected(this)) {
            Toast.makeText(this,
                    "You are not Connected with Internet", Toast.LENGTH_LONG)
                    .show();
            startActivity(new Intent(this, NewLookMenu.class));
            finishActivity();
        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String nid = prefs.getString("nid", "");
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");

            // An empty token starts SplashActivity and finishes this screen, but execution
            // continues below, so the URL is still built and the request is still queued.
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(StockVerification1.this, SplashActivity.class));
                finishActivity();
            }

            // The stored nid, uid and token are appended as path segments in that order.
            serviceUrl = "https://wcf.service.example/rcsyndicate.svc/Load_saledemand_getfranch/" + nid + "/" + userId + "/" + tokenData;

            loadFranchises();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item starts its target screen and closes this one; any other id is passed to
     * the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;
        switch (item.getItemId()) {
            case R.id.action_back:
                i = new Intent(this,
                        HomeRCSyndicateActivity.class);
                break;

            case R.id.menuHome:
                i = new Intent(this,
                        NewLookMenu.class);
                break;
            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        finishActivity();

        return true;
    }
}
