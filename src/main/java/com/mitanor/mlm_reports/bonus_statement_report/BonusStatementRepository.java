package com.mitanor.mlm_reports.bonus_statement_report;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. Each getStatement starts a new items list, which its own request fills.
 */
public class BonusStatementRepository {
    private static BonusStatementRepository instance;
    private ArrayList<BonusStatementItem> items = new ArrayList<>();
    private RequestQueue requestQueue;

    //Accessing Repository
    public static BonusStatementRepository getInstance() {
        // No locking; the shown callers use it only from the main thread.
        if (instance == null) {
            instance = new BonusStatementRepository();
        }
        return instance;
    }

    /**
     * Posts the search with the dates, the type and the stored session values. Every outcome,
     * except a null response, posts this call's items list to data.
     */
    private void fetchStatement(final Context context, final MutableLiveData<List<BonusStatementItem>> data, String fm_dt, String to_dt, String type) {
        SharedPreferences prefs = AppUtils.getAppPreferences(context);
        final String url = "https://service.example/Gateway.svc/bonus_statement_search";
        final String requestBody = "{\"nid\":\"" + prefs.getString("nid", "") + "\", \"FromDate\":\"" + fm_dt + "\", \"ToDate\":\"" + to_dt + "\", \"type\":\"" + type + "\", \"tokenid\":\"" + prefs.getString("uid", "") + "\", \"tokendata\":\"" + prefs.getString("tokendata", "") + "\"}";
        // One request queue is created on first use and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Each call fills the list that was current when it started.
        final ArrayList<BonusStatementItem> items = this.items;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null response posts nothing, so observers keep the list they already have.
                if (response != null) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // if statement contains data
                        if (responseJson.getString("status").equals("0")) {
                            JSONArray responseItemArray = responseJson.getJSONArray("data");
                            //Create item
                            for (int i = 0; i < responseItemArray.length(); i++) {
                                JSONObject responseObject = responseItemArray.getJSONObject(i);
                                // Data rows pass "0" and an empty last argument; error rows pass
                                // "" fields, "1" and the message.
                                BonusStatementItem item = new BonusStatementItem(
                                        "Consumed: " + responseObject.getString("Consumed"),
                                        "Earning: " + responseObject.getString("Earning"),
                                        "Balance: " + responseObject.getString("balance"),
                                        "MonthYear: " + responseObject.getString("monthyear"),
                                        "0",
                                        "");
                                items.add(item);
                            }
                        } else {
                            //Statement doesn't contain data
                            BonusStatementItem item = new BonusStatementItem("", "", "", "", "1", responseJson.getString("errormessage"));
                            items.add(item);
                        }
                        // The same list object that setValue already published is posted again,
                        // now filled.
                        data.postValue(items);
                        //If the response can't be parsed
                    } catch (JSONException e) {
                        BonusStatementItem item = new BonusStatementItem("", "", "", "", "1", "Something went wrong!!! Try Again");
                        items.add(item);
                        data.postValue(items);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show an alert and also post one generic error item.
                AppUtils.showAlert("Something went wrong\nPlease Try Again", context);
                BonusStatementItem item = new BonusStatementItem("", "", "", "", "1", "Something went wrong!!! Try Again");
                items.add(item);
                data.postValue(items);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 60000 ms timeout per attempt. DEFAULT_MAX_RETRIES retries follow, with the timeout grown
        // by the default backoff multiplier.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    public MutableLiveData<List<BonusStatementItem>> getStatement(Context context, String fm_dt, String to_dt, String type) {
        // A new list is made before the request, so setValue below publishes an empty list at once;
        // it must be called on the main thread. A request still in flight from an earlier call
        // appends only to its own list.
        items = new ArrayList<>();
        MutableLiveData<List<BonusStatementItem>> data = new MutableLiveData<>();
        fetchStatement(context, data, fm_dt, to_dt, type);
        data.setValue(items);
        return data;
    }
}
