/*
 * Maps a 15-slot view tree, a RelativeLayout root plus 14 views found by id, into
 * MobileUpdateReportBaseBinding, and binds no variables. Construction maps the views, passes them
 * in the base's parameter order, clears the root tag, records the binding on the root and calls
 * invalidateAll. The single dirty bit 0x1 only marks that a pass is pending. executeBindings
 * clears it under the lock without touching any view.
 */
package com.mitanor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;

public class MobileUpdateReportBinding extends MobileUpdateReportBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 come from ids and slot 0 is the root, matching the size of 15 given to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heading_layout, 1);
        sViewsWithIds.put(R.id.login_progress, 2);
        sViewsWithIds.put(R.id.lay1, 3);
        sViewsWithIds.put(R.id.tbl_lay1, 4);
        sViewsWithIds.put(R.id.bt_fm_dt, 5);
        sViewsWithIds.put(R.id.bt_to_dt, 6);
        sViewsWithIds.put(R.id.select_status, 7);
        sViewsWithIds.put(R.id.select_fran_Zone, 8);
        sViewsWithIds.put(R.id.select_data_type, 9);
        sViewsWithIds.put(R.id.bt_mobile_update_report, 10);
        sViewsWithIds.put(R.id.view_horizontal1, 11);
        sViewsWithIds.put(R.id.tvMsg, 12);
        sViewsWithIds.put(R.id.rel_lv, 13);
        sViewsWithIds.put(R.id.rlv_mbUpdate_report, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public MobileUpdateReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MobileUpdateReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots appear as 5, 10, 6, 1, 3, 2, 13, 14, 9, 8, 7, 4, 12, 11 because they follow
        // the base parameter order. For example, the three spinners go in as 9, 8, 7, so keep that
        // order when editing either side.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[10]
            , (Button) bindings[6]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[3]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[13]
            , (RecyclerView) bindings[14]
            , (Spinner) bindings[9]
            , (Spinner) bindings[8]
            , (Spinner) bindings[7]
            , (TableLayout) bindings[4]
            , (TextView) bindings[12]
            , (View) bindings[11]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the first pass clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable fields are tracked, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a concurrent invalidateAll from
        // being half-seen.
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
