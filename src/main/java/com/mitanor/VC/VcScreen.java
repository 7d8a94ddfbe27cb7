package com.mitanor.VC;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the VC screens written for the missing steps share with their neighbours: the options menu
 * (back, home, logout), back leading where goBack() says, the token check that sends a missing
 * session to SplashActivity, and a Volley call in the neighbours' form (a loading dialog that
 * cannot be cancelled, 60 s timeout, one retry, network errors to AppUtils.openErrorPage).
 */
public abstract class VcScreen extends AppCompatActivity {

    protected SharedPreferences prefs;
    protected LoadingDialog loadingDialog;
    protected String tokenData = "", userId = "";
    private static RequestQueue queue;

    /** Where the back key and the back menu item lead. */
    protected abstract void goBack();

    /** Starts screen and closes this one, as every VC screen moves on. */
    protected void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        AppUtils.closeActivity(this);
    }

    /**
     * Reads the session; without a stored token the user is sent to SplashActivity to log in again
     * and false is returned.
     */
    protected boolean readSession() {
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        tokenData = prefs.getString("tokendata", "");
        userId = prefs.getString("uid", "");
        if (tokenData.equals("")) {
            open(SplashActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Sends a GET (body null) or a JSON POST when a connection is reported; otherwise only the
     * alert is shown. The answer reaches onAnswer after the dialog is dismissed.
     */
    protected void send(String url, final String body, final Response.Listener<String> onAnswer) {
        if (!NetworkChecker.isConnected(this)) {
            AppUtils.showAlert("You are not Connected with Internet", this);
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        StringRequest request = new StringRequest(body == null ? Request.Method.GET : Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        onAnswer.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.openErrorPage(error, VcScreen.this);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * The "msg" of the last "Values" row of a vc.svc POST answer, as Submit_Complaint and
     * Agri_Product_Register_Form read it; null when StatusCode is not "200".
     */
    protected static String valuesMessage(String response) throws JSONException {
        JSONObject answer = new JSONObject(String.valueOf(response));
        if (!answer.getString("StatusCode").equalsIgnoreCase("200")) {
            return null;
        }
        String message = "";
        JSONArray values = answer.getJSONArray("Values");
        for (int i = 0; i < values.length(); i++) {
            message = values.getJSONObject(i).getString("msg");
        }
        return message;
    }

    /** A dialog that cannot be cancelled; its OK opens next, or goes back when next is null. */
    protected void showStatus(String message, final Class<?> next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Status");
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (next == null) {
                    goBack();
                } else {
                    open(next);
                }
            }
        });
        builder.create().show();
    }

    /** A quoted JSON string of value. */
    protected static String quote(String value) {
        return JSONObject.quote(value);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_back) {
            goBack();
        } else if (id == R.id.menuHome) {
            open(NewLookMenu.class);
        } else if (id == R.id.menuLogout) {
            open(LogoutActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
