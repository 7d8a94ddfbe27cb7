/*
 * Plans one event. On start it fetches an allowed date range. The user then picks a date inside
 * that range, types a venue and the expected participants, and attaches up to three organisers
 * looked up by ID. Each organiser lives in two places kept in step by index: a name/mobile map in
 * the list behind the ListView, and nid, name and mobile slots in three arrays of length three. A
 * lookup appends the organiser at once, Done only redraws the list, and Cancel trims back to the
 * count that Add Organiser recorded. Submit posts one joined row per organiser and shows the
 * server's message.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields shared by the click listeners and the Volley callbacks, which all run on
 * the main thread. The order of user clicks and replies therefore decides which values are current
 * when a later step reads them.
 */
public class Kisan_Goshthi_Planner extends AppCompatActivity {

    Button dateButton,addOrganiserButton,submitButton,organiserDetailsButton,addRecordDoneButton;
    ImageButton cancelButton;
    TextView organiserNameView,mobileView,alertMsgView;
    EditText organiserIdInput,venueInput,participantsInput;
    ListView recordList;
    /**
     * A new instance is created at the start of each request and stored here. The callbacks
     * dismiss whichever dialog the latest request opened.
     */
    com.mitanor.galway_app_essential.LoadingDialog progressDialog;
    /**
     * These are parallel fixed slots for up to three organisers, written at the next free position. Submit
     * reads the nid slots, while organisers holds only the name and mobile that the list shows.
     */
    String[] organiserNames, organiserMobiles, organiserNids;
    /**
     * Map built for the most recent accepted lookup. Its keys name and mobile match the from-keys
     * of the adapter built in the Done listener.
     */
    HashMap<String, String> newOrganiser;
    /**
     * Backs the ListView. Its size is the number of stored organisers and also the next free index
     * into the three arrays, so every add or remove here must go together with the matching array
     * slots.
     */
    ArrayList<HashMap<String, String>> organisers;
    /**
     * Size of organisers captured when Add Organiser opens the panel. Cancel removes every entry
     * past it, which undoes a lookup that was not confirmed with Done.
     */
    int organiserCount;
    RelativeLayout organiserDetailsContainer;
    /**
     * Both are obtained through AppUtils.getAppPreferences, so token, uid, zone and nid are read
     * from the same store.
     */
    SharedPreferences tokenPrefs,sessionPrefs;
    /**
     * Re-read from preferences before each request, because uid and token go into every URL or
     * body.
     */
    String tokenData = "",userId="";
    /**
     * tokenStatus holds the TokenStatus of the last row parsed by whichever request answered last.
     * showOrganiserDetails branches on it.
     */
    String  tokenStatus="",statusCode = "",gridList = "", currentNid = "";
    /**
     * Parsed again on each date click. They stay null until a range string parses.
     */
    Date minDate,maxDate;
    Calendar calendar;
    /**
     * The date the picker opens on and that updateDateText prints, with month zero-based as in
     * Calendar. onCreate replaces these defaults with today's date.
     */
    int year = 1, month = 2, day = 5, editIndex;
    /**
     * minDateText and maxDateText are stored by loadMonthYearRange and parsed only when the date
     * button is clicked.
     */
    String monthYearUrl = "",organiserUrl="",submitUrl="",requestBody = "",minDateText = "",organiserNid = "",organiserId = "",organiserName = "",responseMsg = "",organiserMobile = "",maxDateText = "";
    /**
     * Set from the inputs by Add Organiser and by Submit. submitForm reads zone and vcNid after
     * Submit has loaded them from preferences.
     */
    String organiserStatus = "",plannedDate = "" , venue = "", participants = "",zone = "",vcNid = "";
    String responseStatus;
    /**
     * isNewOrganiser is the outcome of the last lookup's duplicate and capacity check.
     * showOrganiserDetails reads it to choose its message.
     */
    Boolean canAddMore,isNewOrganiser=true;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    RequestQueue requestQueue;


    /**
     * Looks up the typed ID. If no token is stored, the user is sent to SplashActivity and this
     * screen closes before any request is made.
     */
    View.OnClickListener organiserDetailsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            organiserId = organiserIdInput.getText().toString();
            organiserId=organiserId.trim();
            tokenPrefs = com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
            tokenData = tokenPrefs.getString("tokendata", "");
            userId = tokenPrefs.getString("uid", "");

            if ((tokenData.equals("")) || (tokenData == null)) {
                Intent intent = new Intent(Kisan_Goshthi_Planner.this, SplashActivity.class);
                startActivity(intent);
                com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
                return;
            }
            // An ID that is blank after trimming stops here with an alert.
            if (!organiserId.equals("")) {
                // The ID is URL-encoded because it is free text. uid and token are placed in the
                // path as read from preferences.
                organiserUrl = "https://wcf.fieldsales.example/vc.svc/Load_agri_head_details_details/" + Uri.encode(organiserId) + "/" + userId + "/" + tokenData;
                // A size of 2 or less leaves room for a third organiser. With three stored, size 3
                // fails this test and the alert shows. loadOrganiserDetails checks the same limit
                // again when the reply arrives.
                if (organisers.size() <= 2) {
                    NetworkChecker networkChecker = new NetworkChecker();
                    if (!networkChecker.isNetworkAvailable(Kisan_Goshthi_Planner.this)) {
                        Toast.makeText(Kisan_Goshthi_Planner.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    } else {
                        loadOrganiserDetails();
                    }
                } else {
                    com.mitanor.utility.AppUtils.showAlert("Maximum 3 user can be added",Kisan_Goshthi_Planner.this);
                }
            } else {
                com.mitanor.utility.AppUtils.showAlert("Please File Attendee ID...",Kisan_Goshthi_Planner.this);
            }
        }
    };

    /**
     * Confirms the looked-up organiser. loadOrganiserDetails has already appended the entry to
     * organisers, so this only checks that a name and mobile are displayed and then rebuilds the
     * adapter over the same list.
     */
    View.OnClickListener addRecordDoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            organiserName = organiserNameView.getText().toString();
            organiserMobile = mobileView.getText().toString();

            int organiserCount = organisers.size();
            // An empty name or mobile means no accepted lookup is on screen, so nothing is
            // confirmed.
            if (organiserName.equals("") || organiserMobile.equals("")) {
                com.mitanor.utility.AppUtils.showAlert("Please fill valid Organiser Id...",Kisan_Goshthi_Planner.this);
            } else {

                // The from-keys name and mobile fill the two TextViews of each row layout.
                SimpleAdapter adapter = new SimpleAdapter(Kisan_Goshthi_Planner.this, organisers,
                        R.layout.vc_sales_agri_head_kisan_goshthi_plan_organiser_list, new String[]{"name","mobile"},
                        new int[]{R.id.tv_Organiser_Name, R.id.tv_Mobile_No});
                recordList.setAdapter(adapter);
                // Clearing the inputs and hiding the panel ends this add cycle. alertMsgView is
                // shown here and hidden again by the long-click delete once the list becomes
                // empty.
                organiserIdInput.setText("");
                organiserNameView.setText("");
                mobileView.setText("");
                organiserId = "";
                organiserMobile = "";
                organiserName = "";
                organiserDetailsContainer.setVisibility(View.GONE);
                alertMsgView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Opens a picker on the current year, month and day. The picker is limited to the server's
     * range only once that range has been loaded and parsed.
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int yearSelected, int monthSelected, int daySelected) {
                    // The picked values are kept, so the next picker opens on them.
                    year = yearSelected;
                    month = monthSelected;
                    day = daySelected;
                    updateDateText();
                }
            };
            // This is the same pattern, English month names included, as the server's mindate and
            // maxdate strings. An empty or unparsable string throws here, and the bound set by an
            // earlier click, if any, stays in place.
            final DateFormat dateFormater = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                minDate = dateFormater.parse(minDateText);
                maxDate = dateFormater.parse(maxDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // month is zero-based, as onDateSet and onCreate store it.
            DatePickerDialog dpd = new DatePickerDialog(Kisan_Goshthi_Planner.this, dateSetListener, year, month, day);
            // The allowed range is only known once the server returned it
            if (minDate != null) {
                dpd.getDatePicker().setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                dpd.getDatePicker().setMaxDate(maxDate.getTime());
            }
            dpd.show();
        }
    };

    /**
     * Asks for confirmation first. All checks and the building of gridList happen only after OK is
     * pressed.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(Kisan_Goshthi_Planner.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Are you sure want to submit");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // zone and nid are read at submit time from the same preferences as the
                        // token.
                        zone = sessionPrefs.getString("zone", "");
                        vcNid = sessionPrefs.getString("nid","");
                        // The date is taken from the button text that updateDateText writes,
                        // already in day-Mon-year form.
                        plannedDate = dateButton.getText().toString().trim();
                        venue = venueInput.getText().toString();
                        participants = participantsInput.getText().toString();
                        tokenPrefs = com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
                        tokenData = tokenPrefs.getString("tokendata", "");
                        userId = tokenPrefs.getString("uid", "");
                        if ((tokenData.equals("")) || (tokenData == null)) {
                            Intent intent = new Intent(Kisan_Goshthi_Planner.this, SplashActivity.class);
                            startActivity(intent);
                            com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
                            return;
                        }

                        // Requires at least one organiser, then a non-empty venue and
                        // participants. The date itself is not checked here.
                        if (!organisers.isEmpty()) {
                            if (!(venue.equals("") || participants.equals(""))) {
                                gridList = "";
                                // One row per organiser: date@venue@participants@nid, rows joined by "~"
                                for (int i = 0; i < organisers.size(); i++) {
                                    if (gridList.equals("")) {
                                        // organiserNids[i] belongs to organisers.get(i) because
                                        // both are kept aligned by index. For example, two
                                        // organisers with nids 11 and 12, date D, venue V and
                                        // participants P give D@V@P@11~D@V@P@12.
                                        currentNid = organiserNids[i];
                                        gridList = plannedDate + "@" + venue + "@" + participants + "@" + currentNid;
                                    } else {
                                        currentNid = organiserNids[i];
                                        gridList = gridList + "~" + plannedDate + "@" + venue + "@" + participants + "@" + currentNid;
                                    }
                                }
                                submitForm();
                            } else {
                                com.mitanor.utility.AppUtils.showAlert("Please Enter Venue and Exapacted Participant...",Kisan_Goshthi_Planner.this);
                            }
                        } else {
                            com.mitanor.utility.AppUtils.showAlert("Please Add Organiser...",Kisan_Goshthi_Planner.this);
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();

            } catch (Exception ex) {

            }
        }
    };

    /**
     * Opens the lookup panel and records the current organiser count so that Cancel can roll back
     * to it.
     */
    View.OnClickListener addOrganiserListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            plannedDate = dateButton.getText().toString().trim();
            venue = venueInput.getText().toString();
            participants = participantsInput.getText().toString();

            // Because of &&, the alert shows only when date, venue and participants are all empty.
            // Any one of them filled lets the panel open.
            if (plannedDate.equals("") && venue.equals("") && participants.equals("")) {
                com.mitanor.utility.AppUtils.showAlert("Please select Date and enter venue and expected participant",Kisan_Goshthi_Planner.this);
            } else {
                organiserCount = organisers.size();
                editIndex = organiserCount;
                organiserDetailsContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes entries appended since the Add Organiser click. For example, if a count of 1
            // was recorded and a lookup appended a second entry, size 2 is trimmed back to 1. The
            // array slot that lookup wrote is left as is and is overwritten by the next stored
            // organiser, since slots are written at organisers.size().
            while (organisers.size() > organiserCount) {
                organisers.remove(organisers.size() - 1);
            }
            organiserNameView.setText("");
            mobileView.setText("");
            organiserDetailsContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the server's reply in a non-cancelable dialog. OK is its only button; it opens
     * HomeSalesAgriHead and closes this screen.
     */
    private void showStatusDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(Kisan_Goshthi_Planner.this);
            builder.setTitle("Status");
            builder.setCancelable( false );
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(Kisan_Goshthi_Planner.this,HomeSalesAgriHead.class);
                    startActivity(i);
                    com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception ex) {

        }
    }
    /**
     * Fetches the organiser at organiserUrl, which the caller must set first. An acceptable
     * organiser is stored before showOrganiserDetails reports the outcome.
     */
    private void loadOrganiserDetails() {
        // The dialog is not cancelable, so the screen stays blocked until the response or error
        // callback dismisses it.
        progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest getRequest = new StringRequest(Request.Method.GET, organiserUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray rows = jsonObj.getJSONArray("Load_agri_head_details_detailsResult");
                        // Reset so that an empty result array leaves tokenStatus empty, which
                        // showOrganiserDetails reports as no data.
                        tokenStatus = "";
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);
                            // Each row overwrites tokenStatus, so after the loop it holds the last
                            // row's value.
                            tokenStatus = c.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {

                                organiserName = c.getString("name");
                                organiserMobile = c.getString("mobile");
                                organiserNid = c.getString("nid");
                                organiserStatus = c.getString("status");

                                isNewOrganiser = true;
                                // The duplicate check covers only the first organisers.size() nid
                                // slots. Slots past that may hold stale values after a delete or
                                // cancel and are ignored.
                                for (int j=0;j<organisers.size();j++) {
                                    if(organiserNids[j].equals(organiserNid)){
                                        isNewOrganiser=false;
                                    }
                                }
                                // Repeats the caller's three-organiser limit at reply time. At
                                // capacity the lookup counts as not new, so showOrganiserDetails
                                // reports it as already added.
                                if(organisers.size() > 2){
                                    canAddMore = false;
                                    isNewOrganiser = false;
                                }
                                if(isNewOrganiser && organiserStatus.equals("0")) {
                                    // Only a usable organiser (status "0") with an unseen nid is
                                    // stored; showOrganiserDetails turns the others away.
                                    organiserNames[organisers.size()] = organiserName;
                                    organiserNids[organisers.size()] = organiserNid;
                                    organiserMobiles[organisers.size()] = organiserMobile;
                                    newOrganiser = new HashMap<String, String>();
                                    newOrganiser.put("name", organiserName);
                                    newOrganiser.put("mobile", organiserMobile);
                                    // Added after the three slot writes, so organisers.size()
                                    // above still named the free slot. For example, with one
                                    // stored organiser the data went to slot 1 and becomes list
                                    // item 1.
                                    organisers.add(newOrganiser);
                                }
                            }
                        }
                        // Called after the loop whatever the rows held, so the outcome message is
                        // chosen in one place.
                        showOrganiserDetails();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network and HTTP failures are passed with the Volley error to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error,Kisan_Goshthi_Planner.this);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);

    }

    /**
     * Fetches the allowed planning range from onCreate. The strings are only stored; the bounds
     * take effect on the first date click after the reply.
     */
    private void loadMonthYearRange() {
        progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest getRequest = new StringRequest(Request.Method.GET, monthYearUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray rows = jsonObj.getJSONArray("Load_head_planner_callmonthyearResult");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);
                            tokenStatus = c.getString("TokenStatus");
                            // Only rows with TokenStatus 1 update the range, and if several rows
                            // qualify, the last one wins. Rows with any other status are skipped
                            // without a message.
                            if (tokenStatus.equals("1")) {
                                minDateText = c.getString("mindate");
                                maxDateText = c.getString("maxdate");
                            }
                        }
                        dismissProgress();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.openErrorPage(error,Kisan_Goshthi_Planner.this);
            }
        }){
            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);

    }

    /**
     * Used by Back. It starts HomeSalesAgriHead instead of returning to the previous activity, and
     * ignores any failure to start it.
     */
    private void goBackHome() {
        try {
            Intent i = new Intent(Kisan_Goshthi_Planner.this, HomeSalesAgriHead.class);
            startActivity(i);
            com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
        } catch (Exception e1) {
        }
    }

    /**
     * Reports the outcome of loadOrganiserDetails from the fields it left behind: tokenStatus,
     * isNewOrganiser, organiserStatus, and the name and mobile.
     */
    private void showOrganiserDetails() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // tokenStatus "1" means the lookup succeeded. An empty value means the lookup returned no
        // row. Any other value restarts from SplashActivity.
        if (tokenStatus.equals("1")) {
            // isNewOrganiser is false for a duplicate nid or when three organisers are already
            // stored. Both cases give the same toast and keep the typed ID.
            if (isNewOrganiser) {
                // An organiser with a status other than 0 was not stored, so its name and mobile
                // are not put on screen.
                if (organiserStatus.equals("0")) {
                    organiserNameView.setText(organiserName);
                    mobileView.setText(organiserMobile);
                } else {
                    com.mitanor.utility.AppUtils.showAlert("Invalid Id...",Kisan_Goshthi_Planner.this);
                }
                // The ID box is cleared after both a shown and an invalid result, ready for the
                // next ID.
                organiserId="";
                organiserIdInput.setText("");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }else{
                Toast.makeText(Kisan_Goshthi_Planner.this, "User already added", Toast.LENGTH_LONG).show();
            }
        }
        else if (tokenStatus.equals("")) {
            com.mitanor.utility.AppUtils.showAlert("No Data Available",Kisan_Goshthi_Planner.this);
        } else {
            Intent intent = new Intent(Kisan_Goshthi_Planner.this, SplashActivity.class);
            startActivity(intent);
            com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
        }
    }

    /**
     * Builds the queue with the application context on first use. The date-range, lookup and
     * submit requests all reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts gridList with the token, uid, vc nid and zone as a JSON body and shows the reply. The
     * caller must have built gridList and read vcNid and zone first.
     */
    private void submitForm() {
        submitUrl = "https://wcf.fieldsales.example/vc.svc/VcSalesAgriHeadKisanGosthiForm";
        // JSONObject.quote escapes and quotes each string value. vcNid is inserted without quotes,
        // so the body is valid JSON only when the stored nid is a number literal.
        requestBody = "{\"TokenData\":"+JSONObject.quote(tokenData)+",\"TokenID\":"+JSONObject.quote(userId)+"," +
                "\"gridlist\":"+JSONObject.quote(gridList)+",\"vc_nid\":"+vcNid+",\"zone\":"+JSONObject.quote(zone)+"}";
        progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        try {
            StringRequest postRequest = new StringRequest(Request.Method.POST, submitUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        String jsonStr = String.valueOf(response);
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        statusCode = jsonObj.getString("StatusCode");
                        // Any StatusCode other than 200 shows a generic alert and keeps the screen
                        // with all its entries as they were.
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray rows = jsonObj.getJSONArray("Values");
                            int noOfVals = rows.length();
                            // Each row overwrites the fields, so only the last row's msg is shown.
                            for (int i = 0; i < noOfVals; i++) {
                                JSONObject c = rows.getJSONObject(i);
                                tokenStatus = c.getString("TokenStatus");
                                responseMsg = c.getString("msg");
                                responseStatus = c.getString("status");
                            }
                            showStatusDialog(responseMsg);
                        } else {
                            com.mitanor.utility.AppUtils.showAlert("No Data Available...",Kisan_Goshthi_Planner.this);
                        }
                    } catch (Exception ex) {
                        // Parsing failures show the exception text in an alert.
                        AppUtils.showAlert(ex.toString(),Kisan_Goshthi_Planner.this);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    {
                        // Request failures show the Volley error text, and the form stays as
                        // filled.
                        AppUtils.showAlert(error.toString(),Kisan_Goshthi_Planner.this);
                    }
                }

            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The hand-built JSON string is sent as UTF-8 bytes, matching the declared
                    // charset.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
                @Override
                public String getBodyContentType()
                {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            queue.add(postRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes day-Mon-year into the date button, using English three-letter month names so the text
     * has the same shape as the server's range strings. The day is not zero-padded: day 5 with
     * month 2 (Calendar.MARCH) gives text beginning 5-Mar-.
     */
    private void updateDateText() {
        String monthName = "";
        // month is zero-based, as DatePicker and Calendar supply it. A value outside 0 to 11
        // leaves monthName empty.
        switch (month) {
            case Calendar.JANUARY:
                monthName = "Jan";
                break;

            case Calendar.FEBRUARY:
                monthName = "Feb";
                break;

            case Calendar.MARCH:
                monthName = "Mar";
                break;

            case Calendar.APRIL:
                monthName = "Apr";
                break;

            case Calendar.MAY:
                monthName = "May";
                break;

            case Calendar.JUNE:
                monthName = "Jun";
                break;

            case Calendar.JULY:
                monthName = "Jul";
                break;

            case Calendar.AUGUST:
                monthName = "Aug";
                break;

            case Calendar.SEPTEMBER:
                monthName = "Sep";
                break;

            case Calendar.OCTOBER:
                monthName = "Oct";
                break;

            case Calendar.NOVEMBER:
                monthName = "Nov";
                break;

            case Calendar.DECEMBER:
                monthName = "Dec";
                break;
        }
        dateButton.setText(day + "-" + monthName + "-" + year + "");
    }

    @Override
    public void onBackPressed() {
        goBackHome();
    }

    /**
     * Wires the views and listeners, sets the picker's start date to today, and starts the
     * date-range fetch. The three arrays are sized to the three-organiser limit that the lookup
     * enforces.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_sale_agri_head_kisan_goshthi_planner);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sessionPrefs = AppUtils.getAppPreferences(getApplicationContext());
        this.organiserNames = new String[3];
        this.organiserMobiles = new String[3];
        this.organiserNids = new String[3];
        organisers = new ArrayList<HashMap<String, String>>();

        organiserDetailsContainer = (RelativeLayout) findViewById(R.id.OrganiserDetailsContainer);
        addOrganiserButton = (Button) findViewById(R.id.btn_Add_Organiser);
        addOrganiserButton.setOnClickListener(addOrganiserListener);
        submitButton = (Button) findViewById(R.id.btn_Submit_Kisan_Goshthi_Planner_Form);
        submitButton.setOnClickListener(submitListener);
        organiserDetailsButton = (Button) findViewById(R.id.btn_Organiser_Details);
        organiserDetailsButton.setOnClickListener(organiserDetailsListener);
        addRecordDoneButton = (Button) findViewById(R.id.btn_Add_Record_Done);
        addRecordDoneButton.setOnClickListener(addRecordDoneListener);
        dateButton = (Button) findViewById(R.id.btn_date);
        dateButton.setOnClickListener(dateClickListener);
        cancelButton = (ImageButton) findViewById(R.id.bt_Cancel);
        cancelButton.setOnClickListener(cancelListener);
        organiserIdInput = findViewById(R.id.edit_Organiser_Id);
        venueInput = findViewById(R.id.edit_Venue);
        participantsInput = findViewById(R.id.edit_Expct_Participant);
        organiserNameView = findViewById(R.id.tv_Organiser_name);
        mobileView = findViewById(R.id.tv_Mobile_No);
        alertMsgView = findViewById(R.id.tv_Alert_Msg);
        TextView planDate = findViewById(R.id.tv_Planner_date);
        recordList = findViewById(R.id.lv_Record_List);
        // A long press asks before deleting the organiser at that row.
        recordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            SimpleAdapter adapter;
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                adapter = (SimpleAdapter) parent.getAdapter();
                editIndex = position;
                android.app.AlertDialog.Builder builder =
                        new android.app.AlertDialog.Builder(Kisan_Goshthi_Planner.this);
                builder.setTitle("Delete?");
                builder.setMessage("Are you sure you want to delete ");
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                organisers.remove(position);
                                // Deleting keeps the list and arrays aligned by shifting later
                                // slots down by one. For example, nids a, b, c with position 0
                                // give a list of two and slots b, c, c. The last slot is stale,
                                // but only the first organisers.size() slots are read.
                                for (int k = position; k < organiserNids.length - 1; k++) {
                                    organiserNames[k] = organiserNames[k + 1];
                                    organiserMobiles[k] = organiserMobiles[k + 1];
                                    organiserNids[k] = organiserNids[k + 1];
                                }
                                // This is the adapter the Done listener built over the organisers
                                // list, so notifying it redraws the list without the removed row.
                                adapter.notifyDataSetChanged();
                                if(organisers.isEmpty()){
                                    alertMsgView.setVisibility(View.GONE);
                                }
                            }
                        });
               builder.show();
                return false;
            }
        });


        // Today's date, so the first picker opens on it. month is zero-based.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
        tokenPrefs = com.mitanor.utility.AppUtils.getAppPreferences(getApplicationContext());
        tokenData = tokenPrefs.getString("tokendata", "");
        userId = tokenPrefs.getString("uid", "");
        if ((tokenData.equals("")) || (tokenData == null)) {
            Intent intent = new Intent(Kisan_Goshthi_Planner.this, SplashActivity.class);
            startActivity(intent);
            com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
        }
        // Built after the token is read, because uid and token are path segments.
        monthYearUrl = "https://wcf.fieldsales.example/vc.svc/Load_head_planner_callmonthyear/" + userId + "/" + tokenData;
        NetworkChecker networkChecker = new NetworkChecker();
        // When offline, only a toast is shown. The range is then not loaded in this activity, and
        // the picker opens without bounds.
        if (!networkChecker.isNetworkAvailable(Kisan_Goshthi_Planner.this)) {
            Toast.makeText(Kisan_Goshthi_Planner.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            loadMonthYearRange();
        }
    }
    /**
     * Stops the shared queue's dispatchers when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back, home and logout each start their screen and close this one. Any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myintent;
        switch (item.getItemId()) {
            case R.id.action_back:
                myintent = new Intent(Kisan_Goshthi_Planner.this, HomeSalesAgriHead.class);
                break;
            case R.id.menuHome:
                myintent = new Intent(Kisan_Goshthi_Planner.this,NewLookMenu.class);
                break;
            case R.id.menuLogout:
                myintent = new Intent(Kisan_Goshthi_Planner.this,LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(myintent);
        com.mitanor.utility.AppUtils.closeActivity(Kisan_Goshthi_Planner.this);
        return true;
    }


}
