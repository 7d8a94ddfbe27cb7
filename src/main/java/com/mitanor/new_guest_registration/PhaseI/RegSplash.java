/*
 * Submits a new guest's registration, which earlier screens collected in shared preferences, to a
 * remote join service and shows the result. Each onResume binds the views, rebuilds the JSON body
 * from the stored fields and, while no submission has succeeded, calls sendJoinRequest.
 * sendJoinRequest posts the body through a Volley queue behind a blocking loading dialog. A
 * response with status "0" fills the reference, name, birth date and mobile views, blanks the
 * stored fields and sets submitted; any other status shows the server message in a dialog whose OK
 * goes back. The fields status, refNo, zone and applicationLink, set from that response, later
 * decide where the back and do-later buttons lead and what they pass on.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.new_guest_registration.PhaseII.RegNewCheck1;
import com.mitanor.new_guest_registration.PhaseII.RegSplashNew;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegSplash extends AppCompatActivity {

    /**
     * Shared between the request callbacks and the button handlers. status, zone, refNo and
     * applicationLink are set only by a successful response, so before one arrives the back button
     * leads to login and the do-later button passes an empty link.
     */
    String requestUrl = "",anniversaryDate = "",requestBody = "",zone = "",comingFrom = "",
            docType = "", status = "",applicationLink="",doLaterMessage = "",refNo="";
    TextView guestNameView,sponsorNameView,guestMobileView,apiRefNoView,screenShotButton;
    JustifiedTextView messageView;
    File screenShotFile;
    Button backButton,doLaterButton;
    SharedPreferences prefs;
    private LoadingDialog loadingDialog;
    /**
     * Set only after a status "0" response. onResume checks it so a later resume does not post the
     * registration again, while a failed or rejected attempt leaves it false and the next resume
     * sends again.
     */
    Boolean submitted = false;
    /**
     * Created on the first send and reused afterwards; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Blanks every registration field that onResume reads into the request body, plus the selected
     * document type, so a finished registration does not carry over. commit writes synchronously.
     * Called only after the success branch has copied the name, birth date and mobile into the
     * views.
     */
    private void clearPreferences(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_guest_coappname", "");
        editor.putString("new_guest_coappdob", "");
        editor.putString("new_guest_coappoccupt", "");
        editor.putString("new_guest_father", "");
        editor.putString("new_guest_mother", "");
        editor.putString("new_guest_sponsor", "");
        editor.putString("new_guest_sponsor_name", "");
        editor.putString("new_guest_fname", "");
        editor.putString("new_guest_lname", "");
        editor.putString("new_guest_dob", "");
        editor.putString("new_guest_gender", "");
        editor.putString("new_guest_mstatus", "");
        editor.putString("new_guest_occupt", "");
        editor.putString("new_guest_qual", "");
        editor.putString("new_guest_address", "");
        editor.putString("new_guest_city", "");
        editor.putString("new_guest_state", "");
        editor.putString("new_guest_pin", "");
        editor.putString("new_guest_refregmobile", "");
        editor.putString("new_guest_noname", "");
        editor.putString("new_guest_norel", "");
        editor.putString("new_guest_sponsor_mobile", "");
        editor.putString("new_guest_aadhar", "");
        editor.putString("new_guest_anny_dt", "");
        editor.putString("new_guest_huswife", "");
        editor.putString("new_guest_email", "");
        editor.putString("new_guest_dist", "");
        editor.putString("stSelectedDoc", "");
        editor.commit();
    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonEscape(String value) {
        // JSONObject.quote returns the value wrapped in double quotes with special characters
        // escaped, and the substring drops those outer quotes. So a"b becomes a\"b, ready to sit
        // between the quotes the request body template already writes.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    private void sendJoinRequest(){
        // A new non-cancelable dialog with a transparent window background is shown for every
        // send; the response or error listener dismisses it.
        loadingDialog = new LoadingDialog(RegSplash.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        try {
            //*****Sending Request*****
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(RegSplash.this);

            // The request uses the requestUrl and requestBody fields, so onResume must set both
            // before calling this method.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {

                    // Dismissed before parsing, so every path below, including the error screen,
                    // starts without the dialog.
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();

                    // A null response skips all handling and leaves the screen as it is.
                    if (response != null) {
                        try {
                            //*****Request Success*****//
                            JSONObject jo = new JSONArray(response).getJSONObject(0);
                            // The body must be a JSON array whose first object carries status_ and
                            // zn_. A non-array body, an empty array or a missing key throws and
                            // lands in the catch that opens the ExceptionError screen.
                            status = jo.getString("status_");
                            zone = jo.getString("zn_").trim();

                            // Status "0" is the success case. It also needs refno_, msg_, ID_ and
                            // application_link_; if any is missing, the same error screen opens.
                            if(status.equals("0")) {
                                String refno = jo.getString("refno_");
                                refNo = refno;
                                String msg = jo.getString("msg_");

                                String apiRefNo = jo.getString("ID_");
                                applicationLink = jo.getString("application_link_");

                                apiRefNoView.setText(apiRefNo);
                                // These reads must come before clearPreferences below, which
                                // blanks the same keys. The stored date of birth is what goes into
                                // sponsorNameView.
                                guestNameView.setText(prefs.getString("new_guest_fname","") + " " + prefs.getString("new_guest_lname",""));
                                sponsorNameView.setText(prefs.getString("new_guest_dob",""));
                                guestMobileView.setText(prefs.getString("new_guest_refregmobile",""));

                                clearPreferences();

                                submitted = true;
                                // The Java literal is the regex <p><\/p>, where \/ matches a plain
                                // slash, so each empty paragraph pair becomes a line break. For
                                // example, Done<p></p>Thanks shows as Done, then Thanks on the
                                // next line.
                                msg = msg.replaceAll("<p><\\/p>", "\n");
                                messageView.setText(msg);

                            } else {
                                //*****Error 1 : API Message*****//
                                final String msg = jo.getString("msg_");
                                // The dialog cannot be cancelled, so OK is the only way out, and
                                // OK runs onBackPressed. submitted stays false on this path.
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RegSplash.this);
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.dismiss();
                                            onBackPressed();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();

                                }catch (Exception ee){
                                    // the dialog could not be shown
                                }
                            }
                        } catch (Exception e1) {
                            //*****Error 3 : Catch*****//
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();

                            // Reached for a malformed body or any exception while filling the
                            // views.
                            Intent intent = new Intent(RegSplash.this, ExceptionError.class);
                            startActivity(intent);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //*****Error 5 : API Error*****//
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    // Volley routes timeouts, connection failures and replies outside the 2xx
                    // range here; AppUtils handles them.
                    AppUtils.handleVolleyError(error, RegSplash.this);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON in UTF-8, matching the bytes getBody produces.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Encodes the body as UTF-8 bytes; a null body sends nothing.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            // Keeps the response out of Volley's cache.
            stringRequest.setShouldCache(false);
            // Each attempt waits up to 60 * 1000 = 60000 ms, with Volley's default retry count and
            // backoff multiplier. A retry posts the same body again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Exceptions while building or queuing the request fall to the catch below, which only
            // prints the stack trace.
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            //*****Error 6 : Catch*****//
            e.printStackTrace();
        }
    }

    public void saveScreenshot(Bitmap bitmap){
        // The file goes under Download/appfiles on external storage and is named after refNo,
        // which only a successful response sets.
        screenShotFile = new File(Environment.getExternalStorageDirectory()+ File.separator+ Environment.DIRECTORY_DOWNLOADS + File.separator + "appfiles/"+refNo+".png");
        try {
            // Creates any missing folders. Its result is ignored, so a failure shows up when the
            // stream is opened.
            screenShotFile.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(screenShotFile);

            // Quality 100 is the highest setting the compress call accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            // A null file tells the screenshot button's handler to report failure instead of
            // success.
            screenShotFile = null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            screenShotFile = null;
        }
    }

    public Bitmap captureScreen() {
        // Uses the window's root view, so the capture covers the whole screen content rather than
        // only this layout.
        View v = findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);
        // getDrawingCache returns a bitmap held by the view itself. The cache stays enabled after
        // this call.
        Bitmap bmp = v.getDrawingCache();
        return bmp;
    }

    @Override
    public void onBackPressed() {
        // super runs the default back handling first. comingFrom, read from preferences in
        // onCreate, is then compared ignoring case to choose a follow-up screen.
        super.onBackPressed();
        Intent intent = null;

        if(comingFrom.equalsIgnoreCase("LoggedIn")) {
            intent = new Intent(RegSplash.this, NewLookMenu.class);
        } else if(comingFrom.equalsIgnoreCase("Login")) {
            intent = new Intent(RegSplash.this, LoginPageActivity.class);
        } else {
            // Any other value opens nothing further.
            return;
        }
        startActivity(intent);
        AppUtils.applyTransition(RegSplash.this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not sent after the screen is
        // destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_splash);

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        // Animates the bar to 60 out of a maximum of 100.
        animateHorizontalProgressBar.setProgressWithAnim(60);

        // Passed on by the do-later and back buttons: an English paragraph, a line break, then a
        // second paragraph written as Unicode escapes.
        doLaterMessage = "Please upload your KYC document within 7 days from Upload Section, else your distributor ID would be blocked\n" +
                "\u0915\u0943\u092a\u092f\u093e 7 \u0926\u093f\u0928\u094b\u0902 \u0915\u0947 \u092d\u0940\u0924\u0930 \u0905\u092a\u0928\u0947 KYC \u0926\u0938\u094d\u0924\u093e\u0935\u0947\u091c\u093c \u0915\u094b,Upload section \u092e\u0947\u0902 \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902, \u0905\u0928\u094d\u092f\u0925\u093e \u0906\u092a\u0915\u0940 Distributor ID Block \u0939\u094b \u0938\u0915\u0924\u0940 \u0939\u0948\u0902\u0964";

        prefs = AppUtils.getPreferences((Context) RegSplash.this);
        // Read once here; onBackPressed uses it to pick the screen to return to.
        comingFrom = prefs.getString("comingFrom","");

        doLaterButton = findViewById(R.id.btn_dolater);
        doLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the do-later message, an empty status and applicationLink, which stays
                // empty until a successful response arrives.
                Intent intent = new Intent(RegSplash.this, RegSplashNew.class);
                intent.putExtra("msg",doLaterMessage);
                intent.putExtra("status","");
                intent.putExtra("app_link",applicationLink);
                startActivity(intent);
                AppUtils.applyTransition(RegSplash.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views and listeners are bound in onResume rather than onCreate, so they are looked up
        // again on every resume. The screenshot button starts hidden.
        screenShotButton = findViewById(R.id.btScreenShot);
        screenShotButton.setVisibility(View.GONE);
        screenShotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = captureScreen();
                saveScreenshot(bitmap);
                // saveScreenshot leaves screenShotFile null on any write failure, which selects
                // the failure message.
                if (screenShotFile != null) {
                    Toast.makeText(RegSplash.this, "screenshot has been successfully saved on Download folder", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RegSplash.this, "screenshot could not be saved", Toast.LENGTH_LONG).show();
                }
            }
        });

        backButton = findViewById(R.id.btback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // Status "0" means the join succeeded. The reference number, do-later message,
                // link and zone are saved for later screens before RegNewCheck1 opens. Before any
                // response, or after a rejection, status is not "0" and the user goes to the login
                // screen.
                if (status.equals("0")) {
                    prefs = AppUtils.getPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("new_guest_st_ref_id",refNo);
                    editor.putString("doLaterMsg",doLaterMessage);
                    editor.putString("app_link",applicationLink);
                    editor.putString("new_guest_zone",zone);
                    editor.commit();

                    intent = new Intent(RegSplash.this, RegNewCheck1.class);
                    intent.putExtra("msg",doLaterMessage);
                    intent.putExtra("status","");
                    intent.putExtra("app_link",applicationLink);
                } else {
                    intent = new Intent(RegSplash.this, LoginPageActivity.class);
                }
                startActivity(intent);
                AppUtils.applyTransition(RegSplash.this);
            }
        });

        apiRefNoView = findViewById(R.id.text_api_ref_no);
        messageView = findViewById(R.id.tvmsg);

        TextView refnoisView = findViewById(R.id.tvrefnois);

        guestNameView = findViewById(R.id.tvgname);
        TextView vspNameView = findViewById(R.id.tvvspname);
        sponsorNameView = findViewById(R.id.tvspname);
        TextView vgmobileView = findViewById(R.id.tvvgmobile);
        guestMobileView = findViewById(R.id.tvgmobile);

        // Joining date as day, English month abbreviation and year, whatever the device locale. It
        // goes into Jndt unescaped because the pattern yields only digits, letters and hyphens.
        String currDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());

        prefs = AppUtils.getPreferences(this.getApplicationContext());
        requestUrl = "https://wcf.registration-service.example/OnlineDistributorRegistration.svc/JoinGuest_V1";
        anniversaryDate = prefs.getString("new_guest_anny_dt","");
        docType = prefs.getString("stSelectedDoc","");

        // Built by hand as a JSON object string. Every stored value goes through jsonEscape, so
        // quotes or backslashes in user input cannot break the structure, and docType is
        // uppercased first. Keys the form never collects get fixed values, such as a single space
        // for csex, - for add2, 0 for Blood and 3 for ID.
        requestBody = "{\"CoApp\":" + "\"" + jsonEscape(prefs.getString("new_guest_coappname","")) + "\",\"CDob\":\"" +
                jsonEscape(prefs.getString("new_guest_coappdob","")) + "\",\"csex\":\" \",\"cocup\":\"" +
                jsonEscape(prefs.getString("new_guest_coappoccupt","")) + "\",\"Father_Name\":\"" +
                jsonEscape(prefs.getString("new_guest_father","")) + "\",\"Mother_Name\":\"" +
                jsonEscape(prefs.getString("new_guest_mother","")) + "\",\"fcd\":\"\",\"SpID\":\"" +
                jsonEscape(prefs.getString("new_guest_sponsor","")) + "\",\"SpName\":\"" +
                jsonEscape(prefs.getString("new_guest_sponsor_name","")) + "" + "\",\"SdID\":\"\",\"SdName\":\"\",\"Marriage_Anniversary\":\"" +
                jsonEscape(anniversaryDate) + "\",\"RdID\" :\"\",\"RdName\":\"\",\"Jndt\":\"" +
                currDate + "" + "\",\"FNm\":\"" +
                jsonEscape(prefs.getString("new_guest_fname","")) + "\",\"LNm\":\"" +
                jsonEscape(prefs.getString("new_guest_lname","")) + "\",\"Dob\":\"" +
                jsonEscape(prefs.getString("new_guest_dob","")) + "\",\"Sex\":\"" +
                jsonEscape(prefs.getString("new_guest_gender","")) + "\",\"MStat\":\"" +
                jsonEscape(prefs.getString("new_guest_mstatus","")) + "\",\"Profession\":\"" +
                jsonEscape(prefs.getString("new_guest_occupt","")) + "\",\"Qualification\":\"" +
                jsonEscape(prefs.getString("new_guest_qual","")) + "\",\"add1\":\"" +
                jsonEscape(prefs.getString("new_guest_address","")) + "\",\"add2\":\"" +
                "-" + "\",\"city\":\"" +
                jsonEscape(prefs.getString("new_guest_city","")) + "\",\"State\":\"" +
                jsonEscape(prefs.getString("new_guest_state","")) + "\",\"Pincode\":\"" +
                jsonEscape(prefs.getString("new_guest_pin","")) + "\",\"Mobile\":\"" +
                jsonEscape(prefs.getString("new_guest_refregmobile","")) + "\",\"BloodGroup\":\"" +
                "!@#$%ONLINEBD!@#$%" + "\",\"Blood\":\"" +
                "0" + "\",\"Nominee\":\"" +
                jsonEscape(prefs.getString("new_guest_noname","")) + "\",\"NomRelation\":\"" +
                jsonEscape(prefs.getString("new_guest_norel","")) + "\",\"SpMob\": \"" +
                jsonEscape(prefs.getString("new_guest_sponsor_mobile","")) + "\",\"ID_P_Type\":\"" +
                jsonEscape(docType.toUpperCase()) + "\",\"ID_P_No\":\"" +
                jsonEscape(prefs.getString("new_guest_aadhar","")) + "\",\"Husband_Wife\": \"" +
                jsonEscape(prefs.getString("new_guest_huswife","")) + "\",\"EmailId\": \"" +
                jsonEscape(prefs.getString("new_guest_email","")) + "\",\"District\":\"" +
                jsonEscape(prefs.getString("new_guest_dist","")) + "\",\"picpath\":\"" +
                "" + "\",\"ID\":\"" +
                "3" + "\"}";

        // Sends only while no success has been recorded. Because the body is rebuilt above, a
        // retry after a failure uses whatever the preferences hold at that moment.
        if(!submitted) {
            sendJoinRequest();
        }
    }
}
