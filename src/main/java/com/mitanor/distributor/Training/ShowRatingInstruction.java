/*
 * Shows the rating instruction layout as a popup screen that the user leaves only by tapping its
 * cancel image, which calls finish, because the back button override does nothing.
 */
package com.mitanor.distributor.Training;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.R;

/* To show rating instruction popup */
public class ShowRatingInstruction extends AppCompatActivity {
    ImageView cancelButton;

    /*  Closing popup*/
    private void closeScreen() {
        finish();
    }

    /* To mask back button */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ratinginstruction);
        cancelButton = (ImageView) findViewById(R.id.btcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeScreen();
            }
        });

    }

}
