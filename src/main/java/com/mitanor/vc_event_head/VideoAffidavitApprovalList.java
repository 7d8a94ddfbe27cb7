/*
 * Lists video affidavits fetched from a web service and lets the user approve or reject one with a
 * remark, or download and play its video. onCreate builds the list URL from stored preferences and
 * calls loadVideoList, whose Volley callback fills parallel arrays and listData and then calls
 * showVideoList. Tapping a row stores its index in selectedPosition and shows the approve/reject
 * panel, and the approve, reject and download listeners all read the arrays at that index. Approve
 * and reject build actionUrl and call submitApproval, whose callback sets statusCode and
 * alertMessage for handleApprovalResult. The statusCode field is written by both requests and read
 * by whichever handler runs next.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listeners and the AsyncTask's onPreExecute, onProgressUpdate and onPostExecute run on the
 * main thread, so most fields are read and written there; doInBackground reads fileNames and
 * selectedPosition from a worker thread.
 */
public class VideoAffidavitApprovalList extends AppCompatActivity
{

    /**
     * Parallel arrays filled in loadVideoList: slot k belongs to listData row k. They stay null
     * until the first list response parses.
     */
    String[] videoAffidavitIds;
    String[] names;
    String[] ids;
    /**
     * Each entry is the server path joined to the file name with no separator added, and it is the
     * URL DownloadVideoTask fetches; fileNames holds the bare name used for the local file.
     */
    String[] filePaths;
    String[] fileNames;
    /**
     * listUrl is set once in onCreate; actionUrl is rebuilt on every approve or reject tap before
     * submitApproval reads it.
     */
    String listUrl;
    String actionUrl;
    /**
     * Set from TokenStatus_ while loading the list and from Status_ after a decision, then read by
     * showVideoList or handleApprovalResult. The empty string means the response array had no
     * rows.
     */
    String statusCode = "";
    /**
     * Server message used as the success dialog title; it is set only when Status_ is "1", which
     * is also the only case in which handleApprovalResult reads it.
     */
    String alertMessage;

    /**
     * Index of the tapped row in listData and in the parallel arrays; it starts at 0 and changes
     * only on a row tap.
     */
    int selectedPosition;

    /**
     * A new dialog replaces this one at the start of each request, so the callbacks dismiss the
     * most recent one.
     */
    LoadingDialog loadingDialog;

    RelativeLayout approveRejectLayout;
    /**
     * Created by onCreateDialog(0) and updated from DownloadVideoTask.onProgressUpdate.
     */
    private ProgressDialog progressDialog;

    TextView selectedNameView;
    TextView labelView;
    EditText remarkEditText;

    SharedPreferences prefs;

    ImageButton downloadButton;
    ImageButton closeButton;

    Button approveButton;
    Button rejectButton;

    /**
     * Each listed row gets a fresh HashMap here, so maps already added to listData are not
     * overwritten.
     */
    HashMap<String, String> currentItem;
    /**
     * Row maps for the SimpleAdapter; created once in onCreate and cleared at the start of each
     * load.
     */
    ArrayList<HashMap<String, String>> listData;

    ListView approvalListView;

    private RequestQueue requestQueue;

    /**
     * Creates the queue lazily on first use, so both requests share one queue, which onDestroy
     * stops.
     */
    private RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Shows a non-cancelable loading dialog, clears old rows and sends a GET to listUrl; parsing
     * and display happen later in the main-thread callback, not in this method.
     */
    private void loadVideoList()
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.show();
        // Clearing before the request means a repeated load does not append to rows from an
        // earlier one.
        listData.clear();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, listUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        if (loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null)
                        {
                            try
                            {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // A missing key or a value that is not an array throws
                                // JSONException and lands in the catch below.
                                JSONArray approvalDetails = jsonObj.getJSONArray("Load_video_affidivat_list_searchResult");

                                // The arrays are sized to the whole result and indexed by the
                                // row's position in listData.
                                videoAffidavitIds = new String[approvalDetails.length()];
                                ids = new String[approvalDetails.length()];
                                names = new String[approvalDetails.length()];
                                fileNames = new String[approvalDetails.length()];
                                filePaths = new String[approvalDetails.length()];

                                for (int i = 0; i < approvalDetails.length(); i++)
                                {
                                    JSONObject currentObject = approvalDetails.getJSONObject(i);

                                    // statusCode keeps the token status of the last row after the
                                    // loop, or "1" when any row was listed, and showVideoList
                                    // branches on it. With an empty array
                                    // it keeps its earlier value, which is "" on first load, and
                                    // that leads to "No Data Available".
                                    statusCode = currentObject.getString("TokenStatus_");

                                    // Only rows with token status "1" fill the arrays and
                                    // listData. Other rows leave unused slots at the end of the arrays.
                                    if (statusCode.equals("1"))
                                    {
                                        // listData.size() is the index this row gets once added
                                        // below, so it fills the next free slot and matches the
                                        // adapter position. Example: if rows 0 and 2 of the
                                        // response have status "1", they land in slots 0 and 1.
                                        videoAffidavitIds[listData.size()] = currentObject.getString("video_affidivat_id_");
                                        ids[listData.size()] = currentObject.getString("ID_");
                                        names[listData.size()] = currentObject.getString("Name_");
                                        fileNames[listData.size()] = currentObject.getString("video_file_name_");
                                        // Example: a path of "files/" and a name of "a.mp4" give
                                        // "files/a.mp4".
                                        filePaths[listData.size()] = currentObject.getString("vieo_file_path_") + currentObject.getString("video_file_name_");

                                        currentItem = new HashMap<String, String>();
                                        currentItem.put("Joining_date_", currentObject.getString("Joining_date_"));
                                        // Display values carry their label text so the adapter
                                        // binds them as they are; the unlabelled id, path and name
                                        // copies are stored too but are not among the keys the
                                        // adapter binds.
                                        currentItem.put("Name_", "Name :" + currentObject.getString("Name_"));
                                        currentItem.put("ID_", "Id :" + currentObject.getString("ID_"));
                                        currentItem.put("Sponsor_id_", "Sponsor Id :" + currentObject.getString("Sponsor_id_"));
                                        currentItem.put("Sponsor_Name_", "Sponsor Name :" + currentObject.getString("Sponsor_Name_"));
                                        currentItem.put("video_affidivat_id_", currentObject.getString("video_affidivat_id_"));
                                        currentItem.put("vieo_file_path_", currentObject.getString("vieo_file_path_"));
                                        currentItem.put("video_file_name_", currentObject.getString("video_file_name_"));
                                        currentItem.put("id_zone_", "Zone :" + currentObject.getString("id_zone_"));

                                        listData.add(currentItem);
                                    }
                                }

                                if (listData.size() > 0)
                                {
                                    statusCode = "1";
                                }

                                // Reached only when parsing succeeds. On a JSONException the list
                                // stays cleared and an alert is shown.
                                showVideoList();
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                // The label text is left unchanged here; only the alert is shown.
                                AppUtils.showAlert("No Data Available", VideoAffidavitApprovalList.this);
                            }
                        }
                        else
                        {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        // Volley errors, including a timeout once the retry policy gives up, go to
                        // the shared error page.
                        AppUtils.openErrorPage(error, VideoAffidavitApprovalList.this);
                    }
                })

        {
            // Declares a JSON content type and UTF-8 parameter encoding; the request is a GET, and
            // every value it needs is already in the URL path.
            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }
        };

        // 60000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request runs on Volley's threads; its listeners are called back on the main thread.
        queue.add(stringRequest);
    }

    /**
     * Resolves both paths canonically, which removes "." and ".." segments and follows links, then
     * requires the file path to start with the folder path plus a separator. Example: folder /d/x
     * and file /d/x/../y resolve to /d/x and /d/y, so the result is false; the separator also
     * stops /d/xy from counting as inside /d/x. Any IOException returns false, so a path that
     * cannot be resolved counts as outside.
     */
    private static boolean isInDirectory(File directory, File file)
    {
        try
        {
            return file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Opens VCResponsibility and closes this screen; used by the back key and by the back menu
     * item.
     */
    private void navigateBack()
    {
        startActivity(new Intent(VideoAffidavitApprovalList.this, VCResponsibility.class));
        AppUtils.closeActivity(VideoAffidavitApprovalList.this);
    }

    /**
     * Runs after an approve or reject response. Status "1" shows the server message with an OK
     * button that goes to NewLookMenu, an empty status means the response array had no rows, and
     * any other status opens SplashActivity and closes this screen.
     */
    private void handleApprovalResult()
    {
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }

        if (statusCode.equals("1"))
        {
            // The builder is not made non-cancelable, so a dialog dismissed other than by OK
            // leaves the user on this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoAffidavitApprovalList.this);
            builder.setTitle(alertMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    Intent intent = new Intent(VideoAffidavitApprovalList.this, NewLookMenu.class);
                    startActivity(intent);
                    AppUtils.closeActivity(VideoAffidavitApprovalList.this);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
        else if (statusCode.equals(""))
        {
            // Reached when the response array was empty, because submitApproval cleared statusCode
            // before its loop.
            AppUtils.showAlert("No Data Available", VideoAffidavitApprovalList.this);
        }
        else
        {
            startActivity(new Intent(VideoAffidavitApprovalList.this, SplashActivity.class));
            AppUtils.closeActivity(VideoAffidavitApprovalList.this);
        }
    }

    /**
     * Called only after a list response parses. With status "1" and rows it binds the list; the
     * other branches match those of handleApprovalResult.
     */
    private void showVideoList()
    {
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }

        if (statusCode.equals("1"))
        {
            if (listData.size() <= 0)
            {
                labelView.setText("No Data Available");
                AppUtils.showAlert("No data available", VideoAffidavitApprovalList.this);
            }
            else
            {
                labelView.setText("Tap on list for Approve Or Reject");

                // Keys and view ids pair by index: ID_ goes to tv_user_id, id_zone_ to
                // tv_user_zone, Name_ to tv_user_name, and so on for the two sponsor fields.
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, listData, R.layout.listitem_video_affidavit_approval,
                        new String[]{"ID_", "id_zone_", "Name_", "Sponsor_id_", "Sponsor_Name_"},
                        new int[]{R.id.tv_user_id, R.id.tv_user_zone, R.id.tv_user_name, R.id.tv_sp_id, R.id.tv_sp_name});

                approvalListView.setAdapter(simpleAdapter);
            }
        }
        else if (statusCode.equals(""))
        {
            labelView.setText("No Data Available");
            AppUtils.showAlert("No Data Available", VideoAffidavitApprovalList.this);
        }
        else
        {
            // Reached when no row was listed and the last row's TokenStatus_ was neither "1" nor
            // empty.
            startActivity(new Intent(VideoAffidavitApprovalList.this, SplashActivity.class));
            AppUtils.closeActivity(VideoAffidavitApprovalList.this);
        }
    }

    /**
     * Same request pattern as loadVideoList but against actionUrl; the response picks the next
     * screen through handleApprovalResult instead of filling the list, and listData and the arrays
     * are left as they are.
     */
    private void submitApproval()
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadingDialog.show();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, actionUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        if (loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        String jsonStr = String.valueOf(response);

                        if (jsonStr != null)
                        {
                            try
                            {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                JSONArray approvalDetails = jsonObj.getJSONArray("Load_video_affidivat_insertResult");

                                // Cleared first so an empty result array leaves "" and
                                // handleApprovalResult shows "No Data Available".
                                statusCode = "";

                                for (int i = 0; i < approvalDetails.length(); i++)
                                {
                                    // Each pass reads element 0, so with several elements the
                                    // status and message come from the first one.
                                    JSONObject currentObject = approvalDetails.getJSONObject(0);

                                    // statusCode is the same field the list load set, cleared
                                    // above. Here it takes Status_, and handleApprovalResult reads it.
                                    // alertMessage is set only when the status is "1".
                                    statusCode = currentObject.getString("Status_");

                                    if (statusCode.equals("1"))
                                    {
                                        alertMessage = currentObject.getString("Msg_");
                                    }
                                }

                                // Only reached when parsing succeeds; on a JSONException the
                                // dialog is already dismissed and nothing else is shown.
                                handleApprovalResult();
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }

                        AppUtils.openErrorPage(error, VideoAffidavitApprovalList.this);
                    }
                })

        {
            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    /**
     * Back goes to VCResponsibility instead of returning to whatever screen is below on the back
     * stack.
     */
    @Override
    public void onBackPressed()
    {
        navigateBack();
    }

    /**
     * Stops the shared queue if one was created; the null check covers runs where no request was
     * made, such as an offline start.
     */
    @Override
    protected void onDestroy()
    {
        if (requestQueue != null)
        {
            requestQueue.stop();
        }

        super.onDestroy();
    }

    /**
     * The approve/reject panel starts hidden, so download, approve and reject cannot be used until
     * a row is tapped and selectedPosition points at a filled slot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_approval_list_1);

        listData = new ArrayList<HashMap<String, String>>();

        approveRejectLayout = (RelativeLayout) findViewById(R.id.rlayout_approve_reject);
        approveRejectLayout.setVisibility(View.GONE);

        selectedNameView = (TextView) findViewById(R.id.show_id_name);
        labelView = (TextView) findViewById(R.id.tv_lable);
        remarkEditText = (EditText) findViewById(R.id.ed_vc_Remark);

        downloadButton = (ImageButton) findViewById(R.id.ibutton_download);
        downloadButton.setOnClickListener(downloadClickListener);

        closeButton = (ImageButton) findViewById(R.id.ibutton_close);
        closeButton.setOnClickListener(closeClickListener);

        approveButton = (Button) findViewById(R.id.button_approve);
        rejectButton = (Button) findViewById(R.id.button_reject);

        approveButton.setOnClickListener(approveClickListener);
        rejectButton.setOnClickListener(rejectClickListener);

        NetworkChecker networkChecker = new NetworkChecker();

        if (networkChecker.isNetworkAvailable(VideoAffidavitApprovalList.this))
        {
            // Preferences are read only when online; the offline branch builds no URL.
            prefs = AppUtils.getPreferences(getApplicationContext());

            String userId = prefs.getString("uid", "");
            String key = prefs.getString("tokendata", "");
            // The local named zone holds the uid preference, while the zone preference is read
            // separately inside the URL; the fixed date and zero segments are sent as literal
            // values.
            String zone = prefs.getString("uid", "");

            listUrl = "https://wcf.company.example/Management.svc/Load_video_affidivat_list_search"
                    + "/01-Jan-2017/01-Jan-2017/" + prefs.getString("zone", "") + "/0/" + zone + "/0/" + zone + "/" + key;

            // The response callback runs on the main thread only after onCreate returns, so
            // approvalListView is assigned below before showVideoList uses it.
            loadVideoList();
        }
        else
        {
            // An offline start leaves listUrl and the arrays null and the list empty, so no row
            // can be tapped.
            AppUtils.showAlert("No Internet Connectivity", VideoAffidavitApprovalList.this);
        }

        approvalListView = (ListView) findViewById(R.id.list_video_approval);

        approvalListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int i, long l)
            {
                // SimpleAdapter reports the position as the item id, so id equals the listData
                // index and the array slot.
                long id = listView.getItemIdAtPosition(i);
                String strId = Long.toString(id);

                try
                {
                    selectedPosition = (int) id;
                    // Any exception, such as an index outside the arrays, is shown as a toast
                    // instead of ending the activity.
                    selectedNameView.setText(names[selectedPosition] + "(" + ids[selectedPosition] + ")");
                    approveRejectLayout.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    Toast.makeText(VideoAffidavitApprovalList.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Id 0 is opened by showDialog(0) in onPreExecute and closed by dismissDialog(0) in
     * onPostExecute; other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Dialog id 0 is the download progress dialog
        switch (id)
        {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                // A maximum of 100 matches the percentage sent through publishProgress.
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item returns true; unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_back:
                navigateBack();
                AppUtils.closeActivity(VideoAffidavitApprovalList.this);
                break;
            case R.id.menuHome:
                Intent intent = new Intent(VideoAffidavitApprovalList.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(VideoAffidavitApprovalList.this);
                break;
            case R.id.menuLogout:
                Intent intent1 = new Intent(VideoAffidavitApprovalList.this, LogoutActivity.class);
                startActivity(intent1);
                AppUtils.closeActivity(VideoAffidavitApprovalList.this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Needs a non-empty remark and a network connection, then builds actionUrl for the row at
     * selectedPosition and submits it; otherwise it only shows an alert.
     */
    View.OnClickListener approveClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String existingRemark = remarkEditText.getText().toString();

            if (!existingRemark.equals(""))
            {
                NetworkChecker networkChecker = new NetworkChecker();

                if (networkChecker.isNetworkAvailable(VideoAffidavitApprovalList.this))
                {
                    prefs = AppUtils.getPreferences(getApplicationContext());

                    String userPin = prefs.getString("uid", "");
                    String key = prefs.getString("tokendata", "");
                    String zone = prefs.getString("uid", "");
                    String zoneId = prefs.getString("zone", "");
                    String userCategory = prefs.getString("nid", "");

                    // Values go into path segments as they are, except the remark, which is encoded.
                    // Approve sends 1/1 where reject sends 1/2. The rest of the path is the same for both.
                    actionUrl = "https://wcf.company.example/Management.svc/Load_video_affidivat_insert" +
                            "/" + videoAffidavitIds[selectedPosition] + "/0/0/" + zoneId + "/0/" + userCategory +
                            "/" + Uri.encode(existingRemark.replaceAll(" ", "_")) + "/1/1/-/-/0/1/"+userPin+"/" + key;

                    // Replacing spaces in the whole URL also covers spaces in stored preference
                    // values; the remark's own spaces were turned into underscores before
                    // encoding. Example: the remark "looks fine" is sent as "looks_fine".
                    actionUrl = actionUrl.replaceAll(" ", "_");

                    submitApproval();
                }
                else
                {
                    AppUtils.showAlert("No Internet Connectivity", VideoAffidavitApprovalList.this);
                }
            }
            else
            {
                AppUtils.showAlert("Must Enter Remarks", VideoAffidavitApprovalList.this);
            }
        }
    };

    /**
     * Same checks and URL as approveClickListener except the decision segment.
     */
    View.OnClickListener rejectClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String existingRemark = remarkEditText.getText().toString();

            if (!existingRemark.equals(""))
            {
                NetworkChecker networkChecker = new NetworkChecker();

                if (networkChecker.isNetworkAvailable(VideoAffidavitApprovalList.this))
                {
                    prefs = AppUtils.getPreferences(getApplicationContext());

                    String userPin = prefs.getString("uid", "");
                    String key = prefs.getString("tokendata", "");
                    String zone = prefs.getString("uid", "");
                    String zoneId = prefs.getString("zone", "");
                    String userCategory = prefs.getString("nid", "");

                    // Uri.encode escapes "/" and other reserved characters in the remark, so text
                    // such as "a/b" stays one path segment as a%2Fb.
                    actionUrl = "https://wcf.company.example/Management.svc/Load_video_affidivat_insert" +
                            "/" + videoAffidavitIds[selectedPosition] + "/0/0/" + zoneId + "/0/" + userCategory +
                            "/" + Uri.encode(existingRemark.replaceAll(" ", "_")) + "/1/2/-/-/0/1/"+userPin+"/" + key;

                    actionUrl = actionUrl.replaceAll(" ", "_");

                    submitApproval();
                }
                else
                {
                    AppUtils.showAlert("No Internet Connectivity", VideoAffidavitApprovalList.this);
                }
            }
            else
            {
                AppUtils.showAlert("Must Enter Remarks", VideoAffidavitApprovalList.this);
            }
        }
    };

    /**
     * Works on the row at selectedPosition: it plays the local copy when one exists inside the
     * download folder, otherwise it starts DownloadVideoTask with the full server path.
     */
    View.OnClickListener downloadClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String selectedFilePath = filePaths[selectedPosition];

            File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleCoNew");

            if (!videoDirectory.exists())
            {
                videoDirectory.mkdirs();
            }

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "ExampleCoNew" + File.separator + fileNames[selectedPosition]);

            String pdfPath = file.getAbsolutePath();
            File pdfFile = new File(pdfPath);

            // Play the video if it was already downloaded, otherwise download it first
            if (pdfFile.exists() && isInDirectory(videoDirectory, pdfFile))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file is shared as a FileProvider content URI with a read grant so the
                // viewing app can open it; the authority string must match the provider this app
                // declares.
                intent.setDataAndType(FileProvider.getUriForFile(VideoAffidavitApprovalList.this, "com.mitanor.fileProvider", pdfFile), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
            else
            {
                // The task reads fileNames[selectedPosition] when it runs, so the local name comes
                // from the same row as this URL.
                new DownloadVideoTask().execute(selectedFilePath);
            }
        }
    };

    /**
     * Hides the panel without resetting selectedPosition or the remark text.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            selectedNameView.setText("");
            approveRejectLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Downloads one URL into the folder and returns null on success or the exception text on
     * failure; onPostExecute uses that result to choose between the failure toast and playing the
     * file.
     */
    class DownloadVideoTask extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... f_url)
        {
            int count;
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            File outputFile = null;

            try
            {
                URL url = new URL(f_url[0]);
                // This connection supplies only the content length; the bytes are read through
                // url.openStream(), which opens another connection.
                URLConnection connection = url.openConnection();
                connection.connect();

                // -1 when the server sends no length, which turns progress updates off below.
                int lengthOfFile = connection.getContentLength();

                // The stream buffers 8192 bytes, while the loop below reads 1024 bytes at a time.
                input = new BufferedInputStream(url.openStream(), 8192);

                File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleCoNew");

                if (!videoDirectory.exists())
                {
                    videoDirectory.mkdirs();
                }

                outputFile = new File(videoDirectory, fileNames[selectedPosition]);

                // This check runs before the FileOutputStream is opened, so a server-supplied name
                // that escapes the download folder never creates or truncates a file. The input is
                // closed here because the throw skips the normal close, and the catch below logs
                // the exception and returns it.
                if (!isInDirectory(videoDirectory, outputFile))
                {
                    input.close();
                    throw new IOException("Invalid file name: " + fileNames[selectedPosition]);
                }

                output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    if (lengthOfFile > 0) {
                        // total is a long, so total * 100 does not overflow for large files.
                        // Example: 500000 of 2000000 bytes gives 50000000 / 2000000 = 25.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            }
            catch (Exception e)
            {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // The file is removed only when the output stream was opened, so a partial
                // download is not left for the click listener's exists check to play; a rejected
                // name never created a file.
                if (output != null) outputFile.delete();
            }
            finally
            {
                // Closing again after a normal close does nothing further; each exception is
                // ignored so both closes are attempted.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            return error;
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            // Parses the percentage string produced in doInBackground.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url)
        {
            dismissDialog(0);

            if (file_url != null)
            {
                Toast.makeText(VideoAffidavitApprovalList.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(VideoAffidavitApprovalList.this, "Successfully download", Toast.LENGTH_LONG).show();

            // Rebuilds the same path and runs the same checks as the download click listener
            // before playing, so a name outside the folder is not opened.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "ExampleCoNew" + File.separator + fileNames[selectedPosition]);

            String pdfPath = file.getAbsolutePath();
            File pdfFile = new File(pdfPath);
            File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleCoNew");

            if (pdfFile.exists() && isInDirectory(videoDirectory, pdfFile))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(VideoAffidavitApprovalList.this, "com.mitanor.fileProvider", pdfFile), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showDialog(0);
        }
    }
}
