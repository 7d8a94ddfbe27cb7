/*
 * Runs the first step of a work allotment, where the user picks a department, a category and a
 * type from three dependent spinners, then saves the chosen ids to shared preferences and opens
 * Synd_WorkAllot2. onCreate checks the connection and stored token, then fetches departments.
 * Selecting a department fetches its categories, and selecting a category fetches its types. Each
 * fetch is a Volley GET whose response fills parallel name and id arrays that the spinner
 * listeners index by position. All fetches share one lazily created request queue, one
 * progressDialog field that each load replaces, and the tokenStatus field that the category and
 * type parsers set and the populate methods read.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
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
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.mitanor.gdd.GDDSelDataActivity;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry state between the asynchronous response callbacks and the spinner listeners, so a
 * value written by one callback is read later by another.
 */
public class Synd_WorkAllot1 extends AppCompatActivity {
    SharedPreferences prefs;
    Spinner categorySpinner, typeSpinner;
    Spinner departmentSpinner;
    Button step2Button;
    /**
     * Holds the array from whichever category or type response was parsed last; each load
     * overwrites it.
     */
    JSONArray resultArray = null;
    /**
     * tokenStatus is overwritten by every parsed category or type row, so after a parse it holds
     * the status of the last row; it keeps its old value when a response has no rows.
     */
    String tokenData = "", userId = "", tokenStatus = "";
    String selectedCategoryId = "", selectedTypeId = "";
    String menuType = "", selectedCategory = "",
            selectedType = "", fromScreen = "", memberId = "";

    /**
     * Names and ids are parallel: entry i of categoryNames and categoryIds comes from the same
     * response row, so a spinner position indexes both.
     */
    String[] categoryNames, categoryIds, typeNames, typeIds;
    /**
     * typeUrl is static, so it belongs to the class rather than to this instance; the category
     * listener sets it just before loadTypes reads it.
     */
    private static String typeUrl = "";
    String categoryUrl = "", memId = "", subMemId = "";
    TextView errorText;
    private LoadingDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * departmentCodes and departmentNames are filled in the same loop, so the department spinner
     * position maps straight to a code.
     */
    String[] departmentCodes, departmentNames;
    String selectedDeptId = "", departmentUrl = "";
    ArrayAdapter<String> departmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synd_worklog1);
        // Keeps the soft keyboard hidden when the screen opens, since the screen only has spinners
        // and a button.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // st_from records which screen opened this one; navigateBack uses it to pick the return
        // target.
        fromScreen = prefs.getString("st_from", "");
        String stName = prefs.getString("name", "");
        if (stName == null || stName.equals("")) {
            stName = "";
        }
        String rank = prefs.getString("rank", "");
        if (rank == null || rank.equals("")) {
            rank = "";
        }
        menuType = prefs.getString("Menu", "");
        // For the RC and gdd menus, the member id is the stored memid alone.
        if (menuType.equalsIgnoreCase("RC") || menuType.equalsIgnoreCase("gdd")) {
            memberId = prefs.getString("memid", "");
        }
        // A VcAdminHead caller gets memid and submemid joined as text, and this replaces any value
        // set above; memid "12" with submemid "3" gives memberId "123".
        if (fromScreen.equalsIgnoreCase("VcAdminHead")) {
            memId = prefs.getString("memid", "");
            subMemId = prefs.getString("submemid", "");
            memberId = memId + subMemId;


        }

        step2Button = findViewById(R.id.btworkallotstep2);
        step2Button.setOnClickListener(nextClickListener);
        errorText = findViewById(R.id.tvwallot1error);
        errorText.setText("");
        categorySpinner = findViewById(R.id.spworklogcat);
        departmentSpinner = findViewById(R.id.spworklogdept);
        typeSpinner = findViewById(R.id.spworklogtype);
        NetworkChecker chkInternet = new NetworkChecker();

        // Without a connection, the user is sent to the syndicate home screen with a toast, and no
        // department load starts.
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG)
                    .show();
            Intent intent = new Intent(this, HomeRCSyndicateActivity.class);
            startActivity(intent);
            closeActivity();
        } else {
            String adminLevel = prefs.getString("adminlevel", "");
            if (adminLevel == null || adminLevel.equals("")) {
                adminLevel = "";
            }


            // A missing token sends the user to SplashActivity, and the return skips the
            // department load and the listener setup below.
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                closeActivity();
                return;
            }

            // The department endpoint takes the stored nid, the user id and the token as path
            // segments, in that order.
            departmentUrl = "https://wcf.galway.in/rcsyndicate.svc/WF_Get_Department/"
                    + prefs.getString("nid", "")
                    + "/" + userId + "/" + tokenData;

            loadDepartments(departmentUrl);

        }


        // Setting the department adapter normally selects position 0 and fires this listener, so
        // categories for the first department load without the user touching the spinner.
        departmentSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The position indexes departmentCodes because the adapter was built from
                        // departmentNames in the same order.
                        selectedDeptId = departmentCodes[position];
                        String rankId = prefs.getString("stRankId", "");
                        // Category path segments are the member id, department code, stored rank
                        // id, two fixed %20 (encoded space) segments, user id and token.
                        categoryUrl = "https://wcf.galway.in/rcsyndicate.svc/Load_workallotment_getcategory_V1/"
                                + memberId
                                + "/" + selectedDeptId
                                + "/" + rankId
                                + "/%20/%20/"
                                + userId
                                + "/" + tokenData;
                        loadCategories();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        categorySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        selectedCategory = categorySpinner.getSelectedItem()
                                .toString();
                        // A placeholder row disables the type spinner and leaves
                        // selectedCategoryId at its previous value.
                        if (selectedCategory
                                .equalsIgnoreCase("---Please Select---")
                                || selectedCategory
                                .equalsIgnoreCase("---Select Category---")) {
                            typeSpinner.setEnabled(false);
                        } else {
                            typeSpinner.setEnabled(true);
                            // Picks the id from the array that loadCategories filled in the same
                            // row order as the spinner names.
                            selectedCategoryId = categoryIds[position];
                            NetworkChecker chkInternet = new NetworkChecker();
                            if (!NetworkChecker.isNetworkAvailable(Synd_WorkAllot1.this)) {
                                Toast.makeText(Synd_WorkAllot1.this,
                                        "You are not Connected with Internet",
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Synd_WorkAllot1.this,
                                        NewLookMenu.class);
                                startActivity(intent);
                                closeActivity();
                            } else {
                                // Reloads the token and user id from preferences before building
                                // the type URL, so the request uses the currently stored values.
                                prefs = AppUtils
                                        .getAppPreferences(getApplicationContext());
                                tokenData = prefs.getString("tokendata", "");
                                userId = prefs.getString("uid", "");
                                if (tokenData.equals("") || tokenData == null) {
                                    Intent intent = new Intent(Synd_WorkAllot1.this,
                                            SplashActivity.class);
                                    startActivity(intent);
                                    closeActivity();
                                }

                                // Type path segments are the category id, four fixed %20 segments,
                                // user id and token.
                                typeUrl = "https://wcf.galway.in/rcsyndicate.svc/Load_workallotment_gettype/"
                                        + selectedCategoryId
                                        + "/%20/%20/%20/%20/" + userId + "/" + tokenData;
                                loadTypes();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectedType = typeSpinner.getSelectedItem().toString();
                // A placeholder type leaves selectedTypeId unchanged; only a real row updates it
                // from typeIds.
                if (selectedType
                        .equalsIgnoreCase("---Please Select---")
                        || selectedType.equals("---Select Category---")) {

                } else {
                    selectedTypeId = typeIds[position];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Shows a non-cancelable loading dialog, sends a GET for the department list, and fills the
     * department arrays and adapter from the top-level JSON array of the response.
     */
    private void loadDepartments(String url) {
        progressDialog = new LoadingDialog(Synd_WorkAllot1.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            // The response must be a JSON array of objects with deptcode_ and
                            // departmentname_; a parse failure only prints the stack trace, and
                            // the spinner keeps its old adapter.
                            JSONArray jsonResponse = new JSONArray(response);
                            departmentCodes = new String[jsonResponse.length()];
                            departmentNames = new String[jsonResponse.length()];
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject jsonObj = jsonResponse.getJSONObject(i);
                                departmentCodes[i] = jsonObj.getString("deptcode_");
                                departmentNames[i] = jsonObj.getString("departmentname_");
                            }

                            // Installing this adapter starts the chain: the department listener
                            // fires and loads categories.
                            departmentAdapter = new ArrayAdapter<>(Synd_WorkAllot1.this, android.R.layout.simple_spinner_dropdown_item, departmentNames);
                            departmentSpinner.setAdapter(departmentAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Network or server errors close the dialog and hand the VolleyError to the shared
                // error page helper.
                AppUtils.openErrorPage(error, Synd_WorkAllot1.this);
            }
        }) {
            // These overrides set the content type and parameter encoding that Volley reports for
            // the request as UTF-8 JSON.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Next-button handler that checks the selections and, only when they pass, hands the ids on to
     * the second step.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            // Moving on needs both a category id and a type id. The name checks also reject
            // placeholder rows and rows named "Select Type" or "Select Category".
            if (selectedTypeId.equalsIgnoreCase("")
                    || selectedType.equalsIgnoreCase("Select Type")
                    || selectedType.equalsIgnoreCase("---Please Select---")
                    || selectedType.equalsIgnoreCase("---Select Category---")
                    || selectedCategoryId.equalsIgnoreCase("")
                    || selectedCategory.equalsIgnoreCase("Select Category")
                    || selectedCategory.equalsIgnoreCase("---Please Select---")
                    || selectedCategory.equalsIgnoreCase("---Select Category---")) {

                errorText.setText("Must Select Category and Type");
                Toast.makeText(Synd_WorkAllot1.this,
                        "Must Select Category and Type", Toast.LENGTH_LONG).show();

            } else {
                // commit() writes synchronously, so the category, type and department ids are
                // stored before Synd_WorkAllot2 starts and reads them.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("workallotCat", selectedCategoryId);
                editor.putString("workallotType", selectedTypeId);
                editor.putString("stDeptId", selectedDeptId);
                editor.commit();
                Intent intent = new Intent(Synd_WorkAllot1.this,
                        Synd_WorkAllot2.class);
                startActivity(intent);
                closeActivity();
            }
        }
    };

    /**
     * Ends this activity after a screen switch, so it does not stay on the back stack.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Creates the Volley queue on first use and reuses it for every later load in this activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed, so queued requests are not
        // dispatched after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Returns to the screen named by st_from. Any other value starts nothing, so Back and the back
     * menu item leave the user on this screen; exceptions are swallowed.
     */
    private void navigateBack() {
        Intent intent;
        try {
            if (fromScreen.equalsIgnoreCase("RCSyndicate")) {
                intent = new Intent(this, HomeRCSyndicateActivity.class);
                startActivity(intent);
                closeActivity();
            } else if (fromScreen.equalsIgnoreCase("VcAdminHead")) {
                intent = new Intent(this, HomeAdminHead.class);
                startActivity(intent);
                closeActivity();
            } else if (fromScreen.equalsIgnoreCase("GDD")) {
                intent = new Intent(this, GDDSelDataActivity.class);
                startActivity(intent);
                closeActivity();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Chooses an action from tokenStatus after a category parse: "1" shows the list, "" shows an
     * alert, and any other value sends the user to SplashActivity and finishes.
     */
    private void populateCategorySpinner() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // tokenStatus comes from the last row only; rows with statuses "1", "1", "0" give "0", so
        // the user goes to SplashActivity even though two rows were valid.
        if (tokenStatus.equals("1")) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        categoryNames);
                // The adapter is always set so the spinner matches the arrays. An empty list also
                // shows a toast.
                categorySpinner.setAdapter(cAdapter);
                if (cAdapter.getCount()!=0)
                {
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                }
                else
                {
                    Toast.makeText(this,"No Data Available",Toast.LENGTH_LONG).show();
                }

            } catch (Exception stex) {
                Toast.makeText(this,stex.toString(),Toast.LENGTH_LONG).show();
            }

        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Same decision as populateCategorySpinner, except the adapter is set only when the list is
     * not empty, so an empty type result keeps the previous type list on screen.
     */
    private void populateTypeSpinner() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (tokenStatus.equals("1")) {
            try {
                ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        typeNames);

                // With no rows, only a toast appears and typeSpinner keeps whatever adapter it had
                // before.
                if (cAdapter.getCount() != 0) {
                    typeSpinner.setAdapter(cAdapter);
                    prefs = AppUtils
                            .getAppPreferences(getApplicationContext());
                } else {
                    Toast.makeText(this, "No Data Available",
                            Toast.LENGTH_LONG).show();

                }

            } catch (Exception stex) {
                Toast.makeText(this, stex.toString(), Toast.LENGTH_LONG)
                        .show();
            }

        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", this);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            closeActivity();
        }
    }

    /**
     * Fetches the types for the chosen category from typeUrl, fills typeNames and typeIds, then
     * calls populateTypeSpinner once after the loop.
     */
    public void loadTypes() {
        progressDialog = new LoadingDialog(Synd_WorkAllot1.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET, typeUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // The type rows sit under the Load_workallotment_gettypeResult key
                                // of a JSON object, not in a top-level array as with departments.
                                resultArray = jsonObj
                                        .getJSONArray("Load_workallotment_gettypeResult");
                                typeNames = new String[resultArray.length()];
                                typeIds = new String[resultArray.length()];
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject item = resultArray.getJSONObject(i);
                                    // Only rows whose TokenStatus_ is "1" fill their slot; other
                                    // rows leave that index null in both arrays.
                                    tokenStatus = item.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {
                                        typeIds[i] = item.getString("typeid_");
                                        typeNames[i] = item.getString("type_");

                                    }
                                }
                                // Runs after every row is read, so the status it checks is the
                                // last row's.
                                populateTypeSpinner();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.e("ServiceHandler",
                                    "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.openErrorPage(error, Synd_WorkAllot1.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }


    /**
     * Fetches categories for the chosen department from categoryUrl, fills categoryNames and
     * categoryIds, then calls populateCategorySpinner, which sets the new category adapter.
     */
    public void loadCategories() {
        progressDialog = new LoadingDialog(Synd_WorkAllot1.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.GET, categoryUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // The category rows sit under
                                // Load_workallotment_getcategory_V1Result, and each row gives its
                                // id in id_ and its label in category_.
                                resultArray = jsonObj
                                        .getJSONArray("Load_workallotment_getcategory_V1Result");
                                categoryNames = new String[resultArray.length()];
                                categoryIds = new String[resultArray.length()];
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject item = resultArray.getJSONObject(i);
                                    // As with types, only rows with TokenStatus_ "1" fill their
                                    // slot in the arrays.
                                    tokenStatus = item.getString("TokenStatus_");
                                    if (tokenStatus.equals("1")) {
                                        categoryIds[i] = item.getString("id_");
                                        categoryNames[i] = item.getString("category_");

                                    }
                                }
                                populateCategorySpinner();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Log.e("ServiceHandler",
                                    "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.openErrorPage(error, Synd_WorkAllot1.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared home menu, which provides the back, home and logout items handled
        // below.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Back goes the same way as the back key; home opens NewLookMenu and logout opens
        // LogoutActivity, each finishing this screen; handled items return true.
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateBack();
                break;

            case R.id.menuHome:
                intent = new Intent(Synd_WorkAllot1.this, NewLookMenu.class);
                startActivity(intent);
                closeActivity();
                break;

            case R.id.menuLogout:
                intent = new Intent(Synd_WorkAllot1.this, LogoutActivity.class);
                startActivity(intent);
                closeActivity();
                break;

            default:
                // Items this menu does not handle go to the default handler.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
