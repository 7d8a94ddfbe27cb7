/*
 * Declares callbacks an implementer receives across a connection's life (before connecting, open,
 * connect, reconnect, disconnect, network up), plus two string getters.
 */
package com.zoho.messenger.api.handler;

import java.util.Hashtable;

public interface ConnectionInterface
{
    void onBeforeconnect();

    void onOpen();

    void onReconnect();

    void onDisconnect(boolean mandate);

    void onConnect(final String uname, final String json, final String dcName, final String iamrtoken, final String domain, Hashtable extraParams);

    String getDCLPFX();

    String getDCLBD();

    void onNetworkUp();

}
