/*
 * Binds four text values of a BonusStatementItem (amount, count, name and date) into the text
 * views held by BonusStatementSummaryBinding, under a LinearLayout root. The constructor maps six
 * slots, passes them to the base in its parameter order, clears tags on the bound views and calls
 * invalidateAll. setItem and invalidateAll record dirty bits and request a rebind. executeBindings
 * takes and clears the bits under the lock and writes all four texts together whenever either bit
 * is set.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitanor.R;
import com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem;

public class BonusStatementMainItemsBinding extends BonusStatementSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the table at slot 5 is found by id. Slots 1 to 4 are the four bound text views and
        // slot 0 is the root, which is why those five views get their tags cleared below.
        sViewsWithIds.put(R.id.rltop, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BonusStatementMainItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BonusStatementMainItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order is rltop, name, date, amount, count, so the slots go 5, 3, 1,
        // 4, 2. A mismatch would put the wrong text view into a field.
        super(bindingComponent, root, 0
            , (TableLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.amountText.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs, writing null into all four views until an item is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR is enough, since executeBindings treats 0x1 and 0x2
                // alike.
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
        // Variable id 1 stores the item through setItem. Other ids return false so the caller
        // knows nothing was set.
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
            // Bit 0x1 marks the item as changed, and OR preserves a pending 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Reading and zeroing under one lock means a setItem racing with this pass marks the
            // flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAmount = null;
        java.lang.String itemName = null;
        java.lang.String itemCount = null;
        java.lang.String itemDate = null;
        // localize variables for thread safety
        // item
        com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem item = mItem;

        // All four getters are read in the same pass, so the views show fields of one item. A null
        // item leaves all four values null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.amount
                    itemAmount = item.getAmount();
                    // read item.count
                    itemCount = item.getCount();
                    // read item.name
                    itemName = item.getName();
                    // read item.date
                    itemDate = item.getDate();
                }
        }
        // Example: flags of 0x2 from invalidateAll give 0x2 & 0x3 = 2, so the views are refreshed
        // even when no item has been set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, itemAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, itemCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
