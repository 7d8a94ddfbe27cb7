/*
 * Shows the user's incentive rows for the previous month in two lists, type "0" as old and type
 * "1" as new, and posts the user's choice between them. onCreate builds a GET URL from the stored
 * nid and the previous month as yyyyMM, then loadIncentives fills oldItems and newItems, the
 * totals and the rank. If no row of either type arrives, or parsing or the network fails, the
 * "incentive_old_new_staus" preference is cleared and the app moves to NewLookMenu. Submit
 * requires a radio choice, posts nid, status and month, and shows the server's msg in a dialog
 * whose OK clears that same preference and moves on. Both requests share one lazily created queue,
 * which onDestroy stops.
 */
package com.mitanor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.galway_app_essential.LoadingDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.utility.AppUtils;

public class IncentiveOldNewActivity extends AppCompatActivity {
    /**
     * Keys read from each incentive row, spelled exactly as the server sends them; loadIncentives
     * reads the description key through getDescIdKey.
     */
    private static String KEY_DESC_ID = "descid";
    static  String getDescIdKey(){
        return KEY_DESC_ID;
    }
    private static String KEY_INCENTIVE = "incentive";
    private static String KEY_TOTAL_INCENTIVE = "totoalincentive";
    private static String KEY_TYPE = "type";
    private static String KEY_PERCENTAGE = "percentage";
    private static String KEY_IP = "ip";
    RecyclerView oldRecycler,newRecycler;
    TextView nameText, rankText,monthYearText;
    RadioButton oldRadio,newRadio;
    Button submitButton;
    private List<IncentiveItem> oldItems,newItems;
    SharedPreferences prefs;
    private IncentiveAdapter oldAdapter, newAdapter;
    TextView totalOldText,totalNewText;
    LoadingDialog loadingDialog;
    /**
     * Starts as the gateway root; onCreate appends the search path, so it must run before
     * loadIncentives, which requests this field as the full URL.
     */
    String baseUrl = "https://wcf.company.example/Gateway.svc/";
    /**
     * Each total holds the totalincentive value of the last row of its type; the counts decide
     * whether any row arrived.
     */
    String newTotal = "";
    String oldTotal = "";
    String monthYear = "";
    int newCount = 0;
    int oldCount = 0;
    private RequestQueue volleyQueue;
    /**
     * Creates the queue on first use and returns the same one afterwards, so the load and the
     * submit requests share it.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }
    private void loadIncentives() {
        loadingDialog = new LoadingDialog(IncentiveOldNewActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // -- request to api (using volley)
        RequestQueue requestQueue = getRequestQueue();
        // request OBJ
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, baseUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            try {
                                // Every key is read with getString, which throws when a key is
                                // missing; a row without one aborts the loop into the catch, which
                                // clears the preference and leaves.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject incentiveRow = response.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    String sDescId = "Incentive Type: " + incentiveRow.getString(getDescIdKey());
                                    String sIncentive = "Amount: " + incentiveRow.getString(KEY_INCENTIVE);
                                    String sType = incentiveRow.getString(KEY_TYPE);
                                    String sTotalIncentive = incentiveRow.getString(KEY_TOTAL_INCENTIVE);
                                    String sPercentage = incentiveRow.getString(KEY_PERCENTAGE);
                                    String sIp = "IP: " + incentiveRow.getString(KEY_IP);
                                    String sRank = incentiveRow.getString("rank");
                                    // An empty rank leaves the label untouched, so the last
                                    // non-empty rank in the array is the one shown.
                                    if(!sRank.equals("")){
                                        rankText.setText("Rank : " + sRank);
                                    }
                                    map.put(getDescIdKey(), sDescId);
                                    map.put(KEY_INCENTIVE, sIncentive);

                                    // Rows of type "0" go to the old list and "1" to the new; any
                                    // other type is skipped and not counted. The list adapter is
                                    // rebuilt after each added row.
                                    if (sType.equals("0")) {
                                        oldItems.add(new IncentiveItem(sDescId, sIncentive, sTotalIncentive, sType, sPercentage, sIp));
                                        setupOldList();
                                        // Overwritten per row, so for old rows with totals 150
                                        // then 150 the label gets "150", the last value seen.
                                        oldTotal = sTotalIncentive;
                                        oldCount++;
                                    } else if (sType.equals("1")) {
                                        newItems.add(new IncentiveItem(sDescId, sIncentive, sTotalIncentive, sType, sPercentage, sIp));
                                        setupNewList();
                                        newTotal = sTotalIncentive;
                                        newCount++;
                                    }
                                }
                                // Appends to the label's current text, so the layout's caption
                                // stays in front of the total.
                                totalOldText.setText(totalOldText.getText() + " " + oldTotal);
                                totalNewText.setText(totalNewText.getText() + " " + newTotal);
                                // No old or new rows at all: the preference is cleared and the
                                // user is sent straight to NewLookMenu without seeing this screen.
                                if(oldCount==0 && newCount==0 ){
                                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("incentive_old_new_staus", "");
                                    editor.commit();
                                    Intent i = new Intent(IncentiveOldNewActivity.this, NewLookMenu.class);
                                    startActivity(i);
                                    AppUtils.closeActivity(IncentiveOldNewActivity.this);
                                }
                            } catch (JSONException e) {
                                // Same exit as the empty case, so a malformed reply never leaves
                                // the user on a half-filled screen.
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                prefs = AppUtils.getAppPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("incentive_old_new_staus", "");
                                editor.commit();
                                Intent i = new Intent(IncentiveOldNewActivity.this, NewLookMenu.class);
                                startActivity(i);
                                AppUtils.closeActivity(IncentiveOldNewActivity.this);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("incentive_old_new_staus", "");
                        editor.commit();
                        Intent i = new Intent(IncentiveOldNewActivity.this, NewLookMenu.class);
                        startActivity(i);
                        AppUtils.closeActivity(IncentiveOldNewActivity.this);
                    }
                }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * One-column grid with spacing 2; the decoration is added only while none exists, because this
     * runs once per old row and each extra decoration would add more spacing.
     */
    private void setupOldList(){
        oldAdapter = new IncentiveAdapter(this,oldItems);
        int spanCount = 1;
        int spacing = 2;
        boolean includeEdge = true;
        if (oldRecycler.getItemDecorationCount() == 0) {
            oldRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        }

        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(
                this,
                spanCount);
        oldRecycler.setLayoutManager(gridLayoutManager);
        oldRecycler.setAdapter(oldAdapter);
    }
    /**
     * Same layout as setupOldList, applied to the new-type rows.
     */
    private void setupNewList(){
        newAdapter = new IncentiveAdapter(this,newItems);
        int spanCount = 1;
        int spacing = 2;
        boolean includeEdge = true;
        if (newRecycler.getItemDecorationCount() == 0) {
            newRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        }

        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(
                this,
                spanCount);
        newRecycler.setLayoutManager(gridLayoutManager);
        newRecycler.setAdapter(newAdapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_old_new_incentive);
        nameText = (TextView)findViewById(R.id.tv_name_incentive);
        rankText = (TextView)findViewById(R.id.tv_rank_incentive);
        monthYearText = (TextView)findViewById(R.id.tv_monthYear);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String userName = prefs.getString("name", "");
        String uid = prefs.getString("uid","");
        nameText.setText(userName);
        oldRecycler = (RecyclerView)findViewById(R.id.lv_old_new_incentive);
        newRecycler = (RecyclerView)findViewById(R.id.lv_new_new_incentive);
        totalOldText = (TextView)findViewById(R.id.tv_total_old_incentive);
        totalNewText = (TextView)findViewById(R.id.tv_total_new_incentive);
        newRadio = (RadioButton)findViewById(R.id.radio_new);
        oldRadio = (RadioButton)findViewById(R.id.radio_old);
        RadioGroup incentiveRadioGroup = (RadioGroup)findViewById(R.id.radio_gp);
        submitButton = (Button)findViewById(R.id.btn_submit_incentive_request);
        submitButton.setOnClickListener(submitClickListener);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String userId = prefs.getString("nid", "");
        Calendar calendar = Calendar.getInstance(); // this would default to now
        // Subtracting a month rolls January back to December of the year before, so monthYear
        // always names the previous calendar month.
        calendar.add(Calendar.MONTH, -1);
        // formatted parts of the previous month: 09, Sep, 2015
        SimpleDateFormat _monthFormat = new SimpleDateFormat("MM");
        // No locale is given, so the month name follows the device's default locale.
        SimpleDateFormat _monthString = new SimpleDateFormat("MMM");
        SimpleDateFormat _yearFormat = new SimpleDateFormat("yyyy");
        String _month = _monthFormat.format(new Date(calendar.getTimeInMillis()));
        String _year = _yearFormat.format(new Date(calendar.getTimeInMillis()));
        String _monthName = _monthString.format(new Date(calendar.getTimeInMillis()));
        // Year then two-digit month, for example 2015 and 09 give "201509"; both the search URL
        // and the submit body carry this value.
        monthYear = _year+_month;
        String displayMonthYear = _monthName + "-" + _year;
          monthYearText.setText("Month-Year : " + displayMonthYear);
        // For example nid N and month 201509 give the path NewOldIncentiveSearch/N/201509/0 after
        // the gateway root.
        baseUrl = baseUrl+"NewOldIncentiveSearch"+"/"+userId+"/"+monthYear+"/0";
        List<Object> alRequestBankFrgtLst=new ArrayList<Object>();
        List<String> alTitles=new ArrayList<String>();
        // The lists must exist before loadIncentives, whose listener adds rows to them.
        oldItems = new ArrayList<>();
        newItems = new ArrayList<>();
        loadIncentives();
    }
    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }
   /**
    * Blocks the submit with an alert until one of the two radios is checked.
    */
   View.OnClickListener submitClickListener =  new  View.OnClickListener(){
       public void onClick(View v) {
           if(!oldRadio.isChecked()&&!newRadio.isChecked()){
               AppUtils.showAlert("Must select one option",IncentiveOldNewActivity.this);
           }else {
               submitRequest();
           }
       }
   };
    String requestBody = "";
    private void submitRequest(){
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String userId = prefs.getString("nid", "");
        JSONArray tempArr = new JSONArray();
        JSONObject tempObj = new JSONObject();
        // 0 when old is checked, otherwise 1, matching the row type codes "0" and "1" shown in the
        // two lists.
        int selectedStatus = 1;
        if(oldRadio.isChecked()){
            selectedStatus = 0;
        }
        // Body example: {"nid":"N","incentive_status":"0","monthyear":"201509","requestfrom":"1"},
        // where N is the stored nid.
        requestBody = "{\"nid\":\"" + userId + "\"" + "," + "\"incentive_status\":\""+ selectedStatus+"\"" + "," + "\"monthyear\":\"" +monthYear + "\"" + "," + "\"requestfrom\":\"1\"" + "}";
        RequestQueue requestQueue = getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wcf.company.example/Gateway.svc/NewOldIncentiveInsert",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            // If the reply is not a JSON array, or its first object has no msg,
                            // the method returns with no dialog and the user stays on this screen.
                            jsonArray = new JSONArray(response);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            return;
                        }
                        String messageFromServer = null;
                        try {
                            messageFromServer = jsonArray.getJSONObject(0).getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            final AlertDialog.Builder builder=new AlertDialog.Builder(IncentiveOldNewActivity.this);
                            builder.setTitle("Alert");
                            // Not cancelable, so OK is the only way out, and OK clears the
                            // preference, opens NewLookMenu and closes this screen.
                            builder.setCancelable(false);
                            builder.setMessage(messageFromServer);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().dismiss();
                                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("incentive_old_new_staus", "");
                                    editor.commit();
                                    Intent i = new Intent(IncentiveOldNewActivity.this, NewLookMenu.class);
                                    startActivity(i);
                                    AppUtils.closeActivity(IncentiveOldNewActivity.this);
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // loadingDialog is the one loadIncentives created, which onCreate always runs, so
                // it is non-null here. The Volley error's text is shown in an alert and the user
                // stays on this screen.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                AppUtils.showAlert(error.toString(),IncentiveOldNewActivity.this);
                error.printStackTrace();
            }
        }) {
            @Override
            public byte[] getBody() {
                if (requestBody == null) {
                    return null;
                }
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                // Sends Content-Type as an explicit header as well as through getBodyContentType.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/json; charset=utf-8");
                return params;
            }
            // encoding of the request params
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 60000 ms timeout with Volley's default retry count and backoff multiplier, the same
        // policy as the password request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add request queue
        requestQueue.add(stringRequest);
    }
}
