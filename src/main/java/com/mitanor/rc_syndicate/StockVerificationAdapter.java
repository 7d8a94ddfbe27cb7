/*
 * Binds stock verification rows to the stockverification2list layout. getView inflates the row
 * only when the list passes no view to reuse, caches three TextViews in a holder kept as the
 * view's tag, and fills the name and stock from "pname_" and "stock_". The "msg_" value only
 * decides whether the item-enter marker is visible, and the marker's text is always left empty.
 */
package com.mitanor.rc_syndicate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

public class StockVerificationAdapter extends SimpleAdapter {

	private Context context;
	private List<Map<String,Object>> items;

	@SuppressWarnings("unchecked")
	public StockVerificationAdapter(Context context, List<? extends Map<String,?>> items, int resource, 
			String[] from, int[] to) {
		
		super(context, items, resource, from, to);
		this.items = (List<Map<String,Object>>) items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StockVerificationViewHolder holder;

		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		if (convertView == null) {
			// Inflating with a null parent leaves the new row unattached; the list attaches the
			// returned view.
			view = vi.inflate(R.layout.stockverification2list, null);

			holder = new StockVerificationViewHolder();
			holder.itemName = (TextView) view.findViewById(R.id.itemname);
			holder.itemStock = (TextView) view.findViewById(R.id.itemsstock);
			holder.itemEnter = (TextView) view.findViewById(R.id.itementer);

			view.setTag(holder);
		}
		else {
			// This relies on every recycled view having been built by this adapter with a holder
			// as its tag.
			holder = (StockVerificationViewHolder)view.getTag();
		}

		// "msg_" must be present, since toString on a missing value throws NullPointerException.
		String msg = items.get(position).get("msg_").toString();

		holder.itemName.setText((CharSequence)items.get(position).get("pname_"));
		holder.itemStock.setText((CharSequence)items.get(position).get("stock_"));
		// Both branches below overwrite this text with an empty string, so only the visibility
		// depends on "msg_".
		holder.itemEnter.setText((CharSequence)items.get(position).get("msg_"));
		// The comparison ignores case, so "Yes" and "YES" also make the marker visible.
		if(msg.equalsIgnoreCase("yes")) {
			holder.itemEnter.setText("");
			holder.itemEnter.setVisibility(View.VISIBLE);
		}else {
			holder.itemEnter.setText("");
			holder.itemEnter.setVisibility(View.GONE);
		}

		return view;
	}
	static class StockVerificationViewHolder
	{
		TextView itemName;
		TextView itemStock;
		TextView itemEnter;
	}
}
