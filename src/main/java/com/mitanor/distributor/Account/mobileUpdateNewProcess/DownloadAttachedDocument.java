/*
 * Downloads one attachment from a fixed URL into an app-named folder under the public Downloads
 * directory and opens it in an external image viewer. onResume starts the flow once.
 * downloadAttachment takes the local file name from the URL path, then either opens a copy already
 * on disk or starts AttachmentDownloadTask. The task streams the bytes off the main thread and
 * reports percent progress to a horizontal ProgressDialog that it creates in onPreExecute. On
 * success it opens the saved file the same way; the activity and the task share fileName,
 * progressDialog and the attachmentRequested flag.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mitanor.R;
import com.mitanor.galway_app_essential.ApiUrls;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadAttachedDocument extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public String fileName;  // name of the file saved in the downloads folder
    /**
     * Set true on the first resume so that coming back from the viewer does not start a second
     * download. It is cleared only when a download fails, so the next resume tries again.
     */
    private boolean attachmentRequested;

    public final void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * An empty url only shows a toast. Otherwise the local name is the last segment of the URL
     * path, e.g. path /a/b/doc.jpeg gives doc.jpeg. If the URL is malformed, fileName keeps its
     * earlier value, which onResume sets to a timestamp.
     */
    public final void downloadAttachment(String url) {
        if (!"".equalsIgnoreCase(url)) {
            try {
                URL fileURL = new URL(url);
                File f = new File(fileURL.getFile());
                String uri = f.getName();

                System.out.print(uri);
                fileName = f.getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }


            // The folder is created before the existence check and before the task runs; mkdirs
            // also creates any missing parent directories.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApiUrls.Companion.getAppName());
            if (!file.exists()) {
                file.mkdirs();
            }
            final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApiUrls.Companion.getAppName() + File.separator + fileName);
            String file_path = f.getAbsolutePath();
            File check = new File(file_path);
            // A file already at the target path is treated as a finished earlier download and
            // opened without touching the network.
            if (check.exists()) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                // The file is handed over as a FileProvider content URI, and the read grant below
                // lets the viewer app open it. The MIME type is always image/jpeg.
                myIntent.setDataAndType(FileProvider.getUriForFile(this, "com.mitanor.fileProvider", check), "image/jpeg");
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(myIntent);

            } else {
                new AttachmentDownloadTask().execute(url);
            }

        } else {
            Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * doInBackground returns the URL on success and null on failure, and onPostExecute treats null
     * as the failure signal.
     */
    public final class AttachmentDownloadTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String[] f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The length comes from the response header and is -1 when the server sends none;
                // in that case no progress is published and the bar stays at 0. The bytes are read
                // through url.openStream().
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApiUrls.Companion.getAppName());
                if (!file.exists()) {
                    file.mkdirs();
                }
                output = new FileOutputStream(file + File.separator + getFileName());
                byte[] data = new byte[1024];
                long total = 0L;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // Percent so far, computed in long so large files do not overflow int:
                        // 4096 of 8192 bytes gives 4096*100/8192 = 50.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return f_url[0];
            } catch (Exception e) {
                AppUtils.closeQuietly(output);
                // The partial file is deleted so that a later call does not find it at the target
                // path and open a truncated copy.
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApiUrls.Companion.getAppName() + File.separator + getFileName()).delete();
                Log.e("Error::::::123 ", String.valueOf(e.getMessage()));
            } finally {
                AppUtils.closeQuietly(output);
                AppUtils.closeQuietly(input);
            }
            return null;
        }

        /**
         * Dismisses the dialog from onPreExecute before reporting. On failure it clears
         * attachmentRequested so the next onResume retries.
         */
        protected void onPostExecute(String file_url) {
            String file_path;
            getProgressDialog().dismiss();
            if (file_url == null) {
                Toast.makeText(DownloadAttachedDocument.this, "Download failed", Toast.LENGTH_LONG).show();
                attachmentRequested = false;
                return;
            }
            Toast.makeText(DownloadAttachedDocument.this, "Successfully download", Toast.LENGTH_LONG).show();
            final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApiUrls.Companion.getAppName() + File.separator + getFileName());
            file_path = f.getAbsolutePath();
            File check = new File(file_path);
            // The saved file is opened only if it is present on disk.
            if (check.exists()) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(FileProvider.getUriForFile(DownloadAttachedDocument.this, "com.mitanor.fileProvider", check), "image/jpeg");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(i);
            }
        }

        protected void onProgressUpdate(String[] progress) {
            // Progress arrives as a decimal string from publishProgress and is parsed back to an
            // int for the 0 to 100 bar.
            getProgressDialog().setProgress(Integer.parseInt(progress[0]));
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh non-cancelable dialog for each run, so the user cannot dismiss it while the
            // file is still being written.
            setProgressDialog(new ProgressDialog(DownloadAttachedDocument.this));
            getProgressDialog().setMessage("Downloading file. Please wait...");
            getProgressDialog().setIndeterminate(false);
            getProgressDialog().setMax(100);
            getProgressDialog().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            getProgressDialog().setCancelable(false);
            getProgressDialog().show();
        }
    }

    public final ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    public final String getFileName() {
        return this.fileName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        AppUtils.getAppPreferences(this);
    }

    protected void onResume() {
        super.onResume();
        if (attachmentRequested) {
            return;
        }
        attachmentRequested = true;
        // The timestamp is only a fallback name: downloadAttachment replaces it with the URL's
        // file name whenever the URL parses.
        this.fileName = String.valueOf(System.currentTimeMillis());
        this.downloadAttachment("http://203.0.113.10/CRM/Document/mobile_no_updation_doc/420782565_01_03_2019_03_16_27_PM_34826420.jpeg");
    }
}
