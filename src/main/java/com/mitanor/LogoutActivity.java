package com.mitanor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

/**
 * Ends the session: blanks the login markers and the stored credentials, then opens the login page
 * as a fresh task. With "onetime"/"oneTimeLogin" empty, LoginPageActivity shows its form and clears
 * the rest of the session (its clearPreferences) itself.
 */
public class LogoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor edit = AppUtils.getPreferences(this).edit();
        edit.putString("onetime", "");
        edit.putString("oneTimeLogin", "");
        edit.putString("uid", "");
        edit.putString("enter_password", "");
        edit.putString("reg_for_notification", "");
        edit.commit();

        Intent login = new Intent(this, LoginPageActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        finish();
    }
}
