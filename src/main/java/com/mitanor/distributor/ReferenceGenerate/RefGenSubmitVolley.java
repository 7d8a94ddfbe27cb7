/*
 * Collects guest registration values that earlier steps saved in shared preferences, builds a JSON
 * body from them, and posts it once to a guest-creation endpoint through Volley. onResume reads
 * the preferences into fields, stops early if no token is stored, then hands the payload to
 * postRequest; the response listener later reads the display fields filled in that same pass. A
 * "200" StatusCode shows the returned message and the guest's name, spouse name and mobile, then
 * empties the saved registration keys. Any other status raises an alert, an unreadable response
 * opens an error page, and every back path leads to the sponsor step.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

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
import com.mitanor.galway_app_essential.RefGen_PO_Interface;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Every field below is filled in onResume before postRequest runs, so the Volley callbacks can
 * read them without further setup.
 */
public class RefGenSubmitVolley extends AppCompatActivity {

    // ---- Views ----
    TextView guestNameView;
    TextView spouseNameView;
    TextView guestMobileView;
    TextView messageView;
    Button backButton;

    // ---- Preferences and Dialog ----
    SharedPreferences prefs;
    /**
     * Holds the ID value from the first Values entry of a successful response.
     */
    String referenceId;
    /**
     * A new dialog is created on each postRequest call, and every listener path dismisses it
     * before showing anything else.
     */
    LoadingDialog progressDialog;

    // ---- Form Data Fields ----
    String tokenData = "";
    /**
     * Sent as TokenID alongside TokenData, and read from the "uid" preference.
     */
    String userId = "";
    String bloodGroup = "";
    String coApplicantDob = "";
    String coApplicantName = "";
    String district = "";
    String dateOfBirth = "";
    String email = "";
    String firstName = "";
    String fatherName = "";
    String husbandWife = "";
    String idProofNumber = "";
    String lastName = "";
    String maritalStatus = "";
    String mobile = "";
    String motherName = "";
    String nomineeRelation = "";
    String nomineeName = "";
    String pincode = "";
    String profession = "";
    String qualification = "";
    String rdId = "";
    String rdName = "";
    String sdId = "";
    String sdName = "";
    String gender = "";
    String spId = "";
    String spouseMobile = "";
    String spName = "";
    String state = "";
    String address = "";
    String city = "";
    /**
     * Sent unchanged as Jndt, because no preference is read into it.
     */
    String joiningDate = "7-sep-2016";
    String coApplicantProfession = "";
    String coApplicantGender = "";
    String requestPayload = "";          // Full JSON payload

    // ---- Franchise id and values shown after a successful submit ----
    String franchiseId = "";
    /**
     * The guest name, spouse name and mobile are kept apart from the payload fields so the success
     * handler can display them after the request returns.
     */
    String guestFirstName = "";
    String guestLastName = "";
    String spouseDisplayName = "";
    String displayMobile = "";

    /**
     * Created on the first post and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * onResume runs on every return to the foreground, so this flag limits posting to one request
     * per activity instance. A recreated instance starts again at false.
     */
    private boolean requestPosted = false;

    // ------------------------------------------------------------------
    // Back button: navigate to previous step (sponsor step)
    // ------------------------------------------------------------------
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openSponsorStep();
        }
    };

    // ------------------------------------------------------------------
    // Method to POST the JSON payload to the server using Volley
    // ------------------------------------------------------------------
    private void postRequest(String url, final String payload) {
        progressDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot close the dialog while the request is pending.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            // The queue is created only once and then reused by later calls.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismiss progress dialog
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // A null response ends handling here, and nothing more is shown after
                            // the dialog closes.
                            if (response == null) return;

                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // A missing StatusCode throws a JSONException, which the outer
                                // catch turns into the error page. The code is compared as the
                                // string "200", not as a number.
                                String statusCode = jsonResponse.getString("StatusCode");

                                if (statusCode.equals("200")) {
                                    // Success: parse values and show message
                                    JSONObject valueObject = jsonResponse.getJSONArray("Values").getJSONObject(0);
                                    referenceId = valueObject.getString("ID");
                                    String successMsg = valueObject.getString("Msg");
                                    messageView.setText(successMsg);

                                    // These texts come from the values loaded in onResume, not
                                    // from the response.
                                    guestNameView.setText(guestFirstName + " " + guestLastName);
                                    spouseNameView.setText(spouseDisplayName);
                                    guestMobileView.setText(displayMobile);

                                    // Clear saved registration data
                                    clearSavedData();
                                } else {
                                    // API returned error: show alert
                                    String errorMsg = jsonResponse.getString("msg_");
                                    // A failure while building the alert is swallowed, so the user
                                    // then sees only the closed progress dialog.
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RefGenSubmitVolley.this);
                                        builder.setTitle("Alert");
                                        builder.setCancelable(false);
                                        builder.setMessage(errorMsg);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().dismiss();
                                                // onBackPressed is overridden below, so pressing OK
                                                // takes the user to the sponsor step.
                                                onBackPressed();
                                            }
                                        });
                                        builder.create().show();
                                    } catch (Exception e) {
                                        // ignore dialog creation error
                                    }
                                }
                            } catch (Exception ex) {
                                // If the response cannot be handled, open the error page
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                // Reached for any exception in parsing or display, including JSON
                                // errors from getString or getJSONArray.
                                Intent errorIntent = new Intent(RefGenSubmitVolley.this, ExceptionError.class);
                                startActivity(errorIntent);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Dismiss progress dialog and show network error
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // Shows the network or server failure through AppUtils. The saved
                            // registration data is left untouched.
                            AppUtils.showVolleyError(error, RefGenSubmitVolley.this);
                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is encoded as UTF-8 to match the charset declared in
                    // getBodyContentType.
                    return payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    // Marks the body as JSON so the server does not read it as form-encoded
                    // parameters.
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            // Keeps Volley from storing this response in its cache.
            stringRequest.setShouldCache(false);
            // Retry policy: 60 second timeout, one retry, timeout not increased
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The callbacks above run only after the request completes.
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // An exception while building or queuing the request is only printed, and neither
            // listener runs in that case.
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------
    // Escapes a value for use inside a JSON string literal
    // ------------------------------------------------------------------
    private static String escapeJson(String value) {
        // JSONObject.quote returns the value wrapped in double quotes with special characters
        // escaped. Cutting off the first and last character leaves only the escaped text: a"b is
        // quoted as "a\"b" and returned as a\"b, ready to sit between the quotes that onResume
        // writes.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    // ------------------------------------------------------------------
    // Clear all saved registration data from SharedPreferences
    // ------------------------------------------------------------------
    private void clearSavedData() {
        try {
            // Preferences are fetched again here instead of relying on the field set in onResume.
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // Keys are overwritten with empty strings rather than removed, which onResume reads
            // the same way because it uses "" as its default. The "tokendata" and "uid" keys are
            // not in this list, so the login survives, and neither are "spmob", "huswife" or
            // "spname".
            editor.putString("spip", "");
            editor.putString("sdid", "");
            editor.putString("sdname", "");
            editor.putString("rdid", "");
            editor.putString("rdname", "");
            editor.putString("sdrdid", "");
            editor.putString("frnchname", "");
            editor.putString("frnchid", "");
            editor.putString("voterid", "");
            editor.putString("prfno", "");
            editor.putString("fname", "");
            editor.putString("lname", "");
            editor.putString("refregmobile", "");
            editor.putString("father", "");
            editor.putString("mother", "");
            editor.putString("occupt", "");
            editor.putString("gender", "");
            editor.putString("mstatus", "");
            editor.putString("qual", "");
            editor.putString("bgroup", "");
            editor.putString("dob", "");
            editor.putString("valuentxthousewife", "");
            editor.putString("state", "");
            editor.putString("dist", "");
            editor.putString("city", "");
            editor.putString("pin", "");
            editor.putString("bdaddress", "");
            editor.putString("bdemail", "");
            editor.putString("noname", "");
            editor.putString("norel", "");
            editor.putString("noadd", "");
            editor.putString("coappname", "");
            editor.putString("coappoccupt", "");
            editor.putString("coappdob", "");
            editor.putString("coappgender", "");
            // commit writes the values synchronously, and its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
            // ignore exception
        }
    }

    // ------------------------------------------------------------------
    // Navigate back to sponsor step
    // ------------------------------------------------------------------
    private void openSponsorStep() {
        try {
            // This activity is not finished here, so it stays on the back stack under the sponsor
            // step. Any failure to start the activity is ignored.
            startActivity(new Intent(this, RegStep1Sponsors.class));
            AppUtils.applyActivityTransition(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default behaviour of finishing this activity. Both the system back key and
        // the error alert's OK button end up here.
        openSponsorStep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refgensplash);
        // Keeps the soft keyboard hidden, because this screen only displays a result.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed, so no further requests
        // from this queue are processed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    // ------------------------------------------------------------------
    // Options menu (back, home, logout)
    // ------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The back item returns immediately. The home and logout items share the startActivity and
        // transition code after the switch.
        switch (item.getItemId()) {
            case R.id.action_back:
                openSponsorStep();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                // Menu ids not handled here fall through to the superclass.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.applyActivityTransition(this);
        return true;
    }

    // ------------------------------------------------------------------
    // On resume: load saved data from SharedPreferences and post request
    // ------------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();

        // Initialize all views
        messageView = (TextView) findViewById(R.id.textView1);
        TextView titleRefReg = (TextView) findViewById(R.id.tvmsg);
        TextView titleRefNo = (TextView) findViewById(R.id.tvrefnois);
        TextView titleGuestName = (TextView) findViewById(R.id.tvvgname);
        guestNameView = (TextView) findViewById(R.id.tvgname);
        TextView titleSpouseName = (TextView) findViewById(R.id.tvvspname);
        spouseNameView = (TextView) findViewById(R.id.tvspname);
        TextView titleGuestMobile = (TextView) findViewById(R.id.tvvgmobile);
        guestMobileView = (TextView) findViewById(R.id.tvgmobile);
        backButton = (Button) findViewById(R.id.btback);
        backButton.setOnClickListener(backClickListener);

        // Get API client instance
        RefGen_PO_Interface apiInterface = ApiClient.getClient().create(RefGen_PO_Interface.class);

        // ----- Load data from SharedPreferences -----
        prefs = AppUtils.getPreferences(getApplicationContext());

        coApplicantName = prefs.getString("coappname", "");
        coApplicantDob = prefs.getString("coappdob", "");
        // An empty co-applicant date of birth is replaced by a fixed default date, so CDob is
        // never sent empty.
        if (coApplicantDob.equals("")) coApplicantDob = "01-Jan-1900";

        coApplicantGender = prefs.getString("coappgender", "");
        coApplicantProfession = prefs.getString("coappoccupt", "");
        franchiseId = prefs.getString("frnchid", "");
        spId = prefs.getString("spip", "");
        sdId = prefs.getString("sdid", "");
        rdId = prefs.getString("rdid", "");

        new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        dateOfBirth = prefs.getString("dob", "");

        gender = prefs.getString("gender", "");
        maritalStatus = prefs.getString("mstatus", "");
        profession = prefs.getString("occupt", "");
        qualification = prefs.getString("qual", "");
        city = prefs.getString("city", "");
        state = prefs.getString("state", "");
        pincode = prefs.getString("pin", "");
        mobile = prefs.getString("refregmobile", "");
        // Keeps its own copy for display, separate from the payload field.
        displayMobile = mobile;

        bloodGroup = prefs.getString("bgroup", "");
        nomineeRelation = prefs.getString("norel", "");

        spouseMobile = prefs.getString("spmob", "");
        if (spouseMobile.equals("")) spouseMobile = "";

        idProofNumber = prefs.getString("prfno", "");
        husbandWife = prefs.getString("huswife", "");
        if (husbandWife.equals("")) husbandWife = "";

        email = prefs.getString("bdemail", "");
        // A stored "-" is treated the same as no email, so an empty EmailId is sent.
        if (email.equals("") || email.equals("-")) email = "";

        district = prefs.getString("dist", "");
        fatherName = prefs.getString("father", "");
        motherName = prefs.getString("mother", "");
        spName = prefs.getString("spname", "");
        sdName = prefs.getString("sdname", "");
        rdName = prefs.getString("rdname", "");
        guestFirstName = prefs.getString("fname", "");
        // The same preference value feeds both the payload field and the display field.
        firstName = guestFirstName;
        guestLastName = prefs.getString("lname", "");
        lastName = guestLastName;
        address = prefs.getString("bdaddress", "");
        nomineeName = prefs.getString("noname", "");

        // Get token and user id for authentication
        prefs = AppUtils.getPreferences(getApplicationContext());
        // Reads the same "spname" key as spName, but only for showing on success.
        spouseDisplayName = prefs.getString("spname", "");
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        // If token missing, redirect to splash
        if (tokenData.equals("") || tokenData == null) {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.applyActivityTransition(this);
            return;
        }

        // Build the JSON payload for API
        requestPayload = "{\"CoApp\":\"" + escapeJson(coApplicantName)
                + "\",\"CDob\":\"" + escapeJson(coApplicantDob)
                + "\",\"csex\":\"" + escapeJson(coApplicantGender)
                + "\",\"cocup\":\"" + escapeJson(coApplicantProfession)
                + "\",\"Father_Name\":\"" + escapeJson(fatherName)
                + "\",\"Mother_Name\":\"" + escapeJson(motherName)
                + "\",\"fcd\":\"" + escapeJson(franchiseId)
                + "\",\"SpID\":\"" + escapeJson(spId)
                + "\",\"SpName\":\"" + escapeJson(spName)
                + "\",\"SdID\":\"" + escapeJson(sdId)
                + "\",\"SdName\":\"" + escapeJson(sdName)
                + "\",\"RdID\":\"" + escapeJson(rdId)
                + "\",\"RdName\":\"" + escapeJson(rdName)
                + "\",\"Jndt\":\"" + escapeJson(joiningDate)
                + "\",\"FNm\":\"" + escapeJson(firstName)
                + "\",\"LNm\":\"" + escapeJson(lastName)
                + "\",\"Dob\":\"" + escapeJson(dateOfBirth)
                + "\",\"Sex\":\"" + escapeJson(gender)
                + "\",\"MStat\":\"" + escapeJson(maritalStatus)
                + "\",\"Profession\":\"" + escapeJson(profession)
                + "\",\"Qualification\":\"" + escapeJson(qualification)
                + "\",\"add1\":\"" + escapeJson(address)
                + "\",\"add2\":\"-\",\"city\":\"" + escapeJson(city)
                + "\",\"State\":\"" + escapeJson(state)
                + "\",\"Pincode\":\"" + escapeJson(pincode)
                + "\",\"Mobile\":\"" + escapeJson(mobile)
                + "\",\"BloodGroup\":\"" + escapeJson(bloodGroup)
                + "\",\"Blood\":\"" + 0
                + "\",\"Nominee\":\"" + escapeJson(nomineeName)
                + "\",\"NomRelation\":\"" + escapeJson(nomineeRelation)
                + "\",\"SpMob\": \"" + escapeJson(spouseMobile)
                + "\",\"ID_P_Type\":\"" + "ADDHAR CARD"
                + "\",\"ID_P_No\":\"" + escapeJson(idProofNumber)
                + "\",\"Husband_Wife\": \"" + escapeJson(husbandWife)
                + "\",\"EmailId\": \"" + escapeJson(email)
                + "\",\"District\":\"" + escapeJson(district)
                + "\",\"picpath\":\"" + ""
                + "\",\"TokenData\": \"" + escapeJson(tokenData)
                + "\",\"TokenID\":\"" + escapeJson(userId)
                + "\",\"ID\":\"" + 5
                + "\"}";

        // Post the request to the guest creation API
        if (!requestPosted) {
            requestPosted = true;
            // The dialog, the request and all result handling start in postRequest. This method
            // returns before the server answers.
            postRequest("https://wcf.service.example/Distributor.svc/create_guest", requestPayload);
        }
    }
}
