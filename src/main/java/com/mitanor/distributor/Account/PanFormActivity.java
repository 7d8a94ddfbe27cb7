/*
 * Shows a distributor's PAN record fetched from a web service and lets the user enter a new PAN
 * number and holder name before moving on to an image upload screen. Each onResume binds the
 * views, reads the session token and user id from app preferences, builds the request URL and runs
 * FetchPanDetailsTask. fetchPanDetails also arms a 60-second timeout that cancels a still-running
 * task and hands over to retryLoad, which fetches again after a delay, up to three times. The
 * task's result fills the form and, depending on the server's alert text, either locks it or
 * offers the update button. The update and submit listeners reopen the name and number fields,
 * check the number's format, save the entries to preferences and start PanImageUpload.
 */
package com.mitanor.distributor.Account;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;

import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanFormActivity extends AppCompatActivity {

    /**
     * Shared by onResume, the submit confirmation and onPostExecute, each of which reassigns it
     * from AppUtils before use.
     */
    SharedPreferences prefs;
    String alertMessage;
    EditText fatherNameField;
    /**
     * tokenStatus is cleared at the start of each fetch. "1" means the session was accepted, an
     * empty value means no usable reply arrived, and any other value sends the user back to
     * SplashActivity.
     */
    String imageStatus, token = "", userId = "", tokenStatus = "";
    EditText userIdField;
    String apiUrl = "";
    TextView holderNameText, statusText;
    /**
     * Filled by doInBackground off the main thread and only read back there; the scalar fields it
     * yields are what onPostExecute uses.
     */
    JSONArray panDetailsArray = null;
    /**
     * Server values copied out of the last accepted JSON element, then shown in the form by
     * onPostExecute.
     */
    String holderName, fatherName, panNumber, dateOfBirth, joiningDate, zone;
    EditText panNoField, dobField, panNameField, joinDateField, zoneField;
    Button updateButton, submitButton;
    ImageView documentImage;
    String uid = "";
    /**
     * Taken from the server reply, saved to preferences after each accepted fetch and again on
     * submit; folderName is also passed to Picasso as the image location.
     */
    String folderName, folderLink;
    Animation shakeAnimation;
    /**
     * 0 means the PAN entry passed every check in submitListener, 1 means at least one failed.
     */
    int validationError = 0;
    /**
     * Set once in onCreate from the "from ai" extra; when true, status results are also spoken
     * through AppUtils.speakText.
     */
    Boolean fromAi = false;
    /**
     * Counts delayed re-fetches and is never reset, so at most three retries happen while this
     * activity instance lives, including ones started from later onResume calls.
     */
    int retryCount = 0;
    TextInputLayout userIdLayout, fatherNameLayout, dobLayout, panNameLayout, zoneLayout;
    /**
     * Switches the screen into entry mode: hides the detail fields, their layouts and the document
     * image, re-enables the name and number fields, clears the number and swaps the update button
     * for submit.
     */
    View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            updateButton.setVisibility(View.GONE);
            userIdField.setVisibility(View.GONE);
            userIdLayout.setVisibility(View.GONE);
            fatherNameField.setVisibility(View.GONE);
            fatherNameLayout.setVisibility(View.GONE);
            dobField.setVisibility(View.GONE);
            dobLayout.setVisibility(View.GONE);
            joinDateField.setVisibility(View.GONE);
            panNameLayout.setVisibility(View.GONE);
            zoneField.setVisibility(View.GONE);
            zoneLayout.setVisibility(View.GONE);
            documentImage.setVisibility(View.GONE);
            panNameField.setEnabled(true);
            panNoField.setEnabled(true);
            panNoField.setText("");
            submitButton.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Created anew in each task's onPreExecute, so it is non-null by the time the timeout or
     * onPostExecute checks it.
     */
    private LoadingDialog progressDialog;
    /**
     * Validates the entered PAN, then asks for confirmation before saving it and moving to the
     * upload screen.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty number or name fails at once, without running the format checks below.
            if (panNoField.getText().toString().trim().equals("") || panNameField.getText().toString().trim().equals("")) {
                validationError = 1;
            } else {
                String pan_no = panNoField.getText().toString().trim();
                String pan_name = panNameField.getText().toString().trim();

                int count = pan_no.length();

                validationError = 0;
                // Checking the length to be exactly 10 first keeps all the substring calls below
                // within range.
                if (count != 10) {
                    validationError = 1;
                } else {
                    // A passing example is "ABCPE1234F": characters 0-4 "ABCPE", 5-8 "1234", index
                    // 9 "F", and index 3 "P". The first5 test rejects unless all five
                    // characters are letters.
                    String input1 = panNoField.getText().toString().trim();

                    String first5 = input1.substring(0, 5);
                    String middle4 = input1.substring(5, 9);
                    String last1 = input1.substring(9, 10);
                    // Single character at index 3, compared against "P" without regard to case.
                    String PAN_type_size = input1.substring(3, 4);
                    // first five must be letters, last must not be numeric, middle four must be, fourth must be P

                    if (!first5.matches("[A-Za-z]+")) {
                        validationError = 1;
                    }
                    if (middle4.matches("[0-9]+") == false) {
                        validationError = 1;
                    }
                    if (last1.matches("[0-9]+")) {
                        validationError = 1;
                    }
                    if (PAN_type_size.equalsIgnoreCase("P") == false) {
                        validationError = 1;
                    }

                }
            }
            // Only a fully passing entry continues, and even then only if the device reports a
            // connection.
            if (validationError == 0) {
                NetworkChecker net = new NetworkChecker();
                if (net.isConnected(PanFormActivity.this) == false) {
                    Toast.makeText(PanFormActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();

                } else {
                    // The save and navigation happen only after the user taps Yes; No leaves the
                    // form as it is.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PanFormActivity.this);

                    builder.setTitle("Are You Sure Want to Proceed?");

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    String holderName_ = panNameField.getText()
                                            .toString();
                                    // Spaces are stripped here but not during validation.
                                    // Validation only trims the ends, but its letter and digit
                                    // checks reject any inner space.
                                    String panNo = panNoField.getText()
                                            .toString().replaceAll(" ", "");

                                    // Values are saved under pan-prefixed keys; the folder values
                                    // come from the last accepted fetch and remain null if none
                                    // succeeded.
                                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("paname", holderName_);
                                    editor.putString("panpanno", panNo);
                                    editor.putString("panzone", zoneField.getText().toString().trim());
                                    editor.putString("panuserid", uid);
                                    editor.putString("panfoldername", folderName);
                                    editor.putString("panfolderlink", folderLink);
                                    // commit writes synchronously, so the values are stored before
                                    // the next activity is started.
                                    editor.commit();

                                    Intent intent = new Intent(PanFormActivity.this, PanImageUpload.class);
                                    startActivity(intent);
                                    AppUtils.closeActivity(PanFormActivity.this);
                                }
                            });

                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Do nothing

                                }
                            });

                    androidx.appcompat.app.AlertDialog alert = builder.create();

                    alert.show();
                }
            } else {
                // A failing entry gets three signals at once: a shake on the number field, a toast
                // and a dialog with the same text.
                panNoField.startAnimation(shakeAnimation);
                Toast.makeText(PanFormActivity.this, "Pan No not Valid", Toast.LENGTH_LONG).show();
                showAlert("Pan No not Valid");

            }

        }
    };

    /**
     * Waits the given number of seconds behind a "Retrying" dialog, then fetches again if the
     * network is available or opens InternetConnectivityError if not. Once three retries are used
     * up it only shows a slow-connection alert.
     */
    private void retryLoad(int seconds) {
        if (retryCount < 3) {
            retryCount++;
            // The dialog text carries the attempt number, e.g. "Retrying....(1) Please wait" on
            // the first call.
            final ProgressDialog retryDialog = ProgressDialog.show(PanFormActivity.this, "", "Retrying....(" + retryCount + ") Please wait", true);
            retryDialog.show();
            Runnable ref = new Runnable() {
                public void run() {
                    if (retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }
                    if (!NetworkChecker.isNetworkAvailable(PanFormActivity.this)) {
                        Toast.makeText(PanFormActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
                        Intent in = new Intent(PanFormActivity.this, InternetConnectivityError.class);
                        startActivity(in);
                    } else {
                        fetchPanDetails();
                    }

                }
            };
            // The delay is in milliseconds: retryLoad(5) waits 5000 ms and retryLoad(10) waits
            // 10000 ms.
            new Handler().postDelayed(ref, seconds * 1000);
        } else {
            // Reached on the fourth and later calls; this alert is not cancelable, so only OK
            // closes it.
            try {
                AlertDialog.Builder b = new AlertDialog.Builder(PanFormActivity.this);
                b.setTitle("Alert");
                b.setCancelable(false);
                b.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        b.create().dismiss();
                    }
                });
                b.create().show();

            } catch (Exception ex) {
            }
        }

    }

    //----Pan image
    private void loadPanImage(String panImgName) {

        // Any cached copy is dropped first, and both caching policies are disabled below, so a
        // replaced image on the server is always fetched fresh.
        Picasso.get().invalidate(panImgName);
        // An empty location skips loading and leaves the view as it is.
        if (!panImgName.equalsIgnoreCase("")) {
            RequestCreator request = Picasso.get().load(panImgName);
            request.placeholder(R.drawable.imageloading);
            request.error(R.drawable.noimage);
            // Scales the downloaded image to 200 by 300 pixels before it is placed in
            // documentImage.
            request.resize(200, 300);
            request.networkPolicy(NetworkPolicy.NO_CACHE);
            request.memoryPolicy(MemoryPolicy.NO_CACHE);
            request.into(documentImage);
        }
    }

    /**
     * Starts the background fetch and schedules a watchdog on the main thread for 60000 ms later.
     */
    private void fetchPanDetails() {

        final FetchPanDetailsTask task = new FetchPanDetailsTask();
        task.execute();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a task that is still running at the deadline is cancelled; a finished task
                // has already updated the form.
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    // Closes the loading dialog left open by the cancelled task before the
                    // 10-second retry begins.
                    if (progressDialog.isShowing())
                        progressDialog.cancel();
                    retryLoad(10);
                }
            }
        }, 60000);

    }


    /**
     * Plain informational dialog with an OK button that only closes it.
     */
    private void showAlert(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PanFormActivity.this);

        builder.setTitle("Alert");
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void showErrorAlert(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PanFormActivity.this);

        builder.setTitle("Alert");
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Back always leads to the NewLookMenu screen and closes this one.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent ret = new Intent(PanFormActivity.this, NewLookMenu.class);
            startActivity(ret);
            AppUtils.closeActivity(PanFormActivity.this);
        } catch (Exception ex) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panformactivity);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Any non-empty value of this extra turns on spoken status messages; a missing or empty
        // extra leaves fromAi false.
        String res = getIntent().getStringExtra("from ai");
        if (res != null) {
            if (!res.equals("")) {
                fromAi = true;
            }
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back and Home both open NewLookMenu, Logout opens LogoutActivity, and each closes this
        // activity.
        switch (item.getItemId()) {
            case R.id.action_back:
                Intent ret = new Intent(PanFormActivity.this, NewLookMenu.class);
                startActivity(ret);
                AppUtils.closeActivity(PanFormActivity.this);
                return true;
            case R.id.menuHome:
                Intent in = new Intent(PanFormActivity.this, NewLookMenu.class);
                startActivity(in);
                AppUtils.closeActivity(PanFormActivity.this);
                return true;
            case R.id.menuLogout:
                Intent lo = new Intent(PanFormActivity.this, LogoutActivity.class);
                startActivity(lo);
                AppUtils.closeActivity(PanFormActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Views, listeners and session values are bound on every resume, so the form is reloaded
        // from the server each time the screen returns to the foreground.
        super.onResume();

        holderNameText = (TextView) findViewById(R.id.tvholdername);
        statusText = (TextView) findViewById(R.id.tvpanmsg);
        userIdField = (EditText) findViewById(R.id.edno);
        panNameField = (EditText) findViewById(R.id.panName);
        fatherNameField = (EditText) findViewById(R.id.fahtername);
        panNoField = (EditText) findViewById(R.id.PANNo);
        dobField = (EditText) findViewById(R.id.dob);
        joinDateField = (EditText) findViewById(R.id.joindate);
        zoneField = (EditText) findViewById(R.id.zone);

        userIdLayout = (TextInputLayout) findViewById(R.id.text_input_layout6);
        fatherNameLayout = (TextInputLayout) findViewById(R.id.text_input_layout2);
        dobLayout = (TextInputLayout) findViewById(R.id.text_input_layout4);
        panNameLayout = (TextInputLayout) findViewById(R.id.text_input_layout);
        zoneLayout = (TextInputLayout) findViewById(R.id.text_input_layout5);

        // Letters typed into the PAN number field are forced to upper case.
        panNoField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Load the shake animation
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);


        submitButton = (Button) findViewById(R.id.btpansubmit);
        submitButton.setOnClickListener(submitListener);
        updateButton = (Button) findViewById(R.id.btpanupdate);
        updateButton.setOnClickListener(updateListener);

        // Submit stays hidden until the update listener reveals it.
        submitButton.setVisibility(View.GONE);

        documentImage = (ImageView) findViewById(R.id.panimgdocument);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // uid keeps its previous value when the stored id is empty.
        String user = prefs.getString("uid", "");
        if (user != null) {
            if (!user.equals("")) {
                uid = user;
            }
        }

        SharedPreferences preferences = AppUtils.getAppPreferences(getApplicationContext());
        token = preferences.getString("tokendata", "");
        // userId is read from the same "uid" key, so both id segments of the URL carry the same
        // stored value.
        userId = preferences.getString("uid", "");

        // Without a stored token the user is sent to SplashActivity, and the early return skips
        // the fetch.
        if (token.equals("") || token == null) {
            Intent intent = new Intent(PanFormActivity.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(PanFormActivity.this);
            return;
        }

        // Ids and token are placed as path segments of a GET URL, so the request carries no body.
        apiUrl = "https://wcf.service.example/Distributor.svc/Load_PAN_DETAILS_SHOW/PAN_DETAILS_SHOW/" + uid + "/" + userId + "/"
                + token;

        // Spaces would break the URL path, so they are encoded as %20; no other characters are
        // escaped.
        apiUrl = apiUrl.replaceAll(" ", "%20");

        if (!NetworkChecker.isNetworkAvailable(this)) {
            Toast.makeText(PanFormActivity.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();

            Intent in = new Intent(PanFormActivity.this, InternetConnectivityError.class);
            startActivity(in);
        } else {

            fetchPanDetails();
        }

    }


    /**
     * Runs a single GET for the PAN details. doInBackground only fills fields, and all view
     * updates happen in onPostExecute on the main thread.
     */
    private class FetchPanDetailsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A transparent window background leaves only the loading dialog's own content
            // visible; it cannot be dismissed by the user.
            progressDialog = new LoadingDialog(PanFormActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Cleared first so that a null response or a JSON error leaves it empty, which
            // onPostExecute treats as a reason to retry.
            tokenStatus = "";
            HttpHelper httpHelper = new HttpHelper();
            String responseString = httpHelper.request(apiUrl,
                    HttpHelper.GET);

            if (responseString != null) {
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(responseString);
                    panDetailsArray = jsonResponse.getJSONArray("Load_PAN_DETAILS_SHOWResult");

                    // Every element overwrites tokenStatus, so the status of the last element
                    // decides the outcome. Detail fields are copied only from elements whose
                    // status is "1", and a later one replaces an earlier one.
                    for (int i = 0; i < panDetailsArray.length(); i++) {
                        JSONObject obj = panDetailsArray.getJSONObject(i);

                        tokenStatus = obj.getString("TokenStatus_");

                        if (tokenStatus.equals("1")) {
                            holderName = obj.getString("RegistrationName_");
                            fatherName = obj.getString("FatherName_");
                            panNumber = obj.getString("PanNo_");
                            dateOfBirth = obj.getString("DOB_");
                            imageStatus = obj.getString("ImageStatus_");
                            alertMessage = obj.getString("Alert_");
                            folderName = obj.getString("FolderName_");
                            folderLink = obj.getString("Folderlink_");
                            joiningDate = obj.getString("JoiningDate_");
                            zone = obj.getString("Zone_");
                        }
                    }

                } catch (JSONException e) {
                }
            }

            // Results travel back through the activity fields, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is closed before any branch below, including the retry and redirect
            // paths.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Three outcomes: "1" fills the form, an empty status retries after 5 seconds, and any
            // other status sends the user to SplashActivity.
            if (tokenStatus.equals("1")) {


                try {
                    userIdField.setText(uid);
                    panNameField.setText(holderName);
                    fatherNameField.setText(fatherName);
                    panNoField.setText(panNumber);
                    dobField.setText(dateOfBirth);
                    joinDateField.setText(joiningDate);
                    zoneField.setText(zone);

                    holderNameText.setText(holderName);

                    // Empty, "nodata" and "pending" leave the record open for editing. Any other
                    // alert text is treated as a final state and locks the form.
                    if (alertMessage.equals("") || alertMessage.equals("nodata") || alertMessage.equalsIgnoreCase("pending")) {

                        // The outer test matches "nodata" case-sensitively, so only that exact
                        // text reaches this branch, which just reveals the update button.
                        if (!alertMessage.equals("") && alertMessage.equalsIgnoreCase("nodata")) {
                            updateButton.setVisibility(View.VISIBLE);
                        } else if (!alertMessage.equals("") && alertMessage.equalsIgnoreCase("pending")) {
                            statusText.setText("Pan details not uploaded yet");
                            updateButton.setVisibility(View.VISIBLE);
                        } else {

                            // Empty alert text is shown as "Rejected": the detail fields are
                            // locked but the name and number stay editable for a new entry.
                            userIdField.setEnabled(false);
                            fatherNameField.setEnabled(false);
                            dobField.setEnabled(false);
                            joinDateField.setEnabled(false);
                            zoneField.setEnabled(false);

                            panNameField.setEnabled(true);
                            panNoField.setEnabled(true);
                            updateButton.setVisibility(View.VISIBLE);
                            statusText.setText("Rejected");

                            if (fromAi) {
                                AppUtils.speakText(PanFormActivity.this, "Your Pan Status is rejected");
                            }
                        }

                    } else {
                        // Status comes from substrings of the alert, e.g. "under process" shows
                        // Pending. Text containing neither word leaves the status label unchanged.
                        if (alertMessage.contains("process")) {
                            statusText.setText("Pending");
                        } else if (alertMessage.contains("Approve")) {
                            statusText.setText("Approved");
                        }

                        updateButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        userIdField.setEnabled(false);
                        panNameField.setEnabled(false);
                        panNoField.setEnabled(false);
                        dobField.setEnabled(false);
                        joinDateField.setEnabled(false);
                        zoneField.setEnabled(false);
                        fatherNameField.setEnabled(false);

                        // The server's alert text is shown as it is in a dialog, and spoken too
                        // when fromAi is set.
                        showErrorAlert(alertMessage);

                        if (fromAi) {
                            AppUtils.speakText(PanFormActivity.this, alertMessage);
                        }


                    }


                    // Folder values are stored after every accepted fetch so that later screens
                    // can read them even if the user never submits.
                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("panfoldername", folderName);
                    editor.putString("panfolderlink", folderLink);
                    editor.commit();

                    // An empty image status hides the image view; otherwise folderName is loaded
                    // as the image location.
                    if (imageStatus.equals("")) {
                        documentImage.setVisibility(View.GONE);
                    } else {

                        loadPanImage(folderName);
                    }


                } catch (Exception ex) {
                    // Any exception while filling the form, such as a null server value, is shown
                    // as a toast and triggers a retry after 5 seconds.
                    Toast.makeText(PanFormActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                    retryLoad(5);
                }

            } else if (tokenStatus.equals("")) {
                // The retry is scheduled before the "No Data Available" alert appears, so both
                // dialogs can be on screen together.
                retryLoad(5);
                AppUtils.showAlert("No Data Available", PanFormActivity.this);
            } else {
                // Any status other than "1" or empty ends the session on this screen and returns
                // the user to SplashActivity.
                Intent intent = new Intent(PanFormActivity.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(PanFormActivity.this);
            }

        }

    }
}
