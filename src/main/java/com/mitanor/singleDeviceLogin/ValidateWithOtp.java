/*
 * Runs the OTP step of single-device login. The user taps a button so the server issues an OTP,
 * then types it in; on a match the server is asked to validate, the returned single-device id is
 * saved, and the user moves on to notification registration. Both network calls read nid, uid and
 * tokendata from shared preferences, build a JSON body into the static requestBody, and send it
 * through one Volley queue behind a modal loading dialog. The OTP from the generate call is kept
 * in expectedOtp for the submit handler to compare against. Missing token data leads to the splash
 * screen; no connectivity or a failed status leads back to the login page.
 */
package com.mitanor.singleDeviceLogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.RegisterForNotification;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class ValidateWithOtp extends AppCompatActivity {
    EditText otpInput;
    Button submitButton;

    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    CountDownTimer resendTimer;
    String userNid;
    String generateOtpUrl = "";
    String validateOtpUrl = "";
    String tokenData = "";
    String tokenId = "";
    Button getOtpButton;
    ImageView infoIcon;
    Boolean canProceed;
    /**
     * Set only by a successful generate response, after AppUtils.decode. It stays empty until
     * then, and empty input is rejected before the comparison, so no input can match before an OTP
     * has arrived.
     */
    String expectedOtp = "";
    TextView errorText;
    String otpMessage = "";
    /**
     * Static and shared by both request methods. Each method overwrites it just before queueing,
     * and getBody reads it when Volley serialises the request, so the body sent is whatever was
     * assigned most recently at that moment.
     */
    private static String requestBody = "";
    String singleRandomId = "";
    private RequestQueue sharedQueue;

    /**
     * Creates the queue on first use and reuses it for every later request from this activity;
     * onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null)
            sharedQueue = Volley.newRequestQueue(ValidateWithOtp.this);
        return sharedQueue;
    }

    View.OnClickListener getOtpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Preferences are read again on every tap, so values stored after onCreate ran are the
            // ones sent.
            prefs = AppUtils.getPreferences(ValidateWithOtp.this);
            userNid = prefs.getString("nid", "");
            tokenData = prefs.getString("tokendata", "");
            tokenId = prefs.getString("uid", "");

            // Without token data no request can be built, so the user is sent to the splash screen
            // and this screen closes.
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(ValidateWithOtp.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ValidateWithOtp.this);
                return;
            }
            generateOtpUrl = "https://wcf.backend.example/Distributor.svc/SingleLogin_GenerateOTP_v1";
            Log.e("getotp_url", generateOtpUrl);

            NetworkChecker networkChecker = new NetworkChecker();

            // Only a connected device sends the request; otherwise the user is returned to the
            // login page rather than left on this screen.
            if (networkChecker.isConnected(ValidateWithOtp.this)) {
                requestOtp(generateOtpUrl, tokenData);
            }
            else{
                AppUtils.showMessage("Internet connectivity error.\n Please try again", ValidateWithOtp.this);
                Intent intent = new Intent(ValidateWithOtp.this, LoginPageActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ValidateWithOtp.this);
            }
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String otpInputString = otpInput.getText().toString();
            // An empty entry is rejected first, which also keeps it from matching the initially
            // empty expectedOtp.
            if (otpInputString.equals("")) {
                AppUtils.showMessage("Must enter otp", ValidateWithOtp.this);
            // The OTP received from the server is checked on the device.
            } else if (!otpInputString.equals(expectedOtp)) {
                AppUtils.showMessage("Invalid OTP", ValidateWithOtp.this);
            } else {
                // prefs is non-null here because onCreate assigns it before this listener can
                // fire.
                String nid = prefs.getString("nid", "");
                tokenData = prefs.getString("tokendata", "");
                tokenId = prefs.getString("uid", "");

                // Same guard as in the get-OTP path; it runs again because preferences may have
                // changed since the OTP was requested.
                if (tokenData.equals("") || tokenData == null) {
                    Intent intent = new Intent(ValidateWithOtp.this, SplashActivity.class);
                    startActivity(intent);
                    AppUtils.closeActivity(ValidateWithOtp.this);
                    return;
                }
                validateOtpUrl = "https://wcf.backend.example/Distributor.svc/SingleLogin_ValidateOTP";
                NetworkChecker networkChecker = new NetworkChecker();

                if (networkChecker.isConnected(ValidateWithOtp.this)) {
                    canProceed = false;
                    validateOtp(validateOtpUrl, tokenData, tokenId, nid);
                }
                else{
                    AppUtils.showMessage("Internet connectivity error.\n Please try again", ValidateWithOtp.this);
                    Intent intent = new Intent(ValidateWithOtp.this, LoginPageActivity.class);
                    startActivity(intent);
                    AppUtils.closeActivity(ValidateWithOtp.this);
                }
            }
        }
    };

    /**
     * Sends the generate call and handles its reply on the main thread. On status "1" it stores
     * the OTP and shows the server message. Once the user presses OK, the resend countdown starts.
     * Any other status shows an alert whose OK goes to the login page.
     */
    private void requestOtp(String url, final String tokenData) {
        String nid = "nid";
        String nid_content = userNid;
        String tokenid = "TokkenID";
        String tokenid_content = tokenId;
        String tokendata = "TokkenData";
        String tokendata_content = tokenData;

        // Example: userNid "A1", tokenId "7" and tokenData "xyz" give
        // {"nid":"A1","TokkenID":"7","TokkenData":"xyz"}. The tokenData parameter is used here,
        // not the field of the same name.
        requestBody = "{\"" + nid + "\":" + "\"" + nid_content + "\"" + "," + "\"" + tokenid + "\":" + "\"" + tokenid_content + "\"" + "," + "\"" + tokendata + "\":" + "\"" + tokendata_content + "\"" + "}";
        // A new non-cancelable dialog is made per call, so the user cannot act until the response
        // or error listener dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue requestQueue = getRequestQueue();
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        try {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // The reply must be a JSON array of objects; a non-array body or a
                            // missing key raises JSONException and ends in the generic error
                            // message.
                            JSONArray reader = new JSONArray(response);
                            for (int i = 0; i < reader.length(); i++) {
                                JSONObject obj = reader.getJSONObject(i);
                                String st_Token_ID = obj.getString("TokenStatus_");
                                // Status is compared case-insensitively with "1"; any other value,
                                // including an empty string, is treated as failure.
                                if (!st_Token_ID.equalsIgnoreCase("1")) {
                                    String msg = obj.getString("msg_");
                                    showAlert(msg, ValidateWithOtp.this);
                                } else {
                                    String encryptedOtp = obj.getString("otp_");
                                    // The stored value is the result of AppUtils.decode, not the
                                    // raw otp_ field, so the comparison in the submit handler uses
                                    // the decoded form.
                                    String st_OTP = AppUtils.decode(encryptedOtp);
                                    otpMessage = obj.getString("msg_");

                                    expectedOtp = st_OTP;
                                   try {
                                       final AlertDialog.Builder builder = new AlertDialog.Builder(ValidateWithOtp.this);
                                       builder.setTitle("Alert");
                                       builder.setCancelable(false);
                                       builder.setMessage(otpMessage);
                                       builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               // The countdown starts only after the user
                                               // acknowledges the message, not when the response
                                               // arrives.
                                               startResendTimer();
                                               builder.create().dismiss();
                                           }
                                       });
                                       builder.create().show();
                                   }
                                   catch (Exception e)
                                   {

                                   }
                                }
                            }
                        } catch (JSONException e) {
                            AppUtils.showMessage("Something went wrong\nPlease Try Again", ValidateWithOtp.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and error status codes reach here once the retry policy
                        // is exhausted; the dialog is closed so the screen becomes usable again.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.showMessage("Something went wrong\nPlease Try Again", ValidateWithOtp.this);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Reads the static body at send time instead of a value captured when this request
                // was built.
                return getRequestBody() == null ? null : getRequestBody().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // With Volley's DefaultRetryPolicy, a timed-out attempt is retried with the timeout grown
        // by the backoff multiplier. For example, 60000 ms becomes 60000 + 60000 × 1 = 120000 ms
        // for the retry.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    /**
     * Sends the validate call once the typed OTP matches. On status "1", the singlerandomid_ from
     * the reply is saved locally and the user moves to notification registration. Any other status
     * shows the server message, and OK leads to the login page.
     */
    private void validateOtp(String url, final String tokenData, String token_id, String nid) {
        // Example: nid "A1", token_id "7" and tokenData "xyz" give
        // {"nid":"A1","req_frm":"1","TokkenID":"7","TokkenData":"xyz"}.
        requestBody = "{\"nid\":\"" + nid + "\",\"req_frm\":\"1\",\"TokkenID\":\"" + token_id + "\",\"TokkenData\":\"" + tokenData + "\"}";
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue requestQueue = getRequestQueue();
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        try {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            JSONArray reader = new JSONArray(response);
                            for (int i = 0; i < reader.length(); i++) {
                                JSONObject obj = reader.getJSONObject(i);
                                String st_Token_ID = obj.getString("TokenStatus_");
                                if (st_Token_ID.equalsIgnoreCase("1")) {
                                    singleRandomId = obj.getString("singlerandomid_");
                                    prefs = AppUtils.getPreferences(ValidateWithOtp.this);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("SINGLE_DEVICE_RANDOM_NO_LOCAL", singleRandomId);
                                    // commit writes synchronously, so the id is stored before the
                                    // next activity starts and can read it.
                                    editor.commit();

                                    // The success path closes this screen. If the array held
                                    // further objects, later iterations would still run against
                                    // the finishing activity.
                                    Intent intent = new Intent(ValidateWithOtp.this, RegisterForNotification.class);
                                    startActivity(intent);
                                    AppUtils.closeActivity(ValidateWithOtp.this);
                                }
                                else {
                                    String msg = obj.getString("msg_");

                                    showAlert(msg,ValidateWithOtp.this);

                                }
                            }
                        }
                        catch (JSONException em){
                            AppUtils.showMessage("Something went wrong\nPlease Try Again", ValidateWithOtp.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        AppUtils.showMessage("Something went wrong\nPlease Try Again", ValidateWithOtp.this);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return getRequestBody() == null ? null : getRequestBody().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    /**
     * Static accessor used by both anonymous request subclasses to fetch the body.
     */
    static String getRequestBody() {
        return requestBody;
    }

    /**
     * Shared exit used by failure alerts and the back button; it closes this screen after starting
     * the login page.
     */
    private void goToLogin() {
        Intent goToLogin = new Intent(ValidateWithOtp.this, LoginPageActivity.class);
        startActivity(goToLogin);
        AppUtils.closeActivity(ValidateWithOtp.this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        // Stopping the queue halts its dispatch threads.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (sharedQueue != null)
            sharedQueue.stop();
        super.onDestroy();
    }

    /**
     * Hides the get-OTP button for 60 seconds so another OTP cannot be requested during the
     * countdown. Any running timer is cancelled first, so only one countdown updates errorText at
     * a time.
     */
    private void startResendTimer() {
        getOtpButton.setVisibility(View.GONE);
        getOtpButton.setTextColor(getResources().getColor(R.color.colorEditText));
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59999 ms remaining shows 59.
                errorText.setText(" Resend OTP in seconds : " + millisUntilFinished / 1000);
            }

            // After the countdown the button comes back relabelled as a resend and recoloured, and
            // the countdown text is cleared.
            public void onFinish() {
                getOtpButton.setText("Resend OTP");
                getOtpButton.setVisibility(View.VISIBLE);
                errorText.setText("");
                getOtpButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }.start();
    }

    /**
     * Shows a non-cancelable alert whose OK sends the user to the login page. Any exception while
     * building or showing it is caught and ignored, in which case no alert appears.
     */
    public void showAlert(String msg, Context context) {
       try {
           final AlertDialog.Builder builder = new AlertDialog.Builder(context);
           builder.setTitle("Alert");
           builder.setCancelable(false);
           builder.setMessage(msg);
           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   builder.create().dismiss();
                   goToLogin();
               }
           });
           builder.create().show();
       }
       catch (Exception ex)
       {

       }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and goToLogin then opens the login
        // page in its place.
        super.onBackPressed();
        goToLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_otp);
        otpInput = (EditText) findViewById(R.id.edotp);
        submitButton = (Button) findViewById(R.id.button_otp_submit);
        submitButton.setOnClickListener(submitClickListener);
        errorText = (TextView) findViewById(R.id.txterror);


        // Reads the nid for the first generate call; the get-OTP listener reads it again on each
        // tap.
        prefs = AppUtils.getPreferences(ValidateWithOtp.this);
        userNid = prefs.getString("nid", "");
        prefs = AppUtils.getPreferences(ValidateWithOtp.this);
        SharedPreferences.Editor editor = prefs.edit();
        // Clears any stored single-device id, so a value is present again only after a successful
        // validation on this screen.
        editor.putString("SINGLE_DEVICE_RANDOM_NO_LOCAL", "");
        editor.commit();
        tokenData = prefs.getString("tokendata", "");
        tokenId = prefs.getString("uid", "");

        // Redirects to splash when token data is missing, but onCreate continues past this block
        // and wires the remaining views anyway.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(ValidateWithOtp.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ValidateWithOtp.this);
        }
        generateOtpUrl = "https://wcf.backend.example/Distributor.svc/SingleLogin_GenerateOTP_v1";
        getOtpButton = (Button) findViewById(R.id.button_get_otp);
        getOtpButton.setOnClickListener(getOtpClickListener);
        NetworkChecker networkChecker = new NetworkChecker();

        // Checks connectivity as soon as the screen opens, so an offline device returns to the
        // login page before any OTP is requested.
        if (!networkChecker.isConnected(ValidateWithOtp.this)) {
            AppUtils.showMessage("Internet connectivity error.\n Please try again", ValidateWithOtp.this);
            Intent intent1 = new Intent(ValidateWithOtp.this, LoginPageActivity.class);
            startActivity(intent1);
            AppUtils.closeActivity(ValidateWithOtp.this);
        }

        infoIcon = (ImageView)findViewById(R.id.iv_info);
        // The info icon only opens AppUtils.showInfo and does not affect the OTP flow.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfo(ValidateWithOtp.this);
            }
        });
    }
}
