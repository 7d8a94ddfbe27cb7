/*
 * Shows the process log of the sheriff application selected earlier. onCreate reads the app id,
 * user id and token from the shared app preferences and builds a GET URL from them. If a
 * connection is available, it starts LogLoadTask. The task shows a loading dialog, then fetches
 * and parses the JSON off the main thread into logList rows. Back on the main thread it binds the
 * rows to the list, shows a no-data alert or opens the splash screen, depending on the last token
 * status parsed. Back, the back menu item and the alert's OK button all lead to the status list
 * screen.
 */
package com.mitanor.sheriffDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLogActivity extends AppCompatActivity {


    String userId="";
    String tokenData  ="";


    //Server Response
    String tokenStatus = "", processDateTime = "", remarks = "", vcTypeName = "", vcNameAndId = "", statusValue = "";

    //Array List For Viewing Data
    ArrayList<HashMap<String, String>> logList;
    /**
     * Holds only the row being built; each accepted entry gets a fresh map before it is added to
     * logList, so earlier rows are not overwritten.
     */
    HashMap<String, String> mainList;


    //For Storing Fields
    SharedPreferences shLoginPrefs;

    //For Showing Progress Dialog While Loading
    LoadingDialog pDialog;

    //Extras
    ListView lvTaskLog;
    TextView tvTitle;

    //Variables
    String url = "";
    /**
     * Read from the "selectedSheriffAppId" preference; if nothing was saved it is empty, and the
     * URL then gets an empty path segment in its place.
     */
    String sheriffAppId = "";

    // ===================  return task list ===================
    private void returnToStatusList() {

        // Any exception while starting the status list is swallowed, so a failure leaves the user
        // on this screen.
        try {
            Intent intent = new Intent(this, SheriffStatusListActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);

        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; back opens the status list and closes this
        // screen instead.
        returnToStatusList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Setting Layout
        setContentView(R.layout.activity_task_log);


        //For Login Preferences to Load Data From
        shLoginPrefs = AppUtils.getAppPreferences(getApplicationContext());
        //ArrayList For Task Data
        logList = new ArrayList<HashMap<String, String>>();


        //Setting Title
        tvTitle = (TextView) findViewById(R.id.tv_detail_title);
        tvTitle.setText("Process Log");
        //Controls
        lvTaskLog = (ListView) findViewById(R.id.lv_sheriff_details_);


        //Preferences
        sheriffAppId = shLoginPrefs.getString("selectedSheriffAppId", "");
        userId = shLoginPrefs.getString("uid", "");
        tokenData = shLoginPrefs.getString("tokendata", "");


        //Url


        String var = "Load_sherriff_process_log";
        // The path carries the app id, user id and token as segments in that order.
        url = "https://wcf.fieldservice.example/Management.svc/" + var + "/" + sheriffAppId + "/" + userId + "/" + tokenData;

        // Spaces in any preference value are percent-encoded, e.g. an id of "A 1" becomes "A%201";
        // no other character is encoded.
        url = url.replaceAll(" ", "%20");




        //Load And Show Data
        NetworkChecker conn = new NetworkChecker();

        // Without a connection only a toast is shown and the task never runs, so the list stays
        // empty and no loading dialog appears.
        if (!conn.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            // The task reads url, logList and the status fields of this activity, so url must be
            // built above before execute is called.
            new LogLoadTask().execute();
        }


    }

    //Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Back returns to the status list; home and logout start their screens and close this one;
        // any other id goes to the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToStatusList();
                return true;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(ProcessLogActivity.this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ProcessLogActivity.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Loads Process Log
    private class LogLoadTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... arg0) {

            HttpHelper sh = new HttpHelper();

            // Runs on the background thread; a null result leaves tokenStatus at its initial empty
            // value, which onPostExecute treats as no data.
            String jsonStr = sh.request(url, HttpHelper.GET);

            if (jsonStr != null) {

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray res = jsonObj.getJSONArray("Load_sherriff_process_logResult");

                    for (int i = 0; i < res.length(); i++) {
                        JSONObject c = res.getJSONObject(i);
                        // tokenStatus is overwritten for every entry, so after the loop it holds
                        // the last entry's status, and that value alone decides what onPostExecute
                        // does.
                        tokenStatus = c.getString("TokenStatus_");
                        // Only entries with status "1" become rows; other entries are skipped but
                        // still update tokenStatus.
                        if (tokenStatus.equals("1")) {

                            processDateTime = c.getString("process_datetime_");
                            remarks = c.getString("remarks_");
                            vcTypeName = c.getString("vc_type_name_");
                            vcNameAndId = c.getString("vc_name_n_id_");
                            statusValue = c.getString("status_value_");

                            mainList = new HashMap<String, String>();
                            mainList.put("process_datetime_", processDateTime);
                            mainList.put("remarks_", remarks);
                            // A non-empty type name is appended in parentheses, e.g. name "V-7"
                            // with type "Car" shows as "V-7(Car)"; an empty type shows the name
                            // alone.
                            if (!vcTypeName.equalsIgnoreCase("")) {
                                mainList.put("vc_type_name_", vcNameAndId + "(" + vcTypeName + ")");
                            } else {
                                mainList.put("vc_type_name_", vcNameAndId);

                            }

                            mainList.put("status_value_", statusValue);

                            logList.add(mainList);


                        }
                    }

                } catch (JSONException e) {
                    // A parse error ends the loop; rows added before it stay in logList, and
                    // tokenStatus keeps what the last read entry set.
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            // The result is not used; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // pDialog is created in onPreExecute, which runs before this.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Status "1" binds the rows. An empty status shows the no-data alert; this happens
            // with no response, an empty array or an error before the first entry. Any other value
            // opens the splash screen and closes this one.
            if (tokenStatus.equals("1")) {



                // The four map keys are bound, in order, to the date, remarks, name/type and
                // status text views of each row.
                SimpleAdapter adapter = new SimpleAdapter(ProcessLogActivity.this, logList,
                        R.layout.sheriff_process_log_show_list, new String[]{"process_datetime_", "remarks_", "vc_type_name_", "status_value_"},
                        new int[]{R.id.tv_process_dt_plog, R.id.tv_vc_remaks_plog, R.id.tv_vc_Name_ID_plog, R.id.tv_vc_status_plog,});


                lvTaskLog.invalidate();
                lvTaskLog.setAdapter(adapter);


            } else if (tokenStatus.equals("")) {
                showAlert("No Data Available", ProcessLogActivity.this);
            } else {
                Intent intent = new Intent(ProcessLogActivity.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ProcessLogActivity.this);
            }


        }

        //For Showing Alert
        public void showAlert(String message, Context con) {

            // Any failure while building or showing the dialog is swallowed, leaving the user on
            // this screen.
            try {
                // Builder Class For Showing Alert Dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

                // Setting Dialog Title
                alertDialogBuilder.setTitle("Alert");

                // Create Alert Dialog:
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(message);

                // The alert cannot be cancelled, so OK is the only way out, and it leads back to
                // the status list.
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                alertDialogBuilder.create().dismiss();
                                returnToStatusList();

                            }
                        });

                // Showing Alert Message
                alertDialogBuilder.create().show();

            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPreExecute() {
            //Setting Progress Dialog
             pDialog = new LoadingDialog(ProcessLogActivity.this);

            // The user cannot dismiss the loading dialog; it stays until onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The list is emptied before the background pass so that it starts from no rows.
            pDialog.show();
            //Clear List Before Load New Data
            logList.clear();



        }
    }

}

//=========================================End Processes Log =================================================================
