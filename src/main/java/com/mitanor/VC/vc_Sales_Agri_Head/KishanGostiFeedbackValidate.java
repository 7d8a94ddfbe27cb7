/*
 * Activity that checks an IR ID against a server, shows the name and mobile it returns, and
 * collects address and jameen before moving on to KishanGostiEntryFeedback. The check button reads
 * the token and user id from shared preferences and calls loadIrDetails. That method stores the
 * parsed values in fields and then calls showResult, which branches on them to show a message or
 * details, raise an alert, or send the user to the splash screen. The next button writes the
 * entered values to the same preferences that showResult has already filled with entry_date and
 * ir_id.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.TableLayout;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields carry state between the Volley callback and showResult, so the order in which they are
 * set matters more than where they are declared.
 */
public class KishanGostiFeedbackValidate extends AppCompatActivity {

    TextView entryDateTextView,zoneTextView,validateMsgTextView;
    TableLayout topTableLayout,bottomTableLayout;
    EditText irIdEditText,irNameEditText,irMobileEditText,irAddressEditText,irJameenEditText;
    Button checkButton,nextButton;
    Intent intent;
    /**
     * status, name, mobile and message are written per row in loadIrDetails and read only
     * afterwards by showResult.
     */
    String monthName,status,mobile,name,message,zone;
    /**
     * year, month and day are refilled on every getEntryDate call, and index is the row counter of
     * the response loop.
     */
    int  year, month, day,index;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    ProgressDialog progressDialog;
    LoadingDialog loadingDialog;
    /**
     * tokenStatus starts empty. If a response has no rows, it keeps its previous value, and on the
     * first lookup that empty value leads showResult to the "No Data Available" alert.
     */
    String tokenData="",userId="",tokenStatus="";
    private RequestQueue requestQueue;

    /**
     * Shows a non-cancelable loading dialog, sends the GET, and on success parses the "IR" array
     * into fields before calling showResult once. Both the success path and the error path dismiss
     * the dialog first.
     */
    private void loadIrDetails(String url) {

        loadingDialog = new LoadingDialog(KishanGostiFeedbackValidate.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // The queue is created lazily on the first check and reused for later clicks until
        // onDestroy stops it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(KishanGostiFeedbackValidate.this);

        StringRequest getRequest = new StringRequest(Request.Method.GET, url, new  Response.Listener<String>()
        {

            @Override
            public void onResponse(String response) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The response must be a JSON object holding an "IR" array. A missing key
                        // or malformed text throws, and the catch below turns that into an alert.
                        JSONArray rows = jsonObj.getJSONArray("IR");
                        // Each row overwrites the same fields, so when several rows arrive, the
                        // last one's values decide what showResult displays.
                        for (index = 0; index < rows.length(); index++) {
                            JSONObject c = rows.getJSONObject(index);
                            tokenStatus=c.getString("TokenStatus");
                            // Status fields are read only when TokenStatus is "1". Status "0"
                            // carries name and mobile, and status "1" carries a msg to show
                            // instead.
                            if(tokenStatus.equals("1")) {

                                status = c.getString("status");
                                if (status.equalsIgnoreCase("0")) {
                                    name = c.getString("name");
                                    mobile = c.getString("mobile");
                                }
                            if (status.equalsIgnoreCase("1")) {
                                message = c.getString("msg");
                            }
                        }
                    }
                            // showResult is called after the loop, not per row, so it sees only
                            // the final field values.
                            showResult();

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Unable to read server response", KishanGostiFeedbackValidate.this);
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Network failures and timeouts are handed to AppUtils.openErrorPage rather than
                // shown in this screen.
                AppUtils.openErrorPage(error, KishanGostiFeedbackValidate.this);
            }
        }) {
            // These overrides declare a JSON content type and UTF-8 parameter encoding for the
            // request.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // The timeout is 1 * 60000 = 60000 ms, one minute per attempt, with Volley's default retry
        // count and backoff multiplier.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        requestQueue.add(getRequest);

    }



    /**
     * Branches on tokenStatus. "1" shows the lookup result, "" shows a no-data alert, and any
     * other value returns to SplashActivity and finishes this screen.
     */
    private void showResult(){
        if(tokenStatus.equals("1")) {
            // Status "1" shows only the server message and keeps the ID table visible. Any other
            // status takes the details branch.
            if (status.equalsIgnoreCase("1")) {
                validateMsgTextView.setText(message);
            } else {
                validateMsgTextView.setText("done");
                irNameEditText.setText(name);
                // Clearing focusable, clickable and focusableInTouchMode makes the server-supplied
                // name read-only, so the next button saves it as received. The mobile field below
                // gets the same treatment.
                irNameEditText.setFocusable(false);
                irNameEditText.setClickable(false);
                irNameEditText.setFocusableInTouchMode(false);

                irMobileEditText.setText(mobile);
                irMobileEditText.setFocusable(false);
                irMobileEditText.setClickable(false);
                irMobileEditText.setFocusableInTouchMode(false);
                // Hides the ID entry table and reveals the details table holding the address and
                // jameen inputs.
                bottomTableLayout.setVisibility(View.VISIBLE);
                topTableLayout.setVisibility(View.GONE);



                // entry_date and ir_id are saved here. The remaining values are saved by the next
                // button, and commit writes synchronously.
                editor=preferences.edit();
                editor.putString("entry_date", getEntryDate());
                editor.putString("ir_id", irIdEditText.getText().toString());

                editor.commit();
            }


            progressDialog.dismiss();
        }else if(tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",KishanGostiFeedbackValidate.this);
        }else{
            Intent intent = new Intent(KishanGostiFeedbackValidate.this,SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
    }

    void closeScreen(){
        finish();
    }

    /**
     * Reads the device's current date and formats it as day-Mon-year. For example, day 5 with
     * Calendar.MONTH 2 becomes month 3 and then "Mar", giving "5-Mar-" followed by the year. The
     * day is not zero-padded.
     */
    public String getEntryDate() {

        try {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 maps it onto the 1–12 cases of the switch
            // below.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            System.out.println("the selected " + day);
        } catch (Exception e) {
        }
        // After the +1, month is always 1 to 12, so one case always assigns monthName.
        switch (month) {
            case 1:
                monthName = "Jan";
                break;
            case 2:
                monthName = "Feb";
                break;
            case 3:
                monthName = "Mar";
                break;
            case 4:
                monthName = "Apr";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "Jun";
                break;
            case 7:
                monthName = "Jul";
                break;
            case 8:
                monthName = "Aug";
                break;
            case 9:
                monthName = "Sep";
                break;
            case 10:
                monthName = "Oct";
                break;
            case 11:
                monthName = "Nov";
                break;
            case 12:
                monthName = "Dec";
                break;

        }

        return (new StringBuilder().append(day).append("-")
                .append(monthName).append("-").append(year)).toString();
    }
    /**
     * super.onBackPressed finishes this activity, and HomeSalesAgriHead is then started explicitly
     * as the back destination.
     */
    public void onBackPressed() {
        super.onBackPressed();
        intent = new Intent(KishanGostiFeedbackValidate.this,HomeSalesAgriHead.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kishan_gosty_feedback_validate_activity);

        // Keeps the soft keyboard closed when the screen opens, even though it contains edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = AppUtils.getAppPreferences(getApplicationContext());
        // The zone comes from preferences, defaults to empty, and is displayed in upper case
        // below.
        zone = preferences.getString("zone", "");
        if (zone == null || zone.equals("")) {
            zone = "";
        }
        progressDialog=new ProgressDialog(KishanGostiFeedbackValidate.this);

        entryDateTextView = (TextView)findViewById(R.id.entry_date_textview);
        zoneTextView =(TextView)findViewById(R.id.zone_textview);
        irIdEditText =(EditText)findViewById(R.id.ir_id_kishan_gosti);
        irNameEditText =(EditText)findViewById(R.id.ir_name_kishan_gosti);
        irMobileEditText =(EditText)findViewById(R.id.ir_mobile_kishan_gosti);
        irAddressEditText =(EditText)findViewById(R.id.ir_address_kishan_gosti);
        irJameenEditText =(EditText)findViewById(R.id.ir_jameen_kishan_gosti);
        checkButton=(Button)findViewById(R.id.id_check_button);
        nextButton=(Button)findViewById(R.id.next_kishan_feedback_button);
        validateMsgTextView=(TextView)findViewById(R.id.validate_msg);
        topTableLayout=(TableLayout) findViewById(R.id.top_tablelayout);
        bottomTableLayout=(TableLayout) findViewById(R.id.bottom_tablelayout);

        entryDateTextView.setText(getEntryDate());
        zoneTextView.setText(zone.toUpperCase());

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preferences are re-read on each click, so a token saved after this screen opened
                // is still picked up.
                preferences =   AppUtils.getAppPreferences(getApplicationContext());
                tokenData = preferences.getString("tokendata", "");
                userId = preferences.getString("uid","");

                // Without a token, the user is sent to SplashActivity, and the return skips the
                // network check and the request.
                if(tokenData.equals("") || tokenData==null){
                    Intent intent = new Intent(KishanGostiFeedbackValidate.this,SplashActivity.class);
                    startActivity(intent);
                    closeScreen();
                    return;
                }

                if (NetworkChecker.isConnected(getApplicationContext())) {

                    // An empty ID gives a toast instead of a request. equalsIgnoreCase("") is true
                    // only for empty text.
                    if(!irIdEditText.getText().toString().equalsIgnoreCase("")) {


                        // The ID, user id and token are appended as path segments in that order.
                        String url = "https://wcf.example/Management.svc/ma_get_ir_details/" + irIdEditText.getText().toString() + "/" + userId + "/" + tokenData;
                        loadIrDetails(url);


                    }else{
                        Toast.makeText(getApplicationContext(), "Please enter ID !",
                                Toast.LENGTH_SHORT).show();
                    }

                }else{

                    Toast.makeText(getApplicationContext(), "No Internet Connection!!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both address and jameen must be non-empty. Name and mobile are not checked here
                // because they come from the lookup.
                if(!irAddressEditText.getText().toString().equalsIgnoreCase("") && !irJameenEditText.getText().toString().equalsIgnoreCase("")) {

                    intent = new Intent(KishanGostiFeedbackValidate.this, KishanGostiEntryFeedback.class);


                    // These four values are stored alongside entry_date and ir_id from showResult,
                    // and commit runs before the next activity starts.
                    editor=preferences.edit();
                    editor.putString("ir_name", irNameEditText.getText().toString());
                    editor.putString("ir_mobile", irMobileEditText.getText().toString());
                    editor.putString("ir_address", irAddressEditText.getText().toString());
                    editor.putString("ir_jameen", irJameenEditText.getText().toString());

                    editor.commit();
                    startActivity(intent);

                    // This screen is closed through AppUtils after the next activity has been
                    // started.
                    AppUtils.closeActivity(KishanGostiFeedbackValidate.this);
                } else{
                    Toast.makeText(getApplicationContext(), "Mandatory fields must be filled !",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers when the activity is destroyed.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Inflates the homemenu resource, whose items are handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.homemenu,menu);//inflate our code under our menu resource
        return true;
    }

    /**
     * Home, logout and back each start their target activity and finish this one. Any other item
     * falls through to the default handling.
     */
    public  boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){

            case R.id.menuHome:
                intent = new Intent(KishanGostiFeedbackValidate.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();

                return true;

            case R.id.menuLogout:
                intent = new Intent(KishanGostiFeedbackValidate.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();

                return true;

            case R.id.action_back:
                intent = new Intent(KishanGostiFeedbackValidate.this, HomeSalesAgriHead.class);
                startActivity(intent);
                closeScreen();

                return true;

        }
        return  super.onOptionsItemSelected(item);

    }

}
