/*
 * Fifth step of a multi-screen reference registration: it collects a nominee's name and relation,
 * restores earlier entries from the app's shared preferences, and forwards to the co-applicant
 * step. Back navigation by button, system back key or the menu's back item launches the address
 * step and finishes this screen, so the previous step is relaunched rather than returned to. The
 * home and logout menu items also finish this screen after starting their target.
 */
package com.mitanor.distributor.ReferenceGenerate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class RegStep5Nominee extends AppCompatActivity
{
	// Variable Assign
	Button submitButton, backButton;
	/**
	 * Fetched again in onCreate and on submit; the keys noname, norel and noadd written here are
	 * read back whenever this screen is created again.
	 */
	SharedPreferences prefs;
	EditText nomineeNameField, nomineeRelationField,nomineeAddressField;

	//====================================================================
	
	View.OnClickListener backClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent i = new Intent(RegStep5Nominee.this, RegStep4Address.class);
			startActivity(i);
			// Finishing after the launch means a later return creates a fresh instance, which
			// refills its fields from preferences in onCreate.
			closeScreen();
		}
	};
	//====================================================================

	View.OnClickListener submitClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			String nname = nomineeNameField.getText().toString().trim();
			String nrelation = nomineeRelationField.getText().toString().trim();
			// Name and relation must both be non-empty after trimming; whitespace-only input
			// counts as empty and only shows the toast, writing nothing.
			if (!nname.equals("") && !nrelation.equals("")) {
				// New Reference

				prefs = AppUtils.getAppPreferences(getApplicationContext());
				Editor editor = prefs.edit();
				editor.putString("noname", nname);
				editor.putString("norel", nrelation);
				// The address field's text is not read here; noadd is always stored as an empty
				// string, replacing any earlier value.
				editor.putString("noadd", "");
				// commit writes synchronously, so the values are stored before the next step
				// starts and reads them.
				editor.commit();
				Intent i = new Intent(RegStep5Nominee.this, RegStep6Coapp.class);
				startActivity(i);
				closeScreen();

			} else {
				Toast.makeText(RegStep5Nominee.this,"Must Fill all Fields", Toast.LENGTH_LONG).show();
			}
		}
	};



	private void closeScreen() {
		finish();
	}

	
	//====================================================================

	private void goBack()
	{
		// Any exception while launching is swallowed, and the user stays on this screen.
		try
		{
			Intent intent = new Intent(this, RegStep4Address.class);
			startActivity(intent);
			closeScreen();
		}
		catch(Exception e)
		{

		}

	}
	//====================================================================
	
	@Override
	public void onBackPressed()
	{
		// Does not call super, so the default finish-on-back never runs; goBack does the
		// navigation instead.
		goBack();
			}
	
	//====================================================================
	
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newregstep5);
		
		// Keeps the soft keyboard hidden when the screen opens, even though it has text fields.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Get an instance of assigned variable
		submitButton = (Button) findViewById(R.id.btstep5);
		submitButton.setOnClickListener(submitClickListener);

		backButton = (Button) findViewById(R.id.gobtstep4);
		backButton.setOnClickListener(backClickListener);
		
		nomineeNameField =  (EditText) findViewById(R.id.nomineename);
		nomineeRelationField = (EditText) findViewById(R.id.nomineerelation);
		nomineeAddressField = (EditText) findViewById(R.id.nomineeaddress);


		
		// back data
		prefs =  AppUtils.getAppPreferences(getApplicationContext());
		String backNname = prefs.getString("noname", "");
		// An empty stored value leaves the field as laid out; only non-empty saved entries are
		// restored.
		if (backNname != null && !backNname.equals("")) {
			nomineeNameField.setText(backNname);
		}
		String backNrelation = prefs.getString("norel", "");
		if (backNrelation != null && !backNrelation.equals("")) {
			nomineeRelationField.setText(backNrelation);
		}
		String backnomineeadd = prefs.getString("noadd", "");
		if (backnomineeadd != null && !backnomineeadd.equals("")) {
			nomineeAddressField.setText(backnomineeadd);
		}
				
	}
	
	//====================================================================

	@SuppressLint("ResourceType")
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.homemenu,menu);	
		return super.onCreateOptionsMenu(menu);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		switch(item.getItemId())
		{
			case R.id.action_back:
				goBack();
				return true;
			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				break;
			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		// Only the home and logout cases reach this point; back and unknown items have already
		// returned.
		startActivity(intent);
		closeScreen();
		return true;
	}

}
