/*
 * Binds each document to a row button labelled with its file name. A tap takes the last path
 * segment of the document's URL as a local name, then either opens files/appfile/<name> through
 * the app's FileProvider or starts a FileDownloadTask to fetch it there. The adapter field
 * fileName is the state they share: the click writes it just before execute, and the task reads it
 * in doInBackground and again in onPostExecute. The task shows a horizontal progress dialog before
 * it starts and fills it with whole percentages sent as strings. When the download succeeds, the
 * saved file is opened as image/jpeg.
 */
package com.mitanor.profile.newEditProfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;

import com.mitanor.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Shows one button per document. A tap opens the file if it is already in the app's own
 * files/appfile, and downloads it otherwise.
 */
public class KycDocumentAdapter extends RecyclerView.Adapter<KycDocumentAdapter.DocumentViewHolder> {

    /**
     * Starts as the creation time in milliseconds and keeps its last value when a URL cannot be
     * parsed. All rows and tasks of this adapter read this one field.
     */
    String fileName = String.valueOf(System.currentTimeMillis());
    private Context context;
    private List<KycDocument> documents;
    /**
     * Created in each task's onPreExecute; dismissed in onPostExecute of whichever task finishes.
     */
    private ProgressDialog progressDialog;

    public KycDocumentAdapter(Context context, List<KycDocument> documents) {
        this.context = context;
        this.documents = documents;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_row_kycdocudownload, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, final int position) {

        // The label comes from fileName, but the saved file is named from the URL's path, so the
        // two can differ.
        holder.downloadButton.setText(documents.get(position).getFileName());
        Log.e("File_Name", documents.get(position).getFileName());

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("Clicl","ClickTestting");

                // Only a non-empty URL, compared ignoring case, leads to opening or downloading;
                // an empty one shows the "No Attachment Found" toast instead.
                if (!(documents.get(position).getDownloadUrl()).equalsIgnoreCase("")) {
                    String downloadurl = (documents.get(position).getDownloadUrl());
                    Log.e("downloadurl", downloadurl);
                    try {
                        URL url = new URL(downloadurl);
                        File file = new File(url.getFile());
                        System.out.print(file.getName());
                        fileName = file.getName();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // Creates the appfile folder before the existence check, so an existing file
                    // is found under the same directory that the task writes to.
                    File folder = new File(context.getFilesDir(), "appfile");

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    final File myFilePath = new File(context.getFilesDir(), "appfile" + File.separator + fileName);


                    String fileAbsolutePath = myFilePath.getAbsolutePath();
                    File f = new File(fileAbsolutePath);

                    // An earlier download with the same name is opened directly, with no new
                    // network request.
                    if (f.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // getUriForFile needs a provider declared with this exact authority, and a
                        // path setting that covers files/appfile. The type is always image/jpeg,
                        // whatever the file's extension.
                        intent.setDataAndType(FileProvider.getUriForFile(context, "com.mitanor.fileProvider", f), "image/jpeg");
                        // Lets the viewing app read the content URI without any storage permission
                        // of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } else {

                        // The task reads fileName when it runs, so it writes the name set by this
                        // click.
                        new FileDownloadTask().execute(downloadurl);
                    }
                } else {
                    Toast.makeText(context, "No Attachment Found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public Button downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.download_document_btn);
            RelativeLayout cons = itemView.findViewById(R.id.ry_download_document);

        }
    }

    /**
     * Downloads input[0] into the app's own files/appfile/fileName and publishes integer
     * percentages as strings.
     */
    public class FileDownloadTask extends AsyncTask<String, String, String> {


        /**
         * Runs off the main thread. It returns null on success or the exception's text on any
         * failure, and onPostExecute branches on that.
         */
        @Override
        protected String doInBackground(String... input) {
            String error = null;
            InputStream inputStream = null;
            OutputStream output = null;
            try {
                URL url = new URL(input[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Taken from this first connection. It is -1 when the server sends no length, and
                // then no progress is published.
                int fileLength = connection.getContentLength();

                // openStream opens a second connection for the bytes. The length above comes from
                // the first one.
                inputStream = new BufferedInputStream(url.openStream(), 8192);

                File folder = new File(context.getFilesDir(), "appfile");

                if (!folder.exists()) {
                    folder.mkdirs();
                }


                // Opening the stream creates the file or overwrites it, so a new download replaces
                // any older file with that name.
                output = new FileOutputStream(folder + File.separator + fileName);

                byte[] data = new byte[1024];

                long total = 0;

                int count;

                while ((count = inputStream.read(data)) != -1) {

                    total += count;

                    if (fileLength > 0) {
                        // total is a long, so total*100 cannot overflow for large files. For
                        // example, 512 bytes read of 2048 gives 51200/2048 = 25.
                        int downloadCompleted = (int) ((total * 100) / (fileLength));

                        // Sent as a string because of the task's generic types; onProgressUpdate
                        // parses it back to an int.
                        publishProgress("" + downloadCompleted);
                    }

                    output.write(data, 0, count);

                }
                output.flush();

                output.close();
                inputStream.close();
            } catch (Exception e) {
                Log.e("Error:::::: ", String.valueOf(e.getMessage()));
                error = String.valueOf(e);
                // Deletes the partial file, but only once the output stream was opened, so a
                // connect failure leaves any existing file alone.
                if (output != null) new File(context.getFilesDir(), "appfile" + File.separator + fileName).delete();
            } finally {
                // Closes again on every path; on success the streams are already closed, and any
                // exception from closing is ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
            }
            return error;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the result is checked, so the dialog goes away on both success and
            // failure.
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Successfully download", Toast.LENGTH_LONG).show();

            // Rebuilds the same path that doInBackground wrote, from the current value of
            // fileName.
            File f = new File(context.getFilesDir(), "appfile" + File.separator + fileName);
            String absolutePath = f.getAbsolutePath();

            File file = new File(absolutePath);

            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.mitanor.fileProvider", file), "image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // Progress values arrive as whole-number strings from 0 to 100, which matches
            // setMax(100).
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. It replaces the shared dialog field,
            // which onPostExecute and onProgressUpdate then use.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cannot be cancelled, so it stays on screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
