/*
 * Records which students of one class batch are absent, saves that list to a web service and can
 * attach one gallery image. On start the roster is fetched with Volley, and each student is
 * written to the local GlazeDbHelper store with check value "0". showRoster then rebuilds the list
 * from that store, and each tap flips a row's stored value and updates selectedNids to match.
 * Submit builds a save URL from preferences, the joined nids and the attachment's extension, and
 * the reqno in the save response names the image that Ion uploads. tokenStatus, taken from the
 * last item of each response, decides which screen comes next.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import app.data.GlazeDbHelper;
import app.data.AttendanceRecord;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendance_ListAttende extends AppCompatActivity {

    /**
     * Saved and restored under "file_uri" across activity recreation; uploadPhoto reads its path
     * only in the branch where pathView is empty.
     */
    private Uri fileUri;
    /**
     * File path that getPathFromUri resolved from the gallery result; pathView shows the same
     * value, and the submit and upload steps read it back from there.
     */
    private String imagePath;
    /**
     * Static, so every instance of this screen shares it; onSubmitClicked rebuilds it before each
     * saveAttendance call.
     */
    private static String saveAttendanceUrl = "";
    /**
     * Built in onCreate before fetchRoster reads it.
     */
    private static String loadRosterUrl = "";
    // Copy of the picked attachment in the cache folder, under its upload name
    File tempFile;
    SharedPreferences prefs;


    /**
     * Item id of the last tapped row. It is both the index into nids and rollNumbers and the row
     * that showRoster scrolls back to.
     */
    int selectedPosition;

    TextView errorView, batchDetailsView,absentView;
    Button submitButton;
    ImageButton attachButton;
    TextView pathView;
    ListView rosterListView;
    /**
     * Nids of the rows whose stored value is "1", in tap order: an nid is added when its row turns
     * to "1" and removed when it turns back to "0".
     */
    ArrayList selectedNids;
    GlazeDbHelper attendanceStore;
    private LoadingDialog progressDialog;
    private RequestQueue volleyQueue;

    /**
     * tokenStatus is overwritten by every response item, so after a parse it holds the last item's
     * value, or keeps its earlier value when the array is empty.
     */
    String tokenData = "", userId = "", tokenStatus = "";
    JSONArray rosterArray = null, saveArray = null;
    String resultMessage;
    /**
     * nids and rollNumbers are parallel arrays indexed by position in the roster response; items
     * whose TokenStatus is not "1" leave their slot null.
     */
    String[] nids;
    String[] rollNumbers;
    /**
     * rosterAdapterData is rebuilt from the local store on each showRoster call and is the list
     * the screen shows; rosterItems is only filled from the network response.
     */
    ArrayList<HashMap<String, String>> rosterItems, rosterAdapterData;
    String originalPath = "";
    /**
     * Read from preferences in onCreate and sent as the log_zn and join_zn upload parts.
     */
    String zone = "", loginZone = "";
    /**
     * Stays true unless uploadPhoto takes the gallery branch. finishUpload deletes the camera
     * file only while it is true.
     */
    Boolean iscamera = true;
    /**
     * Used only in uploadPhoto's branch without a picked path, where a uid of "42" gives "-42" and
     * so the source name "-42.jpg".
     */
    String fileSuffix = "";

    /**
     * Set by showRoster to the number of rows stored as "1"; onSubmitClicked joins selectedNids
     * only when this is above zero.
     */
    int absentCount = 0;
    /**
     * The file the multipart upload sends, set in whichever branch uploadPhoto takes.
     */
    File destFile;
    Boolean uploadSucceeded=false;
    /**
     * Taken from the save response; it names the uploaded file and the file finishUpload deletes.
     */
    String reqNo = "";
    /**
     * Shown as the absent total before the roster has loaded.
     */
    int initialAbsentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_upload_attende_data);

        // The store must exist before fetchRoster clears it and before any tap reads it.
        attendanceStore = new GlazeDbHelper(this);

        TextView noDataView = (TextView) findViewById(R.id.tverror);
        prefs = AppUtils.getAppPreferences(getApplicationContext());


        errorView = (TextView) findViewById(R.id.tverror);
        errorView.setVisibility(View.GONE);

        selectedNids = new ArrayList();
        selectedNids.clear();

        // Batch identifiers and the session token come from shared preferences, with empty strings
        // as defaults.
        String regno = prefs.getString("nid", "");
        String snoBatch = prefs.getString("snobatch", "");
        String codeBatch = prefs.getString("codebatch", "");
        this.zone = prefs.getString("zone", "");
        this.loginZone = prefs.getString("login_zone", "");

        absentView = (TextView) findViewById(R.id.tvTAbsent);
        absentView.setText("Total Absent: " + initialAbsentCount);

        this.tokenData = prefs.getString("tokendata", "");
        this.userId = prefs.getString("uid", "");

        if ((this.tokenData.equals("")) || (this.tokenData == null)) {

            Intent tokenkill = new Intent(Attendance_ListAttende.this, SplashActivity.class);
            startActivity(tokenkill);

            closeScreen();
        }

        // Path segments in order: class code, batch serial, user id, token, each appended as a raw
        // string.
        loadRosterUrl = "https://wcf.portal.example/vc.svc/Load_CallRegistrationList" + "/" + codeBatch + "/" + snoBatch + "/" + userId + "/" + tokenData;

        rosterListView = (ListView) findViewById(R.id.lst_close_class);

        rosterAdapterData = new ArrayList();

        // Each tap flips the row's stored check value and updates selectedNids to match, then
        // showRoster redraws and recounts from the store. Example: a first tap on a row stored as
        // "0" writes "1" and adds its nid; a second tap writes "0" and removes the nid again.
        rosterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item id, not the raw position, picks the array slot, so the adapter's
                    // ids must equal roster indexes.
                    long viewId = parent.getItemIdAtPosition(position);
                    String newPosition = Long.toString(viewId);
                    selectedPosition = (int) viewId;


                    if (attendanceStore.getAttendanceStatus(rollNumbers[selectedPosition]).equalsIgnoreCase("0")) {
                        attendanceStore.updateAttendanceCheck(rollNumbers[selectedPosition], "1");
                        selectedNids.add(nids[selectedPosition]);
                    } else {
                        attendanceStore.updateAttendanceCheck(rollNumbers[selectedPosition], "0");
                        selectedNids.remove(nids[selectedPosition]);
                    }

                    showRoster();

                } catch (Exception e) {
                    Toast.makeText(Attendance_ListAttende.this, "Something Wrong!!! Try Again catch", Toast.LENGTH_LONG).show();
                }
            }
        });

        submitButton = (Button) findViewById(R.id.ivSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onSubmitClicked();
            }
        });

        rosterItems = new ArrayList<>();

        new NetworkChecker();
        // Without a connection the roster is never requested and the list stays empty.
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
             fetchRoster();

        }

        pathView = (TextView) findViewById(R.id.tvshowpath);
        attachButton = (ImageButton) findViewById(R.id.fileButton1);
        attachButton.setOnClickListener(pickImageListener);

        batchDetailsView = (TextView) findViewById(R.id.tvbatchdetails);
        String batchTxt = "ClassCode: " + codeBatch;
        batchDetailsView.setText(batchTxt);

    }

    /**
     * Opens a chooser over the gallery pick action with request code 1, the code onActivityResult
     * checks for.
     */
    View.OnClickListener pickImageListener = new View.OnClickListener() {
        public void onClick(View view) {
            Intent photoIntent = new Intent();
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(galleryIntent, ""), 1);
        }
    };


    /**
     * Reads rows from the local store rather than the network data, so changes the tap handler
     * wrote show up, and counts rows with check value "1" as absent. Example: 40 stored rows with
     * 3 set to "1" give "Total Absent: 3" and absentCount 3. An empty store shows the error view
     * instead and leaves absentCount unchanged.
     */
    private void showRoster() {
        try {

            if (this.attendanceStore.countAttendances() > 0) {

                List<AttendanceRecord> attendanceList = this.attendanceStore.getAttendanceList();

                // Clearing first keeps repeated calls from adding each row twice.
                this.rosterAdapterData.clear();

                int absentTotal = 0;

                for (AttendanceRecord student : attendanceList) {

                    HashMap<String, String> dataItem = new HashMap<String, String>();
                    dataItem.put("roster_rollno", "Roll No: " + student.getRollNo());
                    dataItem.put("roster_name_id", student.getName());
                    // ischeck is carried in each row map next to the two text fields that the
                    // adapter maps to views.
                    dataItem.put("ischeck", student.getIsCheck());

                    if (student.getIsCheck().equalsIgnoreCase("1")) {
                        absentTotal++;
                    }

                    this.rosterAdapterData.add(dataItem);

                    // The adapter wraps rosterAdapterData itself, so the adapter attached in the
                    // last loop pass shows every row.
                    ListAdapter adapter = new RosterAdapter(this, this.rosterAdapterData, R.layout.attendance_upload_attende_data_item, new String[]{"roster_rollno", "roster_name_id"}, new int[]{R.id.tvRoll, R.id.tvName});

                    if (adapter.getCount() == 0) {

                        this.rosterListView.setAdapter(null);

                        Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                    } else {

                        this.rosterListView.setAdapter(null);
                        this.rosterListView.destroyDrawingCache();
                        this.rosterListView.setDivider(null);
                        this.rosterListView.setDividerHeight(0);
                        this.rosterListView.setAdapter(adapter);

                    }

                }

                String tapSTR = "Total Absent: " + absentTotal;
                absentView.setText(tapSTR);
                absentCount = absentTotal;
                this.errorView.setVisibility(View.GONE);


            } else {
                Toast.makeText(this, "NoData", Toast.LENGTH_LONG).show();
                this.errorView.setVisibility(View.VISIBLE);
            }

            // Set on both branches, but only visible when the store was empty.
            this.errorView.setText("No Data Available ");

        } catch (Exception e) {

            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
        // Posting defers the scroll until the list has taken the new adapter, so the list returns
        // to the tapped row instead of the top.
        this.rosterListView.post(new Runnable() {
            public void run() {
                Attendance_ListAttende.this.rosterListView.setSelection(Attendance_ListAttende.this.selectedPosition);
            }
        });
    }


    /**
     * Re-reads the batch identifiers and token from preferences, builds saveAttendanceUrl and
     * starts saveAttendance only when a connection exists.
     */
    private void onSubmitClicked() {

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String reg = prefs.getString("nid", "");
        String snoBatch = prefs.getString("snobatch", "");
        String codeBatch = prefs.getString("codebatch", "");

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.tokenData = prefs.getString("tokendata", "");
        this.userId = prefs.getString("uid", "");

        if ((this.tokenData.equals("")) || (this.tokenData == null)) {

            Intent tokenkill = new Intent(Attendance_ListAttende.this, SplashActivity.class);
            startActivity(tokenkill);

            closeScreen();
            return;
        }

        // The extension is the text after the last dot of the shown path, with a dot added in
        // front: "/x/IMG_1.png" gives ".png". With no attachment, "-" goes into that URL segment.
        String filePath = this.pathView.getText().toString();
        String pictureExtension = "";

        if (!filePath.equalsIgnoreCase("")) {
            String[] allparts = filePath.split("\\.");
            pictureExtension = allparts[(allparts.length - 1)];
            if (!pictureExtension.contains(".")) {
                pictureExtension = "." + pictureExtension;
            }
        }
        String nidList = "";

        // Absent nids are joined with commas in tap order and their spaces stripped: ["A 1", "B2"]
        // gives "A1,B2". With no absentees, the segment before "/1" stays empty.
        if (absentCount > 0) {

            for (int j = 0; j < this.selectedNids.size(); j++) {

                if (nidList.equals("")) {
                    nidList = this.selectedNids.get(j).toString().replaceAll(" ", "");
                } else {
                    nidList = nidList + "," + this.selectedNids.get(j).toString().replaceAll(" ", "");
                }
            }
        }
        nidList = nidList.replaceAll(" ", "");
        // Segments in order: class code, batch serial, a fixed "-", extension or "-", nid from
        // preferences, joined nids, a fixed "1", user id, token. All spaces are then removed from
        // the whole URL.
        saveAttendanceUrl = "https://wcf.portal.example/vc.svc/Load_CallSaveAttendance" + "/" + codeBatch + "/" + snoBatch + "/-/" + (pictureExtension.equals("") ? "-" : pictureExtension) + "/" + reg + "/" + nidList + "/1" + "/" + userId + "/" + tokenData;
        saveAttendanceUrl = saveAttendanceUrl.replaceAll(" ", "");

        new NetworkChecker();
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {

             saveAttendance();
        }

    }

    private void closeScreen() {
        finish();
    }

    /**
     * Creates the Volley queue on first use. fetchRoster and saveAttendance share it, and
     * onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (this.volleyQueue == null) {
            this.volleyQueue = Volley.newRequestQueue(this);
        }
        return this.volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue when the screen is destroyed halts its request processing.
        if (this.volleyQueue != null) {
            this.volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * onRosterLoaded runs only after the whole response parses. On a JSONException the error is
     * printed, a message is shown and onRosterLoaded is not called.
     */
    private void fetchRoster() {

        // The dialog cannot be cancelled, so the user waits until the response or error handler
        // dismisses it.
        this.progressDialog = new LoadingDialog(Attendance_ListAttende.this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.progressDialog.show();

        // Clearing the store before the request means the list then holds only rows from this
        // response.
        this.attendanceStore.clearAttendance();

        RequestQueue requestQueue = getRequestQueue();

        Request<String> dataRequest = new StringRequest(Request.Method.GET, loadRosterUrl, new Response.Listener<String>() {

            public void onResponse(String jsonString) {

                if (Attendance_ListAttende.this.progressDialog.isShowing())
                    Attendance_ListAttende.this.progressDialog.dismiss();

                String inputStr = String.valueOf(jsonString);

                if (inputStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(inputStr);

                        // A missing result key throws JSONException, which shows the toast and
                        // skips onRosterLoaded.
                        Attendance_ListAttende.this.rosterArray = jsonObj.getJSONArray("Load_CallRegistrationListResult");

                        // Both arrays are sized to the full response, including items that will
                        // not become rows.
                        int totalcount = Attendance_ListAttende.this.rosterArray.length();
                        Attendance_ListAttende.this.nids = new String[totalcount];
                        Attendance_ListAttende.this.rollNumbers = new String[totalcount];

                        for (int i = 0; i < totalcount; i++) {
                            JSONObject c = Attendance_ListAttende.this.rosterArray.getJSONObject(i);

                            Attendance_ListAttende.this.tokenStatus = c.getString("TokenStatus");

                            // Only items with TokenStatus "1" become rows, and each is stored with
                            // check value "0", meaning not absent.
                            if (Attendance_ListAttende.this.tokenStatus.equals("1")) {
                                HashMap<String, String> dataItem = new HashMap<String, String>();
                                dataItem.put("roster_rollno", "Roll No: " + c.getString("roster_rollno"));
                                dataItem.put("roster_name_id", c.getString("roster_name_id"));

                                Attendance_ListAttende.this.nids[i] = c.getString("Nid");
                                Attendance_ListAttende.this.rollNumbers[i] = c.getString("roster_rollno");

                                Attendance_ListAttende.this.rosterItems.add(dataItem);

                                Attendance_ListAttende.this.attendanceStore.insertAttendance(new AttendanceRecord(Attendance_ListAttende.this.rollNumbers[i], c.getString("roster_name_id"), "0"));
                            }
                        }

                        Attendance_ListAttende.this.onRosterLoaded();
                    } catch (JSONException e) {

                        e.printStackTrace();
                        Toast.makeText(Attendance_ListAttende.this, "Something Wrong!!! Try Again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (Attendance_ListAttende.this.progressDialog.isShowing()) {
                    Attendance_ListAttende.this.progressDialog.dismiss();

                }

                // Network and server errors are handed to AppUtils.openErrorPage instead of being
                // shown here.
                AppUtils.openErrorPage(error, Attendance_ListAttende.this);
            }
        }) {
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // Each attempt times out after 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(dataRequest);
    }

    /**
     * Routes on the tokenStatus left by the last roster item. "1" shows the list. "" shows an
     * alert whose OK runs onBackPressed; an empty result array on first load leads here, because
     * the field starts empty. Any other value sends the user to SplashActivity.
     */
    private void onRosterLoaded() {
        if (this.progressDialog.isShowing())
            this.progressDialog.dismiss();

        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if (this.tokenStatus.equals("1")) {
            showRoster();

        } else if (this.tokenStatus.equals("")) {

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("No Data Available");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Attendance_ListAttende.this.onBackPressed();
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
            }
        } else {
            Intent tokenkill = new Intent(Attendance_ListAttende.this, SplashActivity.class);
            startActivity(tokenkill);
            closeScreen();
        }
    }

    /**
     * Routes on the tokenStatus left by the last save item, in the same way as onRosterLoaded. On
     * "1" the server message is stored under "finalmsg" with commit, which writes it at once,
     * before checkAndUpload can open Attendance_Splash, which reads it.
     */
    private void onAttendanceSaved() {
        if (this.progressDialog.isShowing())
            this.progressDialog.dismiss();

        if (this.tokenStatus.equals("1")) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("finalmsg", this.resultMessage);
            editor.commit();

            checkAndUpload();

        } else if (this.tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);

        } else {
            Intent tokenkill = new Intent(Attendance_ListAttende.this, SplashActivity.class);
            startActivity(tokenkill);
            closeScreen();
        }
    }

    /**
     * An empty attachment path ends the flow at Attendance_Splash. Otherwise the image is uploaded
     * first, and finishUpload opens that screen.
     */
    private void checkAndUpload() {
        if (this.pathView.getText().toString().equals("")){
            Intent successIntent = new Intent(this, Attendance_Splash.class);
            startActivity(successIntent);
            closeScreen();
        } else {
            uploadPhoto();
        }
    }

    /**
     * Same request setup as fetchRoster but against saveAttendanceUrl, and it leaves the store
     * untouched. Each item of Load_CallSaveAttendanceResult sets tokenStatus, and items with "1"
     * set resultMessage and reqNo, so the last such item wins.
     */
    private void saveAttendance() {
        this.progressDialog = new LoadingDialog(Attendance_ListAttende.this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.progressDialog.show();

        RequestQueue requestQueue = getRequestQueue();

        Request<String> dataRequest = new StringRequest(Request.Method.GET, saveAttendanceUrl, new Response.Listener<String>() {

            public void onResponse(String jsonString) {

                if (Attendance_ListAttende.this.progressDialog.isShowing())
                    Attendance_ListAttende.this.progressDialog.dismiss();

                String inputStr = String.valueOf(jsonString);

                if (inputStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(inputStr);

                        Attendance_ListAttende.this.saveArray = jsonObj.getJSONArray("Load_CallSaveAttendanceResult");

                        int totalcount = Attendance_ListAttende.this.saveArray.length();

                        for (int i = 0; i < totalcount; i++) {
                            JSONObject c = Attendance_ListAttende.this.saveArray.getJSONObject(i);

                            Attendance_ListAttende.this.tokenStatus = c.getString("TokenStatus");

                            if (Attendance_ListAttende.this.tokenStatus.equals("1")) {
                                Attendance_ListAttende.this.resultMessage = c.getString("msg");
                                Attendance_ListAttende.this.reqNo = c.getString("reqno");
                            }
                        }

                        Attendance_ListAttende.this.onAttendanceSaved();
                    } catch (JSONException e) {

                        e.printStackTrace();
                        Toast.makeText(Attendance_ListAttende.this, "Something Wrong!!! Try Again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                if (Attendance_ListAttende.this.progressDialog.isShowing())
                    Attendance_ListAttende.this.progressDialog.dismiss();

                AppUtils.openErrorPage(error, Attendance_ListAttende.this);
            }

        }) {
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        dataRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(dataRequest);
    }

    /**
     * Prepares destFile and posts it as the "files" part of a multipart request through Ion, with
     * fixed type "12" and subtype "attendance" plus the zone, login zone and user id. If the copy
     * fails it returns before the dialog opens, so nothing is sent.
     */
    private void uploadPhoto() {
        this.fileSuffix = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date today = new Date();
        String timestamp = df.format(today);

        String picturePath = pathView.getText().toString();

        // This branch renames the fileSuffix-named jpg under Pictures/galwayfile to the request
        // number: suffix "-42" and reqNo "123" turn "-42.jpg" into "123.jpg".
        if (picturePath.equalsIgnoreCase("")) {
            String reg = prefs.getString("uid", "");

            if ((reg != null) && (!reg.equals(""))) {

                this.fileSuffix += "-" + reg;
            }

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "galwayfile");
            File sourceFile = new File(mediaStorageDir.getPath() + File.separator + this.fileSuffix + ".jpg");

            String newFilename = this.reqNo + ".jpg";

            destFile = new File(mediaStorageDir.getPath() + File.separator + this.reqNo + ".jpg");

            boolean renamed = sourceFile.renameTo(destFile);

            String path = this.fileUri.getPath();
        } else {
            // Clearing iscamera keeps finishUpload from deleting the file under Pictures/galwayfile.
            iscamera = false;
            File file = new File(picturePath);
            String filename = file.getName();

            // The gallery file is copied into the cache folder under the request number plus its
            // own extension, so the upload carries that name and the user's file stays where it
            // was: "/x/IMG_1.png" with reqNo "123" gives "<cache>/123.png".
            this.originalPath = picturePath;

            String absOriginalFile = file.getAbsolutePath();

            String absPath = absOriginalFile.substring(0, absOriginalFile.lastIndexOf(File.separator));

            String[] allparts = picturePath.split("\\.");
            String extension = allparts[(allparts.length - 1)];

            String newFilename = this.reqNo + extension;

            file = new File(picturePath);
            newFilename = this.reqNo + "." + extension;

            destFile = new File(getCacheDir(), newFilename);

            this.tempFile = destFile;
            try {
                // A failed copy shows the toast, and the saved attendance stays saved with no
                // image attached.
                AppUtils.copyFile(file, destFile);
            } catch (IOException e) {
                Toast.makeText(Attendance_ListAttende.this, "Something Wrong!!! Try Again", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String mediaPath = destFile.getPath();

        File mediaFile = new File(mediaPath);

        // A new dialog replaces the one from saveAttendance, which its response handler had
        // already dismissed.
        progressDialog = new LoadingDialog(Attendance_ListAttende.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.show();

        Ion.with(this)
                .load("https://api.portal.example/api/FileUpload/PostUploadMultipleFiles")
                .setMultipartParameter("type", "12")
                .setMultipartParameter("subtype", "attendance")
                .setMultipartParameter("log_zn", this.zone)
                .setMultipartParameter("join_zn", this.loginZone)
                .setMultipartParameter("id", this.userId)
                .setMultipartFile("files", "image/jpeg", mediaFile)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    // The dialog is dismissed before parsing, so it closes on every outcome.
                    // Success needs response "0" and a non-empty file_name. Any other result,
                    // including a null one or a missing key, shows a message and leaves the user
                    // on this screen.
                    public void onCompleted(Exception e, JsonObject result) {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            JSONObject imgsdata = new JSONObject(String.valueOf(result));

                            String jsonresultstr = imgsdata.getString("response");
                            String picNameLocl = imgsdata.getString("file_name");

                            if ((jsonresultstr.equals("0")) && (!picNameLocl.equalsIgnoreCase(""))) {

                                uploadSucceeded = true;

                                finishUpload();
                                return;
                            }
                        } catch (Exception ex) {
                        }
                        Toast.makeText(Attendance_ListAttende.this, "Something Wrong!!! Try Again", Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Looks up the MediaStore DATA column for the picked URI and returns the first row's value. A
     * URI without that column throws from getColumnIndexOrThrow, and onActivityResult turns that
     * into a toast and an alert.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Handles only request code 1 from pickImageListener with RESULT_OK, so a cancelled pick
     * leaves pathView as it was. The resolved path goes into pathView, which onSubmitClicked and
     * checkAndUpload read as the attachment.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((resultCode == RESULT_OK) && (requestCode == 1)) {

            try {
                Uri selectedImageUri = data.getData();
                this.imagePath = getPathFromUri(selectedImageUri);
                System.out.println("Image Path : " + this.imagePath);

                this.pathView.setText(this.imagePath);
            } catch (Exception e) {
                Toast.makeText(this, "You Should choose Gallery to Select Attachement", Toast.LENGTH_LONG).show();

                showAlert("You Should choose Gallery to Select Attachement");
            }
        }
    }

    /**
     * The dialog cannot be cancelled and its OK button only closes it, so the user stays on this
     * screen.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle("Status:").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs only after a successful upload. It opens Attendance_Splash, which shows the message
     * stored under "finalmsg", and finishes this screen.
     */
    protected void finishUpload() {
        Intent successIntent;
        // Without a gallery pick, the reqNo.jpg file under Pictures/galwayfile is deleted.
        if (iscamera) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "galwayfile");

            File sourceFile = new File(mediaStorageDir.getPath() + File.separator + this.reqNo + ".jpg");
            sourceFile.delete();
        }
        this.uploadSucceeded.booleanValue();
        try {

            successIntent = new Intent(this, Attendance_Splash.class);
            startActivity(successIntent);
            closeScreen();
        } catch (Exception e) {
        }
    }

    /**
     * Back opens Attendance_UploadActivity and finishes this screen; the default back handling is
     * not called.
     */
    public void onBackPressed() {
        try {
            Intent amain = new Intent(Attendance_ListAttende.this, Attendance_UploadActivity.class);
            startActivity(amain);
            closeScreen();
        } catch (Exception e) {

        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home opens NewLookMenu, back opens Attendance_UploadActivity and logout opens
     * LogoutActivity; each one finishes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.action_back:
                intent = new Intent(this, Attendance_UploadActivity.class);

                startActivity(intent);
                closeScreen();

                return true;
            case R.id.menuLogout:
                Intent intentLogout = new Intent(this, LogoutActivity.class);
                startActivity(intentLogout);
                closeScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restores the URI that onSaveInstanceState stored, so uploadPhoto can still read it after
     * recreation.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.fileUri = ((Uri) savedInstanceState.getParcelable("file_uri"));
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", this.fileUri);
    }
}
