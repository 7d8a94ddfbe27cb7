/*
 * Lets the user pick a month, fetches that month's purchase orders for the current year from the
 * distributor web service, and lists them. The Show button checks the month and the stored login
 * token, builds the request URL from values in app preferences, and calls loadPoHistory, which
 * sends a Volley GET and parses the JSON into poRecords (the row text) and poNumbers (the raw PO
 * numbers, in the same order). showRecords then picks what to do from the last TokenStatus_ read:
 * show the list, show a no-data alert, or go back to the splash screen. Tapping a row writes that
 * row's PO number to preferences under "showponodetails" and opens PO_History_Report_Item, which
 * reads it back.
 */
package com.mitanor.distributor.pohistory;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PO_History_Report extends AppCompatActivity {
    /**
     * Index 0 is the "Please Select" placeholder, so the month at index n is month number n.
     */
    List<String> months;
    ListView listView;
    /**
     * url is rebuilt on each valid Show click and read by loadPoHistory, so it must be set before
     * that call.
     */
    String token = "", url = "";
    int selectedIndex;
    /**
     * monthNumber holds "1" to "12", set by setMonthNumber before the URL is built.
     */
    String selectedMonth, monthNumber;
    SharedPreferences preferences;
    Button showButton;
    /**
     * Backing list for the SimpleAdapter; each map holds labelled display text under the keys
     * pono, tamount, tip, tqty and podate.
     */
    ArrayList<HashMap<String, String>> poRecords;
    /**
     * status starts as "" and then holds the TokenStatus_ of the last element parsed; showRecords
     * chooses its branch from it. An empty result array leaves it unchanged.
     */
    String poNumber, totalAmount, totalPv, totalQty, receiptDate, status;
    /**
     * poNumbers is sized to the whole result array, but only kept rows fill it, so any slots after
     * the last kept row stay null.
     */
    String[] poNumbers;
    JSONArray poArray = null;
    Spinner monthSpinner;
    private LoadingDialog progressDialog;
    TextView messageView;
    String userId = "";
    /**
     * Created on the first search, reused by later searches, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_report_pono);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        status = "";
        poRecords = new ArrayList<HashMap<String, String>>();
        monthSpinner=(Spinner) findViewById(R.id.spmonth);
        months = new ArrayList<String>();
        months.add("Please Select");
        months.add("Jan");
        months.add("Feb");
        months.add("Mar");
        months.add("Apr");
        months.add("May");
        months.add("Jun");
        months.add("Jul");
        months.add("Aug");
        months.add("Sep");
        months.add("Oct");
        months.add("Nov");
        months.add("Dec");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, months);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(dataAdapter);
        // The listener does nothing; the month is read from the spinner only when Show is clicked.
        monthSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });

        listView = (ListView) findViewById(R.id.lvpono_data);
        showButton = (Button) findViewById(R.id.button_showpono);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMonth = monthSpinner.getSelectedItem().toString();
                // Clearing the adapter before validation removes old rows even when no request is
                // sent.
                listView.setAdapter(null);
                if (selectedMonth.equalsIgnoreCase("Please Select")) {
                    Toast.makeText(PO_History_Report.this, "Please Select Month", Toast.LENGTH_LONG).show();
                } else {
                    // Must run before the URL is built, because the URL reads monthNumber.
                    setMonthNumber(selectedMonth);
                    // Get Selected Year From the Calendar Instance
                    Calendar cal = Calendar.getInstance();
                    // The year always comes from the device clock, so picking "Dec" while the
                    // device is in January asks for December of the current year.
                    int year = cal.get(Calendar.YEAR);

                    // Get the UserId of Login Person
                    SharedPreferences sharedPreferences=AppUtils.getAppPreferences(getApplicationContext());
                    String distributorId=sharedPreferences.getString("nid","");

                    token=sharedPreferences.getString("tokendata", "");
                    userId=sharedPreferences.getString("uid","");

                    // With no stored token the user is sent to the splash screen and this activity
                    // finishes; return skips the request.
                    if (token.equals("")||token==null)
                    {
                        Intent intent=new Intent(PO_History_Report.this,SplashActivity.class);
                        startActivity(intent);
                        closeActivity();
                        return;
                    }

                    NetworkChecker networkChecker=new NetworkChecker();

                    if (networkChecker.isConnected(PO_History_Report.this)){

                    // The path segments are, in order: distributor id, month number, year, user id
                    // and token. For example, choosing "Mar" puts "3" in the month segment.
                    url = "https://wcf.service.example/Distributor.svc/Load_newmlm_po_search_v1/"
                            + distributorId + "/" + monthNumber + "/" + year
                            + "/" + userId + "/"+token;


                    loadPoHistory();
                    }

                    else{

                        Toast.makeText(PO_History_Report.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        messageView = (TextView) findViewById(R.id.tvmsg);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Getting values from selected ListItem
                long pos = parent.getItemIdAtPosition(position);
                Long.toString(pos);
                try {
                    // For SimpleAdapter the item id equals the list position. That position
                    // indexes poNumbers, which is filled in the same order as the rows.
                    selectedIndex = (int) pos;
                    preferences = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    // The PO number goes to the next activity through shared preferences, not an
                    // intent extra. commit() writes it at once, so PO_History_Report_Item can read
                    // it in its onCreate.
                    editor.putString("showponodetails", poNumbers[selectedIndex]);
                    editor.commit();

                    Intent showPoNoDetails = new Intent(PO_History_Report.this,
                            PO_History_Report_Item.class);
                    startActivity(showPoNoDetails);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Making service call
     * */
    private void loadPoHistory() {
        // A new non-cancelable dialog is made on each search, so the user cannot close it while
        // the request runs. The response and error handlers dismiss it.
        progressDialog = new LoadingDialog(PO_History_Report.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(PO_History_Report.this);
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (response != null) {
                                try{
                                    // Clearing first stops rows from an earlier search from piling
                                    // up with the new ones.
                                    poRecords.clear();

                                    if (response != null) {

                                        try {

                                            JSONObject jobj=new JSONObject(response);

                                            poArray = jobj.getJSONArray("Load_newmlm_po_search_v1Result");
                                            int recordCount = poArray.length();
                                            // Sized to the full element count, even though
                                            // elements with another status are skipped.
                                            poNumbers = new String[recordCount];

                                            for (int i = 0; i < poArray.length(); i++) {
                                                JSONObject c = poArray.getJSONObject(i);
                                                status = c.getString("TokenStatus_");
                                                // Only elements with status "1" become rows, and
                                                // their PO numbers fill poNumbers in row order.
                                                if(status.equals("1")) {

                                                    poNumber = c.getString("PoNo_");
                                                    totalAmount = c.getString("TotAmt_");
                                                    totalPv = c.getString("TotIP_");
                                                    totalQty = c.getString("TotQty_");
                                                    receiptDate = c.getString("RcptDate_");

                                                    HashMap<String, String> map = new HashMap<String, String>();
                                                    // adding each child node to HasH key =>
                                                    // value
                                                    map.put("pono", "PO NO: " + poNumber);
                                                    map.put("tamount", "Total Amt: " + totalAmount);
                                                    map.put("tip", "Total PV/BV : " + totalPv);
                                                    map.put("tqty", "Qty: " + totalQty);
                                                    map.put("podate", "Date: " + receiptDate);
                                                    // The index is taken from poRecords.size() before
                                                    // the add, so poNumbers[i] always matches row i. For
                                                    // statuses "1","0","1", rows 0 and 1 get
                                                    // poNumbers[0] and poNumbers[1], and poNumbers[2]
                                                    // stays null.
                                                    poNumbers[poRecords.size()] = poNumber;
                                                    poRecords.add(map);
                                                }
                                            }
                                        }
                                        catch (JSONException e) {
                                            // On a parse error the rows added so far stay in
                                            // poRecords and are still shown by showRecords below.
                                            e.printStackTrace();
                                        }

                                    } else {
                                        Log.e("ServiceHandler",
                                                "Couldn't get any data from the url");
                                    }
                                }
                                catch(Exception e)
                                {

                                }

                            }
                            // Runs after every non-error response, even if parsing failed, so the
                            // list always reflects poRecords and the current status.
                            showRecords();
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The error path does not call showRecords, so the list stays empty
                            // from the click handler.
                            AppUtils.openErrorPage(error, PO_History_Report.this
                                    .getApplicationContext());
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    // These overrides set the declared content type and the parameter encoding on
                    // the request. Everything the service needs is carried in the URL path.
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };


            // Caching is off, so every Show click reaches the service.
            stringRequest.setShouldCache(false);
            int socketTimeout = 60000; // 60 seconds
            // Each attempt waits up to 60 seconds. DefaultRetryPolicy uses the default retry count
            // and grows the timeout by the backoff multiplier between attempts.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closing Current Activity
     * */
    private void closeActivity() {
        // closing this Activity
        this.finish();
    }

    /**
     * Back Button Operation
     *
     */
    private void goBack() {
        try {
            // Back goes to the main menu screen and finishes this activity, not to whatever screen
            // came before.
            Intent intent = new Intent(PO_History_Report.this, NewLookMenu.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception ex) {
        }
    }

    /**
     * Updating parsed PO Records into Listview
     */
    private void showRecords() {
        // Guarded, so a second dismiss after the response listener already closed the dialog does
        // nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Validation Based on Service Response
        if(status.equals("1"))
        {
            try {
                // Instantiating the adapter
                ListAdapter adapter = new SimpleAdapter(
                        PO_History_Report.this, poRecords,
                        R.layout.po_history_list_items, new String[]{"pono",
                        "tamount", "tip", "tqty", "podate"},
                        new int[]{R.id.tvpono, R.id.tvamount, R.id.tvip,
                                R.id.itemqty, R.id.tvdate});
                // The count can be zero here when the new response gave no rows but status still
                // reads "1" from an earlier response.
                if (adapter.getCount() != 0) {
                    listView.setAdapter(null);
                    listView.setAdapter(adapter);
                    messageView.setText("Tap on record for more details");
                    listView.setVisibility(View.VISIBLE);
                } else {
                    messageView.setText("No Record Found");
                    listView.setAdapter(null);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
        else if(status.equals("")){
            AppUtils.showAlert("No Data Available", PO_History_Report.this);
        }
        else
        {
            startActivity(new Intent(PO_History_Report.this,SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Turns the spinner's abbreviation into a month number from 1 to 12 as a string. Text that
     * matches no case leaves monthNumber unchanged; the click handler never passes the
     * placeholder.
     */
    private void setMonthNumber(String monthAbb) {
        switch (monthAbb) {
            case "Jan":
                monthNumber = "1";
                break;
            case "Feb":
                monthNumber = "2";
                break;
            case "Mar":
                monthNumber = "3";
                break;
            case "Apr":
                monthNumber = "4";
                break;
            case "May":
                monthNumber = "5";
                break;
            case "Jun":
                monthNumber = "6";
                break;
            case "Jul":
                monthNumber = "7";
                break;
            case "Aug":
                monthNumber = "8";
                break;
            case "Sep":
                monthNumber = "9";
                break;
            case "Oct":
                monthNumber = "10";
                break;
            case "Nov":
                monthNumber = "11";
                break;
            case "Dec":
                monthNumber = "12";
                break;
        }
    }

    /**
     * Making Options Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Options Menu Operation on Click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Back and Home both open the main menu screen and finish this activity; Logout opens the
        // logout screen instead.
        switch (item.getItemId()) {

            case R.id.action_back:
                // Calling back operation
                goBack();
                return true;
            case R.id.menuHome:
                // Menu Home clicked
                intent = new Intent(PO_History_Report.this,NewLookMenu.class);
                startActivity(intent);
                closeActivity();
                return true;
            case R.id.menuLogout:
                // Menu Logout clicked
                intent = new Intent(PO_History_Report.this,
                        LogoutActivity.class);
                startActivity(intent);
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The system back key goes through goBack, so it also opens the main menu screen.
     */
    @Override
    public void onBackPressed() {
        // Override on Back Press
        goBack();
        return;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch threads, so queued requests do not run after
            // the activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
