/*
 * Runs the final document screen of guest registration. The user confirms a document type and
 * number, then captures or picks images for photo, signature, document front and back, id, address
 * and age proof. Each image is uploaded as a multipart request, and a JSON summary is posted at
 * the end. The shared field currentStep holds a string code, such as "0" for photo or "11" for
 * signature, and it selects the Uri, path, image view and flags that each method touches, so it
 * must be set before the camera, gallery or uploadFile runs. An image tap leads through
 * showImageSourceDialog to launchCamera or launchGalleryPicker and then onActivityResult. A submit
 * tap leads to uploadFile, its callback to onUploadResult, and on success to uploadNextDocument,
 * which continues with the next required image or finishes through validateAndSubmit and
 * submitKycData.
 */
package com.mitanor.new_guest_registration.PhaseII;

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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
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

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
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
 * Each image step has its own group of fields: a Uri and a path for the chosen file, a chosen or
 * required flag set when an image is picked, an uploaded or done flag set by onUploadResult, and a
 * server file name. The step codes are "0" photo, "11" signature, "1" document front, "9" document
 * back, "2" id, "3" address and "8" age proof. Codes "4" and "7" appear only in picking, preview
 * and saved state. SharedPreferences carries the reference id, zone, document type and number
 * between these steps.
 */
public class RegStep24 extends AppCompatActivity {
    Button addressFrontButton;
    /**
     * The address tap and submit listeners check this flag to refuse a repeat pick or upload.
     * onUploadResult clears it when a step "3" upload fails, which lets the user try again.
     */
    Boolean addressUploaded = false;
    ImageButton extraImage;
    Boolean idUploaded = false;
    ImageButton photoImage;
    ImageButton signImage;
    String backFilePath = "";
    /**
     * Comma-separated labels of the checked verification boxes, with spaces turned into
     * underscores. It is built up by the listener in the instance initializer and stored under
     * "bdverifydocuments". Nothing resets it between taps, so a second successful tap appends to
     * the first list.
     */
    String selectedOptions = "";
    /**
     * These required flags are set in onActivityResult once an image is picked for the front,
     * back, id, address or age step. uploadNextDocument uploads only the steps whose flag is true,
     * so a step the user never picked is skipped rather than sent empty.
     */
    private boolean aadharFrontRequired = false;
    private boolean backRequired = false;
    private boolean idRequired = false;
    private boolean addressRequired = false;
    private boolean ageRequired = false;
    /**
     * The document type confirmed by the Next button, or loaded from "saveSelectedDoc" in onCreate
     * and again in submitKycData and validateAndSubmit. It chooses the front and back subtypes in
     * uploadFile and decides whether onUploadResult counts a front or back upload.
     */
    String savedDocType = "";
    String docNumber = "";
    TableRow bottomRow = null;
    /**
     * Request code returned by AppUtils.requestPermissions in onResume. onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    int permissionRequestCode;
    Boolean permissionGranted = false;
    TableLayout belowTable = null;
    CheckBox changeDocCheck = null;
    TableLayout topTable = null;
    Button nextButton = null;
    Spinner docSpinner = null;
    EditText docNumberEdit = null;
    List<String> documentTypes = null;
    /**
     * Starts true. The Next button sets it false in each of its branches, and onCreate and
     * showDocumentRows set it false for Pan Card or Driving Licence. validateAndSubmit and the
     * final submit button branch on it to decide whether a back image must be present.
     */
    Boolean backRequiredForDoc = true;
    /**
     * Outcome of the Next button's document number check. A false value keeps the form on the
     * type-and-number table and shows a toast.
     */
    Boolean docNumberValid = true;
    String docNumberInput = "";
    String selectedDocType = "";
    /**
     * Each submit listener sets currentStep before calling uploadFile, because uploadFile reads
     * only that field to pick the path, type and subtype. It refuses with a toast once the step's
     * uploaded flag is true. This listener sends the address image as step "3".
     */
    View.OnClickListener addressSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // booleanValue unboxes the Boolean field, which is initialised to false, so the check
            // cannot meet a null here.
            if (!RegStep24.this.addressUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "3";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the document front as step "1". uploadFile then takes the subtype from savedDocType,
     * so the front's label on the server follows the confirmed document type.
     */
    View.OnClickListener aadharSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.aadharFrontUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "1";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the document back as step "9". uploadFile maps this to the back subtype for the
     * confirmed document type.
     */
    View.OnClickListener aadharBackSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.aadharBackUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "9";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the id image as step "2"; its flag is idUploaded.
     */
    View.OnClickListener idSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.idUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "2";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the age proof as step "8", not "7". uploadFile maps only "8" to the age_proof
     * subtype.
     */
    View.OnClickListener ageSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.ageUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "8";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the photo as step "0". A successful photo upload is what reveals the document type
     * group and the document rows in onUploadResult.
     */
    View.OnClickListener photoSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.photoDone.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "0";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Uploads the signature as step "11", the only two-digit code uploadFile accepts. It is
     * matched through its own hash bucket there.
     */
    View.OnClickListener signSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.signDone.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "11";
                regStep24.uploadFile();
                return;
            }
            Toast.makeText(RegStep24.this, "Signature has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * JSON body for the final submission. submitKycData assigns it, and the StringRequest's
     * getBody reads it when Volley sends the request.
     */
    String requestJson = "";
    String uploadUrl = "";
    /**
     * Reassigned for every upload and every final submission. The callbacks dismiss whichever
     * dialog the field holds when they run.
     */
    private LoadingDialog progressDialog;
    /**
     * Each image tap listener sets currentStep and passes the same code to showImageSourceDialog.
     * The dialog's choice then calls launchCamera or launchGalleryPicker, which set the step again
     * and create the output file for it. The photo tap is refused once photoDone is true.
     */
    View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.photoDone.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "0";
                regStep24.showImageSourceDialog("0");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The signature tap uses code "11", and its refusal message names the signature instead of the
     * image.
     */
    View.OnClickListener signListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.signDone.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "11";
                regStep24.showImageSourceDialog("11");
                return;
            }
            Toast.makeText(RegStep24.this, "Signature has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The age tap opens the chooser for step "8", the age proof, whose preview is shown on
     * ageImageButton.
     */
    View.OnClickListener ageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.ageUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "8";
                regStep24.showImageSourceDialog("8");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The document front tap opens the chooser for step "1". It is refused once
     * aadharFrontUploaded is true.
     */
    View.OnClickListener aadharListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.aadharFrontUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "1";
                regStep24.showImageSourceDialog("1");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The document back tap opens the chooser for step "9". It is refused once aadharBackUploaded
     * is true.
     */
    View.OnClickListener aadharBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.aadharBackUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "9";
                regStep24.showImageSourceDialog("9");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The id tap opens the chooser for step "2".
     */
    View.OnClickListener idListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.idUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "2";
                regStep24.showImageSourceDialog("2");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The address tap opens the chooser for step "3".
     */
    View.OnClickListener addressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RegStep24.this.addressUploaded.booleanValue()) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.currentStep = "3";
                regStep24.showImageSourceDialog("3");
                return;
            }
            Toast.makeText(RegStep24.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Step code shared by almost all of the methods. Camera and gallery results, and upload
     * callbacks, carry no step of their own and read this field when they arrive. Changing it
     * while a capture or upload is still pending therefore routes that result to a different step.
     */
    String currentStep = "";
    String photoFilePath;
    /**
     * Assigned in onCreate while pageSaved is false, and again by createImageFile and
     * clearReferenceId. uploadFile, the Next button and validateAndSubmit read it directly, so
     * they rely on that onCreate assignment having run.
     */
    SharedPreferences prefs = null;
    String aadharFilePath;
    private Uri aadharFileUri = null;
    Button aadharBackSubmitButton = null;
    Button aadharBackButton = null;
    ImageButton aadharBackImage = null;
    TableRow aadharBackUploadRow = null;
    Boolean aadharBackUploaded = false;
    String idFilePath;
    Button idSubmitButton = null;
    Button idFrontButton = null;
    ImageButton idImage = null;
    private Uri idFileUri = null;
    String addressFilePath;
    Button addressSubmitButton = null;
    ImageButton addressImage = null;
    TableRow aadharUploadRow = null;
    TableRow ageUploadRow = null;
    TableRow aadharBackRow = null;
    RadioButton idAddressRadio = null;
    TableRow aadharOptionRow = null;
    TableRow ageOptionRow = null;
    CheckBox declarationCheck = null;
    Button finalSubmitButton = null;
    private Uri addressFileUri = null;
    Button photoIrButton = null;
    Button photoSubmitButton = null;
    Button signButton = null;
    Button signSubmitButton = null;
    Button ageFrontButton = null;
    Button ageSubmitButton = null;
    Boolean ageUploaded = false;
    ImageButton ageImage = null;
    private Uri ageFileUri = null;
    String ageFilePath;
    /**
     * The persistable onSaveInstanceState overload sets this to true. onCreate binds the upload
     * views and their listeners only while it is false.
     */
    Boolean pageSaved = false;
    RadioButton aadharRadio = null;
    CheckBox aadharCheck = null;
    /**
     * Set when an image is picked for the front, id or address step; the step "9" result also sets
     * addressChosen. Only the verification listener in the instance initializer reads these three
     * flags.
     */
    Boolean aadharFrontChosen = false;
    Boolean idChosen = false;
    Boolean addressChosen = false;
    String extraFilePath;
    private Uri extraFileUri = null;
    String ageProofFilePath = "";
    private Uri ageProofFileUri = null;
    ImageButton ageImageButton = null;
    /**
     * Base file name for captures. It is rebuilt in createImageFile as the stored id followed by
     * "-" and the zone. For id R1 and zone Z1, a step "2" capture is written to
     * Pictures/id/R1-Z1.jpg.
     */
    String refId = "";
    Button aadharFrontButton = null;
    ImageButton aadharImage = null;
    Button aadharSubmitButton = null;
    private Uri backFileUri = null;
    private Uri signFileUri = null;
    String signFilePath;
    /**
     * photoDone and signDone are set by onUploadResult when a photo or signature upload succeeds.
     * The final submit button requires both when a front image was picked.
     */
    Boolean photoDone = false;
    Boolean signDone = false;
    private Uri photoFileUri = null;
    /**
     * uploadPendingDocument reads these flags to find the first document that is not done yet, in
     * the order front, id, address, extra.
     */
    Boolean aadharDone = false;
    Boolean idDone = false;
    Boolean addressDone = false;
    Boolean ageDone = false;
    /**
     * Server file names from successful uploads, taken from the reply's file_name field.
     * submitKycData reduces each one to "" or ".jpg" before sending.
     */
    String photoName = "";
    String aadharName = "";
    String aadharBackName = "";
    String ageProofName = "";
    String idProofName = "";
    String addressProofName = "";
    String signName = "";
    RadioGroup docTypeGroup = null;
    Boolean aadharFrontUploaded = false;
    Button submitButton;
    CheckBox firstDocumentCheck;
    CheckBox secondDocumentCheck;
    CheckBox thirdDocumentCheck;
    CheckBox fourthDocumentCheck;

    {
        // Document verification listener; it is built here but never attached to a view.
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context toastContext;
                String message;
                // Three nested checks run here: both photo and signature uploaded, the first three
                // boxes checked, and front, id and address images all picked. The first check that
                // fails picks the toast text.
                if (RegStep24.this.photoDone && RegStep24.this.signDone) {
                    if (RegStep24.this.firstDocumentCheck.isChecked() && RegStep24.this.secondDocumentCheck.isChecked()
                            && RegStep24.this.thirdDocumentCheck.isChecked()) {
                        if (RegStep24.this.aadharFrontChosen && RegStep24.this.idChosen && RegStep24.this.addressChosen) {
                            // The first three boxes are known to be checked at this point, so
                            // their labels always go in, each followed by a comma. The fourth
                            // label has no trailing comma. Example: labels "Id Proof", "Address
                            // Proof" and "Photo" with the fourth unchecked give
                            // "Id_Proof,Address_Proof,Photo," with a trailing comma.
                            if (RegStep24.this.firstDocumentCheck.isChecked()) {
                                String option = RegStep24.this.firstDocumentCheck.getText().toString().replaceAll(" ", "_");
                                RegStep24.this.selectedOptions = RegStep24.this.selectedOptions + option + ",";
                            }
                            if (RegStep24.this.secondDocumentCheck.isChecked()) {
                                String option = RegStep24.this.secondDocumentCheck.getText().toString().replaceAll(" ", "_");
                                RegStep24.this.selectedOptions = RegStep24.this.selectedOptions + option + ",";
                            }
                            if (RegStep24.this.thirdDocumentCheck.isChecked()) {
                                String option = RegStep24.this.thirdDocumentCheck.getText().toString().replaceAll(" ", "_");
                                RegStep24.this.selectedOptions = RegStep24.this.selectedOptions + option + ",";
                            }
                            if (RegStep24.this.fourthDocumentCheck.isChecked()) {
                                String option = RegStep24.this.fourthDocumentCheck.getText().toString().replaceAll(" ", "_");
                                RegStep24.this.selectedOptions = RegStep24.this.selectedOptions + option;
                            }
                            RegStep24.this.submitButton.setText("Please Wait...");
                            SharedPreferences.Editor editor = RegStep24.this.prefs.edit();
                            // commit writes synchronously, so the stored list is in place before
                            // uploadPendingDocument starts an upload.
                            editor.putString("bdverifydocuments", RegStep24.this.selectedOptions);
                            editor.commit();
                            RegStep24.this.uploadPendingDocument();
                            return;
                        }
                        // Only this message uses the application context; the others use the
                        // activity.
                        toastContext = RegStep24.this.getApplicationContext();
                        message = "Must Capture All Appropriate Document ";
                    } else {
                        toastContext = RegStep24.this;
                        message = "Must Select All Appropriate Options";
                    }
                } else {
                    toastContext = RegStep24.this;
                    message = "Image have not Uploaded Yet\nIf you submitted. Please Wait for few Seconds to Complete the Process ";
                }
                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Opens the system image picker with request code 200 and records the step. It also creates a
     * destination Uri through getFileUri, but a pick result is read from the returned Intent's
     * data in onActivityResult, not from that Uri. Codes 5, 6 and any unknown code launch the
     * picker without changing currentStep or any Uri.
     */
    private void launchGalleryPicker(String stepID) {
        Intent gallery_intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // parseInt throws NumberFormatException for non-numeric text. The tap listeners pass only
        // the numeric codes "0", "1", "2", "3", "8", "9" and "11".
        switch (Integer.parseInt(stepID)) {
            case 0:
                this.currentStep = "0";
                // getFileUri reads currentStep through createImageFile, which is why the step is
                // assigned on the line before.
                this.photoFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.photoFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 1:
                this.currentStep = "1";
                this.aadharFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.aadharFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 2:
                this.currentStep = "2";
                this.idFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.idFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 3:
                this.currentStep = "3";
                this.addressFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.addressFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 4:
                this.currentStep = "4";
                this.extraFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.extraFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 5:
            case 6:
            default:
                startActivityForResult(gallery_intent, 200);
                break;
            case 7:
                this.currentStep = "7";
                this.ageFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.ageFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 8:
                this.currentStep = "8";
                this.ageProofFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.ageProofFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 9:
                this.currentStep = "9";
                this.backFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.backFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
            case 11:
                this.currentStep = "11";
                this.signFileUri = getFileUri(1);
                gallery_intent.putExtra("output", this.signFileUri);
                startActivityForResult(gallery_intent, 200);
                break;
        }
    }

    /**
     * Applies the outcome of one upload to the step in currentStep. On success it sets the step's
     * flag and stores the server name. On failure it shows a message and clears the flag. It then
     * updates that step's row, and on success it continues the chain through uploadNextDocument. A
     * failed step never calls uploadNextDocument, so one failure stops the chain.
     */
    private void onUploadResult(String result, String imageStorePath) {
        // uploadFile passes exactly this text only when the server's response field is "0"; the
        // JSON error path passes "error".
        if (result.equalsIgnoreCase("The file has been uploaded")) {
            if (this.currentStep.equals("0")) {
                this.photoDone = true;
                this.photoName = imageStorePath;
                AppUtils.showTitledAlert("Document Upload", "Photo successfully uploaded", this);
            }
            // The "11" test starts a new if-else chain, so step "0" also runs through these tests
            // without matching any of them.
            if (this.currentStep.equals("11")) {
                this.signDone = true;
                this.signName = imageStorePath;
                AppUtils.showTitledAlert("Document Upload", "Signature successfully uploaded", this);
            } else if (this.currentStep.equals("1")) {
                // A front or back upload counts only when savedDocType is one of the five listed
                // types. Any other value leaves the flag and name unchanged, and the row below
                // then resets to the camera icon.
                if (this.savedDocType.equalsIgnoreCase("Aadhar Card") || this.savedDocType.equalsIgnoreCase("Pan Card") || this.savedDocType.equalsIgnoreCase("Voter ID Card") || this.savedDocType.equalsIgnoreCase("Driving Licence") || this.savedDocType.equalsIgnoreCase("Passport")) {
                    this.aadharFrontUploaded = true;
                    this.aadharName = imageStorePath;
                }
            } else if (this.currentStep.equals("9") && (this.savedDocType.equalsIgnoreCase("Aadhar Card") || this.savedDocType.equalsIgnoreCase("Pan Card") || this.savedDocType.equalsIgnoreCase("Voter ID Card") || this.savedDocType.equalsIgnoreCase("Driving Licence") || this.savedDocType.equalsIgnoreCase("Passport"))) {
                this.aadharBackUploaded = true;
                this.aadharBackName = imageStorePath;
            }
            if (this.currentStep.equals("8")) {
                this.ageUploaded = true;
                this.ageProofName = imageStorePath;
            }
        } else {
            // Failure path: each test below clears the flag of the step that was attempted, so
            // that step's listeners accept a new pick and upload.
            AppUtils.showMessage("Something went wrong. Try Again", this);
            if (this.currentStep.equals("0")) {
                this.photoDone = false;
            }
            if (this.currentStep.equals("11")) {
                this.signDone = false;
            } else if (this.currentStep.equals("1")) {
                this.aadharFrontUploaded = false;
            }
            if (this.currentStep.equals("2")) {
                this.idUploaded = false;
            }
            if (this.currentStep.equals("3")) {
                this.addressUploaded = false;
            }
            if (this.currentStep.equals("8")) {
                this.ageUploaded = false;
            }
            if (this.currentStep.equalsIgnoreCase("9")) {
                this.aadharBackUploaded = false;
            }
        }
        // The row update has two outcomes. A failed step resets its preview to the camera icon,
        // and for steps "0", "11", "2", "3" and "8" it also shows the submit button again. A
        // successful step hides its submit button, puts a tick on its label button and moves on to
        // the next upload.
        if (this.currentStep.equals("0")) {
            if (!this.photoDone.booleanValue()) {
                this.photoSubmitButton.setVisibility(View.VISIBLE);
                this.photoImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                return;
            }
            this.photoSubmitButton.setVisibility(View.GONE);
            this.photoIrButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
            // The photo image is disabled so it cannot be tapped again, and the photo tap
            // listener's guard is not reached.
            this.photoImage.setEnabled(false);
            // After the photo, the document type group appears, and showDocumentRows reveals the
            // front, back and age rows before the chain continues.
            this.docTypeGroup.setVisibility(View.VISIBLE);
            showDocumentRows();
            uploadNextDocument();
        } else if (this.currentStep.equals("11")) {
            if (!this.signDone.booleanValue()) {
                this.signSubmitButton.setVisibility(View.VISIBLE);
                this.signImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                return;
            }
            this.signSubmitButton.setVisibility(View.GONE);
            this.signButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
            this.signImage.setEnabled(false);
            this.docTypeGroup.setVisibility(View.VISIBLE);
            // The signature success path shows the document type group but does not call
            // showDocumentRows, so the rows shown depend on which of photo or signature finishes
            // first.
            uploadNextDocument();
        } else if (this.currentStep.equals("1")) {
            if (this.aadharFrontUploaded.booleanValue()) {
                this.aadharSubmitButton.setVisibility(View.GONE);
                this.aadharFrontButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
                uploadNextDocument();
                return;
            }
            this.aadharImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        } else if (this.currentStep.equals("9")) {
            if (this.aadharBackUploaded.booleanValue()) {
                this.aadharBackSubmitButton.setVisibility(View.GONE);
                this.aadharBackButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
                uploadNextDocument();
                return;
            }
            this.aadharBackImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        } else if (this.currentStep.equals("2")) {
            if (this.idUploaded.booleanValue()) {
                this.idSubmitButton.setVisibility(View.GONE);
                this.idFrontButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
                // The declaration box and the final submit button appear only when both id and
                // address are uploaded, and the document type group is hidden at that point. The
                // same check appears in the address branch below, so whichever finishes second
                // reveals them.
                if (this.addressUploaded.booleanValue()) {
                    this.declarationCheck.setVisibility(View.VISIBLE);
                    this.finalSubmitButton.setVisibility(View.VISIBLE);
                    this.docTypeGroup.setVisibility(View.GONE);
                }
                uploadNextDocument();
                return;
            }
            this.idSubmitButton.setVisibility(View.VISIBLE);
            this.idImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        } else if (this.currentStep.equals("3")) {
            if (this.addressUploaded.booleanValue()) {
                this.addressSubmitButton.setVisibility(View.GONE);
                this.addressFrontButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
                if (this.idUploaded.booleanValue()) {
                    this.declarationCheck.setVisibility(View.VISIBLE);
                    this.finalSubmitButton.setVisibility(View.VISIBLE);
                    this.docTypeGroup.setVisibility(View.GONE);
                }
                uploadNextDocument();
                return;
            }
            this.addressSubmitButton.setVisibility(View.VISIBLE);
            this.addressImage.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        } else if (this.currentStep.equals("8")) {
            // The age branch uses ageImageButton, the step "8" preview, not ageImage, which
            // belongs to step "7".
            if (this.ageUploaded.booleanValue()) {
                this.ageSubmitButton.setVisibility(View.GONE);
                this.ageFrontButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_tick, 0);
                uploadNextDocument();
                return;
            }
            this.ageSubmitButton.setVisibility(View.VISIBLE);
            this.ageImageButton.setImageDrawable(getResources().getDrawable(R.drawable.camera));
        }
    }

    /**
     * Camera results only: copies the path of the output Uri created for the step in launchCamera
     * into the step's path field, then shows the preview. For a file Uri from Uri.fromFile,
     * getPath returns the file system path that createImageFile built.
     */
    private void onImageChosen(boolean yesno) {
        if (this.currentStep.equals("0")) {
            this.photoFilePath = this.photoFileUri.getPath();
        }
        // As in onUploadResult, step "0" has its own if, separate from the chain that starts at
        // "11".
        if (this.currentStep.equals("11")) {
            this.signFilePath = this.signFileUri.getPath();
        } else if (this.currentStep.equals("1")) {
            this.aadharFilePath = this.aadharFileUri.getPath();
        } else if (this.currentStep.equals("2")) {
            this.idFilePath = this.idFileUri.getPath();
        } else if (this.currentStep.equals("3")) {
            this.addressFilePath = this.addressFileUri.getPath();
        } else if (this.currentStep.equals("4")) {
            this.extraFilePath = this.extraFileUri.getPath();
        } else if (this.currentStep.equals("7")) {
            this.ageFilePath = this.ageFileUri.getPath();
        } else if (this.currentStep.equals("8")) {
            this.ageProofFilePath = this.ageProofFileUri.getPath();
        } else if (this.currentStep.equalsIgnoreCase("9")) {
            this.backFilePath = this.backFileUri.getPath();
        }
        // yesno is forwarded unchanged; onActivityResult always passes true.
        showPreview(yesno);
    }

    /**
     * Makes sure each picture directory exists under the public Pictures directory, then names a
     * JPEG after the reference id and zone in the directory for the current step. It returns null
     * if any directory cannot be created. Steps "0" and "11" also return null when x is not 1.
     * Every call here goes through getFileUri(1).
     */
    private File createImageFile(int x) {
        // These three File objects name the same guestportalfile directory, so after the first
        // mkdirs the other two find it already exists.
        File picturesPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "guestportalfile");
        File picturesPath1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "guestportalfile");
        File picturesPath2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "guestportalfile");
        File aadharPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aadhar");
        File idPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "id");
        File addressPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "address");
        File agePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "age");
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aadhar_back");
        // Each test short-circuits: an existing directory skips mkdirs, and a failed mkdirs
        // returns null before any later directory is tried.
        if (!picturesPath.exists() && !picturesPath.mkdirs()) {
            return null;
        } else if (!picturesPath1.exists() && !picturesPath1.mkdirs()) {
            return null;
        } else if (!picturesPath2.exists() && !picturesPath2.mkdirs()) {
            return null;
        } else if (!aadharPath.exists() && !aadharPath.mkdirs()) {
            return null;
        } else if (!idPath.exists() && !idPath.mkdirs()) {
            return null;
        } else if (!addressPath.exists() && !addressPath.mkdirs()) {
            return null;
        } else if (!agePath.exists() && !agePath.mkdirs()) {
            return null;
        } else if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timeStamp = sdf.format(new Date());
            // prefs is loaded here as well, so this method works even when onCreate's branch has
            // not assigned the field.
            this.prefs = AppUtils.getPreferences(this);
            String rid = this.prefs.getString("new_guest_st_ref_id", "");
            // refId is reset from preferences before the zone is appended, so when an id is stored
            // each call yields id-zone rather than growing. With no stored id, refId keeps its
            // earlier value and the zone is appended to it again.
            if (rid != null && !rid.equals("")) {
                this.refId = rid;
            }
            File mediaFile = null;
            if (this.currentStep.equals("0")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                if (x != 1) {
                    return null;
                }
                // Photo and signature both write to guestportalfile under the same refId name, so
                // a signature capture reuses the photo's file name.
                mediaFile = new File(picturesPath1.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("11")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                if (x != 1) {
                    return null;
                }
                mediaFile = new File(picturesPath1.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("1")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                mediaFile = new File(aadharPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("2")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                mediaFile = new File(idPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("3")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                mediaFile = new File(addressPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("4")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                // Steps "4", "7" and "8" also write to the shared guestportalfile directory. The
                // aadhar, id and address directories are used only by steps "1", "2" and "3".
                mediaFile = new File(picturesPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("7")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                mediaFile = new File(picturesPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("8")) {
                String zone = this.prefs.getString("new_guest_zone", "");
                if (zone != null && !zone.equals("")) {
                    this.refId += "-" + zone;
                }
                mediaFile = new File(picturesPath.getPath() + File.separator + this.refId + ".jpg");
            } else if (this.currentStep.equals("9")) {
                // Step "9" uses refId as earlier calls left it, without appending the zone again
                // here, and writes into guestportalfile instead of the aadhar_back directory.
                mediaFile = new File(picturesPath.getPath() + File.separator + this.refId + ".jpg");
            }
            return mediaFile;
        } else {
            return null;
        }
    }

    /**
     * Picks the first document that is not done, in the order front, id, address, extra, and
     * uploads it. It returns without uploading when that document's path is empty. When
     * aadharCheck is ticked, the address path is copied into the front and id paths and the step
     * becomes "aadhar". uploadFile does not match "aadhar", so it sends an empty type, subtype and
     * path.
     */
    private void uploadPendingDocument() {
        try {
            if (this.aadharCheck.isChecked()) {
                this.aadharFilePath = this.addressFilePath;
                this.idFilePath = this.addressFilePath;
                this.currentStep = "aadhar";
            } else if (this.aadharDone.booleanValue()) {
                if (this.idDone.booleanValue()) {
                    if (this.addressDone.booleanValue()) {
                        // The extra image ("4") is tried only after front, id and address are
                        // done, and only while ageDone is false and an extra path exists.
                        if (!this.ageDone.booleanValue() && !this.extraFilePath.equals("")) {
                            this.currentStep = "4";
                        } else {
                            return;
                        }
                    } else if (this.addressFilePath.equals("")) {
                        return;
                    } else {
                        this.currentStep = "3";
                    }
                } else if (this.idFilePath.equals("")) {
                    return;
                } else {
                    this.currentStep = "2";
                }
            } else if (this.aadharFilePath.equals("")) {
                return;
            } else {
                this.currentStep = "1";
            }
            // uploadFile runs inside the try, so an exception thrown while choosing the step or
            // starting the upload is dropped without any message.
            uploadFile();
        } catch (Exception e) {
        }
    }

    /**
     * Runs only with both camera and storage permission. It builds an IMAGE_CAPTURE intent whose
     * "output" extra points at the file from getFileUri, so the camera writes the full image
     * there, and onActivityResult reads it back for request 100 through that Uri. Without
     * permission it calls AppUtils.checkPermissions and starts nothing. Codes not listed in the
     * switch still start the camera, but with no output Uri.
     */
    private void launchCamera(String stepID) {
        if (AppUtils.hasCameraPermission(this) && AppUtils.hasStoragePermission(this)) {
            Intent camera_intent = new Intent("android.media.action.IMAGE_CAPTURE");
            switch (Integer.parseInt(stepID)) {
                case 0:
                    this.currentStep = "0";
                    this.photoFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.photoFileUri);
                    break;
                case 1:
                    this.currentStep = "1";
                    this.aadharFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.aadharFileUri);
                    break;
                case 2:
                    this.currentStep = "2";
                    this.idFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.idFileUri);
                    break;
                case 3:
                    this.currentStep = "3";
                    this.addressFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.addressFileUri);
                    break;
                case 4:
                    this.currentStep = "4";
                    this.extraFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.extraFileUri);
                    break;
                case 7:
                    this.currentStep = "7";
                    this.ageFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.ageFileUri);
                    break;
                case 8:
                    this.currentStep = "8";
                    this.ageProofFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.ageProofFileUri);
                    break;
                case 9:
                    this.currentStep = "9";
                    this.backFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.backFileUri);
                    break;
                case 11:
                    this.currentStep = "11";
                    this.signFileUri = getFileUri(1);
                    camera_intent.putExtra("output", this.signFileUri);
                    break;
            }
            startActivityForResult(camera_intent, 100);
            return;
        }
        AppUtils.checkPermissions(this);
    }

    public Uri getFileUri(int mediaMode) {
        return Uri.fromFile(createImageFile(mediaMode));
    }

    /**
     * Decodes the step's saved file with inSampleSize 8, which divides width and height by eight,
     * and shows it on the step's image button. A 4000x3000 capture becomes a 500x375 bitmap, one
     * sixty-fourth of the pixels. Nothing happens when fileSaved is false.
     */
    private void showPreview(boolean fileSaved) {
        if (fileSaved) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            if (this.currentStep.equals("0")) {
                Bitmap photoBitmap = BitmapFactory.decodeFile(this.photoFilePath, options);
                this.photoImage.setImageBitmap(photoBitmap);
            }
            // A new chain starts at "11", so a step "0" preview is not affected by the tests
            // below.
            if (this.currentStep.equals("11")) {
                this.signImage.setImageBitmap(BitmapFactory.decodeFile(this.signFilePath, options));
            } else if (this.currentStep.equals("1")) {
                Bitmap aadharBitMap = BitmapFactory.decodeFile(this.aadharFilePath, options);
                this.aadharImage.setImageBitmap(aadharBitMap);
            } else if (this.currentStep.equals("2")) {
                Bitmap idBitMap = BitmapFactory.decodeFile(this.idFilePath, options);
                this.idImage.setImageBitmap(idBitMap);
            } else if (this.currentStep.equals("3")) {
                Bitmap addressBitMap = BitmapFactory.decodeFile(this.addressFilePath, options);
                this.addressImage.setImageBitmap(addressBitMap);
            } else if (this.currentStep.equals("4")) {
                Bitmap extraBitMap = BitmapFactory.decodeFile(this.extraFilePath, options);
                this.extraImage.setImageBitmap(extraBitMap);
            } else if (this.currentStep.equals("7")) {
                Bitmap ageBitMap = BitmapFactory.decodeFile(this.ageFilePath, options);
                this.ageImage.setImageBitmap(ageBitMap);
            } else if (this.currentStep.equals("8")) {
                Bitmap ageProofBitMap = BitmapFactory.decodeFile(this.ageProofFilePath, options);
                this.ageImageButton.setImageBitmap(ageProofBitMap);
            } else if (this.currentStep.equalsIgnoreCase("9")) {
                Bitmap bitmap = BitmapFactory.decodeFile(this.backFilePath, options);
                this.aadharBackImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Writes an empty reference id so that later reads of "new_guest_st_ref_id" return "".
     * submitKycData calls it once a parsable reply arrives.
     */
    private void clearReferenceId() {
        this.prefs = AppUtils.getPreferences(this);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("new_guest_st_ref_id", "");
        editor.commit();
    }

    /**
     * Offers camera, gallery or cancel for a step. The tapped label is compared instead of the
     * index, and Cancel or an outside tap starts nothing. stepID is final because the anonymous
     * listener captures it.
     */
    private void showImageSourceDialog(final String stepID) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Take Photo")) {
                    RegStep24.this.launchCamera(stepID);
                } else if (options[which].equals("Choose from Gallery")) {
                    RegStep24.this.launchGalleryPicker(stepID);
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        alertBuilder.show();
    }

    /**
     * Posts the final summary with Volley. It reloads the saved document type and number, builds
     * the JSON body, and shows a loading dialog that cannot be cancelled. On a reply it opens
     * RegSplashNew with the server's msg, status and application link, or ExceptionError when the
     * body is null.
     */
    private void submitKycData() {
        this.uploadUrl = "https://wcf.guestportal.example/kyc.svc/Onlinekyc_Upload_data_Submit_v2";
        this.prefs.getString("new_guest_zone", "");
        // Each name becomes "" when nothing was uploaded for that step, and the literal ".jpg"
        // otherwise. For photoName "abc123.jpg" the body carries bd_photo_file_path ".jpg", and an
        // empty signName sends "".
        this.addressProofName = this.addressProofName.equals("") ? "" : ".jpg";
        this.idProofName = this.idProofName.equals("") ? "" : ".jpg";
        this.signName = this.signName.equals("") ? "" : ".jpg";
        this.aadharName = this.aadharName.equals("") ? "" : ".jpg";
        this.aadharBackName = this.aadharBackName.equals("") ? "" : ".jpg";
        this.ageProofName = this.ageProofName.equals("") ? "" : ".jpg";
        this.photoName = this.photoName.equals("") ? "" : ".jpg";
        // The type and number are reloaded from preferences, so the values the Next button stored
        // are the ones sent, not whatever the fields held before.
        this.savedDocType = this.prefs.getString("saveSelectedDoc", "");
        this.docNumber = this.prefs.getString("saveDocNo", "");
        // refno is read directly from preferences rather than from refId, so it carries no zone
        // suffix. The token and session fields are sent empty, and req_frm and spmode are fixed at
        // "1".
        this.requestJson = "{\"TokkenData\":\"\",\"TokkenID\":\"\",\"session_id\":\"\",\"refno\":\"" + this.prefs.getString("new_guest_st_ref_id", "") + "\",\"address_proof_file_path\":\"" + this.addressProofName + "\",\"id_proof_file_path\":\"" + this.idProofName + "\",\"bd_signature_file_path\":\"" + this.signName + "\",\"addhar_card_file_path\":\"" + this.aadharName + "\",\"bd_photo_file_path\":\"" + this.photoName + "\",\"addhar_card_file_path2\":\"" + this.aadharBackName + "\",\"idproof_no\": \"" + this.docNumber + "\",\"age_proof_file_path\":\"" + this.ageProofName + "\",\"idprooftype\":\"" + this.savedDocType + "\",\"req_frm\":\"1\",\"spmode\":\"1\"}";
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.show();
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            Response.Listener<String> callback = new Response.Listener<String>() {
                @Override
                public void onResponse(String uploadResponse) {
                    String applicationLink;
                    if (RegStep24.this.progressDialog.isShowing()) {
                        RegStep24.this.progressDialog.dismiss();
                    }
                    try {
                        if (uploadResponse != null) {
                            // The reply must be a JSON array whose first object has status and
                            // msg. A non-array body or a missing key throws inside the try, is
                            // swallowed, and leaves this activity open without navigating.
                            JSONArray jsonarray = new JSONArray(uploadResponse);
                            JSONObject jsonresponse = jsonarray.getJSONObject(0);
                            String statas = jsonresponse.getString("status");
                            // The reference id is cleared as soon as a status has been parsed,
                            // whatever its value, and before the next screen starts.
                            RegStep24.this.clearReferenceId();
                            if (jsonresponse.has("application_link")) {
                                applicationLink = jsonresponse.getString("application_link");
                            } else {
                                applicationLink = "";
                            }
                            Intent intent = new Intent(RegStep24.this, RegSplashNew.class);
                            intent.putExtra("msg", jsonresponse.getString("msg"));
                            intent.putExtra("status", statas);
                            intent.putExtra("app_link", applicationLink);
                            RegStep24.this.startActivity(intent);
                        } else {
                            Intent intent2 = new Intent(RegStep24.this, ExceptionError.class);
                            RegStep24.this.startActivity(intent2);
                        }
                        // Reached for a parsed reply and for a null body. A parse exception above
                        // skips it, so this screen stays open in that case.
                        AppUtils.closeActivity(RegStep24.this);
                    } catch (Exception px) {
                    }
                }
            };
            Response.ErrorListener errList = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (RegStep24.this.progressDialog.isShowing()) {
                        RegStep24.this.progressDialog.dismiss();
                    }
                    // An error only dismisses the dialog and hands the error to
                    // AppUtils.handleVolleyError. No flags are reset, so the final submit can be
                    // tapped again.
                    AppUtils.handleVolleyError(error, RegStep24.this);
                }
            };
            // getBody returns requestJson as UTF-8 bytes and the content type is JSON, so Volley
            // sends the prepared string as is instead of form-encoding parameters.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, this.uploadUrl, callback, errList) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    String str = RegStep24.this.requestJson;
                    if (str == null) {
                        return null;
                    }
                    return str.getBytes(StandardCharsets.UTF_8);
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
            // The timeout is 60000 ms, with Volley's default retry count and backoff multiplier.
            // Caching is off, so every submit goes to the network.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception px) {
            px.printStackTrace();
        }
    }

    /**
     * Runs only when the declaration is ticked. With backRequiredForDoc true: front and back both
     * uploaded then require the photo; exactly one of them uploaded stops with a message naming
     * the missing side; neither uploaded submits directly. With backRequiredForDoc false: an
     * uploaded address requires the photo, and otherwise it submits directly. Example: front
     * uploaded, back not, type Voter ID Card gives "Must Upload Voter ID Card back".
     */
    private void validateAndSubmit() {
        if (this.declarationCheck.isChecked()) {
            this.savedDocType = this.prefs.getString("saveSelectedDoc", "");
            if (this.backRequiredForDoc.booleanValue()) {
                if (this.aadharFrontUploaded.booleanValue()) {
                    if (this.aadharBackUploaded.booleanValue()) {
                        if (this.photoDone.booleanValue()) {
                            submitKycData();
                        } else {
                            Toast.makeText(this, "Please upload your photo first", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Must Upload " + this.savedDocType + " back", Toast.LENGTH_LONG).show();
                    }
                } else if (this.aadharBackUploaded.booleanValue()) {
                    if (this.aadharFrontUploaded.booleanValue()) {
                        if (this.photoDone.booleanValue()) {
                            submitKycData();
                        } else {
                            Toast.makeText(this, "Please upload your photo first", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Must Upload " + this.savedDocType + " front", Toast.LENGTH_LONG).show();
                    }
                } else {
                    submitKycData();
                }
            } else if (this.addressUploaded.booleanValue()) {
                if (this.photoDone.booleanValue()) {
                    submitKycData();
                } else {
                    Toast.makeText(this, "Please upload your photo first", Toast.LENGTH_LONG).show();
                }
            } else {
                submitKycData();
            }
        } else {
            Toast.makeText(this, "Must Agree with Terms and condition", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks and highlights the document radio, then shows the front, back and age rows. The
     * second test decides the back rows: they end hidden, with backRequiredForDoc cleared, only
     * for Driving Licence. For Pan Card the first test clears the flag and hides the rows, and the
     * second test shows the rows again.
     */
    private void showDocumentRows() {
        this.aadharRadio.setChecked(true);
        this.aadharRadio.setTextColor(getResources().getColor(R.color.owhite));
        this.idAddressRadio.setTextColor(getResources().getColor(R.color.oblack));
        if (this.savedDocType.equalsIgnoreCase("Pan Card")) {
            this.backRequiredForDoc = false;
            this.aadharBackRow.setVisibility(View.GONE);
            this.aadharBackUploadRow.setVisibility(View.GONE);
        }
        if (!this.savedDocType.equalsIgnoreCase("Driving Licence")) {
            this.aadharBackUploadRow.setVisibility(View.VISIBLE);
            this.aadharBackRow.setVisibility(View.VISIBLE);
        } else {
            this.backRequiredForDoc = false;
            this.aadharBackRow.setVisibility(View.GONE);
            this.aadharBackUploadRow.setVisibility(View.GONE);
        }
        this.aadharUploadRow.setVisibility(View.VISIBLE);
        this.aadharOptionRow.setVisibility(View.VISIBLE);
        this.ageUploadRow.setVisibility(View.VISIBLE);
        this.ageOptionRow.setVisibility(View.VISIBLE);
    }

    /**
     * Goes through the required steps in the order front "1", back "9", address "3", id "2", age
     * "8" and uploads the first one not yet uploaded. Each success calls back here through
     * onUploadResult, so the uploads run one after another until none remain, and then
     * validateAndSubmit runs. Without the declaration tick it stops with a toast and nothing is
     * uploaded.
     */
    private void uploadNextDocument() {
        if (this.declarationCheck.isChecked()) {
            if (this.aadharFrontRequired && !this.aadharFrontUploaded.booleanValue()) {
                this.currentStep = "1";
                uploadFile();
            } else if (this.backRequired && !this.aadharBackUploaded.booleanValue()) {
                this.currentStep = "9";
                uploadFile();
            } else if (this.addressRequired && !this.addressUploaded.booleanValue()) {
                this.currentStep = "3";
                uploadFile();
            } else if (this.idRequired && !this.idUploaded.booleanValue()) {
                this.currentStep = "2";
                uploadFile();
            } else if (this.ageRequired && !this.ageUploaded.booleanValue()) {
                this.currentStep = "8";
                uploadFile();
            } else {
                validateAndSubmit();
            }
        } else {
            Toast.makeText(this, "Must Agree with Terms and condition", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uploads the current step's image as a multipart POST through Ion. The type and subtype come
     * from currentStep, and for front and back also from savedDocType. The zone goes in both zone
     * parts and the stored reference id in "id". AppUtils.compressImage is called on the path with
     * 45 before the file is attached. The reading of "comingFrom" discards its value.
     */
    private void uploadFile() {
        this.prefs.getString("comingFrom", "");
        String fileURL = this.prefs.getString("new_guest_st_ref_id", "");
        String zone = this.prefs.getString("new_guest_zone", "");
        String fileType = "";
        String subType = "";
        String filePath = "";
        int stepIndex;
        // The switch on hashCode followed by equals maps the step text to an index. "0" hashes to
        // 48, "1" to 49, "8" to 56, "9" to 57, and "11" to 49*31+49 = 1568. Any other code, or a
        // different string with a matching hash, gives -1, which leaves type, subtype and path
        // empty.
        switch (this.currentStep.hashCode()) {
            case 48:
                if (this.currentStep.equals("0")) {
                    stepIndex = 0;
                    break;
                }
                stepIndex = -1;
                break;
            case 49:
                if (this.currentStep.equals("1")) {
                    stepIndex = 2;
                    break;
                }
                stepIndex = -1;
                break;
            case 56:
                if (this.currentStep.equals("8")) {
                    stepIndex = 4;
                    break;
                }
                stepIndex = -1;
                break;
            case 57:
                if (this.currentStep.equals("9")) {
                    stepIndex = 3;
                    break;
                }
                stepIndex = -1;
                break;
            case 1568:
                if (this.currentStep.equals("11")) {
                    stepIndex = 1;
                    break;
                }
                stepIndex = -1;
                break;
            default:
                stepIndex = -1;
                break;
        }
        switch (stepIndex) {
            case 0:
                filePath = this.photoFilePath;
                fileType = "16";
                subType = "photo";
                break;
            case 1:
                filePath = this.signFilePath;
                fileType = "25";
                subType = "sign";
                break;
            case 2:
                filePath = this.aadharFilePath;
                // The front subtype follows the confirmed document type. An unlisted type leaves
                // type and subtype empty, while the path is still set and the file is still sent.
                if (this.savedDocType.equalsIgnoreCase("Aadhar Card")) {
                    fileType = "16";
                    subType = "aadhar_front";
                } else if (this.savedDocType.equalsIgnoreCase("Pan Card")) {
                    fileType = "16";
                    subType = "pan_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Voter ID Card")) {
                    fileType = "16";
                    subType = "voter_front_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Driving Licence")) {
                    fileType = "16";
                    subType = "dl_front_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Passport")) {
                    fileType = "16";
                    subType = "passport_front_doc";
                }
                break;
            case 3:
                // The back image comes from backFilePath, which the step "9" branches of
                // onImageChosen and onActivityResult fill.
                filePath = this.backFilePath;
                if (this.savedDocType.equalsIgnoreCase("Aadhar Card")) {
                    fileType = "17";
                    subType = "aadhar_back";
                } else if (this.savedDocType.equalsIgnoreCase("Pan Card")) {
                    fileType = "17";
                    subType = "pan_back_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Voter ID Card")) {
                    fileType = "17";
                    subType = "voter_back_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Driving Licence")) {
                    fileType = "17";
                    subType = "dl_back_doc";
                } else if (this.savedDocType.equalsIgnoreCase("Passport")) {
                    fileType = "17";
                    subType = "passport_back_doc";
                }
                break;
            case 4:
                filePath = this.ageProofFilePath;
                fileType = "16";
                subType = "age_proof";
                break;
            default:
                fileType = "";
                subType = "";
                break;
        }
        AppUtils.compressImage(this, filePath, 45);
        // A new dialog replaces the field's previous one. The callback below dismisses whichever
        // dialog the field holds when it runs.
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.show();
        // The reply is parsed by Ion into a Gson JsonObject. The callback runs once the request
        // ends, whether it succeeded or failed, and dismisses the dialog first.
        Ion.with(this).load("https://api.guestportal.example/api/FileUpload/PostUploadMultipleFiles").setMultipartParameter("type", fileType).setMultipartParameter("subtype", subType).setMultipartParameter("log_zn", zone).setMultipartParameter("join_zn", zone).setMultipartParameter("id", fileURL).setMultipartFile("files", "image/jpeg", new File(filePath)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception exception, JsonObject result2) {
                if (RegStep24.this.progressDialog.isShowing()) {
                    RegStep24.this.progressDialog.dismiss();
                }
                try {
                    // When the request fails, result2 is null and String.valueOf gives the text
                    // "null". JSONObject rejects that text with a JSONException, so network
                    // failures also reach the catch and report an error for the step.
                    JSONObject jsonObject = new JSONObject(String.valueOf(result2));
                    String records = jsonObject.getString("response");
                    // Only a response of "0" counts as success. Any other value skips
                    // onUploadResult entirely, so the step's flags, buttons and preview stay as
                    // they were and the chain stops without a message.
                    if (records.equals("0")) {
                        String imageStorePath = jsonObject.getString("file_name");
                        RegStep24.this.onUploadResult("The file has been uploaded", imageStorePath);
                    }
                } catch (JSONException px) {
                    if (RegStep24.this.progressDialog.isShowing()) {
                        RegStep24.this.progressDialog.dismiss();
                    }
                    RegStep24.this.onUploadResult("error", "");
                    px.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves a picked media Uri to a file path through the "_data" column and returns the first
     * row's value. managedQuery is the deprecated form of query that lets the activity manage the
     * cursor's lifecycle.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {"_data"};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Request 100 is a camera capture into the Uri made by launchCamera, so only flags are set and
     * onImageChosen reads the path from that Uri. Request 200 is a gallery pick: its Uri comes
     * from data.getData() and is resolved to a path before the preview. Picking for front, back,
     * address, id or age marks that step required, which is what later puts it in
     * uploadNextDocument's queue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These options keep the defaults, so gallery picks are decoded at full size, unlike the
        // one-eighth previews that showPreview makes for camera captures.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (this.currentStep.equals("0")) {
                    // The photo and signature submit buttons are made visible, while the other
                    // steps' buttons are only enabled.
                    this.photoSubmitButton.setVisibility(View.VISIBLE);
                }
                if (this.currentStep.equals("11")) {
                    this.signSubmitButton.setVisibility(View.VISIBLE);
                }
                if (this.currentStep.equals("1")) {
                    this.aadharFrontChosen = true;
                    this.aadharSubmitButton.setEnabled(true);
                    this.aadharFrontRequired = true;
                }
                if (this.currentStep.equals("2")) {
                    this.idChosen = true;
                    this.idSubmitButton.setEnabled(true);
                    this.idRequired = true;
                }
                if (this.currentStep.equals("3")) {
                    this.addressChosen = true;
                    this.addressSubmitButton.setEnabled(true);
                    this.addressRequired = true;
                }
                // Step "9" also sets addressChosen, the flag the verification listener reads for
                // the address image.
                if (this.currentStep.equalsIgnoreCase("9")) {
                    this.addressChosen = true;
                    this.aadharBackSubmitButton.setEnabled(true);
                    this.backRequired = true;
                }
                if (this.currentStep.equals("8")) {
                    this.ageSubmitButton.setEnabled(true);
                    this.ageRequired = true;
                }
                onImageChosen(true);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (this.currentStep.equals("0")) {
                    // For a gallery pick, the Uri of the selected item replaces the one that
                    // launchGalleryPicker created from getFileUri.
                    this.photoFileUri = data.getData();
                    this.photoFilePath = getRealPathFromUri(this.photoFileUri);
                    Bitmap photoBitMap = BitmapFactory.decodeFile(this.photoFilePath, options);
                    this.photoImage.setImageBitmap(photoBitMap);
                    this.photoSubmitButton.setVisibility(View.VISIBLE);
                }
                if (this.currentStep.equals("11")) {
                    this.signFileUri = data.getData();
                    this.signFilePath = getRealPathFromUri(this.signFileUri);
                    Bitmap signBitMap = BitmapFactory.decodeFile(this.signFilePath, options);
                    this.signImage.setImageBitmap(signBitMap);
                    this.signSubmitButton.setVisibility(View.VISIBLE);
                }
                if (this.currentStep.equals("1")) {
                    this.aadharFrontChosen = true;
                    this.aadharFileUri = data.getData();
                    this.aadharFilePath = getRealPathFromUri(this.aadharFileUri);
                    Bitmap aadharBitMap = BitmapFactory.decodeFile(this.aadharFilePath, options);
                    this.aadharImage.setImageBitmap(aadharBitMap);
                    this.aadharFrontRequired = true;
                    this.aadharSubmitButton.setEnabled(true);
                }
                if (this.currentStep.equals("2")) {
                    this.idChosen = true;
                    this.idFileUri = data.getData();
                    this.idFilePath = getRealPathFromUri(this.idFileUri);
                    Bitmap idBitMap = BitmapFactory.decodeFile(this.idFilePath, options);
                    this.idImage.setImageBitmap(idBitMap);
                    this.idRequired = true;
                    this.idSubmitButton.setEnabled(true);
                }
                if (this.currentStep.equals("3")) {
                    this.addressChosen = true;
                    this.addressFileUri = data.getData();
                    this.addressFilePath = getRealPathFromUri(this.addressFileUri);
                    Bitmap addressBitMap = BitmapFactory.decodeFile(this.addressFilePath, options);
                    this.addressImage.setImageBitmap(addressBitMap);
                    this.addressRequired = true;
                    this.addressSubmitButton.setEnabled(true);
                }
                if (this.currentStep.equalsIgnoreCase("9")) {
                    this.addressChosen = true;
                    this.backFileUri = data.getData();
                    this.backFilePath = getRealPathFromUri(this.backFileUri);
                    Bitmap backBitMap = BitmapFactory.decodeFile(this.backFilePath, options);
                    this.aadharBackImage.setImageBitmap(backBitMap);
                    this.backRequired = true;
                    this.aadharBackSubmitButton.setEnabled(true);
                }
                if (this.currentStep.equals("8")) {
                    this.ageProofFileUri = data.getData();
                    this.ageProofFilePath = getRealPathFromUri(this.ageProofFileUri);
                    Bitmap ageProofBitMap = BitmapFactory.decodeFile(this.ageProofFilePath, options);
                    this.ageImageButton.setImageBitmap(ageProofBitMap);
                    this.ageRequired = true;
                    this.ageSubmitButton.setEnabled(true);
                }
                // Steps "7" and "4" only store the path and show the preview; they set no required
                // flag and so never enter the upload chain.
                if (this.currentStep.equals("7")) {
                    this.ageFileUri = data.getData();
                    this.ageFilePath = getRealPathFromUri(this.ageFileUri);
                    Bitmap ageBitMap = BitmapFactory.decodeFile(this.ageFilePath, options);
                    this.ageImage.setImageBitmap(ageBitMap);
                }
                if (this.currentStep.equals("4")) {
                    this.extraFileUri = data.getData();
                    this.extraFilePath = getRealPathFromUri(this.extraFileUri);
                    Bitmap extrabitMap = BitmapFactory.decodeFile(this.extraFilePath, options);
                    this.extraImage.setImageBitmap(extrabitMap);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image selection", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to select image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns to RegStep22 and then closes this screen through AppUtils. An exception from either
     * call is swallowed. onRequestPermissionsResult also comes here when a permission is denied.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, RegStep22.class));
            AppUtils.closeActivity(this);
        } catch (Exception px) {
        }
    }

    /**
     * Shows the document type form first. The Next button validates the number, stores the type
     * and number under "saveSelectedDoc" and "saveDocNo", and switches to the upload table. The
     * upload views, their listeners and the loading of preferences run only while pageSaved is
     * false.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_business_kyc);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AnimateHorizontalProgressBar animateProgress = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateProgress.setMax(100);
        // The shared progress bar is animated to 90 out of 100.
        animateProgress.setProgressWithAnim(90);
        this.belowTable = (TableLayout) findViewById(R.id.tbl_below);
        this.changeDocCheck = (CheckBox) findViewById(R.id.cb_change_doc_type);
        this.topTable = (TableLayout) findViewById(R.id.tbl_top);
        this.nextButton = (Button) findViewById(R.id.btn_nxt_kyc);
        this.docSpinner = (Spinner) findViewById(R.id.sp_doc_list_kyc);
        this.docNumberEdit = (EditText) findViewById(R.id.ed_doc_no);
        this.bottomRow = (TableRow) findViewById(R.id.tbl_bottom);
        // Ticking the box shows the type-and-number form (top table). Unticking it goes back to
        // the upload table and its bottom row.
        this.changeDocCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    RegStep24.this.topTable.setVisibility(View.VISIBLE);
                    RegStep24.this.belowTable.setVisibility(View.GONE);
                    RegStep24.this.bottomRow.setVisibility(View.GONE);
                    return;
                }
                RegStep24.this.topTable.setVisibility(View.GONE);
                RegStep24.this.belowTable.setVisibility(View.VISIBLE);
                RegStep24.this.bottomRow.setVisibility(View.VISIBLE);
            }
        });
        // The list order must match the spinner positions, because onItemSelected uses the
        // position as an index into this list.
        this.documentTypes = new ArrayList<>();
        this.documentTypes.add("Aadhar Card");
        this.documentTypes.add("Pan Card");
        this.documentTypes.add("Voter ID Card");
        this.documentTypes.add("Driving Licence");
        this.documentTypes.add("Passport");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.documentTypes);
        this.docSpinner.setAdapter(spinnerArrayAdapter);
        this.docSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                RegStep24.this.selectedDocType = RegStep24.this.documentTypes.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegStep24 regStep24 = RegStep24.this;
                regStep24.docNumberInput = regStep24.docNumberEdit.getText().toString().trim();
                // Aadhar Card needs exactly 12 digits. Pan Card needs 10 characters and runs its
                // pattern tests. Voter ID Card, Driving Licence and Passport accept any non-empty
                // text. An empty number fails, and a type not listed leaves docNumberValid as it
                // was.
                if (!RegStep24.this.docNumberInput.equalsIgnoreCase("")) {
                    if (!RegStep24.this.selectedDocType.equalsIgnoreCase("Aadhar Card")) {
                        if (!RegStep24.this.selectedDocType.equalsIgnoreCase("Voter ID Card")) {
                            if (!RegStep24.this.selectedDocType.equalsIgnoreCase("Pan Card")) {
                                if (RegStep24.this.selectedDocType.equalsIgnoreCase("Driving Licence") || RegStep24.this.selectedDocType.equalsIgnoreCase("Passport")) {
                                    // setInputType changes the keyboard only for later typing; the
                                    // text already read is checked as it is.
                                    RegStep24.this.docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                    RegStep24.this.docNumberValid = true;
                                }
                            } else {
                                RegStep24.this.docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                if (RegStep24.this.docNumberInput.length() != 10) {
                                    RegStep24.this.docNumberValid = false;
                                } else {
                                    // For a 10-character number the pieces are characters 0 to 4,
                                    // characters 5 to 8, the last one at index 9, and the fourth
                                    // at index 3. For ABCPE1234F they are ABCPE, 1234, F and P.
                                    String onlyAlpha = RegStep24.this.docNumberInput.substring(0, 5);
                                    String onlyDigits = RegStep24.this.docNumberInput.substring(5, 9);
                                    String lastChar = RegStep24.this.docNumberInput.substring(9, 10);
                                    String fourthChar = RegStep24.this.docNumberInput.substring(3, 4);
                                    if (onlyAlpha.matches("[0-9]+")) {
                                        RegStep24.this.docNumberValid = false;
                                    } else {
                                        RegStep24.this.docNumberValid = true;
                                    }
                                    if (!onlyDigits.matches("[0-9]+")) {
                                        RegStep24.this.docNumberValid = false;
                                    } else {
                                        RegStep24.this.docNumberValid = true;
                                    }
                                    if (!lastChar.matches("[0-9]+")) {
                                        RegStep24.this.docNumberValid = true;
                                    } else {
                                        RegStep24.this.docNumberValid = false;
                                    }
                                    if (!fourthChar.equalsIgnoreCase("P")) {
                                        RegStep24.this.docNumberValid = false;
                                    } else {
                                        RegStep24.this.docNumberValid = true;
                                    }
                                }
                            }
                        } else {
                            RegStep24.this.docNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                            RegStep24.this.docNumberValid = true;
                        }
                    } else {
                        RegStep24.this.docNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // "123412341234" passes. "1234 1234 1234" fails on its inner spaces,
                        // because trim removes only the ends.
                        if (!RegStep24.this.docNumberInput.matches("[0-9]+") || RegStep24.this.docNumberInput.length() != 12) {
                            RegStep24.this.docNumberValid = false;
                        } else {
                            RegStep24.this.docNumberValid = true;
                        }
                    }
                } else {
                    RegStep24.this.docNumberValid = false;
                }
                if (!RegStep24.this.docNumberValid.booleanValue()) {
                    Toast.makeText(RegStep24.this, "Invalid Document Number!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                RegStep24.this.belowTable.setVisibility(View.VISIBLE);
                RegStep24.this.bottomRow.setVisibility(View.VISIBLE);
                RegStep24.this.topTable.setVisibility(View.GONE);
                RegStep24 regStep242 = RegStep24.this;
                // The type and number are kept both in fields and in preferences. The stored
                // number is read again from the edit text and trimmed the same way as
                // docNumberInput.
                regStep242.savedDocType = regStep242.selectedDocType;
                RegStep24 regStep243 = RegStep24.this;
                regStep243.docNumber = regStep243.docNumberInput;
                SharedPreferences.Editor editor = RegStep24.this.prefs.edit();
                editor.putString("saveSelectedDoc", RegStep24.this.selectedDocType);
                editor.putString("saveDocNo", RegStep24.this.docNumberEdit.getText().toString().trim());
                editor.commit();
                RegStep24 regStep244 = RegStep24.this;
                // The radio and the front and back labels take the type's name, for example
                // "Passport Front" and "Passport Back".
                regStep244.aadharRadio.setText(regStep244.selectedDocType);
                Button button = RegStep24.this.aadharFrontButton;
                button.setText(RegStep24.this.selectedDocType + " Front");
                Button button2 = RegStep24.this.aadharBackButton;
                button2.setText(RegStep24.this.selectedDocType + " Back");
                if (RegStep24.this.selectedDocType.equalsIgnoreCase("Pan Card")) {
                    RegStep24.this.backRequiredForDoc = false;
                    RegStep24.this.aadharBackRow.setVisibility(View.GONE);
                    RegStep24.this.aadharBackUploadRow.setVisibility(View.GONE);
                } else {
                    RegStep24.this.backRequiredForDoc = false;
                    RegStep24.this.aadharBackRow.setVisibility(View.VISIBLE);
                    RegStep24.this.aadharBackUploadRow.setVisibility(View.VISIBLE);
                }
                // This test runs after the Pan Card test and overrides its visibility. The back
                // rows end hidden only for Driving Licence, and the early return skips the lines
                // that show them.
                if (RegStep24.this.selectedDocType.equalsIgnoreCase("Driving Licence")) {
                    RegStep24.this.backRequiredForDoc = false;
                    RegStep24.this.aadharBackRow.setVisibility(View.GONE);
                    RegStep24.this.aadharBackUploadRow.setVisibility(View.GONE);
                    return;
                }
                RegStep24.this.backRequiredForDoc = false;
                RegStep24.this.aadharBackRow.setVisibility(View.VISIBLE);
                RegStep24.this.aadharBackUploadRow.setVisibility(View.VISIBLE);
            }
        });
        // pageSaved is false on a new instance, so this branch binds the upload views. It hides
        // the photo, signature, age, front and back submit buttons until an image is picked, and
        // it loads the saved preferences.
        if (!this.pageSaved.booleanValue()) {
            // This declaration box is looked up but not kept. The checks read checkDeclaration
            // through declarationCheck instead.
            CheckBox declarationBox = (CheckBox) findViewById(R.id.chkdeclaration);
            this.aadharCheck = (CheckBox) findViewById(R.id.chkIsAadhar);
            this.photoIrButton = (Button) findViewById(R.id.bt_ir);
            this.signButton = (Button) findViewById(R.id.bt_ir_sign);
            this.aadharFrontButton = (Button) findViewById(R.id.bt_aadhar);
            this.idFrontButton = (Button) findViewById(R.id.bt_id);
            this.addressFrontButton = (Button) findViewById(R.id.bt_address);
            this.ageFrontButton = (Button) findViewById(R.id.bt_age);
            this.photoImage = (ImageButton) findViewById(R.id.imgpic);
            this.photoImage.setOnClickListener(this.photoListener);
            this.signImage = (ImageButton) findViewById(R.id.imgSignpic);
            this.signImage.setOnClickListener(this.signListener);
            this.ageImageButton = (ImageButton) findViewById(R.id.imgage);
            this.ageImageButton.setOnClickListener(this.ageListener);
            this.aadharImage = (ImageButton) findViewById(R.id.imgaadhar);
            this.aadharImage.setOnClickListener(this.aadharListener);
            this.aadharBackImage = (ImageButton) findViewById(R.id.imgaadhar_back);
            this.aadharBackImage.setOnClickListener(this.aadharBackListener);
            this.idImage = (ImageButton) findViewById(R.id.imgid);
            this.idImage.setOnClickListener(this.idListener);
            this.addressImage = (ImageButton) findViewById(R.id.imgaddress);
            this.addressImage.setOnClickListener(this.addressListener);
            this.photoSubmitButton = (Button) findViewById(R.id.btimgsubmit);
            this.photoSubmitButton.setVisibility(View.GONE);
            this.photoSubmitButton.setOnClickListener(this.photoSubmitListener);
            this.signSubmitButton = (Button) findViewById(R.id.btimgSignsubmit);
            this.signSubmitButton.setVisibility(View.GONE);
            this.signSubmitButton.setOnClickListener(this.signSubmitListener);
            this.ageSubmitButton = (Button) findViewById(R.id.btagesubmit);
            this.ageSubmitButton.setVisibility(View.GONE);
            this.ageSubmitButton.setOnClickListener(this.ageSubmitListener);
            this.aadharSubmitButton = (Button) findViewById(R.id.btaadharsubmit);
            this.aadharSubmitButton.setVisibility(View.GONE);
            this.aadharSubmitButton.setOnClickListener(this.aadharSubmitListener);
            this.aadharBackSubmitButton = (Button) findViewById(R.id.btaadharsubmit_back);
            this.aadharBackSubmitButton.setVisibility(View.GONE);
            this.aadharBackSubmitButton.setOnClickListener(this.aadharBackSubmitListener);
            this.idSubmitButton = (Button) findViewById(R.id.btidsubmit);
            this.idSubmitButton.setOnClickListener(this.idSubmitListener);
            this.aadharBackButton = (Button) findViewById(R.id.bt_aadhar_back);
            this.addressSubmitButton = (Button) findViewById(R.id.btaddresssubmit);
            this.addressSubmitButton.setOnClickListener(this.addressSubmitListener);
            TableRow row1 = (TableRow) findViewById(R.id.photo_uplod_row);
            this.aadharUploadRow = (TableRow) findViewById(R.id.aadhar_uplod_row);
            this.aadharBackUploadRow = (TableRow) findViewById(R.id.aadhar_back_uplod_row);
            this.aadharBackRow = (TableRow) findViewById(R.id.tableRowAadhar_back);
            TableRow row3 = (TableRow) findViewById(R.id.id_uplod_row);
            TableRow row4 = (TableRow) findViewById(R.id.address_uplod_row);
            this.ageUploadRow = (TableRow) findViewById(R.id.age_uplod_row);
            this.aadharRadio = (RadioButton) findViewById(R.id.radio_aadhar);
            this.aadharOptionRow = (TableRow) findViewById(R.id.tableRowAadhar);
            TableRow idoptionRow = (TableRow) findViewById(R.id.tableRowId);
            TableRow addressOptionRow = (TableRow) findViewById(R.id.tableRowAddress);
            this.ageOptionRow = (TableRow) findViewById(R.id.tableRowAge);
            this.declarationCheck = (CheckBox) findViewById(R.id.checkDeclaration);
            this.finalSubmitButton = (Button) findViewById(R.id.btFinalSubmit);
            // When a front image was picked, the photo and signature must both be uploaded. After
            // that, if backRequiredForDoc is true, a back image must also have been picked
            // (backRequired) before uploadNextDocument runs. With backRequiredForDoc true and no
            // front picked, the tap does nothing.
            this.finalSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oneAadharRequiredChecked;
                    if (RegStep24.this.aadharFrontRequired) {
                        if (RegStep24.this.photoDone.booleanValue() && RegStep24.this.signDone.booleanValue()) {
                            oneAadharRequiredChecked = 1;
                        } else {
                            oneAadharRequiredChecked = 0;
                        }
                    } else {
                        oneAadharRequiredChecked = 1;
                    }
                    if (oneAadharRequiredChecked == 1) {
                        if (!RegStep24.this.backRequiredForDoc) {
                            RegStep24.this.uploadNextDocument();
                        } else if (RegStep24.this.aadharFrontRequired) {
                            if (RegStep24.this.backRequired) {
                                RegStep24.this.uploadNextDocument();
                            } else {
                                Toast.makeText(RegStep24.this, "Must Upload " + RegStep24.this.savedDocType + " back", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (!RegStep24.this.photoDone.booleanValue() || !RegStep24.this.signDone.booleanValue()) {
                        Toast.makeText(RegStep24.this, "Please upload your photo and Sign first", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The type and number stored earlier by the Next button are loaded here, so the labels
            // and back-row visibility match them before any Next tap.
            this.prefs = AppUtils.getPreferences(this);
            this.savedDocType = this.prefs.getString("saveSelectedDoc", "");
            this.docNumber = this.prefs.getString("saveDocNo", "");
            this.aadharRadio.setText(this.savedDocType);
            this.aadharFrontButton.setText(this.savedDocType + " Front");
            this.aadharBackButton.setText(this.savedDocType + " Back");
            String rid = this.prefs.getString("new_guest_st_ref_id", "");
            if (this.savedDocType.equalsIgnoreCase("Pan Card")) {
                this.backRequiredForDoc = false;
                this.aadharBackRow.setVisibility(View.GONE);
                this.aadharBackUploadRow.setVisibility(View.GONE);
            }
            if (this.savedDocType.equalsIgnoreCase("Driving Licence")) {
                this.backRequiredForDoc = false;
                this.aadharBackRow.setVisibility(View.GONE);
                this.aadharBackUploadRow.setVisibility(View.GONE);
            }
            // refId starts as the stored id followed by "-zone". createImageFile resets and
            // rebuilds it for each capture.
            if (rid != null && !rid.equals("")) {
                this.refId = rid;
            }
            String rid2 = this.prefs.getString("new_guest_st_ref_id", "");
            String zone = this.prefs.getString("new_guest_zone", "");
            if (zone != null && !zone.equals("")) {
                this.refId += "-" + zone;
            }
            this.idAddressRadio = (RadioButton) findViewById(R.id.radio_idaddress);
            this.docTypeGroup = (RadioGroup) findViewById(R.id.toggle);
            // Selecting the document radio runs showDocumentRows again, which re-applies the
            // back-row rules for the saved type.
            this.docTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_aadhar) {
                        RegStep24.this.showDocumentRows();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the code from the most recent requestPermissions call is handled, and only the first
     * result is checked. A denial shows a message and leaves through onBackPressed to RegStep22.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode2, String[] permissions2, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode2, permissions2, grantResults);
        if (requestCode2 == this.permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.permissionGranted = true;
                return;
            }
            Toast.makeText(this, "Must allow all permission to run the Application properly...\nGo To Settings and allow permission", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * Reads back the Uri stored under the key for currentStep. The keys are the same ones
     * onSaveInstanceState writes: file_uri for "0", and file_uri11 and file_uri1 to file_uri4 for
     * the other steps.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.currentStep.equals("0")) {
            this.photoFileUri = savedInstanceState.getParcelable("file_uri");
        }
        if (this.currentStep.equals("11")) {
            this.signFileUri = savedInstanceState.getParcelable("file_uri11");
        } else if (this.currentStep.equals("1")) {
            this.aadharFileUri = savedInstanceState.getParcelable("file_uri1");
        } else if (this.currentStep.equals("2")) {
            this.idFileUri = savedInstanceState.getParcelable("file_uri2");
        } else if (this.currentStep.equals("3")) {
            this.addressFileUri = savedInstanceState.getParcelable("file_uri3");
        } else if (this.currentStep.equals("4")) {
            this.extraFileUri = savedInstanceState.getParcelable("file_uri4");
        }
    }

    /**
     * Checks permissions on every resume and requests them when any are missing. The returned
     * request code is kept for onRequestPermissionsResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.permissionGranted = AppUtils.checkPermissions(this);
        if (!this.permissionGranted.booleanValue()) {
            this.permissionRequestCode = AppUtils.requestPermissions(this);
        }
    }

    /**
     * Saves the Uri of the step in progress under a key for that step. Step "0" writes file_uri
     * and then reaches the early return below. Steps "8", "9" and "7" are not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Uri fileuri;
        String uriKey;
        super.onSaveInstanceState(outState);
        if (this.currentStep.equals("0")) {
            outState.putParcelable("file_uri", this.photoFileUri);
        }
        if (this.currentStep.equals("11")) {
            fileuri = this.signFileUri;
            uriKey = "file_uri11";
        } else if (!this.currentStep.equals("1")) {
            if (this.currentStep.equals("2")) {
                fileuri = this.idFileUri;
                uriKey = "file_uri2";
            } else if (this.currentStep.equals("3")) {
                fileuri = this.addressFileUri;
                uriKey = "file_uri3";
            } else if (!this.currentStep.equals("4")) {
                return;
            } else {
                fileuri = this.extraFileUri;
                uriKey = "file_uri4";
            }
        } else {
            fileuri = this.aadharFileUri;
            uriKey = "file_uri1";
        }
        outState.putParcelable(uriKey, fileuri);
    }

    /**
     * This overload, which also receives a PersistableBundle, sets pageSaved. onCreate skips its
     * binding branch while that flag is true.
     */
    @Override
    public void onSaveInstanceState(Bundle outBundle, PersistableBundle outPersBundle) {
        super.onSaveInstanceState(outBundle, outPersBundle);
        this.pageSaved = true;
    }
}
