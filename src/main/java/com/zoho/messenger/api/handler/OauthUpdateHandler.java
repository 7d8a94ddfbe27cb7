/*
 * Declares a single method that hands an OauthToken to its caller.
 */
package com.zoho.messenger.api.handler;

import com.zoho.wms.common.pex.credentials.OauthToken;

public interface OauthUpdateHandler {
    OauthToken getToken();
}
