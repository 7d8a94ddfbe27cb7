/*
 * Lets the user enter an id, looks up its rejection record with a GET request, and on success
 * hands the record to the image upload screen through shared preferences. submitId checks the
 * input and connectivity and builds verifyUrl, so it must run before fetchRejectionDetails sends
 * the request. The response callback copies each array element's fields into instance fields, then
 * calls handleFetchResponse once. That method reads those fields and either saves them under the
 * "st_rej_" keys and starts RejectedImageUpload, or shows the server message. The instance fields
 * are the only link between parsing and handling, so handleFetchResponse depends on the loop
 * having run first.
 */
package com.mitanor.VC.rejectionManagment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RejectionManagmentSelData extends AppCompatActivity {

    /* ACTIVITY COMPONENTS */
    EditText edit_id;
    Button Bt_Submit;
    SharedPreferences prefs;

    private LoadingDialog loadingDialog;
    /**
     * Built by submitId and read by fetchRejectionDetails when the request is created.
     */
    String verifyUrl = "";
    String rej_id = "";
    String name = "";
    String refNo = "";
    String sponser_id = "";
    String sponser_name = "";
    /**
     * Holds "status_" from the last element parsed; "0" lets the record move on to the upload
     * screen.
     */
    String status = "";
    String msg = "";
    String zone = "";
    String id = "";

    /**
     * Reads the entered id and, when connected, looks up its rejection details.
     */
    private void submitId() {

        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.prefs.getString("tokendata", "");
        this.prefs.getString("zone", "");
        this.prefs.getString("uid", "");

        // Trimmed, so input made only of whitespace counts as empty and shows the prompt.
        this.id = this.edit_id.getText().toString().trim();
        if (!this.id.equalsIgnoreCase("")) {
            // The id is URI-encoded as a path segment, so "AB 12" becomes "AB%2012". The trailing
            // segment 3 is fixed.
            this.verifyUrl = "https://wcf.registration.example/OnlineDistributorRegistration.svc/OnLineBDFilledFormVerifiy/" + Uri.encode(this.id) + "/3";
            if (new NetworkChecker().isConnected(this)) {
                fetchRejectionDetails();
            } else {
                AppUtils.showAlert("You are not Connected with Internet", this);
            }
        } else {
            AppUtils.showAlert("Please enter your id first...", this);
        }
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Shows a non-cancelable dialog and creates a new request queue on every call. The loop
     * overwrites the fields for each element, so with several elements only the last element's
     * values survive. An empty array keeps the earlier values, which start as empty strings, so
     * status "" makes handleFetchResponse show an empty message.
     */
    private void fetchRejectionDetails() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue rq = Volley.newRequestQueue(this);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                this.verifyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A null response becomes the text "null", which JSONArray rejects. That
                        // rejection reaches the catch and shows the "Could not read" alert.
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(jsonStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    RejectionManagmentSelData.this.status = json.getString("status_");
                                    // Key names are case-sensitive: this response uses "Msg_",
                                    // while the upload screen reads "msg_". A missing key throws,
                                    // the exception is logged, an alert is shown, and nothing opens.
                                    RejectionManagmentSelData.this.msg = json.getString("Msg_");
                                    RejectionManagmentSelData.this.rej_id = json.getString("ID_");
                                    // First and last names joined with a single space.
                                    RejectionManagmentSelData.this.name = json.getString("firstname_") + " " + json.getString("lastname_");
                                    RejectionManagmentSelData.this.refNo = json.getString("refno_");
                                    RejectionManagmentSelData.this.sponser_id = json.getString("SpID_");
                                    RejectionManagmentSelData.this.sponser_name = json.getString("SpName_");
                                    RejectionManagmentSelData.this.zone = json.getString("ZN_");
                                }
                                // Runs once after the loop, so the outcome depends on the last
                                // element's status.
                                handleFetchResponse();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Could not read the server response. Please try again.", RejectionManagmentSelData.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network and HTTP errors are handed to AppUtils.openErrorPage along with
                        // the Volley error.
                        AppUtils.openErrorPage(error, RejectionManagmentSelData.this);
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
        // Uses a 60000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(myReq);
    }

    /**
     * Back from this screen goes to the main menu, and AppUtils closes this activity.
     */
    private void returnToPreviousScreen(){
        Intent i = new Intent(RejectionManagmentSelData.this, NewLookMenu.class);
        startActivity(i);
        AppUtils.closeActivity(RejectionManagmentSelData.this);
    }

    /**
     * Stores the fetched record and opens the image upload screen, or shows the server message.
     */
    private void handleFetchResponse() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // These keys are exactly the ones RejectedImageUpload reads in onCreate. commit is
        // synchronous, so the values are stored before the next screen starts.
        if (status.equals("0")) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("st_rej_id", rej_id);
            editor.putString("st_rej_name", name);
            editor.putString("st_rej_sponser_id", sponser_id);
            editor.putString("st_rej_sponser_name", sponser_name);
            editor.putString("st_rej_ref_no", refNo);
            editor.putString("st_rej_zone", zone);
            editor.commit();
            Intent intent = new Intent(RejectionManagmentSelData.this, RejectedImageUpload.class);
            startActivity(intent);
            AppUtils.closeActivity(RejectionManagmentSelData.this);
        } else {
            // For any status other than "0", the server's message is shown and the user stays here
            // to try another id.
            AppUtils.showAlert(this.msg, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the main menu before super finishes this activity.
        returnToPreviousScreen();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejection_mgmt_sel_data);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.prefs = AppUtils.getAppPreferences(getApplicationContext());
        this.prefs.getString("st_from", "");
        this.edit_id = (EditText) findViewById(R.id.edit_id);
        this.Bt_Submit = (Button) findViewById(R.id.bt_Submit);
        this.Bt_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RejectionManagmentSelData.this.submitId();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the menu the same way as the upload screen, except that back leads to the main menu.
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
