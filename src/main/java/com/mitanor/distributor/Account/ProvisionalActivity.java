/*
 * Fetches the distributor's provisional activity rows and lists each row's level ID and date.
 * onResume reads the session values from app preferences and builds the request URL. When the
 * network is up, it starts ProvisionalFetchTask through fetchFromServer. With no network, it opens
 * the connectivity error screen, since no local copy is kept. The task parses rows into dataList
 * on a background thread, and onPostExecute picks the list, an alert or a return to SplashActivity
 * from the last row's TokenStatus_. Alerts come from this class's own showAlert, whose OK button
 * leaves to the menu through onBackPressed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvisionalActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<HashMap<String, String>> dataList;
    TextView errorText;
    String url = "";
    String tokenData = "";
    String userId = "";
    JSONArray resultArray = null;
    private LoadingDialog progressDialog;
    /**
     * TokenStatus_ of the last parsed row. If no rows arrive, it keeps its previous value, which
     * starts out empty.
     */
    String tokenStatus = "";

    public ProvisionalActivity() {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    private void closeScreen() {
        finish();
    }


    /**
     * Shows an alert that cannot be cancelled, so OK is the only way out, and OK leaves to
     * NewLookMenu through onBackPressed. Any exception while building or showing the dialog is
     * swallowed, and nothing appears.
     */
    public void showAlert(String message, final Context ctx) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int select) {

                    builder.create().dismiss();
                    onBackPressed();

                }
            });
            builder.create().show();

        } catch (Exception e) {

        }


    }

    /**
     * Follows the same flow as the promotion report task but with no local store. Rows go only
     * into dataList, and loadFailed carries a parse failure through to onPostExecute.
     */
    private class ProvisionalFetchTask extends AsyncTask<Void, Void, Void> {
        private boolean loadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(ProvisionalActivity.this);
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

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // A reply without this key throws JSONException, which ends in the Unable to
                    // load data alert.
                    resultArray = jsonObj.getJSONArray("Load_provisional_activityResult");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);
                        // Overwritten on each row, so the last row's status decides the result.
                        // Rows with any other status are skipped.
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            String id = c.getString("LevelID_");
                            String date = c.getString("Vdate_");
                            String revenue = c.getString("Icentive_");
                            // Keeps only the first ten characters of Vdate_ for display. The value
                            // must be at least ten characters long for substring(0, 10) to work.
                            date = date.substring(0, 10);

                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("LevelID_", id);
                            map.put("Vdate_", date);
                            map.put("Icentive_", revenue);

                            dataList.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed = true;
                }
            } else {
                // With no reply, tokenStatus keeps its earlier value, so a first fetch ends in the
                // empty-status branch and the No Data Available alert.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * Skipped when the watchdog cancels the task, because AsyncTask calls onCancelled instead.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (loadFailed) {
                showAlert("Unable to load data", ProvisionalActivity.this);
                return;
            }
            // Status "1" lists the rows, with LevelID_ in invno and Vdate_ in invamt. An empty
            // status means no rows came back. Any other status returns to SplashActivity and
            // finishes this screen.
            if (tokenStatus.equals("1")) {
                ListAdapter adapter = new SimpleAdapter(ProvisionalActivity.this, dataList, R.layout.provisional_list_new, new String[]{"LevelID_", "Vdate_"}, new int[]{
                        R.id.invno, R.id.invamt});
                if (adapter.getCount() != 0) {
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(ProvisionalActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (tokenStatus.equals("")) {
                showAlert("No Data Available", ProvisionalActivity.this);

            } else {
                Intent i = new Intent(ProvisionalActivity.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
            }
        }
    }


    /**
     * Called on the main thread from onResume. After 60000 ms the task is cancelled only if it is
     * still RUNNING, and a finished task is left alone.
     */
    public void fetchFromServer() {
        final ProvisionalFetchTask fetchTask = new ProvisionalFetchTask();
        fetchTask.execute();
        // Give up after a minute and show the connectivity error screen
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    fetchTask.cancel(true);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Intent i = new Intent(ProvisionalActivity.this, InternetConnectivityError.class);
                    startActivity(i);
                }
            }
        }, 60000);

    }

    /**
     * Opens NewLookMenu and finishes this screen instead of the default back behaviour. It is also
     * the exit taken by showAlert's OK button.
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
     * Only sets the layout and hides the keyboard. Loading happens in onResume, so the list is
     * fetched again whenever the screen resumes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provisional);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        // Handle item selection
        switch (id) {
            // Each menu action starts its target screen and then finishes this one. Back and Home
            // both go to NewLookMenu.
            case R.id.action_back:
                Intent intent = new Intent(ProvisionalActivity.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuHome:
                Intent newIntent = new Intent(ProvisionalActivity.this, NewLookMenu.class);
                startActivity(newIntent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                Intent logoutIntent = new Intent(ProvisionalActivity.this, LogoutActivity.class);
                startActivity(logoutIntent);
                closeScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * For example, nid "7", uid "42" and tokendata "abc" give a request path ending in
     * /Load_provisional_activity/7/42/abc.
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
            Intent i = new Intent(ProvisionalActivity.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
            return;
        }
        errorText = (TextView) findViewById(R.id.txterrrorprovisional);
        SharedPreferences spref = AppUtils.getAppPreferences(getApplicationContext());
        String name = spref.getString("name", "");
        if (name == null) {

        } else if (name.equals("")) {

        } else {

        }

        url = "https://api.distributor.example/Distributor.svc/Load_provisional_activity/" +  nid + "/" + userId +"/" + tokenData;
        // Made new on each resume, so a new fetch does not append to the rows from the previous
        // one.
        dataList = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> countryList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

            }
        });
        NetworkChecker nw = new NetworkChecker();
        boolean network = nw.isNetworkAvailable(ProvisionalActivity.this);
        // There is no offline copy of this report, so without a network only the connectivity
        // error screen opens, and this screen stays behind it.
        if (!network) {
            Intent i = new Intent(this,
                    InternetConnectivityError.class);
            startActivity(i);
        } else {
            this.fetchFromServer();
        }
    }
}
