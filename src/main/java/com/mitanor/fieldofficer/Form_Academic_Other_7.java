/*
 * Collects up to four other-education records (qualification, board, passing year and percentage)
 * in an on-screen form, lists them, and submits them all in one GET request. Four parallel arrays
 * hold the record values by index, and recordCount marks how many slots are filled. The records
 * list of maps is rebuilt from those arrays after every add or edit and bound to the ListView.
 * Tapping a row copies its values back into the form and switches the save button to update mode
 * through isUpdating. Submission builds a URL from the arrays and saved preferences;
 * SubmitRecordTask fetches it, stores the reply in outer fields and shows the outcome.
 */
package com.mitanor.fieldofficer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.galway_app_essential.HttpHelper;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form_Academic_Other_7 extends AppCompatActivity {


	/**
	 * saveButton's label is switched between "Add" and "Update" to match isUpdating.
	 */
	Button  saveButton, showAddButton;
    EditText percentageField, passingYearField, boardField, qualificationField;
    ScrollView formScroll;
    ListView recordList;
    Button saveRecordButton;
    /**
     * Parallel arrays sized to four in onCreate; index i across all four describes one record, and
     * only indices below recordCount are filled.
     */
    String [] qualifications,universities,years,percentages;
    ArrayList<HashMap<String,String>> records;
    HashMap<String,String> record;
    /**
     * Number of filled slots, from 0 to 4; it is also the index the next addRecord writes to.
     */
    int recordCount;
    ListAdapter adapter;
    SharedPreferences prefs;
    /**
     * Array index of the row being edited; set from the tapped list row and read by updateRecord.
     */
    int selectedIndex;
    /**
     * True while the form edits an existing row and false when it adds one; set by the row tap and
     * by the show-add button, each of which also reveals the form that holds the save button.
     */
    Boolean isUpdating;
    ImageButton closeButton;
    LinearLayout saveLayout;

    
    LoadingDialog progressDialog;
    /**
     * url is built by submitRecords and read by the task's background step; tokenStatus, message
     * and status carry the parsed reply from doInBackground to onPostExecute.
     */
    String url = "", tokenStatus="", message, status;

    String statusBuffer;
    String messageBuffer;

	
	
    
    
    public Form_Academic_Other_7(){
    	statusBuffer="";
    	messageBuffer="";
    }
   
   

	
	/**
	 * Stores the record in slot recordCount, then rebuilds the whole list from slots 0 through
	 * recordCount inclusive before incrementing, so the new slot is included. Example: with two
	 * stored records the new one goes to index 2, the loop builds three maps, and recordCount
	 * becomes 3. The show-add button refuses to open the form once recordCount reaches 4, which
	 * keeps the index inside the arrays.
	 */
	private void addRecord(String qual, String year, String board, String percentage){
		    universities[recordCount]=board;
		    percentages[recordCount]=percentage;
		    qualifications[recordCount]=qual;
            years[recordCount]=year;

			records.clear();
			for(int i=0;i<=recordCount;i++)
			{
				record=new HashMap<String,String>();
				record.put("per",percentages[i]);
				record.put("qual", qualifications[i]);
				record.put("univ",universities[i]);
				record.put("year", years[i]);
				records.add(record);
			}
			recordCount++;
		
			showRecords();
		
	}

    /**
     * Binds the rebuilt list to the ListView, mapping the keys per, qual, univ and year to the
     * four row text views, then hides the form and shows the save area. Nothing happens when the
     * list is empty.
     */
    private void showRecords(){

        if(records.size()>0) {
            adapter = new SimpleAdapter(this, records, R.layout.show_academic_record_list, new String[]{"per", "qual", "univ", "year"}, new int[]{R.id.tv_percantage, R.id.tv_qual, R.id.tv_board,R.id.tv_passing_year});
            recordList.invalidate();
            recordList.setAdapter(adapter);


            formScroll.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(Form_Academic_Other_7.this);
        }
    }



    /**
     * Overwrites slot selectedIndex in place and rebuilds the list from the first recordCount
     * slots; recordCount does not change because no record is added.
     */
    private void updateRecord(String qual, String year, String board, String percentage){
        Toast.makeText(Form_Academic_Other_7.this,"Update called",Toast.LENGTH_LONG).show();

        universities[selectedIndex]=  board;
        percentages[selectedIndex]= percentage;
        qualifications[selectedIndex]= qual;
        years[selectedIndex] = year;

        records.clear();
        for(int i=0;i<=(recordCount-1);i++)
        {
            record=new HashMap<String,String>();
            record.put("per",percentages[i]);
            record.put("qual", qualifications[i]);
            record.put("univ",universities[i]);
            record.put("year", years[i]);
            records.add(record);
        }

        showRecords();
    }
	/**
	 * Opens the field officer dashboard and closes this screen; any exception from either step is
	 * swallowed.
	 */
	private void goToDashboard()
    {
        try{
            Intent addEducation = new Intent(Form_Academic_Other_7.this, Field_officer_dashboard.class);
            startActivity(addEducation);
            AppUtils.closeActivity(Form_Academic_Other_7.this);
        }catch(Exception ex){

        }
    }


    /**
     * Clears the four fields and shows the form in place of the save area, ready for a new record.
     */
    private void resetForm()
    {
        passingYearField.setText("");
        qualificationField.setText("");
        boardField.setText("");
        percentageField.setText("");

        formScroll.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
    }

    /**
     * Reads session values from preferences and joins the filled slots into one path segment. When
     * at least one record exists it starts SubmitRecordTask; with recordCount at zero the joined
     * string stays empty and an alert is shown instead.
     */
    private void submitRecords()
    {
        prefs=AppUtils.getAppPreferences(getApplicationContext());
        String nid = prefs.getString("nid","");
        String uid = prefs.getString("uid","");
        String tokendata = prefs.getString("tokendata","");
        String total_income = prefs.getString("fo_total_income","");
        String total_time = prefs.getString("fo_total_time_glaze","");
        String applid = prefs.getString("st_fo_app_id_","");

        // Records are joined as "@others@qual@board@year@percentage", separated by "~"
        String others = "";
        // For two records this gives "@others@BA@X@2010@60~@others@MA@Y@2012@70". Field values are
        // URI-encoded so that characters such as "/", "?" or "#" stay inside this path segment.
        for(int i=0;i<=(recordCount-1);i++)
        {
            // The first record gets no leading separator; each later one is prefixed with "~".
            if(others.equals(""))
            {
                others = "@others@"+Uri.encode(qualifications[i])+"@"+Uri.encode(universities[i])+"@"+Uri.encode(years[i])+"@"+Uri.encode(percentages[i]);
            }
            else
            {
                others = others+"~@others@"+Uri.encode(qualifications[i])+"@"+Uri.encode(universities[i])+"@"+Uri.encode(years[i])+"@"+Uri.encode(percentages[i]);                    
            }
        }

        if(!others.equalsIgnoreCase(""))
        {
            url="https://api.example/Management.svc/Load_Fo_application_Others_education_details_insert/";
            // The path is the application id (or nid when the stored id is empty), the joined
            // records, uid and token, separated by "/".
            url = url + (applid.equals("") ? prefs.getString("nid","") : applid) +"/"+others+"/"+uid+"/"+tokendata;
            // Encodes any spaces still left in the other parts.
            url = url.replaceAll(" ","%20");
            // The task reads the url field set just above, so the field must be assigned before
            // execute.
            new SubmitRecordTask().execute();
        }
        else
        {
            AppUtils.showAlert("Must add atleast one record",Form_Academic_Other_7.this);
        }
    }
    
    @Override
	public void onBackPressed() {
		// Back goes to the dashboard instead of the previous screen.
		goToDashboard();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fo_other_7);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		saveLayout = (LinearLayout) findViewById(R.id.save_layout);
		// A capacity of four matches the maximum enforced by the show-add button.
		qualifications=new String[4];
	    universities=new String[4];
	    years=new String[4];
	    percentages=new String[4];
		recordCount=0;
		
		percentageField = (EditText) findViewById(R.id.ed_percantage);
		passingYearField = (EditText) findViewById(R.id.ed_passing_year);
		boardField = (EditText) findViewById(R.id.ed_board);
		qualificationField = (EditText) findViewById(R.id.ed_qualification);
		saveRecordButton = (Button) findViewById(R.id.bt_save_record);
		saveRecordButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
			    submitRecords();
            }
		});
		
	   formScroll = (ScrollView) findViewById(R.id.scrollView_add_record);
	   // The form starts hidden and opens only through the show-add button or a row tap.
	   formScroll.setVisibility(View.GONE);
	   recordList = (ListView) findViewById(R.id.listview_added_data);
	   recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			   // SimpleAdapter reports each row's id as its position, so this id indexes the
			   // parallel arrays.
			   long ids = parent.getItemIdAtPosition(position);
			   selectedIndex=((int) ids);
			   Toast.makeText(Form_Academic_Other_7.this,String.valueOf(selectedIndex),Toast.LENGTH_LONG).show();
			   AnimationUtils.loadAnimation(Form_Academic_Other_7.this, R.anim.right_to_left);
               passingYearField.setText(years[selectedIndex]);
                qualificationField.setText(qualifications[selectedIndex]);
                boardField.setText(universities[selectedIndex]);
                percentageField.setText(percentages[selectedIndex]);
                saveLayout.setVisibility(View.GONE);
                formScroll.setVisibility(View.VISIBLE);
                // Switching the label and the flag here makes the next save overwrite this slot
                // rather than append a new one.
                saveButton.setText("Update");
                isUpdating=true;

		   }
	});
	   
	   
	   showAddButton=(Button) findViewById(R.id.bt_show_add_record);
	   showAddButton.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View view){
               // Blocks opening the form once all four slots are used, so addRecord never writes
               // past index 3.
               if(recordCount>=4){
                   Toast.makeText(Form_Academic_Other_7.this,"You can add maximum of 4 records",Toast.LENGTH_LONG).show();
               }else{
                   saveButton.setText("Add");
                   isUpdating=false;
                   resetForm();
               }

		   }
	   });
	   
	   saveButton=(Button) findViewById(R.id.bt_add_record);
	   saveButton.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View view){
               String percent = percentageField.getText().toString();
               String board = boardField.getText().toString();
               String qual = qualificationField.getText().toString();
               String year = passingYearField.getText().toString();
			   // All four fields must be non-empty; otherwise the tap does nothing.
			   if(!board.equals("") && !year.equals("")  && !percent.equals("") && !qual.equals("")){
				   if(isUpdating){
					   updateRecord(qual,year,board,percent);
				   }else{
					   addRecord(qual,year,board,percent);
				   }
			   }
		   }
	   });
	   
	   // The list is created after the listeners are wired; they only touch it on later user
	   // action.
	   records=new ArrayList<HashMap<String,String>>();
	   closeButton=(ImageButton) findViewById(R.id.ibutton_close);
	   closeButton.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View view){
			   // Close hides the form without saving anything.
			   formScroll.setVisibility(View.GONE);
               saveLayout.setVisibility(View.VISIBLE);
		   }
	   });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.homemenu,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Home and logout open their screen and close this one, back goes to the dashboard, and any
	 * other item falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			Intent intent=null;
			switch (item.getItemId()) 
			{
			case R.id.menuHome:
				intent=new Intent(Form_Academic_Other_7.this,NewLookMenu.class);
				break;
				
			case R.id.action_back:
				goToDashboard();
				return true;

			case R.id.menuLogout:
				intent=new Intent(Form_Academic_Other_7.this, LogoutActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
			startActivity(intent);
	        AppUtils.closeActivity(Form_Academic_Other_7.this);
			return true;
	}


    /**
     * Runs the submission in three steps. onPreExecute resets tokenStatus and shows a
     * non-cancellable loading dialog. doInBackground performs the GET and parses the reply into
     * the outer fields. onPostExecute dismisses the dialog and picks the outcome from those
     * fields.
     */
    private class SubmitRecordTask extends AsyncTask<String, Void, String> {

        /**
         * Shows the success message; OK opens the dashboard and closes this screen.
         */
        private void showStatusDialog(final String message)
        {
            try
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Form_Academic_Other_7.this);
                dialog.setTitle("Status");
                dialog.setMessage(message);

                dialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Form_Academic_Other_7.this, Field_officer_dashboard.class);

                        startActivity(intent);
                        AppUtils.closeActivity(Form_Academic_Other_7.this);
                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();
            }
            catch(Exception ex)
            {

            }}

        @Override
        protected String doInBackground(String... arg0) {

            HttpHelper request= new HttpHelper();
            // Runs off the main thread; a null reply skips parsing and leaves tokenStatus empty.
            String jsonStr=request.request(url,HttpHelper.GET);

            if(jsonStr != null){

                try{
                    JSONObject jsonObj =new JSONObject(jsonStr);
                    // A missing array key or malformed JSON throws JSONException, which is printed
                    // and leaves tokenStatus as onPreExecute set it.
                    JSONArray jsonArray = jsonObj.getJSONArray("Load_Fo_application_Others_education_details_insertResult");
                    for(int i=0; i<jsonArray.length();i++){

                        JSONObject c = jsonArray.getJSONObject(0);
                        tokenStatus = c.getString("TokenStatus_");

                        // message and status are read only when the token is accepted ("1").
                        if(tokenStatus.equals("1")){
                            message=c.getString("msg_");
                            status=c.getString("status_");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result){

            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();

            }

            // Token "1" with status "0" shows the success dialog. Token "1" with any other status
            // shows the server message. Any other non-empty token returns to the splash screen. An
            // empty token, left by onPreExecute when no reply was parsed, shows a generic retry
            // alert.
            if(tokenStatus.equals("1")){

                if(status.equalsIgnoreCase("0")){
                    showStatusDialog(message);

                }else{
                    AppUtils.showAlert(message,Form_Academic_Other_7.this);
                }

            }else{
                if(!tokenStatus.equals("")){
                    Intent intent =new Intent( Form_Academic_Other_7.this,SplashActivity.class);
                    startActivity(intent);
                    AppUtils.closeActivity(Form_Academic_Other_7.this);
                }else{

                    AppUtils.showAlert("Something wrong. Try Again",Form_Academic_Other_7.this);
                }
            }


        }

        @Override
        protected void onPreExecute(){
            // Resetting here keeps a failed request from reusing a token value from an earlier
            // run.
            tokenStatus="";
            progressDialog = new LoadingDialog(Form_Academic_Other_7.this);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }

    }
	        
}
