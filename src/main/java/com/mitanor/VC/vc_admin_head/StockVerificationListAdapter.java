/*
 * Binds a list of row maps to the stockverification2list layout, using a view holder so recycled
 * rows skip the lookups. Each row shows the map's pname and stock values. The entry field is shown
 * empty when msg equals "yes" ignoring case, and hidden otherwise.
 */
package com.mitanor.VC.vc_admin_head;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

public class StockVerificationListAdapter extends SimpleAdapter {
		
		private List<Map<String, Object>> items;
		private Context context;
		public StockVerificationListAdapter(Context context, List<? extends Map<String, ?>> data,
				int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			
			// The same list given to the superclass, cast so getView can read each row map by key.
			this.items=(List<Map<String, Object>>) data;
			this.context=context;
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A view is inflated only when no recycled one is passed in. A recycled view brings
			// back its holder from the tag.
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			String msg="";
			if(convertView==null)
			{
				convertView=inflater.inflate(R.layout.stockverification2list, null);
				holder=new ViewHolder();
				
				
				holder.itemName=(TextView)convertView.findViewById(R.id.itemname);
				holder.itemStock=(TextView)convertView.findViewById(R.id.itemsstock);
				holder.itemEntry=(TextView)convertView.findViewById(R.id.itementer);
				
				
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			// Every row map must hold a msg value, since toString is called on it directly.
			msg=items.get(position).get("msg").toString();
			holder.itemName.setText((CharSequence) items.get(position).get("pname"));
			holder.itemStock.setText((CharSequence) items.get(position).get("stock"));
			holder.itemEntry.setText((CharSequence) items.get(position).get("msg"));
			
			// The entry text is cleared in both branches, so the msg text set just above never
			// stays on screen; only its visibility depends on msg.
			if(msg.equalsIgnoreCase("yes")){
				holder.itemEntry.setText("");
				holder.itemEntry.setVisibility(View.VISIBLE);
			}else{
				holder.itemEntry.setText("");
				holder.itemEntry.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		static class ViewHolder
		{
			TextView itemName,itemStock,itemEntry;
		}
		
	}
