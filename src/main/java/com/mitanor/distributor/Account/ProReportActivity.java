/*
 * Loads the distributor's promotion achievement rows and shows them in a list. onResume reads the
 * session values from app preferences, builds the request URL and then, depending on connectivity,
 * either starts ReportFetchTask through fetchFromServer or reads rows back from GlazeDbHelper
 * through showOfflineData. ReportFetchTask parses the reply on a background thread and fills
 * dataList. Its onPostExecute then picks the list, an alert or a return to SplashActivity, based
 * on the TokenStatus_ of the last row. The fields url, dataList, progressDialog and tokenStatus
 * carry state between these steps, and fetchFromServer pairs each task with a one-minute watchdog.
 */
package com.mitanor.distributor.Account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.PromotionRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the promotion achievement report. When the network is available it fetches from the server
 * and mirrors each row into GlazeDbHelper. When it is not, it shows the rows stored by the
 * last fetch.
 */
public class ProReportActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Rows parsed from the server reply. A new list is made in each onResume, filled in
     * doInBackground and read in onPostExecute.
     */
    ArrayList<HashMap<String, String>> dataList;
    /**
     * Rows rebuilt from the local store for the offline view. A new list is also made in each
     * onResume.
     */
    ArrayList<HashMap<String, String>> offlineList;
    GlazeDbHelper database;
    TextView errorText;

    /**
     * Built in onResume from the nid, uid and tokendata preferences before any fetch starts.
     */
    String url = "";
    String tokenData = "";
    String userId = "";
    JSONArray resultArray = null;
    /**
     * Created in onPreExecute. The watchdog in fetchFromServer and onPostExecute each dismiss it
     * only if it is still showing, so whichever runs second does nothing.
     */
    private LoadingDialog progressDialog;
    /**
     * Holds the TokenStatus_ of the last parsed row, not of every row. When a reply has no rows or
     * no reply arrives, it keeps its previous value, which starts out empty.
     */
    String tokenStatus ="";

    /**
     * Rebuilds the list from the rows stored by the last fetch. Each PromotionRecord is mapped
     * onto the same four keys the fetch uses, so ProReportAdapter binds both sources the same way.
     * Any exception, for example from the database, falls back to a toast and the visible error
     * text.
     */
    private void showOfflineData() {
         ListAdapter adapter;
        try {
            if (database.countPromotions() > 0)
            {
                for (PromotionRecord rec : database.getPromotionList()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Rank__", rec.getRank());
                    map.put("QualifyDate_", rec.getQualifyDate());
                    map.put("QualifiedIP_", rec.getQualifiedIp());
                    map.put("IsStar_", rec.getIsStar());
                    offlineList.add(map);

                    // The adapter is rebuilt over the growing offlineList on every pass, so the
                    // one set on the last pass covers all stored rows.
                    adapter = new ProReportAdapter(ProReportActivity.this, offlineList, R.layout.pro_list, new String[]{"QualifyDate_", "Rank__", "QualifiedIP_", "IsStar_"}, new int[]{
                            R.id.invno, R.id.invamt, R.id.status, R.id.staricon});
                    if (adapter.getCount() != 0) {
                        errorText.setText("Offline Data");
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(ProReportActivity.this, "Showing Offline Data", Toast.LENGTH_LONG).show();
                        listView.setAdapter(adapter);
                    } else {
                        Toast.makeText(ProReportActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                        errorText.setVisibility(View.VISIBLE);
                    }

                    String log = "Rank: " + rec.getRank() + " ,Qualified: " + rec.getQualifyDate() + " ,IP: " + rec.getQualifiedIp();

                }
            }
            else
            {
                // With no stored rows, only the toast and the error text appear, and the list
                // stays empty.
                Toast.makeText(ProReportActivity.this, "Showing Offline Data", Toast.LENGTH_LONG).show();
                errorText.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {
            Toast.makeText(ProReportActivity.this, "Showing Offline Data", Toast.LENGTH_LONG).show();
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Runs the fetch off the main thread. loadFailed is written in doInBackground and read in
     * onPostExecute, which AsyncTask runs on the main thread after the background work has
     * finished, so the write is visible there.
     */
    private class ReportFetchTask extends AsyncTask<Void, Void, Void> {
        private boolean loadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(ProReportActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(url, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // A missing key or a reply that is not a JSON object throws JSONException,
                    // which sets loadFailed and leads to the Unable to load data alert.
                    resultArray = jsonObj.getJSONArray("Load_promotional_achivement_v1Result");
                    // The store is emptied only once the reply's rows have arrived, so a failed or
                    // timed-out fetch, or a reply without them, leaves the last rows for the offline view.
                    database.clearPromotions();
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);
                        // Overwritten on each row, so only the final row decides the outcome. For
                        // statuses "1", "1", "0", two rows are stored, yet tokenStatus ends as "0"
                        // and onPostExecute opens SplashActivity.
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            String rank = c.getString("Rank__");
                            String qualifyDate = c.getString("QualifyDate_");
                            String qualifiedIp = c.getString("QualifiedIP_");
                            String isStar = c.getString("IsStar_");
                            // False in any letter case becomes "-", which ProReportAdapter shows
                            // as a blank icon. True or any other value is kept and shows the star.
                            if (isStar.equalsIgnoreCase("False"))
                            {
                                isStar  = "-";
                            }
                            // Empty fields become "-", so a listed row never has a blank cell and
                            // the stored copy matches what is shown.
                            if (rank.equalsIgnoreCase("")) {
                                rank = "-";
                            }
                            if (qualifyDate.equalsIgnoreCase("")) {
                                qualifyDate = "-";
                            }
                            if (qualifiedIp.equalsIgnoreCase("")) {
                                qualifiedIp = "-";
                            }
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("Rank__", "" + rank);
                            map.put("QualifyDate_", "" + qualifyDate);
                            map.put("QualifiedIP_", "" + qualifiedIp);
                            map.put("IsStar_", "" + isStar);

                            // Each kept row is written both to the local store, for the offline
                            // view, and to dataList.
                            database.insertPromotion(new PromotionRecord(rank, qualifyDate, qualifiedIp, isStar));

                            dataList.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported by onPostExecute instead of showing the rows
                    // parsed so far.
                    e.printStackTrace();
                    loadFailed = true;
                }
            } else {
                // With no reply, loadFailed stays false and tokenStatus keeps its earlier value.
                // On a first fetch, onPostExecute therefore takes the empty-status branch and
                // shows No Data Available.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * Not called when the watchdog cancels the task, because AsyncTask calls onCancelled
         * instead.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (loadFailed) {
                AppUtils.showAlert("Unable to load data", ProReportActivity.this);
                return;
            }
            // Status "1" lists the rows, and an empty status means no rows came back. Any other
            // value sends the user back to SplashActivity and finishes this screen.
            if (tokenStatus.equals("1")) {
                ListAdapter adapter = new ProReportAdapter(ProReportActivity.this, dataList, R.layout.pro_list, new String[]{"QualifyDate_", "Rank__", "QualifiedIP_", "IsStar_"}, new int[]{
                        R.id.invno, R.id.invamt, R.id.status, R.id.staricon});
                if (adapter.getCount() != 0) {
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(ProReportActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", ProReportActivity.this);

            } else {
                Intent i = new Intent(ProReportActivity.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
            }
        }
    }


    /**
     * Must run on the main thread, because new Handler() binds to the calling thread's looper and
     * AsyncTask.execute must be called there.
     */
    public void fetchFromServer() {
        final ReportFetchTask fetchTask = new ReportFetchTask();
        fetchTask.execute();
        // Give up after a minute and show the connectivity error screen
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // If the task has already finished when the check runs, nothing happens. Otherwise
                // cancel(true) interrupts the background thread and onPostExecute is skipped.
                if (fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    fetchTask.cancel(true);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Intent i = new Intent(ProReportActivity.this, InternetConnectivityError.class);
                    startActivity(i);
                }
            }
        }, 60000);

    }

    /**
     * Replaces the default back behaviour: it opens NewLookMenu and finishes this screen instead
     * of returning to whatever was beneath it. Any exception is swallowed.
     */
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception ae) {
        }
    }

    /**
     * Only sets the layout and hides the keyboard. View lookup and loading happen in onResume, so
     * the report is loaded again each time the screen returns to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proreport);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        // Handle item selection
        switch (id) {
            // Back and Home both open NewLookMenu. Each menu action finishes this screen after
            // starting the next one.
            case R.id.action_back:
                Intent intent = new Intent(ProReportActivity.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;

            case R.id.menuHome:
                Intent newIntent = new Intent(ProReportActivity.this, NewLookMenu.class);
                startActivity(newIntent);
                closeScreen();
                return true;

            case R.id.menuLogout:
                Intent logoutIntent = new Intent(ProReportActivity.this, LogoutActivity.class);
                startActivity(logoutIntent);
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * For example, nid "7", uid "42" and tokendata "abc" give a request path ending in
     * /Load_promotional_achivement_v1/7/42/abc. An empty nid leaves an empty path segment.
     */
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        if (nid == null || nid.equals("")) {
            nid = "";
        }

        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        // finish() does not return, so the method returns here once SplashActivity is started.
        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(ProReportActivity.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
            return;
        }
        errorText = (TextView) findViewById(R.id.tverrorpro);
        SharedPreferences spref = AppUtils.getAppPreferences(getApplicationContext());
        String name = spref.getString("name", "");
        if (name == null) {

        } else if (name.equals("")) {

        } else {

        }
        String rank = spref.getString("rank", "");
        if (rank == null) {

        } else if (rank.equals("")) {

        } else {

        }

        url = "https://api.distributor.example/Distributor.svc/Load_promotional_achivement_v1/" + nid + "/" +  userId + "/" + tokenData;
        dataList = new ArrayList<HashMap<String, String>>();
        offlineList = new ArrayList<HashMap<String, String>>();
        // Created before either branch below, because both showOfflineData and doInBackground use
        // it.
        database = new GlazeDbHelper(this);
        listView = (ListView) findViewById(R.id.listpro);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

            }
        });
        NetworkChecker nw = new NetworkChecker();
        boolean network = nw.isNetworkAvailable(ProReportActivity.this);
        // Without a network, the stored rows are shown. With one, the fetch runs and also
        // refreshes the store.
        if (!network) {
            showOfflineData();
        } else {
            this.fetchFromServer();
        }
    }
}
