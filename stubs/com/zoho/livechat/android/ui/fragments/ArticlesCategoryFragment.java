/*
 * Stand-in for the chat SDK's ArticlesCategoryFragment (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: the article categories of one department (arguments "dept_id" and "title"), shown as
 * ArticlesFragment shows a department.
 */
package com.zoho.livechat.android.ui.fragments;

public class ArticlesCategoryFragment extends ArticlesFragment {
}
