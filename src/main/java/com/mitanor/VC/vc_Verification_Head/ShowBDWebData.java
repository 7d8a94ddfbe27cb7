package com.mitanor.VC.vc_Verification_Head;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

/**
 * Shows the page whose address is stored under "bdverifylink" in the app preferences.
 */
public class ShowBDWebData extends AppCompatActivity 
{
	WebView webView;
	String link="";
	SharedPreferences prefs;
	private LoadingDialog progressDialog;
	/**
	 * Back is handled in onKeyDown, which steps through web history; this empty override keeps the
	 * screen open when history runs out.
	 */
	@Override
	public void onBackPressed() 
	{
		// Back button does nothing here; web history is handled in onKeyDown
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showattachment);
		
		webView=(WebView)findViewById(R.id.webview);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		link=prefs.getString("bdverifylink","");
		NetworkChecker nc=new NetworkChecker();
		boolean connected = nc.isConnected(ShowBDWebData.this);
		 if(!connected)
  		{
  			Toast.makeText(ShowBDWebData.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();	
  			finish();
  		}
		 else{
		webView.loadUrl(link);
		 }
		 webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PageLoadClient()); //loads within the current application
		webView.getSettings().setBuiltInZoomControls(true);//enables zoom controls for the webView//
		webView.getSettings().setJavaScriptEnabled(true);

		
		// Created after loadUrl; the page callbacks arrive later on the main thread, so
		// progressDialog is set by the time they use it.
		progressDialog = new LoadingDialog(ShowBDWebData.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(connected)
        {
        	progressDialog.show();
        }
	}
	
	private  class PageLoadClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			   //dismisses dialog when webview completes loading the supplied url
	        if(progressDialog.isShowing())
	        {
	           progressDialog.dismiss();
	        }    
	        
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Runs for every page start, including link navigation, and onPageFinished dismisses
			// it again.
			progressDialog.show();//shows dialog before the webView loads the supplied url//
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading here keeps links inside this WebView instead of an
			// external browser.
			view.loadUrl(url);//keeps navigation inside this webView
			return true;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) //checks if the webView can go back to previous page
        {
            webView.goBack();//moves to previous page when the back button is pressed
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
