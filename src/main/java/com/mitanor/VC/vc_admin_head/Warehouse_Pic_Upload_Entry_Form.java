/*
 * Lets the admin head attach a warehouse photo to an entry. A tap on the picture view opens the
 * gallery, and onActivityResult copies the chosen image into a cache file. submit then uploads
 * that file as multipart form data and hands over to post. The picture field links these steps: it
 * stays null until a copy succeeds, and submit refuses to start without it. fileName links the
 * upload to the entry: the upload callback stores it, and extraFields reads it afterwards.
 */
package com.mitanor.VC.vc_admin_head;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Records a warehouse picture from the admin head's menu. The picture, picked from the gallery as
 * Agri_Product_Register_Form picks its document, is first uploaded to the file upload service with
 * that form's type and fields; the returned file_name then goes with the entry to
 * vc.svc/VcAdminWarehousePicUpload.
 */
public class Warehouse_Pic_Upload_Entry_Form extends AdminHeadForm {

    /**
     * Cache copy of the chosen image. It is null before any pick and again after a failed copy, so
     * submit never uploads a file whose copy threw.
     */
    File picture;
    /**
     * Starts empty and is set only from a successful upload reply, just before post is called.
     */
    String fileName = "";

    @Override
    protected String title() {
        return "Warehouse Pic Upload";
    }

    @Override
    protected String service() {
        return "VcAdminWarehousePicUpload";
    }

    @Override
    protected String extraFields() {
        // The fragment begins with a comma, so it reads as one more key after others. fileName is
        // passed to quote as it stands.
        return ",\"filename\":" + quote(fileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView pictureView = (ImageView) findViewById(R.id.img_entry_picture);
        pictureView.setVisibility(View.VISIBLE);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onActivityResult checks, so results for other requests
                // never replace the picture.
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the earlier picture in place.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            Uri picked = data.getData();
            // Every pick reuses the same cache file name, so a new pick overwrites the previous
            // copy.
            picture = new File(getCacheDir(), "warehouse_pic.jpg");
            try (InputStream in = getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(picture)) {
                byte[] buffer = new byte[8192];
                // Copies 8192 bytes at a time until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ((ImageView) findViewById(R.id.img_entry_picture)).setImageURI(picked);
            } catch (Exception e) {
                // Clearing picture after a failed open or copy makes submit ask for a new pick
                // instead of uploading what was written.
                picture = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void submit() {
        if (picture == null) {
            AppUtils.showAlert("Please select the warehouse picture first...", this);
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // Sends the zone and login zone from prefs, userId, and the cached image as the files part
        // with a JPEG content type. The type value 22 and subtype are sent as written.
        Ion.with(this)
                .load("https://api.registry.example/api/FileUpload/PostUploadMultipleFiles")
                .setMultipartParameter("type", "22")
                .setMultipartParameter("subtype", "warehouse_pic")
                .setMultipartParameter("log_zn", prefs.getString("zone", ""))
                .setMultipartParameter("join_zn", prefs.getString("login_zone", ""))
                .setMultipartParameter("id", userId)
                .setMultipartFile("files", "image/jpeg", picture)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The dialog is closed before anything else, so every outcome, including a
                        // network failure, leaves the screen usable.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // On a failed request, result is null and String.valueOf gives "null".
                            // That text is not a JSON object, so the constructor throws and the
                            // catch shows the alert. A reply missing response or file_name also
                            // lands there.
                            JSONObject answer = new JSONObject(String.valueOf(result));
                            // Success needs response "0" and a file_name, as the other uploads read it.
                            if (answer.getString("response").equals("0") && !answer.getString("file_name").equals("")) {
                                fileName = answer.getString("file_name");
                                post();
                            } else {
                                AppUtils.showAlert("Something went wrong.Try again", Warehouse_Pic_Upload_Entry_Form.this);
                            }
                        } catch (Exception ex) {
                            AppUtils.showAlert("Something went wrong.Try again", Warehouse_Pic_Upload_Entry_Form.this);
                        }
                    }
                });
    }
}
