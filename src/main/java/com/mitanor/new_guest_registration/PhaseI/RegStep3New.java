/*
 * Collects the guest's state, district, city, pincode and address as one step of a multi-screen
 * registration, then stores them in shared preferences and opens RegStep4New. The three spinners
 * form a cascade: onResume calls setupStateSpinner, and choosing a real entry at each level builds
 * the next level's URL from the encoded choices, fetches it with Volley and fills the next
 * spinner, ending with a pincode lookup that fills the pincode field. Values saved by an earlier
 * pass through this screen are read back to preselect entries, and a flag decides whether the city
 * comes from its spinner or from a free-text field. All requests share one lazily created queue
 * and one loading dialog field that each load replaces.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Play services connection callbacks and the platform LocationListener, but every
 * one of those callbacks has an empty body, so the location code only checks permission, connects
 * a client and configures a request.
 */
public class RegStep3New extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Holds the state name already encoded for a URL path, used by the district URL and again by
     * the pincode URL.
     */
    String selectedState = "";
    // true while the city is picked from the city spinner, false when it is typed into cityInput
    Boolean useCitySpinner = true;
    /**
     * Assigned in several places before use; loadCities and loadDistricts read it inside their
     * response handlers, so it must be set before those requests are queued.
     */
    SharedPreferences prefs;
    /**
     * Each array is replaced by the matching response handler; loadPincode also writes pincode
     * strings into cities.
     */
    String selectedCity, states[], districts[], cities[];
    EditText pincodeInput, addressInput, cityInput;
    Button nextButton, previousButton;
    Spinner stateSpinner, districtSpinner, citySpinner;
    TextView stateLabel, districtLabel, cityLabel;
    /**
     * Shared by every loader and selection listener; onResume creates the first one so that the
     * isShowing checks in the listeners and in loadDistricts never see null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt before each load; as statics they hold the last URL built by any instance of this
     * screen.
     */
    private static String districtUrl = "";
    private static String cityUrl = "";
    private static String pincodeUrl = "";
    /**
     * These lists only ever hold the single placeholder entry shown before a load finishes.
     */
    List<String> stateList, districtList, cityList;
    /**
     * Location request settings: the intervals are in milliseconds and the displacement in meters.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FASTEST_INTERVAL = 5000;
    private static int DISPLACEMENT = 10;
    /**
     * Passed to requestPermissions so a permission result can be matched to this request.
     */
    private static int LOCATION_PERMISSION_REQUEST_CODE = 10;
    String selectedDistrict = "";

    private LocationRequest locationRequest;

    private GoogleApiClient googleApiClient;

    private RequestQueue requestQueue;

    /**
     * Fetches the city list for the chosen district and fills citySpinner, or switches to the
     * free-text cityInput when the list is empty or its entries are blank. Each JSON element must
     * carry a city_ string; a missing key throws JSONException, which only prints the trace. The
     * handler reads prefs, which setupCitySpinner assigns before calling this method.
     */
    private void loadCities(String URL) {
        // Reset to spinner mode before each load; the response handler may switch it off again.
        useCitySpinner = true;
        // A fresh dialog replaces the shared field, so later dismiss calls from listeners and
        // callbacks act on this one.
        loadingDialog = new LoadingDialog(RegStep3New.this);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue rQueue = getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is closed here only when a body arrives; the error listener
                        // closes it on failure.
                        if (response != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (response != null) {
                                try {
                                    cities = new String[response.length()];
                                    if (cities.length > 0) {
                                        // The mode is rewritten for every element, so the last
                                        // element decides it: for names ["A", ""] the final blank
                                        // leaves the text field visible, while ["", "A"] ends in
                                        // spinner mode.
                                        for (int j = 0; j < response.length(); j++) {
                                            JSONObject jsonObject = response.getJSONObject(j);
                                            String str = jsonObject.getString("city_");
                                            cities[j] = jsonObject.getString("city_");

                                            // an empty city name means the city has to be typed in
                                            if (str.equals("")) {
                                                useCitySpinner = false;
                                                citySpinner.setVisibility(View.GONE);
                                                cityInput.setVisibility(View.VISIBLE);
                                            }
                                            else {
                                                useCitySpinner = true;
                                                citySpinner.setVisibility(View.VISIBLE);
                                                cityInput.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else {
                                        // An empty array means there are no city choices, so the
                                        // user has to type the city.
                                        useCitySpinner = false;
                                        citySpinner.setVisibility(View.GONE);
                                        cityInput.setVisibility(View.VISIBLE);
                                    }

                                    try {
                                        // Blank names stay in the array, so a blank entry still
                                        // appears as a spinner row.
                                        ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, android.R.layout.simple_spinner_item, cities);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        if (!(dataAdapter.getCount() == 0)) {
                                            citySpinner.setAdapter(dataAdapter);

                                            // Holds "true" or "false" as saved by the Next button
                                            // from useCitySpinner, or an empty string once a
                                            // text-mode restore has been applied.
                                            String mobile_api = prefs.getString("new_guest_city_api", "");

                                            if ((mobile_api != null && !mobile_api.equals("")) && mobile_api.equalsIgnoreCase("true")) {
                                                String city = prefs.getString("new_guest_city", "");
                                                if (city != null && !city.equals("")) {
                                                    // getPosition returns -1 when the saved city is not
                                                    // in the freshly loaded list.
                                                    citySpinner.setSelection(dataAdapter.getPosition(city));
                                                }
                                            }
                                            else if ((mobile_api != null && !mobile_api.equals("")) && mobile_api.equalsIgnoreCase("false")) {
                                                // The previous pass ended in text mode, so the saved
                                                // city is restored into cityInput even though a list
                                                // was loaded.
                                                useCitySpinner = false;
                                                citySpinner.setVisibility(View.GONE);
                                                cityInput.setVisibility(View.VISIBLE);
                                                String city = prefs.getString("new_guest_city", "");
                                                cityInput.setText(city);

                                                // Clearing the flag makes this restore happen once;
                                                // later loads fall through both branches and keep
                                                // the visibility chosen from the list.
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("new_guest_city_api", "");
                                                editor.commit();
                                            }
                                        }
                                        else {
                                            useCitySpinner = false;
                                            citySpinner.setVisibility(View.GONE);
                                            cityInput.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    catch (Exception e) {
                                        // Any adapter or preference failure is reported as a toast
                                        // with the exception text.
                                        Toast.makeText(RegStep3New.this, e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                catch (JSONException ex) {
                                    // A malformed element stops parsing; the dialog was already
                                    // dismissed above, so the extra check only matters if it was
                                    // reopened.
                                    ex.printStackTrace();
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
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Error display is left to AppUtils.showVolleyError, which receives this activity
                // as its context.
                AppUtils.showVolleyError(error, RegStep3New.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // A 60 second initial timeout with Volley's default retry count and backoff multiplier;
        // all four loaders use the same policy.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        // Volley delivers the response on the main thread, which is why the handlers can touch
        // views directly.
        rQueue.add(jsonArrayRequest);
    }

    /**
     * Looks up the pincode for the current state, district and city and writes it into
     * pincodeInput. Failures only close the dialog and show nothing, so the user can still type
     * the pincode by hand.
     */
    private void loadPincode(String stringURL) {
        useCitySpinner = true;
        loadingDialog = new LoadingDialog(RegStep3New.this);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue rQueue = getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, stringURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (response != null) {
                                try {
                                    // Reuses the cities array as scratch storage, so after this
                                    // runs it holds pincode strings instead of city names.
                                    cities = new String[response.length()];
                                    if (cities.length > 0) {
                                        for (int j = 0; j < response.length(); j++) {
                                            // Each pass reads element 0, so for
                                            // [{"Pincode_":"A"},{"Pincode_":"B"}] the field ends
                                            // showing A and cities becomes ["A","A"].
                                            JSONObject jsonObject = response.getJSONObject(0);
                                            String str = jsonObject.getString("Pincode_");
                                            cities[j] = jsonObject.getString("Pincode_");

                                            pincodeInput.setText(str);
                                        }
                                    }
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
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
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        rQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches every state, replaces the placeholder adapter on stateSpinner and preselects the
     * state saved by an earlier Next press. A changed selection reaches the listener installed in
     * setupStateSpinner, which starts the district level, so the whole cascade is driven by these
     * selections.
     */
    private void loadStates(String stringURL) {
        loadingDialog = new LoadingDialog(RegStep3New.this);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue rQueue = getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, stringURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (response != null) {
                                try {
                                    // Sized to the response; each element must carry a State_
                                    // string or parsing stops with JSONException.
                                    states = new String[response.length()];
                                    for (int j = 0; j < response.length(); j++) {
                                        JSONObject jsonObject = response.getJSONObject(j);
                                        states[j] = jsonObject.getString("State_");
                                    }
                                    try {
                                        ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, android.R.layout.simple_spinner_item, states);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // An empty array leaves the placeholder adapter with only
                                        // Select State in place.
                                        if (!(dataAdapter.getCount() == 0)) {
                                            stateSpinner.setAdapter(dataAdapter);

                                            // prefs is fetched here because this can run before
                                            // any other handler has set it; the saved name is the
                                            // raw spinner text stored by the Next button, so it
                                            // matches the unencoded list entries.
                                            prefs = AppUtils.getPrefs(getApplicationContext());
                                            String state = prefs.getString("new_guest_state", "");
                                            if (state != null && !state.equals("")) {
                                                stateSpinner.setSelection(dataAdapter.getPosition(state));
                                            }
                                        }
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(RegStep3New.this, e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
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
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showVolleyError(error, RegStep3New.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        rQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches the districts for selectedState into districtSpinner and preselects the saved
     * district. It only creates a new dialog when the current one is not showing, so it reuses an
     * open dialog instead of stacking a second one.
     */
    private void loadDistricts(String stringURL) {
        if (!loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(RegStep3New.this);
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        RequestQueue rQueue = getRequestQueue();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, stringURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is closed before the null check, so it also closes on a null
                        // body.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response != null) {
                            try {
                                districts = new String[response.length()];
                                for (int k = 0; k < response.length(); k++) {

                                    JSONObject jsonObject = response.getJSONObject(k);
                                    String str = jsonObject.getString("District_");
                                    districts[k] = jsonObject.getString("District_");
                                }
                                try {
                                    ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, android.R.layout.simple_spinner_item, districts);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    if (!(dataAdapter.getCount() == 0)) {
                                        districtSpinner.setAdapter(dataAdapter);

                                        // prefs was assigned in setupDistrictSpinner just before
                                        // this request was queued.
                                        String district = prefs.getString("new_guest_dist", "");
                                        if (district != null && !district.equals("")) {
                                            districtSpinner.setSelection(dataAdapter.getPosition(district));
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    Toast.makeText(RegStep3New.this, e.toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                            catch (JSONException ex) {
                                // Parse failures are silent here: no trace is printed, only the
                                // dialog is closed.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showVolleyError(error, RegStep3New.this);
            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonArrayRequest.setRetryPolicy(policy);
        rQueue.add(jsonArrayRequest);
    }

    /**
     * Resets citySpinner to a single Select City placeholder, attaches the listener that triggers
     * the pincode lookup, then loads the cities for the encoded district str. It runs again for
     * every district choice, so each call replaces both the adapter and the listener.
     */
    void setupCitySpinner(String str) {
        prefs = AppUtils.getPrefs(getApplicationContext());
        cityUrl = "https://services.example/OnlineDistributorRegistration.svc/CityByDistrict/" + str;
        cityList = new ArrayList();

        // The placeholder text contains Select, which both this listener and the Next button treat
        // as no choice.
        cityList.add("Select City");
        ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, R.layout.my_spinner_text, cityList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        citySpinner.setAdapter(dataAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Closes a dialog still showing from an earlier load before any new load starts.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String selState = citySpinner.getSelectedItem().toString();
                // Any item whose text contains Select counts as unchosen, which covers both
                // placeholder spellings.
                if (!((selState.contains("Select") || selState.equals("--Please Select--")))) {
                    cityLabel.setTextColor(getResources().getColor(R.color.ogreen));

                    // the value goes into a URL path
                    String s = selState.replaceAll(" ", "%20");
                    // Spaces are encoded before & is replaced: "A & B" becomes "A%20&%20B" and
                    // then "A%20andand%20B".
                    String str = s.replaceAll("&", "andand");

                    selectedCity = str;
                    // fetchPincode also reads selectedState and selectedDistrict, which the
                    // earlier listeners have set by now.
                    fetchPincode(selectedCity);
                }
                else {
                    cityLabel.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadCities(cityUrl);
    }

    /**
     * Resets districtSpinner to a Select District placeholder, wires the listener that drives the
     * city level, and loads the districts for selectedState. Any exception while building it is
     * shown as a toast.
     */
    void setupDistrictSpinner() {
        try {
            // This assignment is what the loadDistricts response handler reads to preselect the
            // saved district.
            prefs = AppUtils.getPrefs(getApplicationContext());
            String token = prefs.getString("tokendata", "");
            String uid = prefs.getString("uid", "");
            // selectedState is already encoded by the state listener, so it is appended as it is.
            districtUrl = "https://services.example/OnlineDistributorRegistration.svc/DistrictByState/" + selectedState;

            districtList = new ArrayList();
            districtList.add("Select District");
            ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, R.layout.my_spinner_text, districtList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            districtSpinner.setAdapter(dataAdapter);
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    String selDist = districtSpinner.getSelectedItem().toString();
                    if ((selDist.contains("Select")) || selDist.equalsIgnoreCase("----Please Select---")) {
                        districtLabel.setTextColor(getResources().getColor(R.color.red));
                        // Dropping the adapter empties the city spinner, so getSelectedItem there
                        // returns null until a district is picked.
                        citySpinner.setAdapter(null);
                        citySpinner.invalidate();
                        citySpinner.setEnabled(false);
                    }
                    else {
                        districtLabel.setTextColor(getResources().getColor(R.color.ogreen));

                        // the value goes into a URL path
                        String s = selDist.replaceAll(" ", "%20");
                        String str = s.replaceAll("&", "andand");

                        selectedDistrict = str;
                        // Runs synchronously to install the placeholder and queue the city load,
                        // then the city spinner is enabled.
                        setupCitySpinner(selectedDistrict);
                        citySpinner.setEnabled(true);
                        districtSpinner.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            loadDistricts(districtUrl);
        }
        catch (Exception e) {
            Toast.makeText(RegStep3New.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * All three path segments are already encoded by the listeners; for state "Tamil Nadu",
     * district "A" and city "B" the URL ends in /PincodeByStateDistrictCity/Tamil%20Nadu/A/B.
     */
    void fetchPincode(String str_city) {
        pincodeUrl = "https://services.example/OnlineDistributorRegistration.svc/PincodeByStateDistrictCity/" + selectedState + "/" + selectedDistrict + "/" + str_city;
        loadPincode(pincodeUrl);
    }

    /**
     * Starts the cascade by showing Select State, wiring the listener and loading the state list.
     * It is called from every onResume, so returning to this screen rebuilds all three levels from
     * the server.
     */
    void setupStateSpinner() {
        stateList = new ArrayList();

        stateList.add("Select State");
        ArrayAdapter dataAdapter = new ArrayAdapter(RegStep3New.this, R.layout.my_spinner_text, stateList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stateSpinner.setAdapter(dataAdapter);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String selState = stateSpinner.getSelectedItem().toString();
                // A placeholder or a "Please Select" entry counts as no state.
                if (!(selState.contains("Select") || selState.equalsIgnoreCase("----Please Select---"))) {
                    stateLabel.setTextColor(getResources().getColor(R.color.ogreen));

                    // the value goes into a URL path
                    selectedState = selState.replaceAll(" ", "%20").replaceAll("&", "andand");
                    // setupDistrictSpinner builds its URL from selectedState, so the field has to
                    // be assigned first.
                    setupDistrictSpinner();
                    districtSpinner.setEnabled(true);
                }
                else {
                    stateLabel.setTextColor(getResources().getColor(R.color.red));

                    // Clearing the state also clears both lower levels and disables the district
                    // spinner.
                    districtSpinner.setAdapter(null);
                    districtSpinner.invalidate();
                    districtSpinner.setEnabled(false);

                    citySpinner.setAdapter(null);
                    citySpinner.invalidate();
                }
                // Runs on every state selection, after setupDistrictSpinner has only queued its
                // load; the city spinner is enabled again only when a district is later picked.
                citySpinner.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The state list takes no parameters, so its URL is fixed.
        String HTTP_FETCH_STATE = "https://services.example/OnlineDistributorRegistration.svc/StateList";
        loadStates(HTTP_FETCH_STATE);
    }

    /**
     * super.onBackPressed finishes this screen first; RegStep2New is then started explicitly with
     * the app's closing transition, so the previous step opens as a new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(RegStep3New.this, RegStep2New.class));
        AppUtils.closeWithTransition(RegStep3New.this);
    }

    /**
     * Sets up the parts that are bound once: layout, enter animation, hidden keyboard, a progress
     * bar at 20 of 100, the three level labels and the city text field. The spinners and buttons
     * are bound in onResume instead, and creation ends with the location permission check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_33);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        animateHorizontalProgressBar.setProgressWithAnim(20);

        LocationServices.getFusedLocationProviderClient(this);

        stateLabel = (TextView) findViewById(R.id.state_boxes);
        districtLabel = (TextView) findViewById(R.id.district_boxes);
        cityLabel = (TextView) findViewById(R.id.city_boxes);
        cityInput = (EditText) findViewById(R.id.edcity);
        // Starts hidden because spinner mode is the default; loadCities shows it when it switches
        // to text mode.
        cityInput.setVisibility(View.GONE);

        checkLocationPermission();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Binds the spinners, inputs and buttons, creates the shared loading dialog, restores the
     * pincode and address, and restarts the state cascade, so each return to the screen reloads
     * everything.
     */
    @Override
    protected void onResume() {
        super.onResume();

        stateSpinner = (Spinner) findViewById(R.id.state);
        districtSpinner = (Spinner) findViewById(R.id.district);
        citySpinner = (Spinner) findViewById(R.id.city);
        addressInput = (EditText) findViewById(R.id.address);
        pincodeInput = (EditText) findViewById(R.id.txtpincode);

        // Created before any listener or loader runs, because they call isShowing on this field
        // without a null check.
        loadingDialog = new LoadingDialog(RegStep3New.this);
        nextButton = (Button) findViewById(R.id.btstep4);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    // getSelectedItem returns null on a spinner whose adapter was cleared, so
                    // toString throws and the catch below shows the same Must Fill all Fields
                    // message.
                    String state = stateSpinner.getSelectedItem().toString();
                    String dist = districtSpinner.getSelectedItem().toString();
                    String city = "";
                    // The flag picks the source, so a hidden spinner's stale selection is never
                    // used in text mode.
                    if (useCitySpinner) {
                        city = citySpinner.getSelectedItem().toString();
                    }
                    else {
                        city = cityInput.getText().toString();
                    }
                    String pin = pincodeInput.getText().toString().trim();
                    String address = addressInput.getText().toString().trim();

                    // Every check runs even after one fails, so all empty levels turn red
                    // together; pincode and address have no label to colour.
                    Boolean flag = true;
                    if (state.contains("Select")) {
                        flag = false;
                        stateLabel.setTextColor(getResources().getColor(R.color.red));
                    }
                    if (dist.contains("Select")) {
                        flag = false;
                        districtLabel.setTextColor(getResources().getColor(R.color.red));
                    }
                    if (pin.equals("")) {
                        flag = false;
                    }
                    if (address.equals("")) {
                        flag = false;
                    }
                    // Rejects both an empty typed city and the spinner placeholder.
                    if (city.equals("") || city.contains("Select")) {
                        flag = false;
                        cityLabel.setTextColor(getResources().getColor(R.color.red));
                    }

                    if (flag == false) {
                        Toast.makeText(RegStep3New.this, "Must Fill all Fields", Toast.LENGTH_LONG).show();
                    }
                    else {
                        prefs = AppUtils.getPrefs(getApplicationContext());

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("new_guest_state", state);
                        editor.putString("new_guest_dist", dist);
                        // Stored as "true" or "false"; loadCities reads it back to decide whether
                        // to restore text mode.
                        editor.putString("new_guest_city_api", String.valueOf(useCitySpinner));
                        editor.putString("new_guest_city", city);
                        editor.putString("new_guest_pin", pin);
                        editor.putString("new_guest_address", address);
                        // commit writes synchronously, so the values are stored before the next
                        // screen starts.
                        editor.commit();

                        Intent intent = new Intent(RegStep3New.this, RegStep4New.class);
                        startActivity(intent);
                        AppUtils.closeWithTransition(RegStep3New.this);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(RegStep3New.this, "Must Fill all Fields", Toast.LENGTH_LONG).show();
                }
            }
        });
        previousButton = (Button) findViewById(R.id.bt_goprev);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });

        // Restores the fields typed on an earlier pass; the spinner choices are restored later by
        // the loaders once their lists arrive.
        prefs = AppUtils.getPrefs(getApplicationContext());
        String pin = prefs.getString("new_guest_pin", "");
        if (pin != null && !pin.equals("")) {
            pincodeInput.setText(pin);
        }

        String address = prefs.getString("new_guest_address", "");
        if (address != null && !address.equals("")) {
            addressInput.setText(address);
        }

        // Runs last because its listeners and loaders use the views and the dialog bound above.
        setupStateSpinner();
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Asks for both location permissions only when neither one is granted; if either is already
     * granted it builds the client and configures the request straight away.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
        else {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Registers this activity for connection and failure callbacks, adds the location API and
     * connects at once; onDestroy disconnects it.
     */
    private void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        googleApiClient.connect();
    }

    /**
     * Configures high-accuracy updates every 5000 ms, never faster than 5000 ms, and only after at
     * least 10 m of movement; the request is kept in locationRequest.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setSmallestDisplacement(DISPLACEMENT);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Disconnects the Play services client if it was built, then stops the request queue and drops
     * the reference, so queued requests are no longer dispatched and getRequestQueue would create
     * a fresh queue.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the Volley queue on first use and hands the same one to every loader until onDestroy
     * clears it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RegStep3New.this);
        }
        return requestQueue;
    }
}
