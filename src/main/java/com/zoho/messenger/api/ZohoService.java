package com.zoho.messenger.api;

import com.zoho.messenger.api.handler.CollaborationHandler;
import com.zoho.messenger.api.handler.CustomChatHandler;
import com.zoho.messenger.api.handler.PresenceGroupHandler;
import com.zoho.messenger.api.handler.ServiceChatHandler;
import com.zoho.messenger.comm.WMSPEXAdapter;

/**
*Registers and removes service specific callback handlers. 
*/
public class ZohoService extends PEXLibrary {
	
	/**
	* Use this method to register listeners for notifications for other users in live chat.
	* @param collabHandler an instance of {@link CollaborationHandler}.
	*/
	public static void addCollaborationHandler(
			CollaborationHandler collabHandler) {
		
		WMSPEXAdapter.registerHandler(BaseChatAPI.handlerType.COLLABORATION, collabHandler);
	}
	
	/**
	* Use this method to register listeners for notifications for other users in custom chat.
	* @param customChatHandler an instance of {@link CustomChatHandler}.
	*/
	public static void addCustomChatHandler(CustomChatHandler customChatHandler)
	{
		WMSPEXAdapter.registerHandler(BaseChatAPI.handlerType.CUSTOMCHAT, customChatHandler);
	}
	
	/**
	* Use this method to register listeners for notifications about various presence events from other users.
	* @param presencegroupHandler an instance of {@link PresenceGroupHandler}.
	*/
	public static void addPresenceGroupHandler(

		PresenceGroupHandler presencegroupHandler) {	
		
		WMSPEXAdapter.registerHandler(BaseChatAPI.handlerType.PRESENCE_CHAT, presencegroupHandler);		
	}
	
	/**
	* Use this method to register listeners for notifications for other users in service chat.
	* @param chatHandler an instance of {@link ServiceChatHandler}.
	*/
	public static void addServiceHandler(
			ServiceChatHandler chatHandler) {
		
		WMSPEXAdapter.registerHandler(BaseChatAPI.handlerType.SERVICECHAT, chatHandler);
	}
	
	/**
	* Use this method to unregister listeners for notifications for other users in live chat.
	* @param collabHandler an instance of {@link CollaborationHandler}.
	*/
	public static void removeCollaborationHandler(
			CollaborationHandler collabHandler) {
		
		WMSPEXAdapter.unregisterHandler(BaseChatAPI.handlerType.COLLABORATION, collabHandler);
	}
	
	/**
	* Use this method to unregister listeners for notifications for other users in custom chat.
	* @param customChatHandler an instance of {@link CustomChatHandler}.
	*/
	public static void removeCustomChatHandler(
			CustomChatHandler customChatHandler) {
		
		WMSPEXAdapter.unregisterHandler(BaseChatAPI.handlerType.CUSTOMCHAT, customChatHandler);
	}
	
	/**
	* Use this method to unregister listeners for notifications about various presence events from other users.
	* @param presencegroupHandler an instance of {@link PresenceGroupHandler}.
	*/
	public static void removePresenceGroupHandler(
			PresenceGroupHandler presencegroupHandler) {
		
		WMSPEXAdapter.unregisterHandler(BaseChatAPI.handlerType.PRESENCE_CHAT, presencegroupHandler);
	}
	
	/**
	* Use this method to remove listeners for notifications for other users in service chat.
	* @param chatHandler an instance of {@link ServiceChatHandler}.
	*/	 
	public static void removeServiceHandler(
			ServiceChatHandler chatHandler) {
		
		WMSPEXAdapter.unregisterHandler(BaseChatAPI.handlerType.SERVICECHAT, chatHandler);
	}
	
	/**
	* Use this method to get notifications for other users in live chat. Same as addCollaborationHandler().
	* @param collabHandler an instance of {@link CollaborationHandler}.
	*/
	public static void setCollaborationHandler(CollaborationHandler collabHandler)
	{
		addCollaborationHandler(collabHandler);
	}
	
	/**
	* Use this method to get notifications for other users in custom chat. Same as addCustomChatHandler().
	* @param customChatHandler an instance of {@link CustomChatHandler}.
	*/
	public static void setCustomChatHandler(CustomChatHandler customChatHandler)
	{
		addCustomChatHandler(customChatHandler);
	}
	
	/**
	* Use this method to get notifications about various presence events from other users. Same as addPresenceGroupHandler().
	* @param presencegroupHandler an instance of {@link PresenceGroupHandler}.
	*/
	public static void setPresenceGroupHandler(PresenceGroupHandler presencegroupHandler)
	{
		addPresenceGroupHandler(presencegroupHandler);
	}
	
	/**
	* Use this method to get notifications for other users in service chat. Same as addServiceHandler().
	* @param chatHandler an instance of {@link ServiceChatHandler}.
	*/
	public static void setServiceHandler(ServiceChatHandler chatHandler)
	{
		addServiceHandler(chatHandler);		
	}

}
