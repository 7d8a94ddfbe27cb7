/*
 * Runs the one-time-password step of a reference registration. onCreate first reads the saved
 * registration values from the app preferences and builds a fixed JSON payload and two service
 * URLs from them. Tapping the resend link posts that payload to the pre-join service. If the reply
 * has status "0", requestOtp fetches a code, keeps it in expectedOtp and starts a 60-second
 * countdown that holds the link disabled. The verify button compares the typed text with
 * expectedOtp and opens RefGenSubmitVolley on a match. Both network calls share one lazily built
 * Volley queue, which onDestroy stops along with the timer.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefGenOTP extends AppCompatActivity {

    EditText otpField;
    TextView timerText;
    TextView resendButton;
    Button verifyButton;
    SharedPreferences prefs;
    String mobileNumber = "";
    /**
     * Set only by requestOtp from the decoded "otp_" field, so it stays null until a code has been
     * fetched.
     */
    String expectedOtp;
    /**
     * Replaced by a new dialog on each call to submitPreJoinGuest or requestOtp, so a callback
     * always dismisses the dialog from the most recent call.
     */
    private LoadingDialog progressDialog;
    /**
     * Non-null only while a countdown runs; onFinish and onDestroy set it back to null, and
     * onResume uses that to decide whether the resend link may be enabled.
     */
    private CountDownTimer resendTimer;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;
    /**
     * Built in onCreate from the mobile number saved under "refregmobile"; if that key is empty,
     * the number segment of the path is empty.
     */
    String otpRequestUrl = "";
    String otpMessage = "";

    String bloodGroup="";
    String anniversaryDate="";


    String coAppDob ="";
    String coAppName = "";
    String coAppOccupation = "";
    String coAppGender = "";
    String franchiseId = "";
    String spId = "";
    String sdId = "";
    String rdId = "";
    String dateOfBirth = "";
    String gender = "";
    String maritalStatus = "";
    String profession = "";
    String qualification = "";
    String address = "";
    String email="";
    String district="";
    String state="";
    String city="";
    String firstName="";
    String lastName="";
    String fatherName="";
    String motherName="";

    String rdName = "";
    String sdName = "";
    String spName = "";

    String tokenData = "";

    String   husbandWifeName="";
    String   registrationMobile="";
    String   nomineeName="";
    String   nomineeRelation="";
    String   spMobile="";
    String  idProofNo = "";
    String profileNo="";
    String pinCode="";



    /**
     * Both values are set once in loadRegistrationData, so later changes to the preferences do not
     * reach the posted body while this screen is open.
     */
    String preJoinUrl="";
    String preJoinJson="";

    /**
     * Checks the typed code on the client against the value the OTP service returned; no network
     * call is made here.
     */
    View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before any code has been fetched, expectedOtp is null, so equalsIgnoreCase returns
            // false and only the toast is shown.
            if(otpField.getText().toString().equalsIgnoreCase(expectedOtp)){
                Intent preView = new Intent(RefGenOTP.this, RefGenSubmitVolley.class);
                startActivity(preView);
                // The new screen is started before this one is closed, so the user lands on the
                // submit step and cannot come back here with Back.
                AppUtils.closeActivity(RefGenOTP.this);
            }
            else {
                Toast.makeText(RefGenOTP.this, R.string.otp_msg_toast,Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The back item asks for confirmation first; home and logout leave this screen at once
        // without the dialog.
        switch (item.getItemId()) {
            case R.id.action_back: {
                confirmQuit();
                return true;
            }
            case R.id.menuHome: {
                Intent menuIntent1 = new Intent(RefGenOTP.this, NewLookMenu.class);
                startActivity(menuIntent1);
                AppUtils.closeActivity(RefGenOTP.this);

                return true;
            }
            case R.id.menuLogout: {
                Intent logoutIntent = new Intent(this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(RefGenOTP.this);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared by the hardware Back key, the toolbar back item and the OK button of a failed
     * pre-join alert. Each path asks before going back to the preview screen.
     */
    private void confirmQuit() {

        try {
            AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);

            dBuilder.setTitle("Are You Sure Want to Quit?");
            dBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // commit writes the two cleared keys synchronously, so they are already empty
                    // when RefGenPreview starts.
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("genRefGenOTP", "");
                    editor.putString("genbankmobdate", "");
                    editor.commit();

                    Intent preView = new Intent(RefGenOTP.this,
                            RefGenPreview.class);
                    startActivity(preView);
                    AppUtils.closeActivity(RefGenOTP.this);

                }
            });

            // An empty handler is enough here, because the dialog closes itself on any button
            // press and the user stays on this screen.
            dBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog alert11 = dBuilder.create();
            alert11.show();

        } catch (Exception ex) {

        }

    }


    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The link stays enabled only while no countdown runs. This also turns it back on when the
        // user returns from an error page opened after a failed pre-join request, since that path
        // never starts a timer.
        resendButton.setEnabled(resendTimer == null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views of a destroyed
        // activity. Stopping the queue halts request processing for this screen.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        // Both network calls use this single queue, so onDestroy can stop all of this screen's
        // traffic at once.
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ref_gen_otp);
        // Runs before any view is looked up. When the token is missing it starts the splash screen
        // and closes this activity, but onCreate still goes on to bind the views.
        loadRegistrationData();

        otpField = (EditText) findViewById(R.id.otpno);
        timerText = (TextView) findViewById(R.id.tvotpno);
        TextView errorText = (TextView) findViewById(R.id.tverror);

        resendButton = (TextView) findViewById(R.id.button_get_otp);
        resendButton.setClickable(true);
        resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling the link first blocks a second tap while the pre-join and OTP requests
                // are in flight. It is enabled again by the OTP error paths, the end of the
                // countdown or onResume.
                resendButton.setEnabled(false);
                submitPreJoinGuest();

            }
        });
        verifyButton = (Button) findViewById(R.id.btmobileotpupdate);
        verifyButton.setOnClickListener(verifyClickListener);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String prefMbl = prefs.getString("refregmobile", "");

        // Keeps the empty default when the preference is missing or empty.
        if (prefMbl != null && !prefMbl.equals(""))
            mobileNumber = prefMbl;

        // The mobile number goes into the URL path unescaped, followed by a fixed "/1" segment.
        otpRequestUrl = "https://wcf.distributor.example/OnlineDistributorRegistration.svc/JoinGuestOtp_v1/"
                + mobileNumber + "/1";
        ImageView infoButton = (ImageView) findViewById(R.id.iv_info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.showOtpTerms(RefGenOTP.this);

            }
        });
    }

    // Escapes a value so it can be embedded inside a JSON string literal.
    private static String jsonValue(String value) {
        // A null input gives null, which the string concatenation in loadRegistrationData writes
        // out as the text null.
        if (value == null) {
            return null;
        }
        // JSONObject.quote adds surrounding quotes and escapes special characters. For input a"b
        // it returns "a\"b" with outer quotes, and the substring drops the first and last
        // character to leave a\"b for placing inside the literal.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Copies every registration field from the shared preferences into fields, falling back to
     * defaults where needed. It then builds preJoinJson by string concatenation, so each value
     * passes through jsonValue to keep the literal well formed.
     */
    private void loadRegistrationData() {

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        coAppName = prefs.getString("coappname","");
        coAppDob = prefs.getString("coappdob","");
        // An empty co-applicant date of birth is sent as 01-Jan-1900 rather than as an empty
        // string.
        if (coAppDob.equals("")) {
            coAppDob = "01-Jan-1900";
        }
        coAppGender = prefs.getString("coappgender","");
        coAppOccupation = prefs.getString("coappoccupt","");
        franchiseId = prefs.getString("frnchid","");
        spId = prefs.getString("spip","");
        sdId = prefs.getString("sdid","");
        rdId = prefs.getString("rdid","");


        SimpleDateFormat startDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        startDateFormat.format(new Date());
        dateOfBirth = prefs.getString("dob","");
        gender = prefs.getString("gender","");
        maritalStatus = prefs.getString("mstatus","");
        profession = prefs.getString("occupt","");
        qualification = prefs.getString("qual","");
        city = prefs.getString("city","");
        state = prefs.getString("state","");
        pinCode = prefs.getString("pin","");
        anniversaryDate = prefs.getString("new_guest_anny_dt","");
        registrationMobile = prefs.getString("refregmobile","");
        bloodGroup = prefs.getString("bgroup","");
        nomineeRelation = prefs.getString("norel","");
        profileNo=prefs.getString("prfno","");
        spMobile = prefs.getString("spmob","");
        if(spMobile.equals(""))
            spMobile  = "";
        // The ID proof number sent to the service is the value stored under "prfno", not a
        // separate field.
        idProofNo = profileNo;
        husbandWifeName = prefs.getString("huswife","");
        if(husbandWifeName.equals(""))
            husbandWifeName = "";
        email = prefs.getString("bdemail","");
        // A lone dash is treated as no email, so both "" and "-" are sent as an empty EmailId.
        if(email.equals("") || email.equals("-"))
            email = "";
        district = prefs.getString("dist","");
        fatherName = prefs.getString("father","");
        motherName = prefs.getString("mother","");
        spName = prefs.getString("spname","");
        sdName = prefs.getString("sdname","");
        rdName = prefs.getString("rdname","");
        firstName = prefs.getString("fname","");
        lastName = prefs.getString("lname","");
        address = prefs.getString("bdaddress","");
        nomineeName = prefs.getString("noname","");

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        prefs.getString("spname", "");
        tokenData = prefs.getString("tokendata", "");
        prefs.getString("uid", "");
        // A missing login token sends the user back to the splash screen.
        if((tokenData.equals("")) || (tokenData == null))
        {
            Intent splashscreen = new Intent(RefGenOTP.this,
                    SplashActivity.class);
            startActivity(splashscreen);
            AppUtils.closeActivity(RefGenOTP.this);
        }

        // The join date is today's date in day, abbreviated English month and four-digit year
        // form, using Locale.ENGLISH so the month name does not depend on the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String regDate =
                dateFormat.format(new Date());

        preJoinUrl = "https://wcf.distributor.example/OnlineDistributorRegistration.svc/PreJoinGuest_V1" ;
        // Several entries are fixed: add2 is "-", Blood is "0", ID_P_Type is a constant, picpath
        // is empty and ID is "3". Jndt is inserted without jsonValue because regDate only holds
        // digits, letters and dashes.
        preJoinJson = "{\"CoApp\":\"" +  jsonValue(coAppName) + "\","
                + "\"CDob\":\"" +  jsonValue(coAppDob) + "\","
                + "\"csex\":\""  + jsonValue(coAppGender) + "\","
                + "\"cocup\":\""  + jsonValue(coAppOccupation) + "\","
                + "\"Father_Name\":\""  + jsonValue(fatherName) + "\","
                + "\"Mother_Name\":\""  + jsonValue(motherName) + "\","
                + "\"fcd\":\""  + jsonValue(franchiseId) + "\","
                + "\"SpID\":\""  + jsonValue(spId) + "\","
                + "\"SpName\":\""  + jsonValue(spName) + "\","
                + "\"SdID\":\""  + jsonValue(sdId) + "\","
                + "\"SdName\":\""  + jsonValue(sdName) + "\","
                + "\"RdID\":\""  + jsonValue(rdId) + "\","
                + "\"RdName\":\""  + jsonValue(rdName) + "\","
                + "\"Jndt\":\"" + regDate + "\","
                + "\"FNm\":\""  + jsonValue(firstName) + "\","
                + "\"LNm\":\""  + jsonValue(lastName) + "\","
                + "\"Dob\":\""  + jsonValue(dateOfBirth) + "\","
                + "\"Sex\":\"" + jsonValue(gender) + "\","
                + "\"MStat\":\"" + jsonValue(maritalStatus) + "\","
                + "\"Marriage_Anniversary\":\""  + jsonValue(anniversaryDate) + "\","
                + "\"Profession\":\"" + jsonValue(profession) + "\","
                + "\"Qualification\":\"" + jsonValue(qualification) + "\","
                + "\"add1\":\"" + jsonValue(address) + "\","
                + "\"add2\":\"-\","
                + "\"city\":\"" + jsonValue(city) + "\","
                + "\"State\":\"" + jsonValue(state) + "\","
                + "\"Pincode\":\"" + jsonValue(pinCode) + "\","
                + "\"Mobile\":\"" + jsonValue(registrationMobile) + "\","
                + "\"BloodGroup\":\""  + jsonValue(bloodGroup) + "\","
                + "\"Blood\":\"0\","
                + "\"Nominee\":\""  + jsonValue(nomineeName) + "\","
                + "\"NomRelation\":\"" + jsonValue(nomineeRelation) + "\","
                + "\"SpMob\": \"" + jsonValue(spMobile) + "\","
                + "\"ID_P_Type\":\"ADDHAR CARD\","
                + "\"ID_P_No\":\"" + jsonValue(idProofNo) + "\","
                + "\"Husband_Wife\": \"" + jsonValue(husbandWifeName) + "\","
                + "\"EmailId\": \"" + jsonValue(email) + "\","
                + "\"District\":\"" + jsonValue(district) + "\","
                + "\"picpath\":\"" + "" +"\","
                + "\"ID\":\"" + "3" + "\"}";



    }


    /**
     * Step one of the resend flow. It registers the guest with the preJoinJson body and only on
     * status "0" goes on to requestOtp. Any other status shows the server message and, on OK,
     * leads through confirmQuit back toward the preview.
     */
    private void submitPreJoinGuest() {
        progressDialog = new LoadingDialog(RefGenOTP.this);
        // This dialog cannot be cancelled, so the user waits for a reply or error before doing
        // anything else.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {

            RequestQueue requestQueue = getRequestQueue();

            Request<String> stringRequest = new StringRequest(Request.Method.POST, preJoinUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (response != null) {


                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonResponse = jsonArray.getJSONObject(0);

                                    String status = jsonResponse.getString("status_");


                                    // Only the exact string "0" counts as success. Both the status
                                    // and the message are read from the first object of the
                                    // returned array.
                                    if (status.equals("0")) {
                                        jsonResponse.getString("msg_");

                                        requestOtp();
                                    } else {
                                        String msg = jsonResponse.getString("msg_");
                                        try{
                                            final AlertDialog.Builder pBuilder = new AlertDialog.Builder(RefGenOTP.this);
                                            pBuilder.setTitle("Alert");
                                            pBuilder.setCancelable(false);
                                            pBuilder.setMessage(msg);
                                            pBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    pBuilder.create().dismiss();
                                                    // This routes through confirmQuit, so the user still
                                                    // gets the quit confirmation before going back to
                                                    // the preview.
                                                    onBackPressed();
                                                }
                                            });

                                            AlertDialog pAlert = pBuilder.create();
                                            pAlert.show();

                                        }catch (Exception ex)
                                        {

                                        }
                                    }


                                } catch (Exception e) {
                                    // A reply that is not a JSON array, or whose first object
                                    // lacks status_ or msg_, ends up here and opens the generic
                                    // error screen.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent errorIntent = new Intent(RefGenOTP.this,ExceptionError.class);
                                    startActivity(errorIntent);
                                }

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network and HTTP failures are handed to AppUtils.openErrorPage, which
                    // receives the Volley error and this activity.
                    AppUtils.openErrorPage(error,RefGenOTP.this);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the prebuilt JSON as UTF-8 bytes instead of Volley's form-encoded
                    // parameters, to match the JSON content type declared below.
                    String httpPostBody = preJoinJson;
                    return httpPostBody == null ? null : httpPostBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }


            };

            // Caching is turned off so that each resend reaches the server instead of returning a
            // stored reply.
            stringRequest.setShouldCache(false);
            // Each attempt may take up to 60000 ms, using Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Step two of the resend flow, called only after a successful pre-join reply. It fetches the
     * code and message and then starts the resend countdown on either status. Only a null reply, a
     * parse failure or a network error turn the link back on without a countdown.
     */
    private void requestOtp() {
        progressDialog = new LoadingDialog(RefGenOTP.this);
        // Unlike the pre-join dialog, this one can be cancelled. The request itself still runs and
        // its reply is still handled.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {

            RequestQueue requestQueue = getRequestQueue();

            Request<String> stringRequest = new StringRequest(Request.Method.GET, otpRequestUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            try {
                                if (response != null) {
                                    JSONArray jsonArray = new JSONArray(
                                            response);
                                    JSONObject jsonResponse = jsonArray
                                            .getJSONObject(0);

                                    String status = jsonResponse
                                            .getString("status_");
                                    // The code is read and decoded before the status is checked,
                                    // so expectedOtp is replaced even when the status is not "0".
                                    expectedOtp = AppUtils.decodeString(jsonResponse.getString("otp_"));

                                    otpMessage = jsonResponse.getString("msg_");
                                    // From the first successful reply on, the link reads "Resend
                                    // OTP" and stays disabled until the countdown ends.
                                    resendButton.setText("Resend OTP");
                                    resendButton.setEnabled(false);
                                    // On status "0" the server message is shown as a toast and the
                                    // countdown starts at once. Any other status shows the message
                                    // in a blocking alert and starts the countdown only after OK.
                                    if (status.equals("0")) {
                                        Toast.makeText(RefGenOTP.this, otpMessage,
                                                Toast.LENGTH_LONG).show();
                                        startResendTimer();
                                    } else {


                                        try {
                                            final AlertDialog.Builder pBuilder = new AlertDialog.Builder(RefGenOTP.this);
                                            pBuilder.setTitle("Alert");
                                            pBuilder.setCancelable(false);
                                            pBuilder.setMessage(otpMessage);
                                            pBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    pBuilder.create().dismiss();
                                                    // The countdown starts after a non-zero status too,
                                                    // so the user must wait the full minute before
                                                    // trying again.
                                                    startResendTimer();
                                                }
                                            });

                                            AlertDialog pAlert = pBuilder.create();
                                            pAlert.show();

                                        }catch (Exception ex)
                                        {

                                        }
                                    }
                                } else {
                                    // With no reply body nothing was fetched, so the link is
                                    // enabled again for another try.
                                    resendButton.setEnabled(true);
                                }
                            } catch (Exception e) {
                                resendButton.setEnabled(true);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The link is enabled again before the connectivity error screen opens, so the
                    // user can retry when coming back.
                    resendButton.setEnabled(true);

                    Intent errorIntent = new Intent(RefGenOTP.this,InternetConnectivityError.class);
                    startActivity(errorIntent);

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

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Disables and greys the link, then counts down 60 seconds in one-second ticks. When it ends,
     * the link is enabled again and recoloured.
     */
    private void startResendTimer() {
        resendButton.setEnabled(false);
        resendButton.setTextColor(this.getResources().getColor(
                R.color.colorEditText));
        // Any running countdown is cancelled first, so two timers never update the label at once.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds. For example, 45300 ms left shows 45.
                timerText.setText(" Resend OTP in seconds : "
                        + millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                // Clearing the field tells onResume that the link may be enabled again.
                resendTimer = null;
                resendButton.setText("Resend OTP");
                resendButton.setEnabled(true);
                timerText.setText("");
                resendButton.setTextColor(getResources().getColor(
                        R.color.colorPrimaryDark));
            }

        }.start();
    }


}
