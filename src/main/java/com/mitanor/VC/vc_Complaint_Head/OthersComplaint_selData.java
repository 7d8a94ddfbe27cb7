/*
 * Collects the ID of the person a complaint is made against and checks that it is non-empty and
 * differs from the complainer's ID stored under "TAG_fromId". It then saves the ID under
 * "TAG_complaintAgainstID" and moves on to ComplaintAgainstOthers_Details. When the screen opens,
 * a previously saved ID is put back into the field. The back key clears the saved ID before
 * returning to ComplaintRegistration_ComplainerDetails, while the menu's back item returns there
 * without clearing it.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class OthersComplaint_selData extends AppCompatActivity
{
	EditText othersIdField;
	Button nextButton;
	SharedPreferences prefs;
	/**
	 * complaintAgainstId is the trimmed text from the last Next click. savedAgainstId is the value
	 * found in preferences when the screen opened.
	 */
	String complaintAgainstId="", savedAgainstId="";
	
	View.OnClickListener nextClickListener = new View.OnClickListener() 
	{
		public void onClick(View view)
		{
			// The entered ID is trimmed before both checks, so typing " 123 " is tested as "123".
			// The comparison with fromId is exact and case-sensitive.
			complaintAgainstId = othersIdField.getText().toString();
			complaintAgainstId = complaintAgainstId.trim();
			// Read through prefs, which onCreate has already assigned.
			String fromId=prefs.getString("TAG_fromId", "");
			if (!complaintAgainstId.equals("")) 
			{
				if(!fromId.equals(complaintAgainstId))
				{
					/**
					 * Save complaint Against Id in sharedPreference 
					 */
					prefs = AppUtils.getAppPreferences(getApplicationContext());
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString( "TAG_complaintAgainstID", complaintAgainstId);
					editor.commit();
					
					Intent intent = new Intent(OthersComplaint_selData.this, ComplaintAgainstOthers_Details.class);
					startActivity(intent);
					AppUtils.closeActivity( OthersComplaint_selData.this);
				}
				else
				{
					AppUtils.showAlert("Complainer ID and Complaint against ID should be different...", OthersComplaint_selData.this);
				}
			} 
			else
			{
				AppUtils.showAlert("Please Enter your ID no..", OthersComplaint_selData.this);
			}
		}
	};
	
	private void returnToRegistration()
	{
		try
		{
			Intent intent = new Intent(this, ComplaintRegistration_ComplainerDetails.class);
			startActivity(intent);
			AppUtils.closeActivity(this);
		}
		catch (Exception e) {}
	}
	
	@Override
	public void onBackPressed() 
	{
		try
		{
			// Clearing the saved ID means the next visit starts with an empty field.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString( "TAG_complaintAgainstID", "");
			editor.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		returnToRegistration();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_complaint_against_others_seldata);
		
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		othersIdField = (EditText) findViewById(R.id.edit_others_ID_No);
		savedAgainstId = prefs.getString("TAG_complaintAgainstID", "");
		
		// Pre-fills the field when an earlier visit saved an ID and the back key has not cleared
		// it since.
		if(!savedAgainstId.equals("") && savedAgainstId!=null)
			othersIdField.setText(savedAgainstId);
		
		nextButton = (Button) findViewById(R.id.btn_Next4Complaint_reg_others);
		nextButton.setOnClickListener(nextClickListener);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Unlike the back key, this leaves "TAG_complaintAgainstID" in place, so reopening the
		// screen shows the last ID entered.
		case R.id.action_back:
				returnToRegistration();
			return true;

		case R.id.menuHome:
			Intent returnBack = new Intent(this, NewLookMenu.class);
			startActivity(returnBack);
			AppUtils.closeActivity(this);
			return true;

		case R.id.menuLogout:

			Intent intent = new Intent(this, LogoutActivity.class);
			startActivity(intent);
			AppUtils.closeActivity(this);
			return true;
		default:

			return super.onOptionsItemSelected(item);
		}
	}
}
