/*
 * Integer codes naming the kinds of authentication: 0 to 6 are consecutive, then the OAuth token
 * type jumps to 9.
 */
package com.zoho.wms.common;

public class WMSAuthTypes
{

    public static final int DEFAULT = 0;

    public static final int AUTH_TOKEN = 1;
    
    public static final int PORTAL_USER = 2;

    public static final int SS_TICKET = 3;
    
    public static final int ANNON_AUTH= 4;
    
    public static final int PEX_AUTH= 5;
    
    public static final int DEVICE_AUTH= 6;
    
    public static final int OAUTH_TOKEN= 9;
}
