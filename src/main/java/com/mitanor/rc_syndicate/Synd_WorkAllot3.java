/*
 * Collects a long description and an optional image for a work-allotment record, then submits it
 * along with the category, type, dates and user id that earlier screens stored in shared
 * preferences. The submit handler takes one of two paths. With an attachment, it renames the file
 * to a generated MAINFILE name and uploads it by multipart POST through Ion; only a successful
 * upload reply leads, through onUploadFinished, to saveWorkAllotment. Without an attachment, it
 * calls saveWorkAllotment directly with "%20" as the attachment. saveWorkAllotment posts a
 * hand-built JSON body on a lazily created Volley queue, and a StatusCode of "200" shows a dialog
 * that returns to the main menu. Permission and activity results resume whichever camera or
 * gallery action started them.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps all state for one submission in instance fields, which the click listeners and callbacks
 * below read and write instead of passing values to each other.
 */
public class Synd_WorkAllot3 extends AppCompatActivity {

    SharedPreferences prefs;
    private LoadingDialog loadingDialog;
    /**
     * Target file handed to the camera app. It is saved and restored with the instance state, so
     * previewCapturedImage and the camera branch of uploadAttachment can still read its path after
     * recreation.
     */
    private Uri fileUri;
    String capturedImagePath;
    String imageName = "";
    /**
     * Becomes true only when the upload reply reports success. saveWorkAllotment reads it to
     * choose between the built file name and "%20".
     */
    Boolean uploaded = false;
    ImageButton cameraButton, galleryButton;
    Button submitButton;
    /**
     * Fields gathered at submit time. attachment first holds just the extension, then either the
     * full generated file name or "%20".
     */
    String tokenData = "", tokenId = "", categoryId = "", typeId = "", startDate = "", endDate = "", longDescription = "", attachment = "", irId = "", mainFileName = "";
    /**
     * Static, so one value is shared by every instance of this activity; it is read through
     * getSaveUrl and by onUploadFinished.
     */
    private static String saveUrl = "";
    EditText descriptionEdit;
    TextView errorText, pathText;
    File renamedFile;
    String selectedFilePath = "";
    /**
     * imageCaptured is set by the camera result. permissionsGranted comes from onCreate and from
     * the permission callback.
     */
    Boolean imageCaptured = false, permissionsGranted = false;
    private String galleryImagePath;
    /**
     * The code returned by the last AppUtils permission request, paired with the clickedButton
     * tag. onRequestPermissionsResult matches both before resuming an action.
     */
    int permissionRequestCode;
    String clickedButton = "", deptCode = "", requestBody = "";
    Intent galleryIntent;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synd_worklog3);
        // Keeps the soft keyboard hidden when the screen first opens, even though the description
        // field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This result gates both image buttons: while it is false, a click asks for the matching
        // permission instead of opening the camera or gallery.
        permissionsGranted = AppUtils.requestStorageAndCameraPermissions(this);

        loadingDialog = new LoadingDialog(Synd_WorkAllot3.this);
        // Not cancellable, so the back key cannot dismiss the dialog while a request or upload is
        // running.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        cameraButton = (ImageButton) findViewById(R.id.imageButton1);
        cameraButton.setOnClickListener(cameraClickListener);
        galleryButton = (ImageButton) findViewById(R.id.imageButton2);
        galleryButton.setOnClickListener(galleryClickListener);
        submitButton = (Button) findViewById(R.id.btworkallotsubmit);
        submitButton.setOnClickListener(submitClickListener);
        descriptionEdit = (EditText) findViewById(R.id.eddesc);
        errorText = (TextView) findViewById(R.id.tvwallot3error);
        errorText.setText("");
        pathText = (TextView) findViewById(R.id.tvshowpath);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Sent later as "deptcode" in the save request body.
        deptCode = prefs.getString("stDeptId", "");

        String name = prefs.getString("name", "");
        if (name == null || name.equals("")) {
            name = "";
        }
        // Restores a file path and description stored under these keys, so earlier input
        // reappears; empty values leave the views untouched.
        String selfile = prefs.getString("selfileworkallot", "");
        if (selfile == null || selfile.equals("")) {
            selfile = "";
        }
        String sellongdesc = prefs.getString("sellongdescworkallot", "");
        if (sellongdesc == null || sellongdesc.equals("")) {
            sellongdesc = "";
        }
        if (!sellongdesc.equalsIgnoreCase("")) {
            descriptionEdit.setText(sellongdesc);
        }
        if (!selfile.equalsIgnoreCase("")) {
            pathText.setText(selfile);
        }

    }


    View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionsGranted) {
                _CAMERA_INTENT();
            } else {
                // The tag records that the camera button asked, so a granted result goes on to
                // _CAMERA_INTENT.
                permissionRequestCode = AppUtils.requestCameraAccess(Synd_WorkAllot3.this);
                clickedButton = "Imag_Btn_2";
            }
        }
    };
    View.OnClickListener galleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionsGranted) {
                prepareGalleryIntent();
                // Request code 1 is what onActivityResult matches to read the chosen image's path.
                startActivityForResult(Intent.createChooser(galleryIntent, ""), 1);
            } else {
                permissionRequestCode = AppUtils.requestStoragePermissions(Synd_WorkAllot3.this);
                clickedButton = "Imag_Btn_1";
            }
        }
    };
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collect the values chosen on the previous screens.
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            // Each value overwrites its field only when the stored string is non-empty; an empty
            // preference keeps whatever the field already held, initially "".
            String ttcategory_wl = prefs.getString("workallotCat", "");
            if (ttcategory_wl != null && !ttcategory_wl.equals("")) {
                categoryId = ttcategory_wl;
            }
            String ttype_wl = prefs.getString("workallotType", "");
            if (ttype_wl != null && !ttype_wl.equals("")) {
                typeId = ttype_wl;
            }
            String tstart_date = prefs.getString("workallotSdate", "");
            if (tstart_date != null && !tstart_date.equals("")) {
                startDate = tstart_date;
            }
            String tend_date = prefs.getString("workallotEdate", "");
            if (tend_date != null && !tend_date.equals("")) {
                endDate = tend_date;
            }
            String uid = prefs.getString("uid", "");
            if (uid != null && !uid.equals("")) {
                irId = uid;
            }

            // Reset on every submit so an extension from an earlier attempt is not reused.
            attachment = "";
            selectedFilePath = pathText.getText().toString();
            if (!selectedFilePath.equalsIgnoreCase("")) {

                // Everything after the last dot becomes the extension: "/sdcard/DCIM/img.jpeg"
                // splits into ["/sdcard/DCIM/img", "jpeg"], and attachment becomes ".jpeg". A path
                // with no dot yields the whole path prefixed by a dot.
                String array[] = selectedFilePath.split("\\.");

                attachment = array[array.length - 1];
                if (!attachment.contains(".")) {
                    attachment = "." + attachment;
                }
            } else {
                // A camera shot has no path in pathText, so the extension is fixed to ".jpg".
                if (imageCaptured) {
                    attachment = ".jpg";
                }
            }
            boolean isValid = true;
            // The only validation is that the description is non-empty; the category, type and
            // dates are not checked here.
            longDescription = descriptionEdit.getText().toString();
            if (longDescription.equalsIgnoreCase("")) {
                isValid = false;
            } else {
                try {
                    String st = longDescription.replaceAll("" + " ", "___");
                    st = st.replaceAll("\n", "").replaceAll("\r", "");

                } catch (Exception e) {
                    Toast.makeText(Synd_WorkAllot3.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
            if (isValid) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                tokenData = prefs.getString("tokendata", "");
                tokenId = prefs.getString("uid", "");

                // Without session token data, the user is sent to SplashActivity and this screen
                // closes before anything is sent.
                if (tokenData.equals("") || tokenData == null) {
                    Intent i = new Intent(Synd_WorkAllot3.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                    return;
                }
                boolean hasAttachment;
                // Either a camera capture or a non-empty path in pathText counts as an attachment.
                if (imageCaptured) {
                    hasAttachment = true;
                } else {
                    hasAttachment = false;
                }
                selectedFilePath = pathText.getText().toString();
                if (!pathText.getText().toString().equals(""))
                    hasAttachment = true;
                mainFileName = "";
                imageName = "";
                // Timestamp pattern such as day_month-abbreviation_year_hour_minute_second, which
                // keeps the generated name free of slashes and colons.
                String timeStamp = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault()).format(new Date());
                String tnid = prefs.getString("nid", "");
                String tzid = prefs.getString("zone", "");
                if (hasAttachment) {
                    // With nid 7, zone 3, category 12 and type 5, the name is
                    // "MAINFILE7_3_<timestamp>_12_5". The extension is appended next, giving for
                    // example "MAINFILE7_3_<timestamp>_12_5.jpg".
                    mainFileName = "MAINFILE" + tnid + "_" + tzid + "_" + timeStamp + "_" + categoryId + "_" + typeId;
                    attachment = mainFileName + attachment;
                    saveUrl = getSaveUrl().replaceAll("\n", "");
                    // saveUrl ends up as the fixed save endpoint. The static field is what
                    // onUploadFinished passes to saveWorkAllotment after the upload.
                    saveUrl = "https://wcf.portal.example/rcsyndicate.svc/Load_workallotment_save_V1";
                    // On this path the save request is sent only from the upload callback, by way
                    // of onUploadFinished.
                    uploadAttachment();
                } else {
                    // "%20" is the value sent in the attachment field when no file goes with the
                    // record.
                    attachment = "%20";
                    saveUrl = getSaveUrl().replaceAll("\n", "");
                    saveUrl = "https://wcf.portal.example/rcsyndicate.svc/Load_workallotment_save_V1";
                    saveWorkAllotment(getSaveUrl());
                }


            } else {
                Toast.makeText(
                        Synd_WorkAllot3.this,
                        "Must Enter Long Description", Toast.LENGTH_LONG)
                        .show();
                // Also shown inline, so the message stays on screen after the toast disappears.
                errorText.setText("Must Enter Long Description");
            }
        }
    };

    private void closeScreen() {
        // Shared by the submit, menu and back handlers to finish this activity after starting the
        // next one.
        finish();
    }

    private RequestQueue getRequestQueue() {
        // Lazily creates one queue per activity instance, so repeated submits reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue on destroy halts dispatch of pending requests, so callbacks are
            // not delivered to a finished activity.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void saveWorkAllotment(String url) {
        // Without a confirmed upload, the attachment field is forced to "%20", even if a name was
        // built earlier.
        if (!uploaded) {
            attachment = "%20";
        }
        // Line breaks become spaces first. JSONObject.quote then escapes quotes and backslashes,
        // and the surrounding quote marks are stripped. For example, He said "hi" becomes He said
        // \"hi\" inside the body.
        longDescription = longDescription.replaceAll("\n", " ");
        // Escape the user's text so it stays a valid JSON string value.
        String quotedDescription = JSONObject.quote(longDescription);
        String escapedDescription = quotedDescription.substring(1, quotedDescription.length() - 1);
        // The body is built by string concatenation. jobtypeid "4", allottedto "2", both
        // frequencies "0" and status "0" are constants, while shortdescription, CRMuser and
        // Syndicate_RC_XML are sent empty.
        requestBody = "{\"categoryid\":\"" + categoryId + "\",\"typeid\":\""
                + typeId + "\",\"jobtypeid\":\"" + "4" + "\",\"startdate\":\""
                + startDate + "\",\"enddate\":\"" + endDate + "\",\"shortdescription\":\""
                + "" + "\",\"longdescription\":\"" + escapedDescription + "\",\"allottedto\":\"2\",\"mailfrequency\":\"0\",\"smsfrequency\":\"0\",\"attachment\":\""
                + attachment + "\",\"status\":\"" + "0" + "\",\"CRMuser\":\"" + ""
                + "\",\"IRId\":\"" + irId + "\",\"deptcode\":\"" + deptCode + "\",\"Syndicate_RC_XML\":\"\",\"TokenID\":\"" + tokenId + "\",\"TokenData\":\"" + tokenData + "\"}";

        // Replaces the dialog field with a new instance; the response and error listeners below
        // dismiss this one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQueue = getRequestQueue();

        Request<String> request = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // A reply without StatusCode, or without a "msg" in the first element
                            // of Values, throws JSONException and shows the generic alert.
                            JSONObject result = new JSONObject(response);
                            String scode = result.getString("StatusCode");
                            // A dialog appears only for StatusCode "200". Any other code closes
                            // the loading dialog silently; a malformed reply shows an alert.
                            if (scode.equalsIgnoreCase("200")) {
                                JSONArray vals = result.getJSONArray("Values");
                                JSONObject res = vals.getJSONObject(0);
                                String msg = res.getString("msg");
                                showResultDialog(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showAlert("Something went wrong!!! Try Again", Synd_WorkAllot3.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network failures and timeouts show the Volley error text in an alert; the form
                // stays filled so the user can submit again.
                AppUtils.showAlert(error.toString(), Synd_WorkAllot3.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Volley calls getBody when it sends the request, so the body is read from the
                // requestBody field as it stands at that moment and encoded as UTF-8.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }


    private void showResultDialog(String message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(Synd_WorkAllot3.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            // OK opens NewLookMenu and closes this activity through AppUtils; any exception while
            // building the dialog is swallowed.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    builder.create().dismiss();
                    Intent i = new Intent(Synd_WorkAllot3.this, NewLookMenu.class);
                    startActivity(i);
                    AppUtils.closeActivity(Synd_WorkAllot3.this);
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
        }
    }

    static String getSaveUrl() {
        // Static accessor for the shared saveUrl field.
        return saveUrl;
    }


    // Handling response for file upload.
    private void onUploadFinished() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On the failure branch, the screen resets for a new attempt: the path is cleared, the
        // camera icon is restored and the gallery button shown again.
        if (!uploaded) {
            uploaded = false;
            AppUtils.showAlert("Something went wrong...\nPlease upload photo again...", Synd_WorkAllot3.this);
            pathText.setText("");
            cameraButton.setBackgroundResource(R.drawable.camera);
            galleryButton.setVisibility(View.VISIBLE);

        } else if (uploaded) {
            // With a confirmed upload, the record is saved with the generated attachment name
            // still held in the attachment field.
            saveWorkAllotment(saveUrl);
        }
    }


    private void prepareGalleryIntent() {
        // Opens any image picker via ACTION_GET_CONTENT. The picked URI is later resolved through
        // getRealPathFromUri.
        galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
    }

    // Renames the attachment to its final name and uploads it.
    private void uploadAttachment() {
        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timeStamp = simpleDateFormat.format(new Date());
            imageName = "";

            // An empty path means the file came from the camera. Its name is rebuilt the way
            // getOutputMediaFile made it: "-" plus uid, so uid 42 gives
            // "-42.jpg" in Pictures/appfile.
            if (selectedFilePath.equalsIgnoreCase("")) {
                // Uses the same uid rule as getOutputMediaFile; an empty uid gives ".jpg".
                String uid = prefs.getString("uid", "");
                if (uid != null && !uid.equals("")) {
                    imageName += "-" + uid;
                }

                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appfile");
                File sourceLocation = new File(folder.getPath() + File.separator + imageName + ".jpg");
                String fff = mainFileName + ".jpg";
                renamedFile = new File(folder.getPath() + File.separator + mainFileName + ".jpg");
                // The camera file is renamed in place inside Pictures/appfile, so renamedFile
                // points at the MAINFILE name used for the upload.
                sourceLocation.renameTo(renamedFile);
                capturedImagePath = fileUri.getPath();
            } else {
                // For a picked file, the new name goes into the same directory and keeps the
                // original extension: "/sdcard/DCIM/a.png" becomes
                // "/sdcard/DCIM/<mainFileName>.png".
                boolean exists = false;
                File file = new File(selectedFilePath);
                String fn = file.getName();
                String mainPath = file.getAbsolutePath();
                int idx = mainPath.lastIndexOf(File.separator);
                String parent = mainPath.substring(0, idx);

                String array[] = selectedFilePath.split("\\.");

                String ext = array[array.length - 1];
                fn = mainFileName + ext;
                File source = new File(selectedFilePath);
                String dest = mainFileName + "." + ext;
                renamedFile = new File(parent + File.separator + dest);
                // pathText shows the new path only if the rename succeeds. The upload below uses
                // renamedFile either way.
                if (source.renameTo(renamedFile)) {
                    pathText.setText(renamedFile.getPath());
                }


            }

            String fp = renamedFile.getPath();
            File file_to_Send = new File(fp);
            // The dialog stays up until the upload callback dismisses it.
            loadingDialog.show();
            // Posts the file as the "files" part, declared as image/jpeg whatever its extension,
            // along with type "9", subtype "work_allotment", both zone values and the uid from
            // preferences.
            Builders.Any.M formBuilder = Ion.with(Synd_WorkAllot3.this)
                    .load("https://api.uploads.example/api/FileUpload/PostUploadMultipleFiles")
                    .setMultipartParameter("type", "9")
                    .setMultipartParameter("subtype", "work_allotment")
                    .setMultipartParameter("log_zn", prefs.getString("zone", ""))
                    .setMultipartParameter("join_zn", prefs.getString("login_zone", ""))
                    .setMultipartParameter("id", prefs.getString("uid", ""))
                    .setMultipartFile("files", "image/jpeg", file_to_Send);
            formBuilder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(final Exception ex, final JsonObject result) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (result != null) {
                        try {
                            // Ion returns a Gson JsonObject; it is turned into text and reparsed
                            // with org.json to read "response" and "file_name".
                            JSONObject obj = new JSONObject(String.valueOf(result));
                            String responseCode = obj.getString("response");
                            String fileName = obj.getString("file_name");

                            // The upload counts as done only when "response" is "0" and
                            // "file_name" is non-empty. A null result or a JSON error dismisses
                            // the dialog and shows an alert.
                            if (responseCode.equals("0") && !fileName.equals("")) {
                                // The flag must be set before onUploadFinished, which checks it to
                                // decide whether to save.
                                uploaded = true;
                                onUploadFinished();
                            } else {
                                AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkAllot3.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showAlert("Something went wrong!!! Try Again", Synd_WorkAllot3.this);
                        }
                    } else {
                        AppUtils.showAlert("Something went wrong!!! Try Again", Synd_WorkAllot3.this);
                    }
                }
            });

        } catch (Exception e) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the home, logout and back items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        // Home and logout open their screens. Back first clears the stored file path, then returns
        // to Synd_WorkAllot2. Each of the three finishes this screen.
        if (id == R.id.menuHome) {
            intent = new Intent(this, NewLookMenu.class);
        } else if (id == R.id.menuLogout) {
            intent = new Intent(this, LogoutActivity.class);
        } else if (id == R.id.action_back) {
            SharedPreferences.Editor editor = prefs.edit();
            // Only the file path is cleared; a stored description is left for onCreate to restore.
            editor.putString("selfileworkallot", "");
            editor.commit();
            intent = new Intent(this, Synd_WorkAllot2.class);
        } else {
            // Other items fall through to the default handling and do not close the screen.
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }


    @Override
    public void onBackPressed() {
        try {
            // Mirrors the toolbar back item. Any exception, for example a prefs field that is not
            // yet set, is swallowed and the screen stays open.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("selfileworkallot", "");
            editor.commit();
            Intent intent = new Intent(this, Synd_WorkAllot2.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result whose request code matches the last request made by a button click is
        // acted on. The tag decides whether the gallery chooser or the camera opens.
        if (clickedButton.equalsIgnoreCase("Imag_Btn_1")) {
            if (requestCode == permissionRequestCode) {
                // An empty grantResults array counts as a denial and shows the permission alert.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = true;
                    prepareGalleryIntent();
                    startActivityForResult(Intent.createChooser(galleryIntent, ""), 1);
                } else {
                    AppUtils.showPermissionAlert(Synd_WorkAllot3.this);
                }
            }
        } else if (clickedButton.equalsIgnoreCase("Imag_Btn_2")) {
            if (requestCode == permissionRequestCode) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = true;
                    _CAMERA_INTENT();
                } else {
                    AppUtils.showPermissionAlert(Synd_WorkAllot3.this);
                }
            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's file path. A URI
     * without that column, or a null data intent, throws into the catch in onActivityResult.
     */
    public String getRealPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor Cursor = managedQuery(uri, projection, null, null, null);
        int column_index = Cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        Cursor.moveToFirst();
        return Cursor.getString(column_index);
    }

    private void showStatusDialog(String message) {
        // OK only closes the dialog; nothing else follows.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle("Status:")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void _CAMERA_INTENT() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 100 is matched in onActivityResult. fileUri must be set before the camera
        // starts, because the preview reads its path.
        fileUri = getOutputMediaFileUri(1);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, 100);

    }

    private File getOutputMediaFile(int type) {
        // Files go under Pictures/appfile. If the folder cannot be created, the method returns
        // null.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appfile");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = simpleDateFormat.format(new Date());
        String uid = prefs.getString("uid", "");
        // The name is "-" followed by the uid, so uid 42 gives "-42.jpg"; each capture by the same
        // user reuses that name.
        imageName = "";
        if (uid != null && !uid.equals("")) {
            imageName += "-" + uid;
        }
        File mediaFile = null;
        // Only type 1 builds a file; any other type leaves mediaFile as null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageName + ".jpg");
        }
        return mediaFile;
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path across recreation of the activity while the camera app is
        // open.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores fileUri so previewCapturedImage can read the captured file's path.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage(true);
                imageCaptured = true;
                // After a capture, the gallery button is hidden, so only the camera image is
                // attached.
                galleryButton.setVisibility(View.GONE);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                imageCaptured = false;
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                imageCaptured = false;
            }
        }

        // This check runs separately from the camera block above and acts only on request code 1,
        // the gallery chooser.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    galleryImagePath = getRealPathFromUri(data.getData());
                    System.out.println("Image Path : " + galleryImagePath);
                    // The resolved path is what the submit handler later reads from pathText to
                    // pick the extension and rename the file.
                    pathText.setText(galleryImagePath);
                } catch (Exception e) {
                    Toast.makeText(Synd_WorkAllot3.this, "You Should choose Gallery to Select Attachement", Toast.LENGTH_LONG).show();
                    showStatusDialog("You Should choose Gallery to Select Attachement");
                }

            }
        }
    }

    private void previewCapturedImage(boolean isImage) {
        // Reads the path from the URI given to the camera, since the capture intent returns the
        // image by writing to that file.
        capturedImagePath = fileUri.getPath();
        showImagePreview(isImage);
    }

    private void showImagePreview(boolean isImage) {
        if (isImage) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 8 decodes at one eighth of the width and height: a 4000x3000 photo
            // becomes 500x375, small enough for the button preview.
            bmOptions.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(capturedImagePath, bmOptions);
            cameraButton.setImageBitmap(bitmap);
        }
    }

}
