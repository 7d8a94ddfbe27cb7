/*
 * Lists the member's training registrations for a stored month so that one can be chosen for
 * cancellation. onResume turns the month name from preferences into two digits, joins it to the
 * year and builds a GET URL, then starts LoadCancellationTask. That task turns each record whose
 * Tokenstatus_ is "1" into a row for the list. Tapping a row copies its class codes into fields,
 * and confirming stores them in preferences and opens RegCancelSplashActivity. A 60-second timer
 * cancels a still-running load and opens InternetConnectivityError, and Back returns to
 * CancelMonthActivity.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRegActivity extends AppCompatActivity {

    /* Variable for member load*/
    private LoadingDialog progressDialog;
    ListView listView;
    TextView errorText;
    /**
     * memberId and cancelMonth are refreshed in onResume only from non-empty preferences;
     * classCode and classCodeToDisplay are set by a row click; tokenStatus is written by the
     * background parse and never reset between loads.
     */
    String memberId, url = "", cancelMonth, classCode, classCodeToDisplay, tokenData = "", uid = "", tokenStatus = "";
    /**
     * Replaced with a new empty list on each resume; the background task fills it and
     * onPostExecute binds it.
     */
    ArrayList<HashMap<String, String>> cancelList;
    JSONArray resultArray = null;
    SharedPreferences prefs;

    /* Closing activity*/
    private void closeActivity() {
        finish();
    }
    /*Asyncktask to get Data from wcf */

    private class LoadCancellationTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread; the dialog cannot be cancelled by the user and is closed only by
         * onPostExecute or the timeout runnable.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(ShowRegActivity.this);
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

            // A null response only logs, so the list stays empty and tokenStatus keeps its
            // previous value.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    resultArray = jsonObj.getJSONArray("Training_CancellationResult");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject c = resultArray.getJSONObject(i);
                        // The key here is Tokenstatus_ with a lower-case s, and JSON keys are
                        // case-sensitive. Each record overwrites tokenStatus, so the last record
                        // decides the outcome when no row was kept, and a JSONException on any
                        // record ends the loop there.
                        tokenStatus = c.getString("Tokenstatus_");
                        if (tokenStatus.equals("1")) {
                            String TrainingProgram = c.getString("TrainingProgram_");
                            String Date = c.getString("Date_");
                            String Trainer = c.getString("TrainerName_");
                            String RegistrationStatus = c.getString("RegistrationStatus_");
                            String ClassCode = c.getString("ClassCode_");
                            String ClassCodeForDisplay = c.getString("ClassCodeForDisplay_");
                            String Venue = c.getString("Venue_");

                            // Keys match the adapter's from array; ClassCode_ and
                            // ClassCodeForDisplay_ land in txtshowcode and txtshowcodedisp, where
                            // the click listener reads them back.
                            HashMap<String, String> row = new HashMap<>();
                            row.put("TrainingProgram_", "" + TrainingProgram);
                            row.put("Date_", "" + Date);
                            row.put("TrainerName_", "Trainer: " + Trainer);
                            row.put("RegistrationStatus_", "" + RegistrationStatus);
                            row.put("ClassCode_", "" + ClassCode);
                            row.put("ClassCodeForDisplay_", "" + ClassCodeForDisplay);
                            row.put("VenueKey", "Venue: " + Venue);

                            // adding row to cancellation list
                            cancelList.add(row);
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
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            if (tokenStatus.equals("1") || !cancelList.isEmpty()) {
                ListAdapter adapter = new SimpleAdapter(
                        ShowRegActivity.this, cancelList,
                        R.layout.showregactivity, new String[]{"TrainingProgram_", "Date_", "TrainerName_", "RegistrationStatus_", "ClassCode_", "ClassCodeForDisplay_", "VenueKey"},
                        new int[]{R.id.txtproname, R.id.txtprodate, R.id.txttrainer, R.id.status, R.id.txtshowcode, R.id.txtshowcodedisp, R.id.venue});

                // updating listview
                int numberData = adapter.getCount();
                // Zero rows with status "1" happens only when the last record failed to parse
                // after its status was read; the list then keeps its old adapter.
                if (numberData != 0) {
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(ShowRegActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", ShowRegActivity.this);
            } else {
                Intent intent = new Intent(ShowRegActivity.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();

            }

        }

    }

    /**
     * Starts one load and a 60000 ms timeout on a Handler created on the calling thread, linked
     * only through the local task reference.
     */
    public void loadCancellations() {
        final LoadCancellationTask loadCancellationTask = new LoadCancellationTask();
        loadCancellationTask.execute();

        //Delay in Milli Secs
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A running task is cancelled with interruption; AsyncTask then skips
                // onPostExecute, so the dialog must be dismissed here. A finished task is left
                // alone.
                if (loadCancellationTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadCancellationTask.cancel(true);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //Redirect Internet Connectivity Error
                    Intent intent = new Intent(ShowRegActivity.this, InternetConnectivityError.class);
                    startActivity(intent);
                }
            }
        }, 60000);
    }

    /*  Alert to conformation for Cancellation*/
    public void showCancelDialog() {
        try {

            // Uses the class codes from the most recent row click; any exception while building or
            // showing is swallowed, so no dialog appears.
            AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);

            cancelDialog.setTitle("Are You Sure Want to Cancel?");

            cancelDialog.setPositiveButton("Yes",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Store registration to prefereces on positive button click
                            SharedPreferences.Editor editor = AppUtils.getAppPreferences(getApplicationContext()).edit();
                            editor.putString("cancelonclasscodetodisplay", classCodeToDisplay);
                            editor.putString("cancelonclasscode", classCode);
                            // commit writes synchronously, so both codes are saved before
                            // RegCancelSplashActivity starts.
                            editor.commit();
                            //Redirect to Cancellation Splash Page
                            Intent intent = new Intent(ShowRegActivity.this, RegCancelSplashActivity.class);
                            startActivity(intent);
                            closeActivity();
                        }
                    });
            // The No listener does nothing; the dialog dismisses itself on either button.
            cancelDialog.setNegativeButton("No",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            cancelDialog.create().show();
        } catch (
                Exception e) {

        }


    }

    @Override
    public void onBackPressed() {
        try {
            // Back opens CancelMonthActivity and finishes this screen rather than returning to the
            // previous one.
            Intent intent = new Intent(this, CancelMonthActivity.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showreg);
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
        // Back matches onBackPressed; Home and Logout close through AppUtils.closeActivity. Other
        // ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                Intent Back = new Intent(this, CancelMonthActivity.class);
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

    @Override
    protected void onResume() {
        super.onResume();
/* Get details passed from previous activity using shared prefereces*/
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // cancelMonth starts null and is set only from a non-empty cancelmonth preference, so a
        // missing value on the first resume makes the switch below throw NullPointerException.
        String getMemberId = prefs.getString("nid", "");
        if ((getMemberId != null) && !(getMemberId.equals(""))) {
            memberId = getMemberId;
        }

        String getMonth = prefs.getString("cancelmonth", "");
        if ((getMonth != null) && !(getMonth.equals(""))) {
            cancelMonth = getMonth;
        }

        /* Format months as integers */
        int months = 0;

        // Only title-case names match, so "MAR" leaves months at 0. The leading-zero literals are
        // octal but equal 1 through 7.
        switch (cancelMonth) {
            // The case values include the months
            case "Jan":
                months = 01;
                break;
            case "Feb":
                months = 02;
                break;
            case "Mar":
                months = 03;
                break;
            case "Apr":
                months = 04;
                break;
            case "May":
                months = 05;
                break;
            case "Jun":
                months = 06;
                break;
            case "Jul":
                months = 07;
                break;
            case "Aug":
                months = 8;
                break;
            case "Sep":
                months = 9;
                break;
            case "Oct":
                months = 10;
                break;
            case "Nov":
                months = 11;
                break;
            case "Dec":
                months = 12;
                break;

        }
        // an unrecognised month keeps its stored value
        if (months != 0) {
            // Pads one-digit months: 3 becomes "03", while 11 stays "11".
            cancelMonth = months <= 9 ? "0" + months : String.valueOf(months);
        }

        // cancelMonth should be formatted two digit
        /* Format year as current year */
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        //if cancel month january, then increment year by 1 for current jan year
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is compared with the DECEMBER constant rather than
        // 12. A January month picked in December means the coming January, so the year goes up by
        // one.
        if (cancelMonth.equalsIgnoreCase("01") && currentMonth == Calendar.DECEMBER)
            ++year;

        // With a two-digit month this is six characters: the four-digit year followed by the
        // month, e.g. the year then "03" for March.
        String yearmonth = String.valueOf(year) + cancelMonth;
        errorText = (TextView) findViewById(R.id.txterrrorregshow);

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
        // Without a token the user is sent to SplashActivity and this screen closes before the URL
        // or list are built.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            closeActivity();
            return;
        }

        // December puts a single slash after hindi; every other month puts two, leaving an empty
        // path segment before uid.
        if (cancelMonth.equals("12")) {
            url = "https://api.training.example/Distributor.svc/Training_Cancellation/ROSTER_REPORT_MBL_APPS/" + yearmonth + "/" + memberId + "/hindi/" + uid + "/" + tokenData;
        } else {
            url = "https://api.training.example/Distributor.svc/Training_Cancellation/ROSTER_REPORT_MBL_APPS/" + yearmonth + "/" + memberId + "/hindi//" + uid + "/" + tokenData;
        }
        cancelList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listshowreg);
        // The listener reads the class codes from the tapped row's text views, so those views must
        // stay in the row layout and the adapter mapping.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                classCodeToDisplay = ((TextView) view.findViewById(R.id.txtshowcodedisp)).getText().toString();
                classCode = ((TextView) view.findViewById(R.id.txtshowcode)).getText().toString();
                showCancelDialog();
            }
        });
        new NetworkChecker();
        // With no network the error screen opens and no load or timeout starts; coming back to
        // this screen runs onResume again.
        if (!NetworkChecker.isNetworkAvailable(this)) {

            Intent intent = new Intent(this, InternetConnectivityError.class);

            startActivity(intent);

        } else
//            call asyntask to get details from wcf

            loadCancellations();

    }


}
