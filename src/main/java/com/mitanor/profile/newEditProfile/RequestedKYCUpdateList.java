/*
 * Screen that lists KYC update requests matching a saved search. onCreate reads the from date, to
 * date, status, user id and token from the app preferences and, when a network is available, posts
 * them as JSON with Volley. Each element of the returned JSON array fills one slot in four
 * parallel arrays and adds one display row, so a row's position equals its array index. Tapping a
 * row saves that row's kycid to the preferences and opens the details screen. The back button, the
 * back menu item and the alert's OK button all go to the report screen and close this one.
 */
package com.mitanor.profile.newEditProfile;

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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestedKYCUpdateList extends AppCompatActivity {
    /**
     * Index-aligned with rowList. A slot stays null when that element's TokenStatus is not "1".
     */
    String[] kycIds;
    String[] statuses;
    String[] responseDates;
    String[] requestIds;
    RelativeLayout aboveLayout;
    ListView listView;
    LoadingDialog progressDialog;

    String url = "";
    String userId = "";
    String tokenData = "";
    String message = "";
    /**
     * Stays "" unless some element has TokenStatus "1"; the response handler uses that to choose
     * between the list and an alert.
     */
    String status = "";
    String requestBody = "";
    String toDate = "";
    String fromDate = "";
    String selectedStatus = "";
    SharedPreferences prefs;
    ListAdapter adapter;
    HashMap<String, String> rowData;
    /**
     * Created once in onCreate and only appended to, so it holds the rows of the single request
     * made per screen.
     */
    ArrayList<HashMap<String, String>> rowList;

    /**
     * Every alert shown this way leads to the report screen when OK is pressed.
     */
    private void showAlert(String result) {
        try {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("Alert");
            ad.setCancelable(false); // This blocks the 'BACK' button
            ad.setMessage(result);
            ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ad.create().dismiss();
                    openReportActivity();
                }
            });
            ad.create().show();
        } catch (Exception err) {
        }

    }

    /**
     * Builds the JSON body, shows a blocking loading dialog, and queues a POST. Results come back
     * on the main thread through onResponse or onErrorResponse.
     */
    private void callKYCRequestVolley(String kycRequestWebServiceUrl, String fromDat, String toDat, String statusValue, String requestId, String token) {

        // Values are joined as they are into the JSON text. Both TokkenID and ReqID carry the
        // requestId argument, which onCreate passes as the saved user id.
        requestBody = "{\"TokkenID\":\"" + requestId + "\"," +                "\"TokkenData\":\"" + token + "\"," +
                "\"ReqID\":\"" + requestId + "\"," +
                "\"fromdate\":\"" + fromDat + "\"," +
                "\"todate\":\"" + toDat + "\"," +
                "\"status\":\"" + statusValue + "\"}";
        // A new dialog is made for each call. Both listeners dismiss it before showing any other
        // UI.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, kycRequestWebServiceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The isShowing check means the dialog is dismissed only while it is on
                        // screen.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The response must be a top-level JSON array. Anything else throws
                            // JSONException, which is printed and reported to the user in an alert.
                            JSONArray array = new JSONArray(response);
                            // Sized to the response, so an empty array makes zero-length arrays
                            // and adds no rows.
                            kycIds = new String[array.length()];
                            statuses = new String[array.length()];
                            responseDates = new String[array.length()];
                            requestIds = new String[array.length()];
                            // stash the data in arrays
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // getString throws JSONException if a key is missing, which drops
                                // into the catch below. Rows already added stay in rowList.
                                String tokenstatus = object.getString("TokenStatus");
                                if (tokenstatus.equalsIgnoreCase("1")) {
                                    kycIds[i] = object.getString("kycid");
                                    statuses[i] = object.getString("status");
                                    responseDates[i] = object.getString("responsedate");
                                    requestIds[i] = object.getString("reqid");
                                    // status and message end up holding the last element whose
                                    // TokenStatus is "1".
                                    status = object.getString("status");
                                    message = object.getString("msg");
                                } else {
                                    message = object.getString("msg");
                                    // For example, if element 0 has TokenStatus "1" and element 1
                                    // has "0", element 1's message is shown here. Both rows are
                                    // still added, and the list is shown afterwards because status
                                    // is not empty.
                                    showAlert(message);
                                }

                                rowData = new HashMap<String, String>();
                                // A row from a non-"1" element shows the text "null" for each of
                                // these fields.
                                rowData.put("reqid", "Requested ID: " +
                                        requestIds[i]);
                                rowData.put("status", "Status: " + statuses[i]);
                                rowData.put("responsedate", responseDates[i]);
                                rowList.add(rowData);

                            }
                            // Falls to the alert when no element had TokenStatus "1", or when the
                            // array was empty and message is still "".
                            if (!status.equalsIgnoreCase("")) {
                                showRequestList();
                            } else {
                                showAlert(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any parse failure ends here, and the loading dialog has already been
                            // dismissed.
                            AppUtils.showAlert("Something went wrong\nPlease Try Again", RequestedKYCUpdateList.this);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Reached for network errors, timeouts and non-2xx replies, after retries run out.
                AppUtils.showAlert("Something went wrong\nPlease Try Again", RequestedKYCUpdateList.this);
            }
        }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

            @Override
            public byte[] getBody() {
                // Replaces Volley's form-parameter body with the raw JSON string, sent as UTF-8
                // bytes.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Add the request to the RequestQueue.
        // Setting timeout if the server response takes time
        int socketTimeout = 60000; // 60 seconds. You can change it
        // Each attempt waits up to 60 seconds. Volley's default retry count and backoff multiplier
        // decide how many more attempts are made and how the timeout grows.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Opens the report screen and then closes this one through AppUtils.
     */
    private void openReportActivity() {
        Intent intent = new Intent(this, EditProfileReportActivity.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    private void showRequestList() {
        // The key order maps reqid, status and responsedate to the id, status and date TextViews
        // of each row.
        adapter = new SimpleAdapter(this, rowList, R.layout.kyc_report_list_data,
                new String[]{"reqid",
                        "status", "responsedate"},
                new int[]{R.id.tv_req_id,
                        R.id.tv_kyc_status, R.id.tv_req_dt_tm});

        // An empty rowList leaves the ListView with no adapter.
        if (adapter.getCount() > 0) {
            listView.invalidate();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the report screen is started.
        super.onBackPressed();
        openReportActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_update);

        listView = (ListView) findViewById(R.id.lv_req_kyc_list);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        rowList = new ArrayList<HashMap<String, String>>();
        url = "https://wcf.service.example/kyc.svc/getkycrequestlist_onsearch";

        String ven = prefs.getString("nid", "");
        String zn = prefs.getString("zone", "");
        userId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");

        aboveLayout = (RelativeLayout) findViewById(R.id.rel_above);
        aboveLayout.setVisibility(View.GONE);

        // These filters and the user id and token are read from the app preferences; a missing key
        // becomes "".
        fromDate = prefs.getString("st_from_date_kyc", "");
        toDate = prefs.getString("st_to_date_kyc", "");
        selectedStatus = prefs.getString("st_selected_status_value_kyc", "");
        String comeingFrom = prefs.getString("st_coming_from", "");
        NetworkChecker nc = new NetworkChecker();
        // With no network only a toast is shown; no request is made, and the list stays empty.
        if (!NetworkChecker.isNetworkAvailable(this))
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        else {
            callKYCRequestVolley(url, fromDate, toDate, selectedStatus, userId, tokenData);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                // Uses the same position as the row, which relies on the index alignment of kycIds
                // and rowList.
                String selectedKYCId = kycIds[position];
                SharedPreferences.Editor edt = prefs.edit();
                edt.putString("st_selected_kyc_id", selectedKYCId);
                // commit writes synchronously, so the saved id is stored before the details screen
                // starts.
                edt.commit();
                Intent intent = new Intent(RequestedKYCUpdateList.this, RequestedKYCIDDetails.class);
                startActivity(intent);
                AppUtils.closeActivity(RequestedKYCUpdateList.this);
            }
        });
    }
    //*******************MENU***********************MENU************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent activityChangeIntent;
        // Each navigation item starts its target screen and then closes this one; other items go
        // to the default handling.
        switch (menuItem.getItemId()) {
            case R.id.action_back:
                openReportActivity();
                return true;
            case R.id.menuHome:
                activityChangeIntent = new Intent(this, NewLookMenu.class);
                startActivity(activityChangeIntent);
                AppUtils.closeActivity(RequestedKYCUpdateList.this);
                return true;
            case R.id.menuLogout:
                activityChangeIntent = new Intent(this, LogoutActivity.class);
                startActivity(activityChangeIntent);
                AppUtils.closeActivity(RequestedKYCUpdateList.this);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
    //*******************MENU***********************MENU************************************
}
