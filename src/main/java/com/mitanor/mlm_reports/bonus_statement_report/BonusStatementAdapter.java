/*
 * Supplies RecyclerView rows for the bonus statement list: onCreateViewHolder inflates one
 * data-bound row layout per holder, and onBindViewHolder hands the item at the row's position to
 * that binding. The adapter reads the list it was given directly, so the row count and contents
 * follow that list object.
 */
package com.mitanor.mlm_reports.bonus_statement_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;
import com.mitanor.databinding.BonusStatementSummaryBinding;

import java.util.List;

public class BonusStatementAdapter extends RecyclerView.Adapter<BonusStatementAdapter.BonusStatementViewHolder> {
    private List<BonusStatementItem> items;

    public BonusStatementAdapter(Context context, List<BonusStatementItem> data) {
        items = data;
    }

    @Override
    public void onBindViewHolder(BonusStatementViewHolder holder, final int position) {
        BonusStatementItem item = items.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BonusStatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the binding is kept
        // in the holder so rebinding a recycled row only swaps its item.
        BonusStatementSummaryBinding bonusStatementSummaryBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.activity_bonus_statement_main_items,
                parent,
                false);
        return new BonusStatementViewHolder(bonusStatementSummaryBinding);
    }

    public class BonusStatementViewHolder extends RecyclerView.ViewHolder {
        public BonusStatementSummaryBinding binding;

        public BonusStatementViewHolder(BonusStatementSummaryBinding v) {
            super(v.getRoot());
            binding = v;
        }
    }
}
