/*
 * Runs the OTP step of a password change: a Get OTP tap fetches a code from the distributor
 * service, a submit compares the typed code with it on the device, and then the new password is
 * sent and the user is logged in again and routed by the login reply. flowType selects between two
 * modes. The default mode takes nid, uid and token from SharedPreferences and checks TokenStatus_
 * in each reply. Mode "5" takes nid and user id from the intent and sends "-" in their place.
 * LoadOtpTask and InsertPasswordTask make GET calls through HttpHelper and pass their results to
 * onPostExecute through shared fields, while performLogin posts through Volley and hands its
 * parsed fields to handleLoginResult and saveSession.
 */
package com.mitanor;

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
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.RegisterForNotification;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.singleDeviceLogin.ValidateWithOtp;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class Change_Password_OTP_Activity extends AppCompatActivity {
    Boolean canInsert;

    /**
     * Set by getOtpListener right before LoadOtpTask starts, then read by that task on its
     * background thread.
     */
    String loadOtpUrl = "";
    EditText otpEditText;
    TextView errorText;
    Button submitButton, getOtpButton;
    LoadingDialog progressDialog;
    RequestQueue requestQueue;
    CountDownTimer resendTimer;
    SharedPreferences preferences;
    /**
     * otpStatus is null until an OTP reply with a status_ has been parsed; flow "5" reads null as
     * "no data".
     */
    String savedNid, otpMessage, otpStatus;
    /**
     * isValid through masterRank are filled from the login reply in performLogin, then read by
     * handleLoginResult and written to preferences by saveSession.
     */
    String isValid = "";
    String nidValue = "";
    String joiningDate = "";
    String zone = "";
    String levelName = "";
    String adminLevel = "";
    String userName = "";
    String userId = "";
    String memberId = "";
    String subMemberId = "";
    String uidMessage = "";
    String refNo = "";
    String joinZone = "";
    String rankNameFull = "";
    String onlineDocStatus = "";
    String isPasswordChanged = "";
    String incentiveStatus = "";
    String oldPassword = "";
    String newPassword = "";
    String mobileNo = "";
    String softwareVersion;
    String loginMessage = "";
    String tokenData = "";
    String rankId = "";
    String password = "";
    String localRandomId = "";
    String singleLoginMessage = "";
    String singleLoginCheck = "";
    String singleRandomId = "";
    String masterRank = "";
    /**
     * Reused by all three response parsers; each parse replaces it with its own array.
     */
    JSONArray responseValues = null;
    /**
     * Holds the converted code from the last OTP reply; submitListener compares the typed text
     * against it.
     */
    String otp = "";
    String savedTokenData = "";
    String savedUid = "", tokenStatus = "";
    /**
     * insertUrl is built by submitListener; insertStatus and insertMessage are written by
     * InsertPasswordTask in the background and read in its onPostExecute.
     */
    String insertUrl = "", insertStatus = "", insertMessage = "";
    // flowType is "5" when opened from the password screen with the user's ids passed in the intent
    String flowType = "1", fromPasswordFlag = "", intentNid = "", intentUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_otp);
        preferences = AppUtils.getPreferences(getApplicationContext());

        otpEditText = (EditText) findViewById(R.id.edotp);
        submitButton = (Button) findViewById(R.id.button_otp_submit);
        submitButton.setOnClickListener(submitListener);
        errorText = (TextView) findViewById(R.id.txterror);

        ImageView iconInfo = (ImageView) findViewById(R.id.iv_info);

        // Extras are read only on a fresh start; on a recreated activity this block is skipped and
        // flowType keeps its field value "1".
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
            } else {
                fromPasswordFlag = extras.getString("is_frm_pwd");
                // Only "yes" switches to flow "5" and takes nid and user id from the extras; any
                // other value keeps the preference-based flow.
                if (fromPasswordFlag.equals("yes")) {
                    flowType = "5";
                    intentNid = extras.getString("usernid");
                    intentUserId = extras.getString("userid");
                }
            }
        }
        iconInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfo(Change_Password_OTP_Activity.this);
            }
        });
        // The preference-based flow needs a stored token, and an empty one sends the user to the
        // login screen.
        if (!flowType.equals("5")) {
            preferences = AppUtils.getPreferences(getApplicationContext());
            savedNid = preferences.getString("nid", "");
            savedTokenData = preferences.getString("tokendata", "");
            savedUid = preferences.getString("uid", "");
            if (savedTokenData.equals("") || savedTokenData == null) {
                Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                startActivity(intent);
                AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
            }
            // Path segments in order are nid, a fixed "1", uid and token; getOtpListener assigns
            // its own URL before LoadOtpTask runs.
            loadOtpUrl = "https://api.service.example/Distributor.svc/Load_change_password_otp_v1/" + savedNid + "/" + "1" + "/" + savedUid + "/" + savedTokenData;
        }
        getOtpButton = (Button) findViewById(R.id.button_get_otp);
        getOtpButton.setOnClickListener(getOtpListener);
    }

    /**
     * Builds the OTP request URL for the current flow and starts LoadOtpTask, or sends the user to
     * login when there is no token or no connection.
     */
    View.OnClickListener getOtpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!flowType.equals("5")) {
                preferences = AppUtils.getPreferences(getApplicationContext());
                savedNid = preferences.getString("nid", "");
                savedTokenData = preferences.getString("tokendata", "");
                savedUid = preferences.getString("uid", "");
                // Unlike onCreate this returns after starting login, so no request is made without
                // a token.
                if (savedTokenData.equals("") || savedTokenData == null) {
                    Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                    startActivity(intent);
                    AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                    return;
                }
                // For example nid "N9", uid "U1" and token "T" give
                // .../Load_ir_change_password_otp_v1/N9/0/U1/T.
                loadOtpUrl = "https://api.service.example/Distributor.svc/Load_ir_change_password_otp_v1/" + savedNid + "/" + "0" + "/" + savedUid + "/" + savedTokenData;
            } else {
                // Flow "5" has no stored session, so uid and token are sent as "-" and the mode
                // segment is "5".
                loadOtpUrl = "https://api.service.example/Distributor.svc/Load_ir_change_password_otp_v1/" + intentNid + "/" + "5" + "/" + "-" + "/" + "-";
            }

            NetworkChecker networkChecker = new NetworkChecker();
            // Without a connection the screen is left for the login page instead of staying open
            // for a retry.
            if (networkChecker.isConnected(Change_Password_OTP_Activity.this)) {
                LoadOtpTask loadOtpTask = new LoadOtpTask();
                loadOtpTask.execute();
            } else {
                AppUtils.showMessage("Internet connectivity error.\n Please try again", Change_Password_OTP_Activity.this);
                Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                startActivity(intent);
                AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
            }
        }
    };


    /**
     * Checks the typed OTP, gathers the ids and passwords for the current flow, builds insertUrl
     * and starts InsertPasswordTask.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String enterOtp = otpEditText.getText().toString();
            // An empty entry is rejected first, so before any OTP has loaded (otp still "") no
            // input can match.
            if (!enterOtp.equals("")) {
                // The check is a local string comparison with the code kept from LoadOtpTask; the
                // server is not asked to verify it.
                if (enterOtp.equals(otp)) {
                    preferences = AppUtils.getPreferences(getApplicationContext());
                    String savedNId;
                    if (flowType.equals("5")) {
                        savedNId = intentNid;
                    } else {
                        savedNId = preferences.getString("nid", "");
                    }
                    String oldPassword;
                    // Flow "5" has no old password on hand, so "-" fills that path segment.
                    if (flowType.equals("5")) {
                        oldPassword = "-";
                    } else {
                        oldPassword = preferences.getString("user_old_pass", "");
                    }
                    // The new password comes from the "user_pass" preference and is kept in the
                    // password field, which the later dialog callbacks also use.
                    password = preferences.getString("user_pass", "");
                    if (!flowType.equals("5")) {
                        savedTokenData = preferences.getString("tokendata", "");
                        savedUid = preferences.getString("uid", "");

                        // With no token in the default flow, the password is not sent; a fresh
                        // login with the stored login_id runs instead and the submit ends here.
                        if (savedTokenData.equals("") || savedTokenData == null) {
                            String loginId = preferences.getString("login_id", "");
                            performLogin(loginId, password, "12345678");
                            return;
                        }
                    } else {
                        // In flow "5" the id from the intent stands for uid, and the token segment
                        // is "-".
                        savedUid = intentUserId;
                        savedTokenData = "-";
                    }

                    // The level segment is "0" for the default flow and "2" for flow "5".
                    String uLevel = "0";
                    if (flowType.equals("5")) {
                        uLevel = "2";
                    }
                    // Passwords are percent-encoded so they stay one path segment each; for
                    // example "a b" becomes "a%20b" and "x/y" becomes "x%2Fy". savedUid fills two
                    // segments.
                    insertUrl = "https://api.service.example/Distributor.svc/Load_ir_change_password_insert/" + savedUid + "/" + Uri.encode(oldPassword) + "/" + Uri.encode(password) + "/" + "1" + "/" + uLevel + "/" + savedUid + "/" + savedTokenData;

                    NetworkChecker networkChecker = new NetworkChecker();
                    if (networkChecker.isConnected(Change_Password_OTP_Activity.this)) {
                        canInsert = false;
                        InsertPasswordTask insertPasswordTask = new InsertPasswordTask();
                        insertPasswordTask.execute();
                    } else {
                        AppUtils.showMessage("Internet connectivity error.\n Please try again", Change_Password_OTP_Activity.this);
                        Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                        startActivity(intent);
                        AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                    }
                } else {
                    AppUtils.showMessage("Invalid OTP", Change_Password_OTP_Activity.this);
                }
            } else {
                AppUtils.showMessage("Must enter otp", Change_Password_OTP_Activity.this);
            }
        }
    };

    /**
     * Sends the password change built in submitListener, reads status and message from the reply,
     * and on success logs in again; the result depends on flowType and tokenStatus.
     */
    public class InsertPasswordTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new LoadingDialog(Change_Password_OTP_Activity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            // Cleared so that an empty insertStatus after the request means no status was parsed;
            // flow "5" checks for exactly that.
            insertStatus = "";
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpHelper httpHelper = new HttpHelper();
            // Making a request to url and getting response
            String url = insertUrl;
            String jsonStr = httpHelper.request(url, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    responseValues = jsonObj.getJSONArray("Load_ir_change_password_insertResult");
                    // Each element overwrites the same fields, so the last element in the array
                    // decides the outcome.
                    for (int i = 0; i < responseValues.length(); i++) {
                        JSONObject c = responseValues.getJSONObject(i);
                        // TokenStatus_ is read for every element in both flows; if the key is
                        // missing the JSONException stops parsing and leaves the fields as they
                        // were.
                        tokenStatus = c.getString("TokenStatus_");
                        // The default flow takes status and message only when the token is
                        // reported valid ("1").
                        if (!flowType.equals("5")) {
                            if (tokenStatus.equals("1")) {
                                insertStatus = c.getString("status_");
                                insertMessage = c.getString("msg_");
                            }
                        } else {
                            insertStatus = c.getString("status_");
                            insertMessage = c.getString("msg_");
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            // Results travel through fields, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // tokenStatus is not reset before this task, so if this reply sets none it keeps the
            // value from the last LoadOtpTask.
            if (!flowType.equals("5")) {
                if (tokenStatus.equals("1")) {
                    androidx.appcompat.app.AlertDialog.Builder alert = null;
                    // Status "0" is success: OK records the change and logs in again with the new
                    // password.
                    if (insertStatus.equals("0")) {
                        alert = new androidx.appcompat.app.AlertDialog.Builder(Change_Password_OTP_Activity.this);
                        alert.setTitle("Alert");
                        alert.setMessage(insertMessage);
                        alert.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // user_pass is read before the preference object is
                                        // fetched again; both come from AppUtils.getPreferences,
                                        // so the value is the stored new password.
                                        String password = preferences.getString("user_pass", "");
                                        preferences = AppUtils.getPreferences(getApplicationContext());
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("passworddone", "done");
                                        editor.putString("enter_password", password);
                                        // The local single-device id is blanked before the new
                                        // login.
                                        editor.putString("SINGLE_DEVICE_RANDOM_NO_LOCAL", "");
                                        editor.commit();
                                        // Logs in with savedUid as the ID and a fixed "12345678"
                                        // as the mobile value.
                                        performLogin(savedUid, password, "12345678");
                                    }
                                });
                    } else {
                        alert = new androidx.appcompat.app.AlertDialog.Builder(Change_Password_OTP_Activity.this);
                        alert.setTitle("Alert");
                        alert.setMessage(insertMessage);
                        alert.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferences = AppUtils.getPreferences(getApplicationContext());
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // On failure passworddone is cleared and the screen stays
                                        // open, so the user can submit again.
                                        editor.putString("passworddone", "");
                                        editor.commit();
                                    }
                                });
                    }
                    alert.create().show();
                } else if (tokenStatus.equals("")) {
                    AppUtils.showMessage("No Data Available", Change_Password_OTP_Activity.this);
                } else {
                    Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                    startActivity(intent);
                    AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                }
            } else {
                // Flow "5" has no token check, so a missing status is the only "no data" case.
                if (insertStatus.equals("")) {
                    AppUtils.showMessage("No Data Available", Change_Password_OTP_Activity.this);
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder alert = null;
                alert = new androidx.appcompat.app.AlertDialog.Builder(Change_Password_OTP_Activity.this);
                alert.setTitle("Alert");
                alert.setMessage(insertMessage);
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                preferences = AppUtils.getPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                // Clearing the preference does not change the password field,
                                // which was read at submit and is what performLogin sends.
                                editor.putString("user_pass", "");
                                editor.commit();
                                String loginId = preferences.getString("login_id", "");
                                performLogin(loginId, password, "12345678");
                            }
                        });
                alert.create().show();
            }
        }
    }

    /**
     * Fetches the OTP from loadOtpUrl, stores the converted code in otp, and on success hides the
     * Get OTP button and starts the resend countdown.
     */
    public class LoadOtpTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so that a failed request is not mistaken for the reply to an earlier tap.
            tokenStatus = "";
            otpStatus = null;
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpHelper httpHelper = new HttpHelper();
            String url = loadOtpUrl;
            String jsonStr = httpHelper.request(url, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    responseValues = jsonObj.getJSONArray("Load_ir_change_password_otp_v1Result");
                    for (int i = 0; i < responseValues.length(); i++) {
                        JSONObject c = responseValues.getJSONObject(i);
                        if (!flowType.equals("5")) {
                            // In the default flow, message, code and status are taken only from
                            // elements whose TokenStatus_ is "1".
                            tokenStatus = c.getString("TokenStatus_");
                            if (tokenStatus.equals("1")) {
                                otpMessage = c.getString("msg_");
                                // The stored code is the one AppUtils.convertOtp returns, so users
                                // must type that form of it.
                                otp = AppUtils.convertOtp(c.getString("otp_"));
                                otpStatus = c.getString("status_");
                            }
                        } else {
                            otpStatus = c.getString("status_");
                            otpMessage = c.getString("msg_");
                            otp = AppUtils.convertOtp(c.getString("otp_"));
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!flowType.equals("5")) {
                // With a valid token the flow falls through to the shared tail below, which shows
                // the message and starts the countdown.
                if (tokenStatus.equals("1")) {
                    getOtpButton.setVisibility(View.GONE);
                    if (otpStatus.equals("0")) {
                    } else {
                    }
                } else if (tokenStatus.equals("")) {
                    AppUtils.showMessage("No Data Available", Change_Password_OTP_Activity.this);
                    return;
                } else {
                    // Any token status other than "1" or "" ends the screen and goes back to
                    // login.
                    Intent intent = new Intent(Change_Password_OTP_Activity.this, LoginPageActivity.class);
                    startActivity(intent);
                    AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                    return;
                }
            } else {
                if (otpStatus == null) {
                    AppUtils.showMessage("No Data Available", Change_Password_OTP_Activity.this);
                    return;
                }
                // Flow "5" treats status "0" as sent; any other status shows the server message
                // and leaves the Get OTP button visible for another try.
                if (otpStatus.equals("0")) {
                    getOtpButton.setVisibility(View.GONE);
                } else {
                    AppUtils.showMessage(otpMessage, Change_Password_OTP_Activity.this);
                    return;
                }
            }
            // Shared success tail for both flows: show the server message and lock the button for
            // the resend countdown.
            getOtpButton.setVisibility(View.GONE);
            AppUtils.showMessage(otpMessage, Change_Password_OTP_Activity.this);
            startResendCountdown();
        }
    }

    /**
     * Posts a login request built from the given ID, password and mobile, stores each field of the
     * reply, and calls handleLoginResult when StatusCode is "200".
     */
    private void performLogin(String ID, String password, String mobile) {
        //sending request
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", ID);
        params.put("Location", "india");
        params.put("Mobile", mobile);
        params.put("Password", password);
        params.put("TokkenData", "1");
        params.put("TokkenID", "1");
        params.put("req_frm", "1");
        progressDialog = new LoadingDialog(Change_Password_OTP_Activity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        //This is for login API from Volley
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Change_Password_OTP_Activity.this);
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://api.service.example/Distributor.svc/MobileAppSingleLogin_v2", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed at once, so a reply that is not "200" ends with
                        // no message shown.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                String StatusCode = jsonObject.getString("StatusCode");
                                if (StatusCode.equalsIgnoreCase("200")) {
                                    responseValues = jsonObject.getJSONArray("Values");
                                    // The last element in Values wins; issinglelogincheck and
                                    // master_rank are optional and keep their previous values when
                                    // absent.
                                    for (int i = 0; i < responseValues.length(); i++) {
                                        JSONObject c = responseValues.getJSONObject(i);
                                        isValid = c.getString("isvalid_");
                                        nidValue = c.getString("Nid_");
                                        joiningDate = c.getString("JoiningDate_");
                                        zone = c.getString("ZN_");
                                        levelName = c.getString("level_name_");
                                        adminLevel = c.getString("Admin_level_");
                                        userName = c.getString("Name_");
                                        userId = c.getString("id_");
                                        memberId = c.getString("memberid_");
                                        subMemberId = c.getString("submemberid_");
                                        mobileNo = c.getString("mobileno_");
                                        loginMessage = c.getString("msg_");
                                        tokenData = c.getString("TokenData_");
                                        softwareVersion = c.getString("SoftwareVersion_");
                                        refNo = c.getString("refno_");
                                        uidMessage = c.getString("Uid_msg");
                                        joinZone = c.getString("join_zn_");
                                        rankNameFull = c.getString("rankname_full_");
                                        onlineDocStatus = c.getString("onlinedoc_status_");
                                        incentiveStatus = c.getString("incentive_old_new_staus");
                                        isPasswordChanged = c.getString("isPwdChange");
                                        rankId = c.getString("Rank_ID_");
                                        singleRandomId = c.getString("singlerandomid");
                                        singleLoginMessage = c.getString("singleLogin_msg1");
                                        // Every key read above with getString is required; a
                                        // missing one throws and leads to the connectivity-error
                                        // screen.
                                        if (c.has("issinglelogincheck")) {
                                            singleLoginCheck = c.getString("issinglelogincheck");
                                        }
                                        if (c.has("master_rank")) {
                                            masterRank = c.getString("master_rank");
                                        }
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    handleLoginResult();
                                }
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A reply that can't be parsed opens InternetConnectivityError on top
                            // of this screen without finishing it.
                            showConnectivityError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or server errors leave the user on this screen with a retry message.
                AppUtils.showMessage("Something went wrong\nPlease Try Again", Change_Password_OTP_Activity.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    /**
     * Saves the session from the login reply before handing over to ValidateWithOtp.
     */
    private void openOtpValidation() {
        saveSession();
        Intent intent = new Intent(Change_Password_OTP_Activity.this, ValidateWithOtp.class);
        startActivity(intent);
        AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
    }

    /**
     * Blanks the stored session keys, commits, and goes to the login page; any exception is
     * dropped and the screen stays as it is.
     */
    private void logout() {
        try {
            preferences = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("usermobile", "");
            editor.putString("uid", "");
            editor.putString("nid", "");
            editor.putString("doj", "");
            editor.putString("zone", "");
            editor.putString("rank", "");
            editor.putString("adminlevel", "");
            editor.putString("st_rank_nm_full", "");
            editor.putString("name", "");
            editor.putString("apiversion", "");
            editor.putString("onetime", "");
            editor.putString("memid", "");
            editor.putString("submemid", "");
            editor.putString("usermobile", "");
            editor.putString("enter_password", "");
            editor.putString("tokendata", "");
            editor.putString("login_refno", "");
            editor.putString("login_zone", "");
            editor.putString("onlinedoc_status_", "");
            editor.putString("incentive_old_new_staus", "");
            editor.putString("login_id", "");
            editor.commit();
            startActivity(new Intent(this, LoginPageActivity.class));
            AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
        } catch (Exception ex) {
        }
    }

    /**
     * Only opens the error screen; this activity stays in the back stack.
     */
    private void showConnectivityError() {
        Intent intent = new Intent(this, InternetConnectivityError.class);
        startActivity(intent);
    }

    /**
     * Writes the fields parsed in performLogin to preferences, plus some fixed markers, so that
     * later screens see a logged-in session.
     */
    private void saveSession() {
        preferences = AppUtils.getPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("usermobile", mobileNo);
        // Spaces are stripped from the id before it is stored, for example "AB 12 3" is stored as
        // "AB123", and the same value goes to uid and new_guest_sponsor.
        userId = userId.replaceAll(" ", "");
        editor.putString("uid", userId);
        editor.putString("new_guest_sponsor", userId);
        editor.putString("nid", nidValue);
        editor.putString("doj", joiningDate);
        editor.putString("zone", zone);
        editor.putString("rank", levelName);
        editor.putString("stRankId", rankId);
        editor.putString("adminlevel", adminLevel);
        editor.putString("st_rank_nm_full", rankNameFull);
        editor.putString("name", userName);
        // These three values are fixed strings, not taken from the reply.
        editor.putString("apiversion", "3point");
        editor.putString("onetime", "Confirmed");
        editor.putString("isLogin", "Yes");
        editor.putString("comingFrom", "");
        editor.putString("memid", memberId);
        editor.putString("submemid", subMemberId);
        editor.putString("usermobile", mobileNo);
        // Stores the password field, which holds the "user_pass" value read at submit.
        editor.putString("enter_password", password);
        editor.putString("tokendata", tokenData);
        editor.putString("login_refno", refNo);
        editor.putString("login_zone", joinZone);
        editor.putString("onlinedoc_status_", onlineDocStatus);
        editor.putString("incentive_old_new_staus", incentiveStatus);
        editor.putString("SINGLE_LOGIN_MSG", singleLoginMessage);
        editor.putString("master_rank", masterRank);
        editor.putString("UID", uidMessage);
        editor.commit();
    }

    /**
     * Hides the Get OTP button for 60 seconds, shows the remaining seconds in errorText, then
     * brings it back labelled "Resend OTP".
     */
    private void startResendCountdown() {
        getOtpButton.setVisibility(View.GONE);
        getOtpButton.setTextColor(getResources().getColor(R.color.colorEditText));
        // 60000 ms in total with a tick every 1000 ms; the timer is kept so onDestroy can cancel
        // it.
        resendTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds come from integer division, so 42700 ms left shows 42.
                errorText.setText(" Resend OTP in seconds : " + millisUntilFinished / 1000);
            }

            // errorText is cleared and the button gets its active color back.
            public void onFinish() {
                getOtpButton.setText("Resend OTP");
                getOtpButton.setVisibility(View.VISIBLE);
                errorText.setText("");
                getOtpButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }.start();
    }

    /**
     * Shows a non-cancelable dialog with the server's single-login message; "Login with OTP" saves
     * the session and opens ValidateWithOtp. Any exception while building it is dropped.
     */
    public void showAlert(String alertMessage, Context context) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage(alertMessage);
            alert.setPositiveButton("Login with OTP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    saveSession();
                    Intent intent = new Intent(Change_Password_OTP_Activity.this, ValidateWithOtp.class);
                    startActivity(intent);
                    AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                }
            });

            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            alert.create().dismiss();
                        }
                    });
            alert.create().show();
        } catch (Exception ex) {
        }
    }

    /**
     * Routes on the isValid code from the login reply: "0" is a valid login that goes on to the
     * password, single-device or notification screens; other codes show loginMessage.
     */
    public void handleLoginResult() {
        List<Map<String, String>> listHash = new ArrayList<Map<String, String>>();
        Intent intent = null;
        String msg = "";
        try {
            // isValid starts as "", so if the login reply never set it, the default case is taken.
            switch (isValid) {
                case "0":
                    oldPassword = oldPassword.trim();
                    newPassword = newPassword.trim();
                    // isPwdChange "1" sends the user to Change_Password_Activity, but only when a
                    // mobile number is on record; otherwise the message is shown through the break
                    // below.
                    if (isPasswordChanged.equalsIgnoreCase("1")) {
                        if (mobileNo.equals("")) {
                            msg = "Please update your mobile number first";
                            break;
                        }
                        saveSession();
                        intent = new Intent(this, Change_Password_Activity.class);
                        startActivity(intent);
                        AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                    } else if (!singleRandomId.equalsIgnoreCase("")) {
                        if (localRandomId.equalsIgnoreCase("")) {
                            showAlert(singleLoginMessage, Change_Password_OTP_Activity.this);
                        } else if (!singleRandomId.equalsIgnoreCase(localRandomId)) {
                            showAlert(singleLoginMessage, Change_Password_OTP_Activity.this);
                        } else {
                            saveSession();
                            intent = new Intent(this, RegisterForNotification.class);
                            startActivity(intent);
                            AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                        }
                    } else {
                        // With no server random id, issinglelogincheck "1" requires OTP validation
                        // and "0" goes straight on; any other value leaves the user on this
                        // screen.
                        if (singleLoginCheck.equalsIgnoreCase("1")) {
                            openOtpValidation();
                        } else if (singleLoginCheck.equalsIgnoreCase("0")) {
                            saveSession();
                            intent = new Intent(this, RegisterForNotification.class);
                            startActivity(intent);
                            AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
                        }
                    }
                    // The valid-login branch returns here so the message dialog below is not
                    // shown.
                    return;
                // Codes "1" and the default case show loginMessage in errorText only; "2" and "3"
                // add a short toast.
                case "1":
                    msg = loginMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                    break;
                case "2":
                    msg = loginMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    break;
                case "3":
                    msg = loginMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    msg = loginMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                    break;
            }
            // Every non-valid code, and the mobile-number case from "0", ends with the message
            // dialog.
            AppUtils.showMessage(msg, Change_Password_OTP_Activity.this);
        } catch (Exception e) {
            // Any exception during routing is shown as a toast and the screen is closed.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            AppUtils.finishWithTransition(Change_Password_OTP_Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from updating views after destroy;
        // stopping the queue ends pending login requests.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always logs out instead of returning to the previous screen.
        logout();
    }
}
