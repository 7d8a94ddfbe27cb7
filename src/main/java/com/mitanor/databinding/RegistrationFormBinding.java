/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * local field count to ViewDataBinding and takes twenty-three views after them.
 * MobileUpdateBinding must supply them in exactly this order. Most are TextViews, so a swapped
 * pair would still compile but bind the wrong view.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class RegistrationFormBinding extends ViewDataBinding {

    protected RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btmobileallowupdate, Button btnGetOtp, Button btnNext,
        EditText confirmmobile, TextInputLayout conrfirmmobileTLayout, TextView edId,
        TextView edUserId, TextView edUserIdTitle, TextView edZone, TextView edname,
        LinearLayout headingLayout, ScrollView loginForm, TextView loginProgress, TextView mobile,
        EditText mobileNew, TextInputLayout mobileTLayout, RelativeLayout relLay, LinearLayout rltop,
        TableLayout tableLay, TextView tvFormLink, TextView tvFormLinkInstruction, TextView tvZone,
        TextView tvid) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
