/*
 * Shows the details of the person filing a complaint, loads the list of complaint subjects, and
 * lets the user pick what the complaint is against before moving to the next step. onCreate reads
 * the id, user id and token from preferences, builds registrationUrl and, if online, calls
 * loadRegistrationDetails. Its response fills the from* fields, then showComplainerDetails stores
 * them, fills the text views, builds subjectUrl and calls loadSubjects, so the two requests always
 * run one after the other. loadSubjects fills five index-aligned arrays that
 * populateSubjectSpinner and the subject spinner listener read. Both responses share tokenStatus:
 * "1" continues, "" reports no data, and any other value sends the user to SplashActivity.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintRegistration_ComplainerDetails extends AppCompatActivity {
	TextView idNoText,nameText,rankText,mobileText,zoneText,levelText;
	Spinner complaintAgainstSpinner,relatedToSpinner;
	SharedPreferences appPrefs,loginPrefs;
	ArrayAdapter<String> complaintAgainstAdapter;
	
	String idNo = "";
	/**
	 * Order must match the cases of the complaint-against spinner listener, where position 0 to 6
	 * maps to these labels; onCreate also uses getPosition on this array to restore a saved label.
	 */
	String[] complaintAgainstOptions = {
            "Select Any",
            "VC",
            "Franchisee",
            "RC",
            "Syndicate",
            "Product",
            "Others"
    };
	/**
	 * Holds the chosen label. The Next button refuses "Select Any", and the value is saved as
	 * TAG_complaintAgainst before leaving.
	 */
	String complaintAgainst = "";

	/**
	 * tokenStatus is written by both responses and holds the status of the last row read, not of
	 * every row.
	 */
	String userId = "", tokenData = "", tokenStatus = "";
	
	String registrationUrl = "";
	/**
	 * Filled only from rows whose TokenStatus is "1"; while fromId stays empty, the Next button
	 * shows an ID error instead of moving on.
	 */
	String fromId = "", fromName = "", fromJoiningDate = "", fromRank = "", fromZone = "", fromMobile = "", fromNid = "",
		fromLevel = "", fromSpId = "", fromSpName = "", fromSpMobile = "", 
		subjectUrl = "", departmentId = "", subjectId = "",subjectName = "", requestTypeId = "", requestSubTypeId = "";
	/**
	 * Saved as TAG_complaintAgainstValue next to the label, equal to the spinner position 0 to 6.
	 */
	int complaintAgainstIndex;
	
	LoadingDialog loadingDialog;
	
	private RequestQueue requestQueue;

	/**
	 * Shows a non-cancelable loading dialog, then sends a GET to registrationUrl; the dialog is
	 * dismissed in both the success and the error listener.
	 */
	private void loadRegistrationDetails() {
		loadingDialog = new LoadingDialog(ComplaintRegistration_ComplainerDetails.this);
    	loadingDialog.setCancelable(false);
    	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	loadingDialog.show();	
    	// The queue is created once and shared with loadSubjects; onDestroy stops it.
    	if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        Request<String> loadRequest;

        loadRequest = new StringRequest(Request.Method.GET, registrationUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    	if (loadingDialog.isShowing()) {
                        	loadingDialog.dismiss();
                        }
                    	
                        String jsonStr = String.valueOf(response);
                        try {
                        
                            if (jsonStr != null) {
                            	JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray rows = jsonObj.getJSONArray("Load_Registration_IRDetailsResult");
                                                                        
                                // Each row with status "1" overwrites the same fields, so the last
                                // such row wins. tokenStatus ends as the last row's status; for
                                // example rows with status "1" then "0" keep the first row's data
                                // but leave "0", which leads to SplashActivity. An empty array
                                // leaves tokenStatus unchanged.
                                for(int i = 0; i< rows.length(); i++){
                                	JSONObject row = rows.getJSONObject(i);
                                	tokenStatus = row.getString("TokenStatus");
                                	if (tokenStatus.equals("1")) {
                                		fromId = row.getString("id");
                                		fromName = row.getString("name");
                                		fromJoiningDate = row.getString("joindt");
                                		fromRank = row.getString("rank");
                                		fromZone = row.getString("zone");
                                		fromMobile = row.getString("mobile");
                                		fromNid = row.getString("nid");
                                		fromLevel = row.getString("level");
                                		fromSpId = row.getString("spid");
                                		fromSpName = row.getString("spnm");
                                		fromSpMobile = row.getString("spmobile");
                                		                                		                                	
                                	}
                                }                                                                          
                                	// Runs after the loop whatever the rows held; the branch taken
                                	// there depends only on tokenStatus.
                                	showComplainerDetails();
                            } else {
                                Log.e("ServiceHandler", "Couldn't get any data from the url");
                            }
                        } catch (Exception je) {
                        	je.printStackTrace();
                        }                        
                    }
                },  new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                        	loadingDialog.dismiss();
                        }
                        // Network and server errors are handed to AppUtils.openErrorPage instead
                        // of being handled here.
                        AppUtils.openErrorPage(error,ComplaintRegistration_ComplainerDetails.this);
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        // 60000 ms initial timeout with Volley's default retry count and backoff multiplier.
        loadRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loadRequest);		
	}
	
	/**
	 * Same request pattern as loadRegistrationDetails, but against subjectUrl. The rows feed the
	 * subject spinner instead of the text views.
	 */
	private void loadSubjects() {
		loadingDialog = new LoadingDialog(ComplaintRegistration_ComplainerDetails.this);
    	loadingDialog.setCancelable(false);
    	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	loadingDialog.show();	
    	if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        Request<String> loadRequest;

        loadRequest = new StringRequest(Request.Method.GET, subjectUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    	if (loadingDialog.isShowing()) {
                        	loadingDialog.dismiss();
                        }
                    	
                        String jsonStr = String.valueOf(response);
                        try {
                        
                            if (jsonStr != null) {
                            	JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray rows = jsonObj.getJSONArray("Load_ComplaintRelated_SubjectResult");

                                // Reset so an empty array ends with "", which
                                // populateSubjectSpinner treats as no data.
                                tokenStatus = "";
                                int subArrayLen = rows.length();
                                // Arrays are sized to the full row count. A row whose status is
                                // not "1" leaves its slot null.
                                departmentIds = new String[subArrayLen];
                                subjectNames = new String[subArrayLen];
                                subjectIds = new String[subArrayLen];
                                requestSubTypeIds = new String[subArrayLen];
                                requestTypeIds = new String[subArrayLen];

                                // All five arrays are written at the same index i, because the
                                // spinner position later indexes every one of them together.
                                for(int i = 0; i< rows.length(); i++){
                                	JSONObject row = rows.getJSONObject(i);
                                	tokenStatus = row.getString("TokenStatus");
                                	if (tokenStatus.equals("1")) {
                                		subjectName = row.getString("subject");
                                		subjectId = row.getString("request_subject_id");
                                		requestSubTypeId = row.getString("request_sub_type_id");
                                		requestTypeId = row.getString("request_type_id");
                                		departmentId = row.getString("department_id");

                                        departmentIds[i] = departmentId;
                                        subjectIds[i] = subjectId;
                                        subjectNames[i] = subjectName;
                                        requestTypeIds[i] = requestTypeId;
                                        requestSubTypeIds[i] = requestSubTypeId;
                                	
                                	}
                                }                                                                          
                                	populateSubjectSpinner();
                            } else {
                                Log.e("ServiceHandler", "Couldn't get any data from the url");
                            }
                        } catch (Exception je) {
                        	je.printStackTrace();
                        	tokenStatus = "";
                        	populateSubjectSpinner();
                        }                        
                    }
                },  new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                        	loadingDialog.dismiss();
                        }
                        // Same error routing as the registration request.
                        AppUtils.openErrorPage(error,ComplaintRegistration_ComplainerDetails.this);
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        loadRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loadRequest);		
	}

	/**
	 * Parallel to departmentIds, subjectNames, requestTypeIds and requestSubTypeIds: one entry per
	 * subject row, at the matching spinner position.
	 */
	String[] subjectIds;

	String departmentIds[];
	String subjectNames[];
	/**
	 * Current subject choice, mirrored into the st_selected_* preference keys each time the
	 * subject spinner changes.
	 */
	String selectedSubjectId ="";	
	String selectedDepartmentId ="";
	String selectedRequestTypeId ="";
	String selectedSubject = "";
	String selectedRequestSubTypeId = "";

	String[] requestTypeIds, requestSubTypeIds;
	
	/**
	 * Opens ComplaintRegistration_SelData and closes this screen. Any exception is swallowed, so a
	 * failure leaves the user here.
	 */
	private void navigateToSelData() {
		try {
			Intent intent = new Intent(ComplaintRegistration_ComplainerDetails.this,ComplaintRegistration_SelData.class);
	        startActivity(intent);	
	        AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);		
		} catch (Exception e) {
		}
	}
	
	/**
	 * Called after the registration response. It decides from tokenStatus whether to show the data
	 * and load subjects, report no data, or restart at SplashActivity.
	 */
	private void showComplainerDetails() {
		if (loadingDialog.isShowing()) {
        	loadingDialog.dismiss();
        }
		if (tokenStatus.equals("1")) {
			// Saved under TAG_from* keys so later screens can read the complainer; commit writes
			// synchronously before the views are filled.
			SharedPreferences.Editor editor = appPrefs.edit();
			editor.putString("TAG_fromId", fromId);
			editor.putString("TAG_fromName", fromName);
			editor.putString("TAG_fromJoiningDate", fromJoiningDate);
			editor.putString("TAG_fromRank", fromRank);
			editor.putString("TAG_fromZone", fromZone);
			editor.putString("TAG_fromMobile", fromMobile);
			editor.putString("TAG_fromNid", fromNid);
			editor.putString("TAG_fromLevel", fromLevel);
			editor.putString("TAG_fromSpId", fromSpId);
			editor.putString("TAG_fromSpName", fromSpName);
			editor.putString("TAG_fromSpMobile", fromSpMobile);
			editor.commit();
			idNoText.setText(fromId);
	        zoneText.setText(fromZone);
	        nameText.setText(fromName);
	        rankText.setText(fromRank);
	        levelText.setText(fromLevel);
	        mobileText.setText(fromMobile);

	        // Built only after the details are saved, using userId and tokenData read in onCreate;
	        // loadSubjects replaces the loading dialog field with a new one.
	        subjectUrl = "https://service.example/vc.svc/Load_ComplaintRelated_Subject/-6/46/"+userId+"/"+tokenData;
	        loadSubjects();
	        
		} else if (tokenStatus.equals("")) {  
        	try {
        		AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintRegistration_ComplainerDetails.this);
    			builder.setTitle("Alert"); 
    			builder.setCancelable(false);
    			builder.setMessage("No Data Available...");
    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pressing OK dismisses the alert and returns to the selection screen.
						builder.create().dismiss();
						navigateToSelData();						
					}
				});
    			builder.create().show();
        	} catch (Exception e) {
			}
		} else {                       
        	// Any other status, for example "0", restarts at SplashActivity and closes this
        	// screen.
        	Intent intent = new Intent(ComplaintRegistration_ComplainerDetails.this,SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);
		}
		
	}
	
	/**
	 * Uses the same three-way tokenStatus rule as showComplainerDetails, applied to the subject
	 * list.
	 */
	private void populateSubjectSpinner() {
		if (loadingDialog.isShowing()) {
        	loadingDialog.dismiss();
        }
		if (tokenStatus.equals("1")) {      
			ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(ComplaintRegistration_ComplainerDetails.this,
                    android.R.layout.simple_spinner_dropdown_item, subjectNames);
			relatedToSpinner.setAdapter(subjectAdapter);			
		} else if (tokenStatus.equals("")) { 			
			// Removes every st_selected_* key the subject spinner listener writes, so no earlier
			// subject choice stays stored when the list is empty.
			SharedPreferences.Editor editor = appPrefs.edit();
			editor.remove("st_selected_sub_id");
			editor.remove("st_selected_sub");
			editor.remove("st_selected_dept_id");
			editor.remove("st_selected_req_sub_type_id");
			editor.remove("st_selected_req_type_id");
			editor.commit();
			AppUtils.showAlert("No Data Available",ComplaintRegistration_ComplainerDetails.this);
		} else {                       
        	Intent intent = new Intent(ComplaintRegistration_ComplainerDetails.this,SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);
		}
		
	}
	
	/**
	 * Blanks most saved TAG_from* values and the complaint-against label before going back.
	 * TAG_fromId, TAG_fromName and TAG_complaintAgainstValue are not touched here.
	 */
	@Override
	public void onBackPressed() {
		try {			
			SharedPreferences.Editor editor = appPrefs.edit();
			editor.putString("TAG_fromJoiningDate", "");
			editor.putString("TAG_fromLevel", "");
			editor.putString("TAG_fromMobile", "");
			editor.putString("TAG_fromNid", "");
			editor.putString("TAG_fromRank", "");
			editor.putString("TAG_fromSpId", "");
			editor.putString("TAG_fromSpMobile", "");
			editor.putString("TAG_fromSpName", "");
			editor.putString("TAG_fromZone", "");
			editor.putString("TAG_complaintAgainst", "");
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onBackPressed is not called; navigateToSelData starts the previous screen and
		// closes this one.
		navigateToSelData();
	};
	
	/**
	 * fromId is checked first, so nothing proceeds until the registration details have loaded with
	 * status "1". Product goes to ProductComplaint_selData, Others to OthersComplaint_selData, and
	 * every other label to ComplaintAgainst_selData. Each branch first saves the label and its
	 * index.
	 */
	OnClickListener nextClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {	
			if (!fromId.equals("")) {
				if (!complaintAgainst.equals("Select Any")) {
					Intent intent;
					if (complaintAgainst.equals("Product")) {
						SharedPreferences.Editor editor = appPrefs.edit();
						editor.putString("TAG_complaintAgainst", complaintAgainst);
						editor.putInt("TAG_complaintAgainstValue", complaintAgainstIndex);
						editor.commit();
						intent = new Intent(ComplaintRegistration_ComplainerDetails.this,ProductComplaint_selData.class);
					} else if (complaintAgainst.equals("Others")) {
						SharedPreferences.Editor editor = appPrefs.edit();
						editor.putString("TAG_complaintAgainst", complaintAgainst);
						editor.putInt("TAG_complaintAgainstValue", complaintAgainstIndex);
						editor.commit();
						intent = new Intent(ComplaintRegistration_ComplainerDetails.this,OthersComplaint_selData.class);
					} else {
						SharedPreferences.Editor editor = appPrefs.edit();
						editor.putString("TAG_complaintAgainst", complaintAgainst);
						editor.putInt("TAG_complaintAgainstValue", complaintAgainstIndex);
						editor.commit();
						intent = new Intent(ComplaintRegistration_ComplainerDetails.this,ComplaintAgainst_selData.class);					
					} 				
			        startActivity(intent);
			        AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);	
			        
				} else {
					AppUtils.showAlert("Please Select Complaint Against..",ComplaintRegistration_ComplainerDetails.this);	
				}
			} else {
				AppUtils.showAlert("Something went wrong..Please Check your ID...",ComplaintRegistration_ComplainerDetails.this);
			}	      
		}  
	
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_complainer_details);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		appPrefs = AppUtils.getAppPreferences(getApplicationContext());
		
		idNoText = (TextView)findViewById(R.id.tv_id_no);
        nameText = (TextView)findViewById(R.id.tv_name);
        rankText = (TextView)findViewById(R.id.tv_rank);
        levelText = (TextView)findViewById(R.id.tv_level);
        mobileText = (TextView)findViewById(R.id.tv_mb_no);
        zoneText = (TextView)findViewById(R.id.tv_zone);
        nextButton = (Button)findViewById(R.id.btn_NextRegDetail);
        complaintAgainstSpinner = (Spinner)findViewById(R.id.spinner_Complain_against);
        relatedToSpinner = (Spinner)findViewById(R.id.spinner_Complain_related_to);

		// Reads all five arrays at the chosen position and saves them at once, so the stored ids
		// always belong to one subject row. The arrays are assigned in loadSubjects before the
		// adapter is set, which is what raises this callback.
		relatedToSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long row) {
				selectedSubjectId = subjectIds[position];
				selectedDepartmentId = departmentIds[position];
				selectedRequestSubTypeId = requestSubTypeIds[position];
				selectedRequestTypeId = requestTypeIds[position];
				selectedSubject = subjectNames[position];

				SharedPreferences.Editor editor = appPrefs.edit();
				editor.putString("st_selected_sub_id",selectedSubjectId);
				editor.putString("st_selected_sub",selectedSubject);
				editor.putString("st_selected_dept_id",selectedDepartmentId);
				editor.putString("st_selected_req_sub_type_id",selectedRequestSubTypeId);
				editor.putString("st_selected_req_type_id",selectedRequestTypeId);
				editor.commit();
						
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});;
        
		// Maps the spinner position to its label and index; for example position 5 gives "Product"
		// and 5, which the Next button routes to ProductComplaint_selData.
		complaintAgainstSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int pos, long row) {
				switch (pos) {
				case 0:
					complaintAgainst = "Select Any";
					complaintAgainstIndex = 0;
					break;
				case 1:
					complaintAgainst = "VC";
					complaintAgainstIndex = 1;
					break;
				case 2:
					complaintAgainst = "Franchisee";
					complaintAgainstIndex = 2;
					break;
				case 3:
					complaintAgainst = "RC";
					complaintAgainstIndex = 3;
					break;
				case 4:
					complaintAgainst = "Syndicate";
					complaintAgainstIndex = 4;
					break;
				case 5:
					complaintAgainst = "Product";
					complaintAgainstIndex = 5;
					break;
				case 6:
					complaintAgainst = "Others";
					complaintAgainstIndex = 6;
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		complaintAgainstAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, complaintAgainstOptions);
		complaintAgainstSpinner.setAdapter(complaintAgainstAdapter);

		// Restores an earlier choice; for example a saved "RC" is found at position 3 of
		// complaintAgainstOptions and preselected. Empty or "Select Any" leaves the spinner at
		// position 0.
		complaintAgainst = appPrefs.getString("TAG_complaintAgainst", "");
		if (!(complaintAgainst.equals("Select Any") || complaintAgainst.equals(""))) {
			complaintAgainstSpinner.setSelection(complaintAgainstAdapter.getPosition(complaintAgainst));
		}
		
		// The id saved under TAG_id_no becomes the first path segment of registrationUrl.
		idNo = appPrefs.getString("TAG_id_no", "");

		loginPrefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = loginPrefs.getString("tokendata", "");
        userId = loginPrefs.getString("uid", "");
        // Without a token the user is sent to SplashActivity. The return skips the request and
        // leaves the Next button without a listener.
        if (tokenData.equals("") || tokenData == null) {
        	Intent intent = new Intent(ComplaintRegistration_ComplainerDetails.this,SplashActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);
            return;
        }
        // Path segments are idNo, userId and tokenData, in that order.
        registrationUrl = "https://service.example/vc.svc/Load_Registration_IRDetails/"+idNo+"/"+userId+"/"+tokenData;
        
        NetworkChecker nc = new NetworkChecker();
		boolean isConnected = nc.isNetworkAvailable(getBaseContext());
		// When offline only an alert is shown; no request is sent, so fromId stays empty and Next
		// reports the ID error.
		if (!isConnected) {
			AppUtils.showAlert("You are not Connected with Internet", ComplaintRegistration_ComplainerDetails.this);
		} else {
			loadRegistrationDetails();
		}
		
		// Attached after the request is queued. The response arrives later on the main thread, so
		// Next can be tapped before the details exist, which the fromId check handles.
		nextButton.setOnClickListener(nextClickListener);
        
				
	}
	
	/**
	 * Stopping the shared queue keeps its dispatchers from processing queued requests once the
	 * screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and Logout start their screens and close this one. Back calls navigateToSelData
	 * directly, without the preference reset that onBackPressed does.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		Intent intent;
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(ComplaintRegistration_ComplainerDetails.this,NewLookMenu.class);
				startActivity(intent);
				AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);
				return true;
			
			case R.id.action_back:
				navigateToSelData();
				return true;
				
			case R.id.menuLogout:
				intent = new Intent(ComplaintRegistration_ComplainerDetails.this,LogoutActivity.class);
				startActivity(intent);
				AppUtils.closeActivity(ComplaintRegistration_ComplainerDetails.this);
				return true;
	
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    /**
     * Bound in onCreate to R.id.btn_NextRegDetail and given nextClickListener there.
     */
    Button nextButton;
	
}
