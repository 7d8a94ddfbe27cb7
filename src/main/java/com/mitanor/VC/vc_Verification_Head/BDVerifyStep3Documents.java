/*
 * Takes one photo with the camera, saves it under a name built from the stored reference number
 * and zone, shrinks it, and uploads it as a multipart POST. After the upload, the user ticks the
 * document checkboxes and moves on to the next screen. Control runs from the photo button to the
 * camera, then to onActivityResult, which shows a preview and the upload button. From there,
 * uploadImage starts UploadTask under a one-minute watchdog, and onPostExecute either marks the
 * photo submitted or calls retryUpload. The submitted flag, imagePath, retryCount and
 * contentLength are shared between the UI callbacks and the task, and final submission is refused
 * until submitted is true.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.ProgressMultipartEntity;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BDVerifyStep3Documents extends AppCompatActivity {
	ImageButton photoButton;
	/**
	 * Target file handed to the camera; it is saved and restored with instance state so it
	 * survives the activity being recreated while the camera app is open.
	 */
	private Uri fileUri;
	Button imageSubmitButton, submitButton;
	/**
	 * imagePath is the captured file that is compressed and then uploaded; selectedDocuments
	 * collects the underscore-joined checkbox labels on submit.
	 */
	String imagePath,selectedDocuments = "";
	SharedPreferences prefs;
	private ProgressBar progressBar;
	private TextView percentageText;
	RelativeLayout docLayout,picLayout;
	/**
	 * Total multipart size, used as the denominator of the upload percentage; it is set before the
	 * request runs.
	 */
	long contentLength = 0;
	/**
	 * Stored reference number plus an optional "-zone" suffix; getOutputFile uses it as the photo
	 * file name.
	 */
	String refNo = "";
	/**
	 * Becomes true only when the server body matches the success phrase; it then blocks recapture
	 * and re-upload and unlocks the final submit.
	 */
	Boolean submitted = false;
	private LoadingDialog loadingDialog;
	/**
	 * Counts automatic retries; retryUpload stops after three, and nothing here resets the count.
	 */
	int retryCount = 0;
	private static final String TAG = BDVerifyStep3Documents.class.getSimpleName();
	CheckBox appFormCheck,idFormCheck,addressFormCheck,affidavitCheck,declarationCheck;

	/**
	 * Once the upload is confirmed, taking a new photo is refused.
	 */
	View.OnClickListener photoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(submitted){
				Toast.makeText(BDVerifyStep3Documents.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
			}else{
				capturePhoto();
			}

		}
	};

	/**
	 * Decodes the photo downsampled with sample size 7 and re-encodes it as JPEG at quality 70,
	 * overwriting the same file so the upload sends the smaller image. If decoding fails, the
	 * original file is left as it is and is uploaded unchanged.
	 */
	private void compressAndSavePhoto(String uploadFilePath) {
		File file = new File(uploadFilePath);
		BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		bfOptions.inSampleSize = 7;
		Bitmap bitmap = BitmapFactory.decodeFile(uploadFilePath,bfOptions);
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			AppUtils.showAlert(e1.toString(), BDVerifyStep3Documents.this);
		}
		// If the first open failed, it is tried once more here; write errors are only printed, so
		// the upload still goes ahead.
		try {
			if (out == null) {
				out = new FileOutputStream(file);
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compression runs synchronously on the UI thread before the task starts, because UploadTask
	 * reads the file at imagePath.
	 */
	View.OnClickListener uploadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			compressAndSavePhoto(imagePath);
			uploadImage();
		}
	};

	/**
	 * Checks in order: the upload must have succeeded, then the three required boxes, then the
	 * declaration, while the affidavit is optional. For labels "A B", "C" and "D" with no
	 * affidavit, the stored value is "A_B,C,D,", and an affidavit label is appended without a
	 * trailing comma.
	 */
	View.OnClickListener documentsSubmitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String documents = "";
			if(submitted) {
				if (appFormCheck.isChecked() && idFormCheck.isChecked() && addressFormCheck.isChecked()) {
                    if (declarationCheck.isChecked()) {
                        // The outer condition already required these three boxes, so these three
                        // checks are always true here.
                        if (appFormCheck.isChecked()) {
                            documents = appFormCheck.getText().toString();
                            documents = documents.replaceAll(" ", "_");
                            selectedDocuments = selectedDocuments + documents + ",";
                        }
                        if (idFormCheck.isChecked()) {
                            documents = idFormCheck.getText().toString();
                            documents = documents.replaceAll(" ", "_");
                            selectedDocuments = selectedDocuments + documents + ",";
                        }
                        if (addressFormCheck.isChecked()) {
                            documents = addressFormCheck.getText().toString();
                            documents = documents.replaceAll(" ", "_");
                            selectedDocuments = selectedDocuments + documents + ",";
                        }
                        if (affidavitCheck.isChecked()) {
                            documents = affidavitCheck.getText().toString();
                            documents = documents.replaceAll(" ", "_");
                            selectedDocuments = selectedDocuments + documents;
                        }
                        submitButton.setText("Please Wait...");
                        // commit writes synchronously, so the list is stored before the next
                        // screen is started.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("bdverifydocuments", selectedDocuments);
                        editor.commit();
                        Intent nextScreen = new Intent(BDVerifyStep3Documents.this, BDVerfiySplash.class);
                        startActivity(nextScreen);
                        closeActivity();
                    } else {
                        Toast.makeText(BDVerifyStep3Documents.this, "Must Select Declaration", Toast.LENGTH_LONG).show();
                    }
                }else{
					Toast.makeText(BDVerifyStep3Documents.this, "Must Select All Appropriate Options", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(BDVerifyStep3Documents.this, "Image have not Uploaded Yet\n" +
						"If you submitted. Please Wait for few Seconds to Complete the Process ", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * The camera writes to the EXTRA_OUTPUT URI, so the path comes from fileUri rather than from
	 * the result intent; a null fileUri after recreation would fail here, which is why it is
	 * restored.
	 */
	private void onImageCaptured(boolean saveToGallery) {
		imagePath = fileUri.getPath();
		showPreview(saveToGallery);
	}

	static String getTag() {
		return TAG;
	}

	/**
	 * Each of the first three calls shows "Retrying....(n)" and re-runs uploadImage after
	 * seconds*1000 ms; for example, 5 gives 5000 ms. The fourth call instead shows a
	 * non-cancellable alert whose OK button resets the progress views and the photo icon. Callers
	 * pass 5 after a failed response and 10 after a watchdog timeout.
	 */
	private void retryUpload(int seconds) {
		if(retryCount < 3) {
			retryCount = retryCount+1;
			final ProgressDialog dialog = ProgressDialog.show(BDVerifyStep3Documents.this, "", "Retrying....("+retryCount+") Please wait", true);
			dialog.show();
			// Retry the upload after the given number of seconds
			Handler handler = new Handler();
			final Runnable r = new Runnable() {
				public void run() {
					if (dialog.isShowing())
						dialog.dismiss();
					// Progress views are cleared before the next attempt so the new run starts
					// from 0%.
					percentageText.setText("");
					progressBar.setProgress(0);
					progressBar.setVisibility(View.GONE);
					uploadImage();
				}
			};
			handler.postDelayed(r, seconds*1000);
		}else{
			try{
				final AlertDialog.Builder builder = new AlertDialog.Builder(BDVerifyStep3Documents.this);
				builder.setTitle("Alert");
				builder.setCancelable(false);
				builder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						builder.create().dismiss();
						percentageText.setText("");
						progressBar.setVisibility(View.GONE);
						progressBar.setProgress(0);
						photoButton.setImageDrawable(getResources().getDrawable(R.drawable.cameraicon));
					}
				});
				AlertDialog ad = builder.create();
				ad.show();
			}catch(Exception ex){

			}
		}
	}

	/**
	 * The preview is decoded at sample size 8 to keep memory low; onImageCaptured always passes
	 * true here.
	 */
	private void showPreview(boolean saveToGallery) {
		if (saveToGallery) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			photoButton.setImageBitmap(bitmap);
		}
	}

	/**
	 * Builds Pictures/galwayfile/<refNo>.jpg, returning null if the folder cannot be made or the
	 * type is not 1. refNo is reset from the stored number and then suffixed, so "R12" with zone
	 * "Z1" gives "R12-Z1.jpg" on every call, as long as the stored number is not empty.
	 */
	private File getOutputFile(int type) {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "galwayfile");
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String rno = prefs.getString("bdverifyrefno", "");
		if(rno != null && !rno.equals("")){
			refNo = rno;
		}
		String filename = "";
		String zType = "";
		zType = prefs.getString("bddbzone", "");
		if(zType != null && !zType.equals(""))
			refNo = refNo+"-"+zType;
		if (type == 1) {
			filename = mediaStorageDir.getPath() + File.separator + refNo + ".jpg";
			return new File(filename);
		} else {
			return null;
		}
	}

	/**
	 * Each call starts a new task and posts its own watchdog. After 60000 ms, if that task is
	 * still RUNNING, it is cancelled, its loading dialog is closed and a retry is scheduled in 10
	 * s. A task that has already finished leaves the watchdog with nothing to do.
	 */
	private void uploadImage() {
		if(submitted) {
			Toast.makeText(BDVerifyStep3Documents.this, "Image has been already submitted", Toast.LENGTH_LONG).show();
		}else {
			final UploadTask uploadTask = new UploadTask();
			uploadTask.execute();
			// Cancel and retry if the upload is still running after one minute
			Handler handler = new Handler();
			final Runnable r = new Runnable() {
				public void run() {
					if (uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
						uploadTask.cancel(true);
						if (loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						retryUpload(10);
					}
				}
			};
			handler.postDelayed(r, 1 * 60000);
		}
	}

	public Uri getOutputUri(int type) {
		return Uri.fromFile(getOutputFile(type));
	}

	/**
	 * Request code 100 must match the check in onActivityResult; the camera writes the full image
	 * to fileUri.
	 */
	private void capturePhoto() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputUri(1);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(cameraIntent, 100);
	}

	private void closeActivity() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				// The upload button is shown only after a successful capture.
				imageSubmitButton.setEnabled(true);
				imageSubmitButton.setVisibility(View.VISIBLE);
				onImageCaptured(true);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bdverifystep3documents);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Keeps the screen on so a long upload is not interrupted by the device sleeping.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Default VM policy, so the file:// capture URI can be handed to the camera app
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		declarationCheck = (CheckBox) findViewById(R.id.chkdeclaration);
		docLayout = (RelativeLayout) findViewById(R.id.rldoc);
		// The documents section starts greyed out; onPostExecute changes the backgrounds once the
		// upload succeeds.
		docLayout.setBackgroundResource(R.color.disable);
		picLayout = (RelativeLayout) findViewById(R.id.rlpic);
		submitButton = (Button) findViewById(R.id.btsubmit);
		submitButton.setOnClickListener(documentsSubmitListener);
		imageSubmitButton =(Button) findViewById(R.id.btimgsubmit);
		imageSubmitButton.setOnClickListener(uploadClickListener);
		appFormCheck = (CheckBox) findViewById(R.id.chkappform);
		idFormCheck = (CheckBox) findViewById(R.id.chkidform);
		addressFormCheck = (CheckBox) findViewById(R.id.chkaddressform);
		affidavitCheck = (CheckBox) findViewById(R.id.affidavit);
		photoButton = (ImageButton) findViewById(R.id.imgbutbdverify);
		photoButton.setOnClickListener(photoClickListener);
		percentageText = (TextView) findViewById(R.id.txtPercentage);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Hidden until a photo exists, so an upload cannot start without a file.
		imageSubmitButton.setEnabled(false);
		imageSubmitButton.setVisibility(View.GONE);
		// refNo is derived here the same way getOutputFile derives it.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String rno = prefs.getString("bdverifyrefno", "");
		if(rno != null && !rno.equals("")){
			refNo = rno;
		}
		String zType = "";
		zType = prefs.getString("bddbzone", "");
		if(zType != null && !zType.equals(""))
			refNo = refNo+"-"+zType;
		prefs.getString("bddbzone", "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		int itemId = item.getItemId();
		// Each menu target is started first and this screen is then finished, so it leaves the
		// back stack; the hardware back key does nothing.
		if(itemId == R.id.action_back){
			i = new Intent(BDVerifyStep3Documents.this, BDVerifyStep1Refno.class);
			startActivity(i);
			closeActivity();
			return true;
		}
		else if(itemId == R.id.menuHome){
			i = new Intent(BDVerifyStep3Documents.this,NewLookMenu.class);
			startActivity(i);
			closeActivity();
			return true;
		}
		else if(itemId == R.id.menuLogout){
			i = new Intent(BDVerifyStep3Documents.this,LogoutActivity.class);
			startActivity(i);
			closeActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected  void onPause(){
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the capture target after recreation so onImageCaptured can read its path.
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves fileUri because the activity may be destroyed while the camera app is in front.
		outState.putParcelable("file_uri", fileUri);
	}

	/**
	 * onPreExecute shows a non-cancellable loading dialog, doInBackground posts the file,
	 * onProgressUpdate drives the bar, and onPostExecute decides between success and retry, all on
	 * the UI thread except the post itself.
	 */
	private class UploadTask extends AsyncTask<Void, Integer, String> {

		/**
		 * Catches protocol and IO errors and returns their text, so any failure reaches
		 * onPostExecute as a string that is not the success phrase and triggers a retry. Progress
		 * is bytes sent over contentLength times 100; for example, 25000 of 100000 bytes publishes
		 * 25.
		 */
		private String postImage() {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://uploads.example:81/SSL_PHP_API/app/new/app_01/new_refnoUpload.php");
			String responseString = null;
			try {
				// Set up multipart entity transfer
				MultipartEntity entity = new ProgressMultipartEntity(
						new ProgressMultipartEntity.ProgressListener() {
							@Override
							public void onProgress(long num) {
								// num contains the number of bytes uploaded
								publishProgress((int) ((num / (float) contentLength) * 100));
							}
						});
				// Set up the image file to be transferred
				File sourceFile = new File(imagePath);
				// Add the file to entity in a part called "image"
				entity.addPart("image", new FileBody(sourceFile));
				// Get the total size of the content to be transferred
				contentLength = entity.getContentLength();
				// Set entity to http post object
				httpPost.setEntity(entity);
				// Execute
				HttpResponse response = httpClient.execute(httpPost);
				// HTTP entity object
				HttpEntity httpEntity = response.getEntity();
				// Status line for the HTTP response
				int statusCode = response.getStatusLine().getStatusCode();
				// Only a 200 response returns the server body; other codes return a message that
				// can never equal the success phrase.
				if (statusCode == 200) {
					// Server response
					responseString = EntityUtils.toString(httpEntity);
				} else {
					responseString = "Error occurred! Http Status Code: " + statusCode;
				}
			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			}
			return responseString;
		}

		@Override
		protected String doInBackground(Void... params) {
			return postImage();
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e(BDVerifyStep3Documents.getTag(), "Response from server: " + result);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// The whole body must equal the phrase, ignoring case. Anything else, including the
			// error text from postImage, clears submitted and schedules a retry after 5 s.
			if(result.equalsIgnoreCase("The file has been uploaded")){
				submitted = true;
			}else{
				submitted = false;
				retryUpload(5);
			}
			if(submitted){
				// On success the documents section is enabled and the photo section is greyed out,
				// and the server reply is shown in place of the percentage.
				docLayout.setBackgroundResource(R.drawable.blank);
				picLayout.setBackgroundResource(R.color.disable);
				percentageText.setText(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// The bar only becomes visible on the first progress callback.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress[0]);
			percentageText.setText(progress[0] + "%");
		}

		@Override
		protected void onPreExecute() {
			progressBar.setProgress(0);
			imageSubmitButton.setVisibility(View.GONE);
			// A new dialog is made for each run and kept in the field so that both onPostExecute
			// and the watchdog in uploadImage can close it.
			loadingDialog = new LoadingDialog(BDVerifyStep3Documents.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			loadingDialog.show();
			super.onPreExecute();
		}
	}
}
