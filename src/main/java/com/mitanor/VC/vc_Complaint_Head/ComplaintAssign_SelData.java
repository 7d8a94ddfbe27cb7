/*
 * Lists complaints awaiting assignment for the signed-in member and, when one is tapped, stores
 * its id and opens ComplaintAssign_Details. onCreate reads session values from the app preferences
 * and sends the user to the splash screen if there is no token. Otherwise it builds a GET URL and
 * calls loadComplaints, but only when a network is available. loadComplaints fills gridList with
 * one map per row, plus a parallel complaintIds list, then calls showComplaints. showComplaints
 * binds the list, shows a "No Data Available" alert or returns to the splash screen, depending on
 * the last TokenStatus read. navigateToHome picks the home screen from the stored "st_coming_from"
 * value and is shared by back press, the back menu item and the alerts.
 */
package com.mitanor.VC.vc_Complaint_Head;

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
import android.view.View;
import android.view.WindowManager;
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
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAssign_SelData extends AppCompatActivity {

    /**
     * TAG_GridResult names the array in the JSON response. The row keys below serve twice: as the
     * JSON field names and as the map keys that SimpleAdapter binds to views.
     */
    private static final String TAG_GridResult = "Load_complaint_assign_gridlistResult";
    private static final String TAG_TokenStatus = "TokenStatus";
    private static final String TAG_complaintId = "cid";
    private static final String TAG_complaintNo = "cno";
    private static final String TAG_complaintDate = "cdate";
    private static final String TAG_irNo = "irno";
    private static final String TAG_irName = "irname";
    private static final String TAG_irMobile = "irmobile";
    private static final String TAG_categoryId = "ccatid";

    SharedPreferences loginPreferences, navPrefs;
    /**
     * tokenStatus starts empty and is overwritten by every row in loadComplaints, so
     * showComplaints sees only the value left by the last row, or "" if the array had no rows.
     */
    String tokenData = "", userId = "", tokenStatus = "";

    String gridUrl = "", comingFrom = "", zone = "", nationalId = "";

    /**
     * Scratch fields that are reused for each row of the response and copied into a new map per
     * row.
     */
    String complaintId = "", complaintNo = "", complaintDate = "", irNo =
            "", irName = "", irMobile = "", categoryId = "";

    HashMap<String, String> hmComplObj;
    ArrayList<HashMap<String, String>> gridList;
    ListView listView;
    LoadingDialog loadingDialog;

    /**
     * complaintIds runs parallel to gridList: index i of both lists describes the same complaint.
     */
    ArrayList<String> complaintIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_complaint_assign_seldata);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        navPrefs = AppUtils.getAppPreferences(getApplicationContext());

        complaintIds = new ArrayList<>();

        listView = findViewById(R.id.lv_complaintassigndata);

        comingFrom = navPrefs.getString("st_coming_from", "");

        nationalId = navPrefs.getString("nid", "");
        zone = navPrefs.getString("zone", "");

        String memId = navPrefs.getString("memid", "");
        String subMemId = navPrefs.getString("submemid", "");
        // The two ids are joined without a separator, e.g. memid "12" and submemid "3" give "123".
        // A missing submemid reads as "", so the result is just "12".
        String memberId = memId + subMemId;

        loginPreferences = AppUtils.getAppPreferences(getApplicationContext());

        tokenData = loginPreferences.getString("tokendata", "");
        userId = loginPreferences.getString("uid", "");

        // With no token there is no session, so the method returns before the URL, list or click
        // listener are set up.
        if (tokenData.equals("") || tokenData == null) {
            startActivity(new Intent(ComplaintAssign_SelData.this, SplashActivity.class));
            AppUtils.closeActivity(ComplaintAssign_SelData.this);
            return;
        }

        // The path carries nationalId, zone, memberId, userId and tokenData, in that order.
        gridUrl = "https://service.example/vc.svc/Load_complaint_assign_gridlist/" + nationalId + "/" + zone + "/" + memberId + "/"
                + userId + "/" + tokenData;

        gridList = new ArrayList<HashMap<String, String>>();
        NetworkChecker nCheck = new NetworkChecker();
        // When offline, only a message is shown. No request is made, no adapter is set, and the
        // list stays empty.
        if (!NetworkChecker.isNetworkAvailable(getBaseContext())) {

            String errorMsg = "You are not Connected with Internet";
            AppUtils.showMessage(errorMsg, ComplaintAssign_SelData.this);
        } else {
            loadComplaints();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleAdapter adapter = (SimpleAdapter) parent.getAdapter();
                // The list position indexes complaintIds directly. This works because ids
                // are appended in the same loop and order as the gridList rows the adapter shows.
                String complaintAssignID = complaintIds.get(position);
                SharedPreferences.Editor editor = navPrefs.edit();

                // The chosen id is handed to the next screen through preferences under
                // "TAG_complaintAssignID" rather than intent extras. commit writes synchronously,
                // so the value is stored before ComplaintAssign_Details starts.
                editor.putString("TAG_complaintAssignID", complaintAssignID);
                editor.commit();
                Intent intent = new Intent(ComplaintAssign_SelData.this, ComplaintAssign_Details.class);
                startActivity(intent);
                AppUtils.closeActivity(ComplaintAssign_SelData.this);
            }
        });

    }

    /**
     * Shows a blocking loading dialog, fetches the grid with a GET request and fills gridList and
     * complaintIds from rows whose TokenStatus is "1".
     */
    private void loadComplaints() {
        loadingDialog = new LoadingDialog(ComplaintAssign_SelData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, gridUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String serverResponse) {
                // The dialog is dismissed before parsing, so it goes away even if the JSON parse
                // throws below.
                if (loadingDialog != null) if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // A new queue is created on each call to loadComplaints, and it is stopped once
                // its single request answers.
                requestQueue.stop();

                String jsonStr = String.valueOf(serverResponse);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // If the key is missing, getJSONArray throws a JSONException. It is caught
                        // below, so no list or alert is shown.
                        JSONArray get_selected_grid_list = jsonObj.getJSONArray(TAG_GridResult);
                        for (int i = 0; i < get_selected_grid_list.length(); i++) {
                            JSONObject c = get_selected_grid_list.getJSONObject(i);

                            tokenStatus = c.getString(TAG_TokenStatus);
                            // Rows whose TokenStatus is not "1" are skipped. Each kept row is
                            // added to complaintIds and gridList in the same step, which keeps the
                            // two lists aligned for the click handler.
                            if (tokenStatus.equals("1")) {
                                complaintId = c.getString(TAG_complaintId);
                                complaintNo = c.getString(TAG_complaintNo);
                                complaintDate = c.getString(TAG_complaintDate);
                                irNo = c.getString(TAG_irNo);
                                irName = c.getString(TAG_irName);
                                irMobile = c.getString(TAG_irMobile);
                                categoryId = c.getString(TAG_categoryId);

                                complaintIds.add(complaintId);
                                // A fresh map per row stops rows from sharing and overwriting one
                                // map.
                                hmComplObj = new HashMap<String, String>();

                                hmComplObj.put(TAG_complaintId, complaintId);
                                hmComplObj.put(TAG_complaintNo, complaintNo);
                                hmComplObj.put(TAG_complaintDate, complaintDate);
                                hmComplObj.put(TAG_irNo, irNo);
                                hmComplObj.put(TAG_irName, irName);
                                hmComplObj.put(TAG_irMobile, irMobile);
                                hmComplObj.put(TAG_categoryId, categoryId);

                                gridList.add(hmComplObj);
                            }
                        }
                        // Runs after the loop even when the array is empty, so that showComplaints
                        // can report the empty case.
                        showComplaints();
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
                // On failure the dialog is closed and the queue is stopped, the same as on
                // success, before the error page opens.
                if (loadingDialog != null) if (loadingDialog.isShowing()) loadingDialog.dismiss();
                requestQueue.stop();
                AppUtils.openErrorPage(error, ComplaintAssign_SelData.this);
            }
        }) {
            // Both overrides give UTF-8 as the request content type and the parameter encoding.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // This gives a 60 second first timeout with Volley's default retry count and backoff
        // multiplier (1 retry, multiplier 1). So the retry waits 60000 + 60000 × 1 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    /**
     * Chooses what to show from the tokenStatus left by loadComplaints, using the rows already
     * collected in gridList.
     */
    private void showComplaints() {
        if (loadingDialog != null) if (loadingDialog.isShowing()) loadingDialog.dismiss();
        // Only the last row's status decides the branch. For example, rows with statuses "1" then
        // "0" leave "0", which goes to the splash screen even though one row was collected.
        if (tokenStatus.equals("1")) {
            // The from keys map onto the view ids by position: date to tv_complaint_date, name to
            // tv_complainer_name, mobile to tv_complainer_mobile, irno to tv_complainerID and
            // complaint number to tv_complaint_no.
            ListAdapter adapter = new SimpleAdapter(ComplaintAssign_SelData.this, gridList, R.layout.vc_complaint_head_complaint_assign_seldata_list, new String[]{
                    TAG_complaintDate, TAG_irName, TAG_irMobile, TAG_irNo, TAG_complaintNo},
                    new int[]{R.id.tv_complaint_date, R.id.tv_complainer_name, R.id.tv_complainer_mobile, R.id.tv_complainerID, R.id.tv_complaint_no});

            // An empty list gets an alert instead of a blank adapter.
            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAssign_SelData.this);
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage("No Data Available");
                    // The alert cannot be cancelled, so OK is the only way out of it. OK leaves
                    // through navigateToHome.
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().dismiss();
                                    navigateToHome();
                                }
                            });
                    builder.create().show();
                } catch (Exception e) {

                }
            }
        } else if (tokenStatus.equals("")) {
            // tokenStatus stays "" only when no row was read, because every row assigns it.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAssign_SelData.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("No Data Available");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().dismiss();
                                navigateToHome();
                            }
                        });
                builder.create().show();
            } catch (Exception e) {

            }
        } else {
            // Any other status, such as "0", is handled like a missing session and sends the user
            // back to the splash screen.
            startActivity(new Intent(ComplaintAssign_SelData.this, SplashActivity.class));
            AppUtils.closeActivity(ComplaintAssign_SelData.this);
        }
    }

    /**
     * Picks the home screen matching the role stored in comingFrom, comparing case-insensitively.
     * An empty or unknown value returns without navigating, so back press then leaves the user on
     * this screen.
     */
    private void navigateToHome() {
        try {
            Intent intent;

            if (comingFrom.equalsIgnoreCase("VcComplaintHead")) {

                intent = new Intent(ComplaintAssign_SelData.this, HomeComplaintHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcVerificationHead")) {

                intent = new Intent(ComplaintAssign_SelData.this, HomeVerificationHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcTrainingHead")) {

                intent = new Intent(ComplaintAssign_SelData.this, HomeTrainingHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcSalesAgriHead")) {

                intent = new Intent(ComplaintAssign_SelData.this, HomeSalesAgriHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcAdminHead")) {

                intent = new Intent(ComplaintAssign_SelData.this, HomeAdminHead.class);
            } else if (comingFrom.equalsIgnoreCase("VcEventHead")) {

                // The event head role goes to VCResponsibility rather than to a Home class.
                intent = new Intent(ComplaintAssign_SelData.this, VCResponsibility.class);
            } else {
                return;
            }
            startActivity(intent);
            AppUtils.closeActivity(ComplaintAssign_SelData.this);
        } catch (Exception ex) {

        }
    }

    /**
     * super is not called, so back never finishes the activity directly; it only navigates when
     * comingFrom matches a role.
     */
    @Override
    public void onBackPressed() {
        navigateToHome();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared home menu, whose home, logout and back items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menuHome opens NewLookMenu and menuLogout opens LogoutActivity, each closing this
        // screen. action_back behaves like the hardware back. Any other id falls through to super.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent newLookMenu = new Intent(ComplaintAssign_SelData.this, NewLookMenu.class);
                startActivity(newLookMenu);
                AppUtils.closeActivity(ComplaintAssign_SelData.this);
                return true;
            case R.id.menuLogout:
                Intent logout = new Intent(ComplaintAssign_SelData.this, LogoutActivity.class);
                startActivity(logout);
                AppUtils.closeActivity(ComplaintAssign_SelData.this);
                return true;
            case R.id.action_back:
                navigateToHome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
