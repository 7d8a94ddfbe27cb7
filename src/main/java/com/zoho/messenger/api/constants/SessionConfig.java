package com.zoho.messenger.api.constants;

/**
 * <p>
 * This class defines useful session config constants
 * </p>
 */
public class SessionConfig
{

    /**
     * <code>Chat Enabled Session</code>
     */
    public static final long CHAT_ENABLED = 1;

    /**
     * <code>P2P presence enabled Session</code>
     */
    public static final long PRESENCE_CHAT = 2;

    /**
     * <code>Personal presence enabled Session</code>
     */
    public static final long PRESENCE_PERSONAL = 4;

    /**
     * <code>Organization presence enabled Session</code>
     */
    public static final long PRESENCE_ORG = 8;

    /**
     * <code>LoadBalanced Session</code>
     */
    public static final long LOADBALANCED = 16;

    /**
     * <code>Multiple purpose auth</code>
     */
    public static final long MP_ENABLED = 32;

    /**
     * <code>Multiple purpose cross auth service cross auth enabled</code>
     */
    public static final long CROSS_PRD_MSG_ENABLED = 64;

    /**
     * <code>MD Parent Session</code>
     */
    public static final long MD_PARENT = 128;

    /**
     * <code>MD Child Session</code>
     */
    public static final long MD_CHILD = 256;

    /**
     * <code>Transient PEX Session</code>
     */
    public static final long TRANSIENT_PEX = 512;
}
