/*
 * Lets a user build a purchase order from a product list fetched from a web service, then submit
 * it. In onCreate the views, lists and local database are set up first, because LoadProductsTask
 * clears that database and fills the product arrays, maps and database records. The user sets
 * quantities through a dialog or the addCart/lessCart buttons, which update a separate set of cart
 * arrays and running totals. Confirming builds a JSON body that submitPurchaseOrder posts with
 * Volley, and handleSubmitResult stores the reply message in shared preferences. Token status "1"
 * continues, an empty status shows "No Data Available", and any other value returns to
 * SplashActivity.
 */
package com.mitanor.distributor.New.GeneratePO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.GpoRecord;
import app.data.GlazeDbHelper;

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
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two families of parallel arrays hold the state: the list arrays, one entry per product in the
 * server response, and the cart arrays, filled slot by slot in the order products are first given
 * a quantity.
 */
public class Products_POActivity extends AppCompatActivity {

    /**
     * Empty no-argument constructor; all setup is done in onCreate.
     */
    public Products_POActivity() {
    }

    /**
     * Replaced in onCreate with the full product query before LoadProductsTask reads it.
     */
    String listUrl = "https://api.distributor.example/API2/";
    /**
     * Replaced in confirmGeneratePo with the order endpoint before submitPurchaseOrder is called.
     */
    String submitUrl = "https://api.distributor.example/API2/";
    /**
     * Holds the "msg_" text of the last reply entry whose token is valid; handleSubmitResult saves
     * it to preferences.
     */
    String message = "";
    JSONArray listResponse = null;
    /**
     * The list arrays are all sized to the response length and indexed by the entry's position in
     * that response; listDiscounts is set to "0" for every product.
     */
    String[] listItemIds;
    String[] listCodes;
    String[] listNames;
    String[] listStocks;
    String[] listIps;
    String[] listDps;
    String[] listDiscounts;
    /**
     * The cart arrays have the same length as the list arrays; only slots 0 to cartItemCount - 1
     * are used, and a slot stays in place even after its quantity drops to "0".
     */
    String[] cartItemIds;
    String[] cartCodes;
    String[] cartNames;
    String[] cartQtys;
    String[] cartIps;
    String[] cartDps;
    String[] cartDiscounts;
    /**
     * Current quantity per product, indexed like the list arrays; addCart and lessCart start from
     * this value.
     */
    int[] listQuantities;

    //for Insertion and Retrival of Data
    GlazeDbHelper cartDatabase;

    String tokenData = "";
    String userId = "";
    /**
     * Overwritten by every parsed entry, so after a load or a submit it holds the status of the
     * last entry read.
     */
    String tokenStatus = "";
    String franchiseId = "";
    /**
     * Number of used cart slots, which is also the index addCartItem writes next.
     */
    int cartItemCount = 0;
    ArrayList<HashMap<String, String>> cartListMaps;
    /**
     * Collects the product maps during loading and then the "msg_" maps from the order reply;
     * handleSubmitResult builds an adapter over it.
     */
    ArrayList<HashMap<String, String>> allProductMaps;
    /**
     * Rebuilt from the database by showProductList each time the product list is redrawn.
     */
    ArrayList<HashMap<String, String>> productListMaps;
    ArrayList<HashMap<String, String>> offerListMaps;


    Button checkoutButton;
    private LoadingDialog progressDialog;
    /**
     * True while the product list is shown; showCartList sets it false and navigateBack sets it
     * true again, and the cart button branches on it.
     */
    boolean isProductView = true;
    /**
     * Count of cart products with a non-zero quantity, shown as "Total Items".
     */
    int totalItems = 0;
    Button cartButton;
    ListView cartListView;
    ListView productListView;
    ListView offerListView;
    TextView headerText;
    TextView summaryText;
    ImageButton offerButton;
    /**
     * Product index of the row being edited; the quantity dialog callback and addCartItem read it,
     * and showProductList scrolls back to it.
     */
    int selectedPosition;
    Animation fadeAnimation;
    TextView errorText;
    TableRow productRow;
    TableRow cartRow;
    TableRow offerRow;
    RelativeLayout mainContainer;
    RelativeLayout offerContainer;
    /**
     * When true, the back key and the back menu item call showCartMode instead of navigateBack.
     */
    Boolean isCartSelectionShown = false;
    SharedPreferences prefs;


    /**
     * Adds up cart quantities each time an order string is built; nothing shown here resets it.
     */
    int cartTotalQuantity = 0;
    /**
     * The totals are kept incrementally: each quantity change subtracts the slot's old
     * contribution and adds the new one.
     */
    double totalAmount;
    double totalIp;
    double totalDiscount;
    /**
     * Any value other than "N/A" (case ignored), including the initial empty string, sends
     * offerexists "3".
     */
    String offerStatus = "";
    int offerCountCache = 0;
    /**
     * The first offerCount entries of offerCodes and offerQtys are appended to the order string
     * with a trailing "-1".
     */
    int offerCount = 0;
    String[] offerCodes;
    String[] offerQtys;

    TextView offerSummaryText;

    /**
     * prepareOrder ends by showing the same confirmation dialog as the checkout button.
     */
    View.OnClickListener offerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            prepareOrder();
        }
    };


    //On Checkout Button Click
    View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            confirmGeneratePo();
        }
    };

    //On Main Cart Button Click
    View.OnClickListener cartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // cartItemCount counts slots, so a cart whose quantities were all lowered to zero
            // still passes this check.
            if (isProductView && cartItemCount >= 1) {
                showCartList();
            } else if (!isProductView) {
                // Re-reads the franchise id so a value saved since onCreate is picked up.
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                String nid = prefs.getString("nid", "");
                String frsnchiseValue = prefs.getString("frnchidpo", "");
                if (frsnchiseValue != null && !frsnchiseValue.equals("")) {
                    franchiseId = frsnchiseValue;
                }


                // Joins itemid-dp-qty for each slot with commas; two slots give a string like
                // "A-10-2,B-5-1".
                String Itcd_Qty_Disc = "";
                for (int i = 0; i < cartItemCount; i++) {
                    HashMap<String, String> cartmap = new HashMap<String, String>();
                    if (Itcd_Qty_Disc.equals("")) {
                        Itcd_Qty_Disc += cartItemIds[i] + "-" + cartDps[i] + "-" + cartQtys[i];
                    } else {
                        Itcd_Qty_Disc += "," + cartItemIds[i] + "-" + cartDps[i] + "-" + cartQtys[i];
                    }

                    // Throws NumberFormatException if a stored quantity is not an integer; cart
                    // quantities are always written with String.valueOf(int).
                    cartTotalQuantity += Integer.parseInt(cartQtys[i]);
                }
                // Continues to prepareOrder, which refreshes the token and shows the confirm
                // dialog.
                prepareOrder();
            } else {
                // Reached only in product view with no cart slots.
                Toast.makeText(Products_POActivity.this, "No Items on cart to Show", Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener listItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        }
    };


    /**
     * Loads the active product list: onPreExecute blocks the screen and empties the database,
     * doInBackground fetches and parses, and onPostExecute branches on the token status of the
     * last entry.
     */
    private class LoadProductsTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot act on the empty list while loading.
            progressDialog = new LoadingDialog(Products_POActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.show();
            // Clearing first keeps records from an earlier load from mixing with the new ones and
            // lets the insertion numbers start again at 1.
            cartDatabase.clearGpos();
        }

        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelper = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = httpHelper.request(listUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    listResponse = jsonObj.getJSONArray("Load_Reporting_Param_2Result");
                    // Every array is sized to the full response, so the cart can hold every
                    // product without growing.
                    int paramCount = listResponse.length();
                    listCodes = new String[paramCount];
                    listItemIds = new String[paramCount];
                    listNames = new String[paramCount];
                    listStocks = new String[paramCount];
                    listIps = new String[paramCount];
                    listDps = new String[paramCount];
                    listDiscounts = new String[paramCount];
                    cartCodes = new String[paramCount];
                    cartItemIds = new String[paramCount];
                    cartNames = new String[paramCount];
                    cartQtys = new String[paramCount];
                    cartIps = new String[paramCount];
                    cartDps = new String[paramCount];
                    cartDiscounts = new String[paramCount];
                    listQuantities = new int[paramCount];
                    // Counts only stored entries and becomes the record's 1-based number; when
                    // every entry has a valid token, entry i gets i + 1, matching
                    // updateGpoEnterqty(selectedPosition + 1).
                    int _position = 0;
                    for (int i = 0; i < listResponse.length(); i++) {
                        JSONObject c = listResponse.getJSONObject(i);
                        tokenStatus = c.getString("TokenStatus_");
                        // Entries with any other status are skipped, leaving their array slots
                        // null.
                        if (tokenStatus.equals("1")) { //Check For Valid Token
                            // Storing each json item in variable
                            String code = c.getString("code_");
                            String name = c.getString("name_");
                            String stock = c.getString("stock_");
                            String ip = c.getString("ip_");
                            String itemid = c.getString("itemid_");
                            String dp = c.getString("dp_");
                            String mrp = c.getString("mrp_");
                            // Every product starts with quantity 0 until the user changes it.
                            listQuantities[i] = 0;
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value
                            map.put("code_", code);
                            map.put("name_", name);
                            // The map keeps display strings with prefixes for the list rows, while
                            // the arrays keep the raw numbers used in the arithmetic.
                            map.put("ip_", "IP: " + ip);
                            map.put("itemid_", itemid);
                            map.put("dp_", "DP: " + dp);
                            map.put("mrp_", "MRP: " + mrp);
                            map.put("stock_", stock);
                            map.put("enterqty", "0");
                            listCodes[i] = code;
                            listItemIds[i] = itemid;
                            listNames[i] = name;
                            listStocks[i] = stock;
                            listIps[i] = ip;
                            listDps[i] = dp;
                            listDiscounts[i] = "0";
                            _position++;
                            // Each record is stored with both trailing fields set to "0";
                            // showProductList reads the rows back from here rather than from
                            // allProductMaps.
                            cartDatabase.insertGpo(new GpoRecord(String.valueOf(_position), code, name, dp, ip, mrp, stock, "0", "0"));
                            allProductMaps.add(map);
                        }
                    }


                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // tokenStatus is left unchanged, so on a first load it is still "" and
                // onPostExecute shows "No Data Available".
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }


        /**
         * Runs on the UI thread, so the list and dialog can be touched here.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (tokenStatus.equals("1")) { //Check For Valid Token
                // Draws the list from the database records inserted above.
                showProductList();
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", Products_POActivity.this);
            } else {
                // Any status other than "1" or "" leaves for SplashActivity and finishes this
                // screen.
                Intent myIntent = new Intent(Products_POActivity.this, SplashActivity.class);
                startActivity(myIntent);
                closeActivity();
            }


        }

    }

    /**
     * Posts the order JSON and hands the reply to handleSubmitResult. A network error dismisses
     * the dialog, logs and shows a snackbar; parse errors show a snackbar.
     */
    private void submitPurchaseOrder(String url, final String requestBody) {

        // Assigned to the field so the response and error callbacks dismiss this same dialog.
        progressDialog = new LoadingDialog(Products_POActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        try {
            // A new queue is created for each submit and stopped once the reply or error arrives.
            final RequestQueue requestQueue = Volley.newRequestQueue(this);

            StringRequest stringRequest;

            stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Stopping here in both callbacks ends the single-use queue once its one
                    // request is done.
                    requestQueue.stop();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("finalgpourlSubmitPO", response);
                    // Each entry with token "1" adds a "msg_" map to allProductMaps, and message
                    // ends up holding the last one; with an empty array tokenStatus keeps its
                    // earlier value.
                    if (response != null) {
                        try {
                            JSONArray responseJsonArray = new JSONArray(response);
                            for (int i = 0; i < responseJsonArray.length(); i++) {
                                JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                                tokenStatus = jsonObject.getString("TokenStatus_");
                                if (tokenStatus.equals("1")) { //Check For Valid Token
                                    message = jsonObject.getString("msg_");
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("msg_", message);
                                    allProductMaps.add(map);
                                }

                            }

                            // handleSubmitResult relies on the tokenStatus and message set by the
                            // loop above.
                            handleSubmitResult();
                        } catch (Exception exReq) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong.\nPlease try again", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("url_JSONSubmitPOError", error.toString());
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "The order could not be confirmed.\nPlease check your orders before trying again", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Tells the server the body is JSON so it is not treated as form fields.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The JSON text is sent as UTF-8 bytes; a null body sends no content.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };

            //Add to request queue
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Order replies are never served from Volley's cache.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same branching as the back menu item in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        if (isCartSelectionShown) {
            showCartMode();
        } else {
            navigateBack();
        }
    }


    /**
     * The views, the four map lists and cartDatabase are all created before LoadProductsTask
     * starts, since the task uses each of them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_productspo);
        // Keeps the keyboard hidden until a quantity field asks for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // finish() does not stop this method, so the rest of the setup still runs after
        // SplashActivity is started.
        if (tokenData.equals("") || tokenData == null) {
            Intent myIntent = new Intent(Products_POActivity.this, SplashActivity.class);
            startActivity(myIntent);
            closeActivity();
        }

        cartButton = (Button) findViewById(R.id.tvtotalqty);
        cartButton.setOnClickListener(cartClickListener);
        // Played on the cart button after every quantity change as visual feedback.
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);

        headerText = (TextView) findViewById(R.id.bttop);
        summaryText = (TextView) findViewById(R.id.tvsummary);


        offerContainer = (RelativeLayout) findViewById(R.id.offercontainer);
        offerSummaryText = (TextView) findViewById(R.id.offertvsummary);
        checkoutButton = (Button) findViewById(R.id.btfinalCheckout);
        checkoutButton.setOnClickListener(checkoutClickListener);
        mainContainer = (RelativeLayout) findViewById(R.id.container);
        // Offer views start hidden; showCartMode hides them again.
        offerContainer.setVisibility(View.GONE);
        offerSummaryText.setVisibility(View.GONE);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        if (nid != null && (!nid.equals(""))) {

        }
        String uid = prefs.getString("uid", "");
        if (uid != null && (!uid.equals(""))) {

        }

        // The franchise id feeds both the product query and the "Zn" field of the order.
        String frsnchiseValue = prefs.getString("frnchidpo", "");
        if (frsnchiseValue != null && !frsnchiseValue.equals("")) {
            franchiseId = frsnchiseValue;
        }

        offerButton = (ImageButton) findViewById(R.id.imgOffer);
        // The offer button is hidden but still gets a listener that leads to prepareOrder.
        offerButton.setVisibility(View.GONE);
        offerButton.setOnClickListener(offerClickListener);

        errorText = (TextView) findViewById(R.id.txterrorpo);
        // These lists must exist before the task adds to allProductMaps and showProductList fills
        // productListMaps.
        allProductMaps = new ArrayList<HashMap<String, String>>();
        cartListMaps = new ArrayList<HashMap<String, String>>();
        productListMaps = new ArrayList<HashMap<String, String>>();
        offerListMaps = new ArrayList<HashMap<String, String>>();

        cartDatabase = new GlazeDbHelper(this);
        productRow = (TableRow) findViewById(R.id.trproduct);
        cartRow = (TableRow) findViewById(R.id.trproductcart);
        offerRow = (TableRow) findViewById(R.id.trproductoffer);
        cartListView = (ListView) findViewById(R.id.listproductspocart);
        cartListView.setVisibility(View.GONE);
        cartRow.setVisibility(View.GONE);
        offerListView = (ListView) findViewById(R.id.listproductspooffer);
        offerListView.setVisibility(View.GONE);
        offerRow.setVisibility(View.GONE);
        productListView = (ListView) findViewById(R.id.listproductspo);
        // Tapping a product row opens a dialog to type a quantity for it.
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // SimpleAdapter returns the row position as the item id, so selectedPosition
                // becomes the row's index into the list arrays.
                long l = parent.getItemIdAtPosition(position);
                String itemId = Long.toString(l);

                try {
                    selectedPosition = (int) l;
                } catch (Exception exe2) {
                    Toast.makeText(Products_POActivity.this, exe2.toString(), Toast.LENGTH_LONG).show();
                }
                // Number-only input, so minus signs and decimals cannot be typed.
                final EditText qty = new EditText(Products_POActivity.this);
                qty.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog dialog;

                dialog = new AlertDialog.Builder(Products_POActivity.this)
                        .setTitle("Enter Quantity")
                        .setView(qty)
                        .setPositiveButton("Add To Cart", new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                // An empty entry closes the dialog without changing anything.
                                if (!qty.getText().toString().equals("")) {
                                    int stock = Integer.parseInt(listStocks[selectedPosition]);
                                    int enterQty;
                                    try {
                                        // A value too large for an int, such as "99999999999",
                                        // throws here and ends with the "Stock not sufficient"
                                        // toast.
                                        enterQty = Integer.parseInt(qty.getText().toString());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(Products_POActivity.this, "Stock not sufficient", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The requested quantity may not exceed stock; with stock 5,
                                    // entering 6 shows the toast and leaves the cart unchanged.
                                    if (stock >= enterQty) {
                                        int _id = -1;
                                        // Cart slots are matched by product code; if two slots
                                        // match, the last one wins.
                                        for (int i = 0; i < cartItemCount; i++) {
                                            if (cartCodes[i].equals(listCodes[selectedPosition])) {
                                                _id = i;
                                            }
                                        }

                                        // An existing slot is updated in place: its old
                                        // contribution is removed, then the new one added; with dp
                                        // 10, discount 0, old quantity 2 and new quantity 5,
                                        // totalAmount falls by 20 and rises by 50.
                                        if (_id != -1) {
                                            int quantity = Integer.parseInt(cartQtys[_id]);
                                            totalIp -= Double.parseDouble(listIps[selectedPosition]) * quantity;
                                            totalDiscount -= Double.parseDouble(listDiscounts[selectedPosition]) * quantity;
                                            double amount = Double.parseDouble(listDps[selectedPosition]) * quantity;
                                            totalAmount -= amount;
                                            // totalItems counts products with a non-zero quantity:
                                            // setting 0 on a non-zero slot takes one off, and
                                            // raising a "0" slot puts one back.
                                            if (enterQty == 0) {
                                                if (!cartQtys[_id].equals("0")) {
                                                    totalItems--;
                                                }
                                            } else if (cartQtys[_id].equals("0")) {
                                                totalItems++;
                                            }
                                            // The fields are copied again from the list arrays, so
                                            // the add step below uses the same prices as the
                                            // subtraction above.
                                            cartCodes[_id] = listCodes[selectedPosition];
                                            cartItemIds[_id] = listItemIds[selectedPosition];
                                            cartNames[_id] = listNames[selectedPosition];
                                            cartQtys[_id] = String.valueOf(enterQty);
                                            cartIps[_id] = listIps[selectedPosition];
                                            cartDps[_id] = listDps[selectedPosition];
                                            cartDiscounts[_id] = listDiscounts[selectedPosition];
                                            Double rowAmount = Double.parseDouble(cartDps[_id]) * enterQty;
                                            Double rowDiscount = Double.parseDouble(cartDiscounts[_id]) * enterQty;
                                            totalIp += Double.parseDouble(cartIps[_id]) * enterQty;
                                            totalDiscount += rowDiscount;
                                            // The slot's discount is removed from its amount
                                            // before it goes into totalAmount.
                                            rowAmount = rowAmount - rowDiscount;
                                            totalAmount += rowAmount;
                                            cartButton.startAnimation(fadeAnimation);
                                            listQuantities[selectedPosition] = enterQty;
                                            // Saving the quantity on the record lets
                                            // showProductList show it in the row's quantity view.
                                            cartDatabase.updateGpoEnterqty(selectedPosition + 1, enterQty);
                                            // IP is rounded to three decimals for display, e.g.
                                            // 12.34567 becomes 12346 / 1000 = 12.346; the amount
                                            // is shown unrounded.
                                            summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + ((double) Math.round(totalIp * 1000)) / 1000 + "\nTotal Items: " + totalItems);
                                        } else {
                                            // A zero quantity for a product not yet in the cart
                                            // adds nothing.
                                            if (enterQty == 0) {
                                                return;
                                            }
                                            // No slot has this code, so the product takes the next
                                            // free slot.
                                            addCartItem(enterQty, stock);
                                        }
                                        // Rebuilds the list from the database so the new quantity
                                        // is displayed, then scrolls back to selectedPosition.
                                        showProductList();
                                    } else {
                                        Toast.makeText(Products_POActivity.this, "Stock not sufficient", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int whichButton) {

                            }
                        }).show();


                Window window = dialog.getWindow();
                // Must run after show(), since the dialog window is sized once it exists; the size
                // is 500 by 500 pixels.
                window.setLayout(500, 500);

            }
        });


        prefs = AppUtils.getAppPreferences(getApplicationContext());
        prefs.getString("frnchidpo", "");
        if (frsnchiseValue != null && !frsnchiseValue.equals("")) {
            franchiseId = frsnchiseValue;
        }
        //check for connection status
        NetworkChecker networkChecker = new NetworkChecker();
        // Without a connection the product list is never loaded and the lists stay empty.
        boolean isInternetAvaialable = networkChecker.isConnected(this);
        if (isInternetAvaialable == false) {
            Toast.makeText(Products_POActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {

            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent myIntent = new Intent(Products_POActivity.this, SplashActivity.class);
                startActivity(myIntent);
                closeActivity();
            }


            // The query path ends with the franchise id, user id and token as separate path
            // segments.
            listUrl = "https://wcf.distributor.example/Distributor.svc/Load_Reporting_Param_2/PRODUCTMASTER_ACTIVE/1/" + franchiseId + "/" + userId + "/" + tokenData;
            // Loading runs off the UI thread; onPostExecute draws the list or leaves the screen.
            new LoadProductsTask().execute();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Adds the back, home and logout items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent myIntent;
        int itemId = item.getItemId();
        // The back item behaves like the back key and returns early without starting an activity.
        if (itemId == R.id.action_back) {
            if (isCartSelectionShown) {
                showCartMode();
            } else {
                navigateBack();
            }
            return true;
        } else if (itemId == R.id.menuHome) {
            // Home and logout share the start-then-finish steps after the branches.
            myIntent = new Intent(Products_POActivity.this, NewLookMenu.class);
        } else if (itemId == R.id.menuLogout) {
            myIntent = new Intent(Products_POActivity.this, LogoutActivity.class);
        } else {

            return super.onOptionsItemSelected(item);
        }

        startActivity(myIntent);
        closeActivity();

        return true;
    }

    /**
     * Every exit from this screen goes through here after starting the next activity.
     */
    private void closeActivity() {
        //finish active activity
        Products_POActivity.this.finish();
    }

    /**
     * Button handler that lowers a product's quantity by one; the button's parent row gives the
     * list position.
     */
    public void lessCart(View v) {
        View parentRow = (View) v.getParent();
        int position = productListView.getPositionForView(parentRow);
        selectedPosition = position;
        int stock = Integer.parseInt(listStocks[position]);
        int enterQty2 = listQuantities[position];
        // A product already at 0 is left unchanged.
        if (enterQty2 > 0) {
            enterQty2--;
        } else {
            return;
        }


        if (stock >= enterQty2) {
            int _id = -1;
            for (int i = 0; i < cartItemCount; i++) {
                if (cartCodes[i].equals(listCodes[position])) {
                    _id = i;
                }
            }

            // Same subtract-old, add-new update as the quantity dialog, with the quantity one
            // lower.
            if (_id != -1) {
                int quantity = Integer.parseInt(cartQtys[_id]);
                totalIp -= Double.parseDouble(listIps[position]) * quantity;
                totalDiscount -= Double.parseDouble(listDiscounts[position]) * quantity;
                double amount = Double.parseDouble(listDps[position]) * quantity;
                totalAmount -= amount;
                // Going from 1 to 0 takes the product out of totalItems.
                if (enterQty2 == 0) {
                    totalItems--;
                } else if (cartQtys[_id].equals("0")) {
                    totalItems++;
                }
                cartCodes[_id] = listCodes[position];
                cartItemIds[_id] = listItemIds[position];
                cartNames[_id] = listNames[position];
                cartQtys[_id] = String.valueOf(enterQty2);
                cartIps[_id] = listIps[position];
                cartDps[_id] = listDps[position];
                cartDiscounts[_id] = listDiscounts[position];
                Double rowAmount = Double.parseDouble(cartDps[_id]) * enterQty2;
                Double rowDiscount = Double.parseDouble(cartDiscounts[_id]) * enterQty2;
                totalIp += Double.parseDouble(cartIps[_id]) * enterQty2;
                totalDiscount += rowDiscount;
                rowAmount = rowAmount - rowDiscount;
                totalAmount += rowAmount;
                cartButton.startAnimation(fadeAnimation);
                listQuantities[selectedPosition] = enterQty2;
                // The record number is the list index plus one, as inserted by LoadProductsTask.
                cartDatabase.updateGpoEnterqty(selectedPosition + 1, enterQty2);
                summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + ((double) Math.round(totalIp * 1000)) / 1000 + "\nTotal Items: " + totalItems);
            } else {
                if (enterQty2 == 0) {
                    return;
                }
                addCartItem(enterQty2, stock);
            }
            showProductList();
        } else {
            Toast.makeText(Products_POActivity.this, "Stock not sufficient", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Button handler that raises a product's quantity by one, using the parent row's position as
     * the product index.
     */
    public void addCart(View v) {
        View parentRow = (View) v.getParent();
        int position = productListView.getPositionForView(parentRow);
        selectedPosition = position;

        int stock = Integer.parseInt(listStocks[position]);
        int enterQty = listQuantities[position];
        enterQty++;
        // With stock 3 and current quantity 3, the new value 4 fails this check and shows the
        // toast.
        if (stock >= enterQty) {
            int _id = -1;
            for (int i = 0; i < cartItemCount; i++) {
                if (cartCodes[i].equals(listCodes[position])) {
                    _id = i;
                }
            }

            // A product with a slot is updated there; otherwise addCartItem opens a new slot.
            if (_id != -1) {
                int quantity = Integer.parseInt(cartQtys[_id]);
                totalIp -= Double.parseDouble(listIps[position]) * quantity;
                totalDiscount -= Double.parseDouble(listDiscounts[position]) * quantity;
                double amount = Double.parseDouble(listDps[position]) * quantity;
                totalAmount -= amount;
                if (enterQty == 0) {
                    totalItems--;
                } else if (cartQtys[_id].equals("0")) {
                    totalItems++;
                }
                cartCodes[_id] = listCodes[position];
                cartItemIds[_id] = listItemIds[position];
                cartNames[_id] = listNames[position];
                cartQtys[_id] = String.valueOf(enterQty);
                cartIps[_id] = listIps[position];
                cartDps[_id] = listDps[position];
                cartDiscounts[_id] = listDiscounts[position];
                Double rowAmount = Double.parseDouble(cartDps[_id]) * enterQty;
                Double rowDiscount = Double.parseDouble(cartDiscounts[_id]) * enterQty;
                totalIp += Double.parseDouble(cartIps[_id]) * enterQty;
                totalDiscount += rowDiscount;
                rowAmount = rowAmount - rowDiscount;
                totalAmount += rowAmount;
                cartButton.startAnimation(fadeAnimation);
                listQuantities[selectedPosition] = enterQty;
                // Persists the new quantity so the redrawn row shows it.
                cartDatabase.updateGpoEnterqty(selectedPosition + 1, enterQty);
                summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + ((double) Math.round(totalIp * 1000)) / 1000 + "\nTotal Items: " + totalItems);
            } else {
                if (enterQty == 0) {
                    return;
                }
                addCartItem(enterQty, stock);
            }
            showProductList();
        } else {
            Toast.makeText(Products_POActivity.this, "Stock not sufficient", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Appends selectedPosition's product in the next free slot. Callers only get here when no slot
     * has that code, so each product has at most one slot and the arrays cannot overflow.
     */
    private void addCartItem(int enterQty, int stock) {
        // The next free slot is always at cartItemCount, since slots are only ever added at the
        // end.
        int _id = cartItemCount;

        cartCodes[_id] = listCodes[selectedPosition];
        cartItemIds[_id] = listItemIds[selectedPosition];
        cartNames[_id] = listNames[selectedPosition];
        cartQtys[_id] = String.valueOf(enterQty);
        cartIps[_id] = listIps[selectedPosition];
        cartDps[_id] = listDps[selectedPosition];
        cartDiscounts[_id] = listDiscounts[selectedPosition];
        // rowAmount first holds the slot's discount and is then reused for the net amount; with dp
        // 10, discount 0 and quantity 3, totalDiscount gains 0 and totalAmount gains 30.
        Double rowAmount = Double.parseDouble(cartDiscounts[_id]) * enterQty;
        totalIp += Double.parseDouble(cartIps[_id]) * enterQty;
        totalDiscount += rowAmount;
        rowAmount = Double.parseDouble(cartDps[_id]) * enterQty - rowAmount;
        totalAmount += rowAmount;
        // Raising the count makes this slot visible to the code-matching loops in the three
        // quantity handlers.
        cartItemCount++;
        totalItems++;
        cartButton.startAnimation(fadeAnimation);
        listQuantities[selectedPosition] = enterQty;
        cartDatabase.updateGpoEnterqty(selectedPosition + 1, enterQty);
        summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + ((double) Math.round(totalIp * 1000)) / 1000 + "\nTotal Items: " + totalItems);
    }

    /**
     * On Yes, builds the order string and JSON body and posts them; No closes the dialog with
     * nothing sent.
     */
    private void confirmGeneratePo() {
        AlertDialog.Builder cBuilder = new AlertDialog.Builder(this);
        cBuilder.setTitle("Sure to Generate PO?");
        cBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                String nid = prefs.getString("nid", "");
                String frsnchiseValue = prefs.getString("frnchidpo", "");
                if (frsnchiseValue != null && !frsnchiseValue.equals("")) {
                    franchiseId = frsnchiseValue;
                }
                // Each slot is written as code-qty-0, including slots at quantity 0; slots A at 2
                // and B at 0 give "A-2-0,B-0-0".
                String Itcd_Qty_Disc = "";
                for (int i = 0; i < cartItemCount; i++) {
                    HashMap<String, String> cartmap = new HashMap<String, String>();
                    if (Itcd_Qty_Disc.equals("")) {
                        Itcd_Qty_Disc += cartCodes[i] + "-" + cartQtys[i] + "-0";
                        cartTotalQuantity += Integer.parseInt(cartQtys[i]);
                    } else {
                        Itcd_Qty_Disc += "," + cartCodes[i] + "-" + cartQtys[i] + "-0";
                        cartTotalQuantity += Integer.parseInt(cartQtys[i]);
                    }
                }

                for (int i = 0; i < offerCount; i++) {
                    // Offer lines use the same format with a trailing "-1" instead of "-0".
                    Itcd_Qty_Disc += "," + offerCodes[i] + "-" + offerQtys[i] + "-1";
                }


                // Wallet amount and free IP are always sent as "0.00".
                String EwalletAmt = "0.00";
                String FreeIP = "0.00";
                String uid = prefs.getString("uid", "");
                if (uid != null && !uid.equals("")) {
                    uid = uid;
                }

                // "0" is sent only when offerStatus is "N/A", ignoring case.
                String offerExists = "0";
                if (!offerStatus.equalsIgnoreCase("N/A")) {
                    offerExists = "3";
                }

                tokenData = prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");
                // A missing token leaves for SplashActivity; finish() does not stop this callback,
                // so the order is still built and posted below.
                if (tokenData.equals("") || tokenData == null) {
                    Intent myIntent = new Intent(Products_POActivity.this, SplashActivity.class);
                    startActivity(myIntent);
                    closeActivity();

                }

                submitUrl = "https://wcf.distributor.example/Distributor.svc/Load_po_generate_offerscheme_Post";
                // The body is built by string concatenation: TAmt is rounded to three decimals and
                // TIp to two, e.g. totalIp 7.456 becomes 746 / 100 = 7.46; userId fills both Id
                // and TokkenID.
                String postData = "{" +
                        "\"Id\":\"" + userId + "\"," +
                        "\"Itype\":\"8\"," +
                        "\"Zn\":\"" + franchiseId + "\"," +
                        "\"Itcd_Qty_Disc\":\"" + Itcd_Qty_Disc + "\"," +
                        "\"itcd_qty_disc_selected_items\":\"" + "%20" + "\"," +
                        "\"TAmt\":\"" + ((double) Math.round(totalAmount * 1000)) / 1000 + "\"," +
                        "\"TIp\":\"" + ((double) Math.round(totalIp * 100)) / 100 + "\"," +
                        "\"TDiscper\":\"" + "0.00" + "\"," +
                        "\"TDiscAmt\":\"" + "0.00" + "\"," +
                        "\"TQty\":\"" + "0" + "\"," +
                        "\"EwalletAmt\":\"" + EwalletAmt + "\"," +
                        "\"FreeIP\":\"" + FreeIP + "\"," +
                        "\"offerexists\":\"" + offerExists + "\"," +
                        "\"flag\":\"" + "1" + "\"," +
                        "\"msg\":\"" + "1" + "\"," +
                        "\"Pono\":0," +
                        "\"TokkenID\":\"" + userId + "\"," +
                        "\"TokkenData\":\"" + tokenData + "\"" +
                        "}";

                // Posts on Volley's queue; the reply is handled in submitPurchaseOrder's
                // listeners.
                submitPurchaseOrder(submitUrl, postData);
            }
        });
        cBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.

            }
        });

        cBuilder.create().show();

    }

    /**
     * From the product view, goes back to franchise selection; from the cart view, restores the
     * product view.
     */
    private void navigateBack() {
        if (isProductView) {
            try {
                // Any exception while starting the activity is ignored and the screen stays open.
                Intent myIntent = new Intent(Products_POActivity.this, SelectFranchisePOActivity.class);
                startActivity(myIntent);
                closeActivity();
            } catch (Exception exForce) {
            }

        } else {
            isProductView = true;
            // Resets the icon that showCartList switched to the checkout icon.
            cartButton.setBackgroundResource(R.drawable.carticon);
            cartListView.setVisibility(View.GONE);
            headerText.setText(R.string.generate_PO);
            productListView.setVisibility(View.VISIBLE);
            productRow.setVisibility(View.VISIBLE);
            cartRow.setVisibility(View.GONE);

            // Redraws the product list so quantities changed in the cart view are shown.
            showProductList();
        }
    }

    /**
     * Rebuilds the product rows from the database, so each row shows the quantity stored by the
     * quantity handlers.
     */
    private void showProductList() {
        if (cartDatabase.countGpos() > 0) {

            List<GpoRecord> productList = cartDatabase.getGpoList();
            productListMaps.clear();
            for (GpoRecord pro : productList) {

                // creating new HashMap
                HashMap<String, String> map = new HashMap<String, String>();
                // adding each child node to HashMap key => value
                map.put("id", pro.getCode());
                map.put("name_", pro.getName());
                map.put("ip_", "IP: " + pro.getIp());
                map.put("code_", pro.getCode());
                map.put("dp_", "DP: " + pro.getDp());
                map.put("mrp_", "MRP: " + pro.getMrp());
                map.put("stock_", pro.getStock());
                map.put("discount", pro.getDiscount());
                if (!pro.getEnterqty().equals("0")) {
                    pro.getEnterqty().toString();
                }
                map.put("enterqty", pro.getEnterqty());
                // adding HashList to ArrayList
                productListMaps.add(map);
            }
        } else {
            Toast.makeText(Products_POActivity.this, "No Data  Available", Toast.LENGTH_LONG).show();
        }
        // Binds each map key to its row view; "enterqty" fills the quantity view.
        ListAdapter adapter = new SimpleAdapter(this, productListMaps,
                R.layout.showallproductspo, new String[]{"code_", "name_",
                "ip_", "dp_", "mrp_", "enterqty"}, new int[]{R.id.tvpcode, R.id.tvpname, R.id.tvpip,
                R.id.tvpdp, R.id.tvpmrp, R.id.itemqty});
        // With no products both toasts show, and the error text becomes visible.
        if (adapter.getCount() != 0) {
            productListView.setAdapter(adapter);
        } else {
            Toast.makeText(Products_POActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
            errorText.setVisibility(View.VISIBLE);
        }

        // Posted so the selection is applied after the list has taken the new adapter.
        productListView.post(new Runnable() {
            public void run() {
                productListView.setSelection(selectedPosition);
            }
        });
    }

    /**
     * Shows only cart slots with a quantity above zero and switches the screen to the cart view.
     */
    private void showCartList() {
        cartListMaps.clear();
        for (int i = 0; i < cartItemCount; i++) {
            // creating new HashMap
            HashMap<String, String> map = new HashMap<String, String>();
            // adding each child node to HashMap key => value
            map.put("name_", cartNames[i]);
            map.put("ip_", "IP: " + cartIps[i]);
            map.put("itemid_", cartCodes[i]);
            map.put("dp_", "DP: " + cartDps[i]);
            map.put("discount", "Disc: " + cartDiscounts[i]);
            // The quantity is stored under "stock_", which the adapter binds to the quantity view.
            map.put("stock_", cartQtys[i]);
            // Slots lowered to 0 keep their place in the arrays but are left out of the list.
            int _quantity = Integer.parseInt(cartQtys[i]);
            if (_quantity > 0) {
                cartListMaps.add(map);
            }
        }
        ListAdapter adapter = new SimpleAdapter(this, cartListMaps,
                R.layout.showallproductspopreview, new String[]{"itemid_", "name_",
                "ip_", "dp_", "stock_"}, new int[]{R.id.tvpcode, R.id.tvpname, R.id.tvpip,
                R.id.tvpdp, R.id.itemqty});
        // If every slot is at 0, the product list stays on screen with the error text shown
        // instead.
        if (adapter.getCount() != 0) {
            cartListView.setAdapter(adapter);
            cartListView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
            productRow.setVisibility(View.GONE);
            cartRow.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(Products_POActivity.this, "No Data Available", Toast.LENGTH_LONG).show();
            errorText.setVisibility(View.VISIBLE);
            cartListView.setVisibility(View.GONE);
            productRow.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.VISIBLE);
            cartRow.setVisibility(View.GONE);
        }

        // Runs in both cases, so the next cart button click goes to the order branch of
        // cartClickListener.
        cartButton.setBackgroundResource(R.drawable.checkouticon);
        isProductView = false;
        headerText.setText(R.string.Selected_Item_List);
        // Shows the same rounding as the quantity handlers: amount as is, IP to three decimals.
        summaryText.setText("Total amount: " + totalAmount + "\nTotal IP: " + ((double) Math.round(totalIp * 1000)) / 1000 + "\nTotal Items: " + totalItems);
    }

    /**
     * Hides the offer views, shows the cart list and clears isCartSelectionShown so back leaves
     * the cart on the next press.
     */
    private void showCartMode() {
        offerListView.setVisibility(View.GONE);
        offerRow.setVisibility(View.GONE);
        cartListView.setVisibility(View.VISIBLE);
        cartRow.setVisibility(View.VISIBLE);
        offerContainer.setVisibility(View.GONE);
        offerSummaryText.setText("");
        offerSummaryText.setVisibility(View.GONE);
        headerText.setText("Selected Item List");
        mainContainer.setVisibility(View.VISIBLE);
        cartButton.setVisibility(View.VISIBLE);
        summaryText.setVisibility(View.VISIBLE);
        isCartSelectionShown = false;
    }

    /**
     * Refreshes the franchise id and token, totals the cart quantities and ends by showing the
     * confirmation dialog.
     */
    private void prepareOrder() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        String frsnchiseValue = prefs.getString("frnchidpo", "");
        if (frsnchiseValue != null && !frsnchiseValue.equals("")) {
            franchiseId = frsnchiseValue;
        }

        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // A missing token starts SplashActivity, but the method carries on to the dialog since
        // finish() does not return early.
        if (tokenData.equals("") || tokenData == null) {
            Intent myIntent = new Intent(Products_POActivity.this, SplashActivity.class);
            startActivity(myIntent);
            closeActivity();
        }
        // An empty cart shows a toast, yet the confirmation dialog still opens below.
        if (cartItemCount > 0) {
            String itcnd_qty_disc = "";
            for (int i = 0; i < cartItemCount; i++) {
                HashMap<String, String> cartmap = new HashMap<String, String>();
                if (itcnd_qty_disc.equals("")) {
                    // Same itemid-dp-qty format as in cartClickListener, with the quantity parsed
                    // to an int first.
                    itcnd_qty_disc += cartItemIds[i] + "-" + cartDps[i] + "-" + Integer.parseInt(cartQtys[i]);
                    cartTotalQuantity += Integer.parseInt(cartQtys[i]);
                } else {
                    itcnd_qty_disc += "," + cartItemIds[i] + "-" + cartDps[i] + "-" + Integer.parseInt(cartQtys[i]);
                    cartTotalQuantity += Integer.parseInt(cartQtys[i]);
                }

            }
        } else {
            Toast.makeText(Products_POActivity.this, "No items on cart", Toast.LENGTH_LONG).show();
        }
        try {
            offerListMaps.clear();
        } catch (Exception exff) {
        }
        // The device id lookup is wrapped in try so a refused permission throws nothing out of
        // this method.
        TelephonyManager telephonyManager = (TelephonyManager) Products_POActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceid = telephonyManager.getDeviceId();
        } catch (Exception exd) {
        }
        // Every path through this method ends here.
        confirmGeneratePo();


    }

    /**
     * Acts on the submit reply: a valid token saves the message and opens GeneratePOSplash, an
     * empty status shows an alert, and anything else returns to SplashActivity.
     */
    private void handleSubmitResult() {
        Intent myIntent;
        if (tokenStatus.equals("1")) //Check For Valid Token
        {
            try {
                // allProductMaps also holds the product maps from loading, so the count is zero
                // only when neither the load nor the reply added any map.
                ListAdapter adapter = new SimpleAdapter(this, allProductMaps,
                        R.layout.showallproductspo, new String[]{"msg_"}, new int[]{R.id.tvpcode});
                if (adapter.getCount() != 0) {
                } else {
                    message = "OOPS!!! Something Wrong. Try Again";
                }


                prefs = AppUtils.getAppPreferences(getApplicationContext());

                String allgpohistory = prefs.getString("allgpohistory", "");
                if (allgpohistory == null || allgpohistory.equals("")) {
                    allgpohistory = "";
                }
                // New messages go first, separated by a blank line; history "B" and message "A"
                // give "A\n\nB".
                if (allgpohistory.equals("")) {
                    allgpohistory = message;
                } else {
                    allgpohistory = message + "\n\n" + allgpohistory;
                }

                SharedPreferences.Editor editor = prefs.edit();
                //Storing Data using SharedPreferences
                editor.putString("gpostatus", message);
                editor.putString("allgpohistory", allgpohistory);

                //Save the Data
                editor.commit();


                myIntent = new Intent(Products_POActivity.this, GeneratePOSplash.class);
                startActivity(myIntent);
                closeActivity();
            } catch (Exception ez) {
                // On any error the fallback message is still saved as "gpostatus" before
                // GeneratePOSplash opens.
                Toast.makeText(Products_POActivity.this, "OOPS!!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
                message = "OOPS!!! Something Wrong. Try Again";
                SharedPreferences.Editor editor = prefs.edit();
                //Storing Data using SharedPreferences
                editor.putString("gpostatus", message);
                editor.commit();
                myIntent = new Intent(Products_POActivity.this, GeneratePOSplash.class);
                startActivity(myIntent);
                closeActivity();
            }
        } else if (tokenStatus.equals("")) {
            // An empty status keeps the user on this screen with the cart intact.
            AppUtils.showAlert("No Data Available", this);
        } else {
            // Any status other than "1" or "" sends the user back to SplashActivity.
            myIntent = new Intent(this, SplashActivity.class);
            startActivity(myIntent);
            closeActivity();
        }

    }


}
