/*
 * Stand-in for the chat SDK's PEXLibrary (not served by any registry), the base class of ZohoService: the session's
 * entry, which connects this process to a chat server as one user (so that the chat APIs' tasks can be sent) and ends
 * that session.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.comm.WMSPEXAdapter;

public class PEXLibrary {

    public static void connect(String serverUrl, String uname) {
        WMSPEXAdapter.connect(serverUrl, uname);
    }

    public static void disconnect() {
        WMSPEXAdapter.disconnect();
    }
}
