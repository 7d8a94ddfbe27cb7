/*
 * Shows the signed-in user's bank account details fetched from a web service and decides whether
 * they may change them. onResume reads the user id and token from preferences, checks the network,
 * builds detailsUrl and calls fetchBankDetails. That method runs FetchBankDetailsTask under a
 * one-minute watchdog, and retryFetch repeats the fetch up to three times. The task's
 * onPostExecute fills the views, colours the status and sets up the update button. Clicking that
 * button either opens BankUpdateActivity2 or, for approved details, runs LoadOtpTask to request an
 * OTP and open BankOtp. Both tasks pass results back only through shared fields such as
 * tokenStatus, the bank fields and loadingDialog, never through their return values.
 */
package com.mitanor.distributor.Account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankUpdateActivity1 extends AppCompatActivity {

    /**
     * Bound in onResume, so they are null until the first onResume has run.
     */
    TextView messageView, holderNameView, accountNumberView, bankNameView, branchView, cityView, ifscView;
    JSONArray otpResults = null;
    /**
     * tokenStatus is shared by both tasks and starts as "5". If the first details request returns
     * null, doInBackground leaves it unchanged, and onPostExecute treats "5" as a signal to retry
     * in 5 seconds.
     */
    String otpMessage, tokenStatus = "5", bankOtp;

    String userId = "";
    String bankStatus = "";
    /**
     * Passed to showBankDetails, where true labels the button for updating.
     */
    Boolean updateMode = false;
    Button updateButton;
    /**
     * Set to true only by showBankDetails for an "approve" status; it decides which path the
     * update button's click takes.
     */
    Boolean otpRequired = false;
    ImageButton documentImage;
    /**
     * Filled by FetchBankDetailsTask from a result row whose TokenStatus_ is "1". folderName is
     * used directly as the document image URL.
     */
    String folderName, holderName, accountNumber, bankName, ifscCode, city, branch;
    SharedPreferences prefs;
    String token = "";
    String uid = "";
    /**
     * Both URLs must be assigned before their task starts, because the tasks read these fields and
     * not their execute parameters.
     */
    String otpUrl = "";
    String detailsUrl = "";
    String folderCode;

    private LoadingDialog loadingDialog;
    /**
     * Counts retries; retryFetch allows three before it gives up.
     */
    int retryCount = 0;

//Details Part
    JSONArray detailsResults = null;

    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An approved record needs an OTP before it can be rejected; any other state goes
            // straight to the second update screen.
            if (otpRequired) {
                SharedPreferences preferences = AppUtils.getAppPreferences(getApplicationContext());
                token = preferences.getString("tokendata", "");
                uid = preferences.getString("uid", "");

                // Re-reads the token from preferences; without one the user is sent back to the
                // splash screen.
                if (token.equals("") || token == null) {
                    Intent SplashScreen = new Intent(BankUpdateActivity1.this, SplashActivity.class);
                    startActivity(SplashScreen);
                    AppUtils.closeActivity(BankUpdateActivity1.this);
                    return;
                }

                // The user id appears twice in the path, followed by the token.
                otpUrl = "https://wcf.distributor.example/Distributor.svc/Load_otp_for_bank_update_v1/" + uid + "/" + uid + "/" + token;
                LoadOtpTask task = new LoadOtpTask();
                task.execute();

            } else {
                Intent BankUpdate_Activity_2 = new Intent(BankUpdateActivity1.this, BankUpdateActivity2.class);
                startActivity(BankUpdate_Activity_2);
                AppUtils.closeActivity(BankUpdateActivity1.this);
            }
        }
    };

    /**
     * Any exception while leaving the screen is swallowed, so back navigation never crashes the
     * activity.
     */
    private void returnToHome() {
        try {
            startActivity(new Intent(BankUpdateActivity1.this, NewLookMenu.class));
            AppUtils.closeActivity(BankUpdateActivity1.this);
        } catch (Exception e) {
        }

    }

    /**
     * Loads the document image only when folderName is non-empty. invalidate plus the NO_CACHE
     * network and memory policies force a fresh download, so a replaced document shows at once.
     * The image is resized to 200x300 and shows placeholder and error drawables.
     */
    private void loadDocumentImage() {
        String fileURL = folderName;

        if (!fileURL.equalsIgnoreCase("")) {
            Picasso.get().invalidate(fileURL);
            RequestCreator creator = Picasso.get().load(fileURL);
            creator.placeholder(R.drawable.imageloading);
            creator.error(R.drawable.noimage);
            creator.resize(200, 300);
            creator.networkPolicy(NetworkPolicy.NO_CACHE);
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
            creator.into(documentImage);

        }
    }

    /**
     * With true, the button reads as an update button. With false and status "approve", it becomes
     * the reject-and-resubmit button and otpRequired turns on. Any other false case disables the
     * button; for example, "pending" gives a disabled bank_details label.
     */
    private void showBankDetails(Boolean showUpdateButton) {
        messageView.setText(bankStatus.toUpperCase());
        holderNameView.setText(holderName);
        accountNumberView.setText(accountNumber);
        bankNameView.setText(bankName);
        branchView.setText(branch);
        cityView.setText(city);
        ifscView.setText(ifscCode);

        if (showUpdateButton) {
            updateButton.setText(getString(R.string.update_bank_details));
        } else {
            if (bankStatus.equalsIgnoreCase("approve") && showUpdateButton == false) {
                updateButton.setText(R.string.reject_and_submit_new_document);
                otpRequired = true;
            } else {
                updateButton.setText(R.string.bank_details);
                updateButton.setEnabled(false);
            }
        }
    }

    /**
     * Shown when the fetched account number is empty; both choices leave this screen.
     */
    private void showNoBankDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builderNoBank_first = new androidx.appcompat.app.AlertDialog.Builder(BankUpdateActivity1.this);
            builderNoBank_first.setTitle("Upadate Bank Data");
            builderNoBank_first.setMessage("You have not Upload Bank data yet");

            builderNoBank_first.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    // updateMode is set before BankUpdateActivity2 is opened, and the views are
                    // then refreshed as in update mode.
                    updateMode = true;

                    Toast.makeText(BankUpdateActivity1.this, "You have not Upload Bank data yet", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(BankUpdateActivity1.this, BankUpdateActivity2.class);
                    startActivity(i);
                    AppUtils.closeActivity(BankUpdateActivity1.this);

                    showBankDetails(updateMode);
                    documentImage.setVisibility(View.GONE);

                }
            });

            builderNoBank_first.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    // Cancel goes to the account home screen instead of the main menu.
                    Intent i = new Intent(BankUpdateActivity1.this, HomeAccountActivity.class);
                    startActivity(i);
                    AppUtils.closeActivity(BankUpdateActivity1.this);
                }
            });
            builderNoBank_first.create().show();
        } catch (Exception e) {

        }
    }

    /**
     * Back always goes to the main menu through returnToHome.
     */
    @Override
    public void onBackPressed() {
        returnToHome();
    }

    /**
     * Waits sec seconds behind a progress dialog and then fetches again. For example, the first
     * call raises retryCount from 0 to 1, shows "Retrying....(1)", and fetches after the delay.
     * The call made when retryCount is already 3 shows a blocking alert instead.
     */
    private void retryFetch(int sec) {
        if (retryCount < 3) {
            retryCount++;

            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Retrying....(" + retryCount + ") Please wait", true);
            progressDialog.show();

            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The URL is rebuilt from the current userId, uid and token fields just before
                    // fetching.
                    detailsUrl = "https://wcf.distributor.example/Distributor.svc/Load_fetchbankdetails_byid_new/" + userId + "/" + uid + "/" + token;

                    fetchBankDetails();

                }
            };

            Handler pdCanceller = new Handler();
            // The delay is given in milliseconds, so sec 10 becomes 10000.
            pdCanceller.postDelayed(progressRunnable, sec * 1000);

        } else {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(BankUpdateActivity1.this);

                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                // The alert cannot be cancelled; its only way out leads to the main menu.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                        returnToHome();
                    }
                });

                builder.create().show();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Starts the details task and posts a watchdog for 60 seconds later. If the task is still
     * RUNNING then, it is cancelled, its loading dialog closed, and a retry scheduled after 10
     * seconds. A task that finished in time makes the watchdog do nothing.
     */
    private void fetchBankDetails() {
        final FetchBankDetailsTask task = new FetchBankDetailsTask();
        task.execute();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);

                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    retryFetch(10);
                }
            }
        }, 60 * 1000);   // 1 min

    }

    /**
     * Ignores its parameters and reads detailsUrl; its String result is always null.
     */
    private class FetchBankDetailsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // A new non-cancelable dialog is created for each run and stored in the shared field,
            // so the watchdog and onPostExecute close this one.
            loadingDialog = new LoadingDialog(BankUpdateActivity1.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(detailsUrl, HttpHelper.GET);

            if (jsonStr != null) {
                // Cleared before parsing. An empty result array, or a parse failure before any row
                // is read, therefore leaves "" for onPostExecute.
                tokenStatus = "";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    detailsResults = jsonObj.getJSONArray("Load_fetchbankdetails_byid_newResult");

                    for (int i = 0; i < detailsResults.length(); i++) {
                        JSONObject c = detailsResults.getJSONObject(i);

                        // Each row overwrites tokenStatus, so the last row's value decides the
                        // outcome. The bank fields are copied only from rows where it is "1".
                        tokenStatus = c.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {
                            accountNumber = c.getString("bankacno_");
                            bankName = c.getString("bankname_");
                            ifscCode = c.getString("ifsc_");
                            city = c.getString("city_");
                            branch = c.getString("bankbranch_");
                            holderName = c.getString("name_");
                            bankStatus = c.getString("Bankstatus_");
                            folderName = c.getString("foldername_");
                            folderCode = c.getString("foldernm_");
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // "1" shows the details, "5" retries after 5 seconds, "" shows an alert, and any other
            // value sends the user to the splash screen.
            if (tokenStatus.equals("1")) {

                // A successful reply with an empty account number means nothing has been uploaded
                // yet.
                if (accountNumber.equalsIgnoreCase("")) {
                    showNoBankDialog();
                } else {
                    // Pending details cannot be changed, so the button is hidden altogether.
                    if (bankStatus.equalsIgnoreCase("pending")) {

                        updateMode = false;
                        showBankDetails(updateMode);
                        messageView.setTextColor(getResources().getColor(R.color.voluntry_responsibility));
                        loadDocumentImage();
                        updateButton.setVisibility(View.GONE);

                    } else if (bankStatus.equalsIgnoreCase("reject")) {
                        // A rejected record gets the update label, and a click opens
                        // BankUpdateActivity2 directly.
                        updateMode = true;

                        showBankDetails(updateMode);
                        messageView.setTextColor(getResources().getColor(R.color.red));
                        loadDocumentImage();

                    } else if (bankStatus.equalsIgnoreCase("approve")) {

                        // Passing false with an "approve" status turns the button into
                        // reject-and-resubmit and sets otpRequired.
                        updateMode = false;
                        showBankDetails(updateMode);
                        messageView.setTextColor(getResources().getColor(R.color.ogreen));
                        loadDocumentImage();

                    } else {
                        // An unrecognised status shows the details with the button disabled and
                        // the default text colour.
                        updateMode = false;
                        showBankDetails(updateMode);

                        loadDocumentImage();
                    }
                }

            } else if (tokenStatus.equals("5")) {
                retryFetch(5);
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("You dont have upload any Bank account Yet\nContinue to Upload", BankUpdateActivity1.this);
            } else {
                Intent SplashScreen = new Intent(BankUpdateActivity1.this, SplashActivity.class);
                startActivity(SplashScreen);
                AppUtils.closeActivity(BankUpdateActivity1.this);
            }
        }
    }

    //Load OTP Task

    private class LoadOtpTask extends AsyncTask<Void, Void, Void> {
        /**
         * Reuses the loading dialog if one is already showing; otherwise it creates and shows a
         * new one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(BankUpdateActivity1.this);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(otpUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    otpResults = jsonObj.getJSONArray("Load_otp_for_bank_update_v1Result");

                    // As with the details reply, the last row's TokenStatus_ wins. The OTP and
                    // message are taken only from rows where it is "1".
                    for (int i = 0; i < otpResults.length(); i++) {
                        JSONObject c = otpResults.getJSONObject(i);

                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            // The OTP arrives encoded and is stored only after
                            // AppUtils.decodeString.
                            bankOtp = AppUtils.decodeString(c.getString("otp_"));
                            otpMessage = c.getString("msg_");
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

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A "1" with a non-empty OTP stores it for the BankOtp screen. An empty OTP shows the
            // server's message instead. Any exception in this block becomes a toast.
            if (tokenStatus.equals("1")) {

                try {
                    if (!bankOtp.equalsIgnoreCase("")) {
                        // Pattern "ddMM" gives two-digit day then month; on 5 March it yields
                        // "0503".
                        SimpleDateFormat sdf = new SimpleDateFormat("ddMM");
                        String date = sdf.format(new Date());

                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        prefEditor.putString("genbankotp", bankOtp);
                        prefEditor.putString("genbankmobdate", date);
                        prefEditor.putString("reqreject", "true");
                        // commit writes synchronously, so the values are saved before BankOtp is
                        // started.
                        prefEditor.commit();

                        Intent bankOTPForUpdate = new Intent(BankUpdateActivity1.this, BankOtp.class);
                        startActivity(bankOTPForUpdate);
                        AppUtils.closeActivity(BankUpdateActivity1.this);
                    } else {
                        AppUtils.showAlert(otpMessage, BankUpdateActivity1.this);
                    }
                } catch (Exception e) {
                    Toast.makeText(BankUpdateActivity1.this, "OOPS!!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
                }
            } else if (tokenStatus.equals("")) {
                // An empty status means the reply had no rows or could not be parsed.
                AppUtils.showAlert("Something Wrong!!! Try Again.", BankUpdateActivity1.this);
            } else {
                Intent SplashScreen = new Intent(BankUpdateActivity1.this, SplashActivity.class);
                startActivity(SplashScreen);
                AppUtils.closeActivity(BankUpdateActivity1.this);
            }
        }
    }

    /**
     * Only inflates the layout. View binding and fetching happen in onResume, so they run again
     * each time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankupdate_activity1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;
        // Back and Home both open the main menu; Logout opens the logout screen. A handled item
        // closes this activity and returns true.
        switch (item.getItemId()) {
            case R.id.action_back:
                i = new Intent(BankUpdateActivity1.this, NewLookMenu.class);
                break;
            case R.id.menuHome:
                i = new Intent(BankUpdateActivity1.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                i = new Intent(BankUpdateActivity1.this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        AppUtils.closeActivity(this);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes loadingDialog non-null before any task or watchdog checks isShowing on it.
        loadingDialog = new LoadingDialog(BankUpdateActivity1.this);

        messageView = findViewById(R.id.tvbankmsg);
        updateButton = findViewById(R.id.btbanknewupdate);
        updateButton.setOnClickListener(updateClickListener);
        holderNameView = findViewById(R.id.tvholdername);
        accountNumberView = findViewById(R.id.tvaccno);
        bankNameView = findViewById(R.id.tvbankname);
        branchView = findViewById(R.id.tvbranch);
        cityView = findViewById(R.id.tvbankcity);
        ifscView = findViewById(R.id.tvifsc);

        documentImage = findViewById(R.id.imgdocument);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        String uidData = prefs.getString("uid", "");
        // userId keeps its earlier value when the stored uid is missing or empty.
        if (uidData != null && !uidData.equals("")) {
            userId = uidData;
        }
        String nidData = prefs.getString("nid", "");
        if (nidData != null && !nidData.equals("")) {
        }

        token = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");

        // Without a token, nothing is fetched and the splash screen takes over.
        if (token.equals("") || token == null) {
            Intent SplashScreen = new Intent(BankUpdateActivity1.this, SplashActivity.class);

            startActivity(SplashScreen);
            AppUtils.closeActivity(BankUpdateActivity1.this);
            return;
        }

        NetworkChecker nc = new NetworkChecker();
        // When offline, the connectivity error screen is started and no fetch is made.
        if (!nc.isNetworkAvailable(this)) {
            Toast.makeText(BankUpdateActivity1.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent internetError = new Intent(BankUpdateActivity1.this, InternetConnectivityError.class);
            startActivity(internetError);
        } else {
            // The same URL shape that retryFetch rebuilds is used here for the first attempt.
            detailsUrl = "https://wcf.distributor.example/Distributor.svc/Load_fetchbankdetails_byid_new/" + userId + "/" + uid + "/" + token;

            fetchBankDetails();
        }
    }
}
