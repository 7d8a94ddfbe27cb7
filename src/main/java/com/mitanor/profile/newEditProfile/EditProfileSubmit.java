/*
 * Loads a user's stored KYC fields from a web service, shows them as an editable form, uploads
 * document photos and posts the changed fields with the uploaded file names. onResume calls
 * fetchKycDetails, whose reply fills parallel per-row arrays that buildKycForm turns into
 * generated rows or into settings on the layout's fixed spinners and date button. Each document
 * slot runs in order: its image sets pickTarget and opens the gallery, onActivityResult records
 * the path, and its upload button sends the file with Ion and flags the slot. Submit compares
 * widget values with old_values and checks the flags before posting.
 */
package com.mitanor.profile.newEditProfile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps nearly all of its state in package-private fields that the click listeners,
 * network callbacks and onActivityResult read and write, so the order in which the user taps
 * widgets decides what those fields hold when a later step reads them.
 */
public class EditProfileSubmit extends AppCompatActivity {

    /**
     * Replaced by a fresh LoadingDialog at the start of each request method, so a callback
     * dismisses whichever dialog the most recent request created, not necessarily the one shown
     * for its own request.
     */
    LoadingDialog loadingDialog;
    /**
     * Preview images that double as pick triggers: a tap on one sets pickTarget and opens the
     * gallery, and onActivityResult later puts the chosen picture into the same view.
     */
    ImageView othersImage, aadharImage, backAadharImage, kycFormImage, panCardImage, dlImage,
            passportBackImage, passportImage, voterCardImage, backVoterCardImage;

    Intent pickIntent;
    /**
     * Progress dialog owned by DownloadFileTask: created in onPreExecute, moved through 0 to 100
     * percent in onProgressUpdate and dismissed in onPostExecute.
     */
    ProgressDialog mProgressDialog;

    /**
     * url is the details endpoint that onResume passes to fetchKycDetails; uid, tokenData and zone
     * are filled from preferences in onCreate, and requestBody holds the JSON that fetchKycDetails
     * builds and its request's getBody sends.
     */
    String url = "https://wcf.services.example/kyc.svc/getkycdetails_byid", uid = "", requestBody = "", zone = "",
            tokenData = "";
    /**
     * Fixed layout spinners that stand in for the generated row of the field types buildKycForm
     * recognises; submit reads their selected items back into values.
     */
    Spinner stateSpinner, districtSpinner, genderSpinner, maritalSpinner, qualificationSpinner, bloodSpinner, citySpinner;
    SharedPreferences prefs;
    /**
     * stateName and districtName carry the stored or selected name into the district and city
     * lookup URLs, with spaces already turned into %20 once a listener has run; status and msg
     * keep the values of the last accepted row of the details reply.
     */
    String msg = "", stateUrl = "", status = "", stateName = "", districtUrl = "", uploadUrl = "", cityUrl = "",
            districtName = "", loginZone = "";

    /**
     * Built once in onCreate and shared by every generated row, so changing one of these instances
     * changes the layout of all rows.
     */
    LinearLayout.LayoutParams etLayoutParams, buttonLayoutParams, regularEtLayoutParams;

    /**
     * Created by onCreateDialog for id 0 and kept in this field; the Activity's managed dialog
     * mechanism shows the same instance on later showDialog calls.
     */
    DatePickerDialog datePicker;
    /**
     * Pencil buttons next to fixed widgets unlock them, upload buttons start an Ion upload for
     * their slot, and btnSubmit runs the checks that lead to submitKyc.
     */
    Button dobButton, btnSubmit, editDobButton, editStateButton, editDistrictButton, editCityButton, editGenderButton, editMaritalButton,
            editQualificationButton, editBloodButton, panCardButton,
            voterCardButton, backVoterCardButton, passportButton, passportBackButton, aadharButton, backAadharButton, kycFormButton, dlButton, othersButton;

    /**
     * formLinkText starts the download of the KYC form PDF into Downloads/KycDownloads; the text
     * of remarksField is sent as the remarks value on submit.
     */
    TextView formLinkText;
    EditText remarksField;

    /**
     * Date picker state: onCreate replaces these defaults with today's date, the picker's listener
     * overwrites them with the chosen date, and month stays zero based as in Calendar, which
     * updateDobButton maps to a short month name.
     */
    int year = 1;
    int month = 2;
    int day = 5;
    CheckBox checkDeclaration;

    /**
     * remarks is read from remarksField on each submit, and submitJson is the full body that
     * submitKyc builds and its request's getBody sends.
     */
    String remarks = "", submitJson = "";

    /**
     * Set by the qualification and gender spinner listeners from the selected position; a position
     * with no matching case leaves the previous value in place.
     */
    String qualificationValue;
    String genderValue;

    /**
     * Raw details reply; its length decides how many generated rows buildKycForm creates.
     */
    JSONArray fieldsJsonResponse = null;
    /**
     * Both counts are set to the reply length; submit bounds its widget pass by entryCount, while
     * the per-row arrays below are sized by fieldCount.
     */
    int fieldCount = 0;
    int entryCount = 0;
    /**
     * Parallel arrays indexed by reply row: id, label, join zone, rejected flag, disabled flag,
     * stored value and current value of each field. values starts as a copy of old_values and is
     * refilled from the widgets on submit, where the two are compared slot by slot.
     */
    String[] fieldTypeId, fieldNames, jn_zn, rejflags, disablefield, old_values, values;
    /**
     * One entry per reply row, appended in row order by buildKycForm, so index i in each list
     * belongs to row i of the arrays above even when that row is hidden; the marital listener and
     * submit both rely on this alignment.
     */
    List<EditText> EditTextList = new ArrayList<EditText>();
    List<TextView> TextViewList = new ArrayList<>();
    List<Button> ButtonList = new ArrayList<>();

    /**
     * City, state and districts are one-element arrays that seed their spinners with the stored
     * value before any lookup runs; the other arrays here are allocated alongside them by
     * fetchKycDetails.
     */
    String[] City, state, districts, zone_, zone_codes, city_codes, state_codes, district_codes;
    /**
     * Names from the state, district and city lookups; the selection listeners index them with the
     * spinner position, so each array must stay the one bound to its spinner's adapter.
     */
    String[] stateNames, district_names, city_names;

    /**
     * fileName names the saved download; downloadFile replaces the timestamp set by the form link
     * with the last segment of the URL path whenever the URL parses.
     */
    String fileName = "", formUrl = "";

    /**
     * Last upload result: the response field of the upload reply and the toast text shown when
     * that field equals 0.
     */
    String responseCode = "", uploadMessage = "";

    //Adding spinner data
    ArrayAdapter<String> cityadap, stateadap, qualificationAdapter, genderAdapter, bloodAdapter, maritalAdapter, districtAdapter,
            districtListAdapter;
    /**
     * Option lists for the fixed spinners. buildKycForm appends a stored value that is not already
     * present, so the lists can grow while the activity lives, and appended positions have no case
     * in the qualification and gender listeners.
     */
    ArrayList<String> qualification, gender, marital, blood;

    //Holding Multiple FilePaths
    String Path_aadhar_file = "", Path_othr_file = "", Path_pan_file = "", Path_voter_file = "", Path_passport_file = "",
            Path_dl_file = "", Path_back_aadhar_file = "", Path_back_voter_file = "", Path_passport_back_file = "",
            Path_kyc_file = "";

    /**
     * Key of the slot whose image was tapped; openFilePicker turns it into a request code. It also
     * gates onResume: nothing resets it, so once any pick has happened, later resumes no longer
     * reload the details.
     */
    String pickTarget = "";
    /**
     * Document key for the upload in progress; an upload button sets it just before
     * uploadDocument, and the upload callback compares whatever value the field holds when the
     * reply arrives.
     */
    String att_type = "";

    /**
     * Server file names returned by successful uploads; buildAttachmentsJson writes each one into
     * the attachment list only when the matching upload flag is set.
     */
    String st_filename_aadhar = "", st_filename_back_aadhar = "", st_filename_voter = "", st_filename_back_voter = "", st_filename_pan = "",
            st_filename_passport = "", st_filename_passport_back = "", st_filename_othr = "", st_filename_dl = "", st_filename_kyc = "";

    /**
     * Used once in onCreate to read today's year, month and day.
     */
    Calendar calendar;

    /**
     * Comma-joined JSON objects without surrounding brackets; submitKyc wraps fieldsJson and
     * attachmentsJson in square brackets when it builds the request body.
     */
    String fieldsJson = "";
    String attachmentsJson = "";
    LinearLayout listContainer;

    /**
     * Re-read from preferences on each submit and sent as TokkenID, ReqID and TokkenData.
     */
    String tokenUid = "";
    String tokenSecret = "";

    /**
     * Holds the attachment object being appended during buildAttachmentsJson.
     */
    String tempJson = "";

    /**
     * Created on first use by getVolleyQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue volleyQueue;

    // Upload Flags
    boolean anyDocumentUploaded = false;
    /**
     * Upload success flags, one per document slot, set only in the upload callback.
     * anyDocumentUploaded is set by every slot except the KYC form, so uploading the form alone
     * does not pass the any-document check on submit.
     */
    boolean isAadharUploaded = false;
    boolean isAadharBackUploaded = false;
    boolean isVoterUploaded = false;
    boolean isVoterBackUploaded = false;
    boolean isPanUploaded = false;
    boolean isPassportUploaded = false;
    boolean isPassportBackUploaded = false;
    boolean isDlUploaded = false;
    boolean isOthersUploaded = false;
    boolean isKycFormUploaded = false;

    /**
     * Working values for updateDobButton: the three-letter month name and the resulting
     * day-month-year text.
     */
    String monthName = "";
    String dateText = "";

    /**
     * Binds every view and listener, fills the fixed option lists and prepares layout parameters,
     * but loads no data: the first fetch happens in onResume, which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new);
        prefs = AppUtils.getPreferences(getApplicationContext());

        // Keeps the soft keyboard hidden when the screen opens; the generated EditTexts start
        // disabled in any case.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // An absent key yields an empty string, which then goes into request URLs, bodies and
        // upload fields as it is.
        uid = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        zone = prefs.getString("zone", "");
        prefs.getString("login_zone", "");
        // zone and loginZone are sent with every upload as the log_zn and join_zn multipart
        // fields.
        loginZone = prefs.getString("login_zone", "");

        othersImage = (ImageView) findViewById(R.id.img_others);
        othersImage.setOnClickListener(onOthersPickListener);
        aadharImage = (ImageView) findViewById(R.id.img_aadhar_card);
        aadharImage.setOnClickListener(onAadharPickListener);
        backAadharImage = (ImageView) findViewById(R.id.img_back_aadhar_card);
        backAadharImage.setOnClickListener(onBackAadharPickListener);
        kycFormImage = (ImageView) findViewById(R.id.img_kyc_form);
        kycFormImage.setOnClickListener(onKycPickListener);
        panCardImage = (ImageView) findViewById(R.id.img_pen_card);
        panCardImage.setOnClickListener(onPanPickListener);
        dlImage = (ImageView) findViewById(R.id.img_dl);
        dlImage.setOnClickListener(onDlPickListener);
        passportBackImage = (ImageView) findViewById(R.id.img_passport_back);
        passportBackImage.setOnClickListener(onBackPassportPickListener);
        passportImage = (ImageView) findViewById(R.id.img_passport);
        passportImage.setOnClickListener(onPassportPickListener);
        voterCardImage = (ImageView) findViewById(R.id.img_voter_card);
        voterCardImage.setOnClickListener(onVoterPickListener);
        backVoterCardImage = (ImageView) findViewById(R.id.img_back_voter_card);
        backVoterCardImage.setOnClickListener(onBackVoterPickListener);


        // The date button starts disabled; buildKycForm or the date pencil enables it, and a tap
        // then opens the picker through showDialog(0).
        dobButton = (Button) findViewById(R.id.bt_dob_profile);
        dobButton.setEnabled(false);
        dobButton.setOnClickListener(onDOBPickClickListener);

        remarksField = (EditText) findViewById(R.id.ed_remarks);
        checkDeclaration = (CheckBox) findViewById(R.id.check_dec_profile);

        editDobButton = (Button) findViewById(R.id.bt_editDob_icon);
        editDobButton.setOnClickListener(onEditDobClickListener);

        editQualificationButton = (Button) findViewById(R.id.bt_editQualification_icon);
        editQualificationButton.setOnClickListener(onCreateQualificationClickListener);

        editBloodButton = (Button) findViewById(R.id.bt_editBlood_icon);
        editBloodButton.setOnClickListener(onCreateBloodClickListener);

        editGenderButton = (Button) findViewById(R.id.bt_editGender_icon);
        editGenderButton.setOnClickListener(onCreateGenderClickListener);

        editMaritalButton = (Button) findViewById(R.id.bt_editMaritalStatus_icon);
        editMaritalButton.setOnClickListener(onCreateMaritalClickListener);

        editStateButton = (Button) findViewById(R.id.bt_editState_icon);
        editStateButton.setOnClickListener(onCreateStateClickListener);

        editCityButton = (Button) findViewById(R.id.bt_editCity_icon);
        editCityButton.setOnClickListener(onCreateCityClickListener);

        editDistrictButton = (Button) findViewById(R.id.bt_district_icon);
        editDistrictButton.setOnClickListener(onCreateDistrictClickListener);

        // Upload buttons send the path recorded for their slot; onActivityResult shows a slot's
        // button after a pick, and a successful upload hides it again.
        aadharButton = (Button) findViewById(R.id.btn_aadhar_card);
        aadharButton.setOnClickListener(onAadharUploadClickListener);
        backAadharButton = (Button) findViewById(R.id.btn_back_aadhar_card);
        backAadharButton.setOnClickListener(onBackAadharUploadClickListener);
        kycFormButton = (Button) findViewById(R.id.btn_kyc_form);
        kycFormButton.setOnClickListener(onKycUploadClickListener);
        dlButton = (Button) findViewById(R.id.btn_dl);
        dlButton.setOnClickListener(onDlUploadClickListener);
        othersButton = (Button) findViewById(R.id.btn_others);
        othersButton.setOnClickListener(onOthersUploadClickListener);
        passportButton = (Button) findViewById(R.id.btn_passport);
        passportButton.setOnClickListener(onPassportUploadClickListener);
        passportBackButton = (Button) findViewById(R.id.btn_passport_back);
        passportBackButton.setOnClickListener(onBackPassportUploadClickListener);
        panCardButton = (Button) findViewById(R.id.btn_pen_card);
        panCardButton.setOnClickListener(onPanUploadClickListener);
        voterCardButton = (Button) findViewById(R.id.btn_voter_card);
        voterCardButton.setOnClickListener(onVoterUploadClickListener);
        backVoterCardButton = (Button) findViewById(R.id.btn_back_voter_card);
        backVoterCardButton.setOnClickListener(onBackVoterUploadClickListener);

        backAadharButton = (Button) findViewById(R.id.btn_back_aadhar_card);
        backAadharButton.setOnClickListener(onBackAadharUploadClickListener);

        // Submit runs the checks in order and, when all pass, posts to the update endpoint through
        // submitKyc.
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        btnSubmit.setOnClickListener(onSubmitClickListener);

        // All fixed spinners start disabled. buildKycForm may enable some of them but disables
        // gender, marital, qualification, blood, state and city again at its end, so after a load
        // they open only through their pencil buttons or, for the city spinner, a completed city
        // lookup.
        stateSpinner = (Spinner) findViewById(R.id.spinner_state_profile);
        stateSpinner.setEnabled(false);
        districtSpinner = (Spinner) findViewById(R.id.spinner_district_profile);
        districtSpinner.setEnabled(false);
        citySpinner = (Spinner) findViewById(R.id.spinner_city_profile);
        citySpinner.setEnabled(false);
        genderSpinner = (Spinner) findViewById(R.id.spinner_gender_profile);
        genderSpinner.setEnabled(false);
        maritalSpinner = (Spinner) findViewById(R.id.spinner_marital_profile);
        maritalSpinner.setEnabled(false);
        qualificationSpinner = (Spinner) findViewById(R.id.spinner_qualification_profile);
        qualificationSpinner.setEnabled(false);
        bloodSpinner = (Spinner) findViewById(R.id.spinner_blood_profile);
        bloodSpinner.setEnabled(false);

        formLinkText = (TextView) findViewById(R.id.tv_formLink);
        // Downloads the KYC form PDF; the submit checks require a KYC Form upload, and their
        // message asks the user to download and upload the form first.
        formLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timestamp name is provisional: downloadFile overwrites fileName with
                // KYC_Updation_Form.pdf, the last segment of this URL, so repeated taps reach the
                // already-downloaded check instead of saving copies.
                fileName = String.valueOf(System.currentTimeMillis());
                formUrl = "https://portal.downloads.example/user/downloads/KYC_Updation_Form.pdf";
                downloadFile(formUrl);
            }
        });


        // Entry order matters: the qualification listener maps positions 0 to 4 and the gender
        // listener positions 0 to 1 back to these same strings.
        qualification = new ArrayList<String>();

        qualification.add("Below 10");
        qualification.add("10");
        qualification.add("12");
        qualification.add("Graduate");
        qualification.add("Master Degree");

        gender = new ArrayList<String>();

        gender.add("Male");
        gender.add("Female");

        marital = new ArrayList<String>();

        marital.add("MARRIED");
        marital.add("UNMARRIED");

        blood = new ArrayList<String>();
        // Blood groups use the Unicode minus sign, so a stored value written with an ASCII hyphen
        // does not match any entry and buildKycForm appends it as an extra option.
        blood.add("O−");
        blood.add("O+");
        blood.add("A−");
        blood.add("A+");
        blood.add("B−");
        blood.add("B+");
        blood.add("AB−");
        blood.add("AB+");


        // Maps the selected position back to its label, e.g. position 3 gives Graduate; a spinner
        // also fires this once for its initial selection after an adapter is set.
        qualificationSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0:
                                qualificationValue = "Below 10";
                                break;
                            case 1:
                                qualificationValue = "10";
                                break;
                            case 2:
                                qualificationValue = "12";
                                break;
                            case 3:
                                qualificationValue = "Graduate";
                                break;
                            case 4:
                                qualificationValue = "Master Degree";
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        // Same mapping for gender: 0 is Male and 1 is Female, while an appended stored value at
        // position 2 leaves genderValue unchanged.
        genderSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0:
                                genderValue = "Male";
                                break;
                            case 1:
                                genderValue = "Female";
                                break;

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        // Walks fieldTypeId and indexes the three view lists with the same x, toggling all three
        // views of each type 19 row together, so it relies on the details having loaded and on
        // each list holding one view per row.
        maritalSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String selectedItem = maritalSpinner.getSelectedItem().toString();
                        // Fields with type id 19 are only shown when the status is MARRIED
                        if (selectedItem.equalsIgnoreCase("MARRIED")) {
                            for (int x = 0; x < fieldTypeId.length; x++) {
                                if (fieldTypeId[x].equals("19")) {
                                    EditTextList.get(x).setVisibility(View.VISIBLE);
                                    ButtonList.get(x).setVisibility(View.VISIBLE);
                                    TextViewList.get(x).setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            for (int x = 0; x < fieldTypeId.length; x++) {
                                if (fieldTypeId[x].equals("19")) {
                                    EditTextList.get(x).setVisibility(View.GONE);
                                    ButtonList.get(x).setVisibility(View.GONE);
                                    TextViewList.get(x).setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        //Date Related Information

        calendar = Calendar.getInstance();
        // Today's date seeds the picker's starting day; its upper limit is set separately to the
        // current time in onCreateDialog, so no future date can be chosen.
        year = calendar.get(java.util.Calendar.YEAR);
        month = calendar.get(java.util.Calendar.MONTH);
        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);

        // Container that buildKycForm empties and refills with one generated row per field.
        listContainer = (LinearLayout) findViewById(R.id.editTextContainer);

        // Edit Text Layout Parameters
        etLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width plus weight lets the EditText and its pencil share the row: the pencil keeps
        // its 30 px and the leftover space splits 1.8 to 0.2, so the EditText gets 90 percent of
        // it and the pencil the other 10 percent.
        etLayoutParams.weight = 1.8f;

        // The pencil is 30 by 70 px before the weights add their share of the leftover width.
        buttonLayoutParams = new LinearLayout.LayoutParams(30, 70);
        buttonLayoutParams.gravity = Gravity.RIGHT;
        buttonLayoutParams.weight = 0.2f;

        // Fills the parent in both directions with weight 2.0; used for the horizontal container
        // that holds each EditText and its pencil.
        regularEtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        regularEtLayoutParams.weight = 2.0f;


    }

    /**
     * Unlocks the date button. With existing text it turns that text black and copies it into
     * values at slot 6; with empty text it shows the Choose Date prompt. Submit later refills
     * every type 6 slot from the button text regardless.
     */
    View.OnClickListener onEditDobClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dobButton.setEnabled(true);
            if (!dobButton.getText().toString().equalsIgnoreCase("")) {
                dobButton.setTextColor(getResources().getColor(R.color.oblack));
                values[6] = dobButton.getText().toString();
            } else {
                dobButton.setText("Choose Date");
            }
            dobButton.requestFocus();
        }
    };

    /**
     * Rebinds the full qualification list and enables the spinner. A new adapter resets a spinner
     * to its first entry, so the stored value shown before is replaced by Below 10 until the user
     * picks another one.
     */
    View.OnClickListener onCreateQualificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            qualificationAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    qualification);
            qualificationSpinner.setAdapter(qualificationAdapter);
            qualificationSpinner.setEnabled(true);

        }
    };


    /**
     * Same rebind for blood groups; the selection restarts at the first entry, O−.
     */
    View.OnClickListener onCreateBloodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            bloodAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    blood);
            bloodSpinner.setAdapter(bloodAdapter);
            bloodSpinner.setEnabled(true);

        }
    };

    /**
     * Same rebind for gender; the selection restarts at Male.
     */
    View.OnClickListener onCreateGenderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            genderAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    gender);
            genderSpinner.setAdapter(genderAdapter);
            genderSpinner.setEnabled(true);

        }
    };

    /**
     * Same rebind for marital status; the selection restarts at MARRIED.
     */
    View.OnClickListener onCreateMaritalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            maritalAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    marital);
            maritalSpinner.setAdapter(maritalAdapter);
            maritalSpinner.setEnabled(true);

        }
    };

    /**
     * Builds the state lookup URL with uid and tokenData as path segments. The spinner is enabled
     * before the network check, so when offline it stays usable with the stored state as its only
     * entry.
     */
    View.OnClickListener onCreateStateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            stateUrl = "https://wcf.services.example/Management.svc/Load_state_city_search/1/0/0/0/" + uid + "/" + tokenData;

            stateSpinner.setEnabled(true);
            new NetworkChecker();
            boolean isNetworkAvailable = NetworkChecker.isConnected(EditProfileSubmit.this);
            if (!isNetworkAvailable) {
                AppUtils.showMessage("You are not Connected with Internet", EditProfileSubmit.this);
            } else {
                loadStates(stateUrl);
            }
        }
    };

    /**
     * districtName holds the stored district from buildKycForm or the last selection from
     * loadDistricts. Only spaces are escaped here, e.g. A B becomes A%20B, before the name is
     * appended to the city lookup URL.
     */
    View.OnClickListener onCreateCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            districtName = districtName.replaceAll(" ", "%20");
            cityUrl = "https://wcf.services.example/OnlineDistributorRegistration.svc/CityByDistrict/" + districtName;
            new NetworkChecker();
            boolean isNetworkAvailable = NetworkChecker.isConnected(EditProfileSubmit.this);
            if (!isNetworkAvailable) {
                AppUtils.showMessage("You are not Connected with Internet", EditProfileSubmit.this);
            } else {
                loadCities(cityUrl);
            }

        }
    };

    /**
     * Builds the district lookup URL for the current stateName. Spaces become %20 first, and
     * Uri.encode keeps % among its allowed characters, so an escaped name such as A%20B passes
     * through unchanged instead of becoming A%2520B; the last replaceAll finds no spaces left
     * after encoding.
     */
    View.OnClickListener onCreateDistrictClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // stateName is overwritten with its escaped form, which stays the same on repeat taps
            // because an escaped name has no spaces left.
            stateName = stateName.replaceAll(" ", "%20");
            districtUrl = "https://wcf.services.example/OnlineDistributorRegistration.svc/DistrictByState/" + stateName;
            districtUrl = Uri.encode(districtUrl, "@#&=*+-_.,:!?()/~'%");
            districtUrl = districtUrl.replaceAll(" ", "%20");

            new NetworkChecker();
            boolean isNetworkAvailable = NetworkChecker.isConnected(EditProfileSubmit.this);
            if (!isNetworkAvailable) {
                AppUtils.showMessage("You are not Connected with Internet", EditProfileSubmit.this);
            } else {
                loadDistricts(districtUrl);
            }

        }


    };

    View.OnClickListener onDOBPickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the first showDialog(0) goes through onCreateDialog; the Activity keeps that
            // managed dialog and shows the same picker on later taps.
            showDialog(0);

        }
    };

    /**
     * Creates the picker for id 0, starting at the year, month and day fields and capped at the
     * current time. For any other id it returns the field as it is, which is null until id 0 has
     * been created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            datePicker = new DatePickerDialog(this, dateSetListener, year, month, day);
            datePicker.getDatePicker().setMaxDate(new Date().getTime());

        }
        return datePicker;
    }

    /**
     * Stores the chosen date in the year, month and day fields and rewrites the date button text
     * through updateDobButton; submit then reads that text for type 6 fields.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedyear,
                              int selectedmonth, int selectedday) {
            year = selectedyear;
            month = selectedmonth;
            day = selectedday;

            updateDobButton();
        }
    };


    /**
     * Each image listener only records its slot key; openFilePicker matches the key exactly and
     * with case, so these strings must stay equal to its case labels, e.g. others maps to request
     * code 6.
     */
    View.OnClickListener onOthersPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickTarget = "others";
            openFilePicker();
        }
    };

    View.OnClickListener onAadharPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "aadhar";
            openFilePicker();
        }
    };

    View.OnClickListener onBackAadharPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "back_aadhar";
            openFilePicker();
        }
    };

    View.OnClickListener onKycPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This key contains a space and capitals and maps to request code 7.
            pickTarget = "KYC Form";
            openFilePicker();
        }
    };

    View.OnClickListener onPanPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "pancard";
            openFilePicker();
        }
    };


    View.OnClickListener onDlPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // DL maps to request code 5.
            pickTarget = "DL";
            openFilePicker();
        }
    };

    View.OnClickListener onPassportPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "passport";
            openFilePicker();
        }
    };

    View.OnClickListener onBackPassportPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "back_passport";
            openFilePicker();
        }
    };

    View.OnClickListener onVoterPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "votercard";
            openFilePicker();
        }
    };

    View.OnClickListener onBackVoterPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            pickTarget = "back_votercard";
            openFilePicker();
        }
    };

    /**
     * Each upload listener names its slot in att_type and passes the path stored by
     * onActivityResult; the callback compares att_type ignoring case, so aadhar here must match
     * its aadhar branch.
     */
    View.OnClickListener onAadharUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "aadhar";
            uploadDocument(Path_aadhar_file);


        }
    };

    View.OnClickListener onBackAadharUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "back_aadhar";
            uploadDocument(Path_back_aadhar_file);


        }
    };


    View.OnClickListener onKycUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // The upload key kycform differs from the pick key KYC Form because the two strings
            // feed separate comparisons; only the kycform branch of the upload callback sets
            // isKycFormUploaded.
            att_type = "kycform";
            uploadDocument(Path_kyc_file);


        }
    };

    View.OnClickListener onPanUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "pancard";
            uploadDocument(Path_pan_file);


        }
    };

    View.OnClickListener onVoterUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "votercard";
            uploadDocument(Path_voter_file);


        }
    };

    View.OnClickListener onBackVoterUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "back_votercard";
            uploadDocument(Path_back_voter_file);


        }
    };

    View.OnClickListener onPassportUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "passport";
            uploadDocument(Path_passport_file);


        }
    };

    View.OnClickListener onBackPassportUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "back_passport";
            uploadDocument(Path_passport_back_file);


        }
    };

    View.OnClickListener onDlUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "DL";
            uploadDocument(Path_dl_file);


        }
    };

    View.OnClickListener onOthersUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            att_type = "others";
            uploadDocument(Path_othr_file);


        }
    };


    /**
     * Gathers every field's current value, builds fieldsJson from the changed ones and
     * attachmentsJson from the uploads, then runs the checks that decide whether submitKyc is
     * called. values must already exist, so the details must have loaded first.
     */
    View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // First pass copies each generated EditText by row index. Hidden rows of fixed types
            // still hold their stored value at this point, which the next pass replaces with the
            // value of the matching widget.
            for (int i = 0; i < EditTextList.size(); i++) {
                String entry = EditTextList.get(i).getText().toString().trim();
                values[i] = entry;
            }

            // Dropdown and date fields take their value from their own widgets
            for (int g = 0; g < entryCount; g++) {

                // Each recognised type id reads its widget, e.g. a row with id 13 takes the state
                // spinner's current item, while ids without a case keep the EditText text. Rows
                // sharing an id all receive the same widget value.
                switch (fieldTypeId[g]) {

                    case "18":
                        values[g] = maritalSpinner.getSelectedItem().toString();
                        break;

                    case "14":
                        values[g] = citySpinner.getSelectedItem().toString();
                        break;

                    case "13":
                        values[g] = stateSpinner.getSelectedItem().toString();
                        break;

                    case "12":
                        values[g] = districtSpinner.getSelectedItem().toString();
                        break;

                    case "11":
                        values[g] = genderSpinner.getSelectedItem().toString();
                        break;

                    case "8":
                        values[g] = qualificationSpinner.getSelectedItem().toString();
                        break;

                    case "17":
                        values[g] = bloodSpinner.getSelectedItem().toString();
                        break;

                    case "6":
                        values[g] = dobButton.getText().toString();
                        break;


                }
            }


            // fieldIds remembers the type ids already written, so later rows with the same id are
            // left out.
            fieldsJson = "";
            List<String> fieldIds = new ArrayList<>();

            for (int h = 0; h < values.length; h++) {
                // Changed means not equal ignoring case, so a switch from male to Male is not
                // reported. A blank stored value was turned into - at load, so clearing such a
                // field still counts: old - against new empty text is a change.
                if (!values[h].equalsIgnoreCase(old_values[h])) {

                    Boolean isSame = false;

                    for (int x = 0; x < fieldIds.size(); x++) {
                        if (fieldIds.get(x).equalsIgnoreCase(fieldTypeId[h])) {
                            isSame = true;

                        }
                    }

                    // Each changed field type is added only once
                    if (!isSame) {
                        // JSONObject.quote escapes and quotes the old and new values, and the type
                        // id is written between literal quotes. The first object has no leading
                        // comma, e.g. two changes give {...},{...}.
                        fieldsJson = (fieldsJson.equalsIgnoreCase("")) ?
                                "{\"fieldtypeid\":\"" + fieldTypeId[h] + "\",\"oldvalue\":" + JSONObject.quote(old_values[h]) + ",\"newvalue\":" + JSONObject.quote(values[h]) + "}" :
                                fieldsJson + ",{\"fieldtypeid\":\"" + fieldTypeId[h] + "\",\"oldvalue\":" + JSONObject.quote(old_values[h]) + ",\"newvalue\":" + JSONObject.quote(values[h]) + "}";

                        fieldIds.add(fieldTypeId[h]);
                    }


                }
            }


            // Built before the checks, so the attachment list always reflects the current upload
            // flags.
            buildAttachmentsJson();
            remarks = remarksField.getText().toString();
            tokenUid = prefs.getString("uid", "");
            tokenSecret = prefs.getString("tokendata", "");

            // The checks run in this order and the first failing one shows its message:
            // declaration ticked, at least one changed field, at least one non-KYC document
            // uploaded, KYC form uploaded.
            if (checkDeclaration.isChecked()) {
                if (!fieldsJson.equalsIgnoreCase("")) {
                    if (anyDocumentUploaded) {
                        if (isKycFormUploaded) {
                            submitKyc("https://wcf.services.example/kyc.svc/saverecord_for_updatekycdetails");
                        } else {
                            AppUtils.showMessage("Please download and upload KYC form first!", EditProfileSubmit.this);
                        }
                    } else {
                        AppUtils.showMessage("Please upload any other document !", EditProfileSubmit.this);
                    }
                } else {
                    AppUtils.showMessage("Please update atleast one field!", EditProfileSubmit.this);
                }
            } else {
                AppUtils.showMessage("Please select declaration first!", EditProfileSubmit.this);
            }


        }
    };

    /**
     * Resolves a gallery content URI to a file path through the MediaStore DATA column.
     * loadInBackground runs the query on the calling thread, here the main thread from
     * onActivityResult, and only the first row is read.
     */
    private String getPathFromUri(Uri contentUri) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, filePathColumn, null,
                null, null);
        Cursor cursor = loader.loadInBackground();
        // getColumnIndexOrThrow throws when the cursor has no DATA column.
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        filePath = cursor.getString(column_index);
        cursor.close();
        return filePath;
    }

    /**
     * Posts the token pair to the details endpoint and, on a parseable reply, fills the row arrays
     * and builds the form. Inside this method the tokenData parameter hides the field of the same
     * name.
     */
    private void fetchKycDetails(String url, String tokenId, String tokenData) {


        // tokenId is sent twice, as TokkenID and ReqID; the text is kept in requestBody because
        // the request's getBody reads that field when Volley sends it.
        requestBody = "{\"TokkenID\":\"" + tokenId + "\",\"TokkenData\":\"" + tokenData + "\",\"ReqID\":\"" + tokenId + "\"}";
        // Not cancelable, so the dialog stays until the response or error callback dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        RequestQueue requestQueue = getVolleyQueue();
        Request<String> stringRequest1 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // The reply must be a JSON array with one object per field; anything
                            // else lands in the catch and shows the generic alert.
                            fieldsJsonResponse = new JSONArray(response);

                            fieldCount = fieldsJsonResponse.length();
                            entryCount = fieldsJsonResponse.length();


                            // For Validation and Multiple Lists
                            disablefield = new String[fieldCount];
                            fieldNames = new String[fieldCount];
                            fieldTypeId = new String[fieldCount];
                            jn_zn = new String[fieldCount];
                            rejflags = new String[fieldCount];
                            old_values = new String[fieldCount];
                            values = new String[fieldCount];

                            // The one-element arrays are recreated on each load so buildKycForm
                            // can write the stored city, state and district into slot 0.
                            City = new String[1];
                            zone_ = new String[1];
                            zone_codes = new String[1];
                            city_codes = new String[1];
                            state = new String[1];
                            state_codes = new String[1];
                            district_codes = new String[1];
                            districts = new String[1];


                            for (int s = 0; s < fieldsJsonResponse.length(); s++) {
                                JSONObject fieldObject = fieldsJsonResponse.getJSONObject(s);
                                // Rows with TokenStatus 1 fill slot s of every array. Any other
                                // row shows its msg in an alert whose OK leads to the menu, and
                                // its slots stay null.
                                if (fieldObject.getString("TokenStatus").equalsIgnoreCase("1")) {

                                    status = fieldObject.getString("status");
                                    msg = fieldObject.getString("msg");
                                    fieldTypeId[s] = fieldObject.getString("id");

                                    // An empty stored value is kept as -, which also becomes the
                                    // text of its EditText and its starting entry in values.
                                    if (fieldObject.getString("value_").equals("")) {
                                        old_values[s] = "-";
                                    } else {
                                        old_values[s] = fieldObject.getString("value_");
                                    }

                                    fieldNames[s] = fieldObject.getString("fields");
                                    values[s] = old_values[s];
                                    rejflags[s] = fieldObject.getString("rejected_field");
                                    jn_zn[s] = fieldObject.getString("join_zn");
                                    disablefield[s] = fieldObject.getString("disable_field");


                                } else {
                                    msg = fieldObject.getString("msg");
                                    showAlert(msg);
                                }
                            }

                            // status comes from the last accepted row. If no row had TokenStatus
                            // 1, status keeps its earlier value, empty on the first load, so the
                            // form is not built and an alert shows msg instead.
                            if (status.equalsIgnoreCase("0")) {
                                buildKycForm();
                            } else {
                                showAlert(msg);
                            }


                        } catch (JSONException e) {

                            e.printStackTrace();
                            showAlert("Something went wrong\nPlease Try Again");
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures and server errors end in the same alert, which sends the
                    // user to the menu on OK.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showAlert("Something went wrong\nPlease Try Again");
                    }
                }) {


            // Sends requestBody as UTF-8, and getBodyContentType labels it as JSON so the server
            // parses it that way.
            @Override
            public byte[] getBody() {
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

        int socketTimeOut = 60000;

        // Each attempt may wait 60 seconds. With Volley's default policy values this gives one
        // retry, and a backoff multiplier of 1 doubles that retry's timeout to 120 seconds.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest1);
    }

    /**
     * Rebuilds the form from the row arrays. Clearing the container and the three view lists first
     * keeps a rebuild after a later resume from duplicating rows or shifting list indexes.
     */
    private void buildKycForm() {

        listContainer.removeAllViews();
        EditTextList.clear();
        TextViewList.clear();
        ButtonList.clear();

        // Every row gets a label, an EditText and a pencil even when its type uses a fixed widget,
        // so index i in the view lists always matches row i.
        for (int i = 0; i < fieldsJsonResponse.length(); i++) {

            // Linear Layout For Edit Text Fields and Edit Buttons
            final LinearLayout linearLayoutEt = new LinearLayout(this);
            linearLayoutEt.setOrientation(LinearLayout.VERTICAL);

            LinearLayout innerHorizontalContainer = new LinearLayout(this);
            innerHorizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
            innerHorizontalContainer.setLayoutParams(regularEtLayoutParams);

            LinearLayout innerVerticalLinearLayoutEt = new LinearLayout(this);
            innerVerticalLinearLayoutEt.setOrientation(LinearLayout.VERTICAL);
            // Dynamic Text View
            final TextView textView = new TextView(this);
            TextViewList.add(textView);
            textView.setText(fieldNames[i]);
            textView.setPadding(10, 10, 10, 10);

            // Edit Text

            final EditText editText = new EditText(this);
            EditTextList.add(editText);

            editText.setHint(fieldNames[i]);
            // The EditText starts with the stored value, disabled and with the non-edit
            // background; its pencil enables it and swaps in the editable background.
            editText.setText(old_values[i]);
            editText.setLayoutParams(etLayoutParams);

            editText.setEnabled(false);
            editText.setBackground(getResources().getDrawable(R.drawable.roundtext_non_edit));

            editText.setPadding(10, 10, 10, 10);

            final Button button = new Button(this);
            ButtonList.add(button);
            button.setBackground(getResources().getDrawable(R.drawable.edit_icn));
            button.setPadding(10, 10, 10, 10);
            button.setLayoutParams(buttonLayoutParams);
            // The listener captures this row's EditText, so each pencil unlocks only its own
            // field.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editText.setEnabled(true);
                    editText.setBackground(getResources().getDrawable(R.drawable.roundtext));
                }
            });

            //Array Adapters For DropDowns

            cityadap = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    City);
            // Adapters are built here for every row; the cases below replace the ones they use
            // with adapters over the current lists.
            stateadap = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    state);
            districtAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    districts);
            genderAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    gender);
            maritalAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    marital);
            qualificationAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    qualification);
            bloodAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                    blood);

            // Recognised type ids hide the generated row and configure the matching fixed widget.
            // rejected_field 1 paints the widget red; disable_field 1 locks it and hides its
            // pencil, while any other value enables it and shows the pencil. Unlisted ids fall to
            // default and keep the generated row.
            switch (fieldTypeId[i]) {

                // Marital status uses the dedicated spinner; the enabled state chosen here is
                // reset at the end of the method.
                case "18":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    if (rejflags[i].equalsIgnoreCase("1")) {
                        maritalSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            maritalSpinner.setEnabled(true);
                            editMaritalButton.setVisibility(View.VISIBLE);
                        } else {
                            maritalSpinner.setEnabled(false);
                            editMaritalButton.setVisibility(View.GONE);

                        }
                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            maritalSpinner.setEnabled(true);
                            editMaritalButton.setVisibility(View.VISIBLE);
                        } else {
                            maritalSpinner.setEnabled(false);
                            editMaritalButton.setVisibility(View.GONE);

                        }
                    }

                    // A stored status that is not among the options is appended so the spinner can
                    // still show it; e.g. a stored - makes the list MARRIED, UNMARRIED, - with -
                    // selected.
                    boolean isDataPresent = false;
                    for (int z = 0; z < marital.size(); z++) {
                        if (marital.get(z).equalsIgnoreCase(old_values[i])) {
                            isDataPresent = true;
                            break;
                        }
                    }

                    if (isDataPresent) {
                        maritalAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                marital);
                        maritalSpinner.setAdapter(maritalAdapter);
                        maritalSpinner.setSelection(maritalAdapter.getPosition(old_values[i]));

                    } else {
                        marital.add(old_values[i]);
                        maritalAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                marital);
                        maritalSpinner.setAdapter(maritalAdapter);
                        maritalSpinner.setEnabled(true);
                        maritalSpinner.setSelection(maritalAdapter.getPosition(old_values[i]));

                    }

                    break;

                // City, state and district spinners start with a single entry, the stored value,
                // so getPosition returns 0; the lookups later replace these adapters with full
                // lists.
                case "14":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    City[0] = old_values[i];

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        citySpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editCityButton.setVisibility(View.VISIBLE);
                        } else {
                            editCityButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editCityButton.setVisibility(View.VISIBLE);
                        } else {
                            editCityButton.setVisibility(View.GONE);

                        }
                    }

                    // A NullPointerException while binding is ignored and the spinner keeps its
                    // earlier adapter.
                    try {
                        cityadap = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                City);
                        citySpinner.setAdapter(cityadap);
                        citySpinner.setSelection(cityadap.getPosition(old_values[i]));

                    } catch (NullPointerException e) {

                    }


                    break;
                case "13":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    state[0] = old_values[i];
                    // stateName is seeded with the stored state so the district pencil can look up
                    // districts before any state is chosen.
                    stateName = old_values[i];

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        stateSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editStateButton.setVisibility(View.VISIBLE);
                        } else {
                            editStateButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editStateButton.setVisibility(View.VISIBLE);
                        } else {
                            editStateButton.setVisibility(View.GONE);

                        }
                    }

                    try {
                        stateadap = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                state);
                        stateSpinner.setAdapter(stateadap);
                        stateSpinner.setSelection(stateadap.getPosition(old_values[i]));

                    } catch (NullPointerException e) {

                    }

                    break;
                case "12":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    districts[0] = old_values[i];
                    // districtName is seeded the same way so the city pencil can look up cities
                    // for the stored district.
                    districtName = old_values[i];

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        districtSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editDistrictButton.setVisibility(View.VISIBLE);
                        } else {
                            editDistrictButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            editDistrictButton.setVisibility(View.VISIBLE);
                        } else {
                            editDistrictButton.setVisibility(View.GONE);

                        }
                    }

                    try {
                        districtAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                districts);
                        districtSpinner.setAdapter(districtAdapter);
                        districtSpinner.setSelection(districtAdapter.getPosition(old_values[i]));

                    } catch (NullPointerException e) {

                    }
                    break;
                case "11":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        genderSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            genderSpinner.setEnabled(true);
                            editGenderButton.setVisibility(View.VISIBLE);
                        } else {
                            genderSpinner.setEnabled(false);
                            editGenderButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            genderSpinner.setEnabled(true);
                            editGenderButton.setVisibility(View.VISIBLE);
                        } else {
                            genderSpinner.setEnabled(false);
                            editGenderButton.setVisibility(View.GONE);
                        }
                    }

                    boolean isGenderPresent = false;


                    for (int y = 0; y < gender.size(); y++) {
                        if (gender.get(y).equalsIgnoreCase(old_values[i])) {
                            isGenderPresent = true;
                            break;
                        }
                    }

                    if (isGenderPresent) {
                        genderAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                gender);
                        genderSpinner.setAdapter(genderAdapter);
                        genderSpinner.setSelection(genderAdapter.getPosition(old_values[i]));

                    } else {
                        // Gender values other than Male and Female are appended here; the gender
                        // listener has no case for their positions.
                        gender.add(old_values[i]);
                        genderAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                gender);
                        genderSpinner.setAdapter(genderAdapter);
                        genderSpinner.setEnabled(true);
                        genderSpinner.setSelection(genderAdapter.getPosition(old_values[i]));

                    }
                    break;

                case "8":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        qualificationSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            qualificationSpinner.setEnabled(true);
                            editQualificationButton.setVisibility(View.VISIBLE);
                        } else {
                            qualificationSpinner.setEnabled(false);
                            editQualificationButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            qualificationSpinner.setEnabled(true);
                            editQualificationButton.setVisibility(View.VISIBLE);
                        } else {
                            qualificationSpinner.setEnabled(false);
                            editQualificationButton.setVisibility(View.GONE);
                        }
                    }

                    boolean isQualificationPresent = false;


                    for (int y = 0; y < qualification.size(); y++) {
                        if (qualification.get(y).equalsIgnoreCase(old_values[i])) {
                            isQualificationPresent = true;
                            break;
                        }
                    }

                    if (isQualificationPresent) {
                        qualificationAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                qualification);
                        qualificationSpinner.setAdapter(qualificationAdapter);
                        qualificationSpinner.setSelection(qualificationAdapter.getPosition(old_values[i]));

                    } else {
                        qualification.add(old_values[i]);
                        qualificationAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                qualification);
                        qualificationSpinner.setAdapter(qualificationAdapter);
                        qualificationSpinner.setEnabled(true);
                        qualificationSpinner.setSelection(qualificationAdapter.getPosition(old_values[i]));

                    }

                    break;
                case "17":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        bloodSpinner.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            bloodSpinner.setEnabled(true);
                            editBloodButton.setVisibility(View.VISIBLE);
                        } else {
                            bloodSpinner.setEnabled(false);
                            editBloodButton.setVisibility(View.GONE);
                        }

                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            bloodSpinner.setEnabled(true);
                            editBloodButton.setVisibility(View.VISIBLE);
                        } else {
                            bloodSpinner.setEnabled(false);
                            editBloodButton.setVisibility(View.GONE);
                        }
                    }

                    boolean isBloodPresent = false;


                    for (int y = 0; y < blood.size(); y++) {
                        if (blood.get(y).equalsIgnoreCase(old_values[i])) {
                            isBloodPresent = true;
                            break;
                        }
                    }

                    if (isBloodPresent) {
                        bloodAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                blood);
                        bloodSpinner.setAdapter(bloodAdapter);
                        bloodSpinner.setSelection(bloodAdapter.getPosition(old_values[i]));

                    } else {
                        blood.add(old_values[i]);
                        bloodAdapter = new ArrayAdapter<String>(EditProfileSubmit.this, android.R.layout.simple_spinner_dropdown_item,
                                blood);
                        bloodSpinner.setAdapter(bloodAdapter);
                        bloodSpinner.setEnabled(true);
                        bloodSpinner.setSelection(bloodAdapter.getPosition(old_values[i]));

                    }

                    break;
                case "6":
                    editText.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    // The date button shows the stored text as it is; only a newly picked date is
                    // reformatted by updateDobButton.
                    dobButton.setText(old_values[i]);
                    if (rejflags[i].equalsIgnoreCase("1")) {
                        dobButton.setBackgroundColor(getResources().getColor(R.color.red));
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            dobButton.setEnabled(true);
                            editDobButton.setVisibility(View.VISIBLE);
                        } else {
                            dobButton.setEnabled(false);
                            editDobButton.setVisibility(View.GONE);

                        }
                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            dobButton.setEnabled(true);
                            editDobButton.setVisibility(View.VISIBLE);

                        } else {
                            dobButton.setEnabled(false);
                            editDobButton.setVisibility(View.GONE);
                        }
                    }


                    break;

                // Other types keep the generated row. Its EditText stays disabled until the pencil
                // is tapped, and the pencil is hidden when disable_field is 1.
                default:
                    editText.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);

                    if (rejflags[i].equalsIgnoreCase("1")) {
                        editText.setBackgroundColor(getResources().getColor(R.color.red));

                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            button.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.GONE);
                        }
                    } else {
                        if (!disablefield[i].equalsIgnoreCase("1")) {
                            button.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.GONE);

                        }
                    }


            }


            // Row layout: the label sits above a horizontal container holding the EditText and its
            // pencil.
            innerHorizontalContainer.addView(editText);
            innerHorizontalContainer.addView(button);

            innerVerticalLinearLayoutEt.addView(textView);


            linearLayoutEt.addView(innerVerticalLinearLayoutEt);
            linearLayoutEt.addView(innerHorizontalContainer);

            listContainer.addView(linearLayoutEt);
        }

        dobButton.setText(old_values[5]);

        // These spinners are disabled after the loop whatever the cases set, so their pencil
        // buttons, or a completed city lookup for the city spinner, are what enable them again.
        genderSpinner.setEnabled(false);
        maritalSpinner.setEnabled(false);
        qualificationSpinner.setEnabled(false);
        bloodSpinner.setEnabled(false);
        stateSpinner.setEnabled(false);
        citySpinner.setEnabled(false);
    }

    /**
     * Shows a non-cancelable message whose only button leads to the menu, so every alert ends this
     * screen's flow. Any exception while building or showing it is swallowed and nothing appears.
     */
    private void showAlert(String alertMessage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileSubmit.this);
            builder.setTitle("Alert");

            builder.setCancelable(false);

            builder.setMessage(alertMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    goToMenu();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {


        }
    }

    /**
     * Opens the main menu; the back key, the action bar back item and every alert's OK button all
     * come here.
     */
    private void goToMenu() {
        try {
            Intent back = new Intent(this, NewLookMenu.class);

            startActivity(back);
            AppUtils.afterNavigation(this);
        } catch (Exception ex) {

        }


    }

    /**
     * Every slot opens the same gallery picker for images; only the request code differs, 1 to 10,
     * and onActivityResult uses it to know which slot's path and preview to fill. A key with no
     * case starts nothing.
     */
    private void openFilePicker() {

        switch (pickTarget) {

            case "aadhar":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 1);
                break;
            case "pancard":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 2);
                break;
            case "votercard":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 3);
                break;
            case "passport":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 4);
                break;
            case "DL":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 5);
                break;
            case "others":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 6);
                break;
            case "KYC Form":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 7);
                break;
            case "back_aadhar":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 8);
                break;
            case "back_votercard":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 9);
                break;
            case "back_passport":
                pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 10);
                break;

        }

    }

    /**
     * Loads the cities of a district into the city spinner and enables it; the chosen city is read
     * only on submit, so its selection listener does nothing.
     */
    private void loadCities(String cityUrl) {
        loadingDialog = new LoadingDialog(EditProfileSubmit.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue updateKyc;

        updateKyc = getVolleyQueue();

        // A plain GET whose reply must be a JSON array.
        Request<String> postRequest1 = new StringRequest(Request.Method.GET, cityUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String result = String.valueOf(response);
                        try {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // Names come from the city_ field of each later object, e.g. a
                            // four-element array yields three names from positions 1 to 3. A reply
                            // that is not such an array lands in the empty catch and the spinner
                            // keeps its earlier adapter.
                            JSONArray jsonarray = new JSONArray(result);

                            // The first entry of the response is skipped
                            city_names = new String[jsonarray.length() - 1];

                            for (int i = 1; i < jsonarray.length(); i++) {

                                JSONObject cityObject = jsonarray.getJSONObject(i);

                                city_names[i - 1] = cityObject.getString("city_");

                            }
                            cityadap = new ArrayAdapter<String>(EditProfileSubmit.this,
                                    android.R.layout.simple_spinner_dropdown_item, city_names);
                            citySpinner.setAdapter(cityadap);
                            citySpinner.setEnabled(true);
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                        } catch (JSONException e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.showMessage("Something went wrong\nPlease Try Again", EditProfileSubmit.this);

                    }
                }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        int socketTimeOut = 60000;

        postRequest1.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        updateKyc.add(postRequest1);
    }

    /**
     * Loads a state's districts into the district spinner and chains into the city lookup from its
     * selection listener.
     */
    private void loadDistricts(String districtUrl) {
        loadingDialog = new LoadingDialog(EditProfileSubmit.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue updateKyc;

        updateKyc = getVolleyQueue();


        Request<String> postRequest1 = new StringRequest(Request.Method.GET, districtUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String result = String.valueOf(response);
                        try {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            JSONArray jsonarray = new JSONArray(result);

                            // The first entry of the response is skipped
                            district_names = new String[jsonarray.length() - 1];

                            // District names come from the District_ field of each object after
                            // the first; a malformed reply is ignored and the spinner keeps its
                            // earlier adapter.
                            for (int i = 1; i < jsonarray.length(); i++) {

                                JSONObject districtObject = jsonarray.getJSONObject(i);

                                district_names[i - 1] = districtObject.getString("District_");

                            }
                            districtListAdapter = new ArrayAdapter<String>(EditProfileSubmit.this,
                                    android.R.layout.simple_spinner_dropdown_item, district_names);
                            districtSpinner.setAdapter(districtListAdapter);
                            districtSpinner.setEnabled(true);
                            // Selecting a district stores it, escaped, in districtName and loads
                            // its cities. Setting the adapter fires this once for the first
                            // district, so a finished district load also loads cities for that
                            // district.
                            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    districtName = district_names[position];

                                    // Spaces become %20 before Uri.encode, which keeps % and /
                                    // among its allowed characters, so the escapes and the path
                                    // survive; e.g. A B ends as A%20B.
                                    districtName = districtName.replaceAll(" ", "%20");
                                    cityUrl = "https://wcf.services.example/OnlineDistributorRegistration.svc/CityByDistrict/" + districtName;
                                    cityUrl = Uri.encode(cityUrl, "@#&=*+-_.,:!?()/~'%");

                                    new NetworkChecker();
                                    boolean isNetworkAvailable = NetworkChecker.isConnected(EditProfileSubmit.this);
                                    if (!isNetworkAvailable) {
                                        AppUtils.showMessage("You are not Connected with Internet", EditProfileSubmit.this);
                                    } else {
                                        loadCities(cityUrl);
                                    }
                                }


                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                        } catch (JSONException e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Unlike the other lookups, this message appends the Volley error text.
                        AppUtils.showMessage("Something went wrong\nPlease Try Again " + error, EditProfileSubmit.this);

                    }
                }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        int socketTimeOut = 60000;

        postRequest1.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        updateKyc.add(postRequest1);
    }


    /**
     * Rebuilds attachmentsJson from scratch in a fixed slot order, adding one object per uploaded
     * slot with its label and the server's file name; e.g. Aadhar and KYC form uploaded give two
     * objects joined by a comma.
     */
    private void buildAttachmentsJson() {

        attachmentsJson = "";

        if (isAadharUploaded) {
            tempJson = "{\"AttachmentType\":\"Aadhar Card\",\"AttachmentURL\":\"" + st_filename_aadhar + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isAadharBackUploaded) {
            tempJson = "{\"AttachmentType\":\"Adhaar_Back_Side\",\"AttachmentURL\":\"" + st_filename_back_aadhar + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        // Logs the Aadhar file name on every build, empty when it was not uploaded.
        Log.e("st_filename_aadhar", st_filename_aadhar);

        if (isVoterUploaded) {
            tempJson = "{\"AttachmentType\":\"Voter Card\",\"AttachmentURL\":\"" + st_filename_voter + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isVoterBackUploaded) {
            tempJson = "{\"AttachmentType\":\"Voter_Back_Side\",\"AttachmentURL\":\"" + st_filename_back_voter + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isPanUploaded) {
            tempJson = "{\"AttachmentType\":\"Pan Card\",\"AttachmentURL\":\"" + st_filename_pan + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isPassportUploaded) {
            tempJson = "{\"AttachmentType\":\"Passport\",\"AttachmentURL\":\"" + st_filename_passport + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isPassportBackUploaded) {
            tempJson = "{\"AttachmentType\":\"Passport_Back_Side\",\"AttachmentURL\":\"" + st_filename_passport_back + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isOthersUploaded) {
            tempJson = "{\"AttachmentType\":\"Others\",\"AttachmentURL\":\"" + st_filename_othr + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }

        if (isDlUploaded) {
            tempJson = "{\"AttachmentType\":\"Driving Licence\",\"AttachmentURL\":\"" + st_filename_dl + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }


        // The KYC form object always comes last when present; submit does not proceed without it.
        if (isKycFormUploaded) {
            tempJson = "{\"AttachmentType\":\"KYC Form\",\"AttachmentURL\":\"" + st_filename_kyc + "\"}";
            attachmentsJson = (attachmentsJson.equals("")) ? tempJson : attachmentsJson + "," + tempJson;
        }


    }

    /**
     * Fetches the state list, binds it to the state spinner and chains into the district lookup
     * when a state is selected.
     */
    private void loadStates(String stateUrl) {
        loadingDialog = new LoadingDialog(EditProfileSubmit.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQueue;
        requestQueue = getVolleyQueue();


        // Volley parses the reply as a JSON object that must hold the Load_state_city_searchResult
        // array.
        Request<JSONObject> postRequest1 = new JsonObjectRequest(Request.Method.GET, stateUrl, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String result = String.valueOf(response);
                try {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // The parsed object is turned back into text and parsed again before the array
                    // is read; a missing array key lands in the empty catch and leaves the spinner
                    // as it was.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarray = jsonObject.getJSONArray("Load_state_city_searchResult");
                    // Only rows with TokenStatus_ "1" give a name. Other rows are skipped.
                    List<String> validStates = new ArrayList<>();

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject stateObject = jsonarray.getJSONObject(i);

                        if (stateObject.getString("TokenStatus_").equalsIgnoreCase("1")) {

                            validStates.add(stateObject.getString("State_"));

                        }
                    }
                    // Only accepted names reach the adapter, so positions in stateNames match
                    // spinner positions.
                    stateNames = validStates.toArray(new String[0]);

                    stateadap = new ArrayAdapter<String>(EditProfileSubmit.this,
                            android.R.layout.simple_spinner_dropdown_item, stateNames);
                    stateSpinner.setAdapter(stateadap);
                    // Selecting a state, including the automatic first selection after setAdapter,
                    // stores its escaped name and loads its districts, which in turn loads cities
                    // for the first district.
                    stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            stateName = stateNames[position];
                            stateName = stateName.replaceAll(" ", "%20");

                            districtUrl = "https://wcf.services.example/OnlineDistributorRegistration.svc/DistrictByState/" + stateName;
                            districtUrl = Uri.encode(districtUrl, "@#&=*+-_.,:!?()/~'%");
                            districtUrl = districtUrl.replaceAll(" ", "%20");
                            new NetworkChecker();
                            boolean isNetworkAvailable = NetworkChecker.isConnected(EditProfileSubmit.this);
                            if (!isNetworkAvailable) {
                                AppUtils.showMessage("You are not Connected with Internet", EditProfileSubmit.this);
                            } else {
                                loadDistricts(districtUrl);
                            }
                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showMessage("Something went wrong\nPlease Try Again", EditProfileSubmit.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };


        int socketTimeOut = 60000;

        postRequest1.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest1);
    }

    /**
     * Formats the picked date as day-month-year with a three-letter month; month is zero based, so
     * index 0 gives Jan and index 11 gives Dec, and the day has no leading zero, e.g. day 5 with
     * index 2 gives 5-Mar- followed by the year.
     */
    private void updateDobButton() {

        switch (month) {
            case (0):
                monthName = "Jan";
                break;

            case (1):
                monthName = "Feb";
                break;

            case (2):
                monthName = "Mar";
                break;

            case (3):
                monthName = "Apr";
                break;

            case (4):
                monthName = "May";
                break;

            case (5):
                monthName = "Jun";
                break;

            case (6):
                monthName = "Jul";
                break;

            case (7):
                monthName = "Aug";
                break;

            case (8):
                monthName = "Sep";
                break;

            case (9):
                monthName = "Oct";
                break;

            case (10):
                monthName = "Nov";
                break;

            case (11):
                monthName = "Dec";
                break;
        }

        dateText = day + "-" + monthName + "-" + year;

        dobButton.setText(dateText);

    }

    /**
     * Sends the file at filePath as a multipart upload and, on a reply whose response field is 0,
     * marks the slot named by att_type as uploaded.
     */
    private void uploadDocument(String filePath) {


        uploadUrl = "https://api.uploads.example/api/FileUpload/PostUploadMultipleFiles";
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        // Multipart upload of the picked image with its document type
        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this);
        // type is always 8, subtype carries the slot key from att_type, and the zone values and
        // uid identify the user.
        Builders.Any.M fileBuilder = loadBuilder.load(uploadUrl)
                .setMultipartParameter("type", "8")
                .setMultipartParameter("subtype", att_type)
                .setMultipartParameter("log_zn", zone)
                .setMultipartParameter("join_zn", loginZone)
                .setMultipartParameter("id", uid);
        // The file part is always labelled image/jpeg, whatever format the picked image has.
        fileBuilder.setMultipartFile("files", "image/jpeg", new File(filePath)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {

                    // When Ion reports an error the result is null; String.valueOf turns it into
                    // the text null, which JSONObject rejects, so failures end in the catch with
                    // the generic message.
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));

                    responseCode = jsonObject.getString("response");

                    Log.e("response_update_kyc", responseCode);

                    // Any response other than 0 is only logged; the slot stays not uploaded and
                    // its button stays visible.
                    if (responseCode.equals("0")) {
                        uploadMessage = "Image upload successfully";
                        Toast.makeText(EditProfileSubmit.this, uploadMessage, Toast.LENGTH_LONG).show();

                        // Each success branch renames att_type with a _successful suffix, sets the
                        // slot flag, hides the upload button and stores file_name for
                        // buildAttachmentsJson.
                        if (att_type.equalsIgnoreCase("aadhar")) {
                            att_type = "aadhar_successful";
                            isAadharUploaded = true;
                            anyDocumentUploaded = true;
                            aadharButton.setVisibility(View.GONE);
                            st_filename_aadhar = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("back_aadhar")) {
                            att_type = "back_aadhar_successful";
                            isAadharBackUploaded = true;
                            anyDocumentUploaded = true;
                            backAadharButton.setVisibility(View.GONE);
                            st_filename_back_aadhar = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("votercard")) {
                            att_type = "votercard_successful";
                            isVoterUploaded = true;
                            anyDocumentUploaded = true;
                            voterCardButton.setVisibility(View.GONE);
                            st_filename_voter = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("back_votercard")) {
                            att_type = "back_votercard_successful";
                            isVoterBackUploaded = true;
                            anyDocumentUploaded = true;
                            backVoterCardButton.setVisibility(View.GONE);
                            st_filename_back_voter = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("pancard")) {
                            att_type = "pancard_successful";
                            isPanUploaded = true;
                            anyDocumentUploaded = true;
                            panCardButton.setVisibility(View.GONE);
                            st_filename_pan = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("passport")) {
                            att_type = "passport_successful";
                            isPassportUploaded = true;
                            anyDocumentUploaded = true;
                            passportButton.setVisibility(View.GONE);
                            st_filename_passport = jsonObject.getString("file_name");
                        } else if (att_type.equalsIgnoreCase("back_passport")) {
                            att_type = "back_passport_successful";
                            isPassportBackUploaded = true;
                            anyDocumentUploaded = true;
                            passportBackButton.setVisibility(View.GONE);
                            st_filename_passport_back = jsonObject.getString("file_name");
                        } else if (att_type.equalsIgnoreCase("others")) {
                            att_type = "others_successful";
                            isOthersUploaded = true;
                            anyDocumentUploaded = true;
                            othersButton.setVisibility(View.GONE);
                            st_filename_othr = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("DL")) {
                            att_type = "DL_successful";
                            isDlUploaded = true;
                            anyDocumentUploaded = true;
                            dlButton.setVisibility(View.GONE);
                            st_filename_dl = jsonObject.getString("file_name");

                        } else if (att_type.equalsIgnoreCase("kycform")) {
                            // The KYC form branch leaves anyDocumentUploaded unchanged, so this
                            // upload counts only for the KYC check on submit.
                            att_type = "KYC_Form_successful";
                            isKycFormUploaded = true;
                            kycFormButton.setVisibility(View.GONE);
                            st_filename_kyc = jsonObject.getString("file_name");

                        }

                    }

                } catch (JSONException e3) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    e3.printStackTrace();
                    AppUtils.showMessage("Something went wrong\nPlease Try Again", EditProfileSubmit.this);

                }


            }
        });

    }

    /**
     * Posts the assembled update and shows the server's msg in an alert, whose OK returns to the
     * menu.
     */
    private void submitKyc(String url) {


        // With fieldsJson {a},{b} and one attachment {c}, the body ends with kycfieldslist
        // [{a},{b}] and kycfilelist [{c}]; remarks goes through JSONObject.quote so quotes and
        // line breaks in it stay valid JSON, and requestfrom is always 1.
        submitJson = "{\"TokkenID\":\"" + tokenUid + "\",\"TokkenData\":\"" + tokenSecret + "\",\"ReqID\":\"" + tokenUid + "\",\"requestfrom\":\"1\",\"remarks\":" + JSONObject.quote(remarks) + "," +
                "\"kycfieldslist\":[" + fieldsJson + "],\"kycfilelist\":[" + attachmentsJson + "]}";


        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        RequestQueue requestQueue = getVolleyQueue();
        Request<String> stringRequest1 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Log.e("response_submit", String.valueOf(response));
                        try {
                            // The reply must be a JSON array whose first object holds msg; a parse
                            // failure is only printed and no alert appears.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject dataObj = jsonArray.getJSONObject(0);
                            dataObj.getString("status");
                            String msgSubmit = dataObj.getString("msg");

                            showAlert(msgSubmit);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.showMessage("Something went wrong\nPlease Try Again", EditProfileSubmit.this);
                    }
                }) {


            @Override
            public byte[] getBody() {
                // Sends submitJson exactly as built at the start of submitKyc.
                return submitJson == null ? null : submitJson.getBytes(StandardCharsets.UTF_8);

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

        int socketTimeOut = 60000;

        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest1);
    }


    /**
     * Downloads a URL into Downloads/KycDownloads under fileName while a horizontal progress
     * dialog shows the percentage. doInBackground returns null on success and the error text on
     * failure, and onPostExecute picks its message from that.
     */
    public class DownloadFileTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // This first connection only supplies the content length, which is -1 when the
                // server sends none; the bytes themselves are read through url.openStream.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // used to show a 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                File rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KycDownloads");
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                // The target name is whatever the fileName field holds when this line runs on the
                // background thread.
                output = new FileOutputStream(rootDir + File.separator + fileName);
                byte data[] = new byte[1024];

                long total = 0;

                // Copies up to 1024 bytes at a time; total is a long so total times 100 cannot
                // overflow for large files, e.g. length 200000 with 50000 bytes read reports 25.
                // Without a known length no progress is published.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // On failure the partial file is deleted when the output stream had been opened,
                // and the exception text becomes the return value that marks the download as
                // failed.
                Log.e("Error:::::: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KycDownloads" + File.separator + fileName).delete();
            } finally {
                // Closing in finally covers the failure paths; any exception from closing is
                // ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            return error;
        }

        /**
         * Receives the percentage strings from publishProgress on the main thread and moves the
         * bar.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * The parameter carries doInBackground's error text, not a URL: null means success.
         */
        @Override
        protected void onPostExecute(String file_url) {
            mProgressDialog.dismiss();

            if (file_url != null) {
                Toast.makeText(EditProfileSubmit.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(EditProfileSubmit.this, "Successfully download", Toast.LENGTH_LONG).show();

            String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KycDownloads" + File.separator + fileName).getAbsolutePath();
            new File(path).exists();
        }

        /**
         * Shows a non-cancelable 0 to 100 progress dialog before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(EditProfileSubmit.this);
            mProgressDialog.setMessage("Downloading file. Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }
    }

    /**
     * Starts a download unless the URL is empty or the target file already exists. fileName
     * becomes the last path segment of the URL; if the URL does not parse, the earlier fileName is
     * kept.
     */
    public void downloadFile(String img_file_url) {
        if (!img_file_url.equalsIgnoreCase("")) {
            try {
                URL url = new URL(img_file_url);
                File file = new File(url.getFile());
                System.out.print(file.getName());
                fileName = file.getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            File rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KycDownloads");

            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            String path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KycDownloads" + File.separator + fileName).getAbsolutePath();

            File file = new File(path);
            // The existence check uses the same Downloads/KycDownloads path that DownloadFileTask
            // writes to.
            if (!file.exists()) {
                new DownloadFileTask().execute(img_file_url);
            } else {
                Toast.makeText(this, "Already downloaded! Please Check your file manager", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Matches the request codes of openFilePicker: for each one it resolves the picked URI to a
     * path for the upload, previews the picture in the slot's image and shows the slot's upload
     * button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves the previous path and preview for that slot unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                Uri shopPicUri = intent.getData();

                Path_aadhar_file = getPathFromUri(shopPicUri);

                aadharImage.setImageURI(shopPicUri);
                aadharButton.setVisibility(View.VISIBLE);
            } else if (requestCode == 8) {

                Uri photoUri = intent.getData();
                Path_back_aadhar_file = getPathFromUri(photoUri);
                backAadharImage.setImageURI(photoUri);
                backAadharButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 2) {
                Uri photoUri = intent.getData();
                Path_pan_file = getPathFromUri(photoUri);
                panCardImage.setImageURI(photoUri);
                panCardButton.setVisibility(View.VISIBLE);


            } else if (requestCode == 3) {
                Uri photoUri = intent.getData();
                Path_voter_file = getPathFromUri(photoUri);
                voterCardImage.setImageURI(photoUri);
                voterCardButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 9) {
                Uri picUri = intent.getData();

                // The back voter card branch also logs the URI and the resolved path.
                Path_back_voter_file = getPathFromUri(picUri);
                Log.d("picUri", picUri.toString());
                Log.d("filePath", Path_back_voter_file);
                backVoterCardImage.setImageURI(picUri);
                backVoterCardButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 4) {
                Uri picUri = intent.getData();
                Path_passport_file = getPathFromUri(picUri);
                passportImage.setImageURI(picUri);
                passportButton.setVisibility(View.VISIBLE);
            } else if (requestCode == 10) {
                Uri picUri = intent.getData();
                Path_passport_back_file = getPathFromUri(picUri);
                passportBackImage.setImageURI(picUri);
                passportBackButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 5) {
                Uri picUri = intent.getData();
                Path_dl_file = getPathFromUri(picUri);
                dlImage.setImageURI(picUri);
                dlButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 6) {
                Uri picUri = intent.getData();
                Path_othr_file = getPathFromUri(picUri);
                othersImage.setImageURI(picUri);
                othersButton.setVisibility(View.VISIBLE);

            } else if (requestCode == 7) {
                Uri picUri = intent.getData();
                Path_kyc_file = getPathFromUri(picUri);
                kycFormImage.setImageURI(picUri);
                kycFormButton.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Back goes to the menu through goToMenu instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        goToMenu();

    }

    /**
     * Inflates homemenu, whose home, logout and back items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Home and logout start their screens and then call AppUtils.afterNavigation; the back
            // item goes through goToMenu.
            case R.id.menuHome:
                Intent i = new Intent(EditProfileSubmit.this, NewLookMenu.class);
                startActivity(i);
                AppUtils.afterNavigation(this);
                return true;

            case R.id.menuLogout:
                Intent j = new Intent(EditProfileSubmit.this, LogoutActivity.class);
                startActivity(j);
                AppUtils.afterNavigation(this);
                return true;

            case R.id.action_back:
                goToMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Also runs on the first start, right after onCreate, so the first load of details begins
     * here; each reload rebuilds the form and discards unsaved edits in the generated fields.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Details are only loaded when not returning from the image picker
        if (pickTarget.equalsIgnoreCase("")) {
            fetchKycDetails(url, uid, tokenData);
        }


    }

    /**
     * Stops the shared queue so its dispatcher threads end with the activity, and clears the field
     * so getVolleyQueue would build a new queue if called again.
     */
    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Built with the application context so the queue does not hold a reference to this activity.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }


}
