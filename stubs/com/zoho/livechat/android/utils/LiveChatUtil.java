/*
 * Stand-in for the chat SDK's LiveChatUtil (not served by any registry), written from its callers in com.zoho: the
 * visitor's session values kept in DeviceConfig's preferences (annonid, sid, zldt, cvuid: set by
 * LiveChatAdapter.connect; avuid: set from the library properties; screen name and keys: set by ZohoLiveChat.init),
 * the switches the server's library properties give (LDChatConfig), the chat in progress, the article lists, and the
 * value conversions the PXR* requests use on the server's answers.
 */
package com.zoho.livechat.android.utils;

import android.content.SharedPreferences;
import android.text.Html;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.CursorUtility;

import java.util.ArrayList;

public class LiveChatUtil {

    /** The version of this library that the server is told (X-Mobilisten-Version) and may refuse. */
    private static final int VERSION = 1;

    private static SalesIQChat ongoingChat;

    private static String pref(String key) {
        return DeviceConfig.getPreferences().getString(key, null);
    }

    public static String getScreenName() {
        return pref("screenname");
    }

    public static String getAppkey() {
        return pref("appkey");
    }

    public static String getAccesskey() {
        return pref("accesskey");
    }

    public static String getAnnonID() {
        return pref("annonid");
    }

    public static String getSID() {
        return pref("sid");
    }

    public static String getZLDT() {
        return pref("zldt");
    }

    public static String getCVUID() {
        return pref("cvuid");
    }

    public static String getAVUID() {
        return pref("avuid");
    }

    public static void setAVUID(String avuid) {
        DeviceConfig.getPreferences().edit().putString("avuid", avuid).apply();
    }

    /** The name the chat widget is embedded under: the screen name unless the server's properties give one. */
    public static String getEmbedName() {
        String name = getString(LDChatConfig.getPexUtil().getProperty("embedname"));
        return name.length() > 0 ? name : getScreenName();
    }

    public static String getVisitorName() {
        return DeviceConfig.getPreferences().getString("visitorname", "Visitor");
    }

    public static int getVersion() {
        return VERSION;
    }

    public static boolean isSupportedVersion() {
        return DeviceConfig.getPreferences().getInt("unsupported", -1) != VERSION;
    }

    public static boolean isConversationEnabled() {
        return Boolean.TRUE.equals(LDChatConfig.getPexUtil().getProperty("conversation_enabled"));
    }

    public static boolean isArticlesAllowed() {
        return Boolean.TRUE.equals(LDChatConfig.getPexUtil().getProperty("articles_enabled"));
    }

    public static boolean canShowArticleCategories() {
        return Boolean.TRUE.equals(LDChatConfig.getPexUtil().getProperty("article_categories"));
    }

    public static SalesIQChat getOngoingChat() {
        return ongoingChat;
    }

    public static void setOngoingChat(SalesIQChat chat) {
        ongoingChat = chat;
    }

    public static long getLastMessageTime(String chid) {
        return CursorUtility.INSTANCE.getLastMessageTime(ZohoLiveChat.getApplicationManager().getApplication().getContentResolver(), chid);
    }

    /** The departments GetArticleDepartments fetched (SalesIQArticleDepartments); null before that. */
    public static ArrayList getArticleDepartments() {
        return SalesIQCache.getArticleDepartments();
    }

    public static ArrayList<SalesIQArticle> getRecentViewedArticles() {
        ArrayList<SalesIQArticle> articles = new ArrayList<>();
        for (String id : CursorUtility.INSTANCE.getRecentArticles()) {
            articles.add(new SalesIQArticle(id));
        }
        return articles;
    }

    /** Drops the waiting-for-an-operator timer that the chat screen keeps in the preferences. */
    public static void removeTimerPreferences() {
        SharedPreferences.Editor editor = DeviceConfig.getPreferences().edit();
        for (String key : DeviceConfig.getPreferences().getAll().keySet()) {
            if (key.startsWith("timer_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static String getString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int getInteger(Object value) {
        return (int) getLong(value);
    }

    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String unescapeHtml(String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
