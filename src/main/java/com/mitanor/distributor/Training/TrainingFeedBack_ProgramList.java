/*
 * Lets a user pick a training program, choose English or Hindi, give each feedback question a star
 * rating and send the ratings to a remote service. On create it reads nid, uid and token from app
 * preferences, and ProgramsLoadTask fills the program list and a set of parallel arrays indexed by
 * response row. A program click copies that row's ids into the selected fields. After the language
 * choice, QuestionsLoadTask fills the question arrays and a local feedback table through
 * GlazeDbHelper. Ratings go to both the ratings array and that table, and the save icon builds a
 * GET URL that FeedbackSubmitTask sends. Each request runs in an AsyncTask with a 60-second
 * watchdog, and questionsVisible decides which list shows and what back does.
 */
package com.mitanor.distributor.Training;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.data.FeedbackRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingFeedBack_ProgramList extends AppCompatActivity{
	ListView listPrograms;
	ArrayList<HashMap<String, String>> programList;
	/**
	 * Parallel arrays sized to the program response and written at each row's response index; rows
	 * that are skipped leave their slot null.
	 */
	String[] classCodes, serialNos, levelIds, levelIdCopies, programIds;
	private LoadingDialog progressDialog;
	/**
	 * programStatus becomes "interrupt" when a valid row carries prog_ "nodata", which makes
	 * ProgramsLoadTask open the message screen instead of the list.
	 */
	String reportingUrl = "", questionsUrl = "", programStatus;
	/**
	 * Parallel arrays sized to the question response; ratings starts at "0" for each valid row and
	 * later holds the rounded star count as text.
	 */
	String[] questionIds, questionTexts, categoryIds, ratings, extraValues;
	ArrayList<HashMap<String, String>> questionList;
	TextView errorText;
	ArrayList<HashMap<String, String>> messageList;
	final static String rankKey = "rank";
	/**
	 * tokenStatus holds the TokenStatus_ of the last row parsed by whichever task ran. "1" means
	 * valid, "" means no row was read, and any other value sends the user to SplashActivity.
	 */
	String token = "", uid = "", tokenStatus = "";
	JSONArray jsonResult = null;
	ListView listQuestions;
	String language = "", programId = "", levelId = "";
	/**
	 * True while the question list is on screen; toggleViews, goBack and confirmSubmit all branch
	 * on it.
	 */
	Boolean questionsVisible = false;
	/**
	 * Count of valid rows in the last question response. It is reset in
	 * QuestionsLoadTask.onPreExecute and bounds the rating loops.
	 */
	int questionCount = 0;
	/**
	 * Copied from the clicked program row and used as path segments of submitUrl.
	 */
	String selectedClassCode = "", selectedSerialNo = "", selectedLevelId = "";
	/**
	 * Rebuilt from the feedback table by populateQuestions each time the question list is redrawn.
	 */
	ArrayList<HashMap<String, String>> questionMaps;
	ImageView saveIcon;
	/**
	 * feedbackMessage keeps the msg_ of the last valid submit row; a value equal to "done",
	 * ignoring case, counts as success.
	 */
	String submitUrl = "", nid = "", feedbackMessage = "";
	RatingBar ratingBar;
	TextView questionName, instructionText;
	ImageView closeButton;
	RelativeLayout ratingContainer;
	TextView hintText;
	/**
	 * Index into the question arrays, set when a question row is clicked and read by the rating
	 * bar listener.
	 */
	int selectedQuestion;
	GlazeDbHelper feedbackDb;

	SharedPreferences prefs;

	/**
	 * resultCode 1 shows the thank-you text and any other value shows the retry text. Both dialogs
	 * end the same way: OK opens NewLookMenu and finishes this screen. With setCancelable(false),
	 * OK is the only way out.
	 */
	private void showResultDialog(int resultCode){
		String messageText;
		if(resultCode == 1){
			messageText = "Thank You For Your FeedBack";
		}else{
			messageText = "OOPS!!! Something Wrong. Try Again";
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrainingFeedBack_ProgramList.this);
		alertDialogBuilder.setTitle("Status");
		alertDialogBuilder.setMessage(messageText);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				Intent returnMenuIntent = new Intent(TrainingFeedBack_ProgramList.this, NewLookMenu.class);
				startActivity(returnMenuIntent);
				finishActivity();
			}
		});
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * In program mode, back leaves for NewLookMenu. In question mode, it hides the questions and
	 * reloads programs from the server instead of just reshowing the old list. ProgramsLoadTask
	 * makes listPrograms visible again when rows arrive. Any exception here falls back to
	 * HomeTrainingActivity.
	 */
	private void goBack(){
		ratingContainer.setVisibility(View.GONE);
		try{
			if(!questionsVisible) {
				startActivity(new Intent(TrainingFeedBack_ProgramList.this, NewLookMenu.class));
				finishActivity();
			}
			else{
				listQuestions.setVisibility(View.GONE);
				listQuestions.setEnabled(false);
				questionsVisible = false;
				saveIcon.setVisibility(View.GONE);
				// Rebuilt from the current nid, uid and token, in case the stored values changed
				// since onCreate.
				reportingUrl = "https://wcf.service.example/Distributor.svc/Load_Get_Reporting/CallRoster_FeedbackNid/" + nid + "/" + uid + "/" + token;
				NetworkChecker networkChecker = new NetworkChecker();
				// When offline, the connectivity error screen opens and no request starts.
				if (!networkChecker.isOnline(TrainingFeedBack_ProgramList.this))
					startActivity(new Intent(TrainingFeedBack_ProgramList.this, InternetConnectivityError.class));
				else
					fetchPrograms();
			}
		}catch(Exception ex){
			startActivity(new Intent(TrainingFeedBack_ProgramList.this, HomeTrainingActivity.class));
			finishActivity();
		}
	}

	/**
	 * Hardware back takes the same path as the toolbar back item.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Does nothing unless the question list is showing. Yes runs validateAndSubmit, and No only
	 * closes the dialog.
	 */
	private void confirmSubmit(){
		if(questionsVisible) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrainingFeedBack_ProgramList.this);
			alertDialogBuilder.setTitle("Sure Want to Submit?");
			alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					validateAndSubmit();
				}
			});
			alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * Redraws the question list from the feedback table, not from questionList, so it shows ranks
	 * saved by the rating bar. Each row binds the question text to qname and the rank to
	 * remarkrenter. The adapter is rebuilt and reattached after each record is added, so the list
	 * ends up bound to all records once the loop ends.
	 */
	private void populateQuestions(){
		try
		{
			if(feedbackDb.countFeedbacks() > 0){
				List<FeedbackRecord> feedbackRecords = feedbackDb.getFeedbackList();
				questionMaps.clear();
				for (FeedbackRecord rec : feedbackRecords){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("qid_", rec.getQid());
					map.put("q_", rec.getQuestion());
					map.put(rankKey, rec.getRank());
					questionMaps.add(map);
					ListAdapter adapter = new QuestionListAdapter(this, questionMaps, R.layout.feedback_questionlist, new String[] { "q_",
							rankKey}, new int[] { R.id.qname, R.id.remarkrenter});
					if(adapter.getCount() != 0)
					{
						// The list is detached and its dividers removed before the new adapter is
						// attached, so rows draw with no separator lines.
						listQuestions.setAdapter(null);
						listQuestions.destroyDrawingCache();
						listQuestions.setDivider(null);
						listQuestions.setDividerHeight(0);
						listQuestions.setAdapter(adapter);
					}
					else {
						listQuestions.setAdapter(null);
						Toast.makeText(TrainingFeedBack_ProgramList.this, "No Data Available", Toast.LENGTH_LONG).show();
						errorText.setText("No Data Available");
						errorText.setVisibility(View.VISIBLE);
					}

				}
			}else{
				Toast.makeText(this, "NoData", Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Refreshes uid and token from preferences before building the question URL. For example,
	 * programId "12", levelId "3" and language "english" give
	 * .../Proc_FeedbackQuestions/12/3/english/ followed by uid and token.
	 */
	private void loadQuestions(){
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		token = prefs.getString("tokendata", "");
		uid = prefs.getString("uid", "");
		if (token.equals("") || token == null) {
			startActivity(new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class));
			finishActivity();
		}
		questionsUrl = "https://wcf.service.example/Distributor.svc/Load_Load_Reporting_New_4/Proc_FeedbackQuestions/" + programId + "/" +
				levelId + "/" + language + "/" + uid + "/" + token;
		NetworkChecker networkChecker = new NetworkChecker();
		// When offline, the error screen opens and fetchQuestions is not called.
		if(!networkChecker.isOnline(this)){
			startActivity(new Intent(this, InternetConnectivityError.class));
		}else{
			fetchQuestions();
		}
	}

	private void hideRatingContainer(){
		ratingContainer.setVisibility(View.GONE);
	}

	private void finishActivity(){
		finish();
	}

	/**
	 * Stores the message text and a redirect key in preferences, then opens ActivityShowMessage
	 * and finishes. commit() writes synchronously, so the values are saved before the next screen
	 * starts.
	 */
	private void showUniversalMessage(){
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("showuniversalmsg", "No Data Available");
		editor.putString("showuniversalredirect", "trainingfeedback");
		editor.commit();
		startActivity(new Intent(this, ActivityShowMessage.class));
		finishActivity();
	}

	/**
	 * Shows exactly one of the two lists, together with its controls. In question mode the save
	 * icon and hint appear, and populateQuestions rebinds the list from the feedback table,
	 * replacing the adapter QuestionsLoadTask just set.
	 */
	private void toggleViews(){
		if(!questionsVisible){
			listQuestions.setVisibility(View.GONE);
			ratingContainer.setVisibility(View.GONE);
			listQuestions.setEnabled(false);
			listPrograms.setVisibility(View.VISIBLE);
			listPrograms.setEnabled(true);
			saveIcon.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		}else{
			listQuestions.setVisibility(View.VISIBLE);
			listQuestions.setEnabled(true);
			saveIcon.setVisibility(View.VISIBLE);
			listPrograms.setVisibility(View.GONE);
			listPrograms.setEnabled(false);
			hintText.setVisibility(View.VISIBLE);
			populateQuestions();
		}
	}

	/**
	 * Runs after the user confirms. It rechecks the token, checks every rating again, builds the
	 * rating parameter and starts the submit request. An empty token opens SplashActivity and
	 * returns before anything is sent.
	 */
	private void validateAndSubmit(){
		Boolean ratingsFilled = true;
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		token = prefs.getString("tokendata", "");
		uid = prefs.getString("uid", "");
		String filledRatings = "";

		if (token.equals("") || token == null) {
			startActivity(new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class));
			finishActivity();
			return;
		}

		// Any rating of "" or "0" among the first questionCount entries blocks submission with a
		// toast.
		for(int ix = 0 ; ix < questionCount ; ix++){
			String rating = this.ratings[ix];
			if(rating.equalsIgnoreCase("") || rating.equalsIgnoreCase("0")){
				ratingsFilled = false;
				rating = "0";
			}
			filledRatings += rating;
		}
		if(ratingsFilled){
			// Comma-separated entries of the form categoryId-questionId-rating-
			String ratingStringParam = "";
			// Builds one categoryId-questionId-rating- entry per question; only the first entry
			// has no leading comma. For example, categoryIds {"4","4"}, questionIds {"10","11"}
			// and ratings {"5","3"} give "4-10-5-,4-11-3-".
			for(int s = 0 ; s < questionCount ; s++){
				if(ratingStringParam.equals("")){
					String rating = ratings[s];
					if(rating.equalsIgnoreCase("")) rating = "0";
					ratingStringParam = categoryIds[s] + "-" + questionIds[s] + "-" + rating + "-";
				}else{
					String rating = ratings[s];
					if(rating.equalsIgnoreCase("")) rating = "0";
					ratingStringParam += "," + categoryIds[s] + "-" + questionIds[s] + "-" + rating + "-";
				}
			}
			// Path order is nid, class code, serial number, level id, the literal 1, the rating
			// string, uid and token.
			submitUrl = "https://wcf.service.example/Distributor.svc/Load_Get_Feedback/" + nid + "/" + selectedClassCode + "/" + selectedSerialNo
					+ "/" + selectedLevelId + "/1";
			submitUrl += "/" + ratingStringParam + "/" + uid + "/" + token;
			this.submitFeedback();
		}else{
			Toast.makeText(this, "Please mark feedback for all questions", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Starts the program request and posts a check to the main thread 60000 ms later. If the task
	 * is still running then, cancel(true) interrupts it, the loading dialog closes and the
	 * connectivity error screen opens. If the task has already finished, the check does nothing.
	 */
	public void fetchPrograms() {
		final ProgramsLoadTask mtask = new ProgramsLoadTask();
		mtask.execute();

		// Abort the request if it is still running after a minute
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mtask.getStatus() == AsyncTask.Status.RUNNING) {


					mtask.cancel(true);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					Intent intent = new Intent(TrainingFeedBack_ProgramList.this, InternetConnectivityError.class);
					startActivity(intent);


				}
			}
		}, 60000);

	}

	/**
	 * Same 60-second watchdog as fetchPrograms, applied to the question request.
	 */
	public void fetchQuestions() {
		final QuestionsLoadTask mtask = new QuestionsLoadTask();
		mtask.execute();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mtask.getStatus() == AsyncTask.Status.RUNNING) {


					mtask.cancel(true);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					Intent intent = new Intent(TrainingFeedBack_ProgramList.this, InternetConnectivityError.class);
					startActivity(intent);


				}
			}
		}, 60000);

	}


	/**
	 * Same 60-second watchdog as fetchPrograms, applied to the feedback submission.
	 */
	public void submitFeedback() {
		final FeedbackSubmitTask mtask = new FeedbackSubmitTask();
		mtask.execute();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mtask.getStatus() == AsyncTask.Status.RUNNING) {


					mtask.cancel(true);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					Intent intent = new Intent(TrainingFeedBack_ProgramList.this, InternetConnectivityError.class);
					startActivity(intent);


				}
			}
		}, 60000);

	}


	/**
	 * Views are looked up and feedbackDb is created before toggleViews and any task runs, because
	 * both the listeners and QuestionsLoadTask use them. The screen starts in program mode and
	 * fetches programs when online.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainfeedback_programlist);

		ratingContainer = (RelativeLayout)findViewById(R.id.inputRatingContainer);
		hideRatingContainer();
		hintText = (TextView)findViewById(R.id.txtqee);
		closeButton = (ImageView)findViewById(R.id.closerv);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideRatingContainer();

			}
		});

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String defNid = prefs.getString("nid", "");
		// nid keeps its empty default when the preference is missing or empty.
		if(defNid != null && !defNid.equals(""))nid = defNid;
		saveIcon = (ImageView) findViewById(R.id.btsaveicon);
		// Checks that every question has a nonzero rating before asking for confirmation;
		// otherwise it shows an alert and sends nothing.
		saveIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean ratingsFilled = true;
				for(int ix = 0 ; ix < questionCount ; ix++){
					String rating = ratings[ix];
					if(rating.equalsIgnoreCase("") || rating.equalsIgnoreCase("0")){
						ratingsFilled = false;
					}
				}
				if(ratingsFilled){
					confirmSubmit();
				}else{
					AppUtils.showAlert("Please mark feedback for all questions", TrainingFeedBack_ProgramList.this);
				}
			}
		});
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		token = prefs.getString("tokendata", "");
		uid = prefs.getString("uid", "");
		// With no stored token the user goes to SplashActivity and this screen finishes.
		if (token.equals("") || token == null) {
			startActivity(new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class));
			finishActivity();
		}
		reportingUrl = "https://wcf.service.example/Distributor.svc/Load_Get_Reporting/CallRoster_FeedbackNid/" + nid + "/" + uid + "/" + token;
		errorText = (TextView) findViewById(R.id.txterrrorprogram);
		programList = new ArrayList<HashMap<String, String>>();
		questionList = new ArrayList<HashMap<String, String>>();
		messageList = new ArrayList<HashMap<String, String>>();
		questionMaps = new ArrayList<HashMap<String, String>>();
		questionName = (TextView)findViewById(R.id.qname);
		ratingBar = (RatingBar)findViewById(R.id.ratingBar1);
		// setRating calls from code also fire this listener with fromUser false; only user changes
		// (b true) are stored. The rating is rounded, so 3.5 stars becomes 4, then saved to the
		// array and the table before the list is redrawn.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar bar, float v, boolean b) {
				if(b){
					int rank = Math.round(Float.valueOf(ratingBar.getRating()));

					ratings[selectedQuestion] = String.valueOf(rank);
					feedbackDb.updateFeedbackRank(questionIds[selectedQuestion], String.valueOf(rank));
					hideRatingContainer();
					populateQuestions();
				}
			}
		});
		feedbackDb = new GlazeDbHelper(TrainingFeedBack_ProgramList.this);
		listPrograms = (ListView)findViewById(R.id.listprograms);
		listQuestions = (ListView)findViewById(R.id.listquestions);
		// The adapter's item id is used as the index into questionTexts and ratings. The setRating
		// call below runs with fromUser false, so it changes no stored rank.
		listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int clickedPosition, long rowId) {
				ratingContainer.setVisibility(View.GONE);
				long id = parent.getItemIdAtPosition(clickedPosition);
				String strID = Long.toString(id);
				selectedQuestion = (int) id;

				questionName.setText(questionTexts[selectedQuestion]);
				// A rating of "0" parses to an empty bar.
				ratingBar.setRating(Float.parseFloat(ratings[selectedQuestion]));
				ratingContainer.setVisibility(View.VISIBLE);
			}
		});
		// Starts in program mode, with the question list, rating panel, save icon and hint hidden.
		questionsVisible = false;
		toggleViews();

		// SimpleAdapter reports the row position as its id, and that id indexes the parallel
		// program arrays. Exceptions are caught and dropped, so a failed lookup just leaves the
		// language dialog unshown.
		listPrograms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View itemView, final int clickedPosition,
									final long rowId) {
				try{
					long id = parent.getItemIdAtPosition(clickedPosition);
					String strID = Long.toString(id);
					int position = (int) id;
					selectedClassCode = classCodes[position];
					selectedSerialNo = serialNos[position];
					selectedLevelId = levelIds[position];
					programId = programIds[position];
					levelId = levelIdCopies[position];
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrainingFeedBack_ProgramList.this);
					alertDialogBuilder.setTitle("Choose Language");
					alertDialogBuilder.setPositiveButton("English", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							language = "english";
							loadQuestions();
						}
					});
					// The negative button is used as the second language choice. Both buttons set
					// language and then call loadQuestions.
					alertDialogBuilder.setNegativeButton("हिंदी",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							language = "hindi";
							loadQuestions();
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}catch(Exception e){
				}
			}
		});
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		NetworkChecker networkChecker = new NetworkChecker();
		if(!networkChecker.isOnline(TrainingFeedBack_ProgramList.this)){
			startActivity(new Intent(TrainingFeedBack_ProgramList.this, InternetConnectivityError.class));
		}else{
			fetchPrograms();
		}

		// Opens ShowRatingInstruction with request code 500.
		instructionText = (TextView)findViewById(R.id.txtinstruction);
		instructionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ratingInstructionIntent = new Intent(TrainingFeedBack_ProgramList.this, ShowRatingInstruction.class);
				startActivityForResult(ratingInstructionIntent, 500);
			}
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.homemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The back item reuses goBack. Logout opens LogoutActivity and finishes this screen, and other
	 * items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_back:
				goBack();
				return true;


			case R.id.menuLogout:
				Intent logoutintent = new Intent(TrainingFeedBack_ProgramList.this,LogoutActivity.class);
				startActivity(logoutintent);
				finishActivity();
				return true;


			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * onPreExecute runs on the main thread and shows a non-cancelable loading dialog. It also
	 * clears programList and programStatus before doInBackground fills them from the response.
	 */
	private class ProgramsLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper sh = new HttpHelper();
			// A null response is only logged, so tokenStatus and the arrays keep their earlier
			// values.
			String jsonStr = sh.request(reportingUrl, HttpHelper.GET);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonResult = jsonObj.getJSONArray("Load_Get_ReportingResult");
					// Arrays are sized to every row, including rows later skipped, so array
					// indexes follow response positions.
					classCodes = new String[jsonResult.length()];
					serialNos = new String[jsonResult.length()];
					levelIds = new String[jsonResult.length()];
					levelIdCopies = new String[jsonResult.length()];
					programIds = new String[jsonResult.length()];

					for (int i = 0; i < jsonResult.length(); i++) {
						JSONObject c = jsonResult.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");
						// Only rows with TokenStatus_ "1" are read. A "nodata" program marks the
						// load as interrupted instead of adding a row.
						if(tokenStatus.equals("1")){
							String prog = c.getString("prog_");
							if(!prog.equals("nodata")){
								String pdate = c.getString("pdate_");
								String classCode = c.getString("classcode_");
								String trainer = c.getString("trainer_");
								String proId = c.getString("proid_");
								String serialNo = c.getString("sno_");
								String levelId = c.getString("levelid_");
								levelIdCopies[i] = levelId;
								classCodes[i] = classCode;
								programIds[i] = proId;
								serialNos[i] = serialNo;
								levelIds[i] = levelId;

								HashMap<String, String> map = new HashMap<String, String>();

								map.put("prog_", prog);
								map.put("pdate_", pdate);
								map.put("classcode_", classCode);
								// The trainer name is stored with a "Trainer : " prefix, because
								// this map value is displayed as is.
								map.put("trainer_", "Trainer : " + trainer);
								map.put("proid_", proId);
								map.put("sno_", serialNo);

								programList.add(map);
							}
							else{
								programStatus = "interrupt";
							}
						}
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		/**
		 * Runs on the main thread after parsing and closes the loading dialog first. With a valid
		 * token it either opens the message screen or binds prog_, classcode_, pdate_ and trainer_
		 * to the four row views. An empty adapter shows a toast and the error text.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if(tokenStatus.equals("1")){
				try
				{
					if(programStatus.equals("interrupt")){
						showUniversalMessage();
					}
					else {
						ListAdapter adapter = new SimpleAdapter(
								TrainingFeedBack_ProgramList.this,programList, R.layout.feedback_programlist, new String[] {"prog_","classcode_",
								"pdate_","trainer_"}, new int[] {
								R.id.progname, R.id.classcode, R.id.pdate,R.id.progvenue});

						if(adapter.getCount() != 0){
							listPrograms.setAdapter(null);
							listPrograms.destroyDrawingCache();
							listPrograms.setDivider(null);
							listPrograms.setDividerHeight(0);
							listPrograms.setAdapter(adapter);
							listPrograms.setVisibility(View.VISIBLE);
							listPrograms.setEnabled(true);
							hintText.setVisibility(View.GONE);
						}
						else {
							Toast.makeText(TrainingFeedBack_ProgramList.this, "No Data Available", Toast.LENGTH_LONG).show();
							errorText.setVisibility(View.VISIBLE);
						}
					}
				}catch(Exception ex){
					// Any exception while binding, including a null programStatus, is routed to
					// the same message screen as an interrupted load.
					showUniversalMessage();
				}
			}else if(tokenStatus.equals("")) {
				AppUtils.showAlert("No Data Available", TrainingFeedBack_ProgramList.this);
			}
			else{
				Intent intent = new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class);
				startActivity(intent);
				finishActivity();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new LoadingDialog(TrainingFeedBack_ProgramList.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
			programList.clear();
			programStatus = "";
		}
	}

	/**
	 * Loads the questions for the selected program, level and language and mirrors them into the
	 * feedback table. onPreExecute clears that table and questionCount before doInBackground
	 * inserts again, so both hold only this response.
	 */
	private class QuestionsLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper sh = new HttpHelper();
			String jsonStr = sh.request(questionsUrl, HttpHelper.GET);
			// questionList is cleared even when the request fails, so a failed load leaves an
			// empty question adapter.
			questionList.clear();
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonResult = jsonObj.getJSONArray("Load_Load_Reporting_New_4Result");
					questionTexts = new String[jsonResult.length()];
					categoryIds = new String[jsonResult.length()];
					questionIds = new String[jsonResult.length()];
					ratings = new String[jsonResult.length()];
					extraValues = new String[jsonResult.length()];

					for (int i = 0; i < jsonResult.length(); i++) {
						JSONObject c = jsonResult.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");
						if(tokenStatus.equals("1")){
							String question = c.getString("q_");
							String categoryId = c.getString("catid_");
							String qid = c.getString("qid_");

							categoryIds[i] = categoryId;
							questionIds[i] = qid;
							questionTexts[i] = question;
							// Every question starts unrated. Its table record is inserted with the
							// same "0" rank, keeping the array and the table in step.
							ratings[i] = "0";


							HashMap<String, String> map = new HashMap<String, String>();
							map.put("q_", question);
							map.put("qid_", qid);
							map.put("catid_", categoryId);
							map.put(rankKey, ratings[i]);
							questionCount = questionCount + 1;

							feedbackDb.insertFeedback(new FeedbackRecord(qid, question, ratings[i]));


							questionList.add(map);
						}
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		/**
		 * On a valid token with rows, it sets questionsVisible before toggleViews so question mode
		 * is shown, and that mode then rebinds from the table. With no rows it shows the error
		 * text; token results other than "1" and "" go to SplashActivity.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if(tokenStatus.equals("1"))
			{
				// This adapter binds only q_ to qname123 and is replaced when toggleViews calls
				// populateQuestions.
				ListAdapter adapter = new QuestionListAdapter(TrainingFeedBack_ProgramList.this,
						questionList, R.layout.feedback_questionlist, new String[] {"q_"}, new int[] {R.id.qname123});

				if(adapter.getCount() != 0)
				{
					questionsVisible = true;
					listQuestions.setAdapter(null);
					listQuestions.destroyDrawingCache();
					listQuestions.setDivider(null);
					listQuestions.setDividerHeight(0);
					listQuestions.setAdapter(adapter);
					toggleViews();
				}
				else {
					listQuestions.setAdapter(null);
					errorText.setVisibility(View.VISIBLE);
				}
			}else if(tokenStatus.equals("")) {
				AppUtils.showAlert("No Data Available", TrainingFeedBack_ProgramList.this);
			}
			else{
				Intent intent = new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class);
				startActivity(intent);
				finishActivity();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new LoadingDialog(TrainingFeedBack_ProgramList.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
			feedbackDb.clearFeedbacks();
			questionCount = 0;
		}
	}

	/**
	 * Sends the rating URL and reads the reply. The second half decides which result dialog to
	 * show.
	 */
	private class FeedbackSubmitTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper sh = new HttpHelper();
			String jsonStr = sh.request(submitUrl, HttpHelper.GET);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonResult = jsonObj.getJSONArray("Load_Get_FeedbackResult");

					for (int i = 0; i < jsonResult.length(); i++) {
						JSONObject c = jsonResult.getJSONObject(i);
						tokenStatus = c.getString("TokenStatus_");
						// messageList keeps every valid msg_, while feedbackMessage ends up with
						// the last one.
						if(tokenStatus.equals("1")){
							String message = c.getString("msg_");

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("msg_", message);

							feedbackMessage = message;
							messageList.add(map);
						}
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			if(tokenStatus.equals("1")){
				// A reply of "done" in any letter case maps to result code 1 (thank-you dialog);
				// any other message maps to 0 (retry dialog).
				showResultDialog((feedbackMessage.equalsIgnoreCase("done") ? 1 : 0));

			}
			else if(tokenStatus.equals("")) {
				AppUtils.showAlert("No Data Available", TrainingFeedBack_ProgramList.this);
			}
			else{
				Intent intent = new Intent(TrainingFeedBack_ProgramList.this, SplashActivity.class);
				startActivity(intent);
				finishActivity();
			}
		}
		/**
		 * Shows the same non-cancelable transparent loading dialog as the other tasks; the
		 * watchdog and onPostExecute both close it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new LoadingDialog(TrainingFeedBack_ProgramList.this);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.show();
		}
	}
}
