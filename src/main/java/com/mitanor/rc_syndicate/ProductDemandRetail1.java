/*
 * Loads a retail sale-demand grid from a web service, lets the user enter a quantity and a remark
 * for each product, and sends all entries back in one GET request. onCreate reads the selected
 * date and code from preferences and calls gridetails_saledemandretail. That method empties the
 * local table, then fills parallel per-row arrays and the database from the response and draws the
 * list from the database. Tapping a row opens an input panel, and its OK button writes into qty
 * and currentstock at that row's index. Submitting builds the save URL from those arrays; on a
 * token status of "1" it stores the server message and opens ProductDemandSplash.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.GlazeDbHelper;
import app.data.ProdemandRetailRecord;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDemandRetail1 extends AppCompatActivity {

    /**
     * Local copy of the grid rows. It is emptied on each grid load, and the visible list is always
     * redrawn from it rather than from the arrays.
     */
    GlazeDbHelper db;

    EditText editText, remarks;
    TextView pname;
    ImageView savebutton;
    SharedPreferences prefs;
    RelativeLayout relativeLayout;
    Button okbutton;
    ImageView cancelbutton;
    private LoadingDialog loadingDialog;
    private RequestQueue volleyQueue;
    /**
     * Read from preferences in onCreate and placed as path segments in both the grid URL and the
     * save URL.
     */
    String seldate, selfcode;

    /**
     * Parallel arrays indexed by the row's position in the grid result, each sized item_count by
     * the grid load. Slots for rows whose TokenStatus_ is not "1" stay null.
     */
    String[] pcat, pname_, pcode, astock, propose_by_scm, porpose_by_vc, vc_remark, m1, m2, m3, samemonth;
    /**
     * Length of the last parsed grid result. It stays 0 until a grid response arrives, so a save
     * before then sends an empty record list.
     */
    int item_count;
    /**
     * Overwritten for each parsed row, so after a loop it holds the last row's status. Both result
     * routines branch on it.
     */
    String tokenstatus = "", msgvalue = "";

    // entered quantity and remark per row; "-" marks a row without input
    String[] qty, currentstock;

    /**
     * Row picked in the list. The OK handler writes the panel's values at this index.
     */
    int indexvalue;
    /**
     * Month column names taken from the last accepted grid row. Every saved record repeats these
     * same three names.
     */
    String m1namee, m2namee, m3namee;
    String uid = "", tokendata = "", status;
    String str_webson = "";
    String str_savewebson = "";
    /**
     * Shared by the grid and save responses and replaced on each parse.
     */
    JSONArray Jarray_result = null;

    /**
     * Rebuilt from the database on every redraw, so it always mirrors the stored records.
     */
    ArrayList<HashMap<String, String>> listItems;
    ListView itemList;
    /**
     * Filled from the grid response. showingproductdemandretail only checks its size.
     */
    ArrayList<HashMap<String, String>> availProdDemandlist;

    /**
     * An empty field is stored as "-" so the save routine can tell "nothing entered" from a real
     * value. The stored record for the product code is then updated and the list redrawn from the
     * database before the panel is hidden and emptied.
     */
    View.OnClickListener okonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sales = editText.getText().toString();

            if (!sales.equals("")) {
                qty[indexvalue] = sales;
            } else
                qty[indexvalue] = "-";
            String remark = remarks.getText().toString();
            if (!(remark.equals(""))) {
                currentstock[indexvalue] = remark;
            } else
                currentstock[indexvalue] = "-";

            // Must run before the redraw on the next line, or the list would show the record as it
            // was before this entry.
            db.markProdemandPenter(pcode[indexvalue]);
            loadpopulateListAdapterIntoListView();
            relativeLayout.setVisibility(View.GONE);
            hideKeyboard();
            clearInputs();
        }
    };


    private void savesaledemandretailtable() {
        String tablevaluemsg = "";

        // every row with input is sent as an @-separated record in the URL path
        for (int index = 0; index < item_count; index++) {
            // Null slots belong to rows skipped during the grid load.
            if (qty[index] == null)
                continue;

            // The first record starts with "%20@" and later ones with ",%20@". Apart from that
            // separator, the two branches do the same work.
            if (tablevaluemsg.equals("")) {
                // Both markers still "-" means the user entered nothing for this row, so it is
                // left out.
                if (qty[index].equals("-") && currentstock[index].equals("-"))
                    continue;
                // These replacements write back into the arrays. A row that has been sent once
                // therefore shows "0" in the panel when reopened, instead of an empty field.
                if (qty[index].equals("-"))
                    qty[index]="0";
                if (currentstock[index].equals("-"))
                    currentstock[index]="";
                tablevaluemsg = tablevaluemsg.concat("%20" + "@" + pcode[index] + "@" + qty[index] + "@" + astock[index] + "@" + m1namee + "@" + m1[index] + "@" + m2namee + "@" + m2[index] + "@" + m3namee + "@" + m3[index] + "@" + propose_by_scm[index] + "@" + Uri.encode(currentstock[index], "#&") + "@%20");

            } else {
                if (qty[index].equals("-") && currentstock[index].equals("-"))
                    continue;
                if (qty[index].equals("-"))
                    qty[index]="0";
                if (currentstock[index].equals("-"))
                    currentstock[index]="";
                tablevaluemsg = tablevaluemsg.concat(",%20" + "@" + pcode[index] + "@" + qty[index] + "@" + astock[index] + "@" + m1namee + "@" + m1[index] + "@" + m2namee + "@" + m2[index] + "@" + m3namee + "@" + m3[index] + "@" + propose_by_scm[index] + "@" + Uri.encode(currentstock[index], "#&") + "@%20");
            }


        }

        // Runs after encoding. Uri.encode was told to keep "#" as is, so it is swapped here along
        // with any "#" elsewhere in the records.
        tablevaluemsg = tablevaluemsg.replaceAll("#", "_123");
        // Without a stored token nothing is sent. The user goes to SplashActivity and this screen
        // closes.
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        tokendata = prefs.getString("tokendata", "");
        uid = prefs.getString("uid", "");
        if (tokendata.equals("") || tokendata == null) {

            Intent go = new Intent(this, SplashActivity.class);
            startActivity(go);
            CloseCurrentScreen();
            return;
        }

        // Path segments are read by position on the server, so their order must not change. The
        // typed remark is URL-encoded above, all but its "#" and "&", which become "_123" and "and":
        // a "/", "?" or "@" in it goes as %2F, %3F or %40 and cuts or shifts nothing.
        str_savewebson = "https://wcf.service.example/rcsyndicate.svc/Load_save_demand/" + seldate + "/4/" + selfcode + "/" + nid + "/" + tablevaluemsg + "/" + uid + "/" + tokendata;

        // Catches spaces in the other segments, such as month names, which were not URL-encoded.
        str_savewebson = str_savewebson.replaceAll(" ", "%20");
        str_savewebson = str_savewebson.replaceAll("&", "and");
        sendrequestforsaldemandretailtable();

    }


    /**
     * Shows a loading dialog the user cannot dismiss, then queues the save request on the shared
     * queue. The response array is read from "Load_save_demandResult".
     */
    public void sendrequestforsaldemandretailtable() {
        loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue requestQueue = getVolleyQueue();

        Request<String> stringRequest = new StringRequest(Request.Method.GET, str_savewebson, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject responseObject = new JSONObject(jsonStr);
                        // A missing key throws JSONException, which is shown to the user in an
                        // alert.
                        Jarray_result = responseObject.getJSONArray("Load_save_demandResult");
                        tokenstatus = "";
                        // msgvalue and status are only taken from rows whose status is "1". With
                        // several rows, the last such row wins.
                        for (int item = 0; item < Jarray_result.length(); item++) {
                            JSONObject row = Jarray_result.getJSONObject(item);
                            tokenstatus = row.getString("TokenStatus_");

                            if (tokenstatus.equals("1")) {
                                msgvalue = row.getString("msg_");
                                status = row.getString("status_");

                            }
                        }
                        // Routes once, after the whole array has been parsed.
                        checkforreponseforsaldemandretailtable();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Could not read the server response", ProductDemandRetail1.this);
                    }
                } else
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network and HTTP failures go to AppUtils.openErrorPage instead of the status
                // routing.
                AppUtils.openErrorPage(error, ProductDemandRetail1.this);
            }
        })

        {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };


        //Adding the string request to the queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set just above gives each attempt 60000 ms before Volley retries with its
        // default count and backoff.
        requestQueue.add(stringRequest);

    }


    /**
     * Routes on the token status of the last parsed element. An empty result array leaves
     * tokenstatus empty.
     */
    private void checkforreponseforsaldemandretailtable() {

        // The response handler has usually dismissed the dialog already. The isShowing guard makes
        // this second call harmless.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (tokenstatus.equals("1")) {

            // commit writes synchronously, so ProductDemandSplash finds the message and the
            // "retail" marker when it starts.
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pdemandsplash", msgvalue);
            editor.putString("comingfrompd", "retail");
            editor.commit();
            Intent intent = new Intent(this, ProductDemandSplash.class);
            startActivity(intent);
            CloseCurrentScreen();

        } else if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", ProductDemandRetail1.this);

        } else


        {
            // Any status other than "1" or empty sends the user to SplashActivity and closes this
            // screen.
            Intent go = new Intent(this, SplashActivity.class);
            startActivity(go);
            CloseCurrentScreen();
        }


    }

    /**
     * Reads every stored record and turns each one into a map under the adapter's key names. The
     * adapter is rebuilt after each record is added, so the one set last covers all records. Any
     * exception in the process is reported only as an "Error" toast.
     */
    private void loadpopulateListAdapterIntoListView() {
        try {

            // With no stored rows the list is left as it was and a "NoData" toast is shown.
            int count = db.countProdemandRetails();
            if (count > 0) {
                List<ProdemandRetailRecord> warenlist = db.getProdemandRetailList();
                // Cleared first so a redraw after an OK does not append duplicate rows.
                listItems.clear();
                Iterator iterate = warenlist.iterator();
                while (iterate.hasNext()) {
                    HashMap<String, String> hashmap = new HashMap<String, String>();
                    ProdemandRetailRecord records = (ProdemandRetailRecord) iterate.next();

                    hashmap.put("pcat_", records.getPcat());
                    // Under the names ProductDemandRetailAdapter shows, with an empty "phase", as SubmitProductDemandRetail1 does.
                    hashmap.put("ItemName_", records.getPname());
                    hashmap.put("ItemCode_", records.getPcode());
                    hashmap.put("AvailableStock_", records.getAstock());
                    hashmap.put("ProposedQty_", records.getProposed());
                    hashmap.put("VCQty_1_", records.getVcqty());
                    hashmap.put("VCRemarks_1_", records.getVcremark());
                    hashmap.put("phase", "");
                    hashmap.put("m1_", records.getM1());
                    hashmap.put("m2_", records.getM2());
                    hashmap.put("m3_", records.getM3());
                    hashmap.put("samemonth_", records.getSamemonth());
                    // Carries the stored "penter" value, which the grid load sets to "no".
                    hashmap.put("penter", records.getPenter());
                    listItems.add(hashmap);

                    ListAdapter adapter = new ProductDemandRetailAdapter(this, listItems,
                            R.layout.productdemandretail1list,
                            new String[]{"ItemName_", "ItemCode_", "AvailableStock_", "ProposedQty_", "VCQty_1_", "VCRemarks_1_", "m1_", "m2_", "m3_", "samemonth_"},
                            new int[]{R.id.itemname,
                                    R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1,
                                    R.id.month2, R.id.month3, R.id.tvsamemonth});
                    if (adapter.getCount() != 0) {
                        // The old adapter is detached before the new one is attached.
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
            } else {
                Toast.makeText(this, "NoData", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always leads to ProductDemand1 and closes this screen. Any exception thrown while
        // doing so is ignored.
        try {
            Intent intent = new Intent(this, ProductDemand1.class);
            startActivity(intent);
            CloseCurrentScreen();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdemandretail1);
        // Keeps the soft keyboard hidden when the screen opens, even though the input fields exist
        // in the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        editText = (EditText)findViewById(R.id.txtsales);
        remarks = (EditText)findViewById(R.id.txtremarks);
        pname = (TextView) findViewById(R.id.showproname);

        savebutton = (ImageView) findViewById(R.id.ivSave);
        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View c) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ProductDemandRetail1.this);
                builder.setTitle("Want to Submit?");
                // Only "Yes" submits. "No" just closes the dialog.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        savesaledemandretailtable();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Both default to "" when the previous screen stored nothing.
        seldate = prefs.getString("pdemandseldate", "");
        selfcode = prefs.getString("pdemandselfcode", "");

        relativeLayout = (RelativeLayout) findViewById(R.id.inputQtyContainer);
        // The input panel stays hidden until a row is tapped.
        relativeLayout.setVisibility(View.GONE);


        okbutton = (Button) findViewById(R.id.okbutton);
        okbutton.setOnClickListener(okonclick);


        cancelbutton = (ImageView) findViewById(R.id.btcancel);
        // Cancel hides the panel without storing anything. The next tap refills the fields from
        // the arrays anyway.
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
        });


        availProdDemandlist = new ArrayList<HashMap<String, String>>();

        listItems = new ArrayList<HashMap<String, String>>();
        // Created before the grid load, which clears and fills it.
        db = new GlazeDbHelper(this);

        itemList = (ListView) findViewById(R.id.listViewItem);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's item id is used directly as the index into the parallel arrays. It
                // must therefore equal the row's position in the grid response.
                long itemIdAtPosition = adapterView.getItemIdAtPosition(i);
                Long.toString(itemIdAtPosition);
                indexvalue = (int) itemIdAtPosition;
                relativeLayout.setVisibility(View.VISIBLE);
                pname.setText(pname_[indexvalue]);
                // A "-" marker is shown as an empty field, so the user never sees the marker.
                if (!qty[indexvalue].equals("-")) {
                    editText.setText(qty[indexvalue]);
                } else {
                    editText.setText("");
                }
                if (!currentstock[indexvalue].equals("-")) {
                    remarks.setText(currentstock[indexvalue]);
                } else {
                    remarks.setText("");
                }
            }
        });

        // checking the network connectivity and availability
        NetworkChecker nc = new NetworkChecker();
        // When offline no request is made. The arrays stay unset and item_count stays 0.
        if (!nc.isConnected(this)) {

            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();

        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokendata = prefs.getString("tokendata", "");
            uid = prefs.getString("uid", "");
            // Without a stored token the grid is not requested, and the user goes to
            // SplashActivity.
            if (tokendata.equals("") || tokendata == null) {

                Intent go = new Intent(ProductDemandRetail1.this, SplashActivity.class);
                startActivity(go);
                CloseCurrentScreen();
                return;
            }

            // Segment order here is date, code, "4", uid, token. The save URL instead puts "4"
            // right after the date.
            str_webson = "https://wcf.service.example/rcsyndicate.svc/Load_saledemandretail_gridlist/" + seldate + "/" + selfcode + "/4/" + uid + "/" + tokendata;
            gridetails_saledemandretail();
        }

    }


    /**
     * Empties the local table before the request is even sent, so after a failed or unreadable
     * response the database holds no rows. On success, the arrays, the database and
     * availProdDemandlist are filled row by row before the list is shown.
     */
    public void gridetails_saledemandretail() {
        loadingDialog = new com.mitanor.galway_app_essential.LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();
        // clear all products of the existing stored product database

        db.clearProdemandRetails();
        RequestQueue queue = getVolleyQueue();

        final Request<String> stringRequest = new StringRequest(Request.Method.GET, str_webson,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                Jarray_result = jsonObject.getJSONArray("Load_saledemandretail_gridlistResult");

                                // Arrays are sized to the whole result, including rows that are
                                // skipped below.
                                item_count = Jarray_result.length();

                                pcat = new String[item_count];
                                pname_ = new String[item_count];
                                astock = new String[item_count];
                                pcode = new String[item_count];
                                propose_by_scm = new String[item_count];
                                porpose_by_vc = new String[item_count];
                                vc_remark = new String[item_count];
                                m1 = new String[item_count];
                                m2 = new String[item_count];
                                m3 = new String[item_count];
                                samemonth = new String[item_count];




                                qty = new String[item_count];
                                currentstock = new String[item_count];


                                for (int item = 0; item < Jarray_result.length(); item++) {

                                    JSONObject row = Jarray_result.getJSONObject(item);
                                    tokenstatus = row.getString("TokenStatus_");

                                    // Only rows with status "1" are stored and shown. The others
                                    // keep null slots in the arrays.
                                    if (tokenstatus.equals("1")) {


                                        HashMap<String, String> productDemandMap = new HashMap<String, String>();


                                        String pcat_ = row.getString("pcat_");

                                        String pname_ = row.getString("pname_");
                                        String pcode = row.getString("pcode_");
                                        String astock_ = row.getString("astock_");
                                        String proposedscm = row.getString("proposed_");
                                        String proposedvc = row.getString("vcqty_");
                                        String vcremark_ = row.getString("vcremark_");
                                        String m1name=row.getString("m1name_");

                                        String m1_ = row.getString("m1_");
                                        String m2name=row.getString("m2name_");

                                        String m2_ = row.getString("m2_");
                                        String m3name=row.getString("m3name_");

                                        String m3_ = row.getString("m3_");
                                        String samemonth_ = row.getString("samemonth_");

                                        if (pname_.contains("&")) {
                                            pname_.replaceAll("&", "and");
                                        }



                                        // Overwritten for each accepted row, so the last accepted
                                        // row decides the names used on save.
                                        m1namee=m1name;
                                        m2namee=m2name;
                                        m3namee=m3name;



                                        productDemandMap.put("pcat_", pcat_);
                                        productDemandMap.put("pname_", pname_);
                                        productDemandMap.put("pcode_", pcode);
                                        // The labelled strings are for display only. The raw
                                        // values go into the arrays, which feed the save URL.
                                        productDemandMap.put("astock_", "Availabe Stock: "+astock_);
                                        productDemandMap.put("proposed_", "Forecast By SCM: " + proposedscm);
                                        productDemandMap.put("vcqty_", "Proposed By VC: "+proposedvc);
                                        productDemandMap.put("vcremark_", "VC Remark: "+vcremark_);
                                        productDemandMap.put("m1_", m1name+": "+m1_);
                                        productDemandMap.put("m2_", m2name+": " +m2_);
                                        productDemandMap.put("m3_", m3name+": " +m3_);
                                        productDemandMap.put("samemonth_", "Same Month: "+samemonth_);

                                        pcat[item] = pcat_;
                                        ProductDemandRetail1.this.pname_[item] = pname_;
                                        ProductDemandRetail1.this.pcode[item] = pcode;
                                        astock[item] = astock_;
                                        propose_by_scm[item] = proposedscm;

                                        m1[item] = m1_;
                                        m2[item] = m2_;
                                        m3[item] = m3_;

                                        samemonth[item] = samemonth_;

                                        // Every accepted row starts with no input for either
                                        // field.
                                        qty[item] = "-";
                                        currentstock[item] = "-";

                                        // Stored with the labelled display strings and "no" as its
                                        // penter value. The list is later drawn from these
                                        // records.
                                        db.insertProdemandRetail(new ProdemandRetailRecord(pcat_, pname_, pcode, "Availabe Stock: "+astock_, "Forecast By SCM: " + proposedscm, "Proposed By VC: "+proposedvc, "VC Remark: "+vcremark_, m1name+": "+m1_,  m2name+": " +m2_, m3name+": " +m3_, "Same Month: "+samemonth_ ,"no"));

                                        availProdDemandlist.add(productDemandMap);


                                    }
                                }


                                // Runs only after every row has been processed.
                                showingproductdemandretail();
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                AppUtils.showAlert("Could not read the server response", ProductDemandRetail1.this);

                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppUtils.openErrorPage(error, ProductDemandRetail1.this);
            }
        })

        {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }


    /**
     * The SimpleAdapter built here is used only for its count; the rows on screen come from the
     * database through loadpopulateListAdapterIntoListView. An empty result leaves tokenstatus at
     * its initial "", which shows the "No Data Available" alert.
     */
    private void showingproductdemandretail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tokenstatus.equals("1")) {
            SimpleAdapter adapter = new SimpleAdapter(this, availProdDemandlist,
                    R.layout.productdemandretail1list,
                    new String[]{"pname_", "pcode_", "astock_", "proposed_", "vcqty_", "vcremark_", "m1_", "m2_", "m3_", "samemonth_"},
                    new int[]{R.id.itemname,
                            R.id.itemcode, R.id.astock, R.id.forecastbySystem, R.id.proposedbyvc, R.id.vcRemark, R.id.month1,
                            R.id.month2, R.id.month3, R.id.tvsamemonth});
            if (adapter.getCount() != 0) {
                loadpopulateListAdapterIntoListView();
            }
        } else
            if (tokenstatus.equals("")) {
            AppUtils.showAlert("No Data Available", ProductDemandRetail1.this);

        } else


        {
            // Any other status returns the user to SplashActivity and closes this screen.
            Intent go = new Intent(this, SplashActivity.class);
            startActivity(go);
            CloseCurrentScreen();
        }




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent = null;
        // Each handled item starts its target activity and closes this screen. Any other item
        // falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                break;
            case R.id.action_back:
                intent = new Intent(this, ProductDemand1.class);

                break;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        CloseCurrentScreen();
        return true;
    }

    /* clears the input focus and hides the soft keyboard */
    private void hideKeyboard() {
        // The keyboard is hidden through whichever view holds focus after this clearing. If no
        // view has focus, nothing is hidden here.
        editText.clearFocus();
        remarks.clearFocus();
        savebutton.setFocusable(true);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called only after OK, so that the next row opens with fields filled from its own values.
     */
    private void clearInputs() {
        editText.setText("");
        remarks.setText("");
        pname.setText("");
    }

    /* below CloseCurrentScreen function close the current screen*/
    private void CloseCurrentScreen() {
        finish();
    }

    /**
     * One queue is created lazily per activity, using the application context, and is shared by
     * both requests.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped and dropped when the activity is destroyed. A later call to
        // getVolleyQueue would create a fresh one.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

}
