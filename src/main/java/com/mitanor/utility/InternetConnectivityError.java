/*
 * Error screen for lost connectivity, opened by AppUtils.openErrorPage and by TokenService; it
 * shows its layout and finishes itself when the try-again text is tapped, leaving any retry to the
 * screen beneath.
 */
package com.mitanor.utility;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;

public class InternetConnectivityError extends AppCompatActivity {

    TextView tryAgainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_connectivity_error_activity);
        tryAgainView = (TextView) findViewById(R.id.txt_try_again);
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });
    }

    private void closeScreen() {
        finish();
    }
}
