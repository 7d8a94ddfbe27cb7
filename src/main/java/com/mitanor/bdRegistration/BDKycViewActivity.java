/*
 * Shows a logged-in user the KYC documents they have already uploaded, read-only, by fetching them
 * from the server each time the screen comes to the foreground. onCreate binds the views and hides
 * every image and submit control. It reads uid, nid and tokendata from app preferences and builds
 * the JSON body that loadKycDocuments later posts with Volley. A successful response fills the ID,
 * name, join date and join zone texts and loads the photo, age-proof and ID-proof images with
 * Picasso, picking the image keys from the returned idprooftype. It then calls setupViews, which
 * relabels the ID-proof controls from that same idProofType field. A status of "0" shows the
 * server's message in an alert whose OK goes to the home menu, and a failed request or parse opens
 * an error page.
 */
package com.mitanor.bdRegistration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are bound in onCreate; the string fields below are overwritten by each successful
 * server response.
 */
public class BDKycViewActivity extends AppCompatActivity {

    ImageButton aadharImage,aadharBackImage, addressImage, idImage, ageImage;
    CheckBox declarationCheckBox;
    /**
     * url and requestBody are set once in onCreate and read for every request; uid and nid stay
     * empty when the preferences lack them.
     */
    String url="",requestBody="",uid="",nid="";
    Boolean isAadharBack = false;
    TableRow tableRowAadhar, tableRowAge, age_uplod_row,
             aadhar_uplod_row,aadhar_uplod_row_back ,tableRowAadhar_back, noticeRow;
    Button btAadhar,btAadharBack;

    Button btImage,btAddress_submit,btImage_age,btImage_aadhar ,btImage_aadhar_back;

    RadioButton radioAadhar,radioIdAddress;
    TextView idRef,name,join_dt,join_Zone,tvHeading;
    RadioGroup toggle;
    SharedPreferences prefs;
    /**
     * Rebuilt in setupViews from the login_refno preference, with "-" and the join zone appended
     * when a join zone is present.
     */
    String loginRefNo = "";

    Button btFinalSubmit;

    /**
     * Empty until the server returns idprooftype, so labels and row choices in setupViews and
     * showAadhar depend on a completed response.
     */
    String idProofType = "";

    /**
     * Image URLs and join details cached from the latest successful response.
     */
    String frontPicUrl="",backPicUrl="",photoUrl="",ageUrl="",idRefNo="",join_date="",joinZone="";
    LoadingDialog loadingDialog;
    ImageButton photoImage;
    /**
     * Created lazily on the first load, reused across resumes and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All images and submit buttons start hidden, so only images the server returns become
        // visible; the notice row is hidden for this view-only screen.
        setContentView(R.layout.activity_bdkyc_upload);

        tvHeading = (TextView) findViewById(R.id.tv_heading);
        tvHeading.setText("Uploaded KYC Document");
        noticeRow = findViewById(R.id.tbl_notice);
        noticeRow.setVisibility(View.GONE);
        CheckBox chkDeclaration = (CheckBox) findViewById(R.id.chkdeclaration);

        CheckBox chkIsAadhar = findViewById(R.id.chkIsAadhar);
        Button btBack = (Button)findViewById(R.id.bt_ir);

        btAadhar = (Button) findViewById(R.id.bt_aadhar);
        Button btId = (Button) findViewById(R.id.bt_id);
        Button btAddress = (Button) findViewById(R.id.bt_address);
        Button btAge = (Button) findViewById(R.id.bt_age);

        photoImage = (ImageButton) findViewById(R.id.imgpic);
        photoImage.setVisibility(View.GONE);
        ageImage = (ImageButton) findViewById(R.id.imgage);
        ageImage.setVisibility(View.GONE);
        aadharImage = (ImageButton) findViewById(R.id.imgaadhar);
        aadharImage.setVisibility(View.GONE);
        aadharBackImage = (ImageButton) findViewById(R.id.imgaadhar_back);
        aadharBackImage.setVisibility(View.GONE);
        idImage = (ImageButton) findViewById(R.id.imgid);
        idImage.setVisibility(View.GONE);
        addressImage = (ImageButton) findViewById(R.id.imgaddress);
        addressImage.setVisibility(View.GONE);

        btImage = (Button) findViewById(R.id.btimgsubmit);
        btImage.setVisibility(View.GONE);

        btImage_age = (Button) findViewById(R.id.btagesubmit);
        btImage_age.setVisibility(View.GONE);

        btImage_aadhar = (Button) findViewById(R.id.btaadharsubmit);
        btImage_aadhar.setVisibility(View.GONE);
        btImage_aadhar_back = (Button) findViewById(R.id.btaadharsubmit_back);
        btImage_aadhar_back.setVisibility(View.GONE);
        Button btImage_id = (Button) findViewById(R.id.btidsubmit);

        btAadharBack = (Button) findViewById(R.id.bt_aadhar_back);


        btAddress_submit = (Button) findViewById(R.id.btaddresssubmit);
        btAddress_submit.setVisibility(View.GONE);

        TableRow photo_uplod_row = (TableRow) findViewById(R.id.photo_uplod_row);
        aadhar_uplod_row = findViewById(R.id.aadhar_uplod_row);
        aadhar_uplod_row_back = (TableRow) findViewById(R.id.aadhar_back_uplod_row);

        tableRowAadhar_back = (TableRow) findViewById(R.id.tableRowAadhar_back);

        TableRow id_uplod_row = (TableRow) findViewById(R.id.id_uplod_row);
        TableRow address_uplod_row = (TableRow) findViewById(R.id.address_uplod_row);
        age_uplod_row = (TableRow) findViewById(R.id.age_uplod_row);

        radioAadhar = (RadioButton) findViewById(R.id.radio_aadhar);
        tableRowAadhar = (TableRow) findViewById(R.id.tableRowAadhar);

        TableRow tableRowId = (TableRow) findViewById(R.id.tableRowId);
        TableRow tableRowAddress = (TableRow) findViewById(R.id.tableRowAddress);
        tableRowAge = (TableRow) findViewById(R.id.tableRowAge);

        declarationCheckBox = (CheckBox) findViewById(R.id.checkDeclaration);
        declarationCheckBox.setVisibility(View.GONE);

        btFinalSubmit = (Button) findViewById(R.id.btFinalSubmit);
        btFinalSubmit.setVisibility(View.GONE);

        idRef = (TextView) findViewById(R.id.tvIDValue);
        name = findViewById(R.id.tvNameValue);
        join_dt = (TextView) findViewById(R.id.tvJoinDateValue);
        join_Zone = (TextView) findViewById(R.id.tvJoinZoneValue);

        // Endpoint used by loadKycDocuments for the KYC search call.
        url = "https://api.example/kyc.svc/Online_KYC_Upload_search";
        // Missing uid or nid preferences leave the fields empty, and those empty values are then
        // sent in the request body.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String loginId = prefs.getString("uid", "");
        if (loginId != null && !loginId.equals("")) {
            uid = loginId;
        }

        String loginNid = prefs.getString("nid", "");
        if (loginNid != null && !loginNid.equals("")) {
            nid = loginNid;
        }
        // With no stored token the user is sent to SplashActivity and this screen is closed.
        String tokenData = prefs.getString("tokendata", "");
        if (tokenData.equals("")) {

            Intent mainIntent = new Intent(BDKycViewActivity.this, SplashActivity.class);
            BDKycViewActivity.this.startActivity(mainIntent);
            AppUtils.closeActivity(BDKycViewActivity.this);

        } else if (tokenData == null) {

            Intent mainIntent = new Intent(BDKycViewActivity.this, SplashActivity.class);
            BDKycViewActivity.this.startActivity(mainIntent);
            AppUtils.closeActivity(BDKycViewActivity.this);

        }

        // The body is assembled by string concatenation, and uid fills both TokenID and Id. For
        // example, token "T", uid "U1" and nid "N9" give
        // {"TokenData":"T","TokenID":"U1","Id":"U1","session_nid":"N9","spmode":"2"}.
        requestBody =  "{\"TokenData\":\"" + tokenData + "\"," +
                "\"TokenID\":\"" + uid + "\"," +
                "\"Id\":\"" + uid + "\"," +
                "\"session_nid\":\"" + nid + "\"," +
                "\"spmode\":\"2\"" + "}";
    }

    /**
     * Runs after a successful response has set idProofType. It labels the radio button and front
     * and back buttons from it, so "Voter ID" gives "Voter ID Front" and "Voter ID Back". It hides
     * the back-side rows for PAN and driving licence, builds loginRefNo, and installs the radio
     * listener.
     */
    private void setupViews(String RefNo,String scomesFrom){

        prefs = AppUtils.getAppPreferences(this);

        radioAadhar.setText(idProofType);

        btAadhar.setText(idProofType +" Front" );
        btAadharBack.setText(idProofType +" Back" );

        String loginRefno = prefs.getString("login_refno", "");
        // Exact case-insensitive match, so "PAN CARD" hides the back rows. A value the response
        // parser accepts through contains("pan") but that is not exactly "Pan Card" leaves them as
        // they were.
        if (idProofType.equalsIgnoreCase("Pan Card")){
            isAadharBack = false;
            tableRowAadhar_back.setVisibility(View.GONE);
            aadhar_uplod_row_back.setVisibility(View.GONE);
        }
        if (idProofType.equalsIgnoreCase("Driving Licence")){
            isAadharBack = false;
            tableRowAadhar_back.setVisibility(View.GONE);
            aadhar_uplod_row_back.setVisibility(View.GONE);
        }
        // loginRefNo is reset from the preference first, so with login_refno "R12" and join zone
        // "North" the result is "R12-North" rather than growing on every reload.
        if(loginRefno != null && !loginRefno.equals("")){
            loginRefNo =loginRefno;
        }

        if(scomesFrom != null && !scomesFrom.equals("")){
            loginRefNo =loginRefNo+"-"+scomesFrom;
        }
        radioIdAddress = findViewById(R.id.radio_idaddress);
        toggle = (RadioGroup)findViewById(R.id.toggle);
        // Setting the listener replaces any earlier one, so repeated responses do not stack
        // listeners; only a change to radio_aadhar has an effect.
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_aadhar){
                    showAadhar();
                }
            }
        });
    }



    /**
     * Marks the ID-proof option as selected, swaps text colours, and shows the front and age rows.
     * The back rows are shown for every ID type except PAN and driving licence.
     */
    private void showAadhar(){

        radioAadhar.setChecked(true);
        radioAadhar.setTextColor(getResources().getColor(R.color.owhite));
        radioIdAddress.setTextColor(getResources().getColor(R.color.oblack));




        if (idProofType.equalsIgnoreCase("Pan Card")){
            isAadharBack = false;
            tableRowAadhar_back.setVisibility(View.GONE);
            aadhar_uplod_row_back.setVisibility(View.GONE);
        }

        else if (idProofType.equalsIgnoreCase("Driving Licence")){
            isAadharBack = false;
            tableRowAadhar_back.setVisibility(View.GONE);
            aadhar_uplod_row_back.setVisibility(View.GONE);
        }
        else {
            aadhar_uplod_row_back.setVisibility(View.VISIBLE);
            tableRowAadhar_back.setVisibility(View.VISIBLE);
        }
        aadhar_uplod_row.setVisibility(View.VISIBLE);
        tableRowAadhar.setVisibility(View.VISIBLE);

        age_uplod_row.setVisibility(View.VISIBLE);
        tableRowAge.setVisibility(View.VISIBLE);
    }

    /**
     * Posts requestBody to url and fills the screen from the reply. Any dialog left from an
     * earlier call is dismissed first so repeated onResume calls do not stack loading dialogs. The
     * new dialog is non-cancelable, blocking the screen until a response or error arrives.
     */
    private void loadKycDocuments() {

        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        try {
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            RequestQueue mQueue = requestQueue;

            Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The dialog is closed before parsing on the success path, just as on
                            // the error path.
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            try {

                                if (response != null) {
                                    // The result is the first element of a JSON array. An empty
                                    // array, or any key missing for getString, throws and lands in
                                    // the catch below, so images loaded before the failing key
                                    // stay on screen.
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                                    String statusStr = jsonObj.getString("status");
                                    // Status "0" means the server supplies a message instead of
                                    // data; the alert's OK leads home.
                                    if (statusStr.equals("0")) {
                                        String msg = jsonObj.getString("msg");

                                        showAlert(msg, BDKycViewActivity.this);


                                    } else {
                                        String nameStr = jsonObj.getString("name");
                                        idRefNo = jsonObj.getString("refno");

                                        photoUrl = jsonObj.getString("PicURL");
                                        photoImage.setVisibility(View.VISIBLE);

                                        // Picasso shows the loading drawable while fetching and
                                        // the noimage drawable if the URL fails to load.
                                        RequestCreator picSeturl = Picasso.get().load(photoUrl);
                                        picSeturl.placeholder(R.drawable.imageloading);
                                        picSeturl.error(R.drawable.noimage);
                                        picSeturl.into(photoImage);

                                        ageUrl = jsonObj.getString("PicURLAge");
                                        ageImage.setVisibility(View.VISIBLE);


                                        RequestCreator picSeturl2 = Picasso.get().load(ageUrl);
                                        picSeturl2.placeholder(R.drawable.imageloading);
                                        picSeturl2.error(R.drawable.noimage);
                                        picSeturl2.into(ageImage);

                                        // Stored in the field so setupViews and showAadhar can use
                                        // the same type later.
                                        idProofType = jsonObj.getString("idprooftype");
                                        // The lowercased, trimmed type is matched by substring in
                                        // the order passport, pan, voter, aadhar, driving, and the
                                        // first match wins. "Aadhar Card" becomes "aadhar card"
                                        // and takes the aadhar branch. A type matching none loads
                                        // no ID images and leaves both ID image buttons hidden.
                                        String type = idProofType.toLowerCase().trim();
                                        if (type.contains("passport")){

                                            // Two-sided document: front goes to aadharImage and
                                            // back to aadharBackImage, whatever the document type.
                                            frontPicUrl= jsonObj.getString("PicURLPassport");
                                            backPicUrl = jsonObj.getString("PicURLPassportBack");
                                            aadharImage.setVisibility(View.VISIBLE);
                                            aadharBackImage.setVisibility(View.VISIBLE);
                                            RequestCreator picSeturl4 = Picasso.get().load(frontPicUrl);
                                            picSeturl4.placeholder(R.drawable.imageloading);
                                            picSeturl4.error(R.drawable.noimage);
                                            picSeturl4.into(aadharImage);


                                            RequestCreator picSeturl5 = Picasso.get().load(backPicUrl);
                                            picSeturl5.placeholder(R.drawable.imageloading);
                                            picSeturl5.error(R.drawable.noimage);
                                            picSeturl5.into(aadharBackImage);

                                        }
                                        else if (type.contains("pan")){
                                            // Single-sided document: only the front image is shown
                                            // and the back image button stays hidden.
                                            frontPicUrl = jsonObj.getString("PicURLPan");
                                            aadharImage.setVisibility(View.VISIBLE);
                                            RequestCreator picSeturl4 = Picasso.get().load(frontPicUrl);
                                            picSeturl4.placeholder(R.drawable.imageloading);
                                            picSeturl4.error(R.drawable.noimage);
                                            picSeturl4.into(aadharImage);

                                        }
                                        else if (type.contains("voter")){

                                            frontPicUrl = jsonObj.getString("PicURLVoterID");
                                            backPicUrl =  jsonObj.getString("PicURLVoterIDBack");
                                            aadharImage.setVisibility(View.VISIBLE);
                                            aadharBackImage.setVisibility(View.VISIBLE);
                                            RequestCreator picSeturl4 = Picasso.get().load(frontPicUrl);
                                            picSeturl4.placeholder(R.drawable.imageloading);
                                            picSeturl4.error(R.drawable.noimage);
                                            picSeturl4.into(aadharImage);


                                            RequestCreator picSeturl5 = Picasso.get().load(backPicUrl);
                                            picSeturl5.placeholder(R.drawable.imageloading);
                                            picSeturl5.error(R.drawable.noimage);
                                            picSeturl5.into(aadharBackImage);

                                        }
                                        else if (type.contains("aadhar")){

                                            frontPicUrl = jsonObj.getString("PicURLAadhar");
                                            backPicUrl = jsonObj.getString("PicURLAadharBack");
                                            aadharImage.setVisibility(View.VISIBLE);
                                            aadharBackImage.setVisibility(View.VISIBLE);
                                            RequestCreator picSeturl4 = Picasso.get().load(frontPicUrl);
                                            picSeturl4.placeholder(R.drawable.imageloading);
                                            picSeturl4.error(R.drawable.noimage);
                                            picSeturl4.into(aadharImage);


                                            RequestCreator picSeturl5 = Picasso.get().load(backPicUrl);
                                            picSeturl5.placeholder(R.drawable.imageloading);
                                            picSeturl5.error(R.drawable.noimage);
                                            picSeturl5.into(aadharBackImage);

                                        }
                                        else if (type.contains("driving")){
                                            // Driving licence is single-sided like PAN, so only
                                            // the front image is loaded.
                                            frontPicUrl = jsonObj.getString("PicURLDL");
                                            aadharImage.setVisibility(View.VISIBLE);
                                            RequestCreator picSeturl4 = Picasso.get().load(frontPicUrl);
                                            picSeturl4.placeholder(R.drawable.imageloading);
                                            picSeturl4.error(R.drawable.noimage);
                                            picSeturl4.into(aadharImage);

                                        }

                                        join_date = jsonObj.getString("join_date");
                                        joinZone = jsonObj.getString("join_zn");
                                        idRef.setText(idRefNo);
                                        name.setText(nameStr);
                                        join_dt.setText(join_date);
                                        join_Zone.setText(joinZone);
                                        // Called after idProofType is assigned so labels reflect
                                        // the new type; joinZone becomes the loginRefNo suffix.
                                        setupViews(idRefNo, joinZone);
                                    }

                                } else {
                                    // A null body opens the generic error page without closing
                                    // this screen.
                                    Intent exceptionPageIntent = new Intent(BDKycViewActivity.this, ExceptionError.class);
                                    BDKycViewActivity.this.startActivity(exceptionPageIntent);
                                }
                            } catch (Exception e) {
                                // Parse failures, including a missing key, open the same error
                                // page.
                                e.printStackTrace();
                                Intent exceptionPageIntent = new Intent(BDKycViewActivity.this, ExceptionError.class);
                                BDKycViewActivity.this.startActivity(exceptionPageIntent);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            // Network and HTTP errors are handed to AppUtils, which chooses the
                            // error page.
                            AppUtils.openErrorPage(error, BDKycViewActivity.this);
                        }
                    }) {

                // The JSON string is sent as the raw UTF-8 request body instead of form
                // parameters, matching the JSON content type declared below.
                @Override
                public byte[] getBody() throws AuthFailureError {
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

            // Caching is off so every resume fetches fresh document data.
            stringRequest.setShouldCache(false);
            int socketTimeout = 60000;
            // 60000 ms initial timeout with Volley's default retry count and backoff multiplier.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            mQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable alert, so the user can only leave through OK, which goes to the home menu.
     */
    private void showAlert(String message, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToHome();
                }
            });
            builder.create().show();
        } catch (Exception e) {

        }

    }

    /**
     * Starts the home menu and closes this activity through AppUtils.
     */
    private void goToHome() {
        Intent intent = new Intent(BDKycViewActivity.this, NewLookMenu.class);
        startActivity(intent);
        AppUtils.closeActivity(BDKycViewActivity.this);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, the home menu is opened as well.
        super.onBackPressed();
        goToHome();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Up goes home; action_back and menuHome open the home menu directly; menuLogout opens
     * LogoutActivity. Each handled item closes this screen and returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                goToHome();
                return true;
            case R.id.action_back:
                intent = new Intent(this, NewLookMenu.class);
                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);

                this.startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Reloading here means documents refresh whenever the user returns to this screen, not only on
     * first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadKycDocuments();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatching when the activity is destroyed; the queue exists
        // only if a load was started.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
}
