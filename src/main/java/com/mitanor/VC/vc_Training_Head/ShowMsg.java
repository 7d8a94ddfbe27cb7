/*
 * Shows a message stored in shared preferences under "finalshowmsg" and returns the user to the
 * screen named by the "vctrainfrom" preference. onCreate reads both values once. The Go back
 * button, the system back key and the action-bar back item all call goBack, which maps the stored
 * value to one of six training-head screens and finishes this one. The menu also offers logout and
 * the main menu, and each of these finishes this screen after starting its target.
 */
package com.mitanor.VC.vc_Training_Head;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class ShowMsg extends AppCompatActivity {
    TextView tvmsg;
    Button btgoback;
    SharedPreferences prefs;
    /**
     * Read once in onCreate, defaulting to "", and consulted only by goBack.
     */
    String vctrainfrom;

    // finish this activity
    private void finishScreen() {
        this.finish();
    }

    /**
     * Matching on vctrainfrom is case-insensitive. An unmatched value, including the "" default,
     * leaves backIntent null. The exception that follows is swallowed, so this screen stays open.
     */
    private void goBack() {
        Intent backIntent=null;
        try {
            if(vctrainfrom.equalsIgnoreCase("fromswap")) {
                backIntent = new Intent(this,SwapTrainer1_Sel_Training.class);
            } else if(vctrainfrom.equalsIgnoreCase("fromclosereg")) {
                backIntent = new Intent(this, CloseRegistration.class);

            } else if(vctrainfrom.equalsIgnoreCase("fromscheduletraining")) {
                backIntent = new Intent(this, ScheduleTraining.class);

            } else if(vctrainfrom.equalsIgnoreCase("fromtrainapproval")) {
                backIntent = new Intent(this, TrainerApproval.class);

            } else if(vctrainfrom.equalsIgnoreCase("fromsheriffallocate")) {
                backIntent = new Intent(this, SheriffAllocation1.class);

            } else if(vctrainfrom.equalsIgnoreCase("fromtraininterview")) {
                backIntent = new Intent(this,PendingInterviewActivity.class);

            }

            // This screen is finished only after the target screen has started, so returning from
            // the target does not come back to this message.
            startActivity(backIntent);
            finishScreen();
        } catch (Exception ex) {
        }
    }
    @Override
    public void onBackPressed() {
        // The back key does not simply pop the stack; it goes through the same preference-based
        // mapping as the Go back button.
        goBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmsg);
        //To force the keyboard to be hidden when your activity’s main window is focused
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = AppUtils.getAppPreferences(getApplicationContext());
        // With no stored message, the default "" leaves the text view blank.
        String finalshowmsg = prefs.getString("finalshowmsg", "");
         vctrainfrom = prefs.getString("vctrainfrom", "");

        tvmsg=(TextView)findViewById(R.id.tvmsg);
        // The message text is set once here and does not change while the screen stays open.
        tvmsg.setText(finalshowmsg);
        btgoback=(Button)findViewById(R.id.btgoback);
        btgoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

    }

    //menu for action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //handle menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;
        // Logout and the main menu both finish this screen after starting their target, while
        // action_back reuses goBack.
        switch (item.getItemId()) {
            case R.id.menuLogout:
                startActivity(new Intent(ShowMsg.this, LogoutActivity.class));
                finishScreen();
                return true;

            case R.id.menuHome:
                i = new Intent(ShowMsg.this, NewLookMenu.class);
                startActivity(i);
                finishScreen();
                return true;

            case R.id.action_back:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
