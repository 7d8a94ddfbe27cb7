/*
 * Loads a dashboard screen from two web-service calls built from the "nid", "uid", "zone" and
 * "tokendata" preferences. DashboardTask runs first and fills the profile text views. Only when
 * its final TokenStatus_ is "1" does it start KraListTask, which fills the ListView. Both tasks
 * share the tokenstatus field, the pd dialog and the URL fields set in onCreate. A status of ""
 * shows an alert, and any other status opens SplashActivity and closes this screen.
 */
package com.mitanor.sheriff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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

public class Sheriff_Dashboard_Activity extends AppCompatActivity {

    SharedPreferences myprefs;
    /**
     * Profile strings are written by DashboardTask on its background thread and read in its
     * onPostExecute; dashboardurl and kraurl are built in onCreate.
     */
    String nid, sheriffId, sheriffName, sheriffLocation, zone, dashboardurl, vcName, vcMobile, volunteerService, franchiseeCode, franchiseeName, vcLevel, vcEmail, vcId, kraurl;
    TextView nametxt, franchisecodetxt, volunteerservicetxt, vcnameidtxt, vclevel, vcmobiletxt, vcemailtxt;
    ListView kraslist;
    /**
     * Created once in onCreate and only appended to by KraListTask, so each row added there stays
     * in the list backing the adapter.
     */
    ArrayList<HashMap<String, String>> kralist;
    /**
     * Reassigned to a fresh map for each KRA row, so every entry in kralist is its own map.
     */
    HashMap<String, String> data;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog, and KraListTask only
     * starts after DashboardTask has dismissed its dialog.
     */
    LoadingDialog pd;
    Button nextbtn;
    /**
     * tokenstatus is written by both background tasks and read in their onPostExecute; a value of
     * "" means no row was parsed.
     */
    String tokendata = "", uid = "", tokenstatus = "";

    /**
     * Opens the calendar screen without closing this one, so back returns here.
     */
    View.OnClickListener nextbtnclick = new View.OnClickListener() {
        public void onClick(View v) {
            Intent in = new Intent(Sheriff_Dashboard_Activity.this, Sheriff_Dashboard_Calendar.class);
            startActivity(in);
        }
    };

    /**
     * Opens SheriffResponsibilities and then closes this screen; any exception is swallowed, so a
     * failure leaves the user on this screen.
     */
    private void goBack() {
        try {
            Intent in = new Intent(this, SheriffResponsibilities.class);
            startActivity(in);
            AppUtils.closeActivity(this);
        } catch (Exception e) {

        }
    }

    /**
     * Back goes to SheriffResponsibilities rather than to whatever screen is below on the stack.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Created before any task runs so KraListTask always has a list to append to.
        kralist = new ArrayList<>();

        // Missing keys default to "", which would leave empty path segments in both URLs.
        myprefs = AppUtils.getAppPreferences(getApplicationContext());
        nid = myprefs.getString("nid", "");
        uid = myprefs.getString("uid", "");
        zone = myprefs.getString("zone", "");
        tokendata = myprefs.getString("tokendata", "");
        nametxt = findViewById(R.id.tv_name);
        franchisecodetxt = findViewById(R.id.tv_franchise_code);
        volunteerservicetxt = findViewById(R.id.tv_volunteer_service);
        vcnameidtxt = findViewById(R.id.tv_vc_name_id);
        vclevel = findViewById(R.id.tv_vc_level);
        vcmobiletxt = findViewById(R.id.tv_vc_mobile);
        vcemailtxt = findViewById(R.id.tv_vc_email);
        kraslist = findViewById(R.id.lv_kra_list);
        nextbtn = findViewById(R.id.bt_next);
        nextbtn.setOnClickListener(nextbtnclick);

        // Built even when offline, but only KraListTask reads it; nid fills two path segments
        // here.
        kraurl = "https://wcf.service.example/Management.svc/Load_sherriff_application_kra_n_sherrif_search/" + nid + "/" + nid + "/0/" + zone + "/english/2/" + uid + "/" + tokendata;

        new NetworkChecker();
        // When offline nothing is requested and no message is shown, so the views keep their
        // layout defaults.
        if (NetworkChecker.isNetworkAvailable(this)) {
            dashboardurl = "https://wcf.service.example/Management.svc/Load_sherriff_application_dashboard_search/" + nid + "/" + zone + "/0/" + uid + "/" + tokendata;
            // Only DashboardTask is started here; the KRA request is chained from its
            // onPostExecute.
            new DashboardTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back mirrors the hardware back key; Home and Logout each start their screen and close
        // this one.
        switch (item.getItemId()) {
            case R.id.action_back:
                goBack();
                return true;
            case R.id.menuHome:
                Intent in2 = new Intent(this, NewLookMenu.class);
                startActivity(in2);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent in3 = new Intent(Sheriff_Dashboard_Activity.this, LogoutActivity.class);
                startActivity(in3);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class KraListTask extends android.os.AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            pd = new LoadingDialog(Sheriff_Dashboard_Activity.this);
            pd.setCancelable(false);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpHelper sh = new HttpHelper();
            // Reset so that a null response or an empty array leaves "", which leads to the "No
            // KRA found" alert.
            tokenstatus = "";
            String jsonStr = sh.request(kraurl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("Load_sherriff_application_kra_n_sherrif_searchResult");
                    // Every element carries its own TokenStatus_, and tokenstatus keeps the last
                    // one read. For statuses "1", "1", "0", two rows are added, but the final "0"
                    // sends the user to SplashActivity.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        tokenstatus = json.getString("TokenStatus_");
                        if (tokenstatus.equals("1")) {
                            data = new HashMap<>();

                            // The labels are stored with the value, and the keys match the from
                            // array of the adapter in kralist().
                            data.put("Question_", "KRA: " + json.getString("Question_"));
                            data.put("Weightage_", "Weightage: " + json.getString("Weightage_"));
                            data.put("WorkType_", "Work Type: " + json.getString("WorkType_"));
                            kralist.add(data);

                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // tokenstatus stays "" here, so onPostExecute shows the "No KRA found" alert.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // The result is unused; onPostExecute works from the shared fields instead.
            return null;
        }

        protected void onPostExecute(String result) {
            // The dialog is dismissed before any alert or navigation, so it never stays over the
            // next screen.
            if (pd.isShowing())
                pd.dismiss();

            if (tokenstatus.equals("1")) {
                kralist();
            } else if (tokenstatus.equals("")) {
                AppUtils.showAlert("No KRA found", Sheriff_Dashboard_Activity.this);
            } else {
                // Any status other than "1" or "" opens SplashActivity and closes this screen.
                Intent intent = new Intent(Sheriff_Dashboard_Activity.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Sheriff_Dashboard_Activity.this);
            }

        }

        /**
         * Maps each row's three keys, in order, onto the three text views of the row layout.
         */
        protected void kralist() {
            SimpleAdapter adapter = new SimpleAdapter(Sheriff_Dashboard_Activity.this, kralist,
                    R.layout.sheriff_dashboard_kra_list, new String[]{"Question_", "Weightage_", "WorkType_"},
                    new int[]{R.id.tv_question, R.id.tv_weightage, R.id.tv_worktype});
            kraslist.invalidate();
            kraslist.setAdapter(adapter);
        }
    }

    private class DashboardTask extends android.os.AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            pd = new LoadingDialog(Sheriff_Dashboard_Activity.this);
            pd.setCancelable(false);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpHelper sh = new HttpHelper();
            // tokenstatus is not reset here, but this task only runs from onCreate, where the
            // field starts as "", so a null response leads to "No Data Available".
            String jsonStr = sh.request(dashboardurl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("Load_sherriff_application_dashboard_searchResult");
                    // Profile fields are overwritten by each row whose status is "1", so the last
                    // such row supplies the values shown.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        tokenstatus = json.getString("TokenStatus_");
                        if (tokenstatus.equals("1")) {
                            sheriffId = json.getString("Sherrif_ID_");
                            sheriffName = json.getString("Sherrif_Name_");
                            sheriffLocation = json.getString("Sherrif_Location_Name_");
                            vcId = json.getString("VC_id_");
                            vcName = json.getString("VC_name_");
                            vcMobile = json.getString("VC_mobile_");
                            vcEmail = json.getString("VC_Email_");
                            vcLevel = json.getString("vc_level_");
                            franchiseeCode = json.getString("franchisee_code_");
                            franchiseeName = json.getString("franchisee_name_");
                            volunteerService = json.getString("Volunteer_Service_");

                        }
                    }
                } catch (final JSONException e) {
                    // After a parse error, fields already set remain, and tokenstatus holds the
                    // last value read.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        protected void onPostExecute(String result) {
            if (pd.isShowing())
                pd.dismiss();

            // Profile fields are only assigned in the "1" case, so they are set whenever this
            // branch runs.
            if (tokenstatus.equals("1")) {
                nametxt.setText("Name: " + sheriffName);
                // For franchiseeName "North" and franchiseeCode "F12", this shows "Franchisee:
                // North (F12)".
                franchisecodetxt.setText("Franchisee: " + franchiseeName + " (" + franchiseeCode + ")");
                volunteerservicetxt.setText("Volunteer Service: " + volunteerService);
                // An empty VC id drops the parentheses: vcName "A" with vcId "" shows "VC: A", and
                // with vcId "7" shows "VC: A (7)".
                if (!vcId.equalsIgnoreCase("")) {
                    vcnameidtxt.setText("VC: " + vcName + " (" + vcId + ")");
                } else {
                    vcnameidtxt.setText("VC: " + vcName);
                }
                vclevel.setText("VC Position: " + vcLevel);
                vcmobiletxt.setText("Mobile: " + vcMobile);
                vcemailtxt.setText("Email: " + vcEmail);

                // KRA list is loaded only after the dashboard data arrived
                new KraListTask().execute();
            } else if (tokenstatus.equals("")) {
                // Reached when no element was parsed, because the response was null, the array was
                // empty or parsing failed before the first TokenStatus_.
                AppUtils.showAlert("No Data Available", Sheriff_Dashboard_Activity.this);
            } else {
                // Any other status opens SplashActivity and closes this screen without loading the
                // KRA list.
                Intent intent = new Intent(Sheriff_Dashboard_Activity.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Sheriff_Dashboard_Activity.this);
            }

        }
    }

}
