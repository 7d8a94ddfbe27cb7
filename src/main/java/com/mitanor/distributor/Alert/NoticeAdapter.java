/*
 * Binds each notice map to a row of notification_list showing date, body and title, plus a link
 * view shown only when the row has a link. Tapping the link opens NotificationWebPageActivity with
 * the URL, rewriting its query into an encoded query_dt_enc parameter, then closes the hosting
 * activity. Giving each position its own view type keeps rows from being recycled across
 * positions.
 */
package com.mitanor.distributor.Alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.Legal.NotificationWebPageActivity;
import com.mitanor.R;
import com.mitanor.utility.AppUtils;

import java.util.List;
import java.util.Map;

public class NoticeAdapter extends SimpleAdapter {

	/**
	 * The list passed to super, cast unchecked; getView casts its values to CharSequence, so they
	 * must be strings.
	 */
	private List<Map<String, Object>> data;

	/**
	 * Must be an Activity, since the link click casts it to close the screen.
	 */
	private Context context;

	public NoticeAdapter(Context context,
						 List<? extends Map<String, ?>> data, int resource,
						 String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.data = (List<Map<String, Object>>) data;
		this.context = context;
	}

	class NoticeViewHolder {
		TextView dateView;
		TextView bodyView;
		TextView titleView;
		TextView linkView;
	}

	/**
	 * Shared across rows and reassigned on every getView call, so it only holds the row being
	 * bound.
	 */
	NoticeViewHolder holder = null;

	/**
	 * Shared by all rows; each listener copies its own row's value into rowLink before using it.
	 */
	String link = "";

	/**
	 * Each position gets its own view type, and the type count equals the row count (at least
	 * one). So a convertView is only reused for the position it was built for.
	 */
	public int getItemViewType(int position) {
		return position;
	};

	public int getViewTypeCount() {
		return Math.max(1, getCount());
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notification_list, null);
			holder = new NoticeViewHolder();
			holder.dateView = (TextView) convertView
					.findViewById(R.id.notice_dt);
			holder.bodyView = (TextView) convertView
					.findViewById(R.id.notice_body);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.notice_title);
			holder.linkView = (TextView) convertView
					.findViewById(R.id.notice_link);

			// The holder rides on the view's tag, so a reused view skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		holder.dateView.setText((CharSequence) data.get(position).get(
				"notification_dt"));
		holder.bodyView.setText((CharSequence) data.get(position).get(
				"notification_body"));
		holder.titleView.setText((CharSequence) data.get(position).get(
				"notification_title"));

		// Every row built by HomeNoticeActivity carries this key, empty when there is no link; a
		// row without the key would throw here.
		link = data.get(position).get("notification_link").toString();
		// the link of this row, kept for its click listener
		final String rowLink = link;
		holder.linkView.setVisibility(link.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
		holder.linkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				link = rowLink;
				Intent i = new Intent(context,NotificationWebPageActivity.class);
				if (link.contains("?")) {
					String[] arrUrl = link.split("\\?", -1);
					arrUrl[0] += "?query_dt_enc=";
					link = arrUrl[0] + AppUtils.encodeString(arrUrl[1]);
				}
				Log.d("urlLink", link);
				i.putExtra("urlLink", link);
				i.putExtra("pageFrom", "notification");
				context.startActivity(i);
				// The list screen closes once the web page is started.
				AppUtils.closeActivity((Activity) context);
			}
		});
		return convertView;
	}
}
