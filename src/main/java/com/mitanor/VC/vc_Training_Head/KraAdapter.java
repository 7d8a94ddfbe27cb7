/*
 * Binds a list of row maps to rows of the sheriff_kraitem layout. Three text views are filled from
 * the 'kra_name', 'kra_weightage' and 'kra_worktype' keys, and each row is styled by its 'ischeck'
 * value. Each row position counts as its own view type. getView keeps the three looked-up views in
 * a ViewHolder stored as the row view's tag.
 */
package com.mitanor.VC.vc_Training_Head;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

public class KraAdapter extends SimpleAdapter {

        private Context context;
        private List<Map<String, Object>> items;

        public KraAdapter(Context context, List<? extends Map<String, ?>> items,
                          int resource, String[] from, int[] to) {
            super(context, items, resource, from, to);
            // Keeps the same list that the superclass counts, with an unchecked cast to Object
            // values, so getView reads rows at the positions SimpleAdapter reports. The three text
            // values read below must be CharSequence or null, or the setText casts throw
            // ClassCastException.
            this.items = (List<Map<String, Object>>) items;
            this.context = context;
        }

        /**
         * Because every position is its own type, ListView only passes getView a convertView from
         * the same position, so a row view is only ever rebound to its own row.
         */
        @Override
        public int getItemViewType(int position) {
            // The items' view type depends on what are their
            // array positions in the list.
            return position;

        }

        /**
         * This matches getItemViewType, so there are as many types as rows, and at least one.
         */
        @Override
        public int getViewTypeCount() {
            return Math.max(1, getCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row inflates the layout and looks up the three text views once. A reused view
            // gets them back from its tag without calling findViewById again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.sheriff_kraitem, null);

                holder = new ViewHolder();

                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tvkra_name);
                holder.weightView = (TextView) convertView
                        .findViewById(R.id.tvweight);
                holder.workTypeView = (TextView) convertView
                        .findViewById(R.id.tvwork_type);

                convertView.setTag(holder);

            } else {
                // view already defined, retrieve view holder
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText((CharSequence) items.get(position).get(
                    "kra_name"));
            holder.weightView.setText((CharSequence) items.get(position).get(
                    "kra_weightage"));
            holder.workTypeView.setText((CharSequence) items.get(position).get(
                    "kra_worktype"));

            // Every row map needs a non-null 'ischeck' value, since toString on a missing value
            // throws NullPointerException. The value '0' gives the blank drawable background, and
            // any other value, such as '1', gives black text on a white background.
            if(items.get(position).get("ischeck").toString().equalsIgnoreCase("0")){
                convertView.setBackgroundResource(R.drawable.blank);
            }
            else{
                holder.nameView.setTextColor(Color.BLACK);
                holder.weightView.setTextColor(Color.BLACK);
                holder.workTypeView.setTextColor(Color.BLACK);
                convertView.setBackgroundColor(Color.WHITE);
            }

            convertView.invalidate();

            return convertView;
        }

        /**
         * Holds the three text views of one row so later getView calls on the same view can rebind
         * them directly.
         */
        static class ViewHolder
        {
            TextView nameView;
            TextView workTypeView;
            TextView weightView;
        }
    }
