/*
 * Stand-in for the chat SDK's SearchArticlesAdapter (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: a list of articles, one text row each, that tells its listener which one was tapped;
 * updateRecentlyViewedArtciles replaces the list.
 */
package com.zoho.livechat.android.ui.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.ui.listener.SearchArticleClickListener;

import java.util.ArrayList;

public class SearchArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SalesIQArticle> articles;
    private final SearchArticleClickListener listener;

    public SearchArticlesAdapter(ArrayList<SalesIQArticle> articles, SearchArticleClickListener listener) {
        this.articles = articles;
        this.listener = listener;
    }

    public void updateRecentlyViewedArtciles(ArrayList<SalesIQArticle> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = DeviceConfig.dpToPx(12);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalesIQArticle article = articles.get(position);
        ((TextView) holder.itemView).setText(article.getId());
        holder.itemView.setOnClickListener(v -> listener.onSearchClicked(article));
    }
}
