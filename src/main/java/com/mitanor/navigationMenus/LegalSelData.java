/*
 * Lists two legal documents plus a KYC upload entry. On each resume it builds a help address from
 * the pageFrom preference, using guest values for Login and the stored uid and rank for NewLook.
 * It fetches a JSON object with Volley, labels two buttons with the document titles and keeps the
 * document addresses. Tapping one of those buttons stores its address under legalDoc with a
 * synchronous commit and then opens the document viewer, which reads that preference. Menu and
 * back routing follow the same pageFrom rules as the agreement screen.
 */
package com.mitanor.navigationMenus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.bdRegistration.BDKycUploadActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class LegalSelData extends AppCompatActivity {
    Button kycUploadButton, registerButton, refIdButton;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * helpUrl is rebuilt in onResume. The four legal fields are filled from the response and stay
     * empty until it parses.
     */
    String pageFrom="", legalDocText1="", helpUrl="", legalDocText2="", legalDoc1="", legalDoc2="";

    /**
     * Unlike the agreement screen, one LoadingDialog is created on first use and then reused for
     * every fetch.
     */
    private void loadLegalDocs(String helpUrl){
        if(loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        if(requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        Request<String> request = new StringRequest(
                Request.Method.GET,
                helpUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        if(response!=null){
                            try {
                                // Expects legal_doc_1_text, legal_doc_2_text, legal_doc_1 and
                                // legal_doc_2, read in that order. If a later key is missing, the
                                // earlier fields are already updated but the button labels are not
                                // changed.
                                JSONObject jsonObject = new JSONObject(response);
                                legalDocText1 = jsonObject.getString("legal_doc_1_text");
                                legalDocText2 = jsonObject.getString("legal_doc_2_text");
                                legalDoc1 = jsonObject.getString("legal_doc_1");
                                legalDoc2 = jsonObject.getString("legal_doc_2");
                                // Only the two document buttons are relabelled; the KYC button
                                // keeps the text from its layout.
                                setButtonLabels(legalDocText1,legalDocText2);
                            }catch (JSONException e) {
                                e.printStackTrace();
                                try{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LegalSelData.this);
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
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server failure, the labels and stored addresses keep
                        // their previous values.
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        AppUtils.showAlert(error.toString(), LegalSelData.this);
                    }
                }
        ) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows up to 60000 ms per attempt with Volley's default retry count and backoff. Caching
        // is off, so each resume asks the server again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * label1 goes on the register button and label2 on the reference id button, matching legalDoc1
     * and legalDoc2 in their click handlers.
     */
    private void setButtonLabels(String label1, String label2){
        registerButton.setText(label1);
        refIdButton.setText(label2);
    }

    View.OnClickListener kycUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LegalSelData.this, BDKycUploadActivity.class);
            // Tells the upload screen it was opened from this logged-in flow; this value is passed
            // whatever pageFrom holds.
            intent.putExtra("comingFrom","LoggedIn");
            startActivity(intent);
            AppUtils.closeActivity(LegalSelData.this);
        }
    };

    View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LegalSelData.this, LegalDocView.class);
            // commit writes synchronously, so the address is stored before LegalDocView reads it.
            // If no fetch has succeeded yet, legalDoc1 is still empty and the viewer shows
            // nothing, because it skips an empty address.
            prefs.edit().putString("legalDoc",legalDoc1).commit();
            startActivity(intent);
            AppUtils.closeActivity(LegalSelData.this);
        }
    };

    View.OnClickListener refIdListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reloads the preference handle before writing. Otherwise it matches the register
            // button, but stores legalDoc2.
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            Intent intent = new Intent(LegalSelData.this, LegalDocView.class);
            prefs.edit().putString("legalDoc",legalDoc2).commit();
            startActivity(intent);
            AppUtils.closeActivity(LegalSelData.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_phases);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Read once, so the menu, the help address and back routing all use the value present when
        // this screen was created.
        pageFrom = prefs.getString("pageFrom","");
        registerButton = findViewById(R.id.bt_register);
        registerButton.setOnClickListener(registerListener);
        refIdButton = findViewById(R.id.bt_ref_id);
        refIdButton.setOnClickListener(refIdListener);
        kycUploadButton = findViewById(R.id.bt_kyc_upload);
        kycUploadButton.setOnClickListener(kycUploadListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater menuInflater = getMenuInflater();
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
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                return true;
            case R.id.menuHome:
                startActivity(new Intent(LegalSelData.this, NewLookMenu.class));
                AppUtils.closeActivity(LegalSelData.this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(LegalSelData.this, LogoutActivity.class));
                AppUtils.closeActivity(LegalSelData.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For any pageFrom other than Login or NewLook, helpUrl keeps its previous value, which is
        // empty on the first resume.
        if(pageFrom.equalsIgnoreCase("Login")) {
            helpUrl = "http://app.distributor.example:81/distributor_mobile/help_v1.php?uid=" + "guest"+ "&rank=" + "guest";
        } else if(pageFrom.equalsIgnoreCase("NewLook")){
            helpUrl = "http://app.distributor.example:81/distributor_mobile/help_v1.php?uid="+prefs.getString("uid","")+"&rank="+prefs.getString("rank","");
        }
        // Runs on every resume, so the titles and addresses are fetched again each time the screen
        // returns to the foreground.
        loadLegalDocs(helpUrl);
    }

    /**
     * Same routing as the agreement screen: Login goes to the login page, NewLook to the main
     * menu, and anything else uses the default back behaviour.
     */
    private void navigateBack(){
        if(pageFrom.equalsIgnoreCase("Login")){
            startActivity(new Intent(LegalSelData.this, LoginPageActivity.class));
            AppUtils.closeActivity(LegalSelData.this);
        } else if(pageFrom.equalsIgnoreCase("NewLook")){
            startActivity(new Intent(LegalSelData.this, NewLookMenu.class));
            AppUtils.closeActivity(LegalSelData.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in loadLegalDocs so no further requests are dispatched after the
        // screen is destroyed.
        if(requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
