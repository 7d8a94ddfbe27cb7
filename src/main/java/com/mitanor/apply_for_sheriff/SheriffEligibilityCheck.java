/*
 * Lets the applicant check sheriff eligibility in Hindi or English. Picking a language in the
 * spinner rebuilds the service URL from stored ids and the token, then starts LoadData. LoadData
 * turns each result row into a map for the status list and records each qualification status in
 * statusarr, with count holding the row total. The Next button scans those statuses and opens the
 * application form only if none is missing or "Not Qualified"; otherwise it shows an alert.
 * Setting the adapter at the end of onCreate makes the spinner report its first entry as selected,
 * which starts the first load.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheriffEligibilityCheck extends AppCompatActivity {

    Spinner S_language;
    String language="";
    List<String> categories;
    ArrayAdapter<String> dataAdapteroption;
    LoadingDialog pg;

    String citizenId="";
    String userId="";
    String token="";

    SharedPreferences prefs;

    String tokenstatus="";
    /**
     * Number of rows in the latest response, including rows whose token status was not "1"; it
     * bounds the scan in next_listner.
     */
    int count;
    ListView lv_status_list;
    Button bt_previous;
    Button bt_next;
    String stat="";

    String url="";
    /**
     * One slot per response row; a slot stays null when that row's token status was not "1", and
     * next_listner treats null as not qualified.
     */
    String statusarr[];
    /**
     * Scratch values for the row being parsed; after a load they hold only the last valid row.
     */
    String status_="",currentstatus_="",eligibilityCriteria_="";

    /**
     * Backs the list view; after a successful load LoadData replaces it with its own rows list.
     */
    ArrayList<HashMap<String, String>> arrayList;
    /**
     * A new map is made for each row so that the rows do not share one map.
     */
    HashMap<String, String> dataMap;

    /**
     * Back and the back menu item both lead here; any exception thrown while starting the screen
     * is caught and ignored.
     */
    private void openTermsCondition() {
        try{
            Intent looks = new Intent(SheriffEligibilityCheck.this, SheriffTermsCondition.class);
            startActivity(looks);
            AppUtils.closeActivity(SheriffEligibilityCheck.this);
        }catch(Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        openTermsCondition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheriff_eligibility_check);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        arrayList = new ArrayList<HashMap<String, String>>();

        S_language=(Spinner)findViewById(R.id.spinner_select_lang);
        lv_status_list=(ListView)findViewById(R.id.lv_eligibility_status);
        bt_previous=(Button)findViewById(R.id.bt_previous_sheriff);
        bt_previous.setOnClickListener(previous_listner);
        bt_next=(Button)findViewById(R.id.bt_next_sheriff);
        bt_next.setOnClickListener(next_listner);

        // The order here fixes the spinner positions the switch below relies on: 0 is Hindi and 1
        // is English.
        categories = new ArrayList<String>();
        categories.add("Hindi");
        categories.add("English");

        S_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both cases reread the preferences on every selection, so a token saved since the
                // last load is used.
                switch (position) {
                    case 0:
                        language="Hindi";
                        userId=prefs.getString("uid","");
                        citizenId=prefs.getString("nid","");
                        token=prefs.getString("tokendata","");

                        // Path segments in order are the citizen id, "1010", "0", "0", the
                        // language, the user id and the token.
                        url = "https://wcf.service.example/Management.svc/Load_proc_check_eligibility/"+citizenId+"/"+"1010"+"/"+"0"+"/"+"0"+"/"+language+"/"+userId+"/"+token;
                        // Only spaces are encoded; for example "a b" becomes "a%20b", and no other
                        // character is changed.
                        url = url.replaceAll(" ","%20");

                        // Empties the shown list before the new request starts; the new rows
                        // appear only when onPostExecute sets a new adapter.
                        arrayList.clear();
                        new LoadData().execute();
                        break;
                    case 1:
                        language="English";
                        userId=prefs.getString("uid","");
                        citizenId=prefs.getString("nid","");
                        token=prefs.getString("tokendata","");

                        url = "https://wcf.service.example/Management.svc/Load_proc_check_eligibility/"+citizenId+"/"+"1010"+"/"+"0"+"/"+"0"+"/"+language+"/"+userId+"/"+token;
                        url = url.replaceAll(" ","%20");

                        arrayList.clear();
                        new LoadData().execute();
                        break;
                    // With only two entries in categories, no other position can occur.
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //======================================= Language Spinner =====================
        dataAdapteroption = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);
        S_language.setAdapter(dataAdapteroption);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        Intent mintent;

        int id = item.getItemId();

        switch (id) {

            case R.id.menuHome:
                mintent=new Intent(SheriffEligibilityCheck.this,NewLookMenu.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffEligibilityCheck.this);
                break;
            case R.id.menuLogout:
                mintent=new Intent(SheriffEligibilityCheck.this,LogoutActivity.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffEligibilityCheck.this);
                break;
            case R.id.action_back:
                mintent=new Intent(SheriffEligibilityCheck.this,SheriffTermsCondition.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffEligibilityCheck.this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    //------------------------------------------Next Listener----------------------------------------------------------------------------------------
    View.OnClickListener next_listner=new View.OnClickListener() {
        // Trace: with count 2 and statusarr {"Qualified", null}, i=0 gives "Qualified" and i=1
        // hits null, so the alert shows. Any value other than "Not Qualified", compared ignoring
        // case, counts as a pass.
        @Override
        public void onClick(View v) {
            // Every qualification status decides; with none loaded the applicant does not qualify
            stat="Not Qualified";
            for(int i=0; i<count; i++){
                stat=statusarr[i];
                if(stat==null || stat.equalsIgnoreCase("Not Qualified")){
                    stat="Not Qualified";
                    break;
                }
            }
            if(stat.equalsIgnoreCase("Not Qualified")){
                AppUtils.showAlert("You are not qualified for Sheriff..",SheriffEligibilityCheck.this);
            }
            else {
                Intent mIntent = new Intent(SheriffEligibilityCheck.this, SheriffApplicationForm.class);
                startActivity(mIntent);
                AppUtils.closeActivity(SheriffEligibilityCheck.this);
            }
        }
    };
    //-------------------------------------Previous Listener-----------------------------------------------------------
    View.OnClickListener previous_listner=new View.OnClickListener() {

        // Previous returns to SheriffTermsCondition and closes this screen, just as Back does.
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(SheriffEligibilityCheck.this,SheriffTermsCondition.class);
            startActivity(mIntent);
            AppUtils.closeActivity(SheriffEligibilityCheck.this);
        }
    };
    //============================================ Load Eligibility Status ===================================================================
    private class LoadData extends AsyncTask<String, Void, String> {

        /**
         * Each task collects into its own list, so rows from a failed load never reach the
         * displayed list.
         */
        private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

        @Override
        protected void onPreExecute() {
            pg = new LoadingDialog(SheriffEligibilityCheck.this);
            pg.setCancelable(false);
            pg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pg.show();
        }

        @Override
        protected String doInBackground(String... url) {

            // Create service handler class instance
            HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.request(SheriffEligibilityCheck.this.url, HttpHelper.GET);

            // Clearing these first stops results from a previous language load from carrying over
            // when this request returns null.
            tokenstatus = "";
            count = 0;
            statusarr = null;

            if (jsonStr != null) {
                try {
                    JSONArray mJSONArray = null;
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    mJSONArray = jsonObj.getJSONArray("Load_proc_check_eligibilityResult");
                    // Sized from the whole array, so rows with another token status still take a
                    // slot, and that slot stays null.
                    count=mJSONArray.length();
                    statusarr = new String[count];
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject c = mJSONArray.getJSONObject(i);
                        // Each row overwrites this value, so the last row decides the outcome. For
                        // example, statuses "1", "1", "0" add two rows, but the user is still sent
                        // to the splash screen.
                        tokenstatus = c.getString("TokenStatus_");

                        if(tokenstatus.equals("1")){

                            status_ = c.getString("ChkQualification_");
                            currentstatus_=c.getString("CurrentStatus_");
                            eligibilityCriteria_=c.getString("EligibilityCriteria_");
                            statusarr[i] = status_;
                            dataMap = new HashMap<String, String>();

                            dataMap.put("ChkQualification_", status_);  // key & value
                            dataMap.put("CurrentStatus_", currentstatus_);  // key & value
                            dataMap.put("EligibilityCriteria_", eligibilityCriteria_);  // key & value
                            rows.add(dataMap); // adding hashmap(key & value) to ArrayList

                        }
                    }

                } catch (JSONException e) {
                    // A parse error discards everything gathered so far, so onPostExecute shows
                    // "No Data Available" and Next reports not qualified.
                    e.printStackTrace();
                    tokenstatus = "";
                    count = 0;
                    statusarr = null;
                    rows.clear();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {


            if (pg.isShowing()) {
                pg.dismiss();
            }

            // Keys and view ids pair by position: the first key fills the first view id, and so
            // on.
            String[] from = { "ChkQualification_", "CurrentStatus_", "EligibilityCriteria_"};
            int[] to = { R.id.tv_qual_status, R.id.tv_current_status, R.id.tv_eligibility_criteria};

            if(tokenstatus.equals("1")){

                // Swaps in the freshly parsed rows only on success; other outcomes leave the list
                // as it was cleared at selection time.
                arrayList = rows;
                SimpleAdapter adapter = new SimpleAdapter(SheriffEligibilityCheck.this,
                        arrayList,
                        R.layout.sheriff_eligibility_status_list,
                        from,
                        to);

                lv_status_list.invalidate();
                lv_status_list.setAdapter(adapter);
            }
            else if(tokenstatus.equals("")){
                // An empty status means no data arrived, no row was parsed or a parse error reset
                // it.
                AppUtils.showAlert("No Data Available",SheriffEligibilityCheck.this);
            }
            else{
                // Any token status other than "1" or "" sends the user to the splash screen and
                // closes this one.
                Intent mintent=new Intent(SheriffEligibilityCheck.this,com.mitanor.SplashActivity.class);
                startActivity(mintent);
                AppUtils.closeActivity(SheriffEligibilityCheck.this);
            }
        }
    }
}
