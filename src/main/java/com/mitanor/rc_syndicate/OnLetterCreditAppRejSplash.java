/*
 * Lets the user approve or reject one request, whose number is read from preferences, with
 * required remarks. onCreate reads the national id and request number and wires the two buttons.
 * Each button listener checks the remarks and the stored token, builds saveUrl and calls
 * sendRequest. The Volley response handler in sendRequest sets tokenStatus and resultStatus, then
 * calls showResult, which picks a success dialog, a no-data dialog, an alert or a return to
 * SplashActivity from those two fields. The two listeners build the same URL except for one fixed
 * segment: 3 for approve, 4 for reject.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLetterCreditAppRejSplash extends AppCompatActivity {
	TextView reqNoText;
	EditText remarksEdit;
	Button approveButton, rejectButton;
	/**
	 * saveUrl is set by a button listener right before sendRequest reads it.
	 */
	String saveUrl = "", token = "", uid = "", tokenStatus = "";
	String[] results;
	SharedPreferences prefs;
	private LoadingDialog progressDialog;
	private RequestQueue requestQueue;
	JSONArray resultArray = null;
	/**
	 * Set only from rows whose TokenStatus_ is "1"; showResult treats any non-zero value as a
	 * successful update.
	 */
	int resultStatus = 0;
	/**
	 * Both stay "" when the matching preference is missing or empty, and then go into the URL as
	 * empty path segments.
	 */
	String nationalId = "", reqNo = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onletterapproveedit);

		// Keeps the soft keyboard closed when the screen opens, until the user taps the remarks
		// field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(this.getApplicationContext());
		
		String nid = prefs.getString("nid", "");
		if(nid != null)	{
			if(!nid.equals("")) {
				nationalId = nid;
			}
		}
		
		// The number saved under "LtCrAppRejReqno" is cleared again by showResult after a
		// successful update.
		String creditreqno = prefs.getString("LtCrAppRejReqno", "");
		if(creditreqno != null)	{
			if(!creditreqno.equals("")) {
				reqNo = creditreqno;
			}
		}
		
		reqNoText = findViewById(R.id.tvreqno);
		reqNoText.setText("Req No: "+reqNo);

		
		approveButton = findViewById(R.id.approveAccept);
		rejectButton = findViewById(R.id.approveReject);
		remarksEdit = findViewById(R.id.approveEditText);
		
		approveButton.setOnClickListener(acceptListener);
		rejectButton.setOnClickListener(rejectListener);

    }
	
	/**
	 * Field initializers run before onCreate, so remarksEdit is read only inside onClick, after
	 * the views are bound.
	 */
	View.OnClickListener acceptListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only a completely empty field is refused; remarks made only of spaces pass and turn
			// into "___" runs.
			if(remarksEdit.getText().toString().equals("")) {
				Toast.makeText(OnLetterCreditAppRejSplash.this, "Must Enter Remarks", Toast.LENGTH_SHORT).show();
			} else {
				String remarks = remarksEdit.getText().toString();
				
			    // Remarks travel as a URL path segment. Spaces become "___" and the rest is encoded
			    // below, so "ok to pay" becomes "ok___to___pay".
			    remarks = remarks.replaceAll(" ", "___");	
			    
			    prefs = AppUtils.getAppPreferences(OnLetterCreditAppRejSplash.this.getApplicationContext());
				token = prefs.getString("tokendata", "");
				uid = prefs.getString("uid", "");
				
				// An empty stored token opens SplashActivity and finishes this screen without
				// sending anything.
				if(token.equals("")|| token == null) {
					Intent intent = new Intent(OnLetterCreditAppRejSplash.this, SplashActivity.class);
					startActivity(intent);
					closeScreen();
					return;
				}
				
				// Path order is reqNo, encoded remarks, nationalId, 3, 0, uid, token; e.g. reqNo
				// "12" with remarks "ok to pay" gives ".../12/ok___to___pay/...".
				saveUrl = "https://wcf.vendor.example/rcsyndicate.svc/Load_credit_approval_save_details/"+reqNo+"/"+Uri.encode(remarks)+"/"+nationalId+"/3/0/"+uid+"/"+token;
				sendRequest();
			}
		}
	};
	
	/**
	 * Same steps as acceptListener; only the fixed 4 after nationalId differs.
	 */
	View.OnClickListener rejectListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(remarksEdit.getText().toString().equals("")) {
				Toast.makeText(OnLetterCreditAppRejSplash.this, "Must Enter Remarks", Toast.LENGTH_SHORT).show();
			} else {
				String remarks = remarksEdit.getText().toString();
				
			    remarks = remarks.replaceAll(" ", "___");	
			    
			    prefs = AppUtils.getAppPreferences(OnLetterCreditAppRejSplash.this.getApplicationContext());
				token = prefs.getString("tokendata", "");
				uid = prefs.getString("uid", "");
				
				if(token.equals("")|| token == null) {
					Intent intent = new Intent(OnLetterCreditAppRejSplash.this, SplashActivity.class);
					startActivity(intent);
					closeScreen();
					return;
				}
				
				saveUrl = "https://wcf.vendor.example/rcsyndicate.svc/Load_credit_approval_save_details/"+reqNo+"/"+Uri.encode(remarks)+"/"+nationalId+"/4/0/"+uid+"/"+token;
				sendRequest();
			}
		}
	};
	
	private void closeScreen(){
    	this.finish();
	}
	
	private void showResult() {		
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		AlertDialog alert = null;		
		
		// "1" shows a result dialog, "" a plain alert, and any other value returns the user to
		// SplashActivity.
		if(tokenStatus.equals("1")) {
			// e.g. status_ "1" parses to 1 and takes the success path; "0" leaves 0 and takes the
			// no-data dialog.
			if(resultStatus!=0) {
				
				Toast.makeText(OnLetterCreditAppRejSplash.this, "Successfully Updated", Toast.LENGTH_LONG).show();
				
				/* Set Empty Value After Update*/
				SharedPreferences.Editor editor;
				editor = prefs.edit();				
				editor.putString("LtCrAppRejReqno","");
				// commit writes synchronously, so the cleared number is stored before the user can
				// leave through the dialog.
				editor.commit();
				// Not cancelable, so back and outside taps do nothing; only OK closes it, opening
				// OnLetterCreditApproReject and finishing this screen.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("Successfully Updated")
				.setTitle("Status:")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(OnLetterCreditAppRejSplash.this, OnLetterCreditApproReject.class);
						startActivity(intent);
						closeScreen();
					}
				});			
				alert = builder1.create();
				
			} else {
				Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
				
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("No Data Available")
				.setTitle("Status:")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(OnLetterCreditAppRejSplash.this, OnLetterCreditApproReject.class);
						startActivity(intent);
						closeScreen();
					}
				});			
				alert = builder1.create();
			}
			
			// alert is non-null here because both branches above create it.
			alert.show();
		} else if(tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", OnLetterCreditAppRejSplash.this);	
		} else {
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
			closeScreen();
		}
	}
	
	public void sendRequest() {
		
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.show();
		if (requestQueue == null) {
			// Built on the application context and kept across calls; onDestroy stops it.
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
				
		Request<String> sr = new StringRequest(Request.Method.GET,saveUrl, new Response.Listener<String>() 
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
		                // A missing key throws JSONException; the catch below only prints the
		                // trace, so showResult is not called and the screen stays as it is.
		                resultArray = jsonObj.getJSONArray("Load_credit_approval_save_detailsResult");
		                results = new String[resultArray.length()];
		                // Each row overwrites tokenStatus, so the last row decides which path
		                // showResult takes.
		                for (int i = 0; i < resultArray.length(); i++) {
		                    JSONObject row = resultArray.getJSONObject(i);
		                    tokenStatus = row.getString("TokenStatus_");
		                    
		                    if(tokenStatus.equals("1")) {
			                    String status = row.getString("status_");
			                    resultStatus = Integer.parseInt(status);			                        		                                        
		                    }
		                }
		                
		                showResult();
		            } catch (JSONException e) {
		                e.printStackTrace();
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
	        	// Network and HTTP failures go to the shared error page; tokenStatus and
	        	// resultStatus keep their earlier values.
	        	AppUtils.openErrorPage(error, OnLetterCreditAppRejSplash.this);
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
	    
	    // 60 second initial timeout with Volley's default retry count and backoff multiplier.
	    sr.setRetryPolicy(new DefaultRetryPolicy
	    		(
					60000, 
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
	    		)
    		);

	    // add it to the RequestQueue
	    requestQueue.add(sr);		
	}
	
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.homemenu, menu);
	     return super.onCreateOptionsMenu(menu);
	}
	
	/*
	 * Item Click For Options Menu
	 */
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
	     // Handle item selection
	    Intent i;
	     // Each handled item opens its target and finishes this screen; other items go to the
	     // default handling.
	     switch (item.getItemId()) {		     
		    case R.id.action_back:
		    	i = new Intent(this,OnLetterCreditApproReject.class);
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
	
	/*
	 * On Clicking Back Button 
	 */
	@Override
	public void onBackPressed() {
		// super is not called; the list screen is opened and this one finished instead. If that
		// throws, the exception is caught and ignored and this screen stays open.
		try {
			Intent intent = new Intent(OnLetterCreditAppRejSplash.this, OnLetterCreditApproReject.class);
			startActivity(intent);	
			closeScreen();			
		} catch(Exception ex) {}
    }
}
