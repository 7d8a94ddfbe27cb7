/*
 * Lists purchase orders for one customer and date range, and opens the detail screen for the row
 * that is tapped. onCreate inflates the layout, loads the app preferences and finds the list view.
 * Each onResume resets the row list, reads the dates and customer number saved by the previous
 * screen, posts them as JSON through searchPurchaseOrders and attaches the click handler. The
 * response callback fills poItems and the parallel poIdList, so a list position indexes both. The
 * click handler saves the chosen id to preferences before starting IndividualPOReportActivity, and
 * back navigation starts CustomerRegistrationReportActivity.
 */
package com.mitanor.gig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class POIDActivity extends AppCompatActivity
{
    SharedPreferences prefs;
    /**
     * The per-row strings below are overwritten on each loop pass, so after a response they hold
     * the last row's values. Only fromDate, toDate and introductoryNo feed the request.
     */
    String toDate = "";
    String fromDate = "";
    String custDisplayNo = "";
    String poDate = "";
    String mobileNo = "";
    String custName = "";
    String poId = "";
    String totalAmount = "";
    String totalQty = "";
    String introductoryNo = "";

    /**
     * Rows for the SimpleAdapter, one map per order. A new list is made on each onResume so rows
     * from an earlier visit are not shown again.
     */
    ArrayList<HashMap<String, String>> poItems;
    ListView poList;
    LoadingDialog progressDialog;
    /**
     * Order ids in the same order as the poItems rows, so poIdList[position] is the id of the
     * tapped row.
     */
    String[] poIdList;
    /**
     * Created on the first search and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers so queued requests are not processed after
            // the activity is destroyed. Nulling the field makes any later search build a new
            // queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void searchPurchaseOrders(String reqParams, String basicUrl) {
        // Show Progess Dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        // Not cancelable, so only the response or error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(POIDActivity.this);
        }
        RequestQueue queue = requestQueue;
        // POSTs reqParams as the raw body to basicUrl. Both callbacks dismiss the dialog first, so
        // it closes whether parsing succeeds or fails.
        StringRequest sr = new StringRequest(Request.Method.POST,basicUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Dismiss Progress dialog
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    JSONObject mainObject = new JSONObject(response);
                    // getString throws JSONException when "status" or "msg" is missing, which
                    // skips the rest and leaves the list as it was.
                    String isValidCustomer = mainObject.getString("status");
                    String custErrMsg = mainObject.getString("msg");
                    // A status of "0" means success, and any other status shows msg as an alert.
                    if (isValidCustomer.equalsIgnoreCase("0"))
                    {
                        JSONArray reportList = mainObject.getJSONArray("list");
                        // Sized to the row count so indexes match poItems positions; for example,
                        // three rows give ids at 0, 1 and 2.
                        poIdList = new String[reportList.length()];

                        if (reportList.length() > 0)
                        {
                            for (int i=0; i<reportList.length(); i++)
                            {
                                JSONObject innerObject = reportList.getJSONObject(i);
                                custName = innerObject.getString("cust_name");
                                mobileNo = innerObject.getString("mobile_no");
                                custDisplayNo = innerObject.getString("cust_display_no");
                                totalAmount = innerObject.getString("total_amt");
                                totalQty = innerObject.getString("total_qty");
                                poDate = innerObject.getString("purchase_order_date");
                                poId = innerObject.getString("purchase_order_id");

                                // Place order Id in a string array for passing to Activity to get details
                                poIdList[i] = poId;

                                // Keys must match the from-array of the SimpleAdapter below, since
                                // each key's value is shown in the view id at the same index.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("stFullName", custName);
                                map.put("stMobile", mobileNo);
                                map.put("stcust_display_no", custDisplayNo);
                                map.put("stPOAmt", totalAmount);
                                map.put("stPOQty", totalQty);
                                map.put("stPODate", poDate);
                                poItems.add(map);
                            }

                            // For example, "stPOAmt" is the fourth key, so the amount is shown in
                            // R.id.tv_po_amt_value, the fourth id.
                            ListAdapter adapter = new SimpleAdapter(POIDActivity.this, poItems,
                                    R.layout.po_detail_list_item,
                                    new String[]{"stFullName", "stMobile", "stcust_display_no", "stPOAmt", "stPOQty", "stPODate"},
                                    new int[]{ R.id.tv_po_name, R.id.tv_po_mob_value, R.id.tv_po_introductory_value, R.id.tv_po_amt_value, R.id.tv_po_qty_value, R.id.tv_po_dt});

                            // The count is the size of poItems, which is nonzero here because the
                            // loop added at least one row.
                            if (adapter.getCount() != 0)
                            {
                                poList.setAdapter(adapter);
                            }
                        }
                        else
                        {
                            // An empty list clears any adapter left from an earlier load before
                            // msg is shown.
                            poList.setAdapter(null);
                            AppUtils.showAlert(custErrMsg, POIDActivity.this);
                        }
                    }
                    else
                    {
                        AppUtils.showAlert(custErrMsg, POIDActivity.this);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the dialog has already been dismissed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network failures and error responses are passed with the error to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, POIDActivity.this);
            }
        }) {
            // Declares the body as UTF-8 JSON, matching the bytes getBody produces.
            @Override
            public String getBodyContentType() { return "application/json; charset=utf-8"; }

            @Override
            protected String getParamsEncoding() { return "utf-8"; }

            @Override
            public byte[] getBody()  {
                // A null reqParams sends no body at all.
                return reqParams == null ? null : reqParams.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then the report screen is started.
        super.onBackPressed();
        returnToReport();
    }

    private void returnToReport() {
        // Redirect back to the customer registration report
        Intent crReportIntent = new Intent(POIDActivity.this, CustomerRegistrationReportActivity.class);
        startActivity(crReportIntent);
        AppUtils.closeActivity(POIDActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below can find lv_po_list.
        setContentView(R.layout.activity_po_id);
        // Get SharedPrefs
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        // onResume, which runs after onCreate, needs poList for its click listener, and the
        // response needs it for the adapter.
        poList = (ListView) findViewById(R.id.lv_po_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflating the menu using the below statement
        getMenuInflater().inflate(R.menu.homemenu, menu);
        // Adds homemenu's items to whatever the superclass contributes.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Checking the ItemID
        switch (item.getItemId()) {

            // Home and logout each start their screen and then call AppUtils.closeActivity.
            // Returning true marks the item as handled.
            case R.id.menuHome:
                //Starting the Main Activity
                Intent dashboardIntent = new Intent(POIDActivity.this,NewLookMenu.class);
                startActivity(dashboardIntent);
                AppUtils.closeActivity(POIDActivity.this);
                return true;

            case R.id.menuLogout:
                Intent logoutIntent = new Intent(POIDActivity.this,LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(POIDActivity.this);
                return true;

            case R.id.action_back:
                // Redirect back to the report
                returnToReport();
                return true;

            default:
                // Unknown items go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list each resume, which the adapter built in the response then wraps.
        poItems = new ArrayList<HashMap<String, String>>();

        // Get stored values from previous screen
        fromDate = prefs.getString("dtFrom", "");
        toDate = prefs.getString("dtTo", "");
        introductoryNo = prefs.getString("stIntroductoryNo", "");

        String searchPurchaseOrdersUrl = "https://wcf.example/gig.svc/customer_purchase_order_search";
        // Build the body with JSONObject so that the values are escaped
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("fromdate", fromDate);
            jsonBody.put("todate", toDate);
            jsonBody.put("cust_display_no", introductoryNo);
            // spmode is sent as the number 0, not a string.
            jsonBody.put("spmode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = jsonBody.toString();

        // The request runs asynchronously, so the listener below is attached before any rows
        // arrive.
        searchPurchaseOrders(jsonParams, searchPurchaseOrdersUrl);
        poList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redirect to PO detail activity
                String selectedPoId = poIdList[position];
                // Store the PO id into shared preferences & redirect to the individual PO report
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("stSelectedPONumber", selectedPoId);
                // Mark that the request comes from customer details
                editor.putString("coming_from", "cust_details");
                // commit writes synchronously, so both values are stored before
                // IndividualPOReportActivity starts and reads them.
                editor.commit();

                Intent individualPOIntent  = new Intent(POIDActivity.this, IndividualPOReportActivity.class);
                startActivity(individualPOIntent);
                AppUtils.closeActivity(POIDActivity.this);
            }
        });
    }
}
