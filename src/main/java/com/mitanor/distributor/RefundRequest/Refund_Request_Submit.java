/*
 * Shows an invoice's refund details, read from shared preferences, and sends a refund insert
 * request as a GET URL when the approve button is tapped. onCreate binds the views and sends the
 * user to the splash screen when no token is stored, then fills the labels through
 * showRefundDetails. The click listener builds the URL in the requestUrl field, and
 * SubmitRefundTask reads that field on a background thread. The task then writes tokenStatus,
 * resultStatus and resultMessage, and onPostExecute uses them to choose between an alert, the
 * refund list and the splash screen. The image URI is saved to and restored from the instance
 * state bundle.
 */
package com.mitanor.distributor.RefundRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Refund_Request_Submit extends AppCompatActivity {
    EditText remarksInput;
    /**
     * Filled from preferences by showRefundDetails and again on each approve click; invSno is only
     * read in the click listener.
     */
    String invIp, invoiceNo, oldDays, isBuyback,invSno;

    private Uri imageUri;
    String imagePath;
    String packageName;
    ImageView evidenceImage;

    String partyName;
    String rank;
    String message;
    String invAmount, invDate;

    Button approveButton;
    SharedPreferences prefs;

    /**
     * Written by the click listener just before the task starts and read in doInBackground, so
     * each request uses the URL built for that click.
     */
    String requestUrl = "";
    String fNid, tokenData = "", userId = "", tokenStatus = "";
    TextView nameView, rankView, invDateView, oldDateView, ipView, amountView, invNoView, kitTypeView, errorView;
    JSONArray responseArray = null;
    private LoadingDialog progressDialog;

    /**
     * Set to true by onImageCaptured and again at the start of every approve click.
     */
    Boolean success = false;
    String fStatus;
    /**
     * Reset to empty at the start of each background run, so an empty value afterwards means no
     * element with TokenStatus_ "1" was parsed.
     */
    String resultMessage = "", resultStatus = "";

    /**
     * The OK button only dismisses the dialog; any exception while building or showing it is
     * swallowed so the caller carries on.
     */
    private void showAlert(String message) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Alert");
            alert.setMessage(message);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            alert.create().show();
        } catch (Exception ignore) {
        }
    }

    /**
     * imageUri must already be set, or getPath throws; the path is stored before the preview
     * because showImagePreview decodes from imagePath.
     */
    private void onImageCaptured(boolean valid) {
        imagePath = imageUri.getPath(); // update global variable
        // display the image from saved path in ImageView
        showImagePreview(valid);
        success = true;
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Unlike showAlert, pressing OK here leaves this screen for the refund list.
     */
    private void showAlertThenGoBack(String message) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Alert");
            alert.setMessage(message);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    openRefundList();
                }
            });
            alert.create().show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Does nothing when valid is false, leaving any earlier preview in place.
     */
    private void showImagePreview(boolean valid) {
        if (valid) {
            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image
            options.inSampleSize = 8;

            // An inSampleSize of 8 decodes every eighth pixel in each direction, so a 4000x3000
            // photo becomes 500x375, about 1/64 of the memory; decodeFile returns null if the file
            // can't be decoded, which clears the view.
            final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            evidenceImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Finishing after the start keeps this screen off the back stack, so back from the list does
     * not return here.
     */
    private void openRefundList() {
        try {
            Intent intent = new Intent(Refund_Request_Submit.this, Refund_Request.class);
            startActivity(intent);
            closeActivity();
        } catch (Exception ignore) {
        }
    }


    /**
     * Keys missing from preferences read as empty strings, so a label then shows only its prefix,
     * such as "Rank: "; errorView shows the isbuyback value as stored.
     */
    private void showRefundDetails() {
        try {
            fStatus = prefs.getString("fstatus", "");
            fNid = prefs.getString("fnid", "");
            partyName = prefs.getString("fpartyName", "");
            invAmount = prefs.getString("fInvAmt", "");
            invDate = prefs.getString("fInvDate", "");
            packageName = prefs.getString("fPackageName", "");
            invIp = prefs.getString("fIP", "");
            rank = prefs.getString("fRank", "");
            message = prefs.getString("fmsg", "");
            invoiceNo = prefs.getString("Refundinvno", "");
            oldDays = prefs.getString("olddays", "");
            isBuyback = prefs.getString("isbuyback", "");

            nameView.setText(partyName);
            rankView.setText("Rank: " + rank);
            invDateView.setText("Inv Date: " + invDate);
            oldDateView.setText("Inv Old: " + oldDays + " days");
            ipView.setText("PV/BV: " + invIp);
            amountView.setText("Inv Amt: " + invAmount);
            invNoView.setText("Inv No: " + invoiceNo);
            kitTypeView.setText("Package: " + packageName);
            errorView.setText(isBuyback);

        } catch (Exception e) {
            showAlert("OOPS!!! Something Wrong.\n Try Again");
        }
    }


    /**
     * Only request code 100 is handled; results for other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Check which request we're responding to
        if (requestCode == 100) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Successful capture image
                onImageCaptured(true);
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // Failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Every value is read again from preferences at click time, so the request reflects what is
     * stored then rather than what onCreate saw.
     */
    View.OnClickListener approveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            success = true;
            if (success) {
                NetworkChecker nwc = new NetworkChecker();
                boolean internetAvailable = nwc.isConnected(Refund_Request_Submit.this);
                if (!internetAvailable) {
                    showAlert("You are not Connected with Internet");
                } else {
                    String zone, dnid, rcptNo;
                    dnid = prefs.getString("nid", "");
                    invoiceNo = prefs.getString("Refundinvno", "");
                    rcptNo = prefs.getString("Refundrcptno", "");
                    zone = prefs.getString("zone", "");
                    fStatus = prefs.getString("fstatus", "");
                    fNid = prefs.getString("fnid", "");
                    partyName = prefs.getString("fpartyName", "");
                    invAmount = prefs.getString("fInvAmt", "");
                    invDate = prefs.getString("fInvDate", "");
                    packageName = prefs.getString("fPackageName", "");
                    invIp = prefs.getString("fIP", "");
                    rank = prefs.getString("fRank", "");
                    message = prefs.getString("fmsg", "");
                    invoiceNo = prefs.getString("Refundinvno", "");
                    oldDays = prefs.getString("olddays", "");
                    isBuyback = prefs.getString("isbuyback", "");
                    invSno = prefs.getString("invsno", "");
                    String strRemarks = remarksInput.getText().toString();
                    // Uri.encode leaves dots unescaped, so they are replaced by hand: "ok. done"
                    // becomes "ok.%20done" and then "ok%2E%20done".
                    if (!strRemarks.equalsIgnoreCase("")) {
                        strRemarks = Uri.encode(strRemarks).replace(".", "%2E");
                    } else {
                        // Empty remarks are sent as an encoded space so the URL keeps a non-empty
                        // path segment in that position.
                        strRemarks = "%20";
                    }


                    tokenData = prefs.getString("tokendata", "");
                    userId = prefs.getString("uid", "");
                    // With no stored token the user is sent to the splash screen and the method
                    // returns before any request is built.
                    if (tokenData.equals("") || tokenData == null) {
                        Intent intent = new Intent(Refund_Request_Submit.this, SplashActivity.class);
                        startActivity(intent);
                        closeActivity();
                        return;
                    }

                    String strType = "1";

                    // Only the remarks segment is percent-encoded; the other stored values are
                    // inserted as they are, in the fixed segment order the service path expects.
                    requestUrl = "https://wcf.distributor-portal.example/Distributor.svc/Load_ir_refund_insert/" + fNid + "/" + rcptNo + "/" + invoiceNo + "/0/" + invSno + "/" + zone + "/" + strType + "/" + strRemarks + "/1/" + userId + "/" + tokenData;
                    // Turns spaces left in the unencoded segments into %20; other characters in
                    // those values are sent as they are.
                    requestUrl = requestUrl.replace(" ", "%20");
                    // execute runs onPreExecute on the UI thread, then doInBackground on a worker
                    // thread, then onPostExecute back on the UI thread.
                    new SubmitRefundTask().execute();
                }

            } else {
                Toast.makeText(Refund_Request_Submit.this,
                        "Must Fill all the Details and \nMust Capture Image of Present IR", Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * Back always opens a fresh refund list and finishes this screen instead of popping to
     * whatever was below.
     */
    @Override
    public void onBackPressed() {
        openRefundList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_request_submit);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // This dialog is replaced by a new one in onPreExecute on each submit, so the field always
        // refers to the latest dialog.
        progressDialog = new LoadingDialog(Refund_Request_Submit.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView subheading;
        subheading = (TextView) findViewById(R.id.tvreason);
        approveButton = (Button) findViewById(R.id.btApprove);
        approveButton.setOnClickListener(approveClickListener);
        errorView = (TextView) findViewById(R.id.tverror);
        nameView = (TextView) findViewById(R.id.tvname);
        rankView = (TextView) findViewById(R.id.tvrank);
        invDateView = (TextView) findViewById(R.id.tvinvoicedate);
        oldDateView = (TextView) findViewById(R.id.tvinvoiceolddate);
        ipView = (TextView) findViewById(R.id.tvinvoiceip);
        amountView = (TextView) findViewById(R.id.tvinvoiceamount);
        invNoView = (TextView) findViewById(R.id.tvinvoiceno);
        kitTypeView = (TextView) findViewById(R.id.tvkittype);
        remarksInput = (EditText) findViewById(R.id.edRemarks);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // finish only schedules closing, so this method still goes on to fill the labels after the
        // splash screen is started.
        if (tokenData.equals("") || tokenData == null) {
            Intent intent = new Intent(Refund_Request_Submit.this, SplashActivity.class);
            startActivity(intent);
            closeActivity();
        }

        showRefundDetails();

        final CheckBox tocCheckBox = (CheckBox) findViewById(R.id.chkTOC);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Reuses the shared home menu; its items are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Behaves like openRefundList but without its exception guard.
            case R.id.action_back:
                Intent refund = new Intent(Refund_Request_Submit.this, Refund_Request.class);
                startActivity(refund);
                closeActivity();
                return true;
            // Every menu item starts its target screen and then finishes this one.
            case R.id.menuHome:
                Intent h = new Intent(Refund_Request_Submit.this, NewLookMenu.class);
                startActivity(h);
                closeActivity();
                return true;
            case R.id.menuLogout:
                Intent l = new Intent(Refund_Request_Submit.this, LogoutActivity.class);
                startActivity(l);
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        imageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", imageUri);
    }

    /*
     * Background Process Class
     */
    private class SubmitRefundTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            // The result fields are cleared before the call so values from an earlier submit
            // cannot leak into this one.
            HttpHelper sh = new HttpHelper();
            tokenStatus = "";
            resultMessage = "";
            resultStatus = "";
            // A null response skips parsing, leaving tokenStatus empty, which onPostExecute shows
            // as "No Data Available".
            String jsonStr = sh.request(requestUrl, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    responseArray = jsonObj.getJSONArray("Load_ir_refund_insertResult");
                    // Each element overwrites tokenStatus, so the last element decides the
                    // outcome; for example [{TokenStatus_:"1", msg_:"A", status_:"0"},
                    // {TokenStatus_:"0"}] ends with tokenStatus "0" and resultMessage "A", and
                    // leads to the splash screen.
                    int count = responseArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsondata = responseArray.getJSONObject(i);
                        tokenStatus = jsondata.getString("TokenStatus_");
                        // msg_ and status_ are only read from elements whose token status is "1".
                        if (tokenStatus.equals("1")) {
                            resultMessage = jsondata.getString("msg_");
                            resultStatus = jsondata.getString("status_");

                        }
                    }

                } catch (JSONException e) {
                    // A parse failure keeps whatever fields were set before it; if it happens
                    // before the first TokenStatus_ is read, the empty-token path follows.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Token "1" with status "1" shows the message and stays on this screen; any other
            // status shows the message, then returns to the list on OK.
            if (tokenStatus.equals("1")) {
                if (resultStatus.equals("1")) {
                    showAlert(resultMessage);
                } else {
                    showAlertThenGoBack(resultMessage);
                }

            } else if (tokenStatus.equals("")) {
                AppUtils.showAlert("No Data Available", Refund_Request_Submit.this);
            } else {
                // Any non-empty token status other than "1" sends the user back to the splash
                // screen.
                Intent intent = new Intent(Refund_Request_Submit.this, SplashActivity.class);
                startActivity(intent);
                closeActivity();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable dialog is made for each run, so the user can't dismiss it while
            // the request is in flight; onPostExecute dismisses it.
            progressDialog = new LoadingDialog(Refund_Request_Submit.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progressDialog.show();
        }
    }

}
