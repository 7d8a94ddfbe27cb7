/*
 * Binds a layout that declares no variables. Its views are found by id and handed to
 * OtpFormBaseBinding in that class's parameter order. A binding pass only clears the dirty flag.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.mitanor.R;

public class ValidateOtpBinding extends OtpFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 7 come from these ids; slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.heading_layout, 1);
        viewsWithIds.put(R.id.login_progress, 2);
        viewsWithIds.put(R.id.tverror, 3);
        viewsWithIds.put(R.id.input_lay, 4);
        viewsWithIds.put(R.id.entered_otp, 5);
        viewsWithIds.put(R.id.button_get_otp, 6);
        viewsWithIds.put(R.id.btmobileotpupdate, 7);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ValidateOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven ids.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        includes,
                        viewsWithIds
                )
        );
    }

    private ValidateOtpBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            Object[] bindings
    ) {
        // Order follows OtpFormBaseBinding's parameters: slot 7 (btmobileotpupdate) first, then
        // slot 6 (button_get_otp), slot 5 (entered_otp), slot 1, slot 4, slot 2 and slot 3.
        super(
                bindingComponent,
                root_,
                0,
                (android.widget.Button) bindings[7],
                (android.widget.Button) bindings[6],
                (android.widget.EditText) bindings[5],
                (android.widget.LinearLayout) bindings[1],
                (com.google.android.material.textfield.TextInputLayout) bindings[4],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is updated.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // no control and no data flow
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single nonzero value marks the pass as pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never reports a change.
        return false;
    }
}
