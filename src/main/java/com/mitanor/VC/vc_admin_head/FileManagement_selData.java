/*
 * Runs a form screen where the user picks a month-year period, a file and a category, chooses an
 * "updated on" date within bounds sent by the server, types document text and remarks, and submits
 * it all to a remote service. Loading is chained. onCreate requests month-years, and their
 * response fills the month-year spinner and then requests file names. Choosing a file requests
 * that file's categories. Each list response fills parallel id and name arrays and the shared
 * tokenStatus field, which a populate method then checks: "1" uses the data, empty shows a no-data
 * alert, and anything else returns to SplashActivity. Submit builds one GET URL from the stored
 * selections and, on success, shows the server message before leaving the screen.
 */
package com.mitanor.VC.vc_admin_head;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the click listeners, the spinner listeners and the Volley
 * callbacks. Volley delivers responses on the main thread, so these fields are only touched from
 * that thread.
 */
public class FileManagement_selData extends AppCompatActivity {

    Spinner monthYearSpinner, fileNameSpinner,categorySpinner,categoryNameSpinner;
    /**
     * Parallel arrays rebuilt by each month-year response. Index i of the ids matches index i of
     * the names, and the names array is the spinner's adapter, so a spinner position indexes both.
     */
    String[] monthYearIds, monthYearNames;
    String[] fileIds, fileNames;
    String[] categoryIds, categoryNames;
    /**
     * Stays empty until a file is chosen. It is sent as a path segment in the submit URL.
     */
    String selectedFileId="";
    List<String> monthYearList,fileNameList,categoryList,categoryNameList;
    Calendar calendar;
    /**
     * The month is zero-based, as in Calendar and DatePicker. These fields start at today's date
     * and are overwritten by each date picked, so the next dialog opens on the last chosen date.
     */
    private int year, month, day;
    TextView updatedOnText;
    private LoadingDialog loadingDialog;
    SharedPreferences prefs;
    Button dateButton,submitButton;
    String fromState = "";
    String tokenData = "";
    String uid = "";
    /**
     * Overwritten by every row of every response, so the last row read decides which branch a
     * populate or handle method takes.
     */
    String tokenStatus = "";
    String monthYearUrl="",fileNameUrl="",categoryUrl="";
    String statusResult,messageResult,submitUrl;
    /**
     * A single field reused by all four response callbacks. Only the callback that is currently
     * running reads it.
     */
    JSONArray responseArray=null;
    String selectedCategoryId="",selectedMonthYearId,selectedMonthYearName;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Date strings from the last month-year row whose TokenStatus is "1". They stay null until
     * such a row arrives, and they are parsed with the dd-MMM-yyyy pattern when the date button is
     * pressed.
     */
    String minDate,maxDate;
    Date minDateValue, maxDateValue;
    /**
     * updatedOn stays empty until a date is picked. Submit refuses to send while it or regDoc is
     * empty.
     */
    String regDoc="",otherRegDoc="",remarks="",updatedOn="";
    EditText regDocEdit, otherRegDocEdit, remarksEdit;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    View.OnClickListener dateClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // A new listener is made on every click. It copies the picked date into the fields and
            // refreshes the label through updateDateText.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    FileManagement_selData.this.year = year;
                    FileManagement_selData.this.month = month;
                    FileManagement_selData.this.day = dayOfMonth;
                    updateDateText();
                }
            };

            // These bounds are null before the month-year response, and also when no row carried
            // TokenStatus "1". In that case no picker opens.
            if (minDate == null || maxDate == null) {
                showAlert("No Data Available");
                return;
            }
            // Locale.ENGLISH makes month abbreviations such as "Mar" parse the same way whatever
            // the device language is.
            DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                minDateValue = df.parse(minDate);
                maxDateValue = df.parse(maxDate);
            } catch (ParseException e) {
                e.printStackTrace();
                showAlert("No Data Available");
                return;
            }
            DatePickerDialog dialog;
            dialog = new DatePickerDialog(FileManagement_selData.this, dateSetListener, year,month, day);

            // The picker bounds take epoch milliseconds. The parsed dates fall at midnight in the
            // device's time zone.
            dialog.getDatePicker().setMinDate(minDateValue.getTime());
            dialog.getDatePicker().setMaxDate(maxDateValue.getTime());
            dialog.show();
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The text fields are read only at the moment of submit, so edits made up to the tap
            // are included.
            regDoc=regDocEdit.getText().toString();
            otherRegDoc=otherRegDocEdit.getText().toString();
            remarks=remarksEdit.getText().toString();
            // Preferences are read again on each submit, so the newest stored token and uid go
            // into the URL.
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata","");
            uid = prefs.getString("uid", "");
            // An empty stored token opens SplashActivity and finishes this screen.
            if (tokenData.equals("") || tokenData == null) {
                Intent intent=new Intent(FileManagement_selData.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();
            }
            String nid = prefs.getString("nid", "");
            String zone = prefs.getString("zone", "");

            // Path segment order: month-year id, month-year name, file id, category id, the date
            // label text, the three encoded text fields, nid, zone, a literal 0, the Master or
            // Transaction choice, a literal 1, uid and token. Only the three typed fields pass
            // through encodePathSegment.
            submitUrl = "https://wcf.vcservice.example/vc.svc/Load_CallFileManagementInsert/" + selectedMonthYearId + "/" + selectedMonthYearName + "/" +
                    selectedFileId + "/"+ selectedCategoryId + "/" + updatedOnText.getText().toString() + "/" + encodePathSegment(regDoc) + "/" +  encodePathSegment(otherRegDoc) + "/" + encodePathSegment(remarks) + "/" +
                    nid + "/" + zone + "/0/" + categorySpinner.getSelectedItem().toString() + "/1/" + uid + "/" + tokenData;
            // Spaces left in the unencoded segments, such as in a month-year name, also become
            // "@@@". The encoded fields already had their spaces replaced before encoding, and "@"
            // passes through Uri.encode unescaped, so their "@@@" survives.
            submitUrl = submitUrl.replaceAll(" ", "@@@");

            // Only regDoc and updatedOn are checked here. The spinners are not checked, so an
            // unset selection goes into the URL as whatever its field holds.
            if (regDoc.equalsIgnoreCase("") || updatedOn.equalsIgnoreCase("")) {
                showAlert("Please fill required fields");
            } else {
                new NetworkChecker();
                if (NetworkChecker.isConnected(getBaseContext())) {
                    submitFileManagement();
                } else {
                    showAlert("You are not Connected with Internet");
                }
            }
        }
    };

    private static String encodePathSegment(String value) {
        return Uri.encode(value.replace(" ", "@@@"), "@");
    }

    /**
     * A plain alert whose OK button only dismisses it. Any exception raised while building or
     * showing it is swallowed, so a failed alert never stops the caller.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(FileManagement_selData.this);
            alert_box.setTitle("Alert");
            alert_box.setMessage(message);
            alert_box.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alert_box.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Cannot be cancelled, so the only way out is OK, and OK leaves the screen through
     * navigateBack.
     */
    private void showAlertThenHome(String message) {
        try {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(FileManagement_selData.this);
            alert_box.setTitle("Alert");
            alert_box.setCancelable(false);
            alert_box.setMessage(message);
            alert_box.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            navigateBack();
                        }
                    });
            alert_box.create().show();
        } catch (Exception e) {
        }
    }

    private void closeActivity() {
        this.finish();
    }

    /**
     * The destination depends on the st_from preference read in onCreate: "sheriff_now" opens
     * SheriffResponsibilities, and any other value opens HomeAdminHead. This screen finishes after
     * starting it.
     */
    private void navigateBack() {
        try {
            Intent intent;
            if (fromState.equalsIgnoreCase("sheriff_now")) {
                intent = new Intent(FileManagement_selData.this, SheriffResponsibilities.class);
            } else {
                intent = new Intent(FileManagement_selData.this, HomeAdminHead.class);
            }
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {

        }
    }

    /**
     * Back is routed through navigateBack, so it always starts the chosen activity and finishes
     * this one instead of simply popping the stack.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Created lazily on the first fetch and then shared by all four request methods.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further queued requests are processed
        // after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_admin_file_management_seldata);

        // Keeps the soft keyboard hidden when the screen opens, even though it has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // st_from is read once here and later decides where navigateBack goes.
        fromState = prefs.getString("st_from", "");

        regDocEdit = findViewById(R.id.edRegDoc);
        otherRegDocEdit = findViewById(R.id.edOtherRegDoc);
        remarksEdit = findViewById(R.id.edRemarks);

        // A fixed two-entry list. The selected text itself, not an id, is sent in the submit URL.
        categoryList = new ArrayList<String>();
        categoryList.add("Master");
        categoryList.add("Transaction");

        ArrayAdapter newDataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categoryList);
        newDataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner = (Spinner) findViewById(R.id.spinner_Category);
        categorySpinner.setAdapter(newDataAdapter1);
        // Nothing is stored on selection. Submit reads the spinner's current item directly.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        updatedOnText=findViewById(R.id.tvUpdateon);
        monthYearSpinner = (Spinner) findViewById(R.id.spinner_MonthYear);
        monthYearSpinner.setAdapter(newDataAdapter1);
        // Holds only the placeholder until the month-year response replaces the adapter in
        // populateFileNames.
        monthYearList = new ArrayList<String>();
        monthYearList.add("Select Month Year");
        ArrayAdapter newDataAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, monthYearList);
        newDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthYearSpinner.setAdapter(newDataAdapter);

        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            // The placeholder text is skipped because the id
                                                            // arrays are null before the response. The
                                                            // response's names array has no placeholder, so
                                                            // position i maps straight to index i of the ids.
                                                            if (!monthYearSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Month Year")) {
                                                                int clickPosition = monthYearSpinner.getSelectedItemPosition();
                                                                selectedMonthYearId = monthYearIds[clickPosition];
                                                                selectedMonthYearName = monthYearNames[clickPosition];
                                                            }
                                                        }

                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                        }
                                                    }
        );

        fileNameSpinner = (Spinner) findViewById(R.id.spinner_FileName);
        fileNameSpinner.setAdapter(newDataAdapter1);
        fileNameList = new ArrayList<String>();
        fileNameList.add("Select File Name");
        ArrayAdapter newDataAdapter2 = new ArrayAdapter(this,  R.layout.my_spinner_text, fileNameList);
        newDataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fileNameSpinner.setAdapter(newDataAdapter2);

        fileNameSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Every change of file triggers a category fetch for that file id. The
                        // category spinner is replaced, or reset to its placeholder when the
                        // response has no entries.
                        if (!fileNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Select File Name")) {
                            // The position indexes fileIds directly, because the adapter was built
                            // from fileNames in the same order.
                            int clickPosition = fileNameSpinner.getSelectedItemPosition();
                            selectedFileId = fileIds[clickPosition];
                            prefs = AppUtils.getAppPreferences(getApplicationContext());
                            tokenData = prefs.getString("tokendata","");
                            uid = prefs.getString("uid", "");
                            if (tokenData.equals("") || tokenData == null) {
                                Intent intent=new Intent(FileManagement_selData.this, SplashActivity.class);
                                startActivity(intent);
                                closeActivity();
                            }
                            // The category URL carries the chosen file id, then uid and token, as
                            // path segments.
                            categoryUrl = "https://wcf.vcservice.example/vc.svc/Load_CallCategoryName/" + selectedFileId + "/" + uid + "/" + tokenData;
                            new NetworkChecker();
                            if (NetworkChecker.isConnected(getBaseContext())) {
                                fetchCategories();
                            } else {
                                showAlert("You are not Connected with Internet");
                            }
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        categoryNameSpinner = (Spinner) findViewById(R.id.spinner_Category_Name);
        categoryNameSpinner.setAdapter(newDataAdapter1);
        categoryNameList = new ArrayList<String>();
        // The placeholder list is kept, and populateCategories reuses it to reset the spinner when
        // a file has no categories.
        categoryNameList.add("Select Category");
        ArrayAdapter newDataAdapter3 = new ArrayAdapter(this,  R.layout.my_spinner_text, categoryNameList);
        newDataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryNameSpinner.setAdapter(newDataAdapter3);

        categoryNameSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The guard matters after a reset: the placeholder is then the only entry,
                        // and categoryIds may hold nothing at that position.
                        if (!categoryNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")) {
                            int clickPosition = categoryNameSpinner.getSelectedItemPosition();
                            selectedCategoryId = categoryIds[clickPosition];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        dateButton=(Button) findViewById(R.id.btUpdatedon);
        dateButton.setOnClickListener(dateClickListener);
        // The picker's starting date is today. This date appears in the dialog only after a click,
        // because the bounds are applied at that point.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);

        submitButton=(Button) findViewById(R.id.btSubmit);
        submitButton.setOnClickListener(submitClickListener);
        // The first request runs only when a connection is present. Otherwise every spinner keeps
        // its placeholder and nothing is loaded until the screen is reopened.
        new NetworkChecker();
        if (NetworkChecker.isConnected(this)) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata","");
            uid = prefs.getString("uid", "");
            if(tokenData.equals("") || tokenData==null) {
                Intent intent=new Intent(FileManagement_selData.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();
                return;
            }
            // This is the first link of the chain. Its response leads to the file-name request in
            // populateFileNames.
            monthYearUrl = "https://wcf.vcservice.example/vc.svc/Load_CallMonthyear/" + uid + "/" + tokenData;
            fetchMonthYears();
        } else {
            showAlert("You are not Connected with Internet");
        }
    }

    /**
     * Builds the label as day-Mon-year so it matches the dd-MMM-yyyy pattern used for the bounds.
     * The day is not zero-padded, so day 7 with month 2 gives "7-Mar-" followed by the year.
     * updatedOn mirrors the label so submit can check that a date was chosen.
     */
    private void updateDateText() {
        String monthStr="";
        switch(month){
            case 0:
                monthStr="Jan";
                break;
            case 1:
                monthStr="Feb";
                break;
            case 2:
                monthStr="Mar";
                break;
            case 3:
                monthStr="Apr";
                break;
            case 4:
                monthStr="May";
                break;
            case 5:
                monthStr="Jun";
                break;
            case 6:
                monthStr="Jul";
                break;
            case 7:
                monthStr="Aug";
                break;
            case 8:
                monthStr="Sep";
                break;
            case 9:
                monthStr="Oct";
                break;
            case 10:
                monthStr="Nov";
                break;
            case 11:
                monthStr="Dec";
                break;
        }
        updatedOnText.setText(new StringBuilder().append(day)
                .append("-").append(monthStr).append("-").append(year).append(""));
        updatedOn = updatedOnText.getText().toString();
    }

    /**
     * Applies the category response parsed in fetchCategories. The dialog was already dismissed in
     * onResponse, and the isShowing guard makes this second dismiss harmless.
     */
    private void populateCategories() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // tokenStatus holds the value from the last row. With an empty array the loop never runs
        // and the field keeps the value left by the previous response, which is how the
        // empty-category branch below is reached after earlier successful loads.
        if (tokenStatus.equals("1")) {
            try {
                ArrayAdapter newDataAdapter3 = new ArrayAdapter(getBaseContext(),  android.R.layout.simple_spinner_item, categoryNames);
                newDataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // An empty array gives zero entries, so the spinner returns to its placeholder, the
                // chosen category is cleared and an alert is shown.
                if(newDataAdapter3.getCount() != 0)
                    categoryNameSpinner.setAdapter(newDataAdapter3);
                else {
                    selectedCategoryId = "";
                    // The placeholder adapter is rebuilt from categoryNameList, which still holds
                    // only "Select Category". The category id is cleared so an earlier file's
                    // category is not submitted.
                    categoryNameSpinner.setAdapter(new ArrayAdapter(getBaseContext(), R.layout.my_spinner_text, categoryNameList));
                    showAlert("No Category Available");
                }

            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else  {
            // Any other token status is taken as an invalid session: SplashActivity opens and this
            // screen finishes.
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Despite its name, this fills the month-year spinner. Only after that succeeds, and a
     * connection is present, does it request the file list, so files never load without
     * month-years. An empty month-year array shows an alert and ends the chain.
     */
    private void populateFileNames() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            try {
                ArrayAdapter newDataAdapter = new ArrayAdapter(getBaseContext(),  android.R.layout.simple_spinner_item, monthYearNames);
                newDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                if(newDataAdapter.getCount() != 0)
                {
                    monthYearSpinner.setAdapter(newDataAdapter);
                    new NetworkChecker();
                    if (NetworkChecker.isConnected(getBaseContext())) {
                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        tokenData = prefs.getString("tokendata","");
                        uid = prefs.getString("uid", "");
                        if(tokenData.equals("") || tokenData==null) {
                            startActivity(new Intent(FileManagement_selData.this, SplashActivity.class));
                            closeActivity();
                        }
                        // The file list URL depends only on uid and token, not on the chosen
                        // month-year.
                        fileNameUrl = "https://wcf.vcservice.example/vc.svc/Load_CallFileName/" + uid + "/" + tokenData;
                        new NetworkChecker();
                        if (NetworkChecker.isConnected(this)) {
                            fetchFileNames();
                        } else {
                            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                        showAlert("You are not Connected with Internet");
                } else {
                    showAlert("No Data Available");
                }
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else  {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * messageResult comes from the last row whose TokenStatus was "1". It is shown in the
     * non-cancellable alert, whose OK leaves the screen.
     */
    private void handleInsertResult() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            try {
                showAlertThenHome(messageResult);
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else  {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Fills the file spinner from fileNames. An empty array leaves the placeholder in place and
     * shows an alert, so no category request can follow.
     */
    private void populateFileTypes() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            try {
                ArrayAdapter newDataAdapter2 = new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_item, fileNames);
                newDataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                if(newDataAdapter2.getCount() != 0){
                    fileNameSpinner.setAdapter(newDataAdapter2);
                } else {
                    showAlert("No File Type Data Available");
                }
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else  {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Shows a non-cancellable loading dialog, sends a GET to categoryUrl, and parses the array
     * under "Load_CallCategoryNameResult". Each fetch stores a new LoadingDialog in the shared
     * field, and the callbacks dismiss whichever one that field holds.
     */
    public void fetchCategories() {
        loadingDialog = new LoadingDialog(FileManagement_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET,categoryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(resp);
                if (jsonStr != null) {
                    try {
                        // A body that is not a JSON object, a missing result key, or a row without
                        // one of the read fields throws JSONException. That case ends in the "No
                        // Data Available" alert without calling the populate method.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        responseArray = jsonObj.getJSONArray("Load_CallCategoryNameResult");
                        // Both arrays are sized to the whole response. A row whose TokenStatus is
                        // not "1" leaves null at its index rather than shifting later rows.
                        categoryIds = new String[responseArray.length()];
                        categoryNames = new String[responseArray.length()];
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject second_array = responseArray.getJSONObject(i);
                            tokenStatus = second_array.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                categoryIds[i] = second_array.getString("category_id");
                                categoryNames[i] = second_array.getString("category_name");
                            }
                        }
                        populateCategories();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlert("No Data Available");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network and HTTP errors are handed to AppUtils.openErrorPage after the
                        // loading dialog closes. No populate method runs.
                        AppUtils.openErrorPage(error, FileManagement_selData.this);
                    }
                }) {

            // Declares the body type and parameter encoding. All data for these GET requests
            // travels in the URL path.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Sets a 60-second timeout with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    /**
     * Same request pattern as fetchCategories. It fills fileIds and fileNames from
     * "Load_CallFileNameResult" and hands off to populateFileTypes.
     */
    public void fetchFileNames() {
        loadingDialog = new LoadingDialog(FileManagement_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET,fileNameUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(resp);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        responseArray = jsonObj.getJSONArray("Load_CallFileNameResult");
                        fileIds = new String[responseArray.length()];
                        fileNames = new String[responseArray.length()];
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject second_array = responseArray.getJSONObject(i);
                            tokenStatus = second_array.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                fileIds[i] = second_array.getString("file_id");
                                fileNames[i] = second_array.getString("file_name");
                            }
                        }
                        populateFileTypes();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlert("No Data Available");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error, FileManagement_selData.this);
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
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    /**
     * Same request pattern as fetchCategories. It fills the month-year arrays from
     * "Load_CallMonthyearResult" and hands off to populateFileNames.
     */
    public void fetchMonthYears() {
        loadingDialog = new LoadingDialog(FileManagement_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET,monthYearUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(resp);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        responseArray = jsonObj.getJSONArray("Load_CallMonthyearResult");
                        monthYearIds = new String[responseArray.length()];
                        monthYearNames = new String[responseArray.length()];
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject second_array = responseArray.getJSONObject(i);
                            tokenStatus = second_array.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                monthYearIds[i] = second_array.getString("monthyear_id");
                                monthYearNames[i] = second_array.getString("monthyear_name");
                                // The date bounds are overwritten on every valid row, so the last
                                // row with TokenStatus "1" sets the picker's range.
                                minDate = second_array.getString("mindate");
                                maxDate = second_array.getString("maxdate");
                            }
                        }
                        populateFileNames();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlert("No Data Available");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error, FileManagement_selData.this);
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
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    /**
     * Sends the prebuilt submitUrl. It reads status and msg from
     * "Load_CallFileManagementInsertResult" and lets handleInsertResult show the message.
     */
    public void submitFileManagement() {
        loadingDialog = new LoadingDialog(FileManagement_selData.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET,submitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(resp);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        responseArray = jsonObj.getJSONArray("Load_CallFileManagementInsertResult");
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject second_array = responseArray.getJSONObject(i);
                            tokenStatus = second_array.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                // If several rows carry TokenStatus "1", the last one's status and
                                // message are kept.
                                statusResult = second_array.getString("status");
                                messageResult = second_array.getString("msg");
                            }
                        }
                        handleInsertResult();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlert("No Data Available");
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error, FileManagement_selData.this);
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
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(sr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the shared home menu, which offers logout, home and back.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuLogout:
                // Logout opens LogoutActivity and finishes this screen.
                Intent intent2 = new Intent(FileManagement_selData.this, LogoutActivity.class);
                startActivity(intent2);
                this.finish();
                return true;
            case R.id.menuHome:
                // Home opens NewLookMenu and closes this screen through AppUtils instead of
                // finish.
                Intent intent = new Intent(FileManagement_selData.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.action_back:
                // The menu's back item takes the same route as the hardware back button.
                navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
