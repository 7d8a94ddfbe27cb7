/*
 * Lets a user change or reset a password, checking the new one locally before handing off to
 * Change_Password_OTP_Activity. onCreate picks the mode from the launch extras, or from the saved
 * bundle after recreation. An is_frm_pwd of yes selects mode 2, a reset that hides the
 * old-password inputs and forwards usernid and userid. Any other value selects a change that
 * checks the old password against the stored enter_password and shows a masked mobile number. The
 * change button calls resetPassword or changePassword according to mode; both store the new
 * password under user_pass before opening the OTP screen, and Back asks to log out.
 */
package com.mitanor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Change_Password_Activity extends AppCompatActivity {

    EditText oldPasswordField, newPasswordField, confirmPasswordField;
    Button changeButton, skipButton;
    TableRow oldPasswordRow;
    View divider;
    SharedPreferences prefs;
    TextView mobileTextView;
    /**
     * isValidPassword uses matches(), so the whole text must be 8 to 30 characters with at least
     * one digit and one lowercase letter. For example, abcdefg1 passes while abcdefgh and ABCDEFG1
     * fail.
     */
    String passwordRegex = "((?=.*\\d)(?=.*[a-z]).{8,30})";

    /**
     * fromPasswordFlag holds the is_frm_pwd extra, and mode is 2 for the reset flow and 0
     * otherwise. These, together with userNid, userId and canSkip, are saved in
     * onSaveInstanceState so a recreated activity keeps the same flow.
     */
    String fromPasswordFlag = "no", mode = "0";
    String userNid = "", userId = "";
    /**
     * Becomes false only when isPwdChange is 5; the skip button is then hidden and an alert is
     * shown on open.
     */
    Boolean canSkip = true;

    View.OnClickListener changeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode.equals("2")) resetPassword();
            else changePassword();
        }
    };

    /**
     * On OK, blanks a fixed list of session keys with commit, opens LoginPageActivity and
     * finishes. Exceptions while building the dialog or inside the OK handler are swallowed.
     */
    private void showLogoutDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                prefs = AppUtils.getAppPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = prefs.edit();
                                // Keys are overwritten with empty strings rather than removed, so
                                // later reads that use an empty default see the same value either
                                // way.
                                editor.putString("usermobile", "");
                                editor.putString("uid", "");
                                editor.putString("nid", "");
                                editor.putString("doj", "");
                                editor.putString("zone", "");
                                editor.putString("rank", "");
                                editor.putString("adminlevel", "");
                                editor.putString("st_rank_nm_full", "");
                                editor.putString("name", "");
                                editor.putString("apiversion", "");
                                editor.putString("onetime", "");
                                editor.putString("memid", "");
                                editor.putString("submemid", "");
                                editor.putString("usermobile", "");
                                editor.putString("enter_password", "");
                                editor.putString("tokendata", "");
                                editor.putString("login_refno", "");
                                editor.putString("login_zone", "");
                                editor.putString("onlinedoc_status_", "");
                                editor.putString("incentive_old_new_staus", "");
                                editor.commit();
                                Intent intent = new Intent(Change_Password_Activity.this, LoginPageActivity.class);
                                startActivity(intent);
                                finishActivity();
                            } catch (Exception e) {
                            }

                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog alert = builder.create();
                            alert.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: no space in the new
     * password, all three fields filled, old password equal to the stored enter_password, new
     * password different from the old, at least 8 characters, the regex, then a matching
     * confirmation. Fields are trimmed first, so spaces at either end are dropped rather than
     * rejected.
     */
    private void changePassword() {
        String strOldPass = "";
        String error = "";
        String strNewPass = newPasswordField.getText().toString().trim();
        String strConfirmNewPass = confirmPasswordField.getText().toString().trim();
        strOldPass = oldPasswordField.getText().toString().trim();
        prefs = AppUtils.getAppPreferences(getApplicationContext());
        String storedPassword = prefs.getString("enter_password", "");
        if(!strNewPass.contains(" ")){
            if (!strNewPass.equals("") && !strConfirmNewPass.equals("") && !strOldPass.equals("")) {
                if (storedPassword.equals(strOldPass)) {
                    // The comparison ignores case, so a new password that differs from the old one
                    // only in letter case is rejected as the same.
                    if (!strOldPass.equalsIgnoreCase(strNewPass)) {
                        // The regex also enforces the length, but checking it here first gives the
                        // user a specific message.
                        if (strNewPass.length() >= 8) {
                            if (isValidPassword(strNewPass)) {
                                if (strNewPass.equals(strConfirmNewPass)) {

                                    // commit stores both passwords before the OTP screen starts.
                                    // This activity then finishes, taking it off the back stack.
                                    SharedPreferences.Editor prefsEditor = AppUtils.getAppPreferences(getApplicationContext()).edit();
                                    prefsEditor.putString("user_pass", strNewPass);
                                    prefsEditor.putString("user_old_pass", strOldPass);
                                    prefsEditor.commit();
                                    Intent intent = new Intent(this, Change_Password_OTP_Activity.class);
                                    intent.putExtra("is_frm_pwd", "no");
                                    startActivity(intent);
                                    finishActivity();
                                } else {
                                    error = "Password and Confirm password are not matching";
                                }
                            } else {
                                error = "Password must contain a alphabet and a number";
                            }

                        } else {
                            error = "Password must be of minimum 8 character";
                        }
                    } else {
                        error = "Old and New Password are same";
                    }
                } else {
                    error = "Old password is wrong";
                }
            } else {
                error = "Must fill all fields";
            }
        }else {
            error="Space not allowed in password";
        }

        if (!error.equalsIgnoreCase("")) {
            AppUtils.showAlert(error, this);
        }
    }

    /**
     * Compiles the pattern on each call and needs a full match, not a substring match.
     */
    private boolean isValidPassword(String text) {
        Pattern pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Uses the same checks as changePassword but without an old password. It saves only user_pass
     * and forwards the user ids from the launch extras, with is_frm_pwd set to yes.
     */
    private void resetPassword() {
        String strNewPass = newPasswordField.getText().toString().trim();
        String strConfirmNewPass = confirmPasswordField.getText().toString().trim();
        String error = "";
        if(!strNewPass.contains(" ")){
            if (!strNewPass.equals("") && !strConfirmNewPass.equals("")) {
                if (!("".equalsIgnoreCase(strNewPass))) {
                    if (strNewPass.length() >= 8) {
                        if (isValidPassword(strNewPass)) {
                            if (strNewPass.equals(strConfirmNewPass)) {
                                SharedPreferences.Editor prefsEditor = AppUtils.getAppPreferences(getApplicationContext()).edit();
                                prefsEditor.putString("user_pass", strNewPass);
                                prefsEditor.commit();
                                Intent intent = new Intent(this, Change_Password_OTP_Activity.class);
                                intent.putExtra("is_frm_pwd", "yes");
                                intent.putExtra("usernid", userNid);
                                intent.putExtra("userid", userId);
                                startActivity(intent);
                                finishActivity();
                            } else {
                                error = "Password and Confirm password are not matching";
                            }
                        } else {
                            error = "Password must contain a alphabet and a number";
                        }
                    } else {
                        error = "Password must be of minimum 8 character";
                    }
                } else {
                    error = "Old and New Password are same";
                }
            } else {
                error = "Must fill all fields";
            }
        }else {
            error="Space not allowed in password";
        }

        if (!"".equalsIgnoreCase(error)) {
            AppUtils.showAlert(error, this);
        }
    }

    /**
     * Back never leaves directly; it asks for logout confirmation first.
     */
    @Override
    public void onBackPressed() {
        try {
            showLogoutDialog("You will logout from the application."
                    + "\nAre you sure you want to exit?");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("is_frm_pwd", fromPasswordFlag);
        outState.putString("mode", mode);
        outState.putString("usernid", userNid);
        outState.putString("userid", userId);
        outState.putBoolean("canSkip", canSkip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        divider = findViewById(R.id.view_3);
        // Extras are read only on a fresh start. After recreation the saved bundle restores the
        // same fields, and the current values serve as defaults for any missing key.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                fromPasswordFlag = extras.getString("is_frm_pwd");
                if (fromPasswordFlag.equals("yes")) {
                    mode = "2";
                    userNid = extras.getString("usernid");
                    userId = extras.getString("userid");


                } else {
                    String pwdChangeStatus = extras.getString("isPwdChange");

                    // Only isPwdChange 5 turns skipping off; 1 or any other value leaves canSkip
                    // true.
                    if (pwdChangeStatus.equals("1") || pwdChangeStatus.equals("5")) {
                        if (pwdChangeStatus.equals("5")) {
                            canSkip = false;
                        }
                    }
                }
            }
        } else {
            fromPasswordFlag = savedInstanceState.getString("is_frm_pwd", fromPasswordFlag);
            mode = savedInstanceState.getString("mode", mode);
            userNid = savedInstanceState.getString("usernid", userNid);
            userId = savedInstanceState.getString("userid", userId);
            canSkip = savedInstanceState.getBoolean("canSkip", canSkip);
        }

        ImageView imageinfo = (ImageView) findViewById(R.id.iv_info);

        imageinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.showPasswordTerms(Change_Password_Activity.this);
            }
        });

        oldPasswordField = (EditText) findViewById(R.id.edoldpassword);
        oldPasswordRow = (TableRow) findViewById(R.id.tbl_row_old);

        newPasswordField = (EditText) findViewById(R.id.edpassword);
        confirmPasswordField = (EditText) findViewById(R.id.ed_confirm_password);
        mobileTextView = (TextView) findViewById(R.id.tvmobileno);
        TextView oldPassTxtView = (TextView) findViewById(R.id.tvOldPwdText);
        // Reset mode hides the mobile number and the old-password label, field, row and divider.
        if (mode.equals("2")) {
            mobileTextView.setVisibility(View.GONE);
            oldPassTxtView.setVisibility(View.GONE);
            oldPasswordField.setVisibility(View.GONE);
            oldPasswordRow.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        changeButton = (Button) findViewById(R.id.button_change_password);
        changeButton.setOnClickListener(changeClickListener);
        skipButton = (Button) findViewById(R.id.button_skip);
        if (canSkip) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        // The reset flow always hides skip, even when canSkip is true.
        if (fromPasswordFlag.equals("yes")) {
            skipButton.setVisibility(View.GONE);
        }
        // When skipping is not allowed, an alert is shown as the screen opens.
        if (!canSkip) {
            String message = "Must change your password";
            if (mode.equals("2")) {
                message = "Enter new password";
            }
            AppUtils.showAlert(message, this);
        }
        // Skip returns to SplashActivity with skippwd set to yes and closes this screen.
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Change_Password_Activity.this, SplashActivity.class);
                intent.putExtra("skippwd", "yes");
                startActivity(intent);
                AppUtils.closeActivity(Change_Password_Activity.this);
            }
        });

        // In change mode the stored mobile number is shown masked, keeping the first two
        // characters and those at indexes 7 to 9, so 1234567890 becomes 12xxxxx890. The number
        // must have at least 10 characters.
        if (!mode.equals("2")) {
            prefs = AppUtils.getAppPreferences(getApplicationContext());
            String strMobileNum = prefs.getString("usermobile", "");
            strMobileNum = strMobileNum.substring(0, 2) + "xxxxx" + strMobileNum.substring(7, 10);
            mobileTextView.setText("Registered Mobile No. is: " + strMobileNum);
        }

    }
}
