/*
 * Loads the signed-in user's pending training schedule rows from a web service and lets the user
 * pick one to carry on to the details screen. onCreate checks connectivity and a stored token,
 * then builds the request URL from preferences. fetchSchedule runs a Volley GET whose response
 * fills parallel id and name arrays plus the list rows, and showTrainers then binds the rows or
 * picks between a no-data alert and a return to the splash screen. A row click copies that row's
 * values from the arrays into shared preferences before opening the details screen, so the arrays
 * must be filled before any click. Back navigation depends on the "st_from" preference read at
 * creation.
 */
package com.mitanor.VC.vc_Training_Head;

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
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTraining extends AppCompatActivity {

    ListView trainerListView;
    ArrayList<HashMap<String, String>> trainerItems;
    JSONArray pendingList = null;
    String scheduleUrl;
    /**
     * Number of rows accepted so far (TokenStatus "1"), which is also the next free slot in the
     * parallel arrays.
     */
    int count = 0;
    private LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * tokenStatus ends up holding the status of the last row read, and showTrainers branches on
     * it.
     */
    String tokenStatus = "", tokenData = "", userId = "";
    /**
     * Parallel arrays: slot n holds the values behind list row n.
     */
    String[] levelIds,trainerNids,programIds,trainerIds,trainerNames,programNames;
    /**
     * Read from "st_from" in onCreate; goHome only acts on "sheriff_now" or "traininghead".
     */
    String sourceScreen = "";
    @Override
    public void onBackPressed() {
        // Back goes through goHome instead of the default finish, so any other source value keeps
        // this screen open.
        goHome();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_training);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        sourceScreen = prefs.getString("st_from", "");
        Boolean success = false;
        trainerListView = (ListView) findViewById(R.id.list_trainer);
        trainerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Click event on level/trainer to call details queried to page 2
             */
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                // SimpleAdapter returns the position as the item id, so this equals p and indexes
                // the arrays directly; tapping the second row reads slot 1.
                int position = (int) parent.getItemIdAtPosition(p);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("stlevelid", levelIds[position]);
                editor.putString("sttrainernid", trainerNids[position]);
                editor.putString("stprogramid", programIds[position]);
                editor.putString("sttrainer_id", trainerIds[position]);
                editor.putString("sttrain_name", trainerNames[position]);
                editor.putString("stprog_name", programNames[position]);
                // commit writes synchronously, so the values are stored before the details screen
                // is started.
                editor.commit();

                Intent nextscreen = new Intent(ScheduleTraining.this, ScheduleTraining2_FillDetails.class);
                startActivity(nextscreen);
                finishActivity();
            }
        });

        trainerItems = new ArrayList<HashMap<String, String>>();
        new NetworkChecker();
        if (!NetworkChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG)
                    .show();
        } else {
            // get current nid
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String uid = prefs.getString("nid", "");
            // get tokendata
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // A blank token sends the user to the splash screen, and the return skips building the
            // URL and sending the request.
            if (!tokenData.equals("") && tokenData != null) {
            }
            else {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
                finishActivity();
                return;
            }
            // query url
            scheduleUrl = "https://api.example/vc.svc/Load_CallPendingScheduleList/" + uid + "/" + userId + "/" + tokenData;
            fetchSchedule();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Option Items defined
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        Intent i;

        // Back reuses goHome; Home and Logout fall through to start their screen and finish this
        // one.
        switch (id) {
            case R.id.action_back:
                goHome();
                return true;
            case R.id.menuHome:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        finishActivity();
        return true;
    }

    /**
     * Go to Home screen
     */
    private void goHome() {
        // Matching ignores case; with any other source value nothing happens.
        if (sourceScreen.equalsIgnoreCase("sheriff_now")) {
            Intent o = new Intent(this, SheriffResponsibilities.class);
            startActivity(o);
            finishActivity();
        } else if (sourceScreen.equalsIgnoreCase("traininghead")) {
            Intent o = new Intent(this, HomeTrainingHead.class);
            startActivity(o);
            finishActivity();
        }
    }

    /**
     * Shows a blocking loading dialog, then queues a GET for the pending list; the response
     * handler parses rows and calls showTrainers, while the error handler hands the error to the
     * shared error page.
     */
    private void fetchSchedule() {
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the dialog stays up until the response or error listener dismisses
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = Volley.newRequestQueue(ScheduleTraining.this);
        StringRequest scheduleRequest = new StringRequest(Request.Method.GET, scheduleUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // To get data from json
                        pendingList = jsonObj
                                .getJSONArray("Load_CallPendingScheduleListResult");
                        int schedulecount = pendingList.length();
                        // Arrays are sized to all rows, including those later skipped. For
                        // example, with three rows of status "1","0","1" the arrays have length 3
                        // but only slots 0 and 1 are filled. The list shows only two rows, so slot
                        // 2 is never indexed.
                        levelIds=new String[schedulecount];
                        trainerNids=new String[schedulecount];
                        programIds=new String[schedulecount];
                        trainerIds=new String[schedulecount];
                        trainerNames=new String[schedulecount];
                        programNames=new String[schedulecount];
                        // count restarts at zero so the first accepted row lands in slot 0.
                        count=0;
                        // Result data traverse
                        for (int i = 0; i < pendingList.length(); i++) {
                            JSONObject dataCollection = pendingList.getJSONObject(i);
                            tokenStatus = dataCollection.getString("TokenStatus");
                            // Rows with any other status are skipped entirely and add neither a
                            // list row nor array slots.
                            if(tokenStatus.equals("1")){
                                // get trainer details
                                String trname = dataCollection.getString("trainer_name");
                                String level = dataCollection.getString("training_level");
                                String program = dataCollection.getString("training_program");
                                // These slots are filled by count, so they match the row position.
                                levelIds[count]=(dataCollection.getString("levelid"));
                                trainerNids[count]=(dataCollection.getString("trainer_nid"));
                                programIds[count]=(dataCollection.getString("programid"));
                                trainerIds[count]=(dataCollection.getString("trainer_id"));
                                trainerNames[count]=(trname);
                                programNames[count]=(program);

                                // add name,level,program to hash map
                                HashMap<String, String> trainers = new HashMap<String, String>();
                                // count is raised before the label is built, so labels are
                                // numbered from 1 while slots start at 0.
                                count++;
                                trainers.put("trainer_name",count+". "+"Prospect Trainer: " + trname);
                                trainers.put("training_level","Training Level: " + level);
                                trainers.put("training_program","Program: " + program);
                                trainerItems.add(trainers);
                            }
                        }
                        // Reached only when parsing succeeds; a JSONException leaves the dialog
                        // dismissed and the list empty, with no alert.
                        showTrainers();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler",
                            "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The dialog is dismissed first so it does not stay over the error page.
                AppUtils.openErrorPage(error, ScheduleTraining.this);
            }
        }) {

            @Override
            public String getBodyContentType() {
                // The GET carries no body, so these overrides only set the declared content type
                // and parameter encoding.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 1 * 60000 gives a 60-second timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        scheduleRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(scheduleRequest);
    }
    /**
     * Called from the response listener after the list and arrays are built; the dialog check
     * repeats the dismissal in case it is still showing.
     */
    private void showTrainers() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        // Three cases come from the rows. If any row has status "1", the list is shown. If there
        // were no rows, tokenStatus is still empty and the no-data alert appears. If there were
        // rows but none had status "1", tokenStatus holds the last row's other value and the user
        // is sent to the splash screen.
        if(tokenStatus.equals("1") || !trainerItems.isEmpty()) {
            SimpleAdapter schedulelevel = new SimpleAdapter(this,trainerItems,R.layout.schedule_training_traineritem,
                    new String[]{"training_program","training_level","trainer_name"
                    },new int[] { R.id.tvroster_training_program,R.id.tvroster_level,R.id.roster_trainer_name});

            // The adapter count equals trainerItems.size(), so this branch holds whenever an
            // accepted row exists.
            if (schedulelevel.getCount() != 0) {
                // first clear list view then destroy drawing cache
                trainerListView.setAdapter(null);
                // The old adapter is detached and the cached drawing discarded before the new
                // adapter is bound with dividers removed.
                trainerListView.destroyDrawingCache();
                // then remove divider and then set adapter
                trainerListView.setDivider(null);
                trainerListView.setDividerHeight(0);
                trainerListView.setAdapter(schedulelevel);
            }
            else {
                // Clears any earlier rows before telling the user there is nothing to show.
                trainerListView.setAdapter(null);
                showNoData();
            }
        }
        else{
            // An empty status means the response had no rows at all.
            if (tokenStatus.equals("")){
                showNoData();
            }
            else{
                Intent i = new Intent(ScheduleTraining.this, SplashActivity.class);
                startActivity(i);
                finishActivity();
            }
        }
    }

    /**
     * Pressing OK runs goHome; if the source screen matches neither known value, only the alert
     * closes and this screen stays open.
     */
    private void showNoData() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alert");
        alert.setMessage("No Data Available");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                goHome();
            }
        });
        AlertDialog al = alert.create();
        al.show();
    }
}
