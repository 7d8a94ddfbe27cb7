/*
 * Registration step that collects a reference ID, a 10-digit mobile number and a date of birth
 * from a picker limited to 18 years back, and checks them with a POST request. onCreate binds the
 * views and sets the date limit, and onResume attaches the previous and next listeners. The next
 * handler validates the input, builds requestBody and calls verifyReference, which sends it on a
 * lazily created Volley queue. A response with status "1" shows the server message. Any other
 * status stores the sponsor, zone and document type through saveAndProceed and opens RegNewCheck1.
 * The comingFrom intent extra chooses the menu and the back destination.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class RegStep21 extends AppCompatActivity {
Button previousButton,nextButton,dobButton;
/**
 * comingFrom comes from the intent extra here, not from preferences.
 */
String refId = "",mobileNo = "",comingFrom = "",sponsorName = "";
    private LoadingDialog progressDialog;
    Calendar calendar;
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;
    ExtendedEditText refIdField,mobileField;
    SharedPreferences prefs;
    /**
     * Set by the next handler just before verifyReference and read by the request's getBody when
     * it is sent.
     */
    String requestBody = "";
    String verifyUrl = "",dob="";
    /**
     * Created on the first verification, reused for later taps, and stopped in onDestroy.
     */
    private RequestQueue queue;

    /**
     * Shows a non-cancelable loading dialog, then posts requestBody, built by the next-button
     * handler, on this screen's request queue. Each response and error path dismisses the dialog if it is
     * still showing.
     */
    private void verifyReference(final String url) {
        progressDialog = new LoadingDialog(RegStep21.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(RegStep21.this);
            }

            StringRequest sr = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String statusResponse, msgResponse;
                        if (response != null) {
                            try {
                                // Expects a JSON array whose first object carries "status_". For
                                // example, [{"status_":"0","sponsorname_":" A ","zone_":"N
                                // ","doc_type_":"X"}] leads to saveAndProceed("A","N","X"); only
                                // the sponsor and zone are trimmed. A null response does nothing
                                // more after the dismiss.
                                JSONArray res = new JSONArray(response);
                                JSONObject json = res.getJSONObject(0);
                                statusResponse = json.getString("status_");
                                if (statusResponse.equals("1")){
                                    msgResponse = json.getString("Msg_");
                                    AppUtils.showAlert(msgResponse,RegStep21.this);
                                }else {
                                    sponsorName = json.getString("sponsorname_");
                                    String zone = json.getString("zone_");
                                    String docType = json.getString("doc_type_");
                                    saveAndProceed(sponsorName.trim(),zone.trim(),docType);


                                }
                            } catch (Exception e) {
                                // A parse failure or missing key closes the dialog and shows a
                                // message; the user stays on this screen.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AppUtils.showAlert("Unable to verify the details. Please try again.",RegStep21.this);
                            }
                        }



                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // HTTP and network failures go to AppUtils.openErrorPage rather than a
                        // local alert.
                        AppUtils.openErrorPage(error,RegStep21.this);
                    }
                }
            ) {
                // body content type
                @Override
                public String getBodyContentType() {
                    // The body is sent as JSON text encoded in UTF-8, to match this content type.
                    return "application/json; charset=utf-8";
                }
                // request body
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
                // params encoding
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            // Caching is off, so each tap on next sends a new request.
            sr.setShouldCache(false);
            queue.add(sr);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores refId from the latest next tap together with the server values. commit() finishes
     * before RegNewCheck1 starts, and then this activity is handed to AppUtils.closeActivity.
     */
    private void saveAndProceed(String sponsor, String zone, String docType) {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        SharedPreferences.Editor edi = prefs.edit();
        edi.putString("new_guest_st_ref_id",refId);
        edi.putString("new_guest_sponsor_name",sponsor);
        edi.putString("saveSelectedDoc",docType);
        edi.putString("new_guest_zone",zone);
        edi.commit();
        startActivity(new Intent(RegStep21.this, RegNewCheck1.class));
        AppUtils.closeActivity(RegStep21.this);
    }

    private void resetForm(){
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    /**
     * "LoggedIn" returns to the main menu and "Login" to the login page; for any other value
     * nothing happens.
     */
    private void goBack() {
        Intent logoutIntent;
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            logoutIntent = new Intent(RegStep21.this, NewLookMenu.class);
        } else if (comingFrom.equalsIgnoreCase("Login")) {
            logoutIntent = new Intent(RegStep21.this, LoginPageActivity.class);
        } else {
            return;
        }
        startActivity(logoutIntent);
        AppUtils.closeActivity(RegStep21.this);
    }

    /**
     * pickedMonth is the 0-based index used by Calendar and DatePicker. For example, day 5, index
     * 2 and year Y give "5-Mar-Y", with no zero padding. This text is sent as "dob" in the
     * request.
     */
    private void updateDobText() {
        String mon = "";
        switch (pickedMonth){
            case 0:mon = "Jan";
                break;
            case 1:mon = "Feb";
                break;
            case 2:mon = "Mar";
                break;
            case 3:mon = "Apr";
                break;
            case 4:mon = "May";
                break;
            case 5:mon = "Jun";
                break;
            case 6:mon = "Jul";
                break;
            case 7:mon = "Aug";
                break;
            case 8:mon = "Sep";
                break;
            case 9:mon = "Oct";
                break;
            case 10:mon = "Nov";
                break;
            case 11:mon = "Dec";
                break;
            default:break;
        }
        dobButton.setText(new StringBuilder().append(pickedDay)
                .append("-").append(mon).append("-").append(pickedYear).append(""));
    }
    @Override
    public void onBackPressed() {
        // super runs before goBack, so the default back handling happens first.
        super.onBackPressed();
        goBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_step21);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        previousButton = findViewById(R.id.gobtstep20);
        nextButton = findViewById(R.id.gobtstep22);
        dobButton = findViewById(R.id.dob_ref);
        refIdField = findViewById(R.id.ref_id);
        mobileField = findViewById(R.id.mobile_no_ref);
        comingFrom = getIntent().getStringExtra("comingFrom");
        dobButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetForm();
                        // Uses the activity's managed dialogs: onCreateDialog builds dialog 1 on
                        // first use and the activity reuses it after that.
                        showDialog(1);
                    }
                }
        );

        // The picked fields start at today and fill the picker. Then calendar is moved back 18
        // years on the same day and month to act as the maximum date. Because Calendar is lenient,
        // a leap day moved into a non-leap year rolls over to 1 March.
        calendar = Calendar.getInstance();
        pickedYear = calendar.get(Calendar.YEAR);
        pickedMonth = calendar.get(Calendar.MONTH);
        pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // latest selectable birth date is 18 years back
        calendar.set(pickedYear-18,pickedMonth,pickedDay);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                DatePickerDialog dateDialog =
                        new DatePickerDialog(this, dateSetListener,
                                pickedYear, pickedMonth, pickedDay);
                dateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return dateDialog;

        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the choice and rewrites the button text, which the next handler later reads as
        // dob.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickedYear = year;
            pickedMonth = month;
            pickedDay = day;
            updateDobText();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the home menu for "LoggedIn" and the help menu for "Login", and no menu items
        // for any other value.
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            inflater.inflate(R.menu.homemenu, menu);
        } else if (comingFrom.equalsIgnoreCase("Login")) {
            inflater.inflate(R.menu.menu_for_help, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent logoutIntent;
        switch (item.getItemId()) {
            // Home and logout leave for their screens and close this one, while action_back
            // follows the same comingFrom mapping as the back key.
            case R.id.menuHome:
                logoutIntent = new Intent(RegStep21.this, NewLookMenu.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(RegStep21.this);
                return true;
            case R.id.menuLogout:
                logoutIntent = new Intent(RegStep21.this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(RegStep21.this);
                return true;
            case R.id.action_back:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set in onResume, so they are replaced each time the screen returns.
        previousButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Goes to LoginPageActivity whatever comingFrom holds.
                    Intent prevIntent = new Intent(RegStep21.this, LoginPageActivity.class);
                    startActivity(prevIntent);
                    AppUtils.closeActivity(RegStep21.this);
                    }
                }
        );

        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Both fields are trimmed. All three values must be present, and dob counts as
                    // missing while the button still reads "Date of Birth". The mobile number is
                    // then checked only for a length of 10.
                    refId = refIdField.getText().toString().trim();
                    mobileNo = mobileField.getText().toString().trim();
                    verifyUrl = "https://api.registration.example/OnlineDistributorRegistration.svc/OnLineBDVerifiy";
                    dob = dobButton.getText().toString();
                    if(refId.equalsIgnoreCase("") || mobileNo.equalsIgnoreCase("") ||
                    dob.equalsIgnoreCase("Date of Birth")){
                        Toast.makeText(RegStep21.this, "Must Fill all the fields", Toast.LENGTH_LONG).show();
                    }else if(mobileNo.length() != 10){
                        Toast.makeText(RegStep21.this, "Mobile Number must be 10 digit", Toast.LENGTH_LONG).show();
                    }else {
                    // JSONObject.quote wraps each value in quotes and escapes characters such as
                    // quotes and backslashes, so A"1 becomes "A\"1" and stays valid JSON. The
                    // other keys are fixed empty strings, spmode is "1", and the newlines are
                    // plain JSON whitespace.
                    requestBody = "{\"refno\":"+JSONObject.quote(refId)+",\n" +
                            "\"mobileno\":"+JSONObject.quote(mobileNo)+", \n" +
                            "\"emailid\":\"\", \n" +
                            "\"addharno\":\"\", \n" +
                            "\"dob\":"+JSONObject.quote(dob)+",\n" +
                            "\"sponsorid\":\"\", \n" +
                            "\"sponsormobileno\":\"\",\n" +
                            "\"spmode\":\"1\"" +
                            "}";
                    // Sends the body just built; the outcome arrives later in the listeners set up
                    // inside verifyReference.
                    verifyReference(verifyUrl);
                    }
                    }
                }
        );

    }

}
