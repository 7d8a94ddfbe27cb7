/*
 * Runs a customer registration form: each time the screen resumes it loads a list of states from a
 * web service, and picking a state, then a district, then a city fetches the next list in turn,
 * ending with a pincode lookup that fills the pin field. Each list loader sets a new adapter on
 * its spinner and a selection listener that stores the chosen name in a field and starts the next
 * request, so the stateName, districtName and cityName fields fill in along the chain. The date of
 * birth comes from a date picker and is shown as text on its button. On submit, the form fields
 * are checked in a fixed order, built into a JSON body and posted; a status of "0" shows the
 * server's message, offers it for sharing and returns to the menu. All requests share one Volley
 * queue that is created on first use and stopped in onDestroy.
 */
package com.mitanor.gig;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRegistrationActivity extends AppCompatActivity {

    EditText firstNameField;
    EditText lastNameField;
    EditText mobileField;
    EditText alternateMobileField;
    EditText pinCodeField;
    EditText occupationField;
    EditText familyMemberField;
    /**
     * Starting values only; onCreate overwrites all three before the picker can open. month is
     * zero-based, as Calendar and DatePicker use it.
     */
    int year = 1;
    int month = 2;
    int day = 5;

    String[] districts;
    String[] cities;
    String[] states;
    String[] pincodes;
    SharedPreferences preferences;
    /**
     * Each network method replaces this field before it queues its request, and the callbacks read
     * the field when they run, so they act on whichever dialog was created last.
     */
    LoadingDialog loadingDialog;

    String[] interestLevels = new String[]{"Hot", "Warm", "Cold"};
    /**
     * Read at the same spinner position as interestLevels, so Hot sends "1", Warm sends "3" and
     * Cold sends "2"; the two arrays must keep the same length and order.
     */
    String[] interestValues = new String[]{"1", "3", "2"};
    /**
     * The label text itself is stored in qualification and posted, so changing these strings
     * changes what the server receives.
     */
    String[] qualifications = new String[]{"Below 10", "10", "12", "Graduate", "Master Degree"};
    String uid = "";
    String stateName = "";
    String nid="";
    String stateDistrictUrl = "";
    String districtName = "";
    String occupation = "";
    String cityName = "";
    String firstName = "";
    String lastName = "";
    String mobileNumber = "";
    String alternateMobileNumber = "";
    String dateOfBirth = "";
    String cityUrl = "";
    String interestMode = "";
    String qualification = "";

    String pinCode = "";
    String familyMemberCount = "";
    String tokenData = "";

    ArrayAdapter<String> interestAdapter;
    ArrayAdapter<String> qualificationAdapter;
    ArrayAdapter<String> cityAdapter;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> districtAdapter;
    Spinner stateSpinner;
    Spinner citySpinner;
    Spinner qualificationSpinner;
    Spinner districtSpinner;
    Spinner relationshipSpinner;
    Button dobButton;
    Button submitButton;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    RequestQueue requestQueue;

    /**
     * Only updateDobButton writes this, and it is only read when the button label is built.
     */
    String monthName = "";

    View.OnClickListener dobClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Activity.showDialog(0) reaches onCreateDialog with id 0, which builds the date
            // picker.
            showDialog(0);
        }
    };

    /**
     * Every field is read before any check, so the stored values are current even when a check
     * fails. Last name and alternate mobile are never checked and may be empty. Only a form that
     * passes every check reaches submitRegistration.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            firstName = firstNameField.getText().toString().trim();
            lastName = lastNameField.getText().toString().trim();
            mobileNumber = mobileField.getText().toString().trim();
            alternateMobileNumber = alternateMobileField.getText().toString().trim();
            dateOfBirth = dobButton.getText().toString();
            occupation = occupationField.getText().toString().trim();
            pinCode = pinCodeField.getText().toString().trim();
            familyMemberCount = familyMemberField.getText().toString().trim();
            if (!firstName.equalsIgnoreCase("")) {
                if (!mobileNumber.equalsIgnoreCase("")) {

                    // The button still shows one of its two placeholder labels until a date is
                    // picked, so a matching label means no date of birth was chosen.
                    if (dateOfBirth.equalsIgnoreCase("Choose Date") || dateOfBirth.equalsIgnoreCase("तिथि चुनें:")) {
                    AppUtils.showAlert("Please select your DOB!", CustomerRegistrationActivity.this);

                    } else {
                        if (!occupation.equalsIgnoreCase("")) {
                            if (!pinCode.equalsIgnoreCase("")) {
                                if (!familyMemberCount.equalsIgnoreCase("")) {
                                    submitRegistration();
                                }
                                else {
                                    AppUtils.showAlert("Please enter your number of family member!", CustomerRegistrationActivity.this);
                                }

                            }
                            else {
                                AppUtils.showAlert("Please enter your pincode!", CustomerRegistrationActivity.this);
                            }
                        }
                        else {
                            AppUtils.showAlert("Please enter your occupation!", CustomerRegistrationActivity.this);
                        }
                    }
                }
                else {
                    AppUtils.showAlert("Please enter your mobile number!", CustomerRegistrationActivity.this);
                }
            }
            else {
                AppUtils.showAlert("Please enter your first name!", CustomerRegistrationActivity.this);
            }
        }
    };

    /**
     * Stores the picked values so that onCreateDialog and updateDobButton both work from the
     * user's choice; monthOfYear is zero-based, so 0 means January.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
                              int dayOfMonth) {

            year = selectedYear;
            month = monthOfYear;
            day = dayOfMonth;

            updateDobButton();
        }
    };

    /**
     * Created lazily so that every request shares one queue; onDestroy stops it only if it was
     * ever created.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Looks up the pincode for the chosen state, district and city. A non-empty reply fills the
     * pin field with its Pincode_ value and disables editing; an empty reply leaves the current
     * text and makes the field editable again. Unlike the other loaders, this dialog can be
     * cancelled by the user.
     */
    private void fetchPincode(String url) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        // A transparent window background so only the dialog's own content shows over the form.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        JsonArrayRequest requestJSONArray = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                if(response != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null) {
                        try {
                            pincodes = new String[response.length()];
                            // A zero-length reply means no pincode is known for that city, so the
                            // user must type one.
                            if(pincodes.length>0)
                            {
                                for (int j = 0; j < response.length(); j++) {
                                    JSONObject sourceDetail = null;
                                        sourceDetail = response.getJSONObject(0);

                                    String pincode = (sourceDetail.getString("Pincode_"));

                                    pincodes[j] = sourceDetail.getString("Pincode_");

                                    pinCodeField.setText(pincode);
                                    pinCodeField.setEnabled(false);

                                }
                            }
                            else {
                                // The previous city's pincode may still be shown here, but the
                                // user can now change it.
                                pinCodeField.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            // On a malformed entry the dialog is closed and the field keeps
                            // whatever state it had.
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
        // Gives each attempt a 60000 ms timeout, with Volley's default retry count and backoff
        // multiplier; the other requests here use the same policy.
        requestJSONArray.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        queue.add(requestJSONArray);
    }

    /**
     * Posts the registration body and handles the reply. Status "0" goes to the sharing alert and
     * then the menu; any other status shows the server message and leaves the form open so it can
     * be corrected. A reply that is not JSON with status and msg shows a generic retry message.
     */
    private void submitJson(String url, final String data)
    {
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot leave the dialog while the registration is being
        // sent.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest stringRequest= new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    try {

                        JSONObject obj = new JSONObject(response);
                        String statusString = obj.getString("status");// get the value of status from service

                         String msg = obj.getString("msg");
                        // The status is compared as text, so a numeric 0 or a string "0" in the
                        // reply both match.
                        if(statusString.equalsIgnoreCase("0"))
                        {
                            showWhatsAppAlert(msg);
                        }
                        else {
                            AppUtils.showAlert(msg, CustomerRegistrationActivity.this);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert("Something went wrong\nPlease Try Again", CustomerRegistrationActivity.this);
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // Network and HTTP failures are passed to AppUtils.openErrorPage instead of an
                // alert on this form.
                AppUtils.openErrorPage(error,CustomerRegistrationActivity.this);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Sends the prepared JSON text as UTF-8 bytes, which matches the charset declared
                // in getBodyContentType.
                return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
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

        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        queue.add(stringRequest);
    }

    /**
     * Opens the main menu, then closes this screen through AppUtils.closeActivity; it is used
     * after a successful submit, on back, and from the back menu item.
     */
    private void goToMenu()
    {
        startActivity(new Intent(this,NewLookMenu.class));
        AppUtils.closeActivity(CustomerRegistrationActivity.this);
    }

    /**
     * Shows the server's success message in a dialog that cannot be cancelled, so OK is the only
     * way out. OK offers the message as plain text to one messaging app, chosen by package name,
     * and then returns to the menu.
     */
    private void showWhatsAppAlert(final String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);

            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            // Setting the package sends the intent straight to that one app
                            // instead of a chooser.
                            whatsappIntent.setPackage("com.whatsapp");
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
                            // If that app is not installed, startActivity throws
                            // ActivityNotFoundException, which is caught so the user still goes on
                            // to the menu.
                            try {
                                startActivity(whatsappIntent);
                            } catch (ActivityNotFoundException ex) {

                            }

                            goToMenu();
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }

    }

    /**
     * Builds the JSON body by hand. JSONObject.quote escapes and wraps each text value in quotes,
     * while pincode, Member_Count, interest_mode and session_nid are appended without quotes, so
     * each must already be a valid JSON value such as a number. cust_regis_id, req_frm, status and
     * spmode are fixed, and the unused fields are sent as empty strings. City, state and district
     * are whatever the spinners last selected, or empty if their lists never loaded.
     */
    private void submitRegistration()
    {
        String url = "https://wcf.registry.example/gig.svc/customer_registration_insert";
        String data="{\"cust_regis_id\":"+ 0 +",\"first_name\":" +JSONObject.quote(firstName)+",\"last_name\":" +JSONObject.quote(lastName)+
                ",\"mobile_no\":"+JSONObject.quote(mobileNumber)+
                ",\"alternate_mobile_no\":"+JSONObject.quote(alternateMobileNumber)+
                ",\"date_of_birth\":"+JSONObject.quote(dateOfBirth)+
                ",\"gender\":\""+""+
                "\",\"father\":\""+""+
                "\",\"mother\":\""+""+
                "\",\"profession\":"+JSONObject.quote(occupation)+
                ",\"qualification\":"+JSONObject.quote(qualification)+
                ",\"add1\":\""+""+
                "\",\"add2\":\""+""+
                "\",\"city\":"+JSONObject.quote(cityName)+
                ",\"state\":"+JSONObject.quote(stateName)+
                ",\"pincode\":"+(pinCode)+
                ",\"district\":"+JSONObject.quote(districtName)+
                ",\"bloodGroup\":\""+""+
                "\",\"nominee_name\":\""+""+
                "\",\"Nominee_relation\":\""+""+
                "\",\"emailId\":\""+""+
                "\",\"Member_Count\":"+(familyMemberCount)+
                ",\"interest_mode\":"+(interestMode)+
                ",\"session_nid\":"+(nid)+
                ",\"session_relation\":\"" +""+ "\",\"req_frm\":1,\"status\":0,\"spmode\":0}";

        submitJson(url, data);
    }

    /**
     * Fetches the cities for the chosen district and fills the city spinner. Selecting a city
     * stores cityName and starts the pincode lookup.
     */
    private void loadCities(String urlCities) {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest stringRequest= new StringRequest(Request.Method.GET, urlCities,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        String cityResponse = String.valueOf(response);
                        JSONArray sourceDetailsJSONArray = null;
                        try {
                            if(loadingDialog.isShowing())
                            {
                                loadingDialog.dismiss();
                            }

                            sourceDetailsJSONArray = new JSONArray(cityResponse);
                            // The first entry of the reply is skipped, so 4 entries give 3 cities
                            // taken from indices 1 to 3, and an empty reply gives an empty list
                            // instead of a negative array size.
                            cities = new String[Math.max(sourceDetailsJSONArray.length() -1, 0)];

                            for (int j = 1; j < sourceDetailsJSONArray.length(); j++) {

                                JSONObject sourceDetail = sourceDetailsJSONArray.getJSONObject(j);

                                cities[j-1] = sourceDetail.getString("city_");


                            }

                            cityAdapter = new ArrayAdapter<String>(CustomerRegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, cities);

                            citySpinner.setAdapter(cityAdapter);
                            // Selection is allowed only once a city list has loaded.
                            citySpinner.setEnabled(true);

                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                                    // cityName is kept as received and is escaped only where it
                                    // goes into the pincode URL.
                                    cityName = cities[i];// update the value of selected city from the drop down list

                                    // Each name is encoded as its own path segment with no allowed
                                    // characters, so a space becomes %20 and a slash inside a name
                                    // becomes %2F instead of splitting the path.
                                    String pincodeUrl = "https://wcf.registry.example/OnlineDistributorRegistration.svc/PincodeByStateDistrictCity/"+Uri.encode(stateName)+"/"+Uri.encode(districtName)+"/"+Uri.encode(cityName);

                                    fetchPincode(pincodeUrl);
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } catch (JSONException e) {
                            // A reply that is not a JSON array, or an entry without city_, ends
                            // here and leaves the city spinner with its previous list.
                            AppUtils.showAlert("Something went wrong\nPlease Try Again",CustomerRegistrationActivity.this);
                        }

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlert("Something went wrong\nPlease Try Again",CustomerRegistrationActivity.this);
            }
        }) {

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        queue.add(stringRequest);
    }

    /**
     * Builds a day-month-year label with a three-letter month name. For example, day 7, month 11
     * and year Y give "7-Dec-Y". Since month always comes from Calendar or DatePicker, it falls
     * within 0 to 11; any other value would leave monthName unchanged.
     */
    private void updateDobButton() {

        // A local variable that hides the field of the same name, so the field is set only when
        // submit reads the button text.
        String dateOfBirth = "";
        switch (month)
        {
            case 0:
                monthName = "Jan";
                break;
            case 1:
                monthName = "Feb";
                break;
            case 2:
                monthName = "Mar";
                break;
            case 3:
                monthName = "Apr";
                break;
            case 4:
                monthName = "May";
                break;
            case 5:
                monthName = "Jun";
                break;
            case 6:
                monthName = "Jul";
                break;
            case 7:
                monthName = "Aug";
                break;
            case 8:
                monthName = "Sep";
                break;
            case 9:
                monthName = "Oct";
                break;
            case 10:
                monthName = "Nov";
                break;
            case 11:
                monthName = "Dec";
                break;
        }
        dateOfBirth = day + "-" + monthName + "-" + year;
        // The button text is the date that submit reads and posts, so this label format is the
        // posted date_of_birth format.
        dobButton.setText(dateOfBirth);
    }

    /**
     * Fetches the districts for the chosen state and fills the district spinner, skipping the
     * first entry of the reply just as loadCities does. Selecting a district stores districtName
     * and, when the device is online, loads its cities.
     */
    private void loadDistricts(String urlDistricts) {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        StringRequest stringRequest= new StringRequest(Request.Method.GET, urlDistricts,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                        String districtResponse = String.valueOf(response);
                        JSONArray sourceDetailsJSONArray = null;
                        try {
                            if(loadingDialog.isShowing())
                            {
                                loadingDialog.dismiss();
                            }

                            sourceDetailsJSONArray = new JSONArray(districtResponse);
                            districts = new String[Math.max(sourceDetailsJSONArray.length() -1, 0)];
                            for (int j = 1; j < sourceDetailsJSONArray.length(); j++) {

                                JSONObject sourceDetail = sourceDetailsJSONArray.getJSONObject(j);

                                districts[j-1] = sourceDetail.getString("District_");


                            }

                            districtAdapter = new ArrayAdapter<String>(CustomerRegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, districts);

                            districtSpinner.setAdapter(districtAdapter);
                            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    districtName = districts[position];
                                    // As with the state name, only the URL gets the %20 form;
                                    // districtName keeps the name as received, for the pincode URL
                                    // and the registration body.
                                    cityUrl = "https://wcf.registry.example/OnlineDistributorRegistration.svc/CityByDistrict/"+districtName.replaceAll(" ", "%20");
                                    // The allowed set keeps the URL's scheme, slashes and the %20
                                    // escapes already added, and percent-encodes any other
                                    // character, such as non-ASCII letters in a name.
                                    cityUrl= Uri.encode(cityUrl, "@#&=*+-_.,:!?()/~'%");

                                    new NetworkChecker();
                                    // When offline, only an alert is shown, so the city list keeps
                                    // its old contents until a district is chosen again.
                                    boolean isOnline = NetworkChecker.isNetworkAvailable(CustomerRegistrationActivity.this);

                                    if (!isOnline) {
                                        AppUtils.showAlert("You are not Connected with Internet",CustomerRegistrationActivity.this);
                                    } else {
                                        loadCities(cityUrl);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } catch (JSONException e) {
                            AppUtils.showAlert("Something went wrong\nPlease Try Again",CustomerRegistrationActivity.this);
                        }

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                // This message also includes the VolleyError text, unlike the other loaders.
                AppUtils.showAlert("Something went wrong\nPlease Try Again "+error,CustomerRegistrationActivity.this);
            }
        }) {

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        queue.add(stringRequest);
    }

    /**
     * Loads the states at the top of the chain. The reply is an object whose
     * Load_state_city_searchResult array lists states with a TokenStatus_ flag. Selecting a state
     * stores stateName and, when the device is online, loads that state's districts.
     */
    private void loadStates(String urlState) {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        // A GET with an empty JSONObject body; the reply is parsed as an object, then read back
        // through its string form.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlState, new JSONObject(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                String baseResponse = String.valueOf(response);
                JSONArray sourceDetailsJSONArray = null;
                try {
                    if(loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    JSONObject jObj = new JSONObject(baseResponse);
                    sourceDetailsJSONArray = jObj.getJSONArray("Load_state_city_searchResult");
                    // The array holds only the entries whose TokenStatus_ is "1", in response
                    // order.
                    states = new String[sourceDetailsJSONArray.length()];
                    int count = 0;

                    for (int j = 0; j < sourceDetailsJSONArray.length(); j++) {

                        JSONObject sourceDetail = sourceDetailsJSONArray.getJSONObject(j);

                        String name = (sourceDetail.getString("TokenStatus_"));

                        if (name.equalsIgnoreCase("1")) {

                            // count advances only for kept entries, so states holds no gaps.
                            states[count++] = sourceDetail.getString("State_");
                        }
                    }
                    // Trims the unused tail. For example, 5 entries with 3 flagged "1" give an
                    // array of 3, so the spinner never shows empty rows.
                    states = Arrays.copyOf(states, count);

                    stateAdapter = new ArrayAdapter<String>(CustomerRegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, states);

                    stateSpinner.setAdapter(stateAdapter);
                    stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            stateName = states[position];
                            // Spaces become %20 before Uri.encode, and '%' is in the allowed set
                            // so those escapes are not encoded twice. For example, "Tamil Nadu"
                            // becomes "Tamil%20Nadu" in the URL. stateName keeps the name as
                            // received, for the pincode URL and the registration body.
                            String districtUrl = "https://wcf.registry.example/OnlineDistributorRegistration.svc/DistrictByState/"+stateName.replaceAll(" ", "%20");
                            districtUrl= Uri.encode(districtUrl, "@#&=*+-_.,:!?()/~'%");
                            stateDistrictUrl = districtUrl.replaceAll(" ", "%20");

                            new NetworkChecker();
                            boolean isOnline = NetworkChecker.isNetworkAvailable(CustomerRegistrationActivity.this);

                            if (!isOnline) {
                                AppUtils.showAlert("You are not Connected with Internet",CustomerRegistrationActivity.this);
                            } else {
                                loadDistricts(stateDistrictUrl);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (JSONException e) {
                    // A reply without the expected array or keys leaves the state spinner as it
                    // was, and the chain does not start.
                    AppUtils.showAlert("Something went wrong\nPlease Try Again",CustomerRegistrationActivity.this);
                }}
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlert("Something went wrong\nPlease Try Again",CustomerRegistrationActivity.this);
            }
        }) {

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        jsObjRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        queue.add(jsObjRequest);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this screen also opens the menu, so back always leads
        // to the menu.
        super.onBackPressed();
        goToMenu();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue when the screen is destroyed. There is nothing to stop if no
        // request was ever made, since the queue is only created on first use.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_reg);
        // Kept for onResume, which reads the user id, token and nid from it.
        preferences = AppUtils.getAppPreferences(getApplicationContext());


        // Keeps the soft keyboard hidden when the form first opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        firstNameField = (EditText) findViewById(R.id.edit_firstName_gig);
        lastNameField = (EditText) findViewById(R.id.edit_lastName_gig);
        pinCodeField = (EditText) findViewById(R.id.edit_pin_gig);
        occupationField = (EditText) findViewById(R.id.edit_occupation_gig);
        familyMemberField = (EditText) findViewById(R.id.edit_family_mem_gig);
        mobileField = (EditText) findViewById(R.id.edit_mobile_gig);
        alternateMobileField = (EditText) findViewById(R.id.edit_alter_mobile_gig);
        stateSpinner = (Spinner) findViewById(R.id.spinner_state_gig);
        citySpinner = (Spinner) findViewById(R.id.spinner_city_gig);
        qualificationSpinner = (Spinner) findViewById(R.id.spinner_qualification_gig);
        relationshipSpinner = (Spinner) findViewById(R.id.spinner_relationship_gig);
        dobButton = (Button) findViewById(R.id.bt_dob_gig);
        dobButton.setOnClickListener(dobClickListener);
        submitButton = (Button) findViewById(R.id.bt_submit_edited_gig);
        submitButton.setOnClickListener(submitClickListener);
        districtSpinner = (Spinner) findViewById(R.id.district_gig);
        // Calendar.getInstance is static, so this returns the current date and time whatever the
        // field held.
        calendar=calendar.getInstance();

        // date picker starts ten years before today
        year = calendar.get(Calendar.YEAR)-10;
        // Month and day are today's, so the picker opens on today's day and month, ten years back.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(year, month, day);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog keeps the dialog returned here for its id and reuses it on later
        // calls, so the picker is normally built once with the values current at that time.
        if(id == 0) {
            datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
            // Dates after the present moment cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        return datePickerDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back both return to the menu and close this screen; logout opens LogoutActivity
        // and closes this one.
        switch (item.getItemId()) {

            case R.id.menuHome:
                startActivity(new Intent(this, NewLookMenu.class));
                AppUtils.closeActivity(CustomerRegistrationActivity.this);

                return true;

            case R.id.action_back:
                goToMenu();
                return true;

            case R.id.menuLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                AppUtils.closeActivity(CustomerRegistrationActivity.this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so both fixed spinners are rebuilt and their stored values are set
        // again from the first item shown.
        interestAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, interestLevels);
        relationshipSpinner.setAdapter(interestAdapter);
        relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing Cold at position 2 sets interestMode to "2".
                interestMode = interestValues[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        qualificationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, qualifications);
        qualificationSpinner.setAdapter(qualificationAdapter);
        qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qualification = qualifications[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // uid and tokendata form part of the state URL's path; if either is missing from
        // preferences, an empty segment is sent.
        uid = preferences.getString("uid","");
        tokenData = preferences.getString("tokendata", "");
        preferences.getString("zone","");
        preferences.getString("login_zone","");
        // nid is posted unquoted as session_nid in the registration body.
        nid = preferences.getString("nid","");
        String urlState = "https://wcf.registry.example/Management.svc/Load_state_city_search/1/0/0/0/"+uid+"/"+tokenData;

        // Because this runs on each resume, the state, district and city lists are fetched again
        // every time the screen returns, and the cascade begins again.
        loadStates(urlState);
    }
}
