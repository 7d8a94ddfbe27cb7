/*
 * Resolves the generated data-binding classes for nine layouts. getDataBinder turns an R.layout id
 * into a small local id through layoutIdMap, checks the root view's tag, and constructs the
 * matching Binding class. getLayoutId maps a tag back to a layout id, and convertBrIdToString maps
 * a binding variable id to its name; both read static tables in nested holder classes. The tables
 * are filled in static initializers and are only read afterwards, so the tag strings in
 * getDataBinder, InnerLayoutIdLookup and the nine constants must be edited together.
 * collectDependencies adds the base adapters mapper for bindings that belong to that library.
 */
package com.mitanor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.mitanor.databinding.BonusStatementMainBinding;
import com.mitanor.databinding.BonusStatementMainItemsBinding;
import com.mitanor.databinding.GigPo1Binding;
import com.mitanor.databinding.MiniFranchLoginBinding;
import com.mitanor.databinding.CrossAppPromoteBinding;
import com.mitanor.databinding.MobileNumberSubmitBinding;
import com.mitanor.databinding.MobileUpdateBinding;
import com.mitanor.databinding.MobileUpdateReportBinding;
import com.mitanor.databinding.ValidateOtpBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlazeDataBinderMapper extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder reads 0 as not one of these layouts. Adding a layout needs a new constant, a
     * put below, a switch case and an InnerLayoutIdLookup entry.
     */
    private static final int LAYOUT_ACTIVITYBONUSSTATEMENTMAIN = 1;

    private static final int LAYOUT_ACTIVITYBONUSSTATEMENTMAINITEMS = 2;

    private static final int LAYOUT_ACTIVITYGIGPO1 = 3;

    private static final int LAYOUT_ACTIVITYMOBILEUPDATE = 4;

    private static final int LAYOUT_ACTIVITYMOBILEUPDATEREPORT = 5;

    private static final int LAYOUT_ACTIVTIYMOBILENUMBERSUBMIT = 6;

    private static final int LAYOUT_CROSSAPPPROMOTELAYOUT = 7;

    private static final int LAYOUT_MINIFRANCHLOGIN = 8;

    private static final int LAYOUT_VALIDATEOTP = 9;

    /**
     * Sized for the nine layouts; keys are R.layout resource ids and values are the LAYOUT_
     * constants above.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(9);

    static {
        layoutIdMap.put(R.layout.activity_bonus_statement_main, LAYOUT_ACTIVITYBONUSSTATEMENTMAIN);
        layoutIdMap.put(R.layout.activity_bonus_statement_main_items, LAYOUT_ACTIVITYBONUSSTATEMENTMAINITEMS);
        layoutIdMap.put(R.layout.activity_gig_po_1, LAYOUT_ACTIVITYGIGPO1);
        layoutIdMap.put(R.layout.activity_mobile_update, LAYOUT_ACTIVITYMOBILEUPDATE);
        layoutIdMap.put(R.layout.activity_mobile_update_report, LAYOUT_ACTIVITYMOBILEUPDATEREPORT);
        layoutIdMap.put(R.layout.activtiy_mobile_number_submit, LAYOUT_ACTIVTIYMOBILENUMBERSUBMIT);
        layoutIdMap.put(R.layout.cross_app_promote_layout, LAYOUT_CROSSAPPPROMOTELAYOUT);
        layoutIdMap.put(R.layout.mini_franch_login, LAYOUT_MINIFRANCHLOGIN);
        layoutIdMap.put(R.layout.validate_otp, LAYOUT_VALIDATEOTP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout outside the table yields 0 and falls through to return null; for example,
        // R.layout.splash gives 0 and so null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The root view of a data-binding layout is expected to carry a tag of the form
            // layout/<name>_0. A missing tag is treated as an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag for its own layout. For example,
            // R.layout.validate_otp maps to 9 and needs the tag "layout/validate_otp_0" to produce
            // a ValidateOtpBinding; any other tag throws IllegalArgumentException carrying the
            // received tag.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBONUSSTATEMENTMAIN: {
                    if ("layout/activity_bonus_statement_main_0".equals(tag)) {
                        return new BonusStatementMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bonus_statement_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYBONUSSTATEMENTMAINITEMS: {
                    if ("layout/activity_bonus_statement_main_items_0".equals(tag)) {
                        return new BonusStatementMainItemsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bonus_statement_main_items is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGIGPO1: {
                    if ("layout/activity_gig_po_1_0".equals(tag)) {
                        return new GigPo1Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_gig_po_1 is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOBILEUPDATE: {
                    if ("layout/activity_mobile_update_0".equals(tag)) {
                        return new MobileUpdateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mobile_update is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOBILEUPDATEREPORT: {
                    if ("layout/activity_mobile_update_report_0".equals(tag)) {
                        return new MobileUpdateReportBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mobile_update_report is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVTIYMOBILENUMBERSUBMIT: {
                    if ("layout/activtiy_mobile_number_submit_0".equals(tag)) {
                        return new MobileNumberSubmitBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activtiy_mobile_number_submit is invalid. Received: " + tag);
                }
                case LAYOUT_CROSSAPPPROMOTELAYOUT: {
                    if ("layout/cross_app_promote_layout_0".equals(tag)) {
                        return new CrossAppPromoteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cross_app_promote_layout is invalid. Received: " + tag);
                }
                case LAYOUT_MINIFRANCHLOGIN: {
                    if ("layout/mini_franch_login_0".equals(tag)) {
                        return new MiniFranchLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mini_franch_login is invalid. Received: " + tag);
                }
                case LAYOUT_VALIDATEOTP: {
                    if ("layout/validate_otp_0".equals(tag)) {
                        return new ValidateOtpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for validate_otp is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts not in layoutIdMap, since every matched case either returns or
        // throws.
        return null;
    }

    /**
     * Multi-root overload. Null or empty arrays give null at once. For a known layout only the
     * first view's tag is checked, throwing when it is absent. No path builds a binding, so the
     * result is null whenever it does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 for the single dependency; the base adapters mapper resolves bindings and BR
        // ids that belong to that library rather than this one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns the name of a binding variable id; for example, 1 gives "item" and 2 gives "promo".
     * SparseArray.get returns null for an id not in InnerBrLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Maps a root tag back to its R.layout id; for example, "layout/mini_franch_login_0" gives
     * R.layout.mini_franch_login. A null tag or an unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    // The binding variables' ids, as the Binding classes pass them to notifyPropertyChanged.
    private static class InnerBrLookup {
        /**
         * Keyed by variable ids 0 to 2; id 0, "_all", is the data-binding entry that stands for
         * every property at once.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "promo");
        }
    }

    // The root tag of each data-binding layout and its layout id.
    private static class InnerLayoutIdLookup {
        /**
         * Must hold the same nine tags that getDataBinder compares against, so that getLayoutId
         * and getDataBinder agree on each layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

        static {
            sKeys.put("layout/activity_bonus_statement_main_0", R.layout.activity_bonus_statement_main);
            sKeys.put("layout/activity_bonus_statement_main_items_0", R.layout.activity_bonus_statement_main_items);
            sKeys.put("layout/activity_gig_po_1_0", R.layout.activity_gig_po_1);
            sKeys.put("layout/activity_mobile_update_0", R.layout.activity_mobile_update);
            sKeys.put("layout/activity_mobile_update_report_0", R.layout.activity_mobile_update_report);
            sKeys.put("layout/activtiy_mobile_number_submit_0", R.layout.activtiy_mobile_number_submit);
            sKeys.put("layout/cross_app_promote_layout_0", R.layout.cross_app_promote_layout);
            sKeys.put("layout/mini_franch_login_0", R.layout.mini_franch_login);
            sKeys.put("layout/validate_otp_0", R.layout.validate_otp);
        }
    }
}
