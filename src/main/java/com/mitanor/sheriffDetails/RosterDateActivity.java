/*
 * Lists the roster dates of the selected sheriff application and lets the user open each row's
 * attendance attachment. onCreate builds a GET URL from preferences and calls loadRoster.
 * loadRoster fetches JSON with Volley, fills mylist with labelled text maps plus attURL and
 * attNames by list position, then binds RosterAdapter. The adapter shows a row's download button
 * only when that row has an attachment URL. DownloadFile opens a file already saved under the
 * public Downloads folder, or else starts DownloadFileTask to fetch the file and then open it. The
 * two share the fileName field: DownloadFile sets it, and the task writes and reopens the file
 * under that name.
 */
package com.mitanor.sheriffDetails;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RosterDateActivity extends AppCompatActivity {

    //For Storing Login Fields
    SharedPreferences shLoginPrefs;

    String  userId = "", tokenData = "";
    String rosterUrl = "";
    /**
     * One more path segment of the roster URL, read from the "nid" preference.
     */
    String nid = "";
    String sheriffAppId = "";

    //Data For Task List
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Replaced with a new HashMap for each accepted row before that row is added to mylist.
     */
    HashMap<String, String> map;

    //Server Response
    JSONArray rosterDate = null;
    //For Showing Progress Dialog
    ProgressDialog pDialog;
    //For Loading Roster Data
    LoadingDialog loadingDialog;
    //Files array
    String[] attNames;
    /**
     * Indexed by list position, not by position in the server array; slots past the last accepted
     * row stay null.
     */
    String[] attURL;
    //ListView
    ListView lvRosterList;
    
    //Text View
    TextView tvTitle;
    
    //Adapter
    ListAdapter adapter;

    //For Download File
    String fileName = String.valueOf(System.currentTimeMillis());
    /**
     * The list row whose download button was tapped. fileName just above starts as the current
     * time in milliseconds and is replaced with the attachment's name in DownloadFile; the
     * download task reads it later, so it must be set before execute.
     */
    int selectedPosition;


    //================================= Roster list adapter

    public class RosterAdapter extends SimpleAdapter {

        private Context context;
        /**
         * The same list that is passed to the superclass, cast so getView can read values by key;
         * it is mylist, so refilling mylist changes what the rows show.
         */
        private List<Map<String, Object>> items;

        /**
         * The from/to arrays go to SimpleAdapter, but getView below fills the text views itself.
         */
        public RosterAdapter(Context context, List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.items = (List<Map<String, Object>>) data;
            this.context = context;
        }


        /**
         * Caches a row's views so a recycled row needs no further findViewById calls.
         */
        class ViewHolder {
            //initialize attributes for view row.
            TextView attendance, trainingClass, remarks, rosterDate, submitDate, updateDate;
            ImageButton download;
        }

        /**
         * A recycled row reuses the holder kept in its tag; a new row is inflated without a parent
         * and gets a new holder. Every call then rewrites all text fields from the map at this
         * position, so values from a recycled row do not linger.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.sheriff_roster_dt_list_data, null);

                ViewHolder holder = new ViewHolder();

                holder.remarks = (TextView) view.findViewById(R.id.tv_attendanceAttachment);
                holder.remarks = (TextView) view.findViewById(R.id.tv_attendanceRemarks);
                holder.updateDate = (TextView) view.findViewById(R.id.tv_rosterUpdateDate);
                holder.submitDate = (TextView) view.findViewById(R.id.tv_rosterSubDate);
                holder.rosterDate = (TextView) view.findViewById(R.id.tv_rosterDate);
                holder.attendance = (TextView) view.findViewById(R.id.tv_sheriffAttendance);
                holder.trainingClass = (TextView) view.findViewById(R.id.tv_trainingClass);
                holder.download = (ImageButton) view.findViewById(R.id.img_download_att_attachment);



                view.setTag(holder);

            } else {
                view = convertView;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // Values are read under the keys loadRoster stored, and each one already carries its
            // label text.
            holder.remarks.setText((CharSequence) items.get(position).get("AttendanceRemarks_"));
            holder.rosterDate.setText((CharSequence) items.get(position).get("RosterDate_"));
            holder.submitDate.setText((CharSequence) items.get(position).get("RosterSubmitDate_"));
            holder.updateDate.setText((CharSequence) items.get(position).get("AttendanceUpdateDate_"));
            holder.attendance.setText((CharSequence) items.get(position).get("attendance_"));
            holder.trainingClass.setText((CharSequence) items.get(position).get("Training_class"));


            // Download button only shows when the row has an attachment URL
            rowAttachmentUrl = attURL[position];
            // The URL comes from attURL at the same position, which relies on loadRoster writing
            // it in list order. An empty URL hides the button and any other value shows it.
            // Visibility is set on every call, so a recycled row is always reset.
            if (rowAttachmentUrl.equalsIgnoreCase("")) {
                holder.download.setVisibility(View.GONE);


            } else {

                holder.download.setVisibility(View.VISIBLE);


            }


            return view;
        }
    }
    //Variable For Attachment
    String rowAttachmentUrl = "";

    //========================================End


    // ===================  return task list ===================
    private void returnToStatusList() {

        try {
            Intent intent = new Intent(this, SheriffStatusListActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);

        } catch (Exception e) {

        }

    }

    //Handle Click Event
    public void DownloadFile(View v) {


        // The tapped button's parent is its row layout; getPositionForView maps that row back to
        // the list position that indexes attURL.
        final View vwParentRow = (View) v.getParent();
        selectedPosition = lvRosterList.getPositionForView(vwParentRow);
        // The parent must be a RelativeLayout, or this cast throws.
        RelativeLayout parent = (RelativeLayout) v.getParent();


        final String download = attURL[selectedPosition];


        //Getting File

        if (!attURL[selectedPosition].equalsIgnoreCase("")) {

            parent.refreshDrawableState();


            try {
                // The file name is the last path segment of the URL, e.g. ".../files/r1.jpg" gives
                // "r1.jpg"; a malformed URL leaves fileName at its earlier value.
                URL u = new URL(download);
                File f = new File(u.getFile());
                System.out.print(f.getName());
                fileName = f.getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // Saved files live in this folder under the public Downloads directory, the same place
            // DownloadFileTask writes to.
            String nameGalDir = "FieldServiceNew";
            //Creating Internal Folder
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), nameGalDir);

            if (!folder.exists()) {
                folder.mkdirs();
            }
            //Create Image File
            String imgPath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), nameGalDir + File.separator + fileName).getAbsolutePath();
            File fileForShare = new File(imgPath);

            // A file that is already saved is opened directly instead of fetched again; the match
            // is by file name only.
            if (fileForShare.exists()) {
                Intent share = new Intent(Intent.ACTION_VIEW);
                // The file is shared through the FileProvider authority with read permission
                // granted, and is typed as a JPEG image whatever its extension.
                share.setDataAndType(FileProvider.getUriForFile(RosterDateActivity.this, "com.mitanor.fileProvider", fileForShare), "image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);

            } else {
                // Otherwise the file is fetched in the background and opened once it is saved.
                DownloadFileTask download$ = new DownloadFileTask();
                download$.execute(download);
            }


        }

        else {
            Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }



    }


   // ==================================== Load Attachment =====================================
   class DownloadFileTask extends AsyncTask<String, String, String> {

       /**
        * Returns null on success or the exception text on failure; onPostExecute uses this to
        * choose between opening the file and reporting an error.
        */
       @Override
       protected String doInBackground(String... f_url) {
           int count;
           String error = null;
           InputStream input = null;
           OutputStream output = null;
           try {
               URL url = new URL(f_url[0]);
               // This connection is used only to read the content length; the data is read from a
               // second stream that openStream opens.
               URLConnection conection = url.openConnection();
               conection.connect();
               // this will be useful so that you can show a tipical 0-100% progress bar
               int lenghtOfFile = conection.getContentLength();


               // input stream to read file - with 8k buffer
               input = new BufferedInputStream(url.openStream(), 8192);


               // Output stream to write file
               //Creating External Folder

               File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldServiceNew");

               if (!folder.exists()) {
                   folder.mkdirs();


               }
               //Create Output File
               output = new FileOutputStream(folder + File.separator + fileName);

               // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the
               // stream.
               byte data[] = new byte[1024];

               long total = 0;

               while ((count = input.read(data)) != -1) {
                   total += count;
                   // publishing the progress....
                   if (lenghtOfFile > 0) {
                       // Progress is the percent of the reported length, e.g. 5120 of 20480 bytes
                       // gives 25. When the server reports no length (-1), no progress is
                       // published and the bar stays at 0.
                       publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                   }

                   //Write data to file
                   output.write(data, 0, count);
               }

               // flushing output
               output.flush();

               // closing streams
               output.close();
               input.close();

           } catch (Exception e) {
               // Errors are logged and returned, so onPostExecute reports the failure and opens
               // nothing.
               Log.e("Error: ", String.valueOf(e.getMessage()));
               error = String.valueOf(e);
               // The partial file is removed only if the output stream was opened; an error before
               // that, such as a failed connection, leaves any existing file untouched.
               if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FieldServiceNew" + File.separator + fileName).delete();
           } finally {
               // These closes matter on the error path, where the streams are still open; after a
               // normal close, closing again does nothing.
               try { if (output != null) output.close(); } catch (Exception ignored) { }
               try { if (input != null) input.close(); } catch (Exception ignored) { }
           }

           return error;
       }

       /**
        * Runs on the main thread with the percent string sent by publishProgress.
        */
       protected void onProgressUpdate(String... progress) {
           // setting progress percentage
           pDialog.setProgress(Integer.parseInt(progress[0]));
       }

       @Override
       protected void onPostExecute(String file_url) {
           // dismiss the dialog after the file was downloaded
           pDialog.dismiss();

           // A non-null value is the error text returned by doInBackground.
           if (file_url != null) {
               Toast.makeText(RosterDateActivity.this, "Download failed", Toast.LENGTH_LONG).show();
               return;
           }
           Toast.makeText(RosterDateActivity.this, "Successfully download", Toast.LENGTH_LONG).show();
           //checking download file

           String taskImgPath = new File(Environment.getExternalStoragePublicDirectory(
                   Environment.DIRECTORY_DOWNLOADS), "FieldServiceNew" + File.separator + fileName).getAbsolutePath();

           File fileForShare = new File(taskImgPath);

           // The saved file is opened through the same FileProvider and with the same JPEG type as
           // a file already found on disk.
           if (fileForShare.exists()) {

               // Show Downloaded Image
               Intent whatsapp = new Intent(Intent.ACTION_VIEW);
               whatsapp.setDataAndType(FileProvider.getUriForFile(RosterDateActivity.this, "com.mitanor.fileProvider", fileForShare), "image/jpeg");
               whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               startActivity(whatsapp);


           }
       }

       @Override
       protected void onPreExecute() {
           super.onPreExecute();

           //showing the dialog


           pDialog = new ProgressDialog(RosterDateActivity.this);

           pDialog.setMessage("Downloading file. Please wait...");
           pDialog.setIndeterminate(false);
           // A maximum of 100 matches the percent values published during the download.
           pDialog.setMax(100);
           pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

           // The progress dialog cannot be cancelled; only onPostExecute closes it.
           pDialog.setCancelable(false);
           pDialog.show();

       }
   }






    /**
     * Clears earlier rows, shows a loading dialog the user cannot dismiss and queues a GET on a
     * new Volley queue. Both listeners run on the main thread, and each dismisses the dialog.
     */
    private void loadRoster(String url) {
        mylist.clear();

        loadingDialog = new LoadingDialog(RosterDateActivity.this );
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();


        //Create Object
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The response arrives already parsed as a JSONObject.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The response is turned back into a string and parsed again below.
                        String strResponse = String.valueOf(response);
                        try {




                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            JSONObject jsonObj = new JSONObject(strResponse);

                            rosterDate = jsonObj.getJSONArray("SheriffRosterDateSearchResult");
                            // Both arrays are sized to the full result and filled at the list
                            // position of the row, the index the adapter and DownloadFile read.
                            attNames = new String[rosterDate.length()];
                            attURL = new String[rosterDate.length()];
                            for (int i = 0; i < rosterDate.length(); i++) {
                                JSONObject c = rosterDate.getJSONObject(i);
                                // Only rows with status "1" are kept. Every other row raises its
                                // own no-data alert, whose OK returns to the status list.
                                if (c.getString("TokkenStatus_").equalsIgnoreCase("1")) {

                                    //Getting values Fields
                                    String attAttachment = c.getString("AttendanceAttachment_");
                                    String attRemarks = c.getString("AttendanceRemarks_");
                                    String attURLAtt = c.getString("AttendanceURL_");
                                    String attUpdateDate = c.getString("AttendanceUpdateDate_");
                                    String rosterDate = c.getString("RosterDate_");
                                    String submitDate = c.getString("RosterSubmitDate_");
                                    String attendance = c.getString("attendance_");
                                    String sheriffTrainingClass = c.getString("training_class_");

                                    // mylist.size() before the add is this row's list position;
                                    // e.g. if server rows 0 and 2 are kept, they fill slots 0 and
                                    // 1.
                                    attNames[mylist.size()] = attAttachment;
                                    attURL[mylist.size()] = attURLAtt;


                                    map = new HashMap<String, String>();
                                    // Each value is stored with its label prefix; the JSON key
                                    // training_class_ is stored under Training_class.
                                    map.put("RosterDate_", "Roster Date:  "+rosterDate);
                                    map.put("AttendanceUpdateDate_", "Attendance Update Date:  "+attUpdateDate);

                                    map.put("RosterSubmitDate_", "Roster Submission Date: "+submitDate);
                                    map.put("attendance_", "Attendance: "+attendance);
                                    map.put("AttendanceRemarks_", "Attendance Remarks: "+attRemarks);
                                    map.put("Training_class", "Training Class: "+sheriffTrainingClass);




                                    mylist.add(map);

                                } else {
                                    showAlert("No data available", RosterDateActivity.this);
                                }
                            }

                            // Adapter
                            adapter = new RosterAdapter(RosterDateActivity.this, mylist,
                                    R.layout.sheriff_roster_dt_list_data, new String[]{"RosterDate_", "AttendanceUpdateDate_", "RosterSubmitDate_", "attendance_", "AttendanceRemarks_", "Training_class"},
                                    new int[]{R.id.tv_rosterDate,
                                            R.id.tv_rosterUpdateDate,
                                            R.id.tv_rosterSubDate,
                                            R.id.tv_sheriffAttendance,
                                            R.id.tv_attendanceRemarks,
                                            R.id.tv_trainingClass});


                            // With no accepted rows, no adapter is set on the list and the no-data
                            // alert is shown.
                            if (adapter.getCount() > 0) {

                                lvRosterList.invalidate();
                                lvRosterList.setAdapter(adapter);

                            } else {
                                showAlert("No data available", RosterDateActivity.this);
                            }

                        } catch (JSONException e) {
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts close the loading dialog and show a generic retry
                // alert.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showAlert("Something went wrong" + "\nPlease Try Again", RosterDateActivity.this);


            }
        }) {
            @Override
            protected String getParamsEncoding() {
                // Request parameters are encoded as UTF-8.
                return "utf-8";
            }

        };
        // Each attempt waits up to 60000 ms (60 s), then Volley retries with its default count and
        // backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {

        returnToStatusList();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same layout as the process log screen and shares its title and list view ids.
        super.onCreate(savedInstanceState);


        //Setting Layout
        setContentView(R.layout.activity_task_log);

        //For Login Preferences to Load Data From
        shLoginPrefs = AppUtils.getAppPreferences(getApplicationContext());
        //ListView Data
        tvTitle = (TextView) findViewById(R.id.tv_detail_title);
        //Setting Title
        tvTitle.setText("Roster Dates");
        //ArrayList For Task Data
        mylist = new ArrayList<HashMap<String, String>>();



        //Controls
        lvRosterList = (ListView) findViewById(R.id.lv_sheriff_details_);


        //Preferences
        nid = shLoginPrefs.getString("nid", "");
        sheriffAppId = shLoginPrefs.getString("selectedSheriffAppId", "");
        userId = shLoginPrefs.getString("uid", "");
        tokenData = shLoginPrefs.getString("tokendata", "");


        //Url

        String var = "SheriffRosterDate";
        // The path segments are app id, nid, user id and token, in that order; spaces are not
        // encoded here.
        rosterUrl = "https://wcf.fieldservice.example/Management.svc/" + var + "/" + sheriffAppId + "/" + nid + "/" + userId + "/" + tokenData;


        //Load And Show Data
        loadRoster(rosterUrl);


    }

    //Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Back returns to the status list; home and logout start their screens and close this one;
        // any other id goes to the default handling.
        switch (item.getItemId()) {
            case R.id.action_back:
                returnToStatusList();
                return true;

            case R.id.menuHome:
                intent = new Intent(this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(RosterDateActivity.this);
                return true;

            case R.id.menuLogout:
                intent = new Intent(this, LogoutActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(RosterDateActivity.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //For Showing Alert
    public void showAlert(String message, Context con) {

        // Any failure while building or showing the dialog is swallowed, leaving the user on this
        // screen.
        try {
            // Builder Class For Showing Alert Dialog
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

            // Setting Dialog Title
            alertDialogBuilder.setTitle("Alert");

            // Create Alert Dialog:
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(message);

            // The dialog cannot be cancelled, and OK returns to the status list, so a no-data
            // alert ends this screen.
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialogBuilder.create().dismiss();
                            returnToStatusList();

                        }
                    });

            // Showing Alert Message
            alertDialogBuilder.create().show();

        } catch (Exception ex) {

        }
    }
}
