/*
 * Shows a read-only preview of a purchase order, totals it and posts it to the order service.
 * onResume reads the combo flag, cart list and voucher limits from the intent, resets the totals,
 * and passes the stored "offerResponse" JSON to loadItems. loadItems turns that JSON into
 * EnhancedPoItem rows; setupRecyclerView then builds the adapter, which publishes the list as
 * previewItems, and updateTotals sums it. Checkout asks for confirmation, then submitOrder builds
 * one of two JSON bodies depending on isCombo, and submitRequest posts it; on success the activity
 * moves to GeneratePOSplash. Back and menu paths return the cart list to GeneratePOActivity or
 * leave the flow.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.mitanor.distributor.New.GeneratePO.GeneratePOSplash;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewListActivity extends AppCompatActivity  {

    TextView summaryText;
    private List<EnhancedPoItem> items;
    PreviewAdapter adapter;
    RecyclerView recyclerView;
    Button  checkoutButton;
    Button  payNowButton;
    SharedPreferences prefs;

    /**
     * These strings hold request pieces and the fields of the last row parsed by loadItems.
     * submitOrder overwrites several of them with encoded values, but it re-reads them from
     * preferences first on every call.
     */
    String stItcode="",stNetAmt="",stIBV="0.00",
            stPoNo="", stMaxVocherAmt="",stMinVocherAmt="",
    stAddress="", stPOName="",stPOMob="",stPonoItcode="",stInputAmt="",
    stDISCPER="", stAmt="", stQty="", stItemName="", stDISCAMT="", stTokenId="",
            stFran="", stEwallet="", stTokenData="",	stevoucher = "", stEwalletTotal = "",stRTFR = "1";

    /**
     * Running totals that updateTotals only ever adds to. onResume resets them, so a second pass
     * does not double them.
     */
    Double TAmt= 0.0,TPV= 0.0,TBV= 0.0,TDiscAmt= 0.0;
    /**
     * Chooses the total formula, the body layout and the endpoint. It is unset until onResume
     * reads it, so it must be assigned before loadItems runs.
     */
    Boolean isCombo;
    String stReq_url= "",stReq_data = "";
    int itemQty;
    int totalqty = 0;
    LoadingDialog loadingDialog;
    DecimalFormat df;
    EnhancedPoItem li;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBackToCart();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_product_list);

        df = new DecimalFormat("0.00");

        // prefs supplies both the offer JSON read in onResume and the user, franchise and delivery
        // values used by submitOrder.
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        items = new ArrayList<>();
        myCartList = new ArrayList<>();

        recyclerView = findViewById(R.id.lv_product_details);

        summaryText = findViewById(R.id.offertvsummary_gig);
        checkoutButton = findViewById(R.id.btfinalCheckout_gig);
        payNowButton = findViewById(R.id.btn_pay_now);

        checkoutButton.setOnClickListener(checkoutListener);
        payNowButton.setOnClickListener(payNowListener);

        ImageButton back = findViewById(R.id.img_cancel);
        // The screen's own cancel button is hidden; leaving goes through the back key or the menu.
        back.setVisibility(View.GONE);
    }
    /**
     * Cart list received in the intent. Its rows with a quantity above zero are sent as selected
     * items, and the whole list is handed back unchanged by goBackToCart.
     */
    private List<EnhancedPoItem> myCartList;
    /**
     * Created lazily by the first submitRequest and reused for later posts; onDestroy stops it.
     */
    private RequestQueue queue;

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts req_data as a UTF-8 JSON body to req_url. A non-cancelable loading dialog blocks the
     * screen until either listener fires.
     */
    private  void   submitRequest(String  req_data,String  req_url){

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }

        StringRequest  sysReq=new StringRequest(Request.Method.POST, req_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            // The dialog is dismissed before parsing, so a malformed reply still
                            // frees the screen; the JSONException is only printed.
                            if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();}
                            JSONObject jObj = new JSONObject(response);
                            String status=jObj.getString("status");
                            String message=jObj.getString("msg");
                            // A status of "0" means the order was accepted; any other status shows
                            // the server's msg in an alert and the user stays on the preview.
                            if(status.equalsIgnoreCase("0")){

                                stPoNo=jObj.getString("Pono");

                                // ewallet_amt is optional; without it stEwallet keeps its previous
                                // value, which is "" unless an earlier reply set it.
                                if (jObj.has("ewallet_amt"))
                                {

                                    stEwallet=jObj.getString("ewallet_amt");
                                }

                                SharedPreferences.Editor editor = prefs.edit();
                                // Clearing offerResponse keeps a later visit from reloading this
                                // placed order. commit writes synchronously, so the next screen
                                // sees the new PO number.
                                editor.putString("offerResponse","");
                                editor.putString("st_msg",message);
                                editor.putString("stPoNo",stPoNo);
                                editor.commit();

                                Intent  it=new Intent(PreviewListActivity.this, GeneratePOSplash.class);
                                it.putExtra("totalAmt",TAmt);
                                it.putExtra("eCreditAmt",stEwallet);
                                it.putExtra("pono",stPoNo);
                                it.putExtra("st_msg",message);
                                startActivity(it);
                                // The preview is closed after the splash starts, so back
                                // navigation cannot resubmit from here.
                                AppUtils.closeActivity(PreviewListActivity.this);

                            }
                            else{

                                AppUtils.showAlert(message,PreviewListActivity.this);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or HTTP failure also dismisses the dialog before the shared
                        // error page opens.
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();}
                        AppUtils.openErrorPage(error,PreviewListActivity.this);

                    }
                }
        )



        {

            @Override
            public byte[] getBody() {
                // A null body sends an empty POST; otherwise the JSON text goes out as UTF-8
                // bytes, matching the charset named in the content type.
                if (req_data == null)
                    return null;

                return req_data.getBytes(StandardCharsets.UTF_8);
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

        // The timeout is 60 seconds, and the order post is not retried, so a slow reply cannot
        // place the order twice.
        sysReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each order reply is fetched fresh and never served from Volley's cache.
        sysReq.setShouldCache(false);
        queue.add(sysReq);
    }


    private void setupRecyclerView() {

        // The adapter constructor points previewItems at this same items list, which is what later
        // lets submitOrder proceed.
        adapter = new PreviewAdapter(this, items);

        // With no rows nothing is attached and updateTotals is skipped, so the summary stays
        // hidden and the totals stay at zero.
        if (adapter.getItemCount() > 0) {
            // A span count of 1 lays the rows out as a single-column list.
            GridLayoutManager lLayout = new GridLayoutManager(PreviewListActivity.this, 1);
            recyclerView.setLayoutManager(lLayout);
            recyclerView.setAdapter(adapter);
            updateTotals();
        }
    }
    /**
     * Parses the offer JSON. On status "0" it rebuilds items from the "list" array and shows them;
     * otherwise it alerts the msg. Empty or invalid JSON throws JSONException, which is printed,
     * and the screen stays empty.
     */
    private void loadItems(String jsonResponse){
        try
        {
            // Cleared first because onResume calls this on every resume and would otherwise append
            // duplicate rows.
            items.clear();

            JSONObject jObj = new JSONObject(jsonResponse);
            String status=jObj.getString("status");
            String message=jObj.getString("msg");
            if(status.equalsIgnoreCase("0")){
                JSONArray bonustable2 = jObj.getJSONArray("list");
                for(int i=0;i<bonustable2.length();i++){

                    JSONObject obj = bonustable2.getJSONObject(i);
                    stItcode=obj.getString("ItCd");
                    stPonoItcode=obj.getString("item_numeirc_id");
                    // free_ip and ewallet_Total are read per row, but only the last row's values
                    // survive into stAmt and stEwalletTotal for the summary and the request.
                    stAmt=obj.getString("free_ip");
                    stEwalletTotal=obj.getString("ewallet_Total");


                    stItemName=obj.getString("item_name")+" ("+obj.getString("ItCd")+")";
                    stDISCPER=obj.getString("dp_");
                    // A row without item_bv reuses the previous row's BV, or "0.00" for the first
                    // row.
                    if (obj.has("item_bv")){
                        stIBV=obj.getString("item_bv");
                    }
                    stInputAmt=obj.getString("item_ip");
                    stNetAmt=obj.getString("netamt");
                    stQty=obj.getString("Qty");
                    stDISCAMT=obj.getString("discount");

                    // Qty must be an integer string; a value such as "2.0" makes parseInt throw.
                    itemQty = Integer.parseInt(stQty);

                    li = new EnhancedPoItem(
                            stItemName, itemQty, stInputAmt, stDISCPER, stNetAmt,stDISCAMT, stItcode,stPonoItcode, false,stIBV);
                    items.add(li);
                }

                setupRecyclerView();

            }

            else {
                AppUtils.showAlert(message,PreviewListActivity.this);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the order body from previewItems and the stored user data, then posts it. It does
     * nothing when loadItems never produced an adapter, because previewItems is then null.
     */
    private void submitOrder() {

        if (previewItems == null) {
            return;
        }
        String lineShop = prefs.getString("uid", "");
        String stItype = prefs.getString("stIType", "");

        stFran = prefs.getString("stSelectedFranCode", "");
        stTokenData = prefs.getString("tokendata", "");
        stTokenId = prefs.getString("uid", "");
        stPOName = prefs.getString("stPOName", "");
        stAddress = prefs.getString("stPOAddress", "");
        stPOMob = prefs.getString("stPOMobile", "");
        stevoucher = prefs.getString("stEnteredEVoucher", "");
        // A blank voucher is sent as "0".
        if (stevoucher.equalsIgnoreCase("")){
            stevoucher="0";
        }

        String item_Details;
        String free_Details;
        if (!isCombo) {

            // itcd-qty-disc-ip-...-dp-netamt-bv per previewed item
            item_Details = "";
            // Non-combo rows are joined with "-" inside a row and "," between rows, e.g. two rows
            // give "A-...,B-...". The whole string is encoded once further down.
            for (EnhancedPoItem li : previewItems) {
                if (item_Details.equalsIgnoreCase("")) {
                    item_Details = li.getSize() + "-" + li.getQuantity() + "-" + li.getName() + "-" + li.getCategory() + "-" + li.getColor() + "-" + li.getDescription() + "-" + li.getType() + "-" + li.getPrice();
                }else{
                    item_Details +=","+li.getSize() + "-" + li.getQuantity() + "-" + li.getName() + "-" + li.getCategory() + "-" + li.getColor() + "-" + li.getDescription() + "-" + li.getType() + "-" + li.getPrice();
                }
            }

            // only cart items with a quantity are sent as selected items
            free_Details = "";
            // Cart rows with quantity 0 are left out, so a cart of quantities 2, 0 and 1 sends two
            // entries.
            for (EnhancedPoItem li : myCartList) {
                if (li.getQuantity() > 0) {
                    if (free_Details.equalsIgnoreCase("")) {
                        free_Details = li.getCode() + "-" + li.getQuantity() + "-" + li.getDescription();
                    } else {
                        free_Details += "," + li.getCode() + "-" + li.getQuantity() + "-" + li.getDescription();
                    }
                }

            }
        }else if (isCombo){
            item_Details = "";
            for (EnhancedPoItem it :previewItems) {
                if (item_Details.equalsIgnoreCase("")){
                    // Combo rows become JSON objects with each value encoded separately. They are
                    // inserted unquoted into the po_items array, so the string must stay valid
                    // JSON object text.
                    item_Details="{\"itcd\":\""+AppUtils.encodeString(it.getSize())+"\",\"disc\":\""+AppUtils.encodeString(it.getName())+"\",\"ip\":\""+AppUtils.encodeString(it.getCategory())+"\",\"qty\":\""+AppUtils.encodeString(String.valueOf(it.getQuantity()))+"\",\"itype\":\""+AppUtils.encodeString(stItype)+"\",\"bv\":\""+AppUtils.encodeString(it.getPrice())+"\"}";
                }else {
                    item_Details += "," +"{\"itcd\":\""+AppUtils.encodeString(it.getSize())+"\",\"disc\":\""+AppUtils.encodeString(it.getName())+"\",\"ip\":\""+AppUtils.encodeString(it.getCategory())+"\",\"qty\":\""+AppUtils.encodeString(String.valueOf(it.getQuantity()))+"\",\"itype\":\""+AppUtils.encodeString(stItype)+"\",\"bv\":\""+AppUtils.encodeString(it.getPrice())+"\"}";
                }
            }
            free_Details = "";
        } else {
            item_Details = "";
            free_Details = "";
        }

        String strPoId = prefs.getString("stPOID", "");
        // The month abbreviation is English whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = new Date();

        String strStartDate = formatter.format(date);

        if (!isCombo) {
            String encPoId = AppUtils.encodeString(strPoId);
            String encItype = AppUtils.encodeString(stItype);
            stFran = AppUtils.encodeString(stFran);
            String encItemDetails = AppUtils.encodeString(item_Details);
            String encEwalletTotal = AppUtils.encodeString(stEwalletTotal);
            String encFreeIp = AppUtils.encodeString(stAmt);
            stevoucher = AppUtils.encodeString(stevoucher);
            String encFreeDetails = AppUtils.encodeString(free_Details);
            stTokenId = AppUtils.encodeString(stTokenId);
            // The totals come from updateTotals, already rounded to two decimals, so
            // String.valueOf gives text like "470.5".
            String encAmt = AppUtils.encodeString(String.valueOf(TAmt));
            String encPV = AppUtils.encodeString(String.valueOf(TPV));
            String encBV = AppUtils.encodeString(String.valueOf(TBV));
            String encDiscAmt = AppUtils.encodeString(String.valueOf(TDiscAmt));
            String encQty = AppUtils.encodeString(String.valueOf(totalqty));

            // The non-combo body takes item and selected-cart details as single encoded strings;
            // TokenData is inserted as read from preferences, without encoding.
            stReq_data = "{\"Id\":\"" + encPoId + "\",\"Itype\":\"" + encItype + "\",\"Zn\":\"" + stFran + "\",\"Itcd_Qty_Disc\":\"" + encItemDetails
                    + "\",\"TAmt\":\"" + encAmt + "\",\"TIp\": \"" + encPV + "\",\"TBV\": \"" + encBV
                    + "\",\"TDiscper\":\"0\",\"TDiscAmt\": \"" + encDiscAmt + "\",\"TQty\":\"" + encQty + "\",\"EwalletAmt\":\""
                    + encEwalletTotal + "\",\"FreeIP\": \"" + encFreeIp + "\",\"offerexists\": \"3\",\"flag\": \"6\",\"voucher_no\": \"" + stevoucher
                    + "\",\"itcd_qty_disc_selected_items\":\"" + encFreeDetails + "\",\"TokenID\":\"" + stTokenId + "\",\"TokenData\":\""
                    + stTokenData + "\"}";
            stReq_url = "https://wcf.orders.example/POS.svc/po_generate_offerscheme_v2";
        }else if (isCombo){
            String encPoId = AppUtils.encodeString(strPoId);
            stPOName = AppUtils.encodeString(stPOName);
            stAddress = AppUtils.encodeString(stAddress);
            stPOMob = AppUtils.encodeString(stPOMob);
            String encStartDate = AppUtils.encodeString(strStartDate);
            String encRtFr = AppUtils.encodeString(stRTFR);
            stFran = AppUtils.encodeString(stFran);
            String encItype = AppUtils.encodeString(stItype);
            stTokenId = AppUtils.encodeString(stTokenId);
            String encAmt = AppUtils.encodeString(String.valueOf(TAmt));
            String encPV = AppUtils.encodeString(String.valueOf(TPV));
            String encBV = AppUtils.encodeString(String.valueOf(TBV));
            String encDiscAmt = AppUtils.encodeString(String.valueOf(TDiscAmt));
            String encQty = AppUtils.encodeString(String.valueOf(totalqty));

            stReq_url = "https://wcf.orders.example/POS.svc/combo_po_generation_v1";
            // The combo body sends delivery name, address and phone, the date, and the items as a
            // real JSON array, with PoNo fixed at "0".
            stReq_data = "{\"IdNo\":\"" + encPoId + "\",\"Name\":\"" + stPOName + "\",\"Address\":\"" + stAddress + "\",\"phone\":\"" + stPOMob
                    + "\",\"Amount\":\"" + encAmt + "\",\"ip\":\"" + encPV + "\",\"Qty\":\"" + encQty + "\",\"PoDate\":\"" + encStartDate
                    + "\",\"Disc\":\"" + encDiscAmt + "\",\"RtFr\":\"" + encRtFr + "\",\"Zn\":\"" + stFran + "\",\"IType\":\"" + encItype
                    + "\",\"po_items\":[" + item_Details + "],\"BV\":\"" + encBV + "\",\"PoNo\":\"0\",\"TokenID\":\"" + stTokenId
                    + "\",\"TokenData\":\"" + stTokenData + "\"}";
        }

        submitRequest(stReq_data,stReq_url);
    }

    /**
     * Goes to the splash with the current total, e-wallet amount and PO number without posting
     * anything. Before a successful post, stPoNo and stEwallet are still "".
     */
    View.OnClickListener payNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent payNow = new Intent(PreviewListActivity.this, GeneratePOSplash.class);
            payNow.putExtra("totalAmt", TAmt);
            payNow.putExtra("eCreditAmt", stEwallet);
            payNow.putExtra("pono", stPoNo);
            startActivity(payNow);
            AppUtils.closeActivity(PreviewListActivity.this);
        }
    };
    /**
     * Checkout only opens the confirmation dialog; the order is posted when the user picks OK.
     */
    View.OnClickListener checkoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showConfirmDialog("Are you sure want to placed order");
        }
    };

    /**
     * Returns to the cart screen with the cart list under "myCartListPreview" and the voucher
     * limits that came in. The cast needs the list's runtime type to be Serializable.
     */
    private void goBackToCart() {
        Intent intent=new Intent(PreviewListActivity.this, GeneratePOActivity.class);
        intent.putExtra("myCartListPreview", (Serializable) myCartList);
        intent.putExtra("stVoucherMax",stMaxVocherAmt);
        intent.putExtra("stVoucherMin", stMinVocherAmt);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    /**
     * Set only by the PreviewAdapter constructor and shared with updateTotals and submitOrder.
     */
    private List<EnhancedPoItem> previewItems;

    /**
     * Displays previewItems. The context argument is accepted but not used; the constructor only
     * publishes the list to the activity.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ItemViewHolder> {
        public PreviewAdapter(Context context, List<EnhancedPoItem> items) {
            previewItems = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_billing_preview_list, parent, false);
            return new ItemViewHolder(itemRow);
        }

        @Override
        public void onBindViewHolder(PreviewAdapter.ItemViewHolder holder, int position) {

            EnhancedPoItem path = previewItems.get(position);
            String ItemCode = path.getTitle();
            String itemAmt = path.getName();
            int Qty = path.getQuantity();

            holder.nameView.setText(ItemCode);
            holder.discView.setText(itemAmt);
            // Shows IP and BV as "ip/bv", each to two decimals, e.g. "12.5" and "8" give
            // "12.50/8.00". A non-numeric string makes parseDouble throw while binding.
            holder.ipView.setText(df.format(Double.parseDouble(path.getCategory()))+"/"+df.format(Double.parseDouble(path.getPrice())));
            holder.dpView.setText(df.format(Double.parseDouble(path.getDescription())));
            holder.qtyView.setText(String.valueOf(Qty));
            holder.netAmtView.setText(df.format(Double.parseDouble(path.getType())));
        }

        @Override
        public int getItemCount() {
            return previewItems.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameView,discView,ipView,dpView,qtyView,netAmtView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tv_product_name);
                discView = itemView.findViewById(R.id.tv_disc_value);
                qtyView = itemView.findViewById(R.id.itemqty);
                dpView = itemView.findViewById(R.id.tv_dp_value);
                ipView = itemView.findViewById(R.id.tv_ip_value);
                netAmtView = itemView.findViewById(R.id.tv_netAmt_value);
            }


            @Override
            public void onClick(View v) {

                final int pos = (Integer) v.getTag();

            }
        }
    }
    /**
     * Adds previewItems into the running totals, rounds them to two decimals and writes the
     * summary text. It assumes onResume has reset the totals beforehand.
     */
    private void updateTotals() {

        if (!isCombo) {
            for (EnhancedPoItem items : previewItems) {
                // Non-combo: TAmt sums each row's net amount as given, while PV, BV and discount
                // are multiplied by quantity. Netamt 450, qty 2, ip 50, bv 40, discount 5 add 450,
                // 2, 100, 80 and 10.
                TAmt = TAmt + Double.parseDouble(items.getType());
                totalqty = totalqty + items.getQuantity();
                TPV = TPV + (Double.parseDouble(items.getCategory()) * items.getQuantity());
                TBV = TBV + (Double.parseDouble(items.getPrice()) * items.getQuantity());
                TDiscAmt = TDiscAmt + Double.parseDouble(items.getName()) * items.getQuantity();
            }
        }else if (isCombo){
            // combo items carry a flat discount per line
            for (EnhancedPoItem items : previewItems) {
                // Combo: the line amount is dp × qty minus the line discount. dp 250, qty 2,
                // discount 30 add 470 to TAmt and 30 to TDiscAmt.
                TAmt = TAmt + ((Double.parseDouble(items.getDescription())*items.getQuantity())-Double.parseDouble(items.getName())) ;
                totalqty = totalqty + items.getQuantity();
                TPV = TPV + (Double.parseDouble(items.getCategory()) * items.getQuantity());
                TBV = TBV + (Double.parseDouble(items.getPrice()) * items.getQuantity());
                TDiscAmt = TDiscAmt + Double.parseDouble(items.getName());
            }
        }

        // US symbols keep the decimal point as '.', so Double.valueOf can parse the text back on
        // devices whose locale uses a comma. The default half-even rounding turns 100.456 into
        // 100.46.
        DecimalFormat rf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        TPV = Double.valueOf(rf.format(TPV));
        TBV = Double.valueOf(rf.format(TBV));
        TDiscAmt = Double.valueOf(rf.format(TDiscAmt));
        TAmt = Double.valueOf(rf.format(TAmt));
        summaryText.setVisibility(View.VISIBLE);
        // The Free PV line appears unless the last row's free_ip is exactly the text "0.000". The
        // discount line appears only for a non-zero total discount.
        if (stAmt.equalsIgnoreCase("0.000")){
            if (TDiscAmt!=0){
                summaryText.setText("Total Qty: " + totalqty + "\nTotal PV: " + TPV + "\nTotal BV: " + TBV + "\nTotal Discount: " + TDiscAmt + "\nTotal Amount: " + TAmt);
            }else{
                summaryText.setText("Total Qty: " + totalqty + "\nTotal PV: " + TPV + "\nTotal BV: " + TBV + "\nTotal Amount: " + TAmt);
            }
        }else {
            if (TDiscAmt!=0){
                summaryText.setText("Total Qty: " + totalqty + "\nTotal PV: " + TPV + "\nTotal BV: " + TBV + "\nFree PV: "+stAmt+"\nTotal Discount: " + TDiscAmt + "\nTotal Amount: " + TAmt);
            }else {
                summaryText.setText("Total Qty: " + totalqty + "\nTotal PV: " + TPV + "\nTotal BV: " + TBV + "\nFree PV: "+stAmt+"\nTotal Amount: " + TAmt);
            }
        }

    }
    /**
     * Shows a non-cancelable OK/Cancel dialog. OK runs submitOrder and Cancel just closes the
     * dialog; any exception while building the dialog is swallowed.
     */
    public void showConfirmDialog(String message) {

        Context context = this;
        final AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);

            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitOrder();
                    builder.create().dismiss();
                }
            });
            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                }
            });

            builder.create().show();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Back returns to the cart with its data; Home and Logout open their screens and close
        // this one. Other items fall through to the default handling.
        switch (item.getItemId()){

            case   R.id.action_back:
                goBackToCart();
                return  true;
            case  R.id.menuHome:
                Intent  m=new Intent(PreviewListActivity.this, NewLookMenu.class);
                startActivity(m);
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                Intent lo=new Intent(PreviewListActivity.this, LogoutActivity.class);
                startActivity(lo);
                AppUtils.closeActivity(this);
                return  true;
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag, voucher limits and cart list come from the intent on every resume, and the
        // defaults are false and null.
        isCombo = getIntent().getBooleanExtra("isCombo", false);
        // The totals are zeroed here because updateTotals only adds. Without this, returning to
        // the screen would double every figure.
        totalqty = 0;
        TAmt = 0.0;
        TPV = 0.0;
        TBV = 0.0;
        TDiscAmt = 0.0;
        df = new DecimalFormat("0.00");
        // An empty offer string makes loadItems fail to parse, so nothing is shown.
        String profile_data = prefs.getString("offerResponse","");
        stMaxVocherAmt = getIntent().getStringExtra("stVoucherMax");
        stMinVocherAmt = getIntent().getStringExtra("stVoucherMin");
        myCartList = (List<EnhancedPoItem>) getIntent().getSerializableExtra("myCartList");

        loadItems(profile_data);
    }
}
