/*
 * Binds promotion rows to the pro_list row layout, showing the qualify date, rank and qualified IP
 * as text and choosing the star image from IsStar_. getView inflates pro_list itself and reads
 * fixed keys, so the from and to arrays passed to the constructor do not change what is bound.
 */
package com.mitanor.distributor.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

public class ProReportAdapter extends SimpleAdapter {
	 
	private Context context;
    private List<Map<String, Object>> items;
	 
    public ProReportAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from,
            int[] to) {
        super(context, items, resource, from, to);
             
        // The unchecked cast keeps the caller's list as it is. Its values must be CharSequence,
        // such as String, for the casts in getView to work.
        this.items = (List<Map<String, Object>>) items;
        this.context = context;
    } 
        	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
		ViewHolder holder;

		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows cache their four views in a ViewHolder stored as the tag. Recycled rows reuse
		// it and skip findViewById.
		if (v == null) {
			v = vi.inflate(R.layout.pro_list, null);
			holder = new ViewHolder();
			holder.qualifyDateView = (TextView) v.findViewById(R.id.invno);
			holder.rankView = (TextView) v.findViewById(R.id.invamt);
			holder.qualifiedIpView = (TextView) v.findViewById(R.id.status);
			holder.starIcon = (ImageView) v.findViewById(R.id.staricon);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.qualifyDateView.setText((CharSequence) items.get(position).get("QualifyDate_"));
		holder.rankView.setText((CharSequence) items.get(position).get("Rank__"));
		holder.qualifiedIpView.setText((CharSequence) items.get(position).get("QualifiedIP_"));


		// "-", which the activity stores for a false star flag, shows the blank image. Any other
		// value shows the star.
		if (items.get(position).get("IsStar_").toString().equalsIgnoreCase("-"))
		{
			holder.starIcon.setImageResource(R.drawable.blank);
		}
		else
		{
			holder.starIcon.setImageResource(R.drawable.imgstaricon);
		}

		return v;
    }
	
	 static class ViewHolder {
		private TextView qualifyDateView;
        private TextView rankView;
        private TextView qualifiedIpView;
        private ImageView starIcon;
       
    }
	}
