/*
 * Shows up to five attached images whose URLs are stored in preferences as "TAG_filepath1" to
 * "TAG_filepath5". Downloads run as a chain of AsyncTasks, one slot at a time: each task loads its
 * bitmap in the background, then shows it, makes it clickable and starts the next task from
 * onPostExecute. Clicking a loaded image stores its slot number in "TAG_Doc" for DocumentWebView.
 * The tasks share one progress dialog field and the bitmap fields, which are written off the main
 * thread and read in onPostExecute.
 */
package com.mitanor.VC.vc_Complaint_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.utility.AppUtils;

import java.io.InputStream;

public class Documents_View extends AppCompatActivity {
	SharedPreferences prefs;

	ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
	/**
	 * Each task replaces this field with a new dialog and dismisses it when it finishes; because
	 * the tasks run one after another, only one dialog is shown at a time.
	 */
	LoadingDialog progressDialog;
	
	String url1="",url2="",url3="",url4="",url5="";
	Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5;
	Boolean file1 = false, file2 = false, file3 = false, file4 = false, file5 = false;
	String filePath1,filePath2,filePath3,filePath4,filePath5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_complaint_head_view_attached_documents);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		prefs = AppUtils.getAppPreferences(getApplicationContext());


		imageView1 = (ImageView)findViewById(R.id.img_view1);
		imageView2 = (ImageView)findViewById(R.id.img_view2);
		imageView3 = (ImageView)findViewById(R.id.img_view3);
		imageView4 = (ImageView)findViewById(R.id.img_view4);
		imageView5= (ImageView)findViewById(R.id.img_view5);
		
		// A placeholder stays in any slot whose path is empty or whose image fails to load.
		imageView1.setImageResource(R.drawable.noimage);
		imageView2.setImageResource(R.drawable.noimage);
		imageView3.setImageResource(R.drawable.noimage);
		imageView4.setImageResource(R.drawable.noimage);
		imageView5.setImageResource(R.drawable.noimage);
		
		NetworkChecker networkChecker = new NetworkChecker();
		// When offline, no task starts, so all five placeholders stay and no image is clickable.
		if(!networkChecker.isConnected(getBaseContext())){
			AppUtils.showAlert("You are not Connected with Internet", this);
		} else{
			
			// Starting the first task starts the whole chain.
			new LoadFirstDocumentTask().execute();
			
		}
	}
	
	private void returnToPrevious(){
		try{
			prefs = AppUtils.getAppPreferences(getApplicationContext());
			
			// Same routing as in DocumentWebView: 1 goes to ComplaintAssign_Submit, 2 to
			// ComplaintAction_Submit, and any other value keeps this screen open.
			int comingFrom = prefs.getInt("TAG_Coming_From", 0);
			
			if(comingFrom==1){
				Intent intent = new Intent(Documents_View.this, ComplaintAssign_Submit.class);
				startActivity(intent);
				AppUtils.closeActivity(Documents_View.this);
			}
			if(comingFrom==2){
				Intent intent = new Intent(Documents_View.this, ComplaintAction_Submit.class);
				startActivity(intent);
				AppUtils.closeActivity(Documents_View.this);
			}
			
		} catch(Exception e){
			
		}
		
	}
	
	@Override
	public void onBackPressed() {
		returnToPrevious();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.homemenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
 
        // Handle item selection
        switch (item.getItemId()) {
        
        case  R.id.action_back:
			returnToPrevious();    
            return true;
       
        case R.id.menuHome:
            intent = new Intent(Documents_View.this,NewLookMenu.class);
            startActivity(intent);
            AppUtils.closeActivity(Documents_View.this);
            return true;
        case R.id.menuLogout:
            intent = new Intent(Documents_View.this,LogoutActivity.class);
            startActivity(intent);
            AppUtils.closeActivity(Documents_View.this);
            return true;
      
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	// Runs in doInBackground: a download on the main thread is refused by the platform.
	private Bitmap loadBitmap(String url) {
		// Returns null for any failure, such as a malformed URL or an I/O error, and also when
		// decodeStream cannot decode the data; finally closes the stream in every case.
		InputStream in = null;
		try {
			in = new java.net.URL(url).openStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if(in!=null){
				try { in.close(); } catch (Exception e) { }
			}
		}
	}

	private class LoadFirstDocumentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
           super.onPreExecute();
           // The first two tasks make their dialog non-cancelable with a transparent window
           // background.
           progressDialog = new LoadingDialog(Documents_View.this);
           progressDialog.setCancelable(false);
           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
   		progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

        	// The preference is read on the background thread; an empty path skips the download
        	// and leaves bitmap1 null.
        	filePath1 = prefs.getString("TAG_filepath1", "");
        	url1 = filePath1;
        	if(!filePath1.equals("")){
        		bitmap1 = loadBitmap(url1);
        	}
            return null;
        }

        protected void onPostExecute(Void unused) {
        	if(progressDialog.isShowing()){
           		progressDialog.dismiss();
           }

            try {
    			if(bitmap1!=null){
    				imageView1.setImageBitmap(bitmap1);
    			}

    		} catch (Exception e) {
    		}
            
            // Only a loaded image gets a click handler, so a placeholder does nothing when tapped.
            if(bitmap1!=null){
            	imageView1.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					// The viewer's onCreate runs on the main thread only after this handler
    					// returns, so the synchronous commit of index 1 lands before the viewer
    					// reads it.
    					Intent intent = new Intent(Documents_View.this,DocumentWebView.class);
    					startActivity(intent);
    					
    					SharedPreferences.Editor e = prefs.edit();
    					e.putInt("TAG_Doc", 1);
    					e.commit();
    				}
    			});
            }
            
            // The next download starts only after this one is shown, so images load in slot order,
            // and a failed slot does not stop the chain.
            new LoadSecondDocumentTask().execute();
            super.onPostExecute(unused);
        }
	}
	
	private class LoadSecondDocumentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new LoadingDialog(Documents_View.this);
           progressDialog.setCancelable(false);
           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
   		progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

        	// Slot 2 follows the same steps with "TAG_filepath2" and bitmap2.
        	filePath2 = prefs.getString("TAG_filepath2", "");
        	url2 = filePath2;
        	if(!filePath2.equals("")){
        		bitmap2 = loadBitmap(url2);
        	}
            return null;
        }

        protected void onPostExecute(Void unused) {
        	if(progressDialog.isShowing()){
           		progressDialog.dismiss();
           }

            try {
    			if(bitmap2!=null){
    				imageView2.setImageBitmap(bitmap2);
    			}

    		} catch (Exception e) {
    		}
            
            if(bitmap2!=null){
            	imageView2.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					Intent intent = new Intent(Documents_View.this,DocumentWebView.class);
    					startActivity(intent);
    					
    					SharedPreferences.Editor e = prefs.edit();
    					// Tells DocumentWebView to load "TAG_filepath2".
    					e.putInt("TAG_Doc", 2);
    					e.commit();
    				}
    			});
            }
            
            // Hands off to slot 3.
            new LoadThirdDocumentTask().execute();
            super.onPostExecute(unused);
        }
	}
	
	private class LoadThirdDocumentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new LoadingDialog(Documents_View.this);
           // Unlike the first two tasks, this one sets a title and does not call
           // setCancelable(false) or clear the window background.
           progressDialog.setTitle("Please Wait...");
           progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

        	// Slot 3: an empty path leaves bitmap3 null and the placeholder in place.
        	filePath3 = prefs.getString("TAG_filepath3", "");
        	url3 = filePath3;
        	if(!filePath3.equals("")){
        		bitmap3 = loadBitmap(url3);
        	}
            return null;
        }

        protected void onPostExecute(Void unused) {
        	if(progressDialog.isShowing()){
           		progressDialog.dismiss();
           }

            try {
    			if(bitmap3!=null){
    				imageView3.setImageBitmap(bitmap3);
    			}

    		} catch (Exception e) {
    		}
            
            if(bitmap3!=null){
            	imageView3.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					Intent intent = new Intent(Documents_View.this,DocumentWebView.class);
    					startActivity(intent);
    					
    					SharedPreferences.Editor e = prefs.edit();
    					// Index 3 selects "TAG_filepath3" in the viewer.
    					e.putInt("TAG_Doc", 3);
    					e.commit();
    				}
    			});
            }
            
            // Hands off to slot 4.
            new LoadFourthDocumentTask().execute();
            super.onPostExecute(unused);
        }
	}
	
	private class LoadFourthDocumentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
           super.onPreExecute();
           // Built the same way as in the third task, with a title and no cancel or background
           // settings.
           progressDialog = new LoadingDialog(Documents_View.this);
           progressDialog.setTitle("Please Wait...");
           progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

        	// Slot 4: an empty path leaves bitmap4 null and the placeholder in place.
        	filePath4 = prefs.getString("TAG_filepath4", "");
        	url4 = filePath4;
        	if(!filePath4.equals("")){
        		bitmap4 = loadBitmap(url4);
        	}
            return null;
        }

        protected void onPostExecute(Void unused) {
        	if(progressDialog.isShowing()){
           		progressDialog.dismiss();
           }

            try {
    			if(bitmap4!=null){
    				imageView4.setImageBitmap(bitmap4);
    			}

    		} catch (Exception e) {
    		}
            
            if(bitmap4!=null){
            	imageView4.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					Intent intent = new Intent(Documents_View.this,DocumentWebView.class);
    					startActivity(intent);
    					
    					SharedPreferences.Editor e = prefs.edit();
    					// Index 4 selects "TAG_filepath4" in the viewer.
    					e.putInt("TAG_Doc", 4);
    					e.commit();
    				}
    			});
            }
            
            // Hands off to the last slot.
            new LoadFifthDocumentTask().execute();
            super.onPostExecute(unused);
        }
	}
	
	private class LoadFifthDocumentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new LoadingDialog(Documents_View.this);
           progressDialog.setTitle("Please Wait...");
           progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {

        	// Slot 5: an empty path leaves bitmap5 null and the placeholder in place.
        	filePath5 = prefs.getString("TAG_filepath5", "");
        	url5 = filePath5;
        	if(!filePath5.equals("")){
        		bitmap5 = loadBitmap(url5);
        	}
            return null;
        }

        protected void onPostExecute(Void unused) {
        	if(progressDialog.isShowing()){
           		progressDialog.dismiss();
           }

            try {
    			if(bitmap5!=null){
    				imageView5.setImageBitmap(bitmap5);
    			}

    		} catch (Exception e) {
    		}
            
            if(bitmap5!=null){
            	imageView5.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					
    					Intent intent = new Intent(Documents_View.this,DocumentWebView.class);
    					startActivity(intent);
    					
    					SharedPreferences.Editor e = prefs.edit();
    					// Index 5 selects "TAG_filepath5" in the viewer.
    					e.putInt("TAG_Doc", 5);
    					e.commit();
    				}
    			});
            }
            
            
            // As the last link, this task starts no further task, so the chain ends here.
            super.onPostExecute(unused);
        }
	}
}
