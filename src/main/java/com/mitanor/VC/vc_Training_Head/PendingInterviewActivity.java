/*
 * Shows the user's pending trainer interviews in a list and hands the chosen one to
 * TrainerInterviewActivity. onCreate reads the caller screen, nid, uid and token from app
 * preferences, builds the service URL and, when a network is present, starts a Volley GET. The
 * response fills items for the list and four parallel id arrays that use the same row positions. A
 * tap looks up that row's ids and asks for a language, and saveSelectionAndOpen writes them all to
 * preferences before opening the next screen. The response's TokenStatus decides whether
 * showInterviews shows the list, a no-data alert or SplashActivity.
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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingInterviewActivity extends AppCompatActivity{

    ListView listView;
    JSONArray interviews = null;
    ArrayList<HashMap<String,String>> items;
    /**
     * Ids of the tapped row, copied from the parallel arrays in the click listener and stored by
     * saveSelectionAndOpen.
     */
    String selProgramId="",selSubmemberId="",selReqNo="",selTrainerNid;
    /**
     * Parallel arrays filled in loadPendingInterviews, where slot k holds the ids of the k-th row
     * in items.
     */
    String[] programIds,submemberIds,reqNos,trainerNids;
    Context context;
    String tokenData="";
    /**
     * fromScreen comes from the st_from preference and picks the back target in goBack, and
     * tokenStatus carries the response's TokenStatus into showInterviews.
     */
    String fromScreen="",uid=""; String tokenStatus="";
    SharedPreferences prefs;
    String loadUrl;
    private LoadingDialog progressDialog;

    // the language passed in is stored with the selection
    private void saveSelectionAndOpen(String sellanguage)
    {
        // commit writes synchronously, so the keys selprogid, selsubmemid, selreqno, sellanguage
        // and seltrainernid are stored before the next activity is started.
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString("selprogid",selProgramId);
        prefEditor.putString("selsubmemid",selSubmemberId);
        prefEditor.putString("selreqno",selReqNo);
        prefEditor.putString("sellanguage",sellanguage);
        prefEditor.putString("seltrainernid",selTrainerNid);
        prefEditor.commit();
        startActivity(new Intent(this,TrainerInterviewActivity.class));
        // Finishing removes this list from the back stack, so going back from the interview screen
        // does not land here.
        exitScreen();
    }

    private void loadPendingInterviews()
    {
        // A new dialog is created on each load, made non-cancelable with a transparent window
        // background, and stays up until the request succeeds or fails.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.GET, loadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed here and again in showInterviews, and the isShowing
                // checks let both calls run without a problem.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // getJSONArray throws JSONException if the key is missing or is not an
                        // array, which lands in the catch below, so showInterviews is skipped and
                        // the list stays empty with no alert.
                        interviews = jsonObj.getJSONArray("Load_CallPendingInterviewListResult");
                        // These arrays are sized by the JSON array and indexed by row position in
                        // items; trailing slots stay null when some objects are skipped.
                        programIds=new String[interviews.length()];
                        submemberIds=new String[interviews.length()];
                        reqNos=new String[interviews.length()];
                        trainerNids=new String[interviews.length()];
                        boolean anyValid = false;
                        for (int i = 0; i < interviews.length(); i++) {
                            // If any object lacks TokenStatus or one of the fields read below,
                            // getString throws, which ends the loop and skips showInterviews for
                            // the whole response.
                            JSONObject c = interviews.getJSONObject(i);
                            // tokenStatus is overwritten on every object; after the loop it is
                            // "1" if any object had "1", else the last object's value. An empty
                            // array leaves it at its previous value, initially "".
                            tokenStatus=c.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                anyValid = true;
                                String trainer = c.getString("trainer_name");
                                String level = c.getString("training_level");
                                String program = c.getString("training_program");
                                String date = c.getString("interview_date");
                                String time = c.getString("interview_time");
                                String venue = c.getString("interview_venue");
                                String trainerNid = c.getString("trainer_nid");
                                String programId = c.getString("programid");
                                String submemberId = c.getString("submemberid");
                                String reqno = c.getString("reqno");

                                // row for a single interview
                                HashMap<String, String> row = new HashMap<String, String>();

                                // adding each child node to HashMap key => value
                                row.put("trainer_name", "Prospect Trainer: " + trainer);
                                row.put("training_level", "Training Level: " + level);
                                row.put("training_program", "Program: " + program);
                                row.put("interview_date", "Interview Date: " + date);
                                // interview_time has no label prefix, and the four id fields are
                                // kept in the row but are not bound to any view by the adapter in
                                // showInterviews.
                                row.put("interview_time", time);
                                row.put("interview_venue", "Venue: " + venue);
                                row.put("trainer_nid", trainerNid);
                                row.put("programid", programId);
                                row.put("submemberid", submemberId);
                                row.put("reqno", reqno);
                                // adding row to interview list
                                items.add(row);

                                // items.size()-1 is the index of the row just added, so the arrays
                                // stay aligned with list positions when earlier objects are
                                // skipped. For example, if object 0 has TokenStatus "0" and object
                                // 1 has "1", object 1's ids go into slot 0.
                                programIds[items.size()-1]=programId;
                                submemberIds[items.size()-1]=submemberId;
                                reqNos[items.size()-1]=reqno;
                                trainerNids[items.size()-1]=trainerNid;
                            }
                        }
                        if (anyValid) tokenStatus = "1";
                        showInterviews();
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
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any request failure, including the timeout set below, is passed to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, PendingInterviewActivity.this);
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
        // The first attempt waits 60000 ms, and Volley's default retry count and backoff
        // multiplier apply. With the defaults of one retry and a multiplier of 1, the retry waits
        // 60000 + 60000 = 120000 ms.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }

    private void goBack()
    {
        try{
            Intent intent=null;
            // Only sheriff_now and traininghead, compared without regard to case, lead to another
            // screen. For any other st_from value nothing is started and this method does not
            // finish the screen.
            if(fromScreen.equalsIgnoreCase("sheriff_now")) intent=new Intent(this,SheriffResponsibilities.class);
            else if(fromScreen.equalsIgnoreCase("traininghead")) intent=new Intent(this,HomeTrainingHead.class);
            else return;
            startActivity(intent);
            exitScreen();
        }
        catch(Exception e){}
    }

    private void exitScreen(){
        finish();
    }

    private void showInterviews()
    {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // With tokenStatus "1" the list is shown. With "", which is the result when the first load
        // returns an empty array, a no-data alert appears. Any other value sends the user to
        // SplashActivity and closes this screen.
        if (tokenStatus.equals("1")) {
            ListAdapter adapter = new SimpleAdapter(
                    this, items,
                    R.layout.trainerinterview1_seltraineritem, new String[]{"interview_date", "interview_time",
                    "trainer_name", "training_program", "training_level", "interview_venue"},
                    new int[]{R.id.tvdate, R.id.tvtime, R.id.tvTrainer,
                            R.id.tvProgram, R.id.tvTrainLevel, R.id.tvVenue});
            if (adapter.getCount() != 0) {
                // The old adapter is detached and the dividers are removed before the new adapter
                // is attached, so the rows are drawn with no separators.
                listView.setAdapter(null);
                listView.destroyDrawingCache();
                listView.setDivider(null);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
            }
            else{
                listView.setAdapter(null);
                Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                showNoDataAlert();
            }
        }
        else if (tokenStatus.equals("")) {
            // context is this activity, set in onCreate before any load starts.
            AppUtils.showAlert("No Data Available", context);
        } else {
            startActivity(new Intent(this,SplashActivity.class));
            exitScreen();
        }
    }

    private void showNoDataAlert() {
        // A plain alert whose OK button only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("No Data Available");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    // 'back' button is clicked
    @Override
    public void onBackPressed()
    {
        // By default super.onBackPressed finishes the activity, and goBack then starts the screen
        // chosen by st_from.
        super.onBackPressed();
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainerinterview1_seltrainer);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.context = this;
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Read once here, and goBack uses it later.
        fromScreen = prefs.getString("st_from", "");

        listView = (ListView) findViewById(R.id.list_training);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // SimpleAdapter returns the position as the item id, so pos equals position and
                // indexes the parallel arrays filled by loadPendingInterviews.
                int pos=(int)parent.getItemIdAtPosition(position);
                try{
                    selProgramId=programIds[pos];
                    selSubmemberId=submemberIds[pos];
                    selReqNo=reqNos[pos];
                    selTrainerNid=trainerNids[pos];
                    // The ids are captured before the dialog opens. Each button only adds its
                    // language and calls saveSelectionAndOpen, and closing the dialog without a
                    // choice leaves this screen as it is.
                    AlertDialog.Builder alertDialog4 = new AlertDialog.Builder(PendingInterviewActivity.this);
                    alertDialog4.setTitle("Choose Language");
                    alertDialog4.setPositiveButton("English", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveSelectionAndOpen("english");
                        }
                    });
                    alertDialog4.setNegativeButton("Hindi", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveSelectionAndOpen("hindi");
                        }
                    });
                    AlertDialog alert = alertDialog4.create();
                    alert.show();
                }
                catch(Exception e){}
            }
        });

        // Created before the request starts so the response listener can append rows to it.
        items=new ArrayList<HashMap<String, String>>();

        NetworkChecker netCheckObj = new NetworkChecker();
        if(netCheckObj.isConnected(PendingInterviewActivity.this)){
            String nid = prefs.getString("nid","");
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata","");
            uid = prefs.getString("uid","");
            // With no stored token the user is sent to SplashActivity, and this screen closes
            // before any request is made.
            if(tokenData.equals("") || tokenData == null){
                startActivity(new Intent(this,SplashActivity.class));
                exitScreen();
                return;
            }
            // nid, uid and the token are appended as path segments in that order.
            loadUrl = "https://service.example/vc.svc/Load_CallPendingInterviewList/"+nid+"/"+uid+"/"+tokenData;
            netCheckObj = new NetworkChecker ();
            if (netCheckObj.isConnected(PendingInterviewActivity.this)) {
                loadPendingInterviews();
            }
            else{
                Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back returns at once because goBack does its own navigation. Home and Logout fall
        // through to the shared start-and-finish below, and other ids go to the superclass.
        Intent intent=null;
        switch (item.getItemId()) {
            case R.id.action_back:
                goBack();
                return true;
            case R.id.menuHome:
                intent=new Intent(this,NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent=new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        exitScreen();
        return true;
    }
}
