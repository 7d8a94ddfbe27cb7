/*
 * Collects the guest's state, district, city, pincode and street address as one step of a
 * registration flow, using cascading spinners filled from a remote JSON service. Picking a state
 * fetches its districts, picking a district fetches its cities, and picking a listed city fetches
 * its pincode into the text field; the state, district and city loads each first put a Select
 * placeholder into the child spinner and swap in the server's list when it arrives. The
 * cityListedByApi flag is shared by the fetch callbacks and the submit handler, and decides
 * whether the city comes from the spinner or from a typed field. Values saved in shared
 * preferences under the new_guest_* keys preselect the spinners and refill the fields each time
 * the screen resumes, and submit writes them back before opening RegStep4.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

/**
 * Implements the Play services connection callback and failure listener interfaces so
 * setupLocationClient can register this activity as both.
 */
public class RegStep3  extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TextView stateLabel;
    TextView cityLabel;
    TextView districtLabel;

    /**
     * Rebuilt from the current selection before each district, city and pincode request; the value
     * handed to the fetch method is the one that is used.
     */
    private static String districtsUrl= "";
    private static String citiesUrl= "";
    private static String pincodeUrl= "";

    /**
     * selectedState and selectedDistrict hold names already encoded for a URL path (spaces as %20,
     * ampersands as andand), not display text; loadPincode joins them with the encoded city.
     */
    String selectedState = "", selectedCity, selectedDistrict = "";
    /**
     * True when the city comes from citySpinner, false when the server gave no usable city list
     * and the guest types into cityEdit; submit reads it to choose the source and saves it as
     * new_guest_city_api.
     */
    Boolean cityListedByApi = true;
    SharedPreferences preferences;
 Button submitButton, prevButton;

    String[] stateNames;
    List<String> stateList;
    Spinner stateSpinner;
    Spinner districtSpinner;
    String[] districtNames;
    EditText cityEdit;
    List<String> districtList;
    String[] cityNames;
    List<String> cityList;
    Spinner citySpinner;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Update interval in milliseconds; with fastestInterval and smallestDisplacement (metres) it
     * is applied by createLocationRequest.
     */
    private static int updateInterval = 5000; // 5000 miliseconds
    private static int fastestInterval = 5000; // 5000 miliseconds
    private static int smallestDisplacement = 10;

    /**
     * Replaced by a new dialog in most fetch methods; the spinner listeners and response callbacks
     * dismiss whichever dialog is current at that moment.
     */
    private LoadingDialog progressDialog;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy, so all fetches in this activity
     * share one queue.
     */
    private RequestQueue requestQueue;
    TextFieldBoxes addressBoxes;
    ExtendedEditText addressEdit;

    TextFieldBoxes pincodeBoxes;
    ExtendedEditText pincodeEdit;
    Spinner pincodeSpinner;

    /**
     * Runs the default back handling, then starts RegStep2 explicitly with the shared transition,
     * so the previous step is opened again rather than only revealed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent =new Intent(this, RegStep2.class);
        startActivity(intent);
        AppUtils.applyTransition(RegStep3.this );
    }

    /**
     * Request code passed with the location permission prompt.
     */
    private static int permissionRequestCode = 10;

    /**
     * Builds the location client and request only when coarse or fine access is already granted;
     * otherwise it asks for both permissions and does nothing further in this call.
     */
    private void requestLocationPermission(){
        // Set up location updates only when at least one location permission is granted

        if( ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION )  == PackageManager.PERMISSION_GRANTED  ||
                ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION )  == PackageManager.PERMISSION_GRANTED ) {

            setupLocationClient();
            createLocationRequest();

        } else {
            ActivityCompat.requestPermissions( this,
                    new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
                    permissionRequestCode );

        }

    }

    /**
     * Connects a GoogleApiClient for LocationServices with this activity as both listeners;
     * connect() returns at once and reports the outcome through onConnected or onConnectionFailed.
     */
    private void setupLocationClient() {
        GoogleApiClient.Builder apiClientBuilder =  new GoogleApiClient.Builder( this  ) ;

        apiClientBuilder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        apiClientBuilder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)
                this);

        apiClientBuilder.addApi(LocationServices.API);

        // Kept in a field so onDestroy can disconnect it.
        googleApiClient =  apiClientBuilder.build();

        googleApiClient.connect();

    }
    /**
     * Builds a high-accuracy request with a 5000 ms interval, a 5000 ms fastest interval and a 10
     * m minimum displacement, stored in locationRequest.
     */
    private void createLocationRequest() {
        this.locationRequest = new LocationRequest();

        locationRequest.setFastestInterval(fastestInterval);
        locationRequest.setInterval(updateInterval);
        locationRequest.setSmallestDisplacement( smallestDisplacement );
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Sets up the parts of the screen that do not depend on saved data: layout, hidden keyboard,
     * the progress bar at 20 of 100 and the address, pincode and label views; spinners and buttons
     * are wired later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_3);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Keeps the soft keyboard hidden when the screen opens, even though it holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       AnimateHorizontalProgressBar progressBar= findViewById(R.id.animate_progress_bar);

        progressBar.setMax(100);
        progressBar.setProgressWithAnim(20);

        LocationServices.getFusedLocationProviderClient(this);
        addressBoxes= (TextFieldBoxes) findViewById(R.id.address_boxes);
        pincodeBoxes= (TextFieldBoxes) findViewById(R.id.pincode_boxes);
        stateLabel=(TextView) findViewById(R.id.state_boxes);
        districtLabel= (TextView) findViewById(R.id.district_boxes);
        cityLabel= (TextView) findViewById(R.id.city_boxes);
        // The typed city field starts hidden; fetchCities shows it when the server gives no city
        // names or an empty one.
        cityEdit= (EditText) findViewById(R.id.edcity);
        cityEdit.setVisibility(View.GONE);
        addressBoxes.getEndIconImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        requestLocationPermission();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Disconnects the location client and stops the shared request queue before the activity goes
     * away; both are null-checked because either may never have been created.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Lazily creates one Volley queue for this activity; every fetch method goes through here so
     * they share it and onDestroy can stop it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(RegStep3.this);
        }
        return requestQueue;
    }

    /**
     * Wires the spinners, fields and buttons each time the screen becomes visible, refills pincode
     * and address from saved preferences, then reloads the state list, which in turn restarts the
     * whole state, district and city chain.
     */
    @Override
    protected void onResume() {
        super.onResume();

        stateSpinner = (Spinner) findViewById(R.id.state);
        districtSpinner = (Spinner) findViewById(R.id.district);
        citySpinner = (Spinner) findViewById(R.id.city);
        pincodeSpinner = (Spinner) findViewById(R.id.pincode);
         addressEdit=(ExtendedEditText) findViewById(R.id.address);
        pincodeEdit=(ExtendedEditText) findViewById(R.id.txtpincode);
        // Guarantees progressDialog is non-null for the isShowing checks in the spinner listeners
        // and in fetchDistricts before any fetch has assigned its own dialog.
        progressDialog = new LoadingDialog(RegStep3.this);

            submitButton = (Button) findViewById(R.id.btstep4);
            // Validates every field and marks each bad one in red or with an error; only when all
            // pass are the six new_guest_* values saved and RegStep4 opened. Any exception on the
            // way is reported with the same message as a failed check.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // getSelectedItem() returns null once a spinner's adapter was cleared with
                        // setAdapter(null), so toString() throws here and the catch below shows
                        // the fill-all-fields message.
                        String regState = stateSpinner.getSelectedItem().toString();
                        String regDist = districtSpinner.getSelectedItem().toString();
                        String regCity="";

                        // The city source follows cityListedByApi as last set by fetchCities or
                        // fetchPincode.
                        if (cityListedByApi )
                        {
                              regCity = citySpinner.getSelectedItem().toString();
                        } else {
                              regCity = cityEdit.getText().toString();
                        }



                        String regPin = pincodeEdit.getText().toString().trim();

                        String regStreet = addressEdit.getText().toString().trim();

                        // Every check below runs even after one fails, so all invalid fields are
                        // marked in a single tap rather than only the first.
                        Boolean validated = true;
                        // The placeholder entries (Select State, Select District, Select City) all
                        // contain Select, which is how an unchosen spinner is detected.
                        if (regState.contains("Select"))
                        {
                            validated= false;
                            stateLabel.setTextColor(getResources().getColor(R.color.red));
                        }

                         if (regDist.contains("Select"))
                         {
                             validated= false;
                             districtLabel.setTextColor(getResources().getColor(R.color.red));
                         }

                         if( regPin.equals("") ) {
                           validated= false;
                           pincodeBoxes.setError("field cannot be empty",true);}

                      if( regStreet.equals("") ) {
                          validated= false;
                          addressBoxes.setError("field cannot be empty",true);}

                        // A typed city can be empty, and a listed one can still be the Select City
                        // placeholder; both fail validation.
                        if (regCity.equals(""))
                        {
                            validated= false;
                            cityLabel.setTextColor(getResources().getColor(R.color.red));
                        } else if (regCity.contains("Select"))
                        {
                            validated= false;
                            cityLabel.setTextColor(getResources().getColor(R.color.red));
                        }

                         if( validated ==false) {
                             Toast.makeText(RegStep3.this, "Must Fill all Fields", Toast.LENGTH_LONG).show();
                         }else {

                             preferences = AppUtils.getPreferences( getApplicationContext() );

                             SharedPreferences.Editor editor = preferences.edit();
                             editor.putString("new_guest_state", regState);
                             editor.putString("new_guest_dist", regDist);
                             // Stored as the text true or false; fetchCities reads it on the next
                             // visit to decide whether to restore the spinner selection or the
                             // typed city.
                             editor.putString("new_guest_city_api", String.valueOf(cityListedByApi));
                             editor.putString("new_guest_city", regCity);
                             editor.putString("new_guest_pin", regPin);
                             editor.putString("new_guest_address", regStreet);
                             // commit() writes synchronously, so RegStep4, started next, already
                             // sees the saved values.
                             editor.commit();
                             Intent intent4 = new Intent(RegStep3.this, RegStep4.class);
                             startActivity(intent4);
                             AppUtils.applyTransition(RegStep3.this );

                         }
                    } catch (Exception e) {
                        Toast.makeText(RegStep3.this, "Must Fill all Fields", Toast.LENGTH_LONG).show();
                    }
                }

            });
         // Goes back the same way as the system back key, through onBackPressed.
         prevButton = (Button) findViewById(R.id.bt_goprev);
         prevButton.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });

        // Only pincode and address are restored here; state, district and city are restored by the
        // fetch callbacks once their lists arrive, because a selection needs the filled adapter to
        // find its position.
        preferences = AppUtils.getPreferences( getApplicationContext() );
        String savedGuestPincode = preferences.getString("new_guest_pin", "");

        if (savedGuestPincode != null && !savedGuestPincode.equals("")) {
            pincodeEdit.setText(savedGuestPincode);
        }

        String savedGuestAddress = preferences.getString("new_guest_address", "");

        if (savedGuestAddress != null && !savedGuestAddress.equals("")) {
            addressEdit.setText(savedGuestAddress);
        }


        loadStates();
    }

    /**
     * Shows a one-item Select State list at once, attaches the listener that drives the district
     * load, then asks the server for the real list; fetchStates swaps the adapter when the reply
     * arrives.
     */
    void loadStates()
    {
        stateList = new ArrayList<>();
        stateList.add("Select State");
        ArrayAdapter<String> statedataAdapter = new ArrayAdapter<String>(RegStep3.this,R.layout.my_spinner_text, stateList);
        statedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(statedataAdapter);

        // The spinner also reports the initial selection after an adapter is set, so every swap of
        // the state list passes through this listener and reloads or clears the districts.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Closes a still-open loading dialog before this selection may start another load.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                String state = stateSpinner.getSelectedItem().toString();
                // For a placeholder the district and city spinners are emptied; with no adapter
                // their getSelectedItem() is null, which sends a later submit into its catch.
                if (state.contains("Select") || state.equalsIgnoreCase("----Please Select---") )
                {
                     stateLabel.setTextColor(getResources().getColor(R.color.red));
                districtSpinner.setAdapter(null);
                districtSpinner.invalidate();
                districtSpinner.setEnabled(false);
                citySpinner.setAdapter(null);
                citySpinner.invalidate();
                }
                else
                {
                    stateLabel.setTextColor(getResources().getColor(R.color.ogreen));

                    // The name goes into a URL path, so spaces become %20 and each & becomes
                    // andand; for example A & B State becomes A%20andand%20B%20State.
                    selectedState=state.replaceAll( " ", "%20" ).replaceAll( "&", "andand" );

                    loadDistricts();
                    districtSpinner.setEnabled(true);


                }
               // Runs in both branches, so the city spinner stays disabled until a real district
               // is chosen and the district listener enables it.
               citySpinner.setEnabled(false);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // State list endpoint; fetchStates expects a JSON array of objects each carrying a State_
        // field.
        String stateurl = "https://service.example/OnlineDistributorRegistration.svc/StateList";

        fetchStates(stateurl);


    }

    /**
     * Builds the district URL from the already encoded selectedState, resets the district spinner
     * to a Select District placeholder with its listener, then requests the real list; any
     * exception during this setup is shown as a toast.
     */
    void loadDistricts()
    {
        try {
            preferences = AppUtils.getPreferences( getApplicationContext() );

            preferences.getString( "tokendata", "" );
            preferences.getString( "uid", "" );

            districtsUrl = "https://service.example/OnlineDistributorRegistration.svc/DistrictByState/" + selectedState;

            districtList = new ArrayList<>();
            districtList.add("Select District");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RegStep3.this, R.layout.my_spinner_text, districtList);
// Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            districtSpinner.setAdapter(dataAdapter);
            // Mirrors the state listener one level down: a placeholder clears and disables the
            // city spinner, while a real district is encoded, stored and used to load its cities.
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    String district = districtSpinner.getSelectedItem().toString();

                    if (district.contains("Select") || district.equalsIgnoreCase("----Please Select---"))
                    {
                        districtLabel.setTextColor(getResources().getColor(R.color.red));
                        citySpinner.setAdapter(null);
                        citySpinner.invalidate();
                        citySpinner.setEnabled(false);

                    }
                    else
                    {
                        districtLabel.setTextColor(getResources().getColor(R.color.ogreen));
                        // Encode spaces and ampersands for use in the request URL
                        String reformatteddistrict = district.replaceAll( " ", "%20" );
                        reformatteddistrict = reformatteddistrict.replaceAll( "&", "andand" );

                        // Kept encoded because loadPincode puts selectedDistrict straight into the
                        // pincode URL.
                        String districtId = reformatteddistrict;
                        selectedDistrict = districtId;
                        loadCities(districtId);

                        // Enabled right after the load starts; the city names themselves arrive
                        // later through fetchCities.
                        citySpinner.setEnabled(true);
                        districtSpinner.setEnabled(true);


                    }


                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            fetchDistricts(districtsUrl);

        }
        catch (Exception e)
        {
            Toast.makeText(RegStep3.this,e.toString(),Toast.LENGTH_LONG ).show();
        }

    }

    /**
     * Resets the city spinner to a Select City placeholder, attaches a listener that looks up the
     * pincode for a listed city, and requests the cities for the encoded district name passed in.
     */
    void loadCities(String districtn )

    {

            // Refreshes the preferences field that fetchCities reads for the saved city and its
            // new_guest_city_api marker.
            preferences = AppUtils.getPreferences(getApplicationContext());

            citiesUrl = "https://service.example/OnlineDistributorRegistration.svc/CityByDistrict/" + districtn;
            cityList = new ArrayList<>();
            cityList.add("Select City");

            ArrayAdapter<String> citydataAdapter = new ArrayAdapter<String>(RegStep3.this, R.layout.my_spinner_text, cityList);
// Drop down layout style - list view with radio button
            citydataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(citydataAdapter);

            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    String city = citySpinner.getSelectedItem().toString();

                    if (city.contains("Select") || city.equals("--Please Select--") )
                    {
                        cityLabel.setTextColor(getResources().getColor(R.color.red));

                    }
                    // A hidden list (the city is typed instead) looks up no pincode
                    else if (cityListedByApi)
                    {
                        cityLabel.setTextColor(getResources().getColor(R.color.ogreen));
                        // Encoded the same way as state and district, for example New Town becomes
                        // New%20Town.
                        String cityname = city.replaceAll( " ", "%20" );
                        cityname = cityname.replaceAll( "&", "andand" );

                        selectedCity = cityname;

                        loadPincode(selectedCity);

                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            fetchCities(citiesUrl);

    }

    /**
     * Builds the pincode URL from three already encoded path parts joined by slashes, state,
     * district and city; for example state A, district B%20C and city D give A/B%20C/D after the
     * endpoint path.
     */
    void loadPincode(String city )

    {

             pincodeUrl = "https://service.example/OnlineDistributorRegistration.svc/PincodeByStateDistrictCity/"
                     + selectedState + "/" + selectedDistrict + "/" + city;

            fetchPincode( pincodeUrl);

    }

    /**
     * Shows a cancelable loading dialog, GETs the state array and, when it parses, replaces the
     * placeholder adapter with each object's State_ value, then selects the saved new_guest_state
     * if there is one. On a parse error the dialog closes and the placeholder stays; network
     * errors go to AppUtils.handleVolleyError.
     */
    private void fetchStates(String url) {

        progressDialog = new LoadingDialog(RegStep3.this);
        progressDialog.setCancelable(true);
        // A transparent window background leaves only the dialog's own content visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

    RequestQueue mQueue = getRequestQueue();
 JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(response != null && response != null ){
                     if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    if (response != null)
                    {

                        try {
                            stateNames = new String[response.length()];
                            for (int i = 0; i < response.length(); i++) {


                                JSONObject stateObject = response.getJSONObject(i);

                                // getString throws JSONException when State_ is missing, which
                                // abandons the whole list and leaves the Select State placeholder
                                // in the spinner.
                                stateNames[i] =  stateObject.getString("State_");;

                            }

                            try {


                                ArrayAdapter<String> dataAdapter =
                                        new ArrayAdapter<String>(RegStep3.this,
                                                android.R.layout.simple_spinner_item,

                                                stateNames);

                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // An empty reply keeps the placeholder adapter, so the spinner
                                // still offers only Select State.
                                if (dataAdapter.getCount()!=0)
                                {
                                    // Both this adapter swap and the selection below feed the
                                    // state listener, which loads districts for whichever state
                                    // ends up selected.
                                    stateSpinner.setAdapter(dataAdapter);

                                    preferences = AppUtils.getPreferences( getApplicationContext() );
                                    String savedGuestState= preferences.getString("new_guest_state", "");

                                    if (savedGuestState != null && !savedGuestState.equals(""))
                                    {
                                        // getPosition returns -1 when the saved state name is not
                                        // in the new list.
                                        stateSpinner.setSelection(dataAdapter.getPosition(savedGuestState));
                                    }

                            }

                        }catch (Exception dsex) {
                                Toast.makeText(RegStep3.this, dsex.toString(), Toast.LENGTH_LONG).show();
                        }

                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                AppUtils.handleVolleyError( error, RegStep3.this );
            }
        }) {

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        } ;

        // Timeout raised to 60000 ms per attempt, with Volley's default retry count and backoff
        // multiplier; the district, city and pincode fetches use the same policy.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mQueue.add(jsonArrayRequest);

    }

    /**
     * Keeps a dialog that is already showing and otherwise opens a new one, then fills the
     * district spinner from each object's District_ field and selects the saved new_guest_dist
     * when present.
     */
    private void fetchDistricts(String url) {

        // progressDialog is non-null here because onResume and fetchStates both assign one before
        // any district load can start.
        if (!progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(RegStep3.this);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }
        RequestQueue mQueue = getRequestQueue();

        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (response != null && response != null )
                {
                    if (response != null) {
                        try {
                            districtNames = new String[response.length()];
                            for(int i = 0 ; i < response.length();  i++)
                            {
                                JSONObject districtObject =  response.getJSONObject(i);

                                districtObject.getString("District_");
                                // A missing District_ throws JSONException, so the placeholder
                                // adapter set in loadDistricts stays in place.
                                districtNames[i] = districtObject.getString("District_");;


                            }

                            try {
                                ArrayAdapter<String> districtAdapter =
                                        new ArrayAdapter<String>(RegStep3.this,
                                                android.R.layout.simple_spinner_item,

                                                districtNames);

                                districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                if (districtAdapter.getCount()!= 0) {
                                    districtSpinner.setAdapter(districtAdapter);


                                    // Uses the preferences field set in loadDistricts just before
                                    // this request rather than fetching it again.
                                    String savedGuestDist = preferences.getString("new_guest_dist", "");

                                    if (savedGuestDist != null && !savedGuestDist.equals("")) {
                                        districtSpinner.setSelection(districtAdapter.getPosition(savedGuestDist));
                                    }

                                }

                            } catch (Exception dex) {
                                Toast.makeText(RegStep3.this, dex.toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                AppUtils.handleVolleyError( error, RegStep3.this );
            }
        }){

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }                          };

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonArrayRequest);

    }

    /**
     * Resets cityListedByApi to true, then decides from the reply whether the city is picked or
     * typed: an empty array or an empty city_ value switches to the typed field, otherwise the
     * spinner is filled and the saved city, listed or typed, is restored.
     */
    private void fetchCities(String url) {
        cityListedByApi=true;
        progressDialog = new LoadingDialog(RegStep3.this);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue mQueue = getRequestQueue();

        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null ) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    try {
                        cityNames = new String[response.length()];

                        // An empty array means the district has no listed cities; the else branch
                        // at the end switches to typed entry.
                        if (cityNames.length > 0)
                        {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject cityObject = response.getJSONObject(i);
                                String cityElement = cityObject.getString("city_");

                                cityNames[i] = cityObject.getString("city_");;


                                // An empty city name means the city has to be typed in manually
                                if (cityElement.equals("")) {
                                    // Each element resets the flag and the visibility, so the last
                                    // element of the array decides; for example names [X, ""] end
                                    // with typed entry, while ["", X] end with the spinner.
                                    cityListedByApi=false;

                                   citySpinner.setVisibility(View.GONE);
                                    cityEdit.setVisibility(View.VISIBLE);
                                    pincodeSpinner.setEnabled(true);

                                } else {
                                    cityListedByApi = true;

                                    citySpinner.setVisibility(View.VISIBLE);
                                    cityEdit.setVisibility(View.GONE);

                                }


                            }

                                try {
                                    ArrayAdapter<String> cityAdapter =
                                            new ArrayAdapter<String>(RegStep3.this,
                                                    android.R.layout.simple_spinner_item,

                                                    cityNames);

                                    cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    if (cityAdapter.getCount()!= 0) {
                                        citySpinner.setAdapter(cityAdapter);


                                        // new_guest_city_api holds the text saved by submit: true
                                        // restores the spinner selection, false restores the typed
                                        // city instead, and an empty value restores neither.
                                        String savedGuestCityApi = preferences.getString("new_guest_city_api", "");

                                        if (savedGuestCityApi != null && !savedGuestCityApi.equals("") && savedGuestCityApi.equalsIgnoreCase("true"))
                                        {
                                             String savedGuestCity = preferences.getString("new_guest_city", "");

                                            if (savedGuestCity != null && !savedGuestCity.equals(""))
                                            {
                                                citySpinner.setSelection(cityAdapter.getPosition(savedGuestCity));
                                            }
                                        }
                                        else if (savedGuestCityApi != null && !savedGuestCityApi.equals("") && savedGuestCityApi.equalsIgnoreCase("false"))
                                        {
                                            // Forces typed entry even when the server returned a
                                            // list, because the saved city was typed last time.
                                            cityListedByApi=false;
                                           citySpinner.setVisibility(View.GONE);
                                            cityEdit.setVisibility(View.VISIBLE);
                                            String savedGuestCity = preferences.getString("new_guest_city", "");
                                            cityEdit.setText(savedGuestCity);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            // The false marker is cleared after its first use, so
                                            // a later city load for another district keeps the
                                            // spinner instead of forcing typed entry again.
                                            editor.putString("new_guest_city_api", "");
                                            editor.commit();

                                        }

                                    }
                                    else
                                    {
                                        cityListedByApi=false;
                                        citySpinner.setVisibility(View.GONE);
                                        cityEdit.setVisibility(View.VISIBLE);
                                    }
                                }
                                 catch(Exception dex){

                                    Toast.makeText(RegStep3.this,dex.toString(), Toast.LENGTH_LONG ).show();

                                }
                            }
                        else
                        {
                            // No cities at all: the spinner is hidden and submit will read the
                            // typed city field.
                            cityListedByApi=false;
                            citySpinner.setVisibility(View.GONE);
                            cityEdit.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                AppUtils.handleVolleyError( error, RegStep3.this );
            }
        }){

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }};

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonArrayRequest);

    }

    /**
     * Sets cityListedByApi to true, since a pincode is only looked up when the city spinner is in
     * use, then GETs the pincode array and writes a Pincode_ value into the pincode field.
     */
    private void fetchPincode(String url) {
        cityListedByApi=true;
        progressDialog = new LoadingDialog(RegStep3.this);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        RequestQueue mQueue = getRequestQueue();

        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null ) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    try {
                        cityNames = new String[response.length()];

                        if (cityNames.length > 0)
                        {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject pcObject = response.getJSONObject(0);
                                String pcElement = pcObject.getString("Pincode_");

                                cityNames[i] = pcObject.getString("Pincode_");


                                	// Overwrites whatever the guest typed or onResume restored in
                                	// the pincode field.
                                	pincodeEdit.setText(pcElement);



                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Unlike the other fetches, errors here are not passed to handleVolleyError; the
            // dialog just closes and the pincode field keeps its current content.
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }){

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }};

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonArrayRequest);

    }
}
