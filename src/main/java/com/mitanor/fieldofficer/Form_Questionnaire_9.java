/*
 * Shows a fifteen-question yes/no form and sends the answers to a remote service. Each toggle has
 * a paired label that shows "Yes" or "No". On save, the answers are packed into one string and put
 * into a GET URL, along with ids and a token from the app preferences. SubmitTask runs that
 * request on a background thread and parses the reply into the shared fields tokenStatus, message
 * and status. onPostExecute then reads those fields to choose between a status dialog that leads
 * to the dashboard, an alert that keeps the form open, or a return to the splash screen.
 */
package com.mitanor.fieldofficer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers are read straight from the toggles when saving, so nothing is persisted between visits;
 * a recreated activity starts again with every label showing "No".
 */
public class Form_Questionnaire_9 extends AppCompatActivity {
	
	/*global declaration*/
	String url = "";
	/**
	 * These are written by SubmitTask.doInBackground on a worker thread and read by onPostExecute
	 * on the UI thread; onPreExecute clears all three to "" before each request, so a failed
	 * request never reuses an earlier reply.
	 */
	String message,status,tokenStatus="";
    /**
     * A new instance is created for every submit in onPreExecute and dismissed in onPostExecute.
     */
    LoadingDialog progressDialog;
	
	/*ToggleButton declaration*/
	ToggleButton toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7, toggle8,
	toggle9, toggle10, toggle11, toggle12, toggle13, toggle14, toggle15;
	
	/*TextView declaration*/
	TextView label1, label2, label3, label4, label5, label6, label7, label8, label9,
	label10, label11, label12, label13, label14, label15;
	
	/*Button declaration*/
	Button saveButton;

    /**
     * Any exception from starting the dashboard or closing this screen is ignored, which leaves
     * the user on the form.
     */
    private void navigateToDashboard() {
        try {
            Intent i = new Intent(this, Field_officer_dashboard.class);
            startActivity(i);
            AppUtils.closeActivity(this);
        } catch (Exception e) {

        }
    }


	/**
	 * Toggle N and label N are paired through matching layout ids; this must run before
	 * resetLabels and attachToggleListeners, because both dereference these fields.
	 */
	private void bindViews()
	{
		/*ToggleButton initialization*/
		toggle1 = (ToggleButton) findViewById(R.id.toggleButton_1);
		toggle2 = (ToggleButton) findViewById(R.id.toggleButton_2);
		toggle3 = (ToggleButton) findViewById(R.id.toggleButton_3);
		toggle4 = (ToggleButton) findViewById(R.id.toggleButton_4);
		toggle5 = (ToggleButton) findViewById(R.id.toggleButton_5);
		toggle6 = (ToggleButton) findViewById(R.id.toggleButton_6);
		toggle7 = (ToggleButton) findViewById(R.id.toggleButton_7);
		toggle8 = (ToggleButton) findViewById(R.id.toggleButton_8);
		toggle9 = (ToggleButton) findViewById(R.id.toggleButton_9);
		toggle10 = (ToggleButton) findViewById(R.id.toggleButton_10);
		toggle11 = (ToggleButton) findViewById(R.id.toggleButton_11);
		toggle12 = (ToggleButton) findViewById(R.id.toggleButton_12);
		toggle13 = (ToggleButton) findViewById(R.id.toggleButton_13);
		toggle14 = (ToggleButton) findViewById(R.id.toggleButton_14);
		toggle15 = (ToggleButton) findViewById(R.id.toggleButton_15);

		/*TextView initialization*/
		label1 = (TextView) findViewById(R.id.tv_toggleButton_1);
		label2 = (TextView) findViewById(R.id.tv_toggleButton_2);
		label3 = (TextView) findViewById(R.id.tv_toggleButton_3);
		label4 = (TextView) findViewById(R.id.tv_toggleButton_4);
		label5 = (TextView) findViewById(R.id.tv_toggleButton_5);
		label6 = (TextView) findViewById(R.id.tv_toggleButton_6);
		label7 = (TextView) findViewById(R.id.tv_toggleButton_7);
		label8 = (TextView) findViewById(R.id.tv_toggleButton_8);
		label9 = (TextView) findViewById(R.id.tv_toggleButton_9);
		label10 = (TextView) findViewById(R.id.tv_toggleButton_10);
		label11 = (TextView) findViewById(R.id.tv_toggleButton_11);
		label12 = (TextView) findViewById(R.id.tv_toggleButton_12);
		label13 = (TextView) findViewById(R.id.tv_toggleButton_13);
		label14 = (TextView) findViewById(R.id.tv_toggleButton_14);
		label15 = (TextView) findViewById(R.id.tv_toggleButton_15);

		/*TextView Question initialization*/
		TextView qlabel1 = (TextView) findViewById(R.id.tv_q1);
		TextView qlabel2 = (TextView) findViewById(R.id.tv_q2);
		TextView qlabel3 = (TextView) findViewById(R.id.tv_q3);
		TextView qlabel4 = (TextView) findViewById(R.id.tv_q4);
		TextView qlabel5 = (TextView) findViewById(R.id.tv_q5);
		TextView qlabel6 = (TextView) findViewById(R.id.tv_q6);
		TextView qlabel7 = (TextView) findViewById(R.id.tv_q7);
		TextView qlabel8 = (TextView) findViewById(R.id.tv_q8);
		TextView qlabel9 = (TextView) findViewById(R.id.tv_q9);
		TextView qlabel10 = (TextView) findViewById(R.id.tv_q10);
		TextView qlabel11 = (TextView) findViewById(R.id.tv_q11);
		TextView qlabel12 = (TextView) findViewById(R.id.tv_q12);
		TextView qlabel13 = (TextView) findViewById(R.id.tv_q13);
		TextView qlabel14 = (TextView) findViewById(R.id.tv_q14);
		TextView qlabel15 = (TextView) findViewById(R.id.tv_q15);
	}

	private void attachToggleListeners() {
	/*Toggle listener for each item*/
		toggle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label1.setText("Yes");
				} else {
					label1.setText("No");	
				}
			}
		});
		toggle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label2.setText("Yes");
				} else {
					label2.setText("No");	
				}
			}
		});
		toggle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label3.setText("Yes");
				} else {
					label3.setText("No");	
				}
			}
		});
		toggle4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label4.setText("Yes");
				} else {
					label4.setText("No");	
				}
			}
		});
		toggle5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label5.setText("Yes");
				} else {
					label5.setText("No");	
				}
			}
		});
		toggle6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label6.setText("Yes");
				} else {
					label6.setText("No");	
				}
			}
		});
		toggle7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label7.setText("Yes");
				} else {
					label7.setText("No");	
				}
			}
		});
		toggle8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label8.setText("Yes");
				} else {
					label8.setText("No");	
				}
			}
		});
		toggle9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label9.setText("Yes");
				} else {
					label9.setText("No");	
				}
			}
		});
		toggle10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label10.setText("Yes");
				} else {
					label10.setText("No");	
				}
			}
		});
		toggle11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label11.setText("Yes");
				} else {
					label11.setText("No");	
				}
			}
		});
		toggle12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label12.setText("Yes");
				} else {
					label12.setText("No");	
				}
			}
		});
		toggle13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label13.setText("Yes");
				} else {
					label13.setText("No");	
				}
			}
		});
		toggle14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label14.setText("Yes");
				} else {
					label14.setText("No");	
				}
			}
		});
		toggle15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					label15.setText("Yes");
				} else {
					label15.setText("No");	
				}
			}
		});	
	}

	/**
	 * Labels are set to "No" whatever the toggle state is; in onCreate this runs before the
	 * listeners are attached, so the starting text comes from here and not from a checked-change
	 * callback.
	 */
	private void resetLabels() {
	/* Reset Labels*/
		label1.setText("No");
		label2.setText("No");
		label3.setText("No");
		label4.setText("No");
		label5.setText("No");
		label6.setText("No");
		label7.setText("No");
		label8.setText("No");
		label9.setText("No");
		label10.setText("No");
		label11.setText("No");
		label12.setText("No");
		label13.setText("No");
		label14.setText("No");
		label15.setText("No");
	}

	private void submitRecord() {  
	/* save each question in a single submit among 15 questions*/
		SharedPreferences share = AppUtils.getAppPreferences(getApplicationContext());
		String iq = share.getString("nid", "");
        String uid = share.getString("uid", "");
        String token = share.getString("tokendata", "");
		String gross_Income = share.getString("fo_total_income", "");
		String glass_Sell = share.getString("fo_total_time_glaze", "");
        String app_Id = share.getString("st_fo_app_id_", "");	
		String alert = "", sno = "";
		/* encode each answer as @question@answer, yes = 1 and no = 2, joined by "~"*/
		if(toggle1.isChecked()) {sno = "@1@1";}
		else{ sno = "@1@2";}
		// Worked example: with only toggle1 checked, the finished string is
		// "@1@1~@2@2~@3@2~...~@15@2", with fifteen entries and fourteen separators.
		alert += sno + "~";
		if(toggle2.isChecked()) {sno = "@2@1";}
		else{ sno = "@2@2";}
		alert += sno + "~";							
		if(toggle3.isChecked()) { sno = "@3@1";}
		else{ sno = "@3@2";}
		alert += sno + "~";
		if(toggle4.isChecked()) {sno = "@4@1"; }
		else{ sno = "@4@2";}
		alert += sno + "~";							
		if(toggle5.isChecked()) {sno = "@5@1";}
		else{ sno = "@5@2";}
		alert += sno + "~";				
		if(toggle6.isChecked()) {sno = "@6@1"; }
		else{ sno = "@6@2";}
		alert += sno + "~";
		if(toggle7.isChecked()) {sno = "@7@1"; }
		else{ sno = "@7@2";}
		alert += sno + "~";
		if(toggle8.isChecked()) {sno = "@8@1"; }
		else { sno = "@8@2";}
		alert += sno + "~";
		if(toggle9.isChecked()) {sno = "@9@1";}
		else{sno = "@9@2";}
		alert += sno + "~";								
		if(toggle10.isChecked()) {sno = "@10@1";}
		else {sno = "@10@2";}
		alert += sno + "~";	
		if(toggle11.isChecked()) {sno = "@11@1";}
		else{ sno = "@11@2";}
		alert += sno + "~";	
		if(toggle12.isChecked()) {sno = "@12@1";}
		else{sno = "@12@2";}
		alert += sno + "~";								
		if(toggle13.isChecked()) {sno = "@13@1";}
		else{ sno = "@13@2";}
		alert += sno + "~";								
		if(toggle14.isChecked()) {sno = "@14@1";}
		else{ sno = "@14@2";}
		alert += sno + "~";			
		if(toggle15.isChecked()) {sno = "@15@1";}
		else {sno = "@15@2";}
		// The last entry is appended without a trailing "~", so the string never ends in a
		// separator.
		alert += sno;
	    // The id sent is the stored app id when it is non-empty; otherwise it falls back to "nid".
	    String nid = app_Id;
        if(nid.equals("")) { nid =  share.getString("nid", "");}
        // The answers and the token are placed into the URL as path segments and not as query
        // parameters, so their characters land in the path as they are.
        url = "https://api.fieldservice.example/Management.svc/Load_Fo_application_behaviour_details_insert/"+nid+"/"+alert+"/"+uid+"/"+token;
        // Spaces become %20 and every '?' is removed, so a '?' in any value is dropped rather than
        // starting a query string; for example "a b?" becomes "a%20b".
        url = url.replaceAll(" ", "%20");
        url = url.replace("?", "");
        // The URL is passed through the url field and not as an execute argument, so it must be
        // assigned before execute is called.
        new SubmitTask().execute();			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fo_questionnarie);

		// The order matters: views must be bound before the labels are reset and the listeners
		// attached.
		bindViews();
		// Reset Label Text
		resetLabels();
		attachToggleListeners();
		saveButton = (Button) findViewById(R.id.bt_save_record);
		// Each tap builds a fresh URL and starts a new SubmitTask; the non-cancelable loading
		// dialog covers the screen while the request runs.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRecord();
			}
		});
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Back goes through navigateToDashboard and returns early, Home and Logout share the
        // startActivity and close code after the switch, and any other id is handed to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                navigateToDashboard();
                return true;
            case R.id.menuHome:
                i = new Intent(this, NewLookMenu.class);
                break;
            case R.id.menuLogout: {
                i = new Intent(this, LogoutActivity.class);
                break;
            }
            default:return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        AppUtils.closeActivity(this);

        return true;
    }
	/**
	 * Results travel through the activity fields and not through the task's return value:
	 * doInBackground fills tokenStatus, message and status, and onPostExecute branches on them.
	 */
	private class SubmitTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            tokenStatus = "";
            message = "";
            status = "";

            // The dialog cannot be cancelled and has a transparent window background, so only the
            // loading view itself is visible.
            progressDialog = new LoadingDialog(Form_Questionnaire_9.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }

        /**
         * Used only for a successful reply; pressing OK opens the dashboard and closes this form.
         * An exception while building or showing the dialog is ignored.
         */
        private void showStatusDialog(String message) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(Form_Questionnaire_9.this);
                builder.setTitle("Status");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Form_Questionnaire_9.this, Field_officer_dashboard.class);
                        startActivity(intent);
                        AppUtils.closeActivity(Form_Questionnaire_9.this);
                    }
                });

               AlertDialog dialog = builder.create();
               dialog.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... arg0) {
			HttpHelper sh = new HttpHelper();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, HttpHelper.GET);

            if (jsonStr != null) {
                try {
                    // Getting JSON Array
                    JSONArray jsonArray = null;
                    JSONObject jsonobject = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    jsonArray = jsonobject.getJSONArray("Load_Fo_application_behaviour_details_insertResult");
                    // Each pass reads element 0, so the values always come from the first element
                    // whatever the array's length; an empty array leaves every field "".
                    for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					tokenStatus = jsonObject.getString("TokenStatus_");
					// msg_ and status_ are read only when TokenStatus_ is "1"; any other token
					// value leaves message and status empty.
					if(tokenStatus.equals("1")) {
						message = jsonObject.getString("msg_");
						status = jsonObject.getString("status_");
				   }
				}
				} catch (JSONException e) {
					// On a parse error, the fields keep whatever was set before the failure; for
					// example, tokenStatus may already be "1" while status is still "".
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			// onPostExecute ignores this null result and reads the fields instead.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first, so it cannot stay on screen behind the alert or the
			// next activity.
			if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
			// Worked cases: TokenStatus_ "1" with status_ "0" shows the status dialog, which leads
			// to the dashboard; TokenStatus_ "1" with any other status_ shows the message and
			// stays on the form; an empty token status gives a generic retry alert; any other
			// value, for example "0", goes to the splash screen.
			if (tokenStatus.equals("1")){
				// The status is compared ignoring case, and only the exact text "0" counts as the
				// dialog case.
				if (status.equalsIgnoreCase("0")) {
					showStatusDialog(message);
					return;
				}else{
					AppUtils.showAlert(message, Form_Questionnaire_9.this);
					return;

				}



			}else if (tokenStatus.equals("")){
				AppUtils.showAlert("Something wrong. Try Again", Form_Questionnaire_9.this	);
				return;
			}
				else{

				// This screen is closed after starting the splash activity, so back navigation
				// does not return to the form.
				Intent intent = new Intent(Form_Questionnaire_9.this, SplashActivity.class);
                startActivity(intent);
                AppUtils.closeActivity(Form_Questionnaire_9.this);


			}
		}
	}

}
