/*
 * Runs the OTP check that gates the bank-details update. Tapping the get-OTP button builds the
 * request URL from the stored uid and token and runs OtpRequestTask, which parses the JSON reply
 * off the main thread and leaves the results in the activity's fields for onPostExecute. When an
 * OTP arrives and the user confirms its message, it is kept in expectedOtp and in preferences
 * under "genbankotp", so onCreate can restore it after the activity is recreated. The update
 * button compares the typed code with expectedOtp and moves on to BankUpdateActivity2, while
 * quitting returns to BankUpdateActivity1. Both paths clear the stored OTP and its date first.
 */
package com.mitanor.distributor.Account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.mitanor.utility.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankOtp extends AppCompatActivity {

    EditText otpEditText;
    Button updateButton, getOtpButton;
    TextView otpMessageText, errorText;
    private LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * OTP the typed code must match. It stays null until one is restored from preferences or
     * confirmed from a response.
     */
    String expectedOtp;
    JSONArray otpResponse = null;
    /**
     * Built on each get-OTP tap from the uid and token, then read by OtpRequestTask.
     */
    String otpUrl = "";
    /**
     * tokenStatus, generatedOtp and responseMessage are reset and filled in doInBackground, then
     * read on the main thread in onPostExecute.
     */
    String uid = "", tokenData = "", tokenStatus = "", generatedOtp = "", responseMessage = "";
    /**
     * Counts confirmed OTPs in this activity instance; it decides how many resend cooldowns are
     * allowed.
     */
    int resendCount = 0;
    CountDownTimer resendTimer;

    /**
     * Back never leaves directly; it goes through the quit confirmation.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Cancels a running cooldown so its callbacks do not touch views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * "Yes" clears the stored OTP and its date, so a later visit does not reuse it, then returns
     * to BankUpdateActivity1. "No" only closes the dialog.
     */
    private void showQuitDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BankOtp.this);
            AlertDialog.Builder bld = alertDialogBuilder.setTitle("Are You Sure Want to Quit?");
            bld.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("genbankotp", "");
                    editor.putString("genbankmobdate", "");
                    editor.commit();
                    Intent intent = new Intent(BankOtp.this, BankUpdateActivity1.class);
                    startActivity(intent);
                    AppUtils.closeActivity(BankOtp.this);
                }
            });
            bld.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = bld.create();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_otp);
        loadingDialog = new LoadingDialog(this);
        otpEditText = findViewById(R.id.otpno);
        otpMessageText = findViewById(R.id.tvotpno);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        errorText = findViewById(R.id.tverror);
        errorText.setText("");
        getOtpButton = findViewById(R.id.button_get_otp);
        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // uid is passed twice and the token appended. Both are read from preferences in
                // onCreate before any tap.
                otpUrl = "https://wcf.distributor-service.example/Distributor.svc/Load_otp_for_bank_update_v1/" + uid + "/" + uid + "/" + tokenData;
                new OtpRequestTask().execute();
            }
        });
        updateButton = findViewById(R.id.btmobileotpupdate);
        updateButton.setOnClickListener(updateClickListener);
        tokenData = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");
        // Without a stored token the user is sent to the splash screen and this activity is
        // closed.
        if (tokenData.equals("") || tokenData == null) {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.closeActivity(this);
        }
        // Restores an OTP saved by an earlier response, so a recreated activity still accepts it.
        String storedOtp = prefs.getString("genbankotp", "");
        if (storedOtp != null && !storedOtp.equals("")) {
            expectedOtp = storedOtp;
        }

        String nid = prefs.getString("nid", "");
        if (nid != null) {
            nid.equals("");
        }
        otpMessageText.setText(R.string.otp_msg);

        ImageView iv_info = findViewById(R.id.iv_info);
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showOtpTerms(BankOtp.this);
            }
        });
    }

    /**
     * Compares without regard to case. With expectedOtp still null, equalsIgnoreCase returns false
     * and only the toast appears.
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String otp = otpEditText.getText().toString();
            if (otp.equalsIgnoreCase(expectedOtp)) {
                // Clears the saved OTP and date before moving on, so the code cannot be used
                // again.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("genbankotp", "");
                editor.putString("genbankmobdate", "");
                editor.commit();
                Intent i2 = new Intent(BankOtp.this, BankUpdateActivity2.class);
                startActivity(i2);
                AppUtils.closeActivity(BankOtp.this);
            } else {
                Toast.makeText(BankOtp.this, R.string.otp_msg_toast, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back asks for confirmation; home and logout start their screens and close this one; other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in = null;
        switch (item.getItemId()) {
            case R.id.action_back:
                showQuitDialog();
                return true;

            case R.id.menuHome:
                in = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                in = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(in);
        AppUtils.closeActivity(this);
        return true;
    }

    /**
     * Fetches an OTP for the bank update and reacts to its token status: "1" with an OTP shows the
     * message and saves the code once confirmed; "1" without one shows the message as an alert; no
     * status shows a generic alert; any other status sends the user to the splash screen.
     */
    private class OtpRequestTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds and shows a new dialog only when none is showing, so repeated taps do not
            // stack dialogs.
            if (!loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(BankOtp.this);
                Window window = loadingDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reset first so a failed or empty reply leaves tokenStatus empty, the case
            // onPostExecute reports as "Something Wrong".
            tokenStatus = "";
            generatedOtp = "";
            responseMessage = "";
            HttpHelper sh = new HttpHelper();
            String jsonStr = sh.request(otpUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    otpResponse = jsonObject.getJSONArray("Load_otp_for_bank_update_v1Result");

                    // Each entry overwrites tokenStatus, so the last entry's status decides the
                    // outcome. The OTP and message are taken only from entries with status "1".
                    for (int i = 0; i < otpResponse.length(); i++) {
                        JSONObject jResponse = otpResponse.getJSONObject(i);
                        tokenStatus = jResponse.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            generatedOtp = jResponse.getString("otp_");
                            // The service returns the OTP encoded; AppUtils.decodeString turns it
                            // into the code compared with the user's input.
                            generatedOtp = AppUtils.decodeString(generatedOtp);
                            responseMessage = jResponse.getString("msg_");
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
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (tokenStatus.equals("1")) {
                try {
                    if (generatedOtp.equalsIgnoreCase("")) {
                        AppUtils.showAlert(responseMessage, BankOtp.this);
                    } else {
                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(BankOtp.this);
                            builder.setTitle("Alert");
                            builder.setCancelable(false);
                            builder.setMessage(responseMessage);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stores the request day as a two-digit day followed by a
                                    // two-digit month, next to the OTP in preferences.
                                    SimpleDateFormat sdf = new SimpleDateFormat("ddMM");
                                    String currentDateandTime = sdf.format(new Date());

                                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("genbankotp", generatedOtp);
                                    // The OTP becomes valid only after the user taps OK, both in
                                    // memory and in preferences.
                                    expectedOtp = generatedOtp;
                                    editor.putString("genbankmobdate", currentDateandTime);
                                    editor.putString("reqreject", "true");
                                    editor.commit();
                                    // Each confirmed OTP starts the cooldown before the get-OTP
                                    // button reappears.
                                    startResendTimer();
                                    builder.create().dismiss();
                                }
                            });
                            builder.create().show();
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(BankOtp.this, "OOPS!!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("Something Wrong!!! Try Again.", BankOtp.this);
            } else {
                // Any status other than "1" or empty is handled by restarting from the splash
                // screen.
                Intent i = new Intent(BankOtp.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(BankOtp.this);
            }
        }

    }

    /**
     * Hides the get-OTP button for 60 seconds after each of the first three confirmed OTPs,
     * showing a countdown in errorText, then shows it again as "Resend OTP". On the fourth call
     * the button is hidden and stays hidden for this activity instance.
     */
    private void startResendTimer() {
        resendCount++;
        if (resendCount <= 3) {
            getOtpButton.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            getOtpButton.setTextColor(getResources().getColor(R.color.colorEditText));
            // Ticks every 1000 ms over 60000 ms; each tick shows the whole seconds left, e.g.
            // 42500 ms shows 42.
            resendTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    errorText.setText("Wait for minute : " + millisUntilFinished / 1000);
                }
                // Restores the button as "Resend OTP" with its normal color and hides the
                // countdown text.
                public void onFinish() {
                    getOtpButton.setText("Resend OTP");
                    getOtpButton.setVisibility(View.VISIBLE);
                    errorText.setText("");
                    errorText.setVisibility(View.GONE);
                    getOtpButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            }.start();
        } else {
            getOtpButton.setVisibility(View.GONE);
        }
    }
}
