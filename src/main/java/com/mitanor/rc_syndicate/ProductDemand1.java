/*
 * Runs a three-step selection screen for sale demand, where a franchise, a month-year and a kit
 * type are picked, the choice is checked against a web service, and the matching submit screen is
 * opened. Startup builds a franchise URL into apiUrl and calls loadFranchises, whose response
 * fills the franchise arrays and hands off to bindFranchiseSpinner, which rebuilds apiUrl and
 * chains loadMonthYears and bindMonthYearSpinner. The Next button builds requestUrl and calls
 * either checkComboValidity, then handleGridValidity, loadDemandGrid and saveDemandAndOpen, or
 * checkRetailValidity and then openRetailSubmit. Every handler branches on the shared tokenStatus
 * left by the latest response: "1" continues, "" shows an alert, and any other value returns to
 * the splash screen.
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

/**
 * Fields carry state between the asynchronous Volley callbacks, so each response handler reads
 * values that an earlier request or spinner listener stored here rather than receiving them as
 * arguments.
 */
public class ProductDemand1 extends AppCompatActivity {

    /**
     * Set only when the franchise spinner selects a real entry; it stays "" until then and is
     * spliced into both the validity URL and the grid URL.
     */
    String selectedFranchCode = "";
    /**
     * Replaced by a new LoadingDialog at the start of every load method, so the bind and handle
     * methods need one of those to have run first before they call isShowing().
     */
    private LoadingDialog progressDialog;

    SharedPreferences prefs;
    /**
     * Static and reassigned before each GET that reads it: onCreate points it at the franchise
     * list, and bindFranchiseSpinner repoints it at the month-year list before calling
     * loadMonthYears.
     */
    private static String apiUrl = "https://api.company.example/API2/";
    String userId ="";
    /**
     * Overwritten row by row in every response loop, so after parsing it holds the last row's
     * TokenStatus_; an empty result array leaves the previous value in place.
     */
    String tokenStatus = "", tokenData = "";
    /**
     * franchNames and franchCodes are parallel arrays sized to the response length, so a spinner
     * position indexes both; a row whose TokenStatus_ is not "1" leaves null at its index.
     */
    String franchNames [];
    String franchCodes[];
    /**
     * monthYearLabels is what the spinner shows and monthYearValues is what goes into URLs, kept
     * at matching indexes.
     */
    String monthYearLabels[];
    String monthYearValues[];
    /**
     * Reused by every response handler; it only holds the most recently parsed result array.
     */
    JSONArray resultArray =null;
    List<String> franchOptions;
    List<String> monthYearOptions;
    List<String> kitOptions;
    Spinner franchSpinner;
    Spinner monthYearSpinner;
    Spinner kitSpinner;
    String selectedMonthYear = "";
    Button nextButton;
    /**
     * Set by the kit spinner listener to the shown text, "Combo" or "Retail"; the Next button
     * compares it to "combo" ignoring case.
     */
    String selectedKit;
    /**
     * Shared URL for checkComboValidity, checkRetailValidity and loadDemandGrid; whoever calls
     * those must assign it first.
     */
    String requestUrl = "";
    /**
     * Compared to "done" ignoring case to allow the next step; any other text is shown as-is in
     * errorText.
     */
    String validStatus = "";

    /**
     * Filled by loadDemandGrid from the last row whose TokenStatus_ is "1", then copied into
     * preferences by saveDemandAndOpen.
     */
    String productName,productCode,availableStock,proposedQty,vcQty,month1Value,month2Value
            ,month3Value,month1Name,month2Name,month3Name;

    /**
     * Hidden in onCreate and shown only for an empty spinner list or a validity status other than
     * "done".
     */
    TextView errorText;

    /**
     * Every navigation path that leaves this screen calls this after startActivity, so the
     * activity is removed from the back stack.
     */
    private void finishScreen(){
        finish();
    }

    private RequestQueue requestQueue;

    /**
     * Built lazily on first use and reused by all five load methods, so they share one queue that
     * onDestroy can stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps its dispatchers from processing further requests once the
        // activity is being destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Runs after the franchise response: it swaps the placeholder adapter for one over franchNames
     * and, when that list is non-empty, re-reads the credentials and starts the month-year
     * request.
     */
    private void bindFranchiseSpinner() {

        // onResponse has already dismissed the dialog, so this is a second guard that only acts if
        // it is still up.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if(tokenStatus.equals("1")){
            try{

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, franchNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The adapter count equals franchNames.length, so a response with 3 rows gives 3
                // and continues, while 0 rows falls to the no-data branch.
                if(dataAdapter.getCount() != 0){
                    franchSpinner.setAdapter(dataAdapter);

                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");

                    // A missing token sends the user back to the splash screen and finishes this
                    // one.
                    if(tokenData.equals("") || tokenData==null){
                        Intent intent = new Intent(this,SplashActivity.class);
                        startActivity(intent);
                        finishScreen();
                    }

                    // Must be assigned before loadMonthYears because that method issues its GET
                    // against apiUrl; the path carries the uid and token read just above.
                    apiUrl = "https://wcf.company.example/rcsyndicate.svc/Load_saledemand_getmonthyear/"+userId+"/"+tokenData;
                    loadMonthYears();

                }
                else{

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("No Data Available");
                    Toast.makeText(this,"No Data Available",Toast.LENGTH_LONG).show();

                }

            }
            catch (Exception ee){

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Toast.makeText(this,ee.toString(),Toast.LENGTH_LONG).show();

            }
        }else if(tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",ProductDemand1.this);
        }
        else {

            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();

        }

    }

    /**
     * Final step of the combo path: it copies the grid fields and both selections into preferences
     * and opens SubmitProductDemand2.
     */
    private void saveDemandAndOpen() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if(tokenStatus.equals("1")){
            try {

                // prefs is non-null here because onCreate assigns it and handleGridValidity
                // reassigns it before the grid request that leads here.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pname", productName);
                editor.putString("pcode", productCode);
                editor.putString("astock", availableStock);
                editor.putString("proposed", proposedQty);
                editor.putString("vcqty", vcQty);
                editor.putString("m1", month1Value);
                editor.putString("m2", month2Value);
                editor.putString("m3", month3Value);
                editor.putString("m1name", month1Name);
                editor.putString("m2name", month2Name);
                editor.putString("m3name", month3Name);
                editor.putString("selpdemandmyear", selectedMonthYear);
                editor.putString("selpdemandfcode", selectedFranchCode);
                // commit() writes synchronously, so the values are stored before the next activity
                // is started on the following lines.
                editor.commit();

                Intent intent = new Intent(this, SubmitProductDemand2.class);
                startActivity(intent);
                finishScreen();

            }
            catch (Exception ex){
                // Any exception while saving keeps the user on this screen with a retry message
                // instead of opening the next one.
                Toast.makeText(this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
            }

        }
        else  if(tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",ProductDemand1.this);
        }
        else {
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();
        }
    }

    /**
     * Runs after the month-year response and installs an adapter over monthYearLabels, replacing
     * the "Select Month Year" placeholder; it starts no further request.
     */
    private void bindMonthYearSpinner() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if(tokenStatus.equals("1")){
            try{

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthYearLabels);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // With labels ["A","B"] the count is 2 and the spinner is bound; an empty array
                // shows the no-data message and leaves the placeholder.
                if(dataAdapter.getCount() != 0){
                    monthYearSpinner.setAdapter(dataAdapter);
                }
                else{
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("No Data Available");
                    Toast.makeText(this,"No Data Available",Toast.LENGTH_LONG).show();
                }

            }
            catch (Exception ee){

                Toast.makeText(this,ee.toString(),Toast.LENGTH_LONG).show();

            }
        }else if(tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",ProductDemand1.this);
        }
        else {
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();
        }

    }

    /**
     * Continuation of the combo path after its validity check: on "done" it records progress in
     * preferences and loads the demand grid, otherwise it shows the returned status.
     */
    private void handleGridValidity() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if(tokenStatus.equals("1")){
            if(validStatus.equalsIgnoreCase("done")){

                // The flag is stored before the grid request is sent, so it remains set even if
                // that request later fails.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("processproductdemand", "done");
                editor.commit();

                prefs = AppUtils.getAppPreferences(getApplicationContext());
                // The "nid" value gates the grid request; it is read fresh because it is not kept
                // in a field.
                String UserID = prefs.getString("nid", "");
                tokenData = prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");

                if(tokenData.equals("") || tokenData==null){
                    Intent intent = new Intent(this,SplashActivity.class);
                    startActivity(intent);
                    finishScreen();
                }

                // An empty nid skips the grid request entirely, and since the dialog is already
                // dismissed the screen just stays as it is.
                if(!UserID.equals(""))
                {
                    //Demand
                    requestUrl = "https://wcf.company.example/rcsyndicate.svc/Load_saledemand_gridlist/"+selectedMonthYear+"/"+selectedFranchCode+"/3/"+userId+"/"+tokenData;
                    // requestUrl is assigned just above because loadDemandGrid reads it; this URL
                    // puts the month-year before the franchise code, the reverse of the validity
                    // URL.
                    loadDemandGrid();
                }
            }
            else {
                // Shows whatever status text the service returned when it is not "done".
                errorText.setText(validStatus);
                errorText.setVisibility(View.VISIBLE);
            }
        } else if(tokenStatus.equals("")){
            AppUtils.showAlert("No Data Available",ProductDemand1.this);
        }
        else {

            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();
        }

    }

    /**
     * Continuation of the retail path: on "done" it stores the two selections and opens
     * SubmitProductDemandRetail1; no grid data is fetched for this path.
     */
    private void openRetailSubmit() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if(tokenStatus.equals("1")) {

            if(validStatus.equalsIgnoreCase("done")){

                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                // These keys differ from the ones written on the combo path ("selpdemandmyear" and
                // "selpdemandfcode"), so each submit screen finds its selection under its own
                // names.
                editor.putString("pdemandseldate", selectedMonthYear);
                editor.putString("pdemandselfcode", selectedFranchCode);
                editor.commit();

                Intent intent = new Intent(this, SubmitProductDemandRetail1.class);
                startActivity(intent);
                finishScreen();

            }
            else{
                // Same error display as the combo path: the raw status text is made visible.
                errorText.setText(validStatus);
                errorText.setVisibility(View.VISIBLE);
            }

        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", ProductDemand1.this);
        } else {

            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();

        }

    }

    /**
     * Shows a non-cancelable dialog and GETs apiUrl; on success it parses
     * "Load_saledemand_getfranchResult" into the franchise arrays and calls bindFranchiseSpinner.
     */
    public void loadFranchises() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        // A transparent window background leaves only the dialog's own content drawn over the
        // screen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonResponse = String.valueOf(response);
                        if (jsonResponse != null) {
                            try {

                                JSONObject jobj = new JSONObject(jsonResponse);

                                // getJSONArray throws JSONException when the key is missing or is
                                // not an array, which ends in the toast in the catch below.
                                resultArray = jobj.getJSONArray("Load_saledemand_getfranchResult");

                                // Both arrays get the full row count up front, so index i lines up
                                // with row i whether or not that row is accepted.
                                franchNames = new String[resultArray.length()];
                                franchCodes = new String[resultArray.length()];

                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    tokenStatus = row.getString("TokenStatus_");

                                    // Only rows with TokenStatus_ "1" fill their slot; for example
                                    // rows with statuses ["1","0"] give franchNames [name0, null].
                                    if(tokenStatus.equals("1")) {

                                        row.getString("fname_");
                                        franchNames[i] = row.getString("fname_");

                                        row.getString("fcode_");
                                        franchCodes[i] = row.getString("fcode_");

                                    }
                                }

                                // Called even when the array was empty; bindFranchiseSpinner then
                                // chooses its branch from tokenStatus and the list size.
                                bindFranchiseSpinner();

                            } catch (JSONException e) {
                                // A malformed response is logged and reported in a toast. The
                                // dialog is already gone, so the screen otherwise stays as it was.
                                e.printStackTrace();
                                Toast.makeText(ProductDemand1.this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Network and HTTP failures are handed to AppUtils.openErrorPage, and this
                        // screen's flow stops here.
                        AppUtils.openErrorPage(error,ProductDemand1.this);
                    }
                }
        ){
            // These overrides only describe a request body; each request here is a GET whose
            // parameters travel in the URL path.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Volley's DefaultRetryPolicy grows the timeout by timeout × multiplier on each retry;
        // with its default one retry and multiplier 1, the first try waits 60000 ms and the retry
        // 120000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Fetches the demand grid from requestUrl, keeps the fields of the last row whose TokenStatus_
     * is "1", and passes them on through saveDemandAndOpen.
     */
    public void loadDemandGrid() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonResponse = String.valueOf(response);
                        if (jsonResponse != null) {
                            try {
                                JSONObject jobj = new JSONObject(jsonResponse);

                                // A missing "Load_saledemand_gridlistResult" key throws
                                // JSONException, so the user gets a retry toast and stays on this
                                // screen.
                                resultArray = jobj.getJSONArray("Load_saledemand_gridlistResult");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    tokenStatus = row.getString("TokenStatus_");

                                    // Each accepted row overwrites the same fields, so with three
                                    // accepted rows only the third row's values reach preferences.
                                    if(tokenStatus.equals("1")) {

                                        productName = row.getString("pname_");
                                        productCode = row.getString("pcode_");
                                        availableStock = row.getString("astock_");
                                        proposedQty = row.getString("proposed_");
                                        vcQty = row.getString("vcqty_");
                                        month1Value = row.getString("m1_");
                                        month2Value = row.getString("m2_");
                                        month3Value = row.getString("m3_");
                                        month1Name = row.getString("m1name_");
                                        month2Name = row.getString("m2name_");
                                        month3Name = row.getString("m3name_");

                                    }
                                }

                                // Runs once after the loop, so saving and navigation happen a
                                // single time per response.
                                saveDemandAndOpen();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ProductDemand1.this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Same error handling as the other loads; no preferences are written for a
                        // failed grid request.
                        AppUtils.openErrorPage(error,ProductDemand1.this);
                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * GETs the month-year list from apiUrl, which bindFranchiseSpinner must set first, and parses
     * it into the parallel label and value arrays.
     */
    public void loadMonthYears() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonResponse = String.valueOf(response);
                        if (jsonResponse != null) {
                            try {

                                JSONObject jobj = new JSONObject(jsonResponse);

                                // The result key differs per endpoint; a response lacking
                                // "Load_saledemand_getmonthyearResult" ends in the catch.
                                resultArray = jobj.getJSONArray("Load_saledemand_getmonthyearResult");

                                monthYearValues = new String[resultArray.length()];
                                monthYearLabels = new String[resultArray.length()];

                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    tokenStatus = row.getString("TokenStatus_");

                                    // As with franchises, rejected rows leave null at their index
                                    // in both month-year arrays.
                                    if(tokenStatus.equals("1")) {

                                        row.getString("myear_");
                                        monthYearLabels[i] = row.getString("myear_");

                                        row.getString("Value1_");
                                        monthYearValues[i] = row.getString("Value1_");

                                    }
                                }

                                // Binding runs after the loop so the adapter sees the complete
                                // label array.
                                bindMonthYearSpinner();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ProductDemand1.this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        AppUtils.openErrorPage(error,ProductDemand1.this);
                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Sends the combo validity GET built by the Next button and stores the last accepted status_
     * in validStatus for handleGridValidity.
     */
    public void checkComboValidity() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonResponse = String.valueOf(response);
                        if (jsonResponse != null) {
                            try {
                                JSONObject jobj = new JSONObject(jsonResponse);

                                // Both validity checks read the same
                                // "Load_saledemand_getvalidResult" array; only the method called
                                // afterwards differs.
                                resultArray = jobj.getJSONArray("Load_saledemand_getvalidResult");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    tokenStatus = row.getString("TokenStatus_");

                                    if(tokenStatus.equals("1")) {
                                        // If no row has TokenStatus_ "1", validStatus keeps
                                        // whatever value an earlier check left.
                                        validStatus = row.getString("status_");
                                    }
                                }

                                // handleGridValidity decides from tokenStatus and validStatus
                                // whether to load the grid or show the status.
                                handleGridValidity();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ProductDemand1.this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // A failed validity request never reaches handleGridValidity, so nothing
                        // is written to preferences.
                        AppUtils.openErrorPage(error,ProductDemand1.this);
                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Same request and parsing as checkComboValidity but for the retail URL, continuing into
     * openRetailSubmit instead of the grid load.
     */
    public void checkRetailValidity() {

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest postRequest = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonResponse = String.valueOf(response);
                        if (jsonResponse != null) {
                            try {
                                JSONObject jobj = new JSONObject(jsonResponse);

                                resultArray = jobj.getJSONArray("Load_saledemand_getvalidResult");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject row = resultArray.getJSONObject(i);
                                    tokenStatus = row.getString("TokenStatus_");

                                    if(tokenStatus.equals("1")) {
                                        // The last accepted row's status_ wins, as in the combo
                                        // check.
                                        validStatus = row.getString("status_");
                                    }
                                }

                                // openRetailSubmit opens the retail screen only when this status
                                // is "done".
                                openRetailSubmit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ProductDemand1.this,"OOPS!!! Something Wrong to get Data"+"\n"+"Try Again",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        AppUtils.openErrorPage(error,ProductDemand1.this);
                    }
                }
        ){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Back always goes to HomeRCSyndicateActivity instead of the previous screen, and this
     * activity is finished; an exception here is swallowed, so back then does nothing.
     */
    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(this, HomeRCSyndicateActivity.class);
            startActivity(intent);
            finishScreen();
        }
        catch (Exception ef){

        }

    }

    /**
     * Order matters: views and listeners are wired first, then connectivity and the stored token
     * are checked, and only then is the franchise request sent, so its callbacks find the spinners
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemand1);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        errorText = (TextView)findViewById(R.id.tverror);
        errorText.setVisibility(View.GONE);

        nextButton = (Button)findViewById(R.id.btstep2);
        // Next picks the demand path from the kit spinner, re-reads the credentials, builds
        // requestUrl and starts the matching validity request.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Kit entries are "Combo" and "Retail", so an ignore-case match on "combo" selects
                // the combo path and anything else the retail path.
                if(selectedKit.equalsIgnoreCase("combo")){

                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");

                    if(tokenData.equals("") || tokenData==null){
                        Intent intent = new Intent(ProductDemand1.this,SplashActivity.class);
                        startActivity(intent);
                        finishScreen();
                        // Returning here stops the validity request from being built without a
                        // token.
                        return;
                    }

                    //Product Demand
                    requestUrl = "https://wcf.company.example/rcsyndicate.svc/Load_saledemand_getvalid/"+selectedFranchCode+"/"+selectedMonthYear+"/3/"+2+"/"+userId+"/"+tokenData;
                    // The combo and retail URLs differ only in the third path segment, 3 here
                    // against 4 below, with the same franchise code, month-year and credentials.
                    checkComboValidity();

                }
                else {

                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");

                    if(tokenData.equals("") || tokenData==null){
                        Intent intent = new Intent(ProductDemand1.this,SplashActivity.class);
                        startActivity(intent);
                        finishScreen();
                        return;
                    }

                    //Retail Demand
                    requestUrl = "https://wcf.company.example/rcsyndicate.svc/Load_saledemand_getvalid/"+selectedFranchCode+"/"+selectedMonthYear+"/4/"+2+"/"+userId+"/"+tokenData;
                    // checkRetailValidity reads the requestUrl just assigned above.
                    checkRetailValidity();

                }

            }
        });

        franchSpinner = (Spinner) findViewById(R.id.spfranch);

        // Spinner Drop down elements
        franchOptions = new ArrayList<String>();
        // The placeholder fills the spinner until bindFranchiseSpinner replaces its adapter with
        // the franchise names.
        franchOptions.add("Select Franchisee");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text, franchOptions);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        franchSpinner.setAdapter(dataAdapter);

        // Maps the chosen entry to its code by position, which works because the bound adapter
        // holds franchNames in the same order as franchCodes.
        franchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String sbCode = franchSpinner.getSelectedItem().toString();
                // Both placeholder texts are ignored, so picking them leaves selectedFranchCode
                // unchanged.
                if (sbCode.equalsIgnoreCase("---Please Select---") || sbCode.equals("Select Franchisee")) {

                } else {

                    int selectedPosition = franchSpinner.getSelectedItemPosition();
                    // Example: choosing the second name gives position 1 and selectedFranchCode =
                    // franchCodes[1].
                    selectedFranchCode = franchCodes[selectedPosition];

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        monthYearSpinner = (Spinner) findViewById(R.id.spmyear);

        // Spinner Drop down elements
        monthYearOptions = new ArrayList<String>();
        // The placeholder is replaced by the month-year labels once bindMonthYearSpinner runs.
        monthYearOptions.add("Select Month Year");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, R.layout.my_spinner_text, monthYearOptions);

        // Drop down layout style - list view with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        monthYearSpinner.setAdapter(dataAdapter2);

        monthYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String sbCode = monthYearSpinner.getSelectedItem().toString();
                // The placeholder is skipped so selectedMonthYear keeps its earlier value.
                if (sbCode.equalsIgnoreCase("Select Month Year")) {

                } else {

                    int monthYearIndex =  monthYearSpinner.getSelectedItemPosition();
                    // The label is only for display; position 2 shows monthYearLabels[2] and
                    // stores monthYearValues[2] for the URLs.
                    selectedMonthYear = monthYearValues[monthYearIndex];

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        kitSpinner = (Spinner) findViewById(R.id.spkit);

        // Spinner Drop down elements
        kitOptions = new ArrayList<String>();
        // The order fixes position 0 as Combo and position 1 as Retail; the Next button matches on
        // the text, not the position.
        kitOptions.add("Combo");
        kitOptions.add("Retail");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, kitOptions);

        // Drop down layout style - list view with radio button
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        kitSpinner.setAdapter(dataAdapter3);

        kitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the shown text, which the Next button compares ignoring case.
                selectedKit = kitSpinner.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Without a connection the user is sent to NewLookMenu and the return skips all network
        // calls.
        NetworkChecker isConnectedIs = new NetworkChecker();
        boolean isConnected = isConnectedIs.isConnected(this);
        if (!isConnected) {
            Toast.makeText(this,"You are not Connected with Internet",Toast.LENGTH_LONG).show();
            Intent intent = new Intent(ProductDemand1.this,NewLookMenu.class);
            startActivity(intent);
            finishScreen();
            return;
        }

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // "nid" becomes the first path segment of the franchise URL and "uid" the second, followed
        // by the token.
        String UserID = prefs.getString("nid", "");
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        // An empty stored token means no session, so the user goes back to the splash screen
        // before any request is made.
        if(tokenData.equals("") || tokenData==null){
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finishScreen();
            return;
        }

        // apiUrl must be set before loadFranchises, which issues its GET against this field.
        apiUrl = "https://wcf.company.example/rcsyndicate.svc/Load_saledemand_getfranch/"+UserID+"/"+userId+"/"+tokenData;
        loadFranchises();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The home menu supplies the back, home and logout items handled below.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item starts its target activity and finishes this one; unknown items go to
        // the superclass.
        switch (item.getItemId()) {

            // The back item matches onBackPressed and returns to HomeRCSyndicateActivity.
            case R.id.action_back:
                Intent intent = new Intent(this, HomeRCSyndicateActivity.class);
                startActivity(intent);
                finishScreen();
                return true;

            case R.id.menuHome:
                Intent home = new Intent(ProductDemand1.this, NewLookMenu.class);
                startActivity(home);
                finishScreen();
                return true;

            // Logout is delegated to LogoutActivity, and this screen is finished behind it.
            case R.id.menuLogout:
                Intent logout = new Intent(ProductDemand1.this, LogoutActivity.class);
                startActivity(logout);
                finishScreen();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
