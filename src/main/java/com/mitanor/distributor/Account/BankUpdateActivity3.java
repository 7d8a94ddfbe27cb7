/*
 * Completes a bank-detail update by reading the holder's bank fields and session token from shared
 * preferences, capturing a document photo with the camera app, uploading that JPEG as a multipart
 * form, and then posting the bank details as JSON with the file name the upload returned. Control
 * runs from the capture button through the permission check and openCamera to onActivityResult,
 * which reveals the submit button. Submit calls uploadImage, and its success leads to
 * submitWithMobile, submitBankUpdate and postJson. A failed upload schedules retryUpload and a
 * failed post schedules retrySubmit, each with its own counter capped at three delayed attempts.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankUpdateActivity3 extends AppCompatActivity {
    /**
     * Set inside submitBankUpdate just before each post, so it holds the same address on every
     * submission.
     */
    private static String loadBankUrl = "";
    /**
     * Holds the code returned by AppUtils.requestCameraAccess; onRequestPermissionsResult acts
     * only on results carrying it, and it stays 0 until the first request.
     */
    int permissionRequestCode;
    /**
     * File URI the camera app writes the full-size photo to. It is saved and restored with the
     * instance state so it survives recreation of the activity.
     */
    private Uri imageUri;
    Button submitButton;
    ImageButton documentButton;
    private String uploadMessage;
    /**
     * Starts from the check in onCreate and becomes true once the user grants the camera
     * permission.
     */
    Boolean hasCameraPermission = false;
    /**
     * True only when the "reqreject" preference reads "true"; it selects the request type sent by
     * submitWithMobile.
     */
    Boolean requestRejected = false;
    SharedPreferences prefs;
    private LoadingDialog progressDialog;
    String uploadUrl = "";
    /**
     * Only zone and userId start as empty strings; the other bank fields stay null unless onCreate
     * finds a non-empty preference for them.
     */
    String holderName,accountNumber,branch,bankCity,ifsc,bankName,zone = "",userId = "";
    String tokenId = "",tokenData = "",date = "",nid = "";
    /**
     * Filesystem path of the captured photo, set in onImageCaptured and read by both the first
     * upload and every retry.
     */
    String imagePath;
    /**
     * uploadedFileName and uploadResponse come from the upload reply; the file name is later
     * embedded in the JSON field file_path.
     */
    String uploadedFileName = "", uploadResponse = "", uploadStatus = "",loginZone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bankupdate_activity3);

        // Camera permission is checked up front so a later tap on the document button can open the
        // camera without asking again.
        hasCameraPermission = AppUtils.requestCameraPermission(this);
        documentButton = (ImageButton) findViewById(R.id.imgdocument);
        TextView message = (TextView) findViewById(R.id.tvmsg);
        documentButton.setOnClickListener(captureClickListener);
        submitButton = (Button) findViewById(R.id.btnewsubmit);
        submitButton.setOnClickListener(submitClickListener);
        // Submit stays hidden until onActivityResult confirms a captured photo.
        submitButton.setVisibility(View.GONE);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // Each preference is copied only when it is non-empty, so a missing key leaves the field
        // at its default.
        String user_id = prefs.getString("uid", "");
        if (user_id != null && !user_id.equals("")) {
            this.userId = user_id;
        }

        String user_nid = prefs.getString("nid", "");
        if (user_nid != null && !user_nid.equals("")) {
            this.nid = user_nid;
        }

        String  account_name = prefs.getString("banksholdername", "");
        if (account_name != null && !account_name.equals("")) {
            this.holderName = account_name;
        }

        String  account_no = prefs.getString("banksaccno", "");
        if (account_no != null && !account_no.equals("")) {
            this.accountNumber = account_no;
        }

        String  branch_name = prefs.getString("banksbranch", "");
        if (branch_name != null && !branch_name.equals("")) {
            this.branch = branch_name;
        }

        String  branch_city = prefs.getString("banksbankcity", "");
        if (branch_city != null && !branch_city.equals("")) {
            this.bankCity = branch_city;
        }

        String  bank_ifsc = prefs.getString("banksifsc", "");
        if (bank_ifsc != null && !bank_ifsc.equals("")) {
            this.ifsc = bank_ifsc;
        }

        String  bank_name = prefs.getString("banksbankname", "");
        if (bank_name != null && !bank_name.equals("")) {
            this.bankName = bank_name;
        }

        String  user_zone = prefs.getString("zone", "");
        if (user_zone != null && !user_zone.equals("")) {
            this.zone = user_zone;
        }

        String  join_zn = prefs.getString("login_zone", "");
        if (join_zn != null && !join_zn.equals("")) {
            this.loginZone = join_zn;
        }

        String  req_reject = prefs.getString("reqreject", "");
        // Any letter case of "true" sets the flag; any other value leaves it false.
        if (req_reject != null && !req_reject.equals("") && req_reject.equalsIgnoreCase("true")) {
            this.requestRejected = true;
        }

        SharedPreferences tokenPref = AppUtils.getAppPreferences(getApplicationContext());
        this.tokenData = tokenPref.getString("tokendata", "");
        this.tokenId = tokenPref.getString("uid", "");
        // Without stored token data the screen sends the user to SplashActivity and closes itself.
        if(tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        }

        // Today's date in year-month-day form, later sent as MDate.
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        date = dateformat.format(cal.getTime());

        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        String time = timeFormat.format(cal.getTime());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasCameraPermission = true;
                openCamera();
            }
            else {
                AppUtils.showPermissionAlert(this);
            }
        }
    }

    View.OnClickListener captureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With permission already held, the camera opens directly; otherwise the returned
            // request code is stored for the permission callback.
            if(hasCameraPermission) {
                openCamera();
            }
            else {
                permissionRequestCode = AppUtils.requestCameraAccess(BankUpdateActivity3.this);
            }
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uploads the most recently captured photo; this button is visible only after a
            // successful capture.
            uploadImage(imagePath);
        }
    };

    /**
     * Asks the camera app to write the full image to imageUri. Request code 100 is the value
     * onActivityResult checks.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = getOutputUri(1);
        // A null URI means the picture folder could not be created, so the capture is abandoned
        // with a toast.
        if (imageUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Unable to create image file", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 100);
    }

    private void onImageCaptured(boolean isCaptured) {
        // getPath yields a usable file path here because getOutputUri builds a file URI.
        imagePath = imageUri.getPath();
        showThumbnail(isCaptured);
    }

    /**
     * Builds the JSON body for the bank update. For example, with zone "Z1" and an uploaded name
     * "abc.jpg", file_path becomes "Z1_//abc.jpg"; MTime is always sent empty.
     */
    private void submitBankUpdate(String remarks,String type,String mobile) {
        loadBankUrl = "https://wcf.distributor.example/Distributor.svc/Load_bank_v1";
        String requestBody = "";
        // JSONObject escapes the values; String.valueOf keeps "null" for unset fields
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Nm", String.valueOf(this.holderName));
            jsonObject.put("BankAcc", String.valueOf(this.accountNumber));
            jsonObject.put("BankBranch", String.valueOf(this.branch));
            jsonObject.put("BankNm", String.valueOf(this.bankName));
            jsonObject.put("IFSC", String.valueOf(this.ifsc));
            jsonObject.put("Zn", String.valueOf(this.zone));
            jsonObject.put("User", String.valueOf(this.userId));
            jsonObject.put("Rmks", String.valueOf(remarks));
            jsonObject.put("Mobile", String.valueOf(mobile));
            jsonObject.put("Nid", String.valueOf(this.nid));
            jsonObject.put("MDate", String.valueOf(this.date));
            jsonObject.put("MTime", "");
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("file_path", this.zone + "_//" + this.uploadedFileName);
            jsonObject.put("TokenID", String.valueOf(this.tokenId));
            jsonObject.put("TokenData", String.valueOf(this.tokenData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBody = jsonObject.toString();
        postJson(loadBankUrl,requestBody);
    }
    /**
     * Bank city is sent in the remarks field, and the mobile number falls back to an empty string
     * when the preference is missing.
     */
    private void submitWithMobile() {
        String remarks = this.bankCity;

        String mobile = prefs.getString("usermobile", "");

        // type "7" when the earlier request was rejected, otherwise "6"
        submitBankUpdate(remarks,requestRejected ? "7" : "6",mobile);
    }

    /**
     * Shows a loader that cannot be cancelled, then posts a multipart form with fixed type and
     * subtype parts, both zones, the user id and the photo. The JSON reply decides whether to
     * submit the details or retry.
     */
    private void uploadImage(final String path) {
        uploadUrl = "https://api.fileupload.example/api/FileUpload/PostUploadMultipleFiles";
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this);
        loadBuilder.load(uploadUrl);
        Builders.Any.M formBuilder = (Builders.Any.M) loadBuilder;
        formBuilder.setMultipartParameter("type", "2");
        formBuilder.setMultipartParameter("subtype", "bank_update");
        formBuilder.setMultipartParameter("log_zn", this.zone);
        formBuilder.setMultipartParameter("join_zn", this.loginZone);
        formBuilder.setMultipartParameter("id", this.userId);
        // The photo goes in the part named "files", declared as image/jpeg.
        formBuilder.setMultipartFile("files", "image/jpeg", new File(path));
        formBuilder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // The loader closes whatever the outcome, before the reply is parsed or a retry is
                // scheduled.
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a non-null result is parsed; otherwise the upload is retried after closing
                // the dialog.
                if(result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        uploadResponse = jsonObject.getString("response");
                        uploadedFileName = jsonObject.getString("file_name");
                        // Success needs both response "0" and a non-empty file name. For example,
                        // {"response":"0","file_name":"x.jpg"} submits the details, while
                        // {"response":"1",...} retries after 5 seconds.
                        if(uploadResponse.equals("0") && !uploadedFileName.equalsIgnoreCase("")) {
                            uploadMessage = "Image upload successfully";
                            // Hiding submit keeps a second upload from starting while the details
                            // post runs.
                            submitButton.setVisibility(View.GONE);
                            if(!uploadedFileName.equalsIgnoreCase("")) {
                                submitWithMobile();
                            }
                        }
                        else {
                            retryUpload(5);
                        }
                    } catch (JSONException ex) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        retryUpload(5);
                        ex.printStackTrace();
                    }
                }
                else {
                    retryUpload(5);
                }
            }

        });
    }

    /**
     * Counts scheduled re-uploads for the whole life of the activity; nothing in this class resets
     * it.
     */
    private int uploadRetryCount = 0;
    /**
     * The timeout is in seconds. Below three attempts it raises the counter, shows a spinner
     * labelled with the attempt number and re-uploads after timeout*1000 ms, so 5 gives 5000 ms. A
     * fourth failure shows an alert and stops.
     */
    private void retryUpload(int timeout) {
        if(uploadRetryCount < 3) {
            uploadRetryCount++;
            final ProgressDialog retryDialog = ProgressDialog.show(this, "", "Retrying....("+uploadRetryCount+") Please wait", true);
            retryDialog.show();

            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    if(retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }
                    // The re-upload is skipped only when uploadStatus equals "1".
                    if(!uploadStatus.equals("1")) {
                        uploadImage(imagePath);
                    }
                }
            };
            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, timeout * 1000);
        }
        else {
            // Once the three attempts are used up, the alert's OK button only closes the dialog
            // and no further upload is scheduled.
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
            }
            catch(Exception ex) {

            }
        }
    }

    private int connectRetryCount1 = 0;
    /**
     * Works like retryUpload but repeats the details post through submitWithMobile. Its own
     * counter gives posts a separate budget of three, independent of upload retries.
     */
    private void retrySubmit(int timeout) {
        if(connectRetryCount1 < 3) {
            connectRetryCount1++;
            final ProgressDialog retryDialog = ProgressDialog.show(this, "", "Retrying....("+connectRetryCount1+") Please wait", true);
            retryDialog.show();

            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    if(retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }
                    // Rebuilds the body from the current fields, so the post uses the file name
                    // from the last successful upload.
                    submitWithMobile();
                }
            };
            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, timeout * 1000);
        }
        else {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setCancelable(false);
                builder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
            }
            catch(Exception ex) {

            }
        }
    }

    /**
     * Created on first use and reused for later posts; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    // post data
    private void postJson(String url, final String jsonBody) {
        // Each post creates a new loader and stores it in the shared field, replacing the one used
        // by the upload.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    String statusCode = "";
                    String message = "";

                    JSONObject jsonObject = new JSONObject(response);
                    statusCode = jsonObject.getString("StatusCode");
                    // StatusCode is compared as a string. Both branches read the message from the
                    // first element of Values and show it in the same alert.
                    if(statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Values");
                        JSONObject obj = jsonArray.getJSONObject(0);
                        String id = obj.getString("ID");
                        message = obj.getString("Msg");

                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // Clearing the rejection flag means the next visit sends type "6". commit
                        // writes synchronously before the alert appears.
                        prefsEditor.putString("reqreject", "");
                        prefsEditor.commit();
                        showAlert(message);
                    }
                    else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Values");
                        JSONObject obj = jsonArray.getJSONObject(0);
                        message = obj.getString("Msg");

                        showAlert(message);
                    }
                } catch (JSONException e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    retrySubmit(5);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure both schedules a re-post and opens the error page through
                // AppUtils.
                retrySubmit(5);
                AppUtils.openErrorPage(error, BankUpdateActivity3.this);
            }

        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return jsonBody == null ? null : jsonBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt may wait up to 60 seconds, using Volley's default retry count and backoff,
        // before retrySubmit's own retries begin.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Used for both success and server-reported failure. The alert cannot be cancelled, and OK
     * always returns to BankUpdateActivity1 and closes this screen.
     */
    private void showAlert(String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    Intent intent = new Intent(BankUpdateActivity3.this, BankUpdateActivity1.class);
                    startActivity(intent);
                    AppUtils.closeActivity(BankUpdateActivity3.this);
                }
            });
            builder.create().show();

        } catch (Exception ex) {

        }
    }

    /**
     * inSampleSize 8 decodes one eighth of each dimension, so a 4000x3000 photo becomes a 500x375
     * preview, keeping memory low for the button image.
     */
    private void showThumbnail(boolean isCaptured) {
        if(isCaptured) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize=8;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            documentButton.setImageBitmap(bitmap);
        }
    }
    /**
     * Creates the "appfiles" folder under the public Pictures directory if needed and returns null
     * if that fails. Only type 1 names a file, userId plus ".jpg", so a new capture overwrites the
     * previous one; any other type returns null.
     */
    private File createImageFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"appfiles");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        if(type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + this.userId + ".jpg");

        }
        return mediaFile;
    }

    public Uri getOutputUri(int type) {
        File file = createImageFile(type);
        // A null file becomes a null URI, which openCamera reports with a toast.
        return file == null ? null : Uri.fromFile(file);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers so no further requests are processed for
            // this screen.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "file_uri" key must match the one read in onRestoreInstanceState.
        outState.putParcelable("file_uri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100) {
            if(resultCode == RESULT_OK) {
                submitButton.setEnabled(true);
                submitButton.setVisibility(View.VISIBLE);
                onImageCaptured(true);
            }
            else if(resultCode == RESULT_CANCELED) {
                Toast toast = Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT);
                toast.show();
            }
            else {
                Toast toast = Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT);
                toast.show();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        switch(menuId) {
            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.action_back:
                startActivity(new Intent(this, BankUpdateActivity2.class));
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the previous step BankUpdateActivity2 is started
        // explicitly and this screen is closed.
        super.onBackPressed();
        Intent intent = new Intent(this, BankUpdateActivity2.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }
}
