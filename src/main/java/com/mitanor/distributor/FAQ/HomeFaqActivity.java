/*
 * Shows eleven fixed question and answer text views and, as the screen opens, posts the user's
 * stored id, zone and joining date to a remote FAQ insert endpoint as a JSON body through Volley.
 * onCreate binds the views, reads the three values from the app preferences, builds the body and
 * calls postFaqInsert. postFaqInsert shows a non-cancelable loading dialog while the request runs.
 * Whichever Volley callback fires dismisses the dialog and calls applyTypeface, so the custom font
 * reaches the views only after the request ends. The queue kept in rQueue is stopped in onDestroy,
 * and back and menu actions start another screen and finish this one.
 */
package com.mitanor.distributor.FAQ;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFaqActivity extends AppCompatActivity {


    /**
     * Created anew by each postFaqInsert call and shared with both Volley callbacks, which dismiss
     * it only while it is still showing.
     */
    LoadingDialog loadingDialog;

    /**
     * Set by postFaqInsert and left null until the first post, which is why onDestroy checks it
     * before stopping it.
     */
    RequestQueue rQueue;

    /**
     * url and requestBody are filled in onCreate; userId, zone and dateOfJoining hold the
     * preference values stored under uid, zone and doj, and are empty strings when a key is
     * absent.
     */
    String url = "";
    String requestBody = "";
    String userId = "";
    String zone = "";
    String dateOfJoining = "";

    SharedPreferences preferences;

    /**
     * Bound in onCreate from the ques1_faq to ans11_faq ids; applyTypeface dereferences all 22, so
     * it must not run before onCreate has bound them.
     */
    TextView
            question1, question2, question3, question4, question5, question6, question7, question8, question9, question10, question11,
            answer1,answer2,answer3,answer4,answer5,answer6,answer7,answer8,answer9,answer10,answer11;



    /**
     * Sends data to url with a JSON content type and a 60 second timeout on the first attempt.
     * Either outcome ends in applyTypeface, so the font change does not depend on what the server
     * returns.
     */
    private void postFaqInsert(String url, final String data) {
        loadingDialog = new LoadingDialog(HomeFaqActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // A new queue is made on each call and kept in rQueue so onDestroy can stop it.
        rQueue = Volley.newRequestQueue(HomeFaqActivity.this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so it goes away even when the body
                        // is not valid JSON.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when a key is missing, which sends
                            // control to the catch block; the returned values are discarded, so a
                            // body lacking status or msg still ends in applyTypeface.
                            jsonObject.getString("status");
                            jsonObject.getString("msg");
                            applyTypeface();

                        } catch (JSONException e) {
                            applyTypeface();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network errors and timeouts, once Volley's retries are used up, still
                        // restyle the text.
                        applyTypeface();

                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The body is the UTF-8 bytes of the JSON string; null data sends no body.
                return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };


        // 60000 is the first attempt's timeout in milliseconds; retry count and backoff multiplier
        // keep Volley's defaults, so each retry's timeout grows from that value.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.

        rQueue.add(postRequest);


    }


    private void closeScreen() {
        finish();
    }

    private void applyTypeface() {

        // One Typeface is loaded from the app assets per call and the same instance is set on
        // every question and answer view.
        Typeface tvType = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");

        question1.setTypeface(tvType);
        question2.setTypeface(tvType);
        question3.setTypeface(tvType);
        question4.setTypeface(tvType);
        question5.setTypeface(tvType);
        question6.setTypeface(tvType);
        question7.setTypeface(tvType);
        question8.setTypeface(tvType);
        question9.setTypeface(tvType);
        question10.setTypeface(tvType);
        question11.setTypeface(tvType);
        answer1.setTypeface(tvType);
        answer2.setTypeface(tvType);
        answer3.setTypeface(tvType);
        answer4.setTypeface(tvType);
        answer5.setTypeface(tvType);
        answer6.setTypeface(tvType);
        answer7.setTypeface(tvType);
        answer8.setTypeface(tvType);
        answer9.setTypeface(tvType);
        answer10.setTypeface(tvType);
        answer11.setTypeface(tvType);

    }



    @Override
    public void onBackPressed() {
        // Opens the menu screen and finishes this one instead of returning to the back stack; any
        // exception is swallowed and the screen then stays open.
        try {
            Intent intent = new Intent(HomeFaqActivity.this,NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // rQueue is still null when no post was started; stopping it halts the dispatch threads of
        // the queue created in postFaqInsert.
        if (rQueue != null) {
            rQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        question1 = (TextView) findViewById(R.id.ques1_faq);
        question2 = (TextView) findViewById(R.id.ques2_faq);
        question3 = (TextView) findViewById(R.id.ques3_faq);
        question4 = (TextView) findViewById(R.id.ques4_faq);
        question5 = (TextView) findViewById(R.id.ques5_faq);
        question6 = (TextView) findViewById(R.id.ques6_faq);
        question7 = (TextView) findViewById(R.id.ques7_faq);
        question8 = (TextView) findViewById(R.id.ques8_faq);
        question9 = (TextView) findViewById(R.id.ques9_faq);
        question10 = (TextView) findViewById(R.id.ques10_faq);
        question11 = (TextView) findViewById(R.id.ques11_faq);

        answer1 = (TextView) findViewById(R.id.ans1_faq);
        answer2 = (TextView) findViewById(R.id.ans2_faq);
        answer3 = (TextView) findViewById(R.id.ans3_faq);
        answer4 = (TextView) findViewById(R.id.ans4_faq);
        answer5 = (TextView) findViewById(R.id.ans5_faq);
        answer6 = (TextView) findViewById(R.id.ans6_faq);
        answer7 = (TextView) findViewById(R.id.ans7_faq);
        answer8 = (TextView) findViewById(R.id.ans8_faq);
        answer9 = (TextView) findViewById(R.id.ans9_faq);
        answer10 = (TextView) findViewById(R.id.ans10_faq);
        answer11 = (TextView) findViewById(R.id.ans11_faq);

        // Missing keys yield empty strings, which go into the body as empty JSON strings.
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        dateOfJoining = preferences.getString("doj","");
        userId = preferences.getString("uid","");
        zone = preferences.getString("zone","");

        // url and request body
        url = "https://wcf.distributor.example/Faq.svc/Faq_Insert";
        // For uid "42", zone "N" and doj "x" the body becomes
        // {"ID":"42","Zn":"N","DOJ":"x","IPAddress":"","ref_Frm":1}; IPAddress is always empty and
        // ref_Frm is the number 1.
        requestBody = "{\"ID\":\""+userId+"\",\"Zn\":\""+zone+"\",\"DOJ\":\""+dateOfJoining+"\",\"IPAddress\":\"\",\"ref_Frm\":1}";

        //calling post method
        postFaqInsert(url,requestBody);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        // Back and Home both lead to the menu screen and Logout to the logout screen, each
        // starting the target and then finishing this activity; other items go to the superclass,
        // so intent is always set when startActivity runs.
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(HomeFaqActivity.this,NewLookMenu.class);
                break;
            case R.id.menuHome:
                intent = new Intent(HomeFaqActivity.this,NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(HomeFaqActivity.this,LogoutActivity.class);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }

}
