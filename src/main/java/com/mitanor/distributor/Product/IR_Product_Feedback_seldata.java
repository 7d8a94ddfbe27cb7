/*
 * Lets the user choose between generic and specific product feedback, and handles navigation back
 * to the main menu or to logout. The generic button records in shared preferences that no product
 * is targeted and then opens the feedback form. The specific button opens a product picker that
 * stores its own choice. Each transition starts the next screen first and then closes this one
 * through AppUtils.closeActivity.
 */
package com.mitanor.distributor.Product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.LogoutActivity;
import com.mitanor.NewLookMenu;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

public class IR_Product_Feedback_seldata extends AppCompatActivity {
    Button genericFeedbackButton, specificFeedbackButton;

    /**
     * Back goes to the main menu instead of the previous screen, so the back stack from earlier
     * screens is not relied on.
     */
    @Override
    public void onBackPressed() {
        returnToMenu();
    }

    /**
     * Sets feedbackof to "none" and clears feedbackproduct, so a product saved by an earlier
     * specific run does not carry over into this generic feedback.
     */
    View.OnClickListener genericFeedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences p = AppUtils.getAppPreferences(getApplicationContext());
            SharedPreferences.Editor editor = p.edit();
            editor.putString("feedbackof", "none");
            editor.putString("feedbackproduct", "");
            // commit writes synchronously, so the values are stored before the form that reads
            // them starts.
            editor.commit();

            Intent i = new Intent(IR_Product_Feedback_seldata.this, IR_Product_Feedback_form.class);
            startActivity(i);
            AppUtils.closeActivity(IR_Product_Feedback_seldata.this);
        }
    };
    /**
     * Leaves the preferences untouched; the product picker writes feedbackof and feedbackproduct
     * once a product is chosen.
     */
    View.OnClickListener specificFeedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(IR_Product_Feedback_seldata.this, IR_Specific_Product_Feedback_form.class);
            startActivity(i);
            AppUtils.closeActivity(IR_Product_Feedback_seldata.this);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_selection_for_feedback);

        // Keeps the keyboard hidden when the screen opens, since it only holds buttons.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        genericFeedbackButton = (Button) findViewById(R.id.btn_generic_feedback);
        genericFeedbackButton.setOnClickListener(genericFeedbackListener);

        specificFeedbackButton = (Button) findViewById(R.id.btn_specific_feedback);
        specificFeedbackButton.setOnClickListener(specificFeedbackListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any exception from starting the menu is swallowed, so a failure leaves the user on this
     * screen with no message.
     */
    private void returnToMenu() {
        try {
            Intent i = new Intent(IR_Product_Feedback_seldata.this, NewLookMenu.class);
            startActivity(i);
            AppUtils.closeActivity(IR_Product_Feedback_seldata.this);
        } catch (Exception e) {
        }
    }

    /* Handle item selection */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the back action both lead to the main menu, and logout leads to LogoutActivity;
        // other items go to the default handling.
        switch (item.getItemId()) {
            case R.id.menuHome:
                Intent in = new Intent(IR_Product_Feedback_seldata.this, NewLookMenu.class);
                startActivity(in);
                AppUtils.closeActivity(IR_Product_Feedback_seldata.this);
                return true;
            case R.id.menuLogout:
                Intent ini = new Intent(IR_Product_Feedback_seldata.this, LogoutActivity.class);
                startActivity(ini);
                AppUtils.closeActivity(IR_Product_Feedback_seldata.this);
                return true;
            case R.id.action_back:
                returnToMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
