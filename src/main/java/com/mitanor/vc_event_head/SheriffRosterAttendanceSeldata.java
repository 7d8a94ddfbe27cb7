/*
 * Lists sheriff application roster dates for the signed-in member and opens the attendance list
 * for the date the user taps. onCreate reads identity values from shared preferences, builds a GET
 * URL from them and calls loadRosterDates. The Volley callback of that request fills three lists
 * in step, then calls handleLoadResult to bind the list or react to the token status. A tap stores
 * the chosen date and its id in preferences before moving to SheriffRosterListPopulated. Back
 * presses and the back menu item go through navigateToHome, which picks a home screen from the
 * stored st_from value.
 */
package com.mitanor.vc_event_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffRosterAttendanceSeldata extends AppCompatActivity {

    SharedPreferences prefs;
    ListView listView;
    LoadingDialog loadingDialog;

    /**
     * url is assembled in onCreate from the stored values before loadRosterDates runs, so it must
     * be set first.
     */
    String url = "", uid = "";
    /**
     * Scratch values overwritten for each matching row while parsing; only the copies added to the
     * lists below outlive the loop.
     */
    String rosterDate = "", applicantCount = "", rosterDateId = "";
    /**
     * tokenStatus ends up holding the status of the last row read, or stays empty if the array had
     * no rows.
     */
    String zone = "", tokenStatus = "", nid = "", stFrom = "";

    String memId = "";
    String subMemId = "";
    String selectedRosterDateId = "";
    String selectedRosterDate = "";
    String memberId = "";
    String tokenData = "";

    /**
     * rosterList backs the visible list, while rosterDates and rosterDateIds hold the same rows in
     * the same order, so one list position indexes all three.
     */
    ArrayList<HashMap<String, String>> rosterList;
    ArrayList<String> rosterDates, rosterDateIds;
    HashMap<String, String> rosterItem;

    /**
     * Shows a non-cancelable loading dialog, then sends one GET to url on a new request queue; the
     * dialog is dismissed in both the success and the error callback.
     */
    private void loadRosterDates() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        Request<String> strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null) {

                            try {

                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // The response must be an object holding this array; a missing key
                                // throws JSONException and lands in the catch, which shows "No
                                // Data Available".
                                JSONArray rosterArr = jsonObj.getJSONArray("Load_sherriff_application_roster_dates_searchResult");

                                for (int i = 0; i < rosterArr.length(); i++) {
                                    JSONObject c = rosterArr.getJSONObject(i);

                                    // tokenStatus is overwritten on every row, not only on
                                    // matching ones, so its final value comes from the last row.
                                    // Example: statuses "1", "1", "0" add two rows, but
                                    // handleLoadResult then sees "0" and goes to the splash
                                    // screen.
                                    tokenStatus = c.getString("TokenStatus_");

                                    // Rows whose status isn't "1" are skipped in all three lists
                                    // at once, which keeps positions aligned.
                                    if (tokenStatus.equals("1")) {

                                        rosterDateId = c.getString("sherrif_application_roster_dates_unique_id_");
                                        applicantCount = c.getString("count_of_applicant_");
                                        rosterDate = c.getString("roster_date_");

                                        rosterDates.add(rosterDate);
                                        rosterDateIds.add(rosterDateId);

                                        rosterItem = new HashMap<>();

                                        // These keys must match the from-array in
                                        // bindRosterAdapter, or the row views aren't filled.
                                        rosterItem.put("roster_date_", rosterDate);
                                        rosterItem.put("count_of_applicant_", applicantCount);

                                        rosterList.add(rosterItem);
                                    }
                                }

                                // This runs once, after all rows are read. A JSONException skips
                                // it, so a malformed response shows an alert and stays on this
                                // screen.
                                handleLoadResult();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("No Data Available", SheriffRosterAttendanceSeldata.this);
                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is not cancelable, so it has to be dismissed here or it would
                        // stay over the screen after a failed request.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        AppUtils.openErrorPage(error, SheriffRosterAttendanceSeldata.this);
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
        };

        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(strReq);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never just finishes this screen; when stFrom matches no
        // role, nothing happens.
        navigateToHome();
    }

    // Returns to the home screen of the role this screen was opened from
    private void navigateToHome() {

        try {

            Intent intent = null;

            // Matching ignores case; "VcEventHead" leads to VCResponsibility in this package
            // rather than to a Home screen.
            if (stFrom.equalsIgnoreCase("VcAdminHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, HomeAdminHead.class);

            } else if (stFrom.equalsIgnoreCase("VcEventHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, VCResponsibility.class);

            } else if (stFrom.equalsIgnoreCase("VcComplaintHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, HomeComplaintHead.class);

            } else if (stFrom.equalsIgnoreCase("VcSalesAgriHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, HomeSalesAgriHead.class);

            } else if (stFrom.equalsIgnoreCase("VcTrainingHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, HomeTrainingHead.class);

            } else if (stFrom.equalsIgnoreCase("VcVerificationHead")) {

                intent = new Intent(SheriffRosterAttendanceSeldata.this, HomeVerificationHead.class);
            } else {
                // An unknown or empty stFrom returns without starting anything and keeps this
                // screen open.
                return;
            }

            startActivity(intent);
            AppUtils.closeActivity(SheriffRosterAttendanceSeldata.this);

        } catch (Exception e) {
        }
    }

    /**
     * Decides from the last row's tokenStatus. "1" shows the list, an empty value (for example
     * from an empty array) shows an alert, and any other value opens SplashActivity and closes
     * this screen. The isShowing check makes the second dismiss harmless, because onResponse has
     * already closed the dialog.
     */
    private void handleLoadResult() {

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tokenStatus.equalsIgnoreCase("1")) {

            bindRosterAdapter();

        } else if (tokenStatus.equalsIgnoreCase("")) {

            AppUtils.showAlert("No Data Available", SheriffRosterAttendanceSeldata.this);

        } else {

            startActivity(new Intent(SheriffRosterAttendanceSeldata.this, SplashActivity.class));

            AppUtils.closeActivity(SheriffRosterAttendanceSeldata.this);
        }
    }

    private void bindRosterAdapter() {

        // Copies each map's roster_date_ and count_of_applicant_ values into tv_roster_date and
        // tv_count_of_applicant of one row layout.
        SimpleAdapter adapter = new SimpleAdapter(
                SheriffRosterAttendanceSeldata.this, rosterList,
                R.layout.sheriff_roster_attendance_list_data, new String[]{"roster_date_", "count_of_applicant_"},
                new int[]{R.id.tv_roster_date, R.id.tv_count_of_applicant});

        listView.invalidate();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView( R.layout.sheriff_roster_attendance_seldata);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        rosterList = new ArrayList<HashMap<String, String>>();
        rosterDates = new ArrayList<String>();
        rosterDateIds = new ArrayList<String>();

        listView = (ListView) findViewById(R.id.lv_sheriff_roster_data_list);

        zone = prefs.getString("zone", "");
        nid = prefs.getString("nid", "");
        uid = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");

        memId = prefs.getString("memid", "");
        subMemId = prefs.getString("submemid", "");
        stFrom = prefs.getString("st_from", "");
        // memberId is a plain concatenation, e.g. memid "12" and submemid "3" give "123".
        memberId = memId + subMemId;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position comes from rosterList, and the parallel lists were filled in the same
                // order, so the same index gives the matching id and date.
                selectedRosterDateId = rosterDateIds.get(position);
                selectedRosterDate = rosterDates.get(position);

                prefs = AppUtils.getAppPreferences(getApplicationContext());

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("st_roster_date_id", selectedRosterDateId);
                editor.putString("st_roster_date", selectedRosterDate);
                // commit writes synchronously, so both values are stored before the next activity
                // starts.
                editor.commit();

                Intent intent = new Intent(SheriffRosterAttendanceSeldata.this, SheriffRosterListPopulated.class);
                startActivity(intent);
                AppUtils.closeActivity(SheriffRosterAttendanceSeldata.this);
            }
        });

        // Each preference value is inserted as is, in this fixed segment order; the next line
        // turns spaces into %20, e.g. zone "North Zone" becomes North%20Zone.
        url = "https://api.backend.example/Management.svc/Load_sherriff_application_roster_dates_search/" + nid + "/" + zone + "/"
                + memberId + "/" + uid + "/" + tokenData;

        url = url.replaceAll(" ", "%20");

        // Runs last because the request reads url, and its callback fills the lists and sets the
        // adapter on listView, all prepared above.
        loadRosterDates();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and logout set intent and break to the shared start-and-close below, while back and
        // unknown items return early, so intent is never null there.
        Intent intent = null;

        switch (item.getItemId()) {

            case R.id.menuHome:
                intent = new Intent(SheriffRosterAttendanceSeldata.this, NewLookMenu.class);
                break;

            case R.id.action_back:
                navigateToHome();
                return true;

            case R.id.menuLogout:
                intent = new Intent(SheriffRosterAttendanceSeldata.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        AppUtils.closeActivity(SheriffRosterAttendanceSeldata.this);

        return true;
    }
}
