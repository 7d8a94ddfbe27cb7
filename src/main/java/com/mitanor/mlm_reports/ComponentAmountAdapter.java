/*
 * Binds each statement row to a row view with two text fields: the row's "component_" value goes
 * in the first and its "Amount_" value in the second. A recycled view carries its holder as a tag,
 * so the id lookups run only when a row view is first inflated.
 */
package com.mitanor.mlm_reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

public class ComponentAmountAdapter extends SimpleAdapter {
    private Context context;
    /**
     * This is the same list object given to the superclass, and getView reads it by position.
     * Values under both keys are cast to CharSequence, so the caller must store Strings there.
     */
    private List<Map<String, Object>> rows;

    public ComponentAmountAdapter(Context context,
                                  List<? extends Map<String, ?>> data, int resource,
                                  String[] from,
                                  int[] to) {
        super(context, data, resource, from, to);
        this.rows = (List<Map<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (view == null) {
            // Inflates this row layout with no parent rather than the resource passed to the
            // constructor, so the layout argument given by callers has no effect on rows.
            view = inflater.inflate(R.layout.activity_incentive_statement_report_seldata, null);
            holder = new ViewHolder();
            holder.componentView = (TextView) view.findViewById(R.id.tv_component);
            holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // A missing key yields null here, which leaves the field with null text rather than
        // throwing.
        holder.componentView.setText((CharSequence) rows.get(position)
                .get("component_"));

        holder.amountView.setText((CharSequence) rows.get(position)
                .get("Amount_"));
        return view;
    }

    static class ViewHolder {
        TextView componentView;
        TextView amountView;
    }
}
