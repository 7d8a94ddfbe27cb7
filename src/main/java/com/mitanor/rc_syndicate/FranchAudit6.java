/*
 * Sixth audit step: five yes/no questions whose answers go to shared preferences as "1" (Yes), "2"
 * (No) or an empty string (neither checked). On re-entry only a stored "2" is restored. The first
 * four answers use keys h5_1 to h5_4 while the fifth uses h6_1, and the restore block reads the
 * same five keys, so both lists must change together. Continue saves and opens FranchAudit7, back
 * and the action-bar back item reopen FranchAudit5, and Home and Logout open their screens; each
 * path then finishes this activity.
 */
package com.mitanor.rc_syndicate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class FranchAudit6 extends AppCompatActivity
{


	/**
	 * Called after each startActivity, so this step is dropped once the next screen is launched.
	 */
	private void closeAudit()
	{
		finish();
	}

	/**
	 * Plays the slide transition whenever a result returns, ignoring its codes and data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed()
	{
		// If creating or starting the FranchAudit5 intent throws, the exception is swallowed and
		// finish is skipped, leaving this screen in place.
		try
		{
			Intent intent = new Intent(this, FranchAudit5.class);
			startActivity(intent);
			closeAudit();
		}
		catch (Exception exc)
		{

		}
	}

	/**
	 * Question n uses radio{n}Yes and radio{n}No; the fifth pair maps to key h6_1 rather than
	 * h5_5.
	 */
	RadioButton radio1Yes;
	RadioButton radio2Yes;
	RadioButton radio3Yes;
	RadioButton radio4Yes;
	RadioButton radio5Yes;
	RadioButton radio1No;
	RadioButton radio2No;
	RadioButton radio3No;
	RadioButton radio4No;
	RadioButton radio5No;
	/**
	 * Kept only to receive the custom typeface.
	 */
	TextView textView1Label;
	TextView textView2Label;
	TextView textView3Label;
	TextView textView4Label;
	TextView textView6Label;
	TextView textView68Label;
	TextView textViewQ2Label;

	Button goButton;
	ProgressBar progressBar;
	SharedPreferences prefs;

	/**
	 * Reads each pair into a code, writes all five keys in one commit and moves to FranchAudit7.
	 * Unanswered questions overwrite any stored value with an empty string.
	 */
	View.OnClickListener continueListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// A checked Yes gives "1", otherwise a checked No gives "2", otherwise the empty
			// string stays. For example, question 2 with No checked stores "2" under h5_2.
			String q1Ans = "";
			if (radio1Yes.isChecked())
			{
				q1Ans = "1";
			} else if (radio1No.isChecked())
			{
				q1Ans = "2";
			}

			String q2Ans = "";
			if (radio2Yes.isChecked())
			{
				q2Ans = "1";
			} else if (radio2No.isChecked())
			{
				q2Ans = "2";
			}

			String q3Ans = "";
			if (radio3Yes.isChecked())
			{
				q3Ans = "1";
			} else if (radio3No.isChecked())
			{
				q3Ans = "2";
			}

			String q4Ans = "";
			if (radio4Yes.isChecked())
			{
				q4Ans = "1";
			} else if (radio4No.isChecked())
			{
				q4Ans = "2";
			}

			String q5Ans = "";
			if (radio5Yes.isChecked())
			{
				q5Ans = "1";
			} else if (radio5No.isChecked())
			{
				q5Ans = "2";
			}

			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("h5_1", q1Ans);
			editor.putString("h5_2", q2Ans);
			editor.putString("h5_3", q3Ans);
			editor.putString("h5_4", q4Ans);
			// Question five is stored under the h6 prefix, and onCreate reads this same key back.
			editor.putString("h6_1", q5Ans);


			// Synchronous write, finished before FranchAudit7 is launched.
			editor.commit();

			Intent intent;
			intent = new Intent(FranchAudit6.this, FranchAudit7.class);
			startActivity(intent);

			closeAudit();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit6);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Fixed step marker: 40 on the previous screen, 60 on the next.
		progressBar.setProgress(50);

		radio1Yes = (RadioButton) findViewById(R.id.radio1Yes);
		radio2Yes = (RadioButton) findViewById(R.id.radio2Yes);
		radio3Yes = (RadioButton) findViewById(R.id.radio3Yes);
		radio4Yes = (RadioButton) findViewById(R.id.radio4Yes);
		radio5Yes = (RadioButton) findViewById(R.id.radio5Yes);
		radio1No = (RadioButton) findViewById(R.id.radio1No);
		radio2No = (RadioButton) findViewById(R.id.radio2No);
		radio3No = (RadioButton) findViewById(R.id.radio3No);
		radio4No = (RadioButton) findViewById(R.id.radio4No);
		radio5No = (RadioButton) findViewById(R.id.radio5No);
		textView6Label = (TextView) findViewById(R.id.textView6);
		textView1Label = (TextView) findViewById(R.id.textView1);
		textView2Label = (TextView) findViewById(R.id.textView2);
		textView3Label = (TextView) findViewById(R.id.textView3);
		textView4Label = (TextView) findViewById(R.id.textView4);
		textView68Label = (TextView) findViewById(R.id.textView68);
		textViewQ2Label = (TextView) findViewById(R.id.textViewQ2);

		// Font loaded from the app's assets and applied to all ten radio buttons and seven labels.
		Typeface hindiFont = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");

		radio1Yes.setTypeface(hindiFont);
		radio2Yes.setTypeface(hindiFont);
		radio3Yes.setTypeface(hindiFont);
		radio4Yes.setTypeface(hindiFont);
		radio5Yes.setTypeface(hindiFont);
		radio1No.setTypeface(hindiFont);
		radio2No.setTypeface(hindiFont);
		radio3No.setTypeface(hindiFont);
		radio4No.setTypeface(hindiFont);
		radio5No.setTypeface(hindiFont);
		textView6Label.setTypeface(hindiFont);
		textView1Label.setTypeface(hindiFont);
		textView2Label.setTypeface(hindiFont);
		textView3Label.setTypeface(hindiFont);
		textView4Label.setTypeface(hindiFont);
		textView68Label.setTypeface(hindiFont);
		textViewQ2Label.setTypeface(hindiFont);


		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(continueListener);


		// Restore pass: only "2" checks a No button. A stored "1" or a missing answer leaves the
		// layout's default state, since no Yes button is set here.
		prefs = AppUtils.getAppPreferences(getApplicationContext());


		String q1Ans = prefs.getString("h5_1", "");
		if (q1Ans != null && q1Ans != "" && q1Ans.equals("2"))
		{
			radio1No.setChecked(true);
		}

		String q2Ans = prefs.getString("h5_2", "");
		if (q2Ans != null && q2Ans != "" && q2Ans.equals("2"))
		{
			radio2No.setChecked(true);
		}

		String q3Ans = prefs.getString("h5_3", "");
		if (q3Ans != null && q3Ans != "" && q3Ans.equals("2"))
		{
			radio3No.setChecked(true);
		}

		String q4Ans = prefs.getString("h5_4", "");
		if (q4Ans != null && q4Ans != "" && q4Ans.equals("2"))
		{
			radio4No.setChecked(true);
		}

		// Reads the h6_1 key written for question five, keeping save and restore in step.
		String q5Ans = prefs.getString("h6_1", "");
		if (q5Ans != null && q5Ans != "" && q5Ans.equals("2"))
		{
			radio5No.setChecked(true);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{


		Intent intent;
		switch (item.getItemId())
		{
			// Goes to FranchAudit5 like onBackPressed, but without its try/catch, so a failure
			// here propagates.
			case R.id.action_back:
				intent = new Intent(this, FranchAudit5.class);
				startActivity(intent);
				closeAudit();
				return true;

			case R.id.menuHome:
				intent = new Intent(this, NewLookMenu.class);
				startActivity(intent);
				closeAudit();
				return true;

			case R.id.menuLogout:
				intent = new Intent(this, LogoutActivity.class);
				startActivity(intent);
				closeAudit();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}


	}


}
