/*
 * Abstract ViewDataBinding base that keeps the amount, count, date and name text views as final
 * fields and declares setItem. BonusStatementMainItemsBinding implements setItem by storing the
 * item in mItem and writing its four string values into these views.
 */
package com.mitanor.databinding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mitanor.mlm_reports.bonus_statement_report.BonusStatementItem;

public abstract class BonusStatementSummaryBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setItem and read during its binding pass.
     */
    protected BonusStatementItem mItem;

    public final TextView amountText;

    public final TextView countText;

    public final TextView dateText;

    public final TextView nameText;

    protected BonusStatementSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TableLayout rltop, TextView nameText, TextView dateText, TextView amountText,
        TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.countText = countText;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    public abstract void setItem(@Nullable BonusStatementItem item);
}
