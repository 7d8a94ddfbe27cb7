/*
 * Binds a list of IncentiveItem to rows inflated from incentive_old_new_item. Each bind copies
 * four of the item's strings into four TextViews; totalIncentive and type are not shown. The list
 * is kept by reference, so later changes to it appear only after the caller notifies the adapter.
 */
package com.mitanor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Lists the rows of one incentive scheme (old or new) on IncentiveOldNewActivity. */
public class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.ViewHolder> {

    private final Context context;
    private final List<IncentiveItem> items;

    public IncentiveAdapter(Context context, List<IncentiveItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.incentive_old_new_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IncentiveItem item = items.get(position);
        holder.descText.setText(item.getDescId());
        holder.amountText.setText(item.getIncentive());
        holder.percentageText.setText(item.getPercentage());
        holder.ipText.setText(item.getIp());
    }

    @Override
    public int getItemCount() {
        // The count follows the list's size at each call, so it must match the list the adapter
        // was last notified about.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView descText, amountText, percentageText, ipText;

        /**
         * The four views are looked up once per holder, so binding only sets text and repeats no
         * findViewById.
         */
        ViewHolder(View view) {
            super(view);
            descText = (TextView) view.findViewById(R.id.tv_incentive_desc);
            amountText = (TextView) view.findViewById(R.id.tv_incentive_amount);
            percentageText = (TextView) view.findViewById(R.id.tv_incentive_percentage);
            ipText = (TextView) view.findViewById(R.id.tv_incentive_ip);
        }
    }
}
