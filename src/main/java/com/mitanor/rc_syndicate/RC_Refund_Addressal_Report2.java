/*
 * Fetches the refund addressal rows for the month-year chosen on the first screen and shows them
 * as a list. onCreate reads "selmyear", "nid", the token and the user id from preferences, builds
 * serviceUrl and calls loadReport. The response listener turns each status-"1" row into a two-key
 * map appended to itemList and then calls populateList, which binds a SimpleAdapter or shows the
 * empty message. A missing token, or a last row whose status is neither "1" nor empty, sends the
 * user to SplashActivity, and back returns to the month picker.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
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

public class RC_Refund_Addressal_Report2 extends AppCompatActivity {
	
	private LoadingDialog progressDialog;
	/**
	 * Each map holds the keys "fname_" and "total_", the same keys the SimpleAdapter maps onto
	 * R.id.frname and R.id.zone. It is created once in onCreate and only appended to.
	 */
	ArrayList<HashMap<String, String>> itemList;
	RelativeLayout containerLayout;
	SharedPreferences prefs;
	TextView headingText,messageText,emptyText;
	String serviceUrl="";
	JSONArray itemArray=null;
	ListView list;
	int lastIndex;
	
	String tokenData="";
	String userId="";
	String tokenStatus="";
	/**
	 * Created lazily by getRequestQueue, so it remains null if no request was ever made; onDestroy
	 * checks for that.
	 */
	private RequestQueue requestQueue;

	/**
	 * Builds the Volley queue on first use and returns the same one afterwards.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(RC_Refund_Addressal_Report2.this);
		}
		return requestQueue;
	}

	// method to close activity
	private void closeActivity() {
		finish();
	}
	
	 /**
	  * Called after the response rows are parsed and branches on the status of the last row: "1"
	  * binds the list, "" (an empty result array) shows an alert, and anything else restarts at
	  * SplashActivity.
	  */
	 private void populateList() {
			if(progressDialog.isShowing()){
	    		progressDialog.dismiss();
	    	}
			
			if(tokenStatus.equals("1")){
		        final ListAdapter adapter = new SimpleAdapter(RC_Refund_Addressal_Report2.this, itemList,
		        	    R.layout.rc_self_training_reportlist,new String[] {"fname_", "total_" },new int[] {R.id.frname,R.id.zone});
		        if(adapter.getCount()!=0){
		        	// The old adapter is cleared and dividers are hidden before the new adapter is
		        	// attached.
		        	list.setAdapter(null);
		        	list.destroyDrawingCache();
					list.setDivider(null);
		            list.setDividerHeight(0);
		            list.setAdapter(adapter);
		        }else{
		        	list.setAdapter(null);
		        	Toast.makeText(RC_Refund_Addressal_Report2.this,"No Data Available",Toast.LENGTH_LONG).show();
			    	emptyText.setText("No Data Available");
			    	emptyText.setVisibility(View.VISIBLE);
		        }
			}else if(tokenStatus.equals("")){
				AppUtils.showAlert("No Data Available", RC_Refund_Addressal_Report2.this);
			}else{
				Intent intent = new Intent(RC_Refund_Addressal_Report2.this,SplashActivity.class);
				startActivity(intent);
				closeActivity();
			}
	 }
	 
	/**
	 * Shows a non-cancelable loading dialog that both listeners dismiss, then queues one GET on
	 * serviceUrl, which onCreate must set first.
	 */
	public void loadReport() {
			progressDialog = new LoadingDialog(RC_Refund_Addressal_Report2.this);
	        progressDialog.setCancelable(false);
	        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        progressDialog.show();
			
			// Building the request
			RequestQueue queue = getRequestQueue();
			Request<String> myReq = new StringRequest(Request.Method.GET,serviceUrl,new Response.Listener<String>() { 
				@Override
				public void onResponse(String response) {
					if(progressDialog.isShowing()){
			    		progressDialog.dismiss();
			    	}
					String jsonStr = String.valueOf(response);
					if (jsonStr != null) {
						try {
							JSONObject jsonObj = new JSONObject(jsonStr);
							itemArray = jsonObj.getJSONArray("Load_refund_addressal_reportResult");
							lastIndex = itemArray.length()-1;	
							for (int i = 0; i < itemArray.length(); i++) {
								JSONObject nobj = itemArray.getJSONObject(i);
								tokenStatus = nobj.getString("TokenStatus_");
								if(tokenStatus.equals("1")){
									String name = nobj.getString("fname_");
									String zone = nobj.getString("zn_");
									String total = nobj.getString("total_");
									
									HashMap<String, String> map = new HashMap<String, String>();
									// A row with name "A", zone "Z1" and total "3" becomes "A
									// (Z1)" and "Refund Addressal: 3".
									map.put("fname_", ""+name+" ("+zone+")"+"");
									map.put("total_", "Refund Addressal: "+total);
									itemList.add(map);
								}
							}
							populateList();
						} catch (JSONException e) {
							// A parse failure only prints the stack trace; the dialog is already
							// dismissed and the list stays unbound.
							e.printStackTrace();
						}
					} else {
						Log.e("ServiceHandler","Couldn't get any data from the url");
					}
				}
			}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
				    	}
						// Covers network failures, timeouts and HTTP errors reported by Volley.
						AppUtils.openErrorPage(error,RC_Refund_Addressal_Report2.this);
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
			// Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
			// multiplier.
			myReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myReq);
	}
	    
	    
	@Override
	public void onBackPressed() {
	    try{
	    	  // Back starts the month picker again instead of calling super, and this screen is
	    	  // finished.
	    	  Intent i = new Intent(RC_Refund_Addressal_Report2.this,RC_Refund_Addressal_Report.class);
		      startActivity(i);
		      closeActivity();
	    }catch (Exception e) {
	    }
      return;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_self_training_reportdata);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		containerLayout = (RelativeLayout) findViewById(R.id.offercontainer);
		// The container starts hidden.
		containerLayout.setVisibility(View.GONE);
		
	    headingText = (TextView)findViewById(R.id.tv_heading);
	    headingText.setText("Refund Addressal Report");
	    
	    messageText = (TextView)findViewById(R.id.tvmsg);
		messageText.setVisibility(View.GONE);
		
		itemList=new ArrayList<HashMap<String, String>>();
		list = (ListView)findViewById(R.id.listViewItem);
		list.layout(10, 5, 10, 5);
		
		TextView totalFrText = (TextView)findViewById(R.id.totalfr);
		TextView totalTrConductText = (TextView)findViewById(R.id.totaltrconduct);
		TextView avgTrainingText = (TextView)findViewById(R.id.avgtraining);
		
		emptyText = (TextView)findViewById(R.id.tvwallot2error);
		emptyText.setVisibility(View.GONE);
		
		NetworkChecker networkChecker = new NetworkChecker();
		if(!networkChecker.isConnected(RC_Refund_Addressal_Report2.this)){
			Toast.makeText(this,"You are not Connected with Internet",
					Toast.LENGTH_LONG).show();
		}else{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			// Both values are read as stored; each is empty if its key was never saved.
			String monthYearData = prefs.getString("selmyear", "");
			String zonedata = prefs.getString("nid", "");
			tokenData = prefs.getString("tokendata", "");
			userId = prefs.getString("uid", "");
			// Without a token the screen restarts at SplashActivity and returns before any request
			// is built.
			if(tokenData.equals("") || tokenData==null){
				Intent intent = new Intent(RC_Refund_Addressal_Report2.this,SplashActivity.class);
				startActivity(intent);
				closeActivity();
				return;
			}
			
			// Path segments are, in order: month-year, zone value, two "%20" segments, user id and
			// token. With "selmyear" X and "nid" Y, the path continues X/Y/%20/%20/ followed by
			// the user id and token.
			serviceUrl = "https://wcf.vendor.example/rcsyndicate.svc/Load_refund_addressal_report/"+monthYearData+"/"+zonedata+"/%20/%20/"+userId+"/"+tokenData+"";

			loadReport();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers if a request was ever made.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Intent intent;
		switch (id) {
			case R.id.action_back:
				// The toolbar back item goes to the month picker, the same target as the back key.
				intent = new Intent(RC_Refund_Addressal_Report2.this, RC_Refund_Addressal_Report.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			case R.id.menuHome:
				intent = new Intent(RC_Refund_Addressal_Report2.this, NewLookMenu.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			case R.id.menuLogout:
				intent = new Intent(RC_Refund_Addressal_Report2.this, LogoutActivity.class);
				startActivity(intent);
				closeActivity();
				return true;
	
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
