/*
 * Reports that the server could not be reached by reusing the connectivity error layout and
 * replacing only its heading, so the message view keeps the layout's text. Tapping try again
 * finishes the activity, returning to the screen beneath.
 */
package com.mitanor.new_guest_registration.CommonErrorPage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;

public class ServerErrorActivity extends AppCompatActivity {

    TextView tryAgain;
    
    //Just close current screen on click of try again button
    private void closeScreen() {
        finish();
    }
    
    TextView errorHead;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_connectivity_error_activity);

        tryAgain = (TextView)findViewById(R.id.txt_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        errorHead = (TextView)findViewById(R.id.error_head);
        // Only the heading is replaced; findViewById finds it only after setContentView has run.
        errorHead.setText("Unable to reach Server !!! ");
    }
}
