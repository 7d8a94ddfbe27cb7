/*
 * Shows a list of sale-projection items fetched from a URL kept in app preferences, lets the user
 * enter a sales quantity and a remark for each item, and posts the edited items to a save service.
 * onCreate wires the views and calls loadGrid, whose response fills parallel String arrays indexed
 * by item position plus a list of row maps; showGridResult then has populateGrid rebuild the list
 * from those arrays. Tapping a row opens an input panel whose OK handler writes back into the
 * arrays at selectedIndex and redraws. The save icon asks for confirmation, then submitProjection
 * serializes the edited items and postSaveRequest sends them, ending in a status dialog that
 * returns to Sale_Projection_selData.
 */
package com.mitanor.VC.vc_admin_head;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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
import com.mitanor.rc_syndicate.ProductDemandRetailAdapter;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state lives in the fields below; every per-item array shares one index space, so
 * index i in any of them describes the same grid item.
 */
public class Sale_Projection_RetailGrid extends AppCompatActivity {


    /**
     * One loading dialog reference is reused by loadGrid and postSaveRequest; each creates a fresh
     * dialog and its callbacks dismiss whichever one is current.
     */
    private LoadingDialog progressDialog;
    String gridUrl = "";
    /**
     * Token status from the most recent parsed grid or save entry; showGridResult branches on it
     * after loading, and it stays "" when no entry was parsed.
     */
    String tokenStatus = "";
    String statusCode = "";
    JSONArray gridData = null;
    String message = "";
    String statusText;
    Button okButton;
    ImageView saveButton;
    String saveUrl = "";
    ImageView cancelButton;

    ListView itemList;
    String[] categories;
    String[] itemNames;
    String[] itemCodes;
    /**
     * The per-item arrays are allocated in loadGrid with the length of the server array and filled
     * at the same index i as the JSON element they come from.
     */
    String[] availableStocks;
    String[] forecastQtys;
    String[] month1Values;
    String[] month2Values;
    String[] month3Values;
    String[] placeholders;
    /**
     * Sales quantity and remark typed by the user; "-" marks "nothing entered" and is what
     * loadGrid seeds and what OK stores for an empty field.
     */
    String[] salesQtys;
    String[] salesRemarks;
    /**
     * "no" after loading, "yes" once OK has been pressed for the item; populateGrid passes it to
     * each row under the "penter" key.
     */
    String[] enteredFlags;
    /**
     * Position of the item currently open in the input panel, set by the list click handler and
     * read by okClickListener.
     */
    int selectedIndex;

    /**
     * Number of items in the last loaded response; submitProjection loops up to it.
     */
    int itemCount;

    TextView itemNameView;
    EditText salesInput;
    EditText remarksInput;
    /**
     * rows holds the maps built while parsing and is used by showGridResult only to count entries;
     * displayRows is rebuilt by populateGrid each time the list is redrawn.
     */
    ArrayList<HashMap<String, String>> rows;
    ArrayList<HashMap<String, String>> displayRows;

    SharedPreferences prefs;

    /**
     * Month labels copied from every parsed item in turn, so they end up holding the last item's
     * names; submitProjection writes these same three names into every record.
     */
    String month1Name;
    String month2Name;
    String month3Name;

    /**
     * JSON text assembled by submitProjection and returned as the POST body by postSaveRequest's
     * getBody, so it must be set before the request is queued.
     */
    String requestBody = "";
    String tokenData = "";
    String userId = "";
    RelativeLayout inputContainer;
    String[] month1Names;
    String[] month2Names;
    String[] month3Names;
    String[] vcQty2;
    String[] vcQty1;
    String[] vcRemarks2;
    String[] vcRemarks1;
    String[] rcSynQty1;
    String[] rcSynQty2;
    String[] rcSynRemarks1;
    String[] rcSynRemarks2;
    /**
     * Read from the "sale_pro_phase" preference in onCreate and copied into every display row
     * under "phase".
     */
    String salePhase = "";
    /**
     * Loaded as "" for every item; submitProjection turns "" into "0" before it is sent.
     */
    String[] extraQtys;

    /**
     * Commits the input panel to the arrays at selectedIndex, then redraws, hides the panel and
     * keyboard, and clears the fields so the next item starts blank.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String sales = salesInput.getText().toString();
            if (!sales.equals("")) {
                salesQtys[selectedIndex] = sales;
            } else {
                // An empty quantity is stored as "-", the same marker loadGrid uses, so
                // submitProjection treats it as not entered unless a remark was given.
                salesQtys[selectedIndex] = "-";
            }
            String remarks = remarksInput.getText().toString();
            if (!remarks.equals("")) {
                // '@' separates fields in the record submitProjection builds, so it is replaced by
                // a space here; for example "box@2" becomes "box 2" and the record keeps its
                // fourteen fields.
                salesRemarks[selectedIndex] = remarks.replace("@", " ");
                enteredFlags[selectedIndex] = "yes";
            } else {
                salesRemarks[selectedIndex] = "-";
                enteredFlags[selectedIndex] = "yes";
            }
            // Redraws all loaded items from the arrays so the edited values and flag show in the
            // list.
            populateGrid(enteredFlags.length);
            inputContainer.setVisibility(View.GONE);
            hideKeyboard();
            clearInputs();
        }
    };


    /**
     * The system back key goes to the selection screen and finishes this one instead of the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        openSaleSelection();
    }


    /**
     * Rebuilds displayRows from entries 0 to count-1 of the parallel arrays, so count must not
     * exceed their length; labels such as "VC Qty: " are prefixed here, not stored in the arrays.
     */
    private void populateGrid(int count) {
        displayRows.clear();
        for (int i = 0; i < count; i++) {
            HashMap<String, String> row = new HashMap<>();

            row.put("Category_", categories[i]);
            row.put("ItemName_", itemNames[i]);
            row.put("ItemCode_", itemCodes[i]);
            row.put("AvailableStock_", "Availabe Stock: " + availableStocks[i]);
            row.put("ProposedQty_", "Forecast By SCM: " + forecastQtys[i]);
            row.put("VCQty_1_", "VC Qty: " + vcQty1[i]);
            row.put("VCRemarks_1_", "VC Remark: " + vcRemarks1[i]);

            row.put("m1_", month1Names[i] + ": " + month1Values[i]);
            row.put("m2_", month2Names[i] + ": " + month2Values[i]);
            row.put("m3_", month3Names[i] + ": " + month3Values[i]);
            row.put("samemonth", "Same Month: ");
            // "penter" and "phase" are not in the key list bound below, so they reach the adapter
            // only through the row maps themselves.
            row.put("penter", enteredFlags[i]);
            row.put("VCRemarks_2_", "VC Remark:" + vcRemarks2[i]);

            row.put("RCSynQty_1_", "RC/Syn Qty:" + rcSynQty1[i]);
            row.put("RCSynQty_2_", "RC/Syn Qty:" + rcSynQty2[i]);
            row.put("RCSynRemarks_1_", "RC/Syn Remark:" + rcSynRemarks1[i]);
            row.put("RCSynRemarks_2_", "RC/Syn Remark:" + rcSynRemarks2[i]);
            row.put("phase", salePhase);

            this.displayRows.add(row);
        }

        // The key array and the view-id array are matched by position, so adding a column means
        // inserting into both at the same place.
        ProductDemandRetailAdapter adapter = new ProductDemandRetailAdapter(this, this.displayRows, R.layout.productdemandretail1list, new String[]{"ItemName_", "ItemCode_", "AvailableStock_", "ProposedQty_", "VCQty_1_", "VCRemarks_1_", "m1_", "m2_", "m3_", "samemonth", "VCQty_2_", "VCRemarks_2_", "RCSynRemarks_1_", "RCSynRemarks_2_", "RCSynQty_1_", "RCSynQty_2_"}, new int[]{R.id.itemname, R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1, R.id.month2, R.id.month3, R.id.tvsamemonth, R.id.proposedbyvc_2, R.id.vcRemark_2, R.id.synRemark_1, R.id.synRemark_2, R.id.proposedbySyn_1, R.id.proposedbySyn_2});
        // Clearing the adapter and drawing cache before setting the new one forces the list to
        // redraw from scratch; an empty result instead leaves the list blank and shows a toast.
        if (adapter.getCount() != 0) {
            itemList.setAdapter(null);
            itemList.destroyDrawingCache();
            itemList.setDivider(null);
            itemList.setDividerHeight(0);
            itemList.setAdapter(adapter);
        } else {
            itemList.setAdapter(null);
            Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Alert whose OK routes through onBackPressed, which opens the selection screen and finishes
     * this activity; any exception while building or showing the dialog is ignored.
     */
    private void showAlertDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sale_Projection_RetailGrid.this.onBackPressed();
                }
            });
            builder.create().show();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the save service's message; OK goes back to the selection screen.
     */
    private void showStatusDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Status");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sale_Projection_RetailGrid.this.openSaleSelection();
                }
            });
            builder.create().show();
        } catch (Exception ex) {
        }
    }

    /**
     * Only items whose quantity or remark is not "-" are sent; the first one found starts the list
     * and each later one is appended after a comma. Blank values are replaced in the arrays
     * themselves, so they stay replaced if the save is retried.
     */
    private void submitProjection() {
        // Each edited item becomes an '@'-separated record; records are joined by commas.
        String gridList = "";
        for (int i = 0; i < itemCount; i++) {
            if (gridList.equals("")) {
                // An item with a remark but no quantity is still sent, with quantity "0"; for
                // example qty "-", remark "late" yields qty "0" and remark "late".
                if (!salesQtys[i].equals("-") || !salesRemarks[i].equals("-")) {
                    if (salesQtys[i].equals("-")) {
                        salesQtys[i] = "0";
                    }
                    if (salesRemarks[i].equals("-")) {
                        salesRemarks[i] = "-";
                    }
                    // Empty category and extra-quantity values are sent as "0" so no field in the
                    // record is blank.
                    if (categories[i].equalsIgnoreCase("")) {
                        categories[i] = "0";
                    }
                    if(extraQtys[i].equalsIgnoreCase("")){
                        extraQtys[i]="0";
                    }

                    // Field order is name, code, quantity, stock, the three month-name/value
                    // pairs, forecast, remark, category and extra quantity; e.g.
                    // "Pen@P1@5@10@M1@3@M2@4@M3@2@8@ok@C@0".
                    gridList = itemNames[i] + "@" + itemCodes[i] + "@" + salesQtys[i] + "@" + availableStocks[i] + "@" + month1Name + "@" + month1Values[i] + "@" + month2Name + "@" + month2Values[i] + "@" + month3Name + "@" + month3Values[i] + "@" + forecastQtys[i] + "@" + salesRemarks[i] + "@" + categories[i] +"@"+extraQtys[i];
                }
            } else if (!salesQtys[i].equals("-") || !salesRemarks[i].equals("-")) {
                if (salesQtys[i].equals("-")) {
                    salesQtys[i] = "0";
                }
                if (salesRemarks[i].equals("-")) {
                    salesRemarks[i] = "-";
                }
                if (categories[i].equalsIgnoreCase("")) {
                    categories[i] = "0";
                }
                if(extraQtys[i].equalsIgnoreCase("")){
                    extraQtys[i]="0";
                }
                gridList = gridList + "," + itemNames[i] + "@" + itemCodes[i] + "@" + salesQtys[i] + "@" + availableStocks[i] + "@" + month1Name + "@" + month1Values[i] + "@" + month2Name + "@" + month2Values[i] + "@" + month3Name + "@" + month3Values[i] + "@" + forecastQtys[i] + "@" + salesRemarks[i] + "@" + categories[i] + "@" + extraQtys[i];
            }
        }

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        new NetworkChecker();
        // Without a connection nothing is sent; the alert's OK leaves the screen, and the edited
        // values are lost with the activity.
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            showAlertDialog("You are not Connected with Internet");

        } else {
            String nid = prefs.getString("nid", "");
            prefs.getString("zone", "");
            String monthYear = prefs.getString("selmyear", "");
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // With no stored token the splash screen is started and this activity finished.
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(this, SplashActivity.class));
                closeActivity();
            }

            String zone = prefs.getString("sale_demand_zone", "");
            // The body is assembled by string concatenation, so gridList and the preference values
            // are inserted as-is inside the JSON string values.
            requestBody = "{\"TokenData\":\"" + tokenData + "\",\"TokenID\":\"" + userId + "\",\"Combo_1_Retail_2\":\"4\",\"zone\":\"" + zone + "\",\"gridlist\":\"" + gridList + "\",\"Monthyear\":\"" + monthYear + "\",\"VCNid\":\"" + nid + "\"}";
            postSaveRequest();
        }
    }

    /**
     * Clearing focus from both inputs and making the save icon focusable moves focus off the text
     * fields; the keyboard is then hidden using whatever view still holds focus, if any.
     */
    private void hideKeyboard() {
        this.salesInput.clearFocus();
        this.remarksInput.clearFocus();
        this.saveButton.setFocusable(true);
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called after OK so the panel opens empty; the list click handler refills the fields from the
     * arrays when an item is reopened.
     */
    private void clearInputs() {
        salesInput.setText("");
        remarksInput.setText("");
        itemNameView.setText("");
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Used by back, the menu back item and both dialogs; any exception while starting the activity
     * is ignored.
     */
    private void openSaleSelection() {
        try {
            startActivity(new Intent(this, Sale_Projection_selData.class));
            closeActivity();
        } catch (Exception ex) {
        }
    }

    /**
     * Runs after loadGrid parsed the response. tokenStatus holds the value of the last parsed
     * element: "1" with rows present draws the grid, another non-empty status sends the user to
     * the splash screen, and "" means nothing was parsed.
     */
    private void showGridResult() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String message;
        if (tokenStatus.equals("1")) {
            // This adapter is built only to count rows; e.g. three elements all with status "1"
            // give rows.size() 3 and populateGrid(3).
            SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.productdemandretail1list, new String[]{"ItemName_", "ItemCode_", "AvailableStock_", "ProposedQty_", "VCQty_1_", "VCRemarks_1_", "m1_", "m2_", "m3_", "samemonth", "VCRemarks_2_", "RCSynRemarks_1_", "RCSynRemarks_2_", "RCSynQty_1_", "RCSynQty_2_"}, new int[]{R.id.itemname, R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1, R.id.month2, R.id.month3, R.id.tvsamemonth, R.id.vcRemark_2, R.id.synRemark_1, R.id.synRemark_2, R.id.proposedbySyn_1, R.id.proposedbySyn_2});
            if (adapter.getCount() != 0) {
                populateGrid(adapter.getCount());
                return;
            } else {
                message = "No Data Available.\nTry Again Later";
            }
        } else if (!tokenStatus.equals("")) {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
            return;
        } else {
            message = "No Data Available.";
        }
        showAlertDialog(message);
    }


    /**
     * Posts requestBody to the save service with the current LoadingDialog showing; no retry
     * policy is set, so Volley's default timeout applies.
     */
    private void postSaveRequest() {
        this.saveUrl = "https://service.example/rcsyndicate.svc/SaveSaleProjection";
        progressDialog = new LoadingDialog(Sale_Projection_RetailGrid.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue =  Volley.newRequestQueue(this);
        try
        {
            StringRequest request =new StringRequest(Request.Method.POST, saveUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing so it goes away even if parsing
                    // throws.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject jObj = new JSONObject(String.valueOf(response));
                        statusCode = jObj.getString("StatusCode");
                        // Only a "200" status code reaches the status dialog; any other code just
                        // closes the loading dialog and leaves the user on the grid.
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray values = jObj.getJSONArray("Values");
                            // Each element overwrites the same fields, so the dialog shows the
                            // message of the last element.
                            for (int i = 0; i < values.length(); i++) {
                                JSONObject c = values.getJSONObject(i);
                                tokenStatus = c.getString("TokenStatus");
                                message = c.getString("Msg");
                                statusText = c.getString("Status");
                            }
                            showStatusDialog(message);
                        }
                    } catch (Exception ex) {
                        // Malformed responses, including missing keys, are reported through
                        // AppUtils.showAlert with the exception text.
                        AppUtils.showAlert(ex.toString(), Sale_Projection_RetailGrid.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showAlert(error.toString(), Sale_Projection_RetailGrid.this);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON text as UTF-8 bytes, matching the charset declared in
                    // getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            queue.add(request);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Fetches the grid from gridUrl, which onCreate reads from preferences before calling this,
     * and fills every per-item array from the response before handing over to showGridResult.
     */
    public void loadGrid() {
        progressDialog = new LoadingDialog(Sale_Projection_RetailGrid.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue =  Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.GET, gridUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jObj = new JSONObject(jsonStr);
                        gridData = jObj.getJSONArray("Load_saledemand_gridlistResult");
                        // The local count shadows the field, so the field is set explicitly below
                        // for submitProjection to use.
                        int itemCount = gridData.length();
                        categories = new String[itemCount];
                        itemNames = new String[itemCount];
                        itemCodes = new String[itemCount];
                        vcQty1 = new String[itemCount];
                        forecastQtys = new String[itemCount];
                        availableStocks = new String[itemCount];
                        month1Values = new String[itemCount];
                        month2Values = new String[itemCount];
                        month3Values = new String[itemCount];
                        extraQtys = new String[itemCount];
                        vcRemarks1 = new String[itemCount];
                        Sale_Projection_RetailGrid.this.itemCount = itemCount;
                        salesQtys = new String[itemCount];
                        salesRemarks = new String[itemCount];
                        // The arrays are recreated on each load, so earlier entries and edits are
                        // discarded.
                        placeholders = new String[itemCount];
                        enteredFlags = new String[itemCount];
                        month1Names = new String[itemCount];
                        month2Names = new String[itemCount];
                        month3Names = new String[itemCount];
                        vcQty2 = new String[itemCount];
                        vcRemarks2 = new String[itemCount];
                        rcSynQty1 = new String[itemCount];
                        rcSynQty2 = new String[itemCount];
                        rcSynRemarks1 = new String[itemCount];
                        rcSynRemarks2 = new String[itemCount];

                        // Only elements whose "TokenStatus_" is "1" are stored; the status of each
                        // element overwrites tokenStatus, so the last element decides the branch
                        // in showGridResult.
                        for (int i = 0; i < gridData.length(); i++) {
                            JSONObject c = gridData.getJSONObject(i);
                            tokenStatus = c.getString("TokenStatus_");
                            if (tokenStatus.equals("1")) {
                                HashMap<String, String> row = new HashMap<String, String>();
                                String category = c.getString("Category_");
                                String itemName = c.getString("ItemName_");
                                String itemCode = c.getString("ItemCode_");
                                String stock = c.getString("AvailableStock_");
                                String forecast = c.getString("ProposedQty_");
                                String vcQty = c.getString("VCQty_1_");
                                String remarks = c.getString("VCRemarks_1_");
                                String m1Name = c.getString("m1name_");
                                String m1Value = c.getString("m1_");
                                String m2Name = c.getString("m2name_");
                                String m2Value = c.getString("m2_");
                                String m3Name = c.getString("m3name_");
                                String m3Value = c.getString("m3_");

                                // Every '&' in an item name becomes "and" before it is stored,
                                // displayed or later submitted.
                                if (itemName.contains("&")) {
                                    itemName = itemName.replaceAll("&","and");
                                }

                                month1Name = m1Name;
                                month2Name = m2Name;
                                month3Name = m3Name;
                                row.put("Category_", category);
                                row.put("ItemName_", itemName);
                                row.put("ItemCode_", itemCode);
                                row.put("AvailableStock_", "Availabe Stock: " + stock);
                                row.put("ProposedQty_", "Forecast By SCM: " + forecast);
                                row.put("VCQty_1_", "Proposed By VC: " + vcQty);
                                row.put("VCRemarks_1_", "VC Remark: " + remarks);
                                row.put("m1_", m1Name + ": " + m1Value);
                                row.put("m2_", m2Name + ": " + m2Value);
                                row.put("m3_", m3Name + ": " + m3Value);
                                row.put("samemonth", "Same Month: " + "");
                                row.put("VCRemarks_2_", "VC Remark:" + c.getString("VCRemarks_2_"));
                                row.put("RCSynQty_1_", "VC Remark:" + c.getString("RCSynQty_1_"));
                                row.put("RCSynQty_2_", "VC Remark:" + c.getString("RCSynQty_2_"));
                                row.put("RCSynRemarks_1_", "VC Remark:" + c.getString("RCSynRemarks_1_"));
                                row.put("RCSynRemarks_2_", "VC Remark:" + c.getString("RCSynRemarks_2_"));

                                // These values are read again from the JSON rather than from the
                                // locals above, so the arrays hold the raw values while the row
                                // map holds labelled text.
                                vcQty1[i] = c.getString("VCQty_1_");
                                vcQty2[i] = c.getString("VCQty_2_");
                                vcRemarks2[i] = c.getString("VCRemarks_2_");
                                rcSynQty1[i] = c.getString("RCSynQty_1_");
                                rcSynQty2[i] = c.getString("RCSynQty_2_");
                                rcSynRemarks1[i] = c.getString("RCSynRemarks_1_");
                                rcSynRemarks2[i] = c.getString("RCSynRemarks_2_");

                                categories[i] = category;
                                itemNames[i] = itemName;
                                itemCodes[i] = itemCode;
                                availableStocks[i] = stock;
                                forecastQtys[i] = forecast;
                                month1Values[i] = m1Value;
                                month2Values[i] = m2Value;
                                month3Values[i] = m3Value;
                                enteredFlags[i] = "no";
                                month1Names[i] = m1Name;
                                month2Names[i] = m2Name;
                                month3Names[i] = m3Name;
                                vcRemarks1[i] = remarks;
                                // Edit state for each item starts empty: extra quantity "",
                                // quantity and remark "-", entered flag "no".
                                extraQtys[i]="";
                                salesQtys[i] = "-";
                                salesRemarks[i] = "-";
                                rows.add(row);
                            }
                        }
                        // Called only when parsing succeeds; a JSONException is only printed,
                        // leaving the list empty with the dialog already dismissed.
                        showGridResult();

                    } catch (JSONException e)

                    {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network and HTTP failures are handed to AppUtils.openErrorPage with the Volley
                // error.
                AppUtils.openErrorPage(error, Sale_Projection_RetailGrid.this);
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
        // 60-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemandretail1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        salesInput = (EditText) findViewById(R.id.txtsales);
        remarksInput = (EditText) findViewById(R.id.txtremarks);
        itemNameView = (TextView) findViewById(R.id.showproname);
        salePhase = prefs.getString("sale_pro_phase","");
        this.saveButton = (ImageView) findViewById(R.id.ivSave);
        // Submission needs an explicit "Yes"; "No" only closes the dialog.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Sale_Projection_RetailGrid.this);
                builder.setTitle("Want to Submit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sale_Projection_RetailGrid.this.submitProjection();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
        this.inputContainer = (RelativeLayout) findViewById(R.id.inputQtyContainer);
        // The input panel stays hidden until an item is tapped.
        this.inputContainer.setVisibility(View.GONE);
        this.okButton = (Button) findViewById(R.id.okbutton);
        this.okButton.setOnClickListener(this.okClickListener);
        this.cancelButton = (ImageView) findViewById(R.id.btcancel);
        // Cancel hides the panel without writing anything to the arrays; the fields keep their
        // text until the next item is opened.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sale_Projection_RetailGrid.this.inputContainer.setVisibility(View.GONE);
                Sale_Projection_RetailGrid.this.hideKeyboard();
            }
        });
        this.rows = new ArrayList<>();
        this.displayRows = new ArrayList<>();
        this.itemList = (ListView) findViewById(R.id.listViewItem);
        this.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The id the adapter reports for the tapped position is used as the array index,
                // so it must match the item's position in the parallel arrays.
                id = parent.getItemIdAtPosition(pos);
                Long.toString(id);
                Sale_Projection_RetailGrid.this.selectedIndex = (int) id;
                Sale_Projection_RetailGrid.this.inputContainer.setVisibility(View.VISIBLE);
                Sale_Projection_RetailGrid.this.itemNameView.setText(Sale_Projection_RetailGrid.this.itemNames[Sale_Projection_RetailGrid.this.selectedIndex]);
                // A stored "-" is shown as an empty field, so the user never sees the marker
                // itself.
                if (!Sale_Projection_RetailGrid.this.salesQtys[Sale_Projection_RetailGrid.this.selectedIndex].equals("-")) {
                    Sale_Projection_RetailGrid.this.salesInput.setText(Sale_Projection_RetailGrid.this.salesQtys[Sale_Projection_RetailGrid.this.selectedIndex]);
                } else {
                    Sale_Projection_RetailGrid.this.salesInput.setText("");
                }
                if (!Sale_Projection_RetailGrid.this.salesRemarks[Sale_Projection_RetailGrid.this.selectedIndex].equals("-")) {
                    Sale_Projection_RetailGrid.this.remarksInput.setText(Sale_Projection_RetailGrid.this.salesRemarks[Sale_Projection_RetailGrid.this.selectedIndex]);
                } else {
                    Sale_Projection_RetailGrid.this.remarksInput.setText("");
                }
            }
        });

        new NetworkChecker();
        // Without a connection only a toast is shown and the grid is never loaded.
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // With no stored token the splash screen is started and this activity finished.
            if (tokenData.equals("") || tokenData == null) {
                startActivity(new Intent(this, SplashActivity.class));
                closeActivity();
            }

            gridUrl = prefs.getString("saleRetailGridUrl", "");
            loadGrid();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back returns to the selection screen, home opens NewLookMenu and closes through
        // AppUtils, and logout opens LogoutActivity; other items go to the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                openSaleSelection();

                return true;
            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
