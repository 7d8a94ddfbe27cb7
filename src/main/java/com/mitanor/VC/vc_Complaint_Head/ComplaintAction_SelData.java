/*
 * Lists the complaint actions available to the signed-in member and hands the chosen one to
 * ComplaintAction_Details. onCreate reads nid, zone, the member keys, the session token and uid
 * from the app preferences. With a connection, loadComplaints fetches the list by GET. Each
 * accepted JSON element adds a row to rows and its cid to complaintID at the same index, so the
 * item click can look up the ID by position and store it under TAG_complaintActionID before
 * opening the details screen. showComplaints binds the rows or shows an alert, and goBack chooses
 * the home screen to return to from st_coming_from.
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAction_SelData extends AppCompatActivity {
    com.mitanor.galway_app_essential.LoadingDialog progressDialog;
    /**
     * Row maps keyed cid, cno, cdate, irno, irname and irmobile; cid is stored in the map but is
     * not among the keys the adapter displays.
     */
    ArrayList<HashMap<String, String>> rows;
    HashMap<String, String> row;

    SharedPreferences prefs,SP;
    /**
     * Kept parallel to rows: both grow together, and only for elements with TokenStatus 1, so list
     * position i maps to complaintID.get(i).
     */
    ArrayList<String>complaintID;

    String uid = "";
    String tokendata = "";
    /**
     * TokenStatus of the last element parsed; the parse catch resets it to empty so that
     * showComplaints takes its empty-status branch.
     */
    String tokenStatus="";
    String url="";

    String cno="",cid="",cdate="",irno="",irname="",irmobile="";
    String nid="",zone="",stskey="";

    ListView dataList;
    /**
     * Read from st_coming_from; only goBack uses it, to pick the screen to return to.
     */
    String coming_from = "";

    @Override
    public void onBackPressed() {

        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_complaint_action_seldata);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs= AppUtils.getAppPreferences(getApplicationContext());

        complaintID=new ArrayList<String>();

        coming_from = prefs.getString("st_coming_from","");

        dataList = (ListView) findViewById(R.id.lv_complaintactiondata);


        nid = prefs.getString("nid","");
        zone = prefs.getString("zone","");
        // Joins memid and submemid with no separator, so memid 12 and submemid 3 give 123.
        stskey = prefs.getString("memid","") + prefs.getString("submemid","");


         //Authentication
                SP = AppUtils.getAppPreferences(getApplicationContext());
                tokendata = SP.getString("tokendata", "");
                uid = SP.getString("uid", "");
                // With no stored token, the splash screen is started and return ends onCreate, so
                // the request and the click listener below are never set up.
                if (tokendata.equals("")||tokendata==null) {
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                    AppUtils.closeActivity(this);
                    return;
                }

                // Segments go nid, zone, stskey, uid and then the token, without escaping; an
                // empty preference value yields an empty segment.
                url="https://wcf.service-host.example/vc.svc/Load_VCComplaintActionList/"+nid+"/"+zone+"/"+stskey+"/"+uid+"/"+ tokendata;
                // Created before the request so that the response listener has a list to add to.
                rows=new ArrayList<HashMap<String,String>>();

                NetworkChecker nc = new NetworkChecker();
                boolean isConnected = nc.isConnected(getBaseContext());
                if (isConnected) {
                    loadComplaints();
                }else {
                    AppUtils.showAlert("You are not Connected with Internet",ComplaintAction_SelData.this);
                }


        // Registered even when offline; until an adapter is bound there are no items to click.
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleAdapter adapter = (SimpleAdapter)parent.getAdapter();
                // The position indexes complaintID, which relies on that list matching the order
                // of rows.
                String complaintActionId= complaintID.get(position);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("TAG_complaintActionID",complaintActionId);
                // commit writes synchronously, so the ID is saved before the details screen starts
                // and reads it in its onCreate.
                editor.commit();

                Intent i = new Intent(ComplaintAction_SelData.this,ComplaintAction_Details.class);
                startActivity(i);
                // close this activity
                AppUtils.closeActivity(ComplaintAction_SelData.this);

            }
        });

    }


    private void  loadComplaints(){
        progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(ComplaintAction_SelData.this);
        // Not cancelable, so the dialog stays up until one of the listeners dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        // A new queue per call; both listeners run on the main thread, so they can update the list
        // view directly.
        RequestQueue queue = Volley.newRequestQueue(ComplaintAction_SelData.this);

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
                        JSONArray complaints = jsonObj.getJSONArray("Load_VCComplaintActionListResult");

                        // looping through All JSON datas
                        for (int i = 0; i < complaints.length(); i++) {
                            JSONObject c = complaints.getJSONObject(i);
                            // Every element must carry TokenStatus, or getString throws and the
                            // catch below runs.
                            tokenStatus=c.getString("TokenStatus");

                            if(tokenStatus.equals("1")) {
                                cid = c.getString("cid");
                                cno = c.getString("cno");
                                cdate = c.getString("cdate");
                                irno = c.getString("irno");
                                irname = c.getString("irname");
                                irmobile = c.getString("irmobile");

                                // Added in the same step as rows.add below, which keeps the two
                                // lists aligned by index.
                                complaintID.add(cid);

                                // tmp hash map for a single complaint
                                row = new HashMap<String, String>();
                                row.put("cid", cid);
                                row.put("cno", cno);
                                row.put("cdate", cdate);
                                row.put("irno", irno);
                                row.put("irname", irname);
                                row.put("irmobile", irmobile);
                                rows.add(row);
                            }

                        }
                        // Not reached when any element lacks a requested key. getString throws,
                        // and the catch shows the "No Data Available" alert instead.
                        showComplaints();

                    } catch (JSONException e) {
                        // Rows added before the failing element stay in rows but are not shown,
                        // because the empty status skips binding.
                        e.printStackTrace();
                        tokenStatus="";
                        showComplaints();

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
                AppUtils.openErrorPage(error, ComplaintAction_SelData.this);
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
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(req);
    }

    private void  showComplaints(){

        // The isShowing check makes this repeat dismiss harmless when the response listener has
        // already closed the dialog.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // Example: elements with statuses 1, 0, 1 give two rows and bind them. Statuses 1, 0 leave
        // tokenStatus at 0, so the user goes to the splash screen and the one row is dropped.
        if(tokenStatus.equals("1")){

            ListAdapter adapter = new SimpleAdapter(
                    ComplaintAction_SelData.this, rows,
                    R.layout.vc_complaint_head_complaint_assign_seldata_list, new String[]{"cdate", "irname", "irmobile","irno","cno"}, new int[]{R.id.tv_complaint_date,
                    R.id.tv_complainer_name,R.id.tv_complainer_mobile,R.id.tv_complainerID,R.id.tv_complaint_no});
            if (adapter.getCount() != 0) {
                dataList.setAdapter(adapter);
            }
            else {
                try {
                    // A non-cancelable alert whose OK button returns to the calling screen through
                    // goBack.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAction_SelData.this);

                    builder.setTitle("Alert");

                    //Setting message manually and performing action on button click
                    builder.setCancelable(false);
                    builder.setMessage("No Data Available");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            builder.create().dismiss();
                            goBack();

                        }

                    });



                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception ex) {

                }
            }

        }
        else {
            // An empty status comes from an empty array or from the parse catch; any other value
            // that is not 1 sends the user to the splash screen.
            if(tokenStatus.equals("")){
                // Create AlertDialog and show error message
                try {
                    // Same alert as the empty-list case: it cannot be dismissed by tapping outside
                    // it, and OK leads to goBack.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintAction_SelData.this);

                    builder.setTitle("Alert");

                    //Setting message manually and performing action on button click
                    builder.setCancelable(false);
                    builder.setMessage("No Data Available");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            builder.create().dismiss();
                            goBack();

                        }

                    });



                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception ex) {

                }
            }
            else {
                // Starts the splash screen and closes this one, so the user does not land back on
                // this list.
                Intent i = new Intent(ComplaintAction_SelData.this, SplashActivity.class);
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

    private void goBack() {
        try {

            Intent intentBack;

            // Matching ignores case, so vcadminhead also goes to HomeAdminHead. An unknown or
            // empty value returns without navigating, so back does nothing and the screen stays
            // open.
            if(coming_from.equalsIgnoreCase("VcAdminHead")) {
                intentBack = new Intent(getApplicationContext(), HomeAdminHead.class);
            }
            else if(coming_from.equalsIgnoreCase("VcComplaintHead")) {
                intentBack = new Intent(getApplicationContext(), HomeComplaintHead.class);
            }
            else if(coming_from.equalsIgnoreCase("VcEventHead")) {
                intentBack = new Intent(getApplicationContext(), VCResponsibility.class);
            }
            else if(coming_from.equalsIgnoreCase("VcSalesAgriHead")) {
                intentBack = new Intent(getApplicationContext(), HomeSalesAgriHead.class);
            }
            else if(coming_from.equalsIgnoreCase("VcTrainingHead")) {
                intentBack = new Intent(getApplicationContext(), HomeTrainingHead.class);
            }
            else if(coming_from.equalsIgnoreCase("VcVerificationHead")) {
                intentBack = new Intent(getApplicationContext(), HomeVerificationHead.class);
            }
            else if(coming_from.equalsIgnoreCase("sheriff_now")){
                intentBack = new Intent(getApplicationContext(),SheriffResponsibilities.class);
            }
            else {
                return;
            }

            // Reached only when one of the branches above set intentBack; any exception while
            // starting the activity is swallowed, which leaves this screen open.
            startActivity(intentBack);

            // Closing this activity
            AppUtils.closeActivity(this);
        }
        catch(Exception ex)
        {
        }
    }
}
