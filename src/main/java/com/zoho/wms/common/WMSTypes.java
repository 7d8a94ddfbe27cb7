/*
 * Constants that name integer message type codes and the result values and key for web service
 * requests. The inline comments group codes into numeric bands: negatives for ping, control and
 * acknowledgement, 1 to 45 for general and chat messages, the 100s for notifications and operator
 * actions, 300s for the multiplexer, and 400 to 800 for later groups.
 */
package com.zoho.wms.common;

public class WMSTypes
{
	/**
	 * Failure and success form a 0/1 pair of result values; both also collide with message codes
	 * below (WM_ACK_CONNECT is 0, WM_INFO is 1).
	 */
	public static final int WS_REQ_FAILURE = 0;

    public static final int WS_REQ_SUCCESS = 1;
    
    public static final String WS_REQ_RESULT_KEY = "rscode";

    public static final int WS_REQ_RESULT_KEY_LEN = 33;
    
    // MUST BE IGNORED
    public static final String NOP = "-";
    
    // PINGING
    public static final int SERVER_PING_MSG = -110;
    
    /**
     * Reconnect lies apart from the acknowledgement run; negatives taken across the class are -2,
     * -3, -5 to -9, -11 and -110.
     */
    public static final int WM_WS_RECONNECT = -11;
    
    // ACK MESSAGES
    public static final int WM_ACK_CONNECT = 0;
    /**
     * The rest of this group takes -9 to -5, while connect alone uses 0 and so shares its value
     * with WS_REQ_FAILURE.
     */
    public static final int WM_ACK_DETACH = -9;
    public static final int WM_ACK_ATTACH = -8;
    public static final int WM_SERVICE_MSG = -7;
    public static final int WM_CLOSE_STREAM = -6;
    public static final int WM_DISABLE = -5;

    // NEW WMSOLN MESSAGES
    public static final int WM_INFO = 1;
    public static final int WM_CUSTOM = 2;
    public static final int WM_LOGOUT = 3;
    public static final int WM_CROSSPRODUCT = 4;
    public static final int WM_PRESENCE = 6;

    // NEW CHAT MESSAGES
    public static final int CT_JOIN = 10;
    public static final int CT_QUIT = 11;
    public static final int CT_TXT_MSG = 12;
    public static final int CT_NFY_USERSTATUS = 13;
    public static final int CT_NFY_USERADD = 14;
    public static final int CT_NFY_USERDELETE = 15;
    public static final int CT_INF_MSG = 16;
    public static final int CT_GUEST_DENIED = 17;        
    public static final int CT_NFY_GUESTACCESS = 18;    
    public static final int CT_NFY_SETTITLE = 19;
    public static final int CT_ATT_MSG = 20;
    /**
     * Codes with WM_ and CT_ prefixes interleave in one sequence; every value from 10 through 45
     * is assigned exactly once across this block.
     */
    public static final int WM_NFY_COLLABADD = 21;
    public static final int WM_NFY_COLLABDELETE = 22;
    public static final int WM_NFY_STATUS = 23;
    public static final int WM_NFY_CSTATUSCHANGE = 24;
    public static final int WM_NFY_USERIMGCHANGE = 25;
    public static final int CT_MEET_MSG = 26;
    public static final int CONTACT_INFO = 27;
    public static final int CT_CLOSE_WIN = 28;
    public static final int WM_AV_MSG = 29;
    public static final int CT_TWEET_MSG = 30;
    public static final int TP_ADD_BOOK = 31;
    public static final int WM_CLEAR_NOTI = 32;
    public static final int WM_ACTIVE_CHATS = 33;    
    public static final int WM_CLEAR_ACTIVE_CHATS = 34;
    public static final int CT_LEAVE_SUPPORT_MSG = 35;
    public static final int CT_NFY_SKIPTRANS = 36;
    public static final int WM_USER_LANG_CHANGE = 37;
    public static final int WM_SYSTEM_MSG = 38;
    
    public static final int WM_FEED_ACC_SUB = 39;
    public static final int WM_FEED_SUB = 40;
    public static final int WM_S2S_FEED = 41;
    public static final int WMS_CONTINUE_CHAT_INFO = 42;
    public static final int WM_ACS_MSG = 43;
    public static final int WM_MEETING_INFO = 44;
    public static final int WM_DNAME_UPDATE = 45;
    
    // PRESENCE NOTI - DIFF - TYPES
    public static final int NFY_GUEST_LINK = 103;
    /**
     * Notification codes take 103 to 115, except 107; 100 and 102 are declared further down under
     * operator operations, so the 100s are split across two groups.
     */
    public static final int NFY_USER_TYPING = 104;
    public static final int NFY_USER_IDLE = 105;
    public static final int NFY_REQ_CSUPPORT = 106;
    public static final int NFY_ACC_CSUPPORT = 108;
    public static final int NFY_QIT_CSUPPORT = 109;
    public static final int NFY_USER_ENTERED = 110;
    public static final int NFY_USER_BUZZ = 111;
    public static final int CT_NFY_MSG = 112;
    public static final int CT_END_CSUPPORT = 113;
    public static final int NFY_LS_OPERATIONS = 114;
    public static final int NFY_PUSH_MSG =115;
    
    
    // OPERATIONS THAT ARE DONE BY SPL-USERS (OPERATORS)
    public static final int CT_GUEST_REQ = 100;
    public static final int CT_NFY_APPROVAL = 102;
    
    // MULTIPLEXER PROTOCOL
    public static final int MP_LOGIN = 300;
    public static final int MP_LOGOUT = 301;
    public static final int MP_RELOGIN = 302;
    public static final int MP_PRESENCE = 303;
    public static final int MP_CONTACT_UPDATE = 304;
    public static final int MP_CONTACT_INF_UPDATE = 305;
    public static final int MP_SERVER_DOWN = 306;
    public static final int MP_ADDBOOK = 307;
    public static final int MP_CONTACT_ZOHOSTATUS = 308;
    public static final int MP_LOGIN_CAPTCHA = 309;
    
    /**
     * Logout notification and server-up take -2 and -3 in the negative control band, though
     * declared apart from it.
     */
    public static final int WM_NFY_LOGOUT = -2;
    
    //Re init session
    public static final int WM_SERVER_UP = -3;
    /**
     * Session rebuild uses positive 400, though grouped with the negative server-up code.
     */
    public static final int NFY_REBUILD_SESSION = 400;    
    
    //ZTI
    public static final int WM_ZTI_MSG = 600;
    /**
     * ZTI codes run 600 to 603; RMAPI 501 and DMAPI 650 sit alone in their own slots.
     */
    public static final int WM_ZTI_FAIL_MSG = 601;
    public static final int WM_ZTI_RELOAD_EXTN = 602;
    public static final int WM_ZTI_DISABLE = 603;
    
    //RMAPI
    public static final int WM_RMAPI_MSG=501;
    
    //DMAPI
    public static final int WM_DMS_MSG=650;
    
    //Custom Group
    public static final int WM_GRP_MSG = 700;
    /**
     * Custom group codes run 700 to 703, below the publish-subscribe code 800.
     */
    public static final int WM_GRP_PRESENCE = 701;
    public static final int WM_GRP_ACCEPT = 702;
    public static final int WM_GRP_TOUCH_MSG = 703;
    
    //Publish Subscriber
    public static final int WM_PUBSUB = 800;
    
}
