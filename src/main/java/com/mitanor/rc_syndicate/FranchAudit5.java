/*
 * Fifth step of a multi-screen audit form. It shows eight yes/no questions and, when created,
 * restores earlier "No" answers from the app's shared preferences. The continue button saves every
 * answer under keys h4_1 to h4_8 and then opens FranchAudit6. Answers are encoded as "1" for Yes,
 * "2" for No, and an empty string when neither button is checked. Back, the action-bar back item,
 * Home and Logout each start another activity and then finish this one, so this screen is not left
 * beneath the one it opens.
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

public class FranchAudit5 extends AppCompatActivity
{


	/**
	 * Every navigation path ends here, so this screen is removed once its successor has been
	 * started.
	 */
	private void closeAudit()
	{
		finish();
	}

	/**
	 * Only plays the slide-in-from-left transition when a started activity returns. The request
	 * code, result code and data are not read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed()
	{
		// Back rebuilds the previous step as a new activity rather than returning to an existing
		// one, and that screen restores its own answers from preferences. If startActivity throws,
		// the catch drops the exception and closeAudit is never reached, so this screen stays
		// open.
		try
		{
			Intent intent = new Intent(this, FranchAudit4.class);
			startActivity(intent);
			closeAudit();
		}
		catch (Exception exc)
		{

		}
	}

	/**
	 * Yes and No buttons are matched by number, and question n's pair decides the value saved
	 * under h4_n.
	 */
	RadioButton radio1Yes;
	RadioButton radio2Yes;
	RadioButton radio3Yes;
	RadioButton radio4Yes;
	RadioButton radio5Yes;
	RadioButton radio6Yes;
	RadioButton radio7Yes;
	RadioButton radio8Yes;
	RadioButton radio1No;
	RadioButton radio2No;
	RadioButton radio3No;
	RadioButton radio4No;
	RadioButton radio5No;
	RadioButton radio6No;
	RadioButton radio7No;
	RadioButton radio8No;
	/**
	 * These label views are held only so the custom font can be applied to them in onCreate.
	 */
	TextView textView1Label;
	TextView textView2Label;
	TextView textView3Label;
	TextView textView4Label;
	TextView textView5Label;
	TextView textView6Label;
	TextView textView64Label;
	TextView textView7Label;
	TextView textView8Label;

	Button goButton;
	ProgressBar progressBar;
	/**
	 * Application preferences carry answers between the audit screens. They are fetched again in
	 * both onCreate and the click handler.
	 */
	SharedPreferences prefs;

	/**
	 * Collects all eight answers, saves them and advances to FranchAudit6. Nothing is validated,
	 * so a question left blank is saved as an empty string, overwriting any earlier value.
	 */
	View.OnClickListener continueListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Yes is tested before No, so if both were somehow checked the answer would be "1";
			// with neither checked the empty string is kept. Example: Yes on question 1 stores "1"
			// under h4_1.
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

			String q6Ans = "";
			if (radio6Yes.isChecked())
			{
				q6Ans = "1";
			} else if (radio6No.isChecked())
			{
				q6Ans = "2";
			}

			String q7Ans = "";
			if (radio7Yes.isChecked())
			{
				q7Ans = "1";
			} else if (radio7No.isChecked())
			{
				q7Ans = "2";
			}

			String q8Ans = "";
			if (radio8Yes.isChecked())
			{
				q8Ans = "1";
			} else if (radio8No.isChecked())
			{
				q8Ans = "2";
			}

			// All eight keys are written through one editor so they are stored together by a
			// single commit.
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("h4_1", q1Ans);
			editor.putString("h4_2", q2Ans);
			editor.putString("h4_3", q3Ans);
			editor.putString("h4_4", q4Ans);
			editor.putString("h4_5", q5Ans);
			editor.putString("h4_6", q6Ans);
			editor.putString("h4_7", q7Ans);
			editor.putString("h4_8", q8Ans);

			// commit writes synchronously, before the next screen is started, so FranchAudit6 is
			// launched only after the new values are stored.
			editor.commit();

			Intent intent;
			intent = new Intent(FranchAudit5.this, FranchAudit6.class);
			startActivity(intent);

			closeAudit();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit5);
		// Keeps the soft keyboard hidden whenever this window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// 40 marks this step; FranchAudit6 and FranchAudit7 set 50 and 60.
		progressBar.setProgress(40);

		radio1Yes = (RadioButton) findViewById(R.id.radio1Yes);
		radio2Yes = (RadioButton) findViewById(R.id.radio2Yes);
		radio3Yes = (RadioButton) findViewById(R.id.radio3Yes);
		radio4Yes = (RadioButton) findViewById(R.id.radio4Yes);
		radio5Yes = (RadioButton) findViewById(R.id.radio5Yes);
		radio6Yes = (RadioButton) findViewById(R.id.radio6Yes);
		radio7Yes = (RadioButton) findViewById(R.id.radio7Yes);
		radio8Yes = (RadioButton) findViewById(R.id.radio8Yes);
		radio1No = (RadioButton) findViewById(R.id.radio1No);
		radio2No = (RadioButton) findViewById(R.id.radio2No);
		radio3No = (RadioButton) findViewById(R.id.radio3No);
		radio4No = (RadioButton) findViewById(R.id.radio4No);
		radio5No = (RadioButton) findViewById(R.id.radio5No);
		radio6No = (RadioButton) findViewById(R.id.radio6No);
		radio7No = (RadioButton) findViewById(R.id.radio7No);
		radio8No = (RadioButton) findViewById(R.id.radio8No);
		textView6Label = (TextView) findViewById(R.id.textView6);
		textView1Label = (TextView) findViewById(R.id.textView1);
		textView2Label = (TextView) findViewById(R.id.textView2);
		textView3Label = (TextView) findViewById(R.id.textView3);
		textView4Label = (TextView) findViewById(R.id.textView4);
		textView5Label = (TextView) findViewById(R.id.textView5);
		textView64Label = (TextView) findViewById(R.id.textView64);
		textView7Label = (TextView) findViewById(R.id.textView7);
		textView8Label = (TextView) findViewById(R.id.textView8);

		// Loads the font asset each time the screen is created; every radio button and label below
		// is switched to it.
		Typeface hindiFont = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");

		radio1Yes.setTypeface(hindiFont);
		radio2Yes.setTypeface(hindiFont);
		radio3Yes.setTypeface(hindiFont);
		radio4Yes.setTypeface(hindiFont);
		radio5Yes.setTypeface(hindiFont);
		radio6Yes.setTypeface(hindiFont);
		radio7Yes.setTypeface(hindiFont);
		radio8Yes.setTypeface(hindiFont);
		radio1No.setTypeface(hindiFont);
		radio2No.setTypeface(hindiFont);
		radio3No.setTypeface(hindiFont);
		radio4No.setTypeface(hindiFont);
		radio5No.setTypeface(hindiFont);
		radio6No.setTypeface(hindiFont);
		radio7No.setTypeface(hindiFont);
		radio8No.setTypeface(hindiFont);
		textView6Label.setTypeface(hindiFont);
		textView1Label.setTypeface(hindiFont);
		textView2Label.setTypeface(hindiFont);
		textView3Label.setTypeface(hindiFont);
		textView4Label.setTypeface(hindiFont);
		textView5Label.setTypeface(hindiFont);
		textView64Label.setTypeface(hindiFont);
		textView7Label.setTypeface(hindiFont);
		textView8Label.setTypeface(hindiFont);

		goButton = (Button) findViewById(R.id.btfauditgo);
		goButton.setOnClickListener(continueListener);


		// Restores only "No" answers: the equals("2") test decides, so a stored "2" checks the
		// matching No button. A stored "1" or an empty value leaves both buttons as the layout
		// defines them. For example, h4_3 = "2" checks radio3No, while h4_3 = "1" checks nothing.
		prefs = AppUtils.getAppPreferences(getApplicationContext());


		String q1Ans = prefs.getString("h4_1", "");
		if (q1Ans != null && q1Ans != "" && q1Ans.equals("2"))
		{
			radio1No.setChecked(true);
		}

		String q2Ans = prefs.getString("h4_2", "");
		if (q2Ans != null && q2Ans != "" && q2Ans.equals("2"))
		{
			radio2No.setChecked(true);
		}

		String q3Ans = prefs.getString("h4_3", "");
		if (q3Ans != null && q3Ans != "" && q3Ans.equals("2"))
		{
			radio3No.setChecked(true);
		}

		String q4Ans = prefs.getString("h4_4", "");
		if (q4Ans != null && q4Ans != "" && q4Ans.equals("2"))
		{
			radio4No.setChecked(true);
		}

		String q5Ans = prefs.getString("h4_5", "");
		if (q5Ans != null && q5Ans != "" && q5Ans.equals("2"))
		{
			radio5No.setChecked(true);
		}

		String q6Ans = prefs.getString("h4_6", "");
		if (q6Ans != null && q6Ans != "" && q6Ans.equals("2"))
		{
			radio6No.setChecked(true);
		}

		String q7Ans = prefs.getString("h4_7", "");
		if (q7Ans != null && q7Ans != "" && q7Ans.equals("2"))
		{
			radio7No.setChecked(true);
		}

		String q8Ans = prefs.getString("h4_8", "");
		if (q8Ans != null && q8Ans != "" && q8Ans.equals("2"))
		{
			radio8No.setChecked(true);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.homemenu, menu);
		// Inflates the home menu, whose item ids are handled in onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{


		Intent intent;
		// Each handled item starts its target activity, finishes this screen and returns true to
		// mark the event consumed; other ids go to the default handling.
		switch (item.getItemId())
		{
			// Same target as the hardware back button, but without its exception guard.
			case R.id.action_back:
				intent = new Intent(this, FranchAudit4.class);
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
