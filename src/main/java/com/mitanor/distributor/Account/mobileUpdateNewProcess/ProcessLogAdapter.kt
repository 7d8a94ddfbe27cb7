/*
 * Binds ProcessLogItem entries to rows of process_log_item for a RecyclerView. LogViewHolder finds
 * the four text views once per row, and onBindViewHolder fills them. Rows have no click handling.
 */
package com.mitanor.distributor.Account.mobileUpdateNewProcess

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitanor.R

/** The list of MobUpdateReportProcessLog: one row per log entry (name, id, zone, status). */
class ProcessLogAdapter(
    private val items: ArrayList<ProcessLogItem>,
    private val context: Context
) : RecyclerView.Adapter<ProcessLogAdapter.LogViewHolder>() {

    /**
     * The !! calls fail as soon as a row is inflated from a layout missing one of these ids.
     */
    class LogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_process_log_name)!!
        val nid: TextView = view.findViewById(R.id.tv_process_log_nid)!!
        val zone: TextView = view.findViewById(R.id.tv_process_log_zone)!!
        val status: TextView = view.findViewById(R.id.tv_process_log_status)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.process_log_item, parent, false)
        return LogViewHolder(view)
    }

    /**
     * Every field is set on each bind, so a recycled row keeps nothing from its previous item.
     */
    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.nid.text = item.nid
        holder.zone.text = item.zone
        holder.status.text = item.status
    }

    override fun getItemCount(): Int = items.size
}
