/*
 * Maps a 24-slot view tree, a RelativeLayout root plus 23 views found by id, onto the
 * RegistrationFormBinding constructor, and binds no variables. Construction runs mapBindings,
 * passes the views to the base in its parameter order, clears the root tag and calls
 * invalidateAll. invalidateAll sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock and updates no view, so each pass only ends the pending state
 * that hasPendingBindings sees.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitanor.R;
import com.google.android.material.textfield.TextInputLayout;

public class MobileUpdateBinding extends RegistrationFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 1 through 23 with no gaps, leaving slot 0 for the root, which is why
        // mapBindings is given a size of 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heading_layout, 1);
        sViewsWithIds.put(R.id.login_progress, 2);
        sViewsWithIds.put(R.id.tv_formLink, 3);
        sViewsWithIds.put(R.id.tv_formLink_instruction, 4);
        sViewsWithIds.put(R.id.rel_lay, 5);
        sViewsWithIds.put(R.id.ed_userId_title, 6);
        sViewsWithIds.put(R.id.ed_userId, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
        sViewsWithIds.put(R.id.login_form, 9);
        sViewsWithIds.put(R.id.table_lay, 10);
        sViewsWithIds.put(R.id.rltop, 11);
        sViewsWithIds.put(R.id.tvid, 12);
        sViewsWithIds.put(R.id.ed_id, 13);
        sViewsWithIds.put(R.id.edname, 14);
        sViewsWithIds.put(R.id.tv_zone, 15);
        sViewsWithIds.put(R.id.ed_zone, 16);
        sViewsWithIds.put(R.id.mobile, 17);
        sViewsWithIds.put(R.id.mobileTLayout, 18);
        sViewsWithIds.put(R.id.mobile_new, 19);
        sViewsWithIds.put(R.id.conrfirmmobileTLayout, 20);
        sViewsWithIds.put(R.id.confirmmobile, 21);
        sViewsWithIds.put(R.id.btmobileallowupdate, 22);
        sViewsWithIds.put(R.id.btn_get_otp, 23);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public MobileUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A null sIncludes tells mapBindings that no included layouts need their own bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MobileUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows RegistrationFormBinding's parameters: slots 22, 23 and 8 are the three
        // buttons, and the rest continue in that declared order. Many parameters share the
        // TextView type, so a swapped pair would still compile but store the wrong view.
        super(bindingComponent, root, 0
            , (Button) bindings[22]
            , (Button) bindings[23]
            , (Button) bindings[8]
            , (EditText) bindings[21]
            , (TextInputLayout) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[17]
            , (EditText) bindings[19]
            , (TextInputLayout) bindings[18]
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[11]
            , (TableLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in this class, and any nonzero value counts as a pending
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps hasPendingBindings consistent with a
        // concurrent invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
