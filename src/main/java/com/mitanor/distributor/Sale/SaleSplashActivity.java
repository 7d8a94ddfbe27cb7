/*
 * Loads a rejection report for the month and year chosen in SaleActivity and shows it as a list.
 * onCreate reads the member id, sale year and month, user id and token from the app preferences
 * and builds a GET URL. If a token exists and the network is up, it starts RejectionReportTask,
 * which shows a LoadingDialog. The task fetches and parses the JSON on a background thread into
 * dataList and the shared status field. Back on the UI thread, onPostExecute lets status pick one
 * outcome: show the list, show an alert, or return to SplashActivity.
 */
package com.mitanor.distributor.Sale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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

public class SaleSplashActivity extends AppCompatActivity {
    View.OnClickListener reportCLickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    private void closeScreen() {
        this.finish();
    }
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(SaleSplashActivity.this,
                    SaleActivity.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {
        }
    }
    TextView headingText;
    private LoadingDialog loadingDialog;
    ArrayList<HashMap<String, String>> dataList;
    ListView listView;
    String reportUrl = "";
    String tokenData = "";
    String userId = "";
    /**
     * status is overwritten for each array element, so only the last element's TokenStatus_
     * decides the branch in onPostExecute. An empty array or a failed request leaves it at "".
     */
    String status = "";
    String memberId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfreport);
        headingText = (TextView) findViewById(R.id.tv_heading);
        headingText.setText("Rejection Report");
        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        if (nid != null && !nid.equals("")) {
            memberId = nid;
        }
        String saleyear = prefs.getString("saleyear", "");
        if (saleyear != null && !saleyear.equals("")) {

        }
        else
        {
            saleyear = "";
        }
        errorText=(TextView)findViewById(R.id.txterrrorself);
        String salemonth = prefs.getString("salemonth", "");
        if (salemonth != null && !salemonth.equals("")) {

        }
        else
        {
            salemonth="";
        }
        // This converts the stored abbreviation to two digits, for example "Mar" becomes "03" and
        // the URL segment becomes YYYY03. An empty or unmatched value falls to the single digit
        // "1".
        String month = "1";
        switch (salemonth)
        {
            case "Jan":
                month="01";
                break;
            case "Feb":
                month="02";
                break;
            case "Mar":
                month="03";
                break;
            case "Apr":
               month="04";
                break;
            case "May":
                month="05";
                break;
            case "Jun":
                month="06";
                break;
            case "Jul":
                month="07";
                break;
            case "Aug":
                month="08";
                break;
            case "Sep":
                month="09";
                break;
            case "Oct":
                month="10";
                break;
            case "Nov":
                month="11";
                break;
            case "Dec":
                month="12";
                break;
            default:
                month="1";
        }
        String uname = prefs.getString("name", "");
        if (uname != null && !uname.equals("")) {
        }

        SharedPreferences sp = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = sp.getString("tokendata", "");
        userId = sp.getString("uid", "");
        // With no stored token, the user is sent to SplashActivity and this screen finishes. The
        // early return skips building the URL and the list, so the task never runs.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
            return;
        }
        // The path segments, in order, are member id, year joined directly to month, user id and
        // token. An empty memberId or saleyear leaves that part of the path empty.
        reportUrl = "https://api.distributor.example/Distributor.svc/" +
                "Load_Rejection_Report/"
                + memberId + "/" + saleyear+month + "/"+userId+"/" + tokenData;
        // dataList must exist before the task starts, because doInBackground appends rows to it
        // from the background thread.
        dataList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listself);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        // With no connection, a toast is shown and onBackPressed immediately moves to SaleActivity
        // and finishes this screen. No request is made.
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this) == false) {
            Toast.makeText(this,
                    "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
            onBackPressed();
        } else {
            new RejectionReportTask().execute();
        }
    }

    TextView errorText;
    JSONArray repArray = null;
    /**
     * AsyncTask runs onPreExecute on the UI thread, which creates and shows the dialog. Then
     * doInBackground does the request and parsing off the UI thread. Finally onPostExecute runs on
     * the UI thread, dismisses the dialog and fills the list. Fields written in the background are
     * read only after that.
     */
    private class RejectionReportTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper sh = new HttpHelper();
            // A null response skips parsing, and status keeps its previous value, "" on a first
            // run, which leads to the "No Data Available" alert.
            String jsonStr = sh.request(reportUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    repArray = jsonObject.getJSONArray("Load_Rejection_ReportResult");
                    // Only elements whose TokenStatus_ is "1" become rows. For example, Name_ "A"
                    // and ID_ "7" give "A(7)", and the other fields get "Mobile: ", "Zone: " and
                    // "DOJ: " prefixes. A missing key makes getString throw, which ends the whole
                    // loop but keeps the rows already added.
                    for (int i = 0; i < repArray.length(); i++) {
                        JSONObject jsob = repArray.getJSONObject(i);
                        status = jsob.getString("TokenStatus_");
                        if (status.equals("1")) {
                            String Name = jsob.getString("Name_");
                            String id = jsob.getString("ID_");
                            String name = Name + "(" + id + ")";
                            String mobile="Mobile: "+jsob.getString("Mobile_");
                            String zone="Zone: "+jsob.getString("ZN_");
                            String date="DOJ: "+jsob.getString("JoiningDate_");
                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("Name_", name);
                            data.put("Mobile_", mobile);
                            data.put("ZN_", zone);
                            data.put("JoiningDate_", date);
                            dataList.add(data);
                        }
                    }
                } catch (JSONException e) {
                    // After a parse failure, dataList keeps the rows parsed so far, and status
                    // keeps the last value assigned before the exception.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler",
                        "Couldn't get any data from the url");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // loadingDialog is assigned in onPreExecute, which AsyncTask always runs before
            // onPostExecute, so it is non-null here.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (status.equals("1")) {
                // Keys bind to views by position: Name_ to invdate, Mobile_ to ip, JoiningDate_ to
                // invno and ZN_ to iprefund. Keep both arrays in the same order when changing
                // either one.
                ListAdapter adapter = new SimpleAdapter(
                        SaleSplashActivity.this, dataList, R.layout.salesplash,
                        new String[]{"Name_", "Mobile_",
                                "JoiningDate_","ZN_"},
                        new int[]{R.id.invdate,
                                R.id.ip,R.id.invno,R.id.iprefund });
                // An empty adapter leaves the list unset, shows a toast and makes errorText
                // visible.
                if (adapter.getCount() != 0) {
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(SaleSplashActivity.this,"No Data Available",Toast.LENGTH_LONG).show();
                    errorText.setVisibility(TextView.VISIBLE);
                }
            } else if (status.equals("")) {
                AppUtils.showAlert("No Data Available",
                        SaleSplashActivity.this);
            } else {
                // Any status other than "1" or "" sends the user to SplashActivity and finishes
                // this screen.
                Intent intent = new Intent(
                        SaleSplashActivity.this,
                        SplashActivity.class);
                startActivity(intent);
                closeScreen();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(SaleSplashActivity.this);
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute
            // dismisses it. The transparent window background shows only the dialog's own content.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(SaleSplashActivity.this, NewLookMenu.class);
                break;
            case R.id.action_back:
                // Here action_back goes to SaleActivity, the same target as onBackPressed, while
                // home still goes to NewLookMenu.
                intent = new Intent(SaleSplashActivity.this, SaleActivity.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(SaleSplashActivity.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }
}
