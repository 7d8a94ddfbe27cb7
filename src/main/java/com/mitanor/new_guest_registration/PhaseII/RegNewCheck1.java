/*
 * Shows the terms-acceptance step of registration and moves on only when every declaration has
 * been agreed to. On start it shows a blocking loading dialog and fetches a JSON array of
 * declarations with a Volley GET request. For each element it adds a bordered text view and an
 * agree checkbox to the container. Next checks the boxes and opens RegStep22 only if all of them
 * are ticked; otherwise it shows a toast. The "msg" and "app_link" values come from the intent
 * extras or the saved state and are kept only so they can be passed on when the user leaves
 * through the back confirmation to RegSplashNew.
 */
package com.mitanor.new_guest_registration.PhaseII;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.mitanor.R;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegNewCheck1 extends AppCompatActivity {

    Button nextButton;
    LoadingDialog loadingDialog;
    /**
     * declarations, agreeCheckBoxes and declarationViews are parallel arrays of the response's
     * length, where index i belongs to declaration i. agreeCheckBoxes stays null until a response
     * has been parsed and is set back to null when parsing fails.
     */
    String[] declarations;
    CheckBox agreeCheckBoxes[];
    TextView declarationViews[];
    LinearLayout container;
    String declarationUrl = "";
    private String message = "", appLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_check_1);

        AnimateHorizontalProgressBar animateHorizontalProgressBar = (AnimateHorizontalProgressBar) findViewById(R.id.animate_progress_bar);
        animateHorizontalProgressBar.setMax(100);
        animateHorizontalProgressBar.setProgressWithAnim(70);
        declarationUrl = "https://wcf.distributor.example/OnlineDistributorRegistration.svc/OnLineBDDeclaration/1/0";

        container = (LinearLayout) findViewById(R.id.linearLayout);
        // On a first launch the values come from the intent extras; after the activity is
        // recreated they come from the bundle written by onSaveInstanceState. The "status" extra
        // is read but not kept.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                message = extras.getString("msg");
                extras.getString("status");
                appLink = extras.getString("app_link");
            }
        } else {
            message = savedInstanceState.getString("msg");
            appLink = savedInstanceState.getString("app_link");
        }
        // The fetch starts before Next is wired up, so a tap before the response arrives finds
        // agreeCheckBoxes null and only shows the toast.
        fetchDeclarations(declarationUrl);
        nextButton = (Button) findViewById(R.id.bt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declarations not loaded yet: nothing has been agreed to
                Boolean isChecked = agreeCheckBoxes != null;
                // The loop stops at the first unticked box: with three boxes and the second
                // unticked, isChecked becomes false at i = 1 and the loop ends there.
                for (int i = 0; isChecked && i < agreeCheckBoxes.length; i++) {
                    if (agreeCheckBoxes[i].isChecked() == false) {
                        isChecked = false;
                    }
                }
                if (isChecked) {
                    Intent intent = new Intent(RegNewCheck1.this, RegStep22.class);
                    startActivity(intent);
                    AppUtils.closeActivity(RegNewCheck1.this);
                } else {
                    Toast.makeText(RegNewCheck1.this, "Must Agree with Terms and condition", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * A new request queue is created on each call. The loading dialog is not cancelable, so it
     * blocks input until the success or error listener dismisses it.
     */
    private void fetchDeclarations(String productsUrl) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        try {
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, productsUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dialog is dismissed before parsing, so it closes even when
                                // parsing then fails.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (response != null) {
                                    JSONArray jsonArray = new JSONArray(response);
                                    // Reading element 0 throws a JSONException for an empty array,
                                    // so an empty response ends in the catch below and the boxes
                                    // stay null.
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    parseDeclarations(jsonArray, jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // parseDeclarations creates the checkbox array before reading any
                                // text, so an element without "declaration_" would leave an array
                                // of null entries. Resetting it to null makes Next show the toast
                                // instead of calling isChecked on those entries.
                                agreeCheckBoxes = null;
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(RegNewCheck1.this, "Unable to load declarations. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // On a network or HTTP error no views are added and agreeCheckBoxes stays
                    // null, so Next stays blocked.
                    AppUtils.handleVolleyError(error, RegNewCheck1.this);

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
            // With caching turned off, each fetch goes to the network instead of using Volley's
            // cached response.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseDeclarations(JSONArray jsonArray, JSONObject jsonObject) throws JSONException {
        // All three arrays are sized from the response before any element is read. A missing
        // "declaration_" key throws a JSONException before renderDeclarations runs, so a failed
        // parse adds no views.
        declarations = new String[jsonArray.length()];
        agreeCheckBoxes = new CheckBox[jsonArray.length()];
        declarationViews = new TextView[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject j2 = jsonArray.getJSONObject(i);
            declarations[i] = j2.getString("declaration_");
        }
        renderDeclarations();
    }

    private void renderDeclarations() {
        for (int i = 0; i < declarations.length; i++) {
            declarationViews[i] = new TextView(this);
            declarationViews[i].setText(declarations[i]);
            declarationViews[i].setBackground(getResources().getDrawable(R.drawable.textviewborder));
            declarationViews[i].setPadding(15, 15, 15, 15);
            agreeCheckBoxes[i] = new CheckBox(this);
            agreeCheckBoxes[i].setText("I have read & agree to the above Terms and Conditions");
            agreeCheckBoxes[i].setGravity(Gravity.TOP);

            // One LayoutParams object is shared by the text view and its checkbox. Its margins are
            // in pixels: 50 left, top and right, and 10 below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(50, 50, 50, 10);
            declarationViews[i].setLayoutParams(layoutParams);
            agreeCheckBoxes[i].setLayoutParams(layoutParams);
            // The text and then its checkbox are appended in order, so each box sits directly
            // under the declaration it confirms.
            container.addView(declarationViews[i]);
            container.addView(agreeCheckBoxes[i]);

        }

    }

    /**
     * Saves the two carried values so they survive recreation; the checkbox state is not saved
     * here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", message);
        outState.putString("app_link", appLink);
    }

    /**
     * Back asks for confirmation in a dialog that cannot be cancelled. "Yes" opens RegSplashNew
     * with the carried message, an empty status and the app link, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    RegNewCheck1.this);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(
                    "Do you really want to exit!!!");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(RegNewCheck1.this, RegSplashNew.class);
                            intent.putExtra("msg", message);
                            intent.putExtra("status", "");
                            intent.putExtra("app_link", appLink);
                            startActivity(intent);
                            AppUtils.closeActivity(RegNewCheck1.this);
                        }
                    });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    builder.create().dismiss();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {

        }
    }

}
