/*
 * Lists letter-of-credit requests awaiting approval or rejection, and passes the request the user
 * taps to the next screen. onCreate checks the network and the saved token, builds the service URL
 * from the saved nid, uid and token, and calls fetchData. fetchData runs a Volley GET and, on
 * success, fills resultList and reqno before calling displayResults. displayResults binds
 * resultList to the list, shows a no-data message, or sends the user to the splash screen,
 * depending on the last TokenStatus_ read. A tap on a row saves that row's raw request id in app
 * preferences under LtCrAppRejReqno and opens OnLetterCreditAppRejSplash.
 */
package com.mitanor.rc_syndicate;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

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

public class OnLetterCreditApproReject extends AppCompatActivity {
    /**
     * onCreate overwrites this with the request URL before fetchData reads it, and fetchData
     * always uses whatever this field holds.
     */
    String url = "https://api.company.example/ServiceAPI2/";
    String token = "";
    String uid = "";
    /**
     * Holds the TokenStatus_ of the last array element parsed, not of any one row. It stays ""
     * when the response array is empty, which displayResults treats as no data.
     */
    String tokenStatus = "";
    JSONArray Result = null;

    /**
     * Row maps keyed zone_, amount_, reqdate_ and reqid_. The reqid_ and amount_ values carry
     * display prefixes, so the raw id is kept in reqno instead.
     */
    ArrayList<HashMap<String, String>> resultList;
    ListView listView;
    /**
     * Created in fetchData. displayResults calls isShowing on it, so displayResults must only run
     * after fetchData has been called.
     */
    private LoadingDialog loadingDialog;
    /**
     * Raw request id of the tapped row, copied into preferences before the next screen opens.
     */
    String selectedReqNo;
    /**
     * Indexed by row position in resultList, so reqno[i] is the reqid_ of list row i.
     * Elements that are not shown as rows get no entry.
     */
    String[] reqno;

    /**
     * Replaces the default back action: it opens HomeRCSyndicateActivity and finishes this screen
     * so it leaves the back stack. Any exception is swallowed, and back then does nothing.
     */
    public void onBackPressed() {
        try {
            Intent intent = new Intent(OnLetterCreditApproReject.this, HomeRCSyndicateActivity.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception ignored) {
        }
    }

    /**
     * Every navigation path in this class starts its target screen first and then finishes this
     * activity through here.
     */
    private void closeScreen() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listfranch);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        listView = findViewById(R.id.listfranch);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Any exception in the handler is swallowed, which leaves the user on this screen
                // with nothing saved.
                try {
                    long id = arg0.getItemIdAtPosition(arg2);
                    Long.toString(id);
                    // SimpleAdapter uses the row position in resultList as the item id, and that
                    // id indexes reqno, which is filled by the same row position.
                    selectedReqNo = reqno[(int) id];
                    // commit writes synchronously, so the id is already stored when
                    // OnLetterCreditAppRejSplash is started below.
                    SharedPreferences sharedPref = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("LtCrAppRejReqno", selectedReqNo);
                    editor.commit(); // commit changes

                    Intent i = new Intent(OnLetterCreditApproReject.this, OnLetterCreditAppRejSplash.class);
                    startActivity(i);
                    closeScreen();
                } catch (Exception ignored) {
                }
            }

        });
        // Created once per activity instance. fetchData only ever appends to it.
        resultList = new ArrayList<>();

        // Without a network connection no request is made: the user gets a toast, is sent to
        // HomeRCSyndicateActivity with a slide transition, and this screen finishes.
        NetworkChecker net = new NetworkChecker();
        if (!net.isNetworkAvailable(OnLetterCreditApproReject.this)) {
            Toast.makeText(OnLetterCreditApproReject.this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(OnLetterCreditApproReject.this,
                    HomeRCSyndicateActivity.class);
            startActivityForResult(intent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            closeScreen();
        } else {
//Fetching user details from shared preferences
            SharedPreferences sharedPref = AppUtils.getAppPreferences(getApplicationContext());
            // Reads the same preferences as token and uid below. A missing nid is kept as ""
            // instead of stopping the request.
            String nid = sharedPref.getString("nid", "");
            if (nid == null || nid.equals("")) {
                nid = "";
            }


            SharedPreferences sharedPreferences2 = AppUtils.getAppPreferences(getApplicationContext());
            // An empty token sends the user to SplashActivity below instead of calling the
            // service.
            token = sharedPreferences2.getString("tokendata", "");
            uid = sharedPreferences2.getString("uid", "");

            // finish() does not return from onCreate, so return explicitly after the splash
            // screen is started.
            if (token.equals("") || token == null) {
                Intent intent = new Intent(OnLetterCreditApproReject.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }

//setting data to the url
            String baseUrl = "https://wcf.company.example/rcsyndicate.svc/Load_credit_approval_allcredit/";
            // Empty values leave empty path segments. For example, nid "", uid "u1" and token "t1"
            // give .../Load_credit_approval_allcredit//u1/t1.
            url = baseUrl + nid + "/" + uid + "/" + token;

//calling the fatch data method
            fetchData();
        }
    }

    /**
     * Methos to show data to the screen.
     */
    private void displayResults() {
        // The response listener dismisses the dialog before calling here, so this check matters
        // only if the dialog is still showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The branch depends on the last element's TokenStatus_. "1" shows the rows, "" (empty
        // array) shows an alert, and any other value, such as "0", sends the user to
        // SplashActivity even if earlier elements were "1".
        if (tokenStatus.equals("1")) {

            // The from and to arrays pair by index: zone_ to creditzone, amount_ to creditamt,
            // reqdate_ to creditAmounttime, and reqid_ to creditReqNo.
            ListAdapter adapter = new SimpleAdapter(OnLetterCreditApproReject.this,
                    resultList, R.layout.creditlist, new String[]{"zone_",
                    "amount_", "reqdate_", "reqid_"}, new int[]{
                    R.id.creditzone, R.id.creditamt,
                    R.id.creditAmounttime, R.id.creditReqNo
            });

            // The count can be zero while status is "1" when every status-"1" element had zone
            // "nodate". Then only a toast appears and no adapter is set.
            if (adapter.getCount() != 0) {
                listView.setAdapter(adapter);
            } else {
                Toast.makeText(OnLetterCreditApproReject.this,
                        "No Data Available", Toast.LENGTH_LONG).show();
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available",
                    OnLetterCreditApproReject.this);

        } else {
            Intent intent = new Intent(OnLetterCreditApproReject.this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
    }

    /**
     * Method to fetch data from the server
     */
    public void fetchData() {
        // A new non-cancelable dialog with a transparent window background blocks the screen until
        // the response or error listener dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest
                stringRequest
                = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                // The top-level object must hold the array
                                // Load_credit_approval_allcreditResult. Otherwise the
                                // JSONException is only printed, no rows appear and displayResults
                                // is not called.
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                Result = jsonObj.getJSONArray("Load_credit_approval_allcreditResult");
                                // Sized to the element count, which caps the rows that can be
                                // added, so the write at reqno[resultList.size()] below stays in
                                // range.
                                reqno = new String[Result.length()];
                                for (int i = 0; i < Result.length(); i++) {
                                    JSONObject c = Result.getJSONObject(i);

                                    // Overwritten for every element, so after the loop it holds
                                    // the last element's value.
                                    tokenStatus = c.getString("TokenStatus_");
                                    // Elements whose status is not "1" add no row. getString
                                    // throws JSONException if any of the four fields is missing,
                                    // which abandons the whole response.
                                    if (tokenStatus.equals("1")) {
                                        String zone_ = c.getString("zone_");
                                        String reqdate_ = c.getString("reqdate_");
                                        String reqid_ = c.getString("reqid_");
                                        String amount_ = c.getString("amount_");

                                        // This local map shadows the Result array field inside the
                                        // block.
                                        HashMap<String, String> Result = new HashMap<>();


                                        // Rows whose zone is "nodate" (any case) are left out of
                                        // the list and from reqno.
                                        if (!zone_.equalsIgnoreCase("nodate")) {
                                            Result.put("zone_", zone_);
                                            Result.put("reqdate_", reqdate_);
                                            Result.put("reqid_", "Req No: " + reqid_);
                                            Result.put("amount_", "Req Amount: " + amount_);
                                            // Writing at resultList.size() before the add keeps
                                            // reqno aligned with rows. For elements A (zone East),
                                            // B (zone nodate) and C (zone West), A goes to
                                            // reqno[0], B is skipped, C goes to reqno[1], and
                                            // reqno[2] stays null.
                                            reqno[resultList.size()] = (reqid_);
                                            resultList.add(Result);
                                        }
                                    }
                                }
                                // Called once after all elements are read, on the main thread
                                // where Volley delivers responses.
                                displayResults();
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

                // On a network or HTTP error the dialog is dismissed and AppUtils.openErrorPage
                // handles the error. displayResults is not called.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                    AppUtils.openErrorPage(error,OnLetterCreditApproReject.this);
            }
        })
        {
            @Override
            public String getBodyContentType() {
                // Declares JSON as the body content type and UTF-8 as the parameter encoding.
                // getParams is not overridden, so the request adds no parameters of its own.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Sets an initial timeout of 60000 ms (60 s), with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

@Override

    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled item starts its target screen, finishes this one and returns true to
        // consume the event. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(OnLetterCreditApproReject.this, HomeRCSyndicateActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuHome:
                intent = new Intent(OnLetterCreditApproReject.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                intent = new Intent(OnLetterCreditApproReject.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
