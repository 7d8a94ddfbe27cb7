/*
 * Shows a fixed feedback form address in a WebView with JavaScript and built-in zoom enabled, and
 * covers it with a loading dialog while a page loads. Both the back key and the action-bar back
 * item return to a home screen chosen by the "st_coming_from" preference, comparing
 * case-insensitively, and finish this activity. The inner FeedbackWebViewClient keeps link
 * navigation inside the WebView and shows or dismisses the same dialog on each page start and
 * finish.
 */
package com.mitanor.VC.vc_Training_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

public class It_feedback_webview extends AppCompatActivity {
    WebView wv;
    /**
     * comingFrom holds the "st_coming_from" preference read in onCreate and picks the back
     * destination.
     */
    String feedbackUrl = "", comingFrom = "";
    SharedPreferences prefs;
    /**
     * Created in onCreate and shared with FeedbackWebViewClient, which shows and dismisses it
     * around each page load.
     */
    private LoadingDialog progressDialog;
    @Override
    public void onBackPressed() {
        // The first matching value wins, so "training" in any letter case matches the second test
        // and opens HomeTrainingHead; an unmatched value leaves this screen open.
        try {
            Intent intent;
            if (comingFrom.equalsIgnoreCase("Verification")) {
                intent = new Intent(It_feedback_webview.this, HomeVerificationHead.class);
                startActivity(intent);
                closeActivity();
            } else if (comingFrom.equalsIgnoreCase("Training")) {
                intent = new Intent(It_feedback_webview.this, HomeTrainingHead.class);
                startActivity(intent);
                closeActivity();
            } else if (comingFrom.equalsIgnoreCase("Complaint")) {
                intent = new Intent(It_feedback_webview.this, HomeComplaintHead.class);
                startActivity(intent);
                closeActivity();
            } else if (comingFrom.equalsIgnoreCase("Sales_agri")) {
                intent = new Intent(It_feedback_webview.this, HomeSalesAgriHead.class);
                startActivity(intent);
                closeActivity();
            } else if (comingFrom.equalsIgnoreCase("Admin")) {
                intent = new Intent(It_feedback_webview.this, HomeAdminHead.class);
                startActivity(intent);
                closeActivity();
            } else if (comingFrom.equalsIgnoreCase("Training")) {
                intent = new Intent(It_feedback_webview.this, HomeAdminHead.class);
                startActivity(intent);
                closeActivity();
            }

        } catch (Exception ex) {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showattachment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        comingFrom = prefs.getString("st_coming_from", "");
        wv = (WebView) findViewById(R.id.webview);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        feedbackUrl = "https://feedback.example/form";

        NetworkChecker nw = new NetworkChecker();
        // Offline, the page is not loaded and the later network check keeps the dialog hidden, so
        // only the toast appears.
        if (!NetworkChecker.isNetworkAvailable(It_feedback_webview.this)) {
            Toast.makeText(It_feedback_webview.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            wv.loadUrl(feedbackUrl);
        }

        wv.setWebChromeClient(new WebChromeClient());
        // Routes page start, page finish and link navigation to the inner client below.
        wv.setWebViewClient(new FeedbackWebViewClient());
        wv.getSettings().setBuiltInZoomControls(true);

        wv.getSettings().setJavaScriptEnabled(true);
        progressDialog = new LoadingDialog(It_feedback_webview.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown only when the network check passes, which is the case where loadUrl was called, so
        // onPageFinished will dismiss it.
        if (NetworkChecker.isNetworkAvailable(It_feedback_webview.this)) {
            progressDialog.show();
        }

    }
    //actionbar for back button
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * action_back uses the same destination mapping as onBackPressed and returns true even when no
     * value matches.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        Intent intent;
        switch (item.getItemId()) {
            //this is for back button
            case R.id.action_back:
                if (comingFrom.equalsIgnoreCase("Verification")) {
                    intent = new Intent(It_feedback_webview.this, HomeVerificationHead.class);
                    startActivity(intent);
                    closeActivity();
                } else if (comingFrom.equalsIgnoreCase("Training")) {
                    intent = new Intent(It_feedback_webview.this, HomeTrainingHead.class);
                    startActivity(intent);
                    closeActivity();
                } else if (comingFrom.equalsIgnoreCase("Complaint")) {
                    intent = new Intent(It_feedback_webview.this, HomeComplaintHead.class);
                    startActivity(intent);
                    closeActivity();
                } else if (comingFrom.equalsIgnoreCase("Sales_agri")) {
                    intent = new Intent(It_feedback_webview.this, HomeSalesAgriHead.class);
                    startActivity(intent);
                    closeActivity();
                } else if (comingFrom.equalsIgnoreCase("Admin")) {
                    intent = new Intent(It_feedback_webview.this, HomeAdminHead.class);
                    startActivity(intent);
                    closeActivity();
                } else if (comingFrom.equalsIgnoreCase("Training")) {
                    intent = new Intent(It_feedback_webview.this, HomeAdminHead.class);
                    startActivity(intent);
                    closeActivity();
                }
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
    // this is for webview class
    private class FeedbackWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            // The isShowing check makes a repeated finish callback do nothing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs on every navigation, including links loaded through shouldOverrideUrlLoading,
            // so the dialog covers each new page until it finishes.
            progressDialog.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps every link inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Each navigation path above starts its target first and then calls this to remove this screen
     * from the back stack.
     */
    private void closeActivity(){
        finish();
    }

}
