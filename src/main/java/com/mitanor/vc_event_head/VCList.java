/*
 * Shows a list of VC entries loaded from a web service. onCreate reads zone, nid, uid and token
 * data from the app preferences, builds a GET URL from them and calls loadVcList. loadVcList shows
 * a non-cancelable loading dialog and queues a Volley request. The response handler turns each
 * array item whose TokenStatus_ is "1" into a row map. handleResponse then uses the token status
 * of the last parsed item to decide whether to bind the rows to the ListView, show a no-data
 * alert, or return to the splash screen. The rows list and tokenStatus are fields shared by these
 * steps, so onCreate must set up rows and url before loadVcList runs.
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
import android.webkit.WebView;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VCList extends AppCompatActivity {

    /**
     * Row maps backing the ListView adapter; created once in onCreate and cleared at the start of
     * each load so repeated loads do not append to earlier results.
     */
    ArrayList<HashMap<String, String>> rows;
    HashMap<String, String> row;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    RequestQueue queue;
    ListView listView;
    String zone;
    String nid;
    String uid;
    String tokenData;
    String url = "";
    /**
     * Token status of the most recently parsed array item; it starts empty, so a response with an
     * empty array leaves it as "" and handleResponse shows the no-data alert.
     */
    String tokenStatus = "";
    String locationHeadName = "", locationHeadLevelType = "", teamName = "", teamLevelType = "", venueName = "";
    int count;
    String[] locationHeadNames, locationHeadLevelTypes, teamNames, teamLevelTypes, venueNames;

    /**
     * Must run after onCreate has set rows and url, since it clears rows and requests url. Each
     * call creates a new request queue and keeps it in queue so onDestroy can stop it.
     */
    private void loadVcList() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        rows.clear();
        queue = Volley.newRequestQueue(getApplicationContext());
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed here and again in handleResponse; the isShowing
                        // check keeps the second dismissal harmless.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                JSONArray jArray = jsonObject.getJSONArray("Load_vc_searchResult");

                                count = jArray.length();
                                locationHeadNames = new String[count];
                                locationHeadLevelTypes = new String[count];
                                teamNames = new String[count];
                                teamLevelTypes = new String[count];
                                venueNames = new String[count];
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jv = jArray.getJSONObject(i);
                                    // tokenStatus is overwritten on every item, so after the loop
                                    // it holds the last item's value. For example, items with
                                    // statuses "1", "1", "0" add two rows, yet handleResponse then
                                    // sees "0" and opens the splash screen.
                                    tokenStatus = jv.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {

                                        locationHeadName = jv.getString("location_head_name_");
                                        locationHeadLevelType = jv.getString("location_head_level_type_");
                                        teamName = jv.getString("team_name_");
                                        teamLevelType = jv.getString("team_level_type_");
                                        venueName = jv.getString("venue_name_");

                                        // A fresh map per item is needed because the adapter keeps
                                        // a reference to each map; reusing one map would make
                                        // every row show the last item.
                                        row = new HashMap<String, String>();
                                        row.put("location_head_name_", locationHeadName);
                                        row.put("location_head_level_type_", locationHeadLevelType);
                                        row.put("team_name_", teamName);
                                        row.put("team_level_type_", teamLevelType);
                                        row.put("venue_name_", venueName);


                                        rows.add(row);
                                    }

                                }
                                // Reached only when parsing succeeds. A JSONException, such as a
                                // missing Load_vc_searchResult array or a missing field in an
                                // item, is printed instead, and the list stays unbound with the
                                // dialog already dismissed.
                                handleResponse();

                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }

                    }

                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Network and HTTP failures go to the shared error page, with this activity as the
                // context.
                AppUtils.openErrorPage(error, VCList.this);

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
        // Each attempt may wait up to 60000 ms (60 seconds), using Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void returnToResponsibility() {
        try {
            Intent responsibilityIntent = new Intent(VCList.this,
                    VCResponsibility.class);
            startActivity(responsibilityIntent);
            AppUtils.closeActivity(VCList.this);

        } catch (Exception ex) {

        }

    }

    /**
     * Chooses the outcome from tokenStatus: "1" binds the list, "" means nothing usable was
     * returned, and any other value starts SplashActivity and closes this activity.
     */
    private void handleResponse() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            bindListView();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            Intent splash = new Intent(this, SplashActivity.class);
            startActivity(splash);
            AppUtils.closeActivity(this);
        }

    }

    private void bindListView() {

        // The from keys and to view ids pair by position, so venue_name_ fills tv_vc_venue and
        // team_level_type_ fills tv_vc_team_type; reordering one array without the other swaps the
        // columns.
        SimpleAdapter adapter = new SimpleAdapter(this, rows,
                R.layout.vc_list_sel_data,
                new String[]{"location_head_name_", "location_head_level_type_", "team_name_",
                        "venue_name_", "team_level_type_",}, new int[]{
                R.id.tv_location_head_name, R.id.tv_location_head_vc_type,
                R.id.tv_vc_team_name, R.id.tv_vc_venue, R.id.tv_vc_team_type});


        listView.invalidate();
        listView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior of simply finishing this activity: it opens
        // VCResponsibility explicitly and closes this one.
        returnToResponsibility();
    }

    @Override
    protected void onDestroy() {
        // queue is null if the activity is destroyed before loadVcList has created it.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_list);
        rows = new ArrayList<HashMap<String, String>>();
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        listView = (ListView) findViewById(R.id.lv_vc_list);
        WebView webPersonel = (WebView) findViewById(R.id.webview_personel_details);


        //to get the details
        zone = prefs.getString("zone", "");
        nid = prefs.getString("nid", "");
        uid = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");

        // Path segments are nid, zone, the fixed value 2, uid and token data, in that order; a
        // missing preference becomes an empty segment.
        url = "https://wcf.vendor.example/Management.svc/Load_vc_search/" + nid + "/" + zone + "/2" + "/" + uid + "/" + tokenData;
        // Only spaces are escaped. A zone of "North East" becomes "North%20East", while other
        // reserved characters pass through unchanged.
        url = url.replaceAll(" ", "%20");

        loadVcList();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts its target activity, closes this one and returns true to mark
        // the event as consumed; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                Intent back = new Intent(VCList.this,
                        VCResponsibility.class);
                startActivity(back);
                AppUtils.closeActivity(VCList.this);
                return true;
            case R.id.menuHome:
                Intent MyFav = new Intent(VCList.this, NewLookMenu.class);
                startActivity(MyFav);
                AppUtils.closeActivity(VCList.this);
                return true;
            case R.id.menuLogout:
                Intent logout = new Intent(VCList.this, LogoutActivity.class);
                startActivity(logout);
                AppUtils.closeActivity(VCList.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
