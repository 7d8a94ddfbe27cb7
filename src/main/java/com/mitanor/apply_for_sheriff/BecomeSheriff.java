/*
 * Shows a page in a WebView whose location comes from a JSON web service lookup, and links to the
 * sheriff description, terms and application screens. onCreate reads the user's ids and token from
 * app preferences, adjusts the header and navigation by the "coming_from" value, builds the
 * request URL and starts LoadAcceptanceTask. The task fetches and scans the JSON off the UI
 * thread, storing its findings in the tokenStatus and filePath fields. onPostExecute then reads
 * those fields on the UI thread and either loads the page, shows a "No Data Available" alert or
 * returns to SplashActivity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BecomeSheriff extends AppCompatActivity {

    WebView webView;
    RelativeLayout navigationContainer;
    Button nextButton,previousButton;
    TextView heading;
    CheckBox noticeCheckBox;

    SharedPreferences prefs;
    /**
     * url is set in onCreate before the task starts; filePath and tokenStatus are written in
     * doInBackground and read in onPostExecute, which AsyncTask runs only after doInBackground
     * returns.
     */
    String url = "",token = "",userId = "",nationalId = "",comingFrom = "",filePath="";
    String tokenStatus="";
    LoadingDialog loadingDialog;

    /**
     * The Next button opens the terms screen and closes this one through AppUtils.closeActivity.
     */
    View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(BecomeSheriff.this,SheriffTermsCondition.class);
            startActivity(intent);
            AppUtils.closeActivity(BecomeSheriff.this);
        }
    };

    /**
     * The Previous button does the same for the description screen.
     */
    View.OnClickListener descriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(BecomeSheriff.this,SheriffDescription.class);
            startActivity(intent);
            AppUtils.closeActivity(BecomeSheriff.this);
        }
    };

    /**
     * Both the system back key and the menu back item call this, so both lead to ApplyForSheriff;
     * an exception while starting it is caught and ignored.
     */
    private void navigateToApply(){
        try{
            Intent intent = new Intent(BecomeSheriff.this,ApplyForSheriff.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        }
        catch (Exception ex){

        }
    }

    @Override
    public void onBackPressed() {
        navigateToApply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_discription);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        navigationContainer = findViewById(R.id.rl_navigation_container);
        webView = (WebView) findViewById(R.id.wv_sheriff_description);
        heading = (TextView)findViewById(R.id.tv_heading);
        noticeCheckBox = (CheckBox)findViewById(R.id.CheckBox2_Notice);

        nextButton = (Button)findViewById(R.id.bt_Next_sheriff);
        nextButton.setOnClickListener(termsClickListener);

        previousButton = (Button)findViewById(R.id.bt_previous_sheriff);
        previousButton.setOnClickListener(descriptionClickListener);

        // Missing keys default to "", which then appears as an empty segment in the request URL.
        userId = prefs.getString("uid", "");
        nationalId = prefs.getString("nid", "");
        token = prefs.getString("tokendata", "");
        comingFrom = prefs.getString("coming_from","");

        // Both checks ignore case; any other value, including "", leaves the navigation, checkbox
        // and heading as the layout defines them.
        if(comingFrom.equalsIgnoreCase("True")){
            navigationContainer.setVisibility(View.VISIBLE);
            noticeCheckBox.setVisibility(View.GONE);
            heading.setText("Apply for Sheriff");
        }
        else if(comingFrom.equalsIgnoreCase("HowTo")) {
            navigationContainer.setVisibility(View.GONE);
            heading.setText("How to become Sheriff");
        }

        // The path segments are, in order, the national id, the fixed "1", the user id and the
        // token.
        url = "https://wcf.example/Management.svc/LoadAcceptanceSearch/"+nationalId+"/1/"+userId+"/"+token;
        new LoadAcceptanceTask().execute();
    }

    /**
     * The String parameters and result are unused: doInBackground always returns null, and results
     * reach onPostExecute only through the activity's fields.
     */
    private class LoadAcceptanceTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = new HttpHelper().request(url, HttpHelper.GET);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray responseList = jsonObject.getJSONArray("LoadAcceptanceSearchResult");

                    // tokenStatus is overwritten for each entry, so after the loop it holds the
                    // last entry's status, while filePath holds the path of the last entry whose
                    // status was "1". For statuses ["1","0"], tokenStatus ends as "0" and
                    // onPostExecute takes the splash branch. An empty array leaves tokenStatus as
                    // "".
                    for (int i = 0; i < responseList.length(); i++) {
                        JSONObject jobj = responseList.getJSONObject(i);

                        tokenStatus = jobj.getString("TokkenStatus_");

                        if(tokenStatus.equals("1")){
                            filePath = jobj.getString("FilePath_");

                        }
                    }
                } catch (JSONException e) {
                    // A parse error ends the scan early and keeps whatever the fields held at that
                    // point; a missing key also throws here.
                    e.printStackTrace();
                }
            } else {
                // With no response the fields keep their initial "" values, so onPostExecute shows
                // the "No Data Available" alert.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = new LoadingDialog(BecomeSheriff.this);
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Three outcomes: "1" loads filePath, "" means no usable entry was found, and any
            // other status sends the user back to SplashActivity.
            if(tokenStatus.equals("1")){

                NetworkChecker networkChecker = new NetworkChecker();
                // Connectivity is checked only in this branch; when offline, a toast is shown and
                // the WebView stays empty.
                if(!networkChecker.isConnected(BecomeSheriff.this)){
                    Toast.makeText(BecomeSheriff.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                }
                else{
                    webView.setWebViewClient(new PageWebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    // JavaScript is enabled so the page's scripts run; their alert() calls are
                    // routed to AlertWebChromeClient set below.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    // initialize web alert chrome client
                    AlertWebChromeClient webFragmentChromeClient = new AlertWebChromeClient();
                    webView.setWebChromeClient(webFragmentChromeClient);

                    webView.loadUrl(filePath);
                }
            }
            else if(tokenStatus.equals("")){
                AppUtils.showAlert("No Data Available",BecomeSheriff.this);
            }
            else{
                Intent i = new Intent(BecomeSheriff.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(BecomeSheriff.this);
            }
        }
    }

    /**
     * Shows a page's JavaScript alert as a native dialog. Returning true tells the WebView the
     * alert is handled here, and the script stays paused until result.confirm() runs from the OK
     * button; the dialog cannot be cancelled, so OK is the only way to release it.
     */
    public class AlertWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();

            return true;
        }
    }

    /**
     * The page started and finished callbacks only delegate to the base class.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true marks the navigation
            // as handled here rather than by the WebView's default handling.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The home menu supplies the back, home and logout items handled below.
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            // Matches the system back key by going to the application screen.
            case R.id.action_back:
                navigateToApply();
                return true;
            // Home and logout each start their screen and close this one.
            case R.id.menuHome:
                intent = new Intent(BecomeSheriff.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(BecomeSheriff.this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(BecomeSheriff.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(BecomeSheriff.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
