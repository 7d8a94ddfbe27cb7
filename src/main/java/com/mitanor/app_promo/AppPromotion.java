/*
 * Shows a promotion card for another app whose package name arrives in the intent. onCreate wires
 * the action button and starts loadPromotion, which fetches the promotion JSON with Volley and
 * binds a PromoCard built from it. appId is the shared key: it is the request's query value, names
 * the package whose icon appIcon looks up, and picks the app to launch or the store page to open.
 */
package com.mitanor.app_promo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mitanor.R;
import com.mitanor.databinding.CrossAppPromoteBinding;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotion card of one of the company's other apps (extra "app_id", its package name), shown in
 * cross_app_promote_layout through CrossAppPromoteBinding. The card's title, button text and HTML
 * description come from the promotion service; the icon is the app's own when it is installed. The
 * button opens the app, or its store page when it is not installed.
 */
public class AppPromotion extends AppCompatActivity {

    /**
     * appId is appended to this prefix without encoding, so the query value is the package name
     * exactly as received.
     */
    static final String PROMOTION_URL = "https://app.acme.example/acme_mobile/app_promotion.php?app_id=";

    CrossAppPromoteBinding binding;
    LoadingDialog loadingDialog;
    /**
     * onCreate replaces a missing extra with empty, so the concatenations and package lookups
     * below never see null.
     */
    String appId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cross_app_promote_layout);
        appId = getIntent().getStringExtra("app_id");
        if (appId == null) {
            appId = "";
        }
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallApp();
            }
        });
        loadPromotion();
    }

    private void loadPromotion() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        // A new request queue is created on each load.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.GET, PROMOTION_URL + appId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            JSONObject promo = new JSONObject(response);
                            // Only status "0" counts as data, and any other value shows the
                            // no-data alert. A missing key or a non-JSON body throws JSONException
                            // and shows the error alert instead.
                            if (promo.getString("status").equals("0")) {
                                // The icon is resolved here, at bind time, from the package as it
                                // is installed now.
                                binding.setPromo(new PromoCard(appIcon(), promo.getString("title"),
                                        promo.getString("subtitle"), promo.getString("description"), "1"));
                            } else {
                                AppUtils.showAlert("No Data Found", AppPromotion.this);
                            }
                        } catch (JSONException e) {
                            AppUtils.showAlert("Something Went wrong", AppPromotion.this);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network and HTTP errors go to the shared error page rather than an
                        // alert.
                        AppUtils.openErrorPage(error, AppPromotion.this);
                    }
                });
        queue.add(request);
    }

    /**
     * Any failure of the lookup, such as the package not being present, falls back to this app's
     * own launcher icon.
     */
    private Drawable appIcon() {
        try {
            return getPackageManager().getApplicationIcon(appId);
        } catch (Exception e) {
            return ContextCompat.getDrawable(this, R.drawable.ic_launcher);
        }
    }

    private void openOrInstallApp() {
        // isPackageInstalled picks the branch, so a launch intent is requested only for a package
        // it reports as installed.
        if (AppUtils.isPackageInstalled(appId, this)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(appId));
        } else {
            try {
                // When no activity handles the market: link, startActivity throws and the alert is
                // shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
            } catch (Exception e) {
                AppUtils.showAlert("Store not available", this);
            }
        }
    }
}
