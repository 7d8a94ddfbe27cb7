/*
 * Shows the e-credit ledger for the date range saved by the report screen, and lets the user send
 * a row's incentive to the e-credit account or to a bank account. On each resume,
 * fetchOpeningBalance builds a JSON body from shared preferences and loadOpeningBalance posts it.
 * A 200 response stores the opening balance and wallet amount, then loadEntries posts the same
 * body to the ledger endpoint and showEntries renders the rows. A row's link opens a choice
 * dialog, then a confirmation whose OK posts the recall through submitRecall. All requests share
 * one lazily built queue and the loadingDialog field.
 */
package com.mitanor.eCreditRecall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECreditReportListActivity extends AppCompatActivity {
    SharedPreferences prefs;
    RecyclerView reportList;
    /**
     * One list reused for every fetch: loadEntries clears it first, and the adapter holds this
     * same list.
     */
    List<ECreditEntry> entries;
    ReportAdapter adapter;
    ECreditEntry entry;
    /**
     * Replaced by each request; onResume checks it so that no second fetch chain starts while one
     * is still showing.
     */
    LoadingDialog loadingDialog;
    TextView balanceText, amountText;
    /**
     * These are filled by fetchOpeningBalance and the balance response. nid, tokenId and tokenData
     * are read again when a recall body is built, so a recall uses the credentials of the last
     * fetch.
     */
    String fromDate = "", toDate = "", nid = "", tokenId = "", openingBalance = "", eWalletAmount = "", tokenData = "", requestBody = "", loadUrl = "", openingBalanceUrl = "";
    Dialog recallDialog;
    /**
     * Overwritten on every row bind, so it holds the last row bound, not the row tapped.
     */
    ECreditEntry selectedEntry;
    /**
     * Built on first use by getQueue and torn down in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Back starts a new report screen and closes this one.
     */
    @Override
    public void onBackPressed() {
        goToECreditReport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views are wired here; the network fetch starts in onResume, which always follows
        // onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecredit_list);
        prefs = AppUtils.getAppPreferences(this);
        reportList = findViewById(R.id.lv_ecredit_details);
        entries = new ArrayList<>();
        amountText = findViewById(R.id.tv_e_credit_amt);
        balanceText = findViewById(R.id.tv_total_balance);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back returns to the report screen; Home and Logout start their screens and close this one;
     * any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            goToECreditReport();
            return true;
        }
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menuHome: {
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                break;
            }
            case R.id.menuLogout: {
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        AppUtils.closeActivity(this);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and ledger are refetched each time the screen comes
        // back, unless a request is still in flight behind the loading dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            fetchOpeningBalance();
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Every pending request is cancelled before the queue stops, and Volley does not
            // deliver responses for cancelled requests, so no callback touches this destroyed
            // activity; clearing the field lets getQueue build a fresh queue.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the application context, so the queue keeps no reference to this activity.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Second step of the chain, called only from a successful balance response, with the same body
     * that was sent for the balance.
     */
    private void loadEntries(final String body, String url) {


        // Clearing first keeps a refetch on resume from appending to the rows of the previous
        // fetch.
        entries.clear();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getQueue();


        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The loading dialog is dismissed before parsing, so it is gone whichever
                        // branch follows.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        try {
                            JSONObject object = new JSONObject(response);
                            // StatusCode is compared as a string from the body, not the HTTP
                            // status. "200" means data, "401" sends the user to the splash screen,
                            // "204" means no rows, and anything else is a generic error. Malformed
                            // JSON shows the generic error alert.
                            String stCode = object.getString("StatusCode");
                            if (stCode.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = object
                                        .getJSONArray("Values");
                                // Every field is read with getString, so one row missing any key
                                // throws JSONException. That abandons the whole list and shows
                                // the generic error alert.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String refNo = jsonObject.getString("RefNo");
                                    String createdDate = jsonObject.getString("created_date");
                                    String credit = jsonObject.getString("credit");
                                    String debit = jsonObject.getString("debit");
                                    String description = jsonObject.getString("description");
                                    String link = jsonObject.getString("link");
                                    String checkend = jsonObject.getString("checked_");

                                    entry = new ECreditEntry(refNo, credit, debit, description, link, createdDate, checkend);
                                    entries.add(entry);
                                }
                                // The totals shown alongside the rows come from the fields set by
                                // the preceding balance response.
                                showEntries(entries);
                            } else if (stCode.equalsIgnoreCase("401")) {
                                goToSplash();
                            } else if (stCode.equalsIgnoreCase("204")) {
                                showAlert("No Data Available", ECreditReportListActivity.this);
                            } else {
                                showAlert("Something Went wrong", ECreditReportListActivity.this);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert("Something Went wrong", ECreditReportListActivity.this);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network failures and HTTP error statuses arrive here instead of in onResponse.
                AppUtils.openErrorPage(error, ECreditReportListActivity.this);
            }

        }) {
            // getBody() sends the body as UTF-8 bytes, or null when there is no body.
            // getBodyContentType() declares JSON with UTF-8 and getParamsEncoding() returns "utf-8".
            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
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
        // Each attempt waits up to 60000 ms; a timed-out request is retried with Volley's default
        // retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }

    /**
     * Sets the two totals, then attaches a one-column grid, which lays the rows out as a plain
     * vertical list. When the list is empty, the adapter is built but not attached.
     */
    private void showEntries(List<ECreditEntry> data) {
        balanceText.setText("Opening Balance: Rs." + openingBalance);
        amountText.setText("E-Credit Amount: Rs." + eWalletAmount);

        adapter = new ReportAdapter(this, data);
        if (adapter.getItemCount() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            reportList.setLayoutManager(gridLayoutManager);
            reportList.setAdapter(adapter);
        }

    }

    /**
     * Starts a new report screen rather than returning to an old one, because the report screen
     * closes itself after opening this list.
     */
    private void goToECreditReport() {
        Intent intent = new Intent(this, ECreditReportActivity.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    /**
     * First request of the chain. Only a 200 response starts loadEntries, so the ledger is fetched
     * only after the balance succeeds.
     */
    private void loadOpeningBalance(String url, final String body) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        RequestQueue queue = getQueue();


        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        try {
                            JSONObject object = new JSONObject(response);
                            String stCode = object.getString("StatusCode");
                            if (stCode.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = object
                                        .getJSONArray("Values");
                                // Only the first element is read. An empty Values array throws
                                // JSONException, which shows the generic error alert.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                openingBalance = jsonObject.getString("openingbalance");
                                eWalletAmount = jsonObject.getString("ewalletamt");
                                // The ledger request reuses the body this method received, so it
                                // carries the same dates and credentials.
                                loadUrl = "https://wcf.service.example/ecredit.svc/Load_e_credit";
                                loadEntries(body, loadUrl);

                            } else if (stCode.equalsIgnoreCase("401")) {
                                goToSplash();
                            } else if (stCode.equalsIgnoreCase("204")) {
                                showAlert("No Data Available", ECreditReportListActivity.this);
                            } else {
                                showAlert("Something Went wrong", ECreditReportListActivity.this);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert("Something Went wrong", ECreditReportListActivity.this);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, ECreditReportListActivity.this);
            }

        }) {
            @Override
            public byte[] getBody() {
                // Same UTF-8 body, content type and encoding as the ledger request.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }

    /**
     * Used when the body reports status 401; it starts the splash screen and closes this one.
     */
    private void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    /**
     * Posts the body built by the recall confirmation. Unlike the two fetches, 204 has no branch
     * here, so it falls into the generic error alert.
     */
    private void submitRecall(final String body, String url) {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getQueue();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String msg;
                        try {
                            JSONObject object = new JSONObject(response);
                            String stCode = object.getString("StatusCode");

                            // On 200, the server's Msg is shown. Status is also read, so a
                            // response without it throws and shows the generic alert instead.
                            if (stCode.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = object
                                        .getJSONArray("Values");

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                msg = jsonObject.getString("Msg");
                                String status = jsonObject.getString("Status");
                                // The alert's OK returns to the report screen, so the ledger is
                                // seen again only after a new search.
                                showAlert(msg, ECreditReportListActivity.this);


                            } else if (stCode.equalsIgnoreCase("401")) {
                                goToSplash();
                            } else {
                                showAlert("Something Went wrong", ECreditReportListActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert("Something Went wrong", ECreditReportListActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Failures go to the same error page as the two fetches.
                        AppUtils.openErrorPage(error, ECreditReportListActivity.this);
                    }

                }
        ) {

            @Override
            public byte[] getBody() {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is turned off for this request only; the two fetches keep Volley's default.
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }

    private void fetchOpeningBalance() {
        // The dates come from the keys the report screen wrote, and the credentials from nid, uid
        // and tokendata; a missing key becomes an empty string. Note that uid is sent as TokenID.
        fromDate = prefs.getString("st_from_date_ecredit", "");
        toDate = prefs.getString("st_to_date_ecredit", "");
        nid = prefs.getString("nid", "");
        tokenId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        // JSONObject.quote escapes each value and adds the surrounding quotes, so a quote or
        // backslash inside a value stays inside its JSON string.
        requestBody = "{\"nid\":" + JSONObject.quote(nid)
                + ",\"Fromdate\":" + JSONObject.quote(fromDate)
                + ",\"Todate\":" + JSONObject.quote(toDate)
                + ",\"TokenID\":" + JSONObject.quote(tokenId)
                + ",\"TokenData\":" + JSONObject.quote(tokenData)
                + "}";
        openingBalanceUrl = "https://wcf.service.example/ecredit.svc/Load_e_credit_openingbalance";
        loadOpeningBalance(openingBalanceUrl, requestBody);

    }

    /**
     * The alert cannot be cancelled, so OK is the only way out, and OK always starts the report
     * screen and closes this one. Any exception while building or showing the alert is swallowed.
     */
    public void showAlert(final String message, Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToECreditReport();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * type is "0" when the e-credit account button calls this and "1" when the bank account button
     * does. OK builds the recall body from the row's RefNo and the credentials loaded by the last
     * fetch, then posts it.
     */
    public void showRecallConfirm(final String message, Context context, final String refNo, final String type) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String recallBody = "{\"RefNo\":" + JSONObject.quote(refNo)
                                    + ",\"Nid\":" + JSONObject.quote(nid)
                                    + ",\"type\":" + JSONObject.quote(type)
                                    + ",\"TokenID\":" + JSONObject.quote(tokenId)
                                    + ",\"TokenData\":" + JSONObject.quote(tokenData)
                                    + "}";
                            String url = "https://wcf.service.example/ecredit.svc/Recall_Incentive_insert";
                            submitRecall(recallBody, url);
                            builder.create().dismiss();
                        }
                    });
            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the list it is given by reference, which is the activity's entries list; the context
     * argument is not stored.
     */
    public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

        private List<ECreditEntry> items;
        View inflatedView;

        public ReportAdapter(Context context, List<ECreditEntry> list) {
            this.items = list;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecredit_data_list_item, parent, false);
            return new ViewHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            selectedEntry = items.get(position);
            // the click handlers below must use this row's entry, not the last one bound
            final ECreditEntry rowEntry = selectedEntry;
            String refNoText = selectedEntry.getRefNo();
            String creditText = selectedEntry.getCredit();
            String debitText = selectedEntry.getDebit();
            String dateText = selectedEntry.getCreatedDate();
            String descriptionText = selectedEntry.getDescription();
            String linkText = selectedEntry.getLink();
            holder.refNoText.setText(refNoText);
            holder.creditText.setText(creditText);
            holder.debitText.setText(debitText);
            holder.dateText.setText(dateText);
            holder.linkText.setText(linkText);
            // The underline is OR-ed into the existing flags, so the other paint flags survive,
            // and repeating it on a recycled holder changes nothing.
            holder.linkText.setPaintFlags(holder.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.descriptionText.setText(descriptionText);
            // A new listener replaces the one from an earlier bind of this recycled holder.
            holder.linkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap and stored in a field so the inner
                    // handlers can dismiss it.
                    recallDialog = new Dialog(ECreditReportListActivity.this);
                    recallDialog.setContentView(R.layout.activity_dialog_recall_req);
                    recallDialog.setCancelable(false);

                    ImageView closeDialog = recallDialog.findViewById(R.id.btCloseDialog);
                    Button eCreditBtn = recallDialog.findViewById(R.id.btn_ECredit);
                    Button bankBtn = recallDialog.findViewById(R.id.btn_bankAcc);
                    // A checked_ value of "1" shows the bank option; any other value leaves only
                    // the e-credit option.
                    if (rowEntry.getChecked().equalsIgnoreCase("1")) {
                        bankBtn.setVisibility(View.VISIBLE);
                    } else {
                        bankBtn.setVisibility(View.GONE);
                    }
                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recallDialog.dismiss();
                        }
                    });
                    eCreditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String refNo = rowEntry.getRefNo();
                            // "0" marks the e-credit account as the target; the choice dialog
                            // closes once the confirmation is shown.
                            showRecallConfirm("Are you sure want to transfer your E-credit Incentive to your E-Credit Account", ECreditReportListActivity.this, refNo, "0");
                            recallDialog.dismiss();
                        }
                    });
                    bankBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String refNo = rowEntry.getRefNo();
                            // "1" marks the bank account as the target.
                            showRecallConfirm("Are you sure want to transfer your E-credit Incentive to your Bank Account", ECreditReportListActivity.this, refNo, "1");
                            recallDialog.dismiss();
                        }
                    });
                    recallDialog.show();
                }
            });
        }

        /**
         * Caches the six text views of one row layout, so binding does no view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView refNoText, creditText, debitText, dateText, descriptionText, linkText;

            public ViewHolder(View v) {
                super(v);
                refNoText = v.findViewById(R.id.ref_no_value);
                creditText = v.findViewById(R.id.credit_value);
                debitText = v.findViewById(R.id.debit_value);
                dateText = v.findViewById(R.id.created_dt_value);
                descriptionText = v.findViewById(R.id.description_value);
                linkText = v.findViewById(R.id.tv_recall_link);

            }

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
            }
        }
    }

}
