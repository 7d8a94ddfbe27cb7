/*
 * Collects the proof image for a mobile number change and submits the change request. onResume
 * loads the user and request values from preferences, binds the views and wires three taps.
 * Tapping the image opens the gallery, the attachment button uploads the picked image as multipart
 * form data, and the submit button posts the request as JSON. An upload the server accepts sets
 * uploaded to "true" and keeps the server's file name, which submitRequest then sends in the file
 * field; otherwise that field is sent empty. The server's reply message appears in an alert whose
 * OK button leads to the home menu.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileNumber extends AppCompatActivity {
    SharedPreferences prefs;
    String filePath = "", url = "", response = "", message = "";
    /**
     * Code for the gallery pick; onActivityResult matches the returned code against this field.
     */
    int requestCode = 1;
    Intent pickIntent;
    ImageView attachmentImage, checkImage;
    Button attachmentButton, submitButton;
    LoadingDialog progressDialog;
    RequestQueue queue;
    EditText reasonField;
    /**
     * Most of these are filled from preferences in onResume. uploaded is a string flag that
     * becomes "true" only after an upload the server accepted, and fileName holds the name the
     * server returned.
     */
    String userId = "", zone = "", loginZone = "", reason = "", requestBody = "", endpointUrl = "", createdBy = "", tokenData = "", uploadId = "", apiName = "", oldMobile = "", newMobile = "", nid = "", uploaded = "false", fileName = "";

    /**
     * Turns a gallery content URI into a filesystem path by reading the MediaStore DATA column of
     * the first row, because the upload takes a File rather than a URI. loadInBackground runs the
     * query on the calling thread.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Shows the server's final reply in a non-cancelable alert, so the user must press OK, which
     * goes to the home menu and closes this screen. Any exception while building or showing it is
     * swallowed, and then nothing appears.
     */
    private void showAlert(String message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    Intent intent = new Intent(UpdateMobileNumber.this, NewLookMenu.class);
                    startActivity(intent);
                    AppUtils.closeActivity(UpdateMobileNumber.this);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns to the detail screen by starting it again and closing this one.
     */
    private void goBack() {
        Intent intent = new Intent(UpdateMobileNumber.this, MobileUpdateDetail.class);
        startActivity(intent);
        AppUtils.closeActivity(UpdateMobileNumber.this);
    }

    /**
     * Sends the picked image together with type, subtype, both zones and the id. The
     * non-cancelable loading dialog blocks input until the callback runs.
     */
    private void uploadFile(String filePath) {
        url = "https://api.vendor.example/api/FileUpload/PostUploadMultipleFiles";
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        Ion.with(this)
                .load(url)
                .setMultipartParameter("type", "1")
                .setMultipartParameter("subtype", "mobile_update")
                .setMultipartParameter("log_zn", zone)
                .setMultipartParameter("join_zn", loginZone)
                .setMultipartParameter("id", uploadId)
                .setMultipartFile("files", "image/jpeg", new File(filePath))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The callback runs for success and failure alike. The Exception argument
                        // is not inspected; only whether result is null matters.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            Toast toast;
                            if (result != null) {
                                JSONObject obj = new JSONObject(String.valueOf(result));
                                response = obj.getString("response");
                                // fileName is stored even when response is not "0"; submitRequest
                                // clears it unless uploaded is "true".
                                fileName = obj.getString("file_name");
                                // Success needs both response "0" and a non-empty file name. Any
                                // other reply leaves the screen unchanged and shows no message.
                                if (response.equals("0") && (!fileName.equalsIgnoreCase(""))) {
                                    // Hiding the button prevents a second upload, and the check
                                    // mark shows the upload was accepted.
                                    attachmentButton.setVisibility(View.GONE);
                                    checkImage.setVisibility(View.VISIBLE);
                                    uploaded = "true";
                                    message = "Image Uploaded Successfully";
                                    toast = Toast.makeText(UpdateMobileNumber.this, message, Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                toast = Toast.makeText(UpdateMobileNumber.this, "Something went wrong!!!", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } catch (JSONException e1) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e1.printStackTrace();
                            // Reached when the reply lacks the response or file_name key.
                            Toast.makeText(UpdateMobileNumber.this, "Something went wrong!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void pickImage() {
        // Opens the gallery picker; the chosen image returns to onActivityResult with requestCode.
        pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(pickIntent, requestCode);
    }

    private void submitRequest(String reason) {
        // Clearing the name here keeps a name from a rejected upload out of the request.
        if (!uploaded.equalsIgnoreCase("true")) {
            fileName = "";
        }
        // built with JSONObject so quotes in the entered reason stay escaped
        try {
            // status, user_type, spmode and req_frm are fixed strings. tokenid carries the same
            // uid value that the upload sends as id.
            requestBody = new JSONObject()
                    .put("id", userId)
                    .put("name", apiName)
                    .put("zone", zone)
                    .put("oldMob", oldMobile)
                    .put("newMob", newMobile)
                    .put("reason", reason)
                    .put("file", fileName)
                    .put("status", "0")
                    .put("user_type", "0")
                    .put("created_by", createdBy)
                    .put("nid", nid)
                    .put("spmode", "0")
                    .put("req_frm", "1")
                    .put("tokenid", uploadId)
                    .put("tokendata", tokenData)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        endpointUrl = "https://wcf.vendor.example/IRMobileUpdation.svc/mobile_no_updation_insert";
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // The queue is created once and reused by later submits; onDestroy stops it.
        if (queue == null) {
            queue = Volley.newRequestQueue(UpdateMobileNumber.this);
        }
        com.android.volley.toolbox.StringRequest simpleRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, this.endpointUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray ja_data = jsonObject.getJSONArray("data");
                            // Only the first element of data is read, and its msg becomes the
                            // alert text. An empty array or a missing key ends in the catch.
                            JSONObject jobj = ja_data.getJSONObject(0);
                            jobj.getString("status");
                            String message = jobj.getString("msg");
                            showAlert(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showAlert("Something went wrong!!!", UpdateMobileNumber.this);
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network and HTTP errors go to the shared error page handler.
                AppUtils.openErrorPage(error, UpdateMobileNumber.this);
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is the JSON string encoded as UTF-8, matching the content type below,
                // so non-ASCII characters in the reason are kept.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // A 60 second timeout with zero retries, so Volley does not send the same insert to a slow
        // server a second time.
        simpleRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(simpleRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_mobile_number_submit);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts dispatch of requests that are still pending when the screen
        // goes away.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, meaning any result other than RESULT_OK, leaves the previous selection
        // in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                Uri uri = data.getData();
                // The preview uses the URI directly, while the path is kept for the upload button.
                filePath = getPathFromUri(uri);
                attachmentImage.setImageURI(uri);
                attachmentButton.setVisibility(View.VISIBLE);
                attachmentButton.setText("Upload");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack then starts the detail screen.
        super.onBackPressed();
        goBack();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Toolbar back goes to the detail screen just as the hardware back key does.
            case R.id.action_back:
                goBack();
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(UpdateMobileNumber.this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(UpdateMobileNumber.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the values match what is currently stored; the views and
        // listeners are also bound again each time.
        userId = prefs.getString("stUserId", "");
        zone = prefs.getString("api_zn", "").trim();
        createdBy = prefs.getString("nid", "");
        tokenData = prefs.getString("tokendata", "");
        uploadId = prefs.getString("uid", "");
        apiName = prefs.getString("api_name", "");
        oldMobile = prefs.getString("old_mob_no", "");
        newMobile = prefs.getString("new_mob_no", "");
        nid = prefs.getString("api_nid", "");
        loginZone = prefs.getString("login_zone", "");
        attachmentImage = findViewById(R.id.img_attachment);
        attachmentButton = findViewById(R.id.btn_attachment);
        submitButton = findViewById(R.id.btn_submit_mb);
        checkImage = findViewById(R.id.img_check);
        reasonField = findViewById(R.id.ed_reason);
        attachmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile(filePath);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = reasonField.getText().toString().trim();
                // The reason is trimmed first, so whitespace alone counts as empty. The upload is
                // not checked here, and without one the request goes out with an empty file name.
                if (!reason.equals("")) {
                    submitRequest(reason);
                } else {
                    AppUtils.showAlert("Please enter reason and upload filled Mobile Update Form first!!", UpdateMobileNumber.this);
                }
            }
        });
    }
}
