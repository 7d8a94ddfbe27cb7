package com.zoho.commons;

import androidx.annotation.Keep;

import com.zoho.livechat.android.VisitorChat;

 public interface SalesIQChatHandler {

    /**
     * This method is useful to get notified when a chat is opened by visitor.
     */
     @Keep void onChatOpen();

    /**
     * This method is useful to get notified when a chat is missed by visitor.
     */
     @Keep void onChatMissed(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is closed by visitor.
     */
     @Keep void onChatClose();

    /**
     * This method is useful to get notified when a chat is completed by operator.
     */
     @Keep void onChatComplete(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is connected to operator.
     */
     @Keep void onChatConnected(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is feedback given by visitor.
     */
     @Keep void onFeedback(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is rating given by visitor.
     */
     @Keep void onRating(VisitorChat chat);

    /**
     * This method is useful to get notified when a Operators are offline.
     */
     @Keep void onOperatorsOffline();

    /**
     * This method is useful to get notified when a Operators are online.
     */
     @Keep void onOperatorsOnline();
 }
