/*
 * Stand-in for the chat SDK's SalesIQCache (not served by any registry), written from its callers in com.zoho
 * (PXRTransferChat, ArticleDepartmentsFragment): the article departments GetArticleDepartments fetched and whether that
 * fetch has answered, and the chats (by start time) already handed from a bot to an operator.
 */
package com.zoho.livechat.android.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SalesIQCache {

    private static ArrayList articleDepartments;
    private static boolean articlesDeptStatus;
    private static final Set<String> botTransferBlocked = new HashSet<>();

    public static synchronized void blockBotTransfer(String stime) {
        botTransferBlocked.add(stime);
    }

    public static synchronized boolean isBotTransferBlocked(String stime) {
        return botTransferBlocked.contains(stime);
    }

    public static synchronized boolean getArticlesDeptStatus() {
        return articlesDeptStatus;
    }

    public static synchronized void clearArticleStatus() {
        articlesDeptStatus = false;
    }

    public static synchronized ArrayList getArticleDepartments() {
        return articleDepartments;
    }

    /** Keeps what a fetch answered (a list of SalesIQArticleDepartments) and marks the fetch answered. */
    public static synchronized void setArticleDepartments(ArrayList departments) {
        articleDepartments = departments;
        articlesDeptStatus = true;
    }
}
