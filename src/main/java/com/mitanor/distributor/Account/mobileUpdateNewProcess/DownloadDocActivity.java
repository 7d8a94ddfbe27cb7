/*
 * Downloads the attachment whose URL is stored under the preference key stAttachment into a fixed
 * subfolder of the public Downloads directory, then closes the activity. onResume reads the URL
 * and calls downloadAttachment. That method names the local file after the last segment of the URL
 * path, then either reports an existing copy or starts DocumentDownloadTask. The task writes the
 * file off the main thread and updates a ProgressDialog in percent. It finishes the activity after
 * success and after failure alike, and no viewer is launched.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadDocActivity extends AppCompatActivity {
    /**
     * onResume sets this to a timestamp, and downloadAttachment overwrites it with the URL's file
     * name when the URL parses.
     */
    String fileName = "";
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    String attachmentUrl = "";

    /**
     * An empty URL, which is also the preference default, only shows a toast and leaves the
     * activity open.
     */
    public void downloadAttachment(String url) {
        if (!url.equalsIgnoreCase("")) {
            URL u;
            try {
                u = new URL(url);
                File f = new File(u.getFile());
                String uri = f.getName();
                System.out.print(uri);
                fileName = f.getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VendorNew");
            if (!file.exists()) {
                file.mkdirs();
            }
            final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VendorNew" + File.separator + fileName);
            String file_path = f.getAbsolutePath();
            File check = new File(file_path);
            // An existing file counts as an earlier download, so the activity closes without
            // fetching again.
            if (check.exists()) {
                Toast.makeText(DownloadDocActivity.this, "Already downloaded! Please Check your file manager", Toast.LENGTH_LONG).show();
                finish();
            } else {
                new DocumentDownloadTask().execute(url);
            }

        } else {
            Toast.makeText(this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * doInBackground returns null on success and the exception's string form on failure, so
     * onPostExecute treats any non-null value as an error.
     */
    public class DocumentDownloadTask extends AsyncTask<String, String, String> {

        protected String doInBackground(String... f_url) {
            int count;
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // This is -1 when the server sends no length, and then no progress is published.
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VendorNew");
                if (!file.exists()) {
                    file.mkdirs();
                }
                output = new FileOutputStream(file + File.separator + fileName);
                byte[] data = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // Percent in long arithmetic, e.g. 300 of 1200 bytes gives 300*100/1200 =
                        // 25.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);

                }

                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                Log.e("Error:::::: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // The partial file is deleted only when output was opened. If the FileOutputStream
                // constructor itself failed, output is null and nothing is deleted.
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VendorNew" + File.separator + fileName).delete();
            } finally {
                // Each close has its own try, so a failure while closing output still lets input
                // be closed.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            return error;
        }

        protected void onPostExecute(String error) {
            String file_path;
            // The activity finishes on both outcomes, after its toast is shown.
            progressDialog.dismiss();
            if (error != null) {
                Toast.makeText(DownloadDocActivity.this, "Download failed", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            Toast.makeText(DownloadDocActivity.this, "Successfully download", Toast.LENGTH_LONG).show();
            finish();
            final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VendorNew" + File.separator + fileName);
            file_path = f.getAbsolutePath();
            File check = new File(file_path);
            check.exists();
        }

        protected void onProgressUpdate(String[] progress) {
            // Values come back as decimal strings from publishProgress and are parsed for the 0 to
            // 100 bar.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(DownloadDocActivity.this);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // prefs is kept because onResume reads the attachment URL from it each time the activity
        // resumes.
        prefs = AppUtils.getAppPreferences(getApplicationContext());

    }

    protected void onResume() {
        super.onResume();
        // Read again on each resume with no guard, so every resume of a still-open activity
        // repeats the existence check or the download.
        attachmentUrl = prefs.getString("stAttachment", "");
        fileName = String.valueOf(System.currentTimeMillis());
        downloadAttachment(attachmentUrl);
    }

}
