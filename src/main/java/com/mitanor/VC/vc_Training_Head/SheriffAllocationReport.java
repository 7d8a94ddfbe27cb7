/*
 * Shows a list of sheriff allocations per KRA for a zone, fetched as JSON from a web service.
 * onCreate sets up the views and the row list, then prepareRequest reads the zone, nid, uid and
 * token from shared preferences, builds the GET URL and calls loadReport when a network is
 * available. loadReport shows a blocking loading dialog and sends one Volley request. On success
 * it turns each row whose TokenStatus is "1" into a map of display strings in reportrowlist, and
 * showReport then binds those maps to the ListView. A missing token, or a status that is neither
 * "1" nor empty, sends the user to the splash screen; the back key and the menu lead to the home
 * screens or to logout.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffAllocationReport extends AppCompatActivity {

    Context activityContext;
    SharedPreferences prefs;
    /**
     * tokenstatus starts as "" and every parsed row overwrites it, so after parsing it holds the
     * last row's status, which showReport uses to choose between listing, a no-data message and
     * the splash screen.
     */
    String tokendata = "", uid = "", tokenstatus = "";

    /**
     * One map per accepted row, keyed by the JSON field names, with values already formatted as
     * label text; created in onCreate and never cleared in this class.
     */
    ArrayList<HashMap<String, String>> reportrowlist;
    ListView listview;
    TextView tv, tvmsg;
    String jsonurl;
    /**
     * Created in loadReport; both listeners and showReport dismiss it only while it is still
     * showing, so the repeated dismiss calls do not conflict.
     */
    private com.mitanor.galway_app_essential.LoadingDialog loadingDialog;
    JSONArray reportarray = null;

    //exit the page
    private void finishScreen() {
        this.finish();
    }

    /**
     * Uses a new RequestQueue for each call and stops it in both listeners, so each queue serves a
     * single request. The dialog cannot be cancelled, which blocks the screen until a response or
     * an error arrives.
     */
    private void loadReport() {
         loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue reportQueue = Volley.newRequestQueue(this);
        StringRequest reportRequest = new StringRequest(Request.Method.GET,jsonurl, //link url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        reportQueue.stop();
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                // The body must be an object whose
                                // Load_CallSheriffKRAZonewiseReportResult member is an array; a
                                // non-JSON body or a missing member throws JSONException, which is
                                // only printed, so no rows are added and showReport is not
                                // reached.
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                reportarray = jsonObj.getJSONArray("Load_CallSheriffKRAZonewiseReportResult");
                                int l = reportarray.length();
                                for (int i = 0; i < reportarray.length(); i++) {
                                    JSONObject c = reportarray.getJSONObject(i);
                                    tokenstatus = c.getString("TokenStatus");
                                    // Rows with any other status are skipped, but their status
                                    // still replaces tokenstatus: statuses "1" then "0" store one
                                    // row yet leave tokenstatus "0", so showReport opens the
                                    // splash screen.
                                    if (tokenstatus.equals("1")) {
                                        String kraname = c.getString("kra_name");
                                        String kraweightage = c.getString("kra_weightage");
                                        String kraworktype = c.getString("kra_worktype");
                                        String allotedvc = c.getString("allotedby_vc");
                                        String sherifname = c.getString("sheriff_name");
                                        String sherifmobile = c.getString("sheriff_mobileno");

                                        // Label prefixes such as "Weightage: " are built into the
                                        // values here, so SimpleAdapter can bind them straight
                                        // into TextViews.
                                        HashMap<String, String> reportmap = new HashMap<String, String>();
                                        reportmap.put("allotedby_vc", "Alloted By: " + allotedvc);
                                        reportmap.put("sheriff_name", sherifname);
                                        reportmap.put("sheriff_mobileno", "Mobile :" + sherifmobile);
                                        reportmap.put("kra_name", kraname);
                                        reportmap.put("kra_weightage", "Weightage: " + kraweightage);
                                        reportmap.put("kra_worktype", "Work Type :" + kraworktype);

                                        reportrowlist.add(reportmap);
                                    }
                                }
                                // Called even when no row was accepted; showReport then decides
                                // what to do from tokenstatus alone.
                                showReport();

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
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                reportQueue.stop();
                // Error reporting to the user is left to the shared AppUtils handler.
                AppUtils.handleVolleyError(error, SheriffAllocationReport.this);
            }
        }) {
            // body content type
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // params encoding
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60000 ms per attempt instead of Volley's default timeout, with the library's
        // default retry count and backoff multiplier.
        reportRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue

        reportQueue.add(reportRequest);
    }

    private void prepareRequest() {
        // Zone and nid come from the prefs object set in onCreate, before prefs is fetched again
        // below.
        String mstate = prefs.getString("zone", "");
        String nid = prefs.getString("nid", "");

        // token and uid retrieved from the preference
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokendata = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");
        // if token is empty
        if (tokendata.equals("") || tokendata == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finishScreen();
            return;
        }
        // The path segments are, in order, nid, zone, uid and token; an empty preference value
        // gives an empty segment, as in ".../Load_CallSheriffKRAZonewiseReport//zone/...".
        jsonurl = "https://api.service.example/vc.svc/Load_CallSheriffKRAZonewiseReport/" + nid + "/" + mstate + "/" + uid + "/" + tokendata;
        NetworkChecker networkdetector = new NetworkChecker();
        boolean isinternet = networkdetector.isNetworkAvailable(this);
        // When offline, only a toast is shown and nothing is retried, so the list stays empty
        // until the activity is created again.
        if (!isinternet) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            loadReport();
        }
    }

    //go to home page
    private void goHome() {
        // Any exception from starting the home screen is swallowed, leaving this screen open.
        try {
            Intent in = new Intent(this, HomeTrainingHead.class);
            startActivity(in);
            finishScreen();
        } catch (Exception ex) {

        }
    }

    private void showReport() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // Only a status of "1" leads to binding the list.
        if (tokenstatus.equals("1")) {
            // The from-keys and the view ids are matched by position, so both arrays must keep the
            // same order: for example, kra_worktype goes to tvworktype and allotedby_vc goes to
            // tvallotedby.
            ListAdapter adapter = new SimpleAdapter(SheriffAllocationReport.this, reportrowlist,
                    R.layout.sheriff_allocation_reportitem, new String[]{"kra_worktype", "kra_weightage",

                    "sheriff_name", "sheriff_mobileno", "kra_name", "allotedby_vc"},
                    new int[]{R.id.tvworktype, R.id.tvweightage, R.id.tvname, R.id.tvmobile, R.id.tvkra,
                            R.id.tvallotedby});

            if (adapter.getCount() != 0) {
                // Clears the previous adapter and removes row dividers before the new adapter is
                // attached.
                listview.setAdapter(null);
                listview.destroyDrawingCache();
                listview.setDivider(null);
                listview.setDividerHeight(0);
                listview.setAdapter(adapter);
            } else {
                listview.setAdapter(null);
                Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                showNoDataDialog();
            }

        } else {
            // An empty status means no row was parsed, for example when the array is empty, so
            // only a message is shown; any other value starts the splash screen and closes this
            // one.
            if (tokenstatus.equals("")) {
                AppUtils.showMessage("No Data Available", activityContext);
            } else {
                startActivity(new Intent(this, SplashActivity.class));
                finishScreen();
            }


        }

    }

    private void showNoDataDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("No Data Available");
        // The listener is empty; tapping OK just closes the dialog.
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_allocate1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activityContext = this;
        Boolean myHindiLanguage = false;
        //defining language from preferance
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String mLanguage = prefs.getString("sherifflang", "");


        // The view with id button1 serves as the page title.
        tv = (TextView) findViewById(R.id.button1);
        tv.setText("Sheriff Allocation Report");
        tvmsg = (TextView) findViewById(R.id.tvmsg);
        tvmsg.setVisibility(View.GONE);
        tvmsg.setText("");
        listview = (ListView) findViewById(R.id.list_sheriff);
        // The list must exist before prepareRequest runs, because the response listener appends to
        // it.
        reportrowlist = new ArrayList<HashMap<String, String>>();
        prepareRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Logout and the main menu each start their screen and finish this one; action_back
        // behaves like the back key.
        switch (item.getItemId()) {
            case R.id.menuLogout:
                startActivity(new Intent(SheriffAllocationReport.this, LogoutActivity.class));
                finishScreen();
                return true;

            case R.id.menuHome:
                i = new Intent(SheriffAllocationReport.this, NewLookMenu.class);
                startActivity(i);
                finishScreen();
                return true;

            case R.id.action_back:
                goHome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
