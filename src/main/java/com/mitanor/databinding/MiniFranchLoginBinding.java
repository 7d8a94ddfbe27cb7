/*
 * Binds a login layout that declares no variables or expressions. The constructor locates the
 * form's views by id and hands them to LoginFormBaseBinding in that class's parameter order. A
 * binding pass does nothing except clear the dirty flag, so hasPendingBindings is true from
 * invalidateAll until the next executeBindings.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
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

import com.mitanor.R;
import com.google.android.material.textfield.TextInputLayout;

public class MiniFranchLoginBinding extends LoginFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Pairs each layout id with its slot in the bindings array, 1 through 23. Slot 0 is the root
     * LinearLayout, which is captured separately.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.login_form, 1);
        viewsWithIds.put(R.id.llayout_login, 2);
        viewsWithIds.put(R.id.heading_layout, 3);
        viewsWithIds.put(R.id.imageView1, 4);
        viewsWithIds.put(R.id.state_boxes, 5);
        viewsWithIds.put(R.id.spinner_state, 6);
        viewsWithIds.put(R.id.spinner_franch, 7);
        viewsWithIds.put(R.id.spinner_financial_year, 8);
        viewsWithIds.put(R.id.text_input_layout1, 9);
        viewsWithIds.put(R.id.edit_username, 10);
        viewsWithIds.put(R.id.text_input_layout, 11);
        viewsWithIds.put(R.id.edit_password, 12);
        viewsWithIds.put(R.id.email_sign_in_button, 13);
        viewsWithIds.put(R.id.llayout_otp, 14);
        viewsWithIds.put(R.id.tableLayout1, 15);
        viewsWithIds.put(R.id.SplitLine_hor2, 16);
        viewsWithIds.put(R.id.tverror, 17);
        viewsWithIds.put(R.id.tvotpno, 18);
        viewsWithIds.put(R.id.iv_info, 19);
        viewsWithIds.put(R.id.text_input_layout3, 20);
        viewsWithIds.put(R.id.otpno, 21);
        viewsWithIds.put(R.id.button_get_otp, 22);
        viewsWithIds.put(R.id.btloginOTP, 23);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public MiniFranchLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 slots hold the root at 0 plus the 23 mapped ids.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        24,
                        includes,
                        viewsWithIds
                )
        );
    }

    private MiniFranchLoginBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            Object[] bindings
    ) {
        // Each cast must match both the id mapped to that slot and the parameter position in
        // LoginFormBaseBinding. For example, slot 16 (SplitLine_hor2) goes first and slot 23
        // (btloginOTP) second. A slot whose view has another type than its cast throws
        // ClassCastException.
        super(
                bindingComponent,
                root_,
                0,
                (View) bindings[16],
                (Button) bindings[23],
                (Button) bindings[22],
                (EditText) bindings[12],
                (EditText) bindings[10],
                (Button) bindings[13],
                (LinearLayout) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[19],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[14],
                (ScrollView) bindings[1],
                (EditText) bindings[21],
                (Spinner) bindings[8],
                (Spinner) bindings[7],
                (Spinner) bindings[6],
                (TextView) bindings[5],
                (TableLayout) bindings[15],
                (TextInputLayout) bindings[11],
                (TextInputLayout) bindings[9],
                (TextInputLayout) bindings[20],
                (TextView) bindings[17],
                (TextView) bindings[18]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root_);
        // Sets the dirty flag and requests a rebind, so a pass is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, and it is what turns hasPendingBindings false.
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
            // Any nonzero value means pending. One value is enough because nothing else in the
            // layout can change.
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
        // Nothing observable is registered, so changes are never reported.
        return false;
    }
}
