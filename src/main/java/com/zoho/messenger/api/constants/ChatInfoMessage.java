package com.zoho.messenger.api.constants;

/**
 * <p>
 * This class defines useful message types
 * </p>
 */
public class ChatInfoMessage
{
    /**
     * <code>TYPING</code> will be set as type when the another user is typing in the one-to-one or group chat window.
     */
    public static final ChatInfoMessage TYPING = new ChatInfoMessage(104);
    /**
     * <code>IDLE</code> will be set as type when the another user is no more in the one-to-one or group chat window.
     */
    public static final ChatInfoMessage IDLE = new ChatInfoMessage(105);

    /**
     * <code>HAS_ENTERED_TEXT</code> will be set as type when the another user has entered the text.
     */
    public static final ChatInfoMessage HAS_ENTERED_TEXT = new ChatInfoMessage(110);

    private int type = 12;


    ChatInfoMessage(int type)
    {
        this.type = type;
    }

    /**
     * Returns the integer value of Info Message type.
     *
     * @return Info Message Type
     */
    public int getNumericType()
    {
        return type;
    }
}
