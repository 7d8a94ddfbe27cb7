/*
 * Runs the last step of guest registration. On creation it builds a JSON registration body from
 * values saved in shared preferences and posts it. Only when the server answers with status "0"
 * does it ask for a one-time code for the saved mobile number. The code from that reply is kept in
 * otpCode and compared on the device with what the user types, and a match moves on to RegSplash.
 * After each successful OTP request a 60-second countdown hides the resend link. Both requests
 * share one lazily created Volley queue, which is stopped along with the timer in onDestroy.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegOTP extends AppCompatActivity {
    EditText otpInput;
    Button submitButton;
    TextView getOtpText, errorText;
    /**
     * otpCode stays empty until an OTP reply is parsed, and the submit button reads an empty value
     * as "no code requested yet"; otpUrl, registerUrl and registrationJson are filled in onCreate
     * before any request goes out.
     */
    String otpUrl = "", otpCode="", otpMessage="", enteredOtp = "", registrationJson = "", comingFrom = "",selectedDoc = "",anniversaryDate = "";
    SharedPreferences prefs;
    private LoadingDialog progressDialog;
    private CountDownTimer resendTimer;
    private RequestQueue requestQueue;
    String registerUrl = "";

    /**
     * Built once from the application context and reused by both requests; onDestroy checks the
     * field for null, so a screen that never sent a request has no queue to stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Posts registrationJson to registerUrl, so it must run only after onCreate has set both. The
     * reply is read as a JSON array whose first object holds status_ and msg_: "0" chains straight
     * into requestOtp, while any other status shows msg_ in an alert whose OK leaves through
     * navigateBack. Parse failures open ExceptionError, and network failures are passed to
     * AppUtils.handleVolleyError.
     */
    private void sendRegistration() {

        progressDialog = new LoadingDialog(RegOTP.this);
        // Not cancelable, so the user cannot touch the screen until the registration reply
        // arrives.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        try {
            RequestQueue queue = getRequestQueue();
            Request<String> str = new StringRequest(com.android.volley.Request.Method.POST, registerUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Dismissed before branching, so the spinner never stays under the alert or
                    // under the spinner that requestOtp opens next.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A null reply only closes the spinner; the user is left on the screen with
                    // the "Get OTP" link as the way forward.
                    if (response != null) {
                        try {
                            JSONArray arry = new JSONArray(response);
                            JSONObject jsonObject = arry.getJSONObject(0);

                            // Example: [{"status_":"0","msg_":"ok"}] triggers the OTP request,
                            // while status_ "1" shows "ok" in the alert.
                            if (jsonObject.getString("status_").equals("0")) {

                                jsonObject.getString("msg_");

                                requestOtp();
                            } else {

                                final String error = jsonObject.getString("msg_");
                                // show the error message here
                                try {
                                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RegOTP.this);
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage(error);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    builder.create().dismiss();
                                                    // onBackPressed is overridden to call navigateBack,
                                                    // so OK returns to the menu or the login page, or
                                                    // leaves the user here when comingFrom matches
                                                    // neither.
                                                    onBackPressed();
                                                }
                                            });
                                    builder.create().show();
                                } catch (Exception ee) {

                                }
                            }
                        } catch (Exception exe) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Reached when the reply is not a JSON array, the array is empty
                            // (getJSONObject(0) throws), or status_ or msg_ is missing.
                            Intent in12 = new Intent(RegOTP.this, ExceptionError.class);
                            startActivity(in12);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.handleVolleyError(error, RegOTP.this);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the prepared JSON text as the raw UTF-8 body instead of form
                    // parameters, which matches the JSON content type declared above.
                    return registrationJson == null ? null : registrationJson.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            // Not cached, so every attempt reaches the server; the retry policy allows up to 60
            // seconds per attempt with Volley's default retry count and backoff.
            str.setShouldCache(false);
            str.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the one-time code with a GET to otpUrl, which carries the mobile number in its path.
     * status_, otp_ and msg_ are all read before the status is checked, so a reply missing any of
     * them falls into the catch and resets the link to "Get OTP". otpCode is overwritten from otp_
     * even when the status is not "0".
     */
    private void requestOtp() {

        progressDialog = new LoadingDialog(RegOTP.this);
        // Cancelable, unlike the registration spinner, because this request can be repeated from
        // the link.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        try {
            RequestQueue queue = getRequestQueue();
            Request<String> str = new StringRequest(com.android.volley.Request.Method.GET, otpUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response != null) {
                        try {
                            JSONArray arry = new JSONArray(response);
                            JSONObject jsonObject = arry.getJSONObject(0);

                            String status = jsonObject.getString("status_");
                            otpCode = AppUtils.decode(jsonObject.getString("otp_"));
                            otpMessage = jsonObject.getString("msg_");

                            // Hidden first; on success startResendCountdown shows this view again
                            // to hold the countdown text.
                            errorText.setVisibility(View.GONE);
                            if (status.equals("0")) {

                                startResendCountdown();

                                // Set while startResendCountdown has the link hidden, so it reads
                                // "Resend OTP" when the countdown reappears it.
                                getOtpText.setText("Resend OTP");
                                Toast.makeText(RegOTP.this, otpMessage, Toast.LENGTH_LONG).show();
                            } else {
                                getOtpText.setVisibility(View.VISIBLE);
                                getOtpText.setText("Resend OTP");
                                // A non-"0" status leads, through the alert's OK, back to
                                // RegPreview rather than to the previous screen.
                                showAlertDialog(otpMessage,RegOTP.this);
                            }
                        } catch (Exception exe) {
                            // Shows the link with its first-time label so the user can ask again.
                            getOtpText.setVisibility(View.VISIBLE);
                            getOtpText.setText("Get OTP");
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network failure leaves otpCode as it was and shows the link so the user can
                    // retry by hand.
                    getOtpText.setVisibility(View.VISIBLE);
                    getOtpText.setText("Get OTP");
                    error.printStackTrace();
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
            str.setShouldCache(false);
            str.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(str);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Chooses the screen by comingFrom, compared without regard to case: "LoggedIn" opens
     * NewLookMenu and "Login" opens LoginPageActivity. Any other value, including the empty
     * default, returns without leaving. Exceptions from starting or closing are swallowed.
     */
    private void navigateBack(){
        try {
            Intent in = null;
            if (comingFrom.equalsIgnoreCase("LoggedIn")) {
                in = new Intent(RegOTP.this, NewLookMenu.class);
            } else if (comingFrom.equalsIgnoreCase("Login")) {
                in = new Intent(RegOTP.this, LoginPageActivity.class);
            } else {
                return;
            }
            startActivity(in);
            AppUtils.closeActivity(RegOTP.this);
        } catch (Exception t ) {

        }
    }

    /**
     * Swaps the resend link for a green countdown line. A running timer is cancelled first, so
     * repeated successful requests never leave two timers writing the same text.
     */
    private void startResendCountdown(){

        getOtpText.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setTextColor(getResources().getColor(R.color.green));
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Runs for 60 seconds and ticks every second.
        resendTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 4999 ms remaining shows 4.
                errorText.setText("Resend OTP in seconds : " + millisUntilFinished / 1000);
            }

            // Restores the link with the primary colour and clears the countdown line, so the user
            // can ask for a new code.
            public void onFinish() {
                getOtpText.setText("Resend OTP");
                getOtpText.setVisibility(View.VISIBLE);
                errorText.setText("");
                getOtpText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }.start();

    }


    /**
     * Uses the platform AlertDialog, unlike the androidx builder in sendRegistration. OK always
     * opens RegPreview and closes this screen, and any failure while building the dialog is
     * swallowed, so no alert appears. c is used only to build the dialog.
     */
    public void showAlertDialog(String message,Context c) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    Intent i= new Intent(RegOTP.this, RegPreview.class);
                    startActivity(i);
                    AppUtils.closeActivity(RegOTP.this);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception allserrorCode) {

        }

    }

    // Escapes a value so it can be placed inside a JSON string literal
    private static String escapeJson(String value) {
        // JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
        // control characters; the first and last characters are then cut off. Example: a"b becomes
        // "a\"b" and then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_otp);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        // Marks this step at 55 of 100 on the shared progress bar.
        animateHorizontalProgressBar.setProgressWithAnim(55);

        prefs = AppUtils.getSharedPrefs(RegOTP.this);
        // Read once here; navigateBack relies on this value for the whole life of the screen.
        comingFrom = prefs.getString("comingFrom", "");

        otpInput = (EditText) findViewById(R.id.edotp);
        submitButton = (Button) findViewById(R.id.button_otp_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredOtp = otpInput.getText().toString();
                // Compares exactly and with case, after checking that a code has arrived; a
                // mismatch keeps the user here for another try.
                if (!otpCode.equalsIgnoreCase("")) {
                    if (enteredOtp.equals(otpCode)) {
                        Intent in = new Intent(RegOTP.this, RegSplash.class);
                        startActivity(in);
                        AppUtils.closeActivity(RegOTP.this);
                    } else {
                        AppUtils.showMessage("otp does not match",RegOTP.this);
                    }
                } else {
                    Toast.makeText(RegOTP.this, "Get your OTP by click on \"Get OTP\" button", Toast.LENGTH_LONG).show();
                }
            }
        });

        errorText = (TextView) findViewById(R.id.txterror);

        // The joining date uses the device clock in day-month-year form with an English
        // three-letter month.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date currentTime = new Date();
        String currentDate = sdf.format(currentTime);

        ImageView iv_info = findViewById(R.id.iv_info);
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfo(RegOTP.this);
            }
        });

        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        selectedDoc = prefs.getString("stSelectedDoc","");
        anniversaryDate = prefs.getString("new_guest_anny_dt","");

        registerUrl = "https://services.example/OnlineDistributorRegistration.svc/PreJoinGuest_V1";

        // Each stored value goes through escapeJson, so quotes or backslashes typed earlier cannot
        // break the string; missing keys become empty strings. Jndt is inserted unescaped because
        // it comes from the fixed date format. Several fields are constants sent as they are: csex
        // is a space, add2 is "-", ID is "3", and the SdID, SdName, RdID, RdName, fcd and picpath
        // fields are empty. ID_P_Type is upper-cased before escaping.
        registrationJson = "{\"CoApp\":\"" + escapeJson(prefs.getString("new_guest_coappname", "")) + "\",\"CDob\":\"" + escapeJson(prefs.getString("new_guest_coappdob", "")) + "\",\"csex\":\" \",\"cocup\":\"" + escapeJson(prefs.getString("new_guest_coappoccupt", "")) + "\",\"Father_Name\":\"" + escapeJson(prefs.getString("new_guest_father", "")) + "\",\"Mother_Name\":\"" + escapeJson(prefs.getString("new_guest_mother", "")) + "\",\"fcd\":\"\",\"SpID\":\"" + escapeJson(prefs.getString("new_guest_sponsor", "")) + "\",\"SpName\":\"" + escapeJson(prefs.getString("new_guest_sponsor_name", "")) + "\",\"SdID\":\"\",\"SdName\":\"\",\"RdID\" :\"\",\"RdName\":\"\",\"Jndt\":\"" + currentDate + "\",\"Marriage_Anniversary\":\"" + escapeJson(anniversaryDate) + "\",\"FNm\":\"" + escapeJson(prefs.getString("new_guest_fname", "")) + "\",\"LNm\":\"" + escapeJson(prefs.getString("new_guest_lname", "")) + "\",\"Dob\":\"" + escapeJson(prefs.getString("new_guest_dob", "")) + "\",\"Sex\":\"" + escapeJson(prefs.getString("new_guest_gender", "")) + "\",\"MStat\":\"" + escapeJson(prefs.getString("new_guest_mstatus", "")) + "\",\"Profession\":\"" + escapeJson(prefs.getString("new_guest_occupt", "")) + "\",\"Qualification\":\"" + escapeJson(prefs.getString("new_guest_qual", "")) + "\",\"add1\":\"" + escapeJson(prefs.getString("new_guest_address", "")) + "\",\"add2\":\"-\",\"city\":\"" + escapeJson(prefs.getString("new_guest_city", "")) + "\",\"State\":\"" + escapeJson(prefs.getString("new_guest_state", "")) + "\",\"Pincode\":\"" + escapeJson(prefs.getString("new_guest_pin", "")) + "\",\"Mobile\":\"" + escapeJson(prefs.getString("new_guest_refregmobile", "")) + "\",\"BloodGroup\":\"!@#$%ONLINEBD!@#$%\",\"Blood\":\"0\",\"Nominee\":\"" + escapeJson(prefs.getString("new_guest_noname", "")) + "\",\"NomRelation\":\"" + escapeJson(prefs.getString("new_guest_norel", "")) + "\",\"SpMob\": \"" + escapeJson(prefs.getString("new_guest_sponsor_mobile", "")) + "\",\"ID_P_Type\":\"" + escapeJson(selectedDoc.toUpperCase()) + "\",\"ID_P_No\":\"" + escapeJson(prefs.getString("new_guest_aadhar", "")) + "\",\"Husband_Wife\": \"" + escapeJson(prefs.getString("new_guest_huswife", "")) + "\",\"EmailId\": \"" + escapeJson(prefs.getString("new_guest_email", "")) + "\",\"District\":\"" + escapeJson(prefs.getString("new_guest_dist", "")) + "\",\"picpath\":\"\",\"ID\":\"3\"}";

        getOtpText = (TextView) findViewById(R.id.button_get_otp);
        getOtpText.setClickable(true);
        // Adds underline to the existing paint flags, so the label looks like a link without
        // losing its other flags.
        getOtpText.setPaintFlags(getOtpText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp();
            }
        });
        //------------------------------ Retrive shared data for complete registration-------------------------------------------------------//
        prefs = AppUtils.getSharedPrefs(getApplicationContext());

        // The stored mobile number is appended as a path segment followed by "/0"; if none is
        // stored the segment is empty.
        otpUrl = "https://services.example/OnlineDistributorRegistration.svc/JoinGuestOtp_v1/" + prefs.getString("new_guest_refregmobile", "") + "/0";

        // Registration is sent first, and a code is requested automatically only after
        // registration succeeds.
        sendRegistration();
    }
}
