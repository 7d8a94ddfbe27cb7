package com.mitanor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.utility.AppUtils;

public class Version_Check_Activity extends AppCompatActivity {
    TextView tryAgainView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        AppUtils.getPreferences(getApplicationContext());

        tryAgainView = (TextView) findViewById(R.id.txt_try_again);
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = "com.mitanor";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
