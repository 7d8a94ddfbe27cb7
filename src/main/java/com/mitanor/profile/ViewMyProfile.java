/*
 * Shows the signed-in user's profile as read-only fields plus tappable document links, loaded by
 * two chained POST requests. Each onResume posts the stored uid and token to the profile endpoint
 * and fills parallel arrays from the returned JSON array. Only when the status is "0" does it post
 * a second request for document links. Once that succeeds, buildDocumentViews rebuilds both
 * containers: a disabled EditText per profile row and an underlined "View …" text per link, which
 * opens a fullscreen PDF or image viewer. Failures show a blocking alert whose OK returns to the
 * menu, or AppUtils' error page for network errors.
 */
package com.mitanor.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMyProfile extends AppCompatActivity {
    /**
     * Parallel arrays indexed by response row: fieldNames, fieldValues and displayValues are sized
     * in loadProfile to the profile row count, while docUrls and linkNames are sized in loadLinks
     * to the link count.
     */
    String[] fieldNames;
    String[] fieldValues;
    String[] docTypes;
    String[] docUrls;
    String[] docLabels;
    String[] linkNames;
    String[] displayValues;
    String kycUrl = "";
    String userId = "";
    String requestBody = "";
    SharedPreferences prefs;
    /**
     * status and message hold values from the last row that set them, and as fields they keep
     * those values into the next reload.
     */
    String status = "";
    String message = "";
    String tokenData = "";
    /**
     * Kept after parsing so buildDocumentViews can loop over the same number of profile rows.
     */
    JSONArray responseArray = null;
    LoadingDialog progressDialog;
    /**
     * rowCount and itemCount both end up equal to the profile row count; itemCount gates the
     * empty-response branch.
     */
    int rowCount = 0;
    /**
     * Cleared and refilled on every rebuild, so each list holds only the views currently on
     * screen.
     */
    List<EditText> editTexts = new ArrayList();
    List<TextView> fieldViews = new ArrayList();
    List<TextView> linkViews = new ArrayList();
    /**
     * Created once in onCreate and shared by every view that buildDocumentViews creates.
     */
    LinearLayout.LayoutParams textParams, weightedParams, rowParams, linkParams;
    LinearLayout editContainer;
    LinearLayout docContainer;
    int itemCount = 0;
    RequestQueue profileQueue;

    @Override
    public void onBackPressed() {
        // Back goes to the main menu through the same path as the back menu action, instead of the
        // default finish.
        returnToMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_profile);
        // One queue per activity instance, stopped in onDestroy; both profile requests go through
        // it.
        profileQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // Missing preferences default to empty strings, which are then sent as is in both request
        // bodies.
        userId = prefs.getString("uid", "");
        tokenData = prefs.getString("tokendata", "");
        String zoneId = prefs.getString("zone", "");

        editContainer = findViewById(R.id.editTextContainer);
        docContainer = findViewById(R.id.imgDocContainer);
        textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values, not dp.
        textParams.setMargins(10, 10, 10, 10);
        rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rowParams.weight = (float) 2.0;
        weightedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        weightedParams.weight = (float) 2.0;
        linkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linkParams.weight = (float) 2.0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued requests are sent after the activity
        // is gone.
        profileQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate reloads the profile each time the activity
        // returns to the foreground, for example after an external document viewer closes.
        kycUrl = "https://wcf.kyc-portal.example/kyc.svc/getkycdetails_byid_viewprofile_v1";
        loadProfile(kycUrl, userId, tokenData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToMenu();
                return true;
            case R.id.menuHome:
                intent = new Intent(ViewMyProfile.this, NewLookMenu.class);
                startActivity(intent);
                // Each navigation action starts its target and then hands this activity to
                // AppUtils.closeActivity.
                AppUtils.closeActivity(this);
                return true;
            case R.id.menuLogout:
                intent = new Intent(ViewMyProfile.this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button sends the user back to the menu, so every error
     * path leaves this screen.
     */
    private void showError(String errorMessage) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ViewMyProfile.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(errorMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.dismiss();
                    returnToMenu();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }

    private void loadProfile(String url, final String userId, final String tokenData) {
        // The user id fills both TokkenID and ReqID; the body is kept in a field that getBody
        // reads when Volley sends the request.
        requestBody = "{\"TokkenID\":\"" + userId + "\",\"TokkenData\":\"" + tokenData + "\",\"ReqID\":\"" + userId + "\"}";

        // A new non-cancelable loader replaces the field each time, and both callbacks dismiss
        // whichever loader the field points to.
        progressDialog = new LoadingDialog(ViewMyProfile.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The body must be a JSON array; an object or other text throws
                            // JSONException and falls through to the generic alert.
                            responseArray = new JSONArray(response);
                            rowCount = responseArray.length();
                            rowCount = responseArray.length();
                            itemCount = responseArray.length();
                            docTypes = new String[rowCount];
                            fieldNames = new String[rowCount];
                            docLabels = new String[rowCount];
                            fieldValues = new String[rowCount];
                            displayValues = new String[rowCount];

                            // An empty array means nothing to show, so the generic alert is raised
                            // instead of building views.
                            if (itemCount > 0) {
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject obj = responseArray.getJSONObject(i);
                                    String tokenStatus = obj.getString("TokenStatus");

                                    // Only rows with TokenStatus "1" fill their index; other rows
                                    // show the server's message but the loop continues, leaving
                                    // that index null.
                                    if (tokenStatus.equalsIgnoreCase("1")) {

                                        status = obj.getString("status");
                                        message = AppUtils.decodeString(obj.getString("msg"));
                                        // An empty decoded value_ is shown as "-"; for example
                                        // value_ decoding to "" gives fieldValues[i] = "-".
                                        if (AppUtils.decodeString(obj.getString("value_")).equals("")) {
                                            fieldValues[i] = "-";
                                        } else {
                                            fieldValues[i] = AppUtils.decodeString(obj.getString("value_"));
                                        }
                                        fieldNames[i] = AppUtils.decodeString(obj.getString("fields"));
                                        displayValues[i] = fieldValues[i];
                                    } else {
                                        message = AppUtils.decodeString(obj.getString("msg"));
                                        showError(message);
                                    }
                                }

                                // The status of the last valid row decides the next step; if no
                                // row was valid, status keeps its earlier value, "" at first, and
                                // the message alert is shown instead.
                                if (status.equalsIgnoreCase("0")) {
                                    String kYcUrl = "https://wcf.kyc-portal.example/kyc.svc/IR_KYC_Details";

                                    // Second body uses different keys than the first: Id and
                                    // TokenID both carry the user id, and spmode is fixed at "0".
                                    String kycRequestBody = "{\"Id\":\"" + userId + "\",\"spmode\":\"0\",\"TokenID\":\"" + userId + "\",\"TokenData\":\"" + tokenData + "\"}";

                                    loadLinks(kYcUrl, kycRequestBody);
                                } else {
                                    showError(message);
                                }
                            } else {
                                showError("Something Went wrong");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError("Something Went wrong");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Network failures, including timeouts after the retry policy gives up, go
                        // to AppUtils' error page rather than the alert.
                        AppUtils.openErrorPage(error, ViewMyProfile.this);
                    }
                }) {

            @Override
            public byte[] getBody() {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 60 000 ms socket timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        profileQueue.add(stringRequest);
    }

    private void loadLinks(String url, final String body) {

        progressDialog = new LoadingDialog(ViewMyProfile.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Json Parsing
                        JSONArray jsonarray;

                        try {
                            jsonarray = new JSONArray(response);
                            // Both link arrays are sized to the link count, independent of the
                            // profile row count used for the field rows.
                            docUrls = new String[jsonarray.length()];
                            linkNames = new String[jsonarray.length()];
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject object = jsonarray.getJSONObject(i);
                                String linkName = object.getString("Link_Name");
                                linkNames[i] = linkName;
                                // The "Pic" entry ignores the server URL and uses the locally
                                // stored profile image URL; when that preference is empty,
                                // docUrls[i] stays null.
                                if (linkName.equalsIgnoreCase("Pic")) {

                                    if (!prefs.getString("profileimageurl", "").equalsIgnoreCase("")) {
                                        docUrls[i] = prefs.getString("profileimageurl", "");
                                    }
                                } else {
                                    docUrls[i] = object.getString("URL");
                                }
                            }
                            // Views are built only after both responses succeed, so a failed link
                            // request leaves the previous views on screen.
                            buildDocumentViews();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError("Something Went wrong");
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On failure this closes the loader and opens the error page. No views
                    // are built.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        AppUtils.openErrorPage(error, ViewMyProfile.this);
                    }
                }) {

            @Override
            public byte[] getBody() {
                // Uses the body passed in, unlike loadProfile, which reads the requestBody field.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        stringRequest.setRetryPolicy((new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        profileQueue.add(stringRequest);
    }

    /**
     * Shared exit path used by back, the back menu action and every error alert.
     */
    private void returnToMenu() {
        Intent intent;
        intent = new Intent(ViewMyProfile.this, NewLookMenu.class);
        startActivity(intent);
        AppUtils.closeActivity(this);
    }

    private void buildDocumentViews() {
        // Clearing containers and lists first keeps repeated onResume loads from stacking
        // duplicate rows.
        editContainer.removeAllViews();
        docContainer.removeAllViews();
        editTexts.clear();
        fieldViews.clear();
        linkViews.clear();
        // Loops over every profile row, including rows whose TokenStatus was not "1", whose name
        // and value entries are null.
        for (int i = 0; i < responseArray.length(); i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.setLayoutParams(rowParams);

            LinearLayout entriesLayout = new LinearLayout(this);
            entriesLayout.setOrientation(LinearLayout.VERTICAL);

            // TextInputLayout
            TextInputLayout inputLayout = new TextInputLayout(this);

            // Label
            TextView label = new TextView(this);
            fieldViews.add(label);
            label.setText(fieldNames[i]);
            label.setPadding(10, 10, 10, 10);

            // EditText
            EditText editText = new EditText(this);
            editTexts.add(editText);
            editText.setHint(fieldNames[i]);
            editText.setText(fieldValues[i]);
            editText.setTextSize(14);
            editText.setLayoutParams(textParams);
            // Disabled so the fields are display-only; the hint and text come from the same index
            // i.
            editText.setEnabled(false);
            editText.setPadding(10, 10, 10, 20);
            inputLayout.addView(editText);
            rowLayout.addView(inputLayout);
            editContainer.addView(rowLayout);
        }

        // One link row per entry from the link request; the label is "View " plus the link name,
        // for example "View Pic".
        for (int i = 0; i < docUrls.length; i++) {
            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.setLayoutParams(linkParams);
            LinearLayout innerLayout = new LinearLayout(this);
            innerLayout.setOrientation(LinearLayout.VERTICAL);
            TextView valueView = new TextView(this);
            linkViews.add(valueView);
            valueView.setText("View " + linkNames[i]);
            valueView.setPaintFlags(valueView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            valueView.setTextColor(getResources().getColor(R.color.blue));
            valueView.setPadding(30, 10, 10, 10);
            // Captures the index for the click listener; docUrls itself is read at click time, not
            // when the view is built.
            final int finalI = i;
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new fullscreen dialog from the document layout, which
                    // holds both a WebView and an ImageView, so one is hidden per branch.
                    final Dialog dialog = new Dialog(ViewMyProfile.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.dialog_profile_doc_view);
                    ImageView imgClose = dialog.findViewById(R.id.img_close);
                    WebView wvProfileDoc = dialog.findViewById(R.id.wv_profile_doc);
                    ImageView imgProfileDoc = dialog.findViewById(R.id.img_profile_doc);
                    // The profile picture entry has no URL when no image is stored
                    if (docUrls[finalI] != null && docUrls[finalI].toLowerCase().contains(".pdf")) {
                        wvProfileDoc.setVisibility(View.VISIBLE);
                        imgProfileDoc.setVisibility(View.GONE);
                        // If the WebView turns the URL into a download, the URL is handed to an
                        // external viewer and the dialog closes; with no app able to open it, a
                        // toast is shown and the dialog stays open.
                        wvProfileDoc.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    dialog.dismiss();
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(ViewMyProfile.this, "Unable to open the document", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        wvProfileDoc.loadUrl(docUrls[finalI]);
                    } else {
                        wvProfileDoc.setVisibility(View.GONE);
                        imgProfileDoc.setVisibility(View.VISIBLE);

                        // Picasso shows the loading drawable while fetching and the default
                        // profile drawable if the load fails.
                        RequestCreator szImage = Picasso.get()
                                .load(docUrls[finalI]);
                        szImage.placeholder(R.drawable.imageloading);
                        szImage.error(R.drawable.profile);
                        szImage.into(imgProfileDoc);
                    }
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            innerLayout.addView(valueView);
            mainLayout.addView(innerLayout);
            // Each link row is added only to the document container, separate from the field rows
            // in editContainer.
            docContainer.addView(mainLayout);
        }
    }
}
