/*
 * Shows the web page or document given by the "doc_url" extra in a WebView. When the device is
 * offline or a page fails to load, an error layout replaces the view; the retry button brings the
 * view back and reloads. A loading dialog stays up until a page finishes. Links whose extension
 * has a known non-web MIME type are sent to DownloadManager, and a receiver shows a dialog when
 * the latest download succeeds. When the page asks for a file, a chooser offering the camera and
 * the image picker opens, and onActivityResult hands the result to the saved filePathCallback.
 */
package com.mitanor.new_guest_registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.MenuInflater;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opens the document link passed in the intent in a web view.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * Loaded first, and loaded again by reloadPage when the view has no page yet.
     */
    String currentUrl = "";
    /**
     * Dismissed by onPageFinished and showErrorState, each only while it is showing.
     */
    private LoadingDialog pDialog;
    WebView w1;
    private LinearLayout errorLayout = null;
    TextView closeButton;
    ImageView retryButton;

    /**
     * Stays empty unless the intent carries the "doc_url" extra.
     */
    String docUrl = "";

    //Download...
    private long downloadId;
    /**
     * Set in onCreate and again before each download is queued; the receiver queries it.
     */
    DownloadManager downloadManager;
    BroadcastReceiver broadcastReceiver;

    //File Chooser...
    private String cameraImagePath;
    /**
     * Holds at most one pending file request from the page; it is cleared after each result.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private boolean hasLoadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_doc_web_view);

        // Extras are read on every creation, so a screen recreated from saved state (a rotation)
        // loads the same document.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without this extra, docUrl and so currentUrl stay empty.
            docUrl = extras.getString("doc_url");
            Log.e("doc_url_f", docUrl);
        }

        retryButton =  findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        // Created before the connectivity check so that showErrorState, which calls isShowing, has
        // a dialog even when offline.
        pDialog = new LoadingDialog(this);
        // Must be found before any call to showErrorState or reloadPage, which toggle it.
        errorLayout = findViewById(R.id.lLayoutRequestError);

        createProgressHandler();

        closeButton = findViewById(R.id.tv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.closeActivity(WebActivity.this);
            }
        });

        TextView errorTv = findViewById(R.id.tvError);

        //page to be loads
        currentUrl = docUrl;
        // The view is bound before the connectivity branch, because both the error path and the
        // load path use it.
        w1 = (WebView) findViewById(R.id.webview);

        new NetworkChecker();
        final boolean connected = NetworkChecker.isConnected(this);

        // The clients are attached either way. Offline, nothing is loaded and only the error
        // layout is shown, until retry loads the page.
        w1.setWebViewClient(new UrlWebViewClient());
        w1.getSettings().setLoadsImagesAutomatically(true);
        w1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript on lets page scripts run; their alerts go to ChromeClient.onJsAlert.
        w1.getSettings().setJavaScriptEnabled(true);
        w1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        ChromeClient chromeClient = new ChromeClient();
        w1.setWebChromeClient(chromeClient);

        if (!connected) {
            showErrorState();
        } else {
            // Loading starts first and the dialog is then shown; because it is cancelable, the
            // user can dismiss it before the page finishes.
            w1.loadUrl(currentUrl);

            pDialog = new LoadingDialog(this);
            pDialog.setCancelable(true);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics
                    .Color.TRANSPARENT));
            pDialog.show();
        }

        //Download...
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    DownloadManager.Query query = new DownloadManager.Query();
                    // Only the most recently queued download id is checked, so a later download
                    // replaces the one this receiver looks for.
                    query.setFilterById(downloadId);
                    Cursor c = downloadManager.query(query);

                    // If the query returns no row, nothing happens.
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);

                        // Only a successful status shows the dialog; other statuses end silently.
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
        registerReceiver(
                broadcastReceiver,
                new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Reached when the web view has no history left; it opens the menu and closes this screen.
     */
    @Override
    public void onBackPressed() {
        goToMenu();
    }

    private Handler createProgressHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message message) {
                errorLayout.setVisibility(View.GONE);
                super.handleMessage(message);
            }
        };
    }

    private class UrlWebViewClient extends WebViewClient {

        /**
         * Builds a name from the current time in milliseconds plus the URL's extension; for
         * ".../report.pdf" at 12345 ms it gives "12345.pdf".
         */
        public String buildDownloadFileName(String fileURL) {

            long dateInMillis = System.currentTimeMillis();
            String fileName = dateInMillis + "."
                    + MimeTypeMap.getFileExtensionFromUrl(fileURL);

            return fileName;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page, so the dialog goes away after the first load and later
            // calls do nothing.
            if (pDialog.isShowing())
                pDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // A failed load hides the view, shows the retry layout and dismisses the dialog.
            hasLoadError = true;
            showErrorState();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Connectivity is checked again on each navigation, not only at start.
            new NetworkChecker();
            final boolean connected = NetworkChecker.isConnected(WebActivity.this);

            // Offline, the error layout is shown and the navigation is dropped, because the method
            // still returns true.
            if (!connected) {

                showErrorState();

            } else {
                boolean isAllowedUrl = false;
                // for download file..
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                if (fileExtension != null) {
                    String mimeType = myMime
                            .getMimeTypeFromExtension(fileExtension);

                    // An extension with a known MIME type other than a web page's goes to the
                    // download manager. Web pages (.html, .xhtml) and URLs whose type is unknown,
                    // such as those with no extension, are loaded in the view.
                    if (mimeType != null && !mimeType.equals("text/html")
                            && !mimeType.equals("application/xhtml+xml")) {

                        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(url));
                        new File(
                                Environment.getExternalStorageDirectory(),
                                buildDownloadFileName(url));
                        // Fixed description text for the queued download.
                        request.setDescription("Downloading via Lakemoor..");
                        // The notification stays visible while downloading and after the download
                        // completes.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        // Completion is handled by broadcastReceiver, registered once in onCreate.
                        downloadId = downloadManager.enqueue(request);
                    } else {
                        isAllowedUrl = true;
                    }

                    // Web pages go on only through this explicit load, because returning true
                    // stops the view from navigating by itself.
                    if (isAllowedUrl) {
                        view.loadUrl(url);
                    }
                }
            }
            // Always true, so every link passes through this method. For example, ".../a.pdf" maps
            // to application/pdf and is downloaded, while ".../b.html" maps to text/html and is
            // loaded here.
            return true;
        }
    }

    public class ChromeClient extends WebChromeClient {

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // A request that is still pending gets null first, so the page waiting on it is not
            // left without an answer.
            if (WebActivity.this.filePathCallback != null) {
                WebActivity.this.filePathCallback.onReceiveValue(null);
            }

            // Kept so that onActivityResult can deliver the chosen file to this request.
            WebActivity.this.filePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is offered only when some app can take the capture intent.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("Webview", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets onActivityResult turn this path straight into a file
                    // Uri.
                    cameraImagePath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    // If the image file could not be created, the camera option is dropped and
                    // only the picker remains.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker is limited to images.
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            // The camera intent, when there is one, is shown next to the content picker in one
            // chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // Request code 1 is what onActivityResult matches to route the answer back to the
            // page.
            startActivityForResult(chooserIntent, 1);

            // Returning true tells the WebView the chooser is handled here and the callback will
            // be called later.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // The alert cannot be cancelled, so the only way out is OK, which confirms the result
            // and lets the page script go on.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            // Marks the alert as handled, so the WebView shows no alert of its own.
            return true;
        }

    }

    //Download...
    private void showDownloadCompleteDialog() {
        // Shown by the download receiver; the OK button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Download Completed");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    //File Chooser...
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only the file chooser's request code with a pending callback is handled here; everything
        // else goes to super.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture written to EXTRA_OUTPUT can come back with no data, so the
                // saved camera path is used instead.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    // A picked file comes back as the intent's data Uri.
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // results stays null when the user cancels or nothing was returned. The callback is
            // then cleared so the next chooser starts fresh.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //File Chooser...
    private File createImageFile() throws IOException {
        // The timestamp makes the name prefix unique per second, for example
        // "JPEG_<date>_<time>_".
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp.format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile adds its own unique digits and the ".jpg" suffix in the public Pictures
        // directory, and throws IOException if the file cannot be made.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Same steps as the back and home menu items: start the menu, then finish this screen.
     */
    private void goToMenu() {
        startActivity(new Intent(this, NewLookMenu.class));
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intent i;

        switch (item.getItemId()) {

            // Back and Home act the same, and Logout starts LogoutActivity instead; each one
            // finishes this screen.
            case R.id.action_back: {
                i = new Intent(this, NewLookMenu.class);
                startActivity(i);
                finishActivity();
                return true;
            }
            case R.id.menuHome: {
                i = new Intent(this, NewLookMenu.class);
                startActivity(i);
                finishActivity();
                return true;
            }

            case R.id.menuLogout: {
                i = new Intent(this, LogoutActivity.class);
                startActivity(i);
                finishActivity();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, back steps back and is consumed; otherwise default
        // handling runs, which for back leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && w1.canGoBack()) {
            w1.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the current page, or loads the document when none was loaded (opened offline), and
     * puts the web view back in place of the error layout.
     */
    private void reloadPage() {
        // getUrl is null when nothing was ever loaded, as after opening offline, so the document
        // is loaded rather than reloaded.
        if (w1.getUrl() == null) {
            w1.loadUrl(currentUrl);
        } else {
            w1.reload();
        }
        w1.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Stops any load in progress, puts the error layout in place of the view and dismisses the
     * loading dialog if it is still up.
     */
    private void showErrorState() {
        w1.stopLoading();
        errorLayout.setVisibility(View.VISIBLE);
        w1.setVisibility(View.GONE);
        if (pDialog.isShowing()) pDialog.dismiss();
    }

}
