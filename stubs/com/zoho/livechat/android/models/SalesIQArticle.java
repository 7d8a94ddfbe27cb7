/*
 * Stand-in for the chat SDK's SalesIQArticle (not served by any registry), written from its caller
 * ArticleDepartmentsFragment: one help article, known by its id.
 */
package com.zoho.livechat.android.models;

public class SalesIQArticle {

    private final String id;

    public SalesIQArticle(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
