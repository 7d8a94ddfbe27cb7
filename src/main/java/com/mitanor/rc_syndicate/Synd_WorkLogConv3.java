/*
 * Lets the user update one work log entry by choosing a status, writing a long description and
 * optionally attaching a photo taken with the camera or picked from the gallery. The entry's id,
 * type, category and earlier draft values come from shared preferences in onCreate. On submit, the
 * click handler validates the form and builds a GET save URL into requestUrl. With a photo
 * attached, uploadFile first posts the image as a multipart request, and only a successful reply
 * leads through handleUploadResult to submitWorkLog; without a photo, submitWorkLog runs at once.
 * submitWorkLog sends the save URL with Volley, copies the reply into fields, and navigateNext
 * then picks the next screen from them.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the click handlers, the activity-result callback and the network
 * callbacks, so the order in which those run decides what each field holds.
 */
public class Synd_WorkLogConv3 extends AppCompatActivity {

	EditText descriptionEdit;
	TextView statusView, errorView, typeView;
	Button submitButton;
	Spinner  statusSpinner;
	TextView allSyndView;
    TextView detailsView;
	/**
	 * Renamed or copied image that uploadFile sends; its name is built from logId and serialNo as
	 * they stand when the upload starts.
	 */
	File uploadFile;
    String imagePath;
    /**
     * Camera output location, kept across activity recreation by onSaveInstanceState and
     * onRestoreInstanceState, because both the preview and uploadFile read its path after the
     * camera returns.
     */
    private Uri capturedImageUri;

	private LoadingDialog progressDialog;
	Intent pickIntent;
	int permissionRequestCode;
	TableLayout editPanel;
	String pendingAction = "";
	/**
	 * requestUrl must hold the full save URL before submitWorkLog runs, because that method reads
	 * the field rather than taking a parameter.
	 */
	String  requestUrl = "", saveUrl = "" , token = "",userId = "",tokenStatus = "";
	SharedPreferences prefs;
	JSONArray worklogResults = null;
	List<String> statusOptions;
	/**
	 * statusCode is set only by the spinner listener, as 1, 2 or 5; choosing Please Select clears
	 * selectedStatus but leaves the last code in place.
	 */
	String selectedStatus = "", statusCode = "", workLogId = "", ownerId = "", workLogType = "" ,
			workLogCategory = "",
			resultStatus = "", resultMessage = "",logId = "",serialNo = "";
	ImageButton cameraButton, galleryButton;
	private String selectedImagePath;
	/**
	 * Set to true by the upload callback just before handleUploadResult, which then checks it.
	 */
	Boolean uploaded = false;


	/**
	 * Holds "-" plus the uid from preferences and forms the whole base name of the camera file, so
	 * uid u7 gives -u7.jpg; if the uid is empty, the value already held is kept.
	 */
	String fileSuffix = "";
	/**
	 * True after a successful camera capture; together with a non-empty pathView it decides
	 * whether submit uploads an image first.
	 */
	Boolean hasImage = false;

	/**
	 * Informational dialog whose OK button only closes it; the gallery error path in
	 * onActivityResult uses it.
	 */
	private void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle("Image Uploading Status:")
				.setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Reads the file path from the camera Uri and draws the preview, so capturedImageUri must
	 * already be set or restored.
	 */
	private void updateImagePreview(boolean saved) {
		imagePath = capturedImageUri.getPath();
		showPreview(saved);
	}

	/**
	 * Builds the camera output file in the public Pictures folder under appfile and creates that
	 * folder when it is missing. It returns null when the folder cannot be made or when mediaType
	 * is not 1.
	 */
	private File createImageFile(int mediaType) {

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appfile");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String username = prefs.getString("uid", "");
		if (username != null && !username.equals("")) {
			fileSuffix = "-" + username;
		}
		String fileName = "";
		if (mediaType == 1) {
			// The name holds no timestamp, so each capture by the same user overwrites the same
			// file, and uploadFile depends on that to find the file again.
			fileName = fileSuffix;
			fileName = mediaStorageDir.getPath() + File.separator + fileName + ".jpg";
			return new File(fileName);
		}

		return null;
	}

	/**
	 * inSampleSize 8 decodes one pixel in eight along each side, about 1/64 of the pixels, which
	 * keeps the thumbnail bitmap small; nothing is drawn when saved is false.
	 */
	private void showPreview(boolean saved) {
		if (saved) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			final Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath, options);
			cameraButton.setImageBitmap(bitmap1);
		}
	}

	View.OnClickListener galleryClickListener = new View.OnClickListener() {

		// Request code 1 marks a gallery pick in onActivityResult.
		public void onClick(View v) {
			prepareGalleryIntent();
			startActivityForResult(Intent.createChooser(pickIntent, ""), 1);
		}
	};

	/**
	 * Every navigation in this activity pairs startActivity with this call, so this screen is not
	 * kept on the back stack.
	 */
	private void closeScreen() {
		Synd_WorkLogConv3.this.finish();
	}

	View.OnClickListener cameraClickListener = new View.OnClickListener() {

		public void onClick(final View v) {
			openCamera();
		}
	};
    /**
     * Request code 100 marks a camera capture in onActivityResult; EXTRA_OUTPUT makes the camera
     * app write the full image to the file from createImageFile instead of returning a thumbnail.
     */
    private void openCamera(){
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create a file to save the image
        capturedImageUri = createImageUri(1);
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
        // Start camera app
        startActivityForResult(imageIntent, 100);
    }

	/**
	 * Runs after the upload callback; a true flag goes on to the save request, and a false one
	 * clears the chosen path and restores the camera icon so the user can attach again.
	 */
	private void handleUploadResult() {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (uploaded == false) {
			uploaded = false;
			AppUtils.showAlert("Something went wrong...\nPlease upload photo again...", Synd_WorkLogConv3.this);
			pathView.setText("");
			cameraButton.setBackgroundResource(R.drawable.camera);

		} else if (uploaded == true) {
			submitWorkLog();
		}
	}

	View.OnClickListener submitClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			String longDesc = descriptionEdit.getText().toString();
			// Status is validated before description, so only the first missing field is reported.
			if(selectedStatus.equals("")){
				errorView.setText("Must select Status");
				errorView.setVisibility(View.VISIBLE);
			}else if(longDesc.equalsIgnoreCase("")){
				errorView.setText("Must Enter Long Description");
				errorView.setVisibility(View.VISIBLE);
				Toast.makeText(Synd_WorkLogConv3.this, "Must Enter Long Description", Toast.LENGTH_LONG).show();
			}else{
				// Newlines are removed and the text is percent-encoded because it becomes one path
				// segment of the save URL; for example "a/b c" becomes a%2Fb%20c, so a slash
				// cannot split the path.
				longDesc = Uri.encode(longDesc
						.replaceAll("\n", "").replaceAll("\r", ""));
				// The extension comes from the text after the last dot of the gallery path:
				// /x/photo.png gives png and then .png. A path with no dot yields the whole path
				// with a dot in front, and with no gallery path the default .jpg stays.
				String captureImagePath = pathView.getText().toString();
				String suffix = ".jpg";
				if (!captureImagePath.equalsIgnoreCase("")) {
					String[] st = captureImagePath.split("\\.");
					suffix = st[st.length - 1];
					if (!suffix.contains(".")) {
						suffix = "." + suffix;
					}
				}
				// Token and user id are read again at submit time, so values changed by other
				// screens since onCreate are used.
				prefs = AppUtils.getAppPreferences(getApplicationContext());
				token = prefs.getString("tokendata", "");
				userId = prefs.getString("uid", "");
                if(token .equals("") || token ==null){
                    Intent intent = new Intent(Synd_WorkLogConv3.this, SplashActivity.class);
                    startActivity(intent);
                    closeScreen();
                }
				// The timestamp makes logId unique per submit; it has the form LOGFILE + nid + _ +
				// zone + _ + timestamp + workLogId, and fileName adds _ and the extension.
				String timeStamp = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault()).format( new   Date());
				String nid = prefs.getString("nid", "");
				String zn = prefs.getString("zone", "");

				// A camera photo leaves pathView empty, so hasImage covers that case and the path
				// text covers a gallery pick.
				if (hasImage || !pathView.getText().toString().equals("")) {
					logId = "LOGFILE" + nid +"_"+ zn+"_"+ timeStamp+workLogId;
					String fileName = logId + "_" + suffix;
					longDesc = longDesc.replaceAll("\n", "").replaceAll("\r", "");
					// Path segments in order are work log id, a fixed 1, description, status code,
					// file name, %20, owner id, user id and token; %20 fills the file segment when
					// there is no image.
					saveUrl = "https://wcf.service.example/rcsyndicate.svc/Load_worklog_save/" + workLogId + "/1/" + longDesc + "/" + statusCode + "/" + fileName + "/" + "%20" + "/" + ownerId
							+ "/" + userId +"/" + token;

					requestUrl = saveUrl;
					// The save request is sent only from the upload callback, after the server has
					// accepted the file.
					uploadFile();
				} else {
					longDesc = longDesc.replaceAll("\n", "").replaceAll("\r", "");
					saveUrl = "https://wcf.service.example/rcsyndicate.svc/Load_worklog_save/" + workLogId + "/1/" + longDesc + "/" + statusCode + "/" + "%20" + "/" + "%20" + "/" + ownerId
							+ "/" + userId +"/" + token;
					requestUrl = saveUrl;
					submitWorkLog();

				}

			}


		}
	};

	/**
	 * Decides the next screen from the fields that submitWorkLog fills in.
	 */
	private void navigateNext() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Token status 1 means the reply carried data; in that case status_ other than 0 shows the
		// server message and goes to the main menu after OK.
		if (tokenStatus.equals("1")) {

			if (!resultStatus.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(resultMessage).setTitle("Status:")
						.setCancelable(false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {

								Intent intent = new Intent(Synd_WorkLogConv3.this, NewLookMenu.class);
								startActivity(intent);
								closeScreen();
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
			} else {
				// Status 0 clears the saved draft file, description and status keys and stores the
				// server message for WorkLogStatusFinal to show.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("selfileworklog", "");
				editor.putString("sellongdescworklog", "");
				editor.putString("selsatatusworklog", "");
				editor.putString("worklotfstatus", resultMessage);
				editor.commit();
				Intent intent = new Intent(Synd_WorkLogConv3.this, WorkLogStatusFinal.class);
				startActivity(intent);
				closeScreen();
			}
		} else {
			// An empty token status means no reply row set it, so the user is asked to retry; any
			// other value sends the user to the splash screen.
			if (tokenStatus.equals("")) {
				AppUtils.showAlert("Something wrong. Try again", Synd_WorkLogConv3.this);
			} else {
				Intent intent = new Intent(Synd_WorkLogConv3.this, SplashActivity.class);
				startActivity(intent);
				closeScreen();
			}
		}
	}

	private void prepareGalleryIntent() {
		// Implicit Intent to pick an image
		pickIntent = new Intent();
		pickIntent.setType("image/*");
		pickIntent.setAction(Intent.ACTION_GET_CONTENT);
	}

	/**
	 * Puts the image under a name built from logId and serialNo and posts it. A camera photo is
	 * renamed in place from the fixed -uid.jpg name, while a gallery file is copied into the app
	 * cache, so the picked original is left untouched.
	 */
	private void uploadFile() {
		try {


			// Resetting the suffix and rebuilding it from the uid recreates the exact name that
			// createImageFile used for the capture.
			fileSuffix = "";
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new  Date());
			String imgPath = pathView.getText().toString();
			if(imgPath.equalsIgnoreCase("")){
				String username = prefs.getString("uid", "");
				if (username != null && !username.equals("")) {
					fileSuffix = fileSuffix + "-" + username;
				}
				File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appfile");
				File from = new File(f.getPath() + File.separator + fileSuffix + ".jpg");
				String newFileName = logId + "_" + serialNo + ".jpg";
				uploadFile = new File(f.getPath() + File.separator + logId +"_"+serialNo+ ".jpg");
				boolean success = from.renameTo(uploadFile);
				imagePath = capturedImageUri.getPath();
			}else{
				File file = new File(imgPath);
				String ftfn = file.getName();
				String filePath = file.getAbsolutePath();
				String folder = filePath.substring(0, filePath.lastIndexOf(File.separator));
				String fileName = "";
				String[] st = imgPath.split("\\.");
				// Here the suffix has no leading dot, so it is added when tfn is built.
				String suffix = st[st.length - 1];
				fileName = "LOGFILE" + logId +"_"+ serialNo+ suffix;
				File from = new File(imgPath);
				String tfn = logId +"_"+ serialNo+ "." + suffix;
				uploadFile = new File(getCacheDir(), tfn);
				AppUtils.copyFile(from, uploadFile);
			}

			String uploadFilePath = uploadFile.getPath();
			final File filetoUpload = new File(uploadFilePath);
			// The part is always sent as image/jpeg whatever the extension; the type, subtype,
			// zone and uid fields come from fixed values and preferences.
			Ion.with(this)
					.load("https://api.service.example/api/FileUpload/PostUploadMultipleFiles")
					.setMultipartParameter("type", "10")
					.setMultipartParameter("subtype", "work_log")
					.setMultipartParameter("log_zn", prefs.getString("zone", ""))
					.setMultipartParameter("join_zn", prefs.getString("login_zone", ""))
					.setMultipartParameter("id", prefs.getString("uid", ""))
					.setMultipartFile("files", "image/jpeg",
							filetoUpload)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {

				@Override
				public void onCompleted(Exception e, JsonObject result) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					if (result != null) {
						try {
							JSONObject lresult = new JSONObject(String.valueOf(result));
							String response = lresult.getString("response");
							String file_name = lresult.getString("file_name");
							// Success needs both response "0" and a non-empty file_name; any other
							// reply, a parse error or a null result shows an alert and no save
							// request is sent.
							if(response.equals("0") && !file_name.equals("")){
								uploaded = true;
								handleUploadResult();
							}else{
								AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkLogConv3.this);
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
							AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkLogConv3.this);
						}
					} else {
						AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkLogConv3.this);
					}
				}
			});

		} catch (Exception ex) {
			AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkLogConv3.this);
		}
	}

	public Uri createImageUri(int mediaType) {
		return Uri.fromFile(this.createImageFile(mediaType));
	}

	/**
	 * Resolves a gallery content Uri to a file path through the MediaStore DATA column;
	 * getColumnIndexOrThrow throws when that column is absent, and onActivityResult turns any
	 * exception into a message asking for the gallery.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * A new loading dialog replaces the one from onCreate and is shown while the GET request runs;
	 * both reply paths dismiss it.
	 */
	public void submitWorkLog() {

		progressDialog = new LoadingDialog(Synd_WorkLogConv3.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();

		// A new Volley queue is created for each call.
		RequestQueue requestQueue = Volley.newRequestQueue(Synd_WorkLogConv3.this);
		StringRequest strRequest = new StringRequest(
				Request.Method.GET, requestUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(final String response) {

						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);

						if (jsonStr != null) {
							try {
								final JSONObject jsonObj = new JSONObject(jsonStr);
								worklogResults = jsonObj.getJSONArray("Load_worklog_saveResult");
								// Each row overwrites tokenStatus, so the last row decides;
								// status, message, id and serial number are copied only from rows
								// whose token status is 1. An empty array leaves all of them as
								// they were.
								for (int i = 0; i < worklogResults.length(); i++) {
									final JSONObject row = worklogResults.getJSONObject(i);
									tokenStatus = row.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {
										resultStatus = row.getString("status_");
										resultMessage = row.getString("msg_");
										logId = row.getString("id_");
										serialNo = row.getString("sno_");
									}
								}

								navigateNext();

							} catch (JSONException e) {
								e.printStackTrace();
								AppUtils.showAlert("Something went wrong!!! Try Again",Synd_WorkLogConv3.this);
							}
						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Network and HTTP errors go to the shared error page instead of
						// navigateNext.
						AppUtils.openErrorPage(volleyError, Synd_WorkLogConv3.this);
					}
				}) {
			@Override
			public String getBodyContentType() {

				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};
		// Adding request to request queue
		strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(strRequest);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results arrive with code 100; on success the preview is drawn and the gallery
        // button is hidden, so only one attachment source is used.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                this.updateImagePreview(true);
                hasImage = true;
                galleryButton.setVisibility(View.GONE);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this.getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                hasImage = false;
            } else {
                Toast.makeText(this.getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                hasImage = false;
            }
        }
		// Gallery results arrive with code 1; the resolved path is shown in pathView, which submit
		// and uploadFile later read.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				try {
					// Get the Image from data
					selectedImagePath = getRealPathFromUri(data.getData());
					System.out.println("Image Path : " + selectedImagePath);
					pathView.setText(selectedImagePath);
				} catch (Exception ex) {
					Toast.makeText(this, "You Should choose Gallery to Select Attachement", Toast.LENGTH_LONG).show();
					showAlert("You Should choose Gallery to Select Attachement");
				}
			}
		}
	}


	/**
	 * Clears only the saved file path, then returns to the work log list; description and status
	 * drafts remain.
	 */
	@Override
	public void onBackPressed() {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("selfileworklog", "");
			editor.commit();
			startActivity(new Intent(Synd_WorkLogConv3.this, Synd_WorkLogList2.class));
			closeScreen();

		} catch (Exception ex) {

		}
	}

	/**
	 * Holds the gallery file path; its text being empty or not is what submit and uploadFile use
	 * to tell a gallery pick from a camera capture.
	 */
	TextView pathView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syndworklogconv);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		progressDialog = new LoadingDialog(Synd_WorkLogConv3.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		editPanel = (TableLayout) findViewById(R.id.tablelayout_edit_panel);
		editPanel.setVisibility(View.GONE);
		// The edit panel is shown only when the stored status is 0 or 2; any other value, or none,
		// keeps it hidden.
		String selworkloadstatus = prefs.getString("selworkloadstatus","");

		if (selworkloadstatus != null) {
			if (!selworkloadstatus.equals("")) {
				if (selworkloadstatus.equals("0")||selworkloadstatus.equals("2")) {
					editPanel.setVisibility(View.VISIBLE);
				} else{
					editPanel.setVisibility(View.GONE);
				}
			}
		}

		// A stored path left from an earlier visit is put back into pathView near the end of
		// onCreate.
		String selfile = prefs.getString("selfileworklog","");
		if(selfile != null){
			if(selfile.equals(""))
				selfile = "";
		}else{
			selfile = "";
		}
		pathView = (TextView) findViewById(R.id.tvshowpath);
		allSyndView = (TextView) findViewById(R.id.tvallsynd);
		allSyndView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Synd_WorkLogConv3.this, ListSyndicateWorkLog4.class);
				startActivity(intent);
				overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
				closeScreen();
			}
		});
        detailsView = (TextView) findViewById(R.id.tvshw);
        detailsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Synd_WorkLogConv3.this, Synd_WorkLog_ConvDetails.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
                closeScreen();
            }
        });

		cameraButton = (ImageButton) findViewById(R.id.imageButton1);
		cameraButton.setOnClickListener(cameraClickListener);

		// Each stored selection replaces the field default only when it is non-empty, so missing
		// keys leave the fields as empty strings.
		String selworkloadid = prefs.getString("selworkloadid","");
		if (selworkloadid != null) {
			if (!selworkloadid.equals(""))
				workLogId = selworkloadid;
		}
		String selworkloadtype = prefs.getString("selworkloadtype","");
		if (selworkloadtype != null) {
			if (!selworkloadtype.equals(""))
				workLogType = selworkloadtype;
		}

		String selworkloadcat = prefs.getString("selworkloadcat","");
		if (selworkloadcat != null) {
			if (!selworkloadcat.equals(""))
				workLogCategory = selworkloadcat;
		}
		String uid = prefs.getString("uid","");
		if (uid != null) {
			if (!uid.equals(""))
				ownerId = uid;
		}

		statusView = (TextView) findViewById(R.id.tvwstatus);
		typeView = (TextView) findViewById(R.id.tvwtype);
		statusView.setText(workLogType);
		typeView.setText(workLogCategory);

		statusSpinner = (Spinner) findViewById(R.id.spworklogcat);
		statusOptions = new ArrayList<String>();
		// Stored status 2 offers only Please Select and In-Process; every other value also adds
		// In-Complete and done, which map to codes 2 and 5.
		statusOptions.add("Please Select");
		statusOptions.add("In-Process");
		if(!selworkloadstatus.equals("2")){
			statusOptions.add("In-Complete");
			statusOptions.add("done");
		}

		errorView = (TextView) findViewById(R.id.tverror);
		errorView.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.btworkallotsubmit);
		submitButton.setOnClickListener(submitClickListener);
		descriptionEdit = (EditText) findViewById(R.id.eddesc);
		String sellongdescworklog = prefs.getString("sellongdescworklog","");
		if (sellongdescworklog != null) {
			if (!sellongdescworklog.equals("")) {
				descriptionEdit.setText(sellongdescworklog);
			}
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Synd_WorkLogConv3.this, R.layout.my_spinner_text, statusOptions);
		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		statusSpinner.setAdapter(dataAdapter);
		statusSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						// Choosing an item also sets statusCode, which goes into the save URL.
						selectedStatus = statusSpinner.getSelectedItem()
								.toString();
						if (selectedStatus.equalsIgnoreCase("Please Select")) {
                            selectedStatus = "";
                        }else if (selectedStatus.equalsIgnoreCase("In-Process")) {
                            statusCode= "1";
                        } else if (selectedStatus.equalsIgnoreCase("In-Complete")) {
                            statusCode = "2";
                        } else if (selectedStatus.equalsIgnoreCase("done")) {
                            statusCode = "5";
                        }
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
                    }
				});
		// selectedStatus starts empty, so unless it was set before this point In-Process is
		// preselected, and the listener then gives statusCode 1.
		if (selectedStatus.equals("")) {
			statusSpinner.setSelection(dataAdapter.getPosition("In-Process"));
		} else {
			// Restores a saved status label; getPosition returns -1 for a label that is not in the
			// current list.
			String sellongdescworklog1 = prefs.getString("selsatatusworklog", "");
			if (!sellongdescworklog1.equals("")) {
				if (sellongdescworklog1 != null) {
					statusSpinner.setSelection(dataAdapter.getPosition(sellongdescworklog1));
				}
			}
		}

		galleryButton = (ImageButton) findViewById(R.id.imageButton2);
		galleryButton.setOnClickListener(galleryClickListener);

		if(!selfile.equalsIgnoreCase("")){
			pathView.setText(selfile);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Back, Home and Logout each open their screen and finish this one; any other item is passed
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent = null;
		// Handle item selection
		switch (item.getItemId()) {

			case R.id.action_back:
				intent = new Intent(Synd_WorkLogConv3.this, Synd_WorkLogList2.class);
				break;

			case R.id.menuHome:
				intent = new Intent(Synd_WorkLogConv3.this, NewLookMenu.class);
				break;
			case R.id.menuLogout:
				intent = new Intent(Synd_WorkLogConv3.this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);

		}
		startActivity(intent);
		closeScreen();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Results are matched against pendingAction and permissionRequestCode; Imag_Btn_1 retries the
	 * gallery pick and Imag_Btn_2 retries the camera once the first permission is granted,
	 * otherwise a permission alert is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (pendingAction.equalsIgnoreCase("Imag_Btn_1")) {
			if (requestCode == permissionRequestCode) {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					prepareGalleryIntent();
					startActivityForResult(Intent.createChooser(pickIntent, ""), 1);
				} else {
					AppUtils.showPermissionAlert(this);

				}
			}
		} else if (pendingAction.equalsIgnoreCase("Imag_Btn_2")) {
			if (requestCode == permissionRequestCode) {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					AppUtils.showPermissionAlert(this);

				}
			}
		}
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Gets back the camera Uri saved below, because the activity may be recreated while the
        // camera app is in front.
        this.capturedImageUri = (Uri) savedInstanceState.getParcelable("file_uri");
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", capturedImageUri);
    }



}
