/*
 * Binds a list of BizTool entries into RecyclerView rows, each with a language spinner whose
 * position selects the matching entry of the tool's URL array. Rows of type "Print" show a
 * download icon. The file name is the last path segment of the selected URL, and the icon shows
 * whether that name already exists under Downloads/ToolDownloads. Tapping the icon either opens
 * the file or runs DownloadTask, which saves it there and then opens it. Other rows show an action
 * text that opens an app, its store page, or the URL. selectedUrl, currentFileName and currentView
 * are single fields shared by all rows, so each handler sets them just before calling the method
 * that reads them.
 */
package com.mitanor.biztool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ToolListAdapter extends RecyclerView.Adapter<ToolListAdapter.ToolViewHolder> {

    /**
     * Backing list, indexed directly by adapter position in onBindViewHolder.
     */
    private List<BizTool> items;
    private Context context;
    String selectedUrl = "";
    String selectedLanguage = "";
    /**
     * URL of the file being checked or downloaded; the download click passes it to DownloadTask.
     */
    String downloadUrl;
    /**
     * Created in DownloadTask.onPreExecute and dismissed in onPostExecute, so it only exists once
     * a download has started.
     */
    LoadingDialog progressDialog;
    /**
     * Last path segment of the selected URL, used as the local file name.
     */
    String fileName;
    /**
     * Row view that refreshDownloadStatus wraps in a new holder; callers set it just before each
     * call.
     */
    View currentView;
    /**
     * Name that DownloadTask writes to and openFile opens; set by the download click before the
     * task starts.
     */
    String currentFileName;

    public ToolListAdapter(Context context, List<BizTool> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the text after the last dot, e.g. "report.v2.PDF" gives "PDF". A name with no dot
     * gives lastIndexOf -1, so the whole name comes back.
     */
    private String getFileExtension(File file) {
        String name = file.getName();
        try {
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens currentFileName from the ToolDownloads folder, choosing the viewer by extension. Only
     * pdf, jpg, jpeg and png are handed to another app; any other extension shows an alert
     * pointing to the folder.
     */
    private void openFile() {
        // Ensures the folder exists, matching the path that DownloadTask writes to.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File pdfFile2 = new File(folder + File.separator + currentFileName);
        Intent intent;
        Uri path;
        String fileExt = getFileExtension(pdfFile2);
        if (fileExt.equalsIgnoreCase("pdf")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(context, "com.mitanor.fileProvider", pdfFile2);
            } else {
                path = Uri.fromFile(pdfFile2);
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
        } else if (fileExt.equalsIgnoreCase("jpg") || fileExt.equalsIgnoreCase("png") || fileExt.equalsIgnoreCase("jpeg")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(context, "com.mitanor.fileProvider", pdfFile2);
            } else {
                path = Uri.fromFile(pdfFile2);
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndTypeAndNormalize(path, "image/*");
        } else {
            AppUtils.showAlert("Unable to show File\nCheck file on Download\\ToolDownloads folder", context);
            return;
        }
        // Lets the receiving app read the content URI; without it the FileProvider URI cannot be
        // opened.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // No installed app handles the type, so the same alert is shown instead of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showAlert("Unable to show File\nCheck file on Download\\ToolDownloads folder", context);
        }
    }

    /**
     * Works out the local file name for url and sets the row's download icon. A checked icon means
     * the file is already in ToolDownloads; a download icon means it is not. Sets downloadUrl,
     * fileName and currentFileName as side effects.
     */
    private void refreshDownloadStatus(String url) {
        // Wraps currentView in a fresh holder so the icon lookups hit the row the caller set, not
        // a stored holder.
        ToolViewHolder toolViewHolder = new ToolViewHolder(currentView);
        downloadUrl = url;
        // Joining the URL onto the folder path and then taking getName keeps only the last
        // segment, e.g. "docs/flyer.pdf" gives "flyer.pdf".
        File baseFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads" + File.separator + downloadUrl);
        baseFile.getName();
        String p = baseFile.getAbsolutePath();
        File f = new File(p);
        // Turns backslashes into the platform separator so that a URL such as "docs\flyer.pdf"
        // also gives "flyer.pdf".
        String s = f.toString().replace("\\", File.separator);
        File f2 = new File(s);
        fileName = f2.getName();
        currentFileName = fileName;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads");
        File file = new File(folder, fileName);
        boolean checkfile = file.exists();
        // An existing file hides the progress bar and shows the checked icon; otherwise the
        // download icon is made visible.
        if (checkfile) {
            toolViewHolder.progressBar.setVisibility(View.GONE);
            toolViewHolder.downloadButton.setImageResource(R.drawable.checkedicon2);
        } else {
            toolViewHolder.downloadButton.setVisibility(View.VISIBLE);
            toolViewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_icon));
        }
    }

    /**
     * Treats the argument as a package name; getPackageInfo throws NameNotFoundException when it
     * is not installed, which maps to false.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void openAppOrStore(String url) {
        boolean isInstalled = isAppInstalled(url);
        if (isInstalled) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(url);
            // getLaunchIntentForPackage returns null for a package with no launcher activity;
            // nothing is started then.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        } else {
            try {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                context.startActivity(browseIntent);

            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void onBindViewHolder(final ToolViewHolder holder, int position) {
        // Each listener below captures this tool and the holder, so they always read the row they
        // were bound to.
        final BizTool tool = items.get(position);
        holder.categoryText.setText(tool.getCategory());
        holder.nameText.setText(tool.getName());
        holder.typeText.setText(tool.getType());
        final String type = tool.getType();
        // Languages and URLs are parallel arrays: spinner index i picks getLanguages()[i] and
        // getUrls()[i].
        ArrayAdapter<String> lang_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, tool.getLanguages());
        holder.languageSpinner.setAdapter(lang_adapter);

        // Changing the language of a Print row rechecks whether the file for the newly chosen URL
        // is already downloaded.
        holder.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                selectedLanguage = tool.getLanguages()[index];
                selectedUrl = tool.getUrls()[index];
                if (type.equalsIgnoreCase("Print")) {
                    // refreshDownloadStatus reads currentView, so it must point at this row before
                    // the call.
                    currentView = holder.itemView;
                    refreshDownloadStatus(selectedUrl);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Print rows start with the URL for the spinner's current position and show the download
        // icon in its matching state. Other rows show only the action text.
        if (type.equalsIgnoreCase("Print")) {
            selectedUrl = tool.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
            holder.actionText.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
            // change icon here according to status of file
            currentView = holder.itemView;
            refreshDownloadStatus(selectedUrl);
        } else {
            holder.actionText.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
        }

        // Click event on action button
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the spinner position at click time, so the choice made after binding is
                // the one used.
                selectedUrl = tool.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
                // For the "Android" entry the URL carries a package name as a query value; other
                // entries are opened directly as URLs.
                if (tool.getLanguages()[holder.languageSpinner.getSelectedItemPosition()].equalsIgnoreCase("Android")) {
                    int start = 0, end = 0;
                    // Takes the text between the first '=' and the first '&', e.g.
                    // "details?id=abc.def&hl=en" gives "abc.def".
                    start = selectedUrl.indexOf('=');
                    end = selectedUrl.indexOf('&');
                    // With no '&' the value runs to the end of the string.
                    if (end < 0) {
                        end = selectedUrl.length();
                    }
                    System.out.println(selectedUrl.substring(start + 1, end));
                    String appPackageName = selectedUrl.substring(start + 1, end);
                    openAppOrStore(appPackageName);
                } else {
                    try {
                        // Opens the URL in whatever app handles it; if none does, the exception is
                        // only printed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedUrl));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Click event on download
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computes the same file name as refreshDownloadStatus and sets currentFileName
                // before DownloadTask or openFile reads it.
                selectedUrl = tool.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
                downloadUrl = selectedUrl;
                File baseFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads" + File.separator + selectedUrl);
                baseFile.getName();
                String p = baseFile.getAbsolutePath();
                File f = new File(p);
                String s = f.toString().replace("\\", File.separator);
                File f2 = new File(s);
                fileName = f2.getName();
                currentFileName = fileName;
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads");
                File file = new File(folder, fileName);
                boolean checkfile = file.exists();
                // A missing file is downloaded from the selected URL; an existing one is opened
                // directly.
                if (!checkfile) {
                    new DownloadTask().execute(downloadUrl);
                } else {
                    openFile();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Also stores the new view in currentView, the field that refreshDownloadStatus reads.
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tool_list_item, parent, false);
        return new ToolViewHolder(currentView);
    }

    /**
     * Downloads a URL into Downloads/ToolDownloads under currentFileName, with a loading dialog
     * shown for the duration. doInBackground returns null on success or an error text, and
     * onPostExecute uses that value to choose the toast and whether to open the file.
     */
    class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {

            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(arg0[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the declared length; the data comes from a
                // second stream opened by url.openStream below.
                connection.connect();
                // -1 when the server sends no length. The loop then publishes no progress, which
                // avoids dividing by zero.
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                long total = 0;
                int count;
                byte data[] = new byte[1024];
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // currentFileName is read here on the background thread, after the click handler
                // set it.
                output = new FileOutputStream(folder + File.separator + currentFileName);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow for large files, e.g.
                        // 512000 of 1024000 bytes gives 50. The value goes to onProgressUpdate,
                        // which does nothing with it.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // null signals success to onPostExecute.
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "Download failed", e);
                // Deletes the partial file, so the exists() checks do not later treat a failed
                // download as complete.
                new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ToolDownloads"), currentFileName).delete();
            } finally {
                // Closing again in finally covers the exception path; after a normal close these
                // calls are repeats.
                AppUtils.closeQuietly(output);
                AppUtils.closeQuietly(input);
            }
            return "Download Failed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog on both outcomes. A non-null result is the error text, shown
            // without opening anything.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Download Finished", Toast.LENGTH_LONG).show();
            // On success opens the file just written, under the same currentFileName.
            openFile();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(context);
            // Not cancelable, so the user cannot dismiss it while the download runs.
            progressDialog.setCancelable(false);
            Window window = progressDialog.getWindow();
            // Transparent window background so only the dialog's own content is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) { }
    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding does not repeat
     * findViewById.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public TextView nameText;
        public TextView categoryText;
        public TextView actionText;
        Spinner languageSpinner;
        ImageView downloadButton;
        public ProgressBar progressBar;

        public ToolViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type_val);
            nameText = itemView.findViewById(R.id.tv_name_val);
            categoryText = itemView.findViewById(R.id.tv_cat_val);
            actionText = itemView.findViewById(R.id.tv_action);
            languageSpinner = itemView.findViewById(R.id.sp_lang_list);
            downloadButton = itemView.findViewById(R.id.download);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

}
