/*
 * Shows a selectable list of roster entries loaded from a web service, then uploads a gallery
 * image as the attendance file and submits the selected application ids with remarks. onCreate
 * builds the list URL from SharedPreferences and calls getDataList, whose response fills slist and
 * parallel per-row arrays that JsonAdapter reads by position. Tapping a row flips its "yes"/"no"
 * flag and rebinds the adapter, and getView keeps selectedApplicationArrayList in step with those
 * flags. Submit runs multipleFileUpload, then finishDownload, submitData, insertData and
 * refreshData1, and ends in a status dialog whose OK opens the role's home screen. Shared fields
 * such as st_token_status and st_uploaded_file_name carry each step's result to the next, so these
 * calls must run in this order.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.mitanor.VC.vc_Complaint_Head.HomeComplaintHead;
import com.mitanor.VC.vc_Sales_Agri_Head.HomeSalesAgriHead;
import com.mitanor.VC.vc_Training_Head.HomeTrainingHead;
import com.mitanor.VC.vc_Verification_Head.HomeVerificationHead;
import com.mitanor.VC.vc_admin_head.HomeAdminHead;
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
 * Screen state lives in fields because the Volley and Ion callbacks run later and read what
 * earlier steps stored.
 */
public class SheriffRosterListPopulated extends AppCompatActivity {
	ListView listView;
	/**
	 * Number of listed rows; getDataList sets it to slist.size() after parsing, and UpdateView
	 * loops to it.
	 */
	int count = 0;
	ImageButton ibtnUploadFile;
	TextView tvSelectedFile;
	/**
	 * Set true only when the upload response reports success; finishDownload submits only when it
	 * is true.
	 */
	Boolean uploadSuccess = false;
	EditText editRemarks;
	Button btnSubmit;
	File uploadedFile;
	TextView tvNotice ;
	SharedPreferences userDetails ;
	/**
	 * Row maps given to the adapter; its size sets the adapter count, so it must match the filled
	 * slots of the arrays.
	 */
	ArrayList<HashMap<String, String>> slist;
	private HashMap<String, String> map;
	TableLayout tableLayout ;
	LoadingDialog pDialog ;
	/**
	 * Besides request parameters, these hold values from the latest parsed response;
	 * st_token_status, for one, is read later by refreshData and refreshData1.
	 */
	private String st_zone = "", uploadfilepath="",login_zone ="", st_dayspending ="", st_application_date ="", st_sherrif_id ="", st_sherrif_name ="";
	private String st_sherrif_nid ="", st_roster_date ="", st_token_status ="", st_nid ="", st_token_data  ="";
	private String st_value ="", st_application_id ="", st_msg ="", st_selected_sheriff_nid ="";
	private String st_list_roster_date ="",st_selected_application_id ="", st_Remarks ="", st_application_ids ="", st_status_id = "";
	private String st_msg_code = "", st_from ="", st_sherrif_file="", st_uid ="", st_load="", st_sherrif_application_roster_dates_id="";
	private String st_uploaded_file_name ="", st_selected_id ="", st_st_roster_date_id ="", st_insert ="", strImgPath = "";

	/**
	 * Parallel arrays indexed by list position; selecteditems holds "yes" or "no" for each row and
	 * drives both the marker and the submitted selection.
	 */
	String[] sherrifName ,sherrifId ,value,date,stDayspending,selecteditems;
	/**
	 * Application ids in list order, so position n in the list maps to entry n here.
	 */
	private ArrayList<String> applicationArrayList ;
	/**
	 * Ids of rows whose flag is "yes", added and removed in getView; submitData joins them into
	 * the insert URL.
	 */
	private ArrayList<String> selectedApplicationArrayList ;
	/**
	 * Sheriff nids in list order, read by the long-click handler at the pressed position.
	 */
	private ArrayList<String> sherrifnidArrayList ;
	/**
	 * uploadfile is the renamed path sent by the upload, and finalfile keeps it so the callback
	 * and finishDownload can rename it back.
	 */
	private File uploadfile , finalfile;
	/**
	 * Created on first use by getDataList or insertData and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;

	/**
	 * Opens the image gallery; request code 0 is the case handled in onActivityResult.
	 */
	private View.OnClickListener loadGalleryImage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(photoPickerIntent, 0);
		}
	};

	/**
	 * Starts the upload only when tvSelectedFile holds a path, which onActivityResult fills after
	 * a gallery pick.
	 */
	private View.OnClickListener buttonSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			st_sherrif_file = tvSelectedFile.getText().toString();
			if(!st_sherrif_file.equalsIgnoreCase("")){
				new NetworkChecker();
				if(!NetworkChecker.isConnected(SheriffRosterListPopulated.this)) {
					Toast.makeText(SheriffRosterListPopulated.this, "You are not Connected with Internet",
							Toast.LENGTH_LONG).show();
				}else {
					multipleFileUpload();
				}
			}else{
				AppUtils.showAlert("Please upload Attendance file!!!", SheriffRosterListPopulated.this);
			}
		}
	};

    /**
     * Alert whose OK opens SheriffAllocationSeldata and closes this screen; bindAdapter calls it
     * for its no-data branch.
     */
    private void showSuccessAlert(String msg){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(SheriffRosterListPopulated.this).create();
            // Set Dialog Title
            alertDialog.setTitle("Alert");
            // Set Dialog Message
            alertDialog.setMessage(msg);

            alertDialog
                    .setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            Intent i = new Intent(SheriffRosterListPopulated.this, SheriffAllocationSeldata.class);
                            startActivity(i);
                            AppUtils.closeActivity(SheriffRosterListPopulated.this);
                        }
                    });
            alertDialog.show();
        }
        catch (Exception e){
        }
    }

    /**
     * Shows the insert result message; its OK calls goRoleHome.
     */
    private void showStatusAlert(String msg){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(SheriffRosterListPopulated.this).create();
            // Set Dialog Title
            alertDialog.setTitle("Status");
            // Set Dialog Message
            alertDialog.setMessage(msg);
            // Not cancelable, so the dialog can only be left through OK and the navigation it
            // triggers.
            alertDialog.setCancelable(false);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            goRoleHome();
                        }
                    });

            alertDialog.show();
        }
        catch (Exception e){
        }

    }

	private void UpdateView(){
		// Only the Name_ value differs per row. The other map fields repeat the last parsed row's
		// values, which does no harm because getView reads the arrays. Loops to count, the number
		// of listed rows.
		slist.clear();
		for (int i = 0; i < count; i++) {
			map = new HashMap<String, String>();
			map.put("Name_", sherrifName[i]);
			map.put("sherrif_id_", st_sherrif_id);
			map.put("status_value_", st_value);
			map.put("sherrif_application_date_",st_application_date);
			map.put("days_pending_", st_dayspending);
			slist.add(map);
		}
		// A new adapter makes getView run again, which updates each drawn row's marker and syncs
		// selectedApplicationArrayList.
		bindAdapter();
	}

    /**
     * Loads the roster list from st_load with a blocking loading dialog, then fills the rows and
     * arrays and hands off to refreshData.
     */
    private void getDataList(){
        pDialog = new LoadingDialog(this);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // Cleared first because each kept row's array index is taken from slist.size().
        slist.clear();

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET,
                st_load, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

				String jsonStr = String.valueOf(response);
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// Getting JSON Array node
						JSONArray resultArray = jsonObj.getJSONArray("Load_sherriff_list_searchResult");
						// The arrays are sized to the whole response but filled in list order,
						// only for rows whose TokenStatus_ is "1", like slist, applicationArrayList
						// and sherrifnidArrayList, so list positions match array slots.
						sherrifName = new String[resultArray.length()];
						sherrifId = new String[resultArray.length()];
						value = new String[resultArray.length()];
						date = new String[resultArray.length()];
						stDayspending = new String[resultArray.length()];
						selecteditems = new String[resultArray.length()];
						// Provisional value only; it is reset to the number of kept rows once the
						// loop ends.
						count = resultArray.length();
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject c = resultArray.getJSONObject(i);
							// Overwritten for every row, so after the loop it holds the last row's
							// TokenStatus_, and refreshData branches on that. An empty array
							// leaves it unchanged, so on first load it stays "" and the user gets
							// "No Data Available".
							st_token_status = c.getString("TokenStatus_");
							if (st_token_status.equals("1")) {
								st_sherrif_name = c.getString("Name_");
								st_application_id = c.getString("sherrif_application_id_");
								st_application_date = c.getString("sherrif_application_date_");
								st_dayspending = c.getString("days_pending_");
								st_value = c.getString("status_value_");
								st_status_id = c.getString("status_id_");
								st_sherrif_id = c.getString("sherrif_id_");
								st_roster_date = c.getString("roster_date_");
								st_sherrif_application_roster_dates_id = c.getString("sherrif_application_roster_dates_id_");
								st_sherrif_nid = c.getString("nid_");

								sherrifnidArrayList.add(st_sherrif_nid);
								applicationArrayList.add(st_application_id);
								// For example, if JSON rows 0 and 2 have TokenStatus_ "1", they go
								// to slots 0 and 1 here.
								int row = slist.size();
								sherrifName[row] = st_sherrif_name;
								sherrifId[row] = st_sherrif_id;
								value[row] = st_value;
								date[row] = st_application_date;
								stDayspending[row] = st_dayspending;
								// Every row starts unselected.
								selecteditems[row] = "no";

								map = new HashMap<String, String>();
								map.put("Name_", st_sherrif_name);
								map.put("sherrif_id_", st_sherrif_id);
								map.put("status_value_", st_value);
								map.put("sherrif_application_date_",st_application_date);
								map.put("days_pending_", st_dayspending);
								slist.add(map);

							}
						}
						// For example, 5 JSON rows with 3 kept gives count 3; array slots 3 and 4
						// stay null, and the adapter never reaches them because its count is also
						// 3.
						count = slist.size();

						// The loading dialog is already dismissed above; refreshData checks it
						// again before choosing the view.
						refreshData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				// Network and server errors go to the shared error page.
				AppUtils.openErrorPage(error,SheriffRosterListPopulated.this);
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
		// Timeout of 60000 ms per attempt, with Volley's default retry count and backoff
		// multiplier.
		int socketTimeout = 60000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonObjRequest.setRetryPolicy(policy);
		// One request queue is shared by this screen and stopped in onDestroy.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(jsonObjRequest);

	}

    /**
     * Back navigation goes to SheriffRosterAttendanceSeldata and closes this screen.
     */
    private void goBack(){
        try{
            Intent i = new Intent(SheriffRosterListPopulated.this, SheriffRosterAttendanceSeldata.class);
            startActivity(i);
            AppUtils.closeActivity(SheriffRosterListPopulated.this);

        }
        catch (Exception e){
        }
    }

	/**
	 * Chooses the home screen from st_from, read from preferences in onCreate and compared
	 * ignoring case. An unmatched value returns early, so the screen stays open.
	 */
	private void goRoleHome(){
		try{
			Intent i;
			if(st_from.equalsIgnoreCase("VcAdminHead")) {
				i = new Intent(SheriffRosterListPopulated.this, HomeAdminHead.class);
			}else if(st_from.equalsIgnoreCase("VcEventHead")){
				i = new Intent(SheriffRosterListPopulated.this, VCResponsibility.class);
			}else if(st_from.equalsIgnoreCase("VcComplaintHead")){
				i = new Intent(SheriffRosterListPopulated.this, HomeComplaintHead.class);
			}else if(st_from.equalsIgnoreCase("VcSalesAgriHead")){
				i = new Intent(SheriffRosterListPopulated.this, HomeSalesAgriHead.class);
			}else if(st_from.equalsIgnoreCase("VcTrainingHead")){
				i = new Intent(SheriffRosterListPopulated.this, HomeTrainingHead.class);
			}
			else if(st_from.equalsIgnoreCase("VcVerificationHead")){
				i = new Intent(SheriffRosterListPopulated.this, HomeVerificationHead.class);
			}
			else{
				return;
			}
			startActivity(i);
			AppUtils.closeActivity(SheriffRosterListPopulated.this);

		}
		catch (Exception e){
		}
	}

	/**
	 * Branches on the TokenStatus_ of the last list row. "1" shows the notice, table and list, ""
	 * reports no data, and any other value opens SplashActivity and closes this screen.
	 */
	private void refreshData() {

		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}

		if (st_token_status.equals("1")) {
			tvNotice.setVisibility(View.VISIBLE);
			tableLayout.setVisibility(View.VISIBLE);
			bindAdapter();
		} else if(st_token_status.equals("")){
			tvNotice.setVisibility(View.GONE);
			tableLayout.setVisibility(View.GONE);
			AppUtils.showAlert("No Data Available",SheriffRosterListPopulated.this);
		}else {
			startActivity(new Intent(SheriffRosterListPopulated.this,SplashActivity.class));
			AppUtils.closeActivity(SheriffRosterListPopulated.this);
		}
	}

	/**
	 * Same three-way branch as refreshData, but for the insert response; on "1" it shows st_msg in
	 * the status dialog.
	 */
	private void refreshData1() {

		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}

		if (st_token_status.equals("1")) {
			showStatusAlert(st_msg);
		} else if(st_token_status.equals("")){
			AppUtils.showAlert("No Data Available",SheriffRosterListPopulated.this);
		}else {
			startActivity(new Intent(SheriffRosterListPopulated.this,SplashActivity.class));
			AppUtils.closeActivity(SheriffRosterListPopulated.this);
		}
	}


	/**
	 * SimpleAdapter whose getView fills each row from the parallel arrays by position and keeps
	 * selectedApplicationArrayList in step with selecteditems.
	 */
	public class JsonAdapter extends SimpleAdapter {
		private Context mContext;
		public JsonAdapter(Context context,
						   List<? extends Map<String, ?>> list, int resource,
						   String[] from, int[] to) {
			super(context, list, resource, from, to);
			this.mContext = context;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Position must be below count, where the array slots were filled by getDataList.
			final String check = selecteditems[position];
			// A recycled row reuses the holder in its tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.sheriff_roster_list, null);
				holder = new ViewHolder();
				holder.itementer = (TextView) convertView
						.findViewById(R.id.itementer);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_sheriff_name_roster);
				holder.idView = (TextView) convertView
						.findViewById(R.id.tv_sheriff_id_roster);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.tv_sheriff_status_roster);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_sheriff_app_date);
				holder.daysPendingView = (TextView) convertView
						.findViewById(R.id.tv_sheriff_day_pending);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(sherrifName[position]);
			holder.idView.setText(sherrifId[position]);
			holder.statusView.setText(value[position]);
			holder.dateView.setText(date[position]);
			holder.daysPendingView.setText(stDayspending[position]);

			// itementer serves only as a visible marker for selected rows; its text is always
			// cleared.
			if (check.equalsIgnoreCase("yes")) {
				holder.itementer.setText("");
				holder.itementer.setVisibility(View.VISIBLE);
				// getView runs on every rebind, so add each application only once
				if (!selectedApplicationArrayList.contains(applicationArrayList.get(position))) {
					selectedApplicationArrayList.add(applicationArrayList.get(position));
				}
			} else {
				holder.itementer.setText("");
				holder.itementer.setVisibility(View.GONE);
				// Removes the first equal id and does nothing if the id is absent, so deselecting
				// twice is harmless.
				selectedApplicationArrayList.remove(applicationArrayList.get(position));
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

		}

		class ViewHolder {
			TextView itementer;
			TextView nameView, idView, statusView, dateView, daysPendingView;
		}

	}

	/**
	 * Builds a fresh JsonAdapter over slist each time and attaches it; the adapter count equals
	 * slist.size().
	 */
	private void bindAdapter() {
		ListAdapter adapter = new JsonAdapter(this, slist,
				R.layout.sheriff_roster_list, new String[] {
				"Name_","sherrif_id_","status_value_","sherrif_application_date_","days_pending_",
		},
				new int[] { R.id.tv_sheriff_name_roster, R.id.tv_sheriff_id_roster,
						R.id.tv_sheriff_status_roster, R.id.tv_sheriff_app_date,
						R.id.tv_sheriff_day_pending });
		int count = adapter.getCount();
		if(count < 0){
			showSuccessAlert("No Data Available");
		}else {
			// setAdapter with the new adapter redraws the visible rows.
			listView.invalidate();
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Sends the attendance insert to st_insert, stores the message from rows with TokenStatus_
	 * "1", and hands off to refreshData1.
	 */
	private void insertData(){
		pDialog = new LoadingDialog(this);
		pDialog.setCancelable(false);
		pDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pDialog.show();

		StringRequest jsonObjRequest = new StringRequest(Request.Method.GET,
				st_insert, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (pDialog.isShowing())
					pDialog.dismiss();

				String jsonStr = String.valueOf(response);
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						JSONArray resultArray = jsonObj.getJSONArray("Load_sherriff_application_roster_attendance_insertResult");
						for (int i = 0; i <  resultArray.length(); i++) {
							JSONObject c = resultArray.getJSONObject(i);
							// As in getDataList, the last row's TokenStatus_ decides the branch
							// taken in refreshData1.
							st_token_status = c.getString("TokenStatus_");
							if (st_token_status.equals("1")) {
								// Kept for showStatusAlert; with several "1" rows, the last one's
								// message wins.
								st_msg = c.getString("msg_");
								st_msg_code = c.getString("status_");
							}
						}
						// Runs only when the response parses; a JSON error is only logged.
						refreshData1();
					}catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				AppUtils.openErrorPage(error,SheriffRosterListPopulated.this);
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
		int socketTimeout = 60000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonObjRequest.setRetryPolicy(policy);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(jsonObjRequest);

	}

	/**
	 * Renames the picked file to a name built from the time and user values, then posts it as a
	 * multipart upload. The callback either goes on to finishDownload or restores the original
	 * name.
	 */
	private void multipleFileUpload() {
		try {

			st_zone = userDetails.getString("zone", "");
			st_nid = userDetails.getString("nid", "");
			st_st_roster_date_id =userDetails.getString("st_roster_date_id", "");
			login_zone = userDetails.getString("login_zone", "");
			// Time pattern is day_month_year_hour_minute_second in the device locale; zone, nid
			// and roster date id are appended after it, each separated by an underscore.
			String timeStamp = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss",Locale.getDefault()).format(new Date());
			timeStamp = timeStamp+"_"+st_zone+"_"+st_nid+"_"+st_st_roster_date_id;

			if (!st_sherrif_file.equalsIgnoreCase("")) {
				File selectedFile = new File(st_sherrif_file);
				selectedFile.getName();
				uploadfilepath = st_sherrif_file;
				String directoryPath = selectedFile.getAbsolutePath();
				String extension = "";
				// Keeps the parent directory by cutting at the last separator, so the renamed file
				// stays beside the original.
				directoryPath = directoryPath.substring(0,directoryPath.lastIndexOf(File.separator));
				String arraystring[] = st_sherrif_file.split("\\.");
				// Extension is the text after the last dot, for example "jpg" for "/pics/a.b.jpg".
				extension = arraystring[arraystring.length - 1];
				st_uploaded_file_name = timeStamp + extension;
				File from = new File(st_sherrif_file);
				st_uploaded_file_name = timeStamp + "."+ extension;
				uploadfile = new File(directoryPath + File.separator
						+ st_uploaded_file_name);
				finalfile = uploadfile;
				// The picked file is renamed in place to the upload name, in the same directory.
				// It is renamed back to uploadfilepath when the upload completes.
				from.renameTo(uploadfile);
			}

			// buttonSubmit only calls this with a non-empty path, so uploadfile has been set by
			// the block above.
			final String pathToOurFile = uploadfile.getPath();
			File imagefile = new File(pathToOurFile);

		    String url = "https://api.upload-host.example/api/FileUpload/PostUploadMultipleFiles";

			// A new dialog replaces pDialog, so the upload callback and finishDownload dismiss
			// this one.
			pDialog = new LoadingDialog(this);
			pDialog.setCancelable(false);
			pDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			pDialog.show();


			// Multipart request with fixed type "18" and subtype "roster_list", the two zones and
			// uid, and the file sent in part "files" as image/jpeg.
			Ion.with(this)
					.load(url)
					.setMultipartParameter("type", "18")
					.setMultipartParameter("subtype","roster_list")
					.setMultipartParameter("log_zn", st_zone)
					.setMultipartParameter("join_zn", login_zone)
					.setMultipartParameter("id",st_uid)
					.setMultipartFile("files","image/jpeg",imagefile)
					.asJsonObject()
					// run a callback on completion
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result) {
							if (pDialog.isShowing())
								pDialog.dismiss();
							try {
								// When the request fails, result is null and String.valueOf gives
								// "null". The JSONObject parse then throws, and the catch restores
								// the file name and alerts the user.
								JSONObject json =  new JSONObject(String.valueOf(result));
								String response_ = json.getString("response");
								String file_name = json.getString("file_name");
								// Success requires response "0" and a non-empty file_name;
								// anything else restores the name without an alert.
								if(response_.equals("0")  && !file_name.equalsIgnoreCase("")) {
									uploadSuccess =  true;
									finishDownload();
								} else {
									// Renames the file back so the picked image keeps its original
									// path.
									finalfile.renameTo(new File(uploadfilepath));
								}
							}catch(Exception e1){
								finalfile.renameTo(new File(uploadfilepath));
								AppUtils.showAlert("File upload failed, please try again", SheriffRosterListPopulated.this);
							}
						}
					});

		} catch (Exception e) {
		}
	}


	/** Resolves the file path of an image picked from the gallery. */
	public String getImagePath(Uri uri) {
		// Looks up the DATA column for the content Uri and returns the first row's path; a null
		// cursor or missing row throws, and onActivityResult catches that and shows an alert.
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();


		return (cursor.getString(column_index));
	}

	/**
	 * Builds the insert URL from remarks, stored preferences, the uploaded file name and the
	 * selected application ids, then calls insertData if online.
	 */
	void submitData(){

		st_Remarks = editRemarks.getText().toString();
		// Remarks go into a URL path segment, so they are percent-encoded and empty remarks become
		// "%20" to keep the segment present.
		if(!st_Remarks.equalsIgnoreCase("")){
			st_Remarks = Uri.encode(st_Remarks);
		}else{
			st_Remarks = "%20";
		}

		// Preferences are re-read here, so values changed since onCreate are used.
		userDetails = AppUtils.getAppPreferences(getApplicationContext());
		st_zone = userDetails.getString("zone", "");
		st_nid = userDetails.getString("nid", "");
		st_uid = userDetails.getString("uid","");
		st_token_data = userDetails.getString("tokendata","");
		st_st_roster_date_id = userDetails.getString("st_roster_date_id","");
		st_roster_date = userDetails.getString("st_roster_date","");
		st_application_ids = "";
		// Joins the ids with "@" before each and "~" between them, for example ["12","34"] gives
		// "@12~@34".
		for(int i=0; i < selectedApplicationArrayList.size(); i++){
			st_selected_id =  selectedApplicationArrayList.get(i);
			if(st_application_ids.equalsIgnoreCase("")) {
				st_application_ids = st_application_ids + "@" + st_selected_id;
			}else{
				st_application_ids = st_application_ids + "~@" + st_selected_id;
			}
		}
		// With no selection the string is empty, and replacing the empty pattern in "" gives
		// "%20", which keeps the URL segment present.
		if(st_application_ids.equalsIgnoreCase(""))
			st_application_ids = st_application_ids.replaceAll("","%20");
		else
			st_application_ids = st_application_ids.replaceAll(" ","%20");

		// Slashes would split the date across URL path segments, so "a/b/c" becomes "a-b-c".
		st_roster_date = st_roster_date.replaceAll("/","-");
		// Segment order: roster date id, 0, roster date, nid, uploaded file name, remarks, 1,
		// application ids, uid, token.
		st_insert = "https://wcf.service-host.example/Management.svc/Load_sherriff_application_roster_attendance_insert/"+st_st_roster_date_id+"/0/"+
					st_roster_date+"/"+st_nid+"/"+st_uploaded_file_name+"/"+st_Remarks+"/1/"+st_application_ids+"/"+st_uid+"/"+st_token_data;
		// Remaining spaces, such as those from stored values, are percent-encoded.
		st_insert = st_insert.replaceAll(" ","%20");
		new NetworkChecker();
		if(!NetworkChecker.isConnected(SheriffRosterListPopulated.this)) {
			Toast.makeText(SheriffRosterListPopulated.this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();

		}else {
			insertData();
		}

	}

	/** The method decides what happens after files are uploaded */
	protected void finishDownload() {
		// dismiss progress dialog
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
		File from = new File(uploadfilepath);
		// The picked file gets its original name back before the submit runs, whatever its
		// outcome.
		finalfile.renameTo(from);
		if(uploadSuccess){
			new NetworkChecker();
			if(!NetworkChecker.isConnected(SheriffRosterListPopulated.this)) {
				AppUtils.showAlert("You are not Connected with Internet",SheriffRosterListPopulated.this);
			}else {
				submitData();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// Request code 0 comes from loadGalleryImage; a missing result Intent or an unresolvable
		// Uri throws inside the try and shows the alert.
		switch(requestCode) {
			case 0:
				if(resultCode == RESULT_OK){
					try {
						Uri selectedImage = imageReturnedIntent.getData();
						strImgPath = getImagePath(selectedImage);
						System.out.println("Image Path : " + strImgPath);

						// The submit button reads this text as the file path to upload.
						tvSelectedFile.setText(strImgPath);

					} catch(Exception e) {
						AppUtils.showAlert("You Should choose Gallery to Select Attachement",SheriffRosterListPopulated.this);
					}
				}
				break;
		}
	}

	/**
	 * Back goes through goBack, so the previous screen is started fresh and this one is closed.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Binds views and listeners, reads the user values from preferences, and queues the list
	 * request when online.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sheriff_roster_populated_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		userDetails = AppUtils.getAppPreferences(getApplicationContext());

		listView = (ListView) findViewById(R.id.lv_vc_sheriff_roster_attendance_list);
		ibtnUploadFile = (ImageButton) findViewById(R.id.btn_img_upload_roster_attendance);
		ibtnUploadFile.setOnClickListener(loadGalleryImage);

		tvSelectedFile = (TextView) findViewById(R.id.tv_uploaded_file_path);
		editRemarks = (EditText) findViewById(R.id.edit_remarks_sheriff_attendance);
		tvNotice = (TextView)findViewById(R.id.tv_notice);
		tableLayout = (TableLayout)findViewById(R.id.tl_id);
		btnSubmit = (Button) findViewById(R.id.bt_submit_sheriff_roster_attendance);
		btnSubmit.setOnClickListener(buttonSubmit);

		st_from = userDetails.getString("st_from","");

		applicationArrayList = new ArrayList<>();
		selectedApplicationArrayList = new ArrayList<>();
		sherrifnidArrayList = new ArrayList<>();

		slist = new ArrayList<HashMap<String, String>>();
		new ArrayList<>();
		st_zone = userDetails.getString("zone", "");
		st_nid = userDetails.getString("nid", "");
		st_uid = userDetails.getString("uid","");
		st_token_data = userDetails.getString("tokendata","");
		st_st_roster_date_id =userDetails.getString("st_roster_date_id", "");
		st_list_roster_date = userDetails.getString("st_roster_date", "");

		// Path segments are zone, nid, roster date, a fixed 5, uid and token; spaces are encoded
		// on the next line.
		st_load = "https://wcf.service-host.example/Management.svc/Load_sherriff_list_search/"+st_zone+"/"+st_nid+"/"+st_list_roster_date+"/5/"+st_uid+"/"+st_token_data;
		st_load = st_load.replaceAll(" ","%20");
		new NetworkChecker();
		if(!NetworkChecker.isConnected(SheriffRosterListPopulated.this)) {
			Toast.makeText(SheriffRosterListPopulated.this, "You are not Connected with Internet",
					Toast.LENGTH_LONG).show();

		}else {
			getDataList();
		}
		// The list has no rows until the response arrives, so taps only reach positions whose
		// array slots exist. Each tap toggles that row's flag and rebuilds the adapter.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
									View view, int position, long id) {
				if (!selecteditems[position].equalsIgnoreCase("yes")) {
					selecteditems[position] = "yes";
				} else {
					selecteditems[position] = "no";
				}
				UpdateView();
			}
		});

		// A long press stores the row's application id and sheriff nid for the details screen and
		// opens it. Returning true keeps the press from also firing the tap handler.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
										   final View view, int position, long id) {

				st_selected_sheriff_nid = sherrifnidArrayList.get(position);
				st_selected_application_id = applicationArrayList.get(position);

				userDetails = AppUtils.getAppPreferences(getApplicationContext());
				SharedPreferences.Editor editor = userDetails.edit();
				editor.putString("st_selected_application_id_details", st_selected_application_id);
				editor.putString("st_selected_sheriff_nid", st_selected_sheriff_nid);
				editor.putString("Coming_from","Sheriff_Roster_Attendance");
				// commit writes synchronously, so the values are saved before
				// SheriffRosterDetailsList starts.
				editor.commit();

				Intent i = new Intent(SheriffRosterListPopulated.this,SheriffRosterDetailsList.class);
				startActivity(i);
				AppUtils.closeActivity(SheriffRosterListPopulated.this);
				return true;
			}
		});
		// Hides the keyboard if a view has focus at creation time.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Stops the shared queue so its dispatch threads end with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Back uses goBack; Home and Logout start their screens and close this one; other items fall
	 * through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		Intent i;
		switch (id) {
			case R.id.action_back:
				goBack();
				return true;
			case R.id.menuHome:
				i = new Intent(SheriffRosterListPopulated.this, NewLookMenu.class);
				break;
			case R.id.menuLogout:
				i = new Intent(SheriffRosterListPopulated.this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(i);
		AppUtils.closeActivity(this);
		return true;
	}

}
