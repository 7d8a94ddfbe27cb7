/*
 * Runs the first step of generating a reference: the user enters a sponsor reference and a
 * director number, and the screen checks both against two remote services before moving on to the
 * franchise step. A tap on the button calls searchSponsor, which starts FindSponsorTask. If that
 * call succeeds and reports the sponsor valid, it saves the director details to shared preferences
 * and calls validateSponsor, which starts ValidateSponsorTask. The tasks pass results through
 * shared activity fields, mainly tokenStatus and validFlag. Each network step has a 60-second
 * watchdog and up to three delayed retries.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-screen activity; the stored session values tokendata and uid must exist, or the screen
 * hands over to the splash screen.
 */
public class RegStep1Sponsors extends AppCompatActivity 
{
    EditText referenceInput,rdNoInput;
    TextView errorText;

    Button nextButton;
    SharedPreferences prefs;
    /**
     * Parsed result arrays, filled on the background thread of each task and only read inside that
     * task's doInBackground.
     */
    JSONArray findResults = null,validateResults= null;
    private LoadingDialog loadingDialog;
    private String findUrl="";
    /**
     * State shared between both tasks and onPostExecute. FindSponsorTask sets validFlag and the
     * find* and sdId/rdId values. ValidateSponsorTask reads validFlag to decide whether its own
     * ID_/SD_/RD_ fields override them. tokenStatus carries the session result of whichever task
     * ran last.
     */
    String validFlag="",findSdId="",findSdName="",findRdId="",findRdName="",validateUrl="https://api.company.example/API2/",tokenData="",uid="",tokenStatus="",terminated="",sponsorName="",blocked="",mobile="",validUpto="",refValidate="",spIp="",sdId="",sdName="",rdId="",rdName="";
    /**
     * Retry counts for the whole life of the activity. Nothing here sets them back to zero, so
     * once three retries have been used, every later failure shows the alert at once.
     */
    int findRetries=0,validateRetries=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newregstep1);
        // Keeps the keyboard closed when the screen opens, even though both inputs are editable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        referenceInput = (EditText)findViewById(R.id.ref);
        rdNoInput = (EditText)findViewById(R.id.rdno);
        referenceInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps()}); // for capital letters
        rdNoInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps()}); // for capital letters


        nextButton = (Button)findViewById(R.id.btstep1);
        nextButton.setOnClickListener(clickListener);
        errorText = (TextView)findViewById(R.id.tverror);
        errorText.setVisibility(View.GONE);
        errorText.setText("");
        // The last accepted reference and director number are stored under spip and sdrdid, so a
        // returning user finds both fields filled in.
        prefs= AppUtils.getAppPreferences(getApplicationContext());
        //-------------Getting data from SharedPreferences-----------------------//
        String tmpSpIp = prefs.getString("spip","");
        if (tmpSpIp !=null && !tmpSpIp.equals(""))
            referenceInput.setText(tmpSpIp);
        String tmpSdRdId = prefs.getString("sdrdid","");
        if (tmpSdRdId !=null && !tmpSdRdId.equals(""))
            rdNoInput.setText(tmpSdRdId);
        
          
        // checking for token,uid //
        prefs= AppUtils.getAppPreferences(getApplicationContext());
        // tokendata and uid are later appended to both request URLs, so they are loaded here once,
        // before any search can start.
        tokenData = prefs.getString("tokendata","");
        uid=  prefs.getString("uid","");
        // Without a token no request can be built, so the user is sent to the splash screen and
        // this activity finishes.
        if(tokenData.equals("") || tokenData==null)
        {
            Intent intent = new Intent(RegStep1Sponsors.this, SplashActivity.class);
            startActivity(intent);
            closeScreen();
        }
        

    }

    /**
     * Only applies the slide-back animation when a started activity returns; requestCode,
     * resultCode and data are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
      


    private void closeScreen()
    {
        RegStep1Sponsors.this.finish();
    }

    /**
     * Back, and the toolbar back item, both lead to the main menu instead of the previous screen;
     * any exception while starting it is swallowed.
     */
    private void goToMenu()
    {
        try {
            Intent intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            closeScreen();
        }catch (Exception ex) {}
    }

    @Override
    public void onBackPressed() 
    {
        goToMenu();
    }

    /**
     * Schedules another validateSponsor call after delay seconds, at most three times. For
     * example, a failed response calls retryValidate(5): validateRetries goes from 0 to 1, and
     * "Retrying...(1)" shows for 5000 ms before the request is sent again. Once the count reaches
     * 3, only the slow-network alert is shown.
     */
    private void retryValidate(int delay) {
        if (validateRetries < 3) {
            validateRetries++;

            // ProgressDialog.show already displays the dialog; the indeterminate flag is true
            // because no progress amount is known.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Retrying...(" + validateRetries + ") Please wait", true);
            progressDialog.show();

            // The handler is created on the UI thread, so the runnable, and with it the dialog
            // dismissal and the new request, runs there too.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    validateSponsor();
                }
            };
            // call after seconds //
            handler.postDelayed(runnable, delay * 1000);
        } else {
            // A non-cancelable alert that ends the retry chain; the user must tap the button again
            // to start a fresh search.
            try {
                final AlertDialog.Builder d = new AlertDialog.Builder(this);
                d.setTitle("Alert");
                d.setCancelable(false);
                d.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                d.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        d.create().dismiss();
                    }
                });
                d.create().show();
            } catch (Exception ex) { }
        }
    }

    /**
     * Same pattern as retryValidate, but it repeats the whole search from searchSponsor, including
     * the input checks, and uses its own counter, findRetries.
     */
    private void retryFind(int delay) {
        if (findRetries < 3) {
            findRetries++;

            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Retrying...(" + findRetries + ") Please wait", true);
            progressDialog.show();

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    searchSponsor();
                }
            };
            // call after seconds //
            handler.postDelayed(runnable, delay * 1000);
        } else {
            try {
                final AlertDialog.Builder d = new AlertDialog.Builder(this);
                d.setTitle("Alert");
                d.setCancelable(false);
                d.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                d.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        d.create().dismiss();
                    }
                });
                d.create().show();
            } catch (Exception ex) { }
        }
    }


    /**
     * The button's only action; every tap starts over at the find step, even if an earlier find
     * already succeeded.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override           
        public void onClick(View view) {
                searchSponsor();
        }
    };


   
    /**
     * First network step: looks up the sponsor and director pair and reports whether the pair is
     * valid.
     */
    private class FindSponsorTask extends AsyncTask<Void, Void, Void>
    {  
        @Override
        protected Void doInBackground(Void... arg0) 
        { 
            HttpHelper ch = new HttpHelper();
            // Blocking GET on the background thread. A null result is treated as no data, which
            // leaves the fields as they were.
            String findjsonstr = ch.request(findUrl,HttpHelper.GET);

            if (findjsonstr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(findjsonstr); 
                    findResults = jsonObj.getJSONArray("Load_findSPSDRDResult");
                    // Every array entry is read. tokenStatus ends up as the last entry's value,
                    // while the id and name fields come from the last entry whose status was 1.
                    for (int i = 0; i < findResults.length(); i++) { 
                        JSONObject c = findResults.getJSONObject(i);
                        tokenStatus = c.getString("TokenStatus_");

                        if (tokenStatus.equals("1"))
                        {
                            validFlag = c.getString("valid_");
                            findSdId = c.getString("SDID_");
                            // Copied into sdId/rdId as well, because ValidateSponsorTask compares
                            // the typed director number against these two fields.
                            sdId=findSdId;
                            findSdName = c.getString("SDName_");
                            findRdId = c.getString("RDID_");
                            rdId=findRdId;
                            findRdName = c.getString("RDName_");
                        } 
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * Decides between three outcomes. tokenStatus 1 means a real answer. Any other non-empty
         * value sends the user to the splash screen. An empty status means no usable reply, which
         * falls through to retryFind(5).
         */
        @Override
        protected void onPostExecute(Void result) 
        { 
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) loadingDialog.dismiss(); 
            if (tokenStatus.equals("1")) 
            {
                try
                {
                    // Only a valid pair is saved and moves on to validation. Otherwise the error
                    // is shown and no retry happens.
                    if(validFlag.equalsIgnoreCase("true")) 
                    {
                        // Saves the typed reference and director number along with the looked-up
                        // ids and names. validateSponsor depends on the token read just after
                        // this.
                        prefs= AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("spip", referenceInput.getText().toString().trim());
                        editor.putString("sdid", findSdId);
                        editor.putString("sdname", findSdName);
                        editor.putString("rdid", findRdId);
                        editor.putString("rdname", findRdName);
                        editor.putString("sdrdid", rdNoInput.getText().toString().trim());

                        // commit writes synchronously, so the values are stored before the next
                        // screen can read them.
                        editor.commit();   

                        // checking again for TokenData,UID //
                        prefs= AppUtils.getAppPreferences(getApplicationContext());
                        tokenData = prefs.getString("tokendata","");
                        uid=  prefs.getString("uid","");
                        if(tokenData.equals("") || tokenData==null)
                        {
                            Intent intent = new Intent(RegStep1Sponsors.this, SplashActivity.class);
                            startActivity(intent);
                            closeScreen();
                        }

                        // Starts the second request. The loading dialog was dismissed above, so
                        // ValidateSponsorTask.onPreExecute creates and shows a new one.
                        validateSponsor();
                    }
                    else 
                    {
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        errorText.setText("Invalid Director/Senior Director Id");
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(RegStep1Sponsors.this, "Invalid Director/Senior Director Id", Toast.LENGTH_LONG).show();
                    }
                    // Returns so the retry below runs only when tokenStatus is empty or an
                    // exception was caught.
                    return;
                }
                catch (Exception e) 
                {
                    // An exception here skips the return above, so control reaches retryFind(5).
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                }
            } else if (!tokenStatus.equals("")) 
            {
                // A non-empty status other than 1 is taken as a session problem, so the user is
                // sent to the splash screen.
                Intent intent = new Intent(RegStep1Sponsors.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }
            retryFind(5);
        }
        
        @Override
        protected void onPreExecute() {
            // Creates the loading dialog that ValidateSponsorTask and both watchdogs later check.
            // A transparent window shows only the dialog's own content.
            super.onPreExecute();
            loadingDialog = new LoadingDialog(RegStep1Sponsors.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
    }
    
    /**
     * Second network step: fetches the sponsor's status flags and, if the find step did not mark
     * the pair valid, also its ids and names.
     */
    private class ValidateSponsorTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... arg0)
        {
            HttpHelper ch = new HttpHelper();  
            String validatejsonstr = ch.request(validateUrl,HttpHelper.GET);
            // Cleared first, so a null or unparsable reply leaves it empty and onPostExecute
            // retries instead of acting on a status left from the find step.
            tokenStatus = "";

            if (validatejsonstr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(validatejsonstr);
                    validateResults = jsonObj.getJSONArray("Load_validate_SponsorIdResult");
                    for (int i = 0; i < validateResults.length(); i++) {
                        JSONObject c = validateResults.getJSONObject(i);

                        tokenStatus = c.getString("TokenStatus_");

                        if (tokenStatus.equals("1"))
                        {
                            sponsorName = c.getString("FirstName_");
                            // The last name is joined with an underscore only when present. For
                            // example, FirstName_ "Asha" and LastName_ "K" give "Asha_K", while an
                            // empty last name gives just "Asha".
                            if(!c.getString("LastName_").equals(""))
                                sponsorName = sponsorName+ "_" + c.getString("LastName_");
                            terminated = c.getString("Terminate_").trim();
                            blocked = c.getString("Block_").trim();
                            mobile = c.getString("Mobile_").trim();

                            validUpto = c.getString("VAlidUpto_").trim();
                            refValidate = c.getString("RefValidate_").trim();

                            // When the find step already accepted the pair, its SD/RD values are
                            // kept; otherwise this reply supplies the ids and names that are saved
                            // and checked later.
                            if(!validFlag.equalsIgnoreCase("true"))
                            {
                                spIp = c.getString("ID_");
                                sdId = c.getString("SD_ID_");
                                sdName = c.getString("SD_Name_");
                                rdId = c.getString("RD_ID_");
                                rdName = c.getString("RD_Name_");
                            }
                        }
                    }
                } catch (JSONException e) {
                    tokenStatus = "";
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
            // Same three-way split as in FindSponsorTask: 1 is handled here, another non-empty
            // value goes to the splash screen, and empty leads to retryValidate(5).
            if (tokenStatus.equals("1")) 
            {
                try
                {
                    final String rdNoE= rdNoInput.getText().toString().trim();

                    // Every check must pass at once: Terminate_ "false", RefValidate_ not "2",
                    // Block_ "false", VAlidUpto_ "1", and the typed director number equal to rdId
                    // or sdId. For example, with rdId "R10" and sdId "S20", typing "S20" passes
                    // and typing "X1" fails on the last check.
                    if(terminated.equalsIgnoreCase("false") && !refValidate.equalsIgnoreCase("2") && blocked.equalsIgnoreCase("false") && validUpto.equals("1") && (rdNoE.equals(rdId) || rdNoE.equals(sdId)) )
                    {
                        prefs= AppUtils.getAppPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString("spname", sponsorName);
                        editor.putString("terminateornot", terminated); 
                        editor.putString("blockornot", blocked); 
                        editor.putString("spmob", mobile); 

                        // The sponsor details are always saved; ids and names are saved only when
                        // this reply supplied them.
                        if(!validFlag.equalsIgnoreCase("true")) {
                            editor.putString("spip", spIp);
                            editor.putString("sdid", sdId);
                            editor.putString("sdname", sdName);
                            editor.putString("rdid", rdId);
                            editor.putString("rdname", rdName);

                            editor.putString("sdrdid", rdNoInput.getText().toString().trim());
                        }

                        editor.commit();


                        // Only path to step two; this activity finishes so back navigation from
                        // step two does not return here.
                        Intent intent = new Intent(RegStep1Sponsors.this,RegStep2Franchise.class);
                        startActivity(intent);
                        closeScreen();
                    }
                    else 
                    {
                        // Reports the first failed check in a fixed order: an invalid reference,
                        // then terminated, blocked, expired, and finally a director number that
                        // matches neither id.
                        if(refValidate.equalsIgnoreCase("2"))
                        {
                            errorText.setText("Sponsor reference is Invalid!!!");
                            errorText.setVisibility(View.VISIBLE);
                            Toast.makeText(RegStep1Sponsors.this, "Sponsor reference is Invalid!!!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            if(!terminated.equalsIgnoreCase("false"))
                            {
                                errorText.setText("Sponsor is Terminated");
                                errorText.setVisibility(View.VISIBLE);
                                Toast.makeText(RegStep1Sponsors.this, "Sponsor is Terminated " + terminated, Toast.LENGTH_LONG).show();
                                // The raw Terminate_ value is passed to the shared alert helper
                                // and also added to the toast text.
                                AppUtils.showAlert(terminated, RegStep1Sponsors.this);
                                
                                return;
                            }
                            else
                            {
                                if(!blocked.equalsIgnoreCase("false"))
                                {
                                    errorText.setText("Sponsor is Blocked");
                                    errorText.setVisibility(View.VISIBLE);
                                    Toast.makeText(RegStep1Sponsors.this, "Sponsor is Blocked", Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    // An expired reference is reported only when VAlidUpto_ is
                                    // exactly "0". Any other value that is not "1" falls through
                                    // to the director message.
                                    if(validUpto.equals("0"))
                                    {
                                        errorText.setText("Reference Number Expired");
                                        errorText.setVisibility(View.VISIBLE);
                                        Toast.makeText(RegStep1Sponsors.this, "Reference Number Expired", Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        errorText.setText("Not Valid Director/Senior Director");
                                        errorText.setVisibility(View.VISIBLE);
                                        Toast.makeText(RegStep1Sponsors.this, "Not Valid Director/Senior Director", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    } 
                    // Every reply with status 1 ends here, whether or not it was accepted, so no
                    // retry follows. Only an exception falls through to retryValidate.
                    return;
                }
                catch (Exception e)
                {

                }
            } else if (!tokenStatus.equals("")) {
                Intent intent = new Intent(RegStep1Sponsors.this, SplashActivity.class);
                startActivity(intent);
                closeScreen();
                return;
            }
            // Reached when tokenStatus is empty or the try block threw.
            retryValidate(5);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog only when none is showing, for example after a retry. It relies
            // on FindSponsorTask having already created loadingDialog.
            if(!loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(RegStep1Sponsors.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
    }

    /**
     * Entry point for every search: checks the reference format, the filled fields and the
     * connection, builds the find URL, and starts FindSponsorTask with a watchdog.
     */
    private void searchSponsor() 
    {
        final String refInput=referenceInput.getText().toString().trim();
        final String rdNoE = rdNoInput.getText().toString().trim(); 
        Boolean flag=false;
        // An all-digit reference, such as "10234", is accepted as it is. Anything else must equal
        // the logged-in uid, ignoring case, or the user is told to use their own ID.
        if(refInput.matches("[0-9]+")) {
            flag=true;
        }
        else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String  checkuid = prefs.getString("uid", "");
            if(checkuid.equalsIgnoreCase(refInput)){
                flag=true;
            } else {
                flag=false;
            }
        }


        if(flag) {


            // Both fields must be non-empty after trimming; otherwise an inline message appears
            // and nothing is sent.
            if (!refInput.equals("") && !rdNoE.equals("")) {

                // checking for Network connection

                NetworkChecker networkChecker = new NetworkChecker();
                boolean connectedFlag = networkChecker.isNetworkAvailable(this);
                if (connectedFlag) {
                    // The reference and director number are upper-cased and placed into fixed path
                    // positions. Unused positions hold the encoded-space segment, followed by uid
                    // and token.
                    findUrl = "https://wcf.company.example/Distributor.svc/Load_findSPSDRD/" + referenceInput.getText().toString().toUpperCase().trim() + "/%20/%20/%20/%20/" + rdNoInput.getText().toString().toUpperCase().trim() + "/%20/" + uid + "/" + tokenData;
                    // Strips literal spaces typed inside the inputs; the encoded segments contain
                    // no spaces and stay as they are.
                    findUrl = findUrl.replaceAll(" ", "");

                    final FindSponsorTask task = new FindSponsorTask();
                    task.execute();

                    // The watchdog fires 60 seconds after the start. If the task is still in
                    // doInBackground, it cancels the task and hides the dialog. Because a
                    // cancelled task skips onPostExecute, the retry is scheduled here with a
                    // 10-second delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                                task.cancel(true);

                                if (loadingDialog.isShowing())
                                    loadingDialog.cancel();

                                retryFind(10);
                            }
                        }
                    }, 60000); // 60 sec for server to reach TimeOut Exception
                } else {
                    // With no connection, nothing is sent and a retry is scheduled in 10 seconds.
                    // That retry checks the connection again and uses up one of the three
                    // attempts.
                    Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                    retryFind(10);
                }
            } else {
                Toast.makeText(this, "Must Fill all the fields", Toast.LENGTH_LONG).show();
                errorText.setText("Must Fill all the fields");
                errorText.setVisibility(View.VISIBLE);
            }
        }else{
            AppUtils.showAlert("Please use your ID to Generate Reference.", RegStep1Sponsors.this);
        }
    }

    /**
     * Builds the validation URL from the current reference, uid and token, then starts
     * ValidateSponsorTask with the same 60-second watchdog that searchSponsor uses.
     */
    private void validateSponsor() 
    {
        // Reads the reference field again instead of reusing a stored value, so an edit made
        // between a retry and its request is picked up.
        validateUrl = "https://wcf.company.example/Distributor.svc/Load_validate_SponsorId/" + referenceInput.getText().toString().toUpperCase().trim() + "/" + uid + "/" + tokenData;
        final ValidateSponsorTask task = new ValidateSponsorTask();
        task.execute();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a task still in doInBackground is cancelled. A finished task has already
                // handled its own success, error or retry in onPostExecute.
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);

                    if (loadingDialog.isShowing())
                        loadingDialog.cancel();

                    retryValidate(10);
                }
            }
        }, 60000); // 60 sec for server to reach TimeOut Exception
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates homemenu, which provides the home, logout and back items handled below.
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and logout both finish this screen after starting their target. The back item
        // behaves like the hardware back button.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                closeScreen();
                return true;

            case R.id.menuLogout:
                Intent intent1 = new Intent(this, LogoutActivity.class);
                startActivity(intent1);
                closeScreen();
                return true;

            case R.id.action_back:
                goToMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
