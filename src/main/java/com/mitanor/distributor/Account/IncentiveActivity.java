/*
 * Shows the signed-in distributor's monthly incentive list. The list comes from a web service, or
 * from a local database when the device has no network. onResume reads the token, user id and nid
 * from app preferences, builds the request URL, and then calls either showOfflineData or
 * fetchIncentives. fetchIncentives starts LoadIncentivesTask and also arms a timeout. The task
 * parses the JSON on a background thread, caches each row whose TokenStatus_ is "1", and fills
 * listData plus two arrays indexed by list position. onPostExecute binds the list and opens a
 * statement screen for the tapped month, or else alerts or redirects, depending on the token
 * status.
 */
package com.mitanor.distributor.Account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import app.data.MinIncentiveRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.mlm_reports.IncentiveStatementActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncentiveActivity extends AppCompatActivity {

    /**
     * Built in onResume and read by the task's background thread, so it must be set before
     * fetchIncentives runs.
     */
    String requestUrl = "";
    JSONArray incentiveArray = null;
    private LoadingDialog progressDialog;
    /**
     * tokenStatus holds TokenStatus_ from the last row the parse loop read, and onPostExecute
     * branches on it. It keeps its earlier value when no response arrives or parsing fails before
     * any row.
     */
    String token = "", userId = "", tokenStatus = "";
    TextView errorText;
    GlazeDbHelper store;
    ListView incentiveList;
    /**
     * Both lists are recreated on every onResume, so each resume starts empty. Their keys match
     * the from-keys passed to SimpleAdapter.
     */
    ArrayList<HashMap<String, String>> listData , offlineData;
    /**
     * Parallel to listData: slot i describes listData row i, which is also ListView position i.
     */
    String[] displayMonths, monthCodes;
    /**
     * Created during construction on the UI thread, so posted runnables run on the main thread;
     * onDestroy clears them.
     */
    private final Handler timeoutHandler = new Handler();

    public IncentiveActivity() {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }


    /**
     * Reads the cached incentive records and shows them with the same row layout and keys as the
     * online list. When the table is empty or any exception is thrown, it only toasts and reveals
     * errorText.
     */
    private void showOfflineData() {
        try {
            if (store.countMinIncentives() > 0) {
                List<MinIncentiveRecord> records = store.getMinIncentiveList();
                for (MinIncentiveRecord record : records) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String SNO_ = record.getSno();
                    String MonthYear_ = record.getMonthYear();
                    String Icentive_ = record.getIncentive();
                    map.put("SNO_", SNO_);
                    map.put("MonthYear_", MonthYear_);
                    map.put("Icentive_", Icentive_);
                    offlineData.add(map);
                    // A new adapter over all rows added so far is built and bound on each pass, so
                    // after the last record the list shows every cached row.
                    ListAdapter adapter = new SimpleAdapter(
                            IncentiveActivity.this, offlineData,
                            R.layout.incentive_list, new String[]{
                            "SNO_", "MonthYear_", "Icentive_"}, new int[]{
                            R.id.invno, R.id.invamt, R.id.ip});
                    if (adapter.getCount() != 0) {
                        errorText.setText("Offline Data");
                        errorText.setVisibility(View.VISIBLE);

                        Toast.makeText(IncentiveActivity.this,
                                "Showing Offline Data", Toast.LENGTH_LONG).show();
                        incentiveList.setAdapter(adapter);

                    } else {
                        Toast.makeText(IncentiveActivity.this,
                                "No Data Available", Toast.LENGTH_LONG)
                                .show();
                        errorText.setVisibility(View.VISIBLE);

                    }
                    String recordText = "Slno: " + SNO_
                            + " ," + "MonthYear: " + MonthYear_ + " ,"
                            + "Amount: " + Icentive_;

                }

            } else {
                // With nothing cached, errorText keeps whatever text the layout gave it.
                Toast.makeText(IncentiveActivity.this,
                        "Showing Offline Data", Toast.LENGTH_LONG).show();
                errorText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(IncentiveActivity.this, "Showing Offline Data",
                    Toast.LENGTH_LONG).show();
            errorText.setVisibility(View.VISIBLE);
        }
    }
    private void closeActivity() {
        this.finish();

    }
    /**
     * Shows a non-cancelable dialog whose OK button calls onBackPressed, which opens the menu
     * screen and finishes this activity.
     */
    public void showAlert(String message, Context ctx) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            final AlertDialog alert = builder.create();
                            alert.dismiss();
                            onBackPressed();

                        }

                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * execute() runs onPreExecute synchronously, so progressDialog exists before the delayed check
     * can fire. If the task is still RUNNING at that point, cancel(true) interrupts the background
     * thread and onPostExecute is skipped. The dialog is then closed by hand and the connectivity
     * error screen opens. A finished task has status FINISHED, so the check does nothing.
     */
    public void fetchIncentives() {
        final LoadIncentivesTask task = new LoadIncentivesTask();
        task.execute();
        timeoutHandler.postDelayed(new Runnable() {

            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Intent intent=new Intent(IncentiveActivity.this, InternetConnectivityError.class);
                    startActivity(intent);

                }
            }
        }, 60000); // Giving 60 seconds for the task to be executed

    }

    /**
     * Back always goes to the menu screen rather than the previous one, and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {

        try {
            Intent intent = new Intent(IncentiveActivity.this,
                    NewLookMenu.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; all lookups and loading happen in onResume, so returning to
        // this screen reloads the data and rechecks the session.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive);

    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout check so it cannot start an activity after this one is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        // Every handled item starts its screen and then finishes this activity; back and home both
        // lead to the menu.
        switch (item.getItemId()) {

            case R.id.action_back: {
                intent = new Intent(this, NewLookMenu.class);
            }
            break;

            case R.id.menuHome: {
                intent = new Intent(this, NewLookMenu.class);
            }
            break;


            case R.id.menuLogout: {
                intent = new Intent(this, LogoutActivity.class);
            }
            break;

            default:
                return super.onOptionsItemSelected(item);

        }

        startActivity(intent);
        closeActivity();
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = AppUtils.getAppPreferences(getApplicationContext());
        // An empty token means there is no session, so the user is sent to the splash screen
        // instead of loading.
        token = settings.getString("tokendata", "");
        userId = settings.getString("uid", "");
        // finish() does not return from onResume, so the method returns here once the redirect
        // is started.
        if (token.equals("") || null == token) {
            Intent intent = new Intent(IncentiveActivity.this,
                    SplashActivity.class);
            startActivity(intent);
            closeActivity();
            return;
        }
        String nid = settings.getString("nid", "");
        if (nid == null) {
            nid = "";
        } else if (nid.equals("")) {
            nid = "";
        }
        errorText = (TextView) findViewById(R.id.txterrror);

        SharedPreferences settings1 = AppUtils.getAppPreferences(getApplicationContext());
        String name = settings1.getString("name", "");
        if (name != null) {
            if (name.equalsIgnoreCase("")) {
                name = "";
            }
        }
        String rank = settings1.getString("rank", "");
        if (rank != null) {
            if (rank.equals("")) {
                rank = "";
            }
        }
        // nid, userId and token become consecutive path segments in that order; an empty nid
        // leaves an empty segment.
        requestUrl = "https://service.example/"
                + "Distributor.svc/Load_monthly_incentive/" + nid + "/"
                + userId + "/" + token;
        listData = new ArrayList<>();
        offlineData = new ArrayList<>();
        // Created before the task starts because doInBackground inserts into it.
        store = new GlazeDbHelper(this);
        incentiveList = (ListView) findViewById(R.id.listincen);
        // Until a load succeeds, tapping a row does nothing; onPostExecute replaces this listener.
        incentiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        new NetworkChecker();
        // Offline devices see only previously cached rows and never contact the service.
        if (!NetworkChecker.isConnected(this)) {
            showOfflineData();
        } else {
            fetchIncentives();
        }
    }
    /**
     * doInBackground fills activity fields on a worker thread; onPostExecute reads them on the UI
     * thread after it returns.
     */
    private class LoadIncentivesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();
            // A null response skips parsing, so listData stays empty and tokenStatus keeps its
            // prior value.
            String jsonStr = sh.request(requestUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    incentiveArray = jsonObj
                            .getJSONArray("Load_monthly_incentiveResult");
                    // Both arrays are sized to the full response length and filled by list
                    // position. Slots past the listed rows stay null.
                    displayMonths = new String[incentiveArray.length()];
                    monthCodes = new String[incentiveArray.length()];
                    for (int i = 0; i < incentiveArray.length(); i++) {
                        JSONObject c = incentiveArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing, which ends the
                        // loop; rows already added stay listed and cached.
                        tokenStatus = c.getString("TokenStatus_");
                        // Only rows with status "1" are listed and cached; other rows are skipped
                        // but still count toward the array sizes.
                        if (tokenStatus.equals("1")) {
                            String sno = c.getString("SNO_");
                            String monthYear = c.getString("MonthYear_");
                            String incentive = c.getString("Icentive_");
                            HashMap<String, String> incentiveListData = new HashMap<String, String>();
                            incentiveListData.put("SNO_", sno);
                            incentiveListData.put("MonthYear_", "" + monthYear);
                            incentiveListData.put("Icentive_", "" + incentive);
                            String sDateObj = c.getString("DateTo_");
                            Date dateObj;
                            try {
                                // DateTo_ is read as "dd-MMM-yyyy" and reformatted to year
                                // followed by two-digit month. A ParseException leaves
                                // this row's monthCodes slot null while the row is still listed.
                                dateObj = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(sDateObj);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                                String monthCode = sdf.format(dateObj);
                                // Before add, listData.size() equals the index this row will get.
                                // For example, if rows 0 and 2 have status "1" and row 1 does not,
                                // row 2 is written to slot 1 and slot 2 stays null.
                                monthCodes[listData.size()] = monthCode;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            displayMonths[listData.size()] = monthYear;
                            MinIncentiveRecord inc = new MinIncentiveRecord(sno, monthYear, incentive);
                            // Each listed row is also written to the local database so
                            // showOfflineData can show it later.
                            store.insertMinIncentive(inc);
                            listData.add(incentiveListData);
                        }
                    }

                } catch (JSONException e) {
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


            // The branch depends on the status of the last row read, not on every row.
            if (tokenStatus.equals("1")) {
                ListAdapter adapter = new SimpleAdapter(
                        IncentiveActivity.this, listData,
                        R.layout.incentive_list, new String[]{
                        "SNO_", "MonthYear_", "Icentive_"}, new int[]{
                        R.id.invno, R.id.invamt, R.id.ip});
                if (adapter.getCount() != 0) {
                    incentiveList.setAdapter(adapter);
                    incentiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(IncentiveActivity.this, IncentiveStatementActivity.class);
                            // Passes the yyyyMM code and the display label stored for the tapped
                            // position.
                            intent.putExtra("stSelectedMYear", monthCodes[position]);
                            intent.putExtra("showstSelectedMYear", displayMonths[position]);
                            intent.putExtra("is_frm_tts", false);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(
                            IncentiveActivity.this,
                            "No Data Available",
                            Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);

                }
            } else if (tokenStatus.equals("")) {

                showAlert("No Data Available", IncentiveActivity.this);
            } else {
                Intent intent = new Intent(IncentiveActivity.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(IncentiveActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progressDialog.show();
        }

    }
}
