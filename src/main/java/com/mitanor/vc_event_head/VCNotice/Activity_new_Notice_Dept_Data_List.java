/*
 * Shows one department's notices in a list and lets the user download a notice's attachment or
 * open its submissions. onCreate reads the department, notice type, user values and token from app
 * preferences, builds a GET URL and calls loadNoticeList. That method uses Volley to fetch JSON
 * and keeps entries whose TokenStatus_ is "1" and whose dept_id_ matches. Kept entries fill
 * noticeList for display and the parallel arrays filePaths, uniqueIds and snos, indexed by row
 * position. refreshList then binds NoticeAdapter or leaves for the splash screen. fileDownload
 * sets the shared fileName field before FileDownloadTask writes the attachment under the public
 * Downloads directory.
 */
package com.mitanor.vc_event_head.VCNotice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_new_Notice_Dept_Data_List extends AppCompatActivity {

    ListView listView;
    /**
     * Row data for the adapter: one map per kept notice, keyed by the same JSON field names
     * (Subject_, file_no_, page_no_, sno_, effective_date_).
     */
    ArrayList<HashMap<String, String>> noticeList;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * Holds the map being built for the current entry; a fresh map is created for each kept entry,
     * so list rows never share one map.
     */
    HashMap<String, String> noticeItem;
    String url;
    String noticeType;
    TextView heading, moduleHeading;
    /**
     * Parallel arrays filled in loadNoticeList and indexed by list row position; the adapter,
     * fileDownload, goNext and the item click listener all read them by that position.
     */
    String[] filePaths, uniqueIds, snos;
    /**
     * TokenStatus_ of the most recently parsed entry; refreshList decides between showing the list
     * and going to the splash screen from this value, which stays "" if no entry was parsed.
     */
    String status = "";
    private ProgressDialog progressDialog;
    /**
     * Department id from preferences, matched against each entry's dept_id_ and also used to build
     * the zone segment of the URL.
     */
    String deptId="";
    /**
     * Shared with FileDownloadTask: fileDownload sets it, the task opens its output file under
     * this name, and onPostExecute checks that same name afterwards.
     */
    String fileName = "";

    /**
     * Requires url to be set first (onCreate does this). Shows a loading dialog that cannot be
     * cancelled, then sends a GET request; success parses the JSON, and failure dismisses the
     * dialog and passes the error to AppUtils.openErrorPage.
     */
    private void loadNoticeList() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // A transparent window background so only the dialog's own layout is visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        loadingDialog.show();


        // Each call creates its own request queue rather than sharing one across the activity.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final com.android.volley.toolbox.StringRequest myRequest =
                new com.android.volley.toolbox.StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        String jsonStr = String.valueOf(response);
                        if (jsonStr != null) {

                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // The response must be an object holding an array under
                                // Load_notice_list_searchResult; if the key is missing,
                                // JSONException is thrown and caught below, refreshList is never
                                // called, and the list stays as it was.
                                JSONArray entries = jsonObj
                                        .getJSONArray("Load_notice_list_searchResult");


                                // The arrays are sized to the full entry count, while kept entries
                                // are packed from index 0 by count_loop so that each index matches
                                // its list row. Example: with three entries where the second is
                                // skipped, rows 0 and 1 map to entries 0 and 2, and index 2 stays
                                // null.
                                filePaths = new String[entries.length()];
                                snos = new String[entries.length()];
                                uniqueIds = new String[entries.length()];

                                int count_loop = 0;
                                for (int i = 0; i < entries.length(); i++) {

                                    JSONObject noticeObject = entries.getJSONObject(i);
                                    // Overwritten for every entry, including those that the
                                    // department filter later skips.
                                    status = noticeObject.getString("TokenStatus_");

                                    // An entry is shown only when both its token status is "1" and
                                    // its department equals deptId.
                                    if (status.equals("1")){
                                        if (noticeObject.getString("dept_id_").equals(deptId)){
                                            noticeItem = new HashMap<String, String>();
                                            // Adding each child node to HashMap key => value
                                            noticeItem.put("Subject_", noticeObject.getString("Subject_"));
                                            noticeItem.put("file_no_", noticeObject.getString("file_no_"));
                                            noticeItem.put("filepath_", noticeObject.getString("filepath_"));
                                            noticeItem.put("page_no_", noticeObject.getString("page_no_"));
                                            noticeItem.put("sno_", noticeObject.getString("sno_"));
                                            noticeItem.put("effective_date_", noticeObject.getString("effective_date_"));
                                            filePaths[count_loop] = noticeObject.getString("filepath_");
                                            filePaths[count_loop] = noticeObject.getString("filepath_");
                                            uniqueIds[count_loop] = noticeObject.getString("UniqueId_");
                                            snos[count_loop] = noticeObject.getString("sno_");
                                            noticeList.add(noticeItem);

                                            count_loop++;
                                        }

                                    }


                                }

                                // Reached only after the whole array parsed without a JSON error.
                                refreshList();

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }

                        AppUtils.openErrorPage(error, Activity_new_Notice_Dept_Data_List.this);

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
        // First attempt times out after 60000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(myRequest);


    }

    /**
     * Opens the notice screen and closes this one; any exception is swallowed, so a back press
     * cannot crash here.
     */
    private void openNoticeScreen() {
        try {
            Intent intent = new Intent(Activity_new_Notice_Dept_Data_List.this, Activity_New_Notice.class);
            startActivity(intent);
            AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);

        } catch (Exception e) {
        }

    }

    /**
     * Dismisses the loading dialog if it is still up, then branches on status. Example: an empty
     * entries array leaves status at its initial "", so the user is sent to SplashActivity instead
     * of seeing an empty list.
     */
    private void refreshList() {

        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        if (status.equals("1")){
            // The key array and the view id array are matched by position: Subject_ goes to
            // tv_sheriff_name, file_no_ to tv_file_no, and so on.
            NoticeAdapter adapter = new NoticeAdapter(
                    Activity_new_Notice_Dept_Data_List.this, noticeList,
                    R.layout.activity_sheriff_new_notice_list, new String[]{"Subject_", "file_no_", "page_no_", "sno_",
                    "effective_date_"}, new int[]{R.id.tv_sheriff_name, R.id.tv_file_no, R.id.tv_page_no, R.id.tv_serial_no, R.id.tv_effective_date});
            listView.invalidate();
            listView.setAdapter(adapter);

        }else {
            Intent intent = new Intent(Activity_new_Notice_Dept_Data_List.this, SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);
        }

    }


    /**
     * Click handler taking the tapped view; the row is found from the view's parent, and that
     * position indexes filePaths. An empty path shows "No Attachment Found". Otherwise the last
     * segment of the path becomes fileName, and the download runs only if no file of that name
     * already exists.
     */
    public void fileDownload(View v) {
        View vwParentRow = (View) v.getParent();
        int pos = listView.getPositionForView(vwParentRow);


        // Assumes the clicked view sits directly inside a LinearLayout row; any other parent type
        // makes this cast throw.
        LinearLayout rowContainer = (LinearLayout) v.getParent();
        String p = filePaths[pos];
        if (!filePaths[pos].equalsIgnoreCase("")) {
            rowContainer.refreshDrawableState();

            final String urlString = filePaths[pos];


            File direct =
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            File file =
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew" + File
                            .separator + filePaths[pos]);
            String name = file.getName();
            String path = file.getAbsolutePath();
            // Backslashes are turned into separators before taking the name. Example: "docs\a.pdf"
            // becomes ".../docs/a.pdf", so fileName is "a.pdf".
            String filePath = new File(path).toString().replace("\\", File.separator);

            fileName = new File(filePath).getName();


            File fDir =
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew");
            File file1 = new File(fDir, fileName);
            // Any file of that name already in the folder counts as downloaded, whichever notice
            // it came from.
            if (file1.exists()) {
                AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/ExampleNew Folder", Activity_new_Notice_Dept_Data_List.this);
            } else {
                // The raw filePaths value is passed as the URL, so it must be an absolute URL;
                // otherwise the task's URL constructor throws and the user sees "Download failed".
                new FileDownloadTask().execute(urlString);
            }


        } else {
            Toast toast = Toast.makeText(Activity_new_Notice_Dept_Data_List.this, "No Attachment Found", Toast.LENGTH_LONG);
            toast.show();
        }


    }


    /**
     * SimpleAdapter subclass whose getView inflates the row layout itself and fills the five text
     * fields from the row map. It also hides the download button for rows without an attachment,
     * which it checks through the outer filePaths array.
     */
    public class NoticeAdapter extends SimpleAdapter {
        private List<Map<String, Object>> items;   // to hold our data
        private Context context;

        public NoticeAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from, int[] to) {
            super(context, items, resource, from, to);
            // Unchecked cast; values are later read back and cast to String, so every map value
            // must be a String.
            this.items = (List<Map<String, Object>>) items;
            this.context = context;
        }



        @Override
        public View getView(int i, View v, ViewGroup vg) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so findViewById runs only
            // when a row is first inflated.
            if (v == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.activity_sheriff_new_notice_list, null);
                holder = new ViewHolder();

                holder.subjectView = (TextView) v.findViewById(R.id.tv_sheriff_name);
                holder.fileNoView = (TextView) v.findViewById(R.id.tv_file_no);
                holder.pageNoView = (TextView) v.findViewById(R.id.tv_page_no);
                holder.serialNoView = (TextView) v.findViewById(R.id.tv_serial_no);
                holder.effectiveDateView = (TextView) v.findViewById(R.id.tv_effective_date);
                holder.downloadButton = (ImageButton) v.findViewById(R.id.img_file_download);

                v.setTag(holder);
            }
            else
                holder = (ViewHolder) v.getTag();


            holder.subjectView.setText((String) items.get(i).get("Subject_"));
            holder.fileNoView.setText((String) items.get(i).get("file_no_"));
            holder.pageNoView.setText((String) items.get(i).get("page_no_"));
            holder.serialNoView.setText((String) items.get(i).get("sno_"));
            holder.effectiveDateView.setText((String) items.get(i).get("effective_date_"));
            // Uses the adapter position to index the outer filePaths, which relies on filePaths
            // being aligned with noticeList rows.
            if (filePaths[i].equalsIgnoreCase("")) {
                holder.downloadButton.setVisibility(View.GONE);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
            }

            return v;
        }

        /**
         * Caches the row's child views so rebinding a recycled row needs no lookups.
         */
        class ViewHolder {
            TextView subjectView, fileNoView, pageNoView, serialNoView,effectiveDateView;
            ImageButton downloadButton;
        }
    }

    /**
     * Click handler for a row control: stores the row's unique id and serial number under the same
     * preference keys as the item click listener, then opens the submission list and closes this
     * screen. commit writes these synchronously before the next activity starts.
     */
    public void goNext(View v) {
        View vwParentRow = (View) v.getParent();
        int pos = listView.getPositionForView(vwParentRow);


        LinearLayout rowContainer = (LinearLayout) v.getParent();
        ImageButton btn_file_download = (ImageButton) rowContainer.getChildAt(1);
        String p = filePaths[pos];
        rowContainer.refreshDrawableState();
        SharedPreferences.Editor edt = prefs.edit();


        edt.putString("notice_unique_id", uniqueIds[pos]);
        edt.putString("notice_notice_sno", snos[pos]);
        edt.commit();

        Intent intent = new Intent(Activity_new_Notice_Dept_Data_List.this, Activity_New_Notice_Submission_List.class);
        startActivity(intent);
        AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);


    }


    /**
     * Back always goes to the notice screen through openNoticeScreen instead of just finishing.
     */
    @Override
    public void onBackPressed() {
        openNoticeScreen();
    }

    /**
     * Reads all inputs from preferences, sets the headings, and wires the row click listener. It
     * then builds the request URL for the notice type and loads the list when the network is
     * available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitity_sheriff_new_notice);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String unique_sno = "";
        String unique_value = "";
        String deptName = prefs.getString("notice_dept_name","");
        deptId = prefs.getString("notice_dept_id","");
        unique_value = prefs.getString("notice_unique_value","");
        unique_sno = prefs.getString("notice_unique_sno","");
        noticeType = prefs.getString("sheriff_notice_type","");




        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid", "");
        String uid = prefs.getString("uid", "");
        String zone = prefs.getString("zone", "");
        String tokendata = prefs.getString("tokendata", "");
        String zone_dept = "";
        // Example: zone "N" and deptId "12" give the path segment "N_12".
        zone_dept = zone + "_" + deptId ;

        ListView lv = (ListView) findViewById(R.id.lv_kra_sheriff_list);


        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        noticeList = new ArrayList<HashMap<String, String>>();

        heading = (TextView) findViewById(R.id.tv_heading);
        heading.setText(deptName);

        moduleHeading = (TextView) findViewById(R.id.tv_module_heading);

        // Any other notice type leaves the heading with its layout default and starts no load
        // below.
        if (noticeType.equalsIgnoreCase("new")){
            moduleHeading.setText("New Notice");
        }else if (noticeType.equalsIgnoreCase("delete")){
            moduleHeading.setText("Remove Notice");
        }else if (noticeType.equalsIgnoreCase("report")){
            moduleHeading.setText("Notice Report");
        }

        SimpleDateFormat date_formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date = new Date();
        listView = (ListView) findViewById(R.id.lv_new_notice_data);
        // A tap on a row does the same as goNext: the selected id and serial number are saved,
        // then the submission list opens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                SharedPreferences.Editor edt = prefs.edit();
                edt.putString("notice_unique_id", uniqueIds[i]);
                edt.putString("notice_notice_sno", snos[i]);

                edt.commit();

                Intent intent = new Intent(Activity_new_Notice_Dept_Data_List.this, Activity_New_Notice_Submission_List.class);
                startActivity(intent);
                AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);

            }
        });

        // The "new" and "delete" types use fixed date segments in the path, while "report" uses
        // stored from and to dates; the three differ in one numeric path segment.
        if (noticeType.equalsIgnoreCase("new")) {

            url = "https://wcf.example/Management.svc/Load_notice_list_search/1-jan-2017/28-mar-2017/"+nid+"/"+zone_dept+"/5/"+uid+"/"+tokendata;
            new NetworkChecker();
            // Offline handling differs by type: "new" returns and leaves an empty list, "delete"
            // goes to the home menu, and "report" does nothing.
            if (NetworkChecker.isNetworkAvailable(Activity_new_Notice_Dept_Data_List.this)) {
                loadNoticeList();


            } else {
                return;
            }

        } else if (noticeType.equalsIgnoreCase("delete")) {

            url = "https://wcf.example/Management.svc/Load_notice_list_search/1-jan-2017/28-mar-2017/"+nid+"/"+zone_dept+"/6/"+uid+"/"+tokendata;
            new NetworkChecker();
            if (NetworkChecker.isNetworkAvailable(Activity_new_Notice_Dept_Data_List.this)) {
                loadNoticeList();


            } else {
                Intent intent = new Intent(Activity_new_Notice_Dept_Data_List.this, NewLookMenu.class);
                startActivity(intent);
                AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);
            }

        } else if (noticeType.equalsIgnoreCase("report")) {
            String fromDate = prefs.getString("report_from_date","");
            String toDate = prefs.getString("report_to_date","");

            url = "https://wcf.example/Management.svc/Load_notice_list_search/"+fromDate+"/"+toDate+"/"+nid+"/"+zone_dept+"/7/"+uid+"/"+tokendata;
            new NetworkChecker();
            if (NetworkChecker.isNetworkAvailable(Activity_new_Notice_Dept_Data_List.this)) {
                loadNoticeList();
            }


        }
    }


    /**
     * Id 0 builds the horizontal 0 to 100 progress dialog that FileDownloadTask opens with
     * showDialog(0) and closes with dismissDialog(0). It is also stored in progressDialog so
     * onProgressUpdate can update it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(Activity_new_Notice_Dept_Data_List.this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;

            default:
                return null;
        }


    }

    /**
     * Downloads one URL into the Downloads subfolder under fileName; doInBackground returns null
     * on success or the exception text on failure.
     */
    class FileDownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected String doInBackground(String... urlString) {
            int count;
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            URLConnection conection = null;

            try {
                URL url = new URL(urlString[0]);
                conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                File direct =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew");
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                output =
                        new FileOutputStream(direct + File.separator + fileName);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        // Example: with a length of 2048, the first 1024-byte chunk publishes
                        // "50". An unknown length (-1) publishes nothing, so the bar stays at 0.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // The partial file is deleted only if the output stream was opened, so a failure
                // before then touches no file.
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew" + File.separator + fileName).delete();
            } finally {
                // Closing again after a normal close is harmless, and close errors are ignored; an
                // HTTP connection is also disconnected.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
                if (conection instanceof HttpURLConnection) {
                    ((HttpURLConnection) conection).disconnect();
                }
            }

            return error;
        }

        /**
         * Receives the percentage as a string and parses it back to an int for the dialog.
         */
        protected void onProgressUpdate(String... progress) {
            // set the progress in dialog
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Always closes the progress dialog first; a non-null error shows "Download failed" and
         * stops, otherwise the folder alert appears only if the file is present.
         */
        @Override
        protected void onPostExecute(String error) {
            dismissDialog(0);
            if (error != null) {
                Toast.makeText(Activity_new_Notice_Dept_Data_List.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast toast = Toast.makeText(Activity_new_Notice_Dept_Data_List.this, "Successfully download", Toast.LENGTH_LONG);
            toast.show();
            File fDir =
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleNew");
            File file = new File(fDir, fileName);
            // The success toast is shown after a download without error, while the alert appears only
            // when the file exists on disk.
            if (file.exists()) {
                AppUtils.showAlert("Attachment is downloaded.\n Please check on Download/ExampleNew Folder", Activity_new_Notice_Dept_Data_List.this);
            }


        }

    }

    /**
     * Adds the home menu items to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back, home and logout each open their screen and close this one; any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;

        switch (item.getItemId()) {           case R.id.action_back:
                intent = new Intent(Activity_new_Notice_Dept_Data_List.this,Activity_New_Notice.class);break;
            case R.id.menuHome:
                intent = new Intent(Activity_new_Notice_Dept_Data_List.this,NewLookMenu.class);
                break;
            case R.id.menuLogout:
                intent = new Intent(Activity_new_Notice_Dept_Data_List.this,LogoutActivity.class);
                break;
            default:return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        AppUtils.closeActivity(Activity_new_Notice_Dept_Data_List.this);
        return true;
    }




}
