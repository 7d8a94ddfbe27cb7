/*
 * Lets the user count stock item by item and submit the counts to a remote service. onCreate reads
 * the date, source and type from shared preferences. When the device is online and a token is
 * stored, fetchStockList loads the items into parallel arrays and the local GlazeDbHelper table,
 * then handleBillToken chains fetchLastBill, whose result shows the bill number and fills the list
 * from that table. Tapping a row opens an input panel for five quantities; OK writes them into the
 * arrays at selectedIndex, with "-" marking an empty field, and refreshes the list. Save works
 * once at least one OK carried data: it asks for confirmation, joins the entered rows into one
 * string in submitStockData and posts it through Retrofit in sendStockVerification.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.GlazeDbHelper;
import app.data.StockVerifyRecord;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitStockVerification extends AppCompatActivity {

    /**
     * Request address for the current Volley GET. onCreate sets it for the item load and
     * handleBillToken overwrites it for the bill load, so fetchLastBill must run after that
     * overwrite.
     */
    String url = "";
    String tokenData = "";
    String userId = "";
    /**
     * Date, source code and type chosen earlier, read from the stockseldate, stockselfr and
     * stockseltype preferences and passed unchanged into both URLs and the submission.
     */
    String selDate = "";
    String stockSelFr = "";
    String stockSelType = "";
    /**
     * Bill number from the last Load_stock_billResult entry whose TokenStatus_ is "1". It is shown
     * in lastBillView and sent as the invoice field on submit.
     */
    String invNo = "";
    /**
     * TokenStatus_ of the last JSON entry parsed by either load; handleBillToken and
     * showLastBillStatus branch on it, and "" remains when no entry has been read yet.
     */
    String tokenStatus = "";

    ListView itemList;
    ImageView saveButton, cancelButton;
    TextView lastBillView, itemNameView, errorText;
    RelativeLayout inputContainer;
    EditText acQtyInput, dmQtyInput, lkQtyInput, exQtyInput, shortQtyInput;
    Button okButton;
    SharedPreferences prefs;

    // Dynamic Arrays
    String[] itemNames;
    /**
     * Parallel arrays indexed by the entry's position in Load_stockResult, all sized by
     * fetchStockList. The five quantity arrays hold "-" until the user enters a value, and
     * submitStockData treats "-" as not entered.
     */
    String[] itemCodes;
    String[] itemStocks;
    String[] itemTypes;
    String[] acQtyValues;
    String[] dmQtyValues;
    String[] lkQtyValues;
    String[] exQtyValues;
    String[] shortQtyValues;

    /**
     * Array index of the row opened in the input panel, taken from the list's item id; the OK
     * handler writes into every quantity array at this index.
     */
    int selectedIndex;
    /**
     * Length of the last Load_stockResult array, used as the loop bound in submitStockData.
     */
    int itemCount;
    /**
     * Counts OK presses that carried at least one quantity, repeats for the same item included;
     * the save button only checks that it is above zero.
     */
    int verifiedCount = 0;

    /**
     * itemMaps gathers one map per loaded item in fetchStockList; listItems is rebuilt from the
     * database on each showItemList call and backs the visible adapter.
     */
    ArrayList<HashMap<String, String>> itemMaps;
    ArrayList<HashMap<String, String>> listItems;
    /**
     * Local table the list is drawn from; fetchStockList refills it and the OK handler marks rows
     * in it by item name.
     */
    GlazeDbHelper stockDb;

    CommonRetrofitInterface apiInterface;
    /**
     * Recreated by each network method, so every dismiss targets the dialog of the request in
     * flight.
     */
    private LoadingDialog progressDialog;
    JSONArray resultArray = null;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    /**
     * Last submission body and the values list from its reply; only the first value is read.
     */
    ItemListResponse request;
    List<StatusResponse> verifyItems;

    /**
     * Wraps the joined item string and the context fields in one ItemListResponse and posts it
     * through Retrofit, with a non-cancelable loading dialog shown until the reply or failure
     * arrives.
     */
    private void sendStockVerification(String token, String uid, String itemDetails,
                                       String invoiceNo, String stockType, String nid,
                                       String date, String fromCode) {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        request = new ItemListResponse(token, uid, itemDetails, invoiceNo,
                stockType, nid, date, fromCode);

        // enqueue runs the call off the main thread and, on Android, delivers both callbacks on
        // the main thread, so they can update views and start activities.
        apiInterface.userData(request).enqueue(new Callback<ItemListResponse>() {
            @Override
            public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                progressDialog.dismiss();
                // A reply with no parsed body, such as an HTTP error status, only closes the
                // dialog.
                if (response.body() == null) {
                    return;
                }
                String statusCode = response.body().getStatusCode();
                verifyItems = response.body().getValues();

                // Only a "200" status code is examined further, and then only the first entry of
                // values; any other code ends here with no message to the user.
                if (statusCode.equalsIgnoreCase("200")) {
                    String status = verifyItems.get(0).getStatus();
                    String msg = verifyItems.get(0).getMsg();
                    String tokenSt = verifyItems.get(0).getTokenStatus();
                    verifyItems.get(0).getTokenMsg();

                    // Success needs token status "1" and a msg of "done" in any letter case. The
                    // status text is stored under stockverifysplash, and commit writes it
                    // synchronously so it is in place before StockVerifySplash starts. An empty
                    // token status shows the status as an alert; other combinations do nothing
                    // further.
                    if (tokenSt.equals("1") && msg.equalsIgnoreCase("done")) {
                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("stockverifysplash", status);
                        editor.commit();

                        Intent intent = new Intent(SubmitStockVerification.this, StockVerifySplash.class);
                        startActivity(intent);
                        closeActivity();
                    } else if (tokenSt.equals("")) {
                        AppUtils.showAlert(status, SubmitStockVerification.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<ItemListResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Transport or conversion failures show a generic toast and leave the screen
                // unchanged, so save can be pressed again.
                Toast.makeText(SubmitStockVerification.this, "Error", Toast.LENGTH_LONG).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds the submission string from each item with at least one entered quantity, rereads the
     * token and context from preferences, and hands everything to sendStockVerification. Entries
     * have the form name@code@ac@stock@short@dm@lk@ex@type and are joined with commas.
     */
    private void submitStockData() {
        String allItems = "";

        for (int i = 0; i < itemCount; i++) {
            // allItems stays empty until an entry is added. This branch is therefore taken for
            // every item up to and including the first one with data, and commas only go between
            // entries that were actually added. Rows whose five quantities are all "-" are
            // skipped.
            if (allItems.equals("")) {
                // First item
                if (!acQtyValues[i].equals("-") || !dmQtyValues[i].equals("-") ||
                        !lkQtyValues[i].equals("-") || !shortQtyValues[i].equals("-") ||
                        !exQtyValues[i].equals("-")) {
                    // Unset values become "0" in place, so the arrays keep these zeros after the
                    // call and a reopened row shows 0 instead of a blank. Example: name Nut, empty
                    // code, stock 12, type -, and only the ac quantity 5 give
                    // Nut@0@5@12@0@0@0@0@-.
                    if (itemCodes[i].equals("")) itemCodes[i] = "0";
                    if (acQtyValues[i].equals("-")) acQtyValues[i] = "0";
                    if (lkQtyValues[i].equals("-")) lkQtyValues[i] = "0";
                    if (dmQtyValues[i].equals("-")) dmQtyValues[i] = "0";
                    if (shortQtyValues[i].equals("-")) shortQtyValues[i] = "0";
                    if (exQtyValues[i].equals("-")) exQtyValues[i] = "0";
                    if (itemStocks[i].equals("")) itemStocks[i] = "0";
                    allItems = itemNames[i] + "@" + itemCodes[i] + "@" + acQtyValues[i] + "@" +
                            itemStocks[i] + "@" + shortQtyValues[i] + "@" + dmQtyValues[i] + "@" +
                            lkQtyValues[i] + "@" + exQtyValues[i] + "@" + itemTypes[i];
                }
            } else {
                // Subsequent items
                if (!acQtyValues[i].equals("-") || !dmQtyValues[i].equals("-") ||
                        !lkQtyValues[i].equals("-") || !shortQtyValues[i].equals("-") ||
                        !exQtyValues[i].equals("-")) {
                    if (itemCodes[i].equals("")) itemCodes[i] = "0";
                    if (acQtyValues[i].equals("-")) acQtyValues[i] = "0";
                    if (lkQtyValues[i].equals("-")) lkQtyValues[i] = "0";
                    if (dmQtyValues[i].equals("-")) dmQtyValues[i] = "0";
                    if (shortQtyValues[i].equals("-")) shortQtyValues[i] = "0";
                    if (exQtyValues[i].equals("-")) exQtyValues[i] = "0";
                    if (itemStocks[i].equals("")) itemStocks[i] = "0";
                    // Same normalisation as the first branch; the leading comma is the only
                    // difference.
                    allItems = allItems + "," + itemNames[i] + "@" + itemCodes[i] + "@" + acQtyValues[i] + "@" +
                            itemStocks[i] + "@" + shortQtyValues[i] + "@" + dmQtyValues[i] + "@" +
                            lkQtyValues[i] + "@" + exQtyValues[i] + "@" + itemTypes[i];
                }
            }
        }

        // replaceAll takes a regular expression, but # has no special meaning in one, so each
        // literal # in names or values becomes _123 before sending.
        allItems = allItems.replaceAll("#", "_123");

        // Preferences are reread so the post uses the current token, user id, nid and source.
        // Without a token the user is sent to SplashActivity and nothing is posted.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        stockSelFr = prefs.getString("stockselfr", "");
        String nid = prefs.getString("nid", "");
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (tokenData.equals("") || tokenData == null) {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
            return;
        }

        sendStockVerification(tokenData, userId, allItems, invNo, stockSelType, nid, selDate, stockSelFr);
    }

    /**
     * Redraws the list from the local table rather than from the arrays, so a change made by
     * markStockVerifyEnter appears after each OK.
     */
    private void showItemList() {
        try {
            if (stockDb.countStockVerifies() > 0) {
                List<StockVerifyRecord> records = stockDb.getStockVerifyList();
                // Cleared first so repeated calls replace the rows instead of appending to them.
                listItems.clear();

                for (StockVerifyRecord record : records) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pname_", record.getName());
                    map.put("pcode_", record.getCode());
                    map.put("stock_", record.getStock());
                    map.put("itype_", record.getItemType());
                    map.put("msg_", record.getMsg());
                    listItems.add(map);

                    // A new adapter is built and bound after each record is added, so the final
                    // binding covers all records. The four keys map in order to the name, stock,
                    // message and code views.
                    ListAdapter adapter = new StockVerificationAdapter(
                            SubmitStockVerification.this,
                            listItems,
                            R.layout.stockverification2list,
                            new String[]{"pname_", "stock_", "msg_", "pcode_"},
                            new int[]{R.id.itemname, R.id.itemsstock, R.id.itementer, R.id.itemcode}
                    );

                    if (adapter.getCount() != 0) {
                        // Detaching the old adapter before setting the new one makes the list
                        // rebuild all its rows from listItems.
                        itemList.setAdapter(null);
                        itemList.destroyDrawingCache();
                        itemList.setDivider(null);
                        itemList.setDividerHeight(0);
                        itemList.setAdapter(adapter);
                    } else {
                        itemList.setAdapter(null);
                        Toast.makeText(SubmitStockVerification.this, "No Data Available", Toast.LENGTH_LONG).show();
                        saveButton.setVisibility(View.GONE);
                        errorText.setText("No Data Available");
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // An empty table only shows a short toast; the list keeps whatever it showed
                // before.
                Toast.makeText(SubmitStockVerification.this, "NoData", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure while reading the table or binding the adapter is reduced to a generic
            // toast.
            Toast.makeText(SubmitStockVerification.this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes focus off all five inputs and makes the save button focusable, then hides the soft
     * keyboard through whichever view now holds focus. If no view holds focus, the keyboard is
     * left as it is.
     */
    private void hideKeyboard() {
        acQtyInput.clearFocus();
        dmQtyInput.clearFocus();
        lkQtyInput.clearFocus();
        exQtyInput.clearFocus();
        shortQtyInput.clearFocus();
        saveButton.setFocusable(true);

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Blanks the panel after OK. The stored values remain in the arrays and are restored when the
     * row is tapped again.
     */
    private void clearInputs() {
        acQtyInput.setText("");
        dmQtyInput.setText("");
        lkQtyInput.setText("");
        exQtyInput.setText("");
        shortQtyInput.setText("");
        itemNameView.setText("");
    }

    /**
     * Copies the five panel fields into the arrays at selectedIndex, storing "-" for an empty
     * field so row clicks and submitStockData can tell entered from not entered. Text is kept as
     * typed, with no numeric check. Example: only the first field holds 5, so acQtyValues gets
     * "5", the other four get "-", and verifiedCount rises by one.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Boolean hasData = false;
            String enteredQty = "";

            enteredQty = acQtyInput.getText().toString();
            if (!enteredQty.equals("")) {
                acQtyValues[selectedIndex] = enteredQty;
                hasData = true;
            } else {
                acQtyValues[selectedIndex] = "-";
            }

            enteredQty = dmQtyInput.getText().toString();
            if (!enteredQty.equals("")) {
                dmQtyValues[selectedIndex] = enteredQty;
                hasData = true;
            } else {
                dmQtyValues[selectedIndex] = "-";
            }

            enteredQty = lkQtyInput.getText().toString();
            if (!enteredQty.equals("")) {
                lkQtyValues[selectedIndex] = enteredQty;
                hasData = true;
            } else {
                lkQtyValues[selectedIndex] = "-";
            }

            enteredQty = exQtyInput.getText().toString();
            if (!enteredQty.equals("")) {
                exQtyValues[selectedIndex] = enteredQty;
                hasData = true;
            } else {
                exQtyValues[selectedIndex] = "-";
            }

            enteredQty = shortQtyInput.getText().toString();
            if (!enteredQty.equals("")) {
                shortQtyValues[selectedIndex] = enteredQty;
                hasData = true;
            } else {
                shortQtyValues[selectedIndex] = "-";
            }

            if (hasData) {
                verifiedCount++;
            }

            // The row is marked in the local table even when all fields were empty; the list is
            // then redrawn from the table and the panel closed.
            stockDb.markStockVerifyEnter(itemNames[selectedIndex]);
            showItemList();
            inputContainer.setVisibility(View.GONE);
            hideKeyboard();
            clearInputs();
        }
    };

    /**
     * Every path that leaves this screen starts the next activity and then calls this, so the
     * screen does not stay on the back stack.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * One Volley queue per activity, made on first use and shared by both GET loads.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen is destroyed.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
    }

    /**
     * Acts on the token status left by fetchLastBill: "1" shows the bill number and draws the
     * list, "" shows a no-data alert, and any other value returns to SplashActivity.
     */
    private void showLastBillStatus() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            lastBillView.setText(invNo);
            showItemList();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", SubmitStockVerification.this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Runs after the item load and uses the TokenStatus_ of its last entry. An empty
     * Load_stockResult leaves tokenStatus at its earlier value, "" on first load, which gives the
     * no-data alert. On "1" it rebuilds url for the bill request and starts fetchLastBill.
     */
    private void handleBillToken() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(this, SplashActivity.class));
                closeActivity();
            }
            // Three path segments are %20, the URL encoding of a single space, placed between the
            // type and the user id.
            url = "https://api.stockservice.example/rcsyndicate.svc/Load_stock_bill/" + stockSelFr + "/" +
                    stockSelType + "/%20/%20/%20/" + userId + "/" + tokenData;
            fetchLastBill();
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", SubmitStockVerification.this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * GETs url and reads Load_stock_billResult. Each entry's TokenStatus_ overwrites tokenStatus
     * and each entry with "1" overwrites invNo, so the last entry decides both before
     * showLastBillStatus runs.
     */
    public void fetchLastBill() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                resultArray = jsonObj.getJSONArray("Load_stock_billResult");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject c = resultArray.getJSONObject(i);
                                    tokenStatus = c.getString("TokenStatus_");

                                    if (tokenStatus.equals("1")) {
                                        invNo = c.getString("InvNo_");
                                    }
                                }
                                showLastBillStatus();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not the expected JSON shape ends the chain with
                                // an alert; the list is not drawn.
                                AppUtils.showAlert("Could not read the stock data. Please try again.", SubmitStockVerification.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // HTTP and timeout errors are passed to AppUtils.openErrorPage with this activity.
                AppUtils.openErrorPage(error, SubmitStockVerification.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Sixty-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Clears the local table, then GETs the item list for the chosen date, source and type. Arrays
     * are sized to the full result length. Each entry with TokenStatus_ "1" fills its own index,
     * starts its five quantities at "-" and is inserted into the table with message "no". Parsing
     * then chains into handleBillToken.
     */
    public void fetchStockList() {
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // The table is emptied before the request is sent, so after a failed load the list has no
        // rows to draw.
        stockDb.clearStockVerifies();

        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                resultArray = jsonObj.getJSONArray("Load_stockResult");

                                // Initialize arrays based on item count
                                int itemCount = resultArray.length();
                                itemNames = new String[itemCount];
                                itemCodes = new String[itemCount];
                                itemStocks = new String[itemCount];
                                itemTypes = new String[itemCount];
                                acQtyValues = new String[itemCount];
                                dmQtyValues = new String[itemCount];
                                lkQtyValues = new String[itemCount];
                                exQtyValues = new String[itemCount];
                                shortQtyValues = new String[itemCount];

                                // The local count shadows the field; this copies it so
                                // submitStockData loops over the same length.
                                SubmitStockVerification.this.itemCount = itemCount;

                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject c = resultArray.getJSONObject(i);
                                    tokenStatus = c.getString("TokenStatus_");

                                    if (tokenStatus.equals("1")) {
                                        String pname = c.getString("pname_");
                                        String pcode = c.getString("pcode_");
                                        String stockQty = c.getString("stock_");
                                        String itemType = c.getString("itype_");

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("pname_", pname);
                                        map.put("pcode_", pcode);
                                        map.put("stock_", "Software Stock: " + itemType);
                                        map.put("itype_", itemType);

                                        itemNames[i] = pname;
                                        itemCodes[i] = pcode;
                                        itemStocks[i] = stockQty;
                                        itemTypes[i] = itemType;

                                        // An empty type becomes "-" in the array that
                                        // submitStockData sends, while the database row keeps the
                                        // raw value.
                                        if (itemTypes[i].equals("")) {
                                            itemTypes[i] = "-";
                                        }

                                        acQtyValues[i] = "-";
                                        dmQtyValues[i] = "-";
                                        lkQtyValues[i] = "-";
                                        shortQtyValues[i] = "-";
                                        exQtyValues[i] = "-";

                                        // showItemList displays this database row, not the map;
                                        // its stock text carries the quantity, so stock 12 shows
                                        // as Software Stock: 12.
                                        stockDb.insertStockVerify(new StockVerifyRecord(
                                                pname, pcode, "Software Stock: " + stockQty, itemType, "no"));

                                        itemMaps.add(map);
                                    }
                                }

                                // Runs only after a fully parsed reply; a JSONException skips it
                                // and shows an alert instead.
                                handleBillToken();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Could not read the stock data. Please try again.", SubmitStockVerification.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.openErrorPage(error, SubmitStockVerification.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        // Back opens StockVerification1 instead of the previous back-stack entry and finishes this
        // screen; any exception from starting it is ignored.
        try {
            Intent intent = new Intent(SubmitStockVerification.this, StockVerification1.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockverification2);

        // Retrofit service used only by sendStockVerification.
        apiInterface = ApiClient.getRetrofit().create(CommonRetrofitInterface.class);
        // Keeps the soft keyboard hidden when the screen opens, since the quantity inputs sit in a
        // panel that starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // Initialize UI components
        errorText = findViewById(R.id.tvwallot2error);
        acQtyInput = findViewById(R.id.txtacqty);
        dmQtyInput = findViewById(R.id.txtdmqty);
        lkQtyInput = findViewById(R.id.txtlkqty);
        exQtyInput = findViewById(R.id.txtexqty);
        shortQtyInput = findViewById(R.id.txtshortqty);
        itemNameView = findViewById(R.id.showproname);
        saveButton = findViewById(R.id.ivSave);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission needs at least one OK with data. The dialog's Yes calls
                // submitStockData and No just closes it.
                if (verifiedCount > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitStockVerification.this);
                    builder.setTitle("Want to Submit?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            submitStockData();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Toast.makeText(SubmitStockVerification.this, "Please Verify Data First",
                            Toast.LENGTH_LONG).show();
                    errorText.setText("Please Verify Data First");
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Get preferences
        selDate = prefs.getString("stockseldate", "");
        stockSelType = prefs.getString("stockseltype", "");
        stockSelFr = prefs.getString("stockselfr", "");

        inputContainer = findViewById(R.id.inputQtyContainer);
        // The quantity panel stays hidden until a row is tapped.
        inputContainer.setVisibility(View.GONE);

        lastBillView = findViewById(R.id.tvlastbill);
        okButton = findViewById(R.id.okbutton);
        okButton.setOnClickListener(okClickListener);

        cancelButton = findViewById(R.id.btcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the panel without touching the arrays; the typed text stays in the
                // fields until the next row tap overwrites them.
                inputContainer.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
        itemMaps = new ArrayList<>();
        listItems = new ArrayList<>();
        stockDb = new GlazeDbHelper(this);

        itemList = findViewById(R.id.listViewItem);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // The adapter's item id is used as the array index, so StockVerificationAdapter's
                // ids must match the positions filled by fetchStockList.
                long i = l.getItemIdAtPosition(position);
                String str = Long.toString(i);
                selectedIndex = (int) i;

                inputContainer.setVisibility(View.VISIBLE);
                itemNameView.setText(itemNames[selectedIndex]);

                String acQty, dmQty, lkQty, exQty, shortQty;

                String itemType = itemTypes[selectedIndex];

                // Restore values
                if (!acQtyValues[selectedIndex].equals("-")) {
                    acQty = acQtyValues[selectedIndex];
                    acQtyInput.setText(acQty);
                } else {
                    acQtyInput.setText("");
                }

                if (!dmQtyValues[selectedIndex].equals("-")) {
                    dmQty = dmQtyValues[selectedIndex];
                    dmQtyInput.setText(dmQty);
                } else {
                    dmQtyInput.setText("");
                }

                if (!lkQtyValues[selectedIndex].equals("-")) {
                    lkQty = lkQtyValues[selectedIndex];
                    lkQtyInput.setText(lkQty);
                } else {
                    lkQtyInput.setText("");
                }

                if (!exQtyValues[selectedIndex].equals("-")) {
                    exQty = exQtyValues[selectedIndex];
                    exQtyInput.setText(exQty);
                } else {
                    exQtyInput.setText("");
                }

                if (!shortQtyValues[selectedIndex].equals("-")) {
                    shortQty = shortQtyValues[selectedIndex];
                    shortQtyInput.setText(shortQty);
                } else {
                    shortQtyInput.setText("");
                }
            }
        });

        // Connectivity is checked only once; when offline a toast appears and nothing is loaded or
        // retried.
        boolean network = new NetworkChecker().isConnected(this);

        if (!network) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // Without a stored token the user is sent back to SplashActivity and no request is
            // made.
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(this, SplashActivity.class));
                closeActivity();
                return;
            }
            // Path order is date, source, type, user id, token, with the values inserted as stored
            // and not URL-encoded.
            url = "https://api.stockservice.example/rcsyndicate.svc/Load_stock/" +
                    selDate + "/" + stockSelFr + "/" + stockSelType + "/" + userId + "/" + tokenData;
            fetchStockList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared home menu; onOptionsItemSelected handles its back, home and logout
        // entries.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled entry starts its screen and finishes this one; other ids fall through to
        // the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                intent = new Intent(SubmitStockVerification.this, StockVerification1.class);
                startActivity(intent);
                closeActivity();
                return true;
            case R.id.menuHome:
                intent = new Intent(SubmitStockVerification.this, NewLookMenu.class);
                startActivity(intent);
                closeActivity();
                return true;
            case R.id.menuLogout:
                intent = new Intent(SubmitStockVerification.this, LogoutActivity.class);
                startActivity(intent);
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
