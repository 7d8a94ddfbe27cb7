/*
 * Collects a rating for each question in a feedback questionnaire fetched from a web service, then
 * sends all the ratings back in one request. After a language is chosen, loadQuestions builds the
 * request URL and LoadQuestionsTask fills the parallel question arrays and a local GlazeDbHelper
 * table. Tapping a row opens the rating panel, and each rating is written to both the ratings
 * array and the database before populateQuestions rebuilds the list from the database. Save checks
 * that every question is rated, asks for confirmation, and then submitFeedback encodes the ratings
 * into the URL that SubmitFeedbackTask calls. The "feedbackof" preference chooses between the
 * general and the product-specific endpoints and JSON keys throughout.
 */
package com.mitanor.distributor.Product;

import android.app.AlertDialog;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.FeedbackRecord;
import app.data.GlazeDbHelper;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.distributor.Training.QuestionListAdapter;
import com.mitanor.distributor.Training.ShowRatingInstruction;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IR_Product_Feedback_form extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * questionsUrl is rebuilt in loadQuestions. token and userId are re-read from preferences
     * before each request, so these start values are never sent.
     */
    String questionsUrl = "", token = "", userId = "";
    /**
     * Shared by both tasks and overwritten by each parsed response.
     */
    JSONArray responseArray = null;
    private LoadingDialog progressDialog;
    /**
     * TokenStatus_ of the last parsed row. Each onPostExecute branches on it: "1" means success,
     * "" means no row was read, and any other value sends the user back to SplashActivity.
     */
    String status = "";
    TextView questionText;
    RatingBar ratingBar;
    GlazeDbHelper feedbackDb;
    ImageView saveButton, closeButton;
    /**
     * Parallel arrays indexed by a question's position in the load response and sized to the
     * response length. ratings holds each question's rank as a string and starts at "0" until the
     * question is rated.
     */
    String[] questionTexts, questionIds, ratings, remarks;
    /**
     * questionList is filled straight from the load response. listItems is rebuilt from the
     * database and also carries each rank.
     */
    ArrayList<HashMap<String, String>> questionList, listItems;
    ListView questionListView;
    /**
     * Set by a list item click and read by the rating listener, so a rating always goes to the
     * question whose panel was opened last.
     */
    int selectedPosition;
    TextView errorText, instructionText;
    RelativeLayout ratingContainer;
    /**
     * Becomes true only when the loaded list has rows, and confirmSubmit does nothing until then.
     */
    Boolean hasQuestions = false;
    /**
     * Number of rows with TokenStatus_ "1" in the last load. The save and submit loops read
     * ratings and questionIds up to this count.
     */
    int questionCount = 0;
    String submitUrl = "";
    String statusCode = "", statusMessage = "";
    String language, languageCode;
    /**
     * Map key for the rank column that populateQuestions adds to each list row.
     */
    String rankKey = "rank";

    Boolean isProductSpecific = false;
    String productId = "";


    @Override
    public void onBackPressed() {
        // Hides the panel first so it is not visible while the selection screen is opened and this
        // activity finishes.
        hideRatingPanel();
        openSelectData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_product_feedback_form);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // "none" selects general feedback. Any other value, including the "" default when the key
        // is absent, makes the form product-specific and reads the product id.
        String feedbackType = prefs.getString("feedbackof", "");
        if (feedbackType.equals("none")) {
            isProductSpecific = false;
        } else {
            isProductSpecific = true;
            productId = prefs.getString("feedbackproduct", "");
        }
        closeButton = (ImageView) findViewById(R.id.closerv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideRatingPanel();
            }
        });

        String nid = prefs.getString("nid", "");
        if (nid == null || nid.equals("")) {

        }
        saveButton = (ImageView) findViewById(R.id.btsaveicon);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its name, error stays true only when each of the first questionCount
                // ratings is non-empty and not "0", and only then is confirmation offered. If
                // questionCount is 0 the loop is skipped and confirmSubmit runs, but it does
                // nothing without loaded questions.
                Boolean error = true;
                for (int i = 0; i < questionCount; i++) {
                    String rank = ratings[i];
                    if (rank.equalsIgnoreCase("") || rank.equalsIgnoreCase("0")) {
                        error = false;
                    }
                }
                if (error) {
                    confirmSubmit();
                } else {
                    AppUtils.showAlert("Must Give Remark For All Questionnaire", IR_Product_Feedback_form.this);
                }
            }
        });
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // If the token is empty, SplashActivity is started and finish() is called, yet the rest of
        // onCreate still runs because finish does not return early.
        token = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (token.equals("") || token == null) {
            Intent intent = new Intent(
                    IR_Product_Feedback_form.this,
                    SplashActivity.class);
            startActivity(intent);
            closeScreen();

        }
        errorText = (TextView) findViewById(R.id.txterrrorprogram);
        questionText = (TextView) findViewById(R.id.qname);

        new ArrayList<String>();
        questionList = new ArrayList<HashMap<String, String>>();
        new ArrayList<String>();
        listItems = new ArrayList<HashMap<String, String>>();
        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
        // Acts only when fromUser is true. The setRating call made on item click fires this
        // listener with fromUser false, so opening a question does not write a rating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                if (fromUser) {
                    float stars = Float.valueOf(IR_Product_Feedback_form.this.ratingBar.getRating());
                    // Rounds the star value to a whole number: 3.5 becomes 4, and 3.0 becomes 3.
                    // The number is stored as a string both in memory and in the database row
                    // keyed by the question id.
                    int rating = Math.round(stars);
                    ratings[selectedPosition] = String.valueOf(rating);
                    feedbackDb.updateFeedbackRank(questionIds[selectedPosition], String.valueOf(rating));
                    hideRatingPanel();
                    // Rebuilds the list from the database so the new rank shows in its row.
                    populateQuestions();
                }
            }
        });
        // The rating listener above reads feedbackDb only when it fires, so creating the helper
        // after the listener is registered works.
        feedbackDb = new GlazeDbHelper(this);
        questionListView = (ListView) findViewById(R.id.listquestions);
        // The adapter's item id is used directly as the index into the parallel arrays, so it must
        // match the question's position in the load response.
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long arg4) {
                ratingContainer.setVisibility(View.GONE);
                long itemId = parent.getItemIdAtPosition(position);
                String item = Long.toString(itemId);
                selectedPosition = (int) itemId;
                questionText.setText(questionTexts[selectedPosition]);
                // ratings holds whole-number strings such as "0" or "4", so the bar opens at the
                // stored value.
                ratingBar.setRating(Float.parseFloat(ratings[selectedPosition]));
                ratingContainer.setVisibility(View.VISIBLE);
            }
        });
        // Questions load only after a button is chosen. English sends language code "1" and Hindi
        // sends "0". Dismissing the dialog without choosing loads nothing.
        AlertDialog.Builder alertLanguge = new AlertDialog.Builder(this);
        alertLanguge.setTitle("Choose Language\nभाषा चुनें");
        alertLanguge.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                language = "english";
                languageCode = "1";
                loadQuestions();
            }
        });
        alertLanguge.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                language = "hindi";
                languageCode = "0";
                loadQuestions();
            }
        });

        alertLanguge.create().show();
        instructionText = (TextView) findViewById(R.id.txtinstruction);
        instructionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instruction = new Intent(IR_Product_Feedback_form.this, ShowRatingInstruction.class);
                // Opens the rating instructions with request code 500.
                startActivityForResult(instruction, 500);
            }
        });
        // The panel is looked up only here, after its click listeners are registered. Those
        // listeners run later, so they see the assigned view.
        ratingContainer = (RelativeLayout) findViewById(R.id.inputRatingContainer);
        hideRatingPanel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Back returns to the selection screen. Home and Logout break out of the switch so
            // they share the start-then-finish code below.
            case R.id.action_back:
                openSelectData();
                return true;
            case R.id.menuHome:
                intent = new Intent(
                        IR_Product_Feedback_form.this,
                        NewLookMenu.class);

                break;
            case R.id.menuLogout:
                intent = new Intent(
                        IR_Product_Feedback_form.this,
                        LogoutActivity.class);

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        closeScreen();
        return true;
    }

    private void hideRatingPanel() {
        ratingContainer.setVisibility(View.GONE);
    }

    private void closeScreen() {
        this.finish();
    }

    /**
     * Shows statusMessage and leads to the home menu when OK is pressed. Cancelling the dialog
     * only closes it, so the form stays open.
     */
    private void showStatusDialog(final int st) {
        android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                IR_Product_Feedback_form.this);
        alertDialogBuilder.setTitle("Status");
        alertDialogBuilder.setMessage(statusMessage);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int id) {
                Intent intent = new Intent(
                        IR_Product_Feedback_form.this,
                        NewLookMenu.class);
                startActivity(intent);
                closeScreen();
            }
        });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns to IR_Product_Feedback_seldata and finishes this screen, so this screen is not kept
     * beneath it.
     */
    private void openSelectData() {
        Intent intent = new Intent(
                IR_Product_Feedback_form.this,
                IR_Product_Feedback_seldata.class);
        startActivity(intent);
        closeScreen();
    }

    // asks the user to confirm before submitting

    private void confirmSubmit() {
        // Without loaded questions the save button gives no response.
        if (hasQuestions) {
            AlertDialog.Builder alertTrain = new AlertDialog.Builder(IR_Product_Feedback_form.this);
            alertTrain.setTitle("Sure Want to Submit?");
            alertTrain.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    submitFeedback();
                }
            });

            alertTrain.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertTrain.create().show();
        }
    }

    /**
     * onPreExecute empties the database and resets the count on the UI thread. doInBackground
     * fetches and parses the questions off the UI thread. onPostExecute then installs the list or
     * routes the user by status.
     */
    private class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelper = new HttpHelper();

            String jsonStr = httpHelper.request(questionsUrl, HttpHelper.GET);
            // Cleared before parsing so a second load does not append to the rows of the first.
            questionList.clear();
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The JSON key depends on the form mode: Load_product_feedback_questionResult
                    // for general feedback and Load_specific_feedback_questionResult for product
                    // feedback.
                    if (!isProductSpecific) {
                        responseArray = jsonObj
                                .getJSONArray("Load_product_feedback_questionResult");
                    } else {
                        responseArray = jsonObj
                                .getJSONArray("Load_specific_feedback_questionResult");
                    }


                    // The arrays are replaced only for a non-empty response. With zero rows the
                    // earlier arrays stay, but questionCount is 0.
                    if (responseArray.length() > 0) {
                        questionTexts = new String[responseArray.length()];
                        questionIds = new String[responseArray.length()];
                        ratings = new String[responseArray.length()];
                        remarks = new String[responseArray.length()];
                    }
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject row = responseArray.getJSONObject(i);
                        // Overwritten for every row, so the last row's token status decides what
                        // onPostExecute does.
                        status = row.getString("TokenStatus_");


                        // Only rows with status "1" are stored, at their response index i. Each
                        // starts unrated ("0") and is also inserted into the database, which is
                        // what populateQuestions later reads.
                        if (status.equalsIgnoreCase("1")) {
                            String Qtext = row.getString("q_");
                            String Qid = row.getString("qid_");

                            if (responseArray.length() > 0) {
                                questionTexts[i] = Qtext;
                                questionIds[i] = Qid;
                                ratings[i] = "0";
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("q_", Qtext);
                                hashMap.put("qid_", Qid);
                                questionCount++;
                                questionList.add(hashMap);

                                feedbackDb.insertFeedback(new FeedbackRecord(Qid, Qtext, ratings[i]));


                            }


                        }

                    }

                } catch (JSONException e) {
                    // A parse failure is only printed. status and questionCount keep whatever was
                    // set before the failure.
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
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // With status "1", rows install the list and zero rows show "No Question Found" and
            // then go home. With status "", a non-cancelable alert returns to the selection
            // screen. Any other status sends the user to SplashActivity.
            if (status.equals("1")) {
                if (questionCount > 0) {
                    ListAdapter listAdapter = new QuestionListAdapter(IR_Product_Feedback_form.this, questionList,
                            R.layout.feedback_questionlist, new String[]{"q_"},

                            new int[]{R.id.qname});
                    try {
                        // If the adapter is empty, the error text is shown and the save button is
                        // hidden so nothing can be submitted.
                        if (listAdapter.getCount() == 0) {
                            questionListView.setAdapter(null);
                            questionListView.destroyDrawingCache();
                            questionListView.setDivider(null);
                            questionListView.setDividerHeight(0);
                            Toast.makeText(IR_Product_Feedback_form.this, "No Data Available",
                                    Toast.LENGTH_LONG).show();

                            errorText.setVisibility(View.VISIBLE);
                            saveButton.setVisibility(View.GONE);

                        } else {
                            // Marks the questionnaire submittable. refreshList then replaces this
                            // adapter with one built from the database that also shows each rank.
                            hasQuestions = true;
                            questionListView.setAdapter(null);
                            questionListView.destroyDrawingCache();
                            questionListView.setDivider(null);
                            questionListView.setDividerHeight(0);
                            questionListView.setAdapter(listAdapter);
                            refreshList();
                        }
                    } catch (Exception e) {
                        Toast.makeText(IR_Product_Feedback_form.this, "Somethig Wrong!!! Try Again",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(IR_Product_Feedback_form.this, "No Question Found",
                            Toast.LENGTH_LONG).show();
                    // showStatusDialog shows statusMessage, so it is set before the call, and its
                    // OK button leads to the home menu.
                    statusMessage = "No Question Found";
                    showStatusDialog(0);

                }
            } else if (status.equals("")) {
                try {
                    android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            IR_Product_Feedback_form.this);
                    alertDialogBuilder.setTitle("Alert");
                    // Not cancelable, so the only way out is OK, which returns to the selection
                    // screen.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("No Data Available");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(final DialogInterface dialog, final int id) {
                            alertDialogBuilder.create().dismiss();
                            openSelectData();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {

                }
            } else {
                Intent intent = new Intent(IR_Product_Feedback_form.this,
                        SplashActivity.class);
                startActivity(intent);
                closeScreen();
            }
        }

        /**
         * Runs on the UI thread before the fetch. Clearing the table and resetting questionCount
         * here stops a language re-selection from mixing old rows with new ones.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(IR_Product_Feedback_form.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            feedbackDb.clearFeedbacks();
            // doInBackground increments this count once for each accepted row.
            questionCount = 0;
        }

    }

    /**
     * Re-reads credentials, then builds the URL path segments: language code, product id (product
     * mode only), user id, then token. For example, English in general mode gives
     * .../Load_product_feedback_question/1/<uid>/<token>.
     */
    private void loadQuestions() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        token = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (token.equals("") || token == null) {
            Intent intent = new Intent(
                    IR_Product_Feedback_form.this,
                    SplashActivity.class);
            startActivity(intent);
            closeScreen();

        }
        if (!isProductSpecific) {
            questionsUrl = "https://wcf.example/Distributor.svc/Load_product_feedback_question/" + languageCode + "/" + userId + "/"
                    + token;
        } else {
            questionsUrl = "https://wcf.example/Distributor.svc/Load_specific_feedback_question/" + languageCode + "/" + productId + "/" + userId + "/"
                    + token;
        }

        new NetworkChecker();
        // When offline, only a toast is shown. The user must pick a language again after reopening
        // the screen to retry.
        boolean isConnected = NetworkChecker.isNetworkAvailable(IR_Product_Feedback_form.this);
        if (!isConnected) {
            Toast.makeText(IR_Product_Feedback_form.this, "You are not Connected with Internet",
                    Toast.LENGTH_LONG).show();
        } else {
            new LoadQuestionsTask().execute();
        }
    }

    private void refreshList() {
        populateQuestions();
    }

    /**
     * Rebuilds listItems from every database row, adding each rank under rankKey so the row layout
     * can show it beside the question text. Any exception becomes an "Error" toast, and the list
     * keeps its previous adapter.
     */
    private void populateQuestions() {
        try {
            int count = feedbackDb.countFeedbacks();
            // When the table is empty, only a "NoData" toast is shown and the current list stays
            // as it was.
            if (count > 0) {
                List<FeedbackRecord> feedbackList = feedbackDb.getFeedbackList();
                // Cleared first so repeated calls after each rating do not duplicate rows.
                listItems.clear();
                for (FeedbackRecord feedback : feedbackList) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("qid_", feedback.getQuestionId());
                    hashMap.put("q_", feedback.getQuestionText());
                    hashMap.put(rankKey, feedback.getRank());
                    listItems.add(hashMap);

                    // A new adapter is built and set on every pass of the loop. The pass for the
                    // last row therefore installs the complete list.
                    ListAdapter listAdapter = new QuestionListAdapter(this, listItems,
                            R.layout.feedback_questionlist, new String[]{"q_", rankKey},
                            new int[]{R.id.qname, R.id.remarkrenter});
                    if (listAdapter.getCount() == 0) {
                        questionListView.setAdapter(null);
                        Toast.makeText(IR_Product_Feedback_form.this, "No Data Available",
                                Toast.LENGTH_LONG).show();

                        errorText.setText("No Data Available");
                        errorText.setVisibility(View.VISIBLE);

                    } else {
                        questionListView.setAdapter(null);
                        questionListView.destroyDrawingCache();
                        questionListView.setDivider(null);
                        questionListView.setDividerHeight(0);
                        questionListView.setAdapter(listAdapter);
                    }
                }
            } else {
                Toast.makeText(IR_Product_Feedback_form.this, "NoData",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(IR_Product_Feedback_form.this, "Error", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sends the encoded ratings and reads the reply. onPreExecute resets the shared status fields,
     * doInBackground parses TokenStatus_, msg_ and status_, and onPostExecute shows the result or
     * redirects.
     */
    private class SubmitFeedbackTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHelper httpHelper = new HttpHelper();
            String jsonStr = httpHelper.request(submitUrl, HttpHelper.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The response key depends on the mode: Load_ir_product_feedbackResult for
                    // general feedback and Load_Feedback_submitResult for product feedback.
                    if (!isProductSpecific) {
                        responseArray = jsonObj
                                .getJSONArray("Load_ir_product_feedbackResult");
                    } else {
                        responseArray = jsonObj
                                .getJSONArray("Load_Feedback_submitResult");
                    }


                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject row = responseArray.getJSONObject(i);
                        // For rows with status "1", msg_ overwrites statusMessage each time.
                        // statusCode is taken from the first such row only, because it is read
                        // only while still empty.
                        status = row.getString("TokenStatus_");

                        if (status.equals("1")) {
                            statusMessage = row.getString("msg_");
                            if (statusCode.equals("")) {
                                statusCode = row.getString("status_");
                            }
                            HashMap<String, String> hashMap = new HashMap<String, String>();


                        }
                    }

                } catch (JSONException e) {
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
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A status_ of "0" maps state to 1, and anything else maps it to 0. The dialog shows
            // statusMessage either way.
            if (status.equals("1")) {
                int state = 0;
                if (statusCode.equalsIgnoreCase("0")) {
                    state = 1;
                }
                showStatusDialog(state);


            } else if (status.equals("")) {
                // status stays "" when the request failed or the response had no rows.
                AppUtils.showAlert("No Data Available", IR_Product_Feedback_form.this);
            } else {
                Intent intent = new Intent(IR_Product_Feedback_form.this,
                        SplashActivity.class);
                startActivity(intent);
                closeScreen();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(IR_Product_Feedback_form.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();


            // These fields are reset before each submit. The first-row guard on statusCode depends
            // on it starting empty.
            statusCode = "";
            statusMessage = "";
            status = "";
        }

    }

    private void submitFeedback() {

        String query = "";
        Boolean canSend = true;

        // Checks again that every question has a non-zero rating. A single unrated question blocks
        // the request.
        for (int i = 0; i < questionCount; i++) {
            String rank = ratings[i];
            if (rank.equalsIgnoreCase("") || rank.equalsIgnoreCase("0")) {
                canSend = false;
                rank = "0";
            }
            query = query + rank;
        }
        if (canSend) {
            // nid is read from the preferences object held before the refresh below.
            String nid = prefs.getString("nid", "");
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            token = prefs.getString("tokendata", "");
            userId = prefs.getString("uid", "");
            if (token.equals("") || token == null) {
                Intent intent = new Intent(
                        IR_Product_Feedback_form.this,
                        SplashActivity.class);
                startActivity(intent);
                closeScreen();

            }
            String ratingQuery = "";
            // Builds one comma-separated entry per question in the form nid-questionId-rank-1. For
            // example, with nid N and questions 11 and 12 rated 4 and 5, this gives
            // "N-11-4-1,N-12-5-1". The empty check puts commas only between entries.
            for (int i = 0; i < questionCount; i++) {
                if (ratingQuery.equals("")) {
                    String rank = ratings[i];
                    if (rank.equalsIgnoreCase("")) {
                        rank = "0";
                    }
                    ratingQuery = nid + "-" + questionIds[i] + "-" + rank + "-" + "1";
                } else {
                    String rank = ratings[i];
                    if (rank.equalsIgnoreCase("")) {
                        rank = "0";
                    }
                    ratingQuery = ratingQuery + "," + nid + "-" + questionIds[i] + "-" + rank + "-" + "1";
                }
            }
            // The encoded ratings go into one path segment, followed by a "%20" segment. Next
            // comes the product id in product mode only, then the user id and the token.
            if (!isProductSpecific) {
                submitUrl = "https://wcf.example/Distributor.svc/Load_Feedback_submit/" +
                        ratingQuery + "/%20" + "/" + userId + "/"
                        + token;
            } else {
                submitUrl = "https://wcf.example/Distributor.svc/Load_Feedback_submit/" +
                        ratingQuery + "/%20" + "/" + productId + "/" + userId + "/"
                        + token;
            }
            new SubmitFeedbackTask().execute();
        } else {
            // Reached only when an unrated question remains, so no request is made.
            Toast.makeText(IR_Product_Feedback_form.this, "Must Give Remark For All Questionnaire",
                    Toast.LENGTH_LONG).show();
        }

    }

}
