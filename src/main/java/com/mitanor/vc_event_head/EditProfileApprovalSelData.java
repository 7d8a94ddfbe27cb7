/*
 * Collects a reference number and hands it to EditProfileApproval through app preferences. The
 * search button's listener trims the input. A non-empty value is stored under st_ref_no, then
 * EditProfileApproval is started and this screen closed; an empty value shows an alert instead.
 * Back navigation returns to VCResponsibility.
 */
package com.mitanor.vc_event_head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class EditProfileApprovalSelData extends AppCompatActivity
{
	EditText refNoInput;
	Button searchButton;
	SharedPreferences prefs;
	String refNo = "";
	
	/**
	 * Opens VCResponsibility and closes this screen; any exception is swallowed.
	 */
	private void goBack()
	{
       try
      {
       Intent i = new Intent(EditProfileApprovalSelData.this, VCResponsibility.class);
       startActivity(i);
       AppUtils.closeActivity(EditProfileApprovalSelData.this);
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
	
	/**
	 * Created when the field is initialized and attached to the button in onCreate.
	 */
	View.OnClickListener searchClickListener = new View.OnClickListener()
	{
	public void onClick(View v)
	{
       refNo = refNoInput.getText().toString();
	   // Trimming makes whitespace-only input count as empty: "   " becomes "" and triggers the
	   // alert.
	   refNo = refNo.trim();
	   if (!refNo.equalsIgnoreCase(""))
	   {
		   // prefs is first obtained here, since onCreate does not set it.
		   prefs = AppUtils.getAppPreferences(getApplicationContext());
           SharedPreferences.Editor editor = prefs.edit();
           editor.putString("st_ref_no", refNo);		   
           // commit writes synchronously, so the value is stored before EditProfileApproval is
           // started.
           editor.commit();
		   
           Intent k = new Intent(EditProfileApprovalSelData.this, EditProfileApproval.class);
	       startActivity(k);
	       AppUtils.closeActivity(EditProfileApprovalSelData.this);
	   }	
       else
	   {
		  AppUtils.showAlert("Please fill Reference No.", EditProfileApprovalSelData.this);
	   }
     }
	};
   	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile_approval_seldata);
		
		refNoInput = (EditText) findViewById(R.id.edit_ref_no);
		searchButton = (Button) findViewById(R.id.bt_search_profile);
		
		searchButton.setOnClickListener(searchClickListener);
		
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
	    // The back item takes the same route as goBack, without the exception guard.
	    switch (item.getItemId())
	    {
	        case  R.id.action_back:
			    Intent d = new Intent(EditProfileApprovalSelData.this, VCResponsibility.class);
			    startActivity(d);
			    AppUtils.closeActivity(EditProfileApprovalSelData.this);			
			    return true;
						
			 case  R.id.menuHome:
			     Intent j = new Intent(EditProfileApprovalSelData.this, NewLookMenu.class);
                 startActivity(j);
                 AppUtils.closeActivity(EditProfileApprovalSelData.this);
			     return true;

             case  R.id.menuLogout:
			     Intent h = new Intent(EditProfileApprovalSelData.this, LogoutActivity.class);
                 startActivity(h);
                 AppUtils.closeActivity(EditProfileApprovalSelData.this);
			     return true;
		 
	        default:
			    return super.onOptionsItemSelected(item);
       }			
	}	
}
