/*
 * Lets the user pick a month-year for the self training report and passes it to the next screen.
 * onCreate reads the stored token and user id, builds the lookup URL and calls loadMonthYears,
 * which fetches the list with Volley. The response fills the paired monthYears and monthValues
 * arrays and calls populateSpinner. The spinner listener copies the chosen myear_ value into
 * selectedMonthYear, and the Next button saves it under "selmyear" in app preferences before it
 * opens RC_Self_Training_Report2. An empty stored token, or a last element whose status is not
 * "1", sends the user to SplashActivity.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RC_Self_Training_Report1 extends AppCompatActivity {


    /**
     * onCreate replaces this with the lookup URL built from the stored user id and token, before
     * loadMonthYears runs. Because the field is static, the last value assigned is shared by every
     * instance of this activity.
     */
    private static String serviceUrl="https://api.training-portal.example/MainAPI2/";
    private LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * tokenStatus starts empty. After a response it holds the TokenStatus_ of the last array
     * element, and populateSpinner branches on that value.
     */
    String tokenData="",userId="",tokenStatus="";
    Button nextButton;
    JSONArray resultArray=null;
    /**
     * monthYears holds the "myear_" values that are passed on, and monthValues holds the "value1_"
     * labels the spinner shows. Both hold only the entries whose TokenStatus_ is "1".
     */
    String[] monthYears;
    String[] monthValues;
    TextView errorText;
    /**
     * Stays empty until the spinner reports a real entry. The Next button will not continue while
     * it is empty.
     */
    String selectedMonthYear="";
    Spinner monthSpinner;
    List<String> monthList;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use and returns the same queue after that, so onDestroy
     * stops the queue that loadMonthYears used.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RC_Self_Training_Report1.this);
        }
        return requestQueue;
    }

    private void closeScreen()
    {
        finish();
    }

    View.OnClickListener nextClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Empty means no month-year has been picked, which is also the case when the list
            // never loaded. The error text and a toast are shown, and the user stays on this
            // screen.
            if(selectedMonthYear.equals("")){
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Must Select Year Month");
                Toast.makeText(RC_Self_Training_Report1.this,"Must Fill all the Fields",Toast.LENGTH_LONG).show();
            }else {

                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("selmyear", selectedMonthYear);
                // commit writes synchronously, so "selmyear" is already stored when
                // RC_Self_Training_Report2 starts and reads it.
                editor.commit();

                Intent intent = new Intent(RC_Self_Training_Report1.this, RC_Self_Training_Report2.class);
                startActivity(intent);
                // This screen is finished here. RC_Self_Training_Report2 starts a new instance of
                // it when the user goes back.
                closeScreen();
            }
        }
    };
    /**
     * Runs only after a response parses. It dismisses the loading dialog again if the dialog is
     * still showing.
     */
    private void populateSpinner(){
        if(loadingDialog.isShowing())
        {loadingDialog.dismiss();}
        // tokenStatus is the status of the last element, so this branch depends on that element
        // alone. With statuses "1","0","1", both "1" rows are listed. With "1","1","0", the user
        // goes to SplashActivity even though two rows were kept.
        if (tokenStatus.equals("1")) {
            try {

                // This adapter has no "Select Month Year" placeholder, so spinner position i
                // matches monthYears[i]. The selection listener relies on that match.
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, monthValues);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                if(adapter.getCount()!=0) {

                    monthSpinner.setAdapter(adapter);
                    prefs = AppUtils.getAppPreferences(getApplicationContext());

                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("No Data Available");

                    Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        else if(tokenStatus.equals("")){
            // Reached when the result array was empty, because the loop never assigned
            // tokenStatus.
            AppUtils.showAlert("No Data Available",this);
        }
        else{
            // Any other status of the last element sends the user to SplashActivity and closes
            // this screen.
            Intent intent = new Intent(RC_Self_Training_Report1.this, SplashActivity.class);
            startActivity(intent);
            closeScreen(); }
    }
    /**
     * Shows a loading dialog that cannot be cancelled, then queues a GET to serviceUrl. The
     * success handler and the error handler both close the dialog. Volley delivers both handlers
     * on the main thread, so they can update views directly.
     */
    public void loadMonthYears() {
        loadingDialog=new LoadingDialog(RC_Self_Training_Report1.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Instantiate the RequestQueue.
        RequestQueue queue= getRequestQueue();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, serviceUrl,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting the JSON array
                                resultArray = jsonObj.getJSONArray("Load_monthyear_searchResult");
                                List<String> years=new ArrayList<String>();
                                List<String> values=new ArrayList<String>();
                                // Each element carries its own TokenStatus_. Only elements with
                                // "1" are added to the arrays, at the same index in both.
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    // This is overwritten for every element, so after the loop it
                                    // holds the status of the last element.
                                    tokenStatus=row.getString("TokenStatus_");
                                    if(tokenStatus.equals("1")) {
                                        String myear = row.getString("myear_");
                                        years.add(row.getString("myear_"));
                                        String value = row.getString("value1_");
                                        values.add(row.getString("value1_"));
                                    }
                                }
                                // Converting with a zero-length array returns a new array of the
                                // right size. An empty list gives an empty array.
                                monthYears=years.toArray(new String[0]);
                                monthValues=values.toArray(new String[0]);

                                populateSpinner();
                            } catch (JSONException e) {
                                // A missing key or malformed JSON ends up here. populateSpinner is
                                // not called, so the spinner keeps its placeholder and Next keeps
                                // reporting that nothing is selected.
                                e.printStackTrace();
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText("No Data Available");
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        // The Volley error is passed to AppUtils.openErrorPage, and the spinner
                        // keeps its placeholder.
                        AppUtils.openErrorPage(error,RC_Self_Training_Report1.this);
                    }
                }) {

            // The request is a GET; these overrides only set the declared content type and the
            // parameter encoding.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt waits up to 60000 ms (60 s) before timing out, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    @Override
    public void onBackPressed(){
        // Back opens HomeRCSyndicateActivity and finishes this screen. Any exception thrown while
        // starting it is ignored.
        try{
            Intent intent = new Intent(RC_Self_Training_Report1.this, HomeRCSyndicateActivity.class);
            startActivity(intent);
            closeScreen();
        }catch(Exception e){}
    }
    /**
     * Connects the views and puts a one-entry placeholder list in the spinner. When a network is
     * available and a token is stored, it starts the month-year lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_self_training_report);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        nextButton=findViewById(R.id.btstep2);
        nextButton.setOnClickListener(nextClickListener);

        errorText = (TextView) findViewById(R.id.tverror);
        errorText.setVisibility(TextView.GONE);
        errorText.setText("");

        monthSpinner = (Spinner) findViewById(R.id.spmyear);
        monthList= new ArrayList<String>();
        // The placeholder stays the only entry until populateSpinner replaces the adapter. Its
        // text is what the selection listener skips.
        monthList.add("Select Month Year");

        ArrayAdapter<String>  dataAdapter = new ArrayAdapter<>(this,
                R.layout.my_spinner_text, monthList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(dataAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The check compares the label text, not the position. Choosing the placeholder
                // leaves selectedMonthYear unchanged, and any real label is looked up by its
                // position in monthYears.
                if(!monthSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Month Year")) {
                    int yearpos = monthSpinner.getSelectedItemPosition();
                     selectedMonthYear = monthYears[yearpos];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        NetworkChecker networkChecker = new NetworkChecker();
        boolean isnetvailable = networkChecker.isNetworkAvailable(RC_Self_Training_Report1.this);

        // Without a network no request is made, and the spinner keeps its placeholder.
        if(!isnetvailable)
        {Toast.makeText(this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();}
        else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // An empty stored token sends the user to SplashActivity. The return skips building
            // the URL and sending the request.
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(RC_Self_Training_Report1.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return; }

            // The user id and token are inserted as URL path segments exactly as stored, with no
            // encoding.
            serviceUrl = "https://wcf.training-portal.example/rcsyndicate.svc/Load_monthyear_search/" + userId + "/" + tokenData;

            loadMonthYears();
        }

    }

    @Override
    protected void onDestroy() {
        // requestQueue is non-null only if getRequestQueue created it. Stopping it halts the
        // queue's dispatchers when the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item starts its target screen and finishes this one. The back item goes to the
     * same place as the Back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent ;
        switch (item.getItemId())
        {

            case  R.id.action_back:
                intent = new Intent(RC_Self_Training_Report1.this, HomeRCSyndicateActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            case  R.id.menuHome:
                intent = new Intent(RC_Self_Training_Report1.this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;
            case R.id.menuLogout:
                intent = new Intent(RC_Self_Training_Report1.this, LogoutActivity.class);
                startActivity(intent);
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
