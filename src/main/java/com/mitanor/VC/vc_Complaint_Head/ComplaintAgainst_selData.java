/*
 * Lists the people a complaint can be filed against and records the one the user picks. onCreate
 * reads TAG_complaintAgainstValue, uid and token from preferences, builds the GET URL and, when
 * online, loadAgainstList fetches the rows with Volley. Each row with TokenStatus "1" adds its id
 * to idList and an id/name map to itemList at the same index; showList binds the names to the
 * ListView, or shows a no-data alert, or returns to the splash screen. A tap saves the id at that
 * position as TAG_complaintAgainstID and opens ComplaintAgainstOthers_Details; back and the back
 * menu item open ComplaintRegistration_ComplainerDetails.
 */
package com.mitanor.VC.vc_Complaint_Head;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintAgainst_selData extends AppCompatActivity {

    /**
     * Parallel to itemList: both are appended in the same loop step, so list position i maps to
     * idList entry i; any change to one list must be made to the other.
     */
    ArrayList<String> idList;
	SharedPreferences prefs,tokenPrefs;
	LoadingDialog progressDialog;
	String listUrl = "";
	String uid = "";
	String token = "";
	/**
	 * Last parsed row's TokenStatus; stays "" for an empty result, which selects the no-data
	 * branch in showList.
	 */
	String tokenStatus = "";
	ListView listView;
    ArrayList<HashMap<String, String>> itemList;
    /**
     * Scratch values reused per row; a new HashMap is made for each row so list entries share no
     * map.
     */
    HashMap<String, String> item;
    String id,name;

    /**
     * Read from preferences with default 0 and sent as the first URL path segment; the details
     * screen reads the same key to choose which list to return to.
     */
    int complaintAgainstValue=0;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home and Logout choose an intent that is started after the switch before this screen closes;
	 * action_back returns early because openComplainerDetails navigates itself.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
			case R.id.menuHome:
				intent = new Intent(ComplaintAgainst_selData.this, NewLookMenu.class);
				break;

			case R.id.menuLogout:
				intent = new Intent(ComplaintAgainst_selData.this, LogoutActivity.class);
				break;
			case R.id.action_back:
				openComplainerDetails();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		AppUtils.closeActivity(ComplaintAgainst_selData.this);
		return true;
	}

	/**
	 * A new request queue is made on each call and is not kept in a field.
	 */
	private void loadAgainstList() {
		progressDialog = new LoadingDialog(ComplaintAgainst_selData.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(ComplaintAgainst_selData.this);

        StringRequest sr = new StringRequest(Request.Method.GET,listUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                String jsonStr = String.valueOf(response);


                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray  rows = jsonObj.getJSONArray("Load_VCComplaintHeadComplaintAssignResult");


                        // Only rows with status "1" enter the lists. Example: statuses "1","1","0"
                        // add two items, but tokenStatus ends as "0", so showList sends the user
                        // to the splash screen.
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject c = rows.getJSONObject(i);

                            tokenStatus = c.getString("TokenStatus");
                            if(tokenStatus.equals("1")) {

                                id = c.getString("id");
                                name = c.getString("name");
								idList.add(id);
                                item = new HashMap<String, String>();
                                item.put("id", id);
                                item.put("name", name);
                                itemList.add(item);


                            }

                        }
                        // Reached only when parsing succeeded; a JSONException leaves the list
                        // empty with no message.
                        showList();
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
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Failures leave the lists empty and pass the error to AppUtils.openErrorPage.
                AppUtils.openErrorPage(error,ComplaintAgainst_selData.this);

            }
        })
        {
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
  * Exceptions from starting the screen are swallowed, leaving the user here.
  */
 private void openComplainerDetails(){
	 try {

		 Intent i = new Intent(ComplaintAgainst_selData.this, ComplaintRegistration_ComplainerDetails.class);
		 startActivity(i);
		 AppUtils.closeActivity(ComplaintAgainst_selData.this);
	 }catch(Exception e){

	 }
 }
	private void showList(){

			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// "1": list loaded, "": nothing found, anything else: back to the splash screen
			if(tokenStatus.equals("1")) {


				// Only the "name" key is bound to the row's text view; ids stay out of the view
				// and are read from idList on tap.
				SimpleAdapter adapter = new SimpleAdapter(ComplaintAgainst_selData.this,itemList,
						R.layout.vc_compliant_head_complaint_against_seldata_list , new String[]{"name"},new int[]{R.id.tv_complaintagainstName});
				listView.setAdapter(adapter);


			}else if(tokenStatus.equals("")){


				// The list stays empty; the user can still leave through back or the menu.
				AppUtils.showAlert("No Data Available", ComplaintAgainst_selData.this);
			} else{

				startActivity(new Intent(ComplaintAgainst_selData.this, SplashActivity.class));
				AppUtils.closeActivity(ComplaintAgainst_selData.this);
			}



   }



    /**
     * super is not called, so leaving this screen is handled by openComplainerDetails.
     */
    @Override
    public void onBackPressed() {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.commit();
		}catch(Exception ex){ex.printStackTrace();}
        openComplainerDetails();

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_complaint_against_seldata);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());
        itemList = new ArrayList<HashMap<String, String>>();
		idList = new ArrayList<String>();
        listView = (ListView)findViewById(R.id.lv_complaintagainstdata);

        complaintAgainstValue = prefs.getInt("TAG_complaintAgainstValue",0);

        tokenPrefs = AppUtils.getAppPreferences(getApplicationContext());
        token = tokenPrefs.getString("tokendata","");
        uid = tokenPrefs.getString("uid","");

        // Without a token the screen goes to the splash screen and returns before any request or
        // click listener is set up.
        if(token.equals("") || token ==null){

            startActivity(new Intent(ComplaintAgainst_selData.this, SplashActivity.class));
            AppUtils.closeActivity(ComplaintAgainst_selData.this);
            return;

        }
        // Path segments in order: complaint-against value, uid, token.
        listUrl = "https://wcf.service.example/vc.svc/Load_VCComplaintHeadComplaintAssign/"+complaintAgainstValue+"/"+uid+"/"+token;
        NetworkChecker nt = new NetworkChecker();
        if(!nt.isConnected(getBaseContext()))
        {
            // When offline no request is sent and the list stays empty, though the click listener
            // below is still attached.
            AppUtils.showAlert("You are not Connected with Internet", ComplaintAgainst_selData.this);
        }else{

            loadAgainstList(); }


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
									long id) {

				SimpleAdapter adapter = (SimpleAdapter) a.getAdapter();

				TextView name=(TextView) v.findViewById(R.id.tv_complaintagainstName);
				// The tapped position indexes idList directly, which holds because both lists
				// receive exactly the same rows in the same order.
				String againstId = idList.get(position);


				 SharedPreferences.Editor editor = prefs.edit();
                 editor.putString("TAG_complaintAgainstID", againstId);

                 // commit writes synchronously, so the details screen reads the new id in its
                 // onCreate.
                 editor.commit();
				Intent intent = new Intent(ComplaintAgainst_selData.this, ComplaintAgainstOthers_Details.class);
				startActivity(intent);
				AppUtils.closeActivity(ComplaintAgainst_selData.this);

			}
		});
        
        
    }

   
}
