/*
 * Stand-in for the chat SDK's CursorUtility (not served by any registry), written from its callers in com.zoho
 * (JoinProActive, ArticleDepartmentsFragment): syncMessage writes a message's row into the chat store (ZohoLDProvider),
 * replacing the row with the same MSGID; updateRecentArticleSearch puts an article first in the recently viewed list.
 */
package com.zoho.livechat.android.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.zoho.livechat.android.models.SalesIQMessage;

import java.util.ArrayList;

public enum CursorUtility {
    INSTANCE;

    private final ArrayList<String> recentArticles = new ArrayList<>();

    public void syncMessage(ContentResolver resolver, SalesIQMessage message) {
        ContentValues values = new ContentValues();
        values.put("CHATID", message.getChid());
        values.put("MSGID", message.getMsgid());
        values.put("SENDER", message.getSender());
        values.put("DNAME", message.getDname());
        values.put("MESSAGE", message.getText());
        values.put("MSGTYPE", message.getMsgType());
        values.put("TIME", message.getMsgTime());
        values.put("STIME", message.getSTime());
        values.put("STATUS", message.getStatus());
        if (message.getAttachment() != null) {
            values.put("ATTACHMENT", message.getAttachment().getUrl());
        }
        if (resolver.update(ZohoLDContract.ChatMessage.contenturi, values, "MSGID=?", new String[]{message.getMsgid()}) == 0) {
            resolver.insert(ZohoLDContract.ChatMessage.contenturi, values);
        }
    }

    /** The newest message time stored for a chat; 0 when it has none. */
    public long getLastMessageTime(ContentResolver resolver, String chid) {
        try (Cursor cursor = resolver.query(ZohoLDContract.ChatMessage.contenturi, new String[]{"MAX(TIME)"}, "CHATID=?",
                new String[]{chid}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public synchronized void updateRecentArticleSearch(String articleId) {
        recentArticles.remove(articleId);
        recentArticles.add(0, articleId);
    }

    public synchronized ArrayList<String> getRecentArticles() {
        return new ArrayList<>(recentArticles);
    }
}
