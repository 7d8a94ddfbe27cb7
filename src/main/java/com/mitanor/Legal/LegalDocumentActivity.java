/*
 * On create it reads the preferences, sets up a JavaScript-enabled WebView that scales the page to
 * the screen width, shows a cancelable loading dialog and then loads pageUrl(); the dialog is
 * dismissed when a page finishes. Subclasses change only pageUrl() and backIntent(). Back first
 * walks the WebView's own history and only then leaves through goBack, which starts backIntent()
 * and closes this screen; Home and Logout ignore backIntent.
 */
package com.mitanor.Legal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

/**
 * Shows one of the member's documents as a web page: the menu stores which one in the pref
 * "legaldoc" (certificate, downlineRegister, tree, power_house, leaderreport, editor_agreement,
 * editor_forms, Business Training, ...) before starting this screen. The page is asked for with the
 * member's nid, encoded the way the complaint page is (query_dt_enc). Back and Home return to the
 * main menu.
 */
public class LegalDocumentActivity extends AppCompatActivity {

    protected static final String DOCUMENT_PAGE = "https://intranet.vendor.example/frmLegalDocument.aspx?query_dt_enc=";

    protected SharedPreferences prefs;
    WebView webView;
    LoadingDialog loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_document);
        // prefs must be set before pageUrl() runs at the end of onCreate, because both this
        // class's version and a subclass's read it.
        prefs = AppUtils.getPreferences(this);

        webView = (WebView) findViewById(R.id.legal_doc_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is cancelable and onPageFinished can fire again for later pages, so
                // dismiss only while it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Loading starts last, after the dialog is up, so the dismiss in onPageFinished always has
        // a dialog to close.
        webView.loadUrl(pageUrl());
    }

    /** The page this screen shows. */
    protected String pageUrl() {
        // With "legaldoc" unset the page gets an empty doc value. Example: legaldoc "tree" and nid
        // "N1" encode "doc=tree&nid=N1", appended to DOCUMENT_PAGE.
        String document = prefs.getString("legaldoc", "");
        String nid = prefs.getString("nid", "");
        return DOCUMENT_PAGE + AppUtils.encodeString("doc=" + document + "&nid=" + nid);
    }

    /** Where Back leads. */
    protected Intent backIntent() {
        return new Intent(this, NewLookMenu.class);
    }

    protected void goBack() {
        startActivity(backIntent());
        AppUtils.closeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // After following two links inside the page, Back steps back twice within the page and
        // only the third press leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Back goes through goBack so a subclass's backIntent applies, while Home always goes
            // to NewLookMenu.
            case R.id.action_back:
                goBack();
                return true;
            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
