/*
 * Shows one assigned complaint. On start it reads the assignment id, user id and token from app
 * preferences, fetches the complaint's details from a web service and fills the text views. Only
 * after that does it fetch the people the complaint is against into the list. The two GET requests
 * run one after the other: showDetails starts the second only when the first reply ends with
 * TokenStatus "1". Both share one lazily built Volley queue, the loading-dialog field and the
 * tokenStatus field. A missing token, or any TokenStatus other than "1" or empty, sends the user
 * to SplashActivity.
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
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAssign_Details extends AppCompatActivity {
    /**
     * Rows for the list adapter, one map per person with keys irno, irname, irmobile, irrank and
     * irlevel; created in onCreate and only ever appended to.
     */
    ArrayList<HashMap<String,String>> againstList;
    /**
     * Gets the cid of every details row whose TokenStatus is "1", in reply order.
     */
    ArrayList<String> complaintIds;
    HashMap<String,String>againstEntry;
    ListView listView;
    /**
     * Filled from the replies. The ir* fields keep the last qualifying details row, so with two
     * such rows the second row's values are shown. tokenStatus is shared by both replies and
     * starts empty, which the show methods treat as no data.
     */
    String irNo,irName,irMobile,irJoinDate,irRank,irZone,almirahNo,fileNo,pageNo,complaintId,againstIrNo,againstIrName,againstIrMobile,againstIrRank,againstIrLevel,detailsUrl="",againstUrl="",token="",tokenStatus="",userId="";
    TextView nameView, idNoView, rankView, zoneView, mobileView, joinDateView, almirahView, pageView,fileView;
    Button nextButton;
    LoadingDialog loadingDialog;
    SharedPreferences loginPrefs,assignPrefs;
    String assignId;
    RequestQueue requestQueue;
    /**
     * Moves forward to ComplaintAssign_Submit and closes this screen through AppUtils.
     */
    View.OnClickListener nextClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(ComplaintAssign_Details.this,ComplaintAssign_Submit.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintAssign_Details.this);
        }
    };;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_complaint_assign_details);
        // Keeps the soft keyboard hidden whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        assignPrefs = AppUtils.getAppPreferences(getApplicationContext());
        complaintIds=new ArrayList<>();
        listView=(ListView)findViewById(R.id.lv_complaintassignDetail);
        nameView = (TextView) findViewById(R.id.tv_cName);
        idNoView = (TextView) findViewById(R.id.tv_cid_no);
        rankView = (TextView) findViewById(R.id.tv_cRank);
        zoneView = (TextView) findViewById(R.id.tv_cZone);
        mobileView = (TextView) findViewById(R.id.tv_cMb_no);
        joinDateView = (TextView) findViewById(R.id.tv_cJoiningDate);
        almirahView = (TextView) findViewById(R.id.tv_AlmirahNo);
        pageView = (TextView) findViewById(R.id.tv_pageNo);
        fileView = (TextView) findViewById(R.id.tv_fileNo);
        nextButton=(Button)findViewById(R.id.btn_Next4ComplaintProcess);
        nextButton.setOnClickListener(nextClickListener);


        // Without a saved assignment id the default empty string goes into both URL paths
        // unchanged.
        assignId=assignPrefs.getString("TAG_complaintAssignID","");
        loginPrefs = AppUtils.getAppPreferences(getApplicationContext());
        token = loginPrefs.getString("tokendata", "");
        userId = loginPrefs.getString("uid", "");
        // With no token no request can be built, so the user goes to SplashActivity and onCreate
        // returns before any URL or list is set up.
        if (token.equals("") || token == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintAssign_Details.this);
            return;
        }
        // Path segments are joined as assignment id, user id, token; none of them is URL-encoded
        // here.
        detailsUrl="https://wcf.service.example/vc.svc/Load_ComplainDetails/"+assignId+"/"+userId+"/"+token;
        againstList=new ArrayList<>();
        NetworkChecker networkChecker=new NetworkChecker();
        // When offline only an alert is shown and nothing is fetched, so the text views and the
        // list stay empty.
        if(!networkChecker.isConnected(getBaseContext()))
        AppUtils.showAlert("You are not Connected with Internet",ComplaintAssign_Details.this);
        else
        loadComplaintDetails();
        // Set after the details request is queued. Volley delivers the reply later on the main
        // thread, after onCreate returns, so this URL is ready by the time showDetails calls
        // loadAgainstDetails.
        againstUrl="https://wcf.service.example/vc.svc/Load_assign_ComplainAgainstDetails/"+assignId+"/"+userId+"/"+token;

    }

    /**
     * Opens ComplaintAssign_SelData and closes this screen; any exception while doing so is
     * swallowed.
     */
    private void openSelectData() {
        try {
                Intent intent=new Intent(ComplaintAssign_Details.this,ComplaintAssign_SelData.class);
                startActivity(intent);
                AppUtils.closeActivity(ComplaintAssign_Details.this);
        }catch (Exception e){}


    }

    //******************************Loading List View for Complaint ID***********************************
    private void loadAgainstDetails() {
        // A new dialog replaces the field on each load. It is not cancelable, so the user waits
        // until the reply or error handler dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue MyRequestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, againstUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response){
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonResponce = String.valueOf(response);
                        if (jsonResponce != null) {
                            try {
                                final JSONObject jsonObject = new JSONObject(jsonResponce);
                                // A reply without this key throws JSONException and ends in the
                                // catch below.
                                final JSONArray rows = jsonObject.getJSONArray("Load_assign_ComplainAgainstDetailsResult");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject c = rows.getJSONObject(i);
                                    // Every row overwrites tokenStatus, so the last row decides
                                    // what showAgainstList does. With zero rows the "1" left by
                                    // the details reply stays, giving an empty adapter and the No
                                    // Data Available dialog.
                                    tokenStatus = c.getString("TokenStatus");
                                    if (tokenStatus.equals("1")) {
                                        againstIrNo = c.getString("irno");
                                        againstIrName = c.getString("irname");
                                        againstIrMobile = c.getString("irmobile");
                                        againstIrRank = c.getString("irrank");
                                        againstIrLevel = c.getString("irlevel");
                                        // Only the name has its encoded spaces restored: "A%20B"
                                        // becomes "A B". The pattern has no regex metacharacters,
                                        // so it matches literally.
                                        againstIrName = againstIrName.replaceAll("%20", " ");
                                        // A fresh map per row, because the list holds references
                                        // and reusing one map would make every row show the last
                                        // person.
                                        againstEntry = new HashMap<>();
                                        againstEntry.put("irno", againstIrNo);
                                        againstEntry.put("irname", againstIrName);
                                        againstEntry.put("irmobile", againstIrMobile);
                                        againstEntry.put("irrank", againstIrRank);
                                        againstEntry.put("irlevel", againstIrLevel);
                                        againstList.add(againstEntry);

                                    }
                                }
                                // Not reached if parsing throws. The dialog is already dismissed,
                                // the list stays unset and the catch shows "No Data Available".
                                showAgainstList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("No Data Available",ComplaintAssign_Details.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Timeouts and HTTP errors that remain after the retry below go to
                // AppUtils.openErrorPage rather than to an alert.
                AppUtils.openErrorPage(error, ComplaintAssign_Details.this);
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }};
        // Sets a 60000 ms timeout with Volley's default of one retry and a backoff multiplier of
        // 1. The retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so an unresponsive server
        // can keep the dialog up for about three minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(stringRequest);

    }

    /**
     * Branches on tokenStatus: "1" binds the list or reports no data, an empty value reports no
     * data, and any other value sends the user to SplashActivity.
     */
    private void showAgainstList() {
        // The reply handler has already dismissed the dialog; the isShowing check makes this
        // second dismiss do nothing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")){
            // Keys map to view ids by position in each row of the list layout, from irno to
            // tv_AgainstId through irlevel to tv_AgainstLevel.
            ListAdapter adapter = new SimpleAdapter(
                    ComplaintAssign_Details.this, againstList,
                    R.layout.vc_complaint_head_complaint_against_details_list, new String[] {
                    "irno","irname", "irmobile", "irrank", "irlevel"}, new int[] {
                    R.id.tv_AgainstId, R.id.tv_AgainstName, R.id.tv_AgainstMb,
                    R.id.tv_AgainstRank, R.id.tv_AgainstLevel});
            // An empty list is not bound; a non-cancelable alert reports no data instead, and any
            // failure to show it is swallowed.
            if (!adapter.isEmpty()) {
                listView.setAdapter(adapter);
            }
            else {
                try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAssign_Details.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("No Data Available");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int i) {
                        builder.create().dismiss();
                    }
                });
                    builder.create().show();
                }catch (Exception e){}
            }
        }
        else if (tokenStatus.equals("")){
            // This request starts with tokenStatus already "1", so this branch is reached only
            // when the last row carries an empty TokenStatus.
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAssign_Details.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("No Data Available");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int i) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
            }catch (Exception e){}

        }
        else {
            // Ends this screen in favour of SplashActivity, as onCreate does for a missing token.
            Intent intent = new Intent(ComplaintAssign_Details.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintAssign_Details.this);
        }
    }
    //******************************Loading List View for Complaint ID***********************************
//******************************Fetching Complaint ID Details*****************************************
    private void loadComplaintDetails() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // A fully transparent background, so only the dialog's content is drawn.
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // One Volley queue is shared by both requests and stopped in onDestroy.
        RequestQueue MyRequestQueue = getRequestQueue();
        // The first of the two chained requests; its success handler leads through showDetails to
        // the against request.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, detailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response){
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonResponce = String.valueOf(response);
                        if (jsonResponce != null) {
                            try {
                                final JSONObject jsonObject = new JSONObject(jsonResponce);
                                final JSONArray rows = jsonObject.getJSONArray("Load_ComplainDetailsResult");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject c = rows.getJSONObject(i);
                                // With zero rows tokenStatus keeps its initial empty value, and
                                // showDetails shows No Data Available; otherwise the last row's
                                // status decides.
                                tokenStatus = c.getString("TokenStatus");
                                    if (tokenStatus.equals("1")) {
                                        complaintId = c.getString("cid");
                                        irNo = c.getString("irno");
                                        irName = c.getString("irname");
                                        irMobile = c.getString("irmobile");
                                        irJoinDate = c.getString("irjoindt");
                                        irRank = c.getString("irrank");
                                        irZone = c.getString("irzone");
                                        almirahNo = c.getString("almirahno");
                                        fileNo = c.getString("fileno");
                                        pageNo = c.getString("pageno");
                                        // Every qualifying row adds its cid here, even though only
                                        // the last row's fields reach the views.
                                        complaintIds.add(complaintId);
                                    }
                                }
                                // Runs only when parsing succeeds. A JSONException skips it,
                                // leaving the views blank and the against list unfetched.
                                showDetails();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("No Data Available",ComplaintAssign_Details.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any failure of the details request also means the against request is never
                // started.
                AppUtils.openErrorPage(error, ComplaintAssign_Details.this);
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }};
        // Same 60-second timeout and single retry as the against request, so the worst case for
        // both requests together is about six minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(stringRequest);

    }

    /**
     * Fills the text views from the last qualifying row and then chains the second request, so the
     * list is fetched only after the details arrive with status "1".
     */
    private void showDetails() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")){
            nameView.setText(irName);
            idNoView.setText(irNo);
            mobileView.setText(irMobile);
            zoneView.setText(irZone);
            rankView.setText(irRank);
            joinDateView.setText(irJoinDate);
            almirahView.setText(almirahNo);
            pageView.setText(pageNo);
            fileView.setText(fileNo);
            // Connectivity is checked again before the second request; when offline the details
            // stay shown and the list stays empty.
            NetworkChecker network=new NetworkChecker();
            if (!network.isConnected(getBaseContext())) {
                AppUtils.showAlert("You are not Connected with Internet",ComplaintAssign_Details.this);
            }else {
                loadAgainstDetails();
            }
        }else if (tokenStatus.equals("")){
            // Reached when no details row came back or the last row had an empty TokenStatus; the
            // against list is not requested.
            AppUtils.showAlert("No Data Available",ComplaintAssign_Details.this);
        }else {
            // Any status other than "1" or empty closes this screen and opens SplashActivity.
            Intent intent = new Intent(ComplaintAssign_Details.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintAssign_Details.this);
        }
    }
//******************************Fetching Complaint ID Details*****************************************

    private RequestQueue getRequestQueue() {
        // Built from the application context, so the queue holds no reference to this activity;
        // later calls return the same instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The queue is still null when no request was made, such as when the device was offline at
        // start or there was no token; stopping ends its dispatcher threads along with the screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back opens the selection screen exactly as the toolbar back item
        // does, instead of simply finishing.
        openSelectData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the homemenu items whose selections onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Same path as the hardware back button.
            case R.id.action_back:
                openSelectData();
                return true;
            case R.id.menuHome: {
                // Goes to NewLookMenu and closes this screen; any request still pending is dropped
                // when onDestroy stops the queue.
                startActivity(new Intent(ComplaintAssign_Details.this, NewLookMenu.class));
                AppUtils.closeActivity(ComplaintAssign_Details.this);
                return true;
            }
            case R.id.menuLogout: {
                // Opens LogoutActivity and closes this screen.
                startActivity(new Intent(ComplaintAssign_Details.this, LogoutActivity.class));
                AppUtils.closeActivity(ComplaintAssign_Details.this);
                return true;
            }


            default:
                // Items not listed here, such as the home-as-up button, fall through to the
                // superclass.
                return super.onOptionsItemSelected(item);
        }
    }

}
