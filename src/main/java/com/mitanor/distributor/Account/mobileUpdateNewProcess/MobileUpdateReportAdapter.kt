/*
 * Binds MobileUpdateReport items to rows of mobile_update_report_item for a RecyclerView.
 * onCreateViewHolder inflates a row, and its ReportViewHolder looks up the seven text views once.
 * onBindViewHolder copies one item's strings into them and sets a click handler that passes that
 * item to clickListener. The list is held by reference, and the count always follows its current
 * size.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitanor.R

/**
 * The list of MobileUpdateReportActivity: one row per request (name, id, zone, old and new number,
 * date, status); a tap on a row hands the item to the screen's click function.
 */
class MobileUpdateReportAdapter(
    private val items: ArrayList<MobileUpdateReport>,
    private val context: Context,
    private val clickListener: (MobileUpdateReport) -> Unit,
    activity: Activity
) : RecyclerView.Adapter<MobileUpdateReportAdapter.ReportViewHolder>() {

    /**
     * View lookups happen once per inflated row. The !! makes a layout without one of these ids
     * fail when the holder is created, not on bind.
     */
    class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_mb_report_name)!!
        val nid: TextView = view.findViewById(R.id.tv_mb_report_nid)!!
        val zone: TextView = view.findViewById(R.id.tv_mb_report_zone)!!
        val oldMob: TextView = view.findViewById(R.id.tv_mb_report_old_mob)!!
        val newMob: TextView = view.findViewById(R.id.tv_mb_report_new_mob)!!
        val createdDate: TextView = view.findViewById(R.id.tv_mb_report_date)!!
        val status: TextView = view.findViewById(R.id.tv_mb_report_status)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.mobile_update_report_item, parent, false)
        return ReportViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.nid.text = item.nid
        holder.zone.text = item.zone
        holder.oldMob.text = item.oldMob
        holder.newMob.text = item.newMob
        holder.createdDate.text = item.createdDate
        holder.status.text = item.status
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows, not the one it held before. The whole item is passed, including mobileUpdationId
        // and filename, which the row does not display.
        holder.itemView.setOnClickListener { clickListener(item) }
    }

    override fun getItemCount(): Int = items.size
}
