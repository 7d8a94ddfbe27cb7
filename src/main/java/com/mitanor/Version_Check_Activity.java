/*
 * Shows a blocking update screen: tapping the try-again text opens this app's store listing, and
 * the back key does nothing, so this screen stays until the user leaves it another way.
 */
package com.mitanor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
                // The market scheme is opened by an installed app store. When none is present,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                final String appPackageName = "com.mitanor";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Version_Check_Activity.this, "No app store available to open this link", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Left empty without calling super, so back does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
