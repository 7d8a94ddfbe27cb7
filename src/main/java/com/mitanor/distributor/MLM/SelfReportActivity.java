/*
 * Loads the self-billing report chosen on SelfBillingActivity and shows it as a list. onCreate
 * sends the user to SplashActivity when no token is stored. Otherwise it reads the dates, the type
 * and the nid, uid and token preferences, maps the type to a numeric code and builds the request
 * URL into a static field. LoadReportTask shows a loading dialog and fetches and parses the JSON
 * off the UI thread into rows and tokenStatus. Back on the UI thread it binds the rows to the
 * list, shows a no-data message, or returns to the splash screen, depending on tokenStatus.
 */
package com.mitanor.distributor.MLM;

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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import com.mitanor.galway_app_essential.NetworkChecker;
import common.network.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfReportActivity extends AppCompatActivity {

    // URL of the self billing report
    private static String reportUrl = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the loading task.
     */
    private LoadingDialog loadingDialog;
    /**
     * One map per record whose TokenStatus_ is 1; its keys match the from array given to
     * SimpleAdapter.
     */
    ArrayList<HashMap<String, String>> rows;
    TextView errorText;
    ListView reportList;
    /**
     * tokenStatus holds the status of the last record parsed, and stays empty when the response
     * has no records or cannot be read, which onPostExecute treats as no data.
     */
    String token = "", uid = "", tokenStatus = "";
    JSONArray records = null;
    SharedPreferences prefs;

    public SelfReportActivity() {
        View.OnClickListener oclGoBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    /**
     * The background task reads the URL through this accessor, so onCreate must set reportUrl
     * before the task is executed.
     */
    static String getReportUrl() {
        return reportUrl;
    }

    private void close() {
        finish();
    }

    /**
     * Back returns to the selection screen rather than the previous activity, and finishes this
     * one.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(SelfReportActivity.this, SelfBillingActivity.class));
            close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfreport);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String optionCode = "";
        token = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");

        // Without a stored token the user goes to SplashActivity, and the return stops onCreate
        // before the URL is built or the task starts.
        if (token.equals("") || token == null) {
            startActivity(new Intent(SelfReportActivity.this, SplashActivity.class));
            close();
            return;
        }

        try {
            Intent thisIntent = getIntent();

            SharedPreferences selfreportPref = AppUtils.getAppPreferences(getApplicationContext());
            // Missing preference values become empty strings here and in the checks below, which
            // leaves empty path segments in the URL.
            String nid = selfreportPref.getString("nid", "");
            if (nid == null || nid.equals("")) {
                nid = "";
            }
            String drfrom = selfreportPref.getString("selfbillfrom", "");
            if (drfrom == null || drfrom.equals("")) {
                drfrom = "";
            }
            String drto = selfreportPref.getString("selfbillto", "");
            if (drto == null || drto.equals("")) {
                drto = "";
            }

            String option = selfreportPref.getString("selfoption", "");
            if (option == null || option.equals("")) {
                option = "";
            }

            String newLiveName = AppUtils.getAppPreferences(getApplicationContext()).getString("name", "");
            if (newLiveName != null) {
                newLiveName.equals("");
            }

            errorText = (TextView) findViewById(R.id.txterrrorself);

            // Maps the spinner text to a code: All gives 0, Open gives 1 and Refund gives 2; any
            // other text, including empty, leaves the code empty.
            if (option.equalsIgnoreCase("All")) {
                optionCode = "0";
            } else if (option.equalsIgnoreCase("Open")) {
                optionCode = "1";
            } else if (option.equalsIgnoreCase("Refund")) {
                optionCode = "2";
            }

            // The path segments are nid, from date, to date, option code, uid and token in that
            // order; the dates go in exactly as the billing screen wrote them, such as 7-Mar- plus
            // the year, without encoding.
            reportUrl = "https://api.distributor.example/Distributor.svc/Load_Self_Billing_Report/" + nid + "/" + drfrom + "/" + drto + "/" + optionCode + "/" + uid + "/" + token;
            // The list must exist before the task starts, because doInBackground adds to it.
            rows = new ArrayList<>();
            reportList = (ListView) findViewById(R.id.listself);

            reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                }

            });

            NetworkChecker networkChecker = new NetworkChecker();

            // Without a connection the user is told so and sent back to the selection screen
            // through onBackPressed.
            if (!networkChecker.isConnected(this)) {
                Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                onBackPressed();
            } else {
                new LoadReportTask().execute();
            }

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back opens the selection screen, home opens NewLookMenu and logout opens LogoutActivity;
     * each finishes this screen, and any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        int id = item.getItemId();
        Intent menus=null;
        if (id == R.id.action_back) {
            menus=new Intent(SelfReportActivity.this, SelfBillingActivity.class);
        } else if (id == R.id.menuHome) {
            menus=new Intent(SelfReportActivity.this, NewLookMenu.class);
        } else if (id == R.id.menuLogout) {
            menus=new Intent(SelfReportActivity.this, LogoutActivity.class);
        } else {
            return super.onOptionsItemSelected(item);

        }

        startActivity(menus);
        close();
        return true;
    }

    /**
     * Runs the report request: onPreExecute and onPostExecute run on the UI thread, while
     * doInBackground runs on a worker thread and passes results through the activity's rows and
     * tokenStatus fields.
     */
    private class LoadReportTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            loadingDialog = new LoadingDialog(SelfReportActivity.this);
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getReportUrl(), ServiceHandler.GET);

            // A null response is logged and a toast is posted to the UI thread; tokenStatus is
            // left unchanged, so onPostExecute shows the no-data alert.
            if (jsonStr != null) {
                try {

                    // A JSONException from here on ends parsing, and any rows added before the
                    // failure are kept.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    records = jsonObj.getJSONArray("Load_Self_Billing_ReportResult");


                    // looping through All Records
                    for (int i = 0; i < records.length(); i++) {

                        JSONObject record = records.getJSONObject(i);
                        // Each record overwrites tokenStatus, so the last record's status decides
                        // what onPostExecute does; only records with status 1 become rows.
                        tokenStatus = record.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            // getString throws if any of these fields is missing, which ends the
                            // loop through the catch below.
                            String invno = record.getString("InvNo_");
                            String ip = record.getString("AIP_");
                            String amt = record.getString("NetTot_");
                            String iprefund = record.getString("RefundIP_");
                            String status = record.getString("Status_");
                            String invdate = record.getString("Inv_Date_");


                            // tmp hash map for single record
                            HashMap<String, String> row = new HashMap<>();

                            // adding each child node to HashMap key => value
                            row.put("InvNo_", "Inv No: " + invno);
                            // Each value gets a visible label prefix, while the invoice date is
                            // shown as sent.
                            row.put("NetTot_", "Net Total: " + amt);
                            row.put("AIP_", "Inv IP: " + ip);
                            row.put("RefundIP_", "Refund IP: " + iprefund);
                            row.put("Status_", "Status: " + status);
                            row.put("Inv_Date_", invdate);
                            // adding row to records list
                            rows.add(row);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelfReportActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

            // Status 1 binds the rows to the list, and zero rows instead give a toast and the
            // error text.
            if (tokenStatus.equals("1")) {
                // Updating parsed record into list view
                ListAdapter adapter = new SimpleAdapter(
                        SelfReportActivity.this, rows, R.layout.selfbilling_list,
                        new String[]{"Inv_Date_", "InvNo_", "NetTot_", "AIP_", "RefundIP_", "Status_"},
                        new int[]{R.id.invdate, R.id.invno, R.id.invamt, R.id.ip, R.id.iprefund, R.id.status});

                if (adapter.getCount() != 0) {
                    reportList.setAdapter(adapter);
                } else {
                    Toast.makeText(SelfReportActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);
                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available",SelfReportActivity.this);
            } else {
                // Any other status sends the user to SplashActivity and finishes this screen.
                Intent loginMainActivity = new Intent(SelfReportActivity.this,
                        SplashActivity.class);
                startActivity(loginMainActivity);
                close();
            }

        }
    }
}
