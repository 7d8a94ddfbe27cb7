package com.mitanor.galway_app_essential;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;
import com.mitanor.SplashActivity;
import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.utility.AppUtils;

/**
 * Shows a push notification that opened the app (extras "title" and "message" handed on by the
 * login page). Continue goes into the app: SplashActivity when a session is stored, else the login
 * page, started afresh without the notification's extras.
 */
public class NotificationSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_splash);

        TextView titleView = (TextView) findViewById(R.id.tv_notification_title);
        TextView messageView = (TextView) findViewById(R.id.tv_notification_message);
        Button continueButton = (Button) findViewById(R.id.bt_notification_continue);

        titleView.setText(getIntent().getStringExtra("title"));
        messageView.setText(getIntent().getStringExtra("message"));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String onetime = AppUtils.getPreferences(NotificationSplashActivity.this).getString("onetime", "");
                Intent next = new Intent(NotificationSplashActivity.this,
                        onetime.equals("") ? LoginPageActivity.class : SplashActivity.class);
                next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(next);
                AppUtils.closeActivity(NotificationSplashActivity.this);
            }
        });
    }
}
