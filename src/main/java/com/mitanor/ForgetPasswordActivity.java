/*
 * Lets a user who forgot a password prove who they are with an 8-character ID and a date of birth,
 * then hands off to the change-password screen. onCreate wires the views, and the date button
 * opens managed dialog 1, a date picker capped at 18 years before today. The picked date is
 * written into the button's own text as day-Mon-year, and both validateInput and
 * submitForgotPassword read it back from there. A submit POSTs a JSON body through a Volley queue;
 * status "0" leads to openChangePassword with the returned nid, another status shows the server's
 * message, and a null or unparseable reply opens the error page. Back and the menu's back action
 * return to login, and onDestroy stops the queue.
 */
package com.mitanor;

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
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

public class ForgetPasswordActivity extends AppCompatActivity {

    TextView tvDob;
    Button dobButton;
    /**
     * Date the picker is seeded with, in Calendar's zero-based month form (0 = Jan), updated by
     * dateSetListener.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    Button changePasswordButton;
    EditText distIdInput;
    /**
     * After onCreate this holds today minus 18 years and serves only as the picker's maximum date.
     */
    Calendar calendar;

    LoadingDialog loadingDialog;
    String apiUrl = "";
    /**
     * Kept as a field so the request's getBody override reads the body built in
     * submitForgotPassword at send time.
     */
    String requestBody = "";
    String distributorId;
    SharedPreferences prefs;
    private RequestQueue distributorQueue;
    @Override
    public void onBackPressed() {
        // The default handling runs first, and the login screen is still started afterwards.
        super.onBackPressed();
        goToLogin();
    }

    private void goToLogin(){
        Intent i = new Intent(this, LoginPageActivity.class);
        startActivity(i);
        AppUtils.closeActivity(this);
    }
    /**
     * True only when the ID text is exactly 8 characters long and the date button text is
     * non-empty; for example "1234567" (7 characters) is rejected and the caller shows an alert.
     */
    private Boolean validateInput() {
        if(distIdInput.getText().toString().length()==8&&!dobButton.getText().toString().equals("")) {
          return true;
        }
        return false;
    }
    private void submitForgotPassword(){
        apiUrl = "https://wcf.company.example/Distributor.svc/Login_Data_validate";
        distributorId = distIdInput.getText().toString();
        // Body example for ID 12345678 and a picked date shown as 5-Mar-1990:
        // {"TokenID":"12345678","TokenData":"","Id":"12345678","Dob":"5-Mar-1990","spmode":"0"};
        // the same ID fills both TokenID and Id.
        requestBody = "{\"TokenID\":\"" + distributorId + "\",\"TokenData\":\"\",\"Id\":\"" + distributorId
                + "\",\"Dob\":\"" + dobButton.getText().toString() +
                "\",\"spmode\":\"0\"}";
        loadingDialog = new LoadingDialog(ForgetPasswordActivity.this);
        // Not cancelable, so the user cannot leave it; both the success and the error listener
        // dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        try {
            // The queue is created once and reused for later submits; onDestroy stops it and sets
            // it back to null.
            if (distributorQueue == null) {
                distributorQueue = Volley.newRequestQueue(this);
            }
            StringRequest DistributorReq = new StringRequest(Request.Method.POST, apiUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                if (response != null) {
                                    // The reply must be a JSON array whose first object holds
                                    // status; an empty array or a missing key throws and lands in
                                    // the catch below, which opens the error page.
                                    JSONArray respArrDash = new JSONArray(response);
                                    JSONObject obDash = respArrDash.getJSONObject(0);
                                    // A status of "0" opens the change-password screen with the
                                    // returned nid; any other status shows the server's msg text
                                    // and stays here.
                                    if (obDash.getString("status").equals("0")) {
                                        String nid = obDash.getString("nid");
                                        openChangePassword(nid);
                                    } else {
                                        AppUtils.showAlert(obDash.getString("msg"),ForgetPasswordActivity.this);
                                    }
                                } else {
                                    Intent i = new Intent(ForgetPasswordActivity.this, ExceptionError.class);
                                    startActivity(i);
                                    AppUtils.closeActivity(ForgetPasswordActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent i = new Intent(ForgetPasswordActivity.this, ExceptionError.class);
                                startActivity(i);
                                AppUtils.closeActivity(ForgetPasswordActivity.this);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Network failures and timeouts are handed to AppUtils.openErrorPage
                            // with the Volley error.
                            AppUtils.openErrorPage(error,ForgetPasswordActivity.this);
                        }
                    }

            ) {
                @Override
                //get req-body
                public byte[] getBody() throws AuthFailureError {
                    if (requestBody == null) {
                        return null;
                    }
                    return requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                // get body content type
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                // encoding of the request params
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            // Caching is off, so every submit reaches the server.
            DistributorReq.setShouldCache(false);
            // 60000 ms timeout with Volley's default retry count and backoff multiplier.
            DistributorReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // add request queue
            distributorQueue.add(DistributorReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        prefs = AppUtils.getAppPreferences(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tvDob = (TextView) findViewById(R.id.tv_dob);
        dobButton = (Button) findViewById(R.id.btdob);
        distIdInput = (EditText)findViewById(R.id.edDistId);
        // get the current date
        calendar = Calendar.getInstance();
        // The selected fields keep today's date while the calendar moves back 18 years; for
        // example, 10 Jun of year Y becomes 10 Jun of Y-18. Calendar is lenient, so 29 Feb rolls
        // to 1 Mar when Y-18 is not a leap year.
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(selectedYear-18,selectedMonth,selectedDay);
        tvDob.setTextColor(getResources().getColor(R.color.ogreen));
        dobButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetDobState();
                // Managed dialog id 1; the Activity builds it once through onCreateDialog and
                // shows that same dialog again on later clicks.
                showDialog(1);
            }
        });

        changePasswordButton = (Button)findViewById(R.id.button_change_password);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInput()) {
                    submitForgotPassword();
                }
                else {
                    AppUtils.showAlert("Invalid ID!!!",ForgetPasswordActivity.this);
                }
            }
        });

    }
    private void resetDobState() {
    }
    /**
     * Stores the picked date in the selected fields and rewrites the button text from them.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;
            updateDobText();
        }
    };

    /**
     * Maps the zero-based month to a three-letter name and writes day-Mon-year with no zero
     * padding; for example day 5, month 2, year 1990 gives "5-Mar-1990". A month outside 0–11
     * leaves the name empty.
     */
    private void updateDobText() {
        String monthName = "";
        switch (selectedMonth) {
            case 0 :
                monthName = "Jan";
                break;
            case 1 :
                monthName = "Feb";
                break;
            case 2 :
                monthName = "Mar";
                break;
            case 3 :
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5 :
                monthName = "Jun";
                break;
            case 6 :
                monthName = "Jul";
                break;
            case 7 :
                monthName = "Aug";
                break;
            case 8 :
                monthName = "Sep";
                break;
            case 9 :
                monthName = "Oct";
                break;
            case 10 :
                monthName = "Nov";
                break;
            case 11 :
                monthName = "Dec";
                break;
        }
        tvDob.setTextColor(getResources().getColor(R.color.ogreen));
        //set the display date
        dobButton.setText(selectedDay + "-" + monthName + "-" + selectedYear + "");
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                // Opens on the selected date, and the max date bars any day later than 18 years
                // before the time onCreate ran.
                DatePickerDialog _date = new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
                _date.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return _date;
        }
        // Any id other than 1 yields no dialog.
        return null;
    }

    /**
     * Saves the trimmed ID under "login_id" with a synchronous commit, then starts the
     * change-password screen with is_frm_pwd "yes", the server's nid as usernid and the ID as
     * userid, and closes this screen.
     */
    private void openChangePassword(String nid){
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("login_id", distIdInput.getText().toString().trim()).commit();
        Intent intent1 = new Intent(ForgetPasswordActivity.this,
                Change_Password_Activity.class);
        intent1.putExtra("is_frm_pwd","yes");
        intent1.putExtra("usernid",nid);
        intent1.putExtra("userid", distIdInput.getText().toString().trim());
        startActivity(intent1);
        AppUtils.closeActivity(ForgetPasswordActivity.this);
    }
    @Override
    protected void onDestroy() {
        // The queue is stopped and set to null so later code that checks it for null makes a new
        // one.
        if (distributorQueue != null) {
            distributorQueue.stop();
            distributorQueue = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_back_only, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_back is handled here; it goes to login, and every other item falls through
        // to the default handling.
        switch(item.getItemId()) {
            case R.id.action_back:
                goToLogin();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
