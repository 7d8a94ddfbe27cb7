/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * local field count to ViewDataBinding. After those it takes eleven views (buttons, an edit text,
 * layouts, images, a text input layout and text views) in a fixed order that any concrete binding
 * must follow.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class MobileOtpBinding extends ViewDataBinding {

    protected MobileOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnFrmContinue, Button btnGetOtp, EditText confirmMobile,
        LinearLayout confirmMobileLyot, ImageView imgForgotPassword, ImageView imgLogin,
        TextInputLayout mobileTLayout, TextView tvYouOrNo, RelativeLayout veri,
        TextView verMsg, TextView verMsgOtp) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
