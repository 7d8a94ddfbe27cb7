/*
 * Stand-in for the chat SDK's UserStatus (not served by any registry), written from its callers in com.zoho: the
 * handlers' onMemberIn/onMemberOut receive it; WMSPEXAdapter passes ONLINE when a member joins a chat and OFFLINE when
 * one quits.
 */
package com.zoho.messenger.api.constants;

public enum UserStatus {
    ONLINE,
    OFFLINE
}
