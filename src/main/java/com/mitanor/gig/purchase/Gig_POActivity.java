/*
 * Drives a purchase-order screen: onResume loads the product catalogue from a remote service,
 * shows it in a searchable list, and lets the user raise or lower each product's quantity while a
 * summary shows the running totals. The adapter stores its list in the activity's productList and
 * filteredProducts fields, so quantity changes made on rows are the same objects that checkout and
 * updateTotals read. Checkout opens a full-screen preview dialog; its Next button looks up the
 * customer by an introductory number, and its submit button posts the order. All three network
 * calls share one lazily created Volley queue and answer on a "status" of "0".
 */
package com.mitanor.gig.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the SearchView's query and close listener in onResume, so filtering begins only
 * after the view is found there.
 */
public class Gig_POActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    // Cart product
    private List<CartProduct> products;
    RecyclerView productRecyclerView;
    /**
     * Set by the ProductAdapter constructor to the very list it receives, so it always holds the
     * full unfiltered catalogue that totals and the order are built from.
     */
    private List<CartProduct> productList;
    /**
     * Starts as the same list as productList and is replaced with each filter result; rows are
     * bound from this list.
     */
    private List<CartProduct> filteredProducts;
    CartProduct currentProduct;
    ProductAdapter productAdapter;
    // Final Checkout
    TextView summaryText;
    Button checkoutButton;
    /**
     * Boxed and null until updateTotals or a checkout press first sets it.
     */
    Double totalAmount;
    ListView cartListView;
    /**
     * Rebuilt on every checkout press, so every preview view field below points at the latest
     * dialog.
     */
    Dialog previewDialog; // For Modal Popup
    SearchView searchView; // Search Product

    SharedPreferences preferences;
    // Loading dialog
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;

    String productCategory = "";
    String firstName = "";
    String lastName = "";
    String customerName = "";
    String mobileNo = "";
    String productCategoryCode = "";
    String introductoryNo = "";
    String custDisplayNo = "";
    /**
     * Filled only by a successful customer search, from the last record returned; it is the
     * customer id sent in the order body.
     */
    String custRegisId = "";
    String productCode = "";
    String productName = "";
    String generatedBy = "";
    String currentDate = "";
    /**
     * Written into the order body without quotes, so that body is valid JSON only when this holds
     * a number.
     */
    String sessionNid = "";
    String mrp = "";
    int totalQty = 0;
    /**
     * Set true whenever filter results are published and false when the search view closes.
     */
    Boolean isSearching = false;
    // For Preview
    RelativeLayout introductoryLayout,customerInfoLayout,summaryLayout,containerLayout;

    TextView introductoryPreviewText;
    TextView summaryPreviewText;
    TextView namePreviewText;
    TextView mobilePreviewText;
    TextView generatedByText;
    TextView generatedDateText;

    EditText introductoryMobileEdit;
    ImageView cancelPreviewImage;
    /**
     * One map per selected product for the preview list; cleared and refilled on each checkout
     * press.
     */
    ArrayList<HashMap<String, String>> cartItems;
    /**
     * Comma-separated JSON objects, one per selected product, which the submit body wraps in
     * square brackets.
     */
    String productListJson = "";

    View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Totals are recomputed from the full list, so products hidden by a search still
            // count. Example: MRP "10.5" with qty 2 plus MRP "20" with qty 1 gives totalAmount
            // 41.0 and totalQty 3. A non-numeric MRP makes parseDouble throw.
            totalAmount = 0.0;
            totalQty = 0;
            for(CartProduct product:productList) {
                if(product.getQuantity()>0) {
                    totalAmount += Double.parseDouble(product.getMrp()) * (product.getQuantity());
                    totalQty += product.getQuantity();
                }
            }
            // The dialog is built only when at least one product has a positive quantity;
            // otherwise an alert is shown instead.
            if(totalQty>0){
                previewDialog = new Dialog(Gig_POActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                previewDialog.setContentView(R.layout.actvity_preview_dialog);
                previewDialog.setCancelable(false);
                // Rebound on every press because the dialog is new; nextClickListener reads this
                // field.
                introductoryMobileEdit = (EditText) previewDialog.findViewById(R.id.edit_introductory_mob_no_preview);
                Button btnNext = (Button) previewDialog.findViewById(R.id.bt_next_preview);
                btnNext.setOnClickListener(nextClickListener);
                // ==============================================
                cancelPreviewImage = (ImageView) previewDialog.findViewById(R.id.img_cancel_preview);
                cancelPreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewDialog.dismiss();
                    }
                });

                // ===============================================
                // Initiate already added items
                cartListView= (ListView) previewDialog.findViewById(R.id.lv_cart_product); // Cart Item List
                introductoryLayout= (RelativeLayout) previewDialog.findViewById(R.id.rel1); // Introductory
                customerInfoLayout= (RelativeLayout) previewDialog.findViewById(R.id.rel2); // Customer Info
                summaryLayout= (RelativeLayout) previewDialog.findViewById(R.id.offercontainer_preview); // Summary
                summaryPreviewText = (TextView) previewDialog.findViewById(R.id.offertvsummary_preview);
                namePreviewText = (TextView) previewDialog.findViewById(R.id.tv_name_preview);
                mobilePreviewText= (TextView) previewDialog.findViewById(R.id.tv_mobile_preview);
                generatedByText= (TextView) previewDialog.findViewById(R.id.tv_gen_by);
                generatedByText.setText("Generated By: "+generatedBy);
                generatedDateText= (TextView) previewDialog.findViewById(R.id.tv_gen_date);
                generatedDateText.setText("Generated Date: "+currentDate);
                Button btnSubmit = (Button) previewDialog.findViewById(R.id.btn_submit_cash_memo);
                containerLayout = (RelativeLayout) previewDialog.findViewById(R.id.rel_container);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the dialog's root view and the cart rows as bitmaps before the
                        // order request is queued.
                        Bitmap bitmap = getRootViewBitmap();
                        getListViewBitmap(bitmap);
                        // Uses totals from this checkout press and custRegisId from the last
                        // customer search. With one product the body ends in
                        // "product_list":[{"product_code":"A1",...}].
                        String body ="{\"cust_regis_id\":\""+custRegisId+"\",\"total_qty\":"+totalQty+",\"total_amt\":"+totalAmount+",\"purchase_order_date\":\""+currentDate+"\",\"session_nid\":"+sessionNid+",\"spmode\":0,\"product_list\":["+productListJson+"]}";
                        String url ="https://wcf.orders.example/gig.svc/customer_purchase_order_insert";
                        // submitOrder takes the url first and the body second, the reverse of
                        // fetchCustomer and fetchProducts.
                        submitOrder(url,body);

                    }
                });

                // Rebuild the selected items from scratch each time the preview opens
                productListJson = "";
                cartItems.clear();

                // Example: code A1, qty 2, MRP "10.5" yields
                // {"product_code":"A1","qty":2,"rate":10.5,"amt":21.0}; every later product is
                // appended after a leading comma. The MRP text is inserted unquoted as the rate.
                for(CartProduct product:productList) {
                    if(product.getQuantity()>0){
                        if(productListJson.equalsIgnoreCase("")){
                            productListJson = "{\"product_code\":\""+product.getCode()+"\",\"qty\":"+product.getQuantity()+",\"rate\":"+product.getMrp()+",\"amt\":"+Double.parseDouble(product.getMrp()) * (product.getQuantity())+"}";

                        }
                        else{
                            productListJson = productListJson + ",{\"product_code\":\""+product.getCode()+"\",\"qty\":"+product.getQuantity()+",\"rate\":"+product.getMrp()+",\"amt\":"+Double.parseDouble(product.getMrp()) * (product.getQuantity())+"}";
                        }

                        // The key "rate" carries qty times MRP and is shown in tv_mrp_value, while
                        // "netAmt" carries the unit MRP prefixed with "Amount: " and is shown in
                        // tv_net_amt_value.
                        HashMap<String, String> items = new HashMap<>();
                        items.put("qty","" + product.getQuantity());
                        items.put("productName", product.getName());
                        items.put("rate", "" + Double.parseDouble(product.getMrp()) * (product.getQuantity()));
                        items.put("netAmt", "Amount: " + product.getMrp());
                        cartItems.add(items);
                    }
                }

                introductoryPreviewText = (TextView) previewDialog.findViewById(R.id.tv_intro_preview);


                // The from-keys and to-ids are matched by position, so both arrays must stay in
                // the same order.
                ListAdapter adapter = new SimpleAdapter(Gig_POActivity.this, cartItems,
                        R.layout.list_cart_items, new String[]{"qty",
                        "productName", "rate","netAmt"}, new int[]{R.id.tv_sel_qty_value, R.id.tv_sel_product_name,
                        R.id.tv_mrp_value,R.id.tv_net_amt_value});
                // Since totalQty is positive here, at least one row exists and the adapter is
                // always set on this path.
                if (adapter.getCount() != 0) {
                    cartListView.setAdapter(adapter);
                }


                previewDialog.show();
            }else{
                AppUtils.showAlert("Must select atleast one project",Gig_POActivity.this);
            }



        }
    };



    /**
     * Searches for a customer by the typed introductory number; an empty field does nothing.
     * JSONObject.quote escapes the typed text into a JSON string, and the session id is read from
     * preferences again and quoted here. The fixed from and to dates are sent as they stand.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            introductoryNo = introductoryMobileEdit.getText().toString();
            if(!introductoryNo.equalsIgnoreCase("")){
                String nid	 = preferences.getString("nid","");
                String body ="{\"fromdate\":\"15-Aug-1947\",\"todate\":\"15-Aug-1947\",\"cust_display_no\":"+JSONObject.quote(introductoryNo)+",\"session_nid\":\""+nid+"\",\"spmode\":0}";
                String url ="https://wcf.orders.example/gig.svc/customer_registration_search";
                fetchCustomer(body,url);
            }
        }
    };

    /**
     * Builds a fresh adapter over products, which also resets productList and filteredProducts to
     * that list. With an empty catalogue nothing is attached and the totals are not refreshed. A
     * span count of 1 gives a single-column list. fetchProducts passes false, so the adapter is
     * attached to the RecyclerView.
     */
    private void setupProductList(Boolean newSearch) {
        productAdapter = isSearching?new ProductAdapter(this, products):new ProductAdapter(this, (products));

        if (productAdapter.getItemCount() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            productRecyclerView.setLayoutManager(gridLayoutManager);

            if (Build.VERSION.SDK_INT > 10) {

            }

            if(newSearch){
                productAdapter.notifyDataSetChanged();
            }     else{
                productRecyclerView.setAdapter(productAdapter);
            }
            updateTotals();
        }
    }



    /**
     * Shows a non-cancelable alert whose OK button returns to the menu and closes this screen; it
     * is used after a successful order. Any exception while building or showing the alert is
     * caught, and then no alert appears.
     */
    private void showAlert(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(Gig_POActivity.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    goToMenu();

                }
            });

            builder.create().show();


        } catch (Exception e) {

        }
    }

    /**
     * Shows a blocking loading dialog, then posts the request body. On status "0" it rebuilds
     * products from "list", one CartProduct per entry with quantity 0. On any other status it
     * shows the server's msg. A network error opens the error page instead.
     */
    private void fetchProducts(final String requestBody,String url) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // All calls share one request queue.
        RequestQueue queue = getRequestQueue();
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cleared on every response, so a non-zero status leaves an empty catalogue. A
                // JSONException partway through keeps only the entries parsed before it.
                products.clear();

                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(response);
                    String status = jObject.getString("status");
                    String msg = jObject.getString("msg");
                    if(status.equalsIgnoreCase("0")){
                        JSONArray list = jObject.getJSONArray("list");
                        for (int i=0;i<list.length();i++){
                            JSONObject object = list.getJSONObject(i);
                            productCategory = object.getString("product_category");
                            productCategoryCode = object.getString("product_category_code");
                            productCode = object.getString("product_code");
                            productName = object.getString("product_name");
                            mrp = object.getString("MRP");

                            // Example: name "Soap" with code "P01" becomes "Soap (P01)"; the
                            // search filter matches on this combined text, so codes are searchable
                            // too.
                            productName = productName +" ("+productCode+")";
                            currentProduct = new CartProduct(productCategory, productCategoryCode,productCode,productName, 0,mrp);

                            products.add(currentProduct);
                        }
                        // Runs only after the whole list parsed, so the adapter is never attached
                        // to a partly built catalogue.
                        setupProductList(false);



                    }
                    else{
                        AppUtils.showAlert(msg,Gig_POActivity.this);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppUtils.openErrorPage(error,Gig_POActivity.this);
            }
        }) {

            @Override
            public byte[] getBody() {
                // Sends the JSON text as UTF-8 bytes, paired with the JSON content type below.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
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

        // 60-second socket timeout with Volley's default retry count and backoff multiplier.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    /**
     * Same request pattern as fetchProducts, aimed at the customer search. It needs the preview
     * dialog to exist, because showCustomerDetails writes into that dialog's views.
     */
    private void fetchCustomer(final String requestBody, String url) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(response);
                    String status = jObject.getString("status");
                    String msg = jObject.getString("msg");
                    // A status of "0" with records fills the customer fields and reveals them; any
                    // other status shows the server's msg and leaves the dialog unchanged.
                    if(status.equalsIgnoreCase("0")){
                        JSONArray list = jObject.getJSONArray("list");
                        // If several records come back, the fields end up holding the last one. An
                        // empty list shows an alert and leaves the details hidden.
                        if (list.length() == 0) {
                            AppUtils.showAlert("No customer found", Gig_POActivity.this);
                            return;
                        }
                        for (int i=0;i<list.length();i++){
                            JSONObject object = list.getJSONObject(i);
                            firstName = object.getString("first_name");
                            lastName = object.getString("last_name");
                            mobileNo = object.getString("mobile_no");
                            custDisplayNo = object.getString("cust_display_no");
                            custRegisId = object.getString("cust_regis_id");
                            customerName = firstName +" "+lastName;
                        }
                        showCustomerDetails();
                    }
                    else{
                        AppUtils.showAlert(msg,Gig_POActivity.this);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppUtils.openErrorPage(error,Gig_POActivity.this);
            }
        }) {

            @Override
            public byte[] getBody() {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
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

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    /**
     * Switches the preview from number entry to the customer and summary sections. The totals
     * shown are the ones computed by the last checkout press.
     */
    private void showCustomerDetails() {
        introductoryLayout.setVisibility(View.GONE);
        customerInfoLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        summaryLayout.setVisibility(View.VISIBLE);
        namePreviewText.setText("Name: "+customerName);
        mobilePreviewText.setText("Mobile No: "+mobileNo);
        introductoryPreviewText.setText("Intoductory No: "+custDisplayNo);
        summaryPreviewText.setText("Total Qty: "+totalQty+"\nTotal Amount: "+totalAmount);
    }




    /**
     * Posts the order. On status "0" it closes the preview and shows an alert whose OK returns to
     * the menu. Any other status keeps the dialog open and shows msg, so the user can submit
     * again.
     */
    private void submitOrder(final String url,final String requestBody) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        final String finalUrl = url;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(response);
                    String status = jObject.getString("status");
                    String msg = jObject.getString("msg");
                    if(status.equalsIgnoreCase("0")){

                                  previewDialog.dismiss();
                                  showAlert(msg);

                    }
                    else{
                        AppUtils.showAlert(msg,Gig_POActivity.this);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppUtils.openErrorPage(error,Gig_POActivity.this);
            }
        }) {

            @Override
            public byte[] getBody() {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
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

        int socketTimeout = 60000;
        // No retry is allowed, so the insert request is sent to the server at most once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    /**
     * Created on first use and shared by all three requests; it is null again after onDestroy.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Stops the queue's dispatchers and drops the reference, so a later getRequestQueue call would
     * build a new queue.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the menu screen first, then closes this one through AppUtils.
     */
    private void goToMenu(){
        Intent goMenu = new Intent(Gig_POActivity.this, NewLookMenu.class);
        startActivity(goMenu);
        AppUtils.closeActivity(Gig_POActivity.this);
    }

    // Recalculates the selected quantity and amount and shows them in the summary
    private void updateTotals() {
        // Same arithmetic as checkout, over the full productList. It runs after the catalogue
        // loads and after every plus or minus. Example: quantities 1 and 2 at MRPs "5" and "3"
        // show "Total Qty: 3" and "Total Amount: 11.0".
        totalAmount = 0.0;
        totalQty = 0;
        for(CartProduct product:productList) {
            if(product.getQuantity()>0) {
                totalAmount += Double.parseDouble(product.getMrp()) * (product.getQuantity());
                totalQty += product.getQuantity();
            }
        }
        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText("Total Qty: "+totalQty+"\nTotal Amount: "+totalAmount);
    }

    /**
     * Lets the default back handling run first, then opens the menu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToMenu();
    }

    /**
     * Only binds views and the checkout listener; the data, date and search wiring happen in
     * onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gig_po_1);
        preferences = AppUtils.getAppPreferences(getApplicationContext());


        // Initiate shopping cart page

        productRecyclerView = (RecyclerView) findViewById(R.id.lv_product_details);

        // Intiate final checkout ui

        summaryText = (TextView) findViewById(R.id.offertvsummary_gig);

        checkoutButton = (Button) findViewById(R.id.btfinalCheckout_gig);
        checkoutButton.setOnClickListener(checkoutClickListener);


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if(id == R.id.menuHome){
            Intent homeIntent = new Intent(this, NewLookMenu.class);
            startActivity(homeIntent);
            AppUtils.closeActivity(Gig_POActivity.this);
            return true;
        }
        else if(id==R.id.menuLogout){
            Intent logoutIntent = new Intent(this, LogoutActivity.class);
            startActivity(logoutIntent);
            AppUtils.closeActivity(Gig_POActivity.this);
            return true;
        }
        else if(id==R.id.action_back){
            goToMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refilters on every keystroke. Returning false leaves the SearchView's own handling in place.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (productAdapter != null) {
            productAdapter.getFilter().filter(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (productAdapter != null) {
            productAdapter.getFilter().filter(query);
        }
        return false;
    }

    /**
     * Recreates both lists and refetches the catalogue on every resume, so quantities picked
     * before leaving the screen are reset to 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        products = new ArrayList<CartProduct>();
        cartItems = new ArrayList<HashMap<String, String>>();
        // Get Current Date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The month is always abbreviated in English, whatever the device's locale. The same string is sent as
        // purchase_order_date and shown as the generated date.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        currentDate = df.format(c.getTime());
        // Shown in the preview as the user's name followed by the uid in parentheses.
        generatedBy = preferences.getString("name","")+" ("+preferences.getString("uid","")+")";
        sessionNid = preferences.getString("nid","");

//        Initiate SearchManager
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        //Initiate SearchView

        searchView = (SearchView) findViewById(R.id.search_product);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        String body ="{\"product_category_code\":0,\"spmode\":0}";
        String url ="https://wcf.orders.example/gig.svc/product_list";
        fetchProducts(body,url);
    }

    // Draws every row of the cart list one below the other into a single bitmap
    public Bitmap getListViewBitmap(Bitmap bgBitmap) {
        // Each row is created fresh with getView(i, null, ...), measured at the list's width with
        // unbounded height, and laid out so its drawing cache can be built off-screen.
        ListAdapter adapter = cartListView.getAdapter();

        int totalHeight = 0;
        int count = adapter.getCount();
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();

        for (int i = 0; i < count; i++) {

            View childView = adapter.getView(i, null, cartListView);
            childView.measure(
                    View.MeasureSpec.makeMeasureSpec(cartListView.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            childView.layout(0, 0, childView.getMeasuredWidth(),
                    childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            Bitmap rowBitmap = childView.getDrawingCache();
            bitmaps.add(rowBitmap);
            totalHeight += childView.getMeasuredHeight();
        }
        // The output is as tall as all rows together: three rows of 120 px give a 360 px bitmap.
        // Rows are drawn top to bottom, and each row bitmap is recycled after drawing.
        Bitmap bigBitmap = Bitmap.createBitmap(cartListView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);
        Paint paint = new Paint();

        int iHeight = 0;

        //Draw imges on bitmap
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bmp = bitmaps.get(i);
            canvas.drawBitmap(bmp, 0f, iHeight, paint);
            iHeight += bmp.getHeight();

            bmp.recycle();
        }
        return bigBitmap;
    }


    /**
     * An empty query makes the filter return the full productList. Returning false keeps the
     * SearchView's default close behaviour.
     */
    @Override
    public boolean onClose() {
        isSearching = false;
        if (productAdapter != null) {
            productAdapter.getFilter().filter("");
        }
        searchView.clearFocus();
        return false;
    }
    /**
     * Enables caching on the root view of the window that holds the cart list and returns that
     * view's cached bitmap.
     */
    public Bitmap getRootViewBitmap() {

        View listview = cartListView.getRootView();  // Find View on which all the content is visible
        listview.setDrawingCacheEnabled(true);
        Bitmap drawingCache = listview.getDrawingCache();
        return drawingCache;

    }


    /**
     * The constructor stores its list in the activity's fields rather than its own. Rows come from
     * filteredProducts, while the filter always searches productList.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ItemHolder> implements Filterable {

        View itemView;


        public ProductAdapter(Context context, List<CartProduct> items) {
            productList = items;
            filteredProducts = items;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ProductAdapter.ItemHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            // create a new view
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_po_item, parent, false);
            ProductAdapter.ItemHolder itemHolder = new ItemHolder(itemView);
            return itemHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ProductAdapter.ItemHolder holder, final int position) {

            // This CartProduct is the same object held in productList, so quantity edits here
            // reach checkout and the totals.
            final CartProduct product = filteredProducts.get(position);
            String name = product.getName();
            final String category = product.getCategory();
            String mrp = product.getMrp();
            final int quantity = product.getQuantity();

            holder.itemName.setText(name);

            holder.mrpText.setText(mrp);
            holder.categoryText.setText(category);
            holder.quantityText.setText(String.valueOf(quantity));
            String quantityString = holder.quantityText.getText().toString().trim();

            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     final int currentQty = product.getQuantity();
                     // The guard keeps quantities from going below 0.
                     if(currentQty > 0) {
                         product.setQuantity(currentQty-1);
                         // Redraws every row and then refreshes the summary from the full list.
                         productAdapter.notifyDataSetChanged();
                         updateTotals();
                     }
                }
            });

            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int currentQty = product.getQuantity();
                    product.setQuantity(currentQty+1);
                    productAdapter.notifyDataSetChanged();
                    updateTotals();

                }
            });

        }

        // Return the size of your data set (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return filteredProducts.size();
        }

        /*
        ==========================================
        * FILTER SEARCH
        * ========================================
         */
        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. Android runs performFiltering on a worker thread
            // and publishResults on the UI thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    String charString = charSequence.toString();
                    List<CartProduct> result;

                    // An empty query returns productList itself rather than a copy.
                    if (charString.isEmpty()) {

                        result = productList;
                    } else {

                        List<CartProduct> filteredList = new ArrayList<>();

                        for (CartProduct row : productList) {

                            // name match condition
                            if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);

                            }
                        }

                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    isSearching = true;
                    // The cast holds because both productList, created in onResume, and
                    // filteredList are ArrayLists.
                    filteredProducts = (ArrayList<CartProduct>) filterResults.values;
                    // refresh the list with filtered data
                    productAdapter.notifyDataSetChanged();
                }
            };
        }


        /**
         * Looks up each row's views once per inflated view, so onBindViewHolder only sets text and
         * click listeners.
         */
        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView itemName;
            TextView mrpText;
            TextView categoryText;
            TextView quantityText;
            ImageView minusButton;
            ImageView plusButton;

            public ItemHolder(View itemView) {
                super(itemView);

                itemName = (TextView) itemView.findViewById(R.id.tv_product_name);
                categoryText = (TextView) itemView.findViewById(R.id.tv_cat_value);
                mrpText = (TextView) itemView.findViewById(R.id.tv_mrp_value);
                quantityText = (TextView) itemView.findViewById(R.id.itemqty);
                minusButton = (ImageView) itemView.findViewById(R.id.img_less);
                plusButton = (ImageView) itemView.findViewById(R.id.img_add);
            }



            @Override
            public void onClick(View v) {
                int tag = (Integer) v.getTag();
            }
        }

    }
}
