/*
 * Shows a paged legal agreement in a WebView, one page address at a time, with a spinner choosing
 * English or Hindi. Picking a language builds a request path from the language and file ids and
 * fetches a JSON array of page addresses with Volley. The addresses are stored in pageFiles and
 * the first one is loaded; the next and previous buttons then move pageIndex through that array. A
 * loading dialog covers the fetch and each page load, and the pageFrom preference decides which
 * menu appears and where back navigation goes.
 */
package com.mitanor.navigationMenus;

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
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AgreementPolicyActivity extends AppCompatActivity {
    Button nextButton, previousButton;
    WebView pageView;
    ArrayList<String> languages;
    Spinner languageSpinner;
    AnimateHorizontalProgressBar progressBar;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    /**
     * url is rebuilt on every language change, and fileId stays "2" as the last path segment.
     * currentFilePath only holds the most recent entry copied during parsing.
     */
    String url = "", currentFilePath = "", fileId = "2", selectedLanguage = "", pageFrom = "";
    /**
     * languageId 1 is English and 2 is Hindi. pageIndex is the position in pageFiles of the page
     * now shown and is reset to 0 on each parsed response.
     */
    int languageId = 1, pageIndex = 0;
    /**
     * Starts empty, so before the first response the next button only hides the spinner: with
     * length 0, both 0 < -1 and 0 == -1 are false.
     */
    String[] pageFiles = {};
    /**
     * Created on first use in loadPolicyFiles, reused for every language change, and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_policy);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Read once here, so the menu and back routing keep the value this screen was opened with.
        pageFrom = prefs.getString("pageFrom","");
        progressBar = findViewById(R.id.animate_progress_bar);
        // The bar is set to 0 of 100 here, and nothing else in this class moves it.
        progressBar.setMax(100);
        progressBar.setProgressWithAnim(0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater menuInflater = getMenuInflater();
        // The comparison is case-sensitive here but case-insensitive in navigateBack. For any
        // other pageFrom value no menu items are inflated.
        if(pageFrom.equals("Login")) {
            menuInflater.inflate(R.menu.menu_back_only,menu);
        }
        else if(pageFrom.equals("NewLook")) {
            menuInflater.inflate(R.menu.homemenu,menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_back comes from the back-only menu, and menuHome and menuLogout from the home
        // menu. Each navigation starts its target and then closes this screen.
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                startActivity(new Intent(AgreementPolicyActivity.this, NewLookMenu.class));
                AppUtils.closeActivity(AgreementPolicyActivity.this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(AgreementPolicyActivity.this, LogoutActivity.class));
                AppUtils.closeActivity(AgreementPolicyActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up and listeners attached again on every resume, not only the first
        // time.
        pageView = findViewById(R.id.wv_business_tnc);
        pageView.setWebViewClient(new PolicyWebViewClient());
        nextButton = findViewById(R.id.bt_Next);
        previousButton = findViewById(R.id.bt_previous_nav);
        // Hidden at the start because the first page has nothing before it.
        previousButton.setVisibility(View.GONE);
        languageSpinner = findViewById(R.id.ref_lang);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page when possible, and the second check then sets the buttons
                // once page 0 is reached. For example, going back from index 1 loads page 0 and
                // hides previous.
                if(pageIndex>0){
                    pageIndex--;
                    pageView.loadUrl(pageFiles[pageIndex]);
                    nextButton.setVisibility(View.VISIBLE);
                }
                if(pageIndex==0){
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the spinner on the first forward tap keeps the chosen language for the
                // rest of the reading on this screen.
                languageSpinner.setVisibility(View.GONE);
                // With three pages, a tap at index 0 moves to 1 and shows previous. A second tap
                // moves to 2, which equals length minus 1, so next is hidden. With a single page
                // the first tap moves nothing but still hides next.
                if(pageIndex<pageFiles.length-1){
                    pageIndex++;
                    previousButton.setVisibility(View.VISIBLE);
                    pageView.loadUrl(pageFiles[pageIndex]);
                }
                if(pageIndex==pageFiles.length-1){
                    nextButton.setVisibility(View.GONE);
                    previousButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Spinner positions map to these names, and onItemSelected turns each name back into a
        // languageId.
        languages = new ArrayList<String>();
        languages.add("English");
        languages.add("Hindi");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, languages);
        // Drop down layout style
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        languageSpinner.setAdapter(adapter);

        // The spinner also reports its initial position 0 once the adapter is set, so English
        // files load without a tap; loadPolicyFiles is only called from this listener.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedLanguage = languages.get(position);
                // English gives language 1 and Hindi gives 2, so the fetched path ends in /1/2 or
                // /2/2. Any other name returns without a fetch.
                if(selectedLanguage.equalsIgnoreCase("English")){
                    languageId = 1;
                    loadPolicyFiles();
                } else if(selectedLanguage.equalsIgnoreCase("Hindi")){
                    languageId = 2;
                    loadPolicyFiles();
                } else {
                    return;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the page list for the current languageId and fileId. Any dialog still showing is
     * dismissed before a new one replaces it, so loadingDialog only tracks the latest; the
     * response or error handler dismisses it.
     */
    private void loadPolicyFiles(){
        url = "https://wcf.distributor.example/OnlineDistributorRegistration.svc/FileView/"+languageId+"/"+fileId;
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AgreementPolicyActivity.this);
        }
        Request<String> request = new StringRequest(
                Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismisses the dialog shown before the request. Loading the first page
                        // below then shows a new one through onPageStarted.
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if (response!=null){
                            try {
                                // The body must be a JSON array of objects that each have a
                                // filepath_ string. If the array itself cannot be parsed,
                                // pageFiles keeps its earlier contents.
                                JSONArray jsonArray = new JSONArray(response);
                                pageFiles = new String[jsonArray.length()];
                                // A new list always starts from the first page, with previous
                                // hidden and next shown, even if the user was partway through
                                // another language.
                                pageIndex = 0;
                                previousButton.setVisibility(View.GONE);
                                nextButton.setVisibility(View.VISIBLE);
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    currentFilePath = jsonObject.getString("filepath_");
                                    pageFiles[i] = currentFilePath;
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                try{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AgreementPolicyActivity.this);
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage("Something Wrong!!! Try Again\nor Id is not active or id is not valid");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            builder.create().dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }catch (Exception ignored){
                                }
                            }
                            // These WebView settings are applied on every non-null response,
                            // whether or not parsing succeeded.
                            pageView.getSettings().setLoadsImagesAutomatically(true);
                            pageView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                            pageView.getSettings().setJavaScriptEnabled(true);
                            pageView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            // Guards an empty array; in that case the WebView keeps whatever it
                            // showed before.
                            if (pageFiles.length > 0) {
                                pageView.loadUrl(pageFiles[0]);
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        // Volley failures, including a timeout after the last retry, are shown to
                        // the user as the error's text.
                        AppUtils.showAlert(error.toString(), AgreementPolicyActivity.this);
                    }
                }
        ) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // Each attempt waits up to 60000 ms, and the retry count and backoff use Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Bypasses Volley's cache so every language change asks the server again.
        request.setShouldCache(false);

        requestQueue.add(request);
    }

    /**
     * Login returns to the login page and NewLook to the main menu, both matched
     * case-insensitively. Any other value falls back to the default back behaviour.
     */
    private void navigateBack(){
        if(pageFrom.equalsIgnoreCase("Login")){
            startActivity(new Intent(AgreementPolicyActivity.this, LoginPageActivity.class));
            AppUtils.closeActivity(AgreementPolicyActivity.this);
        } else if(pageFrom.equalsIgnoreCase("NewLook")){
            startActivity(new Intent(AgreementPolicyActivity.this, NewLookMenu.class));
            AppUtils.closeActivity(AgreementPolicyActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests stop being processed once
        // the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Keeps link navigation inside this WebView and shows a loading dialog for each page load.
     */
    public class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Dismisses the dialog from loadPolicyFiles or from an earlier page before creating a
            // new one. Only one dialog is tracked, and onPageFinished closes that one.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(AgreementPolicyActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address here and returning true keeps link clicks and redirects inside
            // this WebView instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
