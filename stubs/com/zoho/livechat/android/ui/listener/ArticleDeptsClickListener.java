/*
 * Stand-in for the chat SDK's ArticleDeptsClickListener (not served by any registry), written from its callers
 * (ArticleDeptsViewHolder calls it, ArticleDepartmentsFragment implements it): the department whose row was tapped.
 */
package com.zoho.livechat.android.ui.listener;

import com.zoho.livechat.android.models.SalesIQArticleDepartments;

public interface ArticleDeptsClickListener {

    void onDeptClicked(SalesIQArticleDepartments department);
}
