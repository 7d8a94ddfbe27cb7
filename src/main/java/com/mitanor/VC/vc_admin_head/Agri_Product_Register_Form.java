/*
 * Collects an agri product register entry: a month-year, a last-updated date, a register type, a
 * document type and a gallery image, then sends them to the server in two steps. Tapping submit
 * checks that every field is filled, then uploadAttachment renames the picked image to a name
 * built from nid, zone and a timestamp and uploads it as multipart with Ion. When the upload reply
 * is accepted, onUploadComplete renames the file back to its original path and calls
 * validateAndSubmit, which checks the stored token and network and then has submitRegister post a
 * JSON body with Volley. The two date pickers share the year, month and day fields, and
 * pickerTarget decides which text field a picked date updates. The server's status message is
 * shown in a dialog whose OK button leaves through goBack.
 */
package com.mitanor.VC.vc_admin_head;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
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
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Agri_Product_Register_Form extends AppCompatActivity {

    TextView pathText;
    TextView monthYearText;

    Button submitButton;
    Button selectDateButton;
    ImageButton attachmentButton;
    Button lastUpdationDateButton;
    TextView lastUpdatedText;

    DatePickerDialog datePickerDialog;

    Calendar calendar;

    /**
     * Today's date replaces these starting values in onCreate. Both pickers read them as their
     * starting date and write to them, so a picker opens on whichever date was picked last. month
     * is zero-based, as in Calendar.
     */
    int year = 1;
    int month = 2;
    int day = 5;

    String monthName = "";

    /**
     * 1 selects the month-year field and 2 selects the last-updated field. updateDateFields writes
     * only the field chosen here.
     */
    int pickerTarget = 0;

    SharedPreferences prefs,tokenPrefs;

    Intent pickIntent;

    String imagePath;

    List<String> registerTypes;
    List<String> documentTypes;

    Spinner registerTypeSpinner;
    Spinner documentTypeSpinner;

    String registerType;
    String documentType;

    /**
     * Set from AppUtils.checkPermissions in onCreate, and set to true in
     * onRequestPermissionsResult once the first requested permission is granted.
     */
    Boolean permissionsGranted = false;


    /**
     * Set to true only by the upload callback when the server accepts the file. onUploadComplete
     * submits the register only when this is true.
     */
    Boolean uploadSuccess = false;


    /**
     * Request code returned by AppUtils.requestPermissions. onRequestPermissionsResult acts only
     * on a result with this same code.
     */
    int permissionRequestCode;

    String pendingAction;


    /**
     * originalPath holds the image path before the rename. uploadFile and renamedFile point at the
     * renamed copy, so the name can be restored after the upload.
     */
    String originalPath = "";
    String serviceUrl = "";
    File uploadFile = null;
    File renamedFile = null;


    /**
     * Filled by the date pickers, by updateMonthId and from preferences. submitRegister splices
     * these into the JSON body.
     */
    String monthYear = "";
    String lastUpdatedDate = "";
    String monthYearId = "";
    String requestBody = "";
    String zone = "";
    String newFileName = "";


    String statusMessage = "";
    String statusCode = "";
    String tokenData="";
    String userId = "";
    String nid = "";
    String tokenStatus;
    String status;
    String fileName;
    String comingFrom="";
    String fileExtension="";
    String pathInput = "";
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;

    /**
     * Informational dialog: OK only dismisses it. Any exception while building or showing the
     * dialog is swallowed, so a failure here never stops the calling flow.
     */
    private void showAlert(String message)
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Not cancelable, so OK is the only way to close this dialog, and OK navigates away through
     * goBack.
     */
    private void showStatusDialog(String message)
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Status");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBack();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch (Exception ex)
        {

        }
    }


    private void closeScreen()
    {
        finish();
    }

    /**
     * The destination comes from the "st_from" preference read in onCreate: "sheriff_now" opens
     * SheriffResponsibilities and "VcAdminHead" opens HomeAdminHead, with case ignored. Any other
     * value returns without starting anything or finishing the screen.
     */
    private void goBack()
    {
        Intent intent ;
        if(comingFrom.equalsIgnoreCase("sheriff_now")) {
             intent = new Intent(this, SheriffResponsibilities.class);
        }
        else if(comingFrom.equalsIgnoreCase("VcAdminHead")) {
             intent = new Intent(this, HomeAdminHead.class);
        } else {
            return;
        }
        startActivity(intent);
        closeScreen();
    }

    /**
     * goBack may start the caller screen and finish this one before the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    /**
     * Request code 0 is the code onActivityResult matches to read the picked image.
     */
    private void pickFromGallery()
    {
        pickIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 0);
    }

    /**
     * Final step of a submit, reached only through validateAndSubmit after a successful upload. It
     * posts the collected fields as JSON and shows the server's message in the status dialog.
     */
    private void submitRegister()
    {
        // Creating Values
        serviceUrl = "https://wcf.registry.example/vc.svc/VcAdminAgriProductRegister";
        // req_frm is fixed at 1 and status at "0". Every other value comes from the pickers, the
        // spinners, preferences and the token read in validateAndSubmit.
        requestBody = "{\"TokenData\":\""+tokenData+"\",\"TokenID\":\""+userId+"\",\"documenttype\":\""+documentType+"\",\"fileextn\":\"" +
                fileExtension+"\",\"lastupdatedon\":\""+lastUpdatedDate+"\",\"monthyear\":\""+monthYear+"\",\"monthyearid\":\""+monthYearId +
                "\",\"registertype\":\""+registerType+"\",\"req_frm\":1,\"status\":\"0\",\"vcnid\":\""+nid+"\",\"zn\":\""+zone+"\"}";

        // Initializing Progress Dialog
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        // The queue is created once and reused by later submits. onDestroy stops it.
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(this);
        }
        try
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>()
            {
                        @Override
                        public void onResponse(String String)
                        {
                            if(loadingDialog.isShowing())
                            {
                                loadingDialog.dismiss();
                            }
                            try
                            {
                                JSONObject resultObject ;

                                resultObject = new JSONObject(String.valueOf(String));
                                statusCode= resultObject.getString("StatusCode");
                                // Only StatusCode "200" is handled. Any other code dismisses the
                                // loader and shows nothing.
                                if (statusCode.equalsIgnoreCase("200"))
                                {
                                    JSONArray datasheridetailsArray = resultObject.getJSONArray("Values");
                                    // Each pass overwrites the same fields, so only the last
                                    // element of Values counts. If Values is empty, the dialog
                                    // shows whatever statusMessage held before.
                                    for (int i = 0, count = datasheridetailsArray.length(); i < count; i++)
                                    {
                                        JSONObject individualObject = datasheridetailsArray.getJSONObject(i);
                                        tokenStatus = individualObject.getString("TokenStatus");
                                        statusMessage = individualObject.getString("msg");
                                        status = individualObject.getString("status");
                                        fileName = individualObject.getString("filename");
                                    }

                                    showStatusDialog(statusMessage);

                                }
                            }
                            catch (Exception ex)
                            {
                               // Parse failures, such as a missing key or a body that is not JSON,
                               // are shown to the user as the exception text.
                               AppUtils.showMessage(ex.toString(),Agri_Product_Register_Form.this);
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    if(loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    AppUtils.showMessage(volleyError.toString(), Agri_Product_Register_Form.this);
                }
            })
            {
                // Volley calls this when it sends the request, so the body is read from the
                // requestBody field at that time and encoded as UTF-8.
                @Override
                public byte[] getBody() throws AuthFailureError
                {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
                @Override
                public String getBodyContentType()
                {
                    return "application/json; charset=utf-8";
                }
                @Override
                protected String getParamsEncoding()
                {
                    return "utf-8";
                }
            };
            // Add the request to the RequestQueue.
            requestQueue.add(stringRequest);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, and pathText keeps its previous
        // value.
        if (resultCode == RESULT_OK && requestCode == 0)
        {
            try {
                Uri imageUri = data.getData();
                imagePath = getRealPath(imageUri);
                System.out
                        .println("Image Path : " + imagePath);
                pathText.setText(imagePath);

                return;
            } catch (Exception ex) {
                // Reached when data is null or the URI cannot be resolved to a file path. The path
                // field stays unchanged.
                showAlert("You Should choose Gallery to Select Attachement");
                return;
            }
        }
    }

    /**
     * Turns the zero-based month into a three-letter name, for example month 2 gives "Mar". It
     * then writes the formatted date into the field chosen by pickerTarget.
     */
    private void updateDateFields()
    {
        switch(month)
        {
            case 0:
                monthName = "Jan";
            break;
            case 1:
                monthName = "Feb";
            break;
            case 2:
                monthName = "Mar";
            break;
            case 3:
                monthName = "Apr";
            break;
            case 4:
                monthName = "May";
            break;
            case 5:
                monthName = "Jun";
            break;
            case 6:
                monthName = "Jul";
            break;
            case 7:
                monthName = "Aug";
            break;
            case 8:
                monthName = "Sep";
            break;
            case 9:
                monthName = "Oct";
            break;
            case 10:
                monthName = "Nov";
            break;
            case 11:
                monthName = "Dec";
            break;
        }

        if(pickerTarget == 1)
        {
            // Month Year
            monthYear = monthName+"-"+year;
            monthYear = monthYear.replaceAll(" ",null);
            monthYearText.setText(monthYear);
        }
        if(pickerTarget == 2)
        {
            // Last Updated Date
            lastUpdatedDate = day+"-"+monthName+"-"+year;
            lastUpdatedDate = lastUpdatedDate.replaceAll(" ",null);
            lastUpdatedText.setText(lastUpdatedDate);
        }
    }
    /**
     * Builds the id as the year followed by a two-digit month, for example month 2 appends "03".
     * Only the month-year listener calls this method. Picking a last-updated date later changes
     * the shared month field but leaves monthYearId as it was.
     */
    private void updateMonthId()
    {
        String monthid = "";
        switch(month)
        {
            case 0:
                monthid = "01";
                break;
            case 1:
                monthid = "02";
                break;
            case 2:
                monthid = "03";
                break;
            case 3:
                monthid = "04";
                break;
            case 4:
                monthid = "05";
                break;
            case 5:
                monthid = "06";
                break;
            case 6:
                monthid = "07";
                break;
            case 7:
                monthid = "08";
                break;
            case 8:
                monthid = "09";
                break;
            case 9:
                monthid = "10";
                break;
            case 10:
                monthid = "11";
                break;
            case 11:
                monthid = "12";
                break;
        }
        monthYearId = year+monthid;
    }

    /**
     * Reached from submit after validation. It renames the picked image, uploads it, and on an
     * accepted reply hands off to onUploadComplete, which continues the submit.
     */
    private void uploadAttachment()
    {
        try {
            nid = prefs.getString("nid","");
            zone = prefs.getString("zone","");
            String loginZone = prefs.getString("login_zone","");
            userId = prefs.getString("uid","");
            // The timestamp goes down to the second, so names for the same nid and zone differ
            // only between uploads made in different seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault());
            String date = sdf.format(new Date());

            String customName = nid + "_" + zone + "_" + date;

            String imagePath = pathText.getText().toString() ;

            // The submit check already requires a non-empty path, so the rename branch runs on
            // every upload started from submit.
            if (!imagePath.equalsIgnoreCase("")) {
                File toBeRenamedFile = new File(imagePath);
                toBeRenamedFile.getName();
                originalPath = imagePath;
                // Get the Directory or Folder Name of the Image File
                String oldTempPath = toBeRenamedFile.getAbsolutePath();
                // Everything before the last separator is kept, so the renamed file stays in the
                // same folder as the original.
                String directoryPath = oldTempPath.substring(0, oldTempPath.lastIndexOf(File.separator));
                // Get the File Extension of the Image File
                String fileExtension[] = imagePath.split("\\.");
                newFileName = customName+ fileExtension[fileExtension.length - 1];
                File rename = new File(imagePath);

                newFileName = customName +"."+ fileExtension[fileExtension.length - 1];

                renamedFile = new File(directoryPath + File.separator
                        + newFileName);
                uploadFile = renamedFile;

                // The rename happens on disk before the upload, so the server receives the file
                // under the custom name.
                rename.renameTo(renamedFile);

            }

            String filepath = renamedFile.getPath();
            File file = new File(filepath);
            String subtype = "agri_product";

            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();

            // The form fields identify the upload kind and the user's zones. The file is always
            // sent with an image/jpeg content type, whatever its extension.
            Builders.Any.M ion = Ion.with(this)
                            .load("https://api.registry.example/api/FileUpload/PostUploadMultipleFiles")
                            .setMultipartParameter("type", "22")
                            .setMultipartParameter("subtype", subtype)
                            .setMultipartParameter("log_zn", zone)
                            .setMultipartParameter("join_zn", loginZone)
                            .setMultipartParameter("id", userId)
                            .setMultipartFile("files", "image/jpeg", file);

            ion.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result)
                {
                    if(loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    try
                    {
                        // When the request itself fails, result is null and String.valueOf makes
                        // the text "null". Parsing that throws and lands in the catch branch,
                        // which restores the name and shows the alert.
                        JSONObject imageObject = new JSONObject(String.valueOf(result));
                        String response = imageObject.getString("response");
                        String fileName = imageObject.getString("file_name");

                        // Success needs both a response of "0" and a non-empty file_name. Any
                        // other reply, or a parse error, restores the file name and shows an alert.
                        if(response.equals("0")&& !fileName.equalsIgnoreCase(""))
                        {
                            uploadSuccess = true;
                            onUploadComplete();
                        }
                        else
                        {
                            uploadFile.renameTo(new File(originalPath));
                            showAlert("File upload failed");
                        }

                    } catch (Exception ex)
                    {
                        uploadFile.renameTo(new File(originalPath));
                        showAlert("File upload failed");
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.toString();
        }
    }


    /**
     * Looks up the MediaStore DATA column for the URI and returns the value in the first row. If
     * the cursor has no rows, getString throws, and onActivityResult turns that into an alert.
     */
    public String getRealPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Reads the token and uid stored at login. With no token, the user is sent to the splash
     * screen instead of posting.
     */
    public void validateAndSubmit()
    {
        tokenPrefs = AppUtils.getPreferences(getApplicationContext());
        tokenData=tokenPrefs.getString("tokendata", "");
        userId=tokenPrefs.getString("uid", "");
        // An empty token ends the flow here, and this screen is finished.
        if (tokenData.equals("")||tokenData==null)
        {
            startActivity(new Intent(this, SplashActivity.class));
            closeScreen();
            return;
        }
        new NetworkChecker();
        if (NetworkChecker.isConnected(this))
        {
            submitRegister();
        }
        else
        {
            android.widget.Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called from the upload callback once the server has accepted the file. It undoes the rename
     * and then continues with the register submit.
     */
    protected void onUploadComplete() {

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // The file is renamed back before the register post, so the gallery image keeps its
        // original name after a successful upload.
        File file = new File(originalPath);
        uploadFile.renameTo(file);


        // Network is checked again here, and validateAndSubmit checks it a second time before
        // posting.
        if (uploadSuccess)
        {
            new NetworkChecker();
            if (NetworkChecker.isConnected(this)) {
               validateAndSubmit();
            } else {
                showAlert("You are not Connected with Internet");
            }
        }
    }


    /**
     * Wires the spinners, the buttons and the date pickers, and seeds the pickers with today's
     * date. No request is made until submit is tapped.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.vc_admin_head_agri_product_register_form);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getPreferences(getApplicationContext());
        // goBack chooses its destination from this value.
        comingFrom = prefs.getString("st_from","");

        // Checked once when the screen is created. A later grant updates the flag in
        // onRequestPermissionsResult.
        permissionsGranted = AppUtils.checkPermissions(this);


        monthYearText = (TextView) findViewById(R.id.tv_month_year);
        lastUpdatedText = (TextView) findViewById(R.id.tv_last_updated_date);
        pathText = (TextView) findViewById(R.id.tv_show_path);




        registerTypeSpinner = (Spinner) findViewById(R.id.spinner_type_of_register);
        registerTypes = new ArrayList<>();
        // Index 0 is a placeholder. Its listener maps it to "Select", which the submit check
        // rejects.
        registerTypes.add("---Please Select---");
        registerTypes.add("Sale Register");
        registerTypes.add("purchase register");
        registerTypes.add("stock register");

        ArrayAdapter<String> pathwayListAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, registerTypes);
        pathwayListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        registerTypeSpinner.setAdapter(pathwayListAdapter);

        registerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each position maps to the same text shown in the list, except position 0, which
                // gives the "Select" sentinel.
                switch (position) {
                    case 0:
                        registerType = "Select";
                        break;
                    case 1:
                        registerType = "Sale Register";
                        break;
                    case 2:
                        registerType = "purchase register";
                        break;
                    case 3:
                        registerType = "stock register";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        documentTypeSpinner = (Spinner) findViewById(R.id.spinner_document_type);
        documentTypes = new ArrayList<>();
        documentTypes.add("---Please Select---");
        documentTypes.add("without stamp");
        documentTypes.add("stamp");

        ArrayAdapter<String> documentTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, documentTypes);
        documentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        documentTypeSpinner.setAdapter(documentTypeAdapter);

        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same mapping as the register spinner: position 0 gives "Select", which blocks
                // submit.
                switch (position) {
                    case 0:
                        documentType = "Select";
                        break;
                    case 1:
                        documentType = "without stamp";
                        break;

                    case 2:
                        documentType = "stamp";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        attachmentButton = (ImageButton) findViewById(R.id.btn_attachment_Upload);
        attachmentButton.setOnClickListener(attachmentListener);

        submitButton =(Button) findViewById(R.id.btn_Submit);
        submitButton.setOnClickListener(submitListener);

        selectDateButton=(Button) findViewById(R.id.btn_select_date);
        selectDateButton.setOnClickListener(selectDateListener);

        lastUpdationDateButton = (Button) findViewById(R.id.btn_last_updation_date);
        lastUpdationDateButton.setOnClickListener(lastUpdationListener);

        // Seeds the shared year, month and day with today, so both pickers open on the current
        // date until something is picked.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(year, month, day);

    }

    /**
     * Dialog id 0 opens the month-year picker in onCreateDialog.
     */
    View.OnClickListener selectDateListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showDialog(0);

        }
    };
    /**
     * Dialog id 1 opens the last-updated picker.
     */
    View.OnClickListener lastUpdationListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showDialog(1);
        }
    };

    View.OnClickListener attachmentListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Without permission, the gallery opens from onRequestPermissionsResult once the
            // request is granted.
            if(permissionsGranted)
            {
                pickFromGallery();
            }
            else
            {
                permissionRequestCode = AppUtils.requestPermissions(Agri_Product_Register_Form.this);
                pendingAction = "Imag_Btn_1";
            }
        }
    };

    /**
     * Activity.showDialog calls this only the first time each id is shown and reuses that dialog
     * afterwards. That is why the date listeners set pickerTarget themselves rather than relying
     * on the value set here.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // open datepicker dialog.
                // set date picker for current date
                // add date set listener to date picker
                datePickerDialog = new DatePickerDialog(this, selectDateSetListener, year, month,
                        day);
                // Setting the maximum date to now blocks future dates in both pickers.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                pickerTarget = 1;
                break;
            case 1:
                datePickerDialog = new DatePickerDialog(this, lastUpdationDateSetListener, year, month,
                        day);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                pickerTarget = 2;
                break;
        }
        return datePickerDialog;
    }


    /**
     * Month-year picker: stores the picked date, updates the month-year text and rebuilds
     * monthYearId.
     */
    private DatePickerDialog.OnDateSetListener selectDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            pickerTarget = 1;
            updateDateFields() ;
            updateMonthId();

        }
    };
    /**
     * Last-updated picker: stores the picked date and updates only lastUpdatedDate. It also
     * changes the shared year and month used by the other picker.
     */
    private DatePickerDialog.OnDateSetListener lastUpdationDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            pickerTarget = 2;
            updateDateFields() ;
        }
    };



    /**
     * Checks the fields and starts the upload. The register post happens only after the upload
     * succeeds.
     */
    View.OnClickListener submitListener=new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            pathInput = pathText.getText().toString();

            // All five must hold: a month-year id, a last-updated date, an attachment path, and a
            // real choice in both spinners.
            boolean can_submit = !monthYearId.equals("");
            can_submit = !lastUpdatedDate.equals("") && can_submit;
            can_submit = !pathInput.equals("") && can_submit;
            can_submit = !documentType.equals("Select") && can_submit;
            can_submit = !registerType.equals("Select") && can_submit;

            if(!can_submit)
            {
                showAlert("Must Fill all Compulsary Fields...");
            }
            else
            {
                uploadAttachment();
            }
        }
    };



    /**
     * Stopping the queue halts its dispatch threads when the screen is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        if (requestQueue != null)
        {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        getMenuInflater().inflate(R.menu.homemenu, paramMenu);
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Back follows the same st_from routing as the back key. Home and logout open their
        // screens and close this one.
        switch (item.getItemId())
        {
            case R.id.action_back:
                goBack();
                return true;

            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout: {
                startActivity(new Intent(this, LogoutActivity.class));
                closeScreen();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, and only for the request code saved when the
        // attachment button asked for permission.
        if (requestCode == permissionRequestCode && grantResults.length > 0)
        {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
            {
                AppUtils.showPermissionDenied(Agri_Product_Register_Form.this);
            }
            else
            {
                permissionsGranted = true;
                pickFromGallery();
            }
        }
    }
}
