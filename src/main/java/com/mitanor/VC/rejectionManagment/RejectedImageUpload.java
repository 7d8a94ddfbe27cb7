/*
 * Lets the user pick one image from the device gallery for a rejected record, upload it, and then
 * confirm the upload with a second server call. onCreate reads the record's id, zone and reference
 * number from shared preferences, where the selection screen writes them before starting this one,
 * and shows them on screen. Picking uses an ACTION_PICK intent whose result, request code 100, is
 * resolved to a file path in imagePath. Either upload button passes that path to uploadImage,
 * which posts the file as multipart with Ion. When the server accepts the file, uploadImage calls
 * sendVerificationRequest with a GET URL built from refNo, rej_id and zone, and a status of "0"
 * from that call shows an alert whose OK button returns to the main menu.
 */
package com.mitanor.VC.rejectionManagment;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectedImageUpload extends AppCompatActivity {

    SharedPreferences prefs;

    /**
     * Each upload or verification call replaces this dialog, and the callbacks dismiss whichever
     * instance the field holds when they run.
     */
    private LoadingDialog loadingDialog;

    /**
     * Created on the first verification request and reused after that; onDestroy stops it if it
     * exists.
     */
    private RequestQueue requestQueue;

    TextView tv_id, tv_name, tv_joining_dt, tv_ref_no, tv_sponser_id, tv_sponser_name;

    ImageView pickedImageView;
    Button Bt_Save, btimgsubmit;

    Intent intent;
    String rej_id = "";
    String zone = "";

    /**
     * Filesystem path of the picked image, set in onActivityResult; it stays empty until a pick
     * succeeds, and uploadImage receives it unchanged.
     */
    String imagePath = "";
    /**
     * Reference number from "st_rej_ref_no", sent as the multipart "id" field and as the first
     * path segment of the verification URL.
     */
    String refNo = "";


    View.OnClickListener pickImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickImage();
        }
    };


    /* BUTTON */
    View.OnClickListener uploadBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks connectivity first; when offline it only shows an alert, and no loading
            // dialog or upload starts.
            NetworkChecker nc = new NetworkChecker();
            if (!nc.isConnected(RejectedImageUpload.this)) {
                AppUtils.showAlert("You are not Connected with Internet", RejectedImageUpload.this);
            } else {
                uploadImage(imagePath);
            }
        }
    };

    /* BUTTON */
    View.OnClickListener imgsave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener skips the connectivity check and calls uploadImage directly, so a
            // failed request surfaces through Ion's callback as the generic "Something went wrong"
            // alert.
            uploadImage(imagePath);
        }
    };

    /**
     * Turns a gallery content URI into a file path by querying the MediaStore DATA column and
     * reading it from the first row. loadInBackground runs the query synchronously on the calling
     * thread, here the UI thread. getColumnIndexOrThrow throws IllegalArgumentException if the
     * provider does not expose the DATA column.
     */
    private String getImagePath(Uri contentUri) {
        String path;
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Shows a cancelable loading dialog and sends a GET to the given URL on the shared queue. The
     * response is read as a JSON array whose first object carries "status_" and "msg_". A status
     * of "0" shows the message through showAlert, whose OK button leaves for the main menu. Any
     * other status, and any parse exception, leaves the screen as it is with no message.
     */
    private void sendVerificationRequest(String url) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        try {
            // Only one queue is created per activity instance, so repeated confirmations share it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                if (response != null) {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject json = jsonArray.getJSONObject(0);
                                    String status = json.getString("status_");
                                    String msg = json.getString("msg_");

                                    if (status.equals("0")) {
                                        showAlert(msg);
                                    }

                                } else {
                                    showAlert("Something Went Wrong!!! Try Again");
                                }


                            } catch (Exception e) {
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    }
            ) {


                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            // Disables Volley's response cache so each confirmation reaches the server.
            myReq.setShouldCache(false);
            // Uses a 60000 ms initial timeout per attempt with Volley's default retry count and
            // backoff multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to onActivityResult under request code 100, which must match the check
     * there.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.intent = intent;
        startActivityForResult(intent, 100);
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. OK starts the main menu and
     * closes this screen through AppUtils.closeActivity, and any exception while building the
     * dialog is ignored.
     */
    private void showAlert(String msg) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Alert");
            alert.setMessage(msg);
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent in = new Intent(RejectedImageUpload.this, NewLookMenu.class);
                    startActivity(in);
                    AppUtils.closeActivity(RejectedImageUpload.this);
                }
            });
            alert.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Blocks the screen with a non-cancelable dialog and passes the path and 75 to
     * AppUtils.compressImage before Ion reads the file. The file is posted as multipart field
     * "files", together with type, subtype, both zone fields set to zone, and id set to refNo. The
     * callback dismisses the dialog, then shows a generic alert on an exception or a null result.
     * Verification starts only when "response" is "0" and "file_name" is non-empty. For example,
     * {"response":"0","file_name":"a.jpg"} starts verification, while
     * {"response":"0","file_name":""} shows the alert.
     */
    private void uploadImage(String imagePath) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        AppUtils.compressImage(RejectedImageUpload.this, imagePath, 75);
        Ion.with(this)
                .load("https://api.uploads.example/api/FileUpload/PostUploadMultipleFiles")
                .setMultipartParameter("type", "17")
                .setMultipartParameter("subtype", "rejManagement")
                .setMultipartParameter("log_zn", this.zone)
                .setMultipartParameter("join_zn", this.zone)
                .setMultipartParameter("id", this.refNo)
                .setMultipartFile("files", "image/jpeg", new File(imagePath))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                String resp;
                String fileName;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (e != null || result == null) {
                    AppUtils.showAlert("Something went wrong.Try again", RejectedImageUpload.this);
                    return;
                }
                try {
                    // The Gson result is turned into a string and parsed again with org.json so
                    // getString can be used. getString throws JSONException when either key is
                    // missing, and that exception lands in the catch below.
                    resp = String.valueOf(result);
                    JSONObject jsb = new JSONObject(resp);
                    resp = jsb.getString("response");
                    fileName = jsb.getString("file_name");
                    if (resp.equals("0") && !fileName.equalsIgnoreCase("")) {
                        // Path segments follow in this order: refNo, 5, rej_id, zone, 1. Each
                        // value is appended as raw text with no encoding.
                        sendVerificationRequest("https://wcf.registration.example/OnlineDistributorRegistration.svc/OnLineBDDocsUpdateMultiPath/" + refNo + "/5/" + rej_id + "/" + zone + "/" + "1");
                    } else {
                        AppUtils.showAlert("Something went wrong.Try again", RejectedImageUpload.this);
                    }
                } catch (JSONException e1) {
                    // A missing key only prints the stack trace, and the user sees no alert in
                    // that case.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    e1.printStackTrace();
                }
            }
        });

    }

    private void closeScreen() {
        finish();
    }

    /**
     * Returns to the id entry screen and closes this one through AppUtils.
     */
    private void returnToPreviousScreen(){

            Intent in = new Intent(this, RejectionManagmentSelData.class);
            startActivity(in);
            AppUtils.closeActivity(this);

    }

    /**
     * On a successful pick, stores the resolved path for upload and previews the URI. A cancelled
     * pick, or any other request code, leaves the earlier path and preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the image pick request
        if (resultCode == RESULT_OK && requestCode == 100) {
            Uri tempUri = data.getData();
            this.imagePath = getImagePath(tempUri);
            this.pickedImageView.setImageURI(tempUri);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the selection screen before super finishes this activity.
        returnToPreviousScreen();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejected_image_upload);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        AppUtils.requestStorageAndCameraPermissions(this);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        this.tv_id = (TextView) findViewById(R.id.tv_id);
        this.tv_name = (TextView) findViewById(R.id.tv_name);
        this.tv_joining_dt = (TextView) findViewById(R.id.tv_joining_dt);
        TextView tv_nid = (TextView) findViewById(R.id.tv_nid);
        this.tv_ref_no = (TextView) findViewById(R.id.tv_ref_no);
        this.tv_sponser_id = (TextView) findViewById(R.id.tv_sponser_id);
        this.tv_sponser_name = (TextView) findViewById(R.id.tv_sponser_name);
        TextView tv_show_path = (TextView) findViewById(R.id.tv_show_path);
        TextView txtPer = (TextView) findViewById(R.id.txtPercentage);
        Bt_Save = (Button) findViewById(R.id.bt_Save);
        Bt_Save.setOnClickListener(uploadBtnClick);
        // Both values come from keys written by the selection screen and default to empty strings.
        // Those empty strings would then flow into the multipart fields and the verification URL.
        this.zone = prefs.getString("st_rej_zone", "");
        this.rej_id = prefs.getString("st_rej_id", "");
        prefs.getString("st_from", "");


        this.tv_id.setText(prefs.getString("st_rej_id", ""));
        this.tv_name.setText(prefs.getString("st_rej_name", ""));
        this.tv_joining_dt.setText(this.zone);
        this.tv_ref_no.setText(prefs.getString("st_rej_ref_no", ""));
        this.tv_sponser_id.setText(prefs.getString("st_rej_sponser_id", ""));
        this.tv_sponser_name.setText(prefs.getString("st_rej_sponser_name", ""));
        this.refNo = prefs.getString("st_rej_ref_no", "");

        // Clear the previously stored registration details
        SharedPreferences.Editor editor = prefs.edit();
        // These "st_" keys are separate from the "st_rej_" keys read above, so clearing them does
        // not change this screen's values. commit writes synchronously.
        editor.putString("st_id", "");
        editor.putString("st_name", "");
        editor.putString("st_nid", "");
        editor.putString("st_joining_dt", "");
        editor.putString("st_sponser_id", "");
        editor.putString("st_sponser_name", "");
        editor.putString("st_ref_no", "");
        editor.putString("st_zone", "");
        editor.commit();


        // The image view itself acts as the picker, and tapping it opens the gallery.
        this.pickedImageView = (ImageView) findViewById(R.id.imgbutbdverify);
        this.pickedImageView.setOnClickListener(pickImageClick);

        this.btimgsubmit = (Button) findViewById(R.id.btimgsubmit);
        this.btimgsubmit.setOnClickListener(imgsave);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // The queue exists only if a verification request was sent.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back returns to the selection screen. Home and logout start their activity and then finish
     * this one, and every other id goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            returnToPreviousScreen();
            return true;
        }
        Intent in;
        if (id == R.id.menuHome) {
            in = new Intent(this, NewLookMenu.class);
        } else if (id != R.id.menuLogout) {
            return super.onOptionsItemSelected(item);
        } else {
            in = new Intent(this, LogoutActivity.class);
        }
        startActivity(in);
        closeScreen();
        return true;
    }
}
