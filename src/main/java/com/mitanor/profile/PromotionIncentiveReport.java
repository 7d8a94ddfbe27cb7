/*
 * Shows a user's promotion status by making two chained GET requests to the same service endpoint,
 * after checking for a stored token. Each request runs in an AsyncTask, and the tasks hand data to
 * each other through the activity's fields. onCreate starts SummaryLoadTask, which fills the
 * current level and last promotion date. SummaryLoadTask then starts HistoryLoadTask, which
 * collects club name and qualifying month rows into a ListView. A missing token or an unexpected
 * status sends the user to SplashActivity, and back navigation goes to NewLookMenu.
 */
package com.mitanor.profile;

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

public class PromotionIncentiveReport extends AppCompatActivity {

    /**
     * Both URLs are built once in onCreate and only read by the background tasks, so they must be
     * set before either task executes.
     */
    String summaryUrl = "", historyUrl = "";

    SharedPreferences preferences;

    /**
     * Overwritten by whichever task parsed last; it is only used inside doInBackground.
     */
    JSONArray resultArray = null;

    /**
     * tokenStatus is written in both background loops and read in both onPostExecute methods, so
     * it carries the status of the last array element parsed from one task to the next.
     */
    String tokenData = "", userId = "", nodeId = "", tokenStatus = "", currentLevel = "", lastPromotionDate = "", qualifyingMonth = "", clubName = "";
    TextView lastPromotionView, currentLevelView;
    /**
     * Filled off the main thread by HistoryLoadTask and only handed to the adapter in its
     * onPostExecute.
     */
    ArrayList<HashMap<String, String>> promotionRows;
    HashMap<String, String> promotionRow;
    ListView listView;
    /**
     * Replaced with a new dialog in each task's onPreExecute and dismissed in the matching
     * onPostExecute.
     */
    LoadingDialog progressDialog;

    /**
     * Starts the menu screen and closes this one, so the report does not stay on the back stack;
     * failures are silently ignored.
     */
    private void openMenu() {
        try {
            startActivity(new Intent(PromotionIncentiveReport.this, NewLookMenu.class));
            AppUtils.closeActivity(PromotionIncentiveReport.this);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog cannot be cancelled, so tapping OK is the only way out, and that always leaves
     * the report for the menu.
     */
    public void showAlert(String message, final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    openMenu();
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Back goes to the menu through openMenu instead of popping to whatever activity came before.
     */
    @Override
    public void onBackPressed() {
        openMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_incentive_report);
        preferences = AppUtils.getAppPreferences(getApplicationContext());

        lastPromotionView = (TextView) findViewById(R.id.tv_last_promotion_dt);
        currentLevelView = (TextView) findViewById(R.id.tv_current_level);
        listView = (ListView) findViewById(R.id.lv_promotion_list);

        promotionRows = new ArrayList<HashMap<String, String>>();

        // Session values come from the app preferences under the keys nid, uid and tokendata, with
        // an empty string when a key is absent.
        nodeId = preferences.getString("nid", "");
        tokenData = preferences.getString("tokendata", "");
        userId = preferences.getString("uid", "");

        // Without a stored token no URL is built and no request is made; the user is sent to the
        // splash screen instead.
        if (tokenData.equals("") || tokenData == null) {

            startActivity(new Intent(PromotionIncentiveReport.this, SplashActivity.class));
            AppUtils.closeActivity(PromotionIncentiveReport.this);
            return;
        }

        // The two URLs differ only in the segment after the node id: 1 here and 0 for history.
        // Spaces are encoded, so a node id of "A 1" becomes "A%201" in the path.
        summaryUrl = "https://wcf.service.example/Management.svc/Load_MobileApiPromotionList/" + nodeId + "/1/" + userId + "/" + tokenData;
        summaryUrl = summaryUrl.replaceAll(" ", "%20");

        historyUrl = "https://wcf.service.example/Management.svc/Load_MobileApiPromotionList/" + nodeId + "/0/" + userId + "/" + tokenData;
        historyUrl = historyUrl.replaceAll(" ", "%20");

        promotionRows.clear();

        NetworkChecker networkChecker = new NetworkChecker();

        // With no network the error screen is opened but this activity is not closed and no task
        // runs.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(PromotionIncentiveReport.this, InternetConnectivityError.class));
        } else {

            // Only the summary request starts here; the history request is started from
            // SummaryLoadTask.onPostExecute so the two run one after the other.
            new SummaryLoadTask().execute();

        }
    }

    public class SummaryLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String serviceJsonData;
            HttpHelper httpHelper = new HttpHelper();
            serviceJsonData = httpHelper.request(summaryUrl, HttpHelper.GET);

            if (serviceJsonData != null) {

                try {

                    JSONObject jsonObj = new JSONObject(serviceJsonData);

                    // A missing key throws JSONException, which is caught below and leaves every
                    // field unchanged.
                    resultArray = jsonObj.getJSONArray("Load_MobileApiPromotionListResult");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);

                        // Overwritten for each element, so the final value comes from the last
                        // element. An empty array leaves tokenStatus at its initial "", which
                        // onPostExecute reports as no data.
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {

                            currentLevel = c.getString("CurrentLevel_");
                            lastPromotionDate = c.getString("LastPromotionDate_");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            // The result is unused; all parsed values reach onPostExecute through the activity's
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // With status "1" the header views are filled. With "" no element was parsed and an
            // alert leads back to the menu. Any other status sends the user to the splash screen
            // and closes this activity.
            if (tokenStatus.equals("1")) {
                lastPromotionView.setText(lastPromotionDate);
                currentLevelView.setText(currentLevel);

                // Preferences are read again so that a token cleared while the summary loaded
                // stops the second request.
                nodeId = preferences.getString("nid", "");
                tokenData = preferences.getString("tokendata", "");
                userId = preferences.getString("uid", "");

                if (tokenData.equals("") || tokenData == null) {

                    Intent intent = new Intent(PromotionIncentiveReport.this, SplashActivity.class);
                    startActivity(intent);
                    AppUtils.closeActivity(PromotionIncentiveReport.this);
                    return;

                }

                // Starting history only here means its loading dialog replaces the summary dialog
                // after that one is dismissed.
                new HistoryLoadTask().execute();

            } else if (tokenStatus.equals("")) {
                showAlert("No Data Available", PromotionIncentiveReport.this);
            } else {
                Intent intent = new Intent(PromotionIncentiveReport.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(PromotionIncentiveReport.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new LoadingDialog(PromotionIncentiveReport.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();

        }
    }

    public class HistoryLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String serviceJsonData;
            HttpHelper httpHelper = new HttpHelper();
            serviceJsonData = httpHelper.request(historyUrl, HttpHelper.GET);

            if (serviceJsonData != null) {

                try {

                    JSONObject jsonObj = new JSONObject(serviceJsonData);

                    resultArray = jsonObj.getJSONArray("Load_MobileApiPromotionListResult");

                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);

                        // tokenStatus enters this loop as "1" from the summary task. If the
                        // history array is empty it stays "1", and an empty list is shown rather
                        // than an alert.
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {

                            clubName = c.getString("ClubName_");
                            qualifyingMonth = c.getString("QualifyingMonth_");

                            // A new map for each row keeps the list entries independent, since the
                            // list stores references to the maps.
                            promotionRow = new HashMap<String, String>();
                            promotionRow.put("ClubName_", clubName);
                            promotionRow.put("QualifyingMonth_", qualifyingMonth);

                            // Only elements whose status is "1" become rows; others are parsed but
                            // skipped.
                            promotionRows.add(promotionRow);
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (tokenStatus.equals("1")) {

                // The key array and the view ids are matched by position: ClubName_ fills
                // tv_club_name and QualifyingMonth_ fills tv_qualifying_month in each row layout.
                SimpleAdapter adapter = new SimpleAdapter(PromotionIncentiveReport.this, promotionRows,
                        R.layout.promotion_incentive_report_list, new String[]{"ClubName_", "QualifyingMonth_"},
                        new int[]{R.id.tv_club_name, R.id.tv_qualifying_month});
                listView.setAdapter(adapter);

            } else if (tokenStatus.equals("")) {
                showAlert("No Data Available", PromotionIncentiveReport.this);
            } else {
                Intent intent = new Intent(PromotionIncentiveReport.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(PromotionIncentiveReport.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new LoadingDialog(PromotionIncentiveReport.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and back both open NewLookMenu and logout opens LogoutActivity; each of them then
     * closes this activity, and any other item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(PromotionIncentiveReport.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(PromotionIncentiveReport.this, LogoutActivity.class);
                break;
            case R.id.action_back:
                intent = new Intent(PromotionIncentiveReport.this, NewLookMenu.class);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        startActivity(intent);
        AppUtils.closeActivity(PromotionIncentiveReport.this);
        return true;
    }


}
