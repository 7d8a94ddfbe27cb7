/*
 * Shows help videos in a RecyclerView, one row per entry with a Picasso-loaded thumbnail and a
 * title. onCreateViewHolder inflates the row, and VideoViewHolder looks up its two views once.
 * onBindViewHolder fills the views and attaches the click callback, which receives the tapped
 * item's model.
 */
package com.mitanor.helperVideos;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitanor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class HelpVideoAdapter(
    arr_help_vid_list: ArrayList<HelpVidDataModel>,
    clickListener: (HelpVidDataModel) -> Unit,
    context: Context
) : RecyclerView.Adapter<HelpVideoAdapter.VideoViewHolder>() {
    /**
     * Holds the caller's list itself rather than a copy, so later changes to it appear only after
     * the adapter is notified.
     */
    private val videos: ArrayList<HelpVidDataModel>
    private val context: Context
    private val clickListener: (HelpVidDataModel) -> Unit

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val thumbnail: ImageView
        private val title: TextView
        /**
         * Replaces the row's click listener on every bind, so a tap reports the model last bound
         * to this holder.
         */
        fun bind(part: HelpVidDataModel, clickListener: (HelpVidDataModel) -> Unit) {
            itemView.setOnClickListener {
                clickListener(
                    part
                )
            }
        }

        val getThumbnail: ImageView
            get() = thumbnail
        val getTitle: TextView
            get() = title

        init {
            thumbnail = view.findViewById(R.id.img_thumbnail_help)
            title = view.findViewById(R.id.tv_title_help_vid)
        }
    }

    /**
     * Ids equal positions, so an item's id changes if it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Every position is its own view type, so item views are never shared between positions
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): VideoViewHolder {
        // Passing the parent with attachToRoot false gives the row its layout params while letting
        // RecyclerView attach it.
        val view = LayoutInflater.from(context).inflate(R.layout.rlv_vid_item, p0, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position], clickListener)

        val thumbnailUrl = videos[position].stThumbnailHelp
        Log.d("video_thumb", thumbnailUrl)
        // Shows imageloading while the request runs and no_photo_icon if it fails; into cancels
        // any earlier request for the same ImageView.
        Picasso.get().load(thumbnailUrl).placeholder(R.drawable.imageloading)
            .error(R.drawable.no_photo_icon).into(holder.getThumbnail)
        holder.getTitle.text = videos[position].stTitleHelp
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    init {
        videos = arr_help_vid_list
        this.clickListener = clickListener
        this.context = context
    }
}
