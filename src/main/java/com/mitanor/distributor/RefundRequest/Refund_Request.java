/*
 * Looks up an invoice and receipt pair for a refund request. The next button checks the inputs and
 * network, builds a search URL from the stored zone, national ID, user ID and token, and starts
 * RefundSearchTask, which fetches and parses the JSON reply in the background into this activity's
 * fields. On success, and only when the reply's national ID matches the stored one, onPostExecute
 * saves the invoice details to shared preferences and opens the refund submission screen.
 * Otherwise it shows the service message or a no-data alert, or it sends the user to the splash
 * screen when the token is rejected.
 */
package com.mitanor.distributor.RefundRequest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Refund_Request extends AppCompatActivity
{
	
	// Variable Assign
		Button nextButton;
		SharedPreferences prefs;
		EditText invoiceField,receiptField;
		/**
		 * Filled by RefundSearchTask's background work and read in onPostExecute; values from an
		 * earlier search stay until they are overwritten.
		 */
		String invSno,partyName,packageName,invIp,invDate,invAmount,status,message;
		String nationalId = "", rank = "";
		String noOfDays,refundType,refundId;
	
		JSONArray resultArray = null;
		String username = "",tokendata = "";
		/**
		 * Result flag from the last search: empty means no usable reply, 1 means the token was
		 * accepted, and any other value is treated as an expired session.
		 */
		String tokenStatus = "";
		
		LoadingDialog progressDialog;
		/**
		 * Set on the UI thread just before the task starts, then read by doInBackground.
		 */
		String searchUrl = "";
		
		//====================================================================

		View.OnClickListener nextClickListener = new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				String invtext = invoiceField.getText().toString();
				String rcttext = receiptField.getText().toString();
				
				// Input is not trimmed, and if either field is empty the click does nothing and
				// shows no message.
				if(!invtext.equals("") && !rcttext.equals(""))
				{
						
					NetworkChecker nchk = new NetworkChecker();
					boolean result = nchk.isConnected(Refund_Request.this);
					if(result != true)
					{
						Toast.makeText(Refund_Request.this, "You are not Connected with Internet",Toast.LENGTH_LONG).show();
					}
					else
					{
					 
						String nid = prefs.getString("nid", "");
						String zoneCode =prefs.getString("zone", "");
						// Both numbers are sent with the zone code prefixed, so zone Z and receipt
						// 42 give Z-42.
						String rdata = zoneCode + "-" + rcttext.toString();
						String invdata = zoneCode + "-" + invtext.toString();
						
						tokendata = prefs.getString("tokendata", "");
						username = prefs.getString("uid", "");
						// A missing token sends the user to the splash screen instead of
						// searching.
						if(tokendata.equals("") || tokendata == null)
						{
							Intent intent = new Intent(Refund_Request.this, SplashActivity.class);
							startActivity(intent);
							closeScreen();
							return;
						}	
						// All values go in as raw path segments, in the order receipt, invoice,
						// national ID, user, token.
						searchUrl = "https://api.distributor.example/Distributor.svc/Load_ir_refund_search_v1/"+rdata+"/"+invdata+"/"+nid+"/"+username+"/"+tokendata+"";
						new RefundSearchTask().execute();
				
				} 
				// End of Else for Internet Connection	
				}	//If Valid Data
						
			}
		};

		//====================================================================

	private void showAlert(String msg){
		// Any failure while building or showing the dialog is ignored; OK simply closes it.
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Alert");
			builder.setMessage(msg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}catch(Exception e){

		}
	}
private void closeScreen() {
		finish();
}

	//====================================================================

		private void goBack()
		{
			try
			{
				Intent intent = new Intent(this, NewLookMenu.class);
				startActivity(intent);
				closeScreen();
			}
			catch(Exception ExcErr)
			{

			}

		}
	
	//====================================================================

		public void onBackPressed()
		{
			goBack();
		}
		
	
	//====================================================================
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only sets the slide transition; the result itself is not used.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	//====================================================================

	/** Called when the activity is first created. */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_request_enterdata);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		
		new ArrayList<String>();

		nextButton = (Button) findViewById(R.id.btnext);
		nextButton.setOnClickListener(nextClickListener);
		
		// Get an instance of assigned variable
		invoiceField = (EditText) findViewById(R.id.edinvoice);
		receiptField = (EditText) findViewById(R.id.edreciptno);
			
	}

	
	//====================================================================
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	
	//====================================================================
	@SuppressLint("ResourceType")
    public boolean onOptionsItemSelected(MenuItem item) 
	{
	    Intent intent;
	    switch(item.getItemId()) 
	    {
	    case R.id.action_back:
	    	goBack();
			return true;
	    case R.id.menuHome:
			intent = new Intent(this, NewLookMenu.class);
		    break;
		case R.id.menuLogout:
		    intent = new Intent(this, LogoutActivity.class);
		    break;
		 default:
		       return super.onOptionsItemSelected(item);
	    }
	    startActivity(intent);
	    closeScreen();
	    return true;
	}

	//====================================================================
	 private class RefundSearchTask extends AsyncTask<Void, Void, Void> {
		 	
			 @Override
			 protected void onPreExecute() {
			       super.onPreExecute();
			       // The dialog cannot be cancelled, so the user waits until onPostExecute
			       // dismisses it.
			       progressDialog = new LoadingDialog(Refund_Request.this);
			       progressDialog.setCancelable(false);
				   progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				   progressDialog.show();
				}
			 @Override
			 protected Void doInBackground(Void... params) {
						
				  // Reset first, so that a null reply, a parse error or an empty result array all
				  // end as empty and lead to the no-data alert.
				  tokenStatus = "";
				  // Creating service handler class instance
				   HttpHelper sh = new HttpHelper();
		            // Making a request to url and getting response
				   String jsonStr = sh.request(searchUrl, HttpHelper.GET);
				   if (jsonStr != null) {
						        try {
						            JSONObject jsonobj = new JSONObject(jsonStr);
						            // Getting JSON Array node
						            resultArray = jsonobj.getJSONArray("Load_ir_refund_search_v1Result");
						            int len = resultArray.length();
						       
						            // Each element overwrites the shared fields, so with several
						            // entries the last matching one wins, and tokenStatus holds
						            // the last element's value.
						            for (int i = 0; i < resultArray.length(); i++) {
						            	JSONObject c = resultArray.getJSONObject(i);
						            	tokenStatus = c.getString("TokenStatus_");
						            	if (tokenStatus.equals("1"))
						            	{
						            		 status = c.getString("status_");
						            		 // Status 0 means a match whose details are copied;
						            		 // any other status keeps only the message to show.
						            		 if(status.equals("0"))
						            		 {
						            			 nationalId = c.getString("nid_");
												 partyName = c.getString("partyName_");
												 invAmount = c.getString("InvAmt_");
												 invDate = c.getString("InvDate_");
												 packageName = c.getString("PackageName_");
								                 invIp = c.getString("InvIP_");
								                 rank = c.getString("Rank_");
								                 message = c.getString("msg_");

												 noOfDays = c.getString("Noofdays_");
												 refundType = c.getString("Refundtype_");
												 refundId = c.getString("Id_");
												 invSno = c.getString("inv_sno_");
						            		 }
						            		 else
						            		 {
						            			 message = c.getString("msg_");
						            			
						            		 }
						            	}
						            }			            
						        } catch (JSONException et) {
						        	// A missing key or a malformed reply is also treated as no
						        	// data.
						        	tokenStatus = "";
						        	et.printStackTrace();
						        
						  }     
				
						} 
				
						else 
						{
						      Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
				    
				 return null;
			 }

			 protected void onPostExecute(Void result) {
			       // Dismiss the progress dialog
			       super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// onPostExecute runs on the UI thread after doInBackground returns, so it sees the
			// fields set there.
			if(tokenStatus.equals("1"))
			{
			try
			{
				if(status.equals("0"))
				{

                    prefs = AppUtils.getAppPreferences(getApplicationContext());
                    Editor editor = prefs.edit();
					editor.putString("fstatus", status);
					editor.putString("fnid", nationalId);
					editor.putString("fpartyName", partyName);
					editor.putString("fInvAmt", invAmount);
					editor.putString("fInvDate", invDate);
					editor.putString("fPackageName", packageName);
					editor.putString("fIP", invIp);
					editor.putString("fRank", rank);
					editor.putString("olddays", noOfDays);
					editor.putString("fmsg", message);
					// Invoice and receipt are re-read from the inputs with the zone prefix, in the
					// same format used in the search URL.
					editor.putString("Refundinvno", prefs.getString("zone", "") + "-" + invoiceField.getText().toString());
					editor.putString("Refundrcptno", prefs.getString("zone", "") + "-" + receiptField.getText().toString());
					editor.putString("isbuyback", refundType);
					editor.putString("refundir", refundId);
					editor.putString("invsno", invSno);
					editor.commit();
					String storedNid = prefs.getString("nid", "");

					// The reply's national ID must equal the logged-in one, ignoring case;
					// otherwise the service message is shown and the user stays here.
					if (nationalId.equalsIgnoreCase(storedNid))
					{
						Intent intent = new Intent(Refund_Request.this, Refund_Request_Submit.class);
						startActivity(intent);
						closeScreen();
					} else {
						showAlert(message);

					}
        		 }
        		 else
					 showAlert(message);
				
	        	 }
			// End of Try
			catch(Exception e)
			{
				// Any failure while saving or navigating ends in a generic retry message.
				Toast.makeText(Refund_Request.this, "OOPS !!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
			}
			}	
			else if(tokenStatus.equals(""))
			{
				AppUtils.showAlert("No Data Available", Refund_Request.this);
			}
			else
			{
			// Any token status other than 1 or empty is treated as a rejected session.
			Intent intent = new Intent(Refund_Request.this, SplashActivity.class);
			startActivity(intent);
			closeScreen();
			}
	        }
	 		}	
}
