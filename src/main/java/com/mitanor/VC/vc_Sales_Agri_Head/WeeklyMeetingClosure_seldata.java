/*
 * Collects a weekly meeting's date, place and action points, with the date limited to a range
 * loaded from a web service. onCreate restores any draft from app preferences and sends the user
 * to the splash screen when no session token is stored. Otherwise it builds the request URL from
 * the stored uid and token and calls fetchDateRange. The response fills minDateText and
 * maxDateText, which the choose-date listener parses to bound the date picker, and updateDateText
 * writes a picked date to validDateView. The next listener checks all three values, saves them as
 * a draft and opens Weekly_Meeting_Attendee; the system back key clears the draft and returns
 * home.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeeklyMeetingClosure_seldata extends AppCompatActivity {
    String actionPoint;
    EditText actionPointEdit;
    /**
     * Overwritten in onCreate with the date range endpoint before any request is made.
     */
    String apiUrl = "https://api.company.example/ServiceAPI/";
    Button chooseDateButton;
    Calendar calendar;
    /**
     * day, month and year are reset to today in onCreate; month follows Calendar's 0-based
     * numbering, so 2 means March.
     */
    int day = 5;
    int month = 2;
    String savedActionPoint;
    String savedMeetingDate;
    String savedMeetingPlace;
    Date maxDate;
    /**
     * Range bounds as text in dd-MMM-yyyy form; they stay empty until a response row with
     * TokenStatus 1 arrives.
     */
    String maxDateText = "";
    String meetingDate;
    EditText meetingPlaceEdit;
    String meetingPlace;
    Date minDate;
    String minDateText = "";
    Button nextButton;
    SharedPreferences prefs;
    String tokenData = "";
    String tokenStatus = "";
    SharedPreferences userPrefs;
    String userId = "";
    TextView validDateView;
    int year = 1;

    private void updateDateText() {
        String monthString = "";
        // Maps the 0-based month to an English short month name, the same form the range text
        // uses; a value outside 0 to 11 leaves the name empty.
        switch (this.month) {
            case 0:
                monthString = "Jan";
                break;
            case 1:
                monthString = "Feb";
                break;
            case 2:
                monthString = "Mar";
                break;
            case 3:
                monthString = "Apr";
                break;
            case 4:
                monthString = "May";
                break;
            case 5:
                monthString = "Jun";
                break;
            case 6:
                monthString = "Jul";
                break;
            case 7:
                monthString = "Aug";
                break;
            case 8:
                monthString = "Sep";
                break;
            case 9:
                monthString = "Oct";
                break;
            case 10:
                monthString = "Nov";
                break;
            case 11:
                monthString = "Dec";
                break;
        }
        // The day is not zero-padded: day 5 and month 2 give 5-Mar- followed by the year. The next
        // listener reads the meeting date back from this text view.
        this.validDateView.setText(this.day + "-" + monthString + "-" + this.year + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.vc_sales_agri_head_weekly_meeting_closure_seldata);
        // Keeps the keyboard closed on open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.validDateView = (TextView) findViewById(R.id.tv_valid_date);
        this.actionPointEdit = (EditText) findViewById(R.id.edit_ActionPoints);
        this.meetingPlaceEdit = (EditText) findViewById(R.id.edit_placeofMeeting);
        this.chooseDateButton = (Button) findViewById(R.id.btn_ChooseDate);
        this.chooseDateButton.setOnClickListener(this.chooseDateListener);
        this.nextButton = (Button) findViewById(R.id.btn_next_weekly_meeting_closure);
        this.nextButton.setOnClickListener(this.nextClickListener);
        this.savedMeetingPlace = this.prefs.getString("TAG_Meeting_place", "");
        this.savedActionPoint = this.prefs.getString("TAG_Action_Point", "");
        this.savedMeetingDate = this.prefs.getString("TAG_Meeting_Date", "");
        // Restores a draft saved by the next listener; the back key clears these keys, while the
        // menu routes leave them in place.
        if (!this.savedMeetingPlace.equals("") && this.savedMeetingPlace != null) {
            this.meetingPlaceEdit.setText(this.savedMeetingPlace);
        }
        if (!this.savedActionPoint.equals("") && this.savedActionPoint != null) {
            this.actionPointEdit.setText(this.savedActionPoint);
        }
        if (!this.savedMeetingDate.equals("") && this.savedMeetingDate != null) {
            // The restored date is shown as text only; the picker still opens on today, set just
            // below.
            this.validDateView.setText(this.savedMeetingDate);
        }
        this.calendar = Calendar.getInstance();
        // MONTH is 0-based. The picker first opens on today.
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.calendar.set(this.year, this.month, this.day);
        this.userPrefs = AppUtils.getAppPreferences(getApplicationContext());
        this.tokenData = this.userPrefs.getString("tokendata", "");
        this.userId = this.userPrefs.getString("uid", "");
        // Without a stored token the user is sent to the splash screen and this screen closes;
        // returning here skips the date range request.
        if (this.tokenData.equals("") || this.tokenData == null) {
            startActivity(new Intent(this, SplashActivity.class));
            AppUtils.closeActivity(this);
            return;
        }
        // The uid and token are appended as path segments.
        this.apiUrl = "https://wcf.company.example/vc.svc/Load_weekly_callMonthyear/" + this.userId + "/" + this.tokenData;
        fetchDateRange();
    }

    private void clearAndGoHome() {
        try {
            // Clears the three draft keys so the form starts empty next time; exceptions are
            // swallowed, so a failure here leaves this screen open.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("TAG_Meeting_place", "");
            editor.putString("TAG_Action_Point", "");
            editor.putString("TAG_Meeting_Date", "");
            editor.commit();
            startActivity(new Intent(this, HomeSalesAgriHead.class));
            AppUtils.closeActivity(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Unlike the back key, these routes keep the saved draft.
            case  R.id.action_back:
                intent = new Intent(this, HomeSalesAgriHead.class);
                break;
            case  R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case  R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(this);
        return true;
    }

    @Override
    public void onBackPressed() {
        clearAndGoHome();
    }

    // Loads the allowed date range for the meeting date picker.
    private void fetchDateRange() {
        // The dialog cannot be cancelled, so input stays blocked until the response or error
        // handler dismisses it. The background is transparent, so only the dialog content is
        // drawn.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.show();
        // A fresh queue is made for each call; both handlers stop it after their single reply so
        // its worker threads do not outlive the request.
        final RequestQueue queue = Volley.newRequestQueue(this);
        Request<String> req = new StringRequest(Request.Method.GET, this.apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                if (WeeklyMeetingClosure_seldata.this.loadingDialog.isShowing()) {
                    WeeklyMeetingClosure_seldata.this.loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        // Expects an object whose Load_weekly_callMonthyearResult array holds rows
                        // with TokenStatus and, when it is 1, mindate and maxdate. A parse error
                        // is only logged, leaving the range empty so the picker later shows No
                        // Data Available.
                        JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("Load_weekly_callMonthyearResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            WeeklyMeetingClosure_seldata.this.tokenStatus = jsonObject.getString("TokenStatus");
                            // Only rows with TokenStatus 1 set the range; with several such rows
                            // the last one wins, and tokenStatus keeps the last row's value.
                            if (WeeklyMeetingClosure_seldata.this.tokenStatus.equals("1")) {
                                WeeklyMeetingClosure_seldata.this.minDateText = jsonObject.getString("mindate");
                                WeeklyMeetingClosure_seldata.this.maxDateText = jsonObject.getString("maxdate");
                            }
                        }
                        WeeklyMeetingClosure_seldata.this.hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (WeeklyMeetingClosure_seldata.this.loadingDialog.isShowing()) {
                    WeeklyMeetingClosure_seldata.this.loadingDialog.dismiss();
                }
                // The dialog is not cancellable, so it is dismissed here before
                // AppUtils.openErrorPage gets the error.
                AppUtils.openErrorPage(error,  WeeklyMeetingClosure_seldata.this);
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
        // Each attempt may wait 60000 ms, one minute, before timing out; the retry count and
        // backoff use Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(req);
    }

    private void hideLoading() {
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    LoadingDialog loadingDialog;

    /**
     * Each tap parses the range again, so a response that arrives after the first tap is picked up
     * on the next one.
     */
    View.OnClickListener chooseDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Storing the picked values makes the picker reopen on the last chosen date.
                    WeeklyMeetingClosure_seldata.this.year = year;
                    WeeklyMeetingClosure_seldata.this.month = monthOfYear;
                    WeeklyMeetingClosure_seldata.this.day = dayOfMonth;
                    WeeklyMeetingClosure_seldata.this.updateDateText();
                }
            };
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                // Empty or malformed range text raises ParseException, which shows an alert and
                // keeps the picker closed.
                WeeklyMeetingClosure_seldata.this.minDate = dateFormat.parse(WeeklyMeetingClosure_seldata.this.minDateText);
                WeeklyMeetingClosure_seldata.this.maxDate = dateFormat.parse(WeeklyMeetingClosure_seldata.this.maxDateText);
            } catch (ParseException e1) {
                e1.printStackTrace();
                AppUtils.showAlert("No Data Available", WeeklyMeetingClosure_seldata.this);
                return;
            }
            // Opens on the stored year, month and day, which are today until a date is picked.
            DatePickerDialog datePickerDialog = new DatePickerDialog(WeeklyMeetingClosure_seldata.this, dateSetListener, WeeklyMeetingClosure_seldata.this.year, WeeklyMeetingClosure_seldata.this.month, WeeklyMeetingClosure_seldata.this.day);
            // Bounds are in milliseconds from the parsed dates, each at midnight in the device's
            // default time zone because the format has no time part.
            datePickerDialog.getDatePicker().setMinDate(WeeklyMeetingClosure_seldata.this.minDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(WeeklyMeetingClosure_seldata.this.maxDate.getTime());
            datePickerDialog.show();
        }
    };
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Place and action points are trimmed, so input made only of spaces counts as empty.
            WeeklyMeetingClosure_seldata.this.meetingPlace = WeeklyMeetingClosure_seldata.this.meetingPlaceEdit.getText().toString();
            WeeklyMeetingClosure_seldata.this.meetingPlace = WeeklyMeetingClosure_seldata.this.meetingPlace.trim();
            WeeklyMeetingClosure_seldata.this.actionPoint = WeeklyMeetingClosure_seldata.this.actionPointEdit.getText().toString();
            WeeklyMeetingClosure_seldata.this.actionPoint = WeeklyMeetingClosure_seldata.this.actionPoint.trim();
            WeeklyMeetingClosure_seldata.this.meetingDate = WeeklyMeetingClosure_seldata.this.validDateView.getText().toString();
            // All three fields are required; if any is empty the user is alerted and nothing is
            // saved.
            if (WeeklyMeetingClosure_seldata.this.meetingPlace.equals("") || WeeklyMeetingClosure_seldata.this.actionPoint.equals("") || WeeklyMeetingClosure_seldata.this.meetingDate.equals("")) {
                AppUtils.showAlert("Please Fill Compulsory Fields...", WeeklyMeetingClosure_seldata.this);
                return;
            }
            SharedPreferences.Editor editor = WeeklyMeetingClosure_seldata.this.prefs.edit();
            editor.putString("TAG_Meeting_Date", WeeklyMeetingClosure_seldata.this.meetingDate);
            editor.putString("TAG_Meeting_place", WeeklyMeetingClosure_seldata.this.meetingPlace);
            editor.putString("TAG_Action_Point", WeeklyMeetingClosure_seldata.this.actionPoint);
            // commit writes synchronously, so the values are stored before the attendee screen
            // starts.
            editor.commit();
            // This screen is not finished, so going back from the attendee screen returns here.
            WeeklyMeetingClosure_seldata.this.startActivity(new Intent(WeeklyMeetingClosure_seldata.this, Weekly_Meeting_Attendee.class));
        }
    };
}
