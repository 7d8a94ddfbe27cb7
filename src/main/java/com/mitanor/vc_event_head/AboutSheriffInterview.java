/*
 * Shows a page chosen by a web service inside a WebView, after the service reports the status of
 * the stored session token. onCreate reads uid, nid and tokendata from app preferences, builds
 * acceptanceUrl and calls fetchAcceptanceSearch, which shows a loading dialog and queues a Volley
 * GET. The success listener parses LoadAcceptanceSearchResult into the shared tokenStatus and
 * filePath fields, then calls showAcceptanceWebView. That method loads filePath, shows a no-data
 * alert, or sends the user to SplashActivity. The back key and the action-bar back item both go to
 * VCResponsibility, and onDestroy stops the request queue.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AboutSheriffInterview extends AppCompatActivity
{
	WebView webView;
	
	/**
	 * Built in onCreate before fetchAcceptanceSearch is called, so the request is queued with the
	 * full path.
	 */
	String acceptanceUrl = "";
	String token = "";
	String userId = "";
	String nid = "";
	SharedPreferences prefs;
	LoadingDialog loadingDialog;
	/**
	 * Taken from FilePath_ of each result entry whose TokkenStatus_ is "1". A later match
	 * overwrites an earlier one, and the field stays empty if no entry matches.
	 */
	String filePath = "";		
	/**
	 * Holds the TokkenStatus_ of the last entry parsed, so showAcceptanceWebView branches on the
	 * final array element. An empty array leaves it empty, which leads to the no-data alert.
	 */
	String tokenStatus = "";
	/**
	 * Null until fetchAcceptanceSearch runs; onDestroy checks for that before stopping it.
	 */
	RequestQueue MyRequestQueue;
	
	/**
	 * Shows a non-cancelable loading dialog and queues one GET to acceptanceUrl; whichever
	 * listener fires dismisses the dialog.
	 */
	private void fetchAcceptanceSearch()
	{
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
	
		MyRequestQueue = Volley.newRequestQueue(this);
	
		StringRequest myReq = new StringRequest(Request.Method.GET, acceptanceUrl, createMyReqSuccessListener(), createMyReqErrorListener())
		{
			@Override
			public String getBodyContentType()
			{
				return "application/json; charset=utf-8";
			}
			
			@Override				
			protected String getParamsEncoding() { return "utf-8"; }
		};
		
		// Each attempt waits up to 60000 ms, and Volley's default retry count and backoff
		// multiplier apply before the error listener runs.
		int socketTimeout = 60000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		myReq.setRetryPolicy(policy);
		MyRequestQueue.add(myReq);
	}
	
	private Listener<String> createMyReqSuccessListener()
	{
		return new Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				// The isShowing guard lets both this listener and showAcceptanceWebView call
				// dismiss without acting twice.
				if(loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				String jsonStr = String.valueOf(response);
				if (jsonStr != null)
				{
					try
					{
					    JSONObject jsonObj = new JSONObject(jsonStr);
					    // A missing LoadAcceptanceSearchResult key or a body that is not JSON
					    // throws JSONException. The exception is only printed, and
					    // showAcceptanceWebView is not reached.
					    JSONArray arr = jsonObj.getJSONArray("LoadAcceptanceSearchResult");
	 				    for(int i=0;i<arr.length();i++)
	 					{
						    JSONObject jObj = arr.getJSONObject(i);
						
						    tokenStatus = jObj.getString("TokkenStatus_");
	 				        // Example: for
	 				        // [{TokkenStatus_:"1",FilePath_:"a"},{TokkenStatus_:"0"}], filePath
	 				        // ends as "a" but tokenStatus ends as "0", so the splash branch is
	 				        // taken.
	 				        if(tokenStatus.equals("1"))
							{
								filePath = jObj.getString("FilePath_");
							}
			            }
					    // Called after the loop, so the branch uses the field values left by the
					    // whole array.
					    showAcceptanceWebView();
					}
					catch (JSONException e)
					{
					    e.printStackTrace();
					}
				}
				else
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");					
				}				
			}
		};
	}
	
	private ErrorListener createMyReqErrorListener()
	{
		return new ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if(loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				// Hands the Volley error, with this activity as context, to
				// AppUtils.openErrorPage.
				AppUtils.openErrorPage(error,AboutSheriffInterview.this);
			}
		};
	}
	
	   /**
	    * Any exception from starting VCResponsibility or closing this activity is swallowed,
	    * leaving the user on this screen.
	    */
	   private void openVcResponsibility()
	   {
		  try
  	      {
  	         Intent k = new Intent(AboutSheriffInterview.this,VCResponsibility.class);
  	         startActivity(k);
  	         AppUtils.closeActivity(AboutSheriffInterview.this);
  	      }
  	      catch(Exception e)
  	      {
  	      }
	   }
       
       /**
        * A status of "1" loads filePath after a network check, an empty status shows a no-data
        * alert, and any other value starts SplashActivity and closes this screen.
        */
       private void showAcceptanceWebView()
       {
          if(loadingDialog.isShowing())
	      {
	        loadingDialog.dismiss();		
	      }
		  if(tokenStatus.equals("1"))
		  {			
			 NetworkChecker checker = new NetworkChecker();
			 // When offline, only a toast is shown and the page is not loaded; nothing retries
			 // later.
			 if (!NetworkChecker.isNetworkAvailable(this))
			 {
		        Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
	         }
	         else
	         {	
		         // The custom client keeps link navigation inside this WebView.
		         webView.setWebViewClient(new SheriffWebViewClient());
                 webView.getSettings().setLoadsImagesAutomatically(true);
		         webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
             
		         // Page scripts run only with this setting; their alert() calls reach
		         // SheriffChromeClient.
		         webView.getSettings().setJavaScriptEnabled(true);
             
		         webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
             
                 SheriffChromeClient sheriffChromeClient = new SheriffChromeClient();
                 webView.setWebChromeClient(sheriffChromeClient);
		         // filePath is used exactly as the service returned it.
		         webView.loadUrl(filePath);
	         }	
		    
		  }
		  else if(tokenStatus.equals(""))
		  { 
		      AppUtils.showAlert("No Data Available", AboutSheriffInterview.this);
		  }	
	      else
	      {
		      Intent m = new Intent(AboutSheriffInterview.this, SplashActivity.class);
              startActivity(m);	
              AppUtils.closeActivity(AboutSheriffInterview.this);
	      }		
       }
	
	/**
	 * Page start and finish just call super. shouldOverrideUrlLoading loads each requested URL in
	 * the same view and returns true to mark the navigation as handled.
	 */
	private class SheriffWebViewClient extends WebViewClient
	{
         @Override
         public void onPageFinished(WebView view, String url)
         {
             super.onPageFinished(view, url);
         }
         
		 @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon)
         {
	         super.onPageStarted(view, url, favicon);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
             view.loadUrl(url);
             return true;
         }
     }
     
     /**
      * Shows a page's JavaScript alert as a non-cancelable AlertDialog. The page waits until OK
      * calls result.confirm(), so the dialog offers no other way out.
      */
     public class SheriffChromeClient extends WebChromeClient
     {
         @Override
	     public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	     {
	         new AlertDialog.Builder(view.getContext())
	         .setMessage(message)
	         .setPositiveButton(android.R.string.ok,
	         new AlertDialog.OnClickListener()
	     {

	         @Override
	         public void onClick(DialogInterface dialog, int which)
	         {
	             result.confirm();
	         }
	     })
	     .setCancelable(false)
	     .create()
	     .show();
	         // Returning true tells WebView the alert is handled here, so it shows no dialog of
	         // its own.
	         return true;
	     }
     }
     
     /**
      * Back leads to VCResponsibility instead of the default finish.
      */
     @Override
     public void onBackPressed()
     {
        openVcResponsibility();
     }
     
     @Override
     protected void onDestroy()
     {
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // once the activity is gone.
        if (MyRequestQueue != null)
        {
           MyRequestQueue.stop();
        }
        super.onDestroy();
     }
     
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_sheriff_interview);
		
		// Missing preference values default to empty strings and become empty path segments in the
		// URL.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		webView = (WebView) findViewById(R.id.wv_about_sheriff_interview);
		userId = prefs.getString("uid", "");
		nid = prefs.getString("nid", "");
		token = prefs.getString("tokendata", "");
		// Example: with nid "" the path becomes LoadAcceptanceSearch//1008/ followed by the uid
		// and token.
		acceptanceUrl = "https://wcf.service.example/Management.svc/LoadAcceptanceSearch/"+nid+"/1008/"+userId+"/"+token;
	    fetchAcceptanceSearch();	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{		
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home and logout each start their screen and close this one; the back item takes the same
		// path as onBackPressed.
		switch (item.getItemId())
		{
		case  R.id.menuHome:
			Intent k = new Intent(AboutSheriffInterview.this, NewLookMenu.class);
			startActivity(k);
			AppUtils.closeActivity(AboutSheriffInterview.this);
			return true;

		case  R.id.menuLogout:
			Intent h = new Intent(AboutSheriffInterview.this, LogoutActivity.class);
			startActivity(h);
			AppUtils.closeActivity(AboutSheriffInterview.this);
			return true;
			
		case  R.id.action_back:
			openVcResponsibility();
			return true;
		
		default:
			return super.onOptionsItemSelected(item);
		}
	}				
}
