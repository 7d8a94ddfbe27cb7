/*
 * Binds one department row. The constructor finds the name, count and icon views once and sets
 * their fonts. render runs on every bind: it draws a light grey oval behind the icon, shows the
 * unescaped department name, picks the singular or plural count text and attaches a click handler
 * that reports this department to the listener.
 */
package com.zoho.livechat.android.ui.adapters.viewholder;

import androidx.core.view.ViewCompat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.models.SalesIQArticleDepartments;
import com.zoho.livechat.android.ui.listener.ArticleDeptsClickListener;
import com.zoho.livechat.android.utils.LiveChatUtil;

public class ArticleDeptsViewHolder extends RecyclerView.ViewHolder {

    private TextView deptNameView;
    private TextView articlesCountView;
    private ArticleDeptsClickListener clickListener;
    private ImageView deptIcon;

    public ArticleDeptsViewHolder(View itemView, ArticleDeptsClickListener click) {
        super(itemView);
        deptNameView = (TextView) itemView.findViewById(R.id.siq_dept_name);
        deptNameView.setTypeface(DeviceConfig.getRegularFont());
        articlesCountView = (TextView) itemView.findViewById(R.id.siq_articles_count);
        articlesCountView.setTypeface(DeviceConfig.getRegularFont());
        deptIcon = (ImageView) itemView.findViewById(R.id.siq_dept_icon);
        this.clickListener = click;
    }

    public void render(SalesIQArticleDepartments department) {
        // A fresh drawable is built on each bind, so rows never share one background instance.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.OVAL);
        bgShape.setColor(Color.parseColor("#f1f2f3"));
        ViewCompat.setBackground(deptIcon, bgShape);
        deptNameView.setText(LiveChatUtil.unescapeHtml(department.getDeptName()));
        String title;
        // Only counts of 2 or more use the plural string; 1, 0 and any negative count fall to
        // articles_counts_one, so 0 is shown with the singular text.
        if(department.getCount() > 1){
            title = String.format(articlesCountView.getContext().getString(R.string.articles_counts_many), department.getCount());
        }else {
            title = String.format(articlesCountView.getContext().getString(R.string.articles_counts_one), department.getCount());
        }
        articlesCountView.setText(title);
        // The handler is replaced on every bind, so a recycled row reports the department it now
        // shows rather than the one it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDeptClicked(department);
            }
        });
    }
}
