/*
 * Stand-in for the chat SDK's SalesIQChat (not served by any registry), written from its callers in com.zoho
 * (JoinProActive, ArticleDepartmentsFragment): one live chat, its id and the visitor's question.
 */
package com.zoho.livechat.android.models;

public class SalesIQChat {

    private final String chid;
    private final String question;

    public SalesIQChat(String chid, String question) {
        this.chid = chid;
        this.question = question;
    }

    public String getChid() {
        return chid;
    }

    public String getQuestion() {
        return question;
    }
}
