/*
 * Post-registration screen that shows a reference number passed in through intent extras and
 * offers three actions: open another app by package name (or its store page), move to a
 * franchise-selection or login screen, or download an application form. The destination screen is
 * chosen by the "comingFrom" value read from app preferences in onCreate. A form download runs
 * from the form button through downloadAttachment into FileDownloadTask, which saves it under a
 * subfolder of the public Downloads directory and reports percent progress in a dialog. The task
 * reads the fileName field that downloadAttachment sets, so downloadAttachment must run first.
 * Guest-registration preferences are cleared every time the screen resumes.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.distributor.New.GeneratePO.enhancedPO.SelectFranActivity;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import pl.droidsonroids.gif.GifImageView;

/**
 * refNumber and appLink survive recreation through onSaveInstanceState, while comingFrom is
 * re-read from preferences in each onCreate.
 */
public class RegSplashNew extends AppCompatActivity {
    JustifiedTextView counterShopText,onlineShopText,appFormText;
    Button appFormButton,counterShopButton,onlineShopButton;
    ImageView gkLogoImage;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    String refNumber = "",appLink = "",fileName = "",comingFrom = "";


    /**
     * Sets the five guest keys to empty strings rather than removing them; commit() writes
     * synchronously, so they are blank before any later screen reads them.
     */
    private void clearGuestPrefs() {

        SharedPreferences.Editor ed = AppUtils.getAppPreferences(this).edit();

        ed.putString("new_guest_refregmobile", "");
        ed.putString("new_guest_st_ref_id", "");
        ed.putString("new_guest_sponsor_name", "");
        ed.putString("new_guest_dob", "");
        ed.putString("new_guest_zone", "");
        ed.commit();
    }

    public void downloadAttachment(String filePath){
        String msg = "";
        if(!filePath.equalsIgnoreCase("")){
            try {
                // A malformed URL is only logged, and fileName keeps whatever value it had before.
                URL url = new URL(filePath);
                File file = new File(url.getFile());
                System.out.print(file.getName());
                fileName = file.getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // The folder is created here as well as in the task, so the existence check below runs
            // against a real directory.
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "NorvaneDocs");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "NorvaneDocs"+File.separator+fileName).getAbsolutePath();
            // A file with the same name counts as downloaded, with no size or content check; the
            // task deletes a failed partial file so a retry is not blocked.
            boolean fileExists = new File(path).exists();
            if(!fileExists){
                new FileDownloadTask().execute(filePath);
            }else {
                Toast.makeText(this, "Already downloaded! Please Check your file manager", Toast.LENGTH_LONG).show();
            }
        }else {
            msg = "No Attachment Found";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent regThanksIntent;
        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
            regThanksIntent = new Intent(RegSplashNew.this, NewLookMenu.class);
        } else if (comingFrom.equalsIgnoreCase("Login")) {
            regThanksIntent = new Intent(RegSplashNew.this, LoginPageActivity.class);
        } else {
            return;
        }
        startActivity(regThanksIntent);
        AppUtils.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_splash_new);
        prefs = AppUtils.getAppPreferences(this);
        // Defaults to "" when unset, which matches neither branch in the back and counter-shop
        // handlers.
        comingFrom = prefs.getString("comingFrom","");
        GifImageView gifFromResource = findViewById(R.id.img_gif);
        appFormButton = findViewById(R.id.btAppForm);
        counterShopButton = findViewById(R.id.btCounterShop);
        onlineShopButton = findViewById(R.id.btOnlineShop);
        onlineShopText = findViewById(R.id.tv_online_shop);
        counterShopText = findViewById(R.id.tv_counter_shop);
        appFormText = findViewById(R.id.tv_app_form);
        gkLogoImage = findViewById(R.id.img_gk_logo);

        // Extras are read on a fresh start; after recreation refNumber and appLink come from the saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                // The "msg" extra holds the reference number shown in onResume.
                refNumber= extras.getString("msg");
                String status=extras.getString("status");
                appLink = extras.getString("app_link");
            }
        } else {
            refNumber = savedInstanceState.getString("msg");
            appLink = savedInstanceState.getString("app_link");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", refNumber);
        outState.putString("app_link", appLink);
    }

    @Override
    protected void onResume() {
        super.onResume();

        onlineShopText.setText(
                                "Online shopping through NorvaneMart portal where you can login using the mobile number and password of IR Gateway.\n"+
                                "NorvaneMart पोर्टल के द्वारा ऑनलाइन शॉपिंग, जहाँ मोबाइल नंबर और IR गेटवे का पासवर्ड का प्रयोग कर लॉगिन कर सकते हैं।"
        );
        counterShopText.setText(
                                "Counter purchase can be done by Norvane's franchisees or shops.\n"+
                                "Norvane के फ्रेंचाइजी या शॉप के द्वारा काउंटर परचेस कर सकते है।"
        );
        appFormText.setText(
                                "To download the application form, sign and upload the scan copy.\n"+
                                "एप्लीकेशन फॉर्म को डाउनलोड कर के हस्ताक्षर कर स्कैन कॉपी को अपलोड करने के लिए।"
        );
        JustifiedTextView refNumberTextView = findViewById(R.id.text_api_ref_no);
        refNumberTextView.setText(refNumber);
        clearGuestPrefs();
        // The logo and the online-shop button behave the same: they open the installed app's
        // launch intent, or its store page when the package is missing.
        gkLogoImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent launchIntent;
                        if (AppUtils.isPackageInstalled("com.galwaykart",RegSplashNew.this)){
                            launchIntent =
                                    getPackageManager().getLaunchIntentForPackage("com.galwaykart");
                        }
                        else {
                            launchIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.galwaykart"));
                        }
                        startActivity(launchIntent);
                    }
                }
        );

        onlineShopButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent launchIntent;
                        if (AppUtils.isPackageInstalled("com.galwaykart",RegSplashNew.this)){
                            launchIntent =
                                    getPackageManager().getLaunchIntentForPackage("com.galwaykart");
                        }
                        else {
                            launchIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.galwaykart"));
                        }
                        startActivity(launchIntent);
                    }
                }
        );

        counterShopButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent regSplashIntent;
                        // Same comingFrom mapping as onBackPressed, except that "LoggedIn" goes to
                        // franchise selection. For any other value the tap does nothing and the
                        // screen stays open.
                        if (comingFrom.equalsIgnoreCase("LoggedIn")) {
                            regSplashIntent = new Intent(RegSplashNew.this,
                                    SelectFranActivity.class
                            );
                        } else if (comingFrom.equalsIgnoreCase("Login")) {
                            regSplashIntent = new Intent(RegSplashNew.this,LoginPageActivity.class);
                        } else {
                            return;
                        }
                        startActivity(regSplashIntent);
                        AppUtils.closeActivity(RegSplashNew.this);
                    }
                }
        );

        appFormButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // An empty link makes the tap do nothing, so downloadAttachment's "No
                    // Attachment Found" toast never comes from this button.
                    if (!appLink.equalsIgnoreCase("")){
                        downloadAttachment(appLink);
                        }
                    }
                }
        );
    }

   /**
    * Takes the URL string as its parameter, publishes percent strings, and returns null on success
    * or the exception text on failure. onPreExecute, onProgressUpdate and onPostExecute run on the
    * UI thread, and doInBackground runs on a worker thread.
    */
   public class FileDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String error = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(params[0]);
                // This connection is used only for the content length, which is -1 when the server
                // does not send one; the bytes come from a second stream opened by
                // url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "NorvaneDocs");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Copies in 1024-byte chunks. Any exception is logged, and the task returns its
                // text, or null on success.
                output = new FileOutputStream(folder + File.separator + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // For example, 5120 bytes of 10240 gives 50. total is a long, so total*100
                    // cannot overflow for large files. With an unknown or zero length no progress
                    // is published and the bar stays at 0.
                    if (fileLength > 0) {
                        publishProgress(""+(int)((total*100)/fileLength));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error:::::: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // The delete runs only when the output file was opened, and it removes the partial
                // file.
                if (output != null) new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NorvaneDocs" + File.separator + fileName).delete();
            } finally {
                // Streams already closed on the success path are closed again here, and any error
                // from that is ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            return error;
            }

        @Override
        protected void onPostExecute(String result) {
            // The dialog created in onPreExecute is dismissed on both outcomes, then a non-null
            // result means failure.
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(RegSplashNew.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(RegSplashNew.this, "Successfully download", Toast.LENGTH_LONG).show();
            String path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "NorvaneDocs"+File.separator+fileName).getAbsolutePath();
            new File(path).exists();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The value is always an integer percent string from doInBackground, so parseInt gets
            // a number.
            progressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each task and stored in the activity field. It cannot be
            // cancelled, and its max of 100 matches the percent scale.
            progressDialog = new ProgressDialog(RegSplashNew.this);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
