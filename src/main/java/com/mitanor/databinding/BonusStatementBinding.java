/*
 * Abstract ViewDataBinding base for a layout with a heading text, a progress bar and a recycler
 * view, kept as final fields. BonusStatementMainBinding implements setItem by storing the item in
 * mItem and scheduling the pass that writes its heading into headingText.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem;

public abstract class BonusStatementBinding extends ViewDataBinding {

    /**
     * Holds the last item given to setItem and is read by the subclass's binding pass, so it stays
     * null until setItem is called.
     */
    protected BonusStatementItem mItem;

    public final TextView headingText;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    protected BonusStatementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout headingLayout, TextView loginProgress, ProgressBar progressBar,
        RecyclerView recyclerView, TextView headingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headingText = headingText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the item in mItem and mark it dirty so the next binding pass reads it.
     */
    public abstract void setItem(@Nullable BonusStatementItem item);
}
