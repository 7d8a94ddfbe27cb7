/*
 * Runs a three-step load. onCreate requests the signed-in distributor's record; on success the
 * views are filled and the venues for its franchisee code are requested; each venue selection then
 * requests that venue's location heads. Each step is an AsyncTask that shows a non-cancelable
 * LoadingDialog and sends a GET built from the uid, nid and tokendata preferences. Its
 * onPostExecute branches on TokenStatus_: "1" continues, "" shows a no-data alert, and anything
 * else returns to SplashActivity. A successful head load saves the venue, franchisee code and head
 * ids to SharedPreferences, and each head selection updates the head ids. The Next button, the
 * back key and the three handled menu items each start another activity and close this one.
 */
package com.mitanor.apply_for_sheriff;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects a distributor's details, then the venues for their franchisee, then the location heads
 * for the chosen venue, with each network step starting the next. The first two steps branch on
 * the shared tokenStatus field, the head step on its own.
 */
public class SheriffApplicationForm extends AppCompatActivity {


    /**
     * Read-only views, set only in DistributorDetailsLoader.onPostExecute from the parsed
     * distributor row.
     */
    TextView distributorIdView;
    TextView distributorRankView;
    TextView distributorNameView;
    TextView sponsorIdView;
    TextView sponsorRankView;
    TextView sponsorNameView;
    TextView rdIdView;
    TextView rdRankView;
    TextView rdNameView;
    TextView joiningDateView;
    TextView phoneView;
    TextView emailView;
    TextView franchiseeNameView;

    Button nextButton;

    /**
     * venueSpinner lists venue names and its selection starts a head load; locationHeadSpinner
     * lists the heads of the chosen venue.
     */
    Spinner venueSpinner;
    Spinner locationHeadSpinner;

    /**
     * Request URLs are rebuilt from current preferences before each load. Each task reads its URL
     * on the background thread, so the URL is assigned before execute is called.
     */
    String  distributorUrl="";
    String venueUrl = "";
    String locationHeadUrl = "";
    /**
     * Distributor values are copied in the background and shown on the UI thread. They keep their
     * previous values for any row whose status is not "1".
     */
    String distId = "";
    String distRank = "";
    String firstName = "";
    String lastName = "";
    String rdIdValue = "";
    String rdNameValue = "";
    String rdRankValue = "";
    String sponsorIdValue = "";
    String sponsorRankValue = "";
    String sponsorNameValue = "";
    String joiningDateValue = "";
    String phoneValue = "";
    String emailValue = "";
    String franchiseeNameValue = "";

    /**
     * Parallel arrays indexed by spinner position and sized to the whole response, so a row whose
     * status is not "1" leaves both of its slots null.
     */
    String[] venueNames;
    String[] venueIds;
    /**
     * Head arrays filled the same way by LocationHeadLoader. The head listener keeps its own
     * references to the nid and sub member id arrays.
     */
    String[] locationHeadNames;
    String[] locationHeadNids;
    String[] locationHeadSubMemberIds;

    /**
     * franchiseeCode comes from the distributor row and feeds both later URLs and the "Zone"
     * preference. locationId is the id of the most recently selected venue.
     */
    String franchiseeCode = "";
    String locationId = "";
    String locationHeadNid = "";
    String locationHeadSubMemberId = "";

    /**
     * Row count of the latest venue or head response; each of those loaders overwrites it before
     * sizing its arrays.
     */
    int itemCount;
    ArrayAdapter<String> venueAdapter;
    ArrayAdapter<String> locationHeadAdapter;
    /**
     * Replaced in every onPreExecute, so each onPostExecute dismisses the dialog of the most
     * recently started task.
     */
    LoadingDialog progressDialog;
    SharedPreferences prefs;

    String tokenData = "";
    String userId = "";
    /**
     * Status shared by the distributor and venue loads. Each parsed row overwrites it, so the last
     * row decides: for rows with statuses "1" then "0" it ends as "0", and the screen leaves for
     * SplashActivity even though the first row was stored.
     */
    String tokenStatus = "";
    String nid = "";

    /**
     * Moves on to SubmitSheriffAppForm whether or not any load has finished or a venue or head was
     * chosen.
     */
    View.OnClickListener submitFormClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent submitForm = new Intent(SheriffApplicationForm.this, SubmitSheriffAppForm.class);
            startActivity(submitForm);
            AppUtils.closeActivity(SheriffApplicationForm.this);
        }
    };
    /**
     * Any exception from starting the eligibility screen is caught and dropped, which leaves the
     * user on this screen.
     */
    private void openEligibilityCheck(){
        try {
            Intent open_eligibilty = new Intent(this, SheriffEligibilityCheck.class);
            startActivity(open_eligibilty);
            AppUtils.closeActivity(SheriffApplicationForm.this);
        } catch (Exception e) {
        }
    }
    /**
     * The back key opens the eligibility check instead of using the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        openEligibilityCheck();

    }
    /**
     * Binds the views, then starts the chain with the distributor request; the later requests
     * start only from success paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_application_form);
        prefs= AppUtils.getAppPreferences(getApplicationContext());
        TextView spDetails=(TextView) findViewById(R.id.tv_spdetails);
         distributorIdView=(TextView) findViewById(R.id.tv_ditributor_ID);
         distributorRankView=(TextView) findViewById(R.id.tv_ditributor_rank);
         distributorNameView=(TextView) findViewById(R.id.tv_ditributor_Name);
         sponsorIdView=(TextView) findViewById(R.id.tv_sponser_ID);
         sponsorRankView=(TextView) findViewById(R.id.tv_sponser_rank);
         sponsorNameView=(TextView) findViewById(R.id.tv_sponser_Name);
         rdIdView=(TextView) findViewById(R.id.tv_RD_ID);
         rdRankView=(TextView) findViewById(R.id.tv_RD_rank);
         rdNameView=(TextView) findViewById(R.id.tv_RD_Name);
         joiningDateView=(TextView) findViewById(R.id.tv_joining_date);
         phoneView=(TextView) findViewById(R.id.tv_phone_no);
         emailView=(TextView) findViewById(R.id.tv_email_id);
         franchiseeNameView=(TextView) findViewById(R.id.tv_franchisee_name);

         nextButton=(Button) findViewById(R.id.bt_next_sheriff_app_form);
         nextButton.setOnClickListener(submitFormClickListener);


        venueSpinner=(Spinner)findViewById(R.id.spinner_location_head);
        locationHeadSpinner=(Spinner)findViewById(R.id.spinner_location_code);

       // Missing preferences become empty strings, which leave empty path segments in the URL.
       nid= prefs.getString("nid","");
       userId = prefs.getString("uid", "");
       tokenData = prefs.getString("tokendata", "");
        //distributor details url for jsondata
       distributorUrl= "https://wcf.backend.example/Management.svc/Load_distributor_details_search/"+userId+"/"+nid+"/"+userId+"/"+tokenData;
       // Only spaces are escaped: a segment "ab cd" becomes "ab%20cd", while other characters go
       // into the path unchanged.
       distributorUrl= distributorUrl.replaceAll(" ","%20");
        // execute runs onPreExecute on the UI thread right away, then the request in the
        // background.
        new DistributorDetailsLoader().execute();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Home, logout and the back action each open their activity and close this one; any other item
     * falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);

                break;
            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            case R.id.action_back:
                intent = new Intent(this, SheriffEligibilityCheck.class);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        startActivity(intent);
        AppUtils.closeActivity(SheriffApplicationForm.this);
        return true;
    }


    /**
     * First step. It parses the distributor record, and on success it builds the venue URL and
     * starts VenueLoader.
     */
    private class DistributorDetailsLoader  extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {

            // A null response skips parsing and leaves tokenStatus at its initial "", which leads
            // to the no-data alert.
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(distributorUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {

                    JSONObject object = new JSONObject(jsonStr);
                    // A malformed body or missing key throws into the catch, leaving each field as
                    // it was.
                    JSONArray jsonArray = object.getJSONArray("Load_distributor_details_searchResult");

                    //looping thru the elements
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Fields are copied only from rows with status "1". With several such
                        // rows, the last one's values remain.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        tokenStatus = jsonObject.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {

                            distId = jsonObject.getString("ID_");
                            distRank = jsonObject.getString("Rank_");
                            firstName = jsonObject.getString("firstname_");
                            lastName = jsonObject.getString("lastname_");
                            rdIdValue = jsonObject.getString("RDID_");
                            rdNameValue = jsonObject.getString("RDName_");
                            rdRankValue = jsonObject.getString("RDRank_");
                            sponsorIdValue = jsonObject.getString("SPID_");
                            sponsorRankValue = jsonObject.getString("SPRank_");
                            sponsorNameValue = jsonObject.getString("SPNM_");
                            joiningDateValue = jsonObject.getString("JoinDt_");
                            phoneValue = jsonObject.getString("MBL_");
                            emailValue = jsonObject.getString("EmailId_");
                            franchiseeNameValue = jsonObject.getString("franchisee_name_");
                            franchiseeCode = jsonObject.getString("franchisee_code_");

                        }
                    }
                } catch (final JSONException e) {

                    // A parse failure is only printed. onPostExecute still runs and acts on
                    // whatever tokenStatus holds.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the branch, so it closes whether the load continues,
            // alerts or leaves.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The name view joins the two parts with nothing between them, so "Ann" and "Lee" show
            // as "AnnLee".
            if (tokenStatus.equals("1")) {
               //passing the value to the controller
                distributorIdView.setText(distId);
                distributorRankView.setText(distRank);
                distributorNameView.setText(firstName + lastName);
                rdIdView.setText(rdIdValue);
                rdNameView.setText(rdNameValue);
                rdRankView.setText(rdRankValue);
                sponsorIdView.setText(sponsorIdValue);
                sponsorNameView.setText(sponsorNameValue);
                sponsorRankView.setText(sponsorRankValue);
                joiningDateView.setText(joiningDateValue);
                phoneView.setText(phoneValue);
                emailView.setText(emailValue);
                franchiseeNameView.setText(franchiseeNameValue);


              //getting location name and id

                nid = prefs.getString("nid", "");
                // Preferences are read again before the venue URL is built; the franchisee code
                // from the response is the first path segment.
                userId = prefs.getString("uid", "");
                tokenData = prefs.getString("tokendata", "");
                venueUrl= "https://wcf.backend.example/Management.svc/Load_location_search_by_franchisee/"+franchiseeCode+"/"+userId+"/"+tokenData;
                venueUrl= venueUrl.replaceAll(" ","%20");
                new VenueLoader().execute();
            }
            else if (tokenStatus.equals("")) {

                // Reached when no row was parsed, because tokenStatus still holds "".
                AppUtils.showAlert("No Data Available", SheriffApplicationForm.this);
            }

            else {

                // Any other status, such as "0", sends the user back to SplashActivity and closes
                // this screen.
                Intent signout = new Intent(SheriffApplicationForm.this, SplashActivity.class);
                startActivity(signout);
                AppUtils.closeActivity(SheriffApplicationForm.this);
            }

        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by the user and has a transparent window background;
            // it stays until onPostExecute dismisses it.
            progressDialog = new LoadingDialog(SheriffApplicationForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }
    }

    /**
     * Second step. It loads the franchisee's venues into venueSpinner and starts a head load on
     * each selection.
     */
    private class VenueLoader extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... arg0) {

            // tokenStatus is cleared just below, before the request. An empty array or a null
            // response then yields "" and the no-data alert, not the distributor's "1".
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            tokenStatus = "";
            String jsonStr = sh.request(venueUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {

                    JSONObject object = new JSONObject(jsonStr);
                    JSONArray jsonArray = object.getJSONArray("Load_location_search_by_franchiseeResult");
                    // The arrays take the full row count, so every row keeps its own index even
                    // when its slots stay empty.
                    itemCount = jsonArray.length();
                    venueNames = new String[itemCount];
                    venueIds = new String[itemCount];
                    //looping thru the elements
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        tokenStatus = jsonObject.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {

                            venueNames[i]=jsonObject.getString("venue_name_");
                            venueIds[i]=jsonObject.getString("venue_id_");
                        }
                    }
                } catch (final JSONException e) {

                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (tokenStatus.equals("1")) {

                // The adapter wraps the current venueNames, so spinner positions match venueIds
                // indices.
                venueAdapter=new ArrayAdapter<>(SheriffApplicationForm.this, android.R.layout.simple_spinner_dropdown_item, venueNames);
                venueSpinner.setAdapter(venueAdapter);

                // Setting the adapter selects position 0, and Spinner reports that initial
                // selection once laid out, so the first venue's heads load with no user action.
                venueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The index is valid because venueIds was filled in the same order as
                        // venueNames.
                        locationId=venueIds[i];

                        nid= prefs.getString("nid","");
                        userId = prefs.getString("uid", "");
                        tokenData = prefs.getString("tokendata", "");

                        locationHeadUrl= "https://wcf.backend.example/Management.svc/Load_location_head_search_by_franchisee_code_n_location_id/"+franchiseeCode+"/"+locationId+"/"+userId+"/"+tokenData;
                        locationHeadUrl= locationHeadUrl.replaceAll(" ","%20");

                        // Connectivity is checked only before a head load. Without it the alert
                        // shows and no task starts.
                        NetworkChecker networkChecker = new NetworkChecker();
                        boolean isConnected = networkChecker.isConnected(SheriffApplicationForm.this);
                        if (!isConnected) {

                            AppUtils.showAlert("You are not Connected with Internet", SheriffApplicationForm.this);
                        } else {

                            // Each selection starts a separate LocationHeadLoader with its own
                            // status field.
                            new LocationHeadLoader().execute();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
            else if (tokenStatus.equals("")) {

                AppUtils.showAlert("No Data Available", SheriffApplicationForm.this);
            }

            else {

                Intent signout = new Intent(SheriffApplicationForm.this, SplashActivity.class);
                startActivity(signout);
                AppUtils.closeActivity(SheriffApplicationForm.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(SheriffApplicationForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }
    }

    /**
     * Third step. It loads the heads for the selected venue, lists them and saves the venue and
     * head ids.
     */
    private class LocationHeadLoader extends AsyncTask<String, Void, String> {
        // This load's own status: a failed load can't show an earlier load's "1", and a load
        // started meanwhile can't clear it.
        String tokenStatus = "";

        @Override
        protected String doInBackground(String... arg0) {
            // A null response or an empty array leaves this task's status "", which gives the
            // no-data alert.
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(locationHeadUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {

                    JSONObject object = new JSONObject(jsonStr);
                    JSONArray jsonArray = object.getJSONArray("Load_location_head_search_by_franchisee_code_n_location_idResult");
                    // itemCount is the activity field also written by VenueLoader; all three
                    // arrays are sized to it before the loop.
                    itemCount = jsonArray.length();
                    locationHeadNames=new String[itemCount];
                    locationHeadNids=new String[itemCount];
                    locationHeadSubMemberIds=new String[itemCount];
                    //looping thru the elements
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        tokenStatus = jsonObject.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {

                            locationHeadNames[i]=jsonObject.getString("location_head_name_");
                            // These two are overwritten by each row with status "1", so only the
                            // last such row's values remain and get saved below until a head
                            // is picked.
                            locationHeadNid=jsonObject.getString("location_head_nid_");
                            locationHeadSubMemberId = jsonObject.getString("location_head_sub_member_id_");
                            // For rows A and B, both "1", indices 0 and 1 get A's and B's ids,
                            // while locationHeadNid ends as B's.
                            locationHeadNids[i]=locationHeadNid;
                            locationHeadSubMemberIds[i]=locationHeadSubMemberId;

                        }
                    }
                } catch (final JSONException e) {

                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (tokenStatus.equals("1")) {

                // Spinner positions line up with the id arrays because all three were filled at
                // the same index.
                locationHeadAdapter=new ArrayAdapter<>(SheriffApplicationForm.this, android.R.layout.simple_spinner_dropdown_item, locationHeadNames);
                locationHeadSpinner.setAdapter(locationHeadAdapter);

                // Writes the selected venue, the franchisee code and the last valid row's head
                // ids. commit writes synchronously on the UI thread.
                prefs=AppUtils.getAppPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Location_ID", locationId);
                editor.putString("Zone", franchiseeCode);

                editor.putString("LocationNid", locationHeadNid);
                editor.putString("SubmbrID", locationHeadSubMemberId);
                editor.commit();
                // Picking a head stores that row's nid and sub member id.
                final String[] headNids = locationHeadNids;
                final String[] headSubMemberIds = locationHeadSubMemberIds;
                locationHeadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only the head keys change here; Location_ID and Zone keep the values
                        // written when this load finished.
                        locationHeadNid = headNids[i];
                        locationHeadSubMemberId = headSubMemberIds[i];
                        SharedPreferences.Editor headEditor = prefs.edit();
                        headEditor.putString("LocationNid", locationHeadNid);
                        headEditor.putString("SubmbrID", locationHeadSubMemberId);
                        headEditor.commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
            else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", SheriffApplicationForm.this);
            }

            else {

                // Same exit as the other loaders when the status is neither "1" nor empty.
                Intent signout = new Intent(SheriffApplicationForm.this, SplashActivity.class);
                startActivity(signout);
                AppUtils.closeActivity(SheriffApplicationForm.this);
            }
        }
        @Override
        protected void onPreExecute() {
            // Replaces the shared progressDialog reference that this task's onPostExecute
            // dismisses.
            progressDialog = new LoadingDialog(SheriffApplicationForm.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }
    }

}
