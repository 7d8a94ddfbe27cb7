package com.zoho.livechat.android;

import androidx.annotation.Keep;

public interface ChatActivityInterface {

    /**
     * This method is useful to get notified when a chat connected to support(operator).
     */
    @Keep void handleVisitorAttended(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is moved to no answer.
     */
    @Keep void handleVisitorMissed(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat is completed by support(operator).
     */
    @Keep void handleChatComplete(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat has feedback request.
     */
    @Keep void handleFeedback(VisitorChat chat);

    /**
     * This method is useful to get notified when a chat has rating request.
     */
    @Keep void handleRating(VisitorChat chat);

    /**
     * This method is useful to get notified when immediate operators are offline.
     */
    @Keep void handleOperatorsOffline();

    /**
     * This method is useful to get notified when aproactive chat invitation action is initiated.
     */
    @Keep void handleWidgetAction(boolean show);

    /**
     * This method is useful to get notified when immediate operators are online.
     */
    @Keep void handleOperatorsOnline();
}
