/*
 * Lets the user choose a VC, a date, a time and a venue for a training whose trainer, level and
 * program ids are read from shared preferences, and posts that schedule to a web service. onCreate
 * wires the views and reads the session token from preferences. If the device is connected, it
 * fetches the VC list with a GET, and the parsed rows fill parallel arrays that back the spinner.
 * The date and time pickers write formatted text into two TextViews, and the submit handler reads
 * that text back as the request's date and time. A save answered with StatusCode 200 shows a
 * status dialog that leads to the training head home screen, while an empty token sends the user
 * to the splash screen instead.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTraining2_FillDetails  extends AppCompatActivity{

    /**
     * Shared by onCreate, the date dialog and its listener; onCreate first uses them to build
     * maxCalendar, then resets them to today so the date dialog opens on the current day. month is
     * zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;

    String vcSelection;
    EditText venueEdit;
    TextView dateText,timeText,trainerNameText,programNameText;
    TextView messageText;
    Button dateButton,timeButton,submitButton;

    SharedPreferences prefs;
    Spinner vcSpinner;
    private LoadingDialog loadingDialog;
    String loadVcUrl="",scheduleUrl;
    /**
     * vcNames and vcNids are parallel arrays sized to the VC list response, so spinner position i
     * maps straight to vcNids[i].
     */
    String[] vcNames;

    String[] vcNids;
    String[] vcStatuses;
    Context context;
    /**
     * Request values filled by the submit handler and read by saveSchedule when it builds the JSON
     * body. tokenStatus is overwritten by every parsed row of both responses, so after a loop it
     * holds the last row's value.
     */
    String vcNid = "", trainerNid = "", levelId = "", programId = "",zone = "", sessionNid = "", reqFrom = "", date = "",time = "",venue = "",
            statusCode="", tokenData = "", tokenId = "", message = "",responseStatus,tokenStatus="";
    JSONArray vcArray = null;
    Calendar maxCalendar, currentCalendar;

    /**
     * Stores the picked date in the shared fields and renders it, so the text shown is the value
     * later sent as date_.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            updateDateText();
        }
    };

    /**
     * Builds day-Mon-year with no zero padding: day 5 with month index 2 gives "5-Mar-" followed
     * by the year. The submit handler sends this exact text to the server.
     */
    private void updateDateText(){
        switch (month){
            case 0:
                String mName1 = "Jan";
                dateText.setText(day + "-" + mName1 + "-" + year + "");
                break;
            case 1:
                String mName2 = "Feb";
                dateText.setText(day + "-" + mName2 + "-" + year + "");
                break;
            case 2:
                String mName3 = "Mar";
                dateText.setText(day + "-" + mName3 + "-" + year + "");
                break;
            case 3:
                String mName4 = "Apr";
                dateText.setText(day + "-" + mName4 + "-" + year + "");
                break;
            case 4:
                String mName5 = "May";
                dateText.setText(day + "-" + mName5 + "-" + year + "");
                break;
            case 5:
                String mName6 = "Jun";
                dateText.setText(day + "-" + mName6 + "-" + year + "");
                break;
            case 6:
                String mName7 = "Jul";
                dateText.setText(day + "-" + mName7 + "-" + year + "");
                break;
            case 7:
                String mName8 = "Aug";
                dateText.setText(day + "-" + mName8 + "-" + year + "");
                break;
            case 8:
                String mName9 = "Sep";
                dateText.setText(day + "-" + mName9 + "-" + year + "");
                break;
            case 9:
                String mName10 = "Oct";
                dateText.setText(day + "-" + mName10 + "-" + year + "");
                break;
            case 10:
                String mName11 = "Nov";
                dateText.setText(day + "-" + mName11 + "-" + year + "");
                break;
            case 11:
                String mName12 = "Dec";
                dateText.setText(day + "-" + mName12 + "-" + year + "");
                break;
            // Only reached for a month outside 0 to 11, which leaves the month part empty.
            default:
                dateText.setText(day + "-" + "" + "-" + year + "");
                break;
        }
    }

    /**
     * Id 1 is the value the date button passes to showDialog; any other id returns null. The
     * picker opens on the shared year, month and day and is limited to the range from now up to
     * maxCalendar.
     */
    @Override
    protected Dialog onCreateDialog (int id) {
        switch (id) {
            case 1:
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                // The lower bound sits one second before the current instant, so today remains the
                // earliest selectable day.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                dialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
                return dialog;

        }
        return null;
    }

    /**
     * Converts 24-hour input to 12-hour text: 13:05 becomes "1:05 PM", 0:30 becomes "12:30 AM" and
     * 12:00 stays "12:00 PM". Minutes below 10 get a leading zero, and the result is what gets
     * sent as time_.
     */
    private void showTime(int hour, int min){
        String ap = "AM";
        if (hour > 12) {
            hour = hour - 12;
            ap = "PM";
        } else if (hour == 0) {
            hour = hour + 12;
        } else if (hour == 12){
            ap = "PM";
        }
        String minuteString;
        if(min < 10)
            minuteString = "0"+ min;
        else
            minuteString = String.valueOf(min);

        String shownTime = hour + ":" + minuteString+" "+ap;

        timeText.setText(shownTime);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; it opens HomeTrainingHead and
     * closes this screen through AppUtils.closeActivity. Any exception while building or showing
     * the dialog is swallowed.
     */
    private void showStatusDialog(String msg)
    {
        try
        {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
            alt_bld.setTitle("Status");
            alt_bld.setCancelable(false);
            alt_bld.setMessage(msg);
            alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Intent intent = new Intent(ScheduleTraining2_FillDetails.this, HomeTrainingHead.class);

                    startActivity(intent);
                    AppUtils.closeActivity(ScheduleTraining2_FillDetails.this);
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
        catch (Exception e) {

        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Shows a non-cancellable loading dialog, then sends a GET to loadVcUrl on a new request
     * queue. The success path parses "Load_CallVCListResult" and hands off to populateSpinner; the
     * failure path dismisses the loader and opens the shared error page.
     */
    private void loadVcList(){
        loadingDialog = new LoadingDialog(ScheduleTraining2_FillDetails.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        final RequestQueue requestQueue = Volley.newRequestQueue(ScheduleTraining2_FillDetails.this);

        final Request<String> stringRequest = new StringRequest(Request.Method.GET, loadVcUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        vcArray = jsonObj.getJSONArray("Load_CallVCListResult");

                        vcNids = new String[vcArray.length()];
                        vcNames = new String[vcArray.length()];
                        vcStatuses = new String[vcArray.length()];

                        // Rows whose TokenStatus is "1" put "name (level)" and the VC nid at the
                        // same index in both arrays, which keeps spinner positions aligned with
                        // nids.
                        for (int i = 0; i < vcArray.length(); i++) {

                            JSONObject jObj = vcArray.getJSONObject(i);
                            tokenStatus = jObj.getString("TokenStatus");

                            if(tokenStatus.equals("1")) {
                                String vcName = jObj.getString("vc_name");
                                String vcLevel = jObj.getString("vc_level");
                                vcNames[i] = vcName + " (" + vcLevel + ")";
                                String vcNid = jObj.getString("vc_nid");
                                vcNids[i] = vcNid;
                            }
                        }
                        // populateSpinner branches on tokenStatus, which after the loop holds only
                        // the last row's value. With an empty array it keeps its earlier value,
                        // which starts as "".
                        populateSpinner();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert(e.toString(), ScheduleTraining2_FillDetails.this);
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, ScheduleTraining2_FillDetails.this);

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
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shared by the system back key and the back menu item: it returns to ScheduleTraining and
     * finishes this screen.
     */
    private void openScheduleTraining(){
        Intent intent = new Intent(ScheduleTraining2_FillDetails.this,ScheduleTraining.class);
        startActivity(intent);

        finishActivity();
    }

    /**
     * Has three outcomes based on tokenStatus. "1" binds vcNames to the spinner, using
     * multiline_textview for both the closed and dropdown views. An empty value shows "No Data
     * Available". Any other value sends the user to SplashActivity and finishes this screen. An
     * adapter with zero items is not set, so the spinner keeps its previous contents.
     */
    private void populateSpinner(){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(tokenStatus.equals("1")) {
            try {
                ArrayAdapter<String> userAdapter = new ArrayAdapter<String>(this,R.layout.multiline_textview,vcNames);
                userAdapter.setDropDownViewResource(R.layout.multiline_textview);
                if (userAdapter.getCount() != 0) {
                    vcSpinner.setAdapter(userAdapter);
                }
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG   ).show();
            }
        } else
        {
            if(tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", context);
            }
            else
            {
                Intent intent = new Intent(ScheduleTraining2_FillDetails.this,SplashActivity.class);
                startActivity(intent);
                finishActivity();
            }

        }
    }

    /**
     * Builds the JSON body by concatenation, with the stored ids, date, time and tokens placed
     * inside quotes as they are. The POST uses a fresh queue with the default retry policy. Only a
     * StatusCode of "200" leads to the status dialog. Any other code just dismisses the loader,
     * and a parse failure shows the exception text.
     */
    private void saveSchedule(){

        scheduleUrl = "https://wcf.example/vc.svc/ScheduleInterviewSave";
        loadingDialog = new LoadingDialog(ScheduleTraining2_FillDetails.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // venue is free text, so it is quoted and escaped as a JSON string
        final String requestBody = "{\"trainernid\":\"" + trainerNid + "\",\"levelid\":\"" + levelId + "\",\"programid\":\"" + programId
                + "\",\"vcnid\":\"" + vcNid + "\",\"zn\":\"" + zone + "\",\"date_\":\"" + date + "\",\"time_\":\"" + time + "\",\"venue\":"
                + JSONObject.quote(venue) + ",\"sessionnid\":\"" + sessionNid + "\",\"req_frm\":\"" + reqFrom + "\",\"TokenID\":\"" + tokenId + "\",\"TokenData\":\"" + tokenData + "\"}";

        final RequestQueue requestQueue = Volley.newRequestQueue(ScheduleTraining2_FillDetails.this);

        try {
            requestQueue.add(new StringRequest(Request.Method.POST, scheduleUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Each save builds its own queue, so it is stopped once its single request is
                    // answered, on both the success and the error path.
                    requestQueue.stop();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    String jsonStr = String.valueOf(response);

                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        statusCode = jsonObj.getString("StatusCode");

                        if (statusCode.equalsIgnoreCase("200")) {

                            // When Values has several rows, only the last row's TokenStatus, msg
                            // and status survive the loop. If the array is empty, the dialog shows
                            // whatever message was held before.
                            JSONArray resetArray = jsonObj.getJSONArray("Values");
                            for(int i = 0; i < resetArray.length(); i++) {
                                JSONObject resetObject = resetArray.getJSONObject(i);

                                tokenStatus = resetObject.getString("TokenStatus");
                                message = resetObject.getString("msg");
                                responseStatus = resetObject.getString("status");
                            }

                            showStatusDialog(message);

                        }

                    }catch (Exception e){
                        AppUtils.showAlert(e.toString(), ScheduleTraining2_FillDetails.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppUtils.showAlert(error.toString(), ScheduleTraining2_FillDetails.this);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is encoded as UTF-8 to match the charset declared in
                    // getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the default back behaviour so the user returns to the ScheduleTraining screen
     * instead of the previous activity.
     */
    @Override
    public void onBackPressed(){
        openScheduleTraining();
    }

    /**
     * The VC list request starts before dateText, the buttons and the calendars are set up. Volley
     * delivers its callbacks on the main thread after onCreate returns, by which point these views
     * exist. An empty token returns early, which skips the rest of the setup while the screen
     * finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_training2_filldetails);

        // Keeps the soft keyboard hidden when the screen opens, even though the venue field is
        // editable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        context = this;
        messageText = (TextView) findViewById(R.id.tvmsg);
        messageText.setVisibility(View.GONE);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        trainerNameText = (TextView) findViewById(R.id.tv_trainername);
        programNameText = (TextView) findViewById(R.id.tv_programname);
        trainerNameText.setText("Prospect Trainer :"+prefs.getString("sttrain_name",""));
        programNameText.setText("Program: "+prefs.getString("stprog_name",""));

        vcSpinner = (Spinner) findViewById(R.id.spvc);
        vcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The placeholder check compares the selected text. Otherwise the selected
                // position indexes vcNids directly, which relies on the adapter being built from
                // vcNames in the same order.
                if(!vcSpinner.getSelectedItem().toString().equalsIgnoreCase("---Please Select---")){
                    int i = vcSpinner.getSelectedItemPosition();
                    vcNid = vcNids[i];

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        prefs.getString("nid","");
        venueEdit = (EditText) findViewById(R.id.edVenue);
        submitButton = (Button) findViewById(R.id.btsubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ids come from preferences at click time, and reqFrom is always "1". vcNid
                // holds whatever the spinner last set and stays "" if nothing was selected,
                // because the check below covers only date, time and venue.
                trainerNid = prefs.getString("sttrainernid","");
                levelId = prefs.getString("stlevelid","");
                programId = prefs.getString("stprogramid","");
                zone = prefs.getString("zone","");
                sessionNid =  prefs.getString("nid","");
                reqFrom = "1";
                vcSelection = vcNid;
                date = dateText.getText().toString();
                time = timeText.getText().toString();
                venue  = venueEdit.getText().toString();

                // Rejects the request only when one of these texts is empty, so any non-empty text
                // already in the date or time view passes.
                if(!date.equals("") && !time.equals("") && !venue.equals("")) {

                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    tokenData = prefs.getString("tokendata","");
                    tokenId = prefs.getString("uid","");
                    // An empty token goes to the splash screen, and the return stops the save from
                    // being attempted.
                    if(tokenData.equals("") || tokenData == null)
                    {

                        Intent intent = new Intent(ScheduleTraining2_FillDetails.this,SplashActivity.class);
                        startActivity(intent);
                        finishActivity();
                        return;
                    }

                    NetworkChecker nc1 = new NetworkChecker();
                    boolean isConnected = nc1.isConnected(ScheduleTraining2_FillDetails.this);
                    if (isConnected) {
                        saveSchedule();
                    } else {
                        Toast.makeText(ScheduleTraining2_FillDetails.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    }
                } else
                    Toast.makeText(ScheduleTraining2_FillDetails.this, "Must enter all fields", Toast.LENGTH_LONG).show();

            }
        });

        // The VC list loads only when a connection exists at creation. Otherwise the spinner stays
        // empty and only a toast is shown.
        NetworkChecker nc = new NetworkChecker();
        boolean isConnected = nc.isConnected(this);
        if (isConnected) {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata","");
            tokenId = prefs.getString("uid","");
            if(tokenData.equals("") || tokenData == null)
            {

                Intent intent = new Intent(ScheduleTraining2_FillDetails.this, SplashActivity.class);
                startActivity(intent);
                finishActivity();
                return;
            }

            // The nid, uid and token are appended as raw path segments, in that order.
            loadVcUrl = "https://wcf.example/vc.svc/Load_CallVCList/"+prefs.getString("nid","")+"/"+tokenId+"/"+tokenData;

            loadVcList();
        }else {

            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }

        dateText = (TextView)findViewById(R.id.tvfrom);

        dateButton = (Button) findViewById(R.id.dob);
        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        // latest selectable date: one year from today
        maxCalendar = Calendar.getInstance();
        // Incrementing the year while keeping today's month and day makes maxCalendar exactly one
        // year ahead. Calendar.set(year, month, day) leaves the time-of-day fields as they were.
        year = maxCalendar.get(Calendar.YEAR);
        year++;
        month = maxCalendar.get(Calendar.MONTH);
        day = maxCalendar.get(Calendar.DAY_OF_MONTH);
        maxCalendar.set(year,month,day);

        currentCalendar = Calendar.getInstance();
        // Resets the shared fields to today so the first date dialog opens on the current date.
        year = currentCalendar.get(Calendar.YEAR);
        month = currentCalendar.get(Calendar.MONTH);
        day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        currentCalendar.set(year,month,day);

        timeText = (TextView)findViewById(R.id.tvstime);

        timeButton =  (Button) findViewById(R.id.starttime);
        timeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The time picker opens on the current time and shows a 12-hour clock, because the
                // last argument is false.
                final java.util.Calendar c = java.util.Calendar.getInstance();
                int mHour = c.get(java.util.Calendar.HOUR_OF_DAY);
                int mMinute = c.get(java.util.Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ScheduleTraining2_FillDetails.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        showTime(selectedHour, selectedMinute);
                    }
                }, mHour, mMinute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The homemenu resource supplies the back, home and logout items handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        // Back returns to ScheduleTraining, Home opens NewLookMenu and Logout opens
        // LogoutActivity, each finishing this screen. Unknown items fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                openScheduleTraining();
                return true;
            case R.id.menuHome:
                intent = new Intent(ScheduleTraining2_FillDetails.this, NewLookMenu.class);
                startActivity(intent);
                finishActivity();
                return true;
            case R.id.menuLogout:
                intent = new Intent(ScheduleTraining2_FillDetails.this, LogoutActivity.class) ;
                startActivity(intent);
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
