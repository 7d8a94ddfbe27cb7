/*
 * Shows a message stored under "stockverifysplash" in app preferences and offers ways out of the
 * screen. The button, the back key and the menu's back item all reopen StockVerification1 and
 * finish this screen. The menu also leads to NewLookMenu or LogoutActivity.
 */
package com.mitanor.VC.vc_admin_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class StockVerifySplash extends AppCompatActivity {
	
	SharedPreferences prefs;
	TextView messageText;
	
	Button goHomeButton;
	
	private void closeActivity(){
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		try{
			// Back starts StockVerification1 explicitly instead of returning to whatever is below
			// in the task stack.
			Intent backTo= new Intent(StockVerifySplash.this,StockVerification1.class);
			startActivity(backTo);
			closeActivity();
		}catch(Exception e){

		}
	}
	
	/**
	 * Created as a field, so it already exists when onCreate attaches it to the button.
	 */
	View.OnClickListener goHomeListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent goHome = new Intent(StockVerifySplash.this,StockVerification1.class);
			startActivity(goHome);
			
			closeActivity();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockverifysplash);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		prefs= AppUtils.getAppPreferences(getApplicationContext());
		messageText = (TextView)findViewById(R.id.txtmsg);
		
		goHomeButton = (Button)findViewById(R.id.btgohome);
		goHomeButton.setOnClickListener(goHomeListener);
		
		// Shows an empty message when the key has never been written.
		messageText.setText(prefs.getString("stockverifysplash", ""));
		
		
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu); 
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts its target screen, finishes this one and returns true to
        // consume the event. The home item closes through AppUtils, while the others call finish
        // directly. Unhandled items fall through to the superclass.
        switch (item.getItemId()) {
	        case R.id.menuHome:
	        	Intent goHomeMenu = new Intent(StockVerifySplash.this, NewLookMenu.class);
	    		startActivity(goHomeMenu);
	    		
	    		AppUtils.closeActivity(this);
	            return true;

		        case R.id.menuLogout:
		        	Intent goLogout = new Intent(StockVerifySplash.this,LogoutActivity.class);
					startActivity(goLogout);
					
					closeActivity();
		            return true;
		            
		        case R.id.action_back:
		        	Intent backto= new Intent(StockVerifySplash.this,StockVerification1.class);
		        	startActivity(backto);
	            
	            	closeActivity();
	            	return true;
		            
		        default:
		        	return super.onOptionsItemSelected(item);
        }
    }
}
