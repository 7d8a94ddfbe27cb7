/*
 * Loads the key result areas (KRA) of the sheriff saved in app preferences from a remote JSON
 * service and lists each entry's date and response text. onCreate reads the sheriff id, user id
 * and token from preferences, builds the request URL and calls loadKra. loadKra shows a blocking
 * loading dialog and queues a Volley GET request. Its listener turns the accepted entries into
 * rows for a SimpleAdapter, or shows an alert when there are none. The system back key, the menu
 * back item and the alert's OK button all go through navigateBack, which opens
 * SheriffStatusListActivity.
 */
package com.mitanor.sheriffDetails;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffKraActivity extends AppCompatActivity {

    /**
     * url is built in onCreate from raw path segments: sheriff id, a fixed 2, user id and token,
     * so an empty preference gives an empty segment.
     */
    String url="";String userId="";
    String tokenData="";String sheriffNid="";
    ListView listView;  ListAdapter adapter;
    /**
     * Backs the list adapter; loadKra clears it before each request so rows from an earlier load
     * never stay.
     */
    ArrayList<HashMap<String, String>> rows;
    JSONArray results=null;
    TextView titleView;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    HashMap<String, String> rowData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_log);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        titleView = (TextView) findViewById(R.id.tv_detail_title);
        titleView.setText("Sheriff KRA");
        rows = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lv_sheriff_details_);
        // Each missing preference falls back to an empty string.
        sheriffNid = prefs.getString("selectedSheriffNid","");
        userId=prefs.getString("uid","");
        tokenData=prefs.getString("tokendata","");
        url = "https://wcf.service.example/Management.svc/SheriffKRA/"+sheriffNid+"/2/"+userId+"/"+tokenData;
        loadKra(url);
    }


    /**
     * Exactly one of the two Volley listeners runs for the request, and each one dismisses the
     * loading dialog first, so the non-cancelable dialog never stays on screen.
     */
    private void loadKra(String url){
        rows.clear();
        loadingDialog = new LoadingDialog(SheriffKraActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // A new request queue is made on every call instead of reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Request<JSONObject> loginReq = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                String check = String.valueOf(response);
                if (check != null && !check.equalsIgnoreCase("")) {
                    try {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // getJSONArray throws JSONException when the key is missing or is not an
                        // array; the empty catch then ends the handler with no list and no alert.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        results = jsonObject.getJSONArray("SheriffKRASearchResult");
                        if (results.length()!=0){
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject res = results.getJSONObject(i);
                                // getString throws when any of these keys is missing, which ends
                                // the loop in the catch; rows accepted before that entry stay
                                // visible because the adapter is set after each one.
                                String token_status = res.getString("TokkenStatus_");
                                // Only entries with status "1" become rows; every other entry
                                // is skipped, and if none is accepted a single "No Data Available"
                                // alert opens, whose OK leaves the screen.
                                if (token_status.equalsIgnoreCase("1")) {
                                    String nID = res.getString("kraid_");
                                    String kra_date = res.getString("kraDate_");
                                    String KraResponseEnglish = res.getString("Response_English_");
                                    String kraName=res.getString("KRA_");

                                    rowData = new HashMap<String, String>();
                                    // Values are shown with a label prefix, so a kraDate_ of "X"
                                    // is displayed as "KRA Alloted Date: X".
                                    rowData.put("kraDate_", "KRA Alloted Date: " + kra_date);
                                    rowData.put("Response_English_", "KRA: " +KraResponseEnglish );
                                    rows.add(rowData);

                                }else {
                                    continue;
                                }

                                // Rebuilt after each accepted row over the shared rows list, so
                                // after the loop the adapter shows all accepted rows.
                                adapter = new SimpleAdapter(
                                        SheriffKraActivity.this, rows, R.layout.sheriff_kra_status_list_data,
                                        new String[]{ "kraDate_","Response_English_"},
                                        new int[]{R.id.tv_kraDate, R.id.tv_kraResponse});
                                listView.invalidate();
                                listView.setAdapter(adapter);


                            }
                            // Covers a non-empty array in which no entry had status "1".
                            if (rows.isEmpty())
                                showAlert("No Data Available");
                        }else{
                            showAlert("No Data Available");
                        }

                    } catch (JSONException e) {

                    }

                }else{
                    showAlert("No Data Available");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Network, timeout and HTTP failures only show an alert here; the screen stays
                // open and no retry is made from it.
                AppUtils.showAlert("Something went wrong\nPlease Try Again",SheriffKraActivity.this);


            }
        }){
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        loginReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loginReq);
    }


    /**
     * The dialog cannot be cancelled, so its OK button is the only way to close it, and OK always
     * leaves through navigateBack; any exception while building or showing it is ignored.
     */
    public void showAlert(String message){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(SheriffKraActivity.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    navigateBack();


                }
            });
            builder.create().show();
        }catch (Exception e){}
    }
    /**
     * super is not called, so leaving this screen always goes to the status list screen and not to
     * whatever screen is below it on the back stack.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }
    private void navigateBack(){
        try {
            prefs = AppUtils.getAppPreferences(getApplicationContext());

            Intent intent = new Intent(this,SheriffStatusListActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);

        }catch (Exception e){}

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Back returns at once; home and logout start their screen and then pass this one to
     * AppUtils.closeActivity; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }
}
