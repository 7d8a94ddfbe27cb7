/*
 * Shows the training classes open for registration for a stored month and program, and lets the
 * user pick one to register for. onResume reads the member, month, franchisee, level and program
 * codes and the token from shared preferences, builds a GET URL from them and starts
 * LoadRosterTask. That task turns each returned record whose TokenStatus_ is "1" into a row map
 * for the list. Tapping a row copies its class codes from the row's text views into fields, and
 * confirming writes them to preferences and opens RegConfirmSplashActivity. A 60-second timer
 * started with each load cancels a task that is still running and opens InternetConnectivityError.
 */
package com.mitanor.distributor.Training;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterConfirmActivity extends AppCompatActivity {
    /**
     * Created in onPreExecute of each load, dismissed by onPostExecute or by the timeout runnable,
     * and checked in onResume to skip reloading while a load is still showing.
     */
    private LoadingDialog progressDialog;
    ListView listView;
    TextView errorText;
    /**
     * url is rebuilt in onResume before each load; classCode and classCodeToDisplay are set by a
     * row click and read by the confirm dialog; tokenStatus is written by the background parse and
     * read in onPostExecute, and onResume never clears it, so a load that parses no record sees
     * the value left by an earlier one.
     */
    String url = "", classCode, classCodeToDisplay, tokenData = "", uid = "", tokenStatus = "", levelCode = "", proCode = "",rosterProCode = "";
    JSONArray resultArray = null;
    /**
     * Recreated empty in onResume before each load; the background task appends rows to it and the
     * adapter in onPostExecute binds it.
     */
    ArrayList<HashMap<String, String>> rosterList;
    SharedPreferences prefs;

    /* Closing activity */
    private void closeActivity() {
        finish();
    }
    /*Asyncktask to get Data from wcf */

    private class LoadRosterTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the request; the dialog cannot be cancelled by the user, so
         * it stays until onPostExecute or the timeout runnable dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(RegisterConfirmActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance

            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response

            String jsonStr = sh.request(url, HttpHelper.GET);

            // A null response skips parsing and only logs, leaving rosterList empty and
            // tokenStatus as it was.
            if (jsonStr != null) {
                // A JSONException, such as a missing key in any record, ends the loop at that
                // record; rows added before it stay in the list and later records are dropped.
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    resultArray = jsonObj.getJSONArray("Load_Reporting_New_5Result");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);
                        // Each record overwrites tokenStatus, so the last record's status drives
                        // onPostExecute when no row was kept. Only status "1" records become rows.
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            String TrainingProgram = c.getString("TrainingProgram_");
                            String Date = c.getString("Date_");
                            String Trainer = c.getString("TrainerName_");
                            String ClassCodeForDisplay = c.getString("ClassCodeForDisplay_");
                            String ClassCode = c.getString("ClassCode_");
                            String Venue = c.getString("Venue_");


                            // Each key matches the from array of the SimpleAdapter in
                            // onPostExecute; the class code is stored under ClassCode, not the
                            // JSON name ClassCode_. Trainer and venue get label prefixes, so a
                            // trainer shows as "Trainer:" on one line and the name on the next.
                            HashMap<String, String> row = new HashMap<>();
                            row.put("TrainingProgram_", "" + TrainingProgram);
                            row.put("Date_", "" + Date);
                            row.put("TrainerName_", "Trainer:\n" + Trainer);
                            row.put("ClassCodeForDisplay_", "" + ClassCodeForDisplay);
                            row.put("ClassCode", "" + ClassCode);
                            row.put("VenueKey", "Venue: " + Venue);

                            // adding row to roster list
                            rosterList.add(row);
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
            // Dismissed before branching, so each outcome below, including the redirect, runs with
            // the dialog gone.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */

            if (tokenStatus.equals("1") || !rosterList.isEmpty()) {
                // The from keys and the to view ids pair up by position, so TrainingProgram_ fills
                // txtproname and ClassCode fills txtproclasscode; the click listener later reads
                // the class codes back from those views.
                ListAdapter adapter = new SimpleAdapter(
                        RegisterConfirmActivity.this, rosterList,
                        R.layout.registerconfirmactivity, new String[]{"TrainingProgram_", "Date_", "TrainerName_", "ClassCodeForDisplay_", "ClassCode", "VenueKey"},
                        new int[]{R.id.txtproname, R.id.txtprodate, R.id.txttrainer, R.id.txtproclasscodetodisp, R.id.txtproclasscode, R.id.venue});

                // updating listview
                int numberData = adapter.getCount();
                // The count is zero only when the last status was "1" yet no row was kept, such as
                // when a field of that record is missing; the list then keeps whatever adapter it
                // had.
                if (numberData != 0) {
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(RegisterConfirmActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", RegisterConfirmActivity.this);
            } else {
                Intent intent = new Intent(RegisterConfirmActivity.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();

            }

        }

    }

    /**
     * Starts one load and posts a 60000 ms timeout on a Handler created on the calling thread; the
     * runnable reaches the task only through this local reference.
     */
    public void loadRoster() {
        final RegisterConfirmActivity.LoadRosterTask loadRosterTask = new RegisterConfirmActivity.LoadRosterTask();
        loadRosterTask.execute();

        //Delay in Milli Secs
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Only a task still running is cancelled; cancel(true) interrupts the background
                // thread and AsyncTask then skips onPostExecute, so this runnable has to dismiss
                // the dialog itself. A task that already finished is left alone.
                if (loadRosterTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadRosterTask.cancel(true);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //Redirect Internet Connectivity Error
                    Intent intent = new Intent(RegisterConfirmActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /*  Alert to conformation for Registration*/
    public void showConfirmDialog() {
        // Any exception while building or showing the dialog is swallowed, so the user simply sees
        // no dialog.
        try {
            // classCode and classCodeToDisplay hold whatever the most recent row click set.
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
            confirmDialog.setTitle("Are You Sure Want to Register?");
            confirmDialog.setPositiveButton("Yes",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Store registration to prefereces on positive button click
                            SharedPreferences.Editor editor = AppUtils.getAppPreferences(getApplicationContext()).edit();
                            editor.putString("onclasscodetodisplay", classCodeToDisplay);
                            editor.putString("onclasscode", classCode);
                            // commit writes synchronously, so both values are stored before
                            // RegConfirmSplashActivity is started.
                            editor.commit();
                            //Redirect to Registration Splash Page
                            Intent intent = new Intent(RegisterConfirmActivity.this, RegConfirmSplashActivity.class);
                            startActivity(intent);
                            // Finishing here keeps this screen off the back stack below the
                            // splash.
                            closeActivity();
                        }
                    });
            // The No listener does nothing; the dialog dismisses itself on either button.
            confirmDialog.setNegativeButton("No",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            confirmDialog.create().show();
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Back is replaced by an explicit jump to RegisterFormActivity plus finishing this
            // screen, rather than the default return to the previous one.
            Intent intent = new Intent(this, RegisterFormActivity.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainingregister);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //    OptionMenu Crates
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //    Show option menu on Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back matches onBackPressed; Home and Logout close through AppUtils.closeActivity instead
        // of closeActivity. Other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                Intent Back = new Intent(this, RegisterFormActivity.class);
                startActivity(Back);
                closeActivity();
                return true;
            case R.id.menuHome:
                Intent myintent2 = new Intent(this, NewLookMenu.class);
                startActivity(myintent2);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent myintent3 = new Intent(this, LogoutActivity.class);
                startActivity(myintent3);
                AppUtils.closeActivity(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setup runs in onResume, so the URL, list and request are rebuilt and sent again each time
     * this screen returns to the foreground, unless the last request is still loading.
     */
    @Override
    protected void onResume() {
        super.onResume();

/* Get details passed from previous activity using shared prefereces*/
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // Missing or empty preferences leave these locals as "", which still go into the URL as
        // empty path segments.
        String getMemberId = prefs.getString("nid", "");
        String memberId = "";
        if ((getMemberId != null) && !(getMemberId.equals(""))) {
            memberId = getMemberId;
        } else {
            memberId = "";
        }
        String getRegistrationMonth = prefs.getString("regmonth", "");
        String registrationMonth = "";
        if ((getRegistrationMonth != null) && !(getRegistrationMonth.equals(""))) {
            registrationMonth = getRegistrationMonth;
        } else {
            registrationMonth = "";
        }

        String getFranchiseeCode = prefs.getString("regfcode", "");
        String franchiseeCode = "";
        if ((getFranchiseeCode != null) && !(getFranchiseeCode.equals(""))) {
            franchiseeCode = getFranchiseeCode;
        } else {
            franchiseeCode = "";
        }

        // levelCode and proCode are fields and change only when the stored value is non-empty, so
        // an earlier value survives; both must be integer text by the time parseInt runs below.
        String getlevelCode = prefs.getString("reglevelcode", "");
        if ((getlevelCode != null) && !(getlevelCode.equals(""))) {
            levelCode = getlevelCode;
        }

        String getproCode = prefs.getString("regprocode", "");
        if ((getproCode != null) && !(getproCode.equals(""))) {
            proCode = getproCode;
        }

        errorText = (TextView) findViewById(R.id.txterrrortrainreg);

        String getName = prefs.getString("name", "");
        String distributorName = "";
        if (getName != null) {
            if ((getName.equals(""))) {
                getName = "";
                distributorName = getName;
            } else {
                distributorName = getName;
            }
        }

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");
        // Without a token, no URL, list or listener is set up; the user goes to SplashActivity and
        // this screen closes.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeActivity();
            return;
        }
        // A load still running behind its loading dialog fills and shows the list itself, so it is
        // neither rebuilt nor sent again.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        /* Format months as integers */

        int months = 0;

        // Title-case and upper-case three-letter names map to 1 through 12. Feb, FEB and every
        // unlisted value, including an empty month, share the default and give 2; for example
        // "Mar" gives 3 but "march" gives 2.
        switch (registrationMonth) {
            // The case values include the months
            case "Jan":
            case "JAN":
                months = 1;
                break;
            case "Feb":
            case "FEB":
            default:
                months = 2;
                break;
            case "Mar":
            case "MAR":
                months = 3;
                break;
            case "Apr":
            case "APR":
                months = 4;
                break;
            case "May":
            case "MAY":
                months = 5;
                break;
            case "Jun":
            case "JUN":
                months = 6;
                break;
            case "Jul":
            case "JUL":
                months = 7;
                break;
            case "Aug":
            case "AUG":
                months = 8;
                break;
            case "Sep":
            case "SEP":
                months = 9;
                break;
            case "Oct":
            case "OCT":
                months = 10;
                break;
            case "Nov":
            case "NOV":
                months = 11;
                break;
            case "Dec":
            case "DEC":
                months = 12;
                break;

        }
        /* Format year as current year */
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
//formate the date
        String year = df.format(new Date());
        // parseInt throws NumberFormatException on empty or non-numeric text, which would end
        // onResume before any load starts.
        int levelCodeVal = Integer.parseInt(levelCode);
        int proCodeVal = Integer.parseInt(proCode);
        // A positive level with program code -1 sends the level negated, e.g. level 3 and program
        // -1 give "-3"; any other pair sends the program code unchanged, e.g. level 3 and program
        // 7 give "7".
        if (levelCodeVal > 0 && proCodeVal == -1) {
            rosterProCode = String.valueOf(-levelCodeVal);
        } else {
            rosterProCode = proCode;
        }
        // The service reads values by position: month number, year, program code, franchisee code,
        // member id, uid, then token.
        url = "https://api.training.example/Distributor.svc/Load_Reporting_New_5/Proc_RosterShow_Filter_MobileApp/" + months + "/" + year + "/" + rosterProCode + "/" + franchiseeCode + "/" + memberId + "/" + uid + "/" + tokenData;

        rosterList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listregconf);
        // The listener reads the class codes from the tapped row's text views, so those views must
        // stay in the row layout and in the adapter's mapping.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                classCodeToDisplay = ((TextView) view.findViewById(R.id.txtproclasscodetodisp)).getText().toString();
                classCode = ((TextView) view.findViewById(R.id.txtproclasscode)).getText().toString();
                // Confirm for registration on click of details
                showConfirmDialog();
            }
        });
        new NetworkChecker();
        // With no network the error screen opens and neither the load nor its timeout starts;
        // returning to this activity runs onResume again and retries.
        if (!NetworkChecker.isNetworkAvailable(this)) {

            Intent intent = new Intent(this, InternetConnectivityError.class);

            startActivity(intent);

        } else
//            call asyntask to get details from wcf

            loadRoster();

    }


}
