/*
 * Wraps request metadata and a task type in a PEX task event, attaches the given handler and hands
 * the event to the adapter; the second overload also passes an async flag to the task.
 */
package com.zoho.messenger.comm;

import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTask;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.Hashtable;

public class WMSPEXTask
{
	public void process(Hashtable requestMetaInfo,PEXTaskTypes taskType,PEXEventHandler pexEventHandler)throws PEXException, WMSCommunicationException
	{
		PEXEvent event = new PEXTask(taskType,requestMetaInfo);
		// With a null handler the event is built but never dispatched, and the call returns
		// silently.
		if(pexEventHandler != null)
		{
			event.setHandler(pexEventHandler);
			WMSPEXAdapter.process(event);
		}
	}
	public void process(Hashtable requestMetaInfo,PEXTaskTypes taskType,PEXEventHandler pexEventHandler, boolean doAsyncRequest)throws PEXException, WMSCommunicationException
	{
		PEXEvent event = new PEXTask(taskType,requestMetaInfo, doAsyncRequest);
		if(pexEventHandler != null)
		{
			event.setHandler(pexEventHandler);
			WMSPEXAdapter.process(event);
		}
	}

	
}
