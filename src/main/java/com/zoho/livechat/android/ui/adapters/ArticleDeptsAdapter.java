/*
 * RecyclerView adapter for the department list. Each row is inflated from siq_item_article_dept
 * and given an ArticleDeptsViewHolder carrying the shared click listener; the holder's render call
 * then fills it. The list may start as null and is swapped out whole by updateDepartments.
 */
package com.zoho.livechat.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQArticleDepartments;
import com.zoho.livechat.android.ui.adapters.viewholder.ArticleDeptsViewHolder;
import com.zoho.livechat.android.ui.listener.ArticleDeptsClickListener;

import java.util.ArrayList;

public class ArticleDeptsAdapter extends RecyclerView.Adapter<ArticleDeptsViewHolder> {

    ArticleDeptsClickListener clickListener;
    ArrayList<SalesIQArticleDepartments> departments;

    public ArticleDeptsAdapter(ArrayList<SalesIQArticleDepartments> items, ArticleDeptsClickListener click) {
        this.departments = items;
        this.clickListener = click;
    }

    @Override
    public int getItemCount() {
        // A null list, as passed at creation by the departments fragment, counts as empty, so no
        // rows are shown and nothing fails.
        if(departments == null){
            return 0;
        }
        return departments.size();
    }

    @Override
    public void onBindViewHolder(ArticleDeptsViewHolder holder, int position) {
        holder.render(departments.get(position));
    }

    @Override
    public ArticleDeptsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.siq_item_article_dept, parent, false);
        return new ArticleDeptsViewHolder(itemView,clickListener);
    }

    public void updateDepartments(ArrayList<SalesIQArticleDepartments> value){
        // The list is kept by reference. notifyDataSetChanged rebinds every visible row because no
        // finer change details are tracked.
        this.departments = value;
        notifyDataSetChanged();
    }
}
