/*
 * Shows one attached document in a WebView and returns to the screen that opened the document
 * list. The index in "TAG_Doc" selects which of the five stored "TAG_filepathN" URLs to load.
 * "TAG_Coming_From" chooses where back navigation leads.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class DocumentWebView extends AppCompatActivity {
	SharedPreferences prefs;

	WebView web;
	String file1, file2, file3, file4, file5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_image_popup);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		web = (WebView)findViewById(R.id.largeimg_view);

		file1 = prefs.getString("TAG_filepath1", "");
		file2 = prefs.getString("TAG_filepath2", "");
		file3 = prefs.getString("TAG_filepath3", "");
		file4= prefs.getString("TAG_filepath4", "");
		file5 = prefs.getString("TAG_filepath5", "");

		// Documents_View writes this index in the same click handler that starts this screen;
		// values 1 to 5 pick a URL, and any other value, including the default 0, leaves the view
		// blank.
		int doc = prefs.getInt("TAG_Doc", 0);

		if(doc==1){
			web.loadUrl(file1);
		}
		if(doc==2){
			web.loadUrl(file2);
		}
		if(doc==3){
			web.loadUrl(file3);
		}
		if(doc==4){
			web.loadUrl(file4);
		}
		if(doc==5){
			web.loadUrl(file5);
		}
	}
	
	private void returnToPrevious(){
		try{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			
			// 1 returns to ComplaintAssign_Submit and 2 to ComplaintAction_Submit; any other value
			// starts nothing, so back leaves this screen open.
			int comingFrom = prefs.getInt("TAG_Coming_From", 0);
			
			if(comingFrom==1){
				Intent intent = new Intent(DocumentWebView.this, ComplaintAssign_Submit.class);
				startActivity(intent);
				AppUtils.closeActivity(DocumentWebView.this);
			}
			if(comingFrom==2){
				Intent intent = new Intent(DocumentWebView.this, ComplaintAction_Submit.class);
				startActivity(intent);
				AppUtils.closeActivity(DocumentWebView.this);
			}
			
		} catch(Exception e){
			
		}
		
	}
	
	@Override
	public void onBackPressed() {
		returnToPrevious();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.homemenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
 
        // Handle item selection
        switch (item.getItemId()) {
        
        case  R.id.action_back:
			// The toolbar back item uses the same routing as the system back key.
			returnToPrevious();    
            return true;
       
        case R.id.menuHome:
            intent = new Intent(DocumentWebView.this,NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(DocumentWebView.this);
            return true;
        case R.id.menuLogout:
            intent = new Intent(DocumentWebView.this,LogoutActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(DocumentWebView.this);
            return true;
      
        default:
            return super.onOptionsItemSelected(item);
        }
    }

}
