/*
 * Walks the guest through a series of terms pages shown in a WebView, then a numeric captcha,
 * before opening RegStep24. Picking a language in the spinner sets langId and calls loadFileList,
 * which fetches that language's list of page URLs and loads the first one into the WebView. The
 * Next button steps through filePaths and needs the checkbox ticked on each page. On the last page
 * it reveals the captcha and turns captchaPhase on, after which Next checks the box and the typed
 * answer instead. Views, listeners and the captcha are bound in onResume, while onCreate only sets
 * the layout, prefs and progress bar.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.PhaseII.captcha.CaptchaGenerator;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegStep22 extends AppCompatActivity
{

    CheckBox termsCheckBox;
    Spinner languageSpinner;
    Button nextButton;
    LoadingDialog progressDialog;
    ArrayList<String> languages;
    RelativeLayout captchaLayout;

    /**
     * url is rebuilt on every fetch, and fileTypeId "2" together with langId selects which file
     * list the service returns; doLaterMsg and appLink are read from prefs in onResume and passed
     * on by onBackPressed.
     */
    String url="", filePath="", doLaterMsg="", appLink="", fileTypeId = "2", selectedLanguage="";
    int langId=1;

    WebView webView;
    /**
     * Index into filePaths of the page on screen; the Next handler only increments it and stops at
     * filePaths.length - 1.
     */
    int stepIndex = 0;
    /**
     * Starts empty so the Next handler's length checks work before any response: with length 0,
     * both stepIndex < -1 and stepIndex == -1 are false, so a ticked Next click just returns.
     */
    String[] filePaths = {};




    // Captcha
    CaptchaGenerator captchaView;
    EditText captchaInput;
    ImageView refreshImage;

    /**
     * False while the terms pages are being paged through; set true when the last page is reached,
     * which switches the Next handler to captcha checks. Nothing in this class sets it back to
     * false.
     */
    Boolean captchaPhase = false;

    SharedPreferences prefs;

    /**
     * Created lazily by loadFileList and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * Appends langId and fileTypeId as the last two path segments (for example, Hindi gives
     * .../2/2) and shows a non-cancelable loading dialog until the response or error callback
     * dismisses it.
     */
    private void loadFileList()
    {
        url = "https://wcf.guestregistration.example/OnlineDistributorRegistration.svc/FileView/" +langId +"/" +fileTypeId;

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // One queue is reused, so each language change adds its request to the same queue.
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();

                        if(response!=null)
                        {
                            try
                            {
                                JSONArray mainArray = new JSONArray(response);
                                // The array is sized before the loop, so if an element lacks
                                // "filepath_" the exception leaves the remaining slots null, which
                                // is why slot 0 is null-checked below. If the JSON array itself
                                // fails to parse, filePaths keeps its previous contents.
                                filePaths = new String[mainArray.length()];
                                for(int i=0;i<mainArray.length();i++)
                                {
                                    JSONObject obj = mainArray.getJSONObject(i);
                                    filePath = obj.getString("filepath_");
                                    filePaths[i] = filePath;
                                }
                            }
                            catch(JSONException e)
                            {
                                e.printStackTrace();
                                try
                                {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RegStep22.this);
                                    builder1.setTitle("Alert");
                                    // Not cancelable, so only the OK button closes the alert.
                                    builder1.setCancelable(false);
                                    builder1.setMessage("Something Wrong!!! Try Again\nor Id is not active or id is not valid");
                                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which) {

                                            AlertDialog alert11 = builder1.create();
                                            alert11.dismiss();
                                        }
                                    });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                }catch (Exception exception){}
                            }

                            // These settings run after both a successful parse and a parse error,
                            // enabling JavaScript and script-opened windows for the loaded pages.
                            webView.getSettings().setLoadsImagesAutomatically(true);
                            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            // Only the first page is loaded here; later pages are loaded by the
                            // Next handler using stepIndex.
                            if(filePaths.length > 0 && filePaths[0] != null)
                                webView.loadUrl(filePaths[0]);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();

                        // On a network failure the Volley error text is shown and filePaths is
                        // left unchanged.
                        AppUtils.showMessage(error.toString(), RegStep22.this);
                    }
                })
        {
            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }
        };

        //Setting timeout and retry time
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Each call builds a new 4-digit, 600x150 captcha, so any earlier answer no longer matches. It
     * also assigns refreshImage, which onResume needs before it can attach the refresh listener.
     */
    private void setupCaptcha()
    {
        captchaView = new CaptchaGenerator(600, 150, 4, CaptchaGenerator.CharSet.NUMBERS_ONLY);


        //Setup the CaptchaView
        ImageView image = (ImageView) findViewById(R.id.image);
        refreshImage = (ImageView) findViewById(R.id.refresh_img);



        //Give captchaview the generated image
        image.setImageBitmap(captchaView.getImage());

    }

    @Override
    public void onBackPressed()
    {
        // Does not call super, so this activity is not finished. Instead it opens RegNewCheck1
        // with an empty status and the prefs values read in onResume.
        Intent nextPage = new Intent(RegStep22.this, RegNewCheck1.class);
        nextPage.putExtra("msg", doLaterMsg);
        nextPage.putExtra("status", "");
        nextPage.putExtra("app_link", appLink);
        startActivity(nextPage);
        AppUtils.applyTransition(RegStep22.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_tnc);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        prefs = AppUtils.getPrefs(this);

        // Shows the overall registration progress animated to 80 of 100.
        AnimateHorizontalProgressBar progress = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        progress.setMax(100);
        progress.setProgressWithAnim(80);
    }


    @Override
    protected void onDestroy()
    {
        // Stopping the queue halts its dispatchers, so no more requests are processed for this
        // activity.
        if(requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Read again on every resume, so the Back extras reflect the latest stored values.
        doLaterMsg = prefs.getString("doLaterMsg", "");
        appLink = prefs.getString("app_link", "");

        webView = (WebView) findViewById(R.id.wv_business_tnc);
        // Shows a loading dialog for every page load, including the ones the Next handler starts.
        webView.setWebViewClient(new LoadingWebViewClient());

        termsCheckBox = (CheckBox) findViewById(R.id.Cb_tnc);
        captchaLayout = (RelativeLayout) findViewById(R.id.layout_captcha);
        nextButton = (Button) findViewById(R.id.bt_Next);
        languageSpinner = (Spinner) findViewById(R.id.ref_lang);
        captchaInput = (EditText)findViewById(R.id.edt_text_image);


        // Must run before the refresh listener is attached below, because it is what assigns
        // refreshImage.
        setupCaptcha();

        refreshImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Clears the typed answer, since it belonged to the captcha being replaced.
                captchaInput.setText("");
                setupCaptcha();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stays true when the answer matches or the field is empty; an empty field is
                // rejected separately further down.
                boolean captchaIsValid = true;

                // remove any previous errors from EditText.
                captchaInput.setError(null);

                if(!captchaPhase)
                {
                    if(termsCheckBox.isChecked())
                    {
                        languageSpinner.setVisibility(View.GONE);

                        // With 3 pages, the first ticked click moves from index 0 to 1, and the
                        // second moves to 2 and, through the next check, also reveals the captcha.
                        if(stepIndex < filePaths.length - 1)
                        {
                            stepIndex++;
                            captchaLayout.setVisibility(View.GONE);
                            webView.loadUrl(filePaths[stepIndex]);
                            // Unticked after each advance, so every page needs its own agreement.
                            termsCheckBox.setChecked(false);
                        }
                        // A separate if rather than an else: with a single page, the first ticked
                        // click reveals the captcha without advancing, and the box stays ticked.
                        if(stepIndex == filePaths.length -1)
                        {
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaPhase = true;
                        }
                        return;
                    }
                }
                else
                {
                    // A wrong answer counts as invalid only when something was typed, so an empty
                    // field never reaches this error.
                    if(!captchaView.checkAnswer(captchaInput.getText().toString().trim()))
                    {
                        if(!captchaInput.getText().toString().trim().equals(""))
                        {
                            captchaIsValid = false;
                            captchaInput.setError("Captcha does not match");
                        }
                    }

                    if(termsCheckBox.isChecked())
                    {
                        // Both an empty and a wrong answer end here with the same error; only a
                        // ticked box plus a matching, non-empty answer moves on to RegStep24.
                        if (captchaIsValid && !captchaInput.getText().toString().trim().equals(""))
                        {
                            Intent nextPage = new Intent(RegStep22.this, RegStep24.class);
                            startActivity(nextPage);
                            AppUtils.applyTransition(RegStep22.this);
                            return;
                        } else {
                            captchaInput.setError("Captcha does not match");
                            return;
                        }
                    }
                }

                // Reached whenever the box is unticked in either phase, even if a captcha error
                // was just set.
                Toast.makeText(RegStep22.this, "Must Agree with Terms and Conditions", Toast.LENGTH_LONG).show();

            }
        });

        // Positions map to langId 1 for English and 2 for Hindi in the listener below.
        languages = new ArrayList<>();
        languages.add("English");
        languages.add("Hindi");

        //filling the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Only these two names are handled; any other entry leaves langId unchanged and
                // fetches nothing.
                selectedLanguage = languages.get(position);

                if(selectedLanguage.equalsIgnoreCase("English"))
                {
                    langId = 1;
                    loadFileList();
                }
                else if(selectedLanguage.equalsIgnoreCase("Hindi"))
                {
                    langId = 2;
                    loadFileList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Each onPageStarted stores a new LoadingDialog in the shared progressDialog field, so
     * onPageFinished and loadFileList's callbacks dismiss whichever dialog was created last.
     */
    public class LoadingWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            progressDialog = new LoadingDialog(RegStep22.this);
            progressDialog.setCancelable(false);

            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loads followed links inside this same WebView; returning true tells the WebView that
            // the app has handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }

}
