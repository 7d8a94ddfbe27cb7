/*
 * Runs one step of a registration form: personal details, an identity document, a birth date and a
 * sponsor, refilled from shared preferences when the screen is opened again. onCreate wires the
 * views, restores saved values and attaches listeners. Typing an 8-character sponsor ID calls
 * verifySponsorOnline, which fills in the sponsor's name and mobile from the server. The next
 * button runs validateAndSubmit, which checks the fields, builds a JSON body in requestBody and
 * calls submitRegistration; a success reply leads to saveAndOpenStep3, which stores the form and
 * starts RegStep3New. Both network calls share one lazily created Volley queue that onDestroy
 * stops.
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

public class RegStep2New extends AppCompatActivity {
    /**
     * Trimmed form values copied from the views by validateAndSubmit; saveAndOpenStep3 later
     * stores these copies, so it writes what was validated rather than what the views hold at that
     * moment. selectedDocType is also set by the document spinner's listener and preloaded from
     * preferences in onCreate.
     */
    String enteredMobile = "", sponsorNameText = "", firstName = "", lastName = "", mobileNo = "", fatherName = "", occupation = "", gender = "", aadharNo = "", sponsorId = "", sponsorMobile = "", dob = "", selectedDocType = "";
    /**
     * Set from the id_ field of a successful sponsor verification reply.
     */
    String sponsorUserId;
    /**
     * registrationUrl is assigned at the end of onCreate; requestBody must be assigned before
     * submitRegistration runs, because the request's getBody reads this field when Volley sends
     * it; comingFrom is read from preferences in onCreate and steers goBack and the sponsor
     * prefill.
     */
    String registrationUrl = "", requestBody = "", comingFrom = "";
    Button btnStep3, btnBack, btnDob;
    ScrollView scrollView;
    TextView tvSponsorHead, tvPersonnelHead, tvGender, tvDob;
    Spinner genderSpinner, docSpinner;
    LoadingDialog loadingDialog;
    ArrayAdapter<String> docListAdapter;
    SharedPreferences prefs;
    Calendar calendar;
    List<String> genderList, docList;
    /**
     * Parts of the birth date; dobMonth is zero-based as in Calendar and DatePicker. They start as
     * today's date in onCreate and seed the date picker when onCreateDialog builds it.
     */
    private int dobYear, dobMonth, dobDay;
    EditText fnameEdit, lnameEdit, mobileEdit, fatherEdit, occupationEdit, idProofEdit, emailEdit, sponsorNameEdit, sponsorMobileEdit, sponsorEdit;
    CheckBox aadharCheckBox;

    String email = "";

    /**
     * Stores the picked date and redraws the button text; the picker passes the month zero-based,
     * which updateDobText maps to a name.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dobYear = year;
            dobMonth = monthOfYear;
            dobDay = dayOfMonth;
            updateDobText();
        }
    };

    /**
     * Created on first use by getRequestQueue and shared by both network calls; onDestroy stops
     * it.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Later calls return the same instance, so both the verification and the registration requests
     * go through one queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Posts requestBody to url as UTF-8 JSON and shows a non-cancelable loading dialog until a
     * reply or error arrives. The reply must be a JSON array whose first object has status_; the
     * value "1" means rejection and its Msg_ text is shown, any other value counts as success and
     * passes sponsorname_ on to saveAndOpenStep3. A reply that fails to parse or lacks these keys
     * lands in the catch and shows a toast.
     */
    private void submitRegistration(String url) {
        // A fresh dialog per call replaces the field, so each callback below dismisses whatever
        // dialog the field holds at that moment.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        try {
            RequestQueue requestQueue = getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (response != null) {
                            JSONArray array1 = new JSONArray(response);
                            JSONObject jsonObject = array1.getJSONObject(0);
                            if (jsonObject.getString("status_").equals("1")) {
                                AppUtils.showMessage(jsonObject.getString("Msg_"), RegStep2New.this);
                            } else {
                                // Any status other than "1" is taken as success.
                                saveAndOpenStep3(email, jsonObject.getString("sponsorname_"));
                            }
                        }
                    } catch (Exception e) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        Toast.makeText(RegStep2New.this, "Unable to process server response, please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    AppUtils.showVolleyError(error, RegStep2New.this);
                }
            }) {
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
            // With caching off, a repeated submit is never answered from Volley's cache.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the values captured by validateAndSubmit into shared preferences and opens
     * RegStep3New. The keys written here are the ones onCreate reads to refill the form, so a
     * renamed key must be renamed there too. The document number goes under three keys and the
     * document type under two. Occupation is written only when non-empty, so an earlier stored
     * occupation survives a blank entry.
     */
    private void saveAndOpenStep3(String fnEmail, String sponserName) {
        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_guest_fname", firstName);
        editor.putString("new_guest_lname", lastName);
        editor.putString("new_guest_refregmobile", mobileNo.trim());
        editor.putString("new_guest_father", fatherName);
        editor.putString("new_guest_doc_no", aadharNo);
        editor.putString("new_guest_gender", gender);
        editor.putString("new_guest_aadhar", aadharNo);
        editor.putString("new_guest_email", fnEmail);
        editor.putString("new_guest_sponsor", sponsorId.trim());
        editor.putString("new_guest_sponsor_mobile", sponsorMobile.trim());
        editor.putString("new_guest_sponsor_name", sponserName.trim());
        editor.putString("stSelectedDoc", selectedDocType);
        editor.putString("saveSelectedDoc", selectedDocType);
        editor.putString("saveDocNo", aadharNo);
        editor.putString("new_guest_dob", dob);

        if (!occupation.equalsIgnoreCase("")) {
            editor.putString("new_guest_occupt", occupation);
        }
        if (!fnEmail.equalsIgnoreCase("")) {
            editor.putString("new_guest_email", fnEmail);
        }
        // commit() writes synchronously, so the values are stored before the next screen starts.
        editor.commit();

        Intent NewGRstep3Intent = new Intent(this, RegStep3New.class);
        startActivity(NewGRstep3Intent);
        AppUtils.applyTransition(
                this);
    }

    /**
     * Posts body to url; on success it fills the sponsor mobile and name fields from
     * enc_mobile_no_ and sponsorname_ and disables both, while status_ "1" shows Msg_ and clears
     * the sponsor ID, mobile and name fields. Network errors leave the fields untouched and only
     * show the Volley error.
     */
    private void verifySponsorOnline(String body, String url, String sponsorId) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        try {
            RequestQueue requestQueue = getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (response != null) {
                            JSONArray array1 = new JSONArray(response);
                            JSONObject jsonObject = array1.getJSONObject(0);
                            if (jsonObject.getString("status_").equals("1")) {
                                AppUtils.showMessage(jsonObject.getString("Msg_"), RegStep2New.this);
                                sponsorMobileEdit.setText("");
                                sponsorNameEdit.setText("");
                                // Clearing sponsorEdit fires its TextWatcher with length 0, which
                                // does not start another verification.
                                sponsorEdit.setText("");
                            } else {
                                sponsorUserId = jsonObject.getString("id_").trim();
                                prefs.getString("uid", "");
                                // The mobile number is shown exactly as the server sends it.
                                enteredMobile = jsonObject.getString("enc_mobile_no_").trim();
                                sponsorNameText = jsonObject.getString("sponsorname_").trim();
                                sponsorMobileEdit.setText(enteredMobile);
                                sponsorNameEdit.setText(sponsorNameText);
                                sponsorNameEdit.setEnabled(false);
                                sponsorMobileEdit.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // On a parse failure the ID is kept but mobile and name are cleared;
                        // editing the ID so it again reaches eight characters retries the check.
                        sponsorMobileEdit.setText("");
                        sponsorNameEdit.setText("");
                        Toast.makeText(RegStep2New.this, "Unable to verify sponsor, please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    AppUtils.showVolleyError(error, RegStep2New.this);

                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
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
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Copies every field from the views, checks them, and submits only when all checks pass;
     * otherwise it shows one toast. Messages go by priority: invalid email first, then any empty
     * compulsory field, then a bad document number, then a mobile number that is not 10
     * characters, then a missing birth date. For example, an empty first name together with a bad
     * email shows only the email message.
     */
    private void validateAndSubmit() {
        Boolean tValidate, tFname, tMobile, tMobileLength, tFathersName, tGender, tDocTypeNo, tDocNoFilled, tSponsorId, tSponsorMobile, tDate,
                tEmail;

        firstName = fnameEdit.getText().toString().trim();
        lastName = lnameEdit.getText().toString().trim();
        mobileNo = mobileEdit.getText().toString().trim();
        fatherName = fatherEdit.getText().toString().trim();
        occupation = occupationEdit.getText().toString().trim();
        gender = genderSpinner.getSelectedItem().toString().trim();
        selectedDocType = docSpinner.getSelectedItem().toString().trim();
        // dob is the button's visible text: a date such as 5-Jan-Y from updateDobText, a restored
        // one, or the Date of Birth prompt.
        dob = btnDob.getText().toString().trim();
        aadharNo = idProofEdit.getText().toString().trim();
        sponsorId = sponsorEdit.getText().toString().trim();
        sponsorMobile = sponsorMobileEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        tEmail = true;
        tFname = true;
        tMobile = true;
        tMobileLength = true;
        tFathersName = true;
        tGender = true;
        tDocTypeNo = true;
        tDocNoFilled = true;
        tSponsorId = true;
        tSponsorMobile = true;
        tDate = true;
        // Email is optional: an empty value passes, a non-empty one must match Android's built-in
        // email pattern.
        if (!email.equalsIgnoreCase("")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                tEmail = false;
            }

        }
        if (firstName.equals("")) {
            tFname = false;
        }
        if (mobileNo.equals("")) {
            tMobile = false;
        }
        // Only the length is checked here; an empty number fails both tMobile and this flag.
        if (mobileNo.length() != 10) {
            tMobileLength = false;
        }
        if (fatherName.equals("")) {
            tFathersName = false;
        }
        if (gender.equals("Select Gender")) {
            tGender = false;
        }
        // The prompt text means no date was picked; the label turns red to mark the field, and
        // updateDobText turns it green again.
        if (dob.equals("Date of Birth")) {
            tDate = false;
            tvDob.setTextColor(getResources().getColor(R.color.red));
        }
        if (aadharNo.equals("")) {
            tDocNoFilled = false;
        }
        // Number formats are checked for two document types only; for the other three only the
        // input type is set, as the spinner listener also does. A value of exactly 12 digits, such
        // as 123456789012, passes the first rule.
        if (selectedDocType.equalsIgnoreCase("Aadhar Card")) {
            idProofEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (!aadharNo.matches("[0-9]+") || aadharNo.length() != 12) {
                tDocTypeNo = false;
            }
        } else if (selectedDocType.equalsIgnoreCase("Pan Card")) {
            idProofEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // A 10-character value is split into positions 0-4, 5-8, 9 and 3. The flag fails when
            // the first five are all digits, when positions 5-8 are not all digits, when the last
            // is a digit, or when position 3 is not P in either case. For example ABCPE1234F
            // passes: ABCPE has letters, 1234 is digits, F is a letter and position 3 is P.
            String acNo = aadharNo;
            if (acNo.length() != 10) {
                tDocTypeNo = false;
            } else {
                String onlyAlpha = acNo.substring(0, 5);
                String onlyDigits = acNo.substring(5, 9);
                String lastChar = acNo.substring(9, 10);
                String fourthChar = acNo.substring(3, 4);
                if (onlyAlpha.matches("[0-9]+")) {
                    tDocTypeNo = false;
                }
                if (!onlyDigits.matches("[0-9]+")) {
                    tDocTypeNo = false;
                }
                if (lastChar.matches("[0-9]+")) {
                    tDocTypeNo = false;
                }
                if (!fourthChar.equalsIgnoreCase("P")) {
                    tDocTypeNo = false;
                }

            }
        } else if (selectedDocType.equalsIgnoreCase("Voter ID Card")) {
            idProofEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (selectedDocType.equalsIgnoreCase("Driving Licence")) {
            idProofEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (selectedDocType.equalsIgnoreCase("Passport")) {
            idProofEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (sponsorId.equals("")) {
            tSponsorId = false;
        }
        // the sponsor mobile is compulsory and must have 10 characters
        if (sponsorMobile.equals("") || sponsorMobile.length() != 10) {
            tSponsorMobile = false;
        }
        // tMobileLength, tDocTypeNo, tDate and tEmail are left out here and tested one by one
        // below, so each failure gets its own message.
        tValidate = tFname && tMobile && tFathersName && tGender && tDocNoFilled && tSponsorId && tSponsorMobile;
        if (tEmail) {
            if (tValidate) {
                if (tDocTypeNo) {
                    if (tMobileLength) {
                        if (tDate) {
                            prefs.getString("nid", "");
                            // Only mobile, email, document number, birth date and the two sponsor
                            // fields are sent, with refno and spmod fixed at 0; names, father
                            // name, occupation and gender are only stored later by
                            // saveAndOpenStep3.
                            String jsonEntry = "{ \"refno\":\"0\", \"mobileno\":\"" + mobileNo.trim() + "\", \"emailid\":\"" + email.trim() + "\", \"addharno\":\"" + aadharNo.trim() + "\", \"dob\":\"" + dob.trim() + "\", \"sponsorid\":\"" + sponsorId.trim() + "\", \"sponsormobileno\":\"" + sponsorMobile.trim() + "\",\"spmod\":\"0\"}";
                            requestBody = jsonEntry;
                            // On a success reply, saveAndOpenStep3 receives the trimmed email
                            // captured above.
                            submitRegistration(registrationUrl);
                        } else {
                            Toast.makeText(this, "Must select your date of birth", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Must enter valid mobile number", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Must enter valid document number", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Must Fill all compulsory fields", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Must enter valid email address", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Takes focus off the text fields before the date dialog opens or when a spinner reports no
     * selection, so no field keeps the cursor.
     */
    private void clearAllFocus() {

        occupationEdit.clearFocus();
        fnameEdit.clearFocus();
        lnameEdit.clearFocus();
        mobileEdit.clearFocus();
        fatherEdit.clearFocus();
        occupationEdit.clearFocus();
    }


    private void closeScreen() {
        this.finish();
    }

    /**
     * Sends the sponsor ID typed so far together with fixed values for the other fields and spmode
     * 3; only sponsorid comes from the form.
     */
    private void verifySponsorId() {
        String sponsorId = sponsorEdit.getText().toString().trim();
        String encodedRequest2 = "{\"refno\":\"12\",\"mobileno\":\"1234567890\",\"emailid\":\"qwerty@gmail.com\",\"addharno\":\"232332323232\",\"dob\":\"05-Jan-2000\",\"sponsorid\":\"" + sponsorId + "\",\"sponsormobileno\":\"1234567890\",\"spmode\":\"3\"}";
        String url2 = "https://wcf.service.example/OnlineDistributorRegistration.svc/OnLineBDVerifiy_V1";
        verifySponsorOnline(encodedRequest2, url2, sponsorId);
    }

    /**
     * LoggedIn opens RegInitialTermsCondition and Login opens RegStep2SelData, and in both cases
     * this screen finishes. For any other value, including the empty default, nothing happens and
     * the screen stays open. Exceptions from starting the activity are swallowed.
     */
    private void goBack() {
        try {

            if (comingFrom.equalsIgnoreCase("LoggedIn")) {
                Intent NewGRstep1Intent = new Intent(this, RegInitialTermsCondition.class);
                startActivity(NewGRstep1Intent);
                closeScreen();
            } else if (comingFrom.equalsIgnoreCase("Login")) {
                Intent NewGRstep1Intent = new Intent(this, RegStep2SelData.class);
                startActivity(NewGRstep1Intent);
                closeScreen();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Maps the zero-based dobMonth to a three-letter name and writes day-Mon-year to btnDob;
     * dobDay 5, dobMonth 0 and dobYear Y give 5-Jan-Y. The day is not zero-padded, so the 1st
     * shows as 1. This text is what validateAndSubmit sends as dob and saveAndOpenStep3 stores.
     */
    private void updateDobText() {
        String mnth = "";

        switch (dobMonth) {
            case 0:
                mnth = ("Jan");
                break;
            case 1:
                mnth = ("Feb");
                break;
            case 2:
                mnth = ("Mar");
                break;
            case 3:
                mnth = ("Apr");
                break;
            case 4:
                mnth = ("May");
                break;
            case 5:
                mnth = ("Jun");
                break;
            case 6:
                mnth = ("Jul");
                break;
            case 7:
                mnth = ("Aug");
                break;
            case 8:
                mnth = ("Sep");
                break;
            case 9:
                mnth = ("Oct");
                break;
            case 10:
                mnth = ("Nov");
                break;
            case 11:
                mnth = ("Dec");
                break;
        }
        // Undoes the red that validateAndSubmit sets when the date is missing.
        tvDob.setTextColor(getResources().getColor(R.color.ogreen));
        btnDob.setText(new StringBuilder().append(dobDay + "-" + mnth + "-" + dobYear + ""));
    }

    /**
     * Sends the on-screen back button through onBackPressed, so it follows the same comingFrom
     * rules as the system back key.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateAndSubmit();
        }
    };

    /**
     * Setup order matters: prefs and comingFrom come first because the sponsor prefill needs them,
     * the views and stored values follow, and the registration URL is set last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_22);
        prefs = AppUtils.getSharedPrefs(this);
        comingFrom = prefs.getString("comingFrom", "");

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        // Shows this step at 10 of 100 on the progress bar.
        animateHorizontalProgressBar.setProgressWithAnim(10);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sponsorNameEdit = (EditText) findViewById(R.id.sponsor_name);
        sponsorEdit = (EditText) findViewById(R.id.sponsor);
        // The watcher is attached before the sponsor field is prefilled below, so a restored
        // sponsor ID of exactly 8 characters starts a verification as the screen opens. Any edit
        // that leaves exactly 8 characters verifies again, for example deleting a ninth character.
        sponsorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 8) {

                    verifySponsorId();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sponsorMobileEdit = (EditText) findViewById(R.id.sponsor_mobile);
        tvSponsorHead = (TextView) findViewById(R.id.tv_sponsor_head);
        tvSponsorHead.setPaintFlags(tvSponsorHead.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPersonnelHead = (TextView) findViewById(R.id.tv_personnel_head);
        tvPersonnelHead.setPaintFlags(tvPersonnelHead.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Letting the scroll view take focus before its children, and request it on touch, moves
        // focus off the text fields when the background is touched; returning false leaves the
        // touch for normal scrolling.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });

        fnameEdit = (EditText) findViewById(R.id.fname);
        lnameEdit = (EditText) findViewById(R.id.lname);
        mobileEdit = (EditText) findViewById(R.id.mobile);
        fatherEdit = (EditText) findViewById(R.id.fathername);
        occupationEdit = (EditText) findViewById(R.id.occuptation);
        idProofEdit = (EditText) findViewById(R.id.idproofno_boxes);
        emailEdit = (EditText) findViewById(R.id.edemail);
        docSpinner = (Spinner) findViewById(R.id.sp_doc_list);
        aadharCheckBox = (CheckBox) findViewById(R.id.Cb_has_aadhar);
        // The saved document type decides the checkbox: checked for any saved type other than
        // Aadhar Card, unchecked when none was saved or it was Aadhar Card, and the spinner is
        // enabled only when checked. The checkbox listener is attached later, so these setChecked
        // calls do not clear the restored document number.
        selectedDocType = prefs.getString("stSelectedDoc", "");

        if (!selectedDocType.equalsIgnoreCase("Aadhar Card") && !selectedDocType.equalsIgnoreCase("")) {
            aadharCheckBox.setChecked(true);

        } else {
            aadharCheckBox.setChecked(false);
        }
        if (aadharCheckBox.isChecked()) {
            docSpinner.setEnabled(true);
        } else {
            docSpinner.setEnabled(false);
        }
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvDob = (TextView) findViewById(R.id.tv_dob);


        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        String spID = "", spMobile = "", userID = "";
        userID = prefs.getString("uid", "");


        // LoggedIn gives the field the saved sponsor, or the uid when none is saved or it equals
        // the uid, and leaves it editable. Login gives it the ID saved under stSpIdOnLoad and
        // locks it. Either setText can start a verification through the watcher.
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            spID = prefs.getString("new_guest_sponsor", "");
            if (spID.equals("") || spID.equalsIgnoreCase(userID)) {
                sponsorEdit.setText(userID);
            } else {
                sponsorEdit.setText(spID);
            }
            sponsorEdit.setEnabled(true);

        } else if (comingFrom.equalsIgnoreCase("Login")) {
            String spName = prefs.getString("stSpnName", "");
            spMobile = prefs.getString("st_mobile_display", "");
            spID = prefs.getString("stSpIdOnLoad", "");
            sponsorEdit.setText(spID);
            sponsorEdit.setEnabled(false);
        }
        String strEmail = prefs.getString("new_guest_email", "");
        // A stored - is treated as no email.
        if (strEmail != null && !strEmail.equals("") && !strEmail.equals("-")) {
            emailEdit.setText(strEmail);
        }
        String strdocno = prefs.getString("new_guest_aadhar", "");
        if (strdocno != null && !strdocno.equals("")) {
            idProofEdit.setText(strdocno);
        }
        String strFirstName = prefs.getString("new_guest_fname", "");
        if (strFirstName != null && !strFirstName.equals("")) {
            fnameEdit.setText(strFirstName);
        }

        String lstFirstName = prefs.getString("new_guest_lname", "");
        if (lstFirstName != null && !lstFirstName.equals("")) {
            lnameEdit.setText(lstFirstName);
        }
        String strMobile = prefs.getString("new_guest_refregmobile", "");
        if (strMobile != null && !strMobile.equals("")) {
            mobileEdit.setText(strMobile);
        }
        String strFather = prefs.getString("new_guest_father", "");
        if (strFather != null && !strFather.equals("")) {
            fatherEdit.setText(strFather);
        }
        String strOcuptn = prefs.getString("new_guest_occupt", "");
        if (strOcuptn != null && !strOcuptn.equals("")) {
            occupationEdit.setText(strOcuptn);
        }
        String strSpMo = prefs.getString("new_guest_sponsor_mobile", "");
        if (strSpMo != null && !strSpMo.equals("")) {
            sponsorMobileEdit.setText(strSpMo);
        }
        prefs = AppUtils.getSharedPrefs(getApplicationContext());
        String logId = "";
        logId = prefs.getString("tokendata", "");
        btnStep3 = (Button) findViewById(R.id.btstep3);
        btnStep3.setOnClickListener(nextClickListener);
        btnBack = (Button) findViewById(R.id.gobtstep2);
        btnBack.setOnClickListener(backClickListener);
        btnDob = (Button) findViewById(R.id.dob);
        btnDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllFocus();
                showDialog(1);
            }
        });
        // calendar is moved 18 years back from today and caps the date picker, so a birth date
        // within the last 18 years cannot be picked; the dob fields keep today's values as the
        // picker's starting point.
        calendar = Calendar.getInstance();
        dobYear = calendar.get(Calendar.YEAR);
        dobMonth = calendar.get(Calendar.MONTH);
        dobDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set((dobYear - 18), dobMonth, dobDay);

        genderSpinner = (Spinner) findViewById(R.id.gender);
        genderList = new ArrayList<String>();
        genderList.add("Select Gender");
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Other");
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The label is red while the prompt entry is selected and green otherwise.
                if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select gender")) {
                    tvGender.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvGender.setTextColor(getResources().getColor(R.color.ogreen));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                clearAllFocus();
            }
        });

        docList = new ArrayList<String>();
        docList.add("Aadhar Card");
        docList.add("Pan Card");
        docList.add("Voter ID Card");
        docList.add("Driving Licence");
        docList.add("Passport");
        // Order matters: position 0 is Aadhar Card, which the checkbox listener selects when
        // unchecked, and the spinner listener reads types from docList by position.
        docListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, docList);
        docSpinner.setAdapter(docListAdapter);
        // Unchecking forces the spinner back to Aadhar Card and disables it; any toggle clears the
        // document number entered for the previous type.
        aadharCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    docSpinner.setSelection(0);
                    docSpinner.setAdapter(docListAdapter);
                }
                docSpinner.setEnabled(isChecked);
                idProofEdit.setText("");
            }
        });
        docSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the type from docList by position, so docList and the adapter's list must
                // stay in the same order.
                selectedDocType = docList.get(position);
                if (selectedDocType.equalsIgnoreCase("Aadhar Card")) {
                    idProofEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    idProofEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                clearAllFocus();
            }
        });
        String strGender = prefs.getString("new_guest_gender", "");
        if (strGender != null && !strGender.equals("")) {
            // Restores the saved gender and document type by looking up their positions in the
            // adapters; this runs after the listeners are attached, so the labels and document
            // input type follow the restored choice.
            genderSpinner.setSelection(genderAdapter.getPosition(strGender));
        }
        String strDoctype = prefs.getString("stSelectedDoc", "");
        if (strDoctype != null && !strDoctype.equals("")) {
            docSpinner.setSelection(docListAdapter.getPosition(strDoctype));
        }
        String strDob = prefs.getString("new_guest_dob", "");
        if (strDob != null && !strDob.equals("")) {
            // A restored date is shown as is; dobYear, dobMonth and dobDay still hold today's
            // date, so the picker does not open on it.
            btnDob.setText(strDob);
        }
        registrationUrl = "https://wcf.service.example/OnlineDistributorRegistration.svc/OnLineBDVerifiy";
    }

    /**
     * Only applies a slide transition when a started activity returns a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * super.onBackPressed is not called, so back leaves the screen only through goBack.
     */
    @Override
    public void onBackPressed() {
        goBack();

    }

    /**
     * Stopping the queue ends its dispatcher threads; requests still pending then get no callback.
     */
    @Override
    protected void onDestroy() {
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the birth date picker for id 1, starting at the current dob fields and capped at
     * calendar's time. With showDialog the activity creates the dialog once and reuses it, so
     * later openings keep the picker's last state rather than rereading the fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                        dobYear, dobMonth, dobDay);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return datePickerDialog;
        }
        return null;
    }
}
