package com.mitanor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.mitanor.Legal.LegalDocumentActivity;
import com.mitanor.Legal.RejectionWebActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.app_promo.AppPromotion;
import com.mitanor.apply_for_sheriff.ApplyForSheriff;
import com.mitanor.bdRegistration.BDKycUploadActivity;
import com.mitanor.distributor.Account.BankUpdateActivity1;
import com.mitanor.distributor.Account.EmailUpdateActivity;
import com.mitanor.distributor.Account.IncentiveActivity;
import com.mitanor.distributor.Account.PanFormActivity;
import com.mitanor.distributor.Account.ProReportActivity;
import com.mitanor.distributor.Account.ProvisionalActivity;
import com.mitanor.distributor.Account.mobileUpdateNewProcess.MobileUpdateDetail;
import com.mitanor.distributor.Account.mobileUpdateNewProcess.MobileUpdateReportActivity;
import com.mitanor.distributor.Alert.HomeNoticeActivity;
import com.mitanor.distributor.Complaint.MainActivity;
import com.mitanor.distributor.FAQ.HomeFaqActivity;
import com.mitanor.distributor.MLM.GroupBlllingActivity;
import com.mitanor.distributor.MLM.SelfBillingActivity;
import com.mitanor.distributor.MLMTalk.Activity_MsgReport;
import com.mitanor.distributor.New.GeneratePO.enhancedPO.SelectFranActivity;
import com.mitanor.distributor.Product.HomeProductActivity;
import com.mitanor.distributor.Product.IR_Product_Feedback_seldata;
import com.mitanor.distributor.ReferenceGenerate.updatedReferenceGenerate.RegStep1SponsorsNew;
import com.mitanor.distributor.RefundRequest.Refund_Request;
import com.mitanor.distributor.Sale.SaleActivity;
import com.mitanor.distributor.Training.CancelMonthActivity;
import com.mitanor.distributor.Training.RegisterFormActivity;
import com.mitanor.distributor.Training.TrainingFeedBack_ProgramList;
import com.mitanor.distributor.pohistory.PO_History_Report;
import com.mitanor.eCreditRecall.ECreditReportActivity;
import com.mitanor.galway_app_essential.CallWebUrlActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.MainDrawerActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.gdd.GDDSelDataActivity;
import com.mitanor.gig.CustomerRegistrationActivity;
import com.mitanor.gig.CustomerRegistrationReportActivity;
import com.mitanor.gig.purchase.Gig_POActivity;
import com.mitanor.helperVideos.HelpVideosActivity;
import com.mitanor.mlm_reports.AccumulativeDateWiseReport;
import com.mitanor.mlm_reports.ActiveSellerReport;
import com.mitanor.mlm_reports.ClubQualification;
import com.mitanor.mlm_reports.DirectDownlineDDGDD;
import com.mitanor.mlm_reports.GroupVolumeReport;
import com.mitanor.mlm_reports.IncentiveStatementSelDataActivity;
import com.mitanor.mlm_reports.MasterQualification.MasterQualificationReport_1;
import com.mitanor.mlm_reports.bonus_statement_report.BonusStatementReportSelMonth;
import com.mitanor.networkTree.NetworkTreeSelData;
import com.mitanor.new_guest_registration.PhaseDocUpload;
import com.mitanor.new_guest_registration.PhaseI.RegInitialTermsCondition;
import com.mitanor.otphistory.OtpHistoryActivity;
import com.mitanor.profile.PromotionIncentiveReport;
import com.mitanor.profile.ViewMyProfile;
import com.mitanor.profile.newEditProfile.EditProfileReportActivity;
import com.mitanor.profile.newEditProfile.EditProfileSubmit;
import com.mitanor.rc_syndicate.HomeRCSyndicateActivity;
import com.mitanor.sheriff.SheriffResponsibilities;
import com.mitanor.sheriffDetails.SheriffStatusActivity;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.app.NotificationCompat;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

public class NewLookMenu extends MainDrawerActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    SearchView searchView;
    /**
     * Built afresh by populateMenu each time the full menu is needed; search filtering works on
     * this adapter's own copy of the groups, and the list listeners read groups and children back
     * from it by position.
     */
    ExpandableMenuAdapter menuAdapter;
    /**
     * One row per menu group: index 0 is the group title and the rest are its children.
     * initMenuData fills it from string resources, initViews then overwrites row 1's title with
     * the notification count, and populateMenu turns the rows into adapter groups.
     */
    String[][] menuData;
    int menuMode;
    ImageView voiceButton;
    Button editButton;
    ProgressBar progressBar;
    /**
     * Login reference number read in initViews; it forms the file part of both profile photo URLs.
     */
    String refNo;
    RelativeLayout crossAppPromoLayout;
    ImageView galwayAppIcon;
    ImageView galwayKartIcon;
    ImageView galwayExamIcon;
    ImageView galwayFoundationIcon;
    TextView galwayAppText;
    TextView galwayKartText;
    TextView galwayExamText;
    TextView galwayFoundationText;
    FloatingActionButton helpButton;
    Button galwayAppButton;
    Button galwayKartButton;
    Button galwayExamButton;
    Button galwayFoundationButton;
    private FirebaseAnalytics analytics;
    /**
     * Created only in onCreate's splash branch, immediately before loadBanner clears it.
     */
    private ArrayList<String> bannerUrls;
    Dialog bannerDialog;
    WebView bannerWebView;
    ExpandableListView menuListView;
    ImageButton bannerCloseButton;
    SharedPreferences prefs;
    TextView nameText;
    TextView idText;
    /**
     * File Uri the camera writes to. It is saved and restored across recreation under file_uri, so
     * the 6352 result can still find the image if the activity was rebuilt while the camera was
     * open.
     */
    private Uri cameraImageUri;
    ImageView profileImage;
    String cameraImagePath;
    Locale locale;
    Configuration configuration;
    LoadingDialog loadingDialog;
    /**
     * Request code returned by the AppUtils permission helpers; onRequestPermissionsResult
     * compares it only on the Imag_Btn_1 path.
     */
    int permissionRequestCode;
    /**
     * Set from AppUtils.requestAllPermissions in initViews and in the VC route, and forced true
     * when a later permission result grants the first permission; it gates the photo source dialog
     * and the role screens.
     */
    Boolean permissionsGranted = false;
    /**
     * Records which action a permission request should resume: Imag_Btn_1 opens the role home
     * screen and Imag_Btn_2 the photo source dialog.
     */
    String pendingAction = "";
    /**
     * Fallback profile photo URL; each load method requests it only after the _1 variant fails.
     */
    String profileImageUrl = "";
    String selectedLanguage = "";
    String languageCode = "";
    /**
     * Primary profile photo URL, the _1 variant, requested first by both loadProfileImage and
     * reloadProfileImage.
     */
    String profileImageUrl1 = "";
    String userName = "";
    String userId = "";
    String nid = "";
    String tokenData = "";
    /**
     * Part after the colon of the stored UID value, shown in brackets after the user id in the
     * header; stays empty when no UID is stored.
     */
    String displayUid = "";
    String stComingFrom = "";
    String tokenId = "";
    String rankId = "";
    String zone = "";
    String rankName = "";
    String memberType = "";
    String subMemberId = "";
    /**
     * Bitmap decoded from the camera file or gallery stream in onActivityResult;
     * uploadProfilePicture saves it to disk and sends it.
     */
    Bitmap capturedPhoto = null;
    /**
     * Picasso instance owned by this activity; each load method shuts down the previous one before
     * building a new one, and onDestroy shuts down the last.
     */
    private Picasso profilePicasso;
    // Base name of the profile photo file
    String photoFileName = "";

    // Opens the help videos
    View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes comingFrom User and imback false to the help videos screen, then closes this
            // menu through AppUtils.closeActivity, the same hand-off the menu routes use.
            Intent intent = new Intent(NewLookMenu.this, HelpVideosActivity.class);
            intent.putExtra("comingFrom","User");
            intent.putExtra("imback","false");
            startActivity(intent);
            AppUtils.closeActivity(NewLookMenu.this);
        }
    };

    // Save Captured Image
    private File saveBitmapToFile(Bitmap bitmap, String filename) {
        // Compresses the bitmap as JPEG at quality 50 into the app's internal files directory,
        // named after login_refno, e.g. login_refno R42 gives R42.jpg. The Pictures subfolder is
        // still created first, and the method returns null if that creation fails or the write
        // throws; when login_refno is empty the name falls back to whatever photoFileName already
        // holds from an earlier call.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "galwayfile");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        // Refreshes the shared prefs field, so callers need not have set it before calling.
        prefs = AppUtils.getAppPreferences(this);

        String loginRefNo = prefs.getString("login_refno", "");
        if (loginRefNo != null && !loginRefNo.equals("")) {
            photoFileName = loginRefNo;
        }
        Context context = getApplicationContext();
        File dir = context.getFilesDir();
        File file = new File(dir, photoFileName + ".jpg");
        // try-with-resources closes the stream on every path, and any exception becomes a logged
        // error with a null return, which uploadProfilePicture reports with its unable to save
        // photo toast.
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            Log.e(NewLookMenu.class.getSimpleName(), "Error writing bitmap", e);
            return null;
        }
        return file;
    }

    // Exit Dialog
    private void showExitDialog(String msg) {
        // OK calls finishAffinity, which finishes this activity and every activity below it in the
        // same task, so the app leaves the foreground; Cancel only closes the dialog. Any
        // exception while building or showing the dialog is swallowed, leaving the screen as it
        // was.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();

                }
            });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {

        }

    }

    /**
     * Builds the camera target path in a subfolder of the public Pictures directory, creating the
     * folder if needed and returning null if it cannot. The base name is nid, then a hyphen and
     * uid, e.g. nid N7 and uid 105 give N7-105.jpg. Only type 1 yields a file; any other type
     * returns null, which getImageUri passes on and takePhoto reports as a storage error.
     */
    private File getPhotoFile(int type) {
        // Create a storage directory for the image
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "galwayfile");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = dateFormat.format(new Date());

        prefs = AppUtils.getAppPreferences(this); // Get the shared preferences
        String nid = prefs.getString("nid", "");
        if (nid != null && !nid.equals("")) {
            photoFileName = nid;
        }

        String tokenId = prefs.getString("uid", "");
        if (tokenId != null && !tokenId.equals("")) {
            photoFileName = photoFileName + "-" + tokenId;
        }

        if (type == 1) {
            // Return the file target for a photo based on file URI
            return new File(mediaStorageDir.getPath() + File.separator + photoFileName + ".jpg");
        } else {
            return null;
        }
    }

    /**
     * Fetches banner data with a single Volley GET while a non-cancelable loading dialog covers
     * the screen. A response whose status is 0 and whose data array is non-empty sends the first
     * element's image value to showBanner; any other status, an empty array or a parse error only
     * closes the loader. Network errors close it too, so the loader is dismissed whichever way the
     * request ends.
     */
    private void loadBanner(String url) {
        bannerUrls.clear();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // A transparent window background lets only the loader's own content show over the menu.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        try {
            // A new request queue is made per call; Volley delivers the listeners on the main
            // thread, which is why they can dismiss dialogs and build the banner directly.
            RequestQueue mRequestQueue = Volley.newRequestQueue(this);
            Request<String> searchRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null) {
                        try {
                            JSONObject mainJsonResponse = new JSONObject(response);
                            String status = mainJsonResponse.getString("status");
                            if (status.equalsIgnoreCase("0")) {
                                JSONArray responseData = mainJsonResponse.getJSONArray("data");
                                if (responseData.length() > 0) {
                                    // Only the first entry's image is used, e.g. data holding
                                    // images A then B shows A.
                                    String mainImg = responseData.getJSONObject(0).getString("image");
                                    showBanner(mainImg);
                                }
                            }
                        } catch (Exception e) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            // Caching is off so each launch from the splash screen fetches current banner data;
            // the 60000 ms timeout is combined with Volley's default retry count and backoff
            // multiplier.
            searchRequest.setShouldCache(false);
            searchRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            mRequestQueue.add(searchRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Check if the package is installed
    private boolean isPackageInstalled(String packageName) {
        // Asks PackageManager for the package's info; a NameNotFoundException means the package is
        // absent and yields false, while any found package yields true.
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Open the app if it's installed
    private void openApp(String packageName) {
        // Starts the installed app through its launch intent; otherwise opens the store listing
        // through a market: Uri, and if no app handles that Uri the exception is swallowed and
        // nothing happens.
        if (isPackageInstalled(packageName)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(launchIntent);
        } else {
            // App is not installed, redirect to Play Store
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks a camera app to write a full-size image to the file Uri from getImageUri(1) and return
     * under request code 6352. The Uri is kept in cameraImageUri because the result is located by
     * that path, not by the returned intent. If the target file cannot be prepared a toast is
     * shown and no camera starts.
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = getImageUri(1);
        if (cameraImageUri == null) {
            Toast.makeText(this, "Unable to access storage", Toast.LENGTH_LONG).show();
            return;
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraIntent, 6352);
    }

    /**
     * Opens the promotion screen for the given package, passed as app_id, and closes this menu.
     */
    private void openAppPromotion(String packageName) {
        Intent i = new Intent(NewLookMenu.this, AppPromotion.class);
        i.putExtra("app_id", packageName);
        startActivity(i);
        AppUtils.closeActivity(this);
    }

    private void pickFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        if (galleryIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 12345);
        }
    }

    /**
     * Loads the banner image URL into a WebView inside the translucent banner dialog, with file
     * and content access turned off. Clearing bannerSeen here means onCreate will not fetch the
     * banner again until splash is stored under that key once more. The close button only
     * dismisses the dialog.
     */
    private void showBanner(String mainImage) {
        bannerDialog.setContentView(R.layout.activity_welcome_banner);
        bannerCloseButton = (ImageButton) bannerDialog.findViewById(R.id.img_cancel);
        bannerWebView = (WebView) bannerDialog.findViewById(R.id.webview);
        bannerWebView.getSettings().setLoadsImagesAutomatically(true);
        bannerWebView.getSettings().setJavaScriptEnabled(true);
        bannerWebView.getSettings().setBuiltInZoomControls(true);
        bannerWebView.getSettings().setAllowFileAccess(false);
        bannerWebView.getSettings().setAllowContentAccess(false);
        bannerWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bannerWebView.loadUrl(mainImage);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bannerSeen", "");
        editor.commit();
        bannerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerDialog.dismiss();
            }
        });
        bannerDialog.show();

    }

    /**
     * Dispatches on the text of the chosen row, so each label in options must match its comparison
     * exactly; Take Photo leads to takePhoto and Choose from Gallery to pickFromGallery.
     */
    private void showImageSourceDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (options[i].equals("Take Photo")) {
                    takePhoto();
                } else if (options[i].equals("Choose from Gallery")) {
                    pickFromGallery();
                } else if (options[i].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    // hideKeyboard
    private void hideKeyboard() {
        // Dropping the search view's focus and requesting the hidden soft-input state keeps the
        // keyboard down; onResume and the alert OK button both rely on this.
        searchView.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void collapseAllGroups() {
        // Loops over the adapter's current group count, which after filtering is the number of
        // groups with matches rather than the full menu.
        for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
            menuListView.collapseGroup(i);
        }
    }

    private void expandAllGroups() {
        // Called after each non-empty search so every matching child is visible without further
        // taps.
        for (int i = 0; i < menuAdapter.getGroupCount(); i++) {
            menuListView.expandGroup(i);
        }
    }

    private void confirmExit() {
        // Back key and back menu item both come here, so leaving the home screen always passes
        // through the exit dialog.
        try {

            String msg = "Are you sure you want to exit...";
            showExitDialog(msg);
        } catch (Exception e) {

        }
    }

    private void initViews() {
        // Must run after setContentView, since every view here is looked up by id. It reads stored
        // user details into the header, builds menuData before editing its alert title and before
        // populateMenu, loads the profile photo, and installs the group and child click handlers
        // that route the menu; it also marks oneTimeLogin done and may redirect to document
        // upload.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Upload Progressbar
        progressBar = findViewById(R.id.uploadProgressBar);
        progressBar.setVisibility(View.INVISIBLE);

        prefs = AppUtils.getAppPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Written with commit, which blocks until stored, so the flag is on disk before the rest
        // of setup continues.
        editor.putString("oneTimeLogin", "done");
        editor.commit();

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        // Location
        zone = prefs.getString("zone", "");
        String stLoginZone = prefs.getString("login_zone", "");

        String uId = prefs.getString("uid", "");

        // Doc Upload
        String docUploadSts = prefs.getString("onlinedoc_status_", "");
        // Status 0 in onlinedoc_status_ sends the user to the document upload screen; there is no
        // return here, so initViews still finishes its setup afterwards.
        if (docUploadSts.equals("0")) {
            Intent i = new Intent(NewLookMenu.this, PhaseDocUpload.class);
            startActivity(i);
            AppUtils.closeActivity(this);
        }

        // Menu
        initMenuData();

        // Edit Button
        editButton = (Button) findViewById(R.id.bt_edit);
        // With permissions already granted the photo source dialog opens at once; otherwise the
        // request code from requestCameraAccess is stored and pendingAction Imag_Btn_2 lets
        // onRequestPermissionsResult open the dialog once the first permission is granted.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionsGranted) {
                    showImageSourceDialog();
                } else {
                    permissionRequestCode = AppUtils.requestCameraAccess(NewLookMenu.this);
                    pendingAction = "Imag_Btn_2";
                }

            }
        });

        // Welcome Notification
        String welcomeAlertShown = prefs.getString("showWelcomeAlert", "");
        // showWelcomeNotification stores done under this key, so the notification is posted only
        // on the first visit while that value stays stored.
        if (welcomeAlertShown == null || welcomeAlertShown.equals("")) {
            showWelcomeNotification();
        }

        // Speech to Text
        voiceButton = (ImageView) findViewById(R.id.search_voice_btn_menu);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the speech-to-text screen and closes this menu, the same hand-off every
                // menu route uses.
                Intent i = new Intent(NewLookMenu.this, SpeechToTextActivity.class);
                startActivity(i);
                AppUtils.closeActivity(NewLookMenu.this);
            }
        });

        // Search
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.search_view);
        // Keeping the search view non-iconified leaves the query field open, so typing works
        // without first tapping a search icon.
        searchView.setIconifiedByDefault(false);

        // This activity itself handles query changes and close, filtering menuAdapter in
        // onQueryTextChange and onClose.
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        // Menu Notification - Notification Count
        prefs = AppUtils.getAppPreferences(this);
        String stAlert = getString(R.string.dash_alert);
        // Row 1 of menuData is the alert group; its title is reset to the plain label first, which
        // works only because initMenuData already ran above.
        menuData[1][0] = stAlert;

        String alertCount = prefs.getString("mainnotifynum", "");
        // With a stored count, the title becomes the label plus the count in brackets, e.g. count
        // 3 gives the label followed by (3); concatenation takes the Spanned's plain text. Because
        // of this suffix the adapter picks the alert icon with contains rather than equality.
        if (alertCount != null && !alertCount.equals("")) {
            // Main menu notification count showing
            Spanned cs = Html.fromHtml("<font color=\"#FF0000\">" + alertCount + "</font>");
            menuData[1][0] = stAlert + " (" + cs + ")";
        }

        // Header
        userName = prefs.getString("name", "");
        userId = prefs.getString("uid", "");
        rankName = prefs.getString("st_rank_nm_full", "");
        prefs.getString("nid", "");
        String stRank = prefs.getString("rank", "");
        String masterRank = prefs.getString("master_rank", "");
        // A missing master rank becomes an empty string so the Level line reads master rank,
        // space, rank, e.g. M and 3 give Level:  M 3.
        if (masterRank == null || masterRank.equals("")) {
            masterRank = "";
        }

        displayUid = prefs.getString("UID", "");
        // A non-empty stored UID must contain a colon; the second colon-separated part is kept,
        // e.g. X:5521 becomes 5521.
        if (!displayUid.equalsIgnoreCase("")) {
            String[] finalUid = displayUid.split(":");
            displayUid = finalUid[1];
        }

        // Stores the boolean returned by AppUtils.requestAllPermissions, which the edit button and
        // the VC route use to decide whether to act now or wait for a permission result.
        permissionsGranted = AppUtils.requestAllPermissions(NewLookMenu.this);

        TextView levelText = (TextView) findViewById(R.id.textView_level);
        TextView rankText = (TextView) findViewById(R.id.textView_rank);
        TextView uidText = (TextView) findViewById(R.id.textView_uid);

        menuListView = (ExpandableListView) findViewById(R.id.exp_List_View_menu);

        nameText = (TextView) findViewById(R.id.textView_name);
        idText = (TextView) findViewById(R.id.textView_id);
        profileImage = (ImageView) findViewById(R.id.imageView_new_look_profile);

        // Tab Name Upper
        userName = userName.toUpperCase();
        nameText.setText(userName);

        // With a display UID the header reads the id followed by the display UID in brackets, e.g.
        // ID:  105(5521); otherwise just ID:  105.
        if (!displayUid.equalsIgnoreCase("")) {
            idText.setText("ID:  " + userId + "(" + displayUid + ")");
        } else {
            idText.setText("ID:  " + userId);
        }
        levelText.setText("Position:  " + rankName);
        rankText.setText("Level:  " + masterRank + " " + stRank);
        uidText.setVisibility(View.GONE);

        // Profile Image
        String zone = prefs.getString("zone", "");
        refNo = prefs.getString("login_refno","");

        // Both photo URLs are keyed by zone and login reference number, e.g. zone N and refNo 42
        // give paths ending N_/42.jpg and N_/42_1.jpg. The local zone here shadows the field, but
        // both are read from the same zone key, and uploadProfilePicture sends the field as
        // log_zn.
        profileImageUrl = "https://doc.acme.example/Document/RefDoc/" + zone + "_/" + refNo + ".jpg";
        profileImageUrl1 = "https://doc.acme.example/Document/RefDoc/" + zone + "_/" + refNo + "_1.jpg";

        SharedPreferences.Editor profileEditor = prefs.edit();
        // The fallback URL is committed under profileimageurl so other screens reading these
        // preferences get the same address.
        profileEditor.putString("profileimageurl", profileImageUrl);
        profileEditor.commit();

        // Profile Image (Load)
        loadProfileImage();

        // Menu Population
        populateMenu();

        // On Group Click Handler
        menuListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group titles are lowercased and compared with the English and escaped-Unicode
                // names of the childless groups; a match starts its screen and closes this menu.
                // The cases must follow the title string resources as spelled, since any other
                // title falls to default and returns false, letting the list expand or collapse
                // the group normally.
                ItemGroup itemGroup = (ItemGroup) menuAdapter.getGroup(groupPosition);
                String groupName = itemGroup.getTitle();
                Intent i = null;

                // Groups without children open their screen directly
                String groupNameLower = groupName.toLowerCase();
                switch (groupNameLower) {
                    case "mlm talk":
                    case "mlm \u091f\u0949\u0915":
                        i = new Intent(NewLookMenu.this, Activity_MsgReport.class);
                        break;
                    case "complaint grievance":
                    case "\u0915\u0902\u092a\u094d\u0932\u0947\u0902\u091f \u0917\u094d\u0930\u0940\u0935\u093e\u0902\u0938":
                        i = new Intent(NewLookMenu.this, MainActivity.class);
                        break;
                    case "newsletter":
                    case "\u0928\u094d\u092f\u0942\u095b \u0932\u0947\u091f\u0930":
                        i = new Intent(NewLookMenu.this, com.mitanor.Newsletter.MainActivity.class);
                        break;
                    case "certificates":
                    case "\u0938\u0930\u094d\u091f\u093f\u092b\u093f\u0915\u0947\u091f":
                        // Only this group case writes a preference first: legaldoc is set to
                        // certificate before LegalDocumentActivity starts, the same key the child
                        // handler sets for its document screens.
                        SharedPreferences.Editor legalDocEditor = prefs.edit();
                        legalDocEditor.putString("legaldoc", "certificate");
                        legalDocEditor.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "commitments":
                    case "\u0915\u092e\u093f\u091f\u092e\u0947\u0902\u091f":
                        i = new Intent(NewLookMenu.this, EMagezineActivity.class);
                        break;
                    default:
                        return false;
                }

                // Returning false after launching leaves the click to the list's default handling,
                // which has nothing to expand for these childless groups.
                startActivity(i);
                AppUtils.closeActivity(NewLookMenu.this);
                return false;
            }
        });

        // OnGroupExpand
        menuListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // OnGroupCollapse
        menuListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Child Click Handler (English and Hindi labels)
        menuListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Children are matched by their trimmed label with exact, case-sensitive
                // comparison, each English label paired with an escaped-Unicode label, so the
                // handler works in either language without knowing which is active. Unknown labels
                // fall to default and start nothing.
                TextHolder textHolder = (TextHolder) menuAdapter.getChild(groupPosition, childPosition);
                String childName = textHolder.getValue().trim();
                Intent i = null;
                Log.e("selname",childName);

                switch (childName) {
                    case "KYC Update":
                    case "\u0915\u0947.\u0935\u093e\u0908.\u0938\u0940. \u0905\u092a\u0921\u0947\u091f\u0902":
                        menuMode = 0;
                        i = new Intent(NewLookMenu.this, EditProfileSubmit.class);
                        break;
                    case "KYC Update Report":
                    case "\u0915\u0947.\u0935\u093e\u0908.\u0938\u0940. \u0905\u092a\u0921\u0947\u091f\u0902 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        menuMode = 0;
                        i = new Intent(NewLookMenu.this, EditProfileReportActivity.class);
                        break;
                    case "KYC Upload":
                    case "\u0915\u0947.\u0935\u093e\u0908.\u0938\u0940. \u0905\u092a\u0932\u094b\u0921":
                        menuMode = 0;
                        // Values written with commit are on disk before startActivity runs, so the
                        // next screen sees them when it starts; several routes below follow the
                        // same pattern.
                        SharedPreferences.Editor preference = prefs.edit();
                        preference.putString("iAm", "MenuPage");
                        preference.commit();
                        i = new Intent(NewLookMenu.this, BDKycUploadActivity.class);
                        break;
                    case "IR Record":
                    case "\u0906\u0908 \u0906\u0930 \u0930\u093f\u0915\u0949\u0930\u094d\u0921":
                        SharedPreferences.Editor preferenceEditor = prefs.edit();
                        preferenceEditor.putString("legaldoc", "downlineRegister");
                        preferenceEditor.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Profile":
                    case "\u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932":
                        i = new Intent(NewLookMenu.this, ViewMyProfile.class);
                        break;
                    case "Promotion and Incentive":
                    case "\u092a\u094d\u0930\u092e\u094b\u0936\u0928 \u090f\u0902\u0921 \u0907\u0902\u0938\u0947\u0902\u091f\u093f\u0935":
                        menuMode = 0;
                        i = new Intent(NewLookMenu.this, PromotionIncentiveReport.class);
                        break;
                    case "Credit and Demerit Points":
                    case "\u0915\u094d\u0930\u0947\u0921\u093f\u091f \u090f\u0902\u0921 \u0921\u093f\u092e\u0947\u0930\u093f\u091f \u092a\u0949\u0907\u0902\u091f\u094d\u0938":
                    case "Inbox":
                    case "\u0907\u0928\u092c\u0949\u0915\u094d\u0938":
                    case "Notice":
                    case "\u0928\u094b\u091f\u093f\u0938":
                    case "Distributor Application":
                    case "\u0921\u093f\u0938\u094d\u091f\u094d\u0930\u0940\u092c\u094d\u092f\u0942\u091f\u0930 \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928":
                    case "Goal & Protection and Action Plan":
                    case "\u0917\u094b\u0932 & \u092a\u094d\u0930\u094b\u091f\u0947\u0915\u094d\u0936\u0928 \u0914\u0930 \u090f\u0915\u094d\u0936\u0928 \u092a\u094d\u0932\u093e\u0928":
                    case "Sale Bill":
                    case "\u0938\u0947\u0932 \u092c\u093f\u0932":
                    case "Guest Report":
                    case "\u0917\u0947\u0938\u094d\u091f \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                    case "Sale Report":
                    case "\u0938\u0947\u0932 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                    case "Training Report":
                    case "\u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                    case "KPI":
                    case "\u0915\u0947.\u092a\u0940.\u0906\u0908":
                    case "Leader Count Report":
                    case "\u0932\u0940\u0921\u0930 \u0915\u093e\u0909\u0902\u091f \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                    case "Customer Report and Loyalty Point":
                    case "\u0915\u0938\u094d\u091f\u092e\u0930 \u0930\u093f\u092a\u094b\u0930\u094d\u091f \u0914\u0930 \u0932\u0949\u092f\u0932\u094d\u091f\u0940 \u092a\u0949\u0907\u0902\u091f":
                    case "Apply For Trainer":
                    case "\u0905\u092a\u094d\u0932\u093e\u0908 \u092b\u0949\u0930  \u091f\u094d\u0930\u0947\u0928\u0930":
                    case "Apply For V.C.":
                    case "\u0905\u092a\u094d\u0932\u093e\u0908 \u092b\u0949\u0930 \u0935\u0940.\u0938\u0940":
                    case "Apply For R.C.":
                    case "\u0905\u092a\u094d\u0932\u093e\u0908 \u092b\u0949\u0930 \u0906\u0930.\u0938\u0940.":
                    case "Apply For Syndicate":
                    case "\u0905\u092a\u094d\u0932\u093e\u0908 \u092b\u0949\u0930 \u0938\u093f\u0902\u0921\u0940\u0915\u0947\u091f":
                    case "Apply For Pickup Centre":
                    case "Product Training":
                    case "\u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f\u094d\u0938 \u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917":
                    case "Sharing":
                    case "\u0936\u0947\u092f\u0930\u093f\u0902\u0917":
                    case "Misc":
                    case "\u092e\u093f\u0938\u0932\u0947\u0928\u093f\u092f\u0938":
                    case "Shapath":
                    case "\u0936\u092a\u0925":
                    case "Mobile App and Website Training":
                    case "\u092e\u094b\u092c\u093e\u0907\u0932 \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928 \u0914\u0930 \u0935\u0947\u092c\u0938\u093e\u0907\u091f \u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917":
                    case "Inc. and Other Certificate":
                    case "\u0906\u0908\u090f\u0928\u0938\u0940. \u0914\u0930 \u0905\u0928\u094d\u092f \u0938\u0930\u094d\u091f\u093f\u092b\u093f\u0915\u0947\u091f":
                    case "Govt. Guidelines":
                    case "\u0917\u0935\u0930\u094d\u0928\u092e\u0947\u0902\u091f \u0917\u093e\u0907\u0921\u0932\u093e\u0907\u0928\u094d\u0938":
                    case "KRA":
                    case "\u0915\u0947.\u0906\u0930.\u0910":
                    case "Achievements":
                    case "\u0905\u091a\u0940\u0935\u092e\u0947\u0902\u091f\u094d\u0938":
                    case "Distributor Upload":
                    case "\u0921\u093f\u0938\u094d\u091f\u094d\u0930\u0940\u092c\u094d\u092f\u0942\u091f\u0930 \u0905\u092a\u0932\u094b\u0921":
                    case "Franchisee":
                    case "\u092b\u094d\u0930\u0947\u0902\u091a\u093e\u0907\u091c\u0940":
                    case "Selection Board":
                    case "\u0938\u0947\u0932\u0947\u0915\u094d\u0936\u0928 \u092c\u094b\u0930\u094d\u0921":
                    case "SEP Trainer":
                    case "\u090f\u0938.\u0908.\u092a\u0940 \u091f\u094d\u0930\u0947\u0928\u0930":
                    case "Digitalya Trainer":
                    case "\u0921\u093f\u091c\u093f\u091f\u093e\u0932\u094d\u092f\u093e \u091f\u094d\u0930\u0947\u0928\u0930":
                        // Every label in the long fall-through list above shows the coming-soon
                        // alert and starts nothing; giving one of them a real route means moving
                        // both its labels into a case of their own.
                        showAlert(getString(R.string.coming_soon), NewLookMenu.this);
                        return false;
                    case "Bank Update":
                    case "\u092c\u0948\u0902\u0915 \u0905\u092a\u0921\u0947\u091f":
                        i = new Intent(NewLookMenu.this, BankUpdateActivity1.class);
                        break;
                    case "PAN Update":
                    case "\u092a\u0948\u0928 \u0905\u092a\u0921\u0947\u091f":
                        i = new Intent(NewLookMenu.this, PanFormActivity.class);
                        break;
                    case "Email Update":
                    case "\u0908\u092e\u0947\u0932 \u0905\u092a\u0921\u0947\u091f":
                        i = new Intent(NewLookMenu.this, EmailUpdateActivity.class);
                        break;
                    case "Mobile Number Update":
                    case "\u092e\u094b\u092c\u093e\u0907\u0932 \u0928\u0902\u092c\u0930 \u0905\u092a\u0921\u0947\u091f":
                        i = new Intent(NewLookMenu.this, MobileUpdateDetail.class);
                        break;
                    case "Rejection Management":
                    case "\u0930\u093f\u091c\u0947\u0915\u094d\u0936\u0928 \u092e\u0948\u0928\u0947\u091c\u092e\u0947\u0902\u091f":
                        SharedPreferences.Editor legalDocEditor = prefs.edit();
                        legalDocEditor.putString("legaldoc", "rej_mgmt");
                        legalDocEditor.commit();
                        i = new Intent(NewLookMenu.this, RejectionWebActivity.class);
                        break;
                    case "Promotion Achievement":
                    case "\u092a\u094d\u0930\u092e\u094b\u0936\u0928 \u0905\u091a\u0940\u0935\u092e\u0947\u0902\u091f":
                        i = new Intent(NewLookMenu.this, ProReportActivity.class);
                        break;
                    case "Last OTP":
                    case "\u0932\u093e\u0938\u094d\u091f \u0913.\u091f\u0940.\u092a\u0940":
                        i = new Intent(NewLookMenu.this, OtpHistoryActivity.class);
                        break;
                    case "Notification":
                    case "\u0928\u094b\u091f\u093f\u092b\u093f\u0915\u0947\u0936\u0928":
                        i = new Intent(NewLookMenu.this, HomeNoticeActivity.class);
                        break;
                    case "List View":
                    case "\u0932\u093f\u0938\u094d\u091f \u092e\u0947\u0902 \u0926\u0947\u0916\u0947\u0902":
                        // Saves the user's own uid and name as the tree root, with stType 0 and
                        // comeFromTree Home, before opening the network tree selection screen.
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        String name = prefs.getString("name", "");
                        String uid = prefs.getString("uid", "");
                        SharedPreferences.Editor preferencesEditor = prefs.edit();
                        preferencesEditor.putString("stType", "0"); // Network list type 0
                        preferencesEditor.putString("tree_uid", uid);
                        preferencesEditor.putString("tree_name", name);
                        preferencesEditor.putString("comeFromTree", "Home");
                        preferencesEditor.commit();
                        i = new Intent(NewLookMenu.this, NetworkTreeSelData.class);
                        break;
                    case "Graphical View":
                    case "\u0917\u094d\u0930\u093e\u092b\u093c \u092e\u0947\u0902 \u0926\u0947\u0916\u0947\u0902":
                        SharedPreferences.Editor legalDocEditor3 = prefs.edit();
                        legalDocEditor3.putString("legaldoc", "tree");
                        legalDocEditor3.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Monthly Incentive":
                    case "\u092e\u093e\u0938\u093f\u0915 \u0907\u0902\u0938\u0947\u0902\u091f\u093f\u0935":
                        i = new Intent(NewLookMenu.this, IncentiveActivity.class);
                        break;
                    case "Provisional":
                    case "\u092a\u094d\u0930\u094b\u0935\u093f\u0936\u0928\u0932":
                        i = new Intent(NewLookMenu.this, ProvisionalActivity.class);
                        break;
                    case "Guest Registration":
                    case "\u0917\u0947\u0938\u094d\u091f \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928":
                        i = new Intent(NewLookMenu.this, RegStep1SponsorsNew.class);
                        break;
                    case "Distributor Registration":
                    case "\u0921\u093f\u0938\u094d\u091f\u094d\u0930\u0940\u092c\u094d\u092f\u0942\u091f\u0930 \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928":
                        // First activity
                        i = new Intent(NewLookMenu.this, RegInitialTermsCondition.class);
                        // The registration flow is marked as started by a logged-in user both in
                        // the intent extra and in the comingFrom preference.
                        i.putExtra("comingFrom", "LoggedIn");
                        prefs.edit().putString("comingFrom","LoggedIn").commit();
                        break;
                    case "Purchase Order":
                    case "\u092a\u0930\u091a\u0947\u0938 \u0906\u0930\u094d\u0921\u0930":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // st_coming_from marks this flow as started from HomePage; Sheriff Status
                        // writes HomePageAll to the same key and the RC and Syndicate routes write
                        // RC or SYNDICATE.
                        prefsEditor.putString("st_coming_from", "HomePage");
                        prefsEditor.commit();
                        i = new Intent(NewLookMenu.this, SelectFranActivity.class);
                        break;
                    case "Power House & MBP":
                    case "\u092a\u093e\u0935\u0930 \u0939\u093e\u0909\u0938 \u090f\u0902\u0921 MBP":
                        SharedPreferences.Editor legalDocEditor2 = prefs.edit();
                        legalDocEditor2.putString("legaldoc", "power_house");
                        legalDocEditor2.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Training Registration":
                    case "\u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917 \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928":
                        i = new Intent(NewLookMenu.this, RegisterFormActivity.class);
                        break;
                    case "Training Cancellation":
                    case "\u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917 \u0915\u0948\u0902\u0938\u0932\u0947\u0936\u0928":
                        i = new Intent(NewLookMenu.this, CancelMonthActivity.class);
                        break;
                    case "Self Training Registration Report":
                    case "\u0938\u0947\u0932\u094d\u092b \u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917 \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, SelfRosterRegistrationReport.class);
                        break;
                    case "Training Feedback":
                    case "\u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917 \u092b\u0940\u0921\u092c\u0948\u0915":
                        i = new Intent(NewLookMenu.this, TrainingFeedBack_ProgramList.class);
                        break;
                    case "Refund Request":
                    case "\u0930\u093f\u092b\u0902\u0921 \u0915\u0930\u0928\u0947 \u0915\u093e \u0905\u0928\u0941\u0930\u094b\u0927":
                        i = new Intent(NewLookMenu.this, Refund_Request.class);
                        break;
                    case "Sheriff Status":
                    case "\u0936\u0947\u0930\u093f\u092b \u0938\u094d\u091f\u0947\u091f\u0938":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        SharedPreferences.Editor prefsEditor2 = prefs.edit();
                        prefsEditor2.putString("st_coming_from", "HomePageAll");
                        prefsEditor2.commit();
                        i = new Intent(NewLookMenu.this, SheriffStatusActivity.class);
                        break;
                    case "Accumulative DateWise Report":
                    case "\u0905\u0915\u0941\u092e\u0941\u0932\u0947\u091f\u0940\u0935 \u0921\u0947\u091f-\u0935\u093e\u0907\u091c \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, AccumulativeDateWiseReport.class);
                        // One screen serves both accumulative reports; acc_type is true for the
                        // date-wise label and false for the monthly label.
                        i.putExtra("acc_type", true);
                        break;
                    case "Accumulative Monthly Report":
                    case "\u0905\u0915\u0941\u092e\u0941\u0932\u0947\u091f\u0940\u0935 \u092e\u0902\u0925\u0932\u0940 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, AccumulativeDateWiseReport.class);
                        i.putExtra("acc_type", false);
                        break;
                    case "Group Volume Report":
                    case "\u0917\u094d\u0930\u0941\u092a \u0935\u0949\u0932\u094d\u092f\u0942\u092e \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, GroupVolumeReport.class);
                        break;
                    case "Master Qualification Report":
                    case "\u092e\u093e\u0938\u094d\u091f\u0930 \u0915\u094d\u0935\u093e\u0932\u093f\u092b\u093f\u0915\u0947\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, MasterQualificationReport_1.class);
                        break;
                    case "Active Seller Report":
                    case "\u090f\u0915\u094d\u091f\u093f\u0935 \u0938\u0947\u0932\u0930 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, ActiveSellerReport.class);
                        break;
                    case "Bonus Statement":
                    case "\u092c\u094b\u0928\u0938 \u0938\u094d\u091f\u0947\u091f\u092e\u0947\u0902\u091f":
                        i = new Intent(NewLookMenu.this, BonusStatementReportSelMonth.class);
                        break;
                    case "Club Qualification Report":
                    case "\u0915\u094d\u0932\u092c \u0915\u094d\u0935\u093e\u0932\u093f\u092b\u093f\u0915\u0947\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, ClubQualification.class);
                        break;
                    case "President and Royal President Direct Downline Report":
                    case "President/Royal President \u0921\u093e\u092f\u0930\u0947\u0915\u094d\u091f \u0921\u093e\u0909\u0928 \u0932\u093e\u0907\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, DirectDownlineDDGDD.class);
                        break;
                    case "E-Credit Incentive":
                    case "\u0907 \u0915\u094d\u0930\u0947\u0921\u093f\u091f \u0907\u0902\u0938\u0947\u0902\u091f\u093f\u0935":
                        i = new Intent(NewLookMenu.this, ECreditReportActivity.class);
                        break;
                    case "Leader Reports":
                    case "\u0932\u0940\u0921\u0930 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        SharedPreferences.Editor preferenceEditor1 = prefs.edit();
                        preferenceEditor1.putString("legaldoc", "leaderreport");
                        preferenceEditor1.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Promotion Report":
                    case "\u092a\u094d\u0930\u092e\u094b\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, ProReportActivity.class);
                        break;
                    case "Group Billing":
                    case "\u0917\u094d\u0930\u0941\u092a \u092c\u093f\u0932\u093f\u0902\u0917":
                        i = new Intent(NewLookMenu.this, GroupBlllingActivity.class);
                        break;
                    case "Self Billing":
                    case "\u0938\u0947\u0932\u094d\u092b \u092c\u093f\u0932\u093f\u0902\u0917":
                        i = new Intent(NewLookMenu.this, SelfBillingActivity.class);
                        break;
                    case "Rejection Report":
                    case "\u0930\u093f\u091c\u0947\u0915\u094d\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        i = new Intent(NewLookMenu.this, SaleActivity.class);
                        break;
                    case "PO History":
                    case "\u092a\u0940.\u0913 \u0939\u093f\u0938\u094d\u091f\u094d\u0930\u0940":
                        i = new Intent(NewLookMenu.this, PO_History_Report.class);
                        break;
                    case "Mobile Update Report":
                    case "\u092e\u094b\u092c\u093e\u0907\u0932 \u0905\u092a\u0921\u0947\u091f \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        // comingFrom is emptied here, so the LoggedIn value written by the
                        // distributor registration route is not what the report screen finds.
                        prefs.edit().putString("comingFrom", "").apply();
                        i = new Intent(NewLookMenu.this, MobileUpdateReportActivity.class);
                        break;
                    case "Apply For Sheriff":
                    case "\u0905\u092a\u094d\u0932\u093e\u0908 \u092b\u0949\u0930 \u0936\u0947\u0930\u093f\u092b":
                        i = new Intent(NewLookMenu.this, ApplyForSheriff.class);
                        break;
                    case "Business Training":
                    case "\u092c\u093f\u095b\u0928\u0947\u0938 \u091f\u094d\u0930\u0947\u0928\u093f\u0902\u0917":
                        // These document entries all open LegalDocumentActivity and differ only in
                        // the legaldoc value committed first, e.g. Agreement writes
                        // editor_agreement and Forms writes editor_forms.
                        SharedPreferences.Editor doclegals = prefs.edit();
                        doclegals.putString("legaldoc", "Business Training");
                        doclegals.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Rules & Regulation and Ethics for Distributors":
                    case "\u0930\u0942\u0932\u094d\u0938 \u0914\u0930 \u0930\u0947\u0917\u0941\u0932\u0947\u0936\u0928 \u090f\u0935\u0902 \u090f\u0925\u093f\u0915\u094d\u0938 \u092b\u0949\u0930 \u0921\u093f\u0938\u094d\u091f\u094d\u0930\u0940\u092c\u094d\u092f\u0942\u091f\u0930":
                        SharedPreferences.Editor doc2 = prefs.edit();
                        doc2.putString("legaldoc", "Rules Regulation and Ethics for Distributors");
                        doc2.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Agreement":
                    case "\u090f\u0917\u094d\u0930\u0940\u092e\u0947\u0902\u091f":
                        SharedPreferences.Editor doc4 = prefs.edit();
                        doc4.putString("legaldoc", "editor_agreement");
                        doc4.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "Forms":
                    case "\u092b\u093c\u093e\u0930\u094d\u092e":
                        SharedPreferences.Editor doc = prefs.edit();
                        doc.putString("legaldoc", "editor_forms");
                        doc.commit();
                        i = new Intent(NewLookMenu.this, LegalDocumentActivity.class);
                        break;
                    case "FAQ":
                    case "\u092b\u0948.\u0910.\u0915\u094d\u092f\u0942":
                        i = new Intent(NewLookMenu.this, HomeFaqActivity.class);
                        break;
                    case "Customer Registration":
                    case "\u0915\u0938\u094d\u091f\u092e\u0930 \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928":
                        i = new Intent(NewLookMenu.this, CustomerRegistrationActivity.class);
                        break;
                    case "CASH MEMO":
                    case "\u0915\u0945\u0936 \u092e\u0947\u092e\u094b":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        i = new Intent(NewLookMenu.this, Gig_POActivity.class);
                        break;
                    case "Customer Registration Report":
                    case "\u0915\u0938\u094d\u091f\u092e\u0930 \u0930\u091c\u093f\u0938\u094d\u091f\u094d\u0930\u0947\u0936\u0928 \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        SharedPreferences.Editor prefsEditor7 = prefs.edit();
                        // Customer registration report and cash memo report open the same screen,
                        // told apart by stComingFrom CRReport or CMReport.
                        prefsEditor7.putString("stComingFrom", "CRReport");
                        prefsEditor7.commit();
                        i = new Intent(NewLookMenu.this, CustomerRegistrationReportActivity.class);
                        break;
                    case "CASH MEMO REPORT":
                    case "\u0915\u0945\u0936 \u092e\u0947\u092e\u094b \u0930\u093f\u092a\u094b\u0930\u094d\u091f":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        SharedPreferences.Editor prefsEditor10 = prefs.edit();
                        prefsEditor10.putString("stComingFrom", "CMReport");
                        prefsEditor10.commit();
                        i = new Intent(NewLookMenu.this, CustomerRegistrationReportActivity.class);
                        break;
                    case "Incentive Statements":
                    case "\u0907\u0902\u0938\u0947\u0902\u091f\u093f\u0935 \u0938\u094d\u091f\u0947\u091f\u092e\u0947\u0902\u091f\u094d\u0938":
                        i = new Intent(NewLookMenu.this, IncentiveStatementSelDataActivity.class);
                        break;
                    case "Sheriff":
                    case "\u0936\u0947\u0930\u093f\u092b":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        memberType = prefs.getString("adminlevel", "");
                        // The sheriff screen requires adminlevel sheriff, compared ignoring case;
                        // anyone else gets the no-option alert and stays on this menu.
                        if (memberType.equalsIgnoreCase("sheriff")) {
                            i = new Intent(NewLookMenu.this, SheriffResponsibilities.class);
                        } else {
                            showAlert("No option avaliable for you under this category", NewLookMenu.this);
                            return false;
                        }
                        break;
                    case "VC":
                    case "\u0935\u0940.\u0938\u0940":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        memberType = prefs.getString("memid", "");
                        subMemberId = prefs.getString("submemid", "");
                        // VC rechecks permissions at tap time. When granted, openRoleHome picks a
                        // screen from memid and submemid; otherwise storage permission is
                        // requested and pendingAction Imag_Btn_1 makes the matching permission
                        // result call openRoleHome. The case returns early because openRoleHome
                        // starts its own activity.
                        permissionsGranted = AppUtils.requestAllPermissions(NewLookMenu.this);
                        if (permissionsGranted) {
                            openRoleHome();
                        } else {
                            permissionRequestCode = AppUtils.requestStoragePermissions(NewLookMenu.this);
                            pendingAction = "Imag_Btn_1";
                        }
                        return false;
                    case "RC":
                    case "\u0906\u0930.\u0938\u0940.":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        memberType = prefs.getString("memid", "");
                        // RC requires memid exactly 5 and Syndicate memid exactly 4; both open the
                        // same screen and tell it apart through st_coming_from.
                        if (memberType.equals("5")) {
                            i = new Intent(NewLookMenu.this, HomeRCSyndicateActivity.class);
                            stComingFrom = "RC";
                            prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                            SharedPreferences.Editor rcEditor = prefs.edit();
                            rcEditor.putString("st_coming_from", stComingFrom);
                            rcEditor.commit();
                        } else {
                            showAlert("No option avaliable for you under this category", NewLookMenu.this);
                            return false;
                        }
                        break;
                    case "Syndicate":
                    case "\u0938\u093f\u0902\u0921\u0940\u0915\u0947\u091f":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        memberType = prefs.getString("memid", "");
                        if (memberType.equals("4")) {
                            i = new Intent(NewLookMenu.this, HomeRCSyndicateActivity.class);
                            stComingFrom = "SYNDICATE";
                            prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                            SharedPreferences.Editor syndicateEditor = prefs.edit();
                            syndicateEditor.putString("st_coming_from", stComingFrom);
                            syndicateEditor.commit();
                        } else {
                            showAlert("No option avaliable for you under this category", NewLookMenu.this);
                            return false;
                        }
                        break;
                    case "Product List":
                    case "\u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f \u0932\u093f\u0938\u094d\u091f":
                        i = new Intent(NewLookMenu.this, HomeProductActivity.class);
                        break;
                    case "Complaint Grievance":
                    case "\u0915\u0902\u092a\u094d\u0932\u0947\u0902\u091f \u0917\u094d\u0930\u0940\u0935\u093e\u0902\u0938":
                        i = new Intent(NewLookMenu.this, MainActivity.class);
                        break;
                    case "Product Feedback":
                    case "\u092a\u094d\u0930\u094b\u0921\u0915\u094d\u091f \u092b\u0940\u0921\u092c\u0948\u0915":
                        i = new Intent(NewLookMenu.this, IR_Product_Feedback_seldata.class);
                        break;
                    case "President":
                    case "\u092a\u094d\u0930\u0947\u091c\u093f\u0921\u0947\u0902\u091f":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        rankId = prefs.getString("stRankId", "");
                        // Any rank id containing the digit 6 passes, since the contains test also
                        // covers both exact matches, e.g. 6, 6.00 and 16 all open the selection
                        // screen; Royal President applies the same test with 7.
                        if (rankId.equalsIgnoreCase("6") || rankId.equalsIgnoreCase("6.00") || rankId.contains("6")) {
                            i = new Intent(NewLookMenu.this, GDDSelDataActivity.class);
                        } else {
                            showAlert("No option avaliable for you under this category", NewLookMenu.this);
                            return false;
                        }
                        break;
                    case "Royal President":
                    case "\u0930\u0949\u092f\u0932 \u092a\u094d\u0930\u0947\u091c\u093f\u0921\u0947\u0902\u091f":
                        prefs = AppUtils.getAppPreferences(NewLookMenu.this);
                        rankId = prefs.getString("stRankId", "");
                        if (rankId.equalsIgnoreCase("7") || rankId.equalsIgnoreCase("7.00") || rankId.contains("7")) {
                            i  = new Intent(NewLookMenu.this, GDDSelDataActivity.class);
                        } else {
                            showAlert("No option avaliable for you under this category", NewLookMenu.this);
                            return false;
                        }
                        break;
                    default:
                        return false;
                }

                // Shared launch for every case that set an intent: start the screen, close this
                // menu, and return false so the list applies no extra handling.
                startActivity(i);
                AppUtils.closeActivity(NewLookMenu.this);
                return false;
            }
        });

        // Places the group expand indicator near the right edge, spanning from 50 dp to 10 dp
        // before the screen width, e.g. width 1080 px at density 3 gives bounds 930 to 1050. Below
        // API 18 setIndicatorBounds is used because setIndicatorBoundsRelative only exists from
        // that level.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (Build.VERSION.SDK_INT < 18) {
            menuListView.setIndicatorBounds(width - dpToPx(50), width - dpToPx(10));
        } else {
            menuListView.setIndicatorBoundsRelative(width - dpToPx(50), width - dpToPx(10));
        }

    }

    // Menu labels: the first entry of each row is the group title, the rest are its children
    private void initMenuData() {
        // Builds 13 rows of labels from string resources, so the menu follows the locale in force
        // at the call; rows of length one are the childless groups handled by the group click
        // listener. initViews rewrites row 1's title, and the click handlers match label text
        // rather than positions, so reordering rows does not change routing.
        menuData = new String[][]{{getString(R.string.dash_profile),
                getString(R.string.self_profile),
                getString(R.string.bank_update_heading),
                getString(R.string.pan_update_heading),
                getString(R.string.lbl_Mob_Updt),
                getString(R.string.lbl_email_updt),
                getString(R.string.edit_pro),
                getString(R.string.bd_kyc_upload),
                getString(R.string.edi_pro_rep),
                getString(R.string.vc_rej_mgmt_img),
                getString(R.string.credit_demerit_point),
                getString(R.string.promo_achievment),
                getString(R.string.st_downline_register_form),
                getString(R.string.st_otp_log)
        },
                {getString(R.string.dash_alert),
                        getString(R.string.notification),
                        getString(R.string.inbox),
                        getString(R.string.notice)},
                {getString(R.string.dash_registration),
                        getString(R.string.guest_reg),
                        getString(R.string.dist_reg),
                        getString(R.string.po),
                        getString(R.string.st_power_house),
                        getString(R.string.training_registration_ST),
                        getString(R.string.training_cancellation_ST),
                        getString(R.string.training_feedback_ST),
                        getString(R.string.training_roster_report_ST)},
                {getString(R.string.dash_report),
                        getString(R.string.acc_date_report),
                        getString(R.string.club_qual_report),
                        getString(R.string.active_seller_report),
                        getString(R.string.group_volume_report),
                        getString(R.string.gp_billing),
                        getString(R.string.e_credit_incentive),
                        getString(R.string.leader_reports),
                        getString(R.string.master_qual_report),
                        getString(R.string.lbl_mobile_update_report),
                        getString(R.string.po_history),
                        getString(R.string.rejection_report),
                        getString(R.string.training_report)
                },
                {getString(R.string.dash_incentive),
                        getString(R.string.monthly_incentive),
                        getString(R.string.tb1_pro_inc_and_pro),
                        getString(R.string.lbl_bonus_statement)
                },
                {getString(R.string.dash_tree),
                        getString(R.string.list_view_tree),
                        getString(R.string.graphical_view_tree)},
                {getString(R.string.dash_apply_for),
                        getString(R.string.apply_for_rc),
                        getString(R.string.apply_for_sheriff),
                        getString(R.string.apply_for_syndicate),
                        getString(R.string.apply_for_trainer),
                        getString(R.string.apply_for_vc)},
                {getString(R.string.dash_vol_res),
                        getString(R.string.dd_rank),
                        getString(R.string.gdd_rank),
                        getString(R.string.rc),
                        getString(R.string.sheriff),
                        getString(R.string.syndicate),
                        getString(R.string.vc)},
                {getString(R.string.dash_feedback),
                        getString(R.string.dash_com_gri),
                        getString(R.string.product_feedback)},
                {getString(R.string.dash_mlm_talk)},
                {getString(R.string.dash_news_letter)},
                {getString(R.string.st_certificate)},
                {getString(R.string.st_commitment_list)}};
    }

    /**
     * Same two-step load as loadProfileImage, used after a successful upload: the _1 URL is tried
     * first through a fresh Picasso instance, and its failure listener loads the fallback URL.
     * Unlike loadProfileImage, the fallback also bypasses the disk and memory caches, so a newly
     * uploaded photo is fetched again rather than a cached copy being shown.
     */
    private void reloadProfileImage() {
        String profImg = profileImageUrl1;
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.listener(new Picasso.Listener() {

            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                RequestCreator requestCreator = Picasso.get().load(profileImageUrl);
                requestCreator.placeholder(R.drawable.imageloading);
                requestCreator.error(R.drawable.profile);
                requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
                requestCreator.into(profileImage);
            }
        });

        // The earlier instance is shut down before being replaced so its threads and cache are
        // released; the new one is kept so onDestroy can do the same.
        if (profilePicasso != null) {
            profilePicasso.shutdown();
        }
        Picasso picasso = builder.build();
        profilePicasso = picasso;
        RequestCreator requestCreator = picasso.load(profImg);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.into(profileImage);
    }

    /**
     * Initial photo load from initViews. The primary request bypasses caches; if it fails, the
     * listener loads the fallback URL through the shared Picasso.get() instance with the loading
     * placeholder, showing the bundled profile drawable when that also fails.
     */
    private void loadProfileImage() {
        String profImg = profileImageUrl1;
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.listener(new Picasso.Listener() {

            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                RequestCreator requestCreator = Picasso.get().load(profileImageUrl);
                requestCreator.placeholder(R.drawable.imageloading);
                requestCreator.error(R.drawable.profile);
                requestCreator.into(profileImage);
            }
        });

        if (profilePicasso != null) {
            profilePicasso.shutdown();
        }
        Picasso picasso = builder.build();
        profilePicasso = picasso;
        RequestCreator requestCreator = picasso.load(profImg);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.into(profileImage);
    }

    private void openWhatsApp() {
        // Opens a fixed link through ACTION_VIEW in whichever app handles it; reached only after a
        // contact was added under request code 1007.
        Intent whatsapp = new Intent(Intent.ACTION_VIEW);
        whatsapp.setData(Uri.parse("https://wa.link/abc123"));
        startActivity(whatsapp);
    }

    private void populateMenu() {
        // Turns each menuData row into an ItemGroup titled by entry 0 with the remaining entries
        // as children, then installs a new adapter. The inner loop runs length minus one times
        // with j starting at 1, e.g. a row of four labels gives three children and a one-label row
        // gives none. A new adapter also discards any filtering, which is how an emptied search
        // restores the full menu.
        ArrayList<ItemGroup> groups = new ArrayList<>();
        ArrayList<TextHolder> children = new ArrayList<>();
        ArrayList<TextHolder> items;
        for (int i = 0; i < menuData.length; i++) {
            items = new ArrayList<>();
            for (int j = 1, k = 0; k < menuData[i].length - 1; j++, k++) {
                items.add(new TextHolder(menuData[i][j]));
            }
            groups.add(new ItemGroup(menuData[i][0], items));
        }
        menuAdapter = new ExpandableMenuAdapter(this, groups);
        menuListView.setAdapter(menuAdapter);
    }

    private void restartActivity() {
        // Reuses the launching intent to start a fresh instance after closing this one, so
        // onCreate runs again and initMenuData rereads labels under the newly set locale.
        Intent i = getIntent();
        AppUtils.closeActivity(this);
        startActivity(i);
    }

    private void openRoleHome() {
        // Chooses a role screen from memberType and subMemberId, both read by the VC route before
        // this runs. Only memid 2 has any destination, with submemid 16, 4, 1, 3, 23 or 5 each
        // mapping to one screen, e.g. 2 and 4 open HomeVerificationHead; any other pair shows the
        // no-option alert and stays here.
        Intent i;
        if (memberType.equals("2") && subMemberId.equals("16")) {
            i = new Intent(NewLookMenu.this, VCResponsibility.class);
        } else if (memberType.equals("2") && subMemberId.equals("4")) {
            i = new Intent(NewLookMenu.this, HomeVerificationHead.class);
        } else if (memberType.equals("2") && subMemberId.equals("1")) {
            i = new Intent(NewLookMenu.this, HomeTrainingHead.class);
        } else if (memberType.equals("2") && subMemberId.equals("3")) {
            i = new Intent(NewLookMenu.this, HomeComplaintHead.class);
        } else if (memberType.equals("2") && subMemberId.equals("23")) {
            i = new Intent(NewLookMenu.this, HomeSalesAgriHead.class);
        } else if (memberType.equals("2") && subMemberId.equals("5")) {
            i = new Intent(NewLookMenu.this, HomeAdminHead.class);
        } else {
            showAlert("No option avaliable for you under this category", NewLookMenu.this);
            return;
        }
        startActivity(i);
        AppUtils.closeActivity(this);
    }

    private void uploadProfilePicture() {
        // Hides the photo behind the progress bar, then, when online, writes capturedPhoto to a
        // JPEG and posts it as multipart with type 6, subtype DP, the zone field and login_refno.
        // Success is a JSON reply with response 0 and a non-empty file_name, which triggers
        // reloadProfileImage; every other outcome only restores the views. Offline, or when saving
        // fails, the views are restored at once with a toast.
        progressBar.setVisibility(View.VISIBLE);
        profileImage.setVisibility(View.INVISIBLE);

        // Check Internet Connectivity
        Boolean internetStatus = NetworkChecker.isConnected(this);
        if (internetStatus) {

            // File
            File uploadFile = saveBitmapToFile(capturedPhoto, "profile");
            if (uploadFile == null) {
                progressBar.setVisibility(View.INVISIBLE);
                profileImage.setVisibility(View.VISIBLE);
                Toast.makeText(NewLookMenu.this, "Unable to save photo", Toast.LENGTH_LONG).show();
                return;
            }
            Builders.Any.B uploadRequest = Ion.with(this).load("http://api.acme.example/api/FileUpload/PostUploadMultipleFiles");
            Builders.Any.M uploadAndroidService = uploadRequest.setMultipartParameter("type", "6");
            uploadAndroidService = uploadAndroidService.setMultipartParameter("subtype", "DP");
            uploadAndroidService = uploadAndroidService.setMultipartParameter("log_zn", zone);
            uploadAndroidService = uploadAndroidService.setMultipartParameter("id", prefs.getString("login_refno", ""));
            uploadAndroidService = uploadAndroidService.setMultipartFile("files", "image/jpeg", uploadFile);
            // A failed request gives a null result, which String.valueOf turns into the text null;
            // parsing that throws, so the log carries the request error when there is one and the
            // parse error otherwise.
            uploadAndroidService.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        String stResponse = jsonObject.getString("response");
                        String stFileName = jsonObject.getString("file_name");
                        if (stResponse.equals("0") && !stFileName.equalsIgnoreCase("")) {
                            reloadProfileImage();
                        }
                    } catch (JSONException e1) {
                        Log.e(NewLookMenu.class.getSimpleName(), "Upload failed", e != null ? e : e1);
                    }
                    // Views are restored after both success and parse failure, since the catch
                    // block does not return.
                    progressBar.setVisibility(View.INVISIBLE);
                    profileImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            Toast.makeText(NewLookMenu.this, "No Internet Connectivity Found", Toast.LENGTH_LONG).show();
        }
    }

    // Notification
    private void showWelcomeNotification() {
        // Save Welcome Notification
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        // Marks the welcome as shown before posting, so later visits skip it even if building the
        // notification fails. Tapping it reopens this screen in a cleared task, once only because
        // of FLAG_ONE_SHOT. On API 26 and later the channel is created before notify because
        // notifications there must name an existing channel, and id 0 makes a repeat replace
        // rather than stack.
        preferencesEditor.putString("showWelcomeAlert", "done");
        preferencesEditor.commit();

        Intent intent = new Intent(this, NewLookMenu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int requestID = 0;
        PendingIntent pIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "welcome_channel");
        String msg = "Welcome to Acme Family\n(Enjoy the digital life of Acme Application)";
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(msg);
        builder.setStyle(bigStyle);
        builder.setSmallIcon(R.drawable.ic_launcher);
        String welcomeMsg = "Acme App";
        builder.setContentTitle(welcomeMsg);
        builder.setContentText(msg);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(pIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("welcome_channel", "Welcome", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(0, builder.build());
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel, e.g. 50 dp at density 2.75 is 137.5 and becomes 138.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public Uri getImageUri(int type) {
        // Wraps the camera target file in a file: Uri; a null file, from a type other than 1 or a
        // folder that cannot be created, gives null, which takePhoto checks.
        File photoFile = getPhotoFile(type);
        if (photoFile == null) {
            return null;
        }
        return Uri.fromFile(photoFile);
    }

    public void showAlert(String message, Context v) {
        // Shows a non-cancelable alert built on the given context, so only OK closes it, and OK
        // also hides the keyboard. Failures while building or showing the alert are swallowed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(v);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                            hideKeyboard();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {

        }
    }

    // OnQuery Text Change
    @Override
    public boolean onQueryTextChange(String newText) {
        // Any non-empty text filters children by substring and expands all remaining groups to
        // show the hits. Clearing the text rebuilds the whole menu through populateMenu, then
        // collapses the groups and drops focus. Returning false lets SearchView apply its default
        // behaviour as well.
        if (newText.length() > 0) {
            menuAdapter.filter(newText);
            expandAllGroups();
        } else {
            populateMenu();
            collapseAllGroups();
            searchView.clearFocus();
        }
        return false;
    }

    // Search view closed
    @Override
    public boolean onClose() {
        // Restores all groups through filter with an empty string, which copies the full group
        // list back, then collapses them.
        menuAdapter.filter("");
        collapseAllGroups();
        searchView.clearFocus();
        return false;
    }

    // Camera Result & User Profile Image Handling
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: 12345 for the gallery, 6352 for the camera and 1007 for
        // adding a contact. Both photo paths set capturedPhoto and call uploadProfilePicture;
        // results other than RESULT_OK leave the photo unchanged.
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                // The gallery image is decoded at full size from the returned content Uri;
                // try-with-resources closes the stream, and an IOException only prints its stack
                // trace.
                try (InputStream imageStream = getContentResolver().openInputStream(data.getData())) {
                    capturedPhoto = BitmapFactory.decodeStream(imageStream);
                    uploadProfilePicture();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 6352) {
            if (resultCode == RESULT_OK) {
                // Bitmap
                cameraImagePath = cameraImageUri.getPath();
                // The camera wrote to the file behind cameraImageUri, restored by
                // onRestoreInstanceState if the activity was recreated. inSampleSize 8 decodes at
                // one eighth of each dimension, e.g. a 4000 by 3000 photo becomes 500 by 375,
                // keeping the bitmap small before it is compressed and uploaded.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                capturedPhoto = BitmapFactory.decodeFile(cameraImagePath, options);
                uploadProfilePicture();
            }
        } else if (requestCode == 1007) {
            if (resultCode == RESULT_OK) {
                Log.d("contactd","added");
                Toast.makeText(this, "Contact added", Toast.LENGTH_SHORT).show();
                // A successful contact insert records a saved flag in preferences and opens the
                // link from openWhatsApp; a cancel only shows a toast.
                SharedPreferences prefs = AppUtils.getAppPreferences(this);
                prefs.edit().putString("glazecontact", "saved").commit();
                openWhatsApp();
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("contactd","cancel");
                Toast.makeText(this, "Contact cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the exit dialog instead of the default finish, so confirming closes every
        // activity of the task.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records pageFrom NewLook, sets the layout, then runs setupViews before initViews;
        // initViews must follow setContentView since it finds every view by id. After that it
        // configures analytics, the chat and help buttons, the cross-app promotion row and the
        // optional banner.
        super.onCreate(savedInstanceState);

        // This prefs instance is read by name with getSharedPreferences and is replaced a few
        // lines later by AppUtils.getAppPreferences, which the rest of the screen uses.
        prefs = this.getSharedPreferences("glazeapp", Context.MODE_PRIVATE);
        prefs.edit().putString("pageFrom","NewLook").commit();
        // Set layout and setup views
        setContentView(R.layout.menu_01);
        setupViews();
        initViews();

        // Track Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Collection is switched on explicitly and a session ends after 300 seconds, five minutes,
        // of inactivity; getInstance returns one shared instance, so the repeated calls leave the
        // same object.
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setSessionTimeoutDuration(300L);

        // Bundles
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "ID");
        bundle.putString("item_name", "NAME");
        bundle.putString("content_type", "image");
        // Logs one select_content event with fixed item id, name and content type each time this
        // screen is created.
        analytics.logEvent("select_content", bundle);

        prefs = AppUtils.getAppPreferences(this);

        ImageView chat = findViewById(R.id.float_hchat_button);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat button passes its comefrom extra to the web page screen and, unlike the
                // menu routes, keeps this menu open underneath.
                Intent intent = new Intent(NewLookMenu.this, CallWebUrlActivity.class);
                intent.putExtra("comefrom","galwaychat");
                startActivity(intent);
            }
        });

        helpButton = (FloatingActionButton) findViewById(R.id.help_module_user);
        helpButton.setOnClickListener(helpClickListener);

        //cross app promo
        crossAppPromoLayout = findViewById(R.id.rel_cross_app_promo);

        // The cross-app promotion row is hidden, though its icons, labels and buttons below are
        // still wired and their button texts still computed.
        crossAppPromoLayout.setVisibility(View.GONE);

        Boolean isAppInstalled = false;

        galwayAppIcon = (ImageView) findViewById(R.id.imageView_app_galway);
        galwayAppText = (TextView) findViewById(R.id.tv_app_galway);
        galwayAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.admin");
            }
        });
        galwayAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.admin");
            }
        });

        galwayAppButton = (Button) findViewById(R.id.btn_mitanor);
        // Each promotion entry has three parts: icon and label open the promotion screen for its
        // package, and the button, labelled Open or Install by AppUtils.isPackageInstalled at
        // creation time, calls openApp. The label is not refreshed after an install until the
        // screen is created again.
        galwayAppButton.setText(AppUtils.isPackageInstalled("com.glaze.admin", this) ? "Open" : "Install");
        galwayAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp("com.glaze.admin");
            }
        });

        galwayKartIcon = (ImageView) findViewById(R.id.imageView_app_galwaykart);
        galwayKartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwaykart");
            }
        });
        galwayKartText = (TextView) findViewById(R.id.tv_app_galwaykart);
        galwayKartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwaykart");
            }
        });
        galwayKartButton = (Button) findViewById(R.id.btn_galwaykart);
        galwayKartButton.setText(AppUtils.isPackageInstalled("com.galwaykart", this) ? "Open" : "Install");
        galwayKartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp("com.galwaykart");
            }
        });

        galwayExamIcon = (ImageView) findViewById(R.id.imageView_app_galwayexam);
        galwayExamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.galwayexamsystem");
            }
        });
        galwayExamText = (TextView) findViewById(R.id.tv_app_galwayexam);
        galwayExamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.galwayexamsystem");
            }
        });
        galwayExamButton = (Button) findViewById(R.id.btn_galwayexam);
        galwayExamButton.setText(AppUtils.isPackageInstalled("com.glaze.galwayexamsystem", this) ? "Open" : "Install");
        galwayExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp("com.glaze.galwayexamsystem");
            }
        });

        galwayFoundationIcon = (ImageView) findViewById(R.id.imageView_app_galwayfoundation);
        galwayFoundationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwayfoundation.galwayfoundation");
            }
        });
        galwayFoundationText = (TextView) findViewById(R.id.tv_app_galwayfoundation);
        galwayFoundationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwayfoundation.galwayfoundation");
            }
        });
        galwayFoundationButton = (Button) findViewById(R.id.btn_galwayfoundation);
        galwayFoundationButton.setText(AppUtils.isPackageInstalled("com.galwayfoundation.galwayfoundation", this) ? "Open" : "Install");
        galwayFoundationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp("com.galwayfoundation.galwayfoundation");
            }
        });

        //banner load
        bannerDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        TimeZone timeZone = Calendar.getInstance().getTimeZone();

        // The banner is shown only when coming from the splash screen
        String stCheckBanner = prefs.getString("bannerSeen", "");

        // The banner is fetched only when bannerSeen holds splash, ignoring case; bannerUrls is
        // created just here because loadBanner clears it first. Otherwise dismissing the
        // never-shown dialog has no visible effect.
        if (stCheckBanner.equalsIgnoreCase("splash")) {
            bannerUrls = new ArrayList<String>();
            loadBanner("https://app.acme.example/acme_mobile/dynamic_banner.php?uid=guest");
        } else {
            bannerDialog.dismiss();
        }

    }

    // Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menumenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Options Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both language items set the process default locale, push it into the base context's
        // resources, save the choice as stSelectedLang and restart, so every label, including
        // menuData, is reloaded in the new language. Logout hands over to LogoutActivity and
        // closes this menu, back goes through the exit dialog, and other items fall to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.hindiLang:
                languageCode = "hi";
                locale = new Locale(languageCode);
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                selectedLanguage = "hindi";
                prefs.edit().putString("stSelectedLang", selectedLanguage).commit();
                getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
                restartActivity();
                return true;
            case R.id.engLang:
                languageCode = "en";
                locale = new Locale(languageCode);
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale = locale;
                selectedLanguage = "english";
                prefs.edit().putString("stSelectedLang", selectedLanguage).commit();
                getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
                restartActivity();
                return true;
            case R.id.menuLogout:
                Intent i = new Intent(NewLookMenu.this, LogoutActivity.class);
                startActivity(i);
                AppUtils.closeActivity(NewLookMenu.this);
                return true;
            case R.id.action_back:
                confirmExit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // OnQuery Text Submit
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing because filtering already happens on each text change; false
        // lets SearchView handle the submit itself.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Resumes the action recorded in pendingAction, judged only by the first entry of
        // grantResults. Imag_Btn_1 also requires the request code to match the one stored when
        // asking, then opens the role screen; Imag_Btn_2 opens the photo source dialog whatever
        // the code. A denial in either case shows the AppUtils permission alert.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (pendingAction.equalsIgnoreCase("Imag_Btn_1")) {
            if (requestCode == permissionRequestCode) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = true;
                    openRoleHome();
                } else {
                    AppUtils.showPermissionAlert(this);
                }
            }
        } else if (pendingAction.equalsIgnoreCase("Imag_Btn_2")) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true;
                showImageSourceDialog();
            } else {
                AppUtils.showPermissionAlert(this);
            }
        }

    }

    // Restore Profile Image Instance URI (Camera)
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target Uri saved in onSaveInstanceState, so a camera result arriving
        // after recreation can still be decoded.
        cameraImageUri = (Uri) savedInstanceState.getParcelable("file_uri");

    }

    // On Resume
    @Override
    protected void onResume() {
        // A stored incentive_old_new_staus of 0 redirects to IncentiveOldNewActivity and closes
        // this menu; the check runs on every resume, not only at creation. The token values are
        // then reread into their fields and the keyboard is hidden.
        super.onResume();

        prefs = AppUtils.getAppPreferences(this);

        String incentiveStatus = prefs.getString("incentive_old_new_staus", "");
        if (incentiveStatus.equals("0")) {
            Intent j = new Intent(NewLookMenu.this, IncentiveOldNewActivity.class);
            startActivity(j);
            AppUtils.closeActivity(this);
        }

        prefs = AppUtils.getAppPreferences(this);
        tokenData = prefs.getString("tokendata", "");
        nid = prefs.getString("nid", "");
        tokenId = prefs.getString("uid", "");

        String json = "{\"nid\":\"" + nid + "\",\"TokkenID\":\"" + tokenId + "\",\"TokkenData\":\"" + tokenData + "\"}";

        hideKeyboard();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera target here pairs with onRestoreInstanceState; without it the 6352
        // result would find cameraImageUri null after a recreation.
        outState.putParcelable("file_uri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        // Shutting down the activity's own Picasso instance before super.onDestroy releases its
        // resources together with the screen.
        if (profilePicasso != null) {
            profilePicasso.shutdown();
        }
        super.onDestroy();
    }

    //expandable menu
    public class ExpandableMenuAdapter extends BaseExpandableListAdapter {
        /**
         * Title of the group view being bound, reset on every getGroupView call and read only
         * there.
         */
        String currentGroupName;
        /**
         * Context used to resolve group title resources for icon matching; the constructor sets it
         * to the same context as context.
         */
        private Context labelContext;
        private Context context;
        /**
         * allGroups keeps the full menu from construction; filteredGroups is what the list shows
         * and what every getter indexes, so positions from the click listeners refer to the
         * filtered list.
         */
        private ArrayList<ItemGroup> allGroups, filteredGroups;

        public ExpandableMenuAdapter(Context context, ArrayList<ItemGroup> itemGroupList) {
            // Copies the given groups into both lists, so later filtering changes neither the
            // caller's list nor the full copy.
            this.context = context;
            this.labelContext = context;
            filteredGroups = new ArrayList<>();
            filteredGroups.addAll(itemGroupList);
            allGroups = new ArrayList<>();
            allGroups.addAll(itemGroupList);

        }

        public void filter(String charText) {
            // Matches the lowercased query as a substring of each lowercased child label and keeps
            // a group only if at least one child matches, rebuilt with just those children, e.g.
            // rep keeps every child containing rep in any case. Group titles are not searched, so
            // childless groups disappear during any search, and an empty query copies the full
            // list back. notifyDataSetChanged makes the list redraw from filteredGroups.
            charText = charText.toLowerCase();
            Log.v("MyListAdapter", String.valueOf(filteredGroups.size()));
            filteredGroups.clear();
            if (charText.isEmpty()) {
                filteredGroups.addAll(allGroups);
            } else {
                for (ItemGroup itemGroup : allGroups) {
                    ArrayList<TextHolder> items = itemGroup.getItems();
                    ArrayList<TextHolder> filteredItems = new ArrayList<>();

                    for (TextHolder textHolder : items) {
                        String childName = textHolder.getValue();
                        if (childName.toLowerCase().contains(charText)) {
                            filteredItems.add(textHolder);
                        }
                    }

                    if (filteredItems.size() > 0) {
                        ItemGroup newItemGroup = new ItemGroup(itemGroup.getTitle(), filteredItems);
                        filteredGroups.add(newItemGroup);
                    }
                }
            }
            Log.v("MyListAdapter", String.valueOf(filteredGroups.size()));
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes the filtered list, so positions must come from the list currently shown.
            ArrayList<TextHolder> items = filteredGroups.get(groupPosition).getItems();
            return items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, which lets the list deliver child clicks to the handler
            // installed in initViews.
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                                 ViewGroup parent) {

            // Reuses the recycled view when given one and inflates list_item otherwise; the label
            // is trimmed before display, matching the trimmed text the child handler compares.
            TextHolder textHolder = (TextHolder) getChild(groupPosition, childPosition);
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item, null);
            }
            TextView item = (TextView) view.findViewById(R.id.tv_ListItem);
            item.setText(textHolder.getValue().trim());
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            ArrayList<TextHolder> items = filteredGroups.get(groupPosition).getItems();
            return items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return filteredGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return filteredGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view,
                                 ViewGroup parent) {
            // Inflates or reuses list_group, sets the trimmed title and picks the icon by
            // comparing the title with group string resources, ignoring case. The alert group is
            // matched with contains because initViews may append a count to its title.
            ItemGroup itemGroup = (ItemGroup) getGroup(groupPosition);
            String groupName = itemGroup.getTitle();
            currentGroupName = groupName;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_group, null);
            }
            TextView item = (TextView) view.findViewById(R.id.tv_ListHeader);
            item.setText(itemGroup.getTitle().trim());

            ImageView imgIcon = (ImageView) view.findViewById(R.id.imageForIcon);

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_profile))) {
                imgIcon.setImageResource(R.drawable.newprofile);
            }

            if (currentGroupName.contains(labelContext.getString(R.string.dash_alert))) {
                imgIcon.setImageResource(R.drawable.alert);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_tree))) {
                imgIcon.setImageResource(R.drawable.tree);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_incentive))) {
                imgIcon.setImageResource(R.drawable.incentive_icn);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_registration))) {
                imgIcon.setImageResource(R.drawable.registration);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_report))) {
                imgIcon.setImageResource(R.drawable.reports);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_apply_for))) {
                imgIcon.setImageResource(R.drawable.apply_for);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_videos))) {
                imgIcon.setImageResource(R.drawable.videos);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_legal))) {
                imgIcon.setImageResource(R.drawable.legal);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_vol_res))) {
                imgIcon.setImageResource(R.drawable.volunteer);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_mlm_talk))) {
                imgIcon.setImageResource(R.drawable.icon12_press);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_feedback))) {
                imgIcon.setImageResource(R.drawable.icon3_press);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_product))) {
                imgIcon.setImageResource(R.drawable.product_icon);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.dash_news_letter))) {
                imgIcon.setImageResource(R.drawable.newsletter);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.st_certificate))) {
                imgIcon.setImageResource(R.drawable.icon_certificate);
            }

            if (currentGroupName.equalsIgnoreCase(labelContext.getString(R.string.st_commitment_list))) {
                imgIcon.setImageResource(R.drawable.emagazine);
            }

            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

}
