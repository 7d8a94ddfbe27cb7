/*
 * Shows the final work log status message stored under "worklotfstatus" in the app preferences, or
 * a fallback error text when that value is empty. The button, the system back key and the menu's
 * back item each start Synd_WorkLogStatus1 and finish this activity, and the home and logout menu
 * items leave the same way for their own screens.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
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

public class WorkLogStatusFinal extends AppCompatActivity {
	TextView errorText;
	Button backButton;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worklogfsplash);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		errorText = (TextView) findViewById(R.id.tverror);
		// The key must match the one the status was saved under; a missing value reads as "",
		// which shows the fallback text.
		String status = prefs.getString("worklotfstatus", "");
		if (status != null && !status.equals(""))
			errorText.setText(status);
		else
			errorText.setText("OOPS!!! Something Wrong . Try Again");
		backButton = (Button) findViewById(R.id.btworkgoback);
		backButton.setOnClickListener(backClickListener); 
	} 
	
	/**
	 * As a field, the listener is created when the activity is constructed, before onCreate
	 * attaches it to the button.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {             
        public void onClick(View v) {
        	Intent intent = new Intent(WorkLogStatusFinal.this,Synd_WorkLogStatus1.class);
			startActivity(intent);	
			closeActivity();
        }
    };
    
    /**
     * Exceptions from starting the status screen are swallowed, so a failing back press leaves
     * this screen open.
     */
    @Override
    public void onBackPressed() {
		try {
			Intent intent = new Intent(WorkLogStatusFinal.this,Synd_WorkLogStatus1.class);
			startActivity(intent);	
			closeActivity();
		} catch (Exception e) { }
	}
    
    private void closeActivity(){
    	finish();
    }

	 @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
  }
  /**
   * Ids not handled here go to the superclass, which leaves the activity running.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    Intent intent;
    switch (item.getItemId()) {
	    case R.id.menuHome:
					intent = new Intent(WorkLogStatusFinal.this,NewLookMenu.class);
	        break;
	    case R.id.menuLogout:
					intent = new Intent(WorkLogStatusFinal.this,LogoutActivity.class);
	        break;
	    case R.id.action_back:
					intent = new Intent(WorkLogStatusFinal.this,Synd_WorkLogStatus1.class);
	        break;
	    default:
	        return super.onOptionsItemSelected(item);
    }
    startActivity(intent);
		closeActivity();
    return true;
     
    }
}
