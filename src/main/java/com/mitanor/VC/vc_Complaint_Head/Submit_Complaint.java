/*
 * Collects a complaint's filing details and up to five image attachments, uploads the images one
 * at a time, then posts the complaint record as JSON. The submit listener checks the form and
 * starts slot one. uploadFile copies, compresses and sends the current image with Ion, and a
 * successful reply goes through onFileUploaded to uploadNextAttachment, which records the stored
 * name and moves to the next slot, skipping empty ones. After the fifth slot, prepareAndConfirm
 * reads the complainer and accused details from shared preferences, builds the payload fields and
 * asks for confirmation before submitComplaint sends them with Volley. The slot cursor
 * currentDocKey, the current-file fields and the shared progress dialog carry state between these
 * asynchronous steps, so one upload runs at a time.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the last step of filing a complaint; most fields hold values copied from the form or
 * preferences just before they are sent, so they are only meaningful during a submit.
 */
public class Submit_Complaint extends AppCompatActivity {
    /**
     * Both are loaded through AppUtils.getPreferences in onCreate; prepareAndConfirm reloads
     * loginPreferences before reading the token and the forwarding target.
     */
    SharedPreferences preferences, loginPreferences;
    /**
     * Shared spinner: uploadFile shows it, and the upload callback, onFileUploaded and the Volley
     * listeners dismiss it only when it is showing.
     */
    LoadingDialog progressDialog;
    String serverUrl = "";
    /**
     * The five path views double as storage: onActivityResult writes each chosen file path into
     * one, and the upload chain reads them back to decide which slots to send.
     */
    TextView complaintFromView, complaintAgainstView, pathView1, pathView2, pathView3, pathView4, pathView5;
    ImageButton uploadButton1, uploadButton2, uploadButton3, uploadButton4, uploadButton5;
    String tokenData = "", tokenId = "", fromId = "", fromName = "", fromJoiningDate = "", fromRank = "", fromZone = "";
    String fromMobile, fromNid = "", fromLevel = "";
    String fromSpId = "", fromSpName = "", fromSpMobile;
    String againstId = "", againstName = "", againstJoiningDate = "", againstRank = "", againstZone = "";
    String againstMobile, againstNid = "", againstLevel = "";
    String againstSpId = "", againstSpName = "", againstSpMobile;
    /**
     * levelId is set in prepareAndConfirm as memberId followed by subMemberId.
     */
    String complaintAgainst, memberId, subMemberId, levelId;
    EditText almirahNoInput, fileNoInput, pageNoInput, vcRemarksInput, complainerRemarksInput;
    Button submitButton;
    String almirahNo = "", fileNo = "", pageNo = "", vcRemarks = "", complainerRemarks = "", status;
    String attachmentPath1, attachmentPath2, attachmentPath3, attachmentPath4, attachmentPath5;
    int complaintCategoryId;
    String gridList, forwardToId, forwardToName, requestFrom, vcNid, vcIrNo;
    String statusCode = "", responseMessage = "";
    String uploadFileBase = "";
    Boolean uploadDone = false;
    private String currentImagePath = null;
    /**
     * Names of the uploaded copies, filled slot by slot in uploadNextAttachment and sent as
     * filepath1 to filepath5; a skipped slot ends up null.
     */
    String filePath1 = "", filePath2 = "", filePath3 = "", filePath4 = "", filePath5 = "";
    String userNid, userZone, userId, userName, tokenStatus, responseStatus;
    /**
     * The cache copy made by the latest uploadFile call; its name is what gets recorded for the
     * slot.
     */
    File renamedFile;
    String renamedFileName = "";
    /**
     * Source path of the slot being uploaded, and the key naming that slot, from Doc1 to Doc5.
     */
    String currentFilePath = "";
    String currentDocKey = "";
    /**
     * Created on the first submit, reused for later submits, and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Each flag is set true in uploadNextAttachment as its slot is passed.
     */
    Boolean doc1 = false, doc2 = false, doc3 = false, doc4 = false, doc5 = false;

    /**
     * The dialog cannot be dismissed by tapping outside, so the only way on is OK, which wipes the
     * complaint keys and leaves for the complaint head home screen. An exception while building or
     * showing the dialog is swallowed.
     */
    private void showStatusDialog(String message) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Status");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // Overwrites each complaint key with an empty string and commits synchronously, so
                // the next complaint starts without the previous complainer, accused or category.
                private void clearPreferences() {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("TAG_fromId", "");
                    editor.putString("TAG_fromName", "");
                    editor.putString("TAG_fromJoiningDate", "");
                    editor.putString("TAG_fromLevel", "");
                    editor.putString("TAG_fromMobile", "");
                    editor.putString("TAG_fromNid", "");
                    editor.putString("TAG_fromRank", "");
                    editor.putString("TAG_fromSpId", "");
                    editor.putString("TAG_fromSpMobile", "");
                    editor.putString("TAG_fromSpName", "");
                    editor.putString("TAG_fromZone", "");
                    editor.putString("TAG_againstId", "");
                    editor.putString("TAG_againstName", "");
                    editor.putString("TAG_againstJoiningDate", "");
                    editor.putString("TAG_againstLevel", "");
                    editor.putString("TAG_againstMobile", "");
                    editor.putString("TAG_againstNid", "");
                    editor.putString("TAG_againstRank", "");
                    editor.putString("TAG_againstSpId", "");
                    editor.putString("TAG_againstSpMobile", "");
                    editor.putString("TAG_againstSpName", "");
                    editor.putString("TAG_againstZone", "");
                    editor.putString("TAG_id_no", "");
                    editor.putString("TAG_complaintAgainstID", "");
                    editor.putString("TAG_complaintAgainst", "");
                    editor.putString("TAG_complaintAgainstValue", "");
                    editor.commit();
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The wipe is committed before the home screen is started and this screen
                    // closed.
                    clearPreferences();
                    Intent headIntent = new Intent(Submit_Complaint.this, HomeComplaintHead.class);
                    startActivity(headIntent);
                    AppUtils.closeActivity(Submit_Complaint.this);

                }
            });
            AlertDialog alert1 = builder.create();
            alert1.show();
        }catch (Exception e){

        }
    }

    /**
     * Returns to the accused details screen and closes this one; both the back key and the action
     * bar's back item use it.
     */
    private void openAgainstDetails() {
        try {
            Intent againstIntent = new Intent(this, ComplaintAgainstOthers_Details.class);
            startActivity(againstIntent);
            AppUtils.closeActivity(this);
        } catch (Exception e) {

        }
    }

    /**
     * Runs after the last attachment slot. It reloads every complainer and accused value from
     * preferences, reads the form again, and stops early, sending the user to the splash screen,
     * when no token is stored. Only when all five text inputs are non-empty does it ask for
     * confirmation; the network check happens after OK, and only then is submitComplaint called.
     */
    private void prepareAndConfirm(){
        fromId = preferences.getString("TAG_fromId", "");
        fromName = preferences.getString("TAG_fromName", "");
        fromJoiningDate = preferences.getString("TAG_fromJoiningDate", "");
        fromLevel = preferences.getString("TAG_fromLevel", "");

        fromMobile = preferences.getString("TAG_fromMobile", "");
        // Mobile numbers are trimmed here; the other stored values are used exactly as saved.
        fromMobile = fromMobile.trim();
        fromNid = preferences.getString("TAG_fromNid", "");
        fromRank = preferences.getString("TAG_fromRank", "");
        fromSpId = preferences.getString("TAG_fromSpId", "");

        fromSpMobile = preferences.getString("TAG_fromSpMobile", "");
        fromSpMobile = fromSpMobile.trim();
        fromSpName = preferences.getString("TAG_fromSpName", "");
        fromZone = preferences.getString("TAG_fromZone", "");

        againstId = preferences.getString("TAG_againstId", "");
        againstName = preferences.getString("TAG_againstName", "");
        againstJoiningDate = preferences.getString("TAG_againstJoiningDate", "");
        againstLevel = preferences.getString("TAG_againstLevel", "");

        againstMobile = preferences.getString("TAG_againstMobile", "");
        againstMobile = againstMobile.trim();
        againstNid = preferences.getString("TAG_againstNid", "");
        againstRank = preferences.getString("TAG_againstRank", "");
        againstSpId = preferences.getString("TAG_againstSpId", "");

        againstSpMobile = preferences.getString("TAG_againstSpMobile", "");
        againstSpMobile = againstSpMobile.trim();
        againstSpName = preferences.getString("TAG_againstSpName", "");
        againstZone = preferences.getString("TAG_againstZone", "");

        almirahNo = almirahNoInput.getText().toString();
        almirahNo = almirahNo.trim();
        fileNo = fileNoInput.getText().toString();
        fileNo = fileNo.trim();
        pageNo = pageNoInput.getText().toString();
        pageNo = pageNo.trim();
        vcRemarks = vcRemarksInput.getText().toString();
        vcRemarks = vcRemarks.trim();
        complainerRemarks = complainerRemarksInput.getText().toString();
        complainerRemarks = complainerRemarks.trim();

        userNid = preferences.getString("nid", "");
        userZone = preferences.getString("zone", "");
        userId = preferences.getString("uid", "");
        userName = preferences.getString("name", "");
        complaintAgainst = preferences.getString("TAG_complaintAgainst", "");
        memberId = preferences.getString("memid", "");
        subMemberId = preferences.getString("submemid", "");
        // The category is read as an int, defaulting to 0 when absent, and is later sent as its
        // decimal text.
        complaintCategoryId = preferences.getInt("TAG_complaintAgainstValue", 0);
        loginPreferences = AppUtils.getPreferences(getApplicationContext());
        forwardToId = loginPreferences.getString("st_selected_req_sub_type_id", "");
        forwardToName = loginPreferences.getString("st_selected_sub_id", "");

        tokenData = loginPreferences.getString("tokendata", "");
        tokenId = loginPreferences.getString("uid", "");

        // With an empty token nothing is sent: the splash screen opens, this screen closes and the
        // method returns before any dialog.
        if (tokenData.equals("") || tokenData == null) {
            Intent backintent = new Intent(this, SplashActivity.class);
            startActivity(backintent);
            AppUtils.closeActivity(this);
            return;
        }
        // The ids are joined as strings, not added: memid "2" with submemid "3" gives "23", and so
        // does "23" with an empty submemid.
        levelId = memberId + subMemberId;
        // On a match the user's own NID and uid are sent as vcnid and vc_ir_no with status "1";
        // otherwise both are "0" and status is "0".
        if (levelId.equalsIgnoreCase("23")) {
            vcNid = userNid;
            vcIrNo = userId;
            status = "1";
        } else {
            vcNid = "0";
            vcIrNo = "0";
            status = "0";
        }
        // Twelve values joined by "@" in a fixed order, accused details first and complainer
        // remarks last, followed by four empty trailing fields.
        gridList = againstId + "@" + againstNid + "@" + againstName + "@" + againstMobile + "@" + againstJoiningDate + "@" + againstRank + "@" + againstLevel + "@" + againstZone + "@" + againstSpId + "@" + againstSpName + "@" + againstSpMobile + "@" + complainerRemarks + "@@@@";
        // Each space becomes three underscores, so a zone such as "New Zone" is sent as
        // "New___Zone".
        gridList = gridList.replaceAll(" ", "___");
        // The same five inputs the submit listener checks, tested again because the user can edit
        // them while the uploads run.
        if (!complainerRemarks.equals("") && !vcRemarks.equals("") && !almirahNo.equals("") && !fileNo.equals("") && !pageNo.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure want to Submit...");
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    NetworkChecker checker = new NetworkChecker();
                    boolean connection = checker.isConnected(getBaseContext());
                    // Connectivity is checked when OK is tapped, not when the dialog opens.
                    if (connection == false) {
                        AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                    } else {
                        submitComplaint();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert1 = builder.create();
            alert1.show();
        } else {
            AppUtils.showMessage("Plaese Fill Compulsory fileds...", Submit_Complaint.this);
        }

    }

    // Escapes a value for use inside a JSON string literal.
    private static String escapeJson(Object value) {
        // JSONObject.quote wraps the text in quotes and escapes it; dropping the first and last
        // character keeps only the escaped body, so a"b becomes a\"b. String.valueOf turns null
        // into the text null, which is what a skipped attachment slot sends.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the body by hand from the fields prepared in prepareAndConfirm, each passed through
     * escapeJson so quotes and backslashes stay inside their strings, then shows a fresh spinner
     * and queues one POST. req_frm is always "1".
     */
    private void submitComplaint() {
        serverUrl = "https://wcf.service.example/vc.svc/VcComplaintHeadComplaintRegistration";
        requestFrom = "1";
        // Every value, the numeric category id included, is sent as a JSON string.
        final String requestBody = "{\"TokenData\":\"" + escapeJson(tokenData) + "\",\"TokenID\":\"" + escapeJson(tokenId) + "\",\"almirah_no\":\"" + escapeJson(almirahNo) + "\",\"catid\":\"" + escapeJson(complaintCategoryId) + "\",\"catname\":\"" + escapeJson(complaintAgainst) + "\",\"file_no\":\"" + escapeJson(fileNo) + "\",\"filepath1\":\"" + escapeJson(filePath1) + "\",\"filepath2\":\"" + escapeJson(filePath2) + "\",\"filepath3\":\"" + escapeJson(filePath3) + "\",\"filepath4\":\"" + escapeJson(filePath4) + "\",\"filepath5\":\"" + escapeJson(filePath5) + "\",\"gridlist\":\"" + escapeJson(gridList) + "\",\"id\":\"" + escapeJson(userId) + "\",\"ir_join_dt\":\"" + escapeJson(fromJoiningDate) + "\",\"ir_level\":\"" + escapeJson(fromLevel) + "\",\"ir_mobile_no\":\"" + escapeJson(fromMobile) + "\",\"ir_name\":\"" + escapeJson(fromName) + "\",\"ir_rank\":\"" + escapeJson(fromRank) + "\",\"ir_remarks\":\"" + escapeJson(complainerRemarks) + "\",\"ir_sponsor_id\":\"" + escapeJson(fromSpId) + "\",\"ir_sponsor_mobile_no\":\"" + escapeJson(fromSpMobile) + "\",\"ir_sponsor_name\":\"" + escapeJson(fromSpName) + "\",\"ir_zone\":\"" + escapeJson(fromZone) + "\",\"irnid\":\"" + escapeJson(fromNid) + "\",\"irno\":\"" + escapeJson(fromId) + "\",\"levelid\":\"" + escapeJson(levelId) + "\",\"name\":\"" + escapeJson(userName) + "\",\"page_no\":\"" + escapeJson(pageNo) + "\",\"remarks\":\"" + escapeJson(vcRemarks) + "\",\"vc_ir_no\":\"" + escapeJson(vcIrNo) + "\",\"vc_zone\":\"" + escapeJson(userZone) + "\",\"req_frm\":\"" + escapeJson(requestFrom) + "\",\"status\":\"" + escapeJson(status) + "\",\"complaint_forward_to\":\"" + escapeJson(forwardToId) + "\",\"complaint_forward_name\":\"" + escapeJson(forwardToName) + "\",\"vcnid\":\"" + escapeJson(vcNid) + "\"}";
        // Replaces the dialog made in onCreate, so the dismiss calls in the listeners below act on
        // this one.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        // The queue is built once and reused if the user submits again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, serverUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObjResponse = new JSONObject(String.valueOf(response));
                        statusCode = jsonObjResponse.getString("StatusCode");
                        // Only StatusCode "200" leads to the result dialog. Any other code, or a
                        // parse failure, closes the spinner and shows an error message.
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray values = jsonObjResponse.getJSONArray("Values");
                            // If Values holds several entries the last one's fields win; if it is
                            // empty, responseMessage keeps its earlier value, which is empty on
                            // first use.
                            for (int i = 0; i < values.length(); i++) {
                                JSONObject value = values.getJSONObject(i);
                                tokenStatus = value.getString("TokenStatus");
                                responseMessage = value.getString("msg");
                                responseStatus = value.getString("status");
                            }
                            showStatusDialog(responseMessage);

                        } else {
                            AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
                        }

                    } catch (Exception e) {
                        AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The Volley error's own text description is shown to the user.
                    AppUtils.showMessage(error.toString(), Submit_Complaint.this);
                }
            }) {

                // Declares JSON so the server reads the body as one JSON document rather than form
                // fields.
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] charBody = null;
                    try {
                        // The body is encoded as UTF-8 to match the declared charset; Volley calls
                        // getBody when it sends the request.
                        charBody = requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);

                        return charBody;
                    } catch (Exception e) {

                    }
                    return charBody;
                }
            };
            requestQueue.add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at currentFilePath for the slot named by currentDocKey. It builds a name
     * from NID, zone, a timestamp, the complainer id and the slot key, copies the image under that
     * name into the cache folder, compresses the copy at quality 75, then posts it as a multipart
     * form with Ion. The reply callback either continues the chain through onFileUploaded or stops
     * it with a message, and any exception while preparing also stops it.
     */
    private void uploadFile() {

        String imagePath = currentFilePath;

        try {
            // The pattern gives day, short month name, year, hour, minute and second joined by
            // underscores, in the device's default locale, so the month name follows the device
            // language.
            String timestamp = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date());
            String zone = preferences.getString("zone", "");
            String userNid = preferences.getString("nid", "");
            // The slot key comes last, so two slots uploaded within the same second still get
            // distinct names.
            uploadFileBase = userNid + "_" + zone + "_" + timestamp + "_" + fromId + "_" + currentDocKey;
            if (!imagePath.equalsIgnoreCase("")) {
                File file = new File(imagePath);
                file.getName();

                String path = file.getAbsolutePath();
                String justPath = path.substring(0, path.lastIndexOf(File.separator));
                // split takes a regex, so the dot is escaped; keeping the last piece gives the
                // extension, so "/pics/a.b.jpeg" gives "jpeg".
                String[] nameParts = imagePath.split("\\.");
                String fileExtension = nameParts[nameParts.length - 1];
                renamedFileName = uploadFileBase + fileExtension;
                File from = new File(imagePath);

                // For example, base "N_Z_T_I_Doc1" with extension "jpg" gives "N_Z_T_I_Doc1.jpg".
                // The file is copied under that name into the app's cache folder, so the user's
                // own photo stays where it was; a failed copy ends in the catch below.
                renamedFileName = uploadFileBase + "." + fileExtension;
                renamedFile = new File(getCacheDir(), renamedFileName);
                AppUtils.copyFile(from, renamedFile);
                // Compression rewrites the file it is given, so it runs on the copy.
                AppUtils.compressImage(this, renamedFile.getPath(), 75);
            }
            // The request always sends the cache copy, never the picked source file.
            String path = renamedFile.getPath();
            File f = new File(path);
            progressDialog.show();
            Builders.Any.B builders = Ion.with(this)
                    .load("https://api.service.example/api/FileUpload/PostUploadMultipleFiles");
            // type and subtype are the same for every slot, while zone, joining zone and uid come
            // from login preferences; the file part is declared image/jpeg whatever its extension.
            Builders.Any.M requestBuilder = builders
                    .setMultipartParameter("type", "51")
                    .setMultipartParameter("subtype", "complaint_submit")
                    .setMultipartParameter("log_zn", loginPreferences.getString("zone", ""))
                    .setMultipartParameter("join_zn", loginPreferences.getString("login_zone", ""))
                    .setMultipartParameter("id", loginPreferences.getString("uid", ""))
                    .setMultipartFile("files", "image/jpeg", f);
            // The callback runs once, after the reply is parsed as JSON or the request fails.
            requestBuilder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {

                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A null result, including on transport errors, shows a message and leaves
                    // the chain stopped.
                    if (result != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(String.valueOf(result));
                            String msg = jsonObj.getString("response");
                            String fileName = jsonObj.getString("file_name");
                            // Success needs response "0" and a non-empty file_name; the server's
                            // file_name is only checked, and the local renamed name is what the
                            // slot records.
                            if (msg.equals("0") && !fileName.equals("")) {
                                // uploadDone is the flag onFileUploaded tests before moving on.
                                uploadDone = true;
                                onFileUploaded();
                            } else {
                                AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
                            }
                        } catch (JSONException e1) {
                            // A malformed reply is logged and reported, and the chain stops.
                            e1.printStackTrace();
                            AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
                        }
                    } else {
                        AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.showMessage("Something went wrong!!! Try Again", Submit_Complaint.this);
        }
    }

    /**
     * Each picker listener opens a chooser for any image type and uses its slot number, 1 to 5, as
     * the request code that onActivityResult maps back to pathView1 to pathView5.
     */
    View.OnClickListener pickImageListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, ""), 1);
        }
    };
    View.OnClickListener pickImageListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, ""), 2);
        }
    };
    View.OnClickListener pickImageListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, ""), 3);
        }
    };

    /**
     * Resolves a content Uri to a file path by reading the media DATA column of the first row; a
     * provider without that column makes it throw, which onActivityResult catches.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    View.OnClickListener pickImageListener4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, ""), 4);
        }
    };
    View.OnClickListener pickImageListener5 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, ""), 5);
        }
    };

    // Stores the uploaded file name for the current attachment, starts the next upload, or asks for confirmation after the last slot.
    protected void uploadNextAttachment() {
        if (currentDocKey.equals("Doc1")) {
            doc1 = true;
            filePath1 = renamedFileName;
            if (pathView2.getText().toString().equals("")) {
                filePath2 = null;
                currentDocKey = "Doc2";
                renamedFileName = null;
                uploadNextAttachment();
            } else {
                currentDocKey = "Doc2";
                currentFilePath = pathView2.getText().toString();
                NetworkChecker checker = new NetworkChecker();
                boolean connection = checker.isConnected(getBaseContext());
                // With no connection the chain stops here with the slot key already moved on;
                // tapping submit again restarts from Doc1 and uploads the first image again.
                if (connection == false) {
                    AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                } else {
                    uploadFile();
                }
            }
        } else if (currentDocKey.equals("Doc2") || currentDocKey.equals("Doc1")) {
            doc2 = true;
            filePath2 = renamedFileName;
            if (pathView3.getText().toString().equals("")) {
                filePath3 = null;
                currentDocKey = "Doc3";
                renamedFileName = null;
                uploadNextAttachment();
            } else {
                currentDocKey = "Doc3";
                currentFilePath = pathView3.getText().toString();
                NetworkChecker checker = new NetworkChecker();
                boolean connection = checker.isConnected(getBaseContext());
                if (connection == false) {
                    AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                } else {
                    uploadFile();
                }
            }
        } else if (currentDocKey.equals("Doc3") || currentDocKey.equals("Doc1")) {
            doc3 = true;
            filePath3 = renamedFileName;
            if (pathView4.getText().toString().equals("")) {
                filePath4 = null;
                currentDocKey = "Doc4";
                renamedFileName = null;
                uploadNextAttachment();
            } else {
                currentDocKey = "Doc4";
                currentFilePath = pathView4.getText().toString();
                NetworkChecker checker = new NetworkChecker();
                boolean connection = checker.isConnected(getBaseContext());
                if (connection == false) {
                    AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                } else {
                    uploadFile();
                }
            }
        } else if (currentDocKey.equals("Doc4") || currentDocKey.equals("Doc1")) {
            doc4 = true;
            filePath4 = renamedFileName;
            if (pathView5.getText().toString().equals("")) {
                filePath5 = null;
                currentDocKey = "Doc5";
                renamedFileName = null;
                uploadNextAttachment();
            } else {
                currentDocKey = "Doc5";
                currentFilePath = pathView5.getText().toString();
                NetworkChecker checker = new NetworkChecker();
                boolean connection = checker.isConnected(getBaseContext());
                if (connection == false) {
                    AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                } else {
                    uploadFile();
                }
            }
        } else if (currentDocKey.equals("Doc5") || currentDocKey.equals("Doc1")) {
            doc5 = true;
            filePath5 = renamedFileName;
            prepareAndConfirm();
        }

    }
    /**
     * Called from the upload callback after a successful reply; it dismisses the spinner if it is
     * still showing and continues the chain only when uploadDone is set.
     */
    protected void onFileUploaded() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (uploadDone) {
            uploadNextAttachment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    Uri selectedImageUri = data.getData();
                    currentImagePath = getPathFromUri(selectedImageUri);
                    System.out.println("Image Path1 : " + currentImagePath);
                    pathView1.setText(currentImagePath);
                }
                if (requestCode == 2) {
                    Uri selectedImageUri = data.getData();
                    currentImagePath = getPathFromUri(selectedImageUri);
                    System.out.println("Image Path2 : " + currentImagePath);
                    pathView2.setText(currentImagePath);
                }
                if (requestCode == 3) {
                    Uri selectedImageUri = data.getData();
                    currentImagePath = getPathFromUri(selectedImageUri);
                    System.out.println("Image Path3 : " + currentImagePath);
                    pathView3.setText(currentImagePath);
                }
                if (requestCode == 4) {
                    Uri selectedImageUri = data.getData();
                    currentImagePath = getPathFromUri(selectedImageUri);
                    System.out.println("Image Path4 : " + currentImagePath);
                    pathView4.setText(currentImagePath);
                }
                if (requestCode == 5) {
                    Uri selectedImageUri = data.getData();
                    currentImagePath = getPathFromUri(selectedImageUri);
                    System.out.println("Image Path5 : " + currentImagePath);
                    pathView5.setText(currentImagePath);
                }
            } catch (Exception e) {
                AppUtils.showMessage("You Should choose Gallery to Select Attachement", this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        openAgainstDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_complaint_head_submit_complaint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = AppUtils.getPreferences(getApplicationContext());
        loginPreferences = AppUtils.getPreferences(getApplicationContext());
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        uploadButton1 = (ImageButton) findViewById(R.id.imgBtUpload1);
        uploadButton2 = (ImageButton) findViewById(R.id.imgBtUpload2);
        uploadButton3 = (ImageButton) findViewById(R.id.imgBtUpload3);
        uploadButton4 = (ImageButton) findViewById(R.id.imgBtUpload4);
        uploadButton5 = (ImageButton) findViewById(R.id.imgBtUpload5);
        submitButton = (Button) findViewById(R.id.btn_submitComplaint);
        pathView1 = (TextView) findViewById(R.id.tvshowpath1);
        pathView2 = (TextView) findViewById(R.id.tvshowpath2);
        pathView3 = (TextView) findViewById(R.id.tvshowpath3);
        pathView4 = (TextView) findViewById(R.id.tvshowpath4);
        pathView5 = (TextView) findViewById(R.id.tvshowpath5);
        complaintFromView = (TextView) findViewById(R.id.tv_complaintFrom);
        complaintAgainstView = (TextView) findViewById(R.id.tv_complaintAgainst);
        complainerRemarksInput = (EditText) findViewById(R.id.edit_Complainerremarks);
        vcRemarksInput = (EditText) findViewById(R.id.edit_VCremarks);
        fileNoInput = (EditText) findViewById(R.id.edit_fileNo);
        pageNoInput = (EditText) findViewById(R.id.edit_pageNo);
        almirahNoInput = (EditText) findViewById(R.id.edit_AlmiraNo);
        fromId = preferences.getString("TAG_fromId", "");
        fromName = preferences.getString("TAG_fromName", "");
        againstId = preferences.getString("TAG_againstId", "");
        againstName = preferences.getString("TAG_againstName", "");
        complaintFromView.setText(fromName + "(" + fromId + ")");
        complaintAgainstView.setText(againstName + "(" + againstId + ")");
        uploadButton1.setOnClickListener(pickImageListener1);
        uploadButton2.setOnClickListener(pickImageListener2);
        uploadButton3.setOnClickListener(pickImageListener3);
        uploadButton4.setOnClickListener(pickImageListener4);
        uploadButton5.setOnClickListener(pickImageListener5);
        submitButton.setOnClickListener(submitListener);


    }

    /**
     * Requires the first attachment and all five text inputs; attachments two to five are
     * optional. When the form passes, it points currentDocKey at Doc1 and, if online, starts the
     * upload chain; prepareAndConfirm reads the text inputs again after the uploads.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            almirahNo = almirahNoInput.getText().toString().trim();
            fileNo = fileNoInput.getText().toString().trim();
            pageNo = pageNoInput.getText().toString().trim();
            vcRemarks = vcRemarksInput.getText().toString().trim();
            complainerRemarks = complainerRemarksInput.getText().toString().trim();
            attachmentPath1 = pathView1.getText().toString();
            attachmentPath2 = pathView2.getText().toString();
            attachmentPath3 = pathView3.getText().toString();
            attachmentPath4 = pathView4.getText().toString();
            attachmentPath5 = pathView5.getText().toString();
            if (attachmentPath1.equalsIgnoreCase("") || almirahNo.equalsIgnoreCase("") || fileNo.equalsIgnoreCase("") || pageNo.equalsIgnoreCase("") || vcRemarks.equalsIgnoreCase("") || complainerRemarks.equalsIgnoreCase("")) {
                AppUtils.showMessage("First Attachment  and All Fields are Compulsory", Submit_Complaint.this);
            } else {
                if (attachmentPath1.equals("")) {
                    filePath1 = null;
                    uploadNextAttachment();
                } else {
                    currentFilePath = attachmentPath1;
                    currentDocKey = "Doc1";
                    NetworkChecker checker1 = new NetworkChecker();
                    boolean connection1 = checker1.isConnected(getBaseContext());
                    if (connection1 == false) {
                        AppUtils.showMessage("You are not Connected with Internet", Submit_Complaint.this);
                    } else {
                        uploadFile();
                    }
                }

            }
        }
    };
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menuHome:
                Intent home = new Intent(Submit_Complaint.this, NewLookMenu.class);
                startActivity(home);
                AppUtils.closeActivity(this);
                return true;
            case R.id.action_back:
                openAgainstDetails();
                return true;
            case R.id.menuLogout:
                Intent Logout = new Intent(Submit_Complaint.this, LogoutActivity.class);
                startActivity(Logout);
                AppUtils.closeActivity(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
