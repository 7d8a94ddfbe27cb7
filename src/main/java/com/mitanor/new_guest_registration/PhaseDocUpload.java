/*
 * Lets a registrant upload application documents, either one file (PDF or image) or three separate
 * image forms, and then reports the upload to a registration service. On start it reads identity
 * and zone values from shared preferences, switching to rejection-specific keys when the stored
 * role is "rejection", and fetches the current form status, which may reveal a link for viewing
 * the stored document. Each picker launches with its own request code, and onActivityResult uses
 * that code to choose the slot; the resolved path is kept in that slot's text view and read back
 * when its submit button calls uploadFile. In single mode a successful multipart upload calls
 * submitDocUrl at once; in multiple mode it only marks the slot, and the final submit calls
 * submitDocUrl once all three slots are marked. Leaving through the result dialog or the close
 * text, or through back press outside the rejection flow, writes a status value to preferences and
 * returns to the menu.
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

import androidx.annotation.NonNull;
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
import com.koushikdutta.ion.builder.Builders;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole upload flow keeps its state in fields shared by the click listeners, the picker result
 * handler and the network callbacks, so the order of user actions decides what each request sends.
 */
public class PhaseDocUpload extends AppCompatActivity {

    TextView pathText1,pathText2,pathText3,singlePathText;
    Button finalSubmitButton;
    Intent pickIntent;
    private Uri fileUri;
    /**
     * Path of the most recently picked file from any slot; the submit handlers don't read it but
     * read the slot's text view instead.
     */
    private  String filePath="";
    /**
     * uid, rejRefNo, zone and loginZone are read from preferences in onCreate and reused for every
     * upload's form fields and for the submit URL, whichever flow is active.
     */
    String uid,rejRefNo,zone,loginZone;
    String activeZone="";
    SharedPreferences prefs;
    int permissionRequestCode;
    ImageButton pickButton1,pickButton2,pickButton3,pickSingleButton;
    LoadingDialog progressDialog;
    String docUrl="",message="";
    /**
     * usePdf holds the choice from the latest picker and sets both the upload MIME type and the
     * cache-copy extension; the three formNUploaded flags gate the final submit and are only ever
     * set to true, on successful multiple-mode uploads.
     */
    Boolean usePdf=false,form1Uploaded=false,form2Uploaded=false,form3Uploaded=false,isRejection=false;
    /**
     * uploadMode decides in uploadFile's callback whether success submits at once; docType ("1"
     * for the single document, "2" for the forms) ends the submit URL; docLink is filled by
     * loadStatus and opened by both view buttons.
     */
    String statusUrl="",docLink="",docType="",uploadUrl="",uploadMode="single",refId="",selectedPath="";
    Button submitButton1,submitButton2,submitButton3,submitSingleButton,viewMultiButton,viewButton;
    RadioButton singleRadio,multipleRadio;
    RadioGroup toggleGroup;
    RelativeLayout multiLayout,singleLayout;
    ImageButton tickIcon1,tickIcon2,tickIcon3;
    TextView closeText;
    Boolean permissionGranted=false;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use and reuses it afterwards; onDestroy stops it and
     * clears the field, so a call made after that builds a fresh queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    /**
     * Shows a non-cancelable dialog whose OK button writes "-2" to the onlinedoc_status_
     * preference, opens the menu activity and finishes this one, so every message passed here ends
     * the screen once the user acknowledges it. Any exception while building or showing the dialog
     * is swallowed.
     */
    private void showAlert(final String msg1) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Alert");
            builder.setMessage(msg1);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs = AppUtils.getPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes synchronously and returns before the activity switch below,
                    // unlike apply.
                    editor.putString("onlinedoc_status_", "-2");
                    editor.commit();
                    Intent menuAct=new Intent(PhaseDocUpload.this,NewLookMenu.class);
                    startActivity(menuAct);
                    AppUtils.finishActivity(PhaseDocUpload.this);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        }catch (Exception e){
        }

    }

    /**
     * Posts the file at imgPath as a multipart request carrying the document type, sub-type, both
     * zones and uid, behind a non-cancelable loading dialog. The JSON reply's "response" field
     * must equal "0" for success. Anything else ends in the generic error message, including a
     * failed request whose null result becomes the string "null" and then fails to parse as an
     * object.
     */
    private void uploadFile(String imgPath, String doc_type, String appform) {

        String url="https://api.dealer-portal.example/api/FileUpload/PostUploadMultipleFiles";

        uploadUrl=url;

        // A new dialog replaces the field on each call; the callback dismisses whichever dialog
        // the field refers to when it runs.
        progressDialog=new LoadingDialog(PhaseDocUpload.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        Builders.Any.F mLoad = Ion.with(PhaseDocUpload.this)
                .load(uploadUrl)
                .setMultipartParameter("type",doc_type)
                .setMultipartParameter("subtype",appform)
                .setMultipartParameter("log_zn",zone)
                .setMultipartParameter("join_zn",loginZone)
                .setMultipartParameter("id",uid)
                .setMultipartFile("files", usePdf ? "application/pdf" : "image/jpeg", new File(imgPath));

        mLoad.asJsonObject().setCallback(new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // The dialog is dismissed before parsing so it closes on success and failure
                // alike.
                if(progressDialog.isShowing())  progressDialog.dismiss();

                try {

                    JSONObject sb = new JSONObject(String.valueOf(result));
                    String sts=sb.getString("response");

                    if(sts.equals("0")) {

                        // Single mode finishes in one step: success goes straight to submitDocUrl
                        // with docType "1" set by the single submit button, so the path ends in
                        // /rejRefNo/1/uid/zone/1.
                        if(uploadMode.equalsIgnoreCase("single")){
                            docUrl="https://wcf.dealer-portal.example/OnlineDistributorRegistration.svc/OnLineBDDocsUpdateMultiPath/"+rejRefNo+"/1/"+uid+"/"+zone+"/"+docType;
                            Log.e("doc_url_upload_server",docUrl);
                            submitDocUrl();
                        }
                        else{
                            // Multiple mode only records the slot: the flag lets the final submit
                            // pass, the button is disabled so the same form isn't sent again, and
                            // the tick shows progress. An unrecognised sub-type returns without
                            // any feedback.
                            if(appform.equalsIgnoreCase("appform1")){
                                form1Uploaded=true;
                                submitButton1.setEnabled(false);
                                tickIcon1.setVisibility(View.VISIBLE);
                            }
                            else if(appform.equalsIgnoreCase("appform2")){
                                form2Uploaded=true;
                                submitButton2.setEnabled(false);

                                tickIcon2.setVisibility(View.VISIBLE);
                            }
                            else if(appform.equalsIgnoreCase("appform3")){
                                form3Uploaded=true;
                                submitButton3.setEnabled(false);
                                tickIcon3.setVisibility(View.VISIBLE);
                            }
                            else
                                return;
                        }

                    }
                    else {
                        AppUtils.showMessage("Something Went Wrong!!! Try Again",PhaseDocUpload.this);
                    }

                }
                catch(JSONException js){
                    if(progressDialog.isShowing())  progressDialog.dismiss();
                    js.printStackTrace();
                    AppUtils.showMessage("Something Went Wrong!!! Try Again",PhaseDocUpload.this);
                }
            }
        });
    }

    /**
     * The final submit needs all three form flags; with forms 1 and 3 uploaded but not form 2, for
     * example, it only shows the reminder. Once all three are set it builds the same submit URL as
     * single mode, ending in docType "2" from the last form upload.
     */
    View.OnClickListener finalSubmitListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!form1Uploaded || !form2Uploaded|| !form3Uploaded){
                AppUtils.showMessage("Please upload all forms first!",PhaseDocUpload.this);
            }
            else {
                docUrl="https://wcf.dealer-portal.example/OnlineDistributorRegistration.svc/OnLineBDDocsUpdateMultiPath/"+rejRefNo+"/1/"+uid+"/"+zone+"/"+docType;
                Log.e("doc_url",docUrl);
                submitDocUrl();
            }

        }
    };


    /**
     * Sends a GET to docUrl, which the caller must set first. The reply must be a JSON array whose
     * first object holds status_ and msg_. Status "0" or "1" shows msg_ through showAlert, while
     * any other status only closes the loading dialog. A parse error, a missing key or an empty
     * array shows the generic alert, and network errors go to showVolleyError, leaving the screen
     * open.
     */
    private void submitDocUrl() {
        progressDialog=new LoadingDialog(PhaseDocUpload.this);
        // Unlike the upload dialog this one is cancelable, so the user can dismiss it while the
        // request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {

            RequestQueue queue= getRequestQueue();


            Request<String> request2 = new StringRequest(
                    Request.Method.GET,
                    docUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if(progressDialog.isShowing())  progressDialog.dismiss();
                            try {
                                if (response != null) {

                                    String sts="";

                                    // Only the first element of the array is read; any further
                                    // elements are ignored.
                                    JSONArray js=new JSONArray(response);
                                    JSONObject j=js.getJSONObject(0);
                                    sts=j.getString("status_");
                                    message=j.getString("msg_");

                                    if(sts.equals("0")){
                                        showAlert(message);
                                    }

                                    if(sts.equals("1")){
                                        showAlert(message);
                                    }
                                } else {
                                    showAlert("Something Went Wrong!!! Try Again");
                                }


                            }
                            catch (Exception e){
                                showAlert("Something Went Wrong!!! Try Again");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if(progressDialog.isShowing())  progressDialog.dismiss();
                    AppUtils.showVolleyError(error,PhaseDocUpload.this);
                }
            }) {@Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };




            // Caching is turned off so a repeated submit of the same URL always reaches the
            // server.
            request2.setShouldCache(false);

            // Sets a 60000 ms timeout, keeping Volley's default retry count and backoff
            // multiplier.
            request2.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(request2);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Fetches the form status for refId from the statusUrl built in onCreate. Here the message key
     * is "Msg_", not the "msg_" that submitDocUrl reads. When status_ is "0" the message is stored
     * as docLink and the view button appears. Any other status leaves the button as it was, while
     * a missing key or bad JSON goes to showAlert, whose OK leaves the screen.
     */
    private void loadStatus() {

        progressDialog=new LoadingDialog(PhaseDocUpload.this);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {

            RequestQueue queue= getRequestQueue();


            Request<String> request2 = new StringRequest(
                    Request.Method.GET,
                    statusUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if(progressDialog.isShowing())  progressDialog.dismiss();
                            try {
                                if (response != null) {
                                    String sts="";
                                    Log.e("response_on_load",response);

                                    JSONArray js=new JSONArray(response);
                                    JSONObject j=js.getJSONObject(0);
                                    sts=j.getString("status_");
                                    message=j.getString("Msg_");

                                    if(sts.equals("0")){
                                        // On status "0" the message field carries the document
                                        // link rather than display text.
                                        docLink=message;
                                        viewButton.setVisibility(View.VISIBLE);

                                        Log.e("api_msg",message);
                                    }

                                } else {
                                    if(progressDialog.isShowing())  progressDialog.dismiss();
                                    showAlert("Something Went Wrong!!! Try Again");
                                    viewButton.setVisibility(View.GONE);
                                }


                            }
                            catch (Exception e){
                                if(progressDialog.isShowing())  progressDialog.dismiss();
                                showAlert("Something Went Wrong!!! Try Again");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(progressDialog.isShowing())  progressDialog.dismiss();
                    AppUtils.showVolleyError(error,PhaseDocUpload.this);
                }
            }) {
            };




            // No retry policy is set here, so Volley's default timeout applies instead of
            // submitDocUrl's 60 seconds.
            request2.setShouldCache(false);
            queue.add(request2);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to attach a PDF or an image and launches the matching picker with request code
     * 1. usePdf is set before launch, so onActivityResult and the later upload both see the same
     * choice.
     */
    View.OnClickListener singlePickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                final AlertDialog.Builder alert = new AlertDialog.Builder(PhaseDocUpload.this);

                alert.setTitle("DealerPortal");
                alert.setMessage("Select Document Type");
                alert.setCancelable(true);

                alert.setPositiveButton("PDF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pickIntent = new Intent();
                        pickIntent.setType("application/pdf");
                        pickIntent.setAction(Intent.ACTION_GET_CONTENT);

                        usePdf=true;
                        startActivityForResult(Intent.createChooser(pickIntent, "Select Pdf"), 1);
                    }
                });

                alert.setNegativeButton("Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        usePdf=false;
                        startActivityForResult(photoPickerIntent, 1);
                    }
                });

                AlertDialog OptionsDialog = alert.create();
                OptionsDialog.show();
            }catch (Exception e){}
        }
    };
    /**
     * The three form slots accept only gallery images. Each uses its own request code (2, 3 or 4)
     * so onActivityResult fills the right slot, and each resets usePdf so an earlier PDF choice in
     * single mode doesn't carry over.
     */
    View.OnClickListener pickListener1=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            usePdf=false;
            startActivityForResult(Intent.createChooser(intent,""), 2);
        }
    };

    View.OnClickListener pickListener2=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            usePdf=false;
            startActivityForResult(Intent.createChooser(intent,""), 3);
        }
    };

    View.OnClickListener pickListener3=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            usePdf=false;
            startActivityForResult(Intent.createChooser(intent,""), 4);
        }
    };

    /**
     * The layout and uploadMode change together. uploadFile's callback reads uploadMode only when
     * the reply arrives, so switching modes while an upload is pending changes how that reply is
     * handled.
     */
    private void showMultipleMode() {
        singleLayout.setVisibility(View.GONE);
        multiLayout.setVisibility(View.VISIBLE);
        uploadMode="multiple";
    }

    private void showSingleMode() {
        singleLayout.setVisibility(View.VISIBLE);
        multiLayout.setVisibility(View.GONE);
        uploadMode="single";
    }

    /**
     * Resolves a content URI to a file path for upload. It first asks the provider for the
     * MediaStore DATA column, and loadInBackground runs that query on the calling thread. If the
     * column is absent, the cursor is empty or the value is null, it falls back to
     * AppUtils.copyToCache with an extension chosen by usePdf, for example ".pdf" after the PDF
     * option.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};

        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null,
                null);
        Cursor cursor = loader.loadInBackground();
        String result1 = null;
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    result1 = cursor.getString(column_index);
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        if (result1 == null) {
            result1 = AppUtils.copyToCache(this, contentUri, usePdf ? ".pdf" : ".jpg");
        }
        return result1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            try {

                if (requestCode == 1) {
                    Uri uri = data.getData();
                    filePath = getRealPathFromUri(uri);
                    System.out.println("Image Path : " + filePath);
                    singlePathText.setText(filePath);
                    pickSingleButton.setImageURI(uri);

                } else if (requestCode == 2) {
                    Uri uri = data.getData();

                    filePath = getRealPathFromUri(uri);

                    System.out.println("Image Path : " + filePath);

                    pathText1.setText(filePath);
                    pickButton1.setImageURI(uri);
                }

                else if (requestCode == 3) {
                    Uri uri = data.getData();

                    filePath = getRealPathFromUri(uri);

                    System.out.println("Image Path : " + filePath);

                    pathText2.setText(filePath);
                    pickButton2.setImageURI(uri);
                }

                else if (requestCode == 4) {

                    Uri uri = data.getData();

                    filePath = getRealPathFromUri(uri);

                    System.out.println("Image Path : " + filePath);

                    pathText3.setText(filePath);
                    pickButton3.setImageURI(uri);
                }

            } catch (Exception e) {
                Toast.makeText(this, "You Should choose Gallery to Select Attachement", Toast.LENGTH_LONG).show();
                AppUtils.showMessage("You Should choose Gallery to Select Attachement",PhaseDocUpload.this);
            }
        }

    }

    @Override
    public void onBackPressed() {
        if(!isRejection){
            prefs = AppUtils.getPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("onlinedoc_status_", "-2");
            editor.commit();
            Intent menuAct=new Intent(PhaseDocUpload.this,NewLookMenu.class);
            startActivity(menuAct);
        }

        AppUtils.finishActivity(PhaseDocUpload.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_doc_upload);

        // Permission is requested asynchronously and setup continues meanwhile; the answer arrives
        // in onRequestPermissionsResult, which leaves the screen if permission is denied.
        permissionGranted= AppUtils.hasPermissions(this);
        if(!permissionGranted) permissionRequestCode = AppUtils.requestPermissions(this);


        pickSingleButton=findViewById(R.id.imageButton_single);
        pickSingleButton.setOnClickListener(singlePickListener);

        singlePathText=findViewById(R.id.tvshowpath);

        multiLayout=findViewById(R.id.rel_multi);
        singleLayout=findViewById(R.id.rel_single);


        pickButton1=findViewById(R.id.imageButton1);
        pickButton1.setOnClickListener(pickListener1);

        pickButton2=findViewById(R.id.imageButton2);
        pickButton2.setOnClickListener(pickListener2);

        pickButton3=findViewById(R.id.imageButton3);
        pickButton3.setOnClickListener(pickListener3);

        finalSubmitButton=findViewById(R.id.btn_finalSubmit);
        finalSubmitButton.setOnClickListener(finalSubmitListener);


        pathText3=findViewById(R.id.tvshowpath3);
        pathText2=findViewById(R.id.tvshowpath2);
        pathText1=findViewById(R.id.tvshowpath1);

        viewMultiButton=findViewById(R.id.bt_view_download_multi1);
        // Both view buttons open WebActivity with whatever docLink holds; until loadStatus reports
        // status "0", that is still its initial value.
        viewMultiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webAct=new Intent(PhaseDocUpload.this,WebActivity.class);
                webAct.putExtra("doc_url",docLink);
                startActivity(webAct);
            }
        });

        tickIcon1=findViewById(R.id.tick1);
        tickIcon2=findViewById(R.id.tick2);
        tickIcon3=findViewById(R.id.tick3);

        submitButton1=findViewById(R.id.btworkallotsubmit1);
        submitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty path text means nothing was picked for this slot, so no request is
                // made.
                if(!pathText1.getText().toString().equals("")){
                    selectedPath=pathText1.getText().toString();
                    docType="2";
                    // Form uploads send type "17" with sub-type appform1 to appform3 and set
                    // docType "2" for the later final submit.
                    uploadFile(selectedPath,"17","appform1");
                }
                else{
                    AppUtils.showMessage("Must select attachment",PhaseDocUpload.this);
                }
            }
        });

        submitButton2=findViewById(R.id.btworkallotsubmit2);
        submitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!pathText2.getText().toString().equals("")){
                    selectedPath=pathText2.getText().toString();
                    docType="2";
                    uploadFile(selectedPath,"17","appform2");
                }
                else{
                    AppUtils.showMessage("Must select attachment",PhaseDocUpload.this);
                }
            }
        });

        submitButton3=findViewById(R.id.btworkallotsubmit_multi3);
        submitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!pathText3.getText().toString().equals("")){
                    selectedPath=pathText3.getText().toString();
                    docType="2";
                    uploadFile(selectedPath,"17","appform3");
                }
                else{
                    AppUtils.showMessage("Must select attachment",PhaseDocUpload.this);
                }
            }
        });

        //rejection module and new customer reg
        prefs = AppUtils.getPreferences(getApplicationContext());
        String iAm=prefs.getString("iAm","");
        // The role comparison ignores case; any other value, including a missing key, selects the
        // new-registration flow.
        if(iAm.equalsIgnoreCase("rejection")){
            isRejection=true;
        }

        String refNo=isRejection?prefs.getString("stRejNo",""):prefs.getString("login_refno","");
        activeZone=isRejection?prefs.getString("stZone",""):prefs.getString("login_zone","");
        String distViewId=isRejection?prefs.getString("rej_id",""):prefs.getString("uid","");
        String distZone=isRejection?prefs.getString("stZone",""):prefs.getString("zone","");

        //following variables are used to submit doc(app form) url
        uid=prefs.getString("uid","");
        // These four values come from the same keys in both flows, unlike refId below, which
        // switches to rej_id for rejections.
        rejRefNo=prefs.getString("rej_refno","");
        zone=prefs.getString("zone","");
        loginZone=prefs.getString("login_zone","");

        submitSingleButton =findViewById(R.id.btworkallotsubmit);
        submitSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!singlePathText.getText().toString().equals("")){
                    selectedPath=singlePathText.getText().toString();
                    docType="1";
                    uploadFile(selectedPath,"16","document");//appform,document || 17,16
                }
                else{
                    AppUtils.showMessage("Must select attachment",PhaseDocUpload.this);
                }

            }
        });

        closeText=findViewById(R.id.tv_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close text records "-2" and returns to the menu in both flows, unlike the
                // back button.
                prefs = AppUtils.getPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("onlinedoc_status_", "-2");
                editor.commit();
                Intent menuAct=new Intent(PhaseDocUpload.this,NewLookMenu.class);
                startActivity(menuAct);
                AppUtils.finishActivity(PhaseDocUpload.this);
            }
        });

        singleRadio=findViewById(R.id.radio_single);
        multipleRadio=findViewById(R.id.radio_multiple);

        toggleGroup=findViewById(R.id.toggle_multi_single);

        // Each branch swaps the highlighted background between the two radio buttons and shows the
        // matching layout.
        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                if(resId==R.id.radio_single){
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background));
                    multipleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background_unselect));
                    showSingleMode();
                }

                else if(resId==R.id.radio_multiple){
                    singleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background_unselect));
                    multipleRadio.setBackground(getResources().getDrawable(R.drawable.toggle_widget_background));
                    showMultipleMode();
                }
            }
        });

        viewButton=findViewById(R.id.bt_view_download);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webAct=new Intent(PhaseDocUpload.this,WebActivity.class);
                webAct.putExtra("doc_url",docLink);
                Log.e("doc_url_on_btn_click",docLink);
                startActivity(webAct);
            }
        });


        // refId depends on the flow, with a rejection using rej_id; the status URL ends with refId
        // followed by "/1".
        refId=isRejection?prefs.getString("rej_id",""):prefs.getString("uid","");
        statusUrl="https://wcf.dealer-portal.example/OnlineDistributorRegistration.svc/OnLineBDFilledFormVerifiy_v1/"+refId+"/1";
        Log.e("on_load_url",statusUrl);
        loadStatus();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted=true;
            } else {
                Toast.makeText(this, "Must allow all permission to run the Application properly...\n"
                        + "Go To Settings and allow permission", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, and clearing the field means getRequestQueue
        // would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    //to store current file url
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }
}
