/*
 * Collects up to four language names, each with speak, read and write checkboxes, and packs them
 * into one delimited URL path segment that is sent as a GET request together with values stored in
 * preferences. The next button calls submitLanguages, which checks the input and writes requestUrl
 * into a field. SubmitLanguageTask then reads that field on a background thread and leaves
 * tokenStatus, message and status in activity fields for onPostExecute to branch on. Depending on
 * those values the user sees a status dialog that leads to the dashboard, a plain alert, or the
 * splash screen. The back key, the back menu item and the dialog's OK button all end on
 * Field_officer_dashboard.
 */
package com.mitanor.fieldofficer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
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

public class Field_Language_10 extends AppCompatActivity {
    EditText language1Text, language2Text, language3Text, language4Text;
    CheckBox speak1CheckBox, read1CheckBox, write1CheckBox, speak2CheckBox, read2CheckBox, write2CheckBox, speak3CheckBox, read3CheckBox, write3CheckBox,
            speak4CheckBox, read4CheckBox, write4CheckBox;

    Button nextButton;
    /**
     * doInBackground writes these and onPostExecute reads them. tokenStatus starts as "", while
     * message and status stay null until a response with token status "1" sets them.
     */
    String message, status, tokenStatus = "";
    LoadingDialog loadingDialog;
    /**
     * submitLanguages assigns this before it starts the task, and the task reads it instead of
     * taking an argument.
     */
    String requestUrl = "";

    @Override
    public void onBackPressed(){
        // The superclass call finishes this screen first, and goToDashboard then opens the
        // dashboard in its place.
        super.onBackPressed();
        goToDashboard();
    }
    //private class for submitting details
    private class SubmitLanguageTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            // Resetting here stops a value left from an earlier submit from deciding this run's
            // outcome. An empty value at the end means no usable reply arrived.
            tokenStatus = "";
            loadingDialog = new LoadingDialog(Field_Language_10.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        }
        @Override
        protected String doInBackground(String... voids) {
            // Creating service handler class instance
            HttpHelper serviceHandler = new HttpHelper();

            // Making a request to url and getting response
            String jsonStr = serviceHandler.request(requestUrl, HttpHelper.GET);

            // A null reply leaves tokenStatus empty, so onPostExecute shows the generic retry
            // alert.
            if(jsonStr != null){
                try{
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    //Getting json object array node
                    JSONArray contactarr = jsonObject.getJSONArray("Load_Fo_application_known_language_details_insertResult");

                    // looping through all the elements in the array
                    for(int i = 0; i < contactarr.length(); i++){
                        //getting whole data in particular index
                        JSONObject c = contactarr.getJSONObject(0);
                        // Each pass reads element 0, so only the first element's values are used.
                        // The message and status are only copied when its token status is "1".
                        tokenStatus = c.getString("TokenStatus_");
                        if(tokenStatus.equals("1")) {
                            message = c.getString("msg_");
                            status = c.getString("status_");
                        }
                    }
                }catch(final JSONException e){
                    // A parse failure, such as a missing key, keeps whatever tokenStatus was set
                    // before it. If the failure comes before the first read, the value stays ""
                    // and the user gets the retry alert.
                    e.printStackTrace();
                }
            } else{
                Log.e("ServiceHandler","Couldn't get any data from the url");
            }
            // The return value is unused, because results travel through the activity fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Token status "1" shows the server message. Any other non-empty value sends the user
            // to the splash screen. An empty value shows a retry alert.
            if(tokenStatus.equals("1")){
                // Status "0", compared case-insensitively, gets a dialog whose OK leaves for the
                // dashboard. Any other status gets a plain alert, and the user stays on this
                // screen to try again.
                if(status.equalsIgnoreCase("0")){
                    showStatusDialog(message);
                }
                else{
                    AppUtils.showAlert(message, Field_Language_10.this);
                }
            }
            else if(!tokenStatus.equals("")){
                // No message is shown here. The user is sent straight to SplashActivity and this
                // screen closes.
                Intent intent = new Intent(Field_Language_10.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Field_Language_10.this);
            }
            else{
                AppUtils.showAlert("Something wrong. Try Again", Field_Language_10.this);
            }
        }

        /**
         * Dismissing the dialog any way other than OK leaves the user on this screen. Exceptions
         * while building or showing it are ignored.
         */
        private void showStatusDialog(String message){
            try{
                final AlertDialog.Builder builder = new AlertDialog.Builder(Field_Language_10.this);
                builder.setTitle("Status");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Field_Language_10.this,Field_officer_dashboard.class);
                        startActivity(intent);
                        AppUtils.closeActivity(Field_Language_10.this);
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }catch (Exception e){}
        }
    }

    /**
     * This must run after setContentView, because the lookups need the inflated layout.
     */
    private void bindViews(){
        language1Text=(EditText)findViewById(R.id.ed_language_1);
        language2Text=(EditText)findViewById(R.id.ed_language_2);
        language3Text=(EditText)findViewById(R.id.ed_language_3);
        language4Text=(EditText)findViewById(R.id.ed_language_4);
        speak1CheckBox=(CheckBox) findViewById(R.id.chk_speak_1);
        read1CheckBox=(CheckBox) findViewById(R.id.chk_read_1);
        write1CheckBox=(CheckBox) findViewById(R.id.chk_write_1);
        speak2CheckBox=(CheckBox) findViewById(R.id.chk_speak_2);
        read2CheckBox=(CheckBox) findViewById(R.id.chk_read_2);
        write2CheckBox=(CheckBox) findViewById(R.id.chk_write_2);
        speak3CheckBox=(CheckBox) findViewById(R.id.chk_speak_3);
        read3CheckBox=(CheckBox) findViewById(R.id.chk_read_3);
        write3CheckBox=(CheckBox) findViewById(R.id.chk_write_3);
        speak4CheckBox=(CheckBox) findViewById(R.id.chk_speak_4);
        read4CheckBox=(CheckBox) findViewById(R.id.chk_read_4);
        write4CheckBox=(CheckBox) findViewById(R.id.chk_write_4);
        nextButton=(Button)findViewById(R.id.bt_next);



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLanguages();
            }
        });
    }

    private void submitLanguages(){
        String lang_string="";
        // Percent-encoding stops an '@' or '/' typed inside a name from being read as a separator.
        // Text made only of spaces encodes to "%20" and so is not treated as empty.
        String language1 =Uri.encode(language1Text.getText().toString());
        String language2 =Uri.encode(language2Text.getText().toString());
        String language3 =Uri.encode(language3Text.getText().toString());
        String language4 =Uri.encode(language4Text.getText().toString());

        // A language counts only if at least one of its checkboxes is checked

         boolean isLangValid=false;
        // A language needs both a non-empty name and at least one checked box. A name with no box
        // checked, or boxes checked with no name, is skipped without any warning.
        if ((language1.equals("")))
        {
            isLangValid=false;

        }
        else
        {
            if (read1CheckBox.isChecked() || write1CheckBox.isChecked() || speak1CheckBox.isChecked()){
                lang_string="@"+language1;
                // The three flags are always written in the order write, read, speak, so each
                // entry has exactly four @-separated fields.
                if (write1CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"1";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (read1CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"2";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (speak1CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"3";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                isLangValid=true;
            }

        }


        // check for Language 2
        if ((language2.equals("")))
        {

        }
        else
        {
            if (read2CheckBox.isChecked() || write2CheckBox.isChecked() || speak2CheckBox.isChecked()){
                // The first accepted entry has no prefix, and each later one is prefixed with "~".
                // If language 1 is skipped, language 2 becomes the first entry, for example.
                if (lang_string.equals("")){
                    lang_string=lang_string+"@"+language2;
                }else{
                    lang_string=lang_string+"~@"+language2;
                }
                if (write2CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"1";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (read2CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"2";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (speak2CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"3";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                isLangValid=true;
            }

        }


        // check for Language 3

        if ((language3.equals("")))
        {

        }
        else
        {
            if (read3CheckBox.isChecked() || write3CheckBox.isChecked() || speak3CheckBox.isChecked()){
                if (lang_string.equals("")){
                    lang_string=lang_string+"@"+language3;
                }else{
                    lang_string=lang_string+"~@"+language3;
                }
                if (write3CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"1";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (read3CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"2";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (speak3CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"3";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                isLangValid=true;
            }
        }


        // check for Language 4
        if ((language4.equals("")))
        {

        }
        else
        {
            if (read4CheckBox.isChecked() || write4CheckBox.isChecked() || speak4CheckBox.isChecked()){
                if (lang_string.equals("")){
                    lang_string=lang_string+"@"+language4;
                }else{
                    lang_string=lang_string+"~@"+language4;
                }
                if (write4CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"1";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (read4CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"2";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                if (speak4CheckBox.isChecked()){
                    lang_string=lang_string+"@"+"3";
                }
                else{
                    lang_string=lang_string+"@"+"0";
                }
                isLangValid=true;

            }
        }

        // isLangValid becomes true only if at least one of the four blocks above appended an
        // entry.
        if (!isLangValid){
            AppUtils.showAlert("Must enter atleast one langauge and its knowledge",Field_Language_10.this);
        }else {
            SharedPreferences sharedPreferences = AppUtils.getAppPreferences(getApplicationContext());
            sharedPreferences.getString("nid", "");
            String user_id_str = sharedPreferences.getString("uid", "");
            String token_data = sharedPreferences.getString("tokendata", "");
            // Missing preferences default to "", which leaves an empty path segment in the URL.
            String st_fo_app_id = sharedPreferences.getString("st_fo_app_id_", "");
            // The path segments go in the order application id, language string, user id, token.
            requestUrl = "https://wcf.example/Management.svc/Load_Fo_application_known_language_details_insert/" + st_fo_app_id + "/" + lang_string + "/" + user_id_str + "/" + token_data;
            // Language names are percent-encoded when read; any remaining spaces become %20 here.
            // No other characters are encoded here.
            requestUrl = requestUrl.replaceAll(" ", "%20");
            // Uri.encode already encodes '?' in language names, so this only strips a '?' coming
            // from the preference values. That keeps the whole URL as path segments without a
            // query string.
            requestUrl = requestUrl.replace("?", "");
            // A fresh task is created on each submit, because an AsyncTask instance can only be
            // executed once.
            new SubmitLanguageTask().execute();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews looks up its views.
        setContentView(R.layout.activity_fo_language_10);

        bindViews();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Items not handled here fall through to the superclass, which decides the return value.
        switch (item.getItemId()) {

            case R.id.action_back:
                goToDashboard();
                return true;

            case R.id.menuHome:
                // Home and logout each start their screen and close this one.
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;


            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;



        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the back key and the back menu item. If starting the dashboard throws, the
     * exception is ignored and this screen stays open.
     */
    private void goToDashboard() {
        try {
            Intent intent = new Intent(this, Field_officer_dashboard.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        } catch (Exception e) {
        }
    }
}
