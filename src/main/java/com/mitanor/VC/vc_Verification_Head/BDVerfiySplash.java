/*
 * Final step of the BD verification flow: it posts the collected answers to BdJoinProcessValidate
 * and shows the server's reply. onCreate reads the reference number, final answer, documents,
 * Aadhaar fields, nid, token and uid from the app preferences, builds a JSON body by string
 * concatenation, and calls validateJoin when a connection is available. On a StatusCode of "200",
 * the stored bdverify values are cleared and the message is shown. A different code, an
 * unparseable reply or a network error goes to retryValidation, which re-posts after a delay up to
 * three times. The Next button, the back key, action_back and the alert shown after the retries
 * run out all return to BDVerifyStep1Refno.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BDVerfiySplash extends AppCompatActivity {

    /**
     * Created fresh by each validateJoin call and dismissed by whichever response handler runs.
     */
    private LoadingDialog progressDialog;
    TextView messageText,errorText;
    JSONArray valuesArray = null;
    String[] valueList;
    SharedPreferences prefs;
    private static String validateUrl = "";
    /**
     * These hold the msg and status of the last row in the reply's Values array; they are null
     * until a successful reply is parsed.
     */
    String message,status;
    /**
     * Starts empty and is replaced only when a non-empty bdverifydocuments value is stored.
     */
    String documents = "";
    /**
     * requestBody is built once in onCreate; every retry sends this same text through getBody.
     */
    String tokenData = "", userId = "", requestBody="";
    Button nextButton;
    //Next Button Clic Listener
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Next ends this step and starts the flow again at the reference-number screen.
            Intent intent = new Intent(BDVerfiySplash.this, BDVerifyStep1Refno.class);
            startActivity(intent);
            closeScreen();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key returns to the first step rather than only closing this screen.
        try {
            //Back button Activity Close
            Intent intent = new Intent(BDVerfiySplash.this, BDVerifyStep1Refno.class);
            startActivity(intent);
            closeScreen();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdverifystep4splash);
        messageText = (TextView) findViewById(R.id.tvmsg);
        //Error Text Box
        errorText = (TextView) findViewById(R.id.tverror);

        nextButton = (Button) findViewById(R.id.btstep1);
        nextButton.setOnClickListener(nextClickListener);
        prefs = AppUtils.getAppPreferences(this.getApplicationContext());
        String sheriffNid = prefs.getString("nid", "");
        // A missing nid ends up as "", which is then placed in the body unchanged.
        if (sheriffNid == null || sheriffNid.equals("")) {
            sheriffNid = "";
        }
        String refNo = prefs.getString("bdverifyrefno", "");
        if (refNo == null || refNo.equals("")) {
            refNo = "";
        }
        String finalAnswer = prefs.getString("bdverifyfinalanswer", "");
        if (finalAnswer == null || finalAnswer.equals("")) {
            finalAnswer = "";
        }
        String storedDocuments = prefs.getString("bdverifydocuments", "");
        // Only a non-empty stored value replaces the "" default held by documents.
        if (storedDocuments != null && !storedDocuments.equals("")) {
            documents = storedDocuments;
        }
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        //If token is empty then redirect to the splash screen
        if (tokenData.equals("") || tokenData == null) {
            startActivity(new Intent(BDVerfiySplash.this, SplashActivity.class));
            closeScreen();
        }

        //Check Internet Connection
        NetworkChecker nChecker = new NetworkChecker();
        if (!nChecker.isConnected(this)) {
            Toast.makeText(BDVerfiySplash.this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
        } else {
            // When the Aadhaar fields are unset, fixed fallback values are used in the body
            // instead.
            String aadharStatus = prefs.getString("bdaadhar_status", "");
            if (aadharStatus == null || aadharStatus.equals("")) {
                aadharStatus = "3";
            }
            String bdaaddharNumber = prefs.getString("bdaadhar_number", "");
            if (bdaaddharNumber == null || bdaaddharNumber.equals("")) {
                bdaaddharNumber = "123456789369";
            }

            // These are re-read, but nothing has written to the preferences since the first read,
            // so they hold the same values.
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            //If token is empty then redirect to the splash screen
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(BDVerfiySplash.this, SplashActivity.class));
                closeScreen();
            }


            validateUrl = "https://wcf.app.example/vc.svc/BdJoinProcessValidate";
            // Values are inserted exactly as stored, with no JSON escaping. TokenData, TokenID, qa
            // and document are quoted strings, while refno, auditornid, aadhar_status and
            // aadhar_number are unquoted, so they must be numeric text; for example refno "42" and
            // nid "7" give "refno":42,"auditornid":7.
            requestBody = "{\"TokenData\":\"" +
                    tokenData +
                    "\",\"TokenID\":\"" +
                    userId +
                    "\",\"qa\":\"" +
                    finalAnswer +
                    "\",\"refno\":" +
                    refNo +
                    ",\"auditornid\":" +
                    sheriffNid +
                    ",\"document\":\"" +
                    documents +
                    "\",\"aadhar_status\":" +
                    aadharStatus +
                    ",\"aadhar_number\":" +
                    bdaaddharNumber +
                    "}";

            validateJoin();
        }
    }

    /**
     * Never reset in this class, so the three-retry limit counts across all validateJoin calls of
     * one activity instance.
     */
    int retryCount = 0;
    /**
     * Schedules another validateJoin after the given number of seconds for the first three calls.
     * With the value 5 used here, failures one to three each wait 5000 ms, showing
     * "Retrying....(1)" through "(3)". The fourth call shows a non-cancelable alert whose OK
     * button returns to the reference-number step.
     */
    private void retryValidation(final int second) {
        if (retryCount < 3) {
            retryCount = retryCount + 1;

            final ProgressDialog retryProgressDialog = ProgressDialog.show(
                    BDVerfiySplash.this, "", "Retrying....(" + retryCount + ") Please wait",
                    true);
            retryProgressDialog.show();
            Runnable pdCanceller = new Runnable() {
                public void run() {
                    if (retryProgressDialog.isShowing()) {
                        retryProgressDialog.dismiss();
                    }
                    validateJoin();
                }
            };
            Handler pdHandler = new Handler();
            // The delay is second * 1000 milliseconds; the dialog is dismissed just before the
            // repeat call, which shows its own loading dialog.
            pdHandler.postDelayed(pdCanceller, second * 1000);
        } else {
            try {

                // Reached once retryCount has hit 3, meaning three delayed retries have already
                // been used.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        BDVerfiySplash.this);
                alertDialogBuilder.setTitle("Alert");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder
                        .setMessage(
                                "Network Connection is too slow to connect to server!!! Try again later")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        alertDialogBuilder.create().dismiss();
                                        try {
                                            // Leaving for step 1 after retries run out drops the
                                            // user back to the start of the flow.
                                            Intent intent = new Intent(BDVerfiySplash.this, BDVerifyStep1Refno.class);
                                            startActivity(intent);
                                            closeScreen();
                                        } catch (Exception e) {

                                        }

                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e1) {
            }
        }
    }

    //Validate Join Process
    private void validateJoin() {
        //Progress Bar Starts
        progressDialog = new LoadingDialog(BDVerfiySplash.this);
        // validateJoin posts requestBody and shows a non-cancelable loading dialog until a
        // response or error arrives.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Get a RequestQueue
        RequestQueue queue = Volley.newRequestQueue(BDVerfiySplash.this);
        StringRequest validateRequest = new StringRequest(
                Request.Method.POST, validateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response != null) {
                            try {
                                JSONObject jsnobject = new JSONObject(response);

                                // A missing StatusCode throws a JSONException, which is handled
                                // below by the same retry path as a non-"200" code.
                                String statusCode = jsnobject
                                        .getString("StatusCode");
                                if (statusCode
                                        .equalsIgnoreCase("200")) {
                                    // Getting JSON Array node
                                    valuesArray = jsnobject.getJSONArray("Values");
                                    int lenArray = valuesArray.length();
                                    valueList = new String[lenArray];
                                    for (int i = 0; i < valuesArray
                                            .length(); i++) {
                                        JSONObject jsonChildList = valuesArray.getJSONObject(i);
                                        message = jsonChildList.getString("msg");
                                        status = jsonChildList.getString("status");
                                    }
                                    //Clear
                                    try {
                                        Context mContext = getApplicationContext();
                                        prefs = AppUtils.getAppPreferences(mContext);
                                        // The stored bdverify answers are cleared and committed
                                        // before the message is shown, so the next verification
                                        // starts with empty values.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("bdverifyrefno", "");
                                        editor.putString("bdverifyname", "");
                                        editor.putString("bdverifymobile", "");
                                        editor.putString("bdverifydob", "");
                                        editor.putString("bdverifyspname", "");
                                        editor.putString("bdverifyspid", "");
                                        editor.putString("bdverifyfather", "");
                                        editor.putString("bdverifyaddress", "");
                                        editor.putString("sellanguage", "");
                                        editor.putString("bdverifynid", "");
                                        editor.putString("bdverifysteprefno", "");
                                        editor.putString("bdverifyfinalanswer", "");
                                        editor.putString("bdverifydocuments", "");
                                        editor.putString("bdaadhar_status", "");
                                        editor.putString("bdaadhar_number", "");

                                        editor.commit();

                                        //Display Message
                                        if (status.equals("0")) {
                                            messageText.setText(message);
                                        } else {
                                            errorText.setText(message);
                                        }
                                    } catch (Exception e) {
                                        Toast toast = Toast.makeText(BDVerfiySplash.this,
                                                "OOPS! Unable to get Data at this Time.\n Try Again", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                } else {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // A reply without a "200" code is treated like a network
                                    // failure and retried after 5 seconds.
                                    retryValidation(5);
                                }
                            } catch (JSONException e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Text that is not valid JSON takes the same 5-second retry path.
                                retryValidation(5);
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Volley errors, including timeouts after its own retries, also use the
                        // 5-second retry path.
                        retryValidation(5);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is the prebuilt JSON text encoded as UTF-8 bytes, matching the charset
                // named in getBodyContentType.
                return requestBody == null ? null : requestBody
                        .getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Map<String, String> getParams() {
                // Because getBody is overridden, this empty map does not contribute to the POST
                // body.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt may wait 20000 * 3 = 60000 ms, with Volley's default retry count and
        // backoff multiplier, before the error listener calls retryValidation.
        validateRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000 * 3,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(validateRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifyableIfStatement
        if (id == R.id.action_back) {
            //Back button Activity Close
            Intent intent = new Intent(BDVerfiySplash.this, BDVerifyStep1Refno.class);
            startActivity(intent);
            closeScreen();
            return true;
        }
        if (id == R.id.menuHome) {
            // Home opens the main menu screen and closes this one.
            Intent intent = new Intent(BDVerfiySplash.this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
            return true;
        }
        if (id == R.id.menuLogout) {
            // Logout opens LogoutActivity and closes this screen.
            Intent logoutpage = new Intent(BDVerfiySplash.this, LogoutActivity.class);
            startActivity(logoutpage);
            closeScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
