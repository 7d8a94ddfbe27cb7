/*
 * Static facade for collaboration chats that forwards every call to the same-named BaseChatAPI
 * method with its arguments unchanged, so any PEXException or WMSCommunicationException thrown
 * there reaches the caller directly. Only the create overloads add values of their own: they tag
 * the chat with handlerType.COLLABORATION, the same key ZohoService uses to register a
 * CollaborationHandler with WMSPEXAdapter, and they fix the extra boolean to false. Every method
 * is void and hands the supplied PEXEventHandler on to BaseChatAPI.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class CollaborationAPI {

	public static void addMember(String chatId, Object to, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.addMember(chatId, to, options, pexEventHandler);
	}
	
	/**
	 * Passes a fixed false in the boolean slot that CustomChatAPI.create fills with its groupChat
	 * flag, so this path never sets that flag.
	 */
	public static void create(String name, String displayName, boolean autoAppend, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.create(BaseChatAPI.handlerType.COLLABORATION, name, displayName, autoAppend, false, pexEventHandler);
	}
	
	/**
	 * Works like the overload above but also gives BaseChatAPI an explicit chatId, which makes
	 * seven arguments.
	 */
	public static void create(String chatId, String name, String displayName, boolean autoAppend, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.create(BaseChatAPI.handlerType.COLLABORATION, chatId, name, displayName, autoAppend, false, pexEventHandler);
	}
	
	public static void deleteMember(String chatId, Object to, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.deleteMember(chatId, to, options, pexEventHandler);
	}
	
	public static void join(String chatId, String displayName, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.join(chatId, displayName, pexEventHandler);
	}
	
	public static void quit(String chatId, Hashtable options, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.quit(chatId, options, pexEventHandler);
	}
	
	public static void sendInfoMessage(String chatId, Object to, ChatInfoMessage message, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.sendInfoMessage(chatId, to, message, pexEventHandler);
	}
	
	public static void sendMessage(String chatId, String message, String messageID, String sessionID, PEXEventHandler pexEventHandler) throws PEXException, WMSCommunicationException{
		BaseChatAPI.sendMessage(chatId, message, messageID, sessionID, pexEventHandler);
	}
}
