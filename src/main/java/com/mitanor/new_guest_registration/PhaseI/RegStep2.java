/*
 * Runs the second step of a guest registration flow as a form screen that collects personal
 * details, an ID document, a date of birth and a sponsor. onCreate restores earlier answers from
 * shared preferences, so returning to the screen refills the form. Typing an 8-character sponsor
 * ID or pressing the fetch button posts a verification request through a lazily built Volley
 * queue, and a good reply fills in the sponsor's details. Pressing next runs validateForm, which
 * either shows a toast or posts the registration body. A reply without status "1" makes
 * saveAndProceed save every answer and open RegStep3. Back opens the terms screen and closes this
 * one.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class RegStep2 extends AppCompatActivity{


    /**
     * Preference store read in onCreate and written by saveAndProceed; the same "new_guest_*" keys
     * carry answers between visits to this screen.
     */
    SharedPreferences prefs;

    /**
     * Holds the most recently shown loading dialog; both network methods replace it before
     * sending, and their callbacks dismiss whichever one is current.
     */
    private LoadingDialog progressDialog;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy, so there is at most one
     * queue for each activity instance.
     */
    private RequestQueue requestQueue;
    /**
     * Snapshots of the form taken by validateForm; saveAndProceed writes these values, not the
     * live widget text, so they must be filled before a registration reply arrives.
     */
    String firstName,lastName,mobile,fatherName,occupation,gender,dob;
    EditText sponsorNameField;
    ScrollView scrollView;
    ExtendedEditText firstNameField, lastNameField, mobileField, fatherNameField, occupationField, idProofField, emailField , sponsor, sponsorMobile;
    Spinner docSpinner, genderSpinner;
    /**
     * selectedDoc starts as the saved "stSelectedDoc" value and then follows the document spinner;
     * zone and sponsorFullName hold the last successful sponsor verification.
     */
    String selectedDoc = "", zone = "", sponsorFullName = "", aadharNumber = "";
    /**
     * requestBody is shared: verifySponsor writes its verification body here, and validateForm
     * overwrites it just before submitRegistration. The registration request's getBody reads the
     * field when Volley asks for the body.
     */
    String sponsorId = "",sponsorMobileNo = "", verifyUrl="", requestBody = "";
    String emailId = "";
    CheckBox hasAadharCheckBox;
    TextView sponsorHead , personnelHead , genderLabel, dobLabel;
    TextFieldBoxes firstNameBoxes, mobileBoxes, fatherNameBoxes, idProofBoxes, sponsorBoxes, sponsorMobileBoxes, emailBoxes;
    List<String> genderList;
    List<String> docList;
    Button nextButton,backButton,dobButton,getSponsorButton;
    /**
     * After onCreate this no longer holds today: it is moved back 18 years and used as the date
     * picker's maximum.
     */
    Calendar calendar;
    /**
     * Kept as a field so the checkbox listener can reattach the same adapter when it resets the
     * spinner.
     */
    ArrayAdapter<String> docAdapter ;
    /**
     * Start as today's date, then hold the last picked date; month is zero-based as in Calendar,
     * so 0 is January.
     */
    private   int year,month,dayOfMonth;

    /**
     * Called when the user confirms the picker; it stores the chosen date in the fields and
     * updateDobText then turns them into the button label.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int yearPiker,
                              int monthOfYear, int dayOfMonthPicker) {

            year = yearPiker;
            month = monthOfYear;
            dayOfMonth = dayOfMonthPicker;
            updateDobText();

        }
    };



    /**
     * Back does not simply pop the activity; it goes to the terms screen and finishes this one, so
     * the back button and the system back key behave the same.
     */
    @Override
    public void onBackPressed() {
        openTermsAndFinish();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateForm();
        }
    };


    /**
     * Order matters in setup: the sponsor text watcher is attached before the saved sponsor ID is
     * restored, and both spinner listeners are attached before their saved selections are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_2);
        prefs = AppUtils.getPreferences(this);

        AnimateHorizontalProgressBar progressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        progressBar.setMax(100);
        // Shows this step as 10 of 100 on the animated progress bar.
        progressBar.setProgressWithAnim(10);

        this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // Keeps the soft keyboard hidden when the screen opens, even though text fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sponsorNameField = (EditText) findViewById(R.id.sponsor_name);
        sponsor = (ExtendedEditText) findViewById(R.id.sponsor);
        sponsor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            // Fires on every edit, and also when onCreate restores the sponsor text, so a saved
            // 8-character ID triggers a verification request as soon as the screen opens.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a complete sponsor id has 8 characters
                if(s.length() == 8)
                    verifySponsor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sponsorMobile = (ExtendedEditText) findViewById(R.id.sponsor_mobile);

        getSponsorButton = (Button) findViewById(R.id.bt_getSpMob);
        // Lets the user verify the sponsor ID manually at any length, unlike the watcher, which
        // only fires at exactly 8 characters.
        getSponsorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySponsor();
            }
        });

        // under lining the heading
        sponsorHead = (TextView) findViewById(R.id.tv_sponsor_head);
        sponsorHead.setPaintFlags(sponsorHead.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        personnelHead = (TextView) findViewById(R.id.tv_personnel_head);
        personnelHead.setPaintFlags(personnelHead.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);


        scrollView = findViewById(R.id.scroll_view);
        // Letting the scroll view take focus before its children, together with
        // requestFocusFromTouch below, moves focus off a text field when the user touches empty
        // form space.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Returns false so the touch still reaches the scroll view and scrolling keeps
            // working.
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        //Editable field
        firstNameField = (ExtendedEditText) findViewById(R.id.fname);
        lastNameField = (ExtendedEditText) findViewById(R.id.lname);
        mobileField = (ExtendedEditText) findViewById(R.id.mobile);
        fatherNameField = (ExtendedEditText) findViewById(R.id.fathername);
        occupationField = (ExtendedEditText) findViewById(R.id.occuptation);
        idProofField = (ExtendedEditText) findViewById(R.id.idproofno);
        emailField = (ExtendedEditText) findViewById(R.id.edemail);
        docSpinner =  (Spinner) findViewById(R.id.sp_doc_list);
        hasAadharCheckBox = (CheckBox) findViewById(R.id.Cb_has_aadhar);

        // The checkbox starts checked only when a document other than "Aadhar Card" was saved. An
        // empty or "Aadhar Card" value leaves it unchecked and the spinner disabled.
        selectedDoc = prefs.getString("stSelectedDoc", "");
        if ((selectedDoc.equalsIgnoreCase("Aadhar Card") || selectedDoc.equalsIgnoreCase(""))) {
            hasAadharCheckBox.setChecked(false);
        } else {
            hasAadharCheckBox.setChecked(true);
        }

        if (hasAadharCheckBox.isChecked()) {
            docSpinner.setEnabled(true);
        } else {
            docSpinner.setEnabled(false);
        }

        genderLabel = (TextView) findViewById(R.id.tv_gender);
        dobLabel = (TextView) findViewById(R.id.tv_dob);

        prefs = AppUtils.getPreferences(getApplicationContext());
        final String uid = prefs.getString("uid", "");

        String eid = prefs.getString("new_guest_email","");
        // A saved email of "-" is treated the same as no email and is not shown.
        if (eid != null && !eid.equals("") && eid!=null && !eid.equals("-")) {
            emailField.setText(eid);
        }
        String aadhar = prefs.getString("new_guest_aadhar","");
        if (aadhar != null && !aadhar.equals("")) {
            idProofField.setText(aadhar);
        }
        String fn = prefs.getString("new_guest_fname","");
        if (fn != null && !fn.equals("")) {
            firstNameField.setText(fn);
        }
        String ln = prefs.getString("new_guest_lname","");
        if (ln != null && !ln.equals("")) {
            lastNameField.setText(ln);
        }

        String rm = prefs.getString("new_guest_refregmobile","");
        if (rm != null && !rm.equals("")) {
            mobileField.setText(rm);
        }
        String hfn = prefs.getString("new_guest_father","");
        if (hfn != null && !hfn.equals("")) {
            fatherNameField.setText(hfn);
        }
        String pr = prefs.getString("new_guest_occupt","");
        if (pr != null && !pr.equals("")) {
            occupationField.setText(pr);
        }
        // When no sponsor was saved, or the saved one equals the "uid" preference, the field gets
        // the "uid" value; otherwise it gets the saved sponsor.
        String ghg = prefs.getString("new_guest_sponsor","");
        String uuid = prefs.getString("uid","");
        if(ghg.equals("") || ghg.equalsIgnoreCase(uuid)){
            sponsor.setText(uuid);
        }else{
            sponsor.setText(ghg);
        }
        String ghgv = prefs.getString("new_guest_sponsor_mobile","");
        if (ghgv != null && !ghgv.equals("")) {
            sponsorMobile.setText(ghgv);
        }

        prefs = AppUtils.getPreferences(getApplicationContext());
        final  String  jwytoken = prefs.getString("tokendata", "");


        //next button
        nextButton = (Button) findViewById(R.id.btstep3);
        // Next only runs validateForm; moving to the next step happens later, in the registration
        // reply handler.
        nextButton.setOnClickListener(nextClickListener);

        //back button
        backButton = (Button) findViewById(R.id.gobtstep2);
        backButton.setOnClickListener(backClickListener);

        // dob
        dobButton = findViewById(R.id.dob);
        // Clears text-field focus before opening the picker; showDialog(1) reaches onCreateDialog
        // with id 1 the first time and reuses that dialog after that.
        dobButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearAllFocus();
                showDialog(1);
            }
        });

        // get the current date
        calendar = Calendar.getInstance();
        // For example, if today is day D of month M in year Y, the latest birth date allowed by
        // the picker becomes D, M, Y-18.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // latest selectable birth date is 18 years ago
        calendar.set(year - 18, month, dayOfMonth);

        genderSpinner = (Spinner) findViewById(R.id.gender);
        genderList = new ArrayList<String>();
        // The first entry is a placeholder; validateForm rejects it by comparing the exact string
        // "Select Gender".
        genderList.add("Select Gender");
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Other");

        final ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        genderSpinner.setAdapter(genderAdapter);

        // Colors the gender label red while the placeholder is selected and green once a real
        // choice is made; the placeholder has no error box of its own.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select gender")){
                    genderLabel.setTextColor(getResources().getColor(R.color.red));
                }else{
                    genderLabel.setTextColor(getResources().getColor(R.color.ogreen));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        docList = new ArrayList<>();

        docList.add("Aadhar Card");
        docList.add("Pan Card");
        docList.add("Voter ID Card");
        docList.add("Driving Licence");
        docList.add("Passport");

        docAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docList);
        docSpinner.setAdapter(docAdapter);

        // Unchecking sends the spinner back to position 0 ("Aadhar Card") and disables it, so an
        // unchecked box always means the Aadhar document.
        hasAadharCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    docSpinner.setEnabled(true);
                } else {
                    // Reattaching the same adapter after setSelection(0) makes the spinner redraw
                    // with the first entry.
                    docSpinner.setSelection(0);
                    docSpinner.setAdapter(docAdapter);
                    docSpinner.setEnabled(false);
                }
            }
        });


        // Changing to a different document clears the ID number, since a number typed for one
        // document type does not fit another. Picking the same one keeps it, because selectedDoc
        // was seeded from the saved value.
        docSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String newDoc = docList.get(position);
                if (!newDoc.equals(selectedDoc))
                    idProofField.setText("");
                selectedDoc = newDoc;
                // Aadhar numbers get a numeric keyboard; every other document uses plain text
                // input.
                if (selectedDoc.equalsIgnoreCase("Aadhar Card"))
                    idProofField.setInputType(InputType.TYPE_CLASS_NUMBER);
                else
                    idProofField.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                clearAllFocus();
            }
        });

        String gen = prefs.getString("new_guest_gender","");
        if (gen != null && !gen.equals("")) {
            // Restores the saved gender by looking up the position of its exact text in the
            // adapter.
            genderSpinner.setSelection(genderAdapter.getPosition(gen));
        }
        String dopc = prefs.getString("stSelectedDoc","");
        if (dopc != null && !dopc.equals("")) {
            // Restores the saved document by its position in docList. Its text matches
            // selectedDoc, so the listener keeps the restored ID number.
            docSpinner.setSelection(docAdapter.getPosition(dopc));
        }
        // The saved date of birth is put back as button text only; year, month and dayOfMonth
        // still hold today's date.
        String dobm = prefs.getString("new_guest_dob","");
        if (dobm != null && !dobm.equals("")) {
            dobButton.setText(dobm);
        }

        // Endpoint for the registration post; verifySponsor posts to the same address with its own
        // body.
        verifyUrl = "https://wcf.example/OnlineDistributorRegistration.svc/OnLineBDVerifiy";

        // The box wrappers show inline errors; validateForm calls setError on them for each field
        // that fails.
        firstNameBoxes = (TextFieldBoxes) findViewById(R.id.fname_boxes);
        TextFieldBoxes lastNameBoxes = (TextFieldBoxes) findViewById(R.id.lname_boxes);
        mobileBoxes = (TextFieldBoxes) findViewById(R.id.mobile_boxes);
        fatherNameBoxes = (TextFieldBoxes) findViewById(R.id.fathername_boxes);
        TextFieldBoxes occuptationBoxes = (TextFieldBoxes) findViewById(R.id.occuptation_boxes);
        idProofBoxes = (TextFieldBoxes) findViewById(R.id.idproofno_boxes);
        sponsorBoxes = (TextFieldBoxes) findViewById(R.id.sponsor_boxes);
        sponsorMobileBoxes = (TextFieldBoxes) findViewById(R.id.sponsor_mobile_boxes);
        emailBoxes = (TextFieldBoxes) findViewById(R.id.email_box);

    }

    /**
     * Builds the queue lazily from the application context, so both network methods share one
     * queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the activity is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Posts the JSON already held in requestBody to url behind a non-cancelable loading dialog.
     * The reply decides between showing the server message and moving on through saveAndProceed.
     */
    private void submitRegistration(String url){

        // A transparent window background leaves only the dialog's own content visible.
        progressDialog = new LoadingDialog(RegStep2.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try{
            RequestQueue queue = getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();


                                // The reply is expected to be a JSON array; only its first object
                                // is read. A reply that is not such an array, or lacks the keys,
                                // lands in the catch block below.
                                if (response != null) {
                                    // Convert String to json object
                                    JSONArray jsonArray = new JSONArray(response);

                                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                                    // A status_ of "1" means the server refused, and Msg_ is
                                    // shown. Any other status counts as success and passes the
                                    // server's sponsor name on.
                                    if(jsonObj.getString("status_").equals("1")){
                                        AppUtils.showMessage(jsonObj.getString("Msg_"),RegStep2.this);
                                    }else{
                                        saveAndProceed(emailId,jsonObj.getString("sponsorname_"));
                                    }
                                }
                            } catch (Exception e) {
                               // The dialog is already dismissed at the top of the try block, so
                               // this check only matters if parsing fails before that point.
                               if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                AppUtils.showMessage("Unable to process the request, please try again", RegStep2.this);

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                           // Network and HTTP errors arrive here instead of onResponse; the dialog
                           // is closed so the form is usable again.
                           if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            AppUtils.showVolleyError(error,RegStep2.this);

                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends requestBody as UTF-8 JSON instead of form parameters, so getParams is
                    // not used.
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

            // Caching is off so each submission reaches the server.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Writes every value captured by validateForm under the keys onCreate reads back, then opens
     * RegStep3. A later visit to this screen therefore shows these answers.
     */
    private void saveAndProceed(String emailId, String sponsnm) {
        prefs = AppUtils.getPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_guest_fname", firstName);
        editor.putString("new_guest_lname", lastName);
        editor.putString("new_guest_refregmobile", mobile.trim());
        editor.putString("new_guest_father", fatherName);
        editor.putString("new_guest_gender", gender);
        editor.putString("new_guest_aadhar", aadharNumber);
        // Stores the trimmed sponsor ID; onCreate compares it with "uid" to choose what to show
        // next time.
        editor.putString("new_guest_sponsor", sponsorId.trim());
        editor.putString("new_guest_sponsor_mobile", sponsorMobileNo.trim());
        editor.putString("new_guest_sponsor_name",sponsnm.trim());
        editor.putString("stSelectedDoc", selectedDoc);
        // The document is saved under two keys; only "stSelectedDoc" is read back by this screen.
        editor.putString("saveSelectedDoc", selectedDoc);
        editor.putString("new_guest_dob", dob);
        // Occupation and email are written only when non-empty, so an earlier saved value stays
        // when the field is left blank.
        if(!occupation.equalsIgnoreCase("")){
            editor.putString("new_guest_occupt", occupation);
        }
        if(!emailId.equalsIgnoreCase("")){
            editor.putString("new_guest_email", emailId);
        }
        // commit writes synchronously, so the values are stored before RegStep3 starts and reads
        // them.
        editor.commit();
        Intent intent = new Intent(RegStep2.this, RegStep3.class);
        startActivity(intent);
        AppUtils.afterStartActivity(this);
    }


    /**
     * Posts the sponsor verification body vreq and, on success, fills the sponsor name and mobile
     * fields from the reply. Failure leaves both fields empty.
     */
    private void fetchSponsorDetails(final String vreq, final String url, final String edtSponsorId){

        progressDialog = new LoadingDialog(RegStep2.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try{
            RequestQueue queue = getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();


                                if (response != null) {
                                    // Convert String to json object
                                    JSONArray jsonArray = new JSONArray(response);

                                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                                    // Status "1" means the sponsor was not accepted; the message
                                    // is shown and both dependent fields are cleared so old
                                    // details do not remain.
                                    if(jsonObj.getString("status_").equals("1")){
                                        AppUtils.showMessage(jsonObj.getString("Msg_"),RegStep2.this);
                                        sponsorMobile.setText("");
                                        sponsorNameField.setText("");
                                    }else{
                                        // On success the zone_ value goes into the sponsor mobile
                                        // field and spnm_ into the name field.
                                        zone = jsonObj.getString("zone_");
                                        sponsorFullName = jsonObj.getString("spnm_");
                                        sponsorMobile.setText(zone);
                                        sponsorNameField.setText(sponsorFullName);
                                        // Both fields are disabled after a successful lookup, so
                                        // the user cannot edit the values the server returned.
                                        sponsorNameField.setEnabled(false);
                                        sponsorMobile.setEnabled(false);
                                    }
                                }
                            } catch (Exception e) {
                                // A reply that cannot be parsed clears the sponsor fields, just as
                                // a refusal does.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                sponsorMobile.setText("");
                                sponsorNameField.setText("");
                                AppUtils.showMessage("Unable to verify sponsor, please try again", RegStep2.this);

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            AppUtils.showVolleyError(error,RegStep2.this);

                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the body built by verifySponsor as UTF-8 JSON; a null body sends
                    // nothing.
                    return vreq == null ? null : vreq.getBytes(StandardCharsets.UTF_8);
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

            stringRequest.setShouldCache(false);
            queue.add(stringRequest);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Reads every field into the shared snapshot fields, marks each failing one, and sends the
     * registration only when all checks pass. Checks keep running after a failure, so all problem
     * fields are marked at once.
     */
    private void validateForm() {
        String message = "";

        firstName = firstNameField.getText().toString().trim();
        lastName = lastNameField.getText().toString().trim();
        mobile = mobileField.getText().toString().trim();
        fatherName = fatherNameField.getText().toString().trim();
        occupation = occupationField.getText().toString().trim();
        gender = genderSpinner.getSelectedItem().toString().trim();
        selectedDoc = docSpinner.getSelectedItem ().toString().trim();
        dob = dobButton.getText().toString().trim();
        aadharNumber = idProofField.getText().toString().trim();
        sponsorId = sponsor.getText().toString().trim();
        sponsorMobileNo = sponsorMobile.getText().toString().trim();
        emailId = emailField.getText().toString().trim();

        // valid covers every rule; valid2 tracks only the email rule, so an email error gets its
        // own toast.
        Boolean valid  = true , valid2  = true;

        // Email is optional: an empty value skips the format check, but a non-empty one must match
        // Android's email pattern.
        if (!emailId.equalsIgnoreCase("")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                emailBoxes.setError("email id is not valid", true);
                valid2 = false;
                valid = false;
            }
        }

        if (firstName.equals("")) {
            firstNameBoxes.setError("field cannot be empty", true);
            valid = false;
        }
        // The mobile number must be exactly 10 characters; this check only counts characters and
        // does not test for digits.
        if (mobile.equals("") || mobile.length() != 10) {
            mobileBoxes.setError("mobile number is not valid", true);
            valid = false;
        }
        if (fatherName.equals("")) {
            fatherNameBoxes.setError("field cannot be empty", true);
            valid = false;
        }
        // An unchosen gender makes the form invalid without an error box; the red label set by the
        // spinner listener is the only marker.
        if (gender.equals("Select Gender")) {
            valid = false;
        }
        if (dob.equals("")) {
            dobLabel.setTextColor(getResources().getColor(R.color.red));
            valid = false;
        }
        if (aadharNumber.equals("")) {
            idProofBoxes.setError("field cannot be empty", true);
            valid = false;
        }

        // ID rules depend on the document. Aadhar needs exactly 12 digits and PAN has the format
        // checks below. Voter ID, driving licence and passport only switch the input type and have
        // no format check.
        if(selectedDoc.equalsIgnoreCase("Aadhar Card")){
            idProofField.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The digit check comes first, so "12345678901A" gets the same error as a number of
            // the wrong length.
            if(!aadharNumber.matches("[0-9]+")){
                idProofBoxes.setError("Aadhar Number is not valid", true);
                valid = false;
            }else if (aadharNumber.length()!=12) {
                idProofBoxes.setError("Aadhar Number is not valid", true);
                valid = false;
            }
        }else if(selectedDoc.equalsIgnoreCase("Voter ID Card")){
            idProofField.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(selectedDoc.equalsIgnoreCase("Pan Card")){
            idProofField.setInputType(InputType.TYPE_CLASS_TEXT);

            // A PAN must be 10 characters, split as five letters, four digits and a final letter.
            // For example "ABCPE1234F" passes: "ABCPE" is not all digits, "1234" is, "F" is not,
            // and the fourth character is "P".
            if (aadharNumber.length()!=10) {
                idProofBoxes.setError("Pan Number is not valid", true);
                valid = false;
            }else {
                // substring(5, 9) takes the four characters at indices 5 to 8, and substring(3, 4)
                // takes the single fourth character.
                String onlyAlpha = aadharNumber.substring(0, 5);
                String onlyDigits = aadharNumber.substring(5, 9);
                String lastChar = aadharNumber.substring(9, 10);
                String fourthChar = aadharNumber.substring(3, 4);

                // matches("[0-9]+") tests the whole part, so the first five characters fail only
                // when all of them are digits; a mix such as "AB12C" passes this rule.
                if(onlyAlpha.matches("[0-9]+"))
                    valid = false;
                if(!onlyDigits.matches("[0-9]+"))
                    valid = false;
                if(lastChar.matches("[0-9]+"))
                    valid = false;
                // These PAN checks clear valid without setting an error box, so the only feedback
                // is the general "compulsory fields" toast.
                if(!fourthChar.equalsIgnoreCase("P"))
                    valid = false;

            }
        }else if (selectedDoc.equalsIgnoreCase("Driving Licence")){
            idProofField.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(selectedDoc.equalsIgnoreCase("Passport")){
            idProofField.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Sponsor ID must be present, and the sponsor mobile field must hold exactly 10
        // characters; after a verification that field holds whatever zone_ value the server
        // returned.
        if (sponsorId.equals("") ) {
            sponsorBoxes.setError("field cannot be empty", true);
            valid = false;
        }

        if (sponsorMobileNo.equals("") || sponsorMobileNo.length() != 10) {
            sponsorMobileBoxes.setError("mobile number is not valid", true);
            valid = false;
        }

        // Only one toast appears: an email error takes priority over the general message, and no
        // toast appears when the request is sent.
        if(!valid2){
            message = "Must enter valid email address";
        }else if(!valid){
            message = "Must Fill all compulsory fields";
        }else {

            String nid = prefs.getString("nid", "");
            // User values go through JSONObject.quote, which adds the surrounding quotes and
            // escapes quotes and backslashes; refno and spmod are fixed at "0" for a registration.
            requestBody = "{ \"refno\":\"" + "0" + "\", \"mobileno\":" + JSONObject.quote(mobile.trim()) + ", \"emailid\":" + JSONObject.quote(emailId.trim())
                    + ", \"addharno\":" + JSONObject.quote(aadharNumber.trim()) + ", \"dob\":" + JSONObject.quote(dob.trim()) + ", \"sponsorid\":"
                    + JSONObject.quote(sponsorId.trim()) + ", \"sponsormobileno\":" + JSONObject.quote(sponsorMobileNo.trim()) + ",\"spmod\":\"" + "0" + "\"}";

            // Sending starts here, but moving to the next step waits for the server reply.
            submitRegistration(verifyUrl);
        }



        // message stays empty when the form is valid, so the toast is shown only for a failed
        // check.
        if (!message.equals("")) {
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * Removes focus from the personal text fields before a dialog or spinner takes over. The
     * sponsor, email and ID fields keep theirs.
     */
    private void clearAllFocus() {
        occupationField.clearFocus();
        firstNameField.clearFocus();
        lastNameField.clearFocus();
        mobileField.clearFocus();
        fatherNameField.clearFocus();
        occupationField.clearFocus();
    }

    private void closeScreen() {
        finish();
    }



    /**
     * Builds a verification body where only sponsorid comes from the form and every other value is
     * a fixed literal with spmode "2". It stores the body in the shared requestBody field and
     * posts it.
     */
    private void verifySponsor() {

        String edtSponsorId = sponsor.getText().toString().trim();

        requestBody = "{\"refno\":\"" + "12" + "\",\"mobileno\":\"" + "1234567890" + "\",\"emailid\":\"" + "user@mail.example"
                + "\",\"addharno\":\"" + "232332323232" + "\",\"dob\":\"" + "05-Jan-2000" + "\",\"sponsorid\":"
                + JSONObject.quote(edtSponsorId) + ",\"sponsormobileno\":\"" + "1234567890" + "\",\"spmode\":\"" + "2" + "\"}";

        String url = "https://wcf.example/OnlineDistributorRegistration.svc/OnLineBDVerifiy";

        // The result arrives asynchronously in fetchSponsorDetails' callbacks, so this method
        // returns before the sponsor fields change.
        fetchSponsorDetails(requestBody, url,edtSponsorId);
    }


    /**
     * Opens the terms screen and then finishes this one; any exception from starting it is
     * swallowed, leaving the user on this screen.
     */
    private void openTermsAndFinish() {
        try {
            Intent intent = new Intent(RegStep2.this, RegInitialTermsCondition.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception ex) {
        }
    }


    /**
     * Formats the stored date as day-month abbreviation-year, with no zero-padding. For example
     * day 7, month index 2 and year Y give "7-Mar-Y"; a month outside 0 to 11 would leave the
     * abbreviation empty.
     */
    private void updateDobText() {
        String bmText = "";

        switch (month) {
            case 0:
                bmText = "Jan";
                break;
            case 1:
                bmText = "Feb";
                break;
            case 2:
                bmText = "Mar";
                break;
            case 3:
                bmText = "Apr";
                break;
            case 4:
                bmText = "May";
                break;
            case 5:
                bmText = "Jun";
                break;
            case 6:
                bmText = "Jul";
                break;
            case 7:
                bmText = "Aug";
                break;
            case 8:
                bmText = "Sep";
                break;
            case 9:
                bmText = "Oct";
                break;
            case 10:
                bmText = "Nov";
                break;
            case 11:
                bmText = "Dec";
                break;
        }
        dobLabel.setTextColor(getResources().getColor(R.color.ogreen));
        // The button label is the only place the date of birth is kept; validateForm reads this
        // text, and saveAndProceed stores it for the next visit.
        dobButton.setText(dayOfMonth + "-" + bmText + "-" + year + "");
    }

    /**
     * Only changes the transition animation when a started activity returns; the result and its
     * data are not read.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Builds the date picker for id 1 with the current date fields as its start value; any other
     * id returns null, so no dialog is shown.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                        year ,month,dayOfMonth);
                // Caps the picker at the date 18 years back that onCreate stored in calendar, so
                // later dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return datePickerDialog;
        }
        return null;
    }
}
