/*
 * Fetches the sheriffs of the stored zone from the web service, shows them in a list, and lets the
 * user pick one and a language before moving on to the KRA allocation screen. onCreate wires the
 * list tap and calls loadData, which checks the stored token and the connection and builds the
 * request URL. fetchSheriffList sends a Volley GET whose callback fills sheriffList and
 * sheriffNids and then calls showSheriffList. A tap saves the picked nid under "selSheriffnid",
 * and showLanguageDialog saves "sherifflang" and opens SheriffAllocation2_selkra. Back and the
 * back menu item return to HomeTrainingHead.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffAllocation1 extends AppCompatActivity {

    ListView listView;
    TextView messageView;
    SharedPreferences prefs;
    private LoadingDialog progressDialog;
    JSONArray sheriffArray = null;
    /**
     * Rows bound to the list, with keys sheriff_nid, sheriff_name and sheriff_mobile; only
     * response rows whose TokenStatus is "1" are added.
     */
    ArrayList<HashMap<String, String>> sheriffList;
    String url;
    String language;
    String selectedNid;
    Context context;
    /**
     * Nid for each shown row, so the tapped row's position selects the nid to store.
     */
    String[] sheriffNids;
    /**
     * tokenStatus holds the TokenStatus of the last row read from the latest response, and
     * showSheriffList branches on it.
     */
    String tokenData = "", tokenStatus = "";
    String userId = "";


    /**
     * Both buttons run the same steps and differ only in the language value saved; the next screen
     * reads "sherifflang" and "selSheriffnid" from the same preferences.
     */
    private void showLanguageDialog(){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Choose Language");
        dialog.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                language = "english";

                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sherifflang",language);
                // commit writes synchronously, so the value is saved before the next activity
                // starts.
                editor.commit();

                Intent myIntent = new Intent(SheriffAllocation1.this, SheriffAllocation2_selkra.class);
                startActivity(myIntent);
                // Finishing removes this screen from the back stack; the next screen's back action
                // starts a fresh SheriffAllocation1 instead.
                finishActivity();
            }

        });
        dialog.setNegativeButton("Hindi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                language = "hindi";

                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("sherifflang",language);
                editor.commit();

                Intent myIntent = new Intent(SheriffAllocation1.this, SheriffAllocation2_selkra.class);
                startActivity(myIntent);
                finishActivity();

            }

        });
        dialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_allocate1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        Boolean status = false;
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String language = prefs.getString("sherifflang", "");

        messageView = findViewById(R.id.tvmsg);
            messageView.setVisibility(TextView.VISIBLE);

        listView = findViewById(R.id.list_sheriff);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {


                // SimpleAdapter reports each row's position as its id, so tapping the third row
                // reads sheriffNids[2].
                int selectedPosition = (int) av.getItemIdAtPosition(pos);

                // Any exception here, such as an index outside sheriffNids, is swallowed, and the
                // tap then does nothing.
                try {
                    selectedNid = sheriffNids[selectedPosition];


                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("selSheriffnid", selectedNid);
                    editor.commit();

                    showLanguageDialog();
                } catch (Exception e) {

                }

            }
        });

        // The list must exist before loadData, because the response callback appends to it.
        sheriffList = new ArrayList<>();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Reads the token and user id; an empty token sends the user to SplashActivity and stops
     * before any request is made.
     */
    private void loadData() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId=prefs.getString("uid","");
        if (tokenData.equals("") || tokenData == null) {

            Intent myIntent = new Intent(SheriffAllocation1.this, SplashActivity.class);
            startActivity(myIntent);
            finishActivity();
            return;

        }

        // The path segments are zone, user id and token, taken from preferences and appended as
        // they are.
        url = "https://wcf.service.example/vc.svc/Load_CallSherriflist/" + prefs.getString("zone", "") + "/"+userId+"/"+tokenData;
        NetworkChecker networkChecker = new NetworkChecker();
        boolean connected = networkChecker.isConnected(SheriffAllocation1.this);
        // When offline, only a toast is shown and the list stays empty; nothing retries the load.
        if (!connected) {
            Toast.makeText(SheriffAllocation1.this,
                    "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            fetchSheriffList();

        }
    }

    /**
     * Shows a blocking progress dialog, sends one GET to url, and on success parses the result
     * array into the list data.
     */
    private void fetchSheriffList() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        progressDialog = new LoadingDialog(SheriffAllocation1.this);
        progressDialog
                .setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);


                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // A missing key or malformed JSON throws JSONException, which is caught
                        // below; the dialog is already dismissed, so the screen stays empty.
                        sheriffArray = jsonObj.getJSONArray("Load_CallSherriflistResult");

                        int length = sheriffArray.length();
                        // Sized by the response array and indexed by position in the shown list.
                        // Trailing slots stay null when rows whose TokenStatus is not "1" are skipped.
                        sheriffNids = new String[length];

                        // Example: TokenStatus values "1", "0", "1" add rows 0 and 2, leave
                        // sheriffNids as [nid0, nid2, null], and leave tokenStatus at "1".
                        for (int i = 0; i < sheriffArray.length(); i++) {
                            JSONObject c = sheriffArray.getJSONObject(i);

                            tokenStatus = c.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                String nid = c.getString("sheriff_nid");
                                String name = c.getString("sheriff_name");
                                String mob = c.getString("sheriff_mobile");


                                HashMap<String, String> items = new HashMap<>();
                                items.put("sheriff_nid", nid);
                                items.put("sheriff_name", name);
                                items.put("sheriff_mobile", "Mobile :" + mob);

                                // The list size taken before the add is the position this row will
                                // take in the shown list.
                                sheriffNids[sheriffList.size()] = nid;
                                sheriffList.add(items);
                            }
                        }

                        showSheriffList();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.openErrorPage(error,SheriffAllocation1.this);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";


            }


        };

        // 60-second initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);

    }

    /**
     * Chooses what to show from tokenStatus: "1" binds the list, "" shows a no-data alert, and any
     * other value returns to SplashActivity.
     */
    private void showSheriffList() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        // An empty result array leaves tokenStatus at its previous value, which is "" on the first
        // load, so the "" branch applies.
        if (tokenStatus.equals("1")) {

            final SimpleAdapter adapter = new SimpleAdapter(
                    this, sheriffList,
                    R.layout.register_closeitem, new String[]{"sheriff_name", "sheriff_mobile"},
                    new int[]{R.id.tvroster_training_program, R.id.tvroster_date});

            if (adapter.getCount() != 0) {
                // Detaches the old adapter and drops dividers before binding the new one.
                listView.setAdapter(null);
                listView.destroyDrawingCache();
                listView.setDivider(null);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
            } else {
                // With no rows, both a toast and a dialog report that there is no data.
                listView.setAdapter(null);
                Toast.makeText(SheriffAllocation1.this, "No Data Available", Toast.LENGTH_LONG).show();
                showNoDataAlert();
            }
            
        } else if (tokenStatus.equals("")) {

            AppUtils.showAlert("No Data Available", context);

        } else {

            // For example, a last row with TokenStatus "0" ends here and restarts at
            // SplashActivity.
            Intent myIntent = new Intent(SheriffAllocation1.this, SplashActivity.class);
            startActivity(myIntent);
            finishActivity();
        }
    }

    /**
     * The OK button only closes the dialog; the screen stays open.
     */
    private void showNoDataAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(SheriffAllocation1.this);
        dialog.setTitle("Alert");
        dialog.setMessage("No Data Available");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }

        });
        dialog.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        switch (item.getItemId()) {
            // The back menu item does the same as the hardware back button.
            case R.id.action_back:

                openHomeTraining();

                return true;
            case R.id.menuHome:
                myIntent = new Intent(this, NewLookMenu.class);
                startActivity(myIntent);
                finishActivity();
                return true;

            case R.id.menuLogout:
                myIntent = new Intent(this, LogoutActivity.class);
                startActivity(myIntent);
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        openHomeTraining();

    }

    /**
     * Finishing after the start removes this screen, and any exception while starting the activity
     * is ignored.
     */
    private void openHomeTraining() {
        try {
            Intent myIntent = new Intent(SheriffAllocation1.this, HomeTrainingHead.class);
            startActivity(myIntent);
            finishActivity();
        } catch (Exception e) {

        }
    }
}
