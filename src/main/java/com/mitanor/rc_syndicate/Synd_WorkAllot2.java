/*
 * Collects a work duration as two date labels: the start label is prefilled with the server's
 * current date, and the end date is chosen in a picker that cannot go earlier than that date. On
 * create, the screen fetches the server date with a Volley GET. The result fills the start label,
 * the end-date fields and endCalendar, which bounds the end picker. A failed fetch offers Retry or
 * a return to Synd_WorkAllot1. Both picker listeners write the shared
 * startYear/startMonth/startDay fields, which the two text updaters format into labels. The next
 * button needs both labels non-empty, saves them to app preferences and opens Synd_WorkAllot3.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Synd_WorkAllot2 extends AppCompatActivity{

    Button nextButton;

	SharedPreferences prefs;

    TextView errorText;

    TextView startDateText;
    TextView endDateText;

    /**
     * Server date string from the last successful fetch, in the dd-MMM-yyyy form the response
     * parser expects.
     */
    String currentDate = "";

	/**
	 * Date last chosen in either picker, since both listeners write these three fields; the month
	 * is 0-based as in Calendar, and both text updaters read these fields.
	 */
	private int startYear;
    private int startMonth;
    private int startDay;

	/**
	 * Once the server date arrives, endCalendar's time becomes the earliest date the end picker
	 * allows.
	 */
	Calendar startCalendar;
    Calendar endCalendar;

    /**
     * Initial date of the end picker; set to the device date in onCreate, then to the server date
     * when the fetch succeeds.
     */
    private int endYear;
    private int endMonth;
    private int endDay;

    Button startDateButton;
    Button endDateButton;

    LoadingDialog progressDialog;

	View.OnClickListener nextClickListener = new View.OnClickListener() 
    {
		
		@Override
		public void onClick(View v) 
		{
			// Clears any earlier message so a passing check leaves no stale error.
			errorText.setText("");

            String syndStartDate = startDateText.getText().toString();
            String syndEndDate = endDateText.getText().toString();

			// The start label is filled only by the fetch or the start picker, and the end label
			// only by the end picker, so this catches a failed fetch or an end date never chosen.
			if(syndStartDate.equalsIgnoreCase("")|| syndEndDate.equalsIgnoreCase(""))
			{
				errorText.setText("Must Select Duration of Work");
                Toast.makeText(Synd_WorkAllot2.this, "Must Select Duration of Work", Toast.LENGTH_LONG).show();
			}
			else 
			{
                try {
                    //save data to preference
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("workallotSdate", syndStartDate);
                    editor.putString("workallotEdate", syndEndDate);
                    // commit writes synchronously, so both values are stored before
                    // Synd_WorkAllot3 starts.
                    editor.commit();

                    Intent intent = new Intent(Synd_WorkAllot2.this, Synd_WorkAllot3.class);
                    startActivity(intent);
                    // Finishing keeps this screen off the back stack, matching the other exits
                    // below.
                    finishScreen();
                }catch(Exception e)
                {}

			}				
		}
	};

    @Override
    public void onBackPressed() {

		// Back goes explicitly to the previous step screen and finishes this one, rather than
		// popping the back stack.
		try
		{
			startActivity(new Intent(Synd_WorkAllot2.this,Synd_WorkAllot1.class));
            finishScreen();
		}
		catch (Exception e)
		{
			
		}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = null;
		
		// Each handled item only picks a target screen; the shared lines after the switch start it
		// and finish this screen.
		switch (item.getItemId()) 
		{
			case R.id.action_back:
			intent = new Intent(Synd_WorkAllot2.this,Synd_WorkAllot1.class);
			break;
			
			case R.id.menuHome:
			intent = new Intent(Synd_WorkAllot2.this,NewLookMenu.class);
			break;

            case R.id.menuLogout:
			intent = new Intent(Synd_WorkAllot2.this,LogoutActivity.class);
			break;

			default:
			// Unhandled ids go to the default handling without navigating.
			return super.onOptionsItemSelected(item);
		}
		
		startActivity(intent);
        finishScreen();
		return true;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synd_worklog2);

		// Keeps the soft keyboard hidden when the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		nextButton = (Button) findViewById(R.id.btworkallotnext2);		
		nextButton.setOnClickListener(nextClickListener);

		prefs = AppUtils.getAppPreferences(getApplicationContext());
		String uname = prefs.getString("name", "");
		if(uname!=null && !uname.equals(""))
		{
		}
		

        errorText = (TextView)findViewById(R.id.tvwallot2error);
        errorText.setText("");

        startDateText = (TextView)findViewById(R.id.tvstartdate);
        startDateText.setText("");

        endDateText = (TextView)findViewById(R.id.tvenddate);

        //load Current Date
        String currDate = startDateText.getText().toString();
        try
        {
            DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
            Date dt = formatter.parse(currDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        if(currDate.equalsIgnoreCase(""))
        {
            // The request completes asynchronously, and Volley delivers its callbacks on the main
            // thread after onCreate returns, so they find startCalendar and endCalendar already
            // created below.
            loadCurrentDate();
        }

        //Sync End Date
        endDateButton = (Button)findViewById(R.id.btsyndworklogedate);
        // Opens dialog id 2, the picker bounded by endCalendar, whose listener fills the end
        // label.
        endDateButton.setOnClickListener(new View.OnClickListener() 
        {				
			@Override
			public void onClick(View v) 
			{
				showDialog(2);				
			}
		});	
        //Sync Start Date
        startDateButton = (Button)findViewById(R.id.btsyndworklogsdate);
        // Opens dialog id 1, which onCreateDialog builds with endDateSetListener; that listener
        // updates the start label despite its name.
        startDateButton.setOnClickListener(new View.OnClickListener() 
        {				
			@Override
			public void onClick(View v) 
			{
				showDialog(1);				
			}
		});
      
        // Both calendars start at the device's current date; endCalendar is later moved to the
        // server date.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH);
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        endYear = endCalendar.get(Calendar.YEAR);
        // End month and day are read from startCalendar, which holds the same current date.
        endMonth = startCalendar.get(Calendar.MONTH);
        endDay = startCalendar.get(Calendar.DAY_OF_MONTH);
      
        startCalendar.set(startYear,startMonth,startDay);
	}

    //Load Current Date
    private void loadCurrentDate()
    {
        //load data from preference
        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // The loading dialog cannot be cancelled, so the user waits until a response or error
        // callback dismisses it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT) );
        progressDialog.show();

        RequestQueue queue = getRequestQueue();
        // Expects a body shaped like {"info":[{"c_date":"..."}]}; only the first element of info
        // is read.
        Request<String> stringRequest = new StringRequest(Request.Method.GET, "http://app.example:81/SSL_PHP_API/portal/new/portal_01/get_current_date.php",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        if(response!=null)
                        {

                            try {

                                // A missing info array, empty array or missing c_date key throws
                                // JSONException and leads to the error dialog.
                                JSONObject json = new JSONObject(response);
                                JSONArray infoDetails = json.getJSONArray("info");
                                JSONObject details = infoDetails.getJSONObject(0);
                                currentDate = details.getString("c_date");

                                //set current date
                                startDateText.setText(currentDate);

                                try
                                {
                                    // Locale.ENGLISH lets month abbreviations parse whatever the
                                    // device language; for example, a c_date starting 07-Mar gives
                                    // endMonth 2 and endDay 7.
                                    DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                                    Date dt = formatter.parse(currentDate);
                                    Calendar serverCalendar = Calendar.getInstance();
                                    serverCalendar.setTime(dt);
                                    endYear = serverCalendar.get(Calendar.YEAR);
                                    endMonth = serverCalendar.get(Calendar.MONTH);
                                    endDay = serverCalendar.get(Calendar.DAY_OF_MONTH);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                                // If parsing failed, the end fields keep their earlier values and
                                // endCalendar is set to those; set(y,m,d) leaves the time of day
                                // as it was.
                                endCalendar.set(endYear,endMonth,endDay);

                            } catch (JSONException e) {
                                showErrorDialog();
                            }
                        }

                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                // After the dismiss above, the dialog is no longer showing, so only the first
                // dismiss takes effect.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                showErrorDialog();
            }
        })
        {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }

        };

        // Each attempt may take 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private RequestQueue requestQueue;

    /**
     * Created on the first fetch and reused, so each Retry adds its request to the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads so no further requests are processed after the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void showErrorDialog()
    {
        // Any exception while building or showing the dialog is swallowed, leaving the screen as
        // it is.
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Synd_WorkAllot2.this);
            builder.setTitle("Alert");
            builder.setMessage("Something went wrong!!! Please check Internet Connection and Try Again");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry runs the whole fetch again, including a new loading dialog.
                    loadCurrentDate();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel returns to the previous step and closes this screen through the
                    // AppUtils helper instead of finishScreen.
                    Intent intent = new Intent(Synd_WorkAllot2.this, Synd_WorkAllot1.class);
                    startActivity(intent);
                    AppUtils.closeActivity(Synd_WorkAllot2.this);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
        catch(Exception e)
        {}
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Activity.showDialog calls onCreateDialog only the first time per id and reuses that
        // dialog, so each picker's initial date is the one held when it was first opened.
        switch (id)
        {
            case 1:
                // Starts at the start fields and reports through endDateSetListener, which writes
                // the start label.
                return new DatePickerDialog(this, endDateSetListener, startYear, startMonth, startDay);
            case 2:
                DatePickerDialog dialog =  new DatePickerDialog(this, startDateSetListener, endYear,endMonth, endDay);
                // setMinDate blocks days before the server date; init then moves the picker to the
                // end fields, with no change listener attached.
                dialog.getDatePicker().setMinDate(endCalendar.getTimeInMillis());

                dialog.getDatePicker().init(endYear,endMonth,endDay,null);

                return dialog;
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Used by dialog 2: stores the picked end date in the start fields, so they no longer match
     * the start label, then writes it to the end label.
     */
    private DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            startYear = year;
            startMonth = monthOfYear;
            startDay = dayOfMonth;
            updateEndDateText();
        }
    };

    /**
     * Used by dialog 1: stores the picked date in the start fields and writes it to the start
     * label.
     */
    private DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {

            startYear = year;
            startMonth = monthOfYear;
            startDay = dayOfMonth;


            updateStartDateText();
        }
    };

    /**
     * Formats the start fields as day-Mon-year with the day not zero-padded: startDay 5 and
     * startMonth 2 give 5-Mar followed by the year.
     */
    private void updateStartDateText()
    {
       String theMonth = "";

        // A month outside 0 to 11 would leave theMonth empty; the pickers only report months in
        // that range.
        switch (startMonth)
        {
            case 0://January
                theMonth = "Jan";
                break;

            case 1://February
                theMonth = "Feb";
                break;

            case 2://MARCH
                theMonth = "Mar";
                break;

            case 3://April
                theMonth = "Apr";
                break;

            case 4://MAY
                theMonth = "May";
                break;

            case 5://JUNE
                theMonth = "Jun";
                break;

            case 6://JULY
                theMonth = "Jul";
                break;

            case 7://AUGUST
                theMonth = "Aug";
                break;

            case 8://SEPTEMBER
                theMonth = "Sep";
                break;

            case 9://OCTOBER
                theMonth = "Oct";
                break;

            case 10://NOVEMBER
                theMonth = "Nov";
                break;

            case 11://DECEMBER
                theMonth = "Dec";
                break;

        }

        startDateText.setText(startDay+"-"+theMonth+"-"+startYear+"");

        String selectedStartDate = startDay+"-"+(startMonth+1)+"-"+startYear;
    }
    /**
     * Uses the same format as updateStartDateText, but writes the end label from the start fields,
     * where startDateSetListener has just stored the picked end date.
     */
    private void updateEndDateText()
    {
        String theMonth ="";

        switch (startMonth)
        {
            case 0://January
                theMonth = "Jan";
                break;

            case 1://February
                theMonth = "Feb";
                break;

            case 2://MARCH
                theMonth = "Mar";
                break;

            case 3://April
                theMonth = "Apr";
                break;

            case 4://MAY
                theMonth = "May";
                break;

            case 5://JUNE
                theMonth = "Jun";
                break;

            case 6://JULY
                theMonth = "Jul";
                break;

            case 7://AUGUST
                theMonth = "Aug";
                break;

            case 8://SEPTEMBER
                theMonth = "Sep";
                break;

            case 9://OCTOBER
                theMonth = "Oct";
                break;

            case 10://NOVEMBER
                theMonth = "Nov";
                break;

            case 11://DECEMBER
                theMonth = "Dec";
                break;

        }

        endDateText.setText(startDay+"-"+theMonth+"-"+startYear+"");

        String selectedEndDate = startDay+"-"+(startMonth+1)+"-"+startYear;

    }

    /**
     * Single exit point used by every navigation path in this screen except the Cancel button of
     * the error dialog.
     */
    private void finishScreen()
    {
        finish();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
