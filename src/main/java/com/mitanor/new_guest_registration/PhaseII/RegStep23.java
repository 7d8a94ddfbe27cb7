/*
 * Shows orientation pages as images, one at a time, and lets the guest go on to RegStep24 once the
 * last page is reached and the agreement box is ticked. Each onResume calls fetchFiles, which
 * requests the image URLs for langId (read from prefs in onCreate) and file type "3". It stores
 * them in filePaths and pageCount, then shows the first one through loadImage. The Next button and
 * a left swipe on the image both call showNextPage, which advances pageIndex and reveals the
 * checkbox and Submit button on the last page.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.new_guest_registration.ImageTouchListener;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegStep23 extends AppCompatActivity
{
    CheckBox agreeCheckBox;
    ImageView orientationImage;
    Button nextButton, submitButton;
    LoadingDialog progressDialog;

    String fileUrl ="", fileTypeId = "3", filePath ="";
    /**
     * pageCount stays 0 until a response parses, which stops showNextPage from indexing filePaths
     * while it is still null.
     */
    int langId, pageCount=0, pageIndex=0;

    SharedPreferences prefs;
    /**
     * Both arrays are null until the first successful parse; loadedFlags is filled with "true" for
     * every entry.
     */
    String[] filePaths, loadedFlags;
    RequestQueue requestQueue;

    /**
     * Picasso shows the loading drawable while downloading and the profile drawable if the load
     * fails; each call replaces the image on screen.
     */
    private void loadImage(String imageUrl)
    {
        //Loading Orientation image
        RequestCreator builder = Picasso.get().load(imageUrl);
        builder.placeholder(R.drawable.imageloading);
        builder.error(R.drawable.profile);
        builder.into(orientationImage);
    }

    private void fetchFiles()
    {
        // langId is 0 when prefs hold no "langid" value.
        fileUrl = "https://wcf.guestregistration.example/OnlineDistributorRegistration.svc/FileView/" +langId +"/" +fileTypeId;
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Created once and reused, since fetchFiles runs again on every resume.
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, fileUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();

                        if(response!=null)
                        {
                            try
                            {
                                JSONArray mainArray = new JSONArray(response);
                                filePaths = new String[mainArray.length()];
                                loadedFlags = new String[mainArray.length()];
                                // Updated only after the JSON array parses; if parsing fails, the
                                // previous count and paths are kept.
                                pageCount = mainArray.length();

                                for(int i=0;i<mainArray.length();i++)
                                {
                                    JSONObject obj = mainArray.getJSONObject(i);
                                    filePath = obj.getString("filepath_");
                                    filePaths[i] = filePath;
                                    loadedFlags[i] = "true";
                                }

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                if(progressDialog.isShowing())
                                    progressDialog.dismiss();
                                try
                                {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RegStep23.this);
                                    builder1.setTitle("Alert");
                                    builder1.setCancelable(false);
                                    // Not cancelable, so only OK closes this alert.
                                    builder1.setMessage("Something Wrong!!! Try Again\nPlease Try Again");
                                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            AlertDialog alert11 = builder1.create();
                                            alert11.dismiss();
                                        }
                                    });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                }catch (Exception exception){}
                            }

                            // Reset after every fetch, including after a parse error, so each
                            // resume shows the first page again; the checkbox and Submit
                            // visibility are left as they were.
                            pageIndex = 0;
                            if(pageCount > 0)
                                loadImage(filePaths[pageIndex]);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                        AppUtils.showMessage(error.toString(), RegStep23.this);
                    }
                })
        {
            @Override
            protected String getParamsEncoding()
            {
                return "utf-8";
            }
        };

        //Setting timeout and retry time
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * With pageCount 3, successive calls move pageIndex 0 to 1 to 2, and on reaching 2 the
     * agreement controls appear; later calls reload page 2. With pageCount 1, the index stays 0,
     * page 0 reloads and the controls appear.
     */
    private void showNextPage()
    {
        if(pageIndex < pageCount - 1)
            pageIndex++;

        // Guards the pageCount 0 case, where filePaths may still be null; then the equality check
        // below is also false, so nothing happens.
        if(pageIndex < pageCount)
        loadImage(filePaths[pageIndex]);
        if(pageIndex == pageCount-1)
        {
            agreeCheckBox.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super finishes this activity, after which RegStep22 is started explicitly; any exception
        // from that is ignored.
        super.onBackPressed();
        try
        {
            Intent nextPage = new Intent(RegStep23.this, RegStep22.class);
            startActivity(nextPage);
            AppUtils.applyTransition(RegStep23.this);
        }catch (Exception exception){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AnimateHorizontalProgressBar progress = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        progress.setMax(100);
        // Shows the overall registration progress animated to 80 of 100.
        progress.setProgressWithAnim(80);

        prefs = AppUtils.getPrefs(getApplicationContext());
        langId = prefs.getInt("langid", 0);

        //Initializing checkbox and buttons
        agreeCheckBox = (CheckBox)findViewById(R.id.Cb_orientation);
        // Hidden until showNextPage reaches the last page.
        agreeCheckBox.setVisibility(View.GONE);

        orientationImage = (ImageView)findViewById(R.id.img_view_orientation);
        // Only a left swipe is handled, and it acts the same as the Next button.
        orientationImage.setOnTouchListener(new ImageTouchListener(this)
        {
            @Override
            public void onSwipeLeft()
            {
                showNextPage();
            }
        });

        submitButton = (Button)findViewById(R.id.bt_Submit);
        // Also hidden until the last page, so the guest cannot finish before paging through
        // everything.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The box must be ticked to continue to RegStep24; otherwise a toast asks for
                // agreement.
                if(agreeCheckBox.isChecked())
                {
                    Intent nextPage = new Intent(RegStep23.this, RegStep24.class);
                    startActivity(nextPage);
                    AppUtils.applyTransition(RegStep23.this);
                }
                else
                {
                    Toast.makeText(RegStep23.this, "Must Agree with Terms and condition", Toast.LENGTH_LONG).show();
                }
            }
        });

        nextButton = (Button)findViewById(R.id.bt_Next);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showNextPage();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Stops the queue's dispatchers so no further requests are processed after the activity is
        // destroyed.
        if(requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, for example after coming back from RegStep24, which refetches the
        // list and returns to the first page.
        fetchFiles();
    }
}
