/*
 * Static facade for plain chats that delegates every call to BaseChatAPI and adds two operations
 * the other chat facades lack, createGroup and joinAndAttach. create tags the chat with
 * handlerType.CHAT. Every other call passes only the caller's arguments, so exceptions from
 * BaseChatAPI propagate unchanged.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class ZohoChatAPI {
	
	public static void addMember(String chatid,Object user, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException	
	{		
		BaseChatAPI.addMember(chatid, user, options, pexEventHandler);
	}
	
	/**
	 * autoJoin and isGroupChat sit in the same slots as autoAppend and groupChat in the other
	 * facades' create methods.
	 */
	public static void create(String chatname, String displayName, boolean autoJoin, boolean isGroupChat,PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		BaseChatAPI.create(BaseChatAPI.handlerType.CHAT, chatname, displayName, autoJoin, isGroupChat, pexEventHandler);		
	}
	
	/**
	 * Takes no handlerType and no display name, only the group value and the autoJoin flag.
	 */
	public static void createGroup(String chatGroup, boolean autoJoin, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.createGroup(chatGroup, autoJoin, pexEventHandler);
	}
	
	public static void deleteMember(String chatid,Object user, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		BaseChatAPI.deleteMember(chatid, user, options, pexEventHandler);
	}
	
	public static void join(String chatJoins, String displayName, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		BaseChatAPI.join(chatJoins, displayName, pexEventHandler);
	}
	
	public static void joinAndAttach(String chatid, String attach, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		// Delegates to BaseChatAPI.joinandAttach, whose name differs from this method's only in
		// letter case.
		BaseChatAPI.joinandAttach(chatid, attach, pexEventHandler);		
	}
	
	public static void quit(String chatQuit, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		BaseChatAPI.quit(chatQuit, options, pexEventHandler);		
	}

	/**
	 * Arguments are forwarded by position, so sub_type, message and type reach
	 * BaseChatAPI.sendInfoMessage in the slots where the other facades pass chatId, to and
	 * message.
	 */
	public static void sendInfoMessage(String sub_type, Object message, ChatInfoMessage type, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException	
	{		
		BaseChatAPI.sendInfoMessage(sub_type, message,type, pexEventHandler);	
	}

	/**
	 * format and tempid are forwarded in the slots that the other facades name messageID and
	 * sessionID.
	 */
	public static void sendMessage(final String name, String message, String format, String tempid, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException
	{		
		BaseChatAPI.sendMessage(name, message, format, tempid, pexEventHandler);		
	}
}
