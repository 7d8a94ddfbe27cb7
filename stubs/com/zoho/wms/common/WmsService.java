/*
 * Stand-in for the chat SDK's WmsService (not served by any registry), written from its callers in com.zoho: the PXR*
 * requests name the service they address with WmsService.LIVEDESK.
 */
package com.zoho.wms.common;

public class WmsService {

    /** The live-chat service; a PEXRequest carries it to the server in the X-Pex-Service header. */
    public static final String LIVEDESK = "LD";
}
