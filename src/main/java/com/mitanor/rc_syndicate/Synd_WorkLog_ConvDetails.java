/*
 * Shows the conversation entries of a selected work log and downloads their attachments. onCreate
 * reads the workload, user and department from preferences, builds a GET URL that carries the
 * token, and calls loadConversations, which sends it through Volley. Result rows whose
 * TokenStatus_ is "1" go into dataList, with their attachment links stored in attachmentUrls at
 * the same index, and showResults then binds dataList to a SimpleAdapter. Tapping a row starts
 * DownloadFileTask for that row's link, which streams the file into Pictures/appDownloadFile while
 * managed dialog 0 shows percentage progress. The back key, the cancel image and the menu leave by
 * starting another activity and finishing this one.
 */
package com.mitanor.rc_syndicate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Synd_WorkLog_ConvDetails extends AppCompatActivity{
	private LoadingDialog loadingDialog;
	String url = "";
	String deptId = "";
	String token = "";
	String loginUid = "";
	/**
	 * Holds the TokenStatus_ of the last parsed row, and showResults chooses its branch from it.
	 */
	String tokenStatus = "";
	JSONArray results = null;
	String workloadId = "";
	String userId = "";
	ArrayList<HashMap<String, String>> dataList;
	SharedPreferences prefs;
	/**
	 * Stays null until a response has been parsed, and is rebuilt at the size of each result
	 * array.
	 */
	String[] attachmentUrls;
	String attachmentUrl = "";
	ImageView cancelButton;
	TextView errorText;
	ListView listView;

	/**
	 * Created by onCreateDialog(0) and updated by onProgressUpdate while a download runs.
	 */
	private ProgressDialog downloadDialog;
 
    	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synd_worklog_conv);
		prefs = AppUtils.getAppPreferences(getApplicationContext());
		listView = (ListView) findViewById(R.id.listworklogconv);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
									View view, int position, long id) {

				// SimpleAdapter returns the row position as the item id. attachmentUrls is filled
				// in dataList order, so the id indexes it directly.
				int index = (int)parent.getItemIdAtPosition(position);
				attachmentUrl = attachmentUrls[index];


				// The folder is created before the task starts so that the FileOutputStream in
				// doInBackground has a directory to write into; the mkdirs result is not checked.
				File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"appDownloadFile");

				if (!pictureFileDir.exists()) {
					pictureFileDir.mkdirs();
				}

				// An empty attachment link starts no download, although the folder has already
				// been created.
				if(!attachmentUrl.equals("")) {
					new DownloadFileTask().execute(attachmentUrl);
				}
			}
		});
		errorText = (TextView) findViewById(R.id.tverror);
		errorText.setVisibility(View.GONE);
		cancelButton = (ImageView) findViewById(R.id.btcancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBackToList();
			}
		});
				
		// Empty preference values leave workloadId and userId at their empty defaults, and the URL
		// then carries empty path segments.
		String temp = prefs.getString("selworkloadid", "");
		if (temp != null && !temp.equals(""))
			workloadId = temp;
		temp = prefs.getString("selworkloadtype", "");
		if(temp != null && !temp.equals(""))
			temp = temp;
		temp = prefs.getString("selworkloadcat", "");
		if(temp != null && !temp.equals(""))
			temp = temp;
		temp = prefs.getString("uid", "");
		if (temp != null && !temp.equals(""))
			userId = temp;
		dataList = new ArrayList<HashMap<String, String>>();
		NetworkChecker nwc = new NetworkChecker();
		// When offline, only a toast is shown: no request is sent and the list stays empty.
		if(!nwc.isNetworkAvailable(this)) {
			Toast.makeText(this, "You are not Connected with Internet", Toast.LENGTH_LONG).show();
		}
		else {
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			token =  prefs.getString("tokendata", "");
			loginUid = prefs.getString("uid", "");
			// finish() does not return from onCreate, so onCreate returns here to keep the request
			// below from being sent after the splash screen is started.
			if (token.equals("") || token == null) {
				Intent intent = new Intent(Synd_WorkLog_ConvDetails.this,SplashActivity.class);
				startActivity(intent);	
				closeActivity();
				return;
			}

			String project =  prefs.getString("selDeptId", "");
			deptId = project;

			// The path segments follow a fixed order: workload, user, department, two encoded
			// spaces, login uid and token, joined without encoding. For example, workload "12",
			// user "7" and department "3" give ".../12/7/3/%20/%20/" followed by the uid and the
			// token.
			url = "https://wcf.backend.example/rcsyndicate.svc/Load_worklog_getconservation_V1/" +
					workloadId + "/" + userId + "/" + deptId + "/%20/%20/" + loginUid + "/" +token;

			loadConversations();
		}           
	}

	public void loadConversations() {

		// The loading dialog cannot be cancelled, so it stays up until the success or the error
		// listener dismisses it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.show();

		// A new request queue is created on each call.
		RequestQueue queue = Volley.newRequestQueue(this);
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				if (loadingDialog.isShowing())
					loadingDialog.dismiss();

				String jsonStr = String.valueOf(response);

				if (jsonStr != null) {
					try {
						// The body must be a JSON object whose
						// "Load_worklog_getconservation_V1Result" key holds an array, and
						// getString throws for any missing key in a row; every such case ends in
						// the catch below.
						JSONObject jsonObj = new JSONObject(jsonStr);
						results = jsonObj.getJSONArray("Load_worklog_getconservation_V1Result");
						// The array is sized to all result rows and filled in list order, so slot n
						// matches list row n. Slots past the listed rows stay null.
						attachmentUrls = new String[results.length()];

						for (int i = 0; i < results.length(); i++) {
							JSONObject c = results.getJSONObject(i);
							// tokenStatus is overwritten on each row. With statuses "1" and "0",
							// two slots are allocated and only row 0 is listed, but tokenStatus
							// ends as "0", so showResults goes to the splash screen. With an empty
							// array it keeps its earlier value, which is "" on first load.
							tokenStatus = c.getString("TokenStatus_");
							if(tokenStatus.equals("1")) {
								String ldesc = c.getString("ldesc_");
								String userReg = c.getString("status_");
								String memPost = c.getString("edtm_");
								String Name = c.getString("name_");
								String fname = c.getString("fname_");
								String attachment = c.getString("attachment_");
								// dataList.size() before the add is the index this row will get in
								// the list, so two kept rows fill slots 0 and 1 even if a skipped
								// row lies between them.
								attachmentUrls[dataList.size()] = attachment;

								HashMap<String, String> hashMapList = new HashMap<String, String>();
								hashMapList.put("ldesc_", ldesc);
								hashMapList.put("status_", userReg);									
								hashMapList.put("edtm_", memPost);
								hashMapList.put("name_", Name);
								hashMapList.put("fname_", fname);
								dataList.add(hashMapList);	
							}	

						}	
						 // This is reached only when parsing succeeded. A JSONException leaves the
						 // list empty and shows an error message.
						 showResults();	

					} catch (JSONException e) {					
						e.printStackTrace();
						Toast.makeText(Synd_WorkLog_ConvDetails.this, "OOPS!!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
						errorText.setText("OOPS!!! Something Wrong. Try Again");
						errorText.setVisibility(View.VISIBLE);
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}		

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// Volley errors close the loader and are handed to AppUtils.openErrorPage; no
				// retry is started here.
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
				AppUtils.openErrorPage(error,Synd_WorkLog_ConvDetails.this);
			}
		}) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			protected String getParamsEncoding() {
				return "utf-8";
			}
		};

		// Each attempt may take up to 60000 ms before Volley's default retry count and backoff
		// multiplier apply.
		strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(strReq);
	}
	
	@Override
	public void onBackPressed() {
		goBackToList();
	}

	/**
	 * Returns to Synd_WorkLogConv3 with a slide animation and finishes this activity; any
	 * exception is swallowed, and then the screen stays open.
	 */
	private void goBackToList() {
		try {
			Intent intent = new Intent(Synd_WorkLog_ConvDetails.this,Synd_WorkLogConv3.class);
			startActivity(intent);	
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			closeActivity();
		} catch (Exception e) { }
	}

	private void closeActivity(){
		finish();
	}
	/**
	 * Runs on the response thread after parsing; the loader has usually been dismissed already,
	 * which the isShowing check allows for.
	 */
	private void showResults() {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
    	String[] from = new String[] {"status_","edtm_","name_", "fname_" ,"ldesc_"};
    	int[] to = new int[] {R.id.status,R.id.edtm,R.id.nameuser,R.id.download,R.id.convtext};
    	// "1" binds the rows or reports "No Data Available" when none were kept, "" shows an
    	// alert, and any other status sends the user to the splash screen.
    	if(tokenStatus.equals("1")) {
    		try {
    			ListAdapter adapter = new SimpleAdapter(Synd_WorkLog_ConvDetails.this, dataList ,R.layout.synd_worklogconv3, from, to);
    			if (adapter.getCount() != 0){
    				listView.setAdapter(adapter);		
    			}else{
    				Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
    				errorText.setText("No Data Available");
    				errorText.setVisibility(View.VISIBLE);				
    			}
    		} catch (Exception e) {
    			Toast.makeText(this, "OOPS!!! Something Wrong. Try Again", Toast.LENGTH_LONG).show();
    			errorText.setText("OOPS!!! Something Wrong. Try Again");
				errorText.setVisibility(View.VISIBLE);
			}
    	}else if (tokenStatus.equals("")) {
			AppUtils.showAlert("No Data Available", Synd_WorkLog_ConvDetails.this);
		}else {
			Intent intent = new Intent(Synd_WorkLog_ConvDetails.this,SplashActivity.class);
			startActivity(intent);	
			closeActivity();
		}    	
    }

	/**
	 * Downloads one attachment off the UI thread. params[0] is the link, and the result is the
	 * saved file name, or null on any failure.
	 */
	class DownloadFileTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(params[0]);
				// This first connection is only used for the content length; url.openStream below
				// opens a second one to read the data.
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();


				// input stream to read file - with 8k buffer
				input = new BufferedInputStream(url.openStream(), 8192);



				File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"appDownloadFile");
				// The file name is the last path segment of the link; for example,
				// ".../docs/report.pdf" is saved as "report.pdf" in the download folder.
				File imageFile = new File(params[0]);
				String fileName = imageFile.getName();

				// Output stream to write file
				output = new FileOutputStream(pictureFileDir + File.separator + fileName);

				byte data[] = new byte[1024];

				long total = 0;

				int count;
				// When the content length is unknown, getContentLength returns -1 and no progress
				// is published. For example, 512 of 2048 bytes publishes "25".
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					if (lengthOfFile > 0) {
						// total is a long, so total*100 does not overflow int for files over about
						// 21 MB.
						publishProgress(""+(int)((total*100)/lengthOfFile));
					}

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				// The streams are also closed in finally, which covers failures part way through
				// the copy.
				input.close();
				return fileName;

			} catch (Exception e) {
				// Any failure is logged and null is returned.
				Log.e("Error: ", "Download failed", e);
			} finally {
				try { if (output != null) output.close(); } catch (Exception ignored) { }
				try { if (input != null) input.close(); } catch (Exception ignored) { }
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			downloadDialog.setProgress(Integer.parseInt(progress[0]));
		}


		/**
		 * Closes managed dialog 0 before reporting the result: null gives a failure toast, and a
		 * file name gives a toast plus a blocking OK alert.
		 */
		@Override
		protected void onPostExecute(String file_url) {
			Synd_WorkLog_ConvDetails.this.dismissDialog(0);
			if (file_url == null) {
				Toast.makeText(Synd_WorkLog_ConvDetails.this, "File download failed. Try Again", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(Synd_WorkLog_ConvDetails.this, "File "+"Downloaded Successfully on"+"\n"+"Sdcard/Pictures/appDownloadFile", Toast.LENGTH_LONG).show();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Synd_WorkLog_ConvDetails.this);
			builder.setMessage("File "+"Downloaded Successfully on"+"\n"+"Sdcard/Pictures/appDownloadFile")
					.setTitle("Status:")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {



								}
							});

			AlertDialog alert = builder.create();

			alert.show();



		}

		/**
		 * showDialog(0) runs on the UI thread before doInBackground starts, so downloadDialog
		 * exists by the time progress is published.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

	}

	/**
	 * The activity builds a managed dialog only on the first showDialog for an id and reuses that
	 * instance afterwards; ids other than 0 return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				downloadDialog = new ProgressDialog(this);
				downloadDialog.setMessage("Downloading file. Please wait...");
				downloadDialog.setIndeterminate(false);
				downloadDialog.setMax(100);
				downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				downloadDialog.setCancelable(true);
				downloadDialog.show();
				return downloadDialog;
			default:
				return null;
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homemenu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item starts its screen and finishes this one. The back item first clears
	 * "selfileworkallot", and commit writes it synchronously before the new activity starts.
	 */
	@Override
    public boolean onOptionsItemSelected(final MenuItem i) {
		Intent intent;
		switch (i.getItemId()) {
			case R.id.action_back:
				SharedPreferences.Editor editor = prefs.edit() ;
				editor.putString("selfileworkallot", "");
				editor.commit();
				intent = new Intent(Synd_WorkLog_ConvDetails.this, Synd_WorkLogConv3.class);
				break;
			case R.id.menuHome:
                intent = new Intent(Synd_WorkLog_ConvDetails.this,NewLookMenu.class);
                break;
			case R.id.menuLogout:
                intent = new Intent(Synd_WorkLog_ConvDetails.this,LogoutActivity.class);
                break;
			default:
				return super.onOptionsItemSelected(i);
		}
		startActivity(intent);
		closeActivity();
		return true;
    }
}
