/*
 * Shows a product's stock and three months of figures read from shared preferences, takes a sale
 * quantity and submits it as a demand over Retrofit. onCreate fills the views and builds
 * apiService, which submitDemand needs. The submit listener joins the stored fields and the typed
 * quantity into one '@'-separated statement, reads the token and ids from preferences, and passes
 * them to submitDemand. The response decides whether to store the server message under
 * "pdemandsplash" and open ProductDemandSplash, show an alert, or do nothing. An empty token sends
 * the user to SplashActivity instead.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.CommonRetrofitInterface;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SubmitProductDemand2 extends AppCompatActivity {

    TextView productNameView,productCodeView,availableStockView,sameMonthView,errorView;
    TextView m1View,m2View,m3View;
    TextView proposedView;
    TextView vcQtyView;
    TextView m1NameView,m2NameView,m3NameView;
    EditText saleQuantityInput;
    SharedPreferences preferences;

    /**
     * Holds the values list from the latest response; only its first element is read.
     */
    List<TokenStatusItem> demandItems;
    Button submitButton;
    /**
     * Created anew for each submission and dismissed in both Retrofit callbacks.
     */
    private LoadingDialog progressDialog;
    CommonRetrofitInterface apiService;
    TokenListResponse demandRequest;

    String token,userId;
    {
        token = "";
        userId = "";
    }
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String statement="";
            String idNumber;
            String samemonth;
            String selpdemandmyear;

            String selpdemandfcode;


            // Only a completely empty quantity is rejected with a toast; whitespace or any other
            // text is sent as typed.
            if(!saleQuantityInput.getText().toString().equals("")){
                preferences = AppUtils.getAppPreferences(getApplicationContext());
                // Builds name@code@quantity@stock@m1name@m1@m2name@m2@m3name@m3@proposed; for
                // example pname "Rice Bag", pcode "R1", quantity 5, stock 20, months Jan 3, Feb 4,
                // Mar 2 and proposed 8 give "Rice___Bag@R1@5@20@Jan@3@Feb@4@Mar@2@8" after the
                // replacements below.
                statement =preferences.getString("pname","")+"@"+preferences.getString("pcode","")+"@";
                statement =statement+saleQuantityInput.getText().toString()+"@"+preferences.getString("astock","")+"@";
                statement =statement+preferences.getString("m1name","")+"@"+preferences.getString("m1","")+"@";
                statement =statement+preferences.getString("m2name","")+"@"+preferences.getString("m2","")+"@";
                statement =statement+preferences.getString("m3name","")+"@"+preferences.getString("m3","")+"@";
                statement =statement+preferences.getString("proposed","");
                // Both replacements run on the whole statement, including the typed quantity;
                // replaceAll takes a regex, but a single space and '#' each match themselves
                // literally.
                statement=statement.replaceAll(" ","___");
                statement=statement.replaceAll("#","_123");

                selpdemandmyear = preferences.getString("selpdemandmyear", "");
                selpdemandfcode = preferences.getString("selpdemandfcode", "");
                idNumber  = preferences.getString("nid","");
                samemonth = preferences.getString("samemonth","");

                // Sent as the fixed first argument of the request object.
                int ecode= 3;

                token= preferences.getString("tokendata", "");
                userId= preferences.getString("uid", "");

                // An empty stored token aborts the submission: the user is sent to SplashActivity,
                // this screen finishes and no request is made.
                if(token.equals("")||token==null){
                    Intent i = new Intent(SubmitProductDemand2.this,SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                    return;
                }

                submitDemand(ecode,selpdemandmyear,token,userId,idNumber,selpdemandfcode,statement);

            }else{
                Toast.makeText(SubmitProductDemand2.this,"Must Enter Sale Quantity",Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * Runs asynchronously: the call is enqueued and the method returns at once, with the
     * non-cancelable dialog blocking the screen until a callback dismisses it. On Android,
     * Retrofit delivers these callbacks on the main thread, so they can touch views and start
     * activities directly.
     */
    private void submitDemand(final int ecode, String selpdemandmyear, String token, String uid, String idNumber, String selpdemandfcode, String statement) {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();



        demandRequest = new TokenListResponse(ecode,selpdemandmyear,token,uid,idNumber,selpdemandfcode,statement);

        Call<TokenListResponse> call = apiService.getData(demandRequest);
        call.enqueue(new Callback<TokenListResponse>() {
            @Override
            public void onResponse(Call<TokenListResponse> call, Response<TokenListResponse> response) {

                // Dismissed before any check so every response, including one without a body,
                // releases the dialog.
                progressDialog.dismiss();
                // Retrofit leaves the body null for unsuccessful HTTP responses, so such replies
                // end here silently.
                if (response.body() == null) {
                    return;
                }
                String statusCode =  response.body().getStatusCode();
                demandItems = response.body().getValues();

                // The status code is compared as a string, so the server must send "200" in that
                // text form.
                if(statusCode.equalsIgnoreCase("200")) {
                    String pstatus = demandItems.get(0).getStatus();
                    String pmsg = demandItems.get(0).getMessage();
                    String pTokenStatus = demandItems.get(0).getTokenStatus();
                    demandItems.get(0).getTokenMsg();

                    // Token status "1" with status "done" in any case stores the message and moves
                    // on; "1" with any other status, or a token status that is neither "1" nor
                    // empty, leaves the screen as it is.
                    if (pTokenStatus.equals("1")) {

                        if (pstatus.equalsIgnoreCase("done")) {

                            preferences = AppUtils.getAppPreferences(getApplicationContext());
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("pdemandsplash", pmsg);
                            // commit writes synchronously, so the message is stored before
                            // ProductDemandSplash is started.
                            editor.commit();

                            Intent i = new Intent(SubmitProductDemand2.this, ProductDemandSplash.class);
                            startActivity(i);
                            closeScreen();

                        }
                    } else if(pTokenStatus.equals("")){
                        // An empty token status shows the server message in an alert and keeps the
                        // user on this screen.
                        AppUtils.showAlert(pmsg,SubmitProductDemand2.this);

                    }
                }

            }

            @Override
            public void onFailure(Call<TokenListResponse> call, Throwable t) {

                // On a network or conversion failure the dialog closes and a toast is shown; the
                // entered quantity stays, so the user can submit again.
                progressDialog.dismiss();
                Toast.makeText(SubmitProductDemand2.this,"Network error, please try again",Toast.LENGTH_LONG).show();
                t.printStackTrace();
            }
        });
    }

    private void closeScreen() {
        this.finish();
    }


    @Override
    public void onBackPressed() {

        try {
            // Back leads to ProductDemand1 rather than the previous activity; if starting it
            // throws, the exception is ignored and the screen stays open.
            Intent i = new Intent(SubmitProductDemand2.this, ProductDemand1.class);
            startActivity(i);
            closeScreen();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemand2);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Created here, before any submit is possible, because submitDemand uses apiService
        // directly.
        apiService = ApiClient.getRetrofit().create(CommonRetrofitInterface.class);
        errorView = (TextView)findViewById(R.id.tverror) ;
        errorView.setVisibility(View.GONE);
        productNameView =(TextView)findViewById(R.id.tviname);
        productCodeView =(TextView)findViewById(R.id.tvicode);
        availableStockView =(TextView)findViewById(R.id.tvastock);
        m1View =(TextView)findViewById(R.id.tvm1);
        proposedView =(TextView)findViewById(R.id.tvproposed);
        m2View =(TextView)findViewById(R.id.tvm2);
        vcQtyView =(TextView)findViewById(R.id.tvvcqty);
        m3View =(TextView)findViewById(R.id.tvm3);
        sameMonthView =(TextView)findViewById(R.id.tvsamemonth);

        m1NameView =(TextView)findViewById(R.id.m1name);
        m2NameView =(TextView)findViewById(R.id.m2name);
        m3NameView =(TextView)findViewById(R.id.m3name);

        // Each view shows the stored string for its key, or an empty string when the key is
        // missing; vcqty and samemonth are shown but are not part of the submitted statement.
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        productNameView.setText(preferences.getString("pname",""));
        productCodeView.setText(preferences.getString("pcode",""));
        availableStockView.setText(preferences.getString("astock",""));
        m1NameView.setText(preferences.getString("m1name",""));
        m1View.setText(preferences.getString("m1",""));
        proposedView.setText(preferences.getString("proposed",""));
        m2NameView.setText(preferences.getString("m2name",""));
        m2View.setText(preferences.getString("m2",""));
        vcQtyView.setText(preferences.getString("vcqty",""));
        m3NameView.setText(preferences.getString("m3name",""));
        m3View.setText(preferences.getString("m3",""));
        sameMonthView.setText(preferences.getString("samemonth",""));

        saleQuantityInput=(EditText)findViewById(R.id.edsale);
        submitButton =(Button)findViewById(R.id.btsubmitData);
        submitButton.setOnClickListener(submitClickListener);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(SubmitProductDemand2.this, ProductDemand1.class);

                break;

            case R.id.menuHome:
                intent = new Intent(SubmitProductDemand2.this, NewLookMenu.class);
                break;

            case R.id.menuLogout:
                intent = new Intent(SubmitProductDemand2.this, LogoutActivity.class);
                break;

            default:
                // Items other than the three handled ids go to the superclass; each handled one
                // opens its target, finishes this screen and returns true.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }
}
