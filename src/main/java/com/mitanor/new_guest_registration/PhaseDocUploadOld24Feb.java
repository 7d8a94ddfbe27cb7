/*
 * Lets a registering user attach either one document (a PDF or an image) or three separate image
 * forms, upload each through a multipart request, and then tell a registration service that the
 * documents are in place. onCreate reads identity values from shared preferences, using
 * rejection-flow keys when the "iAm" preference is "rejection". It then wires the pickers and
 * buttons and queries a verification endpoint, whose message becomes the link opened by the view
 * buttons. Picked content URIs come back through onActivityResult and are turned into file paths
 * shown in text views, and the submit buttons upload whatever those texts hold. In single mode a
 * successful upload chains straight into submitDocument; in multiple mode each upload only sets
 * its own flag, and the final submit button calls submitDocument once all three flags are true.
 */
package com.mitanor.new_guest_registration;

import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhaseDocUploadOld24Feb extends AppCompatActivity {

    Intent documentIntent;
    /**
     * Set by whichever picker was opened last; it picks the MIME type of the uploaded part and the
     * extension used when a picked item must be copied to the cache. It stays null until a picker
     * runs, and Boolean.TRUE.equals treats null as image mode.
     */
    Boolean pdfMode;
    /**
     * Last path resolved from a pick; the path actually uploaded is read back from the matching
     * text view, not from this field.
     */
    private String filePath = "";
    ImageButton singleButton;
    ImageButton multiButton1,multiButton2,multiButton3;
    ImageButton tickIcon1,tickIcon2,tickIcon3;
    Button viewButton,viewMultiButton;
    /**
     * Code returned by AppUtils.requestPermissions, compared in onRequestPermissionsResult to
     * recognise the answer to that request.
     */
    int permissionRequestCode;
    TextView singlePathText,multiPathText3,multiPathText2,multiPathText1,closeText;
    RelativeLayout singleLayout,multipleLayout;
    Button singleSubmitButton,finalSubmitButton,submitButton1,submitButton2,submitButton3;
    LoadingDialog progressDialog;
    RadioButton singleRadio,multipleRadio;
    SharedPreferences prefs;
    RadioGroup toggleGroup;
    /**
     * Identity values filled in onCreate from either the rejection keys or the login keys;
     * joinZone is always a copy of userZone, and the rest are sent with uploads or built into
     * URLs.
     */
    String userZone="",userRefNo="",userId="",logZone="",joinZone="";
    /**
     * docUrl must be built before submitDocument runs; message holds the last server message from
     * either GET request.
     */
    String docUrl="",message="";
    Boolean isRejection=false;
    /**
     * verifyUrl is built in onCreate; docViewUrl is filled from a successful verification reply
     * and opened by both view buttons.
     */
    String verifyUrl="",docViewUrl="";
    /**
     * Becomes "1" on a single submit and "2" on any of the three form submits; it is the last path
     * segment of the document-update URL.
     */
    String docType="";
    String uploadUrl="";
    /**
     * Switched by the radio group through showSingleMode and showMultipleMode; the upload callback
     * reads it to choose between chaining into submitDocument and marking a form as done.
     */
    String uploadMode="single";
    String verifyUserId="";
    String selectedPath="";
    Boolean permissionGranted=false;
    /**
     * The three form flags are set only by a successful multiple-mode upload with the matching
     * subtype; the final submit refuses to run until all three are true.
     */
    Boolean form1Uploaded=false;
    Boolean form2Uploaded=false;
    Boolean form3Uploaded=false;

    /**
     * Written to the saved-state bundle and read back under the key "file_uri".
     */
    private Uri fileUri;
    private RequestQueue requestQueue;

    /**
     * Creates one Volley queue lazily, shared by submitDocument and loadVerificationStatus;
     * onDestroy stops it and clears the field, so a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PhaseDocUploadOld24Feb.this);
        }
        return requestQueue;
    }

    /**
     * Shows a non-cancelable dialog whose only button writes status "-2", opens NewLookMenu and
     * finishes this activity, so every message shown through here ends the screen. Any exception
     * while building or showing the dialog is swallowed.
     */
    private void showAlert(String alert_message) {
        try{
            AlertDialog.Builder builder =new AlertDialog.Builder(PhaseDocUploadOld24Feb.this);
            builder.setTitle("Alert");
            builder.setMessage(alert_message);
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the "-2" status is stored before the
                            // menu activity is started.
                            prefs = AppUtils.getPreferences(getApplicationContext());
                            SharedPreferences.Editor e = prefs.edit();
                            e.putString("onlinedoc_status_", "-2");
                            e.commit();
                            Intent home_menu = new Intent(PhaseDocUploadOld24Feb.this, NewLookMenu.class);
                            startActivity(home_menu);
                            AppUtils.finishActivity(PhaseDocUploadOld24Feb.this);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e){

        }
    }


    /**
     * Posts one file as multipart form data together with type, subtype, both zones and the
     * reference number; the server answers with a JSON object whose "response" field is "0" on
     * success.
     */
    private void uploadFile(String selectedFilePath,String type,String subtype) {
    /*    type 16- for single,17-for multiple
        subtype-  appform1/2/3, if single is document*/

        uploadUrl="https://api.upload-portal.example/api/FileUpload/PostUploadMultipleFiles";

        Log.e("BASE_URL",uploadUrl);

        // Non-cancelable, so the user cannot start another action until the upload callback
        // dismisses it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        Ion.with(PhaseDocUploadOld24Feb.this)
                .load(uploadUrl)
                .setMultipartParameter("type",type)
                .setMultipartParameter("subtype",subtype)
                .setMultipartParameter("log_zn",logZone)
                .setMultipartParameter("join_zn",joinZone)
                .setMultipartParameter("id",userRefNo)
                .setMultipartFile("files",Boolean.TRUE.equals(pdfMode) ? "application/pdf" : "image/jpeg",new File(selectedFilePath))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Dismissed before parsing so the dialog closes on every outcome,
                        // including network failure.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // On a failed request result is null, String.valueOf gives "null", and
                            // the JSONObject constructor throws JSONException because the text
                            // does not start with "{", so failures land in the catch below.
                            JSONObject object = new JSONObject(String.valueOf(result));
                            // A missing "response" key also throws JSONException and shows the
                            // generic message.
                            String status_=object.getString("response");

                            if (status_.equals("0")) {

                                // uploadMode is read when the callback fires, not when the upload
                                // started, so switching the radio group mid-upload changes which
                                // branch runs.
                                if (uploadMode.equalsIgnoreCase("single")){
                                    // The update URL carries the reference number, a fixed "1",
                                    // the user id, the zone and docType ("1" here), then
                                    // submitDocument replaces the progress dialog with its own.
                                    docUrl="https://wcf.registry-portal.example/OnlineDistributorRegistration.svc/OnLineBDDocsUpdateMultiPath/" +
                                            "" + userRefNo + "/1/" + userId + "/" + userZone + "/" + docType + "";

                                    Log.e("doc_url",docUrl);

                                    submitDocument();
                                }
                                else {
                                    // The form's button is disabled after success so the same form
                                    // is not sent twice, and its tick shows progress toward the
                                    // final submit.
                                    if (subtype.equalsIgnoreCase("appform1")){
                                        form1Uploaded=true;
                                        submitButton1.setEnabled(false);
                                        tickIcon1.setVisibility(View.VISIBLE);
                                    }
                                    else if (subtype.equalsIgnoreCase("appform2")){
                                        form2Uploaded=true;
                                        submitButton2.setEnabled(false);
                                        tickIcon2.setVisibility(View.VISIBLE);
                                    }
                                    else if (subtype.equalsIgnoreCase("appform3")){
                                        form3Uploaded=true;
                                        submitButton3.setEnabled(false);
                                        tickIcon3.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            else {
                                // Flags and buttons are left unchanged, so the user can press the
                                // same submit button again.
                                AppUtils.showMessage("Something Went Wrong!!! Try Again",PhaseDocUploadOld24Feb.this);
                            }

                        } catch (JSONException e1) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e1.printStackTrace();
                            AppUtils.showMessage("Something Went Wrong!!! Try Again",PhaseDocUploadOld24Feb.this);
                        }
                    }
                });
    }

    /**
     * Sends a GET to docUrl and expects a JSON array whose first object has "status_" and "msg_".
     * Status "0" goes to showAlert, which ends the screen; any other status only closes the
     * progress dialog. A null body also goes to showAlert, while a parse failure shows a message
     * and keeps the screen open.
     */
    private void submitDocument() {
        progressDialog = new LoadingDialog(PhaseDocUploadOld24Feb.this);
        // Cancelable, unlike the upload dialog, so the user can dismiss it while the request is
        // still pending.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            RequestQueue queue= getRequestQueue();
            Request<String> stringRequest = new StringRequest(Request.Method.GET, docUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response != null) {
                            Log.e("responseSubmit_file", response);

                            JSONArray user_array = new JSONArray(response);
                            JSONObject return_ = user_array.getJSONObject(0);
                            String response_status = return_.getString("status_");
                            message = return_.getString("msg_");

                            if (response_status.equals("0")) {
                                showAlert(message);
                            }
                        } else {
                            showAlert("Something Went Wrong!!! Try Again");
                        }
                    } catch (Exception e) {
                        AppUtils.showMessage("Something Went Wrong!!! Try Again",PhaseDocUploadOld24Feb.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.handleVolleyError(error,PhaseDocUploadOld24Feb.this);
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
            // Turns off Volley's cache so each call reaches the server.
            stringRequest.setShouldCache(false);
            // Each attempt waits up to 60000 ms. With Volley's default of one retry and a backoff
            // multiplier of 1, the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to verifyUrl; on status "0" the "Msg_" value (capital M, unlike "msg_" in
     * submitDocument, and JSON keys are case-sensitive) is stored as the link to view and the view
     * button is shown. A null body or a parse failure goes to showAlert and leaves the screen,
     * while a network error only reports through AppUtils.
     */
    private void loadVerificationStatus() {
        progressDialog = new LoadingDialog(PhaseDocUploadOld24Feb.this);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        try {
            RequestQueue queue= getRequestQueue();
            Request<String> stringRequest = new StringRequest(Request.Method.GET, verifyUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response != null) {
                            JSONArray user_array = new JSONArray(response);
                            JSONObject return_ = user_array.getJSONObject(0);
                            String response_status = return_.getString("status_");
                            // A reply without "Msg_" throws here, even when status is "0", and is
                            // handled as a parse failure.
                            message = return_.getString("Msg_");
                            if (response_status.equals("0")) {
                                docViewUrl=message;
                                viewButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            showAlert("Something Went Wrong!!! Try Again");
                            viewButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        showAlert("Something Went Wrong!!! Try Again");

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.handleVolleyError(error,PhaseDocUploadOld24Feb.this);
                }
            }) {
            };
            stringRequest.setShouldCache(false);
            // No retry policy is set, so Volley's default timeout and retry count apply here.
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the layout visibility and uploadMode change; chosen paths and upload flags survive a
     * switch between modes.
     */
    private void showMultipleMode(){
        singleLayout.setVisibility(View.GONE);
        multipleLayout.setVisibility(View.VISIBLE);
        uploadMode="multiple";
    }

    private void showSingleMode(){
        singleLayout.setVisibility(View.VISIBLE);
        multipleLayout.setVisibility(View.GONE);
        uploadMode="single";
    }

    /**
     * Queries the DATA column of the URI through CursorLoader; loadInBackground runs on the
     * calling thread here. When there is no cursor, no such column or no row, it copies the
     * content into the cache through AppUtils.copyToCache with ".pdf" or ".jpg" chosen by pdfMode,
     * and returns that copy's path.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        String result = null;
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column, which would
                // otherwise make getString fail.
                if (column_index >= 0 && cursor.moveToFirst()) {
                    result = cursor.getString(column_index);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        if (result == null) {
            result = AppUtils.copyToCache(this, contentUri, Boolean.TRUE.equals(pdfMode) ? ".pdf" : ".jpg");
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and leaves the previous selection and
        // its text in place.
        if (resultCode == RESULT_OK){
            try{
                // Request code 1 comes from the single-document picker and 2 to 4 from the three
                // form pickers. The resolved path goes into the matching text view, which is what
                // the submit buttons later read.
                if(requestCode == 1){
                    Uri mImageUri = data.getData();
                    filePath = getRealPathFromUri(mImageUri);

                    System.out.println("Image Path : " + filePath);
                    singlePathText.setText(filePath);
                    singleButton.setImageURI(mImageUri);
                   }
                else if (requestCode==2){
                    Uri mImageUri = data.getData();
                    filePath = getRealPathFromUri(mImageUri);

                    System.out.println("Image Path : " + filePath);
                    multiPathText1.setText(filePath);
                    multiButton1.setImageURI(mImageUri);
                    }
                else if (requestCode==3){
                    Uri mImageUri = data.getData();
                    filePath = getRealPathFromUri(mImageUri);

                    System.out.println("Image Path : " + filePath);
                    multiPathText2.setText(filePath);
                    multiButton2.setImageURI(mImageUri);
                    }
                else if (requestCode==4){
                    Uri mImageUri = data.getData();
                    filePath = getRealPathFromUri(mImageUri);

                    System.out.println("Image Path : " + filePath);
                    multiPathText3.setText(filePath);
                    multiButton3.setImageURI(mImageUri);
                    }

            }
            catch (Exception ex)
            {
                // Reached when data is null or path resolution throws; the same text is shown as a
                // toast and through AppUtils.showMessage.
                Toast.makeText(this, "You Should choose Gallery to Select Attachement", Toast.LENGTH_LONG).show();
                AppUtils.showMessage("You Should choose Gallery to Select Attachement",PhaseDocUploadOld24Feb.this);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In the rejection flow, back only finishes the screen, without writing the status or
        // opening the menu.
        if (!isRejection) {
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor e = prefs.edit();
            e.putString("onlinedoc_status_", "-2");
            e.commit();
            Intent home_menu = new Intent(PhaseDocUploadOld24Feb.this, NewLookMenu.class);
            startActivity(home_menu);
        }
        AppUtils.finishActivity(PhaseDocUploadOld24Feb.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phase_doc_upload);

        // Checked before any view is wired; the permission answer arrives later in
        // onRequestPermissionsResult.
        permissionGranted=AppUtils.hasPermissions(PhaseDocUploadOld24Feb.this);

        if (!permissionGranted) {
            permissionRequestCode = AppUtils.requestPermissions(PhaseDocUploadOld24Feb.this);
        }

        singleButton= (ImageButton) findViewById(R.id.imageButton_single);
        singleButton.setOnClickListener(pickDocListener);
        singlePathText= (TextView) findViewById(R.id.tvshowpath);
        multipleLayout= (RelativeLayout) findViewById(R.id.rel_multi);
        singleLayout= (RelativeLayout) findViewById(R.id.rel_single);
        multiButton1= (ImageButton) findViewById(R.id.imageButton1);
        multiButton1.setOnClickListener(pickImage2Listener);
        multiButton2= (ImageButton) findViewById(R.id.imageButton2);
        multiButton2.setOnClickListener(pickImage3Listener);
        multiButton3= (ImageButton) findViewById(R.id.imageButton3);
        multiButton3.setOnClickListener(pickImage4Listener);
        finalSubmitButton= (Button) findViewById(R.id.btn_finalSubmit);
        finalSubmitButton.setOnClickListener(submitListener);
        multiPathText3= (TextView) findViewById(R.id.tvshowpath3);
        multiPathText2= (TextView) findViewById(R.id.tvshowpath2);
        multiPathText1= (TextView) findViewById(R.id.tvshowpath1);
        viewMultiButton= (Button) findViewById(R.id.bt_view_download_multi1);
        viewMultiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PhaseDocUploadOld24Feb.this,WebActivity.class);
                intent.putExtra("doc_url",docViewUrl);
                startActivity(intent);
            }
        });

        tickIcon1= (ImageButton) findViewById(R.id.tick1);
        tickIcon2= (ImageButton) findViewById(R.id.tick2);
        tickIcon3= (ImageButton) findViewById(R.id.tick3);

        submitButton1=findViewById(R.id.btworkallotsubmit1);
        submitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path text means nothing has been picked for this form, so no upload is
                // attempted.
                if (!multiPathText1.getText().toString().equals("")){
                    selectedPath=multiPathText1.getText().toString();
                    docType="2";
                    uploadFile(selectedPath,"17","appform1");
                }
                else {
                    AppUtils.showMessage("Must select attachment",PhaseDocUploadOld24Feb.this);
                }
            }
        });

        submitButton2=findViewById(R.id.btworkallotsubmit2);
        submitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!multiPathText2.getText().toString().equals("")){
                    selectedPath=multiPathText2.getText().toString();
                    docType="2";
                    uploadFile(selectedPath,"17","appform2");
                }
                else {
                    AppUtils.showMessage("Must select attachment",PhaseDocUploadOld24Feb.this);
                }
            }
        });

        submitButton3=findViewById(R.id.btworkallotsubmit_multi3);
        submitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!multiPathText3.getText().toString().equals("")){
                    selectedPath=multiPathText3.getText().toString();
                    docType="2";
                    uploadFile(selectedPath,"17","appform3");
                }
                else {
                    AppUtils.showMessage("Must select attachment",PhaseDocUploadOld24Feb.this);
                }
            }
        });

        prefs = AppUtils.getPreferences(getApplicationContext());

        String iAM = prefs.getString("iAm", "");
        // Only the exact value "rejection", ignoring case, switches every identity lookup below to
        // the rejection keys.
        if (iAM.equalsIgnoreCase("rejection")) {
            isRejection = true;
        }
        // With iAm "rejection", userRefNo comes from "stRejNo", userZone and logZone both from
        // "stZone", and userId from "rej_id". Otherwise they come from "login_refno",
        // "login_zone", "uid" and "zone", so logZone and userZone can then differ.
        userRefNo = isRejection ? prefs.getString("stRejNo", "") : prefs.getString("login_refno", "");
        userZone = isRejection?prefs.getString("stZone","") : prefs.getString("login_zone","");
        userId=isRejection?prefs.getString("rej_id",""):prefs.getString("uid","");
        logZone=isRejection?prefs.getString("stZone",""):prefs.getString("zone","");
        joinZone=userZone;

        Log.e("user_refno",userRefNo);
        Log.e("user_zone",userZone);
        Log.e("st_user_id",userId);
        Log.e("log_zn",logZone);

        singleSubmitButton = (Button) findViewById(R.id.btworkallotsubmit);
        singleSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!singlePathText.getText().toString().equals("")){
                    selectedPath=singlePathText.getText().toString();
                    docType="1";
                    uploadFile(selectedPath,"16","document");
                }
                else {
                    AppUtils.showMessage("Must select attachment",PhaseDocUploadOld24Feb.this);
                }
            }
        });

        closeText= (TextView) findViewById(R.id.tv_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = AppUtils.getPreferences(getApplicationContext());
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("onlinedoc_status_", "-2");
                    e.commit();
                    Intent home_menu = new Intent(PhaseDocUploadOld24Feb.this, NewLookMenu.class);
                    startActivity(home_menu);
                    AppUtils.finishActivity(PhaseDocUploadOld24Feb.this);
                }

        });
        singleRadio= (RadioButton) findViewById(R.id.radio_single);

        multipleRadio= (RadioButton) findViewById(R.id.radio_multiple);

        toggleGroup= (RadioGroup) findViewById(R.id.toggle_multi_single);
        // Besides swapping the two toggle backgrounds, the checked id decides which layout is
        // shown and which upload mode the callback will use.
        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i==R.id.radio_single){
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background));
                    multipleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background_unselect));
                    showSingleMode();
                }
                else if (i==R.id.radio_multiple){
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background_unselect));
                    multipleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background));
                    showMultipleMode();
                }
            }
        });

        viewButton= (Button) findViewById(R.id.bt_view_download);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PhaseDocUploadOld24Feb.this,WebActivity.class);
                intent.putExtra("doc_url",docViewUrl);
                startActivity(intent);
            }
        });

        // Taken from the same keys as userId, so verification and document updates refer to the
        // same user.
        verifyUserId=isRejection?prefs.getString("rej_id",""):prefs.getString("uid","");

        verifyUrl="https://wcf.registry-portal.example/OnlineDistributorRegistration.svc/OnLineBDFilledFormVerifiy/"+verifyUserId+"/1";

        // Called after viewButton is found, because a successful reply changes that button's
        // visibility.
        loadVerificationStatus();

    }


    View.OnClickListener submitListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each flag is set only by a successful upload of its own form, so all three forms
            // must have been accepted by the server.
            if (form1Uploaded&&form2Uploaded&&form3Uploaded) {
                // Built the same way as in single mode; docType is "2" here because every form
                // submit sets it before uploading.
                docUrl = "https://wcf.registry-portal.example/OnlineDistributorRegistration.svc/OnLineBDDocsUpdateMultiPath/" +
                         userRefNo + "/1/" + userId + "/" + userZone + "/" + docType + "";
                Log.e("doc_url",docUrl);

                submitDocument();
            }
            else {
                AppUtils.showMessage("Please upload all forms first!",PhaseDocUploadOld24Feb.this);
            }
        }
    };

    /**
     * Asks whether to pick a PDF or an image; both choices use request code 1, and pdfMode is set
     * before launching so path resolution and the upload's MIME type match the choice.
     */
    View.OnClickListener pickDocListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhaseDocUploadOld24Feb.this);

                // set title
                alertDialogBuilder.setTitle("PartnerPortal");

                // set dialog message
                alertDialogBuilder.setMessage("Select Document Type");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("PDF", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // ACTION_GET_CONTENT with the PDF type, shown through a chooser, lets any
                        // content provider supply the file.
                        documentIntent = new Intent();
                        documentIntent.setType("application/pdf");
                        documentIntent.setAction(Intent.ACTION_GET_CONTENT);

                        pdfMode=true;

                        startActivityForResult(Intent.createChooser(documentIntent, "Select Pdf"), 1);
                    }
                });
                alertDialogBuilder.setNegativeButton("Image", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_PICK on external image media limits the choice to the device's
                        // image collection.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        pdfMode=false;

                        startActivityForResult(intent, 1);
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }catch (Exception e){

            }
        }
    };

    /**
     * Image picker for form 1; it forces image mode and uses request code 2, which
     * onActivityResult routes to the first form's path text.
     */
    View.OnClickListener pickImage2Listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            pdfMode=false;

            startActivityForResult(Intent.createChooser(intent, ""), 2);

        }
    };

    /**
     * Same as the form 1 picker, but with request code 3 for the second form.
     */
    View.OnClickListener pickImage3Listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            pdfMode=false;

            startActivityForResult(Intent.createChooser(intent, ""), 3);
        }
    };

    /**
     * Same again with request code 4 for the third form.
     */
    View.OnClickListener pickImage4Listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            pdfMode=false;

            startActivityForResult(Intent.createChooser(intent, ""), 4);
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the answer to the request made in onCreate is handled, and only the first grant
        // result is checked.
        if (requestCode == permissionRequestCode) {

            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;

            } else {
                // User refused to grant permission.
                Toast.makeText(PhaseDocUploadOld24Feb.this, "Must allow all permission to run the Application properly...\nGo To Settings and allow permission", Toast.LENGTH_LONG).show();
                // A refusal leaves the screen through onBackPressed, so outside the rejection flow
                // the status is also set to "-2".
                onBackPressed();
            }

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    // To store the file path in bundle
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference so getRequestQueue would build a
        // new queue if called again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
