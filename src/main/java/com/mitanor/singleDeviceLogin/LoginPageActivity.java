/*
 * Runs the guest login screen. onResume either forwards a push notification's title and message,
 * skips ahead when stored session flags show an earlier login, or wires up the login form and
 * blanks the stored session keys. A sign-in tap goes through attemptLogin to login, which POSTs
 * the credentials as JSON through a Volley queue and copies the reply's fields into instance
 * fields. handleLoginResponse then branches on the reply's validity status. On success it either
 * saves those fields to shared preferences via saveSession and opens notification registration, or
 * offers an OTP screen when the server's single-device random id is missing on this device or
 * differs from it. The rest of the screen opens help, chat, password reset, guest registration,
 * and promotion or launch/install pages for four related apps.
 */
package com.mitanor.singleDeviceLogin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.mitanor.ForgetPasswordActivity;
import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.app_promo.AppPromotion;
import com.mitanor.galway_app_essential.CallWebUrlActivity;
import com.mitanor.galway_app_essential.LoadingDialog;
import com.mitanor.galway_app_essential.MainDrawerActivity;
import com.mitanor.galway_app_essential.NetworkChecker;
import com.mitanor.galway_app_essential.NotificationSplashActivity;
import com.mitanor.galway_app_essential.RegisterForNotification;
import com.mitanor.helperVideos.HelpVideosActivity;
import com.mitanor.new_guest_registration.PhaseI.RegInitialTermsCondition;
import com.mitanor.new_guest_registration.PhaseII.RegStep21;
import com.mitanor.utility.AppUtils;
import com.mitanor.utility.InternetConnectivityError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MainDrawerActivity, whose setupViews runs during onCreate. Every field below is per
 * instance, so values from one login reply stay until a later reply overwrites them.
 */
public class LoginPageActivity extends MainDrawerActivity {

    /**
     * Points first to the "glazeapp" file set in onCreate, then is reassigned from
     * AppUtils.getPreferences in onResume, clearPreferences and saveSession; each read uses
     * whichever file was assigned last.
     */
    SharedPreferences prefs;

    TextView usernameField;
    TextView passwordField;
    RadioGroup toggle;
    /**
     * Filled from the last element of the reply's Values array in login. validStatus picks the
     * branch in handleLoginResponse, and saveSession writes the rest out.
     */
    String validStatus, nid,joiningDate,zone,levelName,adminLevel, memberName , userId, memberId, subMemberId;

    JSONArray valuesArray = null;

    private String apiUrl = "";
    String uidMessage = "", rankFullName = "";

    /**
     * loginId and loginPassword hold the trimmed form input of the current attempt; mobileNo,
     * responseMessage and the other values come from the reply.
     */
    String loginId="",loginPassword="",mobileNo="",responseMessage="", tokenData = "",refNo,joinZone;

    String rankId = "",onlineDocStatus = "",incentiveStatus = "", passwordChanged;

    String softwareVersion;

    TextView errorText;
    Button signInButton;
    FloatingActionButton helpButton;

    TextView glazeAdminLabel, galwayKartLabel, galwayExamLabel, galwayFoundationLabel;
    ImageView glazeAdminIcon, galwayKartIcon, galwayExamIcon, galwayFoundationIcon;
    Button glazeAdminButton, galwayKartButton, galwayExamButton, galwayFoundationButton;
    TextView forgetPasswordText;
    private Boolean appAvailable=false;
    RelativeLayout crossAppPromo;

    LoadingDialog loadingDialog;

    private RequestQueue requestQueue;

    /**
     * localRandomId is read from preferences in onResume and compared with singleRandomId from the
     * reply. singleLoginCheck keeps its earlier value when a reply omits it, because login
     * overwrites it only when the key is present.
     */
    String localRandomId = "", singleLoginMessage = "",singleLoginCheck = "";

    String singleRandomId = "";

    /**
     * Filled from the launching intent's extras in onResume; the notification hand-off runs only
     * when both are non-empty.
     */
    String notificationTitle="",notificationMessage = "";

    /**
     * Optional in the reply; like singleLoginCheck, it is overwritten only when the key is
     * present.
     */
    String masterRank = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginn);

        // Keeps the soft keyboard closed when the window first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = getSharedPreferences("glazeapp", MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before any screen opened from here
        // reads it.
        prefs.edit().putString("pageFrom", "Login").commit();
        setupViews();

        helpButton = (FloatingActionButton) findViewById(R.id.help_module_guest);
        helpButton.setOnClickListener(helpClickListener);

        ImageView floatChat = (ImageView) findViewById(R.id.float_hchat_button);
        floatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CallWebUrlActivity with the chat value under comefrom.
                Intent galwayChat = new Intent(LoginPageActivity.this, CallWebUrlActivity.class);
                galwayChat.putExtra("comefrom", "galwaychat");
                startActivity(galwayChat);
            }
        });

        crossAppPromo = (RelativeLayout) findViewById(R.id.rel_cross_app_promo);
        // The cross-app promotion block starts hidden, and nothing in this class shows it again.
        crossAppPromo.setVisibility(View.GONE);

        Boolean appAvailable = false;

        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_pass);
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginPageActivity.this, ForgetPasswordActivity.class);
                startActivity(i);
                AppUtils.applyTransition(LoginPageActivity.this);
            }
        });

        glazeAdminIcon = (ImageView) findViewById(R.id.imageView_app_galway);
        glazeAdminLabel = (TextView)findViewById(R.id.tv_app_galway);

        // The icon and the label both open the in-app promotion page for this package; the button
        // below launches or installs the app instead.
        glazeAdminIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.admin");
            }
        });

        glazeAdminLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.admin");
            }
        });

        glazeAdminButton = (Button)findViewById(R.id.btn_mitanor);
        // The label is chosen only here in onCreate, so it does not change if the app is installed
        // or removed while this screen stays alive.
        glazeAdminButton.setText(AppUtils.isPackageInstalled("com.glaze.admin", LoginPageActivity.this) ? "Open" : "Install");
        glazeAdminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallApp("com.glaze.admin");
            }
        });
        //galwaykart app ui and code here
        galwayKartIcon = (ImageView) findViewById(R.id.imageView_app_galwaykart);
        galwayKartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwaykart");
            }
        });

        galwayKartLabel = (TextView)findViewById(R.id.tv_app_galwaykart);
        galwayKartLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwaykart");
            }
        });

        galwayKartButton = (Button)findViewById(R.id.btn_galwaykart);
        galwayKartButton.setText(AppUtils
                .isPackageInstalled("com.galwaykart", LoginPageActivity.this) ? "Open" : "Install");
        galwayKartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallApp("com.galwaykart");
            }
        });
        //galwayexam start here
        galwayExamIcon = (ImageView) findViewById(R.id.imageView_app_galwayexam);
        galwayExamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.galwayexamsystem");
            }
        });

        galwayExamLabel = (TextView)findViewById(R.id.tv_app_galwayexam);
        galwayExamLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.glaze.galwayexamsystem");
            }
        });

        galwayExamButton = (Button)findViewById(R.id.btn_galwayexam);
        galwayExamButton.setText(AppUtils
                .isPackageInstalled("com.glaze.galwayexamsystem", LoginPageActivity.this) ? "Open" : "Install");
        galwayExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallApp("com.glaze.galwayexamsystem");
            }
        });

        //galwayfoundation start here
        galwayFoundationIcon = (ImageView) findViewById(R.id.imageView_app_galwayfoundation);
        galwayFoundationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwayfoundation.galwayfoundation");
            }
        });

        galwayFoundationLabel = (TextView)findViewById(R.id.tv_app_galwayfoundation);
        galwayFoundationLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPromotion("com.galwayfoundation.galwayfoundation");
            }
        });

        galwayFoundationButton = (Button)findViewById(R.id.btn_galwayfoundation);
        galwayFoundationButton.setText(AppUtils
                .isPackageInstalled("com.galwayfoundation.galwayfoundation", LoginPageActivity.this) ? "Open" : "Install");
        galwayFoundationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrInstallApp("com.galwayfoundation.galwayfoundation");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Copies the title and message extras, matching keys case-insensitively. Any exception,
        // such as a null value, is ignored and leaves the fields as they were.
        try {
            Bundle bd = this.getIntent().getExtras();
            if (bd != null) {
                Set<String> keys = bd.keySet();
                for (String key : keys) {
                    Object value = bd.get(key);
                    if(key.equalsIgnoreCase("title"))
                        notificationTitle = value.toString();
                    if(key.equalsIgnoreCase("message"))
                        notificationMessage = value.toString();
                }
            }
        }catch (Exception e){}

        // When both values are present, extras and fields are cleared before forwarding. A later
        // resume therefore shows the login form instead of forwarding again.
        if(!notificationTitle.equals("") && !notificationMessage.equals("")){
            Intent notificationIntent = new Intent(getApplicationContext(), NotificationSplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("pushnotification","yes");
            notificationIntent.putExtra("title",notificationTitle);
            notificationIntent.putExtra("message",notificationMessage);
            getIntent().replaceExtras((Bundle) null);
            notificationTitle = "";
            notificationMessage = "";
            startActivity(notificationIntent);
        }else {
            errorText = (TextView) findViewById(R.id.txterror);
            errorText.setVisibility(View.GONE);

            final RadioButton live = (RadioButton) findViewById(R.id.live);
            RadioButton local = (RadioButton) findViewById(R.id.local);
            toggle = (RadioGroup) findViewById(R.id.toggle);
            // Neither radio option switches a mode: the first opens the terms screen and the
            // second a later registration step, each after storing comingFrom as Login. The
            // listener is set again on every resume that reaches this branch.
            toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (checkedId) {
                        case R.id.live: {
                            Intent chkActi = new Intent(LoginPageActivity.this, RegInitialTermsCondition.class);
                            chkActi.putExtra("comingFrom", "Login");
                            prefs.edit().putString("comingFrom", "Login").commit();
                            startActivity(chkActi);

                            AppUtils.applyTransition(LoginPageActivity.this);

                            break;
                        }
                        case R.id.local: {
                            Intent localActi = new Intent(LoginPageActivity.this, RegStep21.class);
                            localActi.putExtra("comingFrom", "Login");
                            prefs.edit().putString("comingFrom", "Login").commit();
                            startActivity(localActi);

                            AppUtils.applyTransition(LoginPageActivity.this);

                            break;
                        }
                    }
                }
            });

            // Reassigns prefs before reading the session flags. The random id read here survives
            // clearPreferences below, which does not touch that key.
            prefs = AppUtils.getPreferences(this);
            String passworddone = prefs.getString("passworddone", "");
            localRandomId = prefs.getString("SINGLE_DEVICE_RANDOM_NO_LOCAL","");

            String oneTimeLogin = prefs.getString("oneTimeLogin","");
            String onetime = prefs.getString("onetime", "");

            // If either flag is null or empty, the login form is shown. saveSession sets onetime
            // but not oneTimeLogin, so this class on its own never fills both flags.
            if (onetime == null || onetime.equals("") || oneTimeLogin == null || oneTimeLogin.equals("")) {

                // Set up the login form.
                signInButton = (Button) findViewById(R.id.email_sign_in_button);
                signInButton.setOnClickListener(signInClickListener);

                usernameField = (TextView) findViewById(R.id.username);
                // Caps member ids at 8 characters.
                usernameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                passwordField = (TextView) findViewById(R.id.password);


                // Blanks the stored session keys on every resume that shows the form. The early
                // return also skips the transition at the end of the method.
                clearPreferences();
                return;

            } else {

                // Path for a user who is already logged in: the splash screen if notification
                // registration is recorded, otherwise the registration step.
                String registeredForNotification = prefs.getString("reg_for_notification", "");

                Intent chkActi = null;
                if(registeredForNotification.equalsIgnoreCase("registered")){
                    chkActi = new Intent(LoginPageActivity.this, SplashActivity.class);
                }else {
                    chkActi = new Intent(LoginPageActivity.this, RegisterForNotification.class);
                }

                startActivity(chkActi);

            }
        }

        // Reached only after the notification hand-off or the already-logged-in path.
        AppUtils.applyTransition(LoginPageActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first login call; stopping it ends its dispatcher threads
        // together with the activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Sends one login request and returns at once. The result arrives on the main thread through
     * the listeners below, which fill the reply fields and call handleLoginResponse.
     */
    private void login(String memberId, String pass, String mobile) {

        apiUrl = "https://service.example/Distributor.svc/MobileAppSingleLogin_V2";

        // Location, the two token fields and req_frm are fixed; only the id, mobile and password
        // vary between calls.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", memberId);
        params.put("Location", "india");
        params.put("Mobile", mobile);
        params.put("Password", pass);
        params.put("TokkenData", "1");
        params.put("TokkenID", "1");
        params.put("req_frm", "1");

        Log.e("fromurl", apiUrl);
        Log.e("ID", memberId);
        Log.e("mobile", mobile);

        // A new non-cancelable dialog is created for each call and dismissed on every outcome:
        // StatusCode 200, any other code, parse failure and network error.
        loadingDialog = new LoadingDialog(LoginPageActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.show();

        // The queue is created once, on first use, and reused for later attempts.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, apiUrl,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                Log.e("response::", response.toString());

                if (response != null) {
                    try {
                        // Re-parses the reply text into a new object. StatusCode is compared as
                        // text, and getString also accepts a numeric 200.
                        JSONObject rankResult = new JSONObject(String.valueOf(response));
                        String code = rankResult.getString("StatusCode");
                        if (code.equalsIgnoreCase("200")) {
                            valuesArray = rankResult.getJSONArray("Values");
                            // Each element overwrites the same fields, so with several elements
                            // only the last one counts. An empty array leaves the values from an
                            // earlier attempt, or null on the first attempt.
                            for (int j = 0; j < valuesArray.length(); j++) {
                                JSONObject objects = valuesArray.getJSONObject(j);

                                // Each getString throws JSONException when its key is missing.
                                // That lands in the catch below, which shows the connectivity
                                // error screen instead of a message.
                                validStatus = objects.getString("isvalid_");
                                nid = objects.getString("Nid_");
                                joiningDate = objects.getString("JoiningDate_");
                                zone = objects.getString("ZN_");
                                levelName = objects.getString("level_name_");
                                adminLevel = objects.getString("Admin_level_");
                                memberName = objects.getString("Name_");
                                userId = objects.getString("id_");
                                LoginPageActivity.this.memberId = objects.getString("memberid_");
                                subMemberId = objects.getString("submemberid_");
                                mobileNo = objects.getString("mobileno_");
                                responseMessage = objects.getString("msg_");
                                tokenData = objects.getString("TokenData_");
                                softwareVersion = objects.getString("SoftwareVersion_");
                                refNo = objects.getString("refno_");
                                uidMessage = objects.getString("Uid_msg");
                                joinZone = objects.getString("join_zn_");
                                rankFullName = objects.getString("rankname_full_");
                                onlineDocStatus = objects.getString("onlinedoc_status_");
                                incentiveStatus = objects.getString("incentive_old_new_staus");
                                passwordChanged = objects.getString("isPwdChange");
                                rankId = objects.getString("Rank_ID_");

                                singleRandomId = objects.getString("singlerandomid");
                                singleLoginMessage = objects.getString("singleLogin_msg1");

                                // Optional keys: when absent, the field keeps its previous value.
                                if(objects.has("issinglelogincheck"))
                                    singleLoginCheck = objects.getString("issinglelogincheck");

                                if(objects.has("master_rank"))
                                    masterRank = objects.getString("master_rank");

                            }

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // Runs only for StatusCode 200, after every field has been set.
                            handleLoginResponse();

                        } else {
                            AppUtils.showMessageDialog("Something went wrong\nPlease Try Again",LoginPageActivity.this);
                        }

                    } catch (JSONException e) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        openConnectivityError();
                    }


                }

            }
        }, new Response.ErrorListener() {
            // Any Volley network or HTTP error ends here with a generic dialog once the retries
            // are used up.
            @Override
            public void onErrorResponse(VolleyError error) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppUtils.showMessageDialog("Something went wrong\nPlease Try Again",LoginPageActivity.this);

            }
        }) {
            @Override
            protected String getParamsEncoding() {
                return "utf-8";
            }
        };

        // Each attempt waits up to 60000 ms. Volley's default is one retry with a backoff
        // multiplier of 1, so the retry waits 120000 ms, and an unresponsive server takes about
        // three minutes to reach the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that case maps to false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Launches the app if it is installed; otherwise asks the system to open its store listing
     * through the market: scheme. Failing to find a handler is swallowed, so the tap then does
     * nothing.
     */
    private void openOrInstallApp(String packageName) {
        if (isAppInstalled(packageName)) {
            // App is installed, open it
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } else {
            // App is not installed, open Play Store
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
            }
        }
    }


    /**
     * Passes the package name as app_id to the promotion screen.
     */
    private void openAppPromotion(String packageName) {
        Intent ot = new Intent(LoginPageActivity.this, AppPromotion.class);
        ot.putExtra("app_id",packageName);
        startActivity(ot);
        AppUtils.applyTransition(LoginPageActivity.this);
    }

    /**
     * Opens the help videos with the guest flag set.
     */
    View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(LoginPageActivity.this, HelpVideosActivity.class);
            i.putExtra("comingFrom", "Guest");
            i.putExtra("imback", "false");
            startActivity(i);

            AppUtils.applyTransition(LoginPageActivity.this);
        }
    };

    View.OnClickListener signInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            attemptLogin();
        }
    };

    /**
     * Checks connectivity, validates both fields, then hands off to login. The toast at the end
     * runs only for the version check or a caught exception.
     */
    private void attemptLogin() {
        NetworkChecker checker = new NetworkChecker();
        Boolean isConnected = checker.isNetworkAvailable(LoginPageActivity.this);
        if (isConnected == false) {
            startActivity(new Intent(LoginPageActivity.this, InternetConnectivityError.class));
        } else {
            // Store values at the time of the login attempt.
            String username = usernameField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();

            loginId = username;
            loginPassword = password;

            // A field that is empty after trimming counts as missing, so input made only of spaces
            // shows the error text.
            if (loginId.equals("") || loginPassword.equals("")) {
                Toast.makeText(LoginPageActivity.this, "Must Fill all the Fields", Toast.LENGTH_LONG).show();
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Must Fill all the Fields");
            } else {

                String msg="";

                // Typing version in both fields, in any letter case, shows a fixed version string
                // and sends no request.
                if(username.equalsIgnoreCase("version") && password.equalsIgnoreCase("version")){
                    msg = "Current Version 3";
                }else{
                    // Also removes inner spaces from the id, so "AB 12" becomes "AB12"; the
                    // password keeps its inner spaces.
                    loginId = loginId.replaceAll(" ","");

                    try {

                        // Checks connectivity again just before sending. Both returns skip the
                        // toast below.
                        NetworkChecker checker2 = new NetworkChecker();
                        Boolean isConnected2 = checker2.isNetworkAvailable(LoginPageActivity.this);
                        if (isConnected2 == false) {
                            startActivity(new Intent(LoginPageActivity.this, InternetConnectivityError.class));
                            return;
                        } else {
                            // The mobile argument is a fixed value; saveSession stores the reply's
                            // mobileno_ instead.
                            login(loginId, loginPassword, "12345678");
                            return;
                        }

                    } catch (Exception e) {
                        msg = e.toString();
                    }

                }


                Toast.makeText(LoginPageActivity.this, msg , Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Blanks the listed keys, including onetime and oneTimeLogin, which control the skip-login
     * path in onResume. Keys written only by saveSession, such as isLogin, tokendata and memid,
     * and the device random id keep their values.
     */
    private void clearPreferences() {

        prefs = AppUtils.getPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("uid", "");
        edit.putString("enter_password", "");
        edit.putString("nid", "");
        edit.putString("doj", "");
        edit.putString("zone", "");
        edit.putString("rank", "");
        edit.putString("adminlevel", "");
        edit.putString("name", "");
        edit.putString("onetime", "");
        edit.putString("oneprofile", "");
        edit.putString("allgpohistory", "");
        edit.putString("usermobile", "");
        edit.putString("passworddone", "");
        edit.putString("reg_for_notification","");
        edit.putString("mainnotifynum","");

        edit.putString("oneTimeLogin","");
        edit.putString("master_rank","");

        edit.commit();
    }

    /**
     * Called for statuses 1, 2 and 3, but not for the default branch.
     */
    private void clearFields() {
        usernameField.setText("");
        passwordField.setText("");
    }

    /**
     * Writes the session first, so the values are in preferences before the OTP screen starts. The
     * positive button in showAlert runs the same steps.
     */
    private void loginWithOtp(){
        saveSession();
        Intent intent = new Intent(LoginPageActivity.this,ValidateWithOtp.class);
        startActivity(intent);

        AppUtils.applyTransition(LoginPageActivity.this);
    }

    private void openConnectivityError() {
        startActivity(new Intent(LoginPageActivity.this, InternetConnectivityError.class));
    }

    /**
     * Copies the last reply's fields into preferences, sets onetime to Confirmed and isLogin to
     * Yes, and blanks comingFrom. It needs a successful reply first, because replaceAll on a null
     * userId throws.
     */
    private void saveSession() {
        prefs = AppUtils.getPreferences(LoginPageActivity.this);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("usermobile", mobileNo);
        // Spaces are removed before the id is stored as both uid and new_guest_sponsor.
        userId = userId.replaceAll(" ", "");
        edit.putString("uid", userId);
        edit.putString("new_guest_sponsor", userId);
        edit.putString("nid", nid);
        edit.putString("doj", joiningDate);
        edit.putString("zone", zone);
        edit.putString("rank", levelName);
        edit.putString("stRankId", rankId);
        edit.putString("adminlevel", adminLevel);
        edit.putString("st_rank_nm_full",rankFullName);
        edit.putString("name", memberName);
        edit.putString("apiversion", "3point");
        edit.putString("onetime", "Confirmed");
        edit.putString("isLogin", "Yes");
        edit.putString("comingFrom", "");
        edit.putString("memid", memberId);
        edit.putString("submemid", subMemberId);
        edit.putString("usermobile", mobileNo);
        edit.putString("enter_password", loginPassword);

        edit.putString("tokendata", tokenData);
        edit.putString("login_refno", refNo);
        edit.putString("login_zone", joinZone);
        edit.putString("onlinedoc_status_", onlineDocStatus);
        edit.putString("incentive_old_new_staus", incentiveStatus);

        edit.putString("SINGLE_LOGIN_MSG", singleLoginMessage);
        edit.putString("master_rank", masterRank);
        edit.putString("UID", uidMessage);

        edit.commit();
    }

    /**
     * Shows a non-cancelable dialog with the server's message. The positive button runs the same
     * steps as loginWithOtp, and Cancel only closes the dialog. Any exception while building or
     * showing it is swallowed, and then no dialog appears.
     */
    public void showAlert(String message , final Context context){

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage(message);

            builder.setPositiveButton("Login with OTP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    saveSession();
                    Intent intent = new Intent(LoginPageActivity.this,ValidateWithOtp.class);
                    startActivity(intent);

                    AppUtils.applyTransition(LoginPageActivity.this);

                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                }
            });

            AlertDialog alert11 = builder.create();
            alert11.show();

        }catch (Exception e){

        }

    }

    /**
     * Branches on validStatus from the reply: 0 continues the login, and every other value shows
     * responseMessage. A null validStatus, possible when Values was empty on a first attempt,
     * makes the string switch throw NullPointerException, which the catch turns into a toast.
     */
    public void handleLoginResponse() {

        List<String> data = new ArrayList<String>();
        try {

            switch (validStatus) {

                // Status 1 shows the message inline and in a dialog, and clears the fields.
                case "1":
                    String msg = responseMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                    clearFields();
                    AppUtils.showMessageDialog(msg, LoginPageActivity.this);
                    break;
                case "0":

                    loginId = loginId.trim();
                    loginPassword = loginPassword.trim();

                    // A non-empty server random id must match the id stored on this device,
                    // ignoring case. For example, server "A7" with local "" or "B2" shows the OTP
                    // prompt, while local "a7" saves the session and moves on to notification
                    // registration.
                    if(!singleRandomId.equalsIgnoreCase("")){
                        if(localRandomId.equalsIgnoreCase("")){
                            showAlert(singleLoginMessage,LoginPageActivity.this);
                        }else {
                            if(!singleRandomId.equalsIgnoreCase(localRandomId)){
                                showAlert(singleLoginMessage,LoginPageActivity.this);
                            }else {

                                saveSession();
                                Intent chkActi = new Intent(LoginPageActivity.this, RegisterForNotification.class);
                                startActivity(chkActi);

                                AppUtils.applyTransition(LoginPageActivity.this);
                            }
                        }
                    }else {

                        // Without a server id, issinglelogincheck decides: 1 goes to OTP and 0
                        // logs straight in. Any other value, including the empty default, leaves
                        // the user on this screen with nothing shown.
                        if(singleLoginCheck.equalsIgnoreCase("1")){
                            loginWithOtp();
                        }else if(singleLoginCheck.equalsIgnoreCase("0")){

                            saveSession();
                            Intent chkActi = new Intent(LoginPageActivity.this, RegisterForNotification.class);
                            startActivity(chkActi);

                            AppUtils.applyTransition(LoginPageActivity.this);

                        }

                    }

                    break;
                // Statuses 2 and 3 behave the same, adding a short toast to the inline text and
                // the dialog.
                case "2":

                    String msg2 = responseMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg2);
                    Toast.makeText(LoginPageActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    clearFields();
                    AppUtils.showMessageDialog(msg2, LoginPageActivity.this);
                    break;
                case "3":

                    String msg3 = responseMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg3);
                    Toast.makeText(LoginPageActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    clearFields();
                    AppUtils.showMessageDialog(msg3, LoginPageActivity.this);
                    break;
                // Unknown statuses show the message but keep what the user typed in the fields.
                default:

                    String otherMsg = responseMessage;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(otherMsg);
                    AppUtils.showMessageDialog(otherMsg, LoginPageActivity.this);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(LoginPageActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            AppUtils.applyTransition(LoginPageActivity.this);
        }
    }
}
