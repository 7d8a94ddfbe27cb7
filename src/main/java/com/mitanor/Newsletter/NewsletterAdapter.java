/*
 * Binds newsletter items to grid cards showing a title, a Picasso thumbnail and an icon. The icon
 * is a check mark when the PDF's file name already exists in the public Downloads/PortalNew
 * folder, and a download icon otherwise. Tapping the thumbnail opens a local copy if one exists.
 * Tapping the icon opens it too, or starts DownloadTask to save it into that folder, after which
 * the whole list is rebound so the icon updates. The fields fileName, currentFileName and pdfUrl
 * are overwritten by every bind and every click. openFile reads fileName, so it must run straight
 * after a click sets it, and DownloadTask copies it when it starts.
 */
package com.mitanor.Newsletter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class NewsletterAdapter extends RecyclerView.Adapter<NewsletterAdapter.NewsletterViewHolder> {
    private Context context;
    /**
     * The list belongs to MainActivity, which clears and refills it in place.
     */
    private List<NewsletterItem> newsletters;
    String currentFileName;
    String fileName;
    // Progress Dialog Object
    LoadingDialog progressDialog;

    public class NewsletterViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView downloadButton;
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public NewsletterViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            TextView count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            downloadButton = view.findViewById(R.id.download);
            ImageView shareButton = view.findViewById(R.id.share);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    public NewsletterAdapter(Context context, List<NewsletterItem> newsletters) {
        this.context = context;
        this.newsletters = newsletters;
    }

    /**
     * Returns the text after the last dot, so "issue.pdf" gives "pdf". A name with no dot gives
     * lastIndexOf -1, and the whole name is returned.
     */
    private String getFileExtension(File file) {
        String name = file.getName();
        try {
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    private void openFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew");
        // The folder is created when missing, so it exists afterwards even if the file does not.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(file + File.separator + fileName);
        Intent intent = null;
        Uri path = null;
        String ext = getFileExtension(file1);
        if (ext.equalsIgnoreCase("pdf")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(context, "com.mitanor.fileProvider", file1);
            }else{
                path = Uri.fromFile(file1);
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // When no installed app can view the type, ActivityNotFoundException is caught and
                // an alert shows.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showAlert("Unable to show File\nCheck file on Download\\PortalNew folder", context);
            }
        }else if(ext.equalsIgnoreCase("jpg")||ext.equalsIgnoreCase("png")||ext.equalsIgnoreCase("jpeg")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(context, "com.mitanor.fileProvider", file1);
            }else{
                path = Uri.fromFile(file1);
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppUtils.showAlert("Unable to show File\nCheck file on Download\\PortalNew folder", context);
            }
        }else{
            AppUtils.showAlert("Unable to show File\nCheck file on Download\\PortalNew folder", context);
        }
    }

    @Override
    public void onBindViewHolder(NewsletterViewHolder holder, int position) {
        final NewsletterItem newsletter = newsletters.get(position);
        holder.title.setText(newsletter.getTitle());
        holder.progressBar.setVisibility(View.GONE);
        // The placeholder shows while the image loads and the error image shows if loading fails.
        // The bitmap is resized to 200x300 before display.
        RequestCreator requestCreator = Picasso.get().load(newsletter.getThumbnail());
        requestCreator.placeholder(R.drawable.imageloading);
        requestCreator.error(R.drawable.noimage);
        requestCreator.resize(200, 300);
        requestCreator.into(holder.thumbnail);

        //Check if the selected pdf file is already downloaded - if yes then show a check mark, else
        //show the download icon.
        String file_path = null;
        File file = null;
        pdfUrl = newsletter.getPdfUrl();
        // The local file name comes from the whole PDF URL: File.getName keeps only the last path
        // segment. A URL ending in "/pdf/issue5.pdf", for example, gives "issue5.pdf".
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew" + File.separator + newsletter.getPdfUrl());
        String fileNameWithExt = file.getName();
        file_path = file.getAbsolutePath();
        file_path = new File(file_path).toString();
        // Backslashes become the platform separator before the name is taken again, so a segment
        // after a backslash is also reduced to its last part.
        file_path = file_path.replace("\\", File.separator);
        file = new File(file_path);
        currentFileName = file.getName();
        fileName = currentFileName;
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew");
        File file1 = new File(file, currentFileName);
        // Both branches set the icon, because a recycled holder would otherwise keep the previous
        // row's icon.
        if (file1.exists()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setImageResource(R.drawable.checkedicon2);
        } else {
            holder.downloadButton.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_download_icon);
            holder.downloadButton.setImageDrawable(drawable);
        }
        //When user click on thumbnail.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = null;
                String file_path = null;
                pdfUrl = newsletter.getPdfUrl();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew" + File.separator + newsletter.getPdfUrl());
                String fileNameWithExt = file.getName();
                file_path = file.getAbsolutePath();
                file_path = new File(file_path).toString();
                file_path = file_path.replace("\\", File.separator);
                file = new File(file_path);
                currentFileName = file.getName();
                fileName = currentFileName;
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew");
                File file1 = new File(file, currentFileName);
                if (file1.exists()) {
                    openFile();
                }
            }
        });
        //When user click on download icon
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = null;
                String file_path = null;
                pdfUrl = newsletter.getPdfUrl();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew" + File.separator + newsletter.getPdfUrl());
                String fileNameWithExt = file.getName();
                file_path = file.getAbsolutePath();
                file_path = new File(file_path).toString();
                file_path = file_path.replace("\\", File.separator);
                file = new File(file_path);
                currentFileName = file.getName();
                fileName = currentFileName;
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew");
                File file1 = new File(file, currentFileName);
                if (file1.exists()) {
                    openFile();
                }else{
                    // DownloadTask takes the fileName just set by this click when it starts, so
                    // a later bind of another row does not redirect it.
                    new DownloadTask().execute(pdfUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsletters.size();
    }

    /**
     * Written by every bind and every click; it holds the URL of whichever row touched it last.
     */
    String pdfUrl;
    @Override
    public NewsletterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new NewsletterViewHolder(itemView);
    }

    /**
     * Background Async Task to download file
     * */
    class DownloadTask extends AsyncTask<String, String, String> {
                // Name of the file to write, taken on the UI thread when the task starts.
                String targetName;

                /**
                 * Before starting background thread Show Progress Dialog
                 * */
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    targetName = fileName;
                    // Showing progress dialog
                    progressDialog = new LoadingDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.show();
                }

                /**
                 * Downloading file in background thread
                 * */
                @Override
                protected String doInBackground(String... f_url) {
                    // Reads the content length from a first connection, then streams the body
                    // through url.openStream in 1024-byte chunks into PortalNew/targetName. A
                    // known length publishes a percentage, so 250000 bytes of 1000000 gives "25".
                    // An unknown length (-1) publishes nothing and avoids dividing by a
                    // non-positive value.
                    int count;
                    InputStream input = null;
                    OutputStream output = null;
                    File outFile = null;
                    boolean failed = false;
                    try {
                        URL url = new URL(f_url[0]);
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        // this will be useful so that you can show a tipical 0-100%
                        // progress bar
                        int lenghtOfFile = conection.getContentLength();

                        // download the file
                        input = new BufferedInputStream(url.openStream(), 8192);
                        //Make a new folder in SD card if the folder name PortalNew is not already created.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PortalNew");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // Output stream
                        outFile = new File(file + File.separator + targetName);
                        output = new FileOutputStream(outFile);

                        byte data[] = new byte[1024];

                        // total is a long because, as an int, total*100 would overflow once more
                        // than about 21 MB had been read.
                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            if (lenghtOfFile > 0) {
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            }

                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();

                    } catch (Exception e) {
                        // After any failure, the partially written file is removed and a non-null
                        // result tells onPostExecute that the download failed.
                        failed = true;
                        Log.e("Error: ", "Download failed", e);
                    } finally {
                        try {
                            // Closing again after the normal path has no effect on an
                            // already-closed stream, and any close error is ignored.
                            if (output != null) output.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            if (input != null) input.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (failed) {
                        // The partial file is deleted so that a later bind does not show the check
                        // mark for an incomplete download.
                        if (outFile != null) outFile.delete();
                        return "failed";
                    }
                    return null;
                }

                // Progress is not shown
                @Override
                protected void onProgressUpdate(String... progress) {
                }

                /**
                 * After completing background task Dismiss the progress dialog
                 * **/
                @Override
                protected void onPostExecute(String result) {
                    // dismiss the dialog after the file was downloaded
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // A non-null result is the "failed" marker returned from doInBackground.
                    if (result != null) {
                        Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Download Finished", Toast.LENGTH_LONG).show();
                    }
                    // Rebinding every row lets the downloaded row find its file and switch to the
                    // check icon.
                    notifyDataSetChanged();
                }

            }
}
