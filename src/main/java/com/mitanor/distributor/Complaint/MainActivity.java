/*
 * Hosts the complaint form in a WebView, loading a URL whose query carries the stored nid encoded
 * by AppUtils.encodeString. The chrome client shows JavaScript alerts as native dialogs and
 * answers file inputs with an image chooser that may add a camera capture written to a temp file.
 * onActivityResult then hands the picked or captured Uri back to the page through the stored
 * callback. The web view client downloads links whose extension maps to a non-HTML MIME type,
 * loads other links in place, and swaps in an error layout when a load fails or the device is
 * offline. A receiver registered in onCreate and removed in onDestroy shows a dialog when the
 * tracked download succeeds.
 */
package com.mitanor.distributor.Complaint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult uses to tell file chooser results from others.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Pending page callback; each one must receive exactly one value, so it is answered and
     * cleared in onActivityResult or cancelled with null when a new chooser opens.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The camera photo's path with a "file:" prefix, used when the capture returns no data intent.
     */
    private String cameraImagePath;

    String url = "";

    WebView webView;

    private LoadingDialog loadingDialog;
    DownloadManager downloadManager;
    /**
     * Id of the last download enqueued here; the receiver only checks this one.
     */
    private long downloadId;
    private boolean loadFailed;
    private LinearLayout errorLayout = null;
    BroadcastReceiver downloadReceiver;


    ImageView retryButton;

    /**
     * Collects the permissions not yet granted, requests those in one dialog with request code 1,
     * and returns false while a request is pending.
     */
    public static Boolean checkPermissions(Activity context) {
        int camera = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int storage = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (storage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(context, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }

        return true;
    }

    private File createImageFile() throws IOException {
        // The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore; createTempFile
        // adds a unique suffix and .jpg in the public Pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public class ComplaintChromeClient extends WebChromeClient {
        /**
         * Returning true marks the alert as handled; the page's script stays blocked until
         * result.confirm runs, so the dialog cannot be cancelled.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create().show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A chooser still waiting is answered with null first, so the page is never left
            // without a value.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {
                    Log.e("Webview", "Unable to create Image File", ex);
                }
                // The camera writes to the temp file through EXTRA_OUTPUT; without a file the
                // camera option is dropped.
                if (photoFile != null) {
                    cameraImagePath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            // The main pick option: any openable content of an image type.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] chooserIntent;
            if (takePictureIntent != null) {
                chooserIntent = new Intent[]{ takePictureIntent };
            } else {
                chooserIntent = new Intent[]{};
            }

            // The chooser offers the image picker plus, when present, the camera as an extra
            // initial option.
            Intent intent = new Intent(Intent.ACTION_CHOOSER);
            intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntent);

            startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null when the user cancels, which tells the page that no file was chosen.
        Uri[] results = null;
        if (requestCode == FILECHOOSER_RESULTCODE && filePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture with EXTRA_OUTPUT usually returns no data intent, so the saved
                // photo path is used instead.
                if (intent == null) {
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so the next file input can open a new chooser.
            filePathCallback = null;

        }
        else
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_griv);

        checkPermissions(this);

        retryButton = (ImageView)findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                reloadPage();
            }
        });

        // Created before any load, so showError can check isShowing even when the screen opens
        // offline.
        loadingDialog = new LoadingDialog(this);
        errorLayout = (LinearLayout) findViewById(R.id.lLayoutRequestError);
        createHideHandler();
        TextView tv = (TextView) findViewById(R.id.tvError);

        SharedPreferences prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");

        AppUtils appUtils = new AppUtils();
        // With nid "42" the string "SourceId=5&nid=42" is encoded by AppUtils.encodeString and
        // appended as query_dt_enc.
        url = "https://intranet.vendor.example/frmComplaint.aspx?query_dt_enc=" + AppUtils.encodeString("SourceId=5&nid=" + nid);

        webView = (WebView) findViewById(R.id.webview);

        NetworkChecker cc = new NetworkChecker();
        // The WebView is configured either way. When offline nothing is loaded and only the error
        // layout is shown, until retry loads the page.
        webView.setWebViewClient(new ComplaintWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        ComplaintChromeClient client = new ComplaintChromeClient();

        webView.setWebChromeClient(client);
        // Offline, only the error layout shows; the retry button later loads the form through
        // reloadPage.
        if (!cc.isConnected(this)) {
            showError();
        } else {
            webView.loadUrl(url);

            // Replaces the dialog built above with a cancelable one, dismissed in onPageFinished
            // or showError.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        // Looks up the download saved in downloadId, not the id in the broadcast, and shows the
        // dialog only when its status is successful.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(MainActivity.this.downloadId);
                    Cursor c = downloadManager.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            showDownloadCompleteDialog();
                        }
                    }
                }
            }
        };
        // Registered once for the activity's life and unregistered in onDestroy; a download of
        // another screen may complete first, so the manager it queries is set here.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }


    /**
     * Back first steps back through the WebView history when it can. Otherwise back falls through
     * to onBackPressed and goHome; other keys keep their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        int itemId = item.getItemId();

        // Back and Home both open the home menu and finish this screen.
        if (itemId == R.id.action_back) {
            intent = new Intent(MainActivity.this, NewLookMenu.class);
            startActivity(intent);
            finishActivity();
            return true;
        }
        else if(itemId == R.id.menuHome){
            intent = new Intent(MainActivity.this, NewLookMenu.class);
            startActivity(intent);
            finishActivity();
            return true;
        }
        else if(itemId == R.id.menuLogout){
            intent = new Intent(MainActivity.this, LogoutActivity.class);
            startActivity(intent);
            finishActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class ComplaintWebViewClient extends WebViewClient {

        public String generateFileName(String url) {
            // A link to report.pdf gives the current time in milliseconds followed by ".pdf".
            return System.currentTimeMillis() + "."
                    + MimeTypeMap.getFileExtensionFromUrl(url);
        }

        @SuppressLint("SimpleDateFormat")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Every finished page closes the loading dialog if it is still up.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @SuppressLint("SimpleDateFormat")
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            loadFailed = true;
            showError();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String urlNewString) {
            NetworkChecker cc = new NetworkChecker();
            // Offline clicks show the error layout and load nothing.
            if (!cc.isConnected(MainActivity.this)) {
                showError();
            } else {
                boolean loadPage = true;

                // A link to page.html maps to text/html and loads in place; one to report.pdf maps
                // to application/pdf and is downloaded; with no known type the page loads.
                String fileExt = MimeTypeMap.getFileExtensionFromUrl(urlNewString);
                if (fileExt!=null) {
                    String type = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(fileExt);
                    // Files of a known type download; web pages (.html, .xhtml) load in the view.
                    if (type != null && !type.equals("text/html")
                            && !type.equals("application/xhtml+xml")) {
                        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(urlNewString));

                        final File destinationFile = new File(Environment.getExternalStorageDirectory(),generateFileName(urlNewString));

                        request.setDescription("Downloading via Portal..");
                        // The system notification stays visible while downloading and after
                        // completion.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        // Completion is handled by downloadReceiver, registered once in onCreate.
                        downloadId = downloadManager.enqueue(request);

                        loadPage = false;
                    }
                    if (loadPage) {
                        view.loadUrl(urlNewString);
                    }
                }
            }

            return true;

        }
    }

    /**
     * Stops any load and hides the WebView behind the error layout; the retry button restores it.
     */
    private void showError() {
        webView.stopLoading();
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reloads the current page, or loads the form when none was loaded (opened offline), and swaps
     * the error layout back for the WebView.
     */
    private void reloadPage() {
        if (webView.getUrl() == null) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a Handler on the calling thread's looper whose messages hide the error layout.
     */
    private Handler createHideHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                errorLayout.setVisibility(View.GONE);

                super.handleMessage(msg);
            }
        };
    }

    private void finishActivity() {
        finish();
    }

    private void goHome() {
        // go home
        startActivity(new Intent(this, NewLookMenu.class));
        // Like the menu items, closes this screen after starting the home menu.
        finishActivity();
    }

    /**
     * Informs only; the OK button just closes the dialog.
     */
    private void showDownloadCompleteDialog() {
        AlertDialog.Builder dlgDownloadComplete = new AlertDialog.Builder(this);
        dlgDownloadComplete.setTitle("Download Completed");

        dlgDownloadComplete.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        dlgDownloadComplete.create().show();
    }


}
