/*
 * Collects an invoice number and a receipt number, sends them with the stored user id and token in
 * one GET request, and routes the user by the JSON reply. A click on the submit button checks the
 * token, the two fields and connectivity, builds url, then calls loadVerification. The response
 * listener copies the entries of the Load_VerifyResult array into this activity's fields, and
 * handleVerifyResult decides from them. On a valid token with status "0" the details go into app
 * preferences and Refund_Verification_SaveData opens; otherwise a message, an alert or the splash
 * screen follows.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Refund_Verification_Validate extends AppCompatActivity {
   
	Button submitButton;
	EditText invoiceField,receiptField;
	String url="";
    SharedPreferences prefs;
	 JSONArray results = null;
	 /**
	  * tokenStatus is reset to "" before each parse, so "" afterwards means no array entry was
	  * read.
	  */
	 String token="",uid="",tokenStatus="";
	 /**
	  * Written by the response listener and read by handleVerifyResult; they hold the values of
	  * the last array entry whose TokenStatus was "1".
	  */
	 String status,nid,partyName,invAmount,invDate,packageName,ip,rank,message,oldDays,isBuyBack,refundId;
	 private LoadingDialog progressDialog;
	 /**
	  * Created on the first request, reused for later clicks, and stopped in onDestroy.
	  */
	 RequestQueue queue;
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		// Only plays the slide animation when a started screen returns; the result data is
		// ignored.
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		// Back opens HomeVerificationHead and finishes this screen instead of calling super, and
		// any exception is ignored.
		try
		{			
			Intent i = new Intent(Refund_Verification_Validate.this, HomeVerificationHead.class);
			startActivity(i);
        	closeScreen();
			}
        	catch(Exception e)
        	{}
		
	}
	
	private void closeScreen() {
		finish();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null)
		{
			// Stops the queue's dispatcher threads once the screen is destroyed.
			queue.stop();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_verfification);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());
        ArrayList<String>listed=new ArrayList<String>();
      
//Reading control ids from XML//
		submitButton = (Button) findViewById(R.id.btnext);
		// The listener field is set when the activity object is constructed, before onCreate runs,
		// so it is not null here.
		submitButton.setOnClickListener(clickListener);
		invoiceField = (EditText) findViewById(R.id.edinvoice);
        receiptField = (EditText) findViewById(R.id.edreciptno);
        
	}
	
//Reading actions of view
	View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Values are read at click time and are not trimmed, so a field holding only spaces
            // counts as filled.
            String invoiceValue=invoiceField.getText().toString();
            String receiptValue=receiptField.getText().toString();
         //Getting Token Details
    		prefs = AppUtils.getAppPreferences(getApplicationContext());
            token=prefs.getString("tokendata", "");
            uid=prefs.getString("uid", "");
            
            // A missing token sends the user to the splash screen before the two fields are
            // checked.
            if (token.equals("") || token==null)
            {
            	Intent i = new Intent(Refund_Verification_Validate.this, SplashActivity.class);
                startActivity(i);
                closeScreen();
                return;
            }
            
        	// If either field is empty the click does nothing and shows no message.
        	if(!invoiceValue.equals("") && !receiptValue.equals(""))
        	{
        		NetworkChecker nc=new NetworkChecker();
        		if(!nc.isConnected(Refund_Verification_Validate.this))
        		{
        			Toast.makeText(Refund_Verification_Validate.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();	
        		}
        		else
        		{
        			// Path segments go in this order: receipt, invoice, uid, token; the typed
        			// values are each encoded as a single path segment.
        			url="https://wcf.service.example/vc.svc/Load_Verify/"+Uri.encode(receiptValue)+"/"+Uri.encode(invoiceValue)+"/"+uid+"/"+token;
        			// loadVerification reads the url field, so url must be assigned before this
        			// call.
        			loadVerification();
        		}
        	}
        }

    };

    //Creating menu list///
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
               return super.onCreateOptionsMenu(menu);
    }
///Navigating to different screens///
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent = null;
        // Each handled item starts its screen and then finishes this one; other ids go to the
        // superclass.
        if (itemId == R.id.action_back) {
            intent = new Intent(Refund_Verification_Validate.this, HomeVerificationHead.class);

        } else if (itemId == R.id.menuHome) {
            intent = new Intent(Refund_Verification_Validate.this, NewLookMenu.class);

        } else if (itemId == R.id.menuLogout) {
            intent = new Intent(Refund_Verification_Validate.this, LogoutActivity.class);

        } else {
            return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        closeScreen();
        return true;
    }
    
    /**
     * Shows a non-cancellable loading dialog and sends the GET built in url, reusing one request
     * queue for this screen.
     */
    private void loadVerification()
    {
    	// A new dialog is made for each request; both the success and the error listener dismiss
    	// it.
    	progressDialog = new LoadingDialog(Refund_Verification_Validate.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    	if (queue == null)
    	{
    		queue = Volley.newRequestQueue(Refund_Verification_Validate.this);
    	}

    	
      
    	Request<String> sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
    	{ 

    	    @Override
    	    public void onResponse(String response) {
    	        // The dialog is dismissed before parsing, so any toast or alert that follows is
    	        // not hidden behind it.
    	        if(progressDialog.isShowing())
                {
                   progressDialog.dismiss();
                }
    	           
                String jsonStr =String.valueOf(response);
                if (jsonStr != null)
                {
                  try
                   {
            	 JSONObject jsonObj =  new JSONObject(jsonStr);

                // Getting JSON Array node
                 results = jsonObj.getJSONArray("Load_VerifyResult");
            
                 // looping through all results
                 int resultCount= results.length();
                 tokenStatus = "";
                 // Example: two entries, the first with TokenStatus "1" and status "0", the second
                 // with TokenStatus "0"; the detail fields come from the first, but tokenStatus
                 // ends as "0", so handleVerifyResult opens the splash screen.
                 for (int i = 0; i < results.length(); i++)
                 {
                JSONObject c = results.getJSONObject(i);
            
                tokenStatus = c.getString("TokenStatus");
                if(tokenStatus.equals("1"))
                {
                	status = c.getString("status");
                	// Status "0" reads every detail key, and a missing one throws JSONException;
                	// any other status reads only msg.
                	if(status.equals("0"))
                	{
                	nid = c.getString("nid");
                	partyName = c.getString("partyName");
                	invAmount = c.getString("InvAmt");
                	invDate = c.getString("InvDate");
                	packageName = c.getString("PackageName");
                	ip = c.getString("IP");
                	rank = c.getString("Rank");
                	message = c.getString("msg");
                	oldDays = c.getString("howold");
                	isBuyBack = c.getString("isbuyback");
                	
                	refundId = c.getString("id");
                	}
                	else
                	{
                		message = c.getString("msg");	
                	}
                }
                
                	
                 }
                 // With an empty array, tokenStatus stays "", so the "No Data Available" alert
                 // shows.
                 handleVerifyResult();
                   } 
                   catch (JSONException e) 
                   {
                      // Parse errors are printed and the user sees a generic message.
                      e.printStackTrace();
                      Toast.makeText(Refund_Verification_Validate.this, "OOPS !!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
                    }
                
                }
                else
                   Log.e("ServiceHandler", "Couldn't get any data from the url");
    	        

    	    }
    	}, new Response.ErrorListener() {
    		@Override
    		public void onErrorResponse(VolleyError error) {
    			if(progressDialog.isShowing())
            	{
    				progressDialog.dismiss();
            	}
    			// Network and HTTP errors are handed to AppUtils.openErrorPage.
    			AppUtils.openErrorPage(error, Refund_Verification_Validate.this);
    		}
    	}){
    @Override
    public String getBodyContentType() 
    {
    	return "application/json; charset=utf-8";
    } 


    @Override
    protected String getParamsEncoding() {
        return "utf-8";
    }

    
    };
    // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
    sr.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    queue.add(sr);
}
    
    private void handleVerifyResult()
    {
    	// onResponse has usually dismissed the dialog already, so this check makes the second
    	// dismiss a no-op.
    	if(progressDialog.isShowing())
    	{
    		progressDialog.dismiss();
    	} 
    	if(tokenStatus.equals("1"))
    	{
    	try
    	{
    		// status here comes from the same entry that set tokenStatus to "1", so it has been
    		// read.
    		if(status.equals("0"))
        	{
    	SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fstatus", status);
        editor.putString("fnid", nid);
        editor.putString("fpartyName", partyName);
        editor.putString("fInvAmt", invAmount);
        editor.putString("fInvDate", invDate);
        editor.putString("fPackageName", packageName);
        editor.putString("fIP", ip);
        editor.putString("fRank", rank);
        editor.putString("olddays", oldDays);
        editor.putString("fmsg", message);
        // Invoice and receipt numbers are taken from the fields as they are now and stored next to
        // the server's values.
        editor.putString("Refundinvno", invoiceField.getText().toString());
        editor.putString("Refundrcptno", receiptField.getText().toString());
        editor.putString("isbuyback", isBuyBack);
        editor.putString("refundir", refundId);
        
        // commit writes synchronously, so the values are stored before the next activity starts.
        editor.commit();
        Intent i = new Intent(Refund_Verification_Validate.this, Refund_Verification_SaveData.class);
        startActivity(i);
        closeScreen();
        	}
        	else
        	{
        		// Any status other than "0" shows the server's msg text.
        		Toast.makeText(Refund_Verification_Validate.this, message, Toast.LENGTH_LONG).show();
        	}
        }
    	catch(Exception e)
    	{
    		Toast.makeText(Refund_Verification_Validate.this, "OOPS !!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
    	}
    	}
    	else if(tokenStatus.equals(""))
    	{
    		AppUtils.showAlert("No Data Available", Refund_Verification_Validate.this);
    	}
    	else
    	{
    		// Any TokenStatus other than "1" or "", for example "0", is treated as an invalid
    		// session and sends the user to the splash screen.
    		Intent i = new Intent(Refund_Verification_Validate.this, SplashActivity.class);
            startActivity(i);
            closeScreen();
    	}
    }
    

}
