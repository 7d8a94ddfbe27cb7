/*
 * Runs a form screen for allocating a task: the user picks start and end dates in date-picker
 * dialogs, types a task name and description, and can attach a gallery image. On creation it
 * requests calendar dates for the current month and then the next month. The two requests are
 * chained through onCalendarLoaded, and dates after today are highlighted on a read-only calendar.
 * On submit with an attachment, the file is renamed and uploaded with Ion, and only a successful
 * upload reaches validateAndSubmit. validateAndSubmit puts every field into the path of a Volley
 * GET request. The callbacks share loadingDialog, tokenStatus, fileName and the renamed-file
 * fields, so each step reads what the one before it left.
 */
package com.mitanor.vc_event_head.task_allocation;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.vc_event_head.VCResponsibility;
import com.squareup.timessquare.CalendarPickerView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between click listeners and asynchronous network callbacks, so a
 * value set in one step is read later by another, for example fileName by validateAndSubmit.
 */
public class TaskAllocationSubmit extends AppCompatActivity {
	Intent pickImageIntent;
	Button submitButton, endDateButton, startDateButton;
	EditText taskDescriptionText, taskNameText;
	TextView filePathView;
	ImageButton attachButton;
	SharedPreferences preferences;
    CalendarPickerView calendarView;
    LoadingDialog loadingDialog;

	Date startDate;
	/**
	 * Matches case 1 of onCreateDialog, the end-date picker; the start-date picker uses the
	 * literal id 0.
	 */
	static final int DATE_PICKER_ID = 1;
	String lastAction, monthName = "", selectedDateText = "";
	/**
	 * Tells updateSelectedDate which button receives the picked date: 2 is the start date, 1 is
	 * the end date, and 0 writes to neither.
	 */
	int datePickerTarget = 0;
	int permissionRequestCode;
	Boolean permissionsGranted = false;
	/**
	 * fileName becomes a path segment of the insert URL: the renamed upload name when a file is
	 * attached, or "%20" when none is.
	 */
	String fromScreen = "", zone = "", nid = "", tokenData = "", responseMessage = "", responseStatus = "", sheriffNid = "", insertUrl = "", fileName = "",
			applicationId = "", startDateValue = "", endDateValue = "", taskName = "", taskDescription = "", userId = "", attachmentPath = "", tokenStatus = "", imagePath = "";
	/**
	 * Set only in the upload callback and read by onUploadComplete, which runs only when it is
	 * true.
	 */
	Boolean imageUploaded = false;
	/**
	 * Both refer to the same renamed File, kept so the picked image can be renamed back to
	 * originalFilePath after the upload.
	 */
	File renamedFile, uploadedFile;
	String originalFilePath = "", responseDate = "", todayText = "";
	/**
	 * Starts false so the first calendar response triggers exactly one more request, for the next
	 * month.
	 */
	Boolean nextMonthLoaded = false;

	Date todayDate;
	/**
	 * Collects the parsed dates after todayDate from both monthly responses, plus today added by
	 * setupCalendar.
	 */
	ArrayList<Date> highlightedDates;
	SimpleDateFormat dayMonthYearFormat;
	SimpleDateFormat responseDateFormat;
	String calendarUrl, nextMonthCalendarUrl;
	/**
	 * Sent in the insert URL as 1, 0 and 0 respectively.
	 */
	int activeFlag, progressFlag, completedFlag;

	DatePickerDialog datePickerDialog;
	/**
	 * Initial picker position until the user picks a date; the month is 0-based as
	 * DatePickerDialog expects, so 2 is March. After a pick, the dialogs open on the last picked
	 * date.
	 */
	int selectedYear = 1, selectedMonth = 2, selectedDay = 5;

    /** Creates the date picker: id 0 for the start date, id 1 for the end date. */
    @Override
	protected Dialog onCreateDialog(int id) {
    	switch (id) {
    	case 0:
			datePickerDialog = new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
			DatePicker dp = datePickerDialog.getDatePicker();
			Date d = new Date();
			// The minimum is the moment the dialog is built, so days before today cannot be
			// chosen.
			dp.setMinDate(d.getTime());
	         return datePickerDialog;
    	case 1:
    		datePickerDialog = new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
	     	DatePicker dp1 = datePickerDialog.getDatePicker();
	     	// startDate is parsed from the start button text in endDateClickListener just before
	     	// this dialog is shown, so the end date cannot precede the start date.
	     	dp1.setMinDate(startDate.getTime());
	     	return datePickerDialog;
    	}

        // For any other id the field is returned as it stands, which is null if no picker has been
        // built yet.
        return datePickerDialog;
    }

    /** Callback received when the user "picks" a date in the dialog */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month,
                        int day) {
                	// The month stays 0-based here; updateSelectedDate turns it into a month name.
                	selectedYear = year;
	                selectedMonth = month;
	                selectedDay = day;
                    updateSelectedDate();						// set selected date into textview
                }
            };

    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_allocation_submit);
		
		preferences = AppUtils.getAppPreferences(getApplicationContext());
		// st_from decides which home screen goToHeadHome opens after a successful submission.
		fromScreen = preferences.getString("st_from", "");

		// The result gates the attach button; when false, the attach listener asks for storage
		// permission instead of opening the gallery.
		permissionsGranted = AppUtils.requestStorageAndCameraPermissions(this);		// Checking Permissions for the App
		// Used by setupCalendar to parse its "01-M-yyyy" end date.
		dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy");
		highlightedDates = new ArrayList<>();

		endDateButton = findViewById(R.id.bt_task_end_date);
        endDateButton.setOnClickListener(endDateClickListener);

        startDateButton = findViewById(R.id.bt_task_start_date);
        startDateButton.setOnClickListener(startDateClickListener);

        attachButton = findViewById(R.id.btn_task_allocation_img_upload);
        attachButton.setOnClickListener(attachClickListener);

        submitButton = findViewById(R.id.bt_task_allocation_submission);
        submitButton.setOnClickListener(submitClickListener);

        taskNameText = findViewById(R.id.edit_task_name);
        taskDescriptionText = findViewById(R.id.edit_task_description);

        filePathView = findViewById(R.id.tv_alloted_task_file_path);

        // This only starts an asynchronous request. setupCalendar runs straight after and sets
        // todayDate, which the calendar response compares against. The calendar is rebuilt in
        // onCalendarLoaded once both months have arrived.
        loadCalendarData();

		setupCalendar();


	}


	View.OnClickListener submitClickListener = new View.OnClickListener() {
		public void onClick(View v1) {

			// The label holds the path set by onActivityResult, so an empty text means no
			// attachment was chosen.
			attachmentPath = filePathView.getText().toString();
			if(!attachmentPath.equalsIgnoreCase("")) {
				NetworkChecker cd2 = new NetworkChecker();
				if (NetworkChecker.isConnected(TaskAllocationSubmit.this)) {
					// The task itself is submitted later, from onUploadComplete, and only after
					// the server accepts the file.
					uploadAttachment();
				} else {
					Toast.makeText(TaskAllocationSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
				}
			} else {
				NetworkChecker cd2 = new NetworkChecker();
				if (NetworkChecker.isConnected(TaskAllocationSubmit.this)) {
					// No attachment: "%20" goes into the URL unencoded as the file-name segment.
					fileName = "%20";
					validateAndSubmit();
				}else {
					Toast.makeText(TaskAllocationSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
				}
			}
		}
	};



	View.OnClickListener endDateClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// The button text is in the "d-MMM-yyyy" form written by updateSelectedDate. While it
			// still shows "Choose Date", parsing fails and startDate keeps its earlier value; the
			// check below then stops before any dialog opens.
			startDateValue = startDateButton.getText().toString();
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				startDate = simpleDateFormat.parse(startDateValue);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (startDateValue.equalsIgnoreCase("Choose Date")) {
				AppUtils.showAlert("Please select from date first!!!", TaskAllocationSubmit.this);
			} else {
				lastAction = "ToDate";
				// showDialog reuses a dialog it built before, so it is removed first and the
				// minimum date follows the start date picked last.
				removeDialog(DATE_PICKER_ID);
				showDialog(DATE_PICKER_ID);
				// Setting the target after showDialog still works because onDateSet fires only
				// when the user confirms a date.
				datePickerTarget = 1;
			}

		}
	};

    View.OnClickListener startDateClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // This dialog is never removed, so it is built once and its minimum date stays the
            // time of that first build.
            showDialog(0);
            datePickerTarget = 2;
        }

    };

	View.OnClickListener attachClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (permissionsGranted) {
				openGallery();
			} else {
				// The returned code is matched in onRequestPermissionsResult, which opens the
				// gallery once permission is granted.
				permissionRequestCode = AppUtils.requestStoragePermissions(TaskAllocationSubmit.this);
				lastAction = "Imag_Btn_1";
			}

		}

	};

	/**
	 * Set selected date into text view
	 */
	private void updateSelectedDate() {
		// Turns the 0-based month into the English three-letter name that "dd-MMM-yyyy" with
		// Locale.ENGLISH parses back. For example, day 5 with month index 2 gives "5-Mar-"
		// followed by the year. The day is not zero-padded, which SimpleDateFormat still parses.
		switch (selectedMonth) {
		case 0:
			monthName = "Jan";
			break;
		case 1:
			monthName = "Feb";
			break;
		case 2:
			monthName = "Mar";
			break;
		case 3:
			monthName = "Apr";
			break;
		case 4:
			monthName = "May";
			break;
		case 5:
			monthName = "Jun";
			break;
		case 6:
			monthName = "Jul";
			break;
		case 7:
			monthName = "Aug";
			break;
		case 8:
			monthName = "Sep";
			break;
		case 9:
			monthName = "Oct";
			break;
		case 10:
			monthName = "Nov";
			break;
		case 11:
			monthName = "Dec";
			break;

		}
		selectedDateText = selectedDay + "-" + monthName + "-" + selectedYear;
		if (datePickerTarget == 2) {
			startDateButton.setText(selectedDateText);
		};
		if(datePickerTarget==1){
			endDateButton.setText(selectedDateText);
		}
	}

	/**
	 * Renames the picked image in its own folder to a nid, zone and timestamp name. It then
	 * uploads the file as a multipart request with Ion, and its callback decides whether the task
	 * submission goes ahead.
	 */
	private void uploadAttachment() {

		try {
			preferences = AppUtils.getAppPreferences(getApplicationContext());
			zone = preferences.getString("zone", "");
			nid = preferences.getString("nid", "");
			String loginZone = preferences.getString("login_zone","");				// Login Zone
			userId = preferences.getString("uid", "");

			// Getting Current Date and Time for Image Attachment
			DateFormat df = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss", Locale.getDefault());
			Date today = new Date();
			String date = df.format(today);

			// With nid "A1" and zone "Z" the base name is "A1_Z_" followed by the timestamp in the
			// format above.
			String myName = nid + "_" + zone + "_" + date;

			// Renaming the Selected Image into User defined Name
			String myFile = filePathView.getText().toString();
			if(!myFile.equalsIgnoreCase("")) {
				File file = new File(myFile); // Path To Image
				String real = file.getName();
				// Kept so the file can be given its old name back, whether or not the upload
				// succeeds.
				originalFilePath = myFile;

				String filePath = file.getAbsolutePath();
				// The directory part of the absolute path, so the renamed file stays in the same
				// folder.
				String directoryPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
				String[] currentActualExtension = myFile.split("\\.");
				String extension = currentActualExtension[currentActualExtension.length - 1];
				fileName = myName + extension;
				File file2 = new File(myFile);
				// The extension is whatever follows the last dot in the path, so "/pics/cat.jpg"
				// gives "jpg" and a name ending "_timestamp.jpg".
				fileName = myName + "." + extension;
				renamedFile = new File(directoryPath + File.separator + fileName);
				uploadedFile = renamedFile;
				boolean rename = file2.renameTo(renamedFile);
			}

			// submitClickListener calls this method only with a non-empty path, so renamedFile has
			// been set just above.
			String file = renamedFile.getPath();
			File f1 = new File(file);

			// Not cancelable; it is closed in the upload callback.
			loadingDialog = new LoadingDialog(TaskAllocationSubmit.this);
			loadingDialog.setCancelable(false);
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.show();

			// Uploading the attachment with Ion
			Ion.with(TaskAllocationSubmit.this)
					.load("https://api.company.example/api/FileUpload/PostUploadMultipleFiles")
					.setMultipartParameter("type", "21")
					.setMultipartParameter("subtype", "task_allocation")
					.setMultipartParameter("log_zn", zone)
					.setMultipartParameter("join_zn", loginZone)
					.setMultipartParameter("id", userId)
					.setMultipartFile("files", "image/jpeg", f1)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							// Reset first, so a failed or unparsable response leaves it false and
							// triggers the rename back below.
							imageUploaded = false;
							try {
								// A null result becomes the text "null", which fails to parse and
								// is caught, so it counts as a failed upload.
								JSONObject jObj = new JSONObject(String.valueOf(result));
								String response = jObj.getString("response");
								String filename = jObj.getString("file_name");
								// Only a "0" response with a non-empty file name counts as
								// uploaded. Any other result closes the loading dialog, gives the
								// picked file its original name back and leaves the form as it is.
								if (response.equals("0")) {
									if (!filename.equalsIgnoreCase("")) {
										imageUploaded = true;
										onUploadComplete();
									}
								}
							} catch (Exception ex) {

							}
							if (!imageUploaded) {
								uploadedFile.renameTo(new File(originalFilePath));
							}
						}
					});
		} catch (Exception e2) {
			// Exceptions while preparing the upload are only turned into a string and dropped, so
			// no request is sent.
			e2.toString();
		}
	}

	/**
	 * Needs both dates picked and a non-empty name and description; "Choose Date" is the
	 * placeholder text the date buttons show until a date is set.
	 */
	void validateAndSubmit() {

		startDateValue = startDateButton.getText().toString();
		endDateValue = endDateButton.getText().toString();
		taskName = taskNameText.getText().toString();
		taskDescription = taskDescriptionText.getText().toString();


		if (startDateValue.equalsIgnoreCase("Choose Date") || taskDescription.equalsIgnoreCase("") || endDateValue.equalsIgnoreCase("Choose Date") || taskName.equalsIgnoreCase("")) {
			AppUtils.showAlert("Must fill all fields!!!", TaskAllocationSubmit.this);
		} else {
			activeFlag = 1;
			progressFlag = 0;
			completedFlag = 0;

			preferences = AppUtils.getAppPreferences(getApplicationContext());
			zone = preferences.getString("zone", "");
			nid = preferences.getString("nid", "");
			userId = preferences.getString("uid", "");
			tokenData= preferences.getString("tokendata","");
			// The sheriff nid and application id are read from preferences stored under these
			// keys.
			sheriffNid = preferences.getString("st_selected_sheriff_nid", "");
			applicationId= preferences.getString("st_selected_application_id_details", "");

			// Each value is one path segment in the order the service expects. Dates, name and
			// description are passed through Uri.encode, so slashes or spaces in them cannot break
			// the path. fileName, ids and the token are inserted as they are, and the tail reads
			// activeFlag, nid, progressFlag, a literal 1, completedFlag, userId, token.
			insertUrl = "https://wcf.company.example/Management.svc/Load_sherriff_task_allocation_insert/"+applicationId+"/"+sheriffNid+"/"
					+zone+"/"+Uri.encode(startDateValue)+"/"+Uri.encode(endDateValue)+"/"+Uri.encode(taskName)+"/"+fileName+"/"+Uri.encode(taskDescription)+"/"+activeFlag+"/"+nid+"/"+progressFlag+"/"+1+"/"+completedFlag+"/"+userId+"/"+tokenData;
			// Converts spaces left in the raw segments; Uri.encode already turns spaces into %20,
			// so the encoded segments are unaffected.
			insertUrl = insertUrl.replaceAll(" ", "%20");

			NetworkChecker cd = new NetworkChecker();
			if (!NetworkChecker.isConnected(TaskAllocationSubmit.this)) {
				Toast.makeText(TaskAllocationSubmit.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			} else
				submitTaskAllocation();
		}
	}

	/**
	 * Sends the insert URL as a Volley GET request. The response is parsed into tokenStatus,
	 * responseMessage and responseStatus, which onTaskInsertResult then acts on.
	 */
	private void submitTaskAllocation() {
		loadingDialog = new LoadingDialog(TaskAllocationSubmit.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();

		// A new request queue is created on each call.
		RequestQueue queue = Volley.newRequestQueue(this);
		Request<String> postRequest = new StringRequest(Request.Method.GET, insertUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);
								// Each element carries TokenStatus_; the message and status are
								// read only when it is "1". With several elements the last one
								// decides the values.
								JSONArray jsonMainNode = jsonObj.getJSONArray("Load_sherriff_task_allocation_insertResult");
								int lengthJsonArr = jsonMainNode.length();
								for (int i = 0; i < lengthJsonArr; i++) {
									JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
									tokenStatus = jsonChildNode.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {
										responseMessage = jsonChildNode.getString("msg_");
										responseStatus = jsonChildNode.getString("status_");
									}
								}
								// Runs even for an empty array, in which case tokenStatus keeps
								// whatever the calendar responses left in it.
								onTaskInsertResult();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							Log.e("ServiceHandler",
									"Couldn't get any data from the url");
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// Network and server errors are handed to AppUtils.openErrorPage.
						AppUtils.openErrorPage(error, TaskAllocationSubmit.this);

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
		// 60-second timeout with Volley's default retry count and backoff multiplier.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(postRequest);
	}

	/**
	 * With token status "1", a status of "0" shows the message and then leaves for the home
	 * screen, while any other status shows the message and keeps the form. An empty token status
	 * shows "No Data Available", and any other token status restarts at SplashActivity.
	 */
	private void onTaskInsertResult() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			if (responseStatus.equalsIgnoreCase("0")) {
				showStatusAlertAndGoHome(responseMessage);
			} else {
				showStatusAlert(responseMessage);
			}

		} else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", TaskAllocationSubmit.this);
		} else {
			startActivity(new Intent(TaskAllocationSubmit.this,
					SplashActivity.class));
			AppUtils.closeActivity(TaskAllocationSubmit.this);
		}
	}

	private void showStatusAlert(String message) {

		try {
			AlertDialog.Builder alertid = new AlertDialog.Builder(TaskAllocationSubmit.this);
			alertid.setTitle("Status");
			alertid.setMessage(message);
			alertid.setCancelable(false);
			// OK only closes the alert, leaving the filled form in place for another attempt.
			alertid.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {


				}
			});
			AlertDialog alertid1 = alertid.create();
			alertid1.show();

		} catch (Exception ex) {
		}

	}

	private void showStatusAlertAndGoHome(String message) {

		try {
			AlertDialog.Builder alertid = new AlertDialog.Builder(TaskAllocationSubmit.this);
			alertid.setTitle("Status");
			alertid.setMessage(message);
			alertid.setCancelable(false);
			alertid.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Leaves for the home screen chosen by st_from once the user acknowledges the
					// message.
					goToHeadHome();

				}
			});
			AlertDialog alertid1 = alertid.create();
			alertid1.show();

		} catch (Exception ex) {
		}

	}

	private void openGallery() {

		// Request code 0 is the one onActivityResult checks.
		pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickImageIntent, 0);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	 	// Request code 0 matches the gallery intent started in openGallery.
	 	if ((resultCode == RESULT_OK) && (requestCode == 0)) {
			try {
				// Exceptions here, such as a URI whose provider has no "_data" column, show the
				// gallery alert instead.
				String path = getRealPathFromUri(data.getData());
				imagePath = path;
				System.out.println("Image Path : " + imagePath);
				filePathView.setText(imagePath);
			} catch (Exception ex) {
				AppUtils.showAlert("You Should choose Gallery to Select Attachement", TaskAllocationSubmit.this);
			}
		}
	}

	/**
	 * Resolves a content URI to a file path by reading the "_data" column of the first row from a
	 * managed query.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		 
		String as[] = new String[1];
		as[0] = "_data";
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(contentUri, as, null, null, null);
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, which
		// the caller catches.
		int column_index = cursor.getColumnIndexOrThrow("_data");
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	// Called when Request permission
	@Override
	public void onRequestPermissionsResult(int requestCode,
    		String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(
        		requestCode, permissions, grantResults);
  
        // Only the request started from the attach button is handled, and only the first grant
        // result is checked.
        if (requestCode == permissionRequestCode) {
        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        		permissionsGranted = true;
        		openGallery();                        
        	} else {
        		AppUtils.showPermissionAlert(this);
        	}
        }
	}

	/* After the upload, restores the attachment's original name and submits the task */
	protected void onUploadComplete() {
		// The upload callback has already dismissed the dialog; the isShowing check makes this
		// second dismissal harmless.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		File to = new File(originalFilePath);
		// The local file gets its old name back before submission, while the server copy keeps the
		// new name carried in fileName.
		boolean rename_new = uploadedFile.renameTo(to);
		// The only caller sets imageUploaded to true first, so this branch runs on each call from
		// it.
		if (imageUploaded) {
			NetworkChecker cd2 = new NetworkChecker();
			if (NetworkChecker.isConnected(TaskAllocationSubmit.this)) {
				validateAndSubmit();
			} else
				AppUtils.showAlert("You are not Connected with Internet", TaskAllocationSubmit.this);
		}
	}

	/**
	 * Builds the two calendar URLs, each keyed by year and two-digit month, and starts the first
	 * request when online.
	 */
	private void loadCalendarData() {
		dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy");
		Calendar cal = Calendar.getInstance();
		Date minDate = new Date();
		Date oldDate = new Date();



		String currentYear = String.valueOf(cal.get(Calendar.YEAR));
		 // Calendar.MONTH is 0-based, so +1 gives 1 to 12; the month after is read from a calendar
		 // one month ahead, so December is followed by January of the next year.
		 String currentMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
		 Calendar nextMonthCal = Calendar.getInstance();
		 nextMonthCal.add(Calendar.MONTH, 1);
		 String nextMonth = String.valueOf(nextMonthCal.get(Calendar.MONTH) + 1);
		 // "%2s" pads a one-digit month with a leading space that is then replaced, so "3" becomes
		 // "03" and "12" stays "12".
		 currentMonth = String.format("%2s",currentMonth).replace(' ', '0');
		 nextMonth = String.format("%2s",nextMonth).replace(' ', '0');

        preferences = AppUtils.getAppPreferences(getApplicationContext());
        String sheriff_nid = preferences.getString("st_selected_sheriff_nid", "");
        String nidnumber = preferences.getString("uid", "");
        String zone = preferences.getString("zone", "");
		String tokendata = preferences.getString("tokendata","");

        String minDateConcat = currentYear + currentMonth;
        // Uses the year of the shifted calendar, so in December the second key is January of the
        // following year, ending in "01".
        String maxDateConcat = String.valueOf(nextMonthCal.get(Calendar.YEAR)) + nextMonth;

		calendarUrl = "https://wcf.company.example/Management.svc/sherriff_application_calander_search/" + sheriff_nid + "/" + minDateConcat + "/" + nidnumber + "/" + tokendata;
		nextMonthCalendarUrl = "https://wcf.company.example/Management.svc/sherriff_application_calander_search/" + sheriff_nid + "/" + maxDateConcat + "/" + nidnumber + "/" + tokendata;

		// Cleared here so both monthly responses add to a fresh list.
		highlightedDates = new ArrayList<>();

		NetworkChecker cd2 = new NetworkChecker();
		// When offline no request is made, and the calendar keeps only today highlighted from
		// setupCalendar.
		if (NetworkChecker.isConnected(TaskAllocationSubmit.this)) {
			fetchCalendarDates();
		}
	}

	/**
	 * Requests whichever URL calendarUrl holds at the time; onCalendarLoaded switches it to the
	 * next-month URL before the second call.
	 */
	private void fetchCalendarDates() {

		loadingDialog = new LoadingDialog(TaskAllocationSubmit.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();

		RequestQueue queue = Volley.newRequestQueue(this);
		Request<String> postRequest = new StringRequest(Request.Method.GET, calendarUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (loadingDialog.isShowing()) {
						    loadingDialog.dismiss();
						}

						String jsonStr = String.valueOf(response);
						if (jsonStr != null) {
							try {

								JSONObject jsonObj = new JSONObject(jsonStr);
								JSONArray jsonMainNode = jsonObj.getJSONArray("sherriff_application_calander_searchResult");
								int lengthJsonArr = jsonMainNode.length();
								for (int i = 0; i < lengthJsonArr; i++) {
									JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
									responseDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
									tokenStatus = jsonChildNode.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {

										responseDate = jsonChildNode.getString("Date_");
										// If Date_ cannot be parsed, d stays at the current time,
										// which falls after todayDate's midnight and so is still
										// added.
										Date d = new Date();
										try {
											d = responseDateFormat.parse(responseDate);
										} catch (ParseException e) {
											e.printStackTrace();
										}

										// Keeps only dates strictly after today's midnight; today
										// itself is added separately by setupCalendar.
										if (d.compareTo(todayDate) > 0) {
											highlightedDates.add(d);
										}
									}

								}
								// Called after each monthly response; the counter in
								// onCalendarLoaded tells the first call from the second.
								onCalendarLoaded();
							} catch (JSONException e2) {	// If a Json Exception catched 
								e2.printStackTrace();
							}
						} else {

							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {  		// If a VolleyError catched

						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						AppUtils.openErrorPage(error, TaskAllocationSubmit.this);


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
		postRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(postRequest);
	}

	private void goToTaskAllocation() {
		try {
			// Goes back to the TaskAllocation screen and closes this one; the back button and the
			// back menu item both use this.
			startActivity(new Intent(TaskAllocationSubmit.this, TaskAllocation.class));
			AppUtils.closeActivity(TaskAllocationSubmit.this);
		} catch (Exception ex) {
		}
	}

	/**
	 * Picks the home screen from fromScreen; unrecognised values return without navigating.
	 */
	private void goToHeadHome() {
		try {
			Intent i = null;
			if(fromScreen.equalsIgnoreCase("VcAdminHead")){
				i = new Intent(TaskAllocationSubmit.this, HomeAdminHead.class);
			} else if(fromScreen.equalsIgnoreCase("VcEventHead")){
				i = new Intent(TaskAllocationSubmit.this, VCResponsibility.class);
			} else if(fromScreen.equalsIgnoreCase("VcComplaintHead")){
				i = new Intent(TaskAllocationSubmit.this, HomeComplaintHead.class);
			} else if(fromScreen.equalsIgnoreCase("VcSalesAgriHead")){
				i = new Intent(TaskAllocationSubmit.this, HomeSalesAgriHead.class);
			} else if(fromScreen.equalsIgnoreCase("VcTrainingHead")){
				i = new Intent(TaskAllocationSubmit.this, HomeTrainingHead.class);
			} else if(fromScreen.equalsIgnoreCase("VcVerificationHead")){
				i = new Intent(TaskAllocationSubmit.this, HomeVerificationHead.class);
			} else
				return;
			startActivity(i);
			AppUtils.closeActivity(TaskAllocationSubmit.this);
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows a read-only month view from today up to, but not including, the first day of the month
	 * two months ahead, with the collected dates highlighted.
	 */
	private void setupCalendar() {

		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		calendarView.setClickable(false);

		final Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.MONTH, 1);
		Date today = new Date();
		Date minDate = new Date();
		todayText = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		try {
			// Formatting and re-parsing strips the time, so todayDate is today at midnight.
			todayDate = sdf.parse(todayText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String currentYear = String.valueOf(nextYear.get(Calendar.YEAR));
		// Month index after the one-month shift, plus 2, gives a 1-based month one further. With
		// the current month index 2 this yields "01-5-year". In November it yields month 13, which
		// lenient parsing rolls into January of the next year.
		String nextMonth = String.valueOf(nextYear.get(Calendar.MONTH) + 2);
		String minDateNew = "01" + "-" + nextMonth + "-" + currentYear;
		try {
			minDate = dayMonthYearFormat.parse(minDateNew);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Today is always added, so the list is never empty when the calendar is initialised.
		highlightedDates.add(today);
		if(highlightedDates.size()>0){
			calendarView.init(today, minDate)
					.withHighlightedDates(highlightedDates);
		}
		// Selection is switched off so the calendar only displays dates.
		calendarView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		calendarView.setClickable(false);
	}

    // Loads the next month once, then shows the calendar or reports the result
	private void onCalendarLoaded() {

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
	   }
		// The first call switches to the next-month URL and fetches again; the dates from both
		// months gather in highlightedDates.
		if (!nextMonthLoaded){
			nextMonthLoaded = true;
			calendarUrl = nextMonthCalendarUrl;
			fetchCalendarDates();
		}else {
			// tokenStatus now comes from the last element of the second response.
			if (tokenStatus.equals("1")) {

				setupCalendar();


			} else if (tokenStatus.equals("")) {
				try {
					final AlertDialog.Builder alert_ = new AlertDialog.Builder(TaskAllocationSubmit.this);
					alert_.setTitle("Alert");
					alert_.setCancelable(false);
					alert_.setMessage("No Data Available");
					alert_.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1, int which) {
							alert_.create().dismiss();
							// Confirming the alert returns to the TaskAllocation screen.
							goToTaskAllocation();
						}
					});
					AlertDialog ak = alert_.create();
					ak.show();
				} catch (Exception e) {

				}
			} else {
				// Any other token status restarts at SplashActivity and closes this screen.
				startActivity(new Intent(TaskAllocationSubmit.this, SplashActivity.class));
				AppUtils.closeActivity(TaskAllocationSubmit.this);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and Logout open their screens and close this one; back returns to TaskAllocation.
		switch (item.getItemId()) {
			case R.id.menuHome:
				Intent i = new Intent(TaskAllocationSubmit.this,NewLookMenu.class);
				startActivity(i);
				AppUtils.closeActivity(TaskAllocationSubmit.this);
				return true;

			case R.id.menuLogout:
				i = new Intent(TaskAllocationSubmit.this, LogoutActivity.class);
				startActivity(i);
				AppUtils.closeActivity(TaskAllocationSubmit.this);
				return true;

			case R.id.action_back:
				goToTaskAllocation();
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back goes to TaskAllocation explicitly instead of only finishing this screen.
		goToTaskAllocation();
	}

}
