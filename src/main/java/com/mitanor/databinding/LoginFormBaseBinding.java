/*
 * Abstract base for the login form binding. Its constructor fixes the order and types in which a
 * subclass passes the form's views: split line, buttons, text fields, layouts, spinners, input
 * layouts and status texts.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBaseBinding extends ViewDataBinding {

    /**
     * Only bindingComponent, root and localFieldCount reach ViewDataBinding. The view arguments
     * are not stored, so no view is reachable through a field of this class. localFieldCount is
     * the number of observable fields the binding tracks, and MiniFranchLoginBinding passes 0.
     */
    protected LoginFormBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            View SplitLineHor2,
            Button btloginOTP,
            Button buttonGetOtp,
            EditText editPassword,
            EditText editUsername,
            Button emailSignInButton,
            LinearLayout headingLayout,
            ImageView imageView1,
            ImageView ivInfo,
            LinearLayout llayoutLogin,
            LinearLayout llayoutOtp,
            ScrollView loginForm,
            EditText otpno,
            Spinner spinnerFinancialYear,
            Spinner spinnerFranch,
            Spinner spinnerState,
            TextView stateBoxes,
            TableLayout tableLayout1,
            TextInputLayout textInputLayout,
            TextInputLayout textInputLayout1,
            TextInputLayout textInputLayout3,
            TextView tverror,
            TextView tvotpno
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
