/*
 * Shows one product's demand figures read from the app preferences and sends the sale quantity the
 * user types as a demand record to a remote service. onCreate fills the views and attaches the
 * submit listener, which packs the stored fields into one URL path segment, sets apiUrl and calls
 * submitDemand. The Volley response handler stores tokenStatus and message in fields, and
 * navigateAfterLoad then reads them to choose the next screen. apiUrl must be set before
 * submitDemand runs, since the request is built from it.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDemand2 extends AppCompatActivity {
    TextView m1View, m2View, m3View, productCodeView, sameMonthView, m1NameView, m2NameView, m3NameView, productNameView, stockView, proposedView, vcQtyView, errorView;
    Button submitButton;
    SharedPreferences prefs;
    EditText saleQuantityInput;
    String status;
    /**
     * Static and set only by the submit listener right before submitDemand, which reads it when it
     * builds the request.
     */
    private static String apiUrl;
    JSONArray resultArray = null;
    private LoadingDialog loadingDialog;
    String token = "";
    String userId = "";
    /**
     * Written by the response handler and read by navigateAfterLoad. It starts as "" and keeps the
     * last value if a later response has an empty result array.
     */
    String tokenStatus = "";
    String message = "";

    private RequestQueue requestQueue;

    private void closeActivity() {
        finish();
    }

    /**
     * Uri.encode escapes every character except letters, digits and "_-!.~'()*", plus the space
     * and "#" allowed here. An "@" inside a value therefore becomes "%40" and cannot be mistaken
     * for a field separator.
     */
    private static String encodeSegment(String value) {
        // Spaces and "#" are kept for the replacements applied after the join.
        return Uri.encode(value, " #");
    }

    /**
     * Picks the next screen from tokenStatus. "1" shows the server message, saves it under
     * "pdemandsplash" and opens ProductDemandSplash. "" shows an alert and stays on this screen.
     * Any other value opens SplashActivity. The response handler has usually dismissed the dialog
     * already, so the isShowing check prevents a second dismiss.
     */
    private void navigateAfterLoad() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        Intent intent;
        if (tokenStatus.equals("1")){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("pdemandsplash",message);
            // commit writes synchronously, so the message is stored before ProductDemandSplash
            // starts.
            ed.commit();
            intent = new Intent(this, ProductDemandSplash.class);
        } else if (tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",this);
            return;
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        startActivity(intent);
        closeActivity();
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // An empty input only shows a toast, and no request is sent.
            if (!saleQuantityInput.getText().toString().equals("")){
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                String productName = prefs.getString("pname","");
                String productCode = prefs.getString("pcode","");
                // Encoded with plain Uri.encode, so a space here becomes "%20" rather than the
                // "___" used for the other fields.
                String sQty =        Uri.encode(saleQuantityInput.getText().toString());
                String aStock =      prefs.getString("astock","");
                String m1Name =      prefs.getString("m1name","");
                String m1 =          prefs.getString("m1","");
                String m2Name =      prefs.getString("m2name","");
                String m2 =          prefs.getString("m2","");
                String m3Name =      prefs.getString("m3name","");
                String m3 =          prefs.getString("m3","");
                String proposed =    prefs.getString("proposed","");
                // Fields are joined with "@" in a fixed order: name, code, sale qty, stock, m1
                // name, m1, m2 name, m2, m3 name, m3, proposed. For example, "Red Tile", "A1", "5"
                // starts the string as "Red___Tile@A1@5@". Every field is Uri-encoded before the
                // join, with spaces and "#" kept for the replacements below.
                productName = encodeSegment(productName)+"@"+encodeSegment(productCode)+"@";
                productName = productName+sQty+"@"+encodeSegment(aStock)+"@";
                productName = productName+encodeSegment(m1Name)+"@"+encodeSegment(m1)+"@";
                productName = productName+encodeSegment(m2Name)+"@"+encodeSegment(m2)+"@";
                productName = productName+encodeSegment(m3Name)+"@"+encodeSegment(m3)+"@";
                productName = productName+encodeSegment(proposed);
                String replaceh = "#";
                // Done after the join, so "Red Tile" becomes "Red___Tile" and "A#1" becomes
                // "A_1231". replaceAll takes regular expressions, but neither pattern contains
                // special characters.
                productName = productName.replaceAll(" ","___");
                productName = productName.replaceAll(replaceh,"_123");

                String sMYear = Uri.encode(prefs.getString("selpdemandmyear",""));
                String fCode =  Uri.encode(prefs.getString("selpdemandfcode",""));
                String nID =    Uri.encode(prefs.getString("nid",""));
                prefs.getString("samemonth","");
                token = prefs.getString("tokendata","");
                userId = prefs.getString("uid","");
                // With no stored token, the request is skipped and the user is sent to
                // SplashActivity.
                if (token.equals("") || token == null){
                    Intent i = new Intent(ProductDemand2.this, SplashActivity.class);
                    startActivity(i);
                    closeActivity();
                    return;
                }
                String casecode = "3";
                // All values travel in the path of a GET request. In order they are the
                // month-year, case code "3", the f-code, the nid, the packed product segment, the
                // user id and the token.
                apiUrl = "https://api.example/rcsyndicate.svc/Load_save_demand/"+sMYear+"/"+casecode+"/"+fCode+"/"+nID+"/"+productName+"/"+userId+"/"+token;
                submitDemand();
            } else {
                Toast.makeText(ProductDemand2.this, "Must Enter Sale Quantity", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Shows a non-cancelable loading dialog and then queues the GET request. A new dialog is made
     * on each call, while the queue is created once and reused until onDestroy stops it.
     */
    public void submitDemand(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Instantiate the RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        //String Request initialized
        StringRequest stringRequest = new StringRequest(Request.Method.GET,apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                // The dialog is dismissed before the parsing, so a JSON error still clears it. In
                // that case the error is only printed and the screen does not change.
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                String responseText = String.valueOf(jsonStr);
                if (responseText != null) {
                    try {
                        JSONObject responseObject = new JSONObject(responseText);
                        resultArray = responseObject.getJSONArray("Load_save_demandResult");
                        // tokenStatus ends up holding the last element's "TokenStatus_". message
                        // and status change only for elements whose status is "1", so an earlier
                        // message can remain when the last element is not "1".
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject res = resultArray.getJSONObject(i);
                            tokenStatus = res.getString("TokenStatus_");
                            if (tokenStatus.equals("1")){
                                message = res.getString("msg_");
                                status = res.getString("status_");
                            }
                        }
                        navigateAfterLoad();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Network and HTTP failures go to the shared error page instead of
                // navigateAfterLoad.
                AppUtils.openErrorPage(error,ProductDemand2.this);
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Replaces the default back behaviour: it opens ProductDemand1 and finishes this activity. Any
     * exception is swallowed, so back never crashes here.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(ProductDemand2.this, ProductDemand1.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemand2);
        // Keeps the keyboard hidden when the screen opens, even though the sale quantity field is
        // on it.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        errorView = (TextView) findViewById(R.id.tverror);
        errorView.setVisibility(View.GONE);
        productNameView = (TextView) findViewById(R.id.tviname);
        productCodeView = (TextView) findViewById(R.id.tvicode);
        stockView = (TextView) findViewById(R.id.tvastock);
        m1View = (TextView) findViewById(R.id.tvm1);
        proposedView = (TextView) findViewById(R.id.tvproposed);
        m2View = (TextView) findViewById(R.id.tvm2);
        vcQtyView = (TextView) findViewById(R.id.tvvcqty);
        m3View = (TextView) findViewById(R.id.tvm3);
        sameMonthView = (TextView) findViewById(R.id.tvsamemonth);
        m1NameView = (TextView) findViewById(R.id.m1name);
        m2NameView = (TextView) findViewById(R.id.m2name);
        m3NameView = (TextView) findViewById(R.id.m3name);

        // Every view is filled from preferences with "" as the default, so a missing key shows an
        // empty field. vcqty and samemonth are shown here but are not part of the submitted
        // segment.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        productNameView.setText(prefs.getString("pname",""));
        productCodeView.setText(prefs.getString("pcode",""));
        stockView.setText(prefs.getString("astock",""));
        m1NameView.setText(prefs.getString("m1name", ""));
        m1View.setText(prefs.getString("m1",""));
        proposedView.setText(prefs.getString("proposed",""));
        m2NameView.setText(prefs.getString("m2name", ""));
        m2View.setText(prefs.getString("m2",""));
        vcQtyView.setText(prefs.getString("vcqty",""));
        m3NameView.setText(prefs.getString("m3name", ""));
        m3View.setText(prefs.getString("m3",""));
        sameMonthView.setText(prefs.getString("samemonth",""));
        saleQuantityInput = (EditText) findViewById(R.id.edsale);

        submitButton = (Button) findViewById(R.id.btsubmitData);
        submitButton.setOnClickListener(submitClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_back:
                startActivity(new Intent(this, ProductDemand1.class));
                closeActivity();
                return true;
            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                closeActivity();
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                closeActivity();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps pending responses from running against a destroyed activity.
        // The queue is null if the user never pressed submit.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
