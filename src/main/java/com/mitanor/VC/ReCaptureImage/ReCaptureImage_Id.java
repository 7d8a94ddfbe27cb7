/*
 * Activity that takes an ID typed by the user, looks it up with a GET call to a photo-upload
 * service, and, when the lookup succeeds, saves the returned record in shared preferences before
 * opening RecaptureImage. submitId reads the token, zone and uid from preferences and builds the
 * URL. It then starts both LoadPhotoTask and the Volley request in loadPhotoDetails. Both parse
 * the same JSON array into the shared String fields while holding a lock on the activity, but only
 * the Volley listener goes on to call handleLoadResult. The "st_from" value read in onCreate
 * decides which home screen back navigation returns to.
 */
package com.mitanor.VC.ReCaptureImage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReCaptureImage_Id extends AppCompatActivity {
    EditText idInput;
    Button submitButton;
    /**
     * These fields start empty and are overwritten by submitId and by the two response parsers;
     * handleLoadResult reads them afterwards.
     */
    String tokenData = "";
    String zone = "";
    String requestUrl = "";
    String joiningDate = "";
    String name = "";
    String nid = "";
    String refNo = "";
    String sponsorId = "";
    String sponsorName = "";
    String status = "";
    String message = "";
    String userId = "";
    String enteredId = "";
    /**
     * "1" means the token was accepted, "" means no record has been parsed yet, and any other
     * value sends the user to SplashActivity.
     */
    String tokenStatus = "";
    /**
     * Read once in onCreate from "st_from"; navigateBack matches it case-insensitively.
     */
    String comingFrom = "";

    SharedPreferences prefs;
    private LoadingDialog progressDialog;
    private RequestQueue requestQueue;


    /**
     * Reads credentials fresh from preferences on every tap, so a token stored by another screen
     * is picked up without restarting this activity.
     */
    private void submitId() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        zone = prefs.getString("zone", "");
        userId = prefs.getString("uid", "");
        enteredId = idInput.getText().toString().trim();

        // Input is trimmed first, so "   " counts as empty and shows the alert without any
        // request.
        if (enteredId.equalsIgnoreCase("")) {
            String message = "Please enter your id first...";
            AppUtils.showAlert(message, ReCaptureImage_Id.this);
        } else {
            // Path segments in order: entered ID, zone, the user ID twice, then the token.
            requestUrl = "https://api.example/vc.svc/Load_VC_photo_upload/" + enteredId + "/" + zone + "/" + userId + "/" + userId + "/" + tokenData;
            new NetworkChecker();
            if (NetworkChecker.isConnected(ReCaptureImage_Id.this)) {
                // execute() runs onPreExecute synchronously on this thread, so the task's dialog
                // is already showing when loadPhotoDetails dismisses and replaces it on the next
                // line.
                new LoadPhotoTask().execute();
                loadPhotoDetails();
            } else {
                String message = "You are not Connected with Internet";
                AppUtils.showAlert(message, ReCaptureImage_Id.this);
            }
        }
    }

    private void closeActivity() {
        finish();
    }

    private void loadPhotoDetails() {

        // Dismisses whatever dialog the field currently points to before losing the reference,
        // including the one LoadPhotoTask just showed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new LoadingDialog(ReCaptureImage_Id.this);
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // The queue is created once and reused for later submits, then stopped in onDestroy.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(ReCaptureImage_Id.this);
        Request<String> sr = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray jsonArray = jsonObj.getJSONArray("Load_VC_photo_uploadResult");
                        // Takes the same monitor as LoadPhotoTask.doInBackground, so the two
                        // parsers never write the shared fields at the same time.
                        synchronized (ReCaptureImage_Id.this) {
                        // Each element overwrites tokenStatus, but the detail fields change only
                        // when it is "1". The last element decides the outcome: for
                        // [{TokenStatus:"1",...},{TokenStatus:"0"}] the details come from the
                        // first element, yet tokenStatus ends as "0" and handleLoadResult opens
                        // SplashActivity.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            tokenStatus = jsonObject.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                status = jsonObject.getString("status");
                                message = jsonObject.getString("msg");
                                joiningDate = jsonObject.getString("joiningdate");
                                name = jsonObject.getString("name");
                                refNo = jsonObject.getString("refno");
                                sponsorId = jsonObject.getString("sponsor_id");
                                sponsorName = jsonObject.getString("sponsor_name");
                                nid = jsonObject.getString("nid");
                            }
                        }

                        // With an empty array tokenStatus keeps its earlier value, which is ""
                        // before any response, giving "No Data Available".
                        handleLoadResult();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Timeouts, connection failures and HTTP errors are all handed to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, ReCaptureImage_Id.this);

            }
        }){
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Maps comingFrom to the home screen of the matching role. An unrecognised or empty value
     * returns without starting anything or closing this activity.
     */
    private void navigateBack() {
        Intent intent = null;
        if (comingFrom.equalsIgnoreCase("VcAdminHead")) {
            intent = new Intent(ReCaptureImage_Id.this, HomeAdminHead.class);
        } else if (comingFrom.equalsIgnoreCase("VcComplaintHead")) {
            intent = new Intent(ReCaptureImage_Id.this, HomeComplaintHead.class);
        } else if (comingFrom.equalsIgnoreCase("VcEventHead")) {
            intent = new Intent(ReCaptureImage_Id.this, VCResponsibility.class);
        } else if (comingFrom.equalsIgnoreCase("VcSalesAgriHead")) {
            intent = new Intent(ReCaptureImage_Id.this, HomeSalesAgriHead.class);
        } else if (comingFrom.equalsIgnoreCase("VcTrainingHead")) {
            intent = new Intent(ReCaptureImage_Id.this, HomeTrainingHead.class);
        } else if (comingFrom.equalsIgnoreCase("VcVerificationHead")) {
            intent = new Intent(ReCaptureImage_Id.this, HomeVerificationHead.class);
        } else {
            return;
        }
        ReCaptureImage_Id.this.startActivity(intent);
        AppUtils.closeActivity(ReCaptureImage_Id.this);


    }

    /**
     * Decides where to go from the parsed fields: server message, saved record plus
     * RecaptureImage, "No Data Available", or SplashActivity.
     */
    private void handleLoadResult() {
        Intent intent = null;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (tokenStatus.equals("1")) {
            // A non-zero status means the server refused the ID; its msg is shown and the user
            // stays here to try again.
            if (!status.equals("0")) {
                AppUtils.showAlert(message, ReCaptureImage_Id.this);
                return;
            } else {
                // commit() writes synchronously, so the st_ keys are stored before RecaptureImage
                // starts and reads them.
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("st_id", enteredId);
                editor.putString("st_name", name);
                editor.putString("st_nid", nid);
                editor.putString("st_joining_dt", joiningDate);
                editor.putString("st_sponser_id", sponsorId);
                editor.putString("st_sponser_name", sponsorName);
                editor.putString("st_ref_no", refNo);
                // The zone is read again from preferences, not taken from the field set in
                // submitId.
                editor.putString("st_zone", prefs.getString("zone", ""));
                editor.commit();
                intent = new Intent(ReCaptureImage_Id.this, RecaptureImage.class);

            }
        } else if (tokenStatus.equals("")) {
            String message = "No Data Available";
            AppUtils.showAlert(message, ReCaptureImage_Id.this);
            return;
        } else {
            // Any tokenStatus other than "1" or "" lands here and restarts the app flow at
            // SplashActivity.
            intent = new Intent(ReCaptureImage_Id.this, SplashActivity.class);
        }
        ReCaptureImage_Id.this.startActivity(intent);
        AppUtils.closeActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching so queued or retrying requests do not deliver to a destroyed activity.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Starts the role's home screen first; super.onBackPressed then finishes this activity.
        navigateBack();
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_capture_image);

        // Keeps the soft keyboard closed when the screen opens, until the user taps the ID field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        comingFrom = prefs.getString("st_from", "");

        idInput = (EditText) findViewById(R.id.edit_id);
        submitButton = (Button) findViewById(R.id.bt_Submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitId();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        // The homemenu items are handled in onOptionsItemSelected below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        Intent intent = null;
        // Unlike the hardware back key, this only calls navigateBack, so with an unknown
        // comingFrom nothing happens.
        if (id == R.id.action_back) {
            navigateBack();
            return true;
        } else if (id == R.id.menuHome) {
            intent = new Intent(ReCaptureImage_Id.this, NewLookMenu.class);
        } else if (id == R.id.menuLogout) {
            intent = new Intent(ReCaptureImage_Id.this, LogoutActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }

        ReCaptureImage_Id.this.startActivity(intent);
        // Finishes this activity so it is not left on the back stack behind the new screen.
        closeActivity();
        return true;
    }

    /**
     * Background fetch that fills the same shared fields as the Volley listener but never
     * navigates; its dialog is stored in the shared progressDialog field.
     */
    public class LoadPhotoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(ReCaptureImage_Id.this);
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // HttpHelper.request blocks on this worker thread; a null result skips parsing
            // entirely.
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(requestUrl,HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("Load_VC_photo_uploadResult");
                    // Holds the activity lock so these writes cannot interleave with the Volley
                    // listener's parse and handleLoadResult call.
                    synchronized (ReCaptureImage_Id.this) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        tokenStatus = jsonObject.getString("TokenStatus");
                        if (tokenStatus.equals("1")) {
                            status = jsonObject.getString("status");
                            message = jsonObject.getString("msg");
                            joiningDate = jsonObject.getString("joiningdate");
                            name = jsonObject.getString("name");
                            refNo = jsonObject.getString("refno");
                            sponsorId = jsonObject.getString("sponsor_id");
                            sponsorName = jsonObject.getString("sponsor_name");
                            nid = jsonObject.getString("nid");
                        }
                    }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Does nothing beyond the default; the parsed values stay only in the activity fields.
            super.onPostExecute(result);
        }

    }
}
