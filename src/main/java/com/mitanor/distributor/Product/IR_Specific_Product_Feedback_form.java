/*
 * Lets the user pick a product category and then a product from a list fetched from a web service,
 * saves that product as the feedback target in shared preferences and opens the feedback form.
 * Choosing a category makes fetchProducts build a request URL from a fixed category-to-segment
 * mapping, the stored user id and the token, and start LoadProductsTask. The task parses the rows
 * in the background and then, on the main thread, refills the parallel code and name lists and
 * swaps the product spinner's adapter. The product spinner's listener maps the picked position
 * back to a code, and the next button saves it. A missing token, or a token status other than "1"
 * or empty, sends the user to the splash screen.
 */
package com.mitanor.distributor.Product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IR_Specific_Product_Feedback_form extends AppCompatActivity {
    Button nextButton;
    /**
     * reportUrl is set by fetchProducts before the task reads it in the background; tokenStatus is
     * overwritten for each parsed row, so after a fetch it holds the last row's status.
     */
    String reportUrl = "", tokenData = "", userId = "", tokenStatus = "", currentCode = "", currentName = "", selectedProductCode, selectedProductName = "";
    SharedPreferences preferences;
    JSONArray resultArray = null;
    Spinner groupSpinner;
    /**
     * productNameList and productCodeList are parallel: the name at index i belongs to the code at
     * index i, and the product spinner is built on productNameList so a spinner position indexes
     * productCodeList.
     */
    ArrayList<String> productNameList;
    ArrayList<String> productCodeList;
    Spinner productSpinner;
    List<String> productNames;
    List<String> groupNames;
    String selectedGroup;
    private LoadingDialog loadingDialog;


    private void reloadProducts() {
        fetchProducts();
    }

    private void finishToSplash() {
        finish();
    }

    private void finishForm() {
        finish();
    }

    /**
     * Exceptions while starting the selection screen are swallowed, so a failure leaves this form
     * open.
     */
    private void returnToSelection() {
        try {
            Intent i = new Intent(IR_Specific_Product_Feedback_form.this, IR_Product_Feedback_seldata.class);
            startActivity(i);
            AppUtils.closeActivity(IR_Specific_Product_Feedback_form.this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        returnToSelection();
    }

    /**
     * selectedProductCode is "" until a real product is picked, so the toast shows instead of
     * saving a blank product.
     */
    private void saveSpecificProductAndContinue() {
        if (!selectedProductCode.equals("")) {
            preferences = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("feedbackof", "specific");
            editor.putString("feedbackproduct", selectedProductCode);
            // commit writes synchronously so the feedback form sees feedbackof "specific" and the
            // chosen code when it starts.
            editor.commit();

            Intent in = new Intent(IR_Specific_Product_Feedback_form.this,
                    IR_Product_Feedback_form.class);
            startActivity(in);
            // Finishing here means back from the feedback form does not return to this picker.
            finishForm();
        } else {
            Toast.makeText(IR_Specific_Product_Feedback_form.this, "Must Select Product", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_category_list);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        productNameList = new ArrayList<String>();
        productCodeList = new ArrayList<>();

        groupSpinner = (Spinner) findViewById(R.id.spinner_product_group);
        this.groupNames = new ArrayList<String>();
        // The first entry is a placeholder whose exact text the group listener compares against,
        // so renaming it must change both places.
        this.groupNames.add("Select Product Category");
        this.groupNames.add("Rupabham");
        this.groupNames.add("Srigunam");
        this.groupNames.add("Dantauram");
        this.groupNames.add("Kalkim");
        this.groupNames.add("Grihshoryam");
        this.groupNames.add("Krisham");
        this.groupNames.add("Nutriflow");

        ArrayAdapter<String> groupSpinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                this.groupNames);
        groupSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupSpinnerAdapter);

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                selectedGroup = groupSpinner.getSelectedItem().toString();
                // Choosing the placeholder does not fetch, so the product list keeps whatever the
                // previous category loaded.
                if (!(selectedGroup.equalsIgnoreCase("Select Product Category"))) {
                    reloadProducts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        productSpinner = (Spinner) findViewById(R.id.spinner_product);
        this.productNames = new ArrayList<String>();

        // Before any fetch the only entry is this placeholder while productCodeList is empty; the
        // listener recognises it by name, so productCodeList.get is not reached.
        this.productNames.add("Select Product");
        ArrayAdapter<String> productSpinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.my_spinner_text, this.productNames);
        productSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(productSpinnerAdapter);

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                selectedProductName = productSpinner.getSelectedItem().toString();
                // Either placeholder text resets the code to "", which blocks the next button.
                if (selectedProductName.equals("Select Product") || selectedProductName.equals("--Please Select--")) {
                    selectedProductCode = "";
                } else {
                    // For example a name "Hair & Oil" becomes "Hair_&_Oil" and then
                    // "Hair_andand_Oil".
                    selectedProductName = selectedProductName.replaceAll(" ", "_");
                    selectedProductName = selectedProductName.replaceAll("&", "andand");
                    // arg2 is the spinner position, which matches the index in productCodeList
                    // because the adapter shows productNameList, filled in the same order.
                    selectedProductCode = productCodeList.get(arg2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        nextButton = findViewById(R.id.bt_gonext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSpecificProductAndContinue();
            }
        });

        // A missing token sends the user to the splash screen before any category can be chosen.
        SharedPreferences p = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = p.getString("tokendata", "");
        userId = p.getString("uid", "");

        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(IR_Specific_Product_Feedback_form.this, SplashActivity.class);
            startActivity(i);
            finishToSplash();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fetches the selected category's products off the main thread. It then fills the two
     * parallel lists, swaps the product spinner's adapter and acts on the token status on the main
     * thread.
     */
    private class LoadProductsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The task collects rows into its own lists and copies them into the shared ones only in
         * onPostExecute, so the spinner's backing list changes on the main thread.
         */
        private final ArrayList<String> loadedCodes = new ArrayList<>();
        private final ArrayList<String> loadedNames = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(IR_Specific_Product_Feedback_form.this);
            // A cancelable dialog lets the user dismiss the spinner with back, but the task keeps
            // running and still updates the lists.
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = sh.request(reportUrl, HttpHelper.GET);

            // A null response only logs; the task's lists stay empty and tokenStatus keeps its
            // earlier value.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    resultArray = jsonObj.getJSONArray("Load_Report_Param_2Result");
                    // looping through all products
                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject root = resultArray.getJSONObject(i);
                        // Each row carries its own token status, and only rows with status "1" are
                        // added to the lists.
                        tokenStatus = root.getString("TokenStatus_");

                        // If The Token Is Valid
                        if (tokenStatus.equals("1")) {

                            // The code of the product
                            currentCode = root.getString("code_");
                            loadedCodes.add(currentCode);
                            // The Name of the product
                            currentName = root.getString("name_");
                            loadedNames.add(currentName);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error part way through keeps the rows already added and leaves
                    // tokenStatus at the last row read.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing before copying makes the spinner show only this fetch's products, removing
            // the previous category's.
            productCodeList.clear();
            productNameList.clear();
            productCodeList.addAll(loadedCodes);
            productNameList.addAll(loadedNames);
            // Check if Token Is OK And If There Are Products Or Not
            if (tokenStatus.equals("1")) {

                try {
                    // Populating The Product Spinner
                    ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(IR_Specific_Product_Feedback_form.this,
                            android.R.layout.simple_spinner_dropdown_item, productNameList);
                    productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // An empty result shows an empty spinner and clears the selected product.
                    if (productAdapter.getCount() != 0) {
                        productSpinner.setAdapter(productAdapter);
                    } else {
                        productSpinner.setAdapter(productAdapter);
                        selectedProductCode = "";
                        Toast.makeText(IR_Specific_Product_Feedback_form.this, "No Data Available", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    Toast.makeText(IR_Specific_Product_Feedback_form.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available",
                        IR_Specific_Product_Feedback_form.this);
            } else {
                // Any other status sends the user to the splash screen.
                Intent i = new Intent(IR_Specific_Product_Feedback_form.this, SplashActivity.class);
                startActivity(i);
                finishToSplash();
            }
        }
    }

    /**
     * Called from the group listener, which sets selectedGroup first, so selectedGroup is not null
     * here.
     */
    public void fetchProducts() {
        SharedPreferences p = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = p.getString("tokendata", "");
        userId = p.getString("uid", "");

        if (tokenData.equals("") || tokenData == null) {
            Intent i = new Intent(IR_Specific_Product_Feedback_form.this, SplashActivity.class);
            startActivity(i);
            finishToSplash();
        }

        // Lowercasing lets the spinner labels match the lowercase case labels; for example
        // "Kalkim" becomes "kalkim" and selects the path segment 2.
        selectedGroup = selectedGroup.toLowerCase();

        // There is no default branch, so an unmatched name leaves reportUrl at its previous value
        // and the previous category is fetched again.
        switch (selectedGroup) {
            case "rupabham":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/1/" + userId
                        + "/" + tokenData;
                break;
            case "srigunam":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/3/" + userId
                        + "/" + tokenData;
                break;
            case "krisham":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/4/" + userId
                        + "/" + tokenData;
                break;
            case "dantauram":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/7/" + userId
                        + "/" + tokenData;
                break;
            case "kalkim":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/2/" + userId
                        + "/" + tokenData;
                break;
            case "grihshoryam":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/5/" + userId
                        + "/" + tokenData;
                break;
            case "nutriflow":
                reportUrl = "https://wcf.service.example/Distributor.svc/Load_Report_Param_2/PRODUCTDATA_GROUP/13/" + userId
                        + "/" + tokenData;
                break;
        }

        // reportUrl is "" only until a category has matched, so no task starts before then.
        if (!reportUrl.equals("")) {
            // calling background Async task to load the products of the group
            new LoadProductsTask().execute();
        }
    }

    /* Handle item selection */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to the main menu, logout to LogoutActivity and the back action to the
        // feedback-type selection screen; other items go to the default handling.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent in = new Intent(IR_Specific_Product_Feedback_form.this,
                        NewLookMenu.class);
                startActivity(in);
                AppUtils.closeActivity(IR_Specific_Product_Feedback_form.this);
                return true;
            case R.id.menuLogout:
                Intent ini = new Intent(IR_Specific_Product_Feedback_form.this,
                        LogoutActivity.class);
                startActivity(ini);
                AppUtils.closeActivity(IR_Specific_Product_Feedback_form.this);
                return true;
            case R.id.action_back:
                returnToSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
