/*
 * Sponsor-selection screen for guest registration: it watches the sponsor ID field and, once the
 * typed text is exactly 8 characters long, POSTs a JSON body through Volley to a verification
 * service. The reply's first array element either carries status_ "1", which shows its message and
 * clears the inputs, or carries sponsor details, which fill a popup dialog. Confirming the popup
 * saves the sponsor name, mobile and ID to the app preferences and moves on to RegStep2New, while
 * cancelling clears the ID field. The request queue and loading dialog are fields shared between
 * the request code and its callbacks, and the queue is stopped in onDestroy.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegStep2SelData extends AppCompatActivity {
    EditText sp_name, sp_id, sp_mobile;
    SharedPreferences prefs;
    /**
     * Replaced on every verification call; the response and error callbacks dismiss whichever
     * dialog this field holds when they run.
     */
    com.mitanor.galway_app_essential.LoadingDialog progressDialog;
    /**
     * Trimmed sponsor ID from the most recent verification request.
     */
    String  sp_id_str = "";
    /**
     * Created lazily on the first verification, reused for later ones, and stopped in onDestroy;
     * it stays null if no request was ever sent.
     */
    RequestQueue queue;
    /**
     * Kept so onResume can detach the previous watcher before attaching a new one; without that,
     * each resume would stack another watcher and send duplicate requests for a single edit.
     */
    TextWatcher spIdWatcher;

     /**
      * Shows a non-cancellable loader before queuing, so the screen is blocked until a callback
      * dismisses it. spIdCheck is the ID that was sent, and it is the value carried into the
      * confirm handler.
      */
     private void verifySponsor(final String jsonRequestObject, String wsUrl, final String spIdCheck) {
            progressDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
      try {
               if (queue == null) {
                   queue = Volley.newRequestQueue(this);
               }
               StringRequest jsonRequest = new StringRequest(Request.Method.POST,wsUrl, new Response.Listener<String>() {
                   @Override
                   public void onResponse(String response) {
                       try {
                           if (progressDialog.isShowing()) {
                               progressDialog.dismiss();
                           }
                           if (response != null) {
                               // Only element 0 of the reply array is read; an empty array,
                               // non-JSON text or a missing key throws and ends up in the catch
                               // below.
                               JSONArray jsonarray = new JSONArray(response);
                               JSONObject jsonobject = jsonarray.getJSONObject(0);
                               // status_ "1": show the message and clear the inputs; otherwise show the sponsor details
                               if (jsonobject.getString("status_").equals("1")) {
                                   AppUtils.showAlert(jsonobject.getString("Msg_"), RegStep2SelData.this);
                                   sp_mobile.setText("");
                                   sp_name.setText("");
                                   sp_id.setText("");
                               }else {
                                   // Captured as finals for the confirm listener; these two are
                                   // the raw, untrimmed strings, while the popup shows trimmed
                                   // copies.
                                   final String spMobileNoDet = jsonobject.getString("enc_mobile_no_");
                                   final String spName = jsonobject.getString("sponsorname_");
                                   // Uses the ID that was sent rather than re-reading sp_id, so
                                   // the stored ID matches what the server verified even if the
                                   // field changed meanwhile.
                                   final String  spId = spIdCheck;
                                   final Dialog dialog = new Dialog(RegStep2SelData.this);
                                   dialog.setContentView(R.layout.pop_up_sp_details);
                                   dialog.setCancelable(false);
                                   TextView mspIdDet = (TextView) dialog.findViewById(R.id.tv_pop_id_value);
                                   TextView mspName = (TextView) dialog.findViewById(R.id.tv_pop_name_value);
                                   TextView mspRank = (TextView) dialog.findViewById(R.id.tv_pop_rank_value);
                                   TextView mspMobileNoDetEnc = (TextView) dialog.findViewById(R.id.tv_pop_mobile_value);
                                   TextView mspRdId = (TextView) dialog.findViewById(R.id.tv_pop_rdid_value);
                                   TextView mRdName = (TextView) dialog.findViewById(R.id.tv_pop_rd_name_value);
                                   TextView mspSdId = (TextView) dialog.findViewById(R.id.tv_pop_sdid_value);
                                   TextView mspSdName = (TextView) dialog.findViewById(R.id.tv_pop_sd_name_value);
                                   Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                                   Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);

                                   String spIdDets = jsonobject.getString("id_").trim();
                                   String spNameDets = jsonobject.getString("sponsorname_").trim();
                                   String spRankDets = jsonobject.getString("rankname_").trim();
                                   String spMobileNoDetEnc = jsonobject.getString("enc_mobile_no_").trim();
                                   String spRdIdDet = jsonobject.getString("RD_ID_").trim();
                                   String spRdNameDet = jsonobject.getString("Rd_Name_").trim();
                                   String spSdIdDet = jsonobject.getString("SD_ID_").trim();
                                   String spSdNameDet = jsonobject.getString("Sd_Name_").trim();

                                   mspIdDet.setText(spIdDets);
                                   mspName.setText(spNameDets);
                                   mspRank.setText(spRankDets);
                                   mspMobileNoDetEnc.setText(spMobileNoDetEnc);
                                   mspRdId.setText(spRdIdDet);
                                   mRdName.setText(spRdNameDet);
                                   mspSdId.setText(spSdIdDet);
                                   mspSdName.setText(spSdNameDet);

                                   cancel_btn.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           dialog.dismiss();
                                           // Clearing the field gives the watcher a length of 0,
                                           // so no new request is sent.
                                           sp_id.setText("");
                                       }
                                   });
                                   confirm_btn.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // commit() writes synchronously, so the three values
                                           // are stored before RegStep2New is started on the
                                           // following lines.
                                           SharedPreferences.Editor edit = prefs.edit();
                                           edit.putString("stSpnName", spName);
                                           edit.putString("st_mobile_display", spMobileNoDet);
                                           edit.putString("stSpIdOnLoad", spId);
                                           edit.commit();
                                           dialog.dismiss();
                                           startActivity(new Intent(RegStep2SelData.this, RegStep2New.class));
                                           AppUtils.CloseActivity(RegStep2SelData.this);
                                       }
                                   });
                                   dialog.show();

                               }

                           }

                       }catch (Exception e){

                           // Parse failures only dismiss the loader; nothing is shown to the user
                           // and the inputs stay as they are.
                           if (progressDialog.isShowing()) {
                               progressDialog.dismiss();
                           }

                       }
                   }

               }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {

                       // Network or HTTP errors dismiss the loader first, then hand the error to
                       // the shared error page.
                       if (progressDialog.isShowing()) {
                           progressDialog.dismiss();
                       }
                       AppUtils.openErrorPage( error, RegStep2SelData.this);
                   }
               }) {
                   @Override
                   public byte[] getBody() throws AuthFailureError {
                       // Sends the prebuilt JSON string as UTF-8 bytes; a null string sends no
                       // body.
                       return jsonRequestObject == null ? null : jsonRequestObject.getBytes(StandardCharsets.UTF_8);
                   }

                   @Override
                   public String getBodyContentType() {
                       return "application/json; charset=utf-8";
                   }
                   @Override
                   protected String getParamsEncoding() {
                       return "utf-8";
                   }
               };
               // Caching is off, so every 8-character entry reaches the server even if the same ID
               // was checked before.
               jsonRequest.setShouldCache(false);
               queue.add(jsonRequest);
           }catch (Exception e){
               e.printStackTrace();
           }
        }


        private  void verifyEnteredSponsor(){
            // The watcher checks the untrimmed length, so for example "1234567 " (7 digits and a
            // trailing space) triggers a request with the 7-character ID "1234567".
            sp_id_str = sp_id.getText().toString().trim();

            String WebServiceName = "/OnLineBDVerifiy_V1";
            // JSONObject.quote wraps the ID in quotes and escapes it, so typed input such as ab"c
            // becomes "ab\"c" and stays valid JSON; every other field is a fixed literal with
            // spmode set to "3".
            String requestData_sp = "{\"refno\":\"" + "12" + "\",\"mobileno\":\"" + "1234567890" + "\",\"emailid\":\"" + "guest@example.com" + "\",\"addharno\":\"" + "232332323232" + "\",\"dob\":\"" + "05-Jan-2000" + "\"" +
                    ",\"sponsorid\":" + JSONObject.quote(sp_id_str) + ",\"sponsormobileno\":\"" + "1234567890" + "\",\"spmode\":\"" + "3" + "\"}";
             // The full endpoint is the service base joined with the method name above.
             String completewebservice_sp = "https://api.service.example/OnlineDistributorRegistration.svc" + WebServiceName;
             verifySponsor(requestData_sp, completewebservice_sp,sp_id_str);

        }



    // On Press Back Key.
    private  void  onKeyPressBack(){
        // Back navigation always reopens the terms screen explicitly and closes this one, rather
        // than relying on the back stack.
        Intent intent =new Intent(RegStep2SelData.this,RegInitialTermsCondition.class);
        startActivity(intent);
        AppUtils.CloseActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then onKeyPressBack starts the terms screen.
        super.onBackPressed();
        onKeyPressBack();
    }
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_details_sel_data);
        prefs = AppUtils.getAppPreferences(this);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sp_name = findViewById(R.id.sponsor_name);
        sp_id = findViewById(R.id.sponsor);
        sp_mobile = findViewById(R.id.sponsor_mobile);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity goes away.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_back item handled below.
        getMenuInflater().inflate(R.menu.menu_for_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back item takes the same path as the hardware back key.
        if(id==R.id.action_back){
                onKeyPressBack();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
     protected void onResume() {
        super.onResume();
        // onResume can run many times per activity, so the old watcher is removed before a fresh
        // one is attached.
        if (spIdWatcher != null) {
            sp_id.removeTextChangedListener(spIdWatcher);
        }
        spIdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every change that leaves exactly 8 characters: typing the 8th
                // character, deleting from 9 down to 8, or pasting 8 at once. Each of these sends
                // a new request.
                if(charSequence.length()==8){ // If length is equal to 8 then
                    verifyEnteredSponsor();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        sp_id.addTextChangedListener(spIdWatcher);
    }
}
