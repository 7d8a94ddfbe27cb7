/*
 * Shows a sheriff description page in a WebView. onCreate reads the stored user id, citizen id,
 * token and "coming_from" value from app preferences, sets the heading and navigation bar from
 * "coming_from", builds the service URL and starts LoadData. LoadData fetches JSON off the main
 * thread and stores the token status and file path in activity fields. Its onPostExecute then does
 * one of three things: it loads that path into the WebView, shows "No Data Available", or sends
 * the user to the splash screen. Back, the back menu item and Previous return to ApplyForSheriff,
 * and Next goes on to BecomeSheriff.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffDescription extends AppCompatActivity {

    WebView webView;
    /**
     * Built in onCreate and read directly by LoadData.doInBackground, which ignores its varargs
     * parameter.
     */
    String url="";
    String token="";
    String userId="";
    String citizenId="";
    RelativeLayout rl_navigation_container;
    TextView heading;
    LoadingDialog pg;
    /**
     * Set only from a response row whose token status is "1", and loaded into the WebView only
     * when the final status is also "1".
     */
    String filepath="";
    CheckBox CheckBox2_Notice;
    Button B_next;
    Button B_previous;

    String coming_from="";
    SharedPreferences prefs;

    /**
     * Written on the background thread and read in onPostExecute; it keeps the value from the last
     * row parsed, so it stays "" when the request fails or the array is empty.
     */
    String tokenstatus = "";

    /**
     * Starts ApplyForSheriff before closing this screen; any exception thrown while doing so is
     * caught and ignored, so the user then stays here.
     */
    private void openApplyForSheriff() {
        try{
            Intent looks = new Intent(SheriffDescription.this, ApplyForSheriff.class);
            startActivity(looks);
            AppUtils.closeActivity(SheriffDescription.this);
        }catch(Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        openApplyForSheriff();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_discription);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        webView=(WebView)findViewById(R.id.wv_sheriff_description);
        rl_navigation_container=(RelativeLayout)findViewById(R.id.rl_navigation_container);
        heading=(TextView)findViewById(R.id.tv_heading);
        CheckBox2_Notice=(CheckBox)findViewById(R.id.CheckBox2_Notice);
        B_next=(Button)findViewById(R.id.bt_Next_sheriff);
        B_next.setOnClickListener(next_listner);
        B_previous=(Button)findViewById(R.id.bt_previous_sheriff);
        B_previous.setOnClickListener(previous_listner);
        userId=prefs.getString("uid","");
        citizenId=prefs.getString("nid","");
        token=prefs.getString("tokendata","");

        coming_from=prefs.getString("coming_from","");

        // The comparisons ignore case: "True" shows the navigation bar, and "About" hides it. Both
        // hide the checkbox. Any other value keeps the layout's default visibility and heading.
        if(coming_from.equalsIgnoreCase("True")){
            rl_navigation_container.setVisibility(View.VISIBLE);
            CheckBox2_Notice.setVisibility(View.GONE);
            heading.setText("Apply for Sheriff");
        }
        else if(coming_from.equalsIgnoreCase("About")){
            rl_navigation_container.setVisibility(View.GONE);
            CheckBox2_Notice.setVisibility(View.GONE);
            heading.setText("About Sheriff");
        }

        // Path segments in order are the citizen id, a fixed "2", the user id and the token; an
        // empty preference leaves its segment empty.
        url = "https://wcf.service.example/Management.svc/LoadAcceptanceSearch/"+citizenId+"/2/"+userId+"/"+token;
        new LoadData().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        Intent mintent;

        int id = item.getItemId();

        switch (id) {

            // Home and Logout both open their screen and close this one; returning true below
            // marks the item as handled, while unknown ids fall through to the superclass.
            case R.id.menuHome:
                mintent=new Intent(SheriffDescription.this,NewLookMenu.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffDescription.this);
                break;
            case R.id.menuLogout:
                mintent=new Intent(SheriffDescription.this,LogoutActivity.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffDescription.this);
                break;
            case R.id.action_back:
                openApplyForSheriff();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Results travel through the activity's fields rather than the task's return value, which is
     * always null.
     */
    private class LoadData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pg = new LoadingDialog(SheriffDescription.this);
            pg.setCancelable(false);
            pg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pg.show();
        }

        @Override
        protected String doInBackground(String... url) {

            // Create service handler class instance
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(SheriffDescription.this.url, HttpHelper.GET);

            // A null response is only logged, which leaves tokenstatus and filepath as they were
            // ("" on the first run) and leads to the "No Data Available" alert.
            if (jsonStr != null) {
                try {
                    JSONArray mJSONArray = null;
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    mJSONArray = jsonObj.getJSONArray("LoadAcceptanceSearchResult");
                    // Each row overwrites tokenstatus, so the last row decides the outcome. For
                    // example, with statuses "1" then "0", filepath comes from the first row but
                    // tokenstatus ends as "0" and the user is sent to the splash screen.
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject c = mJSONArray.getJSONObject(i);
                        tokenstatus = c.getString("TokkenStatus_");

                        if(tokenstatus.equals("1")){
                            filepath = c.getString("FilePath_");
                        }

                    }
                } catch (JSONException e) {
                    // After a parse error the fields keep whatever was assigned before the
                    // failure.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            boolean isNetConnected;

            if (pg.isShowing()) {
                pg.dismiss();
            }

            if(tokenstatus.equals("1")){

                NetworkChecker mNetworkChecker = new NetworkChecker();
                isNetConnected = mNetworkChecker.isNetworkAvailable(SheriffDescription.this);

                // Connectivity is checked only after the fetch. When offline, a toast is shown and
                // the WebView stays empty.
                if (!isNetConnected) {
                    Toast.makeText(SheriffDescription.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                } else {

                    // The clients are attached before loadUrl so that the first page already has
                    // JavaScript, in-view link handling and native alerts.
                    webView.setWebViewClient(new PageWebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    AlertWebChromeClient alertWebChromeClient = new AlertWebChromeClient();
                    webView.setWebChromeClient(alertWebChromeClient);
                    webView.loadUrl(filepath);
                }
            }
            else if(tokenstatus.equals("")){
                AppUtils.showAlert("No Data Available",SheriffDescription.this);
            }
            else{
                // Any token status other than "1" or "" leaves this flow for the splash screen.
                Intent mintent=new Intent(SheriffDescription.this,com.mitanor.SplashActivity.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffDescription.this);
            }
        }
    }

    /**
     * The page callbacks only call through to the superclass. The override below loads every link
     * inside this same WebView, and returning true stops the system from opening the link
     * elsewhere.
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
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Turns a page's JavaScript alert() into a native dialog; because the dialog cannot be
     * cancelled, the script only resumes once OK calls confirm(), and returning true tells the
     * WebView that the alert has been handled.
     */
    public class AlertWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();//to continue the script
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }
    }

    /**
     * Next opens BecomeSheriff and closes this screen; it is reachable only when "coming_from"
     * made the navigation bar visible.
     */
    View.OnClickListener next_listner=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(SheriffDescription.this,BecomeSheriff.class);
            startActivity(mIntent);
            AppUtils.closeActivity(SheriffDescription.this);
        }
    };

    View.OnClickListener previous_listner=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(SheriffDescription.this,ApplyForSheriff.class);
            startActivity(mIntent);
            AppUtils.closeActivity(SheriffDescription.this);

        }
    };
}
