/*
 * Lets the user pick a tool type and category from two spinners filled from the server, then saves
 * the choices and opens the tool list. Each onResume fetches the type list first. populateTypes
 * fills the type spinner and only then starts the category fetch, so the two GETs run one after
 * the other on one lazily created queue. The spinner listeners copy the picked entry from
 * typeNames or categoryNames into selectedType and selectedCategory. The search button writes
 * those two values to preferences under stSelectedType and stSelectedCat before switching screens.
 */
package com.mitanor.biztool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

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
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BizToolSelData extends AppCompatActivity {

    SharedPreferences preferences;
    Button searchButton;
    Spinner categorySpinner, typeSpinner;
    /**
     * Parallel to the spinner adapters: position n in a spinner is index n in its array.
     */
    String[] categoryNames, typeNames;
    /**
     * selectedType and selectedCategory stay empty until a spinner reports a selection; the URLs
     * are assigned in onResume.
     */
    String selectedType= "", categoryUrl= "", typeUrl= "", selectedCategory= "";
    LoadingDialog loadingDialog;
    private RequestQueue volleyQueue;

    /**
     * Creates the queue on first use so both fetches share it; onDestroy stops it.
     */
    private RequestQueue sharedQueue() {
        if (this.volleyQueue == null) {
            this.volleyQueue = Volley.newRequestQueue(this);
        }
        return this.volleyQueue;
    }

    /**
     * GET for the category list. Each element's "category" value becomes one spinner
     * entry.
     */
    private void fetchCategories(String url) {
        // No earlier dialog is dismissed here because this runs from the type response, which has
        // already dismissed its own.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.show();
        RequestQueue requestQueue = sharedQueue();
        StringRequest RequestOut = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String ServerResponse) {
                if (BizToolSelData.this.loadingDialog.isShowing()) {
                    BizToolSelData.this.loadingDialog.dismiss();
                }
                try {
                    JSONArray jsonaray = new JSONArray(ServerResponse);
                    // Sized to the response so each index lines up with a spinner position.
                    BizToolSelData.this.categoryNames= new String[jsonaray.length()];
                    if (jsonaray.length() > 0) {
                        for (int index = 0; index < jsonaray.length(); ++index) {
                            JSONObject jsonobject = jsonaray.getJSONObject(index);
                            BizToolSelData.this.categoryNames[index] = jsonobject.getString("category");
                        }
                        BizToolSelData.this.populateCategories(BizToolSelData.this.categoryNames);
                    } else {
                        AppUtils.showAlert("No Data Available", BizToolSelData.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (BizToolSelData.this.loadingDialog.isShowing()) {
                    BizToolSelData.this.loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(volleyError, BizToolSelData.this);
            }
        }) {
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Same 60-second timeout and default retries as the type request.
        RequestOut.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(RequestOut);
    }

    private void populateCategories(String[] categories){
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,categories);
        this.categorySpinner.setAdapter(adapter);
    }
    /**
     * Empty strings are saved for any spinner that never reported a selection.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences.Editor edit = BizToolSelData.this.preferences.edit();
            edit.putString("stSelectedType", BizToolSelData.this.selectedType);
            edit.putString("stSelectedCat", BizToolSelData.this.selectedCategory);
            // commit writes synchronously, so the values are stored before the tool list's
            // onResume reads them.
            edit.commit();
            Intent mainIntent = new Intent(BizToolSelData.this, BizToolList.class);
            BizToolSelData.this.startActivity(mainIntent);
            AppUtils.closeActivity(BizToolSelData.this);
        }
    };

    private void fetchTypes(String url) {
        // Dismiss a dialog still open from an earlier round so repeated resumes don't stack
        // loading dialogs.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog.show();
        RequestQueue requestQueue = sharedQueue();
        StringRequest RequestOut = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String ServerResponse) {
                if (BizToolSelData.this.loadingDialog.isShowing()) {
                    BizToolSelData.this.loadingDialog.dismiss();
                }
                try {
                    JSONArray jsonaray = new JSONArray(ServerResponse);
                    // Sized to the response so each index lines up with a spinner position.
                    BizToolSelData.this.typeNames = new String[jsonaray.length()];
                    if (jsonaray.length() > 0) {
                        for (int index = 0; index < jsonaray.length(); ++index) {
                            JSONObject jsonobject = jsonaray.getJSONObject(index);
                            BizToolSelData.this.typeNames[index]=jsonobject.getString("type");
                        }
                        BizToolSelData.this.populateTypes(BizToolSelData.this.typeNames);
                    } else {
                        AppUtils.showAlert("No Data Available", BizToolSelData.this);
                    }
                } catch (Exception e) {
                    // A parse failure here alerts the user, and because populateTypes is not
                    // reached, the category fetch never starts.
                    e.printStackTrace();
                    AppUtils.showAlert("No Data Available", BizToolSelData.this);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                if (BizToolSelData.this.loadingDialog.isShowing()) {
                    BizToolSelData.this.loadingDialog.dismiss();
                }
                // Network and HTTP errors go to the shared error page; the category fetch is not
                // started.
                AppUtils.openErrorPage(volleyError, BizToolSelData.this);
            }
        }) {
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        RequestOut.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(RequestOut);
    }

    /**
     * Chaining the category fetch here means categories load only after a non-empty type list has
     * been parsed.
     */
    private void populateTypes(String[] types){
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,types);
        this.typeSpinner.setAdapter(adapter);
        fetchCategories(this.categoryUrl);
    }

    protected void onDestroy() {
        if (this.volleyQueue != null) {
            this.volleyQueue.stop();
        }
        super.onDestroy();
    }

    private void returnToMenu() {
        Intent home = new Intent(this, NewLookMenu.class);
        startActivity(home);
        AppUtils.closeActivity(this);
    }
    /**
     * super.onBackPressed finishes this activity; returnToMenu then starts the main menu in its
     * place.
     */
    public void onBackPressed() {
        super.onBackPressed();
        returnToMenu();
    }

    /**
     * Only binds views; listeners and data loading wait for onResume, which runs after this.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biztool_seldata);
        this.preferences = AppUtils.getAppPreferences(this);
        this.searchButton = (Button) findViewById(R.id.bt_search_tool);
        this.categorySpinner = (Spinner) findViewById(R.id.sp_sel_cat);
        this.typeSpinner = (Spinner) findViewById(R.id.sp_sel_type);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent home = null;
        switch (item.getItemId()) {
            case R.id.menuHome:
                home = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout:
                home = new Intent(this, LogoutActivity.class);
                break;
            case R.id.action_back:
                returnToMenu();
                return true;
            case android.R.id.home:
                home = new Intent(this, NewLookMenu.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(home);
        AppUtils.closeActivity(this);
        return true;
    }


    /**
     * Sets both URLs before fetchTypes, since populateTypes later reads categoryUrl; the listeners
     * are set again on every resume, replacing the previous ones.
     */
    protected void onResume() {
        super.onResume();
        this.typeUrl= "https://api.distributor.example/Distributor.svc/Get_Biztools_Type_List";
        this.categoryUrl = "https://api.distributor.example/Distributor.svc/Get_Biztools_Category_List";
        this.searchButton.setOnClickListener(searchClickListener);
        fetchTypes(this.typeUrl);
        this.typeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener(){
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // typeNames is the array populateTypes gave the adapter, so the spinner
                        // position indexes it directly.
                        BizToolSelData.this.selectedType = BizToolSelData.this.typeNames[position];
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
        this.categorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener(){
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // categoryNames is the array populateCategories gave the adapter, so the
                        // position indexes it directly.
                        BizToolSelData.this.selectedCategory = BizToolSelData.this.categoryNames[position];
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
    }
}
