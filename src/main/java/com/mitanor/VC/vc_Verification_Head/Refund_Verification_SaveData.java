/*
 * Shows one refund invoice to a verification head and sends an approve or reject decision to a web
 * service, but only after a photo of the present IR has been taken. onCreate binds the views and
 * fills them from shared preferences written by earlier screens. It then loads a stored document
 * image with Picasso and, when online, fetches the reason list through Volley, which
 * populateReasons uses to fill or hide the reason spinner. The approve and reject listeners check
 * the form, copy session and invoice values into fields, set approveValue and call
 * submitVerification. Its reply opens a status dialog that leads back to HomeVerificationHead.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.NetworkPolicy;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are shared between listeners and callbacks: the listeners write the request values
 * and submitVerification reads them into the JSON body. tokenStatus is written both by the reason
 * load and by the save reply.
 */
public class Refund_Verification_SaveData extends AppCompatActivity  {
    CheckBox tocCheckBox,orBillCheckBox,resellCondCheckBox;
    String partyName,invoiceAmount,invoiceDate,packageName,ipAddress,rank,refundInvoiceNo,invoiceOldDays;
    SharedPreferences prefs;
    TextView nameView, rankView, invoiceDateView, invoiceOldDateView,ipView,amountView,invoiceNoView,kitTypeView,errorView;
    Button approveButton, rejectButton;
    ImageView photoView;
    /**
     * serviceUrl holds the reason-list address until submitVerification replaces it with the save
     * address. requestBody is read by getBody when Volley sends the save request.
     */
    String serviceUrl = "",requestBody="";
    /**
     * The camera is given this file Uri as EXTRA_OUTPUT. It is kept in the instance state, so
     * onImageCaptured can still read the path if the activity is rebuilt while the camera is open.
     */
    private Uri photoUri;
    EditText remarksInput,otherReasonInput;
    TextView reasonLabel;

    String tokenData="",userId="";
    String approveValue="",invoiceNo="",irPresent="",buyBack="",receiptNo="",reason="",remark="",nid="",zone="",tokenStatus="",
    statusCode="",otherReasonText="";
    JSONArray reasonArray = null;
    String receiptNumber="";
    /**
     * Set to true only after the camera returns RESULT_OK. While it is false, neither listener
     * submits.
     */
    Boolean imageCaptured= false;
    String photoPath;
    String responseMessage= "",imageUrl="";
     /**
      * Stays false until populateReasons gets a list whose first entry is not notshow. While it is
      * false, both listeners skip the reason check and send "-".
      */
     Boolean reasonEnabled=false;
     /**
      * Holds the server reason strings kept by loadReasons, in server order. The first entry
      * decides whether the reason UI is shown at all.
      */
     String[] reasonTexts;
     Spinner reasonSpinner;
    private LoadingDialog progressDialog;
    String selectedReason = "-";
    List<String> approvalOptions;
    List<String> reasons;
    String responseStatus;
    private RequestQueue requestQueue;
    /**
     * Approve needs the OR bill, resell condition and terms checkboxes ticked, a photo taken and,
     * when reasons are enabled, a real reason. Remarks may be empty. Every check only clears
     * isValid, so one toast covers all the requirements.
     */
    View.OnClickListener approveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Boolean isValid;
            isValid = true;
            if (!orBillCheckBox.isChecked()) {
                isValid = false;
            }
            if (!resellCondCheckBox.isChecked()) {
                isValid = false;
            }
            otherReasonText=otherReasonInput.getText().toString();
            reason=reasonSpinner.getSelectedItem().toString();
            // When the spinner shows other in any case, the free text replaces it and must not be
            // empty. For example, Other with "damaged box" typed sends reason "damaged box".
            if(reasonEnabled) {
                if (reason.equalsIgnoreCase("Select Reason")) {
                    isValid = false;
                } else if (reason.equalsIgnoreCase("other")) {
                    if (otherReasonText.equalsIgnoreCase("")) {
                        isValid = false;
                    } else {
                        reason=otherReasonInput.getText().toString();
                    }
                } else {
                    reason = reasonSpinner.getSelectedItem().toString();
                }
            }else{
                reason = "-";
            }
            if (!imageCaptured) {
                isValid = false;
            }
            remark = remarksInput.getText().toString();

            if (!tocCheckBox.isChecked()) {
                isValid = false;
            }

            if (isValid) {
                NetworkChecker nw=new NetworkChecker();
                if(nw.isConnected(Refund_Verification_SaveData.this)) {

                    // Session and invoice keys are read from preferences at each submit, not in
                    // onCreate.
                    nid = prefs.getString("nid", "");
                    invoiceNo = prefs.getString("Refundinvno", "");
                    receiptNo = prefs.getString("Refundrcptno", "");
                    zone=prefs.getString("zone", "");
                    tokenData= prefs.getString("tokendata", "");

                    userId = prefs.getString("uid", "");
                    // A missing token opens SplashActivity and ends this screen instead of
                    // submitting.
                    if (tokenData.equals("") || tokenData == null) {
                        Intent inl = new Intent(Refund_Verification_SaveData.this, SplashActivity.class);
                        startActivity(inl);
                        closeActivity();
                        return;
                    }
                    buyBack = prefs.getString("isbuyback","");
                    // An empty spinner text is sent as none.
                    if(reason.equals("")){
                        reason="none";
                    }
                    // approveValue is a field: approve sets it here and reject sets it to "1"
                    // before each submitVerification call.
                    approveValue="0";// 0 for approved

                    submitVerification();

                } else{
                    Toast.makeText(Refund_Verification_SaveData.this,
                            "You are not Connected with Internet",Toast.LENGTH_LONG).show();
                }
            } else{
                Toast.makeText(Refund_Verification_SaveData.this,
                        "Must Fill all the Details and \n" + "Must Capture Image of Present IR",
                        Toast.LENGTH_LONG).show();
            }

        }
    };
    /**
     * The dialog is not cancelable, so OK is the only way out. OK opens HomeVerificationHead and
     * closes this screen through AppUtils. Any exception while building the dialog is swallowed.
     */
    private void showStatusDialog(String responseMessage) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Status");
            builder.setCancelable(false);
            builder.setMessage(responseMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(Refund_Verification_SaveData.this,HomeVerificationHead.class);
                    startActivity(intent);
                    AppUtils.closeActivity(Refund_Verification_SaveData.this);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }catch(Exception ex){
        }
    }
    /**
     * Reject differs from approve in two ways: the OR bill and resell checkboxes are not required,
     * and remarks must not be empty. The reason rules, the photo and the terms checkbox are
     * checked the same way. The reason stays in a local until the checks pass.
     */
    View.OnClickListener rejectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Boolean isValid;
            isValid = true;

            orBillCheckBox.isChecked();
            resellCondCheckBox.isChecked();

            String otherReason=otherReasonInput.getText().toString();
            String chosenReason=reasonSpinner.getSelectedItem().toString();
            if(reasonEnabled) {

                if (chosenReason.equalsIgnoreCase("Select Reason")) {
                    isValid = false;
                } else if (chosenReason.equalsIgnoreCase("other")) {
                    if (otherReason.equalsIgnoreCase("")) {
                        isValid = false;
                    } else {
                        chosenReason = otherReasonInput.getText().toString();
                    }
                } else {
                    chosenReason = reasonSpinner.getSelectedItem().toString();
                }
            }else{
                chosenReason="-";
            }
            if (chosenReason.equals("")) {
                chosenReason="none";
            }
            if (!imageCaptured) {
                isValid = false;
            }
            if (remarksInput.getText().toString().equals("")) {
                isValid = false;
            }

            if (!tocCheckBox.isChecked()) {
                isValid = false;
            }

            if (isValid) {
                NetworkChecker nw=new NetworkChecker();
                if(nw.isConnected(Refund_Verification_SaveData.this)) {
                nid = prefs.getString("nid", "");
                invoiceNo = prefs.getString("Refundinvno", "");
                receiptNo = prefs.getString("Refundrcptno", "");
                zone = prefs.getString("zone", "");
                remark = remarksInput.getText().toString();
                tokenData= prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");
                if (tokenData.equals("") || tokenData == null) {
                    Intent inl = new Intent(Refund_Verification_SaveData.this, SplashActivity.class);
                    startActivity(inl);
                    closeActivity();
                    return;
                }
                buyBack = prefs.getString("isbuyback","");
                // Copying the reason into the field matters, because submitVerification builds the
                // body from the field and not from chosenReason.
                Refund_Verification_SaveData.this.reason = chosenReason;
                approveValue="1";// 1 for rejected

                submitVerification();

                }else{
                    Toast.makeText(Refund_Verification_SaveData.this,
                            "You are not Connected with Internet",Toast.LENGTH_LONG).show();
                }
            } else{
                Toast.makeText(Refund_Verification_SaveData.this,
                        "Must Fill all the Details \n" + "Enter Remarks and\n"+"Must Capture Image of Present IR",
                        Toast.LENGTH_LONG).show();
            }

        }

    };
    /**
     * Runs only for RESULT_OK on request 100, when the camera app has written the file at
     * photoUri. Its path is decoded for the preview, and only then does the flag allow a submit.
     */
    private void onImageCaptured(boolean isDatePresent) {
        // Remembers the path of the captured image
        photoPath = photoUri.getPath();
        // Displays the thumbnail
        showCapturedImage(isDatePresent);
        imageCaptured = true;
    }
    /**
     * Builds the target file in the public Pictures/vendorfile folder, named after the refund
     * receipt number. For example, receipt R123 gives vendorfile/R123.jpg, so every capture for
     * one receipt uses the same path. Returns null if the folder can't be created or if type is
     * not 1.
     */
    private File createImageFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "vendorfile");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // This also refreshes prefs and receiptNumber as a side effect.
        prefs  = AppUtils.getAppPreferences(getApplicationContext());
        receiptNumber = prefs.getString("Refundrcptno", "");

        File mediaFile = null ;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + receiptNumber
                    + ".jpg");
        }
        return mediaFile;
    }
    /**
     * Request code 100 is matched in onActivityResult. photoUri is set before the intent starts so
     * the result handler knows where the image was written.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = getImageUri(1) ;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 100);
    }
    private void showError(String message) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);
    }
    /**
     * An inSampleSize of 8 decodes every eighth pixel in each direction, so a 4000 by 3000 photo
     * becomes a 500 by 375 bitmap for the thumbnail. Nothing happens when isDatePresent is false,
     * but the only caller passes true.
     */
    private void showCapturedImage(boolean isDatePresent) {
        if (isDatePresent) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap photo = BitmapFactory.decodeFile(photoPath, options);
            photoView.setImageBitmap(photo);
        }
    }
    private void closeActivity() {
        this.finish();
    }
    /**
     * Creates one queue on first use; both the reason load and the save request use it, and
     * onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
    /**
     * GETs the reason list from serviceUrl, which onCreate sets first. A non-cancelable loading
     * dialog stays up until the reply or the error arrives. The timeout is 60 seconds, with
     * Volley's default retry count and backoff.
     */
    private void loadReasons(){
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        // Request a string response from the provided URL.
        StringRequest stringRequest =  new StringRequest(Request.Method.GET, serviceUrl,
                new Response.Listener< String>() {
                    @Override
                    public void onResponse(String  response) {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        String responseText = String.valueOf(response);
                        if (responseText != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(responseText);
                                // Getting JSON Array node
                                reasonArray = jsonObj.getJSONArray("Load_Get_reasonResult");
                                // looping through all reasons
                                reasonTexts=new String[reasonArray.length()];
                                List<String> validReasons = new ArrayList<>();
                                // reasonTexts ends up holding only the entries whose TokenStatus is
                                // "1".
                                for (int i = 0; i < reasonArray.length(); i++) {
                                    JSONObject c = reasonArray.getJSONObject(i);

                                    // tokenStatus is a field, so after the loop it holds the last
                                    // entry's status, and populateReasons picks its outcome from
                                    // that. For example, entries with statuses 1, 1 and 0 keep two
                                    // reasons but leave tokenStatus at 0, which sends the user to
                                    // SplashActivity. An empty array leaves tokenStatus at its
                                    // earlier value, which starts empty and leads to No Data
                                    // Available.
                                    tokenStatus = c.getString("TokenStatus");
                                    if (tokenStatus.equals("1")) {
                                        validReasons.add(c.getString("q"));
                                    }
                                }
                                // Only the q text of each kept entry is copied, in server order.
                                reasonTexts = validReasons.toArray(new String[0]);
                                populateReasons();
                            } catch (JSONException e) {
                                // A parse error is only printed. The loading dialog is already
                                // gone and the spinner keeps its placeholder items.
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The loading dialog is dismissed first, and then AppUtils.openErrorPage handles
                // the Volley error.
                AppUtils.openErrorPage(error,Refund_Verification_SaveData.this);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Add the request to the RequestQueue.

        queue.add(stringRequest);
    }
    /**
     * invalidate drops Picasso's memory copy and NO_CACHE skips the disk cache on read, so the
     * image is fetched from the server each time. It loads into whichever view photoView refers to
     * at call time. It shows a placeholder while loading and the profile drawable on failure,
     * resized to 200 by 300.
     */
    private void loadDocumentImage()
    {
        Picasso.get().invalidate(imageUrl);

        RequestCreator imageRequest = Picasso.get().load(imageUrl);
        imageRequest.placeholder(R.drawable.imageloading);
        imageRequest.error(R.drawable.profile);
        imageRequest.resize(200, 300);
        imageRequest.networkPolicy(NetworkPolicy.NO_CACHE);
        imageRequest.into(photoView);
    }
    /**
     * Three outcomes depend on tokenStatus. A value of 1 shows the server list, or hides the
     * reason UI if its first entry is notshow. An empty value shows a No Data Available alert, and
     * anything else opens SplashActivity. The server list replaces the placeholder adapter, so the
     * Other free-text path only works if the server list contains an item named other.
     */
    private void populateReasons() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (tokenStatus.equals("1"))
        {
            try {
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
                            android.R.layout.simple_spinner_item, reasonTexts);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // An empty reasonTexts would throw here, and the catch would show the
                    // heavy-load toast.
                    selectedReason = reasonTexts[0];

                    if (selectedReason.equalsIgnoreCase("notshow")) {
                        reasonEnabled = false;
                        reasonLabel.setVisibility(View.GONE);
                        reasonSpinner.setVisibility(View.GONE);
                    } else {
                        reasonEnabled = true;
                        if (adapter.getCount() != 0) {
                            reasonSpinner.setAdapter(adapter);
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText("Heavy Load on Server!!! Try Again");
                            Toast.makeText(Refund_Verification_SaveData.this, "Heavy Load on Server!!! Try Again", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(Refund_Verification_SaveData.this,
                                    Refund_Verification_Validate.class));
                            Refund_Verification_SaveData.this.closeActivity();

                        }
                    }
            }catch(Exception ex){
                Toast.makeText(Refund_Verification_SaveData.this, "Heavy Load on Server!!! Try Again", Toast.LENGTH_LONG).show();
            }
        }
        else if(tokenStatus.equals(""))
        {
            AppUtils.showAlert("No Data Available",Refund_Verification_SaveData.this);

        }
        else{
            startActivity(new Intent(Refund_Verification_SaveData.this,SplashActivity.class));
            Refund_Verification_SaveData.this.closeActivity();
        }
    }
    /**
     * Builds the body from fields that a listener set just before this call, so a call must always
     * follow a listener's checks. The loading dialog blocks further taps until the reply or error
     * arrives.
     */
    private void submitVerification()
    {
        serviceUrl = "https://wcf.vendor.example/vc.svc/SaleVerificationVCSaveData";
        // Only reason and remark go through JSONObject.quote, which escapes them and adds their
        // surrounding quotes. The other values are placed between literal quotes as they are, so
        // they must not contain '"' or '\\'. orbill and rcond are always sent as "0", whatever the
        // checkboxes show.
        requestBody = "{\"TokenData\":\"" +tokenData+ "\",\"TokenID\":\"" +userId+"\""+
                ",\"approve\":\"" +approveValue+ "\",\"invno\":\"" +invoiceNo+"\""+
                ",\"irpresent\":\"" +irPresent+ "\",\"isbuyback\":\"" +buyBack+ "\",\"orbill\":\"0\",\"rcond\":\"0\"" +
                ",\"rcptno\":\"" +receiptNo+ "\",\"reason\":" +JSONObject.quote(reason)+",\"remark\":" +JSONObject.quote(remark)+",\"req_frm\":\"1\""+
                ",\"snid\":\"" +nid+ "\",\"zn\":\"" +zone+"\"}";

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
        RequestQueue queue = getRequestQueue();
        // Request a string response from the provided URL.
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            try {
                                JSONObject jsonObj = new JSONObject(String.valueOf(response));
                                statusCode = jsonObj.getString("StatusCode");
                                // Only StatusCode 200 shows a dialog. With several Values entries,
                                // the last entry's msg is shown. Any other code just dismisses the
                                // loading dialog without a message.
                                if (statusCode.equalsIgnoreCase("200")) {
                                    JSONArray valuesArray = jsonObj.getJSONArray("Values");
                                    int valueCount = valuesArray.length();
                                    // looping through all returned values
                                    for (int i = 0; i < valueCount; i++) {
                                        JSONObject jObj = valuesArray.getJSONObject(i);
                                        tokenStatus = jObj.getString("TokenStatus");
                                        responseMessage = jObj.getString("msg");
                                        responseStatus = jObj.getString("status");
                                    }
                                    showStatusDialog(responseMessage);
                                }
                            } catch (Exception ex) {
                               // A bad reply or a missing key shows the exception text in an
                               // alert.
                               AppUtils.showAlert(ex.toString(),Refund_Verification_SaveData.this);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Network or HTTP failures show the Volley error text in an alert and leave
                    // the form filled for another try.
                    AppUtils.showAlert(error.toString(),Refund_Verification_SaveData.this);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is encoded as UTF-8, so non-ASCII reasons and remarks keep their
                    // characters.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }
            };
            queue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the f-prefixed keys, Refundinvno, olddays and isbuyback from preferences and writes
     * labelled text into the views. For example, olddays 12 shows "Inv Old: 12 days". A buyback
     * value of yes in any case shows the termination warning. This must run after the views are
     * bound; any exception shows a generic error instead.
     */
    private void loadRefundDetails() {
        try {
            String status=prefs.getString("fstatus","");
            String nid=prefs.getString("fnid","");
            partyName=prefs.getString("fpartyName","");
            invoiceAmount=prefs.getString("fInvAmt","");
            invoiceDate=prefs.getString("fInvDate","");
            packageName=prefs.getString("fPackageName","");
            ipAddress=prefs.getString("fIP","");
            rank=prefs.getString("fRank","");
            String msg=prefs.getString("fmsg","");
            refundInvoiceNo=prefs.getString("Refundinvno","");
            invoiceOldDays=prefs.getString("olddays","");
            nameView.setText(partyName);
            rankView.setText(rank);
            invoiceDateView.setText("Inv Date: " + invoiceDate);
            invoiceOldDateView.setText("Inv Old: " + invoiceOldDays + " days");
            ipView.setText("IP: " + ipAddress);
            amountView.setText("Inv Amt: " + invoiceAmount);
            invoiceNoView.setText(refundInvoiceNo);
            kitTypeView.setText(packageName);
            if(prefs.getString("isbuyback","").equalsIgnoreCase("yes")){
                errorView.setText("Under Buyback \nDistributorship will be terminated permanently");
                errorView.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            showError("OOPS!!! Something Wrong.\n Try Again");
        }
    }





    /**
     * Wraps the File from createImageFile in a file-scheme Uri for the camera intent.
     */
    public Uri getImageUri(int type) {
        return Uri.fromFile(createImageFile(type));
    }

    /**
     * Only request 100 is handled. A cancel or a failure only shows a toast and leaves
     * imageCaptured unchanged, so an earlier successful capture still counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                onImageCaptured(true);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture",
                        Toast.LENGTH_SHORT).show();

            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Goes back to Refund_Verification_Validate and finishes, instead of the default back
     * behaviour. Exceptions are ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(Refund_Verification_SaveData.this,Refund_Verification_Validate.class));
            Refund_Verification_SaveData.this.closeActivity();
        }catch(Exception ex){
        }

    }
    /**
     * The order in onCreate matters. Views must be bound before loadRefundDetails and the
     * listeners use them, and the document image is loaded before photoView is moved to the IR
     * view. The reason request goes out only when online and a token exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_verification_showdata);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        reasonLabel=(TextView)findViewById(R.id.tvreason);

        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        approveButton = (Button) findViewById(R.id.btApprove);
        rejectButton = (Button) findViewById(R.id.btReject);
        approveButton.setOnClickListener(approveListener);
        rejectButton.setOnClickListener(rejectListener);

        errorView = (TextView) findViewById(R.id.tverror);
        errorView.setVisibility(View.GONE);//hide

        // refundir is the IR id; an empty value leaves the folder prefix empty.
        String inv=prefs.getString("refundir","");
        if(inv==null || inv.equals("")) {
            inv="";
        }
        // Document folder prefix: two characters when the IR ends with 5, else three
        if(!inv.equals("")) {
            // For example, AB15 gives AB and ABC7 gives ABC. An id shorter than the prefix length
            // makes substring throw.
            inv = inv.substring(0, inv.endsWith("5") ? 2 : 3);
        }

        String refundNid=prefs.getString("fnid","");
        photoView=(ImageView)findViewById(R.id.imageView1);

       // The address is the folder prefix plus an underscore, then the refund nid as the file
       // name. For example, prefix AB and nid 42 give AB_/42.jpg under RefDoc.
       imageUrl="https://doc.vendor.example/Document/RefDoc/"+inv+"_/"+refundNid+".jpg";

        // This must run before photoView is set to imgIR below, because Picasso targets the view
        // held at this moment.
        loadDocumentImage();

        nameView = (TextView) findViewById(R.id.tvname);
        rankView = (TextView) findViewById(R.id.tvrank);
        invoiceDateView = (TextView) findViewById(R.id.tvinvoicedate);
        invoiceOldDateView = (TextView) findViewById(R.id.tvinvoiceolddate);
        ipView = (TextView) findViewById(R.id.tvinvoiceip);
        amountView = (TextView) findViewById(R.id.tvinvoiceamount);
        invoiceNoView = (TextView) findViewById(R.id.tvinvoiceno);
        kitTypeView = (TextView) findViewById(R.id.tvkittype);
        remarksInput = (EditText) findViewById(R.id.edRemarks);
        orBillCheckBox = (CheckBox) findViewById(R.id.chkOrBill);
        resellCondCheckBox = (CheckBox) findViewById(R.id.chkResellCond);

        otherReasonInput=(EditText)findViewById(R.id.txtOtherReason);
        // The field stays hidden until the spinner listener sees other selected.
        otherReasonInput.setVisibility(View.GONE);

        loadRefundDetails();

        tocCheckBox = (CheckBox) findViewById(R.id.chkTOC);

        approvalOptions = new ArrayList<>();
        approvalOptions.add("Select");
        approvalOptions.add("Self");
        approvalOptions.add("Upline");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, approvalOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reasonSpinner  =(Spinner)findViewById(R.id.spReason);
        // These placeholder items stay until populateReasons replaces the adapter, and they remain
        // if the reason load fails or is skipped.
        reasons = new ArrayList<>();
        reasons.add("Select Reason");
        reasons.add("Other");
        ArrayAdapter<String> adapterReason = new ArrayAdapter<String>(this,R.layout.my_spinner_text, reasons);
        adapterReason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapterReason);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String selected=reasonSpinner.getSelectedItem().toString();
                // Choosing any other item leaves the free-text field as it was.
                if (selected.equalsIgnoreCase("---Please Select---") || selected.equals("Select Reason")){
                    otherReasonInput.setVisibility(View.GONE);
                }else if (selected.equalsIgnoreCase("other")){
                    otherReasonInput.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // From here on, photoView is the IR view, so captures show there while the document image
        // stays in imageView1.
        photoView = (ImageView) findViewById(R.id.imgIR);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });




        NetworkChecker nw=new NetworkChecker();

        // When offline, only a toast is shown: no reasons load and reasonEnabled stays false.
        if (!nw.isConnected(this)) {
            Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
        } else {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            tokenData = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (tokenData.equals("") || tokenData == null) {
                Intent inl = new Intent(Refund_Verification_SaveData.this, SplashActivity.class);
                startActivity(inl);
                closeActivity();
                return;
            }
            // User id and token are path segments of the reason address, which loadReasons reads
            // from serviceUrl.
            serviceUrl = "https://wcf.vendor.example/vc.svc/Load_Get_reason/" + userId + "/" + tokenData;
            loadReasons();
        }
    }

    /**
     * Stops the shared queue's dispatchers when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Each of the three items opens its screen and finishes this one; any other item goes to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId())
        {
            case R.id.action_back:
                startActivity(new Intent(Refund_Verification_SaveData.this, HomeVerificationHead.class));
                Refund_Verification_SaveData.this.closeActivity();
                return true;

            case R.id.menuHome:
                intent= new Intent(this, NewLookMenu.class);
                startActivity(intent);
                closeActivity();
                return true;

            case R.id.menuLogout:
                intent= new Intent(this, LogoutActivity.class);
                startActivity(intent);
                closeActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores photoUri after recreation, so a camera result that arrives later can still find
        // the file.
        super.onRestoreInstanceState(savedInstanceState);
        // Get the file Uri from savedInstanceState
        photoUri = savedInstanceState.getParcelable("file_uri") ;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the image Uri to the outstate
        outState.putParcelable("file_uri", photoUri);
    }
}
