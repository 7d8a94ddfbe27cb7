/*
 * Stand-in for the chat SDK's SearchArticleClickListener (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: SearchArticlesAdapter calls it with the article whose row was tapped.
 */
package com.zoho.livechat.android.ui.listener;

import com.zoho.livechat.android.models.SalesIQArticle;

public interface SearchArticleClickListener {

    void onSearchClicked(SalesIQArticle article);
}
