/*
 * Binds a layout that declares no variables or expressions. The constructor finds its views by id
 * and passes them to MobileOtpBinding in that constructor's parameter order. Each binding pass
 * only clears the dirty flag that invalidateAll sets.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.mitanor.R;

public class MobileNumberSubmitBinding extends MobileOtpBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the eleven layout ids to slots 1 through 11. Slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.heading_layout, 1);
        viewsWithIds.put(R.id.login_progress, 2);
        viewsWithIds.put(R.id.tv_error, 3);
        viewsWithIds.put(R.id.rel_lay, 4);
        viewsWithIds.put(R.id.lay_user_id, 5);
        viewsWithIds.put(R.id.ed_reason, 6);
        viewsWithIds.put(R.id.tv_attachment, 7);
        viewsWithIds.put(R.id.img_attachment, 8);
        viewsWithIds.put(R.id.btn_attachment, 9);
        viewsWithIds.put(R.id.img_check, 10);
        viewsWithIds.put(R.id.btn_submit_mb, 11);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public MobileNumberSubmitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven mapped ids.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        12,
                        includes,
                        viewsWithIds
                )
        );
    }

    private MobileNumberSubmitBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            Object[] bindings
    ) {
        // Casts follow the parent constructor's parameter order, not slot order: btn_attachment at
        // slot 9 comes first and btn_submit_mb at slot 11 second. A slot whose view type differs
        // from its cast throws ClassCastException.
        super(
                bindingComponent,
                root_,
                0,
                (android.widget.Button) bindings[9],
                (android.widget.Button) bindings[11],
                (android.widget.EditText) bindings[6],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.ImageView) bindings[8],
                (android.widget.ImageView) bindings[10],
                (com.google.android.material.textfield.TextInputLayout) bindings[5],
                (android.widget.TextView) bindings[2],
                (android.widget.RelativeLayout) bindings[4],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Leaves a pass pending, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views. The pass only clears the flag that
        // hasPendingBindings reads.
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
        // No observable field is registered, so no change is ever handled.
        return false;
    }
}
