/*
 * Shows the signed-in distributor's registered email and lets them replace it through a remote
 * service. initViews reads the distributor uid, name, national id and token from app preferences,
 * builds the lookup URL and starts LoadEmailTask. When no email is on record, the Allow Update
 * button appears; it unlocks the email and confirm fields. submitListener validates the input,
 * builds submitUrl and starts SubmitEmailTask. Both tasks share the field state below: background
 * work fills tokenStatus, serverEmail, status and message, and onPostExecute reads them on the UI
 * thread to update the screen or redirect to the splash screen.
 */
package com.mitanor.distributor.Account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailUpdateActivity extends AppCompatActivity {
    EditText emailField, uidField, nameField, confirmEmailField;
    Button submitButton, allowUpdateButton;
    private LoadingDialog progressDialog;
    SharedPreferences prefs;
    /**
     * This starting value is replaced in initViews before LoadEmailTask reads it, so it only
     * matters if the task runs before initViews completes.
     */
    String loadUrl = "https://api.distributor.example/ServiceAPI2/";
    JSONArray results = null;
    /**
     * These stay "" when the matching preference is empty. They go into both request URLs as path
     * segments without encoding.
     */
    String nationalId = "";
    String serverEmail = "";
    String distributorUid = "";
    String userName = "";
    String submitUrl = "";
    /**
     * Set only by SubmitEmailTask, and only from response rows whose TokenStatus_ is "1". They
     * keep earlier values when no such row arrives.
     */
    String status = "";
    String message = "";
    TextView errorView;
    Animation shakeAnimation;
    String tokenData = "";
    String userId = "";
    /**
     * Shared by both tasks: written in doInBackground, then read in onPostExecute to pick one of
     * three outcomes: "1", "" or any other value.
     */
    String tokenStatus = "";
    TextInputLayout confirmEmailLayout;


    /**
     * Callers start the next activity before calling this, so the user lands on that screen
     * instead of the previous one in the back stack.
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Besides onCreate, this runs again from the OK button of the submit result dialog. It
     * therefore returns the screen to its read-only state each time: submit and confirm hidden,
     * email disabled.
     */
    private void initViews() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        confirmEmailLayout = findViewById(R.id.tlayout_conemail);

        uidField = findViewById(R.id.edno);
        nameField = findViewById(R.id.emailName);

        emailField = findViewById(R.id.email);
        confirmEmailField = findViewById(R.id.confirmemail);

        submitButton = findViewById(R.id.btemailsubmit);
        submitButton.setOnClickListener(submitListener);
        // Only allowUpdateListener makes these visible again, so the user cannot submit before
        // choosing to update.
        submitButton.setVisibility(View.GONE);
        confirmEmailField.setVisibility(View.GONE);
        confirmEmailLayout.setVisibility(View.GONE);
        emailField.setEnabled(false);

        uidField.setEnabled(false);
        uidField.setBackgroundColor(getResources().getColor(R.color.ogreen));
        nameField.setEnabled(false);
        nameField.setBackgroundColor(getResources().getColor(R.color.ogreen));

        allowUpdateButton = findViewById(R.id.btemailallowupdate);
        allowUpdateButton.setOnClickListener(allowUpdateListener);

        errorView = findViewById(R.id.tverror);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        String ud = prefs.getString("uid", "");
        if(ud != null && !ud.equals("")){
            distributorUid = ud;
        }
        String nm = prefs.getString("name", "");
        if(nm != null && !nm.equals("")){
            userName = nm;
        }

        // Without a stored token no request can be built, so the user is sent to the splash screen
        // and the return skips the network check and the load.
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finishActivity();
            return;
        }

        // check INTERNET Connectivity
        NetworkChecker checker = new NetworkChecker();
        // When offline, no request is made and the error screen replaces this one.
        if (!checker.isOnline(EmailUpdateActivity.this)) {
            Toast.makeText(EmailUpdateActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent network_error_intent = new Intent(EmailUpdateActivity.this, InternetConnectivityError.class);
            startActivity(network_error_intent);
            finishActivity();
        } else {

            String ni = prefs.getString("nid", "");
            if(ni != null && !ni.equals("")){
                this.nationalId = ni;
            }

            this.prefs = AppUtils.getAppPreferences(this.getApplicationContext());
            this.tokenData = this.prefs.getString("tokendata", "");
            this.userId = this.prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finishActivity();
            }

            // Example: uid "D1" and national id "N9" give a path of
            // Load_email_insert/D1/N9/%20/1/1/<uid>/<token>. The email segment holds an encoded
            // space, and the two numbers before the uid differ from the submit request's "1/2/".
            this.loadUrl = "https://wcf.distributor.example/Distributor.svc/Load_email_insert/"
                    + this.distributorUid + "/"
                    + this.nationalId + "/"
                    + "%20"
                    + "/1/1/"
                    + this.userId + "/"
                    + this.tokenData;

            // The request runs off the UI thread, and the screen is filled later in
            // LoadEmailTask.onPostExecute.
            new LoadEmailTask().execute();
        }
    }

    //OnClick Allow Update
    OnClickListener allowUpdateListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reveals the submit and confirm views and hides this button so it cannot be pressed
            // twice. The email field is cleared and enabled so a new address is typed from
            // scratch.
            submitButton.setVisibility(View.VISIBLE);
            confirmEmailField.setVisibility(View.VISIBLE);
            confirmEmailLayout.setVisibility(View.VISIBLE);
            allowUpdateButton.setVisibility(View.GONE);
            emailField.setText("");
            emailField.setEnabled(true);
        }};

    //OnClick Submit
    OnClickListener submitListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            String inputEmail = emailField.getText().toString();
            String inputConfirmEmail = confirmEmailField.getText().toString();

            String checkEmail = "0";

            // EMAIL VALIDATION
            if (Patterns.EMAIL_ADDRESS.matcher(inputEmail).matches()) {
                checkEmail = "1";
            } else {
                checkEmail = "0";
            }

            if (checkEmail.equals("0")) {
                Toast.makeText(EmailUpdateActivity.this, "Incorrect Email", Toast.LENGTH_LONG).show();
                errorView.setText("Incorrect Email");
                emailField.startAnimation(shakeAnimation);
            } else if (!(inputEmail.equals(inputConfirmEmail))){
                Toast.makeText(EmailUpdateActivity.this, "Email and Confirm Email Not Match", Toast.LENGTH_LONG).show();
                errorView.setText("Email and Confirm Email Not Match");

            } else {
                NetworkChecker checker = new NetworkChecker();
                // Unlike the offline case in initViews, this one returns to the account menu
                // rather than the connectivity error screen.
                if (!checker.isOnline(EmailUpdateActivity.this)) {
                    Toast.makeText(EmailUpdateActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    Intent network_error_intent = new Intent(EmailUpdateActivity.this, HomeAccountActivity.class);
                    startActivity(network_error_intent);
                    finishActivity();
                } else {
                    inputEmail = inputEmail.replaceAll(" ", "");

                    prefs = AppUtils.getAppPreferences(getApplicationContext());

                    // The token is read again at submit time, so a token cleared while this screen
                    // was open sends the user to the splash screen instead of sending a request.
                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");
                    if (tokenData.equals("") || tokenData == null) {
                        Intent intent = new Intent(EmailUpdateActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finishActivity();
                        return;
                    }

                    submitUrl = "https://wcf.distributor.example/Distributor.svc/Load_email_insert/"
                            + distributorUid + "/"
                            + nationalId + "/"
                            + Uri.encode(inputEmail, "@") + "/"
                            + "1/2/"
                            + userId + "/"
                            + tokenData;

                    new SubmitEmailTask().execute();
                }
            }
        }
    };

    /**
     * Builds a non-cancelable dialog whose OK button calls onBackPressed, which opens the main
     * menu. Any exception during building or showing is swallowed, so no alert appears in that
     * case.
     */
    public void showAlert(String inputString, Context context) {
        try {
            // Initialize a new instance of alert dialog builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Set a title for alert dialog
            builder.setTitle("Alert");
            builder.setCancelable(false);

            builder.setMessage(inputString);

            // Set the alert dialog OK button click listener
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    onBackPressed();
                }
            });
            // Initialize the AlertDialog using builder object
            AlertDialog dialog = builder.create();

            // Finally, display the alert dialog
            dialog.show();
        } catch (Exception ex) {

        }
    }

    // Load Email
    private class LoadEmailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(EmailUpdateActivity.this);
            progressDialog.setCancelable(false);
            // A transparent ColorDrawable, so the dialog window draws no background of its own.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(loadUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    results = jsonObj.getJSONArray("Load_email_insertResult");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject row = results.getJSONObject(i);
                        tokenStatus = row.getString("TokenStatus_");
                        if (tokenStatus.equals("1")){
                            serverEmail = row.getString("Email_");
                        }
                    }

                } catch (final JSONException e) {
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
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "1" fills the form; "" means nothing usable was parsed and an alert is shown; any
            // other value sends the user to the splash screen.
            if (tokenStatus.equals("1")){
                try {
                    // Getting data from server
                    if (serverEmail.equalsIgnoreCase("nodata") || serverEmail.equals("")) {
                        allowUpdateButton.setVisibility(View.VISIBLE);
                    } else {
                        emailField.setText(serverEmail);
                    }

                    uidField.setText(distributorUid);
                    uidField.setEnabled(false);
                    uidField.setBackgroundColor(getResources().getColor(R.color.ogreen));
                    nameField.setText(userName);
                    nameField.setEnabled(false);
                    nameField.setBackgroundColor(getResources().getColor(R.color.ogreen));
                } catch (Exception e) {

                    Toast.makeText(EmailUpdateActivity.this, "Not Valid Data on catch", Toast.LENGTH_LONG).show();
                    errorView.setText("OOPS!!! Something Wrong");
                }

            }else if (tokenStatus.equals("")){
                showAlert("No Data Available", EmailUpdateActivity.this);
            }else {
                Intent intent = new Intent(EmailUpdateActivity.this, SplashActivity.class);
                startActivity(intent);
                finishActivity();
            }
        } //end post execute
    }//end Load  Email

    // Submit Email
    private class SubmitEmailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new LoadingDialog(EmailUpdateActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            tokenStatus = "";
            String jsonStr = sh.request(submitUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    results = jsonObj.getJSONArray("Load_email_insertResult");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject row = results.getJSONObject(i);
                        tokenStatus = row.getString("TokenStatus_");
                        if(tokenStatus.equals("1")){
                            status = row.getString("status_");
                            message = row.getString("msg_");
                        }
                    }
                } catch (final JSONException e) {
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
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (tokenStatus.equals("1")){
                try {
                    // The button is disabled before the status is read, and enabled again when
                    // the server rejects the email.
                    submitButton.setEnabled(false);
                    // For status "0", a dialog titled with the server message is shown, and its OK
                    // button reruns initViews. That re-reads preferences and reloads the email
                    // from the server.
                    if (status.equalsIgnoreCase("0")) {
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(EmailUpdateActivity.this);
                        builder.setTitle(message);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().dismiss();
                                initViews();
                            }
                        });
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // For any other status, the server message appears inline and the button
                        // is re-enabled so the user can correct the address and resubmit.
                        errorView.setText(message);
                        submitButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    Toast.makeText(EmailUpdateActivity.this, "Not Valid Data on catch", Toast.LENGTH_LONG).show();
                    errorView.setText("Not Valid Data on catch");
                }
            }else if (tokenStatus.equals("")){
                // This branch uses the shared AppUtils alert rather than this class's showAlert.
                AppUtils.showAlert("No Data Available",EmailUpdateActivity.this);
            }else {
                Intent intent = new Intent(EmailUpdateActivity.this, SplashActivity.class);
                startActivity(intent);
                finishActivity();
            }
        } //end post execute
    }//end Submit Email

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(EmailUpdateActivity.this, NewLookMenu.class);
            startActivity(intent);
            finishActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emailformactivity);
        // Keeps the keyboard closed on entry, since the email field starts disabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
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
        // Back and Home both open the main menu; Logout opens the logout screen. In each case this
        // activity is finished.
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(EmailUpdateActivity.this, NewLookMenu.class);
                startActivity(intent);
                finishActivity();
                return true;
            case R.id.menuHome:
                intent = new Intent(EmailUpdateActivity.this, NewLookMenu.class);
                startActivity(intent);
                finishActivity();
                return true;
            case R.id.menuLogout:
                intent = new Intent(EmailUpdateActivity.this, LogoutActivity.class);
                startActivity(intent);
                finishActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
