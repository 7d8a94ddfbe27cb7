/*
 * Shows the details of one complaint action picked on the list screen. onCreate reads the action
 * ID that ComplaintAction_SelData stored under TAG_complaintActionID, along with the session token
 * and uid. If no token is stored, it sends the user to SplashActivity. With a connection,
 * loadDetails fetches the action by GET and fills againstRows and the almirah, page and file
 * fields from the JSON reply. showDetails then binds them to the screen, or shows an alert or
 * returns to the splash screen depending on TokenStatus. Next moves on to ComplaintAction_Submit,
 * while back and the menu's back item return to the list screen.
 */
package com.mitanor.VC.vc_Complaint_Head;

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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

/**
 * Each screen change here starts the next activity and then calls AppUtils.closeActivity on this
 * one.
 */
public class ComplaintAction_Details extends AppCompatActivity {
    com.mitanor.galway_app_essential.LoadingDialog progressDialog;
    /**
     * One map per accepted JSON element, keyed irno, irname, irmobile, irrank and irlevel; these
     * keys must match the from array in showDetails.
     */
    ArrayList<HashMap<String, String>> againstRows;
    HashMap<String, String> row;
    SharedPreferences prefs,SP;

    String uid = "";
    String tokendata = "";
    /**
     * Holds the TokenStatus of the last element parsed, not of every element; showDetails branches
     * on it, so an empty reply array leaves it empty and leads to the No Data Available alert.
     */
    String tokenStatus="";
    String complaintActionID = "";
    String url="";

    /**
     * Each accepted element overwrites these, so almirahno, pageno and fileno end up with the
     * values of the last element whose TokenStatus is 1.
     */
    String irno="",irname="",irmobile="",irrank="",irlevel="",almirahno="",pageno="",fileno="";

    ListView lv_complaintactiondetail;
    TextView tv_actionAlmirahNo,tv_actionPageNo,tv_actionFileNo;
    Button btn_Next;

    @Override
    public void onBackPressed() {

        // The back key goes through goBack, so the list screen is started explicitly rather than
        // left to the back stack.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_complaint_action_details);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        final ArrayList<HashMap<String, String>> complaintList = new ArrayList<HashMap<String, String>>();

        lv_complaintactiondetail=(ListView)findViewById(R.id.lv_complaintactionDetail);
        tv_actionAlmirahNo=(TextView)findViewById(R.id.tv_ActionAlmirahNo);
        tv_actionPageNo=(TextView)findViewById(R.id.tv_ActionpageNo);
        tv_actionFileNo=(TextView)findViewById(R.id.tv_ActionfileNo);

        btn_Next=(Button)findViewById(R.id.btn_Next4ComplaintActionProcess);
        btn_Next.setOnClickListener(NextBtnListner);

        // Set by the list screen's item click; an empty value would still be sent as an empty path
        // segment.
        complaintActionID= prefs.getString("TAG_complaintActionID", "");

        //Authentication
        SP = AppUtils.getAppPreferences(getApplicationContext());
        tokendata = SP.getString("tokendata", "");
        uid = SP.getString("uid", "");
        // With no stored token, the splash screen is started and return stops onCreate before the
        // URL is built or any request is sent.
        if (tokendata.equals("")||tokendata==null) {
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            AppUtils.closeActivity(this);
            return;
        }

        // The action ID, user ID and token are appended as path segments in that order, without
        // escaping, so a value containing a slash would change the path.
        url="https://wcf.service-host.example/vc.svc/Load_ComplaintActionDetails/"+complaintActionID+"/"+uid+"/"+ tokendata;

        // Must exist before loadDetails runs, because the response listener adds rows to it.
        againstRows=new ArrayList<HashMap<String,String>>();

        NetworkChecker nc = new NetworkChecker();
        boolean isConnected = nc.isConnected(getBaseContext());
        if (isConnected) {
            // When offline, no request is sent and the list and labels stay empty.
            loadDetails();
        }else {
            AppUtils.showAlert("You are not Connected with Internet",ComplaintAction_Details.this);
        }

    }

    private void  loadDetails(){
        progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(ComplaintAction_Details.this);
        // Not cancelable, so the dialog stays up until the response or error listener dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        // A new queue is made on every call; Volley delivers both listeners on the main thread, so
        // they can touch views directly.
        RequestQueue queue = Volley.newRequestQueue(ComplaintAction_Details.this);

        StringRequest req = new StringRequest(Request.Method.GET, url,  new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {

                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray complaints = jsonObj.getJSONArray("Load_ComplaintActionDetailsResult");

                        // looping through All JSON datas
                        for (int i = 0; i < complaints.length(); i++) {
                            JSONObject c = complaints.getJSONObject(i);
                            // Each element carries its own TokenStatus; only elements with 1 add a
                            // row, but this field always keeps the last element's value.
                            tokenStatus=c.getString("TokenStatus");
                            if(tokenStatus.equals("1")) {
                                // getString throws JSONException when a key is absent, which
                                // abandons the rest of the loop and skips showDetails.
                                irno = c.getString("irno");
                                irname = c.getString("irname");
                                irmobile = c.getString("irmobile");
                                irrank = c.getString("irrank");
                                irlevel = c.getString("irlevel");
                                almirahno = c.getString("almirahno");
                                fileno = c.getString("fileno");
                                pageno = c.getString("pageno");


                                // tmp hash map for a single row
                                row = new HashMap<String, String>();
                                row.put("irno", irno);
                                row.put("irname", irname);
                                row.put("irmobile", irmobile);
                                row.put("irrank", irrank);
                                row.put("irlevel",irlevel);
                                againstRows.add(row);
                            }

                        }
                        // Called once after the loop, when all rows have been gathered; it is not
                        // reached if parsing threw.
                        showDetails();

                    } catch (JSONException e) {
                        // On a parse failure, only the stack trace is printed; the dialog has
                        // already been dismissed, so the screen stays empty with no alert.
                        e.printStackTrace();

                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        },   new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Timeouts and HTTP errors are passed to AppUtils.openErrorPage instead of the
                // alert path.
                AppUtils.openErrorPage(error, ComplaintAction_Details.this);
            }                            }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // Sets a 60000 ms initial timeout with Volley's default retry count and backoff
        // multiplier, so a slow service gets a full minute before the first retry.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(req);
    }

    /**
     * Opens the submit screen without extras; TAG_complaintActionID stays in the preferences as
     * the list screen left it.
     */
    View.OnClickListener NextBtnListner=new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            Intent i = new Intent(ComplaintAction_Details.this,ComplaintAction_Submit.class);

            startActivity(i);

            // close this activity
            AppUtils.closeActivity(ComplaintAction_Details.this);




        }
    };


    private void  showDetails(){

        // The isShowing check makes this second dismiss harmless when the response listener has
        // already closed the dialog.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // Example: a reply with two elements, both TokenStatus 1, gives two list rows and labels
        // from the second element. If the last element has status 0, the else branch runs even
        // though rows were added.
        if(tokenStatus.equals("1")){
            tv_actionAlmirahNo.setText(almirahno);
            tv_actionPageNo.setText(pageno);
            tv_actionFileNo.setText(fileno);
            // The from keys and the to view IDs pair by position, so irno fills tv_AgainstId and
            // irlevel fills tv_AgainstLevel.
            SimpleAdapter adapter = new SimpleAdapter(
                    ComplaintAction_Details.this, againstRows,
                    R.layout.vc_complaint_head_complaint_against_details_list, new String[]{"irno", "irname", "irmobile","irrank",
                    "irlevel"}, new int[]{R.id.tv_AgainstId,
                    R.id.tv_AgainstName,R.id.tv_AgainstMb,R.id.tv_AgainstRank,R.id.tv_AgainstLevel});
            lv_complaintactiondetail.setAdapter(adapter);

        }
        else {
            // An empty status means no element was parsed, as with an empty array; any other
            // status that is not 1 leads back to the splash screen.
            if(tokenStatus.equals("")){
                // Create AlertDialog and show error message
                AppUtils.showAlert("No Data Available", ComplaintAction_Details.this);
            }else {
                Intent i = new Intent(ComplaintAction_Details.this, SplashActivity.class);
                startActivity(i);

                // close this activity
                AppUtils.closeActivity(this);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu,menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent homeIntent = null;

        // Home and logout start their target and then close this screen; back reuses goBack.
        switch (item.getItemId()) {
            case R.id.menuHome:
                homeIntent = new Intent(getApplicationContext(),
                        NewLookMenu.class);
                startActivity(homeIntent);
                AppUtils.closeActivity(this);


                return true;
            case R.id.menuLogout:
                homeIntent= new Intent(getApplicationContext(),
                        LogoutActivity.class);
                startActivity(homeIntent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.action_back:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Always returns to ComplaintAction_SelData, which builds and loads its list again in
     * onCreate. Any exception while starting it is swallowed, which leaves this screen open.
     */
    private void goBack() {
        try {

            Intent intentBack;


            intentBack = new Intent(getApplicationContext(), ComplaintAction_SelData.class);


            startActivity(intentBack);

            // Closing this activity
            AppUtils.closeActivity(this);
        }
        catch(Exception ex)
        {
        }
    }

}
