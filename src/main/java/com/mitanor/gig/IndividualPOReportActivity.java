/*
 * Shows the line items of one purchase order. Each time the screen resumes, it reads the selected
 * order number from shared preferences, posts a JSON query to the order-detail service, and fills
 * the list view from the reply. onCreate must run first because it sets up the preferences and
 * list view that onResume and the response callback use. The first fetch creates one Volley queue,
 * later fetches reuse it, and onDestroy stops it. Both the system back and the action bar back
 * item open the customer registration report.
 */
package com.mitanor.gig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

public class IndividualPOReportActivity extends AppCompatActivity {
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;
    ListView listView;
    ArrayList<HashMap<String, String>> productItems;
    /**
     * The per-product strings are overwritten on each pass of the parse loop, so after a fetch
     * they hold only the values of the last list entry.
     */
    String poNumber = "", productArray[], productCategory = "", totalAmount = "", quantity = "", productCode = "", productName = "", rate = "";

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the report screen is started explicitly
        // as a new activity.
        super.onBackPressed();
        navigateToCustomerRegistrationReport();
    }

    private void navigateToCustomerRegistrationReport() {
        Intent intent = new Intent(IndividualPOReportActivity.this, CustomerRegistrationReportActivity.class);
        startActivity(intent);
        AppUtils.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_details);
        prefs = AppUtils.getPreferences(getApplicationContext());
        listView = findViewById(R.id.lv_po_details);
    }

    @Override
    protected void onDestroy() {
        // The queue stays null if no fetch was ever made; stopping it keeps queued requests from
        // being dispatched once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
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
        int id = item.getItemId();

        // Home and logout start their screens without finishing this one, while the back item goes
        // to the same report screen as the system back.
        if (id == R.id.menuHome) {
            intent = new Intent(IndividualPOReportActivity.this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.applyTransition(this);
            return true;
        } else if (id == R.id.menuLogout) {
            intent = new Intent(IndividualPOReportActivity.this, LogoutActivity.class);
            startActivity(intent);
            AppUtils.applyTransition(this);
            return true;
        } else if (id == R.id.action_back) {
            navigateToCustomerRegistrationReport();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list on each resume keeps a repeated fetch from appending rows on top of those
        // from the previous one.
        productItems = new ArrayList<>();
        poNumber = prefs.getString("stSelectedPONumber", "");
        // The order number goes in without quotes, so it is sent as a JSON number; for example,
        // "1234" gives {"purchase_order_id":1234,"spmode":0}.
        String message = "{" +
                "\"purchase_order_id\":" + poNumber + "," +
                "\"spmode\":0" +
                "}";
        String URL = "https://service.example/gig.svc" + "/customer_purchase_order_detail_search";
        fetchPurchaseOrderDetail(message, URL);
    }

    private void fetchPurchaseOrderDetail(final String message, String URL) {
        // A new non-cancelable dialog is made for each fetch, so the user cannot dismiss it while
        // the request is pending; the response and error callbacks close it.
        loadingDialog = new LoadingDialog(IndividualPOReportActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // One queue is kept for this screen and reused by every fetch, and each resume triggers a fetch.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(IndividualPOReportActivity.this);
        }
        RequestQueue queue = requestQueue;

        StringRequest volleyStringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The isShowing check limits dismiss to a dialog that is still on screen.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject stringObjectResponse = new JSONObject(response);
                    String stStatus, stMsg;
                    stStatus = stringObjectResponse.getString("status");
                    // The msg field is read before the status is tested, so a reply without it
                    // fails as a JSONException even when the status is 0.
                    stMsg = stringObjectResponse.getString("msg");
                    // A status of "0" means success and the list is parsed; any other status only
                    // shows the server's message.
                    if (stStatus.equalsIgnoreCase("0")) {
                        JSONArray jsonArray = stringObjectResponse.getJSONArray("list");

                        productArray = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            productCategory = jsonObject.getString("product_category");
                            productCode = jsonObject.getString("product_code");
                            productName = jsonObject.getString("product_name");
                            totalAmount = jsonObject.getString("amt");
                            quantity = jsonObject.getString("qty");
                            rate = jsonObject.getString("rate");

                            // The code is appended to the name for display; for example, name
                            // "Cement" and code "C12" become "Cement (C12)".
                            productName = productName + " (" + productCode + ")";
                            HashMap<String, String> stHashMap = new HashMap<>();

                            stHashMap.put("stProductName", productName);
                            stHashMap.put("stProductCat", productCategory);
                            stHashMap.put("stProductqty", quantity);
                            // The amount is shown with a label prefix, while quantity and rate are
                            // shown as raw strings.
                            stHashMap.put("stProductamt", "Total Ammount: " + totalAmount);
                            stHashMap.put("stProductrate", rate);
                            productItems.add(stHashMap);
                        }

                        // Keys and view ids pair up by position, so stProductrate fills
                        // tv_mrp_value_po and stProductamt fills tv_net_amt_value_po.
                        SimpleAdapter adapter = new SimpleAdapter(IndividualPOReportActivity.this,
                                productItems,
                                R.layout.po_list_item,
                                new String[]{"stProductName",
                                        "stProductCat",
                                        "stProductqty",
                                        "stProductamt",
                                        "stProductrate"},
                                new int[]{
                                        R.id.tv_sel_product_name_po,
                                        R.id.tv_sel_cat_value_po,
                                        R.id.tv_sel_qty_value_po,
                                        R.id.tv_net_amt_value_po,
                                        R.id.tv_mrp_value_po
                                });

                        // The count equals the number of parsed entries. An empty list leaves any
                        // earlier adapter in place, so rows from a previous fetch stay visible.
                        if (adapter.getCount() != 0) {
                            listView.setAdapter(adapter);
                        }
                    } else {
                        AppUtils.showMessage(stMsg, IndividualPOReportActivity.this);
                    }

                } catch (JSONException e) {
                    // The dialog is already dismissed above, so a malformed reply is logged and
                    // reported to the user.
                    e.printStackTrace();
                    // The message is shown when the reply is not JSON or lacks status, msg, list
                    // or any per-product field.
                    AppUtils.showMessage("Unable to read the server reply.", IndividualPOReportActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // This path handles transport failures, HTTP error codes and timeouts after all
                // retries.
                AppUtils.showVolleyError(error, IndividualPOReportActivity.this);
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is the hand-built JSON string encoded as UTF-8, which matches the
                // content type declared below.
                return message == null ? null : message.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt waits up to 60000 ms. Volley's default retry count and backoff multiplier
        // then apply, and the timeout grows by that multiplier on each retry.
        volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(volleyStringRequest);

    }
}
