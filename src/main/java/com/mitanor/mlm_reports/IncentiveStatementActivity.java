/*
 * Shows one month's incentive statement for the signed-in user. onResume either parses a response
 * handed over from the speech screen or posts a JSON request to the incentive service, and
 * parseStatement turns the returned array into list rows, the level line and the total. The user's
 * id and name come from app preferences, while the month value and its label come from the
 * launching intent. The share button draws the root layout into a bitmap, saves it to external
 * storage and sends it through a FileProvider URI. onResume also reloads the reference image, and
 * onDestroy stops the request queue and shuts down the owned Picasso instance.
 */
package com.mitanor.mlm_reports;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SpeechToTextActivity;
import com.mitanor.distributor.Account.IncentiveActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.CommonErrorPage.ExceptionError;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncentiveStatementActivity extends AppCompatActivity {
    SharedPreferences prefs;
    TextView nameText;
    TextView monthYearText;
    LoadingDialog loadingDialog;
    ListView statementList;
    /**
     * Stays empty unless preferences hold a non-empty "uid", in which case onCreate and
     * fetchStatement overwrite it.
     */
    String uid = "";
    String userName = "";
    /**
     * Shared backing list for the adapter; parseStatement only appends, so every path that
     * re-parses must clear it first.
     */
    ArrayList<HashMap<String, String>> statementRows;
    String monthYear = "";
    String displayMonthYear = "";
    TextView totalText;

    Bundle extras;
    TextView shareButton;
    /**
     * Null until a save succeeds and reset to null when a save fails; the share click reads it to
     * decide between sharing and an alert.
     */
    File imageFile;
    TextView idText;
    /**
     * True only when the intent's "is_frm_tts" extra is set; it selects the handed-in response
     * over a server call and sends back-navigation to the speech screen.
     */
    boolean fromTts = false;
    String apiResponse = "";
    ImageView profileImage;
    private RequestQueue requestQueue;
    /**
     * The instance this activity built and owns, kept so it can be shut down before replacement
     * and in onDestroy.
     */
    private Picasso refPicasso;

    /**
     * Expects a JSON array of objects. Each object either has "status_" equal to "1" with a "msg"
     * to show, or carries "component_", "Amount_" and "Rank_" for one row. A null response, text
     * that is not an array, or any missing key goes to the error page and closes this screen.
     */
    private void parseStatement(String response) {
        try {
            if (response == null) {
                startActivity(new Intent(IncentiveStatementActivity.this, ExceptionError.class));
                AppUtils.closeActivity(IncentiveStatementActivity.this);
                return;
            }

            Log.d("st_response", response);
            JSONArray rtnData = new JSONArray(response);
            for (int i = 0; i < rtnData.length(); i++) {
                JSONObject dataObj = rtnData.getJSONObject(i);
                String status = dataObj.getString("status_");
                // A status "1" entry only raises an alert and the loop carries on, so a mixed
                // array can show both alerts and rows.
                if (status.equals("1")) {
                    String message = dataObj.getString("msg");
                    showAlert(message, IncentiveStatementActivity.this);
                } else {
                    HashMap<String, String> dataRow = new HashMap<String, String>();
                    dataRow.put("component_", dataObj.getString("component_"));
                    dataRow.put("Amount_", dataObj.getString("Amount_"));

                    // Every data row rewrites this label, so the last row's rank is the one left
                    // on screen.
                    idText.setText("Level :" + dataObj.getString("Rank_"));

                    String comp = dataObj.getString("component_").toLowerCase();
                    // The match ignores case, so a component named "Total Incentive" or "TOTAL"
                    // fills the header total; the row is still added to the list as well.
                    if (comp.contains("total"))
                        totalText.setText(dataObj.getString("Amount_"));

                    statementRows.add(dataRow);
                }
            }
            ListAdapter adapter = new ComponentAmountAdapter(IncentiveStatementActivity.this,
                    statementRows,
                    R.layout.pro_list, new String[]{"component_", "Amount_"},
                    new int[]{R.id.tv_component, R.id.tv_amount});

            // Checks for rows rather than for alerts. For a response of only
            // [{"status_":"1","msg":"m"}], the user sees the alert "m" and then "No data
            // available" on top of it.
            if (adapter.getCount() != 0) {
                statementList.setAdapter(adapter);

            } else {
                showAlert("No data available", IncentiveStatementActivity.this);
            }

        } catch (Exception e) {
            Log.e("st_response", "Unable to read statement", e);
            startActivity(new Intent(IncentiveStatementActivity.this, ExceptionError.class));
            AppUtils.closeActivity(IncentiveStatementActivity.this);
        }
    }

    /**
     * Static so other screens can use it. Any exception while building or showing the dialog is
     * swallowed, so a failed alert leaves no trace.
     */
    public static void showAlert(String msg, Context context) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            // Not cancelable, so back or an outside tap cannot close it; only OK closes the alert.
            builder.setCancelable(false);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    builder.create().dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the month request asynchronously; the list is filled later on the main thread by
     * parseStatement or replaced by the error page.
     */
    private void fetchStatement() {
        String id = prefs.getString("uid", "");
        if (null != id && !id.equals("")) {
            uid = id;
        }
        String tkn = prefs.getString("tokendata", "");
        // The body is built by string joining, with the user id sent as both "id" and "TokkenID"
        // and the saved token as "TokkenData". monthYear is the yyyyMM value from the month
        // picker, for example "202401".
        String inputData = "{\"id\":\"" + uid + "\",\"Monthyear\":\"" + monthYear + "\",\"spmode\":0,\"TokkenID\":\"" + uid + "\",\"TokkenData\":\"" + tkn + "\"}";

        // Detaches the adapter and empties the rows before the request, so a repeat call from
        // onResume does not double the list or show stale rows while loading.
        statementList.setAdapter(null);
        statementRows.clear();
        // Any dialog still open from an earlier call is dismissed first, so a resume during
        // loading does not leave an orphaned spinner behind.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(IncentiveStatementActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        try {
            if (requestQueue == null) {
                // Created once and reused across resumes; onDestroy stops it.
                requestQueue = Volley.newRequestQueue(this);
            }
            // POST request with a JSON body
            Request<String> request = new StringRequest(Request.Method.POST,
                    "https://wcf.company.example/incentive.svc/incentive_statement",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            parseStatement(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            AppUtils.openErrorPage(error, IncentiveStatementActivity.this);
                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The JSON string is sent as the raw body in UTF-8, so Volley's form-parameter
                    // encoding is not used.
                    return inputData == null ? null : inputData.getBytes(StandardCharsets.UTF_8);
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
            // Turns off response caching so each visit reflects the current server data.
            request.setShouldCache(false);
            // Sets the first timeout to 60000 ms while keeping Volley's default retry count and
            // backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image path is built from the "login_zone" and "login_refno" preferences. The primary
     * load skips the memory and disk caches so a replaced image shows at once.
     */
    private void loadRefDocument() {
        SharedPreferences pref = AppUtils.getAppPreferences(this);
        String logDis = pref.getString("login_zone", "");
        String logDisId = pref.getString("login_refno", "");
        String imgPath = "https://doc.company.example/Document/RefDoc/" + logDis + "_/" + logDisId + ".jpg";

        Picasso.Builder builder = new Picasso.Builder(this);
        // on failure, retry the image with placeholder and error drawables
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                RequestCreator requestCreator = Picasso.get().load(imgPath);
                requestCreator.placeholder(R.drawable.imageloading);
                requestCreator.error(R.drawable.profile);
                requestCreator.into(profileImage);
            }
        });
        if (refPicasso != null) {
            // Shuts down the instance from the previous resume before a new one is built, so
            // instances do not pile up on repeated resumes.
            refPicasso.shutdown();
        }
        refPicasso = builder.build();
        RequestCreator requestCreator = refPicasso.load(imgPath);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.into(profileImage);
    }

    /**
     * Requires imageFile to be set; the share click only calls this after a save succeeded.
     */
    private void shareStatement() {
        // The authority string has to match a FileProvider registered by the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(IncentiveStatementActivity.this, "com.mitanor.fileProvider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String shareBody = "Incentive Statement: " + monthYear;
        intent.putExtra(Intent.EXTRA_SUBJECT, "Incentive Statement: " + monthYear);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Writes to the same fixed file on each call, replacing the previous snapshot. Either
     * exception nulls imageFile, which the caller treats as failure.
     */
    public void saveBitmap(Bitmap bitmap) {
        imageFile = new File(Environment.getExternalStorageDirectory() + "/incentive_statement.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            Log.e("GREC", msg, e);
            imageFile = null;

        } catch (IOException e) {
            String msg = e.getMessage();
            Log.e("GREC", msg, e);
            imageFile = null;
        }
    }

    /**
     * Draws into a fixed 480 by 640 bitmap whatever the screen size, so parts of the layout beyond
     * that area are cut off.
     */
    public Bitmap captureLayout() {
        RelativeLayout loadLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        Bitmap returnedBitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = loadLayout.getBackground();
        // A new ARGB_8888 bitmap starts fully transparent, so the layout background, or plain
        // white when it has none, is painted first.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        loadLayout.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Does not call super; AppUtils.closeActivity ends the screen. When opened from speech input,
     * the speech screen is started first.
     */
    @Override
    public void onBackPressed() {
        if (fromTts) {
            startActivity(new Intent(IncentiveStatementActivity.this, SpeechToTextActivity.class));
        }
        AppUtils.closeActivity(IncentiveStatementActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive_statement_report);
        profileImage = (ImageView) findViewById(R.id.imageView_new_look_profile);
        monthYearText = (TextView) findViewById(R.id.tv_monthyear);
        idText = (TextView) findViewById(R.id.textView_id);
        nameText = (TextView) findViewById(R.id.textView_name);
        statementList = (ListView) findViewById(R.id.listview_added_data);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString gives null for a missing key, so both month fields can become null
            // when the extras lack them.
            monthYear = extras.getString("stSelectedMYear");
            displayMonthYear = extras.getString("showstSelectedMYear");
            fromTts = extras.getBoolean("is_frm_tts");
            if (fromTts) {
                apiResponse = extras.getString("api_response");
            }
        }
        monthYearText.setText(displayMonthYear);
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture, save and share run in that order because shareStatement needs the file
                // that saveBitmap sets.
                Bitmap bitmap = captureLayout();
                saveBitmap(bitmap);
                if (imageFile != null) {
                    shareStatement();
                } else {
                    showAlert("Unable to save the statement image", IncentiveStatementActivity.this);
                }
            }
        });
        String id = prefs.getString("uid", "");
        if (null != id && !id.equals("")) {
            uid = id;
        }
        String name = prefs.getString("name", "");
        if (null != name && !name.equals("")) {
            userName = name;
        }
        // Shown as name(id); with empty preferences this reads "()".
        nameText.setText(userName + "(" + uid + ")");

        // Created in onCreate because onResume, which always follows, either clears and parses
        // into it or fetches into it.
        statementRows = new ArrayList<HashMap<String, String>>();
        totalText = (TextView) findViewById(R.id.tv_head_total_incentive_value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu choice starts its target screen and closes this one.
        switch (item.getItemId()) {
            case R.id.action_back: {
                Intent dashIntent = new Intent(IncentiveStatementActivity.this, IncentiveActivity.class);
                startActivity(dashIntent);
                AppUtils.closeActivity(IncentiveStatementActivity.this);
                return true;
            }
            case R.id.menuHome: {
                Intent homeIntent = new Intent(IncentiveStatementActivity.this, NewLookMenu.class);
                startActivity(homeIntent);
                AppUtils.closeActivity(IncentiveStatementActivity.this);
                return true;
            }
            case R.id.menuLogout: {
                Intent logoutIntent = new Intent(IncentiveStatementActivity.this, LogoutActivity.class);
                startActivity(logoutIntent);
                AppUtils.closeActivity(IncentiveStatementActivity.this);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handed-in response is parsed on every resume, so the rows are cleared first to stop
        // them repeating.
        if (fromTts && apiResponse != null && !apiResponse.equals("")) {
            statementRows.clear();
            parseStatement(apiResponse);
        } else {
            fetchStatement();
        }
        // Runs on every resume, rebuilding the Picasso instance and reloading the image each time.
        loadRefDocument();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps queued requests from being dispatched after this activity is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (refPicasso != null) {
            refPicasso.shutdown();
        }
        super.onDestroy();
    }
}
