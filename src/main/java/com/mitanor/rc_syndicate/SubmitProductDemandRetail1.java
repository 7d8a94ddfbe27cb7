/*
 * Loads a list of products for a date and code chosen on an earlier screen, saves each row into a
 * local table and shows the list from that table. Tapping a row opens an input panel; its OK
 * button stores a sales quantity and remark in parallel per-row arrays and marks the row in the
 * table. Save joins the rows that have entries into one "@"-separated string and posts it through
 * Retrofit; a confirmed result stores the server message and opens ProductDemandSplash. The arrays
 * are filled only by a successful grid load, so row taps and submission depend on loadProductGrid
 * having run first. An empty or rejected token sends the user to SplashActivity.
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
import android.view.MenuInflater;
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
import android.widget.SimpleAdapter;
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

import app.data.GlazeDbHelper;
import app.data.ProdemandRetailRecord;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.ApiClient;
import com.mitanor.galway_app_essential.CommonRetrofitInterface;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitProductDemandRetail1 extends AppCompatActivity {

    /**
     * Built in onCreate from the stored selection, user id and token; loadProductGrid reads it, so
     * it must be set before that call.
     */
    String url = "";
    JSONArray gridData = null;
    EditText salesInput, remarksInput;
    ListView itemListView;
    Button okButton;
    String token = "", userId = "";

    ImageView saveButton, cancelButton;
    SharedPreferences prefs;
    /**
     * Starts as "" and is overwritten by each parsed row, so after a load it holds the last row's
     * value; if the server array is empty it stays "" and displayLoadedData shows "No Data
     * Available".
     */
    String tokenStatus = "";
    GlazeDbHelper dbHelper;
    TextView productNameView;
    CommonRetrofitInterface apiService;
    TokenListResponse requestData;
    List<TokenStatusItem> responseItems;
    /**
     * Parallel arrays, each sized to the server row count, where index i is the i-th JSON row;
     * salesQuantities and remarks use "-" for "nothing entered" and stay null for rows whose
     * TokenStatus_ was not "1".
     */
    String[] sameMonthValues, categories, productNames, productCodes, unusedValues,
            forecasts, availableStocks, month1Values, month2Values, month3Values, placeholderValues,salesQuantities,remarks;
    RelativeLayout inputContainer;
    /**
     * itemCount is the full server row count and bounds the submit loop; selectedIndex is set by a
     * row tap and read by the OK listener.
     */
    int itemCount,selectedIndex;
    /**
     * displayItems holds maps built straight from the server response; adapterItems is rebuilt
     * from the local table by populateGrid and feeds the visible list.
     */
    ArrayList<HashMap<String, String>> displayItems,adapterItems;
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * The month names are copied from every accepted row, so the last such row wins; the same
     * three names are written into every submitted record.
     */
    String selectedDate, selectedFCode, month1Name, month2Name, month3Name;


    @Override
    public void onBackPressed() {
        // Goes back to ProductDemand1 and finishes this screen; any exception is swallowed so back
        // never crashes.
        try {
            Intent intent = new Intent(
                    SubmitProductDemandRetail1.this, ProductDemand1.class);
            startActivity(intent);
            closeScreen();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.productdemandretail1);

        // Keeps the soft keyboard closed when the screen opens, until the user focuses a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        apiService = ApiClient.getRetrofit().create(CommonRetrofitInterface.class);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        salesInput = (EditText) this.findViewById(R.id.txtsales);
        remarksInput = (EditText) this.findViewById(R.id.txtremarks);

        productNameView = (TextView) this.findViewById(R.id.showproname);

        saveButton = (ImageView) this.findViewById(R.id.ivSave);
        // Save first asks for confirmation; only "Yes" builds and sends the payload, and "No" just
        // closes the dialog.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        SubmitProductDemandRetail1.this);
                alert.setTitle("Want to Submit?");
                alert.setPositiveButton("Yes",      new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        buildSubmitPayload();

                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                    }
                });
                alert.create().show();


            }
        });

        // The date and code stored by the previous screen feed both the grid URL and the
        // submission.
        selectedDate = prefs.getString("pdemandseldate", "");
        selectedFCode = prefs.getString("pdemandselfcode", "");
        inputContainer = (RelativeLayout) this.findViewById(R.id.inputQtyContainer);
        // The quantity panel stays hidden until a row is tapped.
        inputContainer.setVisibility(View.GONE);

        okButton = (Button) this.findViewById(R.id.okbutton);
        okButton.setOnClickListener(okClickListener);

        cancelButton=(ImageView) this.findViewById(R.id.btcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel hides the panel without touching the arrays, so typed values are dropped.
                inputContainer.setVisibility(View.GONE);
                hideKeyboard();
            }
        });

        displayItems = new ArrayList<HashMap<String, String>>();
        adapterItems = new ArrayList<HashMap<String, String>>();
        dbHelper = new GlazeDbHelper(this);

        itemListView = (ListView) this.findViewById(R.id.listViewItem);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                long benfId = parent.getItemIdAtPosition(position);
                String pos = Long.toString(benfId);
                // The adapter's item id is used directly as the index into the parallel arrays, so
                // list rows must line up with the server row positions used to fill them.
                selectedIndex = (int) benfId;

                inputContainer.setVisibility(View.VISIBLE);
                productNameView.setText(productNames[selectedIndex]);

                // The "-" placeholder is shown as an empty field so the user never edits the
                // marker itself.
                if (!salesQuantities[selectedIndex].equals("-")) {
                    salesInput.setText(salesQuantities[selectedIndex]);
                }else{
                    salesInput.setText("");
                }

                if (!remarks[selectedIndex].equals("-")) {
                    remarksInput.setText(remarks[selectedIndex]);
                }else{
                    remarksInput.setText("");
                }


            }
        });


        //Here I check whether network connection available or not.
        NetworkChecker nwc = new NetworkChecker();
        // When offline only a toast appears; the grid is not loaded and the arrays stay null.
        if (!nwc.isOnline(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            token = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            // With no stored token the user goes back to SplashActivity and the return stops the
            // URL from being built.
            if (token.equals("") || token == null) {
                Intent intent = new Intent(SubmitProductDemandRetail1.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }
            // Path segments in order: selected date, selected code, the fixed value 4, user id and
            // token; the same 4 is passed as the flag on submission.
            url = "https://wcf.example/rcsyndicate.svc/Load_saledemandretail_gridlist/" + selectedDate + "/" + selectedFCode + "/4/" + userId + "/" + token;
            loadProductGrid();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = null;

        // Each of the three menu items opens its screen and finishes this one; any other item goes
        // to the superclass.
        switch (item.getItemId()) {

            case R.id.menuHome:
                intent = new Intent(

                        SubmitProductDemandRetail1.this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(

                        SubmitProductDemandRetail1.this, LogoutActivity.class);
                break;
            case R.id.action_back:
                intent = new Intent(

                        SubmitProductDemandRetail1.this, ProductDemand1.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        closeScreen();
        return true;
    }

    /**
     * Writes the panel's values into the arrays at selectedIndex, storing "-" for an empty field;
     * e.g. a blank quantity with remark "late" leaves salesQuantities[i]="-" and
     * remarks[i]="late", so the row is still submitted because its remark is set.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String salQty = salesInput.getText().toString();
            if (!salQty.equals("")) {
                salesQuantities[selectedIndex] = salQty;
            } else {
                salesQuantities[selectedIndex] = "-";
            }

            String remark = remarksInput.getText().toString();
            if (!remark.equals("")) {
                remarks[selectedIndex] = remark;
            } else {
                remarks[selectedIndex] = "-";
            }

            //update database

            dbHelper.markProdemandPenter(productCodes[selectedIndex]);
            // Redraws from the local table, so the flag just set by markProdemandPenter is
            // reflected in the list.
            populateGrid();
            inputContainer.setVisibility(View.GONE);
            hideKeyboard();
            // Empties the panel fields; the next row tap refills them from the arrays anyway.
            clearInputs();
        }
    };

    /**
     * Shows a non-cancelable loading dialog, wraps all parameters in a TokenListResponse and posts
     * it asynchronously; the dialog is dismissed in both callbacks.
     */
    private void submitDemandRequest(int demandFlag, String selDate, String token, String uId, String nId, String fCode, String data) {
        loadingDialog = new LoadingDialog(SubmitProductDemandRetail1.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        requestData = new TokenListResponse(demandFlag, selDate, token, uId, nId, fCode, data);

        apiService.getData(requestData).enqueue(new Callback<TokenListResponse>() {
            @Override
            public void onResponse(Call<TokenListResponse> call, retrofit2.Response<TokenListResponse> response) {

                loadingDialog.dismiss();

                // Retrofit gives a null body for unsuccessful HTTP responses, which are reported
                // as a generic failure.
                if (response.body() == null) {
                    AppUtils.showAlert("Submission failed", SubmitProductDemandRetail1.this);
                    return;
                }
                String rstatusCode = response.body().getStatusCode();
                responseItems = response.body().getValues();

                // Only a "200" status code is read further, and then only the first item of the
                // values list decides the outcome.
                if (rstatusCode.equalsIgnoreCase("200")) {
                    String rstatus = responseItems.get(0).getStatus();
                    String rmsg = responseItems.get(0).getMessage();
                    String rtkstatus = responseItems.get(0).getTokenStatus();
                    String rtkmsg = responseItems.get(0).getTokenMsg();

                    // Success needs token status "1" and status "done"; the server message is
                    // stored under "pdemandsplash" before the splash screen opens.
                    if (rtkstatus.equals("1") && rstatus.equalsIgnoreCase("done")) {

                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("pdemandsplash", rmsg);
                        // commit writes synchronously, so the message is stored before the next
                        // activity starts.
                        editor.commit();

                        Intent intent = new Intent(SubmitProductDemandRetail1.this, ProductDemandSplash.class);
                        startActivity(intent);
                        closeScreen();

                    } else if (rtkstatus.equals("")) {
                        AppUtils.showAlert(rmsg, SubmitProductDemandRetail1.this);
                    } else if (!rtkstatus.equals("1")) {
                        Intent intent = new Intent(SubmitProductDemandRetail1.this, SplashActivity.class);
                        startActivity(intent);
                        closeScreen();
                    } else {
                        // Token status "1" with a status other than "done" shows the server
                        // message so the user can retry.
                        AppUtils.showAlert(rmsg, SubmitProductDemandRetail1.this);
                    }
                } else {
                    AppUtils.showAlert("Submission failed", SubmitProductDemandRetail1.this);
                }
            }

            @Override
            public void onFailure(Call<TokenListResponse> call, Throwable t) {
                // A failed call is logged, and the dialog is closed with a message.
                t.printStackTrace();
                loadingDialog.dismiss();
                AppUtils.showAlert("Submission failed", SubmitProductDemandRetail1.this);
            }
        });


    }
    /**
     * Collects rows that have a quantity or a remark; rows left null by the load (token status not
     * "1") are skipped.
     */
    private void buildSubmitPayload(){
        String dataSend="";
        for (int i=0;i< itemCount;i++){
            if (salesQuantities[i] == null) continue;

            if(dataSend.equals("")){
                if(!salesQuantities[i].equals("-") || !remarks[i].equals("-")){
                    // The placeholders are replaced in the arrays themselves, so after a failed
                    // submit an included row keeps "0" and "" instead of "-".
                    if(salesQuantities[i].equals("-")){
                        salesQuantities[i] = "0";
                    }
                    if(remarks[i].equals("-")){
                        remarks[i] = "";
                    }

                    // First record, with no leading comma; e.g. code P1, qty 5, stock 10, months
                    // M1 1, M2 2, M3 3, forecast 7 and no remark give
                    // "@P1@5@10@M1@1@M2@2@M3@3@7@@%20".
                    dataSend=dataSend+"@"+productCodes[i]+"@"+salesQuantities[i]+"@"+availableStocks[i]+"@"+month1Name+"@"+month1Values[i]+"@"+month2Name+"@"+month2Values[i]+"@"+month3Name+"@"+month3Values[i]+"@"+forecasts[i]+"@"+remarks[i]+"@%20";

                }

            }else{
                // Later records follow the same rule as the first branch.
                if(!salesQuantities[i].equals("-") || !remarks[i].equals("-")){
                    if(salesQuantities[i].equals("-")){
                        salesQuantities[i] = "0";
                    }
                    if(remarks[i].equals("-")){
                        remarks[i] = "";
                    }
                    // Records after the first are prefixed with a comma, giving ",@P2@..."
                    // appended to the string so far.
                    dataSend=dataSend+","+"@"+productCodes[i]+"@"+salesQuantities[i]+"@"+availableStocks[i]+"@"+month1Name+"@"+month1Values[i]+"@"+month2Name+"@"+month2Values[i]+"@"+month3Name+"@"+month3Values[i]+"@"+forecasts[i]+"@"+remarks[i]+"@%20";
                }
            }

        }
        // The token and user id are read again from preferences; an empty token restarts at
        // SplashActivity instead of submitting.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nodeId = prefs.getString("nid", "");
        token = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (token.equals("") || token == null) {
            Intent intent = new Intent(SubmitProductDemandRetail1.this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
            return;
        }

        // If no row had entries, dataSend is still "" and is sent as is.
        submitDemandRequest(4,selectedDate,token,userId,nodeId,selectedFCode,dataSend);
    }

    /**
     * Rebuilds the list from the local table rather than from the server response; the stored
     * values already carry their label prefixes. An empty table gives a "NoData" toast and any
     * exception an "Error" toast.
     */
    private void populateGrid() {
        ListAdapter adapter;

        try {
            int countData = dbHelper.countProdemandRetails();
            if (countData > 0) {
                List<ProdemandRetailRecord> recordList = dbHelper.getProdemandRetailList();
                // Cleared first so each call after an OK press does not duplicate rows.
                adapterItems.clear();
                for (ProdemandRetailRecord cnrecord : recordList) {

                    HashMap<String, String> fieldMap = new HashMap<String, String>();
                    fieldMap.put("pcat_", cnrecord.getCategory());
                    // Under the names ProductDemandRetailAdapter shows (those of the sales projection grid), with
                    // an empty "phase", which leaves its columns as the layout has them.
                    fieldMap.put("ItemName_", cnrecord.getName());
                    fieldMap.put("ItemCode_", cnrecord.getCode());
                    fieldMap.put("AvailableStock_", cnrecord.getAvailableStock());
                    fieldMap.put("ProposedQty_", cnrecord.getProposed());
                    fieldMap.put("VCQty_1_", cnrecord.getVcQty());
                    fieldMap.put("VCRemarks_1_", cnrecord.getVcRemark());
                    fieldMap.put("phase", "");
                    fieldMap.put("m1_", cnrecord.getMonth1());
                    fieldMap.put("m2_", cnrecord.getMonth2());
                    fieldMap.put("m3_", cnrecord.getMonth3());
                    fieldMap.put("samemonth_", cnrecord.getSameMonth());
                    // Carries the entered flag, inserted as "no" and changed by
                    // markProdemandPenter.
                    fieldMap.put("penter", cnrecord.getPenter());

                    adapterItems.add(fieldMap);
                    // The ten keys map in order onto the ten view ids, e.g. ItemName_ to itemname
                    // and VCRemarks_1_ to vcRemark.
                    String[] fromFields = new String[]{"ItemName_", "ItemCode_", "AvailableStock_", "ProposedQty_", "VCQty_1_", "VCRemarks_1_", "m1_", "m2_", "m3_", "samemonth_"};

                    int[] toFields = new int[]{R.id.itemname, R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1, R.id.month2, R.id.month3, R.id.tvsamemonth};

                    // The adapter is built and attached again for each record; after the last pass
                    // it holds every record in adapterItems.
                    adapter = new ProductDemandRetailAdapter(SubmitProductDemandRetail1.this, adapterItems,
                            R.layout.productdemandretail1list, fromFields,
                            toFields);


                    if (adapter.getCount() != 0) {
                        // The old adapter is detached, the cached drawing dropped and dividers
                        // removed before the new adapter is attached.
                        itemListView.setAdapter(null);
                        itemListView.destroyDrawingCache();
                        itemListView.setDivider(null);
                        itemListView.setDividerHeight(0);
                        itemListView.setAdapter(adapter);
                    } else {
                        itemListView.setAdapter(null);
                        Toast.makeText(SubmitProductDemandRetail1.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                Toast.makeText(SubmitProductDemandRetail1.this, "NoData", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            Toast.makeText(SubmitProductDemandRetail1.this, "Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears focus from both inputs, then hides the soft keyboard using the window token of
     * whatever view still has focus; when nothing has focus no call is made.
     */
    private void hideKeyboard() {
        salesInput.clearFocus();
        remarksInput.clearFocus();
        saveButton.setFocusable(true);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void clearInputs() {
        salesInput.setText("");
        remarksInput.setText("");
        productNameView.setText("");

    }

    /**
     * Every navigation path calls this after starting the next activity, so this screen does not
     * stay on the back stack.
     */
    private void closeScreen() {
        this.finish();

    }

    /**
     * Runs after parsing and branches on the last row's token status: "1" shows the grid, "" shows
     * an alert, and any other value restarts at SplashActivity.
     */
    private void displayLoadedData() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenStatus.equals("1")) {

            // This adapter is never attached; its count, equal to displayItems' size, only decides
            // whether to show the grid from the local table.
            SimpleAdapter adapter = new SimpleAdapter(SubmitProductDemandRetail1.this,
                    displayItems, R.layout.productdemandretail1list, new String[]{
                    "pname_", "pcode_", "astock_", "proposed_", "vcqty_", "vcremark_", "m1_", "m2_", "m3_", "samemonth_"},
                    new int[]{R.id.itemname, R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1, R.id.month2, R.id.month3, R.id.tvsamemonth});

            if (adapter.getCount() != 0) {
                populateGrid();
            }

        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            Intent intent = new Intent(SubmitProductDemandRetail1.this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }

    }

    /**
     * Shows a loading dialog, empties the local table and sends a GET for the grid; the response
     * fills the arrays, the table and displayItems, then calls displayLoadedData.
     */
    public void loadProductGrid() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // The grid is kept in the local table only for this visit, as ProductDemandRetail1 keeps it.
        dbHelper.clearProdemandRetails();
        // Goes through getRequestQueue, which sets the field that onDestroy stops.
        RequestQueue requestQueue = getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()

                {

                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                //  Getting JSON Array node
                                gridData = jsonObj.getJSONArray("Load_saledemandretail_gridlistResult");

                                // Every array is sized to the full row count, so skipped rows
                                // leave nulls at their index.
                                categories = new String[gridData.length()];
                                productNames = new String[gridData.length()];
                                productCodes = new String[gridData.length()];
                                unusedValues = new String[gridData.length()];
                                forecasts = new String[gridData.length()];
                                availableStocks = new String[gridData.length()];
                                month1Values = new String[gridData.length()];
                                month2Values = new String[gridData.length()];
                                month3Values = new String[gridData.length()];
                                sameMonthValues = new String[gridData.length()];
                                placeholderValues = new String[gridData.length()];
                                // Counts all rows, including those skipped below for their token
                                // status.
                                itemCount=gridData.length();
                                salesQuantities=new String[gridData.length()];
                                remarks=new String[gridData.length()];


                                for (int i = 0; i < gridData.length(); i++) {

                                    JSONObject c = gridData.getJSONObject(i);
                                    // Overwritten on each row, so displayLoadedData sees only the
                                    // last row's value.
                                    tokenStatus = c.getString("TokenStatus_");

                                    if (tokenStatus.equals("1")) {

                                        HashMap<String, String> map = new HashMap<String, String>();

                                        String category = c.getString("pcat_");
                                        String pname = c.getString("pname_");
                                        String pcode = c.getString("pcode_");
                                        String stock = c.getString("astock_");
                                        String proposed = c.getString("proposed_");
                                        String vcqty = c.getString("vcqty_");
                                        String vcremark = c.getString("vcremark_");
                                        String m1name = c.getString("m1name_");
                                        String m1 = c.getString("m1_");
                                        String m2name = c.getString("m2name_");
                                        String m2 = c.getString("m2_");
                                        String m3name = c.getString("m3name_");
                                        String m3 = c.getString("m3_");
                                        String samemonth = c.getString("samemonth_");

                                        if (pname.contains("&")) {
                                            String pnameSplChr = pname.replaceAll("&", "and");
                                        }
                                        month1Name = m1name;
                                        month2Name = m2name;
                                        month3Name = m3name;

                                        map.put("pcat_", category);
                                        map.put("pname_", pname);
                                        map.put("pcode_", pcode);
                                        // The list strings get label prefixes, while the arrays
                                        // below keep the raw values used in the submit payload.
                                        map.put("astock_", "Availabe Stock: " + stock);
                                        map.put("proposed_", "Forecast By SCM: " + proposed);
                                        map.put("vcqty_", "Proposed By VC: " + vcqty);
                                        map.put("vcremark_", "VC Remark: " + vcremark);
                                        map.put("m1_", m1name + ": " + m1);
                                        map.put("m2_", m2name + ": " + m2);
                                        map.put("m3_", m3name + ": " + m3);
                                        map.put("samemonth_", "Same Month: " + samemonth);

                                        //update arrays for later usage
                                        categories[i]=category;
                                        productNames[i]=pname;
                                        productCodes[i]=pcode;
                                        availableStocks[i]=stock;
                                        forecasts[i]=proposed;
                                        month1Values[i]=m1;
                                        month2Values[i]=m2;
                                        month3Values[i]=m3;
                                        sameMonthValues[i]=samemonth;
                                        // "-" marks a row as not yet entered, so
                                        // buildSubmitPayload leaves it out until the user types
                                        // something.
                                        salesQuantities[i]="-";
                                        remarks[i]="-";

                                        //update lite db
                                        ProdemandRetailRecord newRecord = new ProdemandRetailRecord(category, pname, pcode, "Availabe Stock: " + stock, "Forecast By SCM: " + proposed, "Proposed By VC: " + vcqty, "VC Remark: " + vcremark, m1name + ": " + m1, m2name + ": " + m2, m3name + ": " + m3, "Same Month: " + samemonth, "no");
                                        dbHelper.insertProdemandRetail(newRecord);

                                        displayItems.add(map);
                                    }
                                }

                                // Called once all rows are inserted, so populateGrid reads the
                                // complete table.
                                displayLoadedData();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed response leaves the dialog dismissed and shows an
                                // alert; arrays sized before the failure stay partly filled.
                                AppUtils.showAlert("Could not read the server response", SubmitProductDemandRetail1.this);
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }

                    }
                }, new Response.ErrorListener() {

            // The final ErrorListener implements the interface ErrorListener need to be
            // override the method onErrorResponse(). This method is called if there are errors with
            // the Response, such as a TimeoutError.
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network and server errors, including timeouts, are passed to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error, SubmitProductDemandRetail1.this);
            }
        }) {

            // Declares a JSON content type and UTF-8 parameter encoding for the request.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // Each attempt may wait 60000 ms; Volley's default retry count and backoff multiplier
        // stretch the timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Created lazily on the application context and reused for later loads.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the screen is destroyed, so pending requests are not
        // dispatched afterwards.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
