/*
 * Shows the sheriff application's terms screen and loads its content into an embedded WebView. On
 * creation it reads the user id, national id, token and an entry-mode flag from app preferences,
 * then sets the heading and the navigation controls to match that mode. It then fetches an
 * acceptance record in a background task. That task stores the returned token status and file path
 * in activity fields, which the post-execute step reads on the UI thread. Depending on the status,
 * it loads the file path into the WebView, shows a no-data alert or sends the user to the splash
 * screen.
 */
package com.mitanor.apply_for_sheriff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class SheriffTermsCondition extends AppCompatActivity {

    SharedPreferences prefs;

    WebView webView;
    String acceptanceUrl="";
    /**
     * These fields are written by the background task and read afterwards in onPostExecute.
     * tokenStatus starts empty, so a failed or empty response takes the "No Data Available"
     * branch.
     */
    String tokenData="",userId="",nationalId="",comingFrom="",filePath="",tokenStatus="";
    LoadingDialog progressDialog;

    TextView heading;
    Button nextButton,previousButton;
    RelativeLayout navigationContainer;
    CheckBox termsCheckBox;

    /**
     * Moves on to the eligibility check only when the terms box is ticked. Otherwise it alerts and
     * stays on this screen.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(termsCheckBox.isChecked()) {
                Intent i = new Intent(SheriffTermsCondition.this, SheriffEligibilityCheck.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffTermsCondition.this);
            }else{
                AppUtils.showAlert("Please accept terms and conditions...",SheriffTermsCondition.this);
            }
        }
    };

    /**
     * Goes back to the BecomeSheriff screen and closes this one, whether or not the terms box is
     * ticked.
     */
    View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                Intent i = new Intent(SheriffTermsCondition.this, BecomeSheriff.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffTermsCondition.this);
        }
    };

    /**
     * Any exception from starting the activity is swallowed, so a failure leaves the user on this
     * screen with no message.
     */
    private void returnToApplyScreen() {
        try{
        Intent returnIntent = new Intent(this, ApplyForSheriff.class);
        startActivity(returnIntent);
        AppUtils.closeActivity(this);
        }catch (Exception ex){

        }
    }

    /**
     * Hardware back leads to the ApplyForSheriff screen rather than to whatever activity is below
     * this one on the stack.
     */
    @Override
    public void onBackPressed(){
        returnToApplyScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sheriff_discription);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        heading = (TextView) findViewById(R.id.tv_heading);
        navigationContainer = (RelativeLayout) findViewById(R.id.rl_navigation_container);
        termsCheckBox= (CheckBox) findViewById(R.id.CheckBox2_Notice);
        webView=(WebView) findViewById(R.id.wv_sheriff_description);

        nextButton = (Button) findViewById(R.id.bt_Next_sheriff);
        nextButton.setOnClickListener(nextClickListener);
        previousButton = (Button) findViewById(R.id.bt_previous_sheriff);
        previousButton.setOnClickListener(previousClickListener);

        userId = prefs.getString("uid","");         // get user id
        nationalId = prefs.getString("nid","");     // get national id
        tokenData = prefs.getString("tokendata", "");       //get token data
        comingFrom = prefs.getString("coming_from", "");    //get coming from (True / T&C)

        // "True" shows the checkbox and navigation for the application flow, and "T&C" hides them
        // for read-only viewing. Any other value, such as the empty default, matches neither
        // branch and keeps the visibility and heading from the layout.
        if (comingFrom.equalsIgnoreCase("True")) {
            navigationContainer.setVisibility(View.VISIBLE);
            termsCheckBox.setVisibility(View.VISIBLE);

            heading.setText("Apply for Sheriff");
        } else if (comingFrom.equalsIgnoreCase("T&C")) {
            navigationContainer.setVisibility(View.GONE);
            termsCheckBox.setVisibility(View.GONE);

            heading.setText("Terms and Conditions");
        }

        //Web Service Hit
        acceptanceUrl = "https://wcf.portal.example/Management.svc/LoadAcceptanceSearch/"+nationalId+"/1004/"+userId+"/"+tokenData;

        // The URL is built from the preference values before the task starts, because
        // doInBackground reads acceptanceUrl. The values are concatenated unescaped into path
        // segments.
        new AcceptanceLoadTask().execute();

    }

    /**
     * Parameters and the return value go unused. Results travel through the activity fields
     * tokenStatus and filePath.
     */
    private class AcceptanceLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            // It is stored in a field so that onPostExecute can reach it.
            progressDialog = new LoadingDialog(SheriffTermsCondition.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            HttpHelper httpHelper = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = httpHelper.request(acceptanceUrl, HttpHelper.GET);

            // A null response leaves tokenStatus empty, which onPostExecute reports as no data.
            if (jsonStr != null) {
                try {
                    // If parsing throws, tokenStatus keeps whatever value it had before the
                    // exception. That is "" if the failure came before any element was read.
                    JSONObject json = new JSONObject(jsonStr);
                    JSONArray jsonArray = json.getJSONArray("LoadAcceptanceSearchResult");

                    // Each element overwrites tokenStatus, so the last element decides the branch.
                    // filePath is only taken from elements whose status is "1". For example,
                    // statuses "1" then "0" set filePath from the first element, but the screen
                    // still goes to splash.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        tokenStatus = c.getString("TokkenStatus_");

                        // if token status is success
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

            // The result is unused, since onPostExecute reads the fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();


            // if token status is success
            if (tokenStatus.equals("1")) {
                // Connectivity is checked only after the fetch has succeeded. When offline, a
                // toast is shown and the WebView stays blank.
                NetworkChecker ns = new NetworkChecker();
                if (!ns.isConnected(SheriffTermsCondition.this)) {
                    Toast.makeText(SheriffTermsCondition.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                } else {
                    // The clients and settings are installed before loadUrl, so the first page and
                    // every later navigation go through them.
                    webView.setWebViewClient(new CustomWebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                    // JavaScript is enabled so the page's scripts run. Their alert() calls are
                    // shown by JsAlertChromeClient.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                    JsAlertChromeClient webChromeClient = new JsAlertChromeClient();
                    webView.setWebChromeClient(webChromeClient);

                    webView.loadUrl(filePath);
                }
            } else if (tokenStatus.equals("")) {
                // A non-empty status other than "1" falls to the next branch. For example, a
                // status of "0" sends the user to the splash screen.
                AppUtils.showAlert("No Data Available", SheriffTermsCondition.this);
            } else {
                // Any other status restarts the app at the splash screen and closes this activity.
                Intent i = new Intent(SheriffTermsCondition.this, SplashActivity.class);
                startActivity(i);
                AppUtils.closeActivity(SheriffTermsCondition.this);
            }

        }

    }

    /**
     * Shows a page's JavaScript alert as a native dialog. The script stays blocked until OK calls
     * result.confirm(). setCancelable(false) stops back or outside taps from dismissing the dialog
     * without confirming. Returning true tells the WebView the alert has been handled, so it shows
     * no dialog of its own.
     */
    public class JsAlertChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

    }

    /**
     * Loads every link inside this same WebView. Returning true means the external browser is
     * never asked to handle the navigation.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Only passes through to the default behaviour.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Uses the shared home menu, which has back, home and logout items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back item behaves like hardware back. Home and logout each open their screen and close
     * this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToApplyScreen();
                return true;

            case R.id.menuHome:

                Intent j = new Intent(SheriffTermsCondition.this,NewLookMenu.class);
                startActivity(j);
                AppUtils.closeActivity(SheriffTermsCondition.this);
                return true;

            case R.id.menuLogout:

                Intent k = new Intent(SheriffTermsCondition.this,LogoutActivity.class);
                startActivity(k);
                AppUtils.closeActivity(SheriffTermsCondition.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
