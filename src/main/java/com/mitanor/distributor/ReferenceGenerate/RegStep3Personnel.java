/*
 * Collects the applicant's personal details for a step of a registration flow: names, mobile
 * number, parents, occupation, gender, marital status, spouse name, qualification, blood group and
 * date of birth. Values saved earlier in the app preferences are restored in onCreate. The next
 * button runs submitForm, which validates the input and then starts MobileNoCheckTask to ask the
 * distributor service whether the mobile number is already registered. A 30-second watchdog and
 * retryWithDelay together allow up to three retries of that check. A "no" answer saves every field
 * back to the same preference keys and opens the address step.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegStep3Personnel extends AppCompatActivity {

    //variable for loading bar activity
    private LoadingDialog loadingDialog;
    //Variable for token data
    SharedPreferences prefs;
    /**
     * Session values read from preferences in submitForm, plus the lookup URL built there and read
     * by MobileNoCheckTask on its background thread.
     */
    String tokenData = "", userId = "", tokenStatus = "", requestUrl = "";
    /**
     * Holds the array parsed from the last service response; only index 0 is ever read.
     */
    JSONArray mobileNoResults = null;
    /**
     * Set from the response's status_ field and cleared at the start of each background run;
     * onPostExecute reads "yes" as already registered, "no" as free, and "" as an error.
     */
    String statusMessage = "";
    /**
     * Counts retries across the activity's lifetime; it is only incremented here, so after three
     * retries every later call goes straight to the slow-network alert.
     */
    int retryCount = 0;
    /**
     * Date shown in the picker and written to the date-of-birth text. The month is 0-based as in
     * Calendar, so 0 is January.
     */
    private int year, month, day;
    /**
     * Snapshot of the form taken by submitForm and read again by onPostExecute when it saves the
     * values, so both must see the same input.
     */
    String firstName, lastName, mobile, father, mother, occupation, gender, maritalStatus, qual, bgroup, dob, huswife;
    /**
     * After onCreate this holds today's date minus 18 years and is used only as the date picker's
     * maximum.
     */
    Calendar calendar;
    Button btstep3, gobtstep2, rg_dob;
    EditText edttxt_fname, edttxt_lname, edttxt_mobile, edttxt_father, edttxt_mother, edttxt_occupation, tv_husWife;
    Spinner spin_gender, spin_maritalstatus, spin_qualification, spin_bloodgroup;
    List<String> gender_array, maritalstatus_array, qualification_array, bloodgroup_array;
    TextView tv_dob, tv_husWifeLabel;
    ScrollView scroll_view;
    /**
     * Stores the picked date in the activity's own year, month and day fields, qualifying year
     * because the parameter shadows it, then reformats the date-of-birth text.
     */
    private DatePickerDialog.OnDateSetListener dpickerListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            RegStep3Personnel.this.year = year;
            month = monthOfYear;
            day = dayOfMonth;
            updateDisplay();
        }
    };
    View.OnClickListener back_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    View.OnClickListener next_clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            submitForm();
        }
    };
    TextInputLayout til_huswife;

    /**
     * With fewer than three retries so far, shows a progress dialog for the given number of
     * seconds and then dismisses it and calls submitForm again, which re-reads the form and starts
     * a fresh check; otherwise shows a non-cancelable alert instead.
     */
    private void retryWithDelay(int delay) {
        if (retryCount < 3) {
            retryCount++;
            final ProgressDialog progress = ProgressDialog.show(this, "", "Retrying...(" + retryCount + ") Please wait", true);
            progress.show();
            final Runnable r = new Runnable() {
                public void run() {
                    if (progress.isShowing())
                        progress.dismiss();
                    submitForm();
                }
            };
            // The delay is in seconds, so delay 10 posts the retry 10000 ms later on the main
            // thread.
            new Handler().postDelayed(r, delay * 1000);
        } else {
            try {
                // Reached on the fourth and any later retry request; the alert only informs the
                // user, and the OK button schedules nothing.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads every input, validates in a fixed order that stops at the first failure, checks for a
     * session token, and then starts the mobile-number check guarded by a 30-second timeout. The
     * task's result decides the next screen.
     */
    private void submitForm() {

        firstName = edttxt_fname.getText().toString().trim();
        lastName = edttxt_lname.getText().toString().trim();
        mobile = edttxt_mobile.getText().toString().trim();
        father = edttxt_father.getText().toString().trim();
        mother = edttxt_mother.getText().toString().trim();
        occupation = edttxt_occupation.getText().toString().trim();
        gender = spin_gender.getSelectedItem().toString();
        maritalStatus = spin_maritalstatus.getSelectedItem().toString();
        qual = spin_qualification.getSelectedItem().toString();
        bgroup = spin_bloodgroup.getSelectedItem().toString();
        dob = tv_dob.getText().toString().trim();
        huswife = tv_husWife.getText().toString().trim();
        // The blood group placeholder becomes an empty string, so the blood group is optional and
        // is saved as "".
        if (bgroup.equals("Blood Group")) {
            bgroup = "";
        }
        if (lastName.equals("")) {
            lastName = "";
        }

        // validating mobile number
        if (mobile.length() != 10) {
            // This length check runs before the required-field check, so an empty or 9-digit
            // mobile shows this message rather than "Must Fill all the fields"; a 10-character
            // value passes even if it has non-digits.
            Toast.makeText(this, "Mobile Number must be 10 digit", Toast.LENGTH_LONG).show();
            return;
        }

        // A spinner still on its first placeholder entry counts as unfilled. Last name and blood
        // group are not in this list, so both may be blank.
        if (firstName.equals("") || mobile.equals("") || father.equals("")
                || mother.equals("") || occupation.equals("") || gender.equals("Select Gender")
                || maritalStatus.equals("Marital Status") || qual.equals("Education Qualification")
                || dob.equals("")) {
            Toast.makeText(this, "Must Fill all the fields", Toast.LENGTH_LONG).show();
            return;
        }

        // The spouse name is required only when "Married" is selected (case ignored).
        if (maritalStatus.equalsIgnoreCase("married")) {
            if (huswife.equals("")) {
                Toast.makeText(this, "Must Fill Husband/Wife Fields", Toast.LENGTH_LONG).show();
                return;
            }
        }

        //Fetch Data from Shared preferneces (UserId & TokenData)
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Without a stored token the user is sent to the splash screen and this screen closes, so
        // no request is made.
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(RegStep3Personnel.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
            return;
        }
        // The path carries the stored "nid", the typed mobile, fixed segments, the user id and the
        // token, in that order.
        requestUrl = "https://wcf.distributor-api.example/Distributor.svc/Load_get_MobileNo/" + prefs.getString("nid", "") +
                "/" + mobile + "/0/0/3/" + userId + "/" + tokenData;

        // For anyone not married the spouse name is cleared here, so a hidden but still filled
        // spouse field is not saved under "huswife".
        if (maritalStatus.equalsIgnoreCase("married")) {
            huswife = tv_husWife.getText().toString().trim();
        } else {
            huswife = "";
        }

        // Offline, only a toast is shown, and neither the task nor the watchdog is started.
        new NetworkChecker();
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
        } else {
            // execute() runs onPreExecute on this thread before it returns, so loadingDialog is
            // already set when the watchdog below reads it.
            final MobileNoCheckTask mobCheckTask = new MobileNoCheckTask();
            mobCheckTask.execute();
            Handler handle = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Only a task still running after 30 s is cancelled. AsyncTask does not call
                    // onPostExecute for a cancelled task, so the timeout retry and the normal
                    // result handling never both run for one task.
                    if (mobCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mobCheckTask.cancel(true);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        retryWithDelay(10);
                    }
                }
            };
            // The watchdog fires 30000 ms after submission, whatever the task's state; if the task
            // is finished by then, the runnable does nothing.
            handle.postDelayed(r, 30000);
        }
    }

    /**
     * Drops focus from the text fields when a spinner or the date button is used, so the cursor
     * does not stay in a field while another control is in use.
     */
    private void clearAllFocus() {
        edttxt_occupation.clearFocus();
        edttxt_fname.clearFocus();
        edttxt_lname.clearFocus();
        edttxt_mobile.clearFocus();
        edttxt_father.clearFocus();
        edttxt_mother.clearFocus();
        edttxt_occupation.clearFocus();
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Back navigation starts the franchise step as a new activity and finishes this one instead of
     * popping the back stack. Any exception is swallowed, so the user then stays on this screen.
     */
    private void goToFranchiseStep() {
        try {
            Intent i = new Intent(RegStep3Personnel.this, RegStep2Franchise.class);
            startActivity(i);
            closeScreen();
        } catch (Exception e) {
        }
    }

    /**
     * Builds "day-Mon-year" from the 0-based month. For example, day 5, month 2 and year 1990 give
     * "5-Mar-1990". This is the text submitForm reads as dob and saves to preferences.
     */
    private void updateDisplay() {

        String mth = "";
        switch (month) {
            case 0:
                mth = "Jan";
                break;
            case 1:
                mth = "Feb";
                break;
            case 2:
                mth = "Mar";
                break;
            case 3:
                mth = "Apr";
                break;
            case 4:
                mth = "May";
                break;
            case 5:
                mth = "Jun";
                break;
            case 6:
                mth = "Jul";
                break;
            case 7:
                mth = "Aug";
                break;
            case 8:
                mth = "Sep";
                break;
            case 9:
                mth = "Oct";
                break;
            case 10:
                mth = "Nov";
                break;
            case 11:
                mth = "Dec";
                break;
        }

        // The day is not zero-padded, so the 7th prints as "7", not "07".
        tv_dob.setText(new StringBuilder()
                .append(day).append("-").append(mth).append("-").append(year)
                .append(""));
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Only the slide animation runs here; the request code, result code and data are ignored.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);

    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the back button lead to the franchise step through
        // goToFranchiseStep.
        goToFranchiseStep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newregstep3);

        // Keeps the soft keyboard hidden when the screen opens, so it appears only after the user
        // taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        scroll_view = findViewById(R.id.scroll_view);
        // Letting the scroll view take focus before its children allows a touch on empty space to
        // pull focus away from the text fields.
        scroll_view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll_view.setFocusable(true);
        scroll_view.setFocusableInTouchMode(true);
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so scrolling still works after
                // focus moves.
                v.requestFocusFromTouch();
                return false;
            }
        });

        tv_dob = (TextView) findViewById(R.id.tvfrom);
        edttxt_fname = (EditText) findViewById(R.id.fname);
        edttxt_lname = (EditText) findViewById(R.id.lname);
        edttxt_mobile = (EditText) findViewById(R.id.mobile);
        edttxt_father = (EditText) findViewById(R.id.fathername);
        edttxt_mother = (EditText) findViewById(R.id.mothername);
        edttxt_occupation = (EditText) findViewById(R.id.occuptation);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // Each text field is refilled from the key that onPostExecute writes, so returning to this
        // step shows the last submitted values; an empty stored value leaves the layout's default
        // text.
        String get_value = prefs.getString("fname", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_fname.setText(get_value);
        }

        get_value = prefs.getString("lname", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_lname.setText(get_value);
        }

        get_value = prefs.getString("refregmobile", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_mobile.setText(get_value);
        }

        get_value = prefs.getString("father", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_father.setText(get_value);
        }

        get_value = prefs.getString("mother", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_mother.setText(get_value);
        }

        get_value = prefs.getString("occupt", "");
        if (get_value != null && !get_value.equals("")) {
            edttxt_occupation.setText(get_value);
        }

        //Fetch Data from Shared preferneces (UserId & TokenData)
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // Same token check as in submitForm, but there is no return here, so the rest of the setup
        // still runs while the splash screen opens.
        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(RegStep3Personnel.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
        }

        btstep3 = (Button) findViewById(R.id.btstep3);
        btstep3.setOnClickListener(next_clickListener);
        gobtstep2 = (Button) findViewById(R.id.gobtstep2);
        gobtstep2.setOnClickListener(back_clickListener);
        rg_dob = (Button) findViewById(R.id.dob);
        rg_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllFocus();
                // Dialog id 1 is built in onCreateDialog. The framework creates it on the first
                // call and reuses the same dialog afterwards.
                showDialog(1);
            }
        });

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's date, but its maximum is the same day 18 years earlier. So
        // if today falls in year Y, no date after this day in year Y-18 can be picked.
        calendar.set(year - 18, month, day);

        spin_gender = (Spinner) findViewById(R.id.gender);
        gender_array = new ArrayList<String>();
        // Index 0 is the placeholder that submitForm treats as "not selected"; the same holds for
        // the other three spinners.
        gender_array.add("Select Gender");
        gender_array.add("Male");
        gender_array.add("Female");
        ArrayAdapter<String> genderArray_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gender_array);
        genderArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_gender.setAdapter(genderArray_adapter);
        spin_gender.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        til_huswife = (TextInputLayout) findViewById(R.id.til_huswife);
        tv_husWife = (EditText) findViewById(R.id.txthuswife);
        tv_husWifeLabel = (TextView) findViewById(R.id.huswife);

        // The spouse fields start hidden. They appear only when the marital status listener sees
        // "Married", including a stored "Married" selected further down.
        tv_husWife.setVisibility(View.GONE);
        til_huswife.setVisibility(View.GONE);
        tv_husWifeLabel.setVisibility(View.GONE);
        // The spouse name is restored from "valuentxthousewife", which onPostExecute writes from
        // the raw field text, and not from "huswife".
        get_value = prefs.getString("valuentxthousewife", "");
        if (get_value != null && !get_value.equals("")) {
            tv_husWife.setText(get_value);
        }

        get_value = prefs.getString("gender", "");
        if (get_value != null && !get_value.equals("")) {
            // Selects the stored gender by finding its index in the adapter's list, so the stored
            // text must match an entry exactly.
            int spinnerPosition = genderArray_adapter.getPosition(get_value);
            spin_gender.setSelection(spinnerPosition);
        }

        spin_maritalstatus = (Spinner) findViewById(R.id.mstatus);
        maritalstatus_array = new ArrayList<String>();
        maritalstatus_array.add("Marital Status");
        maritalstatus_array.add("Married");
        maritalstatus_array.add("Unmarried");
        ArrayAdapter<String> maritalstatusArray_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, maritalstatus_array);
        maritalstatusArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_maritalstatus.setAdapter(maritalstatusArray_adapter);
        spin_maritalstatus.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Shows the spouse field and its label for "Married" and hides them for any other
                // choice, including the placeholder.
                String marital_status = spin_maritalstatus.getSelectedItem().toString();
                clearAllFocus();
                if (marital_status.equalsIgnoreCase("Married")) {
                    tv_husWife.setVisibility(View.VISIBLE);
                    tv_husWifeLabel.setVisibility(View.VISIBLE);
                } else {
                    tv_husWife.setVisibility(View.GONE);
                    tv_husWifeLabel.setVisibility(View.GONE);
                }
                // The input layout copies the field's visibility, so all three spouse views stay
                // in step.
                til_huswife.setVisibility(tv_husWife.getVisibility());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        // Selecting a stored "Married" here later fires the listener above, which shows the spouse
        // fields holding the restored name.
        get_value = prefs.getString("mstatus", "");
        if (get_value != null && !get_value.equals("")) {
            int spinnerPosition = maritalstatusArray_adapter.getPosition(get_value);
            spin_maritalstatus.setSelection(spinnerPosition);
        }

        spin_qualification = (Spinner) findViewById(R.id.qualification);
        qualification_array = new ArrayList<String>();
        qualification_array.add("Education Qualification");
        qualification_array.add("Below 10");
        qualification_array.add("10");
        qualification_array.add("12");
        qualification_array.add("Graduate");
        qualification_array.add("Master Degree");
        ArrayAdapter<String> qualificationArray_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, qualification_array);
        qualificationArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_qualification.setAdapter(qualificationArray_adapter);
        spin_qualification.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearAllFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        get_value = prefs.getString("qual", "");
        if (get_value != null && !get_value.equals("")) {
            int spinnerPosition = qualificationArray_adapter.getPosition(get_value);
            spin_qualification.setSelection(spinnerPosition);
        }

        spin_bloodgroup = (Spinner) findViewById(R.id.bloodgroup);
        bloodgroup_array = new ArrayList<String>();
        bloodgroup_array.add("Blood Group");
        bloodgroup_array.add("A+");
        bloodgroup_array.add("A-");
        bloodgroup_array.add("B+");
        bloodgroup_array.add("B-");
        bloodgroup_array.add("AB+");
        bloodgroup_array.add("AB-");
        bloodgroup_array.add("O+");
        bloodgroup_array.add("O-");
        ArrayAdapter<String> bloodgroupArray_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, bloodgroup_array);
        bloodgroupArray_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_bloodgroup.setAdapter(bloodgroupArray_adapter);
        spin_bloodgroup.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearAllFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        get_value = prefs.getString("bgroup", "");
        if (get_value != null && !get_value.equals("")) {
            int spinnerPosition = bloodgroupArray_adapter.getPosition(get_value);
            spin_bloodgroup.setSelection(spinnerPosition);
        }

        // The date of birth is restored as stored text only; the year, month and day fields keep
        // today's date, so the picker does not open on the restored date.
        get_value = prefs.getString("dob", "");
        if (get_value != null && !get_value.equals("")) {
            tv_dob.setText(get_value);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only id 1 is handled; any other id gets null.
        switch (id) {
            case 1:
                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                final DatePickerDialog datePicker = new DatePickerDialog(this, dpickerListner, year, month,
                        day);
                // Caps selectable dates at the 18-years-ago date computed in onCreate.
                datePicker.getDatePicker()
                        .setMaxDate(calendar.getTimeInMillis());
                return datePicker;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        Intent myIntent;
        // Back goes to the franchise step. Home and Logout each start their activity and finish
        // this screen, and unknown items go to the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                goToFranchiseStep();
                return true;
            case R.id.menuHome:
                myIntent = new Intent(RegStep3Personnel.this, NewLookMenu.class);
                startActivity(myIntent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                myIntent = new Intent(RegStep3Personnel.this, LogoutActivity.class);
                startActivity(myIntent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the mobile-number lookup off the main thread. It shows a loading dialog before the
     * request, fills tokenStatus and statusMessage in the background, and on the main thread picks
     * the next screen, a retry or a message.
     */
    private class MobileNoCheckTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(requestUrl, HttpHelper.GET);
            // Clearing both values first means a failed request leaves them empty instead of
            // keeping the previous attempt's result.
            tokenStatus = "";
            statusMessage = "";

            // On a null response or a JSON error, tokenStatus and statusMessage keep only what this
            // response gave. Starting from "", that leads onPostExecute to retry.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Throws JSONException when the key is missing, which goes to the catch and
                    // leaves tokenStatus empty.
                    mobileNoResults = jsonObj.getJSONArray("Load_get_MobileNoResult");
                    for (int i = 0; i < mobileNoResults.length(); i++) {
                        // Every pass reads element 0, so the status values come from the first
                        // element only.
                        JSONObject c = mobileNoResults.getJSONObject(0);
                        tokenStatus = c.getString("TokenStatus_");
                        // status_ is read only when TokenStatus_ is "1"; for any other token
                        // status statusMessage stays "".
                        if (tokenStatus.equals("1")) {
                            String status = c.getString("status_");
                            statusMessage = status;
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

            // Dismiss the progress dialog
            if (loadingDialog.isShowing()) {
                // The dialog may already be gone, so it is dismissed only while still showing.
                loadingDialog.dismiss();
            }

            // Outcomes: token status "1" with "yes" shows already registered, with "no" saves and
            // moves on, and with "" shows an error. A non-empty status other than "1" returns to
            // the splash screen. An empty status, from no data or bad JSON, schedules a retry
            // after 5 s.
            if (tokenStatus.equals("1")) {
                try {
                    if (statusMessage.equals("")) {
                        Toast.makeText(RegStep3Personnel.this, "OOPs Something Wrong. Try Again",
                                Toast.LENGTH_LONG).show();
                    } else if (statusMessage.equalsIgnoreCase("yes")) {
                        Toast.makeText(RegStep3Personnel.this, "Mobile Number already Registered",
                                Toast.LENGTH_LONG).show();
                    } else if (statusMessage.equalsIgnoreCase("no")) {
                        //Code for moving to next screen
                        //Store data in sharedpreferences
                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        // Writes every value read by submitForm under the keys that onCreate
                        // reads, so this step can be refilled later.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("fname", firstName);
                        editor.putString("lname", lastName);
                        editor.putString("refregmobile", mobile);
                        editor.putString("father", father);
                        editor.putString("mother", mother);
                        editor.putString("occupt", occupation);
                        editor.putString("gender", gender);
                        editor.putString("mstatus", maritalStatus);
                        editor.putString("qual", qual);
                        editor.putString("bgroup", bgroup);
                        editor.putString("dob", dob);
                        editor.putString("huswife", huswife);
                        // This reads the field again instead of using huswife, so an unmarried
                        // applicant's typed spouse name is kept for refilling even though
                        // "huswife" is saved as "".
                        String ntxthousewife = tv_husWife.getText().toString().trim();
                        if (!ntxthousewife.equalsIgnoreCase("")) {
                            editor.putString("valuentxthousewife", ntxthousewife);
                        } else {
                            editor.putString("valuentxthousewife", "");
                        }
                        // commit() writes synchronously, so the values are stored before the
                        // address step starts.
                        editor.commit();

                        Intent i = new Intent(RegStep3Personnel.this, RegStep4Address.class);
                        startActivity(i);
                        closeScreen();
                    }
                } catch (Exception E) {
                    // Any exception while saving or navigating is turned into a retry after 5 s,
                    // counted against the same three-retry limit.
                    retryWithDelay(5);
                }
            } else {
                // A non-empty status other than "1" is treated as an invalid session and returns
                // to the splash screen.
                if (!tokenStatus.equals("")) {
                    Intent i = new Intent(RegStep3Personnel.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                } else {
                    retryWithDelay(5);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            loadingDialog = new LoadingDialog(RegStep3Personnel.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            loadingDialog.show();
        }
    }
}
