/*
 * Shows a web page for one of three sections, chosen by the "coming_from" value that the previous
 * screen left in the app preferences. onCreate reads the user's uid, nid and token, sets the
 * heading, and builds a LoadAcceptanceSearch URL with a section code. It then starts
 * EligibilityLoadTask, which fetches that URL off the main thread and records a token status and a
 * file path in fields. onPostExecute reads those fields and either loads the path into the
 * WebView, shows "No Data Available", or sends the user to SplashActivity.
 */
package com.mitanor.apply_for_sheriff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutSheriffEligibility extends AppCompatActivity {
    WebView webView;
    TextView heading;
    SharedPreferences prefs;
    /**
     * url is read by the background task, so it must be set before the task runs. It stays empty
     * when coming_from matches none of the three handled values. tokenStatus and filePath are
     * written in doInBackground and read in onPostExecute.
     */
    String url = "", tokenData = "", uid = "", comingFrom = "", nid = "", filePath = "", tokenStatus = "";
    LoadingDialog loadingDialog;

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Back returns to ApplyForSheriff only for About_Sheriff_Eligibility, compared
     * case-insensitively. Every other value, including Sheriff_Notice_Board, returns to
     * VCResponsibility. If startActivity throws, the exception is swallowed and closeActivity is
     * never reached.
     */
    private void navigateBack() {

        try {
            if (comingFrom.equalsIgnoreCase("About_Sheriff_Eligibility")) {
                Intent home = new Intent(this, ApplyForSheriff.class);
                startActivity(home);
            } else {
                Intent home = new Intent(this, VCResponsibility.class);
                startActivity(home);
            }
            AppUtils.closeActivity(this);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_sheriff_eligibility);
        prefs = AppUtils.getAppPreferences(this);
        webView = (WebView) findViewById(R.id.wv_about_sheriff_eligibility);
        heading = (TextView) findViewById(R.id.tv_heading);
        uid = prefs.getString("uid", "");
        nid = prefs.getString("nid", "");
        tokenData = prefs.getString("tokendata", "");
        // ApplyForSheriff stores "About_Sheriff_Eligibility" here before opening this screen. The
        // same value later decides both the URL code and the back target.
        comingFrom = prefs.getString("coming_from", "");
        if (comingFrom.equalsIgnoreCase("About_Sheriff_Eligibility")) {
            heading.setText("About Sheriff Eligibility");
            // The three branches differ only in the code segment. The path order is
            // nid/code/uid/token, so nid "N1", uid "U1" and token "T" give
            // .../LoadAcceptanceSearch/N1/1002/U1/T.
            url = "https://wcf.portal.example/Management.svc/LoadAcceptanceSearch/" + nid + "/" + "1002" + "/" + uid + "/" + tokenData;
        } else if (comingFrom.equalsIgnoreCase("Sheriff_Notice_Board")) {
            heading.setText("Sheriff Notice Board");
            heading.setTextColor(getResources().getColor(R.color.voluntry_responsibility));
            url = "https://wcf.portal.example/Management.svc/LoadAcceptanceSearch/" + nid + "/" + "1012" + "/" + uid + "/" + tokenData;
        } else if (comingFrom.equalsIgnoreCase("VC_Event_Head")) {
            heading.setText("VC Event Head");
            heading.setTextColor(getResources().getColor(R.color.voluntry_responsibility));
            url = "https://wcf.portal.example/Management.svc/LoadAcceptanceSearch/" + nid + "/" + "1006" + "/" + uid + "/" + tokenData;
        }

        // Started last so that url is already set when doInBackground reads it.
        EligibilityLoadTask task = new EligibilityLoadTask();
        task.execute();


    }

    /**
     * Shows a JavaScript alert() as a native dialog that cannot be cancelled. Returning true tells
     * the WebView the alert is handled, and result.confirm() on OK lets the page script continue;
     * without confirm() the page would stay blocked.
     */
    public class AlertWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

    }

    private class SheriffWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {


            super.onPageFinished(view, url);


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


            super.onPageStarted(view, url, favicon);


        }

        /**
         * Every link is loaded in this same WebView, and returning true stops the system from
         * handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and logout open their screens and close this one. The toolbar back item goes through
     * the same navigateBack used by the hardware back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.action_back:
                this.navigateBack();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does the HTTP GET and JSON parsing in the background and passes its results through the
     * outer fields rather than through the return value.
     */
    private class EligibilityLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            HttpHelper sh = new HttpHelper();
            String jsonStr = sh.request(url, HttpHelper.GET);
            if (jsonStr != null) {
                try {

                    JSONObject main = new JSONObject(jsonStr);
                    JSONArray jsonArray = main.getJSONArray("LoadAcceptanceSearchResult");
                    // Each element overwrites tokenStatus, so the last element decides the
                    // outcome. filePath keeps the path from the last element whose status was "1".
                    // For statuses ["1","0"], filePath comes from the first element, but
                    // tokenStatus ends as "0" and the user is sent to the splash screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        tokenStatus = c.getString("TokkenStatus_");
                        if (tokenStatus.equals("1")) {
                            filePath = c.getString("FilePath_");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;

        }

        @Override
        protected void onPreExecute() {
            loadingDialog = new LoadingDialog(AboutSheriffEligibility.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();

        }

        @Override
        protected void onPostExecute(String response) {
            // The dialog is dismissed before branching, so it never stays over the page, the alert
            // or the next screen.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent;
            // There are three outcomes. "1" loads the file path, an empty status means nothing was
            // parsed, and any other value restarts at SplashActivity.
            if (tokenStatus.equals("1")) {
                NetworkChecker checker = new NetworkChecker();
                // The static isNetworkAvailable decides this branch, and it is checked only after
                // the fetch has already finished.
                if (!NetworkChecker.isNetworkAvailable(AboutSheriffEligibility.this)) {
                    Toast.makeText(AboutSheriffEligibility.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                } else {
                    // The client, JavaScript settings and chrome client are all set before loadUrl
                    // so that the first page already uses them.
                    webView.setWebViewClient(new SheriffWebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    //enable alert message
                    AlertWebChromeClient wvcc = new AlertWebChromeClient();
                    webView.setWebChromeClient(wvcc);
                    webView.loadUrl(filePath
                    );

                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", AboutSheriffEligibility.this);

            } else {


                intent = new Intent(AboutSheriffEligibility.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(AboutSheriffEligibility.this);

            }
        }
    }
}
