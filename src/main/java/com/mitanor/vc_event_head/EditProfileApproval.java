/*
 * Lets a reviewer load one profile-edit request, mark each changed field pending, approved or
 * rejected, and submit those decisions with an image attachment. onCreate builds a GET URL from
 * stored preferences and calls getRequestDetails, which fills parallel per-row arrays and the
 * list; tapping a row opens a status panel whose Done button writes the chosen code back into
 * those arrays. Submit requires at least one decision and a picked file, then runs
 * uploadAttachment, onUploadComplete, buildSubmitUrl and insertPPApproval in that order. The
 * shared tokenStatus field, set by each server reply, decides whether the screen shows data, shows
 * an alert or goes to the splash screen.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen per request; its row state lives in the fields below and is rebuilt whenever
 * getRequestDetails parses a response.
 */
public class EditProfileApproval extends AppCompatActivity {

	LoadingDialog progressDialog;
	SharedPreferences prefs;
	/**
	 * Holds the token status of the last row parsed from the most recent response, load or insert;
	 * the handle methods branch on it.
	 */
	String tokenStatus = "";
	TextView tv_dateTime, tv_IR_remarks, tv_name, tv_id, tv_file_path;
	EditText edit_remarks;
	/**
	 * Backing rows for the list adapter, each map keyed by the same names as the server fields it
	 * shows.
	 */
	ArrayList<HashMap<String, String>> ppApprovalItems;
	HashMap<String, String> map;
	String nationalId = "", userId = "", tokenData = "",
			joinZone = "", stRefNo = "";
	/**
	 * Request-level values shown in the header; each parsed row with token status "1" overwrites
	 * them, so the last such row wins.
	 */
	String requestId = "", requestName = "", requestDateTime = "", IR_remarks = "",
			requestNid = "", requestZone = "";
	String separator = "", edit_ProfileName = "", edit_Type_id = "",
			old_value = "", new_value = "";
	String memberId = "", subMemberId = "", memberIds = "", remarks = "";
	String currentOldVal = "", currentNewVal = "", currentEditTypeId = "",
			embedApproveData = "";
	String currentStatusCode = "", fileName = "", filePath = "";
	Button bt_submit, bt_done;
	RadioButton pendingRadio, approveRadio, rejectRadio;
	ImageButton imgBtUpload, imgBtCancel;
	RelativeLayout statusCont;
	ListView ppApprovalList;
	String pendingStatus, approveStatus, rejectStatus;
	String pendingCode = "", approveCode = "", rejectCode = "";
	/**
	 * Parallel arrays indexed by list row, sized to the response array length in
	 * getRequestDetails; statusKey holds "pending", "approved", "reject" or "" for untouched rows.
	 */
	String[] editTypeId, editProfileNames, statusKey;
	/**
	 * selectedIndex is the row whose status panel is open; itemCount bounds the loop that builds
	 * the submit payload.
	 */
	int selectedIndex = 0, itemCount;
	/**
	 * renamedFile is the timestamped name given to the picked image for upload; onUploadComplete
	 * and onUploadFailed rename it back to path.
	 */
	File newFile, renamedFile;
	/**
	 * Becomes true once any row is approved or rejected and never resets, so a later switch back
	 * to pending leaves it true.
	 */
	Boolean approvalMade=false;
	String url = "",inputUrl="";
	String statusMsg = "";
	String baseFileName = "",renamedFileName = "",path = "";
	/**
	 * Set true only by a successful upload callback just before onUploadComplete runs.
	 */
	Boolean status = false;
	private String galleryPath;
	private RequestQueue volleyQueue;

	/**
	 * Created lazily on the application context so one queue serves both requests; onDestroy stops
	 * it and clears the field, and a later call would create a fresh one.
	 */
	private RequestQueue getVolleyQueue() {
		if (volleyQueue == null) {
			volleyQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return volleyQueue;
	}

	//File Upload
	protected  void onUploadComplete(){
		// The upload callback may already have dismissed this dialog, so it is checked before
		// dismissing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// restore the original name of the uploaded file
		final File file = new File(path);
		// renamedFile is the file renamed to "<nid>_<zone>_<timestamp>.<ext>" in uploadAttachment.
		// Renaming it back to path gives the gallery file its original name again.
		boolean b = renamedFile.renameTo(file);
		// status is set by the success callback right before this call, so a successful upload
		// goes on to build and send the submit request.
		if(status){
			Toast.makeText(this, "Image Uploaded Successfully", Toast.LENGTH_LONG).show();
			buildSubmitUrl();
		}
	}

	/**
	 * Renaming back keeps the gallery file under its original name, so the path still shown in
	 * tv_file_path remains valid for another submit attempt.
	 */
	private void onUploadFailed() {
		renamedFile.renameTo(new File(path));
		AppUtils.showAlert("Attachment upload failed, please try again", EditProfileApproval.this);
	}

	/**
	 * Binds each request row to edit_profile_approval_list and adds a tick view whose visibility
	 * follows the row's status code.
	 */
	public class ProfileApprovalAdapter extends SimpleAdapter {
		private Context context;

		@SuppressWarnings("unchecked")
		public ProfileApprovalAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Standard holder pattern: a recycled convertView keeps its looked-up child views in
			// its tag, avoiding findViewById on every bind.
			ViewHolder holder = null;
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.edit_profile_approval_list, null);
				holder = new ViewHolder();
				holder.txtTick = (TextView) convertView
						.findViewById(R.id.itementer);
				holder.txtHeader = (TextView) convertView
						.findViewById(R.id.tv_edit_type_name);
				holder.old_value = (TextView) convertView
						.findViewById(R.id.tv_old_value);
				holder.new_value = (TextView) convertView
						.findViewById(R.id.tv_new_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the shared statusCode array directly, so a row's tick reflects decisions made
			// after the adapter was built once the list redraws.
			String statusCodeValue = statusCode[position];

			// Text comes from the parallel arrays rather than the adapter's maps; both are filled
			// from the same response rows.
			holder.txtHeader.setText(editProfileNames[position]);
			holder.old_value.setText(oldVal[position]);
			holder.new_value.setText(newVal[position]);
			// show the tick only for rows that already have a status
			if (!statusCodeValue.equals("")) {
				holder.txtTick.setText("");
				holder.txtTick.setVisibility(View.VISIBLE);
			} else {
				holder.txtTick.setText("");
				holder.txtTick.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView txtHeader, old_value, new_value, txtTick;
		}
	}

	/**
	 * Declared here but sized in getRequestDetails; any click handler that indexes them needs a
	 * loaded response first.
	 */
	String[] statusCode,oldVal,newVal;
	/**
	 * Writes the radio choice into the selected row: pending stores code "0" and key "pending",
	 * approve "1" and "approved", reject "2" and "reject". With no radio checked, nothing is
	 * stored.
	 */
	View.OnClickListener lnBtDone_Clicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (pendingRadio.isChecked()) {
				pendingStatus = "Pending";
				pendingCode = "0";
				statusCode[selectedIndex] = pendingCode;
				statusKey[selectedIndex] = "pending";

			} else if (approveRadio.isChecked()) {
				approveStatus = "Approved";
				approveCode = "1";
				statusCode[selectedIndex] = approveCode;
				approvalMade=true;
				statusKey[selectedIndex] = "approved";
			} else if (rejectRadio.isChecked()) {
				rejectStatus = "Reject";
				rejectCode = "2";
				statusCode[selectedIndex] = rejectCode;
				approvalMade=true;
				statusKey[selectedIndex] = "reject";
			}

			// Closing the panel and rebuilding the adapter lets the row's tick show the new
			// status.
			statusCont.setVisibility(View.GONE);
			hideKeyboard();
			populateViews();
		}
	};
	
	/**
	 * Sets flag when at least one statusKey is neither "pending" nor empty; together with
	 * approvalMade and a non-empty file path this starts the upload. For example, keys {"",
	 * "approved"} with a picked file upload, while {"pending", ""} alert instead.
	 */
	View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			filePath = tv_file_path.getText().toString();
			Boolean flag=false;
			for(int i=0; statusKey != null && i<statusKey.length; i++){
				String mStatusKey = statusKey[i];
				if(mStatusKey.equals("pending") || mStatusKey.equals("")){
					
				}			
				else{
					flag=true;
				}
				
			}
			if (approvalMade && flag) {
				if (!filePath.equalsIgnoreCase(""))
					uploadAttachment();
				else
					AppUtils.showAlert("Attachment is compulsory", EditProfileApproval.this);
			} else
				AppUtils.showAlert("Please approve or reject atleast one request", EditProfileApproval.this);
		}
	};

	/**
	 * Closes the status panel without touching the row's status.
	 */
	View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			hideKeyboard();
			statusCont.setVisibility(View.GONE);
		}
	};

	/**
	 * Opens a chooser over the image gallery; request code 0 is the value onActivityResult checks
	 * to read the result.
	 */
	View.OnClickListener uploadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(Intent.createChooser(pickIntent, ""), 0);
		}

	};

	/**
	 * Used when the load returns no rows; OK returns to the selection screen and closes this one.
	 */
	private void showAlert(String desc) {
		// Create the Alert dialog
		try {
			AlertDialog.Builder alertDialogOKButton = new AlertDialog.Builder(this);
			// Setting Dialog Title
			alertDialogOKButton.setTitle("Alert");

			// Setting Dialog Message
			alertDialogOKButton.setMessage(desc);

			// Setting OK Button
			alertDialogOKButton.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							final Intent ppApprovalIds = new Intent(
									EditProfileApproval.this,
									EditProfileApprovalSelData.class);
							startActivity(ppApprovalIds);
							AppUtils.closeActivity(EditProfileApproval.this);
						}
					});

			// Showing Alert Message
			alertDialogOKButton.create().show();

		} catch (Exception e) {
		}

	}

	/**
	 * Shows the server's insert message; OK moves to VCResponsibility and closes this screen,
	 * ending the flow.
	 */
	private void showStatusAlert(String status) {
		// Create the Alert dialog
		try {
			AlertDialog.Builder alertDialogOkButton = new AlertDialog.Builder(this);
			alertDialogOkButton.setTitle("Status");
			alertDialogOkButton.setMessage(status);

			alertDialogOkButton.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							final Intent ppApprovalIds = new Intent(
									EditProfileApproval.this, VCResponsibility.class);
							startActivity(ppApprovalIds);
							AppUtils.closeActivity(EditProfileApproval.this);
						}
					});

			// Showing Alert Message
			alertDialogOkButton.create().show();

		} catch (Exception e) {
		}

	}

	/**
	 * hideSoftInputFromWindow needs a window token, so it only runs when some view holds focus.
	 */
	private void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * Loads the request rows with a GET to url; the blocking dialog stays up until a response or
	 * error arrives.
	 */
	private void getRequestDetails() {

		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue queue = getVolleyQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// String.valueOf turns a null body into the text "null", which then fails
						// JSON parsing and goes to the catch.
						String responseData = String.valueOf(response);
						if (responseData != null) {
							try {
								JSONObject rootObj = new JSONObject(
										responseData);
								JSONArray requestArray = rootObj
										.getJSONArray("Load_ir_edit_profile_search_by_referncenoResult");
								// All six arrays share this length, so a row index is valid across
								// them and in the list.
								itemCount = requestArray.length();
								statusCode = new String[requestArray.length()];
								editTypeId = new String[requestArray.length()];
								editProfileNames = new String[requestArray.length()];
								oldVal = new String[requestArray.length()];
								newVal = new String[requestArray.length()];
								statusKey = new String[requestArray.length()];

								for (int i = 0; i < requestArray.length(); i++) {

									JSONObject currentObj = requestArray
											.getJSONObject(i);
									// Rows whose token status is not "1" are skipped and their
									// array slots are left unassigned.
									tokenStatus = currentObj
											.getString("TokenStatus_");
									if (tokenStatus.equals("1")) {
										requestId = currentObj
												.getString("ID_");
										requestName = currentObj
												.getString("Name_");
										IR_remarks = currentObj
												.getString("ir_remarks_");
										requestDateTime = currentObj
												.getString("requested_datetime_");
										requestNid = currentObj
												.getString("Nid_");
										requestZone = currentObj.getString("Zn_");

										edit_Type_id = currentObj
												.getString("edit_type_id_");
										edit_ProfileName = currentObj
												.getString("Edit_Profile_Name_");
										old_value = currentObj
												.getString("old_value_");
										new_value = currentObj
												.getString("new_value_");

										// Both status fields start empty, meaning no decision yet,
										// which hides the row's tick and keeps it out of the
										// submit check.
										statusKey[i] = "";
										statusCode[i] = "";
										editTypeId[i] = edit_Type_id;
										oldVal[i] = old_value;
										newVal[i] = new_value;
										editProfileNames[i] = edit_ProfileName;

										// building hashmap
										map = new HashMap<String, String>();
										map.put("Edit_Profile_Name_",
												edit_ProfileName);
										map.put("old_value_", old_value);
										map.put("new_value_", new_value);
										// adding map to arraylist
										ppApprovalItems.add(map);
									}
								}
								// Runs after every row is parsed, so handleLoadResult sees the
								// last row's token status; with an empty array tokenStatus keeps
								// its initial "" and the no-data alert shows.
								handleLoadResult();

							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						} else {
							Log.e("ServiceHandler", "Couldn't get any "
									+ "data from the url");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Network errors and timeouts go to the shared error page instead of this
						// screen's alerts.
						AppUtils.openErrorPage(error, EditProfileApproval.this);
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
		// Sets a 60-second socket timeout with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Adding request to request queue
		queue.add(stringRequest);
	}

	@Override
	public void onBackPressed() {
		goToIRAllFacility();
	}

	private void goToIRAllFacility() {
		try {
			final Intent ppApprovalIds = new Intent(this,
					EditProfileApprovalSelData.class);
			startActivity(ppApprovalIds);
			AppUtils.closeActivity(EditProfileApproval.this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * "1" shows the data, "" means no rows, and any other value sends the user to the splash
	 * screen and closes this activity.
	 */
	private void handleLoadResult() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			populateViews();
		} else if (tokenStatus.equals("")) {
			showAlert("No Data Available");
		} else {
			final Intent splashIntent = new Intent(EditProfileApproval.this,
					SplashActivity.class);
			startActivity(splashIntent);
			AppUtils.closeActivity(EditProfileApproval.this);
		}
	}

	/**
	 * Same three-way split as handleLoadResult, applied to the insert reply's token status.
	 */
	private void handleInsertResult() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (tokenStatus.equals("1")) {
			showStatusAlert(statusMsg);
		} else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", EditProfileApproval.this);
		} else {
			final Intent loginIntent = new Intent(EditProfileApproval.this,
					SplashActivity.class);
			startActivity(loginIntent);
			AppUtils.closeActivity(EditProfileApproval.this);
		}
	}

	/**
	 * Creates a fresh adapter each time, so the list redraws from the current arrays and
	 * ppApprovalItems.
	 */
	private void populateViews() {
		tv_dateTime.setText(requestDateTime);
		tv_IR_remarks.setText(IR_remarks);
		tv_name.setText(requestName);
		tv_id.setText(requestId);
		ProfileApprovalAdapter ppApprovalAdapter = new ProfileApprovalAdapter(
				this, ppApprovalItems, R.layout.edit_profile_approval_list,
				new String[] { "Edit_Profile_Name_", "old_value_",
						"new_value_" }, new int[] { R.id.tv_edit_type_name,
						R.id.tv_old_value, R.id.tv_new_value });
		ppApprovalList.invalidate();
		ppApprovalList.setAdapter(ppApprovalAdapter);
	}

	/**
	 * Sends the decisions built into inputUrl; buildSubmitUrl must run first because it fills that
	 * field.
	 */
	private void insertPPApproval() {
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

		RequestQueue requestQueue = getVolleyQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, inputUrl,
				 new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						String responseData = String.valueOf(response);

						if (responseData != null) {
							try {
								JSONObject rootObj = new JSONObject(
										responseData);
								JSONArray insertArray = rootObj
										.getJSONArray("LoadIrEditProfileInsertResult");
								for (int i = 0; i < insertArray.length(); i++) {
									JSONObject currentObj = insertArray
											.getJSONObject(i);
									// The insert reply spells this key "TokkenStatus_", unlike the
									// load reply's "TokenStatus_"; the last row's value decides
									// handleInsertResult.
									tokenStatus = currentObj.getString("TokkenStatus_");

									if (tokenStatus.equals("1")) {
										statusMsg = currentObj
												.getString("Msg_");
									}
								}

								// statusMsg keeps its previous value when no row had token status
								// "1".
								handleInsertResult();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							Log.e("ServiceHandler", "Couldn't get any "
									+ "data from the url");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AppUtils.openErrorPage(error, EditProfileApproval.this);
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
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
	}

	/**
	 * Renames the picked image to "<nid>_<zone>_<timestamp>.<ext>" in its own folder, uploads it
	 * as multipart form data, and reports through onUploadComplete or onUploadFailed.
	 */
	private void uploadAttachment() {

		try{
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd_MMM_yyyy_HH_mm_ss", Locale.getDefault());
			final String currentTimeStamp = simpleDateFormat.format(new Date());

			final String logZone = prefs.getString("zone", "");
			String nId = prefs.getString("nid", "");
			String joinZone = prefs.getString("login_zone", "");
			String userId = prefs.getString("uid", "");

			// For example, nid "N1" and zone "Z2" give "N1_Z2_" followed by the timestamp in the
			// pattern above.
			baseFileName = nId + "_" + logZone + "_" + currentTimeStamp;

			filePath = tv_file_path.getText().toString();
			if (!filePath.equalsIgnoreCase("")) {

				// rename the chosen file to "<nid>_<zone>_<timestamp>.<ext>" before upload
				File file = new File(filePath);
				String fileName = file.getName();
				// path keeps the original location so the upload handlers can rename the file
				// back.
				path = filePath;
				String directoryPath = file.getAbsolutePath();
				String fileExtension = "";

				// Cuts the absolute path at its last separator, so the renamed file stays in the
				// image's directory.
				directoryPath = directoryPath.substring(0, directoryPath.lastIndexOf(File.separator));
				String[] split = filePath.split("\\.");
				// The extension is the text after the last dot of the full path, for example "jpg"
				// for ".../pic.jpg".
				fileExtension = split[split.length - 1];
				renamedFileName = baseFileName + fileExtension;

				File oldFile = new File(filePath);

				// Overwrites the value set a few lines above with one that includes the dot, for
				// example "N1_Z2_<timestamp>.jpg"; buildSubmitUrl later sends this name.
				renamedFileName = baseFileName + "." + fileExtension;

				newFile = new File(directoryPath + File.separator + renamedFileName);
				renamedFile = newFile;
				boolean rename = oldFile.renameTo(newFile);

			}


			String realPath = newFile.getPath();
			File file = new File(realPath);

			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			progressDialog.show();

			// The file is posted with an image/jpeg content type whatever its extension, alongside
			// fixed type and subtype values and the zone and user values read above.
			Ion.with(this)
					.load("https://api.service.example/api/FileUpload/PostUploadMultipleFiles")
					.setMultipartParameter("type","20")
					.setMultipartParameter("subtype","profile_approval")
					.setMultipartParameter("log_zn", logZone)
					.setMultipartParameter("join_zn", joinZone)
					.setMultipartParameter("id", userId)
					.setMultipartFile("files","image/jpeg", file)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception exception, JsonObject response) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								String message = "";
								JSONObject jsonObject = new JSONObject(String.valueOf(response));
								final String statusCode = jsonObject.getString("response");
								message = jsonObject.getString("file_name");
								// Any other answer, a null response or a parse failure gives
								// the chosen file its original name back and shows an alert.
								// Nothing is submitted.
								if (statusCode.equals("0") && !message.equalsIgnoreCase("")) {
									status = true;
									onUploadComplete();
								} else {
									onUploadFailed();
								}
							} catch (Exception e) {
								onUploadFailed();
							}

						}
		});
		}catch (Exception ex){}


	}

	/**
	 * Looks up the file path for a MediaStore content URI through its DATA column; a missing row
	 * or null cursor throws, which onActivityResult turns into an alert.
	 */
	public String getRealPathFromUri(Uri uri) {
		String[] column = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uri, column, null, null, null);

		int columnIndex = cursor.getColumnIndexOrThrow(column[0]);

		cursor.moveToFirst();
		return cursor.getString(columnIndex);

	}

	/**
	 * Runs only after a successful upload, because the URL carries renamedFileName and the
	 * decisions; it ends by calling insertPPApproval.
	 */
	public void buildSubmitUrl() {

		stRefNo = prefs.getString("st_ref_no", "");

		String newUrl = "";
		nationalId = prefs.getString("nid", "");
		userId = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");
		joinZone = prefs.getString("zone", "");
		memberId = prefs.getString("memid", "");

		subMemberId = prefs.getString("submemid", "");
		// Member and sub-member ids are sent as one concatenated path segment.
		memberIds = memberId + subMemberId;
		remarks = edit_remarks.getText().toString();
		if (!remarks.equalsIgnoreCase("")) {

			// Percent signs are escaped first so the "%20" added next is not escaped again; "/"
			// becomes "-" because the value is a path segment. For example "50% done/ok" becomes
			// "50%25%20done-ok".
			remarks = remarks.replace("%", "%25").replaceAll("/", "-").replaceAll(" ", "%20");
		  } else {
			  // An empty remark is sent as an encoded space so the path segment is not empty.
			  remarks = "%20";
		 }

		fileName = renamedFileName;
		fileName = fileName.replaceAll(" ", "%20");

		// The single space becomes "%20" when Uri.encode runs below, giving a one-space segment.
		separator = " ";
		// each entry: @typeId@oldValue@newValue@statusCode, entries joined by "~"
		embedApproveData = "";
		for (int i = 0; i < itemCount; i++) {
			currentOldVal = oldVal[i];
			currentNewVal = newVal[i];
			currentEditTypeId = editTypeId[i];
			currentStatusCode = statusCode[i];

			currentOldVal = currentOldVal.replace("%", "%25");
			currentNewVal = currentNewVal.replace("%", "%25");
			if (currentOldVal.equalsIgnoreCase("")) {
				currentOldVal = "%20";
			}
			if (currentNewVal.equalsIgnoreCase("")) {
				currentNewVal = "%20";
			}
			if (currentOldVal.equalsIgnoreCase(""))
				currentOldVal = "-";
			if (currentNewVal.equalsIgnoreCase(""))
				currentNewVal = "-";
			// Rows whose code is "0" are not added to the payload.
			if (currentStatusCode.equalsIgnoreCase("0")) {
				AppUtils.showAlert("You have approve or reject atleast one request", EditProfileApproval.this);
			} else {
				// The entry is appended to the entries of this build; each build starts empty.
				if (embedApproveData.equalsIgnoreCase(""))
					embedApproveData = "@" + currentEditTypeId + "@"
							+ currentOldVal + "@" + currentNewVal + "@"
							+ currentStatusCode;
				else
					embedApproveData += "~@" + currentEditTypeId + "@"
							+ currentOldVal + "@" + currentNewVal + "@"
							+ currentStatusCode;
			}
		}
		// Spaces and slashes are replaced after joining, so none can split the URL path. Example:
		// rows (3, "A B", "C", 1) and (5, "", "x/y", 2) give "@3@A%20B@C@1~@5@%20@x-y@2".
		embedApproveData = embedApproveData.replaceAll(" ", "%20");
		embedApproveData = embedApproveData.replaceAll("/", "-");
		newUrl = "https://wcf.service.example/Management.svc/"
				+ "LoadIrEditProfileInsert/"
				+ stRefNo
				+ "/"
				+ requestNid
				+ "/"
				+ requestZone
				+ "/"
				+ separator
				+ "/"
				+ nationalId
				+ "/"
				+ memberIds
				+ "/"
				+ remarks
				+ "/"
				+ fileName
				+ "/1/1/"
				+ embedApproveData + "/" + userId + "/" + tokenData;
		// Characters outside the allowed set are percent-encoded; "/" and "%" are kept, so path
		// separators and the escapes already added stay as they are.
		newUrl = Uri.encode(newUrl, "@&=*+-_.,:!()/~'%");
		newUrl = newUrl.replace(" ", "%20");
		inputUrl = newUrl;

		insertPPApproval();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Only a completed pick from the chooser started with request code 0 is handled;
		// cancelling leaves the shown path unchanged.
		if (resultCode == RESULT_OK && requestCode == 0)
		{

			try
			{
				Uri selectedImage = data.getData();

				galleryPath = getRealPathFromUri(selectedImage);

				System.out.println("Image Path : " + galleryPath);

				// The submit listener and uploadAttachment read the chosen file path from this
				// view, not from galleryPath.
				tv_file_path.setText(galleryPath);
			}
			catch (Exception ex)
			{
				AppUtils.showAlert(
						"You Should choose Gallery to Select Attachement",
						EditProfileApproval.this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile_approval);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		hideKeyboard();
		
		// The load URL's segments come from stored login values; a missing key becomes an empty
		// segment.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		ppApprovalItems = new ArrayList<HashMap<String, String>>();
		tv_dateTime = (TextView) findViewById(R.id.tv_req_date_time);
		tv_IR_remarks = (TextView) findViewById(R.id.tv_ir_remarks);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_file_path = (TextView) findViewById(R.id.tv_show_file_path_profile);
		
		bt_submit = (Button) findViewById(R.id.bt_Submit_profile_approval);
		bt_submit.setOnClickListener(submitClickListener);
		bt_done = (Button) findViewById(R.id.bt_given_status_done);
		bt_done.setOnClickListener(lnBtDone_Clicked);
		
		edit_remarks = (EditText) findViewById(R.id.edit_remarks_profile);
		imgBtUpload = (ImageButton) findViewById(R.id.img_Bt_Upload_profile);
		imgBtUpload.setOnClickListener(uploadClickListener);
		imgBtCancel = (ImageButton) findViewById(R.id.bt_cancel);
		imgBtCancel.setOnClickListener(cancelClickListener);
		
		pendingRadio = (RadioButton) findViewById(R.id.radio_pending_status);
		approveRadio = (RadioButton) findViewById(R.id.radio_approved_status);
		rejectRadio = (RadioButton) findViewById(R.id.radio_reject_status);
		statusCont = (RelativeLayout) findViewById(R.id.edit_profile_status_container);
		ppApprovalList = (ListView) findViewById(R.id.lv_edit_profile_req_details);

		nationalId = prefs.getString("nid", "");
		userId = prefs.getString("uid", "");
		tokenData = prefs.getString("tokendata", "");

		joinZone = prefs.getString("zone", "");
		stRefNo = prefs.getString("st_ref_no", "");
		

		// The path segments are zone, reference number, national id, a fixed "0", user id and
		// token.
		url = "https://wcf.service.example/Management.svc/"
				+ "Load_ir_edit_profile_search_by_refernceno/" + joinZone
				+ "/" + stRefNo + "/" + nationalId + "/" + "0" + "/" + userId
				+ "/" + tokenData;
		// Unlike the submit URL, "#" and "?" are also left unencoded here.
		url = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");

		NetworkChecker ch = new NetworkChecker();
		Boolean check = NetworkChecker.isConnected(this);
		// Without a connection only a toast appears; nothing loads, so the arrays stay unset until
		// the screen is opened again.
		if (!check) {
			Toast.makeText(this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		} else {
			getRequestDetails();
		}

		ppApprovalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int mPosition,
					long id) {
				SimpleAdapter viewParent = (SimpleAdapter) parent.getAdapter();
				// SimpleAdapter returns the position as the item id, so selectedIndex equals the
				// tapped row index.
				long itemIdAtPosition = parent.getItemIdAtPosition(mPosition);
				selectedIndex = (int) itemIdAtPosition;
				Animation animation = AnimationUtils.loadAnimation(
						EditProfileApproval.this, R.anim.right_to_left);
				statusCont.setAnimation(animation);
				statusCont.setVisibility(RelativeLayout.VISIBLE);
				RadioButton mRadioButton;
				// Opens the panel with the row's saved choice checked; an untouched row's empty
				// key falls through to pending.
				if(!statusKey[selectedIndex].equals("pending")){
					if(statusKey[selectedIndex].equals("approved")){
						mRadioButton = approveRadio;
					}else if (statusKey[selectedIndex].equals("reject")){
						mRadioButton = rejectRadio;
					}else{
						mRadioButton = pendingRadio;
					}
					
				}else{
					mRadioButton = pendingRadio;
				}
				
				mRadioButton.setChecked(true);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Stopping the queue keeps pending requests from calling back into a destroyed activity;
		// clearing the field lets getVolleyQueue rebuild it if needed.
		if (volleyQueue != null) {
			volleyQueue.stop();
			volleyQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Each menu target opens its screen and closes this one; unknown items go to the
		// superclass.
		switch (itemId) {
		case R.id.menuHome:
			Intent i = new Intent(this, NewLookMenu.class);
			startActivity(i);
			AppUtils.closeActivity(this);
			return true;

		case R.id.menuLogout:
			final Intent j = new Intent(this, LogoutActivity.class);
			startActivity(j);
			AppUtils.closeActivity(this);
			return true;
			
		// Goes to the same selection screen as the system back button.
		case R.id.action_back:
			final Intent act = new Intent(this, EditProfileApprovalSelData.class);
			startActivity(act);
			AppUtils.closeActivity(this);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
