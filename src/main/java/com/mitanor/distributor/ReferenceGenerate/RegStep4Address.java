/*
 * Collects the address step of a multi-step registration. State, district and city come from three
 * chained server lookups, and pincode, address and email are typed in. Choosing a state starts the
 * district request, choosing a district starts the city request, and choosing a real city unlocks
 * the text fields and the submit button. Each request runs in an AsyncTask whose background half
 * fills a name array and the shared tokenStatus field, which its UI-thread half then reads.
 * Earlier answers are restored from the app preferences, and submitting validates them, saves them
 * there and opens the nominee step.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in plain fields that the spinner listeners and the three AsyncTasks read
 * and overwrite. The tasks' background methods write the name arrays and tokenStatus, and their
 * onPostExecute methods read them back on the UI thread.
 */
public class RegStep4Address extends AppCompatActivity {
Button submitButton;
    Button backButton;

    Spinner stateSpinner;
    Spinner districtSpinner;
    Spinner citySpinner;
    Spinner pincodeSpinner;

    EditText pincodeInput;
    EditText addressInput;
    EditText emailInput;

    /**
     * The *List fields hold only the one-item placeholder adapters. The *Names arrays are filled
     * from each server response and become the real adapters.
     */
    List<String> stateList;
    String[] stateNames;
    List<String> districtList;
    String[] districtNames;
    List<String> cityList;
    String[] cityNames;

    /**
     * Each URL is rebuilt just before its task starts, and the task's background method reads the
     * static field when it runs.
     */
    private static String statesUrl="";
    private static String districtsUrl="";
    private static String citiesUrl="";

    /**
     * Token and user id are reloaded from preferences before every request and appended as the
     * last two path segments of each URL.
     */
    String tokenData="", userId="";
    SharedPreferences prefs;
    /**
     * Shared by all three tasks and holds the TokenStatus_ of the last array entry parsed. In
     * onPostExecute, "1" fills the spinner, "" shows a no-data alert, and any other value sends
     * the user to the splash screen.
     */
    String tokenStatus="";

    JSONArray stateJsonArray = null;
    JSONArray districtJsonArray = null;
    JSONArray cityJsonArray = null;

    /**
     * State name as sent to the district request, with spaces turned into %20 and & into "andand".
     */
    String selectedState="";
    /**
     * Each task's onPreExecute replaces this dialog, and its onPostExecute dismisses whichever
     * dialog is current at that moment.
     */
    private LoadingDialog loadingDialog;
    String franchiseId="";
    /**
     * Wired to the back button. It returns to the personnel step without saving anything typed
     * here.
     */
    View.OnClickListener nextClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(RegStep4Address.this,RegStep3Personnel.class);
            startActivity(intent);
            finishScreen();
        }
    };

    /**
     * Reads every field, validates, and only on success saves to preferences and moves forward. On
     * failure a toast is shown and the user stays on this screen.
     */
    View.OnClickListener submitClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String state = stateSpinner.getSelectedItem().toString();
            String district = districtSpinner.getSelectedItem().toString();
            String city = citySpinner.getSelectedItem().toString();
            String pincode = pincodeInput.getText().toString().trim();

            String addressTemp = addressInput.getText().toString().trim();
            // Every slash in the address becomes a caret before it is stored, so "12/B Main Rd" is
            // saved as "12^B Main Rd".
            String address = addressTemp.replaceAll("/","^");

            String email = emailInput.getText().toString().trim();
            // "1" means the email is usable. It drops to "0" only when a non-empty email fails the
            // platform's email pattern.
            String valid = "1";
            if (email.equals(""))
            {
                // An empty email is stored as "-". onCreate skips "-" when restoring, so the field
                // comes back blank.
                email="-";
            }
            else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                valid="0";
            }
            // Rejects the form if any spinner shows the "--Please Select--" text, if the pincode
            // is empty or equals "*PinCode", or if the address is empty. Missing fields are
            // reported before a bad email.
            if (state.equals("--Please Select--")||district.equals("--Please Select--")||city.equals("--Please Select--")||pincode.equals("*PinCode")||address.equals("")||pincode.equals(""))
            {
                Toast.makeText(RegStep4Address.this,"Must Fill all Fields",Toast.LENGTH_LONG).show();
            } else if (valid.equals("0")) {
                Toast.makeText(RegStep4Address.this,"Incorrect Email",Toast.LENGTH_LONG).show();
            }
            else
            {
                // Writes six keys that onCreate and the task callbacks read back to restore this
                // screen. commit() writes synchronously, so the values are stored before the next
                // activity starts.
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = prefs.edit();

                prefsEditor.putString("state", state);
                prefsEditor.putString("dist", district);
                prefsEditor.putString("city", city);
                prefsEditor.putString("pin", pincode);
                prefsEditor.putString("bdaddress", address);
                prefsEditor.putString("bdemail", email);
                prefsEditor.commit();
                // The next registration step opens and this one finishes, so back from there does
                // not return to this instance.
                Intent intent=new Intent(RegStep4Address.this,RegStep5Nominee.class);
                startActivity(intent);
                finishScreen();
            }
        }
    };






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back, home and logout each start their screen and finish this one. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_back:
                goToPreviousStep();
                return true;
            case R.id.menuHome:
                Intent home = new Intent(this,NewLookMenu.class);
                startActivity(home);
                finishScreen();
                return true;
            case R.id.menuLogout:
                Intent logout = new Intent(this,LogoutActivity.class);
                startActivity(logout);
                finishScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The hardware back button goes to the personnel step instead of just closing this activity.
     */
    @Override
    public void onBackPressed() {
        goToPreviousStep();
    }
    private void finishScreen() {
        this.finish();
    }

    /**
     * Opens the personnel step and finishes this screen. Any exception is swallowed, leaving the
     * user on this screen.
     */
    private void goToPreviousStep() {

        try{
            Intent home = new Intent(this,RegStep3Personnel.class);
            startActivity(home);
            finishScreen();
        }
        catch(Exception ex)
        {
            
        }
    }




    /**
     * Binds the views, locks everything except the state spinner, restores saved text fields,
     * checks the token, then starts the state lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newregstep4);
        // Keeps the soft keyboard hidden when the screen opens, since the first action is a
        // spinner choice.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        submitButton = (Button) findViewById(R.id.btstep4);
        submitButton.setOnClickListener(submitClickListener);

        backButton = (Button) findViewById(R.id.gobtstep3);
        backButton.setOnClickListener(nextClickListener);

         stateSpinner = (Spinner) findViewById(R.id.state);
         districtSpinner = (Spinner) findViewById(R.id.district);
         citySpinner = (Spinner) findViewById(R.id.city);
        pincodeSpinner = (Spinner) findViewById(R.id.pincode);

        addressInput = (EditText) findViewById(R.id.address);
        emailInput = (EditText) findViewById(R.id.email);
        pincodeInput = (EditText) findViewById(R.id.txtpincode);

        // Only the state spinner starts enabled. Each later control is unlocked by the selection
        // listener one level up.
        districtSpinner.setEnabled(false);
        citySpinner.setEnabled(false);
        pincodeSpinner.setEnabled(false);
        addressInput.setEnabled(false);
        emailInput.setEnabled(false);
        submitButton.setEnabled(false);
        pincodeInput.setEnabled(false);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // Previously saved pin and address are put back into their fields. The spinner selections
        // are restored later, after each list arrives from the server.
        String prepin = prefs.getString("pin","");
        if (prepin!=null&& !prepin.equals(""))
            pincodeInput.setText(prepin);

        String preaddress = prefs.getString("bdaddress","");
        if (preaddress!=null&& !preaddress.equals(""))
            addressInput.setText(preaddress);

        String preemail = prefs.getString("bdemail","");
        // The "-" stored for an empty email is left out so the field stays blank.
        if (preemail!=null&& !preemail.equals("")&& !preemail.equals("-"))
            emailInput.setText(preemail);
        // The franchise id becomes a path segment of the states request, and it stays "" when no
        // id was saved.
        String preidnew = prefs.getString("frnchid", "");
        if (preidnew != null && !preidnew.equals(""))
            franchiseId = preidnew;

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        // Without a stored token the user goes to the splash screen, and the return keeps the
        // state request from being built or sent.
        if(tokenData.equals("")||tokenData==null)
        {
            Intent logout = new Intent(this,SplashActivity.class);
            startActivity(logout);
            finishScreen();
            return;
        }
        // The states request path carries the franchise id, two segments that are each a single
        // encoded space, the user id and the token.
        statesUrl="https://wcf.service.example/Distributor.svc/Load_Reporting_Param_3/CALL_ALL_STATE/"+franchiseId+"/%20/%20/" +
                userId+"/"+
                tokenData;

      loadStates();
    }


    /**
     * Installs a placeholder adapter and the state selection listener, then fetches the real state
     * list if the device is online.
     */
    void loadStates()
    {


        // Spinner Status - Start


        // Spinner Drop down elements
        stateList = new ArrayList<String>();
        // This placeholder stays visible until StateLoadTask replaces the adapter. The listener
        // ignores it, so no district request starts for it.
        stateList.add("Select State");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text, stateList);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        stateSpinner.setAdapter(dataAdapter);
        // The listener also fires whenever the adapter is replaced or setSelection runs. Each real
        // state therefore resets the district list, re-locks the controls below it, and starts a
        // new district request.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = stateSpinner.getSelectedItem().toString();

                if (!selected.equals("Select State")&& !selected.equalsIgnoreCase("----Please Select---")) {
                    // Spaces are encoded before ampersands are replaced, so "A & B" becomes
                    // "A%20&%20B" and then "A%20andand%20B".
                    String selectedNew = selected.replaceAll(" ", "%20");
                    String selectedNewest = selectedNew.replaceAll("&", "andand");
                    selectedState = selectedNewest;
                    loadDistricts();
                    districtSpinner.setEnabled(true);
                    citySpinner.setEnabled(false);
                    pincodeSpinner.setEnabled(false);
                    addressInput.setEnabled(false);
                    emailInput.setEnabled(false);
                    submitButton.setEnabled(false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        // Spinner Status - End

        NetworkChecker nk = new NetworkChecker();
        // When offline, the user is sent to the main menu and this screen closes, so no task
        // starts.
        if (!nk.isNetworkAvailable(this)) {
                /* For When Not both the Network Available */
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(RegStep4Address.this, NewLookMenu.class);
            startActivity(intent);
            finishScreen();
        } else {
            //Execute Async Task
            new StateLoadTask().execute();
        }

    }



    /**
     * Rebuilds the district request for selectedState, resets the district spinner to a
     * placeholder, and fetches districts in the background. Any exception is shown as a toast.
     */
    void loadDistricts()
    {
        try {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");

            if (tokenData.equals("") || tokenData == null) {
                Intent logout = new Intent(this, SplashActivity.class);
                startActivity(logout);
                finishScreen();
            }
            // The path uses the already encoded state name, so "Tamil Nadu" is sent as
            // "Tamil%20Nadu".
            districtsUrl = "https://wcf.service.example/Distributor.svc/Load_State/" + selectedState + "/" +
                    userId + "/" +
                    tokenData;




            // A new placeholder adapter replaces any districts from an earlier state, so stale
            // districts are never offered.
            districtList = new ArrayList<String>();
            districtList.add("Select District");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_text, districtList);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            districtSpinner.setAdapter(dataAdapter);
            // A real district starts the city request and enables the city spinner. Every
            // selection, real or placeholder, re-locks the pincode, address, email and submit
            // controls.
            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected = districtSpinner.getSelectedItem().toString();
                    String selectedNew;
                    String selectedNewest;
                    if (!selected.equals("Select District")&& !selected.equalsIgnoreCase("----Please Select---")) {
                        // District names use underscores for spaces, unlike the %20 used for
                        // states, so "North Goa" is sent as "North_Goa".
                        selectedNew = selected.replaceAll(" ", "_");
                        selectedNewest = selectedNew.replaceAll("&", "andand");
                         loadCities(selectedNewest);
                        citySpinner.setEnabled(true);
                        districtSpinner.setEnabled(true);

                    }
                    else
                    {
                        citySpinner.setEnabled(false);
                    }
                    pincodeSpinner.setEnabled(false);
                    addressInput.setEnabled(false);
                    emailInput.setEnabled(false);
                    submitButton.setEnabled(false);
                    pincodeInput.setEnabled(false);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });


            // The same offline handling as the state lookup: a toast, then the main menu, and no
            // task is started.
            NetworkChecker nk = new NetworkChecker();
            if (!nk.isNetworkAvailable(this)) {
                /* For When Not both the Network Available */
                Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(RegStep4Address.this, NewLookMenu.class);
                startActivity(intent);
                finishScreen();
            } else {
                //Execute Async Task
                new DistrictLoadTask().execute();
            }
        }
        catch(Exception ex)
        {
            // Any failure in building the request or the spinner is shown to the user as a toast.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }

    }




    /**
     * districtName arrives with underscores and "andand" already substituted. The method builds
     * the city request, resets the city spinner, and fetches cities if the device is online.
     */
    void loadCities(String districtName)
    {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");

        if(tokenData.equals("")||tokenData==null)
        {
            Intent logout = new Intent(this,SplashActivity.class);
            startActivity(logout);
            finishScreen();
        }
        citiesUrl="https://wcf.service.example/Distributor.svc/Load_Distinct/"+ districtName+"/"+
                userId+"/"+
                tokenData;
        // Any spaces still left anywhere in the full path, such as in the user id or token, are
        // encoded as %20.
        citiesUrl = citiesUrl.replaceAll(" ","%20");

        cityList = new ArrayList<String>();
        // This placeholder keeps the inputs locked until a real city is chosen, because the
        // listener below treats it as no choice.
        cityList.add("Select City");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, R.layout.my_spinner_text, cityList);

        // Drop down layout style - list view with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        citySpinner.setAdapter(dataAdapter2);
        // Choosing a real city is the only action that unlocks the address, email, pincode field
        // and submit button.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = citySpinner.getSelectedItem().toString();

                if (!selected.equals("Select City")&& !selected.equals("--Please Select--")) {
                    String selectedNew = selected.replaceAll(" ", "_");
                    String selectedNewest = selectedNew.replaceAll("&", "andand");

                    addressInput.setEnabled(true);
                    emailInput.setEnabled(true);
                    submitButton.setEnabled(true);
                    pincodeInput.setEnabled(true);

                } else {
                    // Falling back to a placeholder locks the inputs again, so submit cannot run
                    // without a city.
                    pincodeSpinner.setEnabled(false);
                    addressInput.setEnabled(false);
                    emailInput.setEnabled(false);
                    submitButton.setEnabled(false);
                    pincodeInput.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        // Once more, being offline sends the user to the main menu instead of starting the city
        // task.
        NetworkChecker nk = new NetworkChecker();
        if (!nk.isNetworkAvailable(this)) {
                /* For When Not both the Network Available */
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(RegStep4Address.this, NewLookMenu.class);
            startActivity(intent);
            finishScreen();
        } else {
            //Execute Async Task
            new CityLoadTask().execute();
        }

    }







    //Async Task to Fetch Data in Background Thread
    private class StateLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the UI thread. It fetches the states JSON and fills stateNames and tokenStatus
         * for onPostExecute to use.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelperClass = new HttpHelper();
            String jsonStr = httpHelperClass.request(statesUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    //Fetch the data from the returned JSON Object
                    stateJsonArray = jsonObj.getJSONArray("Load_Reporting_Param_3Result");
                    // The array is sized to the whole response, and a slot is filled only when
                    // that entry's TokenStatus_ is "1".
                    stateNames = new String[stateJsonArray.length()];
                    for (int i = 0; i < stateJsonArray.length(); i++) {

                        JSONObject object = stateJsonArray.getJSONObject(i);
                        // Each entry overwrites tokenStatus, so the status of the last entry
                        // decides how onPostExecute behaves.
                        tokenStatus = object.getString("TokenStatus_");
                        if (tokenStatus.equals("1"))
                        {

                            String name = object.getString("State_");
                            stateNames[i] = object.getString("State_");
                        }

                    }
                } catch (final JSONException e) {
                    // A parse error is only printed. tokenStatus keeps the value from the last
                    // entry read, or from an earlier request.
                    e.printStackTrace();
                }
            } else {
                // A null response is logged and tokenStatus is left as it was.
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        /**
         * Shows a cancelable loading dialog on the UI thread before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show Loading Progress Dialog
            loadingDialog = new LoadingDialog(RegStep4Address.this);
            loadingDialog.setCancelable(true);
            // The transparent window background lets only the dialog's own content show.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so it is the only place that touches the
            // spinner with the fetched names.
            super.onPostExecute(result);
            //Dismiss the progress dialog
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            //Update spinner with the values fetched from server
            if (tokenStatus.equals("1")) {

                try {
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(RegStep4Address.this, android.R.layout.simple_spinner_item, stateNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



                    // Setting the real adapter selects its first state, and that selection fires
                    // the listener and starts a district request.
                    if (adapter.getCount() != 0) {
                        stateSpinner.setAdapter(adapter);

                        // Restores the saved state by exact text match. For example, a saved
                        // "Kerala" at index 3 selects index 3 and sets off the district lookup for
                        // it.
                        prefs = AppUtils.getAppPreferences(getApplicationContext());
                        String prestate = prefs.getString("state","");
                        if (prestate!=null&& !prestate.equals(""))
                        {

                            int spinnerPosition = adapter.getPosition(prestate);
                            stateSpinner.setSelection(spinnerPosition);
                        }


                    }
                } catch (Exception ex) {
                    Toast.makeText(RegStep4Address.this, ex.toString(), Toast.LENGTH_LONG).show();
                }

            } else if (tokenStatus.equals("")) {
                // An empty status, such as from an empty array before any request has set it,
                // produces a no-data alert.
                AppUtils.showAlert("No Data Available", RegStep4Address.this);
            } else {
                // Any status other than "1" or "" sends the user to the splash screen and closes
                // this one.
                Intent intent = new Intent(RegStep4Address.this, SplashActivity.class);
                startActivity(intent);
                finishScreen();
            }
        }
    }



//Async Task to Fetch Data in Background Thread
    private class DistrictLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Same flow as the state task, reading the Load_StateResult array and the District_ key
         * into districtNames.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelperClass = new HttpHelper();
            String jsonStr = httpHelperClass.request(districtsUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    //Fetch the data from the returned JSON Object
                    districtJsonArray = jsonObj.getJSONArray("Load_StateResult");
                    // Slots whose entry has a status other than "1" stay unset, and the last
                    // entry's status is the one kept.
                    districtNames = new String[districtJsonArray.length()];
                    for (int i = 0; i < districtJsonArray.length(); i++) {

                        JSONObject object = districtJsonArray.getJSONObject(i);
                        tokenStatus = object.getString("TokenStatus_");
                        if (tokenStatus.equals("1"))
                        {

                            String name = object.getString("District_");
                            districtNames[i] = object.getString("District_");

                        }

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                // Clearing the status on a null response makes onPostExecute show the no-data
                // alert instead of reusing a stale "1".
                tokenStatus = "";

            }
            return null;
        }

        /**
         * Creates a fresh loading dialog for this request, replacing any dialog reference from an
         * earlier task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show Loading Progress Dialog
            loadingDialog = new LoadingDialog(RegStep4Address.this);
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog, then branches on tokenStatus exactly as the state task does.
            super.onPostExecute(result);
            //Dismiss the progress dialog
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            //Update spinner with the values fetched from server
            if (tokenStatus.equals("1")) {

                try {
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(RegStep4Address.this, android.R.layout.simple_spinner_item, districtNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



                    if (adapter.getCount() != 0) {
                        // Setting this adapter selects its first district, which fires the
                        // district listener and starts a city request.
                        districtSpinner.setAdapter(adapter);
                        // Uses the preferences already loaded in loadDistricts to restore the
                        // saved district, and that selection starts the matching city lookup.
                        String predist = prefs.getString("dist","");
                        if (predist!=null&& !predist.equals(""))
                        {

                            int spinnerPosition = adapter.getPosition(predist);
                            districtSpinner.setSelection(spinnerPosition);
                        }

                    } else {
                        // An empty district array leaves the placeholder in place and shows a
                        // toast.
                        Toast.makeText(RegStep4Address.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(RegStep4Address.this, ex.toString(), Toast.LENGTH_LONG).show();
                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", RegStep4Address.this);
            } else {
                // An unexpected token status sends the user to the splash screen and closes this
                // one.
                Intent intent = new Intent(RegStep4Address.this, SplashActivity.class);
                startActivity(intent);
                finishScreen();
            }
        }
    }




    //Async Task to Fetch Data in Background Thread
    private class CityLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Same flow again, reading the Load_DistinctResult array. Note the lowercase "city_" key
         * used for each name.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelperClass = new HttpHelper();
            String jsonStr = httpHelperClass.request(citiesUrl, HttpHelper.GET);


            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    //Fetch the data from the returned JSON Object
                    cityJsonArray = jsonObj.getJSONArray("Load_DistinctResult");
                    // Sized to the full response, with only entries whose status is "1" getting a
                    // name.
                    cityNames = new String[cityJsonArray.length()];
                    for (int i = 0; i < cityJsonArray.length(); i++) {

                        JSONObject object = cityJsonArray.getJSONObject(i);
                        tokenStatus = object.getString("TokenStatus_");
                        if (tokenStatus.equals("1"))
                        {

                            String name = object.getString("city_");
                            cityNames[i] = object.getString("city_");

                        }

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // A parse error clears the status, so onPostExecute shows the no-data alert.
                    tokenStatus = "";
                }
            } else {
                // A null response is only logged, and tokenStatus keeps its previous value.
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        /**
         * Shows the loading dialog while the city request runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show Loading Progress Dialog
            loadingDialog = new LoadingDialog(RegStep4Address.this);
            loadingDialog.setCancelable(true);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog and fills the city spinner only when the last parsed status was
            // "1".
            super.onPostExecute(result);
            //Dismiss the progress dialog
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            //Update spinner with the values fetched from server
            if (tokenStatus.equals("1")) {

                try {
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(RegStep4Address.this, android.R.layout.simple_spinner_item, cityNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



                    if (adapter.getCount() != 0) {
                        // The real adapter's first city becomes selected, which fires the city
                        // listener and unlocks the inputs.
                        citySpinner.setAdapter(adapter);
                        // Restores the saved city. The listener then unlocks the text fields and
                        // submit, so a returning user can submit straight away.
                        String precity = prefs.getString("city","");
                        if (precity!=null&& !precity.equals(""))
                        {

                            int spinnerPosition = adapter.getPosition(precity);
                            citySpinner.setSelection(spinnerPosition);
                        }

                    } else {
                        // An empty city array keeps the placeholder, so the inputs stay locked.
                        Toast.makeText(RegStep4Address.this, "No Data Available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(RegStep4Address.this, ex.toString(), Toast.LENGTH_LONG).show();
                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", RegStep4Address.this);
            } else {
                // Any other status returns the user to the splash screen and ends this step.
                Intent intent = new Intent(RegStep4Address.this, SplashActivity.class);
                startActivity(intent);
                finishScreen();
            }
        }
    }
}
