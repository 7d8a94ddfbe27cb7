/*
 * Shows the last screen of guest registration (progress 100). It displays the message passed in
 * and clears several guest-registration preference keys. It offers three actions: downloading the
 * document at the passed app link into Downloads/GuestDocs, opening a store listing, and, for
 * users who came from an already-logged-in session, moving to franchise selection. The stored
 * "comingFrom" value decides whether the franchise button shows and where system back goes.
 * downloadFile derives the target file name and keeps it in the fileName field. DownloadFileTask
 * then reads that name on its background thread to write the file, and on the UI thread it drives
 * a progress dialog.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.distributor.New.GeneratePO.enhancedPO.SelectFranActivity;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class RegSplash extends AppCompatActivity {

    SharedPreferences prefs;
    TextView applicationLinkView;
    Button nearestFranButton;
    ImageView storeAppImage;
    /**
     * fileName is set by downloadFile before the task starts and is read by every later step of
     * DownloadFileTask.
     */
    private String message = "", appLink = "", fileName = "", comingFrom = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provisional_id_splash);

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        animateHorizontalProgressBar.setProgressWithAnim(100);
        prefs = AppUtils.getSharedPrefs(this);
        // comingFrom is read once here. Only "LoggedIn" and "Login" (case-insensitive) change the
        // button's visibility and the target of back.
        comingFrom = prefs.getString("comingFrom", "");
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                message = extras.getString("msg");
                extras.getString("status");
                appLink = extras.getString("app_link");
            }
        } else {
            message = savedInstanceState.getString("msg");
            appLink = savedInstanceState.getString("app_link");
        }
        // These keys are cleared on every creation of this screen, including recreation after a
        // configuration change.
        clearGuestPrefs();
        applicationLinkView = (TextView) findViewById(R.id.tv_application_link);
        applicationLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile(appLink);
            }
        });

        storeAppImage = (ImageView) findViewById(R.id.img_galwaykart);
        storeAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.shop")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.shop")));
                }
            }
        });

        nearestFranButton = (Button) findViewById(R.id.img_nearest_fran);
        // Any other value leaves the button with the visibility set in the layout.
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            nearestFranButton.setVisibility(View.VISIBLE);
        } else if (comingFrom.equalsIgnoreCase("Login")) {
            nearestFranButton.setVisibility(View.GONE);
        }

        nearestFranButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegSplash.this, SelectFranActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(RegSplash.this);
            }
        });
        TextView msgTextView = (TextView) findViewById(R.id.text_api_ref_no);
        msgTextView.setText(message);

        Button btngoPrev = (Button) findViewById(R.id.btback);
        btngoPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RegSplash.this, LoginPageActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(RegSplash.this);
            }
        });
    }

    /**
     * The keys are overwritten with empty strings rather than removed, so later reads return ""
     * instead of their default values.
     */
    private void clearGuestPrefs() {
        SharedPreferences.Editor editor = AppUtils.getSharedPrefs(this).edit();
        editor.putString("new_guest_refregmobile", "");
        editor.putString("new_guest_st_ref_id", "");
        editor.putString("new_guest_sponsor_name", "");
        editor.putString("new_guest_dob", "");
        editor.putString("new_guest_zone", "");

        editor.commit();
    }

    public void downloadFile(String AttachmentUrl) {

        // An empty link shows "No Attachment Found" and starts no download.
        if (!AttachmentUrl.equalsIgnoreCase("")) {

            try {
                URL u = new URL(AttachmentUrl);
                // URL.getFile() returns the path plus any query, and getName() keeps the text
                // after the last separator: "/docs/form.pdf?v=2" gives "form.pdf?v=2". On a
                // malformed URL, fileName keeps its previous value.
                File f = new File(u.getFile());
                System.out.print(f.getName());
                fileName = f.getName();
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GuestDocs");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final String filestring = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GuestDocs" + File.separator + fileName).getAbsolutePath();

            File file = new File(filestring);

            // If a file with the same name already exists in GuestDocs, only a toast is shown and
            // nothing is downloaded again.
            if (!file.exists()) {
                new DownloadFileTask().execute(AttachmentUrl);

            } else {
                Toast.makeText(RegSplash.this, "Already downloaded! Please Check your file manager", Toast.LENGTH_LONG).show();
            }


        } else {
            Toast.makeText(RegSplash.this, "No Attachment Found", Toast.LENGTH_LONG).show();
        }

    }

    public class DownloadFileTask extends AsyncTask<String, String, String> {

        /**
         * Returns null on success and the exception's text on failure; onPostExecute uses this to
         * choose its toast.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            String error = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(sUrl[0]);
                // The connection is used only for the content length; the bytes are read through a
                // separate openStream() call on the same URL.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);
                final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GuestDocs");
                if (!folder.exists()) {
                    folder.mkdirs();
                }


                // The output path is built from the fileName set on the UI thread before execute()
                // was called.
                output = new FileOutputStream(folder + File.separator + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Each pass reads up to 1024 bytes and writes exactly count bytes, so the last,
                // partly filled buffer is not padded.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow; with a length of 2048
                        // and 1024 bytes read, the progress is 50. Progress is published only when
                        // the server reports a positive length.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error:::::: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // A partly written file is deleted so that the exists() check in downloadFile does
                // not treat it as a finished download.
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GuestDocs" + File.separator + fileName).delete();
            } finally {
                // Each stream is closed in the finally block, and any exception thrown while
                // closing is ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }
            return error;
        }

        /**
         * Runs on the UI thread after the download; the progress dialog is dismissed on both
         * success and failure.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(RegSplash.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(RegSplash.this, "Successfully download", Toast.LENGTH_LONG).show();
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GuestDocs" + File.separator + fileName);
            String filestring = file.getAbsolutePath();
            new File(filestring).exists();
        }

        /**
         * Runs on the UI thread before doInBackground and shows a determinate horizontal dialog
         * from 0 to 100 that the user cannot cancel.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RegSplash.this);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Each progress value is the integer text built in doInBackground, so parseInt does not
         * fail on it.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

    }

    /**
     * The two passed values are saved for recreation; comingFrom is not saved because onCreate
     * reads it again from preferences.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", message);
        outState.putString("app_link", appLink);
    }

    /**
     * The default back handling runs first; after that, the next screen is started according to
     * comingFrom. Any value other than "LoggedIn" or "Login" starts no further screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            intent = new Intent(this, NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        } else if (comingFrom.equalsIgnoreCase("Login")) {
            intent = new Intent(this, LoginPageActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(this);
        }
    }
}
