/*
 * Runs an Android screen that shows the distributor's registered mobile number and lets them
 * request a change to it. onResume reads the stored session from SharedPreferences and starts
 * MobileLoadTask, which fills in and locks the current number. The allow button unlocks the
 * inputs. The update button checks them and chains LastUpdateTask into OtpRequestTask, and a
 * successful OTP is saved to preferences before MobileOtp opens. All three AsyncTasks share the
 * progress dialog and the tokenStatus/responseArray fields, and each one is guarded by a Handler
 * watchdog that cancels it if it is still running after the delay.
 */
package com.mitanor.distributor.Account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileUpdateActivity extends AppCompatActivity {
    /**
     * The three tasks and their watchdogs share this dialog. LastUpdateTask and MobileLoadTask
     * always create a new one in onPreExecute, while OtpRequestTask reuses whichever one is still
     * showing.
     */
    private LoadingDialog progressDialog;
    /**
     * mobileLoadUrl is built in onResume. otp and otpMessage are written on OtpRequestTask's
     * background thread and read back in its onPostExecute.
     */
    String mobileLoadUrl = "", otp, otpMessage;
    JSONArray responseArray = null;
    /**
     * Both values are re-read from the "tokendata" and "uid" preferences before each request and
     * are appended as the last two path segments of every service URL.
     */
    String token = "", userId = "";
    /**
     * tokenStatus holds TokenStatus_ from the latest response. "1" means success, "" means no data
     * or a parse failure, and any other value sends the user to SplashActivity.
     */
    String tokenStatus = "", currentMobileNumber = "", nidValue="", accountNumber="", updateStatus="", lastUpdateUrl="",
            insertMobileUrl="";
    EditText accountNoField, nameField, mobileField, confirmMobileField;
    Button updateButton, allowUpdateButton;
    SharedPreferences prefs;
    Animation shakeAnimation;
    TextView errorView;
    /**
     * updateListener replaces this value before requestOtp can run, because requestOtp is only
     * reached through LastUpdateTask.
     */
    String otpUrl ="https://api.service.example/API2/";
    TextInputLayout mobileLayout, confirmMobileLayout;

    private void closeScreen(){
        finish();
    }

    /**
     * Reverses the locking done by MobileLoadTask: it shows and enables both number inputs, clears
     * the loaded number from mobileField, reveals the update button and hides itself.
     */
    View.OnClickListener allowUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mobileField.setEnabled(true);
            mobileField.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);
            mobileField.setText("");
            confirmMobileField.setEnabled(true);
            confirmMobileField.setVisibility(View.VISIBLE);
            confirmMobileLayout.setVisibility(View.VISIBLE);
            updateButton.setEnabled(true);
            updateButton.setVisibility(View.VISIBLE);
            allowUpdateButton.setVisibility(View.GONE);
        }
    };
    /**
     * Only the lengths are compared with 10, and then the two strings are compared. "0123456789"
     * in both fields proceeds, "012345678" gives "Must Enter Valid Mobile No", and two different
     * 10-character values give the mismatch message.
     */
    View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String mobMsg ="";
            String mobStr = mobileField.getText().toString();
            String cmobStr = confirmMobileField.getText().toString();

                if(mobStr.length()==10 && cmobStr.length()==10)
                {
                    if(mobStr.equals(cmobStr) && !mobileField.getText().toString().equals(""))
                    {
                        new NetworkChecker();
                        // When offline, the user is sent to HomeAccountActivity and this screen is
                        // finished, so no request is made.
                        if (!NetworkChecker.isConnected(MobileUpdateActivity.this)) {
                            Toast.makeText(MobileUpdateActivity.this, "You are not Connected with Internet",
                                    Toast.LENGTH_LONG).show();
                            Intent i = new Intent(MobileUpdateActivity.this,HomeAccountActivity.class);
                            startActivity(i);
                            closeScreen();
                        } else {

                            token = prefs.getString("tokendata", "");
                            userId = prefs.getString("uid", "");
                            // A missing session token leads to SplashActivity before any URL is
                            // built.
                            if (token.equals("") || token == null) {
                                Intent i = new Intent(MobileUpdateActivity.this, SplashActivity.class);
                                startActivity(i);
                                closeScreen();
                                return;
                            }
                            // The path is nid, the new number, the confirmation, two fixed
                            // segments, uid and token. This class only stores this URL in
                            // preferences and never requests it.
                            insertMobileUrl = "https://wcf.service.example/Distributor.svc/Load_MobileNo/" + nidValue + "/"
                                    + mobStr + "/" + cmobStr + "/andapp/4/" + userId +"/"+  token ;
                            SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
                            sharedPreferencesEditor.putString("insertmobile_url", insertMobileUrl);
                            // commit writes synchronously, so the URL is stored before the check
                            // below starts.
                            sharedPreferencesEditor.commit();

                            // %20 is an encoded space that fills the two middle segments. Building
                            // both URLs here means the daily check and the OTP request use this
                            // session's nid, uid and token.
                            otpUrl = "https://wcf.service.example/Distributor.svc/Load_get_otp_for_mobile_update_v1/" + nidValue + "/%20/%20/" + userId + "/" + token;
                            lastUpdateUrl = "https://wcf.service.example/Distributor.svc/Load_last_update/" + nidValue + "/" + userId + "/" + token;
                            // The OTP request is only made if this daily-limit check allows it;
                            // see LastUpdateTask.onPostExecute.
                            runLastUpdateCheck();
                        }
                    }
                    else
                    {
                        mobMsg ="Mobile No and Confirm Mobile Not Match";
                        Toast.makeText(MobileUpdateActivity.this, mobMsg, Toast.LENGTH_LONG).show();
                        errorView.setText(mobMsg);
                        mobileField.startAnimation(shakeAnimation);
                        confirmMobileField.startAnimation(shakeAnimation);
                    }

                }
                else
                {
                    mobMsg ="Must Enter Valid Mobile No";
                    Toast.makeText(MobileUpdateActivity.this, mobMsg, Toast.LENGTH_LONG).show();
                    errorView.setText(mobMsg);
                    mobileField.startAnimation(shakeAnimation);
                    confirmMobileField.startAnimation(shakeAnimation);
                }


        }
    };

  /**
   * Starts LastUpdateTask and posts a one-shot watchdog. If the task has finished when the
   * runnable fires, nothing happens. Otherwise cancel(true) interrupts the background thread and
   * onPostExecute is skipped, so the runnable dismisses the dialog itself and opens
   * InternetConnectivityError.
   */
  public void runLastUpdateCheck(){
      final LastUpdateTask task = new LastUpdateTask();
      task.execute();

      // A Handler created without arguments uses the calling thread's looper, which is the main
      // thread here, so the runnable can touch the dialog.
      Handler handler=new Handler();
      Runnable r=new Runnable() {
          public void run() {
              //AsyncTask was not completed so lets cancel it and free resources
              if(task.getStatus()== AsyncTask.Status.RUNNING) {
                  task.cancel(true);
                  if (progressDialog.isShowing())
                      progressDialog.dismiss();
                  Intent in=new Intent(MobileUpdateActivity.this,InternetConnectivityError.class);
                  startActivity(in);
              }
          }
      };
      handler.postDelayed(r, (12000*5)); //Wait for 1 Minute


  }
    /**
     * Uses the same watchdog pattern as runLastUpdateCheck, here guarding the initial load of the
     * current number.
     */
    public void loadMobileNumber(){
        final MobileLoadTask task = new MobileLoadTask();
        task.execute();

        Handler handler=new Handler();
        Runnable r=new Runnable() {
            public void run() {
                //AsyncTask was not completed so lets cancel it and free resources
                if(task.getStatus()== AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Intent in=new Intent(MobileUpdateActivity.this,InternetConnectivityError.class);
                    startActivity(in);
                }
            }
        };
        handler.postDelayed(r, (12000*5)); //Wait for 1 Minute


    }

    /**
     * Uses the same watchdog pattern. It is called from LastUpdateTask.onPostExecute while that
     * task's dialog is still showing.
     */
    public void requestOtp(){
        final OtpRequestTask task = new OtpRequestTask();
        task.execute();

        Handler handler=new Handler();
        Runnable r=new Runnable() {
            public void run() {
                //AsyncTask was not completed so lets cancel it and free resources
                if(task.getStatus()== AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Intent in=new Intent(MobileUpdateActivity.this,InternetConnectivityError.class);
                    startActivity(in);
                }
            }
        };
        handler.postDelayed(r, (12000*5)); //Wait for 1 Minute


    }

    @Override
    public void onBackPressed(){
        // Back always returns to NewLookMenu and finishes this screen. Any exception while
        // starting it is ignored.
        try {
            Intent i = new Intent(this, NewLookMenu.class);
            startActivity(i);
            closeScreen();
        }catch(Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobileformactivity);
        mobileLayout = (TextInputLayout) findViewById(R.id.mobileTLayout);
        confirmMobileLayout = (TextInputLayout) findViewById(R.id.conrfirmmobileTLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        Intent i = null;
        // action_back and menuHome both open NewLookMenu and menuLogout opens LogoutActivity, and
        // each one finishes this screen. Unknown ids are passed to super without navigating.
        switch (id) {
            case R.id.action_back:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuHome:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                i = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        closeScreen();
        return true;

    }



    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        accountNoField = (EditText) findViewById(R.id.edno);
        nameField = (EditText) findViewById(R.id.edname);
        mobileField = (EditText) findViewById(R.id.mobile);
        confirmMobileField = (EditText) findViewById(R.id.confirmmobile);

        // Focus is cleared from all four fields first, then the keyboard of whatever view still
        // holds focus is hidden, so the screen opens without an input keyboard.
        accountNoField.clearFocus();
        nameField.clearFocus();
        mobileField.clearFocus();
        confirmMobileField.clearFocus();

        View view = MobileUpdateActivity.this.getCurrentFocus();
        if(view!=null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

        updateButton = (Button) findViewById(R.id.btmobileupdate);
        updateButton.setOnClickListener(updateListener);
        allowUpdateButton = (Button) findViewById(R.id.btmobileallowupdate);
        allowUpdateButton.setOnClickListener(allowUpdateListener);
        // The update button stays hidden until allowUpdateListener reveals it.
        updateButton.setVisibility(View.GONE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        errorView = (TextView) findViewById(R.id.tverror);
        // prefs is first assigned here, and the listeners and tasks all read it, so this must run
        // before any click can be handled.
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        String nid = prefs.getString("nid", "");
        // Without a stored nid, nidValue stays "". Every URL then gets an empty segment, for
        // example ".../Load_mobile_update//1234567890/...".
        if (nid != null && !nid.equals("")) {
            nidValue = nid;
        }

        new SimpleDateFormat("ddMM").format(new Date()); // Find todays date
        prefs.getString("genmobdate","");
        prefs.getString("genotp","");

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            token = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (token.equals("") || token == null) {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
                closeScreen();
                return;
            }

            // The account number comes from the same "uid" key as userId. MobileLoadTask later
            // shows it in the locked account field.
            String acNo = prefs.getString("uid", "");
            if (acNo != null && !acNo.equals("")) {
                accountNumber = acNo;

            }
            String name = prefs.getString("name", "");
            if (name != null && !name.equals("")) {
                nameField.setText(name);


            }


            new NetworkChecker();
            // When offline, InternetConnectivityError opens but this screen stays alive and no
            // load is started.
            if (!NetworkChecker.isConnected(MobileUpdateActivity.this)) {
                Intent i = new Intent(MobileUpdateActivity.this, InternetConnectivityError.class);
                startActivity(i);
            } else {
                // Load Mobile
                token = prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");
                if (token.equals("") || token == null) {
                    Intent i = new Intent(this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                    return;
                }
                // The nid and the uid/token pair are placed around fixed segments that are passed
                // through unchanged.
                mobileLoadUrl = "https://wcf.service.example/Distributor.svc/Load_mobile_update/" + nidValue + "/1234567890/%20/%20/1/"+userId+"/"+token ;
                loadMobileNumber();
            }

    }

    /**
     * Fetches an OTP for the new number in the background. On success it stores the OTP with the
     * number and the day, then opens MobileOtp.
     */
    private class OtpRequestTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // Resetting the fields first means a failed request reads as "" rather than as the
            // previous call's result.
            tokenStatus = "";
            otp = "";
            otpMessage = "";
            HttpHelper hh = new HttpHelper();
            String response = hh.request(otpUrl, HttpHelper.GET);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    responseArray = jsonObj.getJSONArray("Load_get_otp_for_mobile_update_v1Result");
                    for (int i = 0; i < responseArray.length(); i++) {
                        // Every field is read from the first element of the result array.
                        JSONObject c = responseArray.getJSONObject(0);
                        tokenStatus = c.getString("TokenStatus_");
                        if(tokenStatus.equals("1")){
                            otp = c.getString("otp_");
                            // The value stored later is the output of AppUtils.decodeString, not
                            // the raw otp_ field.
                            otp = AppUtils.decodeString(otp);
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
        protected void onPreExecute() {
            super.onPreExecute();
            // When LastUpdateTask's dialog is still showing it is reused, so only one spinner
            // appears. A new dialog is created only when none is visible.
            if (!progressDialog.isShowing()) {
                progressDialog = new LoadingDialog(MobileUpdateActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Outcomes: "1" continues below, "" (no response or a parse error) shows an alert, and
            // any other status is treated as an invalid session and opens SplashActivity.
            if (tokenStatus.equals("1")) {
                try {
                    // A success status with an empty OTP shows the server's message and keeps the
                    // user on this screen.
                    if(otp.equalsIgnoreCase("")){
                        Toast.makeText(MobileUpdateActivity.this,otpMessage,Toast.LENGTH_LONG).show();
                    }else {
                        updateButton.setEnabled(false); // disable the button to click again

                       String mobileNo = mobileField.getText().toString().replaceAll(" ", "");

                        // The ddMM pattern gives day then month, so the fifth of March becomes
                        // "0503".
                        String todaysdate = new SimpleDateFormat("ddMM").format(new Date()); // Find todays date

                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor e = prefs.edit();
                        // The OTP, the number with spaces removed and the date are committed
                        // before MobileOtp starts, so they are already written when the next
                        // screen opens.
                        e.putString("genotp", otp);
                        e.putString("updatemobno", mobileNo);
                        e.putString("genmobdate", todaysdate);
                        e.commit();
                        Intent intent = new Intent(MobileUpdateActivity.this,
                                MobileOtp.class);


                        startActivity(intent);
                        closeScreen();


                    }
                } catch (Exception e) {
                    Toast.makeText(MobileUpdateActivity.this, "Not Valid Data on catch", Toast.LENGTH_LONG).show();
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", MobileUpdateActivity.this);
            } else {
                Intent i = new Intent(MobileUpdateActivity.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
            }
        }

    }

    /**
     * Asks the server whether the mobile number may be changed today. A "true" status_ leads on to
     * requestOtp.
     */
    private class LastUpdateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            tokenStatus = "";
            HttpHelper hh = new HttpHelper();
            String response = hh.request(lastUpdateUrl, HttpHelper.GET);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    responseArray = jsonObj.getJSONArray("Load_last_updateResult");
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(0);
                        tokenStatus = c.getString("TokenStatus_");
                        if(tokenStatus.equals("1")){
                            // updateStatus is only overwritten when the status is "1". It keeps
                            // the raw status_ string, which onPostExecute compares with "true"
                            // ignoring case.
                            updateStatus = c.getString("status_");
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is forced to "", which leads to the "No Data Available"
                    // alert.
                    tokenStatus = "";
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(MobileUpdateActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (tokenStatus.equals("1")) {
                // In the permitted branch the dialog is left open for OtpRequestTask to reuse and
                // dismiss. Any other status_ value shows the once-per-day message and leaves the
                // inputs as they are.
                if(updateStatus.equalsIgnoreCase("true")){

                    token = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");
                    if (token.equals("") || token == null) {
                        Intent i = new Intent(MobileUpdateActivity.this, SplashActivity.class);
                        startActivity(i);
                        closeScreen();
                        return;
                    }
                    requestOtp();
                   }else{
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    errorView.setText("You have already updated mobile Number on Today.\nPlease re-try tomorrow");
                    Toast.makeText(MobileUpdateActivity.this, "You have already updated mobile Number on Today.\nPlease re-try tomorrow",
                        Toast.LENGTH_LONG).show();

                }
            } else if (tokenStatus.equals("")) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.showAlert("No Data Available", MobileUpdateActivity.this);
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Intent i = new Intent(MobileUpdateActivity.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
            }
        }

    }

    /**
     * Loads the currently registered number and the account details into read-only fields.
     */
    private class MobileLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper hh = new HttpHelper();
            String response = hh.request(mobileLoadUrl, HttpHelper.GET);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    responseArray = jsonObj.getJSONArray("Load_mobile_updateResult");
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(0);
                        tokenStatus = c.getString("TokenStatus_");
                        if(tokenStatus.equals("1")){
                            // The current number is taken from Mobile1_. It stays "" if the field
                            // is empty, which leaves the inputs editable.
                            currentMobileNumber = c.getString("Mobile1_");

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
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(MobileUpdateActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (tokenStatus.equals("1")) {
                try {
                    // When a number exists, it is shown in a disabled field and the confirm input
                    // and update button are hidden; the allow button then unlocks them. The name
                    // and account fields are always locked and highlighted.
                    if(!currentMobileNumber.equalsIgnoreCase("")){
                        mobileField.setEnabled(false);
                        mobileField.setText(currentMobileNumber);
                        updateButton.setEnabled(false); // disable the button to click again
                        updateButton.setVisibility(View.GONE);
                        confirmMobileField.setEnabled(false);
                        confirmMobileField.setVisibility(View.GONE);
                        confirmMobileLayout.setVisibility(View.GONE);
                    }
                    nameField.setEnabled(false);
                    nameField.setBackgroundColor(getResources().getColor(R.color.ogreen));
                    accountNoField.setEnabled(false);
                    accountNoField.setBackgroundColor(getResources().getColor(R.color.ogreen));
                    accountNoField.setText(accountNumber);

            } catch (Exception e) {
                // Any runtime failure while filling the views is shown as the exception text, both
                // in a toast and in the error view.
                Toast.makeText(MobileUpdateActivity.this, e.toString(),
                        Toast.LENGTH_LONG).show();
                errorView.setText(e.toString());
            }
        }else if(tokenStatus.equals("")){
            // An empty status means the response was missing or lacked the expected array, so only
            // an alert is shown.
            AppUtils.showAlert("No Data Available",MobileUpdateActivity.this);
        }else{
            // Any other status is treated as an invalid session, so the user is sent back to
            // SplashActivity and this screen is finished.
            Intent i = new Intent(MobileUpdateActivity.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }
    }

    }

}
