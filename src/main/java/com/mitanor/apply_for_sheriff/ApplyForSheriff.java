/*
 * Shows the sheriff menu with five buttons, most of which record a "coming_from" value in the app
 * preferences before opening their screen and closing this one. The application-form button first
 * rejects some membership ids, then builds a check URL from the stored zone, nid, uid and token
 * and runs SheriffCheckTask. That task fetches the URL off the main thread and leaves tokenStatus,
 * msg and status in fields. onPostExecute then shows the server's message, opens
 * SheriffDescription, reports no data, or restarts at SplashActivity.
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
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForSheriff extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * These values are activity state shared between the click listeners and SheriffCheckTask.
     * comingFrom and selectedSection both end up stored under the same "coming_from" key.
     */
    String comingFrom="",zone="",nid="",uid="",msg="",status="",tokenStatus="",selectedSection="",tokenData="",checkUrl="";
    LoadingDialog loadingDialog;
    Button btnAboutSheriff, btnHowToBeSheriff, btnTermConditions,btnApplicationForm,btnAboutEligibility;


    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Back from this menu always goes to NewLookMenu. If startActivity throws, the exception is
     * ignored and the activity stays open.
     */
    private void navigateBack() {

        try {
            Intent home = new Intent(this, NewLookMenu.class);
            startActivity(home);
            AppUtils.closeActivity(this);
        } catch (Exception ex) {

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_for_sheriff_menu);
        prefs= AppUtils.getAppPreferences(this);
        btnAboutSheriff=(Button)findViewById(R.id.bt_about_sheriff);
        btnAboutSheriff.setOnClickListener(aboutListener);
        btnHowToBeSheriff=(Button)findViewById(R.id.bt_how_to_be_sheriff);
        btnHowToBeSheriff.setOnClickListener(howToListener);
        btnTermConditions=(Button)findViewById(R.id.bt_sheriff_term_conditions);
        btnTermConditions.setOnClickListener(termsListener);
        btnApplicationForm=(Button)findViewById(R.id.bt_sheriff_application_form);
        btnApplicationForm.setOnClickListener(applicationFormListener);
        btnAboutEligibility=(Button)findViewById(R.id.bt_about_sheriff_eligibility);
        btnAboutEligibility.setOnClickListener(aboutEligibilityListener);
    }
    /**
     * Stores "About_Sheriff_Eligibility", the value AboutSheriffEligibility compares to pick its
     * heading, its URL code and its back target.
     */
    View.OnClickListener aboutEligibilityListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedSection="About_Sheriff_Eligibility";
            prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("coming_from",selectedSection);
            // commit() writes synchronously, so the value is saved before the next activity reads
            // it in its onCreate.
            edit.commit();
            Intent intent = new Intent(ApplyForSheriff.this,AboutSheriffEligibility.class);
            startActivity(intent);
            AppUtils.closeActivity(ApplyForSheriff.this);
        }
    };
    /**
     * The About, HowTo and T&C buttons follow the same pattern. Each stores its own coming_from
     * value, then opens its screen and closes this one.
     */
    View.OnClickListener aboutListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            comingFrom="About";
            prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("coming_from",comingFrom);
            edit.commit();
            Intent intent = new Intent(ApplyForSheriff.this,SheriffDescription.class);
            startActivity(intent);
            AppUtils.closeActivity(ApplyForSheriff.this);
        }
    };
    View.OnClickListener howToListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            comingFrom="HowTo";
            prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("coming_from",comingFrom);
            edit.commit();
            Intent intent = new Intent(ApplyForSheriff.this,BecomeSheriff.class);
            startActivity(intent);
            AppUtils.closeActivity(ApplyForSheriff.this);
        }
    };
    View.OnClickListener termsListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            comingFrom="T&C";
            prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("coming_from",comingFrom);
            edit.commit();
            Intent intent = new Intent(ApplyForSheriff.this,SheriffTermsCondition.class);
            startActivity(intent);
            AppUtils.closeActivity(ApplyForSheriff.this);
        }
    };
    View.OnClickListener applicationFormListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stores "True" as coming_from even though the request below may end without leaving
            // this screen. A status of "0" then opens SheriffDescription with this value, not with
            // "About".
            comingFrom="True";
            prefs= AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("coming_from",comingFrom);
            edit.commit();
            zone= prefs.getString("zone","");
            nid= prefs.getString("nid","");
            uid=prefs.getString("uid","");
            tokenData=prefs.getString("tokendata","");
            String memid= prefs.getString("memid","");
            // Membership ids "2", "4" and "5" get an alert and no request is sent. Any other
            // value, including an empty one, proceeds to the check.
            if(memid.equals("2")||memid.equals("4")||memid.equals("5")) {
                AppUtils.showAlert("Option not available for you under this category.", ApplyForSheriff.this);
            }
            else {
                // The path order is zone/nid/0/6/uid/token, and only the two middle segments are
                // fixed.
                checkUrl = "https://wcf.portal.example/Management.svc/Load_sherriff_list_search_check/" + zone + "/" + nid + "/" + "0" + "/" + "6" + "/" + uid + "/" + tokenData;
                // Only spaces are encoded, so a zone of "North East" becomes "North%20East" in the
                // path. Other characters are left as they are.
                checkUrl = checkUrl.replaceAll(" ", "%20");
                SheriffCheckTask loadTask = new SheriffCheckTask();
                loadTask.execute();
            }


        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {
            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;

            // Goes to the same target as navigateBack, but by repeating its steps inline.
            case R.id.action_back:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the eligibility check for the application form and hands its results back through the
     * outer fields rather than through the return value.
     */
    private class SheriffCheckTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            HttpHelper sh = new HttpHelper();
            String jsonStr = sh.request(checkUrl, HttpHelper.GET);
            // The fields are instance state and persist across taps, so they are cleared for each
            // run. After a null response or a JSONException, tokenStatus, msg and status stay empty.
            tokenStatus = "";
            msg = "";
            status = "";
            if (jsonStr != null) {
                try {

                    JSONObject main = new JSONObject(jsonStr);
                    JSONArray jsonArray = main.getJSONArray("Load_sherriff_list_search_checkResult");
                    // Each element overwrites tokenStatus, so the last element decides the route.
                    // msg and status keep the values from the last element whose status was "1".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        tokenStatus = c.getString("TokenStatus_");
                        if (tokenStatus.equals("1")) {
                            msg = c.getString("msg_");
                            status = c.getString("status_");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }

            // The null return is unused; onPostExecute reads the outer fields instead.
            return null;

        }

        @Override
        protected void onPreExecute() {
            loadingDialog = new LoadingDialog(ApplyForSheriff.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
        @Override
        protected void onPostExecute(String s) {

            Intent intent;

            if (loadingDialog.isShowing()) {

                loadingDialog.dismiss();
            }
            // When tokenStatus is "1", status "1" shows the server's msg and stays on this screen,
            // and status "0" opens SheriffDescription. Any other status does nothing once the
            // dialog is gone.
            if (tokenStatus.equalsIgnoreCase("1")) {
                if (status.equalsIgnoreCase("1")) {
                    AppUtils.showAlert(msg, ApplyForSheriff.this);
                } else if (status.equalsIgnoreCase("0")) {
                    intent = new Intent(ApplyForSheriff.this, SheriffDescription.class);
                    startActivity(intent);
                    AppUtils.closeActivity(ApplyForSheriff.this);
                }
            } else if (tokenStatus.equalsIgnoreCase("")) {
                // This is an empty status, reached when nothing was parsed on this run.
                AppUtils.showAlert("No Data Available", ApplyForSheriff.this);
            } else {
                // Any non-empty token status other than "1" restarts the app flow at
                // SplashActivity and closes this menu.
                intent = new Intent(ApplyForSheriff.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(ApplyForSheriff.this);

            }


        }

    }
}
