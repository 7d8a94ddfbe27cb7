/*
 * Lets the user pick one of their training registrations from a list fetched from a web service
 * and, after a confirmation dialog, sends a request to close it. onCreate reads the stored nid,
 * uid and token from app preferences, builds loadurl and calls loadData, which fills arraylist and
 * the parallel satkaCode/satkaSerial arrays before handing off to showData. Tapping a row builds
 * satkaurl from those arrays, and answering Yes runs submitSatka, whose parsed response goes to
 * showMsg. The shared tokenStatus field carries the last parsed TokenStatus into showData or
 * showMsg, where "1" continues, "" reports no data and any other value returns the user to
 * SplashActivity.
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
import android.view.MenuInflater;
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
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloseRegistration extends AppCompatActivity {

    /**
     * Rows for the SimpleAdapter built in showData; each map uses the three keys listed in that
     * adapter's from-array. Created once in onCreate and only appended to by loadData.
     */
    ArrayList<HashMap<String, String>> arraylist;
    ListView list_training;
    JSONArray mainarray = null;
    /**
     * Count of entries kept so far with TokenStatus "1"; after each increment, totalitem - 1 is
     * both the row's list position and its slot in satkaCode/satkaSerial.
     */
    int totalitem = 0;

    TextView tvmsg;
    /**
     * tokenStatus is overwritten while parsing each response and read afterwards by showData or
     * showMsg; fromw holds the "st_from" preference and picks the screen goHome opens.
     */
    String tokendata = "", uid = "", tokenStatus = "", fromw = "";
    String st_status = null, st_msg = null;
    SharedPreferences prefs;
    Context c;
    /**
     * satkaurl is rebuilt on every row tap and used by the next submitSatka call; loadurl is built
     * once in onCreate for loadData.
     */
    String satkaurl = null, loadurl = null;
    private LoadingDialog progressDialog;
    /**
     * Created on the first submitSatka call and reused for later ones, unlike loadData, which
     * makes a new queue on each call.
     */
    private RequestQueue closeQueue;

    /**
     * Parallel arrays indexed by list row position, holding the raw class code and the serial
     * number that the close request needs for that row.
     */
    String[] satkaCode, satkaSerial;

    @Override
    public void onBackPressed() {
        // Back is routed through goHome, so if "st_from" matches neither of its two values,
        // pressing back leaves this screen open.
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_register);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        fromw = prefs.getString("st_from", "");

        tvmsg = (TextView) findViewById(R.id.tvmsg);
        tvmsg.setText("Tap on Registration for Close");

        list_training = (ListView) findViewById(R.id.list_training);
        list_training.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
                // Getting listview on position
                int pos = (int) parent.getItemIdAtPosition(position);
                try {
                    NetworkChecker nw = new NetworkChecker();
                    if (!NetworkChecker.isNetworkAvailable(CloseRegistration.this)) {
                        Toast.makeText(CloseRegistration.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    } else {
                        // satkaCode and satkaSerial are indexed by row position in the list;
                        // slots past the last shown row stay null.
                        String satkaCodeS = satkaCode[pos];
                        String serialS = satkaSerial[pos];
                        // The same "nid" preference that onCreate put into the load URL.
                        String nid = prefs.getString("nid", "");

                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        tokendata = prefs.getString("tokendata", "");
                        uid = prefs.getString("uid", "");

                        // An empty stored token opens SplashActivity and finishes this activity.
                        if (tokendata.equals("") || tokendata == null) {
                            Intent i = new Intent(CloseRegistration.this, SplashActivity.class);
                            startActivity(i);
                            closeActivity();
                        }

                        // Path segments in order: raw class code, serial number, nid, a fixed 1,
                        // uid and token.
                        satkaurl
                                = "https://wcf.service.example/vc.svc/Load_CloseRegistration/" + satkaCodeS + "/" + serialS + "/" + nid + "/1/" + uid + "/" + tokendata;

                        // set title
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CloseRegistration.this);
                        alertDialogBuilder.setTitle("Are You Sure Want to Close Registration?");

                        // set positive button: Yes message
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                submitSatka();
                            }
                        });

                        // set negative button: No message
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show alert
                        alertDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        });

        // Stays empty until loadData's response is parsed, so offline the list shows nothing.
        arraylist = new ArrayList<HashMap<String, String>>();

        NetworkChecker nw = new NetworkChecker();
        // Offline, only a toast is shown and nothing is loaded; the screen stays empty until it is
        // reopened.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String user_id = prefs.getString("nid", "");

            prefs = AppUtils.getAppPreferences(getApplicationContext());

            tokendata = prefs.getString("tokendata", "");
            uid = prefs.getString("uid", "");
            c = this;

            if (tokendata.equals("") || tokendata == null) {
                Intent i = new Intent(CloseRegistration.this, SplashActivity.class);
                startActivity(i);
                closeActivity();
                // Returning here keeps loadData from running with an empty token.
                return;
            }

            // Path segments in order: nid, uid and token.
            loadurl
                    = "https://wcf.service.example/vc.svc/Load_CustomAdapterInterviewQue/" + user_id + "/" + uid + "/" + tokendata;

            loadData();

        }
    }

    private void closeActivity() {
        finish();
    }

    private void loadData() {
        // Non-cancelable, so the user waits until the response or error listener dismisses it.
        progressDialog = new LoadingDialog(CloseRegistration.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue loadQueue = Volley.newRequestQueue(this);
        StringRequest loadRequest = new StringRequest(Request.Method.GET, loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String resp = String.valueOf(response);
                if (resp != null) {
                    try {
                        // Convert String to json object
                        JSONObject json = new JSONObject(resp);

                        // Get Query Response JSON Array
                        mainarray = json.getJSONArray("Load_CustomAdapterInterviewQueResult");

                        // Both arrays are sized to the whole response and replaced on every parse,
                        // so the indices refer only to the current list.
                        int arraysize = mainarray.length();

                        satkaCode = new String[arraysize];
                        satkaSerial = new String[arraysize];

                        totalitem = 0;

                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject jsonobj = mainarray.getJSONObject(i);

                            // Overwritten for each entry, so after the loop it holds the last
                            // entry's value, and that value alone picks showData's branch; with an
                            // empty array it keeps its earlier value, "" on first load.
                            tokenStatus = jsonobj.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                String trainingProgram = jsonobj.getString("roster_training_program");
                                String rosterDate = jsonobj.getString("roster_date");
                                String classCode = jsonobj.getString("roster_classcode");

                                HashMap<String, String> map = new HashMap<String, String>();

                                // Incremented before use, so labels start at 1; the third kept
                                // entry shows as "3. …" and is stored at index 2, its row
                                // position.
                                totalitem = totalitem + 1;
                                map.put("roster_training_program", totalitem + ". " + trainingProgram);
                                map.put("roster_date", rosterDate);
                                map.put("roster_classcode", "Class Code: " + classCode);

                                // The map carries the "Class Code: " label, but the arrays keep
                                // the raw value for the close URL.
                                satkaCode[totalitem - 1] = jsonobj.getString("roster_classcode");
                                satkaSerial[totalitem - 1] = jsonobj.getString("roster_sno");


                                // Set the JSON Objects into the array
                                arraylist.add(map);

                            }

                        }
                        // Runs only after the whole array parses; on a JSONException the user sees
                        // a toast and the list is left as it was.
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(CloseRegistration.this, "Unable to load registrations", Toast.LENGTH_LONG).show();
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
                // Dismisses the dialog and leaves what happens next to AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, CloseRegistration.this);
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
        // 60-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        loadRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        loadQueue.add(loadRequest);
    }

    /**
     * Checks isShowing before dismissing, so calling this after onResponse has already dismissed
     * the dialog does nothing.
     */
    private void showData() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {

            final SimpleAdapter adapter = new SimpleAdapter(CloseRegistration.this, arraylist, R.layout.register_closeitem,
                    new String[]{"roster_training_program", "roster_date", "roster_classcode"},
                    new int[]{R.id.tvroster_training_program, R.id.tvroster_date,
                            R.id.tvroster_classcode});

            // With zero kept rows, the adapter is cleared and the user gets both a toast and a
            // modal alert.
            if (adapter.getCount() == 0) {

                list_training.setAdapter(null);
                Toast.makeText(CloseRegistration.this, "No Data Available", Toast.LENGTH_LONG).show();
                showAlert();

            } else {
                // The old adapter is detached and dividers removed before the new adapter is
                // attached.
                list_training.setAdapter(null);
                list_training.destroyDrawingCache();
                list_training.setDivider(null);
                list_training.setDividerHeight(0);
                list_training.setAdapter(adapter);

            }
        } else if (tokenStatus.equals("")) {
            // An empty status, as on first load from an empty array, shows a "No Data Available"
            // alert through AppUtils.
            AppUtils.showAlert("No Data Available", c);
        } else {
            // Any other status sends the user to SplashActivity and closes this screen.
            Intent i = new Intent(CloseRegistration.this, SplashActivity.class);
            startActivity(i);
            closeActivity();
        }
    }

    /**
     * Turns the close response into navigation using the same three-way tokenStatus split as
     * showData.
     */
    private void showMsg() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (tokenStatus.equals("1")) {
            // Carry values next activity
            SharedPreferences.Editor editor = prefs.edit();
            // commit writes synchronously, so ShowMsg can read "finalshowmsg" and "vctrainfrom" as
            // soon as it starts.
            editor.putString("finalshowmsg", st_msg);
            editor.putString("vctrainfrom", "fromclosereg");
            editor.commit();

            Intent showIntent = new Intent(this, ShowMsg.class);
            startActivity(showIntent);
            closeActivity();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", c);
        } else {
            Intent i = new Intent(CloseRegistration.this, SplashActivity.class);
            startActivity(i);
            closeActivity();
        }
    }

    /**
     * A plain modal shown when no registrations are kept; OK only dismisses it.
     */
    private void showAlert() {

        AlertDialog.Builder adb3 = new AlertDialog.Builder(CloseRegistration.this);
        adb3.setTitle("Alert");
        adb3.setMessage("No Data Available");
        adb3.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }

        });
        adb3.create().show();

    }

    /**
     * Sends satkaurl as set by the most recent row tap and shows a non-cancelable dialog until the
     * response or error arrives.
     */
    private void submitSatka() {
        progressDialog = new LoadingDialog(CloseRegistration.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Created once and reused for later close requests from this activity.
        if (closeQueue == null) {
            closeQueue = Volley.newRequestQueue(this);
        }
        StringRequest request = new StringRequest(Request.Method.GET, satkaurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String resp = String.valueOf(response);
                if (resp != null) {
                    try {
                        // Convert String to json object
                        JSONObject json = new JSONObject(resp);

                        // Get Query Response JSON Array
                        mainarray = json.getJSONArray("Load_CloseRegistrationResult");
                        int countArray = mainarray.length();
                        // Reset so that a status left over from loadData cannot decide showMsg's
                        // branch when the array is empty.
                        tokenStatus = "";

                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject jsonobj = mainarray.getJSONObject(i);

                            // As in loadData, the last entry's status wins; st_msg holds the
                            // message from the last entry whose status was "1".
                            tokenStatus = jsonobj.getString("TokenStatus");

                            if (tokenStatus.equals("1")) {
                                st_status = jsonobj.getString("status");
                                st_msg = jsonobj.getString("msg");

                                HashMap<String, String> map = new HashMap<String, String>();

                            }


                        }
                        // showMsg runs even for an empty array, in which case tokenStatus is
                        // "" and it reports that no data is available.
                        showMsg();
                    } catch (JSONException e) {
                        // On a parse failure the user sees a toast and stays on the list, and
                        // showMsg is not called.
                        e.printStackTrace();
                        Toast.makeText(CloseRegistration.this, "Unable to confirm whether the registration was closed", Toast.LENGTH_LONG).show();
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
                // Dismisses the dialog and hands the error to AppUtils.openErrorPage, as loadData
                // does.
                AppUtils.openErrorPage(error, CloseRegistration.this);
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
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        closeQueue.add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The homemenu items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        Intent intent;
        // Home and Logout open their screens and finish this one; action_back uses the same route
        // as the back key.
        switch (item.getItemId()) {

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                closeActivity();
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                closeActivity();
                return true;

            case R.id.action_back:
                goHome();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Case-insensitive match on fromw: "sheriff_now" opens SheriffResponsibilities and
     * "traininghead" opens HomeTrainingHead; any other value does nothing, and exceptions are
     * ignored.
     */
    private void goHome() {
        try {
            Intent intent;
            if (fromw.equalsIgnoreCase("sheriff_now")) {
                intent = new Intent(CloseRegistration.this, SheriffResponsibilities.class);
                startActivity(intent);
                closeActivity();
            } else if (fromw.equalsIgnoreCase("traininghead")) {
                intent = new Intent(CloseRegistration.this, HomeTrainingHead.class);
                startActivity(intent);
                closeActivity();
            }

        } catch (Exception ex) {

        }
    }

}
