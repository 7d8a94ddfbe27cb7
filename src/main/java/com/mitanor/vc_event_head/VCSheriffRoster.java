/*
 * Lets a user pick sheriff applications from a list loaded from the server, choose up to five
 * training dates each paired with a training class, and submit everything in one GET request whose
 * path carries every value. onCreate reads session values from app preferences, builds the two
 * lookup URLs and, when online, loads the sheriff list. Once that list is bound,
 * onSheriffListLoaded fetches the class list that fills all five spinners. Row taps toggle entries
 * in selectedApplicationIds, the date buttons fill selectedDates through one shared date dialog,
 * and spinner selections fill classIds. validateAndSubmit checks these arrays, joins them into
 * path segments and hands the URL to submitRosterRequest. Its result leads to a status dialog, the
 * splash screen or a return to the screen named by originPage.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the Volley callbacks and the view listeners. Volley delivers
 * its responses on the main thread, so these fields are read and written from one thread.
 */
public class VCSheriffRoster extends AppCompatActivity {
    DatePickerDialog datePickerDialog;
    ArrayAdapter<String> spinnerAdapter;
    /**
     * Set to today's date each time the date dialog is created, then overwritten by each date the
     * user sets. pickedMonth is 0-based as in Calendar, so 0 is January.
     */
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    /**
     * Number of sheriff rows accepted with TokenStatus_ "1"; it bounds the loop in
     * refreshRosterList. The per-kind counters below it are reset and recounted on every submit
     * attempt.
     */
    int rowCount = 0;
    int dateCount = 0;
    int topicCount = 0;
    int codeCount = 0;
    int trainerCount = 0;
    int batchCount = 0;
    int venueCount = 0;
    int classCount = 0;
    String[] categories;
    String[] requestNumbers;
    String[] sheriffNames;
    String[] sheriffIds;
    String[] statusValues;
    String[] applicationDates;
    String[] daysPendingList;
    /**
     * Holds "yes" or "no" for each list position; onItemClick toggles it and the adapter reads it
     * to show or hide the row marker.
     */
    String[] rowSelectedState;
    /**
     * The five-slot arrays below share an index: slot i belongs to dateButton i+1 and classSpinner
     * i+1. An empty string means the slot is unset.
     */
    String[] selectedDates;
    String[] topicSlots;
    String[] trainerSlots;
    String[] venueSlots;
    String[] codeSlots;
    String[] batchSlots;
    /**
     * A value of "0" means no class is chosen for that slot; any other value is a reqNo_ taken
     * from the class list at the spinner's position.
     */
    String[] classIds;
    String[] dateSelectedFlags;
    String[] classSelectedFlags;
    ArrayList<String> sheriffNids;
    ArrayList<String> applicationIds;
    ArrayList<String> selectedApplicationIds;
    ArrayList<HashMap<String, String>> rosterRows;
    HashMap<String, String> rowMap;
    Spinner classSpinner1;
    Spinner classSpinner2;
    Spinner classSpinner3;
    Spinner classSpinner4;
    Spinner classSpinner5;
    ListView rosterList;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    String responseMessage = "";
    String nid = "";
    String memberId = "";
    String userId = "";
    String statusText = "";
    String appIdsParam = "";
    String slotParamOne = "";
    String slotParamTwo = "";
    String slotParamThree = "";
    String slotParamFour = "";
    String slotParamFive = "";
    String classIdList = "";
    String dateList = "";
    String dateTemp = "";
    String classIdTemp = "";
    String currentApplicationId = "";
    String selectedApplicationId = "";
    String selectedSheriffNid = "";
    /**
     * Records which of the five date buttons opened the shared dialog, so onDateChosen knows which
     * slot and button to update.
     */
    String pendingDateKey = "";
    String statusValue = "";
    String sheriffId = "";
    String sheriffName = "";
    String sheriffNid = "";
    String statusId = "";
    String originPage = "";
    String selectedClassValue = "";
    String monthName = "";
    String pickedDateText = "";
    String zone = "";
    String daysPending = "";
    String applicationDate = "";
    String subMemberId = "";
    String applicationId = "";
    String submitUrl = "";
    String classSearchUrl = "";
    String sheriffListUrl = "";
    /**
     * Overwritten by every row parsed from the sheriff list or the submit response, so after a
     * parse it holds the last row's value. An empty response array leaves the previous value in
     * place, which is "" on first load.
     */
    String tokenStatus = "";
    Button submitButton;
    Button dateButton1;
    Button dateButton2;
    Button dateButton3;
    Button dateButton4;
    Button dateButton5;

    String memberKey = "";
    String tokenData = "";
    int selectedItemId;
    private RequestQueue requestQueue;

    /**
     * Creates the queue lazily on first use, with the application context, and then reuses it for
     * every request. onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Shows the server's message in a dialog that can't be dismissed by touching outside it. OK
     * calls navigateBack, so if originPage matches no known screen the user stays here.
     */
    private void showStatusDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(VCSheriffRoster.this);
            builder.setTitle("Status");
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigateBack();
                }
            });
            builder.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * One adapter is shared by all five spinners, so each lists the same categories in the same
     * order. A spinner position therefore indexes both categories and requestNumbers.
     */
    private void setSpinnerAdapters(String[] values) {
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values);
        classSpinner1.setAdapter(spinnerAdapter);
        classSpinner2.setAdapter(spinnerAdapter);
        classSpinner3.setAdapter(spinnerAdapter);
        classSpinner4.setAdapter(spinnerAdapter);
        classSpinner5.setAdapter(spinnerAdapter);
    }

    /**
     * Stores dateValue in targetArray[index] and shows it on the button only if no slot already
     * holds it. For example, if slot 0 holds "5-Mar-Y" and the user picks the same day for slot 2,
     * the alert appears and slot 2 and its button keep their old values.
     */
    private void assignDate(String[] targetArray, int index, Button dateButton, String dateValue) {
        Boolean isDuplicate = false;
        // Compares dateValue with all five entries of each of the six slot arrays. Empty entries
        // are skipped, and the match ignores case.
        for (int z = 0; z < 5; z++) {
            if (!selectedDates[z].equals("") && selectedDates[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
            if (!topicSlots[z].equals("") && topicSlots[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
            if (!batchSlots[z].equals("") && batchSlots[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
            if (!trainerSlots[z].equals("") && trainerSlots[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
            if (!venueSlots[z].equals("") && venueSlots[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
            if (!codeSlots[z].equals("") && codeSlots[z].equalsIgnoreCase(dateValue)) {
                isDuplicate = true;
            }
        }
        // A rejected date leaves the array and the button text untouched. Re-picking the date a
        // slot already holds is also rejected, because it matches that slot's own entry.
        if (isDuplicate) {
            AppUtils.showAlert("This date already selected... ", VCSheriffRoster.this);
        } else {
            targetArray[index] = dateValue;
            dateButton.setText(dateValue);
        }
    }

    /**
     * Rebuilds rosterRows with one map per accepted row and rebinds the adapter so that row
     * markers reflect rowSelectedState. SheriffRosterAdapter.getView fills its views from the
     * parallel arrays by position, so these maps mainly set how many rows the list has.
     */
    private void refreshRosterList() {
        rosterRows.clear();
        for (int i = 0; i < rowCount; i++) {
            rowMap = new HashMap<>();
            rowMap.put("Name_", sheriffNames[i]);
            rowMap.put("sherrif_id_", sheriffId);
            rowMap.put("status_value_", statusValue);
            rowMap.put("sherrif_application_date_", applicationDate);
            rowMap.put("days_pending_", daysPending);
            rosterRows.add(rowMap);
        }
        bindRosterAdapter();
    }

    /**
     * Loads the training class list that fills the five spinners and shows a blocking loading
     * dialog while the request runs. categories and requestNumbers are rebuilt at the response's
     * size, and each spinner position maps to the same index in both.
     */
    private void fetchTrainingClasses(String serviceUrl) {
        loadingDialog = new LoadingDialog(VCSheriffRoster.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        JSONObject requestParams = new JSONObject();
        // JsonObjectRequest is given an empty JSONObject as its body even though the method is
        // GET. The reply is turned back into a string and parsed again below.
        Request quoteReq = new JsonObjectRequest(
                Request.Method.GET,
                serviceUrl,
                requestParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String responseText = String.valueOf(response);
                        try {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            JSONObject jObject = new JSONObject(responseText);
                            // If this key is missing, getJSONArray throws a JSONException, which
                            // lands in the catch and shows the generic alert instead of filling
                            // the spinners.
                            JSONArray jArray = jObject.getJSONArray("Load_sherriff_roster_training_class_searchResult");
                            int dataSize = jArray.length();
                            categories = new String[dataSize];
                            requestNumbers = new String[dataSize];
                            for (int i = 0; i < dataSize; i++) {
                                JSONObject jObjMain = jArray.getJSONObject(i);
                                // A row without TokenStatus_ "1" opens the leave dialog and stops
                                // parsing, so the spinners are not given their adapters.
                                if (jObjMain.getString("TokenStatus_").equalsIgnoreCase("1")) {
                                    categories[i] = jObjMain.getString("category_");
                                    requestNumbers[i] = jObjMain.getString("reqNo_");
                                } else {
                                    showAlertAndLeave("No Data Available!", VCSheriffRoster.this);
                                    return;
                                }
                            }
                            setSpinnerAdapters(categories);
                        } catch (JSONException ignored) {
                            AppUtils.showAlert("Something went wrong\nPlease Try Again", VCSheriffRoster.this);
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlert("Something went wrong\nPlease Try Again", VCSheriffRoster.this);
            }
        }
        ) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Waits up to 60 seconds per attempt and uses Volley's default retry count and backoff, so
        // a slow reply may be requested again.
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        quoteReq.setRetryPolicy(policy);
        queue.add(quoteReq);
    }

    /**
     * Joins the selected application ids with "~" in the order they were tapped. For example, ids
     * "12" then "15" give "12~15"; an empty selection leaves appIdsParam as "", which
     * validateAndSubmit rejects.
     */
    private void buildSelectedIds() {
        appIdsParam = "";
        currentApplicationId = "";
        for (int i = 0; i < selectedApplicationIds.size(); i++) {
            currentApplicationId = selectedApplicationIds.get(i);
            appIdsParam = appIdsParam.equalsIgnoreCase("")
                    ? currentApplicationId
                    : appIdsParam + "~" + currentApplicationId;
        }
    }

    private void buildDateAndClassStrings() {
        dateList = "";
        slotParamOne = "-";
        slotParamTwo = "-";
        slotParamThree = "-";
        slotParamFour = "-";
        slotParamFive = "-";
        classIdList = "";
        for (int i = 0; i < 5; i++) {
            dateTemp = selectedDates[i];
            classIdTemp = classIds[i];
            // An empty date is skipped, so the order of dates follows slot order with gaps
            // removed.
            if (!dateTemp.equalsIgnoreCase("")) {
                dateList = dateList.equalsIgnoreCase("")
                        ? "@" + dateTemp + "@21"
                        : dateList + "~@" + dateTemp + "@21";
            }
            // Class ids are skipped when they are "0", so a slot with a date but no class adds to
            // dateList but not to classIdList.
            if (!classIdTemp.equalsIgnoreCase("0")) {
                classIdList = classIdList.equalsIgnoreCase("")
                        ? classIdTemp
                        : classIdList + "~" + classIdTemp;
            }
        }
    }

    /**
     * Requests the sheriff list for this user's zone, fills the parallel arrays and rosterRows
     * from rows whose TokenStatus_ is "1", then passes control to onSheriffListLoaded.
     */
    private void loadSheriffList() {
        loadingDialog = new LoadingDialog(VCSheriffRoster.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        // Cleared before the request so that rows from an earlier load are not shown again
        // alongside the new ones.
        rosterRows.clear();
        RequestQueue queue = getRequestQueue();
        Request sr = new StringRequest(
                Request.Method.GET,
                sheriffListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonResponse = String.valueOf(body);
                        if (jsonResponse != null) {
                            try {
                                JSONObject jObject = new JSONObject(jsonResponse);
                                JSONArray jArray = jObject.getJSONArray("Load_sherriff_list_searchResult");
                                // Arrays are sized to the full response length but are filled only
                                // up to rowCount. Rows rejected by TokenStatus_ leave null entries
                                // at the end.
                                sheriffNames = new String[jArray.length()];
                                sheriffIds = new String[jArray.length()];
                                statusValues = new String[jArray.length()];
                                applicationDates = new String[jArray.length()];
                                daysPendingList = new String[jArray.length()];
                                rowSelectedState = new String[jArray.length()];
                                // rowCount counts only rows with TokenStatus_ "1", which fill the
                                // arrays from index 0. refreshRosterList builds one map per such
                                // row.
                                rowCount = 0;
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObjMain = jArray.getJSONObject(i);
                                    tokenStatus = jObjMain.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {
                                        sheriffName = jObjMain.getString("Name_");
                                        applicationId = jObjMain.getString("sherrif_application_id_");
                                        applicationDate = jObjMain.getString("sherrif_application_date_");
                                        daysPending = jObjMain.getString("days_pending_");
                                        statusValue = jObjMain.getString("status_value_");
                                        statusId = jObjMain.getString("status_id_");
                                        sheriffId = jObjMain.getString("sherrif_id_");
                                        sheriffNid = jObjMain.getString("nid_");
                                        // sheriffNids and applicationIds are appended to and never
                                        // cleared, so their positions match list rows only while
                                        // the list is loaded once.
                                        sheriffNids.add(sheriffNid);
                                        applicationIds.add(applicationId);
                                        sheriffNames[rowCount] = sheriffName;
                                        sheriffIds[rowCount] = sheriffId;
                                        statusValues[rowCount] = statusValue;
                                        applicationDates[rowCount] = applicationDate;
                                        daysPendingList[rowCount] = daysPending;
                                        rowSelectedState[rowCount] = "no";
                                        rowCount++;
                                        rowMap = new HashMap<>();
                                        rowMap.put("Name_", sheriffName);
                                        rowMap.put("sherrif_id_", sheriffId);
                                        rowMap.put("status_value_", statusValue);
                                        rowMap.put("sherrif_application_date_", applicationDate);
                                        rowMap.put("days_pending_", daysPending);
                                        rosterRows.add(rowMap);
                                    }
                                }
                                // Called after the loop even when no row was accepted, so its
                                // tokenStatus check decides between binding the list, showing "No
                                // Data Available" or going to the splash screen.
                                onSheriffListLoaded();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Something went wrong\nPlease Try Again", VCSheriffRoster.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network and server errors are handed to the shared error page rather
                        // than shown as an alert here.
                        AppUtils.openErrorPage(error, VCSheriffRoster.this);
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
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }

    /**
     * Returns to the home screen matching the "st_from" value read in onCreate, then closes this
     * activity. The back button, the menu back item and the dialog OK buttons all come through
     * here.
     */
    private void navigateBack() {
        try {
            Intent intent;
            if (originPage.equalsIgnoreCase("VcAdminHead")) {
                intent = new Intent(VCSheriffRoster.this, HomeAdminHead.class);
            } else if (originPage.equalsIgnoreCase("VcEventHead")) {
                intent = new Intent(VCSheriffRoster.this, VCResponsibility.class);
            } else if (originPage.equalsIgnoreCase("VcComplaintHead")) {
                intent = new Intent(VCSheriffRoster.this, HomeComplaintHead.class);
            } else if (originPage.equalsIgnoreCase("VcSalesAgriHead")) {
                intent = new Intent(VCSheriffRoster.this, HomeSalesAgriHead.class);
            } else if (originPage.equalsIgnoreCase("VcTrainingHead")) {
                intent = new Intent(VCSheriffRoster.this, HomeTrainingHead.class);
            } else if (originPage.equalsIgnoreCase("VcVerificationHead")) {
                intent = new Intent(VCSheriffRoster.this, HomeVerificationHead.class);
            } else {
                // An unrecognised or empty originPage leaves the user on this screen, because
                // nothing is started and nothing is closed.
                return;
            }
            startActivity(intent);
            AppUtils.closeActivity(VCSheriffRoster.this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts on the TokenStatus_ of the last parsed row. A "1" binds the list and then chains the
     * class-list request, so the spinners are filled only after the sheriff list has loaded.
     */
    private void onSheriffListLoaded() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // For example, with rows whose statuses are "1", "1" and "0", tokenStatus is "0" here even
        // though two rows were added, so the splash branch is taken.
        if (tokenStatus.equals("1")) {
            bindRosterAdapter();
            NetworkChecker nc = new NetworkChecker();
            if (!nc.isConnected(VCSheriffRoster.this)) {
                Toast.makeText(VCSheriffRoster.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            } else {
                fetchTrainingClasses(classSearchUrl);
            }
        } else if (tokenStatus.equals("")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(VCSheriffRoster.this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("No Data Available");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder.create().dismiss();
                        navigateBack();
                    }
                });
                builder.create().show();
            } catch (Exception ignored) {

            }
        } else {
            // Any other status sends the user to the splash screen and closes this one.
            startActivity(new Intent(VCSheriffRoster.this, SplashActivity.class));
            AppUtils.closeActivity(VCSheriffRoster.this);
        }
    }

    /**
     * Chooses the outcome of a submit from the last row's TokenStatus_: "1" shows msg_ in a status
     * dialog, "" shows "No Data Available" and leaves, and anything else restarts at the splash
     * screen.
     */
    private void onSubmitResult() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equalsIgnoreCase("1")) {
            showStatusDialog(responseMessage);
        } else if (tokenStatus.equalsIgnoreCase("")) {
            showAlertAndLeave("No Data Available", VCSheriffRoster.this);
        } else {
            startActivity(new Intent(VCSheriffRoster.this, SplashActivity.class));
            AppUtils.closeActivity(VCSheriffRoster.this);
        }
    }

    /**
     * Creates a new adapter over rosterRows each time it is called. The from/to arrays are passed
     * to SimpleAdapter, but the overridden getView sets every text itself from the parallel
     * arrays.
     */
    private void bindRosterAdapter() {
        SheriffRosterAdapter rosterAdapter = new SheriffRosterAdapter(this, rosterRows, R.layout.sheriff_roster_list,
                new String[]{"Name_", "sherrif_id_", "status_value_", "sherrif_application_date_", "days_pending_"},
                new int[]{R.id.tv_sheriff_name_roster, R.id.tv_sheriff_id_roster, R.id.tv_sheriff_status_roster, R.id.tv_sheriff_app_date, R.id.tv_sheriff_day_pending});
        rosterList.invalidate();
        rosterList.setAdapter(rosterAdapter);
    }

    /**
     * Checks that there is a selection, at least three dates and one class for each date, then
     * builds the submit URL and sends it when a connection is present. Each failed check shows an
     * alert and sends nothing.
     */
    private void validateAndSubmit() {
        String message;
        // Session values are read again from preferences here, so the submit uses whatever the
        // preferences hold at the time of the tap.
        nid = prefs.getString("nid", "");
        userId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        memberId = prefs.getString("memid", "");
        subMemberId = prefs.getString("submemid", "");
        // memberKey is the plain concatenation of the two stored ids, with no separator between
        // them.
        memberKey = memberId + subMemberId;
        dateCount = 0;
        topicCount = 0;
        codeCount = 0;
        trainerCount = 0;
        batchCount = 0;
        venueCount = 0;
        classCount = 0;
        for (int i = 0; i < 5; i++) {
            if (!selectedDates[i].equalsIgnoreCase("")) {
                dateCount++;
            }
            if (!trainerSlots[i].equalsIgnoreCase("")) {
                trainerCount++;
            }
            if (!topicSlots[i].equalsIgnoreCase("")) {
                topicCount++;
            }
            if (!venueSlots[i].equalsIgnoreCase("")) {
                venueCount++;
            }
            if (!codeSlots[i].equalsIgnoreCase("")) {
                codeCount++;
            }
            if (!batchSlots[i].equalsIgnoreCase("")) {
                batchCount++;
            }
            if (!classIds[i].equalsIgnoreCase("0")) {
                classCount++;
            }
        }
        // The strings are built before the checks because the first check tests whether they are
        // empty.
        buildSelectedIds();
        buildDateAndClassStrings();
        // Empty appIdsParam, dateList or classIdList all share this one message.
        if (appIdsParam.equalsIgnoreCase("") || dateList.equalsIgnoreCase("") || classIdList.equalsIgnoreCase("")) {
            message = "Please select dates and their corresponding training class";
            AppUtils.showAlert(message, VCSheriffRoster.this);
        } else if (dateCount < 3) {
            message = "Atleast three dates are compulsory...";
            AppUtils.showAlert(message, VCSheriffRoster.this);
        } else if (classCount != dateCount) {
            message = "Select training class for all selected dates!";
            AppUtils.showAlert(message, VCSheriffRoster.this);
        } else {
            // Path segments in order: joined application ids, joined dates, joined class ids, the
            // five slot parameters, nid, 1, memberKey, 1, userId and tokenData. None of the
            // segments is URL-encoded except for spaces.
            submitUrl = "https://wcf.roster.example/Management.svc/Load_sherriff_application_roster_dates_insert/" + appIdsParam + "/" + dateList + "/" + classIdList + "/" + slotParamOne + "/" + slotParamTwo + "/" + slotParamThree + "/" + slotParamFour + "/" + slotParamFive + "/" + nid + "/1/" + memberKey + "/1/" + userId + "/" + tokenData;
            // replaceAll treats " " as a regex that matches single spaces, so only spaces are
            // escaped; characters such as "~" and "@" are left as they are.
            submitUrl = submitUrl.replaceAll(" ", "%20");
            NetworkChecker nc = new NetworkChecker();
            if (!nc.isConnected(VCSheriffRoster.this)) {
                Toast.makeText(VCSheriffRoster.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            } else {
                submitRosterRequest();
            }
        }
    }

    /**
     * Sends the prepared submitUrl and reads the result rows, keeping msg_ and status_ from each
     * row whose TokenStatus_ is "1", then calls onSubmitResult.
     */
    private void submitRosterRequest() {
        loadingDialog = new LoadingDialog(VCSheriffRoster.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        Request sr = new StringRequest(
                Request.Method.GET,
                submitUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonResponse = String.valueOf(body);
                        if (jsonResponse != null) {
                            try {
                                JSONObject jObject = new JSONObject(jsonResponse);
                                JSONArray jArray = jObject.getJSONArray("Load_sherriff_application_roster_dates_insertResult");
                                // tokenStatus ends with the last row's value, while
                                // responseMessage keeps the last value from a row marked "1". A
                                // mixed response can therefore show an earlier row's message and
                                // still take the branch chosen by the last row.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObjMain = jArray.getJSONObject(i);
                                    tokenStatus = jObjMain.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {
                                        responseMessage = jObjMain.getString("msg_");
                                        statusText = jObjMain.getString("status_");
                                    }
                                }
                                onSubmitResult();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Something went wrong\nPlease Try Again", VCSheriffRoster.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error, VCSheriffRoster.this);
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
        int socketTimeout = 60000;// 60 seconds
        // With zero retries, a submission that times out is reported through the error page
        // instead of being sent again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }

    /**
     * Sets up the five-slot arrays, finds the views and wires their listeners, builds the two
     * lookup URLs from stored session values, and starts the sheriff list load when online. The
     * list and spinner listeners are attached after the load is queued; its response arrives later
     * on the main thread.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_sheriff_roaster);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // rosterRows must exist before loadSheriffList runs, because loadSheriffList clears it and
        // the response adds to it.
        rosterRows = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        originPage = prefs.getString("st_from", "");
        new ArrayList<String>();
        applicationIds = new ArrayList<>();
        selectedApplicationIds = new ArrayList<>();
        sheriffNids = new ArrayList<>();
        selectedDates = new String[5];
        topicSlots = new String[5];
        trainerSlots = new String[5];
        venueSlots = new String[5];
        codeSlots = new String[5];
        batchSlots = new String[5];
        classIds = new String[5];
        dateSelectedFlags = new String[5];
        classSelectedFlags = new String[5];
        classSpinner1 = (Spinner) findViewById(R.id.trainning_class_dt1);
        classSpinner2 = (Spinner) findViewById(R.id.trainning_class_dt2);
        classSpinner3 = (Spinner) findViewById(R.id.trainning_class_dt3);
        classSpinner4 = (Spinner) findViewById(R.id.trainning_class_dt4);
        classSpinner5 = (Spinner) findViewById(R.id.trainning_class_dt5);
        // Each date slot starts empty and each class slot starts at "0", which is the state that
        // validateAndSubmit counts as unset.
        for (int a = 0; a < 5; a++) {
            selectedDates[a] = "";
            topicSlots[a] = "";
            trainerSlots[a] = "";
            venueSlots[a] = "";
            codeSlots[a] = "";
            batchSlots[a] = "";
            dateSelectedFlags[a] = "false";
            classSelectedFlags[a] = "false";
            classIds[a] = "0";
        }
        rosterList = (ListView) findViewById(R.id.lv_vc_sheriff_roster_list);
        submitButton = (Button) findViewById(R.id.bt_submit_vc_sheriff_roster);
        submitButton.setOnClickListener(submitClickListener);
        dateButton1 = (Button) findViewById(R.id.bt_vc_training_head_date1);
        dateButton1.setOnClickListener(dateClickListener1);
        dateButton2 = (Button) findViewById(R.id.bt_vc_training_head_date2);
        dateButton2.setOnClickListener(dateClickListener2);
        dateButton3 = (Button) findViewById(R.id.bt_vc_training_head_date3);
        dateButton3.setOnClickListener(dateClickListener3);
        dateButton4 = (Button) findViewById(R.id.bt_vc_training_head_date4);
        dateButton4.setOnClickListener(dateClickListener4);
        dateButton5 = (Button) findViewById(R.id.bt_vc_training_head_date5);
        dateButton5.setOnClickListener(dateClickListener5);
        zone = prefs.getString("zone", "");
        nid = prefs.getString("nid", "");
        userId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        // Built from zone, nid, userId and tokenData. Spaces become %20 on the next line, and the
        // class search URL below is built the same way.
        sheriffListUrl = "https://wcf.roster.example/Management.svc/Load_sherriff_list_search/" + zone + "/" + nid + "/1/4/" + userId + "/" + tokenData;
        sheriffListUrl = sheriffListUrl.replaceAll(" ", "%20");
        classSearchUrl = "https://wcf.roster.example/Management.svc/Load_sherriff_roster_training_class_search/0/" + userId + "/" + tokenData;
        classSearchUrl = classSearchUrl.replaceAll(" ", "%20");
        // When offline, only a toast appears and nothing is loaded, so the list and the spinners
        // stay empty.
        NetworkChecker nc = new NetworkChecker();
        if (!nc.isConnected(VCSheriffRoster.this)) {
            Toast.makeText(VCSheriffRoster.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            loadSheriffList();
        }

        // A tap toggles the row between selected and unselected, keeps selectedApplicationIds in
        // step with the toggle, and redraws the list so that the marker shows the new state.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The application id is looked up by list position in applicationIds, which
                // assumes its positions match the visible rows.
                if (!rowSelectedState[position].equalsIgnoreCase("yes")) {
                    rowSelectedState[position] = "yes";
                    selectedApplicationId = applicationIds.get(position);
                    selectedApplicationIds.add(selectedApplicationId);
                } else {
                    rowSelectedState[position] = "no";
                    selectedApplicationId = applicationIds.get(position);
                    // remove(Object) drops only the first equal id in the list. Because a row is
                    // added once per select and removed once per deselect, each id appears at most
                    // once at a time.
                    selectedApplicationIds.remove(selectedApplicationId);
                }
                selectedItemId = (int) parent.getItemIdAtPosition(position);
                // The adapter is rebuilt on every tap, and the marker visibility is read again
                // from rowSelectedState.
                refreshRosterList();
            }
        };
        rosterList.setOnItemClickListener(onItemClickListener);
        // A long press opens the details screen for that row. The application id and nid are
        // passed through preferences, not Intent extras, and this screen is then closed.
        AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v,
                                           int position, long id) {
                selectedSheriffNid = sheriffNids.get(position);
                selectedApplicationId = applicationIds.get(position);
                prefs = AppUtils.getAppPreferences(VCSheriffRoster.this.getApplicationContext());
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("Coming_from", "VC_Sheriff_Roster");
                prefsEditor.putString("st_selected_application_id_details", selectedApplicationId);
                prefsEditor.putString("st_selected_sheriff_nid", selectedSheriffNid);
                // commit writes synchronously, so the values are stored before the details screen
                // starts and reads them.
                prefsEditor.commit();
                Intent intent = new Intent(VCSheriffRoster.this, SheriffRosterDetailsList.class);
                startActivity(intent);
                AppUtils.closeActivity(VCSheriffRoster.this);
                return true;
            }
        };
        rosterList.setOnItemLongClickListener(onItemLongClickListener);
        // Each of the five spinner listeners follows the same pattern for its own slot. While the
        // paired date button still reads "Choose Date", the spinner is disabled and its class slot
        // is left unchanged; otherwise the selected position's reqNo_ is stored.
        AdapterView.OnItemSelectedListener spinner1Listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads requestNumbers at the spinner position. This works because
                // setSpinnerAdapters built the adapter from categories, which has the same length
                // and order as requestNumbers.
                selectedClassValue = requestNumbers[position];
                // A Spinner reports an initial selection once its adapter is set, so this check
                // also runs before any date has been picked.
                if (dateButton1.getText().toString().equalsIgnoreCase("Choose Date")) {
                    selectedClassValue = "0";
                    classSpinner1.setEnabled(false);
                } else {
                    classSpinner1.setEnabled(true);
                    // classIds[0] changes only on a selection event that occurs after a date is
                    // set. If no such event happens, the slot stays "0" and the date counts as
                    // having no class.
                    classIds[0] = selectedClassValue;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        classSpinner1.setOnItemSelectedListener(spinner1Listener);
        AdapterView.OnItemSelectedListener spinner2Listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedClassValue = requestNumbers[position];
                if (dateButton2.getText().toString().equalsIgnoreCase("Choose Date")) {
                    selectedClassValue = "0";
                    classSpinner2.setEnabled(false);
                } else {
                    classSpinner2.setEnabled(true);
                    classIds[1] = selectedClassValue;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        classSpinner2.setOnItemSelectedListener(spinner2Listener);
        AdapterView.OnItemSelectedListener spinner3Listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedClassValue = requestNumbers[position];
                if (dateButton3.getText().toString().equalsIgnoreCase("Choose Date")) {
                    selectedClassValue = "0";
                    classSpinner3.setEnabled(false);
                } else {
                    classSpinner3.setEnabled(true);
                    classIds[2] = selectedClassValue;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        classSpinner3.setOnItemSelectedListener(spinner3Listener);
        AdapterView.OnItemSelectedListener spinner4Listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedClassValue = requestNumbers[position];
                if (dateButton4.getText().toString().equalsIgnoreCase("Choose Date")) {
                    selectedClassValue = "0";
                    classSpinner4.setEnabled(false);
                } else {
                    classSpinner4.setEnabled(true);
                    classIds[3] = selectedClassValue;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        classSpinner4.setOnItemSelectedListener(spinner4Listener);
        AdapterView.OnItemSelectedListener spinner5Listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedClassValue = requestNumbers[position];
                if (dateButton5.getText().toString().equalsIgnoreCase("Choose Date")) {
                    selectedClassValue = "0";
                    classSpinner5.setEnabled(false);
                } else {
                    classSpinner5.setEnabled(true);
                    classIds[4] = selectedClassValue;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        classSpinner5.setOnItemSelectedListener(spinner5Listener);
    }

    /**
     * Blocks submission until at least one row is selected; the remaining checks are in
     * validateAndSubmit.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (selectedApplicationIds.size() == 0) {
                AppUtils.showAlert("Must Select atleast one sheriff", VCSheriffRoster.this);
            } else {
                validateAndSubmit();
            }
        }
    };
    /**
     * All five date buttons open the same dialog id 0 and differ only in the key they leave in
     * pendingDateKey.
     */
    View.OnClickListener dateClickListener1 = new View.OnClickListener() {
        public void onClick(View v) {
            pendingDateKey = "Training_Head_Date1";
            showDialog(0);
        }
    };
    View.OnClickListener dateClickListener2 = new View.OnClickListener() {
        public void onClick(View v) {
            pendingDateKey = "Training_Head_Date2";
            showDialog(0);
        }
    };
    View.OnClickListener dateClickListener3 = new View.OnClickListener() {
        public void onClick(View v) {
            pendingDateKey = "Training_Head_Date3";
            showDialog(0);
        }
    };
    View.OnClickListener dateClickListener4 = new View.OnClickListener() {
        public void onClick(View v) {
            pendingDateKey = "Training_Head_Date4";
            showDialog(0);
        }
    };
    View.OnClickListener dateClickListener5 = new View.OnClickListener() {
        public void onClick(View v) {
            pendingDateKey = "Training_Head_Date5";
            showDialog(0);
        }
    };

    /**
     * Activity creates a managed dialog once per id and reuses it on later showDialog calls. The
     * picker therefore starts at today's date only the first time and afterwards keeps the last
     * date shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            final Calendar calendar = Calendar.getInstance();
            pickedYear = calendar.get(Calendar.YEAR);
            pickedMonth = calendar.get(Calendar.MONTH);
            pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(this, dateSetListener, pickedYear, pickedMonth, pickedDay);
            Date currentDate = new Date();
            // Sets the minimum to the current moment, so earlier days can't be chosen.
            datePickerDialog.getDatePicker().setMinDate(currentDate.getTime());
            datePickerDialog.getDatePicker();
        }
        // For any id other than 0, this returns whatever the field holds, which is null until the
        // date dialog has been created.
        return datePickerDialog;
    }

    /**
     * Turns the picked day, 0-based month and year into "day-Mon-year" without zero padding. For
     * example, day 5 with month index 2 in year Y gives "5-Mar-Y". That text is then stored in the
     * slot named by pendingDateKey.
     */
    private void onDateChosen() {
        String month = "";
        switch (pickedMonth) {
            case 0:
                month = "Jan";
                break;
            case 1:
                month = "Feb";
                break;
            case 2:
                month = "Mar";
                break;
            case 3:
                month = "Apr";
                break;
            case 4:
                month = "May";
                break;
            case 5:
                month = "Jun";
                break;
            case 6:
                month = "Jul";
                break;
            case 7:
                month = "Aug";
                break;
            case 8:
                month = "Sep";
                break;
            case 9:
                month = "Oct";
                break;
            case 10:
                month = "Nov";
                break;
            case 11:
                month = "Dec";
                break;
            default:
                break;

        }
        monthName = month;
        // An unmatched key leaves every slot unchanged; the five keys are the ones set by the five
        // date listeners.
        switch (pendingDateKey) {
            case "Training_Head_Date1":
                pickedDateText = (pickedDay) + "-" + monthName + "-" + pickedYear;
                // The spinner is enabled before assignDate runs, so it stays enabled even if the
                // date is rejected as a duplicate.
                classSpinner1.setEnabled(true);
                assignDate(selectedDates, 0, dateButton1, pickedDateText);
                break;
            case "Training_Head_Date2":
                pickedDateText = (pickedDay) + "-" + monthName + "-" + pickedYear;
                classSpinner2.setEnabled(true);
                assignDate(selectedDates, 1, dateButton2, pickedDateText);
                break;
            case "Training_Head_Date3":
                pickedDateText = (pickedDay) + "-" + monthName + "-" + pickedYear;
                classSpinner3.setEnabled(true);
                assignDate(selectedDates, 2, dateButton3, pickedDateText);
                break;
            case "Training_Head_Date4":
                pickedDateText = (pickedDay) + "-" + monthName + "-" + pickedYear;
                classSpinner4.setEnabled(true);
                assignDate(selectedDates, 3, dateButton4, pickedDateText);
                break;
            case "Training_Head_Date5":
                pickedDateText = (pickedDay) + "-" + monthName + "-" + pickedYear;
                classSpinner5.setEnabled(true);
                assignDate(selectedDates, 4, dateButton5, pickedDateText);
                break;
        }
    }

    /**
     * Copies the chosen values into the picked fields first, because onDateChosen reads those
     * fields rather than taking parameters.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pickedYear = year;
            pickedMonth = monthOfYear;
            pickedDay = dayOfMonth;
            onDateChosen();
        }
    };


    /**
     * Shows a dialog that can't be dismissed by touching outside it; OK returns to the origin
     * screen and then closes this activity. Unlike showStatusDialog, it also closes the activity
     * when originPage matches no known screen.
     */
    public void showAlertAndLeave(String message, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigateBack();
                    AppUtils.closeActivity(VCSheriffRoster.this);

                }
            });
            builder.create().show();
        } catch (Exception ignored) {
        }
    }


    /**
     * Replaces the default back behavior, so back does nothing when originPage is unrecognised.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Stopping the queue keeps requests that are still pending from delivering responses after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Draws each row from the activity's parallel arrays by position, not from the map it was
     * given, and shows a marker on selected rows. It relies on the arrays having an entry at every
     * position the list asks for.
     */
    public class SheriffRosterAdapter extends SimpleAdapter {
        private Context context;

        public SheriffRosterAdapter(Context context, List<? extends Map<String, ?>> dataList,
                                    int resource, String[] from, int[] to) {
            super(context, dataList, resource, from, to);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RosterViewHolder holder;
            // The inflater is fetched on every call, but inflation only happens when there is no
            // view to recycle.
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled view already carries its holder as a tag, so the view lookups run once
            // per created row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sheriff_roster_list,
                        null);
                holder = new RosterViewHolder();
                holder.marker = (TextView) convertView.findViewById(R.id.itementer);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_sheriff_name_roster);
                holder.idView = (TextView) convertView.findViewById(R.id.tv_sheriff_id_roster);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_sheriff_status_roster);
                holder.appDateView = (TextView) convertView.findViewById(R.id.tv_sheriff_app_date);
                holder.pendingView = (TextView) convertView.findViewById(R.id.tv_sheriff_day_pending);
                convertView.setTag(holder);
            } else {
                holder = (RosterViewHolder) convertView.getTag();
            }
            // Every field is set on each call, because a recycled view still shows the previous
            // row's text and marker.
            String selectedState = rowSelectedState[position];
            holder.nameView.setText(sheriffNames[position]);
            holder.idView.setText(sheriffIds[position]);
            holder.statusView.setText(statusValues[position]);
            holder.appDateView.setText(applicationDates[position]);
            holder.pendingView.setText(daysPendingList[position]);
            // The marker's text is cleared in both branches, so only its visibility marks
            // selection.
            if (selectedState.equalsIgnoreCase("yes")) {
                holder.marker.setText("");
                holder.marker.setVisibility(View.VISIBLE);
            } else {
                holder.marker.setText("");
                holder.marker.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's views so they are not looked up again each time a recycled row is
         * bound.
         */
        class RosterViewHolder {
            TextView marker;
            TextView nameView;
            TextView idView;
            TextView statusView;
            TextView appDateView;
            TextView pendingView;
        }
    }

    /**
     * Uses the shared home menu with its back, home and logout items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and logout start their screens and close this one, while back goes through navigateBack
     * like the hardware back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                intent = new Intent(VCSheriffRoster.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(VCSheriffRoster.this, LogoutActivity.class);
                break;
            // Items not handled here go to the superclass, which keeps the standard menu handling.
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(VCSheriffRoster.this);
        return true;
    }
}
