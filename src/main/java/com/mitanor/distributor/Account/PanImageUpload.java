/*
 * Lets a signed-in user photograph a document with the camera, upload the photo as a multipart
 * form, and then post a JSON record that points at the uploaded file. The camera opens from the
 * document button once permission is granted, and onActivityResult shows the upload button and a
 * preview. Pressing upload runs uploadImage; if the upload succeeds, submitPan builds the record
 * and postPanDetails sends it. The server's message then appears in showAlert, which returns to
 * PanFormActivity. The fields imageUri, imagePath and uploadedFileName carry state from capture to
 * upload to submit. Failures go through retryUpload or retrySubmit, each allowing three delayed
 * retries whose counters never reset.
 */
package com.mitanor.distributor.Account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanImageUpload extends AppCompatActivity {

    /**
     * Copied from preferences in onResume only when the stored value is non-empty, then placed
     * into the submitted JSON by string concatenation, where a null field would appear as the text
     * null.
     */
    String panName,panNumber,panZone;
    SharedPreferences prefs;
    /**
     * Sent as the upload's "id" part and also used by createImageFile as the photo's file name.
     */
    String uid="";
    /**
     * File-system path of the captured photo, set in onImageCaptured; the upload click and
     * retryUpload both read it.
     */
    String imagePath;
    /**
     * Target of the camera capture; onSaveInstanceState keeps it under "file_uri", so the path
     * survives if the activity is recreated while the camera app is open.
     */
    private Uri imageUri;


    Boolean cameraAllowed=false;
    /**
     * The "file_name" value returned by a successful upload; submitPan embeds it in file_path, so
     * a submit is only meaningful after an upload.
     */
    String uploadedFileName="";
    String uploadResponse="";
    /**
     * Stored when imageClickListener asks for camera access; onRequestPermissionsResult ignores
     * any other request code.
     */
    int permissionRequestCode;
    String uploadUrl="";
    ImageButton documentButton;
    private LoadingDialog loadingDialog;
    Button uploadButton;
    String tokenData="",userId="",userName="",zone="",loginZone="",panRequestUrl="";
    String currentDate="";
    /**
     * The check is done before the increment, so counts 0, 1 and 2 allow three retries, and the
     * fourth failure shows the give-up alert.
     */
    int uploadRetryCount=0;
    int submitRetryCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panphotoupload);
        uploadButton=findViewById(R.id.btpanimageupdate);
        uploadButton.setOnClickListener(uploadClickListener);
        documentButton=findViewById(R.id.panimgdocument);
        // shown again once an image has been captured
        uploadButton.setVisibility(View.GONE);

        cameraAllowed= AppUtils.requestCameraPermission(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.homemenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each of the three menu items starts its screen and closes this one; any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent nIntent;
        switch (item.getItemId())
        {
            case R.id.action_back:
                nIntent = new Intent(PanImageUpload.this, PanFormActivity.class);
                startActivity(nIntent);
                AppUtils.closeActivity(PanImageUpload.this);
                return true;

            case R.id.menuHome:
                nIntent = new Intent(PanImageUpload.this, NewLookMenu.class);
                startActivity(nIntent);
                AppUtils.closeActivity(PanImageUpload.this);
                return true;

            case R.id.menuLogout:
                nIntent = new Intent(PanImageUpload.this, LogoutActivity.class);
                startActivity(nIntent);
                AppUtils.closeActivity(PanImageUpload.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always goes to NewLookMenu, not to the previous screen; an exception while navigating
     * is ignored and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent iMenu = new Intent(PanImageUpload.this, NewLookMenu.class);
            startActivity(iMenu);
            AppUtils.closeActivity(PanImageUpload.this);
        }
        catch (Exception e){

        }
    }

    View.OnClickListener uploadClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // imagePath is set only after a capture, and the button only becomes visible then.
            uploadImage(imagePath);
        }
    };
    View.OnClickListener imageClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without permission, this asks for it and records the request code, and the camera
            // then opens from onRequestPermissionsResult once access is granted.
            if(cameraAllowed)
                openCamera();
            else
                permissionRequestCode=AppUtils.requestCameraAccess(PanImageUpload.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached again on every resume.
        documentButton.setOnClickListener(imageClickListener);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // A stored empty string leaves the field's earlier value in place instead of clearing it.
        String name=prefs.getString("paname","");
        if(name!=null)
            if(!name.equals(""))
                panName=name;
        String panNo=prefs.getString("panpanno","");
        if(panNo!=null)
            if(!panNo.equals(""))
                panNumber=panNo;
        String zn=prefs.getString("panzone","");
        if(zn!=null)
            if(!zn.equals(""))
                panZone=zn;

        String pan=prefs.getString("pan","");
        if(pan!=null)
            if(pan.equals("")){

            }
        String ud=prefs.getString("uid","");
        if(ud!=null)
            if(!ud.equals(""))
                uid=ud;
        String pfolderName=prefs.getString("panfoldername","");
        if(pfolderName!=null)
            if(pfolderName.equals("")){

            }
        String pFolderLink=prefs.getString("panfolderlink","");
        if(pFolderLink!=null)
            if(pFolderLink.equals("")){

            }
        // Unlike the fields above, these are overwritten every time, with an empty string when a
        // key is missing.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        zone = prefs.getString("zone", "");
        loginZone = prefs.getString("login_zone", "");
        userId = prefs.getString("uid", "");
        userName = prefs.getString("name", "");

        // With no stored token, the user is sent to SplashActivity and this screen is closed.
        if (tokenData.equals("") || tokenData == null) {
            Intent intallOver = new Intent(PanImageUpload.this, SplashActivity.class);
            startActivity(intallOver);
            AppUtils.closeActivity(PanImageUpload.this);

        }
        prefs.getString("nid","");


    }

    /**
     * Reads the token and uid again from preferences just before sending, so a token stored since
     * onResume is the one used; it stops early and goes to SplashActivity when the token is empty.
     */
    void submitPan()
    {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");

        userId = prefs.getString("uid", "");
        if (tokenData.equals("") || tokenData == null) {
            Intent intallOver = new Intent(PanImageUpload.this, SplashActivity.class);
            startActivity(intallOver);
            AppUtils.closeActivity(PanImageUpload.this);
            return;
        }
        // yyyy-MM-dd gives the current day in the device's default time zone, sent as MDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        currentDate = dateFormat.format(calendar.getTime());
        panRequestUrl = "https://wcf.service-host.example/Distributor.svc/Load_pan_v1";
        // file_path joins the zone, a literal "_//" and the uploaded name, so zone Z1 and file
        // a.jpg give Z1_//a.jpg; Mtime is empty and type is fixed at 8.
        String parameter = "{\"Nm\":\"" + panName + "\",\"Pan\":\"" + panNumber
                + "\",\"Zn\":\"" + panZone + "\",\"ID\":\"" + userId + "\",\"MDate\":\"" + currentDate
                + "\",\"Mtime\":\"\",\"type\":\"8\",\"UName\":\"" + userName + "\"," +
                "\"file_path\":\"" +panZone+ "_//" + uploadedFileName + "\",\"TokenID\":\"" + userId +
                "\",\"TokenData\":\"" + tokenData + "\"}";
        postPanDetails(panRequestUrl, parameter);

    }


    /**
     * Created on the first submit and reused by retries; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Shows a non-cancelable loading dialog, then POSTs paramsStr as the raw request body.
     */
    private void postPanDetails(String insertKycUrl, final String paramsStr) {

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PanImageUpload.this);
        }

        // POST request with a JSON body
        Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, insertKycUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a retry's own progress dialog
                        // is not stacked under it.
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        try {
                            // The same branches handle success and a server-reported failure: both
                            // show the first Values entry's Msg. Missing keys or an empty Values
                            // array throw JSONException and lead to retrySubmit.
                            JSONObject jObj = new JSONObject(response);
                            String respStatus = jObj.getString("StatusCode");
                            if (respStatus.equalsIgnoreCase("200")) {
                                JSONArray jBankDetails = jObj.getJSONArray("Values");
                                JSONObject jBankData = jBankDetails.getJSONObject(0);
                                // The value is discarded, but getString throws when ID is absent,
                                // so a 200 reply without ID is retried instead of shown.
                                jBankData.getString("ID");
                                String respMsg = jBankData.getString("Msg");
                                showAlert(respMsg);

                            } else {

                                JSONArray jBankDetails = jObj.getJSONArray("Values");
                                JSONObject jBankData = jBankDetails.getJSONObject(0);
                                showAlert(jBankData.getString("Msg"));

                            }
                        } catch (JSONException e)
                        {
                            retrySubmit(5);
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // Both happen: a retry is scheduled five seconds out, and the error page
                        // opens at once.
                        retrySubmit(5);
                        AppUtils.openErrorPage(error,PanImageUpload.this);
                    }
                }) {
            // These overrides make Volley send the JSON string as a UTF-8 body instead of
            // form-encoded parameters.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return paramsStr == null ? null : paramsStr.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Each attempt waits up to 60000 ms, and Volley's default retries and backoff run before
        // the error listener fires; retrySubmit then adds up to three more full attempts on top.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }
    /**
     * The dialog cannot be dismissed without OK, and OK returns to PanFormActivity and closes this
     * screen.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder alertBulider = new AlertDialog.Builder(PanImageUpload.this);
            alertBulider.setTitle("Alert");
            alertBulider.setCancelable(false);
            alertBulider.setMessage(message);
            alertBulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    alertBulider.create().dismiss();
                    Intent intent = new Intent(PanImageUpload.this, PanFormActivity.class);
                    startActivity(intent);
                    AppUtils.closeActivity(PanImageUpload.this);
                }
            });
            AlertDialog alert = alertBulider.create();
            alert.show();
        } catch (Exception e) {

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as happens when the request is interrupted, takes the same
        // path as a denial.
        if (requestCode == permissionRequestCode)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraAllowed = true;
                openCamera();
            } else {
                AppUtils.showPermissionAlert(PanImageUpload.this);
            }
    }
    /**
     * Request code 100 is the one onActivityResult checks.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = getImageUri(1);
        if (imageUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Unable to create image file", Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile only works when the authority string matches a FileProvider declared for
        // the app. The write-permission flag lets the camera app write into this app's private
        // file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.mitanor.fileProvider", new File(imageUri.getPath())));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 100);
    }
    /**
     * Sends fixed type "3" and subtype, both zones and uid, and the photo as an image/jpeg part
     * named "files".
     */
    private void uploadImage(final String finalPath){
        uploadUrl="https://api.upload-host.example/api/FileUpload/PostUploadMultipleFiles";
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        // The return value of load is ignored; the same builder object is cast to the multipart
        // form type and configured in place.
        LoadBuilder<Builders.Any.B> uploadBuilder = Ion.with(this);
        uploadBuilder.load(uploadUrl);
        Builders.Any.M form = (Builders.Any.M) uploadBuilder;
        form.setMultipartParameter("type", "3");
        form.setMultipartParameter("subtype", "pan_update");
        form.setMultipartParameter("log_zn", zone);
        form.setMultipartParameter("join_zn", loginZone);
        form.setMultipartParameter("id", uid);
        form.setMultipartFile("files", "image/jpeg", new File(finalPath));
        form.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Ion reports failures with a null result, so every error path, including an
                // unparsable reply, ends in retryUpload five seconds later.
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (result != null) {

                    try {
                        JSONObject jobjResp = new JSONObject(String.valueOf(result));
                        uploadResponse = jobjResp.getString("response");
                        uploadedFileName = jobjResp.getString("file_name");
                        // Success requires response "0" and a non-empty file_name. Only then is
                        // the upload button hidden and submitPan started; any other reply is
                        // retried.
                        if (uploadResponse.equals("0")) {
                            if(!uploadedFileName.equalsIgnoreCase("")){
                                uploadButton.setVisibility(View.GONE);
                                if(!uploadedFileName.equalsIgnoreCase(""))
                                    submitPan();//Call Pan Submit request API
                            }
                            else
                                retryUpload(5);
                        } else {

                            retryUpload(5);
                        }
                    } catch (JSONException e1) {
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        retryUpload(5);
                        e1.printStackTrace();
                    }

                }
                else {
                    retryUpload(5);
                }
            }
        });
    }
    /**
     * The delay is in seconds: 5 becomes 5000 ms on a Handler for the calling thread's looper. A
     * first failure shows Retrying....(1) and uploads again five seconds later; after the third
     * retry fails, only the alert appears.
     */
    private void retryUpload(int retryDelay) {
        if (uploadRetryCount < 3) {
            uploadRetryCount++;
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Retrying....("+uploadRetryCount+") Please wait", true);
            dialog.show();

            final Runnable retry = new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Being offline when the retry fires opens InternetConnectivityError instead
                    // of trying, and that retry still counts.
                    if (!NetworkChecker.isNetworkAvailable(PanImageUpload.this)) {
                        Toast.makeText(PanImageUpload.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
                        Intent i=new Intent(PanImageUpload.this,InternetConnectivityError.class);
                        startActivity(i);
                    } else {
                        // Retries read the imagePath field, not the argument given to the failed
                        // upload.
                        uploadImage(imagePath);
                    }
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(retry, retryDelay * 1000);

        } else {

            // OK only closes the alert; the upload button remains, so the user can try again, and
            // with the count exhausted a further failure goes straight back to this alert.
            try {
                AlertDialog.Builder alertBulider = new AlertDialog.Builder(PanImageUpload.this);
                alertBulider.setTitle("Alert");
                alertBulider.setCancelable(false);
                alertBulider.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                alertBulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertBulider.create().dismiss();

                    }
                });
                AlertDialog alert = alertBulider.create();
                alert.show();
            } catch (Exception e) {

            }

        }
    }
    /**
     * Same scheme as retryUpload, but it reruns submitPan, which rebuilds the body with a fresh
     * date and token.
     */
    private void retrySubmit(int retryDelay) {
        if (submitRetryCount < 3) {
            submitRetryCount++;
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Retrying....("+submitRetryCount+") Please wait", true);
            dialog.show();

            final Runnable retry = new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!NetworkChecker.isNetworkAvailable(PanImageUpload.this)) {
                        Toast.makeText(PanImageUpload.this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
                        Intent i=new Intent(PanImageUpload.this,InternetConnectivityError.class);
                        startActivity(i);
                    } else {
                        submitPan();
                    }
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(retry, retryDelay * 1000);

        } else {

            try {
                AlertDialog.Builder alertBulider = new AlertDialog.Builder(PanImageUpload.this);
                alertBulider.setTitle("Alert");
                alertBulider.setCancelable(false);
                alertBulider.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                alertBulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertBulider.create().dismiss();

                    }
                });
                AlertDialog alert = alertBulider.create();
                alert.show();
            } catch (Exception e) {

            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == 100) {
            // Only a successful capture enables and shows the upload button and draws the preview.
            if (resultCode == RESULT_OK) {
                uploadButton.setEnabled(true);
                uploadButton.setVisibility(View.VISIBLE);
                boolean isImage = true;
                onImageCaptured(isImage);
                // successfully captured the image

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    private void onImageCaptured(boolean isImage) {
        // Relies on imageUri from openCamera, or from restored state if the activity was recreated
        // during capture.
        imagePath = imageUri.getPath();
        showPreview(isImage);
    }
    private void showPreview(boolean isImage) {
        if (isImage) {
            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
                    options);

            // decodeFile returns null for an unreadable file, and a null bitmap leaves the button
            // with no image.
            documentButton.setImageBitmap(bitmap);
        }

    }
    public Uri getImageUri(int type) {
        File file = createImageFile(type);
        // Null when the folder cannot be created or the type is not 1, which makes openCamera show
        // its toast and stop.
        return file == null ? null : Uri.fromFile(file);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers, so pending submits do not call back into a destroyed
            // activity.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private File createImageFile(int type) {

        // Photos go under the app's internal files folder in Pictures/appfile, which is why the
        // camera needs a FileProvider URI to write there.
        File mediaStorageDir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES + File.separator + "appfile");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Named after uid alone, so each capture by the same user overwrites the previous file,
        // and an empty uid gives ".jpg".
        String imageName = uid;
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageName + ".jpg");
        }
        return mediaFile;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", imageUri);
    }
}
