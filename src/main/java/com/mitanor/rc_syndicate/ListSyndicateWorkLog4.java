/*
 * Loads a list of work log entries for the stored selection and shows them, or sends the user
 * elsewhere. onCreate reads the selection id, token and user id from preferences, builds the URL
 * and calls loadWorkLog. The Volley response handler in loadWorkLog fills syndicateList and
 * tokenStatus, then calls showList, which reads both fields to bind the list, show an alert or
 * open SplashActivity. Offline, no request is made. The cancel button, back and the menu each
 * start another activity and finish this one.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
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

public class ListSyndicateWorkLog4 extends AppCompatActivity {
	/**
	 * Created again in each loadWorkLog call; the response and error handlers dismiss it if it is
	 * still showing.
	 */
	private LoadingDialog progressDialog;
	SharedPreferences prefs;
	/**
	 * One map per accepted row, keyed by "id_" and "name_", the same keys showList passes to
	 * SimpleAdapter.
	 */
	ArrayList<HashMap<String, String>> syndicateList;
	TextView errorText;
	ListView listView;
	ImageView cancelButton;
	/**
	 * onCreate replaces this with the full work log URL before it calls loadWorkLog.
	 */
	String url = "https://api.vendor.example/API2/";
	JSONArray workLogArray = null;
	/**
	 * tokenStatus ends up as the TokenStatus_ of the last row parsed; it stays "" when the
	 * response array is empty, which showList treats as no data.
	 */
	String token = "", uid = "", tokenStatus = "";
	RequestQueue queue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listofsynd);
		prefs = AppUtils.getAppPreferences(this.getApplicationContext());

		listView = findViewById(R.id.listworkloglist);
		cancelButton = findViewById(R.id.btcancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		syndicateList = new ArrayList<HashMap<String, String>>();
		errorText = findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);
		
		NetworkChecker nc = new NetworkChecker(); 
		// Offline, only a toast is shown: no dialog and no request, so the list stays empty and
		// the error text stays hidden.
		if(!nc.isConnected(this)){
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		} else {
			String duuid = prefs.getString("selworkloadid", "");
			prefs = AppUtils.getAppPreferences(this.getApplicationContext());
			token = prefs.getString("tokendata", "");
			uid = prefs.getString("uid", "");			
			// An empty stored token opens SplashActivity and finishes this screen before any URL
			// is built or request sent.
			if(token.equals("")|| token == null) {
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
				closeScreen();
				return;
			}
	
			if(duuid == null || duuid.equals("")) {
				duuid = "";		
			} 
			// The path carries the selection id, four "%20" segments, the user id and the token;
			// an empty selection id gives an empty first segment, e.g.
			// ".../Load_worklog_getlist//%20/%20/%20/%20/42/abc".
			url = "https://wcf.vendor.example/rcsyndicate.svc/Load_worklog_getlist/"+duuid+"/%20/%20/%20/%20/"+uid+"/"+token;
			loadWorkLog();
		}
	}
	
	private void closeScreen(){
		this.finish();
	}
	
	private void showList() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Only "1" binds the list; "" means no rows came back, and any other value sends the user
		// to SplashActivity.
		if(tokenStatus.equals("1")) {
			try {
				// Binds each map's "id_" and "name_" values to the syndid and syndname views of
				// one listofsyndlist row, in list order.
				ListAdapter adapter = new SimpleAdapter(ListSyndicateWorkLog4.this, syndicateList,
						R.layout.listofsyndlist, new String[] {  "id_", "name_" }, new int[] {
								R.id.syndid, R.id.syndname });
	
				if (adapter.getCount() != 0) {
					listView.setAdapter(adapter);
				} else {
					errorText.setText("No Data Available");
					errorText.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				errorText.setText("OOPS!!! Something Wrong. Try Again");
				errorText.setVisibility(View.VISIBLE);
			}
		} else if(tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", this);
		} else {
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
			closeScreen();
		}
	}
	
	public void loadWorkLog() {
		// Non-cancelable, with a transparent window background, so the screen waits until the
		// response or error handler dismisses it.
		progressDialog = new LoadingDialog(ListSyndicateWorkLog4.this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		Request<String> sr = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() 
		{
	        @Override
	        public void onResponse(String response) 
	        {
	        	if (progressDialog.isShowing()) {
	    			progressDialog.dismiss();
	    		}
	        	String result = String.valueOf(response);
		        JSONObject jsonObj = null;
		        if (result != null) {
		            try {		     
		            	jsonObj = new JSONObject(result);
		                // A missing key throws JSONException, which lands in the catch below: the
		                // error text is shown and showList is not called.
		                workLogArray = jsonObj.getJSONArray("Load_worklog_getlistResult");
		                for (int i = 0; i < workLogArray.length(); i++) {
		                    JSONObject row = workLogArray.getJSONObject(i);
		                    // Each row overwrites tokenStatus, so showList acts on the last row;
		                    // e.g. two rows with status "1" add two entries and leave "1".
		                    tokenStatus = row.getString("TokenStatus_");
		                    
		                    if(tokenStatus.equals("1")) {	
			                    String uid = row.getString("id_");
			                    String uname = row.getString("name_");
			                    
			                    HashMap<String, String> usrlst = new HashMap<String, String>();
			                    usrlst.put("id_", uid);
			                    usrlst.put("name_", uname);
			                    syndicateList.add(usrlst);
		                    }
		                }
		                showList();
		            } catch (JSONException e) {
		                e.printStackTrace();
		                errorText.setText("OOPS!!! Something Wrong. Try Again");
		                errorText.setVisibility(View.VISIBLE);
		            }
		        } else {
		            Log.e("ServiceHandler", "Couldn't get any data from the url");
		        }
	        }
	    }, 
		new Response.ErrorListener() 
		{
	        @Override
	        public void onErrorResponse(VolleyError error) 
	        {				
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
	        	// Network and HTTP failures go to the shared error page; syndicateList and
	        	// tokenStatus keep their earlier values.
	        	AppUtils.openErrorPage(error, ListSyndicateWorkLog4.this);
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
	    
	    // 60000 ms initial timeout, with Volley's default retry count and backoff multiplier.
	    sr.setRetryPolicy(new DefaultRetryPolicy
	    		(
					60000, 
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
	    		)
    		);

	    // add it to the RequestQueue
	    queue.add(sr);		
	}
	
	/*
	 * Create Options Menu
	 */
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.homemenu, menu);
	     return super.onCreateOptionsMenu(menu);
	}
	
	/*
	 * Item Click For Opntions Menu
	 */
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
	     // Handle item selection
	    Intent i;
	     switch (item.getItemId()) {		 
		    case R.id.action_back:
		    	// Each handled item starts its target and finishes this screen; other items go to
		    	// the default handling and the screen stays open.
		    	i = new Intent(this,Synd_WorkLogConv3.class);
				break;
		    case R.id.menuHome:		        	
		        i = new Intent(this,NewLookMenu.class);
				break;
		    case R.id.menuLogout:	    	
		        i = new Intent(this,LogoutActivity.class);
				break;
		    default:
	         return super.onOptionsItemSelected(item);
	     }
	     
	     startActivity(i);
	     closeScreen();
	     return true;
	}
	
	
	private void goBack() {		
		try {			
			Intent intent = new Intent(this, Synd_WorkLogConv3.class);
			startActivity(intent);	
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			closeScreen();			
		} catch(Exception ex) {}
	} 
	
	/*
	 * On Clicking Back Button 
	 */
	@Override
	public void onBackPressed() {
    	// super is not called; goBack opens the previous screen with a slide animation and
    	// finishes this one itself.
    	goBack();
    }

	@Override
	protected void onDestroy() {
		// Halts the queue's dispatcher threads when the screen is destroyed.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
}
