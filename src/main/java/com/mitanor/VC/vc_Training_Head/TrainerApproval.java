/*
 * Shows the user the trainers pending approval and sends an approve or reject decision for a
 * tapped one. onCreate builds the list URL from the stored nid, uid and token and calls
 * loadPendingTrainers, whose Volley response fills trainerList and requestNumbers and then calls
 * showTrainerList. Tapping a row opens an Approve/Reject dialog that builds saveApprovalUrl and
 * calls saveApproval, whose response goes to showApprovalResult. Both response paths write the
 * shared tokenStatus before the show method reads it: '1' proceeds, '' means no data, and any
 * other value restarts at SplashActivity. Leaving the screen goes through navigateBack, which
 * chooses the destination from the stored 'st_from' value.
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

import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerApproval extends AppCompatActivity {
    ListView trainerListView;
    Context context;
    SharedPreferences prefs;
    /**
     * Rows shown by the list. The SimpleAdapter built in showTrainerList reads this same list
     * object, and loadPendingTrainers clears it before each request.
     */
    ArrayList<HashMap<String, String>> trainerList;
    TextView messageView;
    /**
     * Holds the result array of whichever request was parsed last. Each response handler replaces
     * it.
     */
    JSONArray responseArray = null;


    /**
     * These two are read from shared preferences in onCreate and read again in each dialog button,
     * so a decision uses the token stored at the moment of the tap.
     */
    String tokenData = "";
    String userId = "";

    /**
     * Set from the 'st_from' preference in onCreate. navigateBack acts only on 'sheriff_now' or
     * 'traininghead', ignoring case.
     */
    String fromScreen  = "";
    /**
     * Sends the back key to navigateBack instead of the default finish. With any other fromScreen
     * value, back leaves this screen open.
     */
    @Override
    public void onBackPressed() {navigateBack();}
    private void closeScreen() {finish();}
    /**
     * Shows a non-cancelable loading dialog, empties trainerList and queues a GET of
     * pendingListUrl. pendingListUrl must already be set, as onCreate does just before calling
     * this.
     */
    private void loadPendingTrainers() {
        loadingDialog = new LoadingDialog(TrainerApproval.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        trainerList.clear();
        RequestQueue queue = getRequestQueue();
// Request a string response from the provided URL.
        StringRequest  stringRequest = new StringRequest(Request.Method.GET, pendingListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed here and again in showTrainerList. The isShowing
                        // check turns the second call into a no-op.
                        if(loadingDialog.isShowing())
                        { loadingDialog.dismiss(); }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                responseArray = jsonObj.getJSONArray("Load_CallPendingTrainerForApprovalListResult");
                                int length = responseArray.length();
                                // Sized to the whole response array and filled at the response
                                // index i, so rows whose TokenStatus is not '1' leave a null slot.
                                requestNumbers = new String[length];
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject c = responseArray.getJSONObject(i);
                                    // tokenStatus is overwritten on each row, so showTrainerList
                                    // sees the last row's value. With an empty array the loop does
                                    // not run and tokenStatus keeps its earlier value, initially
                                    // '', which leads to the no-data alert.
                                    tokenStatus = c.getString("TokenStatus");
                                    if (tokenStatus.equals("1")) {
                                        String tid = c.getString("trainer_id");
                                        String tname = c.getString("trainer_name");
                                        String tzone = c.getString("trainer_zone");
                                        String tlevel = c.getString("training_level_name");
                                        String tprogram = c.getString("training_program_name");
                                        String trainernid = c.getString("trainer_nid");
                                        String programid = c.getString("program_id");
                                        String reqno = c.getString("trainer_reqno");
                                        String t_status = c.getString("trainer_status");
                                        String t_tapply_date = c.getString("trainer_application_date");
                                        String t_vc_interviewer_date = c.getString("vc_interviewer_date");
                                        requestNumbers[i] = reqno;

                                        // Adding value HashMap key => value
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("trainer_id", tid);
                                        // Shown fields get their display labels here, so the map
                                        // holds label text. trainer_id, program_id and
                                        // trainer_reqno are stored unprefixed.
                                        map.put("trainer_name","Prospect Trainer: "+ tname);
                                        map.put("trainer_zone", "Zone: " + tzone);
                                        map.put("training_level_name", "Training level: " + tlevel);
                                        map.put("training_program_name", tprogram);
                                        map.put("trainer_nid", trainernid);
                                        map.put("program_id", programid);
                                        map.put("trainer_reqno", reqno);
                                        map.put("trainer_status", t_status);
                                        map.put("trainer_application_date", "Apply date: " + t_tapply_date);
                                        map.put("vc_interviewer_date", "VC Interviewer date: "+t_vc_interviewer_date);
                                        trainerList.add(map);
                                    }
                                }
                                // This runs once, after every row is parsed. A JSONException skips
                                // it and shows the no-data alert instead.
                                showTrainerList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoDataAlert();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(loadingDialog.isShowing())
                {   loadingDialog.dismiss();
                }
                // On a network or server error, no rows are parsed and showTrainerList is not
                // called.
                AppUtils.handleVolleyError(volleyError, TrainerApproval.this);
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


        // The first attempt times out after 60 000 ms. Volley's default of one retry with backoff
        // multiplier 1 gives the retry 60 000 + 60 000 × 1 = 120 000 ms, so the error listener can
        // run about three minutes after queuing.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Returns to the screen named by fromScreen and closes this one. For any other value nothing
     * starts and this activity stays open.
     */
    private void navigateBack()
    {
        Intent intent;
        try {
            if (fromScreen.equalsIgnoreCase("sheriff_now")) {
                intent = new Intent(TrainerApproval.this,SheriffResponsibilities.class);
                startActivity(intent);
                closeScreen();
            } else if(fromScreen.equalsIgnoreCase("traininghead")){
                intent = new Intent(TrainerApproval.this,HomeTrainingHead.class);
                startActivity(intent);
                closeScreen();
            }
        } catch (Exception e){}
    }
    /**
     * Chooses the display from tokenStatus as the parse loop left it.
     */
    private void showTrainerList()
    {
        if(loadingDialog.isShowing())
        { loadingDialog.dismiss(); }
        if (tokenStatus.equals("1")) {
            // The from keys and to ids pair by index, so trainer_id fills tvid and
            // vc_interviewer_date fills tvVCDate. Map keys not listed here, such as trainer_reqno,
            // are not shown.
            ListAdapter adapter = new SimpleAdapter(this, trainerList, R.layout.trainerapproval_item,
                    new String[]{"trainer_id", "trainer_name", "trainer_zone", "training_level_name","trainer_application_date", "vc_interviewer_date"}, new int[]{R.id.tvid, R.id.tvTrainerName, R.id.tvzone, R.id.tvLevel, R.id.tvApplyDate, R.id.tvVCDate});
            if (adapter.getCount() != 0) {
                // The previous adapter is detached and the dividers removed before the new adapter
                // is attached.
                trainerListView.setAdapter(null);
                trainerListView.destroyDrawingCache();
                trainerListView.setDivider(null);
                trainerListView.setDividerHeight(0);
                trainerListView.setAdapter(adapter);
            }
            else{
                // A token of '1' with no kept rows still ends in the no-data alert.
                trainerListView.setAdapter(null);
                showNoDataAlert();
            }
        }
        else if(tokenStatus.equals("")){
            showNoDataAlert();
        }
        else{
            Intent intent = new Intent(TrainerApproval.this,com.mitanor.SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
    }

    /**
     * Runs after the save response is parsed and reads the tokenStatus and approvalMessage it set.
     */
    private void showApprovalResult()
    {if(loadingDialog.isShowing())
    {   loadingDialog.dismiss();    }
        if (tokenStatus.equals("1")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("finalshowmsg", approvalMessage);
            editor.putString("vctrainfrom","fromtrainapproval");
            // commit writes the two values synchronously before ShowMsg starts. 'vctrainfrom'
            // records which screen the message came from.
            editor.commit();
            Intent intent = new Intent(TrainerApproval.this, ShowMsg.class);
            startActivity(intent);
            closeScreen();
        }
        else if(tokenStatus.equals("")){
            AppUtils.showMessage("No Data Available", context);
        }
        else{
            Intent intent = new Intent(TrainerApproval.this,com.mitanor.SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
    }
    /**
     * The alert's OK button leaves through navigateBack, so the destination again depends on
     * fromScreen.
     */
    private void showNoDataAlert(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TrainerApproval.this);
        builder.setTitle("Alert");
        builder.setMessage("No Data Available");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigateBack();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Sends the decision built into saveApprovalUrl. Both dialog buttons assign that field just
     * before calling this.
     */
    private void saveApproval() {
        loadingDialog = new LoadingDialog(TrainerApproval.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, saveApprovalUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing())
                        { loadingDialog.dismiss(); }
                        String jsonStr = String.valueOf(response);
                        if(jsonStr!=null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                responseArray = jsonObj.getJSONArray("Load_CallSaveTrainerApprovalResult");
                                int length = responseArray.length();
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject c = responseArray.getJSONObject(i);
                                    // Each row overwrites tokenStatus. approvalStatus and
                                    // approvalMessage keep the values of the last row whose token
                                    // is '1'.
                                    tokenStatus = c.getString("TokenStatus");
                                    if (tokenStatus.equals("1")) {
                                        approvalStatus = c.getString("status");
                                        approvalMessage = c.getString("msg");

                                        HashMap<String, String> map = new HashMap<String, String>();
                                    }
                                }
                                showApprovalResult();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON, or lacks the result array, shows the
                                // no-data message instead of calling showApprovalResult.
                                AppUtils.showMessage("No Data Available", context);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(loadingDialog.isShowing())
                {   loadingDialog.dismiss();
                }
                AppUtils.handleVolleyError(volleyError, TrainerApproval.this);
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


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
    /**
     * Shared by both requests and by the two show methods. Each request replaces it with a new
     * dialog before showing it.
     */
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * Creates one queue on first use and reuses it for both requests on this screen.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
    /**
     * Stopping the queue halts its dispatchers, so responses still pending are not delivered to
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    String pendingListUrl;
    String saveApprovalUrl;
    /**
     * Starts as '' so that, until a response sets it, the show methods take the no-data branch.
     */
    String tokenStatus ="";
    String approvalStatus;
    String approvalMessage;
    String[] requestNumbers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainer_approval1);

        // Keeps the soft keyboard hidden when this window gains focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        fromScreen = prefs.getString("st_from", "");
        messageView = (TextView) findViewById(R.id.tvmsg);
        messageView.setText("Tap on Trainer for Approve Or Reject");

        trainerListView = (ListView) findViewById(R.id.list_training);
        trainerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // SimpleAdapter's item id is its position, so this equals the tapped index i.
                int position = (int) adapterView.getItemIdAtPosition(i);
                try{
                    NetworkChecker nc = new NetworkChecker();
                    boolean internetStatus = nc.isConnected(TrainerApproval.this);
                    if (!internetStatus) {
                        Toast.makeText(TrainerApproval.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    } else {
                        // Looks up the request number stored at that index by loadPendingTrainers.
                        // userNid is read from 'nid' at tap time.
                        selectedRequestNo = requestNumbers[position];
                        userNid=prefs.getString("nid","");
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrainerApproval.this);
                        builder.setTitle("Choose Status");
                        builder.setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs = AppUtils.getSharedPrefs(getApplicationContext());
                                tokenData = prefs.getString("tokendata","");
                                userId = prefs.getString("uid","");
                                // An empty stored token, which getString also returns for a
                                // missing key, sends the user to SplashActivity and closes this
                                // screen.
                                if(tokenData.equals("") || tokenData == null){
                                    Intent intent = new Intent(TrainerApproval.this, com.mitanor.SplashActivity.class);
                                    startActivity(intent);
                                    closeScreen();
                                    return;
                                }
                                // The path holds request number, user nid, 0, 1, uid and token in
                                // that order. Reject builds the same path with 1 in place of the
                                // 0.
                                saveApprovalUrl= "https://api.service.example/vc.svc/Load_CallSaveTrainerApproval/"+selectedRequestNo+"/"+userNid+"/0/1/"+userId+"/"+tokenData;
                                NetworkChecker nc = new NetworkChecker();
                                boolean internetStatus = nc.isConnected(TrainerApproval.this);
                                if (!internetStatus) {
                                    Toast.makeText(TrainerApproval.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                                } else {
                                    saveApproval();
                                }
                            }
                        });
                        builder.setNegativeButton("Reject", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs = AppUtils.getSharedPrefs(getApplicationContext());
                                tokenData = prefs.getString("tokendata","");
                                userId = prefs.getString("uid","");
                                if(tokenData.equals("") || tokenData == null){
                                    Intent intent = new Intent(TrainerApproval.this, com.mitanor.SplashActivity.class);
                                    startActivity(intent);
                                    closeScreen();
                                    return;
                                }
                                // Same as Approve except for the 1 after userNid.
                                saveApprovalUrl= "https://api.service.example/vc.svc/Load_CallSaveTrainerApproval/"+selectedRequestNo+"/"+userNid+"/1/1/"+userId+"/"+tokenData;
                                saveApproval();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                }catch (Exception exception){}
            }
        });

        // Must exist before loadPendingTrainers runs, because that method calls clear() on it.
        trainerList = new ArrayList<HashMap<String, String>>();


        NetworkChecker nc = new NetworkChecker();
        boolean internetStatus = nc.isConnected(this);
        if (!internetStatus) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else
        {   prefs = AppUtils.getSharedPrefs(getApplicationContext());
            // Used only for the list URL. The click handler reads 'nid' again into userNid.
            String UserNid = prefs.getString("nid","");
            prefs = AppUtils.getSharedPrefs(getApplicationContext());
            tokenData = prefs.getString("tokendata","");
            userId = prefs.getString("uid","");
            if(tokenData.equals("") || tokenData == null){
                Intent intent = new Intent(TrainerApproval.this,com.mitanor.SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }
            // The path holds nid, uid and token in that order.
            pendingListUrl = "https://api.service.example/vc.svc/Load_CallPendingTrainerForApprovalList/"+UserNid+"/"+userId+"/"+tokenData;
            loadPendingTrainers();
        }
    }
    private String selectedRequestNo;
    private String userNid;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the homemenu resource, whose back, home and logout items onOptionsItemSelected
        // handles.
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Back reuses navigateBack. Home and logout each start their screen and close this one.
        Intent menuIntent=null;
        switch (item.getItemId())
        {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                menuIntent = new Intent(TrainerApproval.this, com.mitanor.NewLookMenu.class);
                startActivity(menuIntent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                menuIntent = new Intent(TrainerApproval.this,com.mitanor.LogoutActivity.class);
                startActivity(menuIntent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
