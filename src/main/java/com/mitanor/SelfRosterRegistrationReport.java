/*
 * Each time the screen resumes it checks the stored token, then the network, then fetches the
 * report by GET with nid, uid and token as path segments. The Load_Get_ReportingResult array is
 * walked row by row: a row whose TokenStatus_ is not "1" sends the member to SplashActivity, a row
 * with prog_ "nodata" is skipped, and every other row becomes a four-key map. The maps are shown
 * through a SimpleAdapter, or "No Data Found" when none remain. One RequestQueue is kept for the
 * screen's life and stopped when it is destroyed.
 */
package com.mitanor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Self Training Registration Report: the trainings the member has registered for (programme, date,
 * class code, trainer), read from the same roster reporting service the training feedback screen
 * uses. A missing token sends the member through SplashActivity to log in again.
 */
public class SelfRosterRegistrationReport extends AppCompatActivity {

    static final String REPORT_URL = "https://wcf.service.example/Distributor.svc/Load_Get_Reporting/CallRoster_SelfRegistrationNid/";

    SharedPreferences prefs;
    ListView reportList;
    TextView errorText;
    LoadingDialog loadingDialog;
    /**
     * Shared by loadReport and showRows; it is cleared at the start of each load so resuming the
     * screen does not append the same rows twice.
     */
    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_roster_registration_report);
        reportList = (ListView) findViewById(R.id.list_self_roster_report);
        errorText = (TextView) findViewById(R.id.txt_self_roster_error);
        // Stays hidden until showRows finds no rows.
        errorText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reread on every resume, so a token, nid or uid changed while the screen
        // was away is used for the next request.
        prefs = AppUtils.getPreferences(this);
        String token = prefs.getString("tokendata", "");
        // The token check comes before the network check, so a missing token leads to
        // SplashActivity even when offline.
        if (token.equals("")) {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.closeActivity(this);
            return;
        }
        if (!NetworkChecker.isNetworkAvailable(this)) {
            // This screen is not closed here, so coming back to it runs onResume again and retries
            // the load.
            startActivity(new Intent(this, InternetConnectivityError.class));
            return;
        }
        // Example: nid "N1", uid "U1" and token "T" give REPORT_URL + "N1/U1/T"; an empty nid or
        // uid leaves an empty segment between slashes.
        loadReport(REPORT_URL + prefs.getString("nid", "") + "/" + prefs.getString("uid", "") + "/" + token);
    }

    private void loadReport(String url) {
        rows.clear();
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the screen stays blocked until the response or error handler
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // The queue is created on the first load and reused on later resumes instead of building a
        // new one each time.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    // A reply that is not JSON or lacks this key throws JSONException, which shows
                    // the alert; showRows is then not reached, so the list is not rebound and the
                    // no-data text is not updated.
                    JSONArray result = new JSONObject(response).getJSONArray("Load_Get_ReportingResult");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject row = result.getJSONObject(i);
                        // The token status is checked per row, so one failing row anywhere stops
                        // the loop and the rows already collected are never shown.
                        if (!row.getString("TokenStatus_").equals("1")) {
                            startActivity(new Intent(SelfRosterRegistrationReport.this, SplashActivity.class));
                            AppUtils.closeActivity(SelfRosterRegistrationReport.this);
                            return;
                        }
                        // Example: a reply holding only a "nodata" row leaves rows empty, and
                        // showRows then shows "No Data Found".
                        if (row.getString("prog_").equals("nodata")) {
                            continue;
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("prog_", row.getString("prog_"));
                        map.put("pdate_", row.getString("pdate_"));
                        map.put("classcode_", row.getString("classcode_"));
                        map.put("trainer_", row.getString("trainer_"));
                        rows.add(map);
                    }
                    showRows();
                } catch (JSONException e) {
                    AppUtils.showAlert("Something went wrong\nPlease Try Again", SelfRosterRegistrationReport.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a network or server error the list is left as it was and the error page takes
                // over.
                AppUtils.openErrorPage(error, SelfRosterRegistrationReport.this);
            }
        });
        queue.add(request);
    }

    private void showRows() {
        // The message is set both ways because a later reload can turn an empty result into a
        // filled one.
        if (rows.isEmpty()) {
            errorText.setText("No Data Found");
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
        // The key array and the view id array are paired by index, so their orders must stay in
        // step.
        reportList.setAdapter(new SimpleAdapter(this, rows, R.layout.self_roster_report_item,
                new String[]{"prog_", "pdate_", "classcode_", "trainer_"},
                new int[]{R.id.tv_roster_program, R.id.tv_roster_date, R.id.tv_roster_classcode, R.id.tv_roster_trainer}));
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue here halts its dispatching, so no further requests are processed
            // after the screen is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Back and Home both lead to NewLookMenu and close this screen.
            case R.id.action_back:
            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
