/*
 * Shows downloadable documents as grid cards and fetches or opens the file for each card's chosen
 * language. onBindViewHolder fills a card, picks its start language, and wires the thumbnail to
 * open an already saved file and the download icon to open it or start FileDownloadTask. Each path
 * first turns the full URL into a local file name in the shared fileName field, which
 * openDownloadedFile and FileDownloadTask read later, so the name must be set before either runs.
 * FileDownloadTask shows a blocking LoadingDialog while it copies the bytes to the device, then
 * opens the file or shows a failure toast.
 */
package com.mitanor.downloadSection;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Binds DownloadItem cards, each with its own language spinner. Files are saved under public
 * Downloads/GalwayNew, named by the URL's last segment. fileName, selectedUrl, selectedLanguage
 * and selectedIndex are shared by all cards; a click takes the URL of its own card's selected
 * language.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    private Context context;
    /**
     * Backing list owned by the activity; the adapter only reads it, while the activity clears and
     * fills it and then notifies.
     */
    private List<DownloadItem> items;
    /**
     * downloadUrl holds the last URL handed to checkFileStatus or a click; currentFileName and
     * fileName always receive the same value, the last path segment of that URL.
     */
    String downloadUrl, currentFileName, fileName;
    String categoryLanguage = "", selectedUrl="", selectedLanguage="";
    /**
     * Index into the bound item's languages that its spinner starts on; it carries over between
     * binds, so when no language of an item matches, the spinner starts at whatever index the
     * previous bind left.
     */
    int selectedIndex = 0;
    /**
     * When true, onBindViewHolder matches selectedLanguage; when false, the category's language.
     */
    boolean useSelectedLanguage = false;
    /**
     * Last view inflated by onCreateViewHolder; checkFileStatus builds its holder over this view.
     */
    View itemView;
    /**
     * Created by FileDownloadTask.onPreExecute and dismissed by onPostExecute of the same task.
     */
    LoadingDialog progressDialog;

    public DownloadAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail, downloadButton;
        public ProgressBar progressBar;
        Spinner languageSpinner;

        /**
         * Looks up the card's child views once per inflated view, so every later bind reuses the
         * same references.
         */
        public DownloadViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            downloadButton = (ImageView) view.findViewById(R.id.download);
            ImageView share = (ImageView) view.findViewById(R.id.share);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);

            languageSpinner = (Spinner) view.findViewById(R.id.sp_lang);
        }
    }

    /**
     * Returns the text after the last dot of the name: a.pdf gives pdf. With no dot lastIndexOf
     * gives -1, so the substring starts at 0 and the whole name comes back (report gives report),
     * which then matches no known type.
     */
    private String getFileExtension(File file) {
        String extension = "";

        try {
            extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        } catch (Exception e) {
            extension = "";
        }

        return extension;
    }

    private void openDownloadedFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "GalwayNew");
        if(!folder.exists()){
            folder.mkdirs();
        }
        File myFile = new File(folder + File.separator + fileName);
        String extension = getFileExtension(myFile);
        if (extension.equalsIgnoreCase("pdf")) {
            Uri path = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                path = FileProvider.getUriForFile(context,
                        "com.mitanor.fileProvider", myFile);
            } else {
                path = Uri.fromFile(myFile);
            }

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showAlert("Unable to show File\nCheck file on Download\\GalwayNew folder", context);
            }
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")) {
            Intent i_file = new Intent(Intent.ACTION_VIEW);
            Uri tmpUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tmpUri = FileProvider.getUriForFile(context,
                        "com.mitanor.fileProvider", myFile);
            } else {
                tmpUri = Uri.fromFile(myFile);
            }
            // Unlike setDataAndType in the PDF branch, this lowercases the URI scheme and MIME
            // type before setting them.
            i_file.setDataAndTypeAndNormalize(tmpUri, "image/*");
            i_file.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(i_file);
            } catch (ActivityNotFoundException e) {
                AppUtils.showAlert("Unable to show File\nCheck file on Download\\GalwayNew folder", context);
            }
        } else {
            AppUtils.showAlert("Unable to show File\nCheck file on Download\\GalwayNew folder", context);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself; the view
        // is also kept in itemView for checkFileStatus.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_card_download, parent, false);

        return new DownloadViewHolder(itemView);
    }
    /**
     * Derives the file name from url into downloadUrl, currentFileName and fileName, then shows a
     * check icon if GalwayNew already holds that name, otherwise the download icon. The icon
     * change goes to a new holder over itemView, the view inflated last, not to a holder passed
     * in.
     */
    private void checkFileStatus(String url) {
        DownloadViewHolder viewHolder =new DownloadViewHolder(itemView);
        downloadUrl = url;
        // Joining the full URL under GalwayNew turns its slashes into path levels, so getName
        // yields the last segment: …/phocadownload/docs/a.pdf gives a.pdf.
        File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalwayNew" + File.separator
                + url);
        String myFileName = myFile.getName(); // this might be return name of the file .pdf or .jpg
        String myFilePath = myFile.getAbsolutePath();
        // Turns any backslash into the separator, so a name written as docs\a.pdf also reduces to
        // a.pdf.
        String stringPath = new File(myFilePath).toString().replace("\\", File.separator);
        File newFileTest = new File(stringPath);
        currentFileName = newFileTest.getName();
        fileName = currentFileName;

        File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "GalwayNew");
        File newFile = new File(downloadFolder, currentFileName);
        if (newFile.exists()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadButton.setImageResource(R.drawable.checkedicon2);
        } else {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_icon));
        }
    }
    /**
     * Fills one card. Every bind also rewrites the shared selectedUrl, selectedIndex and file-name
     * fields, so after scrolling they hold the last bound card's values until a click resets them.
     */
    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, int position) {
        final DownloadItem item = items.get(position);

        holder.title.setText(item.getTitle());
        holder.progressBar.setVisibility(View.GONE);

        // Picasso loads the thumbnail asynchronously, showing imageloading meanwhile and noimage
        // on failure, scaled to 200 by 300 pixels.
        RequestCreator requestCreator = Picasso.get().load(item.getImageFilename());

        requestCreator.placeholder(R.drawable.imageloading);
        requestCreator.error(R.drawable.noimage);
        requestCreator.resize(200, 300);
        requestCreator.into(holder.thumbnail);

        // Ids 1 to 9 follow the order of the screen's language list; an unknown id falls back to
        // English. Example: id 4 gives Kannada.
        switch (item.getCategoryId()){
            case "1":
                categoryLanguage = "English";
                break;
            case "2":
                categoryLanguage = "Hindi";
                break;
            case "3":
                categoryLanguage = "Urdu";
                break;
            case "4":
                categoryLanguage = "Kannada";
                break;
            case "5":
                categoryLanguage = "Bengali";
                break;
            case "6":
                categoryLanguage = "Assamese";
                break;
            case "7":
                categoryLanguage = "Marathi";
                break;
            case "8":
                categoryLanguage = "Telgu";
                break;
            case "9":
                categoryLanguage = "Oriya";
                break;
            default:
                categoryLanguage = "English";
        }

        // The loop does not stop at a match, so with duplicate names the last index wins. Example:
        // languages English, Hindi in category 2 give index 1.
        for(int i=0; i<item.getLanguages().length; i++){
            if(useSelectedLanguage){
                if(selectedLanguage.equalsIgnoreCase(item.getLanguages()[i].toString())){
                    selectedIndex = i;
                }
            }
            else{
                if(categoryLanguage.equalsIgnoreCase(item.getLanguages()[i].toString())){
                    selectedIndex = i;
                }
            }
        }

        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, item.getLanguages());
        holder.languageSpinner.setAdapter(languageAdapter);
        // setSelection is applied at once, so getSelectedItemPosition below returns this start
        // index.
        holder.languageSpinner.setSelection(selectedIndex);
        holder.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs when the user picks a language and also once after layout for the start
            // selection; it refreshes the shared URL, language and download icon.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries in urls are relative server paths; the fixed prefix makes docs/a.pdf a
                // full download address.
                selectedUrl = "https://www.downloads.example/phocadownload/"+item.getUrls()[position];
                selectedLanguage = item.getLanguages()[position];
                checkFileStatus(selectedUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        selectedUrl = "https://www.downloads.example/phocadownload/"+item.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
        checkFileStatus(selectedUrl);

        // Re-reads this card's own spinner, since the shared fields may hold another card's
        // values, and opens the file only if it is already saved; a missing file leaves the tap
        // with no effect.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = holder.languageSpinner.getSelectedItem()+"";
                selectedUrl = "https://www.downloads.example/phocadownload/"+item.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
                downloadUrl = selectedUrl;

                File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalwayNew"+ File.separator
                        + selectedUrl);
                String myFileName = myFile.getName(); // this might be return name of the file .pdf or .jpg
                String myFilePath = myFile.getAbsolutePath();
                String stringPath = new File(myFilePath).toString().replace("\\", File.separator);
                File newFileTest = new File(stringPath);
                currentFileName = newFileTest.getName();
                fileName = currentFileName;

                File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "GalwayNew");
                File newFile = new File(downloadFolder, currentFileName);
                if (newFile.exists()) {
                    openDownloadedFile();
                }
            }
        });
        // Same name derivation as the thumbnail tap; a saved file opens, otherwise
        // FileDownloadTask fetches it, reading the fileName set here on its background thread.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = holder.languageSpinner.getSelectedItem()+"";
                selectedUrl = "https://www.downloads.example/phocadownload/"+item.getUrls()[holder.languageSpinner.getSelectedItemPosition()];
                downloadUrl = selectedUrl;

                File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalwayNew"+ File.separator
                        + selectedUrl);
                String myFileName = myFile.getName(); // this might be return name of the file .pdf or .jpg
                String myFilePath = myFile.getAbsolutePath();
                String stringPath = new File(myFilePath).toString().replace("\\", File.separator);
                File newFileTest = new File(stringPath);
                currentFileName = newFileTest.getName();
                fileName = currentFileName;

                File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "GalwayNew");
                File newFile = new File(downloadFolder, currentFileName);
                if (newFile.exists()) {
                    openDownloadedFile();
                } else {
                    // An AsyncTask instance runs only once, so each tap makes a new one.
                    new FileDownloadTask().execute(downloadUrl);
                }
            }
        });
    }
    /**
     * Copies one URL to GalwayNew/fileName off the main thread. doInBackground returns null on
     * success or an error text, and onPostExecute treats any non-null result as failure.
     */
    class FileDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Two connections are made: this one only reports the content length, and the
                // bytes come from a second one opened by url.openStream.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "GalwayNew");
                if(!folder.exists()){
                    folder.mkdirs();
                }

                // The target name comes from the shared fileName field at this moment, not from
                // the URL argument.
                output = new FileOutputStream(folder +File.separator+fileName);
                byte data[] = new byte[1024];
                long total = 0;
                // Copies up to 1024 bytes per read until read returns -1 at end of stream. The
                // percentage uses long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                // A failure removes the partial file and returns a message, which onPostExecute
                // shows instead of opening the file.
                Log.e("Error: ", "Download failed", e);
                new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GalwayNew"), fileName).delete();
            } finally {
                // Runs on every path; either stream is still null if the failure came before it
                // was opened.
                AppUtils.closeQuietly(output);
                AppUtils.closeQuietly(input);
            }
            // Reached only after the catch block, since the try ends in return null.
            return "Download Failed";
        }

        /**
         * Runs on the main thread: hides the dialog from onPreExecute, then shows the error toast,
         * or a success toast and opens the saved file.
         */
        @Override
        protected void onPostExecute(String errorMessage) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (errorMessage != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Download Finished", Toast.LENGTH_LONG).show();
            openDownloadedFile();
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * The dialog is non-cancelable, so back cannot dismiss it while the download runs; only
         * onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }
    }
}
