/*
 * Shows the record of the person a complaint is being filed against and saves it for the next
 * step. onCreate reads the selected id, uid and token from app preferences and builds a GET URL.
 * If a network is present, loadDetails fetches the record with Volley and copies the row fields
 * into this activity's fields. showDetails then saves them under TAG_against* keys and fills the
 * text views, or shows a no-data alert, or returns to the splash screen. The Next button opens
 * Submit_Complaint only when a loaded id differs from the complainer id in TAG_fromId; back
 * navigation picks the previous list from TAG_complaintAgainstValue.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

public class ComplaintAgainstOthers_Details extends AppCompatActivity {

	/**
	 * againstId starts as "" so the Next check can tell no record was loaded; the other fields
	 * stay null until a row with TokenStatus "1" is parsed.
	 */
	String againstId="",againstName,againstJoinDate,againstLevel,againstSpId,againstSpName,againstSpMobile,
			againstZone,againstRank,againstMobile,againstNid;
    String complaintAgainstId = "";
    String uid = "";
    String token = "";
    /**
     * TokenStatus of the last parsed row; showDetails branches on it, and it stays "" when the
     * result array is empty, which leads to the "No Data Available" alert.
     */
    String tokenStatus = "";


    /**
     * Built in onCreate before loadDetails runs; loadDetails only reads it.
     */
    String detailsUrl = "";
    /**
     * Reads the complainer id at click time. Example: fromId "A1" with againstId "A1" gives the
     * "should be different" alert; againstId still "" (offline, empty result or parse failure)
     * gives the "Something went wrong" alert.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String fromId = prefs.getString("TAG_fromId","");
            if(!againstId.equals("")) {
                if (!fromId.equals(againstId)) {

                    Intent intent = new Intent(ComplaintAgainstOthers_Details.this, Submit_Complaint.class);
                    startActivity(intent);
                    AppUtils.closeActivity(ComplaintAgainstOthers_Details.this);
                } else {

                    AppUtils.showAlert("Complainer ID and Complaint against ID should be different...",ComplaintAgainstOthers_Details.this);
                }
            }else{

                AppUtils.showAlert("Something went wrong..Please Check your ID...",ComplaintAgainstOthers_Details.this);
            }

        }
    };
    LoadingDialog progressDialog;
    /**
     * Created on the first loadDetails call and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    SharedPreferences prefs,tokenPrefs;

    TextView txtAgainstId,txtAgainstName,txtAgainstLevel,txtAgainstMobile,txtAgainstRank,txtAgainstZone;
    Button nextButton;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and Logout only choose an intent, which is started after the switch before this screen
	 * closes; action_back returns early because goBack does its own navigation.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(ComplaintAgainstOthers_Details.this, NewLookMenu.class);
				break;

			case R.id.menuLogout:
				intent = new Intent(ComplaintAgainstOthers_Details.this, LogoutActivity.class);
				break;
			case R.id.action_back:
				goBack();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		AppUtils.closeActivity(ComplaintAgainstOthers_Details.this);
		return true;
	}

	/**
	 * Shows a loading dialog that cannot be cancelled, then queues one GET request; each listener
	 * dismisses the dialog first.
	 */
	private void loadDetails() {
		progressDialog = new LoadingDialog(ComplaintAgainstOthers_Details.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ComplaintAgainstOthers_Details.this);
        }

        StringRequest sr = new StringRequest(Request.Method.GET,detailsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);


                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // A missing result key, or a missing field in a row, throws and is caught
                        // below, so showDetails is skipped and the screen keeps its empty values.
                        JSONArray  rows = jsonObj.getJSONArray("Load_ComplaintIRDetailsResult");


                        // Each row overwrites tokenStatus, so the last row decides the branch in
                        // showDetails, while the detail fields hold the last row whose status was
                        // "1".
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);

                            tokenStatus = c.getString("TokenStatus");
                            if(tokenStatus.equals("1")) {

                                againstId = c.getString("id");
                                againstName = c.getString("name");
                                againstJoinDate = c.getString("joindt");
                                againstRank = c.getString("rank");
                                againstZone = c.getString("zone");
                                againstMobile = c.getString("mobile");
                                againstNid = c.getString("nid");
                                againstLevel = c.getString("level");
                                againstSpId = c.getString("spid");
                                againstSpName = c.getString("spnm");
                                againstSpMobile = c.getString("spmobile");



                            }

                        }
                        // Runs after the loop even for an empty array, so the "" status reaches
                        // the no-data branch.
                        showDetails();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Network or HTTP failures leave all fields untouched and pass the error to
                // AppUtils.openErrorPage.
                AppUtils.openErrorPage(error,ComplaintAgainstOthers_Details.this);

            }
        })
        {
            // Declares a JSON content type and UTF-8 parameter encoding for this request.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        {
            // Each attempt may take up to 60 seconds, with Volley's default retry count and
            // backoff multiplier.
            sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        requestQueue.add(sr);

	}

	/**
	 * A stored value of 6 returns to OthersComplaint_selData; any other value, including the
	 * default 0 when the key is absent, returns to ComplaintAgainst_selData. Exceptions are
	 * swallowed, leaving the user on this screen.
	 */
	private void goBack() {
		try {
			Intent i = null;
			int comAgstValue = prefs.getInt("TAG_complaintAgainstValue",0);
			if(comAgstValue == 6){
				i = new Intent(ComplaintAgainstOthers_Details.this, OthersComplaint_selData.class);
			}else{
				i = new Intent(ComplaintAgainstOthers_Details.this, ComplaintAgainst_selData.class);
			}

			startActivity(i);
			AppUtils.closeActivity(ComplaintAgainstOthers_Details.this);

		}catch(Exception ex){

		}
	}

	private void showDetails(){

			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// "1": details loaded, "": nothing found, anything else: back to the splash screen
			if(tokenStatus.equals("1")) {
				// Trimmed before both storing and display so the saved and shown numbers match.
				againstMobile = againstMobile.trim();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("TAG_againstId", againstId);
				editor.putString("TAG_againstName", againstName);
				editor.putString("TAG_againstJoiningDate", againstJoinDate);
				editor.putString("TAG_againstRank", againstRank);
				editor.putString("TAG_againstZone", againstZone);
				editor.putString("TAG_againstMobile", againstMobile);
				editor.putString("TAG_againstNid", againstNid);
				editor.putString("TAG_againstLevel", againstLevel);
				editor.putString("TAG_againstSpId", againstSpId);
				editor.putString("TAG_againstSpName", againstSpName);
				editor.putString("TAG_againstSpMobile", againstSpMobile);
				// commit writes synchronously, so the values are saved before this method returns
				// and before Next can open the next screen.
				editor.commit();


				// Only six of the loaded values are displayed; the rest exist only in preferences.
				txtAgainstId.setText(againstId);
				txtAgainstZone.setText(againstZone);
				txtAgainstName.setText(againstName);
				txtAgainstRank.setText(againstRank);
				txtAgainstLevel.setText(againstLevel);
				txtAgainstMobile.setText(againstMobile);


			}else if(tokenStatus.equals("")){

				try {
					// Not cancelable, so the only way out is OK, which goes back to the selection
					// list.
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Alert");
					builder.setCancelable(false);
					builder.setMessage(
							"No Data Available");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									builder.create().dismiss();
									goBack();
								}
							});
					builder.create().show();
				}catch(Exception ex){}


			} else{

				// Any other status is treated as an ended session and restarts from the splash
				// screen.
				startActivity(new Intent(ComplaintAgainstOthers_Details.this, SplashActivity.class));
				AppUtils.closeActivity(ComplaintAgainstOthers_Details.this);
			}



   }



    @Override
    public void onBackPressed() {

		// Clears every key that showDetails writes, so a later visit does not see the previous
		// selection. super is not called; goBack closes this screen instead.
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("TAG_againstId", "");
			editor.putString("TAG_againstName", "");
			editor.putString("TAG_againstJoiningDate", "");
			editor.putString("TAG_againstLevel", "");
			editor.putString("TAG_againstMobile", "");
			editor.putString("TAG_againstNid", "");
			editor.putString("TAG_againstRank", "");
			editor.putString("TAG_againstSpId", "");
			editor.putString("TAG_againstSpMobile", "");
			editor.putString("TAG_againstSpName", "");
			editor.putString("TAG_againstZone", "");
			editor.commit();
		}catch(Exception ex){ex.printStackTrace();}

    	goBack();


    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_complaint_against_details);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// prefs and tokenPrefs both come from the same AppUtils.getAppPreferences call.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		
		txtAgainstId = (TextView)findViewById(R.id.tv_Againstid_no);
		txtAgainstName=(TextView) findViewById(R.id.tv_Againstname);
		txtAgainstRank = (TextView) findViewById(R.id.tv_Againstrank);
		txtAgainstLevel  = (TextView) findViewById(R.id.tv_Againstlevel);
		txtAgainstMobile = (TextView) findViewById(R.id.tv_Againstmb_no);
		txtAgainstZone = (TextView) findViewById(R.id.tv_Againstzone);
		nextButton = (Button) findViewById(R.id.btn_next4submit);

        // Written by ComplaintAgainst_selData when a list row is tapped.
        complaintAgainstId = prefs.getString("TAG_complaintAgainstID","");
        tokenPrefs = AppUtils.getAppPreferences(getApplicationContext());
        token = tokenPrefs.getString("tokendata","");
        uid = tokenPrefs.getString("uid","");

        // Without a token the screen goes to the splash screen and returns, so no request is sent
        // and no Next listener is attached.
        if(token.equals("") || token ==null){

            startActivity(new Intent(ComplaintAgainstOthers_Details.this, SplashActivity.class));
            AppUtils.closeActivity(ComplaintAgainstOthers_Details.this);
            return;

        }
        // Path segments in order: selected id, uid, token; an empty id yields an empty segment.
        detailsUrl = "https://wcf.service.example/vc.svc/Load_ComplaintIRDetails/"+complaintAgainstId+"/"+uid+"/"+token;
        NetworkChecker nt = new NetworkChecker();
        // When offline only an alert appears; againstId stays "", so Next shows the "Something
        // went wrong" alert.
        if(!nt.isConnected(getBaseContext()))
        {
            AppUtils.showAlert("You are not Connected with Internet",ComplaintAgainstOthers_Details.this);
        }else{

            loadDetails(); }


        // Attached whether or not the request was sent.
        nextButton.setOnClickListener(nextClickListener);
    }

    /**
     * Stops the queue's dispatchers so no further queued request is processed for this screen.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
