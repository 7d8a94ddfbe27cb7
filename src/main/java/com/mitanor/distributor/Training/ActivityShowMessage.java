/*
 * Shows a message saved in app preferences and, on leaving, sends the user on according to a
 * second preference value. onCreate reads both values once. The screen button, system back and the
 * action-bar back item all end in redirect, which knows only two route values.
 */
package com.mitanor.distributor.Training;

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

public class ActivityShowMessage extends AppCompatActivity
{
	SharedPreferences prefs = null;

	TextView msgText = null;
	Button backButton = null;

	String msg = "";
	/**
	 * Route key read from preferences: "mlmfeedback" leads to NewLookMenu and "trainingfeedback"
	 * to HomeTrainingActivity. For any other value redirect does nothing.
	 */
	String refreturnto = "";


	View.OnClickListener backClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			redirect();
		}
	};
	
	private void closeScreen()
	{
		finish();
	}

	private void redirect()
	{
		switch (refreturnto)
		{
			case "mlmfeedback":
				startActivity(new Intent(ActivityShowMessage.this, NewLookMenu.class));
				closeScreen();
				break;

			case "trainingfeedback":
				startActivity(new Intent(ActivityShowMessage.this, HomeTrainingActivity.class));
				closeScreen();
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes this screen first; redirect then still starts the chosen
		// destination, so an unknown route just closes the screen.
		super.onBackPressed();
		redirect();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmsg);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		prefs = AppUtils.getAppPreferences(getApplicationContext());

		// Both keys default to an empty string, so a missing message shows blank text and a
		// missing route matches neither case.
		msg = prefs.getString("showuniversalmsg","");
		refreturnto = prefs.getString("showuniversalredirect","");

		msgText = (TextView)findViewById(R.id.txtMsg);
		msgText.setText(msg);

		backButton = (Button)findViewById(R.id.btback);
		backButton.setOnClickListener(backClickListener);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_back:
			{
				// Unknown routes fall back to NewLookMenu here because redirect ignores them; for
				// the two known routes only redirect runs.
				if (!refreturnto.equals("mlmfeedback") && !refreturnto.equals("trainingfeedback"))
				{
					startActivity(new Intent(ActivityShowMessage.this, NewLookMenu.class));
					closeScreen();
				}

				redirect();
				break;
			}

			case R.id.menuLogout:
				startActivity(new Intent(ActivityShowMessage.this, LogoutActivity.class));
				closeScreen();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
