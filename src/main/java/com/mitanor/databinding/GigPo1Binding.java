/*
 * Wires an eight-slot view tree, a RelativeLayout root plus seven views found by id, into
 * ProductSearchBinding, and carries no binding variables. The constructor maps the views, passes
 * them to the base constructor, clears the root tag, records the binding on the root and calls
 * invalidateAll. invalidateAll sets a dirty bit and requests a rebind. executeBindings only takes
 * and clears that bit, so a binding pass changes no view.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;

public class GigPo1Binding extends ProductSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a slot from 1 to 7, with slot 0 for the root, which is why 8 is the size
        // passed to mapBindings.
        sViewsWithIds.put(R.id.tv_top_title, 1);
        sViewsWithIds.put(R.id.view_horizontal, 2);
        sViewsWithIds.put(R.id.search_product, 3);
        sViewsWithIds.put(R.id.lv_product_details, 4);
        sViewsWithIds.put(R.id.offercontainer_gig, 5);
        sViewsWithIds.put(R.id.btfinalCheckout_gig, 6);
        sViewsWithIds.put(R.id.offertvsummary_gig, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public GigPo1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GigPo1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProductSearchBinding's parameter order, so the slots appear as 6, 4, 5,
        // 7, 3, 1, 2 rather than ascending. Keep both lists in step when either changes.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (RecyclerView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[7]
            , (SearchView) bindings[3]
            , (TextView) bindings[1]
            , (View) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all this pass does, and it ends the pending state
        // that hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
