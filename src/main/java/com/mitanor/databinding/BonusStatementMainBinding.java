/*
 * Binds a BonusStatementItem's heading into headingText, under a RelativeLayout root. The
 * constructor maps the inflated tree into a six-slot array, hands the slots to
 * BonusStatementBinding, clears the tags of the bound views and calls invalidateAll so a first
 * pass runs. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and, if either bit is
 * set, copies the heading into the text view. mDirtyFlags is the only state shared between the
 * setters and the binding pass.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;
import com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem;

public class BonusStatementMainBinding extends BonusStatementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 2 to 5. Slot 0 is the root and slot 1 is the heading text,
        // the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heading_layout, 2);
        sViewsWithIds.put(R.id.login_progress, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public BonusStatementMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BonusStatementMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BonusStatementBinding's parameter order, not slot order, so the heading
        // text from slot 1 goes last. Changing one order without the other would cast or store the
        // wrong view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headingText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes the heading even if setItem is never
        // called, in which case null is written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, which makes no difference because
                // executeBindings tests both bits with the same mask.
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
        // Only id 1 is handled, and a value of another type for it fails the cast with
        // ClassCastException. Every other id returns false.
        boolean variableSet = true;
        // variable id of item
        if (1 == variableId) {
            setItem((BonusStatementItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BonusStatementItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, and OR keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock means a setItem that arrives during the
            // pass sets a fresh bit and schedules another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemHeading = null;
        // localize variables for thread safety
        // item
        com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem item = mItem;

        // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is 1, so the heading is
        // read. With a null item itemHeading stays null and null is passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.heading
                    itemHeading = item.getHeading();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headingText, itemHeading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
