/*
 * Shows a sheriff's allotted tasks fetched from a web service and sends the user on from a chosen
 * task. onCreate reads session values and the entry mode from shared preferences and builds the
 * request URL. When the device is online, it calls loadTaskList, which sends a Volley GET; the
 * response handler keeps rows whose TokenStatus_ is "1", filling display maps and parallel lists,
 * and onResponseSet then binds the list or reacts to the status. Tapping a row saves its details
 * to preferences and opens SheriffTaskListSubmit, while a long press opens
 * SheriffRosterDetailsList. The back key, the back menu item and the no-data dialog all lead to a
 * home screen chosen from the st_from preference.
 */
package com.mitanor.vc_event_head.task_allocation;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.vc_event_head.SheriffRosterDetailsList;
import com.mitanor.vc_event_head.VCResponsibility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffTaskList extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Session values read from preferences in onCreate and placed, in this order after the service
     * path, as nid, zone, audit mode, uid and token.
     */
    String zone = "", nid = "", uid = "", tokendata = "";
    /**
     * ComingFrom selects the list mode and From selects the return screen; the remaining fields
     * hold the current row while parsing, and tokenStatus ends up holding the status of the last
     * row parsed.
     */
    String ComingFrom = "", From = "", startDate = "", endDate = "",
            taskName = "", vcNameAllotedBy = "", tokenStatus = "", allotedDate = "";
    ArrayList<HashMap<String, String>> taskList;
    HashMap<String, String> mapTaskList;
    TextView tvHeading;
    ListView lv_sheriff_task_list;
    /**
     * These are the keys of each row map and also the SimpleAdapter "from" array, matched
     * one-to-one with the five TextView ids in onResponseSet, so reordering this array changes
     * which value appears in which view.
     */
    String[] taskListName = {"task_name_", "start_date_", "end_date_", "vc_name_id_alloted_", "alloted_date_"};
    /**
     * Index 0 names the JSON array in the response; indexes 1 to 10 are per-row field names read
     * by position in onResponse, so the index used at each getString decides which field fills
     * which variable.
     */
    String[] taskListKeys = {"Load_sherriff_list_AuditResult", "TokenStatus_", "task_name_", "end_date_", "start_date_", "vc_name_id_alloted_", "vc_type_name_", "alloted_date_", "sheriff_application_id_", "vc_nid_", "task_id_"};
    String selectedTaskId = "", selectedVcNid = "", selectedApplicationId = "", selectedStartDate = "", selectedEndDate = "";
    String selectedTaskName = "", vcNidAllotedBy = "", sheriffApplicationId = "",
            vcNameAllotedWith = "", vcNid = "", taskId = "";
    LoadingDialog loadingDialog;
    String url = "";
    int auditMode;
    /**
     * Parallel lists filled in the same branch as taskList, so index i in each one describes the
     * i-th row shown in the ListView.
     */
    ArrayList<String> taskIdArray, vcNidArray, startDateArray, endDateArray, taskNameArray, applicationIdArray;
    int taskListLength;

    @Override
    public void onBackPressed() {
        // The back key never calls super; navigation happens only if goBackToHome finds a target.
        goBackToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_task_list);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        taskList = new ArrayList<HashMap<String, String>>();
        taskIdArray = new ArrayList<String>();
        vcNidArray = new ArrayList<String>();
        startDateArray = new ArrayList<String>();
        endDateArray = new ArrayList<String>();
        taskNameArray = new ArrayList<String>();
        applicationIdArray = new ArrayList<String>();
        lv_sheriff_task_list = (ListView) findViewById(R.id.lv_sheriff_task_list);
        tvHeading = (TextView) findViewById(R.id.tv_heading);
        zone = prefs.getString("zone", "");
        nid = prefs.getString("nid", "");
        uid = prefs.getString("uid", "");
        tokendata = prefs.getString("tokendata", "");
        ComingFrom = prefs.getString("st_coming_from", "");
        From = prefs.getString("st_from", "");

        // If st_coming_from matches neither mode, the heading keeps its layout text and url stays
        // empty.
        if (ComingFrom.equalsIgnoreCase("Sheriff_Task_List")) {
            tvHeading.setText("Sheriff Task List");
            auditMode = 0;
            // The two branches differ only in heading text and in auditMode, 0 for the task list
            // and 1 for audit.
            url = "https://wcf.api.example/Management.svc/Load_sherriff_list_Audit/" + nid + "/" + zone + "/" + auditMode + "/" + uid + "/" + tokendata;
            // Only spaces are escaped, for example zone "North Zone" becomes "North%20Zone"; every
            // other character is passed unchanged.
            url = url.replaceAll(" ", "%20");
        }
        if (ComingFrom.equalsIgnoreCase("Sheriff_Audit")) {
            tvHeading.setText("Sheriff Audit");
            auditMode = 1;
            url = "https://wcf.api.example/Management.svc/Load_sherriff_list_Audit/" + nid + "/" + zone + "/" + auditMode + "/" + uid + "/" + tokendata;
            url = url.replaceAll(" ", "%20");
        }
        final NetworkChecker nu = new NetworkChecker();
        // When offline, only a toast is shown; the list stays empty and no later retry is
        // scheduled.
        if (!nu.isConnected(this)) {
            Toast.makeText(SheriffTaskList.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            loadTaskList();
        }
        lv_sheriff_task_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position indexes the parallel lists, which line up with the displayed
                // rows.
                selectedVcNid = vcNidArray.get(position);
                selectedTaskId = taskIdArray.get(position);
                selectedStartDate = startDateArray.get(position);
                selectedEndDate = endDateArray.get(position);
                selectedTaskName = taskNameArray.get(position);
                selectedApplicationId = applicationIdArray.get(position);
                // commit writes the selection synchronously, before SheriffTaskListSubmit is
                // started and this screen is closed.
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editsr = prefs.edit();
                editsr.putString("st_selected_vc_nid", selectedVcNid);
                editsr.putString("st_selected_task_id", selectedTaskId);
                editsr.putString("st_selected_start_dt", selectedStartDate);
                editsr.putString("st_selected_end_dt", selectedEndDate);
                editsr.putString("st_selected_task_name", selectedTaskName);
                editsr.putString("st_selected_application_id_details", selectedApplicationId);
                editsr.commit();
                Intent iSTL = new Intent(SheriffTaskList.this, SheriffTaskListSubmit.class);
                startActivity(iSTL);
                AppUtils.closeActivity(SheriffTaskList.this);
            }
        });
        lv_sheriff_task_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The selected nid and task id stay in this activity's fields; only the
                // Coming_from marker is saved for SheriffRosterDetailsList.
                selectedVcNid = vcNidArray.get(position);
                selectedTaskId = taskIdArray.get(position);
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("Coming_from", "Sheriff_Task_List");
                edit.commit();
                Intent iSTL = new Intent(SheriffTaskList.this, SheriffRosterDetailsList.class);
                startActivity(iSTL);
                AppUtils.closeActivity(SheriffTaskList.this);
                // Returning true consumes the long press, so the normal click handler does not
                // also open SheriffTaskListSubmit.
                return true;
            }
        });
    }

    private void loadTaskList() {
        loadingDialog = new LoadingDialog(SheriffTaskList.this);
        // The loading dialog cannot be cancelled; it closes only when the response or error
        // listener dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        taskList.clear();
        // A new request queue is created on each call, and the single GET request is added to it.
        RequestQueue queue = Volley.newRequestQueue(SheriffTaskList.this);
        // method 0 is GET
        Request<String> postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // The top-level object must hold an array under the
                                // taskListKeys[0] name, or a JSONException goes to the catch
                                // below.
                                JSONArray jArray =
                                        jsonObj.getJSONArray(taskListKeys[0]);
                                // Counts every returned row, including those skipped because their
                                // status is not "1".
                                taskListLength = jArray.length();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jo = jArray.getJSONObject(i);
                                    // The status is read first for each row; only rows with "1"
                                    // are kept, and the field is overwritten on every row.
                                    tokenStatus = jo.getString(taskListKeys[1]);
                                    if (tokenStatus.equals("1")) {
                                        taskName = jo.getString(taskListKeys[2]);
                                        endDate = jo.getString(taskListKeys[3]);
                                        startDate = jo.getString(taskListKeys[4]);
                                        vcNameAllotedBy = jo.getString(taskListKeys[5]);
                                        // The text in front of the parentheses in the allotted-by
                                        // column comes from the vc_type_name_ field.
                                        vcNidAllotedBy = jo.getString(taskListKeys[6]);
                                        allotedDate = jo.getString(taskListKeys[7]);
                                        sheriffApplicationId = jo.getString(taskListKeys[8]);
                                        vcNid = jo.getString(taskListKeys[9]);
                                        taskId = jo.getString(taskListKeys[10]);
                                        // Example: vc_type_name_ "abc" with vc_name_id_alloted_
                                        // "def" gives "abc(def)", while an empty name gives just
                                        // "abc".
                                        if (!vcNameAllotedBy.equalsIgnoreCase("")) {
                                            vcNameAllotedWith = vcNidAllotedBy + "(" + vcNameAllotedBy + ")";
                                        } else {
                                            vcNameAllotedWith = vcNidAllotedBy;
                                        }
                                        // All six lists and taskList are appended in the same
                                        // step, which keeps positions aligned for the click
                                        // handlers.
                                        taskIdArray.add(taskId);
                                        vcNidArray.add(vcNid);
                                        startDateArray.add(startDate);
                                        endDateArray.add(endDate);
                                        taskNameArray.add(taskName);
                                        applicationIdArray.add(sheriffApplicationId);

                                        // A fresh map is created for each row so that rows do not
                                        // share one map; the order of the put calls has no effect.
                                        mapTaskList = new HashMap<String, String>();
                                        mapTaskList.put(taskListName[0], taskName);
                                        mapTaskList.put(taskListName[2], endDate);
                                        mapTaskList.put(taskListName[1], startDate);
                                        mapTaskList.put(taskListName[3], vcNameAllotedWith);
                                        mapTaskList.put(taskListName[4], allotedDate);
                                        taskList.add(mapTaskList);
                                    }
                                }
                                // Reached only when every row parsed; a missing key in any row
                                // throws, and the adapter is never set.
                                onResponseSet();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Rows parsed before the failure remain in the lists but are not
                                // displayed.
                                Toast.makeText(SheriffTaskList.this, "Unable to load the task list", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network and HTTP failures are passed to the shared error page helper
                        // once the dialog is closed.
                        AppUtils.openErrorPage(error, SheriffTaskList.this);
                    }
                }
        ) {
            // This declares a JSON content type and UTF-8 parameter encoding on the request.
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        queue.add(postRequest);
    }

    private void goBackToHome() {
        // Any exception while choosing or starting the home screen is ignored, leaving the user on
        // this screen.
        try {
            Intent GoBackToHome = null;
            // Each st_from value maps to one home screen; an unknown or empty value returns
            // without navigating, so back does nothing.
            if (From.equalsIgnoreCase("VcAdminHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, HomeAdminHead.class);
            else if (From.equalsIgnoreCase("VcComplaintHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, HomeComplaintHead.class);
            else if (From.equalsIgnoreCase("VcEventHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, VCResponsibility.class);
            else if (From.equalsIgnoreCase("VcSalesAgriHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, HomeSalesAgriHead.class);
            else if (From.equalsIgnoreCase("VcTrainingHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, HomeTrainingHead.class);
            else if (From.equalsIgnoreCase("VcVerificationHead"))
                GoBackToHome = new Intent(SheriffTaskList.this, HomeVerificationHead.class);
            else if (From.equalsIgnoreCase("sheriff_now"))
                GoBackToHome = new Intent(SheriffTaskList.this, SheriffResponsibilities.class);
            else
                return;
            startActivity(GoBackToHome);
            // The new screen is started before this one is closed, so the user never lands on an
            // empty back stack here.
            AppUtils.closeActivity(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Decides what to show from tokenStatus, which holds the last row's status, not a status for
     * the whole response.
     */
    private void onResponseSet() {
        // The dialog is normally already dismissed in onResponse; the isShowing check makes the
        // second dismiss harmless.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Example: with row statuses "1" then "0", one row is added but tokenStatus ends as "0",
        // so the splash branch runs instead of the list.
        if (tokenStatus.equals("1")) {
            SimpleAdapter adapterlist = new SimpleAdapter(SheriffTaskList.this, taskList,
                    R.layout.sheriff_alloted_task_list_show_data,
                    taskListName, new int[]{
                    R.id.tv_sheriff_task_name, R.id.tv_task_start_date,
                    R.id.tv_task_end_date, R.id.tv_task_alloted_by, R.id.tv_task_alloted_date_time});
            // The adapter is rebuilt from taskList each time rather than being updated in place.
            lv_sheriff_task_list.invalidate();
            lv_sheriff_task_list.setAdapter(adapterlist);
        } else {
            // An empty array leaves tokenStatus at its initial "", which is the no-data case.
            if (tokenStatus.equals("")) {
                try {
                    AlertDialog.Builder adbFinish = new AlertDialog.Builder(SheriffTaskList.this);
                    adbFinish.setTitle("Alert");
                    // The alert cannot be cancelled, so OK, which runs goBackToHome, is the only
                    // way out of it.
                    adbFinish.setCancelable(false);
                    adbFinish.setMessage("No Data Available");
                    adbFinish.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            adbFinish.create().dismiss();
                            goBackToHome();
                        }
                    });
                    adbFinish.create().show();
                } catch (Exception ignored) {

                }
            } else {
                // Any other non-empty status sends the user to the splash screen and closes this
                // one.
                Intent intentClose = new Intent(SheriffTaskList.this, SplashActivity.class);
                startActivity(intentClose);
                AppUtils.closeActivity(SheriffTaskList.this);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the shared home menu, whose back, home and logout items are handled below.
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back uses the same mapping as the back key, while home and logout open their screens and
        // close this one.
        switch (item.getItemId()) {
            case R.id.action_back:
                goBackToHome();
                return true;
            case R.id.menuHome:
                Intent i1 = new Intent(SheriffTaskList.this, NewLookMenu.class);
                startActivity(i1);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent ILogout = new Intent(SheriffTaskList.this, LogoutActivity.class);
                startActivity(ILogout);
                AppUtils.closeActivity(this);
                return true;
        }

        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);

    }
}
