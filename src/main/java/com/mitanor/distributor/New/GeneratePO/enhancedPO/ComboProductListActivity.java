/*
 * Lists the items stored as a JSON array under the "offerResponse" preference in a one-column
 * RecyclerView, shows totals for quantity, PV, BV, discount and amount, then returns to
 * GeneratePOActivity. Each onResume reads the isCombo flag and myCartList from the launching
 * intent, resets the totals and parses the JSON into EnhancedPoItem objects. It then builds
 * ComboProductAdapter, whose constructor points the shared products field at the parsed list.
 * updateTotals reads that same list, so it must run after the adapter is built. Back, cancel and
 * the back menu item all go through proceedToGeneratePO, which passes the received myCartList
 * back.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboProductListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private List<EnhancedPoItem> items;
    /**
     * Running totals, zeroed at the start of each onResume so that coming back to the screen does
     * not add the same items a second time.
     */
    Double totalAmount = 0.0, totalPv = 0.0, totalBv = 0.0, totalDiscount = 0.0;
    SharedPreferences prefs;
    DecimalFormat decimalFormat;
    /**
     * Scratch values overwritten for each JSON object in loadItems; only the last item's values
     * remain afterwards.
     */
    String itemCode = "", displayName = "", netAmount = "", businessVolume = "0.00";
    String imageUrl = "";
    String rate = "", pointValue = "", discountRate = "", quantityText = "", discountAmount = "", discount = "";
    int qty, totalQty = 0;
    ComboProductAdapter adapter;
    TextView summaryText;
    EnhancedPoItem currentItem;
    Button checkoutButton;
    ImageButton cancelButton;
    /**
     * Assigned by the ComboProductAdapter constructor and read by updateTotals, so it stays null
     * until setupList has run once.
     */
    private List<EnhancedPoItem> products;
    private List<EnhancedPoItem> myCartList;
    Boolean isCombo;

    @Override
    public void onBackPressed() {

        // The default back handling finishes this screen before proceedToGeneratePO opens
        // GeneratePOActivity.
        super.onBackPressed();
        proceedToGeneratePO();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_list);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decimalFormat = new DecimalFormat("0.00");
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        items = new ArrayList<>();
        myCartList =  new ArrayList<EnhancedPoItem>();
        recyclerView = findViewById(R.id.lv_product_details);
        summaryText = findViewById(R.id.offertvsummary_gig);
        checkoutButton = findViewById(R.id.btfinalCheckout_gig);
        Button btnPayNow = findViewById(R.id.btn_pay_now);
        // The checkout button is kept hidden, so the only ways out are back, cancel and the menu.
        checkoutButton.setVisibility(View.GONE);

        cancelButton = findViewById(R.id.img_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToGeneratePO();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                proceedToGeneratePO();
                return true;

            case R.id.menuHome:
                intent = new Intent(ComboProductListActivity.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(ComboProductListActivity.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // A missing extra counts as false, which selects the non-combo arithmetic in updateTotals.
        isCombo = getIntent().getBooleanExtra("isCombo", false);
        totalQty = 0;
        totalAmount = totalPv = totalBv = totalDiscount = 0.0;
        // US symbols make the decimal separator a dot, so Double.valueOf in updateTotals can parse
        // the formatted text in any device locale.
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // If the preference is missing, the empty default makes new JSONArray throw, and loadItems
        // catches that, leaving the list empty.
        String data = prefs.getString("offerResponse", "");
        myCartList =  (List<EnhancedPoItem>) getIntent().getSerializableExtra("myCartList");
        loadItems(data);
    }

    /**
     * Rebuilds items from scratch by clearing the list first. A missing required key throws
     * JSONException on that object and skips setupList, so nothing is bound even if earlier
     * objects parsed.
     */
    private void loadItems(String offerResponse) {


        try {
            items.clear();
            JSONArray itemarray = new JSONArray(offerResponse);
            for (int i = 0; i < itemarray.length(); i++) {
                JSONObject item = (itemarray.getJSONObject(i));
                itemCode = item.getString("itemcode_");
                displayName = item.getString("itemname_") + " (" + item.getString("itemcode_") + ")";
                rate = item.getString("rate_");
                // An item without bv_ gets "0.00".
                if (item.has("bv_")) {
                    businessVolume = item.getString("bv_");
                } else {
                    businessVolume = "0.00";
                }
                pointValue = item.getString("pv_");
                netAmount = item.getString("netamt_");
                quantityText = item.getString("qty_");
                discount = item.getString("discount_");
                discountAmount = item.getString("discountamt_");

                // The qty_ string must be plain integer text; Integer.parseInt does not accept
                // "2.0".
                qty = Integer.parseInt(quantityText);

                currentItem = new EnhancedPoItem(displayName, qty, pointValue, rate, netAmount, discountAmount,
                        itemCode, imageUrl, false, businessVolume, discount);
                items.add(currentItem);
            }
            // Builds the adapter only after every object has parsed.
            setupList();

        } catch(JSONException e){
            e.printStackTrace();
        }

    }


    private void setupList() {

        this.adapter = new ComboProductAdapter(this,items);
        int count = adapter.getItemCount();
        // With no items, no adapter is attached and updateTotals is not called, so the summary
        // text is left as it was.
        if(count>0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(gridLayoutManager);

            this.recyclerView.setAdapter(this.adapter);

            // updating the summary info
            updateTotals();
        }
    }

    /**
     * This method used to perform operation of Combo Product Adapter class
     */
    public class ComboProductAdapter extends RecyclerView.Adapter<ComboProductAdapter.ComboProductViewHolder>{
        View view;
        /**
         * Points the outer products field at the given list rather than keeping its own copy, so
         * updateTotals and the adapter see the same objects.
         */
        public ComboProductAdapter(Context context, List<EnhancedPoItem> products1) {

            products = products1;

        }

        @Override
        public void onBindViewHolder(ComboProductViewHolder holder, int position) {

            // Shows the getter values as they are; getCategory and getPrice share one view,
            // separated by a slash.
            EnhancedPoItem listItem = products.get(position);
            String productName = listItem.getTitle();
            String dpValue = listItem.getName();
            int quantity = listItem.getQuantity();

            holder.nameText.setText(productName);
            holder.discountText.setText(dpValue);
            holder.ipText.setText(listItem.getCategory()+"/"+listItem.getPrice());
            holder.dpText.setText(listItem.getDescription());
            holder.quantityText.setText(String.valueOf(quantity));
            holder.netAmountText.setText(String.valueOf(listItem.getType()));
            holder.discountPercentText.setText(listItem.getBrand());
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public ComboProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing false leaves attaching the row view to the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.combo_list_items, parent, false);

            return new ComboProductViewHolder(view);
        }

        public class ComboProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            TextView nameText, discountText, quantityText, netAmountText, discountPercentText, dpText, ipText;


            public ComboProductViewHolder(View itemView) {
                super(itemView);

                nameText =  itemView.findViewById(R.id.tv_product_name);
                discountText = itemView.findViewById(R.id.tv_disc_value);
                quantityText = itemView.findViewById(R.id.itemqty);

                dpText = itemView.findViewById(R.id.tv_dp_value);
                ipText = itemView.findViewById(R.id.tv_ip_value);

                netAmountText = itemView.findViewById(R.id.tv_netAmt_value);
                discountPercentText = itemView.findViewById(R.id.tv_disc_pAge_value);

            }

            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();

            }
        }
    }

    /**
     * This method used to perform operation of update totals where added total values in this method
     */
    private void updateTotals() {

        // Non-combo: getType is added once per line, while getName, getCategory and getPrice are
        // multiplied by quantity. For example, type "270", quantity 3 and name "10" add 270 to the
        // amount and 30 to the discount.
        if (!isCombo) {
            for (EnhancedPoItem item : products) {
                totalAmount = totalAmount + Double.parseDouble(item.getType());
                totalQty += item.getQuantity();
                totalPv = totalPv + Double.parseDouble(item.getCategory()) * item.getQuantity();
                totalBv = totalBv + Double.parseDouble(item.getPrice()) * item.getQuantity();
                totalDiscount = totalDiscount + (Double.parseDouble(item.getName()) * item.getQuantity());
            }
        } else if (isCombo) {
            for (EnhancedPoItem item : products) {
                // Combo: the amount is getDescription times quantity minus getName, and getName is
                // added to the discount once per line. For example, description "100", quantity 3
                // and name "30" add 300 − 30 = 270 to the amount and 30 to the discount.
                totalAmount = totalAmount + ((Double.parseDouble(item.getDescription()) * item.getQuantity()) - Double.parseDouble(item.getName()));
                totalQty += item.getQuantity();
                totalPv = totalPv + Double.parseDouble(item.getCategory()) * item.getQuantity();
                totalBv = totalBv + Double.parseDouble(item.getPrice()) * item.getQuantity();
                totalDiscount = totalDiscount + Double.parseDouble(item.getName());
            }
        }

        // Rounds each total to two decimals by formatting it and parsing the text back. For
        // example, 12.3456 becomes "12.35" and then 12.35.
        totalPv = Double.valueOf(decimalFormat.format(totalPv));
        totalBv = Double.valueOf(decimalFormat.format(totalBv));
        totalDiscount = Double.valueOf(decimalFormat.format(totalDiscount));
        totalAmount = Double.valueOf(decimalFormat.format(totalAmount));

        summaryText.setVisibility(View.VISIBLE);
        // In both branches, the Total Discount line appears only when the rounded discount total
        // is not exactly zero.
        if (discountRate.equalsIgnoreCase("0.000")) {
            if (totalDiscount != 0.0) {
                summaryText.setText("Total Qty: " + totalQty + "\nTotal PV: " + totalPv + "\nTotal BV: " + totalBv + "\nTotal Discount: " + totalDiscount + "\nTotal Amount: " + totalAmount);
            } else {
                summaryText.setText("Total Qty: " + totalQty + "\nTotal PV: " + totalPv + "\nTotal BV: " + totalBv + "\nTotal Amount: " + totalAmount);
            }
        } else {
            if (totalDiscount != 0.0) {
                summaryText.setText("Total Qty: " + totalQty + "\nTotal PV: " + totalPv + "\nTotal BV: " + totalBv + "\nTotal Discount: " + totalDiscount + "\nTotal Amount: " + totalAmount);
            } else {
                summaryText.setText("Total Qty: " + totalQty + "\nTotal PV: " + totalPv + "\nTotal BV: " + totalBv + "\nTotal Amount: " + totalAmount);
            }
        }
    }

    /**
     * This method used to perform operation of proceed To Generate PO
     */
    private void proceedToGeneratePO(){

        // The list received as "myCartList" goes back under "myCartListPreview", and both voucher
        // limits are sent as "0".
        Intent a = new Intent(ComboProductListActivity.this,GeneratePOActivity.class);
        a.putExtra("myCartListPreview",(Serializable) myCartList);
        a.putExtra("stVoucherMax","0");
        a.putExtra("stVoucherMin","0");
        startActivity(a);
        // Closes this screen after the next one has started, so it does not stay on the back stack
        // under GeneratePOActivity.
        AppUtils.closeActivity(ComboProductListActivity.this);
    }
}
