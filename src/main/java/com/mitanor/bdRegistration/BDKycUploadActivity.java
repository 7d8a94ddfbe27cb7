/*
 * Runs a screen where the user uploads identity documents and then submits them. It loads the
 * applicant's record from a search service. The user can confirm or change the document type, then
 * capture or pick a photo, a signature, the ID front and back and an age proof. Each image is
 * uploaded as a multipart request, and a JSON form is posted at the end. The shared field
 * currentUploadType tells the listeners, pickers, onActivityResult, uploadCurrentImage and
 * handleUploadResult which document is in play. After each confirmed upload, submitFinalForm sends
 * the next pending image; once none are left, validateAndSubmit decides whether to post the form.
 */
package com.mitanor.bdRegistration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the fields below and is driven by UI callbacks on the main thread. onCreate
 * binds the views, builds the search request body and ends by calling fetchKycDetails, so the
 * document rows only get their labels once that response arrives.
 */
public class BDKycUploadActivity extends AppCompatActivity {

    /**
     * Local filesystem paths of the document images. After a camera capture they come from the
     * file Uri made by createImageUri; after a gallery pick they come from the MediaStore DATA
     * column. uploadCurrentImage reads them by upload type.
     */
    String photoPath, signaturePath, aadharPath, idPath, addressPath, agePath, extraPath;
    /**
     * ageProofPath belongs to upload type "8" and aadharBackPath to type "9". Both start as empty
     * strings, while the other paths above start as null until an image is chosen.
     */
    String ageProofPath = "", aadharBackPath = "";

    TextView idValueText, nameValueText, joinDateText, joinZoneText;

    /**
     * Comma-separated list of ticked option labels, built by aadharSubmitClickListenerTemp and
     * saved under the preference key "bdverifydocuments".
     */
    String selectedDocuments = "";

    Button ageSubmitButton, idSubmitButton, aadharSubmitButton, addressSubmitButton, photoSubmitButton,
            nextButton,signSubmitButton,aadharBackSubmitButton,aadharBackButton,submitButton;
    RadioButton aadharRadio, idAddressRadio;

    Button irButton,irSignButton, aadharButton, idButton, addressButton, ageButton, finalSubmitButton, skipButton;
    RadioGroup toggleGroup;

    ImageButton photoImage,signImage, aadharImage, idImage, addressImage, ageImage, aadharBackImage;
    ImageButton extraImage, ageProofImage;
    CheckBox declarationCheckBox, changeDocTypeCheckBox,aadharCheckBox;

    TableRow  aadharUploadRow, aadharBackUploadRow,ageUploadRow,aadharTableRow;
    TableRow ageTableRow,bottomRow,aadharBackTableRow;
    TableLayout topTable, belowTable;

    /**
     * Reassigned from AppUtils.getAppPreferences in several methods, so whichever method ran last
     * owns the reference. The preferences instance is shared across the whole screen.
     */
    SharedPreferences prefs;

    /**
     * Set in onActivityResult once an image has been captured or picked for that slot, before any
     * upload. submitFinalForm pairs each of these with its matching *Done flag to find images
     * still waiting to be sent.
     */
    private boolean addressUploaded = false;
    private boolean idUploaded = false;
    private boolean aadharFrontUploaded =false;
    private boolean aadharBackUploaded = false;
    private boolean ageUploaded = false;

    CheckBox optionCheckA, optionCheckB, optionCheckC, optionCheckD;

    private Uri photoUri, signatureUri;
    private Uri addressUri;
    private Uri aadharUri;
    private Uri idUri;
    private Uri ageProofUri;
    private Uri extraUri;
    private Uri ageUri,aadharBackUri;

    Spinner docTypeSpinner;
    List<String> docTypes;
    /**
     * Compared against the request code in onRequestPermissionsResult. It is not assigned anywhere
     * in this class, so it keeps its default int value.
     */
    int permissionRequestCode;
    /**
     * kycUploadStatus is read from the preference "stIsKYCUpload". The values "1" and "5" change
     * skip-button visibility, back navigation and the options menu. searchUrl is the endpoint used
     * by fetchKycDetails.
     */
    String kycUploadStatus = "",searchUrl="";
    /**
     * Read from the preference "iAm". The value "rejection" turns on isRejection and hides the
     * skip button; "MenuPage" also hides the skip button.
     */
    String userRole = "";

    EditText docNumberEdit;
    LoadingDialog progressDialog;

    /**
     * These captured flags are read only by startNextUpload, which uses them to choose the next
     * document to upload.
     */
    Boolean ageCaptured = false;
    Boolean addressCaptured = false;
    Boolean idCaptured = false;
    Boolean aadharFrontCaptured = false;
    /**
     * Set when an ID-front, ID or address image is captured or picked.
     * aadharSubmitClickListenerTemp requires all three before it will proceed.
     */
    Boolean addressSaved = false;
    Boolean  idSaved = false;
    Boolean aadharFrontSaved = false;

    /**
     * Request body shared by both Volley requests. onCreate fills it for the search, submitKycForm
     * overwrites it for the final submit, and each request's getBody reads it at send time.
     */
    String jsonPayload ="";

    /**
     * customerId comes from the preference "uid", or from "rej_id" in rejection mode. nidNumber
     * comes from "nid" or "rej_nid". Both are empty strings when nothing is stored.
     */
    String customerId = "",nidNumber="";

    /**
     * Code for the document currently being captured or uploaded. "0" is the photo, "11" the
     * signature, "1" the ID front, "9" the ID back, "2" the ID, "3" the address, "8" the age
     * proof, and "4" and "7" the ageProof and extra slots. handleUploadResult reads it when the
     * server replies, so it must still hold the type that was sent.
     */
    String currentUploadType = "";

    /**
     * Server file names stored by handleUploadResult after a confirmed upload. submitKycForm
     * rewrites them just before it builds its payload.
     */
    String photoFileName ="", signatureFileName="", idFileName="", aadharFileName="", aadharBackFileName="";
    String ageFileName="", addressFileName="";
    /**
     * These done flags become true only when the server confirms an upload in handleUploadResult.
     * Once a slot is done, its click listeners refuse a new capture or a resubmit. photoUploaded
     * and signatureUploaded below play the same role for the photo and the signature.
     */
    Boolean idDone = false, aadharFrontDone = false, ageDone = false;
    Boolean addressDone = false;
    Boolean aadharBackDone = false;

    Boolean photoUploaded = false;
    Boolean signatureUploaded = false;

    /**
     * Whether validateAndSubmit also demands an uploaded back image. It starts true and is cleared
     * for "Pan Card" and "Driving Licence".
     */
    Boolean backImageRequired = true;

    /**
     * Base name for capture files: the stored reference number, optionally followed by "-" and a
     * zone. For example "R100" with zone "Z1" gives "R100-Z1". It is mutated by createImageFile
     * and populateDocumentView.
     */
    String refNoBase = "";

    /**
     * Result of the last Next-button check of the typed document number. A false value blocks
     * moving on to the upload section.
     */
    Boolean docNumberValid=true;

    /**
     * Either the server's idprooftype or one of the five spinner labels chosen with Next. It
     * drives the button labels, the upload subtypes, the back-image rule and the success checks in
     * handleUploadResult.
     */
    String idProofType = "";
    String idNumber = "";

    /**
     * Filled from the search response in fetchKycDetails. refNo is sent again in the final submit
     * payload.
     */
    String refNo = "", joinDate = "", joinZone="";
    String submitUrl = "";

    String selectedDocType = "";

    /**
     * True when userRole is "rejection". It makes every preference lookup use the rej_* keys
     * instead of the login_* keys.
     */
    boolean isRejection = false;

    //AlertDialog when click on back button-----------------------------------------------------------
    private void showExitAlert(String stMsg) {
        // OK calls finishAffinity, which finishes this activity and the ones below it in the same
        // task, so the app leaves this flow. Any exception while building or showing the dialog is
        // swallowed silently.
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BDKycUploadActivity.this);

            alertDialog.setTitle("Alert");

            alertDialog.setMessage(stMsg);

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    BDKycUploadActivity.this.finishAffinity();

                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The shown dialog is closed by the button click itself. This line builds a
                    // second dialog from the builder and dismisses it straight away.
                    alertDialog.create().dismiss();

                }
            });

            alertDialog.create().show();
        } catch (Exception ex) {

        }
    }

    //end AlertDialog -----------------------------------------------------------------------------------
    //On alert Dialog Click Event-----------------------------------------------------------------------
    private void showAlertThenHome(String titleName, Context context) {
        // The dialog is not cancelable, so OK is the only way out. OK opens NewLookMenu and closes
        // this screen. It is used after a successful final submit and when the search returns a
        // non-zero status.
        try {
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setTitle("Alert");
            adb.setCancelable(false);
            adb.setMessage(titleName);

            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(BDKycUploadActivity.this, NewLookMenu.class);
                    startActivity(intent);
                    AppUtils.closeActivity(BDKycUploadActivity.this);
                }
            });

            AlertDialog ad = adb.create();
            ad.show();
        } catch (Exception ex) {

        }
    }

    ///End Alert Dialog----------------------------------------------------------------------------------

    //doc submit section start----------------------------------------------------------------------------

    private void handleUploadResult(String result,String fileName) {
        // Success is only the exact text "The file has been uploaded", ignoring case.
        // uploadCurrentImage passes that literal when the server answers "0", and passes "error"
        // when the reply cannot be parsed. On failure the done flag of the current type is cleared
        // and an alert is shown.
        if (!result.equalsIgnoreCase("The file has been uploaded")) {
            AppUtils.showAlert("Something went wrong. Try Again", BDKycUploadActivity.this);
            // The photo test stands alone, while signature and ID front form an if/else pair.
            // Every other type is its own separate if; each code matches at most one branch.
            if (currentUploadType.equals("0")) {
                photoUploaded = false;
            }
            if (currentUploadType.equals("11")) {
                signatureUploaded = false;
            } else if (currentUploadType.equals("1")) {
                aadharFrontDone = false;
            }

            if (currentUploadType.equals("2")) {
                idDone = false;
            }
            if (currentUploadType.equals("3")) {
                addressDone = false;
            }
            if (currentUploadType.equals("8")) {
                ageDone = false;
            }

            if(currentUploadType.equalsIgnoreCase("9")) {
                aadharBackDone = false;
            }
        } else {
            // On success the server file name is kept for the current type, and the photo and
            // signature each get a titled confirmation alert.
            if (currentUploadType.equals("0")) {
                photoUploaded = true;
                photoFileName = fileName;

                AppUtils.showTitledAlert("Document Upload", "Photo successfully uploaded", BDKycUploadActivity.this);


            }
            if (currentUploadType.equals("11")) {
                signatureUploaded = true;
                signatureFileName=  fileName;

                AppUtils.showTitledAlert("Document Upload", "Signature successfully uploaded", BDKycUploadActivity.this);

            }else
            if (currentUploadType.equals("1")) {
                // The ID front is marked done only when idProofType is one of the five spinner
                // labels. With any other value aadharFrontDone stays false, so the UI block below
                // resets the preview to the camera icon.
                if(idProofType.equalsIgnoreCase("Aadhar Card") || idProofType.equalsIgnoreCase("Pan Card") || idProofType.equalsIgnoreCase("Voter ID Card") || idProofType.equalsIgnoreCase("Driving Licence") || idProofType.equalsIgnoreCase("Passport")){
                    aadharFrontDone = true;
                    aadharFileName = fileName;
                }
            }
            if(currentUploadType.equalsIgnoreCase("9")){
                if(idProofType.equalsIgnoreCase("Aadhar Card") || idProofType.equalsIgnoreCase("Pan Card") || idProofType.equalsIgnoreCase("Voter ID Card") || idProofType.equalsIgnoreCase("Driving Licence") || idProofType.equalsIgnoreCase("Passport")){
                    aadharBackDone = true;
                    aadharBackFileName = fileName;
                }

            }
            if (currentUploadType.equals("8")) {
                ageDone = true;
                ageFileName = fileName;
            }
        }

        // UI follow-up, chosen by currentUploadType. On success the submit button is hidden, a
        // tick is shown and submitFinalForm is called again so the next pending image is sent. On
        // failure the preview is reset and submitFinalForm is not called, so the upload chain
        // stops at the first failed image.
        if (currentUploadType.equals("0")) {
            if (photoUploaded) {
                photoSubmitButton.setVisibility(View.GONE);
                irButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                photoImage.setEnabled(false);
                toggleGroup.setVisibility(View.VISIBLE);
                // A confirmed photo also reveals the ID-front, ID-back and age rows through
                // showAadharSection, so those slots appear only after the photo is accepted.
                showAadharSection();
                // With the declaration unticked, submitFinalForm only shows a toast here. Nothing
                // else is uploaded until the user ticks the box and presses final submit.
                submitFinalForm();

            } else {
                photoSubmitButton.setVisibility(View.VISIBLE);
                photoImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));

            }
        }
        else if (currentUploadType.equals("11")) {
            if (signatureUploaded) {
                signSubmitButton.setVisibility(View.GONE);
                irSignButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                signImage.setEnabled(false);

                toggleGroup.setVisibility(View.VISIBLE);
                submitFinalForm();

            } else {
                signSubmitButton.setVisibility(View.VISIBLE);
                signImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));

            }
        }
        else if (currentUploadType.equals("1")) {

            if (aadharFrontDone) {
                aadharSubmitButton.setVisibility(View.GONE);
                aadharButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                submitFinalForm();

            } else {
                aadharImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
            }

        }else if (currentUploadType.equals("9")) {

            if (aadharBackDone) {
                aadharBackSubmitButton.setVisibility(View.GONE);
                aadharBackButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                submitFinalForm();

            } else {
                aadharBackImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
            }

        }
        else if (currentUploadType.equals("2")) {

            if (idDone) {
                idSubmitButton.setVisibility(View.GONE);
                idButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                // The declaration box and final submit button appear once both ID and address are
                // done. Each branch checks the other flag, so either upload order works.
                if(addressDone){
                    declarationCheckBox.setVisibility(View.VISIBLE);
                    finalSubmitButton.setVisibility(View.VISIBLE);
                    toggleGroup.setVisibility(View.GONE);
                }
                submitFinalForm();

            } else {
                idSubmitButton.setVisibility(View.VISIBLE);
                idImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
            }

        }
        else if (currentUploadType.equals("3")) {

            if (addressDone) {
                addressSubmitButton.setVisibility(View.GONE);
                addressButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                if(idDone){
                    declarationCheckBox.setVisibility(View.VISIBLE);
                    finalSubmitButton.setVisibility(View.VISIBLE);
                    toggleGroup.setVisibility(View.GONE);

                }
                submitFinalForm();

            } else {
                addressSubmitButton.setVisibility(View.VISIBLE);
                addressImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
            }

        }
        else if (currentUploadType.equals("8")) {

            if (ageDone) {
                ageSubmitButton.setVisibility(View.GONE);
                ageButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_tick,0);
                submitFinalForm();

            } else {
                ageSubmitButton.setVisibility(View.VISIBLE);
                ageImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
            }

        }

    }

    //end doc submit section----------------------------------------------------------------------------------

    //saved image section---------------------------------------------------------------------------------

    private void savePathAndPreview(boolean shouldPreview) {
        // Called only after a camera capture, where the slot's Uri is a file Uri from
        // createImageUri. getPath therefore yields the filesystem path, for example
        // /…/Pictures/aadhar/R100-Z1.jpg.
        if (currentUploadType.equals("0")) {
            photoPath = photoUri.getPath();
        }
        if (currentUploadType.equals("11")) {
            signaturePath = signatureUri.getPath();
        } else if (currentUploadType.equals("1")) {

            aadharPath = aadharUri.getPath();

        } else if (currentUploadType.equals("2")) {

            idPath = idUri.getPath();

        } else if (currentUploadType.equals("3")) {
            addressPath = addressUri.getPath();
        } else if (currentUploadType.equals("4")) {

            agePath = ageProofUri.getPath();
        } else if (currentUploadType.equals("7")) {
            extraPath = extraUri.getPath();
        } else if (currentUploadType.equals("8")) {
            ageProofPath = ageUri.getPath();
        } else if(currentUploadType.equalsIgnoreCase("9")) {
            aadharBackPath = aadharBackUri.getPath();
        }
        // The preview is decoded from the path just stored. The call order matters:
        // loadPreviewImages reads these fields, not the Uris.
        loadPreviewImages(shouldPreview);
    }

    //end-----------------------------------------------------------------------------------------

    //createImageFile--------------------------------------------------------------------------------

    private File createImageFile(int type) {

        // Target file for a camera capture, under the public Pictures directory. testDir,
        // testDirPhoto and testDirSign all point to the same kycfile folder.
        File imageFile = null;
        File testDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "kycfile");
        File testDirPhoto = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "kycfile");
        File testDirSign = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "kycfile");

        File testDirAadhar = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "aadhar");
        File testDirId = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "id");
        File testDirAddress = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "address");
        File testDirAge = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "age");
        File testDirAadharBack = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "aadhar_back");

        // All eight folders are ensured on every call, whatever the type. If any mkdirs fails,
        // null is returned, even for a folder the current type does not use.
        if (!testDir.exists()) {
            if (!testDir.mkdirs()) {
                return null;
            }
        }

        if (!testDirSign.exists()) {
            if (!testDirSign.mkdirs()) {
                return null;
            }
        }

        if (!testDirPhoto.exists()) {
            if (!testDirPhoto.mkdirs()) {
                return null;
            }
        }
        if (!testDirAadhar.exists()) {
            if (!testDirAadhar.mkdirs()) {
                return null;
            }
        }
        if (!testDirId.exists()) {
            if (!testDirId.mkdirs()) {
                return null;
            }
        }
        if (!testDirAddress.exists()) {
            if (!testDirAddress.mkdirs()) {
                return null;
            }
        }
        if(!testDirAge.exists()) {
            if(!testDirAge.mkdirs()) {
                return null;
            }
        }
        if(!testDirAadharBack.exists()) {
            if(!testDirAadharBack.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // The reference number comes from "login_refno", or from "rej_refno" in rejection mode.
        prefs = AppUtils.getAppPreferences(this);

        String refNo = prefs.getString("login_refno","");

        if(isRejection) {
            refNo = prefs.getString("rej_refno","");
        }

        // refNoBase is replaced only when the stored refno is non-empty. Otherwise it keeps its
        // earlier value and the zone is appended to that.
        if ((refNo != null) && !refNo.equals("")) {
            refNoBase = refNo;
        }

        String zone = prefs.getString("login_zone","");
        if(isRejection) {
            zone = prefs.getString("rej_zone","");
        }
        // For the photo, with refno "R100" and zone "Z1", refNoBase becomes "R100-Z1" and the file
        // is Pictures/kycfile/R100-Z1.jpg.
        if (currentUploadType.equals("0")) {

            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;

            }
            // Photo and signature accept only type 1, and every caller in this class passes 1. Any
            // other value returns null.
            if (type != 1) {
                return null;
            }
            imageFile = new File(testDirSign.getPath() + File.separator + refNoBase + ".jpg");

        }
        else if (currentUploadType.equals("11")) {


            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;

            }
            if (type != 1) {
                return null;
            }
            imageFile = new File(testDirSign.getPath() + File.separator + refNoBase + ".jpg");

        }else if (currentUploadType.equals("1")) {//aadhar image section--------------------------

            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            // ID front images go to the aadhar folder, ID images to the id folder and address
            // images to the address folder. Types "4", "7" and "8" use kycfile.
            imageFile = new File(testDirAadhar.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("2")) {//identity image part------------------------

            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            imageFile = new File(testDirId.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("3")) {//address image section--------------------
            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            imageFile = new File(testDirAddress.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("4")) {
            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            imageFile = new File(testDir.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("7")) {//others image section-------------------------
            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            imageFile = new File(testDir.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("8")) {//age section
            if ((zone != null) && !zone.equals("")) {
                refNoBase += "-" + zone;
            }
            imageFile = new File(testDir.getPath() + File.separator + refNoBase + ".jpg");
        }
        else if (currentUploadType.equals("9")) {//aadhar back section
            // The back image does not append the zone. It uses refNoBase as left by the previous
            // call or by populateDocumentView.
            imageFile = new File(testDir.getPath() + File.separator + refNoBase + ".jpg");
        }
        // A type with no branch leaves imageFile null. createImageUri then fails in Uri.fromFile.
        return imageFile;
    }

    //end create image file--------------------------------------------------------------------------------

    private void startNextUpload() {
        // Chooses the first document, in the order ID front, ID, address, age, whose captured flag
        // is false. It returns without uploading when that document's path is empty. Any
        // exception, such as one from a call on a path that is still null, is swallowed.
        try {
            String currentType;
            // With the checkbox ticked, the address image path also stands in for both the aadhar
            // and the ID images.
            if (aadharCheckBox.isChecked()) {
                aadharPath = addressPath;
                idPath = addressPath;
                currentType = "aadhar";
            } else if (!aadharFrontCaptured) {

                    if (aadharPath.equals("")) return;
                    currentType = "1";

            } else if (!idCaptured) {

                    if (idPath.equals("")) return;
                    currentType = "2";

            } else if (!addressCaptured) {

                    if (addressPath.equals("")) return;
                    currentType = "3";

            } else {
                // The age step runs only when the age proof is not yet captured and agePath is
                // non-empty.
                if(ageCaptured || agePath.equals("")) return;
                currentType = "4";
            }

            currentUploadType = currentType;

            uploadCurrentImage();
        }
        catch (Exception ex) {

        }
    }

    /**
     * Opens the image picker. For a known type it sets currentUploadType and prepares a file Uri
     * passed as EXTRA_OUTPUT. onActivityResult with code 200 then replaces that Uri with the
     * picked item's content Uri.
     */
    private void launchGallery(String type) {
        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Integer.parseInt throws NumberFormatException for non-numeric text. The listeners in
        // this class only pass numeric codes such as "0", "1", "8", "9" and "11".
        int type1 = Integer.parseInt(type);
        Uri imageUri;
        switch (type1) {
            case 0:
                currentUploadType = "0";
                photoUri = createImageUri(1);
                imageUri = photoUri;
                break;
            case 1:
                currentUploadType = "1";
                aadharUri = createImageUri(1);
                imageUri = aadharUri;
                break;
            case 2:
                currentUploadType = "2";
                idUri = createImageUri(1);
                imageUri = idUri;
                break;
            case 3:
                currentUploadType = "3";
                addressUri = createImageUri(1);
                imageUri = addressUri;
                break;
            case 4:
                currentUploadType = "4";
                ageProofUri = createImageUri(1);
                imageUri = ageProofUri;
                break;
            case 7:
                currentUploadType = "7";
                extraUri = createImageUri(1);
                imageUri = extraUri;
                break;
            case 8: //age section operation
                currentUploadType = "8";
                ageUri = createImageUri(1);
                imageUri = ageUri;
                break;
            case 9:
                currentUploadType = "9";
                aadharBackUri = createImageUri(1);
                imageUri = aadharBackUri;
                break;
            case 11:
                currentUploadType = "11";
                signatureUri = createImageUri(1);
                imageUri = signatureUri;
                break;
            // An unknown number opens the picker without creating a file or changing
            // currentUploadType.
            default:
                startActivityForResult(intent, 200);
                return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 200);
    }

    /**
     * Called after a successful search, with the server's reference number and join zone.
     * refNoBase is rebuilt from the stored login or rejection refno, not from the refNo argument,
     * plus the zone. For example "R100" and "Z1" give "R100-Z1".
     */
    private void populateDocumentView(String refNo, String zone) {

        prefs = AppUtils.getAppPreferences(this);

        aadharRadio.setText(idProofType);
        aadharButton.setText(idProofType + " Front");
        aadharBackButton.setText(idProofType + " Back");

        String refNo0 = prefs.getString("login_refno", "");

        if (isRejection) {
            refNo0 = prefs.getString("rej_refno", "");
        }

        // A Pan Card or a Driving Licence has no back image. Both hide the two back rows and clear
        // backImageRequired.
        if (idProofType.equalsIgnoreCase("Pan Card")) {
            backImageRequired = false;
            aadharBackTableRow.setVisibility(View.GONE);
            aadharBackUploadRow.setVisibility(View.GONE);
        }
        if (idProofType.equalsIgnoreCase("Driving Licence")) {
            backImageRequired = false;
            aadharBackTableRow.setVisibility(View.GONE);
            aadharBackUploadRow.setVisibility(View.GONE);
        }

        if ((refNo0 != null) && !refNo0.equals("")) {
            refNoBase = refNo0;
        }

        if ((zone != null) && !zone.equals("")) {
            refNoBase += "-" + zone;
        }


        idAddressRadio = (RadioButton) findViewById(R.id.radio_idaddress);
        toggleGroup = (RadioGroup) findViewById(R.id.toggle);
        // Only choosing the aadhar radio has an effect: it reveals the document rows through
        // showAadharSection. Other choices change nothing here.
        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_aadhar) {
                    showAadharSection();
                }
            }
        });
    }

    /**
     * inSampleSize 8 decodes at one eighth of the width and height, which is one sixty-fourth of
     * the pixels. A 4000x3000 capture becomes a 500x375 preview. The preview only runs when
     * shouldPreview is true.
     */
    private void loadPreviewImages(boolean shouldPreview) {
        Bitmap myBitmap;
        if (shouldPreview) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8; // shrink it down otherwise we will use stupid amounts of memory
            // Photo and signature are tested separately. The remaining types form one if/else
            // chain keyed on the same field.
            if (currentUploadType.equals("0")) {

                myBitmap = BitmapFactory.decodeFile(photoPath, options);
                photoImage.setImageBitmap(myBitmap);
            }
            if (currentUploadType.equals("11")) {

                myBitmap = BitmapFactory.decodeFile(signaturePath, options);
                signImage.setImageBitmap(myBitmap);
            } else if (currentUploadType.equals("1")) {

                myBitmap = BitmapFactory.decodeFile(aadharPath, options);
                aadharImage.setImageBitmap(myBitmap);

            } else if (currentUploadType.equals("2")) {

                myBitmap = BitmapFactory.decodeFile(idPath, options);
                idImage.setImageBitmap(myBitmap);

            } else if (currentUploadType.equals("3")) {

                myBitmap = BitmapFactory.decodeFile(addressPath, options);
                addressImage.setImageBitmap(myBitmap);
            } else if (currentUploadType.equals("4")) {
                myBitmap = BitmapFactory.decodeFile(agePath, options);
                ageProofImage.setImageBitmap(myBitmap);
            }

            else if (currentUploadType.equals("7")) {
                myBitmap = BitmapFactory.decodeFile(extraPath, options);
                extraImage.setImageBitmap(myBitmap);
            }
            else if (currentUploadType.equals("8")) {//age proof image section
                myBitmap = BitmapFactory.decodeFile(ageProofPath, options);
                ageImage.setImageBitmap(myBitmap);
            }else if(currentUploadType.equalsIgnoreCase("9")) {
                myBitmap = BitmapFactory.decodeFile(aadharBackPath, options);
                aadharBackImage.setImageBitmap(myBitmap);
            }
        }
    }

    private void submitKycForm() {

        // Posts the final form to the submit endpoint. It runs only from validateAndSubmit, after
        // the required uploads have been confirmed.
        submitUrl = "https://wcf.kycportal.example/kyc.svc/Onlinekyc_Upload_data_Submit_v2";

        // Each stored file name is replaced in place: non-empty becomes ".jpg" and empty stays
        // empty. For example "x.jpg" becomes ".jpg". The names kept by handleUploadResult are no
        // longer available after this runs.
        if (addressFileName.equals(""))
            addressFileName = "";
        else
            addressFileName = ".jpg";

        if (signatureFileName.equals(""))
            signatureFileName = "";
        else
            signatureFileName = ".jpg";

        if (idFileName.equals(""))
            idFileName = "";
        else
            idFileName = ".jpg";

        if (aadharFileName.equals(""))
            aadharFileName = "";
        else
            aadharFileName = ".jpg";

        if(aadharBackFileName.equals("")) {
            aadharBackFileName = "";
        }
        else {
            aadharBackFileName = ".jpg";
        }

        if (ageFileName.equals(""))
            ageFileName = "";
        else
            ageFileName = ".jpg";

        if (photoFileName.equals(""))
            photoFileName = "";
        else
            photoFileName = ".jpg";

        // customerId comes from "uid", and is overridden by a non-empty "rej_id" in rejection
        // mode. An empty preference keeps the earlier value.
        SharedPreferences prefs1 = AppUtils.getAppPreferences(getApplicationContext());

        String custId=prefs1.getString("uid","");

        if(custId != null && !custId.equals("")) {
            customerId = custId;
        }

        if(isRejection) {
            String id=prefs1.getString("rej_id","");
            if(id != null && !id.equals("")) {
                customerId = id;
            }
            String nid = prefs1.getString("rej_nid","");
            if(nid != null && !nid.equals("")) {
                nidNumber = nid;
            }
        }
        String tokenData=prefs1.getString("tokendata","");

        // The body is assembled as a string. refno comes from the search response. idproof_no and
        // idprooftype are the server's values unless Next replaced them. req_frm "3" and spmode
        // "0" are fixed constants.
        jsonPayload = "{\"TokkenData\":\"" + tokenData + "\",\"TokkenID\":\"" + customerId
                + "\",\"session_id\":\""+ customerId + "\""
                + ",\"refno\":\"" + refNo + "\",\"bd_signature_file_path\":\"" + signatureFileName + "\",\"address_proof_file_path\":\""
                + addressFileName + "\",\"id_proof_file_path\":\"" + idFileName + "\",\"addhar_card_file_path\":\"" + aadharFileName
                + "\",\"bd_photo_file_path\":\"" + photoFileName + "\",\"addhar_card_file_path2\":\"" + aadharBackFileName + "\",\"idproof_no\": \"" + idNumber
                + "\",\"age_proof_file_path\":\"" + ageFileName + "\",\"idprooftype\":\"" + idProofType
                + "\",\"req_frm\":\"3\",\"spmode\":\"0\"}";

        // The loading dialog cannot be cancelled. Both Volley listeners dismiss it, so it stays up
        // until the request ends.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            RequestQueue rQueue = Volley.newRequestQueue(BDKycUploadActivity.this);

            Request<String> request = new StringRequest(Request.Method.POST, submitUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        // The reply is a JSON array whose first object carries status and msg.
                        // Status "0" shows msg and then goes home; any other status shows msg and
                        // stays. Parse errors, such as an empty array or a missing key, are
                        // swallowed with no message.
                        if (response != null) {
                            JSONArray jsonarr = new JSONArray(response);

                            JSONObject jsonObj = jsonarr.getJSONObject(0);

                            String status = jsonObj.getString("status");

                            if (status.equals("0")) {// if success

                                String descrpt = jsonObj.getString("msg");

                                showAlertThenHome(descrpt, BDKycUploadActivity.this);

                            } else {// if failed to register

                                String descrpt = jsonObj.getString("msg");

                                AppUtils.showAlert(descrpt, BDKycUploadActivity.this);
                            }

                        } else {
                            // A null response opens the ExceptionError page and closes this
                            // screen.
                            Intent i = new Intent(BDKycUploadActivity.this, ExceptionError.class);
                            startActivity(i);
                            AppUtils.closeActivity(BDKycUploadActivity.this);
                        }
                    } catch (Exception e) {

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Network and HTTP errors go to AppUtils.openErrorPage with the Volley error.
                    AppUtils.openErrorPage(error, BDKycUploadActivity.this);

                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // jsonPayload is read when Volley sends the request, not when it is queued.
                    // Changing the field before then changes what is sent.
                    return jsonPayload == null ? null : jsonPayload.getBytes(StandardCharsets.UTF_8);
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

            // Caching is off. The timeout is 60000 ms, and Volley's default retry count and
            // backoff multiplier apply.
            request.setShouldCache(false);

            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            rQueue.add(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //end submitkycform function-------------------------------------------------------------------------

    private void launchCamera(String type) {

        // Both AppUtils checks must return true. The && skips the storage check when the camera
        // check fails. When either fails, all permissions are requested and the camera is not
        // started.
        if(AppUtils.requestCameraPermission(this) && AppUtils.requestStorageAndCameraPermissions(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            int type1 = Integer.parseInt(type);
            Uri imageUri;
            switch (type1) {
                case 0:
                    currentUploadType = "0";
                    photoUri = createImageUri(1);
                    imageUri = photoUri;
                    break;
                case 1:
                    currentUploadType = "1";
                    aadharUri = createImageUri(1);
                    imageUri = aadharUri;
                    break;
                case 2:
                    currentUploadType = "2";
                    idUri = createImageUri(1);
                    imageUri = idUri;
                    break;
                case 3:
                    currentUploadType = "3";
                    addressUri = createImageUri(1);
                    imageUri = addressUri;
                    break;
                case 4:
                    currentUploadType = "4";
                    ageProofUri = createImageUri(1);
                    imageUri = ageProofUri;
                    break;
                case 7:
                    currentUploadType = "7";
                    extraUri = createImageUri(1);
                    imageUri = extraUri;
                    break;
                case 8: //age section operation
                    currentUploadType = "8";
                    ageUri = createImageUri(1);
                    imageUri = ageUri;
                    break;
                case 9:
                    currentUploadType = "9";
                    aadharBackUri = createImageUri(1);
                    imageUri = aadharBackUri;
                    break;
                case 11:
                    currentUploadType = "11";
                    signatureUri = createImageUri(1);
                    imageUri = signatureUri;
                    break;
                default:
                    // unknown type: open the camera without an output file
                    startActivityForResult(intent, 100);
                    return;
            }

            // The camera writes the full-size image to this file Uri. onActivityResult with code
            // 100 then reads the path back through savePathAndPreview.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 100);
        }
        else {
            AppUtils.requestAllPermissions(this);
        }
    }

    /**
     * Checks run in this order: declaration ticked, then photo and signature confirmed, then the
     * ID images. A Pan Card or Driving Licence needs only the front; any other type needs front
     * and back. The first unmet rule shows its toast.
     */
    private void validateAndSubmit() {
        if(declarationCheckBox.isChecked()){
            if(photoUploaded && signatureUploaded) {
                if (!backImageRequired ) {
                    if(aadharFrontDone) {
                        submitKycForm();
                     }
                    else {
                        Toast.makeText(BDKycUploadActivity.this,"Must Upload "+idProofType,Toast.LENGTH_LONG).show();
                    }

                } else{
                    if(aadharFrontDone && aadharBackDone) {
                        submitKycForm();
                    } else {
                        Toast.makeText(BDKycUploadActivity.this,"Must Upload "+idProofType,Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                Toast.makeText(BDKycUploadActivity.this,"Must Upload Profile Pic and Signature",Toast.LENGTH_LONG).show();
            }
        } else {

            Toast.makeText(BDKycUploadActivity.this,"Must Agree with Terms and condition",Toast.LENGTH_LONG).show();
        }

    }

    //end

    //createImageUri---------------------------------------------------------------------------

    public Uri createImageUri(int type) {
        // Uri.fromFile throws NullPointerException when createImageFile returns null, for example
        // when a Pictures subfolder cannot be created.
        Uri imageUri = Uri.fromFile(createImageFile(type));

        return imageUri;
    }

    //end--------------------------------------------------------------------------------------

    //selection section--------------------------------------------------------------------------

    private void showImageSourceDialog(final String type) {

        final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The clicked option is matched by its label text, so these strings must stay equal to the
        // ones in the options array.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(options[item].equals("Take Photo")) {
                    launchCamera(type);
                }
                else if(options[item].equals("Choose from Gallery")) {
                    launchGallery(type);
                }
                else if(options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    //end--------------------------------------------------------------------------------------

    public String getPathFromUri(Uri contentUri) {
        // Looks up the MediaStore DATA column for a picked content Uri and returns the first row's
        // value as a file path. The gallery branch of onActivityResult decodes and uploads from
        // that path.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //on activity result for camera and gallery-----------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BitmapFactory.Options options;
        Bitmap myBitmap;
        // Code 100 is a camera result and 200 a gallery pick, matching launchCamera and
        // launchGallery. Cancelled and failed results only show a toast and change no state.
        if (requestCode==100) {
            if (resultCode==RESULT_OK) {
                // A camera success shows the submit button for photo and signature. For documents
                // it enables the submit button and sets the captured flags that submitFinalForm
                // later reads.
                if(currentUploadType.equals("0")) {
                    photoSubmitButton.setVisibility(View.VISIBLE);
                }
                if(currentUploadType.equals("11")) { //signature section
                    signSubmitButton.setVisibility(View.VISIBLE);

                }
                if(currentUploadType.equals("1")) {
                    aadharFrontSaved = true;
                    aadharSubmitButton.setEnabled(true);
                    aadharFrontUploaded = true;

                }
                if (currentUploadType.equals("2")) {
                    idSaved = true;
                    idSubmitButton.setEnabled(true);
                    idUploaded = true;

                }
                if (currentUploadType.equals("3")){
                    addressSaved = true;
                    addressSubmitButton.setEnabled(true);
                    addressUploaded = true;

                }
                if(currentUploadType.equalsIgnoreCase("9")) {
                    addressSaved = true;
                    aadharBackSubmitButton.setEnabled(true);
                    aadharBackUploaded = true;
                }
                if (currentUploadType.equals("8")) { //age section
                    ageSubmitButton.setEnabled(true);
                    ageUploaded = true;

                }

                // The preview for camera results is loaded from the file the camera wrote, at
                // reduced size.
                savePathAndPreview(true);
            } else if (resultCode==RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode==200) {
            options = new BitmapFactory.Options();
            if (resultCode==RESULT_OK) {
                // A gallery pick replaces the slot's Uri with the content Uri from data and
                // resolves it to a path. The preview is decoded at full size, since these options
                // do not set a sample size.
                if(currentUploadType.equals("0")) {
                    photoUri = data.getData();

                    photoPath = getPathFromUri(photoUri);

                    myBitmap = BitmapFactory.decodeFile(photoPath,options);
                    photoImage.setImageBitmap(myBitmap);
                    photoSubmitButton.setVisibility(View.VISIBLE);
                }
                if(currentUploadType.equals("11")) { //signature section
                    signatureUri = data.getData();

                    signaturePath = getPathFromUri(signatureUri);

                    myBitmap = BitmapFactory.decodeFile(signaturePath,options);
                    signImage.setImageBitmap(myBitmap);
                    signSubmitButton.setVisibility(View.VISIBLE);
                }
                else if (currentUploadType.equals("1")) { //aadhar section
                    aadharFrontSaved = true;
                    aadharUri = data.getData();

                    aadharPath = getPathFromUri(aadharUri);

                    myBitmap = BitmapFactory.decodeFile(aadharPath,options);
                    aadharImage.setImageBitmap(myBitmap);
                    aadharFrontUploaded = true;
                    aadharSubmitButton.setEnabled(true);
                }
                else  if (currentUploadType.equals("2")) { //id proof section
                    idSaved = true;
                    idUri = data.getData();

                    idPath = getPathFromUri(idUri);

                    myBitmap = BitmapFactory.decodeFile(idPath,options);
                    idImage.setImageBitmap(myBitmap);
                    idUploaded = true;
                    idSubmitButton.setEnabled(true);
                }
                else if (currentUploadType.equals("3")) {//address section
                    addressSaved = true;
                    addressUri = data.getData();

                    addressPath = getPathFromUri(addressUri);

                    myBitmap = BitmapFactory.decodeFile(addressPath,options);
                    addressImage.setImageBitmap(myBitmap);
                    addressUploaded = true;
                    addressSubmitButton.setEnabled(true);
                }
                else if(currentUploadType.equalsIgnoreCase("9")) {//aadhar back section
                    addressSaved = true;
                    aadharBackUri = data.getData();

                    aadharBackPath = getPathFromUri(aadharBackUri);

                    myBitmap = BitmapFactory.decodeFile(aadharBackPath,options);
                    aadharBackImage.setImageBitmap(myBitmap);
                    aadharBackUploaded = true;
                    aadharBackSubmitButton.setEnabled(true);
                }
                else if (currentUploadType.equals("8")) { //age section
                    ageUri = data.getData();

                    ageProofPath = getPathFromUri(ageUri);

                    myBitmap = BitmapFactory.decodeFile(ageProofPath,options);
                    ageImage.setImageBitmap(myBitmap);
                    ageUploaded = true;
                    ageSubmitButton.setEnabled(true);
                }
                else if (currentUploadType.equals("7")) {//extra section
                    extraUri = data.getData();

                    extraPath = getPathFromUri(extraUri);
                    myBitmap = BitmapFactory.decodeFile(extraPath,options);
                    extraImage.setImageBitmap(myBitmap);
                }
                else if (currentUploadType.equals("4")) {
                    ageProofUri = data.getData();

                    agePath = getPathFromUri(ageProofUri);

                    myBitmap = BitmapFactory.decodeFile(agePath,options);
                    ageProofImage.setImageBitmap(myBitmap);
                }

            } else if (resultCode==RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image selection", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to select image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first, then handleBackNavigation picks the
        // follow-up screen.
        super.onBackPressed();
        handleBackNavigation();
    }

    private void handleBackNavigation() {
        // Navigate back based on role and status
        Intent intent = null;

        // In rejection mode no new screen is opened; the activity is only closed. Status "5" shows
        // the exit dialog and returns without closing. Every other status opens NewLookMenu and
        // closes this screen.
        if (userRole.equalsIgnoreCase("rejection")) {
            // No navigation for rejection
        } else if (kycUploadStatus.equalsIgnoreCase("1")) {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
        } else if (kycUploadStatus.equalsIgnoreCase("5")) {
            // Show exit alert
            try {
                showExitAlert("Are you sure you want to exit...");
            } catch (Exception ex) {
                // Handle exception
            }
            return;
        } else {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
        }

        AppUtils.closeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before any listener or request below touches them.
        setContentView(R.layout.activity_bdkyc_upload);

        prefs = AppUtils.getAppPreferences((Context)this);

        CheckBox declarationCheck = (CheckBox)findViewById(R.id.chkdeclaration);
        aadharCheckBox = (CheckBox) findViewById(R.id.chkIsAadhar);

        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so "oneTimeLogin" is stored as "done" before the rest of
        // the setup runs, every time the screen opens.
        editor.putString("oneTimeLogin","done");
        editor.commit();

        irButton = (Button)findViewById(R.id.bt_ir);

        irSignButton = (Button)findViewById(R.id.bt_ir_sign);

        aadharButton = (Button)findViewById(R.id.bt_aadhar);
        idButton = (Button)findViewById(R.id.bt_id);
        addressButton = (Button)findViewById(R.id.bt_address);
        ageButton = (Button)findViewById(R.id.bt_age);

        skipButton = (Button)findViewById(R.id.btn_skip_kyc);

        kycUploadStatus = prefs.getString("stIsKYCUpload","");
        userRole = prefs.getString("iAm","");

        Log.e("stIsKYCUpload", kycUploadStatus);

        if(userRole.equalsIgnoreCase("rejection")) {
            isRejection = true;
        }

        // The skip button is first set by role, hidden for "MenuPage" and "rejection". The status
        // check after it overrides that: "1" forces it visible and "5" forces it hidden.
        if(userRole.equalsIgnoreCase("MenuPage") || userRole.equalsIgnoreCase("rejection")) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }

        if(kycUploadStatus.equalsIgnoreCase("1")) {
            skipButton.setVisibility(View.VISIBLE);
        }
        else if(kycUploadStatus.equalsIgnoreCase("5")) {

            skipButton.setVisibility(View.GONE);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BDKycUploadActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(BDKycUploadActivity.this);
            }
        });

        //All Click Event of Image Button------------------------------------------------------------------
        photoImage = (ImageButton)findViewById(R.id.imgpic);
        // Each image button opens the camera/gallery chooser for its slot, unless that slot is
        // already confirmed.
        photoImage.setOnClickListener(photoClickListener);

        //age image operation
        ageImage = (ImageButton)findViewById(R.id.imgage);
        ageImage.setOnClickListener(ageClickListener);

        //sign image operation
        signImage = (ImageButton)findViewById(R.id.imgSignpic);
        signImage.setOnClickListener(signClickListener);

        aadharImage = (ImageButton)findViewById(R.id.imgaadhar);
        aadharImage.setOnClickListener(aadharClickListener);

        aadharBackImage = (ImageButton)findViewById(R.id.imgaadhar_back);
        aadharBackImage.setOnClickListener(aadharBackClickListener);

        idImage = (ImageButton)findViewById(R.id.imgid);
        idImage.setOnClickListener(idClickListener);

        addressImage = (ImageButton)findViewById(R.id.imgaddress);
        addressImage.setOnClickListener(addressClickListener);

        //Submit Button

        photoSubmitButton = (Button) findViewById(R.id.btimgsubmit);

        // Submit buttons for photo, signature, age and ID front and back start hidden; capture
        // results and upload failures reveal them. The ID and address submit buttons keep their
        // layout visibility.
        photoSubmitButton.setVisibility(View.GONE);
        photoSubmitButton.setOnClickListener(photoSubmitClickListener);

        //sign submit section
        signSubmitButton = (Button) findViewById(R.id.btimgSignsubmit);

        signSubmitButton.setVisibility(View.GONE);
        signSubmitButton.setOnClickListener(signSubmitClickListener);

        //age submit section
        ageSubmitButton = (Button) findViewById(R.id.btagesubmit);
        ageSubmitButton.setVisibility(View.GONE);
        ageSubmitButton.setOnClickListener(ageSubmitClickListener);

        //aadhar submit section
        aadharSubmitButton = (Button) findViewById(R.id.btaadharsubmit);

        aadharSubmitButton.setVisibility(View.GONE);
        aadharSubmitButton.setOnClickListener(aadharSubmitClickListener);

        //aadhar back section
        aadharBackSubmitButton = (Button) findViewById(R.id.btaadharsubmit_back);

        aadharBackSubmitButton.setVisibility(View.GONE);
        aadharBackSubmitButton.setOnClickListener(aadharBackSubmitClickListener);

        idSubmitButton = (Button) findViewById(R.id.btidsubmit);
        idSubmitButton.setOnClickListener(idSubmitClickListener);

        aadharBackButton = (Button) findViewById(R.id.bt_aadhar_back);

        addressSubmitButton = (Button) findViewById(R.id.btaddresssubmit);

        addressSubmitButton.setOnClickListener(addressSubmitClickListener);


        TableRow photoUploadRow = (TableRow) findViewById(R.id.photo_uplod_row);
        aadharUploadRow = (TableRow) findViewById(R.id.aadhar_uplod_row);

        aadharBackUploadRow = (TableRow) findViewById(R.id.aadhar_back_uplod_row);

        aadharBackTableRow = (TableRow) findViewById(R.id.tableRowAadhar_back);

        TableRow idUploadRow = (TableRow) findViewById(R.id.id_uplod_row);
        TableRow addressUploadRow = (TableRow) findViewById(R.id.address_uplod_row);
        ageUploadRow = (TableRow) findViewById(R.id.age_uplod_row);

        //toggle view row
        aadharRadio = (RadioButton)findViewById(R.id.radio_aadhar);

        aadharTableRow = (TableRow)findViewById(R.id.tableRowAadhar);
        TableRow idTableRow = (TableRow)findViewById(R.id.tableRowId);
        TableRow addressTableRow = (TableRow)findViewById(R.id.tableRowAddress);
        ageTableRow = (TableRow) findViewById(R.id.tableRowAge);

        declarationCheckBox = (CheckBox)findViewById(R.id.checkDeclaration);
        finalSubmitButton = (Button)findViewById(R.id.btFinalSubmit);

        // Final submit goes through submitFinalForm. That method first uploads any captured image
        // still pending, then validates, and only then posts the form.
        finalSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFinalForm();
            }
        });

        idValueText = (TextView)findViewById(R.id.tvIDValue);
        nameValueText = (TextView)findViewById(R.id.tvNameValue);
        joinDateText = (TextView)findViewById(R.id.tvJoinDateValue);
        joinZoneText = (TextView)findViewById(R.id.tvJoinZoneValue);


        searchUrl = "https://wcf.kycportal.example/kyc.svc/Online_KYC_Upload_search_v1";

        SharedPreferences prefs1 = AppUtils.getAppPreferences(getApplicationContext());

        // An empty "uid" or "nid" keeps the field's earlier value, which starts as an empty
        // string.
        String custId=prefs1.getString("uid","");
        if(custId != null && !custId.equals("")) {
            customerId = custId;
        }
        String nid = prefs1.getString("nid","");
        if(nid != null && !nid.equals("")) {
            nidNumber = nid;
        }

        String tData=prefs1.getString("tokendata","");
        // Without stored token data, the user is sent to SplashActivity and this screen is closed.
        if(tData.equals("") || tData == null) {
            Intent intentExit = new Intent(this,SplashActivity.class);
            startActivity(intentExit);
            AppUtils.closeActivity(this);
        }



        if(isRejection) {
            String id=prefs1.getString("rej_id","");

            if(id != null && !id.equals("")) {
                customerId = id;
            }

            String rejNID = prefs1.getString("rej_nid","");
            if(rejNID != null && !rejNID.equals("")) {
                nidNumber = rejNID;
            }

        }

        // Request body for fetchKycDetails. It carries the token, the customer id twice and the
        // NID, with spmode "0".
        jsonPayload = "{\"TokenData\":\"" + tData + "\",\"TokenID\":\""+ customerId + "\",\"Id\":\"" + customerId +
                "\",\"session_nid\":\"" + nidNumber + "\",\"spmode\":\"0\"}";

        belowTable = findViewById(R.id.tbl_below);
        changeDocTypeCheckBox = findViewById(R.id.cb_change_doc_type);
        topTable = findViewById(R.id.tbl_top);
        nextButton = findViewById(R.id.btn_nxt_kyc);
        docTypeSpinner = findViewById(R.id.sp_doc_list_kyc);
        docNumberEdit = findViewById(R.id.ed_doc_no);
        bottomRow = findViewById(R.id.tbl_bottom);


        // Ticking shows the document-type entry table and hides the upload sections; unticking
        // does the reverse.
        changeDocTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    topTable.setVisibility(View.VISIBLE);
                    belowTable.setVisibility(View.GONE);
                    bottomRow.setVisibility(View.GONE);
                }
                else {
                    topTable.setVisibility(View.GONE);
                    belowTable.setVisibility(View.VISIBLE);
                    bottomRow.setVisibility(View.VISIBLE);
                }
            }
        });

        // These five labels are the exact strings that handleUploadResult, uploadCurrentImage,
        // populateDocumentView and the Next check compare against, ignoring case.
        docTypes = new ArrayList<String>();
        docTypes.add("Aadhar Card");
        docTypes.add("Pan Card");
        docTypes.add("Voter ID Card");
        docTypes.add("Driving Licence");
        docTypes.add("Passport");

        ArrayAdapter<String> docsAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,docTypes);
        docTypeSpinner.setAdapter(docsAdapter);
        docTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDocType = docTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the typed number against the chosen spinner type. Only when it passes
                // are the upload sections shown and idProofType replaced.
                idNumber = docNumberEdit.getText().toString().trim();
                if(!idNumber.equalsIgnoreCase("")) {
                    if(selectedDocType.equalsIgnoreCase("Aadhar Card")) {
                        // The input type changes only after the value has been read, so it affects
                        // later typing, not this check.
                        docNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // An Aadhar Card number must be exactly 12 digits. "123456789012" passes,
                        // while "12345678901" or "12345678901A" fail.
                        if(!idNumber.matches("[0-9]+") || !(idNumber.length() == 12)) {

                            docNumberValid = false;
                        } else {
                            docNumberValid = true;
                        }
                    }
                    else if(selectedDocType.equalsIgnoreCase("Voter ID Card")) {
                        docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        docNumberValid = true;
                    }
                    else if(selectedDocType.equalsIgnoreCase("Pan Card")) {
                        docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        // A PAN must be 10 characters. In "ABCPE1234F", "ABCPE" is not all digits,
                        // "1234" is all digits, "F" is not a digit and the 4th character is "P",
                        // so it passes.
                        if(idNumber.length() != 10) {

                            docNumberValid = false;
                        } else {
                            String onlyAlpha =  idNumber.substring(0,5);
                            String onlyDigits = idNumber.substring(5,9);
                            String lastChar = idNumber.substring(9,10);
                            String char4th = idNumber.substring(3,4);

                            // every part has to match for the number to be valid
                            docNumberValid = true;
                            // This test fails only when all five leading characters are digits, so
                            // a mix such as "A1CP2" still passes it.
                            if(onlyAlpha.matches("[0-9]+")) {
                                docNumberValid = false;
                            }
                            if(!onlyDigits.matches("[0-9]+")) {
                                docNumberValid = false;
                            }
                            if(lastChar.matches("[0-9]+")) {
                                docNumberValid = false;
                            }
                            if(!char4th.equalsIgnoreCase("P")) {
                                docNumberValid = false;
                            }
                        }
                    }
                    else if(selectedDocType.equalsIgnoreCase("Driving Licence")) {
                        docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        docNumberValid = true;
                    }
                    else if(selectedDocType.equalsIgnoreCase("Passport")) {
                        docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        docNumberValid = true;
                    }
                } else {
                    // An empty field is always invalid, whatever the type. Voter ID, Driving
                    // Licence and Passport accept any non-empty text.
                    docNumberValid = false;
                }
                if(!docNumberValid) {
                    Toast.makeText(BDKycUploadActivity.this,"Invalid Document Number!!!",Toast.LENGTH_LONG).show();
                } else {
                    belowTable.setVisibility(View.VISIBLE);
                    bottomRow.setVisibility(View.VISIBLE);
                    topTable.setVisibility(View.GONE);
                    // idNumber keeps the typed value and is sent as idproof_no by submitKycForm.
                    // idProofType takes the spinner choice and relabels the front and back
                    // buttons.
                    idProofType = selectedDocType;
                    aadharRadio.setText(idProofType);
                    aadharButton.setText(idProofType + " Front");
                    aadharBackButton.setText(idProofType + " Back");

                    if (idProofType.equalsIgnoreCase("Pan Card")) {
                        backImageRequired = false;
                        aadharBackTableRow.setVisibility(View.GONE);
                        aadharBackUploadRow.setVisibility(View.GONE);
                    } else {
                        backImageRequired = true;
                        aadharBackTableRow.setVisibility(View.VISIBLE);
                        aadharBackUploadRow.setVisibility(View.VISIBLE);
                    }

                    if (idProofType.equalsIgnoreCase("Driving Licence")) {
                        backImageRequired = false;
                        aadharBackTableRow.setVisibility(View.GONE);
                        aadharBackUploadRow.setVisibility(View.GONE);
                    } else {
                        backImageRequired = true;
                        aadharBackTableRow.setVisibility(View.VISIBLE);
                        aadharBackUploadRow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Runs last, because the response handler writes to the text views and rows bound above
        // and sends the jsonPayload built above.
        fetchKycDetails();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Status "5" gets a menu with only a back action. Every other status gets the full menu
        // with home and logout.
        if(kycUploadStatus.equalsIgnoreCase("5")){
            inflater.inflate(R.menu.menu_back_only, menu);
        } else {
            inflater.inflate(R.menu.menu_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menuHome:
                Intent intent1 = new Intent(BDKycUploadActivity.this,
                        NewLookMenu.class);
                startActivity(intent1);
                AppUtils.closeActivity(this);
                return true;

            case R.id.action_back:
                // The toolbar back action uses the same role and status rules as the device back
                // button, without the base class back handling first.
                handleBackNavigation();
                return true;

            case R.id.menuLogout:
                Intent inte2 = new Intent(BDKycUploadActivity.this,LogoutActivity.class);
                startActivity(inte2);
                AppUtils.closeActivity(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Checking whether user granted the permission or not.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result shows a toast and triggers the back handling, which may close
        // the screen or show the exit dialog.
        if (requestCode == permissionRequestCode) {

            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,
                        "Must allow all permission to run the Application properly..." +
                                "\nGo To Settings and allow permission",
                        Toast.LENGTH_LONG).show();
                this.onBackPressed();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // if the image uri was previously saved in the bundle then reassign to the global variable
        if (currentUploadType.equals("0")) {
            // Keys are "file_uri" for the photo and "file_uri" followed by the code for types
            // "11", "1", "2", "3" and "4". They must match the keys written in
            // onSaveInstanceState.
            photoUri = outState.getParcelable("file_uri");

        }
        if (currentUploadType.equals("11")) { // signature section
            signatureUri = outState.getParcelable("file_uri11");
        } else if (currentUploadType.equals("1")) {
            aadharUri = outState.getParcelable("file_uri1");
        } else if (currentUploadType.equals("2")) {
            idUri = outState.getParcelable("file_uri2");
        } else if (currentUploadType.equals("3")) {
            addressUri = outState.getParcelable("file_uri3");
        } else if (currentUploadType.equals("4")) {
            ageProofUri = outState.getParcelable("file_uri4");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // get the file url
        if (currentUploadType.equals("0")) {
            // Only the Uri of the current type is saved, and only for types "0", "11", "1", "2",
            // "3" and "4". Types "7", "8" and "9" save nothing.
            outState.putParcelable("file_uri", photoUri);
        }
        if (currentUploadType.equals("11")) { //signature section
            outState.putParcelable("file_uri11", signatureUri);
        } else if (currentUploadType.equals("1")) {
            outState.putParcelable("file_uri1", aadharUri);
        } else if (currentUploadType.equals("2")) {
            outState.putParcelable("file_uri2", idUri);
        } else if (currentUploadType.equals("3")) {
            outState.putParcelable("file_uri3", addressUri);
        } else if (currentUploadType.equals("4")) {
            outState.putParcelable("file_uri4", ageProofUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This persistable variant only forwards to the base class and stores nothing of its own.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    //address click event start------------------------------------------
    View.OnClickListener addressClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A confirmed address image cannot be replaced. Otherwise the chooser opens with type
            // "3".
            if(!addressDone) {
                currentUploadType = "3";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    //signature click event start------------------------------------------
    View.OnClickListener signClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A confirmed signature blocks a new capture. Otherwise the chooser opens with type
            // "11".
            if(!signatureUploaded) {
                currentUploadType = "11";
                showImageSourceDialog(currentUploadType);
            }
            else{
                Toast.makeText(BDKycUploadActivity.this, "Signature has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    //signature submit event start------------------------------------------
    View.OnClickListener signSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Uploads the captured signature directly; handleUploadResult then marks it done and
            // continues the chain.
            if(!signatureUploaded) {
                currentUploadType = "11";
                uploadCurrentImage();
            }
            else{
                Toast.makeText(BDKycUploadActivity.this, "Signature has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener idClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A confirmed ID image blocks a new capture. Otherwise the chooser opens with type
            // "2".
            if(!idDone) {
                currentUploadType = "2";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };



    View.OnClickListener ageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The age proof uses code "8", not "4". "4" is the separate ageProof slot.
            if(!ageDone) {
                currentUploadType = "8";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener aadharClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A confirmed ID front blocks a new capture. Otherwise the chooser opens with type
            // "1".
            if(!aadharFrontDone) {
                currentUploadType = "1";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener aadharBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A confirmed ID back blocks a new capture. Otherwise the chooser opens with type "9".
            if(!aadharBackDone) {
                currentUploadType = "9";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    //photo click event start------------------------------------------
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Once the photo is confirmed, photoImage is also disabled in handleUploadResult, so
            // this toast covers any click that still gets through.
            if(!photoUploaded) {
                currentUploadType = "0";
                showImageSourceDialog(currentUploadType);
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    //photo submit event start------------------------------------------
    View.OnClickListener photoSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Uploads the captured photo. On success handleUploadResult reveals the document rows
            // and continues with submitFinalForm.
            if(!photoUploaded) {
                currentUploadType = "0";
                uploadCurrentImage();
            }
            else
            {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };
    //end


    View.OnClickListener addressSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Sets type "3" before uploading, since uploadCurrentImage chooses its path and form
            // fields purely from currentUploadType.
            if(!addressDone ) {

                currentUploadType = "3";
                uploadCurrentImage();
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener idSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // Sets type "2" before uploading; handleUploadResult checks the address flag to decide
            // whether to show final submit.
            if(!idDone) {

                currentUploadType = "2";
                uploadCurrentImage();
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener ageSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Uploads the age proof with type "8", which uploadCurrentImage maps to the age_proof
            // subtype.
            if(!ageDone) {
                currentUploadType = "8";
                uploadCurrentImage();
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener aadharSubmitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Uploads the ID front with type "1"; the subtype depends on idProofType.
            if(!aadharFrontDone) {
                currentUploadType = "1";
                uploadCurrentImage();
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener aadharBackSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uploads the ID back with type "9"; the subtype depends on idProofType.
            if(!aadharBackDone) {
                currentUploadType = "9";
                uploadCurrentImage();
            }
            else {
                Toast.makeText(BDKycUploadActivity.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener aadharSubmitClickListenerTemp = new View.OnClickListener() {
        public void onClick(View v) {

            // Requires a confirmed photo and signature, then options A, B and C ticked, then
            // front, ID and address images captured. Only then are the ticked labels recorded and
            // startNextUpload called.
            if(photoUploaded && signatureUploaded) {
                if (optionCheckA.isChecked() && optionCheckB.isChecked() && optionCheckC.isChecked()) {
                    if (aadharFrontSaved && idSaved && addressSaved) {
                        if (optionCheckA.isChecked()) {
                            // Spaces become underscores and each of A to C ends with a comma. With
                            // A "Id Proof" and B "Address Proof" ticked, the text gains
                            // "Id_Proof,Address_Proof,". D is appended without a trailing comma.
                            String docNameA = optionCheckA.getText().toString().replaceAll(" ", "_");
                            selectedDocuments += docNameA + ",";
                        }
                        if (optionCheckB.isChecked()) {
                            String docNameB = optionCheckB.getText().toString().replaceAll(" ", "_");
                            selectedDocuments += docNameB + ",";
                        }
                        if (optionCheckC.isChecked()) {
                            String docNameC = optionCheckC.getText().toString().replaceAll(" ", "_");
                            selectedDocuments += docNameC + ",";
                        }
                        if (optionCheckD.isChecked()) {
                            String docNameD = optionCheckD.getText().toString().replaceAll(" ", "_");
                            selectedDocuments += docNameD;
                        }

                        submitButton.setText("Please Wait...");
                        SharedPreferences.Editor editor = prefs.edit();
                        // The list is stored under "bdverifydocuments" with a synchronous commit
                        // before the uploads begin.
                        editor.putString("bdverifydocuments", selectedDocuments);
                        editor.commit();

                        startNextUpload();
                    } else {
                        Toast.makeText(getApplicationContext(), "Must Capture All Appropriate Document ", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(BDKycUploadActivity.this, "Must Select All Appropriate Options", Toast.LENGTH_LONG).show();
                }
            }else{

                Toast.makeText(BDKycUploadActivity.this, "Image have not Uploaded Yet\nIf you submitted. Please Wait for few Seconds to Complete the Process ", Toast.LENGTH_LONG).show();
            }

        }
    };

    private void fetchKycDetails() {

        // Loads the applicant's record. Success fills the header fields and configures the
        // document rows, and failure routes home or to an error page. The dialog shown here blocks
        // interaction until the reply arrives.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        try {
            RequestQueue rQueue = Volley.newRequestQueue(BDKycUploadActivity.this);

            Request<String> request = new StringRequest(Request.Method.POST, searchUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        if (response != null) {

                            JSONArray jsonarr = new JSONArray(response);

                            JSONObject jsonObj = jsonarr.getJSONObject(0);

                            String status = jsonObj.getString("status");

                            // Status "0" fills refNo, idProofType, idNumber, joinDate and joinZone
                            // from the first array element. These then drive the labels, the later
                            // payload and refNoBase through populateDocumentView.
                            if (status.equals("0")) {// if success

                                String name = jsonObj.getString("name");

                                refNo = jsonObj.getString("refno");
                                idProofType = jsonObj.getString("idprooftype");
                                idNumber = jsonObj.getString("idproofno");
                                joinDate = jsonObj.getString("join_date");
                                joinZone = jsonObj.getString("join_zn");

                                idValueText.setText(refNo);
                                nameValueText.setText(name);
                                joinDateText.setText(joinDate);
                                joinZoneText.setText(joinZone);

                                populateDocumentView(refNo, joinZone);


                            } else {

                                // A non-zero status shows the server message and then goes home,
                                // so the screen cannot be used without a found record.
                                String descrpt = jsonObj.getString("msg");

                                showAlertThenHome(descrpt, BDKycUploadActivity.this);


                            }

                        } else {
                            // A null response opens the error page but, unlike the submit path,
                            // leaves this activity open underneath.
                            Intent i = new Intent(BDKycUploadActivity.this, ExceptionError.class);
                            startActivity(i);
                        }
                    } catch (Exception e) {

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.openErrorPage(error, BDKycUploadActivity.this);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends whatever jsonPayload holds at send time; during startup that is the
                    // search body built in onCreate.
                    return jsonPayload == null ? null : jsonPayload.getBytes(StandardCharsets.UTF_8);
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

            request.setShouldCache(false);

            // Same transport settings as the submit: no caching, a 60000 ms timeout, and Volley's
            // default retries and backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            rQueue.add(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showAadharSection() {
        // Checking the radio here does not call the toggle listener's showAadharSection again,
        // because that only happens on a change and it is already checked.
        aadharRadio.setChecked(true);
        aadharRadio.setTextColor(getResources().getColor(R.color.owhite));
        idAddressRadio.setTextColor(getResources().getColor(R.color.oblack));
        // A Pan Card or Driving Licence hides the back rows and clears backImageRequired. The else
        // branch shows the back rows for any type other than Driving Licence.
        if(idProofType.equalsIgnoreCase("Pan Card")) {
            backImageRequired = false;
            aadharBackTableRow.setVisibility(View.GONE);
            aadharBackUploadRow.setVisibility(View.GONE);
        } if(idProofType.equalsIgnoreCase("Driving Licence")) {
            backImageRequired = false;
            aadharBackTableRow.setVisibility(View.GONE);
            aadharBackUploadRow.setVisibility(View.GONE);
        } else{
            aadharBackUploadRow.setVisibility(View.VISIBLE);
            aadharBackTableRow.setVisibility(View.VISIBLE);
        }
        // The ID-front and age rows are always revealed, whatever the document type.
        aadharUploadRow.setVisibility(View.VISIBLE);
        aadharTableRow.setVisibility(View.VISIBLE);
        ageUploadRow.setVisibility(View.VISIBLE);
        ageTableRow.setVisibility(View.VISIBLE);
    }

    private void submitFinalForm() {
        // Uploads at most one pending image per call, in the order front, back, address, ID, age.
        // Each confirmed upload calls back here through handleUploadResult. For example, with
        // front done and back captured, the back is sent; once nothing is pending,
        // validateAndSubmit runs.
        if(declarationCheckBox.isChecked()) {
            if(aadharFrontUploaded && !aadharFrontDone) {
                currentUploadType = "1";
                uploadCurrentImage();
            }
            else if(aadharBackUploaded && !aadharBackDone) {
                currentUploadType = "9";
                uploadCurrentImage();
            }
            else if(addressUploaded && !addressDone) {
                currentUploadType = "3";
                uploadCurrentImage();
            }
            else if(idUploaded && !idDone) {
                currentUploadType = "2";
                uploadCurrentImage();
            }
            else if(ageUploaded && !ageDone) {
                currentUploadType = "8";
                uploadCurrentImage();
            }else {
                validateAndSubmit();
            }
        } else {
            Toast.makeText(BDKycUploadActivity.this,"Must Agree with Terms and condition",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the current type's image as a multipart request and reports the outcome to
     * handleUploadResult. The loading dialog stays up until the callback runs.
     */
    private void uploadCurrentImage() {

        String submitUrl = "https://api.fileportal.example/api/FileUpload/PostUploadMultipleFiles";

        String docType = "";
        String filePath = "";
        String docSubtype = "";



        // The zone comes from "login_zone", or from "rej_zone" in rejection mode, and is sent as
        // both log_zn and join_zn.
        String zone = prefs.getString("login_zone","");
        if(isRejection) {
            zone = prefs.getString("rej_zone","");
        }

        // Maps the upload type to a file path, a form type and a subtype. The photo and the front
        // share form type "16", the signature uses "25", the back "17" and the age proof "16".
        switch (currentUploadType) {
            case "0":
                filePath = photoPath;
                docType = "16";
                docSubtype = "photo";
                break;
            case "11":
                filePath = signaturePath;
                docType = "25";
                docSubtype = "sign";
                break;
            case "1":
                filePath = aadharPath;
                docType = "16";
                // The front subtype follows idProofType. A value outside the five labels clears
                // both the type and the subtype.
                if(idProofType.equalsIgnoreCase("Aadhar Card")) {
                    docSubtype = "aadhar_front";
                } else  if(idProofType.equalsIgnoreCase("Pan Card")) {
                    docSubtype = "pan_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Voter ID Card")) {
                    docSubtype = "voter_front_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Driving Licence")) {
                    docSubtype = "dl_front_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Passport")) {
                    docSubtype = "passport_front_doc";
                }
                else {
                    docSubtype = "";
                    docType = "";
                }
                break;
            case "9":
                filePath = aadharBackPath;
                docType = "17";
                if(idProofType.equalsIgnoreCase("Aadhar Card")) {
                    docSubtype = "aadhar_back";
                } else  if(idProofType.equalsIgnoreCase("Pan Card")) {
                    docSubtype = "pan_back_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Voter ID Card")) {
                    docSubtype = "voter_back_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Driving Licence")) {
                    docSubtype = "dl_back_doc";
                }
                else  if(idProofType.equalsIgnoreCase("Passport")) {
                    docSubtype = "passport_back_doc";
                }
                else {
                    docSubtype = "";
                    docType = "";
                }
                break;
            case "8":
                filePath = ageProofPath;
                docType = "16";
                docSubtype = "age_proof";
                break;
            // Any other type leaves the path, form type and subtype empty.
            default:
                filePath = "";
                docType = "";
                docSubtype = "";
                break;

        }

        // The chosen path and the value 50 are handed to AppUtils.compressImage before the file is
        // attached.
        AppUtils.compressImage(BDKycUploadActivity.this, filePath, 50);

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        String refNo0 = prefs.getString("login_refno", "");

        // The id field is the stored reference number: "rej_refno" in rejection mode, otherwise
        // "login_refno".
        String id = isRejection ? prefs.getString("rej_refno", "") : refNo0;

        // Ion sends a multipart POST with five text fields and the image as the "files" part with
        // type image/jpeg. The JSON reply is delivered to the callback.
        Ion.with(this)
                .load(submitUrl)
                .setMultipartParameter("type", docType)
                .setMultipartParameter("subtype", docSubtype)
                .setMultipartParameter("log_zn", zone)
                .setMultipartParameter("join_zn", zone)
                .setMultipartParameter("id", id)
                .setMultipartFile("files", "image/jpeg", new File(filePath))
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {


                        // The exception argument is not checked. Every outcome is judged from the
                        // result object alone, after the dialog is closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            // The Gson object is turned into text and reparsed with org.json. A
                            // null result becomes "null", which throws JSONException and so takes
                            // the failure path.
                            JSONObject responseObj = new JSONObject(String.valueOf(result));

                            String response = responseObj.getString("response");

                            // Only a response of "0" counts as success and passes the server's
                            // file_name on. Any other value closes the dialog but changes no flags
                            // and shows no message.
                            if (response.equals("0")) {

                                String fileName = responseObj.getString("file_name");
                                handleUploadResult("The file has been uploaded",fileName);

                            }
                        } catch (JSONException ex) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A parse failure reports "error", which clears the current type's
                            // done flag and resets its preview.
                            handleUploadResult("error","");
                            ex.printStackTrace();
                        }
                    }
                });

    }
}
