/*
 * Lists help videos fetched from a server and opens the chosen one in VideoPageActivity. On every
 * resume, fetchVideos reads the user id and rank from preferences and the comingFrom and imback
 * extras from the intent. requestVideoList then shows a loading dialog and sends a Volley GET. A
 * good response fills videoList from three parallel JSON arrays. setupRecyclerView then shows the
 * list in a one-column grid and, unless imBack is "ImBack", opens the response's image URL in a
 * WebView popup. comingFrom picks the back target and menu: the main menu for User, the login page
 * for Guest.
 */
package com.mitanor.helperVideos;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.GridSpacingDecoration;
import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.ViewIds;
import com.mitanor.galway_app_essential.ApiUrls;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HelpVideosActivity extends AppCompatActivity {

   /**
    * Holds the last item parsed; it is set only while the list is being built.
    */
   public HelpVidDataModel currentVideo;
   private ArrayList<HelpVidDataModel> videoList = new ArrayList<>();
   private HelpVideoAdapter videoAdapter;
   public Dialog popupDialog;
   /**
    * Filled from the response's image field; an empty value means no popup.
    */
   private String popupUrl = "";

   public LoadingDialog progressDialog;
   public SharedPreferences prefs;
   /**
    * Read from the intent on each resume, and decides the menu and the back target.
    */
   private String comingFrom = "";
   /**
    * A value of "ImBack" suppresses the popup.
    */
   private String imBack = "";
   /**
    * Created on the first request and reused, then stopped in onDestroy.
    */
   private RequestQueue requestQueue;


   public final HelpVidDataModel getCurrentVideo() {
      return this.currentVideo;
   }

   public final void setCurrentVideo(HelpVidDataModel video) {
      this.currentVideo = video;
   }

   public final LoadingDialog getProgressDialog() {
      return this.progressDialog;
   }

   public final Dialog getPopupDialog() {
      return this.popupDialog;
   }

   public final void setPopupUrl(String url) {
      this.popupUrl = url;
   }

   public final ArrayList<HelpVidDataModel> getVideoList() {
      return this.videoList;
   }

   private final void setupRecyclerView() {
      // A new adapter is built on each call over the same list. The click callback opens the
      // tapped video and returns Unit.INSTANCE as its result.
      this.videoAdapter = new HelpVideoAdapter(this.videoList, partItem -> {
         openVideoPage(partItem);
         return Unit.INSTANCE;
      }, this);
      // Each successful response calls this method again, so the decoration is added only while
      // none exists, which keeps spacing from stacking.
      if (((RecyclerView) this.findCachedViewById(ViewIds.relist_view_help)).getItemDecorationCount() == 0) {
         ((RecyclerView) this.findCachedViewById(ViewIds.relist_view_help)).addItemDecoration(new GridSpacingDecoration(1, 2, true));
      }
      // One column, so the grid lays items out as a single vertical list.
      GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
      RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.relist_view_help);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(this.videoAdapter);
      Log.d("stImBack", this.imBack);
      // The popup is only shown on a fresh visit, not when returning
      if (!this.imBack.equals("ImBack")) {
         // An empty image field in the response skips the popup.
         if (!this.popupUrl.equals("")) {
            this.showPopup(this.popupUrl);
         }
      }

   }

   private final void requestVideoList(String url) {
      // A new dialog is created for each request. It cannot be cancelled, so it stays up until the
      // response or error listener dismisses it.
      this.progressDialog = new LoadingDialog(this);
      this.progressDialog.setCancelable(false);
      Window window = this.progressDialog.getWindow();
      if (window != null) {
         // A transparent background, so only the dialog's own content is drawn.
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      this.progressDialog.show();
      if (this.requestQueue == null) {
         this.requestQueue = Volley.newRequestQueue(this);
      }
      Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            if (getProgressDialog().isShowing()) {
               getProgressDialog().dismiss();
            }

            Log.d("response_new_Pin::::", response);

            try {
               if (getProgressDialog().isShowing()) {
                  getProgressDialog().dismiss();
               }

               JSONObject jObj = new JSONObject(response);
               // Only status "0" counts as success. Any other value gives the "Something Went
               // wrong" alert, and so does a missing key, through JSONException.
               if (jObj.getString("status").equals("0")) {
                  setPopupUrl(jObj.getString("image"));
                  JSONArray thumbnails = jObj.getJSONArray("thumbnail");
                  JSONArray titles = jObj.getJSONArray("title");
                  JSONArray urls = jObj.getJSONArray("url");
                  // Cleared before refilling because this runs on every resume; without it the
                  // items would repeat.
                  getVideoList().clear();
                  if (thumbnails.length() > 0) {
                     // All three arrays are read at the same index, bounded by the thumbnail
                     // count. If titles or urls is shorter, getJSONObject throws and the catch
                     // shows the generic alert. Example: thumbnails [a, b], titles [T1, T2] and
                     // urls [u1, u2], each as {"value": ...}, give two items, (a, T1, u1) and (b,
                     // T2, u2).
                     for (int i = 0; i <= thumbnails.length() - 1; ++i) {
                        JSONObject thumbObject = thumbnails.getJSONObject(i);
                        JSONObject titleObject = titles.getJSONObject(i);
                        JSONObject urlObject = urls.getJSONObject(i);
                        String stThumbUrl = thumbObject.getString("value");
                        String stTitle = titleObject.getString("value");
                        String stMainUrl = urlObject.getString("value");
                        setCurrentVideo(new HelpVidDataModel(stThumbUrl, stTitle, stMainUrl));
                        getVideoList().add(getCurrentVideo());
                     }

                     setupRecyclerView();
                  } else {
                     // An empty thumbnail array leaves the list empty, shows this alert and skips
                     // setupRecyclerView.
                     AppUtils.showAlert("No Data Found", HelpVideosActivity.this);
                  }
               } else {
                  AppUtils.showAlert("Something Went wrong", HelpVideosActivity.this);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               AppUtils.showAlert("Something Went wrong", HelpVideosActivity.this);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            if (getProgressDialog().isShowing()) {
               getProgressDialog().dismiss();
            }

            // Network and server errors are passed to AppUtils.openErrorPage after the dialog
            // closes.
            AppUtils.openErrorPage(error, HelpVideosActivity.this);
         }
      }) {
         // The request declares a JSON content type and UTF-8 parameter encoding.
         @Override
         public String getBodyContentType() {
            return "application/json; charset=utf-8";
         }

         @Override
         protected String getParamsEncoding() {
            return "utf-8";
         }
      };
      // A 60-second timeout per attempt, with Volley's default retry count and backoff multiplier.
      request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      this.requestQueue.add(request);
   }

   public final void fetchVideos() {
      // A missing preference becomes an empty string in the URL.
      String uid = this.prefs.getString("uid", "");
      String rank = this.prefs.getString("rank", "");
      this.comingFrom = this.getIntent().getStringExtra("comingFrom").toString();
      this.imBack = this.getIntent().getStringExtra("imback").toString();
      // Example: uid "42" and rank "3" give the help URL followed directly by 42&rank=3.
      String url = ApiUrls.Companion.getHelpUrl() + uid + "&rank=" + rank;
      Log.d("stGetVideosURL", url);
      this.requestVideoList(url);
   }

   private final void showPopup(String url) {
      // Each call builds a new dialog, and popupDialog keeps the latest one so the close button
      // can dismiss it.
      this.popupDialog = new Dialog(this);
      this.popupDialog.setContentView(R.layout.activity_pop_up);
      ImageView closeButton = (ImageView) this.popupDialog.findViewById(R.id.img_cross);
      WebView popupWebView = (WebView) this.popupDialog.findViewById(R.id.img_pop_up);
      closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            getPopupDialog().dismiss();
         }
      });
      WebSettings settings = popupWebView.getSettings();
      // JavaScript is enabled for the loaded page. Overview mode with a wide viewport scales the
      // page to fit the dialog width.
      settings.setJavaScriptEnabled(true);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      popupWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
      popupWebView.setScrollbarFadingEnabled(true);
      popupWebView.loadUrl(url);
      this.popupDialog.show();
   }

   private final void navigateBack() {
      // The activity's own intent is replaced by the target intent, which is then started. Any
      // comingFrom value other than User or Guest does nothing here.
      if (this.comingFrom.equals("User")) {
         this.setIntent(new Intent(this, NewLookMenu.class));
         this.startActivity(this.getIntent());
         AppUtils.closeActivity(this);
      } else if (this.comingFrom.equals("Guest")) {
         this.setIntent(new Intent(this, LoginPageActivity.class));
         this.startActivity(this.getIntent());
         AppUtils.closeActivity(this);
      }

   }

   @Override
   public void onBackPressed() {
      // super.onBackPressed runs first, then navigateBack starts the User or Guest target.
      super.onBackPressed();
      this.navigateBack();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_help_videos);
      // prefs must be set here, because fetchVideos reads from it in onResume.
      this.prefs = AppUtils.getAppPreferences(this);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = this.getMenuInflater();
      // comingFrom is empty until fetchVideos sets it, and in that case neither menu is inflated.
      if (this.comingFrom.equals("User")) {
         menuInflater.inflate(R.menu.homemenu, menu);
      } else if (this.comingFrom.equals("Guest")) {
         menuInflater.inflate(R.menu.menu_for_help, menu);
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      // Back goes through navigateBack, so it follows the same User/Guest rule as the system back
      // key.
      case R.id.action_back:
         this.navigateBack();
         break;
      case R.id.menuHome:
         this.startActivity(new Intent(this, NewLookMenu.class));
         AppUtils.closeActivity(this);
         break;
      case R.id.menuLogout:
         this.startActivity(new Intent(this, LogoutActivity.class));
         AppUtils.closeActivity(this);
         break;
      default:
         return super.onOptionsItemSelected(item);
      }

      return true;
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The list and popup URL are fetched again on every resume, including returns from other
      // screens.
      this.fetchVideos();
   }

   @Override
   protected void onDestroy() {
      // Stopping the queue keeps pending requests from being dispatched after the activity is
      // destroyed.
      if (this.requestQueue != null) {
         this.requestQueue.stop();
      }
      super.onDestroy();
   }

   private final void openVideoPage(HelpVidDataModel video) {
      // The title and URL travel through shared preferences under vidTitle and videoURL; only
      // comingFrom goes as an intent extra.
      SharedPreferences.Editor editor = this.prefs.edit().putString("vidTitle", video.getStTitleHelp());
      editor.putString("videoURL", video.getStURLHelp()).apply();
      this.setIntent(new Intent(this, VideoPageActivity.class));
      this.getIntent().putExtra("comingFrom", this.comingFrom);
      this.startActivity(this.getIntent());
      AppUtils.closeActivity(this);
   }

   // Looks up a view by id once and caches it for later calls
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      // A null lookup is stored too. Since get also returns null for it, the view is looked up
      // again on the next call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Created on the first findCachedViewById call; the keys are view ids.
    */
   private HashMap<Integer, View> viewCache;
}
