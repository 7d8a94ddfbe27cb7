/*
 * Lets a field officer enter up to four work-experience records (company, job type, from and to
 * dates), review them in a list, edit any of them, and send them all to a remote service in one
 * request. Entries live in four parallel fixed-size arrays indexed by record position, and the
 * list rows are rebuilt from those arrays after every add or update. Dates come from a shared date
 * picker whose chosen values pass through the year, month and day fields into whichever date
 * button was tapped. Submitting encodes every record into a single URL, runs it on a background
 * task, and routes the user by the returned token status and result status.
 */
package com.mitanor.fieldofficer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Work_Experience_8 extends AppCompatActivity {
    EditText companyEdit, jobTypeEdit;
    Button saveRecordButton,addRecordButton,showAddButton;
    Button fromDateButton,toDateButton;
    LinearLayout saveLayout;
    /**
     * Built in submitRecords and read by the background task, so it must be set before the task is
     * executed.
     */
    String requestUrl = "";
    /**
     * Parallel arrays of size 4: index i across all four holds one record, and only indexes below
     * recordCount are filled.
     */
    String[] companies,jobTypes,fromDates,toDates;
    /**
     * Number of filled slots and also the index the next added record is written to; the add
     * button refuses to open the form once it reaches 4.
     */
    int recordCount;
    SharedPreferences prefs;
    ListAdapter adapter;
    /**
     * Set by the background task from the response; "" means no usable reply was read.
     */
    String tokenStatus="";
    ListView listView;
    ArrayList<HashMap<String, String>> records;
    ImageButton closeButton;
    HashMap<String, String> currentRecord;

    Calendar calendar;
    /**
     * Seeded with today's date in onCreate and overwritten by each picker selection, so they
     * always hold the last date chosen.
     */
    private int year, month, day;
    ScrollView formScroll;
    /**
     * True while the form edits an existing row, false while it adds a new one; it is set when the
     * form is opened from a list row or from the add button.
     */
    Boolean editing;
    /**
     * Slot in the arrays that an update overwrites; taken from the clicked list row.
     */
    int selectedIndex;
    /**
     * Holds "fromdate" or "todate" to tell updateDateButtons which button should receive the
     * picked date.
     */
    String dateTarget = "";
    DatePickerDialog datePickerDialog ;

    /**
     * Response message and status, only filled when the token status is "1".
     */
    String message;
    String status;
    LoadingDialog progressDialog;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Storing the picked values in the shared fields also makes them the starting date of
            // the picker when it is next created.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            updateDateButtons();
        }


    };
    /**
     * Writes the new entry at slot recordCount, then rebuilds the whole list from slots 0 through
     * recordCount before advancing the count. Example: with one record stored, the new one goes to
     * slot 1, the list is rebuilt with rows 0 and 1, and recordCount becomes 2.
     */
    private void addRecord(String st_company,String st_job_type,String st_from, String st_to) {
        companies[recordCount]=st_company;
        jobTypes[recordCount]=st_job_type;
        fromDates[recordCount]=st_from;
        toDates[recordCount]=st_to;

        // The list is rebuilt from the arrays rather than appended to, so row order always matches
        // array order and row position equals array index.
        records.clear();
        for(int i=0;i<=(recordCount);i++){
            currentRecord = new HashMap<String, String>();
            currentRecord.put("company",companies[i]);
            currentRecord.put("job",jobTypes[i]);
            currentRecord.put("from",fromDates[i]);
            currentRecord.put("to",toDates[i]);
            records.add(currentRecord);
        }
        recordCount++;
        refreshList();
    }
    /**
     * Does nothing for an empty list; otherwise installs a fresh adapter over the rebuilt rows,
     * hides the form and shows the list with its save controls.
     */
    private void refreshList(){
        if(records.size()>0){
            adapter = new SimpleAdapter(
                    Form_Work_Experience_8.this, records,
                    R.layout.show_work_experience_list, new String[]{"company", "job", "from","to"}, new int[]{R.id.tv_company,
                    R.id.tv_jobtype, R.id.tv_from, R.id.tv_to});
            listView.invalidate();
            listView.setAdapter(adapter);
            formScroll.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(Form_Work_Experience_8.this);
        }
    }
    /**
     * Overwrites slot selectedIndex in place and rebuilds rows 0 to recordCount-1, so the record
     * count does not change.
     */
    private void updateRecord(String st_company,String st_job_type,String st_from, String st_to) {
        companies[selectedIndex]=st_company;
        jobTypes[selectedIndex]=st_job_type;
        fromDates[selectedIndex]=st_from;
        toDates[selectedIndex]=st_to;


        records.clear();
        for(int i=0;i<=recordCount-1;i++){
            currentRecord = new HashMap<String, String>();
            currentRecord.put("company",companies[i]);
            currentRecord.put("job",jobTypes[i]);
            currentRecord.put("from",fromDates[i]);
            currentRecord.put("to",toDates[i]);
            records.add(currentRecord);
        }
        refreshList();
    }
    private void goToDashboard(){
        try{
            Intent i = new Intent(Form_Work_Experience_8.this, Field_officer_dashboard.class);
            startActivity(i);
            AppUtils.closeActivity(Form_Work_Experience_8.this);
        }catch (Exception e){}
    }
    /**
     * Empties all inputs and swaps the save area for the form, ready for a new entry.
     */
    private void clearForm(){
        jobTypeEdit.setText("");
        companyEdit.setText("");
        fromDateButton.setText("");
        toDateButton.setText("");
        formScroll.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed(){
        goToDashboard();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fo_work_exp_8);
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Seeds the year, month and day fields that give the picker its starting date.
        calendar.set(year, month, day);

        fromDateButton = (Button)findViewById(R.id.bt_select_from_date);
        toDateButton = (Button)findViewById(R.id.bt_select_to_date);

        fromDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateTarget = "fromdate";
                // Both date buttons use dialog id 2, so they share one picker, which
                // onCreateDialog builds.
                showDialog(2);
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateTarget = "todate";
                showDialog(2);

            }
        });

        saveLayout = (LinearLayout)findViewById(R.id.save_layout);
        // Capacity of 4 matches the limit enforced by the add button.
        companies = new String[4];
        jobTypes = new String[4];
        fromDates = new String[4];
        toDates = new String[4];
        recordCount = 0;

        companyEdit = (EditText)findViewById(R.id.ed_company);
        jobTypeEdit = (EditText)findViewById(R.id.ed_job_type);

        saveRecordButton=(Button)findViewById(R.id.bt_save_record);
        saveRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecords();

            }
        });
        formScroll = (ScrollView)findViewById(R.id.scrollView_add_record);
        // The form starts hidden; it only appears through the add button or a list row click.
        formScroll.setVisibility(View.GONE);
        listView=(ListView)findViewById(R.id.listview_added_data);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {

                // With a SimpleAdapter the item id is the row position, and since rows are built
                // in array order it indexes the arrays directly.
                long value = parent.getItemIdAtPosition(position);

                selectedIndex = (int)value;

                Toast.makeText(Form_Work_Experience_8.this,String.valueOf(selectedIndex), Toast.LENGTH_LONG).show();
                AnimationUtils.loadAnimation(Form_Work_Experience_8.this, R.anim.right_to_left);

                // Loads the chosen record into the form and switches the button to update mode, so
                // the next press overwrites this slot.
                companyEdit.setText(companies[selectedIndex]);
                jobTypeEdit.setText(jobTypes[selectedIndex]);
                fromDateButton.setText(fromDates[selectedIndex]);
                toDateButton.setText(toDates[selectedIndex]);
                saveLayout.setVisibility(View.GONE);
                formScroll.setVisibility(View.VISIBLE);
                addRecordButton.setText("Update");
                editing = true;

            }
        });
        showAddButton = (Button)findViewById(R.id.bt_show_add_record);
        showAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limit of 4 keeps addRecord from writing past the end of the arrays.
                if(recordCount<4) {
                    addRecordButton.setText("Add");
                    editing = false;
                    clearForm();
                }else{
                    Toast toast = Toast.makeText(Form_Work_Experience_8.this, "You can add maximum of 4 records", Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });
        addRecordButton = (Button)findViewById(R.id.bt_add_record);
        addRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValidated;
                String company,jobtype,fromDate,toDate;
                isValidated = true;
                company = companyEdit.getText().toString();
                jobtype = jobTypeEdit.getText().toString();
                fromDate = fromDateButton.getText().toString();
                toDate = toDateButton.getText().toString();

                // A record is accepted only when all four values are non-empty; otherwise the
                // press is ignored without a message.
                if(company.equals("")){
                    isValidated = false;
                }else if (jobtype.equals("")){
                    isValidated = false;
                }else if (fromDate.equals("")){
                    isValidated = false;
                }else if(toDate.equals("")){
                    isValidated = false;
                }
                if(isValidated){
                    // Chooses between overwriting slot selectedIndex and appending at slot
                    // recordCount.
                    if(editing){
                        updateRecord(company,jobtype,fromDate,toDate);
                    }else {
                        addRecord(company,jobtype,fromDate,toDate);
                    }

                }

            }
        });
        // Created here because the listeners above only use it later, when they are clicked.
        records = new ArrayList<HashMap<String,String>>();
        closeButton = (ImageButton)findViewById(R.id.ibutton_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without saving, leaving the stored arrays unchanged.
                formScroll.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            }
        });

    }
    @Override
    protected Dialog onCreateDialog(int id) {

        // The activity keeps managed dialogs by id, so this picker is created once and then reused
        // by both date buttons; its maximum date blocks any date after the moment it is built.
        if (id == 2) {
            datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        return datePickerDialog;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_back:
                goToDashboard();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * Reads the user id, token and application id from app preferences, packs every stored record
     * into one path segment, and starts the upload task. With no records the packed string stays
     * empty and only an alert is shown.
     */
    private void submitRecords(){
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        prefs.getString("nid","");
        String strUserName = prefs.getString("uid","");
        String strTokendata = prefs.getString("tokendata","");
        prefs.getString("fo_total_income","");
        prefs.getString("fo_total_time_glaze","");
        String strAppId = prefs.getString("st_fo_app_id_","");

        // Records are joined as "@company@job@from@to", separated by "~"
        String parameters = "";
        // Example with two records: "@A@B@from1@to1~@C@D@from2@to2", where A to D are the encoded
        // company and job values; dates are added unencoded.
        for(int i=0;i<=(recordCount)-1;i++){
            if(parameters.equals("")){
                parameters = "@"+Uri.encode(companies[i])+"@"+Uri.encode(jobTypes[i])+"@"+fromDates[i]+"@"+toDates[i];
            }else {
                parameters = parameters + "~@" + Uri.encode(companies[i])+"@"+Uri.encode(jobTypes[i])+"@"+fromDates[i]+"@"+toDates[i];
            }
        }
        if(!parameters.equalsIgnoreCase("")) {
            String nid;
            nid = "";
            // A stored application id takes priority; the "nid" preference is the fallback.
            if(strAppId.equals(""))
                nid = prefs.getString("nid","");
            else
                nid = strAppId;

            // Every value travels in the URL path in the order id, records, user name, token.
            requestUrl = "https://wcf.services.example/Management.svc/Load_Fo_application_work_exp_details_insert/"
                    +nid+"/"+parameters+"/"+strUserName+"/"+strTokendata;

            // The typed company and job are URI-encoded above; this converts any spaces left in the
            // other segments.
            requestUrl = requestUrl.replaceAll(" ", "%20");
            // A new task per submit, since an AsyncTask instance can run only once.
            SubmitWorkExperienceTask submitTask = new SubmitWorkExperienceTask();
            submitTask.execute();
        }else{
            AppUtils.showAlert("Must add atleast one record",this);
        }



    }
    /**
     * Sends the request off the main thread and passes its result back through the activity fields
     * tokenStatus, message and status rather than through the return value.
     */
    private class SubmitWorkExperienceTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Cleared so a status from an earlier submit cannot leak into this one.
            tokenStatus = "";
            progressDialog = new LoadingDialog(Form_Work_Experience_8.this);
            // Non-cancelable so the user cannot act on the screen while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(requestUrl,HttpHelper.GET);

            // A null reply leaves tokenStatus at "", which onPostExecute treats as a generic
            // failure.
            if (jsonStr != null) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray payDetails = jsonObj.getJSONArray("Load_Fo_application_work_exp_details_insertResult");


                    for (int i = 0; i < payDetails.length(); i++) {
                        // Each pass reads the first element of the result array; msg_ and status_
                        // are read only when the token status is "1".
                        JSONObject resultItem = payDetails.getJSONObject(0);
                        tokenStatus = resultItem.getString("TokenStatus_");
                        if(tokenStatus.equals("1")) {
                            message = resultItem.getString("msg_");
                            status = resultItem.getString("status_");
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON falls back to the generic-failure
                    // path.
                    tokenStatus = "";
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // The return value is unused; onPostExecute reads the shared fields instead.
            return null;
        }
        @Override
        protected void onPostExecute(String strFromDoInBg) {

            // The loading dialog is closed before any result dialog or screen change.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // If the request returned nothing or the JSON could not be read, tokenStatus is ""
            // and leads to the generic alert. Any
            // other non-empty token status goes back to the splash screen.
            if(tokenStatus.equals("1")) {
                // Status "0" shows a dialog whose OK button leaves for the dashboard; any other
                // status only shows the server's message and keeps the records on screen for
                // another try.
                if(status.equalsIgnoreCase("0")) {
                    showStatusDialog(message);
                }else {
                    AppUtils.showAlert(message,Form_Work_Experience_8.this);
                }
            }else if(!tokenStatus.equals("")){
                Intent i = new Intent(Form_Work_Experience_8.this,SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(Form_Work_Experience_8.this);
            }else{
                AppUtils.showAlert("Something wrong. Try Again",Form_Work_Experience_8.this);
            }
        }
        /**
         * Not cancelable through its buttons: its only button, OK, moves to the dashboard and
         * closes this screen.
         */
        private void showStatusDialog(String msg){
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(Form_Work_Experience_8.this);
                builder.setTitle("Status");
                builder.setMessage(msg);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Form_Work_Experience_8.this,Field_officer_dashboard.class);
                        startActivity(intent);
                        AppUtils.closeActivity(Form_Work_Experience_8.this);
                    }
                });


                AlertDialog alert = builder.create();
                alert.show();
            }catch(Exception e){

            }
        }
    }
    /**
     * Formats the picked date as day-MonthAbbrev-year with an unpadded day; for example day 5 with
     * month index 2 gives "5-Mar-" followed by the year.
     */
    private void updateDateButtons(){
        String monthShort= "";
        // Month is zero-based as given by the picker, so 0 maps to "Jan" and 11 to "Dec".
        switch (month){
            case 0:
                monthShort = "Jan";
                break;
            case 1:
                monthShort = "Feb";
                break;
            case 2:
                monthShort = "Mar";
                break;
            case 3:
                monthShort = "Apr";
                break;
            case 4:
                monthShort = "May";
                break;
            case 5:
                monthShort = "Jun";
                break;
            case 6:
                monthShort = "Jul";
                break;
            case 7:
                monthShort = "Aug";
                break;
            case 8:
                monthShort = "Sep";
                break;
            case 9:
                monthShort = "Oct";
                break;
            case 10:
                monthShort = "Nov";
                break;
            case 11:
                monthShort = "Dec";
                break;
        }
        // Compared ignoring case, so it matches the lowercase "fromdate" and "todate" set by the
        // button listeners.
        if(dateTarget.equalsIgnoreCase("fromDate")){
            fromDateButton.setText(day+"-"+monthShort+"-"+year);
        }else if(dateTarget.equalsIgnoreCase("toDate")){
            toDateButton.setText(day+"-"+monthShort+"-"+year);
        }
    }

}
