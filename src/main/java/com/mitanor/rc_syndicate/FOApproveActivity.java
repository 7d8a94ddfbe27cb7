/*
 * Shows a list of pending approval requests fetched from a web service. When a row is tapped, it
 * fetches that request's details, saves them to shared preferences and opens FOApproveReject.
 * onCreate checks the network and the stored token, builds the pending URL and calls
 * loadPendingApprovals, whose response fills listItems and three parallel arrays before
 * populateList binds the list. A row tap stores the request id and a type flag, builds detailsUrl
 * and calls loadApproveDetails, which writes FOA-prefixed keys and hands over to
 * openApproveReject. Both loads share one lazily created Volley queue, the loadingDialog field and
 * the tokenStatus field, whose last written value picks the next screen.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FOApproveActivity extends AppCompatActivity {

    ListView listView;
    SharedPreferences prefs;
    ArrayList<HashMap<String, String>> listItems;
    /**
     * Overwritten in onCreate with the full pending URL (uid, uid, token) before
     * loadPendingApprovals reads it.
     */
    String pendingUrl = "https://api.backend.example/API2/";
    /**
     * Overwritten by the row click handler with the tapped user's details URL before
     * loadApproveDetails reads it.
     */
    String detailsUrl = "https://api.backend.example/API2/";
    JSONArray resultArray = null;
    /**
     * Holds the uid of the last row kept by the pending load and stays null if none was kept;
     * populateList compares it with "nodata".
     */
    String currentUserId;
    /**
     * tokenStatus is set from TokenStatus_ for every parsed entry, so after a loop it holds the
     * last entry's value, not necessarily a kept row's; it starts as "", which populateList and
     * openApproveReject treat as no data.
     */
    String tokenData="", userId="", tokenStatus="";
    /**
     * Set by the row click handler; selectedUserId also goes into detailsUrl and is saved as
     * FOAuid.
     */
    String selectedUserId ="",selectedReqId ="";
    /**
     * These arrays line up with the rows shown in the list. Rows whose TokenStatus_ is not "1"
     * are skipped, so the trailing slots stay null.
     */
    String[] userIds,userTypes,reqIds;
    /**
     * Shown only when the pending load yields no rows or cannot be parsed.
     */
    TextView errorText;

    /**
     * Replaced by each load; callbacks dismiss whichever dialog the field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        try {
            Intent openLoginScreen=new Intent(this,HomeRCSyndicateActivity.class);
            startActivity(openLoginScreen);
            closeScreen();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foapproveactivity);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listItems = new ArrayList<HashMap<String, String>>();

        errorText =  findViewById(R.id.txterrrorprogram);
        errorText.setVisibility(View.GONE);



        prefs= AppUtils.getAppPreferences(getApplicationContext());

        listView = (ListView)findViewById(R.id.listfranchisee);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View arg1, int position, long id) {

                // SimpleAdapter returns the position as the item id, so id indexes the parallel
                // arrays directly; tapping the third row gives id 2 and reads userIds[2].
                id = av.getItemIdAtPosition(position);
                String selectedId = Long.toString(id);

                selectedUserId=userIds[(int) id];

                selectedReqId=reqIds[(int) id];

                SharedPreferences preferences=AppUtils.getAppPreferences(getApplicationContext());

                NetworkChecker networkChecker=new NetworkChecker();
                boolean network= networkChecker.isConnected(FOApproveActivity.this);
                if(network)
                {
                    // Only the type "Concern Syndicate" (in any letter case) stores showcheck
                    // "true"; every other type stores "false". The request id is stored in both
                    // branches.
                    if(userTypes[(int) id].equalsIgnoreCase("Concern Syndicate")){
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("showcheck","true");
                        edit.putString("foreqid",selectedReqId);
                        // commit writes synchronously, so these values are stored before the
                        // details request starts.
                        edit.commit();
                    }
                    else{
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("showcheck","false");
                        edit.putString("foreqid",selectedReqId);
                        edit.commit();

                    }

                    // Token and uid are reread on each tap, so a token cleared since the list
                    // loaded sends the user to SplashActivity instead of making the request.
                    prefs= AppUtils.getAppPreferences(getApplicationContext());
                    tokenData=prefs.getString("tokendata","");
                    userId=prefs.getString("uid","");
                    if(tokenData.equals("") || tokenData==null){
                        Intent openHomeIndent=new Intent(FOApproveActivity.this,SplashActivity.class);
                        startActivity(openHomeIndent);
                        closeScreen();
                        return;
                    }
                    // The path holds the tapped row's uid, then the logged-in uid, then the token.
                    detailsUrl="https://wcf.backend.example/rcsyndicate.svc/Load_approve_alldetails/"
                            +selectedUserId+"/"+userId+"/"+tokenData;

                    loadApproveDetails();
                }
                else
                {
                    Toast.makeText(FOApproveActivity.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
                }




            }
        });
        // Without a network the list is never requested: the user gets a toast, NewLookMenu opens
        // and this activity finishes.
        NetworkChecker networkChecker=new NetworkChecker();
        boolean network= networkChecker.isConnected(FOApproveActivity.this);
        if(network)
        {
            prefs=AppUtils.getAppPreferences(getApplicationContext());
            String loginuid = prefs.getString("uid","");
            String loginuserid;
            // A null or empty stored uid becomes ""; any other value is used unchanged.
            if(loginuid==null || loginuid.equals("")){
                loginuserid="";
            }else{
                loginuserid= loginuid;
            }
            prefs=AppUtils.getAppPreferences(getApplicationContext());
            tokenData=prefs.getString("tokendata","");
            userId=prefs.getString("uid","");
            // An empty token means there is no session, so SplashActivity opens and onCreate
            // returns before any request.
            if(tokenData.equals("") || tokenData==null){
                Intent openHomeIndent=new Intent(FOApproveActivity.this,SplashActivity.class);
                startActivity(openHomeIndent);
                closeScreen();
                return;
            }

            // loginuserid and userId both come from "uid", so the same uid appears twice in the
            // path, followed by the token.
            pendingUrl="https://wcf.backend.example/rcsyndicate.svc/Load_approve_allpending/"+loginuserid+"/"+userId+"/"+tokenData;
            loadPendingApprovals();

        }
        else
        {
            Intent open=new Intent(FOApproveActivity.this,NewLookMenu.class);
            Toast.makeText(FOApproveActivity.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
            startActivityForResult(open, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            closeScreen();
        }


    }

    private void closeScreen() {
        finish();
    }

    /**
     * Creates the queue from the application context on the first call; later calls reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Only a queue that was actually created is stopped, which halts its dispatchers once the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void loadPendingApprovals(){

        // A new non-cancelable dialog with a transparent background stays up until the response or
        // error callback dismisses it.
        loadingDialog  = new LoadingDialog(FOApproveActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                pendingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is dismissed first so it closes whatever the parse outcome.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A null response becomes the text "null", which does not parse as an object and
                // lands in the catch.
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // A missing key or bad JSON lands in the catch below, which shows the
                        // no-data message.
                        resultArray = jsonObj.getJSONArray("Load_approve_allpendingResult");
                        userIds=new String[resultArray.length()];
                        userTypes=new String[resultArray.length()];
                        reqIds=new String[resultArray.length()];

                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject c = resultArray.getJSONObject(i);

                            // This runs for every entry, so the last entry decides populateList's
                            // branch: statuses "1","1","0" add two rows but leave tokenStatus "0",
                            // and populateList then opens SplashActivity.
                            tokenStatus=c.getString("TokenStatus_");
                            if(tokenStatus.equals("1")) {
                                currentUserId = c.getString("uid_");
                                String reqid_ = c.getString("reqid_");
                                String usertype_ = c.getString("usertype_");

                                // The next row index is the current list size, which keeps array
                                // slots and list rows aligned as long as listItems starts empty,
                                // as it does from onCreate.
                                int pos = listItems.size();
                                userIds[pos]=currentUserId;
                                userTypes[pos]=usertype_;
                                reqIds[pos]=reqid_;

                                HashMap<String, String> map = new HashMap<String, String>();
                                //Add child items
                                map.put("uid_", "User Id: " + currentUserId);
                                map.put("reqid_", "Req Id: " + reqid_);
                                map.put("usertype_", "User Type: " + usertype_);
                                listItems.add(map);
                            }

                        }
                        populateList();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows added before the failure are not bound, because populateList is
                        // skipped.
                        Toast.makeText(FOApproveActivity.this,"No Data Available",Toast.LENGTH_LONG).show();
                        errorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // Network and server errors go to AppUtils.openErrorPage, and the list
                        // stays empty.
                        AppUtils.openErrorPage(error,FOApproveActivity.this);
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // The first try has a 60-second timeout, plus Volley's default of one retry with
        // multiplier 1, so the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Dismisses the dialog if it is still showing, then branches on the last parsed entry's
     * status: "1" binds the rows, "" shows an alert, and any other value opens SplashActivity and
     * finishes.
     */
    private void populateList(){

        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    if(tokenStatus.equals("1")){
        // Maps reqid_ to R.id.fdate and usertype_ to R.id.franchname, so a row shows text such as
        // "Req Id: 42".
        ListAdapter adapter = new SimpleAdapter(FOApproveActivity.this, listItems,
                R.layout.frachisee_foaactivity, new String[]{"reqid_", "usertype_"}, new int[]{
                R.id.fdate, R.id.franchname});

        // A list whose last kept uid is "nodata" counts as empty and shows the message instead of
        // the rows.
        if(adapter.getCount() == 0 || currentUserId.equals("nodata")){
            Toast.makeText(this,"No Data Available",Toast.LENGTH_LONG).show();
            errorText.setVisibility(View.VISIBLE);
        }else {
            listView.setAdapter(adapter);
        }
    }else if(tokenStatus.equals("")){
        AppUtils.showAlert("No Data Available", this);
    }else {
        Intent openHomeIndent=new Intent(FOApproveActivity.this,SplashActivity.class);
        startActivity(openHomeIndent);
        closeScreen();

    }


    }
    /**
     * Uses the same dialog, queue and retry setup as the pending load, but against detailsUrl;
     * entries with status "1" are written to preferences, and openApproveReject picks the next
     * screen.
     */
    public void loadApproveDetails(){
        loadingDialog  = new LoadingDialog(FOApproveActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog .getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();


        StringRequest strReq = new StringRequest(Request.Method.GET,
                detailsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        resultArray = jsonObj.getJSONArray("Load_approve_alldetailsResult");

                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject c = resultArray.getJSONObject(i);
                            tokenStatus=c.getString("TokenStatus_");
                            // When several entries have status "1", each overwrites the same keys,
                            // so the last one's values remain.
                            if(tokenStatus.equals("1")) {
                                prefs= AppUtils.getAppPreferences(getApplicationContext());
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putString("FOAappno", c.getString("appno_"));
                                edit.putString("FOAreqname", c.getString("reqname_"));
                                edit.putString("FOAreqmobile", c.getString("reqmobile_"));
                                edit.putString("FOAreqloc", c.getString("reqloc_"));
                                edit.putString("FOAmotherfr", c.getString("motherfr_"));
                                edit.putString("FOApartnernm", c.getString("partnernm_"));
                                edit.putString("FOAspartnermob", c.getString("partnermob_"));
                                // FOAuid comes from the tapped row, not from the response.
                                edit.putString("FOAuid", selectedUserId);
                                // The commit completes before openApproveReject reads FOAappno
                                // back from prefs.
                                edit.commit();

                            }

                        }
                        openApproveReject();

                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace: no message appears, the
                        // dialog is already closed and the user stays on the list.
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error,FOApproveActivity.this);
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };


        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        queue.add(strReq);

    }

    /**
     * Branches on tokenStatus, which both loads write; with an empty details array it keeps the
     * value the pending load left. "1" opens FOApproveReject only when FOAappno is non-empty, ""
     * shows an alert, and other values go to SplashActivity.
     */
    private void openApproveReject(){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        Intent open = null;
    if(tokenStatus.equals("1")){
        String appno= prefs.getString("FOAappno","");
        // An empty app number keeps the user on the list with a toast.
        if(appno==null || appno.equals("")){
            Toast.makeText(FOApproveActivity.this,"No Data Available",Toast.LENGTH_LONG).show();
        }else {
            open=new Intent(FOApproveActivity.this,FOApproveReject.class);
            startActivity(open);
            closeScreen();
        }
    }else if(tokenStatus.equals("")){
        AppUtils.showAlert("No Data Available", FOApproveActivity.this);
    }else {
        open=new Intent(FOApproveActivity.this,SplashActivity.class);
        startActivity(open);
        closeScreen();
    }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates homemenu; each of the three handled items starts its target activity and
        // finishes this one.
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent open;
        switch (item.getItemId()) {
            case R.id.action_back:
                open=new Intent(FOApproveActivity.this,HomeRCSyndicateActivity.class);
                startActivity(open);
                closeScreen();
                return true;
            case R.id.menuHome:
                open=new Intent(FOApproveActivity.this,NewLookMenu.class);
                startActivity(open);
                closeScreen();
                return true;

            case R.id.menuLogout:
                open=new Intent(FOApproveActivity.this,LogoutActivity.class);
                startActivity(open);
                closeScreen();
                return true;
            default:
                // Any other item gets the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
