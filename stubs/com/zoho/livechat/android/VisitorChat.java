/*
 * Stand-in for the chat SDK's VisitorChat (not served by any registry), written from its callers in com.zoho: what
 * SalesIQChatHandler and ChatActivityInterface receive about one visitor's chat: its id, the visitor and the question.
 */
package com.zoho.livechat.android;

public class VisitorChat {

    private final String chatID;
    private final String visitorID;
    private final String question;

    public VisitorChat(String chatID, String visitorID, String question) {
        this.chatID = chatID;
        this.visitorID = visitorID;
        this.question = question;
    }

    public String getChatID() {
        return chatID;
    }

    public String getVisitorID() {
        return visitorID;
    }

    public String getQuestion() {
        return question;
    }
}
