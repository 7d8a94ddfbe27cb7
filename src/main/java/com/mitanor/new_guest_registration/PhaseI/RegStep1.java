/*
 * First registration screen, offering two radio choices that lead to different flows. With the
 * live option checked, Next opens RegInitialTermsCondition; with the local option, it opens
 * RegStep21. The radio group's listener restyles both options so the checked one shows white text
 * on the primary color, and each option's separate label follows the same scheme. Back opens the
 * login screen, and custom animations are set when the screen opens and when it pauses.
 */
package com.mitanor.new_guest_registration.PhaseI;

import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.singleDeviceLogin.LoginPageActivity;
import com.mitanor.R;
import com.mitanor.new_guest_registration.PhaseII.RegStep21;
import com.mitanor.utility.AppUtils;

public class RegStep1 extends AppCompatActivity {

    RelativeLayout rootLayout;
    RadioButton liveRadio,localRadio;
    TextView liveText,localText;
    RadioGroup toggleGroup;
    Button nextButton;

    @Override
    public void onBackPressed() {
        // super runs the default back handling first; the login screen is then opened however this
        // screen was reached.
        super.onBackPressed();
        Intent intent = new Intent(RegStep1.this, LoginPageActivity.class);
        startActivity(intent);
        AppUtils.applyTransition(RegStep1.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guest_registration_1);

        // Sets the enter animation pair and keeps the soft keyboard hidden when the screen opens.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootLayout = findViewById(R.id.rlayout);
        liveRadio = findViewById(R.id.live);
        localRadio = findViewById(R.id.local);
        liveText = findViewById(R.id.live_text);
        localText = findViewById(R.id.local_text);
        toggleGroup = findViewById(R.id.toggle);
        nextButton = findViewById(R.id.bt_next);

        // Starts with live checked and styled as selected. The local views keep the colors the
        // layout gives them until the first switch.
        liveRadio.setChecked(true);
        liveRadio.setTextColor(getResources().getColor(R.color.owhite));
        liveText.setTextColor(getResources().getColor(R.color.owhite));
        liveText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // If neither option is checked, the final branch returns without opening anything.
                if(liveRadio.isChecked()) {
                    intent = new Intent(RegStep1.this, RegInitialTermsCondition.class);
                } else if(localRadio.isChecked()) {
                    intent = new Intent(RegStep1.this, RegStep21.class);
                } else {
                    return;
                }
                startActivity(intent);
                AppUtils.applyTransition(RegStep1.this);
            }
        });

        toggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Animates the color and background changes made below across the root layout.
                TransitionManager.beginDelayedTransition(rootLayout);

                // i is the id of the newly checked button. Each case repaints both radio texts and
                // both labels so exactly one option looks selected.
                switch (i) {
                    case R.id.live:
                    {
                        liveRadio.setChecked(true);
                        liveRadio.setTextColor(getResources().getColor(R.color.owhite));
                        localRadio.setTextColor(getResources().getColor(R.color.oblack));

                        liveText.setTextColor(getResources().getColor(R.color.owhite));
                        liveText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        localText.setTextColor(getResources().getColor(R.color.oblack));
                        localText.setBackgroundColor(getResources().getColor(R.color.owhite));
                    }
                    break;
                    case R.id.local:
                    {
                        // Live is unchecked and local checked, matching the repaint that follows.
                        liveRadio.setChecked(false);
                        localRadio.setChecked(true);
                        localRadio.setTextColor(getResources().getColor(R.color.owhite));
                        liveRadio.setTextColor(getResources().getColor(R.color.oblack));

                        localText.setTextColor(getResources().getColor(R.color.owhite));
                        localText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        liveText.setTextColor(getResources().getColor(R.color.oblack));
                        liveText.setBackgroundColor(getResources().getColor(R.color.owhite));
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sets the animation pair used when this screen is left.
        overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
    }
}
