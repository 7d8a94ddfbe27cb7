/*
 * Shows a generic error screen that reuses the connectivity error layout, puts a fixed text in the
 * heading and blanks the detail text. The try again button only finishes the activity, returning
 * to whatever screen lies beneath it.
 */
package com.mitanor.new_guest_registration.CommonErrorPage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;

public class ExceptionError extends AppCompatActivity {

    TextView tryAgain;
    
    //Just close current screen on click of try again button
    private void closeScreen() {
        finish();
    }
    
    TextView errorHead;
    TextView errorMessage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves all three error screens, and each one changes only the text views
        // it needs.
        setContentView(R.layout.internet_connectivity_error_activity);

        tryAgain = (TextView)findViewById(R.id.txt_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        errorHead = (TextView)findViewById(R.id.error_head);
        errorHead.setText("Something Wrong!!! ");
        
        errorMessage = (TextView)findViewById(R.id.error_message);

        // The message view is emptied so the heading alone carries the error.
        errorMessage.setText("");
    }
}
