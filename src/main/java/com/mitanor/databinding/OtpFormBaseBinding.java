/*
 * Abstract base for an OTP form binding. It fixes the order in which a subclass passes the form's
 * buttons, OTP field, heading, input layout and status texts.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class OtpFormBaseBinding extends ViewDataBinding {

    /**
     * Only the first three arguments are forwarded to ViewDataBinding. The views are not kept as
     * fields.
     */
    protected OtpFormBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button btmobileotpupdate,
            Button buttonGetOtp,
            EditText entered_otp,
            LinearLayout headingLayout,
            TextInputLayout inputLay,
            TextView loginProgress,
            TextView tverror
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
