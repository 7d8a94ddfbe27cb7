/*
 * Opens a complaint web form in a WebView for the current user. onCreate reads nid from
 * preferences and builds a query from a fixed SourceId and the nid. It passes that query through
 * AppUtils.encodeString and loads the resulting URL after a connectivity check.
 * ComplaintWebViewClient keeps link navigation in the same view, and ComplaintChromeClient shows
 * page alerts as native dialogs. Back, home and logout each start another screen and close this
 * one.
 */
package com.mitanor.vc_event_head;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

public class ComplaintManagement extends AppCompatActivity
{
	WebView webView;
	
	String url;
	SharedPreferences prefs;
	String nid;
	/**
	 * Opens NewLookMenu and closes this screen; any exception is swallowed. Both the back key and
	 * the action-bar back item come here.
	 */
	private void goBack()
	{
       try
      {
       Intent i = new Intent(ComplaintManagement.this, NewLookMenu.class);
       startActivity(i);
       AppUtils.closeActivity(ComplaintManagement.this);
      }
      catch(Exception e)
      {
      }
	}
    
    @Override
    public void onBackPressed()
    {
      goBack();
    }	
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_management);
		
		webView = (WebView) findViewById(R.id.wv_complaint_management);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());		
		nid = prefs.getString("nid", "");
		AppUtils util = new AppUtils();
		// The whole query, keys included, goes through encodeString before it is appended after
		// the question mark.
		String uri = "SourceId=5"+"&nid="+nid;
		String encodedUri = util.encodeString(uri);
		url ="https://intranet.portal.example/frmComplaint.aspx?"+encodedUri;
		
		NetworkChecker checker = new NetworkChecker();
		// The check runs once, in onCreate; when offline, only a toast appears and the page is
		// never loaded.
		if (!NetworkChecker.isNetworkAvailable(this))
		{
		 Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		}
		else
		{	
			webView.setWebViewClient(new ComplaintWebViewClient());
            webView.getSettings().setLoadsImagesAutomatically(true);		    			
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			
			// Page scripts run only with this setting; their alert() calls reach
			// ComplaintChromeClient.
			webView.getSettings().setJavaScriptEnabled(true);
			
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			
            ComplaintChromeClient complaintChromeClient = new ComplaintChromeClient();
            webView.setWebChromeClient(complaintChromeClient);
		    webView.loadUrl(url);
		}
	}
	
	/**
	 * Shows a page's JavaScript alert as a non-cancelable AlertDialog. The page waits until OK
	 * calls result.confirm(), so the dialog offers no other way out.
	 */
	public class ComplaintChromeClient extends WebChromeClient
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
	        // Returning true tells WebView the alert is handled here, so it shows no dialog of its
	        // own.
	        return true;
	    }
    }
	
	/**
	 * Page start and finish just call super; link loads are kept in this view.
	 */
	private class ComplaintWebViewClient extends WebViewClient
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
             // Loads the URL in the same view and returns true, so WebView does not hand the
             // navigation elsewhere.
             view.loadUrl(url);
             return true;
         }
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
	    // Each item starts its target screen and closes this one; back goes through goBack and its
	    // exception guard.
	    switch (item.getItemId())
	    {
	        case  R.id.action_back:
	            goBack();
	            return true;
		 
		 
	        case  R.id.menuHome:
			    Intent g = new Intent(ComplaintManagement.this , NewLookMenu.class);
			    startActivity(g);
			    AppUtils.closeActivity(ComplaintManagement.this);
			    return true;

            case  R.id.menuLogout:
			    Intent h = new Intent(ComplaintManagement.this , LogoutActivity.class);
                startActivity(h);
                AppUtils.closeActivity(ComplaintManagement.this);
			    return true;
		 
	        default:
			    return super.onOptionsItemSelected(item);
        }			
	}	
}
