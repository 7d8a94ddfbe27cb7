/*
 * Stand-in for the chat SDK's OauthToken (not served by any registry), written from its one caller: OauthUpdateHandler
 * returns one when the session asks for a fresh token; it holds the token and when it expires.
 */
package com.zoho.wms.common.pex.credentials;

public class OauthToken {

    private final String token;
    private final long expiresAt;

    public OauthToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
