/*
 * Shows the most recent OTP issued for the signed-in user. onCreate hides both the OTP panel and
 * the message view, then fetchOtp posts the user id from app preferences to a web service while a
 * non-cancelable loading dialog is shown. The Volley callbacks dismiss the dialog and reveal
 * either the OTP with its creation time, or the message view with a snackbar. Back returns to the
 * menu screen.
 */
package com.mitanor.otphistory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtpHistoryActivity extends AppCompatActivity {

    private TextView otpView, otpTimeView, messageView;
    private LinearLayout otpLayout;
    private com.mitanor.galway_app_essential.LoadingDialog loadingDialog;
    private SharedPreferences prefs;

    /*
    * Close this activity
    */
    private void closeScreen() {
        finish();
    }


    /**
     * Runs asynchronously: it returns once the request is queued, and Volley's listeners update
     * the views later on the main thread. Each call creates a new request queue.
     */
    public void fetchOtp() {

        ArrayList<String> arrayList = new ArrayList<>();
        prefs = AppUtils.getAppPreferences(OtpHistoryActivity.this);

        String token = prefs.getString("tokendata", "");
        String st_login_id = prefs.getString("uid", "");
        Log.e("st_login_id", st_login_id);
        // The uid is inserted verbatim into a JSON string, so uid 42 gives {"id":"42"}.
        final String requestBody = "{\"id\":\"" + st_login_id + "\"}";

        loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(OtpHistoryActivity.this);
        loadingDialog.setCancelable(false);
        // A transparent window background leaves only the dialog's own content visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        try {
            RequestQueue requestQueue = Volley.newRequestQueue(OtpHistoryActivity.this);

            final Request<String> finalRequest = new StringRequest(Request.Method.POST, "https://service.example/Certificate.svc/get_lastOTP",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            String status = null;
                            String msg;

                            // A null response leaves both views hidden, with the dialog already
                            // dismissed.
                            if (null != response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    status = jsonObject.getString("status");

                                    // Status "0" is the success case and carries otp and
                                    // createdatetime. Any other status is treated as a message,
                                    // and its msg field is shown in a snackbar.
                                    if (status.equalsIgnoreCase("0")) {

                                        otpLayout.setVisibility(View.VISIBLE);
                                        messageView.setVisibility(View.GONE);

                                        String createdDateTime;
                                        String otpNo;
                                        createdDateTime = jsonObject.getString("createdatetime");
                                        otpNo = jsonObject.getString("otp");

                                        otpView.setText(otpNo);
                                        otpTimeView.setText(createdDateTime);
                                    } else {
                                        messageView.setVisibility(View.VISIBLE);
                                        otpLayout.setVisibility(View.GONE);

                                        msg = jsonObject.getString("msg");
                                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                } catch (Exception e) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Currently no notification found for you.", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Unable to fetch OTP. Please try again.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
            )
            {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = null;
                    try {
                        Log.e("input_data", requestBody);
                        body = requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                                requestBody, "utf-8");
                    }

                    return body;
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

                @Override
                public String getBodyContentType() {
                    // Tells the server the body is JSON encoded as UTF-8, which matches the bytes
                    // from getBody.
                    return "application/json; charset=utf-8";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers are sent with the request.
                    HashMap<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            // Each attempt may wait up to 60000 ms before timing out; retries and backoff use
            // Volley's defaults.
            finalRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With caching disabled, each visit reaches the server rather than reusing a cached
            // response.
            finalRequest.setShouldCache(false);
            requestQueue.add(finalRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Does not call the superclass. Instead it starts the menu screen and finishes this
        // activity, so back lands on the menu.
        try {
            Intent intent = new Intent(OtpHistoryActivity.this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_history);


        otpView = (TextView) findViewById(R.id.otp_no_tv);
        otpTimeView = (TextView) findViewById(R.id.otp_no_time_tv);
        messageView = (TextView) findViewById(R.id.text_msg_tv);
        otpLayout = (LinearLayout) findViewById(R.id.otp_ly);

        // Both views start hidden, so neither shows until the response decides which one applies.
        otpLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        fetchOtp();


    }
}
