/*
 * Binds product demand rows to a custom list row layout. getView inflates the row layout only when
 * the list passes no view to reuse, caches its sixteen TextViews in a holder stored as the view's
 * tag, and then copies values from the row's map into them by fixed keys. Which quantity and
 * remark columns show depends on the row's "phase" value and on the "memid" preference, and the
 * "penter" value shows or hides the item-enter marker. Each map must hold CharSequence values for
 * the text keys and non-null "penter" and "phase" values, or binding a row throws.
 */
package com.mitanor.rc_syndicate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.List;
import java.util.Map;

public class ProductDemandRetailAdapter extends SimpleAdapter {

	private Context context;
	private List<Map<String,Object>> items;

	@SuppressWarnings("unchecked")
	public ProductDemandRetailAdapter(Context context, List<? extends Map<String,?>> items, int resource, 
			String[] from, int[] to) {
		
		super(context, items, resource, from, to);
		// The unchecked cast keeps a reference to the same list the superclass was given, so both
		// read the same rows.
		this.items = (List<Map<String,Object>>) items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ProductDemandViewHolder holder;

		// The inflater is looked up on every call, even when a recycled view is reused and nothing
		// is inflated.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		if (convertView == null) {
			// Inflating with a null parent leaves the new row unattached; the list attaches the
			// view this method returns.
			view = vi.inflate(R.layout.productdemandretail1list, null);

			holder = new ProductDemandViewHolder();
			holder.itemName = (TextView) view.findViewById(R.id.itemname);
			holder.itemCode = (TextView) view.findViewById(R.id.itemcode);
			holder.availableStock = (TextView) view.findViewById(R.id.astock);
			holder.forecastBySystem = (TextView) view.findViewById(R.id.forecastbySystem);
			holder.proposedByVc = (TextView) view.findViewById(R.id.proposedbyvc);
			holder.vcRemark = (TextView) view.findViewById(R.id.vcRemark);
			holder.month1 = (TextView) view.findViewById(R.id.month1);
			holder.month2 = (TextView) view.findViewById(R.id.month2);
			holder.month3 = (TextView) view.findViewById(R.id.month3);
			holder.itemEnter = (TextView) view.findViewById(R.id.itementer);
			holder.synRemark1 = (TextView) view.findViewById(R.id.synRemark_1);
			holder.proposedBySyn1 = (TextView) view.findViewById(R.id.proposedbySyn_1);
			holder.vcRemark2 = (TextView) view.findViewById(R.id.vcRemark_2);
			holder.synRemark2 = (TextView) view.findViewById(R.id.synRemark_2);
			holder.proposedBySyn2 = (TextView) view.findViewById(R.id.proposedbySyn_2);
			holder.proposedByVc2 = (TextView) view.findViewById(R.id.proposedbyvc_2);

			// Storing the holder as the tag lets later calls skip the sixteen findViewById
			// lookups; the else branch relies on every recycled view having been built here.
			view.setTag(holder);
		}
		else {
			holder = (ProductDemandViewHolder)view.getTag();
		}

		// Every value is cast to CharSequence, so a map value of any other type, such as an
		// Integer, throws ClassCastException at its line.
		holder.itemName.setText((CharSequence)items.get(position).get("ItemName_"));
		holder.itemCode.setText((CharSequence)items.get(position).get("ItemCode_"));
		holder.availableStock.setText((CharSequence)items.get(position).get("AvailableStock_"));
		holder.forecastBySystem.setText((CharSequence)items.get(position).get("ProposedQty_"));
		holder.proposedByVc.setText((CharSequence)items.get(position).get("VCQty_1_"));
		holder.vcRemark.setText((CharSequence)items.get(position).get("VCRemarks_1_"));
		holder.month1.setText((CharSequence)items.get(position).get("m1_"));
		holder.month2.setText((CharSequence)items.get(position).get("m2_"));
		holder.month3.setText((CharSequence)items.get(position).get("m3_"));
		holder.vcRemark2.setText((CharSequence)items.get(position).get("VCRemarks_2_"));
		holder.synRemark1.setText((CharSequence)items.get(position).get("RCSynRemarks_1_"));
		holder.synRemark2.setText((CharSequence)items.get(position).get("RCSynRemarks_2_"));
		holder.proposedBySyn1.setText((CharSequence)items.get(position).get("RCSynQty_1_"));
		holder.proposedBySyn2.setText((CharSequence)items.get(position).get("RCSynQty_2_"));
		holder.proposedByVc2.setText((CharSequence)items.get(position).get("VCQty_2_"));

		// toString is called directly, so a row missing "penter" or "phase" throws
		// NullPointerException.
		String penter = items.get(position).get("penter").toString();
		String phase = items.get(position).get("phase").toString();

		// In phase "1" the four second-round VC and syndicate fields are hidden for every member
		// role before the role switch below runs.
		if (phase.equals("1")) {
			holder.vcRemark2.setVisibility(View.GONE);
			holder.synRemark2.setVisibility(View.GONE);
			holder.proposedByVc2.setVisibility(View.GONE);
			holder.proposedBySyn2.setVisibility(View.GONE);
		}

		// Column visibility depends on the member role stored in preferences
		if (phase.equals("1")) {
			// The role is read from the app preferences on every row, and the empty default
			// matches no case.
			String memId = AppUtils.getAppPreferences(context.getApplicationContext()).getString("memid","");
			switch (memId) {
				case "2":
					holder.proposedByVc.setVisibility(View.GONE);
					holder.vcRemark.setVisibility(View.GONE);
					holder.proposedBySyn1.setVisibility(View.GONE);
					holder.synRemark1.setVisibility(View.GONE);
					holder.vcRemark2.setVisibility(View.GONE);
					holder.synRemark2.setVisibility(View.GONE);
					holder.proposedByVc2.setVisibility(View.GONE);
					holder.proposedBySyn2.setVisibility(View.GONE);
					break;
				case "4":
				case "5":
					holder.proposedByVc.setVisibility(View.VISIBLE);
					holder.vcRemark.setVisibility(View.VISIBLE);
					holder.proposedBySyn1.setVisibility(View.GONE);
					holder.synRemark1.setVisibility(View.GONE);
					holder.vcRemark2.setVisibility(View.GONE);
					holder.synRemark2.setVisibility(View.GONE);
					holder.proposedByVc2.setVisibility(View.GONE);
					holder.proposedBySyn2.setVisibility(View.GONE);
					break;
			}
		} else if (phase.equals("2")) {
			String memId = AppUtils.getAppPreferences(context.getApplicationContext()).getString("memid","");
			switch (memId) {
				case "2":
					holder.proposedByVc.setVisibility(View.VISIBLE);
					holder.vcRemark.setVisibility(View.VISIBLE);
					holder.proposedBySyn1.setVisibility(View.VISIBLE);
					holder.synRemark1.setVisibility(View.VISIBLE);
					holder.vcRemark2.setVisibility(View.GONE);
					holder.synRemark2.setVisibility(View.GONE);
					holder.proposedByVc2.setVisibility(View.GONE);
					holder.proposedBySyn2.setVisibility(View.GONE);
					break;
				case "4":
				case "5":
					holder.proposedByVc.setVisibility(View.VISIBLE);
					holder.vcRemark.setVisibility(View.VISIBLE);
					holder.proposedBySyn1.setVisibility(View.VISIBLE);
					holder.synRemark1.setVisibility(View.VISIBLE);
					holder.vcRemark2.setVisibility(View.VISIBLE);
					holder.synRemark2.setVisibility(View.GONE);
					holder.proposedByVc2.setVisibility(View.VISIBLE);
					holder.proposedBySyn2.setVisibility(View.GONE);
					break;
			}
		}
		// The comparison ignores case, so "YES" and "Yes" also show the marker; its text is
		// cleared in both branches.
		if(penter.equalsIgnoreCase("yes")) {
			holder.itemEnter.setText("");
			holder.itemEnter.setVisibility(View.VISIBLE);
		}else {
			holder.itemEnter.setText("");
			holder.itemEnter.setVisibility(View.GONE);
		}

		return view;
	}
	/**
	 * Caches one row's TextViews so that binding a recycled row needs no view lookups.
	 */
	static class ProductDemandViewHolder 
	{
		TextView itemName;
		TextView itemCode;
		TextView availableStock;
		TextView forecastBySystem;
		TextView month1;
		TextView month2;
		TextView month3;
		TextView itemEnter;
		TextView vcRemark2;
		TextView synRemark1;
		TextView synRemark2;
		TextView proposedBySyn1;
		TextView proposedByVc;
		TextView vcRemark;
		TextView proposedBySyn2;
		TextView proposedByVc2;
	}
}
