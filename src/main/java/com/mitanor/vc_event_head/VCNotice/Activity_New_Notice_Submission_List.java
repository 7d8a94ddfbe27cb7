/*
 * Shows one notice of a department in one of three modes taken from preferences, "new", "delete"
 * or "report", and sends filing or removal details for it to a web service as GET requests.
 * onCreate binds the views, hides what the mode does not use, builds requestUrl and calls
 * sendSearchRequest, whose response fills shared fields that populateReport copies into the form.
 * Submit goes through submitNotice and a confirm dialog to submitNewNotice or submitRemoval, which
 * build insertUrl for sendInsertRequest; handleInsertResponse then reads the status fields that
 * response left. Four date pickers share selectedDay, selectedMonth and selectedYear, and all
 * requests use one lazily made Volley queue that onDestroy stops.
 */
package com.mitanor.vc_event_head.VCNotice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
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
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_New_Notice_Submission_List extends AppCompatActivity {

    TextView titleView;
    TextView moduleHeadingView;
    Button noticeUploadDateButton;
    Button removalDateButton;
    EditText officialNoticeNoEdit;
    EditText almirahNoEdit;
    EditText fileNoEdit;
    EditText pageNoEdit;
    EditText remarksEdit;
    EditText removeRemarksEdit;
    TextView removeRemarksLabel;

    Button submitButton;

    TextView subjectView;
    TextView effectiveDateView;
    TextView submissionDateTimeView;
    TextView submittedByView;
    TextView removalDateView;
    TextView removalDateTimeView;
    TextView removalByView;

    TextView submittedByLabel;
    TextView submissionDateTimeLabel;
    TextView removalByLabel;
    TextView removalDateTimeLabel;

    /**
     * App preferences from AppUtils; read in onCreate for the notice ids, mode and session values,
     * and reloaded in goToHomeMenu.
     */
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    Calendar calendar;
    /**
     * Day, month (0-based, as Calendar and DatePicker use it) and year of the last date picked in
     * any of the four pickers. They start at today and also seed any picker dialog built later, so
     * a picker opened for the first time starts at the date last chosen in another one.
     */
    private int selectedDay, selectedMonth, selectedYear;
    /**
     * Built by submitNewNotice or submitRemoval just before sendInsertRequest reads it, so
     * building must come first.
     */
    String insertUrl;
    /**
     * Read by sendSearchRequest; set in onCreate for the first load and rebuilt by
     * loadSearchReport for each dated search.
     */
    String requestUrl;

    /**
     * Filled from the search response and shown by populateReport in every mode.
     */
    String subject;
    String effectiveDate;

    Button fromDateButton;
    Button toDateButton;

    /**
     * Filing details from the search response; read only in delete and report modes, where
     * populateReport puts them into disabled inputs.
     */
    String officialNoticeNo;
    String almirahNo;
    String fileNo;
    String pageNo;
    String noticeUploadDateValue;
    String submissionRemarks;
    String submittedBy;
    String submissionDateTime;

    /**
     * Removal details, read from the response only in report mode.
     */
    String removalBy;
    String removalDate;
    String removalDateTime;
    String removalRemarks;

    /**
     * Taken from preferences in onCreate; noticeSno goes into every request URL and noticeUniqueId
     * into the insert URL.
     */
    String noticeUniqueId;
    String noticeSno;
    String deptName;

    String noticeType;

    /**
     * Button labels captured in submitNotice; the confirm dialog's Yes handlers pass these fields,
     * so they carry what the label said when Submit was tapped.
     */
    String uploadDateText = "", removalDateText = "";
    /**
     * Shared with the response handlers: each successful response overwrites them from its result
     * array, then populateReport or handleInsertResponse reads them. An empty array leaves the
     * values of the previous response, or "" before any.
     */
    String tokenStatus = "", responseMessage = "", responseStatus = "";

    TableLayout reportTable;
    Button getReportButton;
    ScrollView reportScrollView;

    /**
     * stFrom is read once in onCreate and later picks the VC home screen; menuType is loaded in
     * goToHomeMenu.
     */
    String menuType = "", stFrom = "";

    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        // Created on first use and then reused, so search and insert requests share one queue that
        // onDestroy can stop.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so waiting requests are not sent after the screen is gone;
        // the null check covers a screen that never sent a request.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route as the menu back item: start the list screen and close
        // this one.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_submission_list);
        // Keeps the soft keyboard closed when the screen opens, though the form begins with text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = AppUtils.getAppPreferences(getApplicationContext());
        // Read only here; goToHomeMenu later uses it to choose a VC home screen.
        stFrom = preferences.getString("st_from", "");


        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Sets only the date fields, so calendar keeps the current time of day; onCreateDialog
        // bases every picker's min and max on this instant.
        calendar.set(selectedYear, selectedMonth, selectedDay);


        // A missing key yields "", which then becomes an empty segment in the request URLs.
        noticeUniqueId = preferences.getString("notice_unique_id","");
        noticeSno = preferences.getString("notice_notice_sno","");
        deptName = preferences.getString("notice_dept_name","");

        titleView = findViewById(R.id.tv_title);
        titleView.setText(deptName);
        // Labels for submission and removal info; the mode branches below decide which stay
        // visible.
        submissionDateTimeLabel = findViewById(R.id.tv_submission_date_time_label);
        submittedByLabel = findViewById(R.id.tv_submission_by_label);
        removalDateTimeLabel = findViewById(R.id.tv_removale_date_time_label);
        removalByLabel = findViewById(R.id.tv_removale_by_label);

        noticeUploadDateButton = findViewById(R.id.bt_notice_upload_date);
        officialNoticeNoEdit = findViewById(R.id.ed_official_notice_no);
        almirahNoEdit = findViewById(R.id.ed_almirah_no);
        fileNoEdit = findViewById(R.id.ed_file_no);
        pageNoEdit = findViewById(R.id.ed_page_no);
        remarksEdit = findViewById(R.id.ed_remarks);

        noticeUploadDateButton = findViewById(R.id.bt_notice_upload_date);
        noticeUploadDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Id 1 is the upload-date picker, whose listener writes the chosen date onto this
                // button.
                showDialog(1);
            }
        });

        // Submit acts in new and delete modes only; report mode hides this button.
        submitButton = findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNotice();
            }
        });

        subjectView = findViewById(R.id.tv_subject);
        effectiveDateView = findViewById(R.id.tv_effective_date);
        submissionDateTimeView = findViewById(R.id.tv_submission_date_time);
        submittedByView = findViewById(R.id.tv_submission_by);

        // Session values for the first search URL; the "zone" value fills the token-number
        // segment.
        String nodeId = preferences.getString("nid", "");
        String uid = preferences.getString("uid", "");
        String tokenNo = preferences.getString("zone", "");
        String tokenData = preferences.getString("tokendata", "");

        removalDateButton = findViewById(R.id.bt_removal_date);
        removalDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Id 2 is the removal-date picker.
                showDialog(2);
            }
        });

        // Report area; new and delete modes show the scroll view and hide the table.
        reportTable = findViewById(R.id.table_layout_report);
        reportScrollView = findViewById(R.id.scroll_layout_view);
        getReportButton = findViewById(R.id.bt_get_report);
        getReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromDateButton and toDateButton are assigned further down in onCreate; this runs
                // only on a tap, after onCreate finishes, so both are set by then.
                String fromDateText = fromDateButton.getText().toString();
                String toDateText = toDateButton.getText().toString();

                // An empty label on either button ends the tap with no request and no message.
                if (fromDateText.equals("") || toDateText.equals("")) {
                    return;
                }

                loadSearchReport(fromDateText, toDateText);
            }
        });


        fromDateButton = findViewById(R.id.bt_select_from_date);
        toDateButton = findViewById(R.id.bt_select_to_date);

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateTarget must be set on every tap: onCreateDialog assigns it only when the
                // dialog is first built, and ids 3 and 4 share dateRangeListener.
                dateTarget = "fromDate";
                showDialog(3);
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "toDate";
                showDialog(4);
            }
        });

        removeRemarksEdit = findViewById(R.id.ed_remove_remarks);

        // Mode for the whole screen; every later branch compares it ignoring case.
        noticeType = preferences.getString("sheriff_notice_type", "");

        removeRemarksLabel = findViewById(R.id.tv_remove_remarks);

        moduleHeadingView = findViewById(R.id.tv_module_heading);

        removalDateTimeView = findViewById(R.id.tv_removale_date_time);
        removalByView = findViewById(R.id.tv_removale_by);
        removalDateView = findViewById(R.id.tvRemoveDate);


        // New mode hides submission and removal info, keeps the form editable, and uses the search
        // only for subject and effective date.
        if (noticeType.equalsIgnoreCase("new")) {
            moduleHeadingView.setText("New Notice");

            removalByLabel.setVisibility(View.GONE);
            submittedByLabel.setVisibility(View.GONE);
            submissionDateTimeLabel.setVisibility(View.GONE);
            removalDateTimeLabel.setVisibility(View.GONE);

            reportScrollView.setVisibility(View.VISIBLE);
            reportTable.setVisibility(View.GONE);

            // The first search uses the from and to dates written into this URL; only a Get Report
            // tap replaces them, through loadSearchReport.
            requestUrl = "https://wcf.contoso.example/Management.svc/Load_notice_list_search_report/" + "1-jan-2017" + "/" + "28-mar-2017" + "/" + noticeSno + "/" + tokenNo + "/" + "4" + "/" + uid + "/" + tokenData;

            NetworkChecker checker = new NetworkChecker();

            // Unlike the other modes, no network here sends the user to NewLookMenu and closes
            // this screen.
            if (!NetworkChecker.isNetworkAvailable(Activity_New_Notice_Submission_List.this)) {
                Intent intentObj = new Intent(Activity_New_Notice_Submission_List.this, NewLookMenu.class);
                startActivity(intentObj);
                AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
                return;
            }

            submissionDateTimeView.setVisibility(View.GONE);
            submittedByView.setVisibility(View.GONE);

            sendSearchRequest();
        } else if (noticeType.equalsIgnoreCase("delete")) {
            moduleHeadingView.setText("Remove Notice");

            reportScrollView.setVisibility(View.VISIBLE);
            reportTable.setVisibility(View.GONE);

            removalDateTimeView.setVisibility(View.GONE);
            removalByView.setVisibility(View.GONE);

            removalByLabel.setVisibility(View.GONE);
            removalDateTimeLabel.setVisibility(View.GONE);

            requestUrl = "https://wcf.contoso.example/Management.svc/Load_notice_list_search_report/" + "1-jan-2017" + "/" + "28-mar-2017" + "/" + noticeSno + "/" + tokenNo + "/" + "4" + "/" + uid + "/" + tokenData;

            NetworkChecker checker = new NetworkChecker();

            // Without a connection the screen stays up with no data and no search is sent.
            if (!checker.isConnected(Activity_New_Notice_Submission_List.this)) return;

            sendSearchRequest();
        } else if (noticeType.equalsIgnoreCase("report")) {
            moduleHeadingView.setText("Notice Report");

            requestUrl = "https://wcf.contoso.example/Management.svc/Load_notice_list_search_report/" + "1-jan-2017" + "/" + "28-mar-2017" + "/" + noticeSno + "/" + tokenNo + "/" + "4" + "/" + uid + "/" + tokenData;

            submitButton.setVisibility(View.GONE);

            NetworkChecker checker = new NetworkChecker();

            if (!checker.isConnected(Activity_New_Notice_Submission_List.this)) return;

            sendSearchRequest();
        } else {
            // Any other mode leaves the layout as inflated and sends nothing.
            return;
        }
    }

    /**
     * Android calls onCreateDialog only the first time each id is shown. Later showDialog calls
     * with the same id reuse that dialog. So the work in each case, including the min/max dates,
     * runs once per id for the life of the activity; the from and to buttons set dateTarget on
     * each tap.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = null;
        switch (id) {
            case 2: {
                datePickerDialog = new DatePickerDialog(this, removalDateListener, selectedYear, selectedMonth, selectedDay);

                break;
            }
            case 1: {
                datePickerDialog = new DatePickerDialog(this, uploadDateListener, selectedYear, selectedMonth, selectedDay);

                break;
            }
            case 3: {
                dateTarget = "fromDate";
                datePickerDialog = new DatePickerDialog(this, dateRangeListener, selectedYear, selectedMonth, selectedDay);

                break;
            }
            case 4: {
                dateTarget = "toDate";
                datePickerDialog = new DatePickerDialog(this, dateRangeListener, selectedYear, selectedMonth, selectedDay);

                break;
            }
        }
        if (datePickerDialog != null) {
            // Limits picks to the last two days up to now: 2 * 1000 * 60 * 60 * 24 is 172,800,000
            // ms, which still fits in an int, subtracted from the instant fixed in onCreate. Since
            // that instant keeps the time of day, the earliest allowed day is two days before
            // today.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - (2 * 1000 * 60 * 60 * 24));
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }
        return datePickerDialog;
    }

    /**
     * Which button dateRangeListener writes to, "fromDate" or "toDate"; set by the from and to
     * listeners before showDialog.
     */
    String dateTarget = "";

    /**
     * Shared by the from and to pickers; it stores the pick in the shared fields and lets
     * updateDateButtonText route it by dateTarget.
     */
    private DatePickerDialog.OnDateSetListener dateRangeListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;
            updateDateButtonText();
        }

    };

    /**
     * Formats the shared date as day-Mon-year with no zero padding: day 5 with month index 2 gives
     * "5-Mar-" followed by the four-digit year. loadSearchReport puts this text into the URL as it
     * is.
     */
    private void updateDateButtonText() {

        String stMonth = "";

        // selectedMonth is 0-based, so 0 maps to Jan and 11 to Dec; a value outside 0 to 11 leaves
        // the month part empty.
        switch (selectedMonth) {
            case 0: {
                stMonth = "Jan";
                break;
            }

            case 1: {
                stMonth = "Feb";
                break;
            }

            case 2: {
                stMonth = "Mar";
                break;
            }

            case 3: {
                stMonth = "Apr";
                break;
            }

            case 4: {
                stMonth = "May";
                break;
            }

            case 5: {
                stMonth = "Jun";
                break;
            }

            case 6: {
                stMonth = "Jul";
                break;
            }

            case 7: {
                stMonth = "Aug";
                break;
            }

            case 8: {
                stMonth = "Sep";
                break;
            }

            case 9: {
                stMonth = "Oct";
                break;
            }

            case 10: {
                stMonth = "Nov";
                break;
            }

            case 11: {
                stMonth = "Dec";
                break;
            }
        }

        // Any other dateTarget, such as its initial "", changes neither button.
        if (dateTarget.equalsIgnoreCase("fromDate")) {
            String fromDateText = selectedDay + "-" + stMonth + "-" + selectedYear;
            fromDateButton.setText(fromDateText);
        } else if (dateTarget.equalsIgnoreCase("toDate")) {
            String toDateText = selectedDay + "-" + stMonth + "-" + selectedYear;
            toDateButton.setText(toDateText);
        } else {
            return;
        }
    }

    /**
     * Stores the removal pick in the shared fields, which also moves where later first-time
     * pickers open.
     */
    private DatePickerDialog.OnDateSetListener removalDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;
            updateRemovalDateText();
        }

    };

    /**
     * Stores the upload pick in the same shared fields used by the other pickers.
     */
    private DatePickerDialog.OnDateSetListener uploadDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;
            updateUploadDateText();
        }

    };

    /**
     * Same format as updateDateButtonText, written to the removal-date button; submitNotice reads
     * that label back as the removal date.
     */
    private void updateRemovalDateText() {
        String stMonth = "";

        switch (selectedMonth) {
            case 0: {
                stMonth = "Jan";
                break;
            }

            case 1: {
                stMonth = "Feb";
                break;
            }

            case 2: {
                stMonth = "Mar";
                break;
            }

            case 3: {
                stMonth = "Apr";
                break;
            }

            case 4: {
                stMonth = "May";
                break;
            }

            case 5: {
                stMonth = "Jun";
                break;
            }

            case 6: {
                stMonth = "Jul";
                break;
            }

            case 7: {
                stMonth = "Aug";
                break;
            }

            case 8: {
                stMonth = "Sep";
                break;
            }

            case 9: {
                stMonth = "Oct";
                break;
            }

            case 10: {
                stMonth = "Nov";
                break;
            }

            case 11: {
                stMonth = "Dec";
                break;
            }
        }

        String txt = selectedDay + "-" + stMonth + "-" + selectedYear + "";
        removalDateButton.setText(txt);
    }

    /**
     * Same format, written to the upload-date button; submitNotice reads the label back and sends
     * it as the upload date.
     */
    private void updateUploadDateText() {
        String stMonth = "";

        switch (selectedMonth) {
            case 0: {
                stMonth = "Jan";
                break;
            }

            case 1: {
                stMonth = "Feb";
                break;
            }

            case 2: {
                stMonth = "Mar";
                break;
            }

            case 3: {
                stMonth = "Apr";
                break;
            }

            case 4: {
                stMonth = "May";
                break;
            }

            case 5: {
                stMonth = "Jun";
                break;
            }

            case 6: {
                stMonth = "Jul";
                break;
            }

            case 7: {
                stMonth = "Aug";
                break;
            }

            case 8: {
                stMonth = "Sep";
                break;
            }

            case 9: {
                stMonth = "Oct";
                break;
            }

            case 10: {
                stMonth = "Nov";
                break;
            }

            case 11: {
                stMonth = "Dec";
                break;
            }
        }

        String txt = selectedDay + "-" + stMonth + "-" + selectedYear + "";
        noticeUploadDateButton.setText(txt);
    }

    /**
     * Checks the form for the current mode and asks for confirmation; only Yes starts the insert.
     * Report mode hides Submit and would fall to the final else.
     */
    private void submitNotice() {
        NetworkChecker checker = new NetworkChecker();

        // With no connection nothing is checked and no dialog opens.
        if (!checker.isConnected(Activity_New_Notice_Submission_List.this)) return;

        if (noticeType.equalsIgnoreCase("new")) {
            String officialNoticeNoText = officialNoticeNoEdit.getText().toString().trim();
            String almirahNoText = almirahNoEdit.getText().toString().trim();
            String fileNoText = fileNoEdit.getText().toString().trim();
            String pageNoText = pageNoEdit.getText().toString().trim();
            // The label text, not a stored date, is what gets sent; it reads "Notice Upload Date"
            // until a date is picked, which the check below treats as missing.
            uploadDateText = noticeUploadDateButton.getText().toString();
            String remarksText = remarksEdit.getText().toString().trim();
            final String adminIDValue = preferences.getString("nid", "");
            final String uidValue = preferences.getString("uid", "");
            String tokenNoValue = preferences.getString("zone", "");
            final String tokenDataValue = preferences.getString("tokendata", "");

            // All six values are required; text inputs are trimmed, so input of only spaces counts
            // as empty.
            if (uploadDateText.equals("Notice Upload Date") || officialNoticeNoText.equals("") || almirahNoText.equals("") || fileNoText.equals("") || pageNoText.equals("") || remarksText.equals("")) {
                AppUtils.showAlert("Must enter data on all fields", this);
                return;
            }

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                final String finalUid = uidValue;
                final String finalAdminIDValue = adminIDValue;
                final String finalTokenDataValue = tokenDataValue;
                final String finalOfficialNoticeNoText = officialNoticeNoText;
                final String finalAlmirahNoText = almirahNoText;
                final String finalFileNoText = fileNoText;
                final String finalPageNoText = pageNoText;
                final String finalRemarksText = remarksText;
                alertDialogBuilder.setTitle("Contoso");
                // Not cancelable, so the dialog closes only through Yes or No.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage("Are you sure want to submit?");

                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Passes the uploadDateText field as read when Submit was tapped,
                                // with the trimmed values captured above.
                                submitNewNotice(finalOfficialNoticeNoText, finalAlmirahNoText, finalFileNoText, finalPageNoText, uploadDateText, finalRemarksText, finalAdminIDValue, finalUid, finalTokenDataValue);
                            }
                        });

                // No only closes the dialog; the form keeps its input.
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } catch (Exception e) {

            }

        } else if (noticeType.equalsIgnoreCase("delete")) {
            // As with the upload date, the label is sent, and "Notice Removal Date" means no date
            // was picked.
            removalDateText = removalDateButton.getText().toString();
            String removeRemarksText = removeRemarksEdit.getText().toString().trim();
            final String adminIDValue = preferences.getString("nid", "");
            final String uidValue = preferences.getString("uid", "");
            String tokenNoValue = preferences.getString("zone", "");
            final String tokenDataValue = preferences.getString("tokendata", "");

            if (removalDateText.equals("Notice Removal Date") || removeRemarksText.equals("")) {
                AppUtils.showAlert("Must enter data on all fields", Activity_New_Notice_Submission_List.this);
                return;
            }

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                final String finalUid = uidValue;
                final String finalAdminIDValue = adminIDValue;
                final String finalTokenDataValue = tokenDataValue;
                final String finalRemovalDateText = removalDateText;
                final String finalRemoveRemarksText = removeRemarksText;
                alertDialogBuilder.setTitle("Contoso");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage("Are you sure want to submit?");

                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Removal sends "-" for the four filing values, so the insert URL
                                // keeps the same segment count as a new submission.
                                submitRemoval("-", "-", "-", "-", removalDateText, removeRemarksText, finalAdminIDValue, finalUid, finalTokenDataValue);
                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e) {

            }

        } else {
            return;
        }
    }

    /**
     * Rebuilds requestUrl with the picked dates, already in day-Mon-year form, and reruns the
     * search; the dates go into the path without encoding.
     */
    private void loadSearchReport(String fromDate, String toDate) {
        String nodeId = preferences.getString("nid", "");
        String uid = preferences.getString("uid", "");
        String tokenNo = preferences.getString("zone", "");
        String tokenData = preferences.getString("tokendata", "");

        requestUrl = "https://wcf.contoso.example/Management.svc/Load_notice_list_search_report/" + fromDate + "/" + toDate + "/" + noticeSno + "/" + tokenNo + "/" + "4" + "/" + uid + "/" + tokenData;

        // Submit is hidden whenever a dated search runs, whatever the mode.
        submitButton.setVisibility(View.GONE);

        NetworkChecker checker = new NetworkChecker();

        if (!checker.isConnected(Activity_New_Notice_Submission_List.this)) return;

        sendSearchRequest();
    }

    /**
     * Builds the insert URL for a removal; it differs from submitNewNotice only in the segment
     * after the fixed "1", which is "2" here and "1" there.
     */
    private void submitRemoval(String officialNoticeNoText, String almirahNoText, String fileNoText, String pageNoText, String uploadDateText, String remarksText, String adminIDValue, String uidValue, String tokenDataValue) {


        // Uri.encode escapes spaces as %20 and slashes as %2F in the typed text, so input cannot
        // add path segments.
        insertUrl = "https://wcf.contoso.example/Management.svc/Load_managementnotice_file_details_insert/" + noticeUniqueId + "/" + noticeSno + "/" + Uri.encode(officialNoticeNoText) + "/" + Uri.encode(almirahNoText) + "/" + Uri.encode(fileNoText) + "/" + Uri.encode(pageNoText) + "/" + Uri.encode(uploadDateText) + "/" + Uri.encode(remarksText) + "/" + adminIDValue + "/" + "1" + "/" + "2" + "/" + uidValue + "/" + tokenDataValue;

        // Only the unencoded segments, the ids and session values, can still hold spaces; those
        // become %20. replaceAll takes a regex, but a single space matches itself, so this equals
        // the plain replace in submitNewNotice.
        insertUrl = insertUrl.replaceAll(" ", "%20");

        sendInsertRequest();
    }

    private void submitNewNotice(String officialNoticeNoText, String almirahNoText, String fileNoText, String pageNoText, String uploadDateText, String remarksText, String adminIDValue, String uidValue, String tokenDataValue) {

        // Encoding and segment order match submitRemoval.
        insertUrl = "https://wcf.contoso.example/Management.svc/Load_managementnotice_file_details_insert/" + noticeUniqueId + "/" + noticeSno + "/" + Uri.encode(officialNoticeNoText) + "/" + Uri.encode(almirahNoText) + "/" + Uri.encode(fileNoText) + "/" + Uri.encode(pageNoText) + "/" + Uri.encode(uploadDateText) + "/" + Uri.encode(remarksText) + "/" + adminIDValue + "/" + "1" + "/" + "1" + "/" + uidValue + "/" + tokenDataValue;

        // Turns any space left in the unencoded id and session segments into %20.
        insertUrl = insertUrl.replace(" ", "%20");

        sendInsertRequest();
    }

    /**
     * A new LoadingDialog is created for every call; the request goes on the screen's one queue.
     * The dialog cannot be cancelled and is dismissed on success or on error.
     */
    private void sendInsertRequest() {

        loadingDialog = new LoadingDialog(Activity_New_Notice_Submission_List.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, insertUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so a parse failure leaves no
                        // spinner on screen.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // A missing key or a non-array value throws JSONException and
                                // shows the retry alert instead of calling handleInsertResponse.
                                JSONArray jsonArray = jsonObj.getJSONArray("Load_managementnotice_file_details_insertResult");

                                // Each element overwrites tokenStatus, so the last one decides;
                                // msg_ and status_ are taken only from elements whose TokenStatus_
                                // is "1".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonChildObj = jsonArray.getJSONObject(i);
                                    tokenStatus = jsonChildObj.getString("TokenStatus_");
                                    if (!tokenStatus.equals("1")) {
                                    } else {
                                        responseMessage = jsonChildObj.getString("msg_");
                                        responseStatus = jsonChildObj.getString("status_");
                                    }
                                }

                                // Runs once after the loop and reads the fields it left.
                                handleInsertResponse();
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Something wrong. Try Again", Activity_New_Notice_Submission_List.this);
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

                // Network failures, timeouts and HTTP error replies go to AppUtils.openErrorPage
                // rather than an alert.
                AppUtils.openErrorPage(error, Activity_New_Notice_Submission_List.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // These overrides describe a request body, but a GET sends none, so all data
                // travels in the URL path.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // 60,000 ms timeout with Volley's default retry count and backoff multiplier, so a
        // timed-out request can be sent again.
        strReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Loads the notice at requestUrl, stores the response values in the shared fields and calls
     * populateReport to show them; dialog and error handling match sendInsertRequest.
     */
    private void sendSearchRequest() {
        loadingDialog = new LoadingDialog(Activity_New_Notice_Submission_List.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                JSONArray jsonArray = jsonObj.getJSONArray("Load_notice_list_search_reportResult");

                                // Values come from the first element of the array; an empty array
                                // skips the loop, and populateReport then works with whatever
                                // tokenStatus and the fields held before.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonChildObj = jsonArray.getJSONObject(0);
                                    tokenStatus = jsonChildObj.getString("TokenStatus_");
                                    // A TokenStatus_ other than "1" reads nothing more, and
                                    // populateReport then leaves for SplashActivity.
                                    if (!tokenStatus.equals("1")) {
                                    } else {
                                        subject = jsonChildObj.getString("Subject_");
                                        effectiveDate = jsonChildObj.getString("effective_date_");

                                        // The keys read depend on the mode; a key missing from the
                                        // element throws JSONException and shows the retry alert.
                                        if (noticeType.equalsIgnoreCase("delete") || noticeType.equalsIgnoreCase("report")) {
                                            officialNoticeNo = jsonChildObj.getString("official_notice_no_");
                                            almirahNo = jsonChildObj.getString("almirah_no_");
                                            fileNo = jsonChildObj.getString("file_no_");
                                            pageNo = jsonChildObj.getString("page_no_");
                                            noticeUploadDateValue = jsonChildObj.getString("notice_upload_date_");
                                            submissionRemarks = jsonChildObj.getString("submission_remarks_");
                                            submissionDateTime = jsonChildObj.getString("submission_datetime_");
                                            submittedBy = jsonChildObj.getString("submission_by_");
                                        }

                                        if (noticeType.equalsIgnoreCase("report")) {
                                            removalBy = jsonChildObj.getString("removal_by_");
                                            removalDate = jsonChildObj.getString("removal_date_");
                                            removalDateTime = jsonChildObj.getString("removal_datetime_");
                                            removalRemarks = jsonChildObj.getString("removal_remarks_");
                                        }
                                    }
                                }

                                populateReport();
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Something wrong. Try Again", Activity_New_Notice_Submission_List.this);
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

                AppUtils.openErrorPage(error, Activity_New_Notice_Submission_List.this);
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
        strReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Starts Activity_new_Notice_Dept_Data_List in every mode and closes this screen; an exception
     * is caught and the user stays here.
     */
    private void goBack() {

        try {
            Intent intentObj = null;

            if (noticeType.equalsIgnoreCase("report")) {
                intentObj = new Intent(Activity_New_Notice_Submission_List.this, Activity_new_Notice_Dept_Data_List.class);

            } else {
                intentObj = new Intent(Activity_New_Notice_Submission_List.this, Activity_new_Notice_Dept_Data_List.class);
            }
            startActivity(intentObj);
            AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back returns true after goBack; Home and Logout share the start-then-close steps after
        // the switch; other items go to the superclass.
        int id = item.getItemId();

        Intent intent;

        switch (id) {
            case R.id.action_back: {
                goBack();
                return true;
            }
            case R.id.menuHome: {
                intent = new Intent(Activity_New_Notice_Submission_List.this, NewLookMenu.class);
                break;
            }
            case R.id.menuLogout: {
                intent = new Intent(Activity_New_Notice_Submission_List.this, LogoutActivity.class);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
        return true;
    }

    /**
     * Shows the search result held in the shared fields. A tokenStatus other than "1", including
     * "" when no element was ever read, sends the user to SplashActivity and closes this screen.
     */
    private void populateReport() {
        // The response handler has already dismissed it, so isShowing turns this into a no-op in
        // that path.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!tokenStatus.equals("1")) {
            Intent intentObj = new Intent(Activity_New_Notice_Submission_List.this, SplashActivity.class);
            startActivity(intentObj);
            AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
        } else {
            subjectView.setText(subject);
            effectiveDateView.setText(effectiveDate);

            // New mode hides removal inputs and all submission and removal info, leaving an empty
            // form for input.
            if (noticeType.equalsIgnoreCase("new")) {
                removalDateButton.setVisibility(View.GONE);
                removeRemarksLabel.setVisibility(View.GONE);
                removeRemarksEdit.setVisibility(View.GONE);

                submissionDateTimeView.setVisibility(View.GONE);
                submittedByView.setVisibility(View.GONE);
                removalDateTimeView.setVisibility(View.GONE);
                removalByView.setVisibility(View.GONE);
                removalDateView.setVisibility(View.GONE);
            } else if (noticeType.equalsIgnoreCase("delete") || noticeType.equalsIgnoreCase("report")) {
                // Delete and report modes show the stored filing details read-only: each input is
                // filled, disabled and given the disable_control background, while remarks only
                // changes text color.
                officialNoticeNoEdit.setText(officialNoticeNo);
                officialNoticeNoEdit.setEnabled(false);
                officialNoticeNoEdit.setBackgroundColor(getResources().getColor(R.color.disable_control));

                almirahNoEdit.setText(almirahNo);
                almirahNoEdit.setEnabled(false);
                almirahNoEdit.setBackgroundColor(getResources().getColor(R.color.disable_control));

                fileNoEdit.setText(fileNo);
                fileNoEdit.setEnabled(false);
                fileNoEdit.setBackgroundColor(getResources().getColor(R.color.disable_control));

                pageNoEdit.setText(pageNo);
                pageNoEdit.setEnabled(false);
                pageNoEdit.setBackgroundColor(getResources().getColor(R.color.disable_control));

                // The button shows the stored upload date and is disabled, so no picker can
                // replace it.
                noticeUploadDateButton.setText(noticeUploadDateValue);
                noticeUploadDateButton.setEnabled(false);

                remarksEdit.setText(submissionRemarks);
                remarksEdit.setEnabled(false);
                remarksEdit.setTextColor(getResources().getColor(R.color.non_editable));

                submittedByView.setText(submittedBy);
                submissionDateTimeView.setText(submissionDateTime);
            }

            // Report mode also fills and locks the removal views; removalDateView, hidden in new
            // mode, is shown here.
            if (noticeType.equalsIgnoreCase("report")) {
                removalByView.setText(removalBy);
                removalDateTimeView.setText(removalDateTime);
                removalDateView.setVisibility(View.VISIBLE);

                removeRemarksEdit.setText(removalRemarks);
                removeRemarksEdit.setEnabled(false);
                removeRemarksEdit.setTextColor(getResources().getColor(R.color.non_editable));

                removalDateButton.setText(removalDate);
                removalDateButton.setEnabled(false);
            }
        }
    }

    /**
     * Acts on the fields the insert response left. Token "1" with status "0" shows the Status
     * dialog that leads home; token "1" with any other status shows the server message and keeps
     * the form. Any other non-empty token goes to SplashActivity; "" shows the retry alert.
     */
    private void handleInsertResponse() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!tokenStatus.equals("1")) {
            if (!tokenStatus.equals("")) {
                Intent intentObj = new Intent(Activity_New_Notice_Submission_List.this, SplashActivity.class);
                startActivity(intentObj);
                AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
            } else {
                AppUtils.showAlert("Something wrong. Try Again", Activity_New_Notice_Submission_List.this);
            }
        } else {
            if (responseStatus.equalsIgnoreCase("0")) {
                showStatusDialog(responseMessage);
            } else {
                AppUtils.showAlert(responseMessage, Activity_New_Notice_Submission_List.this);
            }
        }
    }

    /**
     * OK is the only button and calls goToHomeMenu; the dialog stays cancelable, so closing it
     * another way keeps the user on this screen.
     */
    private void showStatusDialog(String message) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Status");
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            goToHomeMenu();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Picks the home screen from the "Menu" preference, reloaded here, and from stFrom read in
     * onCreate: "RC" goes to HomeRCSyndicateActivity and "VC" to the home matching stFrom. Any
     * unlisted value returns without leaving, so the user stays here.
     */
    private void goToHomeMenu() {
        try {
            preferences = AppUtils.getAppPreferences(getApplicationContext());
            menuType = preferences.getString("Menu", "");
            final String finalMenuType = menuType;

            Intent intent;

            if (finalMenuType.equalsIgnoreCase("RC")) {
                intent = new Intent(Activity_New_Notice_Submission_List.this, HomeRCSyndicateActivity.class);
            } else if (finalMenuType.equalsIgnoreCase("VC")) {
                if (stFrom.equalsIgnoreCase("VcAdminHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, HomeAdminHead.class);
                } else if (stFrom.equalsIgnoreCase("VcEventHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, VCResponsibility.class);
                } else if (stFrom.equalsIgnoreCase("VcComplaintHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, HomeComplaintHead.class);
                } else if (stFrom.equalsIgnoreCase("VcSalesAgriHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, HomeSalesAgriHead.class);
                } else if (stFrom.equalsIgnoreCase("VcTrainingHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, HomeTrainingHead.class);
                } else if (stFrom.equalsIgnoreCase("VcVerificationHead")) {
                    intent = new Intent(Activity_New_Notice_Submission_List.this, HomeVerificationHead.class);
                } else {
                    return;
                }
            } else {
                return;
            }

            // Reached only when a target was chosen; this screen closes after the new one starts.
            startActivity(intent);
            AppUtils.closeActivity(Activity_New_Notice_Submission_List.this);
        } catch (Exception e) {
        }
    }
}
