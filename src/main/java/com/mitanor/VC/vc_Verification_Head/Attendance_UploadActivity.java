/*
 * Shows the user's pending-attendance rosters in a list and lets one be opened. onCreate reads
 * nid, st_from, tokendata and uid from the app preferences and builds the GET address for
 * Load_CallPendingAttendanceList. If the network checker reports a connection, it then calls
 * loadPendingList. Rows whose TokenStatus is "1" become display maps in rosterItems and fill the
 * parallel serialNumbers and classCodes arrays, and showRoster binds them to the list or reacts to
 * the status. A tap stores the row's sno and class code under snobatch and codebatch and opens
 * Attendance_ListAttende. Back and menu actions route to a home screen picked from st_from.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendance_UploadActivity extends AppCompatActivity {

   /**
    * Created fresh in loadPendingList and dismissed by the response handler, the error handler or
    * showRoster, whichever runs first.
    */
   private LoadingDialog progressDialog;
    ListView listView;
    ListAdapter listAdapter;
    /**
     * Static, so every instance of this activity shares it; onCreate rebuilds it before
     * loadPendingList reads it.
     */
    private static String listUrl = "";
    /**
     * One map per row with TokenStatus "1"; showRoster shows only four of the six keys stored in
     * each map.
     */
    ArrayList<HashMap<String, String>> rosterItems;
    TextView errorText;
    SharedPreferences prefs;
    /**
     * Both arrays are sized to the full JSON array length and written at the JSON index i, only
     * for rows with TokenStatus "1"; other slots stay null.
     */
    String[] serialNumbers, classCodes;
    /**
     * tokenStatus is overwritten for every parsed row, so after parsing it holds the last row's
     * TokenStatus, which picks showRoster's branch.
     */
    String tokenData = "", userId = "", tokenStatus = "", startFrom = "";
    JSONArray rosterArray = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only plays the slide animation; the request code, result code and data are not read.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    private void closeScreen()
    {
        finish();
    }
    @Override
    public void onBackPressed()
    {
        // The back key does not just close this screen; it opens the home screen chosen from
        // st_from.
        openHomeScreen();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_upload_close_class);
        errorText = (TextView) findViewById(R.id.tverror);

        // The same preferences object is edited later by the list click handler.
        prefs = AppUtils.getAppPreferences(this.getApplicationContext());
        String sheriffNid = prefs.getString("nid", "");
        startFrom = prefs.getString("st_from","");
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        //If token is empty then redirect to the splash screen
        if(tokenData.equals("") || tokenData == null)
        {
            startActivity(new Intent(Attendance_UploadActivity.this,SplashActivity.class));
            closeScreen();
        }

        // The nid, uid and token are appended as path segments exactly as stored, with no URL
        // encoding; for example nid "N1", uid "U2" and token "T3" give an address ending in
        // "/N1/U2/T3".
        listUrl = "https://wcf.app.example/vc.svc/Load_CallPendingAttendanceList/" + sheriffNid + "/" + userId + "/" + tokenData;
        listView = (ListView) findViewById(R.id.lst_close_class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {
                    // The row id reported by the adapter is used as the index into serialNumbers
                    // and classCodes.
                    int index = (int) parent.getItemIdAtPosition(position);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("snobatch", serialNumbers[index]);
                    editor.putString("codebatch", classCodes[index]);
                    // commit writes synchronously, so snobatch and codebatch are already stored
                    // when the next screen starts.
                    editor.commit();
                    Intent intent = new Intent(Attendance_UploadActivity.this, Attendance_ListAttende.class);
                    startActivity(intent);
                    // Finishing here means back from the attendee screen does not return to this
                    // list.
                    closeScreen();
                }
                catch (Exception e)
                {

                }

            }
        });
        // This must exist before loadPendingList runs, because the response handler appends to it.
        rosterItems = new ArrayList<HashMap<String, String>>();

        NetworkChecker nChecker = new NetworkChecker();
        // When offline, only a toast is shown; the list stays empty and no request is sent.
        if (!nChecker.isConnected(this)) {
            Toast.makeText(Attendance_UploadActivity.this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
        } else {
            loadPendingList();
        }
    }
    private void loadPendingList()
    {
        //Progress Bar Starts

        progressDialog = new  LoadingDialog(Attendance_UploadActivity.this);
        progressDialog.setCancelable(false );
        // A transparent window background leaves only the dialog's own content visible.
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Get a RequestQueue
        RequestQueue queue = Volley.newRequestQueue(Attendance_UploadActivity.this);

        StringRequest listRequest = new StringRequest(
                Request.Method.GET, listUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        String responseStr = String.valueOf(response);
                        if (responseStr != null) {


                            try {
                                JSONObject jsnobject = new JSONObject(responseStr);

                                // Getting JSON Array node
                                rosterArray = jsnobject.getJSONArray("Load_CallPendingAttendanceListResult");
                                int lenArray = rosterArray.length();
                                serialNumbers = new String[lenArray];
                                classCodes = new String[lenArray];
                                for (int i = 0; i < lenArray; i++) {
                                    JSONObject jsonChildList = rosterArray.getJSONObject(i);
                                    tokenStatus = jsonChildList.getString("TokenStatus");

                                    // Storing each json item values in variable

                                    if (tokenStatus.equals("1")) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        // The display copies get label prefixes, while the arrays
                                        // keep the raw sno and class code for the click handler.
                                        map.put("roster_training_program", "Programme: " + jsonChildList.getString("roster_training_program"));
                                        map.put("roster_date", jsonChildList.getString("roster_date"));
                                        map.put("roster_classcode", "Class Code: " + jsonChildList.getString("roster_classcode"));
                                        map.put("roster_sno", "Sno: " + jsonChildList.getString("roster_sno"));
                                        map.put("roster_programid", "ID: " + jsonChildList.getString("roster_programid"));
                                        map.put("roster_trainer_name_id", "Trainer: " + jsonChildList.getString("roster_trainer_name_id"));
                                        serialNumbers[i] = jsonChildList.getString("roster_sno");
                                        classCodes[i] = jsonChildList.getString("roster_classcode");
                                        rosterItems.add(map);
                                    }
                                }


                                // Reached only when the whole array parsed without a
                                // JSONException.
                                showRoster();

                            } catch (JSONException e) {
                                // A parse failure is only printed; the dialog is already dismissed
                                // and the list stays empty.
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Network and server errors are passed to the shared error page helper
                        // instead of being shown here.
                        AppUtils.openErrorPage(error,Attendance_UploadActivity.this);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt may wait 20000 * 3 = 60000 ms, with Volley's default retry count and
        // backoff multiplier.
        listRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000 * 3,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created on each call to loadPendingList.
        queue.add(listRequest);
    }


    private void openHomeScreen()
    {
        //Close this class screen

        try {
            Intent intent;
            // The match ignores case: "sheriff_now" opens SheriffResponsibilities, "traininghead"
            // opens HomeTrainingHead, and any other value, including an empty one, opens
            // HomeVerificationHead.
            if(startFrom.equalsIgnoreCase("sheriff_now"))
            {
                intent = new Intent(Attendance_UploadActivity.this, SheriffResponsibilities.class);
            } else if(startFrom.equalsIgnoreCase("traininghead")){
                intent = new Intent(Attendance_UploadActivity.this,HomeTrainingHead.class);
            } else{
                intent = new Intent(Attendance_UploadActivity.this, HomeVerificationHead.class);
            }
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {

        }
    }

    /**
     * Chooses what to show from the last row's TokenStatus: "1" binds the list, an empty value
     * (still the field's initial "" when the array was empty) shows an alert, and any other value
     * sends the user back to the splash screen.
     */
    private void showRoster() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String message;
        if (tokenStatus.equals("1")) {
            // The from keys and the to view ids pair up by position, so the two arrays must stay
            // the same length and order.
            listAdapter = new SimpleAdapter(
                    Attendance_UploadActivity.this, rosterItems,
                    R.layout.attendance_upload_close_class_items, new String[]{"roster_training_program", "roster_date", "roster_classcode", "roster_trainer_name_id"},
                    new int[]{R.id.tvclassname,R.id.tvdate,R.id.tvclasscode,R.id.tvtrainername});
            if (listAdapter.getCount() > 0) {
                listView.setAdapter(listAdapter);
                // The list is set only when it has rows, and errorText holds the hint or the empty
                // message.
                message = "Tap on Record for Details";
            } else {
                message = "No Data Available";
            }
            errorText.setText(message);
        } else if (tokenStatus.equals("")) {

            message = "No Data Available";

            AppUtils.showAlert(message,Attendance_UploadActivity.this);
        } else {
            // Any status other than "1" or empty takes the same route as a missing token.
            startActivity(new Intent(Attendance_UploadActivity.this, SplashActivity.class));
            closeScreen();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifyableIfStatement
        if(id== R.id.action_back)
        {
            // The toolbar back item behaves like the hardware back key.
            openHomeScreen();
            return true;
        }
        if (id == R.id.menuHome) {
            // Home leaves this flow for the main menu screen and closes this screen.
            Intent intent = new Intent(Attendance_UploadActivity.this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
            return true;
        }
        if (id == R.id.menuLogout) {
            Intent logoutpage = new Intent(Attendance_UploadActivity.this, LogoutActivity.class);
            // Logout closes this screen after starting LogoutActivity.
            startActivity(logoutpage);
            closeScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
