package com.mitanor.galway_app_essential;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.utility.AppUtils;

/**
 * The step after a successful login (login page, OTP validation, password change): marks this
 * device as registered for notifications (reg_for_notification=registered, which the login page
 * reads to go straight to SplashActivity next time) and continues to SplashActivity.
 */
public class RegisterForNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_notification);

        AppUtils.getPreferences(this).edit().putString("reg_for_notification", "registered").commit();

        startActivity(new Intent(this, SplashActivity.class));
        AppUtils.finishWithTransition(this);
    }
}
