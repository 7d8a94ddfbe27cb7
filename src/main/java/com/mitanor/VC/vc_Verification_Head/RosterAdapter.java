/*
 * Binds roster rows, each a map with roster_rollno, roster_name_id and ischeck entries, to a
 * two-text item layout and colours each row by its ischeck value. Every position is its own view
 * type, so a recycled view only comes back to the position it was made for.
 */
package com.mitanor.VC.vc_Verification_Head;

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

public class RosterAdapter extends SimpleAdapter

{
	public RosterAdapter(Context context, List<? extends Map<String, ?>> items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		// Unchecked cast; getView reads each row's values by key from this list.
		this.items=(List<Map<String, Object>>) items;
		this.context=context;

	}
	private List<Map<String, Object>> items;
	private Context context;
	
	@Override
	public int getItemViewType(int position) {
		// Using the position as the type means ListView reuses a row view only for that same
		// position, so colours set on one row never carry over to another.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Math.max keeps the count at one or more for an empty list.
		return Math.max(getCount(), 1);
	}

	static class ViewHolder {

		TextView rollView;
		TextView nameView;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		if( convertView == null )
		{
			convertView=inflater.inflate(R.layout.attendance_upload_attende_data_item,null);
			holder = new ViewHolder();
			holder.rollView= (TextView) convertView.findViewById(R.id.tvRoll);
			holder.nameView= (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		} 
		
		// Both values must be CharSequence instances, or the cast throws ClassCastException.
		holder.rollView.setText((CharSequence) items.get(position).get("roster_rollno"));
		holder.nameView.setText((CharSequence) items.get(position).get("roster_name_id"));
		
		// ischeck must be non-null; "0" gives the blank drawable and leaves the text colours
		// alone, and any other value gives black text on white.
		if(items.get(position).get("ischeck").toString().equalsIgnoreCase("0"))
		{
				convertView.setBackgroundResource(R.drawable.blank);
			}
			else {
				holder.rollView.setTextColor(Color.BLACK);
				holder.nameView.setTextColor(Color.BLACK);
				convertView.setBackgroundColor(Color.WHITE);
			}
		
	
		convertView.invalidate();
		return convertView;
	}
}
