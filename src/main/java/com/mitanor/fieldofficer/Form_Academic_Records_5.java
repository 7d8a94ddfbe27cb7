/*
 * Collects up to four academic records (qualification, board, passing year, percentage), uploads
 * two certificate images, then submits everything in one GET request. Records live in four
 * parallel arrays indexed by slot. Those arrays are copied into a list of maps that feeds the
 * ListView through a SimpleAdapter, and the entry form and the saved-list panel swap visibility as
 * records are added or edited. Each certificate is picked from the gallery, renamed to a generated
 * name, sent as a multipart POST in its own AsyncTask, and marked uploaded only when the server
 * replies with a fixed success text. The save button submits only after both certificates are
 * marked, building the URL from preferences, the generated file names and the encoded records.
 */
package com.mitanor.fieldofficer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.ProgressMultipartEntity;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Academic_Records_5 extends AppCompatActivity
{
    /**
     * Last path resolved in onActivityResult; both request codes write it, so it holds whichever
     * certificate was picked most recently.
     */
    private String imagePath;
    ImageButton tenUploadImageButton;
    ImageButton graduateUploadImageButton;
    /**
     * Shared by all three tasks: each onPreExecute replaces it with a new dialog and each
     * onPostExecute dismisses whichever one is current.
     */
    LoadingDialog progressDialog;

    SharedPreferences prefs;
    String uploadMessage;
    /**
     * Set from the entity's total size just before the request runs, so the progress listener,
     * which fires while the body is written, divides by the full size; for example, 250000 of
     * 1000000 bytes publishes 25.
     */
    long contentLength = 0;
    String baseFileName = "";
    /**
     * Overwritten by every upload task; it holds only the outcome of the most recent upload, not a
     * per-certificate state.
     */
    Boolean uploadSuccess = false;
    String newFileName = "";
    /**
     * Path as picked by the user; onPostExecute renames the uploaded file back to this path.
     */
    String originalPath = "";
    File uploadFile; Button addRecordButton, saveRecordButton;
    /**
     * File to rename back after upload: the renamed copy in the original folder, or the source
     * itself when the rename failed and a cache copy was uploaded instead.
     */
    File renamedFile;
    String certificateType;
    /**
     * Generated names sent in the submit URL; each stays empty until its upload task has built a
     * name, and is set even if that upload then fails.
     */
    String tenFileName = "", graduateFileName = "";
    /**
     * Filled by RecordSubmitTask's background step from the JSON reply and read in its
     * onPostExecute; set only when the token status is "1".
     */
    String message;
    String status;
    EditText percentageEdit, passingYearEdit, boardEdit, qualificationEdit;
    /**
     * recordCount is the number of filled slots (0 to 4) and the next free slot; editIndex is the
     * slot chosen from the list for editing.
     */
    int recordCount, editIndex;
    Button tenUploadButton;
    ListView recordsListView;
    /**
     * Rebuilt from scratch from the arrays after every add or update, so its order always matches
     * slot order.
     */
    ArrayList<HashMap<String, String>> records;
    HashMap<String, String> currentRecord;
    ListAdapter adapter;
    LinearLayout saveLayout;
    Button saveButton, graduateUploadButton;
    ScrollView formScrollView;
    /**
     * Parallel arrays of length 4: index i in each holds one field of record i.
     */
    String[] universities, qualifications, passingYears, percentages;
    /**
     * Both start false in onCreate and become true only when their upload returns the success
     * text; the save button needs both.
     */
    Boolean graduateUploaded;
    Boolean tenUploaded;
    /**
     * Writes the new record into slot recordCount, rebuilds the list from slots 0 to recordCount
     * inclusive, then advances the count. For example, with two records stored, the new one goes
     * to slot 2, the list shows slots 0–2, and the count becomes 3. The caller must keep
     * recordCount below 4; the add button checks this before showing the form.
     */
    private void addRecord(String q, String y, String b, String p)
    {
        universities[recordCount] =b;
        percentages[recordCount] =p;
        qualifications[recordCount] =q;
        passingYears[recordCount] =y;

        //clear my list first!
        records.clear();

        for (int i=0 ;i<=recordCount;i++)
        {
            currentRecord = new HashMap<>();
            currentRecord.put("per", percentages[i]);
            currentRecord.put("qual", qualifications[i]);
            currentRecord.put("univ", universities[i]);
            currentRecord.put("year", passingYears[i]);
            records.add(currentRecord);
        }
        // Incremented only after the loop, so the loop's inclusive bound covers the slot just
        // filled.
        recordCount++;
        refreshRecordList();
    }

    /**
     * Creates a fresh adapter over the list, then switches from the form to the saved-list panel
     * and hides the keyboard. With an empty list nothing changes, so the form stays visible.
     */
    private void refreshRecordList()
    {
        if (records.size()>0)
        {
            adapter = new SimpleAdapter(this,records, R.layout.show_academic_record_list,
                    new String[] { "per","qual","univ","year" }, new int[]
                {
                        R.id.tv_percantage,
                        R.id.tv_qual,
                        R.id.tv_board,
                        R.id.tv_passing_year
                });
            recordsListView.invalidate();
            recordsListView.setAdapter(adapter);
            formScrollView.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(this);
        }

    }
    /**
     * Chooses between update and add when the form is saved: set true by a list item tap and false
     * by the add button. It is unset until one of those runs, and the form is hidden until then.
     */
    Boolean editing;
    /**
     * Overwrites slot editIndex in place and rebuilds the list from slots 0 to recordCount-1. The
     * count is unchanged, so editing never adds a row.
     */
    private void updateRecord(String q, String y, String b, String p)
    {
        Toast.makeText(this,"Update called",Toast.LENGTH_LONG).show();
        universities[editIndex] =b;
        percentages[editIndex] =p;
        qualifications[editIndex] =q;
        passingYears[editIndex] =y;
//clear my list first!
        records.clear();

        // Covers only filled slots; for example, with three records it rebuilds slots 0, 1 and 2.
        for (int i=0 ;i<=recordCount-1;i++)
        {
            currentRecord = new HashMap<>();
            currentRecord.put("per", percentages[i]);
            currentRecord.put("qual", qualifications[i]);
            currentRecord.put("univ", universities[i]);
            currentRecord.put("year", passingYears[i]);
            records.add(currentRecord);

        }
        refreshRecordList();
    }
    ImageButton closeButton;
    /**
     * The default back handling runs first, then the dashboard is opened and this activity is
     * closed through goToDashboard.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        goToDashboard();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_4);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        saveLayout = findViewById(R.id.save_layout);
        // Both certificates start as not uploaded, so a fresh screen cannot submit until both
        // uploads succeed.
        graduateUploaded = tenUploaded = false;
        tenUploadButton = findViewById(R.id.iv_upload10);
        graduateUploadButton = findViewById(R.id.iv_upload12);

        // Starts the upload only when a path has been picked; the task reads the path from the
        // text view. The text view is assigned later in onCreate, but the listener runs only on a
        // click, after onCreate has finished.
        tenUploadButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                certificateType = "10";
                if (!tenFilePathView.getText().toString().equals(""))
                    new TenUploadTask().execute();
            }
        });
        // Same gate as the first button, for the graduate certificate and its own path view and
        // task.
        graduateUploadButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                certificateType = "Gr";
                if (!graduateFilePathView.getText().toString().equals(""))
                    new GraduateUploadTask().execute();
            }
        });


        tenFilePathView = (TextView) findViewById(R.id.tv_show_file_path_10);
        graduateFilePathView = (TextView) findViewById(R.id.tv_show_file_path_Graduate);
        tenUploadImageButton = (ImageButton) findViewById(R.id.img_Bt_Upload_10);
        graduateUploadImageButton = (ImageButton) findViewById(R.id.img_Bt_Upload_Graduate);
        // Each image button opens a gallery chooser; request code 0 or 1 routes the result to the
        // matching path view.
        tenUploadImageButton.setOnClickListener(tenPickImageListener);
        graduateUploadImageButton.setOnClickListener(graduatePickImageListener);

        // Four slots, matching the four-record limit checked by the add button.
        qualifications = new String[4];
        universities = new String[4];
        passingYears = new String[4];
        percentages = new String[4];
        recordCount = 0;

        percentageEdit = (EditText) findViewById(R.id.ed_percantage);
        passingYearEdit = (EditText) findViewById(R.id.ed_passing_year);
        boardEdit = (EditText) findViewById(R.id.ed_board);
        qualificationEdit = (EditText) findViewById(R.id.ed_qualification);

        saveButton = (Button) findViewById(R.id.bt_save_record);
        // Submission is blocked with an alert until both uploads have set their flags; the record
        // checks happen later, in submitRecords.
        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (tenUploaded && graduateUploaded)
                {
                    submitRecords();
                }
                else
                {
                    AppUtils.showAlert("Must upload attachment", Form_Academic_Records_5.this);
                }
            }
        });

        formScrollView = (ScrollView) findViewById(R.id.scrollView_add_record);
        // The form starts hidden, so the first visible action is the add button.
        formScrollView.setVisibility(View.GONE);

        recordsListView = (ListView) findViewById(R.id.listview_added_data);

        // Loads the tapped record into the form for editing. The list is built in slot order, and
        // SimpleAdapter's item id is the row position, so the id is the slot index.
        recordsListView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                long index = parent.getItemIdAtPosition(position);

                editIndex = (int) index;
                Toast.makeText(Form_Academic_Records_5.this,String.valueOf(editIndex),Toast.LENGTH_LONG).show();
                AnimationUtils.loadAnimation(Form_Academic_Records_5.this, R.anim.right_to_left);

                passingYearEdit.setText(passingYears [editIndex]);
                qualificationEdit.setText(qualifications[editIndex]);
                boardEdit.setText(universities[editIndex]);
                percentageEdit.setText(percentages[editIndex]);
                saveLayout.setVisibility(View.GONE);
                formScrollView.setVisibility(View.VISIBLE);
                // saveRecordButton is assigned further down in onCreate; this runs only on a tap,
                // after it is set.
                saveRecordButton.setText("Update");
                editing = true;
            }
        });

        addRecordButton = (Button) findViewById(R.id.bt_show_add_record);
        addRecordButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Blocks a fifth record, since addRecord writes into the next slot of the
                // four-slot arrays.
                if (recordCount >= 4)
                {
                    Toast.makeText(Form_Academic_Records_5.this,"You can add maximum of 4 records",Toast.LENGTH_LONG).show();
                }
                else
                {
                    saveRecordButton.setText("Add");
                    editing = false;
                    // Empties the fields and shows the form in place of the list panel.
                    clearForm();
                }
            }
        });
        saveRecordButton = (Button) findViewById(R.id.bt_add_record);
        // All four fields must be non-empty; otherwise the tap does nothing and shows no message.
        saveRecordButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String per = percentageEdit.getText().toString();
                String brd = boardEdit.getText().toString();
                String qual = qualificationEdit.getText().toString();
                String yr = passingYearEdit.getText().toString();
                if (!brd.equals("") && !yr.equals("") && !per.equals("") && !qual.equals(""))
                {
                    if (editing)
                    {
                        updateRecord(qual,yr,brd,per);
                    }
                    else
                    {
                        addRecord(qual,yr,brd,per);
                    }
                }
            }
        });

        // Created before any click can reach addRecord or updateRecord, both of which clear and
        // refill it.
        records = new ArrayList<>();

        closeButton = (ImageButton) findViewById(R.id.ibutton_close);
        // Hides the form without saving, so pending edits are lost and the arrays are untouched.
        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                formScrollView.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Back opens the dashboard, Home opens the main menu and Logout opens the logout screen;
        // each closes this activity, and other items go to the default handler.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_back:

                goToDashboard();
                return true;

            case R.id.menuHome:

                Intent homeintent = new Intent(Form_Academic_Records_5.this, NewLookMenu.class);
                startActivity(homeintent);
                AppUtils.closeActivity(Form_Academic_Records_5.this);
                return true;

            case R.id.menuLogout:

                Intent logoutIntent = new Intent(Form_Academic_Records_5.this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(Form_Academic_Records_5.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Any exception while opening the dashboard is swallowed, so the user stays on this screen.
     */
    private void goToDashboard()
    {
        try {
            Intent nextIntent = new Intent(Form_Academic_Records_5.this, Field_officer_dashboard.class);
            startActivity(nextIntent);
            AppUtils.closeActivity(Form_Academic_Records_5.this);
        } catch (Exception e) {
        }
    }
    /**
     * Resets all four fields and shows the form in place of the saved-list panel.
     */
    private void clearForm()
    {
        passingYearEdit.setText("");
        qualificationEdit.setText("");
        boardEdit.setText("");
        percentageEdit.setText("");
        formScrollView.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);

    }
    /**
     * Builds the submit URL and starts RecordSubmitTask. The URL holds the application id, the two
     * generated certificate names, the records, the user id and the session token.
     */
    private void submitRecords()
    {
        // prepare url
        String nid=null,uid=null,tokendata="";
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        nid=prefs.getString("nid", "");
        uid=prefs.getString("uid", "");
        tokendata=prefs.getString("tokendata", "");

        String income=prefs.getString("fo_total_income", "");
        String time_to_office=prefs.getString("fo_total_time_glaze", "");
        String app_nid = prefs.getString("st_fo_app_id_", "");
        String tenCertificate = tenFileName;
        String graduateCertificate = graduateFileName;
        String nString="";

        // Each record becomes "@academic@qual@board@year@percent", and records are joined with
        // "~". Uri.encode escapes each field, so a '@' or '/' the user typed becomes %40 or %2F
        // and cannot split the field list or the path.
        for (int i=0;i<=recordCount-1;i++)
        {
            if (nString.equals(""))
            {
                nString = "@academic@"+Uri.encode(qualifications[i])+"@"+Uri.encode(universities[i])+"@"+Uri.encode(passingYears[i])+"@"+Uri.encode(percentages[i]);
            }
            else
            {
                nString = nString + "~@academic@"+Uri.encode(qualifications[i])+"@"+Uri.encode(universities[i])+"@"+Uri.encode(passingYears[i])+"@"+Uri.encode(percentages[i]);
            }
        }
        // With no records, nString stays empty and the user is asked to add one instead of sending
        // a request.
        if (!nString.equalsIgnoreCase(""))
        {
            // Path segments, in order: application id (falling back to nid when the stored
            // application id is empty), graduate file name, tenth file name, records, uid and
            // token.
            requestUrl="https://wcf.fieldportal.example/Management.svc/Load_Fo_Application_Academic_education_details_insert"+"/"+
                    (app_nid.equals("") ? prefs.getString("nid", "") : app_nid)+"/"+
                    graduateCertificate+"/"+
                    tenCertificate+"/"+
                    nString+"/"+
                    uid+"/"+tokendata;

            // The preference values and file names are not URL-encoded, so spaces in them are
            // turned into %20 here.
            requestUrl = requestUrl.replaceAll(" ", "%20");
            new RecordSubmitTask().execute();
        }
        else
        {
            AppUtils.showAlert("Must add atleast one academic record",this);
        }
    }

    /**
     * requestUrl is written by submitRecords before the task starts. tokenStatus stays "" when
     * there is no response or the JSON fails to parse, and onPostExecute treats that as a generic
     * error.
     */
    String requestUrl = "", tokenStatus = "";
    /**
     * Sends the prepared URL off the UI thread, then routes on the token and status fields from
     * the reply.
     */
    private class RecordSubmitTask extends AsyncTask<String, Void, String>
    {
        // shows the progress dialog
        @Override
        protected void onPreExecute()
        {
            progressDialog = new LoadingDialog(Form_Academic_Records_5.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }

        // background thread to process the request
        @Override
        protected String doInBackground(String... params)
        {
            // Making a request to url and getting response
            HttpHelper sh = new HttpHelper();
            // A null reply is only logged; tokenStatus then stays empty and the user sees the
            // generic retry alert.
            String jsonStr = sh.request(requestUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray contacts = jsonObj
                            .getJSONArray("Load_Fo_Application_Academic_education_details_insertResult");

                    // Fields are read from the first object of the result array; message and
                    // status are taken only when its token status is "1".
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(0);
                        tokenStatus = c
                                .getString("TokenStatus_"); // Token Status
                        if (tokenStatus.equals("1")) {
                            message = c.getString("msg_"); // msg_
                            status = c.getString("status_"); // status_
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            // The result is passed to onPostExecute through the outer fields, not this return
            // value.
            return null;
        }

        // displays the dialog box
        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Token "1" with status "0" shows the result dialog that leads to the dashboard; token
            // "1" with any other status shows the server message. Any other non-empty token is
            // treated as expired and sends the user to the splash screen.
            if (tokenStatus.equals("1")) {
                if (status.equalsIgnoreCase("0")) {
                    showResultDialog(message);
                } else {
                    AppUtils.showAlert(message, Form_Academic_Records_5.this);
                }
            } else {
                if (!tokenStatus.equals("")) {
                    // Token Expired
                    Intent nextIntent = new Intent(
                            Form_Academic_Records_5.this, SplashActivity.class);
                    startActivity(nextIntent);
                    AppUtils.closeActivity(Form_Academic_Records_5.this);
                } else {
                    AppUtils.showAlert("Something wrong. Try Again",
                            Form_Academic_Records_5.this);
                }
            }

        }

        /**
         * Pressing OK opens the dashboard and closes this activity; any failure while building the
         * dialog is swallowed.
         */
        private void showResultDialog(String message) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Form_Academic_Records_5.this);
                builder.setTitle("Status");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent nextActivity = new Intent(
                                Form_Academic_Records_5.this,
                                Field_officer_dashboard.class);

                        startActivity(nextActivity);
                        AppUtils.closeActivity(Form_Academic_Records_5.this);

                    }

                });
                builder.create().show();
            } catch (Exception e) {
            }
        }

    }


    /**
     * Resolves a content Uri to a file path by querying the media DATA column and reading the
     * first row. A missing column throws, and onActivityResult catches that and shows its gallery
     * alert.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick is ignored, so the path view keeps its previous text.
        if (resultCode == RESULT_OK)
        {

            //the requestCode tells which certificate the picked image belongs to

            try
            {
                if (requestCode == 0)
                {
                    //the address of the image on the device
                    imagePath = getRealPathFromUri(data.getData());

                    System.out.println("Image Path : " + imagePath);

                    // show the picked image path
                    tenFilePathView.setText(imagePath);

                }

                if (requestCode == 1)
                {
                    //the address of the image on the device
                    imagePath = getRealPathFromUri(data.getData());

                    System.out.println("Image Path : " + imagePath);

                    // show the picked image path
                    graduateFilePathView.setText(imagePath);


                }
            }

            catch (Exception e)
            {
                AppUtils.showAlert("You Should choose Gallery to Select Attachement",this);
            }
        }
    }


    TextView tenFilePathView;
    TextView graduateFilePathView;
    /**
     * Asks for any image through a chooser; the result arrives in onActivityResult with request
     * code 0.
     */
    OnClickListener tenPickImageListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //  open a chooser to pick an image
            Intent i = new Intent();
            //Sets the type as image/*. 
            //This ensures only components of type image are selected
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);

            // pass the constant to compare it 
            // with the returned requestCode 
            startActivityForResult(Intent.createChooser(i, ""), 0);
        }
    };
    /**
     * Same chooser as the tenth picker, with request code 1 so the result fills the graduate path
     * view.
     */
    OnClickListener graduatePickImageListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //  open a chooser to pick an image
            Intent i = new Intent();
            //Sets the type as image/*. 
            //This ensures only components of type image are selected
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);

            // pass the constant to compare it 
            // with the returned requestCode 
            startActivityForResult(Intent.createChooser(i, ""), 1);
        }
    };

    /**
     * Uploads the tenth certificate, after renaming it to a generated name that submitRecords
     * later sends to the server.
     */
    private class TenUploadTask extends AsyncTask<Void, Integer, String>
    {

        @Override
        protected String doInBackground(Void... params)
        {
            return uploadTenCertificate();
        }

        /**
         * Renames or copies the picked file to the generated name, posts it as the "image" part,
         * and returns the response body, an HTTP error text or an exception string. Any of these
         * other than the exact success text counts as a failure in onPostExecute.
         */
        private String uploadTenCertificate()
        {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://app.fieldportal.example:81/SSL_PHP_API/portal/new/portal_app_01/fo_ten_certificate.php");

            try
            {
                MultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long l)
                            {

                                // Turns bytes written into a percentage of contentLength;
                                // onProgressUpdate ignores the value.
                                publishProgress((int) ((l / (float) contentLength) * 100));
                            }
                        });

                uploadMessage = "";
                // Timestamp of day, month abbreviation, year, hour, minute and second joined by
                // underscores; it uses the device locale, so the month text depends on the
                // language setting.
                String dt = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date());

                String zone = prefs.getString("zone","");
                String id = prefs.getString("nid","");

                Random rand = new Random();

                int n = rand.nextInt(500);

                // Name base is nid, zone and timestamp joined by underscores; the extension is
                // appended below.
                baseFileName = id + "_" + zone + "_" + dt;

                String pathofphoto = tenFilePathView.getText().toString();

                // The button starts this task only with a non-empty path, so this branch always
                // sets uploadFile before it is used below.
                if (!pathofphoto.equalsIgnoreCase(""))
                {
                    File attachFile = new File(pathofphoto);
                    String fileName = attachFile.getName();

                    originalPath=pathofphoto;

                    // Rename the file to the generated upload name in the same folder
                    String path = attachFile.getAbsolutePath();
                    // Folder of the picked file, so the renamed file stays beside the original.
                    String pathD = path.substring(0, path.lastIndexOf(File.separator));

                    String extension = "";
                    // The extension is the text after the last dot of the path; for example,
                    // "img.photo.jpg" splits into three parts and yields "jpg".
                    String member[] = pathofphoto.split("\\.");

                    int extNoIndex = member.length;
                    extension = member[extNoIndex - 1];

                    newFileName = baseFileName + extension;

                    File sourceFile = new File(pathofphoto);

                    newFileName = baseFileName + "." + extension;
                    // Stored for the submit URL before the upload result is known; the tenUploaded
                    // flag is what guards submission.
                    tenFileName = newFileName;
                    uploadFile = new File(pathD + File.separator + newFileName);

                    // remembered so the original name can be restored after the upload
                    renamedFile = uploadFile;

                    // Rename the file
                    if (!sourceFile.renameTo(uploadFile))
                    {
                        uploadFile = new File(getCacheDir(), newFileName);
                        renamedFile = sourceFile;
                        AppUtils.copyFile(sourceFile, uploadFile);
                    }
                }

                String strfile = uploadFile.getPath();

                File file = new File(strfile);
                FileBody fileBody = new FileBody((file));
                entity.addPart("image", fileBody);
                // Read after the file part is added so the size includes it, and before execute so
                // progress callbacks see the final value.
                contentLength = entity.getContentLength();

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only HTTP 200 returns the server body; other codes return an error text that
                // never matches the success check.
                if (statusCode == 200)
                {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploadSuccess=true;

                }
                else
                {
                    responseString = "Error occurred! Http Status Code: "+ statusCode;
                }

            }
            catch (ClientProtocolException e)
            {
                responseString = e.toString();
            }
            catch (IOException e)
            {
                responseString = e.toString();
            }
            finally
            {
                // Runs whether the request succeeded or threw, releasing the client's connections.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            File reversedNameFile = new File(originalPath);
            // Restores the picked file's original name so the gallery path stays valid.
            renamedFile.renameTo(reversedNameFile);
            Log.e("responseServer", "Response from server: " + result);
            // Success is decided by this exact text, ignoring case, not by the status code alone.
            if (result.equalsIgnoreCase("The file has been uploaded"))
            {
                uploadSuccess = true;
                tenUploaded = true;
                // Both controls are disabled and the upload button hidden, so this certificate
                // cannot be sent again and its generated name stays fixed.
                tenUploadImageButton.setEnabled(false);
                tenUploadButton.setEnabled(false);
                tenUploadButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                uploadSuccess = false;
                AppUtils.showAlert("Something went wrong...\nPlease upload photo again...", Form_Academic_Records_5.this);
            }

            if (uploadSuccess)
            {
                Toast.makeText(Form_Academic_Records_5.this, "Image Uploaded Successfully", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            // Non-cancelable dialog with a transparent window background, shown while the upload
            // runs.
            progressDialog = new LoadingDialog(Form_Academic_Records_5.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }
    }
    /**
     * Follows the same flow as TenUploadTask, but uses its own endpoint, the graduate path view,
     * graduateFileName, the graduateUploaded flag and a different naming scheme.
     */
    private class GraduateUploadTask extends AsyncTask<Void, Integer, String>
    {

        @Override
        protected String doInBackground(Void... params)
        {
            return uploadGraduateCertificate();
        }

        /**
         * Renames or copies the graduate file to a random, timestamped name, posts it as the
         * "image" part, and returns the body or an error text for onPostExecute to check.
         */
        private String uploadGraduateCertificate()
        {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://app.fieldportal.example:81/SSL_PHP_API/portal/new/portal_app_01/fo_graduate_certificate.php");

            try
            {
                MultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long l)
                            {

                                publishProgress((int) ((l / (float) contentLength) * 100));
                            }
                        });

                uploadMessage = "";
                String dt = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date());

                String zone = prefs.getString("zone","");
                String id = prefs.getString("nid","");

                Random rand = new Random();

                // Each random number lies between 100000 and 50099999, because nextInt(50000000)
                // yields 0 to 49999999 before the offset.
                int n = rand.nextInt(50000000) + 100000;

                int m = rand.nextInt(50000000) + 100000;

                // Base name is random number, timestamp, random number; unlike the tenth name it
                // contains neither nid nor zone.
                baseFileName = n + "_" + dt + "_" + m;

                String pathofphoto = graduateFilePathView.getText().toString();

                if (!pathofphoto.equalsIgnoreCase(""))
                {
                    File attachFile = new File(pathofphoto);
                    String fileName = attachFile.getName();

                    originalPath=pathofphoto;

                    // Rename the file to the generated upload name in the same folder
                    String path = attachFile.getAbsolutePath();
                    String pathD = path.substring(0, path.lastIndexOf(File.separator));

                    String extension = "";
                    String member[] = pathofphoto.split("\\.");

                    int extNoIndex = member.length;
                    extension = member[extNoIndex - 1];

                    newFileName = baseFileName + extension;

                    File sourceFile = new File(pathofphoto);

                    newFileName = baseFileName + "." + extension;
                    // Recorded for the submit URL before the upload outcome is known;
                    // graduateUploaded decides whether it can be submitted.
                    graduateFileName = newFileName;
                    uploadFile = new File(pathD + File.separator + newFileName);

                    // remembered so the original name can be restored after the upload
                    renamedFile = uploadFile;

                    // Rename the file
                    if (!sourceFile.renameTo(uploadFile))
                    {
                        uploadFile = new File(getCacheDir(), newFileName);
                        renamedFile = sourceFile;
                        AppUtils.copyFile(sourceFile, uploadFile);
                    }
                }

                String strfile = uploadFile.getPath();

                File file = new File(strfile);
                FileBody fileBody = new FileBody((file));
                entity.addPart("image", fileBody);
                // Taken after the part is added and before execute, so progress percentages use
                // the full body size.
                contentLength = entity.getContentLength();

                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200)
                {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                    uploadSuccess=true;

                }
                else
                {
                    responseString = "Error occurred! Http Status Code: "+ statusCode;
                }

            }
            catch (ClientProtocolException e)
            {
                responseString = e.toString();
            }
            catch (IOException e)
            {
                responseString = e.toString();
            }
            finally
            {
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            File reversedNameFile = new File(originalPath);
            // Moves the renamed file back to its picked path so the path view still points at a
            // real file.
            renamedFile.renameTo(reversedNameFile);
            Log.e("responseServer", "Response from server: " + result);
            // The same exact-text check as the tenth task; only a match sets graduateUploaded and
            // locks its controls.
            if (result.equalsIgnoreCase("The file has been uploaded"))
            {
                uploadSuccess = true;
                graduateUploaded = true;
                graduateUploadImageButton.setEnabled(false);
                graduateUploadButton.setEnabled(false);
                graduateUploadButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                uploadSuccess = false;
                AppUtils.showAlert("Something went wrong...\nPlease upload photo again...", Form_Academic_Records_5.this);
            }

            if (uploadSuccess)
            {
                Toast.makeText(Form_Academic_Records_5.this, "Image Uploaded Successfully", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            // A fresh dialog replaces the shared one, which is dismissed in onPostExecute.
            progressDialog = new LoadingDialog(Form_Academic_Records_5.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(
                                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }
    }
}
