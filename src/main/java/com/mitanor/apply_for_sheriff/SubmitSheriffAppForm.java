/*
 * Runs the final step of the sheriff application: verifying a one-time code and then submitting
 * the form. onCreate hides the keyboard, reads identity and token from preferences and, if the
 * device is online, runs LoadOtpTask to fetch the current code silently into the otp field. The
 * Get OTP button runs GetOtpTask, which requests a code and shows the server's message. The Submit
 * button compares the typed code with the stored one and runs SubmitFormTask only on a match. All
 * three tasks share tokenStatus, responseArray and the progress-dialog field. Each treats status
 * "1" as success and empty as no data, and sends any other status, or a missing token, to the
 * splash screen.
 */
package com.mitanor.apply_for_sheriff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitSheriffAppForm extends AppCompatActivity {

    SharedPreferences prefs;

    /**
     * otpMessage is set only by GetOtpTask, and only on a status of "1".
     */
    String nationalId,otpMessage;
    EditText otpEditText;
    Button getOtpButton;
    Button submitButton;

    /**
     * Each task replaces this dialog in onPreExecute. Running two tasks at once would leave the
     * first dialog unreachable.
     */
    LoadingDialog progressDialog;

    String otpRequestUrl="";
    String otpLoadUrl="";
    String submitUrl="";

    private JSONArray responseArray = null;
    /**
     * This is the expected code, filled by LoadOtpTask or GetOtpTask. It stays empty until a
     * response with status "1" arrives, and submission is refused while it is empty.
     */
    String otp="";
    String tokenData="";
    String userId="";
    /**
     * tokenStatus is shared by all three tasks. The location, zone and submission values are read
     * from preferences only when Submit is pressed.
     */
    String tokenStatus="",locationId="",zone="",locationNid="",submissionId="";

    String enteredOtp="",submitMessage="";

    /**
     * Checks the typed code against the stored code, builds the insert URL and starts the
     * submission.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            enteredOtp = otpEditText.getText().toString(); //edittext

            // Preferences are re-read at click time, so the values saved for zone, location and
            // submission id are current when the URL is built.
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            nationalId = prefs.getString("nid","");     // get national id
            tokenData = prefs.getString("tokendata", "");       //get token data
            userId = prefs.getString("uid","");         // get user id
            locationId = prefs.getString("Location_ID","");
            zone = prefs.getString("Zone","");
            locationNid = prefs.getString("LocationNid","");
            submissionId = prefs.getString("SubmbrID","");

            //no token
            if (tokenData.equals("") || tokenData == null) {
                // An empty token restarts at the splash screen. The return stops the URL from
                // being built and the submission from running.
                Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
                return;
            }

            //Web Service Hit
            submitUrl="https://wcf.portal.example/Management.svc/Load_sherrif_application_insert/"+nationalId+"/"+zone+"/"+locationId+"/"+locationNid+"/"+submissionId+"/0/1/"+userId+"/"+tokenData;
            // Only spaces are encoded, and other characters pass through unchanged. For example, a
            // zone of "North West" becomes "North%20West" in the path.
            submitUrl = submitUrl.replaceAll(" ", "%20");

            // The non-empty check stops an empty entry from matching before any code has loaded.
            // The comparison ignores case, so a stored "AB12" accepts a typed "ab12".
            if(!otp.equals("") && enteredOtp.equalsIgnoreCase(otp)){
                new SubmitFormTask().execute();
            }
            else{
                AppUtils.showAlert("Invalid OTP", SubmitSheriffAppForm.this);
            }

        }
    };

    /**
     * Requests a new code from the server. Its URL differs from the one LoadOtpTask uses at
     * start-up only in the second path segment.
     */
    View.OnClickListener getOtpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            prefs = AppUtils.getAppPreferences(getApplicationContext());
            nationalId = prefs.getString("nid","");     // get national id
            tokenData = prefs.getString("tokendata", "");       //get token data
            userId = prefs.getString("uid","");         // get user id

            //no token
            if (tokenData.equals("") || tokenData == null) {
                Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
                return;
            }

            //Web Service Hit
            otpRequestUrl="https://wcf.portal.example/Management.svc/Load_sheriff_application_otp/"+nationalId+"/0/"+userId+"/"+tokenData;

            // When offline, an alert is shown and the login page is started at once, closing this
            // screen.
            NetworkChecker ns = new NetworkChecker();
            if (ns.isConnected(SubmitSheriffAppForm.this)) {
                new GetOtpTask().execute();
            }else{
                AppUtils.showAlert("Internet connectivity error.\n Please try again", SubmitSheriffAppForm.this);
                Intent i = new Intent(SubmitSheriffAppForm.this, LoginPageActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
            }
        }
    };


    /**
     * Fetches a code and message into the otp and otpMessage fields, then shows the message in
     * onPostExecute.
     */
    public class GetOtpTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(SubmitSheriffAppForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            HttpHelper httpHelper = new HttpHelper();

            // Making a request to url and getting response
            tokenStatus = "";
            // tokenStatus was cleared just above, so a null response or early parse failure
            // reaches onPostExecute as "" and shows "No Data Available".
            String jsonStr = httpHelper.request(otpRequestUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    responseArray = json.getJSONArray("Load_sheriff_application_otpResult");

                    // Every iteration reads element 0, so only the first entry's values are used,
                    // however long the array is.
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(0);

                        tokenStatus = c.getString("TokenStatus_");

                        // if token status is success
                        if (tokenStatus.equals("1")) {
                            // Both fields change only on success. Any other status keeps the
                            // previously loaded code, so an earlier code can still pass the Submit
                            // check.
                            otp = c.getString("Otp_");
                            otpMessage = c.getString("Msg_");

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
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // if token status is success
            if (tokenStatus.equals("1")) {
                // On success the server's own message is shown to the user.
                AppUtils.showAlert(otpMessage, SubmitSheriffAppForm.this);
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", SubmitSheriffAppForm.this);
            } else {
                Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
            }
        }

    }

    /**
     * Shows the submission result in a dialog whose OK button goes to the ApplyForSheriff screen.
     * If building or showing the dialog throws, the exception is swallowed and the screen stays as
     * it is.
     */
    private void showStatusDialog(String status){
        try {

            AlertDialog.Builder alert = new AlertDialog.Builder(
                    this);

            alert.setTitle("Status");
            alert.setMessage(status);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent i = new Intent(SubmitSheriffAppForm.this,ApplyForSheriff.class);
                    startActivity(i);
                    AppUtils.closeActivity(SubmitSheriffAppForm.this);
                    }
            });

            alert.create().show();

        } catch(Exception e) {

        }
    }

    /**
     * Returns to the application form. Any failure to start it is swallowed silently.
     */
    private void returnToApplicationForm() {
        try{
            Intent returnIntent = new Intent(this, SheriffApplicationForm.class);
            startActivity(returnIntent);
            AppUtils.closeActivity(this);
        }catch (Exception ex){

        }
    }

    /**
     * Hardware back goes to the application form instead of the previous activity on the stack.
     */
    @Override
    public void onBackPressed(){
        returnToApplicationForm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the views are looked up and the listeners attached below.
        setContentView(R.layout.submit_sheriff_app_form);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        otpEditText = (EditText) findViewById(R.id.edit_OTP_sheriff);

        getOtpButton=(Button) findViewById(R.id.button_get_otp_sheriff);
        getOtpButton.setOnClickListener(getOtpClickListener);

        submitButton=(Button) findViewById(R.id.button_sheriff_submit);
        submitButton.setOnClickListener(submitClickListener);

        // hide keyboard
        View view = this.getCurrentFocus();
        // Just after setContentView, no view may hold focus yet. In that case the keyboard is not
        // hidden.
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // These values are reloaded into fields here so the token check and the start-up URL below
        // can use them.
        nationalId = prefs.getString("nid","");     // get national id
        tokenData = prefs.getString("tokendata", "");       //get token data
        userId = prefs.getString("uid","");         // get user id


        //no token
        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
            startActivity(i);
            AppUtils.closeActivity(SubmitSheriffAppForm.this);
            return;
        }

        //Webservice hit
        otpLoadUrl="https://wcf.portal.example/Management.svc/Load_sheriff_application_otp/"+nationalId+"/1/"+userId+"/"+tokenData;

        // When offline, an alert is shown and the user is sent to the login page instead of
        // loading a code.
        NetworkChecker ns = new NetworkChecker();
        if (ns.isConnected(SubmitSheriffAppForm.this)) {
            new LoadOtpTask().execute();
        }else{
            AppUtils.showAlert("Internet connectivity error.\n Please try again", SubmitSheriffAppForm.this);
            Intent i = new Intent(SubmitSheriffAppForm.this, LoginPageActivity.class);
            startActivity(i);
            AppUtils.closeActivity(SubmitSheriffAppForm.this);
        }
    }

    /**
     * Runs once from onCreate and stores the code without displaying anything. Unlike the other
     * tasks it does not clear tokenStatus first, so it relies on the field's initial empty value.
     */
    public class LoadOtpTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(SubmitSheriffAppForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            HttpHelper httpHelper = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = httpHelper.request(otpLoadUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // The result key is the same one used by GetOtpTask, because both requests go
                    // to the same service method.
                    responseArray = json.getJSONArray("Load_sheriff_application_otpResult");

                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(0);

                        tokenStatus = c.getString("TokenStatus_");

                        // if token status is success
                        if (tokenStatus.equals("1")) {

                            // Only the code is read here, and the message is ignored because
                            // nothing is shown on success.
                            otp = c.getString("Otp_");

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
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // on success nothing more to show
            if (!tokenStatus.equals("1")) {
                // Status "1" shows nothing. An empty status alerts "No Data Available", and any
                // other status restarts at the splash screen.
                if (tokenStatus.equals("")) {
                    AppUtils.showAlert("No Data Available", SubmitSheriffAppForm.this);
                } else {
                    Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
                    startActivity(i);
                    AppUtils.closeActivity(SubmitSheriffAppForm.this);
                }
            }
        }

    }

    /**
     * Sends the application insert request built by the Submit listener and reports the server's
     * message through showStatusDialog.
     */
    public class SubmitFormTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(SubmitSheriffAppForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            HttpHelper httpHelper = new HttpHelper();

            // Making a request to url and getting response
            tokenStatus = "";
            // submitUrl was built and space-encoded in the Submit listener just before this task
            // started.
            String jsonStr = httpHelper.request(submitUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // The key must match the server's response exactly, including its spelling, or
                    // a JSONException leaves tokenStatus empty.
                    responseArray = json.getJSONArray("Load_sherrif_application_insertResult");

                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(0);

                        tokenStatus = c.getString("TokenStatus_");

                        // if token status is success
                        if (tokenStatus.equals("1")) {

                            // The key is the lowercase "msg_", unlike "Msg_" in the OTP response.
                            // JSONObject lookups are case-sensitive.
                            submitMessage = c.getString("msg_");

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
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // if token status is success
            if (tokenStatus.equals("1")) {


                // Only a successful submission reaches the status dialog, and its OK button leads
                // back to the ApplyForSheriff screen.
                showStatusDialog(submitMessage);

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", SubmitSheriffAppForm.this);
            } else {
                Intent i = new Intent(SubmitSheriffAppForm.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
            }

        }

    }

    /**
     * Uses the shared home menu, which has back, home and logout items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back item returns to the application form, just as hardware back does. Home and logout
     * open their screen and close this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToApplicationForm();
                return true;

            case R.id.menuHome:

                Intent j = new Intent(SubmitSheriffAppForm.this,NewLookMenu.class);
                startActivity(j);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
                return true;

            case R.id.menuLogout:

                Intent k = new Intent(SubmitSheriffAppForm.this,LogoutActivity.class);
                startActivity(k);
                AppUtils.closeActivity(SubmitSheriffAppForm.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
