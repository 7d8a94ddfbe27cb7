/*
 * Registration step that shows the terms and conditions as a series of web pages and sends the
 * user to the next registration screen once the agreement box is ticked. A spinner selection
 * triggers loadTermsFile, which fetches a JSON list of page URLs with Volley, stores them in
 * pageUrls and loads the first into the WebView; each Next press then loads the following page.
 * comingFrom, read from SharedPreferences in onResume, picks the action bar menu, the Back target
 * and the next screen. The request callbacks and TermsWebViewClient share one LoadingDialog field,
 * and the client reveals the navigation bar when a page finishes.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegInitialTermsCondition extends AppCompatActivity {

    WebView termsWebView;
    SharedPreferences preferences;
    CheckBox termsCheckBox,termsCheckBox2;
    Button nextButton;
    /**
     * Rebuilt by loadTermsFile on every request from langId and fileType.
     */
    String url = "";
    String filePath="";
    /**
     * Path segment after langId in the request URL; no code here changes it.
     */
    String fileType = "1";
    LoadingDialog loadingDialog;
    ArrayList<String> languageList;
    Spinner languageSpinner;
    String selectedLanguage = "";
    /**
     * 1 for English, 2 for Hindi; stored under "langid" in SharedPreferences when Next is pressed.
     */
    int langId = 1;
    /**
     * Index in pageUrls of the page Next last loaded; reset to 0 by each parsed response.
     */
    int pageIndex = 0;
    /**
     * Starts empty, so a Next press before any response loads nothing.
     */
    String[] pageUrls = new String[0];
    RelativeLayout captchaLayout;
    /**
     * Empty until onResume reads it; values other than "LoggedIn" and "Login" give no menu, no
     * Back target and no next screen.
     */
    String comingFrom = "";

    RelativeLayout navigationContainer;

    /**
     * Created on first use in loadTermsFile and reused for later reloads.
     */
    RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        if(requestQueue != null){
            // Stopping the queue halts its dispatchers so pending requests aren't sent once the
            // activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_inital_termscondition);

        //Get App SharedPreferences
        preferences = AppUtils.getAppPreferences(getApplicationContext());

        AnimateHorizontalProgressBar verificationProgressBar = (AnimateHorizontalProgressBar)findViewById(R.id.animate_progress_bar);
        verificationProgressBar.setMax(100);
        // Marks this early step as 2 out of 100 on the registration progress bar.
        verificationProgressBar.setProgressWithAnim(2);
    }

    //Here below method is used to create custom action bar items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // An empty or unrecognised comingFrom inflates nothing here.
        if(comingFrom.equalsIgnoreCase("LoggedIn")){
            menuInflater.inflate(R.menu.homemenu, menu);
        } else if(comingFrom.equalsIgnoreCase("Login")){
            menuInflater.inflate(R.menu.menu_for_help, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed(){
        // super handles Back as usual; navigateBack then starts the previous screen, and any
        // exception it throws is ignored so Back still completes.
        super.onBackPressed();

        try {
            navigateBack();
        }catch (Exception ex){
        }
    }

    private void navigateBack(){

        Intent screenIntent;
        // Maps comingFrom to the screen to return to; any other value returns without starting
        // anything or closing this one.
        if(comingFrom.equalsIgnoreCase("LoggedIn")){
            screenIntent = new Intent(this, NewLookMenu.class);
        } else if(comingFrom.equalsIgnoreCase("Login")){
            screenIntent = new Intent(this, LoginPageActivity.class);
        } else return;

        startActivity(screenIntent);

        AppUtils.closeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent screenIntent;
        // Home and logout share the start-and-close code after the switch, action_back reuses
        // navigateBack, and unknown ids go to super.
        switch (item.getItemId()) {
            case R.id.menuHome:
                screenIntent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                screenIntent = new Intent(this, LogoutActivity.class);
                break;
            case R.id.action_back:
                navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(screenIntent);

        AppUtils.closeActivity(this);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views, listeners and the spinner adapter are set up here rather than in onCreate, so
        // they are rebuilt every time the screen resumes.
        navigationContainer = (RelativeLayout)findViewById(R.id.rl_navigation_container);

        // Stays hidden until TermsWebViewClient.onPageFinished shows it, so navigation appears
        // only once a page has loaded.
        navigationContainer.setVisibility(View.GONE);

        // WebView to handle the Terms Conditions Data
        termsWebView = (WebView)findViewById(R.id.wv_business_tnc);
        termsWebView.setWebViewClient(new TermsWebViewClient());

        termsCheckBox = (CheckBox)findViewById(R.id.Cb_tnc);

        CheckBox termsCheckBox1 = (CheckBox)findViewById(R.id.Cb_tnc_1);

        termsCheckBox2 = (CheckBox)findViewById(R.id.Cb_tnc_2);

        // Read here, after onCreate, so comingFrom stays empty until the first resume.
        comingFrom = preferences.getString("comingFrom", "");

        captchaLayout = (RelativeLayout)findViewById(R.id.layout_captcha);

        // Next button to navigate to the signup page.
        nextButton = (Button)findViewById(R.id.bt_Next);

        languageSpinner = (Spinner)findViewById(R.id.ref_lang);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // commit writes synchronously, so langId is stored before the next screen starts.
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor langIdEditor = preferences.edit();
                langIdEditor.putInt("langid", langId);
                langIdEditor.commit();

                // Moving on depends on termsCheckBox2 alone; when it is ticked, "LoggedIn" leads
                // to RegStep2New and "Login" to RegStep2SelData.
                if(termsCheckBox2.isChecked())
                {
                    if(comingFrom.equalsIgnoreCase("LoggedIn")){
                        Intent nextPage = new Intent(RegInitialTermsCondition.this, RegStep2New.class);
                        startActivity(nextPage);

                        AppUtils.closeActivity(RegInitialTermsCondition.this);
                    } else if(comingFrom.equalsIgnoreCase("Login")){
                        Intent nextPage = new Intent(RegInitialTermsCondition.this, RegStep2SelData.class);
                        startActivity(nextPage);

                        AppUtils.closeActivity(RegInitialTermsCondition.this);
                    }
                }
                else
                {
                    Toast.makeText(RegInitialTermsCondition.this,"Must agree with terms and conditions", Toast.LENGTH_LONG).show();
                }

                // pageIndex advances on every press, whatever the checkbox state. Example with
                // three URLs: the first press loads pageUrls[1], the second loads pageUrls[2] and
                // reveals the checkbox and captcha, and later presses load nothing.
                pageIndex++;
                for(int i = pageIndex; i<pageUrls.length; i++){
                    // Hiding the spinner keeps a language selection from reloading the list while
                    // the user pages through it.
                    languageSpinner.setVisibility(View.GONE);

                    termsWebView.getSettings().setLoadsImagesAutomatically(true);
                    termsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    termsWebView.getSettings().setJavaScriptEnabled(true);
                    termsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    if(i==pageUrls.length-1){
                        termsCheckBox.setVisibility(View.VISIBLE);
                        captchaLayout.setVisibility(View.VISIBLE);
                    }
                    termsWebView.loadUrl(pageUrls[i]);
                    // Pushing i past the end makes the loop body run at most once, so each press
                    // loads only the page at pageIndex.
                    i=pageUrls.length+1;
                }
            }
        });

        // With only English in the list, every selection maps to langId 1.
        languageList = new ArrayList<>();
        languageList.add("English");

        ArrayAdapter<String> languageListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languageList);

        languageListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(languageListAdapter);

        //This is to detect item selection for the language spinner
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // Maps the selected name to langId and reloads the pages; a name with no mapping
                // returns without a request.
                selectedLanguage = languageList.get(index);

                if(selectedLanguage.equalsIgnoreCase("English")){
                    langId = 1;
                } else if(selectedLanguage.equalsIgnoreCase("Hindi")){
                    langId = 2;
                } else return;

                loadTermsFile();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //WebView to detect the status of the loading webpage and showing
    //the progress bar accordingly
    public class TermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the dialog opened in onPageStarted and reveals the navigation bar hidden in
            // onResume.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            navigationContainer.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any dialog still showing, such as the one loadTermsFile opened, is dismissed before
            // a new non-cancelable one replaces it, so only one stays on screen per load.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(RegInitialTermsCondition.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            super.onPageStarted(view, url, favicon);
        }

        //To keep webview in current webview only
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    //Method to load Terms& Condition text to the WebView
    private void loadTermsFile(){

        // With English and the default fileType, the path ends in FileView/1/1.
        url = "https://api.registration.example/OnlineDistributorRegistration.svc/FileView/"+langId+"/"+fileType ;
        // Non-cancelable, so it stays up until one of the request callbacks dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        //Creating the instance for the request queue
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(this);
        }

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                //If Server Return some response
                if (response != null) {
                    try {
                        // The response must be a JSON array of objects, each holding a filepath_
                        // URL, in the order the pages are shown.
                        JSONArray languageTypeArray = new JSONArray(response);

                        // The old list is replaced by one sized to the response. pageIndex is
                        // reset, so Next starts again from the first page.
                        pageUrls = new String[languageTypeArray.length()];
                        pageIndex = 0;
                        // The spinner comes back because paging hides it.
                        languageSpinner.setVisibility(View.VISIBLE);

                        for(int i=0; i<languageTypeArray.length(); i++){
                            JSONObject languageObject = languageTypeArray.getJSONObject(i);
                            // getString throws if an object lacks filepath_, which sends control
                            // to the alert below.
                            filePath = languageObject.getString("filepath_");

                            pageUrls [i] = filePath;
                        };
                    } catch (JSONException jsonException) {
                        // Parse failures show a non-cancelable alert; errors while building it are
                        // ignored.
                        jsonException.printStackTrace();

                        try {
                            final AlertDialog.Builder errorAlertDialog = new AlertDialog.Builder(
                                    RegInitialTermsCondition.this);

                            // Setting Dialog Message
                            errorAlertDialog.setTitle("Alert");
                            errorAlertDialog.setCancelable(false);
                            errorAlertDialog.setMessage("Something Wrong!!! Try Again");

                            // Setting Positive "OK" Button
                            errorAlertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            errorAlertDialog.create().dismiss();
                                        }
                                    });
                            errorAlertDialog.create().show();
                        }catch (Exception ex){
                        }
                    }

                    // This runs after the try/catch either way: when the response was not a JSON
                    // array, pageUrls still holds the previous list, so its first page loads
                    // again.
                    termsWebView.getSettings().setLoadsImagesAutomatically(true);
                    termsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    termsWebView.getSettings().setJavaScriptEnabled(true);
                    termsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    // Nothing to show when the server returned no pages
                    if (pageUrls.length > 0) {
                        termsWebView.loadUrl(pageUrls[0]);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                //Calling to the method to open corresponding page for error
                //depending upon the type of exception occurred
                AppUtils.openErrorPage(error, RegInitialTermsCondition.this);
            }
        }
        ){
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        //Setting retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is off, so each language selection fetches a fresh list; the retry policy above
        // gives the first attempt up to 60 seconds.
        request.setShouldCache(false);

        //Adding the String Request to the Queue
        requestQueue.add(request);
    }
}
