/*
 * Runs a scored interview for a selected trainer. It loads the interview questions with a Volley
 * GET and stores them in parallel arrays indexed by question. It shows one category of questions
 * at a time, and the scores typed into the rows are written back into those arrays. When the last
 * category's scores are complete, it builds a JSON body and POSTs it. Progress lives in the shared
 * fields groupIndex, groupOffset, groupQuestionCount, achievedMarks, passMarks and totalMarks. The
 * order of the steps depends on them: load, showQuestions, bindQuestionGroup, then onNextClicked
 * for each Next and finally Submit.
 */
package com.mitanor.VC.vc_Training_Head;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity instance holds the state of one interview. The arrays are rebuilt on each load, and
 * the group counters only move forward.
 */
public class TrainerInterviewActivity extends AppCompatActivity {

    Context context;
    SharedPreferences prefs;
    ListView listView;
    ArrayList<HashMap<String, String>> listItems;
    TextView achievedMarksView;
    TextView passMarksView;
    TextView categoryLabel;
    /**
     * loadUrl is built once in onCreate. tokenStatus is overwritten by each parsed row during load
     * and submit, and the last row read wins. message and statusMessage come from the submit
     * response.
     */
    String loadUrl, saveUrl = "", tokenStatus = "", message, statusMessage;
    String tokenData = "", requestBody = "", userId = "", statusCode = "";

    Button nextButton;

    JSONArray questionsArray = null;
    /**
     * These parallel arrays share one index per question row. scores holds "-1" until a valid
     * score is entered for that question. minMarks stores each question's category pass mark, and
     * weightages stores its maximum score.
     */
    String[] categoryIds, categoryNames, questionIds, questionNames, minMarks, maxMarks, scores, weightages;
    /**
     * groupIds holds one category id per displayed group, in the order the groups appear in the
     * response.
     */
    int[] questionAnswered, groupIds;
    /**
     * groupOffset is the index of the current group's first question in the parallel arrays.
     * groupQuestionCount is how many questions that group has. totalMarks adds up achievedMarks
     * over the groups already finished with Next.
     */
    int questionCount, passMarks, achievedMarks, groupIndex, groupCount = 0, groupOffset, totalMarks = 0, groupQuestionCount;
    /**
     * allpassed turns false once any finished group ends below its pass mark. hasQuestions turns
     * false when a row comes back with "-" as its question name.
     */
    Boolean hasQuestions = true, allpassed = true;
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainerinterview_show_question);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = TrainerInterviewActivity.this;
        String seltrainerNid, selsubmemberNid, sellanguage;
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        selsubmemberNid = prefs.getString("selprogid", "");
        seltrainerNid = prefs.getString("selsubmemid", "");
        // Reads "nid" here without keeping the value; the submit step reads it again from
        // preferences.
        prefs.getString("nid", "");
        sellanguage = prefs.getString("sellanguage", "");
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        // With no stored token, it opens SplashActivity and finishes. finish only schedules the
        // close, so the rest of onCreate still runs.
        if (tokenData.equals("") || tokenData == null) {
            Intent Login_next = new Intent(TrainerInterviewActivity.this, SplashActivity.class);
            startActivity(Login_next);
            closeScreen();
        }
        // The GET path segments are the program id, the selected member id, the language, the user
        // id and the token, all taken from preferences.
        loadUrl = "https://wcf.service.example/vc.svc/Load_CallInterviewQuestion/" + selsubmemberNid + "/" + seltrainerNid + "/" + sellanguage + "/" + userId + "/" + tokenData;
        listItems = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.list_training);
        achievedMarksView = (TextView) findViewById(R.id.tvAchieveMarks);
        passMarksView = (TextView) findViewById(R.id.tvPassMarks);
        // Tapping a row shows that row's current score text as a long toast. It does not change
        // any stored score.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView et = (TextView) view.findViewById(R.id.edScore);
                String scoreText = et.getText().toString();
                Toast.makeText(getApplication(), scoreText, Toast.LENGTH_LONG).show();
            }
        });
        categoryLabel = (TextView) findViewById(R.id.tvmainCat);
        // Questions load only when the network check passes. Otherwise a toast is shown and the
        // list stays empty.
        NetworkChecker nwc = new NetworkChecker();
        boolean isConnected = nwc.isConnected(TrainerInterviewActivity.this);
        if (!isConnected) {
            Toast toast = Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG);
            toast.show();
        } else {
            loadQuestions();                                                                  // call web service
        }
        nextButton = (Button) findViewById(R.id.btNext);
        // The button is wired after the load request is queued. The request answers
        // asynchronously, so the button exists before showQuestions changes its text.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });

    }

    private void closeScreen() {
        finish();
    }

    /**
     * Creates the Volley queue lazily, once per activity, and both the load and submit requests
     * share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue when the screen is destroyed, but only if a request ever created it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    //region ---------------------------- API to load the Question from DB in Volley ( GET ) ---------------------------------------------

    private void loadQuestions() {

        //this method will be running on UI thread
        loadingDialog = new LoadingDialog(TrainerInterviewActivity.this);
        // The dialog cannot be cancelled, so the screen stays blocked until the response or error
        // listener dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        //creating volley request object
        RequestQueue queue = getRequestQueue();
        // GET request whose listener runs on the main thread. This lets it fill the arrays and
        // update views directly.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                loadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Wraps the body as a string. The object must hold the array
                // "Load_CallInterviewQuestionResult", or a JSONException brings up an alert.
                String jsonStr = String.valueOf(response);
                if (jsonStr != null) {
                    try {
                        JSONObject jObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        questionsArray = jObj.getJSONArray("Load_CallInterviewQuestionResult");

                        // The arrays are sized to the full response. A row is written at its own
                        // index i only when its TokenStatus is "1", and only those rows add to
                        // questionCount.
                        int callcount = questionsArray.length();
                        categoryIds = new String[callcount];
                        categoryNames = new String[callcount];
                        questionIds = new String[callcount];
                        questionNames = new String[callcount];
                        minMarks = new String[callcount];
                        maxMarks = new String[callcount];
                        scores = new String[callcount];
                        weightages = new String[callcount];
                        questionAnswered = new int[callcount];
                        for (int i = 0; i < questionsArray.length(); i++) {
                            JSONObject questionObj = questionsArray.getJSONObject(i);
                            tokenStatus = questionObj.getString("TokenStatus");
                            if (tokenStatus.equals("1")) {
                                String questCategory = questionObj.getString("interview_category_name");
                                String questName = questionObj.getString("interview_question_name");
                                String questWeightage = questionObj.getString("interview_question_weightage");
                                String questCategoryId = questionObj.getString("interview_category_id");
                                String questId = questionObj.getString("interview_question_id");
                                String questMin = questionObj.getString("interview_min_marks");
                                String questMax = questionObj.getString("interview_max_marks");
                                categoryIds[i] = questCategoryId;
                                categoryNames[i] = questCategory;
                                questionIds[i] = questId;
                                questionNames[i] = questName;
                                minMarks[i] = questMin;
                                maxMarks[i] = questMax;
                                weightages[i] = questWeightage;
                                questionAnswered[i] = 0;
                                // "-1" marks a question as unscored. onNextClicked and
                                // afterTextChanged both check for this value.
                                scores[i] = "-1";
                                HashMap<String, String> map = new HashMap<String, String>();
                                // adding each child node to HashMap key => value
                                map.put("interview_category_name", questCategory);
                                map.put("interview_question_name", questName);
                                // The key says min marks, but it holds the question's weightage,
                                // shown as the row's maximum. This first list is cleared and
                                // rebuilt in bindQuestionGroup.
                                map.put("interview_min_marks", "Marks: " + questWeightage);

                                // adding HashList to ArrayList
                                listItems.add(map);
                                // questionCount bounds every later loop over the parallel arrays.
                                questionCount++;
                                // A "-" question name is the response's marker for no questions.
                                // showQuestions then shows "No Data Available" instead of groups.
                                if (questName.equalsIgnoreCase("-")) {
                                    hasQuestions = false;
                                }
                            }
                        }
                        // Runs only after every row is parsed. It relies on tokenStatus holding
                        // the value from the last row.
                        showQuestions();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showAlert(e.toString(), TrainerInterviewActivity.this);
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }

        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, the dialog is dismissed and AppUtils handles the
                // error page.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.openErrorPage(error, TrainerInterviewActivity.this);
            }
        })

        {
            @Override
            public String getBodyContentType() {
                // Declares a JSON content type, though this GET sends no body.
                return "application/json; charset=utf-8";
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };
        // Sets a 60-second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        queue.add(stringRequest);
    }

    //endregion


    private void goToTrainingHome() {
        // Both the back key and the back menu item lead to the pending-interview list, and this
        // screen closes.
        Intent Login_next = new Intent(TrainerInterviewActivity.this, PendingInterviewActivity.class);
        startActivity(Login_next);
        closeScreen();
    }

    private void onNextClicked() {
        // Checks every question from index 0 to the end of the current group, not only the current
        // group's rows. Finished groups therefore stay scored.
        Boolean allScoresPresent = true;
        // every question up to the end of the current group must be scored
        for (int i = 0; i < groupOffset + groupQuestionCount; i++) {
            if (scores[i].equals("-1")) {
                allScoresPresent = false;
            }
        }
        if (allScoresPresent) {
            // Clears the shown total before the next group or the submit. The achievedMarks field
            // keeps its value until afterTextChanged recalculates it.
            achievedMarksView.setText("Achieved Marks: ");
            if (nextButton.getText().toString().equalsIgnoreCase("submit")) {
                String finalStatus = "1";
                totalMarks += achievedMarks;
                // allpassed is cleared in bindQuestionGroup when a group ends below its pass mark,
                // and the last group is checked here. Any such group sends status 2 instead of 1.
                if (!allpassed || passMarks > achievedMarks) {
                    finalStatus = "2";
                }

                //region -- Build submit request --
                String marksDescription;
                String trainerNid, seltrainerNid, selsubmemberNid;
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                selsubmemberNid = prefs.getString("selprogid", "");
                seltrainerNid = prefs.getString("selsubmemid", "");
                trainerNid = prefs.getString("seltrainernid", "");
                String sessionNid = prefs.getString("nid", "");
                // reqno reuses the same preference key as seltrainerNid, so both send the same
                // value.
                String reqNo = prefs.getString("selsubmemid", "");
                marksDescription = "";
                // Builds one entry per question, joined by commas. Each entry is pass mark~session
                // nid~member id~category id~question id~weightage~score~total, and every entry
                // carries the same overall total.
                for (int i = 0; i < questionCount; i++) {
                    if (marksDescription.equals("")) {
                        marksDescription = minMarks[i] + "~" + sessionNid + "~" + seltrainerNid + "~" + categoryIds[i] + "~" +
                                questionIds[i] + "~" + weightages[i] + "~" + scores[i] + "~" + totalMarks;
                    } else {
                        marksDescription = marksDescription + "," + minMarks[i] + "~" + sessionNid + "~" + seltrainerNid + "~" + categoryIds[i] + "~" +
                                questionIds[i] + "~" + weightages[i] + "~" + scores[i] + "~" + totalMarks;
                    }
                }
                prefs = AppUtils.getAppPreferences(getApplicationContext());
                tokenData = prefs.getString("tokendata", "");
                userId = prefs.getString("uid", "");
                // The token is read again right before building the body. If it is missing, the
                // Splash screen opens, but the body is still built and the request still queued.
                if (tokenData.equals("") || tokenData == null) {
                    Intent Login_next = new Intent(TrainerInterviewActivity.this, SplashActivity.class);
                    startActivity(Login_next);
                    closeScreen();
                }

                // The JSON is put together by string concatenation. The values go in as they are,
                // so the body is only valid JSON if none of them contains quotes or backslashes.
                requestBody = "{\"TokenData\":\"" + tokenData + "\",\"TokenID\":\"" + userId +
                        "\",\"marks_description\":\"" + marksDescription + "\",\"nid\":\"" +trainerNid + "\",\"programid\":\"" +
                        selsubmemberNid + "\",\"remarks\":\"-\",\"req_frm\":\"1\",\"reqno\":\"" +
                        reqNo + "\",\"sessionnid\":\"" + sessionNid + "\",\"status\":\"" + finalStatus + "\",\"totalmarks\":\"" + totalMarks + "\"}";
                totalMarks -= achievedMarks;
                submitInterview();
                // endregion
            } else {
                // The order matters. groupOffset moves before binding, so new score entries index
                // the new group. totalMarks takes achievedMarks before binding, because
                // bindQuestionGroup compares the finished group's achievedMarks with its
                // passMarks.
                groupOffset += groupQuestionCount;
                totalMarks += achievedMarks;
                groupIndex++;
                // Example: with groupCount 3, the first Next sets groupIndex to 1 and the button
                // stays "Next". The second sets it to 2 and the button becomes "Submit", which the
                // equalsIgnoreCase check above then matches.
                nextButton.setText(groupIndex == groupCount - 1 ? "Submit" : "Next");
                bindQuestionGroup();
            }
        } else {
            showInvalidScoreDialog();
        }
    }

    private void showQuestions() {
        // The dialog was already dismissed in onResponse; this check stops a second dismiss.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // tokenStatus "1" means a valid session. An empty status means no rows, and any other
        // value sends the user back to the Splash screen.
        if (tokenStatus.equals("1")) {
            if (hasQuestions) {
                // Counts groups as runs of equal category ids in response order. Example: ids
                // 5,5,7,7,7 give groupCount 2.
                String sCategoryID = categoryIds[0];
                groupCount = 1;
                //region ---- Find the number of groups (by CategoryID) ----
                for (int i = 1; i < questionCount; i++) {
                    if (!sCategoryID.equalsIgnoreCase(categoryIds[i])) {
                        sCategoryID = categoryIds[i];
                        groupCount++;
                    }
                }
                //endregion

                //region ----Add categories into array ---
                groupIds = new int[groupCount];
                // Records each run's category id. With ids 5,5,7,7,7, groupIds becomes [5,7].
                // Category ids must parse as integers, or NumberFormatException is thrown.
                groupIds[0] = Integer.parseInt(categoryIds[0]);
                int sIndex = 0;
                for (int i = 0; i < questionCount; i++) {
                    if (groupIds[sIndex] != Integer.parseInt(categoryIds[i])) {
                        sIndex++;
                        groupIds[sIndex] = Integer.parseInt(categoryIds[i]);
                    }
                }
                for (int i = 0; i < groupCount; i++) {
                }

                // Binding starts at the first group, whose questions begin at index 0.
                groupIndex = 0;
                groupOffset = 0;

                bindQuestionGroup();
                // Set after binding the first group. onNextClicked compares this text against
                // "submit"; with a single group the first one is also the last.
                nextButton.setText(groupCount == 1 ? "Submit" : "Next");
                //endregion

            } else {
                // Reached when a row carried the "-" marker. Next is hidden, so no submit can
                // start.
                categoryLabel.setText("No Data Available");
                Toast toast = Toast.makeText(TrainerInterviewActivity.this, "No Data Available", Toast.LENGTH_LONG);
                toast.show();
                nextButton.setVisibility(View.GONE);
            }
        } else if (tokenStatus.equals("")) {
            AppUtils.showAlert("No Data Available", context);
        } else {
            Intent Login_next = new Intent(TrainerInterviewActivity.this, SplashActivity.class);
            startActivity(Login_next);
            closeScreen();
        }
    }

    private void bindQuestionGroup() {

        // Resets the count that onNextClicked adds to groupOffset. The loop below rebuilds it for
        // the new group.
        groupQuestionCount = 0;
        // At this point passMarks and achievedMarks still hold the values of the group just
        // finished. On the first call both are 0, so allpassed stays true.
        if (passMarks > achievedMarks) {
            allpassed = false;
        }

        //region ---- Filter questions by groupID---
        listItems.clear();
        for (int i = 0; i < questionCount; i++) {
            // Takes every question whose category matches the current group id. groupQuestionCount
            // and the row-to-index mapping in the adapter assume these questions sit together
            // starting at groupOffset.
            if (Integer.parseInt(categoryIds[i]) == groupIds[groupIndex]) {
                HashMap<String, String> map = new HashMap<String, String>();

                //adding each child node to HashMap key => value
                map.put("interview_question_name", questionNames[i]);
                map.put("interview_min_marks", "Marks: " + weightages[i]);

                //adding HashList to ArrayList
                listItems.add(map);

                // The label and the pass mark are set again for each matching question, so the
                // last matching question's values are the ones kept.
                categoryLabel.setText(categoryNames[i]);
                passMarks = Integer.parseInt(minMarks[i]);
                groupQuestionCount++;
                passMarksView.setText("Pass Marks: " + passMarks);
            }
        }
        //endregion

        ListAdapter adapter = new QuestionAdapter(
                TrainerInterviewActivity.this, listItems,
                R.layout.trainerinterview_showquestionitem, new String[]{"interview_question_name",
                "interview_min_marks"},
                new int[]{R.id.tvquestion, R.id.tvMaxMark});

        // With rows, the old adapter is detached and dividers removed before the new adapter is
        // attached. With no rows, the list is emptied and a toast is shown.
        if (adapter.getCount() != 0) {
            listView.setAdapter(null);
            listView.destroyDrawingCache();
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(null);
            Toast toast = Toast.makeText(TrainerInterviewActivity.this, "No Data Available", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and then the pending-interview screen is
        // opened.
        super.onBackPressed();
        goToTrainingHome();
    }

    private void showInvalidScoreDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrainerInterviewActivity.this);
        // Shown when any question up to the end of the current group still holds the "-1"
        // placeholder. OK only closes the dialog.
        alertDialogBuilder.setTitle("Must enter valid score for all the question");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //region -- API to submit the interview marks in Volley ( POST )

    private void submitInterview() {
        // Fixed endpoint for saving the scores. It uses the requestBody that onNextClicked built
        // just before this call.
        saveUrl = "https://wcf.service.example/vc.svc/TrainerInterviewSave";

        loadingDialog = new LoadingDialog(TrainerInterviewActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        RequestQueue queue = getRequestQueue();
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, saveUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    JSONObject jObj;
                    try {
                        jObj = new JSONObject(String.valueOf(response));
                        // The response's StatusCode must be "200" before Values is read. Any other
                        // code dismisses the dialog and shows nothing.
                        statusCode = jObj.getString("StatusCode");
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jObj.getJSONArray("Values");
                            int arraycount = jsonArray.length();
                            // Each entry overwrites tokenStatus, message and statusMessage, so the
                            // last entry decides the outcome.
                            for (int i = 0; i < arraycount; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                tokenStatus = jsonObject.getString("TokenStatus");
                                message = jsonObject.getString("msg");
                                statusMessage = jsonObject.getString("status");
                            }
                            if (tokenStatus.equals("1")) {
                                // Saves the server message and the "fromtraininterview" source key
                                // before ShowMsg opens. commit writes them synchronously, so they
                                // are stored before that screen starts.
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putString("finalshowmsg", message);
                                edit.putString("vctrainfrom", "fromtraininterview");
                                edit.commit();
                                Intent next = new Intent(TrainerInterviewActivity.this, ShowMsg.class);
                                startActivity(next);
                                closeScreen();
                            } else if (tokenStatus.equals("")) {
                                AppUtils.showAlert("No Data Available", context);
                            } else {
                                Intent Login_next = new Intent(TrainerInterviewActivity.this, SplashActivity.class);
                                startActivity(Login_next);
                                closeScreen();
                            }
                        }

                    } catch (Exception e) {
                        AppUtils.showAlert(e.toString(),TrainerInterviewActivity.this);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A network or HTTP failure shows the error text, and the screen stays open
                    // with its scores, so Submit can be pressed again.
                    AppUtils.showAlert(error.toString(), TrainerInterviewActivity.this);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON string built by onNextClicked as UTF-8 bytes. A null
                    // requestBody sends no body.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                protected String getParamsEncoding() {
                    return "utf-8";
                }

            };

            //adding string request to request queue
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //endregion

    //region ---- Add Menues ----
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    //endregion

    //region -- Action Bar click handler
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent next;
        switch (id) {
            // Each handled item returns true. Any other id goes to the default handling below.
            case R.id.action_back:
                goToTrainingHome();
                return true;
            case R.id.menuHome:
                next = new Intent(TrainerInterviewActivity.this, NewLookMenu.class);
                startActivity(next);
                closeScreen();
                return true;
            case R.id.menuLogout:
                next = new Intent(TrainerInterviewActivity.this, LogoutActivity.class);
                startActivity(next);
                closeScreen();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region -- Adapter Class
    public class QuestionAdapter extends SimpleAdapter {
        private Context context;
        private List<Map<String, Object>> items;
        QuestionAdapter.QuestionViewHolder holder = null;

        public QuestionAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            // Keeps the list passed in, which is listItems. bindQuestionGroup clears and refills
            // it for each group.
            this.items = (List<Map<String, Object>>) data;
            this.context = context;
        }

        /**
         * Each position gets its own view type, so the ListView only hands back a recycled row for
         * the same position. The score typed in an EditText therefore stays with its question.
         */
        public int getItemViewType(int position) {
            return position;
        }

        public int getViewTypeCount() {
            return getCount();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Builds the row and its holder once. Later calls for the same position reuse the
            // tagged holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainerinterview_showquestionitem, null);
                holder = new QuestionAdapter.QuestionViewHolder();
                holder.tvQuestion = (TextView) convertView.findViewById(R.id.tvquestion);
                holder.tvMarks = (TextView) convertView.findViewById(R.id.tvMaxMark);
                holder.edScore = (EditText) convertView.findViewById(R.id.edScore);
                convertView.setTag(holder);
            } else {
                holder = (QuestionAdapter.QuestionViewHolder) convertView.getTag();
            }

            holder.tvQuestion.setText((CharSequence) items.get(position).get("interview_question_name"));
            holder.tvMarks.setText((CharSequence) items.get(position).get("interview_min_marks"));
            // A new watcher is added each time getView runs for a row. Each watcher writes into
            // the shared scores array through the position it captured.
            holder.edScore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing a field keeps the last valid score and
                    // does not restore "-1". Text that is not a number makes parseInt throw.
                    if (!s.toString().equals("")) {
                        int sScore = Integer.parseInt(s.toString());
                        // Turns the row position into an array index. Example: with groupOffset 4,
                        // row 1 maps to question 5.
                        int sMarks = Integer.parseInt(weightages[position + groupOffset]);
                        // A score above the question's weightage is refused with a toast, and the
                        // stored score stays unchanged.
                        if (sScore <= sMarks) {
                            scores[position + groupOffset] = String.valueOf(sScore);
                            int currentMarks = 0;
                            // Adds up every scored question from groupOffset to the end. Later
                            // groups still hold "-1" and are skipped, so the sum covers the
                            // current group.
                            for (int i = groupOffset; i < questionCount; i++) {
                                if (Integer.parseInt(scores[i]) != -1) {
                                    currentMarks += Integer.parseInt(scores[i]);
                                }
                                // Updated inside the loop, so after the last pass achievedMarks
                                // and the label hold the full sum.
                                achievedMarks = currentMarks;
                                achievedMarksView.setText("Achieved Marks: " + currentMarks + " ");
                            }
                        } else {
                            Toast toast = Toast.makeText(TrainerInterviewActivity.this, "Must enter valid score", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
            });


            return convertView;

        }

        /**
         * Caches the three row views so later getView calls for a position skip the findViewById
         * lookups.
         */
        class QuestionViewHolder {
            TextView tvQuestion, tvMarks;
            EditText edScore;
        }
    }
    //endregion
}
