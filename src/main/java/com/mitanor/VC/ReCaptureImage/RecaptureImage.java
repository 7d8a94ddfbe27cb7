package com.mitanor.VC.ReCaptureImage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.R;
import com.mitanor.VC.VcScreen;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;

/**
 * Second step of re-capturing a member's photo. It shows the record that ReCaptureImage_Id stored
 * under the st_* keys, takes a new photo with the camera into a file named as BD verification
 * names its photo (refno-zone.jpg), and posts it as the "image" part to the photo upload that
 * BDVerifyStep3Documents uses. The server's text is shown; its OK returns to ReCaptureImage_Id.
 */
public class RecaptureImage extends VcScreen {

    ImageView photoView;
    TextView percentageText;
    File photoFile;
    boolean captured = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recapture_image);
        if (!readSession()) {
            return;
        }
        AppUtils.requestStorageAndCameraPermissions(this);
        ((TextView) findViewById(R.id.tv_id)).setText(prefs.getString("st_id", ""));
        ((TextView) findViewById(R.id.tv_name)).setText(prefs.getString("st_name", ""));
        ((TextView) findViewById(R.id.tv_nid)).setText(prefs.getString("st_nid", ""));
        ((TextView) findViewById(R.id.tv_joining_dt)).setText(prefs.getString("st_joining_dt", ""));
        ((TextView) findViewById(R.id.tv_ref_no)).setText(prefs.getString("st_ref_no", ""));
        ((TextView) findViewById(R.id.tv_sponser_id)).setText(prefs.getString("st_sponser_id", ""));
        ((TextView) findViewById(R.id.tv_sponser_name)).setText(prefs.getString("st_sponser_name", ""));
        percentageText = (TextView) findViewById(R.id.txtPercentage);
        photoFile = new File(getExternalFilesDir(null), prefs.getString("st_ref_no", "") + "-" + prefs.getString("st_zone", "") + ".jpg");
        photoView = (ImageView) findViewById(R.id.imgbutbdverify);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(RecaptureImage.this, "com.mitanor.fileProvider", photoFile));
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(camera, 100);
            }
        });
        ((Button) findViewById(R.id.btimgsubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captured) {
                    upload();
                } else {
                    AppUtils.showAlert("Please capture the photo first...", RecaptureImage.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            captured = true;
            photoView.setImageURI(Uri.fromFile(photoFile));
        }
    }

    private void upload() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        AppUtils.compressImage(this, photoFile.getPath(), 75);
        Ion.with(this)
                .load("http://uploads.example:81/SSL_PHP_API/app/new/app_01/new_refnoUpload.php")
                .setMultipartFile("image", photoFile)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (result != null && result.equalsIgnoreCase("The file has been uploaded")) {
                            percentageText.setText(result);
                            showStatus(result, ReCaptureImage_Id.class);
                        } else {
                            AppUtils.showAlert("Something went wrong.Try again", RecaptureImage.this);
                        }
                    }
                });
    }

    @Override
    protected void goBack() {
        open(ReCaptureImage_Id.class);
    }
}
