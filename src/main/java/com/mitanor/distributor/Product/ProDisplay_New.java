/*
 * Shows the products of one category as a list and opens a detail dialog for the product the user
 * taps, from which the product can be shared. onCreate reads the flow flags from app preferences,
 * then either fetches the category list (caching the raw response in preferences) or reuses the
 * cached one. parseCategories picks the category id whose name matches comingFrom and hands a URL
 * to loadProductList, which fills parallel arrays and adapter rows and binds them through
 * populateList. A row tap, wired in onResume, runs loadProductDetails, which stores one product's
 * fields and opens showProductDialog. That dialog downloads the image in the background, and its
 * share button sends the image and an HTML summary. pageFrom decides throughout whether prices are
 * MRP (from product_price) or DP (from dp).
 */
package com.mitanor.distributor.Product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.navigationMenus.ProductViewActivity;
import com.mitanor.utility.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProDisplay_New extends AppCompatActivity {
    /**
     * Holds the code returned by AppUtils.requestStoragePermissions; onRequestPermissionsResult
     * acts only on results carrying this same code.
     */
    int permissionRequestCode;
    /**
     * Gates the share button: set in onCreate, and turned true when a permission request is
     * granted.
     */
    Boolean storagePermissionGranted = false;
    /**
     * Category name read from preferences and compared case-insensitively with each category_name
     * to choose selectedCatId.
     */
    String comingFrom = "";
    /**
     * "yes" means a category response is already cached in preferences, so onCreate parses that
     * instead of fetching it again.
     */
    String apiCalled = "";
    /**
     * "Login" selects MRP prices from product_price and the back-only menu. "NewLook" selects DP
     * prices from dp and the home menu. Any other value leaves prices and the menu unset.
     */
    String pageFrom = "";
    /**
     * selectedCatId stays "" when no category name matches comingFrom, so the product URL is then
     * built with an empty cat_id.
     */
    String selectedCatId = "", productUrl = "", categoryUrl = "";
    String catResponse = "";
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    /**
     * The row map being built; a new map is created for every product, so rows already added are
     * not changed.
     */
    HashMap<String, String> productRow;
    /**
     * Created once in onCreate and only appended to; the adapter reads rows from it in order.
     */
    ArrayList<HashMap<String, String>> productRows;
    SimpleAdapter productAdapter;
    /**
     * These product arrays are parallel and indexed by list position: index i in each array
     * belongs to row i in productRows, which is why onItemClick can use the tapped position
     * directly.
     */
    String[] productIds;
    String[] productNames;
    String[] productPrices;
    String[] productIps;
    String[] productCodes;
    String[] productFirstLetters;
    String[] categoryIds;
    String[] categoryNames;
    /**
     * "yes" sends goBack to ProductViewActivity and "no" to HomeProductActivity; any other value
     * makes goBack return without leaving.
     */
    String navPage = "";
    ListView productListView;
    /**
     * Detail values from the most recent product response. showProductDialog reads them, and
     * imageUrl is also used by the image download and the share text.
     */
    String imageUrl = "", productDesc = "", productName = "", productIp = "", sku = "", productDp = "", productCodeLabel = "", shareImageUrl = "", shareHtml = "";
    /**
     * Dialog views are looked up again each time showProductDialog runs; shareProduct reads its
     * text from these current views.
     */
    Dialog productDialog;
    ImageView productImageView;
    ImageButton socialLinkButton;
    TextView productNameTextView, productCodeTextView, skuTextView, ipTextView, descriptionTextView, usageDirectionTextView;
    TextView dpTextView;
    Button okButton;
    /**
     * Cleared when a dialog opens and set by the background download. shareProduct and
     * ProductImageGetter read it, so sharing works only once the download has finished.
     */
    Bitmap productBitmap;
    RequestQueue requestQueue;

    /**
     * Creates the Volley queue on the first call and returns the same one afterwards, so all three
     * loaders share it; onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ProDisplay_New.this);
        }
        return requestQueue;
    }

    /**
     * Resolves inline images in the share HTML: only the source "proo.jpg" (the one img tag
     * shareProduct writes) becomes a drawable of the downloaded bitmap, and any other source
     * yields null.
     */
    private class ProductImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (source.equals("proo.jpg"))
                drawable = new BitmapDrawable(getResources(), productBitmap);

            return drawable;
        }
    }


    /**
     * position indexes productNames for the subject and title. The image has to be written to the
     * media store first because a content URI string is what goes into EXTRA_STREAM. For example,
     * tapping share before the download finishes finds productBitmap null and shows a toast.
     */
    private void shareProduct(int position) {

        Intent share = new Intent();
        //save bitmap
        if (productBitmap == null) {
            Toast.makeText(getApplicationContext(), "Image not available yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // insertImage returns the new item's URI as a string, or null when the insert fails, which
        // the next check handles.
        shareImageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), productBitmap, "title", null);
        if (shareImageUrl == null) {
            Toast.makeText(getApplicationContext(), "Image not available yet", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri mainUri = Uri.parse(shareImageUrl);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, productNames[position]);
        share.putExtra(Intent.EXTRA_TITLE, productNames[position]);

        shareHtml = "<center><strong><font color='#006600' size='60px'><u>Example Merchants Co.</u></font></strong></center>" + "<br/><br/>" +
                "<strong><font color='#0066cc' size='30px'>" + productNames[position] + "</font></strong>" + "<br><br><br>" +
                "<img src=\"proo.jpg\">" + "<br/>" +
                "<a href='" + imageUrl + "'>" + imageUrl + "</a>" + "&nbsp;&nbsp;Click on link to view product image<br><br>" +
                "<font color='#737373' size='30px'>" + productCodeTextView.getText().toString() + "</font>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                "<font color='#43bd00' size='30px'>" + skuTextView.getText().toString() + "</font>" + "<br>" +
                "<font color='black'>" + dpTextView.getText().toString() + "</font>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                "<font color='black'>" + ipTextView.getText().toString() + "</font>" +
                "<br/><br>" +
                "<b><font color='green'>Description</font></b> ::" + "<br>" +
                "<font color='#336699' face='Courier New'> " + descriptionTextView.getText() + " </font>" + "<br><br> " +
                "<b><font color='green'>Usage Direction</font></b> ::" + "<br>" +
                "<font color='#336699'  face='Courier New'> " + usageDirectionTextView.getText() + " </font>";

        // The HTML is converted to styled text, with its img tag resolved through
        // ProductImageGetter to the bitmap.
        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareHtml, new ProductImageGetter(), null));

        // The second setType replaces the first, so the intent goes out typed image/jpeg with both
        // the stream and the text attached.
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_STREAM, mainUri);
        share.setType("image/jpeg");

        // When no app can take the chooser result, ActivityNotFoundException is caught and
        // reported with a toast.
        try {
            startActivity(Intent.createChooser(share, "Choose"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "App not installed !!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button calls goBack, so every load or parse failure
     * that reaches here leaves this screen. Exceptions raised while building or showing the alert
     * are swallowed.
     */
    private void showAlert(String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    builder.create().dismiss();
                    goBack();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * cat_id is the tapped list position, which onResume passes through to showProductDialog. The
     * response is expected to be a JSON array. The loop overwrites the shared detail fields for
     * each element, so the last element's values win. An empty array leaves the previous product's
     * values in place, and the dialog still opens.
     */
    private void loadProductDetails(String url, final int cat_id) {

        /*ProgressBar*/
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // A transparent window background so only the loader's own layout is visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // All loads share one request queue.
        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is dismissed before parsing, so it closes even when parsing throws.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        imageUrl = "https://www.shop.example/" + jsonObject.getString("file_url");
                        productDesc = jsonObject.getString("product_desc");
                        productName = jsonObject.getString("product_name");
                        productIp = jsonObject.getString("ip");
                        // Under "Login" the price comes from product_price. Under "NewLook" it
                        // comes from dp, or becomes "0" when absent, which showProductDialog
                        // treats as no price.
                        if (pageFrom.equals("Login")) {
                            productDp = jsonObject.getString("product_price");
                        } else {
                            if (pageFrom.equals("NewLook")) {
                                if (jsonObject.has("dp")) {
                                    productDp = jsonObject.getString("dp");
                                } else {
                                    productDp = "0";
                                }
                            }
                        }
                        sku = jsonObject.getString("product_code");
                    }
                    // The dialog opens only after the whole array has parsed. A JSONException is
                    // just logged, so no dialog and no alert appear.
                    showProductDialog(cat_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showAlert("Something went wrong\nPlease Try Again");

            }
        })
        {
            // These overrides only describe a request body. With getParams not overridden, this
            // GET carries no parameters.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // First timeout of 60000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Starts the screen chosen by navPage and then closes this one through AppUtils. When navPage
     * is neither "yes" nor "no", nothing happens, so back and the OK button of showAlert leave the
     * user here.
     */
    private void goBack() {
        Intent nxtPage = null;
        if (navPage.equalsIgnoreCase("yes")) {
            nxtPage = new Intent(this, ProductViewActivity.class);
        } else if (navPage.equalsIgnoreCase("no")) {
            nxtPage = new Intent(this, HomeProductActivity.class);
        } else {
            return;
        }
        startActivity(nxtPage);
        AppUtils.closeActivity(this);
    }

    /**
     * position is the list position and indexes productNames for the title; long names were
     * already cut to 30 characters in loadProductList. A new Dialog is created on every call and
     * rebinds the view fields that shareProduct reads.
     */
    private void showProductDialog(final int position) {
        /*called when user clicks on listview item*/

        productDialog = new Dialog(this);
        productDialog.setContentView(R.layout.custom_product_disp);
        productDialog.setTitle(Html.fromHtml("<font color='red'>" + productNames[position] + "</font>"));

        productDialog.show();
        okButton = (Button) productDialog.findViewById(R.id.okbutton);
        productImageView = (ImageView) productDialog.findViewById(R.id.product_imageView);
        productNameTextView = (TextView) productDialog.findViewById(R.id.product_name_textview);
        productCodeTextView = (TextView) productDialog.findViewById(R.id.product_code_textview);
        skuTextView = (TextView) productDialog.findViewById(R.id.sku_textview);
        dpTextView = (TextView) productDialog.findViewById(R.id.dp_textview);
        ipTextView = (TextView) productDialog.findViewById(R.id.ip_textview);
        descriptionTextView = (TextView) productDialog.findViewById(R.id.description_textview);
        usageDirectionTextView = (TextView) productDialog.findViewById(R.id.usage_direction_textview);
        socialLinkButton = (ImageButton) productDialog.findViewById(R.id.social_link_imagebutton);

        TextView pro_usage_direction_tv = (TextView) productDialog.findViewById(R.id.pro_usage_direction_textview);
        // Cleared so that a share attempt before this product's image arrives cannot send the
        // previous product's bitmap.
        productBitmap = null;
        usageDirectionTextView.setText("");
        descriptionTextView.setText("");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDialog.isShowing()) {
                    productDialog.dismiss();
                }
            }
        });

        // From API 24 the two-argument fromHtml with legacy mode is used, and older versions use
        // the one-argument form. Prefixing "" turns the styled result into a plain String,
        // dropping the formatting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            usageDirectionTextView.setText("" + Html.fromHtml(productDesc, Html.FROM_HTML_MODE_LEGACY));
            descriptionTextView.setText("" + Html.fromHtml(productDesc, Html.FROM_HTML_MODE_LEGACY));
            productNameTextView.setText(productName);
            ipTextView.setText("PV/BV \n" + productIp);
            if (pageFrom.equals("Login")) {
                dpTextView.setText("MRP :" + productDp);
            } else {
                if (pageFrom.equals("NewLook")) {
                    // On API 24 and up, the DP line is hidden for "0.00" or "0". A missing dp was
                    // stored as "0", so it ends up GONE. On older versions the line keeps its
                    // layout visibility.
                    if (!productDp.equalsIgnoreCase("0.00") && !productDp.equalsIgnoreCase("0")) {
                        dpTextView.setVisibility(View.VISIBLE);
                    } else {
                        dpTextView.setVisibility(View.GONE);
                    }
                    dpTextView.setText("DP :" + productDp);
                }
            }
        } else {
            usageDirectionTextView.setText("" + Html.fromHtml(productDesc));
            descriptionTextView.setText("" + Html.fromHtml(productDesc));
            productNameTextView.setText(productName);
            ipTextView.setText("PV/BV \n" + productIp);
            if (pageFrom.equals("Login")) {
                dpTextView.setText("MRP :" + productDp);
            } else {
                if (pageFrom.equals("NewLook")) {
                    dpTextView.setText("DP :" + productDp);
                }
            }
        }
        skuTextView.setText(sku);
        productCodeTextView.setText(productCodeLabel);

        // The image is fetched and decoded off the main thread, and onPostExecute sets it on the
        // main thread. Any failure is swallowed and leaves productBitmap null, so the image view
        // keeps its layout default and sharing stays blocked.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                InputStream in = null;
                try {
                    in = new URL(imageUrl).openStream();
                    productBitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {

                } finally {
                    // The stream is closed in finally so it is released even when decoding throws;
                    // close errors are ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (productBitmap != null) {
                    productImageView.setImageBitmap(productBitmap);
                }
            }
        }.execute();

        // Without the permission, this tap only asks for it and stores the request code. A grant
        // merely sets the flag, so the user must tap share again to actually share.
        socialLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storagePermissionGranted) {
                    shareProduct(position);
                } else {
                    permissionRequestCode = AppUtils.requestStoragePermissions(ProDisplay_New.this);
                }
            }
        });
    }

    /**
     * Fetches the category list. On success the raw response is cached in preferences with
     * isApiCalled "yes", so later onCreate calls parse the cache and skip the network. A failure
     * shows the alert that leads back.
     */
    private void loadCategories(String url) {
        /*ProgressBar*/
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.d("response_new_Pin", String.valueOf(response));

                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("Cat_response", response);
                ed.putString("isApiCalled", "yes");
                // commit writes synchronously, so the cache is saved before parsing moves on to
                // the product request.
                ed.commit();

                parseCategories(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showAlert("Something went wrong\nPlease Try Again");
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Maps row keys to row view ids; sku is shown in weight_textview and fltr in
     * first_letter_textview. With no rows, a "Coming Soon" dialog opens instead, and its OK starts
     * HomeProductActivity with request code 500, slides over, and closes this screen.
     */
    private void populateList() {
        String[] from = {"pname", "dp", "ip", "sku", "fltr"};
        int[] to = {R.id.proname_textview, R.id.dp_textview, R.id.ip_textview, R.id.weight_textview, R.id.first_letter_textview};
        productAdapter = new SimpleAdapter(getBaseContext(), productRows, R.layout.pro_display_activity, from, to);
        if (productAdapter.getCount() == 0) {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Status");
                builder.setMessage("Coming Soon..");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent nxtPage = new Intent(ProDisplay_New.this, HomeProductActivity.class);
                        startActivityForResult(nxtPage, 500);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        AppUtils.closeActivity(ProDisplay_New.this);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
            }
        } else {
            productListView.setAdapter(productAdapter);
        }
    }

    /**
     * Parses the id/name pairs and keeps the id of the last name that matches comingFrom, ignoring
     * case. For example, comingFrom "skin care" matching category_name "Skin Care" with id "12"
     * gives cat_id=12. Unparseable input, such as an empty cached string, raises JSONException,
     * which shows the alert.
     */
    private void parseCategories(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            categoryIds = new String[jsonArray.length()];
            categoryNames = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                categoryIds[i] = jb.getString("virtuemart_category_id");
                categoryNames[i] = jb.getString("category_name");
                if (comingFrom.equalsIgnoreCase(categoryNames[i])) {
                    selectedCatId = categoryIds[i];
                    Log.d("stSelectedCatId", selectedCatId);
                }
            }
            String url = "https://www.shop.example/" + "api/productByCategory.php?cat_id="+selectedCatId;
            loadProductList(url);

        } catch (JSONException e) {
            e.printStackTrace();
            showAlert("Something went wrong\nPlease Try Again");
        }
    }

    /**
     * Fetches the product array for the category and sizes all six parallel arrays to its length.
     * Each element becomes one row and one index, so list positions line up with array indexes.
     * After the loop, the rows are bound through populateList.
     */
    private void loadProductList(String url) {
        /*ProgressBar*/
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    productIds = new String[jsonArray.length()];
                    productNames = new String[jsonArray.length()];
                    productPrices = new String[jsonArray.length()];
                    productIps = new String[jsonArray.length()];
                    productCodes = new String[jsonArray.length()];
                    productFirstLetters = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Inside the loop the array length is at least one, so this check always
                        // passes and every element is added.
                        if (jsonArray.length() != 0) {
                            productIds[i] = jsonObject.getString("virtuemart_product_id");
                            productNames[i] = jsonObject.getString("product_name");
                            if (pageFrom.equals("Login")) {
                                productPrices[i] = jsonObject.getString("product_price");
                            } else {
                                if (pageFrom.equals("NewLook")) {
                                    if (jsonObject.has("dp")) {
                                        productPrices[i] = jsonObject.getString("dp");
                                    } else {
                                        productPrices[i] = "0.00";
                                    }
                                }
                            }
                            productIps[i] = jsonObject.getString("ip");
                            productCodes[i] = jsonObject.getString("product_code");
                            // JSONObject.getString returns the text "null" for a JSON null, so
                            // that value is mapped to an empty code.
                            if(productCodes[i]== null || productCodes[i].equalsIgnoreCase("null") ) {
                                productCodes[i] = "";
                            }else{
                                productCodes[i] = jsonObject.getString("product_code");
                            }
                            // The first character of the name fills the fltr cell; this needs a
                            // name of at least one character.
                            char firstLetter = productNames[i].charAt(0);
                            productFirstLetters[i] = String.valueOf(firstLetter);
                            productRow = new HashMap<String, String>();
                            // Names of 30 or more characters are cut. For a 35-character name, the
                            // row shows the first 30 characters plus "..." (33 in total), and the
                            // array keeps the 30-character form for the dialog title and share
                            // subject.
                            if (productNames[i].length() >= 30) {
                                productRow.put("pname", productNames[i].substring(0, 30).concat("...")); /* product name*/
                                productNames[i] = productNames[i].substring(0, 30);
                            } else {
                                productRow.put("pname", productNames[i]); /* product name*/
                            }
                            if (pageFrom.equals("Login")) {
                                productRow.put("dp", "MRP/" + productPrices[i]);    /*product price*/
                            } else {
                                if (pageFrom.equals("NewLook")) {
                                    // A "NewLook" price of "0.00" or "0" puts no dp key in the
                                    // row, so that cell shows no price.
                                    if(!productPrices[i].equalsIgnoreCase("0.00") &&  !productPrices[i].equalsIgnoreCase("0")){
                                        productRow.put("dp", "DP/" + productPrices[i]);    /*product price*/
                                    }
                                }
                            }
                            productRow.put("ip", "PV/BV \n" + productIps[i]); /* product ip*/
                            productRow.put("sku", productCodes[i]);
                            productRow.put("fltr", productFirstLetters[i]);
                            productRows.add(productRow);
                        }
                    }

                    // The list is bound only once every element has been added, so the adapter
                    // sees the complete row list.
                    populateList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showAlert("Something went wrong\nPlease Try Again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showAlert("Something went wrong\nPlease Try Again");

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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Back goes through goBack rather than the default finish, so an unrecognised navPage keeps
     * the activity open. Exceptions are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            goBack();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_listing);

        // This check sets the starting value of the flag that gates sharing. From Android 10 the
        // app adds its own image to the media store without the storage permission.
        storagePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AppUtils.hasStoragePermission(this);
        // Everything that drives this screen comes from these preferences: price mode, back
        // target, category name, and the category cache.
        prefs = AppUtils.getAppPreferences(this.getApplicationContext());

        pageFrom = prefs.getString("pageFrom", "");
        navPage = prefs.getString("nav_page", "");
        comingFrom = prefs.getString("comingFrom", "");
        apiCalled = prefs.getString("isApiCalled", "");
        catResponse = prefs.getString("Cat_response", "");

        productListView = (ListView) findViewById(R.id.products_listview);
        // The row list must exist before any load completes, since loadProductList appends to it.
        productRows = new ArrayList<HashMap<String, String>>();

        // Unless isApiCalled is "yes", categories are fetched; otherwise the cached response is
        // parsed directly. Both paths end in loadProductList.
        if (!apiCalled.equalsIgnoreCase("yes")) {
            categoryUrl = "https://www.shop.example/" + "api/category.php";
            loadCategories(categoryUrl);
        } else {
            parseCategories(catResponse);
        }
    }

    /**
     * The menu follows pageFrom: back-only for "Login" and the home menu for "NewLook". Other
     * values inflate nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInf = getMenuInflater();
        if (pageFrom.equals("Login")) {
            menuInf.inflate(R.menu.menu_back_only, menu);
        } else {
            if (pageFrom.equals("NewLook")) {
                menuInf.inflate(R.menu.homemenu, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back uses goBack. Home and Logout start their screen and close this one, and other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent nxtPage = null;
        if (id == R.id.action_back) {
            goBack();
            return true;
        } else if (id == R.id.menuHome) {
            nxtPage = new Intent(this, NewLookMenu.class);
        } else if (id == R.id.menuLogout) {
            nxtPage = new Intent(this, LogoutActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }

        startActivity(nxtPage);
        AppUtils.closeActivity(this);
        return true;
    }

    /**
     * Only results with the stored request code count, and only the first grant result is checked.
     * A denial shows the permission alert and leaves sharing blocked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted = true;
            } else {
                AppUtils.showPermissionAlert(this);
            }
        }

    }

    /**
     * The listener is set on every resume. It builds the detail URL from productIds at the tapped
     * position and passes that position on as the dialog index.
     */
    @Override
    protected void onResume() {
        super.onResume();
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                productUrl = "https://www.shop.example/" + "api/products.php?product_id=" + productIds[position];
                loadProductDetails(productUrl, position);
            }
        });
    }

    /**
     * Stopping the shared queue halts its dispatchers, so requests still queued are not processed
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


}
