/*
 * Loads the KRAs for the stored VC nid and zone into a local table, lets the user check and
 * uncheck them, and posts the checked ids together with the sheriff chosen on the previous screen.
 * loadData checks the connection and token and builds the URL. fetchKraList clears the table,
 * sends a GET, inserts each valid row unchecked, and hands off to onKraListFetched, which calls
 * showKraList to rebuild the list from the table. Each tap flips a row's flag in the table,
 * updates selectedKraIds and redraws the list. The submit button calls submitAllocation, which
 * needs selectedCount above zero and sends a JSON body through postKraAllocation. Back returns to
 * SheriffAllocation1.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.data.SelKraRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists KRAs for the VC nid and zone, and lets the user check several of them for the sheriff
 * picked on the previous screen. The check state ("0"/"1") is stored in the GlazeDbHelper table.
 * selectedKraIds holds the checked ids in the order they were tapped.
 */
public class SheriffAllocation2_selkra extends AppCompatActivity {

    ListView listView;
    TextView messageView;
    ImageView submitButton;
    SharedPreferences prefs;
    private LoadingDialog progressDialog;
    JSONArray kraArray = null;
    /**
     * Rows built from the response in fetchKraList; the shown list is bound to kraRows, which is
     * rebuilt from the table.
     */
    ArrayList<HashMap<String, String>> kraItems;
    /**
     * Cleared and refilled from the table on each showKraList, and each row carries its "ischeck"
     * flag for KraAdapter.
     */
    ArrayList<HashMap<String, String>> kraRows;
    /**
     * Raw list of id strings; remove(Object) drops the first equal entry.
     */
    ArrayList selectedKraIds;
    String url;
    /**
     * Indexed by position in the response array; slots for rows whose TokenStatus is not "1" stay
     * null.
     */
    String[] kraIds;
    String saveUrl;
    String tokenData = "", tokenStatus = "";
    String userId = "";
    Context context;
    /**
     * Id of the last tapped item, reused to scroll back to that row after the list is redrawn.
     */
    int selectedPosition;
    /**
     * Number of rows flagged "1" at the last showKraList that bound a non-empty adapter;
     * submitAllocation posts only when this is above zero.
     */
    int selectedCount = 0;
    /**
     * Local table holding each fetched KRA with its "0"/"1" check flag; both the list and the
     * toggles read it.
     */
    GlazeDbHelper kraDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_allocate2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String language = prefs.getString("sherifflang", "");


        kraDatabase = new GlazeDbHelper(SheriffAllocation2_selkra.this);
        selectedKraIds = new ArrayList();
        selectedKraIds.clear();

        messageView = findViewById(R.id.tvmsg);
        messageView.setText("Tap on KRA to allocate");

        submitButton = findViewById(R.id.ivSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAllocation();
            }
        });

        listView = findViewById(R.id.list_sheriff);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                try {
                    // The item id reported by the adapter is used as the index into kraIds.
                    long val = av.getItemIdAtPosition(pos);

                    String btnstr = Long.toString(val);

                    selectedPosition = (int) val;

                    // Tapping a KRA toggles its checked state
                    if (kraDatabase.getSelKraCheck(kraIds[selectedPosition]).equalsIgnoreCase("0")) {

                        // Example: a row stored as "0" becomes "1" and its id is appended; tapping
                        // it again writes "0" and removes the id. Both the table and
                        // selectedKraIds start empty on each fetch, so they change together.
                        kraDatabase.updateSelKraCheck(kraIds[selectedPosition], "1");

                        selectedKraIds.add(kraIds[selectedPosition]);


                    } else {
                        kraDatabase.updateSelKraCheck(kraIds[selectedPosition], "0");
                        selectedKraIds.remove(kraIds[selectedPosition]);
                    }

                    // Redraws from the table so the row's new "ischeck" value is shown and
                    // selectedCount is recounted.
                    showKraList();
                } catch (Exception e) {
                    // Any failure, such as a null id or an index outside kraIds, shows a toast,
                    // and the flag is left as it was before the failing step.
                    Toast.makeText(SheriffAllocation2_selkra.this, "Something Wrong!!! Try Again catch", Toast.LENGTH_LONG).show();
                }


            }
        });

        kraItems = new ArrayList<HashMap<String, String>>();
        kraRows = new ArrayList<>();
        loadData();
    }

    /**
     * Rebuilds kraRows from every table record, counts the rows flagged "1", and binds a fresh
     * KraAdapter.
     */
    private void showKraList() {

        int kraCnt = 0;
        try {

            // An empty table shows only a toast; the current adapter and selectedCount stay as
            // they are.
            if (kraDatabase.countSelKras() > 0) {

                List<SelKraRecord> rlist = kraDatabase.getSelKraList();
                kraRows.clear();
                for (SelKraRecord itm : rlist) {

                    HashMap<String, String> items = new HashMap<>();
                    items.put("kra_id", itm.getKraId());
                    items.put("kra_name", itm.getKraName());
                    items.put("kra_weightage", "Weightage: " + itm.getWeightage());
                    items.put("kra_worktype", "Work Type: " + itm.getWorkType());
                    items.put("ischeck", itm.getIsCheck());
                    kraRows.add(items);

                    // Flag comparison ignores case; only "1" counts as checked.
                    if ((itm.getIsCheck()).equalsIgnoreCase("1")) {
                        kraCnt += 1;
                    }
                }

                final KraAdapter adapter = new KraAdapter(SheriffAllocation2_selkra.this, kraRows,
                        R.layout.sheriff_kraitem, new String[]{"kra_name", "kra_weightage", "kra_worktype"},
                        new int[]{R.id.tvkra_name, R.id.tvweight, R.id.tvwork_type});

                if (adapter.getCount() != 0) {
                    listView.setAdapter(null);
                    listView.destroyDrawingCache();
                    listView.setDivider(null);
                    listView.setDividerHeight(0);
                    listView.setAdapter(adapter);
                    // selectedCount changes only here, so it stays at its old value when the table
                    // or the adapter is empty.
                    selectedCount = kraCnt;
                } else {
                    listView.setAdapter(null);
                    Toast.makeText(SheriffAllocation2_selkra.this, "No Data Available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(SheriffAllocation2_selkra.this, "No" + "Data", Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            // Any exception while reading the table or binding is shown as a toast with the
            // exception text.
            Toast.makeText(SheriffAllocation2_selkra.this, e.toString(), Toast.LENGTH_LONG).show();
        }

        // setAdapter returns the list to the top, so setSelection is posted to run after the new
        // layout and bring the tapped row back into view.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(selectedPosition);
            }
        });

    }

    /**
     * Joins the checked ids, reads the VC nid, sheriff nid, user id and token from preferences,
     * and posts them as JSON; with nothing checked it only shows an alert.
     */
    private void submitAllocation() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        if (selectedCount > 0) {

            String kraids = "";

            // Comma-separated ids of the checked KRAs
            for (int i = 0; i < selectedKraIds.size(); i++) {

                // Example: taps on ids 7 and then 3 give "7,3", because the order follows
                // selectedKraIds.
                if (kraids.equals("")) {
                    kraids = selectedKraIds.get(i).toString();
                } else {
                    kraids += "," + selectedKraIds.get(i).toString();
                }
            }

            // "selSheriffnid" is the value SheriffAllocation1 saved when a sheriff row was tapped.
            String vcid = prefs.getString("nid", "");
            String sheriffid = prefs.getString("selSheriffnid", "");
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId=prefs.getString("uid","");
            if (tokenData.equals("") || tokenData == null) {

                Intent myIntent = new Intent(SheriffAllocation2_selkra.this, SplashActivity.class);
                startActivity(myIntent);
                finishActivity();

            }

            saveUrl = "https://wcf.service.example/vc.svc/SheriffAllocationSaveKRA";
            // Body fields: kraids, sheriffnid, vcnid, req_frm fixed at "1", TokkenID carrying the
            // user id, and TokkenData carrying the token.
            String postdata = "{\"kraids\":\"" + kraids + "\",\"sheriffnid\":\"" + sheriffid + "\",\"vcnid\":\"" + vcid + "\",\"req_frm\":\"1\",\"TokkenID\":\"" + userId + "\",\"TokkenData\":\"" + tokenData + "\"}";
            saveUrl = saveUrl.replaceAll(" ", "");
            postKraAllocation(saveUrl, postdata);

        } else {

            showAlertDialog("Must Select KRA");
        }
    }

    /**
     * When online, reads the VC nid, zone, user id and token, returns to SplashActivity on an
     * empty token, and otherwise builds url and fetches.
     */
    private void loadData() {

        NetworkChecker networkChecker = new NetworkChecker();
        boolean connected = networkChecker.isConnected(SheriffAllocation2_selkra.this);
        // When offline, only a toast is shown; the table is not cleared and no list is shown.
        if (!connected) {
            Toast.makeText(SheriffAllocation2_selkra.this,
                    "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String vcid = prefs.getString("nid", "");
            String zone = prefs.getString("zone", "");
            String memid = prefs.getString("memid", "");
            String submemid = prefs.getString("submemid", "");
            String submemberid = memid + submemid;
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId=prefs.getString("uid","");
            if (tokenData.equals("") || tokenData == null) {

                Intent myIntent = new Intent(SheriffAllocation2_selkra.this, SplashActivity.class);
                startActivity(myIntent);
                finishActivity();
                return;

            }

            // Path segments are the VC nid, zone, user id and token, appended as they are.
            url = "https://wcf.service.example/vc.svc/Load_CallSheriffKRAZonewiseReport/" + vcid + "/" + zone + "/"+userId+"/"+tokenData;
            fetchKraList();
        }
    }

    /**
     * Shows a blocking progress dialog, clears the table, and sends one GET whose rows are stored
     * in the table before the list is drawn.
     */
    private void fetchKraList() {

        progressDialog = new LoadingDialog(SheriffAllocation2_selkra.this);
        progressDialog
                .setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Clearing before the request means the table holds only this response's rows, and every
        // KRA starts unchecked.
        kraDatabase.clearSelKras();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // A missing key or malformed JSON throws JSONException, which is caught
                        // below and reported with a toast.
                        kraArray = jsonObj.getJSONArray("Load_CallSheriffKRAZonewiseReportResult");

                        int length = kraArray.length();
                        kraIds = new String[length];

                        for (int i = 0; i < kraArray.length(); i++) {
                            JSONObject c = kraArray.getJSONObject(i);

                            tokenStatus = c.getString("TokenStatus");

                            if (tokenStatus.equals("1")) {

                                String kraid = c.getString("kra_id");
                                String kraname = c.getString("kra_name");
                                String weight = c.getString("kra_weightage");
                                String worktype = c.getString("kra_worktype");

                                HashMap<String, String> items = new HashMap<String, String>();
                                items.put("kra_id", kraid);
                                items.put("kra_name", kraname);
                                items.put("kra_weightage", "Weightage: " + weight);
                                items.put("kra_worktype", "Work Type :" + worktype);

                                // Example: TokenStatus values "1", "0", "1" leave kraIds as [id0,
                                // null, id2] and insert two rows into the table.
                                kraIds[i] = kraid;
                                // Every inserted KRA starts with the flag "0".
                                kraDatabase.insertSelKra(new SelKraRecord(kraIds[i], kraname, worktype, weight, "0"));
                                kraItems.add(items);
                            }
                        }

                        // By this point tokenStatus holds the last row's value, and
                        // onKraListFetched branches on it.
                        onKraListFetched();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SheriffAllocation2_selkra.this, "Something Wrong!!! Try Again", Toast.LENGTH_LONG).show();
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
                // AppUtils.openErrorPage receives the Volley error together with this activity.
                AppUtils.openErrorPage(error,SheriffAllocation2_selkra.this);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // 60-second initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);

    }

    /**
     * Posts the JSON string passed as order_id to saveUrl; on success the response is only logged,
     * and the screen stays as it is.
     */
    private void postKraAllocation(String saveUrl, final String order_id) {

        progressDialog = new LoadingDialog(SheriffAllocation2_selkra.this);
        progressDialog
                .setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, saveUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("url_JSON", response);
                    // The queue was created for this single request, so stopping it ends its
                    // dispatcher threads once the reply arrives.
                    requestQueue.stop();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure a toast is shown, the queue is stopped, and the dialog is closed;
                    // the checked state is kept for another try.
                    Toast.makeText(SheriffAllocation2_selkra.this, "Error is comming", Toast.LENGTH_LONG).show();
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON string as UTF-8 bytes; a null string sends no body.
                    return order_id == null ? null : order_id.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Turning off caching means a repeated submit always goes to the network.
            stringRequest.setShouldCache(false);

            requestQueue.add(stringRequest);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Starts the sheriff list screen and finishes this one; any exception while starting it is
     * ignored.
     */
    private void openSheriffList() {
        try {
            Intent myIntent = new Intent(SheriffAllocation2_selkra.this, SheriffAllocation1.class);
            startActivity(myIntent);
            finishActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {

        openSheriffList();
    }

    private void finishActivity() {
        finish();
    }

    private void showAlertDialog(String alert) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(SheriffAllocation2_selkra.this);
        dialog.setTitle("Alert");
        dialog.setMessage(alert);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }

        });
        dialog.create().show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the dialog and chooses the outcome from tokenStatus: "1" draws the list, "" shows a
     * no-data alert, and any other value returns to SplashActivity.
     */
    private void onKraListFetched() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {

            showKraList();

        } else if (tokenStatus.equals("")) {

            AppUtils.showAlert("No Data Available", context);

        } else {

            Intent myIntent = new Intent(SheriffAllocation2_selkra.this, SplashActivity.class);
            startActivity(myIntent);
            finishActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        switch (item.getItemId()) {
            // The back menu item does the same as the hardware back button and returns to
            // SheriffAllocation1.
            case R.id.action_back:

                openSheriffList();

                return true;
            case R.id.menuHome:
                myIntent = new Intent(this, NewLookMenu.class);
                startActivity(myIntent);
                finishActivity();
                return true;

            case R.id.menuLogout:
                myIntent = new Intent(this, LogoutActivity.class);
                startActivity(myIntent);
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
