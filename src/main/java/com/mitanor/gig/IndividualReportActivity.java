/*
 * Shows one customer registration record as read-only: on each resume it posts a search built from
 * saved preferences and, when the reply lists a record, copies its values into this activity's
 * string fields. Those values then drive a chain of lookups. The state list loads first, a state
 * selection loads districts, a district selection loads cities and a city selection loads
 * pincodes, each step reaching the next through a spinner's item listener. Every spinner is
 * disabled once its selection is set. The loading dialog created by the search stays up across the
 * chain and is closed when the pincode reply arrives, when the search finds nothing, or when a
 * step fails. All requests share one lazily created Volley queue that is stopped on destroy.
 */
package com.mitanor.gig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below are shared by the Volley callbacks and spinner listeners, which all run on the main
 * thread because Volley delivers responses there, so no locking is used.
 */
public class IndividualReportActivity extends AppCompatActivity {
    EditText editFirstName, editLastName, editPin, editOccupation, editFamilyMembers, editMobile, editAlternateMobile;
    Spinner stateSpinner, citySpinner, qualificationSpinner, districtSpinner, relationshipSpinner;
    Button dobButton;
    ArrayAdapter<String> stateAdapter, districtAdapter, cityAdapter, qualificationAdapter, interestAdapter;
    SharedPreferences preferences;
    /**
     * Filled from the lookup replies; each index matches the position its spinner reports to the
     * listeners, so these arrays must not change while their adapter is shown.
     */
    String[] states, cities, districts, pincodes;
    /**
     * interestModes and interestValues are parallel arrays: the server code at index k is shown as
     * the label at index k, so "1" is Hot, "3" is Warm and "2" is Cold.
     */
    String[] interestModes = new String[]{"Hot", "Warm", "Cold"};
    String[] interestValues = new String[]{"1", "3", "2"};
    /**
     * Compared with the server's qualification text ignoring case, so a value other than these
     * five moves no selection.
     */
    String[] qualifications = new String[]{"Below 10", "10", "12", "Graduate", "Master Degree"};
    /**
     * Record values copied from the search reply. state, district and city are matched against the
     * loaded lists and then overwritten by the spinner listeners, where state and district also
     * get their spaces replaced with %20.
     */
    String introductoryNo = "", uid = "", state = "", districtsUrl = "", district = "", profession = "", city = "", firstName = "", lastName = "", mobileNo = "", alternateMobileNo = "", dateOfBirth = "", comingFrom = "", citiesUrl = "", interestMode = "", sessionNid = "", qualification = "", pincode = "", memberCount = "", tokenData = "";
    LoadingDialog loadingDialog;
    /**
     * Scratch index shared by every spinner-matching loop; loadStates, loadDistricts and
     * loadCities reset it to 0 before matching, while populateSpinners does not.
     */
    int selectedIndex;
    RequestQueue requestQueue;

    /**
     * Creates the queue on first use so that every request from this activity goes through one
     * queue, which onDestroy stops.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Last link of the lookup chain: fetches the pincodes for the chosen state, district and city,
     * then closes the loading dialog and writes the record into the text fields. On a network
     * error the dialog is closed but fillFields is never reached, so the fields stay blank.
     */
    private void loadPincodes(String pinUrl) {
        RequestQueue statesQueue = getRequestQueue();
        JsonArrayRequest strReq = new JsonArrayRequest(Request.Method.GET,
                pinUrl, null, new Response.Listener<JSONArray>() {

            @Override

            public void onResponse(JSONArray response) {

                if (response != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null) {
                        try {
                            // Sized to the reply, so an empty array takes the else branch below.
                            pincodes = new String[response.length()];

                            if (pincodes.length > 0) {
                                for (int k = 0; k < response.length(); k++) {
                                    JSONObject jsonObject = response.getJSONObject(k);
                                    jsonObject.getString("Pincode_");

                                    pincodes[k] = jsonObject.getString("Pincode_");

                                    // Runs once per entry and writes the same record values each
                                    // time, so the result equals one call; the pin field shows the
                                    // pincode from the search, not these entries.
                                    fillFields();
                                }


                            } else {
                                // With no pincodes for this city the pin field is enabled; the
                                // non-empty branch leaves its enabled state unchanged.
                                editPin.setEnabled(true);
                                fillFields();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                // Unlike the other lookups, a failure here shows no alert; the dialog is only
                // closed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // A 60 second timeout per attempt with Volley's default retry count and backoff
        // multiplier; every request in this activity uses the same policy.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        statesQueue.add(strReq);
    }

    /**
     * Posts jsonString as a UTF-8 JSON body to url. On status "0" with a non-empty list it copies
     * the record into the fields and continues the chain through populateSpinners. Any other
     * status, an empty list, unparsable JSON or a network error closes the dialog and shows an
     * alert. A new LoadingDialog is made on each call, and it is this instance that the later
     * steps close.
     */
    private void searchCustomer(final String jsonString, String url) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        String mainString = jsonString;
        RequestQueue queue = getRequestQueue();
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys are read before the status is checked, so a reply without
                            // msg goes to the catch block even when status is "0".
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("msg");

                            if (status.equalsIgnoreCase("0")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");

                                if (jsonArray.length() > 0) {
                                    // Each entry overwrites the same fields, so with several
                                    // matches the last entry's values are used.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonData = jsonArray.getJSONObject(i);

                                        firstName = jsonData.getString("first_name");
                                        lastName = jsonData.getString("last_name");
                                        mobileNo = jsonData.getString("mobile_no");
                                        alternateMobileNo = jsonData.getString("alternate_mobile_no");
                                        dateOfBirth = jsonData.getString("date_of_birth");
                                        qualification = jsonData.getString("qualification");
                                        profession = jsonData.getString("profession");
                                        city = jsonData.getString("city");
                                        district = jsonData.getString("district");
                                        state = jsonData.getString("state");
                                        memberCount = jsonData.getString("Member_Count");
                                        interestMode = jsonData.getString("interest_mode");
                                        pincode = jsonData.getString("pincode");

                                    }

                                    // The dialog stays open here; a later step in the chain closes
                                    // it.
                                    populateSpinners();

                                } else {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    // Status "0" with an empty list shows the server's msg as the
                                    // alert.
                                    AppUtils.showAlertDialog(message, IndividualReportActivity.this);
                                }

                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                AppUtils.showAlertDialog(message, IndividualReportActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Parse failures, including a list entry that lacks any of the keys
                            // read above, end here with a generic alert.
                            AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showErrorDialog(error, IndividualReportActivity.this);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Sends the exact JSON text built in onResume as UTF-8 bytes; a null string would
                // send no body.
                return mainString == null ? null : mainString.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";

            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strRequest);

    }

    /**
     * Sets the interest and qualification spinners from the searched values and locks them. It
     * then requests the state list using the stored uid and token, which continues the chain.
     */
    private void populateSpinners() {

        interestAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, interestModes);
        relationshipSpinner.setAdapter(interestAdapter);

        // Maps the server code to its label position: an interest_mode of "2" matches
        // interestValues[2], so index 2 shows "Cold". selectedIndex is not reset first, so a code
        // with no match keeps whatever index the field already held.
        for (int k = 0; k < interestValues.length; k++) {
            if (interestMode.equalsIgnoreCase(interestValues[k])) {
                selectedIndex = k;
            }
        }

        relationshipSpinner.setSelection(selectedIndex);
        // Disabled so the value can only be viewed; the listener below still records the code for
        // whatever position the spinner reports.
        relationshipSpinner.setEnabled(false);
        relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the server code, not the label, so position 1 writes "3".
                interestMode = interestValues[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        qualificationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, qualifications);
        qualificationSpinner.setAdapter(qualificationAdapter);

        // Same matching for the qualification, again without a reset, so an unmatched
        // qualification takes the index left by the interest loop.
        for (int k = 0; k < qualifications.length; k++) {
            if (qualification.equalsIgnoreCase(qualifications[k])) {
                selectedIndex = k;
            }
        }

        qualificationSpinner.setSelection(selectedIndex);
        qualificationSpinner.setEnabled(false);
        qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qualification = qualifications[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        uid = preferences.getString("uid", "");
        tokenData = preferences.getString("tokendata", "");
        preferences.getString("zone", "");
        preferences.getString("login_zone", "");
        preferences.getString("nid", "");
        // uid and tokenData are appended as path segments exactly as stored, with no encoding.
        String stateURL = "https://api.portal.example/Management.svc/Load_state_city_search/1/0/0/0/" + uid + "/" + tokenData;
        loadStates(stateURL);
    }

    private void loadCities(String citiesUrl) {
        RequestQueue citiesQueue = getRequestQueue();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                citiesUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String cityRes = String.valueOf(response);
                try {
                    JSONArray cityArray = new JSONArray(cityRes);
                    // The first entry of the response is skipped.
                    cities = new String[Math.max(0, cityArray.length() - 1)];
                    // Example: a reply of four entries yields three cities, with cities[0] taken
                    // from entry 1. The Math.max above keeps an empty reply at length 0 instead of
                    // a negative size, which would throw.
                    for (int i = 1; i < cityArray.length(); i++) {
                        JSONObject cityObject = cityArray.getJSONObject(i);
                        cities[i - 1] = cityObject.getString("city_");
                    }

                    cityAdapter

                            = new ArrayAdapter<>(IndividualReportActivity.this, android.R.layout.simple_spinner_dropdown_item, cities);
                    citySpinner.setAdapter(cityAdapter);

                    // Reset first so that an unmatched city falls back to the first entry; when
                    // several entries match ignoring case, the last one wins.
                    selectedIndex = 0;
                    for (int k = 0; k < cities.length; k++) {
                        if (city.equalsIgnoreCase(cities[k])) {
                            selectedIndex = k;
                        }
                    }

                    citySpinner.setSelection(selectedIndex);
                    citySpinner.setEnabled(false);
                    citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            city = cities[position];
                            // state and district hold the %20-encoded values set by the earlier
                            // listeners. The city is percent-encoded when appended.
                            String pinCodeUrl = "https://api.portal.example/OnlineDistributorRegistration.svc/PincodeByStateDistrictCity/" + state + "/" + district + "/" + Uri.encode(city);
                            // This reply is the one that closes the loading dialog and fills the
                            // text fields.
                            loadPincodes(pinCodeUrl);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (JSONException e) {
                    // A parse failure stops the chain here: the dialog is closed and the text
                    // fields stay blank.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);
                }
            }
        }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);

            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        citiesQueue.add(strReq);

    }

    /**
     * Picks the return screen from the coming_from value read in onResume, ignoring case:
     * "individual" opens CustomerRegistrationReportActivity and "cust_details" opens
     * CustomerReportActivity. Any other value returns without starting anything or finishing this
     * activity.
     */
    private void goBack() {
        Intent intent;
        if (comingFrom.equalsIgnoreCase("individual")) {
            intent = new Intent(this, CustomerRegistrationReportActivity.class);
        } else if (comingFrom.equalsIgnoreCase("cust_details")) {
            intent = new Intent(this, CustomerReportActivity.class);
        } else {
            return;
        }
        startActivity(intent);
        AppUtils.finishActivity(this);

    }

    /**
     * Fetches the districts of the selected state, skipping the reply's first entry as loadCities
     * does, then selects the searched district and locks the spinner; the district listener then
     * loads the cities.
     */
    private void loadDistricts(String districtsUrl) {
        RequestQueue districtsQueue = getRequestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                districtsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String districtRes = String.valueOf(response);
                try {
                    JSONArray districtArray = new JSONArray(districtRes);
                    // The first entry of the response is skipped.
                    districts = new String[Math.max(0, districtArray.length() - 1)];
                    for (int i = 1; i < districtArray.length(); i++) {
                        JSONObject districtObject = districtArray.getJSONObject(i);
                        districts[i - 1] = districtObject.getString("District_");
                    }

                    districtAdapter

                            = new ArrayAdapter<>(IndividualReportActivity.this, android.R.layout.simple_spinner_dropdown_item, districts);
                    districtSpinner.setAdapter(districtAdapter);

                    // Reset first so that an unmatched district falls back to the first entry.
                    selectedIndex = 0;
                    for (int k = 0; k < districts.length; k++) {
                        if (district.equalsIgnoreCase(districts[k])) {
                            selectedIndex = k;
                        }
                    }

                    districtSpinner.setSelection(selectedIndex);
                    districtSpinner.setEnabled(false);
                    districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            district = districts[position];
                            // Spaces become %20 before encoding. Because the allowed set passed to
                            // Uri.encode includes '%', a name such as "New Town" stays
                            // "New%20Town" instead of becoming "New%2520Town". The encoded value
                            // stays in district and is reused later in the pincode URL.
                            district = district.replaceAll(" ", "%20");

                            citiesUrl = "https://api.portal.example/OnlineDistributorRegistration.svc/CityByDistrict/" + district;
                            // The allowed characters keep the scheme, slashes and existing escapes
                            // of the URL intact, while other characters, such as non-ASCII
                            // letters, are percent-encoded as UTF-8.
                            citiesUrl = Uri.encode(citiesUrl, "@#&=*+-_.,:!?()/~'%");
                            new NetworkChecker();
                            // Without a connection only an alert is shown, and the chain stops
                            // here with the loading dialog still shown.
                            if (!NetworkChecker.isConnected(IndividualReportActivity.this)) {
                                AppUtils.showAlertDialog("You are not Connected with Internet", IndividualReportActivity.this);
                            } else {
                                loadCities(citiesUrl);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (JSONException e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // This alert also appends the text of the Volley error.
                AppUtils.showAlertDialog("Something went wrong\nPlease Try Again " + error, IndividualReportActivity.this);

            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        districtsQueue.add(strReq);
    }

    /**
     * Writes the searched record into the text fields and the date button. It is called only from
     * loadPincodes, so nothing appears until the pincode reply arrives.
     */
    private void fillFields() {
        editFirstName.setText(firstName);
        editLastName.setText(lastName);
        editMobile.setText(mobileNo);
        editAlternateMobile.setText(alternateMobileNo);
        editFamilyMembers.setText(memberCount);
        editOccupation.setText(profession);
        editPin.setText(pincode);
        dobButton.setText(dateOfBirth);
    }

    /**
     * First lookup after the search. It reads the Load_state_city_searchResult array, keeps the
     * State_ of entries whose TokenStatus_ is "1", selects the searched state and locks the
     * spinner. Its listener then encodes the state and loads the districts.
     */
    private void loadStates(String stateURL) {
        RequestQueue statesQueue = getRequestQueue();
        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET,
                stateURL, new JSONObject(), new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {
                String stateRes = String.valueOf(response);
                try {
                    JSONObject stateParentObject = new JSONObject(stateRes);
                    JSONArray stateArray = stateParentObject.getJSONArray("Load_state_city_searchResult");
                    List<String> stateList = new ArrayList<>();

                    for (int i = 0; i < stateArray.length(); i++) {
                        JSONObject stateObject = stateArray.getJSONObject(i);
                        String tokenStatus = stateObject.getString("TokenStatus_");
                        // Entries with any other token status are dropped, so states can be
                        // shorter than the reply; the positions the spinner reports index this
                        // filtered array.
                        if (tokenStatus.equalsIgnoreCase("1")) {
                            stateList.add(stateObject.getString("State_"));
                        }
                    }
                    states = stateList.toArray(new String[0]);

                    stateAdapter

                            = new ArrayAdapter<>(IndividualReportActivity.this, android.R.layout.simple_spinner_dropdown_item, states);
                    stateSpinner.setAdapter(stateAdapter);

                    // Reset first so that an unmatched state falls back to the first entry.
                    selectedIndex = 0;
                    for (int k = 0; k < states.length; k++) {
                        if (state.equalsIgnoreCase(states[k])) {
                            selectedIndex = k;
                        }
                    }

                    stateSpinner.setSelection(selectedIndex);
                    stateSpinner.setEnabled(false);
                    // Android reports the spinner's selection to this listener once the spinner
                    // lays out, even though it is disabled; that callback is what starts
                    // loadDistricts.
                    stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            state = states[position];
                            // Encoded once here and reused unchanged in the pincode URL built
                            // after a city is chosen.
                            state = state.replaceAll(" ", "%20");

                            districtsUrl = "https://api.portal.example/OnlineDistributorRegistration.svc/DistrictByState/" + state;
                            districtsUrl = Uri.encode(districtsUrl, "@#&=*+-_.,:!?()/~'%");
                            districtsUrl = districtsUrl.replaceAll(" ", "%20");
                            new NetworkChecker();
                            if (!NetworkChecker.isConnected(IndividualReportActivity.this)) {
                                AppUtils.showAlertDialog("You are not Connected with Internet", IndividualReportActivity.this);
                            } else {
                                loadDistricts(districtsUrl);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (JSONException e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);
                }
            }
        }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlertDialog("Something went wrong\nPlease Try Again", IndividualReportActivity.this);

            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        statesQueue.add(strReq);

    }

    /**
     * The default back handling runs first, and then goBack may start the previous report screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Only binds the preferences and views; loading starts in onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_report);
        preferences = AppUtils.getPreferences(getApplicationContext());
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editFirstName = (EditText) findViewById(R.id.edit_firstName_gig_report);
        editLastName = (EditText) findViewById(R.id.edit_lastName_gig_report);
        editPin = (EditText) findViewById(R.id.edit_pin_gig_report);
        editOccupation = (EditText) findViewById(R.id.edit_occupation_gig_report);
        editFamilyMembers = (EditText) findViewById(R.id.edit_family_mem_gig_report);
        editMobile = (EditText) findViewById(R.id.edit_mobile_gig_report);
        editAlternateMobile = (EditText) findViewById(R.id.edit_alter_mobile_gig_report);
        stateSpinner = (Spinner) findViewById(R.id.spinner_state_gig_report);
        citySpinner = (Spinner) findViewById(R.id.spinner_city_gig_report);
        qualificationSpinner = (Spinner) findViewById(R.id.spinner_qualification_gig_report);
        relationshipSpinner = (Spinner) findViewById(R.id.spinner_relationship_gig_report);
        dobButton = (Button) findViewById(R.id.bt_dob_gig_report);
        districtSpinner = (Spinner) findViewById(R.id.district_gig_report);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home and Logout open their screens and finish this one through AppUtils. Back uses goBack,
     * which does nothing for an unknown coming_from but still consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        int id = item.getItemId();
        if (id == R.id.menuHome) {
            intent = new Intent(IndividualReportActivity.this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.finishActivity(this);
            return true;

        } else if (id == R.id.action_back) {
            goBack();
            return true;
        } else if (id == R.id.menuLogout) {
            intent = new Intent(IndividualReportActivity.this, LogoutActivity.class);
            startActivity(intent);
            AppUtils.finishActivity(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the search on every resume, so returning to this screen reloads the record and rebuilds
     * the whole spinner chain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // stIntroductoryNo is sent as cust_display_no in the search; coming_from later selects the
        // target of goBack.
        introductoryNo = preferences.getString("stIntroductoryNo", "");
        comingFrom = preferences.getString("coming_from", "");
        sessionNid = preferences.getString("nid", "");

        // JSONObject.quote escapes the stored values and wraps them in quotes, so characters such
        // as a quote or a backslash keep the body valid JSON.
        String queryString = "{\"fromdate\":\"1947-08-15\",\"todate\":\"1947-08-15\",\"cust_display_no\":" + JSONObject.quote(introductoryNo) + ",\"session_nid\":" + JSONObject.quote(sessionNid) + ",\"spmode\":0}";
        String searchURl = "https://api.portal.example/gig.svc/customer_registration_search";
        searchCustomer(queryString, searchURl);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue only if some request created it; this halts the dispatcher threads
        // Volley started for this activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
