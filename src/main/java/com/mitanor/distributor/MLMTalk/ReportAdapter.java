package com.mitanor.distributor.MLMTalk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mitanor.R;

import java.util.List;
import java.util.Map;

/**
 * Custom adapter for displaying message reports with appropriate styling based on message type.
 * Extends SimpleAdapter to customize the view creation and appearance of message items.
 */
public class ReportAdapter extends SimpleAdapter {
    /**
     * List of message data items to be displayed.
     * Each item contains message details including text, timestamp, and type.
     */
    private List<Map<String, Object>> items;
    /**
     * Context used for layout inflation.
     */
    private Context context;

    /**
     * ViewHolder pattern implementation for efficient view recycling.
     * Caches references to the TextView elements within each list item
     * to avoid frequent findViewById() calls during scrolling.
     */

    class ViewHolder{
        /**
         * TextView that displays the actual message content.
         */
        TextView messageText; // Text view for message content
        /**
         * TextView that displays the timestamp for the message.
         */
        TextView timeText;    // Text view for timestamp
    }

    /**
     * Constructs a new ReportAdapter with the necessary configuration.
     * Initializes the adapter with message data and UI mapping information.
     *
     * @param context The Context the adapter is running in
     * @param items The list of messages to display, each represented as a Map
     * @param resource The layout resource ID for each list item
     * @param from Array of keys for the mapping of data to views
     * @param to Array of view IDs where the data elements will be placed
     */

    public ReportAdapter(Context context, List<? extends Map<String, ?>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to); // Call parent constructor
        this.items = (List<Map<String, Object>>) items; // Cast items to proper type
        this.context = context; // Store context reference
    }

    /**
     * Creates or reuses views for each item in the list.
     * Handles the inflation of layout, view holder pattern, and message styling based on message type.
     *
     * @param position The position of the item in the adapter's data set
     * @param convertView The old view to reuse, if possible
     * @param parent The parent ViewGroup that this View will be attached to
     * @return A View corresponding to the data at the specified position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Get layout inflater from context to create views from XML
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Check if we can reuse an existing view
        if(convertView==null){
            // Inflate the layout for this row
            convertView = inflater.inflate(R.layout.msgreport, null);

            // Create and configure the ViewHolder
            holder = new ViewHolder();
            holder.messageText = (TextView) convertView.findViewById(R.id.txtshowmsg); // Find message text view
            holder.timeText = (TextView) convertView.findViewById(R.id.tvmsgdt); // Find time text view

            // Store the holder with the view for later access
            convertView.setTag(holder);
        }
        else{
            // Retrieve the previously stored ViewHolder for efficiency
            holder = (ViewHolder) convertView.getTag();
        }

        // Get the message type from the data item
        String type = items.get(position).get("msgtype").toString();
        // Set message content and timestamp text
        holder.messageText.setText((CharSequence) items.get(position).get("msg"));
        holder.timeText.setText((CharSequence) items.get(position).get("msgtime"));

        LinearLayout.LayoutParams params;
        // Apply different styling based on message type
        if(type.equalsIgnoreCase("set")) {
            // Sent messages
            // Right-aligned, green background
            holder.messageText.setBackgroundResource(R.drawable.bubble_green);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            params.weight = 1.0f;
            params.gravity = Gravity.RIGHT; // Align to right side of screen
        }
        else {
            // Received messages
            // Using same layout params but with different gravity
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            params.weight = 1.0f;
            params.gravity = Gravity.LEFT; // Align to left side of screen
            holder.messageText.setBackgroundResource(R.drawable.bubble_yellow);
        }
        // Apply the layout parameters to both text views
        holder.timeText.setLayoutParams(params);
        holder.messageText.setLayoutParams(params);
        return convertView; // Return the configured view
    }
}
