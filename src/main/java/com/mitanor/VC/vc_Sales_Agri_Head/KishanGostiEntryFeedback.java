/*
 * Shows a feedback form for one record whose id, entry date and details come from shared
 * preferences, then sends the answers to a web service in a request URL. onCreate loads the stored
 * values and wires listeners that keep radioAnswer1 to radioAnswer4 in step with each group's
 * checked button. The submit click checks for a stored token, requires all four answers and a
 * comment, and calls collectAnswers to build the answer string before SubmitFeedbackTask runs
 * submitFeedback off the main thread. submitFeedback leaves its outcome in the tokenStatus and
 * message fields, which onPostExecute reads to choose the next screen.
 */
package com.mitanor.VC.vc_Sales_Agri_Head;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.utility.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KishanGostiEntryFeedback extends AppCompatActivity {

    TextView entryDateTextView, irIdTextView, ques1TextView, ques2TextView, ques3TextView, ques4TextView, ques5TextView;
    EditText soojhavEditText;
    Button submitButton;
    ProgressDialog progressDialog;
    Intent nextIntent;
    JSONObject json;
    SharedPreferences.Editor editor;
    String irName, irId, irMobile, irAddress, irJameen;
    JSONArray jsonArray;
    RadioGroup radioGroupQues1, radioGroupQues2, radioGroupQues3, radioGroupQues4;
    /**
     * Each answer stays empty until a button in its group is checked, and the submit check treats
     * empty as unanswered.
     */
    String radioAnswer1 = "", radioAnswer2 = "", radioAnswer3 = "", radioAnswer4 = "";
    /**
     * tokenStatus starts empty, and onPostExecute reads an empty value as no data returned.
     */
    String ques1Text, ques2Text, ques3Text, ques4Text, ques5Text, comment = "", answer = "", queryData = "",tokenData = "", tokenId = "", tokenStatus = "";
    String message;
    int i;
    SharedPreferences prefs;
    String zone, nid;


    /**
     * Finishes this activity so it is removed from the back stack after the code navigates
     * elsewhere.
     */
    void closeScreen(){
        this.finish();
    }

    /**
     * Reads one character at a time until read returns -1, so an empty stream yields an empty
     * string; any failure is rethrown wrapped in an IOException.
     */
    public static String readAll(Reader reader) throws IOException {
        try{
            StringBuilder builder = new StringBuilder();
            int charValue;
            while((charValue = reader.read()) != -1){
                builder.append((char) charValue);
            }
            return builder.toString();

        }catch (Exception ex){
            throw new IOException(ex);
        }
    }

    /**
     * Decodes the whole response body as UTF-8 and parses it as one JSON object, so a body that is
     * not an object throws JSONException; the finally block closes the stream even when parsing
     * fails.
     */
    public static JSONObject readJSonFromURL(String url) throws IOException, JSONException {
        InputStream inputStream = new URL(url).openStream();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            String jsonText = readAll(bufferedReader);
            return new JSONObject(jsonText);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Runs the default back handling first, then opens KishanGostiFeedbackValidate as a new
     * screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        nextIntent = new Intent(this, KishanGostiFeedbackValidate.class);
        startActivity(nextIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kishan_gosti_entry_feedback_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Preferences Data
        prefs = AppUtils.getPreferences(getApplicationContext());
        // A field is overwritten only when its stored value is non-empty; otherwise it stays null,
        // and the string concatenation in submitFeedback writes it as the text null.
        String user_nid = prefs.getString("nid", "");
        if (user_nid != null && !user_nid.equals("")) {
            this.nid = user_nid;
        }

        String user_zone = prefs.getString("zone", "");
        if (user_zone != null && !user_zone.equals("")) {
            this.zone = user_zone;
        }

        String entry_date = prefs.getString("entry_date", "");
        if (entry_date != null && !entry_date.equals("")) {

        }

        String ir_id = prefs.getString("ir_id", "");
        if (ir_id != null && !ir_id.equals("")) {
            this.irId=ir_id;
        }

        String ir_name = prefs.getString("ir_name", "");
        if (ir_name != null && !ir_name.equals("")) {
            // Spaces become "___", so "Ram Lal" is sent as "Ram___Lal"; the same swap is applied
            // to every free-text value placed in the request.
            this.irName = ir_name.replace(" ", "___");
        }

        String ir_mobile = prefs.getString("ir_mobile", "");
        if (ir_mobile != null && !ir_mobile.equals("")) {
            this.irMobile = ir_mobile;
        }

        String ir_address = prefs.getString("ir_address", "");
        if (ir_address != null && !ir_address.equals("")) {
            this.irAddress = ir_address.replace(" ", "___");
        }

        String ir_jameen = prefs.getString("ir_jameen", "");
        if (ir_jameen != null && !ir_jameen.equals("")) {
            this.irJameen = ir_jameen.replace(" ", "___");
        }

        // Created once here, then shown and dismissed by SubmitFeedbackTask.
        progressDialog = new ProgressDialog(this);

        //TextView
        entryDateTextView = (TextView) findViewById(R.id.disp_entry_date_report_textview);
        irIdTextView = (TextView) findViewById(R.id.disp_irid_report_textview);
        ques1TextView = (TextView) findViewById(R.id.ques1_textview);
        ques2TextView = (TextView) findViewById(R.id.ques2_textview);
        ques3TextView = (TextView) findViewById(R.id.ques3_textview);
        ques4TextView = (TextView) findViewById(R.id.ques4_textview);
        ques5TextView = (TextView) findViewById(R.id.ques5_textview);

        //EditText
        soojhavEditText = (EditText)findViewById(R.id.soojhav_kishan_gosti);

        //Button
        submitButton = (Button) findViewById(R.id.submit_kishan_gosti_button);

        //RadioGroup
        radioGroupQues1 = (RadioGroup) findViewById(R.id.radiogroup_ques1);
        radioGroupQues2 = (RadioGroup) findViewById(R.id.radiogroup_ques2);
        radioGroupQues3 = (RadioGroup) findViewById(R.id.radiogroup_ques3);
        radioGroupQues4 = (RadioGroup) findViewById(R.id.radiogroup_ques4);

        // Clears focus from the comment box and hides the keyboard again after the views are
        // bound.
        soojhavEditText.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stores the checked button's label with spaces swapped, so a label "Very Good" becomes
        // "Very___Good" in radioAnswer1.
        radioGroupQues1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioId = radioGroupQues1.getCheckedRadioButtonId();
                RadioButton rbt = (RadioButton) findViewById(checkedRadioId);
                radioAnswer1 = rbt.getText().toString().replace(" ", "___");
            }
        });

        radioGroupQues2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioId = radioGroupQues2.getCheckedRadioButtonId();
                RadioButton rbt =(RadioButton) findViewById(checkedRadioId);
                radioAnswer2 = rbt.getText().toString().replace(" ", "___");
            }
        });

        radioGroupQues3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioId = radioGroupQues3.getCheckedRadioButtonId();
                RadioButton rbt =(RadioButton) findViewById(checkedRadioId);
                radioAnswer3 = rbt.getText().toString().replace(" ", "___");
            }
        });

        radioGroupQues4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioId = radioGroupQues4.getCheckedRadioButtonId();
                RadioButton rbt =(RadioButton) findViewById(checkedRadioId);
                radioAnswer4 = rbt.getText().toString().replace(" ", "___");
            }
        });

        // The entry date is shown as read, even when it is empty.
        entryDateTextView.setText(entry_date);
        // Only the displayed id is uppercased; irId is sent unchanged.
        irIdTextView.setText(ir_id.toUpperCase());

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The token is read again at each click, so a value stored after onCreate is still
                // used.
                prefs = AppUtils.getPreferences(getApplicationContext());
                tokenData = prefs.getString("tokendata", "");
                tokenId = prefs.getString("uid", "");

                if (tokenData.equals("") || tokenData == null)
                {
                    // With no stored token, the user is sent to SplashActivity and this screen
                    // closes without submitting.
                    Intent i = new Intent(KishanGostiEntryFeedback.this, SplashActivity.class);
                    startActivity(i);
                    closeScreen();
                    return;
                }
                // All four radio answers must be set before the comment is checked, so the first
                // message shown names the missing answers.
                if(!radioAnswer1.equalsIgnoreCase("") && !radioAnswer2.equalsIgnoreCase("") && !radioAnswer3.equalsIgnoreCase("") && !radioAnswer4.equalsIgnoreCase("")){
                    if(!soojhavEditText.getText().toString().equalsIgnoreCase("")){
                        // comment must be set before collectAnswers runs, because the answer
                        // string ends with it.
                        comment = soojhavEditText.getText().toString().replace(" ", "___");
                        collectAnswers();
                        new SubmitFeedbackTask().execute();
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "Apna Soojhav De !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please give your feedback !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each question's text has its spaces swapped first, then "?" replaced, then its prefix
     * removed. For example "Ques1). Was it useful?" becomes
     * "Ques1).___Was___it___useful___questionmark" and then "___Was___it___useful___questionmark".
     * The result is ten fields joined by nine "@": five question texts, each followed by its
     * answer. The fifth question has no radio group, so the comment stands as its answer.
     */
    public void collectAnswers(){
        //Ques1
        ques1Text = ques1TextView.getText().toString().replace(" ", "___")
                .replace("?", "___questionmark")
                .replace("Ques1).", "");
        //Ques2
        ques2Text = ques2TextView.getText().toString().replace(" ", "___")
                .replace("?", "___questionmark")
                .replace("Ques2).", "");
        //Ques3
        ques3Text = ques3TextView.getText().toString().replace(" ", "___")
                .replace("?", "___questionmark")
                .replace("Ques3).", "");
        //Ques4
        ques4Text = ques4TextView.getText().toString().replace(" ", "___")
                .replace("?", "___questionmark")
                .replace("Ques4).", "");
        //Ques5
        ques5Text = ques5TextView.getText().toString().replace(" ", "___")
                .replace("?", "___questionmark")
                .replace("Ques5).", "");

        answer = ques1Text + "@" + radioAnswer1 + "@" + ques2Text + "@" + radioAnswer2 + "@"
                + ques3Text + "@" + radioAnswer3 + "@" + ques4Text + "@" + radioAnswer4 + "@"
                + ques5Text + "@" + comment;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * The outcome travels through the activity's fields rather than the returned object.
     */
    class SubmitFeedbackTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            // The dialog is shown before the request starts, so it covers the whole network call.
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            submitFeedback();
            return new Object();
        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.dismiss();
            // On status "1" the server message is saved under "kishan_jmsg" with a synchronous
            // commit before SaveKisanGostiFeedback starts, so that screen can read it.
            if( tokenStatus.equals("1")){
                nextIntent = new Intent(KishanGostiEntryFeedback.this, SaveKisanGostiFeedback.class);
                editor = prefs.edit();
                editor.putString("kishan_jmsg", message);
                editor.commit();
                startActivity(nextIntent);
                progressDialog.dismiss();
            }
            else if (tokenStatus.equals("")) {

                AppUtils.showMessage("No Data Available", KishanGostiEntryFeedback.this);
                return;
            }
            else {
                Intent i = new Intent(KishanGostiEntryFeedback.this, SplashActivity.class);
                startActivity(i);
            }
            closeScreen();

        }
    }

    /**
     * Builds the gridlist value as irId@irName@irMobile@irAddress@irJameen@answer, so the answer
     * fields start at the sixth "@"-separated position.
     */
    public void submitFeedback(){

        queryData = irId + "@" +
                irName + "@" +
                irMobile + "@" +
                irAddress + "@" +
                irJameen + "@" +
                answer;
        try{
            {
                // Only gridlist is URL-encoded; zone, nid and the token values are added to the
                // URL as they are stored.
                json = readJSonFromURL("https://wcf.tradeapp.example/Management.svc/vc_sales_agri_head_kisan_gosthi_feedback_post?reqtype=save&zone=" + zone + "&nid=" + nid + "&req_frm=1&tokenid="+tokenId+"&tokendata="+tokenData
                        + "&gridlist=" + URLEncoder.encode(queryData, "UTF-8"));

                // The response must hold a "KISHANGOSTHI" array. A missing key throws and is
                // caught below.
                jsonArray = json.getJSONArray("KISHANGOSTHI");
                System.out.println(jsonArray.length());
                System.out.println(jsonArray.toString());

                // tokenStatus is overwritten on each element, so the last element's value decides
                // the outcome; message is taken only from elements whose status is "1".
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    tokenStatus = jsonObject.getString("TokenStatus");
                    if(tokenStatus.equals("1")) {
                        jsonObject.getString("status");
                        message = jsonObject.getString("msg");
                    }
                }
            }
        } catch (Exception ex) {
            // Network, parse and missing-key failures are only printed; onPostExecute then acts on
            // whatever tokenStatus already holds.
            System.out.println("Exception Rise: :" + ex);
        }
    }

    // Menu Logout and Home
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates homemenu into the action bar; returning true makes the menu visible.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return true;
    }

    /**
     * Each handled item opens its screen and then finishes this one; any other id goes to the
     * default handler without navigating.
     */
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            case R.id.menuLogout:
                nextIntent = new Intent(KishanGostiEntryFeedback.this,
                        LogoutActivity.class);
                break;

            case R.id.menuHome:
                nextIntent = new Intent(KishanGostiEntryFeedback.this,
                        NewLookMenu.class);
                break;

            case R.id.action_back:
                nextIntent = new Intent(KishanGostiEntryFeedback.this,
                        KishanGostiFeedbackValidate.class);
                break;

            default:

                return super.onOptionsItemSelected(mi);
        }

        startActivity(nextIntent);
        closeScreen();
        return true;
    }
}
