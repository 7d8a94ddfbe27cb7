/*
 * Runs the question step of a verification flow: it shows the person details that an earlier step
 * saved in shared preferences, downloads a list of two-option questions from a web service with
 * Volley, and walks the user through them one at a time. Answers and remarks are kept in parallel
 * arrays indexed by currentIndex. Next, Previous and Back move that index, and showQuestion
 * redraws the screen for it. On the last question the Next button becomes Submit, which serializes
 * every answer into preferences and opens BDVerifyStep3Documents. A failed, non-200 or unparsable
 * response is retried through retryLoad up to three times, after which the user is sent back to
 * BDVerifyStep1Refno.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BDVerifyStep2Settings extends AppCompatActivity {

    SharedPreferences prefs;
	TextView nameView,fatherView,dobView,spDetailsView,addressView,mobileView;

	TextView questionView;
	EditText remarkEdit;
	TextView linkView;
	private RadioGroup answerGroup;
	private RadioButton option1Button,option2Button;
	Button nextButton,prevButton;
	/**
	 * Parallel arrays sized from the service response, so index i in each one describes the same
	 * question; answers entries stay null until saveAnswer stores "1" or "2", and remarks start as
	 * "-" to mean no remark.
	 */
	String[] questions,option1Texts,option2Texts,answers,remarks,questionIds,fileNames,filePaths;
	String serviceUrl = "https://api.service.example/vc.svc/QuestionVcRole";
	JSONArray values = null;
	String tokenData = "";
	String userId = "";	
	/**
	 * Position of the question on screen, zero-based; the link click, saveAnswer and showQuestion
	 * all read their data from this index.
	 */
	int currentIndex = 0;	
	/**
	 * Counter that showQuestion raises by one on every display and that Back and Previous lower
	 * first, so stepping back leaves it unchanged overall; on the last question it is set to
	 * current + 1.
	 */
	int progress = 0;
	int savedIndex = 0;
	String languageId = "";
	int questionCount = 0;
	/**
	 * Counts the retries made so far; nothing in this class resets it, so at most three retries
	 * happen over the activity's life, even if a later load succeeds.
	 */
	int retryCount = 0;
	private LoadingDialog loadingDialog;
	private RequestQueue requestQueue;

    /**
     * Waits sec seconds behind a progress dialog and then calls fetchQuestions again. After the
     * third retry it shows a non-cancelable alert instead, whose OK button returns to the
     * reference-number step.
     */
    private void retryLoad(int sec) {

            if (retryCount < 3) {

                retryCount++;
                final ProgressDialog progressDialog = ProgressDialog.show(BDVerifyStep2Settings.this,
                        "", "Retrying....(" + retryCount + ") Please wait", true);
                progressDialog.show();
                Runnable progressRunnable = new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        fetchQuestions();
                    }
                };

                Handler pdCanceller = new Handler();
                // Delay is given in milliseconds, so the callers' value of 5 gives a five-second
                // pause before the next request.
                pdCanceller.postDelayed(progressRunnable, sec * 1000);

            } else {

                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BDVerifyStep2Settings.this);
                    alertDialogBuilder.setTitle("Alert");
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setMessage("Network Connection is too slow to connect to server!!! Try again later");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    alertDialogBuilder.create().dismiss();
                                    // Leaving to step 1 also finishes this activity through
                                    // goToRefno, so the question list is not reused.
                                    goToRefno();
                                }
                            });
                    alertDialogBuilder.create().show();
                } catch (Exception e) {

                }
            }



    }    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

    {
    	// Only applies the slide-back animation when a started activity returns; the result itself
    	// is ignored.
    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    @Override
    public void onBackPressed()
    {
      try
      {
    	 // Back walks one question back like the Previous button; only on the first question does
    	 // it leave the screen for step 1.
    	 if(currentIndex!=0)
    	 {
    		 progress--;
    	    currentIndex--;
    	    showQuestion(currentIndex);
    	 }
    	 else
    	  goToRefno();
      }
      catch(Exception e)
      {
    	  
      }
      
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bdverifystep2question);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Preferences hold the details written by the earlier step, the session token and the
		// chosen language; every read below uses an empty string as the default.
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		progress = 0;
		currentIndex = 0;

		nameView = (TextView)findViewById(R.id.txtname);
		fatherView = (TextView)findViewById(R.id.txtfather);
		dobView = (TextView)findViewById(R.id.txtdob);
		spDetailsView = (TextView)findViewById(R.id.txtspdetails);
		addressView = (TextView)findViewById(R.id.txtaddress);
		mobileView = (TextView)findViewById(R.id.txtmobile);
		remarkEdit = (EditText)findViewById(R.id.edRemark);

		linkView = (TextView)findViewById(R.id.tvlinkname);
		linkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty link text means the current question has no file, so the tap does
				// nothing.
				if (linkView.getText().toString().equals(""))
				{

				}
				else
				{
					SharedPreferences.Editor linkeditor = AppUtils.getAppPreferences(getApplicationContext()).edit();
					// The file path for the question on screen is handed to ShowBDWebData through
					// preferences rather than the intent; commit writes it before the next screen
					// starts.
					linkeditor.putString("bdverifylink", filePaths[currentIndex]);
					linkeditor.commit();
					Intent nextScreen = new Intent(BDVerifyStep2Settings.this, ShowBDWebData.class);
					startActivity(nextScreen);
				}
			}
		});




		String ckname = prefs.getString("bdverifyname", "");
		if (ckname != null && !ckname.equals("")) {
			nameView.setText(ckname);
		}
		String ckfather = prefs.getString("bdverifyfather", "");
		if (ckfather != null && !ckfather.equals("")) {
			fatherView.setText(ckfather);
		}
		String ckdob = prefs.getString("bdverifydob", "");
		if (ckdob != null && !ckdob.equals("")) {
			dobView.setText(ckdob);
		}
		String ckspid = prefs.getString("bdverifyspid", "");
		if (ckspid != null && !ckspid.equals("")) {
			spDetailsView.setText("ID: "+ckspid);
		}

		// The spouse name is appended as a second line under the ID line when both are present,
		// for example "ID: 12" followed by "Name: X" on a new line.
		String ckspname = prefs.getString("bdverifyspname", "");
		if (ckspname != null && !ckspname.equals("")) {
			spDetailsView.setText(spDetailsView.getText().toString()+"\n"+"Name: "+ckspname);
		}
		String ckmobile = prefs.getString("bdverifymobile", "");
		if (ckmobile != null && !ckmobile.equals("")) {
			mobileView.setText(ckmobile);
		}
		String ckaddress = prefs.getString("bdverifyaddress", "");
		if (ckaddress != null && !ckaddress.equals("")) {
			addressView.setText(ckaddress);
		}

		
		tokenData = prefs.getString("tokendata", "");
		userId = prefs.getString("uid", "");
		// Without a session token the user is sent to the splash screen and this activity
		// finishes. The rest of onCreate still runs in the same call, so the question request can
		// still be sent once with the empty token.
		if (tokenData.equals("") || tokenData==null) {
			Intent nextScreen = new Intent(BDVerifyStep2Settings.this, SplashActivity.class);
			startActivity(nextScreen);
			closeScreen();
		}

		String langauge = prefs.getString("sellanguage", "");
		// Language "1" is the default; showQuestion only changes fonts when the id is "2".
		if (langauge == null || langauge.equals("")) {
			languageId = "1";
		} else {
			languageId = langauge;
		}
		answerGroup = (RadioGroup) findViewById(R.id.radioAnswer);
		option1Button = (RadioButton)findViewById(R.id.radioButton1);
		option2Button = (RadioButton)findViewById(R.id.radioButton2);
		questionView = (TextView)findViewById(R.id.qname);
		nextButton = (Button)findViewById(R.id.btnext);
		prevButton = (Button)findViewById(R.id.btprev);
		
		nextButton.setOnClickListener(nextListener);
		prevButton.setOnClickListener(prevListener);
		option1Button.setChecked(false);
		option2Button.setChecked(false);
		
		   NetworkChecker checker = new NetworkChecker();
		   // Questions are only requested when a connection is reported; offline, the screen shows
		   // the person details with no question and no retry.
		   if(checker.isConnected(BDVerifyStep2Settings.this))
		   {
			   fetchQuestions();
		   }
		   else
		   {
			   Toast.makeText(BDVerifyStep2Settings.this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
			   
		   }
	}
	
	@Override
	protected void onPause() {
		// Keeps the last non-zero position so that onResume can put it back; the screen itself is
		// not redrawn here.
		if(currentIndex !=0)
		{
		  savedIndex = currentIndex;
		}
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		
		if(savedIndex!=0)
		{
			currentIndex = savedIndex;
		}
		super.onResume();
	}


	private void closeScreen() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so requests still queued are not dispatched
		// after the screen is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	      
	 
	
	 OnClickListener nextListener = new OnClickListener()
    {

        @Override
        public void onClick(View v) {

        	String remarkValue = remarkEdit.getText().toString();
        	// Validation order matters: an option must be chosen first, and choosing the second
        	// option also requires a remark; the first option may be saved with an empty remark.
        	if(!option1Button.isChecked() && !option2Button.isChecked())
        	{
        		Toast.makeText(BDVerifyStep2Settings.this,"Must Select An Option", Toast.LENGTH_LONG).show();
        	}
        	else if(option2Button.isChecked() && remarkValue.equals(""))
        	{
        		Toast.makeText(BDVerifyStep2Settings.this,"Must Enter Remark", Toast.LENGTH_LONG).show();
        	}
        	else
        	{
        		if(nextButton.getText().toString().equalsIgnoreCase("Submit"))
        		{
        			// The last answer is saved before the confirmation dialog, so choosing No
        			// keeps it in the arrays while the user stays on the last question.
        			saveAnswer(currentIndex);
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(BDVerifyStep2Settings.this);
						// Set the alert dialog title
						builder.setTitle("Are You Sure Want to Submit Answers?");
						// Set cancelable to false
						builder.setCancelable(false);
						// Set the alert dialog yes button text
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only Yes proceeds; No just closes the dialog and leaves the user
								// on the final question.
								submitAnswers();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					} catch (Exception e) {

					}
        		}
        		else
        		{
	        		saveAnswer(currentIndex);
	         		// No upper bound check is needed here, because on the last index the button
	         		// reads Submit and the branch above is taken instead.
	         		currentIndex++;    
				    showQuestion(currentIndex);
        		}
        	}
		   
       }
    };
    
 OnClickListener prevListener = new OnClickListener()
    {

        @Override
        public void onClick(View v) {

          	// Previous is only visible from the second question onward (see showQuestion), so the
          	// index stays at zero or above.
          	progress--;
         	currentIndex--;    
		    showQuestion(currentIndex);
        }
    };
    
    private void saveAnswer(int index)
    {
    	// Any state other than the first option checked is stored as "2"; callers only reach this
    	// after the Next validation has required a checked option.
    	if(option1Button.isChecked())
    	{
           answers[index] = "1";	
    	}
    	else
    	{
    		answers[index] = "2";
    	}
    	
    	String remarkValue = remarkEdit.getText().toString();
    	if(remarkValue.equals(""))
    	{
    		// An empty remark is stored as "-", which showQuestion turns back into an empty field
    		// when the question is shown again.
    		remarkValue = "-";
    	}
        remarks[index] = remarkValue;
    	
    }
    /**
     * Builds the final answer string and moves on to the documents step; any exception is shown as
     * a toast, and the user stays on this screen.
     */
    private void submitAnswers()
    {

        try {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String nidnumber = prefs.getString("nid", "");
            if (nidnumber == null || nidnumber.equals("")) {
                nidnumber = "";
            }

            String refno = prefs.getString("bdverifyrefno", "");
            if (refno == null || refno.equals("")) {
                refno = "";
            }

            // Entries of questionId-answer-remark, separated by "~"
            String finalAnswers = "";
            for (int i = 0; i < questionCount; i++) {
                // A hyphen is the field separator inside each entry, so hyphens in a remark
                // (including the "-" placeholder) become "___". For example, qid 7, answer 2 and
                // remark "road-side" give "7-2-road___side".
                remarks[i] = remarks[i].replace("-","___");
                if (finalAnswers.equals("")) {
                    finalAnswers = questionIds[i] + "-" + answers[i] + "-" + remarks[i];
                } else {
                    finalAnswers = finalAnswers + "~" + questionIds[i] + "-" + answers[i] + "-" + remarks[i];
                }

            }
            // Spaces are encoded after the whole string is joined, so "7-2-bad road" becomes
            // "7-2-bad@@@road". This only changes remark text, because ids and answers are joined
            // with "-" and "~".
            finalAnswers = finalAnswers.replaceAll(" ", "@@@");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("bdverifynid", nidnumber);
            editor.putString("bdverifysteprefno", refno);
            editor.putString("bdverifyfinalanswer", finalAnswers);
            editor.commit();

            Intent nextScreen = new Intent(BDVerifyStep2Settings.this, BDVerifyStep3Documents.class);
            startActivity(nextScreen);
            // This screen finishes after starting step 3, so Back from there does not return to
            // these questions.
            closeScreen();

        } catch (Exception ex) {
            Toast.makeText(BDVerifyStep2Settings.this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
    private void showQuestion(int current)
    {
    	progress++;
    	
    	// With five questions, showing index 4 gives 4 + 1 >= 5, so the button reads Submit; every
    	// earlier index shows Next.
    	if(current + 1>=questionCount)
    	{
    		nextButton.setText("Submit");
    		progress = current + 1;
    	}
    	else
    	{
    		nextButton.setText("Next");
    	}
    	
    	// Questions are numbered from one on screen, so index 0 shows as "1. " followed by the
    	// question text.
    	int bindQuestion = current + 1;
    	String trueQuestion = bindQuestion+ ". "+questions[current];
    	String trueOption1 = option1Texts[current];
    	String trueOption2 = option2Texts[current];
    	
		if(languageId.equals("2"))
	    {
	    	// Language id "2" loads the Mangal font from assets for the question and both options.
	    	// Once set, the font is not switched back when other questions are shown.
	    	Typeface mangalfont = Typeface.createFromAsset(getAssets(), "fonts/MANGAL.TTF");
	    	questionView.setTypeface(mangalfont);
	    	option1Button.setTypeface(mangalfont);
	    	option2Button.setTypeface(mangalfont);
	    	
	    }
    	
        questionView.setText(trueQuestion);
        option1Button.setText(trueOption1);
        option2Button.setText(trueOption2);
    	
    	
    	if(current==0)
    	{
          prevButton.setVisibility(View.GONE);
    	}
    	else
    	{
    		prevButton.setVisibility(View.VISIBLE);
    	}
    	
    	// An unanswered question has a null entry, which matches neither "1" nor "2", so the group
    	// is cleared; a stored answer restores its button when navigating back.
    	if(answers[current]==("1"))
    	{
    		option1Button.setChecked(true);
    	}
    	else if(answers[current]==("2"))
    	{
    		option2Button.setChecked(true);
    	}
    	else
    	{
    	   answerGroup.clearCheck();
    	   answerGroup.clearFocus();
    	}
    	
    	if(!remarks[current].equalsIgnoreCase("-"))
    	{
    		remarkEdit.setText(remarks[current]);
    	}
    	else
    	{
    		remarkEdit.setText("");
    	}
    	
    	// The file name becomes the link text; an empty name leaves the link blank, and the click
    	// handler then ignores taps.
    	if(!fileNames[current].equals(""))
    	{
    		linkView.setText(fileNames[current]);
    	}
    	else
    	{
    		linkView.setText("");
    	}
    	
    
    	
    	
    }
    
    /**
     * Sends the session token, user id and language to the question service. On status 200 it
     * rebuilds every per-question array and shows the first question; all other outcomes go to
     * retryLoad.
     */
    private void fetchQuestions() {
    	   serviceUrl = "https://api.service.example/vc.svc/QuestionVcRole";

		loadingDialog = new LoadingDialog(BDVerifyStep2Settings.this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new
				ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();
    	   // Built by string concatenation; lid is written without quotes, so with token "abc",
    	   // uid "9" and language 1 the body is {"TokenData":"abc","TokenID":"9","lid":1}.
    	   final String requestBody ="{\"TokenData\":"+"\""+tokenData+"\""+","+"\"TokenID\":"+"\""+userId+"\""+","
				   +"\"lid\":"+""+languageId+""+"}";
		   
		   // One queue is created lazily and then reused by every retry, and onDestroy stops it.
		   if (requestQueue == null) {
			   requestQueue = Volley.newRequestQueue(BDVerifyStep2Settings.this);
		   }
		    Request<String> stringRequest = new StringRequest(Request.Method.POST, serviceUrl,new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
		        	
		            if (response != null) {
		            	
		            	try
		            	{
		            		JSONObject myresponse = new JSONObject(response);
		            		String statusCode = myresponse.getString("StatusCode");
		            		if(statusCode.equalsIgnoreCase("200"))
		            		{
		            			// Each item must carry q, filename, filepath, qid, option1 and
		            			// option2; a missing key throws JSONException, which leads to a
		            			// retry instead of a partly filled list.
		            			values = myresponse.getJSONArray("Values");
		    					questions = new String[values.length()];
		    					questionIds = new String[values.length()];
		    					option1Texts = new String[values.length()];
		    					option2Texts = new String[values.length()];
		    					answers = new String[values.length()];
		    					fileNames = new String[values.length()];
								filePaths = new String[values.length()];
		    					remarks = new String[values.length()];
		    					// questionCount ends up equal to values.length(). It bounds the
		    					// submit loop and decides which index shows the Submit button.
		    					questionCount = 0;
		    					for (int i = 0; i < values.length(); i++) {
		    						JSONObject c = values.getJSONObject(i);
		    						
		    						c.getString("q");
		    						
		    						questions[i] = c.getString("q");	
									fileNames[i] = c.getString("filename");
									filePaths[i] = c.getString("filepath");
	    							c.getString("qid");
									questionIds[i] = c.getString("qid");
									option1Texts[i] = c.getString("option1");
									option2Texts[i] = c.getString("option2");
									// Every remark starts with the "-" placeholder, so unedited
									// questions are submitted with "___" after encoding.
									remarks[i] = "-";
									
									questionCount++;
		    					}
								
		            		}
		            		else
		            		{
		            			retryLoad(5);
		            			return;
		            		}
		            		
		            		
		            	}
		            	catch(JSONException e)
		            	{
		            		retryLoad(5);
		            		return;
		            	}		
		                try
		            	{
		                   ArrayAdapter adapter = new ArrayAdapter<String>(BDVerifyStep2Settings.this,
		                           android.R.layout.simple_spinner_item, questions);

		                   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            	   // The adapter is only used to count the questions; an empty list shows
		            	   // a toast and leaves the screen with no question and no retry.
		            	   if(adapter.getCount() != 0)
		                   {
		            		    currentIndex = 0;
		 				        showQuestion(currentIndex);		
		                   }
		            	   else
		            	   {
		            		   Toast.makeText(BDVerifyStep2Settings.this, "OOPS Somethig Wrong.Try Again", Toast.LENGTH_LONG).show();
		            	   }
		                 
		            	}
		            	catch(Exception e)
		            	{
		            		
		            	}

		            }
		        }
		    }, new Response.ErrorListener() 
		    {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
						// Network and server errors retry after five seconds, just like a non-200
						// status or bad JSON.
						retryLoad(5);
				}
		    	
		    	
		    }) {
		        @Override
		        public String getBodyContentType() {
		            // Volley sends this content type with the UTF-8 body bytes from getBody, so
		            // the service receives the hand-built JSON as is.
		            return "application/json; charset=utf-8";
		        }

		        @Override
		        public byte[] getBody() throws AuthFailureError {
		            return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
		        }


		        @Override
		        protected String getParamsEncoding() {
		            return "utf-8";
		        }

				@Override
		        public Map<String, String> getHeaders() {
		            try
					{
						// No extra headers are sent; the token travels only inside the JSON body.
						Map<String, String> headers = new HashMap<String, String>();

						return headers;
					}
					catch(Exception e)
					{

					}

                    return null;

		        }


		    };

			int socketTimeout = 60000; // 60 seconds
			// Each attempt may wait up to 60 seconds. Volley's default retry count and backoff
			// multiplier apply before the error listener, and with it retryLoad, is called.
			DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			stringRequest.setRetryPolicy(policy);
		    requestQueue.add(stringRequest);
    	
    }
    /**
     * Returns to the reference-number step and finishes this screen, dropping the loaded questions
     * and answers.
     */
    private void goToRefno()
    {
        Intent nextScreen = new Intent(BDVerifyStep2Settings.this, BDVerifyStep1Refno.class);
        startActivity(nextScreen);
        closeScreen();
    }

    @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 // Inflate the menu; this adds items to the action bar if it is present.
	 getMenuInflater().inflate(R.menu.homemenu, menu);
	 return super.onCreateOptionsMenu(menu);
	 }
	
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	         // Handle item selection
	         switch (item.getItemId()) 
	         {
		         // The menu's back item leaves for step 1 directly, unlike the hardware Back key,
		         // which first walks back through the questions.
		         case R.id.action_back:
		        	 goToRefno();
		             return true;
	             // Logout and Home both finish this screen, so answers not yet submitted are lost.
	             case R.id.menuLogout: 
	                 Intent logoutscreen = new Intent(this, LogoutActivity.class);
	                 startActivity(logoutscreen);
	                 closeScreen();
	                 return true;
	             case R.id.menuHome: 
                     Intent newlookmenuscreen = new Intent(this, NewLookMenu.class);
                     startActivity(newlookmenuscreen);
                     closeScreen();
                     return true;
	             default:
	                 return super.onOptionsItemSelected(item);
	         }
	 }
	
	
   
}
