/*
 * Lists group billing rows, one per month-year, either freshly downloaded or, when the device has
 * no network, read from the local GlazeDbHelper database. onCreate reads the nid, tokendata and
 * uid preferences, sends the user to the splash screen when tokendata is empty, and otherwise
 * builds the request URL with the three values as path segments. Online, LoadBillingTask calls
 * clearPromotions on the database and fetches the JSON. It writes each row whose TokenStatus_ is
 * "1" into both the database and onlineItems, and picks what to show on the UI thread from the
 * last status it read. Offline, showOfflineData builds the same list from the stored GroupRecord
 * rows.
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

import app.data.GlazeDbHelper;
import app.data.GroupRecord;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBlllingActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the network check because both showOfflineData and
     * LoadBillingTask use it.
     */
    GlazeDbHelper billingDatabase;
   
    /**
     * Created in onPreExecute, so onPostExecute can dismiss it without a null check.
     */
    private LoadingDialog progressDialog;

    String url = "";
    String tokenData = "";
    String userId = "";
    /**
     * Holds TokenStatus_ of the last row read in doInBackground and stays "" when no row was read;
     * onPostExecute branches on it. Example: rows with statuses 1, 1, 0 leave "0", so the screen
     * goes to splash although two rows were saved and listed.
     */
    String tokenStatus = "";
    ListView listView;

    TextView statusText;

    JSONArray billingArray = null;
    /**
     * offlineItems gets one map per stored record in showOfflineData and onlineItems one per
     * accepted downloaded row; both use the four keys the SimpleAdapter maps onto the
     * groupbillinglist row views.
     */
    ArrayList<HashMap<String, String>> offlineItems;
    ArrayList<HashMap<String,String>>onlineItems;

    View.OnClickListener itemClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {


        }
    };

    View.OnClickListener itemLongClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {


        }
    };





    /**
     * Displays the group billing records saved in the local database.
     */

    private void showOfflineData() {
        // Any exception in this block, including from the database, ends in the catch block below,
        // which shows the exception's text in statusText.
        try {

            // A zero count skips the loop; only a toast is shown and statusText is revealed with
            // whatever text it already holds.
            int groupCount = billingDatabase.countGroups();
            String groupDetails = "";
            if (groupCount > 0) {


                List<GroupRecord> groupList = billingDatabase.getGroupList();


                // Labels here read "IP TurnOver" and "Refund IP", while the online path uses
                // "PV/BV" labels for the same fields.
                for (GroupRecord gp : groupList) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Monthyear_", gp.getMonthYear());
                    map.put("IPTurnover_", "IP TurnOver: " + gp.getIpTurnover());
                    map.put("RefundIP_", "Refund IP: " + gp.getRefundIp());
                    map.put("ActualIP_", "Balance: " + gp.getActualIp());
                    offlineItems.add(map);
                    // A new adapter over all rows collected so far is built on every pass; since a
                    // map was just added, getCount is at least 1. For three stored records, the
                    // list is set three times and the Offline Data toast appears three times.
                    ListAdapter adapter = new SimpleAdapter(
                            GroupBlllingActivity.this, offlineItems,
                            R.layout.groupbillinglist, new String[]{"Monthyear_","IPTurnover_","RefundIP_","ActualIP_"}, new int[]{
                            R.id.invno,R.id.invamt,
                            R.id.ip,R.id.iprefund});


                    if (adapter.getCount() != 0) {

                        statusText.setText("Offline Data");
                        statusText.setVisibility(View.VISIBLE);
                        android.content.Context context = GroupBlllingActivity.this;
                        int duration = android.widget.Toast.LENGTH_LONG;
                        android.widget.Toast toast = android.widget.Toast.makeText(context, "Showing Offline Data", duration);
                        toast.show();
                        listView.setAdapter(adapter);
                    }else {
                        statusText.setText("No Data Available");
                        statusText.setVisibility(View.VISIBLE);
                        android.content.Context context = GroupBlllingActivity.this;
                        int duration = android.widget.Toast.LENGTH_LONG;
                        android.widget.Toast toast = android.widget.Toast.makeText(context, "No Data Available", duration);
                        toast.show();
                    }

                    groupDetails += "IP: " + gp.getActualIp() + " ,IP Turnover: " + gp.getIpTurnover();
                }
            }else{
                android.content.Context context = GroupBlllingActivity.this;
                int duration = android.widget.Toast.LENGTH_LONG;
                android.widget.Toast toast = android.widget.Toast.makeText(context, "NoData:Showing Offline Data", duration);
                toast.show();

                statusText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            android.content.Context context = GroupBlllingActivity.this;
            int duration = android.widget.Toast.LENGTH_LONG;
            android.widget.Toast toast = android.widget.Toast.makeText(context, "Er: Showing Offline Data", duration);
            toast.show();

            statusText.setText(e.toString());
            statusText.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Shared by onPostExecute and onOptionsItemSelected, each of which assigns it before use.
     */
    Intent intent;

    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Opens the menu screen and finishes this one instead of returning to the back stack; any
        // exception is swallowed and the screen stays open.
        try {
            Intent intent = new Intent(GroupBlllingActivity.this,NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_billing);
        SharedPreferences preferences = AppUtils.getAppPreferences(getApplicationContext());
        // A missing nid becomes an empty string and leaves an empty path segment in the URL.
        String nid = preferences.getString("nid", "");
        if (nid == null || nid.equals("")) {
            nid = "";
        }

        tokenData = preferences.getString("tokendata", "");
        userId = preferences.getString("uid", "");

        // finish() does not return from onCreate, so it returns right after to skip the rest of
        // the setup, including the network request.
        if (tokenData.equals("") || tokenData == null) {
            Intent	intent = new Intent(GroupBlllingActivity.this,SplashActivity.class);
            startActivity(intent);
            closeScreen();
            return;
        }

        statusText = (TextView) findViewById(R.id.tverrorpro);


        String dist = AppUtils.getAppPreferences(getApplicationContext()).getString("name", "");

        if (dist != null && dist.equals("")) {
            dist = "";
        }


        // url and request body
        url = "https://wcf.distributor.example/Distributor.svc/Load_Group_Billing_v1/" + nid + "/" + userId + "/" + tokenData;

        // Both lists must exist before LoadBillingTask or showOfflineData add to them.
        onlineItems = new ArrayList<HashMap<String, String>>();

       
        offlineItems = new ArrayList<HashMap<String, String>>();
        billingDatabase = new GlazeDbHelper(GroupBlllingActivity.this);
   
        listView = (ListView) findViewById(R.id.listpro);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        NetworkChecker checker = new NetworkChecker();
        // Offline, only the stored rows are shown and no request is made; online, the task
        // downloads the rows and saves them as it goes.
        if (!NetworkChecker.isNetworkAvailable(GroupBlllingActivity.this)) {
            showOfflineData();
        } else {
            new LoadBillingTask().execute();

        }
    }
    /**
     * Async task class to get json by making HTTP call
     */
    private class LoadBillingTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

                progressDialog = new LoadingDialog(GroupBlllingActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
               
                // Runs on the UI thread before the download, so it always precedes every
                // insertGroup call made in doInBackground.
                billingDatabase.clearPromotions();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(url, HttpHelper.GET);

            // A null response skips parsing and leaves tokenStatus unchanged, "" on a fresh
            // activity, so onPostExecute shows the No Data alert.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    billingArray = jsonObj.getJSONArray("Load_Group_Billing_v1Result");

                    // looping through all billing rows
                    for (int i = 0; i < billingArray.length(); i++) {
                        // getString throws when a key is missing, which ends the loop through the
                        // catch below; rows already processed stay saved and listed.
                        JSONObject row = billingArray.getJSONObject(i);
                        tokenStatus = row.getString("TokenStatus_");

                        // Only status "1" rows are kept; other rows are skipped but have already
                        // overwritten tokenStatus.
                        if (tokenStatus.equals("1")) {
                            String monthYear = row.getString("Monthyear_");
                            String ipTurnOver = row.getString("IPTurnover_");
                            String refundIp = row.getString("RefundIP_");
                            String actualIP = row.getString("ActualIP_");

                            HashMap<String, String> billingTable = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            billingTable.put("Monthyear_", monthYear);
                            billingTable.put("IPTurnover_", "PV/BV TurnOver: " + ipTurnOver);
                            billingTable.put("RefundIP_", "Refund PV/BV: " + refundIp);
                            billingTable.put("ActualIP_", "Balance: " + actualIP);

                            //Save to local database
                            GroupRecord billingRecord = new GroupRecord(monthYear, ipTurnOver, refundIp, actualIP);
                            // The database gets the raw values while the map gets labelled display
                            // strings; the stored copy is what showOfflineData reads on a later
                            // offline visit.
                            billingDatabase.insertGroup(billingRecord);
                            // adding row to the online list
                            onlineItems.add(billingTable);
                        }


                    }
                } catch (final JSONException e) {

                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // A last status of "1" shows the downloaded list, an empty status means no row was
            // read and only an alert appears, and any other value sends the user to the splash
            // screen and closes this one.
            if (tokenStatus.equals("1")) {
                ListAdapter adapter = new SimpleAdapter(
                        GroupBlllingActivity.this, onlineItems,
                        R.layout.groupbillinglist, new String[]{"Monthyear_","IPTurnover_","RefundIP_","ActualIP_"}, new int[]{
                        R.id.invno,R.id.invamt,
                        R.id.ip,R.id.iprefund});


                if (adapter.getCount() != 0) {
                    listView.setAdapter(adapter);
                } else {

                    android.content.Context context = GroupBlllingActivity.this;
                    int duration = android.widget.Toast.LENGTH_LONG;
                    android.widget.Toast toast = android.widget.Toast.makeText(context, "No Data Available", duration);
                    toast.show();

                    // Warning/helper text visibility
                    statusText.setVisibility(View.VISIBLE);
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", GroupBlllingActivity.this);
            } else {
                intent = new Intent(GroupBlllingActivity.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();

            }
        }
    }


    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            // Back and Home both lead to the menu screen and Logout to the logout screen; each
            // starts the target and finishes this activity, and other items go to the superclass.
            case R.id.action_back:
                intent = new Intent(GroupBlllingActivity.this,NewLookMenu.class);
                break;
            case R.id.menuHome:
                intent = new Intent(GroupBlllingActivity.this,NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(GroupBlllingActivity.this,LogoutActivity.class);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }


}
