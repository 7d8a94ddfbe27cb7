/*
 * Holds an article's content, mode and last modified time, read from a Hashtable. toHashtable
 * rebuilds a table from those fields so that toString can serialize it through
 * HttpDataWraper.getString.
 */
package com.zoho.livechat.android.models;

import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Hashtable;

public class SalesIQArticleInfo {
    private long modifiedtime;
    private String content,mode;

    public SalesIQArticleInfo(Hashtable info) {
        this.modifiedtime = LiveChatUtil.getLong(info.get("modifiedtime"));
        this.content = LiveChatUtil.getString(info.get("content"));
        this.mode = LiveChatUtil.getString(info.get("mode"));
    }

    public String getContent() {
        return content;
    }

    public String getMode() {
        return mode;
    }

    public long getModifiedtime() {
        return modifiedtime;
    }

    /**
     * Writes the same three keys the constructor reads, so the output has the same shape as the
     * input table.
     */
    public Hashtable toHashtable() {
        Hashtable articleInfo = new Hashtable();
        articleInfo.put("modifiedtime", modifiedtime);
        articleInfo.put("content", content);
        articleInfo.put("mode", mode);
        return articleInfo;
    }

    @Override
    public String toString() {
        return HttpDataWraper.getString(toHashtable());
    }
}
