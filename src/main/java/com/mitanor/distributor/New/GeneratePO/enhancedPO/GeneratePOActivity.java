/*
 * Shows a purchase-order product list for the franchise chosen on an earlier screen. The user sets
 * quantities within stock, filters by name and sees running totals, then sends the cart on.
 * onResume reads the selections from shared preferences and picks non-combo or combo mode from the
 * item type. It then fetches the list over HTTP, or reuses a cart already on screen or handed back
 * from the preview screen. The shown rows, the cart that totals and requests read, and the adapter
 * share one list object, set whenever showProducts builds an adapter; updateSummary must run after
 * every quantity change because checkout and order placement read the totals it leaves in fields.
 * In non-combo mode checkout posts an offer check and hands the cart to PreviewListActivity, while
 * combo mode asks for confirmation and posts the order through one lazily created Volley queue.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.mitanor.distributor.New.GeneratePO.GeneratePOSplash;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneratePOActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener
{

    /**
     * Franchise code and credential strings read from preferences and placed into the request
     * bodies; stItemKey is reset to empty for each parsed item.
     */
    String stFranCode = "", stTokendata = "", stItemKey = "";
    /**
     * Holds the most recently parsed item while fetchProducts fills the list.
     */
    EnhancedPoItem enhancedPoItem;
    String stStock = "";
    RecyclerView lvProductDetails;
    String stStateCode ="";
    String stBv="";
    /**
     * stItype starts as the selected item type from preferences, but fetchProducts overwrites it
     * with each parsed item's IType. After a fetch it holds the last item's value, and that value
     * is what later requests send.
     */
    String stProductId = "", stItype = "";
    private List<EnhancedPoItem> productList;
    PoItemAdapter adapter;
    String stSearchUrl = "";
    /**
     * Voucher bounds come from the product response, or from the intent on return from preview.
     * Checkout and updateSummary parse them as doubles, and a maximum above zero turns on the
     * amount-window check.
     */
    String stDiscount = "", stVoucherMax = "", stVoucherMin = "";
    String stDisplayName = "";
    SearchView searchView;
    String stDPValue = "";
    String stIP = "";
    String stRemark = "";
    String stPQty = "";
    Button btCheckout;
    String stRequestBody = "";
    String stTokenId = "";
    /**
     * Per-item scratch values reused on every loop pass in fetchProducts. stBonusIp is left
     * holding the last item's bonus_ip, which updateSummary reads in combo mode.
     */
    String stEvoucher = "", stItemGroup = "", strItemCode = "",
            stItemName = "", stMRP = "",
            stPackagetype = "", stBonusIp = "";
    /**
     * totalQty is rebuilt by updateSummary and decides whether checkout may proceed; pQty is only
     * scratch space while parsing.
     */
    int pQty=0,totalQty = 0;
    /**
     * Formats values to two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df;
    /**
     * Items the RecyclerView shows: the full cart, or the subset left by the search filter.
     */
    private List<EnhancedPoItem> filteredList;
    /**
     * Assigned by the adapter constructor, so after each showProducts it is the same list object
     * as productList. Totals, filtering and order requests all read it.
     */
    private List<EnhancedPoItem> myCartList;
    /**
     * Cart passed to the preview and combo screens and received back from the preview screen.
     */
    private List<EnhancedPoItem> myCartListPreview;
    TextView tvSummary;
    LoadingDialog progressDialog;
    SharedPreferences pref;
    /**
     * Running totals written only by updateSummary. placeOrder and submitPo send them as they
     * stood after the last recalculation.
     */
    private Double totalAmount = 0.0, totalDiscount = 0.0, totalPv = 0.0, totalBv = 0.0, comboPv = 0.0, bonusPv = 0.0;
    /**
     * Sent as spmode in the product request; chosen in onResume from the item type.
     */
    String stSPMode = "";
    /**
     * Non-empty when a preview or combo screen was opened with a stored response. That makes
     * onResume restore the cart from the intent instead of fetching.
     */
    String stofferResponse = "";
    Boolean filtered;
    /**
     * Null until onResume sets it. updateSummary and the checkout listener unbox it, so both rely
     * on onResume having run first.
     */
    Boolean isCombo;
    /**
     * Stays false until a fetched list has been parsed and shown.
     */
    boolean callWebAPI = false;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy, so no queued request is
     * dispatched after the screen is destroyed.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the views.
        setContentView(R.layout.activity_direct_billing_po);

        df = new DecimalFormat("0.00");


        // productList starts empty so the response handler can clear and refill it. myCartList
        // stays unset until showProducts builds the first adapter.
        productList = new ArrayList<>();
        myCartListPreview = new ArrayList<>();
        // Kept in a field because onResume, every request callback and goToSelectFran read or
        // write these preferences.
        pref = AppUtils.getPreferences(getApplicationContext());

        lvProductDetails = (RecyclerView) findViewById(R.id.lv_product_details);

        tvSummary = (TextView) findViewById(R.id.offertvsummary_gig);
        btCheckout = (Button) findViewById(R.id.btfinalCheckout_gig);
        // The checkout listener is a field initialised when the activity object is constructed, so
        // it already exists when it is attached here.
        btCheckout.setOnClickListener(checkoutListener);
        searchView = (SearchView) findViewById(R.id.search_product);
        // This activity handles both query text and close events, so typing, submitting and
        // closing all drive the adapter filter.
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // Adds the back, home and logout items handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Back in the menu goes to the franchise selection screen through goToSelectFran, which
        // also writes the current selections back to preferences.
        if (id == R.id.action_back)
        {
            goToSelectFran();
            return true;
        }

        // Home and logout open their screens and close this one without updating preferences.
        if (id == R.id.menuHome)
        {
            Intent intent = new Intent(GeneratePOActivity.this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
            return true;
        }
        if (id == R.id.menuLogout)
        {
            Intent intent = new Intent(GeneratePOActivity.this, LogoutActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s)
    {
        // The adapter is null until a product list has been shown, hence the check. Returning
        // false leaves the SearchView's default handling in place.
        if (adapter != null)
            adapter.getFilter().filter(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Each keystroke refilters; an empty string shows the whole cart again.
        if (adapter != null)
            adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onClose()
    {
        // Clearing the filter restores every row. Returning false lets the SearchView also clear
        // and collapse as usual.
        if (adapter != null)
            adapter.getFilter().filter("");
        searchView.clearFocus();
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // The default handler finishes this activity, then goToSelectFran saves the selections and
        // opens the selection screen.
        super.onBackPressed();
        goToSelectFran();
    }

    @Override
    protected void onDestroy()
    {
        if (requestQueue != null)
        {
            // Nulling the field after stopping lets getRequestQueue build a fresh queue if a
            // request is made later.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue()
    {
        // Creates the shared queue on first use, so all four request methods reuse one instance.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(GeneratePOActivity.this);
        return requestQueue;
    }


    @Override
    protected void onResume()
    {
        // Runs on every return to this screen, so the preference values, mode and request body are
        // refreshed each time.
        super.onResume();
        stFranCode = pref.getString("stSelectedFranCode", "");
        stTokendata = pref.getString("tokendata", "");
        stTokenId = pref.getString("uid", "");
        stStateCode = pref.getString("stSelectedStateCode", "");
        stItype = pref.getString("stSelectedIType", "");
        stEvoucher = pref.getString("stEnteredEVoucher", "");
        String stNID = pref.getString("nid", "");
        stPackagetype = pref.getString("stPackageType", "");
        String stPONID = pref.getString("stPONID", "");
        stSearchUrl = "https://api.vendor.example/POS.svc/po_items_search_2_v2";
        // Item types 1, 7, 8 and 246 to 249 use spmode 6 and non-combo mode, and type 9 uses
        // spmode 8, also non-combo. Any other value, including an empty one, is treated as a combo
        // with spmode 0. For example itype "12" gives spmode "0" and isCombo true.
        if(stItype.equals("1") || stItype.equals("7") ||stItype.equals("8") || stItype.equals("246") ||stItype.equals("247")
                || stItype.equals("248") || stItype.equals("249"))
        {
            stSPMode = "6";
            isCombo = false;
        }
        else if (!stItype.equals("9"))
        {
            stSPMode = "0";
            isCombo = true;
            // In combo mode the checkout button shows only an icon.
            btCheckout.setText("");
            btCheckout.setBackground(getResources().getDrawable(R.drawable.checkouticon));
        }
        else
        {
            stSPMode = "8";
            isCombo = false;
        }
        // Built by string concatenation. stocktype is fixed at 1 and the other values are the ones
        // just read.
        stRequestBody = "{\"nid\":\"" + stPONID + "\",\"itype\":\"" + stItype + "\",\"packageName\":\"" + stPackagetype + "\",\"zn\":\"" + stFranCode + "\",\"stocktype\":\"1\",\"evocherNo\":\"" + stEvoucher + "\",\"spmode\":\"" + stSPMode + "\",\"TokenID\":\"" + stTokenId + "\",\"TokenData\":\"" + stTokendata + "\"}";

        stofferResponse = pref.getString("offerResponse", "");

        // An empty stored offer response means no preview or combo screen has stored a cart to
        // restore.
        if (stofferResponse.equalsIgnoreCase(""))
        {

            // callWebAPI turns true once the first product list has been shown. Later resumes then
            // reuse the list already on screen instead of fetching again, and quantities the user
            // entered are kept.
            if (!callWebAPI)
            {
                fetchProducts(stRequestBody, stSearchUrl);
                return;
            }
            else
            {
                // Reuses the cart the previous adapter bound; showProducts then rebuilds the
                // adapter around it.
                productList = myCartList;
            }

        }
        else
        {
            // Coming back from the preview screen: restore the cart handed back
            myCartListPreview = (List<EnhancedPoItem>) getIntent().getSerializableExtra("myCartListPreview");
            // Voucher bounds and the item type come from what was handed over or stored by
            // checkOffers, since no product response is parsed on this path.
            stVoucherMax = getIntent().getStringExtra("stVoucherMax");
            stVoucherMin = getIntent().getStringExtra("stVoucherMin");
            stItype = pref.getString("stIType", "");
            productList = myCartListPreview;
        }

        // Reached only when no fetch was started; the fetch path shows the list from its response
        // callback instead.
        showProducts(false);
    }

    private void showProducts(Boolean isFiltered)
    {
        // Builds a fresh adapter around productList on each call, and its constructor points
        // myCartList and filteredList at that same list. When the list is empty nothing is
        // attached and the totals are not recomputed.
        adapter = new PoItemAdapter(GeneratePOActivity.this, productList);
        if (adapter.getItemCount() > 0)
        {
            // A one-column grid, so each product takes a full row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(GeneratePOActivity.this, 1);
            lvProductDetails.setLayoutManager(mLayoutManager);
            // Every call in this class passes false, so the new adapter is always set on the
            // RecyclerView.
            if (isFiltered)
            {
                adapter.notifyDataSetChanged();
            }
            else
            {
                lvProductDetails.setAdapter(adapter);
            }
            // Totals are recomputed whenever the list is shown, so restored quantities appear in
            // the summary at once.
            updateSummary();
        }

    }

    private void fetchProducts( final String requestParams, String url)
    {

        // The dialog can't be cancelled, so the user waits for either callback; both dismiss it.
        progressDialog = new LoadingDialog(GeneratePOActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue rQueue = getRequestQueue();
        // POSTs the JSON body built in onResume and fills productList from the reply. On success
        // it marks the list as fetched and shows it.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Parsing the response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // Clears the list before parsing, so a repeated response replaces the
                        // items instead of adding to them. callWebAPI is set only once the list is
                        // shown, so a response that fails to parse is fetched again on resume.
                        productList.clear();

                        try
                        {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String st_msg = obj.getString("msg");
                            // Both voucher bounds are read before the status check. A response
                            // missing either key goes to the JSONException branch even when status
                            // is not 0.
                            stVoucherMax = obj.getString("vocheramt_max");
                            stVoucherMin = obj.getString("vocheramt_min");
                            // Status "0" means success; any other value shows the server's msg.
                            if (status.equalsIgnoreCase("0"))
                            {
                                JSONArray jsonArray = obj.getJSONArray("list");

                                if (jsonArray.length() > 0)
                                {

                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        // The response carries no item key or group. Every item
                                        // gets an empty key and the group field as it stands.
                                        stItemKey = "";
                                        strItemCode = item.getString("ItemCode").trim();
                                        stItemName = item.getString("ItemName").trim();
                                        stProductId = item.getString("product_id");
                                        // Combines the trimmed name and code, e.g. name "Soap" and
                                        // code "A12" give "Soap (A12)".
                                        stDisplayName = stItemName + " (" + strItemCode + ")";
                                        stMRP = item.getString("MRP");
                                        stDPValue = item.getString("DP");
                                        stIP = item.getString("IP");
                                        // BV is the only optional field. Any other missing key
                                        // throws JSONException; the catch prints it and shows an
                                        // alert.
                                        if (item.has("BV"))
                                        {
                                            stBv = item.getString("BV");
                                        }

                                        stStock = item.getString("Stock");


                                        stRemark = "";
                                        stPQty = item.getString("PQty");
                                        // Overwrites the activity-wide item type with each item's
                                        // value, so the last item decides what later requests
                                        // send.
                                        stItype = item.getString("IType");
                                        stDiscount = item.getString("Discount");
                                        // Only the last item's bonus_ip survives the loop;
                                        // updateSummary adds it once to combo PV.
                                        stBonusIp = item.getString("bonus_ip");

                                        // An empty PQty is treated as zero so parseInt receives a
                                        // number.
                                        if (stPQty.equalsIgnoreCase(""))
                                            stPQty = "0";

                                        pQty = Integer.parseInt(stPQty);
                                        enhancedPoItem = new EnhancedPoItem(stItemKey, stItemGroup, strItemCode,
                                                stDisplayName, pQty, stMRP, stStock, stIP,
                                                stDPValue, stProductId, stRemark, stDiscount, isCombo, stBv);


                                        productList.add(enhancedPoItem);
                                    }
                                    // Set only after the whole array has parsed, so a
                                    // JSONException partway through leaves the flag false and the
                                    // next resume fetches again.
                                    callWebAPI = true;
                                    showProducts(false);
                                }
                                else
                                {
                                    // Every alert here goes through showAlertDialog, whose OK
                                    // button leaves for the selection screen.
                                    showAlertDialog("No product available", GeneratePOActivity.this);
                                }
                            }
                            else
                            {
                                showAlertDialog(st_msg, GeneratePOActivity.this);

                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            showAlertDialog("Unable to read product list", GeneratePOActivity.this);
                        }

                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Network failures and error status codes go to the shared error page
                        // instead of an alert.
                        AppUtils.openErrorPage(error, GeneratePOActivity.this);
                    }
                }
        )
        {

            @Override
            public String getBodyContentType()
            {
                // The body is sent as raw JSON text instead of form parameters.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody()
            {
                // Encodes the JSON string as UTF-8 bytes; a null string sends no body.
                return requestParams == null ? null : requestParams.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }


        };


        // A 60-second timeout with Volley's default retry count and backoff, so a slow product
        // fetch may be sent more than once.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(myReq);
    }


    /**
     * Builds the combo order request from the cart and the totals last computed by updateSummary,
     * then posts it through submitPo. Reached only from the confirmation dialog's OK button.
     */
    private void placeOrder()
    {

        String stPOName = pref.getString("stPOName", "");
        String stPOAddress = pref.getString("stPOAddress", "");
        String stPOMobile = pref.getString("stPOMobile", "");
        String stPONID = pref.getString("stPOID", "");
        // The purchase order number and the RtFr user id are fixed values; the server returns the
        // real number as Pono.
        String stPoNo = "0";
        String user_id = "1";
        StringBuilder orderList = new StringBuilder();

        // Items are joined into the po_items array. The first goes in as it is and each later one
        // is prefixed with a comma, so two items give {...},{...}.
        for (EnhancedPoItem enhancedPoItem : myCartList)
        {

            if (orderList.toString().equalsIgnoreCase(""))
            {
                orderList = new StringBuilder("{\"itcd\":\"" + AppUtils.encodeValue(enhancedPoItem.getLabel()) + "\"," +
                        "\"disc\":\"" + AppUtils.encodeValue(enhancedPoItem.getImage()) + "\"," +
                        "\"ip\":\"" + AppUtils.encodeValue(enhancedPoItem.getCategory()) + "\"," +
                        "\"qty\":\"" + AppUtils.encodeValue(enhancedPoItem.getQuantity()+ "") + "\"," +
                        "\"itype\":\"" + AppUtils.encodeValue(stItype) + "\"," +
                        "\"bv\":\"" + AppUtils.encodeValue(enhancedPoItem.getPrice()) + "\"" +
                        "}");

            }
            else
            {
                orderList.append(",{\"itcd\":\"" + AppUtils.encodeValue(enhancedPoItem.getLabel()) + "\"," +
                        "\"disc\":\"" + AppUtils.encodeValue(enhancedPoItem.getImage()) + "\"," +
                        "\"ip\":\"" + AppUtils.encodeValue(enhancedPoItem.getCategory()) + "\"," +
                        "\"qty\":\"" + AppUtils.encodeValue(enhancedPoItem.getQuantity()+ "") + "\"," +
                        "\"itype\":\"" + AppUtils.encodeValue(stItype) + "\"," +
                        "\"bv\":\"" + AppUtils.encodeValue(enhancedPoItem.getPrice()) + "\"" +
                        "}");
            }
        }
        // The month abbreviation is English whatever the device language.
        String poDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        // Each header value is passed through AppUtils.encodeValue before going into the body;
        // stTokendata is placed as it is.
        stPONID = AppUtils.encodeValue(stPONID);
        stPOName = AppUtils.encodeValue(stPOName);
        stPOAddress = AppUtils.encodeValue(stPOAddress);
        stPOMobile = AppUtils.encodeValue(stPOMobile);
        poDate = AppUtils.encodeValue(poDate);
        user_id = AppUtils.encodeValue("1");
        String encFranCode = AppUtils.encodeValue(stFranCode);
        String encItype = AppUtils.encodeValue(stItype);
        String encTokenId = AppUtils.encodeValue(stTokenId);
        // String.valueOf on a Double gives Java's default form, e.g. 270.0, not the two-decimal
        // text shown in the summary.
        String totalAmount1 = String.valueOf(totalAmount);
        String totalPv1 = String.valueOf(totalPv);
        String totalBv1 = String.valueOf(totalBv);
        String totalDiscount1 = String.valueOf(totalDiscount);

        String totalQty1 = String.valueOf(totalQty);

        totalAmount1 = AppUtils.encodeValue(totalAmount1);
        totalPv1 =  AppUtils.encodeValue(totalPv1);
        totalBv1 =  AppUtils.encodeValue(totalBv1);
        totalDiscount1 =  AppUtils.encodeValue(totalDiscount1);
        totalQty1 =  AppUtils.encodeValue(totalQty1);

        stPoNo = "0";
        stRequestBody = "{\"IdNo\":\"" + stPONID + "\",\"Name\":\"" + stPOName + "\",\"Address\":\"" + stPOAddress + "\"," +
                "\"phone\":\"" + stPOMobile + "\",\"Amount\":\"" + totalAmount1 + "\"," +
                "\"ip\":\"" + totalPv1 + "\"," +
                "\"Qty\":\"" + totalQty1 + "\"," +
                "\"PoDate\":\"" + poDate + "\"," +
                "\"Disc\":\"" + totalDiscount1 + "\"," +
                "\"RtFr\":\"" + user_id + "\"," +
                "\"Zn\":\"" + encFranCode + "\"," +
                "\"IType\":\"" + encItype + "\"," +
                "\"po_items\":[" + orderList + "],\"BV\":\"" + totalBv1 + "\"," +
                "\"PoNo\":\"" + stPoNo + "\"," +
                "\"TokenID\":\"" + encTokenId + "\"," +
                "\"TokenData\":\"" + stTokendata + "\"}";


        // Combo order endpoint; submitPo handles the reply and the move to the splash screen.
        String url = "https://api.vendor.example/POS.svc/combo_po_generation_v1";
        submitPo(stRequestBody, url);


    }

    public void showConfirmDialog(String confirmMsg)
    {
        // Asks before placing a combo order: OK calls placeOrder and Cancel only closes the
        // dialog. Back and outside taps don't dismiss it. Any exception while building or showing
        // it is caught, and then no dialog appears.
        final AlertDialog.Builder builder;
        final AlertDialog dialog;
        try
        {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    placeOrder();
                    dialog.dismiss();
                }
            };
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            };

            builder.setMessage(confirmMsg);
            builder.setPositiveButton("OK", listener);
            builder.setNegativeButton("Cancel", cancelListener);
            dialog = builder.create();
            dialog.show();
        }
        catch (Exception e)
        {
        }
    }


    public void showAlertDialog(String msg, Context dContext)
    {
        // Shows a message whose only button returns to the franchise selection screen, so every
        // alert shown through it ends this screen. fetchProducts uses it for empty lists, server
        // messages and parse failures.
        final AlertDialog.Builder builder;
        final AlertDialog dialog;
        try
        {
            builder = new AlertDialog.Builder(dContext);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    goToSelectFran();
                    dialog.dismiss();
                }
            };

            builder.setMessage(msg);
            builder.setPositiveButton("OK", listener);
            dialog = builder.create();
            dialog.show();
        }
        catch (Exception e)
        {
        }
    }


    private void goToSelectFran()
    {

        // Clears the stored offer response so the next visit fetches a fresh list. It writes the
        // current franchise, type, voucher, package and state back to the keys onResume reads, and
        // records ProductList as st_coming_from.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("offerResponse", "");
        editor.putString("stEnteredEVoucher", stEvoucher);
        editor.putString("stSelectedIType", stItype);
        editor.putString("stSelectedFranCode", stFranCode.trim());
        editor.putString("stPackageType", stPackagetype.trim());
        editor.putString("st_coming_from", "ProductList");
        editor.putString("stSelectedStateCode", stStateCode);
        // apply writes in the background and commit writes synchronously; commit has returned
        // before the next screen is started.
        editor.apply();
        editor.commit();
        Intent intent = new Intent(GeneratePOActivity.this, SelectFranActivity.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    private void loadComboDetail(String combo_id)
    {
        // Requests the contents of the combo whose code was tapped in the list; combo_id is that
        // item's getCode value.
        String stComboDetail = "https://api.vendor.example/POS.svc/Combo_detail";
        String comboRequest = "{" +
                "\"combo_id\":\"" + combo_id + "\"" +
                ",\"zone\":\"" + stFranCode + "\"" +
                ",\"TokenID\":\"" + stTokenId + "\"" +
                ",\"TokenData\":\"" + stTokendata + "\"" +
                "}";
        fetchComboList(stComboDetail, comboRequest);
    }


    private void checkOffers(String url, final String requestParams)
    {

        // Posts the offer check for a non-combo cart. On any successful response it stores the
        // body and the item type and moves to the preview screen with the cart. The body itself is
        // not parsed here.
        progressDialog = new LoadingDialog(GeneratePOActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue rQueue = getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();


                        // totalQty is read when the response arrives, so it reflects the cart at
                        // that moment.
                        if (totalQty > 0)
                        {
                            try
                            {
                                // The stored response is what onResume checks to restore the cart
                                // instead of fetching. commit is synchronous, so the value is
                                // written before the next screen starts.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("offerResponse", response);
                                editor.putString("stIType", stItype);
                                editor.commit();

                                myCartListPreview = myCartList;
                                Intent intent = new Intent(GeneratePOActivity.this, PreviewListActivity.class);
                                // The cart goes along as a Serializable extra together with the
                                // voucher bounds and the mode flag.
                                intent.putExtra("myCartList", (Serializable) myCartListPreview);
                                intent.putExtra("stVoucherMax", stVoucherMax);
                                intent.putExtra("stVoucherMin", stVoucherMin);
                                intent.putExtra("isCombo", isCombo);
                                startActivity(intent);
                                AppUtils.closeActivity(GeneratePOActivity.this);
                            }
                            catch (Exception ex)
                            {
                                // If anything above throws, the stored response is cleared so the
                                // next resume fetches again.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("offerResponse", "");
                                editor.commit();
                            }

                        }
                        else
                        {
                            AppUtils.showAlert("Please add any product", GeneratePOActivity.this);
                        }

                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        AppUtils.openErrorPage(error, GeneratePOActivity.this);
                    }
                }
        )
        {

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody()
            {
                return requestParams == null ? null : requestParams.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }


        };


        myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(myReq);
    }


    private void submitPo( final String requestParams, String url)
    {

        // Posts a combo order. On status 0 it records the returned PO number and message and opens
        // the confirmation splash screen.
        progressDialog = new LoadingDialog(GeneratePOActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue rQueue = getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Parsing the response
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        try
                        {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String st_msg = obj.getString("msg");
                            if (status.equalsIgnoreCase("0"))
                            {
                                // A successful reply must carry Pono; without it the catch below
                                // only prints the trace.
                                String Pono = obj.getString("Pono");

                                SharedPreferences.Editor editor = pref.edit();
                                // Clearing offerResponse keeps a later visit from restoring this
                                // cart.
                                editor.putString("offerResponse", "");
                                editor.putString("st_msg", st_msg);
                                editor.putString("stPoNo", Pono);
                                editor.commit();
                                Intent intent = new Intent(GeneratePOActivity.this, GeneratePOSplash.class);
                                // totalAmount is a Double, so the extra is stored as a double.
                                intent.putExtra("totalAmt", totalAmount);
                                intent.putExtra("pono", Pono);
                                intent.putExtra("st_msg", st_msg);
                                startActivity(intent);
                                AppUtils.closeActivity(GeneratePOActivity.this);
                            }
                            else
                            {
                                AppUtils.showAlert(st_msg, GeneratePOActivity.this);

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();

                        }

                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        AppUtils.openErrorPage(error, GeneratePOActivity.this);
                    }
                }
        )
        {

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody()
            {
                return requestParams == null ? null : requestParams.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }


        };


        // Zero retries: unlike the fetch, offer and combo requests, Volley sends this order POST
        // only once, even on timeout.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so every order submission goes to the network.
        myReq.setShouldCache(false);

        rQueue.add(myReq);
    }

    private void fetchComboList(String URL,final String requestParams)
    {

        // Posts the combo detail request and opens ComboProductListActivity with the stored
        // response and the current cart. The response is stored without being read here.
        progressDialog = new LoadingDialog(GeneratePOActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue rQueue = getRequestQueue();

        // Unlike checkOffers, this activity is not closed, so back navigation returns here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                try
                {
                    SharedPreferences.Editor editor = pref.edit();
                    // Storing the response makes onResume take the restore path instead of
                    // fetching on a later resume.
                    editor.putString("offerResponse", response);
                    editor.putString("stIType", stItype);
                    editor.commit();
                    myCartListPreview = myCartList;
                    Intent intent = new Intent(GeneratePOActivity.this, ComboProductListActivity.class);
                    intent.putExtra("myCartList", (Serializable) myCartListPreview);
                    intent.putExtra("stVoucherMax", stVoucherMax);
                    intent.putExtra("stVoucherMin", stVoucherMin);
                    intent.putExtra("isCombo", isCombo);
                    startActivity(intent);
                }
                catch (Exception ex)
                {
                    // On failure the stored response is cleared so a later resume fetches the list
                    // again.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("offerResponse", "");
                    editor.commit();
                }


            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.openErrorPage(error, GeneratePOActivity.this);
            }
        })
        {

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody()
            {
                return requestParams == null ? null : requestParams.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }


        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(stringRequest);
    }

    /**
     * Checkout handler. In non-combo mode it checks the voucher window or cart quantity and then
     * posts the offer check. In combo mode it asks for confirmation, then places the order.
     */
    View.OnClickListener checkoutListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!isCombo)
            {
                String stRequestBody;
                // spmode is always 0 for the offer check, whatever onResume chose for the product
                // fetch.
                String spmode = "0";
                String stid = pref.getString("stPOID", "");


                String poDataList = "";
                // Only items with a quantity above zero are sent, joined with commas, each with
                // its code, quantity and the getDescription value as DP.
                for (EnhancedPoItem enhancedPoItem : myCartList)
                {
                    if (enhancedPoItem.getQuantity() > 0)
                    {
                        if (poDataList.equalsIgnoreCase(""))
                        {
                            poDataList = "{\"hf_itcd\":\"" + enhancedPoItem.getCode() + "\"," +
                                    "\"Quantity\":\"" + enhancedPoItem.getQuantity() + "\"," +
                                    "\"DP\":\"" + enhancedPoItem.getDescription() + "\"" +
                                    "}";

                        }
                        else
                        {
                            poDataList = poDataList + ",{\"hf_itcd\":\"" + enhancedPoItem.getCode() + "\"," +
                                    "\"Quantity\":\"" + enhancedPoItem.getQuantity() + "\"," +
                                    "\"DP\":\"" + enhancedPoItem.getDescription() + "\"" +
                                    "}";

                        }

                    }

                }
                // Credentials and franchise code are re-read here.
                stFranCode = pref.getString("stSelectedFranCode", "");

                stTokendata = pref.getString("tokendata", "");
                stTokenId = pref.getString("uid", "");
                // Pakage_type is the item type with a leading dash, e.g. "7" becomes "-7".
                stRequestBody = "{\"user_id\":\"" + stid + "\"," +
                        "\"PO_Data\":[" + poDataList + "]," +
                        "\"Pakage_type\":\"-" + stItype + "\"," +
                        "\"offerFrenchisee\":\"" + stFranCode + "\"," +
                        "\"spmode\":\"" + spmode + "\"," +
                        "\"TokenID\":\"" + stTokenId + "\"," +
                        "\"TokenData\":\"" + stTokendata + "\"}";

                String URL = "https://api.vendor.example/POS.svc/po_scheme_MultiOfferChecking_v1";
                // With a voucher, the cart total must lie strictly between the two bounds. With
                // min 900 and max 1000, a total of 950 is checked, while 900 or 1000 gets the
                // alert. Without a voucher, at least one unit must be in the cart.
                if (Double.parseDouble(stVoucherMax) > 0)
                {
                    if (totalAmount > Double.parseDouble(stVoucherMin) && totalAmount < Double.parseDouble(stVoucherMax))
                    {
                        checkOffers(URL, stRequestBody);
                    }
                    else
                    {
                        AppUtils.showAlert("Cart total amount should be near to E-Voucher amount", GeneratePOActivity.this);
                    }

                }

                else
                {
                    if(totalQty > 0)
                    {
                        checkOffers(URL, stRequestBody);
                    }
                    else
                    {
                        AppUtils.showAlert("Please add any product", GeneratePOActivity.this);
                    }
                }
            }
            else
            {
                // Always true here, since the first branch took every case where isCombo was
                // false.
                if (isCombo)
                {
                    showConfirmDialog("Are you sure want to placed order");
                }

            }
        }
    };


    private void updateSummary()
    {
        // Resets every total first, so the method can be called after any change. It sums over
        // myCartList, not the filtered view, so items hidden by a search still count.
        totalAmount = 0.0;
        totalQty = 0;
        totalPv = 0.0;
        totalDiscount = 0.0;
        comboPv = 0.0;
        bonusPv = 0.0;
        totalBv = 0.0;

        String summary = "";
        if (!isCombo)
        {
            for (EnhancedPoItem item : myCartList)
            {
                if (item.getQuantity() > 0)
                {
                    // Net price is (DP - discount) × quantity. With DP 100, discount 10 and
                    // quantity 3 the item adds 270.
                    double itemTotal = (Double.parseDouble(item.getDescription()) * item.getQuantity()) - (Double.parseDouble(item.getImage()) * item.getQuantity());
                    totalAmount = totalAmount + itemTotal;
                    totalQty = totalQty + item.getQuantity();
                    // PV sums the getCategory value per unit and BV sums the getPrice value per
                    // unit.
                    totalPv = totalPv + (Double.parseDouble(item.getCategory()) * item.getQuantity());
                    totalBv = totalBv + (Double.parseDouble(item.getPrice()) * item.getQuantity());
                }

            }
            tvSummary.setVisibility(View.VISIBLE);
            // The E-Voucher line appears only when the response gave a maximum above zero.
            if (Double.parseDouble(stVoucherMax) > 0)
            {
                summary = "Total Qty: " + totalQty
                        + "\nTotal PV: " + df.format(totalPv)
                        + "\nTotal BV: " + df.format(totalBv)
                        + "\nE-Voucher Amount: " + df.format(Double.parseDouble(stVoucherMax))
                        + "\nTotal Amount: " + df.format(totalAmount);
            }
            else
            {
                summary = "Total Qty: " + totalQty
                        + "\nTotal PV: " + df.format(totalPv)
                        + "\nTotal BV: " + df.format(totalBv)
                        + "\nTotal Amount: " + df.format(totalAmount);
            }


        }
        else
        {
            if (isCombo)
            {
                // Combo discount is taken once per item, not per unit
                bonusPv = Double.parseDouble(stBonusIp);
                for (EnhancedPoItem item : myCartList)
                {
                    if (item.getQuantity() > 0)
                    {
                        // With DP 100, discount 10 and quantity 3 the item adds 300 - 10 = 290.
                        double itemTotal = (Double.parseDouble(item.getDescription()) * item.getQuantity()) - Double.parseDouble(item.getImage());
                        totalAmount = totalAmount + itemTotal;
                        totalQty = totalQty + item.getQuantity();
                        comboPv = comboPv + (Double.parseDouble(item.getCategory()) * item.getQuantity());
                        totalBv = totalBv + (Double.parseDouble(item.getPrice()) * item.getQuantity());
                        // Only combo mode accumulates totalDiscount; in non-combo mode it stays
                        // zero.
                        totalDiscount = totalDiscount + Double.parseDouble(item.getImage());
                    }

                }
                // Total PV adds the single bonus to the summed item PV, e.g. item PV 40 and bonus
                // 5 give 45.
                totalPv = comboPv + bonusPv;
                tvSummary.setVisibility(View.VISIBLE);

                summary = "Total Qty: " + totalQty
                        + "\nPV: " + df.format(comboPv)
                        + "\nBV: " + df.format(totalBv)
                        + "\nBonus PV: " + df.format(bonusPv)
                        + "\nTotal PV: " + df.format(totalPv)
                        + "\nTotal Amount: " + df.format(totalAmount);

            }
        }

        // Both modes end here; the new text replaces any earlier summary.
        tvSummary.setText(summary);
    }

    /**
     * Binds cart items to rows and provides the search filter. As an inner class it reads and sets
     * the activity's cart, filtered list, adapter field and totals directly.
     */
    public class PoItemAdapter extends RecyclerView.Adapter<PoItemAdapter.PoItemViewHolder> implements Filterable
    {
        View inflatedView;


        public PoItemAdapter(Context context, List<EnhancedPoItem> enhancedPoItemList)
        {

            // Points both the activity's cart and its filtered list at the given list, so the full
            // cart and the visible rows begin as one list.
            myCartList = enhancedPoItemList;
            filteredList = enhancedPoItemList;

        }

        @Override
        public int getItemCount()
        {
            // Counts visible rows, so after filtering this can be smaller than the cart.
            return filteredList.size();
        }

        @Override
        public PoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated against the parent for layout parameters but not attached, as RecyclerView
            // requires.
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_billing_list_po_item, parent, false);
            return new PoItemViewHolder(inflatedView);
        }


        @Override
        public void onBindViewHolder(PoItemViewHolder holder, final int position)
        {
            // Positions index the filtered list, since that is what the RecyclerView shows.
            final EnhancedPoItem item = filteredList.get(position);

            final String stItemName = item.getTitle();
            final String pCat = item.getCategory();
            final String pMrp = item.getSku();
            final int pQty = item.getQuantity();


            // The combo link shows when getSize contains CBP in all upper or all lower case; mixed
            // case such as Cbp does not match.
            if (item.getSize().contains("CBP") || item.getSize().contains("cbp"))
            {
                holder.tvOpenCombo.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tvOpenCombo.setVisibility(View.GONE);
            }
            holder.tvOpenCombo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the link fetches that item's combo detail by its code.
                    loadComboDetail(item.getCode());
                }
            });
            holder.tvProductName.setText(stItemName);
            holder.tvMrp.setText(pMrp);
            holder.tvCategory.setText(pCat);
            // Shows PV and BV as two-decimal numbers, e.g. "12.50/3.00".
            holder.tvIp.setText(df.format(Double.parseDouble(item.getCategory())) + "/" + df.format(Double.parseDouble(item.getPrice())));
            holder.tvDp.setText(item.getDescription());
            holder.tvStock.setText(item.getNote());

            // A stock of exactly "0" disables the row's buttons; the selection check below runs
            // afterwards.
            if (item.getNote().equalsIgnoreCase("0"))
            {
                holder.imgAdd.setVisibility(View.GONE);
                holder.imgLess.setVisibility(View.GONE);
                holder.relContainer.setBackground(getResources().getDrawable(R.drawable.profile_box_style_disable));
                holder.relContainer.setElevation(4);
            }
            else
            {
                holder.imgAdd.setVisibility(View.VISIBLE);
                holder.imgLess.setVisibility(View.VISIBLE);
                holder.relContainer.setBackground(getResources().getDrawable(R.drawable.profile_box_style));
                holder.relContainer.setElevation(4);
            }


            // Runs after the stock check, so its visibility and background are the ones the row
            // ends with.
            if (item.getSelected())
            {
                holder.imgAdd.setVisibility(View.GONE);
                holder.imgLess.setVisibility(View.GONE);
                holder.relContainer.setBackground(getResources().getDrawable(R.drawable.profile_box_style_disable));
                holder.relContainer.setElevation(4);
            }
            else if (!item.getSelected())
            {
                holder.imgAdd.setVisibility(View.VISIBLE);
                holder.imgLess.setVisibility(View.VISIBLE);
                holder.relContainer.setBackground(getResources().getDrawable(R.drawable.profile_box_style));
                holder.relContainer.setElevation(4);
            }


            // pQty was captured at bind time; the buttons below read the item again, so they act
            // on the current quantity.
            holder.tvQty.setText(String.valueOf(pQty));

            holder.imgLess.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The quantity never goes below zero; at zero the tap does nothing.
                    int currentValue = item.getQuantity();
                    if (currentValue > 0)
                    {
                        currentValue = currentValue - 1;
                        item.setQuantity(currentValue);
                        // Refreshes all rows, then recomputes the totals from the whole cart.
                        adapter.notifyDataSetChanged();
                        updateSummary();
                    }
                }
            });

            holder.imgAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The stock text is the upper limit: with stock 5, the fifth add is allowed
                    // and the sixth shows the alert.
                    int loginStock = Integer.parseInt(item.getNote());
                    int currentValue = item.getQuantity();
                    if (currentValue < loginStock)
                    {
                        currentValue = currentValue + 1;
                        item.setQuantity(currentValue);
                        adapter.notifyDataSetChanged();
                        updateSummary();
                    }
                    else
                    {
                        AppUtils.showAlert("You may add up to " + item.getNote() + " number of products", GeneratePOActivity.this);
                    }
                }
            });


        }

        @Override
        public Filter getFilter()
        {
            // Returns a new Filter on each call; the SearchView callbacks request one for every
            // query.
            return new Filter()
            {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence)
                {
                    String charString = charSequence.toString();
                    List<EnhancedPoItem> resultList;
                    // An empty query restores the whole cart. Otherwise an item matches when the
                    // query is a case-insensitive substring of its getTitle or getReference value.
                    if (charString.isEmpty())
                    {
                        resultList = myCartList;
                    }
                    else
                    {
                        List<EnhancedPoItem> matchingList = new ArrayList<>();
                        for (EnhancedPoItem model : myCartList)
                        {
                            if (model.getTitle().toLowerCase().contains(charString.toLowerCase()) || model.getReference().toLowerCase().contains(charString.toLowerCase()))
                            {
                                matchingList.add(model);
                            }
                        }
                        resultList = matchingList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults results)
                {
                    filtered = true;
                    // The cast expects an ArrayList: the matching branch builds one, and the
                    // empty-query branch returns myCartList itself.
                    filteredList = (ArrayList<EnhancedPoItem>) results.values;
                    adapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Holds the row's views, looked up once when the row is inflated so binding does no
         * further lookups.
         */
        public class PoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            TextView tvProductName;
            TextView tvCategory;
            TextView tvMrp;
            TextView tvIp;
            TextView tvDp;
            TextView tvStock;
            ImageView imgAdd;
            ImageView imgLess;
            TextView tvQty;
            TextView tvOpenCombo;
            RelativeLayout relContainer;

            public PoItemViewHolder(View itemView)
            {
                super(itemView);
                tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
                tvCategory = (TextView) itemView.findViewById(R.id.tv_cat_value);
                tvMrp = (TextView) itemView.findViewById(R.id.tv_mrp_value);
                tvQty = (TextView) itemView.findViewById(R.id.itemqty);
                imgLess = (ImageView) itemView.findViewById(R.id.img_less);
                imgAdd = (ImageView) itemView.findViewById(R.id.img_add);
                tvDp = (TextView) itemView.findViewById(R.id.tv_dp_value);
                tvIp = (TextView) itemView.findViewById(R.id.tv_ip_value);
                tvOpenCombo = (TextView) itemView.findViewById(R.id.tv_open_combo);
                tvStock = (TextView) itemView.findViewById(R.id.tv_stock_value);
                relContainer = (RelativeLayout) itemView.findViewById(R.id.rel_container);


            }

            @Override
            public void onClick(View view)
            {

                int getPosition = (Integer) view.getTag();

            }


        }
    }


}
