/*
 * Collects three picture attachments and a free-text remark for the last step of a multi-screen
 * audit, then submits the whole audit and uploads the pictures. Picked attachment paths are kept
 * in shared preferences under fauditfile, fauditfile2 and fauditfile3, so onCreate can refill them
 * when the screen is opened again. On submit, submitForm folds the remark, the three file
 * extensions and every answer that earlier screens saved in preferences into one GET URL held in
 * the static apiUrl, and loadAuditDetails sends it with Volley. When the server answers with
 * TokenStatus_ 1, its request number becomes referenceNo and the pictures go up one at a time with
 * Ion: uploadPhoto1, then uploadPhoto2, then uploadPhoto3, each started from the success handler
 * of the step before. Each step renames its file to a prefix plus referenceNo and later renames it
 * back through the shared originalPath and pendingFile; showSubmitResult ends the chain.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FranchAudit9 extends AppCompatActivity {
    /**
     * Rebuilt by prepareImagePicker before each chooser launch, as a GET_CONTENT request for any
     * image type.
     */
    Intent pickIntent;
    /**
     * Seeded from the permission request in onCreate and set to true once a later request is
     * granted; the attach listeners open the picker directly only while it is true.
     */
    Boolean hasPermission = false;
    /**
     * Together with pendingRequestCode, remembers which attach button asked for permission, so
     * onRequestPermissionsResult can open the picker for that slot with request code 1, 2 or 3.
     */
    String pendingButtonTag = "";
    int pendingRequestCode;

    /**
     * submitForm replaces the whole value with a freshly built request URL before loadAuditDetails
     * reads it, so repeated submits do not stack segments.
     */
    private static String apiUrl = "https://api.audit-portal.example/AuditAPI2/";
    /**
     * Result array of the save call; only its TokenStatus_, status_ and reqno_ fields are read.
     */
    JSONArray detailsArray = null;

    String token = "", userId = "";
    ImageButton previewButton;
    Uri fileUri;
    /**
     * tokenStatus drives showSubmitResult: "1" is success, an empty string shows a no-data alert,
     * and any other value sends the user to SplashActivity.
     */
    String status,requestNo,tokenStatus = "";
    /**
     * originalPath holds a picked file's path before an upload step renames it, so the file can be
     * moved back after the upload succeeds or fails.
     */
    String fileBaseName = "",originalPath = "";

    /**
     * Set by a successful pick or capture; showSubmitResult checks it together with the first path
     * view before showing the success dialog.
     */
    Boolean photoTaken = false;
    Boolean hasPhoto1 = false;
    ProgressBar progressBar;
    EditText descField;

    /**
     * Request number returned by the save call; every upload step builds its renamed file name
     * from it.
     */
    String referenceNo = "";
    String photoPath,savedPath1 = "";
    /**
     * useTempFile stays true until an upload step works from a picked path; while true, cleanup
     * deletes the camera file instead of renaming a picked file back.
     */
    Boolean useTempFile = true, hasPhoto2 = false, hasPhoto3 = false;
    Boolean photoInProgress = false;
    private String imagePath1;
    private String imagePath2;
    private String imagePath3;
    ImageButton attachButton1;
    TextView pathView1;
    ImageButton attachButton2;
    TextView pathView2;
    ImageButton attachButton3;
    TextView pathView3;
    String savedPath2 = "", savedPath3 = "";
    /**
     * Each extension is the text after the last dot of the slot's path, and submitForm sends all
     * three in the request URL.
     */
    String extension1 = "", extension2 = "", extension3 = "";
    TextView titleView,titleView2;
    Button submitButton;
    /**
     * The renamed file of the current upload step; restorePhoto and the success handlers rename it
     * back to originalPath.
     */
    File pendingFile;
    private LoadingDialog progressDialog;
    SharedPreferences prefs;
    File targetFile;

    /**
     * Submission needs text in all three path views; the remark may be empty because submitForm
     * sends a placeholder for it.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String path1 = pathView1.getText().toString();
            String path2 = pathView2.getText().toString();
            String path3 = pathView3.getText().toString();
            String desc = descField.getText().toString().trim();
            if (path1.equals("") || path2.equals("") || path3.equals("")) {
                Toast.makeText(FranchAudit9.this,"Must Select Attachments", Toast.LENGTH_LONG).show();
            }
            else {
                if (desc.equals("")) {
                }
                else {
                    desc.replaceAll("\n","");
                }
                // Only this call starts the network work; the local desc value is not passed on,
                // since submitForm reads the remark field again itself.
                submitForm();



            }
        }
    };
    /**
     * The stored path for slot 1 is cleared before picking, so a cancelled pick means onCreate
     * will not refill this slot next time, although the path view keeps its current text.
     */
    View.OnClickListener attach1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile", "");
            pfs.commit();

            if(hasPermission) {
                prepareImagePicker();
                // Request code 1 tells onActivityResult to put the chosen image into slot 1.
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1);
            }
            else{
                // Without permission, the request code returned here and the slot tag are stored
                // so the picker can be opened once the user answers.
                pendingRequestCode = AppUtils.requestStoragePermissions(FranchAudit9.this);
                pendingButtonTag = "Imag_Btn_1";
            }
        }
    };
    /**
     * Same as the first attach listener, but for slot 2, preference key fauditfile2 and request
     * code 2.
     */
    View.OnClickListener attach2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile2", "");
            pfs.commit();

            if (hasPermission) {
                prepareImagePicker();
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 2);
            }
            else {
                pendingRequestCode = AppUtils.requestStoragePermissions(FranchAudit9.this);
                pendingButtonTag = "Imag_Btn_2";
            }
        }
    };
    /**
     * Same as the first attach listener, but for slot 3, preference key fauditfile3 and request
     * code 3.
     */
    View.OnClickListener attach3Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile3", "");
            pfs.commit();

            if(hasPermission) {
                prepareImagePicker();
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 3);
            }
            else{
                pendingRequestCode = AppUtils.requestStoragePermissions(FranchAudit9.this);
                pendingButtonTag = "Imag_Btn_3";
            }
        }
    };

    /**
     * Starts a camera capture whose result comes back to onActivityResult with request code 100.
     */
    Button.OnClickListener takePhotoListener
            = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchCamera();
        }
    };

    /**
     * Hardware back opens FranchAudit8 and finishes this screen; any exception while starting it
     * is dropped, leaving the user here.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this,FranchAudit8.class);
            startActivity(intent);
            finishScreen();
        }
        catch (Exception es) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit9);
        // Keeps the soft keyboard closed when the screen opens, even though the remark field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Storage and camera permissions are requested at start, and the result seeds
        // hasPermission for the attach buttons.
        hasPermission = AppUtils.requestStorageAndCameraPermissions(FranchAudit9.this);
        progressDialog = new LoadingDialog(FranchAudit9.this);
        progressDialog.setCancelable(false);
        // A transparent window background makes only the loader's own content visible over the
        // screen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        // 80 is where the bar starts on this screen; each restored attachment below raises it, and
        // the focus listener can take it to 100.
        progressBar.setProgress(80);
        descField = (EditText) findViewById(R.id.eddesc);
        // Leaving the remark field fills the bar to 100 only when all three hasPhoto flags are
        // set; onActivityResult does not set them, so only slots restored in onCreate (and
        // showPreview for slot 1) count.
        descField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (hasPhoto1 == true && hasPhoto2 == true && hasPhoto3 == true) {
                        progressBar.setProgress(100);
                    }
                }
            }
        });
        submitButton = (Button)findViewById(R.id.btfauditsubmit);
        submitButton.setOnClickListener(submitListener);
        // prefs must be loaded before the restore steps below and before any attach listener runs,
        // because both read or write it.
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        titleView = (TextView)findViewById(R.id.textView3);
        titleView2 = (TextView)findViewById(R.id.textView32);
        // The same font from the assets folder is applied to both title views.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");
        titleView.setTypeface(font);
        titleView2.setTypeface(font);
        attachButton1 = (ImageButton) findViewById(R.id.fileButton1);
        attachButton1.setOnClickListener(attach1Listener);
        pathView1 = (TextView) findViewById(R.id.tvshowpath);
        // A missing or empty stored path leaves the saved path at "", and the slot then stays
        // unfilled.
        String savedImg = prefs.getString("fauditfile", "");
        if(savedImg == null || savedImg.equals("")){
        }else{
            savedPath1 = savedImg;
        }

        savedImg = prefs.getString("fauditfile2", "");
        if(savedImg == null || savedImg.equals("")){
        }else{
            savedPath2 = savedImg;
        }

        savedImg = prefs.getString("fauditfile3", "");
        if(savedImg == null || savedImg.equals("")){
        }else{
            savedPath3 = savedImg;
        }

        attachButton2 = (ImageButton) findViewById(R.id.fileButton2);
        attachButton2.setOnClickListener(attach2Listener);
        pathView2 = (TextView) findViewById(R.id.tvshowpath2);

        attachButton3 = (ImageButton) findViewById(R.id.fileButton3);
        attachButton3.setOnClickListener(attach3Listener);
        pathView3 = (TextView) findViewById(R.id.tvshowpath3);
        // Each restored path is shown, its extension taken and its slot flagged;
        // "/storage/emulated/0/DCIM/shop.front.jpg" splits on dots into three pieces and gives
        // "jpg", while a path without a dot gives the whole path.
        if(savedPath1.equalsIgnoreCase("")){
        }else {
            pathView1.setText(savedPath1);
            String[] parts = savedPath1.split("\\.");
            extension1 = parts[parts.length-1];
            hasPhoto1 = true;
            // The three slots set fixed values in order, so the bar ends at the value of the last
            // restored slot: with only slots 1 and 3 restored it shows 97.
            progressBar.setProgress(86);
        }
        if(savedPath2.equalsIgnoreCase("")){
        }else {
            pathView2.setText(savedPath2);
            String[] parts = savedPath2.split("\\.");
            extension2 = parts[parts.length-1];
            hasPhoto2 = true;
            progressBar.setProgress(92);
        }
        if(savedPath3.equalsIgnoreCase("")){
        }else {
            pathView3.setText(savedPath3);
            String[] parts = savedPath3.split("\\.");
            extension3 = parts[parts.length-1];
            hasPhoto3 = true;
            progressBar.setProgress(97);
        }



        // Clears focus from the remark field and hides any open keyboard once the restored values
        // are in place.
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action bar back item opens FranchAudit5, home opens NewLookMenu and logout opens
     * LogoutActivity; each finishes this screen, and unknown items go to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.action_back) {
            intent = new Intent(FranchAudit9.this, FranchAudit5.class);
        }
        else if (id == R.id.menuHome) {
            intent = new Intent(FranchAudit9.this, NewLookMenu.class);
        }
        else if (id == R.id.menuLogout) {
            intent = new Intent(FranchAudit9.this, LogoutActivity.class);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        finishScreen();
        return true;
    }

    /**
     * The camera writes the full-size image to the file behind fileUri, a .jpg in an app folder
     * under the public Pictures directory made by createImageFile.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create a file to save the image
        fileUri = createFileUri(1);
        // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent, 100);
    }

    /**
     * A grantResults[0] of 0 is PERMISSION_GRANTED; on a grant the picker opens for the slot named
     * by pendingButtonTag, and on denial a permission alert is shown instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(pendingButtonTag.equalsIgnoreCase("Imag_Btn_1")){
            if(requestCode == pendingRequestCode) {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    hasPermission = true;
                    prepareImagePicker();
                    startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1);
                }else{
                    AppUtils.showPermissionAlert(this);
                }
            }
        }
        else if(pendingButtonTag.equalsIgnoreCase("Imag_Btn_2")){
            if (grantResults.length > 0 && grantResults[0] == 0) {
                hasPermission = true;
                prepareImagePicker();
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 2);
            }else{
                AppUtils.showPermissionAlert(this);
            }
        }
        else if(pendingButtonTag.equalsIgnoreCase("Imag_Btn_3")){
            if (grantResults.length > 0 && grantResults[0] == 0) {
                hasPermission = true;
                prepareImagePicker();
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 3);
            }else{
                AppUtils.showPermissionAlert(this);
            }
        }
    }

    /**
     * Takes the camera file's path from fileUri, which onRestoreInstanceState brings back if the
     * activity was recreated while the camera was open.
     */
    private void setPhotoPreview(boolean isPicture) {
        photoPath = fileUri.getPath();
        showPreview(isPicture);
    }

    /**
     * Builds the camera file in an app folder under the public Pictures directory, creating it
     * when absent and returning null if that fails. The name is fileBaseName plus "-" and the uid
     * when one is stored; fileBaseName is appended to rather than replaced, and the upload methods
     * reset it to "" first. Only type 1 gives a file; any other type returns null.
     */
    private File createImageFile(int type) {
        // to the external storage
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "galwayfile");
        // create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String uid = prefs.getString("uid", "");
        if(uid == null || uid.equals("")){
        }else{
            fileBaseName = fileBaseName + "-" + uid;
        }

        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + fileBaseName + ".jpg");
        }
        return mediaFile;
    }

    private void showPreview(boolean isPicture) {
        if (isPicture) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;
            final Bitmap bitmap = BitmapFactory.decodeFile(photoPath,
                    options);

            previewButton.setImageBitmap(bitmap);

            // Marks slot 1 as filled for the progress bar check in the focus listener.
            hasPhoto1 = true;
        }
    }

    /**
     * getCurrentFocus is read after clearFocus, so the keyboard is hidden only when some view
     * still holds focus.
     */
    private void hideKeyboard() {
        descField.clearFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void finishScreen() {
        FranchAudit9.this.finish();
    }

    private void submitForm() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        apiUrl = "https://wcf.audit-portal.example/rcsyndicate.svc/Load_Franch_audit_save_details";
        // Each extension is added as its own segment with a leading dot, for example "/.jpg".
        apiUrl = apiUrl + "/." + extension1;
        apiUrl = apiUrl + "/." + extension2;
        apiUrl = apiUrl + "/." + extension3;

        String temp = descField.getText().toString();
        // Spaces become "@@@" before encoding, and "@" is passed as allowed to Uri.encode, so
        // "shelf clean" is sent as "shelf@@@clean" while other reserved characters are
        // percent-encoded.
        String temp2 = Uri.encode(temp.replaceAll(" ", "@@@").trim(), "@");
        if(temp.equalsIgnoreCase("")){
            // An empty remark is sent as "%20", so the URL still has a segment in the remark's
            // position.
            temp2 = "%20";
        }
        apiUrl = apiUrl + "/" + temp2;

        temp = prefs.getString("nid", "");
        apiUrl = apiUrl + "/" + temp;
        // A fixed value of 1 fills this position of the request.
        apiUrl = apiUrl + "/1";
        temp = prefs.getString("fauditzone", "");
        apiUrl = apiUrl + "/" + temp;
        temp = prefs.getString("fauditdate", "");
        // From here on values are joined with "@" rather than "/", so the zone, date, times,
        // auditor and answers travel in one path segment.
        apiUrl = apiUrl + "@" + temp;

        temp = prefs.getString("fauditstime", "");
        // Both spaces and colons become "%20", so a stored "10:30 AM" is sent as "10%2030%20AM".
        temp = temp.replaceAll(" ","%20").replaceAll(":","%20");
        apiUrl = apiUrl + "@" + temp;

        temp = prefs.getString("fauditetime", "");
        temp = temp.replaceAll(" ","%20").replaceAll(":","%20");
        apiUrl = apiUrl + "@" + temp;

        temp = prefs.getString("fauditby", "");
        // Only spaces are encoded in the auditor value; any other characters go into the URL as
        // stored.
        temp = temp.replaceAll(" ","%20");
        apiUrl = apiUrl + "@" + temp;

        // The answer keys h1_1 through h10_5 are read in a fixed order; they are the same 43 keys
        // that showSubmitResult clears after a successful save.
        temp = prefs.getString("h1_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h1_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h1_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h1_4", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h1_5", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h2_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h2_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h2_3", "");
        apiUrl = apiUrl + "@" + temp;
        //h3

        temp = prefs.getString("h3_1_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_4", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_5", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_6", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_7", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_1_8", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h3_2_1", "");
        apiUrl = apiUrl + "@" + temp;

        //h4

        temp = prefs.getString("h4_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_4", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_5", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_6", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_7", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h4_8", "");
        apiUrl = apiUrl + "@" + temp;

        //h5
        temp = prefs.getString("h5_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h5_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h5_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h5_4", "");
        apiUrl = apiUrl + "@" + temp;

        //h6
        temp = prefs.getString("h6_1", "");
        apiUrl = apiUrl + "@" + temp;

        //h7
        temp = prefs.getString("h7_1_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h7_1_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h7_1_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h7_1_4", "");
        apiUrl = apiUrl + "@" + temp;

        //h8
        temp = prefs.getString("h8_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h8_2", "");
        apiUrl = apiUrl + "@" + temp;

        //h9
        temp = prefs.getString("h9_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h9_2", "");
        apiUrl = apiUrl + "@" + temp;

        //h10
        temp = prefs.getString("h10_1", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h10_2", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h10_3", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h10_4", "");
        apiUrl = apiUrl + "@" + temp;
        temp = prefs.getString("h10_5", "");
        apiUrl = apiUrl + "@" + temp;

        // Without a stored token no request is sent, and the user is sent to SplashActivity.
        token = prefs.getString("tokendata","");
        userId = prefs.getString("uid","");

        if(token.equals("") || token == null){
            Intent pag7 = new Intent(this, SplashActivity.class);
            startActivity(pag7);
            finishScreen();
            return;
        }
        // uid and token are the last two path segments of the request.
        apiUrl = apiUrl + "/" + userId + "/" + token;

        NetworkChecker chkConn = new NetworkChecker();

        // When offline, only a toast is shown; the built URL stays in apiUrl, and the next submit
        // rebuilds it anyway.
        if(!chkConn.isConnected(FranchAudit9.this)){
            Toast.makeText(FranchAudit9.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        }
        else{
            loadAuditDetails();
        }
    }

    /**
     * Final step of a submit, reached after the third upload or straight from loadAuditDetails
     * when the status is not "1"; it closes the loader and branches on tokenStatus.
     */
    private void showSubmitResult() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
       }
        if (tokenStatus.equals("1")) {
            try{
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor pfs = prefs.edit();
                // Clears all 43 stored answers so the next audit starts empty; commit writes them
                // synchronously before any navigation away.
                pfs.putString("h1_1", "");
                pfs.putString("h1_2", "");
                pfs.putString("h1_3", "");
                pfs.putString("h1_4", "");
                pfs.putString("h1_5", "");
                pfs.putString("h2_1", "");
                pfs.putString("h2_2", "");
                pfs.putString("h2_3", "");
                pfs.putString("h3_1_1", "");
                pfs.putString("h3_1_2", "");
                pfs.putString("h3_1_3", "");
                pfs.putString("h3_1_4", "");
                pfs.putString("h3_1_5", "");
                pfs.putString("h3_1_6", "");
                pfs.putString("h3_1_7", "");
                pfs.putString("h3_1_8", "");
                pfs.putString("h3_2_1", "");
                pfs.putString("h4_1", "");
                pfs.putString("h4_2", "");
                pfs.putString("h4_3", "");
                pfs.putString("h4_4", "");
                pfs.putString("h4_5", "");
                pfs.putString("h4_6", "");
                pfs.putString("h4_7", "");
                pfs.putString("h4_8", "");
                pfs.putString("h5_1", "");
                pfs.putString("h5_2", "");
                pfs.putString("h5_3", "");
                pfs.putString("h5_4", "");
                pfs.putString("h6_1", "");
                pfs.putString("h7_1_1", "");
                pfs.putString("h7_1_2", "");
                pfs.putString("h7_1_3", "");
                pfs.putString("h7_1_4", "");
                pfs.putString("h8_1", "");
                pfs.putString("h8_2", "");
                pfs.putString("h9_1", "");
                pfs.putString("h9_2", "");
                pfs.putString("h10_1", "");
                pfs.putString("h10_2", "");
                pfs.putString("h10_3", "");
                pfs.putString("h10_4", "");
                pfs.putString("h10_5", "");
                pfs.commit();

                if(photoTaken || !pathView1.getText().toString().equals("")) {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Data Successfully Submitted").setTitle("Status:")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Confirming the dialog returns to FranchAudit1, the
                                            // first screen of the audit, and finishes this one.
                                            Intent pag2 = new Intent(FranchAudit9.this, FranchAudit1.class);
                                            startActivity(pag2);
                                            finishScreen();
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            catch (Exception es) {
                // Any exception while clearing answers or building the dialog ends in this toast
                // and the user stays on the screen.
                Toast.makeText(this, "OOPS!!! Something Wrong.\n Try Again", Toast.LENGTH_LONG).show();
            }
        }
        else if (tokenStatus.equals("")) {
            // An empty tokenStatus, which remains when the result array has no rows and nothing
            // set it before, gives a no-data alert.
            AppUtils.showAlert("No Data Available",this);
        }
        else {
            // Any other status sends the user back to SplashActivity.
            Intent pag7 = new Intent(this, SplashActivity.class);
            startActivity(pag7);
            finishScreen();
        }
    }


    /**
     * Resets pickIntent to an image GET_CONTENT request; callers wrap it in a chooser titled
     * "Select Picture".
     */
    private void prepareImagePicker() {
        pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
    }

    /**
     * Third upload step, for slot 3: it renames the picked file to "MAIN_" plus referenceNo plus
     * its extension, uploads it, and on success hands over to onPhoto3Uploaded.
     */
    private void uploadPhoto3() {
        fileBaseName = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = pathView3.getText().toString();
        if(path.equalsIgnoreCase("")){
            Toast.makeText(this,"Must Select Attachement",Toast.LENGTH_LONG).show();
        }else{
            useTempFile = false;
            File f=new File(path);
            String fn = f.getName();
            originalPath = path;
            String path2 = f.getAbsolutePath();
            // Everything before the last separator is the file's folder, so the renamed file stays
            // in the folder it was picked from.
            String directoryPath = path2.substring(0, path2.lastIndexOf(File.separator));
            String [] parts = path.split("\\.");
            String ext = parts[parts.length-1];
            String mImageName="";
            mImageName = referenceNo + ext;

            File f2 = new File(path);
            // With a picked "/sdcard/Pictures/front.png" and referenceNo "R5", the file becomes
            // "/sdcard/Pictures/MAIN_R5.png".
            mImageName = "MAIN_" + referenceNo +  "." + ext;
            targetFile = new File(directoryPath + File.separator + mImageName);
            pendingFile = targetFile;
            // If the rename fails, an alert is shown and nothing is uploaded, which ends the chain
            // before showSubmitResult.
            if (!f2.renameTo(targetFile)) {
                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                return;
            }
        }
        String filePath = targetFile.getPath();
        File file = new File(filePath);
        // The loader stays up until the upload callback closes it.
        progressDialog.show();

        // The multipart form carries fixed type and subtype values plus the zone, login zone and
        // uid read from preferences.
        Builders.Any.B formBuilder = Ion.with(this)
                .load("https://api.upload-portal.example/api/FileUpload/PostUploadMultipleFiles");
        formBuilder.setMultipartParameter("type", "11");
        formBuilder.setMultipartParameter("subtype", "f_audit");
        formBuilder.setMultipartParameter("log_zn", prefs.getString("zone",""));
        formBuilder.setMultipartParameter("join_zn", prefs.getString("login_zone",""));
        formBuilder.setMultipartParameter("id", prefs.getString("uid",""));

        // The file part is named "files" and declared as image/jpeg whatever its extension.
        formBuilder.setMultipartFile("files","image/jpeg",file)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(final Exception e, final JsonObject body) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Success needs a body whose "response" is "0" and whose "file_name" is
                        // not empty; a missing key throws JSONException, and a null body (the case
                        // when the request fails) takes the last branch. Each failure renames the
                        // file back and shows an alert, so later steps do not run.
                        if(body != null ) {
                            try {
                                JSONObject jObj = new JSONObject(String.valueOf(body));
                                String response = jObj.getString("response");
                                String filename = jObj.getString("file_name");
                                if(response.equals("0") && !filename.equals("")) {
                                    onPhoto3Uploaded();
                                }
                                else {
                                    restorePhoto();
                                    AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                                }

                            }
                            catch (JSONException e1) {
                                e1.printStackTrace();
                                restorePhoto();
                                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                            }
                        }
                        else {
                            restorePhoto();
                            AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                        }
                    }
                });
    }

    /**
     * First upload step, for slot 1, with prefix "H1_3_". With no picked path it uses the camera
     * file instead; otherwise it renames the picked file as in the other steps. On success it
     * hands over to onPhoto1Uploaded.
     */
    private void uploadPhoto1() {
        fileBaseName = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = pathView1.getText().toString();
        if(path.equalsIgnoreCase("")){
            // The camera file name is rebuilt the same way createImageFile made it, from an empty
            // fileBaseName plus "-" and the uid, and then moved to "H1_3_" plus referenceNo plus
            // ".jpg" in the same folder.
            String uid = prefs.getString("uid", "");
            if(uid == null || uid.equals("")){
            }else{
                fileBaseName = fileBaseName + "-" + uid;
            }

            //check temp file and rename

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "galwayfile");
            File f = new File(mediaStorageDir.getPath() + File.separator
                    + fileBaseName + ".jpg");
            String mImageName = "";
            mImageName = "H1_3_" + referenceNo + ".jpg";
            targetFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
            f.renameTo(targetFile);
            photoPath = fileUri.getPath();

        }else{
            // From here the step works on a picked file, so later cleanup renames it back to
            // originalPath instead of deleting a camera file.
            useTempFile = false;
            File f=new File(path);
            String fn = f.getName();
            originalPath = path;
            String path2 = f.getAbsolutePath();
            String directoryPath = path2.substring(0, path2.lastIndexOf(File.separator));
            String [] parts = path.split("\\.");
            String ext = parts[parts.length-1];
            String mImageName="";
            mImageName = referenceNo + ext;

            File f2 = new File(path);
            mImageName = "H1_3_" + referenceNo +  "." + ext;
            targetFile = new File(directoryPath + File.separator + mImageName);
            pendingFile = targetFile;
            if (!f2.renameTo(targetFile)) {
                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                return;
            }
        }
        String filePath = targetFile.getPath();
        File file = new File(filePath);
        progressDialog.show();

        Builders.Any.B formBuilder = Ion.with(this)
                .load("https://api.upload-portal.example/api/FileUpload/PostUploadMultipleFiles");
        formBuilder.setMultipartParameter("type", "11");
        formBuilder.setMultipartParameter("subtype", "f_audit");
        formBuilder.setMultipartParameter("log_zn", prefs.getString("zone",""));
        formBuilder.setMultipartParameter("join_zn", prefs.getString("login_zone",""));
        formBuilder.setMultipartParameter("id", prefs.getString("uid",""));

        formBuilder.setMultipartFile("files","image/jpeg",file)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(final Exception e, final JsonObject body) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if(body != null ) {
                            try {
                                JSONObject jObj = new JSONObject(String.valueOf(body));
                                String response = jObj.getString("response");
                                String filename = jObj.getString("file_name");
                                if(response.equals("0") && !filename.equals("")) {
                                    onPhoto1Uploaded();
                                }
                                else {
                                    restorePhoto();
                                    AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                                }

                            }
                            catch (JSONException e1) {
                                e1.printStackTrace();
                                restorePhoto();
                                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                            }
                        }
                        else {
                            restorePhoto();
                            AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                        }
                    }
                });

    }

    /**
     * Second upload step, for slot 2, with prefix "H1_4_"; on success it hands over to
     * onPhoto2Uploaded, which starts the third step.
     */
    private void uploadPhoto2() {
        fileBaseName = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = pathView2.getText().toString();
        if(path.equalsIgnoreCase("")){
            Toast.makeText(this,"Must Select Attachement",Toast.LENGTH_LONG).show();
        }else{
            useTempFile = false;
            File f=new File(path);
            String fn = f.getName();
            originalPath = path;
            String path2 = f.getAbsolutePath();
            String directoryPath = path2.substring(0, path2.lastIndexOf(File.separator));
            String [] parts = path.split("\\.");
            String ext = parts[parts.length-1];
            String mImageName="";
            mImageName = referenceNo + ext;

            File f2 = new File(path);
            mImageName = "H1_4_" + referenceNo + "." + ext;
            targetFile = new File(directoryPath + File.separator + mImageName);
            pendingFile = targetFile;
            if (!f2.renameTo(targetFile)) {
                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                return;
            }
        }
        String filePath = targetFile.getPath();
        File file = new File(filePath);
        progressDialog.show();

        Builders.Any.B formBuilder = Ion.with(this)
                .load("https://api.upload-portal.example/api/FileUpload/PostUploadMultipleFiles");
        formBuilder.setMultipartParameter("type", "11");
        formBuilder.setMultipartParameter("subtype", "f_audit");
        formBuilder.setMultipartParameter("log_zn", prefs.getString("zone",""));
        formBuilder.setMultipartParameter("join_zn", prefs.getString("login_zone",""));
        formBuilder.setMultipartParameter("id", prefs.getString("uid",""));

        formBuilder.setMultipartFile("files","image/jpeg",file)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(final Exception e, final JsonObject body) {
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if(body != null ) {
                            try {
                                JSONObject jObj = new JSONObject(String.valueOf(body));
                                String response = jObj.getString("response");
                                String filename = jObj.getString("file_name");
                                if(response.equals("0") && !filename.equals("")) {
                                    onPhoto2Uploaded();
                                }
                                else {
                                    restorePhoto();
                                    AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                                }

                            }
                            catch (JSONException e1) {
                                e1.printStackTrace();
                                restorePhoto();
                                AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                            }
                        }
                        else {
                            restorePhoto();
                            AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                        }
                    }
                });
    }

    /**
     * Undoes the rename of a picked file after a failed upload; when useTempFile is true or no
     * rename happened, nothing is moved.
     */
    private void restorePhoto() {
        if (!useTempFile && pendingFile != null) {
            pendingFile.renameTo(new File(originalPath));
        }
    }

    /**
     * Turns the camera file from createImageFile into a file URI that the capture intent can write
     * to.
     */
    public Uri createFileUri(int type) {
        return Uri.fromFile(createImageFile(type));
    }

    /**
     * Resolves a picked content URI to a file path through the MediaStore DATA column. When no
     * cursor, no such column or no row gives a path, a toast is shown and "" is returned, which
     * leaves the slot's path view empty so submitting is blocked.
     */
    public String getRealPath(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = null;
        if (column_index != -1 && cursor.moveToFirst()) {
            path = cursor.getString(column_index);
        }
        if (path == null) {
            Toast.makeText(this, "Unable to read the selected image", Toast.LENGTH_LONG).show();
            return "";
        }
        return path;
    }

    /**
     * Runs after slot 1 uploads: it deletes the camera file, or renames the picked file back, then
     * clears fauditfile and callingfrom and starts the slot 2 upload. An exception thrown while
     * starting that upload closes the loader and shows a toast.
     */
    protected void onPhoto1Uploaded() {
        if(useTempFile) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "galwayfile");
            File f = new File(mediaStorageDir.getPath() + File.separator
                    + referenceNo + ".jpg");
            // The deleted file is referenceNo plus ".jpg" in the app's Pictures folder.
            f.delete();
        } else {
            File f2 = new File(originalPath);
            pendingFile.renameTo(f2);
        }

        try {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile", "");
            pfs.putString("callingfrom", "");
            pfs.commit();
            uploadPhoto2();
        }
        catch (Exception es) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "OOPS!!! Something Wrong.\n Try Again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs after slot 2 uploads: same cleanup as slot 1, then it clears fauditfile2 and
     * callingfrom and starts the slot 3 upload.
     */
    protected void onPhoto2Uploaded() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(useTempFile) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "galwayfile");
            File f = new File(mediaStorageDir.getPath() + File.separator
                    + referenceNo + ".jpg");
            f.delete();
        } else {
            File f2 = new File(originalPath);
            pendingFile.renameTo(f2);
        }
        if(photoInProgress){
        }
        try {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile2", "");
            pfs.putString("callingfrom", "");
            pfs.commit();
            uploadPhoto3();
        }
        catch (Exception es) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "OOPS!!! Something Wrong.\n Try Again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the URL built by submitForm as a GET with a new loader and a new Volley queue each
     * time. Its response decides whether the upload chain runs or showSubmitResult is called
     * directly.
     */
    public void loadAuditDetails() {
        progressDialog = new LoadingDialog(FranchAudit9.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl, response -> {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String result = String.valueOf(response);
            if (result != null) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    // Each row overwrites tokenStatus, so the last row decides the outcome; status
                    // and request number are taken only from rows with status 1.
                    detailsArray = jObj.getJSONArray("Load_Franch_audit_save_detailsResult");
                    for (int i = 0; i < detailsArray.length(); i++) {
                        JSONObject jsonResult = detailsArray.getJSONObject(i);

                        tokenStatus = jsonResult.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            status = jsonResult.getString("status_");
                            requestNo = jsonResult.getString("reqno_");
                            referenceNo = requestNo;
                        }
                    }

                    if (tokenStatus.equals("1")) {
                        // A status of 1 starts the upload chain; referenceNo is already set for
                        // naming the renamed files.
                        uploadPhoto1();
                    }
                    else {
                        showSubmitResult();
                    }
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                    // A response that is not the expected JSON shows an alert and starts no
                    // upload.
                    AppUtils.showAlert("Something went wrong!!! Try Again",FranchAudit9.this);
                }
            }
            else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

        }, error -> {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Network and HTTP errors close the loader and are passed to the shared error page.
            AppUtils.openErrorPage(error,FranchAudit9.this);
        }) {
            @Override
            public String getBodyContentType() {
                // These overrides declare JSON in UTF-8 as the body type and UTF-8 as the
                // parameter encoding for this request.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // Each attempt may take 60 * 1000 = 60000 ms, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 *
                1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Last upload step: same cleanup as the others, then it clears fauditfile3 and callingfrom;
     * failures while writing preferences are ignored, so showSubmitResult still runs.
     */
    protected void onPhoto3Uploaded() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(useTempFile) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "galwayfile");
            File f = new File(mediaStorageDir.getPath() + File.separator
                    + referenceNo + ".jpg");
            f.delete();
        } else {
            File f2 = new File(originalPath);
            pendingFile.renameTo(f2);
        }
        if(photoInProgress){
        }
        try {
            SharedPreferences.Editor pfs = prefs.edit();
            pfs.putString("fauditfile3", "");
            pfs.putString("callingfrom", "");
            pfs.commit();
        }
        catch (Exception es) {}
        showSubmitResult();
    }

    /**
     * Request code 100 is the camera; codes 1, 2 and 3 are the picker for each slot. For the
     * picker only RESULT_OK is handled, so a cancelled pick leaves the slot's view and extension
     * unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setPhotoPreview(true);
                // A successful capture shows the preview and counts as a taken photo for the
                // success dialog check.
                photoTaken = true;
            }
            else {
                String message;
                if (resultCode == RESULT_CANCELED) {
                    message = "User cancelled image capture";
                }
                else {
                    message = "Sorry! Failed to capture image";
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                photoTaken = false;
            }
        }

        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                // Get real path
                imagePath1 = getRealPath(data.getData());
                System.out.println("Image Path : " + imagePath1);
                SharedPreferences.Editor pfs = prefs.edit();
                // The resolved path is stored so onCreate can refill slot 1 when the screen is
                // reopened.
                pfs.putString("fauditfile",imagePath1);
                pfs.commit();
                photoTaken = true;
                pathView1.setText(imagePath1);
                // An unresolved path is "", and splitting it gives one empty piece, so the
                // extension also becomes "".
                String[] parts = imagePath1.split("\\.");
                extension1 = parts[parts.length-1];
            }
            // Same handling for slot 2, stored under fauditfile2.
            if (requestCode == 2) {
                // Get real path
                imagePath2 = getRealPath(data.getData());
                System.out.println("Image Path : " + imagePath2);
                SharedPreferences.Editor pfs = prefs.edit();
                pfs.putString("fauditfile2",imagePath2);
                pfs.commit();
                photoTaken = true;
                pathView2.setText(imagePath2);
                String[] parts = imagePath2.split("\\.");
                extension2 = parts[parts.length-1];
            }
            // Same handling for slot 3, stored under fauditfile3.
            if (requestCode == 3) {
                // Get real path
                imagePath3 = getRealPath(data.getData());
                System.out.println("Image Path : " + imagePath3);
                SharedPreferences.Editor pfs = prefs.edit();
                pfs.putString("fauditfile3",imagePath3);
                pfs.commit();
                photoTaken = true;
                pathView3.setText(imagePath3);
                String[] parts = imagePath3.split("\\.");
                extension3 = parts[parts.length-1];
            }

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the camera file URI saved below, so a capture result after recreation still
        // finds its file.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera file URI under "file_uri", because an activity recreated while the
        // camera is open loses its fields.
        outState.putParcelable("file_uri", fileUri);
    }

}
