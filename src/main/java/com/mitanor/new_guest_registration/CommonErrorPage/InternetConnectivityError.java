/*
 * Shows the connectivity error layout with its text as defined in the layout, and closes itself
 * when try again is tapped, so the user drops back to the previous screen.
 */
package com.mitanor.new_guest_registration.CommonErrorPage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;

public class InternetConnectivityError extends AppCompatActivity {

    TextView tryAgain;
    
    //Just close current screen on click of try again button
    private void closeScreen() {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other two error screens, no text is changed here.
        setContentView(R.layout.internet_connectivity_error_activity);

        tryAgain = (TextView)findViewById(R.id.txt_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });
    }
}
