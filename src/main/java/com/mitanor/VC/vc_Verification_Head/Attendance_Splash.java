/*
 * Shows the result message that the attendance screen stored under "finalmsg" and clears that key
 * straight away, so the message is shown once. The button, the back key and the back menu item all
 * open Attendance_UploadActivity and finish this screen. The menu also offers home and logout.
 */
package com.mitanor.VC.vc_Verification_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class Attendance_Splash extends AppCompatActivity {

    TextView messageView;
    Button backButton;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attendance_splash);

        prefs = AppUtils.getAppPreferences(getApplicationContext());

        // With nothing stored, the empty default leaves the message view blank.
        String res = prefs.getString("finalmsg", "");

        SharedPreferences.Editor editor = prefs.edit();
        // Clearing the key before the message is shown means a later visit does not show an old
        // message.
        editor.putString("finalmsg", "");

        editor.commit();

        messageView = (TextView) findViewById(R.id.tvmsg);
        messageView.setText(res);

        backButton = (Button) findViewById(R.id.btgoback);
        backButton.setOnClickListener(backClickListener);
    }


    /**
     * Leaves for Attendance_UploadActivity and finishes this screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent amain = new Intent(Attendance_Splash.this, Attendance_UploadActivity.class);
            startActivity(amain);
            closeScreen();
        }
    };

    private void closeScreen() {
        finish();
    }

    /**
     * Back matches the button, so the default back handling is not called.
     */
    public void onBackPressed() {
        try {
            Intent amain = new Intent(Attendance_Splash.this, Attendance_UploadActivity.class);
            startActivity(amain);
            closeScreen();
        } catch (Exception e) {

        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Same routing as the attendance list menu; each choice finishes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {

            case R.id.menuHome:

                intent = new Intent(this, NewLookMenu.class);

                startActivity(intent);

                closeScreen();

                return true;

            case R.id.action_back:

                intent = new Intent(this, Attendance_UploadActivity.class);

                startActivity(intent);

                closeScreen();

                return true;

            case R.id.menuLogout:

                Intent intentLogout = new Intent(this, LogoutActivity.class);

                startActivity(intentLogout);

                closeScreen();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
