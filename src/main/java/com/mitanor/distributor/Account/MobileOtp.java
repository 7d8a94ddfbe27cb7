/*
 * Confirms a change of mobile number with a one-time code from a remote service. Tapping the
 * get-OTP button runs GetOtpTask, which fetches the code and, once the user acknowledges the
 * service message, stores it in shared preferences and starts a 60-second resend countdown.
 * Tapping update compares the typed code with the stored one; on a match it clears the stored keys
 * and runs UpdateMobileTask, whose answer chooses the result dialog. Both tasks write the shared
 * fields tokenStatus, resultArray and progressDialog, and in both a token status other than "1" or
 * empty sends the user to SplashActivity.
 */
package com.mitanor.distributor.Account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileOtp extends AppCompatActivity {

    EditText otpInput;
    /**
     * generatedOtp is the code the typed input must equal; it comes from the "genotp" preference
     * in onCreate or from a fetched code once its dialog is acknowledged, and while it is null no
     * update attempt can pass.
     */
    String generatedOtp, nationalId;
    Button updateButton;
    private LoadingDialog progressDialog;
    /**
     * Replaced by the "insertmobile_url" preference in the update listener just before
     * UpdateMobileTask runs, so this initial value is not what the task requests.
     */
    String insertMobileUrl = "https://api.distributor.example/DistributorAPI/";
    JSONArray resultArray = null;
    SharedPreferences prefs;
    TextView errorText;
    /**
     * tokenStatus is written by whichever task last ran in the background and read in its
     * onPostExecute: "1" is success, "" means no usable answer, and any other value is handled as
     * an ended session.
     */
    String updateMessage = "", token = "", userId = "", tokenStatus = "";
    Button getOtpButton;
    String otpUrl = "";
    /**
     * Kept so onDestroy can cancel the countdown and stop its callbacks from touching this
     * activity's views after it is gone.
     */
    CountDownTimer resendTimer;

    {
        new Handler();
    }

    private void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Hides the get-OTP button for 60 seconds, showing whole seconds left on each one-second tick
     * (59400 ms left shows 59), then brings it back labelled "Resend OTP" and clears the countdown
     * text.
     */
    private void startResendCountdown() {
        getOtpButton.setVisibility(View.GONE);
        getOtpButton.setTextColor(getResources().getColor(R.color.colorEditText));
        this.resendTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                MobileOtp.this.errorText.setText(" Resend OTP in seconds : " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                MobileOtp.this.getOtpButton.setText("Resend OTP");
                MobileOtp.this.getOtpButton.setVisibility(View.VISIBLE);
                MobileOtp.this.errorText.setText("");
                MobileOtp.this.getOtpButton.setTextColor(MobileOtp.this.getResources().getColor(R.color.colorPrimaryDark));
            }
        }.start();
    }

    /**
     * Sends the confirmed update: onPreExecute shows a fresh non-cancelable loading dialog,
     * doInBackground does a GET on insertMobileUrl and parses "Load_MobileNoResult", and
     * onPostExecute turns the status and message into a dialog or a redirect.
     */
    private class UpdateMobileTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            String jsonStr = new HttpHelper().request(MobileOtp.this.insertMobileUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    MobileOtp.this.resultArray = new JSONObject(jsonStr).getJSONArray("Load_MobileNoResult");
                    // Each element overwrites tokenStatus, so the last element decides the
                    // outcome, while updateMessage is only taken from elements whose status is
                    // "1".
                    for (int i = 0; i < MobileOtp.this.resultArray.length(); i++) {
                        JSONObject c = MobileOtp.this.resultArray.getJSONObject(i);
                        MobileOtp.this.tokenStatus = c.getString("TokenStatus_");
                        if (MobileOtp.this.tokenStatus.equals("1")) {
                            MobileOtp.this.updateMessage = c.getString("msg_");
                        }
                    }
                } catch (JSONException e1) {
                    // This task does not reset tokenStatus, so after a parse failure or a null
                    // response it keeps the value left by the last GetOtpTask run.
                    e1.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (MobileOtp.this.progressDialog.isShowing()) {
                MobileOtp.this.progressDialog.dismiss();
            }
            if (MobileOtp.this.tokenStatus.equals("1")) {
                try {
                    SharedPreferences.Editor editor;
                    String msg = "";
                    // msg_ "true" means the number was saved and the three stored keys are
                    // emptied, "false" means it was already submitted, and any other text shows a
                    // generic retry title.
                    if (MobileOtp.this.updateMessage.equalsIgnoreCase("true")) {
                        msg = "Mobile No successfully Updated";
                        MobileOtp.this.prefs = AppUtils.getAppPreferences(MobileOtp.this.getApplicationContext());
                        editor = MobileOtp.this.prefs.edit();
                        editor.putString("genotp", "");
                        editor.putString("genmobdate", "");
                        editor.putString("updatemobno", "");
                        editor.commit();
                    } else if (MobileOtp.this.updateMessage.equalsIgnoreCase("false")) {
                        msg = "Mobile Number Already Submitted";
                    } else {
                        msg = "OOPS!!! Something Wrong. Try Again";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MobileOtp.this);
                    builder.setTitle(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Whichever title was shown, pressing OK opens MobileUpdateActivity
                            // and closes this screen.
                            MobileOtp.this.startActivity(new Intent(MobileOtp.this, MobileUpdateActivity.class));
                            MobileOtp.this.closeScreen();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(MobileOtp.this, "Not Valid Data on catch", Toast.LENGTH_LONG).
                            show();
                }
            } else if (MobileOtp.this.tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", MobileOtp.this);
            } else {
                MobileOtp.this.startActivity(new Intent(MobileOtp.this, SplashActivity.class));
                MobileOtp.this.closeScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MobileOtp.this.progressDialog = new LoadingDialog(MobileOtp.this);
            MobileOtp.this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            MobileOtp.this.progressDialog.setCancelable(false);
            MobileOtp.this.progressDialog.show();
        }
    }

    /**
     * Fetches the code: resets the shared result fields, does a GET on otpUrl, parses
     * "Load_get_otp_for_mobile_update_v1Result", and on success shows the service message whose OK
     * button stores the code.
     */
    private class GetOtpTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Resetting first means a null response or bad JSON leaves tokenStatus empty, which
            // onPostExecute reports as "No Data Available".
            MobileOtp.this.tokenStatus = "";
            MobileOtp.this.otpValue = "";
            MobileOtp.this.statusMessage = "";
            String jsonStr = new HttpHelper().request(MobileOtp.this.otpUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    MobileOtp.this.resultArray = new JSONObject(jsonStr).getJSONArray("Load_get_otp_for_mobile_update_v1Result");
                    for (int i = 0; i < MobileOtp.this.resultArray.length(); i++) {
                        // Every pass reads element 0, so the stored values always come from the
                        // first array element however long the array is.
                        JSONObject c = MobileOtp.this.resultArray.getJSONObject(0);
                        MobileOtp.this.tokenStatus = c.getString("TokenStatus_");
                        if (MobileOtp.this.tokenStatus.equals("1")) {
                            // The otp_ value goes through AppUtils.decodeString before it is kept
                            // as the expected code.
                            MobileOtp.this.otpValue = AppUtils.decodeString(c.getString("otp_"));
                            MobileOtp.this.statusMessage = c.getString("msg_");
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
            if (MobileOtp.this.progressDialog.isShowing()) {
                MobileOtp.this.progressDialog.dismiss();
            }
            if (MobileOtp.this.tokenStatus.equals("1")) {
                try {
                    // Update is enabled on any status "1" answer; when the answer carries no code,
                    // only the service message is shown and no code is stored.
                    MobileOtp.this.updateButton.setEnabled(true);
                    if (MobileOtp.this.otpValue.equalsIgnoreCase("")) {
                        AppUtils.showAlert(MobileOtp.this.statusMessage, MobileOtp.this);
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(MobileOtp.this, "Something went wrong!!! Try again..", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MobileOtp.this);
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setMessage(MobileOtp.this.statusMessage);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The save date is stored as day then month, so 5 March is saved as
                            // "0503" under "genmobdate" alongside the code under "genotp".
                            SimpleDateFormat simpleDate = new SimpleDateFormat("ddMM");
                            Date now = new Date();
                            MobileOtp.this.prefs = AppUtils.getAppPreferences(MobileOtp.this.getApplicationContext());
                            SharedPreferences.Editor editor = MobileOtp.this.prefs.edit();
                            editor.putString("genotp", MobileOtp.this.otpValue);
                            // generatedOtp is only set here, so a fetched code is not accepted
                            // until the user presses OK on this dialog.
                            MobileOtp.this.generatedOtp = MobileOtp.this.otpValue;
                            editor.putString("genmobdate", simpleDate.format(now));
                            editor.commit();
                            MobileOtp.this.startResendCountdown();
                            builder.create().dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    return;
                }
            } else if (MobileOtp.this.tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", MobileOtp.this);
            } else {
                MobileOtp.this.startActivity(new Intent(MobileOtp.this, SplashActivity.class));
                MobileOtp.this.closeScreen();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onCreate always creates progressDialog, so this check never sees null; a new dialog
            // is built only when none is showing.
            if (!MobileOtp.this.progressDialog.isShowing()) {
                MobileOtp.this.progressDialog = new LoadingDialog(MobileOtp.this);
                MobileOtp.this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                MobileOtp.this.progressDialog.setCancelable(false);
                MobileOtp.this.progressDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are You Sure Want to Quit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    MobileOtp.this.prefs = AppUtils.getAppPreferences(MobileOtp.this.getApplicationContext());
                    SharedPreferences.Editor editor = MobileOtp.this.prefs.edit();
                    editor.putString("mobileotp", "notdone");
                    editor.commit();
                    MobileOtp.this.startActivity(new Intent(MobileOtp.this, NewLookMenu.class));
                    MobileOtp.this.closeScreen();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.otpInput = (EditText) findViewById(R.id.otpno);
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.setCancelable(false);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.updateButton = (Button) findViewById(R.id.btmobileotpupdate);
        this.updateButton.setOnClickListener(this.updateClickListener);
        this.errorText = (TextView) findViewById(R.id.tverror);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Restoring the stored code lets a code fetched before this screen was recreated still
        // validate.
        String getOtp = this.prefs.getString("genotp", "");
        if (getOtp != null && !getOtp.equals("")) {
            this.generatedOtp = getOtp;
        }
        String mobNo = this.prefs.getString("updatemobno", "");
        if (!(mobNo == null || mobNo.equals(""))) {
        }
        String nId = this.prefs.getString("nid", "");
        if (nId != null && !nId.equals("")) {
            this.nationalId = nId;
        }
        this.token = this.prefs.getString("tokendata", "");
        this.userId = this.prefs.getString("uid", "");
        // A missing session token sends the user to SplashActivity before any request can be
        // built.
        if (this.token.equals("") || this.token == null) {
            startActivity(new Intent(this, SplashActivity.class));
            closeScreen();
        }
        // The request path is nationalId, two "%20" (encoded space) segments, userId and token; it
        // is built once here, so later preference changes do not affect it.
        this.otpUrl = "https://wcf.distributor.example/Distributor.svc/Load_get_otp_for_mobile_update_v1/" + this.nationalId + "/%20/%20/" + this.userId + "/" + this.token;
        this.getOtpButton = (Button) findViewById(R.id.button_get_otp);
        this.getOtpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An AsyncTask instance runs only once, so every tap creates a new GetOtpTask.
                new GetOtpTask().execute(new Void[0]);
            }
        });
        ((ImageView) findViewById(R.id.iv_info)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.showOtpTerms((Context) MobileOtp.this);
            }
        });
    }

    View.OnClickListener updateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The typed text must equal generatedOtp exactly, case and spaces included; any
            // mismatch shows the otp_msg_toast string.
            String getOtp = MobileOtp.this.otpInput.getText().toString();
            if (MobileOtp.this.generatedOtp != null && MobileOtp.this.generatedOtp.equals(getOtp)) {
                // The stored keys are cleared before the connectivity check, so when offline a
                // recreated screen loses the code, but generatedOtp still holds it and a retry in
                // this same instance can still match.
                SharedPreferences.Editor editor = MobileOtp.this.prefs.edit();
                editor.putString("genotp", "");
                editor.putString("updatemobno", "");
                editor.putString("genmobdate", "");
                editor.commit();
                new NetworkChecker();
                if (NetworkChecker.isConnected(MobileOtp.this)) {
                    // Token and uid are read again from preferences; an empty token sends the user
                    // to SplashActivity and no update request is made.
                    MobileOtp.this.token = MobileOtp.this.prefs.getString("tokendata", "");
                    MobileOtp.this.userId = MobileOtp.this.prefs.getString("uid", "");
                    if (MobileOtp.this.token.equals("") || MobileOtp.this.token == null) {
                        MobileOtp.this.startActivity(new Intent(MobileOtp.this, SplashActivity.class));
                        MobileOtp.this.closeScreen();
                        return;
                    }
                    MobileOtp.this.insertMobileUrl = MobileOtp.this.prefs.getString("insertmobile_url", "");
                    new UpdateMobileTask().execute(new Void[0]);
                    return;
                }
                Toast.makeText(MobileOtp.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(MobileOtp.this, R.string.otp_msg_toast, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Written by GetOtpTask on its background thread and read in its onPostExecute and in the OK
     * handler that stores the code.
     */
    String otpValue = "";
    String statusMessage = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        // Back and Home both open NewLookMenu and Logout opens LogoutActivity, each closing this
        // screen; any other item goes to the superclass.
        if (itemId == R.id.action_back) {
            intent = new Intent(this, NewLookMenu.class);
        } else if (itemId == R.id.menuHome) {
            intent = new Intent(this, NewLookMenu.class);
        } else if (itemId == R.id.menuLogout) {
            intent = new Intent(this, LogoutActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }
}
